package com.orange.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orange.core.params.ViooParams;

/**
 * The launch screen: age reminder, company name and copyright id over the whole activity for
 * LAUNCH_TIME, then launchOver().
 */
public class ViooLaunchScreen {

	/**
	 * Milliseconds the launch screen stays up.
	 */
	private static final long LAUNCH_TIME = 2000;

	public interface ViooLaunchListener {
		void launchOver();
	}

	public static void openLaunchScreen(Activity activity, final ViooLaunchListener listener) {
		// Loads the local params here because the text below reads them.
		ViooParams.setLocalParams(activity);
		final TextView launchView = new TextView(activity);
		launchView.setText("适龄提示 " + ViooParams.age_reminder + "+\n\n" + ViooParams.company_name + "\n" + ViooParams.copyrights_id);
		launchView.setGravity(Gravity.CENTER);
		launchView.setTextColor(Color.BLACK);
		launchView.setBackgroundColor(Color.WHITE);
		// Keeps touches from reaching the game below.
		launchView.setClickable(true);
		activity.addContentView(launchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Posted to the main looper, so the removal and launchOver both run on the main thread.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				((ViewGroup) launchView.getParent()).removeView(launchView);
				listener.launchOver();
			}
		}, LAUNCH_TIME);
	}
}
