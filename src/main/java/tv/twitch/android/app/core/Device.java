/*
 * Identifies the hardware platform from Build.MANUFACTURER, Build.MODEL and, last, the
 * UiModeManager's mode type. A Device wraps a Context given to create, and getCurrentDevice maps
 * what it finds onto SupportedDevices, falling back to Android.
 */
package tv.twitch.android.app.core;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class Device {

    protected final Context mContext;

    public static Device create(Context context) {
        return new Device(context);
    }

    Device(Context context) {
        this.mContext = context;
    }

    public boolean isAmazonDevice() {
        return Build.MANUFACTURER.equals("Amazon");
    }

    /**
     * Matches case-insensitively on a substring, so "nvidia" matches a manufacturer of "NVIDIA"; a
     * null argument returns false.
     */
    public boolean isDeviceFromManufacturer(String manufacturer) {
        if (manufacturer == null) {
            return false;
        }
        return Build.MANUFACTURER.toLowerCase().contains(manufacturer.toLowerCase());
    }

    public enum SupportedDevices {
        Android,
        AmazonFireTV,
        AmazonFireTV2,
        AmazonFireTVStick,
        AndroidTV,
        AmazonKindle,
        NvidiaShield,
        GameStick,
    }

    /**
     * Checks run in a fixed order (Shield, GameStick, Amazon, then TV mode) and the first match
     * wins, so an Amazon device is never reported as AndroidTV.
     */
    public SupportedDevices getCurrentDevice() {
        SupportedDevices device = SupportedDevices.Android;

        if (this.mContext == null) {
            return device;
        }

        UiModeManager uiModeManager = (UiModeManager) this.mContext.getSystemService(Context.UI_MODE_SERVICE);
        if (Build.MANUFACTURER.equals("NVIDIA") && Build.MODEL.equals("SHIELD")) {
            device = SupportedDevices.NvidiaShield;
        } else if (Build.MODEL.toLowerCase().startsWith("gamestick")) {
            device = SupportedDevices.GameStick;
        } else if (isAmazonDevice()) {
            // Amazon models default to AmazonKindle; AFTM and AFTS are tested before the generic
            // AFT prefix because both also start with AFT.
            device = SupportedDevices.AmazonKindle;
            if (Build.MODEL.equals("AFTM")) {
                device = SupportedDevices.AmazonFireTVStick;
            } else if (Build.MODEL.equals("AFTS")) {
                device = SupportedDevices.AmazonFireTV2;
            } else if (Build.MODEL.startsWith("AFT")) {
                device = SupportedDevices.AmazonFireTV;
            }
		} else if (uiModeManager != null) {
			if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
				device = SupportedDevices.AndroidTV;
			}
		}

        return device;
    }
}
