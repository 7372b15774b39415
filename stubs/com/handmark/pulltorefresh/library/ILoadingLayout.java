/*
 * Lacks the library's setLoadingDrawable and setTextTypeface.
 */
package com.handmark.pulltorefresh.library;

/** Stand-in for the pull-to-refresh library's loading-label interface. */
public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
