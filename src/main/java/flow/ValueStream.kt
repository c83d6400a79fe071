/*
 * Stream of values that a caller drains by calling the suspending collect with a ValueCollector.
 */
package flow

interface ValueStream {
    suspend fun collect(collector: ValueCollector)
}
