package app.api.model;

/**
 * Has no fields or methods, so an instance holds no response data.
 */
public class EmptyResponse {

}
