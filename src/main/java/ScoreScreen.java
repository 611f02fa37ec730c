import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Asks the player's name for a new top score. Up and down change the last letter, right adds a
 * letter and left takes one off; fire puts the name and BattleCanvas.score into the top scores'
 * spare sixth slot, sorts and saves them, and goes on to the menu's "wannacompete" screen.
 */
public final class ScoreScreen extends FullCanvas {
    BattlelineOkinawa_N40 midlet;
    String name = "A";

    ScoreScreen(BattlelineOkinawa_N40 midlet) {
        this.midlet = midlet;
    }

    /** The name after a key of the letter entry; keys it doesn't use leave it as it is. */
    static String edit(String name, int keyCode) {
        int last = name.length() - 1;
        char letter = name.charAt(last);
        switch (keyCode) {
            case -1:
            case Canvas.KEY_NUM2:
                return name.substring(0, last) + (letter == 'Z' ? 'A' : (char) (letter + 1));
            case -2:
            case Canvas.KEY_NUM8:
                return name.substring(0, last) + (letter == 'A' ? 'Z' : (char) (letter - 1));
            case -4:
            case Canvas.KEY_NUM6:
                return last < 9 ? name + 'A' : name;
            case -3:
            case Canvas.KEY_NUM4:
                return last > 0 ? name.substring(0, last) : name;
            default:
                return name;
        }
    }

    public final void paint(Graphics g) {
        g.setColor(80, 80, 80);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(midlet.menu.title, 5, 3, Graphics.TOP | Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(255, 0, 0);
        g.drawString("New Top Score", getWidth() / 2, 47, Graphics.TOP | Graphics.HCENTER);
        g.setColor(255, 255, 255);
        g.drawString("" + BattleCanvas.score, getWidth() / 2, 59, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Enter your name", getWidth() / 2, 75, Graphics.TOP | Graphics.HCENTER);
        g.drawString(name + "_", getWidth() / 2, 90, Graphics.TOP | Graphics.HCENTER);
        g.drawString("OK: fire", 2, getHeight() - 1, Graphics.BOTTOM | Graphics.LEFT);
    }

    public final void keyPressed(int keyCode) {
        if (keyCode == -5 || keyCode == Canvas.KEY_NUM5) {
            TopScores.names[5] = name;
            TopScores.scores[5] = BattleCanvas.score;
            TopScores.sort(TopScores.names, TopScores.scores);
            TopScores.save(TopScores.names, TopScores.scores);
            midlet.menu.state = "wannacompete";
            midlet.display.setCurrent(midlet.menu);
        } else {
            name = edit(name, keyCode);
        }
    }
}
