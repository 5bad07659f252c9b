/*
 * Action that commits a move when the player's character is not blocked on the board. It sends the
 * board position, the source and target ids and the player's transform, clears selection,
 * highlight and move confirmation, and applies the move. It then adds a turn if countsAsTurn
 * allows one, restores the default board state and refreshes the board.
 */
package unnamed;

final class TurnAdvancer implements Action {
   private GameCore board;
   private final TileSprite player;
   private static final long keySeed = KeyDeriver.create(8623784389482022010L, 5076916014171369651L, null).compute(256493899896051L);

   TurnAdvancer(GameCore board, TileSprite player, long key) {
      this.board = board;
      this.player = player;
   }

  @Override
   public final void perform(long key) {
    long sourceKey = key ^ 0x42f6dd5d93d8L;
    long sendKey = key ^ 0x5720d8b86289L;
    long turnKey = key ^ 0x3a78d54e724aL;
    long refreshKey = key ^ 0x49e44f347cc2L;
    long writerKey = key ^ 0x6a7b8de2a8d6L;
    long positionKey = key ^ 0x1c6e889c8d00L;
    long stateKey = key ^ 0x30a7a00eb659L;
    long targetKey = key ^ 0x3b247498fa8aL;
    long characterKey = key ^ 0xf2d99671454L;
    long highlightKey = key ^ 0x7c867bf0d50cL;
    long blockedKey = key ^ 0x6029169451e4L;
    long moveKey = key ^ 0x54dc18d5e99cL;
      // When the character is blocked, nothing is sent and no state changes.
      if (!GameCore.isBlocked(
         this.board, GameDataStore.getCharacter(this.player.frameIndex, characterKey), blockedKey
      )) {
        // The packet fields are read before applyMove runs; getPosition is called once per
        // coordinate with the same key.
        PacketWriter.getInstance(writerKey).sendFields(GameCore.getPosition(this.board, positionKey).x,
         GameCore.getPosition(this.board, positionKey).y, GameCore.getPosition(this.board, positionKey).z,
         GameCore.getSourceId(this.board, sourceKey), GameCore.getTargetId(this.board, targetKey),
         this.player.transform, sendKey);
        GameCore.selectionActive = false;
        this.board.selectedIndex = -1;
        GameCore.setHighlight(this.board, -1, highlightKey);
        GameCore.moveConfirmed = false;
        this.board.applyMove(this.player, moveKey);
        // turnCount grows only for moves that countsAsTurn accepts.
        if (GameCore.countsAsTurn(this.player, turnKey)) {
          this.player.turnCount++;
        }
        Board.setState(Board.defaultState, stateKey);
        GameCore.refresh(this.board, refreshKey);
      }
   }
}
