/*
 * Tests TasksKt.await and awaitCancellable, which let a Kotlin coroutine wait on a Play services
 * Task, by calling them from Java with a hand-built continuation. A finished task answers at once
 * with its value or by throwing. A pending one returns the COROUTINE_SUSPENDED marker and later
 * resumes the continuation with a value or a failure. Before the cancellation check the main
 * looper is idled, so the result is only read once queued work on that looper has run.
 */
package app.tasks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasksKtTest {

    /** A coroutine's continuation that keeps what it is resumed with. */
    static final class Kept implements Continuation<String> {
        /**
         * Raw Kotlin Result value: the string itself on success, or a failure wrapper that
         * ResultKt.throwOnFailure rethrows.
         */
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
        // Seen from Java, a suspend function takes the continuation as its last argument and
        // returns the value directly when it need not suspend.
        assertEquals("done", TasksKt.await(Tasks.forResult("done"), new Kept()));
        IOException lost = assertThrows(IOException.class,
                () -> TasksKt.await(Tasks.<String>forException(new IOException("lost")), new Kept()));
        assertEquals("lost", lost.getMessage());
        assertThrows(CancellationException.class, () -> TasksKt.await(Tasks.<String>forCanceled(), new Kept()));
    }

    @Test
    public void aPendingTaskSuspendsAndResumesWithItsOutcome() {
        TaskCompletionSource<String> success = new TaskCompletionSource<>();
        Kept kept = new Kept();
        // Compared by identity, because suspension is signalled by returning that exact marker
        // object.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), TasksKt.await(success.getTask(), kept));
        success.setResult("later");
        assertEquals("later", kept.result);

        TaskCompletionSource<String> failure = new TaskCompletionSource<>();
        Kept failed = new Kept();
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), TasksKt.await(failure.getTask(), failed));
        failure.setException(new IOException("lost"));
        // The failure is not thrown by await here; it arrives later inside the continuation's
        // Result.
        assertEquals("lost", assertThrows(IOException.class, () -> ResultKt.throwOnFailure(failed.result)).getMessage());

        CancellationTokenSource token = new CancellationTokenSource();
        Kept cancelled = new Kept();
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(),
                TasksKt.awaitCancellable(new TaskCompletionSource<String>(token.getToken()).getTask(), null, cancelled));
        // Cancelling the token cancels the task built from it, which has to resume the
        // continuation with a CancellationException.
        token.cancel();
        shadowOf(getMainLooper()).idle();
        assertThrows(CancellationException.class, () -> ResultKt.throwOnFailure(cancelled.result));
    }
}
