package model;

/**
 * EventBus event: a follow or unfollow on a designer's detail page went through. It has no fields;
 * an instance carries only its type.
 */
public class DesignerFollowChangedEvent {
}
