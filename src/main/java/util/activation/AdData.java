package util.activation;

/**
 * Request settings that the SDK takes at initialization: timeout and retry interval.
 */
public interface AdData {
    int getTimeout();

    int getInterval();
}
