// Field of MenuScreen's card form (shown by MenuScreen3): type 0 is the serial, type 1 the PIN.
package unnamed;

final class InputField extends TextField2 {
    public int type;
}
