package listener;

/**
 * Marks a screen that answers the base activity's feature hooks.
 */
public interface ActivityListener {
}
