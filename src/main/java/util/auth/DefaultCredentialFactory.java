/*
 * Builds a credential object for an AuthMethod, casting the varargs to what each method's
 * constructor takes. WALLET_PIN needs a ByteCallback, BIOMETRICS a KeyguardHelper.AuthCallback
 * then an AuthListener, and DEVICE_KEYGUARD an AuthListener. Any other method, null included,
 * throws an IllegalArgumentException whose text comes from decryptString. decryptString keeps its
 * loop state in static CipherState3 fields under CipherState3.lock.
 */
package util.auth;

import android.view.KeyEvent;
import android.view.ViewConfiguration;

import auth.AuthMethod;

import util.sdk.core.activation.ActivationResponse;
import util.gateway.secure.ByteCallback;
import util.credential.AuthListener;
import util.sdk.core.keyguard.DeviceKeyguardCredential;
import util.sdk.core.keyguard.KeyguardAuthRequest;
import util.credential.KeyguardHelper;
import util.sdk.text.state.CipherState3;

/**
 * Реализация {@link CredentialFactory} по умолчанию: создаёт объект для заданного способа аутентификации.
 */
public class DefaultCredentialFactory implements CredentialFactory {
    private static char scratchChar;
    private static final String simpleName;
    private static long scratchLong;
    private static int scratchInt;

    @Override
    public Object create(AuthMethod method, Object... args) {
        // A wrong argument type fails with ClassCastException, and too few arguments fail with
        // ArrayIndexOutOfBoundsException.
        Object o;
        if (method == AuthMethod.WALLET_PIN) {
            o = new ActivationResponse((ByteCallback) args[0]);
            return o;
        }
        if (method == AuthMethod.BIOMETRICS) {
            o = new KeyguardAuthRequest((KeyguardHelper.AuthCallback) args[0], (AuthListener) args[1]);
            return o;
        }
        if (method == AuthMethod.DEVICE_KEYGUARD) {
            o = new DeviceKeyguardCredential((AuthListener) args[0]);
            return o;
        }
        // The appended name is that of the runtime array class of args, not of its elements.
        throw new IllegalArgumentException(decryptString((char) (64229 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), "", 1125573617 - (KeyEvent.getMaxKeyCode() >> 16), "", "\0\0\0\0").intern() + args.getClass().getName());
    }

    private static final char KEY_MUL = 32718;
    private static final char KEY_MOD = 65535;

    private static String decryptString(char input, String keyString1, int hash, String selfString, String keyString2) {
        char[] data = (char[]) (keyString2 != null ? keyString2.toCharArray() : null);
        char[] self = (char[]) (selfString != null ? selfString.toCharArray() : null);
        char[] key = (char[]) (keyString1 != null ? keyString1.toCharArray() : null);
        char[] tempKey1;
        char[] tempKey2;
        char[] decrypted;

        // CipherState3.index and lastValue are static and serve as loop state, so the whole loop
        // holds the lock.
        synchronized (CipherState3.lock) {
            tempKey1 = key.clone();
            tempKey2 = data.clone();
            int i = 0;
            tempKey1[i] = (char) (tempKey1[i] ^ input);
            tempKey2[2] += (char) hash;
            decrypted = new char[self.length];
            for (CipherState3.index = 0; CipherState3.index < decrypted.length; CipherState3.index++) {
                // With index 0, prev is 2 and cur is 3; with index 1, prev is 3 and cur is 0.
                int prev = (CipherState3.index + 2) % 4;
                int cur = (CipherState3.index + 3) % 4;
                // The product plus carry is reduced by KEY_MOD into the new key char, and its
                // quotient becomes the next carry: 2*32718+5 = 65441 gives key 65441 and carry 0.
                CipherState3.lastValue = (char) ((tempKey1[CipherState3.index % 4] * KEY_MUL + tempKey2[prev]) % KEY_MOD);
                tempKey2[cur] = (char) ((tempKey1[cur] * KEY_MUL + tempKey2[prev]) / KEY_MOD);
                tempKey1[cur] = CipherState3.lastValue;
                // Применяем XOR к текущему символу с использованием текущих значений ключа
                decrypted[CipherState3.index] = (char) ((int) self[CipherState3.index] ^ (int) tempKey1[cur] ^ (int) scratchLong ^ scratchInt ^ scratchChar);
            }
        }
        return new String(decrypted);
    }

    static {
        initDefaults();
        simpleName = DefaultCredentialFactory.class.getSimpleName();
    }

    static void initDefaults() {
        scratchLong = 0;
        scratchInt = 0;
        // scratchLong and scratchInt are zero, so the XOR at each output char leaves the char
        // unchanged, and only scratchChar alters it.
        scratchChar = 0x417b - 1;
    }
}
