package com.fenvibex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvibex.mobile.activity.GuideActivity;
import com.fenvibex.mobile.activity.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app as a person at the phone would: starts screens from their intents, follows the screens that the
 * app starts, lets the main looper and the network threads run, and reads what the screen shows.
 */
public class AppDriver {

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** The services of the manifest, created once in this JVM, as the one system that keeps them running would. */
    private static final Map<String, IBinder> SERVICES = new HashMap<>();

    /**
     * The host's part of binding: the sandbox starts no service by itself, so each service that the manifest declares
     * (FileDownloader's download service among them) is created and handed to bindService as the system would. The
     * service is created once: FileDownloader keeps its connection in static state, which outlives a run in this JVM.
     */
    public AppDriver() {
        Application context = RuntimeEnvironment.getApplication();
        try {
            for (ServiceInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES).services) {
                Class<? extends Service> cls = Class.forName(info.name).asSubclass(Service.class);
                if (!SERVICES.containsKey(info.name)) {
                    SERVICES.put(info.name, Robolectric.setupService(cls).onBind(new Intent(context, cls)));
                }
                shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, cls),
                        SERVICES.get(info.name));
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app from its launcher screen. */
    public Activity startApp() {
        return open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /** Creates, starts and resumes the screen that the intent names. */
    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            screens.add(controller);
            idle(200);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Destroys every screen still alive, newest first, so that none stays subscribed to events after a test. */
    public void closeAll() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = screens.get(i);
            if (!controller.get().isDestroyed()) {
                try {
                    controller.pause().stop().destroy();
                } catch (RuntimeException e) {
                    // a screen that was never resumed, or finished half-way: nothing to close
                }
            }
        }
        screens.clear();
    }

    /** Lets the app run for about ms milliseconds of both the Android clock and real time (network threads). */
    public void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app until the condition holds, at most timeoutMs; returns whether it held. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        for (long t = 0; t < timeoutMs; t += 100) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle(100);
        }
        return condition.getAsBoolean();
    }

    /** Opens the screen that the app started last, if any, waiting up to timeoutMs for it. */
    public Activity follow(long timeoutMs) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || (next[0] = shadowOf(current()).getNextStartedActivity()) != null, timeoutMs);
        return next[0] == null || next[0].getComponent() == null ? null : open(next[0]);
    }

    /** Presses back on the screen in front and returns the screen in front afterwards. */
    public Activity back() {
        current().onBackPressed();
        idle(200);
        return current();
    }

    /** The screen in front: the last one opened that has not finished. */
    public Activity current() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity activity = screens.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    /**
     * From the launcher, follows every screen that the app starts by itself; on the first-run guide it pages to the
     * last picture and presses the enter button, as a new user does. Returns the screen it ends on.
     */
    public Activity startAndFollow(long secondsPerScreen) {
        Activity activity = startApp();
        for (int hop = 0; hop < 8; hop++) {
            if (activity instanceof GuideActivity) {
                ViewPager pager = activity.findViewById(R.id.vp_guide);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                idle(300);
                View enter = visibleView(activity.getWindow().getDecorView(), R.id.tv_enter);
                if (enter != null) {
                    enter.performClick();
                }
            }
            Activity next = follow(secondsPerScreen * 1000);
            if (next == null) {
                break;
            }
            activity = next;
        }
        return current();
    }

    /** The shown view with this id, searched depth-first (pager pages that are off screen are skipped). */
    public static View visibleView(View root, int id) {
        if (!root.isShown()) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = visibleView(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text shown on the screen, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The text of the last toast, or null. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
