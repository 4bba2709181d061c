/*
 * Renders a horizontally scrolling row of genre labels as small rounded text chips. GamesGenres
 * uses showBorder to choose the chip style for every string and the gap between chips. Both chip
 * functions use the same padding and white 11sp Poppins text, and differ only in background color
 * and border.
 */
package com.dornenix.vidly.ui_compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dornenix.vidly.R
import ir.kaaveh.sdpcompose.sdp

/**
 * Background comes before padding in the modifier chain, so the color fills the padded area around
 * the text and not just the glyphs.
 */
@Composable
fun CategoryItem(text: String) {
    Text(
        modifier = Modifier
            .background(
                color = colorResource(R.color.gamesGenres),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(horizontal = 6.dp, vertical = 4.dp),
        text = text,
        style = TextStyle(
            color = colorResource(R.color.white),
            fontSize = 11.sp,
            fontFamily = FontFamily(
                Font(R.font.poppins_regular)
            )
        )
    )
}

/**
 * The border is applied before padding, so it outlines the whole padded chip, with an 8dp corner
 * radius over the 4dp background shape.
 */
@Composable
fun CategoryItemWithBorder(text: String) {
    Text(
        modifier = Modifier
            .background(
                color = colorResource(R.color.primary_dark),
                shape = RoundedCornerShape(4.dp)
            )
            .border(1.dp, colorResource(R.color.accent), shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 6.dp, vertical = 4.dp),
        text = text,
        style = TextStyle(
            color = colorResource(R.color.white),
            fontSize = 11.sp,
            fontFamily = FontFamily(
                Font(R.font.poppins_regular)
            )
        )
    )
}

@Composable
fun GamesGenres(list: List<String>, showBorder: Boolean = false) {
    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    Row(
        modifier = Modifier.horizontalScroll(scrollState),
        horizontalArrangement = Arrangement.spacedBy(if (showBorder) 6.sdp else 14.sdp)
    ) {
        // Each string becomes one chip in list order, duplicates included; an empty list gives an
        // empty row.
        list.forEach {
            if (showBorder) {
                CategoryItemWithBorder(it)
            } else {
                CategoryItem(it)
            }
        }
    }
}
