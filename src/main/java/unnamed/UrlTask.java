/*
 * Action that passes its stored address string to GameMidlet.openUrl when performed, along with a
 * ctx-derived argument.
 */
package unnamed;

import vn.lapro.GameMidlet;

final class UrlTask implements Action {
    private final String url;

    UrlTask(String addr) {
        this.url = addr;
    }

    @Override
    public final void perform(long ctx) {
        GameMidlet.openUrl(this.url, ctx ^ 0x1EEDB5F34D13L);
    }
}
