/*
 * Sets up an event report before live reporting begins. The screen shows the stored number of
 * periods and period length for the game's sport, checks what the user enters, writes the values
 * into the report and passes the report to the host activity. makeFragment packs the game, one
 * sport-specific report and a test-game flag into the arguments, and onCreate unpacks them.
 * onCreateView builds the form by switching on mGame.SportID, and saveTapped reads it back. While
 * the fragment is resumed, a cancel label replaces the action bar's custom view; onDestroy puts
 * the earlier one back.
 */
package com.zenberel.android.ui.fragments.eventreport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.exceptions.NotYetImplementedException;
import com.zenberel.android.interfaces.IEventReport;
import com.zenberel.android.models.FloorballEventReport;
import com.zenberel.android.models.FootballEventReport;
import com.zenberel.android.models.FutsalEventReport;
import com.zenberel.android.models.HandballEventReport;
import com.zenberel.android.models.IceHockeyEventReport;
import com.zenberel.android.models.VolleyballEventReport;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.SetGameResultActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;

import java.security.InvalidParameterException;

import javax.inject.Inject;

public class EventReportStartFragment extends ZenberelBaseFragment
{
    /**
     * saveTapped sets this to true on every tap of the save button, including taps that then fail
     * validation. hasStartedReport exposes it.
     */
    public boolean mHasStartedReport;
    /**
     * onCreate fills only the report field whose argument key is present and leaves the others
     * null. The sport branch chosen from mGame.SportID therefore has to correspond to the report
     * that was passed in.
     */
    private FootballEventReport footballEventReport;
    private FloorballEventReport floorballEventReport;
    private HandballEventReport handballEventReport;
    private IceHockeyEventReport iceHockeyEventReport;
    private VolleyballEventReport volleyballEventReport;
    private FutsalEventReport futsalEventReport;
    /**
     * This is the host activity, cast in onAttach. It receives the finished report, cancellation,
     * and scores entered on the full-result screen.
     */
    private ReportCreatedListener mActivity;
    private GameHeaderInfo mGame;
    /**
     * These two inputs are prefilled in onCreateView and parsed as whole numbers in saveTapped.
     * Period length is entered in minutes.
     */
    private EditText mPeriodLength;
    private EditText mNumberOfPeriods;
    private Menu mMenu;
    @Inject
    DataManager mDataManager;
    @Inject
    ImageLoader mImageLoader;
    /**
     * These hold the action bar's custom-view flag and view as they were before this fragment
     * replaced them, so onDestroy can restore them.
     */
    private boolean previousCustomState;
    private View previousCustomView;
    private boolean mIsTestGame;
    /**
     * This is set after the first capture in onResume. Later resumes therefore do not record the
     * fragment's own cancel view as the "previous" state.
     */
    private boolean mActionBarStateSaved;


    public boolean hasStartedReport()
    {
        return mHasStartedReport;
    }

    /**
     * The host activity must implement this interface; onAttach enforces it by casting.
     */
    public interface ReportCreatedListener {
        void onReportCreated(IEventReport report);
        void onCancelReport();
        void onScoreChanged(long homeTeamScore, long awayTeamScore, int period);
    }

    /**
     * At most one report key is written, chosen by the report's runtime class. If report is null
     * or of another type, no report key is stored and onCreate throws InvalidParameterException.
     */
    public static EventReportStartFragment makeFragment(GameHeaderInfo game, IEventReport report, boolean isTestGame) {
        Bundle args = new Bundle();
        args.putParcelable("GAME_HEADER_INFO", game);

        if (report instanceof FloorballEventReport) {
            args.putSerializable("FloorballEventReport", (FloorballEventReport) report);
        }
        else if (report instanceof FootballEventReport) {
            args.putSerializable("FootballEventReport", (FootballEventReport) report);
        }
        else if (report instanceof HandballEventReport) {
            args.putSerializable("HandballEventReport", (HandballEventReport) report);
        }
        else if (report instanceof IceHockeyEventReport) {
            args.putSerializable("IceHockeyEventReport", (IceHockeyEventReport) report);
        }
        else if (report instanceof VolleyballEventReport) {
            args.putSerializable("VolleyballEventReport", (VolleyballEventReport) report);
        }
        else if (report instanceof FutsalEventReport) {
            args.putSerializable("FutsalEventReport", (FutsalEventReport) report);
        }
        // onCreate reads this flag with a default of false.
        args.putBoolean("IS_TEST_GAME", isTestGame);

        EventReportStartFragment fragment = new EventReportStartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The cast is done here so that a wrong host fails as soon as the fragment is
            // attached. The rethrown exception names the interface that is required.
            mActivity = (ReportCreatedListener) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must be of type " + ReportCreatedListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The keys are the ones written by makeFragment. Because only one report key is ever
        // written, the order of the checks below does not matter.
        Bundle args = getArguments();
        mGame = args.getParcelable("GAME_HEADER_INFO");
        mIsTestGame = args.getBoolean("IS_TEST_GAME", false);

        if (args.containsKey("FootballEventReport")) {
            footballEventReport = (FootballEventReport) args.getSerializable("FootballEventReport");
        }
        else if (args.containsKey("FloorballEventReport")) {
            floorballEventReport = (FloorballEventReport) args.getSerializable("FloorballEventReport");
        }
        else if (args.containsKey("HandballEventReport")) {
            handballEventReport = (HandballEventReport) args.getSerializable("HandballEventReport");
        }
        else if (args.containsKey("IceHockeyEventReport")) {
            iceHockeyEventReport = (IceHockeyEventReport) args.getSerializable("IceHockeyEventReport");
        }
        else if (args.containsKey("VolleyballEventReport")) {
            volleyballEventReport = (VolleyballEventReport) args.getSerializable("VolleyballEventReport");
        }
        else if (args.containsKey("FutsalEventReport")) {
            futsalEventReport = (FutsalEventReport) args.getSerializable("FutsalEventReport");
        }
        else {
            // This is reached when the arguments hold none of the six report keys.
            throw new InvalidParameterException("You need to pass along one event report as argument to this fragment");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7567 is the request code used when SetGameResultActivity is started from the full-result
        // button; the two values must stay equal. Results with any other code are ignored.
        if (requestCode == 7567)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // A missing extra is read as a score of 0.
                long homeTeamNewScore = data.getLongExtra("HOME_TEAM_SCORE", 0L);
                long awayTeamNewScore = data.getLongExtra("AWAY_TEAM_SCORE", 0L);

                // The score is passed on with a fixed period argument of 3, and only then is the
                // report cancelled. The listener therefore sees the new score before it leaves
                // reporting.
                mActivity.onScoreChanged(homeTeamNewScore, awayTeamNewScore, 3);
                mActivity.onCancelReport();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, as the fragment manager
        // requires. It is added to the view hierarchy after this method returns.
        View v = inflater.inflate(R.layout.fragment_event_report_start, container, false);

        TextView tvNumberOfPeriods = (TextView) v.findViewById(R.id.tvEventReportStartNumberOfPeriods);
        mNumberOfPeriods = (EditText) v.findViewById(R.id.tvEventReportStartNumberOfPeriodsValue);
        TextView tvPeriodLength = (TextView) v.findViewById(R.id.tvEventReportStartPeriodLength);
        mPeriodLength = (EditText) v.findViewById(R.id.tvEventReportStartPeriodLengthValue);
        View regularValues = v.findViewById(R.id.llEventReportStartRegularValues);
        Button btnSave = (Button) v.findViewById(R.id.btnEventReportStartSaveReport);

        // The game's sport decides which labels are shown and which report prefills the inputs. An
        // unknown sport reaches the default branch and throws.
        switch (Sport.GetValue((int) mGame.SportID)) {
            case Football:

                tvNumberOfPeriods.setText(R.string.number_of_halves);
                tvPeriodLength.setText(R.string.half_length_minutes);
                // A stored value of 0 or less leaves the input empty, so the user has to type a
                // value.
                if (footballEventReport.NumberOfPeriods > 0) {
                    mNumberOfPeriods.setText(String.valueOf(footballEventReport.NumberOfPeriods));
                }
                if (footballEventReport.PeriodLengthInSeconds > 0) {
                    // The stored seconds are shown as whole minutes using integer division. For
                    // example, 2700 is shown as "45", and 90 is shown as "1".
                    mPeriodLength.setText(String.valueOf(footballEventReport.PeriodLengthInSeconds / 60));
                }
                // The test-game tooltip on the save button is shown only for Football and
                // Floorball.
                if(mIsTestGame) {
                    showToolTipForCreateEventReport(btnSave);
                }
                break;

            case Floorball:

                tvNumberOfPeriods.setText(R.string.number_of_periods);
                tvPeriodLength.setText(R.string.period_length_minutes);
                if (floorballEventReport.NumberOfPeriods > 0) {
                    mNumberOfPeriods.setText(String.valueOf(floorballEventReport.NumberOfPeriods));
                }
                if (floorballEventReport.PeriodLengthInSeconds > 0) {
                    mPeriodLength.setText(String.valueOf(floorballEventReport.PeriodLengthInSeconds / 60));
                }

                if(mIsTestGame) {
                    showToolTipForCreateEventReport(btnSave);
                }
                break;

            case Icehockey:

                tvNumberOfPeriods.setText(R.string.number_of_periods);
                tvPeriodLength.setText(R.string.period_length_minutes);
                if (iceHockeyEventReport.NumberOfPeriods > 0) {
                    mNumberOfPeriods.setText(String.valueOf(iceHockeyEventReport.NumberOfPeriods));
                }
                if (iceHockeyEventReport.PeriodLengthInSeconds > 0) {
                    mPeriodLength.setText(String.valueOf(iceHockeyEventReport.PeriodLengthInSeconds / 60));
                }
                break;

            case Handball:

                tvNumberOfPeriods.setText(R.string.number_of_halves);
                tvPeriodLength.setText(R.string.half_length_minutes);
                if (handballEventReport.NumberOfPeriods > 0) {
                    mNumberOfPeriods.setText(String.valueOf(handballEventReport.NumberOfPeriods));
                }
                if (handballEventReport.PeriodLengthInSeconds > 0) {
                    mPeriodLength.setText(String.valueOf(handballEventReport.PeriodLengthInSeconds / 60));
                }
                break;

            case Volleyball:

                // Volleyball hides the period inputs and shows the sets section. saveTapped does
                // no validation for this sport, so the two period inputs are not used for it.
                regularValues.setVisibility(View.GONE);
                View volleyballSets = v.findViewById(R.id.llEventReportStartNumberOfSets);
                volleyballSets.setVisibility(View.VISIBLE);

                break;

            case Futsal:

                tvNumberOfPeriods.setText(R.string.number_of_halves);
                tvPeriodLength.setText(R.string.half_length_minutes);
                if (futsalEventReport.NumberOfPeriods > 0) {
                    mNumberOfPeriods.setText(String.valueOf(futsalEventReport.NumberOfPeriods));
                }
                if (futsalEventReport.PeriodLengthInSeconds > 0) {
                    mPeriodLength.setText(String.valueOf(futsalEventReport.PeriodLengthInSeconds / 60));
                }
                break;

            default:
                // Basketball and any other sport not handled here stop with
                // NotYetImplementedException.
                throw new NotYetImplementedException();
        }


        // For Volleyball the save button's label reads as starting to report instead of saving.
        if (Sport.GetValue((int) mGame.SportID) == Sport.Volleyball)
            btnSave.setText(R.string.start_reporting);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveTapped runs first, and the test-game event is tracked after it whether or
                // not validation passed.
                saveTapped();
                if(mIsTestGame) {
                    getTracker().eventReportPostedInATestGame();
                }
            }
        });

        Button btnEnterFullResult = (Button) v.findViewById(R.id.btnEventReportStartShowFullResults);
        btnEnterFullResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The game header is sent so the result screen can show the match. Its result
                // comes back to onActivityResult under request code 7567.
                Intent intent = new Intent(getActivity(), SetGameResultActivity.class);
                intent.putExtra("GAME_HEADER_INFO", mGame);
                startActivityForResult(intent, 7567);
            }
        });

        return v;
    }

    private void showToolTipForCreateEventReport(Button btnSave) {
        // Clicks across the activity are disabled before the tooltip is shown. The tooltip helper
        // is used only when the activity is a GameviewActivity.
        AndroidHelper.disableClicksForActivity(getActivity());
        GameviewActivity activity = AndroidHelper.checkInstanceOfGameViewActivity(getActivity());
        if(activity != null) {
            activity.mTestGameToolTipHelper.showCreateTestEventReport(btnSave);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The custom-view state is saved before it is first replaced, so onDestroy can put it
        // back.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            if (!mActionBarStateSaved) {
                int displayOptions = supportActionBar.getDisplayOptions();
                // This records whether DISPLAY_SHOW_CUSTOM was set by testing that bit in the
                // display options. onDestroy passes the recorded value to
                // setDisplayShowCustomEnabled.
                previousCustomState = (displayOptions & ActionBar.DISPLAY_SHOW_CUSTOM) != 0;
                previousCustomView = supportActionBar.getCustomView();
                mActionBarStateSaved = true;
            }

            // The cancel view is installed on every resume, so it replaces whatever another screen
            // may have set in the meantime.
            showCustomActionBarView(getActivity().getLayoutInflater());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The saved view and flag are restored even if onResume never captured them, in which case
        // they are null and false.
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setCustomView(previousCustomView);
            supportActionBar.setDisplayShowCustomEnabled(previousCustomState);
        }

        // show menu item
        if(mMenu != null) {
            mMenu.findItem(R.id.action_report).setVisible(true);
        }
    }

    /**
     * Reads both inputs and checks them against the sport's rules. Each value that passes is
     * written into that sport's report. If no message was collected, the report is sent to the
     * host; otherwise a validation dialog is shown.
     */
    private void saveTapped() {
        Sport sport = Sport.GetValue((int) mGame.SportID);
        mHasStartedReport = true;
        // Empty or non-numeric input makes Long.valueOf throw NumberFormatException. It is caught
        // and leaves 0, which the checks below treat as a missing value.
        long numberOfPeriods = 0L;
        try {
            numberOfPeriods = Long.valueOf(mNumberOfPeriods.getText().toString());
        }
        catch (NumberFormatException e) {
        }
        long lengthOfPeriod = 0L;
        try {
            lengthOfPeriod = Long.valueOf(mPeriodLength.getText().toString());
        }
        catch (NumberFormatException e) {
        }
        // Missing values and too many periods are collected separately, so that the two kinds of
        // problem can get different dialog titles.
        StringBuilder validationErrors = new StringBuilder(100);
        StringBuilder validationMaxPeriods = new StringBuilder(100);

        switch (sport) {
            case Football:
                // A count is stored only if it is between 1 and 3 inclusive. 0 adds a required
                // message, and 4 or more adds the football maximum message and leaves the report's
                // count unchanged.
                if (numberOfPeriods == 0) {
                    validationErrors.append(getRequiredString(R.string.number_of_periods));
                    validationErrors.append("\n");
                }
                else if (numberOfPeriods > 3L)
                {
                    validationMaxPeriods.append(getActivity().getString(R.string.max_periods_football));
                }
                else footballEventReport.NumberOfPeriods = numberOfPeriods;


                // Minutes are converted to seconds before storing. For example, 45 becomes 2700.
                // This runs independently of the count check, so the length can be stored even
                // when the count is rejected.
                if (lengthOfPeriod == 0) {
                    validationErrors.append(getRequiredString(R.string.half_length));
                }
                else footballEventReport.PeriodLengthInSeconds = lengthOfPeriod * 60;
                break;
            case Floorball:

                if (numberOfPeriods == 0) {
                    validationErrors.append(getRequiredString(R.string.number_of_periods));
                    validationErrors.append("\n");
                }
                else if (numberOfPeriods > 3L)
                {
                    // Floorball allows at most 3 periods, and a count of 4 or more stores nothing.
                    validationMaxPeriods.append(getActivity().getString(R.string.max_periods_floorball));
                }
                else floorballEventReport.NumberOfPeriods = numberOfPeriods;


                if (lengthOfPeriod == 0) {
                    validationErrors.append(getRequiredString(R.string.period_length_required));
                }
                else floorballEventReport.PeriodLengthInSeconds = lengthOfPeriod * 60;
                break;

            case Icehockey:

                if (numberOfPeriods == 0) {
                    validationErrors.append(getRequiredString(R.string.number_of_periods));
                    validationErrors.append("\n");
                }
                else if (numberOfPeriods > 3L)
                {
                    // Ice hockey allows at most 3 periods.
                    validationMaxPeriods.append(getActivity().getString(R.string.max_periods_icehockey));
                }
                else iceHockeyEventReport.NumberOfPeriods = numberOfPeriods;


                if (lengthOfPeriod == 0) {
                    validationErrors.append(getRequiredString(R.string.period_length_required));
                }
                else iceHockeyEventReport.PeriodLengthInSeconds = lengthOfPeriod * 60;
                break;

            case Handball:

                if (numberOfPeriods == 0) {
                    validationErrors.append(getRequiredString(R.string.number_of_periods));
                    validationErrors.append("\n");
                }
                else if (numberOfPeriods > 2L)
                {
                    // Handball is stricter and allows at most 2 periods, so a count of 3 is
                    // already rejected.
                    validationMaxPeriods.append(getActivity().getString(R.string.max_periods_handball));
                }
                else handballEventReport.NumberOfPeriods = numberOfPeriods;


                if (lengthOfPeriod == 0) {
                    validationErrors.append(getRequiredString(R.string.half_length));
                }
                else handballEventReport.PeriodLengthInSeconds = lengthOfPeriod * 60;
                break;

            // Volleyball collects no messages, so it always goes straight to onReportCreated with
            // the report as it was passed in.
            case Volleyball:

                break;

            case Futsal:

                if (numberOfPeriods == 0) {
                    validationErrors.append(getRequiredString(R.string.number_of_periods));
                    validationErrors.append("\n");
                }
                else if (numberOfPeriods > 4L)
                {
                    // Futsal allows up to 4 periods, the highest limit of the sports checked here.
                    validationMaxPeriods.append(getActivity().getString(R.string.max_periods_futsal));
                }
                else futsalEventReport.NumberOfPeriods = numberOfPeriods;

                if (lengthOfPeriod == 0) {
                    validationErrors.append(getRequiredString(R.string.half_length));
                }
                else futsalEventReport.PeriodLengthInSeconds = lengthOfPeriod * 60;
                break;

            default:
                throw new NotYetImplementedException();
        }

        String allErrors = validationErrors.toString();
        String maxPeriods = validationMaxPeriods.toString();

        // Missing-value messages take precedence. The maximum-periods dialog appears only when
        // nothing was missing, and at most one dialog is shown per tap.
        if (!TextUtils.isEmpty(allErrors))
        {
            ValidationDialogFragment df = ValidationDialogFragment.make(R.string.validation_check_title, allErrors);
            // Both dialogs use the tag "VALIDATION_ERRORS" on the child fragment manager.
            df.show(getChildFragmentManager(), "VALIDATION_ERRORS");
        }
        else if (!TextUtils.isEmpty(maxPeriods))
        {
            ValidationDialogFragment df = ValidationDialogFragment.make(R.string.max_periods_title, maxPeriods);
            df.show(getChildFragmentManager(), "VALIDATION_ERRORS");
        }
        else {
            // The posted event is tracked only when validation passed, just before the report is
            // handed over.
            getTracker().eventReportPosted(mGame);

            // The report passed on is the same object whose fields were updated above.
            switch (sport) {
                case Football:
                    mActivity.onReportCreated(footballEventReport);
                    break;
                case Floorball:
                    mActivity.onReportCreated(floorballEventReport);
                    break;
                case Icehockey:
                    mActivity.onReportCreated(iceHockeyEventReport);
                    break;
                case Handball:
                    mActivity.onReportCreated(handballEventReport);
                    break;
                case Volleyball:
                    mActivity.onReportCreated(volleyballEventReport);
                    break;
                case Futsal:
                    mActivity.onReportCreated(futsalEventReport);
                    break;
                default:
                    throw new NotYetImplementedException();
            }

        }
    }

    /**
     * The lint suppression covers the hard-coded Gravity.RIGHT used below, where the
     * layout-direction-aware END is not used.
     */
    @SuppressLint("RtlHardcoded")
    private void showCustomActionBarView(LayoutInflater inflater) {
        Activity activity = getActivity();
        // This returns without doing anything if the fragment is already detached and has no
        // activity.
        if (activity == null) {
            return;
        }
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowCustomEnabled(true);

            // The view is inflated with no parent because the action bar becomes its parent. The
            // layout parameters are therefore supplied separately in setCustomView.
            View eventReportActionBarView = inflater.inflate(R.layout.fragment_base_erevent_2, null);
            TextView tvTitle = (TextView) eventReportActionBarView.findViewById(R.id.eventReportActionBarTitle);
            tvTitle.setText(R.string.cancel_button);
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
            tvTitle.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Tapping the cancel label leaves reporting through the host without saving
                    // anything.
                    mActivity.onCancelReport();
                }
            });

            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(Gravity.RIGHT);
            supportActionBar.setCustomView(eventReportActionBarView, layout);
        }
    }
}
