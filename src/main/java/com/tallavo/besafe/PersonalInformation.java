/*
 * Reads and writes the personal form's fields as strings in the MainActivity.sharedPrefs file, one
 * key per field named by the public static strings, through the context given at construction. Its
 * helpers behave like MedicalInformation's: reads return "" for unsaved keys and writes commit
 * synchronously.
 */
package com.tallavo.besafe;

import android.content.Context;
import android.content.SharedPreferences;

public class PersonalInformation {
    Context context;
    public static String fullName = "personalInfo-fullName";
    public static String dob = "personalInfo-dob";
    public static String address = "personalInfo-address";
    public static String phone = "personalInfo-phone";
    public static String contact = "personalInfo-contact";
    public static String healthCard = "personalInfo-healthCard";
    public static String carInfo = "personalInfo-carInfo";
    public static String licenseNumber = "personalInfo-licenseNumber";
    public static String provider = "personalInfo-provider";
    public static String support = "personalInfo-support";
    public static String responsibilities = "personalInfo-responsibilities";

    public PersonalInformation(Context c) {
        context = c;
    }

    public String getStringFromPrefs(String key){
        SharedPreferences pref = context.getSharedPreferences(MainActivity.sharedPrefs, Context.MODE_PRIVATE);
        String value = pref.getString(key,"");
        return value;
    }

    public void setStringToPrefs(String key, String value){
        SharedPreferences pref = context.getSharedPreferences(MainActivity.sharedPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Writes "" to all eleven keys instead of removing them; MainActivity.resetApp calls this.
     */
    public void clearData() {
        setStringToPrefs(fullName, "");
        setStringToPrefs(dob, "");
        setStringToPrefs(address, "");
        setStringToPrefs(phone, "");
        setStringToPrefs(contact, "");
        setStringToPrefs(healthCard, "");
        setStringToPrefs(carInfo, "");
        setStringToPrefs(licenseNumber, "");
        setStringToPrefs(provider, "");
        setStringToPrefs(support, "");
        setStringToPrefs(responsibilities, "");
    }
}
