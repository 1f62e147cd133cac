/*
 * Shows the prompt before Get Help, with a button and a checkbox. The button reports
 * "prompt.getHelp" to the hosting activity through the listener bound in onAttach. The checkbox
 * state is stored through MainActivity.setStringToSP under userSkipPrompt, and for that it casts
 * getActivity() to MainActivity directly, so the fragment needs that class as its host.
 */
package com.tallavo.besafe;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Shown before Get Help until the user chooses to skip it from then on.
 */
public class PromptFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    public PromptFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_prompt, container, false);

        rootView.findViewById(R.id.prompt_getHelpButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFragmentInteraction("prompt.getHelp");
            }
        });
        // Each toggle stores the string "true" or "false", not a boolean, so readers of
        // userSkipPrompt must compare strings. Unchecking writes "false" rather than removing the
        // key.
        CheckBox skipCheckBox = (CheckBox) rootView.findViewById(R.id.prompt_skipCheckBox);
        skipCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((MainActivity) getActivity()).setStringToSP(MainActivity.userSkipPrompt, isChecked ? "true" : "false");
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time, with the activity's name, if the activity does not implement
            // the listener.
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
