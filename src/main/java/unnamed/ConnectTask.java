/*
 * Runs a connect action for one menu entry: it opens a line buffer on the client's address, clears
 * the item screen cache when items are pending, sends the entry's port with a true flag, connects
 * with that buffer, then shows a message naming the entry's host.
 */
package unnamed;

final class ConnectTask implements Action {
   private final MenuEntry slot;

   ConnectTask(MenuEntry slot) {
      this.slot = slot;
   }

   public final void perform(long k) {
      long k1 = k ^ 0x23e2dcc11859L;
      long k2 = k ^ 0x4a225f3c9518L;
      long k3 = k ^ 0x1509e90ad9cL;
      long k4 = k ^ 0x3b3abca4824aL;
      long k5 = k ^ 0x5884c0b9f148L;
      long k6 = k ^ 0x3cddc5dfd1f8L;
      long k7 = k ^ 0x1f468ee0423cL;
      long k8 = k ^ 0x70ec01286516L;
      LineBuffer buffer = Client.getInstance(k4).open(Client.getInstance(k4).address, k1);
      if(ItemListScreen2.pendingItems != null) {
         ItemListScreen2.getInstance(k2);
         ItemListScreen2.clearCache(k8);
      }

      Entry3.getInstance(k5).send(this.slot.port, true, k6);
      Client.getInstance(k4).connect(buffer, k3);
      // The text is scheme, then hostPrefix, then the entry's host and a closing period.
      Game2.showMessage((new StringBuffer(String.valueOf(Constants.scheme))).append(Constants.hostPrefix).append(this.slot.host).append(".").toString(), k7);
   }
}
