/*
 * Serializable data holder for one team payment: time, amount, currency, country, payment service,
 * account number and team.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.Date;

public class TeamPaymentForSelectList implements Serializable {
    public long TeamPaymentID;
    public Date TeamPaymentTime;
    public double Amount;
    public String CurrencyName, CountryName, PaymentServiceTypeName, PaymentAccountNumber, TeamName;
}
