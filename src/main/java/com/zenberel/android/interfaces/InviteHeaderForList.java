package com.zenberel.android.interfaces;

import android.view.View;

/**
 * Determines how an invite header shall be handled depending on list size.
 */
public interface InviteHeaderForList {
    /**
     * To be called when adding an item to the list to add the new adapter index and resize the
     * invite view for the number of items actively on the adapter.
     *
     * @param listCount The number of items on the adapter.
     */
    void addInviteViewToList(long listCount);

    /**
     * Sets up the click handling for the big invite header on the list.
     *
     * @param bigInviteContainer The big invite header container.
     * @param smallInviteContainer The small invite header container.
     */
    void getOnClickListenerForBigInviteView(final View bigInviteContainer,
            final View smallInviteContainer);

    /**
     * Sets up the click handling for the medium invite header on the list.
     *
     * @param mediumInviteContainer The medium invite header container.
     * @param smallInviteContainer The small invite header container.
     */
    void getOnClickListenerForMediumInviteView(View mediumInviteContainer,
            final View smallInviteContainer);

    /**
     * Returns the click listener for the small invite header. Unlike the big and medium variants,
     * which set up click handling on views passed in, this hands the listener back for the caller
     * to attach.
     */
    View.OnClickListener getOnClickListenerForSmallInviteView();
}
