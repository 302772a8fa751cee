/*
 * View binding for the stream preview overlay, a ConstraintLayout holding a live indicator, a
 * muted icon and a loading spinner. It has no inflate method: StreamPreviewLayoutBinding.bind
 * passes it the already inflated overlay view. bind checks the three children in order and throws
 * for the first one that is absent.
 */
package tv.twitch.android.shared.creator.stream.preview.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.ChannelStatusTextIndicator;
import tv.twitch.android.shared.creator.stream.preview.R;

public final class StreamPreviewOverlayBinding implements ViewBinding {
    public final ChannelStatusTextIndicator liveIndicator;
    public final ImageView mutedIcon;
    public final ProgressBar streamLoadingIndicator;
    private final ConstraintLayout rootView;

    private StreamPreviewOverlayBinding(ConstraintLayout rootView, ChannelStatusTextIndicator liveIndicator, ImageView mutedIcon, ProgressBar streamLoadingIndicator) {
        this.rootView = rootView;
        this.liveIndicator = liveIndicator;
        this.mutedIcon = mutedIcon;
        this.streamLoadingIndicator = streamLoadingIndicator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * rootView must be the overlay's ConstraintLayout; any other root type throws
     * ClassCastException at the constructor call even when all children exist.
     */
    public static StreamPreviewOverlayBinding bind(View rootView) {
        // On a missing view, id holds the id that could not be found.
        int id;
        // A null lookup breaks out here, and id then names the missing child, for example
        // R.id.muted_icon when only that view is absent.
        missingId: {
            id = R.id.live_indicator;
            ChannelStatusTextIndicator liveIndicator = ViewBindings.findChildViewById(rootView, id);
            if (liveIndicator == null) {
                break missingId;
            }
            id = R.id.muted_icon;
            ImageView mutedIcon = ViewBindings.findChildViewById(rootView, id);
            if (mutedIcon == null) {
                break missingId;
            }
            id = R.id.stream_loading_indicator;
            ProgressBar streamLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (streamLoadingIndicator == null) {
                break missingId;
            }
            return new StreamPreviewOverlayBinding((ConstraintLayout) rootView, liveIndicator,
                    mutedIcon, streamLoadingIndicator);
        }
        // getResourceName turns the int id into a readable resource name for the message, which is
        // raised as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
