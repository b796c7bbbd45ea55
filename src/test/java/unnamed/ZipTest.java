/*
 * Runs the engine's unzip path under Robolectric, where the native callbacks are shadowed, and
 * checks three cases: a good archive reports each entry and a result, a non-archive reports
 * failure, and an entry whose path leaves the target is refused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Fixture.await;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.egret.egretframeworknative.EGTZipUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipTest {

  @Before
  public void start() {
    Fixture.start();
  }

  @After
  public void stop() throws InterruptedException {
    Fixture.stop();
  }

  @Test
  public void engineUnzipReportsEachEntryAndTheResult() throws Exception {
    File zip = Fixture.zip(new File(Fixture.root(), "in.zip"), "a.txt", "A", "d/b.txt", "B");
    File dest = new File(Fixture.root(), "out");
    EGTZipUtil.unzipAsync(zip.getAbsolutePath(), dest.getAbsolutePath());
    // unzipAsync returns before extraction ends, so each callback is waited for by a name prefix
    // rather than read at once; a good archive gives true for both flags.
    assertEquals("nativeNotifyUnzipResult(" + zip + ", true, true)", await("nativeNotifyUnzipResult"));
    // Each prefix stops partway through an entry name, so it picks out that entry's step whatever
    // order the steps were recorded in.
    assertEquals("nativeNotifyUnzipStep(" + zip + ", a.txt)", await("nativeNotifyUnzipStep(" + zip + ", a"));
    assertEquals("nativeNotifyUnzipStep(" + zip + ", d/b.txt)", await("nativeNotifyUnzipStep(" + zip + ", d"));
    assertEquals("B", IOUtils.readFile(new File(dest, "d/b.txt")));
  }

  @Test
  public void brokenZipIsReportedAsFailed() throws Exception {
    File zip = new File(Fixture.root(), "broken.zip");
    Fixture.write(zip, "not a zip".getBytes());
    EGTZipUtil.unzipAsync(zip.getAbsolutePath(), Fixture.root().getAbsolutePath());
    // Bytes that are not an archive give false for both flags.
    assertEquals("nativeNotifyUnzipResult(" + zip + ", false, false)", await("nativeNotifyUnzipResult"));
  }

  @Test
  public void entryOutsideTheTargetIsRefused() throws Exception {
    // The entry's parent reference would put the file in root, beside dest rather than inside it.
    File zip = Fixture.zip(new File(Fixture.root(), "evil.zip"), "../evil.txt", "x");
    File dest = new File(Fixture.root(), "dest");
    List<String> errors = new ArrayList<>();
    boolean ok = new ZipExtractor().unzip(zip, dest, new UnzipListener() {
      public void onFinish() {
        errors.add("finished");
      }

      public void onError(String message) {
        errors.add(message);
      }

      public void onProgress(String item, int n, int count) {
      }
    });
    assertFalse(ok);
    assertFalse(new File(Fixture.root(), "evil.txt").exists());
    // Only one entry is kept, the refusal message, so onFinish was never called.
    assertEquals(1, errors.size());
    assertTrue(errors.get(0), errors.get(0).startsWith("ZipClass:error 2201:zip io error:"));
  }
}
