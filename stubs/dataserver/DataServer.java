/*
 * Stand-in for the app's data server, which can't be had here. It runs on the JDK's own HTTP
 * server, bound to loopback on a free port, and answers GET /regions and
 * GET /resources with the files regions.json and resources.json of the folder it is given; 404 for
 * anything else or a file the folder lacks.
 */
package dataserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class DataServer {
    private final HttpServer server;

    public DataServer(final Path folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = folder.resolve(path.substring(1) + ".json");
            boolean found = exchange.getRequestMethod().equals("GET")
                    && (path.equals("/regions") || path.equals("/resources")) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : "not found".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", found ? "application/json" : "text/plain");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The base URL to put in the system property besafe.dataServer. */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
