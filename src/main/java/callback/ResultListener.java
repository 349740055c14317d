package callback;

/** Told of a request's progress, its dispatcher, and its end. */
public interface ResultListener<T> {
    void onUpdate(T update);

    void onDispatcherAvailable(Object dispatcher);

    void onComplete(T result);

    void onResult(T result);

    void onFailure(T result, Object error);
}
