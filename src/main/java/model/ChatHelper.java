package model;

/**
 * EventBus event: Posted after a product is published or edited.
 */
public class ChatHelper {
}
