/*
 * Empty interface that types the receivers fed by ValueStream.collect.
 */
package flow;

public interface ValueCollector {
}
