/*
 * Routes each broadcast to one of several handlers, chosen by the integer kind fixed at
 * construction. Each handler casts the shared target object to the type it expects. Kinds 0
 * through 8 come from the general constructor. The measurement-context constructor fixes kind 9,
 * which falls to the default branch, as does any other unmatched value. Handlers update fields on
 * the target, relay the intent to listeners or plugin events, close an activity, or post work to a
 * background worker.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.capacitorjs.plugins.share.SharePlugin;
import com.google.android.gms.internal.measurement.zzqp;

import io.sysatix.capacitorjs.plugins.appupdate.AppUpdatePlugin;
import io.ionic.libs.ioncameralib.view.IONCAMRLoadingActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import org.apache.cordova.CoreAndroid;

import measurement.MeasurementContext;
import measurement.MeasurementTask;
import measurement.MeasurementWorker;
import updatebridge.PluginStatusListener;
import updatestate.UpdateStatusListener;

public final class DispatchingReceiver extends BroadcastReceiver {
	/**
	 * Owner object whose runtime type must match what the kind's branch casts it to; a mismatch
	 * throws ClassCastException on the first broadcast.
	 */
	public final Object target;
	// Selects which owner type {@code target} holds and how a broadcast is handled.
	public final int kind;

	public DispatchingReceiver(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Measurement receivers always use kind 9, which is handled by the default branch.
	 */
	public DispatchingReceiver(MeasurementContext receiver) {
		this.kind = 9;
		this.target = receiver;
	}

	@Override
    public final void onReceive(Context context, Intent intent) {
		switch (this.kind) {
			case 0: {
				// Kind 0 acts as an in-process bus: it holds the registry's lock for both matching
				// and delivery, so registrations made through that lock cannot change the map
				// mid-dispatch.
				LocalBroadcastRegistry bus = (LocalBroadcastRegistry) this.target;
				synchronized (bus) {
					ArrayList<BroadcastReceiver> matchingReceivers = new ArrayList<BroadcastReceiver>();
					// Receivers are keys of a WeakHashMap, so ones no longer referenced elsewhere
					// may drop out without being unregistered.
					for (Map.Entry<BroadcastReceiver, IntentFilter> entry : ((WeakHashMap<BroadcastReceiver, IntentFilter>) bus.receivers).entrySet()) {
						IntentFilter filter = entry.getValue();
						// Matching compares only the action; categories, data and other filter
						// parts are not checked.
						if (filter.hasAction(intent.getAction())) {
							matchingReceivers.add(entry.getKey());
						}
					}
					// Matches are gathered first and delivered after the loop, so no receiver's
					// onReceive runs while the map is being iterated.
					int size = matchingReceivers.size();
					for (int i = 0; i < size; ++i) {
						matchingReceivers.get(i).onReceive(context, intent);
					}
					return;
				}
			}
			case 1: {
				ScreenUnlockMonitor screenWakeupListener = (ScreenUnlockMonitor) this.target;
				// USER_PRESENT marks the device unlocked and SCREEN_OFF clears the flag; any other
				// action leaves it as it was.
				if (Objects.equals(intent.getAction(), "android.intent.action.USER_PRESENT")) {
					screenWakeupListener.unlocked = true;
				} else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
					screenWakeupListener.unlocked = false;
				}
				return;
			}
			case 2: {
				SharePlugin plugin = (SharePlugin) this.target;
				// Only results carrying the nonce issued by this plugin are accepted.
				String nonce = intent.getStringExtra("_share_nonce");
				// A missing nonce extra is rejected the same way as a wrong one.
				if (nonce == null || !nonce.equals(SharePlugin.c(plugin))) {
					return;
				}
				ComponentName component = null;
				// On API 33 and later the component is read through a different helper than on
				// older versions; either way a null result ends handling with no side effects.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					component = (ComponentName) androidx.activity.p_2.A(intent);
				} else {
					component = SharePlugin.f(plugin, intent);
				}
				if (component == null) {
					return;
				}
				SharePlugin.d(plugin, component);
				SharePlugin.e(plugin);
				return;
			}
			case 3: {
				((callbacks.BroadcastCallback) this.target).onBroadcast();
				return;

			}
			case 4: {
				appupdate.UpdateListenerRegistry registry = (appupdate.UpdateListenerRegistry) this.target;
				//noinspection ConstantConditions
				if (!context.getPackageName().equals(intent.getStringExtra("package.name"))) {
					Object[] args = new Object[1];
					args[0] = intent.getStringExtra("package.name");
					registry.logger.log("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", args);
					return;
				}
				registry.logger.log("List of extras in received intent:");
				//noinspection ConstantConditions
				for (String key : intent.getExtras().keySet()) {
					Object[] args2 = new Object[2];
					args2[0] = key;
					//noinspection ConstantConditions
					args2[1] = intent.getExtras().get(key);
					registry.logger.log("Key: %s; value: %s", args2);
				}
				logging.PlayLogger logger = registry.logger;
				logger.log("List of extras in received intent needed by fromUpdateIntent:");
				logger.log("Key: %s; value: %s", "install.status", Integer.valueOf(intent.getIntExtra("install.status", 0)));
				logger.log("Key: %s; value: %s", "error.code", Integer.valueOf(intent.getIntExtra("error.code", 0)));
				// Absent extras default to zero, so a bare intent yields a status with install
				// status 0, zero bytes downloaded and expected, and error code 0.
				int installStatus = intent.getIntExtra("install.status", 0);
				long bytesDownloaded = intent.getLongExtra("bytes.downloaded", 0L);
				long totalBytesToDownload = intent.getLongExtra("total.bytes.to.download", 0L);
				int errorCode = intent.getIntExtra("error.code", 0);
				String packageName = intent.getStringExtra("package.name");
				updatestate.UpdateStatus status = new updatestate.UpdateStatus(installStatus, bytesDownloaded, totalBytesToDownload, errorCode, packageName);
				registry.logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", status);
				synchronized (registry) {
					// Iterate over a copy so listeners may unregister while being notified.
					for (Object item : new HashSet<Object>(registry.listeners)) {
						UpdateStatusListener listener = (UpdateStatusListener) item;
						AppUpdatePlugin.d(((PluginStatusListener) listener).plugin, status);
					}
				}
				return;
			}
			case 5: {
				// A null intent is dropped rather than passed to the delegate.
				if (intent != null) {
					((intents.IntentDelegate) this.target).onReceive(intent);
				}
				return;
			}
			case 6: {
				CoreAndroid embeddedWebView = (CoreAndroid) this.target;
				// Only PHONE_STATE intents carrying a state extra are forwarded; ringing, offhook
				// and idle each become a telephone event with that word as its value, and any
				// other state is ignored.
				if (intent != null && intent.getAction().equals("android.intent.action.PHONE_STATE") && intent.hasExtra("state")) {
					String state = intent.getStringExtra("state");
					if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
						embeddedWebView.webView.getPluginManager().k("telephone", "ringing");
						return;
					} else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
						embeddedWebView.webView.getPluginManager().k("telephone", "offhook");
						return;
					} else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
						embeddedWebView.webView.getPluginManager().k("telephone", "idle");
						return;
					} else {
						return;
					}
				}
				return;
			}
			case 7: {
				WebSettings webSettings = (WebSettings) target;
				webSettings.getUserAgentString();
				return;
			}
			case 8: {
				((IONCAMRLoadingActivity) this.target).finish();
				return;
			}
			default: {
				MeasurementContext appMeasurementDynamiteService = (MeasurementContext) this.target;
				// Null intents and null actions are logged as warnings and dropped instead of
				// throwing.
				if (intent == null) {
					//noinspection ConstantConditions
					measurement.MeasurementLogger nullIntentLog = appMeasurementDynamiteService.logger;
					// Each logger and worker is passed to ensureInitialized right before it is
					// used.
					MeasurementContext.ensureInitialized(nullIntentLog);
					nullIntentLog.warnLogger.log("App receiver called with null intent");
					return;
				}
				String action = intent.getAction();
				//noinspection ConstantConditions
				if (action == null) {
					//noinspection ConstantConditions
					measurement.MeasurementLogger nullActionLog = appMeasurementDynamiteService.logger;
					MeasurementContext.ensureInitialized(nullActionLog);
					nullActionLog.warnLogger.log("App receiver called with null action");
					return;
				}
				// The hash comparison is a quick filter; equals then confirms the match, so a
				// colliding string cannot pass.
				if (action.hashCode() == -1928239649 && action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
					zzqp.zza();
					// When the trigger-notification flag is off, the trigger broadcast is ignored
					// silently, without any log line.
					if (!appMeasurementDynamiteService.config.isFlagEnabled(null, measurement.MeasurementFlags.TRIGGER_NOTIFICATIONS)) {
						return;
					}
					measurement.MeasurementLogger triggerLog = appMeasurementDynamiteService.logger;
					MeasurementContext.ensureInitialized(triggerLog);
					triggerLog.infoLogger.log("App receiver notified triggers are available");
					MeasurementWorker worker = appMeasurementDynamiteService.service;
					MeasurementContext.ensureInitialized(worker);
					// The trigger task is built from the measurement context with code 6.
					worker.post(new MeasurementTask(appMeasurementDynamiteService, 6));
					return;
				}
				if (action.hashCode() == 1279883384 && action.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
					measurement.MeasurementLogger batchLog = appMeasurementDynamiteService.logger;
					MeasurementContext.ensureInitialized(batchLog);
					batchLog.infoLogger.log("[sgtm] App Receiver notified batches are available");
					MeasurementWorker worker2 = appMeasurementDynamiteService.service;
					MeasurementContext.ensureInitialized(worker2);
					// Unlike the trigger branch, the batch task is built from this receiver
					// itself, with code 5.
					worker2.post(new MeasurementTask(this, 5));
					return;
				}
				//noinspection ConstantConditions
				measurement.MeasurementLogger unknownActionLog = appMeasurementDynamiteService.logger;
				MeasurementContext.ensureInitialized(unknownActionLog);
				unknownActionLog.warnLogger.log("App receiver called with unknown action");
				return;
			}
		}
	}
}
