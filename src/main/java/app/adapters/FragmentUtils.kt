/*
 * Gathers stateless helpers: integer sums over sizes and offsets, string building and logging
 * through zzeh.zzc, mapping enum constant names to codes starting at 1 and int codes back to
 * names, reading a binder-backed interface from a Parcel, and applying a final visibility state to
 * a View in a container. The object holds only a constant, so results depend on the arguments and
 * the called helpers alone. Helpers that take a StringBuilder change the caller's builder in
 * place, so its earlier contents stay in front.
 */
package app.adapters

import android.os.Parcel
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import camera.MethodSelector
import clock.TimeSource
import com.google.android.gms.internal.ads.zzeae
import com.google.android.gms.internal.ads.zzeh
import com.google.android.gms.internal.ads.zzier
import com.google.android.gms.internal.consent_sdk.zzpv
import consent.ConsentInterface
import consent.ConsentStub
import java.util.HashMap

object FragmentUtils {
    const val DEFAULT_LIMIT: Int = 5

    /**
     * Adds the three sizes to whatever zzier.zzF returns for baseSize; Int overflow wraps
     * silently.
     */
    fun sumComputedSizes(
        baseSize: Int,
        itemsSize: Int,
        tagSize: Int,
        unknownSize: Int
    ): Int = tagSize + itemsSize + zzier.zzF(baseSize) + unknownSize

    fun sumPlusOffsets(baseSize: Int, messageSize: Int, stringSize: Int): Int =
        messageSize + stringSize + zzpv.zzC(baseSize)

    fun concatFourStrings(a: String, b: String, c: String, d: String): String =
        a + b + c + d

    /**
     * capacity only presizes the builder; the logged text is label followed by the decimal digits
     * of prefix, e.g. "size=" and 12 give "size=12".
     */
    fun logFormattedSize(capacity: Int, prefix: Int, label: String, tag: String) {
        val sb = StringBuilder(capacity)
        sb.append(label)
        sb.append(prefix)
        zzeh.zzc(tag, sb.toString())
    }

    /**
     * If tag and label are the same key, the second put wins, so the map ends up holding value
     * under it.
     */
    fun putIntPair(prefix: Int , map: HashMap<String, Int>, tag: String, value: Int, label: String) {
        map[tag] = prefix
        map[label] = value
    }

    /**
     * A null value is concatenated as the text "null", so the log call still receives a non-null
     * message.
     */
    fun logConcatenated(value: String?, prefix: String, tag: String) {
        zzeh.zzc(tag, prefix + value)
    }

    fun appendIntAndLog(sb: StringBuilder, text: String, value: Int, tag: String) {
        sb.append(text)
        sb.append(value)
        zzeh.zzc(tag, sb.toString())
    }

    fun appendLong(sb: StringBuilder, prefix: String, value: Long, suffix: String) {
        sb.append(prefix)
        sb.append(value)
        sb.append(suffix)
    }

    /**
     * Example: 1, 2, 3, 4 gives 1 + 2 + 4 - 3 = 4.
     */
    fun sumAndDifference(a: Int, b: Int, c: Int, d: Int): Int =
        a + b + d - c

    /**
     * The multiplication happens before the integer division, so truncation applies once: 3, 10,
     * 4, 2 gives 2 + 30 / 4 = 2 + 7 = 9; a zero divisor throws ArithmeticException.
     */
    fun scaledOffset(count: Int, dividend: Int, divisor: Int, base: Int): Int =
        base + count * dividend / divisor

    /**
     * The quotient truncates toward zero before doubling, so 7, 2, 1 gives 3 + 3 + 1 = 7, not 8; a
     * zero denominator throws.
     */
    fun doubledQuotientPlus(numerator: Int, denominator: Int, extra: Int): Int {
        val quotient = numerator / denominator
        return quotient + quotient + extra
    }

    /**
     * The length counts a minus sign, so -12 gives 3 + offset and 0 gives 1 + offset.
     */
    fun intDigitLengthPlus(count: Int, offset: Int): Int =
        count.toString().length + offset

    fun appendThree(sb: StringBuilder, a: String, b: String, c: String) {
        sb.append(a)
        sb.append(b)
        sb.append(c)
    }

    /**
     * Matching is exact and case-sensitive; any other name, including lowercase, throws
     * IllegalArgumentException rather than returning a default.
     */
    fun significantChangeStatusFromName(name: String): Int = when (name) {
        "APPROVED" -> 1 // APPROVED
        "DECLINED" -> 2 // DECLINED
        "PENDING" -> 3 // PENDING
        else -> throw IllegalArgumentException("No enum constant io.sysatix.capacitorjs.plugins.agesignals.enums.SignificantChangeStatus.$name")
    }

    fun ageRangeStatusFromName(name: String): Int = when (name) {
        "NOT_SHARED" -> 1 // NOT_SHARED
        "SHARED" -> 2 // SHARED
        "UNSPECIFIED" -> 3 // UNSPECIFIED
        "VERIFICATION_REQUIRED" -> 4 // VERIFICATION_REQUIRED
        else -> throw IllegalArgumentException("No enum constant io.sysatix.capacitorjs.plugins.agesignals.enums.AgeRangeStatus.$name")
    }

    /**
     * Stores the timer's current time under the given key.
     */
    fun recordTimestamp(timer: TimeSource, stats: zzeae, key: String) {
        // currentTimeMillis is read at call time, so the stored value marks when this helper ran.
        stats.zzf(key, timer.currentTimeMillis())
    }

    /**
     * Unknown codes, including 0, yield the four-letter text "null", not a null reference.
     */
    fun operationTypeName(type: Int): String =
        "".let {
            when (type) {
                1 -> "NONE"
                2 -> "ADDING"
                3 -> "REMOVING"
                else -> "null"
            }
        }

    /**
     * Codes follow declaration order from 1, so "TIER_C" maps to 3; unmatched names throw.
     */
    fun ageRangeSourceFromName(name: String): Int = when (name) {
        "TIER_A" -> 1 // TIER_A
        "TIER_B" -> 2 // TIER_B
        "TIER_C" -> 3 // TIER_C
        "TIER_D" -> 4 // TIER_D
        else -> throw IllegalArgumentException("No enum constant io.sysatix.capacitorjs.plugins.agesignals.enums.AgeRangeSource.$name")
    }

    /**
     * Same arithmetic as scaledOffset, raised to at least fallback: 3, 10, 4, 2 with fallback 12
     * gives max(9, 12) = 12.
     */
    fun scaledOffsetMax(count: Int, dividend: Int, divisor: Int, base: Int, fallback: Int): Int =
        Math.max(base + count * dividend / divisor, fallback)

    fun sumComputedSize(baseSize: Int, extraSize: Int, nestedSize: Int): Int =
        extraSize + nestedSize + zzier.zzF(baseSize)

    fun newStringBuilder(value: String): StringBuilder =
        StringBuilder().append(value)

    /**
     * Pieces are joined in the order c, a, d, b: 1, 2, "x=", ",y=" gives "x=1,y=2".
     */
    fun joinWithNumbers(a: Int, b: Int, c: String, d: String): String = StringBuilder(c)
        .append(a)
        .append(d)
        .append(b)
        .toString()

    /**
     * Returns the builder's whole contents, including anything it held before these two appends.
     */
    fun appendTwo(sb: StringBuilder, value: String, previous: String): String {
        sb.append(value)
        sb.append(previous)
        return sb.toString()
    }

    /**
     * Codes 1 to 12 follow the listed order; any other code gives the text "null".
     */
    fun valueTypeName(valueType: Int): String =
        "".let {
            when (valueType) {
                1 -> "NULL_VALUE"
                2 -> "BOOLEAN_VALUE"
                3 -> "INTEGER_VALUE"
                4 -> "DOUBLE_VALUE"
                5 -> "TIMESTAMP_VALUE"
                6 -> "STRING_VALUE"
                7 -> "BYTES_VALUE"
                8 -> "REFERENCE_VALUE"
                9 -> "GEO_POINT_VALUE"
                10 -> "ARRAY_VALUE"
                11 -> "MAP_VALUE"
                12 -> "VALUETYPE_NOT_SET"
                else -> "null"
            }
        }

    fun readBinderInterface(parcel: Parcel): ConsentInterface {
        val binder = parcel.readStrongBinder()
        val result = ConsentStub.asInterface(binder)
        // The parcel is recycled here, so the caller must not read from or reuse it after this
        // call.
        parcel.recycle()
        return result
    }

    /**
     * Applies a final state to the view: removes it from its parent, or makes it
     * visible (adding it to the container when detached), gone or invisible.
     */
    fun applyVisibilityState(finalState: Int, view: View, container: ViewGroup) {

        if(FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "SpecialEffectsController: Calling apply state")
        }

        // All further branching uses the ordinal from MethodSelector rather than finalState
        // itself; an ordinal outside 0 to 3 changes nothing.
        val stateOrdinal = MethodSelector.ordinal(finalState)

        var viewGroup: ViewGroup? = null
        when(stateOrdinal) {
            0 -> {
                val parent = view.parent

                // Only a ViewGroup parent can be removed from; with no parent or a parent of
                // another type, the view stays as it is.
                if(parent is ViewGroup) {
                    viewGroup = parent
                }

                if(viewGroup != null) {
                    if(FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        Log.v("FragmentManager",
                            "SpecialEffectsController: Removing view " + view + " from container " + viewGroup)
                    }
                    viewGroup.removeView(view)
                }
            }
            1 -> {
                if(FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE")
                }

                val parent = view.parent

                if(parent is ViewGroup) {
                    viewGroup = parent
                }

                // The view is added to container only when it has no ViewGroup parent, so a view
                // already attached elsewhere is not moved.
                if(viewGroup == null) {
                    if(FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        Log.v("FragmentManager",
                            "SpecialEffectsController: Adding view " + view + " to Container " + container)
                    }
                    container.addView(view)
                }
                // Visibility is set after any attach, so a freshly added view also ends up
                // VISIBLE.
                view.visibility = View.VISIBLE
            }
            2 -> {
                if(FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE")
                }
                view.visibility = View.GONE
            }
            3 -> {
                if(FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE")
                }
                view.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Codes 1 to 5 map in lifecycle order; other values give the text "null".
     */
    fun openingStateName(value: Int): String = when (value) {
        1 -> "PENDING_OPEN"
        2 -> "OPENING"
        3 -> "OPEN"
        4 -> "CLOSING"
        5 -> "CLOSED"
        else -> "null"
    }

    /**
     * Codes start at 1 here, while applyVisibilityState branches on ordinals starting at 0; other
     * values give "null".
     */
    fun visibilityName(value: Int): String = when (value) {
        1 -> "REMOVED"
        2 -> "VISIBLE"
        3 -> "GONE"
        4 -> "INVISIBLE"
        else -> "null"
    }
}
