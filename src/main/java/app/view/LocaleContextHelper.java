/*
 * Builds a context whose resources use one locale for strings and layout direction, and makes that
 * locale the default for the whole process.
 */
package app.view;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleContextHelper {

        /**
         * A context whose resources use the given locale, also as the default locale.
         */
        public static Context wrap(Context context, Locale locale) {
                Locale.setDefault(locale);
                // Works on a copy of the current configuration, so the passed context keeps its
                // own settings and only the returned one changes.
                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                configuration.setLocale(locale);
                // A right-to-left locale such as Arabic turns the layout direction to
                // right-to-left.
                configuration.setLayoutDirection(locale);
                return context.createConfigurationContext(configuration);
        }
}
