/*
 * Contract for a keyed codec that sends frames, reads lengths, transforms byte ranges between
 * buffers and resets.
 */
package unnamed;

public interface ChannelCodec {
	public void send(boolean flush, Frame frame, long key);

	public int readLength(long key);

	public int transform(byte[] input, int inputOffset, byte[] output, int outputOffset, long key);

	public void reset(long key);
}
