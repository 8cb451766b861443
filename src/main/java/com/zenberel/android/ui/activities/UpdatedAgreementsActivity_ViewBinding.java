/*
 * Binds the four views of the updated-agreements screen into its fields and clears them again. The
 * constructor looks each view up by ID in the source view and checks its type. unbind nulls the
 * fields and drops the target first, so a second unbind call throws IllegalStateException.
 */
package com.zenberel.android.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class UpdatedAgreementsActivity_ViewBinding implements Unbinder {
    private UpdatedAgreementsActivity target;

    public UpdatedAgreementsActivity_ViewBinding(UpdatedAgreementsActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing ID or a view of the wrong type makes the helper throw
        // rather than leave the field null.
        target.mStartButton = Utils.findRequiredViewAsType(source, R.id.start_button, "field 'mStartButton'", Button.class);
        target.mTermsText = Utils.findRequiredViewAsType(source, R.id.terms_text, "field 'mTermsText'", TextView.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
        target.mPrivacyText = Utils.findRequiredViewAsType(source, R.id.privacy_text, "field 'mPrivacyText'", TextView.class);
    }

    @Override
    public void unbind() {
        UpdatedAgreementsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStartButton = null;
        target.mTermsText = null;
        target.mText = null;
        target.mPrivacyText = null;
    }
}
