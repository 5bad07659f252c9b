/*
 * Receives typed packets and stores their payloads through static GameDataStore methods, using one
 * shared instance created in the static initializer. register installs that instance as the
 * handler of a Dispatcher3 instance, and getInstance hands the same instance out. handlePacket
 * switches on the packet type. Five types copy the whole remaining payload into a byte array and
 * save it, while two others parse origin pairs and pixel bytes before storing them. Any exception
 * while reading or storing is printed, and the rest of that packet is dropped.
 */
package unnamed;

import java.util.Vector;

/** Reads incoming packets and passes their data on to {@link GameDataStore}. */
public final class PacketReader extends PacketChannel implements PacketListener {

    /**
     * Set once in the static initializer and shared by register and getInstance.
     */
    private static PacketReader instance;

    private static final long key4 = KeyDeriver.create(-6476062357110892437L, 4326050807453997109L, null).compute(88492459706024L);

    public static void register(long key) {
        {
            final long handlerKey = key4 ^ key ^ 0x4e0429a408f5L;
            // Replaces any handler installed earlier; instance is already set, because the static
            // initializer runs before this method can be called.
            Dispatcher3.getInstance(handlerKey).handler = instance;
        }
    }
    // the data-download handler: the router hands it the game-data packets
    static PacketReader getInstance(long key) {
        // The key argument is ignored, and every call returns the same object.
        return instance;
    }
    static {
        final long derivedKey = key4 ^ 0x11d09ceb6faeL;
        instance = new PacketReader();
    }
    @Override
    public final void handlePacket(final PacketStream packet, long seed) {
        // Each store call gets its own value, derived from seed by a fixed XOR, so a caller
        // supplies only one seed per packet.
        long charactersKey = seed ^ 0x78aa677ed7b2L;
        long itemsKey = seed ^ 0x62f48aecbe29L;
        long layerKey = seed ^ 0x6dd8071cbddeL;
        long tilesKey = seed ^ 0x4f12686e13b4L;
        long objectKey = seed ^ 0x35c4b713eb2L;
        long stateKey = seed ^ 0x47be5a0ecf20L;
        long triggersKey = seed ^ 0x551658f51e6fL;
        // Read once per packet; the -11 and -14 cases loop differently depending on whether it is
        // null.
        final String lastError = GameScreen.getLastError();
        try {
            switch (packet.type) {
                case -37: {
                    {
                        // available() is taken as the payload size, so everything left in the
                        // stream after the type goes to the store as item data.
                        final byte[] itemData = new byte[packet.inData.available()];
                        packet.inData.read(itemData);
                        {
                            GameDataStore.saveItems(itemData, itemsKey);
                        }
                        break;
                    }
                }
                case -41: {
                    {
                        final byte[] array2 = new byte[packet.inData.available()];
                        packet.inData.read(array2);
                        {
                            GameDataStore.saveTriggers(array2, triggersKey);
                        }
                        break;
                    }
                }
                case -15: {
                    {
                        // This case makes the same whole-payload copy as the other raw cases; only
                        // the store method differs.
                        byte[] tilesData = new byte[packet.inData.available()];

                        packet.inData.read(tilesData);
                        {
                            GameDataStore.saveTiles(tilesData, tilesKey);
                        }
                        break;
                    }
                }
                case -16: {
                    {
                        final byte[] objectData = new byte[packet.inData.available()];

                        packet.inData.read(objectData);
                        {
                            GameDataStore.saveObjectData(objectData, objectKey);
                        }
                        break;
                    }
                }

                case -40: {
                    {
                        final byte[] characters = new byte[packet.inData.available()];
                        packet.inData.read(characters);
                        {
                            GameDataStore.saveCharacters(characters, charactersKey);
                        }
                        break;
                    }
                }

                case -11: {
                    {
                        // A single list collects both runs of origin pairs, first run then second,
                        // so restoreState sees them in stream order.
                        Vector<FrameData> minimapLayers = new Vector<FrameData>();
                        byte count = packet.inData.readByte();

                        // Without a last error the first entry is read regardless of the count.
                        boolean readFirst = lastError == null;
                        FrameData minimap2;
                        for (byte lay = 0; readFirst || lay < count; lay++) {
                            readFirst = false;
                            (minimap2 = new FrameData()).originX = packet.inData.readShort();
                            minimap2.originY = packet.inData.readShort();
                            minimapLayers.addElement(minimap2);
                        }

                        // Five shorts sit between the two runs: an origin, block coordinates and
                        // flags.
                        short originX = packet.inData.readShort();
                        short originY = packet.inData.readShort();
                        short blockX = packet.inData.readShort();
                        short blockY = packet.inData.readShort();
                        short flags = packet.inData.readShort();
                        byte lcount = packet.inData.readByte();
                        {
                            readFirst = lastError == null;
                            for (byte i = 0; readFirst || i < lcount; i++) {
                                readFirst = false;
                                FrameData state = new FrameData();
                                state.originX = packet.inData.readShort();
                                state.originY = packet.inData.readShort();
                                minimapLayers.addElement(state);
                            }
                        }

                        // A trailing int is read and discarded so that the stream position moves
                        // past it.
                        packet.inData.readInt();
                        GameDataStore.restoreState(minimapLayers, originX, originY, blockX, blockY, flags, stateKey);
                        break;
                    }
                }
                case -14: {
                    {
                        FrameData minimap;
                        (minimap = new FrameData()).originX = packet.inData.readShort();
                        minimap.originY = packet.inData.readShort();

                        // The unsigned length sizes the pixel buffer, for example a length of 3
                        // means three pixel bytes follow.
                        int length = packet.inData.readUnsignedShort();
                        minimap.pixelData = new byte[length];

                        // Without a last error a byte is read before the first bounds check.
                        int index = 0;
                        boolean readNext = lastError == null;
                        while (true) {
                            if (readNext) {
                                minimap.pixelData[index] = packet.inData.readByte();
                            } else {
                                // With a last error present, this check runs before any read, so
                                // exactly length bytes are read; for example, length 0 reads none
                                // and goes straight to the frame index.
                                if (index < length) {
                                    readNext = true;
                                    continue;
                                }
                                // The frame index defaults to -1 and is read only when at least
                                // two bytes remain, so a packet without it still stores the layer.
                                minimap.frameIndex = -1;
                                if (lastError != null) {
                                    if (packet.inData.available() >= 2) {
                                        minimap.frameIndex = packet.inData.readShort();
                                    }
                                    GameDataStore.updateLayer(minimap, layerKey);
                                    break;
                                }
                            }
                            index++;
                            readNext = false;
                        }
                        break;
                    }
                }
            }
        } catch (Exception cookie) {
            // Read errors, such as an EOFException from readShort on a payload that ends early,
            // land here and are only printed, so the store call for that case is never reached.
            cookie.printStackTrace();
        }
    }
}
