/*
 * Stores a sprite index, a frame type and a reference to a frame array with an offset. When
 * performed, it sends the byte at frameOffset, together with the owner's model id, through
 * Dispatcher2. The byte is read only at that moment, so a change to the array before then shows
 * up.
 */
package unnamed;

final class ScheduledAction implements Action {
	private static final long keyMask = KeyDeriver.create(-925220108850317183L, -5725463730045440347L, null)
			.compute(95217463646803L);

	/**
	 * Only its model's id is used, read when the action runs.
	 */
	private FrameOwner owner;
	private final int spriteIndex;
	private final byte frameType;
	private final byte[] frameData;
	private final int frameOffset;

	ScheduledAction(FrameOwner owner, int spriteIndex, byte frameType, byte[] frameData, int frameOffset, long key) {
		key ^= keyMask;
		this.owner = owner;
		this.spriteIndex = spriteIndex;
		this.frameType = frameType;
		this.frameData = frameData;
		this.frameOffset = frameOffset;
	}

	public final void perform(long key) {
		Dispatcher2 d = Dispatcher2.getInstance(key ^ 0x3361322C3DFBL);
		d.dispatch(spriteIndex, frameType, owner.model.id,
				frameData[frameOffset], key ^ 0xA4FF5A91919L);
	}
}
