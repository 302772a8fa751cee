/*
 * GradientBorder lists the attribute ids of one styleable group. Each GradientBorder_ constant is
 * an index into that array rather than an id, so GradientBorder_gradientFirstColor = 5 selects the
 * sixth entry. The indices follow the alphabetical order of the attribute names.
 */
package tv.twitch.android.shared.ui.cards;

public final class R$styleable {
    public static int[] GradientBorder = {2130968714, 2130969139, 2130969140, 2130969141, 2130969143, 2130969300, 2130969301, 2130969302, 2130969303};
    public static int GradientBorder_borderWidth = 0;
    public static int GradientBorder_drawablePaddingBottom = 1;
    public static int GradientBorder_drawablePaddingRight = 2;
    public static int GradientBorder_drawableResource = 3;
    public static int GradientBorder_drawableSize = 4;
    public static int GradientBorder_gradientFirstColor = 5;
    public static int GradientBorder_gradientFourthColor = 6;
    public static int GradientBorder_gradientSecondColor = 7;
    public static int GradientBorder_gradientThirdColor = 8;

    private R$styleable() {
    }
}
