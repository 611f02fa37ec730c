import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A ship of level 2. Lane 0 is nearest the gun and lane 3 on the horizon, at the heights where
 * BattleCanvas puts the shell by weaponIndex, so weaponIndex picks the lane the gun reaches. A
 * pass starts when BattleCanvas sets one of the attack flags and sails the ship across its lane,
 * a step a frame; it ends, clearing the flag, when the ship leaves the screen or sinks. Ship 1 is
 * the small, fast one, ship 2 the middle and ship 3 the big, slow one.
 */
public final class Ship {
    // hull images by lane and direction: hull1 and hull2 for lane 0 sailing right and left, and so on
    static Image hull1, hull2, hull3, hull4, hull5, hull6, hull7, hull8;
    // the statistics' pictures of the big, middle and small ship
    static Image badge1, badge2, badge3;
    /** damage, progress and tick count as Bomber's do, for the ships' fire. */
    static int sunk = 0, target = -1, extra, extra2, tempCount, bigCount = 0, midCount = 0, smallCount = 0;
    static int spawnChance = 40, damage = 0, progress = 0, tick = 0;
    static boolean ready;
    // each lane's waterline
    static final int[] laneY = {97, 77, 65, 35};
    boolean attackA, attackB, attackC, attackD;
    /**
     * hitFrames: 0 no hit, 1 while the hit plays, 2 once the ship has sunk, which BattleCanvas
     * clears. timesSunk: the ship's sinkings in this pass, so its wreck shows until the next.
     */
    int hitFrames = 0, timesSunk = 0, lane, speed, x, step, counter, shellX, shellY;
    Image shipImage, smokeImage, wreckImage, flameImage;

    Ship(int n) {
        speed = 4 - n;
        try {
            hull1 = load(hull1, "/hull1.png");
            hull2 = load(hull2, "/hull2.png");
            hull3 = load(hull3, "/hull3.png");
            hull4 = load(hull4, "/hull4.png");
            hull5 = load(hull5, "/hull5.png");
            hull6 = load(hull6, "/hull6.png");
            hull7 = load(hull7, "/hull7.png");
            hull8 = load(hull8, "/hull8.png");
            badge1 = load(badge1, "/badge1.png");
            badge2 = load(badge2, "/badge2.png");
            badge3 = load(badge3, "/badge3.png");
            smokeImage = Image.createImage("/smoke.png");
            flameImage = Image.createImage("/flame.png");
            wreckImage = Image.createImage("/wreck.png");
        } catch (Exception e) {
            System.out.println("ship images " + e);
        }
    }

    private static Image load(Image image, String name) throws IOException {
        return image != null ? image : Image.createImage(name);
    }

    /** dir 1 sails left to right, 2 right to left. The ship fires as it passes over the gun. */
    public final void fly(Graphics g, int lane, int dir, Cannon cannon) {
        if (step == 0) {
            Image[] hulls = {hull1, hull2, hull3, hull4, hull5, hull6, hull7, hull8};
            this.lane = lane;
            shipImage = hulls[lane * 2 + dir - 1];
            x = dir == 1 ? -shipImage.getWidth() / 2 : 128 + shipImage.getWidth() / 2;
            timesSunk = 0;
        }
        if (hitFrames == 0) {
            x += dir == 1 ? speed : -speed;
            step++;
        }
        g.drawImage(shipImage, x, laneY[lane], Graphics.BOTTOM | Graphics.HCENTER);
        if (shellY == 0 && Math.abs(x - 80 - cannon.aimShift) < speed) {
            shellX = x;
            shellY = laneY[lane] - 6;
        }
        if (x < -shipImage.getWidth() || x > 128 + shipImage.getWidth()) {
            endPass();
        }
    }

    /** The player's shell, n being the ship's number. target is 2 on the frame of a hit. */
    public final void shoot(Graphics g, Cannon cannon, int n) {
        target = -1;
        if (hitFrames == 0 && step > 0 && lane == cannon.weaponIndex
                && Math.abs(x - 88 - cannon.aimShift) <= shipImage.getWidth() / 2) {
            hitFrames = 1;
            target = 2;
            counter = 0;
        }
        if (hitFrames == 1) {
            g.drawImage(counter % 2 == 0 ? smokeImage : flameImage, x, laneY[lane] - 4, Graphics.BOTTOM | Graphics.HCENTER);
            counter++;
            if (counter > 5) {
                timesSunk++;
                sunk++;
                if (n == 3) {
                    bigCount++;
                    BattleCanvas.score += 10000;
                } else if (n == 2) {
                    midCount++;
                    BattleCanvas.score += 5000;
                } else {
                    smallCount++;
                    BattleCanvas.score += 2000;
                }
                if (sunk == 10 || sunk == 20) {
                    ready = true;
                }
                hitFrames = 2;
                endPass();
            }
        }
    }

    /** The ship's shell: one landing within the gun's span damages it. */
    public final void checkHit(Graphics g, Cannon cannon) {
        cannon.damage = progress;
        if (tick > 0) {
            tick--;
            progress++;
        }
        if (shellY > 0) {
            shellY += 6;
            g.setColor(30, 30, 30);
            g.fillRect(shellX - 1, shellY, 3, 3);
            if (shellY >= 100) {
                if (cannon.struck(shellX) && damage < 40) {
                    damage++;
                    tick += 3 - damage % 2;
                }
                shellY = 0;
            }
        }
    }

    /** The wreck where the ship sank, n being its lane. */
    public final void drawWreck(Graphics g, int n) {
        g.drawImage(wreckImage, x, laneY[n], Graphics.BOTTOM | Graphics.HCENTER);
    }

    private void endPass() {
        attackA = false;
        attackB = false;
        attackC = false;
        attackD = false;
        step = 0;
    }
}
