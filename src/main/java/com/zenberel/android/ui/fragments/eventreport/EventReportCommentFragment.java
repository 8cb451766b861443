/*
 * Lets the user type a free-text comment for a reported event and passes it to the host activity
 * when the editor's enter action fires. The arguments supply the header text, the detail text and
 * the input hint under fixed keys. onAttach captures the host as a CommentSetListener, onCreate
 * reads the arguments, and onCreateView shows them and installs the editor listener that calls
 * finish. finish reports the text and then hides the soft keyboard.
 */
package com.zenberel.android.ui.fragments.eventreport;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.viewmodels.GameHeaderInfo;

public class EventReportCommentFragment extends ZenberelBaseFragment {

    public interface CommentSetListener {
        void reportCommentSet(String comment);
    }

    private CommentSetListener mActivity;

    /**
     * The host must implement CommentSetListener. If it doesn't, attaching fails with a
     * ClassCastException that names the interface.
     */
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            mActivity = (CommentSetListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must be of type " + CommentSetListener.class.getSimpleName());
        }
    }

    private EditText mEditText;
    private String mEventText;
    private String mEventDetails;
    private String mPlaceholderQuestion;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Bundle arguments = getArguments();

        GameHeaderInfo gameHeaderInfo = arguments.getParcelable("GAME_HEADER_INFO");

        // These keys use underscores ("EVENT_TEXT"), unlike the "EVENTTEXT" key of the card
        // fragment, so whoever creates this fragment must use these exact names.
        mEventText = arguments.getString("EVENT_TEXT");
        mEventDetails = arguments.getString("EVENT_DETAILS");
        mPlaceholderQuestion = arguments.getString("PLACEHOLDER_QUESTION");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.layout_report_viewpager_comment_comment, container, false);

        TextView scoreText = (TextView) rootView.findViewById(R.id.report_viewpager_comment_comment_text);
        scoreText.setText(mEventText);

        TextView detailText = (TextView) rootView.findViewById(R.id.report_viewpager_comment_comment_detailed_text);
        detailText.setText(mEventDetails);

        mEditText = (EditText) rootView.findViewById(R.id.report_viewpager_comment_comment_edittext);
        // The question is set as a hint, so it disappears as soon as the user starts typing.
        mEditText.setHint(mPlaceholderQuestion);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Reacts only to IME_NULL (the enter key) on key-down, so the matching key-up does
                // not submit the comment a second time.
                if(actionId == EditorInfo.IME_NULL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    System.out.println(mEditText.getText());
                    finish();
                }
                // Returning true consumes every editor action, including the ones that do not
                // submit.
                return true;
            }
        });

        return rootView;
    }

    /**
     * Sends the current text, which may be empty, to the host before hiding the keyboard through
     * the base fragment helper.
     */
    private void finish() {

        mActivity.reportCommentSet(mEditText.getText().toString());

        hideSoftwareKeyboard(mEditText);
    }

}
