package app.ui.ads;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the exit dialogs: closes the dialog and keeps the screen. mode tells whose
 * dialog it is (0 the connecting screen's, 1 the disconnecting screen's).
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int mode) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
