/*
 * A 2D renderer that reports no model painting; Init does nothing, and each of the three paint
 * calls throws if reached.
 */
package unnamed;

class Render
{
	static final boolean CanPaintModels = false;
	static final String Name = "2D";

	static void Init()
	{
	}

	static void BeginPaint()
	{
		throw new RuntimeException("must not be called");
	}
	
	static void PaintModel(int modelId, int x, int y, int animId)
	{
		throw new RuntimeException("must not be called");
	}

	static void EndPaint()
	{
		throw new RuntimeException("must not be called");
	}
}
