package data;

/**
 * Data about the game a player played most recently, as GameInfo hands it out.
 */
public interface GameData {
}
