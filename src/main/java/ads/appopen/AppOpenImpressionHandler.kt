/*
 * Forwards each paid event to the event bus as appOpenAdImpression, casting the value, network
 * name and impression id and tagging them with the ad unit id.
 */
package ads.appopen

import ei.l_2
import l5.b_2
import s6.j
import si.q_2

class AppOpenImpressionHandler(
    val adUnitId: String,
    val eventBus: b_2
) : q_2 {

    override fun a(adValue: Any, networkName: Any, impressionId: Any): Any {
        val event = r5.b_2(
            adValue as j,
            adUnitId,
            networkName as String,
            impressionId as String
        )
        eventBus.b("appOpenAdImpression", event)
        return l_2.a
    }
}
