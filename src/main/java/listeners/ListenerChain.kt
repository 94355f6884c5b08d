package listeners

/** Where [analytics.EventReporter]'s toast shows: [gravity] (17 is the centre), set over the [previous] one. */
class ListenerChain(val previous: ListenerChain?, val gravity: Int)
