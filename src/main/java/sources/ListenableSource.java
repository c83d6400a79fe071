/*
 * Holds a mutable inner object that accepts ListenerBridge instances through its one method.
 */
package sources;

import listeners.ListenerBridge;

public abstract class ListenableSource {
    public Inner inner;

    public interface Inner {
        void zzf(ListenerBridge bridge);
    }
}
