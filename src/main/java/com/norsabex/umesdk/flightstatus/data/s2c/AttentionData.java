/*
 * Holds six values as a plain mutable bean: four strings, a session id string and a long subId.
 * Each has its own getter and setter, with no checks or links between them.
 */
package com.norsabex.umesdk.flightstatus.data.s2c;

public class AttentionData {
    private String pflycode;
    private String pcity1;
    private String pcity2;
    private String pdate1;
    private String sessionId;
    /**
     * As a primitive long, subId reads 0 until set, while the String fields read null until set
     * because none has an initializer.
     */
    private long subId;

    public String getPflycode() {
        return pflycode;
    }

    public void setPflycode(String pflycode) {
        this.pflycode = pflycode;
    }

    public String getPcity1() {
        return pcity1;
    }

    public void setPcity1(String pcity1) {
        this.pcity1 = pcity1;
    }

    public String getPcity2() {
        return pcity2;
    }

    public void setPcity2(String pcity2) {
        this.pcity2 = pcity2;
    }

    public String getPdate1() {
        return pdate1;
    }

    public void setPdate1(String pdate1) {
        this.pdate1 = pdate1;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getSubId() {
        return subId;
    }

    public void setSubId(long subId) {
        this.subId = subId;
    }

}
