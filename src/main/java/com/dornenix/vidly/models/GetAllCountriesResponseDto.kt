package com.dornenix.vidly.models

import com.google.gson.annotations.SerializedName

class GetAllCountriesResponseDto  {
    //region Fields
    var success: Boolean = false
        /**
         * Private setters leave deserialization as the only writer outside this class.
         */
        private set

    var msg: String? = null
        private set

    var respCode: String? = null
        private set

    var respData: Data? = null
        private set

    //endregion

    //region Models
    inner class Data {
        var countryList: ArrayList<Country> = ArrayList()
    }

    inner class Country {

        //region Fields
        var countryCode: String? = null
            private set
        var shortName: String? = null
            private set
        var isActive: Boolean = false
            private set
        var isSmsEnabled: String? = null
            private set
        var createdDate: String? = null
            private set
        var isWalletEnabled: String? = null
            private set
        var isCreditCardEnabled: String? = null
            private set
        val id:Int = -1
        val countryName:String = ""


        @SerializedName("usernameType")
        var usernameType: String? = null
            private set

        //endregion

        //region Methods

        override fun hashCode(): Int {
            // Hash is the id alone, matching equals; an Int with the same value hashes
            // identically.
            return id
        }

        // A country also equals its own id given as an Int
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // An Int argument matches when it equals this country's id.
            if (other is Int) {
                if (id != other) return false
            } else {
                // Null or any type other than Int or Country is not equal.
                if (other !is Country) return false
                if (id != other.id) return false
            }

            return true
        }

        //endregion
    }
    //endregion
}
