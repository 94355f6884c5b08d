package com.obsavel.framework.common.glide

import com.bumptech.glide.RequestBuilder

/**
 * A Glide request of the app, as GlideApp's request managers build it.
 */
typealias GlideRequest<TranscodeType> = RequestBuilder<TranscodeType>
