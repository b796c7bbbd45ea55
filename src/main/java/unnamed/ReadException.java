/*
 * A checked exception that only wraps a cause throwable.
 */
package unnamed;

public final class ReadException extends Exception {
  public ReadException(Throwable cause) {
    super(cause);
  }
}
