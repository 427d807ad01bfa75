/*
 * Displays an answered revelation: a Chinese-formatted year and month-day, the question in quotes
 * and the answer over one or two lines. Buttons let the user ask again, browse other revelations
 * or share. The question and answer arrive through createArguments and are copied into fields in
 * onViewCreated; they are also written to saved state and read back from it. Each button and the
 * share menu item logs a statistics event before acting. Navigation and the share dialogs come
 * from BaseRevelationFragment.
 */
package com.nc.homesecondary.ui.revelation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.analytics.event.StatisticsHelper;
import com.nc.homesecondary.AppResources;
import com.nc.homesecondary.helper.ChineseDateFormatter;

public class RevelationResultFragment extends BaseRevelationFragment {

    /**
     * Saved-state keys carry the class name so they do not clash with other entries in the same
     * Bundle; argument keys are separate plain strings.
     */
    private static final String KEY_PREFIX = RevelationResultFragment.class.getName();
    private static final String KEY_QUESTION = KEY_PREFIX + ".revelation_question";
    private static final String KEY_ANSWER = KEY_PREFIX + ".revelation_answer";
    private static final String ARG_QUESTION = "args_revelation_question";
    private static final String ARG_ANSWER = "args_revelation_answer";

    private String question;
    private String answer;

    public static Bundle createArguments(String question,
                                         String answer) {
        // A capacity of 2 matches the two strings stored.
        Bundle args = new Bundle(2);
        args.putString(ARG_QUESTION, question);
        args.putString(ARG_ANSWER, answer);
        return args;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_QUESTION, question);
        outState.putString(KEY_ANSWER, answer);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the fields after recreation; onViewCreated then reloads them from the
        // arguments, so the arguments decide what is shown.
        if (savedInstanceState != null) {
            question = savedInstanceState.getString(KEY_QUESTION);
            answer = savedInstanceState.getString(KEY_ANSWER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.Layout.frag_revelation_result, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the values passed through createArguments, replacing any restored in onCreate.
        question = getArguments().getString(ARG_QUESTION);
        answer = getArguments().getString(ARG_ANSWER);
        bindViews(view);
    }

    private void bindViews(View view) {
        TextView dateView = view.findViewById(AppResources.Id.chinese_date);
        // Year and month-day go on separate lines.
        dateView.setText(ChineseDateFormatter.getChineseYear() + "\n " + ChineseDateFormatter.getChineseMonthDay());
        TextView questionView = view.findViewById(AppResources.Id.question);
        questionView.setText("“" + question + " ”");
        TextView firstLineView = view.findViewById(AppResources.Id.revelation1);
        TextView secondLineView = view.findViewById(AppResources.Id.revelation2);
        // Answers longer than six characters are split: a 10-character answer shows its first 6 on
        // line one and the other 4 on line two, while six or fewer use only line one and hide line
        // two.
        if (answer.length() > 6) {
            firstLineView.setText(answer.substring(0, 6));
            secondLineView.setVisibility(View.VISIBLE);
            secondLineView.setText(answer.substring(6));
        } else {
            firstLineView.setText(answer);
            secondLineView.setVisibility(View.GONE);
        }
        view.findViewById(AppResources.Id.ask_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.onEvent(getContext(), "revelation_ask_again");
                // Opens the base fragment's detail page so another question can be asked.
                showDetailPage();
            }
        });
        view.findViewById(AppResources.Id.see_others).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.onEvent(getContext(), "revelation_see_others");
                RevelationListActivity.start(getActivity());
            }
        });
        view.findViewById(AppResources.Id.tell_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.onEvent(getContext(), "revelation_tell_friends");
                // Shares the same question and answer that are on screen.
                showShareResultDialog(question, answer);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the share action handled in onOptionsItemSelected.
        inflater.inflate(AppResources.Menu.menu_revelation_share, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == AppResources.Id.action_revelation_share) {
            StatisticsHelper.onEvent(getContext(), "revelation_share_h5_link");
            // Returns true to consume the selection; other items fall through to the superclass.
            showShareH5LinkDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
