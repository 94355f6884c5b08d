package com.obsavel.lib_nettemplate.templatenet

/**
 * Result codes of the AI template server, also used in UploadResultBean.
 */
object ErrorCode {
    /** The job is done and its result is ready. */
    const val SUCCESS = 0

    /** The job is still running: poll again. */
    const val WAIT = 1

    /** The server failed the job, or it could not be reached. */
    const val SERVER_IN_ERROR = -1
}
