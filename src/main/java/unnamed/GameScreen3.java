package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.lapro.GameMidlet;

public final class GameScreen3 extends GameScreen {

  private static GameScreen3 instance;
  private Image markerImage;
  private Image pointerImage;
  private Image wheelImage;
  private Image shadowImage;
  private SpriteSheet2 hud;
  private int radius;
  private int heading;
  private int segment;
  private int speed;
  private int steer;
  private int slotCount;
  private int savedSteer;
  private Point center;
  private boolean pendingStart;
  private boolean running;
  private boolean finished = false;
  private GameScreen parentScreen;
  private short difficulty;
  private MenuItem idleState;
  private MenuItem startState;
  private MenuItem endState;
  private MenuItem raceState;
  private Vector racers = new Vector();
  private long startTime = 0L;
  private boolean[] passed;
  private Vector effects;
  static boolean restarting;
  static short savedDifficulty;
  static int savedOffset;
  static int tickCount;
  static boolean saved;
  public static SoundPlayer audio;
  public static int gameCode;
  private static final long key = KeyDeriver.create(1223427676541013885L, 1256517816910765581L, null).compute(102984583419547L);
  private static final String[] stringData;
  private static final String[] stringCache;
  private static final long[] intData;
  private static final Integer[] intCache;
  private static final long[] longData;
  private static final Long[] longCache;

  static {
    try {
      long seed = key ^ 0x120865262e0aL;
      String[] decoded = new String[6];
      int count = 0;
      // two packed blobs of length-prefixed segments, each masked with its own key
      String packed = "";
      int packedLength = "".length();
      int segmentLength = '\u0002';
      int position = -1;
      int mask = 64;
      boolean lastBlob = false;
      if (packedLength > 0)
      while (true) {
        position++;
        char[] chars = packed.substring(position, position + segmentLength).toCharArray();
        int index = 0;
        do {
          int salt;
          switch (index % 7) {
            case 0:
              salt = 27;
              break;
            case 1:
              salt = 124;
              break;
            case 2:
              salt = 56;
              break;
            case 3:
              salt = 67;
              break;
            case 4:
              salt = 80;
              break;
            case 5:
              salt = 42;
              break;
            default:
              salt = 81;
              break;
          }
          chars[index] = (char) (chars[index] ^ (mask ^ salt));
          index++;
        } while (index < chars.length);
        decoded[count++] = new String(chars);
        if ((position += segmentLength) < packedLength) {
          segmentLength = packed.charAt(position);
          continue;
        }
        if (lastBlob) {
          break;
        }
        packed = "";
        packedLength = "".length();
        segmentLength = '\u0002';
        position = -1;
        mask = 60;
        lastBlob = true;
      }
      stringData = decoded;
      stringCache = new String[6];

      long[] intValues = new long[48];
      int intCount = 0;
      String intPacked = "";
      int intPackedLength = "".length();
      int intOffset = 0;
      boolean lastIntBlob = false;
      if (intPackedLength > 0)
      while (true) {
        int start = intOffset;
        intOffset += 8;
        byte[] bytes = intPacked.substring(start, intOffset).getBytes("");
        intValues[intCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ seed;
        if (intOffset >= intPackedLength) {
          if (lastIntBlob) {
            break;
          }
          intPacked = "";
          intPackedLength = "".length();
          intOffset = 0;
          lastIntBlob = true;
        }
      }
      intData = intValues;
      intCache = new Integer[48];

      long[] longValues = new long[3];
      int longCount = 0;
      String longPacked = "";
      int longPackedLength = "".length();
      int longOffset = 0;
      if (longPackedLength > 0)
      do {
        int start = longOffset;
        longOffset += 8;
        byte[] bytes = longPacked.substring(start, longOffset).getBytes("");
        longValues[longCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ seed;
      } while (longOffset < longPackedLength);
      longData = longValues;
      longCache = new Long[3];
      audio = null;
      gameCode = lookupInt(2498, 0x2ee7a7788d908861L ^ seed);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static GameScreen3 getInstance(long code) {
    long mask = key ^ code;
    if (instance == null) {
      return instance = new GameScreen3();
    }
    return instance;
  }

  public final void setup(GameScreen parent, short diff, long token) {
    long mask = key ^ token ^ 0x684df45df810L;
    parentScreen = parent;
    difficulty = diff;
    Game2.pressed[5] = false;
    super.onEnter(mask);
  }

  public final void drawItem(int index, int value, long code) {
    try {
      long enterKey = code ^ 0x5be280eaeea4L;
      long racersKey = code ^ 0x54e8e146e0aeL;
      switch (index) {
        case 0:
          finished = true;
          return;

        case 1:
          return;

        case 2:
          // restart
          savedSteer = steer = lookupInt(18607, 0x1a49a067a6cb516cL ^ code);
          parentScreen.onEnter(enterKey);
          running = false;
          leftPanel = idleState;
          for (int i = 0; i < 3; i++) {
            passed[i] = false;
          }
          effects.removeAllElements();
          try {
            drawRacers(racers, GameMidlet.activeSlot, 0, racersKey);
          } catch (Exception e) {
          }
          tickCount = 0;
          return;

        case 3:
          restarting = false;
          leftPanel = startState;
          return;

        default:
          return;
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public GameScreen3() {
    super();
    long mask = key ^ 0x4d6de43f4b69L;
    long sheetKey = mask ^ 0x2074b4049bccL;
    long closeKey = mask ^ 0x7281f34c7bfaL;
    long pointKey = mask ^ 0x90564cebeb0L;
    long imageKey = mask ^ 0x502309e9dc5fL;
    long itemKey = mask ^ 0x16a1578d8fecL;
    long loadKey = mask ^ 0x7e342d576b49L;
    ResourceArchive.load(Constants.archiveName, loadKey);
    markerImage = ResourceArchive.loadImage("markerImage", imageKey);
    wheelImage = ResourceArchive.loadImage(lookupString(1256305950 - 30663, 1256305950 - (char) -27611, (int) mask), imageKey);
    shadowImage = ResourceArchive.loadImage("shadowImage", imageKey);
    hud = SpriteSheet2.create(lookupString(1256305950 - 30669, 1256305950 - (char) -24968, (int) mask),
            lookupInt(5757, 0x1e8034e6a2a272aeL ^ mask) * GameScene2.unitScale,
            lookupInt(12887, 0x3f2dae766f1a569fL ^ mask) * GameScene2.unitScale, sheetKey);
    pointerImage = ResourceArchive.loadImage(lookupString(1256305950 - 30670, 1256305950 - (char) -32115, (int) mask), imageKey);
    ResourceArchive.close(closeKey);
    if (Game2.screenWidth < lookupInt(30999, 0x4c36b5cf86c89dc2L ^ mask)) {
      radius = lookupInt(5875, 0x4bb9e16a2886f231L ^ mask);
    } else {
      radius = lookupInt(6938, 0x3778ecc3489e7fcbL ^ mask);
    }
    center = new Point(Game2.screenWidth, Game2.screenHeight, pointKey);
    segment = lookupInt(29194, 0x25fa1636ae5096edL ^ mask);
    slotCount = lookupInt(6062, 0x1467ac2886937371L ^ mask) / segment;
    idleState = new MenuItem(Constants.idleLabel, 0, itemKey);
    startState = new MenuItem(Constants.startLabel, 1, itemKey);
    endState = new MenuItem(Constants.endLabel, 2, itemKey);
    raceState = new MenuItem(lookupString(1256305950 - 30664, 1256305950 - (char) -20279, (int) mask), 3, itemKey);
    leftPanel = idleState;
    steer = lookupInt(18607, 0x1a499004940fac6cL ^ mask);
    passed = new boolean[3];
    effects = new Vector();
  }

  private static void drawRacers(Vector racerList, ActiveSlot slot, int offset, long code) {
    long mask = key ^ code;
    long livesKey = mask ^ 0x792cd86ba021L;
    long spriteKey = mask ^ 0x41f3b41f441fL;
    long pointsKey = mask ^ 0x21d68d6e71L;
    long layerKey = mask ^ 0x20badd786074L;
    long labelKey = mask ^ 0x7b976ff08642L;
    long regionKey = mask ^ 0x10009c10c608L;
    long entryKey = mask ^ 0x95029aff528L;
    try {
      for (int i = 0; i < racerList.size(); i++) {
        Racer racer = (Racer) racerList.elementAt(i);
        String label = "";
        switch (racer.kind) {
          case 1: {
            Entry2 entry = GameDataStore.getObject(racer.objectId, entryKey);
            RegionSprite sprite = GameDataStore.tiles[entry.tileIndex];
            int x = slot.posX;
            int y = slot.posY - lookupInt(19175, 0x5a780fab358bbee2L ^ mask);
            new MathUtil();
            Game2.drawSprite(0, x, y,
                    MathUtil.createRegion(sprite.regionX * GameScene2.unitScale, sprite.regionY * GameScene2.unitScale,
                            sprite.regionWidth * GameScene2.unitScale, sprite.regionHeight * GameScene2.unitScale,
                            GameDataStore.getLayer(sprite.frameId, layerKey).image, regionKey),
                    offset, spriteKey);
            break;
          }
          case 2:
            label = new StringBuffer("").append(racer.points).append(Constants.pointsLabel).toString();
            slot.setPoints(slot.values[0] + racer.points, pointsKey);
            offset += 20;
            break;
          case 3:
            label = new StringBuffer("").append(racer.lives)
                    .append(lookupString(935184450 - (char) -25941, 935184450 - 25517, (int) mask)).toString();
            slot.setLifeCount(slot.lifeCount + racer.lives, livesKey);
            offset += 20;
            break;
          case 4:
            label = new StringBuffer("").append(racer.bonus).append(Constants.bonusLabel).toString();
            slot.values[2] += racer.bonus;
            offset += 20;
            break;
          default:
            break;
        }
        if (!label.equals("")) {
          Game2.drawLabel(label, slot.posX, slot.posY - lookupInt(19293, 0x3d9550eb5a643f7cL ^ mask), 1, offset, labelKey);
        }
      }
    } catch (Exception e) {
    }
  }

  public final void onHide(long code) {
    try {
      long parentKey = code ^ 0L;
      long sineKey = code ^ 0x4ef8f6a40418L;
      long cosineKey = code ^ 0x75fc090558ddL;
      long particleKey = code ^ 0x3855ef79413cL;
      long angleKey = code ^ 0x6ac6a169d59eL;
      long randomKey = code ^ 0x2baf403700d1L;
      parentScreen.onHide(parentKey);
      if (speed > 0) {
        heading -= speed;
        if (heading < 0) {
          heading += lookupInt(28754, 0x41587e089e152007L ^ code);
        }
        if (speed >= lookupInt(11084, 0x45bf43dca84cfb3aL ^ code)) {
          speed--;
        } else if (heading / lookupInt(1355, 0xee9a4216247550aL ^ code) % lookupInt(3084, 0x68f91f07e6565c74L ^ code) == 0) {
          // slow enough: stop once a slot lines up
          speed = 0;
        }
        if (Game2.frameCounter % lookupInt(18098, 0xda0a81de08296c6L ^ code) == 4) {
          new MathUtil();
          int slot = MathUtil.random(slotCount, randomKey);
          int angle = heading / lookupInt(1355, 0xee9a4216247550aL ^ code) + slot * segment;
          if (angle > lookupInt(17436, 0x159301c36d4f145eL ^ code)) {
            angle -= 360;
          }
          new MathUtil();
          int rad = MathUtil.normalizeAngle(angle, angleKey);
          new MathUtil();
          int dx = radius * MathUtil.cos(rad, cosineKey) >> lookupInt(2092, 0x534b25297743d871L ^ code);
          new MathUtil();
          int dy = -(radius * MathUtil.sin(rad, sineKey)) >> lookupInt(2092, 0x534b25297743d871L ^ code);
          spawnParticles(center.x + dx, center.y + dy, particleKey);
        }
      } else if (pendingStart) {
        pendingStart = false;
        running = true;
        finished = false;
        startTime = System.currentTimeMillis() / lookupLong(25367, 0x30573d6b2be2019fL ^ code);
        for (int i = 0; i < racers.size(); i++) {
          Racer racer = (Racer) racers.elementAt(i);
          int angle;
          if (i == 0) {
            angle = lookupInt(31412, 0x2f94b41f73e02af0L ^ code);
          } else if (i == 1) {
            angle = lookupInt(114, 0x12c9829ca6ab5021L ^ code);
          } else {
            angle = lookupInt(3996, 0x7424a0bbb26a5fe1L ^ code);
          }
          new MathUtil();
          int rad = MathUtil.normalizeAngle(angle, angleKey);
          new MathUtil();
          int dx = radius * MathUtil.cos(rad, cosineKey) >> lookupInt(2092, 0x534b25297743d871L ^ code);
          new MathUtil();
          int dy = -(radius * MathUtil.sin(rad, sineKey)) >> lookupInt(2092, 0x534b25297743d871L ^ code);
          racer.x = center.x + dx;
          racer.y = center.y + dy;
        }
      }
      if (leftPanel == startState) {
        int count = 0;
        for (int i = 0; i < passed.length; i++) {
          if (passed[i]) {
            count++;
          }
        }
        if (count == 3) {
          leftPanel = endState;
        }
      }
      for (int i = 0; i < effects.size(); i++) {
        GameSprite sprite = (GameSprite) effects.elementAt(i);
        sprite.screenX += sprite.screenX2;
        if (sprite.screenX2 > 1 || sprite.screenX2 < -1) {
          int current = sprite.screenX2;
          int divided = sprite.screenX2;
          new MathUtil();
          sprite.screenX2 = current - divided / MathUtil.safeDivisor(sprite.screenX2);
        }
        sprite.screenY += sprite.angle;
        sprite.angle++;
        sprite.state4++;
        if (sprite.state4 > lookupInt(1355, 0xee9a4216247550aL ^ code)) {
          effects.removeElement(sprite);
        }
      }
      if (!running) {
        return;
      }
      for (int i = 0; i < racers.size(); i++) {
        if (passed[i] || System.currentTimeMillis() / lookupLong(654, 0x3dadadea3ddae005L ^ code) - startTime <= (i + 1) * 5) {
          continue;
        }
        passed[i] = true;
        Racer racer = (Racer) racers.elementAt(i);
        spawnParticles(racer.x, racer.y, particleKey);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void spawnParticles(int x, int y, long code) {
    long mask = key ^ code;
    long spriteKey = mask ^ 0x5f2416a7a777L;
    long randomKey = mask ^ 0x4e901904c80L;
    for (int i = 0; i < lookupInt(2092, 0x534b0a6f36e49420L ^ mask); i++) {
      int direction = 1;
      if (i % 2 == 0) {
        direction = -1;
      }
      GameSprite sprite = new GameSprite(x, y, spriteKey);
      sprite.state4 = 0;
      new MathUtil();
      sprite.screenX2 = direction * (MathUtil.random(lookupInt(30626, 0x6c1454b5fc726bb6L ^ mask), randomKey) / lookupInt(2092, 0x534b0a6f36e49420L ^ mask));
      new MathUtil();
      sprite.angle = -MathUtil.random(lookupInt(19819, 0x15a96884dba514fL ^ mask), randomKey) / lookupInt(2092, 0x534b0a6f36e49420L ^ mask);
      effects.addElement(sprite);
    }
  }

  public final void update(long code) {
    try {
      long inputKey = code ^ 0x9abeb5f581cL;
      long superKey = code ^ 0L;
      long taskKey = code ^ 0x4f2e7ac27b41L;
      long raceKey = code ^ 0xed6b6f85cd6L;
      if (!running) {
        if (Game2.graphicsHelper.currentIndex(inputKey) == 1) {
          if (Game2.pointerActive) {
            Game2.pressed[5] = true;
          }
          if (Game2.boostRequested) {
            Game2.released[5] = true;
          }
        }
        if (Game2.pressed[5] && !pendingStart && finished) {
          if (steer < lookupInt(1258, 0x30a7831beee7ffb3L ^ code)) {
            steer += 3;
          }
        } else if (steer > lookupInt(18607, 0x1a49bd17a96233dcL ^ code)) {
          steer -= 3;
        }
        if (Game2.released[5]) {
          if (steer > lookupInt(18607, 0x1a49bd17a96233dcL ^ code) && !pendingStart && finished) {
            savedSteer = steer;
            savedDifficulty = difficulty;
            savedOffset = savedSteer - lookupInt(18607, 0x1a49bd17a96233dcL ^ code);
            restarting = true;
            Game2.startRace(raceKey);
            new Thread(new PollingTask(this, taskKey)).start();
          }
          Game2.released[5] = false;
        }
      }
      super.update(superKey);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public final void switchState(int slotId, int offset, Vector racerList, long code) {
    try {
      long mask = key ^ code;
      long refreshKey = mask ^ 0x9c5c666162aL;
      long slotKey = mask ^ 0x17dd1023ec10L;
      long racersKey = mask ^ 0x5e224b78f8a4L;
      if (slotId != GameMidlet.activeSlot.id) {
        ActiveSlot slot = Board.findSlot(slotId, slotKey);
        if (slot != null) {
          drawRacers(racerList, slot, offset + lookupInt(22613, 0x45d2bfe32fa1d9baL ^ mask) + lookupInt(10593, 0xcc510664676a8a5L ^ mask), racersKey);
        }
      } else {
        System.currentTimeMillis();
        tickCount++;
        leftPanel = restarting ? raceState : startState;
        racers = racerList;
        speed = 0;
        pendingStart = true;
        Game2.refresh(refreshKey);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // the wheel's result (packet -123): int player, int the spin's price (gold), byte n, n x (byte kind; 1 short object,
  // UTF text; 2 points, 3 lives, 4 bonus: int); the server sends three, kind 0 an empty slot
  static void readResult(DataInputStream in, long code) throws IOException {
    int slotId = in.readInt();
    int price = in.readInt();
    if (slotId == GameMidlet.activeSlot.id) {
      GameMidlet.activeSlot.money[0] -= price; // the own spin is paid (its points come at the end)
    }
    Vector racerList = new Vector();
    for (int n = in.readByte(); n > 0; n--) {
      Racer racer = new Racer();
      racer.kind = in.readByte();
      if (racer.kind == 1) {
        racer.objectId = in.readShort();
        racer.iconId = in.readUTF();
      } else if (racer.kind == 2) {
        racer.points = in.readInt();
      } else if (racer.kind == 3) {
        racer.lives = in.readInt();
      } else if (racer.kind == 4) {
        racer.bonus = in.readInt();
      }
      racerList.addElement(racer);
    }
    getInstance(code).switchState(slotId, 0, racerList, code);
  }

  public final void paint(Graphics graphics, long code) {
    try {
      long superKey = code ^ 0L;
      long sineKey = code ^ 0x4cae034c7706L;
      long entryDrawKey = code ^ 0x6952de97f8ddL;
      long backgroundKey = code ^ 0xd6d02e05bd3L;
      long cosineKey = code ^ 0x77aafced2bc3L;
      long textKey = code ^ 0x7282934903b4L;
      long angleKey = code ^ 0x68905481a680L;
      long spriteKey = code ^ 0x8dfa82bdb6fL;
      long overlayKey = code ^ 0x650178945589L;
      long entryKey = code ^ 0x12535357a26cL;
      parentScreen.paintOverlay(graphics, overlayKey);
      Game2.drawBackground(graphics, backgroundKey);
      int base = heading / lookupInt(1355, 0xee9a67797af2614L ^ code);

      for (int slot = 0; slot < slotCount; slot++) {
        int angle = base + slot * segment;
        if (angle > lookupInt(17436, 0x1593039598a76740L ^ code)) {
          angle -= 360;
        }
        if (angle >= lookupInt(7606, 0x51344365cf59bed7L ^ code) && angle <= lookupInt(21892, 0x2893efb2fb1376c8L ^ code)) {
          new MathUtil();
          int rad = MathUtil.normalizeAngle(angle, angleKey);
          new MathUtil();
          int dx = radius * MathUtil.cos(rad, cosineKey) >> lookupInt(2092, 0x534b277f82abab6fL ^ code);
          new MathUtil();
          int dy = -(radius * MathUtil.sin(rad, sineKey)) >> lookupInt(2092, 0x534b277f82abab6fL ^ code);
          graphics.drawImage(pointerImage, center.x + dx, center.y + dy, 3);
        }
      }

      if (running) {
        for (int i = 0; i < racers.size(); i++) {
          if (System.currentTimeMillis() / lookupLong(29547, 0x6a34aec538a562fcL ^ code) - startTime <= (i + 1) * 5) {
            continue;
          }
          Racer racer = (Racer) racers.elementAt(i);
          switch (racer.kind) {
            case 1:
              GameDataStore.getObject(racer.objectId, entryKey).draw(graphics, racer.x, racer.y, 3, entryDrawKey);
              Game2.drawText.drawText(graphics, racer.iconId, racer.x - lookupInt(16784, 0x1aec0fe42dae2ffL ^ code), racer.y - lookupInt(32392, 0x36fcd404e1f1ddcaL ^ code), 1, textKey);
              break;
            case 2:
              Game2.drawText.drawText(graphics, Constants.pointsLabel, racer.x, racer.y - GameScene2.alignY / 2, 2, textKey);
              Game2.drawText.drawText(graphics, String.valueOf(racer.points), racer.x - lookupInt(30125, 0x12111b536ac2d6c0L ^ code), racer.y - lookupInt(27314, 0x6b203a2f612549ebL ^ code), 1, textKey);
              break;
            case 3:
              Game2.drawText.drawText(graphics, lookupString(1296413370 - 14312, 1296413370 - 18845, (int) code), racer.x, racer.y - GameScene2.alignY / 2, 2, textKey);
              Game2.drawText.drawText(graphics, String.valueOf(racer.lives), racer.x - lookupInt(30125, 0x12111b536ac2d6c0L ^ code), racer.y - lookupInt(27314, 0x6b203a2f612549ebL ^ code), 1, textKey);
              break;
            case 4:
              Game2.drawText.drawText(graphics, Constants.bonusLabel, racer.x, racer.y - GameScene2.alignY / 2, 2, textKey);
              Game2.drawText.drawText(graphics, String.valueOf(racer.bonus), racer.x - lookupInt(30125, 0x12111b536ac2d6c0L ^ code), racer.y - lookupInt(27314, 0x6b203a2f612549ebL ^ code), 1, textKey);
              break;
            default:
              break;
          }
        }
      }

      int revealed = 0;
      for (int slot = 0; slot < slotCount; slot++) {
        int angle = base + slot * segment;
        if (angle > lookupInt(17436, 0x1593039598a76740L ^ code)) {
          angle -= 360;
        }
        if (angle < lookupInt(17723, 0x24f9902e91b5666bL ^ code) || angle > lookupInt(25246, 0x12c6e7ba0ae641f9L ^ code)) {
          continue;
        }
        new MathUtil();
        int rad = MathUtil.normalizeAngle(angle, angleKey);
        new MathUtil();
        int dx = radius * MathUtil.cos(rad, cosineKey) >> lookupInt(2092, 0x534b277f82abab6fL ^ code);
        new MathUtil();
        int dy = -(radius * MathUtil.sin(rad, sineKey)) >> lookupInt(2092, 0x534b277f82abab6fL ^ code);
        long elapsed = System.currentTimeMillis() / lookupLong(29547, 0x6a34aec538a562fcL ^ code) - startTime;
        if (running && angle >= lookupInt(30556, 0x4bf5a9557b3d5412L ^ code)
                && !(angle > lookupInt(22616, 0x57b0983600237b3cL ^ code)
                || elapsed <= (revealed + 1) * 5 && elapsed > (revealed + 1) * 5 - 5)) {
          revealed++;
        } else {
          graphics.drawImage(shadowImage, center.x + dx, center.y + dy, 3);
        }
        graphics.drawImage(markerImage, center.x + dx, center.y + dy, 3);
      }

      graphics.drawRegion(wheelImage, 0, 0, lookupInt(2287, 0x69d6cf197222bafL ^ code),
              lookupInt(29276, 0x782013dd3ab35130L ^ code), 0, center.x, center.y,
              lookupInt(28768, 0x9a7d93c6453d337L ^ code));
      graphics.drawRegion(wheelImage, 0, 0, lookupInt(24778, 0x7c2d7e6e2ce04380L ^ code),
              lookupInt(24367, 0x26d620fa2fd77c7cL ^ code), 1, center.x, center.y, lookupInt(3737, 0x7746c639a132ddfL ^ code));

      // needle tip
      new MathUtil();
      int tipRad = MathUtil.normalizeAngle(steer, angleKey);
      int tipLength = radius / 3 + 2;
      new MathUtil();
      int tipX = tipLength * MathUtil.cos(tipRad, cosineKey) >> lookupInt(2092, 0x534b277f82abab6fL ^ code);
      int tipLength2 = radius / 3 + 2;
      new MathUtil();
      int tipY = -(tipLength2 * MathUtil.sin(tipRad, sineKey)) >> lookupInt(2092, 0x534b277f82abab6fL ^ code);

      // needle base corners
      int leftAngle = steer + lookupInt(18607, 0x1a49f89f93abebebL ^ code);
      if (leftAngle > lookupInt(17436, 0x1593039598a76740L ^ code)) {
        leftAngle -= 360;
      }
      new MathUtil();
      int leftRad = MathUtil.normalizeAngle(leftAngle, angleKey);
      int leftLengthX = lookupInt(29602, 0x7bac1280b2c650f3L ^ code);
      new MathUtil();
      int leftX = leftLengthX * MathUtil.cos(leftRad, cosineKey) >> lookupInt(2092, 0x534b277f82abab6fL ^ code);
      int leftLengthY = lookupInt(31074, 0xea2c08c8ea75a2aL ^ code);
      new MathUtil();
      int leftY = -(leftLengthY * MathUtil.sin(leftRad, sineKey)) >> lookupInt(2092, 0x534b277f82abab6fL ^ code);
      int rightAngle = steer - lookupInt(18607, 0x1a49f89f93abebebL ^ code);
      if (rightAngle < 0) {
        rightAngle += 360;
      }
      new MathUtil();
      int rightRad = MathUtil.normalizeAngle(rightAngle, angleKey);
      int rightLengthX = lookupInt(31074, 0xea2c08c8ea75a2aL ^ code);
      new MathUtil();
      int rightX = rightLengthX * MathUtil.cos(rightRad, cosineKey) >> lookupInt(2092, 0x534b277f82abab6fL ^ code);
      int rightLengthY = lookupInt(31074, 0xea2c08c8ea75a2aL ^ code);
      new MathUtil();
      int rightY = -(rightLengthY * MathUtil.sin(rightRad, sineKey)) >> lookupInt(2092, 0x534b277f82abab6fL ^ code);

      graphics.setColor(lookupInt(5540, 0x7001bcd8b3136faL ^ code));
      graphics.fillTriangle(center.x + tipX, center.y + tipY, center.x + leftX, center.y + leftY, center.x + rightX,
              center.y + rightY);
      graphics.fillRoundRect(center.x - lookupInt(31074, 0xea2c08c8ea75a2aL ^ code),
              center.y - lookupInt(31074, 0xea2c08c8ea75a2aL ^ code),
              lookupInt(25625, 0x563a567c8539c770L ^ code),
              lookupInt(17275, 0x39b7cf84a2406026L ^ code),
              lookupInt(17275, 0x39b7cf84a2406026L ^ code),
              lookupInt(17275, 0x39b7cf84a2406026L ^ code));
      if (running || speed > 0) {
        for (int i = 0; i < effects.size(); i++) {
          GameSprite sprite = (GameSprite) effects.elementAt(i);
          hud.drawStrip(sprite.state4 / 5, sprite.screenX, sprite.screenY, 0, 3, graphics, spriteKey);
        }
      }
      super.paint(graphics, superKey);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  static void randomizeSteer(GameScreen3 screen, long code) {
    long mask = key ^ code;
    new MathUtil();
    screen.savedSteer = screen.steer = MathUtil.random.nextInt(lookupInt(1697, 0x5d34032b62812decL ^ mask)) + lookupInt(18607, 0x1a499cd0768de3f3L ^ mask);
    savedDifficulty = screen.difficulty;
    savedOffset = screen.savedSteer - lookupInt(18607, 0x1a499cd0768de3f3L ^ mask);
  }

  private static String lookupString(int index, int salt, int seed) {
    switch (index) { // hidden strings: archive entry names give a token, labels are blank
      case 1256275287: case 1256275281: case 1256275280: return "lookupString" + index;
      case 1256275286: case 935144855: case 1296399058: return "";
    }
    int slot = (index ^ seed ^ 0x7b51) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = stringData[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 47;
          break;
        case 1:
          shift = 152;
          break;
        case 2:
          shift = 73;
          break;
        case 3:
          shift = 153;
          break;
        case 4:
          shift = 193;
          break;
        case 5:
          shift = 221;
          break;
        case 6:
          shift = 238;
          break;
        case 7:
          shift = 254;
          break;
        case 8:
          shift = 75;
          break;
        case 9:
          shift = 210;
          break;
        case 10:
          shift = 184;
          break;
        case 11:
          shift = 6;
          break;
        case 12:
          shift = 124;
          break;
        case 13:
          shift = 244;
          break;
        case 14:
          shift = 92;
          break;
        case 15:
          shift = 224;
          break;
        case 16:
          shift = 161;
          break;
        case 17:
          shift = 35;
          break;
        case 18:
          shift = 117;
          break;
        case 19:
          shift = 32;
          break;
        case 20:
          shift = 199;
          break;
        case 21:
          shift = 248;
          break;
        case 22:
          shift = 255;
          break;
        case 23:
          shift = 231;
          break;
        case 24:
          shift = 203;
          break;
        case 25:
          shift = 157;
          break;
        case 26:
          shift = 223;
          break;
        case 27:
          shift = 154;
          break;
        case 28:
          shift = 251;
          break;
        case 29:
          shift = 72;
          break;
        case 30:
          shift = 66;
          break;
        case 31:
          shift = 39;
          break;
        case 32:
          shift = 99;
          break;
        case 33:
          shift = 103;
          break;
        case 34:
          shift = 146;
          break;
        case 35:
          shift = 54;
          break;
        case 36:
          shift = 50;
          break;
        case 37:
          shift = 168;
          break;
        case 38:
          shift = 76;
          break;
        case 39:
          shift = 74;
          break;
        case 40:
          shift = 71;
          break;
        case 41:
          shift = 129;
          break;
        case 42:
          shift = 122;
          break;
        case 43:
          shift = 202;
          break;
        case 44:
          shift = 26;
          break;
        case 45:
          shift = 195;
          break;
        case 46:
          shift = 234;
          break;
        case 47:
          shift = 113;
          break;
        case 48:
          shift = 227;
          break;
        case 49:
          shift = 114;
          break;
        case 50:
          shift = 34;
          break;
        case 51:
          shift = 110;
          break;
        case 52:
          shift = 101;
          break;
        case 53:
          shift = 131;
          break;
        case 54:
          shift = 111;
          break;
        case 55:
          shift = 49;
          break;
        case 56:
          shift = 84;
          break;
        case 57:
          shift = 69;
          break;
        case 58:
          shift = 169;
          break;
        case 59:
          shift = 197;
          break;
        case 60:
          shift = 185;
          break;
        case 61:
          shift = 7;
          break;
        case 62:
          shift = 215;
          break;
        case 63:
          shift = 130;
          break;
        case 64:
          shift = 229;
          break;
        case 65:
          shift = 119;
          break;
        case 66:
          shift = 137;
          break;
        case 67:
          shift = 87;
          break;
        case 68:
          shift = 78;
          break;
        case 69:
          shift = 67;
          break;
        case 70:
          shift = 188;
          break;
        case 71:
          shift = 216;
          break;
        case 72:
          shift = 149;
          break;
        case 73:
          shift = 56;
          break;
        case 74:
          shift = 98;
          break;
        case 75:
          shift = 142;
          break;
        case 76:
          shift = 31;
          break;
        case 77:
          shift = 213;
          break;
        case 78:
          shift = 143;
          break;
        case 79:
          shift = 19;
          break;
        case 80:
          shift = 33;
          break;
        case 81:
          shift = 219;
          break;
        case 82:
          shift = 123;
          break;
        case 83:
          shift = 192;
          break;
        case 84:
          shift = 85;
          break;
        case 85:
          shift = 225;
          break;
        case 86:
          shift = 62;
          break;
        case 87:
          shift = 233;
          break;
        case 88:
          shift = 5;
          break;
        case 89:
          shift = 118;
          break;
        case 90:
          shift = 170;
          break;
        case 91:
          shift = 166;
          break;
        case 92:
          shift = 8;
          break;
        case 93:
          shift = 22;
          break;
        case 94:
          shift = 187;
          break;
        case 95:
          shift = 141;
          break;
        case 96:
          shift = 207;
          break;
        case 97:
          shift = 150;
          break;
        case 98:
          shift = 41;
          break;
        case 99:
          shift = 121;
          break;
        case 100:
          shift = 68;
          break;
        case 101:
          shift = 125;
          break;
        case 102:
          shift = 86;
          break;
        case 103:
          shift = 20;
          break;
        case 104:
          shift = 57;
          break;
        case 105:
          shift = 181;
          break;
        case 106:
          shift = 14;
          break;
        case 107:
          shift = 228;
          break;
        case 108:
          shift = 63;
          break;
        case 109:
          shift = 237;
          break;
        case 110:
          shift = 172;
          break;
        case 111:
          shift = 167;
          break;
        case 112:
          shift = 109;
          break;
        case 113:
          shift = 10;
          break;
        case 114:
          shift = 29;
          break;
        case 115:
          shift = 40;
          break;
        case 116:
          shift = 43;
          break;
        case 117:
          shift = 209;
          break;
        case 118:
          shift = 162;
          break;
        case 119:
          shift = 165;
          break;
        case 120:
          shift = 58;
          break;
        case 121:
          shift = 164;
          break;
        case 122:
          shift = 25;
          break;
        case 123:
          shift = 232;
          break;
        case 124:
          shift = 160;
          break;
        case 125:
          shift = 3;
          break;
        case 126:
          shift = 53;
          break;
        case 127:
          shift = 23;
          break;
        case 128:
          shift = 94;
          break;
        case 129:
          shift = 214;
          break;
        case 130:
          shift = 250;
          break;
        case 131:
          shift = 226;
          break;
        case 132:
          shift = 127;
          break;
        case 133:
          shift = 206;
          break;
        case 134:
          shift = 220;
          break;
        case 135:
          shift = 140;
          break;
        case 136:
          shift = 90;
          break;
        case 137:
          shift = 134;
          break;
        case 138:
          shift = 42;
          break;
        case 139:
          shift = 191;
          break;
        case 140:
          shift = 36;
          break;
        case 141:
          shift = 147;
          break;
        case 142:
          shift = 136;
          break;
        case 143:
          shift = 239;
          break;
        case 144:
          shift = 80;
          break;
        case 145:
          shift = 133;
          break;
        case 146:
          shift = 83;
          break;
        case 147:
          shift = 182;
          break;
        case 148:
          shift = 51;
          break;
        case 149:
          shift = 89;
          break;
        case 150:
          shift = 1;
          break;
        case 151:
          shift = 145;
          break;
        case 152:
          shift = 97;
          break;
        case 153:
          shift = 108;
          break;
        case 154:
          shift = 135;
          break;
        case 155:
          shift = 158;
          break;
        case 156:
          shift = 115;
          break;
        case 157:
          shift = 59;
          break;
        case 158:
          shift = 156;
          break;
        case 159:
          shift = 240;
          break;
        case 160:
          shift = 21;
          break;
        case 161:
          shift = 218;
          break;
        case 162:
          shift = 79;
          break;
        case 163:
          shift = 138;
          break;
        case 164:
          shift = 61;
          break;
        case 165:
          shift = 48;
          break;
        case 166:
          shift = 13;
          break;
        case 167:
          shift = 9;
          break;
        case 168:
          shift = 65;
          break;
        case 169:
          shift = 194;
          break;
        case 170:
          shift = 204;
          break;
        case 171:
          shift = 91;
          break;
        case 172:
          shift = 230;
          break;
        case 173:
          shift = 81;
          break;
        case 174:
          shift = 179;
          break;
        case 175:
          shift = 201;
          break;
        case 176:
          shift = 196;
          break;
        case 177:
          shift = 186;
          break;
        case 178:
          shift = 217;
          break;
        case 179:
          shift = 205;
          break;
        case 180:
          shift = 46;
          break;
        case 181:
          shift = 60;
          break;
        case 182:
          shift = 247;
          break;
        case 183:
          shift = 246;
          break;
        case 184:
          shift = 151;
          break;
        case 185:
          shift = 120;
          break;
        case 186:
          shift = 107;
          break;
        case 187:
          shift = 18;
          break;
        case 188:
          shift = 180;
          break;
        case 189:
          shift = 171;
          break;
        case 190:
          shift = 70;
          break;
        case 191:
          shift = 189;
          break;
        case 192:
          shift = 28;
          break;
        case 193:
          shift = 95;
          break;
        case 194:
          shift = 252;
          break;
        case 195:
          shift = 12;
          break;
        case 196:
          shift = 93;
          break;
        case 197:
          shift = 144;
          break;
        case 198:
          shift = 163;
          break;
        case 199:
          shift = 15;
          break;
        case 200:
          shift = 17;
          break;
        case 201:
          shift = 159;
          break;
        case 202:
          shift = 112;
          break;
        case 203:
          shift = 200;
          break;
        case 204:
          shift = 148;
          break;
        case 205:
          shift = 212;
          break;
        case 206:
          shift = 241;
          break;
        case 207:
          shift = 16;
          break;
        case 208:
          shift = 198;
          break;
        case 209:
          shift = 128;
          break;
        case 210:
          shift = 183;
          break;
        case 211:
          shift = 177;
          break;
        case 212:
          shift = 173;
          break;
        case 213:
          shift = 116;
          break;
        case 214:
          shift = 24;
          break;
        case 215:
          shift = 178;
          break;
        case 216:
          shift = 96;
          break;
        case 217:
          shift = 253;
          break;
        case 218:
          shift = 27;
          break;
        case 219:
          shift = 222;
          break;
        case 220:
          shift = 52;
          break;
        case 221:
          shift = 100;
          break;
        case 222:
          shift = 30;
          break;
        case 223:
          shift = 132;
          break;
        case 224:
          shift = 88;
          break;
        case 225:
          shift = 175;
          break;
        case 226:
          shift = 249;
          break;
        case 227:
          shift = 245;
          break;
        case 228:
          shift = 2;
          break;
        case 229:
          shift = 102;
          break;
        case 230:
          shift = 4;
          break;
        case 231:
          shift = 55;
          break;
        case 232:
          shift = 208;
          break;
        case 233:
          shift = 243;
          break;
        case 234:
          shift = 242;
          break;
        case 235:
          shift = 38;
          break;
        case 236:
          shift = 11;
          break;
        case 237:
          shift = 174;
          break;
        case 238:
          shift = 104;
          break;
        case 239:
          shift = 236;
          break;
        case 240:
          shift = 211;
          break;
        case 241:
          shift = 126;
          break;
        case 242:
          shift = 235;
          break;
        case 243:
          shift = 82;
          break;
        case 244:
          shift = 139;
          break;
        case 245:
          shift = 37;
          break;
        case 246:
          shift = 176;
          break;
        case 247:
          shift = 44;
          break;
        case 248:
          shift = 45;
          break;
        case 249:
          shift = 190;
          break;
        case 250:
          shift = 77;
          break;
        case 251:
          shift = 0;
          break;
        case 252:
          shift = 105;
          break;
        case 253:
          shift = 64;
          break;
        case 254:
          shift = 106;
          break;
        default:
          shift = 155;
          break;
      }
      int mixed = salt ^ seed;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      stringCache[slot] = GameMidlet.makeString(chars);
    }
    return stringCache[slot];
  }

  private static int lookupInt(int index, long mask) {
    switch (index) { // hidden numbers of the wheel, from their use (degrees; heading and speed in tenths of a degree; pixels)
      case 2498: return 6; // game code (not read in the tree)
      case 30999: return 176; // narrower screens take the small wheel
      case 5875: return 110; // wheel radius on a small screen
      case 6938: return 160; // wheel radius
      case 29194: return 30; // degrees of a slot
      case 6062: return 360; // degrees of the wheel (slots = 360 / 30)
      case 3084: return 30; // the wheel stops with a slot lined up
      case 28754: return 3600; // a turn of the heading
      case 1355: return 10; // heading units per degree; frames a particle lives
      case 11084: return 20; // below this speed the wheel slows to a stop on a slot
      case 18098: return 8; // frames between two sparks while the wheel turns
      case 17436: return 359; // largest angle
      case 2092: return 10; // sine and cosine are scaled by 1 << 10; sparks per burst and their speed divisor
      case 18607: return 90; // needle at rest (pointing up); half the angle of the needle's base
      case 1258: return 180; // needle fully charged (pointing left)
      case 1697: return 90; // random needle angles above the rest angle
      case 31412: return 105; // angle of the first prize
      case 114: return 135; // angle of the second prize
      case 3996: return 165; // angle of the third prize
      case 7606: case 17723: case 30556: return 90; // the visible quarter of the wheel (its centre is the screen's bottom right corner)
      case 21892: case 25246: case 22616: return 180;
      case 2287: case 24778: return 160; // wheel image width
      case 29276: case 24367: return 160; // wheel image height
      case 28768: return 40; // anchor BOTTOM | RIGHT
      case 3737: return 24; // anchor TOP | RIGHT
      case 29602: case 31074: return 6; // needle base corners; knob radius
      case 25625: case 17275: return 12; // knob size and roundness
      case 5540: return 0xcc0000; // needle colour
      case 5757: case 12887: return 8; // spark frame size
      case 30626: return 40; // spark sideways speed (tenths)
      case 19819: return 60; // spark upward speed (tenths)
      case 19175: return 40; // a prize item over the winner's head
      case 19293: return 40; // a prize text over the winner's head
      case 22613: return 20; // others' prizes float higher
      case 10593: return 10;
      case 16784: return 10; // a prize's text beside its item
      case 32392: return 20;
      case 30125: return 10; // a prize's value beside its label
      case 27314: return 20;
    }
    int slot = index ^ (int) (mask & 0x7fffL) ^ 0x22c1;
    if (intCache[slot] == null) {
      intCache[slot] = new Integer((int) (intData[slot] ^ mask));
    }
    return intCache[slot];
  }

  private static long lookupLong(int index, long mask) {
    switch (index) {
      case 25367: case 29547: case 654: return 1000L; // ms per second (a prize shows every 5 s)
    }
    int slot = (index ^ (int) mask ^ 0x1014) & 0x7fff;
    if (longCache[slot] == null) {
      longCache[slot] = new Long(longData[slot] ^ mask);
    }
    return longCache[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // an on/off option of the settings list (MenuController state 7)
  static boolean settingFlag;
}
