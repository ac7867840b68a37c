/**
 * Drives the game on its own thread, started by the constructor, at a tick of about 20 ms. Each
 * pass reads GameScreen's mode, advances that mode's animation, and requests a repaint. It also
 * sequences the intro: the logo slides while logoy counts down to 0, is held for 2 s, then the
 * cover is shown for 4.1 s before switching to the menu. Tick counters are public fields.
 */
public class TT extends Thread
{
	private GameScreen GC;

	public int kistj;

	public final static int period = 20;

	public long time;

	public long newtime;

	public long oldtime;

	public long processtime;

	public int secCounter;

	public long logotime;

	public long sco;

	public int konec;

	public int miganie;

	public int perehod;

	public int perehod1;

	public int zaval;

	public TT(GameScreen G)
	{
		GC = G;

		oldtime = 0;

		start();

	}

	public void run()
	{
		while (this.isAlive())
		{

			time = System.currentTimeMillis();

			if (GC.mode == GameScreen.MD_GAME)
			{ // tupo igrovoi rejim
				if (GC.nazal)
				{
					miganie++;
					// RISOVANIE runs on every other tick. After 50 ticks, about one second at 20
					// ms, Sverka is called and the count restarts.
					if ((miganie & 1) == 1)
					{
						GC.RISOVANIE();
					}
					if (miganie == 50)
					{
						miganie = 0;
						GC.Sverka();
					}
				}
				
				if (GC.kistocka)
				{
					kistj++;
					// Clears kistocka after 10 ticks, about 200 ms.
					if (kistj == 10)
					{
						kistj = 0;
						GC.kistocka = false;
					}
				}

				GC.drawUkaz();
				GC.repaint();
			} // igra
			else if (GC.mode == GameScreen.MD_PEREHOD)
			{ // win screen

				GC.pobeda();
				GC.repaint();

				GC.serviceRepaints();
			} else if (GC.mode == GameScreen.MD_MENU)
			{

				GC.repaint();
				GC.serviceRepaints();
			} else if (GC.mode == GameScreen.MD_ZAVAL)
			{

				GC.kirdik();

				zaval++;
				if (zaval == 6) { zaval = 0; }

				GC.repaint();
				GC.serviceRepaints();
			} else if (GC.mode == GameScreen.MD_LOGO)
			{
				// logo animation
				
				if (GC.logoy > 0)
				{
					GC.logoy--;

					// Refreshed on each slide step, so the 2000 ms hold is measured from the tick
					// on which logoy reached 0.
					logotime = time;
									
					GC.drawLogo();
					
					GC.repaint();
					GC.serviceRepaints();
				} else if ((time - logotime) >= 2000)
				{
					// switch to the cover screen
					GC.mode = GameScreen.MD_COVER;
					
					GC.drawCover();
					logotime = time;
				}
			} else if (GC.mode == GameScreen.MD_COVER)
			{
				if ((time - logotime) >= 4100)
				{
					GC.mode = GameScreen.MD_MENU;
					GC.logo();
					GC.repaint();
					logotime = time;
				}
			}
			
			processtime = System.currentTimeMillis() - time;
			// Sleeps only the rest of the period. A pass that took 7 ms sleeps 13 ms, while a pass
			// taking 20 ms or more starts the next one at once.
			long sleep = period - processtime;
			if (sleep > 0L)
			{
				try
				{
					Thread.sleep(sleep);
				} catch (Exception e)
				{
				}
			}

			oldtime = time;

		}// while
	}
	
	public void sbros()
	{
		time = logotime;
	}	

}
