/*
 * Wraps the delete clip button layout, whose root view is itself the ImageView, so the binding has
 * no child fields and does no id lookups. inflate builds the view from delete_clip_button,
 * detached, and hands it to bind. bind rejects a null view with NullPointerException and casts
 * anything else to ImageView.
 */
package tv.twitch.android.shared.clip.manager.actions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.twitch.android.shared.clip.manager.actions.R;

public final class DeleteClipButtonBinding implements ViewBinding {

    @NonNull
    private final ImageView rootView;

    private DeleteClipButtonBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static DeleteClipButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeleteClipButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.delete_clip_button, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeleteClipButtonBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an ImageView fails this cast with ClassCastException.
        return new DeleteClipButtonBinding((ImageView) rootView);
    }
}
