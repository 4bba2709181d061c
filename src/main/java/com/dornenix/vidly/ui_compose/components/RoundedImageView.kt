/*
 * Loads an image from any Coil model into a box with rounded 8dp corners and an accent border. It
 * shows one placeholder while loading and a different one if loading fails.
 */
package com.dornenix.vidly.ui_compose.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dornenix.vidly.R

@Composable
fun RoundedImageview(modifier: Modifier = Modifier, model: Any) {
    // fillMaxSize follows the caller's modifier, so the image fills whatever bounds that modifier
    // leaves. Clipping before the border keeps the cropped image inside the rounded shape.
    AsyncImage(
        model = model,
        contentDescription = "",
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(8.dp))
            .border(2.dp, colorResource(R.color.accent), RoundedCornerShape(8.dp)),
        placeholder = painterResource(id = R.drawable.placeholder_2),
        error = painterResource(id = R.drawable.placeholder_banner),
        contentScale = ContentScale.Crop
    )
}
