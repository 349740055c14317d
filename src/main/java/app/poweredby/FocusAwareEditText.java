/*
 * An EditText that restyles its owning AuthInputField whenever its focus changes, setting the
 * title color and font and the row border from the same focused flag. The restyling happens before
 * the superclass call, which is where the view's focus-change listener (the mask watcher, once
 * installed) is invoked.
 */
package app.poweredby;

import android.content.Context;
import android.graphics.Rect;

import app.ui.ViewExtensions;
import qk.FontIds;

public final class FocusAwareEditText extends androidx.appcompat.widget.AppCompatEditText {
   public final AuthInputField $state;

   public FocusAwareEditText(AuthInputField state, Context context) {
      super(context);
      this.$state = state;
   }

   @Override
   public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
      AuthInputField.access$getTvTitle(this.$state).setTextColor(this.$state.buildStateColors(focused));
      ViewExtensions.setFontFromResource(AuthInputField.access$getTvTitle(this.$state), focused ? FontIds.titleFocused : FontIds.titleDefault);
      AuthInputField.access$getInputLayout(this.$state).setBackground(AuthInputField.createBorderDrawable(this.$state, focused));
      super.onFocusChanged(focused, direction, previouslyFocusedRect);
   }
}
