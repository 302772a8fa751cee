/*
 * Wraps the share clip button layout, whose root is a LoadingIconButton, so the binding has no
 * child views and getRoot returns the button itself. inflate builds share_clip_button detached,
 * attaches it by hand only on request, then calls bind. bind throws NullPointerException on null
 * and ClassCastException on a root of another type.
 */
package tv.twitch.android.shared.clip.manager.actions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.twitch.android.shared.clip.manager.actions.R;
import tv.twitch.android.shared.ui.elements.loading.LoadingIconButton;

public final class ShareClipButtonBinding implements ViewBinding {

    @NonNull
    private final LoadingIconButton rootView;

    private ShareClipButtonBinding(@NonNull LoadingIconButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LoadingIconButton getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareClipButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareClipButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.share_clip_button, parent, false);
        if (attachToParent) {
            // Attaching requires a non-null parent; otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareClipButtonBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ShareClipButtonBinding((LoadingIconButton) rootView);
    }
}
