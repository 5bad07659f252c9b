// The wait box the canvas shows while something loads.
package unnamed;

public final class LoadingIndicator {
   public static void show(String text, long seed) {
      Game2.showProgress(text, seed);
   }

   public static void hide(long seed) {
      Game2.hideLoading(seed);
   }
}
