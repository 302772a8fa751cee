/*
 * Binds the hair-check screen: host avatar, titles, camera preview with its outline and audio
 * level, the included call controls, a callout container, and the join-backstage area with its
 * continue button and spinner. inflate creates the layout and hands its root to bind, which checks
 * all eleven ids. The constructor casts ten of them and binds the last one, the controls, through
 * GuestCallControlsBinding.bind.
 */
package tv.twitch.android.feature.gueststar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar;
import tv.twitch.android.feature.gueststar.R;

/**
 * Typed handles to the views of hair_check_screen, the preview before joining backstage.
 */
public final class HairCheckScreenBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Avatar guestStarHostAvatar;
    public final TextView hairCheckTitle;
    public final TextView streamTitle;
    public final FrameLayout hairCheckOverlayOutline;
    public final FrameLayout cameraPreviewContainer;
    public final ImageView audioLevelIndicator;
    /**
     * Declared among the views but filled last, from views[10], because its id is last in bind's
     * array.
     */
    public final GuestCallControlsBinding previewControlsContainer;
    public final FrameLayout guestStarCallout;
    public final FrameLayout joinBackstageContainer;
    public final Button continueButton;
    public final ProgressBar joinBackstageLoadingUi;

    private HairCheckScreenBinding(ConstraintLayout rootView, View[] views) {
        this.rootView = rootView;
        // Each index is the id's position in bind's array, not the field's position above. For
        // example, guest_star_callout is 6 and preview_controls_container is 10.
        this.guestStarHostAvatar = (Avatar) views[0];
        this.hairCheckTitle = (TextView) views[1];
        this.streamTitle = (TextView) views[2];
        this.hairCheckOverlayOutline = (FrameLayout) views[3];
        this.cameraPreviewContainer = (FrameLayout) views[4];
        this.audioLevelIndicator = (ImageView) views[5];
        this.guestStarCallout = (FrameLayout) views[6];
        this.joinBackstageContainer = (FrameLayout) views[7];
        this.continueButton = (Button) views[8];
        this.joinBackstageLoadingUi = (ProgressBar) views[9];
        // This runs after the plain casts and after all eleven top-level ids have been found. A
        // view missing inside the controls layout surfaces only at this point.
        this.previewControlsContainer = GuestCallControlsBinding.bind(views[10]);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static HairCheckScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HairCheckScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind receives the ConstraintLayout root.
        View view = inflater.inflate(R.layout.hair_check_screen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Fails on the first required view that the layout lacks, naming its id.
     */
    public static HairCheckScreenBinding bind(View view) {
        // The order here fixes the indexes the constructor reads. An id added in the middle shifts
        // every later index.
        int[] ids = {R.id.guest_star_host_avatar, R.id.hair_check_title, R.id.stream_title, R.id.hair_check_overlay_outline, R.id.camera_preview_container, R.id.audio_level_indicator, R.id.guest_star_callout, R.id.join_backstage_container, R.id.continue_button, R.id.join_backstage_loading_ui, R.id.preview_controls_container};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new HairCheckScreenBinding((ConstraintLayout) view, views);
    }
}
