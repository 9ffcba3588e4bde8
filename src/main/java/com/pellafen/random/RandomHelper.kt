package com.pellafen.random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random

object RandomHelper {
    /**
     * Returns the thread-local random number generator after advancing it
     * by a random number of steps.
     */
    fun current(): ThreadLocalRandom {
        val random = ThreadLocalRandom.current()
        // The range 0..n is inclusive, so this makes 1 to 1,000,000 calls.
        for (i in 0..Random.nextInt(1_000_000)) {
            random.nextInt()
        }
        return random
    }
}
