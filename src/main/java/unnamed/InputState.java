// Text-input state of the chat field: the input mode (0 lower case, 1 upper case) and the
// multi-tap press count of the letter being typed.
package unnamed;

public final class InputState {
   public static int mode;
   public static int pressCount;
}
