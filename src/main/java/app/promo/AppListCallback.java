package app.promo;

import android.util.Log;

import com.pridatia.hdphoto.filterphoto.SplashActivity;
import com.pridatia.hdphoto.filterphoto.moreappretrofit.AppList;

import za.b_2;
import za.d_2;
import za.n_2;

/**
 * Fills SplashActivity.appList from the response, leaving out this app's own package.
 */
public class AppListCallback implements d_2<AppList> {
    public final SplashActivity splashActivity;
    @Override
    public void a(b_2<AppList> call, n_2<AppList> response) {
        // Only 200 is read as success. Any other value is just logged.
        if (response.a.d == 200) {
            AppList catList = response.b;
            // A null body or an empty list adds nothing.
            if(catList!= null && !catList.getDATA().isEmpty()){
                for (int i = 0;i<response.b.getDATA().size();i++){
                    AppList.DATum system = new AppList.DATum();
                    system.setID(response.b.getDATA().get(i).getID());
                    system.setName(response.b.getDATA().get(i).getName());
                    system.setPackageName(response.b.getDATA().get(i).getPackageName());
                    system.setIcon(response.b.getDATA().get(i).getIcon());
                    // This app's own package is skipped so it never lists itself.
                    if(!system.getPackageName().equals(splashActivity.getPackageName())){
                        // Items are appended to a shared static list. This method never clears it,
                        // so a second successful response adds its items again.
                        SplashActivity.appList.add(system);
                    }
                }
            }

            Log.e("llll.....", "....AppList....."+"catList :: "+ catList);
        } else {
            Log.e("llll.....", "....AppList..."+"response :: "+ response.a.e);
        }
    }
    public AppListCallback(SplashActivity splashActivity){
        this.splashActivity = splashActivity;
    }
    @Override
    public void b(b_2<AppList> call, Throwable t) {
        // On failure the call is cancelled and the list stays unchanged.
        call.cancel();
        Log.e("llll.....", ".........AppList...................call :: " + call);
        Log.e("llll.....", "..........AppList..................t :: " + t);
    }
}
