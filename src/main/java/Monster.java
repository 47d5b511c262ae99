/**
 * Adds care values, speed, attack power and price to a Creature. Its placeAt and deactivate
 * overrides also wake the monster, and placeAt unpauses it as well; because Creature.update calls
 * these methods on its wrap and off-screen paths, those paths reset sleeping too. The constructor
 * leaves price at 0.
 */
final class Monster extends Creature
{
  int nutrition;
  int fun;
  int health;
  int dna;
  int speed;
  int attackPower;
  /**
   * Energy it costs to beam down; the menus show it divided by 10 as a percentage.
   */
  int price;
  boolean sleeping = false;

  public Monster(
    String name,
    int imageIndex,
    int cellCount,
    int cell,
    int nutrition,
    int fun,
    int health,
    int speed,
    int attack,
    int dna)
  {
    super(name, imageIndex, cellCount, cell);
    this.nutrition = nutrition;
    this.fun = fun;
    this.health = health;
    this.dna = dna;
    this.speed = speed;
    this.attackPower = attack;
  }

  public final void placeAt(int posX, int posY)
  {
    this.posX = posX;
    this.posY = posY;
    this.active = true;
    this.sleeping = false;
    this.paused = false;
  }

  public final void deactivate()
  {
    this.active = false;
    clearVelocity();
    this.sleeping = false;
  }
}
