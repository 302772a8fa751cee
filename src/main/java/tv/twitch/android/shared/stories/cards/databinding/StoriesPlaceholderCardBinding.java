/*
 * Binds the placeholder card, a ConstraintLayout with no child views to resolve, so the binding
 * holds only its root.
 */
package tv.twitch.android.shared.stories.cards.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class StoriesPlaceholderCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private StoriesPlaceholderCardBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static StoriesPlaceholderCardBinding bind(View view) {
        // Only null is rejected here, with a NullPointerException naming rootView. A view that is
        // not a ConstraintLayout fails the cast instead.
        if (view != null) {
            return new StoriesPlaceholderCardBinding((ConstraintLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
