/*
 * Binds the date switcher layout: inflate turns the layout into a view tree, and bind looks up the
 * two image buttons, the date footnote and the title inside it by ID. Each lookup must succeed
 * before the binding is built, so a returned binding always holds all four child views plus the
 * ConstraintLayout root; a missing one raises NullPointerException naming its resource.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.Footnote;
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault;
import tv.twitch.android.shared.creator.analytics.stream.summary.R;

public final class CreatorAnalyticsStreamSummaryDateSwitcherBinding implements ViewBinding {
    @NonNull
    public final ImageView nextStreamButton;
    @NonNull
    public final ImageView previousStreamButton;
    /**
     * Root of the inflated layout, exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Footnote streamSummaryDate;
    @NonNull
    public final TitleDefault streamSummaryTitle;

    private CreatorAnalyticsStreamSummaryDateSwitcherBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull Footnote footnote, @NonNull TitleDefault titleDefault) {
        this.rootView = constraintLayout;
        this.nextStreamButton = imageView;
        this.previousStreamButton = imageView2;
        this.streamSummaryDate = footnote;
        this.streamSummaryTitle = titleDefault;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CreatorAnalyticsStreamSummaryDateSwitcherBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching, leaving the caller to place the returned
        // root.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CreatorAnalyticsStreamSummaryDateSwitcherBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflates with attachToRoot false even when z is true, so viewGroup only supplies layout
        // parameters here and attaching is done by the explicit addView below; when z is true
        // viewGroup must therefore be non-null.
        View inflate = layoutInflater.inflate(R.layout.creator_analytics_stream_summary_date_switcher, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static CreatorAnalyticsStreamSummaryDateSwitcherBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so the exception below names the lookup that
        // returned null; for example, if next_stream_button is found but previous_stream_button is
        // not, i still equals R.id.previous_stream_button when the chain falls through.
        int i = R.id.next_stream_button;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.previous_stream_button;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = R.id.stream_summary_date;
                Footnote footnote = (Footnote) ViewBindings.findChildViewById(view, i);
                if (footnote != null) {
                    i = R.id.stream_summary_title;
                    TitleDefault titleDefault = (TitleDefault) ViewBindings.findChildViewById(view, i);
                    if (titleDefault != null) {
                        // The root is cast only after every child is found, so the view passed to
                        // bind must be a ConstraintLayout.
                        return new CreatorAnalyticsStreamSummaryDateSwitcherBinding((ConstraintLayout) view, imageView, imageView2, footnote, titleDefault);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
