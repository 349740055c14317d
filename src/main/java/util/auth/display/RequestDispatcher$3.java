package util.auth.display;

import android.graphics.Color;
import android.graphics.PointF;

import callback.ResultListener;

import util.auth.codec.state.DecodeState;
import util.logging.Logger;

final class RequestDispatcher$3 implements Runnable {
    final RequestDispatcher dispatcher;
    final RequestDispatcher parent;
    final ResultListener listener;

    RequestDispatcher$3(RequestDispatcher requestDispatcher, ResultListener cb, RequestDispatcher r) {
        dispatcher = requestDispatcher;
        listener = cb;
        parent = r;
    }

    @Override
    public void run() {
        int a = counterB + 33;
        counterA = a % 128;
        int parity = a % 2;
        listener.onDispatcherAvailable(parent);
        String s = decode("", Color.red(0) + 33287).intern();
        float length = PointF.length(0.0F, 0.0F);
        Logger.logDebug(s,
                decode("",
                41443 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern());
        listener.onComplete(RequestDispatcher.access$5100(dispatcher));
        int next = counterA + 119;
        counterB = next % 128;
        int nextParity = next % 2;
    }

    private static String decode(String content, int key) {
        char[] chars;
        if (content != null) {
            chars = content.toCharArray();
        } else {
            chars = null;
        }
        synchronized (DecodeState.lock) {
            DecodeState.key = key;
            char[] buffer = new char[chars.length];
            for (DecodeState.index = 0; DecodeState.index < chars.length; DecodeState.index++) {
                buffer[DecodeState.index] = (char) ((int) ((((long) (DecodeState.key * DecodeState.index)) ^ chars[DecodeState.index]) ^ seedValue));
            }
            return new String(buffer);
        }
    }

    private static long seedValue = 855722446891172846L;
    private static int counterA = 1;
    private static int counterB = 0;
}
