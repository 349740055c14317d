package util.sdk.core.engine;

/** A byte engine: fed with update, read out with finish. */
public interface Engine {
    void update(byte[] data, int offset, int length);

    int outputSize();

    int finish(byte[] out, int offset);
}
