package util.gateway.frame;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The gateway's configuration objects by name (payload frames, session and extra data), set by the SDK's setup.
 */
public final class RequestFactory {

    private static RequestFactory instance;

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private RequestFactory() {
    }

    public static synchronized RequestFactory getInstance() {
        if (instance == null) {
            instance = new RequestFactory();
        }
        return instance;
    }

    /** Store a value under a name; null removes it. */
    public void put(String name, Object value) {
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }

    /** The value stored under the name, or null. */
    public Object lookup(String name) {
        return values.get(name);
    }

    /** The same as {@link #lookup(String)}. */
    public Object get(String name) {
        return lookup(name);
    }
}
