package util.gateway.frame;

import payment.TncData;

import util.cipher.AppContext;

/** Hands stored terms data to its callback on the main thread. */
final class TncManager$5 implements Runnable {

   final TncManager manager;

   final r2.TncCallback callback;

   final TncData tncData;

   TncManager$5(TncManager manager, TncData tncData, r2.TncCallback callback) {
      this.manager = manager;
      this.tncData = tncData;
      this.callback = callback;
   }

   @Override
   public void run() {
      AppContext.getInstance().runOnMainThread(new TncManager$5$1(this, this.tncData));
   }
}
