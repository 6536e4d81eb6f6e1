/*
 * Holds where and how a request's result is delivered. Business compares respId with the returned
 * requestid and echoes it in each reply, falls back to errorStr when the server sends no pmessage,
 * posts replies to the handler and gives s2cClassName to NetRequest.
 */
package com.norsabex.umesdk.business;

import android.os.Handler;

/** 网络请求返回类 */
public class Resp {
    private int respId;
    private String errorStr;
    private Handler handler;
    private String s2cClassName;

    /**
     * @param respId
     *            请求id
     * @param className
     *            返回数据的类名称，注意包名
     */
    public Resp(int respId, String errorStr, String className, Handler handler) {
        this.respId = respId;
        this.errorStr = errorStr;
        this.handler = handler;
        // A null class name is stored as an empty string, the same as setS2cClassName does.
        if (className == null)
            this.s2cClassName = "";
        else
            this.s2cClassName = className;

    }

    public Handler getHandler() {
        // With a null handler, replies are dropped, though Business still clears its pending
        // state.
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public String getS2cClassName() {
        return s2cClassName;
    }

    public void setS2cClassName(String className) {
        if (className == null)
            this.s2cClassName = "";
        else
            this.s2cClassName = className;
    }

    public int getRespId() {
        return respId;
    }

    public void setRespId(int respId) {
        this.respId = respId;
    }

    public String getErrorStr() {
        return errorStr;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

}
