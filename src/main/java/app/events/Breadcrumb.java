package app.events;

/**
 * Receives breadcrumb events.
 */
public interface Breadcrumb {
}
