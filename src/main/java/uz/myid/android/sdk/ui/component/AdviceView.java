/*
 * Builds a scrolling advice screen entirely in code. The constructor assembles a rounded, elevated
 * card holding the guide text, three advice lines and the retry and exit buttons. It fills the
 * call banner with an icon, a thin divider and the message. It then stacks image, title, card and
 * banner in one vertical column. Each child comes from a kotlin Lazy whose factory receives this
 * view, so a getter call creates the view on first use and returns the same instance afterwards.
 */
package uz.myid.android.sdk.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.poweredby.ActionTextFactory;
import app.poweredby.AdviceImageFactory;
import app.poweredby.AdviceTextFactory;
import app.poweredby.BodyTextFactory;
import app.poweredby.ErrorTextFactory;
import app.poweredby.ExitButtonFactory;
import app.poweredby.HelpTextFactory;
import app.poweredby.InfoBannerFactory;
import app.poweredby.PrimaryButton;
import app.poweredby.RetryButtonFactory;
import app.poweredby.TitleTextFactory;

import app.ui.ViewFactory;

import app.layout.LayoutParamsFactory;

import res.ColorIds;
import res.DrawableIds;

import kotlin.Lazy;

public final class AdviceView extends NestedScrollView {
    public final Lazy adviceImage$delegate = kotlin.LazyKt.lazy(new AdviceImageFactory(this));
    public final Lazy adviceTitle$delegate = kotlin.LazyKt.lazy(new TitleTextFactory(this));
    public final Lazy adviceGuide$delegate = kotlin.LazyKt.lazy(new HelpTextFactory(this));
    public final Lazy adviceFirst$delegate = kotlin.LazyKt.lazy(new AdviceTextFactory(this));
    public final Lazy adviceSecond$delegate = kotlin.LazyKt.lazy(new BodyTextFactory(this));
    public final Lazy adviceThird$delegate = kotlin.LazyKt.lazy(new ActionTextFactory(this));
    public final Lazy buttonTryAgain$delegate = kotlin.LazyKt.lazy(new RetryButtonFactory(this));
    public final Lazy buttonExit$delegate = kotlin.LazyKt.lazy(new ExitButtonFactory(this));
    public final Lazy callLayout$delegate = kotlin.LazyKt.lazy(new InfoBannerFactory(this));
    public final Lazy callMessage$delegate = kotlin.LazyKt.lazy(new ErrorTextFactory(this));

    public AdviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(-1);
        // A NestedScrollView takes only one direct child, so it is emptied before wrapperMain is
        // added at the end.
        removeAllViews();
        LinearLayout wrapperBottom = new LinearLayout(getContext());
        wrapperBottom.setLayoutParams(LayoutParamsFactory.createLayoutParams(wrapperBottom.getContext(), -1, -2, 0, 24, 0, 0, 104));
        wrapperBottom.setBackground(ViewFactory.createRoundedDrawable(wrapperBottom.getContext(), 16));
        wrapperBottom.setElevation(8.0f);
        // Gravity 1 is CENTER_HORIZONTAL, and orientation 1 is VERTICAL.
        wrapperBottom.setGravity(1);
        wrapperBottom.setOrientation(1);
        wrapperBottom.setPadding(ViewFactory.dpToPx(wrapperBottom.getContext(), 16), ViewFactory.dpToPx(wrapperBottom.getContext(), 20), ViewFactory.dpToPx(wrapperBottom.getContext(), 16), ViewFactory.dpToPx(wrapperBottom.getContext(), 20));
        wrapperBottom.addView(getAdviceGuide());
        wrapperBottom.addView(getAdviceFirst());
        wrapperBottom.addView(getAdviceSecond());
        wrapperBottom.addView(getAdviceThird());
        wrapperBottom.addView(getButtonTryAgain());
        wrapperBottom.addView(getButtonExit());
        ImageView callLogo = new ImageView(getContext());
        callLogo.setLayoutParams(LayoutParamsFactory.createLayoutParams(callLogo.getContext(), -2, -2, 0, 0, 0, 0, 120));
        callLogo.setBackgroundColor(0);
        callLogo.setImageResource(DrawableIds.callIcon);
        callLogo.setColorFilter(ViewFactory.getColorCompat(callLogo.getContext(), ColorIds.accentColor));
        View divider = new View(getContext());
        divider.setLayoutParams(LayoutParamsFactory.createLayoutParams(divider.getContext(), 1, -1, 12, 0, 0, 0, 112));
        divider.setBackgroundColor(ViewFactory.getColorCompat(divider.getContext(), ColorIds.accentColor));
        // The banner is filled before it is placed in wrapperMain below; any view added here must
        // not already have a parent.
        getCallLayout().addView(callLogo);
        getCallLayout().addView(divider);
        getCallLayout().addView(getCallMessage());
        LinearLayout wrapperMain = new LinearLayout(getContext());
        // wrapperMain is the single scrolling child and holds every other view.
        wrapperMain.setLayoutParams(LayoutParamsFactory.createLayoutParams(wrapperMain.getContext(), -1, -2, 0, 0, 0, 0, 120));
        // Lets the card's elevation shadow draw into the 20dp padding instead of being clipped.
        wrapperMain.setClipToPadding(false);
        wrapperMain.setGravity(1);
        wrapperMain.setOrientation(1);
        int p = ViewFactory.dpToPx(wrapperMain.getContext(), 20);
        wrapperMain.setPadding(p, p, p, p);
        wrapperMain.addView(getAdviceImage());
        wrapperMain.addView(getAdviceTitle());
        wrapperMain.addView(wrapperBottom);
        wrapperMain.addView(getCallLayout());
        addView(wrapperMain);
    }

    /**
     * Each getter forces its delegate and casts the result; a factory that returns another type
     * fails here with ClassCastException.
     */
    public final ImageView getAdviceImage() {
        return (ImageView) this.adviceImage$delegate.getValue();
    }

    public final TextView getAdviceTitle() {
        return (TextView) this.adviceTitle$delegate.getValue();
    }

    public final TextView getAdviceGuide() {
        return (TextView) this.adviceGuide$delegate.getValue();
    }

    public final TextView getAdviceFirst() {
        return (TextView) this.adviceFirst$delegate.getValue();
    }

    public final TextView getAdviceSecond() {
        return (TextView) this.adviceSecond$delegate.getValue();
    }

    public final TextView getAdviceThird() {
        return (TextView) this.adviceThird$delegate.getValue();
    }

    public final PrimaryButton getButtonTryAgain() {
        return (PrimaryButton) this.buttonTryAgain$delegate.getValue();
    }

    public final PrimaryButton getButtonExit() {
        return (PrimaryButton) this.buttonExit$delegate.getValue();
    }

    public final LinearLayout getCallLayout() {
        return (LinearLayout) this.callLayout$delegate.getValue();
    }

    public final TextView getCallMessage() {
        return (TextView) this.callMessage$delegate.getValue();
    }
}
