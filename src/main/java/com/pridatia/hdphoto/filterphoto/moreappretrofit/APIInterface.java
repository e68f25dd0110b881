/*
 * Describes the more-apps endpoint for Retrofit: one GET on apps with the account as a query
 * parameter, returning the parsed list.
 */
package com.pridatia.hdphoto.filterphoto.moreappretrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIInterface {

    /** The apps listed for the given account. */
    @GET("apps")
    Call<AppList> doGetAppList(@Query("account") String account);
}
