/*
 * Stand-in for com.nokia.mid.ui.FullCanvas of Nokia's UI API, which no registry serves: a MIDP 2.0
 * Canvas that takes the whole screen. Nothing more of it is called.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas
{
  protected FullCanvas()
  {
    setFullScreenMode(true);
  }
}
