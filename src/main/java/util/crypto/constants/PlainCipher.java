/*
 * Provides the PLAIN cipher: every data transform returns its input array unchanged, and the key
 * and reset methods do nothing. setup is the only method that changes state: it sets the
 * initialized flag on the first call and throws on any repeat call. That exception's message is
 * built by decodeString from the static xorTable.
 */
package util.crypto.constants;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import util.core.crypto.api.CipherSource;
import util.core.crypto.api.CryptoException;
import util.core.text.state.CharDecodeState;

/**
 * 明文加密内部实现，不加密
 */
final class PlainCipher extends BaseCipher {

    private static final String emptyString;

    private static final byte[] emptyBytes;

    static {
        emptyBytes = new byte[]{};
        emptyString = new String(emptyBytes);
    }

    private static long xorKey;

    private static char[] xorTable;

    static {
        initSeed();
    }

    static void initSeed() {
        xorKey = -3110696386633913724L;
        xorTable = new char[]{};
    }

    PlainCipher(String key) {
        super(key);
    }

    @Override
    public void setup(CipherSource arg) throws CryptoException {
        if (isInitialized()) {
            throw new CryptoException(decodeString((ViewConfiguration.getWindowTouchSlop() >> 8) + 70,
                    TextUtils.getCapsMode("", 0, 0), (char) (KeyEvent.normalizeMetaState(0) + 1911)).intern());
        }
        initialized = true;
    }

    // 按位置异或解码内部字符串
    private static String decodeString(int i, int i1, char c) {
        // CharDecodeState.index is shared, so the loop runs under its lock.
        synchronized (CharDecodeState.lock) {
            char[] chars = new char[i];
            CharDecodeState.index = 0;
            while (true) {
                int i2 = CharDecodeState.index;
                if (i2 >= i) {
                    return new String(chars);
                }
                // Reads i chars starting at offset i1 of xorTable; each is XORed with its position
                // times xorKey and with c, keeping the low 16 bits.
                chars[i2] = (char) (xorTable[i1 + i2] ^ i2 * xorKey ^ c);
                i2++;
                CharDecodeState.index = i2;
            }
        }
    }

    @Override
    protected byte[] encrypt(byte[] bytes) throws CryptoException {
        // Returns the same array object, so a caller that changes the result also changes its
        // input.
        return bytes;
    }

    @Override
    protected byte[] decrypt(byte[] bytes) throws CryptoException {
        return bytes;
    }

    @Override
    protected byte[] doFinal(byte[] bytes) throws CryptoException {
        return bytes;
    }

    @Override
    protected void setKey(String key) {
    }

    @Override
    protected byte[] finalizeBlock(byte[] data) throws CryptoException {
        return data;
    }

    @Override
    protected void reset() {
    }

    @Override
    protected int maxLength() {
        // Integer.MAX_VALUE means this class puts no length limit of its own on input.
        return Integer.MAX_VALUE;
    }

    @Override
    protected String name() {
        return emptyString;
    }
}
