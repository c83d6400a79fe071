/*
 * Handles one app open ad event for a single ad unit, chosen by kind. Kind 0 marks the unit
 * active, emits appOpenAdLoaded with the unit id and resolves the call with that same data. Any
 * other kind drops the unit's entry, moves the active unit if it was this one, emits
 * appOpenAdClosed and resolves the call with no data.
 */
package ads.appopen

import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import ei.l_2
import l5.b_2
import si.a_2

class AppOpenEventAction(
    val holder: Holder,
    val adUnitId: String,
    val eventBus: Any,
    val call: PluginCall,
    val kind: Int,
) : a_2 {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val eventBus = eventBus as b_2
                holder.activeAdUnitId = adUnitId
                val data = JSObject()
                data.put("adUnitId", adUnitId)
                eventBus.b("appOpenAdLoaded", data)
                call.resolve(data)
            }
            else -> {
                val eventBus = eventBus as b_2
                holder.ads.remove(adUnitId)
                if (holder.activeAdUnitId == adUnitId) {
                    // Fall back to the last unit that still holds a loaded ad.
                    holder.activeAdUnitId = holder.ads.entries.lastOrNull { it.value.ad != null }?.key
                }
                eventBus.b("appOpenAdClosed", JSObject())
                call.resolve()
            }
        }
        return l_2.a
    }
}
