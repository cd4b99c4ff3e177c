package listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Confirm button of the exit dialogs: closes the dialog and leaves the screen. mode tells whose
 * dialog it is (2 the connecting screen's, 3 the disconnecting screen's).
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;

    public DialogClickListener(Dialog dialog, Activity activity, int mode) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
