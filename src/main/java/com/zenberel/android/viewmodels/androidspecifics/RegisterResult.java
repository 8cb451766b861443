/*
 * Registration outcome holding the member and three flags; newMember starts true and the other
 * flags start false.
 */
package com.zenberel.android.viewmodels.androidspecifics;

import com.zenberel.android.models.Member;

public class RegisterResult {

    public RegisterResult() {

    }

    public boolean newMember = true;
    public boolean receivedCode;
    public Member member;
    public boolean connectToPerson;
}
