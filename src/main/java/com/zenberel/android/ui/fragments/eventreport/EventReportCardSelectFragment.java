/*
 * Shows a yellow-card or red-card choice for a reported event and passes the tapped choice to the
 * host activity. makeFragment stores the header text in the arguments, and onAttach captures the
 * host as a CardSelectedListener. onCreate reads the text back, and onCreateView shows it and
 * wires both buttons to the listener.
 */
package com.zenberel.android.ui.fragments.eventreport;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

public class EventReportCardSelectFragment extends ZenberelBaseFragment {

    public enum CardType {
        YellowCard,
        RedCard
    }
    /**
     * Stores the event text under "EVENTTEXT", the key onCreate reads, so the text is kept in the
     * fragment arguments rather than in a field set by the caller.
     */
    public static EventReportCardSelectFragment makeFragment(String eventText) {
        EventReportCardSelectFragment ret = new EventReportCardSelectFragment();
        Bundle args = new Bundle();
        args.putString("EVENTTEXT", eventText);
        ret.setArguments(args);
        return ret;
    }

    private CardSelectedListener mActivity;

    /**
     * The host must implement CardSelectedListener. If it doesn't, attaching fails with a
     * ClassCastException whose message names the required interface.
     */
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            mActivity = (CardSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must be of type " + CardSelectedListener.class.getSimpleName());
        }
    }

    private String mEventText;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // Relies on arguments set by makeFragment. A fragment created any other way gets a null
        // bundle here.
        mEventText = bundle.getString("EVENTTEXT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.layout_report_viewpager_comment_card_select, container, false);

        TextView scoreText = (TextView) rootView.findViewById(R.id.report_viewpager_select_card_card_header);
        scoreText.setText(mEventText);

        Button buttonYellow = (Button) rootView.findViewById(R.id.report_viewpager_select_card_card_button_yellow);
        buttonYellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button reports a fixed CardType straight to the listener, and the fragment
                // keeps no record of the choice.
                mActivity.reportCardTypeSelected(CardType.YellowCard);
            }
        });
        Button buttonRed = (Button) rootView.findViewById(R.id.report_viewpager_select_card_card_button_red);
        buttonRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.reportCardTypeSelected(CardType.RedCard);
            }
        });

        return rootView;
    }

    /**
     * The host activity implements this to receive the chosen card type.
     */
    public interface CardSelectedListener {
        void reportCardTypeSelected(CardType status);
    }

}
