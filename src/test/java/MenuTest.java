/*
 * Drives the main menu through Phone with key codes: -1 and -2 move the selection, -5 opens an
 * item, and -7 goes back. The menu is started once and brought past the intro, then each test
 * returns to it first. The presses count items from the first, so item 1 is instructions, 2 sound,
 * 4 the top score and 5 about.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The main menu and the screens it opens. */
public class MenuTest {
    static MainMenuCanvas menu;

    @BeforeClass
    public static void start() {
        menu = Phone.start().menu;
        Phone.toMenu();
    }

    @Before
    public void backToMenu() {
        // Each test's key counts assume the menu is showing with the first item selected after
        // this.
        Phone.press(-7);
    }

    @Test
    public void selectionWrapsAtBothEnds() {
        // Up from item 0 wraps to 6, the last of seven; down from 6 wraps back to 0.
        Phone.press(-1);
        assertEquals(6, menu.selected);
        Phone.press(-2);
        assertEquals(0, menu.selected);
    }

    @Test
    public void instructionsAndAboutScrollAndGoBack() {
        Phone.press(-2, -5);
        assertEquals("instruction", menu.state);
        Phone.press(-2);
        Phone.frames(20);
        assertEquals(-36, menu.offset);
        // Adds one frame only when frameCount % 8 is 7 (15 % 8 = 7, 7 / 7 = 1), otherwise none,
        // which sets the frame phase before the arrow's pixel is read.
        Phone.frames(1 + menu.frameCount % 8 / 7);
        assertEquals("up arrow", 0xFFFFFF, Phone.pixel(123, 62));
        Phone.press(-1);
        Phone.frames(20);
        assertEquals(2, menu.offset);
        Phone.press(-7);
        assertEquals("menu", menu.state);

        Phone.press(-1, -1, -5);
        assertEquals("about", menu.state);
        Phone.press(-2);
        Phone.frames(40);
        // About scrolls farther: -72 after 40 frames, against -36 after 20 for the instructions.
        assertEquals(-72, menu.offset);
    }

    @Test
    public void soundItemSwitchesTheGameSound() {
        Phone.press(-2, -2, -5);
        // Sound starts off; each -5 on the item flips both its label and BattleCanvas.soundOn.
        assertEquals("Sound(off)", menu.menuItems[2]);
        assertFalse(BattleCanvas.soundOn);
        Phone.press(-5);
        assertEquals("Sound(on)", menu.menuItems[2]);
        assertTrue(BattleCanvas.soundOn);
    }

    @Test
    public void topScoreShowsTheStoredFiveSorted() {
        String[] names = {"AL", "BO", "CY", "DI", "ED", "FE"};
        int[] scores = {300, 900, 100, 500, 700, 0};
        // Six entries are saved unsorted and loaded back; up three times wraps 0 to 6, 5 and 4,
        // the top score item.
        TopScores.save(names, scores);
        TopScores.load(TopScores.names, TopScores.scores);
        Phone.press(-1, -1, -1, -5);
        assertEquals("topscore", menu.state);
        Phone.frames(1);
        // After one frame both arrays are highest first, with the zero score last.
        assertArrayEquals(new String[] {"BO", "ED", "DI", "AL", "CY", "FE"}, TopScores.names);
        assertArrayEquals(new int[] {900, 700, 500, 300, 100, 0}, TopScores.scores);
    }
}
