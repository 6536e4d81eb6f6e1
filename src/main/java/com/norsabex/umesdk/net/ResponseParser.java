/*
 * Turns a server JSON reply into a Bundle of envelope fields plus a nested response_data bundle.
 * An envelope with a non-null pret always has pver copied. The success code then reads pkey, ppid
 * and presp, and other codes read the perror code and message. json_return records JSON_SUCCESS or
 * JSON_FAILED, but a null or empty input returns an empty bundle with no json_return at all.
 */
package com.norsabex.umesdk.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.norsabex.umesdk.data.S2cParamInf;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.NorsabexSdk;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {
    public static final Gson gson = new GsonBuilder().create();

    public static Bundle parse(String jsonResoult, String responseClass) {
        Bundle jsonResult = new Bundle();

        if ((jsonResoult == null) || (jsonResoult.length() <= 0)) {
            return jsonResult;
        }

        try {
            JSONObject Jobj = new JSONObject(jsonResoult);

            // A missing or null pret gives JSON_FAILED. A present pret with pver, pkey or ppid
            // missing throws and also ends as JSON_FAILED, but fields put before the throw stay in
            // the bundle.
            if (!Jobj.isNull("pret")) {
                jsonResult.putString("pver", Jobj.getString("pver"));
                jsonResult.putInt("pret", Jobj.getInt("pret"));

                if (ConstNet.RETURN_CODE_SUCCES_VALUE == jsonResult.getInt("pret")) {
                    jsonResult.putString("pkey", Jobj.getString("pkey"));
                    jsonResult.putInt("ppid", Jobj.getInt("ppid"));
                    // response_data can be null when presp is empty or its data does not map to
                    // the response class.
                    jsonResult.putBundle("response_data",
                            parseData(Jobj.getJSONObject("presp"), responseClass));
                } else {
                    if (!Jobj.isNull("perror")) {
                        JSONObject perrorObj = Jobj.getJSONObject("perror");
                        jsonResult.putInt("perror", perrorObj.getInt("pcode"));
                        jsonResult.putString("pmessage", perrorObj.getString("pmessage"));
                    }
                }

                jsonResult.putInt("json_return", ConstNet.JSON_SUCCESS);
            } else {
                jsonResult.putInt("json_return", ConstNet.JSON_FAILED);
            }
        } catch (Exception e) {
            if (NorsabexSdk.debug)
                e.printStackTrace();
            jsonResult.putInt("json_return", ConstNet.JSON_FAILED);
        }

        return jsonResult;
    }

    private static Bundle parseData(JSONObject presp, String responseClass) {
        // perrcode is required. Without it the JSONException is caught and an empty bundle comes
        // back, not null.
        if (presp == null || presp.length() <= 0)
            return null;

        Bundle bundle = new Bundle();

        try {
            bundle.putInt("perrcode", presp.getInt("perrcode"));

            if (!presp.isNull("perrmsg"))
                bundle.putString("pmessage", presp.getString("perrmsg"));

            // data is filled only when perrcode is 0 and pdata is present. It holds the JSON text
            // when no class name is given, and otherwise a Gson-built instance of that class cast
            // to S2cParamInf.
            if (presp.getInt("perrcode") == 0 && !presp.isNull("pdata")) {

                JSONObject dataJObj = presp.getJSONObject("pdata");
                // A class that is not an S2cParamInf throws ClassCastException. That is not caught
                // here, so the whole parse ends as JSON_FAILED.
                if (TextUtils.isEmpty(responseClass))
                    bundle.putSerializable("data", dataJObj.toString());
                else
                    bundle.putSerializable("data", (S2cParamInf) gson.fromJson(dataJObj.toString(),
                            Class.forName(responseClass)));
            }
        } catch (JSONException e) {
            if (NorsabexSdk.debug)
                e.printStackTrace();
        } catch (JsonSyntaxException e) {
            // Unlike the JSONException case, a Gson syntax error or an unknown class name discards
            // the partial bundle and returns null.
            if (NorsabexSdk.debug)
                e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            if (NorsabexSdk.debug)
                e.printStackTrace();
            return null;
        }
        return bundle;
    }
}
