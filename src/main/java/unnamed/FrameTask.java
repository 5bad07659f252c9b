// Second choice of Group's two-way choice (beside CommandTask, which gives the object away): use the object oneself.
package unnamed;

final class FrameTask implements Action {
    private final SpriteFrame2 target;

    FrameTask(SpriteFrame2 target) {
        this.target = target;
    }

    public final void perform(long key) {
        Connection3.openEntry(target, key);
    }
}
