/*
 * Numeric keypad screen for setting a game clock as minutes and seconds. Digit buttons call
 * setClock, which writes into whichever part is selected. Tapping the minutes or seconds text
 * selects that part and restarts digit entry through selectClockPart. After each change, setTime
 * redraws both parts and validateClock checks the total seconds against the minimum and maximum
 * from the arguments. When the total is out of range, it shows a message and disables Done. Done
 * passes the total seconds to the host, which onAttach requires to implement ClockSetListener.
 */
package com.zenberel.android.ui.fragments.eventreport;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.utils.TextFormattingHelper;

public class EventReportSetGameClockFragment extends ZenberelBaseFragment {

    private ViewGroup mRootView;
    private Button mButtonDone;
    private TextView mClockMinutes;
    private TextView mClockSeconds;
    private TextView mValidationText;

    /**
     * One-based position of the next digit within the selected part; selectClockPart resets it to
     * 1 so the next key replaces the part.
     */
    private int mCurrentDigit = 1;
    /**
     * True while key presses edit minutes, false while they edit seconds.
     */
    private boolean mMinutesSelected = true;
    private long mMinutes;
    private long mSeconds;
    /**
     * When true, minutes take three digits instead of two.
     */
    private boolean mUseExtraDigit;

    /**
     * Inclusive range for the total clock seconds; outside it, Done is disabled.
     */
    private long mMinAllowedSeconds;
    private long mMaxAllowedSeconds;

    private ClockSetListener mListener;

    public interface ClockSetListener {
        void clockSet(long newGameSeconds);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mListener = (ClockSetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must be of type " + ClockSetListener.class.getSimpleName());
        }
    }

    /**
     * All three values travel in the arguments and are read back in onCreate.
     */
    public static EventReportSetGameClockFragment makeFragment(long initialClockSeconds, long minAllowedSeconds, long maxAllowedSeconds) {
        EventReportSetGameClockFragment fragment = new EventReportSetGameClockFragment();

        Bundle args = new Bundle();
        args.putLong("INIT_SECONDS", initialClockSeconds);
        args.putLong("MIN_ALLOWED_SECONDS", minAllowedSeconds);
        args.putLong("MAX_ALLOWED_SECONDS", maxAllowedSeconds);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the host is an AppCompatActivity; the custom action bar view is hidden while
        // this screen shows.
        ActionBar supportActionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if(supportActionBar != null)
            supportActionBar.setDisplayShowCustomEnabled(false);

        Bundle args = getArguments();
        long initialSeconds = args.getLong("INIT_SECONDS");

        mMinAllowedSeconds = args.getLong("MIN_ALLOWED_SECONDS");
        mMaxAllowedSeconds = args.getLong("MAX_ALLOWED_SECONDS");

        // Splits the total into parts, e.g. 754 seconds gives 12 minutes and 34 seconds.
        mMinutes = initialSeconds / 60;
        mSeconds = initialSeconds % 60;

        // Minutes need a third digit once the maximum exceeds 99:59
        mUseExtraDigit = mMaxAllowedSeconds > 5999;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_eventreport_setgameclock, container, false);

        initializeViews();

        return mRootView;
    }

    private void initializeViews() {
        mValidationText = mRootView.findViewById(R.id.setgameclock_numberInputValidationText);

        Button button0 = mRootView.findViewById(R.id.setgameclock_digit_0);
        Button button1 = mRootView.findViewById(R.id.setgameclock_digit_1);
        Button button2 = mRootView.findViewById(R.id.setgameclock_digit_2);
        Button button3 = mRootView.findViewById(R.id.setgameclock_digit_3);
        Button button4 = mRootView.findViewById(R.id.setgameclock_digit_4);
        Button button5 = mRootView.findViewById(R.id.setgameclock_digit_5);
        Button button6 = mRootView.findViewById(R.id.setgameclock_digit_6);
        Button button7 = mRootView.findViewById(R.id.setgameclock_digit_7);
        Button button8 = mRootView.findViewById(R.id.setgameclock_digit_8);
        Button button9 = mRootView.findViewById(R.id.setgameclock_digit_9);

        mButtonDone = mRootView.findViewById(R.id.setgameclock_done_button);

        mClockMinutes = mRootView.findViewById(R.id.setgameclock_minutes);
        mClockSeconds = mRootView.findViewById(R.id.setgameclock_seconds);

        // setTime runs validation, so an initial value outside the range already disables Done.
        setTime();

        selectClockPart();

        mClockMinutes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMinutesSelected = true;
                selectClockPart();
            }
        });
        mClockSeconds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMinutesSelected = false;
                selectClockPart();
            }
        });
        mButtonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSetTime();
            }
        });

        button0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClock(0);
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClock(1);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClock(2);
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClock(3);
            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClock(4);
            }
        });
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClock(5);
            }
        });
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClock(6);
            }
        });

        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClock(7);
            }
        });
        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClock(8);
            }
        });
        button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClock(9);
            }
        });

    }

    private void setTime() {
        mClockMinutes.setText(String.format("%02d", mMinutes));
        mClockSeconds.setText(String.format("%02d", mSeconds));

        validateClock();
    }

    /**
     * The first digit replaces the whole part; later digits shift the kept digits left and append.
     * In two-digit minutes, 4 then 5 gives 4, then 4 % 10 * 10 + 5 = 45. With the extra digit, 1,
     * 2, 3 gives 1, 12, 123, because % 100 keeps the last two digits.
     */
    private void setClock(long inputNumber) {
        if (mMinutesSelected) {
            if (mCurrentDigit == 1) {
                mMinutes = inputNumber;
            } else {
                if (mUseExtraDigit)
                    mMinutes = mMinutes % 100 * 10 + inputNumber;
                else
                    mMinutes = mMinutes % 10 * 10 + inputNumber;
            }

            mCurrentDigit++;
            // After the last minutes digit (the second, or the third with the extra digit), entry
            // moves to seconds, and selectClockPart resets the digit counter.
            if ((mCurrentDigit > 2 && !mUseExtraDigit) || (mCurrentDigit > 3 && mUseExtraDigit)) {
                mMinutesSelected = false;
                selectClockPart();
            }
        } else {
            if (mCurrentDigit == 1) {
                mSeconds = inputNumber;
            } else {
                // Seconds over 59 are clamped, e.g. 7 then 5 gives 75, stored as 59.
                mSeconds = mSeconds % 10 * 10 + inputNumber;
                if (mSeconds >= 60)
                    mSeconds = 59;
            }

            mCurrentDigit++;
            // Seconds stay selected and wrap to the first digit, so a third key starts a new
            // seconds value.
            if (mCurrentDigit > 2) {
                mCurrentDigit = 1;
            }
        }

        // Every key press redraws both parts and revalidates the total.
        setTime();
    }

    /**
     * Resets entry to the first digit and highlights the selected part in red, the other in black.
     */
    private void selectClockPart() {
        mCurrentDigit = 1;
        if (mMinutesSelected) {
            mClockMinutes.setTextColor(ContextCompat.getColor(getContext(), R.color.red_material));
            mClockSeconds.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mClockMinutes.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            mClockSeconds.setTextColor(ContextCompat.getColor(getContext(), R.color.red_material));
        }
    }

    /**
     * E.g. with a range of 0 to 2700, a clock of 46:00 gives 2760, so the message shows and Done
     * is disabled until the value is back in range.
     */
    private void validateClock() {
        long newGameSeconds = this.getClockSecondsFromInputFields();

        if(newGameSeconds > this.mMaxAllowedSeconds || newGameSeconds < this.mMinAllowedSeconds) {
            mValidationText.setVisibility(View.VISIBLE);
            mButtonDone.setEnabled(false);

            String minText = TextFormattingHelper.formatGameClockTime(this.mMinAllowedSeconds);
            String maxText = TextFormattingHelper.formatGameClockTime(this.mMaxAllowedSeconds);

            // The message fills in the minimum and maximum formatted as clock times.
            mValidationText.setText(getActivity().getString(R.string.setgameclock_inputvalidation_text, minText, maxText));
        } else {
            mValidationText.setVisibility(View.GONE);
            mButtonDone.setEnabled(true);
        }
    }

    private long getClockSecondsFromInputFields() {
        // Combines the two parts back into seconds, e.g. 12:34 gives 754.
        return mMinutes * 60 + mSeconds;
    }

    private void callSetTime() {
        // Done is only enabled while the total is in range, so the host receives a value within
        // the allowed bounds.
        mListener.clockSet(getClockSecondsFromInputFields());
    }

}
