package app.api.model;

/**
 * Declares no members; an instance carries nothing but its type.
 */
public class EmptyRequest {
}
