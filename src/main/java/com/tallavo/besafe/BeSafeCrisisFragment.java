/*
 * Shows the crisis guide and turns taps on its two buttons into action strings passed to the
 * hosting activity. The activity is bound in onAttach and released in onDetach, and the button
 * handlers reach it only through mListener between those two calls. The strings
 * "beSafeCrisis.safetyPlan" and "beSafeCrisis.resources" are the whole contract with the activity.
 */
package com.tallavo.besafe;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Be Safe in a Crisis: a short guide that leads on to the Safety Plan and Resources.
 */
public class BeSafeCrisisFragment extends Fragment {

    /**
     * The host activity, seen through the listener interface. It is set in onAttach and cleared to
     * null in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public BeSafeCrisisFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_be_safe_crisis, container, false);

        rootView.findViewById(R.id.beSafeCrisis_safetyPlanButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFragmentInteraction("beSafeCrisis.safetyPlan");
            }
        });
        rootView.findViewById(R.id.beSafeCrisis_resourcesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFragmentInteraction("beSafeCrisis.resources");
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails here at attach time, with the activity named in
            // the message, rather than later at the first tap.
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
