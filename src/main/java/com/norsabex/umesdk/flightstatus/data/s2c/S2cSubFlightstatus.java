/*
 * Serializable reply to a follow-flight request that exposes its result code and follow id
 * read-only through two getters; nothing in the class sets them.
 */
package com.norsabex.umesdk.flightstatus.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

import java.io.Serializable;

/**
 * 关注航班返回
 * 
 */
public class S2cSubFlightstatus implements S2cParamInf, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 0 关注成功，-1 关注失败，-2 已关注此航班
     */
    private long result;
    /**
     * 关注id
     */
    private long psubid;

    public long getResult() {
        return result;
    }

    public long getPsubid() {
        return psubid;
    }
}
