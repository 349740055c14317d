/*
 * Adapts the mask watcher's callback to the login field handler, forwarding the completion flag
 * and then the extracted value and ignoring the formatted text. The handler is held as a
 * two-argument Kotlin function.
 */
package app.poweredby;

import auth.ui.LoginFieldChangeHandler;
import mask.TextChangeCallback;

public final class MaskedInputCallback implements TextChangeCallback {
   public final kotlin.jvm.functions.Function2 callback;

   public MaskedInputCallback(LoginFieldChangeHandler handler) {
      this.callback = handler;
   }

   @Override
   public final void onInputChanged(String formattedValue, String extractedValue, boolean complete) {
      this.callback.invoke(complete, extractedValue);
   }
}
