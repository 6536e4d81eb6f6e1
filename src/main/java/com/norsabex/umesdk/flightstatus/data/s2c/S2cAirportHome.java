/*
 * Carries a set of airport readings as a mutable bean that can be passed as an S2cParamInf and
 * written with Java serialization. Every field is a String with a getter and setter pair, and no
 * method parses, checks or relates one value to another. Values that look numeric, such as
 * temperatures, speeds or rates, therefore stay as raw text for the caller to interpret. Nothing
 * is initialized, so any field not yet set reads back null.
 */
package com.norsabex.umesdk.flightstatus.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

import java.io.Serializable;

public class S2cAirportHome implements S2cParamInf, Serializable {
    private String type;
    private String airport;
    /**
     * queueNumber is held as text like every other field, so the caller must parse it before doing
     * any arithmetic with it.
     */
    private String queueNumber;
    /**
     * temprature, lowTemp and highTemp are three separate strings, and the class enforces no rule
     * that lowTemp is below highTemp.
     */
    private String temprature;
    private String takeoffSpeed;
    private String landonnSpeed;
    private String lowTemp;
    private String highTemp;
    /**
     * latestOnnFltno and latestOnnTime, like the Off pair, are set by separate calls, so a reader
     * may see a new flight number next to an older time if only one of them was updated.
     */
    private String latestOnnFltno;
    private String latestOffFltno;
    /**
     * OffpunctualityRate begins with a capital letter, unlike the other fields, but its accessors
     * are still named getOffpunctualityRate and setOffpunctualityRate.
     */
    private String OffpunctualityRate;
    /**
     * The pm25 pair and the visibility pair each keep a value and a separate level text that the
     * setters never keep in step, so setting one leaves the other unchanged.
     */
    private String pm25_aqivalue;
    private String pm25_aqileveltext;
    private String latestOnnTime;
    private String latestOffTime;
    private String wind;
    private String visibility;
    private String visi_leveltext;
    /**
     * traffic, traffic_1 and traffic_2 are independent fields, and this class enforces no order or
     * link between them.
     */
    private String traffic;
    private String traffic_1;
    private String traffic_2;

    public String getTraffic_1() {
        return traffic_1;
    }

    public void setTraffic_1(String traffic_1) {
        this.traffic_1 = traffic_1;
    }

    public String getTraffic_2() {
        return traffic_2;
    }

    public void setTraffic_2(String traffic_2) {
        this.traffic_2 = traffic_2;
    }

    public String getHighTemp() {
        return highTemp;
    }

    public void setHighTemp(String highTemp) {
        this.highTemp = highTemp;
    }

    public String getAirport() {
        return airport;
    }

    public void setAirport(String airport) {
        this.airport = airport;
    }

    public String getLandonnSpeed() {
        return landonnSpeed;
    }

    public void setLandonnSpeed(String landonnSpeed) {
        this.landonnSpeed = landonnSpeed;
    }

    public String getLatestOffFltno() {
        return latestOffFltno;
    }

    public void setLatestOffFltno(String latestOffFltno) {
        this.latestOffFltno = latestOffFltno;
    }

    public String getLatestOffTime() {
        return latestOffTime;
    }

    public void setLatestOffTime(String latestOffTime) {
        this.latestOffTime = latestOffTime;
    }

    public String getLatestOnnFltno() {
        return latestOnnFltno;
    }

    public void setLatestOnnFltno(String latestOnnFltno) {
        this.latestOnnFltno = latestOnnFltno;
    }

    public String getLatestOnnTime() {
        return latestOnnTime;
    }

    public void setLatestOnnTime(String latestOnnTime) {
        this.latestOnnTime = latestOnnTime;
    }

    public String getLowTemp() {
        return lowTemp;
    }

    public void setLowTemp(String lowTemp) {
        this.lowTemp = lowTemp;
    }

    public String getOffpunctualityRate() {
        return OffpunctualityRate;
    }

    /**
     * The parameter name differs from the field only in the case of its first letter, so the
     * assignment reaches the field without a this qualifier.
     */
    public void setOffpunctualityRate(String offpunctualityRate) {
        OffpunctualityRate = offpunctualityRate;
    }

    public String getPm25_aqivalue() {
        return pm25_aqivalue;
    }

    public void setPm25_aqivalue(String pm25_aqivalue) {
        this.pm25_aqivalue = pm25_aqivalue;
    }

    public String getPm25_aqileveltext() {
        return pm25_aqileveltext;
    }

    public void setPm25_aqileveltext(String pm25_aqileveltext) {
        this.pm25_aqileveltext = pm25_aqileveltext;
    }

    public String getQueueNumber() {
        return queueNumber;
    }

    public void setQueueNumber(String queueNumber) {
        this.queueNumber = queueNumber;
    }

    public String getTakeoffSpeed() {
        return takeoffSpeed;
    }

    public void setTakeoffSpeed(String takeoffSpeed) {
        this.takeoffSpeed = takeoffSpeed;
    }

    public String getTemprature() {
        return temprature;
    }

    public void setTemprature(String temprature) {
        this.temprature = temprature;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public String getVisi_leveltext() {
        return visi_leveltext;
    }

    public void setVisi_leveltext(String visi_leveltext) {
        this.visi_leveltext = visi_leveltext;
    }
}
