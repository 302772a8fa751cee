/*
 * Binds the guest call controls layout to four ImageView fields. bind looks up the camera, end
 * call, microphone and swap camera buttons in that order under the given root and throws for the
 * first one missing. There is no inflate method, so the root must already exist, as when
 * GuestCallOverlayLayoutBinding binds its controls container.
 */
package tv.twitch.android.feature.gueststar.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.gueststar.R;

public final class GuestCallControlsBinding implements ViewBinding {
    public final ImageView cameraEnabledButton;
    public final ImageView endCallButton;
    public final ImageView microphoneEnabledButton;
    /**
     * The root passed to bind, typed as LinearLayout.
     */
    private final LinearLayout rootView;
    public final ImageView swapCameraButton;

    private GuestCallControlsBinding(LinearLayout rootView2, ImageView cameraEnabledButton2, ImageView endCallButton2, ImageView microphoneEnabledButton2, ImageView swapCameraButton2) {
        this.rootView = rootView2;
        this.cameraEnabledButton = cameraEnabledButton2;
        this.endCallButton = endCallButton2;
        this.microphoneEnabledButton = microphoneEnabledButton2;
        this.swapCameraButton = swapCameraButton2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static GuestCallControlsBinding bind(View rootView2) {
        int id = R.id.camera_enabled_button;
        ImageView cameraEnabledButton2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
        if (cameraEnabledButton2 != null) {
            int id2 = R.id.end_call_button;
            ImageView endCallButton2 = (ImageView) ViewBindings.findChildViewById(rootView2, id2);
            if (endCallButton2 != null) {
                int id3 = R.id.microphone_enabled_button;
                ImageView microphoneEnabledButton2 = (ImageView) ViewBindings.findChildViewById(rootView2, id3);
                if (microphoneEnabledButton2 != null) {
                    int id4 = R.id.swap_camera_button;
                    ImageView swapCameraButton2 = (ImageView) ViewBindings.findChildViewById(rootView2, id4);
                    if (swapCameraButton2 != null) {
                        // The root is cast only after all four lookups succeed. A root of another
                        // type throws ClassCastException.
                        return new GuestCallControlsBinding((LinearLayout) rootView2, cameraEnabledButton2, endCallButton2, microphoneEnabledButton2, swapCameraButton2);
                    }
                    // Each else branch stores the ID of the lookup that failed, so the exception
                    // names exactly that view.
                    id = id4;
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // Thrown as a NullPointerException carrying the full resource name of the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
