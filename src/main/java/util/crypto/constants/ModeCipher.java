/*
 * Implements the MODE cipher by forwarding every encrypt, decrypt, finalize and reset call to a
 * DelegateCipher built from the base key. setup must run once with a CipherSourceImpl; it fixes
 * the mode and initializes the delegate, and a second call is refused. Exception messages are
 * produced by decodeWithKey, which XORs each char with a position-scaled key and a static seed.
 */
package util.crypto.constants;

import android.text.TextUtils;
import android.widget.ExpandableListView;
import util.core.crypto.api.CipherMode;
import util.core.crypto.api.CipherSource;
import util.core.crypto.api.CryptoException;
import util.core.text.state.KeyDecodeState;

/**
 * 模式加密实现，具体运算委托给 DelegateCipher
 */
final class ModeCipher extends BaseCipher {

    private final DelegateCipher delegate;

    private CipherMode mode;

    private static long xorSeed;

    static {
        initSeed();
    }

    static void initSeed() {
        xorSeed = 112982896430592961L;
    }

    ModeCipher(String key) throws CryptoException {
        super(key);
        delegate = new DelegateCipher(getKey());
    }

    private static final byte[] emptyBytes;

    static {
        emptyBytes = new byte[]{};

    }

    private static final String emptyString;

    static {
        emptyString = new String(emptyBytes);
    }

    // 按位置和密钥异或解码内部字符串
    private static String decodeWithKey(String arg, int arg2) {
        char[] chars = arg != null ? arg.toCharArray() : null;
        String s = null;
        // KeyDecodeState holds the key and index as shared statics, so they are only touched while
        // its lock is held.
        synchronized (KeyDecodeState.lock) {
            KeyDecodeState.key = arg2;
            char[] chars2 = new char[chars.length];
            KeyDecodeState.index = 0;
            while (KeyDecodeState.index < chars.length) {
                int index = KeyDecodeState.index;
                // Multiplication binds tighter than XOR, so each char becomes char ^ (key*index) ^
                // xorSeed; the cast keeps only the low 16 bits of the long result.
                chars2[index] = (char) (chars[index] ^ KeyDecodeState.key * index ^ xorSeed);
                KeyDecodeState.index = index + 1;
            }
            s = new String(chars2);
        }
        return s;
    }

    @Override
    public void setup(CipherSource arg) throws CryptoException {
        if (isInitialized()) {
            throw new CryptoException(decodeWithKey("",
                    TextUtils.lastIndexOf("", '0', 0) + 7790).intern());
        } else if (!(arg instanceof CipherSourceImpl)) {
            throw new CryptoException(decodeWithKey("",
                    ExpandableListView.getPackedPositionGroup(0L) + 15787).intern(), 10901);
        } else {
            // Mode and delegate are set up before initialized becomes true, all under the shared
            // BaseCipher lock, so the flag is raised only after the delegate has its key and
            // source.
            synchronized (BaseCipher.lock) {
                CipherMode mode1 = ((CipherSourceImpl) arg).getMode();
                // A source that reports no mode falls back to CipherMode.DEFAULT.
                mode = mode1 == null ? CipherMode.DEFAULT : mode1;
                delegate.init(getKey(), arg);
                initialized = true;
            }
        }
    }

    @Override
    protected byte[] encrypt(byte[] data) throws CryptoException {
        return delegate.encrypt(data);
    }

    @Override
    protected byte[] decrypt(byte[] data) throws CryptoException {
        return delegate.decrypt(data);
    }

    @Override
    protected void reset() {
        delegate.reset();
    }

    @Override
    protected void setKey(String key) throws CryptoException {
        // Passes the stored key from getKey to the delegate; the key parameter itself is not read.
        delegate.setKey(getKey());
    }

    @Override
    protected int maxLength() {
        return 524288;
    }

    @Override
    protected String name() {
        return emptyString;
    }

    @Override
    protected byte[] doFinal(byte[] bytes) throws CryptoException {
        return delegate.doFinal(bytes);

    }

    @Override
    protected byte[] finalizeBlock(byte[] bytes) throws CryptoException {
        return delegate.finalizeBlock(bytes);

    }
}
