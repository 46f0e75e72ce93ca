/*
 * Declares no fields, so Gson maps any JSON object onto it and keeps nothing.
 */
package app.api.model;

public class EmptyModel {
	
}
