/*
 * Stand-in for the games web API that GamejoActivity asks for its games, which cannot be had here:
 * a small server on this machine. GET /v3/games answers the catalogue file, with each {server} in
 * it replaced by this server's own address so that thumbnails and game pages can point back here;
 * any other path answers the file of that name beside the catalogue, or 404.
 * On its own: java -cp target/classes games.GamesServer PORT CATALOGUE
 */
package games;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class GamesServer {
    /** Starts serving on the loopback address at the port, or at a free one for port 0. */
    public static HttpServer start(int port, Path catalogue) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Path folder = catalogue.toAbsolutePath().getParent();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = path.equals("/v3/games") ? catalogue : folder.resolve(path.substring(1));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            if (body != null && file == catalogue) {
                String self = "http://" + exchange.getRequestHeaders().getFirst("Host");
                body = new String(body, StandardCharsets.UTF_8).replace("{server}", self).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Games server at http://127.0.0.1:" + server.getAddress().getPort());
    }
}
