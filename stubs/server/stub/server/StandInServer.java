package stub.server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stand-in server (not the real platforms): answers the caller-display platform (/shanshow_web/),
 * its SSO (/auth/) and the comic API (/wai/) on 127.0.0.1, and serves the files under
 * stubs/data/files at /files/. Every answer is computed from the request, the data files under
 * stubs/data and the state it keeps in memory. Runs and tests point the JVM's http.proxyHost /
 * http.proxyPort at it, so the addresses the code names are answered here.
 */
public class StandInServer {

    /** The data folder: stubs/data, or the folder named by the property stub.data. */
    public static final File DATA = new File(System.getProperty("stub.data", "stubs/data"));

    private static StandInServer shared;

    private final HttpServer server;
    private final List<Route> platform = Arrays.<Route>asList(new LoginRoutes(), new DisplayRoutes(),
            new ContentRoutes(), new MarketRoutes(), new SettingRoutes(), new RepositoryRoutes());
    private final List<Route> auth = Arrays.<Route>asList(new SsoRoutes());
    private final List<Route> comic = Arrays.<Route>asList(new ComicRoutes());

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", he -> {
            Exchange ex = new Exchange(he);
            try {
                if (!dispatch(ex)) {
                    ex.reply(404, "text/plain", "not found: " + ex.path);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ex.reply(500, "text/plain", String.valueOf(e));
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private boolean dispatch(Exchange ex) throws Exception {
        List<Route> routes = ex.path.startsWith("/shanshow_web/") ? platform
                : ex.path.startsWith("/auth/") ? auth
                : ex.path.startsWith("/wai/") ? comic : null;
        if (routes != null) {
            for (Route route : routes) {
                if (route.handle(ex)) {
                    return true;
                }
            }
            return false;
        }
        if (ex.path.startsWith("/files/") && !ex.path.contains("..")) {
            File file = new File(DATA, ex.path.substring(1));
            if (file.isFile()) {
                ex.reply(200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                return true;
            }
        }
        return false;
    }

    /**
     * Starts one server for this JVM on a free port and points the JVM's HTTP proxy at it.
     * Returns its port.
     */
    public static synchronized int startForTests() throws IOException {
        if (shared == null) {
            shared = new StandInServer(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(shared.getPort()));
        }
        return shared.getPort();
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server listening on 127.0.0.1:" + s.getPort());
    }
}
