/*
 * Integer view IDs that CreatorStoriesContentShelfLayoutBinding.bind looks up.
 */
package tv.twitch.android.feature.creator.stories.content.shelf;

public final class R$id {
  public static int horizontal_list = 2131429703;

  public static int title = 2131432127;

  private R$id() {
  }
}
