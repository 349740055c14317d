package util.auth.display;

import android.widget.ExpandableListView;

import callback.ResultListener;

import util.auth.codec.state.DecodeState;
import util.logging.Logger;

final class RequestDispatcher$2 implements Runnable {
    private static long seedValue = ((long) 0) + 752356508451510190L;

    private static int counterA = 1;

    private static int counterB = 0;

    final RequestDispatcher dispatcher;
    final ResultListener listener;

    RequestDispatcher$2(RequestDispatcher requestDispatcher, ResultListener cb) {
        dispatcher = requestDispatcher;
        listener = cb;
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

    @Override
    public void run() {
        int step = counterA + 115;
        counterB = step % 128;
        int parity = step % 2;
        String tag = decode("", 11489 - (android.os.Process.myTid() >> 22)).intern();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        Logger.logDebug(tag,
                decode("",
                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 64920).intern());
        listener.onUpdate(RequestDispatcher.access$5000(dispatcher));
        int nextStep = counterA + 117;
        counterB = nextStep % 128;
        int nextParity = nextStep % 2;
    }
}
