/*
 * Binds the recording notice layout: a LinearLayout with a description text and one button.
 * inflate creates the layout and passes the root to bind. bind checks both ids and stops at the
 * first missing one, naming it. The constructor then casts them by position.
 */
package tv.twitch.android.feature.gueststar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import tv.twitch.android.feature.gueststar.R;

/**
 * Typed handles to the views of recording_notice_layout, the notice that the call may be recorded.
 */
public final class RecordingNoticeLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView recordingNoticeDescription;
    public final Button recordingNoticeButton;

    private RecordingNoticeLayoutBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        // Index 0 is the description and 1 the button, following bind's id array.
        this.recordingNoticeDescription = (TextView) views[0];
        this.recordingNoticeButton = (Button) views[1];
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static RecordingNoticeLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecordingNoticeLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the LinearLayout root, not the parent, goes to bind. Setting
        // attachToParent to true with a null parent throws at addView.
        View view = inflater.inflate(R.layout.recording_notice_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Fails on the first required view that the layout lacks, naming its id.
     */
    public static RecordingNoticeLayoutBinding bind(View view) {
        int[] ids = {R.id.recording_notice_description, R.id.recording_notice_button};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                // getResourceName gives the id's full package:type/entry name, so the message
                // names the missing view. The throw ends bind before the constructor runs.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new RecordingNoticeLayoutBinding((LinearLayout) view, views);
    }
}
