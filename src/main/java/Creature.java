/**
 * Models a sprite cut from a sheet of equally wide cells that moves in pixel steps across the
 * screen. setGrid derives the cell size, placeAt activates it at a position, and setMotion or
 * setWait shape its later movement. update, called once per tick, paces each axis with a counter,
 * applies the edge action when the sprite heads out past an edge, and switches it off once it is
 * far off screen. The screen size and horizon come from the static TimeUtil fields, so those must
 * be set before update runs; the draw position and touch test use the same position and cell size.
 */
class Creature
{
  String name = "Unbekannt";
  int posX;
  int posY;
  int cellHeight;
  int cellWidth;
  int imageIndex;
  int cellCount;
  /**
   * Index of the cell within the sheet; getDrawX shifts the drawing left by this many cell widths.
   */
  int cell;
  /**
   * Signed remaining distance in pixels: the sign gives the direction, and without bounce the size
   * counts down as the sprite moves.
   */
  int velX;
  int velY;
  /**
   * Added to tickX on each update until tickX reaches 10, so a larger step means more frequent
   * moves.
   */
  int stepX;
  int tickX;
  /**
   * Update calls left before deactivation; -1, as set by the constructor and after the countdown
   * fires, means no countdown, and 0 is never counted down either.
   */
  int waitTimer;
  int stepY;
  int tickY;
  /**
   * When 1, a wrap first re-places the sprite at a random spot through placeAt.
   */
  int mode;
  boolean active;
  boolean bounce;
  boolean paused;
  /**
   * These hold GameConstants ACTION_ values; in update, leftEdgeAction is also the one checked at
   * the bottom edge.
   */
  short topEdgeAction;
  short rightEdgeAction;
  short leftEdgeAction;

  /**
   * Starts inactive and motionless, with step 1 on both axes, STOP at every edge and no countdown;
   * the cell sizes stay 0 until setGrid is called.
   */
  public Creature(String name, int imageIndex, int cellCount, int cell)
  {
    this.name = name;
    this.imageIndex = imageIndex;
    this.cellCount = cellCount;
    this.cell = cell;
    this.paused = false;
    this.posX = 0;
    this.posY = 0;
    this.velX = 0;
    this.velY = 0;
    this.mode = 0;
    this.active = false;
    this.waitTimer = -1;
    this.stepX = 1;
    this.tickX = 0;
    this.stepY = 1;
    this.tickY = 0;
    this.topEdgeAction = GameConstants.ACTION_STOP;
    this.rightEdgeAction = GameConstants.ACTION_STOP;
    this.leftEdgeAction = GameConstants.ACTION_STOP;
    this.bounce = false;
  }

  /**
   * Integer division: sheetWidth 50 with cellCount 16 gives cellWidth 3. A cellCount of 0 throws
   * ArithmeticException.
   */
  public final void setGrid(int sheetWidth, int cellHeight)
  {
    this.cellHeight = cellHeight;
    cellWidth = sheetWidth / cellCount;
  }

  /**
   * Sets active, which update needs before it moves the sprite at all; Monster overrides this, and
   * the wrap paths in update call it too.
   */
  public void placeAt(int x, int y)
  {
    posX = x;
    posY = y;
    active = true;
  }

  /**
   * Shifts left by cell cells of cellWidth pixels each.
   */
  public final int getDrawX()
  {
    // Example: with cellWidth 3, cell 2 and posX 40, the result is 34.
    return posX - (cellWidth * cell);
  }

  public final int getDrawY()
  {
    return posY + cellHeight;
  }

  public final void clearVelocity()
  {
    velX = 0;
    velY = 0;
  }

  public void deactivate()
  {
    active = false;
    clearVelocity();
  }

  public final void setMotion(
    int velX,
    int velY,
    int stepX,
    int stepY,
    boolean bounce)
  {
    this.velX = velX;
    this.velY = velY;
    this.stepX = stepX;
    this.stepY = stepY;
    this.bounce = bounce;
  }

  public final void setWait(int waitTimer)
  {
    this.waitTimer = waitTimer;
    this.paused = false;
  }

  public final void update()
  {
    int moveX = 1;
    int moveY = 1;

    // Counts down a pending wait; on reaching 0 it clears only active, not the velocity, and sets
    // -1 so that it fires once.
    if(waitTimer > 0)
    {
      waitTimer--;
      if(waitTimer == 0)
      {
        active = false;
        waitTimer=-1;
      }
    }

    // Pacing: tickX grows by stepX on each call, and once it is 10 or more the next active call
    // moves and resets it. With stepX 1 the sprite moves on every 11th call, and with stepX 5 on
    // every 3rd; stepX 12 moves 3 pixels on every 2nd call.
    if(tickX < 10)
    {
      tickX = tickX + stepX;
    }
    else if(active)
    {
      if(stepX > 10)
      {
        moveX = (stepX-9);
      }

      tickX = 0;

      // Edges act only when the sprite is heading outward past them; with STOP, nothing happens
      // here and the sprite keeps going until the off-screen check below.
      if(velX < 0 && (posX < -5))
      {
        if(leftEdgeAction == GameConstants.ACTION_BOUNCE)
        {
          velX = velX * -1;
        }
        else if(leftEdgeAction == GameConstants.ACTION_WRAP)
        {
          if(mode == 1)
          {
            placeAt(
              RandomUtil.randomBelow(TimeUtil.screenWidth),
              (10 + RandomUtil.randomBelow(TimeUtil.horizon - 10)));
          }

          // This overwrites the random x from placeAt, so only the random y of a mode 1 wrap
          // survives.
          posX = TimeUtil.screenWidth + cellWidth;
        }
      }
      else if(velX > 0 && (posX > (TimeUtil.screenWidth - 10)))
      {
        if(rightEdgeAction == GameConstants.ACTION_BOUNCE)
        {
          velX = velX * -1;
        }
        else if(rightEdgeAction == GameConstants.ACTION_WRAP)
        {
          if(mode == 1)
          {
            placeAt(
              RandomUtil.randomBelow(TimeUtil.screenWidth),
              (10 + RandomUtil.randomBelow(TimeUtil.horizon - 10)));
          }

          posX = cellWidth * -1;
        }
      }

      if(velX > 0)
      {
        posX = posX + moveX;

        // Without bounce, velX is a distance: 5 with moveX 1 moves five pixels over five moves and
        // then stays at 0. With bounce it never shrinks, so the sprite keeps moving until an edge
        // turns or wraps it.
        if(!bounce)
        {
          velX = velX - moveX;

          if(velX < 0) velX = 0;
        }
      }
      else if(velX < 0)
      {
        posX = posX - moveX;

        if(!bounce)
        {
          velX = velX + moveX;

          if(velX > 0) velX = 0;
        }
      }

      // The margin is 20 pixels plus one cell width beyond either side; for a Monster this runs
      // Monster's deactivate.
      if ((posX < -20 - cellWidth) || (posX > 20 + TimeUtil.screenWidth + cellWidth))
      {
        deactivate();
      }
    }

    // The vertical axis repeats the horizontal logic, using tickY, stepY and the cell height as
    // the edge margin.
    if(tickY < 10)
    {
      tickY = tickY + stepY;
    }
    else if(active)
    {
      if(stepY > 10)
      {
        moveY = (stepY-9);
      }

      tickY = 0;

      if(velY < 0 && (posY < (cellHeight * -1)))
      {
        if(topEdgeAction == GameConstants.ACTION_BOUNCE)
        {
          velY = velY * -1;
        }
        else if(topEdgeAction == GameConstants.ACTION_WRAP)
        {
          if(mode == 1)
          {
            placeAt(
              RandomUtil.randomBelow(TimeUtil.screenWidth),
              (10 + RandomUtil.randomBelow(TimeUtil.screenHeight)));
          }

          posY = TimeUtil.screenHeight + cellHeight;
        }
      }
      else if(velY > 0 && (posY > (TimeUtil.screenHeight + cellHeight)))
      {
        if(leftEdgeAction == GameConstants.ACTION_BOUNCE)
        {
          velY = velY * -1;
        }
        else if(leftEdgeAction == GameConstants.ACTION_WRAP)
        {
          if(mode == 1)
          {
            placeAt(
              RandomUtil.randomBelow(TimeUtil.screenWidth),
              (10 + RandomUtil.randomBelow(TimeUtil.screenWidth)));
          }

          posY = cellHeight * -1;
        }
      }

      if(velY > 0)
      {
        posY = posY + moveY;

        if(!bounce)
        {
          velY = velY - moveY;

          if(velY < 0) velY = 0;
        }
      }
      else if(velY < 0)
      {
        posY = posY - moveY;

        if(!bounce)
        {
          velY = velY + moveY;

          if(velY > 0) velY = 0;
        }
      }

      // Past the vertical margin only active is cleared, so the velocity is kept.
      if((posY < (cellHeight * -1) - 20) || (posY > TimeUtil.screenHeight + cellHeight + 20))
      {
        active = false;
      }
    }
  }

  public final boolean isMoving()
  {
    // True if either axis still has velocity; isTouchableAt needs both axes to be 0.
    return !(velY == 0 && velX == 0);
  }

  /**
   * True only for a resting, unpaused creature, with x strictly between posX and posX + cellWidth.
   */
  public final boolean isTouchableAt(int x)
  {
    return x > posX && x < posX + cellWidth && !paused && !isMoving();
  }
}
