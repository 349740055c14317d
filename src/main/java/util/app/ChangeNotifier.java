/*
 * Notifies one direct listener, then any registered Observable observers, each time dispatchChange
 * is called.
 */
package util.app;

import java.util.Observable;

public class ChangeNotifier extends Observable {
  private static final String LOG_TAG = ChangeNotifier.class.getSimpleName();
  private Listener listener;

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public void dispatchChange() {
    if (listener != null) {
      listener.onChanged(this);
    }
    // notifyObservers does nothing unless the changed flag is set first.
    setChanged();
    notifyObservers();
  }

  public void clearListener() {
    listener = null;
  }

  public static abstract interface Listener
  {
    public abstract void onChanged(ChangeNotifier notifier);
  }
}
