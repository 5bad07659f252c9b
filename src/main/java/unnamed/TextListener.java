/*
 * Single-method callback handed a text string and a long seed.
 */
package unnamed;

public interface TextListener {
   void onText(String text, long seed);
}
