/*
 * A one-shot layout listener that starts the QR scanner bar animation only after the frame image
 * has been laid out, because the animation range depends on that image's height. It unregisters
 * itself first, so later layout passes do not start more animators. The bar's translationY then
 * moves from 16dp to the frame height minus 16dp and back, repeating forever, taking 1.6s per
 * sweep. Example: with a 300px frame and 16dp equal to 48px, the bar travels between 48 and 252.
 */
package app.poweredby;

import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.ui.ViewFactory;
import uz.myid.android.sdk.ui.component.QrFrameView;

public final class QrScanAnimator implements ViewTreeObserver.OnGlobalLayoutListener {
   public final QrFrameView frameView;

   public QrScanAnimator(QrFrameView frameView) {
      this.frameView = frameView;
   }

   @Override
   public final void onGlobalLayout() {
      QrFrameView.frameImageOf(this.frameView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
      ObjectAnimator animator = ObjectAnimator.ofFloat(QrFrameView.scannerBarOf(this.frameView), "translationY", new float[]{ViewFactory.dpToPx(this.frameView.getContext(), 16), (float)QrFrameView.frameImageOf(this.frameView).getHeight() - ViewFactory.dpToPx(this.frameView.getContext(), 16)});
      animator.setRepeatMode(2);
      animator.setRepeatCount(-1);
      animator.setInterpolator(new AccelerateDecelerateInterpolator());
      animator.setDuration(1600L);
      animator.start();
   }
}
