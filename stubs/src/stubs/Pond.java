// The stand-in's pond (places of kind POND, walked as areas by World). A player asks for a fishing spot (31, the
// pond's code); a pond has a few spots (standin.pond.spots, 4) and a full one says so (86 false) with the token the
// client re-requests on. A player given a spot gets its actor (82, to everyone there: they see its line too) and 86
// true. A cast (-97, byte 3) bites or misses by chance (standin.pond.bite, percent): after a wait (standin.pond.wait,
// ms) 84 tells everyone there the result (a fish's object id, or -1), after another the line is in (85), a fish goes
// to the account's items, and a fresh actor (82) is ready for the next cast. Leaving the place frees the spot (85 to
// the others ends its line).
package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public final class Pond implements Domain {
    // the client's Ids.tokens[4]: a refusal that holds it is asked again (PacketHandler 86)
    static final String RETRY = "tokens4";
    static final int MISS = -1;

    private final GameServer server;
    private final Random random = new Random();
    private final Timer clock = new Timer("stand-in pond", true);
    // the players with a spot, and the pond each fishes at; those whose line is out
    private final Map<Session, Place> fishers = new LinkedHashMap<Session, Place>();
    private final Set<Session> casting = new HashSet<Session>();

    Pond(GameServer server) {
        this.server = server;
    }

    /** The pond domain of a running stand-in (for the tests). */
    public static Pond of(GameServer server) {
        for (Domain d : server.domains) {
            if (d instanceof Pond) {
                return (Pond) d;
            }
        }
        return null;
    }

    public synchronized boolean handle(Session session, byte type, DataInputStream in) throws IOException {
        Place place = session.place;
        if (place == null || place.kind != Place.POND) {
            return false;
        }
        if (type == Ids.SPOT) {
            int code = in.readInt();
            in.readByte();
            if (code != place.id) {
                answer(session, false, "no pond " + code + " here");
            } else if (!fishers.containsKey(session) && here(place) >= Integer.getInteger("standin.pond.spots", 4)) {
                answer(session, false, place.name + ": every spot is taken " + RETRY);
            } else {
                fishers.put(session, place);
                for (Session other : fishers.keySet()) {
                    if (other != session && fishers.get(other) == place) {
                        session.send(fisher(Ids.FISHER, other));
                    }
                }
                tell(place, fisher(Ids.FISHER, session));
                answer(session, true, "");
            }
            return true;
        }
        if (type != Ids.CAST || fishers.get(session) != place) {
            return false;
        }
        if (in.readByte() == Ids.CAST_BYTE && casting.add(session)) {
            final int result = random.nextInt(100) < Integer.getInteger("standin.pond.bite", 50)
                    ? GameData.FISH_FIRST + random.nextInt(GameData.FISH.length) : MISS;
            later(session, place, result, false);
        }
        return true;
    }

    public void enter(Session session, Place place) {
    }

    public synchronized void leave(Session session) throws IOException {
        Place place = fishers.remove(session);
        casting.remove(session);
        if (place != null) {
            tell(place, fisher(Ids.LANDED, session));
        }
    }

    /** After the wait: the result (84), then the line in (85), the fish kept and a fresh actor (82). */
    private void later(final Session session, final Place place, final int result, final boolean landed) {
        clock.schedule(new TimerTask() {
            public void run() {
                synchronized (Pond.this) {
                    if (fishers.get(session) != place) {
                        return;
                    }
                    try {
                        if (!landed) {
                            Link.Packet bite = fisher(Ids.BITE, session);
                            bite.writeShort(result);
                            tell(place, bite);
                            later(session, place, result, true);
                            return;
                        }
                        casting.remove(session);
                        if (result != MISS) {
                            Accounts.Account a = session.account();
                            synchronized (a) {
                                Integer n = a.items.get(result);
                                a.items.put(result, n == null ? 1 : n + 1);
                            }
                        }
                        tell(place, fisher(Ids.LANDED, session));
                        tell(place, fisher(Ids.FISHER, session));
                    } catch (IOException e) {
                        // the link is going away; leave() lets its spot go
                    }
                }
            }
        }, Integer.getInteger("standin.pond.wait", 1500));
    }

    /** 86: bool the spot is given, [UTF why not]. */
    private static void answer(Session session, boolean ok, String why) throws IOException {
        Link.Packet p = new Link.Packet(Ids.FISHING);
        p.writeBoolean(ok);
        if (!ok) {
            p.writeUTF(why);
        }
        session.send(p);
    }

    private static Link.Packet fisher(byte type, Session session) throws IOException {
        Link.Packet p = new Link.Packet(type);
        p.writeInt(session.account().id);
        return p;
    }

    private int here(Place place) {
        int n = 0;
        for (Place p : fishers.values()) {
            n += p == place ? 1 : 0;
        }
        return n;
    }

    /** To everyone in the place (the fisher too). */
    private void tell(Place place, Link.Packet packet) {
        for (Session s : server.sessions()) {
            if (s.place == place) {
                try {
                    s.send(packet);
                } catch (IOException e) {
                    // that link is going away; its session leaves on its own
                }
            }
        }
    }

    // ---- state, for the tests ------------------------------------------------------------

    /** How many of this fish (object id) the player's account keeps. */
    public int kept(String name, int fish) {
        Accounts.Account a = server.accounts.find(name);
        synchronized (a) {
            Integer n = a.items.get(fish);
            return n == null ? 0 : n;
        }
    }
}
