/**
 * Tables that go with the map files /maps/1.map .. /maps/20.map and the map pictures
 * /pngs/m<N>.png, which tools/make_maps.py writes: the viewport the maps are laid out for, the
 * picture flags and mask rects, the story maps' paths and medal scores and what each story map
 * holds. A change to the maps must be made in both places. The field initializers hold the
 * 480-wide set; initSmall overwrites the viewport sizes for screens below 480.
 */
class MapInfo {
    /**
     * The viewport is ViewportWidth wide and between Min and MaxViewportHeight high. Relative
     * paths are authored for ViewportWidth x MinViewportHeight.
     */
    static int ViewportWidth = 480;
    static int MinViewportHeight = 640;
    static int MaxViewportHeight = 800;

    /**
     * Size of Map.Pics_Image: pictures 0..NumPics-1 are /pngs/m0.png .. /pngs/m7.png (tree crown,
     * rock, tree shadow, roof, light, cloud, crater, house shadow).
     */
    static int NumPics = 8;

    /**
     * Lowest z of anything painted with perspective. Map.PaintViewport widens the culling rect by
     * (Camera_PosZ - ModelsMinZ) / Camera_PosZ, so groups shifted by their perspective bias are
     * not culled at the viewport edge.
     */
    static int ModelsMinZ = -64;

    /**
     * Shadow pictures are painted through the shadow mask, so they do not fall on the pictures
     * with a mask (tree crowns, roofs) or on the filled rects of layers 2 and 3.
     */
    static boolean[] Pics_IsShadow = { false, false, true, false, false, false, false, true };
    static boolean[] Pics_HasMask = { true, false, false, true, false, false, false, false };

    /**
     * MinX, MaxX, MinY, MaxY per rect, in the picture's own coordinates (y up from its bottom
     * edge). Picture p owns the rects from MaskRectsStart[p] up to MaskRectsStart[p + 1].
     */
    static short[] MaskRects = {
            4, 36, 4, 36,       // tree crown
            0, 64, 0, 48        // roof
    };
    static final byte[] MaskRectsStart = { 0, 4, 4, 4, 8, 8, 8, 8, 8 };

    /**
     * Returns the mask rects of a picture in Global.Res1 (first index into MaskRects) and
     * Global.Res2 (end index, exclusive).
     */
    static void GetMaskRects(int PicIndex) {
        Global.Res1 = MaskRectsStart[PicIndex];
        Global.Res2 = MaskRectsStart[PicIndex + 1];
    }

    /**
     * No picture has a 3D model (Render.CanPaintModels is false): -1 for every picture.
     */
    static int GetModel(int PicIndex) {
        return -1;
    }

    /**
     * The profile keeps story map progress under these paths.
     */
    static String[] StoryMaps_Path = {
            "/maps/1.map", "/maps/2.map", "/maps/3.map", "/maps/4.map", "/maps/5.map", "/maps/6.map",
            "/maps/7.map", "/maps/8.map", "/maps/9.map", "/maps/10.map", "/maps/11.map", "/maps/12.map",
            "/maps/13.map", "/maps/14.map", "/maps/15.map", "/maps/16.map", "/maps/17.map", "/maps/18.map"
    };

    /**
     * Medal scores per story map: about 60% and 30% of what the map gives without chain bonuses
     * (enemies, bonuses, the boss, the health and armor left at the end).
     */
    static int[] StoryMaps_GoldenScore = {
            29000, 39000, 31000, 21000, 26000, 31000, 75000, 401000, 30000,
            102000, 24000, 31000, 32000, 31000, 26000, 142000, 30000, 167000
    };
    static int[] StoryMaps_SilverScore = {
            14000, 19000, 15000, 10000, 13000, 15000, 37000, 200000, 15000,
            51000, 12000, 15000, 16000, 15000, 13000, 71000, 15000, 83000
    };

    /**
     * One bit per story map index (bit 0 = /maps/1.map): maps with VIPs (goal units), with mechs,
     * with a tunnel, in paratrooper play mode, and with weak enemies (all of them).
     */
    static final int GoalUnitsMaps = 1 << 1 | 1 << 11 | 1 << 14;
    static final int MechsMaps = 1 << 12 | 1 << 13;
    static final int TunnelMaps = 1 << 4 | 1 << 10 | 1 << 16;
    static final int ParatrooperMaps = 1 << 3;
    static final int WeakEnemiesMaps = (1 << 18) - 1;

    static boolean StoryMapHasGoalUnits(int MapIndex) {
        return (GoalUnitsMaps >> MapIndex & 1) != 0;
    }

    static boolean StoryMapHasMechs(int MapIndex) {
        return (MechsMaps >> MapIndex & 1) != 0;
    }

    static boolean StoryMapHasTunnel(int MapIndex) {
        return (TunnelMaps >> MapIndex & 1) != 0;
    }

    static boolean StoryMapHasParatrooper(int MapIndex) {
        return (ParatrooperMaps >> MapIndex & 1) != 0;
    }

    static boolean StoryMapHasWeakEnemies(int MapIndex) {
        return (WeakEnemiesMaps >> MapIndex & 1) != 0;
    }

    /**
     * The viewport of screens below 480 pixels. The maps and pictures themselves are laid out for
     * the 480 set only.
     */
    public static void initSmall() {
        ViewportWidth = 240;
        MinViewportHeight = 320;
        MaxViewportHeight = 400;
    }
}
