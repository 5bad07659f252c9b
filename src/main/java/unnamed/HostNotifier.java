package unnamed;

import vn.lapro.GameMidlet;

final class HostNotifier implements Action {
   private final String message;

   HostNotifier(String message) {
      this.message = message;
   }

   public final void perform(long salt) {
      GameMidlet.openUrl(this.message, salt ^ 0x1eedb5f34d13L);
   }
}
