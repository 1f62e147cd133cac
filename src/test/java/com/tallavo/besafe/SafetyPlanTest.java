/*
 * Checks that the three safety plan sections save each field as it is typed and show it again on
 * the next launch. fillAndReopen types value 0, value 1 and so on into the section's edit texts in
 * view-tree order, expects each given preference key to hold the value of the field at the same
 * position, then relaunches and reads the fields back. The Be Safe Plan test also checks that its
 * three contact names end the Resources list.
 */
package com.tallavo.besafe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class SafetyPlanTest extends AppTestBase {

    /** Types a distinct text into every field of the section behind the button, then opens it again. */
    private void fillAndReopen(int button, int fields, String... keys) {
        launchAgain();
        tap(R.id.dashboard_safetyPlanButton);
        tap(button);
        // If the layout gains or loses a field, the count fails before keys are matched by
        // position.
        List<EditText> edits = editTexts(top().getView(), new ArrayList<EditText>());
        assertEquals(fields, edits.size());
        for (int i = 0; i < edits.size(); i++) {
            edits.get(i).setText("value " + i);
        }
        for (int i = 0; i < keys.length; i++) {
            // Values must already be in preferences, with no save button pressed, for this to
            // pass.
            assertEquals("value " + i, prefs().getString(keys[i], null));
        }

        launch();
        tap(R.id.dashboard_safetyPlanButton);
        tap(button);
        edits = editTexts(top().getView(), new ArrayList<EditText>());
        for (int i = 0; i < edits.size(); i++) {
            assertEquals("value " + i, edits.get(i).getText().toString());
        }
    }

    /**
     * Searches depth-first with children in index order, the order the keys are listed in; an
     * EditText's own children are not searched.
     */
    private static List<EditText> editTexts(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                editTexts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void personalInformationSavesEachFieldAsTyped() {
        fillAndReopen(R.id.safetyPlan_personalInformationButton, 11, PersonalInformation.fullName, PersonalInformation.dob,
                PersonalInformation.address, PersonalInformation.phone, PersonalInformation.contact,
                PersonalInformation.healthCard, PersonalInformation.carInfo, PersonalInformation.licenseNumber,
                PersonalInformation.provider, PersonalInformation.support, PersonalInformation.responsibilities);
    }

    @Test
    public void medicalInformationSavesEachFieldAsTyped() {
        fillAndReopen(R.id.safetyPlan_medicalInformationButton, 14, MedicalInformation.healthConcerns,
                MedicalInformation.pharmacyName, MedicalInformation.pharmacyNumber, MedicalInformation.d0Name,
                MedicalInformation.d0Dosage, MedicalInformation.d0Date, MedicalInformation.d1Name, MedicalInformation.d1Dosage,
                MedicalInformation.d1Date, MedicalInformation.d2Name, MedicalInformation.d2Dosage, MedicalInformation.d2Date,
                MedicalInformation.visitReason, MedicalInformation.visitDate);
    }

    @Test
    public void beSafePlanSavesEachFieldAndItsContactsEndTheResources() {
        fillAndReopen(R.id.safetyPlan_beSafePlanButton, 17, BeSafePlan.helpCope, BeSafePlan.askHelp, BeSafePlan.calmMe,
                BeSafePlan.importantThings, BeSafePlan.goingWell, BeSafePlan.helpedMe, BeSafePlan.contact0Name,
                BeSafePlan.contact0Number, BeSafePlan.contact0Address, BeSafePlan.contact1Name, BeSafePlan.contact1Number,
                BeSafePlan.contact1Address, BeSafePlan.contact2Name, BeSafePlan.contact2Number, BeSafePlan.contact2Address,
                BeSafePlan.insteadOf, BeSafePlan.iWill);

        choose(3);
        List<String> rows = rows((ListView) view(R.id.resourcesListView));
        // Fields 6, 9 and 12 are the three contact names, shown as the last three resource rows.
        assertEquals(List.of("value 6", "value 9", "value 12"), rows.subList(rows.size() - 3, rows.size()));
    }
}
