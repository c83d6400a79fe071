/*
 * Holds a point in time as whole seconds plus a nanosecond part, validated at creation, ordered
 * and compared by value, and written to a Parcel as a long followed by an int.
 */
package app.time

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import ordering.ValueOrdering
import tuples.ValuePair

class Timestamp(val seconds: Long, val nanoseconds: Int) : Comparable<Timestamp>,
    Parcelable {

    constructor(date: Date) : this(fromDate(date).first, fromDate(date).second)

    init {
        TimestampChecks.validate(nanoseconds, seconds)
    }

    /**
     * Seconds decide the order, and nanoseconds only break ties.
     */
    override fun compareTo(other: Timestamp): Int =
        listOf<Timestamp.() -> Comparable<*>>(Timestamp::seconds, Timestamp::nanoseconds)
            .asSequence()
            .map { ValueOrdering.compare(it(this), it(other)) }
            .firstOrNull { it != 0 }
            ?: 0

    override fun equals(other: Any?): Boolean = (other === this) ||
            ((other is Timestamp) &&
                    compareTo(other) == 0)

    override fun hashCode(): Int = ((seconds.toInt() * 1369 + (seconds shr 32).toInt()) * 37 + nanoseconds)

    override fun toString() = "Timestamp(seconds=$seconds, nanoseconds=$nanoseconds)"

    /**
     * Fields go out as seconds and then nanoseconds, and a reader has to take them back in that
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(seconds)
        dest.writeInt(nanoseconds)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Splits epoch milliseconds so that nanoseconds stay non-negative: -1500 ms gives -1 s and
         * -500000000 ns, which shifts to -2 s and 500000000 ns.
         */
        private fun fromDate(date: Date): ValuePair<Long, Int> {
            val time = date.time
            val millis = 1000L
            val seconds = time / millis
            var nanos = (date.time % millis * 1000000).toInt()
            if (nanos < 0) {
                nanos += 1000000000
                return ValuePair<Long, Int>(seconds - 1, nanos);
            }
            return ValuePair<Long, Int>(seconds, nanos)
        }
        @JvmField val CREATOR:Parcelable.Creator<Timestamp> = TimestampCreator()
    }

}
