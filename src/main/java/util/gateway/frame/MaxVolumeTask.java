/*
 * Notifies a LoaderTask's target. run logs two strings decoded from the static char table, then
 * calls complete on the owner's target with the owner's callback. decodeChars builds each
 * character independently from one table slot. Its loop index lives in CharDecodeState and is
 * guarded by that class's lock.
 */
package util.gateway.frame;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import util.logging.Logger;
import util.core.text.decode.CharDecodeState;

final class MaxVolumeTask implements Runnable {
    private static long key = -3635201574592041150L;
    // Opaque-predicate counters
    private static int sequence = 1;
    private static int phase;
    private static char[] table = {};
    final LoaderTask owner;

    MaxVolumeTask(LoaderTask owner) {
        this.owner = owner;
    }

    // Decodes an obfuscated string from the character table.
    private static String decodeChars(int length, int offset, char mask) {
        char[] buffer;
        synchronized (CharDecodeState.lock) {
            buffer = new char[length];
            CharDecodeState.index = 0;
            while (CharDecodeState.index < length) {
                int position = CharDecodeState.index;
                // Character i is table[offset + i] XOR i * key XOR mask, narrowed to a char. At i
                // = 0 the key term vanishes, so the first character is just table[offset] XOR
                // mask.
                buffer[position] = (char) (table[offset + position] ^ position * key ^ mask);
                CharDecodeState.index = position + 1;
            }
        }
        return new String(buffer);
    }

    @Override
    public void run() {
        int step = sequence + 87;
        phase = step % 128;
        int parity = step % 2;
        float maxVolume = AudioTrack.getMaxVolume();
        // Length is the sign of the maximum volume plus 3, so a positive value gives 4. The mask
        // below is likewise 4935 plus the sign of the global action key timeout.
        int length = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 3;
        int offset = -1 - android.os.Process.getGidForName("");
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Logger.logDebug(decodeChars(length, offset,
                (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 4935)).intern(),
                decodeChars(ImageFormat.getBitsPerPixel(0) + 17, 52 - AndroidCharacter.getMirror('0'),
                (char) TextUtils.indexOf("", "", 0)).intern());
        this.owner.target.complete(this.owner.callback);
        int nextStep = phase + 17;
        sequence = nextStep % 128;
        int nextParity = nextStep % 2;
    }
}
