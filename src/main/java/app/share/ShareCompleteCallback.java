/*
 * Ad listener that waits for an interstitial ad to close, then shares the given uri through its
 * ShareHandler. It also asks MainActivity's interstitial to load a new ad, so one can be shown on
 * the next share.
 */
package app.share;

import android.net.Uri;

import com.dallano.stickerextractor.activities.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class ShareCompleteCallback extends AdListener {
    public final ShareHandler owner;
    public final Uri uri;

    public ShareCompleteCallback(ShareHandler owner, Uri uri) {
        super();

        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public void onAdClosed() {
        // Share the image to other apps
        this.owner.shareImage(uri);

        // Reload the ad
        ((MainActivity) this.owner.context).interstitialAd
                .loadAd(new AdRequest.Builder().build());
    }
}
