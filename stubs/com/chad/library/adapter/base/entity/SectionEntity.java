// Stand-in for the list adapter helper library (com.chad.library 2.9.x): an item of a sectioned list.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/**
 * A list item that is either a section header (isHeader, with its title) or an ordinary entry.
 */
public abstract class SectionEntity<T> implements Serializable {
    /**
     * Unlike the library, there is no item field t.
     */
    public boolean isHeader;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }
}
