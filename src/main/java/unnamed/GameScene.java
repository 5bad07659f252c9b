/*
 * Runs a figure-creation screen. On entry it sorts sprite frames from GameDataStore into three
 * category lists for the current body style, dresses the player with parts picked from them, and
 * draws a title. The menu built by drawItem leads to onKeyReleased, which shows a message and runs
 * the dispatcher. changeState either cycles the part index or switches body style and rebuilds the
 * lists, and applySelection then swaps worn parts for list entries. Between frames, onHide counts
 * down pending values and turns the figure at random; paint layers the backdrop, the renderer and
 * the selector. getInstance hands out one shared instance.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import vn.lapro.GameMidlet;

public final class GameScene
    extends GameScreen
{

    private static GameScene instance;
    /**
     * Body style: 1, or the value looked up under 11876. It filters frames by layer and is copied
     * into player.variant.
     */
    private byte state;
    /**
     * Which control changeState drives: 0 switches body style, 1 cycles parts. setMode keeps it in
     * 0..1.
     */
    public int mode;
    /**
     * Index into each category list used by applySelection; it wraps within 0..1.
     */
    private int subState;
    /**
     * pendingA and pendingB drop by one per onHide call, never below zero, and are passed to the
     * selector drawing.
     */
    public int pendingA;
    public int pendingB;
    /**
     * The three category lists, refilled by rebuildLists; candidates, upgrades and items hold
     * frames whose variant matches the first, second and third looked-up category.
     */
    private Vector candidates;
    private Vector upgrades;
    private Vector items;
    /**
     * Counts onHide calls between random turns of the figure.
     */
    private int tickCounter;
    private static final long key = KeyDeriver.create(-664667639600749763L, 6404481309135236219L, null).compute(99236658521611L);
    private static final String suffix;
    private static final long[] keys;
	/**
	 * Lazily filled results of lookupInt for indices outside its fixed table, one slot per entry
	 * of keys.
	 */
	private static final Integer[] cache;
    
    static
    {
		try
		{
			  char ac[] = "".toCharArray();
			  int i1 = 0;
			  int j1 = 35;

			  // each character is XORed with a fixed value and a 7-entry rolling mask
			  if(ac.length > 0)
			  do
			  {
				  int mask;
				  switch(i1 % 7)
				  {
				  case 0:
					  mask = 28;
					  break;
				  case 1:
					  mask = 4;
					  break;
				  case 2:
					  mask = 41;
					  break;
				  case 3:
					  mask = 75;
					  break;
				  case 4:
					  mask = 69;
					  break;
				  case 5:
					  mask = 121;
					  break;
				  default:
					  mask = 78;
					  break;
				  }
				  ac[i1] = (char)(ac[i1] ^ (j1 ^ mask));
				  i1++;
			  } while(i1 < ac.length);

			  suffix = new String(ac);

			  long l = key ^ 0x5B7E23167C0DL;
			  long al[] = new long[11];
			  int i = 0;
			  String s1 = "";
			  int l1 = "".length();
			  int j = 0;
			  boolean secondPart = false;

			  // every 8 bytes of the two tables form one big-endian value
			  while(true)
			  {
				  if(l1 == 0) break;
				  int k1 = j;
				  j += 8;
				  byte abyte1[] = s1.substring(k1, j).getBytes("");
				  long l2 = (abyte1[0] & 0xFFL) << 56 | (abyte1[1] & 0xFFL) << 48 | (abyte1[2] & 0xFFL) << 40
						  | (abyte1[3] & 0xFFL) << 32 | (abyte1[4] & 0xFFL) << 24 | (abyte1[5] & 0xFFL) << 16
						  | (abyte1[6] & 0xFFL) << 8 | abyte1[7] & 0xFFL;
				  al[i++] = l2 ^ l;
				  // When one table string is used up, the loop moves on to the second string once;
				  // the flag makes it stop when the second runs out.
				  if(j >= l1)
				  {
					  if(secondPart)
						  break;
					  s1 = "";
					  l1 = "".length();
					  j = 0;
					  secondPart = true;
				  }
			  }

			  keys = al;
			  cache = new Integer[11];
		}
		catch(Throwable throwable)
		{
			// sneak lets a checked exception, such as one from getBytes, escape the static
			// initializer without being declared.
			throw sneak(throwable);
		}
    }

    public GameScene()
    {
        state = 1; 
        mode = 0; 
        tickCounter = 0;
    }

    /**
     * The first call creates the screen; every later call returns that same object.
     */
    public static GameScene getInstance(long seed)
    {
        seed ^= key;
        try 
		{
			if(instance == null)
				instance = new GameScene();

    		return instance;

        } 
		catch(GameException exception) 
		{  
			throw rethrow(exception);
		}
        
    }

    /**
     * Only index 0 does anything: it shows a titled menu of two MenuItems with ids 0 and 1, each
     * using this screen as its handler.
     */
    public final void drawItem(int i, int i1, long seed)
    {
        long l1 = seed ^ 0x336DD5D9B933L; 
        long l2 = seed ^ 0x352180F612DDL;
		Vector menuitem; 
        
        switch(i)
        {
        default:
			break;
            
        case 0:
            menuitem = new Vector();
            menuitem.addElement(new MenuItem(Constants.optionOne, 0, this, l1));
            menuitem.addElement(new MenuItem(Constants.optionTwo, 1, this, l1));
            Game2.showMenu(Constants.menuTitle, menuitem, l2);
            break;       
        }
    }
    
 	/**
 	 * Ids 0 and 1 both show the same message; other ids are ignored.
 	 */
 	public final void onKeyReleased(int i, long seed)
    {
        seed ^= 0x6E82C2BE6A8CL; 
        try 
		{
			switch(i)
			{
			default:
				break;

			case 0:
				showMessage(seed); 
				break;

			case 1:
				showMessage(seed);
				break;
			}

		 } 
		 catch(GameException exception) 
		 {  
			 throw rethrow(exception);
		 }
    }


	public final void onEnter(long l)
    {
        long l1 = l ^ 0x26DA36BB6E27L; 
        long l2 = l ^ 0x1E39600C9D5DL;
        long l3 = l ^ 0x3F31718E4DF6L;
        long l4 = l ^ 0x551AE6641F12L;
        long l5 = l ^ 0x7698601E64A1L;
        long l6 = l ^ 0x3FE385FE88B6L;
        long l7 = l ^ 0x7D20E5A39C48L;
        long l8 = l ^ 0L;
        // Resetting the frame and replacing the parts list means the addPart calls below start
        // from an empty figure.
        GameMidlet.player.frame = 0;
        GameMidlet.player.parts = new Vector(); 
        
		// The lists must be filled first, because Random.nextInt(size) throws
		// IllegalArgumentException on an empty list.
		rebuildLists(l6);
        leftPanel = new MenuItem(Constants.backLabel, 0, l7);
        EntityDef emsdatamanager = new EntityDef();
        int i = MathUtil.random.nextInt(items.size());
        emsdatamanager.itemId = ((SpriteFrame2)items.elementAt(i)).id;
        GameMidlet.player.addPart(emsdatamanager, l2);
        emsdatamanager = new EntityDef();
        i = MathUtil.random.nextInt(upgrades.size());
        emsdatamanager.itemId = ((SpriteFrame2)upgrades.elementAt(i)).id;
        GameMidlet.player.addPart(emsdatamanager, l2);
        emsdatamanager = new EntityDef();
        // The third part uses a fixed object id instead of a random pick from a list.
        emsdatamanager.itemId = (short)lookupInt(20564, 0x7A6244AAC6832332L ^ l);
        GameMidlet.player.addPart(emsdatamanager, l2);
        emsdatamanager = new EntityDef();
        int j = MathUtil.random.nextInt(candidates.size());
        emsdatamanager.itemId = ((SpriteFrame2)candidates.elementAt(j)).id;
        GameMidlet.player.addPart(emsdatamanager, l2);
        emsdatamanager = new EntityDef((short)0, l3);
        GameMidlet.player.addPart(emsdatamanager, l2);
        GameMidlet.player.refresh(l1);
        Renderer2 renderer2 = Renderer2.getInstance(l4);
        String text = Constants.sceneTitle;
        
        // x is scaled by unitScale, and scale 2 adds an extra y offset. At scale 1 the title sits
        // at (120, 20); at scale 2 it sits at (240, 30).
        int k = lookupInt(2922, 0x3813F195F41BF809L ^ l) * GameScene2.unitScale;
        i = lookupInt(26318, 0x4D5E6925CF4815ACL ^ l);
        j = 0;

        if(GameScene2.unitScale == 2)
            j = lookupInt(11784, 0x1AED4AF44A25DD68L ^ l);

        renderer2.drawText(text, k, i + j, 1, l5);
        // The superclass entry runs last, after the figure and title are ready.
        super.onEnter(l8);
    }

    private void rebuildLists(long l)
    {
        l ^= key; 
        long l1 = l ^ 0x586E0C77E68CL; 
        long l2 = l ^ 0x318D91F709D6L; 
		
        // When an error is recorded, a frame added to one list skips the later category tests.
        String s = GameScreen.getLastError();

		try
		{ 
			// The player's variant follows the body style before the lists are refilled.
			GameMidlet.player.variant = state; 
        
			if(candidates != null)
			{
				candidates.removeAllElements();
				upgrades.removeAllElements(); 
				items.removeAllElements(); 
			}
		}
		catch(GameException exception)
		{
			throw rethrow(exception);
		}
        
        candidates = new Vector(); 
        upgrades = new Vector(); 
        items = new Vector(); 

		// A frame is kept only if it is a SpriteFrame2 with priority 0 whose layer is the current
		// style or 0. For example, with style 2, layers 0 and 2 pass and layer 1 is skipped.
		for(int i = 0; i < GameDataStore.objects.length; i++)
        {
        	if(!(GameDataStore.objects[i] instanceof SpriteFrame2))
        		continue;

        	SpriteFrame2 spriteframe = (SpriteFrame2)GameDataStore.objects[i];           
           
        	if(spriteframe == null || spriteframe.layer != state && spriteframe.layer != 0 || spriteframe.priority != 0)
                continue;

			if(spriteframe.variant == lookupInt(27496, 0x5E9684FAFAE390A2L ^ l))
			{
				candidates.addElement(spriteframe);
				if(s != null)
					continue;
			}

			if(spriteframe.variant == lookupInt(22695, 0x66E1435F8AFA369L ^ l))
			{
				upgrades.addElement(spriteframe);
				if(s != null)
					continue;
			}

            if(spriteframe.variant == lookupInt(23905, 0x78712D11F0C926ADL ^ l))
                items.addElement(spriteframe);
										
       }
        // Resetting to 0 makes applySelection dress the figure with the first entry of each list.
        subState = 0;
        applySelection(l2);
        // Any facing other than the looked-up value is set to 1 before the player is refreshed.
        if(GameMidlet.player.facing != lookupInt(15130, 0x464FD5B35EC340DCL ^ l))
        {
	    MovingSprite movingsprite = GameMidlet.player;
            byte byte0 = 1;
            movingsprite.facing = byte0; 
        }
        
		GameMidlet.player.refresh(l1);
    }

    private static void showMessage(long l)
    {
        l ^= key; 
        final Dispatcher2 eb;
        long l1 = l ^ 0x276E87A5A2F2L;
        final long sm = l ^ 0x67D46B6C7FCBL; 
        long l2 = l ^ 0x7E90306DD725L; 
        // The pending flag is raised before the message is shown and the dispatcher singleton
        // runs.
        Game2.messagePending = true;
        String msg = (new StringBuffer(String.valueOf(Constants.sceneTitle))).append(suffix).toString();
        Game2.showMessage(msg, l2);
        eb = Dispatcher2.getInstance(l1);
       
        eb.run(sm);
    }

    public final void onHide(long seed)
    {
		long l1 = seed ^ 0x674BF0CE61E5L; 
		if(pendingA > 0)
			pendingA--;
			 
		if(pendingB > 0)
			pendingB--;

		// On the 41st call, counting from a zeroed counter, the counter resets and a choice 0..2
		// is drawn. Choice 0 faces 1 and choices 1 and 2 face 0, so the figure faces 1 one time in
		// three. animate runs on every call.
		if(++tickCounter > lookupInt(1656, 0x5E597DF8C43ED226L ^ seed))
		{
			tickCounter = 0;
			int choice = MathUtil.random.nextInt(3);
			if(GameMidlet.player.facing != lookupInt(15130, 0x464FAA4B246DEF4AL ^ seed))
			{
				MovingSprite movingsprite = GameMidlet.player;
				byte byte0;
				switch(choice)
				{
				case 0:
					byte0 = 1;
					break;

				default:
					byte0 = 0;
					break;
				}
				movingsprite.facing = byte0;
			}
		}

		GameMidlet.player.animate(l1);
		
	}

    /**
     * Wraps out-of-range values: any negative value becomes 1 and anything above 1 becomes 0, so
     * -1 gives 1 and 2 gives 0.
     */
    public final void setMode(int i, long l)
    {
        l ^= key; 
        mode = i;
        
		if(mode < 0)
			mode = 1;
        
		if(mode > 1)
			mode = 0;
    }

    /**
     * Adds j to the part index and wraps it the same way as setMode (1 + 1 gives 0). In mode 0 the
     * body style switches between 1 and the second style, and rebuildLists resets the index and
     * redresses the figure. Otherwise the parts at the new index are applied.
     */
    public final void changeState(int j, long l)
    {
        l ^= key; 
        long l1 = l ^ 0x32B7F8EC0D5EL; 
        long l2 = l ^ 0x426DD6290495L; 
        subState += j;
        if(subState < 0)
            subState = 1; 
        if(subState > 1)
            subState = 0; 
        if(mode == 0)
        {
            if(state == 1)
            {
                byte byte0 = (byte)lookupInt(11876, 0x12B947D328C258E8L ^ l);
                state = byte0; 
            } else
            {
                byte byte1 = 1;
                state = byte1; 
            }
            rebuildLists(l1);
        } else
        {
            applySelection(l2);
        }
    }


    /**
     * The graphics helper ticks before the superclass update.
     */
    public final void update(long l)
    {
        long l1 = l ^ 0x325CE53B62F6L; 
        long l2 = l ^ 0L; 
		Game2.graphicsHelper.tick(l1);


        super.update(l2);
    }

    /**
     * For each worn part, its frame's variant picks the matching list. If that list has an entry
     * at subState, the part takes that entry's id. With a one-entry list and subState 1, the part
     * stays unchanged.
     */
    private void applySelection(long l)
    {
        l ^= key;     
        int i = 0;
        long l1 = l ^ 0x28B422B2EF47L; 
        long l2 = l ^ 0x1F27F2D4772FL;
        do
        {
            if(i >= GameMidlet.player.parts.size())
                break;
            EntityDef entityref = (EntityDef)GameMidlet.player.parts.elementAt(i);
            SpriteFrame2 spriteframe = (SpriteFrame2)GameDataStore.getObject(entityref.itemId, l2);
            if(spriteframe.variant == lookupInt(1655, 0x5E5972DA9055747BL ^ l) && candidates.size() != 0 && subState < candidates.size())
				entityref.itemId = ((SpriteFrame2)candidates.elementAt(subState)).id;
              
             if(spriteframe.variant == lookupInt(28792, 0xADD3A255E380276L ^ l) && upgrades.size() != 0 && subState < upgrades.size())
             {
                 entityref.itemId = ((SpriteFrame2)upgrades.elementAt(subState)).id;
             }
             if(spriteframe.variant == lookupInt(15130, 0x464FA56970064917L ^ l) && items.size() != 0 && subState < items.size())
                 entityref.itemId = ((SpriteFrame2)items.elementAt(subState)).id;
            i++;
        } while(true);
        GameMidlet.player.refresh(l1);
    }

    /**
     * Draw order: back backdrop, foreground, game background, renderer. The graphics origin then
     * moves by the renderer's offset, so the selector and the superclass paint draw in the
     * renderer's coordinates.
     */
    public final void paint(Graphics g, long l)
    {
        long l1 = l ^ 0L; 
        long l2 = l ^ 0x560053EE4B31L; 
        long l3 = l ^ 0x76AFDBF83AAL; 
        long l4 = l ^ 0x356529689FC8L; 
        long l5 = l ^ 0xD6D02E05BD3L; 
        long l6 = l ^ 0x30FC0A29B409L; 
        long l7 = l ^ 0x747AC2576A15L; 
		Game2.backdrop.drawBackground(g, l6);
        Game2.backdrop.drawForeground(g, l4);
		Game2.drawBackground(g, l5);
        Renderer2.getInstance(l2).paint(g, l7);
        g.translate(Renderer2.getInstance(l2).offsetX, Renderer2.getInstance(l2).offsetY);
        Game2.graphicsHelper.drawSelector(g, mode, state, pendingA, pendingB, l3);
        
 		super.paint(g, l1);
    }

    /**
     * Resets Game2 first. With flag set it activates the connection and returns; otherwise it
     * shows the notice.
     */
    public static void openScreen(boolean flag, long l)
    {
        l ^= key; 
        long l1 = l ^ 0x828A5608157L; 
        long l2 = l ^ 0x7D91A450086L; 
        long l3 = l ^ 0x40FC0B446AD7L;
		long l4 = l ^ 0x5DA431F1CD8FL;
		try
		{
			Game2.reset(l1);

			if(flag)
			{
				Connection3.getInstance(l2).activate(l3);
				return;
			}
		}
		catch(GameException exception)
		{
			throw rethrow(exception);
		}
        Game2.showMessage(Constants.notice, l4);
    }

	/**
	 * Returns the exception unchanged, so callers can write throw rethrow(e).
	 */
	private static GameException rethrow(GameException ge)
	{
		return ge;
	}

	/**
	 * Indices in the fixed table return constants at once. Any other index becomes a slot computed
	 * as index ^ (low 15 bits of l) ^ 0x26C4, which must fall within 0..10. The first call for a
	 * slot stores keys[slot] ^ l in cache, and later calls return that stored value whatever l
	 * they pass.
	 */
	private static int lookupInt(int index, long l)
	{
		switch(index) // hidden numbers of the avatar creation (from their use)
		{
		case 20564: return 3; // the part every figure wears (object id)
		case 2922: return 120; // title x (centre of a 240 px screen)
		case 26318: return 20; // title y
		case 11784: return 10; // extra title y at scale 2
		case 27496: case 1655: return 1; // part category of the first row
		case 22695: case 28792: return 2; // part category of the second row
		case 23905: case 15130: return 3; // part category of the third row; no facing has it, so the figure turns
		case 1656: return 40; // ticks between random turns
		case 11876: return 2; // second body style (gender)
		}
		index = index ^ (int)(l & 0x7FFF) ^ 0x26C4;
		if (cache[index] == null)
			cache[index] = new Integer((int)(keys[index] ^ l));
		return cache[index].intValue();
	}

	/**
	 * The unchecked cast to T lets a checked Throwable be thrown without a throws clause; the
	 * RuntimeException return type lets callers write throw sneak(t).
	 */
	private static <T extends Throwable> RuntimeException sneak(Throwable ex) throws T
	{
		throw (T) ex;
	}
}
