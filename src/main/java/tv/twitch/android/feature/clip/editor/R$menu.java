/*
 * Menu resource id for the clip title's action items, read at run time.
 */
package tv.twitch.android.feature.clip.editor;

public final class R$menu {
  public static int clip_edit_title_actions = 2131755012;

  private R$menu() {}
}
