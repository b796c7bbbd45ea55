package unnamed;

public interface Separators {
  static String readFileSeparator() {
    // the encoding property is read, but its value is not used
    System.getProperty("file.encoding");
    String ret = System.getProperty("file.separator");
    return ret;
  }
  /**
   * Interface fields are implicitly static and final, so the separator is read once, when the
   * interface is initialized.
   */
  String fileSeparator = readFileSeparator();
}
