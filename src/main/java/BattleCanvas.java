/*
 * Runs the game's play screen, where each paint call both draws a frame and advances the game by
 * one step. A fresh game first scrolls the credits. It then shows a loading screen that hands this
 * object to a new thread, so run can build the level's sprites. Then comes the playfield: bombers
 * in level 1, ships in level 2, and bombers plus kamikaze dives in level 3. Static counters on
 * Bomber, Ship and Explosion carry kills and damage between this class and the sprites; 40 damage
 * loses a level and victoryCount kills wins it. Afterwards levelStage counts frames into a
 * statistics screen, and key presses step endPhase from 0 to 1 to 2 to leave it.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements Runnable so that paint can pass this instance to a new Thread, which lets run build
 * or reset a level's sprites while the loading bar keeps drawing.
 */
public final class BattleCanvas extends FullCanvas implements Runnable {

    /**
     * Application object, set once by the constructor. Used for the title image, screen switching
     * through its display, sound playback and its game flags.
     */
    BattlelineOkinawa_N40 midlet;

    /**
     * Caches the screen size once and preloads the water and sky images. A missing resource is
     * only printed and leaves the image null. The level-1 branch of run reloads any null
     * background image, so a failed preload gets a second try at load time.
     */
    BattleCanvas(BattlelineOkinawa_N40 mdlt) {
        midlet = mdlt;
        screenWidth = getWidth();
        screenHeight = getHeight();

        try {
            waterImage = Image.createImage("/waternew1.png");
            skyImage = Image.createImage("/sky1.png");
        } catch (Exception e) {
            System.out.println("Exception in Game Constructor " + e);
        }
    }

    /**
     * Called each time the canvas becomes visible. It discards the application's score screen and
     * previous screen, and it replaces any earlier Cannon with a new one. resetState and most of
     * paint dereference cannon, so they rely on this having run.
     */
    public final void showNotify() {
        midlet.scoreScreen = null;
        midlet.previousScreen = null;
        cannon = new Cannon();
    }

    /**
     * Called when the canvas is hidden. The cannon is always dropped, and the next showNotify
     * builds another. The enemy objects are dropped only when midlet.game reports both started and
     * transitioning as 1; otherwise they are kept.
     */
    public final void hideNotify() {
        cannon = null;
        if (midlet.game.started == 1 && midlet.game.transitioning == 1) {
            kamikaze = null;
            bomberLeft = null;
            bomberMid = null;
            bomberRight = null;
            bomberFar = null;
            leftShip = null;
            rightShip = null;
            centerShip = null;
        }
    }

    /**
     * Runs on the thread that the loading screen starts. The branch comes from the static level
     * field, and levels 1 and 2 also need transitioning to be 0. Each branch clears loaded first
     * and sets it last, and paint stays on the loading screen until it sees loaded true.
     * loadRequested is still 0 on the very first load, so resetState is skipped then and the field
     * initializers supply the starting values.
     */
    public final void run() {
        if (level == 1 && transitioning == 0) {
            loaded = false;
            try {
            
                // On a replay this restores kill counts, spawn chances, the cannon, the blast
                // position, levelStage, endPhase, the banner and ammo. Damage, progress and tick
                // are zeroed further down in this branch instead.
                if(loadRequested == 1){
                resetState();
                }
                
                // Level 1 has no ships and no kamikaze. Dropping those objects and the static hull
                // images frees their memory before the bomber images are loaded.
                if (kamikaze != null) {
                    kamikaze = null;
                }
                if(leftShip != null){
                    leftShip = null;
                }
                if(rightShip != null){
                    rightShip = null;
                }
                if(centerShip != null){
                    centerShip = null;
                }
                if ( Ship.hull1 != null) {
                    Ship.hull1 = null;
                }
                if (Ship.hull2 != null) {
                    Ship.hull2 = null;
                }
                if (Ship.hull3 != null) {
                    Ship.hull3 = null;
                }
                if ( Ship.hull4!= null) {
                    Ship.hull4 = null;
                }
                if (Ship.hull5 != null) {
                    Ship.hull5 = null;
                }
                if (Ship.hull6 != null) {
                    Ship.hull6 = null;
                }
                 if (Ship.hull7 != null) {
                    Ship.hull7 = null;
                }
                // Bomber images are static and shared by all four bombers, so each is loaded only
                // if absent. The level-2 end screen may already have loaded them, and the level-1
                // and game-over end code set them to null.
                if (Bomber.image1 == null) {
                    Bomber.image1 = Image.createImage("/bomber1.png");
                }
                if (Bomber.image2 == null) {
                    Bomber.image2 = Image.createImage("/bomber2.png");
                }
                if (Bomber.image3 == null) {
                    Bomber.image3 = Image.createImage("/bomber3.png");
                }
                if (Bomber.image4 == null) {
                    Bomber.image4 = Image.createImage("/bomber4.png");
                }
                if (Bomber.image5 == null) {
                    Bomber.image5 = Image.createImage("/bomber5.png");
                }
                if (Bomber.image6 == null) {
                    Bomber.image6 = Image.createImage("/bomber6.png");
                }


                if (Bomber.blast2 == null) {
                    Bomber.blast2 = Image.createImage("/planeblast2.png");
                }
                if (Bomber.blast3 == null) {
                    Bomber.blast3 = Image.createImage("/planeblast3.png");
                }
                if (Bomber.blast4 == null) {
                    Bomber.blast4 = Image.createImage("/planeblast4.png");
                }

                // The end-of-level code sets blastCurrent to null, so it must point at a loaded
                // image again before any bomber is drawn.
                Bomber.blastCurrent = Bomber.blast2;

                // Existing bombers are reused rather than rebuilt. Setting flying false, stepCount
                // 0, phase -1, flag 0 and counter 0 gives each one the state that paint's launch
                // test needs (not flying, stepCount 0). Each bomber has its own try block, so a
                // failure while building one still leaves the others built.
                try {
                    if (bomberLeft == null) {
                        bomberLeft = new Bomber();
                    } else {
                        bomberLeft.flying = false;
                        bomberLeft.stepCount = 0;
                        bomberLeft.phase = -1;
                        bomberLeft.flag = 0;
                        bomberLeft.counter = 0;
                    }
                } catch (Exception e) {
                    System.out.println("b1 " + e);
                }
                try {
                    if (bomberMid == null) {
                        bomberMid = new Bomber();
                    } else {
                        bomberMid.flying = false;
                        bomberMid.stepCount = 0;
                        bomberMid.phase = -1;
                        bomberMid.flag = 0;
                        bomberMid.counter = 0;
                    }

                } catch (Exception e) {
                    System.out.println("b2 " + e);
                }

                try {
                    if (bomberRight == null) {
                        bomberRight = new Bomber();
                    } else {
                        bomberRight.flying = false;
                        bomberRight.stepCount = 0;
                        bomberRight.phase = -1;
                        bomberRight.flag = 0;
                        bomberRight.counter = 0;
                    }
                } catch (Exception e) {
                    System.out.println("b3 " + e);
                }

                try {
                    if (bomberFar == null) {
                        bomberFar = new Bomber();
                    } else {
                        bomberFar.flying = false;
                        bomberFar.stepCount = 0;
                        bomberFar.phase = -1;
                        bomberFar.flag = 0;
                        bomberFar.counter = 0;
                    }
                } catch (Exception e) {
                    System.out.println("b5 " + e);
                }



                // Background and sky-blast images are reloaded only if null, because the
                // end-of-level code nulls horizonImage and the three blast images to free memory.
                // currentBlastImage goes back to the first blast image, and the magazine is set to
                // 35, which allows seven deductions of 5 before it reads 0.
                try {
                    if (waterImage == null) {
                        waterImage = Image.createImage("/waternew1.png");
                    }
                    if (skyImage == null) {
                        skyImage = Image.createImage("/sky1.png");
                    }
                    if (horizonImage == null) {
                        horizonImage = Image.createImage("/horizonship1.png");
                    }
                    if (blastImage == null) {
                        blastImage = Image.createImage("/skyblast2.png");
                    }
                    if (blastImageTwo == null) {
                        blastImageTwo = Image.createImage("/skyblast3.png");
                    }
                    if (blastImageThree == null) {
                        blastImageThree = Image.createImage("/skyblast4.png");
                    }
                    currentBlastImage = blastImage;
                    ammo = 35;
                } catch (Exception e) {
                    System.out.println("horizonship " + e);
                }

                // Damage, progress and tick on all three sprite classes restart at 0, so level 1
                // opens with an empty damage bar. The level-2 and level-3 branches carry these
                // values forward instead.
                Bomber.damage = 0;
                Bomber.progress = 0;
                Bomber.tick = 0;
                Ship.damage = 0;
                Ship.progress = 0;
                Ship.tick = 0;
                Explosion.hitCount = 0;
                Explosion.progress = 0;

                // A bannerTimer of 0 lets the milestone banner show again. The score restarts only
                // in this branch; levels 2 and 3 keep adding to it.
                bannerTimer = 0;
                score = 0;
                loaded = true;
            } catch (Exception e) {
                System.out.println("level 1 loading " + e);
            }
        } else if (level == 2 && transitioning == 0) {
            loaded = false;            
            // Three fresh ships are built on every level-2 load, each with its own constructor
            // argument: 1 for left, 2 for right, 3 for centre. The same numbers are later passed
            // to shoot.
            leftShip = new Ship(1);
            rightShip = new Ship(2);
            centerShip = new Ship(3);

            // resetState leaves Bomber.damage, progress and tick alone, so they can still be
            // copied into Ship after it runs, and the damage taken in level 1 carries into level
            // 2's bar. Example: ending level 1 with Bomber.damage 12 starts level 2 with
            // Ship.damage 12 and Bomber.damage 0.
            if (loadRequested == 1) {
                resetState();
                Ship.damage = Bomber.damage;
                Ship.progress = Bomber.progress;
                Ship.tick = Bomber.tick;
                Bomber.damage = 0;
                Bomber.progress = 0;
                Bomber.tick = 0;
            }
            loaded = true;
        } else if (level == 3) {
            loaded = false;
            leftShip = null;
            rightShip=null;
            centerShip=null;
            
            try {
                if (horizonImage == null) {
                    horizonImage = Image.createImage("/horizonship1.png");
                }
                // Unlike level 1, the bombers are always built new here, so no per-bomber reset of
                // flying, stepCount or flag is needed.
                bomberLeft = new Bomber();
                bomberMid = new Bomber();
                bomberFar = new Bomber();
                kamikaze = new Explosion();
                ammo = 35;
            } catch (Exception e) {
                System.out.println("bomber images not found " + e);
            }


            // The carried damage moves one class along again. Ship.damage becomes
            // Explosion.hitCount, and Bomber.damage was zeroed by the level-2 load, so level 3's
            // bar (Bomber.damage plus Explosion.hitCount) starts at the level-2 value. Ship.tick
            // is zeroed without being copied.
            if (loadRequested == 1) {
                resetState();
                Explosion.hitCount = Ship.damage;
                Explosion.progress = Ship.progress;
                Ship.damage = 0;
                Ship.progress = 0;
                Ship.tick = 0;
            }

            loaded = true;
        }
    }

    /**
     * Draws one frame and advances every timer, counter and sprite by one step; nothing else in
     * this class moves the game along. The order inside a frame matters: loading screen, credits,
     * background, enemy launches, cannon, hit tests and blast sequence, HUD, banner, and last the
     * end-of-level screens, which paint over the playfield. While paused, only the pause box is
     * drawn and no state advances.
     */
    public final void paint(Graphics g) {

        if (paused != true) {
            if (phase == 1) {

                try {
                    // The loader thread starts only when loadProgress is 0. That is true only on
                    // the first frame of a loading screen, because the bar grows by 2 straight
                    // after. The intro's end and the level-advance paths set it back to 0 to start
                    // the next load.
                    if (loadProgress == 0) {
                        Thread load = new Thread(this);
                        load.start();
                    }
                    // Loading screen: a grey fill, the menu's title image at the top-left, the
                    // level number at mid-screen, and the progress bar at y 110.
                    g.setColor(80, 80, 80);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    g.drawImage(midlet.menu.title, 5, 3, Graphics.TOP | Graphics.LEFT);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    g.setColor(255, 0, 0);
                    g.drawString("LEVEL " + level, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.TOP);
                    g.setColor(255, 255, 255);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.drawString("Loading...", screenWidth / 2, 95, Graphics.HCENTER | Graphics.TOP);
                    // A white track 108 pixels wide, with the red fill drawn over it at
                    // loadProgress pixels.
                    g.fillRect(10, 110, 108, 5);
                    g.setColor(255, 0, 0);
                    g.fillRect(10, 110, loadProgress, 5);
                    // The bar grows 2 pixels per frame and is clamped at 110, so it is full after
                    // 55 frames. From then on the screen waits for run to set loaded.
                    loadProgress += 2;
                    if (loadProgress >= 110) {
                        loadProgress = 110;
                    }

                    // Leaving the loading screen needs both a full bar and a finished run. Setting
                    // loadRequested to 1 here means every later run call, including a fresh level
                    // 1 after a game ends, goes through resetState.
                    if (loadProgress >= 110 && loaded == true) {
                        phase = 0;
                        loadProgress = 110;
                        loadRequested = 1;
                    }
                    // Clearing firing on every loading frame discards any fire press made during
                    // loading, so play does not open with a shot.
                    cannon.firing = 0;
                } catch (Exception e) {
                    g.drawString("Erro..." + e, screenWidth / 2, 165, Graphics.HCENTER | Graphics.TOP);
                }
            }


            // Credits intro, drawn until the text has scrolled away or fire is pressed. It runs
            // while phase still holds its initial -1, so neither the loading screen nor gameplay
            // draws.
            if (introRunning == true) {
                frameCounter++;
                if (frameCounter % 2 == 0) {
                    // scrollOffset advances one pixel every second frame and wraps at 176 here;
                    // gameplay wraps it at 128.
                    scrollOffset++;
                }
                if (scrollOffset >= 176) {
                    scrollOffset = 0;
                }

                g.setColor(0xFFFFFF);
                g.setColor(80, 80, 80);
                g.fillRect(0, 0, screenWidth, screenHeight);
                g.drawImage(midlet.menu.title, 5, 3, Graphics.TOP | Graphics.LEFT);
                g.setColor(255, 255, 255);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                // The text rises 2 pixels per frame. Line i is drawn at y 20 + creditsScroll +
                // 15i, and the clip starting at y 50 hides lines that have risen over the title
                // image. The clip is restored to the full screen right after.
                creditsScroll -= 2;
                g.setClip(0, 50, screenWidth, screenHeight);
                for (int i = 0; i < creditLines.length; i++) {
                    g.drawString(creditLines[i], screenWidth / 2,
                            20 + creditsScroll + i * 15, Graphics.HCENTER | Graphics.TOP);
                }
                g.setClip(0, 0, screenWidth, screenHeight);

                // The intro ends when creditsScroll + 15 × the line count drops below 35. With 28
                // lines that means 420 + creditsScroll < 35, so creditsScroll must reach -386,
                // which takes 193 frames at 2 pixels each. The state set here matches what a fire
                // press during the intro sets.
                if (creditsScroll + creditLines.length * 15 < 35) {
                    loadProgress = 0;
                    introRunning = false;
                    phase = 1;
                    creditsScroll = 0;
                    midlet.game.started = 1;
                    midlet.game.transitioning = 0;
                }
            }



            // Gameplay frame. levelStage is -1 while the level is live. After a win or loss it
            // rises by one per frame: the playfield keeps drawing up to 10, the statistics screen
            // draws from 11 to 30, and the end keys act only above 30. Bomb drops and hit drawing
            // require -1.
            if (phase == 0) {
                frameCounter++;
                if (levelStage <= 10) {

                    g.setColor(0, 0, 0);
                    // A black fill fixed at 128 by 128 pixels under the sky image.
                    g.fillRect(0, 0, 128, 128);
                    g.drawImage(skyImage, 0, 0, Graphics.TOP | Graphics.LEFT);

                }
                // The two water copies are drawn 128 pixels apart, and scrollOffset wraps at 128.
                // For example, at scrollOffset 100 they sit at x 100 and x -28.
                if (scrollOffset >= 128) {
                    scrollOffset = 0;
                }

                if (frameCounter % 2 == 0) {
                    scrollOffset++;
                }
                // Levels 1 and 3 draw three horizon ships at y 69 and the water at y 77. Level 2
                // draws no horizon and moves the water up to y 35.
                if ((level == 1 || level == 3) && levelStage <= 10) {
                    g.drawImage(horizonImage, 20, 69, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(horizonImage, 60, 69, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(horizonImage, 95, 69, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(waterImage, scrollOffset, 77, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(waterImage, scrollOffset - 128, 77, Graphics.TOP | Graphics.LEFT);
                } else if (level == 2 && levelStage <=10 && phase!=1) {
                    g.drawImage(waterImage, scrollOffset, 35, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(waterImage, scrollOffset - 128, 35, Graphics.TOP | Graphics.LEFT);
                }

                // Each launch test draws its own random number. Math.abs of nextInt() % n lies in
                // 0 to n-1 because negative remainders are folded: -403 % 200 is -3, which becomes
                // 3. So each nonzero residue comes up about twice as often as 0, close to 1 in 100
                // per test for n = 200.
                if (level == 3 && levelStage <=10 && phase!=1) {
                    try {
                        // Kamikaze launch. Residues 1 to 4 out of 200 pick one of four approaches.
                        // Each approach marks itself with its own boolean (attackA to
                        // attackD) and a target lane. The static Explosion.drawing
                        // means only one kamikaze attack runs at a time. A new one can start only
                        // when all four flags are clear and frameNumber is 0.
                        if (Math.abs(random.nextInt() % 200) == 1 && Explosion.drawing == false && kamikaze.attackA == false && kamikaze.attackB != true && kamikaze.attackC != true && kamikaze.attackD != true && kamikaze.frameNumber == 0) {
                            Explosion.drawing = true;
                            kamikaze.attackA = true;
                            kamikaze.targetLane = 3;

                        }
                        // Once started, an approach is drawn every frame while both
                        // Explosion.drawing and its own attack flag are set. Each approach calls
                        // drawFrame with its own fixed pair of arguments.
                        if (Explosion.drawing && kamikaze.attackA) {
                            kamikaze.drawFrame(g, 0, 1);

                        }

                        if (Math.abs(random.nextInt() % 200) == 2 && Explosion.drawing == false && kamikaze.attackA != true && kamikaze.attackB != true && kamikaze.attackC != true && kamikaze.attackD != true && kamikaze.frameNumber == 0) {
                            Explosion.drawing = true;
                            kamikaze.attackB = true;
                            kamikaze.targetLane = 2;

                        }
                        if (Explosion.drawing && kamikaze.attackB) {
                            kamikaze.drawFrame(g, -65, 1);

                        }

                        if (Math.abs(random.nextInt() % 200) == 3 && Explosion.drawing == false && kamikaze.attackA != true && kamikaze.attackB != true && kamikaze.attackC != true && kamikaze.attackD != true && kamikaze.frameNumber == 0) {
                            Explosion.drawing = true;
                            kamikaze.attackC = true;
                            kamikaze.targetLane = 0;

                        }
                        if (Explosion.drawing && kamikaze.attackC) {
                            kamikaze.drawFrame(g, 2, 2);

                        }

                        if (Math.abs(random.nextInt() % 200) == 4 && Explosion.drawing == false && kamikaze.attackA != true && kamikaze.attackB != true && kamikaze.attackC != true && kamikaze.attackD != true && kamikaze.frameNumber == 0) {
                            Explosion.drawing = true;
                            kamikaze.attackD = true;
                            kamikaze.targetLane = 1;

                        }
                        if (Explosion.drawing && kamikaze.attackD) {
                            kamikaze.drawFrame(g, 50, 2);

                        }

                        // kamikaze.phase 2 is held for one extra frame by stepping to 3, and 3
                        // returns to 0. The hit logic further down treats phase 1 as a kamikaze in
                        // the middle of a hit, and phase 0 as free.
                        if (kamikaze.phase == 2) {
                            kamikaze.phase++;
                        } else if (kamikaze.phase == 3) {
                            kamikaze.phase = 0;
                        }

                    } catch (Exception e) {
                        System.out.println("Excepiton in kk drawing " + e);
                    }
                } else if (level == 2 && levelStage <=10 && phase!=1) {

                    try {
                        // Level 2 ships. There are seven independent draws against
                        // Ship.spawnChance, which starts at 40 and is lowered by 10 at the 10 and
                        // 20 milestones. Residues 7 and 8 launch the centre ship, 1 to 4 the left
                        // ship, and 5 and 6 the right ship. A ship starts an approach only when
                        // none of its own attack flags is set, so each ship flies one approach at
                        // a time, though all three can be out together.
                        if (Math.abs(random.nextInt() % Ship.spawnChance) == 7 && centerShip.attackA == false && centerShip.attackB == false) {
                            centerShip.attackA = true;
                        }
                        if (centerShip.attackA == true) {
                            // The second and third arguments to fly pick the approach: the centre
                            // ship uses (3, 1) or (3, 2), the left ship (0 or 1, with 1 or 2), and
                            // the right ship (2, with 1 or 2). The cannon is passed so that fly
                            // can read it.
                            centerShip.fly(g, 3, 1, cannon);
                        }

                        if (Math.abs(random.nextInt() % Ship.spawnChance) == 8 && centerShip.attackA == false && centerShip.attackB == false) {
                            centerShip.attackB = true;
                        }
                        if (centerShip.attackB == true) {
                            centerShip.fly(g, 3, 2, cannon);
                        }

                        if (Math.abs(random.nextInt() % Ship.spawnChance) == 1 && leftShip.attackA == false && leftShip.attackB == false && leftShip.attackC == false && leftShip.attackD == false) {
                            leftShip.attackA = true;
                        }
                        if (leftShip.attackA == true) {
                            leftShip.fly(g, 0, 1, cannon);
                        }

                        if (Math.abs(random.nextInt() % Ship.spawnChance) == 2 && leftShip.attackA == false && leftShip.attackB == false && leftShip.attackC == false && leftShip.attackD == false) {
                            leftShip.attackB = true;
                        }
                        if (leftShip.attackB == true) {
                            leftShip.fly(g, 0, 2, cannon);
                        }

                        if (Math.abs(random.nextInt() % Ship.spawnChance) == 3 && leftShip.attackA == false && leftShip.attackB == false && leftShip.attackC == false && leftShip.attackD == false) {
                            leftShip.attackC = true;
                        }
                        if (leftShip.attackC == true) {
                            leftShip.fly(g, 1, 1, cannon);
                        }

                        if (Math.abs(random.nextInt() % Ship.spawnChance) == 4 && leftShip.attackA == false && leftShip.attackB == false && leftShip.attackC == false && leftShip.attackD == false) {
                            leftShip.attackD = true;
                        }
                        if (leftShip.attackD == true) {
                            leftShip.fly(g, 1, 2, cannon);
                        }

                        if (Math.abs(random.nextInt() % Ship.spawnChance) == 5 && rightShip.attackA == false && rightShip.attackB == false) {
                            rightShip.attackA = true;
                        }
                        if (rightShip.attackA == true) {
                            rightShip.fly(g, 2, 1, cannon);
                        }

                        if (Math.abs(random.nextInt() % Ship.spawnChance) == 6 && rightShip.attackA == false && rightShip.attackB == false) {
                            rightShip.attackB = true;
                        }
                        if (rightShip.attackB == true) {
                            rightShip.fly(g, 2, 2, cannon);
                        }
                        
                        // hitFrames uses the same 2 to 3 to 0 stepping as the kamikaze phase. The
                        // shooting code below reads the value 1 as a ship in the middle of a hit.
                        if (centerShip.hitFrames == 2) {
                            centerShip.hitFrames++;
                        } else if (centerShip.hitFrames == 3) {
                            centerShip.hitFrames = 0;
                        }
                        if (leftShip.hitFrames == 2) {
                            leftShip.hitFrames++;
                        } else if (leftShip.hitFrames == 3) {
                            leftShip.hitFrames = 0;
                        }
                        if (rightShip.hitFrames == 2) {
                            rightShip.hitFrames++;
                        } else if (rightShip.hitFrames == 3) {
                            rightShip.hitFrames = 0;
                        }

                    } catch (Exception e) {
                        System.out.println("Ship " + e);
                    }

                }
                // Bombers for levels 1 and 3. Each bomber launches on its own residue of
                // Bomber.spawnChance, which is 80 at the start and is lowered by 30 at each
                // milestone. With the abs fold, residue 1 comes up about 1 in 40 frames at 80 and
                // about 1 in 10 at 20. A launch needs flying false and stepCount 0, and it sets
                // the lane, phase 0 and startY 58.
                if ((level == 1 || level == 3) && levelStage <= 10 && phase!=1) {
                    try {
                        if (Math.abs(random.nextInt() % Bomber.spawnChance) == 1 && bomberLeft.flying == false && bomberLeft.stepCount == 0) {
                            bomberLeft.flying = true;
                            bomberLeft.lane = 2;
                            bomberLeft.phase = 0;
                            bomberLeft.startY = 58;

                        }
                        if (bomberLeft.flying == true) {

                            // Each bomber is always flown with its own fixed argument: -5 for
                            // left, 25 for middle, -35 for right and -60 for far.
                            bomberLeft.fly(g, -5);

                            // Bombs are drawn only once a flight reaches step 16, and only while
                            // the level is live (levelStage -1). They stop as soon as the end
                            // sequence starts.
                            if (bomberLeft.stepCount >= 16 && levelStage == -1) {
                                bomberLeft.drawBombs(g);
                            }
                        }
                        // After the flight ends, drawBombs keeps being called while flag is 1 or
                        // more and the level is live.
                        if (bomberLeft.flying == false) {
                            if (bomberLeft.flag >= 1 && levelStage == -1) {
                                bomberLeft.drawBombs(g);
                            }
                        }

                        if (Math.abs(random.nextInt() % Bomber.spawnChance) == 2 && bomberMid.flying == false && bomberMid.stepCount == 0) {
                            bomberMid.flying = true;
                            bomberMid.lane = 3;
                            bomberMid.phase = 0;
                            bomberMid.startY = 58;
                        }
                        if (bomberMid.flying == true) {
                            bomberMid.fly(g, 25);
                            if (bomberMid.stepCount >= 16 && levelStage == -1) {
                                bomberMid.drawBombs(g);
                            }
                        }
                        if (bomberMid.flying == false) {
                            if (bomberMid.flag >= 1 && levelStage == -1) {
                                bomberMid.drawBombs(g);
                            }
                        }
                        // Only level 1 touches the right bomber. Level 3 never builds one, and the
                        // end of level 1 sets it to null, so every use is guarded by level == 1.
                        if (level == 1) {
                            if (Math.abs(random.nextInt() % Bomber.spawnChance) == 3 && bomberRight.flying == false && bomberRight.stepCount == 0) {
                                bomberRight.flying = true;
                                bomberRight.lane = 1;
                                bomberRight.phase = 0;
                                bomberRight.startY = 58;

                            }
                        }
                        if (level == 1 && bomberRight.flying == true) {
                            bomberRight.fly(g, -35);

                            if (bomberRight.stepCount >= 16 && levelStage == -1) {
                                bomberRight.drawBombs(g);
                            }
                        }
                        if (level == 1 && bomberRight.flying == false) {
                            if (bomberRight.flag >= 1 && levelStage == -1) {
                                bomberRight.drawBombs(g);
                            }
                        }

                        if (Math.abs(random.nextInt() % Bomber.spawnChance) == 5 && bomberFar.flying == false && bomberFar.stepCount == 0) {
                            bomberFar.flying = true;
                            bomberFar.lane = 0;
                            bomberFar.phase = 0;
                            bomberFar.startY = 58;
                        }
                        if (bomberFar.flying == true) {
                            bomberFar.fly(g, -60);
                            if (bomberFar.stepCount >= 16 && levelStage == -1) {
                                bomberFar.drawBombs(g);
                            }
                        }
                        if (bomberFar.flying == false && bomberFar.flag >= 1 && levelStage == -1) {
                            bomberFar.drawBombs(g);
                        }

                    } catch (Exception e) {
                        System.out.println("bomberdraw " + e);
                    }
                    // Flag stepping after the draws. The left and far bombers go 2 to 3 to 0,
                    // holding a set flag for one extra frame. The middle and right bombers go from
                    // 2 or 3 straight to 0.
                    try {
                        if (bomberLeft.flag == 2) {
                            bomberLeft.flag++;
                        } else if (bomberLeft.flag == 3) {
                            bomberLeft.flag = 0;
                        }

                        if (bomberMid.flag == 2) {
                            bomberMid.flag = 0;
                        } else if (bomberMid.flag == 3) {
                            bomberMid.flag = 0;
                        }

                        if (level == 1) {
                            if (bomberRight.flag == 2) {
                                bomberRight.flag = 0;
                            } else if (bomberRight.flag == 3) {
                                bomberRight.flag = 0;
                            }
                        }
                        if (bomberFar.flag == 2) {
                            bomberFar.flag++;
                        } else if (bomberFar.flag == 3) {
                            bomberFar.flag = 0;
                        }
                    } catch (Exception e) {
                        System.out.println("bflags " + e);
                    }

                }

                // Cannon sprite. While a shot is live, even frames draw the loaded image if ammo
                // remains and odd frames draw the idle one, giving a two-frame flicker; with no
                // ammo it stays idle.
                try {
                    if (cannon.firing == 1 && levelStage == -1) {
                        if (frameCounter % 2 == 0) {
                            if (ammo > 0) {
                                cannon.drawLoaded(g);
                            } else {
                                cannon.drawIdle(g);
                            }

                        } else {
                            cannon.drawIdle(g);
                        }
                        // keyPressed raises gunSoundPending on each fire press, and it is cleared
                        // after the first frame, so the sound plays once per press. The sound is
                        // skipped when soundOn is false, and a playback error is only printed.
                        if (gunSoundPending) {
                            try {
                                if (soundOn == true) {
                                    midlet.sound.play(1);
                                }
                            } catch (Exception e) {
                                System.out.println("Exception in Playing mgun Sound " + e);
                            }
                            gunSoundPending = false;
                        }
                    } else if (cannon.firing <= 1 && levelStage <= 10 && phase!=1) {
                        cannon.drawIdle(g);
                    }
                } catch (Exception e) {
                    System.out.println("Canon " + e);
                }

                // Shot resolution. It runs while firing is 1 and the playfield is showing;
                // otherwise the closing else resets ammoReady to 1 and pendingCount to 0.
                try {
                    if (cannon.firing == 1 && levelStage <= 10) {
                        // Ammo drops by 5 when the blast reaches pendingCount 1, or while
                        // Bomber.target, Ship.target or Explosion.hitFlag shows the matching
                        // value. Since ammo starts at 35, moves here only in steps of 5 and is
                        // charged only while above 0, it reaches 0 exactly. At 0 during a shot's
                        // blast frames it is refilled to 35.
                        if ((pendingCount == 1 || Bomber.target == 1 || Ship.target == 2 || Explosion.hitFlag == 1) && ammo > 0) {
                            ammo -= 5;
                        } else if (pendingCount <= 7 && ammo == 0) {
                            // magazine empty: reload
                            ammoReady = 0;
                            ammo = 35;
                        } else if (pendingCount == 8 && ammo == 0) {
                            ammo = 35;
                        }

                        // Difficulty milestones. At 10 and 20 planes down, with bomberReady or
                        // bonusPending true, spawnChance drops by 30 (80 to 50 to 20), making each
                        // launch residue more likely. bomberReady is then cleared, and bannerTimer
                        // 0 arms the milestone banner.
                        if ((Bomber.planesDown == 10 || Bomber.planesDown == 20) && (Bomber.bomberReady == true || Explosion.bonusPending == true)) {
                            Bomber.spawnChance -= 30;
                            Bomber.bomberReady = false;
                            bannerTimer = 0;
                        }
                        // The same milestone logic for ships, driven by Ship.ready: spawnChance
                        // goes 40 to 30 to 20, which still covers residues 1 to 8.
                        if ((Ship.sunk == 10 || Ship.sunk == 20) && Ship.ready == true) {
                            Ship.spawnChance -= 10;
                            Ship.ready = false;
                            bannerTimer = 0;
                        }

                        // Level 3 hit dispatch. It runs only while the level is live by kill count
                        // and total damage, and only when the cannon has ammo ready or some target
                        // is already in a hit. The kamikaze test needs every bomber flag at 0.
                        // Each bomber's test needs the other bombers' flags and kamikaze.phase at
                        // 0. So a target already reacting keeps being checked while the others
                        // wait.
                        if (level == 3 && Bomber.planesDown != victoryCount && phase!=1) {
                            if(Bomber.damage+Explosion.hitCount <40){
                            if ((ammoReady == 1 && ammo > 0) || kamikaze.phase == 1 || bomberLeft.flag == 1 || bomberMid.flag == 1 || bomberFar.flag == 1) {
                                if (bomberLeft.flag == 0 && bomberMid.flag == 0 && bomberFar.flag == 0) {
                                    kamikaze.runExplosion(g, cannon, 1);
                                }
                                if (bomberMid.flag == 0 && bomberFar.flag == 0 && kamikaze.phase == 0) {
                                    bomberLeft.checkHit(g, cannon);
                                }
                                if (bomberLeft.flag == 0 && bomberFar.flag == 0 && kamikaze.phase == 0) {
                                    bomberMid.checkHit(g, cannon);
                                }
                                if (bomberLeft.flag == 0 && bomberMid.flag == 0 && kamikaze.phase == 0) {
                                    bomberFar.checkHit(g, cannon);
                                }



                            } else if (ammo == 0 && ammoReady == 0) {
                                ammoReady = 1;
                            }
                        }
                        } else if (level == 2 && Ship.sunk != victoryCount && phase!=1 && Ship.damage<40 && levelStage<=10) {
                            // Level 2 dispatch. Each ship is tested only while the other ships'
                            // hitFrames are 0. The centre and right ships are tested only while
                            // timesSunk is at most 1, and the left ship has no such limit. The
                            // last argument to shoot matches the number each ship was built with.
                            if (ammoReady == 1 && ammo > 0 || leftShip.hitFrames == 1 || rightShip.hitFrames == 1 || centerShip.hitFrames == 1) {
                                if (centerShip.timesSunk <= 1 && leftShip.hitFrames == 0 && rightShip.hitFrames == 0) {
                                    centerShip.shoot(g, cannon,3);
                                }
                                if (rightShip.hitFrames == 0 && centerShip.hitFrames == 0) {
                                    leftShip.shoot(g, cannon, 1);
                                }
                                if (rightShip.timesSunk <= 1 && leftShip.hitFrames == 0 && centerShip.hitFrames == 0) {
                                    rightShip.shoot(g, cannon, 2);
                                }
                            } else if (ammo == 0 && ammoReady == 0) {
                                ammoReady = 1;
                            }
                        } else if (level == 1 && Bomber.planesDown != victoryCount && levelStage <= 10 && Bomber.damage<40) {
                            // Level 1 dispatch. A bomber is tested only while the other three
                            // flags are 0 and its own flight is at step 22 or earlier, so it
                            // cannot be hit late in a pass.
                            if ((ammoReady == 1 && ammo > 0) || bomberLeft.flag == 1 || bomberMid.flag == 1 || bomberRight.flag == 1 || bomberFar.flag == 1) {
                                if (bomberMid.flag == 0 && bomberRight.flag == 0 && bomberFar.flag == 0) {
                                    if(bomberLeft.stepCount<=22){
                                    bomberLeft.checkHit(g, cannon);
                                       }
                                }
                                if(bomberLeft.flag == 0 && bomberRight.flag == 0&& bomberFar.flag == 0){
                                    if(bomberMid.stepCount<=22){
                                    bomberMid.checkHit(g, cannon);
                                    }
                                }
                                if(bomberMid.flag == 0 && bomberLeft.flag == 0 && bomberFar.flag == 0){
                                    if(bomberRight.stepCount<=22){
                                    bomberRight.checkHit(g, cannon);
                                    }
                                }
                                if(bomberMid.flag == 0 && bomberRight.flag == 0 && bomberLeft.flag == 0){
                                    if(bomberFar.stepCount<=22){
                                    bomberFar.checkHit(g, cannon);
                                    }
                                }



                            } else if (ammo == 0 && ammoReady == 0) {
                                ammoReady = 1;
                            }
                        }
                        // ammoReady is recomputed after the hit tests: 0 when no target is
                        // reacting and 1 while any target is. The sky-blast sequence below runs
                        // only at 0, so the sky burst is drawn only while no target is in a hit.
                        if (level == 1 && Bomber.planesDown != victoryCount) {
                            if (bomberLeft.flag == 0 && bomberMid.flag == 0 && bomberRight.flag == 0 && bomberFar.flag == 0) {
                                ammoReady = 0;
                            } else {
                                ammoReady = 1;
                            }
                        }  
                        else if(level ==2 && Ship.sunk !=victoryCount && phase!=1){
                            if(leftShip.hitFrames == 0 && rightShip.hitFrames == 0 && centerShip.hitFrames == 0){
                                ammoReady =0;
                            }
                            else{
                                ammoReady =1;
                            }
                        }
                        else if(level ==3 && phase !=1 && Bomber.planesDown !=victoryCount){
                            if(kamikaze.phase == 0 && bomberLeft.flag == 0 && bomberMid.flag == 0 && bomberFar.flag == 0){
                                ammoReady =0;
                            }
                            else{
                                ammoReady =1;
                            }
                        }
                        
                        try {
                            if (ammoReady == 0) {
                                // weaponIndex 0 to 3 sets the burst height, from lowest to highest
                                // on screen. In levels 1 and 3 the burst is at x 75 with y 40, 30,
                                // 20 or 5; in level 2 it is at x 88 with y 97, 77, 65 or 35. The
                                // base is set only at pendingCount 0, so it cannot move in the
                                // middle of a burst.
                                switch (cannon.weaponIndex) {
                                    case 0:
                                        if ((level == 1 || level == 3) && pendingCount == 0) {
                                            blastBaseX = 75;
                                            blastBaseY = 40;
                                        } else if(level == 2 && pendingCount == 0){
                                            blastBaseX = 88;
                                            blastBaseY = 97;
                                        }
                                        break;
                                    case 1:
                                        if ((level == 1 || level == 3) && pendingCount == 0) {
                                            blastBaseX = 75;
                                            blastBaseY = 30;
                                        } else if(level == 2 && pendingCount == 0){
                                            blastBaseX = 88;
                                            blastBaseY = 77;
                                        }
                                        break;
                                    case 2:
                                        if ((level == 1 || level == 3) && pendingCount == 0) {
                                            blastBaseX = 75;
                                            blastBaseY = 20;
                                        } else if(level == 2 && pendingCount == 0){
                                            blastBaseX = 88;
                                            blastBaseY = 65;
                                        }
                                        break;
                                    case 3:
                                        if ((level == 1 || level == 3) && pendingCount == 0) {
                                            blastBaseX = 75;
                                            blastBaseY = 5;
                                        } else if(level == 2 && pendingCount == 0){
                                            blastBaseX = 88;
                                            blastBaseY = 35;
                                        }
                                        break;
                                }

                                // final X includes horizontal shift
                                if (ammo >= 0 && pendingCount <= 7 && pendingCount >= 0) {
                                    // The burst position is latched on the first frame while
                                    // blastPending is true, and cannon.aimShift moves it sideways.
                                    // Example: weaponIndex 1 in level 1 with aimShift -10 latches
                                    // (65, 30).
                                    if (blastPending == true && pendingCount == 0) {
                                        blastX = blastBaseX + cannon.aimShift;
                                        blastY = blastBaseY;
                                    }

                                    int blastIndex = 0;


                                    // The frame count picks the image: frames 0 to 2 use the first
                                    // burst image, 3 to 5 the second, and 6 and 7 the third. Frame
                                    // 0 also clears blastPending, so the latched position holds
                                    // for the rest of the burst.
                                    switch (pendingCount) {
                                        case 0:
                                            blastPending = false;
                                            currentBlastImage = blastImage;
                                            break;
                                        case 1:
                                            currentBlastImage = blastImage;
                                            break;
                                        case 2:
                                            currentBlastImage = blastImage;
                                            break;
                                        case 3:
                                            currentBlastImage = blastImageTwo;
                                            break;
                                        case 4:
                                            currentBlastImage = blastImageTwo;
                                            break;
                                        case 5:
                                            currentBlastImage = blastImageTwo;
                                            break;
                                        case 6:
                                            currentBlastImage = blastImageThree;
                                            break;
                                        case 7:
                                            currentBlastImage = blastImageThree;
                                            break;
                                    }
                                    try {



                                        // Only frames 1 to 6 are drawn, centred on the latched
                                        // point, and only in levels 1 and 3. Level 2 counts the
                                        // same frames but draws nothing.
                                        if (pendingCount > 0 && pendingCount <= 6 && (level == 1 || level==3)) {
                                            g.drawImage(currentBlastImage, blastX, blastY, Graphics.VCENTER | Graphics.HCENTER);

                                        }
                                    } catch (Exception e) {
                                        System.out.println("Exception Caught");
                                    }

                                    pendingCount++;
                                } else {
                                    // When pendingCount passes 7, the shot ends: firing goes back
                                    // to 0 and ammoReady to 1. blastPending is set again for
                                    // levels 1 and 3 but left false in level 2. A burst therefore
                                    // spans eight counted frames plus this closing frame.
                                    pendingCount = 0;
                                    cannon.firing = 0;
                                    ammoReady = 1;
                                    blastPending = true;
                                    if(level == 2){
                                    blastPending =false;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            System.out.println("sky blast " + e);
                        }
                    }
                    else {
                        // When no shot is live, or the playfield is hidden, these values make the
                        // next shot start from frame 0.
                        ammoReady = 1;

                        pendingCount = 0;
                    }
                } catch (Exception e) {
                    System.out.println("22" + e);
                }
                // A pendingCount of -1 lasts two frames: -1 steps to -2, and -2 then returns to 0.
                if (pendingCount == -1) {
                    pendingCount = pendingCount - 1;
                } else if (pendingCount == -2) {
                    pendingCount = 0;
                }

                // Level 2 wrecks. The centre ship's wreck is drawn once it has sunk at least once;
                // the right ship's is drawn only when it has sunk exactly once.
                if (level == 2 && Ship.sunk != victoryCount && phase !=1 && levelStage<=10) {
                   
                    if (centerShip.timesSunk >= 1) {
                        centerShip.drawWreck(g, 3);
                    }
                  if (rightShip.timesSunk == 1) {
                        rightShip.drawWreck(g, 2);
            }
                }

                try {
                    // Level 1 draws every bomber's hit state while the level is live. The HUD is a
                    // black strip 13 pixels high at y 115. The red bar is Bomber.damage pixels
                    // wide inside a 40-wide outline, so it fills exactly when damage reaches the
                    // 40 that ends the level. progress is clamped at 95.
                    if (level == 1 && phase !=1) {
                        if (levelStage == -1 && Bomber.planesDown != victoryCount && Bomber.damage<40) {
                            bomberLeft.drawHit(g, cannon);
                            bomberMid.drawHit(g, cannon);
                            bomberRight.drawHit(g, cannon);
                            bomberFar.drawHit(g, cannon);
                        }
                        if (levelStage <= 10) {
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                            g.setColor(0, 0, 0);
                            g.fillRect(0, 115, 128, 13);
                            g.setColor(255, 0, 0);
                            g.fillRect(49, 118, Bomber.damage, 7);
                            g.setColor(255, 255, 255);
                            g.drawRect(49, 118, 40, 6);
                            if (Bomber.progress >= 95) {
                                Bomber.progress = 95;
                            }
                        }

                    } else if (level == 2 && phase!=1) {                 
                         
                        // In level 2, each ship's checkHit runs here in place of drawHit, and the
                        // bar uses Ship.damage.
                        if (levelStage == -1 && Ship.sunk != victoryCount && Ship.damage<40) {                           
                            centerShip.checkHit(g, cannon);
                            leftShip.checkHit(g, cannon);
                            rightShip.checkHit(g, cannon);
                        }
                        if (levelStage <= 10) {
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                            g.setColor(0, 0, 0);
                            g.fillRect(0, 115, 128, 13);
                            g.setColor(255, 0, 0);
                            g.fillRect(49, 118, Ship.damage, 7);
                            g.setColor(255, 255, 255);
                            g.drawRect(49, 118, 40, 6);
                            if (Ship.progress >= 95) {
                                Ship.progress = 95;
                            }
                        }
                    } else if (level == 3 && phase!=1) {
                        // Level 3 runs the kamikaze's checkHit before drawing the three bombers'
                        // hits. Its bar shows Bomber.damage plus Explosion.hitCount, the same sum
                        // that decides a loss. Example: 25 from bombers plus 15 from kamikaze
                        // fills the bar and ends the level.
                        if (levelStage == -1 && Bomber.planesDown != victoryCount && Bomber.damage+Explosion.hitCount <40){
                            kamikaze.checkHit(g, cannon);
                            bomberLeft.drawHit(g, cannon);
                            bomberMid.drawHit(g, cannon);
                            bomberFar.drawHit(g, cannon);
                           
                        }
                        if (levelStage <= 10) {
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                            g.setColor(0, 0, 0);
                            g.fillRect(0, 115, 128, 13);
                            g.setColor(255, 0, 0);
                            g.fillRect(49, 118, Bomber.damage + Explosion.hitCount, 7);
                            g.setColor(255, 255, 255);
                            g.drawRect(49, 118, 40, 6);
                        }
                    }
                } catch (Exception e) {
                    System.out.println("Exception in bullethit " + e);
                }

                try {
                    // HUD text: a red label at the left and cannon.damage centred at x 110,
                    // rebuilt into damageText every frame.
                    if (levelStage <= 10 && phase!=1) {
                        g.setColor(255, 0, 0);
                        g.drawString("Damage", 7, 117,
                                Graphics.TOP | Graphics.LEFT);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        g.setColor(255, 130, 70);
                        damageText = "" + cannon.damage;
                        g.drawString(damageText,
                                110, 117,
                                Graphics.HCENTER | Graphics.TOP);
                    }
                } catch (Exception e) {
                    System.out.println("Exception in status " + e);
                }
                // Milestone banner. It shows only while the level is live, the playfield is up,
                // and a count sits at 10 or 20 or a banner is already growing, and only while
                // bannerTimer is under 400. A count that stays at 10 would show it again and
                // again; reaching 400 blocks that until a milestone or a level load sets
                // bannerTimer back to 0.
                if ((Bomber.damage < 40 && Bomber.planesDown != victoryCount) && (Ship.damage<40 && Ship.sunk !=victoryCount) && levelStage <= 10 && ((Bomber.planesDown == 10 || Bomber.planesDown == 20 || Ship.sunk==10 || Ship.sunk == 20 || bannerStep != 0) && bannerTimer < 400)) {
                    // bannerLimit is the band's final growth: 30 for level 1, whose two lines end
                    // at y 22, and 40 for the other levels, whose text reaches y 35.
                    if (level == 1) {
                        bannerLimit = 30;
                    } else {
                        bannerLimit = 40;
                    }
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, 176, 10 + bannerStep);
                    // The black band grows 10 pixels per frame before any text shows. In level 1
                    // it is drawn 10, 20, 30 and then 40 high. After that the text appears and
                    // bannerTimer gains 10 per frame, so the text stays for 40 frames.
                    if (bannerStep < bannerLimit) {
                        bannerStep += 10;
                    } else {
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        g.setColor(255, 255, 255);
                        if (level ==1) {
                            // The message depends on the count: 10 to 19 shows the first text, and
                            // 20 or more shows the second.
                            if (Bomber.planesDown >=10 && Bomber.planesDown <20) {
                                g.drawString("First wave of attack", screenWidth / 2, 7, Graphics.HCENTER | Graphics.TOP);
                                g.drawString("successfully repelled", screenWidth / 2, 22, Graphics.HCENTER | Graphics.TOP);
                            } else if (Bomber.planesDown >= 20) {
                                g.drawString("Stay sharp, the", screenWidth / 2, 7, Graphics.HCENTER | Graphics.TOP);
                                g.drawString("enemy is recouping", screenWidth / 2, 22, Graphics.HCENTER | Graphics.TOP);
                            }
                        }
                        else if (level ==2) {
                            if (Ship.sunk >=10 && Ship.sunk <20) {
                                g.drawString("The enemy fleet has", screenWidth / 2, 15, Graphics.HCENTER | Graphics.TOP);
                                g.drawString("sustained heavy damage", screenWidth / 2, 30, Graphics.HCENTER | Graphics.TOP);
                            } else if (Ship.sunk  >= 20) {
                                g.drawString("It was rumoured that", screenWidth / 2, 5, Graphics.HCENTER | Graphics.TOP);
                                g.drawString("Admiral Yakamoto was", screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                g.drawString("on the last ship you sunk", screenWidth / 2, 35, Graphics.HCENTER | Graphics.TOP);
                            }
                        }
                        else if (level ==3) {
                                // The outer test checks only Bomber.damage, so level 3 checks
                                // again using the sum with Explosion.hitCount.
                                if(Bomber.damage+Explosion.hitCount <40){
                            if (Bomber.planesDown >=10 && Bomber.planesDown <20) {
                                g.drawString("The enemy is becoming",screenWidth / 2, 5, Graphics.HCENTER | Graphics.TOP);
                                g.drawString("increasingly desperate, watch",screenWidth / 2,20, Graphics.HCENTER | Graphics.TOP);
                                g.drawString("for more Kamikaze attacks",screenWidth / 2, 35, Graphics.HCENTER | Graphics.TOP);
                            } else if (Bomber.planesDown >= 20) {
                                g.drawString("Some more brave but",screenWidth / 2, 5, Graphics.HCENTER| Graphics.TOP);
                                g.drawString("foolish Kamikaze's",screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                g.drawString("have met their fiery end",screenWidth / 2 , 35, Graphics.HCENTER| Graphics.TOP);
                            }
                        }
                        }
                        bannerTimer += 10;
                    }
                } else if (bannerTimer == 400) {
                    bannerStep = 0;
                }




                // Start of the level 1 end sequence. Once endPhase is 0 and either victoryCount
                // planes are down or damage has reached 40, every frame raises levelStage by one
                // and holds bannerTimer at 400 to keep the banner off. loaded is false during this
                // work and true at the end, and keyPressed accepts end keys only while loaded is
                // true.
                if (endPhase == 0 && (Bomber.planesDown == victoryCount || Bomber.damage >= 40) && level == 1) {
                    loaded = false;
                    bannerTimer = 400;

                    // From levelStage 11 to 30, the burst and horizon images are released and the
                    // statistics screen is drawn, showing planes down times 400 and the running
                    // score. The level-2 end code and run reload the freed images before they are
                    // drawn again.
                    if (levelStage > 10 && levelStage <= 30) {
                        if (blastImage != null) {
                            blastImage = null;
                        }
                        if (blastImageTwo != null) {
                            blastImageTwo = null;
                        }
                        if (blastImageThree != null) {
                            blastImageThree = null;
                        }
                        if (currentBlastImage != null) {
                            currentBlastImage = null;
                        }
                        if (horizonImage != null) {
                            horizonImage = null;
                        }

                        // Only each bomber's own image reference is dropped. The shared static
                        // Bomber images remain, because Bomber.image4 is drawn on this screen.
                        bomberLeft.image = null;
                        bomberMid.image = null;
                        bomberRight.image = null;
                        bomberFar.image = null;

                        g.setColor(80, 80, 80);
                        g.fillRect(0, 0, screenWidth, screenHeight);
                        g.drawImage(midlet.menu.title, 5, 3, Graphics.TOP | Graphics.LEFT);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        g.setColor(255, 0, 0);
                        g.drawString("Statistics", screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        g.setColor(255, 255, 255);
                        g.drawString("Planes", 30, 60, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("Points", 100, 60, Graphics.HCENTER | Graphics.TOP);



                        g.drawImage(Bomber.image4, 10, 75, Graphics.TOP | Graphics.LEFT);
                        g.drawString("=", 75, 80, Graphics.HCENTER | Graphics.TOP);
                        g.drawString(Bomber.planesDown + "x400", 100, 80, Graphics.HCENTER | Graphics.TOP);



                        g.drawString("Total Score", 35, 115, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("=", 75, 115, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("" + score, 100, 115, Graphics.HCENTER | Graphics.TOP);
                    }
                    levelStage++;
                    cannon.firing = 0;
                    loaded = true;
                }

                // After fire sets endPhase 1 on a win, all bomber images and the four bombers are
                // released, the transition text is drawn, and garbage collection is requested.
                if (endPhase == 1 && Bomber.planesDown == victoryCount && levelStage > 30 && level == 1) {
                    loaded = false;

                    if (Bomber.image1 != null) {
                        Bomber.image1 = null;
                    }
                    if (Bomber.image2 != null) {
                        Bomber.image2 = null;
                    }
                    if (Bomber.image3 != null) {
                        Bomber.image3 = null;
                    }
                    if (Bomber.image4 != null) {
                        Bomber.image4 = null;
                    }
                    if (Bomber.image5 != null) {
                        Bomber.image5 = null;
                    }
                    if (Bomber.image6 != null) {
                        Bomber.image6 = null;
                    }
                    if (Bomber.blast2 != null) {
                        Bomber.blast2 = null;
                    }
                    if (Bomber.blast3 != null) {
                        Bomber.blast3 = null;
                    }
                    if (Bomber.blast4 != null) {
                        Bomber.blast4 = null;
                    }
                    Bomber.blastCurrent = null;
                    if (bomberLeft != null) {
                        bomberLeft = null;
                    }

                    if (bomberMid != null) {
                        bomberMid = null;
                    }
                    if (bomberRight != null) {
                        bomberRight = null;
                    }
                    if (bomberFar != null) {
                        bomberFar = null;
                    }

                    // If the last kill and the fortieth damage point came together, planesDown is
                    // zeroed. The victory branches then stop matching, and the game-over branch
                    // further down this frame takes over.
                    if (Bomber.damage >= 40) {
                        Bomber.planesDown = 0;
                    } else {
                        g.setColor(80, 80, 80);
                        g.fillRect(0, 0, screenWidth, screenHeight);
                        g.drawImage(midlet.menu.title, 5, 3, Graphics.TOP | Graphics.LEFT);


                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        g.setColor(255, 255, 255);
                        g.drawString("Well done.", screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("The enemy airfleet has", screenWidth / 2, 59, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("sustained major losses,", screenWidth / 2, 71, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("now you need to take", screenWidth / 2, 83, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("on their navy.", screenWidth / 2, 95, Graphics.HCENTER | Graphics.TOP);
                        g.setColor(255, 0, 0);
                        g.drawString("Press '0' To", screenWidth / 2, 107, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("Enter Next Level", screenWidth / 2, 118, Graphics.HCENTER | Graphics.TOP);
                        System.gc();
                    }
                    loaded = true;
                } else if (endPhase == 2 && Bomber.planesDown == victoryCount && levelStage > 30 && level == 1) {
                    cannon.firing = 0;
                    level++;
                    Bomber.planesDown = 0;
                    levelStage = -1;
                    loadProgress = 0;
                    phase = 1;

                }



                // The level 2 end sequence follows the same stages. On the statistics frames, the
                // hull images are released and the bomber and plane-blast images are loaded for
                // level 3; a load failure is only printed. The rows show bigCount ×10000, midCount
                // ×5000 and smallCount ×2000, followed by the score.
                if (endPhase == 0 && (Ship.sunk == victoryCount || Ship.damage >= 40)&& level ==2) {
                    loaded = false;
                    bannerTimer = 400;

                    if (levelStage > 10 && levelStage <= 30) {
                        if (Ship.hull1 != null ) {
                            Ship.hull1 =null;
                        }
                         if (Ship.hull2 != null) {
                            Ship.hull2 =null;
                        }
                          if (Ship.hull3 != null) {
                            Ship.hull3 =null;
                        }
                        if (Ship.hull4 != null ) {
                            Ship.hull4 =null;
                        }
                         if (Ship.hull5 != null) {
                            Ship.hull5 =null;
                        }
                          if (Ship.hull6 != null) {
                            Ship.hull6 =null;
                        }
                        
                          if (Ship.hull7 != null) {
                            Ship.hull7 =null;
                        }
                              
                          if (Ship.hull8 != null) {
                            Ship.hull8 =null;
                        }
                          try{
                        if (Bomber.blast2 == null) {
                            Bomber.blast2 = Image.createImage("/planeblast2.png");
                        }
                        if (Bomber.blast3 == null) {
                            Bomber.blast3 = Image.createImage("/planeblast3.png");
                        }
                        if (Bomber.blast4 == null) {
                            Bomber.blast4 = Image.createImage("/planeblast4.png");
                        }
                        Bomber.blastCurrent = Bomber.blast2;
                           if (Bomber.image1 == null) {
                            Bomber.image1 = Image.createImage("/bomber1.png");
                        }
                        if (Bomber.image2 == null) {
                            Bomber.image2 = Image.createImage("/bomber2.png");
                        }
                        if (Bomber.image3 == null) {
                            Bomber.image3 = Image.createImage("/bomber3.png");
                        }
                        if (Bomber.image4 == null) {
                            Bomber.image4 = Image.createImage("/bomber4.png");
                        }
                        if (Bomber.image5 == null) {
                            Bomber.image5 = Image.createImage("/bomber5.png");
                        }
                        if (Bomber.image6 == null) {
                            Bomber.image6 = Image.createImage("/bomber6.png");
                        }
                          }
                          catch(Exception e){
                              System.out.println("planeblast "+ e);
                          }
                        g.setColor(80, 80, 80);
                        g.fillRect(0, 0, screenWidth, screenHeight);
                        g.drawImage(midlet.menu.title, 5, 3, Graphics.TOP | Graphics.LEFT);
                       
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        g.setColor(255, 0, 0);
                        g.drawString("Statistics", screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        g.setColor(255, 255, 255);
                        g.drawString("Ships", 35, 58, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("Points", 100, 58, Graphics.HCENTER | Graphics.TOP);

                        g.drawImage(Ship.badge1, -10, 68, Graphics.TOP | Graphics.LEFT);
                        g.drawString("=", 75, 73, Graphics.HCENTER | Graphics.TOP);
                        g.drawString(Ship.bigCount + "x10000", 100, 73, Graphics.HCENTER | Graphics.TOP);

                        g.drawImage(Ship.badge2, -20, 80, Graphics.TOP | Graphics.LEFT);
                        g.drawString("=", 75, 90, Graphics.HCENTER | Graphics.TOP);
                        g.drawString(Ship.midCount + "x5000", 100, 90, Graphics.HCENTER | Graphics.TOP);

                          g.drawImage(Ship.badge3, 10, 103, Graphics.TOP | Graphics.LEFT);
                        g.drawString("=", 75, 103, Graphics.HCENTER | Graphics.TOP);
                        g.drawString(Ship.smallCount + "x2000", 100, 103, Graphics.HCENTER | Graphics.TOP);


                        g.drawString("Total Score", 35, 115, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("=", 75, 115, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("" + score, 100, 115, Graphics.HCENTER | Graphics.TOP);

                    }
                    levelStage++;
                    cannon.firing = 0;
                    loaded = true;
                }   if (endPhase == 1 && Ship.sunk ==victoryCount && levelStage > 30 && level ==2) {
                    loaded = false;
                     
                     try{
                      if (Ship.badge3 != null) {
                            Ship.badge3 = null;
                        }
                       if (Ship.badge2 != null) {
                            Ship.badge2 = null;
                        } 
                       if (Ship.badge1 != null) {
                            Ship.badge1 = null;
                        }
                       if (leftShip.smokeImage !=null){
                           leftShip.smokeImage =null;
                       }
                        if (leftShip.wreckImage !=null){
                           leftShip.wreckImage =null;
                       }
                         if (rightShip.smokeImage !=null){
                           rightShip.smokeImage =null;
                       }
                        if (rightShip.wreckImage !=null){
                           rightShip.wreckImage =null;
                       }
                          if (leftShip.flameImage !=null){
                           leftShip.flameImage =null;
                       }
                        if (rightShip.flameImage !=null){
                           rightShip.flameImage =null;
                       }
                        centerShip.shipImage = null;
                        rightShip.shipImage = null;
                        leftShip.shipImage = null;
                           
                    if(blastImage == null){
                        blastImage = Image.createImage("/skyblast2.png");
                    }
                    if(blastImageTwo == null){
                        blastImageTwo = Image.createImage("/skyblast3.png");
                    }
                    if(blastImageThree == null){
                        blastImageThree = Image.createImage("/skyblast4.png");
                    }
                    currentBlastImage = blastImage;
                     }
                     catch(Exception e){
                         System.out.println("skyblast null "+e);
                     }
                   
                    
                    // As in level 1, zeroing Ship.sunk on a simultaneous loss hands the frame to
                    // the game-over branch.
                    if (Ship.damage >= 40) {
                        Ship.sunk = 0;
                    } else {
                        g.setColor(80, 80, 80);
                        g.fillRect(0, 0, screenWidth, screenHeight);
                        g.drawImage(midlet.menu.title, 5, 3, Graphics.TOP | Graphics.LEFT);

                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        g.setColor(255, 255, 255);                        
                        g.drawString("The enemy fleet", screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("has been vanquished,", screenWidth / 2, 59, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("but the battle hasn't", screenWidth / 2, 72, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("been won yet.", screenWidth / 2, 85, Graphics.HCENTER | Graphics.TOP);
                        g.setColor(255, 0, 0);
                        g.drawString("Press '0' To", screenWidth / 2, 105, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("Enter Next Level", screenWidth / 2, 117, Graphics.HCENTER | Graphics.TOP);

                    }
                    loaded = true;
                } else if (endPhase == 2 && Ship.sunk == victoryCount && levelStage > 30 && level == 2) {
                    cannon.firing = 0;
                    Ship.sunk = 0;
                    levelStage = -1;
                    phase = 1;
                    loadProgress = 0;
                    level ++;
                }

                try{
                // The level 3 end sequence follows the same stages, using Bomber.damage plus
                // Explosion.hitCount for the loss test. The statistics show
                // Explosion.explosionCount ×5000 beside the kamikaze image and planes ×400 beside
                // Bomber.image4, which is why those images are still held here.
                if (endPhase == 0 && (Bomber.planesDown == victoryCount || Bomber.damage+Explosion.hitCount >=40) && level ==3) {
                    loaded = false;
                    bannerTimer = 400;

                    if (levelStage > 10 && levelStage <= 30) {
                       if(currentBlastImage !=null){
                           currentBlastImage = null;
                       }
                        if (blastImage != null) {
                            blastImage = null;
                        }
                        if (blastImageTwo != null) {
                            blastImageTwo = null;
                        }
                        if (blastImageThree != null) {
                            blastImageThree = null;
                        }
                        if (horizonImage != null) {
                            horizonImage = null;
                        }

                        bomberLeft.image = null;
                        bomberMid.image = null;
                        bomberFar.image = null;

                        g.setColor(80, 80, 80);
                        g.fillRect(0, 0, screenWidth, screenHeight);
                        g.drawImage(midlet.menu.title, 5, 3, Graphics.TOP | Graphics.LEFT);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        g.setColor(255, 0, 0);
                        g.drawString("Statistics", screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        g.setColor(255, 255, 255);
                        g.drawString("Planes", 35, 60, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("Points", 100, 60, Graphics.HCENTER | Graphics.TOP);



                        g.drawImage(kamikaze.frameMedium, 10, 75, Graphics.TOP | Graphics.LEFT);
                        g.drawString("=", 75, 80, Graphics.HCENTER | Graphics.TOP);
                        g.drawString(Explosion.explosionCount + "x5000", 100, 80, Graphics.HCENTER | Graphics.TOP);



                        g.drawImage(Bomber.image4, 10, 95, Graphics.TOP | Graphics.LEFT);
                        g.drawString("=", 75, 100, Graphics.HCENTER | Graphics.TOP);
                        g.drawString(Bomber.planesDown + "x400", 100, 100, Graphics.HCENTER | Graphics.TOP);


                        g.drawString("Total Score", 35, 115, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("=", 75, 115, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("" + score, 100, 115, Graphics.HCENTER | Graphics.TOP);
                    }
                    levelStage++;
                    cannon.firing = 0;
                    loaded = true;
                }

                // On a level-3 win after fire, every kamikaze frame, bomber image, the horizon and
                // the bombers are released before the completion text. A simultaneous loss zeroes
                // planesDown, as in the earlier levels.
                if (endPhase == 1 && Bomber.planesDown ==victoryCount && levelStage > 30 && level ==3) {
                    loaded = false;

                    if (kamikaze.currentFrame !=null) {
                        kamikaze.currentFrame = null;
                    }
                    if (kamikaze.frameSmall !=null) {
                        kamikaze.frameSmall = null;
                    }
                    if (kamikaze.frameMedium !=null) {
                        kamikaze.frameMedium = null;
                    }
                    if (kamikaze.frameLarge !=null) {
                        kamikaze.frameLarge = null;
                    }
                    if (kamikaze.frameBlast !=null) {
                        kamikaze.frameBlast = null;
                    }
                    if (kamikaze.frameFinal !=null) {
                        kamikaze.frameFinal = null;
                    }
                    if (Bomber.image1 != null) {
                        Bomber.image1 = null;
                    }
                    if (Bomber.image2 != null) {
                        Bomber.image2 = null;
                    }
                    if (Bomber.image3 != null) {
                        Bomber.image3 = null;
                    }
                    if (Bomber.image4 != null) {
                        Bomber.image4 = null;
                    }
                    if (Bomber.image5 != null) {
                        Bomber.image5 = null;
                    }
                    if (Bomber.image6 != null) {
                        Bomber.image6 = null;
                    }
                    if (Bomber.blast2 != null) {
                        Bomber.blast2 = null;
                    }
                    if (Bomber.blast3 != null) {
                        Bomber.blast3 = null;
                    }
                    if (Bomber.blast4 != null) {
                        Bomber.blast4 = null;
                    }
                    if(horizonImage !=null){
                        horizonImage = null;
                    }
                    if (bomberLeft != null) {
                        bomberLeft = null;
                    }

                    if (bomberMid != null) {
                        bomberMid = null;
                    }
                    
                    if (bomberFar != null) {
                        bomberFar = null;
                    }

                    if (Bomber.damage+Explosion.hitCount >= 40) {
                        Bomber.planesDown = 0;
                    } else {
                        g.setColor(80, 80, 80);
                        g.fillRect(0, 0, screenWidth, screenHeight);
                        g.drawImage(midlet.menu.title, 5, 1, Graphics.TOP | Graphics.LEFT);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        g.setColor(255, 0, 0);
                        g.drawString("Game Completed", screenWidth / 2, 41, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("Successfully.", screenWidth / 2, 52, Graphics.HCENTER | Graphics.TOP);
                        g.setColor(255, 255, 255);                       
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        g.drawString("The battle of Okinawa", screenWidth / 2, 63, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("has been won.", screenWidth / 2, 74, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("You have been nominated.", screenWidth / 2, 85, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("for a medal of honour.", screenWidth / 2, 96, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("Congratulations!!", screenWidth / 2, 107, Graphics.HCENTER | Graphics.TOP);
                         g.setColor(255, 0, 0);
                        g.drawString("Press '0' To Proceed", screenWidth / 2, 118, Graphics.HCENTER | Graphics.TOP);
                    }
                    loaded = true;
                } else if (endPhase == 2 && Bomber.planesDown ==victoryCount && levelStage > 30 && level ==3 && Bomber.damage+Explosion.hitCount <40) {
                     levelStage = -1;
                    cannon.firing = 0;
                   level =1 ;
                   Bomber.planesDown =0;
                   loadRequested =1;
                   showResultScreen();
                }
                }
                catch(Exception e){
                    System.out.println("game over "+ e);
                }
                // Game over for any level, entered after fire once levelStage is above 30 and any
                // damage measure has reached 40. It releases every sprite image and enemy that may
                // still be held, then draws the loss text while levelStage keeps rising.
                if (endPhase == 1 && levelStage > 30 && (Bomber.damage >= 40 || Ship.damage >= 40 || Bomber.damage+Explosion.hitCount >=40)) {
                    loaded = false;
                    try{                        
                                                        

                        if (horizonImage != null) {
                            horizonImage = null;
                        }

                        if (Bomber.image1 != null) {
                            Bomber.image1 = null;
                        }
                        if (Bomber.image2 != null) {
                            Bomber.image2 = null;
                        }
                        if (Bomber.image3 != null) {
                            Bomber.image3 = null;
                        }
                        if (Bomber.image4 != null) {
                            Bomber.image4 = null;
                        }
                        if (Bomber.image5 != null) {
                            Bomber.image5 = null;
                        }
                        if (Bomber.image6 != null) {
                            Bomber.image6 = null;
                        }
                        if (Bomber.blast2 != null) {
                            Bomber.blast2 = null;
                        }
                        if (Bomber.blast3 != null) {
                            Bomber.blast3 = null;
                        }
                        if (Bomber.blast4 != null) {
                            Bomber.blast4 = null;
                        }
                        Bomber.blastCurrent = null;
                        
                        if (Ship.badge3 != null) {
                            Ship.badge3 = null;
                        }
                        if (Ship.badge2 != null) {
                            Ship.badge2 = null;
                        }
                        if (Ship.badge1 != null) {
                            Ship.badge1 = null;
                        }

                        if (bomberLeft != null) {
                            bomberLeft = null;
                        }

                        if (bomberMid != null) {
                            bomberMid = null;
                        }
                        if (bomberRight != null) {
                            bomberRight = null;
                        }
                        if (bomberFar != null) {
                            bomberFar = null;
                        }
                        if (kamikaze != null) {
                            kamikaze = null;
                        }
                    } catch (Exception e) {
                        System.out.println("game over " + e);
                    }
                    bannerTimer = 400;
                    g.setColor(80, 80, 80);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    g.drawImage(midlet.menu.title, 5, 3, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 0, 0);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.drawString("GAME OVER", screenWidth / 2, 47, Graphics.HCENTER | Graphics.TOP);
                     g.setColor(255, 255, 255);
                    g.drawString("Banzai!", screenWidth / 2, 62, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("The island has been overrun.", screenWidth / 2, 74, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("This is a major setback", screenWidth / 2, 86, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("to the War in the Pacific.", screenWidth / 2, 98, Graphics.HCENTER | Graphics.TOP);
                    g.setColor(255, 0, 0);
                    g.drawString("Press '0' To Proceed", screenWidth / 2, 110, Graphics.HCENTER | Graphics.TOP);
                    levelStage++;
                    cannon.firing = 0;
                    loaded = true;
                } else if (levelStage > 30 && endPhase == 2 && (Bomber.damage >= 40 || Ship.damage >= 40 || Bomber.damage+Explosion.hitCount >=40)) {
                    loadRequested =1;
                    level = 1;
                    showResultScreen(); 
                }
            }
        } else if (paused == true) {
            // Pause overlay only. All updates live in the other branch, so timers, sprites and the
            // blast sequence stay frozen until the pause key is pressed again.
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.setColor(255, 255, 255);
            g.fillRoundRect(5, screenHeight / 2 - 10, screenWidth - 10, 20, 10, 10);
            g.setColor(0, 0, 0);
            g.drawString("PAUSED", screenWidth / 2, screenHeight / 2 - 5, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * Sets every counter a new level or game needs back to its starting value: kill counts,
     * milestone flags, spawn chances (80 for bombers, 40 for ships), kamikaze state, the cannon's
     * aim and firing, the blast position parked off screen at (-50, -50), levelStage -1, endPhase
     * 0, the banner, and ammo. Damage, progress and tick are left alone so that run can carry them
     * between levels. cannon must already exist, and showNotify creates it.
     */
    public final void resetState() {
        Bomber.planesDown = 0;
        Bomber.bomberReady = false;
        Bomber.spawnChance = 80;
        Bomber.target = -1;

        Ship.sunk =0;
        Ship.ready =false;
        Ship.target =-1;
        Ship.extra=0;
        Ship.bigCount =0;
        Ship.extra2 =0;
        Ship.midCount =0;
        Ship.tempCount =0;
        Ship.smallCount =0;
        Ship.spawnChance =  40;

        Explosion.explosionCount = 0;
        Explosion.drawing =  false;
        Explosion.bonusPending = false;
        
        cannon.firing = 0;
        cannon.aimIndex = 0;
        cannon.weaponIndex = 0;
        cannon.recoil = 2;
        cannon.aimShift = 0;
        cannon.triggered = 0;
        cannon.range = 13;
        cannon.locked = false;

        blastX = -50;
        blastY = -50;
        
        levelStage = -1;
        pendingCount = 0;

        endPhase = 0;
        
        bannerTimer = 0;
        bannerStep = 0;
        ammo = 35;
    }

    /**
     * Ends a game. It resets level and endPhase, sets transitioning to 1, which the level-1 and
     * level-2 branches of run check, and stores score in finalScore. TopScores.load fills the five
     * name and score slots.
     */
    public final void showResultScreen() {
        level = 1;
        transitioning = 1;
        finalScore = score;
        endPhase = 0;
        TopScores.load(TopScores.names, TopScores.scores);
         // A score that beats none of the five stored scores sends the player to the menu in its
         // "wannacompete" state; beating at least one opens a new ScoreScreen. Example: with
         // stored scores 500, 400, 300, 200 and 100, a score of 150 opens the score screen, but
         // 100 does not.
         if(finalScore <= TopScores.scores[0] && finalScore <= TopScores.scores[1] && finalScore <= TopScores.scores[2] && finalScore <= TopScores.scores[3] && finalScore <= TopScores.scores[4])
        {
            midlet.menu.state = "wannacompete";
            midlet.display.setCurrent(midlet.menu);
        }
        else{
        midlet.scoreScreen = new ScoreScreen(midlet);
        midlet.display.setCurrent(midlet.scoreScreen); 
        }
    }

    /**
     * Key handler. It only sets flags and counters, and paint acts on them in the following
     * frames.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_STAR:
                break;

            // -5 shares the fire action with key 5. During the intro, fire skips straight to the
            // loading screen with the same state that the intro's own ending sets.
            case -5:
            case Canvas.KEY_NUM5: // fire
                if (introRunning == true && paused != true) {
                    introRunning = false;
                    loadProgress = 0;
                    creditsScroll = 0;
                    phase = 1;
                    midlet.game.started = 1;
                    midlet.game.transitioning = 0;
                }
                // A fire press always starts a shot and requests the gun sound. On an end screen
                // past levelStage 30 with endPhase 0, it also advances endPhase to 1, whether the
                // level was won (a count at victoryCount) or lost (a damage measure at 40).
                if (paused != true) {
                    gunSoundPending = true;
                    cannon.firing = 1;
                    if (endPhase == 0 && loaded == true && levelStage > 30 && (Bomber.planesDown == victoryCount || Ship.sunk == victoryCount || Explosion.explosionCount == victoryCount)) {
                        endPhase = 1;
                    }
                    if (endPhase == 0 && loaded == true && levelStage > 30 && (Bomber.damage >= 40 || Ship.damage >= 40 || Bomber.damage+Explosion.hitCount >=40)) {
                        endPhase = 1;
                    }
                }
                break;

            // Keys 6 and 4, and -4 and -3 with them, both set triggered and differ only in
            // shotKind: 2 or 1.
            case -4:
            case Canvas.KEY_NUM6:
                if (paused != true) {
                    cannon.triggered = 1;
                    cannon.shotKind = 2;
                }
                break;

            case -3:
            case Canvas.KEY_NUM4:
                if (paused != true) {
                    cannon.triggered = 1;
                    cannon.shotKind = 1;
                }
                break;

            case -2:
            // aimIndex stays within 0 to 3. Key 8 lowers it and stops at 0; key 2 raises it and
            // stops at 3. Both work only in gameplay while unpaused. Example: at 3, another press
            // of key 2 leaves it at 3.
            case Canvas.KEY_NUM8: // lowers the aim
                if (phase == 0 && !paused) {
                    if (cannon.aimIndex == 0) {
                        cannon.aimIndex = 0;
                    } else {
                        cannon.aimIndex--;
                    }
                }
                break;

            case -1:
            case Canvas.KEY_NUM2: // raises the aim
                if (phase == 0 && !paused) {
                    if (cannon.aimIndex == 3) {
                        cannon.aimIndex = 3;
                    } else {
                        cannon.aimIndex++;
                    }
                }
                break;

            // Key 0 moves endPhase from 1 to 2 on an end screen, with the same win or loss tests
            // as the fire key. paint then turns endPhase 2 into the next level or the result
            // screen.
            case Canvas.KEY_NUM0: // leaves the end-of-level screen
                if (paused != true && (endPhase == 1 && loaded == true && levelStage > 30) && (Bomber.planesDown == victoryCount || Ship.sunk == victoryCount || Explosion.explosionCount ==victoryCount)) {
                    endPhase = 2;
                }
                if (paused != true && (endPhase == 1 && loaded == true && levelStage > 30) && (Bomber.damage >= 40 || Ship.damage >= 40 || Bomber.damage+Explosion.hitCount >=40)) {
                    endPhase = 2;
                }
                break;

            default:

                // -6 leaves for the menu's submenu only while the level is live and unpaused. -7
                // toggles pause, also only while the level is live, so end screens cannot be
                // paused.
                if (keyCode == -6) {
                    if (paused != true && levelStage == -1 && phase == 0) {
                        midlet.menu.selected = 0;
                        midlet.menu.state = "submenu";
                        midlet.display.setCurrent(midlet.menu);
                    }
                } else if (keyCode == -7) {
                    if (phase == 0 && levelStage == -1) {
                        if (!paused) {
                            paused = true;
                        } else {
                            paused = false;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Key releases are ignored. A shot ends when the blast sequence in paint clears firing, not
     * when the key comes up.
     */
    public final void keyReleased(int keyCode) {
    }
    /**
     * Created in showNotify and dropped in hideNotify; paint, resetState and keyPressed all
     * dereference it.
     */
    Cannon cannon;
    /**
     * The four bombers. bomberRight is used only in level 1, and the end code sets all four to
     * null.
     */
    Bomber bomberLeft, bomberMid, bomberRight, bomberFar;
    Ship leftShip,rightShip,centerShip;
    /**
     * The single Explosion instance that drives the level-3 dives; its attack flags allow one dive
     * at a time.
     */
    Explosion kamikaze;
    /**
     * One generator shared by every launch roll for bombers, ships and kamikaze.
     */
    Random random = new Random();
    /**
     * finalScore starts at 5000000 and is overwritten with score in showResultScreen. pendingCount
     * is the frame index of the current sky burst, 0 to 7, and 8 closes the shot.
     */
    int screenWidth, screenHeight,finalScore = 5000000,pendingCount = 0;
    /**
     * blastBaseX and blastBaseY hold the burst point for the current weaponIndex, while blastX and
     * blastY hold the latched point including the aim shift. frameCounter drives every-other-frame
     * effects, and scrollOffset drives the water and intro scroll.
     */
    int transitioning = 0,frameCounter = 0,blastBaseX = 0,blastX = 0,blastBaseY = 0, blastY = 0, scrollOffset = 0;
    // started: 0 until the first intro ends, then 1
    int started = 0;
    /**
     * ammo is one magazine of 35. loadProgress is the loading bar width in pixels. endPhase is 0
     * before any end key, 1 after fire and 2 after key 0. loadRequested stays 0 until the first
     * load completes.
     */
    int ammo = 35, loadProgress = 0, endPhase = 0,loadRequested =0;
    /**
     * phase is -1 before the first load, 1 on the loading screen and 0 in play. victoryCount is
     * the kill count that wins a level. bannerStep, bannerLimit and bannerTimer drive the
     * milestone banner, and creditsScroll is the intro text offset.
     */
    int phase = -1, victoryCount = 30,bannerStep = 0,bannerLimit = 30,bannerTimer = 0,creditsScroll;
    /**
     * loaded is false while run or an end frame is working. blastPending marks that the next burst
     * still needs its position latched, and introRunning is true until the credits end or are
     * skipped.
     */
    boolean paused = false,blastPending = true,gunSoundPending,introRunning = true,loaded;

    Image skyImage,horizonImage,waterImage;
    Image blastImage, blastImageTwo,blastImageThree, currentBlastImage;
    /**
     * Static fields shared by all instances. ammoReady 0 lets the sky-burst sequence run and 1
     * suppresses it. levelStage is -1 while a level is live and then counts the frames of the end
     * sequence.
     */
    static boolean soundOn = true;
    static int score = 0, ammoReady = 1, level = 1, levelStage = -1;
    String damageText;

    /**
     * Intro text, drawn 15 pixels per line. The seven empty entries push the first text line to y
     * 125 + creditsScroll, so it starts low and rises into view.
     */
    public String[] creditLines = {
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "The Battle of Okinawa",
        "started in April 1945",
        "towards the end of",
        "World War II and",
        "proved to be a bloody",
        "battle even by the",
        "standards of the war",
        "in the Far East.",
        "It is here that the",
        "Americans faced the",
        "full force of Japans",
        "Kamikaze attacks.",
        "The attack took a",
        "heavy toll on both",
        "sides with the",
        "Americans losing over",
        "12,000 men and",
        "Japanese losing over",
        "100,000.",
        "Now experience this",
        "epic battle for yourself!"
    };
}
