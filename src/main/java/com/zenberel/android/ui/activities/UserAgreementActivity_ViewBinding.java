/*
 * Connects the fourteen views of the agreement-signing screen to their fields and releases them
 * again. The constructor resolves every field from the source view by resource ID. The three
 * containers are plain Views, so they use the untyped lookup; the header, titles, descriptions,
 * links and button are checked against TextView or Button. unbind clears the stored target first
 * and then nulls each field, so it can succeed only once.
 */
package com.zenberel.android.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class UserAgreementActivity_ViewBinding implements Unbinder {
    private UserAgreementActivity target;

    public UserAgreementActivity_ViewBinding(UserAgreementActivity target, View source) {
        this.target = target;

        target.mAgreementHeader = Utils.findRequiredViewAsType(source, R.id.agreement_header, "field 'mAgreementHeader'", TextView.class);
        // The activity only changes the visibility of the containers, so no type check is needed
        // here; a missing ID still makes the lookup throw.
        target.mMemberAgreementContainer = Utils.findRequiredView(source, R.id.member_agreement_container, "field 'mMemberAgreementContainer'");
        target.mPrivacyAgreementContainer = Utils.findRequiredView(source, R.id.privacy_agreement_container, "field 'mPrivacyAgreementContainer'");
        target.mDatatransferAgreementContainer = Utils.findRequiredView(source, R.id.datatransfer_agreement_container, "field 'mDatatransferAgreementContainer'");
        target.mMemberAgreementTitle = Utils.findRequiredViewAsType(source, R.id.member_agreement_title, "field 'mMemberAgreementTitle'", TextView.class);
        target.mMemberAgreementDescription = Utils.findRequiredViewAsType(source, R.id.member_agreement_description, "field 'mMemberAgreementDescription'", TextView.class);
        target.mMemberAgreementLink = Utils.findRequiredViewAsType(source, R.id.member_agreement_link, "field 'mMemberAgreementLink'", TextView.class);
        target.mPrivacyAgreementTitle = Utils.findRequiredViewAsType(source, R.id.privacy_agreement_title, "field 'mPrivacyAgreementTitle'", TextView.class);
        target.mPrivacyAgreementDescription = Utils.findRequiredViewAsType(source, R.id.privacy_agreement_description, "field 'mPrivacyAgreementDescription'", TextView.class);
        target.mPrivacyAgreementLink = Utils.findRequiredViewAsType(source, R.id.privacy_agreement_link, "field 'mPrivacyAgreementLink'", TextView.class);
        target.mDatatransferAgreementTitle = Utils.findRequiredViewAsType(source, R.id.datatransfer_agreement_title, "field 'mDatatransferAgreementTitle'", TextView.class);
        target.mDatatransferAgreementDescription = Utils.findRequiredViewAsType(source, R.id.datatransfer_agreement_description, "field 'mDatatransferAgreementDescription'", TextView.class);
        target.mDatatransferAgreementLink = Utils.findRequiredViewAsType(source, R.id.datatransfer_agreement_link, "field 'mDatatransferAgreementLink'", TextView.class);
        // Each lookup is independent of the others, but all of them must succeed, because any
        // missing view aborts the constructor before the binding is complete.
        target.mNextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'mNextButton'", Button.class);
    }

    @Override
    public void unbind() {
        UserAgreementActivity target = this.target;
        // A null target means unbind already ran, so a double release fails loudly instead of
        // silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so setData and the click listeners must
        // not run after unbind.
        target.mAgreementHeader = null;
        target.mMemberAgreementContainer = null;
        target.mPrivacyAgreementContainer = null;
        target.mDatatransferAgreementContainer = null;
        target.mMemberAgreementTitle = null;
        target.mMemberAgreementDescription = null;
        target.mMemberAgreementLink = null;
        target.mPrivacyAgreementTitle = null;
        target.mPrivacyAgreementDescription = null;
        target.mPrivacyAgreementLink = null;
        target.mDatatransferAgreementTitle = null;
        target.mDatatransferAgreementDescription = null;
        target.mDatatransferAgreementLink = null;
        target.mNextButton = null;
    }
}
