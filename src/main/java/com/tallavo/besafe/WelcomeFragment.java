package com.tallavo.besafe;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The first-run screen. Its button ends the first run and hands over to Dashboard.
 */
public class WelcomeFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    public WelcomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_welcome, container, false);

        rootView.findViewById(R.id.welcome_getStartedButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the default region ends the first run, so the next launch starts on
                // Dashboard.
                ((MainActivity) getActivity()).setStringToSP(MainActivity.userRegionKey, "82");
                mListener.onFragmentInteraction("dashboard.getStarted");
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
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
