package tv.twitch.android.shared.video.ads.sdk.sis;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's package as the registration reports it: its name, version name and version code; null
 * when the package manager doesn't know it.
 */
final class PackageNativeData {
    private final JSONObject paramsJson;

    private PackageNativeData(JSONObject paramsJson) {
        this.paramsJson = paramsJson;
    }

    static PackageNativeData getPackageNativeDataInstance(Context context) {
        JSONObject json = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json = new JSONObject();
            json.put("pn", info.packageName);
            json.put("v", info.versionName);
            json.put("vc", String.valueOf(info.versionCode));
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            json = null;
        }
        return new PackageNativeData(json);
    }

    JSONObject getParamsJson() {
        return paramsJson;
    }
}
