package com.zenberel.android.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.viewmodels.GamePlayerForSelectList;

import java.io.Serializable;
import java.util.List;

/**
 * Supplies row views to a GenericBaseAdapter listing players for selection, each row showing a
 * name, a position and a thumbnail loaded through Volley's ImageLoader. Callers store the list
 * with setPlayers. showPlayersDialog runs its work synchronously through getTeamNames, which
 * creates a GenericBaseAdapter that uses this object as its view provider and the stored list as
 * its items.
 */
public class LineUpPlayerSelectDialogHelper implements GenericBaseAdapter.ViewProvider<GamePlayerForSelectList>, Serializable {
    private final ImageLoader mImageLoader;
    private final ZenberelBaseActivity mActivity;
    private List<GamePlayerForSelectList> mPlayers;

    public void setPlayers(List<GamePlayerForSelectList> players) {
        this.mPlayers = players;
    }

    public boolean hasPlayers()
    {
        // A null list and an empty list both count as having no players.
        return mPlayers != null && mPlayers.size() > 0;
    }

    @Override public View viewForItem(View convertView, ViewGroup parent, GamePlayerForSelectList item) {
        ZenberelListItemWithImage listItem;
        // Recycled views are cast without a check, so this provider assumes every convertView it
        // receives is a ZenberelListItemWithImage.
        if(convertView == null) {
            listItem = new ZenberelListItemWithImage(mActivity);
        } else {
            listItem = (ZenberelListItemWithImage) convertView;
        }

        // A shirt number of 0 shows the bare name; otherwise the number is prefixed, so number 7
        // gives "7. " followed by the full name.
        if (item.ShirtNumber == 0)
            listItem.setText(item.FullName);
        else
            listItem.setText(item.ShirtNumber + ". " + item.FullName);

        listItem.setDetailedText(item.Position);
        listItem.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        listItem.setImageUrl(item.ThumbnailURL, mImageLoader);

        // Stores the bound player in the row's tag so it can be read back from the view.
        listItem.setTag(item);

        return listItem;
    }

    public interface PlayerCallback extends Serializable {
    }

    public LineUpPlayerSelectDialogHelper(ZenberelBaseActivity activity, ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        mActivity = activity;
    }

    public void showPlayersDialog(final PlayerCallback callback) {
        getTeamNames(new CallbackR(){
            @Override public void executeWhenFinished() {
                final GenericBaseAdapter<GamePlayerForSelectList> players = new GenericBaseAdapter<GamePlayerForSelectList>();
                players.setViewProvider(LineUpPlayerSelectDialogHelper.this);
                players.setItems(mPlayers);
            }
        });
    }

    /**
     * Calls the callback at once on the calling thread; no team names are loaded here.
     */
    private void getTeamNames(CallbackR callback) {
        callback.executeWhenFinished();
    }

    interface CallbackR {
        void executeWhenFinished();
    }
}
