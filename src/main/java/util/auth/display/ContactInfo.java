package util.auth.display;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.view.View;
import android.view.ViewConfiguration;

import payment.ContactDetails;
import util.logging.Logger;
import util.sdk.strings.cipher.StringCipher;

public final class ContactInfo implements ContactDetails {
    // Counters driving the opaque branch predicates.
    private static int secondaryCounter;
    private static long decodeKey = 3082640868763155670L;
    private static int primaryCounter = 1;
    private String name;
    private String phoneNumber;
    private String email;
    private String website;

    public String getEmail() {
        int next = secondaryCounter + 45;
        primaryCounter = next % 128;
        int parity = next % 2;
        Logger.logDebug(decode("",
                ViewConfiguration.getScrollBarFadeDuration() >> 16).intern(),
                decode("", -1 - ImageFormat.getBitsPerPixel(0))
                .intern());
        String value = email;
        int after = primaryCounter + 49;
        secondaryCounter = after % 128;
        if ((after % 2 != 0 ? 80 : 20) == 20) {
            return value;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public String getName() {
        int next = secondaryCounter + 73;
        primaryCounter = next % 128;
        String tag;
        int seed;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            tag = decode("", View.MeasureSpec.getMode(0)).intern();
            seed = ViewConfiguration.getTapTimeout() >> 31;
        } else {
            tag = decode("", View.MeasureSpec.getMode(0)).intern();
            seed = ViewConfiguration.getTapTimeout() >> 16;
        }
        Logger.logDebug(tag, decode("", seed).intern());
        String value = name;
        int after = secondaryCounter + 71;
        primaryCounter = after % 128;
        int parity = after % 2;
        return value;
    }

    public String getPhoneNumber() {
        int next = primaryCounter + 67;
        secondaryCounter = next % 128;
        if (next % 2 != 0) {}
        Logger.logDebug(decode("", Drawable.resolveOpacity(0, 0))
                .intern(),
                decode("", Color.green(0)).intern());
        String value = phoneNumber;
        int after = primaryCounter + 49;
        secondaryCounter = after % 128;
        if ((after % 2 != 0 ? 41 : 11) != 41) {
            return value;
        }
        try {
            int trap = 85 / 0;
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    public String getWebsite() {
        int next = primaryCounter + 1;
        secondaryCounter = next % 128;
        String tag;
        int seed;
        if ((next % 2 != 0 ? 46 : 10) != 46) {
            tag = decode("", ImageFormat.getBitsPerPixel(0) + 1).intern();
            seed = 48 - AndroidCharacter.getMirror('0');
        } else {
            tag = decode("", ImageFormat.getBitsPerPixel(0) + 0).intern();
            seed = AndroidCharacter.getMirror('\u0003') * 71;
        }
        Logger.logDebug(tag, decode("", seed).intern());
        String value = website;
        int after = secondaryCounter + 103;
        primaryCounter = after % 128;
        if ((after % 2 == 0 ? 15 : 11) == 11) {
            return value;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setPhoneNumber(String phoneNumber) {
        int next = primaryCounter + 105;
        int state = next % 128;
        secondaryCounter = state;
        int marker = next % 2 != 0 ? 15 : 3;
        this.phoneNumber = phoneNumber;
        if (marker == 3) {
            state += 111;
            primaryCounter = state % 128;
            if ((state % 2 == 0 ? 94 : 24) != 94) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setEmail(String email) {
        int next = primaryCounter + 1;
        secondaryCounter = next % 128;
        int marker = next % 2 != 0 ? 62 : 15;
        this.email = email;
        if (marker != 15) {
            try {
                int trap = 73 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public void setName(String name) {
        int next = secondaryCounter + 47;
        int state = primaryCounter = next % 128;
        int parity = next % 2;
        this.name = name;
        int after = state + 21;
        secondaryCounter = after % 128;
        if ((after % 2 != 0 ? 0 : 1) == 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setWebsite(String website) {
        int base = secondaryCounter;
        int next = base + 9;
        primaryCounter = next % 128;
        int marker = next % 2 == 0 ? 0 : 1;
        this.website = website;
        if (marker != 0) {
            base += 53;
            primaryCounter = base % 128;
            int parity = base % 2;
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes an obfuscated string constant.
    private static String decode(String s, int seed) {
        char[] chars = s != null ? s.toCharArray() : null;
        synchronized (StringCipher.lock) {
            char[] decoded = StringCipher.transform(decodeKey, chars, seed);
            StringCipher.position = 4;
            while (StringCipher.position < decoded.length) {
                StringCipher.index = StringCipher.position - 4;
                int current = StringCipher.position;
                decoded[current] = (char) (decoded[current] ^ decoded[current % 4] ^ StringCipher.index * decodeKey);
                StringCipher.position++;
            }
            return new String(decoded, 4, decoded.length - 4);
        }
    }
}
