/*
 * Marker for response objects; every implementer inherits Serializable through this interface.
 */
package com.norsabex.umesdk.data;

import java.io.Serializable;

public interface S2cParamInf extends Serializable {
}
