package unnamed;

public final class PuzzleBoard extends GameBase {

	TileMap[][] cells = new TileMap[4][4];
	int[][] slots2;
	private int[][] cellStates2d;
	private int[][] cellFlags;
	int cursorIndex;
	int height;
	TileMap pending;
	/**
	 * Static, so every board shares one cell size.
	 */
	static int cellSize;

	private static final long key = KeyDeriver.create(7118762913669584451L, 4039181359962972881L,
			null).compute(258101911406111L);

	private static final long[] keyTable3;
	private static final Integer[] boxedTable;

	public final void loadLevel(int level, int seed, int width, int[][] flags, 
			int[][] states, int h, long keyMask) throws Exception {
		long seedX = key ^ keyMask; 
		final int n = 4; 

		long tileKey = seedX ^ 0x3e4d7d43cebeL;
		long itemsKey = seedX ^ 0x2183df663b8fL;
		long exitKey = seedX ^ 0x20c54c03f797L;
		long initKey = seedX ^ 0x46c7fc431098L;
		long tickKey = seedX ^ 0x512dada9dfa3L;
		
		init(initKey);
		loading = true;
		
		tickCounter = Game2.readTicks(tickKey);
		
		// Rows follow flags and columns follow states, and both must fit the 4x4 cells grid; a -1
		// flag leaves that cell null.
		for (int i = 0; i < flags.length; i++) {
			for (int j = 0; j < states[i].length; j++) {
				try { if (flags[i][j] != -1) cells[i][j] = new TileMap((byte) 
						flags[i][j], true, tileKey); } catch (Exception ugh) { throw passException(ugh); } } }


		state = level;
		rowIndex = seed;

		cursorIndex = width; this.height = h;
		
		paused3 = true;
		
		// The caller's array is kept by reference, so clearing the active row below also changes
		// it for the caller.
		cellStates2d = states;

		// Clear the active row in every grid
		for (int i = 0; i < n; i++) {
			cells[GameBase.activeRow][i] = null;
		}

		for (int i = 0; i < n - 1; i++)
			cellStates2d[GameBase.activeRow][i] = -1;
		for (int i = 0; i < slots2.length; i++)
			slots2[GameBase.activeRow][i] = -1;
		for (int i = 0; i < cellFlags.length; i++)
			cellFlags[GameBase.activeRow][i] = -1;
		
		initItems(itemsKey);
		InputUtils.checkExit(exitKey);
		// Without auto scaling, cellSize keeps whatever value it last had.
		if (!Game2.autoScale) return;

		try {
			// (layoutX/3) << 1 with layoutX 300 gives 200.
			try { cellSize = (Game2.viewWidth - GameBase.layoutX/2) / cachedValue(12409, 0x7f2c76625121fa43L
					^ seedX); 
			// Cap the cell size at two thirds of the layout width
			if (cellSize > GameBase.layoutX/3 << 1) cellSize = GameBase.layoutX/3 << 1; 
			
			} catch (Exception ugh) { throw passException(ugh); } 

		} catch (Exception ugh) { throw passException(ugh); }

	}

	// True when the sorted slots run down one column, each one row below the last, with more than one step
	private static boolean isHorizontalChain(int[] slots, long keyMask) throws Exception { 
		long ropeState = key ^ keyMask; 
		final int n = 4; 

		int[] row = sortSlots(slots);

		int count = 0;
		try {
			for (int i = 0; i < row.length - 1; i++) {
				try {
					// A -1 ends the scan, and entries after it are not checked.
					if (row[i + 1] == -1)
						break;
					if (row[i] - row[i + 1] == 0)
						return false;

					if (row[i + 1] / n - row[i] / n != 1)
						return false;
					if (row[i] % n - row[i + 1] % n != 0)
						return false;

					count++;
				} catch (Exception ugh) {
					throw passException(ugh);
				}
			}

			// More than one step means at least three slots; with n 4, slots 1, 5 and 9 pass.
			try { if (count > 1) return true;
			else return false; } catch (Exception ugh) { throw passException(ugh); }
		} catch (Exception ugh) { throw passException(ugh); }

	}

	// True when the sorted slots are distinct, all in one row, with more than one step
	private static boolean isVerticalChain(int[] slots, long keyMask) throws Exception { 
		long ropeState = key ^ keyMask; 
		final int n = 4; 
		
		int[] row = sortSlots(slots);

		int count = 0;
		try {
			for (int i = 0; i < row.length - 1; i++) {
				try {
					if (row[i + 1] == -1)
						break;
					// Gaps are allowed, so 4, 6 and 7 still pass.
					if (row[i] / n - row[i + 1] / n != 0)
			
						return false;
					if (row[i] - row[i + 1] == 0) {
						return false;
					}

					count++;
			
				} catch (Exception ugh) {
					throw passException(ugh);
				}
				
			}


			try { if (count > 1) return true;
			else return false; } catch (Exception ugh) { throw passException(ugh); }
		} catch (Exception ugh) { 
			throw passException(ugh); }
	}

	/**
	 * Returns the same exception, so callers rethrow it unchanged.
	 */
	private static Exception passException(Exception e) {
		return e;
	}

	// Decodes and caches a boxed constant from the key table
	private static int cachedValue(int index, long mask) {
		int slot = index ^ (int) (mask & 0x7fffL) ^ 0x4f05;
		if (boxedTable[slot] == null) {
			boxedTable[slot] = new Integer((int) (keyTable3[slot] ^ mask));
		}
		return boxedTable[slot];
	}

}
