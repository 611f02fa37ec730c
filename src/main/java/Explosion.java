import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Animates an object along one of two fixed paths (pathX, or mirrorPathX drawn mirrored), then
 * plays a four-frame blast when the cannon hits it.
 */
public final class Explosion {
    Image frameSmall ,frameFinal,frameMedium,frameLarge,frameBlast,currentFrame;
    int frameNumber = 0;
    // per-frame x offsets (left and right side) and y positions of the falling object
    int pathX[] = {130,128,126,124,122,120,118,116,114,112,110,105,100,95,90,85,80,75,70,65,60,55,50,45,40,35,30,25};
    /**
     * frameNumber reaches 27 between drawFrame calls and checkHit reads these arrays there, so
     * each array needs at least 28 entries.
     */
    int mirrorPathX[] = {-5, 0,  2,  4,  6,  8,  10, 12, 14, 16, 18, 20, 22, 24,26,28,30,32,34,36,38,40,43,46,49,52,55,60};
    int pathY[] = {-10,-5, 0,  2,  4,  6,  8, 10, 12, 15, 18, 21, 25, 29,33,38,43,49,55,62,69,76,84,92,100,110,120,130};
    // blastX/blastY: where the blast is drawn; targetLane: cannon position that can hit this object
    // phase: 0 = not hit yet, 1 = blast playing, 2 = done
    int blastX = 0,startx = 0,targetLane = 0,blastY = 0,lastY = 0,frameWidth = 0,frameHeight = 0,phase = 0,blastFrame = 0;
    /**
     * These fields are static and shared by every Explosion.
     */
    static int explosionCount = 0,hitFlag = 0,hitCount = 0,progress = 0;
    int progressStep=0;
    static boolean drawing = false;
    static boolean bonusPending = false;
    boolean attackA = false;
    boolean attackB = false;
    boolean attackC = false;
    boolean attackD = false;
    DirectGraphics dg;

    Explosion() {
	try{
	    frameSmall=Image.createImage("/k2.png");
	    frameMedium=Image.createImage("/k4.png");
	    frameLarge=Image.createImage("/k6.png");
	    frameBlast=Image.createImage("/k7.png");
	    frameFinal=Image.createImage("/k10.png");
	    currentFrame=frameSmall;
	}
	catch(final Exception e) {
	    System.out.println("Image not found");
	}
    }

    public final void drawFrame(final Graphics g,final int xOffset,final int path)
    {
	dg = DirectUtils.getDirectGraphics(g);
	startx = xOffset;
	// Images by frame: 0–6 k2, 7–10 k4, 11–13 k6, 14–18 k7, 19–26 k10.
	if (frameNumber <= 2)
	    currentFrame = frameSmall;
	else if (frameNumber <= 4)
	    currentFrame = frameSmall;
	else if (frameNumber <= 6)
	    currentFrame = frameSmall;
	else if (frameNumber <= 8)
	    currentFrame = frameMedium;
	else if (frameNumber <= 10)
	    currentFrame = frameMedium;
	else if (frameNumber <= 13)
	    currentFrame = frameLarge;
	else if (frameNumber <= 16)
	    currentFrame = frameBlast;
	else if (frameNumber <= 18)
	    currentFrame = frameBlast;
	else if (frameNumber <= 20)
	    currentFrame = frameFinal;
	else if (frameNumber <= 26)
	    currentFrame = frameFinal;

	// The image size is kept so that runExplosion and checkHit can find the image centre.
	frameWidth = currentFrame.getWidth();
	frameHeight = currentFrame.getHeight();

	if (frameNumber <= 26)
	    {
		if (path == 1)
		    {
			lastY=pathY[frameNumber];
			g.drawImage(currentFrame, pathX[frameNumber]+xOffset, pathY[frameNumber],Graphics.LEFT|Graphics.TOP);
		    }
		else if (path == 2)
		 {
		    lastY=pathY[frameNumber];
		    dg.drawImage(currentFrame, mirrorPathX[frameNumber]+xOffset, pathY[frameNumber], Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
		}
		frameNumber++;
	    }
	else
	    {
		// After frame 26 everything resets, including the shared drawing flag.
		frameNumber = 0;
		currentFrame = frameSmall;
		drawing = false;
		attackA = false;
		attackB = false;
		attackC = false;
		attackD = false;
		frameWidth = 0;
		frameHeight = 0;
		lastY = 0;
	    }
    }

    public final void runExplosion(Graphics g,Cannon cannon,int path)
    {
	// lastY holds the y of the last drawn frame. Values between 31 and 54 (y 33 to 49) allow a hit
	// only at path frames 14–17, and only with the cannon within 1 of targetLane.
	if ((cannon.position == targetLane || cannon.position == targetLane + 1 || cannon.position == targetLane - 1) && phase == 0 && lastY > 30 && lastY < 55)
	    {
		try{
		    // The blast is centred on the next path frame, because frameNumber has already
		    // advanced. For example, after frame 14, blastY = 38 + frameHeight/2.
		    phase = 1;
		    if (path == 1)
			{
			    if (startx != 50 && startx != 2)
				blastX=pathX[frameNumber]+(frameWidth/2)+startx;
			    else
				blastX=pathX[frameNumber]+(frameWidth/2)+startx-50;
			    blastY=pathY[frameNumber]+(frameHeight/2);
			}
		    else if (path == 2)
			{
		   	    blastX=mirrorPathX[frameNumber]+(frameWidth/2)+startx;
				blastY=pathY[frameNumber]+(frameHeight/2);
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
		if (blastFrame <= 3)
		    {
			switch(blastFrame)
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
			    g.drawImage(Bomber.blastCurrent, blastX, blastY, Graphics.VCENTER|Graphics.HCENTER);
			}
			catch(Exception e) {
			    System.out.println("Exception Caught");
			}
			blastFrame++;
			drawing = false;
			attackA = false;
			attackB = false;
			attackC = false;
			attackD = false;
		    }
		else
		    {
			// phase becomes 2, and nothing here sets it back to 0, so this object scores once.
			blastFrame=0;
			cannon.firing=0;
			phase++;
			currentFrame=frameSmall;
			Bomber.blastCurrent = Bomber.blast2;
			targetLane=-1;
			frameNumber=0;
			startx=0;
			frameWidth=0;
			frameHeight=0;
			lastY=0;
		    }
	    }
    }

    public final void checkHit(Graphics g,Cannon cannon)
    {
	// the falling object has reached the cannon's area
	if ((pathX[frameNumber]+startx+frameWidth/2)>60+cannon.aimShift && (pathX[frameNumber]+startx+frameWidth/2)<100+cannon.aimShift && pathY[frameNumber] >= 100 || (mirrorPathX[frameNumber]+startx+frameWidth/2)>60+cannon.aimShift && (mirrorPathX[frameNumber]+startx+frameWidth/2)<100+cannon.aimShift && pathY[frameNumber] >= 100)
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

	// After a hit, progress rises on the following calls: three times if hitCount is even, twice if odd. Then
	// progressStep returns to 0.
	if (hitCount%2==0 && progressStep==0 && cannon.hit)
	    {
		    progressStep++;
			cannon.hit = false;
	    }

	if (hitCount%2==0 && progressStep>0 && progressStep<4)
	    {
			progress++;
			progressStep++;
	    }
	else if (hitCount%2==0 && progressStep==4)
	    {
			progressStep=0;
			cannon.hit = false;
	    }

	if (hitCount%2==1 && progressStep==0 && cannon.hit)
	    {
			progressStep++;
			cannon.hit = false;
	    }

	if (hitCount%2==1 && progressStep>0 && progressStep<3)
	    {
			progress++;
			progressStep++;
	    }
	else if (hitCount%2==1 && progressStep==3)
	    {
			progressStep=0;
			cannon.hit = false;
	    }

    }

}
