package kotlinx.coroutines

/** QuickArt's dispatcher that the shrinker parked under this name (not a kotlinx class): the IO dispatcher. */
object J_2 {
    @JvmField
    val b: CoroutineDispatcher = Dispatchers.IO
}
