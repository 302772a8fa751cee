/*
 * View binding for the edit-stream-info quick action. The layout's root is itself a
 * QuickActionButton, and no child views are bound. Both inflate overloads end in bind, which casts
 * the root and wraps it.
 */
package tv.twitch.android.feature.creator.quick.action.edit.stream.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import tv.twitch.android.feature.creator.quick.action.edit.stream.info.R;
import tv.twitch.android.shared.quick.action.button.QuickActionButton;

public final class CreatorQuickActionEditStreamInfoBinding implements ViewBinding {
    private final QuickActionButton rootView;

    private CreatorQuickActionEditStreamInfoBinding(QuickActionButton quickActionButton) {
        this.rootView = quickActionButton;
    }

    @Override
    public QuickActionButton getRoot() {
        return this.rootView;
    }

    public static CreatorQuickActionEditStreamInfoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CreatorQuickActionEditStreamInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates with attachToRoot set to false, so the parent still supplies layout params, and
        // then adds the view by hand when the flag is set. With a null parent the flag must be
        // false, or addView throws a NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.creator_quick_action_edit_stream_info, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CreatorQuickActionEditStreamInfoBinding bind(View view) {
        if (view != null) {
            // The cast throws ClassCastException if the root is not a QuickActionButton.
            return new CreatorQuickActionEditStreamInfoBinding((QuickActionButton) view);
        }
        throw new NullPointerException("rootView");
    }
}
