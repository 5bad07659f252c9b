package unnamed;

public interface PacketListener {
   void onEvent(PacketStream stream, long seed);
}
