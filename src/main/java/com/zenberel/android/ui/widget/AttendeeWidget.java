/*
 * Shows a horizontal, sorted strip of attendees with an invite entry, a heading with the attendee
 * count, and an emotions bar found by id in the inflated layout. Construction inflates the layout
 * and binds views, then builds a RecycleAdapter whose comparator puts the most recently stamped
 * attendee first. refreshAttendeesData and increaseEmotionCount stamp attendees with
 * System.nanoTime, record them in mAttendeeMap keyed by MemberID, and hand them to the adapter.
 * Item views pass deferred work to the adapter, which holds it until the RecyclerView's item
 * animations end and then posts it to this view. Clicks are routed to GameviewActivity only when
 * it is the hosting context.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.interfaces.RunWhenAnimationFinish;
import com.zenberel.android.models.SortedListComparable;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.utils.RecyclerviewAnimationCallbackHelper;
import com.zenberel.android.viewmodels.Attendee;
import com.zenberel.android.viewmodels.SocialEntityEmotionsInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

public class AttendeeWidget extends RelativeLayout {

    @BindView(R.id.horizontal_recycle_view)
    HorizontalRecycleView mHorizontalRecycleView;
    private RecycleAdapter mAdapter;
    private ImageLoader mImageLoader;
    /**
     * Attendees already shown, keyed by MemberID. It is null until the first refreshAttendeesData
     * call, which is how that method tells a first load from a later one. The invite entry is
     * stored under key -1.
     */
    HashMap<Long, Attendee> mAttendeeMap;
    @BindView(R.id.attendees_view_group)
    ViewGroup attendees;
    @BindView(R.id.attendees_heading)
    TextView attendeesHeading;

    public AttendeeWidget(Context context) {
        this(context, null);
    }

    public AttendeeWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttendeeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.attendees_layout, this);
        // Binding must come before the adapter is built, because the RecycleAdapter constructor
        // reads mHorizontalRecycleView.
        ButterKnife.bind(this, view);

        mAdapter = new RecycleAdapter(context, Attendee.class, new Comparator<Attendee>() {
            @Override
            public int compare(Attendee o1, Attendee o2) {
                // Equal objects compare as 0. Otherwise the larger AddedDate comes first, and on a
                // tie the lower MemberID comes first. Example: stamps 100 and 200 give
                // 200.compareTo(100) > 0, so the attendee stamped 200 sorts ahead.
                if (o1.equals(o2)) {
                    return 0;
                }
                int rc = o2.AddedDate.compareTo(o1.AddedDate);
                if (rc == 0) {
                    if (o1.MemberID == o2.MemberID) {
                        return 0;
                    } else {
                        return o1.MemberID < o2.MemberID ? -1 : 1;
                    }
                } else {
                    return rc;
                }
            }
        });
        mHorizontalRecycleView.setAdapter(mAdapter);
    }

    public void refreshAttendeesData(int attendeesCount, List<Attendee> attendeeInList, ImageLoader imageLoader) {
        LinkedList<Attendee> attendeesToAdd = new LinkedList<>();
        // Later calls remove from the caller's own list every MemberID already shown, and stamp
        // only newcomers. Newcomers are stamped in list order, so later entries get larger stamps
        // and sort ahead of earlier ones.
        if (mAttendeeMap != null) {
            ListIterator<Attendee> iterator = attendeeInList.listIterator();
            while (iterator.hasNext()) {
                Attendee attendee = iterator.next();
                if (mAttendeeMap.containsKey(attendee.MemberID)) {
                    iterator.remove();
                } else {
                    attendee.AddedDate = System.nanoTime();
                    attendeesToAdd.add(attendee);
                }
            }
        } else {
            // On the first call the invite entry is added, then the list is walked backwards so
            // its first element gets the largest stamp. For [A, B, C], C, B and A are stamped in
            // rising order and the comparator shows A, B, C.
            mAttendeeMap = new HashMap<>();
            attendeesToAdd.add(getInviteAttendeeBtn());
            ListIterator<Attendee> iterator = attendeeInList.listIterator(attendeeInList.size());
            while (iterator.hasPrevious()) {
                Attendee attendee = iterator.previous();
                attendee.AddedDate = System.nanoTime();
                attendeesToAdd.add(attendee);
            }
        }

        for (Attendee attendee : attendeesToAdd) {
            mAttendeeMap.put(attendee.MemberID, attendee);
        }

        attendeesHeading.setText(getContext().getString(R.string.attendees_count, attendeesCount));

        // The loader is stored before the adapter add, so item views bound after this update use
        // the given loader.
        mImageLoader = imageLoader;
        // Every known attendee is passed here, old and new, not only the newcomers.
        mAdapter.add(new ArrayList<>(mAttendeeMap.values()));
    }

    /**
     * Builds the invite pseudo-attendee with MemberID -1, which onRecycleItemClick treats as the
     * invite entry because it is <= 0. Its picture is one of two drawables, picked at random with
     * equal odds.
     */
    private Attendee getInviteAttendeeBtn() {
        Random random = new Random();
        int choice = random.nextInt(2);
        int drawableId = R.drawable.fs_invite_friends_female;
        if (choice == 0) {
            drawableId = R.drawable.fs_invite_friends_male;
        }
        return new Attendee(-1, getContext().getString(R.string.invite), drawableId);
    }

    /**
     * Bumps the count for emotionTypeId in the emotions bar. The attendee moves to the front of
     * the strip because it gets a fresh, larger stamp. The map entry for its MemberID is replaced
     * with this object.
     */
    public void increaseEmotionCount(long emotionTypeId, Attendee attendee) {
        ZenberelEmotionsBar mZenberelEmotionsBar = (ZenberelEmotionsBar) findViewById(R.id.emotions_bar);
        mZenberelEmotionsBar.increaseEmotionCount(emotionTypeId);
        if (mAdapter != null) {
            attendee.AddedDate = System.nanoTime();
            if (mAttendeeMap != null) {
                mAttendeeMap.put(attendee.MemberID, attendee);
            }
            mAdapter.add(attendee);
        }
    }

    public void refreshEmotionsData(SocialEntityEmotionsInfo socialEntityEmotionsInfo) {
        ZenberelEmotionsBar mZenberelEmotionsBar = (ZenberelEmotionsBar) findViewById(R.id.emotions_bar);
        mZenberelEmotionsBar.refreshEmotionsData(socialEntityEmotionsInfo);
    }

    /**
     * Acts as its own view provider, click listener and animation-finish sink, so each item view
     * it creates can queue runnables that wait for the RecyclerView's animations to end.
     */
    private class RecycleAdapter extends GenericAnimatedRecycleAdaper
            implements RunWhenAnimationFinish, GenericAnimatedRecycleAdaper.OnViewHolderClick, GenericAnimatedRecycleAdaper.ViewProvider<Attendee> {
        RecyclerviewAnimationCallbackHelper recyclerviewAnimationCallbackHelper;
        /**
         * Runnables handed over by item views through addRunnable. The queue is emptied when all
         * animations end.
         */
        LinkedList<Runnable> runnablesQueue = new LinkedList<>();

        public RecycleAdapter(Context context, Class itemClass, Comparator comparator) {
            super(context, itemClass, comparator);
            setViewProvider(this);
            setClickListener(this);
            recyclerviewAnimationCallbackHelper = new RecyclerviewAnimationCallbackHelper(mHorizontalRecycleView.getRecyclerView(),
                    new RecyclerviewAnimationCallbackHelper.RecyclerAnimationCallback() {
                        @Override
                        public void allAnimationsEnded() {
                            // Run the queued runnables once all item animations are done
                            ListIterator<Runnable> runnableListIterator = runnablesQueue.listIterator();
                            while (runnableListIterator.hasNext()) {
                                // Posting instead of running directly puts each runnable on this
                                // view's message queue. Removing through the iterator empties the
                                // queue as it is drained.
                                AttendeeWidget.this.post(runnableListIterator.next());
                                runnableListIterator.remove();
                            }
                        }
                    });
        }

        @Override
        public void onRecycleItemClick(View view, int position) {
            // Nothing happens unless the host is GameviewActivity, and nothing happens while its
            // mIsTestGameOnBoarding flag is set.
            if (getContext() instanceof GameviewActivity) {
                GameviewActivity gameviewActivity = (GameviewActivity) getContext();
                if(gameviewActivity.mIsTestGameOnBoarding == true) {
                    return;
                }
                // MemberID <= 0 marks the invite entry, which opens the share screen. Real
                // attendees open the attendee screen.
                if (((Attendee) getItem(position)).MemberID <= 0) {
                    gameviewActivity.startShareActivity("Invite attendee clicked short list");
                } else {
                    gameviewActivity.startAttendeeActivity();
                }
            }
        }

        @Override
        public View createView(Context context, ViewGroup parent, int viewType) {
            AttendeeTimeLineView rootView = new AttendeeTimeLineView(context);
            rootView.setRunWhenAnimationFinishCallback(this);
            return rootView;
        }

        @Override
        public void add(SortedListComparable item) {
            // Single-item adds, such as those from increaseEmotionCount, reset the animation
            // helper after inserting.
            super.add((Attendee) item);
            recyclerviewAnimationCallbackHelper.reset();
        }

        @Override
        public void bindView(Attendee item, ViewHolder viewHolder) {
            // A null item leaves the recycled view showing whatever it was last bound to.
            if (item == null) {
                return;
            }
            ((AttendeeTimeLineView) viewHolder.getView()).bindView(item, mImageLoader);
        }

        /**
         * Item views call this through RunWhenAnimationFinish. The runnable waits in
         * runnablesQueue until allAnimationsEnded.
         */
        @Override
        public void addRunnable(Runnable runnable) {
            runnablesQueue.add(runnable);
        }
    }
}
