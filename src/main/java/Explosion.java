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
    // offax/y: where the blast is drawn; targetLane: cannon position that can hit this object
    // phase: 0 = not hit yet, 1 = blast playing, 2 = done
    int offax = 0,startx = 0,targetLane = 0,y = 0,foo = 0,sc = 0,h = 0,phase = 0,i = 0;
    /**
     * These fields are static and shared by every Explosion.
     */
    static int explosionCount = 0,hitFlag = 0,hitCount = 0,z = 0;
    int q=0;
    static boolean drawing = false;
    static boolean bonusPending = false;
    boolean hidden = false;
    boolean paused = false;
    boolean resetPending = false;
    boolean hasHit = false;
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
		// After frame 26 everything resets, including the shared drawing flag.
		frameNumber = 0;
		frames = frames1;
		drawing = false;
		hidden = false;
		paused = false;
		resetPending = false;
		hasHit = false;
		sc = 0;
		h = 0;
		foo = 0;
	    }
    }

    public final void runExplosion(Graphics g,Cannon cannon,int dummy)
    {
	// foo holds the y of the last drawn frame. Values between 31 and 54 (y 33 to 49) allow a hit
	// only at path frames 14–17, and only with the cannon within 1 of targetLane.
	if ((cannon.position == targetLane || cannon.position == targetLane + 1 || cannon.position == targetLane - 1) && phase == 0 && foo > 30 && foo < 55)
	    {
		try{
		    // The blast is centred on the next path frame, because frameNumber has already
		    // advanced. For example, after frame 14, y = 38 + h/2.
		    phase = 1;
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
	if (phase == 1)
	    {
		// One blast image per call: start, mid, mid, end. On the fifth call the state resets.
		if (i <= 3)
		    {
			switch(i)
			    {
			    case 0:
				Bomber.blastCurrent=Bomber.blast2;
				break;

			    case 1:
				Bomber.blastCurrent=Bomber.blast3;
				hitFlag=0;
				break;

			    case 2:
				Bomber.blastCurrent=Bomber.blast3;
				break;

			    case 3:
				Bomber.blastCurrent=Bomber.blast4;
				explosionCount++;
				// The bonus triggers only when explosionCount is exactly 10 or 20.
				if (explosionCount==10 || explosionCount==20)
				    {
					bonusPending=true;
				    }
				BattleCanvas.score=BattleCanvas.score+5000;
				break;

			    default:
				break;
			    }

			try {
			    g.drawImage(Bomber.blastCurrent, offax, y, Graphics.VCENTER|Graphics.HCENTER);
			}
			catch(Exception e) {
			    System.out.println("Exception Caught");
			}
			i++;
			drawing = false;
			hidden = false;
			paused = false;
			resetPending = false;
			hasHit = false;
		    }
		else
		    {
			// phase becomes 2, and nothing here sets it back to 0, so this object scores once.
			i=0;
			cannon.firing=0;
			phase++;
			frames=frames1;
			Bomber.blastCurrent = Bomber.blast2;
			targetLane=-1;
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
	if ((offa[frameNumber]+startx+sc/2)>60+cannon.aimShift && (offa[frameNumber]+startx+sc/2)<100+cannon.aimShift && offay[frameNumber] >= 100 || (offb[frameNumber]+startx+sc/2)>60+cannon.aimShift && (offb[frameNumber]+startx+sc/2)<100+cannon.aimShift && offay[frameNumber] >= 100)
	    {
		// hitCount is capped at 40.
		if (hitCount<40)
		    {
			hitCount++;
			cannon.hit = true;
		    }

		// Damage starts only if the cannon is not already damaged, and its timer restarts at 0.
		if (hitCount>0 && hitCount<=40 && !cannon.damaged && cannon.hit)
		    {
			cannon.damageTimer=0;
			cannon.damaged=true;
		    }
	    }

	// After a hit, z rises on the following calls: three times if hitCount is even, twice if odd. Then
	// q returns to 0.
	if (hitCount%2==0 && q==0 && cannon.hit)
	    {
		    q++;
			cannon.hit = false;
	    }

	if (hitCount%2==0 && q>0 && q<4)
	    {
			z++;
			q++;
	    }
	else if (hitCount%2==0 && q==4)
	    {
			q=0;
			cannon.hit = false;
	    }

	if (hitCount%2==1 && q==0 && cannon.hit)
	    {
			q++;
			cannon.hit = false;
	    }

	if (hitCount%2==1 && q>0 && q<3)
	    {
			z++;
			q++;
	    }
	else if (hitCount%2==1 && q==3)
	    {
			q=0;
			cannon.hit = false;
	    }

    }

}
