// Stand-in for the pull-to-refresh library (com.scwang.smartrefresh v1): the layout's side handed to a header on set-up.
package com.scwang.smartrefresh.layout.api;

/**
 * Handed to a header in onInitialized (SmartRefreshLayout implements it).
 */
public interface RefreshKernel {
}
