/*
 * Click handler for the no-network dialog: it dismisses the given dialog, sets the shared static
 * NoNetDialog.dismissedByUser flag and records a click event without result or value.
 */
package com.transsion.gamead.proguard;

import android.view.View;

import com.transsion.gamead.view.NoNetDialog;

public final class NoNetDialogClickListener implements View.OnClickListener {
    public final NoNetDialog dialog;

    public NoNetDialogClickListener(NoNetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        NoNetDialog.dismissedByUser = true;
        EventTracker.track("NoNetDialog", "click", null, null);
    }
}
