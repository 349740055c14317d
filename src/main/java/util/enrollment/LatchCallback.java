/*
 * PushListener that settles one card's enrollment status and then releases a CountDownLatch so a
 * waiting thread can go on. Both onComplete and onError ask the manager whether the card is
 * enrolled. Unless forceRefresh is true or the card is enrolled, they send a decoded message to
 * notifyErrorMessage; otherwise they mark the manager enrolled. onUnsupportedPushContent only
 * releases the latch, and onServerMessage never touches it.
 */
package util.enrollment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import callbacks.PushListener;

import app.enrollment.ErrorMessage;
import app.enrollment.ErrorResult;

import java.util.concurrent.CountDownLatch;

import util.sdk.internal.strings.CharDecodeState;

/**
 * Updates the enrollment state and releases the latch when a result arrives.
 */
final class LatchCallback implements PushListener {

    private static long keyLong = 3203829722961822830L;
    private static char[] keyChars = {};

    final EnrollmentManager manager;
    final String cardId;
    /**
     * It is unboxed in both result callbacks, so it must not be null.
     */
    final Boolean forceRefresh;
    /**
     * Counted down once by each call to onComplete, onError or onUnsupportedPushContent.
     */
    final CountDownLatch latch;

    LatchCallback(final EnrollmentManager enrollmentManager, final String cardIdString, final Boolean refresh, final CountDownLatch countDownLatch) {
        this.manager = enrollmentManager;
        this.cardId = cardIdString;
        this.forceRefresh = refresh;
        this.latch = countDownLatch;
    }

    @Override
    public void onComplete() {
        EnrollmentManager.traceStep();
        // The manager's enrollment answer for this card, together with forceRefresh, picks between
        // reporting a message and setEnrolled below.
        final boolean localError = this.manager.isCardEnrolled(this.cardId);
        EnrollmentManager.traceStep();
        EnrollmentManager.traceStep();
        // A forced refresh always counts as enrolled
        if (!forceRefresh.booleanValue() && !localError) {
            EnrollmentManager.traceStep();
            this.manager.notifyErrorMessage(decrypt(11 - View.combineMeasuredStates(0, 0), View.MeasureSpec.getSize(0),
                    (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 26602)).intern());
        } else {
            EnrollmentManager.traceStep();
            this.manager.setEnrolled(Boolean.TRUE);
        }
        // countDown comes after the state update, so a thread returning from await sees the
        // enrolled flag or the reported message already applied.
        latch.countDown();
    }

    @Override
    public void onError(final ErrorResult errorResult) {
        EnrollmentManager.traceStep();
        EnrollmentManager.traceStep();
        errorResult.getDetails();
        EnrollmentManager.traceStep();
        errorResult.getTrace();
        // The received error does not change the outcome; the same enrollment check as in
        // onComplete decides the branch.
        final boolean localError = this.manager.isCardEnrolled(this.cardId);
        EnrollmentManager.traceStep();
        EnrollmentManager.traceStep();
        // A forced refresh always counts as enrolled
        if (!forceRefresh.booleanValue() && !localError) {
            EnrollmentManager.traceStep();
            this.manager.notifyErrorMessage(decrypt(TextUtils.getOffsetAfter("", 0) + 11, ViewConfiguration.getScrollBarFadeDuration() >> 16,
                    (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 26602)).intern());
        } else {
            EnrollmentManager.traceStep();
            this.manager.setEnrolled(Boolean.TRUE);
        }
        latch.countDown();
    }

    @Override
    public void onServerMessage(final String message, final ErrorMessage messageType) {
        EnrollmentManager.traceStep();
    }

    @Override
    public void onUnsupportedPushContent(Bundle bundle) {
        EnrollmentManager.traceStep();
        // Unsupported content still releases the latch so the waiter is not left blocked, but it
        // leaves the enrollment state unchanged.
        latch.countDown();
    }

    // Decodes an obfuscated string constant from the key table
    private static String decrypt(final int length, final int offset, final char mask) {
        // Each output char is keyChars[offset+index] XOR index*keyLong XOR mask, cut to 16 bits.
        // For index 0 the product is zero, giving keyChars[offset]^mask. offset+length must stay
        // within keyChars, and the shared index is guarded by CharDecodeState.lock.
        synchronized (CharDecodeState.lock) {
            char[] out = new char[length];
            CharDecodeState.index = 0;
            while (CharDecodeState.index < length) {
                int index = CharDecodeState.index;
                out[index] = (char) (keyChars[offset + index] ^ index * keyLong ^ mask);
                CharDecodeState.index = index + 1;
            }
            return new String(out);
        }
    }
}
