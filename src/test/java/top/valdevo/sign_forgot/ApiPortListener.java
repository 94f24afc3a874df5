package top.valdevo.sign_forgot;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.runner.notification.RunListener;

import apiserver.ApiServer;

/**
 * Registered with Surefire, so it runs before any test: the app reads its API base URL
 * (sign_forgot.api) once, when RetrofitManager is built, so the whole test JVM gets one URL,
 * http://localhost:PORT with a port free at start; tests run the API server stand-in on port().
 */
public class ApiPortListener extends RunListener {
    public ApiPortListener() throws IOException {
        port();
    }

    public static synchronized int port() throws IOException {
        if (System.getProperty("sign_forgot.api") == null) {
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                System.setProperty("sign_forgot.api", "http://localhost:" + free.getLocalPort());
            }
        }
        return Integer.parseInt(System.getProperty("sign_forgot.api").replaceAll(".*:", ""));
    }

    /** The API server stand-in on port(), serving its default data as change leaves it. */
    public static ApiServer serve(Consumer<JsonObject> change) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(ApiServer.DEFAULT_DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(data);
        Path file = Files.createTempFile("api", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        return new ApiServer(port(), file.toString());
    }

    /** A server on port() that answers every call with this HTTP status and a body that is not JSON. */
    public static HttpServer answerStatus(int status) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0);
        server.createContext("/", ex -> {
            byte[] body = "服务维护中".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
