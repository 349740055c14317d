package util.http;

/**
 * Task for asynchronous http request.
 */
public final class RequestTask {

    private Request request;
    private ResultListener listener;

    private static int tickA;
    private static int tickB = 1;

    private RequestTask() {

    }
    /**
     * Get result listener of this request task.
     *
     * @return result listener
     */
    public ResultListener getListener() {
        int result = tickA + 9;
        tickB = result % 128;
        ResultListener current = listener;
        if (result % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        return current;
    }

    /**
     * Get request of this request task.
     *
     * @return request
     */
    public Request getRequest() {
        int result = tickA + 63;
        tickB = result % 128;
        Request request2 = request;
        result = tickB + 77;
        tickA = result % 128;
        if (result % 2 != 0) {
            throw new NullPointerException();
        }
        return request2;

    }

    /**
     * Construct request task.
     * @param request request to be executed.
     * @param listener result callback
     */
    public RequestTask(Request request, ResultListener listener){
            this.request = request;
            this.listener = listener;

    }

    /**
     * Callback of result.
     * Provided by user, and will be called back from <code>AsyncRequester</code> in worker thread.
     */
    public interface ResultListener {
        /**
         * Success callback, called with the last response once retrying has ended without error.
         * @param response result received from remote server.
         */
        void onSuccess(HttpResponse response);

        /**
         * Error callback, will be called if the request fails, no matter in request sending process or response parsing process.
         * @param e Exception represents error
         */
        void onError(HttpStatusException e);
    }
}
