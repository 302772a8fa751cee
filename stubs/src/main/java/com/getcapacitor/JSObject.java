// Stand-in for Capacitor (com.capacitorjs:core, the web-to-native bridge; not served by any registry here):
// a JSON object whose getters answer null for a missing or mistyped key.
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject extends JSONObject {
    public JSObject() {
    }

    public JSObject(String json) throws JSONException {
        super(json);
    }

    @Override
    public String getString(String key) {
        Object value = opt(key);
        return value instanceof String ? (String) value : null;
    }

    public JSObject getJSObject(String key) {
        JSONObject value = optJSONObject(key);
        if (value == null) {
            return null;
        }
        try {
            return new JSObject(value.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
