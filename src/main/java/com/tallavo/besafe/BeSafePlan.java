package com.tallavo.besafe;

import android.content.Context;
import android.content.SharedPreferences;

public class BeSafePlan {
    /**
     * Keys
     */
    public static String helpCope = "beSafe-helpCope";
    public static String askHelp = "beSafe-askHelp";
    public static String calmMe = "beSafe-calmMe";
    public static String importantThings = "beSafe-importantThings";
    public static String goingWell = "beSafe-goingWell";
    public static String helpedMe = "beSafe-helpedMe";
    public static String contact0Name = "beSafe-contact0Name";
    public static String contact0Number = "beSafe-contact0Number";
    public static String contact0Address = "beSafe-contact0Address";
    public static String contact1Name = "beSafe-contact1Name";
    public static String contact1Number = "beSafe-contact1Number";
    public static String contact1Address = "beSafe-contact1Address";
    public static String contact2Name = "beSafe-contact2Name";
    public static String contact2Number = "beSafe-contact2Number";
    public static String contact2Address = "beSafe-contact2Address";
    public static String insteadOf = "beSafe-insteadOf";
    public static String iWill = "beSafe-iWill";

    Context context;
    /**
     * Constructs a new Be Safe Plan object
     * @param c a context in which the object is constructed
     */
    public BeSafePlan(Context c) {
        context = c;
    }
    /**
     * Fetches a string from the shared preferences
     * @param key the preference key
     * @return the stored string, or an empty string if none is stored
     */
    public String getStringFromPrefs(String key) {
        SharedPreferences prefs = context.getSharedPreferences("digital.ellipsis.besafe.cache", Context.MODE_PRIVATE);
        return prefs.getString(key,"");
    }
    /**
     * Sets a string to the shared preferences
     * @param key the preference key
     * @param value the string to store
     */
    public void setStringToPrefs(String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("digital.ellipsis.besafe.cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * Clears out the shared prefs
     */
    public void clearData() {
        setStringToPrefs(helpCope, "");
        setStringToPrefs(askHelp, "");
        setStringToPrefs(calmMe, "");
        setStringToPrefs(importantThings, "");
        setStringToPrefs(goingWell, "");
        setStringToPrefs(helpedMe, "");
        setStringToPrefs(contact0Name, "");
        setStringToPrefs(contact0Number, "");
        setStringToPrefs(contact0Address, "");
        setStringToPrefs(contact1Name, "");
        setStringToPrefs(contact1Number, "");
        setStringToPrefs(contact1Address, "");
        setStringToPrefs(contact2Name, "");
        setStringToPrefs(contact2Number, "");
        setStringToPrefs(contact2Address, "");
        setStringToPrefs(insteadOf, "");
        setStringToPrefs(iWill, "");
    }
}
