/*
 * Serializable agreement record with type and agreement ids, a title, body text, a PDF url and a
 * link title.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class AgreementViewModel implements Serializable {
    public long AgreementID;
    public long AgreementTypeID;
    public String Title;
    public String Text;
    public String PDFUrl;
    public String LinkTitle;
}
