/*
 * Runs the startup sequence on its own thread. When the first config value is at or below a limit
 * it shows a message and stops; otherwise it clears the shared stage, places the Entry3 instance
 * at scrollX, waits, and plays eleven numbered steps with a fixed pause after each. It then polls
 * the static stage until other code sets it nonzero and hands that value to Dispatcher2, or ends
 * after a bounded number of polls. Its numbers come from decodeInt, and every key passed down is
 * the class seed XORed with a constant.
 */
package unnamed;

import vn.lapro.GameMidlet;

public final class StartupThread extends Thread
{
	/**
	 * Computed once when the class loads, and every key used in run and in the static initializer
	 * is derived from it by XOR.
	 */
	private static final long seed = KeyDeriver.create(6025490276241469496L, 8953563273877696728L, null).compute(207495358285682L);
	/**
	 * Shared with other code in the package: a nonzero value ends the wait loop in run and is what
	 * gets dispatched.
	 */
	static int stage;
	private static final String decoded;
	private static final long[] longValues;
	private static final Integer[] intCache;
	/**
	 * Horizontal position handed to Entry3.placeAt before the intro starts.
	 */
	static int scrollX;
	/**
	 * Set in the static initializer from decodeInt index 15874 and reused as the pause length
	 * after every intro step.
	 */
	private static int sfxIndex;
	
	public final void run()
	{
		// Each derived key always goes to the same callee: s3 to every Scheduler.pause, s6 to
		// every play and s2 to every getInstance.
		long s = seed ^ 0x7082b8d4e7ceL;
		long s1 = s ^ 0x49770cceb1daL;
		long s2 = s ^ 0x68c30197bb92L;
		long s3 = s ^ 0x56fb6b139ce7L;
		long s4 = s ^ 0x326f3027721L;
		long s5 = s ^ 0x2f014fce08e6L;
		long s6 = s ^ 0x6f47f5525b1dL;
		long s7 = s ^ 0x6b5d5244524cL;
		String err = GameScreen.getLastError();
		// The refusal message is built from errorPrefix, errorSeparator and the decoded string,
		// and run returns before stage is touched.
		if(GameMidlet.config.values[0] <= decodeInt(8723, (0x43B364DA4B6898EDL^s)))
		{
			Game2.showMessage(new StringBuffer(String.valueOf(Constants.errorPrefix)).append(Constants.errorSeparator).append(decoded).toString(), s5);
			return;
		}
		// Cleared before the intro so that only a stage set after this point can end the wait loop
		// below.
		stage = 0;
		Entry3.getInstance(s2).placeAt(scrollX, 0, 0, s1);
		Scheduler.pause(decodeInt(29875, (0x285B45AC269DCE4FL^s)), s3);
		Entry3.getInstance(s2).play(decodeInt(2944, (0x3451604D1B07317DL^s)), -(1), s6);
		Scheduler.pause(sfxIndex, s3);
		Entry3.getInstance(s2).play(decodeInt(9250, (0x3B776ED5F14F9ED6L^s)), -(1), s6);
		Scheduler.pause(sfxIndex, s3);
		Entry3.getInstance(s2).play(decodeInt(29529, (0x76D16592C95C9A0L^s)), -(1), s6);
		Scheduler.pause(sfxIndex, s3);
		Entry3.getInstance(s2).play(decodeInt(23257, (0x739B67A2E5166029L^s)), -(1), s6);
		Scheduler.pause(sfxIndex, s3);
		Entry3.getInstance(s2).play(decodeInt(3989, (0x136ECC762100B56DL^s)), -(1), s6);
		Scheduler.pause(sfxIndex, s3);
		Entry3.getInstance(s2).play(decodeInt(28344, (0x37CB0A5224E1D443L^s)), -(1), s6);
		Scheduler.pause(sfxIndex, s3);
		Entry3.getInstance(s2).play(decodeInt(11806, (0x383A9CBFD31B14E9L^s)), -(1), s6);
		Scheduler.pause(sfxIndex, s3);
		Entry3.getInstance(s2).play(decodeInt(21731, (0xF89A7132FCB6E10L^s)), -(1), s6);
		Scheduler.pause(sfxIndex, s3);
		Entry3.getInstance(s2).play(decodeInt(9980, (0x5637177AE20D9C06L^s)), -(1), s6);
		Scheduler.pause(sfxIndex, s3);
		Entry3.getInstance(s2).play(decodeInt(22141, (0x7792A4F6F0B96C82L^s)), -(1), s6);
		Scheduler.pause(sfxIndex, s3);
		Entry3.getInstance(s2).play(decodeInt(881, (0x1BD2B26C97113987L^s)), -(1), s6);
		Scheduler.pause(sfxIndex, s3);
		// wait until a stage is chosen or the number of waits runs out
		int i = 0;
		if(err != null && i >= decodeInt(7054, (0x6F5C6259BCB8217FL^s)))
			return;
		// Stage is checked before each pause, so a value set during the intro is dispatched at
		// once; with 30 looks of 1000 ms the thread gives up after about 30 seconds.
		while(true)
		{
			if(stage != 0)
			{
				Dispatcher2.getInstance(s4).dispatch(stage, s7);
				return;
			}
			Scheduler.pause(decodeInt(1553, (0x694E52E12EF0BCE4L^s)), s3);
			i++;
			if(i >= decodeInt(7054, (0x6F5C6259BCB8217FL^s)))
				return;
		}
	}

	private static GameException passThrough(GameException e)
	{
		return e;
	}
	/**
	 * Known indices return fixed values directly. Any other index is mixed with the low 15 bits of
	 * the key to pick a slot in longValues, and the result is XORed with the key, boxed and kept
	 * in intCache so later calls reuse it. Only slots 0 to 15 exist.
	 */
	private static int decodeInt(int index, long key)
	{
		switch(index) // hidden numbers, from their use
		{
			case 8723: return 0; // lowest config version refused (Config.values[0] is 1)
			case 29875: return 1000; // ms before the intro starts
			case 2944: return 1; // the 11 intro steps played in turn
			case 9250: return 2;
			case 29529: return 3;
			case 23257: return 4;
			case 3989: return 5;
			case 28344: return 6;
			case 11806: return 7;
			case 21731: return 8;
			case 9980: return 9;
			case 22141: return 10;
			case 881: return 11;
			case 15874: return 500; // ms between two intro steps
			case 1553: return 1000; // ms between two looks at the stage
			case 7054: return 30; // looks at the stage before giving up
		}
		int normalized = (int)(key & 0x7fffl) ^ (index ^ 0x4be7);
		if(intCache[normalized] == null)
			intCache[normalized] = new Integer((int)(longValues[normalized] ^ key));
		return intCache[normalized].intValue();
	}

	/**
	 * The cast to the type parameter is erased, so a checked Throwable escapes without being
	 * declared; the RuntimeException return type lets callers write throw in front of the call.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T
	{
		throw (T)t;
	}

	/**
	 * Builds the decoded string by XORing each char with 3 and a key chosen by its position mod 7.
	 * It then unpacks longValues from 8-char chunks, each packed big-endian into a long and XORed
	 * with seed0. xorBits switches to a second staging string once the first is used up, and the
	 * loop stops when that one ends. longValues and intCache are assigned before sfxIndex because
	 * the fallback path of decodeInt reads both.
	 */
	static
	{
		try
		{
			char[] chars = "".toCharArray();
			int charsLength = chars.length;
			int charPos = 0;
			// each char is masked with 3 and a key picked by its position
			if(charsLength > 0)
			do
			{
				int xorByte;
				switch(charPos % 7)
				{
					case 0:
						xorByte = '\110';
						break;
					case 1:
						xorByte = 'B';
						break;
					case 2:
						xorByte = 'T';
						break;
					case 3:
						xorByte = 'k';
						break;
					case 4:
						xorByte = '\025';
						break;
					case 5:
						xorByte = '\177';
						break;
					default:
						xorByte = 'V';
						break;
				}
				chars[charPos] = (char)(chars[charPos] ^ (3 ^ xorByte));
				charPos++;
			} while(charPos < charsLength);
			decoded = new String(chars);
			long seed0 = seed ^ 0x4de800880c21L;
			long[] decoded = new long[16];

			int decodedPos = 0;
			String staging = "";
			int length = staging.length();
			int pos = 0;
			int xorBits = -(1);
			if(length > 0)
			decode:
			do
			{
				String chunk = staging.substring(pos, pos = (pos + 8));
				byte[] bytes = chunk.getBytes("");
				long packed = 0l;
				int i = 0;
				while((i < 8))
					packed = (packed << 8) | (((long)bytes[i++]) & 0xffl);
				decoded[decodedPos++] = (packed ^ seed0);
				switch(xorBits)
				{
					case 0:
						if(pos >= length)
							break decode;
						break;
					default:
						if(pos >= length)
						{
							staging = "";
							length = staging.length();
							pos = 0;
							xorBits = 0;
						}
						break;
				}
			} while(true);
			longValues = decoded;
			intCache = new Integer[16];
			sfxIndex = decodeInt(15874, (0x517ED921C7296F1FL^seed0));
		}
		catch(Throwable t)
		{
			throw rethrowUnchecked(t);
		}
	}
}
