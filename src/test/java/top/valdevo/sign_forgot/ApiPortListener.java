package top.valdevo.sign_forgot;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.runner.notification.RunListener;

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
}
