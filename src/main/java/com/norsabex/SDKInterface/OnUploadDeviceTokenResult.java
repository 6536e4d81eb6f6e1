/*
 * Callback with three outcomes for a device token upload; success carries an int.
 */
package com.norsabex.SDKInterface;

public interface OnUploadDeviceTokenResult {
    void successCase(final int errno);

    void failCase();

    void defaultCase();
}
