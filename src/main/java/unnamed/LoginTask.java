/*
 * Action that checks a two-field login form and, when both fields hold text, submits label, user
 * and password through Dispatcher2, then redraws the left panel and refreshes the game. The user
 * field is checked first, so an empty form reports only the first error.
 */
package unnamed;

final class LoginTask implements Action {
   private MenuScreen window;
   private final String label;
   private final TextField2[] params;
   private static final long key = KeyDeriver.create(-350130933107300857L, 368533185606740055L, (String)null).compute(194693322975249L);

   LoginTask(MenuScreen window, String label, TextField2[] params, long seed) {
      long salted = seed ^ key;
      this.window = window;
      this.label = label;
      this.params = params;
   }

   public final void perform(long seed) {
      GameScene2 scene = this.window;
      // Field 0 is the user and field 1 the password, so params needs at least two entries.
      String user = this.params[0].text;
      String password = this.params[1].text;
      if (user.equals("")) {
         Game2.showMessage(Constants.errorMessages[0], seed ^ 0x1f468ee0423cL);
      } else if (password.equals("")) {
         Game2.showMessage(Constants.errorMessages[1], seed ^ 0x1f468ee0423cL);
      } else {
         Dispatcher2.getInstance(seed ^ 0x3361322c3dfbL).submitCard(this.label, user, password, seed ^ 0x4d7d44a09040L);
         scene.drawItem(scene.leftPanel.style, scene.leftPanel.itemType, seed ^ 0x49c5762900c4L);
         Game2.refresh(seed ^ 0x5a63cf783ea2L);
      }
   }
}
