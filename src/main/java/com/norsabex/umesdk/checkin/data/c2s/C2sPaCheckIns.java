/*
 * Batch check-in request: one sessionId shared by an array of per-passenger C2sPaCheckInMessage
 * entries.
 */
package com.norsabex.umesdk.checkin.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

/**
 * 需要结合C2sPaCheckInMessage<br>
 */
public class C2sPaCheckIns implements C2sParamInf {
    private static final long serialVersionUID = 7076308447845517694L;

    private C2sPaCheckInMessage[] paCheckInMessages;
    private String sessionId;

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show up in this
     * request.
     */
    public C2sPaCheckInMessage[] getPaCheckInMessages() {
        return paCheckInMessages;
    }

    public void setPaCheckInMessages(C2sPaCheckInMessage[] paCheckInMessages) {
        this.paCheckInMessages = paCheckInMessages;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
