/*
 * Global boolean switches kept in static fields; loading the class sets running, visible and
 * active to true and muted to false, leaving enabled, debug and paused at Java's default false.
 */
package unnamed;

public final class RenderFlags {
   public static boolean enabled;
   public static boolean debug;
   public static boolean paused;
   public static boolean muted;
   public static boolean running;
   public static boolean visible;
   public static boolean active;

   static {
      long key = KeyDeriver.create(6287909511344250575L, 4282936858759696493L, null).compute(24662774256696L) ^ 0x563b6a5031a3L;
      muted = false;
      running = true;
      visible = true;
      active = true;
   }
}
