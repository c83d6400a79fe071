/*
 * Mutable holder for a single long time value.
 */
package app.storage;

import settings.SettingsSource;

public final class Timestamp extends SettingsSource {
    public long time;
}
