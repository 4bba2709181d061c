// Stand-in for com.budiyev.android.codescanner.DecodeCallback of the code scanner library
// (com.budiyev.android:code-scanner, which no registry serves). The Result is zxing's (served).
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {

    void onDecoded(Result result);
}
