/*
 * Copies a byte array into its own public buffer: the public constructor passes the full length to
 * the private one, which allocates that many bytes and copies from index 0.
 */
package unnamed;

public final class ByteArray implements Frame {
   public byte[] data;
   private static final long seed = KeyDeriver.create(862053152570207914L, -7427790583359807240L, null).compute(270270628726244L);

   public ByteArray(byte[] array, long k) {
      this(array, 0, array.length, seed ^ k ^ 0x280b307aef3cL);
   }

   private ByteArray(byte[] array, int start, int limit, long k) {
      long k1 = seed ^ k;
      this.data = new byte[limit];
      System.arraycopy(array, 0, this.data, 0, limit);
   }
}
