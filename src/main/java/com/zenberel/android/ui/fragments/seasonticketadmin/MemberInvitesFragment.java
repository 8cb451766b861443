/*
 * Lists member invites for one team and year, grouped under each member's name. Each row shows the
 * invitee, when the invite was last updated and a status in color. onCreate loads the groups
 * through the data manager with the fragment as listener. The header methods tell the base class
 * how to split each group into a title and rows, and tapping a row opens the invite for result so
 * that a change triggers a reload.
 */
package com.zenberel.android.ui.fragments.seasonticketadmin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.MemberInviteShowActivity;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.MemberInviteForSelectList;
import com.zenberel.android.viewmodels.MemberInvitesForMember;

import java.util.List;

import javax.inject.Inject;

public class MemberInvitesFragment extends SeasonTicketListWithHeadersFragment<MemberInvitesForMember, MemberInviteForSelectList> {
    @Inject
    DataManager mDataManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataManager.getMemberInvitesForTeamAndYear(mTeamHeaderInfo.TeamID, mYear, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1147 matches the one onItemClick uses. RESULT_OK from that screen reloads
        // the invites; any other result goes to the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 1147) {
            mDataManager.getMemberInvitesForTeamAndYear(mTeamHeaderInfo.TeamID, mYear, this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected List<MemberInviteForSelectList> getRowsForHeader(MemberInvitesForMember memberInvitesForMember) {
        return memberInvitesForMember.MemberInvites;
    }

    @Override
    protected String getTitleForHeader(MemberInvitesForMember memberInvitesForMember) {
        return memberInvitesForMember.MemberName;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MemberInviteForSelectList item = mAdapter.getItem(position);
        Intent intent = new Intent(getActivity(), MemberInviteShowActivity.class);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        intent.putExtra("MEMBER_INVITE_FOR_SELECT_LIST", item);
        startActivityForResult(intent, 1147);
    }

    @Override
    public View getRowView(MemberInviteForSelectList memberInvite, int position, View row, ViewGroup parent) {
        ZenberelListItemWithImage view = (ZenberelListItemWithImage) row;
        // Only new rows are built and have their image hidden; recycled rows keep that state.
        if (view == null) {
            view = new ZenberelListItemWithImage(getActivity());
            view.hideImage();
        }

        int color = TextFormattingHelper.getColorForMemberInviteStatus(memberInvite.MemberInviteStatusID);

        view.setText(memberInvite.FullName);
        view.setDetailedText(getString(R.string.last_updated, TextFormattingHelper.formatDate(memberInvite.MemberInviteSentTime)));
        // The space separates the last-updated text from the status appended after it.
        view.detailedText.append(" ");

        String statusText = "<b>" + memberInvite.MemberInviteStatusName + "</b>";
        // Html.fromHtml turns the b tags into a bold span, and wrapping the result in a
        // SpannableString lets the color be added. Example: the status name Accepted becomes a
        // bold Accepted, and the color span then covers characters 0 to 8.
        Spannable spannable = new SpannableString(Html.fromHtml(statusText));

        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.detailedText.append(spannable);

        return view;
    }

    @Override
    protected int getEmptyTextResId() {
        return R.string.warning_no_members;
    }

    @Override
    protected int getEmptyTitleResId() {
        return R.string.drawer_item_members;
    }
}
