/*
 * Stand-in: a small replacement of the more-apps server, which cannot be had. It serves, at GET
 * /apps (whatever the account asked for), the app list it is given as a JSON file, in the form
 * the app's moreappretrofit.AppList reads. Run it with
 *   java stubs/moreappsserver/MoreAppsServer.java <port> <app-list.json>
 * and point the string resource more_apps_base_url at http://localhost:<port>/ (see README).
 */
package moreappsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class MoreAppsServer {
    public final HttpServer server;
    public final Path appList;

    public MoreAppsServer(int port, Path appList) throws IOException {
        this.appList = appList;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/apps", this::serve);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The list file as it is now, so an edited file is served without a restart. */
    public void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        if (!"GET".equals(exchange.getRequestMethod())) {
            status = 405;
            body = new byte[0];
        } else if (!exchange.getRequestURI().getPath().equals("/apps")) {
            status = 404;
            body = new byte[0];
        } else {
            body = Files.readAllBytes(appList);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        MoreAppsServer server = new MoreAppsServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        server.start();
        System.out.println("Serving " + args[1] + " at http://localhost:" + args[0] + "/apps");
    }
}
