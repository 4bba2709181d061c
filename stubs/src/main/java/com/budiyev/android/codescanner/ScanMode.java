// Stand-in for com.budiyev.android.codescanner.ScanMode of the code scanner library
// (com.budiyev.android:code-scanner, which no registry serves). SINGLE: after one result the scanner
// stops decoding until startPreview is called again.
package com.budiyev.android.codescanner;

public enum ScanMode {
    SINGLE
}
