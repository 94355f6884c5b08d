package com.sysalor.quickart.ui.activity

/**
 * Returns detectFaces' candidate list for the given path, unchanged.
 */
private fun ImagePickActivity.loadFaces(safeFacePath: String): List<FaceCandidate> {
    return detectFaces(safeFacePath)
}
