package app.target;

/**
 * Receives the size a target wants once it is known.
 */
public interface SizeReadyCallback {

    void setSize(int width, int height);
}
