package session;

/** Holds the wallet's current client session. */
public final class SessionProvider {
    private static Object session;

    private SessionProvider() {
    }

    public static synchronized Object get() {
        return session;
    }

    public static synchronized void set(Object current) {
        session = current;
    }
}
