/*
 * Shows a Xiaomi template ad inside an overlay layout that is added once to the activity's content
 * view. getAdContainer lazily inflates the overlay, attaches it on the UI thread and returns its
 * ad_container child. That child is both the template container in the load config and the view
 * cleared on close. loadAd fills targetAd; openAd makes the overlay visible and renders the ad.
 * closeAd empties and hides the overlay, destroys the ad, reports onClose(false) and starts the
 * next load. View work is posted with runOnUiThread, while adState changes happen on the calling
 * thread.
 */
package com.orange.xiaomi;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class OrangeNativeAd extends ViooBaseAd {

    /**
     * Holds the first template returned by the last successful load; null means nothing is ready.
     */
    private MMTemplateAd targetAd = null;
    private ViewGroup mAdContainer;
    /**
     * The inflated overlay root, created once and then only shown or hidden.
     */
    private View native_layer;

    public OrangeNativeAd(String mediaId, String posId) {

        this.mediaId = mediaId;
        this.posId = posId;
        this.type = ViooAdType.NATIVE_INTERS;
    }

    @Override
    public void loadAd() {
        // A posId under 5 characters ends the call with no state change and no callback.
        if (posId.length() < 5) {
            Log.d(ViooParams.TAG, "错误的激励视频ID");
            return;
        }
        // A load is skipped while an ad is loaded or on screen; isAdReady() depends on targetAd
        // alone.
        if (adState != ViooAdState.LOAD_SUCCESS && adState != ViooAdState.DISPLAYING) {

            adState = ViooAdState.LOADING;

            MMAdConfig adconfig = new MMAdConfig();
            adconfig.imageHeight = 1920;
            adconfig.imageWidth = 1080;
            // The first load creates the overlay through getAdContainer, so the container exists
            // before the ad is rendered.
            adconfig.setTemplateContainer(getAdContainer());
            final MMAdTemplate mTemplate = new MMAdTemplate(ViooTool.mActivity, posId);
            mTemplate.onCreate();
            mTemplate.load(adconfig, new MMAdTemplate.TemplateAdListener() {
                @Override
                public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                    // Only the first template of the list is used. A null or empty list clears
                    // targetAd but leaves adState at LOADING, which still lets the next loadAd
                    // run.
                    if (list != null && list.size() > 0) {
                        targetAd = list.get(0);
                        adState = ViooAdState.LOAD_SUCCESS;
                        Log.d(ViooParams.TAG, "native广告加载成功");
                    } else {
                        targetAd = null;
                        Log.d(ViooParams.TAG, "native广告加载成功,无广告填充");
                    }
                }

                @Override
                public void onTemplateAdLoadError(MMAdError mmAdError) {
                    // A load error clears targetAd and also leaves adState at LOADING.
                    targetAd = null;
                    Log.d(ViooParams.TAG, "native广告加载失败Error = " + mmAdError);
                }
            });
        }
    }

    @Override
    public boolean isAdReady() {
        return targetAd != null;
    }

    @Override
    public void openAd(ViooAdListener adListener) {
        this.adListener = adListener;

        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getAdContainer creates native_layer if needed, so the setVisibility call below
                // has a view to act on.
                mAdContainer = getAdContainer();
                native_layer.setVisibility(View.VISIBLE);
                // targetAd is used without a check, so isAdReady() must be true before openAd.
                targetAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.d(ViooParams.TAG, "native showAd  onAdLoaded");
                    }

                    @Override
                    public void onAdRenderFailed() {
                        Log.d(ViooParams.TAG, "native showAd  onAdRenderFailed");
                    }

                    @Override
                    public void onError(MMAdError mmAdError) {
                        Log.d(ViooParams.TAG, "native onError = " + mmAdError);
                        // onError is followed by closeAd, so the listener gets onError and then
                        // onClose(false), and a reload starts.
                        OrangeNativeAd.this.adListener.onError(mmAdError.errorMessage);
                        closeAd();
                    }

                    @Override
                    public void onAdShow() {
                        Log.d(ViooParams.TAG, "native showAd  onAdShow");
                        adState = ViooAdState.DISPLAYING;
                        OrangeNativeAd.this.adListener.onEvent("onAdShow");
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d(ViooParams.TAG, "native onAdClicked");
                        OrangeNativeAd.this.adListener.onEvent("onAdClicked");
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.d(ViooParams.TAG, "native onAdDismissed");
                        // Dismissal goes through closeAd, the same path as an explicit close.
                        closeAd();
                    }
                });
            }
        });
    }

    @Override
    public void closeAd() {
        // runOnUiThread runs the block at once on the UI thread and otherwise queues it. Off the
        // UI thread, the three lines after it can therefore run before the views are cleared and
        // targetAd is destroyed.
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdContainer.removeAllViews();
                native_layer.setVisibility(View.INVISIBLE);
                if (targetAd != null) {
                    targetAd.destroy();
                    targetAd = null;
                }
            }
        });

        // CLOSED passes the guard in loadAd, so the loadAd call below issues a new request.
        adState = ViooAdState.CLOSED;
        adListener.onClose(false);
        loadAd();
    }

    /**
     * The overlay is built only on the first call, while native_layer is null. Later calls return
     * the cached container.
     */
    private ViewGroup getAdContainer() {
        if (native_layer == null) {
            final RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // With a subject of 0, addRule leaves CENTER_HORIZONTAL unset; only
            // ALIGN_PARENT_BOTTOM is applied.
            layout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            native_layer = LayoutInflater.from(ViooTool.mActivity).inflate(R.layout.inters_native_layout, null);
            ViooTool.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Attaching to the window is posted to the UI thread because addContentView
                    // changes the view hierarchy.
                    ViooTool.mActivity.addContentView(native_layer, layout);
                }
            });
            // findViewById works on the inflated tree before it is attached, so mAdContainer is
            // set immediately even when the addContentView call is still queued.
            mAdContainer = native_layer.findViewById(R.id.ad_container);
        }
        return mAdContainer;
    }
}
