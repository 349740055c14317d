/*
 * Supplies random bytes for CipherService by forwarding fillRandom to a delegate that must be a
 * java.util.Random, created reflectively from a class name that decodeName rebuilds out of
 * encodedName. The static initializer first loads the tables that decodeChars reads for the
 * failure message. Construction failures, including an exception thrown inside the reflected
 * constructor, leave as the underlying throwable, passed unchecked through rethrow.
 */
package util.device2;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Random;

import util.core.device.base.CryptoException;
import util.core.device.source.CipherService;
import util.core.text.cipher.DecodeContext;

/**
 * 通过委托的{@link Random}实例提供随机字节。
 * <p/>
 * 委托实例的类名在运行时解码后通过反射创建
 */
public final class RandomBytes implements CipherService {

    public static final int nameKey;
    
    /**
     * 公共加密名称：
     */
    public static final byte[] encodedName;
    private static int shortDelta;
    private static byte[] byteTable;
    private static short[] shortTable;
    private static int slotA = 1;
    private static int slotB;
    private static int tableOffset;
    private static int tableLen;
    /**
     * fillRandom casts this to Random, so a delegate of another class surfaces as a
     * CryptoException on first use rather than at construction.
     */
    private final Object delegate;

    static {
        initTables();
        encodedName = new byte[]{122, 102, 62, -73, 6, -24, 18, 48, -72, 11, -1, -21, 0, 6, -14, -8, 72, -40, -21, -1, -21, 0, 10, 16, -18, -16, 7, -14, -1};
        nameKey = 238;
        int i = slotA + 51;
        slotB = i % 128;
        int i2 = i % 2;
    }

    /**
     * 默认构造函数。
     */
    public RandomBytes() {
        try {
            Object obj;
            try {
                // encodedName[12] is 0, so decodeName receives 0 for all three arguments.
                byte b = encodedName[12];
                byte b1 = b;
                Class<?> cls = Class.forName(decodeName(b, b1, b1));
                obj = cls.getDeclaredConstructor((Class[]) null).newInstance((Object[]) null);
            } catch (Throwable e) {
                // Reflective construction wraps a constructor's own exception, so its cause is
                // thrown in place of the wrapper.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            this.delegate = obj;
        } catch (Throwable th) {
            // rethrow lets a checked throwable leave this constructor undeclared by casting it to
            // an inferred unchecked type.
            throw rethrow(th);
        }
    }



    private static String decodeChars(short s, int i, byte b, int i2, int i3) {
        String str;
        synchronized (DecodeContext.lock) {
            StringBuilder sb = new StringBuilder();
            int i4 = tableLen;
            int i5 = i4 + i;
            // a length of -1 means the real length is read from the table
            boolean z = i5 == -1;
            if (z) {
                byte[] bArr = byteTable;
                if (bArr != null) {
                    i5 = (byte) (bArr[tableOffset + i2] + i4);
                } else {
                    i5 = (short) (shortTable[tableOffset + i2] + i4);
                }
            }
            if (i5 > 0) {
                // Reading starts at the slice's last entry and walks backwards; with the arguments
                // from fillRandom, tableOffset + i2 is 0 and i5 is 49 + 6 = 55, so index starts at
                // 53 and the 54 further chars use byteTable[53] down to byteTable[0].
                DecodeContext.index = ((i5 - 2) + i2) + tableOffset + (z ? 1 : 0);
                DecodeContext.current = (char) (i3 + shortDelta);
                sb.append(DecodeContext.current);
                DecodeContext.previous = DecodeContext.current;
                DecodeContext.count = 1;
                while (true) {
                    int i6 = DecodeContext.count;
                    if (i6 >= i5) {
                        break;
                    }
                    byte[] bArr2 = byteTable;
                    if (bArr2 != null) {
                        byte b1 = bArr2[DecodeContext.index--];
                        // Each char is the previous one plus the table entry shifted by s and
                        // xored with b, so one changed entry alters every char after it.
                        DecodeContext.current = (char) (DecodeContext.previous + ((byte) (b1 + s) ^ b));
                    } else {
                        short s2 = shortTable[DecodeContext.index--];
                        DecodeContext.current = (char) (DecodeContext.previous + ((short) (s2 + s) ^ b));
                    }
                    sb.append(DecodeContext.current);
                    DecodeContext.previous = DecodeContext.current;
                    DecodeContext.count = i6 + 1;
                }
            }
            str = sb.toString();
        }
        return str;
    }

    /**
     * 用随机字节填充指定数组。
     *
     * @param bArr byte[]
     * @throws CryptoException 委托实例填充失败时
     */
    @Override
    public void fillRandom(byte[] bArr) throws CryptoException {
        int i = slotB + 107;
        slotA = i % 128;
        int i1 = i % 2;
        try {
            ((Random) this.delegate).nextBytes(bArr);
        } catch (Exception e) {
            // The caught exception is not attached; i evaluates to 6, b to 103, and i2 to
            // -16777216 - 246316615 = -263093831, which cancels tableOffset.
            throw new CryptoException(decodeChars((short) (ViewConfiguration.getFadingEdgeLength() >> 16), 6 - View.MeasureSpec.getMode(0), (byte) (ExpandableListView.getPackedPositionType(0) + 103), Color.rgb(0, 0, 0) - 246316615, 810588581 - (KeyEvent.getMaxKeyCode() >> 16)).intern());
        }
        int i2 = slotB + 103;
        slotA = i2 % 128;
        int i3 = i2 % 2;
    }

    static void initTables() {
        shortDelta = -810588512;
        tableOffset = 263093831;
        tableLen = 49;
        byteTable = new byte[]{-89, -104, 97, -110, 116, -118, 97, 110, -97, 111, -98, -101, 100, 67, 78, -44, -103, 108, -111, 106, 104, 85, -36, -108, -102, 117, -103, 117, 84, -53, 111, -112, 115, -100, 102, 70, 67, -34, -98, 98, -111, -103, 50, -36, -98, 100, 102, -106, 48, -55, 100, -102, 103, 74, 0};
    }

    private static String decodeName(byte b, short s, short s2) {
        int i0 = slotB + 95;
        slotA = i0 % 128;
        int i01 = i0 % 2;
        // With all three arguments 0, reading starts at encodedName[4], the first byte is 106 and
        // the result is 26 bytes long.
        int i = (s2 * 3) + 4;
        int i2 = (b * 3) + 106;
        int i3 = 26 - (s * 3);
        byte[] bArr = encodedName;
        byte[] bArr2 = new byte[i3];
        int i4;
        if ((bArr == null ? 26 : 78) != 26) {
            i4 = 0;
        } else {
            i4 = 0;
            i++;
            i2 = i3 + -i2 - 3;
            int i5 = slotB + 111;
            slotA = i5 % 128;
            int i51 = i5 % 2;
        }
        while (true) {
            int i6 = i4 + 1;
            bArr2[i4] = (byte) i2;
            if (i6 == i3) {
                return new String(bArr2, 0);
            }
            byte b1 = bArr[i];
            i4 = i6;
            i++;
            // Each byte is the previous one minus the next encodedName entry minus 3, so indices 4
            // to 28 are read, 25 entries for the 25 bytes after the first.
            i2 = i2 + -b1 - 3;
            int i7 = slotB + 111;
            slotA = i7 % 128;
            int i8 = i7 % 2;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
