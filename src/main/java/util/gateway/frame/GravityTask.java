/*
 * Delivers a successful card load. run writes a debug log entry made of two strings decoded from
 * the static tables, then hands the collection to the owning CollectTask's callback through
 * onSuccess. decodeWide rebuilds each string from a start character followed by a run of table
 * deltas. It holds DecodeContext's lock because the scratch fields it uses are static and shared.
 */
package util.gateway.frame;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Collection;

import util.logging.Logger;
import util.core.text.decode.DecodeContext;

final class GravityTask implements Runnable {
    // Opaque-predicate counters
    private static int sequence = 1;
    private static int phase;
    private static int keyA = -743132201;
    private static int keyB = -984904084;
    private static int offset = 7;
    private static short[] shortTable;
    private static byte[] byteTable = {};
    final CollectTask owner;
    final Collection collection;

    GravityTask(CollectTask owner, Collection collection) {
        this.owner = owner;
        this.collection = collection;
    }

    // Decodes an obfuscated string by walking the table backwards and summing deltas.
    private static String decodeWide(short delta, int length, byte mask, int start, int seed) {
        String result;
        synchronized (DecodeContext.lock) {
            StringBuilder builder = new StringBuilder();
            // The character count is length plus the static offset 7. Only a sum of exactly -1, as
            // from length -8, means the count is read from the table at keyA + start instead, with
            // the offset added again.
            int shift = offset;
            int count = length + shift;
            boolean lengthInTable = count == -1;
            if (lengthInTable) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    count = (byte) (bytes[keyA + start] + shift);
                } else {
                    count = (short) (shortTable[keyA + start] + shift);
                }
            }
            // A count of zero or less gives an empty string without reading any deltas.
            if (count > 0) {
                // Deltas are read backwards, starting from the last slot of the entry. When the
                // length came from the table, the extra 1 moves the window past that length slot.
                DecodeContext.pointer = start + count - 2 + keyA + (lengthInTable ? 1 : 0);
                // The first character is seed + keyB narrowed to a char. Each later character is
                // the previous one plus the table value, shifted by delta, narrowed, and XORed
                // with mask, so every character depends on all earlier ones.
                builder.append(DecodeContext.current = (char) (seed + keyB));
                DecodeContext.previous = DecodeContext.current;
                DecodeContext.step = 1;
                while (DecodeContext.step < count) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        // Worked example: with previous 'A' (65), value 3, delta 0 and mask 0, the
                        // next character is 68, 'D'.
                        byte value = bytes[DecodeContext.pointer--];
                        DecodeContext.current = (char) (DecodeContext.previous + ((byte) (value + delta) ^ mask));
                    } else {
                        short value = shortTable[DecodeContext.pointer--];
                        DecodeContext.current = (char) (DecodeContext.previous + ((short) (value + delta) ^ mask));
                    }
                    builder.append(DecodeContext.current);
                    DecodeContext.previous = DecodeContext.current;
                    DecodeContext.step++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    @Override
    public void run() {
        int step = sequence + 121;
        phase = step % 128;
        int parity = step % 2;
        short delta = (short) (-38 - KeyEvent.normalizeMetaState(0));
        int length = Gravity.getAbsoluteGravity(0, 0) - 3;
        float pointLength = PointF.length(0.0F, 0.0F);
        // Each argument combines a framework call on a fixed input with a constant. Both decoded
        // strings are interned and logged before the callback runs.
        Logger.logDebug(decodeWide(delta, length, (byte) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                743132200 - ExpandableListView.getPackedPositionChild(0L),
                (ViewConfiguration.getScrollBarSize() >> 8) + 984904160).intern(),
                decodeWide((short) (View.resolveSize(0, 0) - 20), -16777210 - Color.rgb(0, 0, 0), (byte) Color.alpha(0),
                743132204 - View.MeasureSpec.makeMeasureSpec(0, 0), TextUtils.indexOf("", "") + 984904152).intern());
        // onSuccess receives the same collection that CollectTask loaded, unchanged.
        this.owner.callback.onSuccess(this.collection);
        int nextStep = phase + 23;
        sequence = nextStep % 128;
        int nextParity = nextStep % 2;
    }
}
