package com.pridatia.hdphoto.filterphoto.moreappretrofit;

import static org.junit.Assert.assertEquals;

import com.pridatia.hdphoto.filterphoto.R;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import moreappsserver.MoreAppsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class APIClientTest {
    // The splash screen's request for the more-apps list goes to the server that the base URL
    // resource names, and its answer is parsed into the apps it lists.
    @Test
    public void appListIsFetchedFromTheServerAndParsed() throws Exception {
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.more_apps_base_url);
        Path list = Files.createTempFile("apps", ".json");
        Files.write(list, ("{\"data\":[{\"id\":\"7\",\"name\":\"Notes\",\"packageName\":\"com.example.notes\","
                + "\"icon\":\"http://localhost/notes.png\"}]}").getBytes(StandardCharsets.UTF_8));
        MoreAppsServer server = new MoreAppsServer(URI.create(baseUrl).getPort(), list);
        server.start();
        try {
            Response<AppList> response = APIClient.getClient().create(APIInterface.class).doGetAppList("ac").execute();
            assertEquals(200, response.code());
            AppList.DATum app = response.body().getDATA().get(0);
            assertEquals("7", app.getID());
            assertEquals("Notes", app.getName());
            assertEquals("com.example.notes", app.getPackageName());
            assertEquals("http://localhost/notes.png", app.getIcon());
        } finally {
            server.stop();
        }
    }
}
