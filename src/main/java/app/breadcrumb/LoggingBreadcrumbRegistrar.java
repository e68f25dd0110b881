/*
 * Satisfies the registrar contract without keeping the handler; each register call only logs that
 * registration failed.
 */
package app.breadcrumb;

import app.events.Breadcrumb;
import app.logging.Logger;

public class LoggingBreadcrumbRegistrar implements BreadcrumbRegistrar {

  @Override
  public void register(Breadcrumb breadcrumbHandler) {
    Logger.DEFAULT.log("Could not register handler for breadcrumbs events.");
  }
}
