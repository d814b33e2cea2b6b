// Stand-in for Firebase (firebase-common-ktx), which no registry here serves: the receiver object
// of the Kotlin extensions.
package com.google.firebase.ktx

object Firebase
