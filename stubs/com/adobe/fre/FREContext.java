// Stand-in for Adobe AIR's FREContext (native-extension API): names the functions and sends status events to the host.
package com.adobe.fre;

import java.util.Map;
import java.util.function.BiConsumer;

public abstract class FREContext {
    /** Set by the host; receives each status event as (code, level). */
    public BiConsumer<String, String> statusEventHandler;

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    /**
     * The handler runs synchronously; AIR dispatches asynchronously to ActionScript.
     */
    public void dispatchStatusEventAsync(String code, String level) {
        if (statusEventHandler != null) {
            statusEventHandler.accept(code, level);
        }
    }
}
