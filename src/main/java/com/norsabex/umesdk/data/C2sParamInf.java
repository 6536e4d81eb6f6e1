/*
 * Marker for request parameter objects; every implementer is Serializable through this interface.
 */
package com.norsabex.umesdk.data;

import java.io.Serializable;

public interface C2sParamInf extends Serializable {
}
