// The scene that paints itself into the screen buffer (GameScreen) and the room scene GameBase
// paints when it is the canvas's current scene; sceneFlag marks it shown.
package unnamed;

public final class SceneC {
   public static GameBase mainScene;
   public static GameBase instance;
   public static boolean sceneFlag;
}
