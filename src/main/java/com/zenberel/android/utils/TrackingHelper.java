/*
 * Turns app events into analytics calls. Each public method gathers a few fields from view-model
 * or model objects into a JSONObject and resolves numeric ids to readable names through
 * HighLevelInfo. It then passes an event name and those properties to MixpanelHelper, and some
 * methods also log a matching Intercom event or raise a counter. The single instance is created by
 * init, which also initializes MixpanelHelper once, and getInstance only hands back what init
 * built. Property insertion goes through addProperty, so a failed put drops one key rather than
 * the whole event, and no state is kept between calls.
 */
package com.zenberel.android.utils;

import android.content.Context;
import android.util.Log;

import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.models.GameReport;
import com.zenberel.android.models.Team;
import com.zenberel.android.viewmodels.ClubHeaderInfo;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.InitActivateTeam;
import com.zenberel.android.viewmodels.MemberForMemberDetails;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A process-wide singleton held in sInstance. No method reads an instance field, so the instance
 * only serves as a handle showing that init has run.
 */
@SuppressWarnings("unused")
public class TrackingHelper {
    /**
     * Each of these enums picks the event name in the method with the same purpose:
     * tryTheReporting, addNextGame, inviteCommunity, inviteClubPlayers and shareToTeamPage. A new
     * constant without a matching switch case leaves that method's summary as the empty string,
     * and the event is tracked under that name.
     */
    public enum TryTheReportingEventType {Init, Started, Completed}

    public enum AddNextGameEventType {Init, Started, Completed, Skipped}

    public enum InviteCommunityEventType {Init, Started, Completed, NotCompleted}

    public enum InviteClubPlayersEventType {Init, Started, Completed}

    public enum ShareToTeamPageEventType {Init, Started, Completed, NotCompleted, Skipped}

    /**
     * Set by the first init call and never cleared afterwards, so it holds one instance for the
     * life of the process. It stays null until init runs.
     */
    private static TrackingHelper sInstance;

    /**
     * Creates the instance on the first call and initializes MixpanelHelper with the application
     * context, which outlives any Activity passed in. Later calls ignore their context argument
     * and return the existing instance unchanged.
     */
    public static TrackingHelper init(Context context) {
        if (sInstance == null) {
            sInstance = new TrackingHelper();
            MixpanelHelper.init(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Returns null until init has run. A call such as getInstance().appLaunched() made before init
     * throws NullPointerException, so init must come first.
     */
    public static TrackingHelper getInstance() {
        return sInstance;
    }

    /**
     * Private, so init is the only way to obtain an instance.
     */
    private TrackingHelper() {
    }

    /**
     * Used by nearly every event method. It wraps JSONObject.put so that any exception, such as a
     * null key or a non-finite double, is logged under the tag "TrackingHelper" and only that key
     * is missing; the event is still tracked. Primitive arguments arrive boxed, e.g. a boolean
     * becomes Boolean. A null value makes put remove the key, so that property is simply absent.
     */
    private void addProperty(JSONObject eventProperties, String key, Object value) {
        try {
            eventProperties.put(key, value);
        } catch (Exception ex) {
            Log.e("TrackingHelper", ex.getLocalizedMessage());
        }
    }

    /**
     * Reports a user connecting to an existing team. teamInfo must be non-null because each of its
     * fields is read directly. Sport and gender ids are turned into names before sending.
     */
    public void activateTeamConnectToTeam(TeamHeaderInfo teamInfo, String guid) {
        JSONObject eventProperties = new JSONObject();

        addProperty(eventProperties, "Existing team member", teamInfo.MemberIsTeamMember);
        addProperty(eventProperties, "Team ID", teamInfo.TeamID);
        addProperty(eventProperties, "GUID", guid);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Gender", HighLevelInfo.getGenderById(teamInfo.GenderID));

        MixpanelHelper.track("Activate team connect to team", eventProperties);
    }

    /**
     * The only activate-team method that accepts a null InitActivateTeam. It substitutes a freshly
     * constructed one, so league, sport, gender and the activation flag carry that constructor's
     * defaults instead of throwing.
     */
    public void activateTeamCancel(String guid, InitActivateTeam initActivateTeam) {
        InitActivateTeam realActivateTeam = initActivateTeam != null ? initActivateTeam : new InitActivateTeam();
        JSONObject eventProperties = new JSONObject();

        addProperty(eventProperties, "GUID", guid);
        addProperty(eventProperties, "League ID", realActivateTeam.LeagueID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(realActivateTeam.SportID));
        addProperty(eventProperties, "Gender", HighLevelInfo.getGenderById(realActivateTeam.GenderID));
        addProperty(eventProperties, "Team activated", realActivateTeam.TeamIsAlreadyActivated);

        MixpanelHelper.track("Activate team cancel", eventProperties);
    }

    /**
     * "Existing team" is filled from the completeNow flag, not from a team field. League comes
     * from initActivateTeam, while sport and gender come from teamInfo, so both objects must be
     * non-null.
     */
    public void activateTeamCompleted(String guid, TeamHeaderInfo teamInfo, InitActivateTeam initActivateTeam, boolean completeNow) {
        JSONObject eventProperties = new JSONObject();

        addProperty(eventProperties, "Existing team", completeNow);
        addProperty(eventProperties, "Team ID", teamInfo.TeamID);
        addProperty(eventProperties, "GUID", guid);
        addProperty(eventProperties, "League ID", initActivateTeam.LeagueID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Gender", HighLevelInfo.getGenderById(teamInfo.GenderID));

        MixpanelHelper.track("Activate team completed", eventProperties);
    }

    /**
     * Sends the same properties as activateTeamInit except the activation flag. initActivateTeam
     * must be non-null.
     */
    public void activateTeamCreateNew(String guid, InitActivateTeam initActivateTeam) {

        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "GUID", guid);
        addProperty(eventProperties, "League ID", initActivateTeam.LeagueID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(initActivateTeam.SportID));
        addProperty(eventProperties, "Gender", HighLevelInfo.getGenderById(initActivateTeam.GenderID));
        MixpanelHelper.track("Activate team create new", eventProperties);
    }

    /**
     * Fires at the start of the activate-team flow with league, sport, gender and whether the team
     * was already activated. Unlike activateTeamCancel, it dereferences initActivateTeam directly.
     */
    public void activateTeamInit(String guid, InitActivateTeam initActivateTeam) {
        JSONObject eventProperties = new JSONObject();

        addProperty(eventProperties, "GUID", guid);
        addProperty(eventProperties, "League ID", initActivateTeam.LeagueID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(initActivateTeam.SportID));
        addProperty(eventProperties, "Gender", HighLevelInfo.getGenderById(initActivateTeam.GenderID));
        addProperty(eventProperties, "Team activated", initActivateTeam.TeamIsAlreadyActivated);

        MixpanelHelper.track("Activate team init", eventProperties);
    }

    public void addClub() {
        MixpanelHelper.track("Add club");
    }

    /**
     * Uses the three-argument track form, which sends a single property, here the blurb type,
     * without building a JSONObject.
     */
    public void addComment(String type) {
        MixpanelHelper.track("Add comment", "Blurb type", type);
    }

    /**
     * The enum constant selects one of four event names; e.g. Skipped gives "Add next game
     * skipped". A null tip makes the switch throw NullPointerException before anything is tracked.
     * The team label comes from getClubTeamName.
     */
    public void addNextGame(AddNextGameEventType tip, TeamHeaderInfo teamInfo, boolean onboarding) {
        JSONObject eventProperties = new JSONObject();
        String summary = "";
        switch (tip) {
            case Init:
                summary = "Add next game init";
                break;
            case Started:
                summary = "Add next game started";
                break;
            case Completed:
                summary = "Add next game completed";
                break;
            case Skipped:
                summary = "Add next game skipped";
                break;
        }
        addProperty(eventProperties, "From onboarding", onboarding);
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", teamInfo.getClubTeamName());
        MixpanelHelper.track(summary, eventProperties);
    }

    /**
     * alias, identify, reset, flush, sendMemberInfo and setMember are plain pass-throughs to
     * MixpanelHelper and add no properties of their own.
     */
    public void alias(String id) {
        MixpanelHelper.alias(id);
    }

    public void appLaunched() {
        MixpanelHelper.track("App launched");
    }

    /**
     * The campaign name is sent unchanged as the single property.
     */
    public void bannerClicked(String campaignName) {
        MixpanelHelper.track("Banner clicked", "Campaign name", campaignName);
    }

    public void clickedATeamOnGeneralInvitePage() {
        MixpanelHelper.track("Clicked a team on general invite page");
    }

    public void clubAdded() {
        MixpanelHelper.track("Club added");
    }

    public void clubUpdated() {
        MixpanelHelper.track("Club updated");
    }

    /**
     * Unlike addComment, which only tracks, this also raises "$nr_comments" by one. Calling it
     * twice for one comment counts that comment twice.
     */
    public void commentAdded(String type) {
        MixpanelHelper.track("Comment added", "Blurb type", type);
        MixpanelHelper.increment("$nr_comments", 1);
    }

    public void completedMemberAction(String memberAction) {
        MixpanelHelper.track("Completed member action", "Member action", memberAction);
    }

    public void clickedMemberAction(String memberAction) {
        MixpanelHelper.track("Clicked member action", "Member action", memberAction);
    }

    /**
     * The country string is sent as given; no lookup happens here.
     */
    public void countrySelected(String country) {
        MixpanelHelper.track("Country selected", "Country", country);
    }

    public void createdAccount() {
        MixpanelHelper.track("Created account");
    }

    public void didFailToRegisterForPush() {
        MixpanelHelper.track("Did fail to register for push");
    }

    public void didRegisterForPush() {
        MixpanelHelper.track("Did register for push");
    }

    public void editClub() {
        MixpanelHelper.track("Edit club");
    }

    /**
     * Sends one set of game properties twice, to Mixpanel as a JSONObject and to Intercom as a
     * Map, then raises "$nr_event_reports_posted" by one. Team labels join club name and team name
     * with one space. String.format renders a null as "null", so club "Club A" with a missing team
     * name gives "Club A null".
     */
    public void eventReportPosted(GameHeaderInfo gameInfo) {
        JSONObject eventProperties = new JSONObject();
        // Home id goes in first and away id second, so both services receive the two ids in that
        // fixed order. The one list object is handed to both maps.
        List<Long> teams = new ArrayList<>();
        teams.add(gameInfo.HomeTeamID);
        teams.add(gameInfo.AwayTeamID);

        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(gameInfo.SportID));
        addProperty(eventProperties, "Home", String.format("%s %s", gameInfo.HomeTeamClubName, gameInfo.HomeTeamTeamName));
        addProperty(eventProperties, "Away", String.format("%s %s", gameInfo.AwayTeamClubName, gameInfo.AwayTeamTeamName));
        addProperty(eventProperties, "Teams", teams);
        addProperty(eventProperties, "Game id", gameInfo.GameID);
        MixpanelHelper.track("Event report posted", eventProperties);

        // Intercom's logEvent takes a Map rather than a JSONObject, so the same values are rebuilt
        // here instead of reusing eventProperties.
        Map<String, Object> intercomParameters = new HashMap<>();
        intercomParameters.put("Sport", HighLevelInfo.getSportById(gameInfo.SportID));
        intercomParameters.put("Home", String.format("%s %s", gameInfo.HomeTeamClubName, gameInfo.HomeTeamTeamName));
        intercomParameters.put("Away", String.format("%s %s", gameInfo.AwayTeamClubName, gameInfo.AwayTeamTeamName));
        intercomParameters.put("Teams", teams);
        intercomParameters.put("Game id", gameInfo.GameID);
        Intercom.client().logEvent("Event report posted", intercomParameters);

        MixpanelHelper.increment("$nr_event_reports_posted", 1);
    }

    public void fairPlayCardRegistrationDone() {
        MixpanelHelper.track("Fair Play Card Registration Done");
    }

    /**
     * The error message passes through unchanged under "Error".
     */
    public void fairPlayCardRegisterFailed(String errorMessage) {
        MixpanelHelper.track("Fair Play Card Register Failed", "Error", errorMessage);
    }

    public void fairPlayCardRegistered() {
        MixpanelHelper.track("Fair Play Card Registered");
    }

    public void fairPlayCardValidated() {
        MixpanelHelper.track("Fair Play Card Validated");
    }

    public void fairPlayPlayerAdded() {
        MixpanelHelper.track("Fair Play Player Added");
    }

    /**
     * The fromList flag is sent under the key "Existing player".
     */
    public void fairPlayPlayerSelected(boolean fromList) {
        MixpanelHelper.track("Fair Play Player Selected", "Existing player", fromList);
    }

    public void fairPlayPlayerNotFound() {
        MixpanelHelper.track("Fair Play Player Not Found");
    }

    public void forgotPassword() {
        MixpanelHelper.track("Forgot password");
    }

    /**
     * The int goes out as-is under "From search"; no lookup turns it into a name.
     */
    public void fairPlayTeamSelected(int optionSelected) {
        MixpanelHelper.track("Fair Play Team Selected", "From search", optionSelected);
    }

    /**
     * Tracks the location given in from and raises "$nr_game_discussions_posted" by one.
     */
    public void gameDiscussionPosted(String from) {
        MixpanelHelper.track("Game discussion posted", "In", from);
        MixpanelHelper.increment("$nr_game_discussions_posted", 1);
    }

    /**
     * Collects game status, sport, both team labels and the full report title and text, then
     * raises "$nr_game_reports_posted". gameInfo and gameReport must both be non-null. Unlike
     * eventReportPosted, nothing is sent to Intercom.
     */
    public void gameReportPosted(GameHeaderInfo gameInfo, GameReport gameReport) {
        JSONObject eventProperties = new JSONObject();

        addProperty(eventProperties, "Game state", HighLevelInfo.getGameStatusById(gameInfo.GameStatusID));
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(gameInfo.SportID));
        addProperty(eventProperties, "Home", String.format("%s %s", gameInfo.HomeTeamClubName, gameInfo.HomeTeamTeamName));
        addProperty(eventProperties, "Away", String.format("%s %s", gameInfo.AwayTeamClubName, gameInfo.AwayTeamTeamName));
        addProperty(eventProperties, "Report title", gameReport.Title);
        addProperty(eventProperties, "Report text", gameReport.Text);

        MixpanelHelper.track("Game report posted", eventProperties);

        MixpanelHelper.increment("$nr_game_reports_posted", 1);
    }

    public void identify(String username) {
        MixpanelHelper.identify(username);
    }

    /**
     * The import-leagues methods here and at 308, 319, 942, 953, 964, 996 and 1108 share four base
     * properties: the onboarding flag, team id, sport and team label. They differ in event name
     * and in the counts or step they add. Renaming one base key in only some of them would split
     * that property across the family.
     */
    public void importLeaguesCompleted(TeamHeaderInfo teamInfo, boolean fromOnboarding) {
        JSONObject eventProperties = new JSONObject();

        addProperty(eventProperties, "From onboarding", fromOnboarding);
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", teamInfo.getClubTeamName());

        MixpanelHelper.track("Import leagues completed", eventProperties);
    }

    public void importLeaguesInit(TeamHeaderInfo teamInfo, boolean fromOnboarding) {
        JSONObject eventProperties = new JSONObject();

        addProperty(eventProperties, "From onboarding", fromOnboarding);
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", teamInfo.getClubTeamName());

        MixpanelHelper.track("Import leagues init", eventProperties);
    }

    /**
     * nrLeagues is recorded as given, with no range check.
     */
    public void importLeaguesStarted(TeamHeaderInfo teamInfo, int nrLeagues, boolean fromOnboarding) {
        JSONObject eventProperties = new JSONObject();

        addProperty(eventProperties, "From onboarding", fromOnboarding);
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", teamInfo.getClubTeamName());
        addProperty(eventProperties, "Nr leagues", nrLeagues);

        MixpanelHelper.track("Import leagues started", eventProperties);
    }

    /**
     * Raises the same counter as teamDiscussionPosted, so a post reported through both methods
     * counts twice.
     */
    public void incrementNumberOfTeamDiscussionPosted() {
        MixpanelHelper.increment("$nr_team_discussions_posted", 1);
    }

    public void introToPush() {
        MixpanelHelper.track("Intro to push");
    }

    /**
     * Three constants map to three event names. As in addNextGame, a null tip throws from the
     * switch.
     */
    public void inviteClubPlayers(InviteClubPlayersEventType tip, TeamHeaderInfo teamInfo, boolean onboarding) {
        JSONObject eventProperties = new JSONObject();
        String summary = "";
        switch (tip) {
            case Init:
                summary = "Invite club players init";
                break;
            case Started:
                summary = "Invite club players started";
                break;
            case Completed:
                summary = "Invite club players completed";
                break;
        }
        addProperty(eventProperties, "From onboarding", onboarding);
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", teamInfo.getClubTeamName());
        MixpanelHelper.track(summary, eventProperties);
    }

    /**
     * Four constants map to four event names. This overload is separate from
     * inviteCommunity(TeamHeaderInfo), which always tracks the plain "Invite community" event with
     * fewer properties.
     */
    public void inviteCommunity(InviteCommunityEventType tip, TeamHeaderInfo teamInfo, boolean onboarding) {
        JSONObject eventProperties = new JSONObject();
        String summary = "";
        switch (tip) {
            case Init:
                summary = "Invite community init";
                break;
            case Started:
                summary = "Invite community started";
                break;
            case Completed:
                summary = "Invite community completed";
                break;
            case NotCompleted:
                summary = "Invite community not completed";
                break;
        }
        addProperty(eventProperties, "From onboarding", onboarding);
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", teamInfo.getClubTeamName());
        MixpanelHelper.track(summary, eventProperties);
    }

    public void interviewStarted(String from) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "From", from);
        MixpanelHelper.track("Started an interview", eventProperties);
    }

    /**
     * The step at which the interview was left goes under "During step", the same key the lineup
     * and test-game cancellations use.
     */
    public void interviewCancelled(String step) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "During step", step);
        MixpanelHelper.track("Cancelled an interview", eventProperties);
    }

    public void interviewPreviewed() {
        MixpanelHelper.track("Previewed an interview");
    }

    public void interviewPublished() {
        MixpanelHelper.track("Published an interview");
    }

    /**
     * Like commentAdded, this tracks and raises "$nr_likes". likeRemoved never lowers that
     * counter, so the counter reflects likes added, not likes currently held.
     */
    public void likeAdded(String type) {
        MixpanelHelper.track("Like added", "Blurb type", type);
        MixpanelHelper.increment("$nr_likes", 1);
    }

    public void likeRemoved(String type) {
        MixpanelHelper.track("Like removed", "Blurb type", type);
    }

    public void login(String method) {
        MixpanelHelper.track("Login", "Method", method);
    }

    public void loginClosed() {
        MixpanelHelper.track("Login closed");
    }

    /**
     * Method and error message both become properties. Either may be null, in which case that key
     * is left out.
     */
    public void loginFailed(String method, String errorMessage) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Method", method);
        addProperty(eventProperties, "Error message", errorMessage);
        MixpanelHelper.track("Login failed", eventProperties);
    }

    /**
     * Builds the properties of eventReportPosted plus the game state, but sends them only to
     * Mixpanel and raises no counter.
     */
    public void magazineGameView(GameHeaderInfo gameInfo) {
        JSONObject eventProperties = new JSONObject();
        List<Long> teams = new ArrayList<>();
        teams.add(gameInfo.HomeTeamID);
        teams.add(gameInfo.AwayTeamID);

        addProperty(eventProperties, "Game state", HighLevelInfo.getGameStatusById(gameInfo.GameStatusID));
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(gameInfo.SportID));
        addProperty(eventProperties, "Home", String.format("%s %s", gameInfo.HomeTeamClubName, gameInfo.HomeTeamTeamName));
        addProperty(eventProperties, "Away", String.format("%s %s", gameInfo.AwayTeamClubName, gameInfo.AwayTeamTeamName));
        addProperty(eventProperties, "Teams", teams);
        addProperty(eventProperties, "Game id", gameInfo.GameID);
        MixpanelHelper.track("Magazine game view", eventProperties);
    }

    public void memberVerificationFailed() {
        MixpanelHelper.track("Member verification - Failed");
    }

    /**
     * Success is reported to both Mixpanel and Intercom, while memberVerificationFailed reports to
     * Mixpanel only.
     */
    public void memberVerificationSuccess() {
        MixpanelHelper.track("Member verification - Success");
        Intercom.client().logEvent("Member verification - Success");
    }

    /**
     * The numeric link type is resolved to a name through getLinkNameById before sending.
     */
    public void openedPushNotification(long linkType) {
        MixpanelHelper.track("Opened push notification", "Type", HighLevelInfo.getLinkNameById(linkType));
    }

    public void openedTerms() {
        MixpanelHelper.track("Opened terms");
    }

    /**
     * Sends both the step name and its number, so the skipped step can be read either way.
     */
    public void outerOnboardingSkipped(String atStep, int atStepNr) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "At step", atStep);
        addProperty(eventProperties, "At step nr", atStepNr);
        MixpanelHelper.track("Outer onboarding skipped", eventProperties);
    }

    /**
     * photoPosted raises "$nr_photos_posted". postPhoto, postVideo and videoPosted touch no
     * counter.
     */
    public void photoPosted(String from, String in) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "From", from);
        addProperty(eventProperties, "In", in);
        MixpanelHelper.track("Photo posted", eventProperties);
        MixpanelHelper.increment("$nr_photos_posted", 1);
    }

    /**
     * Builds the team label from ClubName and Name joined by one space rather than through
     * getClubTeamName. followTeam, gameAdded and the invite-page methods build it the same way.
     */
    public void playerAdded(TeamHeaderInfo teamInfo) {
        JSONObject eventProperties = new JSONObject();

        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", String.format("%s %s", teamInfo.ClubName, teamInfo.Name));

        MixpanelHelper.track("Player added", eventProperties);
    }

    public void postGameReport(GameHeaderInfo gameInfo) {
        JSONObject eventProperties = new JSONObject();

        addProperty(eventProperties, "Game state", HighLevelInfo.getGameStatusById(gameInfo.GameStatusID));
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(gameInfo.SportID));
        addProperty(eventProperties, "Home", String.format("%s %s", gameInfo.HomeTeamClubName, gameInfo.HomeTeamTeamName));
        addProperty(eventProperties, "Away", String.format("%s %s", gameInfo.AwayTeamClubName, gameInfo.AwayTeamTeamName));

        MixpanelHelper.track("Post game report", eventProperties);
    }

    /**
     * sendToNextLevelType is resolved through getPermissionLevelById and sent under the key
     * "Permissionlevel".
     */
    public void postingTeamDiscussion(TeamHeaderInfo teamInfo, int sendToNextLevelType) {
        JSONObject eventProperties = new JSONObject();

        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", String.format("%s %s", teamInfo.ClubName, teamInfo.Name));
        addProperty(eventProperties, "Permissionlevel", HighLevelInfo.getPermissionLevelById(sendToNextLevelType));

        MixpanelHelper.track("Posting team discussion", eventProperties);
    }

    public void postPhoto(String from, String in) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "From", from);
        addProperty(eventProperties, "In", in);
        MixpanelHelper.track("Post photo", eventProperties);
    }

    public void postTeamDiscussion() {
        MixpanelHelper.track("Post team discussion");
    }

    public void postVideo(String from, String in) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "From", from);
        addProperty(eventProperties, "In", in);
        MixpanelHelper.track("Post video", eventProperties);
    }

    public void register(String method) {
        MixpanelHelper.track("Register", "Method", method);
    }

    /**
     * The missing field's name travels under the lower-case key "message".
     */
    public void registerInformationMissing(String missingField) {
        MixpanelHelper.track("Register information missing", "message", missingField);
    }

    public void registrationCancelled(String method) {
        MixpanelHelper.track("Registration cancelled", "Method", method);
    }

    public void registrationComplete(String method) {
        MixpanelHelper.track("Registration complete", "Method", method);
    }

    /**
     * The error text uses the lower-case key "error", whereas loginFailed uses "Error message" and
     * the fair-play and team failures use "Error".
     */
    public void registrationFailed(String method, String errorMessage) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Method", method);
        addProperty(eventProperties, "error", errorMessage);
        MixpanelHelper.track("Registration failed", eventProperties);
    }

    /**
     * registerPush and registerPushSkipped each log one identical event name to both Mixpanel and
     * Intercom, without properties.
     */
    public void registerPush() {
        MixpanelHelper.track("Register push");
        Intercom.client().logEvent("Register push");
    }

    public void registerPushSkipped() {
        MixpanelHelper.track("Register push skipped");
        Intercom.client().logEvent("Register push skipped");
    }

    /**
     * Sends the country code prefix and mobile phone number from data, which must be non-null. The
     * success variant below sends the same two keys.
     */
    public void resentVerificationCodeFailed(MemberForMemberDetails data) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Country code prefix", data.CountryCodePrefix);
        addProperty(eventProperties, "Phone number", data.MobilePhone);
        MixpanelHelper.track("Resent verification code - Failed", eventProperties);

    }

    public void resentVerificationCodeSuccess(MemberForMemberDetails data) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Country code prefix", data.CountryCodePrefix);
        addProperty(eventProperties, "Phone number", data.MobilePhone);
        MixpanelHelper.track("Resent verification code - Success", eventProperties);
    }

    public void reset() {
        MixpanelHelper.reset();
    }

    public void saveClub() {
        MixpanelHelper.track("Save club");
    }

    public void sendMemberInfo(String firstName, String lastName, JSONObject memberProperties, JSONObject dates) {
        MixpanelHelper.sendMemberInfo(firstName, lastName, memberProperties, dates);
    }

    /**
     * The event name gains where as a suffix when where is non-empty; e.g. where "feed" gives
     * "Share content to social - feed". An empty where keeps the base name, and a null where
     * throws NullPointerException from length().
     */
    public void shareContentToSocial(String channel, boolean direct, String errorMessage, String where, String type, long socialEntityId) {
        JSONObject eventProperties = new JSONObject();
        String summary = "Share content to social";
        if (where.length() > 0) summary = String.format("%s - %s", summary, where);
        addProperty(eventProperties, "Channel", channel);
        addProperty(eventProperties, "Direct", direct);
        addProperty(eventProperties, "Social Entity Id", socialEntityId);
        addProperty(eventProperties, "Type", type);
        addProperty(eventProperties, "Error", errorMessage);

        MixpanelHelper.track(summary, eventProperties);
    }

    /**
     * Follows the naming rule of shareContentToSocial but uses contentLabel, which must likewise
     * be non-null. Sport and game id come from gameInfo.
     */
    public void shareGameToSocial(GameHeaderInfo gameInfo, String channel, String uiLocation, String contentLabel) {

        JSONObject eventProperties = new JSONObject();
        String summary = "Share game to social";
        if (contentLabel.length() > 0) summary = String.format("%s - %s", summary, contentLabel);
        addProperty(eventProperties, "Channel", channel);
        addProperty(eventProperties, "From", uiLocation);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(gameInfo.SportID));
        addProperty(eventProperties, "Game id", gameInfo.GameID);
        MixpanelHelper.track(summary, eventProperties);
    }

    /**
     * inviteType 1, 2 and 3 select the players, team staff and team events. Any other value leaves
     * the base name empty, so with label "x" the name becomes " - x" and with no label it stays
     * "". Intercom receives "Shared to social" on every call, whatever the type.
     */
    public void shareInviteToSocial(int inviteType, TeamHeaderInfo teamInfo, String channel, String uiLocation, String contentLabel) {
        JSONObject eventProperties = new JSONObject();
        String summary = "";
        switch (inviteType) {
            case 1:
                summary = "Share players invite to social";
                break;
            case 2:
                summary = "Share team staff invite to social";
                break;
            case 3:
                summary = "Share team to social";
                // Only the team case with a UI location exactly equal to "copy link"
                // (case-sensitive) also logs "Team link copied" to Intercom. uiLocation must be
                // non-null because equals is called on it.
                if (uiLocation.equals("copy link")) {
                    Intercom.client().logEvent("Team link copied");
                }
                break;
        }

        // The label is appended after the switch, so it applies to every invite type, including an
        // unmapped one.
        if (contentLabel.length() > 0) summary = String.format("%s - %s", summary, contentLabel);
        addProperty(eventProperties, "Channel", channel);
        addProperty(eventProperties, "From", uiLocation);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", String.format("%s %s", teamInfo.ClubName, teamInfo.Name));
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Team admin", teamInfo.MemberIsTeamAdministrator);
        MixpanelHelper.track(summary, eventProperties);

        Intercom.client().logEvent("Shared to social");

    }

    /**
     * Delegates with type 3 and an empty label, so the event name is always exactly "Share team to
     * social", and the "copy link" check is applied to from.
     */
    public void shareTeamToSocial(TeamHeaderInfo teamInfo, String channel, String from) {
        shareInviteToSocial(3, teamInfo, channel, from, "");
    }

    /**
     * Five constants map to five event names. Besides the usual team properties, this also records
     * the from string.
     */
    public void shareToTeamPage(ShareToTeamPageEventType tip, TeamHeaderInfo teamInfo, boolean onboarding, String from) {
        JSONObject eventProperties = new JSONObject();
        String summary = "";
        switch (tip) {
            case Init:
                summary = "Share to team page init";
                break;
            case Started:
                summary = "Share to team page started";
                break;
            case Completed:
                summary = "Share to team page completed";
                break;
            case NotCompleted:
                summary = "Share to team page not completed";
                break;
            case Skipped:
                summary = "Share to team page skipped";
                break;
        }
        addProperty(eventProperties, "From onboarding", onboarding);
        addProperty(eventProperties, "From", from);
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", teamInfo.getClubTeamName());
        MixpanelHelper.track(summary, eventProperties);
    }

    public void signIn() {
        MixpanelHelper.track("Sign in");
    }

    public void signUp() {
        MixpanelHelper.track("Sign up");
    }

    public void signUpAvatarPhotoPicked() {
        MixpanelHelper.track("Sign up: Avatar photo picked");
    }

    public void signUpClosed() {
        MixpanelHelper.track("Sign up closed");
    }

    public void signUpCompleteUpdateMember() {
        MixpanelHelper.track("Signup complete - Update Member");
    }

    public void signUpCompleteRegister() {
        MixpanelHelper.track("Signup complete - Register");
    }

    public void signUpPageTwo(String plugin) {
        MixpanelHelper.track("Sign up page two", "Method", plugin);
    }

    public void signUpPageThree(String plugin) {
        MixpanelHelper.track("Sign up page three", "Method", plugin);
    }

    public void signUpPickAvatarPhoto() {
        MixpanelHelper.track("Sign up: Pick avatar photo");
    }

    public void signUpPickAvatarPhotoCancelled() {
        MixpanelHelper.track("Sign up: Pick avatar photo cancelled");
    }

    public void startOuterOnboarding() {
        MixpanelHelper.track("Start Outer Onboarding");
    }

    /**
     * Tracks the post and raises "$nr_team_discussions_posted";
     * incrementNumberOfTeamDiscussionPosted raises the same counter on its own.
     */
    public void teamDiscussionPosted(String from) {
        MixpanelHelper.track("Team discussion posted", "In", from);
        MixpanelHelper.increment("$nr_team_discussions_posted", 1);
    }

    public void teamDiscussionUpdated(String from) {
        MixpanelHelper.track("Team discussion updated", "In", from);
    }

    public void teamOnboardingInit(TeamHeaderInfo teamHeaderInfo) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Team id", teamHeaderInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamHeaderInfo.SportID));
        addProperty(eventProperties, "Team", teamHeaderInfo.getClubTeamName());
        MixpanelHelper.track("Team onboarding init", eventProperties);
    }

    /**
     * The event name comes from the caller in skippedEvent, so any skip event can be sent with the
     * common team properties. A null or empty name is passed straight to track.
     */
    public void teamOnBoardingSkipped(String skippedEvent, TeamHeaderInfo teamInfo, boolean onboarding) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "From onboarding", onboarding);
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", teamInfo.getClubTeamName());
        MixpanelHelper.track(skippedEvent, eventProperties);
    }

    /**
     * Handles deep-link parameters. It returns without effect when the object is empty or holds
     * "+clicked_branch_link" set to false; a missing flag lets processing continue. Otherwise it
     * stores the object on the application, reads five optional strings that each default to "",
     * registers them as super properties and tracks "Opened branch link". For example,
     * {"~channel":"sms"} yields channel "sms" and "" for the other four.
     */
    public void trackBranchParameters(JSONObject branchParameters, ZenberelApplication application) {
        try {
            // getBoolean throws JSONException when the flag holds something that is neither a
            // boolean nor a "true"/"false" string. That exception skips the rest of the method,
            // including the assignment below, and is only logged.
            if (branchParameters.length() == 0 ||
                    (branchParameters.has("+clicked_branch_link") &&
                            branchParameters.getBoolean("+clicked_branch_link") == false)) return;
            // The parameters are stored before any field is read. If a later read fails, the
            // application still holds them even though nothing was tracked.
            application.branchParameters = branchParameters;
            String channel = "";
            if (branchParameters.has("~channel")) channel = branchParameters.getString("~channel");
            String feature = "";
            if (branchParameters.has("~feature")) feature = branchParameters.getString("~feature");
            String id = "";
            if (branchParameters.has("~id")) id = branchParameters.getString("~id");
            String campaign = "";
            if (branchParameters.has("~campaign")) campaign = branchParameters.getString("~campaign");
            String description = "";
            if (branchParameters.has("$og_description")) description = branchParameters.getString("$og_description");

            // Direct put calls, rather than addProperty, let any JSONException reach the single
            // catch below and abort both calls to MixpanelHelper.
            JSONObject properties = new JSONObject();
            properties.put("$acquisition_channel", channel);
            properties.put("$acquisition_type", feature);
            properties.put("$acquisition_id", id);
            properties.put("$acquisition_campaign", campaign);
            properties.put("$referral_description", description);
            // The same five keys appear in setSignUpProperties. Here they go through
            // registerSuperProperties; there they go through setOnce.
            MixpanelHelper.registerSuperProperties(properties);

            // The event repeats the five values under readable, capitalized keys, separately from
            // the super-property keys above.
            JSONObject eventProperties = new JSONObject();
            eventProperties.put("Acquisition channel", channel);
            eventProperties.put("Acquisition type", feature);
            eventProperties.put("Acquisition id", id);
            eventProperties.put("Acquisition campaign", campaign);
            eventProperties.put("Referral description", description);
            MixpanelHelper.track("Opened branch link", eventProperties);
        } catch (JSONException ex) {
            Log.e("BranchActivity", ex.getLocalizedMessage());
        }
    }

    /**
     * Three constants map to three event names, and a null tip throws from the switch.
     */
    public void tryTheReporting(TryTheReportingEventType tip, TeamHeaderInfo teamInfo, boolean onboarding) {
        JSONObject eventProperties = new JSONObject();
        String summary = "";
        switch (tip) {
            case Init:
                summary = "Try the reporting init";
                break;
            case Started:
                summary = "Try the reporting started";
                break;
            case Completed:
                summary = "Try the reporting completed";
                break;
        }
        addProperty(eventProperties, "From onboarding", onboarding);
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", teamInfo.getClubTeamName());
        MixpanelHelper.track(summary, eventProperties);
    }

    public void updatingTeamDiscussion() {
        MixpanelHelper.track("Updating team discussion");
    }

    public void viewedGeneralInvitePage() {
        MixpanelHelper.track("Viewed general invite page");
    }

    public void videoPosted(String from, String in) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "From", from);
        addProperty(eventProperties, "In", in);
        MixpanelHelper.track("Video posted", eventProperties);
    }

    /**
     * Includes "Team admin" from MemberIsTeamAdministrator, as the team staff page does.
     * viewedTeamInvitePage omits that key.
     */
    public void viewedPlayersInvitePage(TeamHeaderInfo teamInfo, String uiLocation) {
        JSONObject eventProperties = new JSONObject();

        addProperty(eventProperties, "From", uiLocation);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", String.format("%s %s", teamInfo.ClubName, teamInfo.Name));
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Team admin", teamInfo.MemberIsTeamAdministrator);

        MixpanelHelper.track("Viewed players invite page", eventProperties);
    }

    public void viewedShareGamePage(GameHeaderInfo gameInfo, String from) {
        JSONObject eventProperties = new JSONObject();

        addProperty(eventProperties, "From", from);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(gameInfo.SportID));
        addProperty(eventProperties, "Game id", gameInfo.GameID);

        MixpanelHelper.track("Viewed share game page", eventProperties);
    }

    public void viewedTeamInvitePage(TeamHeaderInfo teamInfo, String from) {

        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "From", from);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", String.format("%s %s", teamInfo.ClubName, teamInfo.Name));
        addProperty(eventProperties, "Team id", teamInfo.TeamID);

        MixpanelHelper.track("Viewed team invite page", eventProperties);
    }

    public void viewedTeamStaffInvitePage(TeamHeaderInfo teamInfo, String from) {
        JSONObject eventProperties = new JSONObject();

        addProperty(eventProperties, "From", from);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", String.format("%s %s", teamInfo.ClubName, teamInfo.Name));
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Team admin", teamInfo.MemberIsTeamAdministrator);

        MixpanelHelper.track("Viewed team staff invite page", eventProperties);
    }

    public void yearOfBirthSelected() {
        MixpanelHelper.track("Year of Birth selected");
    }

    public void addTeam() {
        MixpanelHelper.track("Add team");
    }

    public void editTeam() {
        MixpanelHelper.track("Edit team");
    }

    /**
     * The "Gender," key keeps its trailing comma here and in saveTeam, teamAdded, saveTeamFailed
     * and teamUpdated. Changing it in only one place would split the property across these events.
     */
    public void deleteTeam(Team team, String teamName) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Gender,", HighLevelInfo.getGenderById(team.GenderID));
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(team.SportID));
        addProperty(eventProperties, "Team name", teamName);
        MixpanelHelper.track("Delete team", eventProperties);
    }

    public void saveTeam(Team team, String teamName) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Gender,", HighLevelInfo.getGenderById(team.GenderID));
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(team.SportID));
        addProperty(eventProperties, "Team name", teamName);
        MixpanelHelper.track("Save team", eventProperties);
    }

    /**
     * Only the sport name, resolved from team.SportID, is sent; genderSelected does the same with
     * GenderID.
     */
    public void sportSelected(Team team) {
        MixpanelHelper.track("Sport selected", "Sport", HighLevelInfo.getSportById(team.SportID));
    }

    public void genderSelected(Team team) {
        MixpanelHelper.track("Gender selected", "Gender", HighLevelInfo.getGenderById(team.GenderID));
    }

    /**
     * The value is resolved with getAgeCategoryByPictureType, the same lookup teamAdded uses.
     */
    public void ageCategorySelected(int ageCategory) {
        MixpanelHelper.track("Age category selected", "Age category", HighLevelInfo.getAgeCategoryByPictureType(ageCategory));
    }

    /**
     * teamAge is sent raw, with no lookup.
     */
    public void teamAgeSelected(int teamAge) {
        MixpanelHelper.track("Team age selected", "Team age", teamAge);
    }

    /**
     * Sends one property set to Mixpanel and a matching map to Intercom, then passes the new id to
     * IntercomHelper under the attribute "Teams Added". "Team age" is taken from team.YearOfBirth;
     * the ageCategory parameter only feeds "Age category".
     */
    public void teamAdded(Team team, Long id, String teamName, int ageCategory) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Gender,", HighLevelInfo.getGenderById(team.GenderID));
        addProperty(eventProperties, "Team id", id);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(team.SportID));
        addProperty(eventProperties, "Team name", teamName);
        addProperty(eventProperties, "Age category", HighLevelInfo.getAgeCategoryByPictureType(ageCategory));
        addProperty(eventProperties, "Team age", team.YearOfBirth);
        MixpanelHelper.track("Team added", eventProperties);

        HashMap<String, Object> eventPropertiesIC = new HashMap<>();
        eventPropertiesIC.put("Gender,", HighLevelInfo.getGenderById(team.GenderID));
        eventPropertiesIC.put("Team id", id);
        eventPropertiesIC.put("Sport", HighLevelInfo.getSportById(team.SportID));
        eventPropertiesIC.put("Team name", teamName);
        eventPropertiesIC.put("Age category", HighLevelInfo.getAgeCategoryByPictureType(ageCategory));
        eventPropertiesIC.put("Team age", team.YearOfBirth);
        Intercom.client().logEvent("Team added", eventPropertiesIC);
        IntercomHelper.getInstance().updateUserAttribute("Teams Added", id);
    }

    /**
     * Sends the saveTeam properties plus the error message under "Error".
     */
    public void saveTeamFailed(Team team, String teamName, String errorMessage) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Gender,", HighLevelInfo.getGenderById(team.GenderID));
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(team.SportID));
        addProperty(eventProperties, "Team name", teamName);
        addProperty(eventProperties, "Error", errorMessage);
        MixpanelHelper.track("Save team failed", eventProperties);
    }

    public void teamUpdated(Team team, String teamName) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Gender,", HighLevelInfo.getGenderById(team.GenderID));
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(team.SportID));
        addProperty(eventProperties, "Team name", teamName);
        MixpanelHelper.track("Team updated", eventProperties);
    }

    /**
     * Besides the Mixpanel event, this logs "Team games added" to Intercom. gameAdded logs the
     * same Intercom name, so both paths land in one Intercom event.
     */
    public void importLeaguesGamesApproved(TeamHeaderInfo teamInfo, int nrGames, boolean onboarding) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "From onboarding", onboarding);
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", teamInfo.getClubTeamName());
        addProperty(eventProperties, "Nr games imported", nrGames);
        MixpanelHelper.track("Import leagues - Games approved", eventProperties);
        Intercom.client().logEvent("Team games added");
    }

    /**
     * Both counts are sent as given; nothing checks that the selected number is at most the total.
     */
    public void importLeaguesPlayersSelected(TeamHeaderInfo teamInfo, int nrPlayers, int nrPlayersSelected, boolean onboarding) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "From onboarding", onboarding);
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", teamInfo.getClubTeamName());
        addProperty(eventProperties, "Nr players", nrPlayers);
        addProperty(eventProperties, "Nr players selected", nrPlayersSelected);
        MixpanelHelper.track("Import leagues - Players selected", eventProperties);
    }

    public void importLeaguesTeamStaffSelected(TeamHeaderInfo teamInfo, int nrUsers, int nrUsersSelected, boolean onboarding) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "From onboarding", onboarding);
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", teamInfo.getClubTeamName());
        addProperty(eventProperties, "Nr team staff", nrUsers);
        addProperty(eventProperties, "Nr team staff selected", nrUsersSelected);
        MixpanelHelper.track("Import leagues - Team staff selected", eventProperties);
    }

    public void searchClub() {
        MixpanelHelper.track("Search club");
    }

    public void searchedClubChosen(String clubName) {
        MixpanelHelper.track("Searched club chosen", "Club name", clubName);
    }

    public void connectToExistingMembers() {
        MixpanelHelper.track("Connect to existing members");
    }

    public void memberConnectionSkipped() {
        MixpanelHelper.track("Member connection skipped");
    }

    /**
     * The roles array is first merged into the "$roles" list through union and then sent as the
     * event's only property.
     */
    public void memberConnectionSaved(JSONArray roles) {
        MixpanelHelper.union("$roles", roles);
        MixpanelHelper.track("Member connection saved", "Roles", roles);
    }

    public void importLeaguesCancelled(TeamHeaderInfo teamInfo, String inStep, boolean onboarding) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "From onboarding", onboarding);
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", teamInfo.getClubTeamName());
        addProperty(eventProperties, "Current step", inStep);
        MixpanelHelper.track("Import leagues - Cancelled", eventProperties);
    }

    public void registerFairPlayCard() {
        MixpanelHelper.track("Register Fair Play Card");
    }

    /**
     * The fromList flag is sent under "Existing game", matching the pattern of
     * fairPlayPlayerSelected.
     */
    public void fairPlayGameSelected(boolean fromList) {
        MixpanelHelper.track("Fair Play Game Selected", "Existing game", fromList);
    }

    /**
     * Unlike the enum-driven inviteCommunity, this always uses the plain event name, has no
     * onboarding flag, and builds the team label from ClubName and Name.
     */
    public void inviteCommunity(TeamHeaderInfo teamInfo) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", String.format("%s %s", teamInfo.ClubName, teamInfo.Name));
        MixpanelHelper.track("Invite community", eventProperties);
    }

    /**
     * Club name and id come from clubHeaderInfo, which must be non-null. addTeamAlertResponse
     * sends the same set plus the caller's response string.
     */
    public void addTeamAlert(ClubHeaderInfo clubHeaderInfo, int nrTeams) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Nr teams", nrTeams);
        addProperty(eventProperties, "Club name", clubHeaderInfo.Name);
        addProperty(eventProperties, "Club id", clubHeaderInfo.ClubID);
        MixpanelHelper.track("Add team alert", eventProperties);

    }

    /**
     * Mirrors the Mixpanel properties into an Intercom map under the same event name.
     */
    public void followTeam(TeamHeaderInfo teamHeaderInfo) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Team id", teamHeaderInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamHeaderInfo.SportID));
        addProperty(eventProperties, "Team", String.format("%s %s", teamHeaderInfo.ClubName, teamHeaderInfo.Name));
        MixpanelHelper.track("Follow team", eventProperties);

        HashMap<String, Object> eventPropertiesIC = new HashMap<>();
        eventPropertiesIC.put("Team id", teamHeaderInfo.TeamID);
        eventPropertiesIC.put("Sport", HighLevelInfo.getSportById(teamHeaderInfo.SportID));
        eventPropertiesIC.put("Team", String.format("%s %s", teamHeaderInfo.ClubName, teamHeaderInfo.Name));

        Intercom.client().logEvent("Follow team", eventPropertiesIC);
    }

    /**
     * The response string is sent as given, alongside the team count and club fields.
     */
    public void addTeamAlertResponse(ClubHeaderInfo clubHeaderInfo, int nrTeams, String response) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Response", response);
        addProperty(eventProperties, "Nr teams", nrTeams);
        addProperty(eventProperties, "Club name", clubHeaderInfo.Name);
        addProperty(eventProperties, "Club id", clubHeaderInfo.ClubID);
        MixpanelHelper.track("Add team alert response", eventProperties);
    }

    public void teamOnBoardingStart(TeamHeaderInfo teamHeaderInfo) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Team id", teamHeaderInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamHeaderInfo.SportID));
        addProperty(eventProperties, "Team", teamHeaderInfo.getClubTeamName());

        MixpanelHelper.track("Team onboarding start", eventProperties);
    }

    /**
     * Sends both the skipped count and the total; e.g. skipping 2 of 5 steps sends 2 and 5.
     */
    public void teamOnBoardingCompleted(TeamHeaderInfo teamHeaderInfo, int nrStepsSkipped, int nrSteps) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Steps skipped", nrStepsSkipped);
        addProperty(eventProperties, "Total steps", nrSteps);
        addProperty(eventProperties, "Team id", teamHeaderInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamHeaderInfo.SportID));
        addProperty(eventProperties, "Team", teamHeaderInfo.getClubTeamName());

        MixpanelHelper.track("Team onboarding completed", eventProperties);
    }

    /**
     * Tracks the event, raises "$games_added" by one and logs "Team games added" to Intercom.
     */
    public void gameAdded(TeamHeaderInfo teamHeaderInfo) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Team id", teamHeaderInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamHeaderInfo.SportID));
        addProperty(eventProperties, "Team", String.format("%s %s", teamHeaderInfo.ClubName, teamHeaderInfo.Name));
        MixpanelHelper.track("Game added", eventProperties);

        MixpanelHelper.increment("$games_added", 1);
        Intercom.client().logEvent("Team games added");
    }

    public void setMember(JSONObject data) {
        MixpanelHelper.setPeopleProperties(data);
    }

    /**
     * Each value goes through addProperty, so a null argument leaves its key out. setOnce receives
     * the whole object in one call.
     */
    public void setSignUpProperties(String channel, String type, String id, String campaign, String description) {
        JSONObject data = new JSONObject();
        addProperty(data, "$acquisition_channel", channel);
        addProperty(data, "$acquisition_type", type);
        addProperty(data, "$acquisition_id", id);
        addProperty(data, "$acquisition_campaign", campaign);
        addProperty(data, "$referral_description", description);
        MixpanelHelper.setOnce(data);
    }

    /**
     * Each call adds one to "$total_sessions", so it must run exactly once per session for the
     * count to match.
     */
    public void incrementTotalSessions() {
        MixpanelHelper.increment("$total_sessions", 1);
    }

    public void flush() {
        MixpanelHelper.flush();
    }

    public void importLeaguesLeaguesSelected(TeamHeaderInfo teamInfo, int nrLeagues, int nrLeaguesSelected, boolean onboarding) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "From onboarding", onboarding);
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team", teamInfo.getClubTeamName());
        addProperty(eventProperties, "Nr leagues", nrLeagues);
        addProperty(eventProperties, "Nr leagues selected", nrLeaguesSelected);
        MixpanelHelper.track("Import leagues - Leagues selected", eventProperties);
    }

    public void selectRole() {
        MixpanelHelper.track("Select role");
    }

    public void openedAFollowerInvite() {
        MixpanelHelper.track("Opened a follower invite");
    }

    /**
     * Resolves the role name through getTeamStaffRoleById and sends it with sport and team id to
     * both Mixpanel and Intercom. It then merges one-element arrays into the "$roles", "$sports"
     * and "$teams" lists with union. For a team with id 42, only 42 is added to "$teams".
     */
    public void roleSelected(TeamHeaderInfo teamInfo, long role) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Role", HighLevelInfo.getTeamStaffRoleById(role));
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        MixpanelHelper.track("Role selected", eventProperties);

        HashMap<String, Object> eventPropertiesIC = new HashMap<>();
        eventPropertiesIC.put("Role", HighLevelInfo.getTeamStaffRoleById(role));
        eventPropertiesIC.put("Sport", HighLevelInfo.getSportById(teamInfo.SportID));
        eventPropertiesIC.put("Team id", teamInfo.TeamID);

        Intercom.client().logEvent("Role selected", eventPropertiesIC);

        // Each array holds a single value, and each list is a separate key, hence three union
        // calls.
        JSONArray roles = new JSONArray();
        roles.put(HighLevelInfo.getTeamStaffRoleById(role));
        MixpanelHelper.union("$roles", roles);

        JSONArray sports = new JSONArray();
        sports.put(HighLevelInfo.getSportById(teamInfo.SportID));
        MixpanelHelper.union("$sports", sports);

        JSONArray teams = new JSONArray();
        teams.put(teamInfo.TeamID);
        MixpanelHelper.union("$teams", teams);
    }

    /**
     * Reaches only Intercom, while the lineup methods below reach only Mixpanel.
     */
    public void lineupAdded() {
        Intercom.client().logEvent("Lineup added");
    }

    /**
     * Public builder for the four lineup properties shared below. It returns a fresh JSONObject
     * that the caller may extend before tracking. Each lineup method passes
     * teamInfo.AgeCategoryName as the category.
     */
    public JSONObject lineupProperties(TeamHeaderInfo teamInfo, String ageCategoryName) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Team id", teamInfo.TeamID);
        addProperty(eventProperties, "Team", teamInfo.getClubTeamName());
        addProperty(eventProperties, "Age category", ageCategoryName);
        addProperty(eventProperties, "Gender", HighLevelInfo.getGenderById(teamInfo.GenderID));
        return eventProperties;
    }

    /**
     * Adds "From" to the shared lineup set before tracking.
     */
    public void lineupEnteredFlow(TeamHeaderInfo teamInfo, String from) {
        JSONObject eventProperties = lineupProperties(teamInfo, teamInfo.AgeCategoryName);
        addProperty(eventProperties, "From", from);
        MixpanelHelper.track("Lineup - entered flow", eventProperties);
    }

    public void lineupPlayersAdded(TeamHeaderInfo teamInfo) {
        JSONObject eventProperties = lineupProperties(teamInfo, teamInfo.AgeCategoryName);
        MixpanelHelper.track("Lineup - players added", eventProperties);
    }

    public void lineupCreationStarted(TeamHeaderInfo teamInfo) {
        JSONObject eventProperties = lineupProperties(teamInfo, teamInfo.AgeCategoryName);
        MixpanelHelper.track("Lineup - creation started", eventProperties);
    }

    public void lineupSettingsSaved(TeamHeaderInfo teamInfo) {
        JSONObject eventProperties = lineupProperties(teamInfo, teamInfo.AgeCategoryName);
        MixpanelHelper.track("Lineup - settings saved", eventProperties);
    }

    public void lineupDeleted(TeamHeaderInfo teamInfo) {
        JSONObject eventProperties = lineupProperties(teamInfo, teamInfo.AgeCategoryName);
        MixpanelHelper.track("Lineup - deleted", eventProperties);
    }

    public void lineupPosted(TeamHeaderInfo teamInfo) {
        JSONObject eventProperties = lineupProperties(teamInfo, teamInfo.AgeCategoryName);
        MixpanelHelper.track("Lineup - posted", eventProperties);
    }

    /**
     * Adds the step at which the lineup flow was left under "During step".
     */
    public void lineupCancelled(TeamHeaderInfo teamInfo, String step) {
        JSONObject eventProperties = lineupProperties(teamInfo, teamInfo.AgeCategoryName);
        addProperty(eventProperties, "During step", step);
        MixpanelHelper.track("Lineup - cancelled", eventProperties);
    }


    public void clickedNewUserButtonFindATeamToFollow() {
        MixpanelHelper.track("Clicked new user button - find a team to follow");
    }

    public void clickedMinimizedInviteButtonOnMyTeamBar() {
        MixpanelHelper.track("Clicked minimized invite button on my team bar");
    }

    public void clickedExtendedInviteButtonOnMyTeamBar() {
        MixpanelHelper.track("Clicked extended invite button on my team bar");
    }

    /**
     * The two services get different names for one action: Mixpanel receives "Completed a test
     * game" and Intercom "Test game completed".
     */
    public void testGameCompleted() {
        MixpanelHelper.track("Completed a test game");
        Intercom.client().logEvent("Test game completed");
    }

    /**
     * This method and teamPhotoUploaded log only to Intercom, with no properties.
     */
    public void teamFeedContentPosted() {
        Intercom.client().logEvent("Team feed content posted");
    }

    public void teamPhotoUploaded() {
        Intercom.client().logEvent("Team photo uploaded");
    }

    /**
     * Mixpanel receives the from string, while Intercom gets "Demo game started" with no
     * properties.
     */
    public void startedDemoGame(String from) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "From", from);
        MixpanelHelper.track("Started a demo game", eventProperties);
        Intercom.client().logEvent("Demo game started");
    }

    /**
     * The raw step number goes to both services under "final step". Unlike canceledTestGame, it is
     * not turned into a name.
     */
    public void canceledDemoGame(long lastStep) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "final step", lastStep);
        MixpanelHelper.track("Cancelled a demo game", eventProperties);

        HashMap<String, Object> eventPropertiesIC = new HashMap<>();
        eventPropertiesIC.put("final step", lastStep);
        Intercom.client().logEvent("Demo game cancelled", eventPropertiesIC);
    }

    public void completedDemoGame() {
        MixpanelHelper.track("Completed a demo game");
        Intercom.client().logEvent("Demo game completed");
    }

    public void viewedTeamFollowerList() {
        MixpanelHelper.track("Viewed Team Follower List");
    }

    public void clickedInviteButtonInFollowerList() {
        MixpanelHelper.track("Clicked invite button in Follower List");
    }

    /**
     * ifA picks between two event names, A when true and B when false. No properties are sent.
     */
    public void viewedTooltipNewClubPage(boolean ifA) {
        if (ifA) {
            MixpanelHelper.track("Viewed tooltip - new club page A");
        } else {
            MixpanelHelper.track("Viewed tooltip - new club page B");
        }
    }

    public void clickedAClubLogoOnATeamPage() {
        MixpanelHelper.track("Clicked a club logo on a team page");
    }

    /**
     * Role and sport ids are resolved to names, while the game id is sent as a number. The
     * invite-button variant below sends the same three keys.
     */
    public void viewedTooltipTeamPageFollowerCount(long sportID, long gameID, long roleID) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Role", HighLevelInfo.getTeamStaffRoleById(roleID));
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(sportID));
        addProperty(eventProperties, "Game id", gameID);
        MixpanelHelper.track("Viewed tooltip - team page follower count", eventProperties);

    }

    public void viewedTooltipTeamPageInviteButton(long sportID, long gameID, long roleID) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "Role", HighLevelInfo.getTeamStaffRoleById(roleID));
        addProperty(eventProperties, "Sport", HighLevelInfo.getSportById(sportID));
        addProperty(eventProperties, "Game id", gameID);
        MixpanelHelper.track("Viewed tooltip - team page invite button", eventProperties);
    }

    /**
     * Reports the start with from. The end arrives through testGameCompleted or canceledTestGame.
     */
    public void testGameStarted(String from) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "From", from);
        MixpanelHelper.track("Started a test game", eventProperties);
    }

    /**
     * These three methods report actions inside a test game separately from eventReportPosted,
     * photoPosted and gameDiscussionPosted, and raise no counters.
     */
    public void eventReportPostedInATestGame() {
        MixpanelHelper.track("Event report posted in a test game");
    }

    public void photoPostedInATestGame() {
        MixpanelHelper.track("Photo posted in a test game");
    }

    public void gameDiscussionPostedInATestGame() {
        MixpanelHelper.track("Game discussion posted in a test game");
    }

    /**
     * The step number is turned into a name by getTestStepName. An unmapped number yields null,
     * and the put in addProperty then leaves "During step" absent.
     */
    public void canceledTestGame(long lastStep) {
        JSONObject eventProperties = new JSONObject();
        addProperty(eventProperties, "During step", getTestStepName(lastStep));
        MixpanelHelper.track("Cancelled a test game", eventProperties);
    }

    /**
     * Maps step numbers 1 to 5 to names. Any other value, including 0 and negatives, returns null.
     */
    private String getTestStepName(long lastStep) {
        //1 - Discussion (start), 2 - Discussion (post), 3 - photo, 4 - event report, 5 - event goal
        int lastStepInt = (int) lastStep;
        // The narrowing cast keeps only the low 32 bits, so 4294967297L becomes 1 and maps to
        // "start".
        switch (lastStepInt) {
            case 1:
                return "start";
            case 2:
                return "discussion post";
            case 3:
                return "photo";
            case 4:
                return "event report";
            case 5:
                return "goal event";
            default:
                return null;
        }
    }
}
