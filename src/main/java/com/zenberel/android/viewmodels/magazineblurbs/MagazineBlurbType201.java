/*
 * A blurb wrapping one member action info object.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.viewmodels.MemberActionInfo;

public class MagazineBlurbType201 extends MagazineBlurbType {
    public MemberActionInfo MemberActionInfo;
}
