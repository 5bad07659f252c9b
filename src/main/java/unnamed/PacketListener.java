/*
 * Single-method callback that takes a PacketStream and a long seed.
 */
package unnamed;

public interface PacketListener {
   void handlePacket(PacketStream stream, long seed);
}
