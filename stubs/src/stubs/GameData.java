// The stand-in server's own game data: a few tiles, objects, items, characters, triggers, two map layers,
// the farm images and tables, the world's places, and plain PNG images made on the spot; with their versions.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class GameData {
    // versions the client compares with its cached copies (packet -11 and 51)
    static final int TILES_VERSION = 1;
    static final int OBJECTS_VERSION = 4;
    static final int ITEMS_VERSION = 1;
    static final int CHARACTERS_VERSION = 1;
    static final int TRIGGERS_VERSION = 1;
    static final int FRAMES_VERSION = 1;
    static final int FARM_DATA_VERSION = 4;
    // the farm data's units (creatures), unit i + 1 of type i + 1 (ServerMessageHandler 61: Marker, PlayerSprite,
    // MapSprite, Boss)
    static final String[] UNITS = {"Chicken", "Sheep", "Scarecrow", "Bull"};

    // map layers: id, version, size in pixels, colour
    // (100 is the race track's map: tiles of 16 px in a column, rows 2 and 3 the start and finish lines)
    static final int[][] LAYERS = {{1, 1, 64, 64, 0x3c8c3c}, {2, 1, 64, 32, 0x8c6c3c}, {100, 1, 32, 128, 0xe8e8e8}};
    // the race's spectators' clothes (GameScreen2 dresses each in one of every category: the object variant)
    static final int[] SPECTATOR_PARTS = {10, 12, 20, 36, 40};
    // farm image slots: version, size, colour
    static final int[][] SLOTS = {{1, 48, 48, 0x6ca03c}, {1, 32, 32, 0xa06c3c}};

    // tiles: id, layer, x, y, w, h (ids run 0..n-1)
    private static final int[][] TILES = {
        {0, 1, 0, 0, 16, 16}, {1, 1, 16, 0, 16, 16}, {2, 1, 32, 0, 16, 16}, {3, 1, 48, 0, 16, 16},
        {4, 2, 0, 0, 32, 32}, {5, 2, 32, 0, 32, 32}};


    static byte[] tiles() throws IOException {
        Packet p = new Packet();
        p.writeShort(TILES.length);
        for (int[] t : TILES) {
            p.writeShort(t[0]);
            p.writeShort(t[1]);
            p.writeByte(t[2]);
            p.writeByte(t[3]);
            p.writeByte(t[4]);
            p.writeByte(t[5]);
        }
        return p.bytes();
    }

    // the avatar's parts (frame sets that avatar creation offers, worn over object 0, the figure's body): id,
    // kind (object variant: 1 hair, 2 top, 3 bottom, 4 face), figure (object layer: 1, 2, 0 both), tile, y offset
    static final int[][] PARTS = {
        {3, 4, 0, 0, -30},
        {4, 1, 1, 0, -32}, {5, 1, 1, 4, -34}, {6, 2, 1, 1, -22}, {7, 2, 1, 5, -26}, {8, 3, 1, 2, -12}, {9, 3, 1, 3, -10},
        {10, 1, 2, 4, -36}, {11, 1, 2, 0, -30}, {12, 2, 2, 5, -24}, {13, 2, 2, 2, -20}, {14, 3, 2, 3, -14}, {15, 3, 2, 1, -8}};

    // the pond's catches (Pond): frame sets of one tile, numbered on after the spectators' clothes
    static final String[] FISH = {"Carp", "Perch", "Catfish"};
    static final int FISH_FIRST = 3 + PARTS.length + SPECTATOR_PARTS.length;
    // pets (the Walker that follows its owner): frame sets of 16-px tiles with a speed (priority 0-2), numbered on
    // after the fish; an account's pet is the first of them it keeps among its items
    static final String[] PETS = {"Puppy"};
    static final int PET_FIRST = FISH_FIRST + FISH.length;
    // what the farm's creatures give (Farm): an object of one tile, after the pets; it drops on the farm
    static final int EGG = PET_FIRST + PETS.length;

    /** Whether an object id is the figure (0) or one of the avatar's parts. */
    static boolean isPart(int id) {
        for (int[] part : PARTS) {
            if (part[0] == id) {
                return true;
            }
        }
        return id == 0;
    }

    static int spectatorPrice(int i) {
        return 50 + 10 * i;
    }

    /** The gold price of a part the shop sells (the spectators' clothes) of this kind (object variant); -1 none. */
    static int partPrice(int id, int kind) {
        int i = id - (3 + PARTS.length);
        return i >= 0 && i < SPECTATOR_PARTS.length && SPECTATOR_PARTS[i] == kind ? spectatorPrice(i) : -1;
    }

    /** The id of the object of this name in objects() (-1 none). */
    static int objectId(String name) {
        if (name.equals("Tree") || name.equals("Bench")) {
            return name.equals("Tree") ? 0 : 1;
        }
        for (int[] part : PARTS) {
            if (name.equals("Part " + part[0])) {
                return part[0];
            }
        }
        for (int i = 0; i < SPECTATOR_PARTS.length; i++) {
            if (name.equals("Spectator part " + i)) {
                return 3 + PARTS.length + i;
            }
        }
        return -1;
    }

    /** Objects: a frame set (parent -1), a plain object (-2), a recoloured copy of the frame set (0), the avatar's parts. */
    static byte[] objects() throws IOException {
        Packet p = new Packet();
        p.writeShort(EGG + 1);
        frameSet(p, 0, 120, "Tree", 0, 0, 0);
        for (int i = 0; i < 6; i++) {
            p.writeShort(i % 4);
            p.writeByte(0);
            p.writeByte(0);
        }
        p.writeShort(1);
        p.writeInt(40);
        p.writeShort(2);
        p.writeShort(-2);
        p.writeUTF("Bench");
        p.writeByte(2);
        p.writeShort(0);
        p.writeShort(2);
        p.writeInt(150);
        p.writeShort(0);
        p.writeShort(0);
        p.writeShort(2);
        for (int[] part : PARTS) {
            frameSet(p, part[0], 0, "Part " + part[0], part[1], part[2], 0);
            for (int i = 0; i < 6; i++) {
                p.writeShort(part[3]);
                p.writeByte(-8);
                p.writeByte(part[4]);
            }
        }
        // the spectators' clothes, numbered on after the avatar's parts: frame sets worn by both sides
        // (layer 0), with a price (spectators wear only bought clothes)
        for (int i = 0; i < SPECTATOR_PARTS.length; i++) {
            frameSet(p, 3 + PARTS.length + i, spectatorPrice(i), "Spectator part " + i, SPECTATOR_PARTS[i], 0, 0);
            for (int j = 0; j < 6; j++) {
                p.writeShort(i % 4);
                p.writeByte(-8);
                p.writeByte(-8 * (i + 1));
            }
        }
        for (int i = 0; i < FISH.length; i++) {
            frameSet(p, FISH_FIRST + i, 30 + 20 * i, FISH[i], 0, 0, 0);
            for (int j = 0; j < 6; j++) {
                p.writeShort(1 + i);
                p.writeByte(0);
                p.writeByte(0);
            }
        }
        for (int i = 0; i < PETS.length; i++) {
            frameSet(p, PET_FIRST + i, 500, PETS[i], 0, 0, 1);
            for (int j = 0; j < 6; j++) {
                p.writeShort(j % 4);
                p.writeByte(-8);
                p.writeByte(-16);
            }
        }
        frameSet(p, EGG, 10, "Egg", 0, 0, 0);
        for (int j = 0; j < 6; j++) {
            p.writeShort(1);
            p.writeByte(0);
            p.writeByte(0);
        }
        return p.bytes();
    }

    /** A frame set's record in the objects' table, up to its six frames (which the caller writes): id, price,
     *  parent -1, name, its three bytes. */
    private static void frameSet(Packet p, int id, int price, String name, int a, int b, int c) throws IOException {
        p.writeShort(id);
        p.writeInt(price);
        p.writeShort(0);
        p.writeShort(-1);
        p.writeUTF(name);
        p.writeByte(1);
        p.writeByte(a);
        p.writeByte(b);
        p.writeByte(c);
        p.writeShort(0);
    }

    /** The account's pet (the login answer, the player records): the first pet it keeps, -1 none. A player
     *  without one is given the first pet when standin.pet is true. */
    static int pet(Accounts.Account a) {
        synchronized (a) {
            if (Boolean.getBoolean("standin.pet") && pet(a.items) < 0) {
                a.items.put(PET_FIRST, 1);
            }
            return pet(a.items);
        }
    }

    private static int pet(java.util.Map<Integer, Integer> items) {
        for (int i = 0; i < PETS.length; i++) {
            Integer n = items.get(PET_FIRST + i);
            if (n != null && n > 0) {
                return PET_FIRST + i;
            }
        }
        return -1;
    }

    static byte[] items() throws IOException {
        String[] names = {"Hat", "Shirt", "Shoes"};
        Packet p = new Packet();
        p.writeShort(names.length);
        for (int i = 0; i < names.length; i++) {
            p.writeShort(i + 1);
            p.writeUTF(names[i]);
            p.writeUTF("");
            p.writeInt(100 * (i + 1));
            p.writeByte(i);
            p.writeShort(1);
        }
        return p.bytes();
    }

    static byte[] characters() throws IOException {
        String[] names = {"Cat", "Dog"};
        Packet p = new Packet();
        p.writeShort(names.length);
        for (int i = 0; i < names.length; i++) {
            p.writeShort(i + 1);
            p.writeUTF(names[i]);
            p.writeUTF("");
            p.writeShort(i);
            p.writeShort(16);
            p.writeByte(8);
            p.writeByte(16);
            p.writeShort(i == 0 ? 32767 : 30);
            p.writeShort(16);
            p.writeByte(1);
            p.writeByte(2);
            p.writeByte(0);
            p.writeByte(0);
            p.writeByte(1);
            p.writeByte(1);
        }
        return p.bytes();
    }

    static byte[] triggers() throws IOException {
        Packet p = new Packet();
        p.writeShort(2);
        for (int i = 0; i < 2; i++) {
            p.writeShort(16 * i);
            p.writeShort(i);
            p.writeByte(2 + i);
            p.writeByte(3);
            p.writeByte(1);
        }
        return p.bytes();
    }

    static int[] layer(int id) {
        for (int[] l : LAYERS) {
            if (l[0] == id) {
                return l;
            }
        }
        return null;
    }

    /** The farm's frame table (55): id, image slot, x, y, w, h. */
    static byte[] frames() throws IOException {
        Packet p = new Packet();
        p.writeShort(3);
        for (int i = 0; i < 3; i++) {
            p.writeShort(i);
            p.writeShort(i % SLOTS.length);
            p.writeByte(0);
            p.writeByte(0);
            p.writeByte(16);
            p.writeByte(16);
        }
        return p.bytes();
    }

    /** The farm's data blob (56): the goods' regions, one item, the units, one portal, the recipes and their products. */
    static byte[] farmData() throws IOException {
        Packet p = new Packet();
        p.writeShort(Items.GOODS.length); // regions: the crop, then the other goods; offsets: the shop's prices
        for (int r = 0; r < Items.GOODS.length; r++) {
            p.writeByte(Items.GOODS[r][0]);
            p.writeUTF(Items.GOOD_NAMES[r]);
            p.writeByte(0);
            p.writeByte(Farm.kind(Items.GOODS[r][0])); // what the good is applied to (SpriteFrame3.rotation)
            p.writeShort(Farm.growSeconds()); // the crop's growth time in seconds, the farm's clock (Farm)
            p.writeShort(0);
            p.writeShort(Items.GOODS[r][1]);
            p.writeShort(0);
            p.writeShort(0);
            for (int i = 0; i < 4; i++) {
                p.writeShort(i % 3);
            }
        }
        p.writeShort(1); // items
        p.writeByte(1);
        p.writeShort(10);
        for (int[] good : Items.GOODS) {
            p.writeShort(good[2]); // second offsets of the regions
        }
        p.writeShort(20); // second values of the items
        p.writeShort(UNITS.length); // units: id = the creature type (1 collector, 2 grazer, 3 stander, 4 big walker)
        for (int u = 0; u < UNITS.length; u++) {
            p.writeByte(u + 1);
            p.writeUTF(UNITS[u]);
            p.writeUTF("");
            p.writeInt(Items.UNIT[1]);
            p.writeShort(Items.UNIT[2]);
            p.writeShort(1);
            p.writeShort(1);
            for (int i = 0; i < 3; i++) {
                p.writeShort(i);
            }
            p.writeByte(u + 1);
            for (int i = 0; i < 12; i++) {
                p.writeByte(i % 4);
            }
            p.writeByte(0);
            p.writeShort(0);
            p.writeShort(60);
            p.writeShort(10);
        }
        p.writeByte(1); // portals
        p.writeShort(0);
        p.writeShort(1);
        p.writeByte(0);
        p.writeByte(1);
        p.writeUTF("Gate");
        p.writeShort(16);
        p.writeShort(16);
        p.writeByte(0); // skipped entries
        p.writeByte(Items.RECIPES.length); // extended regions: the recipes' products (short ids, no price)
        for (int r = 0; r < Items.RECIPES.length; r++) {
            p.writeShort(Items.RECIPES[r][1]);
            p.writeUTF(Items.PRODUCT_NAMES[r]);
            p.writeShort(16);
            p.writeShort(0);
            p.writeShort(0);
            p.writeShort(0);
            p.writeShort(0);
            p.writeByte(0);
            for (int i = 0; i < 4; i++) {
                p.writeShort(i % 3);
            }
        }
        p.writeShort(Items.RECIPES.length); // recipes: level, name, product, cost, ingredients (item, count)
        for (int r = 0; r < Items.RECIPES.length; r++) {
            int[] recipe = Items.RECIPES[r];
            p.writeShort(recipe[0]);
            p.writeUTF(Items.PRODUCT_NAMES[r]);
            p.writeShort(recipe[1]);
            p.writeShort(recipe[2]);
            p.writeShort((recipe.length - 3) / 2);
            for (int i = 3; i < recipe.length; i++) {
                p.writeShort(recipe[i]);
            }
        }
        p.writeByte(0); // late portals
        return p.bytes();
    }

    /** A flat PNG (RGB, no alpha) in its plainest form. */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0);
                for (int x = 0; x < width; x++) {
                    raw.write(rgb >> 16 & 0xff);
                    raw.write(rgb >> 8 & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            Deflater deflater = new Deflater(9);
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!deflater.finished()) {
                z.write(buffer, 0, deflater.deflate(buffer));
            }
            Packet header = new Packet();
            header.writeInt(width);
            header.writeInt(height);
            header.write(new byte[] {8, 2, 0, 0, 0});
            Packet png = new Packet();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", header.bytes());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.bytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The image of an id the client asks for (objects, marker icons, items, frames): its size and colour follow the id. */
    static byte[] image(int id) {
        int size = 16 + (Math.abs(id) % 3) * 8;
        return png(size, size, 0x204080 + (Math.abs(id) * 0x1f3d5b & 0x7f7f7f));
    }

    private static void chunk(Packet out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        out.writeInt(data.length);
        out.write(type.getBytes("US-ASCII"));
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    private static final class Packet extends DataOutputStream {
        Packet() {
            super(new ByteArrayOutputStream());
        }

        byte[] bytes() {
            return ((ByteArrayOutputStream) this.out).toByteArray();
        }
    }
}
