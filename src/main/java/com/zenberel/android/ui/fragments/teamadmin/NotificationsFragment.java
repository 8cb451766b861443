/*
 * Shows a team's push notification types as a list of switches, one per type, checked when the
 * member is subscribed to that type. onCreate reads the team ID from the arguments and requests
 * the types plus the member's subscriptions. onResponse keeps them in mData and fills the adapter,
 * or onCreateView fills it if the response came first. Flipping a switch disables it, shows a
 * progress dialog and calls insert or delete on the data manager; success updates mData's
 * subscription list and puts it in the activity result, and failure flips the switch back.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.MemberTeamPushNotificationType;
import com.zenberel.android.models.PushNotificationType;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndSwitch;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.MemberPushNotificationTypesModel;

import java.io.Serializable;

import javax.inject.Inject;

public class NotificationsFragment extends ZenberelBaseFragment implements
        ResponseListener<MemberPushNotificationTypesModel>,
        GenericBaseAdapter.ViewProvider<PushNotificationType> {

    /**
     * Must be set before onCreate runs, since onCreate calls it straight away to start the fetch.
     */
    @Inject
    DataManager mDataManager;

    /**
     * Shared by the insert and delete paths; each new save overwrites it, and each callback
     * dismisses whichever dialog the field holds when it returns.
     */
    private ProgressDialog mProgressDialog;

    private GenericBaseAdapter<PushNotificationType> mAdapter;

    /**
     * Team whose settings are shown; it is -1 when the arguments lack TEAM_ID, and it stays 0 when
     * there are no arguments at all.
     */
    private long mTeamID;
    private TextView mEmptyText;
    private View mProgressBar;

    /**
     * Null until the first response arrives; viewForItem reads its subscription list, and the
     * switch callbacks add to or remove from that same list.
     */
    private MemberPushNotificationTypesModel mData;
    /**
     * True while the member has not activated push notifications; while it holds, viewForItem
     * disables every switch and attaches no click listener.
     */
    private boolean mNotificationsDisabled;

    /**
     * Read from the SHOW_CLOSE argument, which makeBundle does not set, so a caller must add it to
     * get the close button.
     */
    private boolean mShowCloseButton;

    /**
     * Puts only the team ID, under the TEAM_ID key that onCreate reads.
     */
    public static Bundle makeBundle(long teamID) {
        Bundle b = new Bundle();
        b.putLong("TEAM_ID", teamID);

        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        if (b != null) {
            mTeamID = b.getLong("TEAM_ID", -1L);
            mShowCloseButton = b.getBoolean("SHOW_CLOSE", false);
        }

        setHasOptionsMenu(true);

        // Worked out once at creation; after that, only onActivityResult can clear it.
        mNotificationsDisabled = !getMember().HasActivatedPushNotifications;

        // The fetch starts before any view exists, so the response can come before or after
        // onCreateView; both onResponse and onCreateView handle either order.
        mDataManager.getPushNotificationTypesForMemberAndTeam(getMember().MemberID, mTeamID, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_notifications, container, false);

        ListView listView = (ListView) view.findViewById(R.id.notifications_list);

        mProgressBar = view.findViewById(R.id.progress_bar);
        mEmptyText = (TextView) view.findViewById(R.id.no_data_empty_view);

        // A new adapter is built with each view, and it gets its items from mData when mData
        // already exists.
        mAdapter = new GenericBaseAdapter<>();
        mAdapter.setViewProvider(this);

        // Only with SHOW_CLOSE set is the close button shown; a tap finishes the host activity,
        // but only if the fragment is still attached.
        if (mShowCloseButton) {
            Button closeButton = (Button) view.findViewById(R.id.close_notifications);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }

        listView.setAdapter(mAdapter);
        // The empty container shows either the progress bar or the no-data text, switched by the
        // two helpers below.
        listView.setEmptyView(view.findViewById(R.id.empty_container));

        // Data already loaded, because the response beat the view or the view was recreated, so
        // show the items and the no-data state instead of loading.
        if (mData != null) {
            mAdapter.setItems(mData.PushNotificationTypes);
            setNoDataEmptyViewForList();
        } else {
            setLoadingDataEmptyViewForList();
        }

        return view;
    }

    private void setLoadingDataEmptyViewForList() {
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptyText.setVisibility(View.GONE);
    }

    private void setNoDataEmptyViewForList() {
        mProgressBar.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 103 with RESULT_OK and NOTIFICATIONS_ACTIVATED set to true re-enables
        // the switches; notifyDataSetChanged makes viewForItem rebind every row, now enabled and
        // with click listeners.
        if (requestCode == 103
                && resultCode == Activity.RESULT_OK
                && data.getBooleanExtra("NOTIFICATIONS_ACTIVATED", false)) {
            mNotificationsDisabled = false;
            mAdapter.notifyDataSetChanged();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // After a failed fetch no items are set and the no-data helper is not called, so the list
        // keeps showing the progress bar.
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(MemberPushNotificationTypesModel response) {
        mData = response;

        // Before onCreateView the adapter does not exist yet; onCreateView then fills it from mData.
        if (mAdapter != null) {
            mAdapter.setItems(mData.PushNotificationTypes);
            setNoDataEmptyViewForList();
        }
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, final PushNotificationType item) {
        ZenberelListItemWithImageAndSwitch itemView;

        // New rows hide their image; a recycled row is cast back, because this provider creates
        // every row the adapter shows.
        if (convertView == null) {
            itemView = new ZenberelListItemWithImageAndSwitch(getActivity());
            itemView.hideImage();
        } else {
            itemView = (ZenberelListItemWithImageAndSwitch) convertView;
        }

        itemView.setText(item.Name);
        itemView.setDetailedText(item.Description);

        // Reset first because a recycled row may keep the previous item's check; the scan then
        // checks it on the first matching type ID, e.g. subscriptions with IDs 2 and 5 check only
        // the rows for types 2 and 5.
        itemView.rightView.setChecked(false);

        for (MemberTeamPushNotificationType type : mData.MemberTeamPushNotificationTypes) {
            if (type.PushNotificationTypeID == item.PushNotificationTypeID) {
                itemView.rightView.setChecked(true);
                break;
            }
        }

        if (mNotificationsDisabled) {
            itemView.rightView.setEnabled(false);
        } else {
            itemView.rightView.setEnabled(true);
            itemView.rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // By the time a click listener runs, the switch already shows its new state,
                    // so isChecked true means the member just turned it on; disabling it blocks
                    // repeat taps until the server answers.
                    final Switch switchView = (Switch) v;

                    switchView.setEnabled(false);

                    if (switchView.isChecked()) {
                        final MemberTeamPushNotificationType newType = new MemberTeamPushNotificationType();
                        newType.TeamID = mTeamID;
                        newType.MemberID = getMember().MemberID;
                        newType.PushNotificationTypeID = item.PushNotificationTypeID;

                        insertNotification(switchView, newType);
                    } else {
                        // The delete request names the subscription by type ID and team ID only.
                        mProgressDialog =
                                ProgressDialog.show(getContext(), "", getString(R.string.saving_progress), true);
                        mDataManager.deleteMemberTeamPushNotificationType(item.PushNotificationTypeID, mTeamID, new ResponseListener<Boolean>() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                mProgressDialog.dismiss();
                                ErrorHelper.defaultDataFetchFailed(NotificationsFragment.this, error);
                                // Flips the switch back to its state before the tap and makes it
                                // usable again.
                                switchView.setChecked(!switchView.isChecked());
                                switchView.setEnabled(true);
                            }

                            @Override
                            public void onResponse(Boolean response) {
                                mProgressDialog.dismiss();
                                switchView.setEnabled(true);

                                // Removes the first matching subscription and breaks at once,
                                // because going on iterating after remove would throw
                                // ConcurrentModificationException.
                                for (MemberTeamPushNotificationType type : mData.MemberTeamPushNotificationTypes) {
                                    if (type.PushNotificationTypeID == item.PushNotificationTypeID) {
                                        mData.MemberTeamPushNotificationTypes.remove(type);
                                        break;
                                    }
                                }

                                // Skipped when detached; otherwise the updated subscription list
                                // becomes the activity's result under TEAM_NOTIFICATIONS, so the
                                // caller can see the change.
                                if (getActivity() != null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("TEAM_NOTIFICATIONS",
                                            (Serializable)mData.MemberTeamPushNotificationTypes);

                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                }
                            }
                        });
                    }
                }
            });
        }

        return itemView;
    }

    /**
     * Shows the saving dialog and asks the data manager to store newType; the Long the server
     * returns is not used.
     */
    private void insertNotification(final Switch switchView, final MemberTeamPushNotificationType newType) {
        mProgressDialog = ProgressDialog.show(getContext(), "", getString(R.string.saving_progress), true);
        mDataManager.insertMemberTeamPushNotificationType(newType, new ResponseListener<Long>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                ErrorHelper.defaultDataFetchFailed(NotificationsFragment.this, error);
                switchView.setChecked(!switchView.isChecked());
                switchView.setEnabled(true);
            }

            @Override
            public void onResponse(Long response) {
                mProgressDialog.dismiss();
                switchView.setEnabled(true);

                // Adds newType only if no subscription with the same type ID exists yet, so a
                // repeat insert leaves a single entry.
                boolean hasType = false;
                for (MemberTeamPushNotificationType type : mData.MemberTeamPushNotificationTypes) {
                    if (type.PushNotificationTypeID == newType.PushNotificationTypeID) {
                        hasType = true;
                        break;
                    }
                }

                if (!hasType) {
                    mData.MemberTeamPushNotificationTypes.add(newType);
                }

                if (getActivity() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("TEAM_NOTIFICATIONS",
                            (Serializable)mData.MemberTeamPushNotificationTypes);

                    getActivity().setResult(Activity.RESULT_OK, intent);
                }
            }
        });
    }
}
