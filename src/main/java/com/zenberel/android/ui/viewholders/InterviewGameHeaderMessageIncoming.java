/*
 * Chat view holder for incoming interview messages that shows a game header above the message and
 * the message time. The static ImageLoader is filled by static injection and shared by every
 * instance. Each onBind builds a fresh GameListHeader and swaps it into the container.
 */
package com.zenberel.android.ui.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.models.InterviewMessage;
import com.zenberel.android.ui.widget.GameListHeader;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.utils.DateFormatter;

import javax.inject.Inject;

public class InterviewGameHeaderMessageIncoming extends MessageHolders.IncomingTextMessageViewHolder<InterviewMessage> {
    private final LinearLayout gameHeaderContainer;
    private final TextView tvTime;

    /**
     * Static, so it must be injected before the first onBind; until then it holds null.
     */
    @Inject
    static ImageLoader mImageLoader;

    public InterviewGameHeaderMessageIncoming(View itemView) {
        super(itemView);
        gameHeaderContainer = (LinearLayout) itemView.findViewById(com.zenberel.android.R.id.interview_game_header_container);
        tvTime = (TextView) itemView.findViewById(R.id.time);
    }

    @Override
    public void onBind(InterviewMessage message) {
        super.onBind(message);

        // set game header
        GameListHeader header = new GameListHeader(itemView.getContext());
        header.updateContents(message.gameHeaderInfo, mImageLoader);
        // Clearing first keeps a recycled holder from stacking the headers of earlier binds on top
        // of each other.
        gameHeaderContainer.removeAllViews();
        gameHeaderContainer.addView(header);

        //Display simple format time
        tvTime.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
    }
}
