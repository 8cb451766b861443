/*
 * Handles Azure Notification Hubs pushes and turns each one into a toast, an in-app bus event or a
 * system notification. onReceive stores the context and drops the push when no member ID is saved.
 * It then either toasts a plain "message" or parses the bundle into a NotificationEvent and routes
 * it by type. Game and feed events go to the shared Guava EventBus first. If nothing else handles
 * them, the bus hands them back as DeadEvents to onEvent, which shows them like the others.
 * createNotification builds the notification, makes sure its channel exists, gets the tap target
 * from DeeplinkManager and chooses the notification ID.
 */
package com.zenberel.android.datamanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.google.common.eventbus.DeadEvent;
import com.google.common.eventbus.Subscribe;
import com.microsoft.windowsazure.notifications.NotificationsHandler;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.deeplink.DeeplinkManager;
import com.zenberel.android.enums.NotificationType;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.viewmodels.androidspecifics.NotificationEvent;
import com.zenberel.android.R;

public class AzureNotificationHandler extends NotificationsHandler {
    /**
     * Fetched again at the start of every createNotification; addChannel relies on that having
     * happened first.
     */
    private NotificationManager mNotificationManager;
    /**
     * Replaced on every onReceive. getMemberID and createNotification read it, and that includes
     * notifications that arrive later through onEvent.
     */
    private Context ctx;

    /**
     * Registering is what lets the bus deliver unhandled NotificationEvents back to onEvent as
     * DeadEvents.
     */
    public AzureNotificationHandler() {
        ZenberelApplication.eventBus.register(this);
    }

    @Override
    public void onReceive(Context context, Bundle bundle) {
        // Must be set before getMemberID, which opens SharedPreferences through this context.
        ctx = context;

        // getMemberID returns -1 only when no member ID is stored, so pushes are ignored until one
        // has been saved.
        if (getMemberID() < 0) {
            return;
        }

        // A bundle with a plain "message" is only shown as a toast; no system notification is
        // built.
        if(bundle.containsKey("message")) {
            String nhMessage = bundle.getString("message");
            Toast.makeText(context, nhMessage, Toast.LENGTH_LONG).show();
        }
        else {
            try {
                // If building the event throws, control moves to the catch below, which tries the
                // "mp_message" fallback.
                NotificationEvent notificationEvent = new NotificationEvent(bundle);

                // An event memberID of 0 is accepted for any stored member; any other value must
                // match the stored ID exactly.
                if(notificationEvent.memberID == 0 || notificationEvent.memberID == getMemberID()) {

                    switch (notificationEvent.notificationType){

                        // Every type listed here goes straight to a system notification, with no
                        // in-app handling first.
                        case FollowerRequest:
                        case FollowerRequestAccepted:
                        case PlayerRequest:
                        case PlayerRequestAccepted:
                        case TeamStaffRequest:
                        case TeamStaffRequestAccepted:
                        case TeamStaffAdded:
                        case InterviewCreated:
                        case InterviewRequest:
                        case TeamRoleInvite:
                        case PlayVideo:
                        case TeamRoleSelect:
                        case FavoriteTeamTeamPage:
                        case FavoriteTeamNextGame:
                        case FavoriteTeamInvitePage:
                        case FavoriteTeamNextGameInvitePage:
                        case FavoriteTeamPlayersTab:
                        case FavoriteTeamStaffTab:
                        case FavoriteTeamNotificationsTab:
                        case FavoriteTeamCupTeamsTab:
                        case FavoriteTeamLeaguesTab:
                        case FavoriteTeamClubTeamsPage:
                        case InvitePage:
                        case ShareGame:
                        case SearchClubPage:
                        case MyTeamsPage:
                        case CupPage:
                        case CupTeamActivate:
                        case LeaguePage:
                        case ClubTeamsPage:
                        case LeagueTeamActivate:
                        case InviteTeamFollowers:
                        case DailyGames:
                        case CalendarToday:
                        case CalendarPrevious:
                        case CalendarComing:
                        case ActivateNotifications:
                        case CupPartners:
                        case CupFoodAndFun:
                        case LeagueOrganizerPage:
                        case GamePage:
                        case PictureLiked:
                        case VideoLiked:
                        case LiveStreamCommented:
                        case LiveStreamLiked:
                        case PictureCommented:
                        case VideoCommented:
                        case DiscussionPostCommented:
                        case DiscussionPostLiked:
                        case Magazine:
                        case PeriodEnd:
                        case GameContentPosted:
                        case TestGame:
                        case LiveStreamGame:
                        case DemoGame:
                        case ContactMail:
                        case InviteToNewApp:
                            createNotification(notificationEvent);
                            break;

                        // Posted so that an open screen can react in-app. If no subscriber takes
                        // the event, Guava wraps it in a DeadEvent and onEvent shows it as a
                        // notification.
                        case GameStart:
                        case TeamFeed:
                        case GameEnd:
                        case Goal:
                            ZenberelApplication.eventBus.post(notificationEvent);
                            break;
                        // An unrecognised type is used only when the bundle carries "mp_message";
                        // without it the push is dropped and control falls into the default break.
                        case INVALID:
                            if (bundle.containsKey("mp_message")) {
                                NotificationEvent ev = new NotificationEvent();

                                // For example, itemId "512" becomes a TeamFeed event with itemID
                                // 512; without an itemId the event is treated as Magazine.
                                if (bundle.containsKey("itemId")) {
                                    ev.notificationType = NotificationType.TeamFeed;
                                    ev.itemID = Long.parseLong(bundle.getString("itemId"));
                                } else {
                                    ev.notificationType = NotificationType.Magazine;
                                }

                                ev.title = "Zenberel";
                                ev.description = bundle.getString("mp_message");
                                // The fallback has no push ID, so PUSH_ID is sent as an empty
                                // extra.
                                ev.pushNotificationID = "";
                                createNotification(ev);
                            }
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                // Repeats the INVALID fallback, so a bundle that can't be parsed can still show
                // its "mp_message" text.
                if (bundle.containsKey("mp_message")) {
                    NotificationEvent ev = new NotificationEvent();

                    if (bundle.containsKey("itemId")) {
                        ev.notificationType = NotificationType.TeamFeed;
                        ev.itemID = Long.parseLong(bundle.getString("itemId"));
                    } else {
                        ev.notificationType = NotificationType.Magazine;
                    }

                    ev.title = "Zenberel";
                    ev.description = bundle.getString("mp_message");
                    ev.pushNotificationID = "";
                    createNotification(ev);
                }
            }
        }
    }

    /**
     * Receives events that no other bus subscriber handled and shows the NotificationEvents among
     * them with the context stored by the latest onReceive.
     */
    @Subscribe
    public void onEvent(DeadEvent event) {

        try {
            // Dead events of any other type are ignored.
            if (event.getEvent() instanceof NotificationEvent) {
                NotificationEvent notificationEvent = (NotificationEvent) event.getEvent();
                createNotification(notificationEvent);
            }
        } catch (Exception e){

        }
    }

    /**
     * Channels exist only from Android 8.0, and a notification posted to a channel that doesn't
     * exist is not shown there. Creating a channel whose ID already exists is allowed, so calling
     * this for every notification works.
     */
    private void addChannel(String id, String name ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    private void createNotification(NotificationEvent notificationEvent) {
        mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The mask keeps the low 28 bits, so the ID is a non-negative int; for example, millis
        // 0x18F00000123 gives 0x123, which is 291. Values repeat about every 74.6 hours (2^28 ms).
        int notifID = (int) (System.currentTimeMillis() & 0xfffffff);
        String channelId = "sw_c1";
        NotificationCompat.Builder mBuilder = buildNotification(notificationEvent.title, notificationEvent.description, null, channelId);
        // Runs before any notify call so the channel exists when the notification is posted.
        addChannel(channelId, ctx.getResources().getString(R.string.notifications));

        Intent intent = new Intent();

        // The type and push ID are added only when a type is present, and ride along on the base
        // intent that is handed to DeeplinkManager.
        if (notificationEvent.notificationType != null) {
            intent.putExtra("PUSH_TYPE", notificationEvent.notificationType.getValue());
            intent.putExtra("PUSH_ID", notificationEvent.pushNotificationID);
        }

        // An itemID of -1 means nothing is shown. Otherwise DeeplinkManager gets the type value,
        // the item ID, the base intent and a source label, and returns the intent to open on tap.
        if(notificationEvent.itemID != -1){
            DeeplinkManager deeplinkManager = new DeeplinkManager();
            Intent mNotifyIntent = deeplinkManager.getIntentForLinkType(ctx, notificationEvent.notificationType.getValue(), notificationEvent.itemID, intent, "Push notification");

            switch(notificationEvent.notificationType){
                // Request code and notification ID are both fixed at 2, so each new Magazine push
                // replaces the previous one and updates its tap intent.
                case Magazine:
                    mBuilder.setContentIntent(PendingIntent
                            .getActivity(ctx, 2, mNotifyIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                    mNotificationManager.notify(2, mBuilder.build());
                    break;

                // Fixed at ID 1, so only the latest DailyGames notification is kept.
                case DailyGames:
                    mBuilder.setContentIntent(PendingIntent
                            .getActivity(ctx, 1, mNotifyIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                    mNotificationManager.notify(1, mBuilder.build());
                    break;
                // Keyed by itemID, so GameStart and GameEnd for the same item replace each other;
                // itemID 4321 gives notification ID 4321. The cast keeps only the low 32 bits of
                // the long.
                case GameStart:
                case GameEnd:
                    mBuilder.setContentIntent(PendingIntent
                            .getActivity(ctx, (int)notificationEvent.itemID, mNotifyIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                    mNotificationManager.notify((int)notificationEvent.itemID, mBuilder.build());
                    break;
                // Also keyed by itemID, but these go through buildNotification(Builder), which
                // adds sound and LED lights that the plain build() cases lack.
                case FavoriteTeamTeamPage:
                case FavoriteTeamInvitePage:
                case FavoriteTeamNextGame:
                case CupPage:
                case LeaguePage:
                case ClubTeamsPage:
                case LeagueOrganizerPage:
                case FavoriteTeamPlayersTab:
                case FavoriteTeamStaffTab:
                case FavoriteTeamNotificationsTab:
                case FavoriteTeamCupTeamsTab:
                case FavoriteTeamLeaguesTab:
                case FavoriteTeamClubTeamsPage:
                case GamePage:
                case TeamFeed:
                case PeriodEnd:
                case PictureLiked:
                case VideoLiked:
                case VideoCommented:
                case LiveStreamLiked:
                case LiveStreamCommented:
                case PictureCommented:
                case DiscussionPostCommented:
                case DiscussionPostLiked:
                    mBuilder.setContentIntent(PendingIntent
                            .getActivity(ctx, (int)notificationEvent.itemID, mNotifyIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                    mNotificationManager.notify((int)notificationEvent.itemID, buildNotification(mBuilder));
                    break;
                // The parent stack of GameviewActivity is placed under the target intent, so Back
                // from the opened screen goes to the declared parent activities rather than
                // leaving the app.
                case Goal:

                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
                    stackBuilder.addParentStack(GameviewActivity.class);

                    stackBuilder.addNextIntent(mNotifyIntent);
                    PendingIntent notifyIntent =
                            stackBuilder.getPendingIntent(
                                    (int)notificationEvent.itemID,
                                    PendingIntent.FLAG_UPDATE_CURRENT
                            );

                    mBuilder.setContentIntent(notifyIntent);

                    mNotificationManager.notify((int)notificationEvent.itemID, mBuilder.build());
                    break;

                // Keyed by the type's value, so at most one notification per type is shown and a
                // newer push of the same type replaces it.
                case TestGame:
                case DemoGame:
                case InvitePage:
                case ShareGame:
                case ContactMail:
                case SearchClubPage:
                case MyTeamsPage:
                case CalendarToday:
                case CalendarPrevious:
                case CalendarComing:
                case ActivateNotifications:
                    mBuilder.setContentIntent(PendingIntent
                            .getActivity(ctx, (int) notificationEvent.notificationType.getValue(), mNotifyIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                    mNotificationManager.notify((int) notificationEvent.notificationType.getValue(), buildNotification(mBuilder));
                    break;
                // Interview pushes get the splash image as a large icon and then fall through to
                // the shared handling below.
                case InterviewCreated:
                case InterviewRequest:

                    Bitmap picture = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.splash_bg);

                    mBuilder.setLargeIcon(picture);
                    // fall through

                case FollowerRequest:
                // These use the time-based notifID, so each push adds its own notification instead
                // of replacing an earlier one.
                case FollowerRequestAccepted:
                case PlayerRequest:
                case PlayerRequestAccepted:
                case TeamStaffRequest:
                case TeamStaffRequestAccepted:
                case TeamStaffAdded:
                case TeamRoleInvite:
                case LiveStreamGame:
                case InviteToNewApp:
                case PlayVideo:
                case TeamRoleSelect:
                case FavoriteTeamNextGameInvitePage:
                case LeagueTeamActivate:
                case CupTeamActivate:
                case CupPartners:
                case CupFoodAndFun:
                case InviteTeamFollowers:
                case GameContentPosted:
                    mBuilder.setContentIntent(PendingIntent
                            .getActivity(ctx, notifID, mNotifyIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                    mNotificationManager.notify(notifID, buildNotification(mBuilder));
                    break;

            }
        }
    }

    /**
     * Adds the default sound, an LED colour and a blink of 300 ms on and 1000 ms off to the built
     * notification. From Android 8.0 the channel's settings take precedence over these fields.
     */
    private Notification buildNotification(NotificationCompat.Builder mBuilder){
        Notification not = mBuilder.build();
        not.defaults |= Notification.DEFAULT_SOUND;
        not.ledARGB = 0xff2d9700;
        not.ledOnMS = 300;
        not.ledOffMS = 1000;
        not.flags |= Notification.FLAG_SHOW_LIGHTS;
        return not;
    }

    /**
     * BigTextStyle lets a long description expand, while setContentText supplies the collapsed
     * single line. createNotification passes a null bitmap, so a large icon is set only by the
     * Interview cases.
     */
    private NotificationCompat.Builder buildNotification(String title, String description, Bitmap bitmap, String channelId) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(ctx, channelId)
                        .setSmallIcon(getNotificationIcon())
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(description))
                        .setContentText(description);

        if (bitmap != null) {
            mBuilder.setLargeIcon(bitmap);
        }

        // Tapping the notification also dismisses it.
        mBuilder.setAutoCancel(true);

        // The accent colour is only supported from Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setColor(ContextCompat.getColor(ctx, R.color.black));
        }

        return mBuilder;
    }

    /**
     * From Lollipop the system draws small icons from their alpha channel alone, so a white
     * silhouette icon is used there.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_white_notification : R.drawable.ic_stat;
    }

    /**
     * Reads the private "ZenberelMemberPrefs" file. It returns -1 when the key is absent, so a
     * stored value of 0 is still counted as a member.
     */
    private long getMemberID() {
        SharedPreferences prefs = ctx.getSharedPreferences("ZenberelMemberPrefs", Context.MODE_PRIVATE);

        if (prefs.contains("MemberIDKey")) {
            return prefs.getLong("MemberIDKey", 0);
        }

        return -1;
    }
}
