/*
 * Receives load results for one app open ad. On success it stores the ad, clears the loading flag,
 * attaches the impression listener and runs the loaded action. On failure it clears the flag and
 * passes the error on.
 */
package ads.appopen

import app.adapters.x_2
import s6.o_2
import u6.a_2
import u6.b_2

class AppOpenLoadCallback(
    val holder: Key,
    val onLoaded: AppOpenEventAction,
    val impressionListener: AppOpenImpressionHandler,
    val onFailed: dj.d_2
) : a_2() {

    override fun onAdLoaded(ad: Any) {
        val appOpenAd = ad as b_2
        holder.ad = appOpenAd
        holder.isLoading = false

        appOpenAd.setOnPaidEventListener(x_2(13, appOpenAd, impressionListener))

        onLoaded.invoke()
    }

    override fun onAdFailedToLoad(adError: o_2) {
        holder.isLoading = false
        onFailed.invoke(adError)
    }
}
