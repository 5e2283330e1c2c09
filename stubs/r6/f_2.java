// Stand-in name for Play services' OnCompleteListener, given the wrapped task.
package r6;

public interface f_2<T> {
    void onComplete(l_2<T> task);
}
