package com.tallavo.besafe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class AskHelpFragment extends Fragment {

    public AskHelpFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_ask_help, container, false);

        // Get instance configuration
        ArrayList<String> addons = getArguments().getStringArrayList("digital.ellipsis.besafe.ADDON");
        if (addons == null) {
            addons = new ArrayList<String>();
        }

        // Create list view to populate with list items
        ListView listView = (ListView)rootView.findViewById(R.id.getHelp_list);

        // Create list adapter
        ArrayAdapter<String> itemsAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1, addons);
        listView.setAdapter(itemsAdapter);

        // Hide the prompt when there are no items
        if (addons.size() == 0)
            rootView.findViewById(R.id.askHelp_prompt).setAlpha(0);

        return rootView;
    }

}
