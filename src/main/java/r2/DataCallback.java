package r2;

/** Receives stored items one by one, then the end of each. */
public interface DataCallback {
    void onData(String id, byte[] data);

    void onComplete(String id);
}
