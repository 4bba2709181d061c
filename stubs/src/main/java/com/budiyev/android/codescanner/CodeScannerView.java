// Stand-in for com.budiyev.android.codescanner.CodeScannerView of the code scanner library
// (com.budiyev.android:code-scanner, which no registry serves). No camera can be had, so there is no
// preview or viewfinder to draw: it is an empty frame that layouts can hold.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
