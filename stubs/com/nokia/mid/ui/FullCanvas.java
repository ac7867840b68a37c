/*
 * Unlike the Nokia UI API's FullCanvas, this class defines none of its key code constants, such as
 * KEY_SOFTKEY1.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the Nokia UI API's full-screen canvas, which no registry serves: a Canvas that
 * puts itself in full-screen mode. GameScreen calls only Canvas's own members.
 */
public abstract class FullCanvas extends Canvas
{
	protected FullCanvas()
	{
		setFullScreenMode(true);
	}
}
