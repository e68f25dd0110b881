/*
 * Holds a Context fixed at construction, with a mutable enabled flag that starts false and a name.
 */
package app.context;

import android.content.Context;

public class ContextHolder {
    public final Context context;
    public boolean enabled = false;
    public String name;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
