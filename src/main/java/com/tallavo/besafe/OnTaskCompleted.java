/*
 * Callback that receives a finished task's JSON result; RegionManager implements it for its region
 * download.
 */
package com.tallavo.besafe;

import org.json.JSONObject;

public interface OnTaskCompleted{
    void onTaskCompleted(JSONObject result);
}
