/*
 * Flight status record held entirely in String fields, covering flight identity, airports and
 * terminals, planned and estimated times, status, check-in, gate, baggage, meal and on-time
 * details. Suffix 1 marks departure fields and suffix 2 marks arrival fields. Every getter returns
 * the stored reference, and every setter overwrites it with no copy, check or derived value. The
 * class overrides neither equals nor hashCode, so two records with identical fields are still
 * distinct keys in a HashSet.
 */
package com.norsabex.umesdk.flightstatus.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

import java.io.Serializable;

/**
 * 航班参数封装类
 * 
 */
public class S2cSearchFlyByCode implements S2cParamInf, Serializable {

    /**
     * Keeping this serialVersionUID fixed lets earlier serialized copies still load after
     * compatible field changes. Changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 7311874180984067202L;
    /**
     * 航班号
     */
    private String pflycode = "";
    /**
     * 主承运航
     */
    private String phostflycode;
    /**
     * 共享航班号
     */
    private String psharedflycode;
    /**
     * 起飞日期
     */
    private String pdate1;
    /**
     * 飞机类型
     */
    private String planetype;
    
    /**
     * 起飞机场名称
     */
    private String deptAirportChnName;
    /**
     * 起飞机场三字码
     */
    private String pairport1;
    /**
     * 降落机场名称
     */
    private String destAirportChnName;
    /**
     * 降落机场三字码
     */
    private String pairport2;
    
    /**
     * 起飞航站楼
     */
    private String pterminal1;
    /**
     * 计划起飞时间
     */
    private String pplantime1;
    /**
     * 预计起飞时间
     */
    private String prealtime1;
    /**
     * 起飞机场当地时期北京时间差|北京时间-时间差=当地时间
     */
    private String deptTimeZone;
    /**
     * 返回航班状态
     */
    private String pstatus = "";
    /**
     * 计划降落时间
     */
    private String pplantime2;
    /**
     * 预计降落时间
     */
    private String prealtime2;
    /**
     * 降落机场当地时期北京时间差|北京时间-时间差=当地时间
     */
    private String destTimeZone;
    /**
     * 降落航站楼
     */
    private String pterminal2;
    /**
     * 机场值机柜台
     */
    private String ckiCounter;
    /**
     * 机场值机状态
     */
    private String ckiStatus;
    /**
     * 登机口
     */
    private String pgate1;
    /**
     * 行李转盘
     */
    private String baggageTurn;
    /**
     * 机上餐食
     */
    private String pmeal;
    /**
     * 准点率
     */
    private String ontime;
    /**
     * 起飞机场当前平均滑行时间
     */
    private String deptraffic;
    /**
     * 抵达机场当前平均滑行时间
     */
    private String arrtraffic;

    /**
     * 备用
     */
    private String preflightno;
    /**
     * 备用
     */
    private String preflightstatus;
    /**
     * 备用
     */
    private String pdesc1;
    /**
     * 备用
     */
    private String ptemp1;
    /**
     * 备用
     */
    private String pdesc2;
    /**
     * 备用
     */
    private String ptemp2;

    /**
     * Only pflycode and pstatus start as "", and every other field starts as null. Those two
     * getters return "" rather than null until a setter passes null in.
     */
    public String getPflycode() {
        return pflycode;
    }

    /**
     * No check is made here: null or empty input is stored as given and replaces the "" default.
     */
    public void setPflycode(String pflycode) {
        this.pflycode = pflycode;
    }

    /**
     * Per the field comments, phostflycode names the main carrier and psharedflycode a shared
     * flight number, both separate from pflycode. Each starts null, and nothing checks that the
     * three agree.
     */
    public String getPhostflycode() {
        return phostflycode;
    }

    public void setPhostflycode(String phostflycode) {
        this.phostflycode = phostflycode;
    }

    public String getPsharedflycode() {
        return psharedflycode;
    }

    public void setPsharedflycode(String psharedflycode) {
        this.psharedflycode = psharedflycode;
    }

    /**
     * pdate1 is the takeoff date as raw text. Nothing here combines it with pplantime1 or the
     * arrival times, so handling a date that crosses midnight is left to callers.
     */
    public String getPdate1() {
        return pdate1;
    }

    public void setPdate1(String pdate1) {
        this.pdate1 = pdate1;
    }

    /**
     * Aircraft type string, returned exactly as it was last set.
     */
    public String getPlanetype() {
        return planetype;
    }

    public void setPlanetype(String planetype) {
        this.planetype = planetype;
    }

    /**
     * The departure name, pairport1 and pterminal1 are set by separate calls, so nothing keeps
     * them describing the same airport. The suffix 2 arrival fields work the same way.
     */
    public String getDeptAirportChnName() {
        return deptAirportChnName;
    }

    public void setDeptAirportChnName(String deptAirportChnName) {
        this.deptAirportChnName = deptAirportChnName;
    }

    /**
     * pairport1 and pairport2 hold the three-letter airport codes named in their field comments.
     * The Chinese names are kept separately in deptAirportChnName and destAirportChnName.
     */
    public String getPairport1() {
        return pairport1;
    }

    public void setPairport1(String pairport1) {
        this.pairport1 = pairport1;
    }

    public String getDestAirportChnName() {
        return destAirportChnName;
    }

    public void setDestAirportChnName(String destAirportChnName) {
        this.destAirportChnName = destAirportChnName;
    }

    public String getPairport2() {
        return pairport2;
    }

    public void setPairport2(String pairport2) {
        this.pairport2 = pairport2;
    }

    public String getPterminal1() {
        return pterminal1;
    }

    public void setPterminal1(String pterminal1) {
        this.pterminal1 = pterminal1;
    }

    /**
     * Planned and estimated times are stored as raw Strings. Nothing here parses them or applies
     * the time zone difference.
     */
    public String getPplantime1() {
        return pplantime1;
    }

    public void setPplantime1(String pplantime1) {
        this.pplantime1 = pplantime1;
    }

    /**
     * Kept apart from pplantime1, so a delay is found only by comparing the two outside this
     * class. For example, a plan of "08:00" and an estimate of "08:45" would mean 45 minutes late.
     */
    public String getPrealtime1() {
        return prealtime1;
    }

    public void setPrealtime1(String prealtime1) {
        this.prealtime1 = prealtime1;
    }

    /**
     * Per the field comment, local time equals Beijing time minus this difference. Read as hours,
     * a Beijing time of 14:00 with a difference of "1" gives 13:00 local, and a negative value
     * moves local time later. The value is a String, so the caller parses it.
     */
    public String getDeptTimeZone() {
        return deptTimeZone;
    }

    /**
     * Stored unchecked, so a non-numeric value is kept as is and fails only when a caller tries to
     * parse it.
     */
    public void setDeptTimeZone(String deptTimeZone) {
        this.deptTimeZone = deptTimeZone;
    }

    /**
     * Status is free text, and this class defines no status codes, so comparisons depend on the
     * exact stored string, including case.
     */
    public String getPstatus() {
        return pstatus;
    }

    /**
     * Passing null replaces the "" default. After that, a caller doing getPstatus().isEmpty() or
     * calling equals on the result throws NullPointerException.
     */
    public void setPstatus(String pstatus) {
        this.pstatus = pstatus;
    }

    /**
     * The planned and estimated arrival times mirror pplantime1 and prealtime1 and follow the same
     * raw-string rule.
     */
    public String getPplantime2() {
        return pplantime2;
    }

    public void setPplantime2(String pplantime2) {
        this.pplantime2 = pplantime2;
    }

    public String getPrealtime2() {
        return prealtime2;
    }

    public void setPrealtime2(String prealtime2) {
        this.prealtime2 = prealtime2;
    }

    /**
     * The same rule applies to the destination: Beijing 20:00 with a difference of "-2" gives
     * 22:00 local.
     */
    public String getDestTimeZone() {
        return destTimeZone;
    }

    public void setDestTimeZone(String destTimeZone) {
        this.destTimeZone = destTimeZone;
    }

    public String getPterminal2() {
        return pterminal2;
    }

    public void setPterminal2(String pterminal2) {
        this.pterminal2 = pterminal2;
    }

    public String getCkiCounter() {
        return ckiCounter;
    }

    public void setCkiCounter(String ckiCounter) {
        this.ckiCounter = ckiCounter;
    }

    /**
     * ckiStatus and ckiCounter are independent; setting a status neither requires nor clears a
     * counter value.
     */
    public String getCkiStatus() {
        return ckiStatus;
    }

    public void setCkiStatus(String ckiStatus) {
        this.ckiStatus = ckiStatus;
    }

    /**
     * Only a departure gate exists; no field holds an arrival gate.
     */
    public String getPgate1() {
        return pgate1;
    }

    public void setPgate1(String pgate1) {
        this.pgate1 = pgate1;
    }

    /**
     * Stored as text, so carousel labels that mix letters and digits, such as "A3", keep their
     * form.
     */
    public String getBaggageTurn() {
        return baggageTurn;
    }

    public void setBaggageTurn(String baggageTurn) {
        this.baggageTurn = baggageTurn;
    }

    /**
     * Meal information as free text, null until setPmeal runs.
     */
    public String getPmeal() {
        return pmeal;
    }

    public void setPmeal(String pmeal) {
        this.pmeal = pmeal;
    }

    /**
     * Kept as text, so "85%" and "0.85" both pass through unchanged. This class produces no
     * numeric rate and checks no range.
     */
    public String getOntime() {
        return ontime;
    }

    public void setOntime(String ontime) {
        this.ontime = ontime;
    }

    /**
     * Per the field comments, deptraffic is the current average taxi time at the departure airport
     * and arrtraffic the one at the arrival airport.
     */
    public String getDeptraffic() {
        return deptraffic;
    }

    /**
     * No unit is fixed for the taxi times, and both setters store whatever string they receive.
     */
    public void setDeptraffic(String deptraffic) {
        this.deptraffic = deptraffic;
    }

    public String getArrtraffic() {
        return arrtraffic;
    }

    public void setArrtraffic(String arrtraffic) {
        this.arrtraffic = arrtraffic;
    }

    /**
     * The six backup fields are only stored and returned; nothing in this class reads or checks
     * them.
     */
    public String getPreflightno() {
        return preflightno;
    }

    public void setPreflightno(String preflightno) {
        this.preflightno = preflightno;
    }

    public String getPreflightstatus() {
        return preflightstatus;
    }

    public void setPreflightstatus(String preflightstatus) {
        this.preflightstatus = preflightstatus;
    }

    public String getPdesc1() {
        return pdesc1;
    }

    public void setPdesc1(String pdesc1) {
        this.pdesc1 = pdesc1;
    }

    public String getPtemp1() {
        return ptemp1;
    }

    public void setPtemp1(String ptemp1) {
        this.ptemp1 = ptemp1;
    }

    public String getPdesc2() {
        return pdesc2;
    }

    public void setPdesc2(String pdesc2) {
        this.pdesc2 = pdesc2;
    }

    public String getPtemp2() {
        return ptemp2;
    }

    public void setPtemp2(String ptemp2) {
        this.ptemp2 = ptemp2;
    }
}
