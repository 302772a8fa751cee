/*
 * Binds the story_insights_bottomsheet layout, whose ActionSheet root holds two FrameLayout
 * containers, one for aggregate content and one for a breakdown. The inflate overloads inflate the
 * layout, attach it only when asked, and then call bind. bind requires both containers, checking
 * aggregate_container first. It reuses the root itself for the reactionsBottomsheet field, so that
 * field and getRoot refer to one object.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.patterns.actionsheet.ActionSheet;
import tv.twitch.android.shared.creator.briefs.creator.info.banner.R;

public final class StoryInsightsBottomsheetBinding implements ViewBinding {
    private final ActionSheet rootView;

    public final FrameLayout aggregateContainer;

    public final FrameLayout breakdownContainer;

    /**
     * Holds the same ActionSheet as rootView. bind assigns it from the root, not from a child
     * lookup.
     */
    public final ActionSheet reactionsBottomsheet;

    private StoryInsightsBottomsheetBinding(ActionSheet rootView, FrameLayout aggregateContainer,
            FrameLayout breakdownContainer, ActionSheet reactionsBottomsheet) {
        this.rootView = rootView;
        this.aggregateContainer = aggregateContainer;
        this.breakdownContainer = breakdownContainer;
        this.reactionsBottomsheet = reactionsBottomsheet;
    }

    @Override
    @NonNull
    public ActionSheet getRoot() {
        return rootView;
    }

    @NonNull
    public static StoryInsightsBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoryInsightsBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflation keeps parent usable for layout params. The manual addView
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.story_insights_bottomsheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoryInsightsBottomsheetBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each search, so the exception after the block names the first
        // missing container. If both are missing, that is aggregate_container.
        missingId: {
            id = R.id.aggregate_container;
            FrameLayout aggregateContainer = ViewBindings.findChildViewById(rootView, id);
            if (aggregateContainer == null) {
                break missingId;
            }

            id = R.id.breakdown_container;
            FrameLayout breakdownContainer = ViewBindings.findChildViewById(rootView, id);
            if (breakdownContainer == null) {
                break missingId;
            }

            // The root itself fills this field, and the cast throws ClassCastException unless the
            // root is an ActionSheet.
            ActionSheet reactionsBottomsheet = (ActionSheet) rootView;

            return new StoryInsightsBottomsheetBinding((ActionSheet) rootView, aggregateContainer, breakdownContainer, reactionsBottomsheet);
        }
        // Reached only when a container lookup broke out. Reports the missing ID by resource name
        // in a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
