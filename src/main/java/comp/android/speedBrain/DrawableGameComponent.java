package comp.android.speedBrain;

/**
 * A screen part that the game loop updates and draws each frame. Subclasses override the steps
 * they need and call super.
 */
public class DrawableGameComponent {
	protected void Initialize() {
	}

	protected void LoadContent() {
	}

	protected void UnloadContent() {
	}

	protected void Update() {
	}

	protected void Draw() {
	}

	/**
	 * Called when the component leaves the game; it unloads its content.
	 */
	public void Dispose() {
		UnloadContent();
	}
}
