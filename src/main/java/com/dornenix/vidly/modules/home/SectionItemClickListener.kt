/*
 * Turns a tap on a home-screen section item into navigation to a detail screen. It reads the
 * tapped item from the adapter and builds a positional extras list from the item's content type
 * or, when that is empty or the section is a game section, from the section type. The list is
 * passed to a new detail fragment through FragmentUtil. Game sections open the games screen with
 * gotoNextFragment, and every other section goes through gotoPlayerFragment.
 */
package com.dornenix.vidly.modules.home

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dornenix.vidly.adapters.MediaAdapter
import com.dornenix.vidly.models.ContentResponseDto
import com.dornenix.vidly.models.SectionDto
import com.dornenix.vidly.modules.baseclasses.fragment.FragmentUtil
import com.dornenix.vidly.modules.games.GamesDetailsFragment
import com.dornenix.vidly.modules.media.ContentDetailFragment
import com.dornenix.vidly.modules.media.LiveChannelDetailFragment

class SectionItemClickListener(
    private val mediaAdapter: MediaAdapter,
    private val sectionDto: SectionDto,
    private val homeFragment: HomeFragmentLikeNetflix
) : MediaAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        val item: ContentResponseDto = mediaAdapter.getItem(position)
        // Extras are positional: album id, a season flag, then content id, except for game
        // sections, which carry a single game UI model.
        val extras = ArrayList<Any>()
        //an empty contentType or a game section falls back to the section type
        if (!item.data.contentType.isNullOrEmpty() and ("GAME" != sectionDto.sectionType)) {
            when (item.data.contentType) {
                "TV" -> {
                    // The id is read from the first playlist at the tapped position rather than
                    // from the adapter item, so position must also index into that list, or get
                    // throws.
                    val id: Long =
                        (sectionDto.playLists.get(0).dataList.get(position).data.contentId)
                    val channelExtras = ArrayList<Any>()
                    channelExtras.add(id)
                    //go ahead with the livechannel details
                    //passing livechannels to the player

                    channelExtras.add(homeFragment.getLiveChanelList(sectionDto))
                    FragmentUtil(homeFragment.mContext as AppCompatActivity).gotoPlayerFragment(
                        LiveChannelDetailFragment().addExtras(channelExtras)
                    )
                    // Returning here skips the shared navigation at the end, which would otherwise
                    // also open a content detail screen.
                    return
                }
                "SEASON" -> {
                    extras.add(item.data.albumId)
                    extras.add(true)
                    extras.add(item.data.contentId)
                }
                else -> {
                    extras.add(item.data.albumId)
                    extras.add(false)
                    extras.add(item.data.contentId)
                }
            }
        } else {
            if ("SEASON" == sectionDto.sectionType) {
                extras.add(item.data.albumId)
                extras.add(true)
                extras.add(item.data.contentId)
            } else if ("ALBUM" == sectionDto.sectionType) {
                extras.add(item.data.albumId)
                extras.add(false)
                // Album sections pass -99L in the content id slot instead of the item's content
                // id.
                extras.add(-99L)
            } else if ("GAME" == sectionDto.sectionType) {
                extras.add(item.data.toGameUIItemModel())
            } else {
                extras.add(item.data.albumId)
                extras.add(false)
                extras.add(item.data.contentId)
            }
        }
        // This checks the section type alone, so a game section always reaches the games screen,
        // with requireActivity used as the host instead of mContext.
        if ("GAME" == sectionDto.sectionType) {
            FragmentUtil(homeFragment.requireActivity() as AppCompatActivity).gotoNextFragment(
                GamesDetailsFragment()
                    .addExtras(extras)
            )
        } else
            FragmentUtil(homeFragment.mContext as AppCompatActivity).gotoPlayerFragment(
                ContentDetailFragment()
                    .addExtras(extras)
            )
    }
}
