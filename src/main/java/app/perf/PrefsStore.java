package app.perf;

import android.content.Context;
import android.content.SharedPreferences;

import app.adapters.ContextTask;
import app.core.CoreApp;
import app.database.ConfigLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PrefsStore {
    public static final ConfigLogger logger;
    public static PrefsStore sInstance;
    public final ExecutorService executor;
    /**
     * Volatile so that writer threads see the value once it is set from another thread.
     */
    public volatile SharedPreferences prefs;

    static {
        logger = ConfigLogger.getInstance();
    }

    public PrefsStore(ExecutorService executorService) {
        this.executor = executorService;
    }

    /**
     * Synchronized so that concurrent first calls create only one store and one executor.
     */
    public static synchronized PrefsStore getInstance() {
        if (sInstance == null) {
            sInstance = new PrefsStore(Executors.newSingleThreadExecutor());
        }
        return sInstance;
    }

    // Loads the preferences in the background; writes are skipped until they are available.
    public final synchronized void initPrefs(Context context) {
        // After the preferences are loaded, repeat calls do nothing.
        if (this.prefs != null) {
            return;
        }
        // Without a context no load is scheduled and prefs stays null. Each call made while prefs
        // is null schedules another task.
        if (context != null) {
            this.executor.execute(new ContextTask(8, this, context));
        }
    }

    public final void putLong(long j, String str) {
        // A write made before the preferences are loaded is dropped, not queued. The call only
        // starts a load for later writes.
        if (this.prefs == null) {
            initPrefs(getContext());
            if (this.prefs == null) {
                return;
            }
        }
        // apply() returns without waiting for the write to reach disk.
        this.prefs.edit().putLong(str, j).apply();
    }

    // Doubles are stored as their raw long bits.
    public final void putDouble(String str, double d) {
        if (this.prefs == null) {
            initPrefs(getContext());
            if (this.prefs == null) {
                return;
            }
        }
        this.prefs.edit().putLong(str, Double.doubleToRawLongBits(d)).apply();
    }

    public final void putString(String str, String str2) {
        if (this.prefs == null) {
            initPrefs(getContext());
            if (this.prefs == null) {
                return;
            }
        }
        // A null value removes the key instead of storing null.
        if (str2 == null) {
            this.prefs.edit().remove(str).apply();
        } else {
            this.prefs.edit().putString(str, str2).apply();
        }
    }

    public final void putBoolean(String str, boolean z) {
        if (this.prefs == null) {
            initPrefs(getContext());
            if (this.prefs == null) {
                return;
            }
        }
        this.prefs.edit().putBoolean(str, z).apply();
    }

    /**
     * Returns null when CoreApp.getInstance throws IllegalStateException, so writes are dropped
     * instead of failing.
     */
    public static Context getContext() {
        try {
            CoreApp.getInstance();
        } catch (IllegalStateException unused) {
            return null;
        }
        CoreApp coreApp = CoreApp.getInstance();
        coreApp.ensureInitialized();
        return coreApp.applicationContext;
    }
}
