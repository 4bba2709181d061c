package com.dornenix.vidly.webservices.apis.mylist

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.UserDetailsDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class AddRemoveMyListContentApi(context: Context?) : RetroFitCaller<UserDetailsDto?>(context) {
    /**
     * Adds (action "ADD") or removes ("REMOVE") an item in the user's list; the reply holds the
     * user's updated profile.
     * The listener gets the reply or the failure, unchanged.
     */
    fun addOrRemoveFromListApi(
        action: String?,
        contentId: String?,
        userId: String?,
        listener: ICallBackListener<in UserDetailsDto>?
    ) {
        val call = RetroAPIClient.getApiClient().create(
            IAddRemoveMyListContent::class.java
        ).addOrRemove(mapOf("action" to action, "contentId" to contentId, "userId" to userId))
        callServer(call, object : ICallBackListener<UserDetailsDto?> {
            override fun onSuccess(dto: UserDetailsDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(errorDto: ErrorDto) {
                listener?.onFailure(errorDto)
            }
        })
    }

    private interface IAddRemoveMyListContent {
        /**
         * The arguments are sent as one JSON object; a null one is left out.
         */
        @POST("v2/user/myList")
        fun addOrRemove(
            @Body body: Map<String, String?>
        ): Call<UserDetailsDto?>
    }
}
