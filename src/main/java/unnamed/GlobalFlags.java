package unnamed;

/** Global values and flags. */
public final class GlobalFlags {

    public static int buildId = (int) (0xaa14423086703314L
            ^ (KeyDeriver.create(6477159550948641315L, 4021634312088005256L, null).compute(132376427844777L) ^ 0x6c8879d21fb1L));

    static {
        buildId = 1; // hidden number (a plain build id, from its use)
    }

    public static long timestamp;

    public static boolean verbose = false;

    public static boolean enabled = true;

    public static boolean strict = false;

    public static boolean cacheEnabled = true;

    public static boolean logEnabled = true;

    public static boolean trace = false;

}
