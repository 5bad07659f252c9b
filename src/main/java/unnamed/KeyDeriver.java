package unnamed;

/**
 * The obfuscator's long-key runtime: each class derives its static key from three numbers.
 * The keys only feed masks for the blanked tables, so any deterministic mix serves.
 */
public final class KeyDeriver {
   private final long first;
   private final long second;

   private KeyDeriver(long first, long second) {
      this.first = first;
      this.second = second;
   }

   public static KeyDeriver create(long first, long second, Object unused) {
      return new KeyDeriver(first, second);
   }

   public final long compute(long salt) {
      long x = first ^ (second << 21 | second >>> 43) ^ salt * 0x9E3779B97F4A7C15L;
      x ^= x >>> 31;
      x *= 0xBF58476D1CE4E5B9L;
      return x ^ x >>> 29;
   }
}
