/*
 * Serializable partner record with name, text, website and picture.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class PartnerViewModel implements Serializable {
    public long PartnerID;
    public String Name;
    public String Text;
    public String WebsiteURL;
    public PictureInfo Picture;

    public PartnerViewModel() {

    }

    /**
     * Sets only Name; every other field keeps its Java default of 0 or null.
     */
    public PartnerViewModel(String name) {
        Name = name;
    }
}
