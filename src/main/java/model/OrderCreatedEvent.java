package model;

/**
 * EventBus event: An order was created.
 */
public class OrderCreatedEvent {
}
