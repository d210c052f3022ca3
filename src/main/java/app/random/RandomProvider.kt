/*
 * Hands out the Random kept in its RandomThreadLocal storage.
 */
package app.random

import java.util.Random

class RandomProvider: RandomSource() {
    private val implStorage = RandomThreadLocal()

    override fun provideRandom(): Random {
        return implStorage.get()
    }
}
