/*
 * Delivers a load failure. run writes a debug log entry from two decoded strings, then passes the
 * stored ErrorResult to the owning CollectTask's callback through onError. decodeText gets a char
 * array from StringCipher.transform and unmixes it in place. It holds StringCipher's lock because
 * the position and index fields are shared static state.
 */
package util.gateway.frame;

import android.text.TextUtils;
import android.view.KeyEvent;

import util.logging.Logger;
import util.core.text.decode.StringCipher;

final class KeyEventTask implements Runnable {
    // Opaque-predicate counters
    private static int sequence = 1;
    private static long key = 7519628052879310146L;
    private static int phase;
    final CollectTask owner;
    final ErrorResult error;

    KeyEventTask(CollectTask owner, ErrorResult error) {
        this.owner = owner;
        this.error = error;
    }

    // Decodes an obfuscated string; the first four characters seed the XOR stream.
    private static String decodeText(String encoded, int adjust) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        synchronized (StringCipher.lock) {
            char[] output = StringCipher.transform(key, chars, adjust);
            StringCipher.position = 4;
            // From index 4 on, each character is XORed with one of the first four characters,
            // chosen by position % 4, and with (position - 4) * key narrowed to a char. For
            // example, position 6 uses output[2] and 2 * key. Only the characters after the first
            // four are returned.
            while (StringCipher.position < output.length) {
                StringCipher.index = StringCipher.position - 4;
                int position = StringCipher.position;
                output[position] = (char) (output[position] ^ output[position % 4] ^ StringCipher.index * key);
                StringCipher.position++;
            }
            return new String(output, 4, output.length - 4);
        }
    }

    @Override
    public void run() {
        int step = phase + 79;
        sequence = step % 128;
        int parity = step % 2;
        Logger.logDebug(decodeText("", -1 - TextUtils.lastIndexOf("", '0')).intern(),
                decodeText("", KeyEvent.getDeadChar(0, 0)).intern());
        this.owner.callback.onError(this.error);
        int nextStep = sequence + 35;
        phase = nextStep % 128;
        int nextParity = nextStep % 2;
    }
}
