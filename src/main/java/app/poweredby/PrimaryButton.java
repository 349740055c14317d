/*
 * A primary action button styled entirely in code, with a background resource, button font,
 * centred 16sp text on one ellipsized line, and no caps. It has 16dp of vertical padding and none
 * horizontally, plus a state-list animator. The text color comes from a state list, so it changes
 * with button state without further calls.
 */
package app.poweredby;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;

import app.ui.ViewExtensions;
import app.ui.ViewFactory;
import qk.ColorIds;
import qk.DrawableIds;
import qk.FontIds;

public final class PrimaryButton extends androidx.appcompat.widget.AppCompatButton {
   public final Context context;

   public PrimaryButton(Context context) {
      super(context);
      this.context = context;
      this.setBackgroundResource(DrawableIds.buttonBackground);
      this.setEllipsize(TextUtils.TruncateAt.END);
      this.setGravity(17);
      ViewExtensions.setFontFromResource(this, FontIds.button);
      this.setIncludeFontPadding(false);
      this.setAllCaps(false);
      this.setLetterSpacing(0.05F);
      this.setLines(1);
      this.setMinLines(1);
      this.setMaxLines(1);
      this.setStateListAnimator(ViewFactory.loadButtonAnimator(context));
      int padding = ViewFactory.dpToPx(context, 16);
      this.setPadding(0, padding, 0, ViewFactory.dpToPx(context, 16));
      this.setTextColor(this.getButtonTextColor());
      this.setTextSize(16.0F);
   }

   /**
    * The first state set maps to ColorIds.buttonText, and the empty set is the fallback mapping to
    * ColorIds.buttonTextDisabled. Both colors are resolved once, when the list is built in the
    * constructor.
    */
   private final ColorStateList getButtonTextColor() {
      return new ColorStateList(new int[][]{new int[]{16842910}, new int[0]}, new int[]{ViewFactory.getColorCompat(this.context, ColorIds.buttonText), ViewFactory.getColorCompat(this.context, ColorIds.buttonTextDisabled)});
   }
}
