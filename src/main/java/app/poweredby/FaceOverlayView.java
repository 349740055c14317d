/*
 * Draws the face-guide outline, an ellipse or a circle depending on AppConfig.faceShape, in the
 * error or success color, and judges whether a detected face rectangle fits inside it.
 * checkFacePosition and onDraw use the same geometry: an 8dp inset, an ellipse bottom raised by
 * three insets, and a circle radius of half the width minus the inset. A change to one therefore
 * needs the same change in the other. Fit results go to a FaceFitCallback, and setFaceIsSuccess
 * switches the color, repainting only when the state actually changes.
 */
package app.poweredby;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ui.ViewFactory;
import config.AppConfig;
import model.ShapeType;

public final class FaceOverlayView extends View {
   /**
    * Starts true, so the first draw uses the error color.
    */
   public boolean isError = true;
   public final kotlin.Lazy successColor$delegate;
   public final kotlin.Lazy errorColor$delegate;

   public FaceOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.successColor$delegate = kotlin.LazyKt.lazy(new SecondaryColorProvider(context));
      this.errorColor$delegate = kotlin.LazyKt.lazy(new PrimaryColorProvider(context));
   }

   private final int getColorError() {
      return ((Number)this.errorColor$delegate.getValue()).intValue();
   }

   private final int getColorSuccess() {
      return ((Number)this.successColor$delegate.getValue()).intValue();
   }

   /**
    * Integer half of the width minus the inset. For example, width 601px with a 24px inset gives
    * 300 - 24 = 276px.
    */
   private final float getRadius() {
      int width = this.getWidth();
      float strokeWidth = this.getStrokeWidth();
      return (float)(width / 2) - strokeWidth;
   }

   private final float getStrokeWidth() {
      return (float)ViewFactory.dpToPx(this.getContext(), 8);
   }

   /**
    * The face rectangle is compared directly against bounds in view pixels. For the ellipse the
    * frame runs from the inset down to the height minus three insets; for the circle it spans the
    * vertical center plus or minus the radius. The left bound is the inset in both cases.
    */
   public final void checkFacePosition(RectF face, int stage, final FaceFitCallback callback) {
      float top = face.top;
      float right = face.right;
      float bottom = face.bottom;
      float left = face.left;
      float strokeWidth = this.getStrokeWidth();
      float frameTop;
      float frameRight;
      float frameBottom;
      if (AppConfig.faceShape == ShapeType.ELLIPSE) {
         frameTop = strokeWidth;
         frameRight = (float)this.getWidth() - strokeWidth;
         frameBottom = (float)this.getHeight() - strokeWidth * 3.0F;
      } else {
         frameTop = (float)(this.getHeight() / 2) - this.getRadius();
         frameBottom = (float)(this.getHeight() / 2) + this.getRadius();
         frameRight = (float)this.getWidth() - strokeWidth;
      }

      // The frame bounds are only checked in portrait orientation
      boolean insideFrame = this.getContext().getResources().getConfiguration().orientation != 1
            || top >= frameTop && bottom <= frameBottom && left >= strokeWidth && right <= frameRight;

      // The face height as a fraction of the view height. Each shape has its own upper cut, and
      // any other shape value throws.
      float heightRatio = face.height() / (float)this.getHeight();
      float maxRatio;
      switch (AppConfig.faceShape) {
      case CIRCLE:
         maxRatio = 0.65F;
         break;
      case ELLIPSE:
         maxRatio = 0.6F;
         break;
      default:
         throw new kotlin.NoWhenBranchMatchedException();
      }

      // Stages 1 and 2 use looser limits: the too-far cut drops by 0.05 and the too-close cut
      // rises to 1.05. Example for a circle with a ratio of 0.62: at stage 1, 0.62 > 0.60 so it is
      // not too far; at stage 0, 0.62 <= 0.65 so it is too far. The two flags are computed
      // independently.
      boolean earlyStage = 1 <= stage && stage < 3;
      boolean tooFar = heightRatio <= (earlyStage ? maxRatio - 0.05F : maxRatio);
      boolean tooClose = heightRatio >= (earlyStage ? 1.05F : 1.0F);
      callback.onFacePositionChecked(insideFrame, tooFar, tooClose);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      if (canvas != null) {
         // A new Paint is made on each draw. Its stroke is a fixed 8 pixels, while the shape
         // insets use 8dp.
         Paint paint = new Paint();
         if (this.isError) {
            paint.setColor(this.getColorError());
         } else {
            paint.setColor(this.getColorSuccess());
         }

         paint.setAlpha(255);
         paint.setStrokeWidth(8.0F);
         paint.setStyle(Paint.Style.STROKE);
         if (AppConfig.faceShape == ShapeType.ELLIPSE) {
            float strokeWidth = this.getStrokeWidth();
            canvas.drawOval(strokeWidth, strokeWidth, (float)canvas.getWidth() - strokeWidth, (float)canvas.getHeight() - strokeWidth * 3.0F, paint);
         } else {
            canvas.drawCircle((float)(canvas.getWidth() / 2), (float)(canvas.getHeight() / 2), this.getRadius(), paint);
         }
      }

      super.onDraw(canvas);
   }

   /**
    * The early return fires when the stored state already matches the request. Otherwise the state
    * flips and postInvalidate schedules a redraw, which also works when called off the UI thread.
    */
   public final void setFaceIsSuccess(boolean success) {
      boolean error = this.isError;
      if (error && !success || !error && success) {
         return;
      }

      this.isError = !success;
      this.postInvalidate();
   }
}
