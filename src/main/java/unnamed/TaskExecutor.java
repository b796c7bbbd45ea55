/*
 * Runs submitted tasks on a fixed thread pool sized to the processor count at class load; tasks
 * beyond that wait in its queue.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {

    private static final int PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors();

    private ExecutorService executor = Executors.newFixedThreadPool(PROCESSOR_COUNT);

    private boolean running = false;

    public final void execute(Runnable task) {
        executor.execute(task);
    }
}
