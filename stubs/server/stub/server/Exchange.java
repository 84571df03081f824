package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request to the stand-in server: its parts, and the ways to answer it. */
public class Exchange {

    public final String method;
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<String, String>();
    public final byte[] body;
    private final HttpExchange he;

    Exchange(HttpExchange he) throws IOException {
        this.he = he;
        this.method = he.getRequestMethod();
        this.path = he.getRequestURI().getRawPath();
        parse(he.getRequestURI().getRawQuery(), query);
        this.body = he.getRequestBody().readAllBytes();
    }

    /** A request header, or null. */
    public String header(String name) {
        return he.getRequestHeaders().getFirst(name);
    }

    /** The body as UTF-8 text. */
    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The form fields of an application/x-www-form-urlencoded body. */
    public Map<String, String> form() {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        parse(text(), fields);
        return fields;
    }

    /** The query parameter, or the given default when it is absent. */
    public String param(String name, String def) {
        String v = query.get(name);
        return v == null ? def : v;
    }

    public void reply(int status, String contentType, String text) throws IOException {
        reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public void reply(int status, String contentType, byte[] data) throws IOException {
        he.getResponseHeaders().set("Content-Type", contentType);
        he.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = he.getResponseBody()) {
            out.write(data);
        }
    }

    /** Answers 200 with the bean written as XML by its XStream annotations. */
    public void xml(Object bean) throws IOException {
        XStream xs = new XStream();
        xs.processAnnotations(bean.getClass());
        reply(200, "text/xml; charset=utf-8", xs.toXML(bean));
    }

    /** Answers 200 with JSON text. */
    public void json(String json) throws IOException {
        reply(200, "application/json; charset=utf-8", json);
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
