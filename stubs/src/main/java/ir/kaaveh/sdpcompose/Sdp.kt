// Stand-in for the sdp/ssp extension properties of sdp-compose (ir.kaaveh:sdp-compose, which no
// registry serves). The real ones scale by the screen's width; here every size is scaled by one
// fixed factor, that of a 360 dp wide phone against the 300 dp wide design base.
package ir.kaaveh.sdpcompose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private const val SCALE = 360f / 300f

/** A scaled size in dp. */
val Int.sdp: Dp
    get() = (this * SCALE).dp

/** A scaled text size in sp. */
val Int.ssp: TextUnit
    get() = (this * SCALE).sp
