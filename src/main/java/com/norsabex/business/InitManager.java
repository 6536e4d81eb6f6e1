package com.norsabex.business;

import android.content.Context;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.norsabex.android.msky.push.PushPreferences;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.PreferenceData;
import com.norsabex.umesdk.helper.NorsabexSdk;

import org.jivesoftware.smack.SmackConfiguration;

public class InitManager {
	private Context context;
	public InitManager(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Sdk install and connect to the xmpp server
	 * @param _id application setting
	 * @param _key application setting
	 * @param env 'true' test,'false' production
	 */
	 public  void install(String _id,String _key,boolean env){//regist _id and _key
		 // Global.context is set first because InstallHelper falls back to it when given no
		 // context.
		 Global.context=context;
		 Global.set_id(_id);
		 Global.set_key(_key);
		 NorsabexSdk.debug=env;
		 NorsabexSdk.setTestUrl(env);
		 // One flag switches test endpoints, Smack debug output and LogUtils logging together.
		 //Log print switch, true to open
		 SmackConfiguration.DEBUG=env;
		 LogUtils.getLogConfig().configAllowLog(env).configTagPrefix("XMPP_LOG");
		 String clientuuid = PreferenceData.getMQCString("client_uuid", null);
		// A stored client_uuid means install already succeeded, so push starts directly. Otherwise
		// the install request runs first and starts push from its reply.
		if (!TextUtils.isEmpty(clientuuid)) {
			PushPreferences.setUuid(context, clientuuid);
			PushPreferences.start(context, PreferenceData.getMQCString("push_ip",""),"");
		} else {
			(new InstallHelper(context)).request_install();
		}
	}
}
