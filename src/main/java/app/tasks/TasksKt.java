package app.tasks;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.DispatchedTaskKt;

/** Coroutine await support for [Task] objects. */
public final class TasksKt {
	
	   public static final <T> Object await(Task<T> task, Continuation<? super T> continuation) {
        // Same as awaitCancellable with no cancellation source passed.
        return awaitCancellable(task, null, continuation);
    }
	
	 public static final <T> Object awaitCancellable(final Task<T> task, final CancellationToken cancellationSource, Continuation<? super T> continuation) {
		  // When the task is complete, no suspension happens: a non-null exception is rethrown, then
		  // a cancelled task becomes a CancellationException, otherwise its result is returned.
		  if (task.isComplete()) {
        Exception exception = task.getException();
        if (exception != null) {
          // Lets a checked exception escape without a throws clause; the return type only
          // satisfies the throw statement.
          throw sneakyThrow(exception);
        } else if (task.isCanceled()) {
          throw new CancellationException("Task " + task + " was cancelled normally.");
        } else {
          return task.getResult();
        }
      }

      // Create a new CancellableContinuation that completes when the Task completes.
		  CancellableContinuationImpl<T> cancellable = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), DispatchedTaskKt.MODE_CANCELLABLE);
   
      cancellable.initCancellability();
    
	 
	  // Begin the work on [DirectExecutor] so that there is no thread hop for already completed
      // Task objects.
      task.addOnCompleteListener(DirectExecutor.INSTANCE, new OnCompleteListener<T>() {
		@Override
		public void onComplete(Task<T> task) {
					 
					var exception = task.getException();
					 	
					// The exception is checked before cancellation, as in the fast path above.
					if (exception == null) {
						  if (task.isCanceled()) {
							   cancellable.cancel(null);
							 
						  } else {
										 
								cancellable
								.resumeWith(task.getResult());
						  }
					  } else {
						  cancellable.resumeWith(ResultKt.createFailure(exception));
						  
					  }
					
				}
	});
      
     
		 
		 
		Object result = cancellable.getResult();
		if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			DebugProbesKt.probeCoroutineSuspended(continuation);
		}
		return result;
     
	 }

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
		throw (E) throwable;
	}
    
}
