/*
 * Groups static helpers that the screens call directly; the only shared state is the injected
 * sContext, which getDpFromDimens needs to have been set first. Comments flow through
 * setCommentsAndUpdateLoadMore, which fills the list oldest first, and loadMoreComments, which
 * puts older pages on top. showContextMenuForCommentItem starts a delete, edit or report, and
 * deleteComment or reportWithReason finish them through the DataManager. The like helpers send one
 * SocialEntityLike and hand the returned SocialEntityInfo to the event bus, to tracking and to
 * updateLikes. The lineup helpers group players by line, pick a sport background and place player
 * circles at fractional offsets once the field is laid out.
 */
package com.zenberel.android.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.hbb20.CountryCodePicker;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.enums.ReportType;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.models.Member;
import com.zenberel.android.models.SocialEntityComment;
import com.zenberel.android.models.SocialEntityLike;
import com.zenberel.android.text.AfterTextChangedWatcher;
import com.zenberel.android.ui.activities.ClubActivity;
import com.zenberel.android.ui.activities.EditSocialEntityCommentActivity;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.SocialEntityLikesActivity;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ReportContentDialogFragment;
import com.zenberel.android.ui.viewholders.SocialEntityFooter;
import com.zenberel.android.ui.viewholders.TeamFeedItemLoadMore;
import com.zenberel.android.ui.widget.CapitalizedTextView;
import com.zenberel.android.ui.widget.CircularNetworkImageView;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelLineUpCircleImageWithCenteredText;
import com.zenberel.android.viewmodels.CountryForSelectList;
import com.zenberel.android.viewmodels.FollowerSummaryItem;
import com.zenberel.android.viewmodels.GameLineUpPlayerForSelectList;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.android.viewmodels.MemberForMemberDetails;
import com.zenberel.android.viewmodels.ReportContent;
import com.zenberel.android.viewmodels.SocialEntityCommentInfo;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.androidspecifics.RegisterResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Static helpers shared by the screens: unit conversion, keyboard and dialog handling, the comment
 * and like flows of the details screens, and lineup drawing. The methods that read dimensions
 * without a context use the injected static sContext.
 */
public class AndroidHelper {

    /**
     * Static, so every caller shares it; getDpFromDimens dereferences it, so it must hold a
     * context before that method runs.
     */
    @Inject
    static Context sContext;

    // A first page of this many comments suggests older ones exist, so "load more" is offered.
    private static final int COMMENTS_PAGE_SIZE = 20;

    // ---- units and screen ----

    public static float convertDpToPixel(float dp, Context context) {
        // density is the dp-to-px factor, e.g. 16dp on a 2.0-density screen gives 32px.
        // convertPixelsToDp divides by the same factor, so the two undo each other up to float
        // rounding.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float convertPixelsToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Despite the name this reads a dimension resource, already converted to pixels.
     */
    public static float getPixelsFromDp(int dimenResId, Context context) {
        // getDimension returns the unrounded float pixel value, e.g. a 4.5dp dimen at density 2.0
        // gives 9.0, while getPixelsFromDimens below rounds.
        return context.getResources().getDimension(dimenResId);
    }

    public static int getPixelsFromDimens(int dimenResId, Context context) {
        // getDimensionPixelSize rounds to a whole pixel and turns any non-zero size into at least
        // 1px, which suits layout params and offsets.
        return context.getResources().getDimensionPixelSize(dimenResId);
    }

    /**
     * The dimension resource in dp, for callers that convert it with convertDpToPixel.
     */
    public static float getDpFromDimens(int dimenResId) {
        // The dimen is read in pixels and divided by the same density, e.g. a 24dp dimen at
        // density 3.0 is read as 72px and returned as 24.
        return convertPixelsToDp(sContext.getResources().getDimension(dimenResId), sContext);
    }

    public static int getScreenWithInPixels(Activity activity) {
        // widthPixels is the current width as the resources report it, so the result changes with
        // orientation.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static void setViewElevation(View view, int dimenResId, Context context) {
        // ViewCompat sets elevation only on platform levels that support it; on older ones the
        // call has no effect.
        ViewCompat.setElevation(view, context.getResources().getDimension(dimenResId));
    }

    public static int getSelectableItemBackgroundResourceId(Context context) {
        TypedValue outValue = new TypedValue();
        // With resolveRefs true the attribute is followed to the drawable it points to, so
        // resourceId is that drawable's ID; if the theme lacks the attribute, resourceId stays 0.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        return outValue.resourceId;
    }

    /**
     * Sizes a cell of a two-by-two (or three-wide) grid so that the given number of rows fills
     * the grid's height.
     */
    public static void getAndSetLayoutParamsFourFourGridView(View view, GridView gridView, int rows) {
        // Integer division drops the remainder, e.g. a 1000px grid with 3 rows gives 333px cells.
        // getHeight is 0 before the grid is laid out, giving zero-height cells, and rows must not
        // be 0.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gridView.getHeight() / rows));
    }

    /**
     * Makes the list as tall as all its rows, so it can sit inside a scroll view.
     */
    public static void justifyListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, and the list keeps its current height.
        if (adapter == null) {
            return;
        }
        // AT_MOST the list's width lets rows wrap as they would inside the list, so the method
        // should run once the list has a width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built with no recycled view, so every row is inflated once only to
            // measure it.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers lie only between rows, so n rows add n-1 dividers: 4 rows of 50px with a 2px
        // divider give 200 + 6 = 206px. List padding is not added.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        // requestLayout makes the new height take effect on the next layout pass.
        listView.requestLayout();
    }

    // ---- device, files and locale ----

    public static boolean hasCamera(Context context) {
        // FEATURE_CAMERA_ANY is true for a front, back or external camera.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * The file path behind a file or media store Uri, or null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other Uris are asked for the DATA column. A provider without that column makes
        // getColumnIndexOrThrow throw IllegalArgumentException.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        // query can return null, for example when no provider answers for the Uri.
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result means there is no row for the Uri, so there is no path to return.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
        } finally {
            // The finally block closes the cursor on every path out of the try, including the
            // early null return and any exception.
            cursor.close();
        }
    }

    /**
     * E.g. "sv-SE", as sent in the Accept-Language header.
     */
    public static String getCurrentLocaleString() {
        Locale locale = Locale.getDefault();
        // A locale with no country gives the language alone, e.g. "en"; with a country, the
        // language and country are joined by a dash.
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getTodayDateInFormattedString() {
        // A SimpleDateFormat keeps mutable state, so a new one is made per call instead of being
        // kept in a shared field. The date is today in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    public static void copyToClipboardIntent(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text serves as both the clip's label and its content. The toast always reports a
        // copied invite link, whatever the text is.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        Toast.makeText(context, R.string.invite_link_copied, Toast.LENGTH_SHORT).show();
    }

    public static boolean loadBooleanFromSharedPreferences(String key, Context context, boolean defaultValue) {
        // Reads the app's default preferences file, the same one saveBooleanToSharedPreferences
        // writes; a key that was never written gives defaultValue.
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void saveBooleanToSharedPreferences(String key, Context context, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    // ---- small checks ----

    public static boolean isValidEmail(String email) {
        // matches needs the whole string to fit the pattern, and email must not be null.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The full international number (prefix and number, spaces and dashes dropped) must look like a
     * phone number of 8 to 15 digits.
     */
    public static boolean isPhoneNumberValid(String phoneNumber, String countryCodePrefix) {
        // Only whitespace and dashes are removed from the typed number; the prefix is used as
        // given. E.g. "+46" and "070-123 45 67" become "+460701234567".
        String number = countryCodePrefix + phoneNumber.replaceAll("[\\s-]", "");
        // Only digits are counted, so the plus sign is left out: "+460701234567" has 12.
        int digits = number.replaceAll("\\D", "").length();
        // isGlobalPhoneNumber checks that the characters form a dialable number. The digit range
        // then rejects numbers that are too short or too long, e.g. "+4612345" has 7 digits and
        // fails.
        return PhoneNumberUtils.isGlobalPhoneNumber(number) && digits >= 8 && digits <= 15;
    }

    public static boolean isValueNotZero(long value) {
        return value != 0;
    }

    public static boolean isDateAfter(Date date, Date other) {
        // A null date counts as not after; when date is set, other must not be null.
        return date != null && date.after(other);
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        // null is treated the same as an empty collection.
        return collection == null || collection.isEmpty();
    }

    /**
     * The age category as text, for tracking.
     */
    public static String getAgeStringFromCategory(long ageCategoryID) {
        // Gives the ID's decimal digits, e.g. 3 gives "3", with no lookup.
        return String.valueOf(ageCategoryID);
    }

    // ---- members ----

    public static MemberForAppInit getMember(Context context) {
        // The member is held by the application object, reached through getApplicationContext, so
        // every context of the app yields the same member.
        return ((ZenberelApplication) context.getApplicationContext()).getMember();
    }

    public static MemberForAppInit getMemberForAppInitFromMember(Member member) {
        // Copies the listed fields into a new object; any MemberForAppInit field not set here
        // keeps its default.
        MemberForAppInit memberForAppInit = new MemberForAppInit();
        memberForAppInit.MemberID = member.MemberID;
        memberForAppInit.UserName = member.UserName;
        memberForAppInit.SignUpTime = member.SignUpTime;
        memberForAppInit.FirstName = member.FirstName;
        memberForAppInit.FullName = member.FullName;
        memberForAppInit.ThumbnailURL = member.ThumbnailURL;
        memberForAppInit.Email = member.Email;
        memberForAppInit.MobilePhone = member.MobilePhone;
        memberForAppInit.HasActivatedPushNotifications = member.HasActivatedPushNotifications;
        memberForAppInit.IsZenberelAdmin = member.IsZenberelAdmin;
        memberForAppInit.YearOfBirth = member.YearOfBirth;
        memberForAppInit.CountryID = member.CountryID;
        memberForAppInit.GenderID = member.GenderID;
        memberForAppInit.NeedsVerification = member.NeedsVerification;
        memberForAppInit.TwitterID = member.TwitterID;
        memberForAppInit.FacebookID = member.FacebookID;
        memberForAppInit.TwitterAccessToken = member.TwitterAccessToken;
        memberForAppInit.FacebookAccessToken = member.FacebookAccessToken;
        return memberForAppInit;
    }

    /**
     * The details of a member who signed up through Facebook, in the selected country. The caller
     * fills in what the sign-up form adds.
     */
    public static MemberForMemberDetails getMemberForDetails(RegisterResult registerResult, CountryForSelectList country) {
        // registerResult.member must be set. The name, contact and picture fields come from it,
        // while the country comes from the country passed in.
        Member member = registerResult.member;
        MemberForMemberDetails details = new MemberForMemberDetails();
        details.MemberID = member.MemberID;
        details.Email = member.Email;
        details.FullName = member.FullName;
        details.FirstName = member.FirstName;
        details.LastName = member.LastName;
        details.ThumbnailURL = member.ThumbnailURL;
        details.PictureURL = member.PictureURL;
        details.MobilePhone = member.MobilePhone;
        details.GenderID = member.GenderID;
        details.YearOfBirth = member.YearOfBirth;
        // member.CountryID is not used, so the details carry the country chosen in the form.
        details.CountryID = country.CountryID;
        details.CountryName = country.Name;
        return details;
    }

    /**
     * Country 1 is Sweden and 77 the United Kingdom; for others the picker keeps its default.
     */
    public static void setDefaultCountry(long countryID, CountryCodePicker countryCodePicker) {
        if (countryID == 1) {
            countryCodePicker.setDefaultCountryUsingNameCode("SE");
        } else if (countryID == 77) {
            countryCodePicker.setDefaultCountryUsingNameCode("GB");
        }
        // The reset runs for every ID, so any country picked earlier in the picker is replaced by
        // the current default.
        countryCodePicker.resetToDefaultCountry();
    }

    /**
     * Opens the connect screen for the team, as the team lists do when following a team.
     */
    public static void followTeam(Activity activity, FollowerSummaryItem followerSummaryItem, int requestCode) {
        // Builds a small team header from the summary row; the other TeamHeaderInfo fields keep
        // their defaults.
        TeamHeaderInfo team = new TeamHeaderInfo();
        team.TeamID = followerSummaryItem.TeamID;
        team.Name = followerSummaryItem.TeamName;
        team.SportID = followerSummaryItem.SportID;
        team.ClubName = followerSummaryItem.ClubName;
        team.ClubLogoURL = followerSummaryItem.LogoUrl;
        team.NumberOfFollowers = followerSummaryItem.Followers;
        Intent intent = new Intent(activity, TeamConnectRoleActivity.class);
        // The connect screen reads the team back under the "TEAM" key.
        intent.putExtra("TEAM", team);
        // The result comes back to the activity's onActivityResult with requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    // ---- activities, fragments and action bar ----

    public static FragmentManager getFragmentManager(Activity activity) {
        // Only a FragmentActivity has a support fragment manager; any other activity gives null,
        // which callers must check.
        return activity instanceof FragmentActivity ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
    }

    public static GameviewActivity checkInstanceOfGameViewActivity(Activity activity) {
        // Gives null for any other activity type, so callers can test and cast in one step.
        return activity instanceof GameviewActivity ? (GameviewActivity) activity : null;
    }

    /**
     * While the test game guides the member, touches on the whole window are ignored.
     */
    public static void disableClicksForActivity(Activity activity) {
        // FLAG_NOT_TOUCHABLE stops the window from passing touches to its views until
        // enableClicksForActivity clears it; the two calls must be paired or the screen stays
        // unresponsive.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public static void enableClicksForActivity(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * The view and everything in it stop taking clicks and long clicks.
     */
    public static void disableOnClickForView(View view) {
        // Recurses through the whole subtree. Views added later keep their own settings, and no
        // method here turns clicks back on.
        view.setClickable(false);
        view.setLongClickable(false);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                disableOnClickForView(group.getChildAt(i));
            }
        }
    }

    public static void setDisplayHomeAsUpEnabled(boolean enabled, ActionBar actionBar) {
        // A null action bar, as on a screen without one, is skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public static void setActionBarVisibility(boolean visible, ActionBar actionBar) {
        // With no action bar there is nothing to show or hide, so the call does nothing.
        if (actionBar != null) {
            if (visible) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    public static void setRequestDetailsBarVisibility(boolean visible, LinearLayout requestBar, TextView requestTitle) {
        // Both views follow the same flag, so the bar and its title are always shown or hidden
        // together.
        requestBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        requestTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void showFloatingActionButton(int drawableResId, Context context, FloatingActionButton floatingActionButton) {
        // Visibility is set before the animation starts, because an animation on a hidden view is
        // not drawn.
        floatingActionButton.setVisibility(View.VISIBLE);
        floatingActionButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.logo_presentation));
        floatingActionButton.setImageResource(drawableResId);
    }

    /**
     * A visible button leaves with the fab_out animation; a hidden one stays as it is.
     */
    public static void hideFloatingActionButton(FloatingActionButton floatingActionButton, Context context) {
        if (floatingActionButton.getVisibility() == View.VISIBLE) {
            floatingActionButton.setVisibility(View.GONE);
            floatingActionButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fab_out));
        }
    }

    /**
     * Shows the club screen's floating button with the icon and click listener; other activities
     * have no such button.
     */
    public static void showAndSetFloating(View.OnClickListener listener, Activity activity, int drawableResId) {
        // showFloatingActionButton on the club screen returns its button, so the listener is set
        // on the button just shown.
        if (activity instanceof ClubActivity) {
            ((ClubActivity) activity).showFloatingActionButton(drawableResId).setOnClickListener(listener);
        }
    }

    // ---- dialogs ----

    public static void showDialogFragment(Context context, DialogInterface.OnClickListener listener, int titleId, int messageId, int positiveId, boolean showCancel) {
        // Resolves the four string IDs and delegates, so both overloads build the same dialog.
        showDialogFragment(context, listener, context.getString(titleId), context.getString(messageId), context.getString(positiveId), showCancel);
    }

    /**
     * A question with a positive button that calls the listener and, with showCancel, a cancel
     * button that only closes the dialog.
     */
    public static void showDialogFragment(Context context, DialogInterface.OnClickListener listener, String title, String message, String positive, boolean showCancel) {
        // The positive listener receives the dialog and BUTTON_POSITIVE; a null listener makes
        // that button only close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, listener);
        if (showCancel) {
            // With no listener, the cancel button only dismisses the dialog.
            builder.setNegativeButton(R.string.cancel, null);
        }
        // show builds and displays the dialog in one call; nothing is returned, so callers cannot
        // dismiss it later.
        builder.show();
    }

    /**
     * Like showDialogFragment, but back and taps outside do not close it.
     */
    public static void showDialogFragmentNonCancelable(Context context, DialogInterface.OnClickListener listener, int titleId, int messageId, int positiveId, boolean showCancel) {
        // With setCancelable(false), and showCancel false, the positive button is the only way to
        // close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(positiveId, listener)
                .setCancelable(false);
        if (showCancel) {
            builder.setNegativeButton(R.string.cancel, null);
        }
        builder.show();
    }

    public static void showDialogFragmentWithNegative(Context context, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener,
                                                      int titleId, int messageId, int positiveId, int negativeId) {
        // Each button has its own listener, and a null listener makes that button only close the
        // dialog. Back still cancels the dialog without calling either listener.
        new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(positiveId, positiveListener)
                .setNegativeButton(negativeId, negativeListener)
                .show();
    }

    // ---- text fields and keyboard ----

    public static String editTextStringTrimmed(EditText editText) {
        // Leading and trailing whitespace is dropped, so a field holding only spaces gives an
        // empty string.
        return editText.getText().toString().trim();
    }

    public static void removeTextInputError(TextInputLayout textInputLayout) {
        // Clearing the message alone would keep the error area; disabling errors removes it too,
        // so the field returns to its normal height.
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
    }

    public static void setViewEditable(EditText editText, boolean editable) {
        // Focus, cursor and clicks change together; with editable false the field still shows its
        // text but cannot take input.
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setCursorVisible(editable);
        editText.setClickable(editable);
    }

    public static void hideSoftKeyboard(View view, Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs the token of an attached window; a view that is not
        // attached has none, and nothing is hidden.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void editTextRequestFocusAndShowSoftKeyboard(EditText editText) {
        // Focus comes first because showSoftInput acts on the focused view. SHOW_IMPLICIT lets the
        // system decline, for example when a hardware keyboard is present.
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Finds the first SearchView in the layout, gives it the hint and removes the underline of
     * its text field.
     */
    public static SearchView findAndSetFilterTextQueryAndRemoveUnderline(View root, String hint, Context context) {
        // findFirst searches depth first, so the first SearchView in child order is the one used.
        SearchView searchView = findFirst(root, SearchView.class);
        searchView.setQueryHint(hint);
        // search_plate is the background view of the query field that carries the underline;
        // making it transparent removes the line and keeps the field.
        View searchPlate = searchView.findViewById(R.id.search_plate);
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
        return searchView;
    }

    /**
     * The first text of each privacy settings header says what the switches below it control.
     */
    public static void findAndSetPrivacySettingsHeaderTexts(ViewGroup teamSettingsHeader, ViewGroup gameSettingsHeader) {
        // Each header's first TextView in depth-first order gets the text; any other text views
        // inside are left alone.
        findFirst(teamSettingsHeader, TextView.class).setText(R.string.team_privacy_settings_header);
        findFirst(gameSettingsHeader, TextView.class).setText(R.string.game_privacy_settings_header);
    }

    /**
     * The view itself is checked before its children, so a root of the wanted type is returned;
     * null when nothing in the subtree matches.
     */
    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- comments ----

    public static SocialEntityComment getSocialEntityComment(String text, long memberID, long socialEntityID, boolean deleted) {
        // Only these four fields are set on the new comment; the others keep their defaults.
        SocialEntityComment comment = new SocialEntityComment();
        comment.Text = text;
        comment.MemberID = memberID;
        comment.SocialEntityID = socialEntityID;
        comment.Deleted = deleted;
        return comment;
    }

    /**
     * An empty or blank comment is not sent; the member is told so.
     */
    public static boolean validateCommentText(EditText editText, Context context) {
        // The text is trimmed before the check, so input of only whitespace counts as empty too.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            Toast.makeText(context, R.string.comment_empty, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * The post button is enabled only while the field holds text.
     */
    public static void addTextChangedListener(EditText editText, final Button postButton) {
        // The initial state is set here because the watcher fires only on later edits. Any
        // character, even a space, enables the button; validateCommentText is where blank text is
        // rejected.
        postButton.setEnabled(editText.length() > 0);
        editText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                postButton.setEnabled(editable.length() > 0);
            }
        });
    }

    /**
     * A comment row: the member's picture and name, the text and when it was written. Rows are
     * recycled with their holder in the tag.
     */
    public static View getCommentView(View convertView, ViewGroup parent, SocialEntityCommentInfo item, LayoutInflater inflater, ImageLoader imageLoader) {
        CommentViewHolder holder;
        // A new row is inflated only when there is none to recycle, and its child views are looked
        // up once and kept in the holder in the tag.
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent.
            convertView = inflater.inflate(R.layout.fragment_team_feed_item_3, parent, false);
            holder = new CommentViewHolder();
            holder.memberName = (CapitalizedTextView) convertView.findViewById(R.id.member_name);
            holder.text = (TextView) convertView.findViewById(R.id.team_feed_item_text);
            holder.timeStamp = (TextView) convertView.findViewById(R.id.time_stamp);
            holder.thumbnail = (CircularNetworkImageView) convertView.findViewById(R.id.thumbnail);
            convertView.setTag(holder);
        } else {
            // A recycled row must come from this method, or its tag is not a CommentViewHolder and
            // the cast fails.
            holder = (CommentViewHolder) convertView.getTag();
        }
        // All four views are set on every call, so a recycled row keeps nothing from the comment
        // it showed before.
        holder.memberName.setText(item.MemberName);
        holder.text.setText(item.Text);
        holder.timeStamp.setText(TextFormattingHelper.formatLongDate(item.InsertTime));
        holder.thumbnail.setImageUrl(item.MemberThumbnailURL, imageLoader);
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row, not on every bind.
     */
    private static class CommentViewHolder {
        CircularNetworkImageView thumbnail;
        CapitalizedTextView memberName;
        TextView text;
        TextView timeStamp;
    }

    /**
     * The server sends the newest comment first; the list shows the oldest first, so the newest
     * sits at the bottom next to the comment field. The list is reversed in place.
     */
    public static void setCommentsAndUpdateLoadMore(List<SocialEntityCommentInfo> comments, GenericBaseAdapter<SocialEntityCommentInfo> adapter, TeamFeedItemLoadMore loadMore) {
        // Checked before reversing, since only the size matters: 20 or more comments show the
        // button, and 19 hide it.
        loadMore.setVisibility(comments.size() >= COMMENTS_PAGE_SIZE);
        // Reversed in place, so the caller's own list is reordered too.
        Collections.reverse(comments);
        adapter.setItems(comments);
    }

    /**
     * Fetches the comments older than the oldest one shown and puts them on top, keeping the rows
     * on screen where they are.
     */
    public static void loadMoreComments(final GenericBaseAdapter<SocialEntityCommentInfo> adapter, final TeamFeedItemLoadMore loadMore, DataManager dataManager,
                                        SocialEntityInfo socialEntityInfo, final ListView listView, final List<SocialEntityCommentInfo> comments) {
        // Item 0 is the oldest comment shown, since the list runs oldest first; the adapter must
        // hold at least one comment.
        Date oldest = adapter.getItem(0).InsertTime;
        // Hidden while the request runs so it cannot be tapped twice.
        loadMore.setVisibility(false);
        dataManager.getSocialEntityCommentsVC(socialEntityInfo.SocialEntityID, oldest, new ResponseListener<List<SocialEntityCommentInfo>>() {
            @Override
            public void onResponse(List<SocialEntityCommentInfo> response) {
                // The page arrives newest first like the first page, so it is reversed to oldest
                // first before being put on top.
                Collections.reverse(response);
                final int numberOfItems = response.size();
                // The first visible position is moved down by the number of new rows, plus 2. E.g.
                // first visible 0 and 20 new rows give index 22.
                final int index = listView.getFirstVisiblePosition() + numberOfItems + 2;
                // This is the first row after the headers. Its top offset is restored later so the
                // list does not visibly jump; with no such child the offset is 0.
                View v = listView.getChildAt(listView.getHeaderViewsCount());
                final int top = (v == null) ? 0 : v.getTop();
                // comments must be the list the adapter shows, or notifyDataSetChanged will not
                // bring the new rows on screen.
                comments.addAll(0, response);
                adapter.notifyDataSetChanged();
                // Posted so that the selection is set after the list has laid out the new rows.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelectionFromTop(index, top);
                        // A full page of 20 or more shows the button again; a shorter page hides
                        // it.
                        loadMore.setVisibility(numberOfItems >= COMMENTS_PAGE_SIZE);
                    }
                });
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the button comes back so the member can try again; the comments are
                // unchanged.
                loadMore.setVisibility(true);
            }
        });
    }

    public static void scrollListToBottom(final ListView listView, final GenericBaseAdapter adapter) {
        // Waits for the keyboard to open, then jumps to the end and smooth-scrolls there.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both calls target getCount(), the position just past the last comment, read when
                // the runnable runs, so comments added during the 400ms wait are included.
                listView.setSelection(adapter.getCount());
                listView.smoothScrollToPosition(adapter.getCount());
            }
        }, 400);
    }

    public static void showKeyboardAndScrollToBottomOfList(EditText editText, InputMethodManager inputMethodManager, ListView listView, GenericBaseAdapter adapter) {
        // The field takes focus first, because showSoftInput opens the keyboard only for the
        // focused view.
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        scrollListToBottom(listView, adapter);
    }

    public static void scrollListToBottomAndSelectEditText(ListView listView, GenericBaseAdapter adapter, EditText editText) {
        // The input method service comes from the field's own context, so callers pass only the
        // views and the adapter.
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        showKeyboardAndScrollToBottomOfList(editText, inputMethodManager, listView, adapter);
    }

    /**
     * Handles the comment menu: its author may delete (after a prompt that answers the activity's
     * onPositiveClicked with "DELETE_COMMENT_PROMPT") or edit it (result 4235), others may report
     * it with a reason, which reaches the listener.
     */
    public static void showContextMenuForCommentItem(MenuItem item, List<SocialEntityCommentInfo> comments, ListView listView, FragmentManager fragmentManager,
                                                     LayoutInflater inflater, Activity activity, ReportContentDialogFragment.PromptAndTextDialogListener listener) {
        // getMenuInfo returns an AdapterContextMenuInfo only for menus opened from an AdapterView
        // registered for context menus.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // info.position counts header rows while comments does not, so the headers are subtracted:
        // with one header, row 3 is comment 2.
        SocialEntityCommentInfo comment = comments.get(info.position - listView.getHeaderViewsCount());
        // Any other menu item ID does nothing.
        switch (item.getItemId()) {
            case R.id.fairplaycard_comment_creator_delete:
                Bundle args = new Bundle();
                // The comment travels in the prompt's arguments and can be read back under
                // "SOCIAL_ENTITY_COMMENT_INFO" when the member confirms.
                args.putSerializable("SOCIAL_ENTITY_COMMENT_INFO", comment);
                PromptDialogFragment.make(args, R.string.delete_post, R.string.are_you_sure_delete_post, R.string.action_yes, R.string.action_no)
                        .show(fragmentManager, "DELETE_COMMENT_PROMPT");
                break;
            case R.id.fairplaycard_comment_creator_edit:
                Intent intent = new Intent(activity, EditSocialEntityCommentActivity.class);
                intent.putExtra("SOCIAL_ENTITY_COMMENT_INFO", comment);
                activity.startActivityForResult(intent, 4235);
                break;
            case R.id.fairplaycard_comment_report:
                Bundle reportArgs = new Bundle();
                ReportContent reportContent = new ReportContent();
                // The comment's ID together with ReportType.SocialEntityComment tells the server
                // which content is reported.
                reportContent.ReportContentID = comment.SocialEntityCommentID;
                // Replaced by the reason the member types before the report is sent.
                reportContent.ReportContentReason = "reportText";
                reportContent.ReportTypeID = ReportType.SocialEntityComment;
                reportArgs.putSerializable("REPORT_CONTENT", reportContent);
                ReportContentDialogFragment dialog = ReportContentDialogFragment.make(reportArgs, R.string.report_comment_prompt, R.string.report_comment_message, R.string.report, R.string.action_no);
                // An edit text layout, inflated with no parent, gives the dialog a field for the
                // member's reason.
                dialog.setView(inflater.inflate(R.layout.old_layout_element_edit_text, null));
                // The listener receives the member's answer; reportWithReason can then send it
                // using the same arguments, which hold the report under "REPORT_CONTENT".
                dialog.setListener(listener);
                dialog.show(fragmentManager, null);
                break;
        }
    }

    public static void deleteComment(final SocialEntityCommentInfo comment, DataManager dataManager, final Activity activity, final List<SocialEntityCommentInfo> comments,
                                     final SocialEntityInfo socialEntityInfo, final SocialEntityFooter socialEntityFooter,
                                     final ZenberelBaseActivity.UpdateHeader updateHeader, final GenericBaseAdapter adapter) {
        // A null comment sends no request.
        if (comment == null) {
            return;
        }
        dataManager.deleteSocialEntityComment(comment.SocialEntityCommentID, new ResponseListener<Boolean>() {
            @Override
            public void onResponse(Boolean result) {
                // A false answer from the server goes to the same error handling as a failed
                // request.
                if (result) {
                    Toast.makeText(activity, R.string.delete_your_comment_successful, Toast.LENGTH_SHORT).show();
                    for (SocialEntityCommentInfo commentInfo : comments) {
                        // Matched by SocialEntityCommentID, so the entry with the same ID is
                        // removed even when it is a different object.
                        if (commentInfo.SocialEntityCommentID == comment.SocialEntityCommentID) {
                            // Stops right after the removal, before the iterator sees the change.
                            comments.remove(commentInfo);
                            // The count and the footer change only when the comment was found in
                            // the list.
                            socialEntityInfo.NumberOfComments -= 1;
                            socialEntityFooter.updateContents(socialEntityInfo);
                            break;
                        }
                    }
                    // The header and the adapter are refreshed after every successful delete,
                    // whether or not the comment was found in the list.
                    updateHeader.updateHeader();
                    adapter.notifyDataSetChanged();
                } else {
                    ErrorHelper.defaultDataFetchFailed(activity, new VolleyError());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.defaultDataFetchFailed(activity, error);
            }
        });
    }

    /**
     * Sends the report kept under "REPORT_CONTENT" with the reason the member typed.
     */
    public static void reportWithReason(Bundle args, String reason, DataManager dataManager, final Activity activity) {
        // Missing arguments or a missing report end the method with no request.
        ReportContent reportContent = args == null ? null : (ReportContent) args.getSerializable("REPORT_CONTENT");
        if (reportContent == null) {
            return;
        }
        reportContent.ReportContentReason = reason;
        dataManager.reportContentWithReason(reportContent, new ResponseListener<Boolean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.defaultDataFetchFailed(activity, error);
            }

            @Override
            public void onResponse(Boolean response) {
                Toast.makeText(activity, R.string.content_reported_succesfully, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The report dialog's title for the kind of item (a LiveTimelineItemType value): posts have
     * their own wording, everything else is reported as content.
     */
    public static int getReportTitleId(long itemTypeID) {
        // Compared with the enum's numeric value: an ID equal to DiscussionPost's value picks the
        // post strings, and any other ID, known or not, gets the content strings.
        return itemTypeID == LiveTimelineItemType.DiscussionPost.getValue() ? R.string.report_post_title : R.string.report_content_title;
    }

    /**
     * Uses the same test as getReportTitleId, so the title and message always match.
     */
    public static int getReportMessageId(long itemTypeID) {
        return itemTypeID == LiveTimelineItemType.DiscussionPost.getValue() ? R.string.report_post_message : R.string.report_content_message;
    }

    // ---- likes ----

    public static void showLikes(Activity activity, long socialEntityID) {
        Intent intent = new Intent(activity, SocialEntityLikesActivity.class);
        // The likes screen reads the entity ID under "SOCIAL_ENTITY_ID".
        intent.putExtra("SOCIAL_ENTITY_ID", socialEntityID);
        activity.startActivity(intent);
    }

    /**
     * The same call adds or removes the member's like; the answer says which. The new counts are
     * posted on the event bus for the screens that show this entity.
     */
    public static void insertSocialEntityLike(long socialEntityID, DataManager dataManager, final String trackingType) {
        SocialEntityLike like = new SocialEntityLike();
        // Only the entity ID is set; MemberID keeps its default, unlike in sendLikeToServer.
        like.SocialEntityID = socialEntityID;
        dataManager.insertSocialEntityLike(like, new ResponseListener<SocialEntityInfo>() {
            @Override
            public void onResponse(SocialEntityInfo response) {
                // Every subscriber for SocialEntityInfo gets the new counts, so screens other than
                // the caller stay in step.
                ZenberelApplication.eventBus.post(response);
                trackLike(response, trackingType);
            }

            // Failures are ignored here: nothing is shown and no event is posted.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    public static void sendLikeToServer(long socialEntityID, DataManager dataManager, final View likesContainer, final TextView numberOfLikes, final Activity activity,
                                        ZenberelApplication application, final String trackingType) {
        SocialEntityLike like = new SocialEntityLike();
        like.SocialEntityID = socialEntityID;
        // application.getMember() must return a member, because its MemberID is read here.
        like.MemberID = application.getMember().MemberID;
        dataManager.insertSocialEntityLike(like, new ResponseListener<SocialEntityInfo>() {
            @Override
            public void onResponse(SocialEntityInfo response) {
                ZenberelApplication.eventBus.post(response);
                trackLike(response, trackingType);
                // Unlike insertSocialEntityLike, it also redraws the likes row passed in, after
                // posting the event and tracking.
                updateLikes(response, likesContainer, numberOfLikes, activity);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.defaultDataFetchFailed(activity, error);
            }
        });
    }

    private static void trackLike(SocialEntityInfo response, String trackingType) {
        // LikedByMember in the answer tells whether the call added or removed the like, so it
        // picks which tracking event is sent.
        if (response.LikedByMember) {
            TrackingHelper.getInstance().likeAdded(trackingType);
        } else {
            TrackingHelper.getInstance().likeRemoved(trackingType);
        }
    }

    /**
     * The likes row is hidden at zero likes. When the member is among the likers, the text counts
     * the others: 5 likes read as the member and 4 others.
     */
    public static void updateLikes(SocialEntityInfo info, View likesContainer, TextView numberOfLikes, Context context) {
        // At 0 likes the row is hidden, but its text is still set below.
        likesContainer.setVisibility(info.NumberOfLikes > 0 ? View.VISIBLE : View.GONE);
        if (info.LikedByMember) {
            // With the member among the likers, 1 means the member alone, 2 the member and one
            // other, and 3 or more use the count minus one, e.g. 3 gives 2 others.
            switch (info.NumberOfLikes) {
                case 1:
                    numberOfLikes.setText(context.getString(R.string.you_like_this));
                    break;
                case 2:
                    numberOfLikes.setText(context.getString(R.string.you_and_one_other_like_this));
                    break;
                default:
                    numberOfLikes.setText(String.format(context.getString(R.string.you_and_others_like_this), info.NumberOfLikes - 1));
                    break;
            }
        } else {
            // Without the member, the full count is formatted into number_of_likes, e.g. 7 gives
            // that string with 7.
            numberOfLikes.setText(String.format(context.getString(R.string.number_of_likes), info.NumberOfLikes));
        }
    }

    /**
     * A successful Facebook share of the entity counts as one more share in the footer and on the
     * event bus.
     */
    public static void initFaceBookCallbackManager(Activity activity, ZenberelApplication application, final SocialEntityInfo socialEntityInfo,
                                                   final SocialEntityFooter socialEntityFooter, CallbackManager callbackManager) {
        // The callback is registered on a new ShareDialog made here, and it fires only when
        // callbackManager is handed the activity's results.
        new ShareDialog(activity).registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                TrackingHelper.getInstance().shareContentToSocial("facebook", false, "", "Success", "", socialEntityInfo.SocialEntityID);
                // Only a successful share changes the count; a cancel or an error is only tracked.
                socialEntityInfo.NumberOfShares += 1;
                socialEntityFooter.updateContents(socialEntityInfo);
                // The same updated object is posted, so other screens see the new share count.
                ZenberelApplication.eventBus.post(socialEntityInfo);
            }

            @Override
            public void onCancel() {
                TrackingHelper.getInstance().shareContentToSocial("facebook", false, "", "Cancelled", "", socialEntityInfo.SocialEntityID);
            }

            @Override
            public void onError(FacebookException error) {
                TrackingHelper.getInstance().shareContentToSocial("facebook", false, error.getMessage(), "Error", "", socialEntityInfo.SocialEntityID);
            }
        });
    }

    // ---- lineups ----

    private static int getLineupBackgroundForSport(long sportID) {
        // The ID is cast to int for Sport.GetValue; sports without a case fall to the default.
        switch (Sport.GetValue((int) sportID)) {
            case Football:
                return R.drawable.lineup_background_football;
            case Floorball:
                return R.drawable.lineup_background_floorball;
            case Icehockey:
                return R.drawable.lineup_background_icehockey;
            case Handball:
                return R.drawable.lineup_background_handball;
            case Volleyball:
                return R.drawable.lineup_background_volleyball;
            case Futsal:
                return R.drawable.lineup_background_futsal;
            default:
                // 0 is never a valid resource ID, so the callers read it as no drawable.
                return 0;
        }
    }

    /**
     * Sports without a background keep the view's own.
     */
    public static void setSportBackgroundForLineupViews(ImageView imageView, long sportID) {
        int background = getLineupBackgroundForSport(sportID);
        // Only a real drawable replaces the image the view already shows.
        if (background != 0) {
            imageView.setImageResource(background);
        }
    }

    /**
     * Uses the same lookup as setSportBackgroundForLineupViews, but sets the result as the pager's
     * background instead of an image.
     */
    public static void setSportBackgroundForLineupViews2(ViewPager viewPager, long sportID) {
        int background = getLineupBackgroundForSport(sportID);
        // The pager keeps its own background when the sport has no drawable.
        if (background != 0) {
            viewPager.setBackgroundResource(background);
        }
    }

    /**
     * The players in the order of their lines, one list per GameLineUpLineID.
     */
    public static ArrayList<ArrayList<GameLineUpPlayerForSelectList>> getListOfLineupPlayersDividedByLines(List<GameLineUpPlayerForSelectList> players) {
        LinkedHashMap<Long, ArrayList<GameLineUpPlayerForSelectList>> lines = new LinkedHashMap<>();
        for (GameLineUpPlayerForSelectList player : players) {
            if (!lines.containsKey(player.GameLineUpLineID)) {
                lines.put(player.GameLineUpLineID, new ArrayList<GameLineUpPlayerForSelectList>());
            }
            lines.get(player.GameLineUpLineID).add(player);
        }
        // Returns a new list of the map's values; an empty input gives an empty list.
        return new ArrayList<>(lines.values());
    }

    /**
     * Puts each player on the sport's field at its stored point. OffsetX and OffsetY are fractions
     * of the wrapper's size, so the view's centre is placed once the wrapper is laid out. Small
     * lineups (magazine blurbs) show the pictures without names.
     */
    public static void addListOfLineUpPlayersToWrapperViewAndSetSportBackground(List<GameLineUpPlayerForSelectList> players, Context context, long sportID, ImageLoader imageLoader,
                                                                                ImageView backgroundImage, final RelativeLayout wrapperView, boolean small) {
        setSportBackgroundForLineupViews(backgroundImage, sportID);
        // Earlier player views are cleared, so a second call redraws the lineup instead of
        // stacking a new one on top.
        wrapperView.removeAllViews();
        for (final GameLineUpPlayerForSelectList player : players) {
            final ZenberelLineUpCircleImageWithCenteredText playerView = new ZenberelLineUpCircleImageWithCenteredText(context);
            playerView.setImageUrl(player.ThumbnailURL, imageLoader);
            // A shirt number of 0 counts as none: number 10 gives "10." followed by the last name,
            // and 0 gives the last name alone.
            playerView.setText(player.ShirtNumber != 0 ? player.ShirtNumber + "." + player.LastName : player.LastName);
            // Small lineups hide only the text; the picture stays.
            playerView.text.setVisibility(small ? View.GONE : View.VISIBLE);
            playerView.playerID = player.PlayerID;
            playerView.gameLineUpPlayerID = player.GameLineUpPlayerID;
            playerView.offsetX = player.OffsetX;
            playerView.offsetY = player.OffsetY;
            wrapperView.addView(playerView);
            // Posted so that it runs after layout, when the wrapper and the player view both have
            // sizes; any earlier, both sizes would be 0.
            playerView.post(new Runnable() {
                @Override
                public void run() {
                    // Places the view's centre on the point: a 400px-wide wrapper with OffsetX
                    // 0.25 and a 60px view gives x = 100 - 30 = 70. getWidth()/2 uses integer
                    // division.
                    playerView.setX((float) (wrapperView.getMeasuredWidth() * player.OffsetX - playerView.getWidth() / 2));
                    playerView.setY((float) (wrapperView.getMeasuredHeight() * player.OffsetY - playerView.getHeight() / 2));
                }
            });
        }
    }

    /**
     * Invite pictures: game lists show the sport's logo, player and staff lists a member of the
     * team's gender (GenderID 2 is female).
     */
    public static int getGenderOrSportDrawableForInviteHeader(long genderOrSportID, boolean isStaff, boolean isGame) {
        if (isGame) {
            return genderOrSportID == Sport.Football.getValue() ? R.drawable.invite_logo_football : R.drawable.invite_logo_generic;
        }
        // Any gender ID other than 2, unknown ones included, gets the male picture.
        return genderOrSportID == 2 ? R.drawable.fs_invite_friends_female : R.drawable.fs_invite_friends_male;
    }
}
