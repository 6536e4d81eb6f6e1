/*
 * Response for one airport's flights. It declares no accessors, and flyList starts as an empty
 * array rather than null. Listing Serializable adds nothing, because S2cParamInf already extends
 * it.
 */
package com.norsabex.umesdk.flightstatus.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

import java.io.Serializable;

/**
 * 机场进出港航班
 * 
 */
public class S2cAirportFlyStatus implements S2cParamInf, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 机场三字码
     */
    private String airport;
    /**
     * 出港与进港的标识
     */
    private int type;
    /**
     * 航班列表
     */
    private S2cSearchFlyByCode[] flyList = new S2cSearchFlyByCode[0];
}
