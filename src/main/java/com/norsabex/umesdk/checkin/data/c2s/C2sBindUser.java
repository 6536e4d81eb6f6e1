/*
 * Request parameters for member binding, carrying a user identifier and user token through plain
 * accessors with no validation.
 */
package com.norsabex.umesdk.checkin.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

/**
 * 会员绑定<br>
 */
public class C2sBindUser implements C2sParamInf {
    private static final long serialVersionUID = -6712457666827686346L;
    private String userIdentifier;
    private String userToken;

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
