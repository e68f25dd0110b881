/*
 * Holds a creation time and three config parts in final fields, and exposes the secondary and
 * tertiary parts through ConfigParts.
 */
package app.settings;

import app.settings.PrimaryConfig;
import app.settings.TertiaryConfig;
import app.settings.SecondaryConfig;
import app.settings.ConfigParts;

/**
 * Holds the parts set in the constructor. getSecondary() returns secondary and getTertiary() returns tertiary.
 */
public class ConfigBundle implements ConfigParts {
    public final long createdAt;

    /**
     * primary has no getter here; callers read the public field.
     */
    public final PrimaryConfig primary;
    public final SecondaryConfig secondary;
    public final TertiaryConfig tertiary;
@Override
public SecondaryConfig getSecondary() { return secondary; }

    @Override
    public TertiaryConfig getTertiary() {
        return tertiary;
    }


    /**
     * The two trailing int arguments are accepted but not stored.
     */
    public ConfigBundle(long createdAt, PrimaryConfig primary, SecondaryConfig secondary, TertiaryConfig tertiary, int firstIgnored, int secondIgnored) {
        this.createdAt = createdAt;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
