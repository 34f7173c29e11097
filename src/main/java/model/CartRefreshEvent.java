package model;

/**
 * EventBus event: The shopping bag changed; cart screens reload.
 */
public class CartRefreshEvent {
}
