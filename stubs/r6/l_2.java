// Stand-in name for Play services' Task, wrapping the real one.
package r6;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class l_2<T> {
    public final Task<T> task;

    public l_2(Task<T> task) {
        this.task = task;
    }

    public boolean o() {
        return task.isComplete();
    }

    public Exception l() {
        return task.getException();
    }

    public boolean n() {
        return task.isCanceled();
    }

    public T m() {
        return task.getResult();
    }

    public l_2<T> b(Executor executor, f_2<T> listener) {
        task.addOnCompleteListener(executor, completed -> listener.onComplete(this));
        return this;
    }

    public l_2<T> g(h_2<? super T> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    public l_2<T> e(g_2 listener) {
        task.addOnFailureListener(listener);
        return this;
    }
}
