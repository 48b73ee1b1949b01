// Stand-in for an ad network's interstitial ad: it loads at once, "shows" by logging and counting, and reports closed.
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

public class InterstitialAd {

    /** How many interstitials have been shown in this process. */
    public static int shownCount = 0;
    public final String adUnitId;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an ad for the unit id and hands it over on the main looper. */
    public static void load(Context context, String adUnitId, Consumer<InterstitialAd> onLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> onLoaded.accept(new InterstitialAd(adUnitId)));
    }

    /** "Shows" the ad over the activity; onClosed runs when the user has closed it. */
    public void show(Activity activity, Runnable onClosed) {
        shownCount++;
        Log.i("InterstitialAd", "shown over " + activity.getClass().getSimpleName() + ": " + adUnitId);
        new Handler(Looper.getMainLooper()).post(onClosed);
    }
}
