package app.lifecycle;

/**
 * Lifecycle callbacks of the screen a load belongs to.
 */
public interface LifecycleListener {

    void onStart();

    void onStop();

    void onDestroy();
}
