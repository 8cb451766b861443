// Stand-in for SparkleMotion's com.ifttt.sparklemotion.Page (library not served by Maven Central).
package com.ifttt.sparklemotion;

/** A range of ViewPager pages, both ends included. */
public final class Page {

    final int start;
    final int end;

    private Page(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public static Page singlePage(int page) {
        return new Page(page, page);
    }

    public static Page pageRange(int start, int end) {
        return new Page(start, end);
    }

    /** How far a scroll position (page index plus offset) has run through these pages, 0 to 1. */
    float fraction(float scroll) {
        return Math.max(0f, Math.min(1f, (scroll - start) / (end - start + 1)));
    }
}
