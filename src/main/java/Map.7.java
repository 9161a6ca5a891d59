import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

class Map {

    static int VisMinX;
    static int VisMinY;
    static int VisMaxX;
    static int VisMaxY;

    static int Graphics2DMinX;
    static int Graphics2DMaxY;

    /**
     * One store for the shape piles, shape extras and perspective biases, addressed by the offsets
     * below.
     */
    static final int[] Data = new int[16557];
    static int ShapeLayer1PileOffset;
    static int ShapeLayer2PileOffset;
    static int ShapeLayer3PileOffset;
    static int ShapeExtrasStartOffset;

    /**
     * -1 means not yet computed; 0 shows none of the tower lights.
     */
    static int TowerShownLightIndex; //(-1/0/1/2/3/4)

    static int Time;

    //Перспектива:
    static int PerspectiveBiasesStartOffset;
    /**
     * Write cursor into the bias area, advanced two ints per pair.
     */
    static int _PerspectiveBiasOffset;

    //Отображение набора спрайтов:
    static Image[] Pics_Image;

    //Тень и маска отсечения:
    static boolean HasMask = false;
    static int RealViewportMinX;
    static int RealViewportMinY;
    static int RealViewportMaxX;
    static int RealViewportMaxY;
    static int NumMaskBands;
    static int NumMaskRects;
    /**
     * Bands and rects form linked lists through the Next arrays, with -1 ending a list. Capacity
     * is 50 bands and 100 rects.
     */
    static final short[] MaskBands_Next = new short[50];
    static final int[] MaskBands_MinX = new int[50];
    static final short[] MaskBands_RectsHead = new short[50];
    static final short[] MaskRects_Next = new short[100];
    static final int[] MaskRects_MinY = new int[100];
    static final int[] MaskRects_MaxY = new int[100];

    static void PaintFlats(int PileOffset, int ParentAbsTransformType, int ParentAbsTransformX, int ParentAbsTransformY) {
        int NumShapes = Data[PileOffset + 0];
        int ShapeOffset = PileOffset + 1;
        for (int ShapeIndex = 0; ShapeIndex < NumShapes; ShapeIndex++) {
            // Each shape is a header word, then four bound words for TransformBounds, then
            // type-specific words. The advance per type (7, 5, 7, 7 and 8 words after the header)
            // must match this layout, or every later shape in the pile is misread.
            int ShapeHeader = Data[ShapeOffset + 0];
            // Low 3 bits of the header hold the shape type
            int ShapeType = ShapeHeader & 0x07;
            switch (ShapeType) {
                case 0: { // picture
                    Global.TransformBounds(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY,
                                           Data[ShapeOffset + 1], Data[ShapeOffset + 2], Data[ShapeOffset + 3], Data[ShapeOffset + 4]);
                    // Global.Res1..Res4 are overwritten by every Global call, so the occupied
                    // bounds are copied now. ConcatTransforms below replaces Res1..Res3 before
                    // these bounds are passed on for masked painting.
                    final int OccMinX = Global.Res1;
                    final int OccMaxX = Global.Res2;
                    final int OccMinY = Global.Res3;
                    final int OccMaxY = Global.Res4;
                    if (RectOverlapsRealViewport(OccMinX, OccMaxX, OccMinY, OccMaxY)) {
                        // Bit 0x08 marks a shape whose visibility is decided by its extra entry
                        // and Time. Bits 4-6 hold the relative transform type.
                        if ((ShapeHeader & 0x08) != 0) {
                            boolean ShapeIsShown = ShapeIsShown(ShapeOffset);
                            if (!ShapeIsShown) {
                                // The advance has to happen here, because break leaves the switch
                                // and skips the advance at the end of the case. Without it the
                                // next shape would be read from the middle of this one.
                                ShapeOffset += 1 + 7;
                                break;
                            }
                        }
                        final int RelTransformType = (ShapeHeader >>> 4) & 0x07;
                        final int PicIndex = Data[ShapeOffset + 5];
                        final int RelTransformX = Data[ShapeOffset + 6];
                        final int RelTransformY = Data[ShapeOffset + 7];
                        Global.ConcatTransforms(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY,
                                                RelTransformType, RelTransformX, RelTransformY);
                        final int AbsTransformType = Global.Res1;
                        final int AbsTransformX = Global.Res2;
                        final int AbsTransformY = Global.Res3;
                        // Shadow pictures are painted through the mask together with their
                        // occupied bounds; other pictures are drawn directly.
                        if (MapInfo.Pics_IsShadow[PicIndex]) {
                            PaintMaskedPicture(PicIndex, AbsTransformType, AbsTransformX, AbsTransformY, OccMinX, OccMaxX, OccMinY, OccMaxY);
                        } else {
                            PaintPicture(PicIndex, AbsTransformType, AbsTransformX, AbsTransformY);
                        }
                    }
                    ShapeOffset += 1 + 7;
                }
                break;
                case 1: { // filled rect
                    Global.TransformBounds(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY,
                                           Data[ShapeOffset + 1], Data[ShapeOffset + 2], Data[ShapeOffset + 3], Data[ShapeOffset + 4]);
                    final int RectMinX = Global.Res1;
                    final int RectMaxX = Global.Res2;
                    final int RectMinY = Global.Res3;
                    final int RectMaxY = Global.Res4;
                    if (RectOverlapsRealViewport(RectMinX, RectMaxX, RectMinY, RectMaxY)) {
                        Global.Graphics2D.setColor(Data[ShapeOffset + 5]);
                        // Map Y grows upward and screen Y downward, so the top edge RectMaxY maps
                        // to screen row Graphics2DMaxY - RectMaxY. Example: Graphics2DMinX 100,
                        // Graphics2DMaxY 200 and a rect over X 110..130, Y 150..170 give
                        // fillRect(10, 30, 20, 20).
                        Global.Graphics2D.fillRect(RectMinX - Graphics2DMinX, Graphics2DMaxY - RectMaxY, RectMaxX - RectMinX, RectMaxY - RectMinY);
                    }
                    ShapeOffset += 1 + 5;
                }
                break;
                // Type 2 shapes take 7 words after the header and are skipped by every walk.
                case 2:
                    ShapeOffset += 1 + 7;
                    break;
                case 3: { // nested pile with a relative transform
                    Global.TransformBounds(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY,
                                           Data[ShapeOffset + 1], Data[ShapeOffset + 2], Data[ShapeOffset + 3], Data[ShapeOffset + 4]);
                    // Group bounds are tested against the Vis rectangle, while single pictures and
                    // rects are tested against the real viewport.
                    if (Global.RectsOverlap(Global.Res1, Global.Res2, Global.Res3, Global.Res4, VisMinX, VisMaxX, VisMinY, VisMaxY)) {
                        final int RelTransformType = (ShapeHeader >>> 4) & 0x07;
                        final int Pile2Offset = Data[ShapeOffset + 5];
                        final int RelTransformX = Data[ShapeOffset + 6];
                        final int RelTransformY = Data[ShapeOffset + 7];
                        Global.ConcatTransforms(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY,
                                                RelTransformType, RelTransformX, RelTransformY);
                        final int AbsTransformType = Global.Res1;
                        final int AbsTransformX = Global.Res2;
                        final int AbsTransformY = Global.Res3;
                        PaintFlats(Pile2Offset, AbsTransformType, AbsTransformX, AbsTransformY);
                    }
                    ShapeOffset += 1 + 7;
                }
                break;
                case 4: { // elevated group shifted by its perspective bias
                    Global.TransformBounds(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY,
                                           Data[ShapeOffset + 1], Data[ShapeOffset + 2], Data[ShapeOffset + 3], Data[ShapeOffset + 4]);
                    if (Global.RectsOverlap(Global.Res1, Global.Res2, Global.Res3, Global.Res4, VisMinX, VisMaxX, VisMinY, VisMaxY)) {
                        final int Pile2Offset = Data[ShapeOffset + 5];
                        CalcElevatedGroupPerspectiveBias(ShapeOffset, ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY);
                        final int PerspectiveBiasX = Global.Res1;
                        final int PerspectiveBiasY = Global.Res2;
                        // An elevated group is only shifted: the parent transform type passes
                        // through unchanged and the bias is added to the parent offset.
                        PaintFlats(Pile2Offset, ParentAbsTransformType, ParentAbsTransformX + PerspectiveBiasX, ParentAbsTransformY + PerspectiveBiasY);
                    }
                    ShapeOffset += 1 + 8;
                }
                break;
            }
        }
    }

    /**
     * Walks the piles the same way as PaintFlats. Each visible picture that has mask rects, and
     * every filled rect, goes to ExcludeRectFromMask instead of being drawn.
     */
    static void CalcShadowMask(int PileOffset, int ParentAbsTransformType, int ParentAbsTransformX, int ParentAbsTransformY) {
        int NumShapes = Data[PileOffset + 0];
        int ShapeOffset = PileOffset + 1;
        for (int ShapeIndex = 0; ShapeIndex < NumShapes; ShapeIndex++) {
            int ShapeHeader = Data[ShapeOffset + 0];
            int ShapeType = ShapeHeader & 0x07;
            switch (ShapeType) {
                case 0: {
                    final int PicIndex = Data[ShapeOffset + 5];
                    if (MapInfo.Pics_HasMask[PicIndex]) {
                        Global.TransformBounds(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY,
                                               Data[ShapeOffset + 1], Data[ShapeOffset + 2], Data[ShapeOffset + 3], Data[ShapeOffset + 4]);
                        if (RectOverlapsRealViewport(Global.Res1, Global.Res2, Global.Res3, Global.Res4)) {
                            if ((ShapeHeader & 0x08) != 0) {
                                boolean ShapeIsShown = ShapeIsShown(ShapeOffset);
                                if (!ShapeIsShown) {
                                    ShapeOffset += 1 + 7;
                                    break;
                                }
                            }
                            final int RelTransformType = (ShapeHeader >>> 4) & 0x07;
                            final int RelTransformX = Data[ShapeOffset + 6];
                            final int RelTransformY = Data[ShapeOffset + 7];
                            Global.ConcatTransforms(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY,
                                                    RelTransformType, RelTransformX, RelTransformY);
                            final int AbsTransformType = Global.Res1;
                            final int AbsTransformX = Global.Res2;
                            final int AbsTransformY = Global.Res3;
                            MapInfo.GetMaskRects(PicIndex);
                            int RectsStart = Global.Res1;
                            int RectsEnd = Global.Res2;
                            // Mask rects are four ints each in the range from Res1 up to but not
                            // including Res2. They are in the picture's own coordinates, so each
                            // is moved by the picture's absolute transform first.
                            for (int RectStart = RectsStart; RectStart < RectsEnd; RectStart += 4) {
                                Global.TransformBounds(AbsTransformType, AbsTransformX, AbsTransformY,
                                                       MapInfo.MaskRects[RectStart + 0], MapInfo.MaskRects[RectStart + 1],
                                                       MapInfo.MaskRects[RectStart + 2], MapInfo.MaskRects[RectStart + 3]);
                                ExcludeRectFromMask(Global.Res1, Global.Res2, Global.Res3, Global.Res4);
                            }
                        }
                    }
                    ShapeOffset += 1 + 7;
                }
                break;
                case 1: {
                    Global.TransformBounds(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY,
                                           Data[ShapeOffset + 1], Data[ShapeOffset + 2], Data[ShapeOffset + 3], Data[ShapeOffset + 4]);
                    final int RectMinX = Global.Res1;
                    final int RectMaxX = Global.Res2;
                    final int RectMinY = Global.Res3;
                    final int RectMaxY = Global.Res4;
                    // Filled rects are passed on with no viewport test.
                    ExcludeRectFromMask(RectMinX, RectMaxX, RectMinY, RectMaxY);
                    ShapeOffset += 1 + 5;
                }
                break;
                case 2:
                    ShapeOffset += 1 + 7;
                    break;
                case 3: {
                    Global.TransformBounds(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY,
                                           Data[ShapeOffset + 1], Data[ShapeOffset + 2], Data[ShapeOffset + 3], Data[ShapeOffset + 4]);
                    if (Global.RectsOverlap(Global.Res1, Global.Res2, Global.Res3, Global.Res4, VisMinX, VisMaxX, VisMinY, VisMaxY)) {
                        final int RelTransformType = (ShapeHeader >>> 4) & 0x07;
                        final int Pile2Offset = Data[ShapeOffset + 5];
                        final int RelTransformX = Data[ShapeOffset + 6];
                        final int RelTransformY = Data[ShapeOffset + 7];
                        Global.ConcatTransforms(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY,
                                                RelTransformType, RelTransformX, RelTransformY);
                        final int AbsTransformType = Global.Res1;
                        final int AbsTransformX = Global.Res2;
                        final int AbsTransformY = Global.Res3;
                        CalcShadowMask(Pile2Offset, AbsTransformType, AbsTransformX, AbsTransformY);
                    }
                    ShapeOffset += 1 + 7;
                }
                break;
                case 4: {
                    Global.TransformBounds(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY,
                                           Data[ShapeOffset + 1], Data[ShapeOffset + 2], Data[ShapeOffset + 3], Data[ShapeOffset + 4]);
                    if (Global.RectsOverlap(Global.Res1, Global.Res2, Global.Res3, Global.Res4, VisMinX, VisMaxX, VisMinY, VisMaxY)) {
                        final int Pile2Offset = Data[ShapeOffset + 5];
                        CalcElevatedGroupPerspectiveBias(ShapeOffset, ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY);
                        final int PerspectiveBiasX = Global.Res1;
                        final int PerspectiveBiasY = Global.Res2;
                        CalcShadowMask(Pile2Offset, ParentAbsTransformType, ParentAbsTransformX + PerspectiveBiasX, ParentAbsTransformY + PerspectiveBiasY);
                    }
                    ShapeOffset += 1 + 8;
                }
                break;
            }
        }
    }

    static boolean ShapeIsShown(int ShapeOffset) {
        boolean IsShown = true;
        int ShapeHeader = Data[ShapeOffset + 0];
        FindShapeExtra(ShapeOffset);
        final int ShapeExtraType = Global.Res1;
        // An extra type outside 0..22 leaves the shape shown.
        switch (ShapeExtraType) {
            case 0:
                IsShown = AirdromeLightIsShown(0);
                break;
            case 1:
                IsShown = AirdromeLightIsShown(1);
                break;
            case 2:
                IsShown = AirdromeLightIsShown(2);
                break;
            case 3:
                IsShown = AirdromeLightIsShown(3);
                break;
            case 4:
                IsShown = AirdromeLightIsShown(4);
                break;
            case 5:
                IsShown = AirdromeLightIsShown(5);
                break;
            case 6:
                IsShown = AirdromeLightIsShown(6);
                break;
            case 7:
                IsShown = AirdromeLightIsShown(7);
                break;
            case 8:
                CalcTowerShownLightIndex();
                // Tower extras 8-11 match indices 1-4, so index 0 lights none of them.
                if (TowerShownLightIndex != 1) {
                    IsShown = false;
                }
                break;
            case 9:
                CalcTowerShownLightIndex();
                if (TowerShownLightIndex != 2) {
                    IsShown = false;
                }
                break;
            case 10:
                CalcTowerShownLightIndex();
                if (TowerShownLightIndex != 3) {
                    IsShown = false;
                }
                break;
            case 11:
                CalcTowerShownLightIndex();
                if (TowerShownLightIndex != 4) {
                    IsShown = false;
                }
                break;
            case 12:
                // On for 8 ticks, off for 8.
                if (((Time / 8) & 1) != 0) {
                    IsShown = false;
                }
                break;
            case 13:
                IsShown = DesertFanIsShown(0);
                break;
            case 14:
                IsShown = DesertFanIsShown(1);
                break;
            case 15:
                IsShown = DesertFanIsShown(2);
                break;
            case 16:
                IsShown = DesertFanIsShown(3);
                break;
            case 17:
                IsShown = DesertBridgeLightIsShown(0);
                break;
            case 18:
                IsShown = DesertBridgeLightIsShown(1);
                break;
            case 19:
                IsShown = DesertBridgeLightIsShown(2);
                break;
            case 20:
                IsShown = DesertBridgeLightIsShown(3);
                break;
            case 21:
                IsShown = DesertBridgeLightIsShown(4);
                break;
            case 22:
                // On for 3 ticks, off for 3.
                if (((Time / 3) & 1) != 0) {
                    IsShown = false;
                }
                break;
        }
        return IsShown;
    }

    static boolean AirdromeLightIsShown(int LightIndex) {
        // Eight lights take turns for 3 ticks each, a 24-tick cycle. At Time 10, 10 / 3 = 3, so
        // only light 3 is lit. The mask keeps the result in 0..7.
        final int ActLightIndex = (Time / 3) & 7;
        return LightIndex == ActLightIndex;
    }

    static void CalcTowerShownLightIndex() {
        // The result is cached: it is computed only while the field holds -1, then kept until
        // something sets it back to -1. Every shape tested in between sees the same index.
        if (TowerShownLightIndex == (-1)) {
            // This is a 37-tick cycle. Ticks 0-19 give index 0, ticks 20-23 give 1, and ticks
            // 24-36 step through 0,1,2,3,2,3,4,3,4,3,2,1,0. For example, Time 100 gives 100 % 37 =
            // 26, so index 2.
            int ActTime = Time % 37;
            if (ActTime < 20) {
                TowerShownLightIndex = 0;
            } else if (ActTime < 24) {
                TowerShownLightIndex = 1;
            } else {
                switch (ActTime) {
                    case 6 * 4:
                        TowerShownLightIndex = 0;
                        break;
                    case 6 * 4 + 1:
                        TowerShownLightIndex = 1;
                        break;
                    case 6 * 4 + 2:
                        TowerShownLightIndex = 2;
                        break;
                    case 6 * 4 + 3:
                        TowerShownLightIndex = 3;
                        break;
                    case 6 * 4 + 4:
                        TowerShownLightIndex = 2;
                        break;
                    case 6 * 4 + 5:
                        TowerShownLightIndex = 3;
                        break;
                    case 6 * 4 + 6:
                        TowerShownLightIndex = 4;
                        break;
                    case 6 * 4 + 7:
                        TowerShownLightIndex = 3;
                        break;
                    case 6 * 4 + 8:
                        TowerShownLightIndex = 4;
                        break;
                    case 6 * 4 + 9:
                        TowerShownLightIndex = 3;
                        break;
                    case 6 * 4 + 10:
                        TowerShownLightIndex = 2;
                        break;
                    case 6 * 4 + 11:
                        TowerShownLightIndex = 1;
                        break;
                    case 6 * 4 + 12:
                        TowerShownLightIndex = 0;
                        break;
                }
            }
        }
    }

    static boolean DesertFanIsShown(int FanIndex) {
        // Four fan frames of 3 ticks each make a 12-tick cycle.
        final int ActFanIndex = (Time / 3) & 3;
        return FanIndex == ActFanIndex;
    }

    static boolean DesertBridgeLightIsShown(int LightIndex) {
        // Five lights of 8 ticks each make a 40-tick cycle. Time 85 gives 10 % 5 = 0, so light 0.
        final int ActLightIndex = (Time / 8) % 5;
        return LightIndex == ActLightIndex;
    }

    static void PaintPicture(int PicIndex, int TransformType, int X, int Y) {
        Image Pic = Pics_Image[PicIndex];
        int Width = Pic.getWidth();
        int Height = Pic.getHeight();
        switch (0) {
            case 0:
                // (X, Y) is the picture's own origin corner in Y-up map space. Each case moves the
                // top-left anchor so the rotated or mirrored image lands on the proper side of it.
                // Types 1, 3, 5 and 7 swap width and height. Type 2, for instance, covers
                // X-Width..X and Y-Height..Y. A type above 7 draws nothing.
                switch (TransformType) {
                    case 0:
                        Global.Graphics2D.drawImage(Pic, X - Graphics2DMinX, Graphics2DMaxY - (Y + Height), Graphics.TOP | Graphics.LEFT);
                        break;
                    case 1:
                        Global.Graphics2D.drawRegion(Pic, 0, 0, Width, Height, Sprite.TRANS_ROT270, X - Height - Graphics2DMinX, Graphics2DMaxY - (Y + Width), Graphics.TOP | Graphics.LEFT);
                        break;
                    case 2:
                        Global.Graphics2D.drawRegion(Pic, 0, 0, Width, Height, Sprite.TRANS_ROT180, X - Width - Graphics2DMinX, Graphics2DMaxY - Y, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 3:
                        Global.Graphics2D.drawRegion(Pic, 0, 0, Width, Height, Sprite.TRANS_ROT90, X - Graphics2DMinX, Graphics2DMaxY - Y, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 4:
                        Global.Graphics2D.drawRegion(Pic, 0, 0, Width, Height, Sprite.TRANS_MIRROR, X - Width - Graphics2DMinX, Graphics2DMaxY - (Y + Height), Graphics.TOP | Graphics.LEFT);
                        break;
                    case 5:
                        Global.Graphics2D.drawRegion(Pic, 0, 0, Width, Height, Sprite.TRANS_MIRROR_ROT270, X - Height - Graphics2DMinX, Graphics2DMaxY - Y, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 6:
                        Global.Graphics2D.drawRegion(Pic, 0, 0, Width, Height, Sprite.TRANS_MIRROR_ROT180, X - Graphics2DMinX, Graphics2DMaxY - Y, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 7:
                        Global.Graphics2D.drawRegion(Pic, 0, 0, Width, Height, Sprite.TRANS_MIRROR_ROT90, X - Graphics2DMinX, Graphics2DMaxY - (Y + Width), Graphics.TOP | Graphics.LEFT);
                        break;
                }
                break;
        }
    }

    static void FindShapeExtra(int ShapeOffset) {
        int ShapeExtraOffset = ShapeExtrasStartOffset;
        while (Data[ShapeExtraOffset + 1] != ShapeOffset) ShapeExtraOffset += 2;
        Global.Res1 = Data[ShapeExtraOffset + 0];
    }

    static void CalcPerspectiveBiases() {
        _PerspectiveBiasOffset = PerspectiveBiasesStartOffset;
        Data[_PerspectiveBiasOffset + 0] = 0;
        Data[_PerspectiveBiasOffset + 1] = 0;
        _PerspectiveBiasOffset += 2;
        CalcPerspectiveBiasesInPile(ShapeLayer1PileOffset, 0, 0, 0);
        CalcPerspectiveBiasesInPile(ShapeLayer2PileOffset, 0, 0, 0);
        CalcPerspectiveBiasesInPile(ShapeLayer3PileOffset, 0, 0, 0);
    }

    /**
     * Walks every shape with no visibility test, so every elevated group gets its pair whatever
     * the current view.
     */
    static void CalcPerspectiveBiasesInPile(int PileOffset, int ParentAbsTransformType, int ParentAbsTransformX, int ParentAbsTransformY) {
        final int NumShapes = Data[PileOffset + 0];
        int ShapeOffset = PileOffset + 1;
        for (int ShapeIndex = 0; ShapeIndex < NumShapes; ShapeIndex++) {
            final int ShapeHeader = Data[ShapeOffset + 0];
            final int ShapeType = ShapeHeader & 0x07;
            switch (ShapeType) {
                case 0:
                    ShapeOffset += 1 + 7;
                    break;
                case 1:
                    ShapeOffset += 1 + 5;
                    break;
                case 2:
                    ShapeOffset += 1 + 7;
                    break;
                case 3: {
                    final int RelTransformType = (ShapeHeader >>> 4) & 0x07;
                    final int Pile2Offset = Data[ShapeOffset + 5];
                    final int RelTransformX = Data[ShapeOffset + 6];
                    final int RelTransformY = Data[ShapeOffset + 7];
                    Global.ConcatTransforms(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY, RelTransformType, RelTransformX, RelTransformY);
                    final int AbsTransformType = Global.Res1;
                    final int AbsTransformX = Global.Res2;
                    final int AbsTransformY = Global.Res3;
                    CalcPerspectiveBiasesInPile(Pile2Offset, AbsTransformType, AbsTransformX, AbsTransformY);
                    ShapeOffset += 1 + 7;
                }
                break;
                case 4: {
                    final int Pile2Offset = Data[ShapeOffset + 5];
                    CalcElevatedGroupPerspectiveBias(ShapeOffset, ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY);
                    final int PerspectiveBiasX = Global.Res1;
                    final int PerspectiveBiasY = Global.Res2;
                    // One (X, Y) pair is appended per elevated group, in depth-first order through
                    // layers 1, 2 and 3, after the (0, 0) pair written first. Anything reading
                    // these pairs must walk the piles in the same order.
                    Data[_PerspectiveBiasOffset + 0] = PerspectiveBiasX;
                    Data[_PerspectiveBiasOffset + 1] = PerspectiveBiasY;
                    _PerspectiveBiasOffset += 2;
                    // Nested piles are walked with this group's bias added, so an inner group's
                    // bias is computed from the already shifted position.
                    CalcPerspectiveBiasesInPile(Pile2Offset, ParentAbsTransformType, ParentAbsTransformX + PerspectiveBiasX, ParentAbsTransformY + PerspectiveBiasY);
                    ShapeOffset += 1 + 8;
                }
                break;
            }
        }
    }

    /**
     * Band 0 starts at RealViewportMinX and band 1, the last in the list, at RealViewportMaxX.
     * Band 0 holds one rect over the full viewport height, so before any exclusion the lists cover
     * the whole viewport.
     */
    static void ResetMask() {
        //Dummy band to left of viewport:
        int BandIndex = 0;
        MaskBands_Next[BandIndex] = 1;
        MaskBands_MinX[BandIndex] = RealViewportMinX;
        MaskBands_RectsHead[BandIndex] = 0;

        //Dummy rect:
        int RectIndex = 0;
        MaskRects_Next[RectIndex] = -1;
        MaskRects_MinY[RectIndex] = RealViewportMinY;
        MaskRects_MaxY[RectIndex] = RealViewportMaxY;

        //Dummy band to right of viewport:
        BandIndex = 1;
        MaskBands_Next[BandIndex] = -1;
        MaskBands_MinX[BandIndex] = RealViewportMaxX;
        MaskBands_RectsHead[BandIndex] = -1;

        // Two bands and one rect are now in use.
        NumMaskBands = 2;
        NumMaskRects = 1;
        HasMask = true;
    }

}
