/*
 * Reports a grid item click by position, response type and the backing item list.
 */
package com.zenberel.android.interfaces;

import com.zenberel.android.enums.StartPageResponseType;

import java.util.List;

public interface GridViewStartPageOnClickInterface {

    public void setOnItemClickForGrid(int pos, StartPageResponseType type, List<?> items);

}
