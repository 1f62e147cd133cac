/*
 * Builds the medical form and binds each text box to one preference key. Boxes are filled from
 * MedicalInformation when the view is created, and each text change is written straight back with
 * no separate save step. Two parallel arrays pair the boxes with the keys by index.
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
 * Fragment that shows the medical information fields and saves every edit to the preferences.
 */
public class MedicalInformationFragment extends Fragment {

    /**
     * Kept public and empty so the framework can recreate the fragment.
     */
    public MedicalInformationFragment() {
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
        View rootView = inflater.inflate(R.layout.fragment_medical_information, container, false);
        // One store instance shared by every listener created below.
        final MedicalInformation data = new MedicalInformation(getContext());

        // The order must match fieldNames entry for entry: box i is saved under fieldNames[i], so
        // a new field goes into both arrays at the same position. All fourteen lookups assume the
        // layout has these ids.
        final EditText[] textFields = {(EditText)rootView.findViewById(R.id.medicalInformation_healthConcerns),
                (EditText)rootView.findViewById(R.id.medicalInformation_pharmacyName),
                (EditText)rootView.findViewById(R.id.medicalInformation_pharmacyNumber),
                (EditText)rootView.findViewById(R.id.medicalInformation_drug0Name),
                (EditText)rootView.findViewById(R.id.medicalInformation_drug0Dosage),
                (EditText)rootView.findViewById(R.id.medicalInformation_drug0Date),
                (EditText)rootView.findViewById(R.id.medicalInformation_drug1Name),
                (EditText)rootView.findViewById(R.id.medicalInformation_drug1Dosage),
                (EditText)rootView.findViewById(R.id.medicalInformation_drug1Date),
                (EditText)rootView.findViewById(R.id.medicalInformation_drug2Name),
                (EditText)rootView.findViewById(R.id.medicalInformation_drug2Dosage),
                (EditText)rootView.findViewById(R.id.medicalInformation_drug2Date),
                (EditText)rootView.findViewById(R.id.medicalInformation_visitReason),
                (EditText)rootView.findViewById(R.id.medicalInformation_visitDate)
        };

        final String[] fieldNames = { data.healthConcerns, data.pharmacyName, data.pharmacyNumber,
                data.d0Name, data.d0Dosage, data.d0Date,data.d1Name, data.d1Dosage, data.d1Date, data.d2Name,
                data.d2Dosage, data.d2Date, data.visitReason, data.visitDate
        };

        // The stored text is set before the listener is attached, so loading does not write the
        // same value back.
        for (int i = 0; i < textFields.length; i++) {
            // A final copy of i for the anonymous listener to capture.
            final int index = i;
            final EditText textField = textFields[index];
            textField.setText(data.getStringFromPrefs(fieldNames[index]));
            textField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after each keystroke, paste or deletion and commits the box's whole
                    // text under that box's key.
                    data.setStringToPrefs(fieldNames[index], textField.getText().toString());
                }
            });
        }
        return rootView;
    }
}
