/*
 * Shows and edits a member's push notification settings as a sticky-header list. onCreate reads
 * whether push is activated and requests the notification types. onResponse gives those types to
 * the adapter and, unless HIDE_TEAMS is set, also loads the member's and follower's team roles.
 * The header switch turns device push registration on or off and saves the flag on the member
 * record. Each type row adds or removes one enabled type on the server. Two fields are shared
 * between screen and adapter: mNotificationsEnabled controls whether row switches and team clicks
 * work, and mMemberPushNotificationTypes decides which type rows appear checked.
 */
package com.zenberel.android.ui.fragments.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.graphics.drawable.CenteredTextDrawable;
import com.zenberel.android.models.MemberPushNotificationType;
import com.zenberel.android.models.PushNotificationType;
import com.zenberel.android.ui.activities.TeamSubViewActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.viewholders.NotificationListHeader;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndSwitch;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.Notifications;
import com.zenberel.android.viewmodels.MemberForMemberDetails;
import com.zenberel.android.viewmodels.MemberPushNotificationTypesModel;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.androidspecifics.InitTeamAdminTeamSelect;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class MemberNotificationsFragment extends ZenberelBaseFragment implements ResponseListener<MemberPushNotificationTypesModel> {

    /**
     * Assigned by the inject adapter's injectMembers, which does not set it through a constructor.
     */
    @Inject
    DataManager mDataManager;
    @Inject
    @Named("persistent")
    ImageLoader mImageLoader;

    private NotificationsAdapter mAdapter;
    private Notifications mNotifications;

    /**
     * Taken from the HIDE_TEAMS argument. When it is true, the team-role request is skipped and
     * only notification types are listed.
     */
    private boolean mHideTeams;
    /**
     * Starts from the member's activation flag. The header switch changes it only after the server
     * accepts the update. While it is false, type switches are disabled and team rows show a toast
     * instead of opening.
     */
    private boolean mNotificationsEnabled = false;
    /**
     * These are the types the member has enabled, and getView compares each row's type ID against
     * them. It stays null until onResponse assigns it. Row toggles change it only after the server
     * confirms.
     */
    private List<MemberPushNotificationType> mMemberPushNotificationTypes;

    private View mProgressBar;
    private TextView mEmptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNotifications = new Notifications(getActivity());
        // Used to decide whether the type switches start enabled. The header switch reads the same
        // member flag separately in onCreateView.
        mNotificationsEnabled = getMember().HasActivatedPushNotifications;
        setHasOptionsMenu(false);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mHideTeams = arguments.getBoolean("HIDE_TEAMS", false);
        }

        // This fragment is passed as the listener, so the result arrives in onResponse or
        // onErrorResponse below.
        mDataManager.getPushNotificationTypesForMember(getMember().MemberID, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_list_view_with_progress_bar, container, false);
        StickyListHeadersListView listView = (StickyListHeadersListView) rootView.findViewById(R.id.list);
        mProgressBar = rootView.findViewById(R.id.progress);
        mEmptyText = (TextView) rootView.findViewById(R.id.empty_text);

        mAdapter = new NotificationsAdapter(getActivity());
        // HEADER VIEW
        ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.header_notification, null, false);
        NotificationListHeader holder = new NotificationListHeader(headerView);
        // The description is set to an empty string, so only the title line carries text.
        holder.title.setText(R.string.allow_notifications);
        holder.description.setText("");
        holder.allowNotifications.setChecked(getMember().HasActivatedPushNotifications);
        holder.allowNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Switch pSwitch = (Switch) v;
                // Registration changes at once, before the server knows about it. Any failure
                // below reverts the switch and calls setPushRegistration again so that
                // registration matches the switch.
                setPushRegistration(pSwitch.isChecked());
                // The switch stays disabled until the round trip ends, so a second toggle cannot
                // overlap with one still pending.
                pSwitch.setEnabled(false);
                // Fresh member details are fetched and then saved with the new flag, instead of
                // sending a partial update.
                mDataManager.getMemberForMemberDetails(getMember().MemberID, new ResponseListener<MemberForMemberDetails>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorHelper.defaultDataFetchFailed(MemberNotificationsFragment.this, error);
                        // The failure path flips the switch back and reapplies registration. For
                        // example: switch turned on, register called, fetch fails, switch set off,
                        // unregister called.
                        pSwitch.setChecked(!pSwitch.isChecked());
                        pSwitch.setEnabled(true);
                        setPushRegistration(pSwitch.isChecked());
                    }

                    @Override
                    public void onResponse(MemberForMemberDetails member) {
                        if (member != null) {
                            // The switch's current checked state is copied into the fetched record
                            // before it is saved.
                            member.HasActivatedPushNotifications = pSwitch.isChecked();
                            mDataManager.updateMember(member, new ResponseListener<MemberForMemberDetails>() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    ErrorHelper.defaultDataFetchFailed(MemberNotificationsFragment.this, error);
                                    pSwitch.setChecked(!pSwitch.isChecked());
                                    pSwitch.setEnabled(true);
                                    setPushRegistration(pSwitch.isChecked());
                                }

                                @Override
                                public void onResponse(MemberForMemberDetails member) {
                                    // The saved member replaces the application's copy, so later
                                    // getMember calls see the new activation flag.
                                    getZenberelApplication().setMember(member);
                                    pSwitch.setEnabled(true);
                                    mNotificationsEnabled = pSwitch.isChecked();
                                    // Rebinding the rows lets getView enable or disable every type
                                    // switch to match the new mNotificationsEnabled.
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            // A null member is treated as a failure and reverted the same way, but
                            // no error message is shown.
                            pSwitch.setChecked(!pSwitch.isChecked());
                            pSwitch.setEnabled(true);
                            setPushRegistration(pSwitch.isChecked());
                        }
                    }
                });
            }
        });
        // The header is added before setAdapter, so it sits above the adapter's rows.
        listView.addHeaderView(headerView);

        listView.setAdapter(mAdapter);

        return rootView;
    }

    /**
     * Hides the progress indicator and shows the empty text. Callers run this once loading has
     * finished, whether or not the data arrived.
     */
    private void setNoDataEmptyViewForList() {
        // Once loading ends, the progress view is hidden and the empty text is shown.
        mProgressBar.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
    }

    private void setPushRegistration(boolean enabled) {
        if (enabled) {
            mNotifications.register(getMember().MemberID, false);
        } else {
            mNotifications.unregister();
        }
    }

    // region ResponseListener<MemberPushNotificationTypesModel> Implementation
    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
        // The adapter is not refreshed here, so the list keeps whatever it held before.
        setNoDataEmptyViewForList();
    }

    @Override
    public void onResponse(MemberPushNotificationTypesModel response) {
        // This list is stored only on the fragment. The adapter reads it through the outer-class
        // field when it binds type rows.
        mMemberPushNotificationTypes = response.MemberPushNotificationTypes;
        // The list is not redrawn yet. The refresh happens after the team request finishes or is
        // skipped, so all sections appear together.
        mAdapter.setPushNotificationTypes(response.PushNotificationTypes);

        if (!mHideTeams) {
            mDataManager.initTeamAdminTeamSelectVC(getMember().MemberID, new ResponseListener<InitTeamAdminTeamSelect>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ErrorHelper.defaultDataFetchFailed(MemberNotificationsFragment.this, error);
                    setNoDataEmptyViewForList();
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onResponse(InitTeamAdminTeamSelect initTeamAdminTeamSelection) {
                    // The empty text is switched on here as well, even when rows arrive.
                    setNoDataEmptyViewForList();
                    mAdapter.setFollowerTeamRoles(initTeamAdminTeamSelection.FollowerTeamRoles);
                    mAdapter.setMemberTeamRoles(initTeamAdminTeamSelection.MemberTeamRoles);
                    mAdapter.notifyDataSetChanged();
                }
            });
        } else {
            setNoDataEmptyViewForList();
            mAdapter.notifyDataSetChanged();
        }
    }

    // region Adapter
    private class NotificationsAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        private final LayoutInflater mInflater;

        /**
         * The lists start empty so that getCount works before any data arrives. The setters
         * replace a list outright rather than copying into it.
         */
        private List<TeamHeaderInfo> mMemberTeamRoles = new ArrayList<>();
        private List<TeamHeaderInfo> mFollowerTeamRoles = new ArrayList<>();
        private List<PushNotificationType> mPushNotificationTypes = new ArrayList<>();

        NotificationsAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        void setPushNotificationTypes(List<PushNotificationType> types) {
            this.mPushNotificationTypes = types;
        }

        void setMemberTeamRoles(List<TeamHeaderInfo> teams) {
            this.mMemberTeamRoles = teams;
        }
        List<TeamHeaderInfo> getMemberTeamRoles() {
            return mMemberTeamRoles;
        }
        void setFollowerTeamRoles(List<TeamHeaderInfo> teams) {
            this.mFollowerTeamRoles = teams;
        }

        @Override
        public int getViewTypeCount() {
            // One view type per section. Sections 1 and 2 use the same row class but keep separate
            // recycling pools.
            return 3;
        }

        @Override
        public int getCount() {
            return mMemberTeamRoles.size() + mFollowerTeamRoles.size() + mPushNotificationTypes.size();
        }

        @Override
        public Object getItem(int position) {
            // Example with 3 types, 2 member roles and 4 follower roles. Positions 0 to 2 are
            // types. Positions 3 and 4 are member roles, at index position minus 3. Positions 5 to
            // 8 are follower roles, at index position minus 5.
            if (position < mPushNotificationTypes.size()) {
                return mPushNotificationTypes.get(position);
            }
            if (position < mPushNotificationTypes.size() + mMemberTeamRoles.size()) {
                return mMemberTeamRoles.get(position -mPushNotificationTypes.size());
            }
            return mFollowerTeamRoles.get(position - mPushNotificationTypes.size() - mMemberTeamRoles.size());
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // When the types list is null, -1 is returned, and the switch statements in getView
            // match no case for it.
            if (mPushNotificationTypes == null) {
                return -1;
            }
            if (position < mPushNotificationTypes.size()) {
                return 0;
            }
            if (position < mPushNotificationTypes.size() + mMemberTeamRoles.size()) {
                return 1;
            }
            return 2;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);

            ZenberelListItemWithImageAndSwitch notificationsItem = null;
            ZenberelListItemWithImage imageItem = null;
            // The list recycles a convertView only within the same view-type pool, so these casts
            // match the row class chosen for the type.
            if (convertView == null) {
                switch (type) {
                    case 0:
                        notificationsItem = new ZenberelListItemWithImageAndSwitch(getActivity());
                        break;
                    case 1:
                    case 2:
                        imageItem = new ZenberelListItemWithImage(getActivity());
                        break;
                }
            } else {
                switch (type) {
                    case 0:
                        notificationsItem = (ZenberelListItemWithImageAndSwitch) convertView;
                        break;
                    case 1:
                    case 2:
                        imageItem = (ZenberelListItemWithImage) convertView;
                        break;
                }

            }

            if (notificationsItem != null) {
                final PushNotificationType data = (PushNotificationType) getItem(position);
                notificationsItem.hideImage();
                notificationsItem.setText(data.Name);
                notificationsItem.setDetailedText(data.Description);
                // The switch is reset before searching, because a recycled row may still be
                // checked from the item it showed before.
                notificationsItem.rightView.setChecked(false);
                // A row appears checked when any enabled entry has the same type ID.
                for (MemberPushNotificationType notType : mMemberPushNotificationTypes) {
                    if (notType.PushNotificationTypeID == data.PushNotificationTypeID) {
                        notificationsItem.rightView.setChecked(true);
                        break;
                    }
                }

                if (mNotificationsEnabled) {
                    notificationsItem.rightView.setEnabled(true);
                    notificationsItem.rightView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Switch pSwitch = (Switch) v;
                            pSwitch.setEnabled(false);

                            // By the time the click listener runs, isChecked already reflects the
                            // new state, so checked means the user is adding the type.
                            if (pSwitch.isChecked()) {
                                // Insert new type
                                final MemberPushNotificationType notType = new MemberPushNotificationType();
                                notType.MemberID = getMember().MemberID;
                                notType.PushNotificationTypeID = data.PushNotificationTypeID;
                                mDataManager.insertMemberPushNotificationType(notType, new ResponseListener<Long>() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        ErrorHelper.defaultDataFetchFailed(MemberNotificationsFragment.this, error);
                                        pSwitch.setEnabled(true);
                                        // On failure the switch flips back, undoing the user's
                                        // toggle.
                                        pSwitch.setChecked(!pSwitch.isChecked());
                                    }

                                    @Override
                                    public void onResponse(Long response) {
                                        // The local list is updated only after the server
                                        // confirms, so a later rebind of this row shows the saved
                                        // state.
                                        mMemberPushNotificationTypes.add(notType);
                                        pSwitch.setEnabled(true);
                                    }
                                });
                            } else {
                                // Delete type
                                mDataManager.deleteMemberPushNotificationType(data.PushNotificationTypeID, new ResponseListener<Boolean>() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        ErrorHelper.defaultDataFetchFailed(MemberNotificationsFragment.this, error);
                                        pSwitch.setEnabled(true);
                                        pSwitch.setChecked(!pSwitch.isChecked());
                                    }

                                    @Override
                                    public void onResponse(Boolean response) {
                                        for (MemberPushNotificationType notType : mMemberPushNotificationTypes) {
                                            if (notType.PushNotificationTypeID == data.PushNotificationTypeID) {
                                                // The loop breaks right after remove, so the
                                                // iterator does not advance over the changed list.
                                                mMemberPushNotificationTypes.remove(notType);
                                                break;
                                            }
                                        }

                                        pSwitch.setEnabled(true);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    notificationsItem.rightView.setEnabled(false);
                    // The old listener is cleared so that a recycled row does not keep a click
                    // handler tied to another item.
                    notificationsItem.rightView.setOnClickListener(null);
                }

                return notificationsItem;
            }

            if (imageItem != null) {
                // Sections 1 and 2 both hold TeamHeaderInfo, so one binding serves member and
                // follower rows alike.
                final TeamHeaderInfo data = (TeamHeaderInfo) getItem(position);

                imageItem.setText(data.ClubName);
                imageItem.setDetailedText(data.MemberTeamRoleName);
                imageItem.setUseSquareImage(true);
                imageItem.image.setScaleType(ImageView.ScaleType.FIT_CENTER);

                if (!TextUtils.isEmpty(data.ClubLogoURL)) {
                    imageItem.setImageUrl(data.ClubLogoURL, mImageLoader);
                } else {
                    // When the club has no logo URL, a text drawable is used instead.
                    imageItem.setImageDrawable(new CenteredTextDrawable("EMPTY"));
                }

                imageItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mNotificationsEnabled) {
                            Intent intent = new Intent(getActivity(), TeamSubViewActivity.class);
                            intent.putExtra("TEAM", data);
                            // The team counts as a member team when it appears in the member-role
                            // list. Follower rows are found only in the other list, so they get
                            // false.
                            intent.putExtra("IS_TEAM_MEMBER", mAdapter.getMemberTeamRoles().contains(data));
                            // The admin extra is added only when true, either because the member
                            // administers this team or because the member is a Zenberel admin.
                            // Otherwise it is left out.
                            boolean isTeamAdmin = data.MemberIsTeamAdministrator || getMember().IsZenberelAdmin;
                            if (isTeamAdmin) {
                                intent.putExtra("IS_TEAM_ADMIN", true);
                            }
                            intent.putExtra("TEAM_SUBVIEW", 7);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), R.string.message_no_notifications_enabled, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                return imageItem;
            }

            return null;
        }
        // endregion

        // region Header View
        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;
            View headerView;

            if (convertView == null) {
                holder = new HeaderViewHolder();
                // The new header view stores its holder in the view's tag, so that recycled
                // headers skip findViewById.
                headerView = mInflater.inflate(R.layout.list_header, parent, false);
                holder.text = (TextView) headerView.findViewById(R.id.header_text);
                headerView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
                headerView = convertView;
            }

            // The header text is chosen by section id. An id of -1 matches no branch, so the
            // previous text stays.
            if (getHeaderId(position) == 0) {
                holder.text.setText(R.string.notification_type_titles);
            } else if (getHeaderId(position) == 1) {
                holder.text.setText(R.string.notification_type_team_titles);
            } else if (getHeaderId(position) == 2) {
                holder.text.setText(R.string.notification_type_team_follower_titles);
            }

            return headerView;
        }

        @Override
        public long getHeaderId(int position) {
            // These boundaries match getItemViewType, so every row in a section shares one sticky
            // header.
            if (mPushNotificationTypes == null) {
                return -1;
            }
            if (position < mPushNotificationTypes.size()) {
                return 0;
            }
            if (position < mPushNotificationTypes.size() + mMemberTeamRoles.size()) {
                return 1;
            }
            return 2;
        }

        /**
         * Holds the header's title view, kept in the header view's tag.
         */
        class HeaderViewHolder {
            TextView text;
        }
    }
    // endregion
    // endregion
}
