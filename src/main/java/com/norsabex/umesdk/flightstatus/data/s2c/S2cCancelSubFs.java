/*
 * Response to a cancel request. result is an int that reads 0 when unassigned, which is the value
 * the field comment marks as success.
 */
package com.norsabex.umesdk.flightstatus.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

import java.io.Serializable;

/**
 * 取消关注返回
 * 
 */
public class S2cCancelSubFs implements S2cParamInf, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 0 成功
     */
    private int result;

    public int getResult() {
        return result;
    }
}
