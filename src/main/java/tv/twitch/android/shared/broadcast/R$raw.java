/*
 * Identifiers of four raw resources, two shader sources and two animations by their names, held as
 * static ints.
 */
package tv.twitch.android.shared.broadcast;

public final class R$raw {
    public static int brb_scene_fragment_shader = 2132017179;
    public static int brb_scene_vertex_shader = 2132017180;
    public static int go_live_countdown_anim = 2132017245;
    public static int go_offline_anim = 2132017246;

    private R$raw() {
    }
}
