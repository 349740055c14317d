package util.h.xy.token;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.SecureRandom;

import errors.BillingException;

import util.h.xy.annotations.Exported;
import util.app.AppContextHolder;
import util.codec.ByteUtils;
import util.client.Loader;
import sdkerror.SdkException;
import util.client.Settings2;
import util.device.ByteCodec;
import util.ffi.bindings.ApduDecryptor;
import util.ffi.bindings.ConstantTable;
import util.h.xy.loader.Registry;
import util.core.text.decode.DecodeState3;

/**
 * Combines the native engine response with several environment checks into
 * status values.
 */
public final class TokenProvider {

    /** Never instantiate this class. */
    private TokenProvider() {}

    /**
     * Computes a status byte by folding the results of the engine response and
     * the environment checks into it with {@link ByteUtils#mix}.
     */
    @Exported
    public static byte computeByte() throws BillingException {
        try {
            byte result;
            if (isProbed()) {
                int s = counter + 93;
                state = s % 128;
                if (s % 2 != 0) {
                    result = ByteUtils.mix((byte) 0, 45);
                } else {
                    result = ByteUtils.mix((byte) 0, 7);
                }
            } else {
                result = 0;
            }

            byte[] deviceKey = ByteCodec.encode(ConstantTable.key);
            byte[] nonce = new byte[131];
            int s2 = state + 69;
            counter = s2 % 128;
            int o2 = s2 % 2;
            SecureRandom random;
            try {
                byte[] seedHex = TokenProvider.data;
                random = (SecureRandom) Class.forName(decryptLiteral((byte) seedHex[7], (byte) -seedHex[57], (byte) seedHex[7])).getDeclaredConstructor(null).newInstance(null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            random.nextBytes(nonce);
            byte[] tokenBlob = new byte[128];
            byte[] extra = new byte[3];
            byte[] engineOutput = ApduDecryptor.engine.transform(nonce);
            if (Registry.getInstance().resolveCode(engineOutput[0]) == -91) {
                byte[] tokenData = new byte[131];
                for (int i = 0; i < 131; i++) {
                    tokenData[i] = engineOutput[i + 1];
                }
                for (int i = 0; i < 131; i++) {
                    tokenData[i] = (byte) (tokenData[i] ^ deviceKey[i]);
                    tokenData[i] = (byte) (tokenData[i] ^ nonce[i]);
                }
                for (int i = 0; i < 128; i++) {
                    tokenBlob[i] = tokenData[i];
                }
                for (int i = 0; i < 3; i++) {
                    extra[i] = tokenData[i + 128];
                }
            } else {
                result = ByteUtils.mix(result, 6);
            }

            int s3 = state + 35;
            int s4 = s3 % 128;
            counter = s4;
            int o3 = s3 % 2;
            check: {
                if (extra[0] == 0 && extra[1] == 0) {
                    int s5 = s4 + 63;
                    state = s5 % 128;
                    if (s5 % 2 != 0 ? extra[5] == 0 : extra[2] == 0) {
                        break check;
                    }
                }
                s4 += 75;
                int s6 = s4 % 128;
                state = s6;
                int o4 = s4 % 2;
                int s7 = s6 + 1;
                counter = s7 % 128;
                if ((s7 % 2 == 0 ? extra[1] >= 0 : extra[0] >= 0) && extra[1] >= 0 && extra[2] >= 0
                        && extra[0] != extra[1] && extra[1] != extra[2] && extra[0] != extra[2]) {
                    byte first = tokenBlob[extra[0]];
                    byte second = tokenBlob[extra[1]];
                    byte third = tokenBlob[extra[2]];
                    if (first < second) {
                        s6 += 53;
                        int s8 = s6 % 128;
                        counter = s8;
                        if (s6 % 2 == 0) {
                            throw null;
                        }
                        if (first >= 0 && first <= 100 && second >= 0 && second <= 100 && third >= 0) {
                            s8 += 117;
                            int s9 = s8 % 128;
                            state = s9;
                            int o5 = s8 % 2;
                            if (third <= 100) {
                                s9 += 35;
                                int s10 = s9 % 128;
                                counter = s10;
                                int o6 = s9 % 2;
                                if (third < first) {
                                    s10 += 51;
                                    state = s10 % 128;
                                    if (s10 % 2 != 0) {
                                        result = ByteUtils.mix(result, 1);
                                    } else {
                                        result = ByteUtils.mix(result, 6);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (isDisabled()) {
                result = ByteUtils.mix((byte) result, (int) 5);
            }

            if (!isNetworkConnected()) {
                result = ByteUtils.mix((byte) result, (int) 3);
            }

            if (checkFlag()) {
                result = ByteUtils.mix((byte) result, (int) 2);
            }

            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Returns {@code true} when the settings loaded for the current context report type 64. */
    @Exported
    public static boolean checkFlag() {
        Loader loader = new Loader();
        boolean flag = false;
        int type;
        int marker;
        try {
            Settings2 settings = (Settings2) loader.load(getContext(), 1048704);
            type = settings.type;
            marker = type == 128 ? 7 : 10;
        } catch (SdkException e) {
            e.getDetails();
            return flag;
        }
        if (marker != 7) {
            if (type == 64) {
                flag = true;
            }
        } else {
            int base = state;
            int s = base + 9;
            counter = s % 128;
            int o = s % 2;
            int s2 = base + 51;
            counter = s2 % 128;
            int o2 = s2 % 2;
        }
        int s3 = state + 37;
        counter = s3 % 128;
        int o3 = s3 % 2;
        return flag;
    }

    /**
     * Resolves a class and a static method reflectively and returns the
     * method's boolean result.
     */
    @Exported
    private static boolean isProbed() {
        try {
            int s = state + 111;
            int s2 = counter = s % 128;
            int o = s % 2;
            int s3 = s2 + 61;
            state = s3 % 128;
            int o2 = s3 % 2;
            boolean probed;
            int marker;
            try {
                byte[] seedHex = TokenProvider.data;
                byte first = seedHex[40];
                probed = true;
                Class<?> type = Class.forName(decryptLiteral((byte) (first - 1), (byte) seedHex[7], (byte) seedHex[40]));
                byte nameSeed = (byte) -seedHex[11];
                marker = !((Boolean) type.getMethod(decryptLiteral(nameSeed, (byte) (nameSeed | 42), (byte) seedHex[44]), null).invoke(null, null)).booleanValue() ? 41 : 83;
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            if (marker != 83) {
                int s4 = counter + 113;
                state = s4 % 128;
                int o3 = s4 % 2;
                probed = false;
            }
            return probed;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Always returns {@code false}. */
    @Exported
    private static boolean isDisabled() {
        int s = state + 89;
        int s2 = counter = s % 128;
        int o = s % 2;
        int s3 = s2 + 111;
        state = s3 % 128;
        int o2 = s3 % 2;
        return false;
    }

    /** Returns {@code true} when the device has a usable network connection. */
    private static boolean isNetworkConnected() {
        int s = counter + 61;
        state = s % 128;
        int o = s % 2;
        Context context = getContext();
        int[] params = {};
        boolean connected = true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(decode(true, params, "").intern());
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            int s2 = counter + 55;
            state = s2 % 128;
            int o2 = s2 % 2;
        } else {
            connected = false;
        }
        return connected;
    }

    // ── Token generation ────────────────────────────────────────────────

    /**
     * Builds a two-byte status from the engine response and the environment
     * checks and returns it encoded by {@link ByteCodec}.
     */
    @Exported
    public static String buildToken() throws BillingException {
        try {
            int s = counter + 123;
            state = s % 128;
            int o = s % 2;
            byte[] deviceKey = ByteCodec.encode(ConstantTable.key);
            byte[] nonce = new byte[131];
            int s2 = state + 107;
            counter = s2 % 128;
            int o2 = s2 % 2;
            SecureRandom random;
            try {
                byte[] seedHex = TokenProvider.data;
                random = (SecureRandom) Class.forName(decryptLiteral((byte) seedHex[7], (byte) -seedHex[57], (byte) seedHex[7])).getDeclaredConstructor(null).newInstance(null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            random.nextBytes(nonce);
            byte[] tokenBlob = new byte[128];
            byte[] extra = new byte[3];
            byte[] engineOutput = ApduDecryptor.engine.transform(nonce);
            byte errors;
            if (Registry.getInstance().resolveCode(engineOutput[0]) == -91) {
                byte[] tokenData = new byte[131];
                for (int i = 0; i < 131; i++) {
                    tokenData[i] = engineOutput[i + 1];
                }
                for (int i = 0; i < 131; i++) {
                    tokenData[i] = (byte) (tokenData[i] ^ deviceKey[i]);
                    tokenData[i] = (byte) (tokenData[i] ^ nonce[i]);
                }
                for (int i = 0; i < 128; i++) {
                    tokenBlob[i] = tokenData[i];
                }
                for (int i = 0; i < 3; i++) {
                    extra[i] = tokenData[i + 128];
                }
                errors = 0;
            } else {
                errors = (byte) 1;
            }

            check: {
                if (extra[0] == 0 && extra[1] == 0) {
                    int s3 = counter + 39;
                    state = s3 % 128;
                    int o3 = s3 % 2;
                    if (extra[2] == 0) {
                        break check;
                    }
                }
                if (extra[0] >= 0 && extra[1] >= 0) {
                    int s4 = counter + 75;
                    int s5 = s4 % 128;
                    state = s5;
                    if ((s4 % 2 != 0 ? extra[5] >= 0 : extra[2] >= 0) && extra[0] != extra[1]
                            && extra[1] != extra[2] && extra[0] != extra[2]) {
                        byte first = tokenBlob[extra[0]];
                        byte second = tokenBlob[extra[1]];
                        byte third = tokenBlob[extra[2]];
                        if (first < second && first >= 0) {
                            int s6 = s5 + 59;
                            counter = s6 % 128;
                            if ((s6 % 2 != 0 ? first <= 100 : first <= 92)
                                    && second >= 0 && second <= 100 && third >= 0) {
                                s5 += 103;
                                counter = s5 % 128;
                                int o4 = s5 % 2;
                                if (third <= 100 && third < first) {
                                    errors = (byte) (errors | 1);
                                }
                            }
                        }
                    }
                }
            }

            byte[] checksum = ApduDecryptor.engine.checksum(new byte[]{0});
            if (checksum[0] == 1) {
                errors = (byte) (errors | 2);
            }

            byte flags = (byte) (isProbed() ? 2 : 0);
            if (checkFlag()) {
                flags = (byte) (flags | 4);
            }

            return ByteCodec.encode(new byte[]{errors, flags});
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // ── Helpers ─────────────────────────────────────────────────────────

    /** Retrieves the {@link Context} from the application holder. */
    private static Context getContext() {
        int s = counter + 21;
        state = s % 128;
        Context context;
        if (s % 2 != 0) {
            context = AppContextHolder.getInstance().getContext();
            int i = 50 / 0;
        } else {
            context = AppContextHolder.getInstance().getContext();
        }
        int s2 = counter + 63;
        state = s2 % 128;
        int o = s2 % 2;
        return context;
    }

    // ── String decoding ─────────────────────────────────────────────────
    //
    // Strings used above are kept encoded in charTable and data and are
    // decoded at runtime by the helpers below.

    /**
     * Builds a string from a slice of {@code charTable}: the characters are
     * combined with the bits of {@code source}, rotated, optionally reversed
     * and finally shifted down, as selected by {@code params}.
     */
    private static String decode(boolean reverse, int[] params, String source) {
        try {
            byte[] sourceBytes;
            sourceBytes = source != null ? source.getBytes("ISO-8859-1") : null;
            synchronized (DecodeState3.lock) {
                int pos = params[0] + 0;
                int len = params[1] + 0;
                int splitPoint = params[2];
                int shiftAmount = params[3];

                char[] buffer = charTable;
                char[] chars = new char[len];
                System.arraycopy(buffer, pos, chars, 0, len);

                if (sourceBytes != null) {
                    char[] result = new char[len];
                    DecodeState3.index = 0;
                    char lastChar = '\u0000';
                    while (DecodeState3.index < len) {
                        if (sourceBytes[DecodeState3.index] == 1) {
                            result[DecodeState3.index] = (char) (chars[DecodeState3.index] * 2 + 1 - lastChar);
                        } else {
                            result[DecodeState3.index] = (char) (chars[DecodeState3.index] * 2 - lastChar);
                        }
                        lastChar = result[DecodeState3.index];
                        DecodeState3.index++;
                    }
                    chars = result;
                }

                if (shiftAmount > 0) {
                    char[] rotated = new char[len];
                    System.arraycopy(chars, 0, rotated, 0, len);
                    int rotateStart = len - shiftAmount;
                    System.arraycopy(rotated, 0, chars, rotateStart, shiftAmount);
                    System.arraycopy(rotated, shiftAmount, chars, 0, rotateStart);
                }

                if (reverse) {
                    char[] mirrored = new char[len];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < len) {
                        mirrored[DecodeState3.index] = chars[len - DecodeState3.index++ - 1];
                    }
                    chars = mirrored;
                }

                if (splitPoint > 0) {
                    DecodeState3.index = 0;
                    while (DecodeState3.index < len) {
                        chars[DecodeState3.index] = (char) (chars[DecodeState3.index] - params[2]);
                        DecodeState3.index++;
                    }
                }

                return new String(chars);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Scratch values that feed into several of the branch decisions above.
    private static int state;
    private static int counter = 1;

    /** Initialises the data array used by the string decryptor. */
    static void initData() {
        int s = state + 113;
        counter = s % 128;
        int o = s % 2;
        data = new byte[]{};
        ZERO = 86;
        int s2 = state + 51;
        counter = s2 % 128;
        int o2 = s2 % 2;
    }

    /** Initialises the character table used by the string decoder. */
    static void initChars() {
        charTable = new char[]{};
    }

    /** Decrypts a single obfuscated literal using the {@code data} array. */
    private static String decryptLiteral(byte offset, int extra, short base) {
        int s = state + 1;
        counter = s % 128;
        int o = s % 2;
        int index = 106 - offset;
        int index2 = 46 - extra;
        byte[] data = TokenProvider.data;
        int length = 26 - base;
        byte[] output = new byte[length];
        int i = 0;
        if ((data == null ? 0 : 1) != 0) {
            i = 0;
        } else {
            s = counter + 89;
            state = s % 128;
            int o3 = s % 2;
            index = length + (-index) - 3;
            i = 0;
        }
        while (true) {
            output[i] = (byte) index;
            i++;
            if (i == length) {
                return new String(output, 0);
            }
            index2++;
            index = index + (-data[index2]) - 3;
        }
    }

    /** Rethrows {@code thrown} without requiring it to be declared. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final String className;
    private static char[] charTable;
    public static byte[] data = null;
    public static int ZERO = 0;

    static {
        initData();
        initChars();
        className = TokenProvider.class.getName();
        int s = state + 31;
        counter = s % 128;
        if ((s % 2 == 0 ? 'D' : '\f') == 'D') {
            int i = 65 / 0;
        }
    }
}
