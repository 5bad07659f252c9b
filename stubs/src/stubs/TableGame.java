// The rules of one card or dice game at the stand-in's tables (Tiến lên, Phỏm, Bầu cua: deal, play, dice, settling).
// A game's stand-in file implements it and is listed in GameServer's domains like any domain; Tables keeps the
// lobby and the rooms (seats, owner, ready flags, bet) and hands a room to the rules of its hall's game.
package stubs;

import java.io.DataInputStream;
import java.io.IOException;

interface TableGame extends Domain {
    /** The game of the hall these rules serve (the hall's place id: 0 Tiến lên, 1 Phỏm, 2 Bầu cua). */
    int game();

    /** The owner started and every other player is ready (room.playing is set): deal, roll or open the bets. */
    void start(Tables.Room room) throws IOException;

    /**
     * A packet of a seated player that the room itself doesn't serve, read after the table prefix (the game's
     * moves, PACKETS.md "Table rooms"); false when it isn't the game's. room.end() ends the game.
     */
    boolean play(Tables.Room room, Session player, byte type, DataInputStream in) throws IOException;

    /** A player sat down (during a game, the game may show it the table: the game's snapshot). */
    default void joined(Tables.Room room, Session player) throws IOException {
    }

    /** A player left or was removed; during a game its stake is already forfeit (Tables), the game goes on or ends. */
    default void left(Tables.Room room, Session player) throws IOException {
    }

    // the rules serve no packet outside their rooms and have no place of their own
    default boolean handle(Session session, byte type, DataInputStream in) throws IOException {
        return false;
    }

    default void enter(Session session, Place place) throws IOException {
    }

    default void leave(Session session) throws IOException {
    }
}
