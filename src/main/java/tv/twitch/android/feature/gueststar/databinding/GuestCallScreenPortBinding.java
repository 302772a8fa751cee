/*
 * Binds the main guest call screen layout to five container fields. bind looks up the camera
 * preview contents, scroll view and static frame, then the host screenshare container and its
 * content, in that order, and throws for the first one missing. No inflate method exists here, so
 * the root is only reached through an existing view, as GuestCallScreenBinding does for
 * guest_call_screen_main.
 */
package tv.twitch.android.feature.gueststar.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.gueststar.R;

public final class GuestCallScreenPortBinding implements ViewBinding {
    public final ConstraintLayout cameraPreviewContainerContents;
    public final HorizontalScrollView cameraPreviewContainerScrollview;
    public final FrameLayout cameraPreviewContainerStatic;
    public final ConstraintLayout hostScreenshareContainer;
    public final FrameLayout hostScreenshareContainerContent;
    /**
     * The view passed to bind, cast to ConstraintLayout once every lookup has succeeded.
     */
    private final ConstraintLayout rootView;

    private GuestCallScreenPortBinding(ConstraintLayout rootView2, ConstraintLayout cameraPreviewContainerContents2, HorizontalScrollView cameraPreviewContainerScrollview2, FrameLayout cameraPreviewContainerStatic2, ConstraintLayout hostScreenshareContainer2, FrameLayout hostScreenshareContainerContent2) {
        this.rootView = rootView2;
        this.cameraPreviewContainerContents = cameraPreviewContainerContents2;
        this.cameraPreviewContainerScrollview = cameraPreviewContainerScrollview2;
        this.cameraPreviewContainerStatic = cameraPreviewContainerStatic2;
        this.hostScreenshareContainer = hostScreenshareContainer2;
        this.hostScreenshareContainerContent = hostScreenshareContainerContent2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static GuestCallScreenPortBinding bind(View rootView2) {
        int id = R.id.camera_preview_container_contents;
        // Lookups run in a fixed order and stop at the first null, so only one missing view is
        // ever reported even if several are absent.
        ConstraintLayout cameraPreviewContainerContents2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, id);
        if (cameraPreviewContainerContents2 != null) {
            int id2 = R.id.camera_preview_container_scrollview;
            HorizontalScrollView cameraPreviewContainerScrollview2 = (HorizontalScrollView) ViewBindings.findChildViewById(rootView2, id2);
            if (cameraPreviewContainerScrollview2 != null) {
                int id3 = R.id.camera_preview_container_static;
                FrameLayout cameraPreviewContainerStatic2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, id3);
                if (cameraPreviewContainerStatic2 != null) {
                    int id4 = R.id.host_screenshare_container;
                    ConstraintLayout hostScreenshareContainer2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, id4);
                    if (hostScreenshareContainer2 != null) {
                        int id5 = R.id.host_screenshare_container_content;
                        FrameLayout hostScreenshareContainerContent2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, id5);
                        if (hostScreenshareContainerContent2 != null) {
                            // All five children were found at this point. A root that is not a
                            // ConstraintLayout fails the cast with ClassCastException.
                            return new GuestCallScreenPortBinding((ConstraintLayout) rootView2, cameraPreviewContainerContents2, cameraPreviewContainerScrollview2, cameraPreviewContainerStatic2, hostScreenshareContainer2, hostScreenshareContainerContent2);
                        }
                        // Each else branch stores the ID of the failed lookup. For example, a
                        // missing host_screenshare_container leaves id4 in id, and its content is
                        // never looked up.
                        id = id5;
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // getResourceName maps that ID back to its full name for the NullPointerException message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
