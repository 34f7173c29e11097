package model;

/**
 * EventBus event: The product preview asks the publish screen to publish.
 */
public class PublishEvent {
}
