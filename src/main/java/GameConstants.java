/**
 * Holds the edge action codes that Creature.update compares against, and the German strings the
 * game shows: intro and help text, labels for menus, items and actions, time units and status
 * messages. The fields are static but not final, so any code can change them at runtime.
 */
final class GameConstants
{
  /**
   * Any edge action other than WRAP or BOUNCE, this one included, makes update do nothing at that
   * edge.
   */
  static short ACTION_STOP = 0;
  static short ACTION_WRAP = 1;
  static short ACTION_BOUNCE = 2;
  /**
   * The MIDlet constructor appends this to the help form ahead of HELP_TEXT.
   */
  static String INTRO_TEXT = "Vorsicht! Eine außerirdische Lebensform hat " +
    "sich auf deinem Handy eingenistet! Noch ist es ein kleiner, unscheinbarer " +
    "Wurm. Doch kaum hast du ihm ein Stück Fleisch zum Fraß vorgeworfen wird er " +
    "schon bald zu einem größeren, Angst einflößenden Wesen mutieren. Du hast " +
    "über 20 Funktionen, mit denen du die Entwicklung und das spätere Verhalten " +
    "deines Aliens beeinflussen kannst. Verwöhne es mit Geschenken, Obst und " +
    "Streicheleinheiten oder ärgere es mit Bomben und bestrafe es nach Lust und " +
    "Laune. Du hast es in der Hand, welches Wesen heranwächst! Gut oder Böse! ";
  static String HELP_TEXT = "Das Alien lebt auch weiter, wenn das Spiel nicht läuft, " +
    "also solltest du öfter mal nach deinem Schützling sehen. Die vier Balken " +
    "stehen für Nahrung, Spass, Gesundheit und DNA (genetische Entwicklung). Ist " +
    "der Gesundheitsbalken auf null stirbt dein Alien, ist der DNA Balken voll und " +
    "dein Alien noch nicht ausgewachsen, nimmt es die nächste Evolutionsstufe an.";

  static String CHOMP_SOUND = "mampf";
  /**
   * Also the label of the help form's BACK command, which commandAction answers by showing the
   * game canvas.
   */
  static String BACK_LABEL = "Zurück";
  static String AGE_LABEL = "Alter";
  /**
   * formatDuration appends these unit suffixes after the days, hours, minutes and seconds, giving
   * for example " 1 T 1 St ".
   */
  static String DAY_UNIT = "T";
  static String HOUR_UNIT = "St";
  static String MINUTE_UNIT = "M";
  static String SECOND_UNIT = "S";
  static String FOOD_LABEL = "Nahrung";
  static String FUN_LABEL = "Spass";
  static String APPLE_LABEL = "Apfel";
  static String MEAT_LABEL = "Fleisch";
  static String BANANA_LABEL = "Banane";
  static String VITAMINS_LABEL = "Vitamine";
  static String BALL_LABEL = "Ball";
  static String DNA_KIT_LABEL = "DNA Baukasten";
  static String SURPRISE_LABEL = "Ueberaschung";
  static String PAPER_PLANE_LABEL = "Papierflieger";
  static String BALLOON_LABEL = "Luftballon";
  static String ROCKET_LABEL = "Rakete";
  static String WOODEN_CAR_LABEL = "Holzauto";
  static String BOMB_LABEL = "Bombe";
  static String TEDDY_LABEL = "Teddybaer";
  static String COCONUT_LABEL = "Kokosnuss";
  static String OBJECT_LABEL = "Objekt";
  static String ACTION_LABEL = "Aktion";
  static String OPTIONS_LABEL = "Optionen";
  static String WALK_LEFT_LABEL = "<lauf links>";
  static String WALK_RIGHT_LABEL = "<lauf rechts>";
  static String STROKE_LABEL = "(streicheln)";
  static String HEAL_LABEL = "(verarzten)";
  static String PUNISH_LABEL = "(bestrafen)";
  static String TIDY_LABEL = "(aufräumen)";
  static String RECYCLE_LABEL = "(recycle)";
  static String SLEEP_LABEL = "<geh schlafen>";
  static String SAVE_EXIT_LABEL = "Speichern&Ende";
  static String INFO_LABEL = "Infos";
  static String HELP_LABEL = "Hilfe";
  static String HIGHSCORE_LABEL = "Highscore";
  static String RESTART_LABEL = "Neu starten";
  static String RESTART_HINT = "bitte neustarten";
  static String RESTARTED_MSG = "neu gestartet!";
  static String LOW_ENERGY_MSG = "zuwenig Energie";
  static String NOT_AVAILABLE_MSG = "Nicht verfügbar";
  static String ALL_CLEAN_MSG = "alles Sauber";
  static String TOO_MUCH_MSG = "zuviel";
  static String NO_DESIRE_MSG = "keine Lust";
  static String NO_OBJECT_MSG = "kein Objekt gefunden";
  static String GOOD_NIGHT_MSG = "gute Nacht";
  static String EMPTY_TEXT = "leer";
  static String STINKS_MSG = "es stinkt";
  static String GREW_MSG = "Dein Alien ist gewachsen";
  static String DIED_MSG = "Dein Alien ist gestorben";
  static String AND_HAS_MSG = "und hat";
  static String SURVIVED_MSG = "überlebt";
  static String RESTART_KEY_HINT = "5=Neustart";
  static String HEALTH_LABEL = "Gesundheit";
  static String DNA_FULL_MSG = "DNA ist zu";
  static String EVOLVED_MSG = "entwickelt";
  static String NO_THANKS_LABEL = "nein, danke";
  static String YUCK_MSG = "baeh!!";
}
