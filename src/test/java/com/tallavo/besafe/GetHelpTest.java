/*
 * Walks the Get Help questionnaire and the screens after it. answer() taps the question buttons
 * from the drawer until the resources screen opens; that fragment's arguments carry the exit
 * reached (RESOURCE_EXIT) and the add-on lines collected on the way (RESOURCE_ADDON), and lines()
 * builds the expected lines from letters. The tests check that the resource list follows the saved
 * region, the exit and the default locale, that the detail screen shows or hides each field, and
 * that the help script lists the collected lines.
 */
package com.tallavo.besafe;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GetHelpTest extends AppTestBase {

    /**
     * Marks the prompt as skipped so drawer row 1 goes straight to the questions instead of the
     * prompt screen.
     */
    @Before
    public void skipPrompt() {
        prefs().edit().putString(MainActivity.userSkipPrompt, "true").commit();
    }

    /** Opens Get Help from the drawer and answers: Y yes, N no, D don't know. */
    private void answer(String answers) {
        choose(1);
        for (char a : answers.toCharArray()) {
            // Any letter other than Y or N taps don't know, so D is only the callers' convention.
            tap(a == 'Y' ? R.id.getHelp_yesButton : a == 'N' ? R.id.getHelp_noButton : R.id.getHelp_dontKnowButton);
        }
        assertScreen(ResourcesFragment.class);
    }

    /**
     * Each letter c maps to the string resource getHelp_addon_c in the order given; "ac" gives the
     * a line then the c line, and an empty string gives an empty list.
     */
    private List<String> lines(String letters) {
        List<String> lines = new ArrayList<String>();
        for (char c : letters.toCharArray()) {
            lines.add(activity.getString(activity.getResources().getIdentifier("getHelp_addon_" + c, "string", activity.getPackageName())));
        }
        return lines;
    }

    private List<String> resourceRows() {
        return rows((ListView) view(R.id.resourcesListView));
    }

    @Test
    public void eachAnswerPathOpensResourcesForItsExitWithTheLinesCollected() {
        launchAgain();
        // Each row is answers, expected exit, expected line letters; for example NYYYY reaches
        // exit5 with lines b, e, a, c, and NDNN reaches exit13 with no lines.
        String[][] paths = {{"YY", "exit1", "ab"}, {"YNY", "exit2", "ac"}, {"YNNY", "exit3", "ad"}, {"YNND", "exit4", "a"},
                {"NYYYY", "exit5", "beac"}, {"NYN", "exit6", "b"}, {"NYYYN", "exit7", "bea"}, {"NYYNY", "exit8", "bec"},
                {"NYYNN", "exit9", "be"}, {"NNYY", "exit10", "ef"}, {"NNYN", "exit11", "e"}, {"NNNY", "exit12", "f"},
                {"NDNN", "exit13", ""}};
        for (String[] path : paths) {
            answer(path[0]);
            assertEquals(path[1], top().getArguments().getString(ResourcesFragment.RESOURCE_EXIT));
            assertEquals(lines(path[2]), top().getArguments().getStringArrayList(ResourcesFragment.RESOURCE_ADDON));
        }
    }

    @Test
    public void resourcesFollowRegionExitAndLanguageSortedByTitle() {
        launchAgain();
        answer("YY");
        // Exit1 lists two resources for the saved region, sorted by title.
        assertEquals(Arrays.asList("Emergency Services", "Provincial Crisis Line"), resourceRows());
        answer("NNYY");
        assertEquals(Arrays.asList("Emergency Services", "Youth Help Line"), resourceRows());
        choose(3);
        assertEquals(Arrays.asList("Community Health Centre", "Emergency Services", "Provincial Crisis Line", "Youth Help Line"),
                resourceRows());

        // Region 83 is the one the region picker labels Quebec, and its own line replaces the
        // provincial one.
        prefs().edit().putString(MainActivity.userRegionKey, "83").commit();
        answer("YY");
        assertEquals(Arrays.asList("Emergency Services", "Quebec Support Line"), resourceRows());

        Locale locale = Locale.getDefault();
        // The default locale is restored in finally so a failed assertion cannot leave later tests
        // in French or Arabic.
        try {
            Locale.setDefault(Locale.CANADA_FRENCH);
            answer("YY");
            assertEquals(Arrays.asList("Ligne d'écoute provinciale"), resourceRows());
            prefs().edit().putString(MainActivity.userRegionKey, "82").commit();
            Locale.setDefault(new Locale("ar"));
            answer("YY");
            assertEquals(Arrays.asList("خط المساعدة"), resourceRows());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void safetyPlanHeaderShowsOnlyForExitsEightNineAndThirteen() {
        launchAgain();
        for (String path : new String[] {"NYYNY", "NYYNN", "NNNN", "NYYYY", "YY"}) {
            answer(path);
            String exit = top().getArguments().getString(ResourcesFragment.RESOURCE_EXIT);
            boolean shown = Arrays.asList("exit8", "exit9", "exit13").contains(exit);
            // The header counts as shown when its layout height is not zero; the exit is the
            // failure message.
            assertEquals(exit, shown, view(R.id.resources_safetyHeader).getLayoutParams().height != 0);
        }
        answer("NYYNN");
        tap(R.id.resources_safetyPlanButton);
        assertScreen(SafetyPlanFragment.class);
    }

    @Test
    public void resourceDetailShowsEveryFieldHidesEmptyRowsAndDials911() {
        launchAgain();
        answer("YY");
        // Row 1 is Provincial Crisis Line, whose optional fields are all filled, so all twelve
        // wrappers are visible.
        tapRow((ListView) view(R.id.resourcesListView), 1);
        assertScreen(ResourceDetail.class);
        int[] rows = {R.id.resource_detail_phoneNotesWrapper, R.id.resource_detail_altPhoneWrapper,
                R.id.resource_detail_altPhoneNotesWrapper, R.id.resource_detail_tollFreePhoneWrapper,
                R.id.resource_detail_tollFreePhoneNotesWrapper, R.id.resource_detail_notesWrapper,
                R.id.resource_detail_textNumberWrapper, R.id.resource_detail_emailWrapper, R.id.resource_detail_websiteWrapper,
                R.id.resource_detail_hoursWrapper, R.id.resource_detail_agesWrapper, R.id.resource_detail_locationWrapper};
        for (int row : rows) {
            assertEquals(View.VISIBLE, view(row).getVisibility());
        }
        assertEquals("Provincial Crisis Line", ((TextView) view(R.id.resource_detail_header)).getText().toString());
        assertEquals("Interpreters are available.", ((TextView) view(R.id.resource_detail_notes)).getText().toString());
        assertEquals("1-800-555-0100", ((TextView) view(R.id.resource_detail_phone)).getText().toString());

        // popBackStack is asynchronous, so settle() runs before the list is tapped again.
        activity.getSupportFragmentManager().popBackStack();
        settle();
        // Row 0, Emergency Services, has hours only, so every other wrapper is gone, and tapping
        // its phone opens the dialer for 911.
        tapRow((ListView) view(R.id.resourcesListView), 0);
        for (int row : rows) {
            assertEquals(row == R.id.resource_detail_hoursWrapper ? View.VISIBLE : View.GONE, view(row).getVisibility());
        }
        tap(R.id.resource_detail_phone);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://911", dial.getDataString());
    }

    @Test
    public void helpScriptListsTheLinesCollectedAndHidesItsPromptWithoutThem() {
        launchAgain();
        answer("YNY");
        tapRow((ListView) view(R.id.resourcesListView), 0);
        tap(R.id.resourceDetail_askHelp);
        assertScreen(AskHelpFragment.class);
        assertEquals(lines("ac"), rows((ListView) view(R.id.getHelp_list)));
        // The prompt above the list is at full alpha when lines were collected and at 0 when none
        // were.
        assertEquals(1f, view(R.id.askHelp_prompt).getAlpha(), 0f);

        // Reached through the drawer, Resources carries no lines, so the script list is empty.
        choose(3);
        tapRow((ListView) view(R.id.resourcesListView), 0);
        tap(R.id.resourceDetail_askHelp);
        assertEquals(0, ((ListView) view(R.id.getHelp_list)).getAdapter().getCount());
        assertEquals(0f, view(R.id.askHelp_prompt).getAlpha(), 0f);
    }

    @Test
    public void backFromResourcesShowsTheFirstQuestionAndCollectsTheLinesAfresh() {
        launchAgain();
        answer("NNDY");
        List<String> firstLines = top().getArguments().getStringArrayList(ResourcesFragment.RESOURCE_ADDON);
        tapRow((ListView) view(R.id.resourcesListView), 0);
        tap(R.id.resourceDetail_askHelp);
        assertEquals(lines("f"), rows((ListView) view(R.id.getHelp_list)));
        // Three Backs leave the help script, the detail and the resources list, returning to the
        // questions.
        for (int i = 0; i < 3; i++) {
            activity.onBackPressed();
            settle();
        }
        assertScreen(GetHelpFragment.class);
        // The questions restart at the first one rather than at the last one answered.
        assertEquals(activity.getString(R.string.getHelp_question_one),
                ((TextView) view(R.id.getHelp_question_textView)).getText().toString());
        tap(R.id.getHelp_yesButton);
        tap(R.id.getHelp_yesButton);
        tapRow((ListView) view(R.id.resourcesListView), 0);
        tap(R.id.resourceDetail_askHelp);
        assertEquals(lines("ab"), rows((ListView) view(R.id.getHelp_list)));
        // The first visit's argument list is not changed by the second walk.
        assertEquals(lines("f"), firstLines);
    }
}
