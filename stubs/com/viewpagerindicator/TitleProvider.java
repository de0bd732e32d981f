package com.viewpagerindicator;

/**
 * Stand-in for ViewPagerIndicator's title provider (the only served ViewPagerIndicator is a later
 * apklib without it): a pager adapter that names its pages.
 */
public interface TitleProvider {
    String getTitle(int position);
}
