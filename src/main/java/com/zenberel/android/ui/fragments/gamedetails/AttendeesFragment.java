/*
 * Shows the people attending a game in a sticky-header list with four sections: a single
 * invite-a-friend row first, then the response's AttendeesAtTheGame, AttendeesLiveOnline and
 * AttendeesOnline lists, in that order. onCreate starts the attendee request. The base class then
 * builds the view through inflateView and initializeViews, which turns the shared game header into
 * a list header and wires its team and score taps. onResponse builds a GenericHeaderListAdapter,
 * and the adapter calls back into this fragment through getRowView and getHeaderView. The invite
 * row is a made-up attendee, recognised while drawing by comparing its FullName with the invite
 * string.
 */
package com.zenberel.android.ui.fragments.gamedetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.ShareActivity;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.ui.widget.GenericHeaderListAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.MagazineGameviewDetailsAttendee;
import com.zenberel.android.viewmodels.MagazineGameviewDetailsAttendees;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AttendeesFragment extends BaseGameDetailsFragment implements
		ResponseListener<MagazineGameviewDetailsAttendees>,
		GenericHeaderListAdapter.ViewProvider<AttendeesFragment.AttendeeGroup, MagazineGameviewDetailsAttendee> {

	private StickyListHeadersListView mListView;
	/**
	 * Roughly an even choice made once when the instance is constructed; it is read only when the
	 * invite row is drawn.
	 */
	private final boolean mUsePlainPlusIcon = new Random().nextInt(2) == 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Activity activity = getActivity();
		if (activity != null) {
			activity.setTitle(getString(R.string.screentitle_attendees));
		}
		// The request is stored with this fragment as its key, so both response handlers first
		// remove it with removeOngoingRequestForListener(this).
		addOngoingRequest(this, mDataManager.getAttendeesForMagazineGameviewDetails(mGameID, mMemberID, this));
	}

	/**
	 * Only teams flagged as Zenberel teams open TeamActivity, with the id in the "TEAM_ID" extra.
	 * Any other team shows a toast instead.
	 */
	private void goToTeam(long teamId, boolean isZenberelTeam) {
		if (isZenberelTeam) {
			// The intent is built before the attach check, but startActivity runs only while the
			// fragment still has an activity.
			Intent intent = new Intent(getActivity(), TeamActivity.class);
			intent.putExtra("TEAM_ID", teamId);
			Activity activity = getActivity();
			if (activity != null) {
				activity.startActivity(intent);
			}
		} else {
			Toast.makeText(getActivity(), getString(R.string.toast_no_team_overview), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void initializeViews() {
		View header = mListHeader.view;
		// A view added to a list needs AbsListView.LayoutParams, so the inflated params are
		// converted, keeping their width and height.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(header.getLayoutParams());
		header.setLayoutParams(lp);
		mListView.addHeaderView(mListHeader.view);

		// Each team view passes its own id and Zenberel flag from mGameHeaderInfo, read at tap
		// time, to goToTeam.
		mListHeader.homeTeam.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goToTeam(mGameHeaderInfo.HomeTeamID, mGameHeaderInfo.HomeTeamIsZenberelTeam);
			}
		});
		mListHeader.awayTeam.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goToTeam(mGameHeaderInfo.AwayTeamID, mGameHeaderInfo.AwayTeamIsZenberelTeam);
			}
		});
		// Tapping the score area behaves like a press of the back button.
		mListHeader.gameScoreContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pressBack();
			}
		});

		mListHeader.gameScoreContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pressBack();
			}
		});
	}

	private void pressBack() {
		// Does nothing when the fragment is detached, since getActivity() is then null.
		Activity activity = getActivity();
		if (activity != null) {
			activity.onBackPressed();
		}
	}

	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated list is itself the root, so the base class's mRootView and mListView are
		// the same object.
		mListView = (StickyListHeadersListView)inflater.inflate(R.layout.fragment_attendees, container, false);
		return mListView;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Drops the stored request before reporting, just as onResponse does before binding.
		removeOngoingRequestForListener(this);
		ErrorHelper.defaultDataFetchFailed(this, error);
	}

	@Override
	public void onResponse(MagazineGameviewDetailsAttendees response) {
		removeOngoingRequestForListener(this);
		// A new adapter is built for each response. Its rows are disabled, so list item clicks do
		// nothing, while the invite row still reacts through its own view click listener.
		GenericHeaderListAdapter<AttendeeGroup, MagazineGameviewDetailsAttendee> adapter =
				new GenericHeaderListAdapter<AttendeeGroup, MagazineGameviewDetailsAttendee>() {
			@Override
			public boolean isEnabled(int position) {
				return false;
			}
			@Override
			protected List<MagazineGameviewDetailsAttendee> getRows(AttendeeGroup group) {
				return group.attendees;
			}
		};
		adapter.setViewProvider(this);
		mListView.setAdapter(adapter);

		// The order of adds is the display order; the invite section always holds exactly one row.
		List<AttendeeGroup> attendees = new ArrayList<>();
		MagazineGameviewDetailsAttendee inviteAttendee = getInviteAttendee();
		List<MagazineGameviewDetailsAttendee> inviteAttendeesCollection = new ArrayList<>();
		inviteAttendeesCollection.add(inviteAttendee);
		attendees.add(new AttendeeGroup(R.string.attendees_invitefriend_header, inviteAttendeesCollection));
		attendees.add(new AttendeeGroup(R.string.attendees_inthegame_header, response.AttendeesAtTheGame));
		attendees.add(new AttendeeGroup(R.string.attendees_livemomentonline_header, response.AttendeesLiveOnline));
		attendees.add(new AttendeeGroup(R.string.attendees_constructionline_header, response.AttendeesOnline));
		adapter.setItems(attendees);
	}

	private MagazineGameviewDetailsAttendee getInviteAttendee() {
		// Reuses the attendee model, filling it with string resources instead of member data.
		// getRowView loads a drawable for this row and does not use its ThumbnailURL.
		MagazineGameviewDetailsAttendee inviteAttendee = new MagazineGameviewDetailsAttendee();
		inviteAttendee.FullName = getString(R.string.attendees_invitefriend);
		inviteAttendee.ThumbnailURL = getString(R.string.gameoverview_attendee_plus_icon);
		inviteAttendee.MemberTeamConnection = getString(R.string.attendees_invitefriend_subtitle);
		return inviteAttendee;
	}

	@Override
	public View getRowView(MagazineGameviewDetailsAttendee item, int position, View convertView, ViewGroup parent) {
		ZenberelListItemWithImage itemView;
		// Both branches below reset the text colour, square-image mode and click listener, so a
		// recycled row keeps none of these from its previous item.
		if (convertView == null) {
			itemView = new ZenberelListItemWithImage(getActivity());
		} else {
			itemView = (ZenberelListItemWithImage)convertView;
		};

		Context context = getContext();
		// With no context the row is returned unbound.
		if (context != null) {
			// The invite row is identified only by its FullName being equal to the invite string.
			if (item.FullName.equals(getString(R.string.attendees_invitefriend))) {
				itemView.text.setTextColor(ContextCompat.getColor(context, R.color.endeavourRed));
				// One of the two plus icons is picked at random once per fragment, so the icon
				// stays the same whenever the row is redrawn.
				Drawable plusDrawable = ContextCompat.getDrawable(context,mUsePlainPlusIcon ?
						R.drawable.ic_gameoverview_attendee_plus : R.drawable.ic_gameoverview_attendee_plus_red);
				itemView.setImageDrawable(plusDrawable);
				itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The third argument is a fixed label string passed along with the game
						// header info.
						Intent intent = ShareActivity.getIntent(mGameHeaderInfo, getActivity(),
								"Invite attendee clicked long list");
						startActivity(intent);
					}
				});
				itemView.setUseSquareImage(true);
			} else {
				itemView.text.setTextColor(ContextCompat.getColor(context, R.color.uiBlack));
				itemView.setUseSquareImage(false);
				itemView.setImageUrl(item.ThumbnailURL, mImageLoader);

				// Clears a listener a recycled view may still hold from having been the invite
				// row.
				itemView.setOnClickListener(null);
				itemView.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}

			itemView.setEmotion(item.LastSocialEmotionTypeID);
			itemView.setText(item.FullName);
			itemView.setDetailedText(item.MemberTeamConnection);
		}
		return itemView;
	}

	@Override
	public View getHeaderView(AttendeeGroup group, int position, View convertView, ViewGroup parent) {
		HeaderViewHolder vh;

		// A standard holder keeps the header TextView so recycled headers skip findViewById.
		if(convertView == null) {
			vh = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.listitem_header_standard, parent, false);
			vh.text = (TextView) convertView.findViewById(R.id.header_text);
			convertView.setTag(vh);
		} else {
			vh = (HeaderViewHolder) convertView.getTag();
		};
		// The header string is formatted with the section's row count; for example, three
		// attendees at the game passes 3, and the invite section always passes 1.
		String text = getString(group.headerResId, group.attendees.size());
		vh.text.setText(text);
		return convertView;
	}

	/**
	 * Pairs a header string resource with the rows of one section. getRows returns the attendees
	 * list itself.
	 */
	class AttendeeGroup {
		int headerResId;
		List<MagazineGameviewDetailsAttendee> attendees;

		AttendeeGroup(int headerResId, List<MagazineGameviewDetailsAttendee> attendees) {
			this.headerResId = headerResId;
			this.attendees = attendees;
		}
	}

	private class HeaderViewHolder {
		public TextView text;
	}
}
