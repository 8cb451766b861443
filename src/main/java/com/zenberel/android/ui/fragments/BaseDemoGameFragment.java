/*
 * Abstract fragment that, when attached, keeps its host activity as an Owner and hands out that
 * owner's game header info, or null while no owner is set.
 */
package com.zenberel.android.ui.fragments;

import android.content.Context;

import com.zenberel.android.viewmodels.GameHeaderInfo;

public abstract class BaseDemoGameFragment extends ZenberelBaseFragment {

    private Owner mGameViewOwner;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host activity that does not implement Owner stops the attach with a
            // ClassCastException naming the required interface.
            mGameViewOwner = (Owner) getActivity();
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.toString() + " must be of type " + Owner.class.getSimpleName());
        }
    }

    GameHeaderInfo getGameHeaderInfo() {
        return mGameViewOwner == null ? null : mGameViewOwner.getGameHeaderInfo();
    }

    public interface Owner {
        GameHeaderInfo getGameHeaderInfo();
    }
}
