/*
 * Acts as the MIDlet entry point. The constructor builds the game canvas, the score store and the
 * string table. On first launch, startApp shows the canvas, restores its state, optionally plays
 * the melody and starts the intro. In name mode, setMenu asks for a player name in a text box.
 * commandAction then records the score under that name and returns to the canvas showing the
 * hi-score table.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class japan extends MIDlet implements CommandListener
{

	public GameScreen gs;

	public boolean newGame;

	RMSGameScores hiScores;

	public List menu;

	public Form help;

	public Strings st;
	
	public int menuMode;
	
	/**
	 * Menu modes are consecutive values: 0, 1 and 2.
	 */
	public final static int MD_MAIN = 0;
	public final static int MD_NEWGAME = MD_MAIN + 1;
	public final static int MD_PLNAME = MD_NEWGAME + 1;

	TextBox plName;

	public Command cmdOk;

	public Command cmdBack;

	public japan()
	{
		gs = new GameScreen(this);
		hiScores = new RMSGameScores();
		st = new Strings();
		newGame = true;
		menuMode = MD_MAIN;
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c == cmdOk)
		{
			// An empty name reopens a new text box, so this path never adds a score under an empty
			// name.
			if (plName.getString().length() == 0)
			{
				// empty name: ask again
				menuMode = MD_PLNAME;
				setMenu();
			} else
			{
				gs.plName = plName.getString();
				// The name is stored on gs before the score is added, then the hi-score screen is
				// drawn before gs is shown, so that showing it paints the finished table.
				hiScores.addScore(gs.score, gs.plName);
				gs.drawHiScores();
				Display.getDisplay(this).setCurrent(gs);
			}
		}
	}

	public void destroyApp(boolean uncon)
	{
	}

	public void pauseApp()
	{
	}

	public void quit()
	{
		try
		{
			gs = null;

			destroyApp(false);
			notifyDestroyed();
		} catch (Exception e)
		{
		}
	}

	public void setMenu()
	{
		switch (menuMode)
		{
		case MD_PLNAME:
			// Limits the name to four characters of any kind, with a prompt localized through
			// Strings.
			plName = new TextBox(st.get("Enter Name:"), "", 4, TextField.ANY);
			cmdOk = new Command("Ok", Command.OK, 1);
			plName.addCommand(cmdOk);
			plName.setCommandListener(this);
			Display.getDisplay(this).setCurrent(plName);
			break;
		}
		// Every mode except name entry shows the menu list instead.
		if (menuMode != MD_PLNAME)
		{
			menu.setCommandListener(this);
			Display.getDisplay(this).setCurrent(menu);
		}
		GameScreen.gc();
	}

	public void startApp()
	{
		Displayable scr = Display.getDisplay(this).getCurrent();
		// The display has no current screen only on the first start. On resuming after a pause,
		// the earlier screen is shown again without restarting the intro.
		if (scr == null)
		{
			Display.getDisplay(this).setCurrent(gs);
			gs.restore();
			if (gs.Melody)
			{
				gs.SoundMelod();
			}
			gs.startLogo();
		} else
		{
			Display.getDisplay(this).setCurrent(scr);
		}
	}

}
