// Stand-in for the pull-to-refresh library (com.scwang.smartrefresh v1): the refresh layout as listeners and headers see it.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout handed to listeners and headers (SmartRefreshLayout implements it).
 */
public interface RefreshLayout {
}
