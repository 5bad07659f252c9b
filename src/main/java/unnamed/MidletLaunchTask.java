/*
 * Holds a key and value pair and, when performed, passes both to GameMidlet.execute, with the
 * value rebuilt as a fresh string.
 */
package unnamed;

import vn.lapro.GameMidlet;

final class MidletLaunchTask implements Action {
   private final String key;
   private final String value;

   MidletLaunchTask(String key, String value) {
      this.key = key;
      this.value = value;
   }

   public final void perform(long j) {
      GameMidlet.execute(this.key, (new StringBuffer()).append(this.value).toString(), j ^ 0x5bf688246d6bL);
   }
}
