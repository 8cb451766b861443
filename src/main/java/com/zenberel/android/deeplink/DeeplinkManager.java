/*
 * Turns a notification or deep-link type plus an item id into an Intent for the screen that shows
 * it. Member notifications arrive as an action/content pair, and
 * convertMemberNotificationActionType maps them to a NotificationType value in the same numeric
 * form that getIntentForLinkType reads as linkTypeId. getIntentForLinkType fills a caller-supplied
 * or new Intent in a switch. Its fall-through groups rely on the IfNotSet helpers, so the first
 * tab or feed-item type written wins. After the switch it may redirect the Intent to
 * DeepLinkActivity, wrap it for a favorite-team lookup, or drop it.
 */
package com.zenberel.android.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.zenberel.android.R;
import com.zenberel.android.enums.MemberNotificationActionType;
import com.zenberel.android.enums.MemberNotificationType;
import com.zenberel.android.enums.NotificationType;
import com.zenberel.android.ui.activities.ActivateCupClassTeamActivity;
import com.zenberel.android.ui.activities.ActivateLeagueTeamActivity;
import com.zenberel.android.ui.activities.AzureVideoActivity;
import com.zenberel.android.ui.activities.ClubActivity;
import com.zenberel.android.ui.activities.DeepLinkActivity;
import com.zenberel.android.ui.activities.DemoGameActivity;
import com.zenberel.android.ui.activities.FrontPageActivity;
import com.zenberel.android.ui.activities.GameviewProxyActivity;
import com.zenberel.android.ui.activities.InterviewActivity;
import com.zenberel.android.ui.activities.LeagueActivity;
import com.zenberel.android.ui.activities.MemberInviteAcceptActivity;
import com.zenberel.android.ui.activities.NextGameForTeamProxyActivity;
import com.zenberel.android.ui.activities.PreInterviewActivity;
import com.zenberel.android.ui.activities.PushOnBoardingActivity;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.ui.activities.TeamConnectRoleFinishedActivity;
import com.zenberel.android.ui.activities.TeamFeedItemActivity;
import com.zenberel.android.ui.activities.cup.CupFoodAndFunActivity;
import com.zenberel.android.ui.activities.cup.CupMainActivity;
import com.zenberel.android.ui.activities.cup.CupPartnersActivity;
import com.zenberel.android.ui.activities.leagueorganizer.LeagueOrganizerActivity;
import com.zenberel.android.ui.activities.sharing.GeneralTeamShareActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectClubSearchActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity;
import com.zenberel.android.ui.fragments.CalendarFragment;
import com.zenberel.android.ui.fragments.TeamAdminTeamSelectFragment;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.viewmodels.MemberForAppInit;

/**
 * Holds no fields; every method works only on its arguments and the given Context.
 */
public class DeeplinkManager {

    /**
     * Converts member-notification stuff to one of NotificationType values
     * @param actionType actionType part of member-notification pair
     * @param typeId typeId part of member-notification pair
     * @return the matching NotificationType value, or -1 if there is none
     */
    public int convertMemberNotificationActionType(long actionType, long typeId) {
        // Converts both raw ids to their enum constants and delegates to the private overload, so
        // the result is -1 whenever the pair has no matching NotificationType.
        return convertMemberNotificationActionType(MemberNotificationActionType.GetValue(actionType), MemberNotificationType.GetValue(typeId));
    }

    /**
     * MemberNotificationActionType.<*> -> NotificationType.<*>
     */
    private int convertMemberNotificationActionType(MemberNotificationActionType actionType, MemberNotificationType notificationType){
        // Only the default branch assigns this. Every other path either returns directly or breaks
        // with it still null, so the method ends with -1.
        NotificationType type = null;
        switch(actionType) {
            case FollowerRequest:
                // Most action types map one-to-one to a NotificationType constant, and the content
                // type is ignored for them.
                return (int)NotificationType.FollowerRequest.getValue();
            case FollowerRequestAccept:
                return (int)NotificationType.FollowerRequestAccepted.getValue();
            case TeamStaffAdded:
                return (int)NotificationType.TeamStaffAdded.getValue();
            case TeamStaffRequest:
                return (int)NotificationType.TeamStaffRequest.getValue();
            case TeamStaffRequestAccept:
                return (int)NotificationType.TeamStaffRequestAccepted.getValue();
            case PlayerRequest:
                return (int)NotificationType.PlayerRequest.getValue();
            case PlayerRequestAccept:
                return (int)NotificationType.PlayerRequestAccepted.getValue();
            case InterviewPublished:
                return (int)NotificationType.GameContentPosted.getValue();
            case InterviewAdded:
                return (int)NotificationType.InterviewCreated.getValue();
            case InterviewRequest:
                return (int)NotificationType.InterviewRequest.getValue();
            case Like:
                // Like and Comment need the content type to pick a value. Any content type other
                // than these four breaks out with type still null, which yields -1.
                switch(notificationType){
                    case LiveStream:
                        return (int)NotificationType.LiveStreamLiked.getValue();
                    case Video:
                        return (int)NotificationType.VideoLiked.getValue();
                    case Picture:
                        return (int)NotificationType.PictureLiked.getValue();
                    case DiscussionPost:
                        return (int)NotificationType.DiscussionPostLiked.getValue();
                }
                break;
            case Comment:
                switch(notificationType){
                    case LiveStream:
                        return (int)NotificationType.LiveStreamCommented.getValue();
                    case Video:
                        return (int)NotificationType.VideoCommented.getValue();
                    case Picture:
                        return (int)NotificationType.PictureCommented.getValue();
                    case DiscussionPost:
                        return (int)NotificationType.DiscussionPostCommented.getValue();
                }
                break;
            default:
                // Action types without their own case are looked up in NotificationType by the
                // same constant name. Enum.valueOf throws IllegalArgumentException when no
                // constant has that name, so each such action needs a same-named NotificationType.
                type = NotificationType.valueOf(actionType.name());
        }

        // A name lookup that lands on INVALID is reported as -1, the same as an unmatched Like or
        // Comment.
        if(type!= null && type != NotificationType.INVALID){
            return (int)type.getValue();
        }else{
            return -1;
        }
    }

    /**
     * Returns the intent to start for a link type, or null when a type that needs an item id gets
     * -1. A non-null passed intent is mutated and reused, so extras already on it, such as
     * START_TAB or TEAM_FEED_ITEM_TYPE_ID, take precedence over the defaults chosen here.
     */
    public Intent getIntentForLinkType(Context context, long linkTypeId, long itemId, Intent intent, String pushOpenMethod){
        // Set only by cases that open a screen for a specific itemId. It decides whether itemId -1
        // later turns the result into null.
        boolean hasSwitchedSuccessfully = false;
        if(intent == null){
            intent = new Intent();
        }

        // Written before the switch so every branch carries it. ContactMail discards it by
        // replacing the intent, and the favorite-team wrapper carries it only inside the nested
        // intent.
        intent.putExtra("FROM", pushOpenMethod);

        switch (NotificationType.GetValue(linkTypeId)){
            //===============game
            case GamePage:
            case GameEnd:
            case GameStart:
            case PeriodEnd:
            case LiveStreamGame:
            case GameContentPosted:
                hasSwitchedSuccessfully = true;
                // Game-event types all open the game proxy keyed by GAME_ID. ShareGame adds
                // OPEN_SHARE, and Goal further down adds a header flag.
                intent.setClass(context, GameviewProxyActivity.class);
                intent.putExtra("GAME_ID", itemId);
                break;

            case ShareGame:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, GameviewProxyActivity.class);
                intent.putExtra("GAME_ID", itemId);
                intent.putExtra("OPEN_SHARE", true);
                break;

            //============== team
            case FavoriteTeamStaffTab:
            // These team cases fall through on purpose. Each setStartTabIfNotSet call writes only
            // when START_TAB is absent, so the entry case fixes the tab and later calls do
            // nothing. For example, TeamStaffRequest stores 1, FollowerRequest stores 9000 and
            // FavoriteTeamLeaguesTab stores 5. All of them end in the TeamActivity case below.
            case TeamStaffRequest:
            case TeamStaffAdded:
                setStartTabIfNotSet(intent, 1);
            case FavoriteTeamPlayersTab:
            case PlayerRequest:
                setStartTabIfNotSet(intent, 0);
            case FollowerRequest:
                setStartTabIfNotSet(intent, 9000);
            case FavoriteTeamNotificationsTab:
                setStartTabIfNotSet(intent, 7);
            case FavoriteTeamCupTeamsTab:
                setStartTabIfNotSet(intent, 4);
            case FavoriteTeamLeaguesTab:
                setStartTabIfNotSet(intent, 5);

            case FavoriteTeamTeamPage:
            case TeamFeed:
            case FollowerRequestAccepted:
            case TeamStaffRequestAccepted:
            case PlayerRequestAccepted:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, TeamActivity.class);
                intent.putExtra("TEAM_ID", itemId);
                break;

            case FavoriteTeamInvitePage:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, TeamConnectRoleFinishedActivity.class);
                intent.putExtra("FROM_TEAM_PAGE", true);
                intent.putExtra("TEAM_ID", itemId);
                break;

            case InviteTeamFollowers:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, TeamConnectRoleFinishedActivity.class);
                intent.putExtra("TEAM_ID", itemId);
                intent.putExtra("FROM_TEAM_PAGE", true);
                break;

            case TeamRoleInvite:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, MemberInviteAcceptActivity.class);
                intent.putExtra("MEMBER_INVITE_ID", itemId);
                break;

            case TeamRoleSelect:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, TeamConnectRoleActivity.class);
                intent.putExtra("IS_FOLLOWER_INVITE", true);
                intent.putExtra("TEAM_ID", itemId);
                break;

            //============== cups
            case CupPartners:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, CupPartnersActivity.class);
                intent.putExtra("ITEM_ID", itemId);
                break;
            case CupFoodAndFun:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, CupFoodAndFunActivity.class);
                intent.putExtra("ITEM_ID", itemId);
                break;
            case LeaguePage:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, LeagueActivity.class);
                intent.putExtra("LEAGUE_ID", itemId);
                break;
            case LeagueOrganizerPage:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, LeagueOrganizerActivity.class);
                intent.putExtra("LEAGUE_ORGANIZER_ID", itemId);
                break;

            case CupPage:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, CupMainActivity.class);
                intent.putExtra("CUP_ID", itemId);
                break;

            //============== invite
            case InvitePage:
                // No item extra is set and hasSwitchedSuccessfully stays false, so itemId -1 does
                // not null this result.
                intent.setClass(context, GeneralTeamShareActivity.class);
                break;

            //============ Club
            case ClubTeamsPage:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, ClubActivity.class);
                intent.putExtra("CLUB_ID", itemId);
                // The club screen opens at page 2. FavoriteTeamClubTeamsPage further down does the
                // same but passes TEAM_ID instead of CLUB_ID.
                intent.putExtra("INITIAL_PAGE", 2);
                break;

            case CalendarToday:
                // Same fall-through pattern as the team tabs: CalendarToday keeps 1,
                // CalendarPrevious 0 and CalendarComing 2. No class is set here because the
                // FRAGMENT_CLASS extra makes the check after the switch target DeepLinkActivity.
                setStartTabIfNotSet(intent, 1);
            case CalendarPrevious:
                setStartTabIfNotSet(intent, 0);
            case CalendarComing:
                setStartTabIfNotSet(intent, 2);
                intent.putExtra("FRAGMENT_CLASS", CalendarFragment.class.getCanonicalName());
                break;

            case DailyGames:
                intent.setClass(context, FrontPageActivity.class);
                intent.putExtra("SHOW_CALENDAR", true);
                break;

            case PopularFeed:
                intent.setClass(context, FrontPageActivity.class);
                intent.putExtra("INITIAL_PAGE", 1);
                break;

            case InviteToNewApp:
            case Magazine:
                intent.setClass(context, FrontPageActivity.class);
                break;

            case MyTeamsPage:
                // Only the fragment name is supplied; the activity comes from the FRAGMENT_CLASS
                // check after the switch.
                intent.putExtra("FRAGMENT_CLASS", TeamAdminTeamSelectFragment.class.getCanonicalName());
                break;

            case SearchClubPage:
                intent.setClass(context, TeamConnectClubSearchActivity.class);
                break;

            case PlayVideo:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, AzureVideoActivity.class);
                intent.putExtra("VIDEO_ID", itemId);
                break;
            case InterviewRequest:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, PreInterviewActivity.class);
                intent.putExtra("ITEM_ID", itemId);
                intent.putExtra("GO_TO_GAME_AFTER", true);
                break;

            case InterviewCreated:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, InterviewActivity.class);
                intent.putExtra("INTERVIEW_INFO", itemId);
                intent.putExtra("GO_TO_GAME_AFTER", true);
                break;

            case ActivateNotifications:
                intent.setClass(context, PushOnBoardingActivity.class);
                break;

            case FavoriteTeamNextGame:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, GameviewProxyActivity.class);
                intent.putExtra("GAME_ID", itemId);
                break;

            case TestGame:
                // No GAME_ID is put here and hasSwitchedSuccessfully stays false, so itemId has no
                // effect on this result.
                intent.setClass(context, GameviewProxyActivity.class);
                intent.putExtra("IS_TEST_GAME", true);
                break;
            case LiveStreamLiked:
            case LiveStreamCommented:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, GameviewProxyActivity.class);
                // Live-stream reactions reuse the game proxy but key it by LIVE_STREAM_ID instead
                // of GAME_ID.
                intent.putExtra("LIVE_STREAM_ID", itemId);
                break;

            case CupTeamActivate:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, ActivateCupClassTeamActivity.class);
                intent.putExtra("CUPCLASS_TEAM_INVITE_ID", itemId);
                break;

            case LeagueTeamActivate:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, ActivateLeagueTeamActivity.class);
                intent.putExtra("LEAGUE_TEAM_INVITE_ID", itemId);
                break;

            case FavoriteTeamNextGameInvitePage:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, NextGameForTeamProxyActivity.class);
                intent.putExtra("ITEM_ID", itemId);
                break;

            case ContactMail:
                // Replaces the whole intent with a mail chooser, so FROM and any caller extras are
                // not on the returned intent, and hasSwitchedSuccessfully stays false.
                intent = supportEmail(context);
                break;
            case DiscussionPostLiked:
            case DiscussionPostCommented:
                hasSwitchedSuccessfully = true;
                // Fall-through fixes the feed item type by entry point: discussion posts get 1,
                // pictures 2 and videos 3. All three groups finish in the TeamFeedItemActivity
                // setup below, where the final call only fills a still-missing type.
                setTeamFeedItemTypeIfNotSet(intent, 1L);
            case PictureLiked:
            case PictureCommented:
                hasSwitchedSuccessfully = true;
                setTeamFeedItemTypeIfNotSet(intent, 2L);
            case VideoLiked:
            case VideoCommented:
                hasSwitchedSuccessfully = true;
                intent.setClass(context, TeamFeedItemActivity.class);
                intent.putExtra("TEAM_FEED_ITEM_ID", itemId);
                intent.putExtra("MEMBER_CAN_EDIT_ITEM", true);
                setTeamFeedItemTypeIfNotSet(intent, 3L);
                break;
            case DemoGame:
                intent.setClass(context, DemoGameActivity.class);
                break;
            case FavoriteTeamClubTeamsPage:
                intent.setClass(context, ClubActivity.class);
                intent.putExtra("TEAM_ID", itemId);
                intent.putExtra("INITIAL_PAGE", 2);
                hasSwitchedSuccessfully = true;
                break;
            case Goal:
                intent.setClass(context, GameviewProxyActivity.class);
                intent.putExtra("GAME_ID", itemId);
                intent.putExtra("LOAD_GAME_HEADER_FOR_GOAL_NOTIF", true);
                hasSwitchedSuccessfully = true;
                break;
            default:
                break;

        }

        // Applies both to extras set in the switch and to ones already on a caller's intent. It
        // overrides any class the switch chose.
        if(intent.hasExtra("FRAGMENT_CLASS")){
            //Set to deeplink activity if fragment class
            intent.setClass(context, DeepLinkActivity.class);
        }

        // Checked before the -1 rule, so a favorite-team type with itemId -1 is wrapped rather
        // than nulled. The built intent travels unchanged as INTENT_FOR_PROXY inside a new
        // DeepLinkActivity intent.
        if(shouldFetchFavoriteTeam(linkTypeId, itemId)){
            //We fetch favorite team id for some notification types if it's not set
            Intent proxyActivitySetter = new Intent(context, DeepLinkActivity.class);
            proxyActivitySetter.putExtra("FETCH_FAVORITE_TEAM", true);
            proxyActivitySetter.putExtra("INTENT_FOR_PROXY", intent);
            intent = proxyActivitySetter;
        }else if(itemId == -1 && hasSwitchedSuccessfully){
            //-1 is not a valid item id for link types that need one
            intent = null;
        }
        // Callers must handle null, a chooser, or a DeepLinkActivity wrapper, not only the screen
        // intent.
        return intent;
    }

    /**
     * Only the first call on a given intent has effect, which the fall-through feed cases rely on.
     */
    private void setTeamFeedItemTypeIfNotSet(Intent intent, long teamFeedType) {
        if(!intent.hasExtra("TEAM_FEED_ITEM_TYPE_ID")){
            intent.putExtra("TEAM_FEED_ITEM_TYPE_ID", teamFeedType);
        }
    }

    /**
     * True only for the listed favorite-team types when itemId is -1 or 0. A listed type with any
     * other id falls through to default and returns false, as does every unlisted type.
     */
    private boolean shouldFetchFavoriteTeam(long linkTypeId, long itemId) {
        switch(NotificationType.GetValue(linkTypeId)) {
            case TeamFeed:
            case FavoriteTeamTeamPage:
            case FavoriteTeamInvitePage:
            case FavoriteTeamPlayersTab:
            case FavoriteTeamNotificationsTab:
            case FavoriteTeamCupTeamsTab:
            case FavoriteTeamLeaguesTab:
            case FavoriteTeamStaffTab:
            case FavoriteTeamNextGame:
            case FavoriteTeamClubTeamsPage:
            case FavoriteTeamNextGameInvitePage:
                if(itemId == -1 || itemId == 0){
                    return true;
                }
            default:
                return false;
        }
    }

    /**
     * Keeps any existing START_TAB, including one the caller put on the passed intent, so the
     * first value written wins.
     */
    private void setStartTabIfNotSet(Intent intent, int startTab) {
        if(!intent.hasExtra("START_TAB")){
            intent.putExtra("START_TAB", startTab);
        }
    }

    /**
     * Provide mail-app to send support-tickets. The recipient depends on the member's country;
     * without a member the subject says the sender is unknown.
     */
    private Intent supportEmail(Context context){
        /* Create the Intent */
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto URI offers only mail apps, and the recipients travel in
        // EXTRA_EMAIL rather than in the URI.
        emailIntent.setData(Uri.parse("mailto:"));

        String[] mailTo = new String[]{"support@helpdesk.example"};
        // The leading blank lines leave room for the user's message above the device details,
        // which list brand, model and the SDK level string.
        String bodyText = "\n\n\n\n\n\n\n\n\n\n"
                + "Device information"
                + "\n\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\n"
                + Build.BRAND + "\n"
                + Build.MODEL + "\n"
                + "API " + Build.VERSION.SDK + "\n";
        String emailSubject;

        // A null member gives the unknown-sender subject and keeps the default recipient.
        MemberForAppInit member = AndroidHelper.getMember(context);
        if(member != null){
            String identifying = "Member-id = " + member.MemberID;
            emailSubject = "Support request from " + member.FullName + " (" + identifying + ")";
            // Any country id other than 1 swaps the single recipient for the alternate helpdesk
            // address.
            if(member.CountryID != 1){
                mailTo[0] = "uk@helpdesk.example";
            }

        }else{
            emailSubject = "Support request" + " from Unknown";
        }
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, mailTo);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, bodyText);

        //create a chooser to let the user choose the right email app.
        return Intent.createChooser(emailIntent, context.getString(R.string.send_mail));
    }
}
