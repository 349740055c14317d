package util.accessibility;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util.core.text.decode.CharDecodeState;

public final class StreamDecryptor {
    private static char[] charTable;
    private static int stateIndex;
    private static long tableSeed;
    public static int mode = 0;
    public static byte[] keyBuffer;
    private static final byte[] magicHeader;
    private static final byte[] saltBlock;
    private static final byte[] noncePart;
    private static final byte[] tagPart;
    private static final byte[] padPart;
    private static final byte[] keyPart;
    private static final byte[] ivPart;
    private static final byte[] dataPart;
    private static int callCounter;
    private final boolean usesFallback = false;

    static {
        callCounter = 1;
        keyBuffer = null;
        initCharTable();
        initKeyBuffer();
        magicHeader = new byte[]{0x1, 0x0};
        saltBlock = new byte[]{};
        noncePart = new byte[]{};
        tagPart = new byte[]{};
        padPart = new byte[]{};
        keyPart = new byte[]{};
        ivPart = new byte[]{};
        dataPart = new byte[]{};
        int next = stateIndex + 79;
        callCounter = next % 128;
    }

    private byte[] loadKeyPart() {
        try {
            int next = stateIndex + 31;
            callCounter = next % 128;
            byte[] buffer = new byte[688];
            String raw = decodeString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 688,
                    Gravity.getAbsoluteGravity(0, 0) + 5167, (char) (ViewConfiguration.getJumpTapTimeout() >> 16))
                    .intern();
            int charsetLength = 10 - TextUtils.indexOf("", "");
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            System.arraycopy(raw.getBytes(decodeString(charsetLength,
                    1061 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                    (char) (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern()), 0, buffer, 0, 688);
            next = stateIndex + 49;
            callCounter = next % 128;
            return buffer;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private byte[] concatBlocks() {
        int next = callCounter + 27;
        stateIndex = next % 128;
        byte[][] blocks = new byte[][] { loadIvPart(), loadNoncePart(), loadTagPart(), loadPadPart(), loadDataPart(), loadKeyPart() };
        int totalLen = 0;
        for (int i = 0; i < 6; i++) {
            totalLen = totalLen + blocks[i].length;
        }
        byte[] full = new byte[totalLen];
        int offset = 0;
        for (int i = 0; i < 6; i++) {
            next = callCounter + 77;
            stateIndex = next % 128;
            System.arraycopy(blocks[i], 0, full, offset, blocks[i].length);
            offset = offset + blocks[i].length;
        }
        return full;
    }

    private byte[] xorBytes(byte[] data, byte[] key) {
        int next = callCounter + 21;
        int state = next % 128;
        stateIndex = state;
        byte[] out;
        int i;
        if (next % 2 != 0) {
            out = new byte[data.length];
            i = 1;
        } else {
            out = new byte[data.length];
            i = 0;
        }
        state += 109;
        callCounter = state % 128;
        while (i < data.length) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
            i = i + 1;
        }
        return out;
    }

    private Key makeAesKey(byte[] rawKey) throws IllegalArgumentException {
        SecretKeySpec spec = new SecretKeySpec(rawKey,
                decodeString(View.resolveSize(0, 0) + 3, 23 - android.os.Process.getGidForName(""),
                (char) (57808 - TextUtils.getTrimmedLength(""))).intern());
        int next = callCounter + 45;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            return spec;
        }
        throw null;
    }

    private String decryptBytes(byte[] cipher, byte[] saltKey) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
            IllegalStateException, UnsupportedEncodingException, IllegalArgumentException {
        int next = stateIndex + 79;
        callCounter = next % 128;
        byte[] derivedKey = applyXor(keyPart, ivPart);
        byte[] aesKey = applyXor(saltBlock, noncePart);
        byte[] integritySource = aesDecrypt(cipher, aesKey, applyXor(tagPart, padPart));
        byte[] computedMac = null;
        String result;
        if (integritySource != null) {
            int check = callCounter + 49;
            stateIndex = check % 128;
            if (check % 2 != 0) {
                Arrays.equals(saltKey, computeMac(integritySource, derivedKey));
                throw null;
            }
            computedMac = computeMac(integritySource, derivedKey);
            if (!Arrays.equals(saltKey, computedMac)) {
                throw new IllegalStateException((String) null);
            }
            result = new String(integritySource,
                    decodeString((ViewConfiguration.getWindowTouchSlop() >> 8) + 4,
                    android.os.Process.getThreadPriority(0) + 20 >> 6, (char) TextUtils.getCapsMode("", 0, 0)).intern());
        } else {
            result = null;
        }
        wipe(derivedKey);
        wipe(aesKey);
        wipe(integritySource);
        wipe(computedMac);
        return result;
    }

    private byte[] loadDataPart() {
        try {
            int next = callCounter + 39;
            stateIndex = next % 128;
            byte[] buffer = new byte[1024];
            float length = PointF.length(0.0F, 0.0F);
            String raw = decodeString(1024 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                    (ViewConfiguration.getScrollBarSize() >> 8) + 4143, (char) KeyEvent.normalizeMetaState(0)).intern();
            int charsetLength = 10 - (ViewConfiguration.getEdgeSlop() >> 16);
            int charsetStart = 1061 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            long threadTime = SystemClock.currentThreadTimeMillis();
            System.arraycopy(raw.getBytes(decodeString(charsetLength, charsetStart,
                    (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1)).intern()),
                    0, buffer, 0, 1024);
            next = stateIndex + 107;
            callCounter = next % 128;
            return buffer;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String decrypt(InputStream input) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
            IllegalStateException, IOException, IllegalArgumentException {
        int next = callCounter + 111;
        stateIndex = next % 128;
        boolean odd = next % 2 != 0;
        final String plaintext = readStream(input);
        if (odd) {
            int trap = 11 / 0;
        }
        next = stateIndex + 91;
        callCounter = next % 128;
        return plaintext;
    }

    public String decryptBundled() throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
            IllegalStateException, UnsupportedEncodingException, IllegalArgumentException {
        int next = callCounter + 65;
        stateIndex = next % 128;
        String result = decryptBytes(concatBlocks(), dataPart);
        next = callCounter + 57;
        stateIndex = next % 128;
        return result;
    }

    // Overwrites key material once it is no longer needed.
    private void wipe(byte[] data) {
        int state = stateIndex;
        int next = state + 57;
        callCounter = next % 128;
        if (data != null && data.length > 0) {
            state += 35;
            callCounter = state % 128;
            if (state % 2 == 0) {
                Arrays.fill(data, (byte) 1);
            } else {
                Arrays.fill(data, (byte) 0);
            }
        }
    }

    private byte[] computeMac(byte[] payload, byte[] key) throws NoSuchAlgorithmException, InvalidKeyException {
        final SecretKeySpec hmacKey = new SecretKeySpec(key,
                decodeString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 10, 27 - TextUtils.indexOf("", "", 0, 0),
                (char) (12447 - TextUtils.getOffsetBefore("", 0))).intern());
        int nameLength = 9 - MotionEvent.axisFromString("");
        float complexToFloat = TypedValue.complexToFloat(0);
        Mac mac = Mac.getInstance(decodeString(nameLength, 27 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                (char) (ExpandableListView.getPackedPositionChild(0L) + 12448)).intern());
        mac.init(hmacKey);
        byte[] result = mac.doFinal(payload);
        int next = callCounter + 37;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            return result;
        }
        throw null;
    }

    // Runs the cipher through reflection: getInstance, init in decrypt mode, then doFinal.
    private byte[] aesDecrypt(byte[] cipherData, byte[] rawKey, byte[] iv) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException, IllegalArgumentException {
        try {
            final Key key = makeAesKey(rawKey);
            final IvParameterSpec spec = new IvParameterSpec(iv);
            int nameLength = 19 - TextUtils.lastIndexOf("", '0', 0);
            int nameStart = 4 - (ViewConfiguration.getTapTimeout() >> 16);
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            String transformation = decodeString(nameLength, nameStart,
                    (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)).intern();
            int next = callCounter + 17;
            stateIndex = next % 128;
            byte[] table;
            Object engine;
            try {
                Object[] args = {transformation};
                table = keyBuffer;
                byte classKey = table[20];
                Class<?> engineClass = Class.forName(decodeName(classKey, classKey, table[4]));
                byte methodKey = table[55];
                byte methodSeed = (byte) (methodKey | 0x23);
                engine = engineClass.getMethod(decodeName(methodKey, methodSeed, (byte) (methodSeed & 7)), String.class)
                        .invoke(null, args);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            next = callCounter + 33;
            stateIndex = next % 128;
            try {
                Object[] args = new Object[3];
                args[2] = spec;
                args[1] = key;
                args[0] = 2;
                byte classKey = table[20];
                Class<?> engineClass = Class.forName(decodeName(classKey, classKey, table[4]));
                String methodName = decodeName((byte) (table[53] - 1), (byte) -table[5], table[19]);
                Class<?>[] parameterTypes = new Class<?>[3];
                parameterTypes[0] = int.class;
                byte keyClassKey = table[14];
                parameterTypes[1] = Class.forName(decodeName(keyClassKey, (byte) (keyClassKey | 0x19), table[4]));
                parameterTypes[2] = AlgorithmParameterSpec.class;
                engineClass.getMethod(methodName, parameterTypes).invoke(engine, args);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            next = stateIndex + 17;
            callCounter = next % 128;
            try {
                Object[] args = {cipherData};
                byte classKey = table[20];
                return (byte[]) Class.forName(decodeName(classKey, classKey, table[4]))
                        .getMethod(decodeName((byte) (table[36] + 1), table[6], table[20]), byte[].class)
                        .invoke(engine, args);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private byte[] loadIvPart() {
        try {
            int next = callCounter + 99;
            stateIndex = next % 128;
            byte[] block = new byte[1024];
            String raw = decodeString(TextUtils.getOffsetBefore("", 0) + 1024, ImageFormat.getBitsPerPixel(0) + 38,
                    (char) (52164 - Color.green(0))).intern();
            int charsetLength = 10 - Color.blue(0);
            int charsetStart = (android.os.Process.myTid() >> 22) + 1061;
            float minVolume = AudioTrack.getMinVolume();
            System.arraycopy(raw.getBytes(decodeString(charsetLength, charsetStart,
                    (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern()), 0, block, 0, 1024);
            next = callCounter + 53;
            stateIndex = next % 128;
            if (next % 2 == 0) {
                return block;
            }
            throw null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private byte[] loadNoncePart() {
        try {
            int next = stateIndex + 29;
            callCounter = next % 128;
            byte[] block = new byte[1024];
            String raw = decodeString(1024 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                    (KeyEvent.getMaxKeyCode() >> 16) + 1071, (char) (18094 - TextUtils.getOffsetBefore("", 0))).intern();
            int charsetLength = 9 - ImageFormat.getBitsPerPixel(0);
            long cpuTime = android.os.Process.getElapsedCpuTime();
            System.arraycopy(raw.getBytes(decodeString(charsetLength, 1062 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1),
                    (char) (ViewConfiguration.getScrollBarSize() >> 8)).intern()), 0, block, 0, 1024);
            next = callCounter + 83;
            stateIndex = next % 128;
            if (next % 2 != 0) {
                int trap = 69 / 0;
            }
            return block;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Each char is the table entry XOR-ed with the running seed product and the key.
    private static String decodeString(int length, int offset, char key) {
        synchronized (CharDecodeState.lock) {
            char[] buf = new char[length];
            CharDecodeState.position = 0;
            while (true) {
                int index = CharDecodeState.position;
                if (index >= length) {
                    return new String(buf);
                }
                buf[index] = (char) (int) (charTable[offset + index] ^ index * tableSeed ^ key);
                index++;
                CharDecodeState.position = index;
            }
        }
    }

    private byte[] loadTagPart() {
        try {
            int next = callCounter + 21;
            stateIndex = next % 128;
            byte[] buffer = new byte[1024];
            String raw = decodeString((ViewConfiguration.getScrollBarSize() >> 8) + 1024,
                    KeyEvent.normalizeMetaState(0) + 2095, (char) ((android.os.Process.myTid() >> 22) + 12630)).intern();
            System.arraycopy(raw.getBytes(decodeString(Gravity.getAbsoluteGravity(0, 0) + 10,
                    1061 - View.MeasureSpec.getMode(0), (char) TextUtils.getOffsetBefore("", 0)).intern()),
                    0, buffer, 0, 1024);
            next = stateIndex + 39;
            callCounter = next % 128;
            if (next % 2 != 0) {
                return buffer;
            }
            throw null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private byte[] applyXor(byte[] data, byte[] key) {
        int next = callCounter + 53;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            return xorBytes(data, key);
        }
        xorBytes(data, key);
        throw null;
    }

    /**
     * Reads header, 32-byte MAC, 4-byte payload length, payload and 2-byte checksum,
     * verifies the checksum and decrypts the payload. The stream is closed in every case.
     */
    private String readStream(InputStream input) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
            IllegalStateException, IOException {
        try {
            int next = callCounter + 107;
            stateIndex = next % 128;
            Throwable failure;
            failed:
            {
                badHeader:
                {
                    byte[] header;
                    byte[] mac;
                    byte[] checksumBytes;
                    byte[] lengthBytes;
                    if (next % 2 != 0) {
                        byte[] expectedHeader = magicHeader;
                        header = new byte[expectedHeader.length];
                        mac = new byte[125];
                        checksumBytes = new byte[4];
                        lengthBytes = new byte[5];
                        try {
                            input.read(header);
                            if (!Arrays.equals(expectedHeader, header)) {
                                break badHeader;
                            }
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break failed;
                        }
                    } else {
                        byte[] expectedHeader = magicHeader;
                        header = new byte[expectedHeader.length];
                        mac = new byte[32];
                        checksumBytes = new byte[2];
                        lengthBytes = new byte[4];
                        try {
                            input.read(header);
                            if (!Arrays.equals(expectedHeader, header)) {
                                break badHeader;
                            }
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break failed;
                        }
                    }
                    String plaintext;
                    try {
                        if (input.read(mac) != 32) {
                            throw new IllegalStateException((String) null);
                        }
                        if (input.read(lengthBytes) != 4) {
                            throw new IllegalStateException((String) null);
                        }
                        int payloadLength = ByteBuffer.wrap(lengthBytes).getInt();
                        if (payloadLength < 0) {
                            throw new IllegalStateException((String) null);
                        }
                        byte[] payload = readPayload(input, payloadLength);
                        if (payload.length != payloadLength) {
                            throw new IllegalStateException((String) null);
                        }
                        if (input.read(checksumBytes) != 2) {
                            throw new IllegalStateException((String) null);
                        }
                        ByteBuffer buffer = ByteBuffer.allocate(magicHeader.length + 32 + 4 + payloadLength);
                        buffer.put(header);
                        buffer.put(mac);
                        buffer.put(lengthBytes);
                        buffer.put(payload);
                        if (ByteBuffer.wrap(checksumBytes).getShort() != checksum(buffer.array())) {
                            throw new IllegalStateException((String) null);
                        }
                        plaintext = decryptBytes(payload, mac);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    input.close();
                    int step = stateIndex + 5;
                    callCounter = step % 128;
                    step = stateIndex + 123;
                    callCounter = step % 128;
                    if (step % 2 != 0) {
                        return plaintext;
                    }
                    throw null;
                }
                failure = new IllegalStateException((String) null);
            }
            if (input != null) {
                input.close();
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Reads up to length bytes, growing the buffer only as data actually arrives.
    private static byte[] readPayload(InputStream input, int length) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] chunk = new byte[8192];
        int remaining = length;
        while (remaining > 0) {
            int count = input.read(chunk, 0, Math.min(chunk.length, remaining));
            if (count < 0) {
                break;
            }
            out.write(chunk, 0, count);
            remaining -= count;
        }
        return out.toByteArray();
    }

    // Fletcher-style 16-bit checksum over the framed data; -1 for null or empty input.
    private short checksum(byte[] buffer) {
        if (buffer != null) {
            int next = callCounter + 61;
            stateIndex = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            if (buffer.length != 0) {
                int len = buffer.length;
                short sumA = 255;
                short sumB = 255;
                int i = 0;
                while (len > 0) {
                    int step = stateIndex + 85;
                    callCounter = step % 128;
                    int tlen = 20;
                    if (step % 2 == 0 ? len <= 72 : len <= 20) {
                        tlen = len;
                    }
                    len -= tlen;
                    do {
                        sumA += buffer[i];
                        sumB += sumA;
                        i++;
                    } while (--tlen > 0);
                    sumA = (short) ((sumA & 0xff) + (sumA >> 8));
                    sumB = (short) ((sumB & 0xff) + (sumB >> 8));
                    step = callCounter + 79;
                    stateIndex = step % 128;
                }
                int last = callCounter + 117;
                stateIndex = last % 128;
                return (short) ((short) ((sumA & 0xff) + (sumA >> 8)) | (short) ((sumB & 0xff) + (sumB >> 8)) << 8);
            }
        }
        return -1;
    }

    private byte[] loadPadPart() {
        try {
            int next = callCounter + 37;
            stateIndex = next % 128;
            byte[] buffer = new byte[1024];
            String raw = decodeString(1024 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    KeyEvent.keyCodeFromString("") + 3119, (char) (TextUtils.indexOf("", '0', 0, 0) + 1)).intern();
            int charsetLength = 9 - MotionEvent.axisFromString("");
            long threadTime = SystemClock.currentThreadTimeMillis();
            System.arraycopy(raw.getBytes(decodeString(charsetLength,
                    1062 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                    (char) TextUtils.indexOf("", "")).intern()), 0, buffer, 0, 1024);
            next = stateIndex + 123;
            callCounter = next % 128;
            return buffer;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static void initCharTable() {
        try {
            tableSeed = -5757934560118148772L;
            char[] table = new char[5855];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 5855);
            charTable = table;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Builds a name from keyBuffer, each byte stepping down from the previous one.
    private static String decodeName(int lengthOffset, byte start, int seed) {
        int value = seed + 100;
        byte[] table = keyBuffer;
        int position = start + 4;
        int length = 19 - lengthOffset;
        byte[] out = new byte[length];
        int last = length - 1;
        decode:
        {
            int step;
            int written;
            if (table == null) {
                step = value;
                written = 0;
                value = position;
            } else {
                out[0] = (byte) value;
                written = 1;
                if (last == 0) {
                    break decode;
                }
                step = table[position];
            }
            while (true) {
                position++;
                value = value + -step - 3;
                int next = stateIndex + 39;
                callCounter = next % 128;
                int index = written;
                out[index] = (byte) value;
                written = index + 1;
                if (index == last) {
                    break;
                }
                step = table[position];
            }
        }
        String name = new String(out, 0);
        int next = callCounter + 123;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            return name;
        }
        throw null;
    }

    static void initKeyBuffer() {
        int state = stateIndex;
        int next = state + 89;
        callCounter = next % 128;
        keyBuffer = new byte[]{};
        mode = 145;
        next = state + 27;
        callCounter = next % 128;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
