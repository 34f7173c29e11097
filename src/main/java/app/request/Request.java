package app.request;

/**
 * A load kept by its target.
 */
public interface Request {

    /**
     * Stops the load and releases what it holds.
     */
    void clear();
}
