/*
 * Screen for creating a team or editing an existing one, chosen by the EDIT_MODE extra. onCreate
 * reads the extras, binds views and listeners, then runs add mode (a fresh Team, refused after a
 * fixed shutdown moment) or edit mode (the Team loaded through initTeamEditVC), and ends with
 * reloadData, which copies mTeam and mTeamHeaderInfo into the views. Those two objects are shared
 * state: text watchers and selection callbacks write into both, and network listeners rebuild the
 * gender and age-category radio groups. saveTeam validates the input, sends an insert, an update
 * or a league-team registration, and returns the result to the caller.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.models.Team;
import com.zenberel.android.text.AfterTextChangedWatcher;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.ui.widget.NestedRadioGroup;
import com.zenberel.android.ui.widget.ZenberelTeamAdminHeaderView;
import com.zenberel.android.utils.AlertDialogHelper;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.FacebookEventHelper;
import com.zenberel.android.utils.GeneralSelectDialogHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.TeamAdminSelectDialogHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.AgeCategoryForSelectList;
import com.zenberel.android.viewmodels.ArenaForSelectList;
import com.zenberel.android.viewmodels.ClubForSelectList;
import com.zenberel.android.viewmodels.GenderForSelectList;
import com.zenberel.android.viewmodels.InitTeamEdit;
import com.zenberel.android.viewmodels.LeagueTeamRegister;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.SportForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.androidspecifics.InitCreateLeagueTeam;
import com.zenberel.android.R;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import javax.inject.Inject;

public class TeamAddEditActivity extends ImageCaptureZenberelActivity
        implements PromptDialogFragment.PromptDialogListener, GeneralSelectDialogHelper.YearCallback, TeamAdminSelectDialogHelper.GenderCallback,
        TeamAdminSelectDialogHelper.SportsCallback {

    /**
     * Used as the fragment tag of the delete confirmation dialog. The other public constants are
     * intent extra keys: getArguments reads some of them and the response listeners write the rest
     * into the result intent.
     */
    public static final String DELETE_TEAM = "DELETE_TEAM";
    public static final String NAME_FROM_SEARCH_BOX = "NAME_FROM_SEARCH_BOX";
    private static final String DELETE_TEAM_BANNER_PROMPT = "DELETE_TEAM_BANNER_PROMPT";
    public static final String EDIT_MODE = "EDIT_MODE";
    public static final String TEAM = "TEAM";
    public static final String INIT_CREATE_LEAGUE_TEAM = "INIT_CREATE_LEAGUE_TEAM";
    public static final String TEAM_ID = "TEAM_ID";
    public static final String TEAM_NEEDS_REFRESH = "TEAM_NEEDS_REFRESH";
    public static final String CLUB = "CLUB";

    private boolean mEditMode;
    /**
     * Banner image request that is running or finished. Keeping it lets a new URL cancel the old
     * request and stops the same URL from being fetched twice.
     */
    private ImageLoader.ImageContainer mImageContainer;
    /**
     * Comes from the TEAM extra, or is created fresh in add mode. Its ClubName is the fixed prefix
     * that the team name field must keep.
     */
    private TeamHeaderInfo mTeamHeaderInfo;
    private String mNameFromSearchBox;
    private TeamAdminSelectDialogHelper mSelectDialogHelper;
    /**
     * Set only for a league team registration. It pre-fills gender, sport and age category, and it
     * makes the sport row not clickable.
     */
    private InitCreateLeagueTeam mInitCreateLeagueTeam;
    /**
     * Exists only when mInitCreateLeagueTeam was passed; while it is non-null, saveTeam registers
     * the team instead of inserting it.
     */
    private LeagueTeamRegister mLeagueTeamRegister;
    private ProgressDialog mProgressDialog;
    /**
     * Team being saved. In edit mode it is null until mInitTeamEditResponseListener answers, so
     * the switch and text listeners drop changes made before then and saveTeam does nothing.
     */
    private Team mTeam;
    private ClubForSelectList mClub;
    /**
     * 0 means no year has been chosen; saveTeam rejects 0 when the checked age category requires a
     * birth date.
     */
    private int mSelectedBirthYear = 0;
    /**
     * PictureType of the age category the user last checked; it is used only in the tracking call
     * after a successful insert.
     */
    private int mAgeCategoryPictureType = 0;

    @BindView(R.id.mSaveButton)
    Button mSaveButton;
    @BindView(R.id.mTeamNameEditText)
    EditText mTeamNameEditText;
    @BindView(R.id.team_edit_shirt_color)
    EditText mShirtColorEditText;
    @BindView(R.id.team_edit_alternate_shirt_color)
    EditText mAlternateShirtColorEditText;
    @BindView(R.id.mAgeCategories)
    NestedRadioGroup mAgeCategories;
    @BindView(R.id.withTextLabel)
    TextView mAgeCategoriesText;
    @BindView(R.id.birth_year_container)
    View mBirthYearContainer;
    @BindView(R.id.mTeamBanner)
    ImageView mTeamBanner;
    @BindView(R.id.mTeamBannerDelete)
    ImageView mTeamBannerDelete;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.teamEdit)
    View teamEdit;
    @BindView(R.id.gender)
    NestedRadioGroup mGenderRadioGroup;
    @BindView(R.id.mTeamHeader)
    ZenberelTeamAdminHeaderView mHeaderView;
    @BindView(R.id.teamBannerContainer)
    View teamBannerContainer;
    @BindView(R.id.teamBannerDeleteContainer)
    View teamBannerDeleteContainer;
    @BindView(R.id.gameSettingsHeader)
    ViewGroup gameSettingsHeader;
    @BindView(R.id.teamSettingsHeader)
    ViewGroup teamSettingsHeader;
    @BindView(R.id.teamSettingsSwitchesLayout)
    View teamSettingsSwitchesLayout;

    @Inject
    DataManager mDataManager;
    @Inject
    ImageLoader mImageLoader;

    private KeyValueRowHolder mSportRow;
    private KeyValueRowHolder mHomeArenaRow;
    KeyValueRowHolder mBirthYear;

    @BindView(R.id.eventReportingForbiddenSwitch)
    Switch eventReportingForbiddenSwitch;
    @BindView(R.id.playerLeaderNeedInviteSwitch)
    Switch playerLeaderNeedInviteSwitch;
    @BindView(R.id.followerNeedsInviteSwitch)
    Switch followerNeedsInviteSwitch;
    @BindView(R.id.hideExtendedPlayerInformationSwitch)
    Switch hideExtendedPlayerInformationSwitch;
    @BindView(R.id.doNotAllowPhotosOnGamesSwitch)
    Switch doNotAllowPhotosOnGamesSwitch;
    @BindView(R.id.doNotAllowOtherPeopleToEditLineups)
    Switch doNotAllowOtherPeopleToEditLineups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.teams);
        setContentView(R.layout.activity_team_edit);
        ButterKnife.bind(this);
        // Cleared here; getArguments overwrites it only when the intent has extras.
        mNameFromSearchBox = null;
        // Must run before initViews, which reads mEditMode and mInitCreateLeagueTeam to decide
        // whether the sport row gets a click listener.
        getArguments();

        // Created before initViews because the sport row's click listener uses it.
        mSelectDialogHelper = new TeamAdminSelectDialogHelper(mDataManager, this);

        initViews();
        // Needs the row holders that initViews creates, so it cannot come earlier.
        setTextsForKeyValueRows();

        if (mEditMode) {
            initEditMode(teamBannerDeleteContainer);
        } else {
            // Add mode is refused once the current time is past the moment built by
            // getShutDownDate. The screen shows a toast and closes without fetching anything.
            if (createNewGamesDisabled()) {
                Toast.makeText(this, R.string.team_creation_disabled_message, Toast.LENGTH_LONG)
                        .show();
                finish();
                return;//Return here NOT to handle logic that is going to be run if this if is false
            }
            initAddMode(mNameFromSearchBox, teamEdit, teamBannerContainer, info);
        }

        // Both modes have set mTeamHeaderInfo by this point. In edit mode mTeam is usually still
        // null here, so the switches only get their values on the reload from
        // mInitTeamEditResponseListener.
        reloadData();
    }

    /**
     * A touch that starts outside the on-screen rectangle of the focused EditText clears its focus
     * and hides the keyboard. Raw coordinates and the global visible rectangle are both in screen
     * space, so they compare directly. The event still goes on to super, so the tapped view reacts
     * as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void setTextsForKeyValueRows() {
        mSportRow.detailsText.setText(R.string.sport);
        mHomeArenaRow.detailsText.setText(R.string.home_arena);
    }

    private void initViews() {
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTeam();
            }
        });

        // Null-checked because the header view may be missing from the inflated layout.
        if (mHeaderView != null) {
            mHeaderView.clubName.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
        }

        mTeamNameEditText.requestFocus();
        // Keeps the field starting with the club name and a space: any edit that removes this
        // prefix resets the text to the prefix alone. That setText runs this watcher again, and
        // the second pass finds the prefix and only updates the header. The header shows the text
        // after the club name, trimmed; for club "FC" and text "FC U12", substring(2) gives "
        // U12", which becomes "U12".
        mTeamNameEditText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                //Check if text contains club name at the beginning
                if (editable != null && !editable.toString().startsWith(mTeamHeaderInfo.ClubName + " ")) {
                    mTeamNameEditText.setText(String.format("%s ", mTeamHeaderInfo.ClubName));
                    mTeamNameEditText.setSelection(mTeamNameEditText.getText().length());
                }

                String text = mTeamNameEditText.getText().toString();
                String teamName = text.length() >= mTeamHeaderInfo.ClubName.length() ?
                        text.substring(mTeamHeaderInfo.ClubName.length()) : text;
                mHeaderView.setTeamName(teamName.trim());
            }
        });

        mSportRow = new KeyValueRowHolder(findViewById(R.id.mSportRow));

        // The sport can be picked by dialog only in plain add mode. In edit mode and for league
        // registration the row stays static; plain add mode also opens the keyboard at start.
        if (!mEditMode && mInitCreateLeagueTeam == null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            mSportRow.wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSelectDialogHelper.showSportDialog(TeamAddEditActivity.this);
                }
            });
        }

        // Each switch writes straight into mTeam, and toggles made before mTeam exists are
        // dropped. reloadData later sets the switches from mTeam, which fires these listeners
        // again with the same values.
        eventReportingForbiddenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mTeam != null) {
                    mTeam.EventReportingForbidden = isChecked;
                }
            }
        });

        playerLeaderNeedInviteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mTeam != null) {
                    mTeam.PlayersAndStaffCanOnlyJoinWithInvite = isChecked;
                }
            }
        });

        followerNeedsInviteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mTeam != null) {
                    mTeam.FollowersNeedToBeAccepted = isChecked;
                }
            }
        });

        hideExtendedPlayerInformationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mTeam != null) {
                    mTeam.HideExtendedPlayerInformation = isChecked;
                }
            }
        });

        doNotAllowPhotosOnGamesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mTeam != null) {
                    mTeam.PhotographyForbidden = isChecked;
                }
            }
        });

        doNotAllowOtherPeopleToEditLineups.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mTeam != null) {
                    mTeam.OnlyTeamAdminsCanCreateLineUp = isChecked;
                }
            }
        });

        // Shirt colors are mirrored into both mTeam and mTeamHeaderInfo. reloadData's setText also
        // triggers this watcher, which writes the value back unchanged.
        mShirtColorEditText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (mTeam != null) {
                    mTeam.ShirtColor = editable.toString();
                }

                if (mTeamHeaderInfo != null) {
                    mTeamHeaderInfo.ShirtColor = editable.toString();
                }
            }
        });

        mAlternateShirtColorEditText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (mTeam != null) {
                    mTeam.AlternateShirtColor = editable.toString();
                }

                if (mTeamHeaderInfo != null) {
                    mTeamHeaderInfo.AlternateShirtColor = editable.toString();
                }
            }
        });

        mHomeArenaRow = new KeyValueRowHolder((findViewById(R.id.mHomeArenaRow)));
        mHomeArenaRow.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arena search screen reports its choice through a static delegate that is set
                // just before it starts, not through an activity result.
                ArenaSearchActivity.setDelegate(new ZenberelSearchActivity.Callbacks<ArenaForSelectList>() {
                    @Override
                    public void itemSelected(ArenaForSelectList item) {
                        TeamAddEditActivity.this.arenaSelected(item);
                    }
                });
                Intent intent = new Intent(TeamAddEditActivity.this, ArenaSearchActivity.class);
                startActivity(intent);
            }
        });

        mBirthYear = new KeyValueRowHolder(findViewById(R.id.mBirthYear));
        mBirthYear.detailsText.setText(R.string.year_of_birth);
        // The chosen year comes back through yearSelected, because this activity is passed as the
        // YearCallback.
        mBirthYear.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GeneralSelectDialogHelper(TeamAddEditActivity.this)
                        .showYearDialog(TeamAddEditActivity.this, R.string.year_of_birth_dialog_title);
            }
        });
    }

    private void getArguments() {
        // Without extras the screen stays in add mode, with no header info or club from the
        // caller.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mNameFromSearchBox = extras.getString(NAME_FROM_SEARCH_BOX);
            mTeamHeaderInfo = (TeamHeaderInfo) extras.getSerializable(TEAM);
            mEditMode = extras.getBoolean(EDIT_MODE, false);
            if (!mEditMode) {
                // Exactly one tracking event is sent per start, either for adding or for editing.
                getTracker().addTeam();
            } else {
                getTracker().editTeam();
            }
            mClub = (ClubForSelectList) extras.getSerializable(CLUB);
            mInitCreateLeagueTeam = (InitCreateLeagueTeam) extras.getSerializable(INIT_CREATE_LEAGUE_TEAM);

            // The register object starts with the caller's gender, league team and age category.
            // saveTeam later overwrites gender and name, and overwrites the age fields only when a
            // category is set.
            if (mInitCreateLeagueTeam != null) {
                mLeagueTeamRegister = new LeagueTeamRegister();
                mLeagueTeamRegister.GenderID = mInitCreateLeagueTeam.GenderID;
                mLeagueTeamRegister.LeagueTeamID = mInitCreateLeagueTeam.LeagueTeamID;
                if (mInitCreateLeagueTeam.AgeCategory != null) {
                    mLeagueTeamRegister.AgeCategoryID = mInitCreateLeagueTeam.AgeCategory.AgeCategoryID;
                }
            }
        }
    }

    /**
     * True once now is later than the shutdown moment; a time exactly equal to it still counts as
     * allowed.
     */
    private boolean createNewGamesDisabled() {
        Date date = getShutDownDate();
        return date.before(new Date());
    }

    private Date getShutDownDate() {
        // February 1st 2020, 00:00:00 in the default time zone
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        // months are from 0-11 not 1-12, 1 stands for February, 0 for January
        calendar.set(2020, 1, 1, 00, 00, 00);
        return calendar.getTime();
    }

    /**
     * Hides the banner and edit areas and shows the info text, then builds a fresh Team and
     * header. League data, a passed club and a name from search fill them in that order.
     */
    private void initAddMode(String nameFromSearchBox, View teamEdit, View teamBannerContainer, TextView info) {
        info.setVisibility(View.VISIBLE);
        teamBannerContainer.setVisibility(View.GONE);
        teamEdit.setVisibility(View.GONE);
        info.setText(R.string.add_team_info_text);

        mTeam = new Team();
        mTeam.IsZenberelTeam = true;
        mTeamHeaderInfo = new TeamHeaderInfo();

        if (mInitCreateLeagueTeam != null) {
            mTeam.GenderID = mInitCreateLeagueTeam.GenderID;
            mTeam.SportID = mInitCreateLeagueTeam.SportID;
            if (mInitCreateLeagueTeam.AgeCategory != null) {
                mTeam.AgeCategoryID = mInitCreateLeagueTeam.AgeCategory.AgeCategoryID;
            }
        }

        if (mClub != null) {
            // clubSelected sets the club and arena IDs in both objects and calls reloadData, which
            // fills the empty name field with the club prefix.
            clubSelected(mClub);
        }

        if (!TextUtils.isEmpty(nameFromSearchBox)) {
            mTeamNameEditText.setText(nameFromSearchBox);
            mTeamHeaderInfo.Name = nameFromSearchBox;
        }

        // Genders are always fetched. Age categories are fetched here only if league data already
        // set a gender; otherwise they load later from sportSelected or genderSelected.
        mDataManager.getAllGenders(mGetGendersResponseListener);

        if (mTeam.GenderID > 0) {
            mDataManager.getAgeCategoriesBySport(getClubID(), getSportID(), mAgeCategoryResponseListener);
        }
    }

    /**
     * Callback from the year dialog, also replayed by the age category listener for a stored year.
     * It undoes saveTeam's red marker: the regex removes whitespace followed by asterisks, so
     * "Year of birth *" becomes "Year of birth".
     */
    @Override
    public void yearSelected(int year) {
        getTracker().teamAgeSelected(year);
        mBirthYear.text.setError(null);
        mSelectedBirthYear = year;
        mBirthYear.text.setText(String.valueOf(mSelectedBirthYear));
        mBirthYear.detailsText.setTextColor(ContextCompat.getColor(this, R.color.black));
        mBirthYear.detailsText.setText(mBirthYear.detailsText.getText().toString().replaceAll("\\s\\*+", ""));
    }

    /**
     * Shows the privacy switches, fills the header from the passed header info, and wires the
     * banner pick and delete actions. It then requests the team, and mTeam stays null until the
     * response listener sets it.
     */
    private void initEditMode(View teamBannerDeleteContainer) {
        teamSettingsSwitchesLayout.setVisibility(View.VISIBLE);
        AndroidHelper.findAndSetPrivacySettingsHeaderTexts(teamSettingsHeader, gameSettingsHeader);

        mHeaderView.setClubLogoImageUrl(mTeamHeaderInfo.ClubLogoURL, mImageLoader);
        mHeaderView.setClubName(mTeamHeaderInfo.ClubName.toUpperCase());
        mHeaderView.setTeamName(mTeamHeaderInfo.Name);

        mTeamBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The output size 1280 by 680 reduces by 40 to 32:17, the same ratio as the crop
                // passed to the picker, so the crop and the output match.
                mBitmapWidth = 1280;
                mBitmapHeight = 680;
                mBitmapPreviewMaxSize = 1280;

                startImagePickerActivity(32, 17);
            }
        });

        // The delete button appears only when a banner exists; a PictureID of 0 counts as no
        // banner.
        if (mTeamHeaderInfo.TeamBanner == null || mTeamHeaderInfo.TeamBanner.PictureID == 0) {
            mTeamBannerDelete.setVisibility(View.GONE);
            teamBannerDeleteContainer.setVisibility(View.GONE);
        }
        mTeamBannerDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A positive answer arrives in onPositiveClicked under the
                // DELETE_TEAM_BANNER_PROMPT tag.
                PromptDialogFragment.make(
                        new Bundle(),
                        R.string.delete_team_banner,
                        R.string.dialog_to_share,
                        R.string.delete,
                        R.string.cancel
                ).show(getSupportFragmentManager(), DELETE_TEAM_BANNER_PROMPT);
            }
        });
        mDataManager.initTeamEditVC(mTeamHeaderInfo.TeamID, mInitTeamEditResponseListener);
    }

    /**
     * Used only as a label for the tracking calls. It prefers the selected club together with
     * mTeam.Name, and otherwise the names in the header.
     */
    private String getClubAndTeamName() {
        String name;
        if (mClub != null) {
            name = mClub.Name + " " + mTeam.Name;
        } else {
            name = mTeamHeaderInfo.ClubName + " " + mTeamHeaderInfo.Name;
        }

        return name;
    }

    /**
     * These three getters read the most current object first, then the header, and finally return
     * 0, which the callers treat as "not chosen". The club getter prefers mClub; the gender and
     * sport getters prefer mTeam.
     */
    private long getClubID() {
        if (mClub != null) {
            return mClub.ClubID;
        } else if (mTeamHeaderInfo != null) {
            return mTeamHeaderInfo.ClubID;
        }
        return 0;
    }

    private long getGenderID() {
        if (mTeam != null) {
            return mTeam.GenderID;
        } else if (mTeamHeaderInfo != null) {
            return mTeamHeaderInfo.GenderID;
        }
        return 0;
    }

    private long getSportID() {
        if (mTeam != null) {
            return mTeam.SportID;
        } else if (mTeamHeaderInfo != null) {
            return mTeamHeaderInfo.SportID;
        }
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_edit_team, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                saveTeam();
                return true;
            // Delete only tracks the tap and asks for confirmation. This class's onPositiveClicked
            // acts on the banner prompt tag only, not on DELETE_TEAM.
            case R.id.delete:
                if (mTeam != null) {
                    getTracker().deleteTeam(mTeam, getClubAndTeamName());
                }
                logButtonTapped("delete");
                ValidationDialogFragment.make(R.string.are_you_sure, R.string.team_delete_message).
                        show(
                                getSupportFragmentManager(), DELETE_TEAM);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Does nothing while mTeam is null (edit mode before, or after a failed, initTeamEditVC).
     * Otherwise tracking runs before validation, so every such tap is logged. All missing fields
     * go into one message, one per line, and nothing is sent while any are missing.
     */
    private void saveTeam() {
        if (mTeam == null) {
            return;
        }
        getTracker().saveTeam(mTeam, getClubAndTeamName());
        logButtonTapped("save");
        StringBuilder errorBuilder = new StringBuilder(100);

        String text = mTeamNameEditText.getText().toString();
        // Strips the club prefix in the same way as the name watcher, so only the part after the
        // club name is stored as the team name.
        String teamName = text.length() >= mTeamHeaderInfo.ClubName.length() ?
                text.substring(mTeamHeaderInfo.ClubName.length()) : text;
        mTeam.Name = teamName.trim();
        // Taken from the image capture base class on every save, so the update and insert requests
        // both carry it.
        mTeam.BannerBase64 = getNewPictureBase64String();

        // Three cases apply. If categories are shown and one is checked, it is stored and a year
        // is required when it needs a birth date. If there are no categories, both fields are
        // cleared. If categories are shown but none is checked, an error is added.
        if (mAgeCategories.getCheckableCount() > 0 && mAgeCategories.getCheckedItem() != null) {
            mTeam.AgeCategoryID = ((AgeCategoryForSelectList) mAgeCategories.getCheckedItem()).AgeCategoryID;
            if (((AgeCategoryForSelectList) mAgeCategories.getCheckedItem()).RequiresBirthDate) {
                if (mSelectedBirthYear != 0) {
                    mTeam.YearOfBirth = mSelectedBirthYear;
                } else {
                    errorBuilder.append(getRequiredString(R.string.year_of_birth)).append("\n");
                    mBirthYear.detailsText.setTextColor(ContextCompat.getColor(this, R.color.red));
                    // Any earlier " *" is removed before one is appended, so repeated failed saves
                    // show a single marker.
                    mBirthYear.detailsText.setText(mBirthYear.detailsText.getText().toString().replaceAll("\\s\\*+", "") + " *");
                }
            } else {
                mTeam.YearOfBirth = 0;
            }
        } else if (mAgeCategories.getCheckableCount() == 0) {
            mTeam.AgeCategoryID = 0;
            mTeam.YearOfBirth = 0;
        } else {
            errorBuilder.append(getRequiredString(R.string.team_age)).append("\n");
        }

        if (TextUtils.isEmpty(mTeam.Name)) {
            errorBuilder.append(getRequiredString(R.string.team_name_is_mandatory)).append("\n");
        }
        if (mTeam.SportID == 0) {
            errorBuilder.append(getRequiredString(R.string.sport)).append("\n");
        }
        if (mTeam.ClubID == 0) {
            errorBuilder.append(getRequiredString(R.string.club)).append("\n");
        }
        if (mTeam.ArenaID == 0) {
            mTeam.ArenaID = 1; //Fall back to arena 1 when none was selected
        }
        if (mTeam.GenderID == 0) {
            errorBuilder.append(getRequiredString(R.string.gender)).append("\n");
        }

        String message = errorBuilder.toString();
        if (!TextUtils.isEmpty(message)) {
            ValidationDialogFragment
                    .make(R.string.error_at_fields, message)
                    .show(getSupportFragmentManager(), "VALIDATION_ERRORS");
        } else {
            // Shown before any request is sent; whichever response listener answers dismisses it.
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.loading_data), true);

            // Edit mode updates the team. Add mode stamps the member as inserter and updater, then
            // registers the team for a league if that data was passed, or inserts a plain team.
            if (mEditMode) {
                mTeam.UpdateMemberID = getMember().MemberID;
                mDataManager.updateTeam(mTeam, mUpdateTeamResponseListener);
            } else {
                mTeam.InsertMemberID = getMember().MemberID;
                mTeam.UpdateMemberID = getMember().MemberID;

                if (mLeagueTeamRegister != null) {
                    mLeagueTeamRegister.GenderID = mTeam.GenderID;
                    mLeagueTeamRegister.TeamName = mTeam.Name;
                    // Age fields are copied only when a category is set, so without one the values
                    // taken from getArguments are kept.
                    if (mTeam.AgeCategoryID > 0) {
                        mLeagueTeamRegister.AgeCategoryID = mTeam.AgeCategoryID;
                        mLeagueTeamRegister.YearOfBirth = mTeam.YearOfBirth;
                    }
                    mDataManager.registerLeagueTeam(mLeagueTeamRegister, registerLeagueTeamResponseListener);
                } else {
                    mDataManager.insertTeam(mTeam, mInsertTeamResponseListener);
                }
            }
        }
    }

    /**
     * Called from the sport dialog and from reloadData's default-sport branch. That branch is
     * reached only while SportID is 0, and this method sets SportID before calling reloadData, so
     * the recursion happens only once. Categories are requested only when a gender is known as
     * well.
     */
    @Override
    public void sportSelected(SportForSelectList item) {
        mTeam.SportID = item.SportID;
        mTeamHeaderInfo.SportID = item.SportID;
        mTeamHeaderInfo.SportName = item.Name;
        getTracker().sportSelected(mTeam);
        reloadData();
        if (getGenderID() > 0) {
            mDataManager.getAgeCategoriesBySport(getClubID(), getSportID(), mAgeCategoryResponseListener);
        }
    }

    /**
     * Mirror of sportSelected: age categories load only once a sport is set as well.
     */
    @Override
    public void genderSelected(GenderForSelectList item) {
        mTeam.GenderID = item.GenderID;
        mTeamHeaderInfo.GenderID = item.GenderID;
        mTeamHeaderInfo.GenderName = item.Name;
        getTracker().genderSelected(mTeam);
        reloadData();
        if (getSportID() > 0) {
            mDataManager.getAgeCategoriesBySport(getClubID(), getSportID(), mAgeCategoryResponseListener);
        }
    }

    /**
     * Copies the club's own arena into the team and the header, so picking a club also fills the
     * home arena row.
     */
    private void clubSelected(ClubForSelectList club) {
        mClub = club;
        mTeam.ClubID = club.ClubID;
        mTeamHeaderInfo.ClubID = club.ClubID;
        mTeamHeaderInfo.ClubName = club.Name;
        mTeam.ArenaID = club.ArenaID;
        mTeamHeaderInfo.ArenaID = club.ArenaID;
        mTeamHeaderInfo.ArenaName = club.ArenaName;

        mHeaderView.setClubName(mClub.Name.toUpperCase());
        mHeaderView.setClubLogoImageUrl(mClub.LogoURL, mImageLoader);

        reloadData();
    }

    private void arenaSelected(ArenaForSelectList item) {
        mTeam.ArenaID = item.ArenaID;
        mTeamHeaderInfo.ArenaID = item.ArenaID;
        mTeamHeaderInfo.ArenaName = item.ArenaName;
        reloadData();
    }

    private void reloadData() {
        // The banner reloads only when its URL changes. The same URL keeps the running request; a
        // new URL cancels the old request first.
        String imageURL = MediaHelper.getImageUrl(mTeamHeaderInfo.TeamBanner, MediaHelper.ImageWidth.FullScreen);
        if (imageURL != null) {
            if (mImageContainer != null) {
                if (!mImageContainer.getRequestUrl().equals(imageURL)) {
                    mImageContainer.cancelRequest();
                    mImageContainer = mImageLoader.get(imageURL, ImageLoader.getImageListener(mTeamBanner, R.drawable.logo_placeholder, R.drawable.logo_error));
                }
            } else {
                mImageContainer = mImageLoader.get(imageURL, ImageLoader.getImageListener(mTeamBanner, R.drawable.logo_placeholder, R.drawable.logo_error));
            }
        }

        // Only an empty field is filled, so user edits survive later reloads. With a header name
        // the field gets the club name and team name; otherwise it gets the standard team name
        // resource built from the club name.
        if (mTeamNameEditText.getText().toString().length() == 0) {
            if (mTeamHeaderInfo.Name != null) {
                mTeamNameEditText.setText(String.format("%s %s", mTeamHeaderInfo.ClubName, mTeamHeaderInfo.Name));
            } else {
                mTeamNameEditText.setText(getString(R.string.standard_team_name, mTeamHeaderInfo.ClubName));
            }
        }
        mTeamNameEditText.setSelection(mTeamNameEditText.getText().length());

        mSportRow.text.setHint(R.string.select_sport);
        // Sport text comes from the header's choice first, then from the league registration
        // sport. Failing both, a member whose CountryID is 77 gets a default sport through
        // sportSelected.
        if (mTeamHeaderInfo.SportID != 0) {
            mSportRow.text.setText(mTeamHeaderInfo.SportName);
        } else if (mInitCreateLeagueTeam != null) {
            mSportRow.text.setText(mInitCreateLeagueTeam.SportName);
        } else if (getMember().CountryID == 77) {
            //Football is default if no other sport was selected and the member's country ID is 77
            SportForSelectList sport = new SportForSelectList();
            sport.SportID = Sport.Football.getValue();
            sport.Name = getString(R.string.football);
            sportSelected(sport);
        }

        // Switches and shirt colors are copied only once mTeam exists. Setting them fires their
        // listeners, which write back the same values.
        if (mTeam != null) {
            eventReportingForbiddenSwitch.setChecked(mTeam.EventReportingForbidden);
            playerLeaderNeedInviteSwitch.setChecked(mTeam.PlayersAndStaffCanOnlyJoinWithInvite);
            followerNeedsInviteSwitch.setChecked(mTeam.FollowersNeedToBeAccepted);
            hideExtendedPlayerInformationSwitch.setChecked(mTeam.HideExtendedPlayerInformation);
            doNotAllowPhotosOnGamesSwitch.setChecked(mTeam.PhotographyForbidden);
            doNotAllowOtherPeopleToEditLineups.setChecked(mTeam.OnlyTeamAdminsCanCreateLineUp);
            mShirtColorEditText.setText(mTeam.ShirtColor);
            mAlternateShirtColorEditText.setText(mTeam.AlternateShirtColor);
        }

        if (mTeamHeaderInfo.ArenaID != 0) {
            mHomeArenaRow.text.setText(mTeamHeaderInfo.ArenaName);
        } else {
            mHomeArenaRow.text.setText("");
        }
    }

    /**
     * Loads the team in edit mode. It stores mTeam, fetches genders and age categories (the sport
     * now comes from mTeam), and refreshes the views. Errors are left to
     * DefaultErrorResponseListener.
     */
    private final ResponseListener<InitTeamEdit> mInitTeamEditResponseListener = new DefaultErrorResponseListener<InitTeamEdit>() {
        @Override
        public void onResponse(InitTeamEdit initTeamEdit) {
            mTeam = initTeamEdit.Team;
            mDataManager.getAllGenders(mGetGendersResponseListener);

            // Unlike add mode, this is requested even when no gender is set.
            mDataManager.getAgeCategoriesBySport(getClubID(), getSportID(), mAgeCategoryResponseListener);

            reloadData();
        }
    };
    /**
     * A category that needs a birth date opens the year dialog at once and shows the year row. Any
     * other category clears the year, so saveTeam stores 0.
     */
    private NestedRadioGroup.CheckCallback mAgeCategoriesCallback = new NestedRadioGroup.CheckCallback() {
        @Override
        public void OnChecked(Object o) {
            AgeCategoryForSelectList selectedAgeCategory = (AgeCategoryForSelectList) o;
            getTracker().ageCategorySelected(selectedAgeCategory.PictureType);
            mAgeCategoryPictureType = selectedAgeCategory.PictureType;
            if (selectedAgeCategory.RequiresBirthDate) {
                new GeneralSelectDialogHelper(TeamAddEditActivity.this)
                        .showYearDialog(TeamAddEditActivity.this, R.string.year_of_birth_dialog_title);
                mBirthYearContainer.setVisibility(View.VISIBLE);
            } else {
                mSelectedBirthYear = 0;
                mBirthYear.text.setText("");
                mBirthYearContainer.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Radio check in the gender group goes through genderSelected, which reloads the age
     * categories.
     */
    private NestedRadioGroup.CheckCallback mGenderCallback = new NestedRadioGroup.CheckCallback() {
        @Override
        public void OnChecked(Object o) {
            GenderForSelectList gender = (GenderForSelectList) o;
            genderSelected(gender);
        }
    };

    /**
     * On success it returns the new team's header info under the TEAM key; unlike an insert, it
     * sets no TEAM_NEEDS_REFRESH flag.
     */
    private final ResponseListener<TeamHeaderInfo> registerLeagueTeamResponseListener = new ResponseListener<TeamHeaderInfo>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(TeamAddEditActivity.this, error);
        }

        @Override
        public void onResponse(TeamHeaderInfo response) {
            mProgressDialog.dismiss();

            Intent intent = new Intent();
            intent.putExtra(TEAM, response);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    private ResponseListener<List<AgeCategoryForSelectList>> mAgeCategoryResponseListener = new ResponseListener<List<AgeCategoryForSelectList>>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(TeamAddEditActivity.this, error);
        }

        @Override
        public void onResponse(List<AgeCategoryForSelectList> response) {
            // An empty or null list hides the category group; saveTeam then sees zero checkable
            // items and clears the age fields.
            if (response != null && !response.isEmpty()) {
                mAgeCategories.setVisibility(View.VISIBLE);
                mAgeCategoriesText.setVisibility(View.VISIBLE);

            } else {
                mAgeCategories.setVisibility(View.GONE);
                mAgeCategoriesText.setVisibility(View.GONE);
            }

            // A stored year, as in edit mode, is replayed through yearSelected, which also clears
            // the red marker and sends a tracking event.
            if (mTeam.YearOfBirth > 0) {
                yearSelected(mTeam.YearOfBirth);
                mBirthYearContainer.setVisibility(View.VISIBLE);
                mBirthYear.text.setText(String.valueOf(mTeam.YearOfBirth));
            } else {
                mBirthYearContainer.setVisibility(View.GONE);
            }

            // No list builds no items, as an empty one does.
            if (response == null) {
                response = Collections.emptyList();
            }

            LinkedList<NestedRadioGroup.NestedRadioGroupItem> items = new LinkedList<NestedRadioGroup.NestedRadioGroupItem>();

            int ageCategoryIndex = 0;
            long lastGeneratedGender = 0;

            // Builds one radio item per category; the one matching mTeam.AgeCategoryID starts
            // checked.
            for (AgeCategoryForSelectList category : response) {
                boolean isChecked = mTeam.AgeCategoryID == category.AgeCategoryID;

                //The checked category needs a birth year
                if (isChecked && category.RequiresBirthDate) {
                    mBirthYearContainer.setVisibility(View.VISIBLE);
                    //Birth year is added to be mandatory field
                    if (mBirthYear.text.getText().length() == 0) {
                        mBirthYear.detailsText.setTextColor(ContextCompat.getColor(TeamAddEditActivity.this, R.color.red));
                        mBirthYear.detailsText.setText(mBirthYear.detailsText.getText().toString().replaceAll("\\s\\*+", "") + " *");
                    }
                }

                long generatedGenderId = getGenderID();

                //For gender ID 1 the icons of each category are taken from gender 2 or 3
                if (generatedGenderId == 1) {
                    //The last item takes 3 if the one before was 2, otherwise 2
                    if (ageCategoryIndex + 1 == response.size() && lastGeneratedGender > 0) {
                        // For example, three categories may get a random 3, then a random 2, and
                        // the last item then gets 3. A single category always gets a random value,
                        // because lastGeneratedGender is still 0 at that point.
                        generatedGenderId = lastGeneratedGender == 2 ? 3 : 2;
                    } else {
                        // nextInt(2) yields 0 or 1, so adding 2 gives 2 or 3.
                        generatedGenderId = new Random().nextInt(2) + 2;
                    }
                    lastGeneratedGender = generatedGenderId;
                }

                LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent; the views are attached when addAllButtons runs on the
                // group.
                View child = inflater.inflate(R.layout.nested_radio_button_with_image, null);

                TextView categoryName = (TextView) child.findViewById(R.id.withImageText);
                categoryName.setText(category.Name);

                RadioButton button = child.findViewById(R.id.nestedRadioButton);

                StateListDrawable drawable = getSelectorDrawableForCategory(category.PictureType, generatedGenderId);
                button.setBackgroundDrawable(drawable);

                button.setChecked(isChecked);
                items.add(mAgeCategories.new NestedRadioGroupItem(child, category, isChecked, true));
                ageCategoryIndex++;
            }
            // The buttons are passed as one batch, and the age category callback is then attached
            // to the group.
            mAgeCategories.addAllButtons(items, true);
            mAgeCategories.addCallback(mAgeCategoriesCallback);
        }
    };

    /**
     * Gender 2 maps picture type 1 to pill_option_4, type 2 to pill_option_6 and any other type to
     * pill_option_2. Every other gender maps them to 3, 5 and 1. Each branch sets the same
     * resource for both states, so the look depends only on type and gender.
     */
    private StateListDrawable getSelectorDrawableForCategory(long categoryId, long genderId) {
        int defaultId = R.drawable.pill_option_2;
        int selectedId = R.drawable.pill_option_1;

        if (genderId == 2) {
            switch ((int) categoryId) {
                case 1:
                    selectedId = R.drawable.pill_option_4;
                    defaultId = R.drawable.pill_option_4;
                    break;
                case 2:
                    selectedId = R.drawable.pill_option_6;
                    defaultId = R.drawable.pill_option_6;
                    break;
                default:
                    selectedId = R.drawable.pill_option_2;
                    break;
            }
        } else {
            switch ((int) categoryId) {
                case 1:
                    selectedId = R.drawable.pill_option_3;
                    defaultId = R.drawable.pill_option_3;
                    break;
                case 2:
                    selectedId = R.drawable.pill_option_5;
                    defaultId = R.drawable.pill_option_5;
                    break;
                default:
                    defaultId = R.drawable.pill_option_1;
                    break;
            }
        }

        StateListDrawable selectorDrawable = new StateListDrawable();
        // StateListDrawable takes the first state set that matches, and the empty set matches
        // everything, so the checked state has to be added first.
        selectorDrawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(selectedId));
        selectorDrawable.addState(new int[]{}, getResources().getDrawable(defaultId));

        return selectorDrawable;
    }

    /**
     * On success it sends tracking and analytics events, shows a toast, and returns the new ID
     * under TEAM_ID with TEAM_NEEDS_REFRESH set to true.
     */
    private final ResponseListener<Long> mInsertTeamResponseListener = new ResponseListener<Long>() {
        @Override
        public void onResponse(Long result) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            getTracker().teamAdded(mTeam, result, getClubAndTeamName(), mAgeCategoryPictureType);
            FacebookEventHelper.teamSignUp(TeamAddEditActivity.this);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(TeamAddEditActivity.this);
            Bundle bundle = new Bundle();
            bundle.putString("level", "teamSignUp");
            mFirebaseAnalytics.logEvent("achievedLevel", bundle);

            Toast.makeText(TeamAddEditActivity.this, R.string.team_saved, Toast.LENGTH_SHORT).show();

            Intent intent = new Intent();
            intent.putExtra(TEAM_ID, result);
            intent.putExtra(TEAM_NEEDS_REFRESH, true);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The failure is tracked with the error's message before the dialog closes and the
            // error text is shown.
            getTracker().saveTeamFailed(mTeam, getClubAndTeamName(), error.getLocalizedMessage());
            mProgressDialog.dismiss();
            AlertDialogHelper.createDialog(TeamAddEditActivity.this, null, ErrorHelper.getErrorString(error));
        }
    };

    /**
     * A successful update returns only the refresh flag, because the caller already knows the team
     * ID.
     */
    private final ResponseListener<Boolean> mUpdateTeamResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onResponse(Boolean result) {
            getTracker().teamUpdated(mTeam, getClubAndTeamName());
            mProgressDialog.dismiss();
            Toast.makeText(TeamAddEditActivity.this, R.string.team_info_updated, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra(TEAM_NEEDS_REFRESH, true);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(TeamAddEditActivity.this, error);
        }
    };

    /**
     * Only shows the picked bitmap as a preview; nothing is sent from here.
     */
    @Override
    protected void hasNewImage(Bitmap image) {
        getTracker().teamPhotoUploaded();
        mTeamBanner.setImageBitmap(image);
    }

    /**
     * Only the banner prompt is handled; any other tag does nothing here.
     */
    @Override
    public void onPositiveClicked(String tag, Bundle state) {
        if (tag.equals(DELETE_TEAM_BANNER_PROMPT)) {
            removeTeamBanner();
        }
    }

    /**
     * Deletes the banner on the server and shows the picture returned in the response. That
     * picture replaces the banner only when its URL differs from the current request, the same
     * check reloadData uses.
     */
    private void removeTeamBanner() {
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.deleting_team_banner), true);
        mDataManager.deleteBanner(mTeamHeaderInfo.TeamID,
                new ResponseListener<PictureInfo>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorHelper.defaultDataFetchFailed(TeamAddEditActivity.this, error);
                        mProgressDialog.dismiss();

                    }

                    @Override
                    public void onResponse(PictureInfo picture) {
                        mProgressDialog.dismiss();
                        mTeamBannerDelete.setVisibility(View.GONE);
                        String imageURL = MediaHelper.getImageUrl(picture, MediaHelper.ImageWidth.FullScreen);
                        if (imageURL != null) {
                            if (mImageContainer != null) {
                                if (!mImageContainer.getRequestUrl().equals(imageURL)) {
                                    mImageContainer.cancelRequest();
                                    mImageContainer = mImageLoader.get(imageURL, ImageLoader.getImageListener(mTeamBanner, R.drawable.logo_placeholder, R.drawable.logo_error));
                                }
                            } else {
                                mImageContainer = mImageLoader.get(imageURL, ImageLoader.getImageListener(mTeamBanner, R.drawable.logo_placeholder, R.drawable.logo_error));
                            }
                        }
                    }
                });
    }

    /**
     * Cancel needs no action: the prompt closes and nothing changes.
     */
    @Override
    public void onNegativeClicked(String tag, Bundle state) {

    }

    /**
     * Reverses the received list in place, so the gender buttons appear in the opposite of the
     * server's order. The gender equal to getGenderID starts checked.
     */
    ResponseListener<List<GenderForSelectList>> mGetGendersResponseListener = new DefaultErrorResponseListener<List<GenderForSelectList>>() {
        @Override
        public void onResponse(List<GenderForSelectList> genders) {
            Collections.reverse(genders);
            LinkedList<NestedRadioGroup.NestedRadioGroupItem> items = new LinkedList<NestedRadioGroup.NestedRadioGroupItem>();
            for (GenderForSelectList gender : genders) {
                LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View child = inflater.inflate(R.layout.nested_gender_button, null);
                RadioButton button = child.findViewById(R.id.nestedRadioButton);
                button.setText(gender.Name);
                boolean isChecked = getGenderID() == gender.GenderID;
                button.setChecked(isChecked);
                items.add(mAgeCategories.new NestedRadioGroupItem(child, gender, isChecked, false));
            }

            mGenderRadioGroup.addCallback(mGenderCallback);
            mGenderRadioGroup.addAllButtons(items, false);
        }
    };
}
