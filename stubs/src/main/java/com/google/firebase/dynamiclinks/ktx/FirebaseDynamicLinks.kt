// Stand-in for the Kotlin extension Firebase.dynamicLinks of firebase-dynamic-links-ktx (which no
// registry serves).
package com.google.firebase.dynamiclinks.ktx

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()
