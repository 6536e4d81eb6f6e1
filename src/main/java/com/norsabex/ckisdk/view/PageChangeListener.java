/*
 * Callback interface for page selection, label deletion, and the request for and end of editing.
 */
package com.norsabex.ckisdk.view;

public interface PageChangeListener {
    public void onPageSelected(int page);
    public void onLabelDeleted(int index);
    public void onEditingDone();
    public void onEditingRequested();
}
