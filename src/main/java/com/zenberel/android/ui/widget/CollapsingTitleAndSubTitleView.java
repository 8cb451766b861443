package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenberel.android.R;

/**
 * Title over subtitle, both direct children of this RelativeLayout so that
 * CollapsingTitleSubtitleBehavior can move them by their RelativeLayout margins and scale the
 * title while the app bar collapses.
 */
public class CollapsingTitleAndSubTitleView extends RelativeLayout {

    @BindView(R.id.game_name)
    TextView title;
    @BindView(R.id.started_at)
    TextView subTitle;

    public CollapsingTitleAndSubTitleView(Context context) {
        this(context, null);
    }

    public CollapsingTitleAndSubTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsingTitleAndSubTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_collapsing_title_and_subtitle, this);
        ButterKnife.bind(this);
    }

    public void bindTo(String titleText, String subTitleText) {
        title.setText(titleText);
        subTitle.setText(subTitleText);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    /**
     * The title scales from its left edge, so its start margin keeps lining up while it grows.
     */
    public void setScaleXTitle(float scale) {
        title.setPivotX(0);
        title.setScaleX(scale);
    }

    public void setScaleYTitle(float scale) {
        title.setPivotY(title.getHeight());
        title.setScaleY(scale);
    }
}
