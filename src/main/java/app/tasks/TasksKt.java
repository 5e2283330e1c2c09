package app.tasks;

import cb.j_2;
import cb.k_2;

import gb.d_2;

import hb.c_2;

import ib.h_2;

import java.util.concurrent.CancellationException;

import r6.f_2;
import r6.l_2;

import xb.m_2;
import xb.n_2;

/** Coroutine await support for [Task] objects. */
public final class TasksKt {
	
	   public static final <T> Object await(l_2<T> task, d_2<? super T> continuation) {
        // Same as awaitCancellable with no cancellation source passed.
        return awaitCancellable(task, null, continuation);
    }
	
	 public static final <T> Object awaitCancellable(final l_2<T> task, final r6.b_2 cancellationSource, d_2<? super T> continuation) {
		  // When o() holds, no suspension happens: a non-null l() is rethrown, then n() becomes a
		  // CancellationException, otherwise m() is returned.
		  if (task.o()) {
        Exception exception = task.l();
        if (exception != null) {
          // Lets a checked exception escape without a throws clause; the return type only
          // satisfies the throw statement.
          throw sneakyThrow(exception);
        } else if (task.n()) {
          throw new CancellationException("Task " + task + " was cancelled normally.");
        } else {
          return (T) task.m();
        }
      }

      // Create a new CancellableContinuation that completes when the Task completes.
		  n_2<T> cancellable = new n_2<>(hb.b_2.b(continuation), 1);
   
      cancellable.z();
    
	 
	  // Begin the work on [DirectExecutor] so that there is no thread hop for already completed
      // Task objects.
      task.b(DirectExecutor.INSTANCE, new f_2<T>() {
		@Override
		public void onComplete(l_2<T> task) {
					 
					var exception = task.l();
					 	
					// A non-null l() is checked before n(), the same order as the fast path above.
					if (exception == null) {
						  if (task.n()) {
							   m_2.a_2.a(cancellable,null,1,null);
							 
						  } else {
										 
								cancellable
								.resumeWith(j_2.a(task.m()));
						  }
					  } else {
						  cancellable.resumeWith(j_2.a(k_2.a(exception)));
						  
					  }
					
				}
	});
      
     
		 
		 
		Object result = cancellable.w();
		if (result == c_2.c()) {
			h_2.c(continuation);
		}
		return result;
     
	 }

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
		throw (E) throwable;
	}
    
}
