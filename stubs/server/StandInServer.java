package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalladex.grammarlib.lib.HttpHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * STAND-IN for the app's server, which can't be had here: a small JDK HttpServer on this machine
 * (loopback only) that answers the app's requests from what it was sent. Its licence side
 * (activate, product) always refuses. It keeps the uploaded results and purchases in memory.
 */
public class StandInServer {
    private final HttpServer http;
    private final Map<String, List<int[]>> results = new TreeMap<>();
    private final List<String> purchases = new ArrayList<>();

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> in = HttpHelper.parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, String> out = new LinkedHashMap<>();
        int status = 200;
        switch (exchange.getRequestURI().getPath()) {
            case "/activate":
            case "/product":
                out.put("accepted", "0");
                break;
            case "/results": // "code:errors:questions" items
                int taken = 0;
                for (String item : in.getOrDefault("results", "").split(",")) {
                    String[] f = item.split(":");
                    if (f.length != 3) continue;
                    results.computeIfAbsent(f[0], k -> new ArrayList<>()).add(new int[]{Integer.parseInt(f[1]), Integer.parseInt(f[2])});
                    taken++;
                }
                out.put("stored", String.valueOf(taken));
                break;
            case "/aggr": // per question set: results held and their average percent correct
                for (Map.Entry<String, List<int[]>> e : results.entrySet()) {
                    int percents = 0;
                    for (int[] r : e.getValue()) percents += (r[1] - r[0]) * 100 / r[1];
                    out.put(e.getKey(), e.getValue().size() + ":" + percents / e.getValue().size());
                }
                break;
            case "/purchases":
                String sent = in.getOrDefault("purchases", "");
                for (String p : sent.split(",")) if (!p.isEmpty()) purchases.add(p);
                out.put("stored", sent);
                break;
            case "/info":
                int held = 0;
                for (List<int[]> r : results.values()) held += r.size();
                out.put("time", String.valueOf(System.currentTimeMillis()));
                out.put("results", String.valueOf(held));
                out.put("purchases", String.valueOf(purchases.size()));
                break;
            default:
                status = 404;
        }
        byte[] body = HttpHelper.encode(out).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
