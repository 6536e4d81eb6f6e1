/*
 * Serializable reply carrying one page of a paged flight search: the page number, the page count
 * and that page's S2cSearchFlyByCode entries.
 */
package com.norsabex.umesdk.flightstatus.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

import java.io.Serializable;

/**
 * 起降地航班查询分页结果
 * 
 */
public class S2cSearchFlyStatusPage implements S2cParamInf, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 页码
     */
    private int ppage;
    /**
     * 总页数
     */
    private int ptotalpage;
    /**
     * 本页航班
     */
    private S2cSearchFlyByCode[] pflystatus = new S2cSearchFlyByCode[0];
}
