/*
 * Handles the server's race packets: it is installed as the dispatcher's single handler and, for
 * each packet, reads fields from the stream in a fixed order by packet type. It starts or
 * refreshes a race, shows stats, records a bet, builds a menu, lets a spectator shout, or fills a
 * pending player dialog. Most results are written into the shared GameScreen2 instance or into
 * Game2's static fields. Small constants come from decodeCached, which reads a key table built
 * once in the static initializer.
 */
package unnamed;

import java.util.Vector;

import vn.lapro.GameMidlet;

public final class PacketHandler3 implements PacketListener
{
	/**
	 * Created on the first install and reused by every later install, so all dispatchers that get
	 * it share one handler.
	 */
	public static PacketHandler3 instance;
	
	// the race takes the router's packets (Scheduler.setMap, a place of kind RACE)
	public static void install( final long jadKey )
	{
		if( instance == null )
			instance = new PacketHandler3();
		// Runs on every call, so the handler is set even when the instance already exists.
		Dispatcher3.getInstance( jadKey ).handler = instance;
	}
	
	public final void handlePacket( final PacketStream ps, final long jadKey )
	{
		// Each callee gets its own value derived from jadKey by XOR with a fixed constant, and
		// every call to a given callee reuses that same derived value.
		final long jadKeyBytes1 = jadKey ^ 0x7b6bea97c633a4ebL;
		final long jadKeyBytes2 = jadKey ^ 0x7f8840beeaa30db0L;
		final long jadKeyBytes3 = jadKey ^ 0x65a935852f3cL;
		final long jadKeyBytes4 = jadKey ^ 0x1323cfc8105aL;
		final long jadKeyBytes5 = jadKey ^ 0x295ae686edd9L;
		final long jadKeyBytes6 = jadKey ^ 0x2070e719601aL;
		final long jadKeyBytes7 = jadKey ^ 0x17a7d962e854L;
		final long jadKeyBytes8 = jadKey ^ 0x7de5a355ed05L;
		final long jadKeyBytes9 = jadKey ^ 0x39b88ca8abe8L;
		
		// Every loop below also requires this value to be non-null. If it is null, those loops
		// read nothing, and the fields after them are read from the wrong place in the stream.
		final String ZERO_LENGTH_STRING = GameScreen.getLastError();
		
		try
		{
			switch( ps.type )
			{
			case 1:
			{
				// A zero byte starts a race from racer descriptions. Otherwise a boolean picks
				// between sending fresh racers (false) and refreshing the existing units' tables
				// in place (true).
				if( ps.inData.readByte() == 0 )
				{
					final ActorSprite[] dudes = new ActorSprite[ decodeCached( 22997, jadKeyBytes1 ) ];
					for( int i = 0; i < decodeCached( 28815, jadKeyBytes2 ) && ZERO_LENGTH_STRING != null; ++i )
					{
						dudes[ i ] = new ActorSprite();
						dudes[ i ].score = 0;
						dudes[ i ].width = ps.inData.readByte();
						dudes[ i ].facing = ps.inData.readByte();
						dudes[ i ].group = ps.inData.readShort();
						dudes[ i ].speed = ps.inData.readShort();
					}

					// The level short is read only after all six racers, because the arguments are
					// evaluated after the loop ends.
					GameScreen2.getInstance( jadKeyBytes5 )
					.startLevel( dudes, ps.inData.readShort(), false, true, jadKeyBytes8 );

				}
				else if( !ps.inData.readBoolean() )
				{
					final ActorSprite[] dudes = new ActorSprite[ decodeCached( 28815, jadKeyBytes2 ) ];
					for( int i = 0; i != dudes.length && ZERO_LENGTH_STRING != null; ++i )
					{
						dudes[ i ] = new ActorSprite();
						dudes[ i ].score = 0;
						dudes[ i ].width = ps.inData.readByte();
						dudes[ i ].group = ps.inData.readShort();

						final byte byte0 = ps.inData.readByte();
						// A negative count throws NegativeArraySizeException, which the catch
						// below prints, and the rest of the packet is dropped.
						dudes[ i ].hitsLeft = new short[ byte0 ];
						dudes[ i ].frameDurations = new short[ byte0 ];
						// The two arrays are filled pairwise: each step reads one hitsLeft short
						// and then one frameDurations short.
						for( int j = 0; j != byte0 && ZERO_LENGTH_STRING != null; ++j )
						{
							dudes[ i ].hitsLeft[ j ] = ps.inData.readShort();
							dudes[ i ].frameDurations[ j ] = ps.inData.readShort();
						}

					}

					final short level = ps.inData.readShort();
					GameScreen2.getInstance( jadKeyBytes5 ).credits = ps.inData.readShort();
					// Stamps the start of this race's clock at the moment the packet is handled.
					GameScreen2.getInstance( jadKeyBytes5 ).lastClock = System.currentTimeMillis();

					GameScreen2.getInstance( jadKeyBytes5 )
					.startLevel( dudes, level, false, false, jadKeyBytes8 );

				}
				else
				{
					for( int i = 0; i < decodeCached( 28815, jadKeyBytes2 ) && ZERO_LENGTH_STRING != null; ++i )
					{
						final short dudeCount = ps.inData.readByte();

						GameScreen2.getInstance( jadKeyBytes5 ).units[ i 
						                                     ].hitsLeft = new short[ dudeCount ];
						GameScreen2.getInstance( jadKeyBytes5 ).units[ i 
						                                     ].frameDurations = new short[ dudeCount ];
						for( int j = 0; j < dudeCount; ++j )
						{
							GameScreen2.getInstance( jadKeyBytes5 ).units[ i 
							                                     ].hitsLeft[ j] = ps.inData.readShort();

							GameScreen2.getInstance( jadKeyBytes5 ).units[ i 
							                                     ].frameDurations[ j] = ps.inData.readShort();

							GameScreen2.getInstance( jadKeyBytes5 );
						}

					}

					final short level = ps.inData.readShort();
					GameScreen2.getInstance( jadKeyBytes5 ).credits = ps.inData.readShort();
					GameScreen2.getInstance( jadKeyBytes5 ).lastClock = System.currentTimeMillis();

					// Passes null racers with the refresh flag, since the units were already
					// updated in place above.
					GameScreen2.getInstance( jadKeyBytes5 ).startLevel( null, 
							level, true, false, jadKeyBytes8 );

				}

				break;
			}
			case 2:
			{
				final short infoIcon = ps.inData.readShort();
				final String infoTitle = ps.inData.readUTF();
				final short infoValue = ps.inData.readShort();
				final byte infoLevel = ps.inData.readByte();
				final byte infoMode = ps.inData.readByte();
				final byte infoState = ps.inData.readByte();

				final GameScreen2 screen = GameScreen2.getInstance( jadKeyBytes5 );
				screen.showStats = true;
				screen.infoIcon = infoIcon;
				screen.infoTitle = infoTitle;
				screen.infoValue = infoValue;

				screen.infoSub = infoLevel;
				screen.infoRank = infoMode;
				screen.infoKind = infoState;

				break;

			}
			case 5:
			{
				// The racer is identified by matching this byte against each unit's width field.
				// If none matches, nothing changes except the loading indicator.
				final byte unitWidth = ps.inData.readByte();
				final int score = ps.inData.readInt();
				for( int i = 0; i < GameScreen2.getInstance( jadKeyBytes5 ).units.length && ZERO_LENGTH_STRING != null; ++i )
				{
					if( unitWidth == GameScreen2.getInstance( jadKeyBytes5 ).units[ i ].width )
					{
						// the gold the bet took: what this player's total on the racer grew by
						GameMidlet.player.resources[ 0 ] -= score - GameScreen2.getInstance( jadKeyBytes5 ).units[ i ].score;
						GameScreen2.getInstance( jadKeyBytes5 ).units[ i ].score = score;
						GameScreen2.getInstance( jadKeyBytes5 ).selectedUnit = ( byte )i;
						break;
					}
				}

				// Runs whether or not a unit matched.
				Game2.hideLoading( jadKeyBytes3 );
				
				break;
			}
			case 8:
			{
				// The first byte is the item count, followed by count pairs of a short id and a
				// UTF label.
				final short[] menuIds = new short[ ps.inData.readByte() ];
				final String[] menuItems = new String[ menuIds.length ];
				for( int i = 0; i != menuIds.length && ZERO_LENGTH_STRING != null; ++i )
				{
					menuIds[ i ] = ps.inData.readShort();
					menuItems[ i ] = ps.inData.readUTF();
				}

				// The loading indicator is hidden only when the menu is empty. A non-empty menu
				// replaces Game2.scrollMenu instead.
				if( menuIds.length > 0 )
				{
					Game2.scrollMenu = new ScrollMenu( menuIds, menuItems, jadKeyBytes6 );
					break;
				}
				Game2.hideLoading( jadKeyBytes3 );
				
				break;
			}
			case 9:
			{
				final String eventCode = ps.inData.readUTF();
				final GameScreen2 set = GameScreen2.getInstance( jadKeyBytes5 );
				final Vector activeSlots = new Vector();
				int minX = ScrollController.getInstance( jadKeyBytes9 ).targetX;
				// When in demo or not playing, the visible window shifts right by a third of the
				// view. With a view 240 wide, minX grows by 80.
				if( set.isDemo || !set.isPlaying )
					minX += ( Game2.viewWidth / 3 );

				for( int i = 0; i < Board.cells.size() && ZERO_LENGTH_STRING != null; ++i )
				{
					final MovingSprite slot = ( ActiveSlot )Board.cells.elementAt( i );
					// A slot qualifies only in the decoded state and when its scaled x lies
					// strictly inside the window from minX to minX plus the view width. Edges are
					// excluded.
					if( slot.state != decodeCached( 21690, 0x4cb70a051f72987L ^ jadKey ) || slot.screenX * GameScene2.unitScale <= minX || slot.screenX * GameScene2.unitScale >= minX + Game2.viewWidth )
						continue;
					activeSlots.addElement( slot );
				}
				// If no slot qualifies, the event code is read and dropped.
				if( activeSlots.size() > 0 )
				{
					( ( ActiveSlot )activeSlots.elementAt( MathUtil.random( activeSlots.size(), jadKeyBytes7 ) ) ).current = new Announcement( decodeCached( 9499, 0x958245d9111d827L ^ jadKey ),
							eventCode, ( byte )0, jadKeyBytes4 );
				}
				
				break;
			}
			case 10:
			{
				// parsing nastaveni igraca
				GameScreen2.getInstance( jadKeyBytes5 ).pendingDialog = new PlayerInfo();
				GameScreen2.getInstance( jadKeyBytes5 ).pendingDialog.type = ps.inData.readByte();

				GameScreen2.getInstance( jadKeyBytes5 ).pendingDialog.name = ps.inData.readUTF();
				GameScreen2.getInstance( jadKeyBytes5 );
				// This byte is read and discarded so that the int fields after it line up.
				ps.inData.readByte();
				GameScreen2.getInstance( jadKeyBytes5 ).pendingDialog.rank = ps.inData.readInt();
				GameScreen2.getInstance( jadKeyBytes5 ).pendingDialog.gold = ps.inData.readInt();
				GameScreen2.getInstance( jadKeyBytes5 ).pendingDialog.lives = ps.inData.readInt();
				GameScreen2.getInstance( jadKeyBytes5 ).pendingDialog.score = ps.inData.readInt();
				break;
			}
			}
		}
		catch( final Exception e )
		{
			// Fields already written before a failed read stay as they were set.
			e.printStackTrace();
		}
	}
	
	private final static long keyTable[];
	private final static Integer[] keyCache;
	
	static
	{
		try
		{
			// Each table entry is an 8-byte chunk assembled big-endian into a long and then XORed
			// with this seed.
			final long seed = 90050565670029L;
			final long[] table = new long[ 4 ];
			int count = 0;
			String data = "";
			int dataLength = "".length();
			int pos = 0;
			// the table is filled from two encoded strings in turn, 8 bytes per entry
			boolean secondPart = false;
			if( dataLength > 0 )
			while( true )
			{
				final byte[] bytes = data.substring( pos, pos += 8 ).getBytes( "" );
				table[ count++ ] = ( ( bytes[ 0 ] & 0xffL ) << 56 | ( bytes[ 1 ] & 0xffL ) << 48 | ( bytes[ 2 ] & 0xffL ) << 40
						| ( bytes[ 3 ] & 0xffL ) << 32 | ( bytes[ 4 ] & 0xffL ) << 24 | ( bytes[ 5 ] & 0xffL ) << 16
						| ( bytes[ 6 ] & 0xffL ) << 8 | bytes[ 7 ] & 0xffL ) ^ seed;
				// Once the first string is used up, the loop switches to the second one and stops
				// when that one is used up too.
				if( pos >= dataLength )
				{
					if( secondPart )
						break;
					secondPart = true;
					data = "";
					dataLength = "".length();
					pos = 0;
				}
			}
			keyTable = table;
			keyCache = new Integer[ 4 ];
		}
		catch( final Throwable t )
		{
			// Any failure here leaves the class unusable and escapes unchecked through rethrow.
			throw rethrow( t );
		}
	}
	
	public PacketHandler3()
	{
	}
	
	
	/**
	 * Known offsets return constants directly. Any other offset is XORed with the low 15 bits of
	 * the key and 0x6725 to give a table index, and an index outside 0 to 3 throws
	 * ArrayIndexOutOfBoundsException. The first lookup at an index stores the low int of key XOR
	 * the table entry. Later lookups return that stored value even when a different key is passed.
	 */
	private final static int decodeCached(int offset, long jadKey)
	{
		switch( offset ) // hidden numbers, from their use
		{
		case 22997: return 6; // racers in a race (array size)
		case 28815: return 6; // racers in a race (loop count)
		case 21690: return 0; // state of a spectator that may shout (the default state)
		case 9499: return 60; // frames the shout bubble stays up
		}
		offset ^= (int)(jadKey&0x7fff)^0x6725;
		if(keyCache[offset] == null)
			keyCache[offset] = new Integer((int)(jadKey^keyTable[offset]));
		return keyCache[offset];
	}
	
	/**
	 * The unchecked cast lets a checked Throwable leave without being declared. The
	 * RuntimeException return type lets callers write throw rethrow(t), even though the method
	 * itself never returns.
	 */
	@SuppressWarnings( "unchecked" )
	private static < T extends Throwable > RuntimeException rethrow( final Throwable thrown ) throws T
	{
		throw ( T )thrown;
	}
	
}
