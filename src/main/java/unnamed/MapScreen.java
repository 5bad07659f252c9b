/*
 * Shows a scrollable tile map with selectable location markers, labels and drifting decorations,
 * and routes soft-key, menu, back and server-response events to other screens. setMap installs the
 * tiles, markers and sizes and must run before onEnter, update or paint, since those read the
 * marker list at selectedIndex; layout then fixes the centring offsets and scroll limits. Each
 * update turns taps, drags and keys into a target camera position, and updateScroll eases the
 * current camera toward it, applies fling speed and clamps both. paint draws from the current
 * camera, which is static state shared by all calls, and most methods derive the key arguments
 * they pass on by XOR from the key they receive.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import vn.lapro.GameMidlet;

public final class MapScreen extends GameScreen
{
    /**
     * Single screen, created on demand by getInstance and returned by every later call.
     */
    public static MapScreen instance;
    /**
     * Tile sheet of the current map, set by setMap and drawn cell by cell in drawMap.
     */
    private SpriteSheet2 tileSet;
    public SpriteSheet2 defaultTileSet;
    /**
     * One frame index per map cell, stored row by row with mapCols cells per row.
     */
    private byte[] tileIndices;
    /**
     * Header markers (column, row, label, icon, bounce); selectedIndex points into it, so it must
     * not be empty once the screen runs.
     */
    private Vector items;
    /**
     * Set to 20 by setMap; mapRows is then tileIndices.length divided by it.
     */
    private byte mapCols;
    private byte mapRows;
    /**
     * Tile edge in pixels; every conversion from map cells to pixels multiplies by it.
     */
    private byte tileSize2;
    /**
     * Margin that centres a map narrower than the screen; 0 when the map is wider.
     */
    public int offsetX;
    public int offsetY;
    /**
     * Image drawn for every marker that is not selected.
     */
    private static Image cursorImage2;
    /**
     * Image drawn under the selected marker.
     */
    private static Image selectorImage;
    /**
     * Index into items of the marker that keys and taps have chosen.
     */
    public int selectedIndex;

    /**
     * Target for cameraX, not a vertical value: drag, fling, centring and clamping set it, and
     * updateScroll eases cameraX toward it.
     */
    private static int cameraY;
    /**
     * Current horizontal scroll in pixels, subtracted from every drawn x.
     */
    public static int cameraX;
    /**
     * Easing accumulator in sixteenths of a pixel; only its low 4 bits survive each step.
     */
    private static int velocityX;
    private static int deltaX;
    /**
     * Largest cameraX, from layout: map width minus screen width, or 0 when the map fits.
     */
    private static int maxCameraX;

    /**
     * Target for scrollY, moved the same way as cameraY is for cameraX.
     */
    private static int scrollTargetY;
    /**
     * Current vertical scroll in pixels, subtracted from every drawn y.
     */
    public static int scrollY;
    private static int velocityY;
    private static int deltaY;
    /**
     * Largest scrollY: map height minus the full screen height, or 0 when the map fits.
     */
    private static int maxCameraY;

    /**
     * Non-null only after setMap in edit mode; it then replaces arrow-key selection in update.
     */
    public FlowStateMachine stateMachine;
    public static String mapName;
    /**
     * True from the first dragging tick until release; while set, the camera saved at drag start
     * is kept.
     */
    private boolean cameraAnimating;
    public static boolean editMode;
    public static Image[] decorationImages;
    /**
     * Point decorations rebuilt by setMap, moved by updateScroll and drawn by drawMap; being
     * static, it is shared by every instance.
     */
    private static Vector decorationList;
    /**
     * Edit-mode icon sheet, loaded by setMap and cleared whenever the connection is left.
     */
    private static SpriteSheet2 menuSprites;
    /**
     * Menu soft-key item, restored as the left panel by the constructor and by each onEnter.
     */
    public MenuItem currentItem;
    /**
     * Item whose action enters the selected marker, from a tap on it or from enterSelected.
     */
    private MenuItem menuItem;
    /**
     * Fling speed in eighths of a pixel per tick, set on release and decayed by updateScroll.
     */
    private int scrollVelY;
    private int scrollVelX;

    /**
     * Camera position saved on the first dragging tick; the drag offset is added to it.
     */
    private int savedCameraX;
    private int savedCameraY;

    /**
     * Set when a key changed the selection this tick, which makes update recentre on it.
     */
    boolean moved;
    // the press under way selected a marker: its release does not enter it (the second tap does)
    private boolean tapSelected;

    /**
     * Pointer position sampled every third dragging tick; the fling distance on release is
     * measured from it.
     */
    private int pressPointerY;
    private int pressPointerX;
    /**
     * tickCount at the last pointer sample; the fling time on release is measured from it.
     */
    private long westSuccessTicks;
    /**
     * Counts update calls; all drag and fling timing is in these ticks.
     */
    private long tickCount;
    /**
     * Action queued by onResponse and run once by a later update.
     */
    public static Action nextState;
    /**
     * onEnter re-enters the current server through the client only when this is 1.
     */
    public static byte mode;
    // pointer sheet other screens borrow (the edit-mode icons once loaded)
    public SpriteSheet2 backdrop;
    // name of the level the settings and tracking strings are built from (GameDataLoader)
    public static String levelName = "";

    /**
     * Computed once at class load; the static block, the constructor and several methods XOR it
     * with their own key to derive the keys they use.
     */
    private static final long keyMask = KeyDeriver.create( 568174599029401778L, -540171464693110734L, null ).compute( 67861159674655L );
    /**
     * Filled from packed chunks in the static block and read by decryptString by index.
     */
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;
    /**
     * Filled from packed 8-byte values in the static block and read by decryptInt by index.
     */
    private static final long[] encryptedInts;
    private static final Integer[] decryptedInts;
    private static final long touchStartReset;

    static
    {
        try
        {
            // Key for the packed long table: each decoded 8-byte value is XORed with it.
            long key = keyMask ^ 0x6764fbd75cb9L;
            // Nine slots, filled in order by both chunk loops through the shared count.
            String[] strings = new String[ 9 ];
            int count = 0;

            // each chunk is followed by the length of the next one
            String data = "";
            int dataLength = data.length();
            int chunkLength = 16;
            // pos starts at -1 so the pos++ at the top of each pass lands on the first chunk and,
            // on later passes, steps over the one-character length in front of the next chunk; the
            // first chunk's length is the initial chunkLength.
            int pos = -1;
            if ( dataLength > 0 )
            while ( true )
            {
                pos++;
                strings[ count++ ] = decodeChunk( data.substring( pos, pos + chunkLength ), 13 );
                if ( ( pos += chunkLength ) < dataLength )
                {
                    // Example: with chunkLength 16 the first pass reads characters 0 to 15,
                    // charAt(16) gives the next length, and the next pass starts at 17.
                    chunkLength = data.charAt( pos );
                }
                else
                {
                    break;
                }
            }

            data = "";
            dataLength = data.length();
            // Second group: its first chunk is three characters long and it decodes with base 73
            // instead of 13; count carries on, so its strings follow the first group's.
            chunkLength = 3;
            pos = -1;
            if ( dataLength > 0 )
            while ( true )
            {
                pos++;
                strings[ count++ ] = decodeChunk( data.substring( pos, pos + chunkLength ), 73 );
                if ( ( pos += chunkLength ) < dataLength )
                {
                    chunkLength = data.charAt( pos );
                }
                else
                {
                    break;
                }
            }

            encryptedStrings = strings;
            // Cache parallel to encryptedStrings, filled lazily by decryptString.
            decryptedStrings = new String[ 9 ];

            // 37 slots shared by both long loops through index.
            long[] values = new long[ 37 ];
            int index = 0;
            data = "";
            dataLength = data.length();
            pos = 0;
            if ( dataLength > 0 )
            do
            {
                // Each value is eight characters turned into bytes and read big-endian by
                // readLong; pos moves in steps of 8, so the data length must be a multiple of 8 or
                // substring throws.
                byte[] bytes = data.substring( pos, pos + 8 ).getBytes( "" );
                pos += 8;
                values[ index++ ] = readLong( bytes ) ^ key;
            }
            while ( pos < dataLength );

            data = "";
            dataLength = data.length();
            pos = 0;
            if ( dataLength > 0 )
            do
            {
                byte[] bytes = data.substring( pos, pos + 8 ).getBytes( "" );
                pos += 8;
                values[ index++ ] = readLong( bytes ) ^ key;
            }
            while ( pos < dataLength );

            encryptedInts = values;
            // Lazy cache for decryptInt, parallel to encryptedInts.
            decryptedInts = new Integer[ 37 ];
            touchStartReset = 0L; // drag start tick after a release: no fling from it (hidden number, from its use)
            editMode = false;
            // Two decoration slots, filled by the constructor and indexed by Point.kind.
            decorationImages = new Image[ 2 ];
            decorationList = new Vector();
        }
        catch ( Throwable thrown )
        {
            // Any failure during class setup is rethrown unchanged, checked or not, through
            // rethrow.
            throw rethrow( thrown );
        }
    }

    /**
     * Only the first call constructs, and with it loads the map and icon archives; every later
     * call returns that same screen.
     */
    public static MapScreen getInstance( long key )
    {
        if ( instance == null )
        {
            return instance = new MapScreen();
        }

        return instance;
    }

    public final void onEnter( long key )
    {
        long tutorialKey = key ^ 0x565197fef883L;
        long exitKey = key ^ 0x58edecb2e084L;
        long clientKey = key ^ 0x291d4a676c2aL;
        long connectionKey = key ^ 0x571c53976155L;
        long centerKey = key ^ 0x52191951a2ecL;
        long enterKey = key ^ 0x10af0d53cfc7L;
        long superKey = key ^ 0L;
        // Base screen entry runs first, before this screen resets its panels and camera.
        super.onEnter( superKey );

        // Leaves through Game2.exit when the app is no longer running or a board is still active,
        // that is activeIndex other than -1.
        if ( !AppController.running )
        {
            Game2.exit( exitKey );
        }
        if ( Board.activeIndex != -1 )
        {
            Game2.exit( exitKey );
        }

        // Restores the menu item as the left panel, unless a pending tutorial takes over below and
        // clears it.
        leftPanel = currentItem;
        if ( Game2.tutorialPending )
        {
            ( Game2.tutorial = new TutorialScreen() ).advanceText( tutorialKey );
            leftPanel = null;
        }
        else if ( GameScreen.pendingCount > 0 )
        {
            // Only with pending entries and mode 1 is the current server entered again through the
            // client.
            if ( mode == 1 )
            {
                Client.getInstance( clientKey ).enter( Game2.currentServer, enterKey );
            }
        }
        // State 0 moves to 1; any other state stays as it is.
        if ( Game2.state == 0 )
        {
            Game2.state = 1;
        }

        Game2.messages.removeAllElements();
        // Needs setMap to have run, since centerOnSelection reads items at selectedIndex.
        centerOnSelection( centerKey );
        Connection3.getInstance( connectionKey );
        Connection3.pendingIndex = -1;
    }

    public MapScreen()
    {
        super();
        // Constructor key comes from keyMask, not from a caller.
        long key = keyMask ^ 0x321ff150c64eL;
        long sheetKey = key ^ 0x5eb311a910aaL;
        long closeKey = key ^ 0xc4656e1f09cL;
        long imageKey = key ^ 0x2ee4ac445739L;
        long itemKey = key ^ 0x6866f220048aL;
        long openKey = key ^ 0xf388fae02fL;
        // Default tile size 16 until setMap replaces it with the map's own.
        this.tileSize2 = ( byte )decryptInt( 15070, 0x4f205a783901f71L ^ key );
        Renderer2.getInstance( key );
        this.backdrop = Renderer2.marker; // the pointer over a chosen card or label (missing art: the marker arrows)
        this.moved = false;

        // Each archive load is paired with a release once its images are taken; the icon archive
        // is opened twice, once for the marker images and once for the decorations.
        ResourceArchive.load( Constants.mapArchiveName, openKey );

        // 16 by 16 frames times the unit scale, so 32 by 32 at unitScale 2.
        this.defaultTileSet = SpriteSheet2.load(
            decryptString( 280227660 - (char) -4956, -280227660 - -(char) -12818, (int) key ),
            decryptInt( 32190, 0x4975869717e85801L ^ key ) * GameScene2.unitScale,
            decryptInt( 21101, 0x44b2eefb2541f7c5L ^ key ) * GameScene2.unitScale, sheetKey );

        ResourceArchive.release( closeKey );

        ResourceArchive.load( Constants.iconArchiveName, openKey );

        MapScreen.cursorImage2 = ResourceArchive.getImage(
            decryptString( 280227660 - (char) -4959, 280227660 - (char) -9952, (int) key ), imageKey );
        MapScreen.selectorImage = ResourceArchive.getImage(
            decryptString( 280227660 - (char) -4962, 280227660 - (char) -31725, (int) key ), imageKey );

        ResourceArchive.release( closeKey );

        ResourceArchive.load( Constants.iconArchiveName, openKey );
        for ( int i = 0; i < decorationImages.length; i++ )
        {
            // Resource names decorationImages0 and decorationImages1, one per slot.
            decorationImages[ i ] = ResourceArchive.getImage( "decorationImages" + i, imageKey );
        }
        ResourceArchive.release( closeKey );

        // Menu item with id 0, which shows as the left soft key.
        this.currentItem = new MenuItem( Constants.menuLabel, 0, itemKey );
        leftPanel = currentItem;
    }

    /**
     * Soft-key commands: a1 of 0 opens the main menu, 1 leaves the connection; any other value
     * does nothing.
     */
    public final void onCommand( int a1, int a2, long key )
    {
        long listShowKey = key ^ 0x76fedb3ccc59L;
        long connectionKey = key ^ 0xcfed37d8ff1L;
        long listKey = key ^ 0x215c75a6f973L;
        long handlerItemKey = key ^ 0x194867cafe2cL;
        long itemKey = key ^ 0x26c2654972ecL;
        long leaveKey = key ^ 0x5be280eaeea4L;
        switch ( a1 )
        {
            case 0:
                // No menu while a tutorial is showing.
                if ( Game2.tutorial != null && TutorialScreen.active ) return;

                // The first three entries carry their own handlers instead of ids.
                Vector items = new Vector();

                items.addElement( new MenuItem(
                    decryptString( -2015725530 - 868, 2015725530 + 26179, (int) key ),
                    new MapItemHandler( this ), handlerItemKey ) );

                items.addElement( new MenuItem(
                    decryptString( -2015725530 - 860, -2015725530 - 23190, (int) key ),
                    new PlainItemHandler(), handlerItemKey ) );

                items.addElement( new MenuItem(
                    decryptString( -2015725530 - 858, 2015725530 + 20582, (int) key ),
                    new BasicItemHandler(), handlerItemKey ) );

                // The connection's own menu entry appears only in view mode 0.
                if ( Game2.viewMode == 0 )
                {
                    items.addElement( Connection3.getInstance( connectionKey ).menuEntry );
                }

                // Ids given to the entries below come back to onMenuItem: 1 options, 7 tutorial, 2
                // dispatch, 3 choice dialog, 4 phone form, 5 request, and the quit entry's id
                // resolves to 6.
                items.addElement( new MenuItem( Constants.openLabel, 1, itemKey ) );
                items.addElement( new MenuItem( Constants.GUIDE_TEXT, 7, itemKey ) ); // the tutorial again (onMenuItem 7)
                items.addElement( new MenuItem( Constants.dispatchLabel, 2, itemKey ) );
                // The choice dialog entry is left out when Codes is restricted.
                if ( !Codes.restricted )
                    items.addElement( new MenuItem( Constants.chooseLabel, 3, itemKey ) );
                items.addElement( new MenuItem( Constants.phoneLabel, 4, itemKey ) );
                items.addElement( new MenuItem( Constants.requestLabel, 5, itemKey ) );
                items.addElement( new MenuItem( Constants.quitLabel,
                    decryptInt( 10468, 0x1f125281b6fb7b09L ^ key ), itemKey ) );

                // The list takes the whole vector, starting at position 0.
                ScrollableList.getInstance( listKey ).setItemsAndLayout( items, 0, listShowKey );
                break;

            case 1:
                Connection3.getInstance( connectionKey ).leave( leaveKey );
                // Drops the edit-mode icon sheet; setMap loads it again when edit mode is on.
                menuSprites = null;
                break;
        }
    }

    /**
     * Runs the menu entry whose id a1 was given in onCommand; ids other than 1 to 7 do nothing.
     */
    public final void onMenuItem( int a1, int a2, long key )
    {
        long dispatchKey = key ^ 0x11cba38d67f6L;
        long dialogKey = key ^ 0x1202131a337fL;
        long tutorialKey = key ^ 0x18ddded09583L;
        long connectionKey = key ^ 0x19901ab90c55L;
        long dispatcherKey = key ^ 0x6fca8dc1be9bL;
        long itemKey = key ^ 0xc26ae0e7d88L;
        long selectKey = key ^ 0x146648ab02e8L;
        long screenKey = key ^ 0x6034623b04d9L;
        long resetKey = key ^ 0x30f068b1405aL;
        long dialogInstanceKey = key ^ 0x185d3d04d936L;
        long showKey = key ^ 0x4e8c492e6d00L;
        long quitKey = key ^ 0x5543832b0b7eL;
        long handlerKey = key ^ 0x5b91ae349cb4L;
        switch ( a1 )
        {
            case 1:
                OptionScreen.getInstance( screenKey ).show( showKey );
                break;
            case 2:
                // Dispatch sub-type 1 with an empty payload; entry 5 below sends type 3 with null
                // instead.
                Dispatcher2.getInstance( dispatcherKey ).dispatch(
                    ( byte )decryptInt( 6578, 0x67c90b2703abc9d1L ^ key ), "", dispatchKey );
                break;
            case 3:
                Connection3 connection = Connection3.getInstance( connectionKey );
                // Three choice buttons of style 2 with the first preselected, so the dialog always
                // opens with one choice made.
                ChoiceItem[] buttons = new ChoiceItem[ 3 ];
                for ( int i = 0; i < 3; i++ )
                {
                    buttons[ i ] = new ChoiceItem();
                    buttons[ i ].style = 2;
                }

                buttons[ 0 ].setSelected( true, selectKey );
                // The confirm item's handler gets the connection and the same button array, so it
                // sees the user's choice.
                MenuItem item = new MenuItem( Constants.confirmLabel,
                    new ChoiceConfirmHandler( connection, buttons, handlerKey ), itemKey );
                MenuScreen3.getInstance( dialogInstanceKey ).show(
                    buttons, Constants.chooseLabel,
                    Constants.chooseMessage, item,
                    dialogKey );

                // The shown dialog is also kept in Game2.activeDialog.
                Game2.activeDialog = MenuScreen3.getInstance( dialogInstanceKey );
                break;
            case 4:
                // The form replaces the game canvas on the display; its field allows 15 characters
                // with the phone-number constraint, and the listener is given the OK command and
                // the field.
                Form form = new Form( Constants.phoneFormTitle );
                TextField textField = new TextField(
                    Constants.phoneFieldLabel, "",
                    decryptInt( 17102, 0x136b09d0de4f92b1L ^ key ), TextField.PHONENUMBER );
                form.append( textField );
                form.append( Constants.phoneFormHint );
                Command command = new Command( Constants.okLabel, Command.OK, 1 );
                form.addCommand( command );
                form.addCommand( new Command( Constants.backLabel, Command.BACK, 1 ) );
                form.setCommandListener( new InputCommandListener( command, textField ) );
                Display.getDisplay( GameMidlet.instance ).setCurrent( form );
                break;
            case 5:
                Dispatcher2.getInstance( dispatcherKey ).dispatch( ( byte )3, null, dispatchKey );
                break;
            case 6:
                Connection3.getInstance( connectionKey ).quit( quitKey );
                break;
            case 7:
                // Resets all tutorial progress before starting a new tutorial, then hides the left
                // panel as onEnter does.
                TutorialScreen.resetAll( resetKey );
                ( Game2.tutorial = new TutorialScreen() ).advanceText( tutorialKey );
                leftPanel = null;
                break;
        }
    }

    public final void onBack( long key )
    {
        long connectionKey = key ^ 0x43f164ad0521L;
        long leaveKey = key ^ 0x14ed373a6474L;
        long quitKey = key ^ 0xf22fd3f020aL;
        // Quits entirely in edit mode or when the current server is the one chosen in the server
        // list; otherwise leaves only this connection and drops the icon sheet.
        if ( MapScreen.editMode || Game2.currentServer == ServerListScreen.selectedServer )
        {
            Connection3.getInstance( connectionKey ).quit( quitKey );
        }
        else
        {
            Connection3.getInstance( connectionKey ).leave( leaveKey );
            menuSprites = null;
        }
    }

    /**
     * Installs a map. tileIndices is read row by row with 20 columns, so 300 entries give 15 rows;
     * extra cells past the last whole row are still drawn but lie outside the scroll limits.
     * coordinates holds the Header markers and must not be empty.
     */
    public final void setMap( SpriteSheet2 tileSet, byte[] tileIndices,
        Vector coordinates, int tileSize, MenuItem menuItem, long key )
    {
        long mixed = keyMask ^ key;
        long spriteKey = mixed ^ 0x4e2554a42073L;
        long centerKey = mixed ^ 0x4f62437e844cL;
        long closeKey = mixed ^ 0x47b1b4d4efeL;
        long prepareKey = mixed ^ 0x1f3aef6b72d1L;
        long imageKey = mixed ^ 0x26d9e1e8e95bL;
        long randomKey = mixed ^ 0x37985a7a014cL;
        long pointKey = mixed ^ 0x4ebd9bcddc0bL;
        long layoutKey = mixed ^ 0x66dfab046fd6L;
        long openKey = mixed ^ 0x8cec5565e4dL;
        GameDataStore.prepare(
            ( short )decryptInt( 29098, 0x172219a5e42a6a7fL ^ mixed ), prepareKey );
        GameMidlet.mainCanvas.active = false;

        // Tile size now comes from the caller, replacing the constructor's 16.
        this.tileSize2 = ( byte )tileSize;
        this.tileSet = tileSet;
        this.tileIndices = tileIndices;
        this.items = coordinates;
        this.mapCols = ( byte )decryptInt( 8266, 0x460c0710886ebb93L ^ mixed );
        this.menuItem = menuItem;
        // The map's item becomes the centre panel only in view mode 0.
        if ( Game2.viewMode == 0 )
        {
            centerPanel = menuItem;
        }
        // Integer division: 310 entries also give 15 rows.
        this.mapRows = ( byte )( tileIndices.length / this.mapCols );

        rightPanel = null;
        // layout must follow the column, row and tile size assignments, since it computes offsets
        // and limits from them.
        this.layout( layoutKey );

        stateMachine = null;
        decorationList.removeAllElements();

        // Four decorations spaced across the map width: with tileSize 16, x = i * 20 * 16 / 4 + 10
        // gives 10, 90, 170 and 250; y is a random multiple of an eighth of the map height, plus
        // 10.
        for ( int i = 0; i < decryptInt( 31055, 0x376a2d53213ce28dL ^ mixed ); i++ )
        {
            int x = i * this.mapCols * this.tileSize2 / decryptInt( 110, 0x73d4e4ea24561ba6L ^ mixed )
                + decryptInt( 5075, 0x35e4c8552cdc0816L ^ mixed );
            int y = new MathUtil().random( decryptInt( 30072, 0x331f66a2bb5beeb7L ^ mixed ), randomKey )
                * ( this.mapRows * this.tileSize2 / decryptInt( 30072, 0x331f66a2bb5beeb7L ^ mixed ) )
                + decryptInt( 14257, 0x2a7f1bd6e05d2c78L ^ mixed );
            decorationList.addElement(
                new Point( x, y, new MathUtil().random( 2, randomKey ), pointKey ) );
        }

        // Selection and both current and target camera positions restart at zero before centring
        // on the first marker.
        this.selectedIndex = 0;
        MapScreen.cameraY = 0;
        MapScreen.cameraX = 0;
        MapScreen.scrollY = 0;
        MapScreen.scrollTargetY = 0;
        this.centerOnSelection( centerKey );

        // Edit mode swaps the pointer sheet for 24 by 24 icon frames, which drawMap draws over the
        // selected marker, and hands key input to the state machine in update instead of the arrow
        // keys.
        if ( MapScreen.editMode )
        {
            ResourceArchive.load( Constants.iconArchiveName, openKey );

            menuSprites = new SpriteSheet2( ResourceArchive.getImage( "", imageKey ),
                decryptInt( 17947, 0x12d0c231340e5dd7L ^ mixed ) * GameScene2.unitScale,
                decryptInt( 4509, 0x23c6fa87227e0a4bL ^ mixed ) * GameScene2.unitScale, spriteKey );

            ResourceArchive.release( closeKey );
            this.backdrop = menuSprites;
            // the keys follow the hotspots of the map in edit mode
            stateMachine = new FlowStateMachine();
        }
    }

    public final void layout( long key )
    {
        // Centres the map in the area above the bottom bar. Example: width 240 and 20 columns of
        // 16 give (240 - 320) / 2 = -40, raised to 0, and maxCameraX becomes 80.
        this.offsetX = ( Game2.screenWidth - this.mapCols * this.tileSize2 ) / 2;
        this.offsetY = ( Game2.screenHeight - Game2.bottomBarHeight - this.mapRows * this.tileSize2 ) / 2;

        if ( this.offsetX < 0 )
        {
            this.offsetX = 0;
        }

        if ( this.offsetY < 0 )
        {
            this.offsetY = 0;
        }

        maxCameraX = ( this.mapCols * this.tileSize2 ) - Game2.screenWidth;
        // The vertical limit uses the full screen height, while offsetY above leaves out the
        // bottom bar.
        maxCameraY = ( this.mapRows * this.tileSize2 ) - Game2.screenHeight;

        // A map narrower than the screen cannot scroll: limit and current position both become 0,
        // while the target is left to the next clamp.
        if ( maxCameraX < 0 )
        {
            MapScreen.cameraX = maxCameraX = 0;
        }

        if ( maxCameraY < 0 )
        {
            MapScreen.scrollY = maxCameraY = 0;
        }
    }

    /**
     * Runs once per update: the fling speeds move the positions and targets, the current camera
     * then eases toward its target, both are clamped to 0 to the limit, and the decorations drift.
     */
    public final void updateScroll( long key )
    {
        long randomKey = key ^ 0x2baf403700d1L;
        // Each tick moves scrollY by scrollVelY / 8 and removes an eighth of the speed, and the
        // target follows the position; 80 moves 10 and leaves 70, then 8 and 62, until speed / 8
        // reaches 0.
        if ( scrollVelY != 0 )
        {
            // out of bounds: damp the fling before the regular step
            if ( MapScreen.scrollY < 0 || MapScreen.scrollY > maxCameraY )
            {
                // While overscrolled, a quarter of the speed is lost and a further speed / 16 is
                // added; the regular step below still runs, and speed / 8 of 1 or less ends the
                // fling.
                scrollVelY -= scrollVelY / 4;
                MapScreen.scrollY +=
                    ( scrollVelY /
                        decryptInt( 18079, 0x5ecd42f920035cc6L ^ key ) );

                if ( ( scrollVelY / decryptInt( 30072, 0x331f7a95a116ef2aL ^ key ) ) <= 1 )
                {
                    scrollVelY = 0;
                }
            }

            scrollTargetY = MapScreen.scrollY +=
                ( scrollVelY / decryptInt( 30072, 0x331f7a95a116ef2aL ^ key ) );

            scrollVelY -= ( scrollVelY / decryptInt( 30072, 0x331f7a95a116ef2aL ^ key ) );

            if ( ( scrollVelY / decryptInt( 30072, 0x331f7a95a116ef2aL ^ key ) ) == 0 )
            {
                scrollVelY = 0;
            }
        }

        // Past either end the target goes back to the limit and the fling stops; the final clamp
        // below holds scrollY there.
        if ( MapScreen.scrollY < 0 )
        {
            scrollTargetY = 0;
            scrollVelY = 0;
        }
        else if ( MapScreen.scrollY > maxCameraY )
        {
            scrollTargetY = maxCameraY;
            scrollVelY = 0;
        }

        if ( scrollVelX != 0 )
        {
            if ( MapScreen.cameraX < 0 || MapScreen.cameraX > maxCameraX )
            {
                scrollVelX -= scrollVelX / 4;
                MapScreen.cameraX +=
                    ( scrollVelX /
                        decryptInt( 18079, 0x5ecd42f920035cc6L ^ key ) );

                if ( ( scrollVelX / decryptInt( 30072, 0x331f7a95a116ef2aL ^ key ) ) <= 1 )
                {
                    scrollVelX = 0;
                }
            }

            // Horizontal fling moves cameraX and copies the result into cameraY, its target.
            cameraY = MapScreen.cameraX +=
                ( scrollVelX / decryptInt( 30072, 0x331f7a95a116ef2aL ^ key ) );

            scrollVelX -= ( scrollVelX / decryptInt( 30072, 0x331f7a95a116ef2aL ^ key ) );

            if ( ( scrollVelX / decryptInt( 30072, 0x331f7a95a116ef2aL ^ key ) ) == 0 )
            {
                scrollVelX = 0;
            }
        }

        // Same limit handling as above, for the horizontal target.
        if ( MapScreen.cameraX < 0 )
        {
            cameraY = 0;
            scrollVelX = 0;
        }
        else if ( MapScreen.cameraX > maxCameraX )
        {
            cameraY = maxCameraX;
            scrollVelX = 0;
        }

        // Four times the remaining distance is added to a sixteenths accumulator, so each tick
        // covers about a quarter of the gap. Target 100 from 0: 400 / 16 moves 25 and keeps 0;
        // next 300 moves 18 and keeps 12 for the following tick.
        if ( scrollY != scrollTargetY )
        {
            deltaY = ( scrollTargetY - scrollY ) << 2;
            velocityY += deltaY;
            scrollY += ( velocityY >> 4 );
            // Masking with 15 keeps only the sixteenths not yet applied; for a negative
            // accumulator the shift rounds down and the mask keeps the matching remainder.
            velocityY &= decryptInt( 17390, 0x19761caf890159a2L ^ key );
        }

        if ( cameraX != cameraY )
        {
            deltaX = ( cameraY - cameraX ) << 2;
            velocityX += deltaX;
            cameraX += ( velocityX >> 4 );
            velocityX &= decryptInt( 5932, 0x35a93c0bfa378d6aL ^ key );
        }

        // Final clamp of both current positions and both targets to 0 up to the limit.
        if ( scrollTargetY < 0 || scrollY < 0 )
        {
            scrollY = 0;
            scrollTargetY = 0;
        }
        if ( scrollTargetY > maxCameraY || scrollY > maxCameraY )
        {
            scrollTargetY = scrollY = maxCameraY;
        }

        if ( cameraY < 0 || cameraX < 0 )
        {
            cameraX = 0;
            cameraY = 0;
        }

        if ( cameraY > maxCameraX || cameraX > maxCameraX )
        {
            cameraY = cameraX = maxCameraX;
        }

        // Decorations drift left by their kind each tick, and one pixel more on ticks where tick %
        // 5 is 1.
        for ( int i = 0; i < decorationList.size(); i++ )
        {
            Point point = ( Point )decorationList.elementAt( i );

            point.x -= point.kind
                    + ( Game2.tick % 5 == 1 ? 1 : 0 );

            // More than 15 pixels past the left edge, a decoration respawns right of the map at
            // offsetX + random(4) * 15 + map width, at a random multiple of an eighth of the map
            // height plus 8, with a new kind.
            if ( point.x < ( -offsetX
                - decryptInt( 17102, 0x136b4610d703d88cL ^ key ) ) )
            {
                point.x = offsetX +
                    new MathUtil().random( 4, randomKey ) * decryptInt( 17102, 0x136b4610d703d88cL ^ key )
                    + ( this.mapCols * tileSize2 );

                point.y = new MathUtil().random( decryptInt( 30072, 0x331f7a95a116ef2aL ^ key ), randomKey )
                    * ( ( this.mapRows * this.tileSize2 ) / decryptInt( 30072, 0x331f7a95a116ef2aL ^ key ) )
                    + decryptInt( 30072, 0x331f7a95a116ef2aL ^ key );

                point.kind = new MathUtil().random( 2, randomKey );
            }
        }
    }

    /**
     * Clears the pending hero, search and code texts, then wraps mapName at width 120 into
     * Connection3.wrappedName.
     */
    public static void resetTexts( long key )
    {
        long mixed = keyMask ^ key;
        long wrapKey = mixed ^ 0x38fd74f85224L;
        long connectionKey = mixed ^ 0x4c146a1be702L;
        Hero.pendingText = "";
        PagedListScreen.searchText = "";
        Codes.inputText = "";
        Connection3.getInstance( connectionKey );
        Connection3.wrappedName = Game2.wrapText( mapName,
            decryptInt( 28556, 0x1ad9f00a50b75490L ^ mixed ), wrapKey );
    }

    /**
     * One frame of input: runs any queued action, handles taps, drags and releases inside the
     * content area, then keys or the state machine, recentres on a key change and steps the
     * scroll. Several branches return early and then skip updateScroll for that tick.
     */
    public final void update( long key )
    {
        long deltaYKey = key ^ 0x6b96e82c5b3aL;
        long keyPressKey = key ^ 0x467818a8193dL;
        long centerKey = key ^ 0x148b96122ef8L;
        long superKey = key ^ 0L;
        long stateKey = key ^ 0x54b579806274L;
        long pointerKey = key ^ 0x742c0d7ddfaeL;
        long activateKey = key ^ 0x6702c7c97d1eL;
        long clampKey = key ^ 0x1f8ed0a251acL;
        long deltaXKey = key ^ 0x67e03fe58576L;
        long scrollKey = key ^ 0x2e5b0c61f4a3L;
        this.tickCount += 1L;
        // A queued action runs once and only with no tutorial; it is cleared before perform, so an
        // action that queues a new one keeps it for the next tick.
        if ( nextState != null && Game2.tutorial == null )
        {
            Action prompt = nextState;
            nextState = null;
            prompt.perform( key );
        }
        if ( !( Game2.tutorial != null && TutorialScreen.active ) )
        {
            // The base screen's update is skipped while a tutorial is showing.
            super.update( superKey );
        }
        this.moved = false;

        // Pointer handling only inside the content area above the bottom bar.
        if ( Game2.isPointerIn(
            0, 0, Game2.screenWidth, Game2.contentHeight, pointerKey ) )
        {
            int absX = Game2.dragDeltaX( deltaXKey );
            int absY = Game2.dragDeltaY( deltaYKey );

            // A new press on a marker other than the selected one selects it and returns at once;
            // pointerPressed is cleared so the test runs once per press.
            if ( Game2.tutorial == null && Game2.pointerPressed )
            {
                Game2.pointerPressed = false;
                this.tapSelected = false;

                for ( int i = 0; i < this.items.size(); i++ )
                {
                    Header pt = ( Header )this.items.elementAt( i );

                    // Hit box 24 by 24 times unitScale, centred on the marker's column and ending
                    // at its row top, in screen coordinates. At unitScale 1, tile 16, column 5 and
                    // offset and camera 0, x spans 76 to 100 around 88.
                    if ( i != this.selectedIndex && Game2.isPointerIn(
                            this.offsetX + pt.column * this.tileSize2 + this.tileSize2 / 2
                                - decryptInt( 13573, 0x450fedfdae9c046dL ^ key ) * GameScene2.unitScale - cameraX,
                            this.offsetY + pt.row * this.tileSize2
                                - decryptInt( 10238, 0x3cdb248306ed1681L ^ key ) * GameScene2.unitScale - scrollY,
                            decryptInt( 3047, 0x4d1b9a735bc5ba89L ^ key ) * GameScene2.unitScale,
                            decryptInt( 5218, 0x6554384058f72518L ^ key ) * GameScene2.unitScale, pointerKey ) )
                    {
                        this.selectedIndex = i;
                        this.tapSelected = true;
                        return;
                    }
                }
            }

            if ( Game2.pointerDragging )
            {
                // Every third tick stores the pointer and tick, so a release measures speed over
                // only the last few ticks.
                if ( Game2.tick % 3 == 0 )
                {
                    pressPointerY = Game2.pointerY;
                    pressPointerX = Game2.pointerX;
                    westSuccessTicks = tickCount;
                }

                // Dragging stops any fling.
                scrollVelY = 0;
                scrollVelX = 0;

                // On the first dragging tick the camera is saved; later ticks add the total drag
                // to that saved position, so no error builds up from tick to tick.
                if ( !cameraAnimating )
                {
                    cameraAnimating = true;

                    this.savedCameraX = cameraX;
                    savedCameraY = scrollY;
                }

                scrollTargetY = savedCameraY + absY;
                cameraY = this.savedCameraX + absX;

                // Targets are clamped and copied straight to the current positions, so the view
                // follows the drag without easing.
                clampTargets( clampKey );

                scrollY = scrollTargetY;
                cameraX = cameraY;
            }

            if ( Game2.pointerReleased )
            {
                // Ticks since the last sample, at least 1 so the divisions below cannot be by
                // zero.
                int ddTime = ( int )( this.tickCount - westSuccessTicks );
                if ( ddTime == 0 ) ddTime = 1;

                int slm = pressPointerY - Game2.pointerY;

                // A release within 8 ticks of the last sample flings with speed = distance / ticks
                // * 8, dividing first: 40 pixels over 2 ticks gives 160, and the first fling step
                // moves 20.
                if ( ddTime < decryptInt( 30072, 0x331f3d4b6e374403L ^ key ) )
                {
                    // The fling is set only while the target lies between 0 and just below the
                    // limit.
                    if ( scrollTargetY >= 0 &&
                        scrollTargetY < maxCameraY )
                    {
                        scrollVelY = slm / ddTime * decryptInt( 30072, 0x331f3d4b6e374403L ^ key );
                    }

                    int dragX = pressPointerX - Game2.pointerX;

                    if ( cameraY >= 0
                        && cameraY < maxCameraX )
                    {
                        scrollVelX = dragX / ddTime * decryptInt( 30072, 0x331f3d4b6e374403L ^ key );
                    }
                }

                westSuccessTicks = touchStartReset;

                cameraAnimating = false;

                if ( this.tapSelected )
                {
                    this.tapSelected = false;
                    return;
                }

                // Movement under 8 pixels on both axes counts as a tap.
                if ( new MathUtil().abs( absX ) < decryptInt( 30072, 0x331f3d4b6e374403L ^ key ) &&
                    new MathUtil().abs( absY ) < decryptInt( 30072, 0x331f3d4b6e374403L ^ key ) )
                {
                    Header selectedItem =
                        ( Header )this.items.elementAt( this.selectedIndex );

                    // A tap inside the selected marker's box, the same 24 by 24 shape as above,
                    // enters it through the map menu item.
                    if ( Game2.isPointerIn(
                            this.offsetX + selectedItem.column * this.tileSize2 + this.tileSize2 / 2
                                - decryptInt( 23398, 0x8de082926c0ea01L ^ key ) * GameScene2.unitScale - cameraX,
                            this.offsetY + selectedItem.row * this.tileSize2
                                - decryptInt( 5218, 0x6554384058f72518L ^ key ) * GameScene2.unitScale - scrollY,
                            decryptInt( 21323, 0x57022a294eace227L ^ key ) * GameScene2.unitScale,
                            decryptInt( 5218, 0x6554384058f72518L ^ key ) * GameScene2.unitScale, pointerKey ) )
                    {
                        this.menuItem.handleAction( activateKey );
                        return;
                    }

                    // A tap elsewhere shifts both targets by the small movement since the press,
                    // pointer minus press position, and clamps them.
                    cameraY = Game2.pointerX + cameraX - Game2.pressX;

                    scrollTargetY = Game2.pointerY + scrollY - Game2.pressY;

                    clampTargets( clampKey );
                }
            }
        }

        // In edit mode the state machine replaces the arrow keys and pauses while a tutorial
        // exists.
        if ( stateMachine != null )
        {
            if ( Game2.tutorial == null )
                stateMachine.perform( stateKey );
        }
        else if ( Game2.isKeyPressed( 2, keyPressKey ) || Game2.isKeyPressed( 4, keyPressKey ) )
        {
            // Keys 2 or 4 select the previous marker, wrapping from the first to the last.
            selectedIndex--;

            if ( selectedIndex < 0 )
            {
                selectedIndex = items.size() - 1;
            }

            moved = true;
        }
        else if ( Game2.isKeyPressed( decryptInt( 8130, 0x67afe26c2bdfaeb6L ^ key ), keyPressKey )
            || Game2.isKeyPressed( decryptInt( 10468, 0x1f124ff1b95219b9L ^ key ), keyPressKey ) )
        {
            // Keys 8 or 6 select the next marker, wrapping from the last to the first.
            selectedIndex++;

            if ( selectedIndex >= items.size() )
            {
                selectedIndex = 0;
            }

            moved = true;
        }

        // Only key changes recentre; a pointer selection leaves the camera where it is.
        if ( this.moved )
        {
            this.centerOnSelection( centerKey );
        }
        this.updateScroll( scrollKey );
    }

    /**
     * Sets both targets so the selected marker's cell corner sits at the screen centre, then
     * clamps; updateScroll eases the camera there. Column 15, tile 16 and width 240 give 240 - 120
     * = 120, clamped to a limit of 80. Needs a non-empty items and selectedIndex in range.
     */
    private void centerOnSelection( long key )
    {
        long clampKey = keyMask ^ key ^ 0x1da358ac7478L;
        Header selectedItem =
            ( Header )items.elementAt( selectedIndex );

        cameraY = ( selectedItem.column * tileSize2 )
            - ( Game2.screenWidth / 2 );

        scrollTargetY = ( selectedItem.row * tileSize2 )
            - ( Game2.screenHeight / 2 );

        clampTargets( clampKey );
    }

    /**
     * Clamps only the two targets; the current positions are clamped by updateScroll.
     */
    private static void clampTargets( long key )
    {
        if ( MapScreen.scrollTargetY < 0 )
        {
            MapScreen.scrollTargetY = 0;
        }
        if ( MapScreen.scrollTargetY > maxCameraY )
        {
            MapScreen.scrollTargetY = maxCameraY;
        }

        if ( MapScreen.cameraY < 0 )
        {
            MapScreen.cameraY = 0;
        }
        if ( MapScreen.cameraY > maxCameraX )
        {
            MapScreen.cameraY = maxCameraX;
        }
    }

    /**
     * Map first, then the base screen's panels unless a tutorial is showing, then the dialogs on
     * top.
     */
    public final void paint( Graphics g, long key )
    {
        long superKey = key ^ 0L;
        long overlayKey = key ^ 0x5ac122a642cL;
        long mapKey = key ^ 0x650178945589L;
        this.drawMap( g, mapKey );

        if ( !( Game2.tutorial != null && TutorialScreen.active ) )
        {
            super.paint( g, superKey );
        }

        Game2.paintDialogs( g, overlayKey );
    }

    public final void drawMap( Graphics g, long key )
    {
        long frameKey = key ^ 0x6acda2c6adbL;
        long graphicsKey = key ^ 0x686c7a740e5aL;
        long fontKey = key ^ 0x1783ebdd563dL;
        long spriteKey = key ^ 0x6dded0bf8ee6L;
        long iconKey = key ^ 0x2fa23e37fdedL;
        Game2.drawBackground( g, graphicsKey );

        // Black fill clears the whole screen under the map.
        g.setColor( 0x000000 );
        g.fillRect( 0, 0, Game2.screenWidth, Game2.screenHeight );

        // After both translations all drawing uses map coordinates: screen position = map position
        // + offset - camera.
        g.translate( this.offsetX, this.offsetY );
        g.translate( -MapScreen.cameraX, -MapScreen.scrollY );

        // Each byte names a frame, split into j / frameCount and j % frameCount, so with 8 frames
        // 19 gives 2 and 3; cell 45 with tile 16 is drawn at (80, 32).
        for ( int i = 0; i < tileIndices.length; i++ )
        {
            byte j = tileIndices[ i ];

            int ypos = ( j / tileSet.frameCount );
            int xpos = ( j % tileSet.frameCount );

            int x = ( i % mapCols ) * tileSize2;
            int y = ( i / mapCols ) * tileSize2;

            tileSet.drawFrame( ypos, xpos, x, y, g, frameKey );
        }

        for ( int i = 0; i < this.items.size(); i++ )
        {
            Header pt = ( Header )items.elementAt( i );

            // The selected marker's selector image is anchored by its bottom centre (33 is HCENTER
            // | BOTTOM) at the cell's top centre, with an icon above it.
            if ( i == selectedIndex )
            {
                g.drawImage( selectorImage,
                    pt.column * tileSize2 + ( tileSize2 / 2 ),
                    pt.row * tileSize2,
                    decryptInt( 28789, 0x87281f37dd4cabL ^ key ) );

                // Edit mode draws the icon sheet's strip number i 16 pixels up; otherwise the
                // marker's object icon is drawn 8 pixels up.
                if ( MapScreen.editMode )
                {
                    MapScreen.menuSprites.drawStrip( i,
                        pt.column * tileSize2 + ( tileSize2 / 2 ),
                        pt.row * tileSize2 - decryptInt( 28767, 0x7eef21f1afb0cc8bL ^ key ) * GameScene2.unitScale,
                        0, decryptInt( 15608, 0x2c11c0a0b2ef0025L ^ key ), g, spriteKey );
                }
                else
                {
                    GameDataStore.drawObjectImage( g, pt.icon,
                        pt.column * tileSize2 + ( tileSize2 / 2 ),
                        pt.row * tileSize2 - decryptInt( 19936, 0x71690aabb407712cL ^ key ) * GameScene2.unitScale,
                        decryptInt( 15608, 0x2c11c0a0b2ef0025L ^ key ), iconKey );
                }
            }
            else
            {
                // Other markers bob: bounce counts 0 to 17 and lifts the image by bounce / 3, 0 to
                // 5 pixels; it advances once per paint, so the bob speed follows the paint rate.
                g.drawImage( cursorImage2,
                    pt.column * tileSize2 + ( tileSize2 / 2 ),
                    pt.row * tileSize2 - ( pt.bounce / 3 ),
                    decryptInt( 15608, 0x2c11c0a0b2ef0025L ^ key ) );

                pt.bounce++;

                if ( pt.bounce >= decryptInt( 8990, 0xb4c9b26d5401fd5L ^ key ) )
                {
                    pt.bounce = 0;
                }
            }
        }

        // labels are kept inside the visible area
        for ( int i = 0; i < this.items.size(); i++ )
        {
            Header pt = ( Header )this.items.elementAt( i );

            // Each label starts at its cell's top-left and is pushed into view: at least 15 below
            // the top, 16 above the bottom, 16 from the left and 40 from the right of the camera.
            int labelX = pt.column * this.tileSize2;
            int labelY = pt.row * this.tileSize2;
            if ( labelY < scrollY + decryptInt( 17102, 0x136b21475a7ffe1bL ^ key ) )
            {
                labelY = scrollY + decryptInt( 17102, 0x136b21475a7ffe1bL ^ key );
            }
            if ( labelY > scrollY + Game2.screenHeight - decryptInt( 18079, 0x5ecd25aead7f7a51L ^ key ) )
            {
                labelY = scrollY + Game2.screenHeight - decryptInt( 18079, 0x5ecd25aead7f7a51L ^ key );
            }
            if ( labelX < cameraX + decryptInt( 18079, 0x5ecd25aead7f7a51L ^ key ) )
            {
                labelX = cameraX + decryptInt( 18079, 0x5ecd25aead7f7a51L ^ key );
            }
            if ( labelX > cameraX + Game2.screenWidth - decryptInt( 12573, 0x41b5c22afb618dc5L ^ key ) )
            {
                labelX = cameraX + Game2.screenWidth - decryptInt( 8241, 0x5c2e05bc88eb1cebL ^ key );
            }

            // Drawn 8 to the right and raised 30 times unitScale for the selected marker or 20 for
            // the others, plus the bounce lift, so labels bob with their markers.
            Game2.font.drawString( g, pt.label,
                labelX + decryptInt( 30072, 0x331f1dc22c6ac9bdL ^ key ),
                labelY - ( i == this.selectedIndex
                    ? decryptInt( 21523, 0x3105a56429ace8f1L ^ key ) * GameScene2.unitScale
                    : decryptInt( 32616, 0x7b75bfe75bf43a5L ^ key ) * GameScene2.unitScale ) - pt.bounce / 3,
                2, fontKey );
        }

        for ( int i = 0; i < decorationList.size(); i++ )
        {
            Point pt =
                ( Point )decorationList.elementAt( i );

            // Decorations are drawn only within 32 pixels left and right and 16 above and below
            // the visible area; the content height bounds them, not the screen height.
            if ( pt.x > ( MapScreen.cameraX - decryptInt( 24382, 0x65d4c43d26e863deL ^ key ) ) &&
                pt.x < ( MapScreen.cameraX + decryptInt( 24026, 0x33b7bd122e8ce13cL ^ key ) + Game2.screenWidth ) )
            {
                if ( pt.y > ( MapScreen.scrollY - decryptInt( 18079, 0x5ecd25aead7f7a51L ^ key ) ) &&
                    pt.y < ( MapScreen.scrollY + decryptInt( 18079, 0x5ecd25aead7f7a51L ^ key ) + Game2.contentHeight ) )
                {
                    g.drawImage(
                        decorationImages[ pt.kind ],
                        pt.x, pt.y,
                        Graphics.VCENTER | Graphics.HCENTER );
                }
            }
        }

        Game2.drawBackground( g, graphicsKey );
    }

    /**
     * Handles a server reply by kind: 0 queues a prompt and 1 a menu prompt, both run by update
     * once no tutorial exists; 2 fills the code form with the two values, submits it, shows a
     * message and drops any queued action. Other kinds change nothing.
     */
    public final void onResponse( byte kind, String text, String firstValue, String secondValue, long key )
    {
        long mixed = keyMask ^ key;
        long codesKey = mixed ^ 0x2b110369d2caL;
        long setTextKey = mixed ^ 0x4dbc86b5c027L;
        long submitKey = mixed ^ 0x3437152ff520L;
        long menuPromptKey = mixed ^ 0x41df065e1b06L;
        long messageKey = mixed ^ 0x23b11ade9f15L;
        long promptKey = mixed ^ 0x1707d0cbd3bfL;
        new StringBuffer( decryptString( 1707973170 + 3828, 1707973170 + 3652, (int) mixed ) ).append( firstValue )
            .append( decryptString( 1707973170 + 3826, 1707973170 + 18302, (int) mixed ) ).append( secondValue );
        if ( kind == 0 )
        {
            // Replaces any action still queued.
            nextState = new PromptAction( this, text, promptKey );
        }
        else if ( kind == 1 )
        {
            nextState = new MenuPromptAction( this, text, menuPromptKey );
        }
        else if ( kind == 2 )
        {
            // Both fields are filled before submit, which therefore sends the two values.
            Codes.getInstance( codesKey ).nameField.setText( firstValue, setTextKey );
            Codes.getInstance( codesKey ).serverField.setText( secondValue, setTextKey );

            Codes.getInstance( codesKey ).submit( submitKey );

            Game2.showMessage( decryptString( 1707973170 + 3824, -1707973170 - 24244, (int) mixed ), messageKey );

            nextState = null;
        }
    }

    // soft keys (0 menu, 1 leave) and plain menu entries, as the canvas dispatches them
    public final void drawItem( int kind, int style, long key )
    {
        onCommand( kind, style, key );
    }

    /**
     * Forwards to onMenuItem, with style taken as the menu item id.
     */
    public final void handle( int style, int itemType, long key )
    {
        onMenuItem( style, itemType, key );
    }

    public static void resetLevel( long key )
    {
        levelName = "";
    }

    // enters the selected location (the map menu's first entry, as a second tap on the marker)
    public final void enterSelected( long key )
    {
        if ( this.menuItem != null )
        {
            this.menuItem.handleAction( key );
        }
    }

    // XORs every character of a chunk with the base and a 7-step pattern
    private static String decodeChunk( String chunk, int base )
    {
        // The do-while handles at least one character, so the chunk must not be empty. Character i
        // is XORed with base ^ mask, mask chosen by i % 7, so the pattern repeats every seven
        // characters and applying it twice gives back the input.
        char[] chars = chunk.toCharArray();
        int i = 0;
        do
        {
            int mask;
            switch ( i % 7 )
            {
                case 0: mask = 105; break;
                case 1: mask = 58; break;
                case 2: mask = 56; break;
                case 3: mask = 26; break;
                case 4: mask = 56; break;
                case 5: mask = 106; break;
                default: mask = 58; break;
            }
            chars[ i ] = ( char )( chars[ i ] ^ ( base ^ mask ) );
            i++;
        }
        while ( i < chars.length );
        return new String( chars );
    }

    // big-endian long from the first eight bytes
    private static long readLong( byte[] bytes )
    {
        // Each byte is widened with & 0xff so negative bytes do not spread their sign; bytes 00 00
        // 00 00 00 00 01 02 give 258.
        return ( bytes[ 0 ] & 0xffL ) << 56 | ( bytes[ 1 ] & 0xffL ) << 48
            | ( bytes[ 2 ] & 0xffL ) << 40 | ( bytes[ 3 ] & 0xffL ) << 32
            | ( bytes[ 4 ] & 0xffL ) << 24 | ( bytes[ 5 ] & 0xffL ) << 16
            | ( bytes[ 6 ] & 0xffL ) << 8 | bytes[ 7 ] & 0xffL;
    }

    // decrypts and caches one of the encrypted strings
    private static String decryptString( int id, int seed, int key )
    {
        // Listed ids return fixed values without touching the tables; every call in this class
        // computes one of them, as 280227660 - (char) -4956 = 280227660 - 60580 = 280167080.
        switch ( id )
        {
            // resource names: neutral tokens (hidden strings)
            case 280167080: return "decryptString280167080"; // map tile set
            case 280167083: return "decryptString280167083"; // marker cursor image
            case 280167086: return "decryptString280167086"; // selected marker image
            // menu labels, separators and the login message: hidden text
            case -2015726398: case -2015726390: case -2015726388:
            case 1707976998: case 1707976996: case 1707976994: return "";
        }
        // Any other id is turned into a table index by the low 16 bits of id ^ key ^ the constant;
        // the result is cached, so later calls return the same string object.
        int index = ( id ^ key ^ 0xffffcfce ) & 0xffff;
        if ( decryptedStrings[ index ] == null )
        {
            char[] chars = encryptedStrings[ index ].toCharArray();
            int shift;
            // The first encrypted character's low byte picks a shift from a fixed table.
            switch ( chars[ 0 ] & 0xff )
            {
                case 0: shift = 100; break;
                case 1: shift = 12; break;
                case 2: shift = 78; break;
                case 3: shift = 105; break;
                case 4: shift = 95; break;
                case 5: shift = 150; break;
                case 6: shift = 6; break;
                case 7: shift = 22; break;
                case 8: shift = 211; break;
                case 9: shift = 63; break;
                case 10: shift = 106; break;
                case 11: shift = 97; break;
                case 12: shift = 177; break;
                case 13: shift = 206; break;
                case 14: shift = 29; break;
                case 15: shift = 5; break;
                case 16: shift = 91; break;
                case 17: shift = 40; break;
                case 18: shift = 127; break;
                case 19: shift = 242; break;
                case 20: shift = 73; break;
                case 21: shift = 98; break;
                case 22: shift = 125; break;
                case 23: shift = 85; break;
                case 24: shift = 140; break;
                case 25: shift = 101; break;
                case 26: shift = 168; break;
                case 27: shift = 181; break;
                case 28: shift = 221; break;
                case 29: shift = 87; break;
                case 30: shift = 128; break;
                case 31: shift = 136; break;
                case 32: shift = 194; break;
                case 33: shift = 245; break;
                case 34: shift = 110; break;
                case 35: shift = 90; break;
                case 36: shift = 31; break;
                case 37: shift = 148; break;
                case 38: shift = 232; break;
                case 39: shift = 254; break;
                case 40: shift = 134; break;
                case 41: shift = 202; break;
                case 42: shift = 143; break;
                case 43: shift = 214; break;
                case 44: shift = 35; break;
                case 45: shift = 179; break;
                case 46: shift = 186; break;
                case 47: shift = 252; break;
                case 48: shift = 178; break;
                case 49: shift = 154; break;
                case 50: shift = 149; break;
                case 51: shift = 185; break;
                case 52: shift = 96; break;
                case 53: shift = 188; break;
                case 54: shift = 33; break;
                case 55: shift = 122; break;
                case 56: shift = 137; break;
                case 57: shift = 189; break;
                case 58: shift = 174; break;
                case 59: shift = 220; break;
                case 60: shift = 241; break;
                case 61: shift = 81; break;
                case 62: shift = 107; break;
                case 63: shift = 79; break;
                case 64: shift = 56; break;
                case 65: shift = 133; break;
                case 66: shift = 21; break;
                case 67: shift = 76; break;
                case 68: shift = 117; break;
                case 69: shift = 66; break;
                case 70: shift = 191; break;
                case 71: shift = 23; break;
                case 72: shift = 236; break;
                case 73: shift = 37; break;
                case 74: shift = 123; break;
                case 75: shift = 167; break;
                case 76: shift = 36; break;
                case 77: shift = 48; break;
                case 78: shift = 229; break;
                case 79: shift = 7; break;
                case 80: shift = 173; break;
                case 81: shift = 152; break;
                case 82: shift = 246; break;
                case 83: shift = 25; break;
                case 84: shift = 228; break;
                case 85: shift = 62; break;
                case 86: shift = 224; break;
                case 87: shift = 159; break;
                case 88: shift = 138; break;
                case 89: shift = 235; break;
                case 90: shift = 223; break;
                case 91: shift = 238; break;
                case 92: shift = 58; break;
                case 93: shift = 201; break;
                case 94: shift = 89; break;
                case 95: shift = 219; break;
                case 96: shift = 144; break;
                case 97: shift = 103; break;
                case 98: shift = 210; break;
                case 99: shift = 176; break;
                case 100: shift = 13; break;
                case 101: shift = 84; break;
                case 102: shift = 69; break;
                case 103: shift = 145; break;
                case 104: shift = 77; break;
                case 105: shift = 121; break;
                case 106: shift = 180; break;
                case 107: shift = 46; break;
                case 108: shift = 190; break;
                case 109: shift = 213; break;
                case 110: shift = 165; break;
                case 111: shift = 240; break;
                case 112: shift = 64; break;
                case 113: shift = 132; break;
                case 114: shift = 251; break;
                case 115: shift = 94; break;
                case 116: shift = 160; break;
                case 117: shift = 26; break;
                case 118: shift = 54; break;
                case 119: shift = 115; break;
                case 120: shift = 24; break;
                case 121: shift = 193; break;
                case 122: shift = 50; break;
                case 123: shift = 74; break;
                case 124: shift = 230; break;
                case 125: shift = 14; break;
                case 126: shift = 53; break;
                case 127: shift = 61; break;
                case 128: shift = 111; break;
                case 129: shift = 120; break;
                case 130: shift = 8; break;
                case 131: shift = 237; break;
                case 132: shift = 4; break;
                case 133: shift = 1; break;
                case 134: shift = 172; break;
                case 135: shift = 104; break;
                case 136: shift = 141; break;
                case 137: shift = 131; break;
                case 138: shift = 146; break;
                case 139: shift = 225; break;
                case 140: shift = 47; break;
                case 141: shift = 9; break;
                case 142: shift = 199; break;
                case 143: shift = 38; break;
                case 144: shift = 57; break;
                case 145: shift = 32; break;
                case 146: shift = 83; break;
                case 147: shift = 163; break;
                case 148: shift = 192; break;
                case 149: shift = 82; break;
                case 150: shift = 203; break;
                case 151: shift = 129; break;
                case 152: shift = 153; break;
                case 153: shift = 119; break;
                case 154: shift = 250; break;
                case 155: shift = 142; break;
                case 156: shift = 92; break;
                case 157: shift = 205; break;
                case 158: shift = 151; break;
                case 159: shift = 19; break;
                case 160: shift = 67; break;
                case 161: shift = 175; break;
                case 162: shift = 2; break;
                case 163: shift = 217; break;
                case 164: shift = 200; break;
                case 165: shift = 158; break;
                case 166: shift = 16; break;
                case 167: shift = 28; break;
                case 168: shift = 34; break;
                case 169: shift = 248; break;
                case 170: shift = 234; break;
                case 171: shift = 156; break;
                case 172: shift = 59; break;
                case 173: shift = 184; break;
                case 174: shift = 209; break;
                case 175: shift = 68; break;
                case 176: shift = 11; break;
                case 177: shift = 222; break;
                case 178: shift = 109; break;
                case 179: shift = 113; break;
                case 180: shift = 42; break;
                case 181: shift = 226; break;
                case 182: shift = 207; break;
                case 183: shift = 93; break;
                case 184: shift = 253; break;
                case 185: shift = 44; break;
                case 186: shift = 15; break;
                case 187: shift = 162; break;
                case 188: shift = 244; break;
                case 189: shift = 65; break;
                case 190: shift = 197; break;
                case 191: shift = 216; break;
                case 192: shift = 41; break;
                case 193: shift = 183; break;
                case 194: shift = 114; break;
                case 195: shift = 195; break;
                case 196: shift = 72; break;
                case 197: shift = 204; break;
                case 198: shift = 208; break;
                case 199: shift = 212; break;
                case 200: shift = 88; break;
                case 201: shift = 43; break;
                case 202: shift = 3; break;
                case 203: shift = 80; break;
                case 204: shift = 198; break;
                case 205: shift = 157; break;
                case 206: shift = 139; break;
                case 207: shift = 147; break;
                case 208: shift = 70; break;
                case 209: shift = 20; break;
                case 210: shift = 86; break;
                case 211: shift = 52; break;
                case 212: shift = 55; break;
                case 213: shift = 126; break;
                case 214: shift = 166; break;
                case 215: shift = 231; break;
                case 216: shift = 135; break;
                case 217: shift = 233; break;
                case 218: shift = 18; break;
                case 219: shift = 170; break;
                case 220: shift = 255; break;
                case 221: shift = 182; break;
                case 222: shift = 169; break;
                case 223: shift = 249; break;
                case 224: shift = 39; break;
                case 225: shift = 102; break;
                case 226: shift = 112; break;
                case 227: shift = 171; break;
                case 228: shift = 239; break;
                case 229: shift = 215; break;
                case 230: shift = 51; break;
                case 231: shift = 218; break;
                case 232: shift = 75; break;
                case 233: shift = 10; break;
                case 234: shift = 247; break;
                case 235: shift = 49; break;
                case 236: shift = 17; break;
                case 237: shift = 71; break;
                case 238: shift = 130; break;
                case 239: shift = 30; break;
                case 240: shift = 227; break;
                case 241: shift = 45; break;
                case 242: shift = 187; break;
                case 243: shift = 164; break;
                case 244: shift = 0; break;
                case 245: shift = 155; break;
                case 246: shift = 99; break;
                case 247: shift = 118; break;
                case 248: shift = 60; break;
                case 249: shift = 196; break;
                case 250: shift = 27; break;
                case 251: shift = 108; break;
                case 252: shift = 161; break;
                case 253: shift = 243; break;
                case 254: shift = 124; break;
                default: shift = 116; break;
            }
            // The starting keys come from the low and second bytes of seed ^ key, each minus the
            // shift and wrapped into 0 to 255: a low byte of 10 with shift 100 gives 166.
            int mixed = seed ^ key;
            int evenKey = ( mixed & 0xff ) - shift;
            if ( evenKey < 0 )
            {
                evenKey += 256;
            }
            int oddKey = ( ( mixed & 0xffff ) >>> 8 ) - shift;
            if ( oddKey < 0 )
            {
                oddKey += 256;
            }
            // Even and odd positions use separate keys; after each character its key is rotated
            // right by 3 within 8 bits and XORed with the decoded character, so each output
            // depends on the earlier ones in its chain. Key 0x01 rotates to 0x20.
            for ( int i = 0; i < chars.length; i++ )
            {
                if ( i % 2 == 0 )
                {
                    chars[ i ] = ( char )( chars[ i ] ^ evenKey );
                    evenKey = ( ( evenKey >>> 3 | evenKey << 5 ) ^ chars[ i ] ) & 0xff;
                }
                else
                {
                    chars[ i ] = ( char )( chars[ i ] ^ oddKey );
                    oddKey = ( ( oddKey >>> 3 | oddKey << 5 ) ^ chars[ i ] ) & 0xff;
                }
            }
            decryptedStrings[ index ] = GameMidlet.makeString( chars );
        }
        return decryptedStrings[ index ];
    }

    // decrypts and caches one of the encrypted integers
    private static int decryptInt( int id, long key )
    {
        switch ( id ) // hidden numbers, from their use (sizes in pixels before the unit scale)
        {
            case 15070: return 16; // map tile size
            case 32190: case 21101: return 16; // tile frame width, height
            case 29098: return 0; // image group prepared for the marker icons
            case 8266: return 20; // map columns
            case 31055: case 110: return 4; // drifting decorations, and the spacing divisor
            case 5075: case 14257: return 10; // first decoration x, decoration y offset
            case 30072: return 8; // fling friction divisor, fling tick limit and factor, tap slop, label offset
            case 18079: return 16; // overscroll friction divisor, label and decoration margins
            case 17102: return 15; // phone number length, decoration respawn margin, top label margin
            case 13573: case 23398: return 12; // marker hit box: half width
            case 10238: case 5218: return 24; // marker hit box: height above the row
            case 3047: case 21323: return 24; // marker hit box: width
            case 17390: case 5932: return 15; // fraction bits kept by the camera easing (>> 4)
            case 28789: case 15608: return 33; // anchor HCENTER | BOTTOM
            case 28767: return 16; // edit-mode icon rise
            case 19936: return 8; // marker icon rise
            case 8990: return 18; // bounce period of an unselected marker (6 px)
            case 17947: case 4509: return 24; // edit-mode icon frame size
            case 12573: case 8241: return 40; // right label margin
            case 21523: return 30; // label rise of the selected marker
            case 32616: return 20; // label rise of the other markers
            case 24382: case 24026: return 32; // decoration culling margins
            case 28556: return 120; // wrap width of the area name
            case 8130: return 8; // key 8: next marker
            case 10468: return 6; // key 6: next marker; menu entry 6: quit
            case 6578: return 1; // dispatch sub-type of menu entry 2
        }
        // Any other id is turned into an index by id ^ the low 15 bits of key ^ 0x68c8; the value
        // is the low 32 bits of the stored long XOR key, cached as an Integer.
        int index = id ^ ( int )( key & 0x7fffL ) ^ 0x68c8;
        if ( decryptedInts[ index ] == null )
        {
            decryptedInts[ index ] = new Integer( ( int )( encryptedInts[ index ] ^ key ) );
        }
        return decryptedInts[ index ].intValue();
    }

    /**
     * Throws its argument through an unchecked cast to T, so a checked exception leaves without a
     * throws clause; it never returns, and the RuntimeException return type only lets callers
     * write throw rethrow(...) so the final fields count as assigned on every path.
     */
    private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T
    {
        throw ( T )thrown;
    }
}
