/*
 * Flight list entry of six Strings: code, airline, both airport codes and both planned times. It
 * declares no accessors, so its private fields can be reached only through serialization or
 * reflection.
 */
package com.norsabex.umesdk.flightstatus.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

import java.io.Serializable;

/**
 * 航班号列表项
 * 
 */
public class S2cFlyCode implements S2cParamInf, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 航班号
     */
    private String pflycode;
    /**
     * 航空公司
     */
    private String pairline;
    /**
     * 起飞机场三字码
     */
    private String pairport1;
    /**
     * 降落机场三字码
     */
    private String pairport2;
    /**
     * 计划起飞时间
     */
    private String pplantime1;
    /**
     * 计划降落时间
     */
    private String pplantime2;
}
