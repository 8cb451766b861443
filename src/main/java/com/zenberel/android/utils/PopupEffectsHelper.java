/*
 * Shows full-screen confetti dialogs one at a time and holds back activity launches until no
 * dialog is on screen. createConfettiDialog builds a dialog through createDialog, which records it
 * in mDialogsShowing. setCloseAfterTimeout closes the dialog after the timeout, and every
 * dismissal ends in dialogDismissed. dialogDismissed removes the record, notifies the listener and
 * refreshes member actions for confetti dialogs. It then either posts the next queued dialog
 * runnable or starts the intents that addStartActivity deferred. The class is a singleton, so this
 * state is shared by all callers, and mActivity always holds the latest activity passed in.
 */
package com.zenberel.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.viewmodels.MemberActionCompletedResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.inject.Singleton;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

@Singleton
public class PopupEffectsHelper {
    public interface PopupEffectInterface {
        void popupDismissed();
    }

    private PopupEffectInterface popupEffectInterface;

    /**
     * Keyed by the ID from getNextID. An entry exists from createDialog until dialogDismissed, so
     * a non-empty map means a dialog is up.
     */
    private HashMap<Integer, DialogInformation> mDialogsShowing = new HashMap<>();
    /**
     * Intents held back by addStartActivity while a dialog shows. dialogDismissed drains them in
     * insertion order once mDialogsToRun is empty.
     */
    private LinkedList<ActivityToStart> mIntentsToStartWhenNoDialogShowing = new LinkedList<>();

    /**
     * Dialog builders waiting their turn. When an entry is dequeued, only its runnable is used.
     */
    private Queue<DialogInformation> mDialogsToRun = new LinkedList<>();

    /**
     * The most recent activity passed in. Deferred intents and queued dialogs use it rather than
     * the activity that was current when they were queued.
     */
    private Activity mActivity = null;

    /**
     * IDs start at 0 and grow by one for each dialog built.
     */
    private int mNextID = 0;

    private HashSet<Class> mAllPopupEffectActivities = new HashSet<>();
    /**
     * IDs of confetti dialogs. Dismissing one of these triggers
     * makeUpdatesAvailableAndSignalListeners, and other dismissals do not.
     */
    private HashSet<Integer> mMemberActionDialogs = new HashSet<>();

    @Inject
    MemberActionsHelper mMemberActionsHelper;

    /**
     * A requestCode of -1 means the intent is started with startActivity; any other value goes to
     * startActivityForResult.
     */
    private class ActivityToStart {
        public Intent intent;
        public int requestCode;

        public ActivityToStart(Intent intent, int requestCode) {
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /**
     * Entries in mDialogsShowing set only dialog and dialogType, while entries in mDialogsToRun
     * set only runnable and classOfActivityEnqueuedFrom.
     */
    private class DialogInformation {
        public Dialog dialog;

        public Class classOfActivityEnqueuedFrom;
        public long dialogType;
        public Runnable runnable;

        public DialogInformation(Dialog dialog, long dialogType, Runnable runnable, Class classOfActivityEnqueuedFrom) {
            this.dialog = dialog;
            this.dialogType = dialogType;
            this.runnable = runnable;
            this.classOfActivityEnqueuedFrom = classOfActivityEnqueuedFrom;
        }
    }

    @Inject
    public PopupEffectsHelper() {
    }

    public boolean isShowingAnyDialog() {
        return !mDialogsShowing.isEmpty();
    }

    /**
     * Delegates with requestCode -1, so the deferred intent is later started without expecting a
     * result.
     */
    public synchronized boolean addStartActivity(Activity activity, Intent startActivityForResultIntent) {
        return addStartActivity(activity, startActivityForResultIntent, -1);
    }

    /**
     * Returns false and stores nothing when no dialog is showing, so the caller must launch the
     * intent itself. Otherwise it queues the intent, returns true and replaces mActivity, so every
     * queued intent starts from the latest activity.
     */
    public synchronized boolean addStartActivity(Activity activity, Intent startActivityForResultIntent, int requestCode) {
        if (!isShowingAnyDialog())
            return false;
        else {
            mActivity = activity;

            ActivityToStart activityToStart = new ActivityToStart(startActivityForResultIntent, requestCode);
            mIntentsToStartWhenNoDialogShowing.add(activityToStart);

            return true;
        }
    }

    /**
     * Called either from the dismiss listener or from the timeout when the host activity is
     * finishing.
     */
    private synchronized void dialogDismissed(int dialogID) {
        if (popupEffectInterface != null) {
            popupEffectInterface.popupDismissed();
        }

        if (mMemberActionDialogs.contains(dialogID)) {
            mMemberActionsHelper.makeUpdatesAvailableAndSignalListeners();

        }

        // Removing the entry lets isShowingAnyDialog turn false once the last dialog is gone, so
        // later addStartActivity calls stop deferring.
        mDialogsShowing.remove(dialogID);

        // Queued dialogs take priority over deferred intents. The next dialog is posted to this
        // thread's looper, and the intents wait until a later dismissal finds the queue empty.
        if (!mDialogsToRun.isEmpty()) {
            new Handler().post(mDialogsToRun.remove().runnable);

        } else {
            // Start new activities
            ListIterator<ActivityToStart> it = mIntentsToStartWhenNoDialogShowing.listIterator();

            while (it.hasNext()) {
                ActivityToStart activityToStart = it.next();
                // Each entry is removed before its launch, so the list is empty after the loop and
                // no intent starts twice.
                it.remove();
                if (activityToStart.requestCode == -1)
                    mActivity.startActivity(activityToStart.intent);
                else
                    mActivity.startActivityForResult(activityToStart.intent, activityToStart.requestCode);
            }
        }
    }

    /**
     * Does nothing if the activity is finishing or a dialog already shows. The last element of
     * actions supplies the title, so an empty list makes get(-1) throw; every element becomes a
     * row. The timeout is the auto-close delay in milliseconds, and half of it becomes the
     * confetti lifetime; for example, 4000 gives 2000.
     */
    public void createConfettiDialog(Activity activity, ArrayList<MemberActionCompletedResponse> actions, String emoji, int timeout) {
        if (activity.isFinishing() || isShowingAnyDialog())
            return;

        mActivity = activity;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The ID is taken when the runnable runs, not when it is built, so a queued dialog
                // gets its ID at display time.
                int dialogID = getNextID();
                mMemberActionDialogs.add(dialogID);

                // createDialog records the dialog in mDialogsShowing with dialogType 0 before it
                // is shown.
                Dialog dialog = createDialog(mActivity, R.style.PopupDialog, dialogID, 0);
                dialog.setContentView(R.layout.dialog_popup_effects);

                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                ViewGroup dialogContentLayout = dialog.findViewById(R.id.dialog_content_layout);
                TextView collectibleTopText = dialog.findViewById(R.id.collectible_top_text);
                collectibleTopText.setText(actions.get(actions.size() - 1).Title);

                // Adds one inflated row per action, in list order.
                for (ListIterator<MemberActionCompletedResponse> iterator = actions.listIterator(); iterator.hasNext(); ) {
                    MemberActionCompletedResponse action = iterator.next();
                    PopupEffectsHelper.this.addNewCompleteRow(action, dialogContentLayout, activity);
                }

                // The emoji view becomes visible only for a non-null, non-empty string.
                if (emoji != null && emoji.length() > 0) {
                    TextView emojiTextView = dialog.findViewById(R.id.emoji_text_view);
                    emojiTextView.setVisibility(View.VISIBLE);
                    emojiTextView.setText(emoji);
                }

                // The dismiss listener and the timeout are set up before show, so every way of
                // closing (touch, outside tap or timeout) reaches dialogDismissed.
                setCloseAfterTimeout(mActivity, timeout, dialog, dialogID);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                // Passes the same timeout, so the particle lifetime scales with how long the
                // dialog stays up.
                konfettiEffect1((KonfettiView) dialog.findViewById(R.id.popup_effects_helper_view), mActivity, timeout);
            }
        };

        // If a dialog is showing, the runnable is queued and dialogDismissed posts it later.
        // Otherwise it runs on the UI thread now.
        if (!isShowingAnyDialog()) {
            activity.runOnUiThread(runnable);
        } else {
            mDialogsToRun.add(new DialogInformation(null, 0, runnable, activity.getClass()));
        }
    }

    private void addNewCompleteRow(MemberActionCompletedResponse action, ViewGroup contentViewGroup, Activity activity) {
        // Inflated without a parent and then appended to contentViewGroup. Each row shows the
        // action's Description.
        View actionCompleteView = activity.getLayoutInflater().inflate(R.layout.dialog_popup_effects_2, null);
        TextView actionsCompleteTitle = (TextView) actionCompleteView.findViewById(R.id.action_text);
        actionsCompleteTitle.setText(action.Description);
        contentViewGroup.addView(actionCompleteView);
    }

    private int getNextID() {
        // Post-increment returns the current value, so IDs come out as 0, 1, 2 and so on.
        return mNextID++;
    }

    private Dialog createDialog(Context context, int resourceID, int dialogID, long dialogType) {
        // Any touch event that reaches the dialog itself dismisses it and is consumed.
        Dialog dialog = new Dialog(context, resourceID) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                dismiss();
                return true;
            }
        };

        // Storing the dialog here makes isShowingAnyDialog true even before show() is called.
        mDialogsShowing.put(dialogID, new DialogInformation(dialog, dialogType, null, null));
        return dialog;
    }

    private void setCloseAfterTimeout(final Context context, int delay, Dialog dialog, final int dialogID) {
        // The Handler is bound to the calling thread's looper, so the close runnable runs on that
        // thread after delay milliseconds.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            public void run() {
                // If the dialog is already gone, the runnable does nothing.
                if (dialog.isShowing()) {
                    if (context instanceof Activity) {
                        // When the host activity is finishing, the listener is removed first so
                        // dialogDismissed runs exactly once here, and the dialog itself is not
                        // dismissed.
                        if (((Activity) context).isFinishing()) {
                            dialog.setOnDismissListener(null);
                            dialogDismissed(dialogID);
                            return;
                        }
                    }
                    dialog.dismiss();
                }
            }
        };

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancelling the pending close stops a later timeout from acting on a dialog that
                // was already dismissed by a touch.
                handler.removeCallbacks(runnable);
                dialogDismissed(dialogID);
            }
        });

        handler.postDelayed(runnable, delay);
    }


    /**
     * Fires a burst of 150 particles from a band above the top edge. After 500 ms it starts two
     * streams of 50 that run for 1100 ms and differ only in particle size. All three use the nine
     * confetti colours, directions from 0 to 180 degrees, and a lifetime of half the timeout.
     */
    private void konfettiEffect1(final KonfettiView konfettiView, final Activity activity, final int finalTimeout) {
        // Only the width (index 0) is used, as the horizontal span of the emitter.
        final int[] screen_dimensions = ScreenConfig.getWindowSize(activity);

        // The position spans x from 0 to the screen width and y from -300 to -50, so the particles
        // start above the visible top.
        konfettiView.build()
                .addColors(
                        activity.getResources().getColor(R.color.confetti_1),
                        activity.getResources().getColor(R.color.confetti_2),
                        activity.getResources().getColor(R.color.confetti_3),
                        activity.getResources().getColor(R.color.confetti_4),
                        activity.getResources().getColor(R.color.confetti_5),
                        activity.getResources().getColor(R.color.confetti_6),
                        activity.getResources().getColor(R.color.confetti_7),
                        activity.getResources().getColor(R.color.confetti_8),
                        activity.getResources().getColor(R.color.confetti_9)
                )
                .setDirection(0.0, 180.0)
                .setSpeed(15f, 20f)
                .setFadeOutEnabled(true)
                .setTimeToLive(finalTimeout / 2)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .addSizes(new Size(12, 5f))
                .setPosition(0f, (float) screen_dimensions[0], -300f, -50f)
                .burst(150);

        // The Timer runs its task on a background thread, so the second effect is handed to the UI
        // thread. Cancelling inside the task ends the timer after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        konfettiView.build()
                                .addColors(
                                        activity.getResources().getColor(R.color.confetti_1),
                                        activity.getResources().getColor(R.color.confetti_2),
                                        activity.getResources().getColor(R.color.confetti_3),
                                        activity.getResources().getColor(R.color.confetti_4),
                                        activity.getResources().getColor(R.color.confetti_5),
                                        activity.getResources().getColor(R.color.confetti_6),
                                        activity.getResources().getColor(R.color.confetti_7),
                                        activity.getResources().getColor(R.color.confetti_8),
                                        activity.getResources().getColor(R.color.confetti_9)
                                )
                                .setDirection(0.0, 180.0)
                                .setSpeed(4f, 14f)
                                .setFadeOutEnabled(true)
                                .setTimeToLive(finalTimeout / 2)
                                .addShapes(Shape.RECT, Shape.CIRCLE)
                                .addSizes(new Size(12, 5f))
                                .setPosition(0f, (float) screen_dimensions[0], -100f, -50f)
                                .stream(50, 1100L);

                        konfettiView.build()
                                .addColors(
                                        activity.getResources().getColor(R.color.confetti_1),
                                        activity.getResources().getColor(R.color.confetti_2),
                                        activity.getResources().getColor(R.color.confetti_3),
                                        activity.getResources().getColor(R.color.confetti_4),
                                        activity.getResources().getColor(R.color.confetti_5),
                                        activity.getResources().getColor(R.color.confetti_6),
                                        activity.getResources().getColor(R.color.confetti_7),
                                        activity.getResources().getColor(R.color.confetti_8),
                                        activity.getResources().getColor(R.color.confetti_9)
                                )
                                .setDirection(0.0, 180.0)
                                .setSpeed(4f, 14f)
                                .setFadeOutEnabled(true)
                                .setTimeToLive(finalTimeout / 2)
                                .addShapes(Shape.RECT, Shape.CIRCLE)
                                .addSizes(new Size(6, 5f))
                                .setPosition(0f, (float) screen_dimensions[0], -100f, -50f)
                                .stream(50, 1100L);


                    }
                });
            }
        }, 500);
    }
}
