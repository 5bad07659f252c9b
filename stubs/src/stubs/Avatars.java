// The stand-in's avatar creation: a player without an avatar (the login answer carries no parts) picks its parts
// on the client's avatar screen and sends them (MAKE_AVATAR); the stand-in keeps them as the account's outfit
// when they are parts of its game data, one of a kind and of one figure, and answers AVATAR_MADE. The client
// then enters the world (ENTER) and gets the world's places.
package stubs;

import java.io.DataInputStream;
import java.io.IOException;

final class Avatars implements Domain {
    private final GameServer server;

    Avatars(GameServer server) {
        this.server = server;
    }

    public boolean handle(Session session, byte type, DataInputStream in) throws IOException {
        if (type == Ids.MAKE_AVATAR) {
            short[] parts = new short[in.readUnsignedByte()];
            for (int i = 0; i < parts.length; i++) {
                parts[i] = in.readShort();
            }
            Accounts.Account account = session.account();
            boolean made = account.outfit.length == 0 && fits(parts);
            if (made) {
                server.accounts.setOutfit(account, parts);
            }
            server.log("avatar of " + account.name + (made ? " made" : " refused"));
            Link.Packet p = new Link.Packet(Ids.AVATAR_MADE);
            p.writeBoolean(made);
            session.send(p);
            return true;
        }
        if (type == Ids.ENTER) {
            session.send(Places.list());
            return true;
        }
        return false;
    }

    /** Parts of the game data, at most one of each kind, none of the other figure than the rest. */
    private static boolean fits(short[] parts) {
        int gender = 0;
        boolean[] kinds = new boolean[8];
        for (short id : parts) {
            if (!GameData.isPart(id)) {
                return false;
            }
            for (int[] part : GameData.PARTS) {
                if (part[0] != id) {
                    continue;
                }
                if (kinds[part[1]] || part[2] != 0 && gender != 0 && part[2] != gender) {
                    return false;
                }
                kinds[part[1]] = true;
                gender = part[2] != 0 ? part[2] : gender;
            }
        }
        return parts.length > 0;
    }

    public void enter(Session session, Place place) {
    }

    public void leave(Session session) {
    }
}
