package callback;

/** Posts work to the caller's thread and hands a finished result to it. */
public interface Poster<T> {
    void post(Runnable task);

    void deliverResult(Result<T> result);
}
