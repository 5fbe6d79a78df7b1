/*
 * Checks the crash path end to end. A local HTTP server keeps the first body posted to the report
 * path. The app is launched, then a background thread throws without catching. The report is
 * parsed as a URL-encoded form and its fields are compared. The test then polls until Robolectric
 * records that the app killed its own process. The server stops in finally, so the port is freed
 * even when an assertion fails.
 */
package drum.pads.machine.electro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class CrashReportTest extends AppTestBase {

    @Test
    public void anUncaughtExceptionIsReportedToTheServerAndEndsTheProcess() throws Exception {
        // Completed on the server's handler thread; the wait on it is capped at 20 seconds, so a
        // report that never comes fails as a timeout instead of hanging.
        CompletableFuture<String> report = new CompletableFuture<>();
        // The fixed port must be the one the app posts to; if the port is busy, create throws
        // before the try block.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8888), 0);
        server.createContext("/app/stacktrace", exchange -> {
            report.complete(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            launch();
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("pad broke");
            });
            crashing.start();
            // join returns once the thread has died; the report can still arrive later, which is
            // why the form is read through the future.
            crashing.join();

            Map<String, String> form = new HashMap<>();
            for (String pair : report.get(20, TimeUnit.SECONDS).split("&")) {
                // A limit of 2 keeps any '=' inside a value; a pair with no '=' maps to null, and
                // keys are not decoded.
                String[] parts = pair.split("=", 2);
                form.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : null);
            }
            assertEquals("pad broke", form.get("message"));
            assertTrue(form.get("stacktrace").startsWith("java.lang.IllegalStateException: pad broke"));
            assertEquals("Drum Pads Machine Electro", form.get("app"));
            assertEquals("1.0", form.get("app_version"));
            assertEquals("drum.pads.machine.electro", form.get("package"));
            // Up to 100 polls of 50 ms, 5 seconds in all, because the kill may come after the
            // report is answered.
            for (int wait = 0; wait < 100 && !ShadowProcess.wasKilled(android.os.Process.myPid()); wait++) {
                Thread.sleep(50);
            }
            assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        } finally {
            server.stop(0);
        }
    }
}
