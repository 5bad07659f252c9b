/*
 * Releases a menu entry's port: perform opens a line buffer on the client's address, sends the
 * owner's port with a false flag, then connects with that buffer, like ConnectTask but with no
 * cache clearing and no message.
 */
package unnamed;

final class ReleaseTask implements Action {
   private final MenuEntry owner;

   ReleaseTask(MenuEntry owner) {
      this.owner = owner;
   }

   public final void perform(long k) {
      long k1 = k ^ 0x23e2dcc11859L;
      long k2 = k ^ 0x1509e90ad9cL;
      long k3 = k ^ 0x3b3abca4824aL;
      long k4 = k ^ 0x5884c0b9f148L;
      long k5 = k ^ 0x3cddc5dfd1f8L;
      LineBuffer buffer = Client.getInstance(k3).open(Client.getInstance(k3).address, k1);
      Entry3.getInstance(k4).send(this.owner.port, false, k5);
      Client.getInstance(k3).connect(buffer, k2);
   }
}
