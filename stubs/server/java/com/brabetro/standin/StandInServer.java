package com.brabetro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in backend server (a small working replacement of the app's backend, which can't be had):
 * JDK HttpServer + Gson on 127.0.0.1, the port taken from the setting {@code bidewu.server}
 * (default http://127.0.0.1:18090/), the same setting the app's HttpConfig reads.
 * Run alone: {@code java com.brabetro.standin.StandInServer}. Endpoints live in the area
 * handlers of {@link #AREAS}; see {@link Routes} for how to add one.
 */
public class StandInServer {

    public static final String SETTING = "bidewu.server";
    public static final String DEFAULT_URL = "http://127.0.0.1:18090/";

    /** The handler table: one handler per area. */
    static final Area[] AREAS = {
            new CommonHandler(), new IndexHandler(), new FindHandler(), new FindDetailHandler(), new ImHandler(),
            new LookHandler(), new MyHandler(), new MapHandler(), new BrandHandler(),
    };

    private final Routes routes = new Routes();
    private HttpServer server;
    private ExecutorService executor;

    /** The server's base URL from the setting, ending in "/". */
    public static String baseUrl() {
        String url = System.getProperty(SETTING, DEFAULT_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /** The port of the setting. */
    public static int port() {
        int port = URI.create(baseUrl()).getPort();
        return port < 0 ? 80 : port;
    }

    public StandInServer() {
        for (Area area : AREAS) {
            area.register(routes);
        }
    }

    public Routes routes() {
        return routes;
    }

    /** Starts serving on 127.0.0.1:port. */
    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        try {
            Req req = new Req(ex, routes);
            Routes.Endpoint endpoint = routes.find(req.method, req.path);
            if (endpoint == null) {
                throw new ApiError(404, 404, "no such endpoint: " + req.method + " /" + req.path);
            }
            Object result = endpoint.handle(req);
            if (result instanceof Reply) {
                bytes = ((Reply) result).bytes;
                type = ((Reply) result).contentType;
            } else {
                bytes = Json.GSON.toJson(Json.absolute(Json.GSON.toJsonTree(result), req.baseUrl())).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            bytes = errorBody(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            bytes = errorBody(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] errorBody(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("msg", message);
        return Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : port();
        new StandInServer().start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/");
    }
}
