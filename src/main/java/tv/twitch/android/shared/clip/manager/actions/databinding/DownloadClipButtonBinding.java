/*
 * Wraps the download clip button layout, whose root is a LoadingIconButton; there are no child
 * fields, and getRoot returns that button. Both inflate overloads build download_clip_button
 * without attaching it and finish in bind. bind throws NullPointerException for a null view and
 * ClassCastException when the root is another type.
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

public final class DownloadClipButtonBinding implements ViewBinding {

    @NonNull
    private final LoadingIconButton rootView;

    private DownloadClipButtonBinding(@NonNull LoadingIconButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LoadingIconButton getRoot() {
        return rootView;
    }

    @NonNull
    public static DownloadClipButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DownloadClipButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.download_clip_button, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; a null parent then throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DownloadClipButtonBinding bind(@NonNull View rootView) {
        // The check makes a null argument fail with the message "rootView" rather than at the
        // cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new DownloadClipButtonBinding((LoadingIconButton) rootView);
    }
}
