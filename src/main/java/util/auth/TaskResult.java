package util.auth;

import android.graphics.Color;
import android.os.Process;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import result.FormItem;

import util.logging.Logger;
import util.sdk.text.state.CipherState;

/**
 * @param <T>    тип объекта, который будет обернут
 */
final class TaskResult<T> implements FormItem {
    private final T result;
    private final boolean successful;
    private final String errorMessage;

    public TaskResult(boolean isSuccessful, T result, String errorMessage) {
        final String tag = decode((byte) (TextUtils.indexOf("", "", 0) + 72), "", 52 - AndroidCharacter.getMirror('0')).intern();
        final byte msgOffset = (byte) (110 - (ViewConfiguration.getWindowTouchSlop() >> 8));
        final float complexToFloat = TypedValue.complexToFloat(0);
        final String msg = decode(msgOffset, "", (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 7).intern();
        Logger.logDebug(tag, msg);
        this.result = result;
        successful = isSuccessful;
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean isSuccessful() {

        final long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        final String tag = decode((byte) (72 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)), "", TextUtils.indexOf("", "", 0, 0) + 4).intern();
        final long elapsedCpuTime = Process.getElapsedCpuTime();
        final String msg = decode((byte) (61 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)), "", 8 - KeyEvent.normalizeMetaState(0)).intern();
        Logger.logDebug(tag, msg);
        return successful;
    }

    @Override
    public String getErrorMessage() {

        final String tag = decode((byte) (Color.alpha(0) + 72), "", TextUtils.indexOf("", '0', 0) + 5).intern();
        final byte msgOffset = (byte) (KeyEvent.keyCodeFromString("") + 81);
        final float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        final String msg = decode(msgOffset, "", 9 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern();
        Logger.logDebug(tag, msg);
        return errorMessage;
    }

    @Override
    public T getResult() {
        final float complexToFloat = TypedValue.complexToFloat(0);
        final String tag = decode((byte) (72 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)), "", 3 - (byte) KeyEvent.getModifierMetaStateMask()).intern();
        final String msg = decode((byte) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 99), "", 8 - TextUtils.indexOf("", "")).intern();
        Logger.logDebug(tag, msg);
        return result;
    }

    private static char[] charTable = {};
    private static char modulus = '\u0004';

    private static String decode(byte offset, String input, int rowLength) {
        char[] inputChars = (char[]) (input != null ? input.toCharArray() : null);

        synchronized (CipherState.lock) {
            char[] chars = charTable;
            char mod = modulus;

            char[] outChars = new char[rowLength];
            int position = 0;
            int pairLength;

            if (rowLength % 2 != 0) {
                pairLength = rowLength - 1;
                outChars[pairLength] = (char) (inputChars[pairLength] - offset);
            } else {
                pairLength = rowLength;
            }
            if (pairLength > 1) {
                for (CipherState.index = 0; CipherState.index < pairLength; CipherState.index += 2) {
                    char a, b;
                    a = inputChars[CipherState.index];
                    b = inputChars[CipherState.index + 1];
                    if (a == b) {
                        outChars[CipherState.index] = (char) (a - offset);
                        outChars[CipherState.index + 1] = (char) (b - offset);
                    } else {
                        int rowA, rowB, colA, colB;
                        rowA = a / mod;
                        colA = a % mod;
                        rowB = b / mod;
                        colB = b % mod;
                        if (colA == colB) {
                            rowA = ((rowA + mod) - 1) % mod;
                            rowB = ((rowB + mod) - 1) % mod;
                            a = chars[(rowA * mod) + colA];
                            b = chars[(rowB * mod) + colB];
                            outChars[CipherState.index] = a;
                            outChars[CipherState.index + 1] = b;
                        } else if (rowA == rowB) {
                            colA = ((colA + mod) - 1) % mod;
                            colB = ((colB + mod) - 1) % mod;
                            a = chars[(rowA * mod) + colA];
                            b = chars[(rowB * mod) + colB];
                            outChars[CipherState.index] = a;
                            outChars[CipherState.index + 1] = b;
                        } else {
                            a = chars[(rowA * mod) + colB];
                            b = chars[(rowB * mod) + colA];
                            outChars[CipherState.index] = a;
                            outChars[CipherState.index + 1] = b;
                        }
                    }
                }
            }
            for (; position < rowLength; position++) {
                outChars[position] = (char) (outChars[position] ^ 13722);
            }
            return new String(outChars);
        }
    }
}
