package app.share;

import android.net.Uri;

import b.b.b.a.a.e;

import com.dallano.stickerextractor.activities.MainActivity;

/**
 * Keeps the uri until the ad completes; owner.context must be a MainActivity.
 */
public class ShareCompleteCallback extends b.b.b.a.a.c {
    public final ShareHandler owner;
    public final Uri uri;

    public ShareCompleteCallback(ShareHandler owner, Uri uri) {
        super();

        this.owner = owner;
        this.uri = uri;
    }

    /**
     * Performs the deferred share, then loads a new ad for the next share.
     */
    @Override
    public void a() {
        // Share the image to other apps
        this.owner.shareImage(uri);

        // Reload the ad
        ((MainActivity) this.owner.context).interstitialAd
                .a(new e.a_2().a());
    }
}
