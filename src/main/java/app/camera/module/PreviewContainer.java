/*
 * A settings controller whose owner starts as this same instance and whose viewProvider stays null
 * until something assigns it.
 */
package app.camera.module;

import app.camera.settings.SettingsController;

/**
 * The settings controller a module page hands its focus controller: owner holds the provider of
 * the page's preview view.
 */
public class PreviewContainer implements SettingsController {
    public PreviewContainer owner = this;
    public PreviewViewProvider viewProvider;
}
