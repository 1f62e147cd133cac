/*
 * Binds eleven text fields to stored values. Each field is filled from PersonalInformation when
 * the view is built, and every later change to it is written back under the same key. Two parallel
 * arrays, one of EditText views and one of key names, are walked together by index, so their order
 * is the only link between a field and its key.
 */
package com.tallavo.besafe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Fragment that shows the personal information fields and saves every edit to the preferences.
 */
public class PersonalInformationFragment extends Fragment {

    public PersonalInformationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_personal_information, container, false);
        // One PersonalInformation, made from the fragment's context, is shared by all eleven
        // watchers.
        final PersonalInformation data = new PersonalInformation(getContext());

        // Paired by position with fieldNames below.
        final EditText[] textFields = {(EditText)rootView.findViewById(R.id.personalInformation_fullName),
                (EditText)rootView.findViewById(R.id.personalInformation_dob),
                (EditText)rootView.findViewById(R.id.personalInformation_address),
                (EditText)rootView.findViewById(R.id.personalInformation_phone),
                (EditText)rootView.findViewById(R.id.personalInformation_contact),
                (EditText)rootView.findViewById(R.id.personalInformation_healthCard),
                (EditText)rootView.findViewById(R.id.personalInformation_carInfo),
                (EditText)rootView.findViewById(R.id.personalInformation_licenseNumber),
                (EditText)rootView.findViewById(R.id.personalInformation_provider),
                (EditText)rootView.findViewById(R.id.personalInformation_support),
                (EditText)rootView.findViewById(R.id.personalInformation_responsibilities)
        };

        // Must stay the same length and order as textFields. Adding a field means adding to both
        // arrays at the same position, or a field will load and save under another field's key.
        final String[] fieldNames = { PersonalInformation.fullName, PersonalInformation.dob,
                PersonalInformation.address, PersonalInformation.phone, PersonalInformation.contact,
                PersonalInformation.healthCard, PersonalInformation.carInfo, PersonalInformation.licenseNumber,
                PersonalInformation.provider, PersonalInformation.support, PersonalInformation.responsibilities
        };

        for (int i = 0; i < textFields.length; i++) {
            // Captured as final copies so each anonymous watcher keeps its own index and view
            // rather than the loop variable.
            final int index = i;
            final EditText textField = textFields[index];
            // Loaded before the watcher is attached, so filling the field does not write back.
            textField.setText(data.getStringFromPrefs(fieldNames[index]));
            textField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override
                public void afterTextChanged(Editable s) {
                    // Runs on each keystroke and saves the whole current text, so typing "Ann"
                    // writes "A", then "An", then "Ann", and the last write wins.
                    data.setStringToPrefs(fieldNames[index], textField.getText().toString());
                }
            });
        }
        return rootView;
    }
}
