// Stand-in name for kotlinx.coroutines' CancellableContinuationImpl: z initCancellability, w getResult.
package xb;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public class n_2<T> extends CancellableContinuationImpl<T> {

    public n_2(Continuation<? super T> delegate, int resumeMode) {
        super(delegate, resumeMode);
    }

    public void z() {
        initCancellability();
    }

    public Object w() {
        return getResult();
    }
}
