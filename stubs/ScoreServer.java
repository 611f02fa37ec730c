/*
 * Stand-in for the global score server, which isn't rebuilt: it keeps the scores it is sent in
 * memory and answers over HTTP on this machine.
 *   GET /top                      the top ten, one "name score" line each, highest first
 *   GET /submit?name=N&score=S    stores the score and answers with its rank
 * Start it with: java stubs/ScoreServer.java [port]   (the port defaults to 8765)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ScoreServer {
    private final List<String> names = new ArrayList<>();
    private final List<Integer> scores = new ArrayList<>();

    public static HttpServer start(int port) throws IOException {
        ScoreServer board = new ScoreServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/top", exchange -> answer(exchange, board.top()));
        server.createContext("/submit", exchange -> answer(exchange, board.submit(exchange.getRequestURI().getRawQuery())));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    }

    private synchronized String top() {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < Math.min(10, names.size()); i++) {
            body.append(names.get(i)).append(' ').append(scores.get(i)).append('\n');
        }
        return body.toString();
    }

    /** Inserts the entry after every higher or equal score; its place is its rank. */
    private synchronized String submit(String query) throws IOException {
        String name = null;
        int score = 0;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("name")) {
                name = URLDecoder.decode(kv[1], "UTF-8");
            } else if (kv[0].equals("score")) {
                score = Integer.parseInt(kv[1]);
            }
        }
        int rank = 0;
        while (rank < scores.size() && scores.get(rank) >= score) {
            rank++;
        }
        names.add(rank, name);
        scores.add(rank, score);
        return (rank + 1) + "\n";
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
