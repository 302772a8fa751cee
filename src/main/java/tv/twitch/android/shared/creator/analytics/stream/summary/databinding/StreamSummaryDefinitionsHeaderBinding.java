/*
 * Binds the definitions header: bind finds the done button and the title, both TitleDefault views,
 * under a ConstraintLayout root. It has no inflate method; StreamSummaryDefinitionsListBinding
 * calls bind on the child it finds under stream_summary_definitions_header.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault;
import tv.twitch.android.shared.creator.analytics.stream.summary.R;

public final class StreamSummaryDefinitionsHeaderBinding implements ViewBinding {
    @NonNull
    public final TitleDefault doneButton;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TitleDefault summaryDefinitionsTitle;

    private StreamSummaryDefinitionsHeaderBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TitleDefault titleDefault, @NonNull TitleDefault titleDefault2) {
        this.rootView = constraintLayout;
        this.doneButton = titleDefault;
        this.summaryDefinitionsTitle = titleDefault2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StreamSummaryDefinitionsHeaderBinding bind(@NonNull View view) {
        // Lookups run in field order, done_button first; if done_button is missing the message
        // names it and summary_definitions_title is never looked up.
        int i = R.id.done_button;
        TitleDefault titleDefault = (TitleDefault) ViewBindings.findChildViewById(view, i);
        if (titleDefault != null) {
            i = R.id.summary_definitions_title;
            TitleDefault titleDefault2 = (TitleDefault) ViewBindings.findChildViewById(view, i);
            if (titleDefault2 != null) {
                // The view passed to bind must itself be a ConstraintLayout, since it is cast only
                // after both children are found.
                return new StreamSummaryDefinitionsHeaderBinding((ConstraintLayout) view, titleDefault, titleDefault2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
