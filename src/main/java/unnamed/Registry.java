// Shared registry: a one-shot auto-chat text (GameScene2) and the names switched on by RegistryToggle.
package unnamed;

import java.util.Vector;

public final class Registry {
   // a one-shot text that replaces the auto-chat text once
   public static boolean dirty;
   public static String pendingKey = "";
   // the names RegistryToggle switches: GlobalState's list (kept in memory only)
   public static Vector entries = GlobalState.entries;
   // used by MessageSender2: the shared instance and its state (0..7)
   private static Registry instance;
   public int state;

   public static Registry get(long key) {
      if (instance == null) {
         instance = new Registry();
      }
      return instance;
   }
}
