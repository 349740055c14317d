package callback;

/** Receives a result, or an error, on the main thread. */
public interface ResultCallback<T, E> {
    void onSuccess(T result);

    void onError(E error);
}
