package app.tasks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import gb.d_2;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import r6.l_2;

@RunWith(RobolectricTestRunner.class)
public class TasksKtTest {

    /** A coroutine's continuation that keeps what it is resumed with. */
    static final class Kept implements d_2<String> {
        Object result;

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            this.result = result;
        }
    }

    @Test
    public void aCompleteTaskAnswersAtOnce() {
        assertEquals("done", TasksKt.await(new l_2<>(Tasks.forResult("done")), new Kept()));
        IOException lost = assertThrows(IOException.class,
                () -> TasksKt.await(new l_2<String>(Tasks.forException(new IOException("lost"))), new Kept()));
        assertEquals("lost", lost.getMessage());
        assertThrows(CancellationException.class, () -> TasksKt.await(new l_2<String>(Tasks.forCanceled()), new Kept()));
    }

    @Test
    public void aPendingTaskSuspendsAndResumesWithItsOutcome() {
        TaskCompletionSource<String> success = new TaskCompletionSource<>();
        Kept kept = new Kept();
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), TasksKt.await(new l_2<>(success.getTask()), kept));
        success.setResult("later");
        assertEquals("later", kept.result);

        TaskCompletionSource<String> failure = new TaskCompletionSource<>();
        Kept failed = new Kept();
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), TasksKt.await(new l_2<>(failure.getTask()), failed));
        failure.setException(new IOException("lost"));
        assertEquals("lost", assertThrows(IOException.class, () -> ResultKt.throwOnFailure(failed.result)).getMessage());

        CancellationTokenSource token = new CancellationTokenSource();
        Kept cancelled = new Kept();
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(),
                TasksKt.awaitCancellable(new l_2<>(new TaskCompletionSource<String>(token.getToken()).getTask()), null, cancelled));
        token.cancel();
        shadowOf(getMainLooper()).idle();
        assertThrows(CancellationException.class, () -> ResultKt.throwOnFailure(cancelled.result));
    }
}
