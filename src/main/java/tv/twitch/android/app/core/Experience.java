/*
 * Classifies the device from the application context on every call: the Chromebook system feature
 * is checked first, then a smallest screen width of at least 600dp for Tablet, else Phone.
 * Orientation questions are answered from whichever context is passed in. The orientation setters
 * act only on an activity's requested orientation and do nothing for a null activity. No answer is
 * cached, so the lazily built shared instance from getInstance and injected instances behave
 * alike. Helper binds one activity to an Experience for code that works on a single screen.
 */
package tv.twitch.android.app.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import javax.inject.Inject;

/**
 * The kind of device the app runs on (phone, tablet, Chromebook) and the screen orientation,
 * with the rules that follow from them for layouts and orientation locks.
 */
public class Experience {
    public enum SupportedExperiences {
        Phone,
        Tablet,
        Chromebook
    }

    /**
     * Compared with smallestScreenWidthDp, the shorter screen edge, which doesn't change on
     * rotation, so a device keeps its class in both orientations.
     */
    private static final int TABLET_SMALLEST_WIDTH_DP = 600;
    /**
     * Checked before the width test, so a wide Chromebook reports Chromebook, never Tablet.
     */
    private static final String CHROMEBOOK_FEATURE = "org.chromium.arc.device_management";

    private static Experience sInstance;

    @Inject
    public Experience() {
    }

    /**
     * Synchronized so that two threads racing on the first call can't each build an instance.
     */
    public static synchronized Experience getInstance() {
        if (sInstance == null) {
            sInstance = new Experience();
        }
        return sInstance;
    }

    private static Context appContext() {
        return ApplicationContext.getInstance().getContext();
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Example: no Chromebook feature and smallest width 720dp gives Tablet; 411dp gives Phone.
     * This is worked out again on each call, so isPhone and isTablet reflect the current
     * configuration.
     */
    public SupportedExperiences getCurrentExperience() {
        Context context = appContext();
        if (context.getPackageManager().hasSystemFeature(CHROMEBOOK_FEATURE)) {
            return SupportedExperiences.Chromebook;
        }
        if (context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP) {
            return SupportedExperiences.Tablet;
        }
        return SupportedExperiences.Phone;
    }

    public boolean isPhone() {
        return getCurrentExperience() == SupportedExperiences.Phone;
    }

    public boolean isTablet() {
        return getCurrentExperience() == SupportedExperiences.Tablet;
    }

    public boolean isLandscape() {
        return isLandscape(appContext());
    }

    public boolean isLandscapeMode(Context context) {
        return isLandscape(context);
    }

    public boolean isPortraitMode(Context context) {
        return isPortrait(context);
    }

    public boolean isPhoneAndLandscapeMode(Context context) {
        return isPhone() && isLandscapeMode(context);
    }

    /**
     * Tablets and Chromebooks in landscape get the wide, side-by-side layouts.
     */
    public boolean shouldShowTabletUI(Context context) {
        return !isPhone() && isLandscapeMode(context);
    }

    /**
     * False when the user has turned animations off in the system settings.
     */
    public boolean areDeviceAnimationsEnabled(Context context) {
        // The default of 1 treats a missing setting as enabled; only an exact 0 counts as off, so
        // a scale of 0.5 still counts as enabled.
        float scale = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
        return scale != 0f;
    }

    /**
     * Locks the activity to [orientation]. Portrait asked without [disableSensor] still follows
     * the sensor between the two portrait directions.
     */
    public void setDeviceOrientation(Activity activity, int orientation, boolean disableSensor) {
        if (activity == null) {
            return;
        }
        if (!disableSensor && orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            activity.setRequestedOrientation(orientation);
        }
    }

    /**
     * Turns a portrait screen to landscape and the other way round, and keeps it there.
     */
    public void toggleOrientation(Activity activity) {
        if (activity == null) {
            return;
        }
        // Any orientation other than landscape, including undefined, leads to a landscape lock.
        activity.setRequestedOrientation(isLandscape(activity)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void removeOrientationLock(Activity activity) {
        if (activity != null) {
            // UNSPECIFIED hands the orientation choice back to the system, undoing any lock from
            // the methods above.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * The orientation rules for one activity.
     */
    public static class Helper {
        private final FragmentActivity mActivity;
        private final Experience mExperience;

        @Inject
        public Helper(FragmentActivity activity, Experience experience) {
            mActivity = activity;
            mExperience = experience;
        }

        public boolean isLandscape() {
            return mExperience.isLandscapeMode(mActivity);
        }

        /**
         * Passes the value straight through, so PORTRAIT here stays a fixed portrait rather than
         * becoming sensor portrait as in setDeviceOrientation.
         */
        public void setActivityRequestedOrientation(int orientation) {
            mActivity.setRequestedOrientation(orientation);
        }

        public void resetOrientation() {
            mExperience.removeOrientationLock(mActivity);
        }
    }
}
