/*
 * Holds the region list, filled from a download, a string-set cache in shared preferences, or a
 * default list bundled as a raw resource. loadUpdatedRegions starts a download that reports back
 * through onTaskCompleted. A non-empty result replaces the list, is cached and notifies the
 * listener. A failed or empty result falls back to the cache, and an empty cache falls back to the
 * defaults.
 */
package com.tallavo.besafe;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionManager implements OnTaskCompleted {
    static final String cacheDir = "RegionCache";
    /**
     * Same file name as MainActivity.sharedPrefs, so the cache sits beside the app's other
     * settings.
     */
    static final String sharedPrefs = "digital.ellipsis.besafe.cache";
    private RegionDataUpdateListener regionManagerListener;
    /**
     * Cleared at the start of every load, so it holds regions from one source at a time.
     */
    public List<Region> regions = new ArrayList<Region>();
    private Context context;

    public RegionManager(Context c, RegionDataUpdateListener listener) {
        context = c;
        regionManagerListener = listener;
    }

    public void load() {
        loadCachedRegions();
    }

    public void loadCachedRegions() {
        regions.clear();
        SharedPreferences sharedInfo = context.getSharedPreferences(sharedPrefs, Context.MODE_PRIVATE);
        Set<String> cachedRegions = sharedInfo.getStringSet(cacheDir, null);

        // A missing set and an empty one, such as the one clearCachedData writes, both lead to the
        // bundled defaults.
        if ((cachedRegions != null) && (cachedRegions.size() != 0)) {
            for (String regionJson : cachedRegions) {
                Region reg = new Region();
                try {
                    // Entries that are not valid JSON are skipped, so the list can be shorter than
                    // the stored set.
                    reg.data = new JSONObject(regionJson);
                    regions.add(reg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Log.e("Regions", "Loaded "+regions.size()+" cached items");
        }
        else {
            Log.e("Regions", "No cache data found");
            loadDefaultRegions();
        }
    }

    public void loadDefaultRegions() {
        regions.clear();
        try {
            // Expects an object whose "regions" array holds entries shaped {"region": {...}}. Any
            // read or parse failure leaves the list empty.
            InputStream is = context.getResources().openRawResource(R.raw.default_regions);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String jsonString = new String(buffer, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonString);
            parseJSONData(jsonObj.getJSONArray("regions"));
            Log.e("Regions", "Loaded "+regions.size()+" default items");
        } catch (IOException|JSONException e) {
            e.printStackTrace();
        }
    }

    public void loadUpdatedRegions() {
        String url = "https://app-data.example/regions";
        // Passes itself as the completion callback, so the response is handled in onTaskCompleted.
        NetworkManager networkManager = new NetworkManager(this);
        networkManager.execute(url);
    }

    @Override
    public void onTaskCompleted(JSONObject result) {
        regions.clear();
        JSONArray results = null;
        try {
            results = result.getJSONArray("regions");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fall back to the cache when the response has no usable region list
        if(results == null || results.length() == 0){
            loadCachedRegions();
        }
        else {

            parseJSONData(results);
            Log.e("Regions", "Updated " + regions.size() + " items");
            // Only a non-empty download refreshes the cache; a failed or empty one leaves it as it
            // was.
            saveRegionsToCache();
            regionManagerListener.regionDataUpdated();
        }
    }

    private void saveRegionsToCache() {
        // A set keeps no order and merges identical JSON texts, so two equal regions come back
        // from the cache as one.
        Set<String> stringSet = new HashSet<String>();

        for ( Region region: regions ) {
            stringSet.add(region.data.toString());
        }

        SharedPreferences pref = context.getSharedPreferences(sharedPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putStringSet(cacheDir, stringSet);
        editor.apply();
        Log.e("Regions", "Saved to cache");
    }

    /**
     * Appends without clearing. An entry lacking a "region" object is skipped, so
     * [{"region":{...}}, {"x":1}] adds one region.
     */
    private void parseJSONData(JSONArray data) {
        int count = data.length();
        for (int i = 0; i < count; i++) {
            try {
                JSONObject regObj = data.getJSONObject(i);
                Region reg = new Region();
                reg.data = regObj.getJSONObject("region");
                regions.add(reg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores an empty set, so the next loadCachedRegions uses the defaults.
     */
    private void clearCachedData() {
        regions.clear();
        saveRegionsToCache();
        Log.e("Regions", "Cache cleared");
    }

    public interface RegionDataUpdateListener {
        void regionDataUpdated();
    }
}
