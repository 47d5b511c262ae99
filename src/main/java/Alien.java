/**
 * The alien that lives on the phone: its stats, the queue of actions it plays, the objects it can
 * be given, the effects around it and the texts it shows. AlienGameCanvas calls passTime and
 * updateNeeds every tick and updateVitals and updateMood every game step. Times are in seconds.
 */
final class Alien
{
  /**
   * Cells of the animation sheet, five characters a command: 0 happy, 1 neutral, 2 and 3 waving, 4
   * and 5 asleep, 6 hurt, 7 pausing. A command that holds two cells alternates between them.
   */
  static final String ANIM_CELLS = "#fun_#neut#wave#wave#slep#slep#ouch#paus";
  /**
   * Cells of the emotes sheet, five characters a command.
   */
  static final String EMOTE_CELLS = "#fun_#ouch#slep#neut";
  /**
   * The objects no menu reaches, one of which the surprise brings.
   */
  static final int[] SURPRISES = {9, 18, 19, 20, 21};
  /**
   * Index i is at once the menu entry's number, the row of ITEM_VALUES and the slot in items; the
   * menus reach 0 to 8, 10 to 17 and 22 to 26, as MenuTest walks them, and the surprise reaches
   * the others.
   */
  static final String[] ITEM_NAMES = {
    GameConstants.APPLE_LABEL, GameConstants.MEAT_LABEL, GameConstants.BANANA_LABEL,
    GameConstants.VITAMINS_LABEL, GameConstants.BALL_LABEL, GameConstants.DNA_KIT_LABEL,
    GameConstants.SURPRISE_LABEL, GameConstants.PAPER_PLANE_LABEL, GameConstants.BALLOON_LABEL,
    GameConstants.ROCKET_LABEL, GameConstants.WALK_LEFT_LABEL, GameConstants.WALK_RIGHT_LABEL,
    GameConstants.STROKE_LABEL, GameConstants.PUNISH_LABEL, GameConstants.HEAL_LABEL,
    GameConstants.TIDY_LABEL, GameConstants.RECYCLE_LABEL, GameConstants.SLEEP_LABEL,
    GameConstants.WOODEN_CAR_LABEL, GameConstants.BOMB_LABEL, GameConstants.TEDDY_LABEL,
    GameConstants.COCONUT_LABEL, GameConstants.SAVE_EXIT_LABEL, GameConstants.INFO_LABEL,
    GameConstants.HELP_LABEL, GameConstants.HIGHSCORE_LABEL, GameConstants.RESTART_LABEL};
  /**
   * One row a menu entry: nutrition, fun, health, speed, attack, dna and price. The actions and
   * options give nothing; only medicine and tidying show what the canvas takes for them.
   */
  static final int[][] ITEM_VALUES = {
    {150, 0, 20, 11, 0, 0, 100},
    {300, 0, 0, 11, 5, 20, 150},
    {120, 20, 10, 11, 0, 0, 80},
    {0, 0, 200, 10, 0, 10, 150},
    {0, 200, 0, 11, 0, 0, 100},
    {0, 0, 0, 11, 0, 300, 300},
    {0, 0, 0, 11, 0, 0, 200},
    {0, 150, 0, 5, 0, 0, 60},
    {0, 120, 0, 4, 0, 0, 50},
    {0, 250, 0, 11, 10, 50, 200},
    {0, 0, 0, 0, 0, 0, 0},
    {0, 0, 0, 0, 0, 0, 0},
    {0, 0, 0, 0, 0, 0, 0},
    {0, 0, 0, 0, 0, 0, 0},
    {0, 0, 0, 0, 0, 0, 50},
    {0, 0, 0, 0, 0, 0, 40},
    {0, 0, 0, 0, 0, 0, 0},
    {0, 0, 0, 0, 0, 0, 0},
    {0, 200, 0, 11, 0, 20, 100},
    {0, 0, -300, 11, 20, 0, 100},
    {0, 250, 50, 10, -5, 0, 100},
    {200, 50, 0, 11, 0, 0, 100},
    {0, 0, 0, 0, 0, 0, 0},
    {0, 0, 0, 0, 0, 0, 0},
    {0, 0, 0, 0, 0, 0, 0},
    {0, 0, 0, 0, 0, 0, 0},
    {0, 0, 0, 0, 0, 0, 0}};

  String name;
  /**
   * The stats run from 0 to 1000. life may fall below 0 while the alien is neglected.
   */
  int food;
  int fun;
  /**
   * updateNeeds caps it only at 1000, so a value below 0 stays.
   */
  int life;
  int dna;
  /**
   * placeItem pays prices from it and feed gives half a price back; updateVitals adds 5 a step
   * while asleep, else 1.
   */
  int energy;
  /**
   * Follows food, fun, life and the droppings through updateMood.
   */
  int mood;
  /**
   * Not clamped by updateNeeds, so it can go below 0, as punishing does.
   */
  int attackPower;
  /**
   * elapsed and survivalTime count from it; reset sets it to clock.
   */
  long birthTime;
  /**
   * The time up to which needs have been charged.
   */
  long lastFed;
  /**
   * Seconds from birthTime to clock, set by updateVitals; getHours, getMinutes and getSeconds
   * split it.
   */
  long elapsed;
  /**
   * updateVitals measures elapsed and the needs against it; in this class only reset sets it.
   */
  long clock;
  /**
   * Seconds not charged yet when updateVitals last ran.
   */
  int interval;
  /**
   * Minutes.
   */
  int survivalTime;
  /**
   * Minutes like survivalTime; reset leaves it.
   */
  int bestTime;
  /**
   * 0 to 4; updateVitals raises it by one each time dna reaches 1000.
   */
  int spriteSet;
  /**
   * Index of the chosen entry in items and ITEM_NAMES.
   */
  int selectedAction;
  /**
   * The items slot feed eats from; -1 means none, and reset sets it so.
   */
  int hoveredIndex;
  /**
   * Queued actions, each "#" and four letters followed by its ticks, e.g. "#wave35#paus8".
   */
  String actionQueue;
  /**
   * Five characters such as "#wave", or empty when idle; passTime empties it when commandTicks
   * runs out and then takes the next queued one.
   */
  String command;
  int commandTicks;
  /**
   * Left edge of the sprite; passTime keeps a walk between 0 and screenWidth - alienWidth.
   */
  int alienX;
  /**
   * Bottom of the sprite: the head is at alienY - alienHeight, where emotes and spoken texts go.
   */
  int alienY;
  /**
   * Width of one cell, set by setSize.
   */
  int alienWidth;
  int alienHeight;
  /**
   * Offset of the shown cell in its sheet, set by updateBounds.
   */
  int drawOffsetX;
  int drawOffsetY;
  /**
   * One object per menu entry, at the same index as ITEM_NAMES.
   */
  Monster[] items;
  /**
   * 0 the hit or medicine sprite, 1 the mark where an alien died, 2 to 5 droppings.
   */
  Creature[] effects;
  /**
   * Three ray slots, reused by addRay.
   */
  Ray[] rays;
  /**
   * Five text slots, reused by showMessage.
   */
  TextStyle[] texts;
  /**
   * The emote sprite above the head that setEmote places.
   */
  Creature indicator;
  /**
   * Cell of the animation sheet shown while poseTimer is above 0; walking still wins over it.
   */
  private int pose;
  private int poseTimer;

  /**
   * Builds every object, effect, ray and text slot before reset, because reset deactivates them
   * all and calls showMessage.
   */
  public Alien(String name)
  {
    this.name = name;
    this.items = new Monster[ITEM_NAMES.length];
    for (int i = 0; i < this.items.length; i++)
    {
      int[] values = ITEM_VALUES[i];
      this.items[i] = new Monster(ITEM_NAMES[i], 9, 22, i, values[0], values[1], values[2], values[3], values[4], values[5]);
      // The constructor takes six values, so the price, the seventh, is set apart.
      this.items[i].price = values[6];
    }
    this.effects = new Creature[6];
    for (int i = 0; i < this.effects.length; i++)
    {
      this.effects[i] = new Creature("", 10, 4, 0);
    }
    // Slot 1 is the death mark; reset never deactivates it, so this cell lasts across restarts.
    this.effects[1].cell = 2;
    this.rays = new Ray[3];
    for (int i = 0; i < this.rays.length; i++)
    {
      this.rays[i] = new Ray();
    }
    this.texts = new TextStyle[5];
    for (int i = 0; i < this.texts.length; i++)
    {
      this.texts[i] = new TextStyle();
    }
    this.indicator = new Creature("", 11, 4, 0);
    reset();
  }

  /**
   * A newborn alien. bestTime stays, and so does the mark where the last alien died.
   */
  public void reset()
  {
    this.food = 500;
    this.fun = 500;
    this.energy = 500;
    this.mood = 500;
    this.life = 1000;
    this.dna = 0;
    this.attackPower = 0;
    this.spriteSet = 0;
    // clock, birthTime and lastFed start equal, so the first updateVitals charges nothing.
    this.clock = TimeUtil.nowSeconds();
    this.birthTime = this.clock;
    this.lastFed = this.clock;
    this.elapsed = 0;
    this.survivalTime = 0;
    this.interval = 0;
    for (int i = 0; i < this.items.length; i++)
    {
      this.items[i].deactivate();
    }
    for (int i = 0; i < this.effects.length; i++)
    {
      // Slot 1 is left alone so the mark where the last alien died stays on screen.
      if (i != 1)
      {
        this.effects[i].deactivate();
      }
    }
    for (int i = 0; i < this.rays.length; i++)
    {
      this.rays[i].active = false;
    }
    // Besides hiding every text, this sets all offsets to -1000, which showMessage needs to find
    // free slots.
    showMessage("/clear", "", false);
    this.indicator.deactivate();
    this.actionQueue = "";
    this.command = "";
    this.commandTicks = 0;
    this.poseTimer = 0;
    // With -1 feed returns 0 until an object is touched.
    this.hoveredIndex = -1;
  }

  public void placeAt(int x, int y)
  {
    this.alienX = x;
    this.alienY = y;
  }

  /**
   * Takes the size of the animation sheet, which holds eight cells in one row.
   */
  public void setSize(int width, int height)
  {
    // A sheet 160 pixels wide gives cells 20 wide.
    this.alienWidth = width / 8;
    this.alienHeight = height;
  }

  /**
   * 0 to 5 walk left and 6 to 11 walk right on the walk sheet, stepping every 3 pixels; 12 and
   * above are cells of the animation sheet: the pose while it lasts, else the command's cell.
   */
  public int getAnimFrame()
  {
    // Walking wins over pose and cells: the walk cell steps with the position, e.g. alienX 40
    // gives 40 / 3 = 13, 13 % 6 = 1.
    if (this.commandTicks > 0 && this.command.equals("#gole"))
    {
      return this.alienX / 3 % 6;
    }
    if (this.commandTicks > 0 && this.command.equals("#gori"))
    {
      return 6 + this.alienX / 3 % 6;
    }
    // A pose outlasts the command cells but not a walk.
    if (this.poseTimer > 0)
    {
      return 12 + this.pose;
    }
    int index = ANIM_CELLS.indexOf(this.command);
    // An empty or unlisted command shows cell 1, the neutral one.
    if (this.command.length() == 0 || index < 0)
    {
      return 13;
    }
    // "#wave" and "#slep" each hold two neighbouring cells, so the cell flips every 5 ticks: with
    // "#wave" at index 10, 12 ticks give 12 / 5 % 2 = 0 and frame 14, 9 ticks give 1 and frame 15.
    if (ANIM_CELLS.startsWith(this.command, index + 5))
    {
      index += this.commandTicks / 5 % 2 * 5;
    }
    // Five characters a cell, so "#ouch" at index 30 gives 12 + 6.
    return 12 + index / 5;
  }

  public void updateBounds()
  {
    int frame = getAnimFrame();
    // Walk frames 0 to 11 and animation frames 12 and up both start from their sheet's first cell:
    // frame 14 gives 2 * alienWidth.
    this.drawOffsetX = (frame > 11 ? frame - 12 : frame) * this.alienWidth;
    this.drawOffsetY = this.alienHeight;
  }

  public void setAction(String command, int ticks)
  {
    // The entry is the five-character command followed by the ticks in digits, e.g. "#wave12";
    // passTime reads the digits up to the next "#", so ticks must not be negative.
    this.actionQueue = this.actionQueue + command + ticks;
  }

  public void clearActions()
  {
    this.actionQueue = "";
  }

  public boolean isBusy()
  {
    return this.commandTicks > 0 || this.actionQueue.length() > 0;
  }

  /**
   * Called every tick. Texts rise one step and go once they are more than n above the middle.
   */
  public void passTime(int n)
  {
    // The pose counts down apart from the command.
    if (this.poseTimer > 0)
    {
      this.poseTimer--;
    }
    if (this.commandTicks > 0)
    {
      this.commandTicks--;
      // A walk moves one pixel a tick and stops at the screen edges, so from x 2 ten ticks of
      // "#gole" end at 0.
      if (this.command.equals("#gole") && this.alienX > 0)
      {
        this.alienX--;
      }
      else if (this.command.equals("#gori") && this.alienX < TimeUtil.screenWidth - this.alienWidth)
      {
        this.alienX++;
      }
    }
    // Runs in the same tick the old command ends, so queued commands follow with no idle tick
    // between them.
    if (this.commandTicks <= 0)
    {
      this.command = "";
      if (this.actionQueue.length() > 0)
      {
        // The next "#" after the first character ends this entry: "#wave12#paus3" gives end 7,
        // command "#wave", 12 ticks and the queue "#paus3".
        int end = this.actionQueue.indexOf('#', 1);
        if (end < 0)
        {
          end = this.actionQueue.length();
        }
        this.command = this.actionQueue.substring(0, 5);
        this.commandTicks = Integer.parseInt(this.actionQueue.substring(5, end));
        this.actionQueue = this.actionQueue.substring(end);
      }
    }
    for (int i = 0; i < this.rays.length; i++)
    {
      // A ray set to 2 ticks is still on after one passTime and off after the second.
      if (this.rays[i].active && --this.rays[i].timer <= 0)
      {
        this.rays[i].active = false;
      }
    }
    this.indicator.update();
    for (int i = 0; i < this.texts.length; i++)
    {
      // Shown texts rise one step a tick and stop counting once hidden: at offset 0 with n 3 a
      // text still shows at -3 and goes at -4.
      if (this.texts[i].shown && --this.texts[i].offset < -n)
      {
        this.texts[i].shown = false;
      }
    }
  }

  public void updateNeeds()
  {
    // Brings the stats back into 0 to 1000 after feed, updateVitals or the canvas pushed them out.
    this.food = Math.max(0, Math.min(1000, this.food));
    this.fun = Math.max(0, Math.min(1000, this.fun));
    this.dna = Math.max(0, Math.min(1000, this.dna));
    this.energy = Math.max(0, Math.min(1000, this.energy));
    this.mood = Math.max(0, Math.min(1000, this.mood));
    // life gets no lower bound here.
    this.life = Math.min(1000, this.life);
  }

  /**
   * Every whole 6 seconds since lastFed cost a point of food and of fun, and a point of life when
   * food or fun was already 0, so the time the game was closed is charged on the first step.
   */
  public void updateVitals()
  {
    this.elapsed = this.clock - this.birthTime;
    // Whole minutes since birth.
    this.survivalTime = (int)(this.elapsed / 60);
    this.interval = (int)(this.clock - this.lastFed);
    // Worked case: food 3, fun 500, 65 seconds since lastFed give 10 steps; life loses 10 - 3 = 7,
    // food ends at 0 and fun at 490.
    int steps = this.interval / 6;
    this.life -= Math.max(0, steps - Math.min(this.food, this.fun));
    this.food = Math.max(0, this.food - steps);
    this.fun = Math.max(0, this.fun - steps);
    // Only whole steps move lastFed, so the 5 seconds left over in 65 are charged next time.
    this.lastFed += steps * 6;

    // Energy may pass 1000 here; updateNeeds clamps it.
    this.energy += this.command.equals("#slep") ? 5 : 1;

    // One step in 200 drops one in the first free slot of 2 to 5; with all four lying nothing
    // falls.
    if (RandomUtil.oneIn(200))
    {
      for (int i = 2; i < this.effects.length; i++)
      {
        if (!this.effects[i].active)
        {
          this.effects[i].placeAt(this.alienX, TimeUtil.horizon + 4);
          showMessage(GameConstants.STINKS_MSG, "rot", false);
          break;
        }
      }
    }

    // Each full dna bar brings the next sprite set and starts dna again at 0; at set 4 dna just
    // stays full.
    if (this.dna >= 1000 && this.spriteSet < 4)
    {
      this.spriteSet++;
      this.dna = 0;
      showMessage(GameConstants.GREW_MSG, "gruen", false);
    }
  }

  /**
   * Moves mood by up to 5 toward the mean of food, fun and life, less 100 a dropping.
   */
  public void updateMood()
  {
    // food and fun 500 and life 1000 give 666; mood 500 rises to 505, and with one dropping the
    // target 566 takes mood 600 down to 595.
    int target = (this.food + this.fun + this.life) / 3 - 100 * countDroppings();
    this.mood += Math.max(-5, Math.min(5, target - this.mood));
  }

  public void actOnMood()
  {
    setAction("#fun_", 30);
  }

  /**
   * Replaces the running command at once, the queue stays, and shows its emote above the head.
   */
  public void setEmote(String command, int ticks)
  {
    this.command = command;
    this.commandTicks = ticks;
    // A command not in EMOTE_CELLS gives -1 / 5, which is 0 in Java, the happy cell.
    this.indicator.cell = EMOTE_CELLS.indexOf(command) / 5;
    // Centres the emote over the alien and sets it on top of the head.
    this.indicator.placeAt(this.alienX + (this.alienWidth - this.indicator.cellWidth) / 2, this.alienY - this.alienHeight - this.indicator.cellHeight);
    this.indicator.setWait(ticks);
  }

  public boolean showsEmote()
  {
    return this.indicator.active;
  }

  public void setPose(int cell, int ticks)
  {
    this.pose = cell;
    this.poseTimer = ticks;
  }

  public void sleepFor(int ticks)
  {
    // The "#slep" command makes updateVitals add 5 energy a step and goesAlong refuse.
    setEmote("#slep", ticks);
    showMessage(GameConstants.GOOD_NIGHT_MSG, "gruen", true);
  }

  /**
   * True when the alien goes along: it is awake, and not one in n times.
   */
  public boolean goesAlong(int n)
  {
    // Asleep it always refuses; awake it refuses when RandomUtil.oneIn(n) draws true, and shows
    // why.
    if (!this.command.equals("#slep") && !RandomUtil.oneIn(n))
    {
      return true;
    }
    showMessage(GameConstants.NO_DESIRE_MSG, "rot", true);
    return false;
  }

  public void boost(int n)
  {
    this.dna += n;
  }

  /**
   * A ray from the top of the screen to (x, y) in a free slot, or the first.
   */
  public void addRay(int ticks, int x, int y, int red, int green, int blue)
  {
    // Slot 0 is the default, so with all three rays on the first one is overwritten.
    Ray ray = this.rays[0];
    for (int i = 0; i < this.rays.length; i++)
    {
      if (!this.rays[i].active)
      {
        ray = this.rays[i];
        break;
      }
    }
    ray.active = true;
    ray.timer = ticks;
    ray.x = x;
    ray.y = y;
    ray.red = red;
    ray.green = green;
    ray.blue = blue;
  }

  public void flashColor(int ticks, int red, int green, int blue)
  {
    // Aims the ray at the middle of the alien's body.
    addRay(ticks, this.alienX + this.alienWidth / 2, this.alienY - this.alienHeight / 2, red, green, blue);
  }

  /**
   * Beams object i down at x for its price in energy; it falls from y 50 until its bottom rests
   * on the ground at horizon + 28. The surprise brings one of SURPRISES instead.
   */
  public void placeItem(int i, int x)
  {
    // The price of the chosen entry is checked and paid before the surprise draws, so the surprise
    // costs its own 200 and what it brings costs nothing more.
    if (this.energy < this.items[i].price)
    {
      showMessage(GameConstants.LOW_ENERGY_MSG, "rot", false);
      return;
    }
    this.energy -= this.items[i].price;
    if (i == 6)
    {
      // Slot 6 itself is never beamed down.
      i = SURPRISES[RandomUtil.randomBelow(SURPRISES.length)];
    }
    Monster item = this.items[i];
    item.placeAt(x, 50);
    // The drop is from y 50 to where the bottom meets horizon + 28: with horizon 150 and
    // cellHeight 20 it is 150 + 28 - 20 - 50 = 108.
    item.setMotion(0, TimeUtil.horizon + 28 - item.cellHeight - 50, 0, item.speed, false);
  }

  /**
   * Eats the object under the alien's centre and returns the energy won back, or 0 when there is
   * none to eat.
   */
  public int feed()
  {
    // Nothing hovered since reset or restart means nothing to eat.
    if (this.hoveredIndex < 0)
    {
      return 0;
    }
    Monster item = this.items[this.hoveredIndex];
    // The object must still be there and lie under the alien's centre.
    if (!item.active || !item.isTouchableAt(this.alienX + this.alienWidth / 2))
    {
      return 0;
    }
    // The values are added unclamped, the bomb's -300 health too; updateNeeds clamps food, fun,
    // dna and the top of life later.
    this.food += item.nutrition;
    this.fun += item.fun;
    this.life += item.health;
    this.dna += item.dna;
    this.attackPower += item.attackPower;
    item.deactivate();
    showMessage(GameConstants.CHOMP_SOUND, "gruen", true);
    // Half the price comes back as energy: an apple of 100 gives 50.
    return item.price / 2;
  }

  /**
   * Tidies up: removes the droppings, or returns false when there are none.
   */
  public boolean tidyUp()
  {
    if (countDroppings() == 0)
    {
      return false;
    }
    // All four dropping slots are cleared at once.
    for (int i = 2; i < this.effects.length; i++)
    {
      this.effects[i].deactivate();
    }
    return true;
  }

  /**
   * Shows text in a free slot, else in the oldest: centred below the lines still showing, or over
   * the alien's head when it says it. "/clear" hides every text. A hidden text's offset is below
   * every shown one, so the lowest offset marks the slot to take.
   */
  public void showMessage(String text, String colour, boolean says)
  {
    // The offsets of -1000 put every slot below any shown text, so the next texts fill slots 0, 1,
    // 2 in turn.
    if (text.equals("/clear"))
    {
      for (int i = 0; i < this.texts.length; i++)
      {
        this.texts[i].shown = false;
        this.texts[i].offset = -1000;
      }
      return;
    }
    TextStyle slot = this.texts[0];
    int offset = 0;
    for (int i = 0; i < this.texts.length; i++)
    {
      // Strict comparison keeps the first of equal offsets.
      if (this.texts[i].offset < slot.offset)
      {
        slot = this.texts[i];
      }
      if (this.texts[i].shown)
      {
        // A new line goes 12 below the lowest shown line, at least at 0: a text at 0 that rose to
        // -1 puts the next at 11.
        offset = Math.max(offset, this.texts[i].offset + 12);
      }
    }
    slot.text = text;
    slot.shown = true;
    if (says)
    {
      slot.x = this.alienX + this.alienWidth / 2;
      // The offset counts from the screen's middle, so the text starts at the head: screenHeight /
      // 2 + offset equals alienY - alienHeight.
      slot.offset = this.alienY - this.alienHeight - TimeUtil.screenHeight / 2;
    }
    else
    {
      slot.x = TimeUtil.screenWidth / 2;
      slot.offset = offset;
    }
    // White unless the colour is "rot" for red or "gruen" for green.
    slot.red = 255;
    slot.green = 255;
    slot.blue = 255;
    if (colour.equals("rot"))
    {
      slot.green = 0;
      slot.blue = 0;
    }
    else if (colour.equals("gruen"))
    {
      slot.red = 0;
      slot.blue = 0;
    }
  }

  public void showStats()
  {
    // Stats of 0 to 1000 shown as percent by dividing by 10: food 420 reads 42%.
    showMessage(GameConstants.FOOD_LABEL + ": " + this.food / 10 + "%", "gruen", false);
    showMessage(GameConstants.FUN_LABEL + ": " + this.fun / 10 + "%", "gruen", false);
    showMessage(GameConstants.HEALTH_LABEL + ": " + this.life / 10 + "%", "gruen", false);
    showMessage("DNA: " + this.dna / 10 + "%", "gruen", false);
  }

  /**
   * The droppings on the ground.
   */
  public int countDroppings()
  {
    int score = 0;
    // Slots 2 to 5 hold the droppings; 0 and 1 are not counted.
    for (int i = 2; i < this.effects.length; i++)
    {
      if (this.effects[i].active)
      {
        score++;
      }
    }
    return score;
  }

  public int getHours()
  {
    // Hours within the current day: 90000 seconds give 3600 % 86400 / 3600 = 1.
    return (int)(this.elapsed % (24 * 60 * 60) / (60 * 60));
  }

  public int getMinutes()
  {
    // Minutes within the hour: 3725 seconds give 125 / 60 = 2.
    return (int)(this.elapsed % (60 * 60) / 60);
  }

  public int getSeconds()
  {
    return (int)(this.elapsed % 60);
  }

  public String getLifeTime()
  {
    return TimeUtil.formatDuration(this.elapsed, true, true, true, true);
  }
}
