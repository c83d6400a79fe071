/*
 * Static wrappers over typed Android calls. They read parcelables for fixed keys with a type
 * check, register an e0_2 back callback at overlay priority, build package-query flag objects, and
 * cast to OnBackInvokedCallback.
 */
package androidx.activity;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class p_2 {
    public static Object A(Intent intent) {
        Object parcelableExtra;
        // The Class-typed overload returns null when the extra is absent or is not a
        // ComponentName. The typed reads below behave the same way for their own types.
        parcelableExtra = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName.class);
        return parcelableExtra;
    }

    public static Object r(Intent intent) {
        Object parcelableExtra;
        parcelableExtra = intent.getParcelableExtra("NotificationPublisher.notification", Notification.class);
        return parcelableExtra;
    }

    public static Object B(Bundle bundle) {
        Object parcelable;
        parcelable = bundle.getParcelable("age.sharing.consent.intent", PendingIntent.class);
        return parcelable;
    }

    public static Object s(Bundle bundle) {
        Object parcelable;
        parcelable = bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri.class);
        return parcelable;
    }

    public static void x(OnBackInvokedDispatcher onBackInvokedDispatcher, e0_2 callback) {
        // PRIORITY_OVERLAY puts this callback ahead of callbacks registered at default priority.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    public static PackageManager.ApplicationInfoFlags i() {
        // GET_META_DATA makes the returned ApplicationInfo include its metaData bundle.
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }

    public static PackageManager.PackageInfoFlags j() {
        // Zero flags request only the default PackageInfo fields.
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static OnBackInvokedCallback m(Object obj) {
        // This is an unchecked cast, so an argument that is not a callback throws
        // ClassCastException.
        return (OnBackInvokedCallback) obj;
    }
}
