package tv.twitch.android.app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Size;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import java.text.NumberFormat;
import java.util.Currency;

import tv.twitch.android.util.LogTag;
import tv.twitch.android.util.Logger;

public class Utility {

    /**
     * Runs on the UI thread, where views must be touched; the flags are read inside the runnable,
     * so bits are ORed onto the value at run time, not call time.
     */
    public static void SetSystemUIFlags(final Activity activity, final int flagsToSet) {
        activity.runOnUiThread(() -> {
            View decorView = activity.getWindow().getDecorView();
            // Set the flags to turn on
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flagsToSet);
        });
    }

    public static void ClearSystemUIFlags(final Activity activity, final int flagsToClear) {
        activity.runOnUiThread(() -> {
            View decorView = activity.getWindow().getDecorView();
            // Clear the flags to turn off
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flagsToClear);
        });
    }

    /**
     * Reads the decor view without posting, so call this on the UI thread.
     */
    public static boolean isSystemUIFlagToggled(final Activity activity, final int flag) {
        View decorView = activity.getWindow().getDecorView();
        // If the flags are toggled, (systemUiVisibility & flag) will be positive.
        return (decorView.getSystemUiVisibility() & flag) > 0;
    }

    public static int getStatusBarHeightInPixels(Context context) {
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the platform lacks this dimen, leaving the height at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int getScreenWidthInPixels(Context context) {
        return getScreenMetrics(context).widthPixels;
    }

    /** get the Display dimensions */
    public static Point getDisplaySize(Context context) {
        DisplayMetrics displayMetrics = getScreenMetrics(context);
        return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /** get DisplayMetrics, which contains the dimensions */
    public static DisplayMetrics getScreenMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getScreenWidthInDP(Context context) {
        DisplayMetrics metrics = getScreenMetrics(context);
        float dpDensity = context.getResources().getDisplayMetrics().density;
        return metrics.widthPixels / dpDensity;
    }

    public static float getScreenHeightInDP(Context context) {
        DisplayMetrics metrics = getScreenMetrics(context);
        float dpDensity = context.getResources().getDisplayMetrics().density;
        return metrics.heightPixels / dpDensity;
    }

    public static Size getScreenBounds(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return new Size(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * The extra elementPadding accounts for n elements needing only n-1 gaps. Example: 1000 wide,
     * container padding 20, padding 10, size 300 gives 970/310 ≈ 3.13, rounded up to 4. The result
     * is never below 1.
     */
    public static int getElementsPerRow(float containerWidth, float elementPadding, float containerPadding, float elementSize) {
        double fractionGamesPerRow = (double) (containerWidth - containerPadding * 2 + elementPadding) / (elementSize + elementPadding);
        double roundedGamesPerRow = Math.ceil(fractionGamesPerRow);
        /* Don't round up a value just above a whole number, e.g. 2.05 -> 2 elements per row
         * 3.0 will come out as 3, so there's no conflict with real values like 3.0 */
        if (roundedGamesPerRow - fractionGamesPerRow > 0.9){
             roundedGamesPerRow = fractionGamesPerRow;
        }
        return Math.max((int) roundedGamesPerRow, 1);
    }

    // use this method to convert the dp to pixel
    public static float dpToPixels(float dp) {
        // Uses system display metrics rather than a context's; 16 dp at density 2 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static String doubleToFormattedCurrency(double d) {
        try {
            NumberFormat format = NumberFormat.getCurrencyInstance();
            // Always USD; symbol placement follows the default locale. Failures are logged and
            // fall through to the final return.
            format.setCurrency(Currency.getInstance("USD"));
            return format.format(d);
        } catch (Exception e) {
            Logger.e("Error converting price to currency: " + d);
        }

        return "";
    }

    public static void insertStringIntoEditText(String str, EditText editText) {
        if (editText == null) {
            return;
        }

        int cursorIndex = editText.getSelectionEnd();
        String currentStr = editText.getText().toString();
        StringBuilder sb = new StringBuilder(currentStr);
        int editTextLengthDifference;

        // Add a space if there's no space to left of cursor, checked on the text before editing it
        boolean addSpaceToBeginning = (cursorIndex > 0 && currentStr.charAt(cursorIndex - 1) != ' ');

        // Cursor at the end of the string: append
        if (cursorIndex == currentStr.length()) {

            if (addSpaceToBeginning) {
                sb.append(" ");
                editTextLengthDifference = 1;
            } else {
                editTextLengthDifference = 0;
            }

            // Append the new string to the end of the edit text's current string
            sb.append(str);

        } else if (cursorIndex < 0 || cursorIndex >= sb.length()){
            return;
        } else {

            // Add a space to beginning and end of message if there's no space to left of cursor
            if (addSpaceToBeginning) {
                sb.insert(cursorIndex, " " + str + " ");
                editTextLengthDifference = 2;
            } else {
                sb.insert(cursorIndex, str + " ");
                editTextLengthDifference = 1;
            }
        }
        try {
            editText.setText(sb.toString());
            // Cursor lands after the insertion and its added spaces: "ab cd", cursor 2, str "x"
            // gives "ab x  cd" with cursor 2+1+2 = 5.
            editText.setSelection(cursorIndex + str.length() + editTextLengthDifference);
        } catch (IndexOutOfBoundsException e) {
            Logger.e(LogTag.UTILITY, "insertStringIntoEditText error", e);
        }

    }

}
