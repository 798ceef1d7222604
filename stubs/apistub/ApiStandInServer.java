package apistub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app's API host (com.meldenor.android.api.RetroClient): an HTTP server on
 * 127.0.0.1 answering GET /name with the JSON file stubs/api/name (relative to the working
 * directory, the project's), 404 for any other name. Point the app at it with
 * System.setProperty(RetroClient.BASE_URL_PROPERTY, server.baseUrl()).
 */
public final class ApiStandInServer {

    public static final Path DIR = Paths.get("stubs", "api");

    private final HttpServer server;

    private ApiStandInServer(HttpServer server) {
        this.server = server;
    }

    /** Starts serving on the given port; 0 takes a free one. */
    public static ApiStandInServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = DIR.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(DIR) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new ApiStandInServer(server);
    }

    /** The URL the app's API paths are relative to, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
