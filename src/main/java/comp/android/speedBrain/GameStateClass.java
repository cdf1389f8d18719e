/*
 * Switches game state by removing the active component from the game, disposing it and requesting
 * garbage collection, then recording the new state.
 */
package comp.android.speedBrain;

public class GameStateClass {
    public enum GameState {None, Menu, Stage1, Stage2, Stage3, Stage4, Stage5, Stage6, Stage7, Stage8, GameOver}

    public static GameState currentState;
    public static GameState oldState;


    public static void changeState(GameState gs, DrawableGameComponent nowGameClass, Game game) {

        game.Components.remove(nowGameClass);
        nowGameClass.Dispose();
        nowGameClass = null;
        System.gc();
        currentState = gs;
    }
}
