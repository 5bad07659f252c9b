// GameScreen3's audio: a silent plain stand-in. GameScreen3 only keeps a (null) reference to it; nothing is played.
package unnamed;

public final class SoundPlayer {
}
