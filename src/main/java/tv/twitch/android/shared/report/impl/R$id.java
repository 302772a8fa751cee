/*
 * Holds int view IDs for the report screens: the portal view, the report portal container, the
 * dark-mode toggle image and the toolbar.
 */
package tv.twitch.android.shared.report.impl;

public final class R$id {
   public static int portal_view = 2131430725;
   public static int report_portal_container = 2131431261;
   public static int toggle_dark_mode_image_view = 2131432148;
   public static int toolbar = 2131432155;

   private R$id() {
   }
}
