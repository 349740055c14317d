/*
 * Static helpers an Activity calls for permissions, activity results, window settings, dialing,
 * the keyboard, vibration and coroutine launches. The two register methods wrap
 * registerForActivityResult and route each result through a callback helper; for permissions, that
 * helper folds the per-permission map into one Boolean. setMaxScreenBrightness, dialPhoneNumber,
 * hideKeyboard and vibrate catch every Throwable and only print the stack trace, so their failures
 * are silent to the caller.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;



public abstract class ActivityUtils {
    public static final ActivityResultLauncher registerMultiplePermissionsLauncher(
            FragmentActivity host,
            final Function1 handler2) {

        // The handler receives true only when every requested permission was granted. As with any
        // registerForActivityResult call, this must run before the host activity is started.
        return host.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result ->
                invokePermissionsCallback(handler2, result));
    }

    public static final void setMaxScreenBrightness(Activity activity) {
        try {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            // screenBrightness runs from 0 to 1, so 1F sets full brightness for this window only.
            // The attributes must be set back on the window for the change to take effect.
            layoutParams.screenBrightness = 1F;
            activity.getWindow().setAttributes(layoutParams);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static final void dialPhoneNumber(AppCompatActivity activity, String str) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Spaces are stripped after trimming, so " 555 12 34 " becomes "tel:5551234".
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // A null string or a missing dialer app ends in the catch block.
            intent.setData(Uri.parse("tel:" + str.trim().replace(" ", "")));
            activity.startActivity(intent);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static final void launchWithLifecycleScope(AppCompatActivity activity, Function2 suspendFunction2) {
        // Runs the block in the activity's lifecycleScope, so it is cancelled when the activity is
        // destroyed. It calls kotlinx BuildersKt directly, not the app.coroutines2 wrappers.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, suspendFunction2);
    }

    public static final void invokeActivityResultCallback(Function1 handler2, ActivityResult activityResult) {
        handler2.invoke(activityResult);
    }

    public static final void invokePermissionsCallback(
            final Function1 callback,
            final Map result) {

        // An empty result map counts as not granted.
        boolean allGranted = !result.isEmpty();
        for (Object entry : result.entrySet()) {
            // Unboxing a null value throws NullPointerException. A map holding one false value
            // yields false, and the loop stops as soon as that entry is reached.
            if (!(Boolean) ((Map.Entry) entry).getValue()) {
                allGranted = false;
                break;
            }
        }

        callback.invoke(allGranted);
    }

    public static final ActivityResultLauncher registerActivityResultLauncher(FragmentActivity host,
                                                                              final Function1 handler2) {
        return host.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
                invokeActivityResultCallback(handler2, result)
        );
    }

    public static final void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            View currentFocus = activity.getCurrentFocus();
            // With no focused view there is no window token, and the keyboard is left as it is.
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void vibrate(Activity activity) {
        try {
            Vibrator vibrator;
            // SDK 31 and up obtains the default vibrator through VibratorManager; older levels use
            // the single vibrator service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                VibratorManager vibratorManager = (VibratorManager) activity.getSystemService(
                        Context.VIBRATOR_MANAGER_SERVICE);
                vibrator = vibratorManager.getDefaultVibrator();
            } else {
                vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            }
            // Both branches vibrate once for 100 ms. VibrationEffect exists only from SDK 26, so
            // older levels use the long overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                        VibrationEffect.createOneShot(
                                100L,
                                VibrationEffect.DEFAULT_AMPLITUDE
                        )
                );
            } else {
                vibrator.vibrate(100L);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static final void setSystemBarsColorBlack(Activity activity) {
        // No try/catch here, unlike the helpers above, so a failure propagates to the caller.
        activity.getWindow().setStatusBarColor(Color.BLACK);
        activity.getWindow().setNavigationBarColor(Color.BLACK);
    }
}
