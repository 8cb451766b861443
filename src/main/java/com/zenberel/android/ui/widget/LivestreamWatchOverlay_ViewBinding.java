/*
 * Looks up each view of a LivestreamWatchOverlay by id in a source view and stores it in the
 * overlay's fields, then clears those fields again on unbind. The constructor must run once with a
 * fully inflated source that holds every listed id. unbind may run once afterwards; a second call
 * throws because target has already been nulled.
 */
package com.zenberel.android.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class LivestreamWatchOverlay_ViewBinding implements Unbinder {
    /**
     * Overlay whose fields are filled; it is held until unbind, which sets it to null and so marks
     * the bindings as cleared.
     */
    private LivestreamWatchOverlay target;

    /**
     * Each lookup searches the source hierarchy by id. The quoted field description is what the
     * failure message names when a required view is missing, and the typed lookups also fail if
     * the view found is not of the given class. The first missing or mismatched view stops
     * binding, so later fields stay unset.
     */
    public LivestreamWatchOverlay_ViewBinding(LivestreamWatchOverlay target, View source) {
        this.target = target;

        target.mSpamText = Utils.findRequiredViewAsType(source, R.id.spam_text, "field 'mSpamText'", TextView.class);
        // Plain lookups such as this keep the field as a general View, so any view type in the
        // layout satisfies them.
        target.mEmotionsBtnWrapper = Utils.findRequiredView(source, R.id.emotions_btn_wrapper, "field 'mEmotionsBtnWrapper'");
        // The five emotion slots bind to the ids emotion_1 to emotion_5, and each must be a
        // NotoEmojiImageView.
        target.emotion1 = Utils.findRequiredViewAsType(source, R.id.emotion_1, "field 'emotion1'", NotoEmojiImageView.class);
        target.emotion2 = Utils.findRequiredViewAsType(source, R.id.emotion_2, "field 'emotion2'", NotoEmojiImageView.class);
        target.emotion3 = Utils.findRequiredViewAsType(source, R.id.emotion_3, "field 'emotion3'", NotoEmojiImageView.class);
        target.emotion4 = Utils.findRequiredViewAsType(source, R.id.emotion_4, "field 'emotion4'", NotoEmojiImageView.class);
        target.emotion5 = Utils.findRequiredViewAsType(source, R.id.emotion_5, "field 'emotion5'", NotoEmojiImageView.class);
        target.viewersText = Utils.findRequiredViewAsType(source, R.id.viewers_text, "field 'viewersText'", TextView.class);
        target.viewsIcon = Utils.findRequiredView(source, R.id.views_icon, "field 'viewsIcon'");
        target.viewersWrapper = Utils.findRequiredView(source, R.id.viewers_wrapper, "field 'viewersWrapper'");
        target.forwardBackwardWrapper = Utils.findRequiredView(source, R.id.seek_backward_or_forward_wrapper, "field 'forwardBackwardWrapper'");
        target.back10Btn = Utils.findRequiredView(source, R.id.skip_back_10, "field 'back10Btn'");
        target.forward10Btn = Utils.findRequiredView(source, R.id.skip_forward_10, "field 'forward10Btn'");
        target.commentField = Utils.findRequiredViewAsType(source, R.id.comment_field, "field 'commentField'", TextView.class);
        target.playBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'playBtn'", ImageButton.class);
        target.pauseBtn = Utils.findRequiredViewAsType(source, R.id.pause_btn, "field 'pauseBtn'", ImageButton.class);
        target.mediaControls = Utils.findRequiredViewAsType(source, R.id.media_controls, "field 'mediaControls'", ViewGroup.class);
        target.seekBarControls = Utils.findRequiredViewAsType(source, R.id.seekbar_controls, "field 'seekBarControls'", ViewGroup.class);
        target.seekBarReplay = Utils.findRequiredViewAsType(source, R.id.seekbar_replay, "field 'seekBarReplay'", LiveStreamSeekBar.class);
        target.enterFullscreenBtn = Utils.findRequiredViewAsType(source, R.id.enter_fullscreen_button, "field 'enterFullscreenBtn'", ImageView.class);
        target.exitFullscreenBtn = Utils.findRequiredView(source, R.id.exit_fullscreen_button, "field 'exitFullscreenBtn'");
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", HorizontalScrollView.class);
        target.fullscreenOverlay = Utils.findRequiredViewAsType(source, R.id.fullscreen_overlay, "field 'fullscreenOverlay'", ViewGroup.class);
        target.emotionMemberContainer = Utils.findRequiredViewAsType(source, R.id.emotion_member_container, "field 'emotionMemberContainer'", ViewGroup.class);
        target.sendBtn = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn'");
        // The recycler is found under the spam_recycler id although the field is named
        // mRecycleView, so a layout change must keep that id.
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.spam_recycler, "field 'mRecycleView'", RecyclerView.class);
        target.showOverlayIcon = Utils.findRequiredView(source, R.id.show_overlay_icon, "field 'showOverlayIcon'");
        target.hideOverlayIcon = Utils.findRequiredView(source, R.id.hide_overlay_icon, "field 'hideOverlayIcon'");
        target.toggleOverlayBtn = Utils.findRequiredView(source, R.id.toggle_overlay_btn, "field 'toggleOverlayBtn'");
        target.emotionSpawnPoint = Utils.findRequiredView(source, R.id.emotion_spawn_point, "field 'emotionSpawnPoint'");
    }

    @Override
    public void unbind() {
        // Reading target into a local before nulling the field lets the rest of the method clear
        // the overlay's references while this binding already counts as cleared.
        LivestreamWatchOverlay target = this.target;
        // A null target means unbind already ran, so a second call fails with
        // IllegalStateException instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every bound field drops the overlay's references to views of the discarded
        // hierarchy; this list must match the constructor's so that no field is left behind.
        target.mSpamText = null;
        target.mEmotionsBtnWrapper = null;
        target.emotion1 = null;
        target.emotion2 = null;
        target.emotion3 = null;
        target.emotion4 = null;
        target.emotion5 = null;
        target.viewersText = null;
        target.viewsIcon = null;
        target.viewersWrapper = null;
        target.forwardBackwardWrapper = null;
        target.back10Btn = null;
        target.forward10Btn = null;
        target.commentField = null;
        target.playBtn = null;
        target.pauseBtn = null;
        target.mediaControls = null;
        target.seekBarControls = null;
        target.seekBarReplay = null;
        target.enterFullscreenBtn = null;
        target.exitFullscreenBtn = null;
        target.scrollView = null;
        target.fullscreenOverlay = null;
        target.emotionMemberContainer = null;
        target.sendBtn = null;
        target.mRecycleView = null;
        target.showOverlayIcon = null;
        target.hideOverlayIcon = null;
        target.toggleOverlayBtn = null;
        target.emotionSpawnPoint = null;
    }
}
