/*
 * Lists game categories as horizontal rows in a Compose view and opens a detail screen when a game
 * is tapped. categories is a snapshot state list, so filling it in the network callback recomposes
 * the rows with no explicit refresh. The list belongs to the fragment rather than to its view, so
 * a recreated view reuses rows that are already loaded. Each successful reply replaces the whole
 * list and keeps only the sections that yielded at least one game. The empty message follows the
 * result.
 */
package com.dornenix.vidly.modules.games

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.DataBindingUtil
import com.dornenix.vidly.R
import com.dornenix.vidly.databinding.FragmentGamesHomeBinding
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.SectionsApiResponseDto
import com.dornenix.vidly.models.games.uimodel.GamesCategoryUiModel
import com.dornenix.vidly.models.games.uimodel.GamesItemUiModel
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment
import com.dornenix.vidly.modules.baseclasses.fragment.FragmentUtil
import com.dornenix.vidly.modules.games.compose.GameCategoryListsItems
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.webservices.apis.home.GetHomeNavigationContentApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener

/**
 * The games tab: the sections of the GAME categories, each a row of games. A tap opens
 * the game's details.
 */
class GamesHomeFragment : BaseFragment() {
    lateinit var binding: FragmentGamesHomeBinding
    private lateinit var mContext: Context
    /**
     * Snapshot state list read by GameCategoryListsItems; adding or clearing here triggers
     * recomposition.
     */
    private val categories = mutableStateListOf<GamesCategoryUiModel>()

    override fun getExtras(extras: ArrayList<Any>) {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_games_home, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireActivity()
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                GameCategoryListsItems(itemList = categories, onItemClicked = { openGameDetails(it) })
            }
        }
        // Only an empty list starts a request, so a view rebuilt while the fragment survives shows
        // the rows it has; a last load that produced no rows loads again.
        if (categories.isEmpty()) {
            showWaitDialog()
            getGames("")
        }
    }

    private fun openGameDetails(item: GamesItemUiModel) {
        // The tapped game becomes the single extra that GamesDetailsFragment.getExtras reads at
        // index 0.
        FragmentUtil(requireActivity() as AppCompatActivity).gotoNextFragment(
            GamesDetailsFragment().addExtras(arrayListOf<Any>(item))
        )
    }

    /**
     * The sections of every GAME category (categoryId "" with the section type GAME).
     */
    private fun getGames(categoryId: String) {
        // A guest sends an empty user id.
        val userId = ProfileSharedPref.getUserData()?.userId ?: ""
        GetHomeNavigationContentApi(mContext).getHomeNavigationContentApi(
            categoryId, "GAME", Constants.COUNTRYID, 20, 0, 0, 0, userId,
            object : ICallBackListener<SectionsApiResponseDto?> {
                override fun onSuccess(dto: SectionsApiResponseDto?) {
                    dismissWaitDialog()
                    // The cast throws if the callback delivers null.
                    val response = dto as SectionsApiResponseDto
                    // Any code other than "00", or a null respData, counts as no sections: the
                    // list is cleared and the empty message shows.
                    val sections = if (response.respCode == "00") response.respData ?: emptyList() else emptyList()
                    // Clearing first makes a reload replace the rows instead of appending
                    // duplicates.
                    categories.clear()
                    for (section in sections) {
                        val games = ArrayList<GamesItemUiModel>()
                        // Items from every playlist of a section are flattened into one row, in
                        // playlist order and then item order; a null playlist or item list adds
                        // nothing.
                        section.playLists?.forEach { playList ->
                            playList.dataList?.forEach { games.add(it.data.toGameUIItemModel()) }
                        }
                        if (games.isNotEmpty()) {
                            categories.add(GamesCategoryUiModel(section.sectionId.toString(), section.sectionName ?: "", games))
                        }
                    }
                    // tvEmptyMessage is a view outside the Compose content, switched after each
                    // successful reply.
                    binding.tvEmptyMessage.visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun onFailure(errorDto: ErrorDto) {
                    dismissWaitDialog()
                    // Only server codes 500 and 502 offer a retry, which repeats the request with
                    // the same categoryId; any other failure just closes the wait dialog and
                    // leaves the rows as they were.
                    if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                        AlertOP.showInternetAlert(mContext) { getGames(categoryId) }
                    }
                }
            })
    }
}
