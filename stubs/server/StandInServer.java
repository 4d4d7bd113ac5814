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
 * (activate, product) always refuses. It keeps in memory each client's latest upload of results
 * and the purchases sent.
 */
public class StandInServer {
    private final HttpServer http;
    private final Map<String, List<String[]>> results = new TreeMap<>();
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
            case "/results": // the client's results, "code:errors:questions" items, replace its earlier ones
                List<String[]> uploaded = new ArrayList<>();
                for (String item : in.getOrDefault("results", "").split(",")) {
                    String[] f = item.split(":");
                    if (f.length == 3) uploaded.add(f);
                }
                results.put(in.getOrDefault("client", ""), uploaded);
                out.put("stored", String.valueOf(uploaded.size()));
                break;
            case "/aggr": // per question set: the results held and their average percent correct
                Map<String, int[]> sums = new TreeMap<>();
                for (List<String[]> client : results.values()) {
                    for (String[] r : client) {
                        int[] sum = sums.computeIfAbsent(r[0], k -> new int[2]);
                        sum[0]++;
                        sum[1] += (Integer.parseInt(r[2]) - Integer.parseInt(r[1])) * 100 / Integer.parseInt(r[2]);
                    }
                }
                sums.forEach((code, sum) -> out.put(code, sum[0] + ":" + sum[1] / sum[0]));
                break;
            case "/purchases":
                String sent = in.getOrDefault("purchases", "");
                for (String p : sent.split(",")) if (!p.isEmpty()) purchases.add(p);
                out.put("stored", sent);
                break;
            case "/info":
                int held = 0;
                for (List<String[]> r : results.values()) held += r.size();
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
