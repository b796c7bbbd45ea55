/*
 * Runs an unzip on its own thread. run hands the entries, params and shared TaskState to the
 * Unzipper, then resets that state and sets status 0 once the call returns.
 */
package unnamed;

import java.util.ArrayList;

public final class WorkerThread extends Thread {

    private Unzipper unzipper;

    private final ArrayList entries;

    private final RequestParams params;

    private final TaskState taskState;

    private final String tag;

    /**
     * The thread is named by tag, while the uuid argument is the value stored in the tag field and
     * passed to unzipEntries.
     */
    public WorkerThread(final Unzipper unzipperReference, final String tag, final ArrayList entries, final RequestParams params, final TaskState taskState, final String uuid) {
        super(tag);
        this.unzipper = unzipperReference;
        this.entries = entries;
        this.params = params;
        this.taskState = taskState;
        this.tag = uuid;
    }

    @Override
    public final void run() {
        try {
            // If a ReadException is thrown, the reset and status update below are skipped, leaving
            // the state as the unzipper left it.
            this.unzipper.unzipEntries(this.entries, this.params, this.taskState, this.tag);
            TaskState state = this.taskState;
            state.reset();
            state.status = 0;
        } catch (ReadException ex) {

        }
    }
}
