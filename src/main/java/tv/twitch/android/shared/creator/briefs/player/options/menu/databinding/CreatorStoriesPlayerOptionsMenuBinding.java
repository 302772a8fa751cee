/*
 * Binds the stories options menu layout, an ActionSheet root with two required rows,
 * option_delete_story and option_download_story. inflate builds the tree and passes it to bind,
 * which resolves both rows before constructing the binding. Both row fields are therefore non-null
 * in any instance.
 */
package tv.twitch.android.shared.creator.briefs.player.options.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.patterns.actionsheet.ActionSheet;
import tv.twitch.android.core.ui.kit.patterns.actionsheet.ActionSheetTableRow;
import tv.twitch.android.shared.creator.briefs.player.options.menu.R;

public final class CreatorStoriesPlayerOptionsMenuBinding implements ViewBinding {
    public final ActionSheetTableRow optionDeleteStory;
    public final ActionSheetTableRow optionDownloadStory;
    private final ActionSheet rootView;

    private CreatorStoriesPlayerOptionsMenuBinding(ActionSheet rootView, ActionSheetTableRow optionDeleteStory, ActionSheetTableRow optionDownloadStory) {
        this.rootView = rootView;
        this.optionDeleteStory = optionDeleteStory;
        this.optionDownloadStory = optionDownloadStory;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ActionSheet getRoot() {
        return this.rootView;
    }

    public static CreatorStoriesPlayerOptionsMenuBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates detached, so viewGroup only supplies layout parameters, and adds the view
     * afterwards when attachToParent is true; viewGroup must be non-null then.
     */
    public static CreatorStoriesPlayerOptionsMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.creator_stories_player_options_menu, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CreatorStoriesPlayerOptionsMenuBinding bind(View view) {
        // Holds the id of the view being looked up, so a missing one can be reported
        int id = R.id.option_delete_story;
        ActionSheetTableRow actionSheetTableRow = (ActionSheetTableRow) ViewBindings.findChildViewById(view, id);
        if (actionSheetTableRow != null) {
            // Changed before the second lookup, so a failure from here on reports the download row
            // rather than the delete row.
            id = R.id.option_download_story;
            ActionSheetTableRow actionSheetTableRow2 = (ActionSheetTableRow) ViewBindings.findChildViewById(view, id);
            if (actionSheetTableRow2 != null) {
                return new CreatorStoriesPlayerOptionsMenuBinding((ActionSheet) view, actionSheetTableRow, actionSheetTableRow2);
            }
        }
        // Reports only the first missing row; if both rows are absent, the message names
        // option_delete_story because the second lookup never runs.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
