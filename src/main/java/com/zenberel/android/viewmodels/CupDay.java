/*
 * Serializable cup day pairing a Date with the name of that day.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.Date;

public class CupDay implements Serializable {

    public Date Date;
    public String NameOfDay;
}
