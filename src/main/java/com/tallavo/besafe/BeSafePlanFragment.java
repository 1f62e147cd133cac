/*
 * Shows the safety-plan form and keeps each of its text fields in sync with shared preferences
 * through BeSafePlan. When the view is created, each field is filled from its stored value and
 * then given a watcher that writes the field back under the same key after every edit. Fields and
 * keys are matched only by their position in two parallel arrays. There is no save step or button:
 * each edit is committed as it happens.
 */
package com.tallavo.besafe;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class BeSafePlanFragment extends Fragment {

    public BeSafePlanFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_be_safe_plan, container, false);

        // One BeSafePlan instance is shared by every watcher created in the loop below, so all
        // fields read and write the same preferences file.
        final BeSafePlan data = new BeSafePlan(getContext());

        // Text fields, paired by position with their preference keys below
        final EditText[] textFields = {
            (EditText)rootView.findViewById(R.id.beSafePlan_helpCope),
            (EditText)rootView.findViewById(R.id.beSafePlan_askHelp),
            (EditText)rootView.findViewById(R.id.beSafePlan_calmMe),
            (EditText)rootView.findViewById(R.id.beSafePlan_importantThings),
            (EditText)rootView.findViewById(R.id.beSafePlan_goingWell),
            (EditText)rootView.findViewById(R.id.beSafePlan_helpedMe),
            (EditText)rootView.findViewById(R.id.beSafePlan_contact0Name),
            (EditText)rootView.findViewById(R.id.beSafePlan_contact0Number),
            (EditText)rootView.findViewById(R.id.beSafePlan_contact0Address),
            (EditText)rootView.findViewById(R.id.beSafePlan_contact1Name),
            (EditText)rootView.findViewById(R.id.beSafePlan_contact1Number),
            (EditText)rootView.findViewById(R.id.beSafePlan_contact1Address),
            (EditText)rootView.findViewById(R.id.beSafePlan_contact2Name),
            (EditText)rootView.findViewById(R.id.beSafePlan_contact2Number),
            (EditText)rootView.findViewById(R.id.beSafePlan_contact2Address),
            (EditText)rootView.findViewById(R.id.beSafePlan_keepSafe_instead),
            (EditText)rootView.findViewById(R.id.beSafePlan_keepSafe_iWill)
        };

        // Must list the keys in the same order as textFields and with at least as many entries,
        // because the loop indexes both arrays with the same i. Reordering one array would save a
        // field under another field's key, and a shorter array would throw
        // ArrayIndexOutOfBoundsException.
        final String[] fieldNames = {
            BeSafePlan.helpCope,
            BeSafePlan.askHelp,
            BeSafePlan.calmMe,
            BeSafePlan.importantThings,
            BeSafePlan.goingWell,
            BeSafePlan.helpedMe,
            BeSafePlan.contact0Name,
            BeSafePlan.contact0Number,
            BeSafePlan.contact0Address,
            BeSafePlan.contact1Name,
            BeSafePlan.contact1Number,
            BeSafePlan.contact1Address,
            BeSafePlan.contact2Name,
            BeSafePlan.contact2Number,
            BeSafePlan.contact2Address,
            BeSafePlan.insteadOf,
            BeSafePlan.iWill
        };

        for (int i = 0; i < textFields.length; i++) {
            // Copied into final locals because the anonymous watcher can only capture final
            // variables; each watcher keeps its own index and field.
            final int index = i;
            final EditText textField = textFields[index];

            // Populate persisted data
            textField.setText(data.getStringFromPrefs(fieldNames[index]));

            // Persist edited data
            textField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every keystroke or paste and commits the whole field text
                    // synchronously. Because the stored text is loaded with setText before this
                    // watcher is added, filling the form does not write the values straight back.
                    data.setStringToPrefs(fieldNames[index], textField.getText().toString());
                }
            });
        }

        return rootView;
    }

    /**
     * Only defers to the superclass; this fragment keeps no reference to its host activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
