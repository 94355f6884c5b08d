/*
 * Delegates to ChatViewModel.resolveImageUris and returns its list of URI strings.
 */
package com.sysalor.quickart.ui.chat

internal suspend fun sendMessageImageUris(
    viewModel: ChatViewModel,
    requestImages: List<String>,
): List<String> = ChatViewModel.resolveImageUris(viewModel, requestImages)
