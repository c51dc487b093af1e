/*
 * A dialog with the dialog_no_net layout. Its button, through NoNetDialogClickListener, dismisses
 * it, sets the static dismissedByUser flag shared by every instance and logs a click, as
 * AnalyticsTest shows.
 */
package com.transsion.gamead.view;

import android.app.Dialog;
import android.content.Context;

import com.transsion.gamead.R;
import com.transsion.gamead.proguard.NoNetDialogClickListener;

public class NoNetDialog extends Dialog {

    public static boolean dismissedByUser;

    public NoNetDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_no_net);
        findViewById(R.id.btn_no_net).setOnClickListener(new NoNetDialogClickListener(this));
    }
}
