/*
 * Wraps a MaxInterstitialAd so callers can set or swap their own MaxAdListener and
 * MaxAdRevenueListener at any time, while the SDK keeps one fixed forwarding listener of each
 * kind. Each SDK callback forwards to the caller's listener when one is set. The displayed,
 * clicked, hidden and revenue callbacks also report the ad to AdEventTracker. Loading, readiness
 * checks and showing pass straight through to the SDK ad.
 */
package app.ads5;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import strings.StringDecoder;

public class InterstitialAdWrapper {
	private MaxInterstitialAd interstitialAd;
	/**
	 * Caller-supplied listener; it may be null or replaced later, because the SDK only ever holds
	 * the forwarding listener registered in the constructor.
	 */
	private MaxAdListener adListener;
	private MaxAdRevenueListener revenueListener;

	public InterstitialAdWrapper(String adUnitId, Activity activity) {
		interstitialAd = new MaxInterstitialAd(adUnitId, activity);
		// Registered once here. Every callback reads adListener when it runs, so a later
		// setListener affects the next events without registering again.
		interstitialAd.setListener(new MaxAdListener() {
			@Override
			public void onAdLoaded(MaxAd maxAd) {
				if (adListener != null) {
					adListener.onAdLoaded(maxAd);
				}
			}

			@Override
			public void onAdLoadFailed(String s, MaxError maxError) {
				if (adListener != null) {
					adListener.onAdLoadFailed(s, maxError);
				}
			}

			@Override
			public void onAdDisplayed(MaxAd maxAd) {
				if (adListener != null) {
					adListener.onAdDisplayed(maxAd);
				}

				// Tracking runs after forwarding and happens whether or not a caller listener is
				// set.
				AdEventTracker.trackAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), maxAd);
			}


			@Override
			public void onAdClicked(MaxAd maxAd) {
				if (adListener != null) {
					adListener.onAdClicked(maxAd);
				}

				AdEventTracker.trackAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), maxAd);
			}

			@Override
			public void onAdHidden(MaxAd maxAd) {
				if (adListener != null) {
					adListener.onAdHidden(maxAd);
				}

				AdEventTracker.trackAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), maxAd);
			}

			@Override
			public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
				if (adListener != null) {
					adListener.onAdDisplayFailed(maxAd, maxError);
				}
			}
		});

		// Revenue uses the same pattern: forward to the optional caller listener, then report the
		// ad to AdEventTracker.
		interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
			@Override
			public void onAdRevenuePaid(MaxAd maxAd) {
				if (revenueListener != null) {
					revenueListener.onAdRevenuePaid(maxAd);
				}
				AdEventTracker.trackAdEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), maxAd);
			}
		});
	}

	public boolean isReady() {
		return interstitialAd.isReady();
	}

	public void showAd() {
		interstitialAd.showAd();
	}

	public void showAd(String placementId) {
		interstitialAd.showAd(placementId);
	}

	public void showAdForActivity(Activity activity, String placementId) {
		showAd(placementId);
	}

	public void setListener(MaxAdListener listener) {
		this.adListener = listener;
	}

	public void loadAd() {
		interstitialAd.loadAd();
	}

	public void setRevenueListener(MaxAdRevenueListener listener) {
		this.revenueListener = listener;
	}
}
