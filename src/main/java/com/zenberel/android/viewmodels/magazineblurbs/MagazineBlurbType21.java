/*
 * A blurb carrying a list of game headers.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.viewmodels.GameHeaderInfo;

import java.util.List;

public class MagazineBlurbType21 extends MagazineBlurbType {
    public List<GameHeaderInfo> Games;
}
