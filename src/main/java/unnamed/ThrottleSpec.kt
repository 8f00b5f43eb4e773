package unnamed

/** Bluetooth write pacing: chunks of chunkSize bytes with a pause of delayMillis between them. */
class ThrottleSpec(@JvmField val chunkSize: Int, @JvmField val delayMillis: Long)
