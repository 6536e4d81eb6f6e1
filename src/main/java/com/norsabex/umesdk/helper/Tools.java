/*
 * Static helpers for the SDK: date formatting, a locally stored list of followed flights, key
 * building from the app id and key in Global, Y/N conversion, network-type checks, screen metrics
 * and dp/px conversion, id validation and resource lookup by name. The attention list is stored in
 * PreferenceData under ATTENTION_LIST as Gson JSON objects joined by "&&". getAttentionList parses
 * that string, while add2AttentionList and removeAttention rewrite the whole string.
 */
package com.norsabex.umesdk.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norsabex.umesdk.flightstatus.data.s2c.AttentionData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

public class Tools {


    public static String getSysDateYyyymmddssGMT(){
		try{
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar c = Calendar.getInstance();
			String tmp =  sDateFormat.format(c.getTime());
			// getRawOffset is in milliseconds and ignores daylight saving, and integer division
			// keeps whole hours: UTC+8 gives 28800000 / 3600000 = 8, so the result ends in " 8",
			// while UTC+5:30 (19800000) truncates to 5.
			int offset = TimeZone.getDefault().getRawOffset();
			offset = offset/1000/60/60;
			return tmp+" "+offset;
		}catch (Exception e) {
			return "";
		}
	}
    
    /**
     * 获取关注的数据
     * @return
     */
    public static List<AttentionData> getAttentionList(){
    	List<AttentionData> list= null;
		try{
			// Returns null, not an empty list, when nothing is stored. Because list is assigned
			// before the loop, a JSON error partway through returns the entries parsed so far.
			String attentionStr = PreferenceData.getMQCString(PreferenceData.ATTENTION_LIST, "");
			if(!TextUtils.isEmpty(attentionStr)){
				String[] datas = attentionStr.split("&&");
				if(datas != null && datas.length > 0){
					list = new ArrayList<AttentionData>();
					Gson gson = new GsonBuilder().create();
					for (int i = 0; i < datas.length; i++) {
						list.add(gson.fromJson(datas[i], AttentionData.class));
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
    	return list;
    }
    
    /**
     * 获取关注的数据
     * @return
     */
    public static AttentionData[] getAttentions(){
    	AttentionData[] array = null;
		try{
			List<AttentionData> list = getAttentionList();
			// When getAttentionList returns null, list.size() throws and the empty catch leaves
			// the result null, so callers must handle a null array.
			array =list.toArray(new AttentionData[list.size()]);
		}catch (Exception e) {
		}
    	return array;
    }
    
	/**
	 * 将关注数据添加进关注列表中<br/>
	 * 
	 * 存入方式，将关注数据的对象转为gson的字符串，存入存在文件中，各关注直接使用&&进行分割
	 * @param attentionData 关注的数据
	 */
	public static void add2AttentionList(AttentionData attentionData){
		String attentionStr = PreferenceData.getMQCString(PreferenceData.ATTENTION_LIST, "");
		Gson gson = new GsonBuilder().create();
		String attenStr = gson.toJson(attentionData);
		// Appends without checking for duplicates. Only the first entry is written without a
		// leading separator, so "" becomes "{...}" and then "{...}&&{...}".
		if(TextUtils.isEmpty(attentionStr)){
			attentionStr+=attenStr;
		}else{
			attentionStr+="&&"+attenStr;
		}
		PreferenceData.putMQCString(PreferenceData.ATTENTION_LIST, attentionStr);
	}
	
	/**
     * 删除关注航班信息
     * @param subId 关注航班号
     */
	public static boolean removeAttention(long subId){
		boolean isHave = false;
		List<AttentionData> list = getAttentionList();
		if(list != null && list.size() > 0){
			Gson gson = new GsonBuilder().create();
			String attentionStr = "";
			int size = list.size();
			for (int i = 0; i < size; i++) {
				// Drops every entry with the matching subId, not only the first; the remaining
				// entries are re-serialized in their original order.
				if(list.get(i).getSubId() == subId){//删除
					isHave = true;
					continue;
				}else{
					String attenStr = gson.toJson(list.get(i));
					if(TextUtils.isEmpty(attentionStr)){
						attentionStr+=attenStr;
					}else{
						attentionStr+="&&"+attenStr;
					}
				}
			}
			// If every entry was removed, this stores an empty string, which getAttentionList
			// later reads back as null.
			PreferenceData.putMQCString(PreferenceData.ATTENTION_LIST, attentionStr);
		}
		return isHave;
	}
	
	/**
	 * 获取key值<br/>
	 * 通过appId和appKey生成Key
	 * @param context 上下文对象
	 * @return
	 */
	public static String getKey(Context context){
		// The caller's context is used only for this Toast; the key itself is built from
		// Global.context.
		if(TextUtils.isEmpty(Global.get_id()) || TextUtils.isEmpty(Global.get_key())){
			Toast.makeText(context, "EEROR:APP_KEY or APP_ID is null", Toast.LENGTH_SHORT).show();
			return "";
		}
		DataProvider dp = new DataProvider();
		String key = "";
		List<String> argsList = new ArrayList<String>();
		try {
			argsList.add(Global.get_id());
			argsList.add(Global.get_key());
			String[] args = new String[argsList.size()];
			argsList.toArray(args);
			
			key = dp.getMessage(Global.context, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}
	
	/**
	 * 通过传入的参数生成Key，前缀为随机UUID<br/>
	 * @param context
	 * @return
	 */
	public static String getKey(Context context,String[] args){
		DataProvider dp = new DataProvider();
		String keySign = "";
		if(args != null && args.length > 0){
			keySign = dp.getMessage2(context, args);
		}
		UUID uuid = UUID.randomUUID();
		// UUID.toString() is 36 characters long, so substring(0, 31) keeps the first 31 as a
		// random prefix and keySign is appended to it. With null or empty args, keySign stays ""
		// and the key is just those 31 characters.
		String key = uuid.toString().substring(0, 31)+keySign;
		return key ;
	}
	
	
	/**
	 * json自动的Boolean值Y换成true<br/>
	 * 注：若对象不是Y，则N其他值都当作false返回<br/>
	 * @param str
	 * @return
	 */
	public static boolean transJsonBoolean(String str){
		boolean mBoolean = false;
		if(str != null && str.length() > 0){
			// Case-insensitive: "y" and "Y" give true, while "N", null, "" and every other value
			// give false.
			if("Y".equals(str.toUpperCase())){
				mBoolean = true;
			}
		}
		return mBoolean;
	}
	
	
	/**
	 * boolean转以Y为标准的String
	 * @param b
	 * @return
	 */
	public static String transBoolean2Json(boolean b){
		String mJson = "N";
		if(b){
			mJson = "Y";
		}
		return mJson;
	}
	
	/**
	 * 获取network当前状态
	 * @return
	 */
	public static int checkNetStatus() {
		// NET_RETURN_NO_CONNECT is the default, so a missing active network, a network type other
		// than Wi-Fi or mobile, or an exception all report no connection.
		int status = ConstNet.NET_RETURN_NO_CONNECT;
		ConnectivityManager connectivitymanager = (ConnectivityManager) Global.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivitymanager == null) {
			return status;
		}
		try {
			if (connectivitymanager.getActiveNetworkInfo() != null) {
				int networkType = connectivitymanager.getActiveNetworkInfo().getType();
				if (networkType == ConnectivityManager.TYPE_WIFI) {
					status = ConstNet.NET_STATUS_WIFI;
				} else if (networkType == ConnectivityManager.TYPE_MOBILE) {
					status = ConstNet.NET_STATUS_MOBILE;
				}
			}
			return status;
		} catch (Exception e) {
		}
		return ConstNet.NET_RETURN_NO_CONNECT;
	}
	
	/**
	 * 获取设备屏幕的宽度
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 获取设备屏幕的高度
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;

	}
	
	/**
	 * 获取设备的density
	 * @param context
	 * @return
	 */
	public static float getScreenDensity(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.density;

	}	
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: 11 dp at
		// density 1.5 is 16.5 + 0.5 = 17 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * 是否为空
	 * @param str
	 * @return
	 */
	public static boolean isEmptyString(String str){
		if(str == null || str.length() == 0){
			return true;
		}
		return false;
	}
	
    /**
     * 判断证件号是否有效
     * 
     * @param id 身份证号码
     * @return true表示有效 false表示无效
     */
    public static boolean isCertId(String id) {
        // 调用正则表达式，对证件号码的合法、有效进行验证
        if (Pattern.compile("^[0-9*]{17}[Xx0-9]$").matcher(id).matches()) {
            return true;
        }
        // An id passes with either the 18-character form (17 digits or '*', then a digit, X or x)
        // or exactly 15 digits. A null id makes matcher throw a NullPointerException.
        if (Pattern.compile("^\\d{15}$").matcher(id).matches()) {
            return true;
        } 
        return false;
    }
    
	/**
	 * 将给定的时间格式化为yyyy-MM-dd日期
	 * @param date 毫秒时间
	 * @return 日期字符串
	 */
	public static String getSysDateYyyymmdd(long date){
		return DateFormat.format("yyyy-MM-dd", date).toString();
	}
	
	
	/**
	 * 通过名字获取Id
	 * @param name  name
	 * @return Id
	 */
	public static int getResourseIdByName(Context context,String name) {
		// Resources.getIdentifier returns 0 when the package has no resource with that name and
		// type.
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
	
	/**
	 * 通过名字获取Layout
	 * @param name name
	 * @return Layout
	 */
	public static int getLayoutByName(Context context,String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
	

	/**
	 * 以短时Toast显示信息
	 * @param context
	 * @param strMsg
	 */
	public static void showToast(Context context,String strMsg){
		Toast.makeText(context,strMsg,Toast.LENGTH_SHORT).show();
	}
}
