/*
 * Wraps a list of Long values in a Serializable holder, keeping the list reference that was passed
 * in.
 */
package com.zenberel.android.utils.youtube;

import java.io.Serializable;
import java.util.List;

public class SerializableList implements Serializable{

    private final List<Long> mList;

    public SerializableList(List<Long> mList){
        this.mList = mList;
    }
}
