/*
 * Binds the story_insights_bottomsheet_aggregate layout, whose root is an ActionSheet. It holds a
 * header area with title and dismiss button, a loading spinner, a Group, a reactions header, a
 * separator, a RecyclerView and two included rows. Each inflate overload inflates and then calls
 * bind. bind finds each child by ID in order and stops at the first missing one. The two row views
 * are passed on to StoryInsightsBottomsheetRowBinding.bind, so the nested row bindings are created
 * inside this bind call. The root also fills the reactionsBottomsheetAggregate field, so that
 * field and getRoot return the same object.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.patterns.actionsheet.ActionSheet;
import tv.twitch.android.core.ui.kit.patterns.actionsheet.ActionSheetSeparator;
import tv.twitch.android.core.ui.kit.primitives.LoadingSpinner;
import tv.twitch.android.core.ui.kit.principles.typography.Header;
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault;
import tv.twitch.android.shared.creator.briefs.creator.info.banner.R;

public final class StoryInsightsBottomsheetAggregateBinding implements ViewBinding {
    /**
     * The root is an ActionSheet rather than a ConstraintLayout, and getRoot is typed accordingly.
     */
    private final ActionSheet rootView;

    public final AppCompatImageView dismissButton;

    public final ConstraintLayout header;

    public final Group insightsInfo;

    public final LoadingSpinner loadingSpinner;

    /**
     * Set to the same root view, not found by lookup. It is the same object getRoot returns.
     */
    public final ActionSheet reactionsBottomsheetAggregate;

    public final Header reactionsHeader;

    public final RecyclerView recyclerView;

    public final ActionSheetSeparator separator;

    public final TitleDefault title;

    /**
     * A nested binding, not a plain view. It is built by passing the found row view to
     * StoryInsightsBottomsheetRowBinding.bind.
     */
    public final StoryInsightsBottomsheetRowBinding totalReactionsRow;

    public final StoryInsightsBottomsheetRowBinding viewsRow;

    private StoryInsightsBottomsheetAggregateBinding(ActionSheet rootView,
            AppCompatImageView dismissButton, ConstraintLayout header, Group insightsInfo,
            LoadingSpinner loadingSpinner, ActionSheet reactionsBottomsheetAggregate,
            Header reactionsHeader, RecyclerView recyclerView, ActionSheetSeparator separator,
            TitleDefault title, StoryInsightsBottomsheetRowBinding totalReactionsRow,
            StoryInsightsBottomsheetRowBinding viewsRow) {
        this.rootView = rootView;
        this.dismissButton = dismissButton;
        this.header = header;
        this.insightsInfo = insightsInfo;
        this.loadingSpinner = loadingSpinner;
        this.reactionsBottomsheetAggregate = reactionsBottomsheetAggregate;
        this.reactionsHeader = reactionsHeader;
        this.recyclerView = recyclerView;
        this.separator = separator;
        this.title = title;
        this.totalReactionsRow = totalReactionsRow;
        this.viewsRow = viewsRow;
    }

    @Override
    @NonNull
    public ActionSheet getRoot() {
        return rootView;
    }

    @NonNull
    public static StoryInsightsBottomsheetAggregateBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoryInsightsBottomsheetAggregateBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent contributes only layout params here. Attaching is left to the attachToParent
        // branch, which needs a non-null parent.
        View root = inflater.inflate(R.layout.story_insights_bottomsheet_aggregate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoryInsightsBottomsheetAggregateBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the ID being resolved, so a break exits with the first missing ID in it.
        // Order: dismiss_button, header, insights_info, loading_spinner, reactions_header,
        // recycler_view, separator, title, total_reactions_row, views_row.
        missingId: {
            id = R.id.dismiss_button;
            AppCompatImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) {
                break missingId;
            }

            id = R.id.header;
            ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.insights_info;
            Group insightsInfo = ViewBindings.findChildViewById(rootView, id);
            if (insightsInfo == null) {
                break missingId;
            }

            id = R.id.loading_spinner;
            LoadingSpinner loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }

            // No search is needed here. The root itself is cast and reused as this field, and the
            // cast requires the root to be an ActionSheet.
            ActionSheet reactionsBottomsheetAggregate = (ActionSheet) rootView;

            id = R.id.reactions_header;
            Header reactionsHeader = ViewBindings.findChildViewById(rootView, id);
            if (reactionsHeader == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.separator;
            ActionSheetSeparator separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.title;
            TitleDefault title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.total_reactions_row;
            // Looked up as a plain View because only its own binding needs the concrete children.
            // A null result still takes the shared missing-view path with total_reactions_row in
            // id.
            View totalReactionsRow = ViewBindings.findChildViewById(rootView, id);
            if (totalReactionsRow == null) {
                break missingId;
            }
            // The found row is handed to StoryInsightsBottomsheetRowBinding.bind, which wraps it
            // in that row's own binding. This runs before views_row is looked up.
            StoryInsightsBottomsheetRowBinding binding_totalReactionsRow = StoryInsightsBottomsheetRowBinding.bind(totalReactionsRow);

            id = R.id.views_row;
            View viewsRow = ViewBindings.findChildViewById(rootView, id);
            if (viewsRow == null) {
                break missingId;
            }
            // Same handling as the total reactions row. The two rows share the binding class but
            // come from different IDs.
            StoryInsightsBottomsheetRowBinding binding_viewsRow = StoryInsightsBottomsheetRowBinding.bind(viewsRow);

            // All ten lookups succeeded. The root is cast again for the rootView parameter, and
            // the two nested row bindings are stored in place of the raw row views.
            return new StoryInsightsBottomsheetAggregateBinding((ActionSheet) rootView, dismissButton, header, insightsInfo, loadingSpinner, reactionsBottomsheetAggregate, reactionsHeader, recyclerView, separator, title, binding_totalReactionsRow, binding_viewsRow);
        }
        // Only a break reaches here. The resource name of id identifies the first absent view in
        // the thrown exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
