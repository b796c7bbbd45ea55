/*
 * Tracks the state, status, timing, retries and error of a task. reset clears state, message and
 * times but leaves status, retryCount and error untouched. fail resets first, then sets status 2
 * and stores the throwable.
 */
package unnamed;

public final class TaskState {
  
  public int state;
  
  public int status;
  
  public long startTime;
  
  public long endTime;
  
  public int retryCount;
  
  public Throwable error;
  
  public String message;
  
  public TaskState() {
      reset();
      retryCount = 0;
  }
  
  public final void reset() {
    state = 0;
    message = null;
    startTime = 0L;
    endTime = 0L;
  }
  
  public final void fail(Throwable th) {
    reset();
      status = 2;
      error  = th;
  }
}
