package app.breadcrumb;

import app.events.Breadcrumb;

/**
 * Each implementation decides whether the handler is kept or dropped.
 */
public interface BreadcrumbRegistrar {
  /**
   * @param breadcrumbHandler Breadcrumb events should be passed to this handler.
   */
  void register(Breadcrumb breadcrumbHandler);
}
