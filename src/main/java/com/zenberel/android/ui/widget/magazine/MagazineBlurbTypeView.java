/*
 * Abstract FrameLayout base for magazine blurb views, typed by the model each one shows. The
 * constructors chain to the three-argument one, which injects the instance through the application
 * and then calls the subclass's init. Subclasses supply the layout id, view lookup, binding and
 * header hiding. mListener is their outlet for launching activities or actions.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenberel.android.analytics.CanTrack;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

public abstract class MagazineBlurbTypeView<T extends MagazineBlurbType> extends FrameLayout {

    /**
     * Stays null until setListener is called.
     */
    OnBlurbViewActionListener mListener;
    T mModel;
    OnClickListener mOnClickListener;

    protected abstract void init(Context context, AttributeSet attrs);

    protected abstract int getViewResourceId();

    protected abstract void initializeViews(View view);

    public abstract void bindView(T newModel);

    public MagazineBlurbTypeView(Context context) {
        this(context, null);
    }

    public MagazineBlurbTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagazineBlurbTypeView(Context context, AttributeSet attrs, int defStyle) {
        // The next line requires the context to be a ZenberelBaseActivity, or the cast throws.
        super(context, attrs, defStyle);
        ((ZenberelBaseActivity) context).getZenberelApplication().inject(this);
        // init runs inside this constructor, before subclass field initializers, so a subclass
        // field set in init is reset if it also has an explicit initializer.
        init(context, attrs);
    }

    public void setListener(OnBlurbViewActionListener listener) {
        this.mListener = listener;
    }
    public OnBlurbViewActionListener getListener() {
        return this.mListener;
    }

    public interface OnBlurbViewActionListener extends CanTrack {
        void launchIntent(final Bundle params, Class finalClassForIntent);
        void launchAction(final Action action);
    }
    public enum Action {ADD_TEAMS_TO_FOLLOW, CREATE_NEW_TEAM}

    public abstract void hideLeagueHeader();
}
