package app.camera.settings;

/**
 * The video page's name for the menus' actions: the same ActionId.
 */
public interface ActionRegistry extends app.menu.ActionRegistry {
}
