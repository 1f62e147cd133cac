/*
 * Inflates the Safety Plan menu and reports taps on its three buttons to the hosting activity as
 * "safetyPlan.personalInformation", "safetyPlan.medicalInformation" and "safetyPlan.beSafePlan".
 * The activity is held as mListener from onAttach to onDetach, and each click handler calls
 * through that field when the tap happens.
 */
package com.tallavo.besafe;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Safety Plan menu, leading to its three sections.
 */
public class SafetyPlanFragment extends Fragment {

    /**
     * Set from the activity in onAttach and reset to null in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public SafetyPlanFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_safety_plan, container, false);

        // The layout must contain all three button ids. If findViewById returns null for any of
        // them, building the view fails here with a NullPointerException.
        rootView.findViewById(R.id.safetyPlan_personalInformationButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFragmentInteraction("safetyPlan.personalInformation");
            }
        });
        rootView.findViewById(R.id.safetyPlan_medicalInformationButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFragmentInteraction("safetyPlan.medicalInformation");
            }
        });
        rootView.findViewById(R.id.safetyPlan_beSafePlanButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFragmentInteraction("safetyPlan.beSafePlan");
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Checked at attach, so a host without the interface fails at once, with its name in
            // the message.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String action);
    }
}
