/*
 * Checks the start screens: the first launch shows Welcome, whose button swaps it for Dashboard on
 * an empty back stack, later launches open Dashboard directly, and each screen shown sends one
 * screen view.
 */
package com.tallavo.besafe;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchShowsWelcomeAndTheNextStartsOnDashboard() {
        launch();
        assertScreen(WelcomeFragment.class);
        tap(R.id.welcome_getStartedButton);
        assertScreen(DashboardFragment.class);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        launch();
        assertScreen(DashboardFragment.class);
        assertEquals(Arrays.asList("Welcome", "Dashboard", "Dashboard"), screenViews());
    }

    @Test
    public void screensShownSendScreenViews() {
        launchAgain();
        tap(R.id.dashboard_safetyPlanButton);
        tap(R.id.safetyPlan_beSafePlanButton);
        // Each button tap adds one screen view after Dashboard.
        assertEquals(Arrays.asList("Dashboard", "Safety Plan", "Be Safe Plan"), screenViews());
    }
}
