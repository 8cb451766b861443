/*
 * Asks the user to pick the home or the away team for a game and reports the choice to the host
 * activity. makeFragment stores the game header, a description and a question in the arguments;
 * onCreate reads them back. onCreateView binds the two team cards with ButterKnife and fills each
 * card with its logo, team name and club name. A tap on a card calls the matching
 * TeamSelectedListener method, and the host must implement that interface, as onAttach enforces.
 */
package com.zenberel.android.ui.fragments.eventreport;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.ui.fragments.ZenberelBaseFragmentWithDataManager;
import com.zenberel.android.ui.widget.CircularImageView;
import com.zenberel.android.viewmodels.GameHeaderInfo;

public class EventReportTeamSelectFragment extends ZenberelBaseFragmentWithDataManager
{
    /**
     * These two views are assigned by ButterKnife.bind in onCreateView, so they are null before
     * that call runs.
     */
    @BindView(R.id.eventReportSelectHomeTeam) View homeTeam;
    @BindView(R.id.eventReportSelectAwayTeam) View awayTeam;

    private String mQuestion;
    private String mDescription;
    private GameHeaderInfo mGameHeaderInfo;
    private TeamSelectedListener mActivity;

    /**
     * Any of the three values may be null. They are read back in onCreate and shown as they are.
     */
    public static EventReportTeamSelectFragment makeFragment(GameHeaderInfo game, String description, String question) {
        EventReportTeamSelectFragment fragment = new EventReportTeamSelectFragment();
        Bundle args = new Bundle();
        args.putParcelable("GAME_HEADER_INFO", game);
        args.putString("QUESTION", question);
        args.putString("DESCRIPTION", description);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The cast is done on attach so that a host lacking the interface fails immediately,
            // with a message naming the interface.
            mActivity = (TeamSelectedListener) context;
        }
        catch (ClassCastException ex) {
            throw new ClassCastException(context.toString() + " must be of type " + TeamSelectedListener.class.getSimpleName());
        }
    }

    public interface TeamSelectedListener {
        void homeTeamSelected();
        void awayTeamSelected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mGameHeaderInfo = args.getParcelable("GAME_HEADER_INFO");
        mQuestion = args.getString("QUESTION");
        mDescription = args.getString("DESCRIPTION");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_event_report_team_select, container, false);
        // Binding has to happen before homeTeam and awayTeam are used below. Without it those
        // fields are null.
        ButterKnife.bind(this, v);

        TextView tvQuestion = (TextView) v.findViewById(R.id.tvEventReportTeamSelectQuestion);
        TextView tvDescription = (TextView) v.findViewById(R.id.tvEventReportTeamSelectDescription);

        tvQuestion.setText(mQuestion);
        tvDescription.setText(mDescription);

        // Both cards contain the same logo view id, so each lookup is done within its own card.
        // Logos are loaded through the inherited mImageLoader, which shows a placeholder drawable
        // while loading and an error drawable if the load fails.
        CircularImageView homeLogo = (CircularImageView) homeTeam.findViewById(R.id.ivGameCardFull_home_image);
        homeLogo.setUseSquareImage(true);
        CircularImageView awayLogo = (CircularImageView) awayTeam.findViewById(R.id.ivGameCardFull_home_image);
        awayLogo.setUseSquareImage(true);

        //HOME TEAM
        mImageLoader.get(mGameHeaderInfo.HomeTeamClubLogoURL,
                ImageLoader.getImageListener(homeLogo,
                        R.drawable.logo_placeholder,
                        R.drawable.logo_error));
        ((TextView) homeTeam.findViewById(R.id.eventReportSelectTeamName)).setText(mGameHeaderInfo.HomeTeamTeamName);
        ((TextView)homeTeam.findViewById(R.id.eventReportSelectClubName)).setText(mGameHeaderInfo.HomeTeamClubName);

        //AWAY TEAM
        mImageLoader.get(mGameHeaderInfo.AwayTeamClubLogoURL,
                ImageLoader.getImageListener(awayLogo,
                        R.drawable.logo_placeholder,
                        R.drawable.logo_error));
        ((TextView) awayTeam.findViewById(R.id.eventReportSelectTeamName)).setText(mGameHeaderInfo.AwayTeamTeamName);
        ((TextView)awayTeam.findViewById(R.id.eventReportSelectClubName)).setText(mGameHeaderInfo.AwayTeamClubName);

        // The cards only notify the host. Acting on the selection, such as navigating away, is
        // left to the activity.
        homeTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.homeTeamSelected();
            }
        });

        awayTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.awayTeamSelected();
            }
        });

        return v;
    }

}
