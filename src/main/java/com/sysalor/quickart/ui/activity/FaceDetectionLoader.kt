/*
 * Returns the face candidates that the activity's detectFaces finds at the given path.
 */
package com.sysalor.quickart.ui.activity

internal fun ImagePickActivity.loadFaces(safeFacePath: String): List<FaceCandidate> {
    return detectFaces(safeFacePath)
}
