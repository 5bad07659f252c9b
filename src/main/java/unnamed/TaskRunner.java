/*
 * Sends a text message after checking the connection; when disconnected, it first shows the
 * session status and resets the session.
 */
package unnamed;

final class TaskRunner implements Action {
    private final String text;

    TaskRunner(String string) {
        this.text = string;
    }

    public final void perform(long l) {
        long l3 = l ^ 0x4d601c60e496L;
        long l4 = l ^ 0x3361322c3dfbL;
        long l5 = l ^ 0x5110acf3fea3L;
        long l6 = l ^ 0x5a63cf783ea2L;
        long l7 = l ^ 0x6a9f85e4482cL;
        long l8 = l ^ 0x2f1fde180be7L;
        String string = GameScreen.getLastError();
        if (!ConnectionHandler.getInstance(l8).connected) {
            Game2.showMessage(Constants.sessionStatus, l7);
            Game2.resetSession(l5);
            // After a reset the screen is refreshed only when GameScreen reports no last error;
            // when connected it is always refreshed.
            if (string == null) {
                Game2.refresh(l6);
            }
        } else {
            Game2.refresh(l6);
        }
        Dispatcher2.getInstance(l4).send((byte) 4, this.text, l3);
    }
}
