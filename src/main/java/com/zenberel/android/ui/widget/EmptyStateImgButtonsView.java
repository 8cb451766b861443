/*
 * Shows an empty-state screen with an image, title, subtitle, description, a chat bubble and up to
 * three buttons, in either a card layout or a plain layout. init chooses the layout once from
 * mUseCardStyle. The text setters then show each part when given text and hide it when given null
 * or empty text. Buttons 2 and 3 are plain views whose visibility is set by their show methods or
 * their click-listener methods.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.android.R;

public class EmptyStateImgButtonsView extends RelativeLayout {


    private ImageView mEmptyStateImg;
    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mDescription;
    private Button mBtn1;
    private View mBtn2;
    private View mBtn3;
    private View mChatBubbleContainer;
    private TextView mChatBubbleText;
    private Context mCtx;
    /**
     * Only the constructor taking a boolean sets this; the XML constructors leave it false and
     * always get the plain layout.
     */
    private boolean mUseCardStyle;

    public EmptyStateImgButtonsView(Context context, boolean useCardStyle) {
        super(context);
        // Set before init, which reads it to choose the layout.
        mUseCardStyle = useCardStyle;
        init(context);
    }

    public EmptyStateImgButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyStateImgButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mCtx = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {
            if (mUseCardStyle) {
                inflater.inflate(R.layout.empty_state_card_imgs_and_bottoms_view, this);
                // The card layout's card_view gets the fragment background color.
                findViewById(R.id.card_view).setBackgroundColor(context.getResources().getColor(R.color.fragment_background_color));
            } else {
                inflater.inflate(R.layout.empty_state_imgs_and_bottoms_view, this);
            }
        }

        // The fields are shared by both styles, so both layouts need views with these ids.
        mEmptyStateImg = (ImageView) findViewById(R.id.empty_state_img);
        mTitle = (TextView) findViewById(R.id.title);
        mSubTitle = (TextView) findViewById(R.id.msub_title);
        mDescription = (TextView) findViewById(R.id.description);
        mBtn1 = (Button) findViewById(R.id.switch_btn_1);
        mBtn2 = findViewById(R.id.switch_btn_2);
        mBtn3 = findViewById(R.id.switch_btn_3);
        mChatBubbleContainer = findViewById(R.id.chat_bubble_container);
        mChatBubbleText = (TextView) findViewById(R.id.chat_bubble_txt);
    }

    public void setSubTitle(String txt) {
        // Example: setSubTitle("") hides the subtitle, and a later setSubTitle("Hi") shows it
        // again with that text.
        if (txt == null || txt.isEmpty()) {
            mSubTitle.setVisibility(GONE);
        } else {
            mSubTitle.setVisibility(VISIBLE);
            mSubTitle.setText(txt);
        }
    }

    public void setDescription(String txt) {
        if (txt == null || txt.isEmpty()) {
            mDescription.setVisibility(GONE);
        } else {
            mDescription.setVisibility(VISIBLE);
            mDescription.setText(txt);
        }
    }


    public void setTitle(String txt) {
        if (txt == null || txt.isEmpty()) {
            mTitle.setVisibility(GONE);
        } else {
            mTitle.setVisibility(VISIBLE);
            mTitle.setText(txt);
        }
    }

    /**
     * Empty text hides the whole bubble container, not just its text view.
     */
    public void setChatBubbleText(String txt) {
        if (txt == null || txt.isEmpty()) {
            mChatBubbleContainer.setVisibility(GONE);
        } else {
            mChatBubbleContainer.setVisibility(VISIBLE);
            mChatBubbleText.setText(txt);
        }
    }

    /**
     * Button 1 is a Button, so it takes text; buttons 2 and 3 are plain views and take only
     * visibility and click listeners.
     */
    public void setBtn1Text(String txt) {
        if (txt == null || txt.isEmpty()) {
            mBtn1.setVisibility(GONE);
        } else {
            mBtn1.setVisibility(VISIBLE);
            mBtn1.setText(txt);
        }
    }

    /**
     * Setting a click listener also makes the button visible, so a button hidden by empty text
     * reappears.
     */
    public void setClickListenerForBtn1(OnClickListener clickListener) {
        mBtn1.setVisibility(VISIBLE);
        mBtn1.setOnClickListener(clickListener);
    }

    public void setClickListenerForBtn2(OnClickListener clickListener) {
        mBtn2.setVisibility(VISIBLE);
        mBtn2.setOnClickListener(clickListener);
    }

    public void setClickListenerForBtn3(OnClickListener clickListener) {
        mBtn3.setVisibility(VISIBLE);
        mBtn3.setOnClickListener(clickListener);
    }

    /**
     * Changes visibility only; a listener set earlier stays attached while the button is hidden.
     */
    public void setShowBtn2(boolean show) {
        mBtn2.setVisibility(show ? VISIBLE : GONE);

    }

    public void setShowBtn3(boolean show) {
        mBtn3.setVisibility(show ? VISIBLE : GONE);

    }

}
