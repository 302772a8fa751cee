/*
 * Binds the expanded shoutouts banner layout, whose root is a LinearLayout, to typed references
 * for its loading spinner, texts, countdown timer, scroll containers, schedule box, recent
 * categories list and bottom action buttons. inflate builds the view tree from the layout resource
 * and hands it to bind. bind looks up each child by id in a fixed order, wraps the three nested
 * sections in their own bindings, and throws on the first child that is absent. Callers then read
 * the public fields and getRoot, all of which refer to views under the one root.
 */
package tv.twitch.android.shared.shoutouts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.LoadingSpinner;
import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.shared.search.databinding.SearchScheduleItemBinding;
import tv.twitch.android.shared.shoutouts.R;
import tv.twitch.android.shared.ui.elements.progress.CountdownProgressBarWidget;

public final class ShoutoutsBannerExpandedLayoutBinding implements ViewBinding {
    /**
     * Binding for the bottom action row, which holds the dismiss and follow buttons.
     */
    public final BottomActionsLayoutBinding bottomActionsContainer;
    public final ShoutoutsRecentCategoriesLayoutBinding categoriesContainer;
    public final View emptySpace;
    /**
     * Refers to the same LinearLayout as rootView, because bind passes the root view for both
     * arguments.
     */
    public final LinearLayout expandedContainer;
    public final LoadingSpinner loadingIndicator;
    public final BodySmall recentCategoryText;
    private final LinearLayout rootView;
    public final SearchScheduleItemBinding scheduleBox;
    public final ConstraintLayout scrollChildContainer;
    public final NestedScrollView scrollContainer;
    public final BodySmall shoutoutSubTitleText;
    public final CountdownProgressBarWidget timerIndicator;

    /**
     * Stores the views that bind has already resolved and performs no lookups itself.
     */
    private ShoutoutsBannerExpandedLayoutBinding(LinearLayout linearLayout, BottomActionsLayoutBinding bottomActionsLayoutBinding, ShoutoutsRecentCategoriesLayoutBinding shoutoutsRecentCategoriesLayoutBinding, View view, LinearLayout linearLayout2, LoadingSpinner loadingSpinner, BodySmall bodySmall, SearchScheduleItemBinding searchScheduleItemBinding, ConstraintLayout constraintLayout, NestedScrollView nestedScrollView, BodySmall bodySmall2, CountdownProgressBarWidget countdownProgressBarWidget) {
        this.rootView = linearLayout;
        this.bottomActionsContainer = bottomActionsLayoutBinding;
        this.categoriesContainer = shoutoutsRecentCategoriesLayoutBinding;
        this.emptySpace = view;
        this.expandedContainer = linearLayout2;
        this.loadingIndicator = loadingSpinner;
        this.recentCategoryText = bodySmall;
        this.scheduleBox = searchScheduleItemBinding;
        this.scrollChildContainer = constraintLayout;
        this.scrollContainer = nestedScrollView;
        this.shoutoutSubTitleText = bodySmall2;
        this.timerIndicator = countdownProgressBarWidget;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ShoutoutsBannerExpandedLayoutBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent and false, so the inflated tree stays detached and its root gets no
        // layout params from a parent.
        return inflate(layoutInflater, null, false);
    }

    public static ShoutoutsBannerExpandedLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Always inflates with attachToRoot false, so a given parent only supplies layout params
        // for the root, and attaching happens separately below.
        View inflate = layoutInflater.inflate(R.layout.shoutouts_banner_expanded_layout, viewGroup, false);
        // When z is true the parent must be non-null, because it receives the view before bind
        // runs.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up each required child of view in turn. Casting a found view to the wrong type throws
     * ClassCastException, and a missing view ends the chain at the throw below.
     */
    public static ShoutoutsBannerExpandedLayoutBinding bind(View view) {
        // Holds the id of the view currently being looked up, reported if it is missing
        int id = R.id.bottom_actions_container;
        View bottomActionsView = ViewBindings.findChildViewById(view, id);
        if (bottomActionsView != null) {
            // Binding the nested section here means a child missing inside it, such as
            // follow_button, throws from BottomActionsLayoutBinding.bind with that child's id,
            // before the later lookups run.
            BottomActionsLayoutBinding bottomActions = BottomActionsLayoutBinding.bind(bottomActionsView);
            id = R.id.categories_container;
            View categoriesView = ViewBindings.findChildViewById(view, id);
            if (categoriesView != null) {
                ShoutoutsRecentCategoriesLayoutBinding categories = ShoutoutsRecentCategoriesLayoutBinding.bind(categoriesView);
                id = R.id.empty_space;
                View emptySpaceView = ViewBindings.findChildViewById(view, id);
                if (emptySpaceView != null) {
                    // The root itself is cast, so view must be a LinearLayout. It becomes both
                    // rootView and expandedContainer.
                    LinearLayout linearLayout = (LinearLayout) view;
                    id = R.id.loading_indicator;
                    LoadingSpinner loadingSpinner = (LoadingSpinner) ViewBindings.findChildViewById(view, id);
                    if (loadingSpinner != null) {
                        id = R.id.recent_category_text;
                        BodySmall bodySmall = (BodySmall) ViewBindings.findChildViewById(view, id);
                        if (bodySmall != null) {
                            id = R.id.schedule_box;
                            View scheduleView = ViewBindings.findChildViewById(view, id);
                            if (scheduleView != null) {
                                SearchScheduleItemBinding schedule = SearchScheduleItemBinding.bind(scheduleView);
                                id = R.id.scroll_child_container;
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                if (constraintLayout != null) {
                                    id = R.id.scroll_container;
                                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                                    if (nestedScrollView != null) {
                                        id = R.id.shoutout_sub_title_text;
                                        BodySmall bodySmall2 = (BodySmall) ViewBindings.findChildViewById(view, id);
                                        if (bodySmall2 != null) {
                                            id = R.id.timer_indicator;
                                            CountdownProgressBarWidget countdownProgressBarWidget = (CountdownProgressBarWidget) ViewBindings.findChildViewById(view, id);
                                            if (countdownProgressBarWidget != null) {
                                                // Reached only when all ten lookups have succeeded.
                                                // The root is passed twice, first as rootView and
                                                // then as expandedContainer.
                                                return new ShoutoutsBannerExpandedLayoutBinding(linearLayout, bottomActions, categories, emptySpaceView, linearLayout, loadingSpinner, bodySmall, schedule, constraintLayout, nestedScrollView, bodySmall2, countdownProgressBarWidget);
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
        // id holds the id set just before the failing lookup. For example, if scroll_container is
        // absent, id was set to it at that step, so the message names scroll_container.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
