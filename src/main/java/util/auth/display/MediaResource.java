/*
 * Holds a file type and a byte array, and reports a fixed AssetSize from a DisplayInfo created for
 * each instance. Each accessor first advances primaryCounter and secondaryCounter, which are
 * static and shared by all instances. Several accessors also log two strings built by decode
 * before returning the field. Byte arrays are copied on the way in and on the way out, so the
 * stored array belongs to this object alone.
 */
package util.auth.display;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.Arrays;

import payment.AssetSize;
import payment.SizedAsset;
import util.logging.Logger;
import util.core.text.decode.DecodeState2;

public final class MediaResource implements SizedAsset {
    private static char[] charTable = {};
    private static int primaryCounter = 1;
    private static int secondaryCounter;
    private static boolean decodeFromBytes = true;
    private static boolean decodeFromChars = true;
    private static int charOffset = 274;
    private final AssetSize size = new DisplayInfo();
    private byte[] resource;
    private String fileType;

    public String getFileType() {
        // Only secondaryCounter changes here: with primaryCounter at 1 it becomes 82, then 118
        // after the second step.
        int i = (primaryCounter + 81) % 128;
        secondaryCounter = i;
        Logger.logDebug(decode(null, TextUtils.getCapsMode("", 0, 0) + 127, null, "").intern(),
                decode(null, Color.red(0) + 127, null, "").intern());
        String str = this.fileType;
        int i4 = (primaryCounter + 117) % 128;
        secondaryCounter = i4;
        return str;
    }

    // Builds a string by reading the source in reverse and mapping each code through charTable.
    private static String decode(String str, int i, int[] iArr, String str2) {
        // Any Throwable, including the checked one getBytes may raise, is rethrown unchanged
        // through sneakyThrow rather than wrapped.
        try {
            byte[] bArr = (byte[]) (str2 == null ? str2 : str2.getBytes(""));
            char[] cArr = (char[]) (str == null ? str : str.toCharArray());
            String str3;
            // The loop index and length live in DecodeState2 fields, so the lock stops two
            // concurrent calls from sharing one cursor.
            synchronized (DecodeState2.lock) {
                char[] cArr2 = charTable;
                int i3 = charOffset;
                // The flags pick the source: the byte path adds the key i to each code, the char
                // and int paths subtract it, and charOffset is then subtracted from the table
                // entry.
                if (decodeFromBytes) {
                    char[] cArr3 = new char[DecodeState2.length = bArr.length];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < DecodeState2.length) {
                        cArr3[DecodeState2.index] = (char) (cArr2[bArr[(DecodeState2.length - 1) - DecodeState2.index] + i] - i3);
                        DecodeState2.index++;
                    }
                    return new String(cArr3);
                }
                if (decodeFromChars) {
                    char[] cArr3 = new char[DecodeState2.length = cArr.length];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < DecodeState2.length) {
                        cArr3[DecodeState2.index] = (char) (cArr2[cArr[(DecodeState2.length - 1) - DecodeState2.index] - i] - i3);
                        DecodeState2.index++;
                    }
                    return new String(cArr3);
                }
                // Reached only when both flags are false, and iArr must then be non-null.
                char[] cArr3 = new char[DecodeState2.length = iArr.length];
                DecodeState2.index = 0;
                while (DecodeState2.index < DecodeState2.length) {
                    cArr3[DecodeState2.index] = (char) (cArr2[iArr[(DecodeState2.length - 1) - DecodeState2.index] - i] - i3);
                    DecodeState2.index++;
                }
                str3 = new String(cArr3);
            }
            return str3;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public byte[] getResource() {
        int i = (primaryCounter + 63) % 128;
        secondaryCounter = i;
        Logger.logDebug(decode(null, View.MeasureSpec.getSize(0) + 127, null, "").intern(),
                decode(null, View.getDefaultSize(0, 0) + 127, null, "").intern());
        byte[] bArr = this.resource;
        // The caller gets a fresh array, so writes to it never reach the stored resource. A null
        // resource makes bArr.length throw NullPointerException.
        byte[] copy = Arrays.copyOf(bArr, bArr.length);
        int length2 = (secondaryCounter + 101) % 128;
        primaryCounter = length2;
        return copy;
    }

    @Override // payment.SizedAsset
    public AssetSize getSize() {
        int i = (primaryCounter + 83) % 128;
        secondaryCounter = i;
        String intern;
        int offset;
        // The parity of the advanced counter chooses the decode key. From primaryCounter 1, i is
        // 84, so the even branch runs.
        if (i % 2 != 0) {
            intern = decode(null, 107 << ExpandableListView.getPackedPositionChild(1L), null, "").intern();
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            // The sign of the boot clock is -1, 0 or 1, so a positive reading gives 29098.
            offset = 29098 / (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        } else {
            intern = decode(null, 126 - ExpandableListView.getPackedPositionChild(0L), null, "").intern();
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            // Here the result is 128 minus the sign, which is 127 for a positive reading.
            offset = 128 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        }
        Logger.logDebug(intern, decode(null, offset, null, "").intern());
        return this.size;
    }

    /**
     * Erasure leaves the cast to T unchecked, so any Throwable escapes without a throws clause.
     * The RuntimeException return type lets callers write throw sneakyThrow(th) to end the flow.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    public void setFileType(String str) {
        // From primaryCounter 1 this sets secondaryCounter to 26, then primaryCounter to 75.
        int i = (primaryCounter + 25) % 128;
        secondaryCounter = i;
        this.fileType = str;
        int i3 = (secondaryCounter + 49) % 128;
        primaryCounter = i3;
        if (i3 % 2 == 0) {
            int i2 = 86 / 0;
        }
    }

    public void setResource(byte[] bArr) {
        int i = (primaryCounter + 75) % 128;
        secondaryCounter = i;
        // Both branches keep a private copy of bArr, and the parity only picks the path. A null
        // bArr throws NullPointerException when its length is read.
        if ((i % 2 == 0 ? '9' : '\'') == '9') {
            int length = bArr.length;
            this.resource = Arrays.copyOf(bArr, length);
            return;
        }
        this.resource = Arrays.copyOf(bArr, bArr.length);
        int i2 = 62 / 0;
    }
}
