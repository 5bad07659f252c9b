/*
 * Builds and answers a three-row settings menu with one class as every row's action: the state
 * passed to the constructor picks what perform does. State 1 fills the shared ScrollableList with
 * a sound toggle, an offset toggle and a text-page row, backed by new controllers in states 2, 5
 * and 4. The toggles flip a global flag, rebuild through state 1, then put the selection back on
 * their own row.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import vn.lapro.GameMidlet;

final class MenuController implements Action
{
	private int state;
	private AppController owner;
	/**
	 * XORed into the k that applyState receives before it derives the keys it passes to
	 * ScrollableList.
	 */
	private static final long KEY = KeyDeriver.create(2690390016390477942L, 5057035031371230753L, null).compute(201058406229462L);
	private static final String offsetLabel;

	static
	{
		// decodes the label text in place, the mask depends on the position
		char[] chars = "".toCharArray();
		int length = chars.length;
		int pos = 0;
		int end = length;
		char[] buffer = chars;
		int seed = 40;
		// step drives a two-state loop: 0 transforms the character at pos, 1 checks whether pos
		// has reached end and, if so, builds the string.
		int step;
		if (length <= 1)
			step = 0;
		else
			step = 1;
		if (length == 0)
			step = 1;
		while (true)
		{
			if (step == 0)
			{
				// Each character is XORed with seed ^ salt, where salt cycles through seven values
				// by position; position 8 has pos % 7 == 1, salt 10, so the mask is 40 ^ 10 = 34.
				int mask = seed;
				char[] target = buffer;
				int index = pos;
				while (true)
				{
					char c = target[index];
					int salt;
					switch (pos % 7)
					{
						case 0:
							salt = 34;
							break;
						case 1:
							salt = 10;
							break;
						case 2:
							salt = 36;
							break;
						case 3:
							salt = 28;
							break;
						case 4:
							salt = 94;
							break;
						case 5:
							salt = 103;
							break;
						default:
							salt = 77;
							break;
					}
					target[index] = (char) (c ^ (mask ^ salt));
					pos++;
					// seed is a nonzero constant, so each step-0 pass changes exactly one
					// character before the end check runs.
					if (seed != 0)
						break;
					mask = seed;
					target = buffer;
					index = seed;
				}
				step = 1;
				continue;
			}
			if (end <= pos)
			{
				offsetLabel = new String(buffer);
				break;
			}
			step = 0;
		}
	}

	MenuController(AppController ownerParam, int stateParam, long k)
	{
		owner= ownerParam;
		state= stateParam;
	}

	/**
	 * Puts the list's selection on row whichItem, marks the list inactive and recentres its
	 * scroll.
	 */
	private static void applyState(int whichItem, long k)
	{
		k^= KEY;
		ScrollableList.getInstance(k^ 0x709db85df35bL).selectedIndex= whichItem;
		ScrollableList.getInstance(k^ 0x709db85df35bL).active= false;
		ScrollableList.getInstance(k^ 0x709db85df35bL).centerScroll(k^ 0x7c08bbf100c2L);
	}

	public final void perform(long k)
	{
		switch (state)
		{
			case 1:
			{
				// rebuild the settings list
				Vector items= new Vector();
				items.addElement(new MenuItem(new StringBuffer(String.valueOf(Const.Array1_1_0[1])).append(
					Const.onOffText(GameMidlet.options.soundEnabled, k^ 0x7e719f23e18aL)).toString(), new MenuController(owner, 2, k^ 0x578dc995d9dcL), k^ 0x508d11e3fee8L));
				items.addElement(new MenuItem(new StringBuffer(offsetLabel).append(
					Const.onOffText(GameScreen.alwaysOffset, k^ 0x7e719f23e18aL)).toString(), new MenuController(owner, 5, k^ 0x578dc995d9dcL), k^ 0x508d11e3fee8L));
				items.addElement(new MenuItem(Const.Array_0_49[0], new MenuController(owner, 4, k^ 0x578dc995d9dcL), k^ 0x508d11e3fee8L));
				ScrollableList.getInstance(k^ 0x6899038ff9b7L).setItemsAndLayout(items, 2, k^ 0x3f3bad15cc9dL);
				return;
			}
			case 2:
			{
				// toggle sound and redraw the list
				GameOptions options= GameMidlet.options;
				options.soundEnabled= !options.soundEnabled;
				// Switching this instance to state 1 makes the recursive call rebuild the list;
				// the rebuilt rows carry fresh controllers in states 2 and 5, so later toggles
				// still work.
				state= 1;
				perform(k^ 0L);
				// Row 0 is the sound entry, the first one added in the rebuild.
				applyState(0, k^ 0x5df483ea5d4dL);
				return;
			}
			case 4:
			{
				// open a fresh text page
				TextPage.instance= null;
				TextPage.getInstance(k^ 0x6d1c3a1fb2aL).load(new Hashtable(),
							  Const.Array_0_49[0],
							  Const.Array_0_49[1],
							  (byte) -1, k^ 0x2ce54dff9578L);
				Game2.activeDialog= TextPage.getInstance(k^ 0x6d1c3a1fb2aL);
				return;
			}
			case 5:
			{
				GameScreen.alwaysOffset= !GameScreen.alwaysOffset;
				state= 1;
				perform(k^ 0L);
				// Row 1 is the offset entry.
				applyState(1, k^ 0x5df483ea5d4dL);
				return;
			}
			case 6:
				return;
			case 7:
			{
				GameScreen3.settingFlag= !GameScreen3.settingFlag;
				return;
			}
			default:
				return;
		}
	}

}
