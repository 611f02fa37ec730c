import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Level 1: the cannon against the bombers. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Level1Test {
    static BattleCanvas game;

    @BeforeClass
    public static void start() {
        Phone.start();
        Phone.toMenu();
        game = Phone.play();
    }

    /** Waits for the bomber's step, when no burst is under way, and fires. */
    static void fireAt(Bomber bomber, int step) {
        Phone.until("no burst", () -> game.cannon.firing == 0, 100);
        Phone.until("bomber at step " + step, () -> bomber.flying && bomber.stepCount == step, 5000);
        Phone.press(53);
        Phone.frames(1);
    }

    @Test
    public void playToThirtyPlanesThenLevelTwo() {
        assertEquals(1, BattleCanvas.level);
        fireAt(game.bomberLeft, 8);
        assertEquals(1, game.bomberLeft.flag);
        Phone.frames(4);
        assertEquals(1, Bomber.planesDown);
        assertEquals(400, BattleCanvas.score);

        Phone.press(54);
        Phone.frames(2);
        assertEquals(3, game.cannon.position);
        assertEquals(26, game.cannon.aimShift);
        System.out.println("ammo " + game.ammo + " pc " + game.pendingCount + " firing " + game.cannon.firing);
        Phone.until("no burst", () -> game.cannon.firing == 0, 100);
        int ammo = game.ammo;
        Phone.press(53);
        Phone.frames(3);
        System.out.println("ammo " + ammo + " -> " + game.ammo + " blastX " + game.blastX + "," + game.blastY + " pixel " + Integer.toHexString(Phone.pixel(game.blastX, game.blastY)));
        Bomber.planesDown = 9;
        fireAt(game.bomberMid, 8);
        Phone.frames(5);
        System.out.println("down " + Bomber.planesDown + " spawn " + Bomber.spawnChance + " bannerStep " + game.bannerStep + " timer " + game.bannerTimer + " score " + BattleCanvas.score);
        Bomber.planesDown = 29;
        fireAt(game.bomberMid, 8);
        Phone.frames(5);
        System.out.println("down " + Bomber.planesDown + " stage " + BattleCanvas.levelStage);
        Phone.until("stats over", () -> BattleCanvas.levelStage > 30, 100);
        Phone.press(53);
        Phone.frames(1);
        System.out.println("endPhase " + game.endPhase);
        Phone.press(48);
        Phone.frames(1);
        System.out.println("level " + BattleCanvas.level + " phase " + game.phase);
        Phone.until("level 2 play", () -> game.phase == 0, 1000);
        Phone.frames(200);
        System.out.println("ships " + game.leftShip.attackA + game.leftShip.attackB + game.leftShip.attackC + game.leftShip.attackD + " x " + game.leftShip.x + " sunk " + Ship.sunk + " dmg " + Ship.damage);
    }
}
