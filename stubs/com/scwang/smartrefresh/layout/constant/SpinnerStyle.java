// Stand-in for the pull-to-refresh library (com.scwang.smartrefresh v1): how the header moves.
package com.scwang.smartrefresh.layout.constant;

/**
 * Translate: the header moves down together with the content (the only style here).
 */
public enum SpinnerStyle {
    Translate
}
