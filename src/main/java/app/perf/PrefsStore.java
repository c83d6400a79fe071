/*
 * Keeps one process-wide store that writes longs, doubles, strings and booleans into
 * SharedPreferences. getInstance lazily builds it around a single-thread executor, and initPrefs
 * queues a ContextTask on that executor. Each put method first calls initPrefs with the
 * application context while prefs is null, and writes only once prefs is available.
 */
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
     * Volatile, so a value set from the executor thread is seen by put calls on other threads
     * without taking the lock.
     */
    public volatile SharedPreferences prefs;

    static {
        logger = ConfigLogger.getInstance();
    }

    public PrefsStore(ExecutorService executorService) {
        this.executor = executorService;
    }

    public static synchronized PrefsStore getInstance() {
        if (sInstance == null) {
            sInstance = new PrefsStore(Executors.newSingleThreadExecutor());
        }
        return sInstance;
    }

    // Loads the preferences in the background; writes are skipped until they are available.
    public final synchronized void initPrefs(Context context) {
        if (this.prefs != null) {
            return;
        }
        // A null context, which getContext returns when the app singleton is not ready, queues
        // nothing. Each call made with a context while prefs is still null queues another task.
        if (context != null) {
            this.executor.execute(new ContextTask(8, this, context));
        }
    }

    /**
     * Takes the value before the key, unlike the other put methods. Because initPrefs only queues
     * work, the second null check can still see null, and the write is then dropped silently.
     */
    public final void putLong(long value, String key) {
        if (this.prefs == null) {
            initPrefs(getContext());
            if (this.prefs == null) {
                return;
            }
        }
        this.prefs.edit().putLong(key, value).apply();
    }

    // Doubles are stored as their raw long bits.
    public final void putDouble(String key, double value) {
        if (this.prefs == null) {
            initPrefs(getContext());
            if (this.prefs == null) {
                return;
            }
        }
        // Raw bits keep every double exactly. For example, 1.0 is stored as 0x3FF0000000000000, so
        // a reader must convert back with Double.longBitsToDouble.
        this.prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public final void putString(String key, String value) {
        if (this.prefs == null) {
            initPrefs(getContext());
            if (this.prefs == null) {
                return;
            }
        }
        if (value == null) {
            this.prefs.edit().remove(key).apply();
        } else {
            this.prefs.edit().putString(key, value).apply();
        }
    }

    public final void putBoolean(String key, boolean value) {
        if (this.prefs == null) {
            initPrefs(getContext());
            if (this.prefs == null) {
                return;
            }
        }
        this.prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * The first getInstance call only probes whether the app singleton exists, and an
     * IllegalStateException yields null. Otherwise the context is read only after
     * ensureInitialized has run.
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
