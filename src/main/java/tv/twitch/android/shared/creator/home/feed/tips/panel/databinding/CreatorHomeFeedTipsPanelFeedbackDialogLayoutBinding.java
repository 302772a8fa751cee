/*
 * Gives typed access to the feedback dialog's views: a title, a body, a radio group, and cancel
 * and submit buttons under a ConstraintLayout root. inflate builds the layout and hands it to
 * bind. bind finds each child by ID and throws a NullPointerException naming the first one that is
 * missing.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.Button;
import tv.twitch.android.core.ui.kit.primitives.RadioGroup;
import tv.twitch.android.core.ui.kit.principles.typography.Body;
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault;
import tv.twitch.android.shared.creator.home.feed.tips.panel.R;

public final class CreatorHomeFeedTipsPanelFeedbackDialogLayoutBinding implements ViewBinding {
    public final Body body;
    public final Button cancelButton;
    public final RadioGroup radioGroup;
    private final ConstraintLayout rootView;
    public final Button submitButton;
    public final TitleDefault title;

    private CreatorHomeFeedTipsPanelFeedbackDialogLayoutBinding(ConstraintLayout constraintLayout, Body body, Button button, RadioGroup radioGroup, Button button2, TitleDefault titleDefault) {
        this.rootView = constraintLayout;
        this.body = body;
        this.cancelButton = button;
        this.radioGroup = radioGroup;
        this.submitButton = button2;
        this.title = titleDefault;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflation passes attachToRoot false, so the returned view is always the layout itself and
     * not the parent. When z is true, the view is then added with addView. With z true, viewGroup
     * must be non-null or addView throws. A null parent is only workable with z false.
     */
    public static CreatorHomeFeedTipsPanelFeedbackDialogLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.creator_home_feed_tips_panel_feedback_dialog_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The lookup order is body, cancel button, radio group, submit button, then title. id is
     * updated before each lookup so the error reports the one that failed. For example, it reports
     * radio_group when body and cancel_button exist but the group does not.
     */
    public static CreatorHomeFeedTipsPanelFeedbackDialogLayoutBinding bind(View view) {
        int id = R.id.body;
        Body body = (Body) ViewBindings.findChildViewById(view, id);
        if (body != null) {
            id = R.id.cancel_button;
            Button button = (Button) ViewBindings.findChildViewById(view, id);
            if (button != null) {
                id = R.id.radio_group;
                RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, id);
                if (radioGroup != null) {
                    id = R.id.submit_button;
                    Button button2 = (Button) ViewBindings.findChildViewById(view, id);
                    if (button2 != null) {
                        id = R.id.title;
                        TitleDefault titleDefault = (TitleDefault) ViewBindings.findChildViewById(view, id);
                        if (titleDefault != null) {
                            // The root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            return new CreatorHomeFeedTipsPanelFeedbackDialogLayoutBinding((ConstraintLayout) view, body, button, radioGroup, button2, titleDefault);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
