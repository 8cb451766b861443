/*
 * A blurb carrying one game line-up.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.viewmodels.GameLineUpInfo;

public class MagazineBlurbType40 extends MagazineBlurbType {
    public GameLineUpInfo LineUp;
}
