// Stand-in for ChatKit's com.stfalcon.chatkit.messages.MessageHolders (library not served by Maven Central).
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stfalcon.chatkit.R;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder classes and layouts per message content type. A message goes to the first registered type
 * whose checker says it has content for it, else to the plain text row. Holders are built through
 * their (View) constructor; in a row, R.id.messageText gets the text, R.id.messageTime the time and
 * R.id.messageUserAvatar (incoming only) the author's avatar, where the layout has them.
 */
public class MessageHolders {

    static final int VIEW_TYPE_DATE_HEADER = 0;
    static final int VIEW_TYPE_TEXT = 128;

    private final List<ContentType> mContentTypes = new ArrayList<>();

    public <M extends MessageContentType> MessageHolders registerContentType(
            byte type,
            Class<? extends BaseMessageViewHolder<M>> incomingHolder, int incomingLayout,
            Class<? extends BaseMessageViewHolder<M>> outcomingHolder, int outcomingLayout,
            ContentChecker<M> contentChecker) {
        // No check on the type here. ChatKit rejects a type of 0 with an IllegalArgumentException,
        // while in this stub a type-0 checker makes getViewType return 0, so those rows are built
        // as date headers.
        mContentTypes.add(new ContentType(type, incomingHolder, incomingLayout, outcomingHolder, outcomingLayout, contentChecker));
        return this;
    }

    /** Positive view types are incoming rows, negative ones outgoing; 0 is a date header. */
    @SuppressWarnings("unchecked")
    int getViewType(IMessage message, boolean incoming) {
        // Unlike ChatKit, there is no built-in image row. A MessageContentType.Image message that
        // has a picture falls back to the plain text row unless a registered checker claims it.
        int type = VIEW_TYPE_TEXT;
        for (ContentType contentType : mContentTypes) {
            if (contentType.checker.hasContentFor(message, contentType.type)) {
                type = contentType.type;
                break;
            }
        }
        return incoming ? type : -type;
    }

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == VIEW_TYPE_DATE_HEADER) {
            TextView header = new TextView(context);
            header.setGravity(Gravity.CENTER);
            int padding = dp(context, 8);
            header.setPadding(padding, padding, padding, padding);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(header) {
            };
        }
        boolean incoming = viewType > 0;
        int type = Math.abs(viewType);
        if (type == VIEW_TYPE_TEXT) {
            // The text row is built in code, with fixed 8dp padding and a 40dp avatar, rather than
            // inflated from ChatKit's own row layouts.
            View row = buildTextRow(context, incoming);
            return incoming ? new IncomingTextMessageViewHolder<IMessage>(row) : new OutcomingTextMessageViewHolder<IMessage>(row);
        }
        for (ContentType contentType : mContentTypes) {
            if (contentType.type == type) {
                View row = LayoutInflater.from(context).inflate(incoming ? contentType.incomingLayout : contentType.outcomingLayout, parent, false);
                Class<?> holderClass = incoming ? contentType.incomingHolder : contentType.outcomingHolder;
                try {
                    return (RecyclerView.ViewHolder) holderClass.getConstructor(View.class).newInstance(row);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Holder " + holderClass.getName() + " needs a public (View) constructor", e);
                }
            }
        }
        throw new IllegalArgumentException("Unknown view type " + viewType);
    }

    /** The plain text row: avatar and bubble on the left for incoming messages, bubble on the right for outgoing ones. */
    private static View buildTextRow(Context context, boolean incoming) {
        int padding = dp(context, 8);
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(incoming ? Gravity.START | Gravity.BOTTOM : Gravity.END | Gravity.BOTTOM);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        if (incoming) {
            ImageView avatar = new ImageView(context);
            avatar.setId(R.id.messageUserAvatar);
            int size = dp(context, 40);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(size, size);
            avatarParams.setMarginEnd(padding);
            row.addView(avatar, avatarParams);
        }
        LinearLayout bubble = new LinearLayout(context);
        bubble.setId(R.id.bubble);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(context);
        text.setId(R.id.messageText);
        bubble.addView(text);
        TextView time = new TextView(context);
        time.setId(R.id.messageTime);
        time.setGravity(Gravity.END);
        bubble.addView(time);
        row.addView(bubble, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private static final class ContentType {
        final byte type;
        final Class<?> incomingHolder;
        final int incomingLayout;
        final Class<?> outcomingHolder;
        final int outcomingLayout;
        @SuppressWarnings("rawtypes")
        final ContentChecker checker;

        ContentType(byte type, Class<?> incomingHolder, int incomingLayout, Class<?> outcomingHolder, int outcomingLayout, ContentChecker<?> checker) {
            this.type = type;
            this.incomingHolder = incomingHolder;
            this.incomingLayout = incomingLayout;
            this.outcomingHolder = outcomingHolder;
            this.outcomingLayout = outcomingLayout;
            this.checker = checker;
        }
    }

    /** Says whether a message is shown by the holder registered for the given type. */
    public interface ContentChecker<MESSAGE extends IMessage> {
        boolean hasContentFor(MESSAGE message, byte type);
    }

    /** A message row; binds text, time and (incoming rows) the avatar. */
    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {

        ImageLoader imageLoader;
        protected final TextView text;
        protected final TextView time;
        protected final ImageView userAvatar;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.messageText);
            time = (TextView) itemView.findViewById(R.id.messageTime);
            userAvatar = (ImageView) itemView.findViewById(R.id.messageUserAvatar);
        }

        public void onBind(MESSAGE message) {
            if (text != null) {
                text.setText(message.getText());
            }
            if (time != null) {
                time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
            }
            if (userAvatar != null) {
                String avatar = message.getUser() == null ? null : message.getUser().getAvatar();
                boolean shown = imageLoader != null && avatar != null && !avatar.isEmpty();
                userAvatar.setVisibility(shown ? View.VISIBLE : View.GONE);
                if (shown) {
                    imageLoader.loadImage(userAvatar, avatar);
                }
            }
        }
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        public OutcomingTextMessageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
