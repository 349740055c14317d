package util.sdk.wallet.security;

import android.content.Context;

/** Tells whether the wallet's secure enrollment is done (kept in the wallet's settings). */
public final class SecureWalletChecker {

    private SecureWalletChecker() {
    }

    public static boolean isEnrolled(Context context) {
        return context.getSharedPreferences("wallet", Context.MODE_PRIVATE).getBoolean("secureEnrolled", false);
    }
}
