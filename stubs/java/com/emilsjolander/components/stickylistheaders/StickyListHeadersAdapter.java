// Stand-in for StickyListHeaders' old package com.emilsjolander.components.stickylistheaders (not served);
// hands on to the served se.emilsjolander:stickylistheaders 2.7.0, which has the same adapter contract.
package com.emilsjolander.components.stickylistheaders;

/** An adapter giving, for each row, a header view and the id of the header group it belongs to. */
public interface StickyListHeadersAdapter extends se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {
}
