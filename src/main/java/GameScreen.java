/*
 * Runs a grid puzzle game on a Nokia full-screen canvas. Every drawing call paints into the
 * off-screen image scr, and paint only copies that image to the screen. A level text resource
 * fills two 19 by 17 code layers: sym holds what the player has on the board and sym2 holds the
 * answer. The player moves a 10-pixel cursor to mark or cross cells, and Sverka compares the two
 * layers to decide a win or a loss. keyPressed is a state machine over the MD_ constants: it hands
 * menu input to Menu and moves between the game, win, loss and hi-score screens, and settings plus
 * the whole board go to and from one record-store record.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class GameScreen extends FullCanvas {
	public Menu Menu;
	public japan jap; 
	public TT TT;
	/**
	 * mode is the current screen, one of the MD_ constants; mode0 keeps the game mode when
	 * SOFTKEY1 pauses into the menu.
	 */
	public int mode0, mode;
	public static final int MD_MENU	  = 1;
	public static final int MD_GAME   = 2;
	public static final int MD_PAUSE  = 3;
	public static final int MD_LOGO	   = 4;
	public static final int MD_COVER   = 5;
	public static final int MD_HISCORE = 6;
	public static final int MD_PEREHOD = 7;
	public static final int MD_ZAVAL   = 8;
	/**
	 * Vertical offset of the logo from the screen centre; startLogo sets it to half the height, so
	 * the logo starts centred on the bottom edge.
	 */
	public int logoy=0;
	public int scrW, scrH;
	/**
	 * Digit of the game key currently held (2, 4, 6, 8, 5 or 1), set in keyPressed and reset to 0
	 * in keyReleased.
	 */
	public byte zn=0;
	public Image scr;
	public Graphics scrGr;
	public int levels=0;
	public String plName;
	
	private Image ukazatelj, ukazatelj1, ukazatelj2, tablo;
	/**
	 * The board is 19 rows by 17 columns inside the 22 by 22 arrays; Xukaz and Yukaz are the
	 * cursor's pixel position, and ga is the game action of the last key press.
	 */
	public int jmax=19, imax=17, Yukaz, Xukaz, ga, score=0;
	/**
	 * Tile size in pixels, which is also the cursor's step per key press.
	 */
	private int wdh=10, hdh=10, zamena;
	private char ch;
	public String lev;
	/**
	 * odin and dva select modes that pre-fill rows and score less; nazal makes a level reload show
	 * hints; smena moves the cursor's top-left limit one cell inward; kistocka turns on the brush
	 * animation; proshol holds Sverka's result; save sets OTVET to true.
	 */
	public boolean OTVET=false, NewGame=true, nazal, odin, dva, Sounds=true, proshol, Melody=true, Vibration=true, smena,zak, kistocka;
	/**
	 * Cell codes: 0 empty, 1 to 20 pre-filled tiles, 21 a painted mark, 23 a cross. sym is the
	 * player's layer and sym2 the answer.
	 */
	private byte sym[][] = new byte[22][22];
	private byte sym2[][] = new byte[22][22];
	/**
	 * ostavitj1 marks cells drawn from sym; ostavitj2 marks hint cells, which are drawn with
	 * cislo[21].
	 */
	public boolean ostavitj1[][]=new boolean[22][22];
	public boolean ostavitj2[][]=new boolean[22][22];
	
	private Image  proig2, proig3, proig4,zakras, zakras1, zakras2, sborka, pobed;
	private Image  derevo1, derevo2, derevo3, derevo4, logo;
	/**
	 * A level character's position in this string is its cell code: space is 0, '1' to '9' are 1
	 * to 9, 'h' is 21. Codes 0 and 22, and -1 for a character not in the string, change nothing in
	 * LEVEL.
	 */
	private static final String template=" 123456789xqwertyuiozh0";
	public static final int cc=3, ct=17, rt=24, lt=20;
	public RecordStore rStore;
	public Random rnd;
	/**
	 * Cell code t is drawn with cislo[t-1], so a 21 mark uses zakras and a 23 cross uses the last
	 * tile.
	 */
	public Image cislo[]=new Image[23];
	public int xm[];
	public int ym[];
	public Player	melody, pobedas, proigral;
	
	/**
	 * Filled by hiScores.printScores just before drawHiScores draws the ten rows.
	 */
	public String winners[]=new String[10];
	public String scores[]=new String[10];
	/**
	 * Used as the left and right soft keys: the left one goes to menus, the right one to the next
	 * level or back.
	 */
	public final byte SOFTKEY1=-6, SOFTKEY2=-7;
	
	/**
	 * Creates TT and Menu with a reference to this screen and seeds rnd from the clock; a failed
	 * image load is swallowed and leaves its field null.
	 */
	public GameScreen(japan jap1) {
		 jap=jap1;
		 TT = new TT(this);
	   	 Menu=new Menu(this);
	   	 rnd=new Random( System.currentTimeMillis() );
	   	 scrW = getWidth();
	   	 scrH = getHeight();
	   	 odin=false;
	   	 dva=false;
	   	 
	   	 try{
	   		 scr=Image.createImage(scrW,scrH);
	   		 scrGr = scr.getGraphics();
	   	 	}catch (Exception e){}
	   	try{
	   		ukazatelj=Image.createImage("/images/kistj.png");
	   		ukazatelj1=Image.createImage("/images/kistj1.png");
	   		ukazatelj2=Image.createImage("/images/kistj2.png");
	   		tablo=Image.createImage("/images/tablo.png");
	   		}catch (Exception e){}
	   }
	
	
	   /**
	    * (X+5)/10 turns cursor pixels into the nearest cell, e.g. Xukaz 22 gives column 2 and
	    * Yukaz 19 gives row 2. Setting both layers to 23 makes a cross always match in Sverka, and
	    * LEVEL then leaves that cell alone. The cross tile is drawn at once.
	    */
	   public void KREST() {
		   int xu=(Xukaz+5)/10;
		   int yu=(Yukaz+5)/10;
		   ostavitj1[yu][xu]=true;
		   sym[yu][xu]=23;
		   sym2[yu][xu]=23;
			   
		   scrGr.drawImage(cislo[cislo.length-1], Xukaz+2, Yukaz+11, Graphics.TOP|Graphics.LEFT);
	   	}
	
	   /**
	    * Cuts the 23 tiles from the sborka sheet again on every call, then, if next is not 0,
	    * reads "level<next>.txt" as 19 rows of 17 characters. It clears nothing itself: NACALO
	    * clears the board first, while the KEY_NUM1 reload with nazal set lays hints over the
	    * current board.
	    */
	   public void LEVEL(byte next) {
	        int t=0; 
	        
	        levels=0;
	        
		   	try{
				zakras=Image.createImage("/images/zakras.png");
				zakras1=Image.createImage("/images/zakras2.png");
				zakras2=Image.createImage("/images/zakras3.png");
				sborka=Image.createImage("/images/sborka.png");
				}catch (Exception e){}
		   			// Tiles are 10 by 10 cells of the sheet, addressed by column 0 to 2 and row 0
		   			// to 6.
		   			cislo[0] = images(sborka,0,0,wdh,hdh);
		   			cislo[1] = images(sborka,1,0,wdh,hdh);
		   			cislo[2] = images(sborka,2,0,wdh,hdh);
		   			cislo[3] = images(sborka,0,1,wdh,hdh);
		   			cislo[4] = images(sborka,1,1,wdh,hdh);
		   			cislo[5] = images(sborka,2,1,wdh,hdh);
		   			cislo[6] = images(sborka,0,2,wdh,hdh);
		   			cislo[7] = images(sborka,1,2,wdh,hdh);
		   			cislo[8] = images(sborka,2,2,wdh,hdh);
		   			cislo[9] = images(sborka,1,6,wdh,hdh);
		   	      	cislo[10] = images(sborka,0,3,wdh,hdh);
		   	      	cislo[11] = images(sborka,1,3,wdh,hdh);
		   	      	cislo[12] = images(sborka,2,3,wdh,hdh); 
		   	      	cislo[13] = images(sborka,0,4,wdh,hdh); 
		   	      	cislo[14] = images(sborka,1,4,wdh,hdh); 
		   	      	cislo[15] = images(sborka,2,4,wdh,hdh); 
		   	      	cislo[16] = images(sborka,0,5,wdh,hdh); 
		   	      	cislo[17] = images(sborka,1,5,wdh,hdh); 
		   	      	cislo[18] = images(sborka,2,5,wdh,hdh); 
		   	      	cislo[19] = images(sborka,0,6,wdh,hdh); 
		   	      	cislo[20] = zakras; 
		   	      	cislo[21] = zakras1;
		   	      	cislo[22] = zakras2;
		   	   
		   			// levels was reset to 0 above, so this is just next. levels 0 skips loading
		   			// entirely.
		   			levels=levels+next;
			  
		   		
		   			lev=String.valueOf(levels);
			   
	
		   if(levels!=0) {
			  // With no leading slash the name is resolved relative to this class's package.
			  InputStream is =this.getClass().getResourceAsStream("level"+lev+".txt");
			  DataInputStream dis = new DataInputStream(is);
		   try {
					for(int j=0;j<jmax;j++){
					for(int i=0;i<imax;i++) {
							ch = (char) dis.read();
							t=template.indexOf(ch);
					   // With nazal set, every 'h' cell becomes a hint in ostavitj2 and the
					   // player's own layer is not touched.
					   if (t==21 && nazal){
								ostavitj2[j][i]=true;
								sym2[j][i]=(byte)t;
								} else if( t>=1 &&  t <=20 ) {
								ostavitj1[j][i]=true;
								sym[j][i]=(byte)t;
								sym2[j][i]=(byte)t;
					               } else if(t==21) {
					            	   // odin pre-fills 'h' cells in rows 0 to 11 and dva in rows
					            	   // 0 to 6, skipping crossed cells. Otherwise the cell is
					            	   // hidden unless it is crossed or already marked, so a
					            	   // reload keeps the player's progress.
					            	   if (odin&&j<12){
					            		   if(sym[j][i]!=23){
					            			   ostavitj1[j][i]=true;
					            			   sym[j][i]=(byte)t;
					       	            	  }
					            	    } else if (dva&&j<7){
					            		      if(sym[j][i]!=23){
					            	            ostavitj1[j][i]=true;
					            		        sym[j][i]=(byte)t;
					            	            }
					            	         }else  if(sym[j][i]!=23&&sym[j][i]!=21){
					            	               ostavitj1[j][i]=false;
					            	             }
					            
					                 // The answer for every 'h' cell is 21, whichever branch ran.
					                 sym2[j][i]=(byte)t;
					            }
					     
					} dis.read();
					
					}
		   
				dis.close();
			} catch (Exception e) {
			}
		  }
		   // Frees the sheet images; the tiles already cut from them stay in cislo.
		   zakras=null;
		   zakras1=null;
		   
		   sborka=null;
		 GameScreen.gc();
	   }
	
   	/**
   	 * Starts a fresh random level: it clears all four arrays, then picks 0 to 48 with
   	 * getRandom(49), and a 0 pick loads level 1 instead. Levels 5, 7, 9, 11, 12, 14, 15 and 20 set
   	 * smena, which puts the cursor start and its top-left limit at (32,29), one cell further in
   	 * than (22,19).
   	 */
   	public void NACALO() {
   		
   		proshol=true;
   		nazal=false;
   		NewGame=false;
   		for(int j = 0; j< jmax; j++)
   			for(int i = 0; i< imax; i++){
   				ostavitj1[j][i] = false;
   				ostavitj2[j][i] = false;
   				sym[j][i] = 0;
   				sym2[j][i] = 0;
   				}
   			LEVEL((byte)getRandom(49));
   			if (levels<=0){
   				LEVEL((byte)1); 
   			}
   			   	if      (levels==5||levels==7||levels==9||levels==12||levels==11||levels==14||levels==15||levels==20){ 
   			smena=true;} else smena=false;
	   			if(smena==false){Xukaz=22; Yukaz=19;}
	   			else{Xukaz=32; Yukaz=29;}
   	        		 
   			// Background first, then cells, then drawTablo draws the board image and the cells
   			// again on top.
   			PODLOZKA();
   			RISOVANIE();
   			drawTablo();
   			
   			
   }

   	/**
   	 * Picks the background by mode (odin, dva, or neither). The images are loaded and dropped on
   	 * each call to keep memory free.
   	 */
   	public void PODLOZKA() {
	   
		   try{
			   derevo1=Image.createImage("/images/podlozka.png");
			   derevo2=Image.createImage("/images/podlozka2.png");
			   derevo4=Image.createImage("/images/podlozka4.png");
		   }catch(Exception e){}
		   if(odin){
			   scrGr.drawImage(derevo4, 0, 0, Graphics.TOP|Graphics.LEFT);
		   }else if(dva){
			   scrGr.drawImage(derevo1, 0, 0, Graphics.TOP|Graphics.LEFT);
		   }else scrGr.drawImage(derevo2, 0, 0, Graphics.TOP|Graphics.LEFT);
		   derevo1=null;
		   derevo2=null;
		   derevo4=null;
	   	}

	   /**
	    * Toggles the cell under the cursor: a hidden cell becomes a 21 mark, and any visible cell
	    * is cleared, including pre-filled ones and crosses. Clearing draws nothing here; the next
	    * drawTablo repaints the grid. A mark leaves the answer layer sym2 as it is; clearing sets it
	    * to 0, which undoes a cross's 23, and the level reload on KEY_NUM1 puts the answer back.
	    */
	   public void PODSTAVITJ() {
	    	int xu=(Xukaz+5)/10;
	   		int yu=(Yukaz+5)/10;
	       	 	if(!ostavitj1[yu][xu])
	       	 	{
	       	 		ostavitj1[yu][xu]=true;
	       	 		sym[yu][xu]=21;
	       	 		scrGr.drawImage(cislo[20], Xukaz+2, Yukaz+11, Graphics.TOP|Graphics.LEFT);
	       	 	}
	       	 	else
	       	 	{
	       	 		sym[yu][xu]=0;
	       	 		sym2[yu][xu]=0;
	       	 		ostavitj1[yu][xu]=false;
	       	 	}
		   }
	    
	    /**
	     * Draws each visible cell's tile at (2+10i, 10+10j), so column 2, row 2 lands at (22,30),
	     * the board image's corner. A visible cell takes priority over a hint, and a hidden cell
	     * draws nothing, leaving the board image showing.
	     */
	    public void RISOVANIE()
	    {
	    	byte t=0;
	     	      for(int j=0;j<jmax;j++)
	    	{
	    		for(int i=0;i<imax;i++)
	    		{	
	    			t = sym[j][i];
	    	    if(ostavitj1[j][i])
	    		{	    		        
	    				scrGr.drawImage(cislo[t-1],2+i*10, 10+j*10, Graphics.TOP|Graphics.LEFT);
	    			} 
	    			else 
	    				if(ostavitj2[j][i])
	    			{
	    				    scrGr.drawImage(cislo[21],2+i*10, 10+j*10, Graphics.TOP|Graphics.LEFT);
	    			}
	    		}
	       	}
	    }
	   
    /**
     * Stops the win and lose tunes first; while one of those players is still null, the call
     * throws inside its try and the catch swallows it. The looping melody is created once and
     * restarted on later calls; with Melody off, nothing starts.
     */
    public void SoundMelod(){
		   try{
			  if(pobedas.getState() == Player.STARTED){
			    	pobedas.stop();
			         }
			  }catch ( Exception e ) { }
		   try{
			   if(proigral.getState() == Player.STARTED){
			    	proigral.stop();
			         }
			   }catch ( Exception e ) { }
			  if(Melody){
				   if(melody ==	null){
				      try{
				          InputStream is =	this.getClass().getResourceAsStream("/1_18.mid");
				          melody = Manager.createPlayer(is, "audio/midi");
				          melody.setLoopCount(-1);
				          melody.realize();
				         }catch ( Exception e ) { }
				       }
				       try{
					   melody.start();
					   }catch ( Exception e ) { }
			    }
		  }
		 
    	/**
    	 * Same pattern as SoundMelod: stop the other two players, then create the win player once
    	 * and reuse it, only when Sounds is on.
    	 */
    	public void SoundPobed(){
	      
			try{
				if(proigral.getState() == Player.STARTED){
				    proigral.stop();
				          }
			}catch ( Exception e ) { }	
		  try{
			if(melody.getState() == Player.STARTED){
				  melody.stop();
				     }
		}catch ( Exception e ) { }
			  if(Sounds){
				   if(pobedas ==	null){
				      try{
				          InputStream is =	this.getClass().getResourceAsStream("/pobeda.mid");
				          pobedas = Manager.createPlayer(is, "audio/midi");
				          pobedas.realize();
				         }catch ( Exception e ) { }
				       }
				       try{
					   pobedas.start();
					   }catch ( Exception e ) { }
			    }
		  }
    	/**
    	 * Same pattern for the losing tune.
    	 */
    	public void SoundProig(){
	      
			try{
				if(pobedas.getState() == Player.STARTED){
			    	pobedas.stop();
			         }
			}catch ( Exception e ) { }
			try{
			if(melody.getState() == Player.STARTED){
			  melody.stop();
			     }
			  }catch ( Exception e ) { }
			  if(Sounds){
				   if(proigral ==	null){
				      try{
				          InputStream is =	this.getClass().getResourceAsStream("/proigral.mid");
				          proigral = Manager.createPlayer(is, "audio/midi");
				          proigral.realize();
				         }catch ( Exception e ) { }
				       }
				       try{
				    	   proigral.start();
					   }catch ( Exception e ) { }
			    }
		  }
	   
			
	    /**
	     * The player wins only if every cell of sym equals sym2, so each 'h' cell must hold a 21
	     * mark and every other cell must match its level code. A win adds 200 with odin, 500 with
	     * dva, or 1000 with neither; odin is checked first. A loss keeps the score, switches to
	     * MD_ZAVAL and vibrates.
	     */
	    public void Sverka() {
   
	    	proshol=true;
	    	NewGame=true;
	    	smena=false;
	    	for(int j=0;j<jmax;j++){
	    		for(int i=0;i<imax;i++){
	    			if (sym2[j][i]!=sym[j][i]){
	    		     proshol=false;
	    		        }
	    		}
	    	}
	    	if(proshol==false){
		    	  mode=MD_ZAVAL;
		    	  SoundProig();
		    	  try { vibra();} catch (Exception e) {}
				     }
	    	
	    	
		    	 else if(proshol==true) {
		    		 if (odin){
		    			score+=200;
		    			}
		    		 else if (dva){ score+=500;
		    		}	 
		    		 else if(!odin&&!dva){ score+=1000;
		    		}
		    		 mode=MD_PEREHOD; 
		    		 SoundPobed();
				}
	    }
        
	    		
		    /**
		     * Draws the cover and flushes it to the screen at once, then stamps TT.logotime for
		     * TT's timing.
		     */
		    public void drawCover(){
		    	logo=null;
		    	GameScreen.gc();
		    	try{
			    	logo=Image.createImage("/images/cover.png");
		    	}catch( Exception e ){}
		    	scrGr.drawImage(logo, 0, 0, Graphics.TOP|Graphics.LEFT);
		    	logo=null;
		        repaint(); 
		        serviceRepaints();
		        TT.logotime=System.currentTimeMillis();
		    	
		    }
		    /**
		     * Row y is 8+14*(i+2), so the first name is at 36 and the tenth at 162, with two row
		     * heights left above for the title. The left label is cleared because MD_HISCORE
		     * reacts only to SOFTKEY2.
		     */
		    public void drawHiScores(){
		    	logo=null;
		    		try{
		    	    	logo=Image.createImage("/images/pobeda.png");
		    		}catch( Exception e ){}
		    	
		    	scrGr.drawImage(logo, 0, 0, Graphics.TOP|Graphics.LEFT);
		    	 GameScreen.gc();
		    	 scrGr.setColor(0xFFFFFF); 
		    	 jap.hiScores.printScores(winners, scores); 
		    	 int top     = 8,  
		    	     h       = 14, 
		    	     left    = 18, 
		    			 scoreX  = 120; 			                     
		        
		    		 if(jap.st.locale == "en")
		    			 drawString("HI-SCORES", (scrW>>1), top, Graphics.HCENTER|Graphics.TOP);
		    			 else
		    		drawString("РЕКОРДЫ", (scrW>>1), top, Graphics.HCENTER|Graphics.TOP);				                     
				                 
				for(int i=0; i<10; i++)
				 { 		
					int y = top + h * (i+2);
						   		
					    drawString(winners[i], left, y,Graphics.TOP|Graphics.LEFT);
						drawString(scores[i], scoreX, y, Graphics.TOP|Graphics.LEFT);		
				  }
		    	 Menu.str1=null;	 
		    	drawSoftKey(Menu.str1, Menu.str2); 
		    	logo=null; 
		    	 GameScreen.gc();
		    }
		    public void drawLogo() {
		    	scrGr.setColor(0);
		    	scrGr.fillRect(0,0,scrW,scrH);
		    	scrGr.drawImage(logo,scrW>>1,(scrH>>1)+logoy,Graphics.HCENTER|Graphics.VCENTER);
		    	} 
		       	    	
		    public void drawSoftKey( String str1, String str2 ) {
		    	scrGr.setFont  ( Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL) );
		    	scrGr.setColor ( 0xFF0000 );
		    	if ( str1 != null ) // пишем левые слова 
		    		 scrGr.drawString ( str1, 4,  scrH - 2,  Graphics.LEFT  | Graphics.BOTTOM );
		    	if ( str2 != null ) // пишем правые слова 
		    		 scrGr.drawString ( str2, scrW - 4, scrH - 2, Graphics.RIGHT | Graphics.BOTTOM );
		    	}
		   	             
		    /**
		     * Draws the text in white at four one-pixel diagonal offsets, then in black in the
		     * middle, giving a white outline; it always leaves the colour set to black.
		     */
		    public  void drawString(String str, int x, int y, int anchor){
		    	scrGr.setColor(0xFFFFFF);
			    scrGr.drawString(str, x+1, y+1, anchor);
			    scrGr.drawString(str, x-1, y+1, anchor);
			    scrGr.drawString(str, x+1, y-1, anchor);
			    scrGr.drawString(str, x-1, y-1, anchor);
			 
			   scrGr.setColor(0);
			   scrGr.drawString(str, x, y, anchor);
		    	}
		    	
		    	public void drawTablo() {
				   scrGr.drawImage(tablo, 22,30,Graphics.TOP|Graphics.LEFT);
				   RISOVANIE();
			         }	    	
        /**
         * While kistocka is on, TT.kistj picks the brush frame in steps of four (0-3, 4-7, 8-11);
         * any value outside 0 to 11 draws no cursor.
         */
        public void drawUkaz() {
	            if(!kistocka) 
	         {
		       	   scrGr.drawImage(ukazatelj,Xukaz,Yukaz,Graphics.TOP|Graphics.LEFT);
		        } else if(TT.kistj>=0&&TT.kistj<=3){
	    			   scrGr.drawImage(ukazatelj, Xukaz,Yukaz,Graphics.TOP|Graphics.LEFT);
	         	   }else if(TT.kistj>=4&&TT.kistj<=7){
		    			 scrGr.drawImage(ukazatelj1, Xukaz,Yukaz,Graphics.TOP|Graphics.LEFT);
		        	}else if(TT.kistj>=8&&TT.kistj<=11){
				    			 scrGr.drawImage(ukazatelj2, Xukaz,Yukaz,Graphics.TOP|Graphics.LEFT);}
		    	}
    

        /**
         * Asks for a collection, then sleeps 30 ms so it has time to run.
         */
        public static void gc() {		// garbage collector
				System.gc();
				try {
					Thread.sleep(30);
				} catch(Exception e){}
	        }
		    /**
		     * Scales the low 8 bits (0 to 255) to 0..range-1: with range 49, 255 gives 12495>>8 =
		     * 48 and 5 gives 245>>8 = 0.
		     */
		    public int getRandom( int range ){
				// 0  1  2  3  4  5  6  7
				// 0  32 64 96 128 160 192 224  
				int result = ( (rnd.nextInt() & 0xFF)*range) >> 8;
		    	return result;
			}
		    
	    /**
	     * Copies one tile by drawing the whole sheet into a new cellW by cellH image, shifted so
	     * that tile (col,row) lands at the origin.
	     */
	    public Image images(Image image, int col, int row, int cellW, int cellH){
			Image imagesik = Image.createImage(cellW,cellH);
			imagesik.getGraphics().setClip(0,0, cellH, cellW);
			imagesik.getGraphics().drawImage(image, -col * cellW, -row * cellH, Graphics.TOP|Graphics.LEFT);
			return imagesik;
		}
    
    public void keyPressed(int keyCode){
    	
      	
    	ga=getGameAction( keyCode);
    	// MD_LOGO and MD_COVER wait only for SOFTKEY1, which opens the main menu.
    	if( (mode==MD_LOGO || mode==MD_COVER ) && keyCode==SOFTKEY1 ){
 			 mode=MD_MENU;
 			 logo();
 			}
    	
    	
    	
    	else if(mode==MD_PEREHOD) {
    		// On the win screen, SOFTKEY1 goes to name entry for the hi-score table and clears the
    		// modes; SOFTKEY2 starts another random level and keeps the score.
    		if(keyCode==SOFTKEY1){
    			SoundMelod();
    			mode=MD_HISCORE;
    			jap.menuMode=japan.MD_PLNAME;
    			jap.setMenu();
    			 odin=false;
				 dva=false; 
    			}else if(keyCode==SOFTKEY2){
    			 SoundMelod();
    			 proshol=true;
    			 NACALO();
	    		      mode=MD_GAME;
	                   }
    	} else if(mode==MD_ZAVAL){
    		// On the loss screen, SOFTKEY1 resets the score and returns to the menu; SOFTKEY2
    		// starts another level and keeps the score.
    		if(keyCode==SOFTKEY1){
    			 score=0;
    			 SoundMelod();
    			 mode=MD_MENU;
    			 odin=false;
				 dva=false; 
    			 logo();
    			}else if(keyCode==SOFTKEY2){
    			 SoundMelod();
    			 proshol=true;
    			 NACALO();
	    		      mode=MD_GAME;
	                   }
    	}
    	else if(mode==MD_MENU ) Menu.keyPressed(keyCode);
        	else if(mode==MD_HISCORE){
        		if(keyCode==SOFTKEY2) {
        			 mode=MD_MENU;
         		  logo();
        			}
          	}
        	else if( mode==MD_GAME && keyCode==SOFTKEY1){
    		// Remembers the game mode before pausing into the menu.
    		mode0=mode;
    		mode=MD_MENU;
    		Menu.drawMenu();
    		logo();
    		repaint();
    		serviceRepaints();
        	}else
        		if(mode==MD_GAME){
                  // Each press moves one 10-pixel cell. Limits are 19 to 179 vertically (rows 2 to
                  // 18) and 22 to 162 horizontally (columns 2 to 16), and smena raises the
                  // minimums to 29 and 32. For example, Yukaz 19 moved up becomes 9 and is clamped
                  // back to 19.
                  if(keyCode==Canvas.KEY_NUM2||ga==Canvas.UP){
                  	zn=2;
                	  Yukaz-=10;
                	  if(Yukaz<=19&&smena==false){
                   		  Yukaz=19;
                   	  } else if(Yukaz<=29&&smena){
                   		Yukaz=29; 
                   	}drawTablo(); 
                   }
                   if(keyCode==Canvas.KEY_NUM8||ga==Canvas.DOWN){
                	   zn=8;
                	  Yukaz+=10;
                   if(Yukaz>=179){
                  	  Yukaz=179;}
                   drawTablo();
                   }
                  if(keyCode==Canvas.KEY_NUM4||ga==Canvas.LEFT){
                	  zn=4;
                	  Xukaz-=10; 
                	  if(Xukaz<=22&&smena==false){
                 		  Xukaz=22;
                 	  } else if(Xukaz<=32&&smena){
                 		 Xukaz=32; 
                 	}drawTablo();
              	  } 
                  // The fire, star and KEY_NUM1 branches hang off this if's else, so a key that
                  // matched RIGHT never reaches them.
                  if(keyCode==Canvas.KEY_NUM6||ga==Canvas.RIGHT){
                      zn=6;
                  Xukaz+=10;
                  if(Xukaz>=162){
                	  Xukaz=162;} 
                  drawTablo();
                  }
              else if(keyCode==Canvas.KEY_NUM5||ga==Canvas.FIRE){
            	  zn=5;
            	  // Starts the brush animation that drawUkaz shows.
            	  kistocka=true;
            	  PODSTAVITJ();
            	  drawTablo();
            	  }
          	
           else if(keyCode==Canvas.KEY_STAR) {
        	   KREST();
        	   drawTablo();
               }
                  else if(keyCode==Canvas.KEY_NUM1){
                	  zn=1;
                	  // Reloads the same level with nazal set, which adds hints; nothing is
                	  // redrawn here, so they show on the next drawTablo.
                	  nazal=true;
            	  LEVEL((byte)levels);
            }
    	      repaint(); 
		      serviceRepaints();
             }
            }
    	
    	
  /**
   * Menu sees every release in every mode. The ga tested here is still the game action of the last
   * key press.
   */
  public void keyReleased(int keyCode)
    {	
  	Menu.keyReleased(keyCode);
  	if( mode==MD_GAME ) {
  	if(keyCode==Canvas.KEY_NUM2||ga==Canvas.UP){
  		zn=0;
      }
      if(keyCode==Canvas.KEY_NUM3){
      	zn=0;
      } 
      if(keyCode==Canvas.KEY_NUM1){
      	zn=0;
      } 
      if(keyCode==Canvas.KEY_STAR) {
      	zn=0;
      }    
      if(keyCode==Canvas.KEY_NUM5||ga==Canvas.FIRE){
                zn=0;
               }
      if(keyCode==Canvas.KEY_NUM4||ga==Canvas.LEFT){
                  zn=0;
                 }
      if(keyCode==Canvas.KEY_NUM6||ga==Canvas.RIGHT){
                 zn=0;
                }
      if(keyCode==Canvas.KEY_NUM8||ga==Canvas.DOWN){
                zn=0;
                }
  	}}

    
    /**
     * Loss screen: TT.zaval in 1-2, 3-4 or 5-6 picks the background frame, and any other value
     * leaves the previous content. The labels sit over the soft keys: the left one opens the menu,
     * the right one plays a new level.
     */
    public void kirdik(){
    	try{
		    proig2=Image.createImage("/images/proig2.png");
		    proig3=Image.createImage("/images/proig3.png");
		  	proig4=Image.createImage("/images/proig4.png");
		  	}catch (Exception e){}
	    	if(TT.zaval>0&&TT.zaval<=2){
	           scrGr.drawImage(proig2, 0, 0, Graphics.TOP|Graphics.LEFT);
	         } else if (TT.zaval>2&&TT.zaval<=4){
	        	 scrGr.drawImage(proig3, 0, 0, Graphics.TOP|Graphics.LEFT);
	           } else if (TT.zaval>4&&TT.zaval<=6){
	        	   scrGr.drawImage(proig4, 0, 0, Graphics.TOP|Graphics.LEFT);
	              }
	    	
	    	if(jap.st.locale == "en"){
	            drawString("YOU LOSE", (scrW>>1), (scrH>>1), Graphics.HCENTER|Graphics.TOP);
	            drawString("MENU", 5, scrH-15 ,Graphics.TOP|Graphics.LEFT);
	            drawString("NEXT", scrW-5, scrH-15 ,Graphics.TOP|Graphics.RIGHT);
	            }
	            else {
	          	    drawString("ВЫ ПРОИГРАЛИ ", (scrW>>1), (scrH>>1), Graphics.HCENTER|Graphics.TOP);
	          	   drawString("МЕНЮ", 5, scrH-15 ,Graphics.TOP|Graphics.LEFT);
	          	   drawString("ПОВТОР", scrW-5, scrH-15 ,Graphics.TOP|Graphics.RIGHT);
	                 }
	    
	    	proig2=null;
	    	proig3=null;
	        proig4=null;
	        gc();
       }
    
    /**
     * Reloads the menu resources and shows the main menu.
     */
    public void logo() {
    	
   		Menu.loadSrc();
   		Menu.setActive( Menu.MT_MAIN );
   		}
	
    public void paint( Graphics gr ) {
    	gr.drawImage(scr, 0, 0, Graphics.TOP|Graphics.LEFT);}
    
    /**
     * Win screen with the current score; the left soft key leads to hi-scores and the right one to
     * the next level.
     */
    public void pobeda() {
    	    	
		try{
	    	   pobed=Image.createImage("/images/pobeda.png");
		}catch( Exception e ){}
    	
    	scrGr.drawImage(pobed, 0, 0, Graphics.TOP|Graphics.LEFT);
    	scrGr.setColor(0xFFFFFF );
     	if(jap.st.locale == "en"){
            drawString("YOU WIN ", (scrW>>1), (scrH>>1), Graphics.HCENTER|Graphics.TOP);
            drawString("YOUR SCORES "+score, 5, 5 ,Graphics.TOP|Graphics.LEFT);
            drawString("HI-SCORES ", 5, scrH-15 ,Graphics.TOP|Graphics.LEFT);
            drawString("NEXT", scrW-5, scrH-15 ,Graphics.TOP|Graphics.RIGHT);
            } else {
          	    drawString("ВЫ ПОБЕДИЛИ ", (scrW>>1), (scrH>>1), Graphics.HCENTER|Graphics.TOP);
          	    drawString("ВАШИ ОЧКИ "+score, 5, 5 ,Graphics.TOP|Graphics.LEFT);
          	    drawString("РЕКОРДЫ ", 5, scrH-15 ,Graphics.TOP|Graphics.LEFT);
          	    drawString("ПОВТОР", scrW-5, scrH-15 ,Graphics.TOP|Graphics.RIGHT);
                 }	
	  	pobed=null;
	 	}

    
    /**
     * Reads the first record of the "Sudoku" store, creating the store if absent; the read order
     * must mirror save exactly. A locale byte of 1 means "ru" and any other value "en". Any
     * exception silently stops the restore, keeping the fields read so far.
     */
    public void restore() {                                           
		try {
			    rStore = RecordStore.openRecordStore("Sudoku", true);
	 
			    if (rStore.getNumRecords()>0) {//проверяем запись на пустоту
			    RecordEnumeration re = rStore.enumerateRecords(null, null,true );
		     	ByteArrayInputStream bais = new ByteArrayInputStream ( re.nextRecord() );
		    	DataInputStream distr = new DataInputStream ( bais );
		    	OTVET=distr.readBoolean();
		    	NewGame=distr.readBoolean();
		    	odin=distr.readBoolean();
		    	dva=distr.readBoolean();
		    	Melody=distr.readBoolean();
		    	Sounds=distr.readBoolean();
		    	Vibration=distr.readBoolean();
		    	byte t=distr.readByte();
		    	 if(t==1)jap.st.locale="ru"; 
		    	 else jap.st.locale="en"; 
		    	score=distr.readInt();
		    
			            			 Xukaz=distr.readInt();
			      			         Yukaz=distr.readInt();
			      			         levels=distr.readInt();
			      			         // smena is not saved, so it is set from the level as NACALO does.
			      			         smena=levels==5||levels==7||levels==9||levels==12||levels==11||levels==14||levels==15||levels==20;
			  			            // Cells come in row-major order, four values per cell, as save
			  			            // writes them.
			  			            for(int j=0;j<jmax;j++){
			  			            	for(int i=0;i<imax;i++){
			  								ostavitj1[j][i]=distr.readBoolean();
			  								ostavitj2[j][i]=distr.readBoolean();
			  								sym2[j][i]=distr.readByte();
			  								sym[j][i]=distr.readByte();
			  			                    }}
			  					
			  			}
			
				rStore.closeRecordStore();
		
			} catch (Exception e) {}
		}
   
       
    /**
     * The record is 7 booleans, a locale byte, 4 ints, then 4 bytes for each of the 323 cells: 8 +
     * 16 + 1292 = 1316 bytes.
     */
    public void save() {
    	OTVET=true;
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	DataOutputStream dostr = new DataOutputStream( baos );	
		try {
			dostr.writeBoolean(OTVET);
			dostr.writeBoolean(NewGame);
			dostr.writeBoolean(odin);
			dostr.writeBoolean(dva);
			dostr.writeBoolean(Melody);
			dostr.writeBoolean(Sounds);
			dostr.writeBoolean(Vibration);
			
			if(jap.st.locale.compareTo("ru")==0){
				 dostr.writeByte(1);
				  }
				 else dostr.writeByte(0);
			
			dostr.writeInt(score);
			dostr.writeInt(Xukaz);
			dostr.writeInt(Yukaz);
			dostr.writeInt(levels);
			for(int j=0;j<jmax;j++){
			  for(int i=0;i<imax;i++){
				   
					dostr.writeBoolean(ostavitj1[j][i]);
					dostr.writeBoolean(ostavitj2[j][i]);
					// write(int) stores the low 8 bits, matching the readByte in restore.
					dostr.write(sym2[j][i]);
					dostr.write(sym[j][i]);
					
	    	        }
					
				}
			    byte[] b  = baos.toByteArray();
		   	    
		    	rStore = RecordStore.openRecordStore("Sudoku", true );
			    int n = rStore.getNumRecords();	
			    // Deletes and recreates the store when it has records, so it always holds just
			    // this one record, the one restore reads first.
			    if( n>0 ) {
			    	rStore.closeRecordStore();
			    	RecordStore.deleteRecordStore("Sudoku");
			   	    rStore = RecordStore.openRecordStore("Sudoku", true );
			    }
			    rStore.addRecord( b, 0, b.length );
			    rStore.closeRecordStore();

		} catch (Exception e){}
	
 }
  
    /**
     * Reloads the same four cursor and board images the constructor loads.
     */
    public void sozdanie() {
	    	try {
			   
				ukazatelj=Image.createImage("/images/kistj.png");
				
				ukazatelj1=Image.createImage("/images/kistj1.png");
				ukazatelj2=Image.createImage("/images/kistj2.png");
				tablo=Image.createImage("/images/tablo.png");
			
	    	} catch( Exception e ){}
      }
    /**
     * The logo starts half a screen below centre, and the mode is set to MD_LOGO.
     */
    public void startLogo() {
	   try{
	  	     logo=Image.createImage("/images/logo.png");
	   }catch( Exception e ){}
		   logoy=scrH>>1;
		   mode=MD_LOGO;
		  
	    }
    
    /**
     * Vibrates for 500 ms, only when Vibration is on.
     */
    public void vibra(){
	      
	 	  if(Vibration)
	 		  try{ 
			  Display.getDisplay(jap).vibrate(500);
			} catch( Exception e ){ }
	        
   }
    
    
  	   /**
  	    * Unlike SoundPobed, this makes a new win player on every call and replaces pobedas.
  	    */
  	   public void zvuk() {
  		   
  		   	 try{
		   		InputStream is =this.getClass().getResourceAsStream("/pobeda.mid");
		   		pobedas = Manager.createPlayer(is, "audio/midi");
		   		pobedas.realize();
		   		pobedas.start();
			}catch ( Exception e ) { }
		   }   
	  
	   /**
	    * Makes a new losing player on every call and replaces proigral.
	    */
	   public void zvuk1() {
	  		   
	  		   	 try{
	  		   		 
	  		   		InputStream is =this.getClass().getResourceAsStream("/proigral.mid");
	  		   		proigral = Manager.createPlayer(is, "audio/midi");
	  		    	proigral.realize();
	  		   		proigral.start();
				}catch ( Exception e ) { }
			   } 
		   
}
