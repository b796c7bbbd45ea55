/*
 * Robolectric tests of the runtime log, of reading alpha from an image header, and of choosing an
 * EGL config and context. A PNG is built in memory with a chosen colour type, with or without a
 * transparency chunk. It is written to a temporary file and read back through ImageHeaderReader.
 * The EGL tests use a proxy of EGL10 that offers two configs and reports their attributes, so the
 * chooser and context factory run without a GPU.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The runtime log, image headers and GL set-up. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

  @After
  public void stop() throws InterruptedException {
    Fixture.stop();
  }

  @Test
  public void logKeepsLinesInTheDumpAndNamesErrorCodes() {
    Fixture.start();
    // Clearing the cache first makes the dump hold only the line logged below.
    EgretLog.clearCache(null);
    EgretLog.logError("Tag", "first line");
    EgretLog.flush();
    assertTrue(EgretLog.getLog(), EgretLog.getLog().contains("Tag:first line"));
    // A known code expands to its name; an unknown code gets a generic name, and the message text
    // is kept.
    assertEquals("error 2103:network io error:x", EgretLog.formatMessage("2103", "x"));
    assertEquals("error 9999:unknown error:x", EgretLog.formatMessage("9999", "x"));
  }

  @Test
  public void imageHeaderTellsWhetherAnImageHasAlpha() throws IOException {
    Fixture.start();
    // Colour types 6 and 4 carry an alpha channel, 2 does not, and palette type 3 has alpha only
    // when a tRNS chunk follows.
    assertTrue(hasAlpha(png(6, false)));
    assertTrue(hasAlpha(png(4, false)));
    assertFalse(hasAlpha(png(2, false)));
    assertTrue(hasAlpha(png(3, true)));
    assertFalse(hasAlpha(png(3, false)));
    // A header that is not a PNG reports no alpha.
    assertFalse(hasAlpha(new byte[] {-1, -40, -1, -32, 0, 16}));
    // A missing file, or a non-image file, gives false instead of an error.
    assertFalse(new ImageHeaderReader("/no/such/image.png").hasAlpha);
    assertFalse(new ImageHeaderReader("game.zip").hasAlpha);
  }

  private static boolean hasAlpha(byte[] image) throws IOException {
    File file = File.createTempFile("image", ".img");
    Fixture.write(file, image);
    return new ImageHeaderReader(file.getAbsolutePath()).hasAlpha;
  }

  /**
   * The header is one pixel wide and high, 8 bits per sample, with the chosen colour type and zero
   * CRCs.
   */
  private static byte[] png(int colorType, boolean transparency) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.write(new byte[] {-119, 80, 78, 71, 13, 10, 26, 10});
    out.writeInt(13);
    out.writeBytes("IHDR");
    out.writeInt(1);
    out.writeInt(1);
    out.write(new byte[] {8, (byte) colorType, 0, 0, 0});
    out.writeInt(0);
    chunk(out, "PLTE", 3);
    if (transparency) {
      chunk(out, "tRNS", 1);
    }
    chunk(out, "IEND", 0);
    return bytes.toByteArray();
  }

  /**
   * A chunk is its length, its four-letter type, that many zero bytes, then a zero CRC.
   */
  private static void chunk(DataOutputStream out, String type, int length) throws IOException {
    out.writeInt(length);
    out.writeBytes(type);
    out.write(new byte[length]);
    out.writeInt(0);
  }

  /** An EGL with two configs, RGBA 8888 then 565, both with depth 16. */
  private static EGL10 egl(int[] contextAttributes) {
    // The config objects are compared by identity, so the chooser's result can be checked with
    // assertSame.
    EGLConfig[] configs = {new EGLConfig() {}, new EGLConfig() {}};
    int[][] sizes = {{8, 8, 8, 8}, {5, 6, 5, 0}};
    return (EGL10) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] {EGL10.class},
        (proxy, method, args) -> {
          switch (method.getName()) {
            case "eglChooseConfig":
              ((int[]) args[4])[0] = 2;
              if (args[2] != null) {
                System.arraycopy(configs, 0, args[2], 0, 2);
              }
              return true;
            case "eglGetConfigAttrib":
              // Example: asking config 0 for EGL_ALPHA_SIZE reads sizes[0][3], which is 8; for
              // config 1 it is 0.
              int index = args[1] == configs[0] ? 0 : 1;
              int attribute = (Integer) args[2];
              int[] value = (int[]) args[3];
              // RED, GREEN, BLUE and ALPHA are 0x3024 down to 0x3021.
              value[0] = attribute == EGL10.EGL_DEPTH_SIZE ? 16 : attribute == EGL10.EGL_STENCIL_SIZE ? 0
                  : sizes[index][EGL10.EGL_RED_SIZE - attribute];
              return true;
            case "eglCreateContext":
              // The first three context attributes are saved so the test can see what the factory
              // asked for.
              System.arraycopy(args[3], 0, contextAttributes, 0, 3);
              return EGL10.EGL_NO_CONTEXT;
            case "eglGetError":
              return EGL10.EGL_SUCCESS;
            default:
              return null;
          }
        });
  }

  @Test
  public void glSetUpPicksTheExactConfigAndAnEs2Context() {
    int[] attributes = new int[3];
    EGL10 egl = egl(attributes);
    EGLConfig[] configs = new EGLConfig[2];
    // The array gets the same config instances the chooser will see.
    egl.eglChooseConfig(null, null, configs, 2, new int[1]);
    // Only the config whose sizes match exactly is picked: 565 with no alpha picks the second.
    assertSame(configs[1], new EglConfigChooser(5, 6, 5, 0, 16, 0).chooseConfig(egl, null));
    assertSame(configs[0], new EglConfigChooser(8, 8, 8, 8, 16, 0).chooseConfig(egl, null));
    // Neither config has depth 24, so no config is returned.
    assertEquals(null, new EglConfigChooser(8, 8, 8, 8, 24, 0).chooseConfig(egl, null));
    EGLContext context = new EglContextFactory().createContext(egl, null, configs[0]);
    assertSame(EGL10.EGL_NO_CONTEXT, context);
    // The factory must request EGL_CONTEXT_CLIENT_VERSION 2, ending the list with EGL_NONE.
    assertArrayEquals(new int[] {0x3098, 2, EGL10.EGL_NONE}, attributes);
  }
}
