// One part of the stand-in's game (places and world areas, house, items, farm and pond, card tables, race,
// wheel): the packets it answers and the places it runs. GameServer lists the domains; a Session hands
// every packet it doesn't serve itself to them in turn.
package stubs;

import java.io.DataInputStream;
import java.io.IOException;

interface Domain {
    /** Answers one packet of a logged-in player; false when the packet isn't this domain's. */
    boolean handle(Session session, byte type, DataInputStream in) throws IOException;

    /** The player entered a place (after packet 66 told the client its kind); a domain acts on its own kinds. */
    void enter(Session session, Place place) throws IOException;

    /** The player left its place (for another place, or the link dropped). */
    void leave(Session session) throws IOException;
}
