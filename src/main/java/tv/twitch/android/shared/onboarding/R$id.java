package tv.twitch.android.shared.onboarding;

public final class R$id {
    /**
     * Integer view identifiers in the onboarding module's layouts, used by the binding classes to
     * find views. The private constructor blocks instantiation.
     */
    public static int education_continue = 2131429078;

    public static int education_cta = 2131429079;

    public static int education_icon = 2131429080;

    public static int education_preview_layout = 2131429081;

    public static int education_skip = 2131429082;

    public static int education_text = 2131429084;

    public static int education_title = 2131429085;

    public static int illustration_barrier = 2131429751;

    public static int user_education_card = 2131432303;

    private R$id() {
    }
}
