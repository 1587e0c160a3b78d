// Stand-in for the pull-to-refresh library (com.scwang.smartrefresh v1): the layout's refresh states.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * Only four states here; the library's enum also has loading and finish states.
     */
    None, PullDownToRefresh, Refreshing, ReleaseToRefresh
}
