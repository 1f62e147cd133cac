/*
 * Shows the full details of one resource chosen from the list screen. It reads the resource as a
 * JSON string and an addons list from its arguments, parses the string into a Resource and copies
 * each field into its text view. Optional fields sit inside wrapper layouts that are hidden when
 * the field is empty, and a phone number of exactly "911" is turned into a tap-to-dial link. The
 * ask-help button hands the addons list back to the host activity, whose listener is set in
 * onAttach and cleared in onDetach.
 */
package com.tallavo.besafe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ResourceDetail.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class ResourceDetail extends Fragment {
    /**
     * Argument key for the resource's JSON text; the sender must put the record in this key.
     */
    public static final String RESOURCE_EXTRA = "digital.ellipsis.besafe.RESOURCE";

    private OnFragmentInteractionListener mListener;
    /**
     * Keeps an empty data object until parsing succeeds, so a bad argument string still leaves
     * every getter returning "".
     */
    private Resource resource = new Resource();

    /**
     * Carried through unchanged from the list screen and passed back to the host when help is
     * requested.
     */
    private ArrayList<String> addons = new ArrayList<String>();
    /**
     * The framework recreates fragments through this no-argument constructor, so state must come
     * from getArguments instead of constructor parameters.
     */
    public ResourceDetail() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_resource_detail, container, false);
        // Arguments must have been set before the fragment is shown; the JSON string and addons
        // list both come from here.
        Bundle bundle = getArguments();
        String str = bundle.getString(RESOURCE_EXTRA);
        // Uses the key defined by the list screen, so both fragments share one name for the addons
        // list.
        addons =  bundle.getStringArrayList(ResourcesFragment.RESOURCE_ADDON);

        // Ensures the help button always passes a non-null list, even when the sender supplied
        // none.
        if (addons == null) {
            addons = new ArrayList<String>();
        }

        // If parsing fails, resource keeps its empty object, so the header and body are blank and
        // every optional row below is hidden.
        try {
            JSONObject obj = new JSONObject(str);
            resource.data = obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextView view = (TextView) rootView.findViewById(R.id.resource_detail_header);
        view.setText(resource.title());

        view = (TextView) rootView.findViewById(R.id.resource_detail_body);
        view.setText(resource.description());

        view = (TextView) rootView.findViewById(R.id.resource_detail_phone);
        // The main phone row has no wrapper and stays visible even when the number is empty.
        view.setText(resource.phone());
        // Only an exact match on "911" gets the link; a value such as "911 " or "9-1-1" stays
        // plain text.
        if (resource.phone().equals("911")) {
            // Replaces the plain text with an HTML anchor so the number is styled as a link; the
            // tap itself is handled by the click listener below.
            view.setText(Html.fromHtml("<a href=\"\">911</a>"));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in and waits for the
                        // user to press call.
                        Uri number = Uri.parse("tel://911");
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                        // NEW_TASK lets the dialer start as its own task; NO_USER_ACTION marks the
                        // launch as not directly caused by the user.
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        // Any failure to start the dialer is swallowed, so a device without a
                        // dialer simply ignores the tap.
                        startActivity(callIntent);
                    } catch (Exception ex) {
                    }
                }
            });
        }

        // Each block below follows the same pattern: set the text, then show the wrapper only when
        // the field is non-empty, so empty fields take no space on screen.
        LinearLayout layoutWrapper;
        view = (TextView) rootView.findViewById(R.id.resource_detail_phoneNotes);
        layoutWrapper = (LinearLayout) rootView.findViewById(R.id.resource_detail_phoneNotesWrapper);
        view.setText(resource.phoneNotes());
        if (resource.phoneNotes().isEmpty()) {
            // GONE removes the row from layout entirely, unlike INVISIBLE, which would leave a
            // blank gap.
            layoutWrapper.setVisibility(LinearLayout.GONE);
        } else {
            // Visibility is set in both branches so the result never depends on the default state
            // in the layout file.
            layoutWrapper.setVisibility(LinearLayout.VISIBLE);
        }

        view = (TextView) rootView.findViewById(R.id.resource_detail_altPhone);
        layoutWrapper = (LinearLayout) rootView.findViewById(R.id.resource_detail_altPhoneWrapper);
        view.setText(resource.alternatePhoneNumber());
        if (resource.alternatePhoneNumber().isEmpty()) {
            layoutWrapper.setVisibility(LinearLayout.GONE);
        } else {
            layoutWrapper.setVisibility(LinearLayout.VISIBLE);
        }

        view = (TextView) rootView.findViewById(R.id.resource_detail_altPhoneNotes);
        layoutWrapper = (LinearLayout) rootView.findViewById(R.id.resource_detail_altPhoneNotesWrapper);
        view.setText(resource.alternatePhoneNumberNotes());
        if (resource.alternatePhoneNumberNotes().isEmpty()) {
            layoutWrapper.setVisibility(LinearLayout.GONE);
        } else {
            layoutWrapper.setVisibility(LinearLayout.VISIBLE);
        }

        view = (TextView) rootView.findViewById(R.id.resource_detail_tollFreePhone);
        layoutWrapper = (LinearLayout) rootView.findViewById(R.id.resource_detail_tollFreePhoneWrapper);
        view.setText(resource.tollFreePhoneNumber());
        if (resource.tollFreePhoneNumber().isEmpty()) {
            layoutWrapper.setVisibility(LinearLayout.GONE);
        } else {
            layoutWrapper.setVisibility(LinearLayout.VISIBLE);
        }

        view = (TextView) rootView.findViewById(R.id.resource_detail_tollFreePhoneNotes);
        layoutWrapper = (LinearLayout) rootView.findViewById(R.id.resource_detail_tollFreePhoneNotesWrapper);
        view.setText(resource.tollFreePhoneNumberNotes());
        if (resource.tollFreePhoneNumberNotes().isEmpty()) {
            layoutWrapper.setVisibility(LinearLayout.GONE);
        } else {
            layoutWrapper.setVisibility(LinearLayout.VISIBLE);
        }

        view = (TextView) rootView.findViewById(R.id.resource_detail_notes);
        layoutWrapper = (LinearLayout) rootView.findViewById(R.id.resource_detail_notesWrapper);
        view.setText(resource.notes());
        if (resource.notes().isEmpty()) {
            layoutWrapper.setVisibility(LinearLayout.GONE);
        } else {
            layoutWrapper.setVisibility(LinearLayout.VISIBLE);
        }

        view = (TextView) rootView.findViewById(R.id.resource_detail_textNumber);
        layoutWrapper = (LinearLayout) rootView.findViewById(R.id.resource_detail_textNumberWrapper);
        view.setText(resource.textNumber());
        if (resource.textNumber().isEmpty()) {
            layoutWrapper.setVisibility(LinearLayout.GONE);
        } else {
            layoutWrapper.setVisibility(LinearLayout.VISIBLE);
        }

        view = (TextView) rootView.findViewById(R.id.resource_detail_email);
        layoutWrapper = (LinearLayout) rootView.findViewById(R.id.resource_detail_emailWrapper);
        view.setText(resource.email());
        if (resource.email().isEmpty()) {
            layoutWrapper.setVisibility(LinearLayout.GONE);
        } else {
            layoutWrapper.setVisibility(LinearLayout.VISIBLE);
        }

        view = (TextView) rootView.findViewById(R.id.resource_detail_website);
        layoutWrapper = (LinearLayout) rootView.findViewById(R.id.resource_detail_websiteWrapper);
        view.setText(resource.website());
        if (resource.website().isEmpty()) {
            layoutWrapper.setVisibility(LinearLayout.GONE);
        } else {
            layoutWrapper.setVisibility(LinearLayout.VISIBLE);
        }

        view = (TextView) rootView.findViewById(R.id.resource_detail_hours);
        layoutWrapper = (LinearLayout) rootView.findViewById(R.id.resource_detail_hoursWrapper);
        view.setText(resource.hours());
        if (resource.hours().isEmpty()) {
            layoutWrapper.setVisibility(LinearLayout.GONE);
        } else {
            layoutWrapper.setVisibility(LinearLayout.VISIBLE);
        }

        view = (TextView) rootView.findViewById(R.id.resource_detail_ages);
        layoutWrapper = (LinearLayout) rootView.findViewById(R.id.resource_detail_agesWrapper);
        view.setText(resource.ages());
        if (resource.ages().isEmpty()) {
            layoutWrapper.setVisibility(LinearLayout.GONE);
        } else {
            layoutWrapper.setVisibility(LinearLayout.VISIBLE);
        }

        // The location row reads the locations key, which may hold several places in one string.
        view = (TextView) rootView.findViewById(R.id.resource_detail_location);
        layoutWrapper = (LinearLayout) rootView.findViewById(R.id.resource_detail_locationWrapper);
        view.setText(resource.locations());
        if (resource.locations().isEmpty()) {
            layoutWrapper.setVisibility(LinearLayout.GONE);
        } else {
            layoutWrapper.setVisibility(LinearLayout.VISIBLE);
        }

        // The button sends only the addons list; the resource shown is not passed to the host.
        Button getHelp = (Button) rootView.findViewById(R.id.resourceDetail_askHelp);
        getHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action string "resourceDetail.askHelp" is what the host must match to handle
                // this tap.
                mListener.onFragmentInteraction("resourceDetail.askHelp", addons);
            }
        });

        return rootView;
    }

    /**
     * Requires the host activity to implement the listener, so the help button can reach it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            // Rethrows with the activity's name added, so the crash message shows which host is
            // missing the interface.
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment does not keep a reference to the old activity.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * The host receives the action name together with the addons list that came in with this
         * fragment's arguments.
         */
        public void onFragmentInteraction(String action, ArrayList<String> addons);
    }

}
