package util.payment.session;

import android.os.SystemClock;

import reader.ReaderType;

import util.logging.Logger;

/**
 * Logs which reader a transaction command came from, and when.
 */
public final class TransactionTypeChecker {
    private static final String TAG = TransactionTypeChecker.class.getSimpleName();

    public void logTiming(ReaderType readerType) {
        Logger.logDebug(TAG, readerType + " command at " + SystemClock.uptimeMillis());
    }
}
