/*
 * Robolectric tests of the HTTP request helper and the download helper against a local HTTP
 * server. Each path of the server covers one case: echoing a header and body, a gzip body, a zip
 * archive, a stream that stalls mid-body, a plain file, and 404 for anything else. Results are
 * read from calls the stub native engine records, each tagged with the request id the test passed
 * in. Data calls carry the body text and its length, and result calls carry success and the HTTP
 * status.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Fixture.await;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import enginestub.NativeEngine;
import org.egret.egretframeworknative.egretjni.net.DownloadHelper;
import org.egret.egretframeworknative.egretjni.net.NativeHttpRequestHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
  /**
   * Counts every request the server receives, so a test can check how many transfers took place.
   */
  private final AtomicInteger hits = new AtomicInteger();
  /**
   * Holds back the rest of the /slow body until a test completes it, or for ten seconds at most.
   */
  private final CompletableFuture<Void> rest = new CompletableFuture<>();
  private HttpServer server;

  @Before
  public void start() throws Exception {
    Fixture.start();
    // The archive holds a.txt and b/c.txt, so unpacking must create a subdirectory.
    File zip = Fixture.zip(new File(Fixture.root(), "served.zip"), "a.txt", "A", "b/c.txt", "C");
    server = Fixture.serve(exchange -> {
      hits.incrementAndGet();
      String path = exchange.getRequestURI().getPath();
      String header = exchange.getRequestHeaders().getFirst("X-Test");
      byte[] body = exchange.getRequestBody().readAllBytes();
      if (path.equals("/echo")) {
        // The reply is the X-Test header followed by the request body, so one response shows both
        // reached the server.
        Fixture.respond(exchange, 200, ((header == null ? "" : header) + new String(body)).getBytes());
      } else if (path.equals("/gzip")) {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
          out.write("unzipped".getBytes());
        }
        exchange.getResponseHeaders().add("Content-Encoding", "gzip");
        Fixture.respond(exchange, 200, zipped.toByteArray());
      } else if (path.equals("/game.zip")) {
        Fixture.respond(exchange, 200, Fixture.bytes(zip));
      } else if (path.equals("/slow")) {
        // A length of 0 sends the body without a fixed length, so "first" can be flushed and read
        // before the rest exists.
        exchange.sendResponseHeaders(200, 0);
        exchange.getResponseBody().write("first".getBytes());
        exchange.getResponseBody().flush();
        rest.completeOnTimeout(null, 10, TimeUnit.SECONDS).join();
        exchange.getResponseBody().write("rest".getBytes());
        exchange.close();
      } else if (path.equals("/file.txt")) {
        Fixture.respond(exchange, 200, "content".getBytes());
      } else {
        Fixture.respond(exchange, 404, new byte[0]);
      }
    });
  }

  @After
  public void stop() throws InterruptedException {
    server.stop(0);
    Fixture.stop();
  }

  @Test
  public void httpRequestHandsBodyAndResultToTheEngine() throws Exception {
    // The headers come as a JSON object; the echo reply "yes" has 3 bytes.
    NativeHttpRequestHelper.addHttpRequest(7, Fixture.url(server, "/echo"), "{\"X-Test\":\"yes\"}", "GET", "");
    assertEquals("NativeHttpRequestHelper.nativeRequestResult(7, true, 200)", await("NativeHttpRequestHelper.nativeRequestResult(7"));
    assertEquals("NativeHttpRequestHelper.nativeGettedData(7, yes, 3)", await("NativeHttpRequestHelper.nativeGettedData(7"));
  }

  @Test
  public void postBodyGzipBadHeadersErrorCodesAndStop() throws Exception {
    for (int n = 0; n < 8; n++) {
      // Eight untracked requests with null headers are queued ahead of the numbered ones, which
      // must still all finish.
      HttpRequestManager.enqueue(Fixture.url(server, "/echo"), "", "GET", null, "");
    }
    // Header "h" plus body "payload" echoes as "hpayload", 8 bytes.
    NativeHttpRequestHelper.addHttpRequest(1, Fixture.url(server, "/echo"), "{\"X-Test\":\"h\"}", "POST", "payload");
    // The gzip body must arrive decoded as "unzipped", not as compressed bytes.
    NativeHttpRequestHelper.addHttpRequest(2, Fixture.url(server, "/gzip"), "", "GET", "");
    // Malformed header JSON drops the headers but still sends the body, so only "body" is echoed.
    NativeHttpRequestHelper.addHttpRequest(3, Fixture.url(server, "/echo"), "{bad json", "POST", "body");
    NativeHttpRequestHelper.addHttpRequest(4, Fixture.url(server, "/missing"), "", "GET", "");
    assertEquals("NativeHttpRequestHelper.nativeGettedData(1, hpayload, 8)", await("NativeHttpRequestHelper.nativeGettedData(1"));
    assertEquals("NativeHttpRequestHelper.nativeGettedData(2, unzipped, 8)", await("NativeHttpRequestHelper.nativeGettedData(2"));
    assertEquals("NativeHttpRequestHelper.nativeGettedData(3, body, 4)", await("NativeHttpRequestHelper.nativeGettedData(3"));
    assertEquals("NativeHttpRequestHelper.nativeRequestResult(4, false, 404)", await("NativeHttpRequestHelper.nativeRequestResult(4"));

    // The first chunk must reach the engine while the server is still blocked mid-body.
    NativeHttpRequestHelper.addHttpRequest(9, Fixture.url(server, "/slow"), "", "GET", "");
    assertEquals("NativeHttpRequestHelper.nativeGettedData(9, first, 5)", await("NativeHttpRequestHelper.nativeGettedData(9"));
    // Destroying the manager while the transfer is open must end it as a failure with status 0.
    HttpRequestManager.destroy();
    rest.complete(null);
    assertEquals("NativeHttpRequestHelper.nativeRequestResult(9, false, 0)", await("NativeHttpRequestHelper.nativeRequestResult(9"));
    // The pause gives a second result for request 9 time to show up; exactly one is allowed.
    Thread.sleep(200);
    assertEquals(1, NativeEngine.calls.stream().filter(call -> call.contains("nativeRequestResult(9")).count());
  }

  @Test
  public void oneTransferServesEveryCallerOfAUrl() throws Exception {
    String out = new File(Fixture.root(), "files/file.txt").getAbsolutePath();
    // Both callers ask for the same URL and file; one transfer serves both, and each id still gets
    // its data, request and download results.
    DownloadHelper.download(1, Fixture.url(server, "/file.txt"), out);
    DownloadHelper.download(2, Fixture.url(server, "/file.txt"), out);
    for (int index = 1; index <= 2; index++) {
      assertEquals("nativeGettedData(" + index + ", content, 7)", await("nativeGettedData(" + index));
      assertEquals("nativeRequestResult(" + index + ", true, 200)", await("nativeRequestResult(" + index));
      assertEquals("nativeDownloadResult(" + index + ", true)", await("nativeDownloadResult(" + index));
    }
    // Only this test's requests reach the server, so a count of 1 proves the second caller shared
    // the transfer.
    assertEquals(1, hits.get());
    assertEquals("content", IOUtils.readFile(new File(out)));
    // The folder holds just the finished file, with no temporary file left behind.
    assertEquals(1, new File(out).getParentFile().list().length);
  }

  @Test
  public void downloadedZipIsUnpackedBesideItself() throws Exception {
    File out = new File(Fixture.root(), "zips/game.zip");
    // A file ending in .zip is unpacked into its own directory once downloaded.
    DownloadHelper.download(5, Fixture.url(server, "/game.zip"), out.getAbsolutePath());
    assertEquals("nativeDownloadResult(5, true)", await("nativeDownloadResult(5"));
    // Each unpacked entry is reported as a step, starting here with a.txt.
    assertEquals("nativeUnzipStep(5, " + out + ", a.txt)", await("nativeUnzipStep(5, " + out + ", a"));
    assertEquals("nativeUnzipResult(5, " + out + ", true, true)", await("nativeUnzipResult(5"));
    assertEquals("C", IOUtils.readFile(new File(out.getParentFile(), "b/c.txt")));

    File notZip = new File(Fixture.root(), "zips/bad.zip");
    // The file served here is plain text, so unpacking fails and the whole download is reported as
    // failed.
    DownloadHelper.download(7, Fixture.url(server, "/file.txt"), notZip.getAbsolutePath());
    assertEquals("nativeUnzipResult(7, " + notZip + ", false, false)", await("nativeUnzipResult(7"));
    assertEquals("nativeDownloadResult(7, false)", await("nativeDownloadResult(7"));
  }

  @Test
  public void failedDownloadIsReportedAndLeavesNoFile() throws Exception {
    File out = new File(Fixture.root(), "missing/file.txt");
    DownloadHelper.download(6, Fixture.url(server, "/missing"), out.getAbsolutePath());
    assertEquals("nativeRequestResult(6, false, 404)", await("nativeRequestResult(6"));
    assertEquals("nativeDownloadResult(6, false)", await("nativeDownloadResult(6"));
    // The parent directory exists but a failed download leaves nothing in it.
    assertEquals(0, out.getParentFile().list().length);
  }
}
