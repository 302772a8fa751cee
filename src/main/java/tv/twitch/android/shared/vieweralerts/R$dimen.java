/*
 * Integer handles for the default and selected width and height of the alert customization
 * container; resolve them through Android Resources to get actual sizes.
 */
package tv.twitch.android.shared.vieweralerts;

public final class R$dimen {
  public static int alert_viewer_customization_container_default_height=2131165274;

  public static int alert_viewer_customization_container_default_width=2131165275;

  public static int alert_viewer_customization_container_selected_height=2131165276;

  public static int alert_viewer_customization_container_selected_width=2131165277;

  private R$dimen() {}
}
