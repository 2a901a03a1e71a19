/*
 * Callback through which payment adapters report the image URL of a tapped row.
 */
package com.welvira.splitexpensis.adapters;

public interface ImageSelection {
    void onItemClick(String imageURL);
}
