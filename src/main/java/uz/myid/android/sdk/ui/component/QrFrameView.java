/*
 * Stacks a frame image and a scanner bar in a FrameLayout, with the bar added second so it draws
 * on top. Both are created lazily from factories that receive this view. After the children are
 * added, a QrScanAnimator is registered as a global layout listener on the frame image, so it runs
 * once that image has been laid out.
 */
package uz.myid.android.sdk.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.poweredby.QrDividerFactory;
import app.poweredby.QrImageFactory;
import app.poweredby.QrScanAnimator;

import kotlin.Lazy;

public final class QrFrameView extends FrameLayout {
    public final Lazy frameImage$delegate = kotlin.LazyKt.lazy(new QrImageFactory(this));
    public final Lazy scannerBar$delegate = kotlin.LazyKt.lazy(new QrDividerFactory(this));

    public QrFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeAllViews();
        addView(getFrameImage());
        addView(getScannerBar());
        // Registered after both children are added, so each layout pass that triggers it finds
        // them present.
        getFrameImage().getViewTreeObserver().addOnGlobalLayoutListener(new QrScanAnimator(this));
    }

    // Accessors for the private getters, used from outside this class.
    public static final ImageView frameImageOf(QrFrameView view) {
        return view.getFrameImage();
    }

    public static final View scannerBarOf(QrFrameView view) {
        return view.getScannerBar();
    }

    private final ImageView getFrameImage() {
        return (ImageView) this.frameImage$delegate.getValue();
    }

    private final View getScannerBar() {
        return (View) this.scannerBar$delegate.getValue();
    }
}
