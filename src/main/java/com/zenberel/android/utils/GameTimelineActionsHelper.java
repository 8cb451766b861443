/*
 * Turns the actions a user picks on a game-timeline item into dialogs, screen launches and server
 * delete calls. Showing a sheet or a report prompt only builds a bundle and a dialog. Editing
 * picks a target screen by item type and, for events, by sport, then starts it for a result from
 * the given fragment. Deleting happens in stages: deleteClicked builds a Deleter and shows a
 * confirmation prompt; confirming shows a progress dialog and runs the Deleter; the DataManager
 * response then reaches deleteComplete or deleteError. Those stages share mDeleter,
 * mProgressDialog and lastEREventTypeID, so the prompt must be answered before the next delete is
 * opened.
 */
package com.zenberel.android.utils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.enums.ReportType;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.enums.VolleyballEREventType;
import com.zenberel.android.models.FloorballEREvent;
import com.zenberel.android.models.FootballEREvent;
import com.zenberel.android.models.FutsalEREvent;
import com.zenberel.android.models.HandballEREvent;
import com.zenberel.android.models.IceHockeyEREvent;
import com.zenberel.android.models.VolleyballEREvent;
import com.zenberel.android.ui.activities.CreateGameDiscussionPostActivity;
import com.zenberel.android.ui.activities.CreateGameReportActivity;
import com.zenberel.android.ui.activities.EditFloorballEREventActivity;
import com.zenberel.android.ui.activities.EditFootballEREventActivity;
import com.zenberel.android.ui.activities.EditFutsalEREventActivity;
import com.zenberel.android.ui.activities.EditHandballEREventActivity;
import com.zenberel.android.ui.activities.EditIceHockeyEREventActivity;
import com.zenberel.android.ui.activities.EditVolleyballEREventActivity;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.TimelineItemDetailsActivity;
import com.zenberel.android.ui.fragments.GameTimelineFragment;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ReportContentDialogFragment;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.ReportContent;
import com.zenberel.android.viewmodels.androidspecifics.BaseEventReport;
import com.zenberel.android.viewmodels.floorball.FloorballEventReportViewModel;
import com.zenberel.android.viewmodels.football.FootballEventReportViewModel;
import com.zenberel.android.viewmodels.futsal.FutsalEventReportViewModel;
import com.zenberel.android.viewmodels.handball.HandballEventReportViewModel;
import com.zenberel.android.viewmodels.icehockey.IceHockeyEventReportViewModel;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType1;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType15;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType20;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType4;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType6;
import com.zenberel.android.viewmodels.volleyball.VolleyballEventReportViewModel;

import java.util.ArrayList;

public class GameTimelineActionsHelper {

    private final GameHeaderInfo mGameHeaderInfo;
    /**
     * Context for intents, dialogs and toasts. Only reportClicked and the delete prompt check it
     * for null; the toasts and the progress dialog use it directly.
     */
    private final AppCompatActivity mActivity;
    /**
     * Copied from the header at construction and read only by reportClicked, where it becomes the
     * game id of the report content.
     */
    private long mGameID;
    /**
     * Created when a delete is confirmed and dismissed by deleteComplete or deleteError. It is
     * never reset to null, so a later dismiss call reaches the same dialog again.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Holds the delete waiting for the user's answer. It is set when the prompt opens and cleared
     * by either button, so the work runs at most once per prompt.
     */
    private TimelineItemDetailsActivity.Deleter mDeleter = null;
    /**
     * May be null; deleteComplete checks it before each call.
     */
    private final GameTimelineFragment.TimelineFragmentOwner mFragmentOwnerListener;
    /**
     * Called after every successful delete without a null check, so the constructor must receive a
     * non-null value.
     */
    private final TimeLineActionsInterfaceCallbacks mTimeLineActionsInterfaceCallbacks;
    /**
     * Event type id compared in deleteComplete to spot a volleyball substitution.
     */
    private long lastEREventTypeID;

    /**
     * Reads gameHeaderInfo.GameID at once, so a null header throws here rather than later.
     */
    public GameTimelineActionsHelper(GameHeaderInfo gameHeaderInfo, AppCompatActivity activity,
                                     GameTimelineFragment.TimelineFragmentOwner fragmentOwnerListener,
                                     TimeLineActionsInterfaceCallbacks timeLineActionsInterfaceCallbacks) {
        mFragmentOwnerListener = fragmentOwnerListener;
        mTimeLineActionsInterfaceCallbacks = timeLineActionsInterfaceCallbacks;
        mGameID = gameHeaderInfo.GameID;
        mGameHeaderInfo = gameHeaderInfo;
        mActivity = activity;
    }

    /**
     * Writes the edit permission and the item into the caller's bundle, which then becomes the
     * sheet's arguments. The bundle is changed in place, and the item must be Serializable to be
     * stored.
     */
    public void showBottomSheetFragment(BottomSheetDialogFragment fragment,
                                        Bundle bundle,
                                        boolean canEdit,
                                        TimelineItemBlurbType liveTimelineItem,
                                        Fragment targetFragment) {
        bundle.putBoolean("CAN_EDIT_ITEM", canEdit);
        bundle.putSerializable("LIVE_TIME_LINE_ITEM", liveTimelineItem);
        fragment.setArguments(bundle);
        // The target's child fragment manager is used, so the sheet belongs to that fragment and
        // not to the activity.
        FragmentManager fm = targetFragment.getChildFragmentManager();
        // The sheet's own tag is used as the show tag. A fragment that has not been added yet has
        // a null tag, so the sheet is shown without one.
        if (fm != null)
            fragment.show(fm, fragment.getTag());

    }

    /**
     * Builds a ReportContent for the item and shows a report dialog with a resizable text field.
     * The title and message resources are chosen from the item's type id through AndroidHelper.
     */
    public void reportClicked(TimelineItemBlurbType timeLiveTimeLineItem, ViewGroup container,
                               Fragment targetFragment, ReportContentDialogFragment.PromptAndTextDialogListener listener) {

        int titleResId = AndroidHelper.getReportTitleId(timeLiveTimeLineItem.LiveTimelineItemTypeID);
        int messageResId = AndroidHelper.getReportMessageId(timeLiveTimeLineItem.LiveTimelineItemTypeID);

        Bundle bundle = new Bundle();
        ReportContent reportContent = new ReportContent();
        reportContent.ReportContentGameID = mGameID;
        reportContent.ReportContentID = timeLiveTimeLineItem.LiveTimeItemID;
        reportContent.ReportContentTypeID = timeLiveTimeLineItem.LiveTimelineItemTypeID;
        reportContent.ReportContentReason = "reportText";
        // Marks the content as a timeline-item report. The item's own type id goes separately in
        // ReportContentTypeID.
        reportContent.ReportTypeID = ReportType.TimelineItem;
        bundle.putSerializable("REPORT_CONTENT", reportContent);
        // Without an activity, no dialog opens and the user gets no feedback.
        if (mActivity != null) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            ReportContentDialogFragment promptDialog = ReportContentDialogFragment.make(bundle, titleResId, messageResId, R.string.SW_Report, R.string.SW_Cancel);
            int layoutResId = R.layout.edit_text_resizable;
            // The container is passed so the view gets matching layout params. Because
            // attachToRoot is false, the view is not added to the container and the dialog owns
            // it.
            promptDialog.setView(inflater.inflate(layoutResId, container, false));
            // A request code of 0 with a target fragment lets the dialog reach that fragment. The
            // listener set on the next line is a second, direct path back.
            promptDialog.setTargetFragment(targetFragment, 0);
            promptDialog.setListener(listener);
            promptDialog.show(mActivity.getSupportFragmentManager(), "SURE_YOU_WANT_TO_REPORT_PROMPT");
        }
    }

    /**
     * liveTimelineItem drives the switch and most fields. timeLiveTimeLineItem is read only in the
     * GameReport branch. listOfSharableEvents goes unchanged into each event edit intent.
     */
    public void startEditEvent(final TimelineItemBlurbType liveTimelineItem,
                               final GameHeaderInfo gameHeaderInfo,
                               ArrayList listOfSharableEvents,
                               TimelineItemBlurbType timeLiveTimeLineItem,
                               GameTimelineFragment targetFragment) {
        // The type id is narrowed to int before the lookup. Type values without a case here, such
        // as Pics and Videos, do nothing.
        switch (LiveTimelineItemType.GetValue((int) liveTimelineItem.LiveTimelineItemTypeID)) {
            case EREvent: {
                // Event items must be TimelineItemBlurbType1; any other subclass throws
                // ClassCastException at this cast.
                TimelineItemBlurbType1 ereventView = (TimelineItemBlurbType1) liveTimelineItem;

                // Each branch sends only the event id and type id (and, for ice hockey, the social
                // entity id), not the whole event. Request codes: Football and Futsal 401,
                // Volleyball and Floorball 402, Ice hockey 403, Handball 404. The fragment's
                // onActivityResult can tell two sports apart by code only where those codes
                // differ.
                switch (Sport.GetValue((int) ereventView.EREventInfo.SportID)) {
                    case Football: {
                        Intent intent = new Intent(mActivity, EditFootballEREventActivity.class);
                        intent.putExtra("GAME_HEADER_INFO", gameHeaderInfo);
                        putListOfSharableEventsIntoIntent(intent, listOfSharableEvents);
                        FootballEREvent footballEREvent = new FootballEREvent();
                        footballEREvent.FootballEREventID = liveTimelineItem.LiveTimeItemID;
                        footballEREvent.FootballEREventTypeID = ereventView.EREventInfo.TypeID;
                        intent.putExtra("FootballEREvent", footballEREvent);
                        // Starting from the fragment routes the result to that fragment's
                        // onActivityResult, not the activity's.
                        targetFragment.startActivityForResult(intent, 401);
                        break;
                    }
                    case Volleyball: {

                        Intent intent = new Intent(mActivity, EditVolleyballEREventActivity.class);
                        intent.putExtra("GAME_HEADER_INFO", gameHeaderInfo);
                        putListOfSharableEventsIntoIntent(intent, listOfSharableEvents);
                        VolleyballEREvent volleyballEREvent = new VolleyballEREvent();
                        volleyballEREvent.VolleyballEREventID = liveTimelineItem.LiveTimeItemID;
                        volleyballEREvent.VolleyballEREventTypeID = ereventView.EREventInfo.TypeID;
                        intent.putExtra("VolleyballEREvent", volleyballEREvent);
                        targetFragment.startActivityForResult(intent, 402);
                        break;
                    }
                    case Floorball: {
                        Intent intent = new Intent(mActivity, EditFloorballEREventActivity.class);
                        intent.putExtra("GAME_HEADER_INFO", gameHeaderInfo);
                        putListOfSharableEventsIntoIntent(intent, listOfSharableEvents);
                        FloorballEREvent floorballEREvent = new FloorballEREvent();
                        floorballEREvent.FloorballEREventID = liveTimelineItem.LiveTimeItemID;
                        floorballEREvent.FloorballEREventTypeID = ereventView.EREventInfo.TypeID;
                        intent.putExtra("FloorballEREvent", floorballEREvent);
                        // Shares request code 402 with the volleyball branch.
                        targetFragment.startActivityForResult(intent, 402);
                        break;
                    }
                    case Futsal: {
                        Intent intent = new Intent(mActivity, EditFutsalEREventActivity.class);
                        intent.putExtra("GAME_HEADER_INFO", gameHeaderInfo);
                        putListOfSharableEventsIntoIntent(intent, listOfSharableEvents);
                        FutsalEREvent futsalEREvent = new FutsalEREvent();
                        futsalEREvent.FutsalEREventID = liveTimelineItem.LiveTimeItemID;
                        futsalEREvent.FutsalEREventTypeID = ereventView.EREventInfo.TypeID;
                        intent.putExtra("FutsalEREvent", futsalEREvent);
                        // Shares request code 401 with the football branch.
                        targetFragment.startActivityForResult(intent, 401);
                        break;
                    }
                    case Icehockey: {
                        Intent intent = new Intent(mActivity, EditIceHockeyEREventActivity.class);
                        intent.putExtra("GAME_HEADER_INFO", gameHeaderInfo);
                        putListOfSharableEventsIntoIntent(intent, listOfSharableEvents);
                        IceHockeyEREvent iceHockeyEREvent = new IceHockeyEREvent();
                        iceHockeyEREvent.IceHockeyEREventID = liveTimelineItem.LiveTimeItemID;
                        iceHockeyEREvent.IceHockeyEREventTypeID = ereventView.EREventInfo.TypeID;
                        // Only ice hockey also copies the social entity id, so SocialEntityInfo
                        // must be non-null on ice hockey items.
                        iceHockeyEREvent.SocialEntityID = liveTimelineItem.SocialEntityInfo.SocialEntityID;
                        intent.putExtra("IceHockeyEREvent", iceHockeyEREvent);
                        targetFragment.startActivityForResult(intent, 403);
                        break;
                    }
                    case Handball: {
                        Intent intent = new Intent(mActivity, EditHandballEREventActivity.class);
                        intent.putExtra("GAME_HEADER_INFO", gameHeaderInfo);
                        putListOfSharableEventsIntoIntent(intent, listOfSharableEvents);
                        HandballEREvent handballEREvent = new HandballEREvent();
                        handballEREvent.HandballEREventID = liveTimelineItem.LiveTimeItemID;
                        handballEREvent.HandballEREventTypeID = ereventView.EREventInfo.TypeID;
                        intent.putExtra("HandballEREvent", handballEREvent);
                        targetFragment.startActivityForResult(intent, 404);
                        break;
                    }
                    // Sports without an edit screen do nothing, with no toast, unlike the same
                    // case in deleteClicked.
                    default:
                        break;
                }

                break;
            }

            // This case has no braces, so `intent` is declared in the scope of the whole switch;
            // the GameReport case below assigns to the same variable.
            case DiscussionPost:
                Intent intent = new Intent(mActivity, CreateGameDiscussionPostActivity.class);
                TimelineItemBlurbType4 view = (TimelineItemBlurbType4) liveTimelineItem;
                long discussionPostId = liveTimelineItem.LiveTimeItemID;
                String text = view.DiscussionPostInfo.Text;
                CreateGameDiscussionPostActivity.addEditIntentParameters(intent, gameHeaderInfo, discussionPostId, text);
                targetFragment.startActivityForResult(intent, 102);
                break;
            case GameReport: {
                intent = new Intent(mActivity, CreateGameReportActivity.class);
                intent.getBooleanExtra("EDIT_MODE", true);
                // The id, title and text come from timeLiveTimeLineItem, not from
                // liveTimelineItem, and the cast requires it to be a TimelineItemBlurbType6.
                long gameReportId = timeLiveTimeLineItem.LiveTimeItemID;
                String title = ((TimelineItemBlurbType6) timeLiveTimeLineItem).GameReportInfo.Title;
                String message = ((TimelineItemBlurbType6) timeLiveTimeLineItem).GameReportInfo.Text;
                CreateGameReportActivity.addEditIntentParameters(intent, gameHeaderInfo, gameReportId, title, message);
                targetFragment.startActivityForResult(intent, 202);
                break;
            }
            // Lineup and roster items open a tab only when the host is a GameviewActivity. Under
            // any other activity the click is ignored.
            case GameLineUp:
                if (mActivity instanceof GameviewActivity) {
                    ((GameviewActivity) mActivity).selectLineup(((TimelineItemBlurbType15) liveTimelineItem).GameLineUpInfo.TeamID, "Game timeline");
                }
                break;
            case GameRoster:

                if (mActivity instanceof GameviewActivity) {
                    ((GameviewActivity) mActivity).selectTeamRoster(((TimelineItemBlurbType20) liveTimelineItem).GameTeamRoster.TeamID);
                }
                break;
        }
    }

    /**
     * Non-static, so subclasses can call this helper's deleteError. Every sport's event delete
     * subclasses it and supplies only onResponse; any error dismisses the progress dialog through
     * deleteError.
     */
    protected abstract class DefaultErrorResponseListenerNoToast<T> implements ResponseListener<T> {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            deleteError(volleyError);
        }
    }

    /**
     * Chooses a title, a message and a Deleter for the item's type, then asks for confirmation.
     * Nothing is sent to the server until the user confirms. Types without a case, and event
     * sports without a delete call, open no prompt.
     */
    public void deleteClicked(final TimelineItemBlurbType liveTimelineItem, final DataManager dataManager) {
        // Each case that leaves canDelete true also sets both resource ids and a non-null deleter,
        // so the zero defaults never reach the prompt.
        boolean canDelete = true;
        int titleResId = 0;
        int messageResId = 0;
        TimelineItemDetailsActivity.Deleter deleter = null;
        switch (LiveTimelineItemType.GetValue((int) liveTimelineItem.LiveTimelineItemTypeID)) {
            case EREvent:
                titleResId = R.string.SW_ReportEvent;
                messageResId = R.string.SW_DeleteEventAlertMessage;
                TimelineItemBlurbType1 ereventView = (TimelineItemBlurbType1) liveTimelineItem;
                // deleteComplete reads the event's type id only when the server answers, so it
                // is set here, before the prompt. A second event delete
                // opened before that answer overwrites it. Other item types leave it unchanged,
                // but their responses pass a null view model and never read it.
                lastEREventTypeID = ereventView.EREventInfo.TypeID;
                // Each sport's deleter calls its own DataManager method, then passes the returned
                // view model and the sport id to deleteComplete. A volleyball substitution can
                // then refresh the lineup.
                switch (Sport.GetValue((int) ereventView.EREventInfo.SportID)) {
                    case Football:
                        deleter = new TimelineItemDetailsActivity.Deleter() {
                            @Override
                            public void delete(long timeLiveTimeLineItemId) {
                                // The id comes from the prompt listener: it is the item's
                                // LiveTimeItemID, captured when the prompt was built.
                                dataManager.deleteFootballEREvent(timeLiveTimeLineItemId, new DefaultErrorResponseListenerNoToast<FootballEventReportViewModel>() {

                                    @Override
                                    public void onResponse(FootballEventReportViewModel response) {
                                        // The sport id is read again from the captured final item
                                        // when the response arrives, so it matches this item and
                                        // not the last one opened.
                                        deleteComplete(response, ((TimelineItemBlurbType1) liveTimelineItem).EREventInfo.SportID);
                                    }

                                });
                            }
                        };
                        break;
                    case Volleyball:
                        deleter = new TimelineItemDetailsActivity.Deleter() {
                            @Override
                            public void delete(long timeLiveTimeLineItemId) {
                                dataManager.deleteVolleyballEREvent(timeLiveTimeLineItemId, new DefaultErrorResponseListenerNoToast<VolleyballEventReportViewModel>() {

                                    @Override
                                    public void onResponse(VolleyballEventReportViewModel response) {
                                        deleteComplete(response, ((TimelineItemBlurbType1) liveTimelineItem).EREventInfo.SportID);
                                    }

                                });
                            }
                        };
                        break;
                    case Floorball:
                        deleter = new TimelineItemDetailsActivity.Deleter() {
                            @Override
                            public void delete(long timeLiveTimeLineItemId) {
                                dataManager.deleteFloorballEREvent(timeLiveTimeLineItemId, new DefaultErrorResponseListenerNoToast<FloorballEventReportViewModel>() {

                                    @Override
                                    public void onResponse(FloorballEventReportViewModel response) {
                                        deleteComplete(response, ((TimelineItemBlurbType1) liveTimelineItem).EREventInfo.SportID);
                                    }

                                });
                            }
                        };
                        break;
                    case Icehockey:
                        deleter = new TimelineItemDetailsActivity.Deleter() {
                            @Override
                            public void delete(long timeLiveTimeLineItemId) {
                                dataManager.deleteIceHockeyEREvent(timeLiveTimeLineItemId, new DefaultErrorResponseListenerNoToast<IceHockeyEventReportViewModel>() {

                                    @Override
                                    public void onResponse(IceHockeyEventReportViewModel response) {
                                        deleteComplete(response, ((TimelineItemBlurbType1) liveTimelineItem).EREventInfo.SportID);
                                    }

                                });
                            }
                        };
                        break;
                    case Handball:
                        deleter = new TimelineItemDetailsActivity.Deleter() {
                            @Override
                            public void delete(long timeLiveTimeLineItemId) {
                                dataManager.deleteHandballEREvent(timeLiveTimeLineItemId, new DefaultErrorResponseListenerNoToast<HandballEventReportViewModel>() {

                                    @Override
                                    public void onResponse(HandballEventReportViewModel response) {
                                        deleteComplete(response, ((TimelineItemBlurbType1) liveTimelineItem).EREventInfo.SportID);
                                    }

                                });
                            }
                        };
                        break;
                    case Futsal:
                        deleter = new TimelineItemDetailsActivity.Deleter() {
                            @Override
                            public void delete(long timeLiveTimeLineItemId) {
                                dataManager.deleteFutsalEREvent(timeLiveTimeLineItemId, new DefaultErrorResponseListenerNoToast<FutsalEventReportViewModel>() {

                                    @Override
                                    public void onResponse(FutsalEventReportViewModel response) {
                                        deleteComplete(response, ((TimelineItemBlurbType1) liveTimelineItem).EREventInfo.SportID);
                                    }

                                });
                            }
                        };
                        break;
                    default:
                        // The message is a hard-coded English string; no prompt follows because
                        // canDelete is now false.
                        Toast.makeText(mActivity, "Delete is not implemented yet for this sport!", Toast.LENGTH_SHORT).show();
                        canDelete = false;
                        break;
                }
                break;
            // Non-event deletes share listeners that pass a null view model, so deleteComplete
            // skips reportUpdated and only refreshes the timeline and shows a toast.
            case DiscussionPost:
                deleter = new TimelineItemDetailsActivity.Deleter() {
                    @Override
                    public void delete(long timeLiveTimeLineItemId) {
                        dataManager.deleteGameDiscussionPost(timeLiveTimeLineItemId, mDeleteDiscussionPostResponseListener);
                    }
                };
                titleResId = R.string.SW_DeleteDiscussionPostTitle;
                messageResId = R.string.SW_DeleteDiscussionPostText;
                break;
            case GameReport:
                deleter = new TimelineItemDetailsActivity.Deleter() {

                    @Override
                    public void delete(long timeLiveTimeLineItemId) {
                        dataManager.deleteGameReport(timeLiveTimeLineItemId, mDeleteGameReportResponseListener);
                    }
                };
                titleResId = R.string.SW_DeleteGameReportTitle;
                messageResId = R.string.SW_DeleteGameReportText;
                break;
            case Pics:
                deleter = new TimelineItemDetailsActivity.Deleter() {
                    @Override
                    public void delete(long timeLiveTimeLineItemId) {
                        dataManager.deletePicture(timeLiveTimeLineItemId, mDeletePictureResponseListener);
                    }
                };
                titleResId = R.string.SW_DeletePictureTitle;
                messageResId = R.string.SW_DeletePictureText;
                break;
            case Videos:
                deleter = new TimelineItemDetailsActivity.Deleter() {
                    @Override
                    public void delete(long timeLiveTimeLineItemId) {
                        dataManager.deleteVideo(timeLiveTimeLineItemId, mDeleteVideoResponseListener);
                    }
                };
                titleResId = R.string.SW_DeleteVideoTitle;
                messageResId = R.string.SW_DeleteVideoText;
                break;
            default:
                // Any other item type ends here quietly, with no prompt and no toast.
                canDelete = false;
                break;
        }

        if (canDelete) {
            showDeleteAlertDialogFragment(titleResId, messageResId, deleter, liveTimelineItem.LiveTimeItemID);
        }
    }

    /**
     * The deleter is kept in mDeleter rather than in the dialog, so a second call before the first
     * prompt is answered replaces the first deleter. Each listener still carries its own item id,
     * captured as a final parameter.
     */
    private void showDeleteAlertDialogFragment(int titleResId, int messageResId, TimelineItemDetailsActivity.Deleter deleter, final long timeLiveTimeLineItemId) {
        mDeleter = deleter;
        Bundle bundle = null;
        // The dialog is built with a null bundle, so the buttons get no extra arguments from here.
        PromptDialogFragment promptDialog = PromptDialogFragment.make(bundle, titleResId, messageResId, R.string.SW_Delete, R.string.SW_Cancel);
        promptDialog.setListener(new PromptDialogFragment.PromptDialogListener() {
            public void onPositiveClicked(String tag, Bundle bundle) {
                // The listener acts only for this prompt's tag. The null check stops a second
                // positive click after the deleter has already run.
                if (tag.equals("SURE_U_WANT_TO_DELETE_PROMPT") && mDeleter != null) {
                    // The progress dialog is indeterminate and opens before the request is sent;
                    // only deleteComplete or deleteError closes it.
                    mProgressDialog = ProgressDialog.show(mActivity, "", mActivity.getString(R.string.SW_DeletingUpdate), true);
                    mDeleter.delete(timeLiveTimeLineItemId);
                    // Cleared after the call. delete only starts the request, and the response
                    // listeners do not read mDeleter.
                    mDeleter = null;
                }
            }

            // Cancelling drops the pending deleter, so a later positive click on this prompt does
            // nothing.
            public void onNegativeClicked(String tag, Bundle bundle) {
                if (tag.equals("SURE_U_WANT_TO_DELETE_PROMPT")) {
                    mDeleter = null;
                }
            }
        });

        // With no activity the prompt never opens, but mDeleter stays set until the next prompt
        // replaces it.
        if (mActivity != null) {
            promptDialog.show(mActivity.getSupportFragmentManager(), "SURE_U_WANT_TO_DELETE_PROMPT");
        }
    }

    /**
     * Reports the failure through ErrorHelper, then closes the progress dialog. The timeline is
     * not refreshed and the owner is not told.
     */
    private void deleteError(VolleyError volleyError) {
        ErrorHelper.defaultDataFetchFailed(mActivity, volleyError);
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    /**
     * The Boolean body is not read: any successful response counts as a completed delete.
     */
    private final ResponseListener<Boolean> mDeleteGameReportResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onResponse(Boolean response) {
            deleteComplete(null);
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            deleteError(volleyError);
        }
    };

    /**
     * Same handling as the game-report listener; only the DataManager call that uses it differs.
     */
    private final ResponseListener<Boolean> mDeleteDiscussionPostResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onResponse(Boolean response) {
            deleteComplete(null);
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            deleteError(volleyError);
        }
    };

    /**
     * Same handling as the game-report listener; only the DataManager call that uses it differs.
     */
    private final ResponseListener<Boolean> mDeletePictureResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onResponse(Boolean response) {
            deleteComplete(null);
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            deleteError(volleyError);
        }
    };

    /**
     * Same handling as the game-report listener; only the DataManager call that uses it differs.
     */
    private final ResponseListener<Boolean> mDeleteVideoResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onResponse(Boolean response) {
            deleteComplete(null);
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            deleteError(volleyError);
        }
    };

    /**
     * Passes -1 as the sport id. Its only callers pass a null view model, so the sport switch is
     * never reached with -1.
     */
    private void deleteComplete(BaseEventReport viewModel) {
        deleteComplete(viewModel, -1L);
    }

    /**
     * Order after a successful delete: close the progress dialog; for an event response, tell the
     * owner about a lineup change (volleyball substitution only), then about the report; always
     * refresh the timeline and show a toast. Example: deleting a volleyball substitution calls
     * lineUpUpdated, reportUpdated and TimelineUpdated in turn, while a football event calls only
     * reportUpdated and TimelineUpdated.
     */
    private void deleteComplete(BaseEventReport viewModel, long sportId) {

        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        if (viewModel != null) {
            // The sport id is narrowed to int before the lookup; every sport except volleyball
            // goes to the empty default.
            switch (Sport.GetValue((int) sportId)) {
                case Volleyball:
                    // Reads the shared lastEREventTypeID, not a value from the response, so it
                    // reflects the event whose delete was last opened.
                    if (VolleyballEREventType.GetValue((int) lastEREventTypeID) == VolleyballEREventType.Substitution) {
                        if (mFragmentOwnerListener != null) {
                            mFragmentOwnerListener.lineUpUpdated();
                        }
                    }
                    break;
                default:
                    break;
            }
            if (mFragmentOwnerListener != null) {
                mFragmentOwnerListener.reportUpdated(viewModel);
            }
        }
        // Runs for every successful delete, with or without a view model.
        mTimeLineActionsInterfaceCallbacks.TimelineUpdated();

        Toast.makeText(mActivity, R.string.SW_UpdateDeleted, Toast.LENGTH_SHORT).show();
    }


    /**
     * A raw ArrayList goes through the Serializable overload of putExtra, so its elements must be
     * Serializable when the intent is marshalled to start the activity.
     */
    private void putListOfSharableEventsIntoIntent(Intent intent, ArrayList listOfSharableEvents) {
        intent.putExtra("LIST_OF_SHARABLE_EVENTS", listOfSharableEvents);
    }


    /**
     * Lets the owner reload the timeline. Its single method is called after each successful delete
     * and never after a failure.
     */
    public interface TimeLineActionsInterfaceCallbacks {
        public void TimelineUpdated();
    }

}
