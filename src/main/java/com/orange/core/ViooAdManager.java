/*
 * Runs the ads of one channel. init builds the ad manager class named by ViooParams.mAdPath by
 * reflection and passes it the text of assets/adinfo.json. When that init succeeds, it opens the
 * banner and starts a repeating check on the main looper. Each check reloads any slot that isn't
 * ready. It opens an interstitial on the first check when open_launch_interstitial is set, or once
 * auto_open_intertitial_tnterval seconds have passed since the last interstitial, or since init if
 * none has opened. openInterstitial and the check share lastInterstitialTime, so an interstitial
 * opened through openInterstitial, whether by the check or by ViooChannel.onStart, restarts both
 * the play gap and the auto timer.
 */
package com.orange.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.orange.core.base.ViooBaseAd;
import com.orange.core.base.ViooBaseAdManager;
import com.orange.core.params.ViooParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the ad manager that ViooParams names, opens its banner, then keeps its ads loaded and
 * opens interstitials on the intervals of ViooParams, read each time they are used.
 */
public class ViooAdManager {

	/**
	 * Created on first use by getInstance; AppTest clears it through reflection between tests.
	 */
	private static ViooAdManager instance;

	/**
	 * Null before init, while init runs, or when the class at mAdPath can't be built; openAd then
	 * only reports an error and openInterstitial returns.
	 */
	ViooBaseAdManager adManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Base of the auto-interstitial timer until the first interstitial opens.
	 */
	private long initTime;
	// 0 until an interstitial opens
	private long lastInterstitialTime = 0;
	/**
	 * True only until the first check after a successful init has run, which is the one check that
	 * may open the launch interstitial.
	 */
	private boolean firstCheck;

	public static ViooAdManager getInstance() {
		if (instance == null) {
			instance = new ViooAdManager();
		}
		return instance;
	}

	public void init(Activity activity) {
		// A second init would otherwise leave the old check loop running beside the new one.
		handler.removeCallbacks(check);
		adManager = null;
		lastInterstitialTime = 0;
		initTime = SystemClock.elapsedRealtime();
		ViooBaseAdManager manager;
		try {
			// Needs a public no-argument constructor; any failure, an empty path included, returns
			// with adManager null and no check scheduled.
			manager = (ViooBaseAdManager) Class.forName(ViooParams.mAdPath).newInstance();
		} catch (Exception e) {
			Log.d(ViooParams.TAG, "no ad manager: " + ViooParams.mAdPath);
			return;
		}
		// Set before manager.init, so an initResult that arrives synchronously already finds it
		// for openAd.
		adManager = manager;
		// readAsset passes null when adinfo.json can't be read.
		manager.init(activity, readAsset(activity, "adinfo.json"), new ViooInitListener() {
			@Override
			public void initResult(boolean isSuccess) {
				Log.d(ViooParams.TAG, "ad init " + isSuccess);
				if (isSuccess) {
					openAd(ViooAdType.BANNER, logListener);
					firstCheck = true;
					// The first check runs check_ad_Interval seconds after a successful init;
					// after a failed init no check is ever scheduled.
					handler.postDelayed(check, ViooParams.check_ad_Interval * 1000L);
				}
			}
		});
	}

	/**
	 * Opens the first ready ad of that type, else tells the listener onError.
	 */
	public void openAd(ViooAdType type, ViooAdListener listener) {
		if (adManager != null) {
			// Slots are tried in mAdList order, so with two ready slots of one type the earlier
			// one opens.
			for (ViooBaseAd ad : adManager.mAdList) {
				if (ad.type == type && ad.isAdReady()) {
					ad.openAd(listener);
					return;
				}
			}
		}
		listener.onError("no " + type + " ad ready");
	}

	/**
	 * Opens the first ready interstitial, unless one opened less than interstitial_play_interval
	 * seconds ago.
	 */
	public void openInterstitial() {
		long now = SystemClock.elapsedRealtime();
		// The gap applies only after an interstitial has opened; for example, with
		// interstitial_play_interval 30, a call 20 s after the last open returns without opening
		// or reporting anything.
		if (adManager == null || (lastInterstitialTime > 0 && now - lastInterstitialTime < ViooParams.interstitial_play_interval * 1000L)) {
			return;
		}
		for (ViooBaseAd ad : adManager.mAdList) {
			if ((ad.type == ViooAdType.NATIVE_INTERS || ad.type == ViooAdType.IMAGE_INTERS || ad.type == ViooAdType.VIDEO_INTERS)
					&& ad.isAdReady()) {
				// Stamped before openAd, so the gap counts from this attempt even if the slot then
				// fails to show.
				lastInterstitialTime = now;
				ad.openAd(logListener);
				return;
			}
		}
	}

	private final Runnable check = new Runnable() {
		@Override
		public void run() {
			// Every slot that isn't ready is asked to load again on each pass.
			for (ViooBaseAd ad : adManager.mAdList) {
				if (!ad.isAdReady()) {
					ad.loadAd();
				}
			}
			// For example, init at 0 with no interstitial opened yet gives since = 60000 ms at a
			// check 60 s later.
			long since = SystemClock.elapsedRealtime() - (lastInterstitialTime > 0 ? lastInterstitialTime : initTime);
			// Either the launch rule on the first check or the auto interval; openInterstitial
			// still applies its own play gap.
			if ((firstCheck && ViooParams.open_launch_interstitial && lastInterstitialTime == 0)
					|| since >= ViooParams.auto_open_intertitial_tnterval * 1000L) {
				openInterstitial();
			}
			// Cleared after one pass, so the launch rule fires at most once per init.
			firstCheck = false;
			// Reschedules itself, so checks continue every check_ad_Interval seconds until the
			// next init removes them.
			handler.postDelayed(this, ViooParams.check_ad_Interval * 1000L);
		}
	};

	/**
	 * Used for the banner and for interstitials from openInterstitial, whose outcomes are only
	 * logged.
	 */
	private final ViooAdListener logListener = new ViooAdListener() {
		@Override
		public void onEvent(String event) {
			Log.d(ViooParams.TAG, "ad event " + event);
		}

		@Override
		public void onError(String error) {
			Log.d(ViooParams.TAG, "ad error " + error);
		}

		@Override
		public void onClose(boolean isReward) {
			Log.d(ViooParams.TAG, "ad closed");
		}
	};

	/**
	 * Reads the whole asset as UTF-8 text and returns null on any IOException, a missing file
	 * included.
	 */
	private static String readAsset(Activity activity, String name) {
		try (InputStream is = activity.getAssets().open(name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}
}
