/*
 * A centred vertical column with a spinner above a message line, each created lazily on first
 * access. setMessage is the only public way to change the shown text.
 */
package uz.myid.android.sdk.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.ViewFactory;

import app.poweredby.LoadingTextFactory;
import app.poweredby.SpinnerFactory;

import kotlin.Lazy;

public final class LoadingView extends LinearLayout {
    public final Lazy progressBar$delegate = kotlin.LazyKt.lazy(new SpinnerFactory(this));
    public final Lazy message$delegate = kotlin.LazyKt.lazy(new LoadingTextFactory(this));

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Gravity 17 is CENTER, so both children sit in the middle on both axes.
        setGravity(17);
        int p = ViewFactory.dpToPx(getContext(), 16);
        setPadding(p, p, p, p);
        // Clears any existing children so the spinner and message are the only ones.
        removeAllViews();
        addView(getProgressBar());
        addView(getMessage());
    }

    private final ProgressBar getProgressBar() {
        return (ProgressBar) this.progressBar$delegate.getValue();
    }

    private final TextView getMessage() {
        return (TextView) this.message$delegate.getValue();
    }

    public final void setMessage(String text) {
        getMessage().setText(text);
    }
}
