/*
 * Plays level 1 through Phone, with Phone.dice fixing which bombers start, and checks bombs
 * against the gun's span, the burst against a bomber's lane and height, the magazine, the
 * planes-down milestones and the move to level 2. The tests run in name order on one shared game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Level 1: the cannon against the bombers. The gun starts in lane 2, bomberLeft's lane. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Level1Test {
    static BattleCanvas game;

    @BeforeClass
    public static void start() {
        game = Phone.startGame();
    }

    /** Waits until no burst is under way and the bomber is at the step, then fires. */
    static void fireAt(Bomber bomber, int step) {
        Phone.until("no burst", () -> game.cannon.firing == 0, 100);
        Phone.until("bomber at step " + step, () -> bomber.flying && bomber.stepCount == step, 5000);
        Phone.press(53);
        Phone.frames(1);
    }

    @Test
    public void bombDamagesTheGunOnlyWithinItsSpan() {
        // Lane 0 gives aimShift (0 - 2) * 26 = -52, so the gun spans 8 to 48, clear of the bombs
        // falling in lane 2.
        Phone.moveTo(0);
        Bomber bomber = game.bomberLeft;
        // Residue 1: only bomberLeft starts, so no other bomb lands on the gun in lane 0.
        Phone.dice(1);
        Phone.until("the others gone", () -> !game.bomberMid.flying && !game.bomberRight.flying && !game.bomberFar.flying, 40);
        Phone.until("bombs fall in lane 2", () -> bomber.phase == 1, 50);
        // Bombs fall 8 px a frame and land at bombY 100, so from 92 the next frame lands them.
        Phone.until("bombs about to land", () -> bomber.bombY >= 92, 20);
        int damage = Bomber.damage;
        Phone.frames(1);
        assertEquals(2, bomber.phase);
        assertEquals("the gun is in lane 0", damage, Bomber.damage);

        Phone.moveTo(2);
        Phone.until("bombs fall again", () -> bomber.phase == 1, 50);
        Phone.until("bombs about to land", () -> bomber.bombY >= 92, 20);
        damage = Bomber.damage;
        int progress = Bomber.progress;
        Phone.frames(1);
        assertEquals(damage + 1, Bomber.damage);
        assertTrue(game.cannon.damaged);
        Phone.frames(1);
        // The tick of 3 - damage % 2, 2 for an odd damage and 3 for an even one, is all in
        // progress one frame later.
        assertEquals(progress + 3 - Bomber.damage % 2, Bomber.progress);
        // A new Random replaces the one set up by Phone.dice.
        game.random = new Random();
    }

    @Test
    public void burstHitsOnlyTheBomberInTheAimedLaneAndHeight() {
        Phone.moveTo(2);
        fireAt(game.bomberMid, 8);
        // bomberMid flies in lane 3 and the gun stands in lane 2, so checkHit leaves flag at 0.
        assertEquals("lane 3", 0, game.bomberMid.flag);
        fireAt(game.bomberLeft, 2);
        // If weaponIndex is 0 the burst is at y 40, and a hit needs y within 5 of it; y is startY
        // - 2 at step 2 and startY - 17 at step 8, so a startY of 53 to 61 misses at step 2 and
        // hits at step 8.
        assertEquals("too low", 0, game.bomberLeft.flag);
        fireAt(game.bomberLeft, 8);
        assertEquals(1, game.bomberLeft.flag);
        assertEquals(1, Bomber.target);
    }

    @Test
    public void thirtyPlanesDownEndLevelOneAndZeroLoadsLevelTwo() {
        Phone.moveTo(3);
        Phone.press(50, 50, 56);
        Phone.frames(1);
        // The gun is left at weaponIndex 1, whose burst height is 30.
        assertEquals(1, game.cannon.weaponIndex);

        // A magazine holds 7 bursts of 5 rounds; it reloads once the seventh is over. No bomber
        // starts meanwhile, as 0 is no bomber's residue.
        Phone.dice(0);
        Phone.until("no bombers", () -> !game.bomberLeft.flying && !game.bomberMid.flying
                && !game.bomberRight.flying && !game.bomberFar.flying && game.cannon.firing == 0, 5000);
        game.ammo = 35;
        for (int shot = 0; shot < 6; shot++) {
            Phone.press(53);
            Phone.until("burst over", () -> game.cannon.firing == 0, 20);
        }
        // 35 rounds make seven bursts of five, so six bursts leave 5.
        assertEquals(5, game.ammo);
        Phone.press(53);
        Phone.frames(2);
        // Lane 3 gives aimShift 26, so a burst drawn at 75 + aimShift shows at x 101.
        assertEquals("the burst at 75 + aimShift, 30", 0xFFD040, Phone.pixel(101, 30));
        assertEquals(0, game.ammo);
        Phone.until("burst over", () -> game.cannon.firing == 0, 20);
        assertEquals(35, game.ammo);
        game.random = new Random();

        int score = BattleCanvas.score;
        Bomber.planesDown = 9;
        fireAt(game.bomberMid, 11);
        // The blast runs four frames, counter 0 to 3, before planesDown goes from 9 to 10 and 400
        // is scored.
        Phone.frames(4);
        assertEquals(10, Bomber.planesDown);
        assertEquals(score + 400, BattleCanvas.score);
        assertEquals("planes come more often", 50, Bomber.spawnChance);
        Phone.frames(3);
        assertEquals("wave banner", 0x000000, Phone.pixel(64, 35));

        Bomber.planesDown = 29;
        fireAt(game.bomberMid, 11);
        Phone.until("statistics", () -> BattleCanvas.levelStage > 30, 40);
        Phone.press(53);
        Phone.frames(1);
        assertEquals(1, game.endPhase);
        Phone.press(48);
        Phone.frames(1);
        assertEquals(2, BattleCanvas.level);
        assertEquals("loading", 1, game.phase);
    }
}
