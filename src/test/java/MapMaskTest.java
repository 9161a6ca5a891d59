import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The shadow mask that the flight's paint pass cuts out of the viewport. */
public class MapMaskTest {
    /** More splits than the 50 band slots hold: the mask is dropped, and the paint pass goes on unmasked. */
    @Test
    public void maskOutOfSlotsIsDroppedWithoutEndingThePaint() {
        Map.RealViewportMinX = 0;
        Map.RealViewportMaxX = 480;
        Map.RealViewportMinY = 0;
        Map.RealViewportMaxY = 800;
        Map.ResetMask();
        for (int x = 0; x < 400; x += 4) {
            Map.ExcludeRectFromMask(x + 1, x + 2, 10, 20);
        }
        assertFalse(Map.HasMask);
    }
}
