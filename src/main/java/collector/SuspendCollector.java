/*
 * Runs one collect step described by a CollectBlock and returns nothing.
 */
package collector;

public interface SuspendCollector {
    void execute(CollectBlock block);
}
