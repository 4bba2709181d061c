// Stand-in for com.google.firebase.ktx.Firebase of firebase-common-ktx (the served firebase-common
// 20.0.0 does not hold it): the object that Firebase's Kotlin extensions hang on.
package com.google.firebase.ktx

object Firebase
