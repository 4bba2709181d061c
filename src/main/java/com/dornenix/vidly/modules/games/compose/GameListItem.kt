/*
 * Renders a vertical list of game categories, each shown as a title above a horizontally scrolling
 * row of image tiles. GameCategoryListsItems hands each category to GameCategoryItem, which passes
 * each of that category's games to GameSingleItem inside a LazyRow. The same click callback is
 * passed down unchanged, so tapping a tile's image reports that tile's model to the caller. Text
 * uses the shared Poppins family or a single regular face, and one color comes from a hex string
 * parsed by the extension at the end.
 */
package com.dornenix.vidly.modules.games.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import com.dornenix.vidly.R
import com.dornenix.vidly.models.games.uimodel.GamesCategoryUiModel
import com.dornenix.vidly.models.games.uimodel.GamesItemUiModel
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Registers one file per weight so the fontWeight given to each Text picks its matching file, such
 * as W600 choosing the semibold face.
 */
private val fontPoppins = FontFamily(
    Font(R.font.poppins_thin, FontWeight.W100),
    Font(R.font.poppins_light, FontWeight.W300),
    Font(R.font.poppins_regular, FontWeight.W400),
    Font(R.font.poppins_medium, FontWeight.W500),
    Font(R.font.poppins_semibold, FontWeight.W600),
    Font(R.font.poppins_bold, FontWeight.W700),
)

@Composable
fun GameCategoryListsItems(itemList: List<GamesCategoryUiModel>,
                           onItemClicked: (GamesItemUiModel)-> Unit) {
    Row (modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()) {
        // Leaves 100.sdp of empty space below the last category.
        Column(
            modifier = Modifier
                .padding(bottom = 100.sdp)
        ) {
            // Categories are composed eagerly in a plain Column, so every title and row is built
            // at once, and only the tiles within each row are lazy. An empty list shows nothing
            // but the bottom padding.
            itemList.forEach { model->
                GameCategoryItem(category = model, onItemClicked = onItemClicked)
            }
        }
    }
}

@Composable
fun GameCategoryItem(
    category: GamesCategoryUiModel,
    onItemClicked: (GamesItemUiModel)-> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    )
    {
        Spacer(modifier = Modifier.height(10.sdp))

        // The title can wrap to three lines before it is cut with an ellipsis, and the fontWeight
        // argument selects the semibold file.
        Text(
            text = category.categroyName, Modifier
                .width(IntrinsicSize.Max)
                .padding(start = 5.sdp),
            style = TextStyle(
                color = Color.White, fontSize = 15.ssp,
                fontFamily = fontPoppins
            ),
            fontWeight = FontWeight.W600,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )

        // The padding applies 5.sdp on both the horizontal and vertical sides, and spacedBy puts
        // 4.sdp between tiles. An empty listOfItems still shows the title above an empty row.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(5.sdp, 5.sdp),
            horizontalArrangement = Arrangement.spacedBy(4.sdp)
        ) {
            items(category.listOfItems) { game ->
                GameSingleItem(
                    gameDto = game,
                    onItemClicked= onItemClicked
                )
            }
        }
    }
}

@Composable
fun GameSingleItem(
    gameDto: GamesItemUiModel,
    onItemClicked: (GamesItemUiModel)-> Unit
) {
    // The column width equals the image size, so the title and action text wrap or ellipsize
    // within the tile.
    Column(
        modifier = Modifier.width(75.sdp)
    ) {
        //This AsyncImage is used to load URLs
        AsyncImage(
            model = gameDto.imgUrl ,
            contentDescription = null,
            modifier = Modifier
                .size(75.sdp)
                .clip(RoundedCornerShape(8.sdp))
                .clickable {
                    // Only the image is clickable, and the text below it does not react to taps.
                    onItemClicked(gameDto)
                },
            placeholder = painterResource(id = R.drawable.placeholder_2),
            error = painterResource(id = R.drawable.placeholder_2),
            contentScale =  ContentScale.Crop
        )

        Spacer(modifier = Modifier.height(10.sdp))

        Text(
            text = gameDto.title,
            Modifier.width(IntrinsicSize.Max),
            style = TextStyle(
                color = Color.White, fontSize = 10.ssp,
                fontFamily = FontFamily(Font(R.font.poppins_regular))
            ),
            fontWeight = FontWeight.W400,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        Spacer(modifier = Modifier.height(2.sdp))

        Text(
            text = gameDto.actionName,
            Modifier.width(IntrinsicSize.Max),
            style = TextStyle(
                color = "#15CDA4".getColor(), fontSize = 8.ssp,
                fontFamily = fontPoppins
            ),
            fontWeight = FontWeight.W400,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException otherwise. For
 * example, "#15CDA4" has no alpha part, so it becomes an opaque color.
 */
fun String.getColor() = Color(android.graphics.Color.parseColor(this))
