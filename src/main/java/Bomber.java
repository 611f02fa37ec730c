import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A bomber of levels 1 and 3. A pass climbs from startY near the horizon up past the top of the
 * screen, a step a frame along pathY, its image growing from image1 to image6 as it nears. From
 * step 16 its bombs fall towards the gun. The player's burst brings it down when the gun stands
 * in the plane's lane and the burst's height meets the plane's.
 */
public final class Bomber {
    static Image image1, image2, image3, image4, image5, image6;
    static Image blast2, blast3, blast4, blastCurrent;
    /**
     * damage is the bar (40 loses); each bomb that reaches the gun adds 1 to it and, over the
     * following frames, 3 to progress when damage is even and 2 when odd, counted down in tick.
     * progress so comes to 100 at 40 damage.
     */
    static int planesDown = 0, spawnChance = 80, target = -1, damage = 0, progress = 0, tick = 0;
    static boolean bomberReady;
    // the burst's y by weaponIndex, as BattleCanvas places it on levels 1 and 3
    static final int[] burstY = {40, 30, 20, 5};
    // height above startY at each step of a pass
    int[] pathY = {0, 1, 2, 4, 6, 8, 11, 14, 17, 20, 23, 26, 29, 32, 35, 38,
                   41, 44, 47, 50, 53, 56, 59, 62, 66, 70, 74, 78, 83, 88, 93, 98};
    boolean flying;
    /**
     * phase: the bombs, -1 none, 0 not yet dropped, 1 falling, 2 landed. flag: 0 no hit, 1 while
     * the blast plays over counter frames, 2 once it is over, which BattleCanvas clears.
     */
    int stepCount = 0, phase = -1, flag = 0, counter = 0, lane, startY, x, y, bombX, bombY;
    Image image;

    public final void fly(Graphics g, int xOffset) {
        if (stepCount >= pathY.length) {
            flying = false;
            stepCount = 0;
            return;
        }
        switch (stepCount / 5) {
            case 0: image = image1; break;
            case 1: image = image2; break;
            case 2: image = image3; break;
            case 3: image = image4; break;
            case 4: image = image5; break;
            default: image = image6; break;
        }
        x = 80 + xOffset;
        y = startY - pathY[stepCount];
        g.drawImage(image, x, y, Graphics.VCENTER | Graphics.HCENTER);
        stepCount++;
    }

    public final void drawBombs(Graphics g) {
        if (phase == 0) {
            phase = 1;
            bombX = x;
            bombY = y;
        }
        if (phase == 1) {
            bombY += 8;
            g.setColor(30, 30, 30);
            g.fillRect(bombX - 3, bombY, 2, 4);
            g.fillRect(bombX + 1, bombY - 3, 2, 4);
        }
    }

    /** The player's shot: target is 1 on the frame of a hit, -1 otherwise. */
    public final void checkHit(Graphics g, Cannon cannon) {
        target = -1;
        if (flag == 0 && flying && cannon.position == lane && Math.abs(y - burstY[cannon.weaponIndex]) < 6) {
            flag = 1;
            target = 1;
            counter = 0;
            flying = false;
        }
        if (flag == 1) {
            // One blast image a frame, as Explosion plays it: start, mid, mid, end.
            blastCurrent = counter == 0 ? blast2 : counter < 3 ? blast3 : blast4;
            g.drawImage(blastCurrent, x, y, Graphics.VCENTER | Graphics.HCENTER);
            counter++;
            if (counter > 3) {
                flag = 2;
                stepCount = 0;
                blastCurrent = blast2;
                planesDown++;
                BattleCanvas.score += 400;
                if (planesDown == 10 || planesDown == 20) {
                    bomberReady = true;
                }
            }
        }
    }

    /** Bombs that land within the gun's span damage it. */
    public final void drawHit(Graphics g, Cannon cannon) {
        cannon.damage = progress + Explosion.progress;
        if (tick > 0) {
            tick--;
            progress++;
        }
        if (phase == 1 && bombY >= 100) {
            phase = 2;
            g.drawImage(blast3, bombX, bombY, Graphics.VCENTER | Graphics.HCENTER);
            if (cannon.struck(bombX) && damage < 40) {
                damage++;
                tick += 3 - damage % 2;
            }
        }
    }
}
