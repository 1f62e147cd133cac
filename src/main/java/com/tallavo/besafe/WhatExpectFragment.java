/*
 * Inflates the What to Expect guide and reports its single button tap to the hosting activity as
 * "whatExpect.resources". The activity is bound as the listener in onAttach and released in
 * onDetach.
 */
package com.tallavo.besafe;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * What to Expect when asking for help: a short guide that leads on to Resources.
 */
public class WhatExpectFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    public WhatExpectFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_what_expect, container, false);

        // The "whatExpect." prefix tells the activity which screen's resources button was tapped,
        // since BeSafeCrisisFragment sends "beSafeCrisis.resources" for its own.
        rootView.findViewById(R.id.whatExpect_resourcesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFragmentInteraction("whatExpect.resources");
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Throws at attach, naming the activity, if it lacks the listener interface.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no reference to the activity outlives the attachment.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String action);
    }
}
