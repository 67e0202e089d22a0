/*
 * Ad manager for the xiaomi channel. It builds a list of ad objects from server JSON, or from
 * manifest meta-data when no JSON is given, and then starts the MiMo mediation SDK with the
 * resulting app id. If the SDK reports success, the listener gets true and loadAd is called on
 * every ad in the list. If it reports failure, the listener gets false and nothing is loaded. The
 * list and ids are inherited fields shared with ViooBaseAdManager.
 */
package com.orange.xiaomi;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.orange.core.ViooAdType;
import com.orange.core.ViooInitListener;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.base.ViooBaseAdManager;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrangeAdManager extends ViooBaseAdManager {
	
	
	/**
	 * setAdInfos must run before MiMoNewSdk.init, because appId is filled there.
	 */
	@Override
	public void init(final Activity mActivity, String adId, final ViooInitListener listener) {
		this.mActivity = mActivity;
		setAdInfos(mActivity, adId);
		MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
				.setDebug(false)
				.setStaging(false)
				.build();
		String appName = ViooTool.getAppName();
		MiMoNewSdk.init(mActivity, this.appId, appName, config, new IMediationConfigInitListener() {
			
			@Override
			public void onSuccess() {
				Log.d(ViooParams.TAG,"**************** 广告初始化成功 ****************");
				// The listener is told before the ads start loading.
				listener.initResult(true);
				for (ViooBaseAd ad : mAdList) {
					ad.loadAd();
				}
				
			}
			
			@Override
			public void onFailed(int code) {
				listener.initResult(false);
				Log.d(ViooParams.TAG,"**************** 广告初始化失败 ****************");
			}

		});
	}
	

	/**
	 * Input that is null or shorter than 5 characters counts as absent. In that case two reward
	 * ads are built from manifest meta-data, and miGameAppId serves as both mediaId and appId.
	 */
	public void setAdInfos(Activity activity, String adinfo) {
		mAdList = new ArrayList<ViooBaseAd>();
		if(adinfo == null || adinfo.length() < 5) {
			Log.d(ViooParams.TAG,"使用本地数据");
			this.mediaId = getAndroidManifestParam(activity, "miGameAppId");
			this.appId = this.mediaId;
			ViooBaseAd viooAd;
			String REWARDID1 = getAndroidManifestParam(activity, "REWARDID1");
			String REWARDID2 = getAndroidManifestParam(activity, "REWARDID2");
			viooAd = new OrangeReward(mediaId, REWARDID1);
			mAdList.add(viooAd);
			viooAd = new OrangeReward(mediaId, REWARDID2);
			mAdList.add(viooAd);
			return;
		}
		// Expected JSON: appId, isAudit, and an adSource array of {adType, isUsed, value}. A
		// JSONException part way through keeps the ads already added. Example with isAudit false
		// and used entries banner and reward: the list gets one OrangeBannerAd and one
		// OrangeReward.
		try {
			JSONObject jsonObj = new JSONObject(adinfo);
			ViooBaseAd viooAd;
			this.appId = jsonObj.getString("appId");
			boolean isAudit = jsonObj.getBoolean("isAudit");
			JSONArray array = jsonObj.getJSONArray("adSource");
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = (JSONObject) array.get(i);
				String adType = json.getString("adType");
				boolean isUsed = json.getBoolean("isUsed");
				String posId = json.getString("value");
				// When isAudit is true, only reward entries can be added, and banner and
				// interstitial entries are skipped.
				if(!isAudit) {
					if(adType.equals("banner") && isUsed) {
						viooAd = new OrangeBannerAd(mediaId, posId);
						mAdList.add(viooAd);
					}
					if(adType.equals("nativeInters") && isUsed) {
						// The native ad gets appId, while the other ad types get mediaId.
						viooAd = new OrangeNativeAd(appId, posId);
						mAdList.add(viooAd);
					}
					if(adType.equals("imageInters") && isUsed) {
						viooAd = new OrangeInterstitial(mediaId, posId);
						viooAd.type = ViooAdType.IMAGE_INTERS;
						mAdList.add(viooAd);
					}
					if(adType.equals("videoInters") && isUsed) {
						viooAd = new OrangeInterstitial(mediaId, posId);
						viooAd.type = ViooAdType.VIDEO_INTERS;
						mAdList.add(viooAd);
					}
				}
				if(adType.equals("reward") && isUsed) {
					viooAd = new OrangeReward(mediaId, posId);
					mAdList.add(viooAd);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads a string meta-data value and drops its first three characters, so "abc123" gives
	 * "123". If there is no meta-data bundle, the exception leaves the result "". If the value has
	 * fewer than three characters, substring throws after ret was assigned, so "12" comes back
	 * unchanged.
	 */
	public String getAndroidManifestParam(Activity context, String param) {
		String ret = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			ret = appInfo.metaData.getString(param, "");
			ret = ret.substring(3);
		} catch (Exception e) {}
		return ret;
	}

	
}
