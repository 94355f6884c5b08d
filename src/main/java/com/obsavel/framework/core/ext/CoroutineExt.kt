@file:JvmName("CoroutineExtKt")

package com.obsavel.framework.core.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Starts [block] on the IO dispatcher in the view model's scope; it is cancelled when the view
 * model is cleared.
 */
fun ViewModel.launchOnIO(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(Dispatchers.IO, block = block)

fun ViewModel.launchOnMain(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(Dispatchers.Main, block = block)

/**
 * Starts [block] on the IO dispatcher in the owner's lifecycle scope; it is cancelled when the
 * owner is destroyed.
 */
fun LifecycleOwner.launchOnIO(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(Dispatchers.IO, block = block)

fun LifecycleOwner.launchOnMain(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(Dispatchers.Main, block = block)

suspend fun <T> withMainContext(block: suspend CoroutineScope.() -> T): T =
    withContext(Dispatchers.Main, block)

suspend fun <T> withIoContext(block: suspend CoroutineScope.() -> T): T =
    withContext(Dispatchers.IO, block)
