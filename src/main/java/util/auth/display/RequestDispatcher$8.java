package util.auth.display;

import callback.ResultListener;

import util.gateway.frame.ErrorResult;

final class RequestDispatcher$8 implements Runnable {
    final RequestDispatcher dispatcher;
    final ResultListener listener;
    final ErrorResult result;

    RequestDispatcher$8(RequestDispatcher requestDispatcher, ResultListener cb, ErrorResult r) {
        dispatcher = requestDispatcher;
        listener = cb;
        result = r;
    }

    @Override
    public void run() {
        int step = counterB + 112 - 1;
        counterA = step % 128;
        int parity = step % 2;
        listener.onFailure(RequestDispatcher.access$5100(dispatcher), result);
        int current = counterB;
        int next = (current & 0x4f) + (current | 0x4f);
        counterA = next % 128;
        int nextParity = next % 2;
    }

    private static int counterA = 1;
    private static int counterB = 0;
}
