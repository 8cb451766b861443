package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.List;

/**
 * The agreements a member has still to sign. An empty list means none.
 */
public class InitMemberAgreement implements Serializable {
    public String Title;
    public String PreScreenText;
    public List<AgreementViewModel> Agreements;
}
