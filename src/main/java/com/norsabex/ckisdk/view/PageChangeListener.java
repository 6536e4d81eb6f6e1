package com.norsabex.ckisdk.view;

public interface PageChangeListener {
    public void onPageSelected(int page);
    public void onPageUnselected(int page);
    public void onPageNext();
    public void onPagePrevious();
}
