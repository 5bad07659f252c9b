// A block of bytes handed to a ChannelCodec (ByteArray is the one kind).
package unnamed;

public interface Frame {
}
