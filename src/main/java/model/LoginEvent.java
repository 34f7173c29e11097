package model;

/**
 * EventBus event: The user signed in.
 */
public class LoginEvent {
}
