/*
 * Handles the result of a request to remove a follower for FollowersFragment, reading and driving
 * that fragment's fields directly. Either outcome dismisses the fragment's progress dialog.
 * Success shows a toast and requests the follower list again with the fragment itself as listener,
 * and failure shows a different toast.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.utils.ErrorHelper;

class FollowersFragmentListener
{
    final FollowersFragment followersFragment;

    FollowersFragmentListener(FollowersFragment followersFragment)
    {
        this.followersFragment = followersFragment;
    }

    public void onResponse(Object response)
    {
        // The response must be a Boolean; the cast sends it to the typed overload below.
        onResponse((Boolean) response);
    }

    public void onErrorResponse(VolleyError error)
    {
        ErrorHelper.defaultDataFetchFailed(followersFragment.getActivity(), error);
        followersFragment.mProgressDialog.dismiss();
    }

    public void onResponse(Boolean wasSuccessful)
    {
        followersFragment.mProgressDialog.dismiss();
        if (wasSuccessful)
        {
            Toast.makeText(followersFragment.getActivity(), followersFragment.getString(R.string.follower_removed_x, followersFragment.getString(R.string.text_verb_present_removed)), Toast.LENGTH_SHORT).show();

            // Send newer update
            followersFragment.mDataManager.initFollowersAdminVC(followersFragment.mTeamHeaderInfo.TeamID, this.followersFragment);
        }
        else
        {
            Toast.makeText(followersFragment.getActivity(), followersFragment.getString(R.string.follower_not_removed_x, followersFragment.getString(R.string.text_verb_present_removed)), Toast.LENGTH_SHORT).show();
        }
    }
}
