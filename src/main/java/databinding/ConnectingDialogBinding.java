/*
 * Inflates the connecting_dialog layout with no parent and looks up its frame, message text and
 * two buttons once in the constructor, so callers use typed fields instead of repeated
 * findViewById calls; getRoot returns the inflated FrameLayout for the caller to attach. The
 * constructor is private, so inflate is the only way to get an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belvetec.fast.speed.hexavpnn.R;
import com.jimbovpn.jimbo2023.app.ui.cv.TextViewRegular;

/**
 * The views of layout connecting_dialog, the exit dialog of the connecting and disconnecting
 * screens.
 */
public final class ConnectingDialogBinding {
    private final FrameLayout rootView;
    public final LinearLayout llDialogFrame;
    public final TextViewRegular tvMessage;
    public final View btnCancel;
    public final View btnConfirm;

    private ConnectingDialogBinding(FrameLayout rootView) {
        this.rootView = rootView;
        llDialogFrame = rootView.findViewById(R.id.ll_dialog_frame);
        tvMessage = rootView.findViewById(R.id.tv_message);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnConfirm = rootView.findViewById(R.id.btn_confirm);
    }

    public static ConnectingDialogBinding inflate(LayoutInflater inflater) {
        // The cast needs the layout's top view to be a FrameLayout, and with no parent the root's
        // own layout_ attributes are not applied at inflation.
        return new ConnectingDialogBinding((FrameLayout) inflater.inflate(R.layout.connecting_dialog, null, false));
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
