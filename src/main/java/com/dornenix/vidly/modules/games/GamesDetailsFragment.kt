/*
 * Shows one game's detail page as Compose content inside a data-bound fragment layout. The game
 * arrives through getExtras before the view is built, and onViewCreated hands it to the private
 * GameDetails composable. GameDetails lays out a scrolling column with the banner, header, genres,
 * stats, a play button and an optional screenshot strip. The play button calls back into the
 * fragment, which tries the store app first and falls back to the store's web page when no
 * activity handles the app link.
 */
package com.dornenix.vidly.modules.games

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.databinding.DataBindingUtil
import coil.compose.AsyncImage
import com.dornenix.vidly.R
import com.dornenix.vidly.databinding.FragmentGameDetailsBinding
import com.dornenix.vidly.models.games.uimodel.GamesItemUiModel
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment
import com.dornenix.vidly.ui_compose.components.GamesGenres
import com.dornenix.vidly.ui_compose.components.RoundedImageview

/**
 * One game: its banner, icon, title, genres, stars, downloads, age rating and screenshots, with a
 * button that opens the game in the Play Store.
 * Extras, by position: the game (GamesItemUiModel).
 */
class GamesDetailsFragment : BaseFragment() {
    /**
     * Inflated in onCreateView and read in onViewCreated for its composeView.
     */
    lateinit var binding: FragmentGameDetailsBinding
    /**
     * lateinit, so getExtras must set it before the content lambda in onViewCreated reads it.
     */
    private lateinit var game: GamesItemUiModel

    override fun getExtras(extras: ArrayList<Any>) {
        // Only index 0 is read; an empty list throws, and so does a value of another type.
        game = extras[0] as GamesItemUiModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_game_details, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Disposing with the view tree's lifecycle ties the composition to the fragment's view, so
        // a fragment kept on the back stack without a view does not keep a composition alive.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            // uigameCode is sent as the id in both store links that openInStore builds.
            GameDetails(game = game, onPlayClicked = { openInStore(game.uigameCode) })
        }
    }

    private fun openInStore(gameCode: String) {
        try {
            // The market scheme needs an installed store app; without one, startActivity throws
            // ActivityNotFoundException and the same id is sent to the web page instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$gameCode")))
        } catch (anfe: ActivityNotFoundException) {
            // This second attempt has no catch of its own.
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$gameCode"))
            )
        }
    }
}

/**
 * Stateless layout: everything is read from game, and the button, its only interaction, is passed
 * up through onPlayClicked.
 */
@Composable
private fun GameDetails(game: GamesItemUiModel, onPlayClicked: () -> Unit) {
    // Shared 13sp white style for the secondary lines: the action name and the three stat texts.
    val white = TextStyle(color = Color.White, fontSize = 13.sp)
    // The outer column scrolls vertically and the screenshot LazyRow scrolls horizontally, so the
    // two scrolls never share an axis.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        // Fixed at 180dp high and cropped to the width; the same placeholder shows while loading
        // and after a failed load, so the top band is never blank.
        AsyncImage(
            model = game.bgDetailImgage,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp),
            placeholder = painterResource(id = R.drawable.placeholder_banner),
            error = painterResource(id = R.drawable.placeholder_banner),
            contentScale = ContentScale.Crop
        )
        Column(modifier = Modifier.padding(12.dp)) {
            // The 72dp icon sits beside the title and action name, centred on the vertical axis.
            Row(verticalAlignment = Alignment.CenterVertically) {
                RoundedImageview(modifier = Modifier.size(72.dp), model = game.imgUrl)
                Spacer(modifier = Modifier.width(12.dp))
                Column {
                    Text(
                        text = game.title,
                        style = TextStyle(color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.W600)
                    )
                    Text(text = game.actionName, style = white)
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // Category and sub-category become genre chips, with empty titles dropped; if both are
            // empty, the list passed is empty.
            GamesGenres(
                list = listOf(game.categryTitle, game.subCategoryTitle).filter { it.isNotEmpty() },
                showBorder = true
            )
            Spacer(modifier = Modifier.height(12.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Each stat is formatted through a string resource with the value as its argument,
                // so the wording around the number lives in resources.
                Text(text = stringResource(R.string.game_stars, game.stars), style = white)
                Text(text = stringResource(R.string.game_downloads, game.downloads), style = white)
                Text(text = stringResource(R.string.game_age_rating, game.ageRAting), style = white)
            }
            Spacer(modifier = Modifier.height(12.dp))
            Button(onClick = onPlayClicked, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.game_play_now))
            }
            // With no screenshots, the heading, the strip and their spacer are all left out, so no
            // gap is left under the button.
            if (game.listOfScreenShots.isNotEmpty()) {
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.game_screenshots),
                    style = TextStyle(color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.W600)
                )
                LazyRow(
                    contentPadding = PaddingValues(vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each screenshot is a fixed 180 by 110 dp tile; LazyRow composes only the
                    // tiles in view.
                    items(game.listOfScreenShots) { screenShot ->
                        RoundedImageview(modifier = Modifier.size(width = 180.dp, height = 110.dp), model = screenShot)
                    }
                }
            }
        }
    }
}
