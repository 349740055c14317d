package util.http;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * An http request to the gateway: method, path under the gateway's base url, headers and body.
 */
public final class Request {

    private final String method;
    private final String path;
    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private byte[] body;

    /**
     * Construct a request.
     *
     * @param method http method
     * @param path path under the gateway's base url
     * @param body request body, may be null
     */
    public Request(String method, String path, String body) {
        this.method = method;
        this.path = path;
        this.body = body != null ? body.getBytes(StandardCharsets.UTF_8) : null;
    }

    public String getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Request addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public byte[] getBody() {
        return body;
    }

    /**
     * Wipe the request's body once it has been sent.
     */
    public void finish() {
        if (body != null) {
            Arrays.fill(body, (byte) 0);
            body = null;
        }
    }
}
