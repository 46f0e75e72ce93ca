package app.api.model;

/**
 * Type with no fields.
 */
public class EmptyEntry {
}
