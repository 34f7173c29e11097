package model;

/**
 * EventBus event: A series was created or changed.
 */
public class SeriesChangedEvent {
}
