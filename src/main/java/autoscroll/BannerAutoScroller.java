/*
 * Keeps one shared main-thread Handler that moves registered ViewPagers forward one page per
 * interval, wrapping from the last page to the first. Each start call stores a self-reposting
 * Runnable in tasks under a new string key. stop(key) cancels that one task, and stop() cancels
 * all of them. The pager is held weakly, so once it is collected its task removes itself on the
 * next tick and stops.
 */
package autoscroll;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Advances banner pagers one page at a time, wrapping from the last page to the first.
 */
public final class BannerAutoScroller {

    /**
     * Created lazily by the synchronized getInstance, so every caller shares one handler and one
     * task map.
     */
    private static BannerAutoScroller instance;

    /**
     * Bound to the main looper, so each tick touches the pager on the UI thread whatever thread
     * called start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> tasks = new HashMap<>();
    /**
     * Incremented before use, so the first key handed out is "1".
     */
    private int nextKey = 0;

    private BannerAutoScroller() {
    }

    public static synchronized BannerAutoScroller getInstance() {
        if (instance == null) {
            instance = new BannerAutoScroller();
        }
        return instance;
    }

    /**
     * Starts advancing the pager every intervalMs; the returned key stops it.
     */
    public String start(ViewPager viewPager, final int intervalMs) {
        final String key = String.valueOf(++nextKey);
        // Held weakly so a pending tick does not keep the pager alive.
        final WeakReference<ViewPager> pagerRef = new WeakReference<>(viewPager);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                ViewPager pager = pagerRef.get();
                if (pager == null) {
                    tasks.remove(key);
                    return;
                }
                PagerAdapter adapter = pager.getAdapter();
                if (adapter != null && adapter.getCount() > 1) {
                    // With 3 pages and current item 2, (2 + 1) % 3 = 0 wraps to the first page. A
                    // null adapter or a single page skips the move but still reposts.
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), true);
                }
                handler.postDelayed(this, intervalMs);
            }
        };
        tasks.put(key, task);
        handler.postDelayed(task, intervalMs);
        return key;
    }

    public void stop(String key) {
        // An unknown or already stopped key gives null, and nothing is cancelled.
        Runnable task = tasks.remove(key);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    /**
     * Stops every pager.
     */
    public void stop() {
        for (Runnable task : tasks.values()) {
            handler.removeCallbacks(task);
        }
        tasks.clear();
    }
}
