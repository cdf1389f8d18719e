/*
 * Drives screen changes: after the base update, whenever GameStateClass.currentState differs from
 * oldState, Update builds the matching screen (the menu, one of eight stages, or game over) and
 * adds it to Components. The None state calls the activity's UnloadContent instead. Each screen is
 * built once per change because the new state is then recorded as old.
 */
package comp.android.speedBrain;

public class Game1 extends Game {
	public SpeedBrainActivity sB;
	public Menu menu;
	public Stage1 stage1;
	public Stage2 stage2;
	public Stage3 stage3;
	public Stage4 stage4;
	public Stage5 stage5;
	public Stage6 stage6;
	public Stage7 stage7;
	public Stage8 stage8;
	public GameOver gameOver;

	public Game1(SpeedBrainActivity sba) {
		sB = sba;
	}

	@Override
	protected void Initialize() {
		super.Initialize();
	}

	@Override
	protected void LoadContent() {
		super.LoadContent();
	}

	@Override
	protected void UnloadContent() {
		super.UnloadContent();
	}

	@Override
	protected void Update() {
		super.Update();

		// A one-shot transition: setting currentState again to the same value builds nothing, and
		// earlier screen objects are not removed here.
		if (GameStateClass.currentState != GameStateClass.oldState) {
			// Set up the screen for the new state
			switch (GameStateClass.currentState) {
			case None:
				sB.UnloadContent();
				break;
			case Menu:
				menu = new Menu(this, sB);
				Components.add(menu);
				break;
			case Stage1:
				stage1 = new Stage1(this, sB);
				Components.add(stage1);
				break;
			case Stage2:
				stage2 = new Stage2(this, sB);
				Components.add(stage2);
				break;
			case Stage3:
				stage3 = new Stage3(this, sB);
				Components.add(stage3);
				break;
			case Stage4:
				stage4 = new Stage4(this, sB);
				Components.add(stage4);
				break;
			case Stage5:
				stage5 = new Stage5(this, sB);
				Components.add(stage5);
				break;
			case Stage6:
				stage6 = new Stage6(this, sB);
				Components.add(stage6);
				break;
			case Stage7:
				stage7 = new Stage7(this, sB);
				Components.add(stage7);
				break;
			case Stage8:
				stage8 = new Stage8(this, sB);
				Components.add(stage8);
				break;
			case GameOver:
				gameOver = new GameOver(this, sB);
				Components.add(gameOver);
				break;
			
			}
			// Recorded after the switch, so a state with no matching case still counts as handled
			// and is not retried every frame.
			GameStateClass.oldState = GameStateClass.currentState;
		}

	}

	@Override
	protected void Draw() {
		super.Draw();
	}
}
