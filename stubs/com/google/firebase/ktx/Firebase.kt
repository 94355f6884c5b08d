/*
 * Stand-in for com.google.firebase.ktx.Firebase of the Firebase Kotlin extensions, which cannot be
 * had in this build: the receiver of the per-product extension properties.
 */
package com.google.firebase.ktx

object Firebase
