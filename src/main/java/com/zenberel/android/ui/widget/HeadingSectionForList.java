/*
 * Compound heading row that inflates its own layout into itself and binds a title, a right-side
 * text and an image through ButterKnife. Callers fill it through the setters, and
 * setImageForTeamRole both reveals the image and picks one of four drawables from two flags.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenberel.android.R;

public class HeadingSectionForList extends RelativeLayout{
    @BindView(R.id.title)
    TextView titleTextView;
    @BindView(R.id.right_text_view)
    TextView rightTextView;
    @BindView(R.id.image)
    ImageView imageView;

    /**
     * Every constructor ends in the three-argument one, so init runs exactly once whichever one
     * the framework calls.
     */
    public HeadingSectionForList(Context context) {
        this(context, null);
    }

    public HeadingSectionForList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadingSectionForList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because this is passed as the root, the inflated children are attached to this layout
        // and the returned view is this layout itself.
        View view = inflater.inflate(R.layout.view_heading_section_for_list, this);
        // Binding must finish before any setter runs; until then the three view fields are null.
        ButterKnife.bind(this, view);
    }

    public void setTitle(String title){
        titleTextView.setText(title);
    }

    public void setRightText(String text){
        rightTextView.setText(text);
    }

    /**
     * Each of the four flag combinations maps to its own drawable; for example home team and not
     * won gives heading_icon_posts.
     */
    public void setImageForTeamRole(boolean isHomeTeam, boolean won){
        imageView.setVisibility(VISIBLE);
        if(isHomeTeam){
            if(won){
                imageView.setImageResource(R.drawable.heading_icon_games);
            }else{
                imageView.setImageResource(R.drawable.heading_icon_posts);
            }
        }else{
            if(won){
                imageView.setImageResource(R.drawable.heading_icon_pictures);
            }else{
                imageView.setImageResource(R.drawable.heading_icon_videos);
            }
        }
    }
}
