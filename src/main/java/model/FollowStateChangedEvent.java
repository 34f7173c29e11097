package model;

/**
 * EventBus event: A follow or unfollow went through.
 */
public class FollowStateChangedEvent {
}
