/*
 * Runs SDK initialization for one callback and turns a failure into an error report for that same
 * callback. run calls SdkInitializer.doInit. An SdkException keeps its own code, message, cause
 * and details, while any other Exception becomes an SDK_INIT_FAILED result whose message has the
 * formatted cause chain appended. In both failure paths the shared SdkState singleton is reset
 * before SdkInitializer.notifyError runs, so the state is already cleared when the callback hears
 * of the error. Throwables that are not Exceptions are not caught here and leave run.
 */
package util.ffi.bindings;

import sdkinit.InitCallback;
import sdkinit.InitError;
import sdkinit.SdkState;

import sdkerror.SdkException;

import util.device.ThrowableFormatter;
import util.codec.cipher.state.CipherState3;

final class CallbackTask implements Runnable {
    private static char lineSizeHelper;
    private static int stepSizeHelper = (-1231364113);

    private static long triggerTimeHelper;

    // Decodes obfuscated text
    private static String decryptText(char c, String str, int i, String str2, String str3) {
        char[] cArr = (char[]) (str3 != null ? str3.toCharArray() : str3);
        char[] cArr2 = (char[]) (str2 != null ? str2.toCharArray() : str2);
        char[] cArr3 = (char[]) (str != null ? str.toCharArray() : str);
        synchronized (CipherState3.LOCK) {
            char[] cArr4 = (char[]) cArr3.clone();
            char[] cArr5 = (char[]) cArr.clone();
            cArr4[0] = (char) (cArr4[0] ^ c);
            cArr5[2] = (char) (cArr5[2] + i);
            char[] cArr6 = new char[cArr2.length];
            CipherState3.position = 0;
            while (true) {
                int i2 = CipherState3.position;
                if (i2 < cArr2.length) {
                    int i3 = (i2 + 2) % 4;
                    int i4 = (i2 + 3) % 4;
                    CipherState3.lastValue = (char) (((cArr4[i2 % 4] * 32718) + cArr5[i3]) % 65535);
                    cArr5[i4] = (char) (((cArr4[i4] * 32718) + cArr5[i3]) / 65535);
                    cArr4[i4] = CipherState3.lastValue;
                    int i5 = CipherState3.position;
                    cArr6[i5] = (char) (((((cArr2[i5] ^ cArr4[i4]) ^ triggerTimeHelper) ^ stepSizeHelper) ^ lineSizeHelper));
                    CipherState3.position = i5 + 1;
                } else {
                    return new String(cArr6);
                }
            }
        }
    }

    /**
     * The callback is both handed to doInit and used as the target of any error notification from
     * run.
     */
    final InitCallback callback;

    final SdkInitializer sdkInitializer;

    private static int HeaderHelper = 1;
    private static int sizeHelper;

    CallbackTask(SdkInitializer sdkInitializer, InitCallback initCallback) {
        this.sdkInitializer = sdkInitializer;
        this.callback = initCallback;
    }

    @Override
    public void run() {
        int i = HeaderHelper + 85;
        sizeHelper = i % 128;
        int i1 = i % 2;
        try {
            this.sdkInitializer.doInit(this.callback);
        } catch (SdkException e) {
            SdkState.getInstance().reset();
            ErrorResult errorResult = new ErrorResult<>(e.getCode(), e.getErrorMessage(), e.getErrorCause(), e.getDetails());
            SdkInitializer.notifyError(this.callback, errorResult);
        } catch (Exception e2) {
            ThrowableFormatter.stackTraceOf(e2);
            SdkState.getInstance().reset();
            // The message is the exception's message followed directly by describeCauses. For
            // example, a message of "timeout" becomes "timeout" plus the cause text, and a null
            // message makes the string start with "null".
            ErrorResult errorResult = new ErrorResult<>(InitError.SDK_INIT_FAILED, e2.getMessage() + ThrowableFormatter.describeCauses(e2), e2);
            SdkInitializer.notifyError(this.callback, errorResult);
        }
        int i2 = sizeHelper + 1;
        HeaderHelper = i2 % 128;
        int i3 = i2 % 2;
    }
}
