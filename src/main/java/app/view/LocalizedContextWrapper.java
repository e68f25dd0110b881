/*
 * Gives a context whose base comes from LocaleContextHelper.wrap for a locale built from a
 * language string. The factory wraps the result again in this class.
 */
package app.view;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.Locale;

public class LocalizedContextWrapper extends ContextWrapper {
    
        public static LocalizedContextWrapper createLocalized(Context context, String language) {
                // Only a language is given, so the locale has no country or variant. An example is
                // "fr" rather than "fr_CA".
                Locale locale = new Locale(language);
                context = LocaleContextHelper.wrap(context, locale);
                return new LocalizedContextWrapper(context);
        }
    
        public LocalizedContextWrapper(Context base) {
                super(base);
        }
}
