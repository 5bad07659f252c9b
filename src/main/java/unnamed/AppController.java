// Owner of the settings list; its static flag says the application may keep running.
package unnamed;

public final class AppController {
    public static boolean running = true;
    private static AppController instance;

    public static AppController getInstance(long key) {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }
}
