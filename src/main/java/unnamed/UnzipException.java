package unnamed;

public final class UnzipException extends Exception {
  public UnzipException(String message) {
    super(message);
  }

  public UnzipException(Throwable cause) {
    super(cause);
  }
}
