package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PuzzleBoard extends GameBase {

	int[] columnCounts = new int[ 4 ];
	TileMap[][] cells = new TileMap[ 4 ][ 4 ];
	Point cursor;
	// Slot anchor positions, indexed by slot order.
	public static Point[] baseLayouts;
	public static Point[] altLayouts;
	private int[] marks;
	// Scratch tile reused while drawing slot contents.
	private TileMap selectedItem2;
	TileMap[] items;
	int[][] slots2;
	private int[][] cellStates;
	private int[] ages;
	int[] rowCounts;
	private int[][] cellFlags;
	private byte[] codes;
	TileMap cursor2;
	boolean paused4;
	TileMap spareTile;
	static int cellSize2;
	private static int cellGap;
	private int cursor2X;
	private boolean active2;
	private TileMap held;

	// Per-class key mixed into every decoded constant.
	private static final long key = KeyDeriver.create( 7118762913669584451L, 4039181359962972881L, null ).compute( 258101911406111L );

	// Draws the slot contents, the item row and the cursor.
	private void paintBoard( final Graphics graphics, final long seed ) {
		try {
			try {
				// Every decoded constant and every draw seed below comes from s, so the seed
				// passed in decides all of them.
				long s = key ^ seed;
				final long LARGE_FRAME_SEED = s ^ 0x551FCAAF3D3AL;
				final long MOVING_SPRITE_SEED = s ^ 0x1A736696565AL;
				final long TILE_MAP_SEED = s ^ 0x612B8EAE391CL;
				final long CELL_OVERLAY_SEED = s ^ 0x7A39E8E9ED06L;
				final long ITEM_SHADOW_SEED = s ^ 0x66CE53F16439L;
				final long CELL_GEOMETRY_SEED = s ^ 0x2F2145DC6263L;
				final long LARGE_TILE_SHADOW_SEED = s ^ 0x7C45085D5C73L;
				// Set to a blank tile first so the field is never null, even when no pass below
				// draws anything; each draw then replaces it.
				this.selectedItem2 = new TileMap( ( byte ) -1, true, LARGE_FRAME_SEED );
				// Stacking gap for the reserve layouts.
				int gap = cellGap;
				if ( cellGap <= decodeInt( 19024, 0x1011BD7660BA73E8L ^ s )
						&& Game2.viewportRatio > decodeInt( 6238, 0x267F76444F97A1FBL ^ s ) ) {
					gap = decodeInt( 11129, 0x6D95E71F35AE12D7L ^ s );
				}
				// Only the slots2 rows in shadow mode use this factor. Overlay mode always spaces
				// them by a single gap.
				int gapFactor = 2;
				if ( Game2.mobMode == 0 && Game2.viewportRatio > decodeInt( 13794, 0x50B23773C94C0C4FL ^ s ) ) {
					gapFactor = 1;
				}
				// Stacking gap for the active layouts.
				int baseGap = cellGap;
				// Same cellGap test as gap, but it is checked against a different viewportRatio
				// threshold.
				if ( cellGap <= decodeInt( 19024, 0x1011BD7660BA73E8L ^ s )
						&& Game2.viewportRatio > decodeInt( 13794, 0x50B23773C94C0C4FL ^ s ) ) {
					baseGap = decodeInt( 26250, 0x1D182353CA07DF03L ^ s );
				}
				// Only the cell pass is skipped while paused; the reserve rows and the item row
				// still draw.
				if ( !this.paused4 ) {
					for ( int i = 0; i < 4; i++ ) {
						MenuItemSlot menuItemSlot;
						// elementAt needs at least four entries, and each one must be an
						// ActiveSlot or the cast fails. A width of -1 keeps the slot from drawing.
						if ( ( menuItemSlot = ( ActiveSlot ) GameBase.menuItems.elementAt( i ) ) != null
								&& menuItemSlot.width != -1 ) {
							// Number of cells in this slot, up to the first empty one.
							int count = 3;
							if ( this.cells[i] != null ) {
								for ( int k = 0; k < 4; k++ ) {
									if ( this.cells[i][k] == null ) {
										count = k;
										break;
									}
								}
							}
							// Orders 1 and 3 stack vertically on the anchor; orders 0 and 2 lay
							// out horizontally.
							if ( GameBase.slotOrder[i] != 0 && GameBase.slotOrder[i] != 2 ) {
								for ( int k = 0; k < 4; k++ ) {
									if ( this.cells[i][k] == null ) {
										break;
									}
									this.cells[i][k].curX = baseLayouts[GameBase.slotOrder[i]].x;
									// Since * binds tighter than <<, this is base.y + 2*k*baseGap
									// - count*baseGap. With baseGap 10 and count 3, cells land at
									// y-30, y-10 and y+10.
									this.cells[i][k].targetY = baseLayouts[GameBase.slotOrder[i]].y + ( k * baseGap << 1 )
											- ( count * baseGap << 1 ) / 2;
									if ( Game2.viewportRatio > decodeInt( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
										this.cells[i][k].paintShadow( graphics, ITEM_SHADOW_SEED );
									} else {
										this.cells[i][k].paintOverlay( graphics, true, MOVING_SPRITE_SEED );
									}
								}
							} else {
								for ( int k = 0; k < 4; k++ ) {
									if ( this.cells[i] == null || this.cells[i][k] == null ) {
										break;
									}
									// Centres the row on the anchor. With cellGap 10, layoutX 20
									// and count 3, the offset is 10k - 20 + 10, giving x-10, x and
									// x+10.
									this.cells[i][k].curX = baseLayouts[GameBase.slotOrder[i]].x + k * cellGap
											- ( count * cellGap + ( GameBase.layoutX - cellGap ) ) / 2
											+ GameBase.layoutX / 2;
									this.cells[i][k].targetY = baseLayouts[GameBase.slotOrder[i]].y;
									if ( GameBase.slotOrder[i] == 2 ) {
										if ( Game2.viewportRatio > decodeInt( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
											// Both cases draw the same way.
											if ( k < 3 && this.cells[i][k + 1] != null
													&& cellSize2 > decodeInt( 9882, 0x1579E4CE9CE11F36L ^ s ) ) {
												this.cells[i][k].paintShadow( graphics, ITEM_SHADOW_SEED );
											} else {
												this.cells[i][k].paintShadow( graphics, ITEM_SHADOW_SEED );
											}
										} else {
											this.cells[i][k].paintOverlay( graphics, false, MOVING_SPRITE_SEED );
										}
									} else if ( Game2.viewportRatio > decodeInt( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
										// In shadow mode slot 0 runs right to left and centres on
										// columnCounts[i] instead of count. In overlay mode it
										// keeps the left-to-right x from above.
										this.cells[i][k].curX = baseLayouts[GameBase.slotOrder[i]].x - k * cellGap
												+ ( this.columnCounts[i] * cellGap + ( GameBase.layoutX - cellGap ) ) / 2
												- GameBase.layoutX / 2;
										this.cells[i][k].paintShadow( graphics, ITEM_SHADOW_SEED );
									} else {
										this.cells[i][k].paintOverlay( graphics, false, MOVING_SPRITE_SEED );
									}
								}
							}
						}
					}
				}
				// Passes run in this order so later slots paint over earlier ones. Reordering them
				// changes which tiles overlap which.
				for ( int i = 0; i < 4; i++ ) {
					MenuItemSlot menuItemSlot;
					if ( ( menuItemSlot = ( ActiveSlot ) GameBase.menuItems.elementAt( i ) ) != null
							&& menuItemSlot.width != -1 ) {
						if ( GameBase.slotOrder[i] == 1 || GameBase.slotOrder[i] == 3 ) {
							// A -1 entry ends the row, but centring uses codes[i]. codes[i] has to
							// match the number of entries before the first -1 or the row shifts.
							for ( int k = 0; k < decodeInt( 25492, 0x7DD4DDF2DB385A23L ^ s ); k++ ) {
								if ( this.cellFlags[i][k] == -1 ) {
									break;
								}
								this.selectedItem2 = new TileMap( ( byte ) this.cellFlags[i][k], true, LARGE_FRAME_SEED );
								this.selectedItem2.curX = baseLayouts[GameBase.slotOrder[i]].x;
								this.selectedItem2.targetY = baseLayouts[GameBase.slotOrder[i]].y + k * ( gap << 1 )
										- this.codes[i] * ( gap << 1 ) / 2;
								if ( Game2.viewportRatio > decodeInt( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
									this.selectedItem2.paintShadow( graphics, ITEM_SHADOW_SEED );
								} else {
									this.selectedItem2.paintOverlay( graphics, true, MOVING_SPRITE_SEED );
								}
							}
						} else if ( GameBase.slotOrder[i] == 0 ) {
							for ( int k = 0; k < decodeInt( 25492, 0x7DD4DDF2DB385A23L ^ s ); k++ ) {
								if ( this.cellFlags[i][k] == -1 ) {
									break;
								}
								this.selectedItem2 = new TileMap( ( byte ) this.cellFlags[i][k], true, LARGE_FRAME_SEED );
								this.selectedItem2.curX = baseLayouts[GameBase.slotOrder[i]].x - k * cellGap
										+ ( this.codes[i] * cellGap + ( GameBase.layoutX - cellGap ) ) / 2 - GameBase.layoutX / 2;
								this.selectedItem2.targetY = baseLayouts[GameBase.slotOrder[i]].y;
								if ( Game2.viewportRatio > decodeInt( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
									this.selectedItem2.paintShadow( graphics, ITEM_SHADOW_SEED );
								} else {
									// Overlay mode mirrors the shadow-mode order, so cells run
									// left to right here.
									this.selectedItem2.curX = baseLayouts[GameBase.slotOrder[i]].x + k * cellGap
											- ( this.codes[i] * cellGap + ( GameBase.layoutX - cellGap ) ) / 2 + GameBase.layoutX / 2;
									this.selectedItem2.paintOverlay( graphics, false, MOVING_SPRITE_SEED );
								}
							}
						}
					}
				}
				for ( int i = 0; i < 4; i++ ) {
					MenuItemSlot menuItemSlot;
					if ( ( menuItemSlot = ( ActiveSlot ) GameBase.menuItems.elementAt( i ) ) != null
							&& menuItemSlot.width != -1 ) {
						if ( GameBase.slotOrder[i] == 1 ) {
							// At most three entries are read, and ages[i] is the count used for
							// centring.
							for ( int k = 0; k < 3; k++ ) {
								if ( this.cellStates[i][k] == -1 ) {
									break;
								}
								final TileMap TILE_MAP = new TileMap( ( byte ) this.cellStates[i][k], true, LARGE_FRAME_SEED );
								TILE_MAP.curX = altLayouts[GameBase.slotOrder[i]].x;
								TILE_MAP.targetY = altLayouts[GameBase.slotOrder[i]].y + k * ( gap << 1 )
										- this.ages[i] * ( gap << 1 ) / 2;
								// Mode 1 is set before drawing, and the marker is drawn after the
								// tile so it sits on top.
								TILE_MAP.mode = 1;
								if ( Game2.viewportRatio > decodeInt( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
									TILE_MAP.paintShadow( graphics, ITEM_SHADOW_SEED );
								} else {
									TILE_MAP.paintOverlay( graphics, true, MOVING_SPRITE_SEED );
								}
								drawCellMarker( 1, TILE_MAP.curX, TILE_MAP.targetY, graphics, CELL_GEOMETRY_SEED );
							}
						} else if ( GameBase.slotOrder[i] == 0 ) {
							for ( int k = 0; k < 3; k++ ) {
								if ( this.cellStates[i][k] == -1 ) {
									break;
								}
								final TileMap TILE_MAP = new TileMap( ( byte ) this.cellStates[i][k], true, LARGE_FRAME_SEED );
								TILE_MAP.targetY = altLayouts[GameBase.slotOrder[i]].y;
								TILE_MAP.curX = altLayouts[GameBase.slotOrder[i]].x + k * cellGap
										- ( this.ages[i] * cellGap + ( GameBase.layoutX - cellGap ) ) / 2
										+ GameBase.layoutX / 2;
								TILE_MAP.mode = 1;
								if ( Game2.viewportRatio > decodeInt( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
									TILE_MAP.paintShadow( graphics, ITEM_SHADOW_SEED );
								} else {
									TILE_MAP.paintOverlay( graphics, false, MOVING_SPRITE_SEED );
								}
								drawCellMarker( 1, TILE_MAP.curX, TILE_MAP.targetY, graphics, CELL_GEOMETRY_SEED );
							}
						}
					}
				}
				// This pass does not check menuItems, so an inactive slot in order 1 or 0 still
				// draws its row.
				for ( int i = 0; i < 4; i++ ) {
					if ( GameBase.slotOrder[i] == 1 ) {
						for ( int k = 0; k < decodeInt( 19024, 0x1011BD7660BA73E8L ^ s ); k++ ) {
							// An empty first entry skips the whole row. Later -1 entries are
							// skipped one by one instead of ending the row.
							if ( this.slots2[i][0] == -1 ) {
								break;
							}
							if ( this.slots2[i][k] != -1 ) {
								this.selectedItem2 = new TileMap( ( byte ) this.slots2[i][k], true, LARGE_FRAME_SEED );
								this.selectedItem2.curX = altLayouts[GameBase.slotOrder[i]].x;
								if ( Game2.viewportRatio > decodeInt( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
									this.selectedItem2.targetY = altLayouts[GameBase.slotOrder[i]].y + k * ( gap * gapFactor )
											- this.rowCounts[i] * ( gap * gapFactor ) / 2;
									this.selectedItem2.paintShadow( graphics, ITEM_SHADOW_SEED );
								} else {
									this.selectedItem2.targetY = altLayouts[GameBase.slotOrder[i]].y + k * gap
											- this.rowCounts[i] * gap / 2;
									this.selectedItem2.paintOverlay( graphics, true, MOVING_SPRITE_SEED );
								}
							}
						}
					} else if ( GameBase.slotOrder[i] == 0 ) {
						// An empty slot in this position ends the pass.
						if ( this.slots2[i][0] == -1 ) {
							break;
						}
						for ( int k = 0; k < decodeInt( 19024, 0x1011BD7660BA73E8L ^ s ); k++ ) {
							if ( this.slots2[i][k] != -1 ) {
								this.selectedItem2 = new TileMap( ( byte ) this.slots2[i][k], true, LARGE_FRAME_SEED );
								this.selectedItem2.curX = altLayouts[GameBase.slotOrder[i]].x - k * cellGap
										+ ( this.rowCounts[i] * cellGap + ( GameBase.layoutX - cellGap ) ) / 2
										- GameBase.layoutX / 2;
								this.selectedItem2.targetY = altLayouts[GameBase.slotOrder[i]].y;
								// Order-0 rows draw only in shadow mode; overlay mode draws
								// nothing for them.
								if ( Game2.viewportRatio > decodeInt( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
									this.selectedItem2.paintShadow( graphics, ITEM_SHADOW_SEED );
								}
							}
						}
					}
				}
				for ( int i = 0; i < 4; i++ ) {
					MenuItemSlot menuItemSlot;
					if ( ( menuItemSlot = ( ActiveSlot ) GameBase.menuItems.elementAt( i ) ) != null
							&& menuItemSlot.width != -1 && GameBase.slotOrder[i] == 3 ) {
						for ( int k = 0; k < 3; k++ ) {
							if ( this.cellStates[i][k] == -1 ) {
								break;
							}
							final TileMap TILE_MAP = new TileMap( ( byte ) this.cellStates[i][k], true, LARGE_FRAME_SEED );
							TILE_MAP.mode = 1;
							TILE_MAP.curX = altLayouts[GameBase.slotOrder[i]].x;
							TILE_MAP.targetY = altLayouts[GameBase.slotOrder[i]].y + k * ( gap << 1 )
									- this.ages[i] * ( gap << 1 ) / 2;
							if ( Game2.viewportRatio > decodeInt( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
								TILE_MAP.paintShadow( graphics, ITEM_SHADOW_SEED );
							} else {
								TILE_MAP.paintOverlay( graphics, true, MOVING_SPRITE_SEED );
							}
							drawCellMarker( 1, TILE_MAP.curX, TILE_MAP.targetY, graphics, CELL_GEOMETRY_SEED );
						}
					}
				}
				for ( int i = 0; i < 4; i++ ) {
					MenuItemSlot menuItemSlot;
					if ( ( menuItemSlot = ( ActiveSlot ) GameBase.menuItems.elementAt( i ) ) != null
							&& menuItemSlot.width != -1 && GameBase.slotOrder[i] == 3 ) {
						for ( int k = 0; k < decodeInt( 19024, 0x1011BD7660BA73E8L ^ s ); k++ ) {
							if ( this.slots2[i][0] == -1 ) {
								break;
							}
							if ( this.slots2[i][k] != -1 ) {
								this.selectedItem2 = new TileMap( ( byte ) this.slots2[i][k], true, LARGE_FRAME_SEED );
								this.selectedItem2.curX = altLayouts[GameBase.slotOrder[i]].x;
								if ( Game2.viewportRatio > decodeInt( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
									this.selectedItem2.targetY = altLayouts[GameBase.slotOrder[i]].y + k * ( gap * gapFactor )
											- this.rowCounts[i] * ( gap * gapFactor ) / 2;
									this.selectedItem2.paintShadow( graphics, ITEM_SHADOW_SEED );
								} else {
									this.selectedItem2.targetY = altLayouts[GameBase.slotOrder[i]].y + k * gap
											- this.rowCounts[i] * gap / 2;
									this.selectedItem2.paintOverlay( graphics, true, MOVING_SPRITE_SEED );
								}
							}
						}
					}
				}
				for ( int i = 0; i < 4; i++ ) {
					if ( GameBase.slotOrder[i] == 2 ) {
						for ( int k = 0; k < decodeInt( 19024, 0x1011BD7660BA73E8L ^ s ); k++ ) {
							if ( this.slots2[i][0] == -1 ) {
								break;
							}
							if ( this.slots2[i][k] != -1 ) {
								this.selectedItem2 = new TileMap( ( byte ) this.slots2[i][k], true, LARGE_FRAME_SEED );
								this.selectedItem2.curX = altLayouts[GameBase.slotOrder[i]].x + k * cellGap
										- ( this.rowCounts[i] * cellGap + ( GameBase.layoutX - cellGap ) ) / 2
										+ GameBase.layoutX / 2;
								this.selectedItem2.targetY = altLayouts[GameBase.slotOrder[i]].y;
								if ( Game2.viewportRatio > decodeInt( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
									// Both cases draw the same way.
									if ( k < decodeInt( 25492, 0x7DD4DDF2DB385A23L ^ s ) && this.slots2[i][k + 1] != -1
											&& cellSize2 > decodeInt( 31751, 0x36C4A3F06A55C5BDL ^ s ) ) {
										this.selectedItem2.paintShadow( graphics, ITEM_SHADOW_SEED );
									} else {
										this.selectedItem2.paintShadow( graphics, ITEM_SHADOW_SEED );
									}
								} else {
									this.selectedItem2.paintOverlay( graphics, false, MOVING_SPRITE_SEED );
								}
							}
						}
					}
				}
				for ( int i = 0; i < decodeInt( 12409, 0x7F2C1D30E6CD09C7L ^ s ); i++ ) {
					boolean doubleSize = false;
					if ( this.items[i] != null && this.items[i].code != -1 ) {
						if ( this.marks[i] == 0 ) {
							doubleSize = true;
						}
						// A muted item is drawn as a blank tile at the item's position instead of
						// the item itself.
						this.held = new TileMap( ( byte ) -1, true, LARGE_FRAME_SEED );
						this.held.curX = this.items[i].curX;
						this.held.targetY = this.items[i].targetY;
						if ( !this.items[i].muteFocus ) {
							this.held = this.items[i];
						}
						if ( Game2.viewportRatio > decodeInt( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
							// Whether this tile draws as a frame, a layer or a shadow depends on
							// the next item being present and on whether this item is the one
							// under the cursor.
							if ( !doubleSize && i < decodeInt( 11386, 0x2B3C5306AEEC15F4L ^ s )
									&& this.items[i + 1].code != -1 && i != this.scrollOffset ) {
								if ( cellSize2 > decodeInt( 29041, 0x2B8D3C15253948F9L ^ s )
										|| this.items[i + 1].curX != this.items[i + 1].targetX ) {
									this.held.paintFrame( graphics, LARGE_TILE_SHADOW_SEED );
								} else {
									this.held.paintLayer( graphics, TILE_MAP_SEED );
								}
							} else {
								this.held.paintShadow( graphics, ITEM_SHADOW_SEED );
							}
						} else {
							this.held.paintOverlay( graphics, false, MOVING_SPRITE_SEED );
						}
						// The marker follows items[i].mode even when the item itself was drawn
						// blank.
						if ( this.items[i].mode != 0 ) {
							drawCellMarker( this.items[i].mode, this.items[i].curX, this.items[i].targetY,
									graphics, CELL_GEOMETRY_SEED );
						}
					}
					// The cursor is drawn right after the item at scrollOffset. That puts it over
					// that item and under every later one.
					if ( i == this.scrollOffset && this.cursor2.code != -1 ) {
						// With cursor2X 8, scrollOffset 2 and cellSize2 16, the cursor sits at x
						// 40.
						this.cursor2.curX = this.cursor2X + this.scrollOffset * cellSize2;
						this.cursor2.targetY = this.cursor.y + ( this.active2 ? decodeInt( 13582, 0x2DD804B439E0CB7L ^ s )
								: decodeInt( 12409, 0x7F2C1D30E6CD09C7L ^ s ) );
						if ( Game2.viewportRatio > decodeInt( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
							if ( this.scrollOffset < decodeInt( 11386, 0x2B3C5306AEEC15F4L ^ s )
									&& this.items[this.scrollOffset + 1].code != -1 && !Game2.sound ) {
								this.cursor2.paintLayer( graphics, TILE_MAP_SEED );
							} else {
								this.cursor2.paintShadow( graphics, ITEM_SHADOW_SEED );
							}
						} else {
							this.cursor2.paintOverlay( graphics, false, MOVING_SPRITE_SEED );
						}
						// Blinking markers beside the cursor.
						if ( Game2.tick % decodeInt( 12409, 0x7F2C1D30E6CD09C7L ^ s ) > decodeInt( 16545, 0x1ABB8EA0DAD5F91DL ^ s )
								&& GameScene2.unitScale == 1 && Game2.mobMode == 0 ) {
							Renderer2.instance.drawSprite( 0,
									this.cursor2.curX - decodeInt( 9785, 0x582731D082979F82L ^ s ),
									this.cursor2.targetY - decodeInt( 2111, 0x6191357DF2F8B18AL ^ s ), 0,
									graphics, CELL_OVERLAY_SEED );
							Renderer2.instance.drawSprite( 0,
									this.cursor2.curX - decodeInt( 12409, 0x7F2C1D30E6CD09C7L ^ s ),
									this.cursor2.targetY - decodeInt( 2111, 0x6191357DF2F8B18AL ^ s ), 3,
									graphics, CELL_OVERLAY_SEED );
						}
					}
				}
			} catch ( GameException error ) {
				// What wrap returns is thrown inside the outer try, so a GameException passes through
				// both wrap and rethrow.
				throw wrap( error );
			}
		} catch ( Throwable thrown ) {
			throw rethrow( thrown );
		}
	}
}
