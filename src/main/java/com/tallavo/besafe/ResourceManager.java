/*
 * Holds the app's list of resources and fills it from one of three sources: a string-set cache in
 * SharedPreferences, a bundled raw JSON file, or a network response. Each loader clears the list
 * first, so the list always reflects a single source. An empty cache makes the loader fall back to
 * the bundled defaults. A non-empty network response replaces the list and is written back to the
 * cache, while an empty or malformed response reloads the cache instead. The bundled file and the
 * network payload share the shape {"resources":[{"resource":{...}}]}.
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

public class ResourceManager
		implements OnTaskCompleted
{
	/**
	 * Preferences file name, also opened by the list screen to read the user's region setting.
	 */
	static final String sharedPrefs = "digital.ellipsis.besafe.cache";
	/**
	 * Used as the preference key under which the cached string set is stored.
	 */
	static final String cacheDir = "ResourcesCache";
	private Context context;
	/**
	 * Public so callers read the loaded list directly after calling a loader.
	 */
	public List<Resource> resources = new ArrayList<>();
	public ResourceManager(Context context) {
		this.context = context;
	}
	public void load() {
		loadCachedResources();
	}

	public void loadCachedResources() {
		resources.clear();

		SharedPreferences prefs = this.context.getSharedPreferences(sharedPrefs, Context.MODE_PRIVATE);
		// A missing key returns null, which is handled the same way as an empty set.
		Set<String> resourceStrings = prefs.getStringSet(cacheDir, null);

		if (resourceStrings == null || resourceStrings.size() == 0) {
			// No data in cache. Load default data
			Log.e("Resources", "No cache data found");
			loadDefaultResources();
			return;
		}

		// Load cached strings into JSONObjects
		for(String str: resourceStrings) {
			Resource res = new Resource();
			try {
				res.data = new JSONObject(str);
				resources.add(res);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Log.e("Resources", "Loaded " + resources.size() + " cached items");
	}

	public void loadDefaultResources() {
		resources.clear();
		String json = null;
		try {
			InputStream is = this.context.getResources().openRawResource(R.raw.default_resources);
			int size = is.available();

			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			// The bundled file is decoded as UTF-8 before it is parsed as JSON.
			json = new String(buffer, "UTF-8");
			JSONObject obj = new JSONObject(json);
			parseJSONData(obj.getJSONArray("resources"));

			Log.e("Resources", "Loaded " + resources.size() + " default items");
		} catch (IOException | JSONException ex) {
			ex.printStackTrace();
		}
	}

	public void loadUpdatedResources() {
		// Passes this manager as the OnTaskCompleted receiver, so the response arrives in
		// onTaskCompleted.
		new NetworkManager(this).execute("https://resources-host.example/resources");
	}

	@Override
	public void onTaskCompleted(JSONObject jsonObject) {
		resources.clear();
		JSONArray items = null;
		// A response without a "resources" array throws here, which leaves items null and falls
		// through to reloading the cache.
		try {
		 items = jsonObject.getJSONArray("resources");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (items == null || items.length() == 0) {
			// No resources received, reload cache
			loadCachedResources();
		} else {
			parseJSONData(items);
			Log.e("Resources", "Updated " + resources.size() + " items");
			// The cache is written only after a non-empty update, so a failed fetch never replaces
			// good cached data.
			saveResourcesToCache();
		}
	}
	private void saveResourcesToCache() {
		// Each record is stored as its JSON text in a HashSet, so two records with identical text
		// are saved as a single entry.
		Set<String>stringSet = new HashSet<>();
		for (Resource res: resources) {
			stringSet.add(res.data.toString());
		}

		SharedPreferences pref = context.getSharedPreferences(sharedPrefs, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putStringSet(cacheDir, stringSet);
		// apply writes asynchronously and does not report failure.
		editor.apply();

		Log.e("Resources", "Saved to cache");
	}
	/**
	 * Each array element must wrap its record under a "resource" key; elements without one are
	 * logged and skipped one at a time.
	 */
	private void parseJSONData(JSONArray data) {

		int max = data.length();
		for (int i = 0; i < max; i++) {
			try {
				JSONObject obj = data.getJSONObject(i);
				Resource res = new Resource();
				res.data = obj.getJSONObject("resource");
				this.resources.add(res);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	private void clearCachedData() {
		resources.clear();
		// Storing an empty set means the next cache load sees size 0 and falls back to the bundled
		// defaults.
		saveResourcesToCache();
		Log.e("Resource", "Cache cleared");
	}
}
