package com.fenvibex.mobile;

import android.app.Activity;

import backend.Backend;

import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.util.UserPrefs;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Base of the job tests: a fresh backend stand-in for each test (its seed: designers uid 1 and 2, phones
 * 13800000001/2, buyer uid 3, phone 13900000003, password 123456), and a driver that runs the app from its start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    protected Backend backend;
    protected AppDriver app;

    @Before
    public void startBackend() throws Exception {
        // ButterKnife's click debounce is one static switch, turned on again by a post to the clicked view: a click
        // whose screen went away before that post ran leaves it off for every later test in this JVM.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        backend = Backend.start();
        app = new AppDriver();
    }

    @After
    public void stopBackend() {
        app.closeAll();
        backend.stop();
        System.clearProperty("api.base.url");
    }

    /** A returning user: the first-run guide is done and the uid of an earlier login is stored, as after a log-in. */
    protected void storeLogin(String uid) {
        UserPrefs.setFirstRunDone(RuntimeEnvironment.getApplication());
        UserPrefs.setUserUid(uid);
    }

    /** Starts the app as that returning user and follows it to the screen it settles on. */
    protected Activity startLoggedIn(String uid) {
        storeLogin(uid);
        return app.startAndFollow(5);
    }
}
