/*
 * Helpers that expose the password form binding's inner text field and its current text as a
 * String.
 */
@file:JvmName("SetPasswordFragmentKt")

package com.dornenix.vidly.modules.authentication.signup

import com.google.android.material.textfield.TextInputEditText
import com.dornenix.vidly.databinding.FormEditTextPasswordBinding

fun FormEditTextPasswordBinding.text(): String = edtv.text.toString()

fun FormEditTextPasswordBinding.textView(): TextInputEditText = edtv
