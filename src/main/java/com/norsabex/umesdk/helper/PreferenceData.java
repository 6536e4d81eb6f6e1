/*
 * Static wrapper around one private SharedPreferences file that holds SDK values such as the
 * attention list, session data and the device id. The file is opened by init, or lazily by
 * checkMQC from Global.context on first use. Getters return the caller's default when no file
 * could be opened. The put and clear methods use commit, so each change is written synchronously.
 */
package com.norsabex.umesdk.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferenceData {

	private static final String MQC_Private = "com.norsabex.sdk";
	/**
	 * Null until init receives a non-null context, and stays null if both init and Global.context
	 * supplied null.
	 */
	private static  SharedPreferences MQC_Shared_Prefs = null;
	
	//手机唯一标示
	public final static String _UUID = "_uuid";

	public final static String SESSIONID = "sessionid";
	
	public final static String CLIENT_UUID = "client_uuid";//用户登录id
	
	/**关注列表*/
	public final static String ATTENTION_LIST = "attion_liSst";
	
	/**交易号**/
	public final static String SESSIONKEY = "sessionkey";
	
	//值机时的用户手机号
	public static final String Cki_User_Phone = "cki_phoneNum";
	
	
	private PreferenceData(){
		
	}
	
	@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles" })
	public static void init(Context context){
		if(context == null){
			return;
		}
		MQC_Shared_Prefs = context.getSharedPreferences(MQC_Private, Context.MODE_PRIVATE);
	}
	
	/**
	 * Runs on every access while the file is still unopened, so a Global.context that is set late
	 * still takes effect.
	 */
	private static void checkMQC(){
		if(MQC_Shared_Prefs == null){
			init(Global.context);
		}
	}
	
    /**
     * Unlike the getters, the put methods call edit() without checking whether the file was
     * opened, so init or Global.context must have supplied a context first.
     */
    public static void putMQCString(String key, String value){
    	checkMQC();
        Editor shared_edit = MQC_Shared_Prefs.edit();
        if(shared_edit == null){
        	return;
        }
         
       shared_edit.putString(key, value);
       shared_edit.commit();
    }
    
    public static String getMQCString(String key, String defValue) {
    	checkMQC();
    	if(MQC_Shared_Prefs == null){
    		return defValue;
    	}
        return MQC_Shared_Prefs.getString(key, defValue);
    }

    /**
     * A stored empty string counts as absent, and so does a missing key when defValue is null or
     * empty.
     */
    public static boolean existMQString(String key, String defValue) {
    	checkMQC();
    	if(MQC_Shared_Prefs == null){
    		return false ;
    	}
    	String temp =  MQC_Shared_Prefs.getString(key, defValue);
    	if(temp == null || temp.length() == 0){
    		return false;
    	}
    	return true;
    }

    public static void putMQLong(String key, long value) {
    	checkMQC();
        Editor shared_edit = MQC_Shared_Prefs.edit();
        if(shared_edit == null){
        	return;
        }
        shared_edit.putLong(key, value);
        shared_edit.commit();
    }

    public static long getMQLong(String key, long defValue) {
    	checkMQC();
    	if(MQC_Shared_Prefs == null){
    		return defValue;
    	}
        return MQC_Shared_Prefs.getLong(key, defValue);
    }

    /**
     * Presence is inferred by comparing with defValue: a stored 0 checked with defValue 0 reports
     * false, so choose a default that is never a real value.
     */
    public static boolean existMQLong(String key, long defValue) {
    	checkMQC();
    	if(MQC_Shared_Prefs == null){
    		return false;
    	}
    	long value = MQC_Shared_Prefs.getLong(key, defValue);
    	if(value == defValue){
    		return false;
    	}
        return true;
    }

    /**
     * Removes every key in the file, including the uuid, session and attention entries.
     */
    public static void clearMQCData(){
    	checkMQC();
    	if(MQC_Shared_Prefs == null){
    		return;
    	}
        Editor shared_edit = MQC_Shared_Prefs.edit();
        if(shared_edit == null){
        	return;
        }
       shared_edit.clear();
       shared_edit.commit();
    }
    
    public static void putMQCBoolean(String key, boolean value){
    	checkMQC();
        Editor shared_edit = MQC_Shared_Prefs.edit();
        if(shared_edit == null){
        	return;
        }
       shared_edit.putBoolean(key, value);
       shared_edit.commit();
    }

    public static boolean getMQCBoolean(String key, boolean defValue) {
    	checkMQC();
    	if(MQC_Shared_Prefs == null){
    		return defValue;
    	}
    	boolean temp = MQC_Shared_Prefs.getBoolean(key, defValue);
        return temp;
    }

}
