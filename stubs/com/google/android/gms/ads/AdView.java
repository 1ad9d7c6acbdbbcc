// Stand-in for Google Mobile Ads' banner view, which no registry here serves. It loads nothing from
// the network: loadAd shows a blank grey strip and reports it loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private static final String ADS_NAMESPACE = "http://schemas.android.com/apk/lib/com.google.ads";

	private final String adUnitId;
	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adUnitId = attrs.getAttributeValue(ADS_NAMESPACE, "adUnitId");
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.LTGRAY);
		if (adListener != null) {
			// The callback runs at once on the caller's thread, unlike the library's, which
			// reports after the request returns.
			adListener.onAdLoaded();
		}
	}

	public void pause() {
	}

	public void destroy() {
	}
}
