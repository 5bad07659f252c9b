// Auto-chat state: while `connecting`, GameScene2.update sends the lines of a text in rotation,
// one every retryFactor intervals.
package unnamed;

public final class AutoMessage {
   public static boolean connecting;
   public static long lastPoll;
   public static int retryFactor = 1;
   public static int index;
   public static String defaultKey = "";
}
