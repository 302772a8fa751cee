/*
 * View binding for the share-stream quick action. The layout's root is a QuickActionButton, and no
 * child views are bound. Both inflate overloads end in bind, which checks for null, casts the root
 * and wraps it.
 */
package tv.twitch.android.feature.creator.quick.action.share.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import tv.twitch.android.feature.creator.quick.action.share.stream.R;
import tv.twitch.android.shared.quick.action.button.QuickActionButton;

public final class CreatorQuickActionShareStreamBinding implements ViewBinding {
    private final QuickActionButton rootView;

    private CreatorQuickActionShareStreamBinding(QuickActionButton quickActionButton) {
        this.rootView = quickActionButton;
    }

    @Override
    public QuickActionButton getRoot() {
        return this.rootView;
    }

    public static CreatorQuickActionShareStreamBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CreatorQuickActionShareStreamBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing false to inflate and adding the view by hand keeps the parent's layout params. A
        // null parent only works when the flag is false.
        View inflate = layoutInflater.inflate(R.layout.creator_quick_action_share_stream, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CreatorQuickActionShareStreamBinding bind(View view) {
        if (view != null) {
            // A root that is not a QuickActionButton makes this cast throw ClassCastException.
            return new CreatorQuickActionShareStreamBinding((QuickActionButton) view);
        }
        throw new NullPointerException("rootView");
    }
}
