/*
 * Binds the viewer options menu layout, an ActionSheet root with one required row,
 * option_report_user. inflate creates the view tree and hands it to bind, and bind finds the row
 * before building the binding. As a result, optionReportUser is non-null in any instance.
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

public final class CreatorBriefsViewerPlayerOptionsMenuBinding implements ViewBinding {
    private final ActionSheet rootView;
    public final ActionSheetTableRow optionReportUser;

    private CreatorBriefsViewerPlayerOptionsMenuBinding(ActionSheet rootView, ActionSheetTableRow optionReportUser) {
        this.rootView = rootView;
        this.optionReportUser = optionReportUser;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ActionSheet getRoot() {
        return this.rootView;
    }

    public static CreatorBriefsViewerPlayerOptionsMenuBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is never asked to attach; the view is added to viewGroup afterwards, and only
     * when attachToParent is true, so viewGroup must not be null in that case.
     */
    public static CreatorBriefsViewerPlayerOptionsMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.creator_briefs_viewer_player_options_menu, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CreatorBriefsViewerPlayerOptionsMenuBinding bind(View view) {
        int id = R.id.option_report_user;
        ActionSheetTableRow actionSheetTableRow = (ActionSheetTableRow) ViewBindings.findChildViewById(view, id);
        if (actionSheetTableRow != null) {
            return new CreatorBriefsViewerPlayerOptionsMenuBinding((ActionSheet) view, actionSheetTableRow);
        }
        // Thrown when the row is absent; a root that is not an ActionSheet fails the cast above
        // with ClassCastException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
