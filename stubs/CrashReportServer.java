/*
 * Stand-in for the crash-report server that CrashReportHandler posts to (the real one can't be
 * had). Run it with `java stubs/CrashReportServer.java`; it listens on 127.0.0.1:8888, takes
 * POST /app/stacktrace, prints the fields of each report and answers 200. The app reaches it
 * under its own host name through stubs/hosts (-Djdk.net.hosts.file).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReportServer {

    private static final String[] FIELDS = {"app", "app_version", "package", "platform", "os",
            "device_id", "device_type", "device_manufacture", "device_model", "message", "stacktrace"};

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8888), 0);
        server.createContext("/app/stacktrace", CrashReportServer::report);
        server.start();
        System.out.println("Crash-report server on http://127.0.0.1:8888/app/stacktrace");
    }

    private static void report(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        System.out.println("=== crash report ===");
        for (String field : FIELDS) {
            System.out.println(field + ": " + form.get(field));
        }
        byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
