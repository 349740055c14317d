/*
 * Wraps an authentication request in a session chosen by method. Biometric requests get a session
 * built with a KeyguardHelper callback plus a listener, device-keyguard requests get a factory
 * session built with the listener alone, and other methods get null. The created session is kept
 * in a field, and every callback reads that field when it fires to log a decoded message and
 * forward the event to the session's callbacks. Both anonymous classes rebuild their log strings
 * at run time from embedded numeric data under a shared lock.
 */
package util.codes;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import auth.AuthResult;

import auth.AuthMethod;

import util.h.xy.annotations.Exported;
import util.credential.AuthListener;
import util.sdk.core.credential.AuthSession;
import util.sdk.core.credential.BiometricSession;
import util.credential.KeyguardHelper;
import util.sdk.core.credential.KeyguardSession;
import util.auth.CredentialFactory;
import util.auth.DefaultCredentialFactory;
import util.logging.Logger;
import util.ffi.bindings.ErrorResult;
import util.sdk.support.strings.BlockCipher;
import util.sdk.support.strings.DecodeContext;

public class BiometricAuth {

    /**
     * Builds every session, on both paths; package-private, so code in the same package can
     * replace it after construction.
     */
    CredentialFactory authenticatorFactory;

    /**
     * Holds the most recently created session; all listener and callback methods read it at call
     * time, so events go to whichever session was stored last.
     */
    private AuthSession session = null;

    public BiometricAuth() {
        this.authenticatorFactory = new DefaultCredentialFactory();
    }

    /**
     * Public entry point; returns exactly what startBiometric returns, including null for
     * unsupported methods.
     */
    public AuthResult authenticate(AuthMethod method)
    {
        return this.startBiometric(method);
    }


    @Exported
    AuthResult startBiometric(AuthMethod method)
    {
        // Methods other than BIOMETRICS and DEVICE_KEYGUARD are rejected with null, and no
        // listener or session is created for them.
        if ((AuthMethod.BIOMETRICS != method) && (AuthMethod.DEVICE_KEYGUARD != method)) {
            return null;
        }

        // Shared by both paths; on the biometric path it is passed to the factory together with
        // the KeyguardHelper callback.
        AuthListener listener = new AuthListener()
        {
            // Added to every table position that decode reads.
            private static int dataOffset = -1074053079;
            // Added to the charOffset argument to form the first decoded character.
            private static int charBase = 679214862;
            // Added to the requested length; a sum of -1 makes decode read the length from the
            // table instead.
            private static int lengthBase = 36;
            private static short[] shortData;
            private static byte[] byteData = {};

            // Decodes a string from the embedded table, each char relative to the previous one.
            private static String decode(short key, int length, byte mask, int start, int charOffset)
            {
                String result;
                // The loop state lives in static DecodeContext fields, so the lock keeps
                // concurrent decodes from overwriting each other's index and previous character.
                synchronized (DecodeContext.lock) {
                    StringBuilder builder = new StringBuilder();
                    int base = lengthBase;
                    int count = length + base;
                    boolean readLength = count == -1;
                    if (readLength) {
                        byte[] bytes = byteData;
                        if (bytes != null) {
                            // The stored length is read from whichever table is present, at start
                            // plus dataOffset, and shifted by lengthBase.
                            count = (byte) (bytes[dataOffset + start] + base);
                        } else {
                            count = (short) (shortData[dataOffset + start] + base);
                        }
                    }
                    // A count of zero or less skips the loop and yields an empty string.
                    if (count > 0) {
                        // Reading starts at the far end of the run and moves backward; when the
                        // length came from the table, the extra one skips past that length entry.
                        DecodeContext.index = start + count - 2 + dataOffset + (readLength ? 1 : 0);
                        builder.append(DecodeContext.current = (char) (charOffset + charBase));
                        DecodeContext.previous = DecodeContext.current;
                        DecodeContext.count = 1;
                        while (DecodeContext.count < count) {
                            byte[] bytes = byteData;
                            if (bytes != null) {
                                byte value = bytes[DecodeContext.index--];
                                // Each character is the previous one plus the table value shifted
                                // by key and xored with mask, so every later character depends on
                                // all earlier ones.
                                DecodeContext.current = (char) (DecodeContext.previous + ((byte) (value + key) ^ mask));
                            } else {
                                short value = shortData[DecodeContext.index--];
                                DecodeContext.current = (char) (DecodeContext.previous + ((short) (value + key) ^ mask));
                            }
                            builder.append(DecodeContext.current);
                            DecodeContext.previous = DecodeContext.current;
                            DecodeContext.count++;
                        }
                    }
                    result = builder.toString();
                }
                return result;
            }

            @Override
            public void onResult(boolean b, long j)
            {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                // The call arguments are built from platform queries; each ternary reduces a value
                // to its sign, -1, 0 or 1, before it is added.
                String s = decode((short) (-84 - (android.os.Process.myTid() >> 22)),
                        -32 - Drawable.resolveOpacity(0, 0),
                        (byte) (-84 - View.MeasureSpec.makeMeasureSpec(0, 0)),
                        (zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1)) + 1074053078,
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) - 679214786).intern();
                long threadTime = SystemClock.currentThreadTimeMillis();
                Logger.logDebug(s, decode((short) (112 - (threadTime < -1L ? -1 : (threadTime == -1L ? 0 : 1))),
                        -25 - Color.argb(0, 0, 0, 0),
                        (byte) (100 - Color.blue(0)),
                        1074053082 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        TextUtils.lastIndexOf("", '0', 0, 0) - 679214793).intern());
                // Success is forwarded only after both decoded strings have been logged.
                session.callbacks().notifySuccess();
            }

            @Override
            public void onCancel()
            {
                String s = decode((short) (-84 - Color.alpha(0)),
                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 32,
                        (byte) (TextUtils.lastIndexOf("", '0') - 83),
                        TextUtils.indexOf("", '0', 0, 0) + 1074053080,
                        (ViewConfiguration.getEdgeSlop() >> 16) - 679214786).intern();
                short key = (short) (KeyEvent.normalizeMetaState(0) + 36);
                int length = (byte) KeyEvent.getModifierMetaStateMask() - 24;
                byte mask = (byte) (View.MeasureSpec.getSize(0) + 77);
                int start = TextUtils.indexOf("", "", 0, 0) + 1074053092;
                float minVolume = AudioTrack.getMinVolume();
                Logger.logDebug(s, decode(key, length, mask, start,
                        -679214794 - (minVolume > 0.0F ? 1 : (minVolume == 0.0F ? 0 : -1))).intern());
                // A cancel from the listener reaches the session as notifyCancel, the same as the
                // biometric callback's onCancelled.
                session.callbacks().notifyCancel();
            }
        };

        // Anything that reaches this test and is not BIOMETRICS is DEVICE_KEYGUARD, because of the
        // earlier check.
        if (AuthMethod.BIOMETRICS != method) {
            // The factory must return a KeyguardSession for this method; any other type fails the
            // cast with ClassCastException.
            session = (KeyguardSession) this.authenticatorFactory.create(method, listener);
        } else {
            session = createSession(method, listener);
        }
        return session;
    }


    /**
     * Builds the biometric session, whose KeyguardHelper callback and listener both report into
     * the shared session field.
     */
    private AuthSession createSession(@NonNull AuthMethod method, @NonNull AuthListener listener)
    {
        KeyguardHelper.AuthCallback callback = new KeyguardHelper.AuthCallback() {
            // The four 16-bit keys mixed into each decryption round.
            private static char keyA = '\uadbd';
            private static char keyB = '\ue32f';
            private static char keyC = '\ua812';
            private static char keyD = '\ua0f1';

            @Override
            public void onSucceeded(boolean b, long j)
            {
                session.callbacks();
                String s = decodeString("", Drawable.resolveOpacity(0, 0) + 4).intern();
                Logger.logDebug(s, decodeString("", (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 13).intern());
                session.callbacks().notifySuccess();
            }

            @Override
            public void onError(int i, CharSequence message)
            {
                session.callbacks();
                // Code and message are wrapped together; message.toString() needs a non-null
                // message.
                ErrorResult<Integer, String> error = new ErrorResult<>(new Integer(i), message.toString());

                String s = decodeString("", 4 - (ViewConfiguration.getTapTimeout() >> 16)).intern();

                Logger.logDebug(s, decodeString("",  13 - TextUtils.indexOf("", "", 0, 0)).intern());

                session.callbacks().notifyError(error);
            }

            @Override
            public void onHelp(int i, CharSequence message)
            {
                session.callbacks();
                String s = decodeString("", Color.rgb(0, 0, 0) + 16777220).intern();
                Logger.logDebug(s, decodeString("", Gravity.getAbsoluteGravity(0, 0) + 13).intern());
                // Help events pass the code and message through unchanged, with no ErrorResult
                // wrapping.
                session.callbacks().notifyHelp(i, message);
            }

            @Override
            public void onCancelled()
            {
                session.callbacks();
                long l = SystemClock.elapsedRealtime();
                Logger.logDebug(decodeString("", 5 - (l < 0L ? -1 : (l == 0L ? 0 : 1))).intern(), decodeString("", 13 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern());
                session.callbacks().notifyCancel();
            }

            // Reverses the block cipher over pairs of chars and keeps the first length chars.
            private static String decodeString(String text, int length)
            {
                char[] input = (text != null) ? text.toCharArray() : null;
                // BlockCipher.index is static and shared, so decoding runs under its lock.
                synchronized (BlockCipher.lock)
                {

                    char[] output = new char[input.length];
                    BlockCipher.index = 0;
                    char[] pair = new char[2];
                    // Chars are taken two at a time, so the input length must be even or reading
                    // index plus one goes past the end.
                    while(BlockCipher.index < input.length)
                    {
                        pair[0] = input[BlockCipher.index];
                        pair[1] = input[BlockCipher.index + 1];
                        // The running sum starts at its final encryption value and drops by the
                        // step each round, replaying the 16 rounds in reverse.
                        int sum = 58224;
                        int round = 0;
                        while(round < 16)
                        {
                            // Each round undoes the second half first, then the first half, the
                            // reverse of the order in which they were mixed.
                            pair[1] = ((char)(pair[1] - ((char)(((char)((pair[0] << 4) + keyB)) ^ ((char)(pair[0] + sum)) ^ ((char)((pair[0] >>> 5) + keyD))))));
                            pair[0] = ((char)(pair[0] - ((char)(((char)((pair[1] << 4) + keyC)) ^ ((char)(pair[1] + sum)) ^ ((char)((pair[1] >>> 5) + keyA))))));
                            sum = sum - 40503;
                            round = round + 1;
                        }
                        output[BlockCipher.index] = pair[0];
                        output[BlockCipher.index + 1] = pair[1];
                        BlockCipher.index = BlockCipher.index + 2;
                    }


                    // Only the first length chars are kept, which drops padding; length must not
                    // exceed the decoded length or the String constructor throws.
                    return new String(output, 0, length);
                }


            }
        };

        // The three-argument create must return a BiometricSession for this method, or the cast
        // fails with ClassCastException.
        BiometricSession biometricSession = (BiometricSession) this.authenticatorFactory.create(method, callback, listener);

        return biometricSession;

    }
}
