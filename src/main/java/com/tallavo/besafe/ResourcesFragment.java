/*
 * Builds the resource list screen. It loads resources through ResourceManager and keeps only those
 * whose region matches the saved user region, whose category contains the exit tag from the
 * arguments, and whose language matches the device locale. The kept resources are sorted by title,
 * then up to three personal contacts from BeSafePlan are added at the end. Tapping a row sends
 * that Resource and the addons list to the host activity. The safety plan button is wired only for
 * three exit values; for any other value its header is collapsed.
 */
package com.tallavo.besafe;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ResourcesFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 *
 */
public class ResourcesFragment
extends Fragment {
	/**
	 * Argument key for the addons list; the detail screen reads the same key.
	 */
	public static final String RESOURCE_ADDON = "digital.ellipsis.besafe.ADDON";
	/**
	 * Argument key for the exit name that selects which categories are shown.
	 */
	public static final String RESOURCE_EXIT = "digital.ellipsis.besafe.EXIT";
	private OnFragmentInteractionListener mListener;
	/**
	 * Forwarded unchanged to the host with each tapped resource.
	 */
	ArrayList<String> addons = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_resources, container, false);


		ListView resourceList = (ListView) rootView.findViewById(R.id.resourcesListView);

		ResourceManager manager = new ResourceManager(rootView.getContext());
		// Reads the cache, or the bundled defaults when the cache is empty.
		manager.loadCachedResources();
		List<Resource> temp = manager.resources;
		// A separate filtered list; it is final because the click listener looks up rows in it by
		// position.
		final List<Resource> resources = new ArrayList<>();

		Bundle bundle = getArguments();
		// Left empty when there are no arguments, which turns off category filtering below.
		String exitNode = "";
		if (bundle != null) {
			// The trailing colon keeps the substring test exact; for example "exit1:" does not
			// match a category tagged "exit13:".
			exitNode = bundle.getString(RESOURCE_EXIT) + ":";
			this.addons = bundle.getStringArrayList(RESOURCE_ADDON);
			if (this.addons == null) {
				this.addons = new ArrayList<String>();
			}
		}

		// Only these three exits get a working safety plan button.
		if(exitNode.equals("exit8:") || exitNode.equals("exit9:") || exitNode.equals("exit13:")) {
			Button safetyPlanButton = (Button) rootView.findViewById(R.id.resources_safetyPlanButton);
			safetyPlanButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onFragmentInteraction("resources.safetyPlan");
				}
			});
		} else {
			View safetyPlan = rootView.findViewById(R.id.resources_safetyHeader);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) safetyPlan.getLayoutParams();
			// Sets the header's height to zero instead of removing it, so it takes no space but
			// stays in the view tree.
			params.height = 0;
			safetyPlan.setLayoutParams(params);

		}
		//Use for localisation
		String language = Locale.getDefault().toString();
		SharedPreferences prefs = getActivity().getSharedPreferences(ResourceManager.sharedPrefs, Context.MODE_PRIVATE);
		// Falls back to "82" when the user has not chosen a region.
		String userRegion = prefs.getString("userRegionKey", "82");
		Log.e("Resources", language);
		// Filter current resources
		for (int i = 0; i < temp.size(); ++i) {
			Resource res = temp.get(i);

			// Make sure resources are for correct region
			boolean validRegion = false;
			// For example, a region value of "81, 82" splits into "81" and " 82", and after
			// trimming "82" matches a user region of "82".
			String regions[] = res.region().split(",");
			for (String reg : regions) {
				if (userRegion.trim().toLowerCase().equalsIgnoreCase(reg.trim().toLowerCase())) {
					validRegion = true;
				}
				if (validRegion) break;
			}
			// Resources with no matching region are dropped before the category and language
			// tests.
			if (!validRegion) continue;

			// Make sure resource is for correct category
			if (res.category().contains(exitNode) || exitNode.length() == 0) {
				//Add resource if it is the correct language. Add it by default if it is English
				if (language.contains("fr")) {
					// If we are French explicitly make sure the language is French
					if (res.language().equalsIgnoreCase("French")){
						resources.add(res);
					}
				} else if(language.contains("ar")) {
					//If we are Arabic explicitly make sure the language is Arabic
					if (res.language().equalsIgnoreCase("Arabic")){
						resources.add(res);
					}
				} else {
					//By default just add the English.
					if (res.language().equalsIgnoreCase("English")) {
						resources.add(res);
					}
				}
			}
		}

		// Sorts case-insensitively by title; the contacts added below come after the sort, so they
		// stay at the end in fixed order.
		Collections.sort(resources, new Comparator<Resource>() {
			@Override
			public int compare(Resource s1, Resource s2) {
				return s1.title().compareToIgnoreCase(s2.title());
			}
		});

		BeSafePlan dataSource = new BeSafePlan(this.getActivity());

		// A contact is added only when its name is non-empty; its address goes into description
		// and its number into phone_number so the detail screen can show them. Contacts skip the
		// region, category and language filters.
		if (dataSource.getStringFromPrefs(dataSource.contact0Name).length() > 0) {
			Resource res = new Resource();
			JSONObject obj = new JSONObject();
			try {
				obj.put("description", dataSource.getStringFromPrefs(dataSource.contact0Address));
				obj.put("phone_number", dataSource.getStringFromPrefs(dataSource.contact0Number));
				obj.put("title", dataSource.getStringFromPrefs(dataSource.contact0Name));
				res.data = obj;
				resources.add(res);
			} catch (JSONException ex) {
				Log.e("Error", ex.toString());
			}
					}

		if (dataSource.getStringFromPrefs(dataSource.contact1Name).length() > 0) {
			Resource res = new Resource();
			JSONObject obj = new JSONObject();
			try {
				obj.put("description", dataSource.getStringFromPrefs(dataSource.contact1Address));
				obj.put("phone_number", dataSource.getStringFromPrefs(dataSource.contact1Number));
				obj.put("title", dataSource.getStringFromPrefs(dataSource.contact1Name));
				res.data = obj;
				resources.add(res);
			} catch (JSONException ex) {
				Log.e("Error", ex.toString());
			}
		}

		if (dataSource.getStringFromPrefs(dataSource.contact2Name).length() > 0) {
			Resource res = new Resource();
			JSONObject obj = new JSONObject();
			try {
				obj.put("description", dataSource.getStringFromPrefs(dataSource.contact2Address));
				obj.put("phone_number", dataSource.getStringFromPrefs(dataSource.contact2Number));
				obj.put("title", dataSource.getStringFromPrefs(dataSource.contact2Name));
				res.data = obj;
				resources.add(res);
			} catch (JSONException ex) {
				Log.e("Error", ex.toString());
			}
		}

		manager.load();

		final ResourcesAdapter adapter = new ResourcesAdapter(rootView.getContext(), resources);
		resourceList.setAdapter(adapter);
		resourceList.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position maps directly into resources because the adapter was built from
				// this same list.
				Resource resource = resources.get(position);
				mListener.onFragmentInteraction("resources.detail", resource, addons);

			}
		});

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement the listener, or attaching fails with a
			// ClassCastException naming the activity.
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+" must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}


	/**
	 * The one-argument form carries plain actions such as "resources.safetyPlan"; the
	 * three-argument form carries a tapped resource and the addons list.
	 */
	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(String action);
		public void onFragmentInteraction(String action, Resource resource, ArrayList<String> addons);
	}


}
