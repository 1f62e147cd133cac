/*
 * Inflates the Reach Out menu and maps its three buttons to the action strings
 * "reachOut.beSafeCrisis", "reachOut.whatExpect" and "reachOut.yourRights", which it passes to the
 * hosting activity. The activity is bound to mListener in onAttach and unbound in onDetach, and
 * each click reads the field at the moment of the tap.
 */
package com.tallavo.besafe;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Reach Out menu, leading to the three guides on reaching out for help.
 */
public class ReachOutFragment extends Fragment {

    /**
     * Holds the host only between onAttach and onDetach, and is null outside that span.
     */
    private OnFragmentInteractionListener mListener;

    public ReachOutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_reach_out, container, false);

        // Each string is prefixed with the screen name, so the activity can tell these taps apart
        // from other screens' actions, such as "whatExpect.resources" against
        // "beSafeCrisis.resources".
        rootView.findViewById(R.id.reachOut_beSafeCrisisButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFragmentInteraction("reachOut.beSafeCrisis");
            }
        });
        rootView.findViewById(R.id.reachOut_whatExpectButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFragmentInteraction("reachOut.whatExpect");
            }
        });
        rootView.findViewById(R.id.reachOut_yourRightsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFragmentInteraction("reachOut.yourRights");
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast is checked once, here at attach, and a failure gives a message naming the
            // activity.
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
