/*
 * Static View and TextView helpers for visibility, debounced clicks, start drawables and app fonts
 * loaded from resources.
 */
package app.ui;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.functions.Function0;


import res.FontIds;

import span.CustomTypefaceSpan;

public abstract class ViewExtensions {
    public static final void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static final void setOnDebouncedClickListener(View view, final Function0 action) {
        // Each call installs a new listener, so click history starts empty; taps within 500 ms of
        // the previous tap are dropped.
        view.setOnClickListener(new DebouncedClickListener(action, 500L));
    }

    public static final void setVisibleOrGone(View view, boolean z) {
        if (z) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void setStartDrawable(TextView view, int iconRes) {
        // Relative placement puts the icon at the start edge: left in left-to-right layouts and
        // right in right-to-left ones. The zeros clear the other three slots.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public static final void highlightSubstring(TextView textView, String str, String str2) {
        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
            // Only the first occurrence is styled; for "Hello world" and "world", start is 6 and
            // end is 11. If str2 is absent, start is -1 and setSpan throws. The catch swallows the
            // exception and leaves the text view unchanged.
            int start = str.indexOf(str2);
            int length = str2.length() + start;
            Typeface typeface = ResourcesCompat.getFont(textView.getContext(),
                    FontIds.FONT_HIGHLIGHT);
            spannableStringBuilder.setSpan(new CustomTypefaceSpan(typeface), start, length, 18);
            textView.setText(spannableStringBuilder);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static final void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static final void setFontFromResource(TextView textView, int fontResId) {
        Typeface typeface = ResourcesCompat.getFont(textView.getContext(), fontResId);
        textView.setTypeface(typeface);
    }
}
