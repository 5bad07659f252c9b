// Fishing actor: one player's fishing line (Snake) with the state of its current cast (PacketHandler 82-85).
package unnamed;

import javax.microedition.lcdui.Graphics;

final class Actor {
    public ActiveSlot slot;
    // another player's actor (drawn, never sends)
    public boolean remote;
    // result of the cast: < 0 missed, > 0 id of the caught item
    public int value;
    public boolean active;
    public int state;
    public final Snake line = new Snake();

    // attaches the line to the player's rod; for the own player this casts
    public final void bind(ActiveSlot slot, long key) {
        this.slot = slot;
        this.line.attachActor(slot, key);
    }

    public final void setState(int state, long key) {
        this.state = state;
        if (this.line.slot == null && this.slot != null) {
            this.line.attachActor(this.slot, key);
        }
        this.line.reeling = this.active;
        this.line.hooked = this.value > 0;
        // the caught item shows on the hook
        this.line.catchId = this.value;
    }

    public final void reset(long key) {
        this.state = 0;
        this.value = 0;
        this.active = false;
        this.line.resetState(key);
    }

    public final void update(long key) {
        this.line.update(key);
    }

    public final void render(Graphics g, long key) {
        if (this.line.slot != null) {
            this.line.render(g, key);
        }
    }
}
