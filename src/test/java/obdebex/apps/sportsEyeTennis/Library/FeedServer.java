package obdebex.apps.sportsEyeTennis.Library;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper: a local HTTP server that the JVM's http.proxyHost and http.proxyPort point every
 * feed address at. It answers each address with the page the test put in {@link #pages}, and 404
 * for any other, and records the addresses asked for.
 */
class FeedServer {
    final Map<String, String> pages = new HashMap<>();
    final List<String> requested = new ArrayList<>();
    final HttpServer server;

    FeedServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String url = exchange.getRequestURI().toString();
            requested.add(url);
            byte[] body = pages.getOrDefault(url, "").getBytes("UTF-8");
            exchange.sendResponseHeaders(pages.containsKey(url) ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // The sync's AsyncTask runs on the calling thread; its onPostExecute waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static String rss(String... items) {
        return "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Feed</title>" + String.join("", items) + "</channel></rss>";
    }

    static String item(String title, long minutesAgo) {
        return "<item><title>" + title + "</title><link>http://example.com/" + title + "</link><description>About " + title
                + "</description><pubDate>" + new Date(System.currentTimeMillis() - minutesAgo * 60000).toGMTString() + "</pubDate></item>";
    }

    /** Starts NewsService with the intent, as the system would, and lets its sync finish. */
    static NewsService run(Intent intent) {
        NewsService service = Robolectric.buildService(NewsService.class, intent).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    void stop() {
        server.stop(0);
    }
}
