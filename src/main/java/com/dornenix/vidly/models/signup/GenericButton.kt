/*
 * Holds a button's title, active flag, optional image id and click callback.
 */
package com.dornenix.vidly.models.signup

class GenericButton (
        val title: String,
        var isActive: Boolean,
        val imgId:Int? = null,
        val clickListener:()->Unit
        )
