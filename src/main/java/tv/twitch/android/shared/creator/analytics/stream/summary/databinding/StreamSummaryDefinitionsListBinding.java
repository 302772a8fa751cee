/*
 * Binds the summary definitions list layout: inflate builds the view tree and bind finds the
 * header child, the description body and the list container. The header child is handed to
 * StreamSummaryDefinitionsHeaderBinding.bind, so the header's done_button and
 * summary_definitions_title must exist too, and that binding's own NullPointerException names them
 * if not. A returned binding therefore holds a complete header binding, the description and the
 * list container.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.Body;
import tv.twitch.android.shared.creator.analytics.stream.summary.R;

public final class StreamSummaryDefinitionsListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final StreamSummaryDefinitionsHeaderBinding streamSummaryDefinitionsHeader;
    @NonNull
    public final Body summaryDefinitionsDescription;
    @NonNull
    public final FrameLayout summaryDefinitionsList;

    private StreamSummaryDefinitionsListBinding(@NonNull ConstraintLayout constraintLayout, @NonNull StreamSummaryDefinitionsHeaderBinding streamSummaryDefinitionsHeaderBinding, @NonNull Body body, @NonNull FrameLayout frameLayout) {
        this.rootView = constraintLayout;
        this.streamSummaryDefinitionsHeader = streamSummaryDefinitionsHeaderBinding;
        this.summaryDefinitionsDescription = body;
        this.summaryDefinitionsList = frameLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StreamSummaryDefinitionsListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Shortcut that inflates without a parent and without attaching.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StreamSummaryDefinitionsListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here; when z is true the view is attached by the addView
        // below, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.stream_summary_definitions_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static StreamSummaryDefinitionsListBinding bind(@NonNull View view) {
        int i = R.id.stream_summary_definitions_header;
        View findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            // The header is bound as soon as it is found, before the description and list lookups,
            // so a header missing its own children throws first even if later views are also
            // missing.
            StreamSummaryDefinitionsHeaderBinding bind = StreamSummaryDefinitionsHeaderBinding.bind(findChildViewById);
            i = R.id.summary_definitions_description;
            Body body = (Body) ViewBindings.findChildViewById(view, i);
            if (body != null) {
                i = R.id.summary_definitions_list;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                if (frameLayout != null) {
                    return new StreamSummaryDefinitionsListBinding((ConstraintLayout) view, bind, body, frameLayout);
                }
            }
        }
        // i names the lookup that failed in this layout; failures inside the header are reported
        // by the header binding instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
