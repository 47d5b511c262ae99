/*
 * Runs a virtual-pet alien game on a full-screen canvas. update() is called over and over and, at
 * the default speed, performs one game step every 18 calls; paint() draws the state that update()
 * leaves behind. A phase counter climbs from -4 through splash screens and image loading to 0,
 * runs the game while it is 1 to 4, and becomes 5 on death. Keys drive a three-level menu kept in
 * menuState, menuIndex and the alien's selectedAction, and confirmSelection turns the choice into
 * alien actions. saveOptions writes the alien's state as one record in the store "Optionen", and
 * loadOptions reads it back in the same field order.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class AlienGameCanvas extends FullCanvas implements CommandListener {

    /**
     * Supplies the display, the help form shown by option 24, and the quit call used by
     * saveAndQuit.
     */
    private handyMonster_DE_Serie60 midlet;
    private Alien alien;
    private Image splashImage;
    private Image animImage;
    private Image walkImage;

    /**
     * Slot on the top menu bar, from 0 to 2. confirmSelection opens the object, action or option
     * submenu for it.
     */
    public int menuIndex;
    /**
     * 0 is the top bar. 1, 2 and 3 are the object, action and option submenus, whose entries are
     * the selectedAction ranges 0..8, 10..17 and 22..26 used by selectPrevious and selectNext.
     */
    public int menuState;

    /**
     * Last set number given to setSpriteSet. It starts at -1, so the first call with any set from
     * 0 to 4 loads that set.
     */
    public int spriteSetIndex;

    private Image menuBar;
    private Image discImage;

    /**
     * Thirteen sheets filled by loadImages. Index 0 is later swapped by loadSpriteSet.
     */
    private Image[] sprites;
    private String[] imageNames;
    public int stepsSinceKeyPress;
    /**
     * Loading stage while it is 0 or below (the constructor starts it at -4), live game from 1 to
     * 4, and 5 after death. During loading, update raises it by one per game step.
     */
    public int phase;
    /**
     * Calls still to skip before the next game step. update resets it to 18 - speed after each
     * step.
     */
    public int pauseTimer;
    /**
     * A higher value shortens the gap between game steps. The constructor sets 1.
     */
    public int speed;
    /**
     * Game steps left before playing or teasing pays out again. update lowers it by one per live
     * step.
     */
    public int cooldown;
    /**
     * Autosaves left before the next one that deletes and recreates the store.
     */
    public int savesUntilRebuild;
    /**
     * Game steps until the next autosave. paint shows the disc while it is below 3.
     */
    public int saveTimer;
    public int savePeriod;
    /**
     * Row 0 holds the splash background colour, and row 1 the amount added to it on each
     * loading-phase paint.
     */
    private int[][] fadeColors;

    /**
     * Drawn only at night, bottom-centred on the horizon.
     */
    public Image skyImage;
    /**
     * Four clouds. Only 0 and 1 get a motion here, and only they respawn in updateSkyColors.
     */
    Creature[] cloudSprites;
    Creature[] sunSprite;
    /**
     * Icon for object and action entries, drawn when selectedAction is below 22. Its cell is
     * selectedAction itself.
     */
    Creature objectIcon;
    /**
     * Icon for option entries 22 to 26, drawn from cell selectedAction - 22.
     */
    Creature optionIcon;
    /**
     * Bubble beside the submenu icon. It appears after left or right and sits on the side of the
     * key pressed.
     */
    Creature speechBubble;

    /**
     * Extra downward shift of the submenu icon, 4 pixels per unit. paint counts it down once per
     * frame.
     */
    int bobOffset;
    /**
     * Repeat events counted while # is held. Five of them turn on cheat mode.
     */
    int holdCount;
    /**
     * Game steps since the last key press in cheat mode. Its parity also blinks the entry cursor.
     */
    int cheatTimer;
    boolean cheatMode;
    /**
     * The cheat entry so far: '#' followed by the digits typed.
     */
    String cheatInput;
    /**
     * Refreshed from isDaytime on each live game step. updateSun, updateSkyColors and paint read
     * it.
     */
    boolean isDay;
    /**
     * Toggled by one cheat code. It adds guide lines, item bounds and a text readout to paint.
     */
    boolean debugMode;
    /**
     * Guards the sprite-set and dna effects of the * key in keyPressed.
     */
    boolean optionsOpen;

    /**
     * Queues the alien's next action from one roll of 0 to 9, unless a good mood takes over first.
     * Rolls 5 to 7 queue a wave and then a short pause. Rolls 8 and 9 split evenly between a long
     * pause and a neutral stance. Rolls 0 to 4 queue a pause and then a walk: left for 0 to 2,
     * right for 3 and 4. Each case passes its own number with the action, for example 20 to 89 for
     * walks.
     */
    public final void chooseAlienAction() {
        int roll = RandomUtil.randomBelow(10);

        // bei guter Stimmung eigene Aktion
        if (this.alien.mood > 250 && RandomUtil.randomBelow(2000) < this.alien.mood) {
            // Only moods above 250 can reach this branch, and the chance grows with mood. At 1000,
            // a draw below 2000 succeeds half the time; at 300, about 15 percent of the time.
            this.alien.actOnMood();
            return;
        }

        if (roll >= 5) {
            if (roll < 8) {
                this.alien.setAction("#wave", 35);
                this.alien.setAction("#paus", 8);
                return;
            }

            // Only rolls 8 and 9 get this far.
            if (RandomUtil.oneIn(2)) {
                this.alien.setAction("#paus", 20 + RandomUtil.randomBelow(30));
                return;
            }

            this.alien.setAction("#neut", 20 + RandomUtil.randomBelow(30));
            return;
        }

        // Pause mit Zufallswert
        this.alien.setAction("#paus", 10 + RandomUtil.randomBelow(10));

        // rechts oder links
        if (roll < 3) {
            this.alien.setAction("#gole", 20 + RandomUtil.randomBelow(70));
            return;
        }

        this.alien.setAction("#gori", 20 + RandomUtil.randomBelow(70));

    }

    /**
     * Called repeatedly. The first block lets an idle alien queue work, and time and needs advance
     * on every call. Everything after the pauseTimer check forms a game step. With speed 1,
     * pauseTimer is reset to 17 after a step, so the next 17 calls return early and the 18th runs
     * the next step. While phase is 0 or below, each step performs one loading stage and then
     * increments phase. From 1 to 4, with a live alien, a step updates vitals, the sun, the sky,
     * the autosave countdown and the mood.
     */
    public final void update() {

        // This runs on every call, not just on game steps, so a new action is chosen whenever the
        // alien is not busy.
        if (this.phase > 0 && this.alien.life > 0) {

            //  AKTIONSLOGIK
            // wenn Alien nichts zu tun hat
            if (!this.alien.isBusy()) {
                chooseAlienAction();
            }

            // cut the queue after 45 characters
            if (this.alien.actionQueue.length() > 45) {
                // Fires when the queue is already long, so the alien says so and drops everything
                // queued. chooseAlienAction then refills the queue on a later call.
                this.alien.showMessage("UFF!", "rot", true);
                this.alien.clearActions();
            }
        }

        // passTime and updateNeeds also run on the calls that return early below, so at speed 1
        // they run 18 times per game step, including during loading.
        this.alien.passTime(40);

        this.alien.updateNeeds();

        // Gate for the game step. A positive pauseTimer means this call only counts down.
        if (this.pauseTimer > 0) {
            this.pauseTimer--;
            return;
        }

        // This runs once per death: moving phase to 5 leaves the 1..4 range the test needs. life
        // is zero or below here, so adding 6 * life never increases elapsed, and survivalTime
        // follows it. The save with delete also raises bestTime to survivalTime if that is higher.
        if (alien.life < 1 && phase > 0 && phase < 5) {
            this.phase = 5;
            this.alien.selectedAction = 26;
            this.menuState = 2;
            this.alien.elapsed += 6 * this.alien.life;
            // Example: life -3 with elapsed 3618 gives elapsed 3600 and survivalTime 60. The death
            // screen in paint shows this as 60 / 60 = 1 hour.
            this.alien.survivalTime = (int) (this.alien.elapsed / 60);
            this.alien.life = 0;
            this.alien.showMessage(GameConstants.DIED_MSG, "rot", false);
            saveOptions(true, false);

        }
        // Re-anchors birthTime 10 before clock whenever elapsed has dropped below -5. clock is
        // refreshed from TimeUtil.nowSeconds further down this step, so the anchor uses the
        // previous step's value.
        if (this.alien.elapsed < -5L) {
            alien.birthTime = alien.clock - 10L;
        }
        // Loading stages, one per game step. -4 sets a red fade and loads splash [1]. -3 loads
        // nothing, so that splash stays for a whole step. -2 sets a fade from black toward blue
        // and loads splash [0]. -1 loads every sprite sheet. 0 places the sprites, sets the sky
        // and drops the splash image. Stage 0 needs paint to have run while phase was -1, because
        // that paint records the screen size in TimeUtil.
        if (this.phase <= 0) {
            if (this.phase == -4) {
                // Red starts at 255, and paint adds 10 per frame and clamps the result to 255, so
                // this splash sits on solid red.
                this.fadeColors[0][0] = 255;
                this.fadeColors[0][1] = 0;
                this.fadeColors[0][2] = 0;
                this.fadeColors[1][0] = 10;
                this.fadeColors[1][1] = 0;
                this.fadeColors[1][2] = 0;
                try {
                    this.splashImage = Image.createImage(this.imageNames[1]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                System.gc();
            } else if (this.phase == -2) {
                // Starts black and adds 20 to blue on each paint. Blue is painted as 0, 20, 40 and
                // so on, and the clamp holds it at 255 from the fourteenth frame.
                this.fadeColors[0][0] = 0;
                this.fadeColors[0][1] = 0;
                this.fadeColors[0][2] = 0;
                this.fadeColors[1][0] = 0;
                this.fadeColors[1][1] = 0;
                this.fadeColors[1][2] = 20;
                try {
                    this.splashImage = Image.createImage(this.imageNames[0]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                System.gc();
            } else if (this.phase == -1) {
                loadImages();
                System.gc();
            } else if (this.phase == 0) {
                initSprites();
                updateSkyColors();

                this.splashImage = null;
                System.gc();
            }

            // One increment per game step, so stages -4 to 0 take five steps and the game starts
            // at phase 1.
            this.phase++;
        } else if (this.phase > 0 && this.alien.life > 0 && this.phase < 5) {
            // Tag/Nacht berechnen
            this.isDay = this.isDaytime();

            // Live-game work for this step. It runs only with a live alien and before the death
            // phase.
            this.alien.updateVitals();

            updateSun();

            // regelmäßig speichern
            if (saveTimer < 1) {
                // saveTimer counts down from savePeriod (60) and saves once it is below 1, so a
                // save happens on every 61st live step. Five saves overwrite record 1 in place.
                // The sixth deletes and recreates the store, after which the count starts again at
                // 5.
                if (savesUntilRebuild > 0) {
                    // speichern ohne Löschen
                    saveOptions(false, false);
                    savesUntilRebuild--;
                } else {
                    // Recordstore neu anlegen
                    saveOptions(true, false);
                    savesUntilRebuild = 5;
                }
                saveTimer = this.savePeriod;
            } else {
                saveTimer--;
            }

            // Aktion wieder startbar nach Ablauf
            if (this.cooldown > 0) {

                this.cooldown--;
            }

            // On every live step, clouds may respawn, the shared Calendar is replaced, the mood is
            // updated, and setSpriteSet loads the next sprite set once alien.spriteSet grows past
            // the current index.
            updateSkyColors();
            TimeUtil.calendar = Calendar.getInstance();
            this.alien.updateMood();
            setSpriteSet(this.alien.spriteSet);
        }

        // Also set during loading, so loading stages are spaced the same as game steps. A larger
        // speed shortens the wait: speed 10 skips 8 calls and runs a step every 9th call.
        this.pauseTimer = 18 - this.speed;

        // clock is refreshed only here, after the death and birthTime checks, so those checks see
        // the value from the previous step.
        this.alien.clock = TimeUtil.nowSeconds();
        TimeUtil.setElapsed(this.alien.elapsed);

        // Cheat-Code-Eingabe auswerten
        if (this.cheatMode) {
            applyCheatCode();

            // applyCheatCode has already run, so a complete entry is checked before this can reset
            // it. Entry is dropped after five game steps without a key press, because keyPressed
            // zeroes cheatTimer, or once the input reaches 7 characters: '#' plus six digits.
            if (this.cheatTimer < 5 && this.cheatInput.length() < 7) {
                this.cheatTimer++;
            } else {
                resetCheatInput();
            }
        }
        System.gc();

        // keyPressed sets this back to 0, so the debug readout shows how many game steps have
        // passed since the last key.
        this.stepsSinceKeyPress++;
    }

    /**
     * Places clouds 0 and 1 at random spots in the upper sky with the same setMotion arguments
     * that updateSkyColors uses when they respawn. Clouds 2 and 3 are fixed relative to the
     * horizon, and the sun is parked at (50, 50) until updateSun moves it. It reads
     * TimeUtil.screenWidth and TimeUtil.horizon, which paint records during phase -1, so it must
     * run after that.
     */
    public final void initSprites() {
        this.cloudSprites[0].placeAt(RandomUtil.randomBelow(TimeUtil.screenWidth), 10 + RandomUtil.randomBelow(TimeUtil.horizon - TimeUtil.horizon / 2));
        this.cloudSprites[1].placeAt(RandomUtil.randomBelow(TimeUtil.screenWidth), 10 + RandomUtil.randomBelow(TimeUtil.horizon - TimeUtil.horizon / 2));
        // Clouds 2 and 3 get no setMotion call here. With screenWidth 176 and horizon 104, cloud 2
        // sits at (98, 71) and cloud 3 at (44, 101).
        this.cloudSprites[2].placeAt(TimeUtil.screenWidth / 2 + 10, TimeUtil.horizon - 33);
        this.cloudSprites[3].placeAt(TimeUtil.screenWidth / 4, TimeUtil.horizon - 3);
        this.cloudSprites[0].setMotion(-1, 0, 1, 0, true);
        this.cloudSprites[1].setMotion(-1, 0, 2, 0, true);
        this.sunSprite[0].placeAt(50, 50);
    }

    /**
     * By day, x grows by screenWidth / 12 per hour from hour 6. The height above the horizon rises
     * 10 per hour until noon and then falls. With screenWidth 176 and horizon 104 at hour 9: x =
     * 14 * 3 = 42, y = 104 - 20 - 30 = 54. At hour 12, y = 24.
     */
    public final void updateSun() {

        if (this.isDay) {
            // Cell 0 of the sun sheet is used by day and cell 1 at night. At night the position is
            // left where it was.
            this.sunSprite[0].cell = 0;

            int posY;
            if (TimeUtil.currentHour() <= 12) {
                // The two branches mirror each other around noon: hours 8 and 16 both give horizon
                // - 40.
                posY = TimeUtil.horizon - 20 - (TimeUtil.currentHour() - 6) * 10;
            } else {
                posY = TimeUtil.horizon - 20 - (18 - TimeUtil.currentHour()) * 10;
            }
            int posX = TimeUtil.screenWidth / 12 * (TimeUtil.currentHour() - 6);

            this.sunSprite[0].posX = posX;
            this.sunSprite[0].posY = posY;
        } else {
            this.sunSprite[0].cell = 1;
        }
    }

    /**
     * Once inactive, clouds 0 and 1 each have a one-in-two chance per game step to respawn at
     * screenWidth + cell width - 1, just past the right edge. Their height is 10 to 10 +
     * horizon/2 - 1; with horizon 104 that is 10 to 61.
     */
    public final void updateSkyColors() {
        if (this.isDay) {
            if (!this.cloudSprites[0].active && RandomUtil.oneIn(2)) {
                int posX = TimeUtil.screenWidth + this.cloudSprites[0].cellWidth - 1;
                int posY = 10 + RandomUtil.randomBelow(TimeUtil.horizon - TimeUtil.horizon / 2);
                this.cloudSprites[0].placeAt(posX, posY);
                this.cloudSprites[0].setMotion(-1, 0, 1, 0, true);
            }
            if (!this.cloudSprites[1].active && RandomUtil.oneIn(2)) {
                int posX = TimeUtil.screenWidth + this.cloudSprites[1].cellWidth - 1;
                int posY = 10 + RandomUtil.randomBelow(TimeUtil.horizon - TimeUtil.horizon / 2);
                this.cloudSprites[1].placeAt(posX, posY);
                this.cloudSprites[1].setMotion(-1, 0, 2, 0, true);
            }

            // paint fills the sky with this colour. Day is (180, 220, 240); night is black.
            TimeUtil.skyRed = 180;
            TimeUtil.skyGreen = 220;
            TimeUtil.skyBlue = 240;
        } else {
            // At night paint also draws skyImage above the horizon, over this black fill.
            TimeUtil.skyRed = 0;
            TimeUtil.skyGreen = 0;
            TimeUtil.skyBlue = 0;
        }
    }

    /**
     * Runs once, in loading stage -1. It loads the fixed sheets, the menu bar, the save disc and
     * the night sky, then calls setSpriteSet. Because spriteSetIndex is still -1, that call loads
     * the alien's set for any spriteSet from 0 to 4. If a load fails, the stack trace is printed
     * and the images after it in the try block are not loaded.
     */
    public final void loadImages() {

        try {
            // sprites[0] is replaced by the current set's badge in setSpriteSet below. Other
            // indices are fixed: paint uses 3 grass, 4 gebirge, 8 balken and 12 icons by number,
            // and the rest through each Creature's imageIndex.
            this.sprites[0] = Image.createImage("/spriteset2_pic.png");
            this.sprites[1] = Image.createImage("/wolke.png");
            this.sprites[2] = Image.createImage("/kristall.png");
            this.sprites[3] = Image.createImage("/grass.png");
            this.sprites[4] = Image.createImage("/gebirge.png");
            this.sprites[5] = Image.createImage("/sprites01.png");
            this.sprites[6] = Image.createImage("/planeten.png");
            this.sprites[7] = Image.createImage("/optionen.png");
            this.sprites[8] = Image.createImage("/balken.png");
            this.sprites[9] = Image.createImage("/objekte.png");
            this.sprites[10] = Image.createImage("/sprites02.png");
            this.sprites[11] = Image.createImage("/emotes.png");
            this.sprites[12] = Image.createImage("/icons.png");

            this.menuBar = Image.createImage("/menubar01.png");
            this.discImage = Image.createImage("/disc.png");

            this.skyImage = Image.createImage("/himmel0.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        setSpriteSet(this.alien.spriteSet);

    }

    /**
     * Loads a set only when set is larger than spriteSetIndex, and records set in either case.
     * Starting from -1, set 1 loads /spriteset2, and a second call with 1 loads nothing. Moving
     * down, for example from 2 to 1, loads nothing but lowers the index, so a later call with 2
     * loads /spriteset3 again. Values above 4 load nothing but still update the index.
     */
    public final void setSpriteSet(int set
    ) {

        if (set > this.spriteSetIndex) {

            if (set == 0) {
                loadSpriteSet("/spriteset1");
            } else if (set == 1) {
                loadSpriteSet("/spriteset2");
            } else if (set == 2) {
                loadSpriteSet("/spriteset3");
            } else if (set == 3) {
                loadSpriteSet("/spriteset4");
            } else if (set == 4) {
                loadSpriteSet("/spriteset5");
            }
        }

        this.spriteSetIndex = set;
    }

    /**
     * Replaces the badge (sprites[0]) and the alien's two frame sheets with imageName plus _pic,
     * _anim and _walk .png, then sizes the alien from the anim sheet. If one load fails, the
     * images after it keep their previous values.
     */
    public final void loadSpriteSet(String imageName) {
        try {
            this.sprites[0] = Image.createImage(imageName + "_pic.png");
            this.animImage = Image.createImage(imageName + "_anim.png");
            this.walkImage = Image.createImage(imageName + "_walk.png");
            this.alien.setSize(this.animImage.getWidth(), this.animImage.getHeight());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        System.gc();
    }

    /**
     * Required by CommandListener. No command handling happens here.
     */
    public final void commandAction(Command c, Displayable d) {
    }

    /**
     * Draws one frame, and also advances some state per frame: the loading fade colour, the
     * Creature animations through their update() calls, bobOffset and hoveredIndex. Phase 0 or
     * below shows the fading splash and a loading line. Phases 1 to 5 with a live alien show the
     * scene, the status bars and the menu; any other case shows the death box. rayActive and
     * c1..c3 carry the last active ray's colour over to the top bar.
     */
    protected final void paint(Graphics g) {
        boolean rayActive = false;
        int c1 = 0;
        int c2 = 0;
        int c3 = 0;
        if (this.phase <= 0) {
            // The colour is set before the step is added, so each frame uses the value stored by
            // the previous one, and every channel is clamped to 0..255. From the constructor's
            // white with step -10, the stored value reaches 0 after 26 frames.
            g.setColor(this.fadeColors[0][0], this.fadeColors[0][1], this.fadeColors[0][2]);
            this.fadeColors[0][0] = this.fadeColors[0][0] + this.fadeColors[1][0];
            this.fadeColors[0][1] = this.fadeColors[0][1] + this.fadeColors[1][1];
            this.fadeColors[0][2] = this.fadeColors[0][2] + this.fadeColors[1][2];
            if (this.fadeColors[0][1] < 0) {
                this.fadeColors[0][1] = 0;
            } else if (this.fadeColors[0][1] > 255) {
                this.fadeColors[0][1] = 255;
            }
            if (this.fadeColors[0][2] < 0) {
                this.fadeColors[0][2] = 0;
            } else if (this.fadeColors[0][2] > 255) {
                this.fadeColors[0][2] = 255;
            }
            if (this.fadeColors[0][0] < 0) {
                this.fadeColors[0][0] = 0;
            } else if (this.fadeColors[0][0] > 255) {
                this.fadeColors[0][0] = 255;
            }

            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.drawImage(this.splashImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

            g.setColor(255, 0, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

            // While phase is -1, paint stores the screen geometry in TimeUtil: the horizon lies at
            // half the height. initSprites and updateSkyColors at phase 0 read these values.
            if (this.phase == -1) {

                // Screen geometry is taken here, during phase -1, because initSprites and
                // updateSkyColors in the next step read these values.
                TimeUtil.horizon = this.getHeight() / 2;
                TimeUtil.centerX = this.getWidth() / 2;
                TimeUtil.screenHeight = this.getHeight();
                TimeUtil.screenWidth = this.getWidth();
            } else if (this.phase == 0) {
                // By phase 0 the sheets from loadImages exist. Each Creature receives, through
                // setGrid, the full width and height of the sheet its imageIndex names, and the
                // alien is placed at screen centre, 20 below the horizon.
                updateSun();

                this.alien.setSize(this.animImage.getWidth(), this.animImage.getHeight());
                this.alien.placeAt(TimeUtil.screenWidth / 2, TimeUtil.horizon + 20);
                this.speechBubble.setGrid(this.sprites[this.speechBubble.imageIndex].getWidth(), this.sprites[this.speechBubble.imageIndex].getHeight());
                int imageIndex = this.alien.indicator.imageIndex;
                this.alien.indicator.setGrid(this.sprites[imageIndex].getWidth(), this.sprites[imageIndex].getHeight());
                for (int i = 0; i < this.cloudSprites.length; ++i) {
                    imageIndex = this.cloudSprites[i].imageIndex;
                    this.cloudSprites[i].setGrid(this.sprites[imageIndex].getWidth(), this.sprites[imageIndex].getHeight());
                }
                for (int i = 0; i < this.alien.items.length; ++i) {
                    imageIndex = this.alien.items[i].imageIndex;
                    this.alien.items[i].setGrid(this.sprites[imageIndex].getWidth(), this.sprites[imageIndex].getHeight());
                }
                for (int i = 0; i < this.alien.effects.length; ++i) {
                    imageIndex = this.alien.effects[i].imageIndex;
                    this.alien.effects[i].setGrid(this.sprites[imageIndex].getWidth(), this.sprites[imageIndex].getHeight());
                }
                imageIndex = this.objectIcon.imageIndex;
                this.objectIcon.setGrid(this.sprites[imageIndex].getWidth(), this.sprites[imageIndex].getHeight());

                imageIndex = this.optionIcon.imageIndex;
                this.optionIcon.setGrid(this.sprites[imageIndex].getWidth(), this.sprites[imageIndex].getHeight());

                imageIndex = this.sunSprite[0].imageIndex;
                this.sunSprite[0].setGrid(this.sprites[imageIndex].getWidth(), this.sprites[imageIndex].getHeight());
            }

            g.drawString("loading...", this.getWidth() / 2, this.getHeight() - 15, Graphics.HCENTER | Graphics.TOP);

            return;
        }

        if (this.phase > 0 && this.phase < 6 && this.alien.life > 0) {

            // Sky band from y 0 down to the horizon, in the colour set by updateSkyColors.
            g.setColor(TimeUtil.skyRed, TimeUtil.skyGreen, TimeUtil.skyBlue);
            g.fillRect(0, 0, TimeUtil.screenWidth, TimeUtil.horizon);

            // By day the sky gets two gradients. Six 4-pixel strips at the top darken toward y 0
            // by i * colour / 20. Six overlapping 8-pixel strips from horizon - 25 lighten toward
            // the horizon and are capped at 254. With skyRed 180, the top strip (i = 5) has red
            // 180 - 5 * 9 = 135.
            if (this.isDay) {
                for (int i = 0; i <= 5; ++i) {
                    c1 = TimeUtil.skyRed - i * (TimeUtil.skyRed / 20);
                    c2 = TimeUtil.skyGreen - i * (TimeUtil.skyGreen / 20);
                    c3 = TimeUtil.skyBlue - i * (TimeUtil.skyBlue / 20);
                    if (c1 < 0) {
                        c1 = 0;
                    }
                    if (c2 < 0) {
                        c2 = 0;
                    }
                    if (c3 < 0) {
                        c3 = 0;
                    }
                    g.setColor(c1, c2, c3);

                    g.fillRect(0, (5 - i) * 4, TimeUtil.screenWidth, 4);
                }
                for (int i = 0; i <= 5; ++i) {
                    c1 = TimeUtil.skyRed + i * (TimeUtil.skyRed / 20);
                    c2 = TimeUtil.skyGreen + i * (TimeUtil.skyGreen / 20);
                    c3 = TimeUtil.skyBlue + i * (TimeUtil.skyBlue / 20);

                    if (c1 >= 255) {
                        c1 = 254;
                    }
                    if (c2 >= 255) {
                        c2 = 254;
                    }
                    if (c3 >= 255) {
                        c3 = 254;
                    }
                    g.setColor(c1, c2, c3);

                    g.fillRect(0, TimeUtil.horizon - 25 + i * 4, TimeUtil.screenWidth, 8);
                }
            }

            // Ground from the horizon down. The lines at horizon - 1 use the same green, raising
            // the ground by one pixel over those spans: with width 176, x 44 to 119, 166 to 176,
            // and 0 to 5.
            g.setColor(0, 130, 0);
            g.fillRect(0, TimeUtil.horizon, TimeUtil.screenWidth, TimeUtil.screenHeight);

            int lineStart = TimeUtil.screenWidth / 4;
            int lineEnd = TimeUtil.screenWidth / 10 * 7;
            g.drawLine(lineStart, TimeUtil.horizon - 1, lineEnd, TimeUtil.horizon - 1);

            lineStart += 5;
            lineEnd -= 3;
            g.drawLine(lineStart, TimeUtil.horizon - 1, lineEnd, TimeUtil.horizon - 1);

            g.drawLine(TimeUtil.screenWidth - 10, TimeUtil.horizon - 1, TimeUtil.screenWidth, TimeUtil.horizon - 1);

            g.drawLine(0, TimeUtil.horizon - 1, 5, TimeUtil.horizon - 1);

            if (!this.isDay) {
                g.drawImage(this.skyImage, TimeUtil.screenWidth / 2, TimeUtil.horizon, Graphics.HCENTER | Graphics.BOTTOM);
            }

            // Sheets are drawn through a clip window the size of one cell at the Creature's
            // position, and getDrawX and getDrawY place the sheet so that only the chosen part
            // shows. The clip is then reset to the full screen. Clouds, effects, items, the
            // indicator and the menu icons below use the same pattern.
            g.setClip(this.sunSprite[0].posX, this.sunSprite[0].posY, this.sunSprite[0].cellWidth, this.sunSprite[0].cellHeight);
            g.drawImage(this.sprites[this.sunSprite[0].imageIndex], this.sunSprite[0].getDrawX(), this.sunSprite[0].getDrawY(), Graphics.LEFT | Graphics.BOTTOM);
            g.setClip(0, 0, this.getWidth(), this.getHeight());

            g.drawImage(this.sprites[4], TimeUtil.centerX, TimeUtil.horizon - 5, Graphics.HCENTER | Graphics.VCENTER);

            for (int i = 0; i < this.cloudSprites.length; ++i) {
                if (!this.cloudSprites[i].active) {
                    continue;
                }

                // Cloud motion advances once per frame here in paint, not once per game step.
                this.cloudSprites[i].update();
                g.setColor(0, 0, 0);
                g.setClip(this.cloudSprites[i].posX, this.cloudSprites[i].posY, this.cloudSprites[i].cellWidth, this.cloudSprites[i].cellHeight);
                g.drawImage(this.sprites[this.cloudSprites[i].imageIndex], this.cloudSprites[i].getDrawX(), this.cloudSprites[i].getDrawY(), Graphics.LEFT | Graphics.BOTTOM);
            }

            // Four grass patches are cut from one strip. Each draws sprites[3] through a 40 x 16
            // window, shifted left by a different amount so that a different slice shows. This
            // first window starts at grassX and the sheet at grassX - 120, so sheet columns 120 to
            // 159 show. With horizon 104, the patch's bottom is at y 130, and the next three sit
            // 5, 15 and 25 pixels lower.
            int grassY = TimeUtil.horizon + TimeUtil.horizon / 4;
            int grassX = TimeUtil.screenWidth / 2 - 10;
            g.setClip(grassX, grassY - 16, 40, 16);

            g.drawImage(this.sprites[3], grassX - 120, grassY, Graphics.LEFT | Graphics.BOTTOM);

            grassY += 5;
            int grassTop = grassY - this.sprites[3].getHeight();
            grassX = TimeUtil.screenWidth - 30;
            g.setClip(grassX, grassTop, 40, 16);

            g.drawImage(this.sprites[3], grassX - 160, grassY, Graphics.LEFT | Graphics.BOTTOM);

            grassY += 10;
            grassTop = grassY - 16;
            g.setClip(10, grassTop, 40, 16);

            g.drawImage(this.sprites[3], -190, grassY, Graphics.LEFT | Graphics.BOTTOM);

            grassY += 10;
            grassTop = grassY - 16;
            grassX = TimeUtil.screenWidth / 2;
            g.setClip(grassX, grassTop, 40, 16);

            g.drawImage(this.sprites[3], grassX - 200, grassY, Graphics.LEFT | Graphics.BOTTOM);

            g.setClip(0, 0, this.getWidth(), this.getHeight());

            // Each active ray draws three lines from the top centre to points jittered around its
            // (x, y), with new jitter every frame. The first line ends within x - 5..x and y -
            // 1..y + 4. After the loop, c1..c3 hold the colour of the last active ray.
            for (int i = 0; i < this.alien.rays.length; ++i) {
                if (!this.alien.rays[i].active) {
                    continue;
                }

                g.setColor(this.alien.rays[i].red, this.alien.rays[i].green, this.alien.rays[i].blue);
                g.drawLine(TimeUtil.screenWidth / 2, 0, this.alien.rays[i].x - 5 + RandomUtil.randomBelow(6), this.alien.rays[i].y - 1 + RandomUtil.randomBelow(6));

                g.drawLine(TimeUtil.screenWidth / 2, 0, this.alien.rays[i].x - 3 + RandomUtil.randomBelow(6), this.alien.rays[i].y - 3 + RandomUtil.randomBelow(6));

                g.drawLine(TimeUtil.screenWidth / 2, 0, this.alien.rays[i].x - 1 + RandomUtil.randomBelow(6), this.alien.rays[i].y - 1 + RandomUtil.randomBelow(6));
                c1 = this.alien.rays[i].red;
                c2 = this.alien.rays[i].green;
                c3 = this.alien.rays[i].blue;

                rayActive = true;
            }
            int shadowX = this.alien.alienX;
            int shadowWidth = this.alien.alienWidth;
            int shadowY = this.alien.alienY;

            // Two nested ellipses form a shadow that reaches 5 pixels above alienY, the alien's
            // bottom line.
            g.setColor(60, 110, 0);
            g.fillArc(shadowX, shadowY - 5, shadowWidth, 10, 0, 359);
            g.setColor(40, 90, 0);
            g.fillArc(shadowX + 2, shadowY - 5, shadowWidth - 4, 8, 0, 359);
            if (this.alien.life > 0) {
                int alienX = this.alien.alienX;
                int alienY = this.alien.alienY;
                int alienWidth = this.alien.alienWidth;
                int alienHeight = this.alien.alienHeight;

                // The clip's x, width and height and the sheet position all use the values copied
                // before updateBounds.
                this.alien.updateBounds();
                g.setClip(alienX, alienY - this.alien.alienHeight, alienWidth, alienHeight);

                // Frames above 11 come from the anim sheet, and 11 and below from the walk sheet.
                // drawOffsetX and drawOffsetY shift the sheet so that the current frame falls
                // inside the clip.
                if (this.alien.getAnimFrame() > 11) {
                    g.drawImage(this.animImage, alienX - this.alien.drawOffsetX, alienY - this.alien.drawOffsetY, Graphics.LEFT | Graphics.TOP);
                } else {
                    g.drawImage(this.walkImage, alienX - this.alien.drawOffsetX, alienY - this.alien.drawOffsetY, Graphics.LEFT | Graphics.TOP);
                }

            }
            if (this.debugMode) {
                g.setClip(0, 0, this.getWidth(), this.getHeight());
                g.drawLine(this.alien.alienX + this.alien.alienWidth / 2, 0, this.alien.alienX + this.alien.alienWidth / 2, TimeUtil.screenHeight);
            }
            for (int i = 0; i < this.alien.effects.length; ++i) {
                if (!this.alien.effects[i].active) {
                    continue;
                }

                this.alien.effects[i].update();
                // Only the clip's x goes through TimeUtil.clampToWidth. The sheet position uses
                // the raw values.
                g.setClip(TimeUtil.clampToWidth(this.alien.effects[i].posX), this.alien.effects[i].posY, this.alien.effects[i].cellWidth, this.alien.effects[i].cellHeight);
                g.drawImage(this.sprites[this.alien.effects[i].imageIndex], this.alien.effects[i].getDrawX(), this.alien.effects[i].getDrawY(), Graphics.LEFT | Graphics.BOTTOM);
            }

            for (int i = 0; i < this.alien.items.length; ++i) {
                if (!this.alien.items[i].active) {
                    continue;
                }

                // Checked against the alien's centre x for each active item in array order, so a
                // later match overwrites an earlier one.
                if (this.alien.items[i].isTouchableAt(this.alien.alienX + this.alien.alienWidth / 2)) {
                    this.alien.hoveredIndex = i;
                }
                if (this.debugMode) {
                    g.setClip(0, 0, this.getWidth(), this.getHeight());
                    g.drawRect(this.alien.items[i].posX, 0, this.alien.items[i].cellWidth, TimeUtil.screenHeight);
                }
                // Each item gets a ground shadow at horizon + 28, from posX + 3 to posX +
                // cellWidth - 3, drawn before the item itself.
                int arcX = this.alien.items[i].posX + 1;
                int arcWidth = this.alien.items[i].cellWidth - 2;
                int arcY = TimeUtil.horizon + 28;

                g.setClip(0, 0, this.getWidth(), this.getHeight());
                g.setColor(40, 90, 0);
                g.fillArc(arcX + 2, arcY - 5, arcWidth - 4, 8, 0, 359);

                this.alien.items[i].update();
                g.setClip(this.alien.items[i].posX, this.alien.items[i].posY, this.alien.items[i].cellWidth, this.alien.items[i].cellHeight);
                g.drawImage(this.sprites[this.alien.items[i].imageIndex], this.alien.items[i].getDrawX(), this.alien.items[i].getDrawY(), Graphics.LEFT | Graphics.BOTTOM);
            }
            // Seven more 20 x 16 grass tufts are drawn in front of the items. Each shows a
            // different slice of sprites[3], chosen by how far left of its window the sheet
            // starts: 0, 20, 40, 60, 80, 100 and 100 pixels.
            int tuftY = TimeUtil.horizon + 20 + TimeUtil.horizon / 8;
            int tuftX = TimeUtil.centerX;
            g.setClip(tuftX, tuftY - 16, 20, 16);
            g.drawImage(this.sprites[3], tuftX, tuftY, Graphics.LEFT | Graphics.BOTTOM);

            tuftY += 12;
            tuftX = TimeUtil.screenWidth / 4;
            g.setClip(tuftX, tuftY - 16, 20, 16);
            g.drawImage(this.sprites[3], tuftX - 20, tuftY, Graphics.LEFT | Graphics.BOTTOM);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            tuftY += 5;
            tuftX = 3 * (TimeUtil.screenWidth / 4);
            g.setClip(tuftX, tuftY - 16, 20, 16);
            g.drawImage(this.sprites[3], tuftX - 40, tuftY, Graphics.LEFT | Graphics.BOTTOM);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            tuftY -= 15;
            tuftX += 10;
            g.setClip(tuftX, tuftY - 16, 20, 16);
            g.drawImage(this.sprites[3], tuftX - 60, tuftY, Graphics.LEFT | Graphics.BOTTOM);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            tuftY += 8;
            g.setClip(5, tuftY - 16, 20, 16);
            g.drawImage(this.sprites[3], -75, tuftY, Graphics.LEFT | Graphics.BOTTOM);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            tuftY += 5;
            tuftX = TimeUtil.screenWidth - 30;
            g.setClip(tuftX, tuftY - 16, 20, 16);
            g.drawImage(this.sprites[3], tuftX - 100, tuftY, Graphics.LEFT | Graphics.BOTTOM);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            tuftY += 15;
            g.setClip(0, tuftY - 16, 20, 16);
            g.drawImage(this.sprites[3], -100, tuftY, Graphics.LEFT | Graphics.BOTTOM);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            g.setColor(0, 0, 0);
            // Debug
            if (this.debugMode) {
                g.setColor(255, 255, 255);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                // Readout at fixed y positions from 60 to 158. The stat values are divided by 10.
                g.drawString("D: " + TimeUtil.days + " H: " + this.alien.getHours() + " M: " + this.alien.getMinutes() + " S: " + this.alien.getSeconds(), 3, 60, Graphics.LEFT | Graphics.BOTTOM);
                g.setColor(255, 255, 255);
                g.drawString("Spr :" + this.alien.spriteSet, 3, 72, Graphics.LEFT | Graphics.BOTTOM);
                g.drawString("Memory: " + Runtime.getRuntime().freeMemory() / 1000L + " kb " + "  " + this.alien.getLifeTime(), 3, 86, Graphics.LEFT | Graphics.BOTTOM);
                g.drawString("lastKP" + this.stepsSinceKeyPress, 3, 98, Graphics.LEFT | Graphics.BOTTOM);
                g.drawString("Shit" + this.alien.countDroppings(), 3, 110, Graphics.LEFT | Graphics.BOTTOM);

                g.drawString("Founds " + this.alien.hoveredIndex, 3, 122, Graphics.LEFT | Graphics.BOTTOM);

                g.drawString("Timeinterval: " + this.alien.interval + "  " + this.alien.bestTime, 3, 134, Graphics.LEFT | Graphics.BOTTOM);
                g.drawString("Fo:" + this.alien.food / 10 + " Fu:" + this.alien.fun / 10 + " Li:" + this.alien.life / 10 + " DN:" + this.alien.dna / 10 + " M:" + this.alien.attackPower, 3, 146, Graphics.LEFT | Graphics.BOTTOM);

                g.drawString("Command: " + this.alien.command + "(" + this.alien.commandTicks + ")", 3, 158, Graphics.LEFT | Graphics.BOTTOM);

            }
            g.setColor(255, 255, 255);

            // The set's badge sits on a black-rimmed teal ellipse of its own size at the top
            // right. The badge is drawn over it after the top bar.
            int badgeX = TimeUtil.screenWidth - this.sprites[0].getWidth();
            int badgeWidth = this.sprites[0].getWidth();
            int badgeHeight = this.sprites[0].getHeight();
            g.setColor(0, 0, 0);
            g.fillArc(badgeX, 0, badgeWidth, badgeHeight, 0, 359);
            g.setColor(10, 90, 110);
            g.fillArc(badgeX + 2, 2, badgeWidth - 4, badgeHeight - 4, 0, 359);

            g.setClip(0, 0, this.getWidth(), this.getHeight());

            // The top bar takes the last ray's colour while any ray is active, and teal otherwise.
            if (!rayActive) {
                g.setColor(10, 90, 110);
            } else {
                g.setColor(c1, c2, c3);
            }

            g.fillRect(0, 0, TimeUtil.screenWidth, 11);
            g.setColor(0, 0, 0);
            g.fillRect(0, 11, TimeUtil.screenWidth, 2);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            // The age text is drawn twice, black and then white one pixel left and one down, which
            // gives it a shadow.
            String string = GameConstants.AGE_LABEL + " " + TimeUtil.formatDuration(this.alien.elapsed, true, true, true, false);
            g.setColor(0, 0, 0);
            g.drawString(string, 5, 0, Graphics.LEFT | Graphics.TOP);
            g.setColor(255, 255, 255);
            g.drawString(string, 4, 1, Graphics.LEFT | Graphics.TOP);

            g.drawImage(this.sprites[0], TimeUtil.screenWidth, 0, Graphics.RIGHT | Graphics.TOP);

            g.drawImage(this.sprites[12], 1, 12, Graphics.LEFT | Graphics.TOP);

            // Each status bar uses two 7-pixel rows of sprites[8]. The sheet drawn at the bar's y
            // shows its first row across the full width. A window value / 25 pixels wide then
            // shows the second row, because the sheet is drawn 7 pixels higher. The bars at y 14,
            // 23, 32 and 41 are food, fun, life and dna; food 500 fills 20 pixels, and 1000 fills
            // 40.
            int barWidth = this.sprites[8].getWidth();
            g.setClip(11, 14, barWidth, 7);
            g.drawImage(this.sprites[8], 11, 14, Graphics.LEFT | Graphics.TOP);
            g.setClip(11, 14, this.alien.food / 25, 7);
            g.drawImage(this.sprites[8], 11, 7, Graphics.LEFT | Graphics.TOP);

            g.setClip(11, 23, barWidth, 7);
            g.drawImage(this.sprites[8], 11, 23, Graphics.LEFT | Graphics.TOP);
            g.setClip(11, 23, this.alien.fun / 25, 7);
            g.drawImage(this.sprites[8], 11, 16, Graphics.LEFT | Graphics.TOP);
            g.setClip(11, 32, barWidth, 7);
            g.drawImage(this.sprites[8], 11, 32, Graphics.LEFT | Graphics.TOP);
            g.setClip(11, 32, this.alien.life / 25, 7);
            g.drawImage(this.sprites[8], 11, 25, Graphics.LEFT | Graphics.TOP);
            g.setClip(11, 41, barWidth, 7);
            g.drawImage(this.sprites[8], 11, 41, Graphics.LEFT | Graphics.TOP);
            g.setClip(11, 41, this.alien.dna / 25, 7);
            g.drawImage(this.sprites[8], 11, 34, Graphics.LEFT | Graphics.TOP);

            g.setClip(0, 0, this.getWidth(), this.getHeight());
            if (this.alien.showsEmote()) {
                g.setClip(this.alien.indicator.posX, this.alien.indicator.posY, this.alien.indicator.cellWidth, this.alien.indicator.cellHeight);
                g.drawImage(this.sprites[this.alien.indicator.imageIndex], this.alien.indicator.getDrawX(), this.alien.indicator.getDrawY(), Graphics.LEFT | Graphics.BOTTOM);
            }
            g.setClip(0, 0, TimeUtil.screenWidth, TimeUtil.screenHeight);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

            int step = 5;
            // Floating texts sit at half the screen height plus offset, capped 15 above the
            // bottom, with a black copy one pixel right and down. Their colour shifts by offset *
            // 5 while offset is 0 or below and by offset * 1 above it, each channel clamped to
            // 0..255. Red 200 gives 150 at offset -10 and 220 at offset 20.
            for (int k = 0; k < this.alien.texts.length; ++k) {
                if (!this.alien.texts[k].shown) {
                    continue;
                }
                g.setColor(0, 0, 0);
                step = 5;
                if (this.alien.texts[k].offset > 0) {
                    step = 1;
                }
                if ((c1 = this.alien.texts[k].red + this.alien.texts[k].offset * step) > 255) {
                    c1 = 255;
                } else if (c1 < 0) {
                    c1 = 0;
                }
                if ((c2 = this.alien.texts[k].green + this.alien.texts[k].offset * step) > 255) {
                    c2 = 255;
                } else if (c2 < 0) {
                    c2 = 0;
                }
                if ((c3 = this.alien.texts[k].blue + this.alien.texts[k].offset * step) > 255) {
                    c3 = 255;
                } else if (c3 < 0) {
                    c3 = 0;
                }

                int textY = this.getHeight() / 2 + this.alien.texts[k].offset;
                int textX = this.alien.texts[k].x;
                if (textY > this.getHeight() - 15) {
                    textY = this.getHeight() - 15;
                }
                g.drawString(this.alien.texts[k].text, textX + 1, textY + 1, Graphics.HCENTER | Graphics.BOTTOM);
                g.setColor(c1, c2, c3);
                g.drawString(this.alien.texts[k].text, textX, textY, Graphics.HCENTER | Graphics.BOTTOM);
            }

            // menuleiste
            int baseX = TimeUtil.screenWidth / 2 - this.menuBar.getWidth() / 2;
            // menuBar holds three rows, each a third of its height, shown through a window one
            // third high, 10 pixels above the bottom. On the top bar the sheet's top lines up with
            // the window, so row one shows. Inside a submenu the sheet is raised so that its
            // bottom row shows.
            int baseY = TimeUtil.screenHeight - this.menuBar.getHeight() / 3 - 10;
            g.setClip(baseX, baseY, this.menuBar.getWidth(), this.menuBar.getHeight() / 3);
            if (this.menuState > 0) {
                baseY = TimeUtil.screenHeight - this.menuBar.getHeight() - 10;

            }
            g.drawImage(this.menuBar, baseX, baseY, Graphics.LEFT | Graphics.TOP);

            // The highlighted slot is a 20 x 30 window starting 18 + 20 * menuIndex pixels from
            // the bar's left edge. It shows the sheet's middle row instead of the top row; for
            // menuIndex 1 it starts at bar x + 38.
            if (this.menuState == 0) {
                int targetX = this.menuIndex * 20 + 18 + TimeUtil.centerX - this.menuBar.getWidth() / 2;
                int targetY = TimeUtil.screenHeight - this.menuBar.getHeight() / 3 - 10;
                int clipWidth = 20;
                int clipHeight = 30;
                g.setClip(targetX, targetY, clipWidth, clipHeight);

                int drawY = TimeUtil.screenHeight - 10 - 2 * (this.menuBar.getHeight() / 3);
                g.drawImage(this.menuBar, baseX, drawY, Graphics.LEFT | Graphics.TOP);
            } else {

                // The bubble sits left of centre after selectPrevious (cell 0) and right
                // after selectNext.
                if (this.speechBubble.active) {
                    // After selectPrevious, cell 0 puts the bubble 33 left of centre; after
                    // selectNext, it sits 14 right of centre.
                    if (this.speechBubble.cell == 0) {
                        this.speechBubble.posX = TimeUtil.centerX - 33;
                    } else {
                        this.speechBubble.posX = TimeUtil.centerX + 14;
                    }
                    this.speechBubble.posY = TimeUtil.screenHeight - 23;
                    this.speechBubble.update();
                    g.setClip(this.speechBubble.posX, this.speechBubble.posY, this.speechBubble.cellWidth, this.speechBubble.cellHeight);
                    g.drawImage(this.sprites[this.speechBubble.imageIndex], this.speechBubble.getDrawX(), this.speechBubble.getDrawY(), Graphics.LEFT | Graphics.BOTTOM);
                }

                // Actions below 22 select a cell of objectIcon's sheet directly; 22 to 26 select
                // cell selectedAction - 22 of optionIcon's sheet.
                this.objectIcon.cell = this.alien.selectedAction;

                // Left and right set bobOffset to 4, and it counts down once per frame before the
                // icon is drawn, so the icon is lowered by 12, 8, 4 and then 0 pixels.
                if (this.bobOffset > 0) {
                    this.bobOffset--;

                }
                if (this.alien.selectedAction < 22) {

                    this.objectIcon.posX = TimeUtil.centerX - 13;
                    this.objectIcon.posY = this.getHeight() - this.menuBar.getHeight() / 2;

                    g.setClip(this.objectIcon.posX, this.objectIcon.posY, this.objectIcon.cellWidth, this.objectIcon.cellHeight);
                    g.drawImage(this.sprites[this.objectIcon.imageIndex], this.objectIcon.getDrawX(), this.objectIcon.posY + this.bobOffset * 4, Graphics.LEFT | Graphics.TOP);

                } else {
                    this.optionIcon.cell = this.alien.selectedAction - 22;
                    this.optionIcon.posX = TimeUtil.centerX - 13;
                    this.optionIcon.posY = this.getHeight() - this.menuBar.getHeight() / 2;
                    g.setClip(this.optionIcon.posX, this.optionIcon.posY, this.optionIcon.cellWidth, this.optionIcon.cellHeight);
                    g.drawImage(this.sprites[this.optionIcon.imageIndex], this.optionIcon.getDrawX(), this.optionIcon.posY + this.bobOffset * 4, Graphics.LEFT | Graphics.TOP);

                }
            }
            g.setClip(0, 0, this.getWidth(), this.getHeight());

            // energy is drawn on a 0..1000 scale. The fill is width * energy / 1000 and the label
            // is energy / 10 percent, so 500 on a 176-pixel screen fills 88 pixels and reads 50 %.
            g.setColor(0, 0, 0);
            g.fillRect(0, TimeUtil.screenHeight - 10, TimeUtil.screenWidth, 2);
            g.setColor(10, 90, 110);
            g.fillRect(0, TimeUtil.screenHeight - 8, TimeUtil.screenWidth, 8);
            g.setColor(90, 140, 155);
            g.fillRect(0, TimeUtil.screenHeight - 8, this.getWidth() * this.alien.energy / 1000, 7);
            g.setColor(190, 240, 255);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

            g.drawString(this.alien.energy / 10 + " %", 0, TimeUtil.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.setColor(255, 255, 255);

            // Inside any submenu, selectedAction (up to 26) indexes alien.items for the label, and
            // price / 10 is added as a percent when the entry costs anything: price 150 shows
            // (15%).
            if (this.menuState > 0) {
                string = this.alien.items[this.alien.selectedAction].name;
                if (this.alien.items[this.alien.selectedAction].price > 0) {
                    string = string + "(" + this.alien.items[this.alien.selectedAction].price / 10 + "%)";
                }
            } else if (this.menuState == 0) {
                switch (this.menuIndex) {
                    case 0:
                        string = GameConstants.OBJECT_LABEL;
                        break;
                    case 1:
                        string = GameConstants.ACTION_LABEL;
                        break;
                    case 2:
                        string = GameConstants.OPTIONS_LABEL;
                        break;
                }
            }
            g.drawString(string, TimeUtil.screenWidth / 2, TimeUtil.screenHeight, Graphics.HCENTER | Graphics.BOTTOM);

            // The disc shows while saveTimer is 2, 1 or 0: the last three game steps before an
            // autosave.
            if (this.saveTimer < 3) {
                g.drawImage(this.discImage, TimeUtil.screenWidth, TimeUtil.screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
            }

            if (this.cheatMode) {
                string = this.cheatInput;
                // cheatTimer is zeroed on every key press and rises by one per game step, so the
                // underscore shows on odd counts and blinks from step to step.
                if (this.cheatTimer % 2 > 0) {
                    string = string + "_";
                }
                g.drawString(string, 3, 122, Graphics.LEFT | Graphics.BOTTOM);

            }
        } else {

            // Death box: a rounded panel inset by 1/40 of the screen on every side, with lighter
            // strips along its left edge and darker strips along its right. effects[1] is moved to
            // the alien's x on the horizon on every frame.
            g.setClip(0, 0, this.getWidth(), this.getHeight());

            this.alien.effects[1].placeAt(this.alien.alienX, TimeUtil.horizon);

            int boxX = TimeUtil.screenWidth / 40;
            int boxWidth = TimeUtil.screenWidth - 2 * boxX;

            int boxY = TimeUtil.screenHeight / 40;
            int boxHeight = TimeUtil.screenHeight - 2 * boxY;

            g.setColor(0, 0, 0);
            g.fillRoundRect(boxX, boxY, boxWidth, boxHeight, 5, 5);
            g.setColor(10, 90, 110);
            g.fillRoundRect(boxX + 2, boxY + 2, boxWidth - 4, boxHeight - 4, 5, 5);

            g.setColor(20, 120, 140);
            g.fillRoundRect(boxX + 2, boxY + 2, 10, boxHeight - 4, 5, 5);

            g.setColor(25, 140, 160);
            g.fillRoundRect(boxX + 2, boxY + 2, 5, boxHeight - 4, 5, 5);
            g.setColor(0, 70, 90);
            g.fillRoundRect(boxX + boxWidth - 12, boxY + 2, 10, boxHeight - 4, 5, 5);
            g.setColor(0, 50, 70);
            g.fillRoundRect(boxX + boxWidth - 7, boxY + 2, 5, boxHeight - 4, 5, 5);

            boxY += 6;

            g.setColor(255, 255, 255);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

            g.drawString(GameConstants.DIED_MSG, TimeUtil.screenWidth / 2, boxY + 2, Graphics.HCENTER | Graphics.TOP);

            g.drawString(GameConstants.AND_HAS_MSG, TimeUtil.screenWidth / 2, boxY + 16, Graphics.HCENTER | Graphics.TOP);

            // survivalTime is elapsed / 60, so this prints elapsed / 3600 in whole hours: elapsed
            // 7300 gives survivalTime 121 and prints 2.
            g.drawString("" + this.alien.survivalTime / 60 + " " + GameConstants.HOUR_UNIT + " " + GameConstants.SURVIVED_MSG, TimeUtil.screenWidth / 2, boxY + 30, Graphics.HCENTER | Graphics.TOP);

            g.setColor(0, 255, 0);
            g.drawString(GameConstants.RESTART_KEY_HINT, TimeUtil.screenWidth / 2, this.getHeight() - boxY, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }

    /**
     * Releasing # ends the hold, so the repeat count toward cheat mode starts again from 0.
     */
    protected final void keyReleased(int keyCode) {
        if (keyCode == KEY_POUND) {
            this.holdCount = 0;
        }
    }

    /**
     * Holding # for five repeat events turns on cheat mode. Repeats are counted only while cheat
     * mode is off, and they arrive only on devices that report key repeats.
     */
    protected final void keyRepeated(int keyCode) {
        if (keyCode == KEY_POUND) {
            if (!this.cheatMode) {
                ++this.holdCount;
            }
            if (this.holdCount >= 5) {
                this.cheatMode = true;
            }
        }
    }

    /**
     * Maps the raw key to a number: digit keys to 0..9, * to 11 and # to 12. Any other key falls
     * back to its game action, so up, left, right, down and fire act like 2, 4, 6, 8 and 5. In
     * cheat mode a digit is appended to cheatInput before the normal action runs, so typing a code
     * also moves through the menu.
     */
    protected final void keyPressed(int keyCode) {
        System.gc();
        // stepsSinceKeyPress counts game steps since the last key press; debug mode shows it.
        this.stepsSinceKeyPress = 0;
        int key = -1;
        int gameAction = this.getGameAction(keyCode);
        if (this.cheatMode) {
            this.cheatTimer = 0;
        }
        switch (keyCode) {
            case KEY_NUM1: {
                key = 1;
                break;
            }
            case KEY_NUM2: {
                key = 2;
                break;
            }
            case KEY_NUM3: {
                key = 3;
                break;
            }
            case KEY_NUM4: {
                key = 4;
                break;
            }
            case KEY_NUM5: {
                key = 5;
                break;
            }
            case KEY_NUM6: {
                key = 6;
                break;
            }
            case KEY_NUM7: {
                key = 7;
                break;
            }
            case KEY_NUM8: {
                key = 8;
                break;
            }
            case KEY_NUM9: {
                key = 9;
                break;
            }
            case KEY_NUM0: {
                key = 0;
                break;
            }
            case KEY_STAR: {
                key = 11;
                break;
            }
            case KEY_POUND: {
                key = 12;
                break;
            }
            default: {
                switch (gameAction) {
                    case UP: {
                        key = 2;
                        break;
                    }
                    case LEFT: {
                        key = 4;
                        break;
                    }
                    case RIGHT: {
                        key = 6;
                        break;
                    }
                    case DOWN: {
                        key = 8;
                        break;
                    }
                    case FIRE: {
                        key = 5;
                        break;
                    }
                }
            }
        }
        // Only digits are recorded. * and # are not, and cheatInput already begins with '#' from
        // resetCheatInput.
        if (this.cheatMode & key >= 0 & key < 10) {
            this.cheatInput = this.cheatInput + "" + key;
        }
        // Keys 0, 1, 3, 7, 9 and # have no effect of their own here.
        switch (key) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                // Up confirms like fire, but unlike 5 it does nothing while the alien is dead.
                if (this.alien.life > 0) {
                    confirmSelection();
                }

                break;
            }
            case 3: {
                break;
            }
            case 4: {
                this.bobOffset = 4;
                if (this.alien.life > 0) {
                    selectPrevious();
                } else {
                    this.alien.showMessage(GameConstants.RESTART_HINT, "rot", false);
                }
                break;
            }
            // With a live alien, 5 confirms. Otherwise, once loading is done, it restarts, saves
            // and sets phase 1 so update resumes the game logic.
            case 5: {
                if (this.alien.life > 0) {
                    confirmSelection();
                    break;
                }
                if (this.phase < 1) {
                    break;
                }
                startGame();
                saveOptions(true, false);
                this.phase = 1;
                break;
            }
            case 6: {
                this.bobOffset = 4;
                if (this.alien.life > 0) {
                    selectNext();
                } else {
                    this.alien.showMessage(GameConstants.RESTART_HINT, "rot", false);
                }
                break;
            }
            case 7: {
                break;
            }
            // Down hides the bubble and, with a live alien, goes back to the top bar.
            // selectedAction keeps its value.
            case 8: {
                this.speechBubble.active = false;
                if (this.alien.life > 0) {
                    this.menuState = 0;
                }

                break;
            }
            case 9: {
                break;
            }
            case 11: {
                // Acts only while optionsOpen is set. Above set 2, it returns to set 0 and sets
                // spriteSetIndex to -1, so the next game step's setSpriteSet(0) loads /spriteset1
                // again. Otherwise it sets dna to 1000 and shows three messages.
                if (optionsOpen) {
                    if (this.alien.spriteSet > 2) {

                        this.spriteSetIndex = -1;
                        this.alien.spriteSet = 0;

                    } else {
                        this.alien.dna = 1000;

                        this.alien.showMessage("/clear", "gruen", false);
                        this.alien.showMessage("Das Alien wächst", "gruen", false);
                        this.alien.showMessage("in Kürze...", "gruen", false);

                    }
                }

                break;
            }
            case 12: {
                break;
            }
        }
    }

    /**
     * Moves one entry back within the current level, wrapping around: top bar 0..2, objects 0..8,
     * actions 10..17, options 22..26. In a submenu it also shows the bubble on the left with
     * waitTimer 3. A value outside the range wraps to the range's end: 26, left by the death step
     * with menuState 2, becomes 17 here and 10 in selectNext.
     */
    public final void selectPrevious() {
        if (this.menuState > 0) {
            this.speechBubble.active = true;
            this.speechBubble.cell = 0;
            this.speechBubble.waitTimer = 3;
        }

        switch (this.menuState) {
            case 0: {
                if (this.menuIndex > 0) {
                    --this.menuIndex;
                    break;
                }
                this.menuIndex = 2;
                break;
            }
            case 1: {
                if (this.alien.selectedAction > 0) {
                    --this.alien.selectedAction;
                    break;
                }
                this.alien.selectedAction = 8;
                break;
            }
            case 2: {

                if (this.alien.selectedAction > 10) {
                    --this.alien.selectedAction;
                    break;
                }
                this.alien.selectedAction = 17;
                break;
            }
            case 3: {
                if (this.alien.selectedAction > 22) {
                    --this.alien.selectedAction;
                    break;
                }
                this.alien.selectedAction = 26;
                break;
            }
        }
    }

    /**
     * Mirror of selectPrevious. It moves one entry forward with the same ranges, wraps to the
     * range's start, and shows the bubble on the right.
     */
    public final void selectNext() {
        if (this.menuState > 0) {
            this.speechBubble.active = true;
            this.speechBubble.cell = 1;
            this.speechBubble.waitTimer = 3;
        }
        switch (this.menuState) {
            case 0: {
                if (this.menuIndex < 2) {
                    ++this.menuIndex;
                    break;
                }
                this.menuIndex = 0;
                break;
            }
            case 1: {
                if (this.alien.selectedAction < 8) {
                    ++this.alien.selectedAction;
                    break;
                }
                this.alien.selectedAction = 0;
                break;
            }
            case 2: {
                if (this.alien.selectedAction < 17) {
                    ++this.alien.selectedAction;
                    break;
                }
                this.alien.selectedAction = 10;
                break;
            }
            case 3: {
                if (this.alien.selectedAction < 26) {
                    ++this.alien.selectedAction;
                    break;
                }
                this.alien.selectedAction = 22;
                break;
            }
        }
    }

    /**
     * On the top bar, opens the submenu for menuIndex at its first entry: objects 0, actions 10,
     * options 22. In a submenu, acts on selectedAction: objects are dropped in with a ray, actions
     * drive the alien, and options save, show information or restart.
     */
    public final void confirmSelection() {
        if (this.menuState == 0) {
            switch (this.menuIndex) {
                case 0: {
                    this.alien.selectedAction = 0;
                    this.menuState = 1;
                    break;
                }
                case 1: {
                    this.menuState = 2;
                    this.alien.selectedAction = 10;
                    break;
                }
                case 2: {
                    this.menuState = 3;
                    this.alien.selectedAction = 22;
                    break;
                }
            }
            return;
        }
        int startX;
        if (this.menuState == 1) {
            // An object can be placed only while its item is inactive. It lands at a random x from
            // 0 to screenWidth - 21, and addRay receives startX + 10, the middle of the 20 pixels
            // kept free by that range.
            if (!this.alien.items[this.alien.selectedAction].active) {

                startX = RandomUtil.randomBelow(TimeUtil.screenWidth - 20);
                this.alien.addRay(5, startX + 10, 50, 0, 150, 0);
                this.alien.placeItem(this.alien.selectedAction, startX);
            } else {
                this.alien.showMessage(GameConstants.NOT_AVAILABLE_MSG, "rot", false);
            }

            return;
        }
        if (this.menuState == 2) {
            switch (this.alien.selectedAction) {
                // Both walk commands cost 5 food and set commandTicks to 8 on every use.
                case 10: {

                    this.alien.showMessage("ok", "gruen", true);
                    this.alien.setAction("#gole", 50);
                    this.alien.commandTicks = 8;
                    this.alien.food -= 5;

                    break;
                }
                case 11: {
                    // move right

                    this.alien.showMessage("ok", "gruen", true);
                    this.alien.setAction("#gori", 50);
                    this.alien.commandTicks = 8;
                    this.alien.food -= 5;

                    break;
                }
                case 12: {
                    // Playing and teasing happen only when goesAlong(10) agrees. The reward waits
                    // for cooldown, which update lowers once per live step, so a second play
                    // within 50 steps animates without adding fun.
                    if (this.alien.goesAlong(10)) {
                        this.alien.setPose(0, 50);
                        this.alien.setEmote("#fun_", 50);
                        this.alien.flashColor(20, 0, 255, 0);
                        if (this.cooldown == 0) {
                            this.alien.fun += 20;
                            this.alien.boost(14);
                            this.alien.attackPower += 2;
                            this.cooldown = 50;
                        }
                    }
                    break;
                }

                case 13: {
                    if (this.alien.goesAlong(10)) {
                        this.alien.setPose(6, 50);
                        this.alien.setEmote("#ouch", 50);
                        this.alien.effects[0].placeAt(this.alien.alienX, this.alien.alienY - 20 - this.alien.alienHeight / 2);
                        this.alien.effects[0].cell = 3;
                        this.alien.effects[0].waitTimer = 10;

                        this.alien.flashColor(20, 255, 0, 0);
                        if (this.cooldown == 0) {
                            this.alien.fun += 20;
                            this.alien.boost(14);
                            // Teasing lowers attackPower by 2 where playing raises it by 2. Both
                            // add 20 fun and call boost(14).
                            this.alien.attackPower -= 2;
                            this.cooldown = 60;
                        }
                    }

                    break;
                }

                case 14: {
                    // give medicine
                    if (this.alien.energy > 50) {
                        this.alien.setPose(6, 30);
                        this.alien.setEmote("#ouch", 50);
                        this.alien.effects[0].placeAt(this.alien.alienX + this.alien.alienWidth / 2, this.alien.alienY - 20 - this.alien.alienHeight / 2);
                        this.alien.effects[0].cell = 1;
                        this.alien.effects[0].waitTimer = 40;

                        // Medicine needs more than 50 energy, costs 50, and adds 100 to 299 life.
                        this.alien.life += 100 + RandomUtil.randomBelow(200);
                        this.alien.energy -= 50;

                        this.alien.flashColor(40, 0, 0, 255);
                    } else {
                        this.alien.showMessage(GameConstants.LOW_ENERGY_MSG, "rot", false);
                    }
                    break;
                }
                case 15: {
                    // Tidying needs more than 40 energy and is charged only when tidyUp reports
                    // that something was cleaned.
                    if (this.alien.energy > 40) {
                        if (this.alien.tidyUp()) {
                            this.alien.energy -= 40;
                        } else {
                            this.alien.showMessage(GameConstants.ALL_CLEAN_MSG, "rot", false);
                        }
                    } else {
                        this.alien.showMessage(GameConstants.LOW_ENERGY_MSG, "rot", false);
                    }
                    break;
                }
                case 16: {

                    // feed returns the energy gained. 0 or less means nothing was there to eat,
                    // and no energy is added.
                    int gained;
                    // essen
                    if ((gained = this.alien.feed()) <= 0) {
                        this.alien.showMessage(GameConstants.NO_OBJECT_MSG, "rot", false);
                        break;
                    }

                    this.alien.energy += gained;
                    break;
                }
                case 17: {

                    // While the current command is #slep, choosing sleep again only sets a neutral
                    // emote for 20.
                    if (!this.alien.command.equals("#slep")) {
                        this.alien.sleepFor(99);

                    } else {

                        this.alien.setEmote("#neut", 20);
                    }
                    break;
                }
            }
            return;
        }
        if (this.menuState == 3) {
            // Option 22 saves and quits through the midlet, 24 saves before switching the display
            // to the help form, and 26 restarts with startGame.
            switch (this.alien.selectedAction) {
                case 22: {
                    saveAndQuit();
                    break;
                }
                case 23: {
                    this.alien.showStats();

                    break;
                }
                case 24: {

                    saveOptions(true, false);

                    this.midlet.display.setCurrent(this.midlet.helpForm);
                    break;
                }
                case 25: {

                    this.alien.showMessage(GameConstants.HIGHSCORE_LABEL + ":", "gruen", false);

                    // bestTime is kept in the same units as survivalTime, so / 60 gives whole
                    // hours.
                    this.alien.showMessage("" + this.alien.bestTime / 60 + " " + GameConstants.HOUR_UNIT, "gruen", false);
                    break;
                }
                case 26: {
                    startGame();
                    break;
                }
            }
        }
    }

    /**
     * Hours 7 to 17 count as day. Hours 6 and 18 already count as night.
     */
    public final boolean isDaytime() {
        if (TimeUtil.currentHour() > 6 && TimeUtil.currentHour() < 18) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Saves with a store rebuild before asking the midlet to quit, so the last state is on record.
     */
    public final void saveAndQuit() {
        saveOptions(true, false);
        this.midlet.quit();
    }

    /**
     * Compares the whole cheatInput, '#' plus the digits typed, against seven fixed codes. A match
     * shows messages, applies its effect and ends cheat mode. The effects are: full energy;
     * highscore reset through saveOptions(true, true); debug overlay toggle; food, mood, fun and
     * life set to 1000; food, fun and life set to 1; sleep; and dna set to 1000. A partial entry
     * matches nothing and stays open.
     */
    public final void applyCheatCode() {
        if (this.cheatInput.equals("#76937")) {
            this.alien.showMessage("/clear", "", false);
            this.alien.showMessage("Cheat activated", "rot", false);
            this.alien.energy = 1000;
            this.alien.showMessage("full Energy", "rot", false);

            resetCheatInput();
        } else if (this.cheatInput.equals("#73738")) {
            this.alien.showMessage("/clear", "", false);
            this.alien.showMessage("Cheat activated", "rot", false);
            this.alien.showMessage("HS resettet", "rot", false);
            saveOptions(true, true);

            resetCheatInput();
        } else if (this.cheatInput.equals("#78287")) {
            this.alien.showMessage("/clear", "", false);
            this.alien.showMessage("Cheat activated", "rot", false);

            if (this.debugMode) {
                this.debugMode = false;

            } else {
                this.debugMode = true;
            }

            resetCheatInput();
        } else if (this.cheatInput.equals("#6294")) {
            this.alien.showMessage("/clear", "", false);
            this.alien.showMessage("Cheat activated", "rot", false);
            this.alien.food = 1000;
            this.alien.mood = 1000;
            this.alien.fun = 1000;
            this.alien.life = 1000;

            resetCheatInput();
        } else if (this.cheatInput.equals("#6464")) {
            this.alien.showMessage("/clear", "", false);
            this.alien.showMessage("Cheat activated", "rot", false);
            this.alien.food = 1;
            this.alien.fun = 1;
            this.alien.life = 1;

            resetCheatInput();
        } else if (this.cheatInput.equals("#75337")) {
            this.alien.showMessage("/clear", "", false);
            this.alien.showMessage("Cheat activated", "rot", false);
            this.alien.showMessage("good night", "rot", false);
            this.alien.sleepFor(99);

            resetCheatInput();

        } else if (this.cheatInput.equals("#476987")) {
            this.alien.showMessage("/clear", "", false);
            this.alien.showMessage("Cheat activated", "rot", false);
            this.alien.showMessage("ur Alien feels strong now!", "rot", false);
            this.alien.dna = 1000;

            resetCheatInput();
        }
    }

    /**
     * Ends cheat mode and restores the entry to its starting '#', so the next entry again needs #
     * held for five repeats.
     */
    public final void resetCheatInput() {
        this.cheatMode = false;
        this.cheatTimer = 0;
        this.holdCount = 0;
        this.cheatInput = "#";
    }

    /**
     * Writes the alien as one 80-byte record: three longs (birthTime, lastFed, elapsed), nine
     * ints, then an active flag and posX for each of effects 2 to 5. loadOptions reads the fields
     * in the same order, so the two must change together. The target is an in-memory byte array,
     * and an IOException during writing is ignored.
     */
    public final void saveOptions(boolean deleteStore, boolean resetHighscore) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

        // bestTime is settled before writing: reset to 0 when asked, otherwise raised to
        // survivalTime if that is higher, so a save during play can record a new best.
        if (resetHighscore) {
            this.alien.bestTime = 0;
        } else if (this.alien.bestTime < this.alien.survivalTime) {
            this.alien.bestTime = this.alien.survivalTime;
        }

        try {
            dataOutputStream.writeLong(this.alien.birthTime);
            dataOutputStream.writeLong(this.alien.lastFed);
            dataOutputStream.writeLong(this.alien.elapsed);
            dataOutputStream.writeInt(this.alien.bestTime);
            dataOutputStream.writeInt(this.alien.food);
            dataOutputStream.writeInt(this.alien.fun);
            dataOutputStream.writeInt(this.alien.life);
            dataOutputStream.writeInt(this.alien.energy);
            dataOutputStream.writeInt(this.alien.dna);
            dataOutputStream.writeInt(this.alien.attackPower);
            dataOutputStream.writeInt(this.alien.spriteSet);
            dataOutputStream.writeInt(this.alien.mood);

            for (int i = 0; i < 4; ++i) {
                dataOutputStream.writeBoolean(this.alien.effects[i + 2].active);
                dataOutputStream.writeInt(this.alien.effects[i + 2].posX);
            }
        } catch (IOException ex) {
        }
        RecordStore recordStore = null;

        // Deleting first makes the open below fail with a not-found exception, which sends the
        // write to the create-and-add path. In a fresh store, addRecord returns id 1, the id that
        // setRecord and loadOptions use.
        if (deleteStore) {
            try {
                RecordStore.deleteRecordStore("Optionen");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            byte[] record = byteArrayOutputStream.toByteArray();
            // Normal path: overwrite record 1 of the existing store. Any RecordStoreException,
            // including a missing store or a missing record 1, falls through to the create-and-add
            // path.
            recordStore = RecordStore.openRecordStore("Optionen", false);

            recordStore.setRecord(1, record, 0, record.length);

        } catch (RecordStoreException ex) {
            try {
                byte[] record = byteArrayOutputStream.toByteArray();

                recordStore = RecordStore.openRecordStore("Optionen", true);
                recordStore.addRecord(record, 0, record.length);

            } catch (RecordStoreException ex2) {
                ex2.printStackTrace();
            }
        } finally {
            // Closes both streams and the store opened last. A failure here only prints a message.
            try {
                dataOutputStream.close();
                byteArrayOutputStream.close();
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }
            } catch (Exception e) {
                System.out.println("Fehler beim Schließen von Recordset");
            }

        }
    }

    /**
     * Reads record 1 in the order saveOptions writes it. Without a store, the exception is printed
     * and the alien keeps its own defaults. A short record stops at the first missing field and
     * keeps the values read before it.
     */
    public final void loadOptions() {
        RecordStore recordStore = null;

        ByteArrayInputStream byteArrayInputStream = null;
        DataInputStream dataInputStream = null;
        try {
            byte[] record = (recordStore = RecordStore.openRecordStore("Optionen", false)).getRecord(1);

            byteArrayInputStream = new ByteArrayInputStream(record);
            dataInputStream = new DataInputStream(byteArrayInputStream);
            try {
                this.alien.birthTime = dataInputStream.readLong();
                this.alien.lastFed = dataInputStream.readLong();
                this.alien.elapsed = dataInputStream.readLong();
                this.alien.bestTime = dataInputStream.readInt();
                this.alien.food = dataInputStream.readInt();
                this.alien.fun = dataInputStream.readInt();
                this.alien.life = dataInputStream.readInt();
                this.alien.energy = dataInputStream.readInt();
                this.alien.dna = dataInputStream.readInt();
                this.alien.attackPower = dataInputStream.readInt();
                this.alien.spriteSet = dataInputStream.readInt();
                this.alien.mood = dataInputStream.readInt();

                for (int i = 0; i < 4; ++i) {
                    this.alien.effects[i + 2].active = dataInputStream.readBoolean();
                    this.alien.effects[i + 2].posX = dataInputStream.readInt();
                    // posY is not stored. It is recomputed as 4 below the horizon, from the
                    // height, since paint has not yet set TimeUtil.horizon when this loads.
                    this.alien.effects[i + 2].posY = this.getHeight() / 2 + 4;
                }
            } catch (IOException ex) {
            }
        } catch (RecordStoreException ex) {
            // A missing store lands here, for example on the first run before any save.
            ex.printStackTrace();
        } finally {
            try {
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }
            } catch (Exception e) {
                System.out.println("Fehler beim Schließen von Recordset");
            }
        }
    }

    /**
     * Resets the alien, loads the first sprite set directly, and saves with a store rebuild so the
     * reset state replaces the old record. It changes neither phase nor spriteSetIndex; keyPressed
     * sets phase to 1 itself after a death.
     */
    public final void startGame() {
        this.alien.reset();
        this.alien.showMessage(GameConstants.RESTARTED_MSG, "gruen", false);
        loadSpriteSet("/spriteset1");
        saveOptions(true, false);

        this.menuState = 0;
        this.menuIndex = 0;
    }

    /**
     * Sets up state in the order the first game steps need it: sheet and Creature arrays, timer
     * and menu defaults, a white-to-black fade, the splash list and the starting phase. Last comes
     * the saved alien from loadOptions.
     */
    public AlienGameCanvas(handyMonster_DE_Serie60 midlet) {
        this.alien = new Alien("nameLess");
        this.sprites = new Image[13];
        this.imageNames = new String[4];
        this.fadeColors = new int[2][3];
        this.cloudSprites = new Creature[4];
        this.sunSprite = new Creature[1];
        this.objectIcon = new Creature("", 9, 22, 0);
        this.optionIcon = new Creature("", 7, 5, 0);
        this.speechBubble = new Creature("", 5, 4, 0);
        this.bobOffset = 2;
        this.holdCount = 0;
        this.cheatTimer = 0;
        this.cheatMode = false;
        this.cheatInput = "#";
        this.debugMode = false;
        this.optionsOpen = false;

        this.midlet = midlet;

        TimeUtil.setElapsed(0L);

        this.animImage = null;
        this.menuIndex = 0;
        this.menuState = 0;
        this.speed = 1;
        this.stepsSinceKeyPress = 0;
        this.pauseTimer = 0;
        // -1 makes the first setSpriteSet call load whatever set the alien has.
        this.spriteSetIndex = -1;
        this.cooldown = 0;
        this.savePeriod = 60;
        // The countdown runs only in live steps, so the first autosave comes 61 game steps after
        // the game starts.
        this.saveTimer = this.savePeriod;
        this.savesUntilRebuild = 5;

        this.isDay = this.isDaytime();

        this.fadeColors[0][0] = 255;
        this.fadeColors[0][1] = 255;
        this.fadeColors[0][2] = 255;

        // A step of -10 per paint fades the first loading frames from white toward black.
        this.fadeColors[1][0] = -10;
        this.fadeColors[1][1] = -10;
        this.fadeColors[1][2] = -10;


        // Splash list read by update's loading stages: entry [1] at -4 and entry [0] at -2. The
        // "null" entry ends the list; the loop below finds it at index 2 and sets phase to 2 * -2
        // = -4.
        this.imageNames[0] = "/intro2.png";
        this.imageNames[1] = "/intro1.png";
        this.imageNames[2] = "null";

        TimeUtil.skyRed = 0;
        TimeUtil.skyGreen = 180;
        TimeUtil.skyBlue = 180;

        this.cloudSprites[0] = new Creature("", 1, 1, 0);
        this.cloudSprites[1] = new Creature("", 1, 1, 0);
        this.cloudSprites[2] = new Creature("", 2, 1, 0);
        this.cloudSprites[3] = new Creature("", 3, 6, 2);
        this.sunSprite[0] = new Creature("", 6, 2, 0);

        for (int i = 0; i < 10; ++i) {
            if (this.imageNames[i].equals("null")) {
                this.phase = i * -2;
                break;
            }

        }

        try {
            // The first splash is loaded here so that paint has an image before phase -4's first
            // step. update loads the same image again at that stage.
            this.splashImage = Image.createImage(this.imageNames[1]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Runs last, so the saved values replace the defaults set above and in Alien. The posY of
        // effects 2 to 5 is derived from getHeight at this point.
        loadOptions();

    }

}
