// The loading state shown while a room or map is entered.
package unnamed;

public final class LoadingScreen {
   public static void close(long seed) {
      Game2.hideLoading(seed);
   }
}
