/*
 * Reads and writes the medical form's fields as strings in the MainActivity.sharedPrefs file, one
 * key per field, through the context given at construction. The public static strings are those
 * keys, with three numbered drug slots each holding a name, dosage and date.
 * MedicalInformationFragment reads and writes by these keys, and clearData blanks them.
 */
package com.tallavo.besafe;

import android.content.Context;
import android.content.SharedPreferences;

public class MedicalInformation {
    Context context;
    public static String healthConcerns = "medicalInfo-healthConcerns";
    public static String pharmacyName = "medicalInfo-pharmacyName";
    public static String pharmacyNumber = "medicalInfo-pharmacyNumber";
    public static String d0Name = "medicalInfo-d0Name";
    public static String d0Dosage = "medicalInfo-d0Dosage";
    public static String d0Date = "medicalInfo-d0Date";
    public static String d1Name = "medicalInfo-d1Name";
    public static String d1Dosage = "medicalInfo-d1Dosage";
    public static String d1Date = "medicalInfo-d1Date";
    public static String d2Name = "medicalInfo-d2Name";
    public static String d2Dosage = "medicalInfo-d2Dosage";
    public static String d2Date = "medicalInfo-d2Date";
    public static String visitReason = "medicalInfo-visitReason";
    public static String visitDate = "medicalInfo-visitDate";


    public MedicalInformation(Context c) {
        context = c;
    }

    /**
     * Returns "" for a field never saved or already cleared, so the form shows an empty box in
     * both cases.
     */
    public String getStringFromPrefs(String key){
        SharedPreferences pref = context.getSharedPreferences(MainActivity.sharedPrefs, Context.MODE_PRIVATE);
        String value = pref.getString(key,"");
        return value;
    }

    /**
     * commit writes synchronously; the fragment calls this once per text change.
     */
    public void setStringToPrefs(String key, String value){
        SharedPreferences pref = context.getSharedPreferences(MainActivity.sharedPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Writes "" to all fourteen keys instead of removing them, so later reads return "" just as
     * they would on a fresh install.
     */
    public void clearData() {
        setStringToPrefs(healthConcerns, "");
        setStringToPrefs(pharmacyName, "");
        setStringToPrefs(pharmacyNumber, "");
        setStringToPrefs(d0Name, "");
        setStringToPrefs(d0Dosage, "");
        setStringToPrefs(d0Date, "");
        setStringToPrefs(d1Name, "");
        setStringToPrefs(d1Dosage, "");
        setStringToPrefs(d1Date, "");
        setStringToPrefs(d2Name, "");
        setStringToPrefs(d2Dosage, "");
        setStringToPrefs(d2Date, "");
        setStringToPrefs(visitReason, "");
        setStringToPrefs(visitDate, "");
    }
}
