/*
 * Lazily builds one shared Retrofit instance for the more-apps server, with a Gson converter so
 * JSON responses become AppList objects.
 */
package com.pridatia.hdphoto.filterphoto.moreappretrofit;

import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The more-apps server's client. Its address is the string resource more_apps_base_url.
 */
public class APIClient {
    public static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        // Synchronized on the class, so two threads calling at the same time still build only one
        // instance.
        if (retrofit == null) {
            // App.appContext must be set before the first call. The base URL is read once and
            // kept, and Retrofit rejects a base URL that does not end in a slash.
            retrofit = new Retrofit.Builder()
                    .baseUrl(App.appContext.getString(R.string.more_apps_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
