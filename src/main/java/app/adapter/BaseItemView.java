package app.adapter;

/**
 * Base of the special item views a list adapter can show.
 */
public class BaseItemView {
}
