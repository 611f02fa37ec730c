/*
 * A full-screen canvas runs the title sequence and the menus as a state machine keyed by the
 * string in state: paint draws whichever screen that string names and advances its counters, and
 * keyPressed moves the selection, starts text scrolling or switches state. Painting begins in
 * "loading", whose first frame starts run on a new thread to load the arrow and title images while
 * a red bar fills; when the bar passes 105 the state becomes "intro", and fire leaves the intro
 * for "menu". From the menu, fire opens the text screens, toggles sound, quits, or hands the
 * display to the game canvas, whose started, transitioning, phase and level fields this class both
 * reads and writes.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenuCanvas extends FullCanvas implements Runnable {
    BattlelineOkinawa_N40 midlet;
    /**
     * States are compared with equals, so a misspelled state matches no branch, and paint then
     * leaves only the white fill.
     */
    String state="loading";
    int width;
    int height;
    /**
     * selected indexes menuItems in "menu" and submenu in "submenu"; both lists share this field,
     * so a switch between them needs a reset, as the submenu's "Menu" entry and key -7 do.
     */
    int selected=0;
    // frame counter, used to blink the scroll arrows
    int frameCount=0;
    Image aup,adown,title,intro;
    // offset: scroll position of the instruction/about text
    // start: scroll direction (1 = up, 2 = down, 0 = stopped)
    // count: loading bar progress, then the intro blink counter
    int offset,start=0,count=0;
    boolean introLoaded;

    Image joy;
    /**
     * Entry 0 is rewritten to "Continue" or "Play Again" in paint, and entry 2 toggles between
     * "Sound(on)" and "Sound(off)"; the fire handler matches entry 2 by its exact text, so those
     * strings must stay identical in both places.
     */
    String[] menuItems={"Start","Instructions","Sound(on)","Global Scorecard","Top Score","About Acme Games","Exit"};
    String[] submenu={"Continue","New Game","Menu","Quit"};
    public String aboutmsgs[]={"Did you know that",
                               "Fugu is a fatal",
                               "delicacy?",
                               "Now experience the",
                               "same heart pounding",
                               "but yet deliciously",
                               "prepared, menu of",
                               "games @",
	                       "www.acmegames.example.",
                               "What r u waiting for?",
                               "Get Hooked!"};
    public String[] instruction={
	"Use left and right",
        "to move your gun",
        "turrets left and right.",
        "Use up and down to",
        "alter the elevation of",
        "your gun up and down.",
        "Press fire to release",
	"a burst of  fire.",
    };

    /**
     * Width and height are read once here, so every layout below uses the size the canvas had at
     * construction.
     */
    MainMenuCanvas(final BattlelineOkinawa_N40 midlet) {
        this.midlet=midlet;
        width=this.getWidth();
        height=this.getHeight();
    }

    /**
     * Runs on the thread started by the first loading frame while paint keeps drawing the bar; a
     * failed load is only printed and leaves that image null.
     */
    public final void run() {
                    try {
                        aup=Image.createImage("/aup.png");
                        adown=Image.createImage("/adown.png");
                        title=Image.createImage("/title.png");
                    }
                    catch(Exception exc) {
                        System.out.println("Exception caught " +exc);
		    }

    }

    public final void paint(final Graphics g) {
	// Every paint clears to white and bumps frameCount, which the scrolling screens test with %8
	// to blink their arrows.
	g.setColor(255,255,255);
	g.fillRect(0,0,width,height);
	frameCount++;

	if (state.equals("loading"))
	{
            // count is 0 only on the first loading frame, so the loader thread starts once. The
            // bar's fill is drawn with the old count and count then grows by 5: frame 22 draws the
            // full 105 and raises count to 110, which switches to "intro".
            if (count==0) {
                new Thread(this).start();
            }

		g.drawImage(midlet.splash,width/2,height/2,Graphics.VCENTER|Graphics.HCENTER);
		g.setColor(0,0,0);
		g.fillRect(10 ,110, 105,5);
		g.setColor(255,0,0);
		g.fillRect(10 ,110, count,5);
		count = count + 5	;
		if (count > 105)
		{
		    state="intro";
		}
		else
		{
		    // These two images load on the paint thread, retried on each loading frame until both
		    // succeed and introLoaded stops further attempts.
		    if (!introLoaded){
			try
			    {
				joy=Image.createImage("/joy.png");
				intro=Image.createImage("/intro.png");
				introLoaded=true;
			    }
			catch(Exception exc)
			    {
				System.out.println("Intro Images not created " +exc);
			    }
		    }
                }
		// Called on every loading frame, not only the first.
		midlet.music.play(1);
        }
        else if (state.equals("intro"))
            {
		// Dropping splash here is what lets fire leave the intro, because the fire handler moves
		// to "menu" only when splash is null.
		try {
                    if (midlet.splash!=null) {
			midlet.splash=null;
                    }
		}
		catch(Exception exc) { }
		// count is reused as a blink counter. It arrives as 110 from the loading bar, so the first
		// intro frame resets it to 0; after that the prompt is hidden when count is 5, 10, 15 or
		// 20, and count returns to 0 after 21.
		count++;
		g.setColor(0,0,0);
                g.fillRect(0,0,width,height);
		g.drawImage(title,5,3,Graphics.TOP|Graphics.LEFT);
		g.drawImage(intro,0,45,Graphics.TOP|Graphics.LEFT);
		if (count%5!=0) {
                    g.setColor(255,0,0);
                    g.drawImage(joy,width/2,height-15,Graphics.TOP|Graphics.HCENTER);
		}
		if (count>20) {
                    g.drawImage(joy,width/2,height-15,Graphics.TOP|Graphics.HCENTER);
                    count=0;
		}
            }


        else if (state.equals("submenu"))
	{
	    // Submenu rows are 12 pixels apart from y 67, with the selected row in red.
	    int datay=0;
	    g.setColor(80,80,80);
	    g.fillRect(0,0,width,height);
	    g.drawImage(title,5,3,Graphics.TOP|Graphics.LEFT);
	    for (int i=0; i<submenu.length; i++)
		{
		    if (i == selected)
			{
			    g.setColor(255,0,0);
			}
		    else
			{
			    g.setColor(255,255,255);
			}
		    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		    g.drawString(submenu[i],width/2,(datay+67),Graphics.TOP|Graphics.HCENTER);
		    datay=datay+12;
		}
	}
        else if (state.equals("menu"))
	{
	    // The first menu frame drops startScreen, intro and joy. Only the loading state leads to
	    // "intro", and it is never re-entered from here.
	    if (midlet.startScreen!=null) {
		midlet.startScreen=null;
	    }
	    try {
		if (intro!=null) {
		    joy=intro=null;
		}
	    }
	    catch(Exception e) { }
	    int datay=0;
	    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
	    // The first entry's label follows the game flags: started with transitioning 0 gives
	    // "Continue", transitioning 1 gives "Play Again", and any other case keeps the last label,
	    // "Start" at first.
	    if (midlet.game.started==1 && midlet.game.transitioning==0) {
		menuItems[0] = "Continue";
	    }

	    else if (midlet.game.started==1 && midlet.game.transitioning==1) {
		menuItems[0] = "Play Again";
	    }
	    g.setColor(80,80,80);
	    g.fillRect(0,0,width,height);
	    g.drawImage(title,5,3,Graphics.TOP|Graphics.LEFT);
	    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
	    for (int i=0; i<menuItems.length; i++)
		{
		    if (i == selected)
			{
			    g.setColor(255,0,0);
			}
		    else
			{
			    g.setColor(255,255,255);
			}
		    g.drawString(menuItems[i],width/2,(datay+45),Graphics.TOP|Graphics.HCENTER);
		    datay=datay+12;
		}
	}

        else if (state.equals("instruction"))
	{
	    int datay=0,i=0;
	    g.setColor(80,80,80);
	    g.fillRect(0,0,width,height);
	    g.drawImage(title,5,3,Graphics.TOP|Graphics.LEFT);

	    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
	    g.setColor(255,0,0);
	    g.drawString("Instructions",width/2,(47),Graphics.TOP|Graphics.HCENTER);
	    g.setColor(255,255,255);
	    // Text is clipped to a band from y 60, height/2-17 tall, and offset shifts it 2 pixels per
	    // frame while start is non-zero. With eight lines (96 pixels), Down lowers offset from 0
	    // until -36 (-36+96 = 60) and Up raises it until 2 (60+96+2 = 158 is no longer below 157);
	    // either limit sets start back to 0.
	    g.setClip(0,60,width,(height/2)-17);
	    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
	    if (start==2)
		{
			if (offset+(12*instruction.length) > 60)
 		        {
				offset = offset - 2;
			}
	            else
			{
	               start=0;
	            }
	        }
	    else if (start==1)
		{
	            if ((60)+(12*instruction.length)+offset < (157))
		    {
		        offset = offset + 2;
                    }
		    else
	            {
		        start=0;
		    }
		}

	    for (i=0; i<instruction.length; i++)
		{
	            g.drawString(instruction[i],width/2,((60)+datay+offset),Graphics.TOP|Graphics.HCENTER);
		    datay=datay+12;
		}

	    // The up arrow shows while the text is scrolled up. The down arrow shows while the text
	    // still ends below height-60 and offset is at least -30; both blink off when frameCount is
	    // a multiple of 8.
	    if (offset<0) {
	        if (frameCount%8!=0) {
	            g.drawImage(aup,width-2,60,Graphics.TOP|Graphics.RIGHT);
		}
	    }
	    if ((60)+(12*instruction.length)+offset  > height - 60) {
		if (frameCount%8!=0 && offset >= -30) {
		    g.drawImage(adown,width-2,height-26,Graphics.BOTTOM|Graphics.RIGHT);
		}
	    }
	    // The clip is restored before "Back" is drawn, since that label lies outside the text
	    // band.
	    g.setClip(0,0,width,height);
	    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
            g.drawString("Back",width-2,height-5,Graphics.BOTTOM|Graphics.RIGHT);
	}
        else if (state.equals("topscore"))
	{
	    int datay=0;
	    int i;
	    g.setColor(80,80,80);
	    g.fillRect(0,0,width,height);
	    g.drawImage(title,5,3,Graphics.TOP|Graphics.LEFT);
	    g.setColor(255,0,0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
            g.drawString("Top Score",width/2,(47),Graphics.TOP|Graphics.HCENTER);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		// Sorting runs in place on the shared TopScores arrays on every frame before drawing. Only
		// scores.length-1 rows are drawn, with names centred at x 35 and scores at x 95.
		TopScores.sort(TopScores.names,TopScores.scores);
		g.setColor(255,255,255);

		for (i=0; i<TopScores.scores.length-1; i++)
		    {
			g.drawString(""+TopScores.names[i],35,(datay=(i*12)+60),Graphics.TOP|Graphics.HCENTER);
			g.drawString(""+TopScores.scores[i],95,(datay=(i*12)+60),Graphics.TOP|Graphics.HCENTER);
		    }

		// One horizontal rule sits 3 pixels above each row, with one extra below the last row. The
		// three verticals fall at x 5, width/2 and width-5 and span the drawn rows.
		for (i=0; i<TopScores.scores.length; i++)
		    {
			g.drawLine(5,(57+(i*12)),width-5,(57+(i*12)));
		    }

		for (i=0; i<3; i++)
		    {
			g.drawLine(5+(i*((width/2)-5)),((57)),5+(i*((width/2)-5)),(((57))+(((TopScores.scores.length)-1)*(12))));
		    }

		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		g.drawString("Back",width-2,height-1,Graphics.BOTTOM|Graphics.RIGHT);
        }
        else if (state.equals("wannacompete"))
	{
	    // On this screen key -6, under "Yes", opens the compete canvas, and key -7, under "No",
	    // returns to the menu.
	    g.setColor(80,80,80);
	    g.fillRect(0,0,width,height);
	    g.drawImage(title,5,3,Graphics.TOP|Graphics.LEFT);
	    g.setColor(255,255,255);
	    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
	    g.drawString("Submit your score to",width/2,47,Graphics.TOP|Graphics.HCENTER);
	    g.drawString("compete with gamers",width/2,59,Graphics.TOP|Graphics.HCENTER);
	    g.drawString("all round the globe.",width/2,71,Graphics.TOP|Graphics.HCENTER);
	    g.drawString("(This feature will depend",width/2,83,Graphics.TOP|Graphics.HCENTER);
	    g.drawString("on carrier networks and",width/2,95,Graphics.TOP|Graphics.HCENTER);
	    g.drawString("handset compatibility.)",width/2,107,Graphics.TOP|Graphics.HCENTER);
	    g.drawString("Yes",5,height-12,Graphics.TOP|Graphics.LEFT);
	    g.drawString("No",width-15,height-12,Graphics.TOP|Graphics.LEFT);
	}
        else if (state.equals("about"))
	{


	    int datay=0,i=0;
	    g.setColor(80,80,80);
	    g.fillRect(0,0,width,height);
	    g.drawImage(title,5,3,Graphics.TOP|Graphics.LEFT);
	    g.setColor(255,0,0);
	    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
	    g.drawString("About Acme Games",width/2,(47),Graphics.TOP|Graphics.HCENTER);
	    // The about text scrolls like the instructions but is eleven lines (132 pixels), so Down
	    // stops at offset -72 (-72+132 = 60) and Up stops at 2 (60+132+2 = 194 is not below 193).
	    g.setClip(0,60,width,(height/2)-16);
	    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
	    if (start==2)
		{
	            if (offset+(12*aboutmsgs.length) > 60)
 		    {
			offset = offset - 2;
	    	    }
	            else
		    {
	                start = 0;
	            }
	        }
	    else if (start==1)
		{
	            if ((60)+(12*aboutmsgs.length)+offset < (193))
		    {
	                offset = offset + 2;
     		    }
	            else
		    {
	                start = 0;
	            }
	        }
	    g.setColor(255,255,255);
	    for (i=0; i<aboutmsgs.length; i++)
		{
		    g.drawString(""+aboutmsgs[i],width/2,((60)+datay+offset),Graphics.TOP|Graphics.HCENTER);
		    datay=datay+12;
		}
	    g.setColor(255,0,0);
	    if (offset<0) {
		if (frameCount%8!=0) {
    		    g.drawImage(aup,width-2,60,Graphics.TOP|Graphics.RIGHT);
		}
            }
	    if ((60)+(12*aboutmsgs.length)+offset  > height - 60) {
		// The about screen shows its down arrow only while offset is at least -65.
		if (frameCount%8!=0 && offset >= -65) {
		    g.drawImage(adown,width-2,height-26,Graphics.BOTTOM|Graphics.RIGHT);
		}
	    }
	    g.setClip(0,0,width,height);
	    g.setColor(255,255,255);
	    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
            g.drawString("Back",width-2,height-5,Graphics.BOTTOM|Graphics.RIGHT);
	}
	else if (state.equals("HOF"))
	    {
		// On this screen key -6, under "Continue", shows a new HighScoreCanvas, and key -7, under
		// "Back", returns to the menu.
		g.setColor(80,80,80);
		g.fillRect(0,0,width,height);
		g.drawImage(title,5,3,Graphics.TOP|Graphics.LEFT);
		g.setColor(255,0,0);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		g.drawString("Global Scorecard",width/2,(47),Graphics.TOP|Graphics.HCENTER);
		g.setColor(255,255,255);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		g.drawString("List of top 10 players",width/2,(65),Graphics.TOP|Graphics.HCENTER);
		g.drawString("and their score.",width/2,(77),Graphics.TOP|Graphics.HCENTER);
		g.drawString("Downloading data may",width/2,(89),Graphics.TOP|Graphics.HCENTER);
		g.drawString("take some time.",width/2,(101),Graphics.TOP|Graphics.HCENTER);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		g.drawString("Continue",35+2,height-1,Graphics.BOTTOM|Graphics.RIGHT);
		g.drawString("Back",width-2,height-1,Graphics.BOTTOM|Graphics.RIGHT);
	    }
    }

    /**
     * Each negative key code is paired with the number key that acts the same way.
     */
    public final void keyPressed(final int keyCode) {
        switch(keyCode) {
                // In the lists this moves the selection down and wraps to the top. On the two text
                // screens it sets start to 2, and paint then scrolls the text up frame by frame
                // until its limit.
                case -2:
                case Canvas.KEY_NUM8:
                    if (state.equals("menu"))
	    		    {
					selected++;
					if (selected > menuItems.length-1)
	    			    {
							selected = 0;
	    			    }
		    	    }
                    else if (state.equals("submenu"))
	        	        {
	    			selected++;
	    			if (selected > submenu.length-1)
	    			    {
	    				selected = 0;
	    			    }
	        	        }
                    else if (state.equals("instruction")||state.equals("about"))
	                {
	    		    start=2;
	        	    }
	                break;

                // In the lists this moves up, wrapping to the last entry. On the text screens
                // start 1 makes paint scroll the text back down.
                case -1:
                case Canvas.KEY_NUM2:
                    if (state.equals("menu"))
		        {
			    selected--;
			    if (selected < 0)
			    {
			        selected = menuItems.length-1;
			    }
			}
                    else if(state.equals("submenu"))
			{
			    selected--;
			    if (selected < 0)
			    {
				selected = submenu.length-1;
			    }
			}
                    else if (state.equals("instruction")||state.equals("about"))
		        {
			    start=1;
                    	}
                    break;

                // Left and right keys are consumed with no effect on any screen.
                case Canvas.KEY_NUM4:
                case -3:
                    break;

                case Canvas.KEY_NUM6:
                case -4:
                    break;

                case -5:
                case Canvas.KEY_NUM5:
                    if (state.equals("intro")) {
                        if (midlet.splash==null) {
                            state = "menu";
			}
                    }
                    else if(state.equals("menu"))
                    {
                        // Music stops on any fire press in the menu, whichever entry is selected.
                        try
                        {
                            midlet.music.stop();
                        }
                        catch (Exception e) { }
                        if (selected==0)
                        {
                            try
                            {
                               // The game is shown before transitioning is checked. For "Play
                               // Again" the game's introRunning, level 1 and phase -1 are set
                               // after setCurrent, so the game's next frames see them.
                               midlet.display.setCurrent(midlet.game);
                               if (midlet.game.transitioning==1) //game over, play again
				   {
				       midlet.game.introRunning=true;
				       BattleCanvas.level=1;
                                       midlet.game.phase=-1;
				   }
                            }
                            catch(final Exception exc)
                            {
                                System.out.println("menu "+exc);
                            }
                        }
                        else if (selected==1)
                        {
		            // offset is reset so the instructions always open at their top.
		            offset=0;
                            state="instruction";
                        }
                        else if (selected==2)
			{
			    // Sound is toggled by the entry's current text, flipping both the label and the
			    // static BattleCanvas.soundOn.
			    if (menuItems[selected].equals("Sound(on)"))
				{
				    menuItems[selected] = "Sound(off)";
	    			    BattleCanvas.soundOn = false;
				}
			    else if (menuItems[selected].equals("Sound(off)"))
				{
				    menuItems[selected] = "Sound(on)";
	    			    BattleCanvas.soundOn = true;
				}
			}
                        else if (selected==3)
                        {
                            state="HOF";
                        }
                        else if (selected==4) {
                            state="topscore";
                        }
                        else if (selected==5)
                        {
                            state="about";
                        }
                        else if (selected==6) {
                            this.quit();
			}
                    }
                    else if(state.equals("submenu"))
	            {
			// "Continue" shows the game with no state changes, unlike "New Game", which resets it
			// first.
			if (selected ==0)
			    {
				midlet.display.setCurrent(midlet.game);
			    }
			else if (selected == 1)
			    {
				// New Game sets loadRequested, clears transitioning and resets level before showing the game.
				midlet.game.loadRequested=1;
				midlet.game.transitioning=0;
				midlet.game.introRunning=true;
				BattleCanvas.level=1;
				midlet.game.phase=-1;
				midlet.display.setCurrent(midlet.game);
		    	    }
			else if (selected ==2)
			    {
				// selected goes back to 0 because the menu list is longer than the submenu and
				// uses the same index.
				state="menu";
				selected=0;
	    		    }
			else if (selected ==3)
                	    {
	    			this.quit();
			    }
		    }
                    break;

                case -6:
                    if (state.equals("HOF")) {
                        // Each press builds a new HighScoreCanvas and stores it on the midlet
                        // before showing it.
                        midlet.highScoreCanvas=new HighScoreCanvas(midlet);
                        midlet.display.setCurrent(midlet.highScoreCanvas);
                    }
                    else if (state.equals("wannacompete")) {
                        midlet.competeCanvas=new CompeteCanvas(midlet);
                        midlet.display.setCurrent(midlet.competeCanvas);
                    }
                    break;
                // Key -7 returns to the menu from any state and clears the selection and scroll
                // position and direction.
                case -7:
                    state="menu";
                    selected=0;
                    offset=0;
                    start=0;
                    break;
            }
    }

    public final void keyReleased(final int keyCode) {
    }

    /**
     * Ends the MIDlet by notifying the platform directly; both the menu's "Exit" and the submenu's
     * "Quit" come here.
     */
    final void quit() {
        this.midlet.notifyDestroyed();
    }

}
