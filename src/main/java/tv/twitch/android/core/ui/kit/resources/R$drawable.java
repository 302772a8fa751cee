/*
 * Exposes 60 drawable resource ids as public static int fields, read as R$drawable.name. Each int
 * is passed to Android lookups that turn a drawable id into an image such as an icon. The class
 * holds no logic and cannot be instantiated.
 */
package tv.twitch.android.core.ui.kit.resources;

/**
 * As in the other resource holders here, the fields are not final, so they are not constants. They
 * cannot serve as switch case labels or annotation values, and a changed field would be seen by
 * every later read.
 */
public final class R$drawable {
    public static int account = 2131230878;
    public static int add_reaction = 2131230885;
    public static int align_bottom = 2131230893;
    public static int cake = 2131231015;
    public static int channel_points = 2131231088;
    public static int channel_points_chest = 2131231089;
    public static int check = 2131231103;
    public static int close = 2131231137;
    public static int compose = 2131231169;
    public static int crowd_control = 2131231205;
    public static int crystal_ball = 2131231207;
    public static int dashboard = 2131231211;
    public static int edit = 2131231248;
    public static int email_unread = 2131231252;
    public static int emote_add = 2131231254;
    public static int emotes = 2131231257;
    public static int error_filled = 2131231262;
    public static int fill = 2131231286;
    public static int fit = 2131231289;
    public static int flame = 2131231538;
    /**
     * follow and follow_active are two separate ids, as are subscribe and subscribe_active. A
     * toggle between the two states has to pick one id per state, because neither id can be
     * derived from the other.
     */
    public static int follow = 2131231545;
    public static int follow_active = 2131231546;
    public static int glyph_down = 2131231579;
    public static int glyph_open = 2131231581;
    public static int glyph_up = 2131231583;
    public static int home = 2131231615;
    public static int info_filled = 2131232209;
    public static int like_active = 2131232239;
    public static int linked = 2131232243;
    public static int media_image = 2131232290;
    public static int mention = 2131232294;
    public static int pause = 2131232478;
    public static int phone = 2131232481;
    public static int play = 2131232494;
    public static int plus = 2131232508;
    public static int poll = 2131232510;
    public static int question = 2131232598;
    public static int recommended = 2131232617;
    public static int search = 2131232685;
    public static int small_caret_right = 2131232719;
    public static int sound_off = 2131232745;
    public static int stream_elements = 2131232802;
    public static int streaming = 2131232808;
    public static int streamlabs = 2131232809;
    public static int subscribe = 2131232810;
    public static int subscribe_active = 2131232811;
    public static int success_filled = 2131232816;
    public static int text_align_center = 2131232850;
    public static int text_align_left = 2131232852;
    public static int text_align_right = 2131232853;
    public static int throne = 2131232858;
    public static int timer = 2131232862;
    public static int trophy = 2131232875;
    public static int user = 2131232915;
    public static int user_guest_star = 2131232921;
    public static int videos = 2131232937;
    public static int visibility = 2131232943;
    public static int volume_max = 2131232950;
    public static int volume_mute = 2131232952;
    public static int warning_filled = 2131232953;

    /**
     * The private constructor keeps this type from being instantiated.
     */
    private R$drawable() {
    }
}
