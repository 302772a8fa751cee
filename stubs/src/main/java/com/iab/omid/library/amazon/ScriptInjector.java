// Stand-in for the open measurement SDK's script injector (com.iab.omid.library.amazon, not served here): puts the script into the HTML as a script element, after the head tag when there is one.
package com.iab.omid.library.amazon;

import java.util.Locale;

public final class ScriptInjector {
    private ScriptInjector() {
    }

    public static String injectScriptContentIntoHtml(String scriptContent, String html) {
        String tag = "<script type=\"text/javascript\">" + scriptContent + "</script>";
        int head = html.toLowerCase(Locale.ROOT).indexOf("<head");
        int insertAt = head < 0 ? 0 : html.indexOf('>', head) + 1;
        return html.substring(0, insertAt) + tag + html.substring(insertAt);
    }
}
