/*
 * Stand-in for the handset's Nokia UI API, which no registry serves: gives the DirectGraphics
 * that draws on a MIDP Graphics.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public final class DirectUtils {

    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics(g);
    }
}
