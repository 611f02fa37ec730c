/*
 * Drives whole games through Phone and checks what follows the end of a game: the top-score name
 * entry, the "wannacompete" menu, the in-game menu, pause and quit. The tests run in name order
 * and share the game, the menu and the stored top scores, so gameOverBeating runs before
 * gameOverWith and sees the scores saved in start, and quit, which ends the MIDlet, runs last.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The end of a game, the in-game menu and pause. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EndOfGameTest {
    static BattleCanvas game;
    static MainMenuCanvas menu;

    @BeforeClass
    public static void start() {
        game = Phone.startGame();
        menu = Phone.midlet.menu;
        // The fifth shown score is 1000, and the empty sixth slot holds 0.
        TopScores.save(new String[] {"E", "D", "C", "B", "A", ""}, new int[] {5000, 4000, 3000, 2000, 1000, 0});
    }

    @Test
    public void gameOverWithATopScoreAsksTheNameThenPlayAgain() {
        Phone.lose(2500);
        Phone.until("name entry", () -> Phone.access.getCurrent() == Phone.midlet.scoreScreen, 10);
        // Right turns "A" into "AA", up turns the last letter to give "AB", and fire saves it.
        Phone.press(-4, -1, -5);
        Phone.until("wannacompete", () -> Phone.access.getCurrent() == menu, 10);
        assertEquals("wannacompete", menu.state);
        String[] names = new String[6];
        int[] scores = new int[6];
        TopScores.load(names, scores);
        // AB's 2500 overwrites the empty slot's 0, and sorting carries it up past 2000 and 1000.
        assertArrayEquals(new String[] {"E", "D", "C", "AB", "B", "A"}, names);
        assertArrayEquals(new int[] {5000, 4000, 3000, 2500, 2000, 1000}, scores);

        Phone.press(-7);
        Phone.frames(1);
        assertEquals("Play Again", menu.menuItems[0]);
        Phone.press(-1, -1, -1, -5);
        assertEquals("topscore", menu.state);
        Phone.press(-7, -5);
        Phone.until("the game shows", () -> Phone.access.getCurrent() == game, 10);
        assertTrue("credits first", game.introRunning);
        // 53 is the '5' key, Canvas.KEY_NUM5; after the load the game has started over, with score
        // and bomb damage reset.
        Phone.press(53);
        Phone.load();
        assertEquals(1, BattleCanvas.level);
        assertEquals(0, BattleCanvas.score);
        assertEquals(0, Bomber.damage);
    }

    @Test
    public void gameOverBeatingNoneOfTheFiveGoesToWannacompete() {
        // 1000 only ties the fifth stored score, and the menu comes up with no key pressed, so
        // there was no name entry in between.
        Phone.lose(1000);
        Phone.until("wannacompete", () -> Phone.access.getCurrent() == menu, 10);
        assertEquals("wannacompete", menu.state);
        Phone.press(-7);
        Phone.press(-5);
        Phone.press(53);
        Phone.load();
    }

    @Test
    public void inGameMenuContinuesStartsOverOrGoesToTheMenu() {
        Phone.winLevel();
        BattleCanvas.score = 900;
        // -6, the left soft key, opens the in-game menu, where fire on the first item goes on at
        // the same level and score.
        Phone.press(-6);
        Phone.until("the in-game menu", () -> Phone.access.getCurrent() == menu, 10);
        assertEquals("submenu", menu.state);
        Phone.press(-5);
        Phone.until("the game shows", () -> Phone.access.getCurrent() == game, 10);
        assertEquals("Continue", 2, BattleCanvas.level);
        assertEquals(900, BattleCanvas.score);

        Phone.press(-6, -2, -5);
        Phone.until("the game shows", () -> Phone.access.getCurrent() == game, 10);
        Phone.press(53);
        Phone.load();
        assertEquals("New Game", 1, BattleCanvas.level);
        assertEquals(0, BattleCanvas.score);

        // Two downs reach the item that leaves for the main menu, whose first item then reads
        // Continue.
        Phone.press(-6, -2, -2, -5);
        assertEquals("menu", menu.state);
        Phone.frames(1);
        assertEquals("Continue", menu.menuItems[0]);
        Phone.press(-5);
        Phone.until("the game shows", () -> Phone.access.getCurrent() == game, 10);
        assertEquals(0, game.phase);
    }

    @Test
    public void pauseHoldsTheGameUntilPressedAgain() {
        Phone.press(-7);
        int frame = game.frameCounter;
        Phone.frames(5);
        assertEquals(frame, game.frameCounter);
        // While paused the frame counter holds and the white PAUSED box shows; once resumed it
        // gains one a frame.
        assertEquals("PAUSED box", 0xFFFFFF, Phone.pixel(8, 60));
        Phone.press(-7);
        Phone.frames(5);
        assertFalse(game.paused);
        assertEquals(frame + 5, game.frameCounter);
    }

    @Test
    public void quitInTheGameMenuEndsTheProgram() throws InterruptedException {
        Phone.press(-6, -1);
        // Quit ends the MIDlet's event queue, so the key goes in without waiting for it.
        Phone.access.keyPressed(-5);
        // MIDletBridge reports another current MIDlet once this one has ended.
        Phone.waitFor("the MIDlet ends", () -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
    }
}
