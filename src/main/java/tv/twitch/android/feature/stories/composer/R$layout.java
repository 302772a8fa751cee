/*
 * Holds the integer layout ids of the stories composer screens; the two binding classes inflate
 * two of them.
 */
package tv.twitch.android.feature.stories.composer;

public final class R$layout {
    public static int activity_stories_composer = 2131623978;
    public static int stories_composer = 2131624986;
    public static int stories_composer_bottom_menu = 2131624988;

    private R$layout() {
    }
}
