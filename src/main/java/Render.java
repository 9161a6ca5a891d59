/**
 * Tells callers that models can't be painted in this 2D renderer; Init does nothing, and the paint
 * entry points throw if called.
 */
class Render
{
	static final boolean	CanPaintModels = false;
	static final String		Name = "2D";
	
	
	
	static void Init()
	{
	}
	
	static void BeginPaint()
	{
		throw new RuntimeException( "must not be called" );
	}
	static void EndPaint()
	{
		throw new RuntimeException( "must not be called" );
	}
	static void PaintModel( int ModelIndex, int TransformType, int TransformX, int TransformY )
	{
		throw new RuntimeException( "must not be called" );
	}
}
