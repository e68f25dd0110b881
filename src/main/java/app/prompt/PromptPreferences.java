/*
 * Subclasses PreferenceStore only to choose its name: getPrefsName returns prompts as the name the
 * base store asks for.
 */
package app.prompt;

import android.content.Context;

import app.view.PreferenceStore;

/**
 * The store of the app's prompts, such as how often one was shown.
 */
public class PromptPreferences extends PreferenceStore {

    public PromptPreferences(Context context) {
        super(context);
    }

    @Override
    public String getPrefsName() {
        return "prompts";
    }
}
