package com.jimbovpn.jimbo2023.app.ui.cv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of the dialogs' messages.
 */
public class TextViewRegular extends AppCompatTextView {
    public TextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
