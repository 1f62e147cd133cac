/*
 * Wraps one region's JSON object and reads its "title" and "nid" fields as strings, returning ""
 * when a field is absent.
 */
package com.tallavo.besafe;

import org.json.JSONException;
import org.json.JSONObject;

public class Region {
    /**
     * Starts empty, so both accessors return "" until data is replaced.
     */
    public JSONObject data = new JSONObject();

    public String name(){
        String name;
        try {
            name = data.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
            name ="";
        }
        return name;
    }
    public String nid(){
        String nid;
        try {
            nid = data.getString("nid");
        } catch (JSONException e) {
            e.printStackTrace();
            nid ="";
        }
        return nid;
    }
}
