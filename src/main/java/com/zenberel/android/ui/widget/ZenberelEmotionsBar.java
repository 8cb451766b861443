/*
 * Shows a bar of five emoji counters for a social entity plus a bracketed total, animating
 * reorders with transitions. Counts come from a SocialEntityEmotionsInfo held by the bar, updated
 * one reaction at a time by increaseEmotionCount or in bulk by refreshEmotionsData. Both end in
 * the same step, which reorders the counters when the model says the order changed and then
 * refreshes the total. Tapping the bar toggles between an expanded mode, where each counter shows
 * its number, and a collapsed mode, where only the total shows.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.support.transition.TransitionManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.viewmodels.SocialEntityEmotionsInfo;

import java.util.AbstractMap;
import java.util.Iterator;

public class ZenberelEmotionsBar extends RelativeLayout implements View.OnClickListener {
    private SocialEntityEmotionsInfo mSocialEntityEmotionsInfo;
    private EmojiViewWithCount emotionType1;
    private EmojiViewWithCount emotionType2;
    private EmojiViewWithCount emotionType3;
    private EmojiViewWithCount emotionType4;
    private EmojiViewWithCount emotionType5;
    private TextView emotionCount;
    /**
     * Indexed by emotion type minus one, so types run from 1 to 5.
     */
    private EmojiViewWithCount[] mEmotionsViews;
    private ViewGroup emotionsContainer;

    /**
     * Starts expanded, so the first tap collapses.
     */
    boolean mIsExpanded = true;

    public ZenberelEmotionsBar(Context context) {
        this(context, null);
    }

    public ZenberelEmotionsBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenberelEmotionsBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_zenberel_emotions_bar, this);

        emotionType1 = (EmojiViewWithCount) findViewById(R.id.emotion_item_0);
        emotionType2 = (EmojiViewWithCount) findViewById(R.id.emotion_item_1);
        emotionType3 = (EmojiViewWithCount) findViewById(R.id.emotion_item_2);
        emotionType4 = (EmojiViewWithCount) findViewById(R.id.emotion_item_3);
        emotionType5 = (EmojiViewWithCount) findViewById(R.id.emotion_item_4);
        emotionCount = (TextView) findViewById(R.id.emotion_item_count);

        mEmotionsViews = new EmojiViewWithCount[] {emotionType1, emotionType2, emotionType3,
                emotionType4, emotionType5};
        emotionsContainer = (ViewGroup) findViewById(R.id.emotions_container);

        setOnClickListener(this);
    }

    /**
     * Type must be 1 to 5; any other value indexes outside mEmotionsViews and throws. The model is
     * created on first use, so a bar that never received data can still count.
     */
    public void increaseEmotionCount(long type) {
        if(mSocialEntityEmotionsInfo == null) {
            mSocialEntityEmotionsInfo = new SocialEntityEmotionsInfo();
        }
        mSocialEntityEmotionsInfo.increaseType(type, 1);
        mEmotionsViews[(int) (type-1)].increaseCount();
        sortEmotionViewAndChangeCounter();
    }

    private void changeEmotionCount(long emotionsCount) {
        if(emotionCount == null) return;
        // Zero or negative totals clear the label; a total of 7 shows as (7).
        emotionCount.setText(emotionsCount > 0? "(" + String.valueOf(emotionsCount) + ")" : "");
    }

    /**
     * The first call keeps the given object as the model. Later calls merge into the existing
     * model, and the raw counts are copied into the views by position only when syncData reports a
     * change. asArray must return at most five values.
     */
    public void refreshEmotionsData(SocialEntityEmotionsInfo socialEntityEmotionsInfo) {
        boolean syncCountData = false;
        if(mSocialEntityEmotionsInfo != null) {
            syncCountData = mSocialEntityEmotionsInfo.syncData(socialEntityEmotionsInfo);
        }
        else {
            mSocialEntityEmotionsInfo = socialEntityEmotionsInfo;
        }

        if(syncCountData) {
            int[] data = mSocialEntityEmotionsInfo.asArray();
            for (int i = 0; i < data.length; i++) {
                mEmotionsViews[i].setCount(data[i]);
            }
        }

        sortEmotionViewAndChangeCounter();
    }

    /**
     * Needs a model, which both callers set before calling. The reorder runs only when the model
     * reports a change in order; the total text is refreshed every time.
     */
    private synchronized void sortEmotionViewAndChangeCounter() {
        if(mSocialEntityEmotionsInfo.hasOrderChanged()){
            // Ending any running transition first lets the new one start from the current layout.
            TransitionManager.endTransitions(this);
            TransitionManager.beginDelayedTransition(this);
            Log.d("SORTEDLIST", "ORDER CHANGE");
            Iterator listIterator = mSocialEntityEmotionsInfo.getOrderedList().listIterator();
            while(listIterator.hasNext()){
                AbstractMap.SimpleEntry<Integer, Integer> entry = (AbstractMap
                        .SimpleEntry<Integer, Integer>) listIterator.next();
                // Each entry maps an emotion type to its count.
                EmojiViewWithCount emojiViewWithCount = mEmotionsViews[entry.getKey()-1];
                emojiViewWithCount.setCount(entry.getValue());
                if(emojiViewWithCount.getParent() != null) {
                    ViewGroup emotionsContainer = ((ViewGroup)emojiViewWithCount.getParent());
                    emotionsContainer.removeView(emojiViewWithCount);
                    // Each view is moved to the front in turn, so the last entry of the ordered
                    // list ends up first on screen. Example: the list [(3,1),(1,4)] leaves type 1
                    // before type 3.
                    emotionsContainer.addView(emojiViewWithCount, 0);
                    // Types with no reactions are taken out of the row instead of showing an empty
                    // counter.
                    if(entry.getValue() > 0) {
                        emojiViewWithCount.setVisibility(VISIBLE);
                    }
                    else {
                        emojiViewWithCount.setVisibility(GONE);
                    }
                }
            }
        }
        changeEmotionCount(mSocialEntityEmotionsInfo.getTotal());
    }

    @Override
    public void onClick(View view) {
        if(mIsExpanded) {
            collapse();
        }
        else {
            expand();
        }
    }

    /**
     * Hides the total and shows each counter's number again; does nothing if already expanded.
     */
    private void expand() {
        if(!mIsExpanded) {
            mIsExpanded = true;
            TransitionManager.endTransitions(this);
            TransitionManager.beginDelayedTransition(this);
            emotionCount.setVisibility(GONE);
            for (int i = 0; i < mEmotionsViews.length; i++) {
                mEmotionsViews[i].showCount(true);
            }
        }
    }

    /**
     * Shows the total and hides every counter's number, including counters that are currently
     * GONE; does nothing if already collapsed.
     */
    private void collapse() {
        if(mIsExpanded) {
            mIsExpanded = false;
            TransitionManager.endTransitions(this);
            TransitionManager.beginDelayedTransition(this);
            emotionCount.setVisibility(View.VISIBLE);

            EmojiViewWithCount[] emojiViewWithCountsIncludesEmptyViews = new EmojiViewWithCount[]
                    {emotionType1, emotionType2, emotionType3, emotionType4, emotionType5};
            for (int i = 0; i < emojiViewWithCountsIncludesEmptyViews.length; i++) {
                emojiViewWithCountsIncludesEmptyViews[i].hideCount();
            }
        }
    }
}
