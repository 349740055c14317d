/*
 * Keeps one shared holder for the Android application context, created lazily by the synchronized
 * getInstance and filled by init. getContext returns whatever init last stored, or null before
 * init. runOnMainThread runs the task directly when the caller is already on the main looper.
 * Otherwise it posts the task through appContext, so init must come first. Every call also updates
 * the static counters stepState and roundState, which the modulo keeps within 0 to 127.
 */
package util.cipher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import util.internal.crypto.core.StringCipher;

public final class AppContext {
    private static long xorKey = 1926928037811542474L;
    private static int stepState;
    private static int roundState = 1;
    private static AppContext instance;
    private Context appContext;

    private AppContext() {
    }

    public static synchronized AppContext getInstance() {
        stepState = (roundState + 49) % 128;
        int parity = (roundState + 49) % 2;
        if (instance == null) {
            instance = new AppContext();
            stepState = (roundState + 53) % 128;
        }

        return instance;
    }

    // Decodes an obfuscated string by XOR with the rolling key
    private static String decryptString(String encryptedString, int snapshotLength) {
        char[] charData = encryptedString != null ? encryptedString.toCharArray() : (char[]) null;

            synchronized (StringCipher.lock) {
                char[] decoded = StringCipher.transform(xorKey, charData, snapshotLength);
                StringCipher.position = 4;

                while (StringCipher.position < decoded.length) {
                    StringCipher.index = StringCipher.position - 4;
                    decoded[StringCipher.position] = (char)(decoded[StringCipher.position] ^ decoded[StringCipher.position % 4] ^ StringCipher.index * xorKey);
                    StringCipher.position++;
                }
                return new String(decoded, 4, decoded.length - 4);
            }
        }

    public Context getContext() {
        int base = roundState;
        stepState = (base + 5) % 128;
        int parity = (base + 5) % 2;
        Context context = appContext;
        stepState = (base + 33) % 128;
        int parity2 = (base + 33) % 2;
        return context;
    }

    public synchronized void init(Context context) throws IllegalArgumentException {
        roundState = (stepState + 93) % 128;
        int parity = (stepState + 93) % 2;
        if (context == null) {
            throw new IllegalArgumentException(
                        decryptString(
                                "",
                                  KeyEvent.keyCodeFromString("")
                                                           ).intern()
                    );
        } else {
            // Storing the application context instead of the argument means the held reference
            // lives as long as the process rather than one component.
            appContext = context.getApplicationContext();
            roundState = (stepState + 87) % 128;
            int i = (stepState + 87) % 2;

        }
    }

    public synchronized void runOnMainThread(Runnable runnable) {
        roundState = (stepState + 3) % 128;
        int parity = (stepState + 3) % 2;

        // When the current looper is the main one the task runs inline and synchronously;
        // otherwise a Handler on the main looper queues it, and that path reads appContext.
        if ((Looper.myLooper() == Looper.getMainLooper() ? 1 : 0) != 0) {
            stepState = (roundState + 57) % 128;
            int i = (roundState + 57) % 2;

            runnable.run();
        } else {
            (new Handler(appContext.getMainLooper())).post(runnable);
        }
    }
}
