/*
 * Shows a team's page inside a scrolling feed list and lets members post media, manage
 * notifications and, as admins, change the banner and club logo. onCreate reads the team data
 * passed in newInstance, and onCreateView builds the header, fills it through reloadData and wires
 * every button. Picking, cropping and uploading each run as a chain of startActivityForResult
 * calls, and onActivityResult routes each step by request code. Those steps share the Uri fields,
 * which onSaveInstanceState and onActivityCreated carry across recreation. A scroll listener
 * moves, tints and fades the header pieces from a scroll offset computed out of the list's first
 * visible row.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatButton;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.mixpanel.android.mpmetrics.Tweak;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.AzureNotificationHandler;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.enums.TeamActionType;
import com.zenberel.android.enums.UserBooleanSetting;
import com.zenberel.android.models.Picture;
import com.zenberel.android.models.Video;
import com.zenberel.android.models.parameters.PictureBase64Parameters;
import com.zenberel.android.ui.activities.AddEditFeedPostActivity;
import com.zenberel.android.ui.activities.CameraActivity;
import com.zenberel.android.ui.activities.ClubActivity;
import com.zenberel.android.ui.activities.InviteNewAppFollowers;
import com.zenberel.android.ui.activities.MediaAssetInfoActivity;
import com.zenberel.android.ui.activities.TeamAddEditActivity;
import com.zenberel.android.ui.activities.TeamConnectRoleFinishedActivity;
import com.zenberel.android.ui.activities.TeamSubViewActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity;
import com.zenberel.android.ui.activities.teamonboarding.AddYourNextGameActivity;
import com.zenberel.android.ui.activities.teamonboarding.ImportClubPlayersActivity;
import com.zenberel.android.ui.activities.teamonboarding.ImportLeaguesActivity;
import com.zenberel.android.ui.activities.teamonboarding.InviteYourCommunityActivity;
import com.zenberel.android.ui.activities.teamonboarding.ReviewTeamPrivacySettingsActivity;
import com.zenberel.android.ui.activities.teamonboarding.ShareToYourTeamPageStartActivity;
import com.zenberel.android.ui.activities.teamonboarding.TryTheReportingStartActivity;
import com.zenberel.android.ui.fragments.MagazineBaseFragment;
import com.zenberel.android.ui.fragments.MagazineTeamFeedFragment;
import com.zenberel.android.ui.widget.ZenberelPostToolbar;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.AnimationHelper;
import com.zenberel.android.utils.BitmapMemCache;
import com.zenberel.android.utils.DirectSharingHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.MediaUploadManager;
import com.zenberel.android.utils.Notifications;
import com.zenberel.android.utils.PermissionHelper;
import com.zenberel.android.utils.ToolTipHelper;
import com.zenberel.android.utils.UploadAssetPathHelper;
import com.zenberel.android.viewmodels.InitTeamAdmin;
import com.zenberel.android.viewmodels.MemberForMemberDetails;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.SocialMedias;
import com.zenberel.android.viewmodels.VideoInfo;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;
import com.zenberel.android.R;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class TeamStartFragment extends MagazineTeamFeedFragment {

    /**
     * Mixpanel boolean tweak, false by default, that must be on before onCreateView will try the
     * follower/invite and club page tooltips.
     */
    private static final Tweak<Boolean> shouldShowClubOrFollowerTooltips = MixpanelAPI.booleanTweak("Viewed tooltips - team page follower count/invite button", false);
    /**
     * Holds a strong reference to each upload response listener created in uploadImage and
     * uploadVideo for as long as this fragment lives; entries are only ever added.
     */
    private final List<ResponseListener<?>> mKeepAliveResponseListener = new ArrayList<>();
    public ZenberelPostToolbar mPostToolbar;
    /**
     * Team data from the arguments or the latest initTeamAdminVC response; reloadData reads its
     * banner flag and follower count.
     */
    private InitTeamAdmin mInitTeamAdmin;
    private ImageView mTeamLogoimage;
    /**
     * Decoded club logo from the crop or pick result; hasNewLogo encodes this bitmap, not the
     * resized one it displays, for the upload.
     */
    private Bitmap mNewLogo;
    /**
     * Decoded team banner from the crop or pick result; hasNewImage encodes this bitmap for the
     * upload.
     */
    private Bitmap mNewPicture;
    private TextView mClubName;
    /**
     * Set to 2 (photo) or 3 (video) just before a context menu opens; onCreateContextMenu picks
     * the menu from it and then resets it to -1.
     */
    private int mContextMenuChoice;
    /**
     * Media type of the asset last sent to MediaAssetInfoActivity; the request-code-501 result and
     * the sharing step in the asset info listeners read it.
     */
    private MediaAssetInfoActivity.Type mType;
    private TextView mTeamDescription;
    private AppCompatButton mInviteButton;
    private TextView mFollowersButton;
    private ImageView mTopImage;
    private View mTopImageContainer;
    /**
     * Target Uri for a camera photo or a gallery pick for the feed (request codes 1337 and 1338).
     */
    private Uri mPictureUri;
    /**
     * Target Uri for a recorded video (request code 999); deleted if recording is cancelled.
     */
    private Uri mVideoUri;
    /**
     * Target Uri the club logo picker writes to (request code 4343).
     */
    private Uri mClubLogoUri;
    /**
     * Target Uri the team banner picker writes to (request code 4342).
     */
    private Uri mTeamPictureUri;
    private AppCompatButton mFollowButton;
    /**
     * Uri returned by the picker result helper when it differs from mPictureUri; used as the
     * upload source if cropping is cancelled.
     */
    private Uri mExistingPictureUri;
    /**
     * Output Uri for the feed photo crop step (request code 1339).
     */
    private Uri mCroppedUri;
    /**
     * Uri returned by the picker result helper for the club logo when it differs from
     * mClubLogoUri; used if the logo crop is cancelled.
     */
    private Uri mExistingClubLogoUri;
    /**
     * Uri returned by the picker result helper for the banner when it differs from
     * mTeamPictureUri; used if the banner crop is cancelled.
     */
    private Uri mExistingTeamPictureUri;
    /**
     * Output Uri for the club logo crop step (request code 443).
     */
    private Uri mCroppedClubLogoUri;
    /**
     * Output Uri for the banner crop step (request code 442).
     */
    private Uri mCroppedTeamUri;
    /**
     * Description, social media choices and type are kept from the 501 result until the save
     * response arrives, because the sharing step needs them then.
     */
    private String mAssetDescription;
    private SocialMedias mSocialMedias;
    /**
     * Whether the viewer administers the team; it gates the edit menu, the banner and logo
     * pickers, and the edit-logo label.
     */
    private boolean mMemberIsTeamAdmin;
    /**
     * One progress dialog field shared by the push activation flow and getInitialData; each
     * response listener dismisses whichever was shown last.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Height of the collapsed header: the theme's action bar size plus the status bar height. It
     * stays 0 if the attribute does not resolve.
     */
    private int mActionBarHeight;
    /**
     * Full height of the top banner image, from the team_top_image_height dimension.
     */
    private int mTopImageHeight;
    private TextView mTeamHeaderName;
    private TextView mTeamHeaderDescription;
    /**
     * Horizontal tab strip that scrolls with the header and then stays pinned below the toolbar
     * (see setUpYForFadingViews).
     */
    private HorizontalScrollView stickyView;
    /**
     * Empty view in the list header that marks where the sticky tab strip should sit while the
     * header is still on screen.
     */
    private View stickyViewSpacer;
    private TextView mEditTeamLogo;
    /**
     * Round club logo over the banner; it moves with the banner and fades as the list scrolls.
     */
    private View mCircleTeamLogo;
    private View mTeamHeaderContainer;
    /**
     * Prompt over the banner that invites admins to add a picture; shown only when the team has no
     * banner.
     */
    private View mTopImageText;
    /**
     * Requested tab from the arguments; -1 means none, 9000 opens the followers list, and any
     * other value opens that subview.
     */
    private int mStartTab;
    private Button mNotificationButton;
    /**
     * Overlay on the banner that highlightAnimation flashes in highLightTeamPhotoThenSet.
     */
    private View mTopImageOverlay;
    /**
     * Staff entry kept so clickStaffBtn can animate and then click it.
     */
    private View mStaffBtn;
    /**
     * The invite-to-new-app banner views are shown only for football and floorball teams whose
     * data has ShowInviteToNewAppBanner set.
     */
    private View mInviteToNewAppBtn;
    private TextView mInviteToNewAppDetails;
    private TextView mInviteToNewAppTitle;
    private ImageView mInviteToNewAppLogo;
    /**
     * Header text block with the club name and description; it fades in once the banner has
     * scrolled away.
     */
    private View mInviteToNewAppContainer;
    private View mTeamHeaderTextContainer;
    /**
     * Handle for the banner image request; reloadData compares its URL so the same banner is not
     * fetched again.
     */
    private ImageLoader.ImageContainer mImageContainer;
    /**
     * Created once in onCreateView with an in-memory bitmap cache and its own Volley queue; also
     * passed to DirectSharingHelper.
     */
    private ImageLoader mImageLoader;
    /**
     * Volley queue behind mImageLoader; stopped in onDestroy.
     */
    private RequestQueue mRequestQueue;

    /**
     * Builds the fragment with its team data, a membership flag and a start tab in the arguments
     * Bundle; onCreate reads INIT_TEAM_ADMIN and START_TAB back.
     */
    public static TeamStartFragment newInstance(InitTeamAdmin initTeamAdmin, boolean isTeamMember, int startTab) {
        TeamStartFragment fragment = new TeamStartFragment();
        Bundle args = new Bundle();
        args.putSerializable("INIT_TEAM_ADMIN", initTeamAdmin);
        args.putBoolean("IS_TEAM_MEMBER", isTeamMember);
        args.putInt("START_TAB", startTab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the platform status bar height in pixels by looking up the framework dimen resource
     * "status_bar_height", or 0 when no such resource exists.
     */
    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 for a missing resource, hence the > 0 check below.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getDimension returns a float in pixels; the cast truncates it.
        mTopImageHeight = (int) getResources().getDimension(R.dimen.team_top_image_height);
        TypedValue tv = new TypedValue();
        Activity activity = getActivity();
        if (activity != null) {
            // Resolves the theme's action bar height; when the attribute cannot be resolved the
            // header height stays 0 and the scroll math uses only the banner height.
            if (activity.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                // Adds the status bar so that the pinned tab strip and the collapse limit sit
                // below both bars. For example, a 56dp bar at density 3 gives 168 px, plus a 72 px
                // status bar, for 240 px.
                mActionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, this.getResources().getDisplayMetrics()) + getStatusBarHeight();
            }
        }

        // START_TAB defaults to -1 when missing, which onCreateView takes to mean no tab to open.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mInitTeamAdmin = (InitTeamAdmin) bundle.getSerializable("INIT_TEAM_ADMIN");
            mStartTab = bundle.getInt("START_TAB", -1);
        }
        // Copies the header info and admin flag out of the team data and reverses its team action
        // list once.
        if (mInitTeamAdmin != null) {
            mTeamHeaderInfo = mInitTeamAdmin.TeamHeaderInfo;
            mMemberIsTeamAdmin = mInitTeamAdmin.TeamHeaderInfo.MemberIsTeamAdministrator;
            setTeamActions(mInitTeamAdmin);
        }
        // Without header info the page cannot be drawn, so the host activity is finished and the
        // options menu is never enabled.
        if (mTeamHeaderInfo == null) {
            getActivity().finish();
            return;
        }
        setHasOptionsMenu(true);
    }

    /**
     * Takes the team actions and their status text from a team data response. Collections.reverse
     * reverses the response's own list in place, so calling this twice on the same object would
     * restore the original order.
     */
    private void setTeamActions(InitTeamAdmin initTeamAdmin) {
        mTeamActions = initTeamAdmin.TeamActions;
        mTeamActionStatusText = initTeamAdmin.TeamActionStatusText;
        if (mTeamActions != null) {
            Collections.reverse(mTeamActions);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the feed layout and provides mListView; every step below relies
        // on that view existing and on an attached activity.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            Activity activity = getActivity();
            if (activity != null) {

                // The image loader is created once; if the view is recreated, the loader and queue
                // from the first pass are reused.
                if (mImageLoader == null) {
                    mRequestQueue = Volley.newRequestQueue(getActivity());
                    mImageLoader = new ImageLoader(mRequestQueue, new BitmapMemCache());
                }

                // PlusMenu
                mPostToolbar = (ZenberelPostToolbar) view.findViewById(R.id.post_toolbar);
                // Must run after mPostToolbar is found, because it clears and refills that
                // toolbar's plus menu.
                addButtonsToPlusMenu();

                mPostToolbar.setVisibility(View.VISIBLE);
                // A role ID of 0 means the viewer has no team role, so the post toolbar is hidden
                // and posting is not offered.
                if (mTeamHeaderInfo.MemberTeamRoleID == 0) {
                    mPostToolbar.hide();
                } else {
                    mPostToolbar.show();
                }

                //Defining views
                mTopImage = (ImageView) view.findViewById(R.id.top_image);
                mTopImageOverlay = view.findViewById(R.id.top_image_overlay);
                mTopImageContainer = view.findViewById(R.id.top_image_container);
                mTopImageText = view.findViewById(R.id.top_image_text);
                mInviteToNewAppBtn = view.findViewById(R.id.invite_to_new_app_btn);
                mInviteToNewAppContainer = view.findViewById(R.id.invite_to_new_app_container);
                mInviteToNewAppLogo = (ImageView) view.findViewById(R.id.invite_to_new_app_logo);
                mInviteToNewAppTitle = (TextView) view.findViewById(R.id.invite_to_new_app_title);
                mInviteToNewAppDetails = (TextView) view.findViewById(R.id.invite_to_new_app_details);
                mCircleTeamLogo = view.findViewById(R.id.circle_team_logo);
                stickyView = (HorizontalScrollView) view.findViewById(R.id.sticky_view);
                mTeamHeaderTextContainer = view.findViewById(R.id.team_header_text_container);
                mTeamHeaderName = (TextView) view.findViewById(R.id.team_header_name);
                mTeamHeaderDescription = (TextView) view.findViewById(R.id.team_header_description);
                // The shared layout starts these hidden; only this tab places and wires them.
                mTopImageContainer.setVisibility(View.VISIBLE);
                mCircleTeamLogo.setVisibility(View.VISIBLE);
                stickyView.setVisibility(View.VISIBLE);
                mTeamHeaderTextContainer.setVisibility(View.VISIBLE);

                // All eight entries share one listener, which maps the clicked view's ID to a
                // subview index.
                view.findViewById(R.id.team_start_fragment_view).setOnClickListener(MenuOnClickListener);
                view.findViewById(R.id.staff_btn).setOnClickListener(MenuOnClickListener);
                mStaffBtn = view.findViewById(R.id.staff_btn);
                view.findViewById(R.id.team_start_team_start_fragment_view).setOnClickListener(MenuOnClickListener);
                view.findViewById(R.id.team_start_team_start_fragment_view_2).setOnClickListener(MenuOnClickListener);
                view.findViewById(R.id.team_start_team_start_fragment_view_3).setOnClickListener(MenuOnClickListener);
                view.findViewById(R.id.team_start_team_start_fragment_view_4).setOnClickListener(MenuOnClickListener);
                view.findViewById(R.id.team_start_team_start_fragment_view_5).setOnClickListener(MenuOnClickListener);
                view.findViewById(R.id.team_start_team_start_fragment_view_6).setOnClickListener(MenuOnClickListener);

                // The team header layout is inflated with the list as parent but not attached,
                // then added as a list header so that it scrolls with the feed.
                View teamTop = activity.getLayoutInflater().inflate(R.layout.fragment_team_start, mListView, false);
                mListView.addHeaderView(teamTop);
                // The spacer comes from the list header, while the logo and edit label are looked
                // up in the fragment's own view.
                stickyViewSpacer = teamTop.findViewById(R.id.sticky_view_spacer);
                mTeamLogoimage = (ImageView) view.findViewById(R.id.imageView);

                mEditTeamLogo = (TextView) view.findViewById(R.id.edit_team_logo);
                mClubName = (TextView) teamTop.findViewById(R.id.text_view);
                mTeamDescription = (TextView) teamTop.findViewById(R.id.team_description);

                mFollowButton = (AppCompatButton) teamTop.findViewById(R.id.follow_button);
                mFollowersButton = (TextView) teamTop.findViewById(R.id.followers_button);
                mInviteButton = (AppCompatButton) teamTop.findViewById(R.id.invite_button);

                mNotificationButton = (Button) teamTop.findViewById(R.id.notification_button);

                mTeamHeaderContainer = teamTop.findViewById(R.id.team_header_container);

                // Drives the banner tint, the sticky tab strip and the title fade from each scroll
                // event.
                mListView.setOnScrollListener(scrollListener);

                // Fills every header view, which is why all the lookups above must come first.
                reloadData();

                // Opens the requested tab right after the header is ready. 9000 reuses the
                // followers button's click listener, set in setupClickListener during reloadData.
                // Any other value becomes the TEAM_SUBVIEW index.
                if (mStartTab != -1) {
                    if (mStartTab == 9000) {
                        mFollowersButton.callOnClick();
                    } else {
                        // Uses request code 9543, so on return onActivityResult updates the bell
                        // icon and reloads if the subview asks for it.
                        Intent intent = new Intent(getActivity(), TeamSubViewActivity.class);
                        intent.putExtra("TEAM_SUBVIEW", mStartTab);
                        intent.putExtra("TEAM", mTeamHeaderInfo);
                        this.startActivityForResult(intent, 9543);
                    }
                }
            }
        }

        // Runs even when view or activity is null, and uses mNotificationButton and
        // mTeamHeaderInfo, which are set only in the branch above.
        initNotificationsButton(getMember().HasActivatedPushNotifications, mTeamHeaderInfo.IsPushNotificationsActivatedForTeam);
        // Tooltips need both the remote tweak and a non-zero team role, so followers who have no
        // role never see them.
        if (shouldShowClubOrFollowerTooltips.get() && AndroidHelper.isValueNotZero(mTeamHeaderInfo.MemberTeamRoleID)) {
            new FollowerAndClubTooltipHelper().showFollowerAndClubTooltips();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the Volley queue created in onCreateView so its pending image requests end along
        // with the fragment.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    /**
     * Plays the staff button highlight and, when it finishes, clicks the button, which opens
     * subview 1 through MenuOnClickListener; it does nothing before onCreateView has run.
     */
    public void clickStaffBtn() {
        if (mStaffBtn != null) {
            new AnimationHelper(getContext()).highlightAnimation(mStaffBtn, new AnimationHelper.AnimationCallback() {
                @Override
                public void animationEnded() {
                    mStaffBtn.performClick();
                }
            }, R.drawable.animation_staff_button);
        }
    }

    /**
     * Rebuilds the plus menu with IDs 1, 2 and 3. Removing all items first keeps a repeat call
     * from adding duplicates. The listener maps those IDs back to a post editor or a photo or
     * video context menu.
     */
    private void addButtonsToPlusMenu() {
        if (mPostToolbar != null) {
            mPostToolbar.removeAllPlusMenuItems();
            Resources resources = getResources();
            mPostToolbar.addPlusMenuItem(resources.getDrawable(R.drawable.ic_plus_picture), resources.getString(R.string.plus_menu_post), 1);
            mPostToolbar.addPlusMenuItem(resources.getDrawable(R.drawable.ic_plus_post), resources.getString(R.string.plus_menu_picture), 2);
            mPostToolbar.addPlusMenuItem(resources.getDrawable(R.drawable.ic_plus_game), resources.getString(R.string.plus_menu_video), 3);

            mPostToolbar.addPlusMenuListener(new ZenberelPostToolbar.ExpandingMenuListener() {
                @Override
                public void onItemClicked(long id) {
                    // The ID comes back as a long and is narrowed to int for the switch; IDs other
                    // than 1 to 3 do nothing.
                    switch ((int) id) {
                        // Opens the post editor with request code 2141; its result refreshes the
                        // feed.
                        case 1:
                            Intent intent = new Intent(getActivity(), AddEditFeedPostActivity.class);
                            intent.putExtra("TEAM", mTeamHeaderInfo);
                            startActivityForResult(intent, 2141);
                            break;
                        // The choice must be set before openContextMenu, because
                        // onCreateContextMenu reads it to pick the photo menu.
                        case 2:
                            mContextMenuChoice = 2;
                            registerForContextMenu(mPostToolbar.getPlusMenuBtn(2)); // Link context menu to button
                            getActivity().openContextMenu(mPostToolbar.getPlusMenuBtn(2)); // Open context menu
                            break;
                        case 3:
                            mContextMenuChoice = 3;
                            registerForContextMenu(mPostToolbar.getPlusMenuBtn(3)); // Link context menu to button
                            getActivity().openContextMenu(mPostToolbar.getPlusMenuBtn(3)); // Open context menu
                            break;
                    }
                }

                @Override
                public void onMenuExpandedOrCollapsed(boolean expanded) {

                }

                @Override
                public void onEmotionClicked(long id) {

                }
            });
        }
    }

    /**
     * Smoothly scrolls the feed to the first row, the team header.
     */
    public void scrollToTop() {
        mListView.smoothScrollToPosition(0);
    }

    /**
     * Sets up the bell in one of three states. If app push is off, it shows bell_on and clicking
     * asks to activate push. If app push is on but team push is off, it shows bell_on and clicking
     * opens team settings. If both are on, it shows bell_off and clicking opens team settings. The
     * button is made visible only for members with a role, and never hidden here.
     */
    private void initNotificationsButton(boolean appNotificationsActivated, boolean teamNotificationsActivated) {
        if (mTeamHeaderInfo.MemberTeamRoleID > 0) {
            mNotificationButton.setVisibility(View.VISIBLE);
        }
        if (!appNotificationsActivated) {
            mNotificationButton.setBackgroundResource(R.drawable.notification_bell_on);
            setOnClickForActivatePush();
        } else {
            if (!teamNotificationsActivated) {
                mNotificationButton.setBackgroundResource(R.drawable.notification_bell_on);
                goToTeamNotificationSettings();
            } else {
                mNotificationButton.setBackgroundResource(R.drawable.notification_bell_off);
                goToTeamNotificationSettings();
            }
        }
    }

    /**
     * Makes the bell open a confirmation dialog. Only the positive button shows a progress dialog,
     * registers push with the tracker and asks the server to start push for the member. The answer
     * arrives in mMemberForMemberDetailsResponseListener.
     */
    private void setOnClickForActivatePush() {
        final DialogInterface.OnClickListener onClickListenerForDialog = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int result) {
                // Any other button, including cancel, leaves everything unchanged.
                if (result == DialogInterface.BUTTON_POSITIVE) {
                    mProgressDialog = ProgressDialog.show(getContext(), "", getString(R.string.notifications_turning_on), true);
                    getTracker().registerPush();
                    mDataManager.startPushForMember(mMemberForMemberDetailsResponseListener);
                }
            }
        };

        mNotificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AndroidHelper.showDialogFragment(getContext(), onClickListenerForDialog, R.string.notifications_dialog_title, R.string.notifications_dialog_message, R.string.notifications_dialog_button, true);
            }
        });
    }

    /**
     * Handles the start-push response. On error it dismisses the progress dialog and shows the
     * default failure. On success it stores the updated member, registers this device for
     * notifications, sets up the notification handler, confirms with a toast and switches the bell
     * to team settings mode.
     */
    ResponseListener<MemberForMemberDetails> mMemberForMemberDetailsResponseListener = new ResponseListener<MemberForMemberDetails>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(getActivity(), error);
        }

        @Override
        public void onResponse(MemberForMemberDetails response) {
            // The stored member is what later getMember() calls read, so
            // HasActivatedPushNotifications reflects the new state from here on.
            getZenberelApplication().setMember(response);
            final Notifications notifications = new Notifications(getContext());
            notifications.register(response.MemberID, true);
            // Registers AzureNotificationHandler with the Azure notifications library to handle
            // incoming pushes.
            NotificationsManager.handleNotifications(getContext(), "YOUR_GCM_SENDER_ID", AzureNotificationHandler.class);
            mProgressDialog.dismiss();
            Toast.makeText(getContext(), R.string.notifications_on, Toast.LENGTH_SHORT).show();
            doFinish();
        }
    };

    /**
     * Completes push activation: turns on the NotificationNews user setting, shows bell_off and
     * replaces the activation click with the team settings click.
     */
    private void doFinish() {
        ZenberelApplication app = getZenberelApplication();
        app.setUserBooleanSetting(UserBooleanSetting.NotificationNews, true);
        mNotificationButton.setBackgroundResource(R.drawable.notification_bell_off);
        goToTeamNotificationSettings();
    }

    /**
     * Points the bell at the team notification settings subview (index 7). Request code 4589
     * brings the chosen settings back so that updateTeamNotificationsIcon can redraw the bell.
     */
    private void goToTeamNotificationSettings() {
        mNotificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TeamSubViewActivity.class);
                intent.putExtra("TEAM", mTeamHeaderInfo);
                intent.putExtra("IS_TEAM_MEMBER", mTeamHeaderInfo.MemberIsTeamMember);
                // The admin extra is added only for administrators; for other members it is left
                // out rather than set to false.
                if (mTeamHeaderInfo.MemberIsTeamAdministrator) {
                    intent.putExtra("IS_TEAM_ADMIN", true);
                }
                intent.putExtra("TEAM_SUBVIEW", 7);
                TeamStartFragment.this.startActivityForResult(intent, 4589);
            }
        });
    }

    /**
     * Maps each team menu entry to a TeamSubViewActivity index: the first entry to 0, staff to 1,
     * and the six numbered entries to 3 through 8. Index 2 is reached through the followers button
     * instead. Every launch uses request code 9543.
     */
    private final View.OnClickListener MenuOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), TeamSubViewActivity.class);
            switch (view.getId()) {
                case R.id.team_start_fragment_view:
                    intent.putExtra("TEAM_SUBVIEW", 0);
                    break;

                case R.id.staff_btn:
                    intent.putExtra("TEAM_SUBVIEW", 1);
                    break;

                case R.id.team_start_team_start_fragment_view:
                    intent.putExtra("TEAM_SUBVIEW", 3);
                    break;

                case R.id.team_start_team_start_fragment_view_2:
                    intent.putExtra("TEAM_SUBVIEW", 4);
                    break;

                case R.id.team_start_team_start_fragment_view_3:
                    intent.putExtra("TEAM_SUBVIEW", 5);
                    break;

                case R.id.team_start_team_start_fragment_view_4:
                    intent.putExtra("TEAM_SUBVIEW", 6);
                    break;

                case R.id.team_start_team_start_fragment_view_5:
                    intent.putExtra("TEAM_SUBVIEW", 7);
                    break;

                case R.id.team_start_team_start_fragment_view_6:
                    intent.putExtra("TEAM_SUBVIEW", 8);
                    break;
                // An unmapped view ID returns before the intent gets its extras, so nothing
                // starts.
                default:
                    return;
            }
            intent.putExtra("TEAM", mTeamHeaderInfo);
            TeamStartFragment.this.startActivityForResult(intent, 9543);
        }
    };

    /**
     * Opens role selection for a follower who has no role; request code 8 reloads the whole team
     * data on success.
     */
    private void addTeamRole() {
        Intent intent = new Intent(getActivity(), TeamConnectRoleActivity.class);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        startActivityForResult(intent, 8);
    }

    /**
     * Handles the edit-team action only for admins, even if the item somehow exists for others.
     * Editing uses 9543, so a TEAM_NEEDS_REFRESH result reloads the page.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit_team && mMemberIsTeamAdmin) {
            logButtonTapped("edit");
            Intent intent = new Intent(getActivity(), TeamAddEditActivity.class);
            intent.putExtra("EDIT_MODE", true);
            intent.putExtra("TEAM", mTeamHeaderInfo);
            startActivityForResult(intent, 9543);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pushes the current team data into every header view: the new app banner, the names, the
     * follower count, the banner and club logo images, the admin-only edit prompts, and the
     * role-based buttons. Click listeners are attached last, and the options menu is rebuilt. It
     * runs at creation and after every full reload from initTeamAdminResponseListener.
     */
    private void reloadData() {
        // The banner needs the server flag and a sport that is Football or Floorball. Both checks
        // compare SportID with the enum's numeric value.
        if (mInitTeamAdmin != null && mInitTeamAdmin.ShowInviteToNewAppBanner
                && (mTeamHeaderInfo.SportID == Sport.Football.getValue() || mTeamHeaderInfo.SportID == Sport.Floorball.getValue())) {
            // Football gets its own logo, title and text; every other allowed sport, which here
            // can only be floorball, gets the generic logo and the floorball texts.
            mInviteToNewAppLogo.setImageResource(mTeamHeaderInfo.SportID == Sport.Football.getValue() ? R.drawable.invite_logo_football : R.drawable.invite_logo_generic);
            mInviteToNewAppTitle.setText(mTeamHeaderInfo.SportID == Sport.Football.getValue() ?
                    "Min Fotboll" : "Innebandy");
            mInviteToNewAppDetails.setText(mTeamHeaderInfo.SportID == Sport.Football.getValue() ?
                            R.string.new_app_banner_football : R.string.new_app_banner_floorball);
            mInviteToNewAppContainer.setVisibility(View.VISIBLE);
            mInviteToNewAppBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), InviteNewAppFollowers.class);
                    intent.putExtra("TEAM", mTeamHeaderInfo);
                    startActivity(intent);
                }
            });
        }

        final Activity activity = getActivity();
        if (activity != null) {
            // Formats the team name and sport into one description string, shown both in the
            // collapsed header and in the list header.
            String description = String.format(getString(R.string.team_description_format), mTeamHeaderInfo.Name, mTeamHeaderInfo.SportName);
            mTeamHeaderName.setText(mTeamHeaderInfo.ClubName);
            mTeamHeaderDescription.setText(description);

            mClubName.setText(mTeamHeaderInfo.ClubName);
            mTeamDescription.setText(description);
            // Builds "N followers" with only the count and its trailing space in bold. With 12
            // followers the bold span covers indexes 0 to 3 of "12 followers".
            String followerCount = String.valueOf(mInitTeamAdmin.NumberOfFollowers) + " ";
            String followersText = getString(R.string.followers_label).toLowerCase();
            SpannableString followersString = new SpannableString(followerCount + followersText);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold from spreading to text inserted at either
            // edge of the span.
            followersString.setSpan(new StyleSpan(Typeface.BOLD), 0, followerCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mFollowersButton.setText(followersString);

            /*
            * Setting Picture
            */
            String pictureUrl = MediaHelper.getImageUrl(mTeamHeaderInfo.TeamBanner, MediaHelper.ImageWidth.FullScreen);
            // A null URL, meaning no usable banner, leaves the top image as the layout drew it.
            if (pictureUrl != null) {
                // On a reload with the same banner URL nothing happens, so the loaded image is not
                // fetched again. A different URL cancels the old request before the new one
                // starts, so a late reply cannot overwrite the new image.
                if (mImageContainer != null) {
                    if (!mImageContainer.getRequestUrl().equals(pictureUrl)) {
                        mImageContainer.cancelRequest();
                        // While the full banner downloads, the small base64 preview held in the
                        // team data is decoded and shown at once.
                        if (mTeamHeaderInfo.TeamBanner.PictureMiniBase64 != null) {
                            mTopImage.setImageBitmap(MediaHelper.base64ToBitmap(mTeamHeaderInfo.TeamBanner.PictureMiniBase64));
                        }
                        mImageContainer = mImageLoader.get(pictureUrl, ImageLoader.getImageListener(mTopImage, R.drawable.logo_placeholder, R.drawable.logo_error));
                    }
                } else {
                    mImageContainer = mImageLoader.get(pictureUrl, ImageLoader.getImageListener(mTopImage, R.drawable.logo_placeholder, R.drawable.logo_error));
                }
            }

            // The club logo is loaded whenever a URL exists; an empty or null URL leaves the logo
            // view as it was.
            if (!TextUtils.isEmpty(mTeamHeaderInfo.ClubLogoURL)) {
                mTeamLogoimage.setVisibility(View.VISIBLE);
                mImageLoader.get(mTeamHeaderInfo.ClubLogoURL, ImageLoader.getImageListener(mTeamLogoimage, R.drawable.team_logo_placeholder, R.drawable.logo_error));
            }

            // Non-admins never get the edit-logo label or the add-banner prompt.
            if (!mMemberIsTeamAdmin) {
                mEditTeamLogo.setVisibility(View.GONE);
                mTopImageText.setVisibility(View.GONE);
            } else {
                // The edit label shows only while the club still uses the default logo, found by
                // comparing the URL with the default_club_logo_url string resource.
                if (getString(R.string.default_club_logo_url).equals(mTeamHeaderInfo.ClubLogoURL)) {
                    mEditTeamLogo.setVisibility(View.VISIBLE);
                } else {
                    mEditTeamLogo.setVisibility(View.GONE);
                }

                // A missing banner or a banner with PictureID 0 counts as no banner. The listener
                // set here opens the picker at once, but setupClickListener later in this method
                // replaces it with the permission-checked setTeamPhoto, and a view keeps only its
                // last click listener.
                if (mTeamHeaderInfo.TeamBanner == null || mTeamHeaderInfo.TeamBanner.PictureID == 0) {
                    mTopImageText.setVisibility(View.VISIBLE);
                    mTopImageContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mTeamPictureUri = MediaHelper.getNewImageUri(activity.getContentResolver());
                            Intent intent = MediaHelper.createShowImagePickerIntent(mTeamPictureUri);
                            startActivityForResult(intent, 4342);
                        }
                    });
                } else {
                    mTopImageText.setVisibility(View.GONE);
                }
            }

            // Members with a role get the invite button and the post toolbar; others get the
            // follow button and no toolbar.
            if (mTeamHeaderInfo.MemberTeamRoleID > 0) {
                mInviteButton.setVisibility(View.VISIBLE);
                mPostToolbar.show();
            } else {
                mPostToolbar.hide();
                mFollowButton.setVisibility(View.VISIBLE);
            }

            // Attached after the view states above, because several listeners depend on the same
            // admin and logo conditions.
            setupClickListener();

            // Rebuilds the options menu so that onCreateOptionsMenu sees the current admin flag
            // after a reload.
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Asks for photo permissions and then opens an image picker that writes to a new Uri. The
     * picker includes a camera option only if photo permissions are held at that moment. The
     * result comes back as request code 4343, which starts the logo crop.
     */
    public void setClubLogo() {
        final Runnable pickImageAction = new Runnable() {
            @Override
            public void run() {
                mClubLogoUri = MediaHelper.getNewImageUri(getActivity().getContentResolver());
                // A new target Uri is created on every run, so a repeated tap leaves the earlier
                // one unused.
                Intent intent = MediaHelper.createShowImagePickerIntent(mClubLogoUri, PermissionHelper.getInstance().hasPhotoPermissions(getActivity()));
                startActivityForResult(intent, 4343);
            }
        };
        PermissionHelper.getInstance().requestPermissions(getActivity(), PermissionHelper.getInstance().getPhotoPermissions(), pickImageAction, new String[]{android.Manifest.permission.CAMERA});
    }

    /**
     * Scrolls to the top and flashes the banner overlay with the invite button animation; the end
     * callback does nothing, so no picker opens from here.
     */
    public void highLightTeamPhotoThenSet() {
        scrollToTop();
        if (mTopImageOverlay != null) {
            new AnimationHelper(getContext()).highlightAnimation(mTopImageOverlay, new AnimationHelper.AnimationCallback() {
                @Override
                public void animationEnded() {
                }
            }, R.drawable.animation_invite_button);
        }
    }

    /**
     * Same flow as setClubLogo, but for the team banner: the result arrives as request code 4342,
     * which starts a crop at a 32:17 aspect ratio.
     */
    public void setTeamPhoto() {
        final Runnable pickImageAction = new Runnable() {
            @Override
            public void run() {
                mTeamPictureUri = MediaHelper.getNewImageUri(getActivity().getContentResolver());
                Intent intent = MediaHelper.createShowImagePickerIntent(mTeamPictureUri, PermissionHelper.getInstance().hasPhotoPermissions(getActivity()));
                startActivityForResult(intent, 4342);
            }
        };
        PermissionHelper.getInstance().requestPermissions(getActivity(), PermissionHelper.getInstance().getPhotoPermissions(), pickImageAction, new String[]{android.Manifest.permission.CAMERA});
    }

    /**
     * Wires the header buttons from the current team data, replacing earlier listeners, since each
     * call sets new ones. It does nothing if the fragment is detached.
     */
    private void setupClickListener() {
        if (getActivity() != null) {
            // The banner becomes a picker only for admins of a team without a banner; otherwise
            // any listener left from an earlier load stays in place.
            if (mMemberIsTeamAdmin && (mTeamHeaderInfo.TeamBanner == null || mTeamHeaderInfo.TeamBanner.PictureID == 0)) {
                mTopImageContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setTeamPhoto();
                    }
                });
            }
            // An admin whose club still has the default logo can tap the logo image to set one. In
            // every other case, tapping the round logo opens the club page and is tracked.
            if (mMemberIsTeamAdmin && getString(R.string.default_club_logo_url).equals(mTeamHeaderInfo.ClubLogoURL)) {
                mTeamLogoimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClubLogo();
                    }
                });
            } else {
                mCircleTeamLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ClubActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("CLUB_ID", mTeamHeaderInfo.ClubID);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        getTracker().clickedAClubLogoOnATeamPage();
                    }
                });
            }

            // The followers count opens subview 2; onCreateView also clicks this in code for start
            // tab 9000.
            mFollowersButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), TeamSubViewActivity.class);
                    intent.putExtra("TEAM_SUBVIEW", 2);
                    intent.putExtra("TEAM", mTeamHeaderInfo);
                    startActivityForResult(intent, 9543);
                }
            });

            // Sends the header info held in mInitTeamAdmin, which initTeamAdminResponseListener
            // keeps equal to mTeamHeaderInfo.
            mInviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logButtonTapped("invite");
                    Intent intent = new Intent(getActivity(), TeamConnectRoleFinishedActivity.class);
                    intent.putExtra("FROM", "Team page");
                    intent.putExtra("TEAM", mInitTeamAdmin.TeamHeaderInfo);
                    intent.putExtra("FROM_TEAM_PAGE", true);
                    startActivity(intent);
                }
            });

            // Only a viewer with no role gets a follow action, which goes through role selection
            // (request code 8).
            if (mTeamHeaderInfo.MemberTeamRoleID == 0) {
                mFollowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        logButtonTapped("follow");
                        addTeamRole();
                    }
                });
            }
        }
    }

    /**
     * Records a video with CameraActivity, up to 60 seconds at max quality, into a new Uri
     * (request code 999). Without video permissions it requests them and retries itself from the
     * runnable. Without a camera it only shows a toast.
     */
    private void addVideo() {
        final Activity activity = getActivity();
        if (activity != null) {
            // The camera check comes first, so a device without one never reaches the permission
            // request.
            if (AndroidHelper.hasCamera(getActivity())) {
                if (PermissionHelper.getInstance().hasVideoPermissions(getActivity())) {
                    mVideoUri = MediaHelper.getNewVideoUri(activity.getContentResolver());
                    Intent intent = new Intent(activity, CameraActivity.class);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mVideoUri);
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // 1 = Max quality
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60); // max 60 seconds
                    startActivityForResult(intent, 999);
                } else {
                    // The runnable calls addVideo again, so the permission check is repeated
                    // before recording starts.
                    final Runnable pickVideoAction = new Runnable() {
                        @Override
                        public void run() {
                            addVideo();
                        }
                    };
                    PermissionHelper.getInstance().requestPermissions(getActivity(), PermissionHelper.getInstance().getVideoPermissions(), pickVideoAction);
                }
            } else {
                Toast.makeText(activity, R.string.no_camera, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Restores each pending media Uri saved by onSaveInstanceState. Only keys that were written
     * are read back, so missing ones keep their field null. This lets a result that arrives after
     * recreation still find its capture, crop or fallback Uri.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("pictureUri")) {
                mPictureUri = Uri.parse(savedInstanceState.getString("pictureUri"));
            }
            if (savedInstanceState.containsKey("existingPictureUri")) {
                mExistingPictureUri = Uri.parse(savedInstanceState.getString("existingPictureUri"));
            }
            if (savedInstanceState.containsKey("croppedUri")) {
                mCroppedUri = Uri.parse(savedInstanceState.getString("croppedUri"));
            }
            if (savedInstanceState.containsKey("videoUri")) {
                mVideoUri = Uri.parse(savedInstanceState.getString("videoUri"));
            }
            if (savedInstanceState.containsKey("clubLogoUri")) {
                mClubLogoUri = Uri.parse(savedInstanceState.getString("clubLogoUri"));
            }
            if (savedInstanceState.containsKey("existingClubLogoUri")) {
                mExistingClubLogoUri = Uri.parse(savedInstanceState.getString("existingClubLogoUri"));
            }
            if (savedInstanceState.containsKey("croppedClubLogoUri")) {
                mCroppedClubLogoUri = Uri.parse(savedInstanceState.getString("croppedClubLogoUri"));
            }
            if (savedInstanceState.containsKey("teamPictureUri")) {
                mTeamPictureUri = Uri.parse(savedInstanceState.getString("teamPictureUri"));
            }
            if (savedInstanceState.containsKey("existingTeamPictureUri")) {
                mExistingTeamPictureUri = Uri.parse(savedInstanceState.getString("existingTeamPictureUri"));
            }
            if (savedInstanceState.containsKey("croppedTeamUri")) {
                mCroppedTeamUri = Uri.parse(savedInstanceState.getString("croppedTeamUri"));
            }
        }
    }

    /**
     * Saves every non-null pending media Uri as a string so that a picker, camera or crop chain
     * can be finished after the fragment is recreated. The keys must match those read in
     * onActivityCreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPictureUri != null) {
            outState.putString("pictureUri", mPictureUri.toString());
        }
        if (mExistingPictureUri != null) {
            outState.putString("existingPictureUri", mExistingPictureUri.toString());
        }
        if (mCroppedUri != null) {
            outState.putString("croppedUri", mCroppedUri.toString());
        }
        if (mVideoUri != null) {
            outState.putString("videoUri", mVideoUri.toString());
        }
        if (mClubLogoUri != null) {
            outState.putString("clubLogoUri", mClubLogoUri.toString());
        }
        if (mExistingClubLogoUri != null) {
            outState.putString("existingClubLogoUri", mExistingClubLogoUri.toString());
        }
        if (mCroppedClubLogoUri != null) {
            outState.putString("croppedClubLogoUri", mCroppedClubLogoUri.toString());
        }
        if (mTeamPictureUri != null) {
            outState.putString("teamPictureUri", mTeamPictureUri.toString());
        }
        if (mExistingTeamPictureUri != null) {
            outState.putString("existingTeamPictureUri", mExistingTeamPictureUri.toString());
        }
        if (mCroppedTeamUri != null) {
            outState.putString("croppedTeamUri", mCroppedTeamUri.toString());
        }
    }

    /**
     * Routes each returned screen by request code. It first splits on OK and CANCELED; other
     * result codes are ignored. In the photo chains, a picker result (4343, 1338, 4342) starts a
     * crop (443, 1339, 442), and a cancelled crop falls back to the uncropped image. Uploads go
     * through MediaAssetInfoActivity and come back as 501. Codes not listed here on OK go to the
     * superclass; when cancelled they are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final Activity activity = getActivity();
        if (activity != null) {
            // Nothing is handled without an attached activity, because every branch needs its
            // content resolver or window.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    // Subviews may change notification settings and may ask for a full reload
                    // through TEAM_NEEDS_REFRESH.
                    case 9543:
                        updateTeamNotificationsIcon(data);
                        if (data != null && data.getBooleanExtra("TEAM_NEEDS_REFRESH", false)) {
                            getInitialData();
                        }
                        break;
                    case 4589:
                        updateTeamNotificationsIcon(data);
                        break;
                    // Codes 9601 to 9607 come back from the team action screens started in
                    // handleTeamActionClick. Only the action list is fetched again and redrawn; a
                    // fetch error is ignored.
                    case 9604:
                    case 9605:
                    case 9601:
                    case 9603:
                    case 9602:
                    case 9606:
                    case 9607:
                        mDataManager.initTeamAdminVC(mTeamHeaderInfo.TeamID, new ResponseListener<InitTeamAdmin>() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }

                            @Override
                            public void onResponse(InitTeamAdmin response) {
                                setTeamActions(response);
                                reloadTeamActions();
                            }
                        });
                        break;
                    // Return from the post editor: reloads the feed without a full team reload.
                    case 2141:
                        refreshData(false);
                        break;
                    // Return from role selection: the viewer's role may have changed, so all team
                    // data is fetched again.
                    case 8:
                        getInitialData();
                        break;
                    // Return from MediaAssetInfoActivity with the asset ID, description, sharing
                    // choices and type. The matching save call is made, and its listener later
                    // shares and refreshes.
                    case 501:
                        String uploadAssetId = data.getStringExtra("ASSET_ID");
                        mAssetDescription = data.getStringExtra("DESCRIPTION");
                        mSocialMedias = (SocialMedias) data.getSerializableExtra("SOCIAL_MEDIAS");
                        mType = (MediaAssetInfoActivity.Type) data.getSerializableExtra("TYPE");
                        // 1 = public access, 2 = members only
                        int accessLevelId = (data.getBooleanExtra("PUBLIC_POST", true) ? 1 : 2);
                        // A missing TEAM_ID gives -1, which is passed on as it is. An unknown or
                        // missing type means nothing is saved.
                        long teamId = data.getLongExtra("TEAM_ID", -1);
                        if (mType != null) {
                            switch (mType) {
                                case Video: {
                                    MediaUploadManager.saveVideoMediaAssetInfo(uploadAssetId, mAssetDescription, 0, teamId, accessLevelId, mSocialMedias, mUpdatedVideoAssetInformationResponseListener);
                                    break;
                                }
                                case Picture: {
                                    MediaUploadManager.savePictureMediaAssetInfo(uploadAssetId, mAssetDescription, 0, teamId, accessLevelId, mSocialMedias, mUpdatedPictureAssetInformationResponseListener);
                                    break;
                                }
                            }
                        }
                        break;
                    // Club logo picked. A fresh crop target is created. The helper returns the
                    // crop intent together with the source Uri it settled on.
                    case 4343: {
                        mCroppedClubLogoUri = MediaHelper.getNewImageUri(activity.getContentResolver());
                        Pair<Intent, Uri> result = MediaHelper.handleImagePickerIntentResultGetCropIntent(mClubLogoUri, mCroppedClubLogoUri, data);
                        Uri rotatedClubLogoUri = result.second;
                        // This is a reference comparison. If the helper returned a different Uri
                        // object than the picker target, the target file is deleted and the
                        // returned Uri is kept as the fallback for a cancelled crop.
                        if (rotatedClubLogoUri != mClubLogoUri) {
                            if (mClubLogoUri != null) {
                                activity.getContentResolver().delete(mClubLogoUri, null, null);
                                mClubLogoUri = null;
                            }
                            mExistingClubLogoUri = rotatedClubLogoUri;
                        }
                        // The crop result arrives as request code 443.
                        startActivityForResult(result.first, 443);
                        break;
                    }
                    // Logo crop finished. The temporary picker file is deleted and every logo Uri
                    // field is cleared before processing, so a later result cannot reuse them.
                    case 443: {
                        // Adds FLAG_FORCE_NOT_FULLSCREEN to the host window whenever a crop step
                        // returns, whether it succeeded or was cancelled.
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        if (mClubLogoUri != null) {
                            activity.getContentResolver().delete(mClubLogoUri, null, null);
                        }
                        // The crop Uri is copied to a local first, because the fields are cleared
                        // on the next lines.
                        Uri croppedClubLogoUri = mCroppedClubLogoUri;
                        mClubLogoUri = null;
                        mCroppedClubLogoUri = null;
                        mExistingClubLogoUri = null;
                        // A file path is needed only for the EXIF read; if none can be resolved,
                        // the bitmap is used without straightening.
                        String uriPath = AndroidHelper.getPath(activity, croppedClubLogoUri);
                        // Decodes within 400x400 bounds, resizes to 300 for display and
                        // straightens by EXIF. hasNewLogo displays the processed bitmap but
                        // uploads mNewLogo.
                        mNewLogo = UploadAssetPathHelper.getBitmapFromAssetPath(activity, croppedClubLogoUri, 400, 400);
                        Bitmap possieblyStraightLogo = MediaHelper.resizeBitmap(mNewLogo, 300);
                        if (uriPath != null) {
                            possieblyStraightLogo = MediaHelper.straightenBitmapBasedOnExif(possieblyStraightLogo, uriPath);
                        }
                        hasNewLogo(possieblyStraightLogo);
                        break;
                    }
                    // Camera photo taken: it is tracked and then uploaded straight from the
                    // capture Uri with no crop step. The Uri is cleared afterwards so it is not
                    // deleted or reused later.
                    case 1337: {
                        getTracker().photoPosted("Camera", "Main feed");
                        getTracker().teamFeedContentPosted();
                        uploadImage(mPictureUri);
                        mPictureUri = null;
                        break;
                    }
                    // Gallery photo chosen: it is tracked and then passed through the same crop
                    // setup as the logo. The crop result arrives as 1339.
                    case 1338: {
                        getTracker().photoPosted("Photo album", "Main feed");
                        getTracker().teamFeedContentPosted();
                        // Uses getActivity() rather than the local activity, which refers to the
                        // same object at this point.
                        mCroppedUri = MediaHelper.getNewImageUri(getActivity().getContentResolver());
                        Pair<Intent, Uri> result = MediaHelper.handleImagePickerIntentResultGetCropIntent(mPictureUri, mCroppedUri, data);
                        Uri rotatedPictureUri = result.second;
                        if (rotatedPictureUri != mPictureUri) {
                            if (mPictureUri != null) {
                                activity.getContentResolver().delete(mPictureUri, null, null);
                            }
                            mExistingPictureUri = rotatedPictureUri;
                        }
                        // Unlike the logo and banner branches, mPictureUri is deleted here but not
                        // cleared, so the 1339 step may try to delete it again.
                        startActivityForResult(result.first, 1339);
                        break;
                    }
                    // Recorded video. CameraActivity may report its own file Uri in "uri-data",
                    // which then replaces the Uri this fragment created.
                    case 999: {
                        getTracker().videoPosted("Camera", "Main feed");
                        getTracker().teamFeedContentPosted();
                        if (data != null && data.hasExtra("uri-data")) {
                            mVideoUri = Uri.parse(data.getStringExtra("uri-data"));
                        }
                        if (mVideoUri != null) {
                            uploadVideo(mVideoUri);
                            mType = MediaAssetInfoActivity.Type.Video;
                        }
                        break;
                    }
                    // Gallery video: the picked Uri comes from the result intent and is uploaded
                    // directly.
                    case 1000: {
                        getTracker().videoPosted("Photo album", "Main feed");
                        getTracker().teamFeedContentPosted();
                        uploadVideo(data.getData());
                        break;
                    }
                    // Feed photo crop finished: the picker file is deleted, the cropped image is
                    // uploaded, and all three photo Uri fields are cleared.
                    case 1339: {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        if (mPictureUri != null) {
                            activity.getContentResolver().delete(mPictureUri, null, null);
                        }
                        // uploadImage reads the file at once to build a preview, so the cropped
                        // file must still exist at this point.
                        uploadImage(mCroppedUri);
                        mPictureUri = null;
                        mCroppedUri = null;
                        mExistingPictureUri = null;
                        break;
                    }
                    // Banner picked: same Uri handling as the logo branch, but the crop intent is
                    // given a 32:17 aspect ratio (about 1.88 wide per 1 high) to match the wide
                    // banner.
                    case 4342: {
                        mCroppedTeamUri = MediaHelper.getNewImageUri(activity.getContentResolver());
                        Pair<Intent, Uri> result = MediaHelper.handleImagePickerIntentResultGetCropIntent(mTeamPictureUri, mCroppedTeamUri, data);
                        Uri rotatedPictureUri = result.second;
                        if (rotatedPictureUri != mTeamPictureUri) {
                            if (mTeamPictureUri != null) {
                                activity.getContentResolver().delete(mTeamPictureUri, null, null);
                                mTeamPictureUri = null;
                            }
                            mExistingTeamPictureUri = rotatedPictureUri;
                        }
                        // These extras are added to the helper's crop intent before it starts; the
                        // crop result arrives as 442.
                        result.first.putExtra("aspectX", 32);
                        result.first.putExtra("aspectY", 17);
                        startActivityForResult(result.first, 442);
                        break;
                    }
                    // Banner crop finished. It decodes within 1280x800 bounds, resizes to 800 and
                    // straightens by EXIF. hasNewImage shows that copy, while the upload encodes
                    // mNewPicture.
                    case 442: {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        if (mTeamPictureUri != null) {
                            activity.getContentResolver().delete(mTeamPictureUri, null, null);
                        }
                        Uri croppedTeamUri = mCroppedTeamUri;
                        mTeamPictureUri = null;
                        mCroppedTeamUri = null;
                        mExistingTeamPictureUri = null;
                        String uriPath = AndroidHelper.getPath(activity, croppedTeamUri);
                        mNewPicture = UploadAssetPathHelper.getBitmapFromAssetPath(activity, croppedTeamUri, 1280, 800);
                        Bitmap possieblyStraightPictureUri = MediaHelper.resizeBitmap(mNewPicture, 800);
                        if (uriPath != null) {
                            possieblyStraightPictureUri = MediaHelper.straightenBitmapBasedOnExif(possieblyStraightPictureUri, uriPath);
                        }
                        // Sends the new banner to the server and shows it in the top image right
                        // away.
                        hasNewImage(possieblyStraightPictureUri);
                        break;
                    }
                    // Codes this fragment does not own, such as feed actions from the superclass,
                    // are passed up.
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel, each temporary file this fragment created for the step is deleted. A
                // cancelled crop still completes with the uncropped image rather than dropping the
                // user's pick.
                switch (requestCode) {
                    // Recording was cancelled, so the empty video target created in addVideo is
                    // removed.
                    case 999: {
                        if (mVideoUri != null) {
                            activity.getContentResolver().delete(mVideoUri, null, null);
                        }
                        break;
                    }
                    case 1337: {
                        if (mPictureUri != null) {
                            activity.getContentResolver().delete(mPictureUri, null, null);
                        }
                        break;
                    }
                    case 1338: {
                        if (mPictureUri != null) {
                            activity.getContentResolver().delete(mPictureUri, null, null);
                        }
                        break;
                    }
                    // Feed photo crop cancelled: the unused crop target is deleted, and the photo
                    // the helper returned, or else the picker target, is uploaded uncropped.
                    case 1339: {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        if (mCroppedUri != null) {
                            activity.getContentResolver().delete(mCroppedUri, null, null);
                        }
                        // Prefers the Uri the picker helper returned, because the original target
                        // may already have been deleted in the 1338 branch.
                        Uri pictureUri = (mExistingPictureUri != null) ? mExistingPictureUri : mPictureUri;
                        mType = MediaAssetInfoActivity.Type.Picture;
                        uploadImage(pictureUri);
                        mPictureUri = null;
                        mCroppedUri = null;
                        mExistingPictureUri = null;
                        break;
                    }
                    // Logo picker cancelled: its target file is deleted and the field cleared, so
                    // no crop follows.
                    case 4343: {
                        if (mClubLogoUri != null) {
                            activity.getContentResolver().delete(mClubLogoUri, null, null);
                            mClubLogoUri = null;
                        }
                        break;
                    }
                    // Logo crop cancelled: same processing as the 443 OK branch, but from the
                    // uncropped source, the helper's returned Uri or else the picker target.
                    case 443: {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        if (mCroppedClubLogoUri != null) {
                            activity.getContentResolver().delete(mCroppedClubLogoUri, null, null);
                        }
                        // After the 4343 branch cleared mClubLogoUri, the fallback can only be
                        // mExistingClubLogoUri. If both are null, a null Uri is decoded.
                        Uri logoUri = (mExistingClubLogoUri != null) ? mExistingClubLogoUri : mClubLogoUri;
                        mClubLogoUri = null;
                        mCroppedClubLogoUri = null;
                        mExistingClubLogoUri = null;
                        String path = AndroidHelper.getPath(activity, logoUri);
                        mNewLogo = UploadAssetPathHelper.getBitmapFromAssetPath(activity, logoUri, 400, 400);
                        Bitmap possieblyStraightLogo = MediaHelper.resizeBitmap(mNewLogo, 300);
                        if (path != null) {
                            possieblyStraightLogo = MediaHelper.straightenBitmapBasedOnExif(possieblyStraightLogo, path);
                        }
                        hasNewLogo(possieblyStraightLogo);
                        break;
                    }
                    // Banner picker cancelled: only the target file is removed.
                    case 4342: {
                        if (mTeamPictureUri != null) {
                            activity.getContentResolver().delete(mTeamPictureUri, null, null);
                            mTeamPictureUri = null;
                        }
                        break;
                    }
                    // Banner crop cancelled: the uncropped source is processed and uploaded the
                    // same way as a finished crop.
                    case 442: {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        if (mCroppedTeamUri != null) {
                            activity.getContentResolver().delete(mCroppedTeamUri, null, null);
                        }
                        Uri croppedTeamUri = (mExistingTeamPictureUri != null) ? mExistingTeamPictureUri : mTeamPictureUri;
                        mTeamPictureUri = null;
                        mCroppedTeamUri = null;
                        mExistingTeamPictureUri = null;
                        String uriPath = AndroidHelper.getPath(activity, croppedTeamUri);
                        mNewPicture = UploadAssetPathHelper.getBitmapFromAssetPath(activity, croppedTeamUri, 1280, 800);
                        Bitmap possieblyStraightPictureUri = MediaHelper.resizeBitmap(mNewPicture, 800);
                        if (uriPath != null) {
                            possieblyStraightPictureUri = MediaHelper.straightenBitmapBasedOnExif(possieblyStraightPictureUri, uriPath);
                        }
                        hasNewImage(possieblyStraightPictureUri);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reads the team notification settings list a subview returns. An empty list means team push
     * is now off, and a non-empty list means on. The bell is then redrawn from the member's
     * current app push state. A missing intent or missing extra leaves everything unchanged.
     */
    private void updateTeamNotificationsIcon(Intent data) {
        if (data == null) {
            return;
        }
        // Only the list's size is read, so its element type is not needed and stays a wildcard.
        List<?> teamNotificationSettings = (List<?>) data.getSerializableExtra("TEAM_NOTIFICATIONS");
        if (teamNotificationSettings != null) {
            if (teamNotificationSettings.size() == 0) {
                mTeamHeaderInfo.IsPushNotificationsActivatedForTeam = false;
                initNotificationsButton(getMember().HasActivatedPushNotifications, mTeamHeaderInfo.IsPushNotificationsActivatedForTeam);
            } else {
                mTeamHeaderInfo.IsPushNotificationsActivatedForTeam = true;
                initNotificationsButton(getMember().HasActivatedPushNotifications, mTeamHeaderInfo.IsPushNotificationsActivatedForTeam);
            }
        }
    }

    /**
     * Shows a blocking progress dialog and fetches all team data again.
     * initTeamAdminResponseListener dismisses the dialog and reruns reloadData.
     */
    private void getInitialData() {
        mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.please_wait), true);
        mDataManager.initTeamAdminVC(mTeamHeaderInfo.TeamID, initTeamAdminResponseListener);
    }

    /**
     * Shows the processed banner at once and uploads mNewPicture as base64 for this team's ID. A
     * failure shows the default error, but the new image stays on screen.
     */
    private void hasNewImage(final Bitmap bitmap) {
        mTopImage.setImageBitmap(bitmap);
        PictureBase64Parameters params = new PictureBase64Parameters();
        params.Id = mTeamHeaderInfo.TeamID;
        // If encoding fails, getNewPictureBase64String returns null, and the request is sent with
        // a null picture.
        params.PictureBase64 = getNewPictureBase64String(mNewPicture);
        mDataManager.updateBanner(params, new ResponseListener<Boolean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.defaultDataFetchFailed(TeamStartFragment.this, error);
            }

            @Override
            public void onResponse(Boolean response) {
                //Yay. Banner updated.
            }
        });
    }

    /**
     * Shows the new club logo, hides the edit label, and removes the logo's click listener so the
     * picker cannot be opened again. Then it uploads mNewLogo for the club's ID, not the team's.
     */
    private void hasNewLogo(final Bitmap bitmap) {
        mEditTeamLogo.setVisibility(View.GONE);
        mTeamLogoimage.setOnClickListener(null);
        mTeamLogoimage.setImageBitmap(bitmap);
        PictureBase64Parameters params = new PictureBase64Parameters();
        params.Id = mTeamHeaderInfo.ClubID;
        params.PictureBase64 = getNewPictureBase64String(mNewLogo);
        mDataManager.updateLogo(params, new ResponseListener<Boolean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.defaultDataFetchFailed(TeamStartFragment.this, error);
            }

            @Override
            public void onResponse(Boolean response) {
                //Yay. Logo updated.
            }
        });
    }

    /**
     * Encodes a bitmap as JPEG at quality 100 and returns it as base64. Base64.DEFAULT wraps
     * lines, so the result contains line breaks. Any exception, including a null bitmap, gives
     * null.
     */
    private String getNewPictureBase64String(Bitmap bitmap) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            stream.flush();
            stream.close();
            return Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Queues a picture for upload and shows a placeholder feed item for it. It then opens
     * MediaAssetInfoActivity with request code 501 so the user can add a description and sharing
     * choices. Those details are saved against the returned upload asset ID when that screen
     * returns.
     */
    private void uploadImage(Uri pictureUri) {
        Picture picture = new Picture();
        picture.TeamID = mTeamHeaderInfo.TeamID;
        MagazineBaseFragment.MediaResponseListener pictureResponseListener = new MagazineBaseFragment.MediaResponseListener();
        // The upload queue returns the ID that ties together the listener, the placeholder item
        // and the info screen.
        String uploadAssetId = MediaUploadManager.addPictureAssetToUploadQueue(picture, pictureUri, pictureResponseListener);
        pictureResponseListener.setMediaType(MediaAssetInfoActivity.Type.Picture);
        pictureResponseListener.setUploadAssetID(uploadAssetId);
        // The flag is written only if this asset ID has no entry yet; pictures store true and
        // videos store false.
        if (!ZenberelApplication.UploadAssets.containsKey(uploadAssetId)) {
            ZenberelApplication.UploadAssets.put(uploadAssetId, true);
        }
        // Keeps the listener referenced for the fragment's lifetime while the upload runs.
        addResponseListenerToKeepAliveList(pictureResponseListener);
        // Decodes within 400x250 bounds for the placeholder preview, then straightens it by the
        // file's EXIF orientation.
        final Bitmap pictureItemImage = UploadAssetPathHelper.getBitmapFromAssetPath(getActivity(), pictureUri, 400, 250);
        Bitmap straightenedPictureItemImage = MediaHelper.straightenBitmapBasedOnExif(pictureItemImage, AndroidHelper.getPath(getActivity(), pictureUri));
        addUploadingFeedItem(MediaAssetInfoActivity.Type.Picture, straightenedPictureItemImage, uploadAssetId, true);

        Intent videoPictureIntent = new Intent(getActivity(), MediaAssetInfoActivity.class);
        MediaAssetInfoActivity.addEditIntentForTeamFeedParameters(videoPictureIntent, uploadAssetId, mTeamHeaderInfo, MediaAssetInfoActivity.Type.Picture, pictureUri.toString());
        startActivityForResult(videoPictureIntent, 501);

        // Redraws the list so that the new placeholder item appears.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Queues a video for upload with a base64 thumbnail and shows a placeholder item. It opens
     * MediaAssetInfoActivity (request code 501) and asks the media scanner to index the file. If
     * the Uri cannot be resolved to a file path, only a toast is shown and nothing is queued.
     */
    private void uploadVideo(Uri data) {
        Video video = new Video();
        video.TeamID = mTeamHeaderInfo.TeamID;
        video.UploadMemberID = getMember().MemberID;
        String dataString = AndroidHelper.getPath(getActivity(), data);
        if (dataString == null) {
            Toast.makeText(getActivity(), R.string.video_file_not_found, Toast.LENGTH_LONG).show();
        } else {
            // Builds the thumbnail from the file path on the calling thread.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(dataString, MediaStore.Images.Thumbnails.MINI_KIND); // TODO, move to background thread.
            if (bitmap != null) {
                // An encoding failure is swallowed, so the video is still queued, just without
                // ThumbnailBase64.
                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    stream.flush();
                    stream.close();
                    String base64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    video.ThumbnailBase64 = base64;
                } catch (Exception ex) {
                }
            }
            video.InsertMemberID = getMember().MemberID;
            video.UpdateMemberID = getMember().MemberID;

            MagazineBaseFragment.MediaResponseListener videoResponseListener = new MagazineBaseFragment.MediaResponseListener();
            // Uploads are queued by file path rather than Uri, which is why a path that cannot be
            // resolved stops the whole method.
            String uploadAssetId = MediaUploadManager.addVideoAssetToUploadQueue(video, dataString, videoResponseListener);
            if (!ZenberelApplication.UploadAssets.containsKey(uploadAssetId)) {
                ZenberelApplication.UploadAssets.put(uploadAssetId, false);
            }
            videoResponseListener.setMediaType(MediaAssetInfoActivity.Type.Video);
            videoResponseListener.setUploadAssetID(uploadAssetId);
            addResponseListenerToKeepAliveList(videoResponseListener);

            // The placeholder may receive a null bitmap when no thumbnail could be made.
            addUploadingFeedItem(MediaAssetInfoActivity.Type.Video, bitmap, uploadAssetId, true);

            Intent videoPictureIntent = new Intent(getActivity(), MediaAssetInfoActivity.class);
            MediaAssetInfoActivity.addEditIntentForTeamFeedParameters(videoPictureIntent, uploadAssetId, mTeamHeaderInfo, MediaAssetInfoActivity.Type.Video, dataString);

            startActivityForResult(videoPictureIntent, 501);

            // Adds the file to the platform media index so other apps can find it; the callback
            // only logs the result.
            MediaScannerConnection.scanFile(getActivity(), new String[]{dataString}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                }
            });

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Public entry point for reloading the feed without a full team data reload.
     */
    public void refresh() {
        refreshData(false);
    }

    private void addResponseListenerToKeepAliveList(ResponseListener<?> listener) {
        mKeepAliveResponseListener.add(listener);
    }

    /**
     * Handles a full team data reload. On success it dismisses the dialog, replaces the team data,
     * header info and admin flag, and redraws the header. The team action list is not re-read
     * here. On error it shows the default failure and dismisses the dialog.
     */
    private final ResponseListener<InitTeamAdmin> initTeamAdminResponseListener = new ResponseListener<InitTeamAdmin>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(TeamStartFragment.this, error);
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(InitTeamAdmin response) {
            mProgressDialog.dismiss();
            // Replaced before reloadData runs, because reloadData reads the follower count and
            // banner flag from mInitTeamAdmin.
            mInitTeamAdmin = response;
            mTeamHeaderInfo = response.TeamHeaderInfo;
            mMemberIsTeamAdmin = response.TeamHeaderInfo.MemberIsTeamAdministrator;
            reloadData();
        }
    };

    /**
     * Runs after a picture's description and sharing choices are saved. It starts sharing to the
     * chosen social media with the values kept from the 501 result, then refreshes the feed.
     */
    private final ResponseListener<PictureInfo> mUpdatedPictureAssetInformationResponseListener = new ResponseListener<PictureInfo>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(TeamStartFragment.this, error);
        }

        @Override
        public void onResponse(PictureInfo response) {
            // A new sharing helper is built per response and given the fragment's image loader.
            DirectSharingHelper directSharingHelper = new DirectSharingHelper(mDataManager, mImageLoader, getZenberelApplication());
            directSharingHelper.getSocialMediaObjectForSlowShare(mType, mAssetDescription, response.UploadAssetID, mSocialMedias, response.SocialEntityID);
            refreshData(false);
        }
    };

    /**
     * Video version of the listener above: same sharing step and feed refresh, keyed by the
     * video's upload asset ID.
     */
    private final ResponseListener<VideoInfo> mUpdatedVideoAssetInformationResponseListener = new ResponseListener<VideoInfo>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(TeamStartFragment.this, error);
        }

        @Override
        public void onResponse(VideoInfo response) {
            DirectSharingHelper directSharingHelper = new DirectSharingHelper(mDataManager, mImageLoader, getZenberelApplication());
            directSharingHelper.getSocialMediaObjectForSlowShare(mType, mAssetDescription, response.UploadAssetID, mSocialMedias, response.SocialEntityID);
            refreshData(false);
        }
    };

    /**
     * Feed hook that requests the first page of this team's feed items and returns the ongoing
     * request.
     */
    @Override
    protected OngoingRequest getInitialBlurbs(ResponseListener<List<MagazineBlurbType>> responseListener) {
        return mDataManager.initTeamAdminTeamFeed(mTeamHeaderInfo.TeamID, responseListener);
    }

    /**
     * Feed hook for paging: requests further items for this team and member, after the given date
     * and item ID and excluding the listed item IDs.
     */
    @Override
    protected OngoingRequest getMoreBlurbs(Date date, long blurbId, List<Long> blurbIds, ResponseListener<List<MagazineBlurbType>> responseListener) {
        return mDataManager.getBlurbsForTeamFeed(getMember().MemberID, date, mTeamHeaderInfo.TeamID, blurbId, blurbIds, responseListener);
    }

    /**
     * Runs a choice from the photo or video context menu: take a photo, pick one, record a video
     * or pick a video. Each choice is tracked before the flow starts. Items not handled here go to
     * the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // A new helper is created per selection; it holds the current activity for permission
        // checks and content resolver calls.
        TestMedia testMedia = new TestMedia(getActivity());

        switch (item.getItemId()) {
            case R.id.action_take_photo:
                getTracker().postPhoto("Camera", "Main feed");
                testMedia.addPicture();
                return true;
            case R.id.action_choose_photo:
                getTracker().postPhoto("Photo album", "Main feed");
                // Passing false means storage permissions only, no new capture Uri, and a picker
                // without a camera option.
                testMedia.addPhotoFromGallery(false);
                return true;
            case R.id.action_record_video:
                getTracker().postVideo("Camera", "Main feed");
                addVideo();
                return true;
            case R.id.action_choose_video:
                getTracker().postVideo("Photo album", "Main feed");
                testMedia.addVideoFromGallery();
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * The admin menu, which has the edit team action, is added only for admins. reloadData
     * invalidates the menu so this re-runs after a reload changes the flag.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (mMemberIsTeamAdmin) {
            inflater.inflate(R.menu.menu_team_start_admin, menu);
        }
    }

    /**
     * Picks the photo or video menu from the choice set by the plus menu. The choice is then reset
     * to -1, so a context menu opened any other way gets only what the superclass adds.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        Activity activity = getActivity();
        if (activity != null) {
            if (mContextMenuChoice == 2) {
                activity.getMenuInflater().inflate(R.menu.menu_team_start_photo, menu);
            } else if (mContextMenuChoice == 3) {
                activity.getMenuInflater().inflate(R.menu.menu_team_start_video, menu);
            }
            mContextMenuChoice = -1;
        }
    }

    /**
     * Estimates how far the feed has scrolled in pixels from the first visible row, since a
     * ListView does not report a total offset. The formula assumes every row before the first
     * visible one has that row's height. Once the header row is off screen, mTopImageHeight is
     * added for the banner. For example, with the header row visible at top -150 the result is
     * 150.
     */
    private int getScrollY() {
        View c = mListView.getChildAt(0); //this is the first visible row
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int top = c.getTop();
        int headerHeight = 0;
        // Rows before the first visible one are counted at the visible row's height, and the
        // banner height is added only after the header has scrolled past.
        if (firstVisiblePosition >= 1) {
            headerHeight = mTopImageHeight;
        }

        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    /**
     * True once the header title has fully faded in; only the animation listeners change it.
     */
    private boolean titleVisible = false;
    /**
     * Guards against starting a second fade while one is still running; onAnimationStart sets it
     * and onAnimationEnd clears it.
     */
    private boolean animationRunning = false;

    /**
     * Drives the collapsing header on every scroll event. It tints the banner green in step with
     * the scroll, pins the tab strip and moves the banner and logo, fades the header title in or
     * out around the banner height, and fades the round logo.
     */
    private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Every effect below is computed from this one offset, so they stay in step with each
            // other.
            int scrollY = getScrollY();

            // The banner can move up by at most this much before only a strip as tall as the
            // toolbar is left. For example, a 600 px banner and a 240 px header give a margin of
            // 360.
            int margin = mTopImageHeight - mActionBarHeight;
            // The tint alpha grows linearly from 0 to 200 over the margin and then stays at 200.
            // With a margin of 360, a scroll of 180 gives 100.
            float alpha = 0 + 200 * Math.min((float) scrollY / margin, 1);
            // Applies a green tint over the banner, using the alpha computed above.
            mTopImage.setColorFilter(Color.argb((int) alpha, 45, 151, 0));

            setUpYForFadingViews(scrollY, margin);

            animateTeamHeaderContainer(scrollY, margin, mTeamHeaderTextContainer);

            // Receives the header height as its margin, so the logo's fade finishes at twice the
            // toolbar height.
            animateTeamHeaderContainerBackwards(scrollY, mActionBarHeight, mCircleTeamLogo);

        }

        // Sets the logo alpha to 1 - scrollY / (2 * margin), capped at 1. With a margin of 240, a
        // scroll of 120 gives 0.75 and a scroll of 480 gives 0.
        private void animateTeamHeaderContainerBackwards(final int scrollY, int margin, View circleTeamLogo) {
            circleTeamLogo.setAlpha(Math.min(1 - ((float) scrollY) / (margin * 2), 1));
        }

        // Fades the header title in or out when the scroll crosses mActionBarHeight + margin.
        // Because margin is the banner height minus the header height, that threshold equals the
        // banner height. Exactly at the threshold neither fade starts, and a fade already running
        // blocks a new one.
        private void animateTeamHeaderContainer(final int scrollY, int margin, final View viewToAnimate) {
            // Fades in only while hidden, and fades out only while visible, so the same fade is
            // not restarted on repeated scroll events.
            if (!titleVisible && scrollY > mActionBarHeight + margin) {
                // TITLE FADE IN
                if (!animationRunning) {

                    // The view's alpha is set to 1 before the animation, so the title stays
                    // visible once the fade-in ends.
                    viewToAnimate.setAlpha(1);
                    AlphaAnimation animation = new AlphaAnimation(0, 1);
                    animation.setDuration(250);
                    animation.setStartOffset(0);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            animationRunning = true;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            animationRunning = false;
                            // The state flips only when the fade-in ends; scroll events during the
                            // 250 ms fade are ignored by the guard.
                            titleVisible = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    viewToAnimate.startAnimation(animation);
                }
            } else if (titleVisible && scrollY < mActionBarHeight + margin) {
                // TITLE FADE OUT
                if (!animationRunning) {
                    AlphaAnimation animation = new AlphaAnimation(1, 0);
                    animation.setDuration(250);
                    animation.setStartOffset(0);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            animationRunning = true;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            animationRunning = false;
                            titleVisible = false;
                            // The alpha is set to 0 only after the fade-out, because the animation
                            // does not change the view's own alpha and the title would otherwise
                            // reappear.
                            viewToAnimate.setAlpha(0);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    viewToAnimate.startAnimation(animation);
                }
            }
        }

        // Moves the header pieces, but only while the list header row is still the first visible
        // row. Once it scrolls away, they keep their last positions.
        private void setUpYForFadingViews(int scrollY, int margin) {
            // When the first visible position is 0, the first child is the list header, so its top
            // is how far the header has scrolled.
            if (mListView.getFirstVisiblePosition() == 0) {
                View firstChild = mListView.getChildAt(0);
                int topY = 0;
                if (firstChild != null) {
                    topY = firstChild.getTop();
                }

                int toolbarHeight = mActionBarHeight;

                int headerTop = stickyViewSpacer.getTop();
                // Keeps the tab strip on the spacer's on-screen position until that would go above
                // the toolbar, and pins it just below from then on. With a spacer at 700 and a
                // header top of -500, the position 200 is raised to a 240 toolbar.
                stickyView.setY(Math.max(toolbarHeight, headerTop + topY));
                // The banner and logo follow the scroll upward but stop at -margin, so a strip as
                // tall as the toolbar stays visible.
                mTopImageContainer.setTranslationY(Math.max(-scrollY, -margin));

                mCircleTeamLogo.setTranslationY(Math.max(-scrollY, -margin));
            }
        }
    };

    /**
     * Opens the onboarding screen for a tapped team action, passing the team and action ID. Each
     * action type uses its own request code between 9601 and 9607, and onActivityResult reloads
     * the action list for any of them. Types without a case do nothing.
     */
    @Override
    protected void handleTeamActionClick(long teamActionID, long teamActionTypeId) {
        // The type ID is narrowed to int and mapped to an enum value before the switch.
        switch (TeamActionType.GetValue((int) teamActionTypeId)) {
            case ImportTeamAndLeagueInfo: {
                Intent intent = new Intent(getActivity(), ImportLeaguesActivity.class);
                intent.putExtra("TEAM", mTeamHeaderInfo);
                intent.putExtra("TEAM_ACTION_ID", teamActionID);
                startActivityForResult(intent, 9601);
                break;
            }

            case InviteYourCommunity: {
                Intent intent = new Intent(getActivity(), InviteYourCommunityActivity.class);
                intent.putExtra("TEAM", mTeamHeaderInfo);
                intent.putExtra("TEAM_ACTION_ID", teamActionID);
                startActivityForResult(intent, 9605);
                break;
            }

            case ShareToYourTeamPage: {
                Intent intent = new Intent(getActivity(), ShareToYourTeamPageStartActivity.class);
                intent.putExtra("TEAM", mTeamHeaderInfo);
                intent.putExtra("TEAM_ACTION_ID", teamActionID);
                startActivityForResult(intent, 9604);
                break;
            }

            case TryTheReportingFeatures: {
                Intent intent = new Intent(getActivity(), TryTheReportingStartActivity.class);
                intent.putExtra("TEAM", mTeamHeaderInfo);
                intent.putExtra("TEAM_ACTION_ID", teamActionID);
                startActivityForResult(intent, 9603);
                break;
            }

            case AddYourNextGame: {
                Intent intent = new Intent(getActivity(), AddYourNextGameActivity.class);
                intent.putExtra("TEAM", mTeamHeaderInfo);
                intent.putExtra("TEAM_ACTION_ID", teamActionID);
                startActivityForResult(intent, 9602);
                break;
            }

            case ImportClubPlayers: {
                Intent intent = new Intent(getActivity(), ImportClubPlayersActivity.class);
                intent.putExtra("TEAM", mTeamHeaderInfo);
                intent.putExtra("TEAM_ACTION_ID", teamActionID);
                startActivityForResult(intent, 9606);
                break;
            }

            case ReviewTeamPrivacySettings: {
                Intent intent = new Intent(getActivity(), ReviewTeamPrivacySettingsActivity.class);
                intent.putExtra("EDIT_MODE", true);
                intent.putExtra("TEAM", mTeamHeaderInfo);
                intent.putExtra("TEAM_ACTION_ID", teamActionID);
                startActivityForResult(intent, 9607);
                break;
            }
        }
    }

    /**
     * Helper that starts the photo and video pick and capture flows for the context menu, with
     * permission checks; the retry runnables call the same method again after permission is
     * granted.
     */
    private class TestMedia {

        /**
         * Stays null if the helper is built without an activity; the methods below use it for
         * permission checks and the content resolver.
         */
        private Activity mActivity = null;

        TestMedia(Activity activity) {
            if (activity != null) {
                mActivity = activity;
            }
        }

        /**
         * Takes a photo with the system camera into a new Uri (request code 1337). Without photo
         * permissions it requests them and retries. Without a camera it only shows a toast.
         */
        private void addPicture() {
            if (AndroidHelper.hasCamera(getActivity())) {
                if (PermissionHelper.getInstance().hasPhotoPermissions(getActivity())) {
                    // The Uri is stored in the fragment field so that the 1337 result, or its
                    // cancel branch, can find the file.
                    mPictureUri = MediaHelper.getNewImageUri(mActivity.getContentResolver());
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mPictureUri);
                    startActivityForResult(intent, 1337);
                } else {
                    final Runnable pickPictureAction = new Runnable() {
                        @Override
                        public void run() {
                            addPicture();
                        }
                    };
                    PermissionHelper.getInstance().requestPermissions(getActivity(), PermissionHelper.getInstance().getPhotoPermissions(), pickPictureAction);
                }
            } else {
                Toast.makeText(getActivity(), R.string.no_camera, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Opens the image picker (request code 1338). With hasCamera, it needs photo permissions,
         * creates a new capture Uri and lets the picker offer the camera; otherwise it needs only
         * storage permissions. Missing permissions are requested and the method is retried with
         * the same flag.
         */
        void addPhotoFromGallery(final boolean hasCamera) {
            String[] permissionNeeded;
            permissionNeeded = PermissionHelper.getInstance().getStoragePermissions();
            // The camera option needs the larger photo permission set, which replaces the storage
            // set.
            if (hasCamera) {
                permissionNeeded = PermissionHelper.getInstance().getPhotoPermissions();
            }
            if (PermissionHelper.getInstance().hasPermissions(mActivity, permissionNeeded)) {
                if (hasCamera) {
                    mPictureUri = MediaHelper.getNewImageUri(mActivity.getContentResolver());
                }
                // Without a camera option, the picker gets whatever mPictureUri currently holds,
                // which may be null.
                Intent intent = MediaHelper.createShowImagePickerIntent(mPictureUri, hasCamera);
                startActivityForResult(intent, 1338);
            } else {
                final Runnable pickPhotoAction = new Runnable() {
                    @Override
                    public void run() {
                        addPhotoFromGallery(hasCamera);
                    }
                };
                PermissionHelper.getInstance().requestPermissions(mActivity, permissionNeeded, pickPhotoAction);
            }
        }

        /**
         * Opens the video picker (request code 1000) once storage permissions are held, requesting
         * them and retrying otherwise.
         */
        void addVideoFromGallery() {
            String[] permissionNeeded = PermissionHelper.getInstance().getStoragePermissions();
            if (PermissionHelper.getInstance().hasPermissions(mActivity, permissionNeeded)) {
                Intent intent = MediaHelper.createShowVideoPickerIntent();
                startActivityForResult(intent, 1000);
            } else {
                final Runnable pickVideoAction = new Runnable() {
                    @Override
                    public void run() {
                        addVideoFromGallery();
                    }
                };
                PermissionHelper.getInstance().requestPermissions(mActivity, permissionNeeded, pickVideoAction);
            }
        }
    }

    /**
     * Shows the follower/invite and club page tooltips in an order that depends on whether the
     * member signed up after a fixed cutoff date. It shows at most one of the two per visit, and
     * records in shared preferences which ones have been seen.
     */
    private class FollowerAndClubTooltipHelper {
        /**
         * Delay in milliseconds passed to every overlay and tooltip this helper creates.
         */
        private int delayInMiliseconds = 1500;

        /**
         * New members see the follower/invite tooltip first and the club page tooltip on a later
         * visit; other members see them in the reverse order. Once both flags are saved, nothing
         * shows.
         */
        void showFollowerAndClubTooltips() {
            // The cutoff is built from a Joda-Time LocalDate at the default time zone's start of
            // day.
            Date clubLogoTooltipTestCutOffDate = new LocalDate(2018, 3, 1).toDate();
            // A member counts as new when their sign-up time is after the cutoff.
            boolean userIsNew = AndroidHelper.isDateAfter(getMember().SignUpTime, clubLogoTooltipTestCutOffDate);
            boolean hasSeenFollowersTooltip = AndroidHelper.loadBooleanFromSharedPreferences("HAS_USER_SEEN_FOLLOWER_AND_INVITE_TOOLTIP", getActivity(), false);
            boolean hasSeenClubPageTooltip = AndroidHelper.loadBooleanFromSharedPreferences("HAS_USER_SEEN_CLUB_PAGE_TOOLTIP", getActivity(), false);

            // New users get the follower/invite tooltip first, then the club page tooltip on a later visit
            if (userIsNew) {
                if (!hasSeenFollowersTooltip) {
                    showFollowerAndInviteTooltip(mTeamHeaderInfo.TeamRoleID, mTeamHeaderInfo.SportID, mTeamHeaderInfo.TeamID);
                }
                if (hasSeenFollowersTooltip && !hasSeenClubPageTooltip) {
                    showClubPageTooltip(true);
                }
            } else {
                // Older users get the club page tooltip first, then the follower/invite tooltip on a later visit
                if (!hasSeenClubPageTooltip) {
                    showClubPageTooltip(false);
                }
                if (hasSeenClubPageTooltip && !hasSeenFollowersTooltip) {
                    showFollowerAndInviteTooltip(mTeamHeaderInfo.TeamRoleID, mTeamHeaderInfo.SportID, mTeamHeaderInfo.TeamID);
                }
            }
        }

        /**
         * Puts a clickable overlay on the club logo and shows the club page tooltip, worded for
         * new or existing members. It saves the seen flag at once and tracks the view. It does
         * nothing if the fragment is no longer attached.
         */
        private void showClubPageTooltip(boolean userIsNew) {
            if (isAdded()) {
                ToolTipHelper toolTipHelper = new ToolTipHelper(getActivity());
                toolTipHelper.makeOverlayWithClickableView(mTeamLogoimage, delayInMiliseconds, true, 20);
                if (userIsNew) {
                    toolTipHelper.makeToolTipAndShowIt(mTeamLogoimage, getString(R.string.tooltip_club_page_new_user), Tooltip.Gravity.TOP, 0, delayInMiliseconds, Tooltip.ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME);
                } else {
                    toolTipHelper.makeToolTipAndShowIt(mTeamLogoimage, getString(R.string.tooltip_club_page), Tooltip.Gravity.TOP, 0, delayInMiliseconds, Tooltip.ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME);
                }
                // The flag is saved when the tooltip is shown, not when it is dismissed, so
                // leaving the page still counts as seen.
                AndroidHelper.saveBooleanToSharedPreferences("HAS_USER_SEEN_CLUB_PAGE_TOOLTIP", getActivity(), true);
                getTracker().viewedTooltipNewClubPage(userIsNew);
            }
        }

        /**
         * Shows the followers tooltip first. When that showcase is dismissed while the fragment is
         * still attached, it chains to the invite button tooltip and only then saves the seen
         * flag. Leaving before the dismissal lets the pair show again on a later visit.
         */
        private void showFollowerAndInviteTooltip(final long roleID, final long sportID, final long teamID) {
            final ToolTipHelper toolTipHelper = new ToolTipHelper(getActivity());
            IShowcaseListener listener = new IShowcaseListener() {
                @Override
                public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
                    getTracker().viewedTooltipTeamPageFollowerCount(sportID, teamID, roleID);
                }

                @Override
                public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                    // Ends the chain if the fragment has been detached, since the invite button
                    // and activity may be gone.
                    if (isAdded()) {
                        toolTipHelper.makeTooltipOverlay(mInviteButton, delayInMiliseconds, false, 0);
                        toolTipHelper.makeToolTipAndShowIt(mInviteButton, getString(R.string.tooltip_invite), Tooltip.Gravity.TOP, 0, delayInMiliseconds, Tooltip.ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME);
                        getTracker().viewedTooltipTeamPageInviteButton(sportID, teamID, roleID);
                        AndroidHelper.saveBooleanToSharedPreferences("HAS_USER_SEEN_FOLLOWER_AND_INVITE_TOOLTIP", getActivity(), true);
                    }
                }
            };
            // The listener tracks when the followers showcase appears and starts the invite step
            // when it is dismissed.
            toolTipHelper.makeTooltipOverlayWithCallback(mFollowersButton, delayInMiliseconds, false, 0, listener);
            toolTipHelper.makeToolTipAndShowIt(mFollowersButton, getString(R.string.tooltip_followers), Tooltip.Gravity.TOP, 0, delayInMiliseconds, Tooltip.ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME);

        }
    }
}
