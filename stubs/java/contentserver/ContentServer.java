// Stand-in for the content API's server, which can't be had here: it answers POST wapi.php from
// the catalogue in a folder (stubs/content) and serves the images listed beside it.
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ContentServer implements HttpHandler {
    private final HttpServer server;
    private final JsonArray catalogue;
    private final File images;

    public ContentServer(File folder, int port) throws IOException {
        catalogue = JsonParser.parseString(new String(Files.readAllBytes(new File(folder, "catalogue.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray();
        images = new File(folder, "images");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/APIS/PictureContent_api/", this);
        server.start();
    }

    /** The address that Constants.BASE_URL is pointed at, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/APIS/PictureContent_api/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        File image = new File(images, name);
        int status = 200;
        String type = "application/json";
        byte[] body;
        if (path.endsWith("/wapi.php") && exchange.getRequestMethod().equals("POST")) {
            JsonObject reply;
            try {
                JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                reply = page(request, pageOf(exchange.getRequestURI().getRawQuery()));
            } catch (RuntimeException e) {
                reply = error("bad request: " + e.getMessage());
            }
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.contains("/images/") && image.isFile()) {
            type = name.endsWith(".gif") ? "image/gif" : "image/png";
            body = Files.readAllBytes(image.toPath());
        } else {
            status = 404;
            body = error("not found").toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static int pageOf(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("page=")) {
                    return Integer.parseInt(pair.substring(5));
                }
            }
        }
        return 0;
    }

    /**
     * Errors come back as a JSON object without "data", which the app's own parsing turns away.
     */
    JsonObject page(JsonObject request, int page) {
        if (!request.has("token") || request.get("token").getAsString().isEmpty()) {
            return error("token missing");
        }
        if (!request.has("action") || !request.get("action").getAsString().equals("getcontent")) {
            return error("unknown action");
        }
        int perPage = request.get("item_per_page").getAsInt();
        if (page < 0 || perPage <= 0) {
            return error("bad page");
        }
        JsonArray items = new JsonArray();
        for (JsonElement element : catalogue) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("cat_id").equals(request.get("cat_id")) && item.get("app_id").equals(request.get("app_id"))) {
                items.add(item);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = page * perPage; i < items.size() && i < (page + 1) * perPage; i++) {
            JsonObject item = items.get(i).getAsJsonObject().deepCopy();
            item.addProperty("image", baseUrl() + "images/" + item.get("image").getAsString());
            data.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", items.size());
        reply.add("data", data);
        return reply;
    }

    static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", message);
        return reply;
    }

    /** Arguments: the port (8080 if none) and the catalogue's folder (stubs/content if none). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : "stubs/content");
        System.out.println("content stand-in at " + new ContentServer(folder, port).baseUrl());
    }
}
