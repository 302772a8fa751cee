/*
 * Binds the views of a subscription offer section: a header text and one title, price and selector
 * view for each of the one-, three- and six-month options, plus an image used as a bottom spacer.
 * The static bind method looks up all eleven children by resource id and builds the binding only
 * when every one of them is found. Unlike the call-to-action binding, the root is kept as a plain
 * View and is never cast, so any root type is accepted. A missing child makes bind throw with the
 * resource name of the first id it failed to find.
 */
package tv.twitch.android.shared.subscriptions.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.subscriptions.R;

public final class SubscriptionOfferSectionBinding implements ViewBinding {

    /**
     * Stored without a cast, so getRoot returns whatever view bind was given, whatever its class.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView accordionHeaderText;

    @NonNull
    public final TextView oneMonthPrice;

    /**
     * The selectors are typed as plain View, so bind places no class requirement on them and any
     * view with the matching id is accepted.
     */
    @NonNull
    public final View oneMonthSelector;

    @NonNull
    public final TextView oneMonthTitle;

    /**
     * Declared as ImageView, so a view with this id that is not an ImageView makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final ImageView selectorBottomSpacer;

    @NonNull
    public final TextView sixMonthsPrice;

    @NonNull
    public final View sixMonthsSelector;

    @NonNull
    public final TextView sixMonthsTitle;

    @NonNull
    public final TextView threeMonthsPrice;

    @NonNull
    public final View threeMonthsSelector;

    @NonNull
    public final TextView threeMonthsTitle;

    /**
     * Private so that only bind creates instances, after it has checked each argument for null.
     */
    private SubscriptionOfferSectionBinding(@NonNull View rootView, @NonNull TextView accordionHeaderText, @NonNull TextView oneMonthPrice, @NonNull View oneMonthSelector, @NonNull TextView oneMonthTitle, @NonNull ImageView selectorBottomSpacer, @NonNull TextView sixMonthsPrice, @NonNull View sixMonthsSelector, @NonNull TextView sixMonthsTitle, @NonNull TextView threeMonthsPrice, @NonNull View threeMonthsSelector, @NonNull TextView threeMonthsTitle) {
        this.rootView = rootView;
        this.accordionHeaderText = accordionHeaderText;
        this.oneMonthPrice = oneMonthPrice;
        this.oneMonthSelector = oneMonthSelector;
        this.oneMonthTitle = oneMonthTitle;
        this.selectorBottomSpacer = selectorBottomSpacer;
        this.sixMonthsPrice = sixMonthsPrice;
        this.sixMonthsSelector = sixMonthsSelector;
        this.sixMonthsTitle = sixMonthsTitle;
        this.threeMonthsPrice = threeMonthsPrice;
        this.threeMonthsSelector = threeMonthsSelector;
        this.threeMonthsTitle = threeMonthsTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Checks each lookup before it starts the next one; the first lookup that returns null skips
     * every later lookup and goes straight to the throw at the end.
     */
    @NonNull
    public static SubscriptionOfferSectionBinding bind(@NonNull View rootView) {
        // i is reassigned before each lookup, so on failure it still holds the id that was
        // missing; for example, if six_months_price is absent, the message names six_months_price
        // even though later ids such as three_months_title were never looked up.
        int i = R.id.accordion_header_text;
        TextView accordionHeaderText = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (accordionHeaderText != null) {
            i = R.id.one_month_price;
            TextView oneMonthPrice = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (oneMonthPrice != null) {
                i = R.id.one_month_selector;
                // No cast here, because the field type is View itself.
                View oneMonthSelector = ViewBindings.findChildViewById(rootView, i);
                if (oneMonthSelector != null) {
                    i = R.id.one_month_title;
                    TextView oneMonthTitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (oneMonthTitle != null) {
                        i = R.id.selector_bottom_spacer;
                        ImageView selectorBottomSpacer = (ImageView) ViewBindings.findChildViewById(rootView, i);
                        if (selectorBottomSpacer != null) {
                            i = R.id.six_months_price;
                            TextView sixMonthsPrice = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (sixMonthsPrice != null) {
                                i = R.id.six_months_selector;
                                View sixMonthsSelector = ViewBindings.findChildViewById(rootView, i);
                                if (sixMonthsSelector != null) {
                                    i = R.id.six_months_title;
                                    TextView sixMonthsTitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                                    if (sixMonthsTitle != null) {
                                        i = R.id.three_months_price;
                                        TextView threeMonthsPrice = (TextView) ViewBindings.findChildViewById(rootView, i);
                                        if (threeMonthsPrice != null) {
                                            i = R.id.three_months_selector;
                                            View threeMonthsSelector = ViewBindings.findChildViewById(rootView, i);
                                            if (threeMonthsSelector != null) {
                                                i = R.id.three_months_title;
                                                TextView threeMonthsTitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                if (threeMonthsTitle != null) {
                                                    // Reached only after all eleven lookups have
                                                    // returned non-null views.
                                                    return new SubscriptionOfferSectionBinding(rootView, accordionHeaderText, oneMonthPrice, oneMonthSelector, oneMonthTitle, selectorBottomSpacer, sixMonthsPrice, sixMonthsSelector, sixMonthsTitle, threeMonthsPrice, threeMonthsSelector, threeMonthsTitle);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing numeric id into its resource name; this line runs only when one of
        // the nested checks failed.
        String missingId = rootView.getResources().getResourceName(i);
        // Throws rather than returning null, so every binding that callers receive has all of its
        // fields set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
