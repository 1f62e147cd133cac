/*
 * Hosts the app's screens in one container and routes between them. Drawer selections and the
 * fragments' action strings arrive through the listener callbacks, and each becomes either a new
 * root screen or a screen pushed onto the back stack. A fresh create starts on Welcome or
 * Dashboard depending on whether a region is stored, and refreshes resources and, once a region is
 * set, the region list. Small string settings live in one shared-preferences file that the form
 * and region classes also use. Screen changes are reported as analytics screen views through the
 * application's tracker.
 */
package com.tallavo.besafe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks, DashboardFragment.OnFragmentInteractionListener, WelcomeFragment.OnFragmentInteractionListener, GetHelpFragment.OnFragmentInteractionListener,
        SafetyPlanFragment.OnFragmentInteractionListener, ResourcesFragment.OnFragmentInteractionListener, ReachOutFragment.OnFragmentInteractionListener, SettingsFragment.OnFragmentInteractionListener,
        ResourceDetail.OnFragmentInteractionListener, PromptFragment.OnFragmentInteractionListener, RegionManager.RegionDataUpdateListener, BeSafeCrisisFragment.OnFragmentInteractionListener,
        WhatExpectFragment.OnFragmentInteractionListener {

    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;

    /**
     * Used to store the last screen title. For use in {@link #restoreActionBar()}.
     */
    private CharSequence mTitle;

    /**
     * Name of the preferences file holding the region, the prompt flag and the form fields.
     * MedicalInformation and PersonalInformation open it through this constant, and RegionManager
     * keeps the same name in its own constant.
     */
    public static final String sharedPrefs = "digital.ellipsis.besafe.cache";
    /**
     * Stored region value; an empty or missing value means no region has been chosen yet.
     */
    public static final String userRegionKey = "userRegionKey";
    /**
     * Only the exact string "true" skips the prompt; any other value, including the "" read for a
     * missing key, shows PromptFragment first.
     */
    public static final String userSkipPrompt = "userSkipPrompt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The drawer fragment is declared in the activity_main layout, so it exists once
        // setContentView returns; onCreateOptionsMenu later relies on this field being set.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Starting title, shown again by restoreActionBar.
        mTitle = getTitle();

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));
        // Resources are refreshed on every create, recreations included, before the start screen
        // is picked.
        ResourceManager resManager = new ResourceManager(this);
        resManager.loadUpdatedResources();

        // Setting Starting Home Screen
        String region =  getStringFromSP(userRegionKey);
        // A missing key reads as "", which marks a first run and starts on Welcome.
        // A recreated activity (after a rotation, say) keeps the screens and back stack that were
        // restored, so the start screen is only set on a fresh create.
        if (region.length() == 0) {
            if (savedInstanceState == null) {
                trackFragmentWithName("Welcome");
                setRootFragment(new WelcomeFragment());
            }
        }
        else {
            // Regions are refreshed only once a region is stored, and this sits outside the
            // savedInstanceState check, so recreation refreshes them too. This activity's
            // regionDataUpdated does nothing, so the refresh changes only RegionManager's list and
            // cache.
            RegionManager regMangager = new RegionManager(this, this);
            regMangager.loadUpdatedRegions();

            if (savedInstanceState == null) {
                trackFragmentWithName("Dashboard");
                setRootFragment(new DashboardFragment());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including the one after the notice closes. Leaving the notice
        // with Back leaves its flag unset, so it is shown again; only the confirm button stops it.
        if (NewLanguagesNotificationActivity.shouldShowLanguageActivity(this)) {
            Log.d("Main", "Showing New Language Activity");
            Intent intent = new Intent(this, NewLanguagesNotificationActivity.class);
            startActivity(intent);
        } else {
            Log.d("Main", "No Need To Show Language Activity");
        }
    }


    /**
     * Position 0 makes Dashboard the only screen. Any other position clears the stack, puts
     * Dashboard underneath and pushes the chosen screen, so Back lands on Dashboard. For example,
     * position 3 leaves Dashboard as root with a "Resources" entry above it.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {

        if (position == 0) {  // For dashboard
            // setRootFragment sends no analytics hit, so the name is sent here; in the other
            // branch only the pushed screen is reported.
            trackFragmentWithName(nameForIndex(position));
            setRootFragment(fragmentForIndex(position));
        }
        else {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            setRootFragment(new DashboardFragment());
            pushFragment(fragmentForIndex(position), nameForIndex(position));
        }
    }

    /**
     * Must stay in step with nameForIndex, which is why position 1 checks the same skip flag in
     * both. Positions outside 0 to 6 fall back to Dashboard.
     */
    private Fragment fragmentForIndex(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new DashboardFragment();
                break;
            case 1:
                if( getStringFromSP(userSkipPrompt).equals("true"))
                    fragment = new GetHelpFragment();
                else
                    fragment = new PromptFragment();
                break;

            case 2:
                fragment = new SafetyPlanFragment();
                break;

            case 3:
                fragment = new ResourcesFragment();
                break;

            case 4:
                fragment = new ReachOutFragment();
                break;

            case 5:
                fragment = new AboutFragment();
                break;

            case 6:
                fragment = new SettingsFragment();
                break;

            default:
                fragment = new DashboardFragment();
                break;
        }

        return fragment;
    }

    /**
     * The name returned here is used both as the analytics screen name and as the back-stack entry
     * name.
     */
    private String nameForIndex(int position) {
        String name;
        switch (position) {
            case 0:
                name = "Dashboard";
                break;
            case 1:
                name = getStringFromSP(userSkipPrompt).equals("true") ? "Get Help" : "Prompt";
                break;

            case 2:
                name = "Safety Plan";
                break;

            case 3:
                name = "Resources";
                break;

            case 4:
                name = "Reach Out";
                break;

            case 5:
                name = "About";
                break;

            case 6:
                name = "Settings";
                break;

            default:
                name = "Dashboard";
                break;
        }

        return name;
    }


    /**
     * Called from onCreateOptionsMenu while the drawer is closed; assumes the activity has an
     * action bar.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.main, menu);
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles action strings of the form "source.target"; strings that match no branch are
     * ignored. Most actions push a screen over the current one, "dashboard.getStarted" makes
     * Dashboard the sole screen, and "settings.reset" wipes stored data.
     */
    @Override
    public void onFragmentInteraction(String action) {
        Log.e("String",""+action);
        if(action.equals("dashboard.getHelp")){
            Log.e("test",getStringFromSP(userSkipPrompt));
            // Unlike "prompt.getHelp", which always opens Get Help, this route goes through the
            // prompt unless the skip flag is "true".
            if( getStringFromSP(userSkipPrompt).equals("true"))
                pushFragment(new GetHelpFragment(), "Get Help");
            else
                pushFragment(new PromptFragment(), "Prompt");
        }
        else if(action.equals("dashboard.safetyPlan")){
            pushFragment(new SafetyPlanFragment(), "Safety Plan");
        }
        else if(action.equals("safetyPlan.personalInformation")){
            pushFragment(new PersonalInformationFragment(), "Personal Information");
        }
        else if(action.equals("safetyPlan.medicalInformation")){
            pushFragment(new MedicalInformationFragment(), "Medical Information");
        }
        else if(action.equals("safetyPlan.beSafePlan")) {
            pushFragment(new BeSafePlanFragment(), "Be Safe Plan");
        }
        else if(action.equals("settings.changeRegion")) {
            pushFragment(new ChangeRegionFragment(),"Change Region");
        }
        else if(action.equals("settings.reset")) {
            resetApp();
        }
        else if(action.equals("getHelp.resources")) {
            pushFragment( new ResourcesFragment(), "Resources");
        }
        else if(action.equals("reachOut.beSafeCrisis")) {
            pushFragment(new BeSafeCrisisFragment(), "Be Safe in a Crisis");
        }
        else if(action.equals("reachOut.whatExpect")) {
            pushFragment(new WhatExpectFragment(), "What to Expect");
        }
        else if(action.equals("reachOut.yourRights")) {
            pushFragment(new YourRightsFragment(), "Your Rights");
        }
        else if(action.equals("dashboard.getStarted")) {
            // Replaces the whole stack, so Back after getting started does not return to Welcome.
            trackFragmentWithName("Dashboard");
            setRootFragment(new DashboardFragment());
        }
        else if(action.equals("prompt.getHelp")) {
            pushFragment(new GetHelpFragment(), "Get Help");
        }
        else if(action.equals("beSafeCrisis.safetyPlan")) {
            pushFragment(new SafetyPlanFragment(), "Safety Plan");
        }
        else if(action.equals("beSafeCrisis.resources")) {
            pushFragment(new ResourcesFragment(), "Resources");
        }
        else if(action.equals("whatExpect.resources")) {
            pushFragment(new ResourcesFragment(), "Resources");
        }
        else if(action.equals("resources.safetyPlan")) {
            pushFragment(new SafetyPlanFragment(), "Safety Plan");
        }

    }

    /**
     * Adds the fragment over the current screen instead of replacing it, and records it under name
     * so Back removes just this screen. A null fragment is ignored and nothing is tracked.
     */
    public void pushFragment(Fragment frag, String name) {
        if( frag != null) {
            trackFragmentWithName(name);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().add(R.id.container, frag).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(name).commit();
        }
    }
    /**
     * Leaves frag as the only screen with an empty back stack. popBackStack is queued rather than
     * run at once, so it executes before the replace committed right after it. No analytics hit is
     * sent here.
     */
    public void setRootFragment(Fragment frag) {
        if( frag != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction().replace(R.id.container, frag).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        }
    }
    /**
     * Passes the exit string and the add-on list to Resources as fragment arguments. The
     * back-stack entry is named by the action, not the screen name, and any other action is
     * ignored.
     */
    @Override
    public void onFragmentInteraction(String action, String exit, ArrayList<String> addons) {
        if(action.equals("getHelp.resources")){
            trackFragmentWithName("Resources");
            ResourcesFragment resFrag = new ResourcesFragment();
            Bundle args = new Bundle();
            args.putString("digital.ellipsis.besafe.EXIT", exit);
            args.putStringArrayList("digital.ellipsis.besafe.ADDON", addons);
            resFrag.setArguments(args);

            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().add(R.id.container, resFrag).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(action).commit();
        }
    }

    /**
     * Only "resourceDetail.askHelp" is handled; it opens the help script with the add-on list as
     * its argument.
     */
    @Override
    public void onFragmentInteraction(String action, ArrayList<String> addons) {
        if(action.equals("resourceDetail.askHelp")) {
            trackFragmentWithName("Help Script");
            AskHelpFragment resFrag = new AskHelpFragment();
            Bundle args = new Bundle();
            args.putStringArrayList("digital.ellipsis.besafe.ADDON", addons);
            resFrag.setArguments(args);

            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().add(R.id.container, resFrag).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(action).commit();
        }
    }

    /**
     * Only "resources.detail" is handled; it passes the resource's data in string form along with
     * the add-ons.
     */
    @Override
    public void onFragmentInteraction(String action, Resource res, ArrayList<String> addons) {
        Log.e("Data",""+action);
        if(action.equals("resources.detail")){
            trackFragmentWithName("Resource Detail");
            ResourceDetail resFrag = new ResourceDetail();
            Bundle args = new Bundle();
            args.putString("digital.ellipsis.besafe.RESOURCE", res.data.toString());
            args.putStringArrayList("digital.ellipsis.besafe.ADDON", addons);
            resFrag.setArguments(args);

            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().add(R.id.container, resFrag).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(action).commit();
        }
    }

    /**
     * Returns "" for a key that was never stored, which the region and skip-flag checks rely on.
     */
    public String getStringFromSP(String key){
        SharedPreferences pref = getSharedPreferences(sharedPrefs, Context.MODE_PRIVATE);
        String value = pref.getString(key,"");
        return value;
    }


    /**
     * commit writes synchronously, so a read right after this sees the new value.
     */
    public void setStringToSP(String key, String value){
        SharedPreferences pref = getSharedPreferences(sharedPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Blanks the three stored forms, resets the skip flag and the region, then shows Welcome as
     * the only screen.
     */
    public void resetApp(){
        PersonalInformation pData = new PersonalInformation(this);
        pData.clearData();
        MedicalInformation mData = new MedicalInformation(this);
        mData.clearData();
        BeSafePlan bData = new BeSafePlan(this);
        bData.clearData();

        setStringToSP(userSkipPrompt, "false");
        // The region is set to a non-empty value rather than cleared, so a later fresh create
        // starts on Dashboard, not Welcome.
        setStringToSP(userRegionKey, "82");
        trackFragmentWithName("Welcome");
        setRootFragment(new WelcomeFragment());
    }

    /**
     * Left empty: region updates do not change any screen shown here.
     */
    @Override
    public void regionDataUpdated() {
    }


    /**
     * Requires the application object to be an AnalyticsApplication. Sets the screen name on its
     * shared tracker and sends one screen-view hit; the name stays on the tracker for later hits
     * until the next call.
     */
    public void trackFragmentWithName(String name) {
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker();

        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }
}
