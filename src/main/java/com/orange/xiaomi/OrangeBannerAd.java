/*
 * Xiaomi banner ad. Loading is deferred: loadAd only marks the state and isAdReady returns true.
 * openBanner lazily adds a full-screen banner layer to the activity once, picks a container inside
 * it by position, clears it, and loads a new MMAdBanner into it. On load it shows the first ad
 * returned and makes the layer visible when the SDK reports the show. Dismissal and render failure
 * both go through closeAd, which hides the views and destroys the shown ad. adState moves from
 * LOAD_SUCCESS to DISPLAYING to CLOSED.
 */
package com.orange.xiaomi;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.ViooBannerPosition;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class OrangeBannerAd extends ViooBaseAd{

	/**
	 * mAdBanner is the loader, and mBannerAd is the ad currently rendered by it.
	 */
	private MMAdBanner mAdBanner = null;//banner广告
	
	/**
	 * Inflated once by getAdContainer and reused for every open.
	 */
	private View banner_layer;
	private ViewGroup bannerContainer;
	private MMBannerAd mBannerAd = null;
	public OrangeBannerAd(String mediaId,String posId) {
		this.mediaId = mediaId;
		this.posId = posId;
		this.type = ViooAdType.BANNER;
		
	}
	
	
	/**
	 * Readiness is not tracked, because the real load happens inside openBanner.
	 */
	@Override
	public boolean isAdReady() {
		return true;
	}
	
	
	@Override
	public void loadAd() {
		// banner is loaded when it is opened
		adState = ViooAdState.LOAD_SUCCESS;
	}

	@Override
	public void openAd(ViooAdListener adListener) {
		// openAd always places the banner at the bottom.
		openBanner(ViooBannerPosition.Vioo_bottom, adListener);
	}
	
	public void openBanner(ViooBannerPosition position,ViooAdListener adListener) {
		// An id shorter than 5 characters logs and returns before the listener is stored, so
		// nothing is shown or reported.
		if(posId.length() < 5) {
			Log.d(ViooParams.TAG,"错误的BannerID");
			return;
		}
		
		Log.d(ViooParams.TAG,"openBanner");
		this.adListener = adListener;
		
		banner_layer = getAdContainer();
		switch (position) {
			case Vioo_Top:
				bannerContainer = banner_layer.findViewById(R.id.banner_containerTop);
				break;
			case Vioo_bottom:
				bannerContainer = banner_layer.findViewById(R.id.banner_containerBottom);
				break;
			case Vioo_lacdscape_left_top:
				bannerContainer = banner_layer.findViewById(R.id.banner_containerTopLeft);
				break;
			case Vioo_lacdscape_center_top:
				bannerContainer = banner_layer.findViewById(R.id.banner_containerTopCenter);
				break;
			case Vioo_lacdscape_right_top:
				bannerContainer = banner_layer.findViewById(R.id.banner_containerTopRight);
				break;
			case Vioo_lacdscape_left_bottom:
				bannerContainer = banner_layer.findViewById(R.id.banner_containerBottomLeft);
				break;
			case Vioo_lacdscape_center_bottom:
				bannerContainer = banner_layer.findViewById(R.id.banner_containerBottomCenter);
				break;
			case Vioo_lacdscape_right_bottom:
				bannerContainer = banner_layer.findViewById(R.id.banner_containerBottomRight);
				break;
			default:
				break;
		}
		
		// Clearing the container removes any earlier banner views before the SDK renders into it.
		bannerContainer.setVisibility(View.VISIBLE);
		bannerContainer.removeAllViews();
		
		MMAdConfig config = new MMAdConfig();
		config.supportDeeplink = true;
		config.imageWidth = 640;
		config.imageHeight = 320;
		config.viewWidth = 600;
		config.viewHeight = 90;
		config.setBannerContainer(bannerContainer);
		config.setBannerActivity(ViooTool.mActivity);
     
		// A new MMAdBanner is created on every open; a banner still shown is destroyed first.
		if(mBannerAd != null) {
			mBannerAd.destroy();
			mBannerAd = null;
		}
		mAdBanner = new MMAdBanner(ViooTool.mActivity, posId);
		mAdBanner.onCreate();
		mAdBanner.load(config, new MMAdBanner.BannerAdListener() {
		    @Override
		    public void onBannerAdLoaded(List<MMBannerAd> ads) {
		        // A null or empty result only logs. adState and adListener are left untouched.
		        if(ads != null && ads.size() > 0) {
					Log.d(ViooParams.TAG,"banner load Success");
					adState = ViooAdState.LOAD_SUCCESS;
					// Only the first ad is shown, and the rest of the list is ignored.
					mBannerAd = ads.get(0);
					mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
				        @Override
				        public void onAdShow() {
				        	Log.d(ViooParams.TAG,"banner onAdShow");
							adState = ViooAdState.DISPLAYING;
				        	// The layer becomes visible only once the SDK confirms the show, so a
				        	// failed load leaves its visibility as it was.
				        	banner_layer.setVisibility(View.VISIBLE);
				        }
				        
				        @Override
				        public void onAdClicked() {
				        	Log.d(ViooParams.TAG,"banner onAdClicked");
				        }
				        
				        @Override
				        public void onAdDismissed() {
				        	Log.d(ViooParams.TAG,"banner onAdDismissed");
				        	closeAd();
				        }
				        
				        @Override
				        public void onAdRenderFail(int errorCode, String errorMessage) {
				        	Log.d(ViooParams.TAG,"banner onAdRenderFail");
				        	closeAd();
				        }
				    });
		        }else{
		        	Log.d(ViooParams.TAG,"banner load failed");
		        	
		        }}

		
		    @Override
		    public void onBannerAdLoadError(MMAdError error) {
		    	// Load errors are only logged, and the state is not changed.
		    	Log.d(ViooParams.TAG,"banner Error = " + error.errorMessage);
		    }
		});
	}	

	@Override
	public void closeAd() {
		// The view changes are posted to the UI thread. The state change and destroy below run at
		// once on the calling thread, so they can happen before the views are hidden.
		ViooTool.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				banner_layer.setVisibility(View.INVISIBLE);
				bannerContainer.setVisibility(View.INVISIBLE);
				bannerContainer.removeAllViews();
			}
		});
		adState = ViooAdState.CLOSED;
		if(mBannerAd != null) {
			mBannerAd.destroy();
			mBannerAd = null;
		}
	}




	/**
	 * The layer is cached after the first inflate, and addContentView is posted to the UI thread.
	 * So on the first call the layer is returned before it is attached, and findViewById on it
	 * still works because it searches the inflated tree itself.
	 */
	private View getAdContainer() {
		if(banner_layer == null){
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// Passing 0 as the rule's subject leaves CENTER_HORIZONTAL off.
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
			LayoutInflater layoutInflater = LayoutInflater.from(ViooTool.mActivity);
			banner_layer =  layoutInflater.inflate(R.layout.banner_layout, null);
			ViooTool.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ViooTool.mActivity.addContentView(banner_layer, lp);
				}
			});
		}
		return 	banner_layer;
	}





}
