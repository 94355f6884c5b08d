/*
 * Returns the calling thread's ThreadLocalRandom, so each thread uses its own generator.
 */
package app.util.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import ud.a_2;

/**
 * 随机数提供
 */
public final class RandomProvider extends a_2 {
    @Override
    public Random c() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return current;
    }
}
