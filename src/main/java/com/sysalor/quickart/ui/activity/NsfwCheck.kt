/*
 * Extension that forwards a picked image's path to the activity's NSFW check.
 */
package com.sysalor.quickart.ui.activity

    internal suspend fun ImagePickActivity.isPickedImageNsfw(path: String): Boolean = checkImageNsfw(path)
