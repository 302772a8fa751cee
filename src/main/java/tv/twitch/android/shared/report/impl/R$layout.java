/*
 * Holds int layout IDs for the portal report, web view report and portal view report screens.
 */
package tv.twitch.android.shared.report.impl;

public final class R$layout {
   public static int portal_report = 2131624792;
   public static int report_webview = 2131624902;
   public static int rx_mvp_portal_view_report = 2131624908;

   private R$layout() {
   }
}
