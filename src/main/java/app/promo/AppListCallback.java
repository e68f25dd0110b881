/*
 * Retrofit callback that fills the shared SplashActivity.appList from a fetched app list. On HTTP
 * 200 with a non-empty body, it copies each entry's id, name, package and icon into a new item.
 * The item is added unless its package equals this app's own, so the app is never listed among its
 * promotions. Other status codes and failures are only logged.
 */
package app.promo;

import android.util.Log;

import com.pridatia.hdphoto.filterphoto.SplashActivity;
import com.pridatia.hdphoto.filterphoto.moreappretrofit.AppList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppListCallback implements Callback<AppList> {
    public final SplashActivity splashActivity;
    @Override
    public void onResponse(Call<AppList> call, Response<AppList> response) {
        if (response.code() == 200) {
            AppList result = response.body();
            // A null body or an empty list skips the copy but still reaches the log line below.
            if(result!= null && !result.getDATA().isEmpty()){
                for (int i = 0;i<response.body().getDATA().size();i++){
                    AppList.DATum appItem = new AppList.DATum();
                    appItem.setID(response.body().getDATA().get(i).getID());
                    appItem.setName(response.body().getDATA().get(i).getName());
                    appItem.setPackageName(response.body().getDATA().get(i).getPackageName());
                    appItem.setIcon(response.body().getDATA().get(i).getIcon());
                    // Example: entries for packages a, b and this app's own package add only a and
                    // b, in response order, after any items already in the list.
                    if(!appItem.getPackageName().equals(splashActivity.getPackageName())){
                        SplashActivity.appList.add(appItem);
                    }
                }
            }

            Log.e("llll.....", "....AppList....."+"catList :: "+ result);
        } else {
            Log.e("llll.....", "....AppList..."+"response :: "+ response.message());
        }
    }
    public AppListCallback(SplashActivity splashActivity){
        this.splashActivity = splashActivity;
    }
    @Override
    public void onFailure(Call<AppList> call, Throwable t) {
        call.cancel();
        Log.e("llll.....", ".........AppList...................call :: " + call);
        Log.e("llll.....", "..........AppList..................t :: " + t);
    }
}
