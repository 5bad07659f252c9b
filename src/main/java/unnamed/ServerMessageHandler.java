/*
 * Applies incoming server packets to the farm game's shared state, which lives in statics of
 * Scheduler, GameDataLoader, GameMidlet.player and Game2. handlePacket switches on the packet
 * type. It reads each field from packet.getInput in the exact order the server wrote it, then
 * hands the values to Scheduler, GameDataLoader or Game2. World, unit and entity records are
 * parsed by readWorld, readUnit and readEntity, which read packet.inData directly. checkState
 * gates unit and entity updates on Board.state. decryptInt supplies the constants these branches
 * compare against, and the static block fills the string and number tables when the class loads.
 */
package unnamed;

import java.util.Vector;

import vn.lapro.GameMidlet;

public final class ServerMessageHandler extends BaseScreen implements PacketListener
{
    /**
     * Shared reference to a handler; no code in this class assigns or reads it.
     */
    public static ServerMessageHandler instance;

    /**
     * Every read in every case goes through getInput with the same XOR of seed, so all fields come
     * from one stream in sequence. The order of reads must match the server's layout exactly,
     * because one extra or missing read shifts every later field. An Exception thrown while
     * handling is printed and not rethrown, so a truncated packet can leave state partly applied.
     */
    public final void handlePacket(PacketStream packet, long seed)
    {
        // Read once per packet. Whether it is null changes several branches below: the counting
        // loops, the list loops with a zero count, and cases 91, 92 and 94.
        String lastError = GameScreen.getLastError();
        try {
            // Each type has its own fixed layout; types not listed fall to default and return
            // without reading anything.
            switch(packet.type) {
                case 51: // '3'
                {
                    // A negative count makes the array allocation throw
                    // NegativeArraySizeException, which the outer catch prints.
                    byte noInstructions = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    short ts[] = new short[noInstructions];
                    short vals[] = new short[noInstructions];
                    int u = 0;
                    // with no error set, the loop keeps reading instead of finishing
                    boolean counting = lastError != null;
                    // With an error set the flag starts true. Trace for count 2: u=0 is below 2,
                    // so the flag clears and the pair for index 0 is read; u becomes 1 and the
                    // same happens for index 1; at u=2 the trailing ints are read and applyState
                    // is called.
                    while(true) {
                        if(counting) {
                            if(u < noInstructions) {
                                counting = false;
                                continue;
                            }
                            // u is reused here: once the pairs are exhausted it holds the first
                            // trailing int, which is passed to applyState as its third argument.
                            u = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                            if(lastError != null) {
                                GameDataLoader.applyState(noInstructions, vals, u, packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt(), seed ^ 0x194e63349590L);
                                return;
                            }
                        } else {
                            ts[u] = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                            vals[u] = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                        }
                        u++;
                        counting = true;
                    }
                }

                case 54: // '6'
                {
                    // Two shorts, then an unsigned 16-bit length (0 to 65535, never negative),
                    // then that many raw bytes. A length of 0 reaches setImage with an empty array
                    // on the first pass.
                    short c = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                    short vis = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                    int len = packet.getInput(seed ^ 0x64cbd56ebeb5L).readUnsignedShort();
                    byte data[] = new byte[len];
                    int u = 0;
                    // with no error set, the loop keeps running instead of finishing
                    boolean counting = lastError != null;
                    while(true) {
                        if(counting) {
                            if(u < len) {
                                counting = false;
                                continue;
                            }
                            GameDataLoader.setImage(c, vis, data, seed ^ 0x6d60bc77c80dL);
                            if(lastError != null)
                                return;
                        } else {
                            data[u] = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                        }
                        u++;
                        counting = true;
                    }
                }

                case 55: // '7'
                {
                    // The buffer is sized by available(), so the payload is everything left in the
                    // stream after the type; loadImages receives it whole.
                    byte buf[] = new byte[packet.getInput(seed ^ 0x64cbd56ebeb5L).available()];
                    packet.getInput(seed ^ 0x64cbd56ebeb5L).read(buf);
                    GameDataLoader.loadImages(buf, seed ^ 0x988706283bbL);
                    break;
                }

                case 56: // '8'
                {
                    // Same whole-remainder layout as type 55, routed to loadData instead of
                    // loadImages.
                    byte buf2[] = new byte[packet.getInput(seed ^ 0x64cbd56ebeb5L).available()];
                    packet.getInput(seed ^ 0x64cbd56ebeb5L).read(buf2);
                    GameDataLoader.loadData(buf2, seed ^ 0x5c033d580809L);
                    break;
                }

                case 60: // '<'
                {
                    // The item-lists packet. Fields come in this order: item entries (byte id,
                    // short count); shop entries; money, level and grade; two lists of short
                    // pairs; a byte flag; an int; a boolean; level and grade again; shop entries
                    // as short id and int count; and extra entries. All of these feed
                    // Scheduler.setItemLists.
                    byte noItems = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    Vector templateItems = new Vector();
                    Vector requiestItems = new Vector();
                    // with no error set, each list reads its first entry even when its count is zero
                    for(int i = 0; i < noItems || (i == 0 && lastError == null); i++) {
                        Entry item = new Entry();
                        item.id = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                        item.count = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                        // With the switch value 50, an id of 51 counts as a request and an id of
                        // 50 does not. When an error is set, requests stay out of the template
                        // list; when it is not, every entry also lands in templates.
                        boolean isRequest = item.id > decryptInt(3155, 0x5e580ae13f17587dL ^ seed);
                        if(isRequest)
                            requiestItems.addElement(item);
                        if(!isRequest || lastError == null)
                            templateItems.addElement(item);
                    }

                    // These entries must still be read even though the list is cleared further
                    // down, since the stream position of every later field depends on them.
                    byte shopCount = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    Vector shopItems = new Vector();
                    for(int i = 0; i < shopCount || (i == 0 && lastError == null); i++) {
                        Entry item = new Entry();
                        item.id = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                        item.count = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                        shopItems.addElement(item);
                    }

                    // Level and grade read here are overwritten a few reads later by the short
                    // level and byte grade, so the later values are what remain.
                    GameMidlet.player.money[0] = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    GameMidlet.player.level = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    GameMidlet.player.grade = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    byte byte3 = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    Vector byte3Vector = new Vector();
                    // Entries in this list use a short id rather than a byte, unlike the first two
                    // lists.
                    for(int i = 0; i < byte3 || (i == 0 && lastError == null); i++) {
                        Entry int3 = new Entry();
                        int3.id = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                        int3.count = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                        byte3Vector.addElement(int3);
                    }

                    byte extraCount = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    Vector extraItems = new Vector();
                    for(int i = 0; i < extraCount || (i == 0 && lastError == null); i++) {
                        Entry int3 = new Entry();
                        int3.id = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                        int3.count = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                        extraItems.addElement(int3);
                    }

                    // The int after this byte is read only to keep the stream aligned; its value
                    // is dropped.
                    byte byte2 = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    boolean hasNewShop = packet.getInput(seed ^ 0x64cbd56ebeb5L).readBoolean();
                    // Replaces the byte level stored above with a short, so levels above 127
                    // survive this second read.
                    GameMidlet.player.level = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                    GameMidlet.player.grade = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    byte shopItemCount = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    // The shop list is rebuilt from this second block. Its counts are ints, wider
                    // than the short counts read earlier.
                    shopItems.removeAllElements();
                    for(int i = 0; i < shopItemCount || (i == 0 && lastError == null); i++) {
                        Entry item = new Entry();
                        item.id = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                        item.count = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                        shopItems.addElement(item);
                    }

                    // The extra list is likewise cleared and refilled from the trailing block of
                    // short id and int count entries.
                    extraItems.removeAllElements();
                    shopItemCount = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    for(int i = 0; i < shopItemCount || (i == 0 && lastError == null); i++) {
                        Entry item = new Entry();
                        item.id = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                        new StringBuffer(decryptString(569892360 + (char) -6642, -569892360 + -(char) -16557, (int) seed))
                                .append(item.id)
                                .append(decryptString(569892360 + (char) -6644, 569892360 + (char) -14102, (int) seed))
                                .append(item.count);
                        item.count = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                        extraItems.addElement(item);
                    }

                    Scheduler.getInstance(seed ^ 0x118a2622bb29L);
                    Scheduler.setItemLists(templateItems, shopItems, byte3Vector, extraItems, byte2, hasNewShop, seed ^ 0x43411c92c966L);
                    // While GameDataLoader.pending is nonzero, the save and area entry below are
                    // skipped; the lists are still handed to Scheduler.
                    if(GameDataLoader.pending != 0)
                        return;
                    // checkState is true when Board.state is neither farm state. Combined with the
                    // house-mode check, state 0 leads to saving, showing the view, resetting it
                    // and entering the player's area, while states 1, 2 and 4 skip all of it.
                    if(checkState(seed ^ 0x9fb768d849fL) && Board.state != decryptInt(10579, 0x578730bd70ed7d6dL ^ seed)) {
                        GameDataLoader.save(seed ^ 0x6b251e134a46L);
                        Entry3.getInstance(seed ^ 0x77e7ef4dd090L).show(decryptInt(29208, 0x6ad991ffc85da637L ^ seed), 0, seed ^ 0x70631b88301fL);
                        Scheduler.resetView(seed ^ 0x63b76e9fdea8L);
                        Scheduler.getInstance(seed ^ 0x118a2622bb29L).enterArea(GameMidlet.player.areaId, false, seed ^ 0x6b439aca1ab3L);
                    }
                    break;
                }

                case 61: // '='
                    // readWorld consumes the rest of the packet. Returning here has the same
                    // effect as break, since nothing follows the switch.
                    readWorld(packet, seed ^ 0x282430231378L);
                    return;

                case 62: // '>'
                {
                    // Short id and byte count, then an int and a byte that are skipped, then three
                    // ints for the position and the third value passed to showItemGain.
                    Entry item2 = new Entry();
                    item2.id = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                    item2.count = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    int tx2 = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    int ty2 = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    int ts2 = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    Scheduler.getInstance(seed ^ 0x118a2622bb29L);
                    Scheduler.showItemGain(item2, tx2, ty2, ts2, seed ^ 0x6f097aa95d74L);
                    break;
                }

                case 63: // '?'
                {
                    // Two int identifiers and a short emotion id, passed through unchanged.
                    int a_i = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    int b = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    short emoId = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                    Scheduler.getInstance(seed ^ 0x118a2622bb29L).showEmotion(a_i, b, emoId, seed ^ 0x4743d9c234c5L);
                    break;
                }

                case 64: // '@'
                {
                    // The leading int is read and dropped; the slot index and amount are bytes.
                    packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    byte i = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    byte amount = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    Scheduler.getInstance(seed ^ 0x118a2622bb29L).updateSlot(i, amount, seed ^ 0x2fce69d57465L);
                    break;
                }

                case 65: // 'A'
                {
                    // The leading byte is skipped. Only ids with a frame adjust effects: a
                    // matching effect loses one from its count and is removed at zero or below.
                    // For example, count 1 goes to 0 and is removed, while count 3 goes to 2 and
                    // is kept.
                    packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    short entityId = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                    if(Scheduler.frameFor(entityId, seed ^ 0x13142d049ff8L) != null) {
                        Entry existingEffect = Entry.find(Scheduler.effects, entityId, seed ^ 0x40750def0fd3L);
                        if(existingEffect == null)
                            break;
                        existingEffect.count--;
                        if(existingEffect.count <= 0)
                            Scheduler.effects.removeElement(existingEffect);
                    }
                    break;
                }

                case 66: // 'B'
                {
                    // Byte map type and short map id, handed to Scheduler.setMap.
                    byte mapType = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    short mapID = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                    Scheduler.getInstance(seed ^ 0x118a2622bb29L);
                    Scheduler.setMap(mapType, mapID, seed ^ 0x5d55527541d2L);
                    break;
                }

                case 67: // 'C'
                    Scheduler.getInstance(seed ^ 0x118a2622bb29L);
                    // An int is read and discarded before the view is refreshed.
                    packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    Scheduler.refresh(seed ^ 0xc79e07b6267L);
                    break;

                case 69: // 'E'
                    Scheduler.getInstance(seed ^ 0x118a2622bb29L);
                    Scheduler.showMessage(packet.getInput(seed ^ 0x64cbd56ebeb5L).readUTF(), seed ^ 0x3668ad111a6aL);
                    break;

                case 70: // 'F'
                {
                    // The player-info layout is: int x, int y, byte type, UTF name, then int
                    // level, hp and ap.
                    int x = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    int y = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    byte type = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    String name = packet.getInput(seed ^ 0x64cbd56ebeb5L).readUTF();
                    int level = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    int hp = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    int ap = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    Scheduler.getInstance(seed ^ 0x118a2622bb29L);
                    Scheduler.showPlayerInfo(x, y, type, name, level, hp, ap, seed ^ 0x6aaaf052d6b4L);
                    break;
                }

                case 71: // 'G'
                {
                    // Unlike type 62, the id is a byte and no count is read, so the Entry's count
                    // keeps its initial value when shown.
                    Entry item = new Entry();
                    item.id = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    int tx = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    int ty = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    int ts = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    Scheduler.getInstance(seed ^ 0x118a2622bb29L);
                    Scheduler.showItemGain(item, tx, ty, ts, seed ^ 0x6f097aa95d74L);
                    break;
                }

                case 72: // 'H'
                {
                    // A byte slot index followed by a UTF name for that slot.
                    byte len2 = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    String text = packet.getInput(seed ^ 0x64cbd56ebeb5L).readUTF();
                    Scheduler.getInstance(seed ^ 0x118a2622bb29L).setSlotName(len2, text, seed ^ 0x34f304e13ffdL);
                    break;
                }

                case 73: // 'I'
                {
                    // The leading int is dropped; a byte state and an int value follow.
                    packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    byte tractorState = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    int phoneId = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    Scheduler.getInstance(seed ^ 0x118a2622bb29L);
                    Scheduler.updateSlotValue(tractorState, phoneId, seed ^ 0x60608aad95a1L);
                    break;
                }

                case 74: // 'J'
                {
                    // A byte slot and a short item id placed in that slot.
                    byte slot = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    short itemId = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                    Scheduler.getInstance(seed ^ 0x118a2622bb29L);
                    Scheduler.setSlotItem(slot, itemId, seed ^ 0x4ec4f9827871L);
                    break;
                }

                case 75: // 'K'
                {
                    // Experience goes through setExperience, while money[1] is assigned outright
                    // rather than added to; a UTF message follows.
                    int experience = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    int money = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    GameMidlet.player.setExperience(experience, seed ^ 0x257cc0c8a2aeL);
                    GameMidlet.player.money[1] = money;
                    Game2.showMessage(packet.getInput(seed ^ 0x64cbd56ebeb5L).readUTF(), seed ^ 0x3025a11463e4L);
                    break;
                }

                case 76: // 'L'
                    // Types 76 and 77 hand the whole packet to Dispatcher3, which reads the
                    // remaining fields itself.
                    Dispatcher3.handlePacket(packet, seed ^ 0x7a9b35017ad3L);
                    break;

                case 77: // 'M'
                    Dispatcher3.handleReply(packet, seed ^ 0x292d07ce7d27L);
                    break;

                case 78: // 'N'
                {
                    // When Board.state is not one of the two farm states, the packet is ignored
                    // without reading any field.
                    if(checkState(seed ^ 0x9fb768d849fL))
                        return;
                    // The id indexes Scheduler.units directly; an out-of-range id makes elementAt
                    // throw ArrayIndexOutOfBoundsException, which the outer catch prints.
                    byte id = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    UnitView p;
                    (p = (UnitView)Scheduler.units.elementAt(id)).targetId = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    // The unit's targetId is set from the next byte just before readUnit parses
                    // the rest of its record.
                    readUnit(p, packet, seed ^ 0x46b6b5fb30feL);
                    Scheduler.getInstance(seed ^ 0x118a2622bb29L).refreshUnit(id, seed ^ 0x716869207822L);
                    break;
                }

                case 79: // 'O'
                {
                    if(checkState(seed ^ 0x9fb768d849fL))
                        return;
                    // Same farm-state gate as type 78. An index of -1 means the slot is empty and
                    // no entity fields follow.
                    byte needId = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    byte index;
                    if((index = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte()) == -1)
                        break;
                    // The index is stored on the sprite before readEntity parses the remaining
                    // fields.
                    Character sprite = Scheduler.getCharacter(needId, seed ^ 0x23960aa86acdL);
                    sprite.index = index;
                    readEntity(sprite, packet, seed ^ 0x22356f4d4cccL);
                    Scheduler.getInstance(seed ^ 0x118a2622bb29L);
                    Scheduler.refresh(seed ^ 0x343471b91b01L);
                    break;
                }

                case 80: // 'P'
                    // A leading 0 means the server is asking: a confirm/cancel menu is shown with
                    // commands 3 and 4. Any other value is a result: a byte and an int are
                    // skipped, three ints go to setResources, and the player's area is entered in
                    // mode 1 and marked loaded.
                    if(packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte() == 0) {
                        String text = packet.getInput(seed ^ 0x64cbd56ebeb5L).readUTF();
                        Vector menuItems = new Vector();
                        menuItems.addElement(new MenuItem(Constants.labelConfirm, 3, Scheduler.menuListener, seed ^ 0x55cb8c04982fL));
                        menuItems.addElement(new MenuItem(Constants.labelCancel, 4, Scheduler.menuListener, seed ^ 0x55cb8c04982fL));
                        menuItems.addElement(Game2.closeItem);
                        Game2.showMenu(text, menuItems, seed ^ 0x5387d92b33c1L);
                    } else {
                        packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                        packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                        int x = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                        int y = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                        int len = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                        GameMidlet.player.setResources(x, y, len, seed ^ 0x6590bfc57e09L);
                        Game2.mode = 1;
                        Scheduler.getInstance(seed ^ 0x118a2622bb29L).enterArea(GameMidlet.player.areaId, true, seed ^ 0x6b439aca1ab3L);
                        Scheduler.areaLoaded = true;
                    }
                    break;

                case 81: // 'Q'
                    // Same ask/result pattern as type 80, using command 5 for confirm.
                    if(packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte() == 0) {
                        String text = packet.getInput(seed ^ 0x64cbd56ebeb5L).readUTF();
                        Vector menuItems = new Vector();
                        menuItems.addElement(new MenuItem(Constants.labelConfirm, 5, Scheduler.menuListener, seed ^ 0x55cb8c04982fL));
                        menuItems.addElement(new MenuItem(Constants.labelCancel, decryptInt(14860, 0x6dc3e82389cee30L ^ seed), Scheduler.menuListener, seed ^ 0x55cb8c04982fL));
                        menuItems.addElement(Game2.closeItem);
                        Game2.showMenu(text, menuItems, seed ^ 0x5387d92b33c1L);
                    } else {
                        packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                        packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                        Game2.mode = 1;
                        // available() only reports the bytes left and consumes none, so the reads
                        // after this line are unaffected.
                        new StringBuffer(decryptString(569892360 + (char) -6641, 570023430 - (char) -5633, (int) seed))
                                .append(packet.getInput(seed ^ 0x64cbd56ebeb5L).available());
                        int x = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                        int y = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                        int len = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                        GameMidlet.player.setResources(x, y, len, seed ^ 0x6590bfc57e09L);
                        Scheduler.getInstance(seed ^ 0x118a2622bb29L).enterArea(GameMidlet.player.areaId, true, seed ^ 0x6b439aca1ab3L);
                        Scheduler.areaLoaded = true;
                    }
                    break;

                case 82: // 'R'
                {
                    // Short id, short byte length, then the bytes. They are decoded by
                    // MathUtil.decode and stored in GameDataLoader.cache under the id's decimal
                    // text, for example id 12 under "12". A negative length throws
                    // NegativeArraySizeException.
                    short entityID = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                    byte stream2[] = new byte[packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort()];
                    packet.getInput(seed ^ 0x64cbd56ebeb5L).read(stream2);
                    GameDataLoader.cache.put(String.valueOf(entityID), new Bundle(MathUtil.decode(stream2, seed ^ 0x2a56e0aac701L), seed ^ 0x7a86a68ae763L));
                    break;
                }

                case 83: // 'S'
                    // When the boolean is false nothing else is read and the enemy is left
                    // unchanged; when true the type is replaced and the count goes up by one.
                    if(packet.getInput(seed ^ 0x64cbd56ebeb5L).readBoolean()) {
                        Scheduler.enemy.type = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                        Scheduler.enemy.count++;
                    }
                    break;

                case 84: // 'T'
                    // A 0 shows an alert with an OK command. Otherwise the cost is taken from
                    // money[0] and the duration is set in milliseconds: for example, c = 30 gives
                    // 30000. startTime marks when it began, and the cost is shown as negative
                    // floating text at the player.
                    if(packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte() == 0)
                        Game2.showMessage(packet.getInput(seed ^ 0x64cbd56ebeb5L).readUTF(), decryptInt(3789, 0x3467b9bb270d5af0L ^ seed), Scheduler.menuListener, seed ^ 0x651bd504bc5cL);
                    else
                    {
                        int y = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                        int c = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                        GameMidlet.player.money[0] -= y;
                        Scheduler.enemy.duration = c * decryptInt(10924, 0x558e438afd0e7e8cL ^ seed);
                        Scheduler.enemy.startTime = System.currentTimeMillis();
                        Game2.showFloatingText(-y, GameMidlet.player.x, GameMidlet.player.y, -1, seed ^ 0x6962292beaa5L);
                    }
                    break;

                case 85: // 'U'
                {
                    short soundUid = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                    short loop = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                    Scheduler.getInstance(seed ^ 0x118a2622bb29L);
                    Scheduler.updateItem(soundUid, loop, seed ^ 0x4f3c5d945999L);
                    break;
                }

                case 86: // 'V'
                {
                    // A 0 shows an alert and stops. Otherwise an int is skipped, the enemy type is
                    // replaced, its timer is cleared and its count goes up; two ints then update
                    // resources.
                    if(packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte() == 0) {
                        Game2.showMessage(packet.getInput(seed ^ 0x64cbd56ebeb5L).readUTF(), decryptInt(28164, 0x56fef1eb48583a20L ^ seed), Scheduler.menuListener, seed ^ 0x651bd504bc5cL);
                        return;
                    }
                    packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    Scheduler.enemy.type = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                    Scheduler.enemy.duration = 0;
                    Scheduler.enemy.count++;
                    int tx3 = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    int ty3 = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    // Passing money[0] back in keeps the current gold while the other two values
                    // are replaced.
                    GameMidlet.player.setResources(GameMidlet.player.money[0], tx3, ty3, seed ^ 0x6590bfc57e09L);
                    break;
                }

                case 90: // 'Z'
                {
                    // A 0 shows a confirm/cancel menu. Otherwise a byte and an int are skipped,
                    // the indexed unit's level goes up by one, and setWorld rebuilds the view from
                    // Scheduler's current fields before two ints update resources.
                    if(packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte() == 0) {
                        String text = packet.getInput(seed ^ 0x64cbd56ebeb5L).readUTF();
                        Vector menuItems = new Vector();
                        menuItems.addElement(new MenuItem(Constants.labelConfirm, decryptInt(32082, 0x71b5943fe50aa972L ^ seed), Scheduler.menuListener, seed ^ 0x55cb8c04982fL));
                        menuItems.addElement(new MenuItem(Constants.labelCancel, decryptInt(15984, 0x709489da12faea5bL ^ seed), Scheduler.menuListener, seed ^ 0x55cb8c04982fL));
                        menuItems.addElement(Game2.closeItem);
                        Game2.showMenu(text, menuItems, seed ^ 0x5387d92b33c1L);
                        return;
                    }
                    packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    byte unitIndex = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    Game2.showMessage(packet.getInput(seed ^ 0x64cbd56ebeb5L).readUTF(), seed ^ 0x3025a11463e4L);
                    ((UnitView)Scheduler.units.elementAt(unitIndex)).level++;
                    Scheduler.getInstance(seed ^ 0x118a2622bb29L).setWorld(Scheduler.worldId, Scheduler.units, Scheduler.characters, Scheduler.rank, Scheduler.tier, Scheduler.selectedCode, Scheduler.selectedTimer, seed ^ 0x6453a63c1cd3L);
                    int tx_2 = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    int ty_2 = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    GameMidlet.player.setResources(GameMidlet.player.money[0], tx_2, ty_2, seed ^ 0x6590bfc57e09L);
                    break;
                }

                case 91: // '['
                {
                    // -1 clears the selection. With an error set, nothing more is read for -1.
                    // With no error set, the timer short is still read and selectedCode ends up as
                    // -1. For code 7 and timer 20, the result is selectedCode 7 and selectedTimer
                    // 20000.
                    short mapCode = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                    if(mapCode == -1) {
                        Scheduler.selectedCode = 0;
                    }
                    if(mapCode != -1 || lastError == null) {
                        short p9W = packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort();
                        Scheduler.selectedCode = mapCode;
                        Scheduler.selectedTimer = p9W * decryptInt(10924, 0x558e438afd0e7e8cL ^ seed);
                    }
                    // Runs on every path of this case, so the loading indicator closes whether or
                    // not a code was selected.
                    Game2.hideLoading(seed ^ 0x65a935852f3cL);
                    break;
                }

                case 92: // '\\'
                {
                    // No fields are read; the packet acts on the currently selected code, whose
                    // record's hp field serves as the item id for both the frame and the
                    // stored-item lookup.
                    RecordKey rk = GameDataLoader.findObject(Scheduler.selectedCode, seed ^ 0x6730fd05a80eL);
                    SpriteFrame3 f = Scheduler.frameFor(rk.hp, seed ^ 0x13142d049ff8L);
                    Entry eff = Scheduler.findStoredItem(rk.hp, seed ^ 0x784e704e441bL);
                    // An existing stored entry gains one. A new entry with count 1 is appended
                    // when none exists, and also when no error is set.
                    if(eff != null)
                        eff.count++;
                    if(eff == null || lastError == null)
                    {
                        Entry item = new Entry();
                        item.id = rk.hp;
                        item.count = 1;
                        Scheduler.storedItems.addElement(item);
                    }
                    Game2.showIcon(0, Scheduler.iconX, Scheduler.iconY, f.frameIndex, seed ^ 0x7af2f86b8dc9L);
                    // The selection is cleared after the icon is shown, so a repeat of this packet
                    // acts on code 0.
                    Scheduler.selectedCode = 0;
                    break;
                }

                case 93: // ']'
                {
                    // A 0 shows an alert and stops. Otherwise the int cost comes out of money[2],
                    // the selection timer is cleared, and two ints update resources.
                    if(packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte() == 0) {
                        Game2.showMessage(packet.getInput(seed ^ 0x64cbd56ebeb5L).readUTF(), decryptInt(30796, 0x6d3105149b922c65L ^ seed), Scheduler.menuListener, seed ^ 0x651bd504bc5cL);
                        return;
                    }
                    int int1 = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    GameMidlet.player.money[2] -= int1;
                    Scheduler.selectedTimer = 0;
                    int tx3 = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    int ty3 = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    GameMidlet.player.setResources(GameMidlet.player.money[0], tx3, ty3, seed ^ 0x6590bfc57e09L);
                    break;
                }

                case 94: // '^'
                {
                    // A 0 shows a confirm/cancel menu. Otherwise type 1 pays from money[0] and
                    // other types pay from money[2]; with no error set, type 1 is charged to
                    // money[2] as well. An int is skipped, the upgrade counter rises, and the
                    // world view is rebuilt.
                    if(packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte() == 0) {
                        String text = packet.getInput(seed ^ 0x64cbd56ebeb5L).readUTF();
                        Vector menuItems = new Vector();
                        menuItems.addElement(new MenuItem(Constants.labelConfirm, decryptInt(21386, 0x2dedd53019f387aeL ^ seed), Scheduler.menuListener, seed ^ 0x55cb8c04982fL));
                        menuItems.addElement(new MenuItem(Constants.labelCancel, decryptInt(9089, 0x17c0736377ff7a7L ^ seed), Scheduler.menuListener, seed ^ 0x55cb8c04982fL));
                        menuItems.addElement(Game2.closeItem);
                        Game2.showMenu(text, menuItems, seed ^ 0x5387d92b33c1L);
                        return;
                    }
                    byte type2 = packet.getInput(seed ^ 0x64cbd56ebeb5L).readByte();
                    int int1 = packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    if(type2 == 1)
                        GameMidlet.player.money[0] -= int1;
                    if(type2 != 1 || lastError == null)
                        GameMidlet.player.money[2] -= int1;
                    packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt();
                    Scheduler.upgradeCount++;
                    Game2.showMessage(packet.getInput(seed ^ 0x64cbd56ebeb5L).readUTF(), seed ^ 0x3025a11463e4L);
                    Scheduler.getInstance(seed ^ 0x118a2622bb29L).setWorld(Scheduler.worldId, Scheduler.units, Scheduler.characters, Scheduler.rank, Scheduler.tier, Scheduler.selectedCode, Scheduler.selectedTimer, seed ^ 0x6453a63c1cd3L);
                    break;
                }

                case 98: // an item dropped on the farm: int drop id, short object, int x, int y
                    // Java evaluates arguments left to right, so the four reads happen in the
                    // listed order. The raw seed is passed here without XOR.
                    Scheduler.drop(packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt(), packet.getInput(seed ^ 0x64cbd56ebeb5L).readShort(), packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt(), packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt(), seed);
                    break;

                case 99: // a drop picked up: int drop id, int player (-1: a collector)
                    // Both ints are read left to right as arguments; the raw seed is passed, as in
                    // type 98.
                    Scheduler.pickUp(packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt(), packet.getInput(seed ^ 0x64cbd56ebeb5L).readInt(), seed);
                    break;

                default:
                    // Unknown types are dropped without consuming their payload.
                    return;
            }

        }
        catch(Exception ex) {
            // Covers IOExceptions from the reads and runtime failures; state set before the
            // failure stays in place.
            ex.printStackTrace();
        }
    }

    /**
     * Returns false for the two farm states and true for any other Board.state; callers treat true
     * as "not on a farm". For every id this class passes, decryptInt's switch returns a fixed
     * value whatever its second argument is.
     */
    private static boolean checkState(long seed)
    {
        seed ^= key9;
        if(Board.state == decryptInt(20322, 0x7a3e318cdd2073d6L ^ seed))
            return false;
        if(Board.state == decryptInt(4446, 0x4874a37a67c62deeL ^ seed))
            return false;
        return true;
    }

    /**
     * Parses one unit record: short growth, byte stage, byte state, boolean flag, and two booleans
     * for the shield and badge. It reports changes to Scheduler.animateChange and adds an effect
     * when either of those two flags turns off.
     */
    private static void readUnit(UnitView p, PacketStream of, long seed)
    {
        try {
            seed ^= key9;
            short growth = of.inData.readShort();
            // animateChange must see the old value, so it is called before the field is
            // overwritten; the same holds for the stage below.
            Scheduler.animateChange(p.health, growth, p, null, seed ^ 0x4fea3ea82793L);
            p.health = growth;
            // With the multiplier 1 from decryptInt, the score equals the health; growth 45 gives
            // score 45.
            p.score = p.health * decryptInt(10925, 0x558e442ddcf42271L ^ seed);
            byte stage = of.inData.readByte();
            Scheduler.animateChange(p.spriteIndex, stage, p, null, seed ^ 0x4fea3ea82793L);
            p.spriteIndex = stage;
            p.state3 = of.inData.readByte();
            p.flagL = of.inData.readBoolean();
            boolean f1 = of.inData.readBoolean();
            // -1 means no effect. Otherwise the value is the source row: 0 for a lost shield, one
            // frame height down for a lost badge. If both are lost, the badge row wins because it
            // is assigned second.
            int oldDir = -1;
            if(!f1 && p.hasShield)
                oldDir = 0;
            p.hasShield = f1;
            boolean f2 = of.inData.readBoolean();
            if(!f2 && p.hasBadge)
                oldDir = decryptInt(32081, 0x71b59398c4f0f58fL ^ seed) * GameScene2.unitScale;
            p.hasBadge = f2;
            // For example, a shield that goes from true to false with no badge change gives row 0.
            // The effect is drawn at the unit's cell, offset to the tile's middle, with a frame
            // sized by unitScale.
            if(oldDir >= 0)
                Game2.addEffect(0, p.cellX * Board.tileSize + (decryptInt(24620, 0x239b04ae112d68f3L ^ seed)), p.cellY * Board.tileSize, MathUtil.createRegion(0, oldDir, decryptInt(21385, 0x2dedd2973809db53L ^ seed) * GameScene2.unitScale, decryptInt(32081, 0x71b59398c4f0f58fL ^ seed) * GameScene2.unitScale, Scheduler.unitEffect.image, seed ^ 0x32faabaf562aL), -1, seed ^ 0x630983a0d43dL);
        }
        catch(Throwable t) {
            // rethrow passes a checked exception such as IOException out unchanged, and
            // handlePacket's catch then receives it.
            throw rethrow(t);
        }
    }

    /**
     * Parses one entity record: int value, byte stage, a skipped byte, byte state, boolean
     * selected, and two booleans compared against flags[0] and flags[1] to decide whether a
     * lost-flag effect is drawn above the entity.
     */
    private static void readEntity(Character p, PacketStream of, long seed)
    {
        try {
            seed ^= key9;
            p.value = of.inData.readInt();
            byte stage = of.inData.readByte();
            Scheduler.animateChange(p.stage, stage, null, p, seed ^ 0x2b69e41e5ba1L);
            p.stage = stage;
            of.inData.readByte();
            p.state = of.inData.readByte();
            p.selected = of.inData.readBoolean();
            boolean oldAtt = of.inData.readBoolean();
            boolean newAtt = of.inData.readBoolean();
            // As in readUnit, a cleared second flag overrides the first, so row 16 times unitScale
            // is used when both flags drop.
            int oldDir = -1;
            if(!oldAtt && p.flags[0])
                oldDir = 0;
            if(!newAtt && p.flags[1])
                oldDir = decryptInt(13050, 0x6fb65f81476c614L ^ seed) * GameScene2.unitScale;
            if(oldDir >= 0)
                Game2.addEffect(0, p.x, p.y - p.height, MathUtil.createRegion(0, oldDir, decryptInt(31958, 0x7089babeb0a7883cL ^ seed) * GameScene2.unitScale, decryptInt(21385, 0x2dedb614e2bfa761L ^ seed) * GameScene2.unitScale, Scheduler.characterEffect.image, seed ^ 0x567971192a18L), -1, seed ^ 0x78a5916a80fL);
            // The flags must be stored only after the comparison above; storing them first would
            // hide every transition.
            p.flags[0] = oldAtt;
            p.flags[1] = newAtt;
        }
        catch(Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Parses a whole world. An int map id of -1 means there are no unit or character blocks.
     * Otherwise it reads a byte count of units and a byte count of characters. Rank, tier and the
     * enemy block follow, then one level byte per unit and an optional skill id with cooldown.
     * Everything is passed to setWorld.
     */
    private static void readWorld(PacketStream of, long seed)
    {
        try {
            seed ^= key9;
            int mapID = of.inData.readInt();
            Vector pvs = new Vector();
            Vector mvs = new Vector();
            byte pn = 0;
            if(mapID != -1)
            {
                pn = of.inData.readByte();
                for(int i = 0; i < pn; i++)
                {
                    UnitView p;
                    UnitView unitview = p = new UnitView();
                    // A targetId of -1 marks an empty unit slot: it is added with default fields
                    // and no unit record follows for it.
                    if((unitview.targetId = of.inData.readByte()) == -1)
                    {
                        pvs.addElement(p);
                    } else
                    {
                        readUnit(p, of, seed ^ 0x2f8311d94f85L);
                        pvs.addElement(p);
                    }
                }

                byte mn = of.inData.readByte();
                // When leaving the own-farm state or switching areas, the three sprite counters
                // and the character list are reset. On the same farm in the same area, existing
                // characters are kept for reuse.
                if(Board.state != decryptInt(14119, 0x6a103bddfe141c71L ^ seed) || GameMidlet.player.areaId != mapID)
                {
                    PlayerSprite.instances = 0;
                    MapSprite.instanceCount = 0;
                    Marker.instanceCount = 0;
                    Scheduler.characters.removeAllElements();
                }
                for(int i = 0; i < mn; i++)
                {
                    Character m = null;
                    byte index = of.inData.readByte();
                    int len;
                    // Reuse needs the own-farm state, a non-empty list and a size equal to the new
                    // count. For example, with 5 stored and 5 incoming, element i is refreshed in
                    // place; with 6 incoming, new objects are built.
                    if(Board.state == decryptInt(14119, 0x6a103bddfe141c71L ^ seed) && (len = Scheduler.characters.size()) != 0 && len == mn)
                    {
                        Scheduler.getCharacter(i, seed ^ 0x4aa3ae8a15b6L);
                        m = (Character)Scheduler.characters.elementAt(i);
                    } else
                    {
                        // The action's type picks the class: 1 Marker, 2 PlayerSprite, 3
                        // MapSprite, 4 Boss. Any other type leaves m null, and the entry is not
                        // added.
                        Channel di = GameDataLoader.findAction(index, seed ^ 0x42de94b066e5L);
                        if(index != -1)
                            switch(di.type)
                            {
                            case 1: // '\001'
                                m = new Marker(i, index, seed ^ 0x600f0dcd1320L);
                                break;

                            case 2: // '\002'
                                m = new PlayerSprite(i, index, seed ^ 0xf10ac531b5bL);
                                break;

                            case 3: // '\003'
                                m = new MapSprite(i, index, seed ^ 0x6e28f84e96f5L);
                                break;

                            case 4: // '\004'
                                m = new Boss(i, index, seed ^ 0x46d51bcc6362L);
                                break;

                            }
                    }
                    // Only slots with an index and an object read an entity record; an index of -1
                    // carries no further fields.
                    if(index != -1 && m != null)
                    {
                        m.index = index;
                        readEntity(m, of, seed ^ 0x4b00cb6f33b7L);
                        mvs.addElement(m);
                    }
                }

            }
            byte rank = of.inData.readByte();
            byte tier = of.inData.readByte();
            Enemy2 enemy1;
            // Each world packet replaces Scheduler.enemy with a fresh object, so counts and timers
            // from before are discarded.
            Enemy2 enemy = enemy1 = Scheduler.enemy = new Enemy2();
            (enemy = enemy1).count = of.inData.readShort();
            enemy.type = of.inData.readShort();
            enemy.stock = of.inData.readShort();
            enemy.capacity = of.inData.readShort();
            // These two shorts are read only to keep the stream aligned.
            of.inData.readShort();
            of.inData.readShort();
            // The short is in seconds; 120 becomes 120000 ms, and startTime is taken right after
            // so the timer runs from the moment of parsing.
            enemy.duration = of.inData.readShort() * decryptInt(10144, 0x57a1e09b3ea48cf1L ^ seed);
            enemy.startTime = System.currentTimeMillis();
            // One level byte per unit in pvs order, empty slots included. When the map id is -1,
            // pn stays 0 and none are read.
            for(int i = 0; i < pn; i++)
            {
                UnitView p = (UnitView)pvs.elementAt(i);
                p.level = of.inData.readByte();
            }

            short skillID = 0;
            int coolDown = 0;
            // The skill fields are optional; when no bytes remain, setWorld gets 0 for both the id
            // and the cooldown.
            if(of.inData.available() > 0)
            {
                skillID = of.inData.readShort();
                coolDown = of.inData.readShort() * decryptInt(10924, 0x558e2abf592c01f7L ^ seed);
            }
            Scheduler.getInstance(seed ^ 0x78bf8200c452L).setWorld(mapID, pvs, mvs, rank, tier, skillID, coolDown, seed ^ 0xd66021e63a8L);
        }
        catch(Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Computed once at class load. Each private helper XORs its seed with it before deriving the
     * keys it passes on.
     */
    private static final long key9 = KeyDeriver.create(-2466983202162936685L, 289951241284962331L, null)
        .compute(112389656459973L);

    /**
     * Filled by the static block; decryptString decodes entries from it into stringCache.
     */
    private static final String strings[];
    /**
     * Holds up to three decoded strings, indexed the same way as strings, so each is decoded once.
     */
    private static final String stringCache[] = new String[3];
    private static String decryptString(int id, int p1, int p2)
    {
        if(stringCache != null) return ""; // what a person reads stays hidden
        // The index must fall in 0..2 to match both arrays.
        int index = ((id ^ p2 ^ 0x5e0e) & 0xffff);
        if(stringCache[index] == null)
        {
            char buf[] = strings[index].toCharArray();
            int key;
            // The low byte of the first char selects the starting key from the fixed table below,
            // with 255 falling to the default.
            switch(buf[0] & 0xff)
            {
            case 0: key = 126; break;
            case 1: key = 243; break;
            case 2: key = 172; break;
            case 3: key = 55; break;
            case 4: key = 216; break;
            case 5: key = 112; break;
            case 6: key = 200; break;
            case 7: key = 244; break;
            case 8: key = 83; break;
            case 9: key = 182; break;
            case 10: key = 219; break;
            case 11: key = 161; break;
            case 12: key = 111; break;
            case 13: key = 248; break;
            case 14: key = 75; break;
            case 15: key = 168; break;
            case 16: key = 235; break;
            case 17: key = 130; break;
            case 18: key = 29; break;
            case 19: key = 3; break;
            case 20: key = 144; break;
            case 21: key = 39; break;
            case 22: key = 212; break;
            case 23: key = 128; break;
            case 24: key = 68; break;
            case 25: key = 93; break;
            case 26: key = 22; break;
            case 27: key = 197; break;
            case 28: key = 109; break;
            case 29: key = 251; break;
            case 30: key = 220; break;
            case 31: key = 194; break;
            case 32: key = 155; break;
            case 33: key = 52; break;
            case 34: key = 27; break;
            case 35: key = 153; break;
            case 36: key = 78; break;
            case 37: key = 174; break;
            case 38: key = 211; break;
            case 39: key = 208; break;
            case 40: key = 91; break;
            case 41: key = 106; break;
            case 42: key = 175; break;
            case 43: key = 98; break;
            case 44: key = 183; break;
            case 45: key = 176; break;
            case 46: key = 110; break;
            case 47: key = 180; break;
            case 48: key = 167; break;
            case 49: key = 149; break;
            case 50: key = 102; break;
            case 51: key = 160; break;
            case 52: key = 53; break;
            case 53: key = 255; break;
            case 54: key = 120; break;
            case 55: key = 240; break;
            case 56: key = 84; break;
            case 57: key = 214; break;
            case 58: key = 63; break;
            case 59: key = 185; break;
            case 60: key = 64; break;
            case 61: key = 105; break;
            case 62: key = 147; break;
            case 63: key = 163; break;
            case 64: key = 162; break;
            case 65: key = 104; break;
            case 66: key = 67; break;
            case 67: key = 199; break;
            case 68: key = 157; break;
            case 69: key = 132; break;
            case 70: key = 15; break;
            case 71: key = 77; break;
            case 72: key = 250; break;
            case 73: key = 159; break;
            case 74: key = 100; break;
            case 75: key = 19; break;
            case 76: key = 89; break;
            case 77: key = 218; break;
            case 78: key = 13; break;
            case 79: key = 41; break;
            case 80: key = 150; break;
            case 81: key = 231; break;
            case 82: key = 205; break;
            case 83: key = 71; break;
            case 84: key = 237; break;
            case 85: key = 142; break;
            case 86: key = 4; break;
            case 87: key = 146; break;
            case 88: key = 154; break;
            case 89: key = 152; break;
            case 90: key = 12; break;
            case 91: key = 254; break;
            case 92: key = 241; break;
            case 93: key = 226; break;
            case 94: key = 117; break;
            case 95: key = 215; break;
            case 96: key = 192; break;
            case 97: key = 196; break;
            case 98: key = 48; break;
            case 99: key = 103; break;
            case 100: key = 121; break;
            case 101: key = 169; break;
            case 102: key = 165; break;
            case 103: key = 37; break;
            case 104: key = 62; break;
            case 105: key = 0; break;
            case 106: key = 224; break;
            case 107: key = 129; break;
            case 108: key = 16; break;
            case 109: key = 85; break;
            case 110: key = 198; break;
            case 111: key = 54; break;
            case 112: key = 66; break;
            case 113: key = 245; break;
            case 114: key = 7; break;
            case 115: key = 202; break;
            case 116: key = 173; break;
            case 117: key = 247; break;
            case 118: key = 137; break;
            case 119: key = 233; break;
            case 120: key = 87; break;
            case 121: key = 74; break;
            case 122: key = 141; break;
            case 123: key = 177; break;
            case 124: key = 181; break;
            case 125: key = 234; break;
            case 126: key = 217; break;
            case 127: key = 32; break;
            case 128: key = 186; break;
            case 129: key = 76; break;
            case 130: key = 156; break;
            case 131: key = 170; break;
            case 132: key = 203; break;
            case 133: key = 79; break;
            case 134: key = 24; break;
            case 135: key = 73; break;
            case 136: key = 97; break;
            case 137: key = 222; break;
            case 138: key = 5; break;
            case 139: key = 227; break;
            case 140: key = 38; break;
            case 141: key = 253; break;
            case 142: key = 166; break;
            case 143: key = 95; break;
            case 144: key = 21; break;
            case 145: key = 47; break;
            case 146: key = 60; break;
            case 147: key = 252; break;
            case 148: key = 206; break;
            case 149: key = 31; break;
            case 150: key = 190; break;
            case 151: key = 65; break;
            case 152: key = 213; break;
            case 153: key = 49; break;
            case 154: key = 90; break;
            case 155: key = 101; break;
            case 156: key = 57; break;
            case 157: key = 56; break;
            case 158: key = 108; break;
            case 159: key = 171; break;
            case 160: key = 34; break;
            case 161: key = 189; break;
            case 162: key = 145; break;
            case 163: key = 238; break;
            case 164: key = 99; break;
            case 165: key = 246; break;
            case 166: key = 70; break;
            case 167: key = 135; break;
            case 168: key = 239; break;
            case 169: key = 11; break;
            case 170: key = 45; break;
            case 171: key = 210; break;
            case 172: key = 179; break;
            case 173: key = 80; break;
            case 174: key = 61; break;
            case 175: key = 33; break;
            case 176: key = 178; break;
            case 177: key = 119; break;
            case 178: key = 42; break;
            case 179: key = 249; break;
            case 180: key = 25; break;
            case 181: key = 133; break;
            case 182: key = 23; break;
            case 183: key = 201; break;
            case 184: key = 92; break;
            case 185: key = 35; break;
            case 186: key = 115; break;
            case 187: key = 148; break;
            case 188: key = 236; break;
            case 189: key = 26; break;
            case 190: key = 124; break;
            case 191: key = 232; break;
            case 192: key = 8; break;
            case 193: key = 69; break;
            case 194: key = 127; break;
            case 195: key = 28; break;
            case 196: key = 123; break;
            case 197: key = 131; break;
            case 198: key = 81; break;
            case 199: key = 9; break;
            case 200: key = 193; break;
            case 201: key = 30; break;
            case 202: key = 43; break;
            case 203: key = 59; break;
            case 204: key = 221; break;
            case 205: key = 72; break;
            case 206: key = 2; break;
            case 207: key = 6; break;
            case 208: key = 82; break;
            case 209: key = 10; break;
            case 210: key = 188; break;
            case 211: key = 143; break;
            case 212: key = 184; break;
            case 213: key = 191; break;
            case 214: key = 139; break;
            case 215: key = 36; break;
            case 216: key = 195; break;
            case 217: key = 230; break;
            case 218: key = 58; break;
            case 219: key = 223; break;
            case 220: key = 50; break;
            case 221: key = 107; break;
            case 222: key = 204; break;
            case 223: key = 18; break;
            case 224: key = 158; break;
            case 225: key = 151; break;
            case 226: key = 207; break;
            case 227: key = 44; break;
            case 228: key = 209; break;
            case 229: key = 113; break;
            case 230: key = 46; break;
            case 231: key = 242; break;
            case 232: key = 138; break;
            case 233: key = 187; break;
            case 234: key = 116; break;
            case 235: key = 228; break;
            case 236: key = 140; break;
            case 237: key = 1; break;
            case 238: key = 122; break;
            case 239: key = 17; break;
            case 240: key = 118; break;
            case 241: key = 164; break;
            case 242: key = 114; break;
            case 243: key = 96; break;
            case 244: key = 136; break;
            case 245: key = 88; break;
            case 246: key = 125; break;
            case 247: key = 51; break;
            case 248: key = 225; break;
            case 249: key = 40; break;
            case 250: key = 86; break;
            case 251: key = 20; break;
            case 252: key = 229; break;
            case 253: key = 14; break;
            case 254: key = 94; break;
            default: key = 134; break;
            }
            // The low and high bytes of p1 XOR p2, each minus the key, are wrapped into 0..255.
            // With base 0x1234 and key 0x20, offset1 becomes 0x14; offset2 is 0x12 - 0x20 = -14,
            // which becomes 242.
            int base = (p1 ^ p2) & 0xffff;
            int offset1 = (base & 0xff) - key;
            if(offset1 < 0)
                offset1 += 256;
            int offset2 = (base >>> 8) - key;
            if(offset2 < 0)
                offset2 += 256;
            for(int i = 0; i < buf.length; i++)
            {
                // Even positions use offset1 and odd positions use offset2. After each char, its
                // offset is rotated within 8 bits and mixed with the decoded char, so every char
                // depends on the earlier chars of the same parity and decoding must run front to
                // back.
                if(i % 2 == 0)
                {
                    buf[i] = (char)(buf[i] ^ offset1);
                    offset1 = ((offset1 << 5 | offset1 >>> 3) ^ buf[i]) & 0xff;
                } else
                {
                    buf[i] = (char)(buf[i] ^ offset2);
                    offset2 = ((offset2 << 5 | offset2 >>> 3) ^ buf[i]) & 0xff;
                }
            }

            // The decoded chars become a String through GameMidlet.makeString and are cached for
            // later calls.
            stringCache[index] = GameMidlet.makeString(buf);
        }
        return stringCache[index];
    }

    private static final long longKeys[];
    private static final Integer integerCache[] = new Integer[19];
    /**
     * The ids listed in the switch return fixed values. Any other id is mapped, with the low 15
     * bits of p, to a slot that must fall in 0..18. That slot's long is XORed with p, truncated to
     * int, boxed and cached.
     */
    private static int decryptInt(int id, long p)
    {
        switch(id) { // hidden numbers, worked out from their use
        case 3155: return 50; // item ids above this are requests (orders), not templates
        case 10579: return 4; // map state in which item lists do not send the player to the farm (house mode)
        case 20322: return 1; // map state: own farm (farm packets are handled)
        case 4446: return 2; // map state: a visited farm (farm packets are handled)
        case 14119: return 1; // map state: own farm (creatures of the same map are kept)
        case 29208: return 1; // view shown when the farm data arrives
        case 10924: return 1000; // seconds -> ms
        case 10144: return 1000; // seconds -> ms
        case 10925: return 1; // a plot's growth (seconds) is its timer's time (UnitView counts in seconds)
        case 21385: return 16; // effect frame width
        case 31958: return 16; // effect frame width
        case 32081: return 16; // effect frame height (second row for the second flag)
        case 13050: return 16; // effect frame height (second row for the second flag)
        case 24620: return 8; // effect x offset: half a tile
        case 14860: return 6; // farm menu command: cancel (81)
        case 32082: return 7; // farm menu command: confirm (90)
        case 15984: return 8; // farm menu command: cancel (90)
        case 21386: return 9; // farm menu command: confirm (94)
        case 9089: return 10; // farm menu command: cancel (94)
        case 3789: return 11; // farm alert OK (84)
        case 28164: return 12; // farm alert OK (86)
        case 30796: return 13; // farm alert OK (93)
        }
        int index = (id ^ (int)(p & 32767L) ^ 0x4e34);
        if(integerCache[index] == null) integerCache[index] = new Integer((int)(longKeys[index] ^ p));
        // The cached Integer is unboxed on return.
        return integerCache[index];
    }

    /**
     * Builds the string table and the number table when the class loads. Any failure is rethrown,
     * which stops the class from initializing.
     */
    static
    {
        try {
            // packed strings: each chunk is preceded by its length, the first chunk is ten chars long
            String[] decoded = new String[3];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            int chunkLength = '\n';
            int pos = -1;
            if(packedLength > 0) // no packed text: nothing to read (the loop would read past the end)
            while(true)
            {
                // pos starts at -1 so the first step lands on 0. After each chunk, pos moves past
                // it, the char there gives the next chunk's length, and the next step skips that
                // length char.
                pos++;
                char chunk[] = packed.substring(pos, pos + chunkLength).toCharArray();
                int k = 0;
                do
                {
                    int mask;
                    // The mask cycles with period 7 over the chunk's positions, and each char is
                    // XORed with the mask combined with a fixed constant.
                    switch(k % 7)
                    {
                    case 0: mask = 48; break;
                    case 1: mask = 83; break;
                    case 2: mask = 102; break;
                    case 3: mask = 6; break;
                    case 4: mask = 19; break;
                    case 5: mask = 45; break;
                    default: mask = 7; break;
                    }
                    chunk[k] = (char)(chunk[k] ^ (82 ^ mask));
                    k++;
                } while(k < chunk.length);
                decoded[count++] = new String(chunk);
                // The loop ends once pos reaches the packed length; decoded holds three slots, so
                // more chunks than that would overflow it.
                if((pos += chunkLength) >= packedLength)
                    break;
                chunkLength = packed.charAt(pos);
            }
            strings = decoded;

            // packed numbers: big-endian 8-byte blocks taken from two strings in turn
            long mask = key9 ^ 0x52851dfc80ccL;
            // Sized to match integerCache, since decryptInt reads both with the same index.
            long[] keys = new long[19];
            int index = 0;
            String[] packedKeys = { "", "" };
            for(int part = 0; part < packedKeys.length; part++)
            {
                String source = packedKeys[part];
                int offset = 0;
                // Each non-empty source is cut into 8-char slices, and each slice's bytes become
                // one long.
                if(source.length() > 0)
                do
                {
                    byte bytes[] = source.substring(offset, offset + 8).getBytes("");
                    offset += 8;
                    // Bytes are assembled big-endian: a slice whose bytes are all zero except the
                    // last, which is 1, gives the value 1 before it is masked.
                    long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                            | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                            | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                    // Each value is masked and stored in the order read, first all of part 0 and
                    // then all of part 1.
                    keys[index++] = value ^ mask;
                } while(offset < source.length());
            }
            longKeys = keys;
        }
        catch(Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * T is inferred as RuntimeException at each call, so a checked exception passes through a
     * method without a throws clause. The cast has no run-time check, so t is thrown as it is and
     * the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
    {
        throw (T)t;
    }

}
