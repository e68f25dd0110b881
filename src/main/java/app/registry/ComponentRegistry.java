/*
 * Holds the Android context and config alongside a mutable, unsynchronized map from name to
 * Component that starts empty.
 */
package app.registry;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import components.Component;
import config.Config;

public class ComponentRegistry {

    public final Context context;
    public final Config config;

    public final Map<String, Component> components = new HashMap<>();

    public ComponentRegistry(Context context, Config config) {
        this.context = context;
        this.config = config;
    }
}
