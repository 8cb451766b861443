package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenberel.android.R;

/**
 * Title over subtitle, both direct children of this RelativeLayout so that
 * CollapsingTitleSubtitleBehavior can move them by their RelativeLayout margins and scale the
 * title while the app bar collapses. The subtitle sits at the bottom and the title just above it.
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
        LayoutParams subTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subTitleParams.addRule(ALIGN_PARENT_BOTTOM);
        addText(context, R.id.started_at, 14, Typeface.NORMAL, subTitleParams);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(ABOVE, R.id.started_at);
        // The behavior shrinks this gap to nothing as the app bar collapses.
        titleParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        addText(context, R.id.game_name, 20, Typeface.BOLD, titleParams);
        ButterKnife.bind(this);
    }

    private void addText(Context context, int id, int textSizeSp, int style, LayoutParams params) {
        TextView textView = new TextView(context);
        textView.setId(id);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setTypeface(null, style);
        textView.setSingleLine(true);
        addView(textView, params);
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
