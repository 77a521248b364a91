/*
 * Stand-in for the game's config server (the server itself is not part of this project). It serves
 * each package's ad config JSON at GET /patch_apk_new.php/?p=<package>, read from the file
 * <package>.json in its folder (stubs/config-server); an unknown package is a 404. It listens on this
 * machine only.
 *
 * Run alone: java stubs/config-server/configserver/ConfigServer.java [port]
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ConfigServer {

    public static final int DEFAULT_PORT = 18923;
    public static final File DEFAULT_DIR = new File("stubs/config-server");

    private ConfigServer() {
    }

    public static HttpServer start(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/patch_apk_new.php/", exchange -> serve(exchange, dir));
        server.start();
        return server;
    }

    private static void serve(HttpExchange exchange, File dir) throws IOException {
        String pkg = queryParam(exchange.getRequestURI().getRawQuery(), "p");
        File file = pkg == null || pkg.isEmpty() ? null : new File(dir, pkg + ".json");
        byte[] body;
        int status;
        if (file != null && file.isFile()) {
            status = 200;
            body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            status = 404;
            body = ("unknown package: " + pkg).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String queryParam(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port, DEFAULT_DIR);
        System.out.println("Config server stand-in on http://localhost:" + port + "/");
    }
}
