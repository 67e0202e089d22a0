/*
 * Holds the game's runtime settings as public static fields that other classes read directly. The
 * values start as the defaults below. setLocalParams then overwrites them from the bundled asset
 * "supplierconfig.json", and updataParams can later overwrite the ad intervals from a server JSON
 * string. getPlatform calls setLocalParams first, then picks a platform from the package-name
 * suffix and records the channel and ad-manager class names in mChannelPath and mAdPath for other
 * code to use.
 */
package com.orange.core.params;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class ViooParams {
	
	/**
	 * Log tag used by the ad classes, for example the xiaomi OrangeAdManager and OrangeBannerAd.
	 */
	public static String TAG = "***VIOOGAMES***";
	
	public static String vivoAppId = "";
	public static String gameId = "";
	public static String umengId = "";
	
	/**
	 * These defaults hold until a loader replaces them. updataParams raises check_ad_Interval to
	 * at least 30 and auto_open_intertitial_tnterval to at least 60, while setLocalParams copies
	 * the values as they are.
	 */
	public static int check_ad_Interval = 60;
	public static int interstitial_play_interval = 30;
	public static int auto_open_intertitial_tnterval = 180;
	public static int over_background_time_interstitial = 10;
	public static boolean open_launch_interstitial = true;
	public static String age_reminder = "12";
	public static String copyrights_id = "";
	public static String company_name = "";
	
	/**
	 * Fully qualified class names set on each getPlatform call. They stay null before the first
	 * call and become empty strings for the meizu, 4399 and huawei branches.
	 */
	public static String mChannelPath;
	public static String mAdPath;
	
	/**
	 * The match is a plain endsWith with no dot required. For example, "com.x.game.vivo" gives the
	 * vivo platform, but so does any package whose last characters are "vivo". A package ending in
	 * none of the suffixes gets the local base classes.
	 */
	public static ViooPlatform getPlatform(Activity activity) {
		setLocalParams(activity);
		String channelPackageName = activity.getPackageName();
		// Suffix checks run in order and the first match wins; keep more specific suffixes before
		// shorter ones like "mi".
		if(channelPackageName.endsWith("omg")) {//mumuyu
			mChannelPath = "com.orange.csj.OrangeChannel";
			mAdPath = "com.orange.csj.OrangeAdManager";
			return ViooPlatform.Vioo_mumuyu_platform;
		//233
		}else if(channelPackageName.endsWith("meta")) {
			mChannelPath = "com.orange.game233.OrangeChannel";
			mAdPath = "com.orange.game233.OrangeAdManager";
			return ViooPlatform.Vioo_233_platform;
		//oppo
		}else if(channelPackageName.endsWith("nearme.gamecenter")) {	
			mChannelPath = "com.orange.oppo.OrangeChannel";
			mAdPath = "com.orange.oppo.OrangeAdManager";
			return ViooPlatform.Vioo_oppo_platform;
		//vivo
		}else if(channelPackageName.endsWith("vivo")) {
			mChannelPath = "com.orange.vivo.OrangeChannel";
			mAdPath = "com.orange.vivo.OrangeAdManager";
			return ViooPlatform.Vioo_vivo_platform;
		//xiaomi
		}else if(channelPackageName.endsWith("mi")) {
			mChannelPath = "com.orange.xiaomi.OrangeChannel";
			mAdPath = "com.orange.xiaomi.OrangeAdManager";
			return ViooPlatform.Vioo_xiaomi_platform;
		//meizu
		}else if(channelPackageName.endsWith("mz")) {	
			mChannelPath = "";
			mAdPath = "";
			return ViooPlatform.Vioo_meizu_platform;
		//4399
		}else if(channelPackageName.endsWith("m4399")) {	
			mChannelPath = "";
			mAdPath = "";
			return ViooPlatform.Vioo_4399_platform;
		//huawei
		}else if(channelPackageName.endsWith("huawei")) {	
			mChannelPath = "";
			mAdPath = "";
			return ViooPlatform.Vioo_huawei_platform;
		}else {
			// Fallback for every unmatched package, using the core module's local channel and ad
			// manager.
			mChannelPath = "com.orange.core.ad.ViooLocalChannal";
			mAdPath = "com.orange.core.ad.ViooLocalAdManager";
			return ViooPlatform.Vioo_Base_platform;
		}
		
	}
	
	/**
	 * The asset is read line by line and joined without newlines, which JSON parsing tolerates. If
	 * the asset is missing, the IOException is printed and the text stays empty, so the JSONObject
	 * constructor throws and every field keeps its value. Keys are read in order and the first
	 * missing key aborts the rest. For example, if "umengId" is absent, gameId through
	 * company_name are updated, but the four intervals and vivoAppId are not.
	 */
	public static void setLocalParams(Activity activity) {
		StringBuilder stringBuilder = new StringBuilder();
		try {
			InputStream is = activity.getAssets().open("supplierconfig.json");
			BufferedReader bf = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
			bf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String jsonString = stringBuilder.toString();
		try {
			JSONObject json;
			JSONObject jsonObj = new JSONObject(jsonString);
			gameId = jsonObj.getString("gameId");
			age_reminder = jsonObj.getString("age_reminder");
			copyrights_id = jsonObj.getString("copyrights_id");
			company_name = jsonObj.getString("company_name");
			umengId = jsonObj.getString("umengId");
			check_ad_Interval = jsonObj.getInt("check_ad_Interval");
			interstitial_play_interval = jsonObj.getInt("interstitial_play_interval");
			auto_open_intertitial_tnterval = jsonObj.getInt("auto_open_intertitial_tnterval");
			over_background_time_interstitial = jsonObj.getInt("over_background_time_interstitial");
			
			//商家的APPID
			String str = jsonObj.getString("supplier");
			// The app id sits two levels down, under supplier, then vivo, then appid. Each level
			// is read as text and parsed again.
			json = new JSONObject(str);
			str = json.getString("vivo");
			json = new JSONObject(str);
			vivoAppId = json.getString("appid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
		
	/**
	 * The server uses different key names from the asset. A missing key stops the assignments
	 * after it, and the ones before it stay applied. Example: autoCheckAd 10 and autoInterstitial
	 * 120 give check_ad_Interval 30 and auto_open_intertitial_tnterval 120.
	 */
	public static void updataParams(String params) {
		try {
			JSONObject jsonObj = new JSONObject(params);
			//自动检查间隔
			check_ad_Interval = jsonObj.getInt("autoCheckAd");
			check_ad_Interval = Math.max(check_ad_Interval, 30);
			//插屏展示间隔
			interstitial_play_interval = jsonObj.getInt("intersInterval");
			//自动插屏间隔
			auto_open_intertitial_tnterval = jsonObj.getInt("autoInterstitial");
			auto_open_intertitial_tnterval = Math.max(auto_open_intertitial_tnterval, 60);
			//从后台返回后的插屏间隔
			over_background_time_interstitial = jsonObj.getInt("awakeInterval");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * One constant per getPlatform branch. Vioo_Base_platform is the fallback.
	 */
	public enum ViooPlatform{
		Vioo_Base_platform,
		Vioo_vivo_platform,
		Vioo_oppo_platform,
		Vioo_xiaomi_platform,
		Vioo_mumuyu_platform,
		Vioo_233_platform,
		Vioo_huawei_platform,
		Vioo_meizu_platform,
		Vioo_4399_platform,
		
	}

}
