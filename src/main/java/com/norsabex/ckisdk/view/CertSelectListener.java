/*
 * Callback that receives the selected cert string and its int index.
 */
package com.norsabex.ckisdk.view;

/**
 * 证件类型选择回调
 */
public interface CertSelectListener {

	void onCertSelected(String cert, int index);
}
