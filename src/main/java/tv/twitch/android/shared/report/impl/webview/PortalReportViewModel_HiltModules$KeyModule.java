/*
 * Offers one static provide method that always returns true, and its private constructor blocks
 * instances.
 */
package tv.twitch.android.shared.report.impl.webview;

public final class PortalReportViewModel_HiltModules$KeyModule {
  private PortalReportViewModel_HiltModules$KeyModule() {}

  public static boolean provide() {
    return true;
  }
}
