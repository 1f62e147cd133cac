/*
 * Shows a notice about new languages, which MainActivity starts on resume until it is confirmed.
 * Confirming stores an int flag of 1 in a preferences file of its own and closes the screen, and
 * shouldShowLanguageActivity reads that flag.
 */
package com.tallavo.besafe;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class NewLanguagesNotificationActivity extends Activity {

    static String languageNotificationShown = "LanguageNotificationShown";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_languages_notification);

        Button confirmButton = (Button) findViewById(R.id.newLanguages_confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNotificationActivity();
            }
        });
    }

    void closeNotificationActivity() {
        SharedPreferences.Editor editor = preferences(this).edit();
        editor.putInt(languageNotificationShown, 1);
        editor.commit();

        finish();
    }

    /**
     * Returns true unless the flag is exactly 1; a missing flag reads as 0, so a fresh install
     * shows the notice.
     */
    static boolean shouldShowLanguageActivity(Context context) {
        int activityShown = preferences(context).getInt(languageNotificationShown,0);
        if (activityShown == 1) {
            return false;
        }

        return true;
    }

    /**
     * A preferences file separate from MainActivity.sharedPrefs, opened under a fixed name.
     */
    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("MyPreferences", MODE_PRIVATE);
    }
}
