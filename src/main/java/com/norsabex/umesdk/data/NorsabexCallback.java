/*
 * Receives check-in results, network outcomes as error, permit and result codes with a message,
 * and cancel error codes.
 */
package com.norsabex.umesdk.data;

public interface NorsabexCallback {

	void onCkiResult(CkiResultInfo result);

	void onNetResult(long errorcode, long permit, long resultCode, String resultMessage);

	void onCancelResult(int errorCode);

}
