// Stand-in for the chat API server (RestInterface's other end): a small HTTP server whose replies are built from what it is sent.
package chatapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class ChatApiServer {

    /** The port of the app's release_url and debug_url; `-Dchatapi.port` or the first argument changes it. */
    public static final int DEFAULT_PORT = 8765;
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("chatapi.port", DEFAULT_PORT);
        start(port);
        System.out.println("chat API stand-in listening on http://localhost:" + port + "/");
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/completion", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String reply = completion(body);
            send(exchange, reply == null ? 400 : 200, message(reply == null ? 400 : 200,
                    reply == null ? "no user message in the request" : reply));
        });
        server.createContext("/grammar", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String text = query == null || !query.startsWith("text=") ? ""
                    : URLDecoder.decode(query.substring(5), StandardCharsets.UTF_8).trim();
            send(exchange, text.isEmpty() ? 400 : 200, message(text.isEmpty() ? 400 : 200, fixGrammar(text)));
        });
        server.createContext("/translate", exchange -> {
            JsonObject request = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonObject answer = new JsonObject();
            if (request == null || !request.has("text") || !request.has("lang")) {
                send(exchange, 400, answer);
                return;
            }
            answer.addProperty("result", "[" + request.get("lang").getAsString() + "] " + request.get("text").getAsString());
            send(exchange, 200, answer);
        });
        server.start();
        return server;
    }

    /** A plain stand-in for the language model: it answers the last user message, naming the topic and the level's prompt sent. */
    static String completion(String body) {
        JsonObject request = parse(body);
        if (request == null || !request.has("messages")) return null;
        String last = null;
        JsonArray messages = request.getAsJsonArray("messages");
        for (JsonElement message : messages) {
            if ("user".equals(message.getAsJsonObject().get("role").getAsString()))
                last = message.getAsJsonObject().get("content").getAsString();
        }
        if (last == null) return null;
        String topic = request.has("topic") ? request.get("topic").getAsString() : "";
        String prompt = request.has("prompt") ? request.get("prompt").getAsString() : "";
        String reply = "You said: \"" + last + "\". "
                + (topic.isEmpty() ? "What else would you like to talk about?" : "Tell me more about " + topic.toLowerCase() + "!");
        return prompt.isEmpty() ? reply : reply + " (" + prompt + ")";
    }

    /** Plain rules: a capital first letter, "i" as "I", and an end mark. */
    static String fixGrammar(String text) {
        if (text.isEmpty()) return text;
        String fixed = (" " + text + " ").replace(" i ", " I ").replace(" i'", " I'").trim();
        fixed = Character.toUpperCase(fixed.charAt(0)) + fixed.substring(1);
        char end = fixed.charAt(fixed.length() - 1);
        return end == '.' || end == '!' || end == '?' ? fixed : fixed + ".";
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject message(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
