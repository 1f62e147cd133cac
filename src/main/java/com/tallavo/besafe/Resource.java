/*
 * Wraps one resource record held as a JSON object and exposes its fields through named getters.
 * Each getter reads one fixed key from data and returns an empty string when the key is missing or
 * the read fails, printing the stack trace instead of throwing. The language getter differs: it
 * returns "English" when the key is missing or its value is empty. Callers build the object and
 * then assign data directly, so every getter sees whatever object was last assigned.
 */
package com.tallavo.besafe;

import org.json.JSONException;
import org.json.JSONObject;

public class Resource {
    /**
     * Starts as an empty object, so every getter returns "" (language returns "English") until a
     * caller assigns parsed data.
     */
    public JSONObject data = new JSONObject();

    /**
     * The region value is treated elsewhere as a comma-separated list of region codes, matched one
     * entry at a time.
     */
    public String region () {
        String out = "";
        try {
            // org.json getString throws JSONException for a missing key, which is what turns an
            // absent field into "".
            out = data.getString("region");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public String title () {
        String out = "";
        try {
            out = data.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public String website () {
        String out = "";
        try {
            out = data.getString("website");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public String phone () {
        String out = "";
        try {
            // Reads the key phone_number rather than phone; any code that builds records by hand
            // must use that key, as the list screen does for personal contacts.
            out = data.getString("phone_number");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public String phoneNotes() {
        String out = "";
        try {
            out = data.getString("phone_number_notes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public String alternatePhoneNumber() {
        String out = "";
        try {
            out = data.getString("alt_phone_number");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public String alternatePhoneNumberNotes() {
        String out = "";
        try {
            out = data.getString("alt_phone_number_notes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public String tollFreePhoneNumber() {
        String out = "";
        try {
            out = data.getString("toll_free");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public String tollFreePhoneNumberNotes() {
        String out = "";
        try {
            out = data.getString("toll_free_number_notes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public String notes() {
        String out = "";
        try {
            out = data.getString("notes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public String textNumber () {
        String out = "";
        try {
            out = data.getString("text_number");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public String email () {
        String out = "";
        try {
            out = data.getString("email_address");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public String hours () {
        String out = "";
        try {
            out = data.getString("hours");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public String description () {
        String out = "";
        try {
            out = data.getString("description");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public String ages () {
        String out = "";
        try {
            out = data.getString("ages");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public String locations () {
        String out = "";
        try {
            out = data.getString("locations");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    /**
     * Reads the nodeid key.
     */
    public String nodeid () {
        String out = "";
        try {
            out = data.getString("nodeid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    /**
     * The category value is matched by substring against an exit tag such as "exit8:", so one
     * string can carry several tags.
     */
    public String category () {
        String out = "";
        try {
            out = data.getString("category");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
	/**
	 * Unlike the other getters, falls back to "English" instead of "", so records with no language
	 * still pass the English filter on the list screen.
	 */
	public String language () {
		String out = "";
		try {
			// The key is capitalised, unlike every other key read here.
			out = data.getString("Language");
			// Covers a key that exists but holds an empty string, which getString returns without
			// throwing.
			if (out == null || out.length() == 0) {
				out = "English";
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing key lands here, giving the same "English" default as an empty value.
			out = "English";
		}
		return out;
	}
}
