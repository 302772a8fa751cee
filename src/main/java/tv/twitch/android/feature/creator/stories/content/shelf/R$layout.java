/*
 * Holds the integer resource ID of the content shelf layout.
 */
package tv.twitch.android.feature.creator.stories.content.shelf;

public final class R$layout {
  public static int creator_stories_content_shelf_layout = 2131624241;

  private R$layout() {
  }
}
