/*
 * Runs one request built by NetRequest. It encrypts the JSON body with AES, sends it with an
 * encrypt=1 query flag through the shared client, and turns the reply into one Message on the
 * request's Handler. processResult is the single exit for success, HTTP errors, exceptions and
 * null replies. It marks the task finished and checks the cancelled flag. Except for the first
 * cancel check, it posts under NetRequest.lock so that the last cancel check and the send happen
 * together.
 */
package com.norsabex.umesdk.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.norsabex.umesdk.helper.AesDecryptor;
import com.norsabex.umesdk.helper.Base64Codec;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.KeyPadder;
import com.norsabex.umesdk.helper.NorsabexSdk;

import java.io.ByteArrayInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.entity.InputStreamEntity;

final class NetTask {

    private Bundle params = null;
    private Context context = null;
    private boolean finished = false;
    final NetRequest netRequest;


    public NetTask(NetRequest netRequest, Bundle parameter) {
        this.netRequest = netRequest;
        params = parameter;
        context = null;
        finished = false;
    }

    /**
     * 处理网络请求事件
     */
    public void execute() {

        // A null bundle, URL or body ends the call with no message at all, so the caller's Handler
        // never hears back.
        if (params == null) {
            Log.e("ConcreteNet.NetRunable", "the parameter is null");
            return;
        }
        if (netRequest.debugLog) {
            Log.d("ConcreteNet", "__" + params.toString());
        }

        String url = params.getString("request_url");
        int requestid = params.getInt("requestid");

        try {
            String data = params.getString("json_parameter");

            if ((data == null) || (url == null)) {
                return;
            }

            String jsonPar = params.getString("json_parameter");


            // 加密
            String key = AesDecryptor.decryptSecret();
            // The key string comes from AesDecryptor.decryptSecret and KeyPadder turns it into key
            // bytes. These must be a valid AES key length, or init throws into the catch below.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] keyBytes = KeyPadder.toKeyBytes(key);
            String encryptResult = null;
            if (keyBytes == null) {
                encryptResult = null;
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
                // The ciphertext is Base64 text, which is then sent as its UTF-8 bytes.
                encryptResult = Base64Codec.encodeToString(cipher.doFinal(jsonPar
                        .getBytes("UTF-8")));
            }

            byte[] b = encryptResult.getBytes("UTF-8");
            ByteArrayInputStream bais = new ByteArrayInputStream(b);
            // Length -1 marks the stream length as unknown, and chunked transfer is switched on to
            // match.
            InputStreamEntity reqEntity = new InputStreamEntity(bais, -1);
            reqEntity.setChunked(true);

            // The callback receives this flagged URL, so request_url in the results includes
            // '?encrypt=1'.
            String uu = url + "?encrypt=1";
            if (NorsabexSdk.debug)
                Log.e("devuser", uu);
            // Global.context must already be set. Otherwise this throws and the catch reports
            // NET_RETURN_ERROR.
            context = Global.context.getApplicationContext();
            NetRequest.client.a(context, uu, reqEntity,
                    "binary/octet-stream", new NetCallback(this, uu, requestid));
        } catch (Exception e) {
            Log.e("ConcreteNet.error", e.toString());
            // With an empty body rather than null, processResult takes the non-success branch and
            // posts NET_RETURN_ERROR with empty response_data and request_url.
            processResult(ConstNet.NET_RETURN_ERROR, "", "", requestid);
        }
    }

    protected void processResult(int requestCode, String jsonReturn, String url, int requestId) {

        if (NorsabexSdk.debug)
            Log.d("ConcreteNet.processNetResult:", "__" + jsonReturn);

        if (NorsabexSdk.debug)
            Log.d("ConcreteNet.processNetResult:", "__" + jsonReturn);

        finished = true;
        Message msg = netRequest.handler.obtainMessage();
        // This first cancel check posts without taking the lock and without requestid in the data.
        if (netRequest.cancelled) {
            msg.what = ConstNet.NET_RETURN_CANCEL;
            netRequest.handler.sendMessage(msg);
            return;
        }

        if (jsonReturn != null) {

            // Non-success codes forward the raw text as response_data, together with the id, URL
            // and request_type, and keep the code as what.
            if (requestCode != ConstNet.NET_RETURN_SUCCESS) {
                msg.what = requestCode;
                Bundle b = new Bundle();
                b.putString("response_data", jsonReturn);
                b.putInt("requestid", requestId);
                b.putString("request_url", url);
                b.putInt("request_type", params.getInt("request_type"));
                msg.setData(b);
                try {
                    // The lock is taken before the cancel flag is checked again. If acquire is
                    // interrupted, the message is dropped.
                    NetRequest.lock.acquire();
                    if (netRequest.cancelled)
                        msg.what = ConstNet.NET_RETURN_CANCEL;
                    netRequest.handler.sendMessage(msg);
                } catch (Exception excp) {
                    return;
                } finally {
                    NetRequest.lock.release();
                }
                return;
            } else {
                // 从jsonReturn解析得到Bundle
                if (params.getInt("request_type") == ConstNet.RETURN_TYPE_STRING) {
                    Bundle jsonReturnBundle = netRequest.parseResponse(jsonReturn);
                    jsonReturnBundle.putString("request_url", url);
                    jsonReturnBundle.putInt("requestid", requestId);
                    if (netRequest.debugLog) {
                        Log.d("ConcreteNet.processNetResult:", "jsonReturn__"
                                + jsonReturnBundle.toString());
                    }
                    msg.what = ConstNet.NET_RETURN_SUCCESS;
                    msg.setData(jsonReturnBundle);
                    try {
                        NetRequest.lock.acquire();
                        if (netRequest.cancelled)
                            msg.what = ConstNet.NET_RETURN_CANCEL;
                        netRequest.handler.sendMessage(msg);
                    } catch (Exception excp) {
                        return;
                    } finally {
                        NetRequest.lock.release();
                    }
                    return;
                } else {
                    Bundle b = new Bundle();
                    b.putString("response_data", jsonReturn);
                    b.putInt("requestid", requestId);
                    b.putString("request_url", url);
                    b.putInt("request_type", params.getInt("request_type"));

                    msg.what = ConstNet.NET_RETURN_SUCCESS;
                    msg.setData(b);
                    try {
                        NetRequest.lock.acquire();
                        if (netRequest.cancelled)
                            msg.what = ConstNet.NET_RETURN_CANCEL;
                        netRequest.handler.sendMessage(msg);
                    } catch (Exception excp) {
                        return;
                    } finally {
                        NetRequest.lock.release();
                    }
                    return;
                }
            }
        }
        // Only a null reply reaches this point. The id comes from lastRequestId, which may belong
        // to a newer request on the same NetRequest.
        Log.d("ConcreteNet.nethandler", "return data is null");

        msg.what = ConstNet.NET_RETURN_ERROR;
        Bundle b = new Bundle();
        b.putInt("requestid", netRequest.lastRequestId);
        msg.setData(b);
        try {
            NetRequest.lock.acquire();
            if (netRequest.cancelled)
                msg.what = ConstNet.NET_RETURN_CANCEL;
            netRequest.handler.sendMessage(msg);
        } catch (Exception excp) {
            return;
        } finally {
            NetRequest.lock.release();
        }
    }
}
