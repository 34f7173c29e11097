package com.fenvibex.mobile;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * mvn -B -q test-compile exec:java   -- runs the app's launcher activity in a Robolectric sandbox (see AppLauncher).
 * Ends with System.exit: Robolectric's main thread is not a daemon thread, and exec:java would wait for it forever.
 */
public class RunApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
