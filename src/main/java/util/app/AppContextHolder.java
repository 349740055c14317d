/*
 * Holds one application-wide Context in an eagerly created singleton and runs work on the main
 * thread. Until init succeeds, getContext returns null, while getHandler falls back to the main
 * looper.
 */
package util.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppContextHolder {
  private static Context appContext;
  private static final AppContextHolder instance = new AppContextHolder();

  public static AppContextHolder getInstance()
  {
    return instance;
  }

  private AppContextHolder() {}

  /**
   * A null context or null application context leaves any earlier value unchanged. Storing the
   * application context means no shorter-lived context is kept.
   */
  public void init(Context context) {
    if (context != null && context.getApplicationContext() != null)
    {
      appContext = context.getApplicationContext();
    }
  }

  public boolean isInitialized() {
    boolean ret = false;
    if (appContext != null) {
      ret = true;
    }
    return ret;
  }

  public Context getContext() {
    Context localContext = appContext;
    return localContext;
  }

  public Handler getHandler()
  {
    if (appContext == null) {
      return new Handler(Looper.getMainLooper());
    }
    Handler localHandler = new Handler(getContext().getMainLooper());
    return localHandler;
  }

  public void runOnMain(Runnable runnable)
  {
    // On the main thread already, so the runnable runs inline instead of waiting for a later loop
    // pass.
    if (Looper.myLooper() == Looper.getMainLooper())
    {
      runnable.run();
    }
    else
    {
      getHandler().post(runnable);
    }
  }
}
