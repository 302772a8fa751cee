/*
 * View binding for the coordinator layout: inflate creates the view and adds it to the parent only
 * on request, while bind wraps an existing view whose root has to be a CoordinatorLayout.
 */
package tv.twitch.android.shared.ui.elements.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import tv.twitch.android.shared.ui.elements.R;

/**
 * Binding of the bottom_sheet_behavior_coordinator_layout layout, for layouts that include it.
 */
public final class BottomSheetBehaviorCoordinatorLayoutBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    private BottomSheetBehaviorCoordinatorLayoutBinding(@NonNull CoordinatorLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetBehaviorCoordinatorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout parameters only, and is not attached here. addView below
        // attaches it when the caller asks.
        View root = inflater.inflate(R.layout.bottom_sheet_behavior_coordinator_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetBehaviorCoordinatorLayoutBinding bind(@NonNull View view) {
        // An explicit check, so a null view fails with the name "rootView".
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A root that isn't a CoordinatorLayout throws ClassCastException here.
        return new BottomSheetBehaviorCoordinatorLayoutBinding((CoordinatorLayout) view);
    }
}
