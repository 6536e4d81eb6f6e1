/*
 * Callback with three outcomes for a bind request; success carries an alias.
 */
package com.norsabex.SDKInterface;

public interface OnBindResult {

	void successCase(final String alias);

	void failCase();

	void defaultCase();
}
