/*
 * Maps magazine blurb type ids to the view class that renders them. Each public newView overload
 * converts its id to int and ends in the private switch, except for id 999. The two overloads that
 * take a fragment turn 999 into an upload-media view tied to that fragment. The overload without a
 * fragment sends 999 into the switch, which returns the null view. A Mixpanel boolean tweak can
 * send type 250 to the fallback view as well.
 */
package com.zenberel.android.utils;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.mixpanel.android.mpmetrics.Tweak;
import com.zenberel.android.ui.fragments.MagazineBaseFragment;
import com.zenberel.android.ui.fragments.MagazineRecycleViewBaseFragment;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType0View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType101View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType10View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType110View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType11View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType120View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType12View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType13View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType14View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType15View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType16View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType17View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType18View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType19View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType1View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType201View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType21View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType250View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType251View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType252View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType30View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType40View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType41View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType50View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType60View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType70View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType800View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType901View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType902View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType9View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbTypeNullView;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbTypeView;
import com.zenberel.android.ui.widget.magazine.MagazineFairPlayCardsBlurbTypeView;
import com.zenberel.android.ui.widget.magazine.MagazineInfoBlurbTypeView;
import com.zenberel.android.ui.widget.magazine.MagazineTeamActionBlurbTypeView;
import com.zenberel.android.ui.widget.magazine.MagazineUploadMediaBlurbTypeView;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

public class MagazineBlurbHelper {

    /**
     * The tweak defaults to false and is read on every type 250 lookup, so a changed value affects
     * only views built afterwards.
     */
    private static final Tweak<Boolean> mRemoveMemberActionBlurb = MixpanelAPI.booleanTweak("Remove member action blurb", false);

    public static MagazineBlurbTypeView newView(Context context, MagazineBlurbType blurbType) {
        // The cast narrows MagazineBlurbTypeID to int before the switch; a value outside the int
        // range does not keep its meaning after narrowing.
        return newView(context, (int) blurbType.MagazineBlurbTypeID);
    }

    /**
     * Use this function to create a blurb view when you dont have Blurb Type object
     */
    private static MagazineBlurbTypeView newView(Context context, int blurbTypeID) {
        // The ids form a sparse set, and any id not listed, including negative ids and 999, falls
        // through to the null view.
        switch (blurbTypeID) {
            case 0: return new MagazineBlurbType0View(context);
            case 1: return new MagazineBlurbType1View(context);
            case 9: return new MagazineBlurbType9View(context);
            case 10: return new MagazineBlurbType10View(context);
            case 11: return new MagazineBlurbType11View(context);
            case 12: return new MagazineBlurbType12View(context);
            case 13: return new MagazineBlurbType13View(context);
            case 14: return new MagazineBlurbType14View(context);
            case 15: return new MagazineBlurbType15View(context);
            case 16: return new MagazineBlurbType16View(context);
            case 17: return new MagazineBlurbType17View(context);
            case 18: return new MagazineBlurbType18View(context);
            case 19: return new MagazineBlurbType19View(context);
            case 21: return new MagazineBlurbType21View(context);
            case 30: return new MagazineBlurbType30View(context);
            case 40: return new MagazineBlurbType40View(context);
            case 41: return new MagazineBlurbType41View(context);
            case 50: return new MagazineBlurbType50View(context);
            case 60: return new MagazineBlurbType60View(context);
            case 70: return new MagazineBlurbType70View(context);
            case 101: return new MagazineBlurbType101View(context);
            case 110: return new MagazineBlurbType110View(context);
            case 120: return new MagazineBlurbType120View(context);
            case 201: return new MagazineBlurbType201View(context);

            case 250:
                // When the tweak is on, the method calls itself with 1234, which matches no case,
                // so type 250 gets the null view.
                if(mRemoveMemberActionBlurb.get()){
                    return newView(context, 1234);
                }
                return new MagazineBlurbType250View(context);
            case 251: return new MagazineBlurbType251View(context);
            case 252: return new MagazineBlurbType252View(context);
            case 800: return new MagazineBlurbType800View(context);
            // Ids 801, 898 and 899 use named view classes; each other listed id maps to the view
            // class carrying its own number.
            case 801: return new MagazineFairPlayCardsBlurbTypeView(context);
            case 898: return new MagazineInfoBlurbTypeView(context);
            case 899: return new MagazineTeamActionBlurbTypeView(context);
            case 901: return new MagazineBlurbType901View(context);
            case 902: return new MagazineBlurbType902View(context);
            // Every branch returns a newly built view, so this method never returns null and
            // callers get a fallback view for unknown types.
            default: return new MagazineBlurbTypeNullView(context);
        }
    }

    public static MagazineBlurbTypeView newView(Context context, MagazineBlurbType blurbType, MagazineBaseFragment fragment){
        // Id 999 needs the fragment, so it is handled here before the private switch, which has no
        // case for it.
        if((int)blurbType.MagazineBlurbTypeID != 999)
            return newView(context, (int)blurbType.MagazineBlurbTypeID);
        else
            return new MagazineUploadMediaBlurbTypeView(context, fragment);
    }

    /**
     * Works like the overload above but takes the id directly and a
     * MagazineRecycleViewBaseFragment for the upload-media view.
     */
    public static MagazineBlurbTypeView newView(Context context, int blurbTypeID, MagazineRecycleViewBaseFragment fragment){
        if(blurbTypeID != 999)
            return newView(context, blurbTypeID);
        else
            return new MagazineUploadMediaBlurbTypeView(context, fragment);
    }

}
