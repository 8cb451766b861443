/*
 * Plays a scripted tutorial over a live game timeline. The hosting activity supplies a
 * DemoGameScenario, and an opening alert starts it. DemoGameScenarioStepHandler runs Steps in
 * order, using the shared index currentStep. Most step types act at once, advance the index, hide
 * the overlay and post the next doStep after the step's Delay. Tooltip steps raise the overlay and
 * wait for nextStep, which advances after a fixed second, unless the scenario is at its
 * next-to-last step. Once the index passes the last step, completion is tracked and a closing
 * alert finishes the activity.
 */
package com.zenberel.android.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.enums.StepType;
import com.zenberel.android.enums.TooltipAnchor;
import com.zenberel.android.interfaces.DemoGameScenarioInterface;
import com.zenberel.android.interfaces.DemoGameStepInterface;
import com.zenberel.android.ui.timeline.Lineup;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.demogame.AlertDescription;
import com.zenberel.android.viewmodels.demogame.DemoGameScenario;
import com.zenberel.android.viewmodels.demogame.DemoGameScenarioStep;

import it.sephiroth.android.library.tooltip.Tooltip;

public class DemoGameTimelineFragment extends BaseDemoGameTimelineFragment implements DemoGameStepInterface {

    /**
     * Index into the scenario's Steps of the next step to run; both the step handler and nextStep
     * increment it.
     */
    public int currentStep = 0;
    private DemoGameScenarioStepHandler mDemoGameScenarioStepHandler;

    public Handler mHandler;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The scenario and step handler are set up only when the activity implements
        // DemoGameScenarioInterface; otherwise mDemoGameScenarioStepHandler stays null and only
        // the base view is built.
        FragmentActivity activity = getActivity();
        if (activity instanceof DemoGameScenarioInterface) {
            final DemoGameScenario demoGameScenario = ((DemoGameScenarioInterface) activity).getDemoGameScenario();
            mDemoGameScenarioStepHandler = new DemoGameScenarioStepHandler(demoGameScenario);

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The first step only runs after the user dismisses the opening alert, so the
                    // timeline stays still until then.
                    mDemoGameScenarioStepHandler.doStep();
                }
            };

            showDialog(demoGameScenario.OpeningAlert, listener);
            // Falls back to "Not defined" when there are no arguments or they lack a FROM entry,
            // so startedDemoGame always gets a source string.
            String from = "Not defined";
            if (getArguments() != null) {
                from = getArguments().getString("FROM", from);
            }
            getTracker().startedDemoGame(from);
            // The scenario's initial view model is handed to the base class before
            // super.onCreateView builds the view.
            super.setInitLiveTimelineView(demoGameScenario.InitialViewModel);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void showDialog(AlertDescription alertDescription, DialogInterface.OnClickListener listener) {
        AndroidHelper.showDialogFragment(getContext(), listener, alertDescription.Title, alertDescription.Message, alertDescription.ButtonText, false);
    }

    @Override
    public void onTooltipClose(Tooltip.TooltipView view, boolean fromUser, boolean containsTouch) {

    }

    @Override
    public void onTooltipShown(Tooltip.TooltipView tooltipView) {
    }

    @Override
    public void onTooltipHidden(Tooltip.TooltipView tooltipView) {
        // Removes the transparent layer that handleTooltipAction shows, so the timeline takes
        // touches again once a tooltip is gone.
        mTransparentLayer.setVisibility(View.GONE);
    }

    @Override
    public void onTooltipFailed(Tooltip.TooltipView tooltipView) {
    }


    public class DemoGameScenarioStepHandler {


        /**
         * Becomes true after the first matched ScrollToTimelineItem and is never reset, so every
         * later such scroll first backs up by two scroll distances.
         */
        boolean notFirstTimeScroll = false;

        /**
         * Set once the step at index Steps.size() - 2 is handled and never cleared, so it stays
         * true for the last step too; with 5 steps it turns true at index 3.
         */
        boolean isStepBeforeEnd = false;

        private DemoGameScenario mDemoGameScenario = null;

        DemoGameScenarioStepHandler(DemoGameScenario demoGameScenario) {
            mDemoGameScenario = demoGameScenario;
        }

        void doStep() {
            // Posted callbacks can fire after the fragment is detached; isAdded makes them do
            // nothing then.
            if (isAdded()) {
                if (currentStep >= mDemoGameScenario.Steps.size()) {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    };
                    //ensure the below completed game is fired whenever steps are over.
                    getTracker().completedDemoGame();
                    showDialog(mDemoGameScenario.ClosingAlert, listener);
                    return;
                }
                if (currentStep <= mDemoGameScenario.Steps.size()) {
                    handleStep();
                }
            }
        }

        private void handleStep() {
            final DemoGameScenarioStep demoGameScenarioStep = mDemoGameScenario.Steps.get(currentStep);
            // Delay is read as seconds and turned into milliseconds, e.g. 1.5 becomes 1500 ms; the
            // cast drops any fraction of a millisecond.
            final int delay = (int) (demoGameScenarioStep.Delay * 1000);
            // 40 dp in pixels, e.g. 80 px on a screen with density 2; the scroll steps below use
            // twice this.
            int scrollDistance = (int) AndroidHelper.convertDpToPixel(40, getContext());

            // Checked before the switch, so the next-to-last step itself already sees
            // isStepBeforeEnd as true.
            if(currentStep == mDemoGameScenario.Steps.size()  - 2 ) {
                isStepBeforeEnd = true;
            }
            // A fresh Handler per step; the ShowTooltip runnable reads this field when it runs, so
            // it gets whatever handler is current then.
            mHandler = new Handler();
            switch (StepType.GetValue(demoGameScenarioStep.Type)) {
                case InsertTimelineItem:
                    addObject(demoGameScenarioStep.TimelineItem);
                    incrementStepAndHideOverlay();

                    doStepWithDelay(mHandler, delay);
                    break;
                case ScrollToTimelineItem:
                    // Every adapter row whose LiveTimeItemID matches is scrolled to, one position
                    // past its index; the last match decides where the list ends up.
                    for (int i = 0; i < mLiveTimelineAdapter.getCount(); i++) {
                        if (mLiveTimelineAdapter.getItem(i).LiveTimeItemID == demoGameScenarioStep.TimelineItemID) {
                            if (notFirstTimeScroll) {
                                liveList.scrollBy(0, -(scrollDistance * 2));
                            }
                            liveList.smoothScrollToPosition(i + 1);
                            notFirstTimeScroll = true;
                        }
                    }
                    incrementStepAndHideOverlay();
                    doStepWithDelay(mHandler, delay);
                    break;
                case ScrollToTop:
                    // Smooth-scrolls to the first row, then shifts the list down by two scroll
                    // distances, e.g. 160 px at density 2.
                    liveList.smoothScrollToPosition(0);
                    liveList.scrollBy(0, (scrollDistance * 2));
                    incrementStepAndHideOverlay();
                    doStepWithDelay(mHandler, delay);
                    break;
                case ShowTooltip:
                    // The tooltip appears only after the step's delay, and the step index is not
                    // advanced here; advancing is left to nextStep or, for the more-menu anchors
                    // before the end, to toggleAutoStep.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                handleTooltipAction(demoGameScenarioStep, delay, mHandler, isStepBeforeEnd);
                            }
                        }
                    }, delay);
                    break;
                case ToggleReportMenu:
                    // Before the end, the report context menu opens after one and a half delays,
                    // e.g. 3000 ms for a 2000 ms delay, and the index is not advanced; otherwise
                    // the step is skipped over like a plain action.
                    if(isStepBeforeEnd){
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = getActivity();
                                if(activity != null){
                                    registerForContextMenu(mZenberelPostToolbar.more);
                                    activity.openContextMenu(mZenberelPostToolbar.more);
                                }
                            }
                        }, delay + (delay / 2));
                    } else {
                        incrementStepAndHideOverlay();
                        doStepWithDelay(mHandler, delay);
                    }
                    break;
                case ScrollLineUp:
                    for (int i = 0; i < mLiveTimelineAdapter.getCount(); i++) {
                        // view type 14 is the lineup row
                        if (mLiveTimelineAdapter.getItem(i).LiveTimeItemID == demoGameScenarioStep.TimelineItemID &&
                                mLiveTimelineAdapter.mLiveTimelineRows.get(i).getViewType() == 14) {
                            // The cast is only reached for rows whose view type check passed; the
                            // lineup's pager is moved to the step's VisibleLineUpIndex.
                            Lineup lineUp = (Lineup) mLiveTimelineAdapter.mLiveTimelineRows.get(i);
                            lineUp.mViewPager.setCurrentItem(demoGameScenarioStep.VisibleLineUpIndex);
                        }
                    }
                    incrementStepAndHideOverlay();

                    doStepWithDelay(mHandler, delay);
                    break;
                case UpdateGameScore:
                    GameHeaderInfo gameHeaderInfo = getGameHeaderInfo();
                    compareAndUpdateScore(gameHeaderInfo, demoGameScenarioStep);

                    incrementStepAndHideOverlay();
                    doStepWithDelay(mHandler, delay);
                    break;
            }
        }

        /**
         * Posts doStep on the given handler, which re-checks isAdded and the end of Steps before
         * running anything.
         */
        private void doStepWithDelay(Handler handler, int delay) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doStep();
                }
            }, delay);
        }

        /**
         * Shared by the automatic steps and by nextStep; it advances currentStep and clears the
         * overlay in one place.
         */
        private void incrementStepAndHideOverlay() {
            currentStep++;
            mTransparentLayer.setVisibility(View.GONE);
        }

        /**
         * The step's HomeTeamScore is compared with the home score first. When it is unchanged, the
         * step's AwayTeamScore is compared with the away score. At most one side changes per step,
         * with the matching goal animation.
         */
        private void compareAndUpdateScore(GameHeaderInfo gameHeaderInfo, DemoGameScenarioStep demoGameScenarioStep) {
            // Both scores are compared as strings; e.g. a header of "1" to "0" and a step of 1 to
            // 1 leaves home unchanged and sets away to "1" with an away goal animation.
            String newScore = String.valueOf(demoGameScenarioStep.HomeTeamScore);
            if(!newScore.equals(gameHeaderInfo.HomeTeamScore)) {
                gameHeaderInfo.HomeTeamScore = newScore;
                mListHeader.update(gameHeaderInfo, mImageLoader);
                mListHeader.animateGoal(true, getContext());
            } else {
                newScore = String.valueOf(demoGameScenarioStep.AwayTeamScore);
                if(!newScore.equals(gameHeaderInfo.AwayTeamScore)) {
                    gameHeaderInfo.AwayTeamScore = newScore;
                    mListHeader.update(gameHeaderInfo, mImageLoader);
                    mListHeader.animateGoal(false, getContext());
                }
            }
        }

        private void handleTooltipAction(DemoGameScenarioStep demoGameScenarioStep, int delay, Handler handler, boolean isBeforeEnd ) {
            // The TooltipInfo anchor decides which view the tooltip points at; each anchor but
            // GameScore gets gravity TOP, and GameScore gets BOTTOM.
            TooltipAnchor tooltipAnchor = TooltipAnchor.GetValue(demoGameScenarioStep.TooltipInfo.Anchor);
            switch (tooltipAnchor) {
                case ReportBar:
                    mToolTipHelper.makeToolTipAndShowItWithArrow(mZenberelPostToolbar.addDiscussionPost, demoGameScenarioStep.TooltipInfo.Text, Tooltip.Gravity.TOP, 0, delay);
                    break;
                case ReportBarMoreMenu:
                    shouldShowNonDismissibleTooltip(demoGameScenarioStep, delay, handler, isBeforeEnd);
                    break;
                case ReportMenuGoalAndEventReport:
                    shouldShowNonDismissibleTooltip(demoGameScenarioStep, delay, handler, isBeforeEnd);
                    break;
                case Timeline:
                    mToolTipHelper.makeToolTipAndShowItWithArrow(mTimelineTooltipAnchorView, demoGameScenarioStep.TooltipInfo.Text, Tooltip.Gravity.TOP, 0, delay);
                    break;
                case TimelineItem:
                    mToolTipHelper.makeToolTipAndShowItWithArrow(mTimelineItemAnchor, demoGameScenarioStep.TooltipInfo.Text, Tooltip.Gravity.TOP, 0, delay);
                    break;
                case AttendeesList:
                    mToolTipHelper.makeToolTipAndShowItWithArrow(mTimeLineAttendeesAnchor, demoGameScenarioStep.TooltipInfo.Text, Tooltip.Gravity.TOP, 0, delay);
                    break;
                case GameScore:
                    mToolTipHelper.makeToolTipAndShowItWithArrow(mTimeLineScoreAnchor, demoGameScenarioStep.TooltipInfo.Text, Tooltip.Gravity.BOTTOM, 0, delay);
                    break;
            }
            // The overlay is shown whatever the anchor; onTooltipHidden, hideOverlay or the next
            // step's incrementStepAndHideOverlay hide it again.
            mTransparentLayer.setVisibility(View.VISIBLE);
        }

        /**
         * Before the end, the more-menu tooltip is dismissible and the step waits for nextStep;
         * from the next-to-last step on, it cannot be dismissed and the scenario advances by
         * itself after the delay.
         */
        private void shouldShowNonDismissibleTooltip(DemoGameScenarioStep demoGameScenarioStep, int delay, Handler handler, boolean isBeforeEnd) {
            if(!isBeforeEnd) {
                mToolTipHelper.makeToolTipAndShowItWithArrow(mMoreAnchor, demoGameScenarioStep.TooltipInfo.Text, Tooltip.Gravity.TOP, 1, delay);
            } else {
                mToolTipHelper.makeNonDismissibleToolTipAndShowIt(mMoreAnchor, demoGameScenarioStep.TooltipInfo.Text, Tooltip.Gravity.TOP, 1, delay);
            }
            toggleAutoStep(delay, handler, isBeforeEnd);
        }

        private void toggleAutoStep(int delay, Handler handler, boolean isBeforeEnd) {
            if(isBeforeEnd) {
                incrementStepAndHideOverlay();
                doStepWithDelay(handler, delay);
            }
        }
    }

    @Override
    public void nextStep() {
        // Advances past the current step and runs the next one a fixed 1000 ms later, ignoring the
        // step's own Delay.
        Handler handler = new Handler();
        mDemoGameScenarioStepHandler.incrementStepAndHideOverlay();
        mDemoGameScenarioStepHandler.doStepWithDelay(handler, 1000);
    }

    @Override
    public void hideOverlay() {
        mTransparentLayer.setVisibility(View.GONE);
    }
}
