package app.settings;

import app.settings.b_2;
import app.settings.c_2;
import app.settings.d_2;
import app.settings.e_2;

/**
 * Holds the parts set in the constructor. a() returns secondary and b() returns tertiary.
 */
public class ConfigBundle implements e_2 {
    public final long createdAt;

    public final b_2 primary;
    public final d_2 secondary;
    public final c_2 tertiary;
@Override
public d_2 a() { return secondary; }

    @Override
    public c_2 b() {
        return tertiary;
    }


    public ConfigBundle(long createdAt, b_2 primary, d_2 secondary, c_2 tertiary, int firstIgnored, int secondIgnored) {
        this.createdAt = createdAt;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
