/*
 * Gathers identifiers and properties of the device once and exposes them as two maps of request
 * parameters: general device parameters and optional hashed identifiers with flags for unusable
 * ones. A single lazily created instance holds the results, so the work runs only on the first
 * call to getDeviceDataInstance. The constructor's order matters. The UDID, serial, screen size
 * and orientation are stored before generateDeviceInfoJson reads screenSize and orientation. The
 * user agent is stored before buildDeviceParams reads ua. The hashes and flags are set before
 * buildOptionalParams copies them.
 */
package tv.twitch.android.shared.video.ads.sdk.sis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import tv.twitch.android.shared.video.ads.sdk.utils.StringUtils;

/**
 * Device data collections used in device params
 */
class DeviceData {
    private static final String LOG_TAG = "AVAP/" + DeviceData.class.getSimpleName();

    /**
     * Device parameters; "dinfo" holds deviceInfoJson itself, so the JSON is not copied into this
     * map.
     */
    private HashMap<String, Object> deviceParams;
    private HashMap<String, Object> optionalParams;
    private JSONObject deviceInfoJson;
    /**
     * Set when the serial is missing, empty, "unknown" or cannot be hashed; it then becomes the
     * "badSerial" optional parameter.
     */
    private boolean badSerial = false;
    private boolean badUDID = false;
    private String sha1UDID = null;
    private String sha1Serial = null;
    private String ua = null;
    private String screenSize = null;
    private String orientation = null;

    /**
     * Cached instance; once it is built, the context passed to later calls is not used.
     */
    private static DeviceData deviceDataInstance = null;

    private DeviceData(Context context) {
        deviceParams = new HashMap<>();
        optionalParams = new HashMap<>();
        deviceInfoJson = new JSONObject();
        getUDID(context);
        storeSerial();
        storeScreenSize(context);
        storeOrientation(context);
        generateDeviceInfoJson(context);
        storeUserAgent();
        buildDeviceParams();
        buildOptionalParams();
    }

    public static DeviceData getDeviceDataInstance(Context context) {
        // A null context throws even when an instance already exists.
        if (context == null) {
            throw new IllegalStateException(
                    "unable to initialize advertising info without setting app context");
        }
        if (deviceDataInstance == null) {
            deviceDataInstance = new DeviceData(context);
        }
        return deviceDataInstance;
    }

    /**
     * Returns the map held by the instance, so changes a caller makes are seen by every other
     * caller.
     */
    public HashMap<String, Object> getDeviceParams() {
        return deviceParams;
    }

    public HashMap<String, Object> getOptionalParams() {
        return optionalParams;
    }

    private void buildDeviceParams() {
        deviceParams.put("dt", "android");
        deviceParams.put("app", "app");
        deviceParams.put("aud", "3p");
        // ua is set by storeUserAgent before this runs and is never blank there, so this check
        // always passes in the constructor's order.
        if (ua != null) {
            deviceParams.put("ua", ua);
        }
        deviceParams.put("sdkVer", CommonUtils.getSDKVersion());
        if (deviceInfoJson != null) {
            deviceParams.put("dinfo", deviceInfoJson);
        }
    }

    private void buildOptionalParams() {
        // A hash and its bad flag are mutually exclusive, except that a NoSuchAlgorithmException
        // leaves the hash null and sets the flag.
        if (sha1UDID != null) {
            optionalParams.put("sha1_udid", sha1UDID);
        }
        if (sha1Serial != null) {
            optionalParams.put("sha1_serial", sha1Serial);
        }
        if (badSerial) {
            optionalParams.put("badSerial", "true");
        }
        if (badUDID) {
            optionalParams.put("badUdid", "true");
        }
    }

    private void generateDeviceInfoJson(Context context) {
        String brand = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        String osVersion = Build.VERSION.RELEASE;
        String localization = Locale.getDefault().getCountry();
        String language = Locale.getDefault().getLanguage();
        String carrier = null;
        float scaling;
        String netType = storeConnectionType(context); // network type

        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tManager != null) {
            carrier = tManager.getNetworkOperatorName();
        }

        // This model gets a fixed scale of 1 instead of the display's scaled density.
        if ("motorola".equals(manufacturer)
                && "MB502".equals(brand)) {
            // Fixed scale of 1 for this device model
            scaling = 1;
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            // For example, a scaledDensity of 2.0f becomes the string "2.0".
            scaling = metrics.scaledDensity;
        }
        String scalingFactor = Float.toString(scaling); // Scaling factor

        try {
            // Build json
            deviceInfoJson.put("os", "Android");
            deviceInfoJson.put("model", brand);
            deviceInfoJson.put("make", manufacturer);
            deviceInfoJson.put("osVersion", osVersion);
            deviceInfoJson.put("connectionType", netType);

            // Optional fields are added only when non-null, so the JSON may lack any of them.
            if (localization != null) {
                deviceInfoJson.put("country", localization);
            }
            if (scalingFactor != null) {
                deviceInfoJson.put("scalingFactor", scalingFactor);
            }
            if (carrier != null) {
                deviceInfoJson.put("carrier", carrier);
            }
            if (language != null) {
                deviceInfoJson.put("language", language);
            }
            if (screenSize != null) {
                deviceInfoJson.put("screenSize", screenSize);
            }
            if (orientation != null) {
                deviceInfoJson.put("orientation", orientation);
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "JSONException while producing deviceInfoJson", e);
            // The failure is rethrown unchecked, so the constructor fails and no instance is
            // cached.
            throw new RuntimeException("JSONException while producing deviceInfoJson", e);
        }
    }

    private void getUDID(Context context) {
        try {
            String udid = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Missing, empty or one fixed rejected value, compared case-insensitively, count as
            // unusable: no hash is stored and badUdid is reported.
            if (udid == null || udid.length() == 0
                    || "9774d56d682e549c".equalsIgnoreCase(udid)) {
                sha1UDID = null;
                badUDID = true;
            } else {
                sha1UDID = CommonUtils.getURLEncodedString(generateSha1Hash(udid));
            }
        } catch (NoSuchAlgorithmException e) {
            badUDID = true;
        }
    }

    private void storeSerial() {
        try {
            // SERIAL is read through reflection; any failure other than the hash algorithm is
            // ignored, which leaves sha1Serial null and badSerial false.
            String id = (String) Build.class.getDeclaredField("SERIAL").get(
                    Build.class);

            if (id == null || id.length() == 0 || "unknown".equalsIgnoreCase(id)) {
                badSerial = true;
            } else {
                // The serial is hashed the same way as the UDID, then URL-encoded.
                sha1Serial = CommonUtils.getURLEncodedString(generateSha1Hash(id));
            }
        } catch (NoSuchAlgorithmException e) {
            badSerial = true;
        } catch (Exception e) {
        }
    }

    /**
     * @param udid udid
     * @return the lowercase hex SHA-1 digest of the value
     * @throws NoSuchAlgorithmException The NoSuchAlgorithmException
     */
    private String generateSha1Hash(String udid) throws NoSuchAlgorithmException {
        // getBytes uses the platform's default charset.
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.update(udid.getBytes());
        byte[] sha1hashConverted = md.digest();
        StringBuilder sha1Hash = new StringBuilder();
        for (byte b : sha1hashConverted) {
            // OR with 0x100 forces three hex digits, and dropping the first keeps two digits with
            // leading zeros. For example, 0x0A becomes "10a" and then "0a"; -1 masks to 0xFF,
            // becomes "1ff" and then "ff". The 20 digest bytes give 40 characters.
            sha1Hash.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1));
        }
        return sha1Hash.toString();
    }

    /**
     * Gets the ua from the http.agent system property.
     */
    private void storeUserAgent() {
        String http = System.getProperty("http.agent");
        if (StringUtils.isBlank(http)) {
            ua = "V6SAndroidSDK";
        } else {
            ua = http;
        }
    }

    /**
     * Returns a string code rather than storing a field. A mobile network gives its subtype number
     * as text, for example subtype 13 gives "13". Wi-Fi gives "Wifi", WiMAX gives "13", and no
     * connection or any other type gives "0".
     */
    private String storeConnectionType(Context context) {
        Integer connType = 0;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        if (isConnected) {
            switch (activeNetwork.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    connType = activeNetwork.getSubtype();
                    return Integer.toString(connType);
                case ConnectivityManager.TYPE_WIFI:
                    return "Wifi";
                case ConnectivityManager.TYPE_WIMAX:
                    return "13";
                default:
                    break;
            }
        }
        return "0";
    }

    private void storeScreenSize(Context context) {
        screenSize = DeviceScreenData.getScreenSize(new DisplayMetrics(), context);
    }

    private void storeOrientation(Context context) {
        orientation = DeviceScreenData.getOrientation(context);
    }
}
