/*
 * Shared string and int constants for the SDK's server protocol: key names for the outgoing
 * request envelope, service codes sent per call, keys read when parsing responses, local result
 * and network-status codes, request-type ids and flow message codes. The class holds only static
 * constants and no logic, so callers compare or insert these values directly. Tools.checkNetStatus
 * is the one shown consumer, and it returns only NET_RETURN_NO_CONNECT, NET_STATUS_WIFI or
 * NET_STATUS_MOBILE.
 */
package com.norsabex.umesdk.helper;

public class ConstNet {
	

	//请求协议
	public static final String REQUEST_PVER = "rpver";//通信包版本
	public static final String REQUEST_RCVER = "rcver";//客户端版本
	public static final String REQUEST_RCHANNEL = "rchannel";//包渠道id
	public static final String REQUEST_RSID = "rsid";//由服务器端营销，用户获得服务端业务数据访问权限
	public static final String REQUEST_RCID = "rcid";//客户端随机产生的请求id,由数字和小写字母组成
	public static final String REQUEST_RNAME = "rname";//服务名
	public static final String REQUEST_RPID = "rpid";//appid
	public static final String REQUEST_RKEY = "rkey";//动态密钥
	public static final String REQUEST_RPARAMS = "rparams";//请求参数
	
	/**
	 * REQUEST_COMMON_NAME and every *_NAME key down to REQUEST_AIRPORTINOUT_NAME hold the same
	 * value "query", so those keys cannot be told apart by value; the check-in *_NAME keys further
	 * down each have their own value.
	 */
	public static final String REQUEST_COMMON_NAME = "query";//公用请求key值
	//机场首页
	public static final String REQUEST_AIRPORTHOME = "200350";
	//安装
	public static final String REQUEST_INSTALL = "300177";
	/**
	 * Service codes are digit strings rather than ints, so matching one against a value taken from
	 * a request or response must use equals, not ==.
	 */
	public static final String REQUEST_SDK_INSTALL = "1010001";
	public static final String REQUEST_BIND_USERID = "1010002";
	public static final String REQUEST_UPLOAD_DEVICETOKEN = "1010003";
	
	public static final String REQUEST_INSTALL_NAME = "query";//安装请求的key值
	//按照出发到达机场请求航班信息
	public static final String REQUEST_searchflybyarea = "301028";
	public static final String REQUEST_searchflybyarea_NAME = "query";//请求的key
	//按机场，航班号 查询
	public static final String REQUEST_searchflybycode = "300027";
	public static final String REQUEST_searchflybycode_NAME = "query";//请求的key
	//关注航班
	public static final String REQUEST_subflightstatus = "100074";
	public static final String REQUEST_subflightstatus_NAME = "query";//请求的key
	//取消航班服务
	public static final String REQUEST_cancelsubfs_NAME = "query";//请求的key
	public static final String REQUEST_cancelsubfs = "200305";
	
	//新版机场live动态
	//国内机场动态
	public static final String REQUEST_AIRPORTINOUT = "300351";
	public static final String REQUEST_AIRPORTINOUT_NAME = "query";//请求的key
	
	//网络返回信息类
	public static final int NET_RETURN_SUCCESS = 1;//返回成功
	public static final int NET_RETURN_NO_CONNECT = 2;//无网络连接
	public static final int NET_RETURN_TIMEOUT = 3;//连接超时
	public static final int NET_RETURN_HTTP = 4;//http错误
	public static final int NET_RETURN_ERROR = 5;//返回错误
	public static final int NET_RETURN_CANCEL = 6;//取消连接
	public static final int NET_RETURN_PARAMETER = 7;//参数错误
	public static final int NET_RELOGIN = 8;//重新登陆
	public static final int NET_STATUS_WIFI = 9;//wifi状态
	public static final int NET_STATUS_MOBILE = 10;//移动网络状态
	public static final int NET_SETTING = 11;//网络设置
	
	/**网络传递的值**/
	//key
	public static final String REQUEST_URL = "request_url";//请求URL
	public static final String REQUEST_PARAMETER = "json_parameter";//请求参数
	public static final String REQUEST_TYPE = "request_type";//请求类型
	public static final String NET_RETURN = "response";//返回值
	public static final String NET_RPVER = "rpver";//发送的通信包版本
	public static final String NET_RCVER = "rcver";//发送的客户端版本
	public static final String REPONSE_PVER = "pver";//服务端通信包版本
	
	//开始对返回参数进行解析
	public static final String REPONSE_PRET = "pret";//调用返回值
	public static final String REPONSE_PRESP = "presp";//结果对象
	public static final String REPONSE_PERROR = "perror";//出错标示
	public static final String REPONSE_PCODE = "pcode";//出错级别
	public static final String REPONSE_PMESSAGE = "pmessage";//错误提示
	public static final String REPONSE_PNAME = "pname";//处理过条请求名
	public static final String REPONSE_PPID = "ppid";//appid
	public static final String REPONSE_PKEY = "pkey";//动态密钥
	public static final String REPONSE_PDATA = "pdata";//结果对象
	//错误处理，err代表异常，bi代表业务代码
	public static final String REPONSE_PERRCODE = "perrcode";//错误编码,-1代表正常
	public static final String REPONSE_PERRMSG = "perrmsg";//错误信息
	public static final int RETURN_CODE_SUCCES_VALUE = 1;//成功返回值
	public static final String NET_RETURN_HTTP_ERROR = "http_error";//HTTP错误
	//返回数据类型
	public static final String NET_RETURN_DATA = "response_data";//返回数据类型关键字
	/**
	 * Same name and value, "requestid", as ConstValue.NET_RETUNR_REQUESTID, so either constant
	 * reaches the same key.
	 */
	public static final String NET_RETUNR_REQUESTID = "requestid";//请求id
	
	//数据返回类型
	public static final int RETURN_TYPE_STRING = 1;//返回数据类型关键字string
	public static final int RETURN_TYPE_BYTE = 2;//返回数据类型关键字byte[]
	
	//json解析返回值KEY
	public static final String JSON_RETURN = "json_return";//json返回数据
	public static final int JSON_SUCCESS = 1;//返回正常
	public static final int JSON_FAILED = -1;//返回异常
	
	public static final String JSON_L_BRACKET = "[";//json的左中括号
	public static final String JSON_R_BRACKET = "]";//json的右中括号

	
	//强制升级所使用的
	public static final String PUPGRADETYPE = "pupgradetype";//强制升级的标示超过400退出
	public static final String PUPGRADEMSG = "pupgrademsg";//升级的参数
	public static final String PUPGRADESUMMARY = "summary";//升级摘要
	public static final String RSCREEN = "rscreen";//屏幕信息
	public static final String PCLIENTID = "pclientid";//clientId
	public static final int REQ_COMMON = 0;//通用的请求类型
	public static final int REQ_INSTALL = 1;//安装
	public static final int REQ_SEARCHFLYBYAREA = 2;//按出发到达机场，航班状态(整点,半点),出发方式
	public static final int REQ_SEARCHFLYBYCODE = 3;//按航班号查询
	public static final int REQ_DELETE_ATTENTION = 77;//删除关注信息
	//机场主页
	public static final int REQ_AIRPORTHOME = 350;
	
	/** 新浪授权过期*/
	public static final int SINA_SHARE_EXPIRED_TOKEN = 15;
	
	/**
	 * Several int types repeat the last digits of their string service code: REQ_CHECK_IN_INFO 156
	 * with "200156", REQ_GetCheckinURL 255 with "200255", REQ_CHECKINFAILED 256 with "200256",
	 * REQ_AIRPORTHOME 350 with "200350" and REQ_GETAVAILFFP 602 with "300602".
	 */
	public static final int REQ_CHECK_IN_INFO = 156;
	public static final int REQ_GetCheckinURL = 255;
	public static final int REQ_CHECKINFAILED = 256;
	//PA剩余时间请求包
	public static final int REQ_GETAVAILFFP =602;
	
	//添加值机人请求包
	public static final int REQ_FAVORITEPEOPLE = 1;
	//请求常乘机人请求包
	public static final int REQ_CHECKINTRAVELS = 2;
	//初始化值机流程
	public static final int REQ_CHECKININIT = 100;
	//行李相关请求
	public static final int REQ_SHOWSEATMAP = 3;
	/**
	 * The check-in types reuse small values. REQ_FAVORITEPEOPLE, REQ_CHECKINTRAVELS and
	 * REQ_SHOWSEATMAP are 1, 2 and 3, the same as REQ_INSTALL, REQ_SEARCHFLYBYAREA and
	 * REQ_SEARCHFLYBYCODE, so a single switch listing both groups would fail to compile on
	 * duplicate case labels.
	 */
	public static final int REQ_ADDPEERS = 4;
	//PA值机请求包
	public static final int REQ_PACHECKIN = 5;
	//用户loginid注册请求包
	public static final int REQ_USERREG = 6;
	/**
	 * FLOW_SUCCESS through FLOW_COMPLETE carry the same values, 1 to 13, as the FLOW_* and
	 * REFRESH_VIEW constants in ConstValue. SINA_SHARE_FAILURE (14) and SINA_SHARE_EXPIRED_TOKEN
	 * (15) continue that run without a gap.
	 */
	public static final int FLOW_SUCCESS = 1;
	public static final int FLOW_FAIL = 2;
	public static final int FLOW_NET_SETTING = 3;
	public static final int FLOW_EXIT = 4;
	public static final int FLOW_GETIMAGE = 5;
	public static final int FLOW_LOGIN = 6;
	public static final int FLOW_REGISTORBIND = 7;
	public static final int FLOW_NETFAIL = 8;//超时用户重新显示页面
	public static final int FLOW_INSTALL = 9;//安装失败
	public static final int FLOW_UPGRADE = 10;//升级
	public static final int FLOW_INSTALL_NO_NET = 11;//安装时没有网络
	public static final int REFRESH_VIEW = 12;//UI界面UI刷新
	public static final int FLOW_COMPLETE = 13;//初始化返回信息的网络刷新
	public static final int SINA_SHARE_FAILURE = 14;//分享失败的标识
	public static final int REQ_GET_MOBILE_VALIDATECODE = 231;//获取短信验证码 
	//获取登机牌请求包
	public static final  String REQUEST_GetCheckinURL_NAME = "getCheckinURL";

	public static final  String REQUEST_GetCheckinURL="200255";
	/**
	 * These four check-in codes count down from "1049999" to "1049996"; a new code should take a
	 * value not already used in this class.
	 */
	public static final String REQUEST_INIT_CHECK_IN = "1049999";
	public static final String REQUEST_CHECK_USER_BIND = "1049998";
	public static final String REQUEST_USER_BIND = "1049997";
	public static final String REQUEST_CANCEL_CKI_URL = "1049996";
	//获取电子登机牌
	public static final String REQUEST_BOARDINGCARD = "1041001";
	public static final int REQ_BOARDING_CARD = 1001;
	
	//获取航班信息key
	public static final  String REQUEST_CHECK_IN_INFO_NAME = "getcheckininfo";
	public static final  String REQUEST_CHECK_IN_INFO = "200156";
	//通知路径失败key
	public static final  String REQUEST_CHECKINFAILED_NAME = "checkinFailed";
	//通知路径失败
	public static final  String REQUEST_CHECKINFAILED="200256";
	//获取乘机人信息点击下一步请求包
	public static final  String REQUEST_CHECKINTRAVELS_NAME = "checkinTravels";
	//获取乘机人信息点击下一步请求包
	public static final  String REQUEST_CHECKINTRAVELS = "300002";
	//获取请求行李格式URLkey
	public static final  String REQUEST_SHOWSEATMAP_NAME = "showseatMap";
	//获取请求行李格式URL
	public static final  String REQUEST_SHOWSEATMAP = "300003";
	//添加免费行李insert请求key
	public static final  String REQUEST_ADDPEERS_NAME = "addPeers";
	//添加免费行李insert请求包
	public static final  String REQUEST_ADDPEERS = "300004";
	//已关注常旅客列表剩余时间请求包
	public static final  String REQUEST_FAVORITEPEOPLE_NAME = "favoritePeople";
	//已关注常旅客列表剩余时间请求包
	public static final  String REQUEST_FAVORITEPEOPLE = "300001";
	//获取PA登机牌请求key值
	public static final  String REQUEST_PACHECKIN_NAME = "paCheckIn";
	//获取PA登机牌请求包
	
	public static final  String REQUEST_PACHECKIN = "300005";
	/**
	 * REQUEST_CHECKINAUTHCODEFORPARULER and REQUEST_GET_AUTHCODE both hold "1040013", so a value
	 * that matches one also matches the other.
	 */
	public static final  String REQUEST_CHECKINAUTHCODEFORPARULER = "1040013";
	//获取PA剩余时间请求包的key
	public static final  String REQUEST_GETAVAILFFP_NAME = "getavailffp";
	//获取PA剩余时间请求包
	public static final  String REQUEST_GETAVAILFFP = "300602";
	//获取常旅客卡有效期
	public static final  String REQUEST_GETFFPCARD_NAME = "getffpcard";
	//获取常旅客卡有效期请求包
	public static final  String REQUEST_GETFFPCARD = "1040014";
	//验证码相关
	public static final  String REQUEST_GET_AUTHCODE = "1040013";
	
	//请求验证码的key值
	public static final  String REQUEST_GETCODE_NAME = "getvalidatecode";
	//请求验证码的请求包
	public static final  String REQUEST_GETCODE = "200230";
	
}
