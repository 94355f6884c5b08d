/*
 * Stand-in for the Firebase Cloud Messaging Kotlin extensions (com.google.firebase.messaging.ktx),
 * which cannot be had in this build.
 */
package com.google.firebase.messaging.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

/** The FirebaseMessaging instance of the default app. */
val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
