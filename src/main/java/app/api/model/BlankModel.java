package app.api.model;

/**
 * Declares no fields or methods.
 */
public class BlankModel {
}
