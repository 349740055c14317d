/*
 * Runs an activation-code enrollment request for an EnrollmentManager. The task attaches its
 * callback and hands any state other than -91 to the manager. If the device is not secure, it
 * reports a blocked-enrollment error. Otherwise it records the PIN mode and the activation-code
 * credential type, then posts ActivationDoneCallback to the main thread. A local step counter
 * decides which error is reported when a BillingException escapes, and the private decrypt helper
 * builds the error texts while holding CipherState3.lock.
 */
package util.enrollment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import callbacks.EnrollCallback;

import errors.BillingException;

import app.enrollment.CredentialType;
import app.enrollment.ErrorCode;
import app.enrollment.ErrorResult;
import app.enrollment.PinMode;

import util.app.AppContextHolder;
import util.sdk.core.security.DeviceSecurity;
import util.sdk.internal.strings.CipherState3;

final class ActivationTask implements Runnable {

    /**
     * Key values that decrypt XORs into every decoded char.
     */
    private static long keyLong;
    private static int keyInt;
    private static char keyChar = '\u506b';

    /**
     * ActivationDoneCallback reads manager and callback later, so these fields must stay set for
     * as long as the posted callback can run.
     */
    final EnrollmentManager manager;
    final EnrollCallback callback;
    final PinMode pinMode;

    ActivationTask(final EnrollmentManager em, final EnrollCallback cb, final PinMode pm) {
        this.manager = em;
        this.callback = cb;
        this.pinMode = pm;
    }

    @Override
    public void run() {
        // step is 1 until the state check passes and 2 afterwards; the catch block uses it to
        // choose which error to report.
        int step = 1;
        try {
            // First attach callback
            this.manager.attachCallback(this.callback);
            int currentState = this.manager.getState();
            // Only state -91 goes on to activation; any other state is handed to handleState, and
            // the task ends without setting PIN mode or credential type.
            if (currentState != -91) {
                // Any other state is handled by the manager
                this.manager.handleState(currentState);
                return;
            }

            step = 2;
            // For activation, check the device is secure or not
            EnrollmentManager.traceStep();
            // On an insecure device the callback is attached again and a blocked-enrollment
            // failure is reported, and the method returns before PIN mode and credential type are
            // set.
            if (!DeviceSecurity.isSecure(AppContextHolder.getInstance().getContext())) {
                this.manager.attachCallback(callback);
                EnrollmentManager.traceStep();
                ErrorResult err = new ErrorResult(
                        ErrorCode.ENROLLMENT_BLOCKED_SECURE_WALLET_ENROLLMENT_REQUIRED, 0, -1, null,
                        decrypt((char) View.getDefaultSize(0, 0), "", Color.blue(0), "", "\0\0\0\0").intern(), null);
                this.manager.notifyFailure(err);
                return;
            }

            EnrollmentManager.traceStep();
            this.manager.setPinMode(pinMode);
            this.manager.setCredentialType(CredentialType.ACTIVATION_CODE);
            this.manager.attachCallback(callback);
            // The result is delivered on the main thread, and getActivationData is called only
            // when that callback runs, after the settings above.
            AppContextHolder.getInstance().runOnMain(new ActivationDoneCallback(this));

        } catch (BillingException be) {
            // Enrollment SDK exception
            this.manager.attachCallback(callback);
            // At step 1 the error carries the manager's credential type and a decoded prefix
            // before the exception message; at step 2 it carries only the exception message and no
            // credential type.
            if (step == 1) {
                // Internal component error
                ErrorResult err = new ErrorResult(
                        ErrorCode.SDK_INTERNAL_COMPONENT_ERROR, 0, 0,
                        this.manager.getCredentialType(),
                        decrypt((char) (61444 - View.getDefaultSize(0, 0)), "", TextUtils.indexOf("", '0', 0, 0) + 1, "", "\0\0\0\0").intern() + be.getMessage(), null);
                this.manager.notifyFailure(err);
            } else if (step == 2) {
                ErrorResult err = new ErrorResult(ErrorCode.SDK_INTERNAL_COMPONENT_ERROR, 0, -1, null, be.getMessage(), null);
                this.manager.notifyFailure(err);
            }
        }
    }

    // Decodes an obfuscated string constant
    private static String decrypt(char seedMask, String seedText, int carryShift, String dataText, String carryText) {
        // Clones seed and carry, XORs seed[0] with seedMask and adds carryShift to carry[2], then
        // derives one key char per data char with a multiply-with-carry step over four-slot rings.
        char[] carrySource = carryText != null ? carryText.toCharArray() : null;
        char[] data = dataText != null ? dataText.toCharArray() : null;
        char[] seedSource = seedText != null ? seedText.toCharArray() : null;
        // The loop counter and the last mixed char are kept in static fields of CipherState3, so
        // the whole decode holds its lock.
        synchronized (CipherState3.lock) {
            char[] seed = seedSource.clone();
            char[] carry = carrySource.clone();
            seed[0] = (char) (seedMask ^ seed[0]);
            carry[2] += (char) carryShift;
            int length = data.length;
            char[] out = new char[length];
            CipherState3.index = 0;
            while (CipherState3.index < length) {
                int pos = CipherState3.index;
                // For pos 0: next is 2 and last is 3, mixed = (seed[0]*32718+carry[2])%65535,
                // carry[3] = (seed[3]*32718+carry[2])/65535, seed[3] = mixed, and out[0] = data[0]
                // XOR seed[3] XOR the key fields.
                int next = (pos + 2) % 4;
                int last = (pos + 3) % 4;
                char mixed = CipherState3.lastChar = (char) ((seed[pos % 4] * 32718 + carry[next]) % 65535);
                carry[last] = (char) ((seed[last] * 32718 + carry[next]) / 65535);
                seed[last] = mixed;
                out[pos] = (char) (data[pos] ^ seed[last] ^ keyLong ^ keyInt ^ keyChar);
                CipherState3.index = pos + 1;
            }
            return new String(out);
        }
    }
}
