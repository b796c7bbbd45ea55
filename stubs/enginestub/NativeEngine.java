package enginestub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the native engine (the C++ library behind the runtime's native methods), which
 * can't be had here. The shadows beside this file record each native call, with its arguments, in
 * one list; no script runs and nothing is drawn.
 */
public final class NativeEngine {
  /** The calls, oldest first, as "name(arg, arg)". */
  public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

  static void record(String name, Object... args) {
    String list = Arrays.deepToString(args);
    calls.add(name + "(" + list.substring(1, list.length() - 1) + ")");
  }

  /**
   * Waits up to ten seconds for a call that starts with the prefix; returns it, or null.
   */
  public static String await(String prefix) throws InterruptedException {
    for (int n = 0; n < 1000; n++) {
      synchronized (calls) {
        for (String call : calls) {
          if (call.startsWith(prefix)) {
            return call;
          }
        }
      }
      Thread.sleep(10);
    }
    return null;
  }
}
