package refresh;

/**
 * Marks a screen whose content can be loaded again.
 */
public interface Refreshable {
}
