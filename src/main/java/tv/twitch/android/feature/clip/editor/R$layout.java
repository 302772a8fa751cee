/*
 * Layout resource ids for the clip editor's title and create-clip panel.
 */
package tv.twitch.android.feature.clip.editor;

public final class R$layout {
  public static int clip_edit_title = 2131624133;

  public static int create_clip_panel = 2131624183;

  private R$layout() {}
}
