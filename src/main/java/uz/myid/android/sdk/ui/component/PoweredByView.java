/*
 * Shows a label above a logo in a horizontally centred vertical column. Both constructors build
 * the same layout with 16dp padding, and each child comes from a Lazy created on first access.
 * setColor tints the label text and the logo's colour filter together, so both always share one
 * colour.
 */
package uz.myid.android.sdk.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.ViewFactory;

import app.poweredby.PoweredByLabelFactory;
import app.poweredby.PoweredByLogo;

import kotlin.Lazy;

public final class PoweredByView extends LinearLayout {
    /**
     * Parsed once when the class loads; setColor does not read it.
     */
    public static final int logoColor = Color.parseColor("#7B6ACF");
    public final Lazy message$delegate = kotlin.LazyKt.lazy(new PoweredByLabelFactory(this));
    public final Lazy imageLogo$delegate = kotlin.LazyKt.lazy(new PoweredByLogo(this));

    public PoweredByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(1);
        int p = ViewFactory.dpToPx(getContext(), 16);
        setPadding(p, p, p, p);
        removeAllViews();
        addView(getMessage());
        addView(getImageLogo());
    }

    /**
     * Same steps as the attribute constructor, for use when creating the view in code.
     */
    public PoweredByView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(1);
        int p = ViewFactory.dpToPx(getContext(), 16);
        setPadding(p, p, p, p);
        removeAllViews();
        addView(getMessage());
        addView(getImageLogo());
    }

    private final TextView getMessage() {
        return (TextView) this.message$delegate.getValue();
    }

    private final ImageView getImageLogo() {
        return (ImageView) this.imageLogo$delegate.getValue();
    }

    public final void setColor(int color) {
        getMessage().setTextColor(color);
        getImageLogo().setColorFilter(color);
    }
}
