/*
 * A blurb whose only own field is one video.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.viewmodels.VideoInfo;

public class MagazineBlurbType19 extends MagazineBlurbType {
    public VideoInfo Video;
}
