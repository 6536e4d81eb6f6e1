/*
 * An XMPP IQ packet filled in by NotificationIQProvider from a notification element's child tags.
 */
package com.norsabex.android.msky.push;

import org.jivesoftware.smack.packet.IQ;

/**
 * Five fields are filled through setters, but only title and message can be read back through
 * getters.
 */
public final class NotificationIQ extends IQ {
    private String id;
    private String apiKey;
    private String title;
    private String message;
    private String uri;

    /**
     * The element name comes from the parser's current tag when the provider creates the packet.
     */
    protected NotificationIQ(String childElementName) {
        super(childElementName);
    }

    protected final IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder builder) {
        return null;
    }

    public final String getTitle() {
        return title;
    }

    public final String getMessage() {
        return message;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setUri(String uri) {
        this.uri = uri;
    }
}
