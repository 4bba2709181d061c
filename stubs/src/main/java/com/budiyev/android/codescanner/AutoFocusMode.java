// Stand-in for com.budiyev.android.codescanner.AutoFocusMode of the code scanner library
// (com.budiyev.android:code-scanner, which no registry serves). No camera can be had, so the mode
// is accepted and has no effect.
package com.budiyev.android.codescanner;

public enum AutoFocusMode {
    SAFE
}
