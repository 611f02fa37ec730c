import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Animates an object along one of two fixed paths (offa, or offb drawn mirrored), then plays a
 * four-frame blast when the cannon hits it.
 */
public final class Explosion {
    Image frames1 ,frames2,frames3,frames4,frames5,frames;
    int frameNumber = 0;
    // per-frame x offsets (left and right side) and y positions of the falling object
    int offa[] = {130,128,126,124,122,120,118,116,114,112,110,105,100,95,90,85,80,75,70,65,60,55,50,45,40,35,30,25};
    /**
     * frameNumber reaches 27 between drawFrame calls and checkHit reads these arrays there, so
     * each array needs at least 28 entries.
     */
    int offb[] = {-5, 0,  2,  4,  6,  8,  10, 12, 14, 16, 18, 20, 22, 24,26,28,30,32,34,36,38,40,43,46,49,52,55,60};
    int offay[] = {-10,-5, 0,  2,  4,  6,  8, 10, 12, 15, 18, 21, 25, 29,33,38,43,49,55,62,69,76,84,92,100,110,120,130};
    // offax/y: where the blast is drawn; x: cannon position that can hit this object
    // hitState: 0 = not hit yet, 1 = blast playing, 2 = done
    int offax = 0,startx = 0,x = 0,y = 0,foo = 0,sc = 0,h = 0,hitState = 0,i = 0;
    /**
     * These fields are static and shared by every Explosion.
     */
    static int kills = 0,hitFlag = 0,hits = 0,z = 0;
    int q=0;
    static boolean draw = false;
    static boolean bonus = false;
    boolean display = false;
    boolean pause = false;
    boolean freeze = false;
    boolean destroy = false;
    DirectGraphics dg;

    Explosion() {
	try{
	    frames1=Image.createImage("/k2.png");
	    frames3=Image.createImage("/k4.png");
	    frames4=Image.createImage("/k6.png");
	    frames5=Image.createImage("/k7.png");
	    frames2=Image.createImage("/k10.png");
	    frames=frames1;
	}
	catch(final Exception e) {
	    System.out.println("Image not found");
	}
    }

    public final void drawFrame(final Graphics g,final int k,final int dum)
    {
	dg = DirectUtils.getDirectGraphics(g);
	startx = k;
	// Images by frame: 0–6 k2, 7–10 k4, 11–13 k6, 14–18 k7, 19–26 k10.
	if (frameNumber <= 2)
	    frames = frames1;
	else if (frameNumber <= 4)
	    frames = frames1;
	else if (frameNumber <= 6)
	    frames = frames1;
	else if (frameNumber <= 8)
	    frames = frames3;
	else if (frameNumber <= 10)
	    frames = frames3;
	else if (frameNumber <= 13)
	    frames = frames4;
	else if (frameNumber <= 16)
	    frames = frames5;
	else if (frameNumber <= 18)
	    frames = frames5;
	else if (frameNumber <= 20)
	    frames = frames2;
	else if (frameNumber <= 26)
	    frames = frames2;

	// The image size is kept so that runExplosion and checkHit can find the image centre.
	sc = frames.getWidth();
	h = frames.getHeight();

	if (frameNumber <= 26)
	    {
		if (dum == 1)
		    {
			foo=offay[frameNumber];
			g.drawImage(frames, offa[frameNumber]+k, offay[frameNumber],Graphics.LEFT|Graphics.TOP);
		    }
		else if (dum == 2)
		 {
		    foo=offay[frameNumber];
		    // 8192: drawn mirrored horizontally
		    dg.drawImage(frames, offb[frameNumber]+k, offay[frameNumber], Graphics.LEFT|Graphics.TOP, 8192);
		}
		frameNumber++;
	    }
	else
	    {
		// After frame 26 everything resets, including the shared draw flag.
		frameNumber = 0;
		frames = frames1;
		draw = false;
		display = false;
		pause = false;
		freeze = false;
		destroy = false;
		sc = 0;
		h = 0;
		foo = 0;
	    }
    }

    public final void runExplosion(Graphics g,Cannon cannon,int dummy)
    {
	// foo holds the y of the last drawn frame. Values between 31 and 54 (y 33 to 49) allow a hit
	// only at path frames 14–17, and only with the cannon within 1 of x.
	if ((cannon.position == x || cannon.position == x + 1 || cannon.position == x - 1) && hitState == 0 && foo > 30 && foo < 55)
	    {
		try{
		    // The blast is centred on the next path frame, because frameNumber has already
		    // advanced. For example, after frame 14, y = 38 + h/2.
		    hitState = 1;
		    if (dummy == 1)
			{
			    if (startx != 50 && startx != 2)
				offax=offa[frameNumber]+(sc/2)+startx;
			    else
				offax=offa[frameNumber]+(sc/2)+startx-50;
			    y=offay[frameNumber]+(h/2);
			}
		    else if (dummy == 2)
			{
		   	    offax=offb[frameNumber]+(sc/2)+startx;
				y=offay[frameNumber]+(h/2);
			}
		    hitFlag = 1;
		}
		catch(Exception e){
			System.out.println("Exception2 " + e);
		    }
	    }
	if (hitState == 1)
	    {
		// One blast image per call: start, mid, mid, end. On the fifth call the state resets.
		if (i <= 3)
		    {
			switch(i)
			    {
			    case 0:
				Bomber.blast=Bomber.blastStart;
				break;

			    case 1:
				Bomber.blast=Bomber.blastMid;
				hitFlag=0;
				break;

			    case 2:
				Bomber.blast=Bomber.blastMid;
				break;

			    case 3:
				Bomber.blast=Bomber.blastEnd;
				kills++;
				// The bonus triggers only when kills is exactly 10 or 20.
				if (kills==10 || kills==20)
				    {
					bonus=true;
				    }
				gamecanvas.score=gamecanvas.score+5000;
				break;

			    default:
				break;
			    }

			try {
			    g.drawImage(Bomber.blast, offax, y, Graphics.VCENTER|Graphics.HCENTER);
			}
			catch(Exception e) {
			    System.out.println("Exception Caught");
			}
			i++;
			draw = false;
			display = false;
			pause = false;
			freeze = false;
			destroy = false;
		    }
		else
		    {
			// hitState becomes 2, and nothing here sets it back to 0, so this object scores once.
			i=0;
			cannon.shot=0;
			hitState++;
			frames=frames1;
			Bomber.blast = Bomber.blastStart;
			x=-1;
			frameNumber=0;
			startx=0;
			sc=0;
			h=0;
			foo=0;
		    }
	    }
    }

    public final void checkHit(Graphics g,Cannon cannon)
    {
	// the falling object has reached the cannon's area
	if ((offa[frameNumber]+startx+sc/2)>60+cannon.offsetX && (offa[frameNumber]+startx+sc/2)<100+cannon.offsetX && offay[frameNumber] >= 100 || (offb[frameNumber]+startx+sc/2)>60+cannon.offsetX && (offb[frameNumber]+startx+sc/2)<100+cannon.offsetX && offay[frameNumber] >= 100)
	    {
		// hits is capped at 40.
		if (hits<40)
		    {
			hits++;
			cannon.hit = true;
		    }

		// Damage starts only if the cannon is not already damaged, and its timer restarts at 0.
		if (hits>0 && hits<=40 && !cannon.damaged && cannon.hit)
		    {
			cannon.damageTimer=0;
			cannon.damaged=true;
		    }
	    }

	// After a hit, z rises on the following calls: three times if hits is even, twice if odd. Then
	// q returns to 0.
	if (hits%2==0 && q==0 && cannon.hit)
	    {
		    q++;
			cannon.hit = false;
	    }

	if (hits%2==0 && q>0 && q<4)
	    {
			z++;
			q++;
	    }
	else if (hits%2==0 && q==4)
	    {
			q=0;
			cannon.hit = false;
	    }

	if (hits%2==1 && q==0 && cannon.hit)
	    {
			q++;
			cannon.hit = false;
	    }

	if (hits%2==1 && q>0 && q<3)
	    {
			z++;
			q++;
	    }
	else if (hits%2==1 && q==3)
	    {
			q=0;
			cannon.hit = false;
	    }

    }

}
