package util.gateway.frame;

import java.util.Map;

import util.cipher.AppContext;

/** Hands stored items to its callback on the main thread, each followed by its end. */
final class TncManager$10 implements Runnable {

   final TncManager manager;

   final r2.DataCallback callback;

   final Map<String, byte[]> items;

   TncManager$10(TncManager manager, Map<String, byte[]> items, r2.DataCallback callback) {
      this.manager = manager;
      this.items = items;
      this.callback = callback;
   }

   @Override
   public void run() {
      for (Map.Entry<String, byte[]> item : items.entrySet()) {
         AppContext.getInstance().runOnMainThread(new TncManager$10$2(this, item.getKey(), item.getValue()));
         AppContext.getInstance().runOnMainThread(new TncManager$10$4(this, item.getKey()));
      }
   }
}
