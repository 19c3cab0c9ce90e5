/*
 * Base native-ad factory for the Flutter Google Mobile Ads plugin. Each subclass only picks a
 * layout. createNativeAd inflates it, fills the headline, body and call-to-action text views from
 * the ad, registers them with the NativeAdView and then attaches the ad.
 */
package helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.eldelor.Vtune.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;

import java.util.Map;

/** Builds a native ad view from a layout holding a headline, a body and a call-to-action button. */
public class TileFactory implements GoogleMobileAdsPlugin.NativeAdFactory {
    private final Context context;
    private final int layout;

    /**
     * The layout's root must be a NativeAdView containing the ids ad_headline, ad_body and
     * ad_call_to_action; otherwise the cast or a setText call fails.
     */
    protected TileFactory(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    @Override
    public NativeAdView createNativeAd(NativeAd nativeAd, Map<String, Object> customOptions) {
        // Inflated with no parent, so the plugin decides where the view goes.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(layout, null);
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        TextView callToAction = adView.findViewById(R.id.ad_call_to_action);
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
        // Registering the asset views comes before setNativeAd, the order the ad SDK expects, so
        // it knows which views show which asset.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setNativeAd(nativeAd);
        return adView;
    }
}
