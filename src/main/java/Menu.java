/*
 * Builds and draws the game's menus on the GameScreen passed to the constructor, and turns key
 * presses into menu moves and actions. setActive picks a menu type, fills Items with MI_ codes,
 * resets Selected and ItemsCount, sets locale-dependent soft-key labels and then calls drawMenu.
 * keyPressed sends soft keys and FIRE to itemSelected and UP/DOWN to selectItem, then redraws.
 * itemSelected either switches menus through setActive, flips a setting on GC, or starts or
 * resumes play by setting GC.mode. drawMenu draws according to type, then adds the soft keys;
 * imgBack and Cursor are only set by loadSrc.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

public class Menu {
	
	
	/***************************************************************************
	 *
	 * Constants
	 *
	 ***************************************************************************/

	/** Types */
	public static final byte MT_MAIN			= 0;
	public static final byte MT_OPTIONS			= 1;
	public static final byte MT_HELP			= 2;
	public static final byte MT_SCORES			= 3;
	public static final byte MT_REZIM			= 4;
	public static final byte MT_SLOZNOSTJ		= 5;

	/** Menu Items */
	public static final byte MI_CONTINUE		= 0;
	public static final byte MI_NEWGAME			= 1;
	public static final byte MI_HELP			= 2;
	public static final byte MI_OPTIONS			= 3;
	public static final byte MI_SCORES			= 4;
	public static final byte MI_ABOUT			= 5;
	public static final byte MI_EXIT			= 6;
	public static final byte MI_SOUNDS			= 7;
	public static final byte MI_VIBRATION		= 8;
	public static final byte MI_BACK			= 9;
	public static final byte MI_EASY			= 12;
	public static final byte MI_NORMAL			= 13;
	public static final byte MI_HARD			= 14;
	public static final byte MI_JAZIK			= 15;
	public static final byte MI_MELODY			= 17;

	
	
	private static final byte itemGap = 10;
	private static final byte maxRecords = 5;
		
	/**
	 * When true, the right soft key on the help screen only clears this flag and leaves the help
	 * page up; when false it returns to the main menu.
	 */
	private boolean InGame = false;

	/**
	 * One of the MT_ constants, written only by setActive; drawMenu uses it to pick the drawing
	 * and itemSelected uses it to pick the action.
	 */
	private byte type = 0;

	private byte gameType = 0;
	private int imgH = 0;

	/***************************************************************************
	 *
	 * Variables
	 *
	 ***************************************************************************/
	
	private byte ItemsCount = 0;	// Number of items in current menu
	/**
	 * Slots 0 to ItemsCount-1 hold MI_ codes for the current menu; setActive writes only those
	 * slots, so higher slots keep codes from an earlier, longer menu.
	 */
	private byte[] Items = new byte[15]; // Menu items max.count in 1 menu
	/**
	 * Index into Items for list menus, or the page index on the help screen; selectItem keeps it
	 * in 0..ItemsCount-1.
	 */
	public byte Selected = 0;	// Selected item

	public String str1 = null;	// Soft key 1 text - Left Soft Key
	public String str2 = null;	// Soft key 2 text - Right Soft Key
	
	/**
	 * setActive sets this to a medium bold font and drawHelp replaces it with a small one;
	 * drawMainMenu uses it to measure item widths for centring.
	 */
	private Font MyFont = null;
	
	private GameScreen GC;
    private Image Cursor;

	private char[] Name = new char[5];
	private int Scores = 0;
	private Image imgBack;
	private RecordStore rs;
    public List menu;
	/***************************************************************************
	 *
	 * Methods
	 *
	 ***************************************************************************/

	/**
	 * Constructor
	 */
	public Menu(GameScreen gc) {
		GC = gc;
			}


	/** Draw Help */
	private void drawHelp() {	
		// A 7 px margin: the frame is inset 7 px on every side and ends 15 px higher at the
		// bottom, leaving room for the page counter. On a 176x208 screen it spans (7,7) with size
		// 162x179.
		int x = 7;
		int y = 7;
		GC.scrGr.setColor(0);
		GC.scrGr.fillRect(0,0,GC.scrW,GC.scrH);
		GC.scrGr.setColor( 0x553355 );
		
		GC.scrGr.drawRect(x, y, GC.scrW - (x << 1), GC.scrH - (y << 1)-15);
		GC.scrGr.setColor( 0xff0000 );
		// MyFont keeps this font until the next setActive, so drawMenu also applies it.
		MyFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
		GC.scrGr.setFont(MyFont);
		// A page counter such as "Help: 1of5" 2 px above the screen bottom.
		GC.scrGr.drawString("Help: " + (Selected+1) + "of" + ItemsCount,x,GC.scrH-2,Graphics.BOTTOM | Graphics.LEFT);
		String Text = null;
		String Title = null;
		// Title and Text are chosen by locale and page index; an index past the last page gives
		// "none" and no title.
		if (GC.jap.st.locale=="en"){
		switch (Selected){
		case 0: 
			Title = new String ("Controls");
			Text = new String("1 - if you think that the\n" +
								"image is ready and \n" +
								"compare it with original.\n" +
								"If your image coincides \n" +
								"with the original - you win.\n" +
								"But if there are" +
								"mistakes, \n" +
								"they will be shown.\n" +
								"2- movement of the \n" +
								"cursor up.\n" +
								"8 - down. \n" +
								"4 - left.\n");			
			break;
		case 1: 
			Title = new String ("Controls");
			Text = new String("6 - right.\n" +
								"5 - to fill a square,\n" +
								"to clear a square\n" +
								"* - If you are assured\n"+
								"that the cell does not\n" +
								"demand filling, can \n" +
								"put a dagger. That \n" +
								"you reduce a game \n" +
								"field that will \n" +
								"facilitate your problem\n" );			
			break;
		case 2: 
			Title = new String ("Game rules");
			Text = new String("Above each vertical and \n" +
								"horizontal line there are \n" +
								"numbers, which indicate \n" +
								"how many filled squares\n" +
								"must be on this line. \n" +
								"If two numbers are listed,\n" +
								"for example, (5) and (7),\n" +
								"then according to these\n" +
								"numbers two parts of \n" +
								"this line must be filled," +
								"one\n" +
								"part will contain 5 squares\n" );			
			break;
		case 3: 
			Title = new String ("Game rules");
			Text = new String("and the second one - will\n" +
								"fill seven squares. \n" +
								"Between these parts \n" +
								"there must be at least \n" +
								"one clear square." +
								"If a line \n" +
								"doesn't have any number,\n" +
								"then it must remain clear.\n" );			
			break;	
		default: 
			Text = new String("none\n");
			break;
		}
		}
		else if (GC.jap.st.locale=="ru"){
		switch (Selected){
		case 0: 
			Title = new String ("Управление");
			Text = new String("1 - если вы считаете\n" +
								"что рисунок закончен,\n" +
								"вам необходимо нажать \n" +
								"1 для сверки вашего\n" +
								"рисунка с оригиналом. В \n" +
								"случае полного \n" +
								"совпадения рисунков,вы \n" +
								"выиграли. В случае \n" +
								"ошибки(ок), вам будет\n" +
								"на них указано.\n" +
								"2 - движение курсора \n" );			
			break;
		case 1: 
			Title = new String ("Управление");
			Text = new String("вверх.\n"+
								"8 - вниз. 4 - влево.\n" +
								"6 - вправо.\n" +
								"5 - закрасить клетку,\n" +
								"либо очистить клетку\n" +
								"* - если вы уверены\n" +
								"что клетка не требует\n" +
								"заполнения, можете \n" +
								"поставить крестик.\n" +
								"Тем самым вы сократите \n" +
								"игровое поле. \n" );			
			break;
		case 2: 
			Title = new String ("Описание игры");
			Text = new String("Цель игры- получить \n" +
								"рисунок.\n" +
								"Правила: над \n" +
								"каждой вертикальной\n" +
								"и горизонтальной линией\n" +
								"проставлены числа,\n" +
								"которые указывают \n" +
								"сколько закрашенных \n" +
								"клеток должно быть \n" +
								"в этой линии. Если \n" +
								"указаны два числа \n"  );			
			break;
		case 3: 
			Title = new String ("Описание игры");
			Text = new String("например, (5) и (7),\n" +
								"соответственно и закра-\n" +
								"шиватся будут два\n" +
								"отрезка,один состоящий \n" +
								"из 5 клеток, второй из 7 \n" +
								"клеток. При этом между\n" +
								"ними должно быть рас-\n" +
								"стояние, минимум одна \n" +
								"клетка. В случае,если у \n" +
								"линии не указано число,\n" +
								"она должна остаться \n"  );			
			break;	
		case 4: 
			Title = new String ("Описание игры");
			Text = new String("незакрашенной.\n"  );			
			break;	
		default: 
			Text = new String("none\n");
			break;
		}
		}
		// The title's top goes 1 px above the screen (y = -1), so it straddles the frame's top
		// edge at y = 7.
		y-=8;
		int strWidth;
		if(Title != null){
			GC.scrGr.setColor(0);
			strWidth = MyFont.stringWidth(Title);
			// A black bar 4 px high and 2 px wider than the title on each side blanks the frame
			// line behind it; since >> binds looser than -, the x is (scrW - strWidth) / 2 - 2.
			GC.scrGr.fillRect((GC.scrW - strWidth >> 1) - 2, y + 6, strWidth + 4, 4);
			GC.scrGr.setColor(0xbbbbff);
			GC.scrGr.drawString(Title, (GC.scrW - strWidth) >> 1, y, Graphics.LEFT | Graphics.TOP);
		}
		
		// Body text starts at x = 12, y = 14, and each line is 15 px below the one before.
		x +=5;
		y+=15;

		// Multi-line text: one line per '\n'
			int idx = Text.indexOf('\n');
			
			GC.scrGr.setColor(0xbbbbbb);
			// Each pass draws the text before the next '\n' and drops it. The loop stops when no
			// '\n' is left (idx -1), and also at an empty line (idx 0). Text after the last '\n'
			// is never drawn; "none\n" draws "none" and then stops on the empty remainder.
			for (; idx > 0; idx = Text.indexOf('\n'))
			{
				GC.scrGr.drawString(Text.substring(0, idx), x, y, Graphics.LEFT | Graphics.TOP);
				Text = Text.substring(idx + 1, Text.length());
				y +=15;
			}
	}
	
	
	
	/** Draw MainMenu */
	private void drawMainMenu() {
		int y=60;
		
        // This redraws the background on every drawMenu, so the items never build up over old
        // frames.
        GC.scrGr.drawImage(imgBack, 0, 0, Graphics.LEFT | Graphics.TOP);
		
		
		int y0 = GC.scrH;
		int x = GC.scrW;
		int strWidth = 0;
		int cursorGap = 3;
		int strHeight = 19;
		String str;
		for(int i = 0; i < ItemsCount; i++)
		{			
			GC.scrGr.setColor(0xff9900);
			str = getString(i);
			strWidth = MyFont.stringWidth(str);
			// Items are stacked upward from 20 px above the bottom, 19 px apart, with the last
			// item lowest. For scrH 208 and 5 items, item 0 is at y = 188 - 95 = 93 and item 4 at
			// y = 169.
			y = (y0 - 20) - ((ItemsCount - i)*strHeight);
			
			if(i == Selected)
			{
				GC.scrGr.setColor(0xFFCC00);
				
				// One cursor image sits 1 px (cursorGap >> 1) past the right end of the centred
				// text. The other is right-anchored 3 px before its start; both are raised 7 px.
				GC.scrGr.drawImage(Cursor, ((x+strWidth) >> 1) + (cursorGap >> 1), y - 7, Graphics.LEFT | Graphics.TOP);

				GC.scrGr.drawImage(Cursor,((x-strWidth) >> 1) - cursorGap , y - 7, Graphics.RIGHT | Graphics.TOP);
				
			}
			GC.drawString(str, (x-strWidth) >> 1, y, Graphics.LEFT | Graphics.TOP);
		}
	}

	/** Draw Menu */
	public void drawMenu() {
		// MT_SCORES draws nothing here because setActive already drew it through GC.drawHiScores;
		// only the soft keys are added on top.
		switch (type){
		case MT_MAIN:
			drawMainMenu();
		break;
		case MT_OPTIONS:
			drawMainMenu();
		break;
		case MT_HELP:
			drawHelp();
		break;
		case MT_SCORES:
		break;
		case MT_REZIM:
        	drawMainMenu();
		break;
		case MT_SLOZNOSTJ:
        	drawMainMenu();
		break;
		}
		
		// Soft keys are drawn after the menu body so they stay visible, and the font is set back
		// to MyFont afterwards.
		GC.drawSoftKey(str1, str2);
		GC.scrGr.setFont(MyFont);
		GC.repaint();
		GC.serviceRepaints();
		
	}

	/** Get Selected item */
	public byte getSel() {
		// Returns the MI_ code of the highlighted item, not its index.
		return Items[Selected];
	}

	/** Get Current Menu Item String */
	private String getString(int i) {
		
		StringBuffer Str = new StringBuffer(15);
		
		// Wraps the index into 0..ItemsCount-1. With 5 items, i = 7 gives 2 and i = -1 gives (-1 %
		// 5) + 5 = 4.
		if(i >= ItemsCount)
			i %= ItemsCount;
		if(i < 0)
			i = (i % ItemsCount) + ItemsCount;
		
		
		
		// Most labels are literals picked by locale, and any other locale leaves them empty. The
		// setting items look up their text through GC.jap.st.get and add ON or OFF from the
		// matching GC flag.
		switch(Items[i]) {
		case MI_CONTINUE:
			Str.append(GC.jap.st.get("Continue"));
			break;
		case MI_NEWGAME:
        	if (GC.jap.st.locale=="ru"){
            Str.append("Новая Игра");
            }
			else if (GC.jap.st.locale=="en"){
            Str.append("New Game");
			}
			break;
		case MI_HELP:
			if (GC.jap.st.locale=="ru"){
            Str.append("Помощь");
            }
			else if (GC.jap.st.locale=="en"){
            Str.append("Help");
			}
			break;
		case MI_OPTIONS:
        	if (GC.jap.st.locale=="ru"){
            Str.append("Настройки");
            }
			else if (GC.jap.st.locale=="en"){
            Str.append("Options");
			}
			break;
		case MI_SCORES:
			if (GC.jap.st.locale=="ru"){
            Str.append("Рекорды");
            }
			else if (GC.jap.st.locale=="en"){
            Str.append("HI-Scores");
			}
			break;
		case MI_ABOUT:
        	if (GC.jap.st.locale=="ru"){
            Str.append("О Программе");
            }
			else if (GC.jap.st.locale=="en"){
            Str.append("About");
			}
			break;
		case MI_EXIT:
			if (GC.jap.st.locale=="ru"){
            Str.append("Выход");
            }
			else if (GC.jap.st.locale=="en"){
            Str.append("Exit");
			}
			break;
		case MI_SOUNDS:
			Str.append(GC.jap.st.get("Sounds ")); 
			if (GC.Sounds) Str.append(GC.jap.st.get("ON"));
			else Str.append(GC.jap.st.get("OFF"));
			break;	
		case MI_MELODY:
			Str.append(GC.jap.st.get("Melody ")); 
			if (GC.Melody) Str.append(GC.jap.st.get("ON"));
			else Str.append(GC.jap.st.get("OFF"));
			break;	
				
		case MI_VIBRATION:
			Str.append(GC.jap.st.get("Vibration "));
			if (GC.Vibration) Str.append(GC.jap.st.get("ON"));
			else Str.append(GC.jap.st.get("OFF"));
			break;
		case MI_BACK:
			if (GC.jap.st.locale=="ru"){
            Str.append("Назад");
            }
			else if (GC.jap.st.locale=="en"){
            Str.append("Back");
			}
			break;
		case MI_EASY:
			if (GC.jap.st.locale=="ru"){
            Str.append("Лёгкий");
            }
			else if (GC.jap.st.locale=="en"){
            Str.append("Easy");
			}
			break;
		case MI_NORMAL:
			if (GC.jap.st.locale=="ru"){
            Str.append("Средний");
            }
			else if (GC.jap.st.locale=="en"){
            Str.append("Normal");
			}
			break;
		case MI_HARD:
			if (GC.jap.st.locale=="ru"){
            Str.append("Тяжелый");
            }
			else if (GC.jap.st.locale=="en"){
            Str.append("Hard");
			}
			break;
		// Shows the name of the other language, the one that selecting it switches to in
		// itemSelected.
		case MI_JAZIK:
			if (GC.jap.st.locale=="ru"){
            Str.append("English");
            }
			else if (GC.jap.st.locale=="en"){
            Str.append("Русский");
			}
			break;
		default:
			Str.append("None");
		}
		return Str.toString();
	}

	/** 
	 * Item Selected
	 * @param ok - LeftSoftKey or Fire pressed
	 */
	private void itemSelected(boolean ok){
	    // Paths that switch menu or game mode return at once, because setActive already redraws or
	    // the game takes over. The setting toggles break instead, so the drawMenu at the end shows
	    // the new ON/OFF text.
	    if (ok){
	    switch(type){
	    // MT_SCORES is not listed: its Items still hold the main menu's, so FIRE does nothing there.
	    case MT_MAIN:
	    case MT_OPTIONS:
	    case MT_REZIM:
	    case MT_SLOZNOSTJ:
	    	switch(Items[Selected]) {
				case MI_CONTINUE:
				{
					// When OTVET is set, the flag is cleared and the level is reloaded with
					// GC.LEVEL before redrawing. Otherwise the mode is first restored from mode0.
					// Both paths end in MD_GAME.
					if (GC.OTVET==true)
					{
						GC.OTVET=false;
						GC.LEVEL((byte)GC.levels);
	                	GC.PODLOZKA();
						GC.RISOVANIE();
					    GC.drawTablo();
						GC.mode=GameScreen.MD_GAME;
					}
					else {
						GC.mode=GC.mode0;
						GC.PODLOZKA();
    					GC.RISOVANIE();
    					GC.drawTablo();
    					GC.mode=GameScreen.MD_GAME;
					}
				}
				return;
				case MI_NEWGAME:
				{
					// New Game opens the MT_SLOZNOSTJ menu instead of starting play; play starts
					// from one of its three items.
					setActive(MT_SLOZNOSTJ);
				}
				return;
				case MI_HELP:
				{
					setActive(MT_HELP);
				}
				return;
				case MI_SCORES:
				{
					setActive(MT_SCORES);
				}
				return;
				case MI_OPTIONS:
				{
					setActive(MT_OPTIONS);
				}
				return;
				case MI_SOUNDS:
				{
					// Only the flag changes here; the redraw after the switch updates the label.
					GC.Sounds = !GC.Sounds;
				}
				break;
				case MI_MELODY:
				{
					GC.Melody = !GC.Melody;
					// The melody is started or stopped to match the new flag. Exceptions are
					// swallowed, so the flag stays flipped even if the call fails.
					if (GC.Melody) {
						try {
							GC.SoundMelod();
						} catch (Exception e) {
						}
					}
					else {
						try {
							GC.melody.stop();
						} catch (Exception e) {
						}
					}
				}
				break;
				case MI_VIBRATION:
					GC.Vibration = !GC.Vibration;
				break;
				case MI_ABOUT:
					{
						GC.startLogo();
					}
				return;
				// No menu built by setActive lists MI_EXIT; leaving the program goes through the
				// right soft key on the main menu.
				case MI_EXIT:
				return;
				case MI_BACK:
					{
						setActive(MT_MAIN);
					}
				return;
				case MI_JAZIK:
					{
						// Swaps the locale between "ru" and "en", then rebuilds the options menu
						// so the labels change language; Selected goes back to 0.
						if (GC.jap.st.locale=="ru"){
						GC.jap.st.locale="en";
						}
						else if (GC.jap.st.locale=="en"){
						GC.jap.st.locale="ru";
						}				
						setActive(MT_OPTIONS);
						
					}
				break;
				case MI_EASY: {
					// Each difficulty resets score, sets odin and dva, calls NACALO and enters
					// MD_GAME. EASY sets odin true and leaves dva as it was, NORMAL sets odin
					// false and dva true, and HARD sets both false.
					GC.score=0;
					GC.odin = true;
					GC.NACALO();
					GC.mode=GameScreen.MD_GAME;
				}
				return;
				case MI_NORMAL:{
					GC.score=0;
					GC.odin = false;
					GC.dva = true;
					GC.NACALO();
					GC.mode=GameScreen.MD_GAME;
				}
				return;
				case MI_HARD:{
					GC.score=0;
					GC.odin = false;
					GC.dva = false;
					GC.NACALO();
					GC.mode=GameScreen.MD_GAME;
				}
				return;
			}// Items
	    break;
	    }//type
	    }
	    else{// right Soft Key pressed
	    // On the main menu this saves and quits, then falls through to drawMenu; every other menu
	    // type goes back to the main menu.
	    switch (type) {
		case MT_MAIN: {
			GC.save();
			GC.jap.quit();
			}
		break;
		case MT_OPTIONS: {
			setActive(MT_MAIN);
		}
		return;
		case MT_HELP: {
			if (InGame) InGame = false;
			else setActive(MT_MAIN);
		}
		return;
		case MT_SCORES: {
			setActive(MT_MAIN);
		}
		return;
		case MT_REZIM: {
			setActive(MT_MAIN);
		}
		return;
		case MT_SLOZNOSTJ: {
			setActive(MT_MAIN);
		}
		return;
	    }//switch
	    }
		drawMenu();
	}
	/**
	 *  KeyPressed 
	 * @param code - Key Code
	 */
	public void keyPressed(int code ) {
		// left soft key
		if (code == GC.SOFTKEY1) {
			itemSelected(true);
			return;
		}
		// right soft key
		if (code == GC.SOFTKEY2) {
			itemSelected(false);
			return;
		}
		// UP and DOWN move the selection and redraw. FIRE acts like the left soft key and does its
		// own redraw, and any other key does nothing.
		switch(GC.getGameAction(code)) {
		case Canvas.UP:
			selectItem(-1);
		break;
		case Canvas.FIRE:
			itemSelected(true);
			return;
		case Canvas.DOWN:
			selectItem(1);
		break;
		default:
			return;
		}
		drawMenu();
	}

	/**
	 *  keyReleased 
	 * @param keyCode - Key Code
	 */
	public void keyReleased(int keyCode) {}

	/** Load Sources */
	public void loadSrc() {
		// Failures are ignored, which leaves imgBack and Cursor null; drawing them then fails in
		// drawMainMenu and setActive.
		try {
		imgBack = Image.createImage("/images/cover.png");
		Cursor = Image.createImage("/images/icon.png");
		imgH = imgBack.getHeight();
		} catch(Exception exc) {
			
		}
		
	}

	/** Release allocated sources */
	public void release() {
		// setActive creates MyFont again, but the images come back only through a new loadSrc call
		// before the next draw.
		MyFont = null;
		imgBack = null;
		Cursor = null;
	}

	/** 
	 * Select Item in current menu
	 * @param val +-1
	 */
	private void selectItem(int val) {
		// Wraps around both ends. With 4 items, 3 + 1 = 4 becomes 0, and 0 - 1 = -1 becomes (-1 %
		// 4) + 4 = 3.
		Selected += val;
		if(Selected >= ItemsCount) {
			Selected %= ItemsCount;
		} 
		else if( Selected < 0){
			Selected = (byte) ((Selected % ItemsCount) + ItemsCount);
		}
	}

	/** Set menu as Active.
	 * @param newType - Type of Activated Menu.
	 */
	public void setActive(byte newType) {
		
		type = newType;
		// The font is reset on every call because drawHelp replaces MyFont with a smaller one.
		MyFont = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		switch (type){
		case MT_MAIN:{
			// A new game gives 5 items with New Game first. Otherwise Continue is added in front
			// for 6 items, and both cases select the first item.
			if (GC.NewGame){
				Items[0] = MI_NEWGAME;
				Items[1] = MI_HELP;
				Items[2] = MI_OPTIONS;
				Items[3] = MI_SCORES;
				Items[4] = MI_ABOUT;
				Selected = 0;
				ItemsCount = 5;
			}
			else if(!GC.NewGame){
				Items[0] = MI_CONTINUE;
				Items[1] = MI_NEWGAME;
				Items[2] = MI_HELP;
				Items[3] = MI_OPTIONS;
				Items[4] = MI_SCORES;
				Items[5] = MI_ABOUT;
				Selected = 0;
				ItemsCount = 6;
				}
			// Clears the screen to black and draws the background before drawMenu, so no earlier
			// content shows around a smaller background image.
			GC.scrGr.setColor(0);
			GC.scrGr.fillRect(0, 0, GC.scrW, GC.scrH);
			GC.scrGr.drawImage(imgBack, 0, 0, Graphics.LEFT | Graphics.TOP);
			// Labels are cleared first, so a locale other than "ru" or "en" leaves both soft keys
			// blank.
			str1 = null;
			str2 = null;
			if (GC.jap.st.locale=="ru"){
            str1 = new String("Выбор");
            str2 = new String("Выход");
            }
			else if (GC.jap.st.locale=="en"){
             str1 = new String("Select");
             str2 = new String("Exit");
			}
		}
		break;
		case MT_OPTIONS:{
			Items[0] = MI_MELODY;
			Items[1] = MI_SOUNDS;
			Items[2] = MI_VIBRATION;
			Items[3] = MI_JAZIK;
			Selected = 0;
			ItemsCount = 4;
			GC.scrGr.setColor(0);
			GC.scrGr.fillRect(0, 0, GC.scrW, GC.scrH);
			GC.scrGr.drawImage(imgBack, 0, 0, Graphics.LEFT | Graphics.TOP);
			str1 = null;
			str2 = null;
			if (GC.jap.st.locale=="ru"){
            str1 = new String("Изменить");
            str2 = new String("Выход");
            }
			else if (GC.jap.st.locale=="en"){
             str1 = new String("Change");
             str2 = new String("Exit");
			}
		}
		break;
		case MT_HELP:{
			Selected = 0;
			// On the help screen ItemsCount is the page count (four English pages, five Russian)
			// and Selected is the page index. UP and DOWN page through with wrap-around.
			ItemsCount = (byte) (GC.jap.st.locale=="en" ? 4 : 5);
			str1 = null;
			str2 = null;
			if (GC.jap.st.locale=="ru"){
            str2 = new String("Выход");
            }
			else if (GC.jap.st.locale=="en"){
             str2 = new String("Exit");
			}
		}
		break;
		case MT_SCORES:{
			// Items, ItemsCount and Selected keep the previous menu's values here; the scores
			// screen is drawn by GC.drawHiScores, not by drawMenu.
			GC.drawHiScores();
			str1 = null;
			str2 = null;
			if (GC.jap.st.locale=="ru"){
            str2 = new String("Выход");
            }
			else if (GC.jap.st.locale=="en"){
             str2 = new String("Exit");
			}
		}
		break;
		
		case MT_SLOZNOSTJ:{
			Items[0] = MI_EASY;
			Items[1] = MI_NORMAL;
			Items[2] = MI_HARD;
			Selected = 0;
			ItemsCount = 3;
			GC.scrGr.setColor(0);
			GC.scrGr.fillRect(0, 0, GC.scrW, GC.scrH);
			GC.scrGr.drawImage(imgBack, 0, 0, Graphics.LEFT | Graphics.TOP);
			str1 = null;
			str2 = null;
			if (GC.jap.st.locale=="ru"){
            str1 = new String("Выбор");
            str2 = new String("Выход");
            }
			else if (GC.jap.st.locale=="en"){
             str1 = new String("Select");
             str2 = new String("Exit");
			}
		}
		break;
		}
		
		// The font is applied before drawMenu so the soft keys are drawn in the new font.
		GC.scrGr.setFont(MyFont);
		drawMenu();
	}

	/** Set Game Type
	@param GameType - Type of Game
	*/
	public void setGT(byte GameType) {
		gameType = GameType;
	}

	/** Set Scores 
	 * @param Sc - Scores
	 * */
	public void setScores(int Sc) {
		Scores = Sc;
	}
}
