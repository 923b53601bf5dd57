// Stand-in for the Pixabay API server, which no machine here can reach. GET /api/ answers Pixabay's JSON
// from catalogue.tsv beside this file (key required; category, q, orientation, order, page and per_page
// applied), and GET /get/<id>_<size>.jpg serves that image's file from images/.
// Start it from the project's root: java -cp target/classes pixabay.PixabayStandIn [port]
package pixabay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PixabayStandIn {

    public static final File DIR = new File("stubs/pixabay");

    private final List<String[]> catalogue = new ArrayList<>();

    PixabayStandIn() throws IOException {
        for (String line : Files.readAllLines(new File(DIR, "catalogue.tsv").toPath())) {
            if (!line.startsWith("#") && !line.isEmpty()) {
                catalogue.add(line.split("\t"));
            }
        }
    }

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        final PixabayStandIn standIn = new PixabayStandIn();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                standIn.search(exchange);
            }
        });
        server.createContext("/get/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                standIn.image(exchange);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Pixabay stand-in at http://localhost:" + server.getAddress().getPort() + "/");
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        // Any non-empty key passes this check, whereas Pixabay answers an unknown key with an
        // error.
        if (query.getOrDefault("key", "").isEmpty()) {
            send(exchange, 400, "text/plain", "[ERROR 400] Invalid or missing API key".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String category = query.getOrDefault("category", "");
        String[] words = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        // safesearch and image_type are read nowhere, so this stub filters on neither, unlike
        // Pixabay, which applies both.
        String orientation = query.getOrDefault("orientation", "all");
        List<String[]> found = new ArrayList<>();
        for (String[] image : catalogue) {
            int width = Integer.parseInt(image[4]);
            int height = Integer.parseInt(image[5]);
            boolean matches = category.isEmpty() || category.equals(image[2]);
            for (String word : words) {
                matches &= image[3].toLowerCase(Locale.ROOT).contains(word);
            }
            if (orientation.equals("vertical")) {
                matches &= height > width;
            } else if (orientation.equals("horizontal")) {
                matches &= width > height;
            }
            if (matches) {
                found.add(image);
            }
        }
        // "popular" sorts by views, Pixabay's other order ("latest") by id, newest first.
        final int key = "popular".equals(query.get("order")) ? 7 : 0;
        found.sort(Comparator.comparingLong((String[] image) -> Long.parseLong(image[key])).reversed());
        // per_page is used as given with no range check, whereas Pixabay only accepts values from
        // 3 to 200 and answers others with an error.
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "20"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        // totalHits is always equal to total here, whereas Pixabay caps totalHits at the number of
        // images the API will return for a query, 500 by default.
        StringBuilder json = new StringBuilder("{\"total\":" + found.size() + ",\"totalHits\":" + found.size() + ",\"hits\":[");
        for (int i = (page - 1) * perPage; i < Math.min(page * perPage, found.size()); i++) {
            String[] image = found.get(i);
            json.append(i > (page - 1) * perPage ? "," : "")
                    .append("{\"id\":").append(image[0])
                    .append(",\"pageURL\":\"https://pixabay.com/photos/").append(image[3].replace(", ", "-")).append('-').append(image[0]).append("/\"")
                    .append(",\"type\":\"photo\",\"tags\":\"").append(image[3])
                    .append("\",\"webformatURL\":\"").append(base).append("get/").append(image[0]).append("_640.jpg")
                    .append("\",\"largeImageURL\":\"").append(base).append("get/").append(image[0]).append("_1280.jpg")
                    .append("\",\"imageWidth\":").append(image[4]).append(",\"imageHeight\":").append(image[5])
                    .append(",\"imageSize\":").append(image[6]).append(",\"views\":").append(image[7])
                    .append(",\"downloads\":").append(image[8]).append(",\"user\":\"").append(image[1]).append("\"}");
        }
        send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/get/".length());
        for (String[] image : catalogue) {
            if (name.startsWith(image[0] + "_")) {
                send(exchange, 200, "image/jpeg", Files.readAllBytes(new File(DIR, "images/" + image[9]).toPath()));
                return;
            }
        }
        send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
