/*
 * Smack IQ provider that turns a notification element into a NotificationIQ.
 */
package com.norsabex.android.msky.push;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public final class NotificationIQProvider extends IQProvider {
    /**
     * It pulls events until the end tag named notification. Text inside each child tag named id,
     * apiKey, title, message or uri goes to the matching setter.
     */
    public final Element parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
        NotificationIQ notificationIQ = new NotificationIQ(parser.getName());
        boolean done = false;

        // Unknown child tags are skipped. A repeated tag overwrites the value read earlier, so for
        // two title tags the second one is kept.
        while (!done) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                if ("id".equals(parser.getName())) {
                    // nextText reads the element's text and moves the parser to that element's end
                    // tag, so the next loop step starts after it.
                    notificationIQ.setId(parser.nextText());
                }
                if ("apiKey".equals(parser.getName())) {
                    notificationIQ.setApiKey(parser.nextText());
                }
                if ("title".equals(parser.getName())) {
                    notificationIQ.setTitle(parser.nextText());
                }
                if ("message".equals(parser.getName())) {
                    notificationIQ.setMessage(parser.nextText());
                }
                if ("uri".equals(parser.getName())) {
                    notificationIQ.setUri(parser.nextText());
                }
            } else if (eventType == XmlPullParser.END_TAG && "notification".equals(parser.getName())) {
                done = true;
            }
        }

        return notificationIQ;
    }
}
