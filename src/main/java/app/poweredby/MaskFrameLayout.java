/*
 * A frame layout that, after drawing its children into an offscreen layer, covers the whole layer
 * with opaque white and then clears the face shape. The shape area ends up fully transparent and
 * shows whatever lies beneath this view. The shape choice and the 8dp insets match
 * FaceOverlayView, so the hole lines up with the drawn outline.
 */
package app.poweredby;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.ViewFactory;
import config.AppConfig;
import model.ShapeType;

public final class MaskFrameLayout extends FrameLayout {
   /**
    * Created with flag 1 (anti-aliasing). The paint is reused across draws, so its transfer mode
    * must be reset after each pass.
    */
   public final Paint maskPaint = new Paint(1);
   public final PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

   public MaskFrameLayout(Context context) {
      this(context, (AttributeSet)null, 0);
   }

   public MaskFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   private final float getRadius() {
      int width = this.getWidth();
      float strokeWidth = this.getStrokeWidth();
      return (float)(width / 2) - strokeWidth;
   }

   private final float getStrokeWidth() {
      return (float)ViewFactory.dpToPx(this.getContext(), 8);
   }

   private final void setShapeCircle(Canvas canvas) {
      canvas.drawCircle((float)(this.getWidth() / 2), (float)(this.getHeight() / 2), this.getRadius(), this.maskPaint);
   }

   private final void setShapeEllipse(Canvas canvas) {
      float strokeWidth = this.getStrokeWidth();
      canvas.drawOval(strokeWidth, strokeWidth, (float)this.getWidth() - strokeWidth, (float)this.getHeight() - strokeWidth * 3.0F, this.maskPaint);
   }

   @Override
   public final void dispatchDraw(Canvas canvas) {
      // saveLayer confines the white fill and the CLEAR mode to an offscreen buffer sized to the
      // view. Without it, CLEAR would act directly on the canvas that is shared with other
      // content.
      int saveCount = canvas.saveLayer(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), (Paint)null);
      super.dispatchDraw(canvas);
      this.maskPaint.setAntiAlias(true);
      this.maskPaint.setColor(-1);
      this.maskPaint.setAlpha(255);
      canvas.drawRect(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), this.maskPaint);
      this.maskPaint.setStyle(Paint.Style.FILL);
      // Punch the face shape out of the white overlay
      this.maskPaint.setXfermode(this.clearMode);
      if (AppConfig.faceShape == ShapeType.ELLIPSE) {
         this.setShapeEllipse(canvas);
      } else {
         this.setShapeCircle(canvas);
      }

      // Restoring composites the layer back. The transfer mode is then removed so the next pass
      // draws the white fill normally instead of clearing it.
      canvas.restoreToCount(saveCount);
      this.maskPaint.setXfermode(null);
   }
}
