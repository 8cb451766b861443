// Stand-in for ChatKit's com.stfalcon.chatkit.commons.ImageLoader (library not served by Maven Central).
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

/** Loads a picture (here: a message author's avatar) into a view; the list adapter calls it on bind. */
public interface ImageLoader {
    void loadImage(ImageView imageView, String url);
}
