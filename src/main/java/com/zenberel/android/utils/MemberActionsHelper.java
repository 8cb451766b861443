package com.zenberel.android.utils;

import android.arch.lifecycle.Lifecycle;

import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.viewmodels.MemberActionCompletedResponse;
import com.zenberel.android.viewmodels.MemberActionForOnboarding;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType250;

import java.util.ArrayList;
import java.util.HashSet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the member actions (onboarding steps) completed during this run. New ones wait in a list
 * until an activity in the foreground shows them in the confetti popup; once that popup closes
 * they count as done: the listeners (the checklist blurb) hear about them and syncBlurb ticks
 * them off in any checklist model bound later.
 */
@Singleton
public class MemberActionsHelper {

    public interface MemberActionUpdateListener {
        void actionsUpdated(ArrayList<MemberActionCompletedResponse> response);
    }

    private final ArrayList<MemberActionCompletedResponse> mMemberActionsCompletedToShow = new ArrayList<>();
    private final HashSet<Long> mCompletedMemberActionIDs = new HashSet<>();
    private final ArrayList<MemberActionUpdateListener> mListeners = new ArrayList<>();

    @Inject
    public MemberActionsHelper() {
    }

    /**
     * The popup may only be shown by an activity that is on screen; a finishing or stopped one
     * leaves the actions queued for the next onResume.
     */
    public boolean isShowMemberActionCompleteActivity(ZenberelBaseActivity activity) {
        return !activity.isFinishing() && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * The queued list itself, so an action the caller adds is shown and signalled with the rest.
     */
    public ArrayList<MemberActionCompletedResponse> getMemberActionsCompletedToShow(ZenberelBaseActivity activity) {
        return mMemberActionsCompletedToShow;
    }

    public void addMemberActionCompleteToShow(ZenberelBaseActivity activity, MemberActionCompletedResponse memberActionCompleted) {
        mMemberActionsCompletedToShow.add(memberActionCompleted);
    }

    /**
     * Called when the confetti popup closes: the shown actions become completed and every listener
     * hears about them. The queue is empty afterwards.
     */
    public void makeUpdatesAvailableAndSignalListeners() {
        ArrayList<MemberActionCompletedResponse> shown = new ArrayList<>(mMemberActionsCompletedToShow);
        mMemberActionsCompletedToShow.clear();
        for (MemberActionCompletedResponse action : shown) {
            mCompletedMemberActionIDs.add(action.MemberActionID);
        }
        for (MemberActionUpdateListener listener : new ArrayList<>(mListeners)) {
            listener.actionsUpdated(shown);
        }
    }

    /**
     * Marks the blurb's actions completed in this run and adds each one's percentage to the
     * total, which stays at most 100. Actions the blurb already has completed are left alone.
     */
    public void syncBlurb(MagazineBlurbType250 blurb) {
        if (blurb.MemberActions == null) {
            return;
        }
        for (MemberActionForOnboarding action : blurb.MemberActions) {
            if (!action.Completed && mCompletedMemberActionIDs.contains(action.MemberActionID)) {
                action.Completed = true;
                blurb.PercentageCompleted = Math.min(100, blurb.PercentageCompleted + action.Percentage);
            }
        }
    }

    public void addListener(MemberActionUpdateListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(MemberActionUpdateListener listener) {
        mListeners.remove(listener);
    }
}
