/*
 * Builds views and drawables with the app's default look, and converts density-independent pixels
 * to pixels for them.
 */
package app.ui;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import res.AnimatorIds;
import res.FontIds;

public abstract class ViewFactory {
    public static final int getColorCompat(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static final StateListAnimator loadButtonAnimator(Context context) {
        return AnimatorInflater.loadStateListAnimator(context, AnimatorIds.BUTTON_STATE_ANIMATOR);
    }

    public static GradientDrawable createRoundedDrawable(Context context, int cornerRadiusDp) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        // The radius is given in dp and converted here because GradientDrawable takes pixels; the
        // fill is always white.
        bg.setCornerRadius(dpToPx(context, cornerRadiusDp));
        bg.setColor(Color.WHITE);
        return bg;
    }

    public static final TextView createDefaultTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), FontIds.FONT_PRIMARY));
        textView.setIncludeFontPadding(false);
        textView.setAllCaps(false);
        textView.setTextColor(Color.BLACK);
        // setTextSize(float) uses sp units, so the size follows the user's font scale.
        textView.setTextSize(16f);
        return textView;
    }

    public static final int dpToPx(Context context, int dp) {
        // The cast truncates: 10 dp at density 2.75 gives 27.5, so the result is 27 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
