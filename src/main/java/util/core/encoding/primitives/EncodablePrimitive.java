package util.core.encoding.primitives;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.io.IOException;
import java.io.OutputStream;

import util.core.strings.cipher.CipherState;

/**
 * A primitive object that can be encoded to an output stream and decoded from bytes.
 */
public abstract class EncodablePrimitive extends Asn1Object {

    EncodablePrimitive() {
    }

    /**
     * Decodes a single top-level element from the given byte array and returns it. If the decoded
     * object has the wrong type or anything follows the element, an {@code IOException} is thrown.
     */
    public static EncodablePrimitive fromBytes(byte[] bytes) throws IOException {
        ByteStream bytestream = new ByteStream(bytes);
        EncodablePrimitive value;
        try {
            value = bytestream.readObject();
        } catch (ClassCastException e) {
            throw new IOException(decodeString((byte) (122 - TextUtils.indexOf("", '0', 0, 0)), "", TextUtils.getCapsMode("", 0, 0) + 33).intern());
        }
        if (bytestream.available() != 0)
            throw new IOException(decodeString((byte) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 30), "", (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 29).intern());
        return value;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof Encodable && matchesValue(((Encodable) other).normalize());
    }

    @Override
    public abstract int hashCode();

    @Override
    public void encodeTo(OutputStream out, String encoding) throws IOException {
        PrimitiveWriter.create(out, encoding).writeElement(this, true);
    }

    /**
     * Determines whether another {@code EncodablePrimitive} is this object or has equivalent
     * content.
     */
    public final boolean matches(EncodablePrimitive other) {
        return this == other || matchesValue(other);
    }

    /**
     * Returns this object unless a subclass overrides it.
     */
    EncodablePrimitive toPrimitive() {
        return this;
    }

    /**
     * Writes the encoding of this object to the given writer.
     */
    abstract void writeContents(PrimitiveWriter output, boolean writeTag) throws IOException;

    @Override
    public final EncodablePrimitive normalize() {
        return this;
    }

    /**
     * Returns this object unless a subclass overrides it.
     */
    EncodablePrimitive toImmutable() {
        return this;
    }

    @Override
    public void encode(OutputStream out) throws IOException {
        PrimitiveWriter.create(out).writeElement(this, true);
    }

    /**
     * Returns the length of the encoding of this object.
     */
    abstract int encodedLength(boolean writeTag) throws IOException;

    /**
     * Determines whether this object is encoded in constructed form.
     */
    abstract boolean isConstructed();

    /**
     * Decides whether this object is equivalent to the other object.
     */
    abstract boolean matchesValue(EncodablePrimitive other);


    static {
        keyChar = (char)5;
        keyChars = new char[]{};
    }
    private static char[] keyChars;
    private static char keyChar;

    // Character pairs are mapped through the key table, then every character is XORed.
    private static String decodeString(byte lineColumnNumber, String format, int length) {
        char[] chars;
        if (format != null) {
            chars = format.toCharArray();
        }
        else {
            chars = null;
        }
        synchronized (CipherState.LOCK) {
            char[] table = keyChars;
            char size = keyChar;
            char[] result = new char[length];
            int pairedLength;
            if ((length % 2) != 0) {
                pairedLength = length - 1;
                result[pairedLength] = (char)((char)(chars[pairedLength] - lineColumnNumber));
            } else {
                pairedLength = length;
            }
            if (pairedLength > 1) {
                CipherState.index = 0;
                while (CipherState.index < pairedLength) {
                    CipherState.first = chars[CipherState.index];
                    CipherState.second = chars[CipherState.index + 1];
                    if (CipherState.first == CipherState.second) {
                        result[CipherState.index] = (char)((char)(CipherState.first - lineColumnNumber));
                        result[CipherState.index + 1] = (char)((char)(CipherState.second - lineColumnNumber));
                    } else {
                        CipherState.row1 = CipherState.first / size;
                        CipherState.col1 = CipherState.first % size;
                        CipherState.row2 = CipherState.second / size;
                        CipherState.col2 = CipherState.second % size;
                        if (CipherState.col1 == CipherState.col2) {
                            CipherState.row1 += size - 1;
                            CipherState.row2 += size - 1;
                            CipherState.row1 %= size;
                            CipherState.row2 %= size;
                            int index1 = CipherState.row1 * size + CipherState.col1;
                            int index2 = CipherState.row2 * size + CipherState.col2;
                            result[CipherState.index] = (char)table[index1];
                            result[CipherState.index + 1] = (char)table[index2];
                        } else if (CipherState.row1 == CipherState.row2) {
                            CipherState.col1 += size - 1;
                            CipherState.col2 += size - 1;
                            CipherState.col1 %= size;
                            CipherState.col2 %= size;
                            int index1 = CipherState.row1 * size + CipherState.col1;
                            int index2 = CipherState.row2 * size + CipherState.col2;
                            result[CipherState.index] = (char)table[index1];
                            result[CipherState.index + 1] = (char)table[index2];
                        } else {
                            int index1 = CipherState.row1 * size + CipherState.col2;
                            int index2 = CipherState.row2 * size + CipherState.col1;
                            result[CipherState.index] = (char)table[index1];
                            result[CipherState.index + 1] = (char)table[index2];
                        }
                    }
                    CipherState.index += 2;
                }
            }
            for (int i = 0; i < length; i++) {
                result[i] = (char) (result[i] ^ 0x359a);
            }
            return new String(result);
        }
    }
}
