import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Level 3: the kamikaze dives beside three bombers. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Level3Test {
    static BattleCanvas game;
    static int levelTwoDamage;

    @BeforeClass
    public static void start() {
        game = Phone.startGame();
        Phone.winLevel();
        Ship.damage = 7;
        Phone.winLevel();
    }

    /** Clears the damage, so that waiting for a dive never ends the game; always true. */
    static boolean unhurt() {
        Bomber.damage = 0;
        Explosion.hitCount = 0;
        return true;
    }

    static boolean diving() {
        return game.kamikaze.attackA || game.kamikaze.attackB || game.kamikaze.attackC || game.kamikaze.attackD;
    }

    /** Lets the dive under way end, no other starting (0 is no residue), then fixes the draws at the residue. */
    static void approach(int residue) {
        Phone.dice(0);
        Phone.until("the dive under way over", () -> !diving(), 40);
        Phone.dice(residue);
    }

    /** Waits for a dive at the frame, no burst under way, and fires. */
    static void fireAt(int frameNumber) {
        Phone.until("no burst", () -> game.cannon.firing == 0 && game.kamikaze.phase == 0, 100);
        Phone.until("dive at " + frameNumber, () -> unhurt() && diving() && game.kamikaze.frameNumber == frameNumber, 5000);
        Phone.press(53);
        Phone.frames(1);
    }

    @Test
    public void diveReachingTheGunDamagesIt() {
        assertEquals("level 2's damage comes along", 7, Explosion.hitCount);
        Phone.frames(1);
        assertEquals("the bar", 0xFF0000, Phone.pixel(49 + Bomber.damage + Explosion.hitCount - 1, 120));
        // Residue 1 starts the dive from the right; no bomber starts, as x % 1 is no bomber's residue.
        Bomber.spawnChance = 1;
        Phone.dice(1);
        Phone.until("a dive from the right, no bomb on the gun", () -> unhurt() && !game.bomberLeft.flying && !game.cannon.damaged
                && game.kamikaze.attackA && game.kamikaze.frameNumber == 20, 200);
        Phone.until("dive over", () -> !game.kamikaze.attackA, 20);
        assertEquals(4, Explosion.hitCount);
        assertTrue(game.cannon.damaged);
        Bomber.spawnChance = 80;
        game.random = new Random();
    }

    @Test
    public void kamikazeFallsOnlyInRangeAndWithinALaneOfTheGun() {
        Phone.moveTo(0);
        // Residue 2: the dive to lane 2, two lanes from the gun (and bomberMid, in lane 3).
        approach(2);
        fireAt(5);
        assertEquals("out of range", 0, game.kamikaze.phase);
        fireAt(14);
        assertEquals(2, game.kamikaze.targetLane);
        assertEquals("lane 2", 0, game.kamikaze.phase);

        // Residue 4: the dive to lane 1, beside the gun.
        approach(4);
        Explosion.explosionCount = 9;
        int score = BattleCanvas.score;
        fireAt(14);
        assertEquals(1, game.kamikaze.targetLane);
        assertEquals("lane 1", 1, game.kamikaze.phase);
        Phone.until("the kamikaze falls", () -> game.kamikaze.phase == 2, 10);
        assertEquals(10, Explosion.explosionCount);
        assertTrue("bonus at 10", Explosion.bonusPending);
        // 5000 for it, and 400 for each bomber the same bursts brought down
        assertEquals(0, (BattleCanvas.score - score - 5000) % 400);
        game.random = new Random();
    }

    @Test
    public void thirtyPlanesDownCompleteTheGame() {
        Bomber.planesDown = 30;
        Phone.until("statistics", () -> BattleCanvas.levelStage > 30, 40);
        Phone.press(53);
        Phone.frames(1);
        assertEquals("Game Completed", 1, game.endPhase);
        Phone.press(48);
        Phone.frames(1);
        assertEquals(1, game.transitioning);
        Phone.until("the result screen", () -> Phone.access.getCurrent() == Phone.midlet.scoreScreen, 10);
    }
}
