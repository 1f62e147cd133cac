/*
 * Drives navigation as a user would: the drawer and the Dashboard buttons open each screen, Back
 * and activity recreation return to the right one, and the prompt, region and reset settings
 * persist in shared preferences. Screens are checked through the fragment on top and through the
 * screen views and events the analytics Tracker reports.
 */
package com.tallavo.besafe;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTestBase {

    @Test
    public void languageNoticeOpensOnEachResumeUntilConfirmed() {
        launchAgain();
        // A later launch opens the new-languages notice as a separate activity.
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewLanguagesNotificationActivity.class.getName(), notice.getComponent().getClassName());
        // Left with Back, unconfirmed: the next resume opens it again.
        controller.pause().resume();
        assertEquals(notice.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());

        // The notice is built from the captured intent so its confirm button can be pressed.
        NewLanguagesNotificationActivity shown = Robolectric.buildActivity(NewLanguagesNotificationActivity.class, notice).setup().get();
        shown.findViewById(R.id.newLanguages_confirmButton).performClick();
        assertTrue(shown.isFinishing());

        // Once confirmed, the notice no longer opens on launch.
        launch();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void drawerListsTheScreensAndShowsTheChoiceOverDashboard() {
        launchAgain();
        ListView list = activity.findViewById(R.id.navigation_drawer);
        // Row positions match the screens list below; row 1 opens the prompt because skipping it
        // is not set here.
        assertEquals(Arrays.asList("Dashboard", "Get Help", "Safety Plan", "Resources", "Reach Out", "About", "Settings"), rows(list));

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        List<Class<? extends Fragment>> screens = Arrays.asList(DashboardFragment.class, PromptFragment.class,
                SafetyPlanFragment.class, ResourcesFragment.class, ReachOutFragment.class, AboutFragment.class, SettingsFragment.class);
        // Position 0 is skipped since Dashboard is already shown; each pass opens the drawer with
        // the home button and lets its slide finish before and after the tap.
        for (int position = 1; position < screens.size(); position++) {
            shadowOf(activity).clickMenuItem(android.R.id.home);
            slide(drawer);
            assertTrue(drawer.isDrawerVisible(Gravity.START));
            tapRow(list, position);
            slide(drawer);
            assertFalse(drawer.isDrawerVisible(Gravity.START));
            assertScreen(screens.get(position));
            // Only the chosen screen lies over Dashboard, so Back returns to it.
            assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        }
        choose(0);
        assertScreen(DashboardFragment.class);
        // Choosing Dashboard clears the back stack rather than adding to it.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // One screen view per screen shown, with Dashboard again at the end for row 0.
        assertEquals(Arrays.asList("Dashboard", "Prompt", "Safety Plan", "Resources", "Reach Out", "About", "Settings",
                "Dashboard"), screenViews());
    }

    /** Lets the drawer's slide run to its end, as the frames drawn meanwhile would. */
    private static void slide(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll moves the drawer to where the elapsed time puts its settling, as drawing
        // would otherwise do.
        drawer.computeScroll();
    }

    @Test
    public void dashboardOpensGetHelpAndSafetyPlan() {
        launchAgain();
        tap(R.id.dashboard_safetyPlanButton);
        assertScreen(SafetyPlanFragment.class);
        activity.getSupportFragmentManager().popBackStack();
        settle();
        // Skipping the prompt makes the Get Help button open the questions directly.
        prefs().edit().putString(MainActivity.userSkipPrompt, "true").commit();
        tap(R.id.dashboard_getHelpButton);
        assertScreen(GetHelpFragment.class);
    }

    @Test
    public void recreatingKeepsTheScreenShownAndTheWayBack() {
        launchAgain();
        tap(R.id.dashboard_safetyPlanButton);
        tap(R.id.safetyPlan_personalInformationButton);
        int views = screenViews().size();
        // recreate builds a new activity instance, so the field is reassigned before use.
        controller.recreate();
        activity = controller.get();
        settle();
        assertScreen(PersonalInformationFragment.class);
        // The restored screen sends no extra screen view.
        assertEquals(views, screenViews().size());
        activity.onBackPressed();
        settle();
        assertScreen(SafetyPlanFragment.class);
    }

    @Test
    public void promptLeadsToGetHelpAndCanBeSkippedFromThenOn() {
        launchAgain();
        tap(R.id.dashboard_getHelpButton);
        assertScreen(PromptFragment.class);
        tap(R.id.prompt_getHelpButton);
        assertScreen(GetHelpFragment.class);

        choose(1);
        assertScreen(PromptFragment.class);
        CheckBox skip = view(R.id.prompt_skipCheckBox);
        skip.performClick();
        // Ticking the box stores the string "true", not a boolean.
        assertEquals("true", prefs().getString(MainActivity.userSkipPrompt, ""));
        choose(1);
        assertScreen(GetHelpFragment.class);
        // Skipping the prompt still reports the Get Help screen view.
        assertEquals("Get Help", screenViews().get(screenViews().size() - 1));

        // Unticked again before going on, the prompt stays.
        prefs().edit().putString(MainActivity.userSkipPrompt, "").commit();
        choose(1);
        skip = view(R.id.prompt_skipCheckBox);
        skip.performClick();
        skip.performClick();
        // Two clicks leave the box unticked and store "false".
        assertEquals("false", prefs().getString(MainActivity.userSkipPrompt, ""));
        choose(1);
        assertScreen(PromptFragment.class);
    }

    @Test
    public void safetyPlanMenuOpensItsThreeSections() {
        launchAgain();
        choose(2);
        tap(R.id.safetyPlan_personalInformationButton);
        assertScreen(PersonalInformationFragment.class);
        choose(2);
        tap(R.id.safetyPlan_medicalInformationButton);
        assertScreen(MedicalInformationFragment.class);
        choose(2);
        tap(R.id.safetyPlan_beSafePlanButton);
        assertScreen(BeSafePlanFragment.class);
    }

    @Test
    public void reachOutOpensItsGuidesAndTheyLeadOn() {
        launchAgain();
        choose(4);
        tap(R.id.reachOut_beSafeCrisisButton);
        assertScreen(BeSafeCrisisFragment.class);
        tap(R.id.beSafeCrisis_safetyPlanButton);
        assertScreen(SafetyPlanFragment.class);
        choose(4);
        tap(R.id.reachOut_beSafeCrisisButton);
        tap(R.id.beSafeCrisis_resourcesButton);
        assertScreen(ResourcesFragment.class);
        choose(4);
        tap(R.id.reachOut_whatExpectButton);
        assertScreen(WhatExpectFragment.class);
        tap(R.id.whatExpect_resourcesButton);
        assertScreen(ResourcesFragment.class);
        choose(4);
        tap(R.id.reachOut_yourRightsButton);
        assertScreen(YourRightsFragment.class);
        assertTrue(((TextView) ((android.view.ViewGroup) top().getView()).getChildAt(0)).getText().length() > 0);
    }

    @Test
    public void aboutShowsTheAppsInformation() {
        launchAgain();
        choose(5);
        assertScreen(AboutFragment.class);
        TextView text = (TextView) ((android.view.ViewGroup) top().getView()).getChildAt(0);
        assertEquals(activity.getString(R.string.about_text), text.getText().toString());
    }

    @Test
    public void changeRegionPicksFromSortedRegionsAndSaves() {
        // Region 83 preselects index 3 of the sorted picker, Quebec.
        prefs().edit().putString(MainActivity.userRegionKey, "83").commit();
        launch();
        choose(6);
        tap(R.id.settings_changeRegionButton);
        NumberPicker picker = view(R.id.changeRegion_picker);
        assertEquals(Arrays.asList("Manitoba", "Nova Scotia", "Ontario", "Quebec"), Arrays.asList(picker.getDisplayedValues()));
        assertEquals(3, picker.getValue());

        tap(R.id.changeRegion_saveButton);
        assertEquals("83", prefs().getString(MainActivity.userRegionKey, ""));
        assertEquals(activity.getString(R.string.changeRegion_toast), ShadowToast.getTextOfLatestToast());
        // The event label is the region's name, not its code.
        assertTrue(lastHit().endsWith("{type=event, category=region, action=change, label=Quebec}"));

        picker.setValue(1);
        // setValue does not call the change listener, so the test calls it as a user's scroll
        // would.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 3, 1);
        tap(R.id.changeRegion_saveButton);
        // Index 1, Nova Scotia, is saved as code 84.
        assertEquals("84", prefs().getString(MainActivity.userRegionKey, ""));
        assertTrue(lastHit().endsWith("{type=event, category=region, action=change, label=Nova Scotia}"));
    }

    private static String lastHit() {
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Tracker");
        // The stub Tracker logs each hit under this tag as the map's text, so the newest entry
        // ends with the event's fields.
        return hits.get(hits.size() - 1).msg;
    }

    @Test
    public void resetClearsThePlanBringsThePromptBackAndShowsWelcome() {
        prefs().edit().putString(MainActivity.userSkipPrompt, "true").putString(PersonalInformation.fullName, "Sam")
                .putString(MedicalInformation.d0Name, "Drug").putString(BeSafePlan.iWill, "Call Ana").commit();
        launchAgain();
        // The region is changed after launch so the reset can be seen to put it back to 82.
        prefs().edit().putString(MainActivity.userRegionKey, "83").commit();
        choose(6);
        tap(R.id.settings_resetButton);
        assertScreen(WelcomeFragment.class);
        assertEquals("", prefs().getString(PersonalInformation.fullName, null));
        assertEquals("", prefs().getString(MedicalInformation.d0Name, null));
        assertEquals("", prefs().getString(BeSafePlan.iWill, null));
        // Reset writes empty strings for plan fields and "false" for the prompt rather than
        // removing the keys.
        assertEquals("false", prefs().getString(MainActivity.userSkipPrompt, null));
        assertEquals("82", prefs().getString(MainActivity.userRegionKey, null));
    }
}
