// Stand-in for RollViewPager (com.jude.rollviewpager): the page indicator a RollPagerView shows over its pages.
package com.jude.rollviewpager;

public interface HintView {
    /** Builds the indicator for this many pages. */
    void initView(int length, int gravity);

    /** Marks the page shown now. */
    void setCurrent(int current);
}
