package app.course.model;

/**
 * An empty base for view models, adding nothing to its parent.
 */
public class BaseViewModel extends e.m.a {
}
