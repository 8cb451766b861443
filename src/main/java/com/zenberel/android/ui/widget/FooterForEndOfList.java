package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberel.android.R;

/**
 * A footer item displayed at the end of list
 */
public class FooterForEndOfList extends LinearLayout {

    private TextView mText;

    /**
     * Consturctor
     * @param context
     */
    public FooterForEndOfList(Context context) {
        // Every constructor chains to the three-argument one, so init runs exactly once.
        this(context, null);
    }

    /**
     * Constructor
     * @param context
     * @param attrs
     */
    public FooterForEndOfList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public FooterForEndOfList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Init
     * @param context
     */
    private void init(Context context) {

        LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (infalInflater != null) {
            // Inflates the footer into this view. mText is set only when an inflater is available,
            // and all the text methods below rely on it.
            infalInflater.inflate(R.layout.view_footer_for_end_of_list, this);
            mText = (TextView)findViewById(R.id.text);
        }
    }

    /**
     * Set text
     * @param text
     */
    public void setText(String text) {
        mText.setText(text);
    }

    /**
     * Set text by given ID
     * @param strID
     */
    public void setText(int strID) {
        // strID is a string resource id, not text to show.
        mText.setText(strID);
    }

    /**
     * Get text
     * @return
     */
    public CharSequence getText() {
        return mText.getText();
    }
}
