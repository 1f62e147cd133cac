/*
 * Lets the user pick a region from the cached list and saves its id under "userRegionKey" in
 * shared preferences. onCreateView sorts the cached regions by name, fills a NumberPicker with
 * their names and preselects the stored region. Picker changes update the two selection fields,
 * and the save button reads them to send an analytics event, commit the id and show a toast.
 * Picker positions line up with list positions because the names are copied from the sorted list
 * in order. Nothing is stored until Save is tapped.
 */
package com.tallavo.besafe;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChangeRegionFragment extends Fragment implements RegionManager.RegionDataUpdateListener {

    /**
     * Id and name of the region currently chosen. The save handler stores the id and uses the name
     * as the event label, so the two must be updated together.
     */
    private String userRegionId;
    private String userRegionName;

    public ChangeRegionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_change_region, container, false);

        /**
         * Load regions from cache, sorted by name
         */
        final RegionManager dataManager = new RegionManager(getContext(), this);
        dataManager.loadCachedRegions();
        // This is the manager's own list, not a copy, so the sort below reorders it in place;
        // indices into it are then used as picker values.
        final List<Region> regionData = dataManager.regions;
        Collections.sort(regionData, new Comparator<Region>() {
            public int compare(Region s1, Region s2) {
                // Case is ignored, and since Collections.sort is stable, names that differ only in
                // case keep their cached order.
                return s1.name().compareToIgnoreCase(s2.name());
            }
        });

        /**
         * Setup view
         */
        userRegionId = getActivity().getSharedPreferences("digital.ellipsis.besafe.cache", Context.MODE_PRIVATE).getString("userRegionKey", "82");
        // Label used for the analytics event until a matching region below or a picker change
        // replaces it.
        userRegionName = "Ontario";
        Button saveButton = (Button) rootView.findViewById(R.id.changeRegion_saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Obtain the shared Tracker instance.
                AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
                // The cast above requires the application class to be AnalyticsApplication;
                // otherwise tapping Save throws ClassCastException.
                Tracker mTracker = application.getDefaultTracker();
                // Build and send an Event.
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("region")
                        .setAction("change")
                        .setLabel(userRegionName)
                        .build());

                SharedPreferences prefs = getActivity().getSharedPreferences("digital.ellipsis.besafe.cache", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("userRegionKey", userRegionId);
                // commit() writes synchronously before the toast appears, so any later read of
                // "userRegionKey" sees the new id.
                editor.commit();

                Context context = getContext();
                CharSequence text = ChangeRegionFragment.this.getString(R.string.changeRegion_toast);
                int duration = Toast.LENGTH_SHORT;

                Toast toast = Toast.makeText(context, text, duration);
                toast.show();
            }
        });

        // Load region data into the picker
        NumberPicker picker = (NumberPicker)rootView.findViewById(R.id.changeRegion_picker);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker pick, int oldVal, int newVal) {
                // The value is an index into the sorted regionData; for example, value 2 selects
                // the third name in alphabetical order.
                int index = pick.getValue();
                Region reg = regionData.get(index);
                userRegionId = reg.nid();
                userRegionName = reg.name();
            }
        });

        List<String> stringData = new ArrayList<String>();
        for(int i = 0; i < regionData.size(); i++) {
            Region regData = regionData.get(i);
            stringData.add(regData.name());
        }
        // With no cached regions the picker is left unconfigured, and Save stores the id read from
        // preferences, or the default id when none was stored.
        if (stringData.size() > 0) {
            final String[] stringArray = stringData.toArray(new String[stringData.size()]);
            picker.setDisplayedValues(stringArray);
            picker.setMinValue(0);
            // The range 0 to n-1 matches the n displayed names, so every picker value is a valid
            // regionData index.
            picker.setMaxValue(stringArray.length - 1);

            for(int i = 0; i < regionData.size(); i++) {
                Region region = regionData.get(i);
                // The loop does not stop at a match, so if two regions shared an id, the later one
                // in sorted order would be preselected.
                if (region.nid().equals(userRegionId)) {
                    picker.setValue(i);
                    userRegionName = region.name();
                }
            }
        }

        return rootView;
    }
    /**
     * The picker is filled once from the cache in onCreateView, so updates reported through this
     * callback do not reach it.
     */
    @Override
    public void regionDataUpdated() {
        // Do nothing
    };
}
