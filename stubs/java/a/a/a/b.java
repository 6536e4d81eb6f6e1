/*
 * Stand-in for the client of the unnamed HTTP library the SDK was built with (shipped obfuscated
 * as a.a.a.*): a(...) posts the entity to the URL on a worker thread and reports the reply body
 * to the callback.
 */
package a.a.a;

import android.content.Context;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class b {

    public void a(Context context, final String url, final HttpEntity entity, final String contentType,
            final g callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = post(url, entity, contentType);
                } catch (Exception e) {
                    callback.b(String.valueOf(e));
                    return;
                }
                callback.a(body);
            }
        }, "http-post").start();
    }

    static String post(String url, HttpEntity entity, String contentType) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setChunkedStreamingMode(0);
            OutputStream out = connection.getOutputStream();
            entity.writeTo(out);
            out.close();
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new java.io.IOException("HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
