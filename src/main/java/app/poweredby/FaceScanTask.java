package app.poweredby;

import java.util.TimerTask;

import app.coroutines2.d1_2;
import app.coroutines2.o0_2;
import app.coroutines2.y1_2;

import uz.myid.android.sdk.ui.component.FaceGraphicView;

/**
 * Timer task that replaces the view's detection job with a new one on every run.
 */
public final class FaceScanTask extends TimerTask {
   public final FaceGraphicView view;

   public FaceScanTask(FaceGraphicView view) {
      this.view = view;
   }

   @Override
   public final void run() {
      FaceGraphicView view = this.view;
      try {
         y1_2 job = view.detectionJob;
         if (job != null && job.d()) {
            y1_2 activeJob = view.detectionJob;
            if (activeJob != null) {
               y1_2.a_2.a(activeJob, null, 1, null);
            }
         }
      } catch (Throwable e) {
         view.updateFace(null, false);
      }
      // Start a fresh detection job in place of the cancelled one
      view.detectionJob = ti.g_2.d(o0_2.a(d1_2.c()), null, null, new FaceScanBlock(view, null), 3, null);
   }
}
