/*
 * Runs a yes/no questionnaire as a binary tree of qNode objects and hands the outcome to the host
 * activity. onCreateView wires the three buttons and builds the tree, onResume restarts it at the
 * root, and handleDecision moves through it one answer at a time. A Yes answer collects the
 * current node's addon text. Reaching an exit passes the destination "getHelp.resources", the exit
 * name and the collected addons to the host's OnFragmentInteractionListener, then restarts. The
 * host must implement that interface, and onAttach enforces this.
 */
package com.tallavo.besafe;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class GetHelpFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    /**
     * Addon texts gathered from Yes answers on the current path, in answer order; a new list is
     * created on every reset.
     */
    private ArrayList<String> addons = new ArrayList<String>();
    /**
     * The node whose question is shown. It is set by resetQuestionnaire, which onResume calls
     * before any button can be tapped.
     */
    private qNode currentNode;
    private qNode startNode;
    TextView questionText;

    public GetHelpFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_get_help, container, false);

        /**
         * Set Button Click Handlers
         */
        Button yesButton = ((Button)rootView.findViewById(R.id.getHelp_yesButton));
        yesButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDecision("YES");
            }
        });
        Button noButton = ((Button)rootView.findViewById(R.id.getHelp_noButton));
        noButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDecision("NO");
            }
        });
        // Don't know takes exactly the same path as No, so it never collects an addon.
        Button dontKnowButton = ((Button)rootView.findViewById(R.id.getHelp_dontKnowButton));
        dontKnowButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDecision("NO");
            }
        });

        /**
         * Question text view
         */
        questionText = (TextView)rootView.findViewById(R.id.getHelp_question_textView);

        /**
         * Create question matrix
         */

        // QUESTION TWELVE
        qNode qTwelve = new qNode();
        // Nodes are built leaves first so that each parent can point at children that already
        // exist. Every branch of the finished tree ends in a yesExit or noExit, which keeps
        // handleDecision from stepping onto a null node; any node added later needs either an exit
        // or a next node on both sides.
        qTwelve.question = getResources().getString(R.string.getHelp_question_seven);
        qTwelve.yesExit = "exit12";
        qTwelve.noExit = "exit13";
        qTwelve.scriptAddon = getResources().getString(R.string.getHelp_addon_f);

        // QUESTION ELEVEN
        qNode qEleven = new qNode();
        qEleven.question = getResources().getString(R.string.getHelp_question_seven);
        qEleven.yesExit = "exit10";
        qEleven.noExit = "exit11";
        qEleven.scriptAddon = getResources().getString(R.string.getHelp_addon_f);

        // QUESTION TEN
        qNode qTen = new qNode();
        qTen.question = getResources().getString(R.string.getHelp_question_five);
        // qTen is reached by answering No at qFive. Its Yes leads to qEleven and its No to
        // qTwelve, and both of those only exit.
        qTen.yesNode = qEleven;
        qTen.noNode = qTwelve;
        qTen.scriptAddon = getResources().getString(R.string.getHelp_addon_e);

        // QUESTION NINE
        qNode qNine= new qNode();
        qNine.question = getResources().getString(R.string.getHelp_question_three);
        qNine.yesExit = "exit8";
        qNine.noExit = "exit9";
        qNine.scriptAddon = getResources().getString(R.string.getHelp_addon_c);

        // QUESTION EIGHT
        qNode qEight = new qNode();
        qEight.question = getResources().getString(R.string.getHelp_question_three);
        qEight.yesExit = "exit5";
        qEight.noExit = "exit7";
        qEight.scriptAddon = getResources().getString(R.string.getHelp_addon_c);

        // QUESTION SEVEN
        qNode qSeven = new qNode();
        qSeven.question = getResources().getString(R.string.getHelp_question_six);
        qSeven.yesNode = qEight;
        qSeven.noNode = qNine;
        qSeven.scriptAddon = getResources().getString(R.string.getHelp_addon_a);

        // QUESTION SIX
        qNode qSix = new qNode();
        qSix.question = getResources().getString(R.string.getHelp_question_five);
        // qSix exits on No, so it needs no noNode; handleDecision checks for an exit before
        // following a node.
        qSix.noExit = "exit6";
        qSix.yesNode = qSeven;
        qSix.scriptAddon = getResources().getString(R.string.getHelp_addon_e);

        // QUESTION FIVE
        qNode qFive = new qNode();
        qFive.question = getResources().getString(R.string.getHelp_question_two);
        qFive.yesNode = qSix;
        qFive.noNode = qTen;
        qFive.scriptAddon = getResources().getString(R.string.getHelp_addon_b);

        // QUESTION FOUR
        qNode qFour = new qNode();
        qFour.question = getResources().getString(R.string.getHelp_question_four);
        qFour.yesExit = "exit3";
        qFour.noExit = "exit4";
        qFour.scriptAddon = getResources().getString(R.string.getHelp_addon_d);

        // QUESTION THREE
        qNode qThree = new qNode();
        qThree.question = getResources().getString(R.string.getHelp_question_three);
        qThree.yesExit = "exit2";
        // Same shape as qSix but mirrored: qThree exits on Yes and continues to qFour on No.
        qThree.noNode = qFour;
        qThree.scriptAddon = getResources().getString(R.string.getHelp_addon_c);

        // QUESTION TWO
        qNode qTwo = new qNode();
        qTwo.question = getResources().getString(R.string.getHelp_question_two);
        qTwo.yesExit = "exit1";
        qTwo.noNode = qThree;
        qTwo.scriptAddon = getResources().getString(R.string.getHelp_addon_b);

        // QUESTION ONE
        qNode qOne = new qNode();
        qOne.question = getResources().getString(R.string.getHelp_question_one);
        // Example path: Yes here adds addon_a and moves to qTwo. Yes at qTwo adds addon_b and
        // reaches exit1, so the host receives exit1 with the addon_a and addon_b strings in that
        // order.
        qOne.yesNode = qTwo;
        qOne.noNode = qFive;
        qOne.scriptAddon = getResources().getString(R.string.getHelp_addon_a);

        // Set start node
        startNode = qOne;

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("Get Help", "ON RESUME -----------------");
        // Restarting on every resume means that coming back to this screen begins again at the
        // first question with no addons. questionText is already set because onCreateView runs
        // before onResume.
        resetQuestionnaire();
    }

    private void resetQuestionnaire() {
        // Reset start node
        currentNode = startNode;
        // A new list, so the one handed to an earlier Resources screen is left as it was
        addons = new ArrayList<String>();

        // Update first question
        questionText.setText(currentNode.question);
    }

    private void handleDecision(String dec) {
        if (dec.equals("YES")) {
            // The addon is added before the exit check, so the exiting node's own addon is
            // included in the list handed over.
            if (currentNode.scriptAddon != null) {
                addons.add(currentNode.scriptAddon);
            }
            if (currentNode.yesExit != null) {
                // mListener is non-null only between onAttach and onDetach. The exit is checked
                // before moving on, so a node with both an exit and a next node on the same side
                // would always exit.
                mListener.onFragmentInteraction("getHelp.resources", currentNode.yesExit, addons);
                resetQuestionnaire();
                return;
            }
            currentNode = currentNode.yesNode;
        } else {
            // No answers never add an addon; apart from that, this branch mirrors the Yes branch.
            if (currentNode.noExit != null) {
                mListener.onFragmentInteraction("getHelp.resources", currentNode.noExit, addons);
                resetQuestionnaire();
                return;
            }
            currentNode = currentNode.noNode;
        }

        // Reached only after moving to a child node. Exits return early, and by then
        // resetQuestionnaire has already shown the first question.
        questionText.setText(currentNode.question);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        /**
         * From this fragment, destination is always "getHelp.resources". exit is the yesExit or
         * noExit name of the last node answered.
         */
        void onFragmentInteraction(String destination, String exit, ArrayList<String> addons);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity becomes the listener. A host that does not implement the interface
            // fails here, with a message naming it, rather than later on a button tap.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment stops referring to the detached activity; handleDecision must
        // not run after this.
        mListener = null;
    }

}
