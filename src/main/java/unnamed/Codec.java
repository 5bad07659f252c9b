// A message digest: bytes go in with write, encode puts the digest of everything written out and starts over.
package unnamed;

public interface Codec {
    void write(byte[] data, int offset, int length, long seed);

    int outputLength(long seed);

    int encode(byte[] out, int offset, long seed);

    void reset(long seed);
}
