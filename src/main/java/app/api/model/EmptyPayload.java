package app.api.model;

/**
 * Has no fields or methods, so an instance carries no payload data.
 */
public class EmptyPayload {
}
