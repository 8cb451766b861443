/*
 * Picks an invite prompt for a player, staff or game list based on how many members the list
 * holds, and attaches it to the list. The package-level getInviteView removes any nav overlay from
 * the list, picks an image and calls the private overload. That overload shows the large in-place
 * view for zero members, inflates a medium row for one to nine when an inflater is given, and
 * builds a small list item for more than nine. The result goes in as a footer for big player or
 * staff lists and as a header otherwise. Clicks are delegated to the fragment when it implements
 * InviteHeaderForList.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.interfaces.InviteHeaderForList;
import com.zenberel.android.ui.widget.CircularImageView;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndButtonAndOverflowButton;
import com.zenberel.android.utils.AndroidHelper;

public class InviteHeaderHelper {
    /**
     * Used to build and style the views; getSmallInviteView builds nothing when it is null.
     */
    private final Activity mActivity;
    /**
     * Supplies layout params for the small item and is the parent used when inflating the medium
     * row; the listView argument of getInviteView is the list that actually gets changed.
     */
    private final ListView mListView;
    private final Fragment mFragment;

    /**
     * Game lists always get a header, never a footer, and use the button-and-text variants of each
     * view.
     */
    private final boolean mIsGame;
    private final boolean mIsStaff;

    InviteHeaderHelper(Activity activity, ListView listView, Fragment fragment, boolean isGame, boolean isStaff) {
        mActivity = activity;
        mListView = listView;
        mFragment = fragment;
        mIsGame = isGame;
        mIsStaff = isStaff;
    }

    /**
     * title, description and headerTitle are string resource IDs. Returns the view added to the
     * list, or null when the large view was shown instead or nothing was made.
     */
    View getInviteView(long membersCount, long genderOrSportId, GenericBaseAdapter adapter, ListView listView, View navOverlayView, View footerView,
                       View largeInviteView, int title, int description, int headerTitle, TextView mInviteTextView, LayoutInflater inflater,
                       int singleRowId) {

        // never add overlay as footer to listview!
        if (listView.getFooterViewsCount() > 0 && navOverlayView != null) {
            listView.removeFooterView(navOverlayView);
        }

        // removeHeaderView just returns false when the view is not a header, so trying both
        // positions is harmless.
        if (listView.getHeaderViewsCount() > 0 && navOverlayView != null) {
            listView.removeHeaderView(navOverlayView);
        }

        // Drawable depends on the gender or sport ID and on whether this is a staff list or a game list.
        int inviteDrawable = AndroidHelper.getGenderOrSportDrawableForInviteHeader(genderOrSportId, mIsStaff, mIsGame);
        // The private overload receives mIsGame as its informerText argument.
        View returnedView = getInviteView(membersCount, largeInviteView, inviteDrawable, title, description, headerTitle, mInviteTextView, inflater, mIsGame, singleRowId);

        // Invite active or disabled
        if (returnedView != null) {
            // With 12 players the small item becomes a footer; with 12 games, or 5 players, the
            // result becomes a header instead.
            if (membersCount > 9 && !mIsGame) {
                // only for players and staff we use a footer

                // prevent duplicated footers
                listView.removeFooterView(footerView);
                // The invite is added before footerView is added again, so footerView stays last.
                listView.addFooterView(returnedView);

                // footerView is added back with no data and as non-selectable.
                listView.addFooterView(footerView, null, false);

                // Lets the list redraw with its changed header and footer views.
                adapter.notifyDataSetChanged();
                return returnedView;
            } else {
                // Added as non-selectable, so the list's item click does not fire for it and taps
                // reach the view's own listeners.
                listView.addHeaderView(returnedView, null, false);
                adapter.notifyDataSetChanged();
                return returnedView;
            }
        }

        return null;
    }

    /**
     * Get the invite views for the given members count.
     */
    private View getInviteView(long membersCount, View inviteView, int imageResource, int title, int description, int headerTitle,
                               TextView mInviteTextView, LayoutInflater inflater, boolean informerText, int singleRowId) {

        // With zero members the large view is shown in place and nothing is added to the list.
        if (membersCount == 0) {
            setLargeInviteViewVisible(inviteView, imageResource, title, description);
            return null; // invite view exists at this time - no need to return another one
        } else {
            // Any non-zero count first clears the invite text and hides the large view.
            mInviteTextView.setText(null);
            inviteView.setVisibility(View.GONE);
            // membersCount < 1 only catches negative counts here. For example, 5 members with an
            // inflater give the medium row, 5 without one give null, and 15 give the small item
            // whatever the inflater.
            if (inflater == null || membersCount < 1 || membersCount > 9) {
                // small invite view
                if (membersCount > 9)
                    return getSmallInviteView(imageResource, headerTitle, description);
                else { // nothing to create
                    return null;
                }
            }
            // medium invite view
            return getMediumInviteView(inflater, imageResource, title, description, singleRowId);
        }
    }

    /**
     * Small invite view, used when membersCount > 9.
     */
    private View getSmallInviteView(int resId, int title, int description) {
        if (mActivity != null) {
            ZenberelListItemWithImageAndButtonAndOverflowButton imageItem = new ZenberelListItemWithImageAndButtonAndOverflowButton(mActivity);
            imageItem.text.setTextColor(ContextCompat.getColor(mActivity, R.color.accent));
            // Games show one centred title line in the accent colour; other lists show a title
            // plus a description.
            if (mIsGame) {
                imageItem.showCenteredTextView();
                imageItem.centeredTextView.setText(title);
                imageItem.centeredTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.accent));
            } else {
                imageItem.setText(mActivity.getString(title));
                imageItem.detailedText.setText(description);
            }
            imageItem.setImageDrawable(ContextCompat.getDrawable(mActivity, resId));
            imageItem.setUseSquareImage(true);
            imageItem.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Copies the list's layout params into list-item params so the item can be added as a
            // header or footer.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(mListView.getLayoutParams());
            imageItem.setLayoutParams(params);
            // Only a fragment implementing InviteHeaderForList supplies a click listener;
            // otherwise the item has none.
            if (mFragment != null && mFragment instanceof InviteHeaderForList) {
                imageItem.setOnClickListener(((InviteHeaderForList) mFragment).getOnClickListenerForSmallInviteView());
            }
            return imageItem;
        }
        return null;
    }

    /**
     * Medium invite view inflated from the singleRowId layout.
     */
    private View getMediumInviteView(LayoutInflater inflater, int imageResource, int title, int description, int singleRowId) {
        // Inflated against mListView with attachToRoot false, so the row gets list layout params
        // without being added to the list.
        ViewGroup mediumInviteAdapterItem = (ViewGroup) inflater.inflate(singleRowId, mListView, false);
        CircularImageView imageBadge = (CircularImageView) mediumInviteAdapterItem.findViewById(R.id.imageView);
        imageBadge.setImageDrawable(mActivity.getResources().getDrawable(imageResource));
        imageBadge.setUseSquareImage(true);
        imageBadge.setScaleType(ImageView.ScaleType.FIT_CENTER);

        if (mFragment != null && mFragment instanceof InviteHeaderForList) {
            InviteHeaderForList inviteFragment = (InviteHeaderForList) mFragment;
            // For games the row's button and text view are handed to the fragment, and the title
            // and description stay as inflated.
            if (mIsGame) {
                inviteFragment.getOnClickListenerForMediumInviteView(
                        (TextView) mediumInviteAdapterItem.findViewById(R.id.button1),
                        (TextView) mediumInviteAdapterItem.findViewById(R.id.textView));
            } else {
                ((TextView)mediumInviteAdapterItem.findViewById(R.id.title)).setText(title);
                ((TextView)mediumInviteAdapterItem.findViewById(R.id.description)).setText(description);
                // Other lists get their title and description set here, and the whole row is
                // passed with no text view.
                inviteFragment.getOnClickListenerForMediumInviteView(mediumInviteAdapterItem, null);
            }
        }
        return mediumInviteAdapterItem;
    }

    /**
     * Reveals and fills the large view used for empty lists; a null view is ignored.
     */
    private void setLargeInviteViewVisible(View largeInviteView, int imageResource,
            int title, int description) {

        if (largeInviteView != null) {
            largeInviteView.setVisibility(View.VISIBLE);

            if (mIsGame) {
                // The button is only handed to the fragment and is not configured here.
                AppCompatButton button = (AppCompatButton) largeInviteView.findViewById(R.id.button1);
                TextView textView = (TextView) largeInviteView.findViewById(R.id.textView);
                CircularImageView imageBadge = (CircularImageView) largeInviteView.findViewById(R.id.imageView);
                imageBadge.setImageDrawable(mActivity.getResources().getDrawable(imageResource));
                imageBadge.setUseSquareImage(true);
                imageBadge.setScaleType(ImageView.ScaleType.FIT_CENTER);

                if (mFragment != null && mFragment instanceof InviteHeaderForList) {
                    ((InviteHeaderForList) mFragment).getOnClickListenerForBigInviteView(button, textView);
                }
            } else {
                // The title and description are filled only in this branch, not in the game
                // branch.
                AppCompatButton button = (AppCompatButton) largeInviteView.findViewById(R.id.button1);
                ((TextView)largeInviteView.findViewById(R.id.title)).setText(title);
                ((TextView)largeInviteView.findViewById(R.id.description)).setText(description);
                CircularImageView imageBadge = (CircularImageView) largeInviteView.findViewById(R.id.imageView);
                imageBadge.setImageDrawable(mActivity.getResources().getDrawable(imageResource));
                imageBadge.setUseSquareImage(true);
                imageBadge.setScaleType(ImageView.ScaleType.FIT_CENTER);

                if (mFragment != null && mFragment instanceof InviteHeaderForList) {
                    ((InviteHeaderForList) mFragment).getOnClickListenerForBigInviteView(button, null);
                }
            }
        }
    }
}
