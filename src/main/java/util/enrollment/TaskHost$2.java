package util.enrollment;

import app.enrollment.EnrollmentSession;

import callback.ResponseCallback2;

import util.app.AppContextHolder;

final class TaskHost$2 implements Runnable {
   private static int sequence = 1;
   private static int seed;
   final TaskHost taskHost;
   final ResponseCallback2 callback;

   TaskHost$2(TaskHost host, ResponseCallback2 responseCallback) {
      this.taskHost = host;
      this.callback = responseCallback;
   }

   @Override
   public void run() {
      int counter = seed + 102;
      int one = 1;
      int step = counter - 1;
      sequence = step % 128;
      sessionCheck: {
         if ((step % 2 == 0 ? 13 : 89) != 89) {
            TaskHost.access$5100();
            EnrollmentSession session = TaskHost.access$5000(this.taskHost);
            try {
               int unused = 49 / 0;
            } catch (Throwable e) {
               throw e;
            }
            if (session != null) {
               break sessionCheck;
            }
         } else {
            TaskHost.access$5100();
            if (TaskHost.access$5000(this.taskHost) != null) {
               break sessionCheck;
            }
         }
         TaskHost.access$5100();
         AppContextHolder.getInstance().runOnMain(new TaskHost$2$5(this));
         int current = seed;
         int next = (current & 0x4d) + (current | 0x4d);
         sequence = next % 128;
         if ((next % 2 == 0 ? 0 : one) != 0) {
            return;
         }
         try {
            int unused = 61 / 0;
            return;
         } catch (Throwable e) {
            throw e;
         }
      }
      TaskHost.access$7100(this.taskHost, this.callback);
      int current = sequence;
      int next = (current & 0x4d) + (current | 0x4d);
      seed = next % 128;
      if ((next % 2 != 0 ? 40 : 68) != 68) {
         try {
            int unused = 92 / 0;
            return;
         } catch (Throwable e) {
            throw e;
         }
      }
   }
}
