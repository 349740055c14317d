/*
 * A TimerTask that restarts face detection on a FaceGraphicView: it cancels the view's
 * detectionJob if it is still active, then launches a new FaceScanBlock on the main dispatcher and
 * stores it back into detectionJob. run executes on the Timer's thread, so detectionJob is read
 * and replaced from that thread.
 */
package app.poweredby;

import java.util.TimerTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import uz.myid.android.sdk.ui.component.FaceGraphicView;

public final class FaceScanTask extends TimerTask {
   public final FaceGraphicView view;

   public FaceScanTask(FaceGraphicView view) {
      this.view = view;
   }

   @Override
   public final void run() {
      FaceGraphicView view = this.view;
      try {
         Job job = view.detectionJob;
         if (job != null && job.isActive()) {
            Job activeJob = view.detectionJob;
            if (activeJob != null) {
               activeJob.cancel(null);
            }
         }
      } catch (Throwable e) {
         // If cancelling throws, the view state is reset, and the new job is still launched below.
         view.updateState(null, false);
      }
      // Start a fresh detection job in place of the cancelled one
      view.detectionJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FaceScanBlock(view));
   }
}
