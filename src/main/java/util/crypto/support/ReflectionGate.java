/*
 * Reports the boolean returned by a static no-argument method reached by reflection. isSupported
 * delegates to invokeCheck, which builds the class and method names with decodeString from
 * ENCODED_DATA bytes, loads the class, invokes the method and unboxes its Boolean. Failures
 * surface unchecked, unwrapped to their cause when one exists. Both methods step the shared static
 * counters flowState and flowCounter.
 */
package util.crypto.support;

/**
 * Invokes a static boolean method that is looked up by reflection
 * and reports its result.
 */
@SuppressWarnings("ALL")
public final class ReflectionGate  {

    //region binaryconstants
    // Control-flow obfuscation counters.
    private static int flowState = 1;
    private static int flowCounter;
    public static final byte[] ENCODED_DATA = {};
    public static final int SIZE_LIMIT = 72;



    //endregion

    public static boolean isSupported() {
        int i = flowState;
        // (i & 57) + (i | 57) equals i + 57; with flowState 1, flowCounter becomes 58.
        int i2 = (i & 57) + (i | 57);
        flowCounter = i2 % 128;
        int i3 = i2 % 2;
        boolean invokeCheck = invokeCheck();
        int i4 = flowCounter;
        int i5 = i4 + 53;
        flowState = i5 % 128;
        int i6 = i5 % 2;
        return invokeCheck;
    }

    // Decodes a name from ENCODED_DATA; each byte is derived from the previous one.
    private static String decodeString(byte b, short s, int i) {
        // The first output byte is 105 - 8i; each later byte is the previous one minus the next
        // ENCODED_DATA byte (read from index 15b + 4 onward) minus 2, filling 3s + 16 bytes.
        int value = 105 - (i * 8);
        int i2 = (b * 15) + 4;
        int size = (s * 3) + 16;
        byte[] bArr = ENCODED_DATA;
        byte[] bArr2 = new byte[size];
        int length = size - 1;
        decode: {
            int delta;
            int i4;
            int i3;
            if (bArr == null) {
                delta = value;
                i4 = 0;
                i3 = length;
            } else {
                bArr2[0] = (byte) value;
                i4 = 1;
                if (0 == length) {
                    break decode;
                }
                delta = bArr[i2];
                i3 = value;
            }
            while (true) {
                i2++;
                int position = i4;
                i3 = i3 - delta - 2;
                bArr2[position] = (byte) i3;
                i4 = position + 1;
                if (position == length) {
                    break;
                }
                delta = bArr[i2];
            }
        }
        // This constructor makes each byte the low half of a char whose high half is zero.
        return new String(bArr2, 0);
    }

    private static boolean invokeCheck() {
        try {
            int i = flowState;
            int i2 = ((i ^ 41) + ((i & 41) << 1));
            flowCounter = i2 % 128;
            int i3 = i2 % 2;
            boolean booleanValue = ((Boolean) Class.forName(decodeString(ENCODED_DATA[26], (byte) ENCODED_DATA[26], (byte) ENCODED_DATA[7])).getMethod(decodeString(ENCODED_DATA[7], (byte) ENCODED_DATA[7], (byte) ENCODED_DATA[26]), null).invoke(null, null)).booleanValue();
            int i4 = flowState;
            int i5 = ((i4 | 55) << 1) - (i4 ^ 55);
            flowCounter = i5 % 128;
            if ((i5 % 2 != 0 ? 'B' : '\n') != 'B') {
                return booleanValue;
            }
            throw null;
        } catch (Throwable th) {
            // Reflective invoke wraps the called method's own exception, so its cause is rethrown
            // in preference.
            Throwable cause = th.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so checked throwables escape
        // undeclared; the return type lets callers write throw.
        throw (T) thrown;
    }
}
