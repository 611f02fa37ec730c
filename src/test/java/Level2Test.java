/*
 * Plays level 2 in the emulator through Phone: it checks that a shell hits only a ship at the
 * aimed range in the lane under the gun, that a ship's shell damages the gun only where the gun
 * stands, and that thirty sinkings end the level. All tests share one game, which start plays once
 * to level 2. NAME_ASCENDING runs shell... before ships... before thirty..., so the level-ending
 * test runs last. The aim and fireAt helpers wait frame by frame, and unhurt keeps the long waits
 * from losing the game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Level 2: the ships. The gun stays in lane 2, its shell landing at x 88. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Level2Test {
    /**
     * Shared by every test, so a test that fixes the random draws gives a new Random back before
     * it ends.
     */
    static BattleCanvas game;

    @BeforeClass
    public static void start() {
        game = Phone.startGame();
        Phone.winLevel();
    }

    /** Sets the range with '2' and '8'. */
    static void aim(int weaponIndex) {
        // At most three presses, stopping once aimIndex reaches the wanted range; weaponIndex,
        // checked after one frame, is the range that counts.
        for (int i = 0; i < 3 && game.cannon.aimIndex != weaponIndex; i++) {
            Phone.press(game.cannon.aimIndex < weaponIndex ? 50 : 56);
        }
        Phone.frames(1);
        // The message prints phase, stage, level and damage to show why the range didn't take.
        assertEquals("phase " + game.phase + " stage " + BattleCanvas.levelStage + " level " + BattleCanvas.level + " dmg " + Ship.damage, weaponIndex, game.cannon.weaponIndex);
    }

    /** Waits for the ship to sail in the lane dx from x 88, no shell under way, and fires. */
    static void fireAt(Ship ship, int lane, int dx) {
        // The first wait keeps a burst still under way, or a ship still being hit, from mixing
        // with the new shot.
        Phone.until("no shell", () -> game.cannon.firing == 0 && ship.hitFrames == 0, 100);
        // unhurt comes first in the chain, so it clears the damage on every check of up to 5000
        // frames.
        Phone.until("ship at 88", () -> unhurt() && ship.step > 0 && ship.lane == lane && Math.abs(ship.x - 88) == dx, 5000);
        Phone.press(53);
        Phone.frames(1);
    }

    /** Clears the damage, so that waiting for a ship never ends the game; always true. */
    static boolean unhurt() {
        Ship.damage = 0;
        return true;
    }

    @Test
    public void shellSinksOnlyTheShipWhereTheGunAimsAndCountsItsSize() {
        aim(2);
        // Range 2 against a ship in lane 3 three pixels from the shell must not hit.
        fireAt(game.centerShip, 3, 3);
        assertEquals("lane 3, range 2", 0, game.centerShip.hitFrames);
        aim(3);
        fireAt(game.centerShip, 3, 30);
        assertEquals("30 px beside the shell", 0, game.centerShip.hitFrames);
        // The baseline counts are read only after the missed burst is over.
        Phone.until("burst over", () -> game.cannon.firing == 0, 100);
        int score = BattleCanvas.score;
        int sunk = Ship.sunk;
        int big = Ship.bigCount;
        // Range 3 with lane 3: hitFrames goes to 1 and target to 2, and six frames later one more
        // sunk, one more big ship and 10000 points.
        fireAt(game.centerShip, 3, 3);
        assertEquals(1, game.centerShip.hitFrames);
        assertEquals(2, Ship.target);
        Phone.frames(6);
        assertEquals(sunk + 1, Ship.sunk);
        assertEquals(big + 1, Ship.bigCount);
        assertEquals(score + 10000, BattleCanvas.score);

        aim(1);
        Phone.until("burst over", () -> game.cannon.firing == 0, 100);
        score = BattleCanvas.score;
        int small = Ship.smallCount;
        // Range 1 on the left ship in lane 1, right at 88: one more small ship and 2000 points.
        fireAt(game.leftShip, 1, 0);
        Phone.frames(6);
        assertEquals(small + 1, Ship.smallCount);
        assertEquals(score + 2000, BattleCanvas.score);
    }

    @Test
    public void shipsFireDamagesTheGunOnlyWithinItsSpan() {
        Ship ship = game.centerShip;
        Ship left = game.leftShip;
        Ship right = game.rightShip;
        // Residue 7: only centerShip sails, so no other shell lands on the gun.
        Phone.dice(7);
        Phone.until("the others gone", () -> unhurt() && !left.attackA && !left.attackB && !left.attackC && !left.attackD
                && !right.attackA && !right.attackB && left.shellY == 0 && right.shellY == 0, 200);
        Phone.until("shell fired from lane 3", () -> unhurt() && ship.shellY > 0 && ship.shellY < 50, 400);
        Phone.moveTo(0);
        // No unhurt here, so a landing shell's damage stays countable against the baseline.
        Phone.until("shell about to land", () -> ship.shellY >= 94, 20);
        int damage = Ship.damage;
        Phone.frames(1);
        // shellY back at 0 shows the shell landed; with the gun in lane 0 the damage is unchanged.
        assertEquals(0, ship.shellY);
        assertEquals("the gun moved away", damage, Ship.damage);

        Phone.moveTo(2);
        Phone.until("shell fired again", () -> unhurt() && ship.shellY > 0, 400);
        Phone.until("shell about to land", () -> ship.shellY >= 94, 20);
        damage = Ship.damage;
        Phone.frames(1);
        // With the gun back in lane 2 the same shell adds exactly 1 damage and marks the cannon
        // damaged.
        assertEquals(damage + 1, Ship.damage);
        assertTrue(game.cannon.damaged);
        // Real draws again, so the next test's spawns aren't held at residue 7.
        game.random = new Random();
    }

    @Test
    public void thirtySunkEndLevelTwoAndZeroLoadsLevelThree() {
        assertEquals(2, BattleCanvas.level);
        // Starting at 9, one sinking makes 10, which raises spawnChance to 30 and, four frames on,
        // shows the black banner.
        Ship.sunk = 9;
        aim(3);
        fireAt(game.centerShip, 3, 3);
        Phone.frames(6);
        assertEquals(10, Ship.sunk);
        assertEquals("ships come more often", 30, Ship.spawnChance);
        Phone.frames(4);
        assertEquals("wave banner", 0x000000, Phone.pixel(64, 45));

        Ship.sunk = 29;
        fireAt(game.centerShip, 3, 3);
        // Sunk at 30 ends the level; '5' and then '0' go past the statistics to level 3, which
        // starts in phase 1.
        Phone.until("statistics", () -> BattleCanvas.levelStage > 30, 40);
        Phone.press(53);
        Phone.frames(1);
        Phone.press(48);
        Phone.frames(1);
        assertEquals(3, BattleCanvas.level);
        assertEquals("loading", 1, game.phase);
    }
}
