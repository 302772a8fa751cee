/*
 * Builds the Cast framework options: a receiver application id, an expanded controller activity,
 * and where possible notification options that point at the app's primary activity. getCastOptions
 * reaches the singleton Hilt graph through CastOptionsEntryPoint, using only the given Context. A
 * failure while building notifications is logged as non-fatal and the options are built without
 * them. getChromecastReceiverId picks the receiver id, letting debug builds override the default
 * with a stored preference.
 */
package tv.twitch.android.shared.chromecast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import dagger.hilt.EntryPoint;
import dagger.hilt.EntryPoints;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import java.util.List;

import tv.twitch.android.core.buildconfig.BuildConfigUtil;
import tv.twitch.android.core.crashreporter.CrashReporterUtil;
import tv.twitch.android.core.resources.R;
import tv.twitch.android.preferences.SharedPrefsUtil;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType;
import tv.twitch.android.shared.chromecast.view.TwitchExpandedControllerActivity;
import tv.twitch.android.util.StringUtils;

public class CastOptionsProvider implements OptionsProvider {
    /**
     * Receiver id returned whenever no debug override applies.
     */
    private static final String DEFAULT_RECEIVER_APP_ID = "B3DCF968";
    /**
     * Key of the debug preference that may hold an overriding receiver id.
     */
    private static final String CUSTOM_CHROMECAST_RECEIVER_ID = "customChromecastReceiverId";

    @Override
    public CastOptions getCastOptions(Context context) {
        // Stays null when context is null or building throws, so the media options are then built
        // with no notification options.
        NotificationOptions notificationOptions = null;
        // Any Throwable, not only Exception, is caught, so a failing entry point lookup or builder
        // never stops the cast options from being returned.
        try {
            if (context != null) {
                // The application context is used because the entry point is installed in
                // SingletonComponent.
                CastOptionsEntryPoint entryPoint = EntryPoints.get(
                        context.getApplicationContext(),
                        CastOptionsEntryPoint.class
                );
                // The notification uses the app glyph icon and names the primary activity class
                // supplied by the entry point as its target.
                notificationOptions =
                        new NotificationOptions.Builder()
                                .setSmallIconDrawableResId(R.drawable.ic_twitch_glitch_uv_alpha_only)
                                .setTargetActivityClassName(
                                        entryPoint.getPrimaryFragmentActivityType().getPrimaryActivityClassName())
                                .build();
            }
        } catch (Throwable ex) {
            // Reported as non-fatal with a string resource naming the failure; execution then
            // carries on with null notification options.
            CrashReporterUtil.INSTANCE.logNonFatalException(
                    ex,
                    tv.twitch.android.shared.chromecast.R.string.non_fatal_create_cast_notification
            );
        }

        // Built in every case, outside the try, so the expanded controller activity is always set
        // even when notification setup failed.
        CastMediaOptions mediaOptions =
                new CastMediaOptions.Builder()
                        .setNotificationOptions(notificationOptions)
                        .setExpandedControllerActivityClassName(
                                TwitchExpandedControllerActivity.class.getName())
                        .build();
        // A null context is passed through safely, since getChromecastReceiverId then returns the
        // default id.
        return new CastOptions.Builder()
                .setReceiverApplicationId(getChromecastReceiverId(context))
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // No extra session providers are registered beyond the framework's own.
        return null;
    }

    // Debug builds may override the receiver id through the debug preferences.
    public static String getChromecastReceiverId(Context context) {
        // Both conditions must hold; in release builds or with a null context the preference is
        // never read.
        if (BuildConfigUtil.INSTANCE.isDebugConfigEnabled() && context != null) {
            String customId = SharedPrefsUtil.getDebugPrefs(context).getString(CUSTOM_CHROMECAST_RECEIVER_ID, null);
            // A missing key yields null and an empty string counts as empty, so in both cases the
            // default id is returned.
            if (!StringUtils.isEmpty(customId)) {
                return customId;
            }
        }

        return DEFAULT_RECEIVER_APP_ID;
    }

    /**
     * Lets a class that only receives a Context fetch the primary activity type binding from the
     * singleton component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface CastOptionsEntryPoint {
        PrimaryFragmentActivityType getPrimaryFragmentActivityType();
    }
}
