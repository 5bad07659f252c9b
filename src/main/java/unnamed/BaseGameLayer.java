/*
 * Abstract GameScene2 subtype that adds no members of its own.
 */
package unnamed;

public abstract class BaseGameLayer extends GameScene2 {
}
