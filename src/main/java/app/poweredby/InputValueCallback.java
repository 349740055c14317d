/*
 * Adapts the mask watcher's callback to the date field handler, passing the completion flag first
 * and then the extracted value; the formatted value is dropped. The handler is held as a
 * two-argument Kotlin function.
 */
package app.poweredby;

import auth.ui.FocusChangeHandler;
import mask.TextChangeCallback;

public final class InputValueCallback implements TextChangeCallback {
   public final kotlin.jvm.functions.Function2 callback;

   public InputValueCallback(FocusChangeHandler handler) {
      this.callback = handler;
   }

   @Override
   public final void onInputChanged(String formattedValue, String extractedValue, boolean complete) {
      this.callback.invoke(complete, extractedValue);
   }
}
