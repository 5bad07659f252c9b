// The login session: its tag (kept with the settings) and the end of the game-data download.
package unnamed;

public final class SessionManager {
    // session tag saved with the settings (GameDataStore.saveConfig); set by the login answer
    public static String tag = "";
    private static SessionManager instance;

    public static SessionManager getInstance(long seed) {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    // Every table and image the server sent is stored: close the wait and tell the server the client is ready.
    public final void closeSession(long seed) {
        Game2.hideLoading(seed);
        PacketWriter.getInstance(seed).sendAck(seed);
    }
}
