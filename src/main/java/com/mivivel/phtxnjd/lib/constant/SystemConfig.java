/*
 * Mutable static settings: a server base address plus page and upload addresses derived from it.
 * Each derived address is concatenated once when the class is initialised, so changing
 * BASE_SERVICE_URL later does not update them. The base must end with "/", because the paths are
 * appended without one.
 */
package com.mivivel.phtxnjd.lib.constant;

/**
 * 系统配置
 */
public class SystemConfig {
	/** 服务器地址（系统属性phtxnjd.server可改） */
	public static String BASE_SERVICE_URL = System.getProperty("phtxnjd.server",
			"http://127.0.0.1:8080/");

	/** 读取SD卡中保存的响应，不走网络 */
	public static boolean READ_SDCARD = false;
	/** 保存响应到SD卡 */
	public static boolean LOGSAVE_SDCARD = false;

	/**
	 * Empty until assigned; nothing in this class sets it.
	 */
	public static String APP_VERSION = "";
	/** 金梧桐客户端下载地址（版本检查返回新地址时更新） */
	public static String JWT_DOWN_URL = BASE_SERVICE_URL + "jwt.apk";

	/** 公告详情，后接公告ID */
	public static String URL_Notice = BASE_SERVICE_URL + "page/notice.html?noticeId=";
	/** 会员分布 */
	public static String SERVICE_DITU_URL = BASE_SERVICE_URL + "page/ditu.html";
	/** 平台简介 */
	public static String SERVICE_ABOUT_US = BASE_SERVICE_URL + "page/aboutus.html";
	/** 捐款证书，后接PROJREC_ID */
	public static String SERVICE_CERTIFICATATION_URL = BASE_SERVICE_URL
			+ "page/certificate.html?PROJREC_ID=";
	/** 存钱罐服务协议 */
	public static String SERVICE_CUNQIANGUAN_URL = BASE_SERVICE_URL + "page/cunqianguan.html";
	/** 汇添富服务协议 */
	public static String SERVICE_HUITIANFU_URL = BASE_SERVICE_URL + "page/huitianfu.html";
	/** 新浪支付快捷支付服务协议 */
	public static String SERVICE_XINLANGZHIFU_URL = BASE_SERVICE_URL + "page/xinlangzhifu.html";
	/** 分享链接 */
	public static String shareUrl = BASE_SERVICE_URL + "page/share.html";
	/** 图片上传，后接?USER_ID=..&USER_TYPE=.. */
	public static String PHOTOTURL = BASE_SERVICE_URL + "upload/photo";
	/** 头像上传，后接?USER_ID=..&USER_TYPE=.. */
	public static String HEADURL = BASE_SERVICE_URL + "upload/head";
}
