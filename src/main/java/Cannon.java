import javax.microedition.lcdui.Graphics;

/**
 * The player's gun at the foot of the screen. It stands in one of four lanes, position 0 to 3
 * from the left, 26 px apart; lane 2 has aimShift 0. '4' and '6' set triggered with shotKind 1
 * or 2, and the gun then steps a lane left or right: aimShift, the shift of the gun and of its
 * burst, slides range px a frame to the new lane, locked until it is there. aimIndex is the
 * barrel's elevation, and weaponIndex, the burst height BattleCanvas reads, follows it. The gun
 * spans 60 + aimShift to 100 + aimShift, which is where bombs, shells and kamikazes reach it.
 */
public final class Cannon {
    int firing, aimIndex, weaponIndex, aimShift, triggered, shotKind, damage, damageTimer;
    // recoil: how far the barrel kicks back when it fires
    int position = 2, recoil = 2, range = 13;
    // hit: something reached the gun this frame; damaged: the gun shows damage, damageTimer counting up
    boolean locked, hit, damaged;

    public final void drawIdle(Graphics g) {
        draw(g, 0);
    }

    public final void drawLoaded(Graphics g) {
        draw(g, recoil);
        g.setColor(255, 220, 0);
        g.fillRect(77 + aimShift, 87 + recoil - aimIndex * 3, 6, 5);
    }

    /** True, and the gun damaged, when x lies within the gun's span. */
    final boolean struck(int x) {
        if (x <= 60 + aimShift || x >= 100 + aimShift) {
            return false;
        }
        hit = true;
        if (!damaged) {
            damageTimer = 0;
            damaged = true;
        }
        return true;
    }

    private void draw(Graphics g, int kick) {
        if (triggered == 1 && !locked) {
            if (shotKind == 1 && position > 0) {
                position--;
            } else if (shotKind == 2 && position < 3) {
                position++;
            }
            triggered = 0;
        }
        int laneShift = (position - 2) * 26;
        if (aimShift < laneShift) {
            aimShift = Math.min(aimShift + range, laneShift);
        } else if (aimShift > laneShift) {
            aimShift = Math.max(aimShift - range, laneShift);
        }
        locked = aimShift != laneShift;
        weaponIndex = aimIndex;
        if (damaged && ++damageTimer > 12) {
            damaged = false;
        }

        if (hit) {
            g.setColor(255, 255, 255);
            hit = false;
        } else if (damaged) {
            g.setColor(170, 40, 30);
        } else {
            g.setColor(90, 100, 90);
        }
        int barrel = 12 + aimIndex * 3 - kick;
        g.fillRect(78 + aimShift, 104 - barrel, 4, barrel);
        g.fillRoundRect(62 + aimShift, 103, 36, 12, 8, 8);
    }
}
