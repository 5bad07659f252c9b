// GameScreen3's audio: a silent plain stand-in (the program's sound resources are missing; nothing is played).
package unnamed;

public final class SoundPlayer {
    public final void play(long key) {
    }

    public final void stop(long key) {
    }
}
