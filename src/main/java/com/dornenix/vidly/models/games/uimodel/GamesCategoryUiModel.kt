/*
 * Defines a UI category as an id, a name and its items, and supplies fixed sample categories built
 * from the item sample list. Both sample methods build new objects on every call, so callers may
 * change the returned lists without affecting later calls.
 */
package com.dornenix.vidly.models.games.uimodel

data class GamesCategoryUiModel(
        val categoryId: String,
        val categroyName: String,
        val listOfItems: List<GamesItemUiModel>) {
    companion object {

        fun getSampleObject(): GamesCategoryUiModel {
            return GamesCategoryUiModel(
                    "1", "Supports",
                    GamesItemUiModel.getSampleObjectList()
            )
        }

        /**
         * Returns four categories with ids 1, 2, 3 and 6. Each one gets its own new six-item list
         * from GamesItemUiModel.
         */
        fun getSampleObjectList(): ArrayList<GamesCategoryUiModel> {
            return arrayListOf(
                    GamesCategoryUiModel("1", "Support1", GamesItemUiModel.getSampleObjectList()),
                    GamesCategoryUiModel("2", "Support2", GamesItemUiModel.getSampleObjectList()),
                    GamesCategoryUiModel("3", "Support3", GamesItemUiModel.getSampleObjectList()),
                    GamesCategoryUiModel("6", "Support6", GamesItemUiModel.getSampleObjectList())
            )
        }
    }
}
