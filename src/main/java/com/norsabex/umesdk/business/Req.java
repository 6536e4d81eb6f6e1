/*
 * Describes one network request for Business: a request name, id, URL type, optional key and a
 * Bundle of parameters. Business passes the name, id, URL type and key to NetRequest's constructor
 * and the Bundle to its request call.
 */
package com.norsabex.umesdk.business;

import android.os.Bundle;

import com.norsabex.umesdk.data.C2sParamInf;

/** 网络请求接口类 */

public class Req {
    private String requestName;/* 命令，如“query” */
    private String requestId;
    private int urlType;
    private Bundle data;
    private String key;

    /**
     * 初始化必要的参数，包括请求名，请求id和数据对象
     *
     * @param requestName
     *            请求名
     * @param requestId
     *            请求id
     * @param c2s
     *            数据对象
     * @param urlType
     *            url类型
     * @param key
     *            密钥
     */
    public Req(String requestName, String requestId, C2sParamInf c2s, int urlType, String key) {
        this.requestName = requestName;
        this.requestId = requestId;
        this.urlType = urlType;
        this.setKey(key);
        // Parameters go under "rparams"; a null c2s leaves an empty bundle rather than a null one.
        Bundle b = new Bundle();
        if (c2s != null)
            b.putSerializable("rparams", c2s);
        this.data = b;
    }

    public Req(String requestName, String requestId, Bundle data, int urlType) {
        // The key stays null here, and the data bundle is used as given, even if it is null.
        this.requestName = requestName;
        this.requestId = requestId;
        this.urlType = urlType;
        this.data = data;
    }

    /**
     * 不用实体类传递参数，改用Bundle。
     * @param requestName  请求名
     * @param requestId  请求id
     * @param urlType url类型
     */
    public Req(String requestName, String requestId, int urlType) {
        this.requestName = requestName;
        this.requestId = requestId;
        this.urlType = urlType;
        // Starts empty so callers can put parameters straight into getData().
        this.data = new Bundle();
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getRequestName() {
        return requestName;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Bundle getData() {
        // Returns the held bundle itself, so changes made through it show up in the request.
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    public void setData(C2sParamInf data) {
        // Replaces the whole bundle, dropping any other entries, with one that holds only rparams.
        Bundle b = new Bundle();
        b.putSerializable("rparams", data);
        this.data = b;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
