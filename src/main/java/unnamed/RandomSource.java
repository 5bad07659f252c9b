/*
 * Wraps a java.util.Random, created per instance, to draw random integers within inclusive bounds.
 */
package unnamed;

import java.util.Random;

public final class RandomSource {
    
    private Random random;
    private static final long CONSTANT_KEY = KeyDeriver.create(5456655151816033891L, 7915175736143683254L, null).compute(154799633107165L);

    public RandomSource() {
        this.random = new Random();
    }

    public static RandomSource create() {
        return new RandomSource();
    }

    public final int nextIntInRange(int min, int max, long key) {
        if (random == null) {
            random = new Random();
        }
        // Both ends are inclusive: min 1, max 6 calls nextInt(6) for 0..5, giving 1..6. If max is
        // below min, nextInt gets a non-positive bound and throws.
        return min + (this.random.nextInt(max - min + 1));
    }
}
