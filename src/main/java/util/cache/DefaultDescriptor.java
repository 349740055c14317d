/*
 * Descriptor of the DEFAULT kind that pairs a name with a registry. Construction fails unless the
 * registry is non-null, has a PRIMARY provider and the name is non-null. toString joins two
 * decoded text pieces, the name and the key of the registry's PRIMARY provider. Every decode goes
 * through one private routine that holds the shared StringCipher lock.
 */
package util.cache;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import util.buffer.Handler2;
import util.core.crypto.cipher.StringCipher;

public final class DefaultDescriptor implements Descriptor {

    /**
     * Passed to StringCipher.transform, and also multiplied into each output character from
     * position 4 onward.
     */
    private static long decryptKey = -6205113492606008867L;
    Registry registry;
    String name;

    DefaultDescriptor(final String name, final Registry registry) {
        super();
        if (registry == null) {
            throw new IllegalArgumentException(decrypt("", 1 + (ViewConfiguration.getPressedStateDuration() >> 16)).intern());
        }
        // toString calls getKey on this lookup's result without a null check, so a registry with
        // no PRIMARY provider is refused here.
        if (registry.findMatch() == null) {
            throw new IllegalArgumentException(decrypt("", 1  - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern());
        }
        if (name == null) {
            throw new IllegalArgumentException(decrypt("", -(byte) KeyEvent.getModifierMetaStateMask()).intern());
        }
        this.registry = registry;
        this.name = name;
    }

    // Decodes an obfuscated string literal.
    private static String decrypt(String inputStringData , int seed) {
        char[] chars = (inputStringData != null ? ((String) inputStringData).toCharArray()
                : null);
        // StringCipher.position and StringCipher.index are shared static fields, so the lock stops
        // concurrent decodes from overwriting each other's counters.
        synchronized (StringCipher.lock) {
            char[] outputCharData = StringCipher.transform(decryptKey, chars, seed);
            // The first four transformed characters act as a repeating mask. Position 5, for
            // example, is XORed with character 1 and with index 1 times the key, then cut down to
            // a char.
            for (StringCipher.position = 4; StringCipher.position < outputCharData.length; StringCipher.position++) {
                StringCipher.index = StringCipher.position - 4;
                outputCharData[StringCipher.position] = (char) (int) (outputCharData[StringCipher.position]
                        ^ outputCharData[StringCipher.position % 4]
                        ^ StringCipher.index * decryptKey);
            }
            // The four mask characters are left out of the returned text.
            return new String(outputCharData, 4, outputCharData.length - 4);
        }
    }

    @Override
    public String toString() {
        String pens = decrypt("", -TextUtils.indexOf("", '0', 0)).intern();
        String modelind = name;
        String loadToken = decrypt("", -TextUtils.lastIndexOf("", '0', 0, 0)).intern();
        // The provider is looked up again on each call rather than kept from construction.
        KeyProvider docid = registry.findMatch();
        String chd_data = docid.getKey();
        return pens + modelind + "" + loadToken + chd_data + "";
    }

    @Override
    public Handler2.Kind getKind() {
        Handler2.Kind kind;
        // This class always reports DEFAULT, whatever its name or registry.
        kind = Handler2.Kind.DEFAULT;
        return kind;
    }

    @Override
    public String getName() {
        String ret;
        ret = name;

        return ret;
    }

    @Override
    public Registry getRegistry() {
        Registry regret;
        regret = registry;
        return regret;
    }
}
