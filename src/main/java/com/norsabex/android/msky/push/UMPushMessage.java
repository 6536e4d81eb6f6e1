/*
 * Plain title and content holder. XmppManager fills it from a notification IQ, putting the IQ's
 * message into content, then serializes it.
 */
package com.norsabex.android.msky.push;

/**
 * 推送消息，以JSON形式放在广播的EXTRA中.
 */
public class UMPushMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
