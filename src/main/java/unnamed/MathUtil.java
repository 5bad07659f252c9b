// Utilities: fixed-point trigonometry (degrees, values scaled by 1024), random numbers,
// record-store helpers (one record per store name) and image helpers.
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class MathUtil {
    // sin and cos are scaled by 1 << SHIFT
    public static final int SHIFT = 10;
    public static final int ONE = 1 << SHIFT;
    // sin of 0..90 degrees, scaled by ONE
    private static final int[] SINES = new int[91];

    public static Random random = new Random();

    // record-store names (tokens)
    public static String settingsName = "settingsName";
    public static String prefix = "prefix";
    public static String label = "label";

    static {
        for (int i = 0; i <= 90; i++) {
            SINES[i] = (int) (Math.sin(Math.toRadians(i)) * ONE + 0.5);
        }
    }

    // ---- fixed-point trigonometry (angles in degrees) ----

    // The angle brought into 0..359.
    public static int normalizeAngle(int angle, long key) {
        angle %= 360;
        return angle < 0 ? angle + 360 : angle;
    }

    public static int sin(int angle, long key) {
        int a = normalizeAngle(angle, key);
        if (a <= 90) {
            return SINES[a];
        }
        if (a <= 180) {
            return SINES[180 - a];
        }
        if (a <= 270) {
            return -SINES[a - 180];
        }
        return -SINES[360 - a];
    }

    public static int cos(int angle, long key) {
        return sin(angle + 90, key);
    }

    // The angle (0..359) of the vector (x, y), y pointing up: cos ~ x, sin ~ y.
    public static int atan2(int x, int y, long key) {
        if (x == 0 && y == 0) {
            return 0;
        }
        long ax = Math.abs(x);
        long ay = Math.abs(y);
        int best = 0;
        long bestError = Long.MAX_VALUE;
        for (int a = 0; a <= 90; a++) {
            long error = Math.abs(ay * SINES[90 - a] - ax * SINES[a]);
            if (error < bestError) {
                bestError = error;
                best = a;
            }
        }
        if (x >= 0) {
            return y >= 0 ? best : normalizeAngle(-best, key);
        }
        return y >= 0 ? 180 - best : 180 + best;
    }

    public static int distance(int x1, int y1, int x2, int y2, long key) {
        long dx = x2 - x1;
        long dy = y2 - y1;
        return sqrt(dx * dx + dy * dy);
    }

    // The distance still to go from the current point to the target.
    public static int moveTowards(int curX, int curY, int targetX, int targetY, long key) {
        return distance(curX, curY, targetX, targetY, key);
    }

    private static int sqrt(long v) {
        if (v <= 0) {
            return 0;
        }
        long r = (long) Math.sqrt((double) v);
        while (r * r > v) {
            r--;
        }
        while ((r + 1) * (r + 1) <= v) {
            r++;
        }
        return (int) r;
    }

    public static int abs(int v) {
        return v < 0 ? -v : v;
    }

    // A divisor that is never 0.
    public static int safeDivisor(int v) {
        return v == 0 ? 1 : v;
    }

    // One animation step: the distance left, at least 1.
    public static int step(int v) {
        v = abs(v);
        return v < 1 ? 1 : v;
    }

    // ---- random numbers ----

    // 0 <= result < n (0 when n <= 0).
    public static int random(int n, long key) {
        if (n <= 0) {
            return 0;
        }
        return random.nextInt(n);
    }

    // One of the two values, each half the time (a direction, a mirror mode).
    public static int randomRange(int a, int b, long key) {
        return random.nextInt(2) == 0 ? a : b;
    }

    public static void reset(long key) {
        random.setSeed(System.currentTimeMillis());
    }

    // An obfuscator offset: the value itself.
    public static int scramble(int v, long key) {
        return v;
    }

    // ---- record stores: one record (id 1) per store name ----

    public static byte[] loadBytes(String name, long key) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(name, false);
            if (store.getNumRecords() == 0) {
                return null;
            }
            return store.getRecord(firstRecord(store));
        } catch (Exception e) {
            return null;
        } finally {
            close(store);
        }
    }

    private static int firstRecord(RecordStore store) throws Exception {
        return store.enumerateRecords(null, null, false).nextRecordId();
    }

    public static void saveBytes(String name, byte[] data, long key) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(name, true);
            if (data == null) {
                data = new byte[0];
            }
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(firstRecord(store), data, 0, data.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(store);
        }
    }

    public static String loadString(String name, long key) {
        byte[] data = loadBytes(name, key);
        if (data == null) {
            return null;
        }
        try {
            return new DataInputStream(new ByteArrayInputStream(data)).readUTF();
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveString(String name, String value, long key) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new DataOutputStream(out).writeUTF(value == null ? "" : value);
            saveBytes(name, out.toByteArray(), key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Every store is closed after each call: nothing is left to write.
    public static void flush(long key) {
    }

    private static void close(RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }

    // ---- images ----

    public static Image createImage(byte[] data, long key) {
        return Image.createImage(data, 0, data.length);
    }

    // Image bytes as the server sends them.
    public static byte[] decode(byte[] data, long key) {
        return data;
    }

    // A part of an image.
    public static Image createRegion(int x, int y, int width, int height, Image source, long key) {
        return Image.createImage(source, x, y, width, height, 0);
    }

    // The image with every pixel of the key colour (0xRRGGBB) made transparent.
    public static Image filterImage(Image image, int keyColor, long key) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getRGB(pixels, 0, w, 0, 0, w, h);
        keyColor &= 0xFFFFFF;
        for (int i = 0; i < pixels.length; i++) {
            if ((pixels[i] & 0xFFFFFF) == keyColor) {
                pixels[i] = 0;
            }
        }
        return Image.createRGBImage(pixels, w, h, true);
    }
}
