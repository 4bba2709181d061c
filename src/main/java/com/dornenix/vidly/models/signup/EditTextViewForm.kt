/*
 * Pairs an input hint with a callback that receives each text change as a String.
 */
package com.dornenix.vidly.models.signup

data class EditTextViewForm(
    val hint: String,
    val onTextChange: (String) -> Unit
){

    fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)  {
        onTextChange(s.toString())
    }
}
