/*
 * Holds a string decoded once at class load and returns it from toString. The static block XORs
 * each character with a mask picked by its position modulo 7 and combined with 125. Instances hold
 * no state, and equals returns true only for null or the same instance.
 */
package unnamed;

final class ScrambledText {
    private static final long seed = KeyDeriver.create(
        4663810433352151654L,
        -8208991056170523516L,
        null
    ).compute(164606237617673L);
    private static final String text;

    static {
        // Decodes the text in place by XOR with a position-dependent mask
        char[] chars = "".toCharArray();
        int index = 0;
        if (chars.length > 0)
        do {
            byte mask;
            switch (index % 7) {
                case 0: mask = 33; break;
                case 1: mask = 81; break;
                case 2: mask = 103; break;
                case 3: mask = 123; break;
                case 4: mask = 49; break;
                case 5: mask = 9; break;
                default: mask = 45;
            }
            // Example: index 8 falls in case 1, so that character is XORed with 81 ^ 125 = 44.
            chars[index] ^= (char) (mask ^ 125);
            index++;
        } while (index < chars.length);
        text = new String(chars);
    }

    private ScrambledText() {}

    /**
     * The marker is ignored; this only delegates to the private constructor.
     */
    ScrambledText(byte marker) {
        this();
    }

    @Override
    public final boolean equals(final Object object) {
        return object == null || object == this;
    }

    @Override
    public final String toString() {
        final long mixed = seed ^ 0x6d35090bad7fL;
        return text;
    }
}
