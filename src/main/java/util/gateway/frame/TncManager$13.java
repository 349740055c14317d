/*
 * Submits a payment request on a worker thread and reports its outcome to the callback held in
 * PaymentListener through TncManager's access methods. run checks for an app Context and
 * secure-wallet enrollment, records the current time on the manager, and gathers a payload frame,
 * device info, session data and optional extra data. It then builds the request and consults
 * ResultStore and access$8500 before sending it with SyncRequester. A success response goes to
 * access$8600, server errors to access$7500, and thrown failures, mapped to ErrorResult codes, to
 * access$8100. finally clears the payload and session buffers.
 */
package util.gateway.frame;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import payment.PaymentCallback;
import payment.PaymentRequest;
import payment.ProvisioningError;

import util.sdk.strings.codec.ShiftCipher;
import util.cipher.AppContext;
import util.cipher.TimingLogger;
import util.http.HttpResponse;
import util.http.HttpStatusException;
import util.http.Request;
import util.http.SyncRequester;
import util.sdk.wallet.security.SecureWalletChecker;
import util.sdk.wallet.state.ResultStore;

final class TncManager$13 implements Runnable {
   private static int flowSeed = 1;

   private static int flowState;

   /**
    * cipher subtracts this from every char after adding the caller's offset, so the net shift is
    * offset - 90.
    */
   private static int charOffset = 90;

   final TncManager manager;

   /**
    * Despite its name, this field holds the r2.ResponseCallback that every result of run is
    * reported to.
    */
   final r2.ResponseCallback PaymentListener;

   PaymentRequest paymentRequest;
   PaymentCallback paymentCallback;

   // Decodes an obfuscated string constant: shifts, rotates and optionally reverses the characters.
   private static String cipher(int length, int offset, int rotation, String encoded, boolean reverse) {
      // cipher reads the first length chars of encoded, so encoded must hold at least length
      // chars.
      char[] input = encoded != null ? encoded.toCharArray() : null;

      synchronized (ShiftCipher.lock) {
         char[] output = new char[length];
         ShiftCipher.index = 0;

         while (ShiftCipher.index < length) {
            ShiftCipher.current = input[ShiftCipher.index];
            // Char arithmetic wraps modulo 65536. For example, a char of 100 with offset 189
            // becomes 289, then 199 once charOffset is taken away.
            output[ShiftCipher.index] = (char) (ShiftCipher.current + offset);
            output[ShiftCipher.index] -= charOffset;
            ++ShiftCipher.index;
         }

         // Rotates left by rotation places. With length 5 and rotation 2, the chars a b c d e
         // become c d e a b: the first two land at the end and the rest shift to the front.
         if (rotation > 0) {
            ShiftCipher.rotation = rotation;
            char[] copy = new char[length];
            System.arraycopy(output, 0, copy, 0, length);
            System.arraycopy(copy, 0, output, length - ShiftCipher.rotation, ShiftCipher.rotation);
            System.arraycopy(copy, ShiftCipher.rotation, output, 0, length - ShiftCipher.rotation);
         }

         // Reversal comes after rotation, so c d e a b from the example above comes out as b a e d
         // c.
         if (reverse) {
            char[] reversed = new char[length];
            ShiftCipher.index = 0;

            while (ShiftCipher.index < length) {
               reversed[ShiftCipher.index] = output[length - ShiftCipher.index - 1];
               ++ShiftCipher.index;
            }

            output = reversed;
         }

         return new String(output);
      }
   }

   TncManager$13(TncManager manager, r2.ResponseCallback callback, PaymentRequest paymentRequest, PaymentCallback paymentCallback) {
      this.manager = manager;
      this.PaymentListener = callback;
      this.paymentRequest = paymentRequest;
      this.paymentCallback = paymentCallback;
   }

   @Override
   public void run() {
      // From flowState 0, step is 101 and odd, so branch is 1 and the normal path below runs. The
      // only write to flowState stores an odd flowSeed plus 119, which is even, so branch stays 1
      // on one thread.
      int step = flowState + 101;
      flowSeed = step % 128;
      int branch = step % 2 == 0 ? 0 : 1;
      // Declared outside the try so finally can clear whichever buffers were filled before a
      // failure; a buffer not yet filled reaches clear as null.
      byte[] payloadBytes = null;
      byte[] sessionBytes = null;

      try {
         if (branch != 1) {
            ProvisioningError defaultError = ProvisioningError.INTERNAL_ERROR;
            AppContext.getInstance().getContext();
            throw null;
         }

         ProvisioningError defaultError = ProvisioningError.INTERNAL_ERROR;
         Context context = AppContext.getInstance().getContext();
         String extraData = "";
         // Without a Context nothing else can be gathered, so the flow stops with
         // CONTEXT_MISSING_ERROR before any request work.
         if (context == null) {
            String logTag = TncManager.LOG_TAG;
            ErrorResult error = new ErrorResult(ProvisioningError.CONTEXT_MISSING_ERROR,
                  cipher((KeyEvent.getMaxKeyCode() >> 16) + 18,
                        189 - TextUtils.indexOf("", "", 0),
                        17 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                        "",
                        false).intern());
            TncManager.access$7500(this.manager, this.PaymentListener, error);
            int nextStep = flowState + 43;
            flowSeed = nextStep % 128;
            int nextParity = nextStep % 2;
            return;
         }

         // Enrollment is checked before the timing and payload steps, so an unenrolled device
         // fails with BLOCKED_SECURE_WALLET_ENROLLMENT_REQUIRED without any network call.
         if (!SecureWalletChecker.isEnrolled(context)) {
            ErrorResult error = new ErrorResult(ProvisioningError.BLOCKED_SECURE_WALLET_ENROLLMENT_REQUIRED,
                  cipher(Color.green(0) + 36,
                        187 - TextUtils.getCapsMode("", 0, 0),
                        Color.green(0) + 25,
                        "",
                        false).intern());
            TncManager.access$7500(this.manager, this.PaymentListener, error);
            return;
         }

         TncManager.access$8800(this.manager, TimingLogger.currentTime());
         String logTag = TncManager.LOG_TAG;
         // Fetches the PayloadFrame registered in RequestFactory under a decoded name and keeps
         // its bytes so that finally can clear them.
         payloadBytes = ((PayloadFrame) RequestFactory.getInstance()
               .lookup(cipher((ViewConfiguration.getLongPressTimeout() >> 16) + 20,
                     166 - TextUtils.getTrimmedLength(""),
                     (ViewConfiguration.getPressedStateDuration() >> 16) + 15,
                     "",
                     false).intern())).getData();

         byte[] deviceBytes = TimingLogger.getDeviceInfo(AppContext.getInstance().getContext()).getBytes();
         sessionBytes = TimingLogger.getSessionData();
         // Extra data is optional; when TimingLogger has none, the empty string set above goes
         // into the request.
         if (TimingLogger.getExtraData() != null) {
            extraData = new String(TimingLogger.getExtraData(), StandardCharsets.UTF_8);
         } else {
            int nextStep = flowState + 27;
            flowSeed = nextStep % 128;
            int nextParity = nextStep % 2;
         }

         TncManager owner = this.manager;
         // access$8400 supplies a value taken from the manager itself, and every byte source is
         // turned into a UTF-8 string for the request.
         Request request = TncManager.access$8200(owner, TncManager.access$8400(owner), this.paymentRequest, this.paymentCallback,
               new String(payloadBytes, StandardCharsets.UTF_8),
               new String(deviceBytes, StandardCharsets.UTF_8),
               new String(sessionBytes, StandardCharsets.UTF_8),
               extraData);
         // The request is built before this check, but only status -91 lets the flow go on. Any
         // other status is handed to access$8700 and nothing is sent.
         int status = ResultStore.getInstance().getStatus();
         if (status != -91) {
            // With flowState even, nextStep is odd, so the plain report further down is the one
            // reached.
            int nextStep = flowState + 27;
            flowSeed = nextStep % 128;
            if (nextStep % 2 == 0) {
               TncManager.access$8700(this.manager, this.PaymentListener, status);
               byte[][] wiped = new byte[5][];
               wiped[0] = payloadBytes;
               wiped[0] = sessionBytes;
               TimingLogger.clear(wiped);
               return;
            }

            TncManager.access$8700(this.manager, this.PaymentListener, status);
            return;
         }

         // When access$8500 returns true, the fixed code 803 is reported through access$8700 and
         // no request is sent.
         if (TncManager.access$8500(this.manager)) {
            int nextStep = flowSeed + 119;
            flowState = nextStep % 128;
            int nextParity = nextStep % 2;
            TncManager.access$8700(this.manager, this.PaymentListener, 803);
            return;
         }

         // fetch returns the response directly, so this worker thread waits here for the network.
         HttpResponse response = SyncRequester.getInstance().fetch(request);
         new String(response.getBody(), StandardCharsets.UTF_8);
         // An error code that HttpResponse.isNullValue accepts means success. Any other code
         // becomes an ErrorResult carrying the server's message.
         String errorCode = JsonCodec.getInstance().getErrorCode(response);
         if (HttpResponse.isNullValue(errorCode)) {
            TncManager.access$8600(this.manager, response, this.PaymentListener);
         } else {
            String errorMessage = JsonCodec.getInstance().getErrorMessage(response);
            ErrorResult error = new ErrorResult(errorCode, errorMessage);
            TncManager.access$7500(this.manager, this.PaymentListener, error);
         }
      } catch (HttpStatusException e) {
         ErrorResult error = TimingLogger.toErrorResult(e);
         TncManager.access$8100(this.manager, this.PaymentListener, error);
      } catch (JSONException e) {
         ErrorResult error = new ErrorResult(ProvisioningError.SERVER_RESPONSE_JSON_ERROR, e.getMessage());
         TncManager.access$8100(this.manager, this.PaymentListener, error);
      } catch (Exception e) {
         ErrorResult error = new ErrorResult(ProvisioningError.INTERNAL_ERROR, e.getMessage());
         TncManager.access$8100(this.manager, this.PaymentListener, error);
      } finally {
         // finally also runs after each early return inside the try, so the payload and session
         // buffers are cleared on every exit.
         TimingLogger.clear(payloadBytes, sessionBytes);
      }
   }
}
