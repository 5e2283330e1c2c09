package app.tasks;

import java.util.concurrent.Executor;

/** Executor that runs each command directly on the calling thread. */
public final class DirectExecutor implements Executor {
  /**
   * Holds no state, so one shared instance serves every caller.
   */
  public static final DirectExecutor INSTANCE = new DirectExecutor();

  @Override
  public void execute(Runnable command) {
    // Runs inline with no queue or thread switch; anything the command throws reaches the caller
    // of execute.
    command.run();
  }
}
