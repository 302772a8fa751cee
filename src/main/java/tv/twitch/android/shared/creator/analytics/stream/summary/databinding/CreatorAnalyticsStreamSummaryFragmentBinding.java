/*
 * Binds the stream summary fragment layout to typed fields: inflate builds the view tree and bind
 * finds the bottom sheet child, the date switcher container and the summary view container by ID.
 * The bottom sheet child is wrapped in its own BottomSheetBehaviorCoordinatorLayoutBinding through
 * that class's bind, so the result nests one binding inside another. When any lookup fails, a
 * NullPointerException names the first missing ID.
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

import tv.twitch.android.shared.creator.analytics.stream.summary.R;
import tv.twitch.android.shared.ui.elements.databinding.BottomSheetBehaviorCoordinatorLayoutBinding;

public final class CreatorAnalyticsStreamSummaryFragmentBinding implements ViewBinding {
    @NonNull
    public final BottomSheetBehaviorCoordinatorLayoutBinding bottomSheetBehaviorCoordinatorLayout;
    @NonNull
    public final FrameLayout dateSwitcherContainer;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout streamSummaryViewContainer;

    private CreatorAnalyticsStreamSummaryFragmentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull BottomSheetBehaviorCoordinatorLayoutBinding bottomSheetBehaviorCoordinatorLayoutBinding, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2) {
        this.rootView = constraintLayout;
        this.bottomSheetBehaviorCoordinatorLayout = bottomSheetBehaviorCoordinatorLayoutBinding;
        this.dateSwitcherContainer = frameLayout;
        this.streamSummaryViewContainer = frameLayout2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CreatorAnalyticsStreamSummaryFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The view is inflated unattached and then added explicitly when z is true, so viewGroup
        // must be non-null in that case; unlike the date switcher binding, this class offers only
        // this three-argument inflate.
        View inflate = layoutInflater.inflate(R.layout.creator_analytics_stream_summary_fragment, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static CreatorAnalyticsStreamSummaryFragmentBinding bind(@NonNull View view) {
        int i = R.id.bottom_sheet_behavior_coordinator_layout;
        // This lookup is untyped because the found view is passed straight to the nested binding's
        // bind, which runs before the two container lookups.
        View findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            BottomSheetBehaviorCoordinatorLayoutBinding bind = BottomSheetBehaviorCoordinatorLayoutBinding.bind(findChildViewById);
            // i is reassigned before each lookup so the exception message names the ID that came
            // back null.
            i = R.id.date_switcher_container;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (frameLayout != null) {
                i = R.id.stream_summary_view_container;
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                if (frameLayout2 != null) {
                    return new CreatorAnalyticsStreamSummaryFragmentBinding((ConstraintLayout) view, bind, frameLayout, frameLayout2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
