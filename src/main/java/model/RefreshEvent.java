package model;

/**
 * EventBus event: Asks a list to load its first page again.
 */
public class RefreshEvent {
}
