/*
 * Callback shared by two unrelated jobs, chosen by kind. Kind 0 handles an app open ad that failed
 * to show: it forgets the unit, moves the active unit to the last one with a loaded ad, emits
 * appOpenAdFailedToShow and rejects the call. Any other kind adds a label to a string set in a
 * preferences store and keeps a running count of recorded labels. Before the count reaches 30, it
 * evicts one string from the set-valued entries.
 */
package ads.appopen

import com.getcapacitor.PluginCall
import l5.b_2
import si.l_2

class AppOpenTask(
    val kind: Int,
    val key: String,
    val holder: Any,
    val first: Any,
    val second: Any,
) : l_2 {

    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                val h = holder as Holder
                val adUnitId = key
                val eventBus = first as b_2
                val call = second as PluginCall
                val adError = p0 as s6.a_2?

                h.ads.remove(adUnitId)
                if (h.activeAdUnitId == adUnitId) {
                    h.activeAdUnitId = h.ads.entries.lastOrNull { it.value.ad != null }?.key
                }

                // A null error still produces both an event and a rejection, using code -1 and the
                // default message.
                val errorMessage = adError?.b ?: "Failed to show App Open Ad"
                val errorCode = adError?.a ?: -1

                eventBus.b("appOpenAdFailedToShow", r5.a_2(errorCode, errorMessage))
                call.reject(errorMessage, null, null, null)
                ei.l_2.a
            }
            else -> {
                val storage = holder as pd.i
                val label = key
                val expected = first as String
                val setKey = second as s2.e_2
                val prefs = p0 as s2.b_2
                val zero = 0L
                // When the label equals the last one recorded, nothing is counted again. The label
                // is only re-added to the set when storage already holds an entry for it whose
                // value differs from expected.
                if ((a0.e_2.A(prefs, pd.i.d, "") as String) == label) {
                    val existing = storage.c(prefs, label)
                    if (existing != null && existing.a != expected) {
                        synchronized(storage) {
                            storage.d(prefs, label)
                            val set = HashSet<Any?>(a0.e_2.A(prefs, setKey, HashSet<Any?>()) as Collection<*>)
                            set.add(label)
                            prefs.e(setKey, set)
                        }
                    }
                } else {
                    val countKey = pd.i.c
                    var count = a0.e_2.A(prefs, countKey, zero) as Long
                    // At the limit of 30 entries, evict the smallest stored value first.
                    if (count + 1L == 30L) {
                        // Only the exact step from 29 to 30 triggers eviction. The count is
                        // re-read under the lock, and the new count is one less than that value.
                        synchronized(storage) {
                            val current = a0.e_2.A(prefs, countKey, zero) as Long
                            var oldestKeyName = ""
                            var oldestSet: Set<*> = HashSet<Any?>()
                            var oldest: String? = null
                            for (entry in prefs.a().entries) {
                                val entryValue = entry.value
                                if (entryValue is Set<*>) {
                                    for (element in entryValue) {
                                        val item = element as String
                                        // The compareTo check keeps the smaller string, so after
                                        // the scan oldest is the lexicographically smallest
                                        // element across all set-valued entries, remembered with
                                        // its key and its set. For example, between "b1" and "a9"
                                        // it keeps "a9".
                                        if (oldest == null || oldest.compareTo(item) > 0) {
                                            oldestKeyName = (entry.key as s2.e_2).a
                                            oldest = item
                                            oldestSet = entryValue
                                        }
                                    }
                                }
                            }
                            val remaining = HashSet<Any?>(oldestSet)
                            remaining.remove(oldest)
                            prefs.e(a.a_2.U(oldestKeyName), remaining)
                            count = current - 1L
                            prefs.d(pd.i.c, count)
                        }
                    }
                    val set = HashSet<Any?>(a0.e_2.A(prefs, setKey, HashSet<Any?>()) as Collection<*>)
                    set.add(label)
                    prefs.e(setKey, set)
                    // This uses count as left after any eviction. For example, 29 drops to 28
                    // during eviction and is then written back as 29, so the total stays at or
                    // below 30.
                    prefs.d(pd.i.c, count + 1L)
                    // Recording the label as the last one makes a repeat call with the same label
                    // take the first branch instead of being counted twice.
                    prefs.d(pd.i.d, label)
                }
                null
            }
        }
    }
}
