/*
 * Shows a blocking loading dialog driven by the view model's Compose state, so calls to show, hide
 * and the setters recompose it.
 */
package tv.twitch.android.shared.stories.loading.alert

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * A dialog that can't be dismissed, with a spinner, shown while the view model says so.
 */
@Composable
fun LoadingAlertComposable(viewModel: LoadingAlertViewModel) {
    // Returning before composing the dialog removes it entirely while the view model says it is
    // hidden.
    if (!viewModel.isVisible) return
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {},
        title = { if (viewModel.titleRes != 0) Text(stringResource(viewModel.titleRes)) },
        text = {
            Column {
                // As with the title, a resource id of 0 means unset, so no string is looked up and
                // only the spinner is shown.
                if (viewModel.bodyRes != 0) Text(stringResource(viewModel.bodyRes))
                CircularProgressIndicator(modifier = Modifier.padding(top = 16.dp))
            }
        },
    )
}
