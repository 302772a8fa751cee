/*
 * Binds the guest_call_screen layout. inflate creates it and passes the root to bind, which looks
 * up the add and remove fake guest buttons, the main screen, the debug options group and the
 * reconnecting screen, and throws for the first one missing. The guest_call_screen_main view is
 * bound straight away through GuestCallScreenPortBinding, so its preview and screenshare
 * containers are reached through guestCallScreenMain. The root ConstraintLayout fills both
 * rootView and guestStarCallScreenParent.
 */
package tv.twitch.android.feature.gueststar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.gueststar.R;

public final class GuestCallScreenBinding implements ViewBinding {
    public final TextView addFakeGuestButton;
    public final GuestCallScreenPortBinding guestCallScreenMain;
    public final Group guestStarCallDebugOptions;
    public final ConstraintLayout guestStarCallScreenParent;
    public final LinearLayout reconnectingScreen;
    public final TextView removeFakeGuestButton;
    /**
     * Same object as guestStarCallScreenParent; getRoot returns it.
     */
    private final ConstraintLayout rootView;

    private GuestCallScreenBinding(ConstraintLayout rootView2, TextView addFakeGuestButton2, GuestCallScreenPortBinding guestCallScreenMain2, Group guestStarCallDebugOptions2, ConstraintLayout guestStarCallScreenParent2, LinearLayout reconnectingScreen2, TextView removeFakeGuestButton2) {
        this.rootView = rootView2;
        this.addFakeGuestButton = addFakeGuestButton2;
        this.guestCallScreenMain = guestCallScreenMain2;
        this.guestStarCallDebugOptions = guestStarCallDebugOptions2;
        this.guestStarCallScreenParent = guestStarCallScreenParent2;
        this.reconnectingScreen = reconnectingScreen2;
        this.removeFakeGuestButton = removeFakeGuestButton2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static GuestCallScreenBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    public static GuestCallScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false flag keeps inflate from attaching, so the parent only supplies layout params.
        // Attachment happens below when asked, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.guest_call_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GuestCallScreenBinding bind(View rootView2) {
        int id = R.id.add_fake_guest_button;
        TextView addFakeGuestButton2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
        if (addFakeGuestButton2 != null) {
            int id2 = R.id.guest_call_screen_main;
            View guestCallScreenMain2 = ViewBindings.findChildViewById(rootView2, id2);
            if (guestCallScreenMain2 != null) {
                // The nested bind throws for its own missing views before the debug group and
                // later views are checked.
                GuestCallScreenPortBinding guestCallScreenMain3 = GuestCallScreenPortBinding.bind(guestCallScreenMain2);
                int id3 = R.id.guest_star_call_debug_options;
                Group guestStarCallDebugOptions2 = (Group) ViewBindings.findChildViewById(rootView2, id3);
                if (guestStarCallDebugOptions2 != null) {
                    // There is no lookup for the parent: the root is cast and used directly. A
                    // root of another type throws ClassCastException.
                    ConstraintLayout guestStarCallScreenParent2 = (ConstraintLayout) rootView2;
                    int id4 = R.id.reconnecting_screen;
                    LinearLayout reconnectingScreen2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id4);
                    if (reconnectingScreen2 != null) {
                        int id5 = R.id.remove_fake_guest_button;
                        TextView removeFakeGuestButton2 = (TextView) ViewBindings.findChildViewById(rootView2, id5);
                        if (removeFakeGuestButton2 != null) {
                            return new GuestCallScreenBinding(guestStarCallScreenParent2, addFakeGuestButton2, guestCallScreenMain3, guestStarCallDebugOptions2, guestStarCallScreenParent2, reconnectingScreen2, removeFakeGuestButton2);
                        }
                        // Records the failed ID. A missing remove_fake_guest_button leaves id5 in
                        // id for the message.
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
        // Reports the first missing view by its full resource name as a NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
