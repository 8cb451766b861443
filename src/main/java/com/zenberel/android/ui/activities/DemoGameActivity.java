/*
 * Runs a scripted demo game. onCreate requests a DemoGameScenario from DataManager and shows a
 * loading state in the container. On success it stores the scenario and its initial header info,
 * exposes them through getDemoGameScenario and getGameHeaderInfo, and puts a
 * DemoGameTimelineFragment tagged "DemoGameTimelineFragment" in the container. Tooltip and
 * context-menu callbacks find that fragment by tag to advance its steps. Leaving through the back
 * dialog or the home button reports the fragment's current step to the tracker and clears its
 * handler's pending callbacks.
 */
package com.zenberel.android.ui.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.interfaces.DemoGameScenarioInterface;
import com.zenberel.android.interfaces.DemoGameStepInterface;
import com.zenberel.android.interfaces.UploadAssetRowHandler;
import com.zenberel.android.ui.fragments.BaseDemoGameFragment;
import com.zenberel.android.ui.fragments.DemoGameTimelineFragment;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.LoadingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.demogame.DemoGameScenario;

import it.sephiroth.android.library.tooltip.Tooltip;

import javax.inject.Inject;

public class DemoGameActivity extends ZenberelBaseActivity implements DemoGameScenarioInterface, UploadAssetRowHandler, BaseDemoGameFragment.Owner, Tooltip.Callback {

    /**
     * Stays null until the scenario response arrives, so the getters return null before then.
     */
    private DemoGameScenario mDemoGameScenario;
    private GameHeaderInfo mGameHeaderInfo;
    private LoadingHelper mLoadingHelper;

    /**
     * Set by DemoGameActivity$$InjectAdapter, which then injects the base class members; it must
     * be set before onCreate requests the scenario.
     */
    @Inject
    DataManager mDataManager;

    /**
     * Makes the tooltip removal and the step advance happen only on the first context-menu close;
     * later closes just call super.
     */
    boolean hasShownContextMenu = false;

    /**
     * Captured in onTooltipShown for the tooltip with id 1, so the first context-menu close can
     * remove it.
     */
    Tooltip.TooltipView mTooltipView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_demogame);
        FrameLayout frameLayout = ((FrameLayout) findViewById(R.id.container));
        frameLayout.setClickable(true);
        frameLayout.setFocusable(true);

        setTitle(R.string.demo_game);
        mDataManager.getDemoGameScenario(mDemoGameScenarioResponseListener);
        mLoadingHelper = new LoadingHelper(frameLayout, R.layout.no_data_team_games_central, getString(R.string.loading_data), getString(R.string.loading_data));
        // The loading state stays until the listener calls setLoadingDataSuccess or setNoData.
        mLoadingHelper.setLoadingData();
    }

    @Override
    public GameHeaderInfo getGameHeaderInfo() {
        return mGameHeaderInfo;
    }

    public void setGameHeaderInfo(GameHeaderInfo gameHeaderInfo) {
        this.mGameHeaderInfo = gameHeaderInfo;
    }

    @Override
    public void deleteUpload(String uploadId) {

    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        // On the first close, the id-1 tooltip, if shown, is removed and the timeline moves one
        // step without hiding its overlay.
        if (!hasShownContextMenu){
            if (mTooltipView != null){
                mTooltipView.remove();
            }
            dismissContextMenu();
            hasShownContextMenu = true;
        }
        super.onContextMenuClosed(menu);
    }

    @Override
    public void retryUpload(String uploadId) {

    }

    @Override
    public void stopUpload(String uploadId) {

    }

    @Override
    public DemoGameScenario getDemoGameScenario() {
        return mDemoGameScenario;
    }

    @Override
    public void onTooltipClose(Tooltip.TooltipView view, boolean fromUser, boolean containsTouch) {
        // Closing any tooltip advances the timeline one step and hides its overlay; if the
        // fragment is not added yet or lacks the interface, nothing happens.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("DemoGameTimelineFragment");
        if (fragment instanceof DemoGameStepInterface){
            DemoGameStepInterface demoGameStepInterface = (DemoGameStepInterface) fragment;
            demoGameStepInterface.nextStep();
            demoGameStepInterface.hideOverlay();
        }
    }

    @Override
    public void onTooltipFailed(Tooltip.TooltipView view) {

    }

    @Override
    public void onTooltipHidden(Tooltip.TooltipView view) {

    }

    @Override
    public void onTooltipShown(Tooltip.TooltipView view) {

        // Only id 1 is kept, and a later tooltip with the same id replaces the earlier one.
        if (view.getTooltipId() == 1){
            mTooltipView = view;
        }
    }

    ResponseListener<DemoGameScenario> mDemoGameScenarioResponseListener = new ResponseListener<DemoGameScenario>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // On failure the container switches to the no-data layout and no timeline is added.
            ErrorHelper.defaultDataFetchFailed(DemoGameActivity.this, error);
            mLoadingHelper.setNoData();
        }

        @Override
        public void onResponse(DemoGameScenario demoGameScenario) {
            mDemoGameScenario = demoGameScenario;
            // Header info comes from the scenario's InitialViewModel, so a scenario without one
            // throws here.
            mGameHeaderInfo = mDemoGameScenario.InitialViewModel.GameHeaderInfo;
            setGameHeaderInfo(mDemoGameScenario.InitialViewModel.GameHeaderInfo);
            mLoadingHelper.setLoadingDataSuccess();
            Fragment timelineFragment = new DemoGameTimelineFragment();
            // The launching intent's extras are passed on as the timeline's arguments.
            if (getIntent() != null && getIntent().getExtras() != null)
                timelineFragment.setArguments(getIntent().getExtras());
            // The scenario can arrive after the screen was stopped or closed; commitAllowingStateLoss
            // then adds the timeline without throwing, or drops it once the screen is destroyed.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, timelineFragment, "DemoGameTimelineFragment")
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    };

    @Override
    public void onBackPressed() {
        // Back never calls super, so the back-stacked timeline is never popped by the back key;
        // leaving happens only through this dialog's listener.
        AndroidHelper.showDialogFragment(DemoGameActivity.this, exitTestGameDialogFragmentOnClickListener,R.string.are_you_sure_you_want_to_cancel,
                R.string.exit_test_game_description, R.string.exit_test_game_positive_button_now, true);

    }

    private final DialogInterface.OnClickListener exitTestGameDialogFragmentOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The button id is ignored, so every click delivered to this listener records the
            // cancel and finishes.
            trackDemoGameCanceledWithStep();
            finish();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button records a cancel; super still handles the item afterwards.
        if (item != null && item.getItemId() == android.R.id.home){
            trackDemoGameCanceledWithStep();
        }
        return super.onOptionsItemSelected(item);
    }

    private void trackDemoGameCanceledWithStep() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("DemoGameTimelineFragment");
        if (fragment instanceof DemoGameTimelineFragment) {
            DemoGameTimelineFragment timelineFragment = (DemoGameTimelineFragment) fragment;
            // The step the timeline had reached is reported, then queued handler work is dropped
            // so scheduled steps do not run after leaving.
            getTracker().canceledDemoGame(timelineFragment.currentStep);
            if (timelineFragment.mHandler != null) {
                timelineFragment.mHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    private void dismissContextMenu() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("DemoGameTimelineFragment");
        if (fragment instanceof DemoGameStepInterface){
            DemoGameStepInterface demoGameStepInterface = (DemoGameStepInterface) fragment;
            // Unlike onTooltipClose, the overlay is left showing here.
            demoGameStepInterface.nextStep();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        // Every view registered for a context menu gets the same demogame menu.
        inflater.inflate(R.menu.demogame, menu);
    }

}
