package unnamed;

import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.GameServer;
import stubs.Link;

/**
 * Test helper: another player, speaking the client's protocol on a raw socket (handshake, key, rolling XOR)
 * through the stand-in's own framing, for the jobs where others share a place or a table with the MIDlet's player.
 */
final class Bot {
   private final Link link;
   private final BlockingQueue<Link.Frame> frames = new LinkedBlockingQueue<Link.Frame>();
   int id;
   String name;

   /** Connects, and logs in as a new guest (quick play). */
   Bot() throws Exception {
      link = new Link(new Socket("localhost", GameServer.GAME_PORT));
      link.send(new Link.Packet(3));
      Link.Frame key = link.read();
      byte[] raw = new byte[key.data.readByte()];
      key.data.readFully(raw);
      link.useKey(raw);
      Thread reader = new Thread(new Runnable() {
         public void run() {
            try {
               while (true) {
                  frames.add(link.read());
               }
            } catch (java.io.IOException e) {
               // closed
            }
         }
      }, "bot");
      reader.setDaemon(true);
      reader.start();
      Link.Packet type = new Link.Packet(11);
      type.writeByte(1);
      link.send(type);
      link.send(new Link.Packet(12));
      Link.Frame login = await(-48);
      login.data.readByte();
      id = login.data.readInt();
      name = login.data.readUTF();
   }

   void send(Link.Packet packet) throws Exception {
      link.send(packet);
   }

   /** The next frame of this id (others before it are dropped); fails after 5 s. */
   Link.Frame await(int type) throws Exception {
      long end = System.currentTimeMillis() + 5000;
      while (true) {
         Link.Frame f = frames.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
         if (f == null) {
            throw new AssertionError("the bot got no packet " + type);
         }
         if (f.type == (byte) type) {
            return f;
         }
      }
   }

   /** Goes to a place of the world map (its index in the stand-in's list). */
   void enterPlace(int index) throws Exception {
      Link.Packet p = new Link.Packet(-93);
      p.writeInt(index);
      link.send(p);
      await(66);
   }

   /** Sits down in a room of the card hall it is in (the lobby's join); the answer lists the room's seats. */
   Link.Frame join(int room) throws Exception {
      Link.Packet p = new Link.Packet(-2);
      p.writeByte(room);
      link.send(p);
      return await(111);
   }

   /** A packet of a table room: its type and the table prefix (the hall's game, the room); the payload follows. */
   static Link.Packet table(int type, int game, int room) throws java.io.IOException {
      Link.Packet p = new Link.Packet(type);
      p.writeByte(game);
      p.writeByte(room);
      return p;
   }

   /** Ready in its table room (-21 true). */
   void ready(int game, int room) throws Exception {
      Link.Packet p = table(-21, game, room);
      p.writeBoolean(true);
      send(p);
   }

   /** Goes to an area or house of the world map and onto its map (-67, then the map chosen, -65), seen by the others there. */
   void enterMap(int index) throws Exception {
      enterPlace(index);
      await(-67);
      Link.Packet select = new Link.Packet(121);
      select.writeInt(0);
      link.send(select);
      await(-65);
   }

   void close() {
      link.close();
   }
}
