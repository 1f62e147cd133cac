/*
 * Checks how the app caches the regions and resources it fetches, as string sets in shared
 * preferences, and which source the Settings region picker and the Resources list then show. The
 * launches are ordered on purpose: serve() and server.stop() change what the next launch receives,
 * and the earlier sets are compared with the later ones.
 */
package com.tallavo.besafe;

import android.widget.ListView;
import android.widget.NumberPicker;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DataTest extends AppTestBase {

    /**
     * Gives null when nothing was ever cached under the key, since null is the default passed to
     * getStringSet.
     */
    private static Set<String> cache(String key) {
        return prefs().getStringSet(key, null);
    }

    /**
     * Drawer row 6 is Settings, whose region picker lists the names offered.
     */
    private List<String> regionsOffered() {
        choose(6);
        tap(R.id.settings_changeRegionButton);
        return Arrays.asList(((NumberPicker) view(R.id.changeRegion_picker)).getDisplayedValues());
    }

    /**
     * Drawer row 3 opens Resources with no Get Help answers, so its rows are not narrowed by an
     * exit.
     */
    private List<String> resourcesShown() {
        choose(3);
        return rows((ListView) view(R.id.resourcesListView));
    }

    @Test
    public void laterLaunchCachesTheServersRegions() throws Exception {
        serveStubData();
        launchAgain();
        assertEquals(3, cache(RegionManager.cacheDir).size());
        assertEquals(Arrays.asList("Alberta", "Ontario", "Yukon"), regionsOffered());
    }

    @Test
    public void everyLaunchCachesTheServersResources() throws Exception {
        serveStubData();
        launch();
        assertEquals(2, cache(ResourceManager.cacheDir).size());
        // The first run doesn't ask for regions.
        assertNull(cache(RegionManager.cacheDir));
        tap(R.id.welcome_getStartedButton);
        assertEquals(Arrays.asList("Updated Crisis Service"), resourcesShown());
    }

    @Test
    public void failedOrEmptyAnswersKeepTheCacheAndNoCacheKeepsTheBundledLists() throws Exception {
        launchAgain();
        assertNull(cache(RegionManager.cacheDir));
        assertNull(cache(ResourceManager.cacheDir));
        // With nothing cached and no server data, the bundled lists are shown: four regions and
        // four resources.
        assertEquals(Arrays.asList("Manitoba", "Nova Scotia", "Ontario", "Quebec"), regionsOffered());
        assertEquals(4, resourcesShown().size());

        serveStubData();
        launch();
        Set<String> regions = cache(RegionManager.cacheDir);
        Set<String> resources = cache(ResourceManager.cacheDir);

        // An empty region array and a body that is not JSON must both leave the earlier caches
        // untouched.
        serve("regions", "{\"regions\":[]}");
        serve("resources", "<html>not JSON</html>");
        launch();
        assertEquals(regions, cache(RegionManager.cacheDir));
        assertEquals(resources, cache(ResourceManager.cacheDir));
        assertEquals(Arrays.asList("Alberta", "Ontario", "Yukon"), regionsOffered());

        // With the server gone the fetch fails, and the cached resources are still shown.
        server.stop();
        launch();
        assertEquals(regions, cache(RegionManager.cacheDir));
        assertEquals(Arrays.asList("Updated Crisis Service"), resourcesShown());
    }
}
