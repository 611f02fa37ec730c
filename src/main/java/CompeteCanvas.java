import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Sends the player's name and BattleCanvas.score to the score server and shows the global rank
 * it answers. The name is entered as on ScoreScreen, and fire sends it, on a thread of its own.
 * The right soft key goes back to the menu.
 */
public final class CompeteCanvas extends FullCanvas implements Runnable {
    BattlelineOkinawa_N40 midlet;
    String name = "A";
    // null while the name is entered, then the state of the sending
    String status;

    CompeteCanvas(BattlelineOkinawa_N40 midlet) {
        this.midlet = midlet;
    }

    public final void run() {
        try {
            status = "Global rank: " + HighScoreCanvas.fetch(midlet, "submit?name=" + name + "&score=" + BattleCanvas.score).trim();
        } catch (Exception e) {
            status = "Server can't be reached";
        }
    }

    public final void paint(Graphics g) {
        int width = getWidth();
        g.setColor(80, 80, 80);
        g.fillRect(0, 0, width, getHeight());
        g.drawImage(midlet.menu.title, 5, 3, Graphics.TOP | Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(255, 0, 0);
        g.drawString("Compete", width / 2, 47, Graphics.TOP | Graphics.HCENTER);
        g.setColor(255, 255, 255);
        g.drawString("Score " + BattleCanvas.score, width / 2, 59, Graphics.TOP | Graphics.HCENTER);
        if (status == null) {
            g.drawString("Enter your name", width / 2, 75, Graphics.TOP | Graphics.HCENTER);
            g.drawString(name + "_", width / 2, 90, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Send: fire", 2, getHeight() - 1, Graphics.BOTTOM | Graphics.LEFT);
        } else {
            g.drawString(name, width / 2, 75, Graphics.TOP | Graphics.HCENTER);
            g.drawString(status, width / 2, 90, Graphics.TOP | Graphics.HCENTER);
        }
        g.drawString("Back", width - 2, getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);
    }

    public final void keyPressed(int keyCode) {
        if (keyCode == -7) {
            midlet.menu.keyPressed(-7);
            midlet.display.setCurrent(midlet.menu);
        } else if (status == null && (keyCode == -5 || keyCode == Canvas.KEY_NUM5)) {
            status = "Sending...";
            new Thread(this).start();
        } else if (status == null) {
            name = ScoreScreen.edit(name, keyCode);
        }
    }
}
