/*
 * Stand-in for the push server the SDK's XMPP client (XmppManager, Smack 4.1) logs into, which
 * cannot be had here: an XMPP server on 127.0.0.1 without TLS that speaks just enough of the
 * protocol for Smack (stream, SASL PLAIN, bind, session, replies to the client's IQs) and sends a
 * `notification` IQ (push:iq:notification) to a logged-in device on request. A device logs in as
 * its push uuid with the uuid as password; any such pair is accepted. Presence is ignored.
 * Run alone (see README), then type `uuid|title|message` on standard input to push one.
 */
package com.norsabex.stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PushStub {

    static final String DOMAIN = "push.example";

    private final ServerSocket server;
    private final Thread acceptor;
    /** Logged-in devices by uuid (the last session wins). */
    private final Map<String, Session> online = new ConcurrentHashMap<String, Session>();
    private final AtomicInteger ids = new AtomicInteger();

    private PushStub(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        acceptor = new Thread(this::accept, "push-stub");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts on 127.0.0.1; the SDK connects to port 6168. */
    public static PushStub start(int port) throws IOException {
        return new PushStub(port);
    }

    public boolean isOnline(String uuid) {
        return online.containsKey(uuid);
    }

    /**
     * Sends a notification IQ to the logged-in device; true once the device answered it with a
     * result (waits up to 10 seconds), false when it is not online or did not answer.
     */
    public boolean notify(String uuid, String title, String message) throws Exception {
        Session session = online.get(uuid);
        if (session == null) {
            return false;
        }
        String id = "push" + ids.incrementAndGet();
        CompletableFuture<Boolean> answer = new CompletableFuture<Boolean>();
        session.pending.put(id, answer);
        session.send("<iq type='set' id='" + id + "' to='" + session.jid + "' from='" + DOMAIN + "'>"
                + "<notification xmlns='push:iq:notification'><id>" + id + "</id><apiKey></apiKey>"
                + "<title>" + escape(title) + "</title><message>" + escape(message) + "</message>"
                + "<uri></uri></notification></iq>");
        try {
            return answer.get(10, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            return false;
        } finally {
            session.pending.remove(id);
        }
    }

    /** Closes the port and every device's connection. */
    public void stop() throws IOException {
        server.close();
        // The port is released only once the blocked accept has returned.
        try {
            acceptor.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (Session session : online.values()) {
            session.socket.close();
        }
    }

    private void accept() {
        try {
            while (true) {
                Session session = new Session(server.accept());
                Thread thread = new Thread(session, "push-stub-session");
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException closed) {
            // stopped
        }
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The value of an attribute in the element's opening tag, or "". */
    static String attribute(String element, String name) {
        Matcher m = Pattern.compile("\\s" + name + "=['\"]([^'\"]*)['\"]").matcher(element.substring(0, element.indexOf('>') + 1));
        return m.find() ? m.group(1) : "";
    }

    /** The text of the first child element with this name, or "". */
    static String text(String element, String name) {
        Matcher m = Pattern.compile("<" + name + "(\\s[^>]*)?>([^<]*)</" + name + ">").matcher(element);
        return m.find() ? m.group(2) : "";
    }

    /** One device connection: reads top-level elements and answers them. */
    private final class Session implements Runnable {
        final Socket socket;
        final Map<String, CompletableFuture<Boolean>> pending = new ConcurrentHashMap<String, CompletableFuture<Boolean>>();
        private final Writer out;
        private final Reader in;
        private String user;
        String jid;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
        }

        synchronized void send(String xml) throws IOException {
            out.write(xml);
            out.flush();
        }

        @Override
        public void run() {
            try {
                for (String element; (element = nextElement()) != null; ) {
                    handle(element);
                }
            } catch (IOException closed) {
                // the device went away
            } finally {
                if (user != null) {
                    online.remove(user, this);
                }
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // already closed
                }
            }
        }

        /** The next tag, with the text before it appended to text; null at the end of input. */
        private String nextTag(StringBuilder text) throws IOException {
            int c;
            while ((c = in.read()) != '<') {
                if (c < 0) {
                    return null;
                }
                text.append((char) c);
            }
            StringBuilder tag = new StringBuilder("<");
            char quote = 0;
            while ((c = in.read()) >= 0) {
                tag.append((char) c);
                if (quote != 0) {
                    quote = c == quote ? 0 : quote;
                } else if (c == '\'' || c == '"') {
                    quote = (char) c;
                } else if (c == '>') {
                    return tag.toString();
                }
            }
            return null;
        }

        /** A stream header, or a whole top-level element; null when the stream ends. */
        private String nextElement() throws IOException {
            StringBuilder element = new StringBuilder();
            int depth = 0;
            while (true) {
                StringBuilder text = new StringBuilder();
                String tag = nextTag(text);
                if (tag == null || tag.startsWith("</stream:stream")) {
                    return null;
                }
                if (tag.startsWith("<?")) {
                    continue;
                }
                if (tag.startsWith("<stream:stream")) {
                    return tag;
                }
                if (depth > 0) {
                    element.append(text);
                }
                element.append(tag);
                depth += tag.startsWith("</") ? -1 : tag.endsWith("/>") ? 0 : 1;
                if (depth == 0) {
                    return element.toString();
                }
            }
        }

        private void handle(String element) throws IOException {
            if (element.startsWith("<stream:stream")) {
                send("<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
                        + " id='s" + ids.incrementAndGet() + "' from='" + DOMAIN + "' version='1.0'><stream:features>"
                        + (user == null
                        ? "<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms>"
                        : "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/><session xmlns='urn:ietf:params:xml:ns:xmpp-session'/>")
                        + "</stream:features>");
            } else if (element.startsWith("<auth")) {
                // PLAIN: [authzid] NUL authcid NUL password
                String[] parts = new String(Base64.getDecoder().decode(text(element, "auth").trim()),
                        StandardCharsets.UTF_8).split("\u0000", -1);
                if (parts.length == 3 && !parts[1].isEmpty() && parts[1].equals(parts[2])) {
                    user = parts[1];
                    send("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
                } else {
                    send("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
                }
            } else if (element.startsWith("<iq")) {
                iq(element);
            }
            // presence and message stanzas are ignored
        }

        private void iq(String element) throws IOException {
            String type = attribute(element, "type");
            String id = attribute(element, "id");
            if (type.equals("result") || type.equals("error")) {
                CompletableFuture<Boolean> answer = pending.get(id);
                if (answer != null) {
                    answer.complete(type.equals("result"));
                }
                return;
            }
            String reply = "<iq type='result' id='" + id + "'" + (jid == null ? "" : " to='" + jid + "'") + ">";
            if (user != null && element.contains("urn:ietf:params:xml:ns:xmpp-bind")) {
                String resource = text(element, "resource");
                jid = user + "@" + DOMAIN + "/" + (resource.isEmpty() ? "s" + ids.incrementAndGet() : resource);
                online.put(user, this);
                System.out.println("push stand-in: " + user + " online as " + jid);
                send(reply + "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>" + jid + "</jid></bind></iq>");
            } else if (element.contains("urn:ietf:params:xml:ns:xmpp-session") || element.contains("urn:xmpp:ping")) {
                send(reply + "</iq>");
            } else if (element.contains("jabber:iq:roster") && type.equals("get")) {
                send(reply + "<query xmlns='jabber:iq:roster'/></iq>");
            } else {
                send("<iq type='error' id='" + id + "'><error type='cancel'>"
                        + "<service-unavailable xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
            }
        }
    }

    /** Runs the stand-in alone: port from the first argument (default 6168); reads uuid|title|message lines. */
    public static void main(String[] args) throws Exception {
        PushStub stub = start(Integer.parseInt(args.length > 0 ? args[0] : "6168"));
        System.out.println("push stand-in on 127.0.0.1:" + stub.server.getLocalPort() + "; type uuid|title|message");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null; ) {
            String[] parts = line.split("\\|", 3);
            if (parts.length == 3) {
                System.out.println(stub.notify(parts[0], parts[1], parts[2]) ? "delivered" : "not delivered");
            }
        }
    }
}
