package tv.twitch.android.shared.onboarding;

public final class R$layout {
    /**
     * Integer identifiers of the onboarding module's layouts; none can be instantiated.
     */
    public static int user_education_card = 2131625157;

    public static int user_education_card_landscape = 2131625158;

    public static int user_education_dialog = 2131625159;

    private R$layout() {
    }
}
