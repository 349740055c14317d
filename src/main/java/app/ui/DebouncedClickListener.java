/*
 * Drops repeat clicks on each view that arrive within intervalMillis of that view's previous
 * click, counting suppressed clicks as well.
 */
package app.ui;

import android.os.SystemClock;
import android.view.View;

import java.util.WeakHashMap;

import kotlin.jvm.functions.Function0;

public final class DebouncedClickListener implements View.OnClickListener {
    public final long intervalMillis;
    /**
     * Keys are weak references, so a view that is no longer used elsewhere can be
     * garbage-collected along with its entry.
     */
    public final WeakHashMap<View, Long> lastClickTimes;
    public final Function0 callback;

    public DebouncedClickListener(Function0 callback, long intervalMillis) {
        this.callback = callback;
        this.intervalMillis = intervalMillis;
        this.lastClickTimes = new WeakHashMap<>();
    }

    @Override
    public final void onClick(View view) {
        Long lastClickTime = lastClickTimes.get(view);
        long currentTime = SystemClock.uptimeMillis();
        lastClickTimes.put(view, currentTime); // Always update the time
        // The time is stored before this check, so steady tapping keeps suppressing. With an
        // interval of 500 ms, clicks at 0, 300 and 700 fire only the first, since 700 - 300 = 400.
        // A gap of exactly the interval is also suppressed.
        if (lastClickTime == null || (currentTime - lastClickTime) > intervalMillis) {
            callback.invoke();
        }

    }
}
