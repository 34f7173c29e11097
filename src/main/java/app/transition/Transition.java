package app.transition;

/**
 * How a loaded resource is shown on its target.
 */
public interface Transition<R> {
}
