/*
 * Extends zaa without adding any members, giving that type a service-specific name.
 */
package app.adapters;

import com.google.android.gms.internal.base.zaa;

public interface TelemetryService extends zaa {
}
