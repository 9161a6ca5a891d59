import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Map
{
  static final int[] Data = new int[16557];

  static int ShapeExtrasStartOffset;

  static int PilesStartOffset;
  static int PilesEndOffset;
  
  static int WaterTileSize = Integer.MIN_VALUE;
  static Image WaterTile = null;
  static Graphics WaterTileGraphics = null;
  
  static int VisMinX;
  static int VisMaxX;
  static int VisMinY;
  static int VisMaxY;
  static int Graphics2DMinX;
  static int Graphics2DMaxY;
  static int RealViewportMinX;
  static int RealViewportMaxX;
  static int RealViewportMinY;
  static int RealViewportMaxY;
  static int RealCamPosX;
  static int RealCamPosY;
  static int WaterRectsEnd;
  static int Time;
  static Image[] Pics_Image;
  static int ShapeLayer1PileOffset;
  static int ShapeLayer2PileOffset;
  static int ShapeLayer3PileOffset;
  static int ShapeExtrasEndOffset;
  static int LoadPicIndex = Integer.MIN_VALUE;

  static void PaintWater()
  {
    boolean WaterVisible = false;

    int RectStart = 0;
    // Water rectangles fill Data from 0 up to WaterRectsEnd, four slots each: MinX, MaxX, MinY,
    // MaxY.
    while (RectStart < WaterRectsEnd)
    {
      int RectMinX = Data[RectStart + 0];
      int RectMaxX = Data[RectStart + 1];
      int RectMinY = Data[RectStart + 2];
      int RectMaxY = Data[RectStart + 3];

      int ClippedRectMinY = Math.max(RectMinY, RealViewportMinY);
      int ClippedRectMaxY = Math.min(RectMaxY, RealViewportMaxY);
      if (ClippedRectMinY < ClippedRectMaxY)
      {
        int ClippedRectMinX = Math.max(RectMinX, RealViewportMinX);
        int ClippedRectMaxX = Math.min(RectMaxX, RealViewportMaxX);

        if (ClippedRectMinX < ClippedRectMaxX)
        {
          // The tile is regenerated at most once per call and only when some rectangle is visible.
          if (WaterVisible == false)
          {
            WaterVisible = true;
            GenWaterTile();
          }

          // FloorDiv keeps the tile grid aligned for negative coordinates. With a tile size of 16,
          // -1 falls in row -1, whose tile starts at -16.
          int MinRow = Global.FloorDiv(ClippedRectMinY, WaterTileSize);
          int MaxRow = Global.FloorDiv(ClippedRectMaxY, WaterTileSize);
          int MinCol = Global.FloorDiv(ClippedRectMinX, WaterTileSize);
          int MaxCol = Global.FloorDiv(ClippedRectMaxX, WaterTileSize);

          // The max row and column are inclusive, so whole tiles are drawn and may reach past the
          // rectangle's edges.
          for (int Row = MinRow; Row <= MaxRow; ++Row)
          {
            int TileY = Row * WaterTileSize;

            for (int Col = MinCol; Col <= MaxCol; ++Col)
            {
              int TileX = Col * WaterTileSize;

              // World Y grows upward: a tile's top edge is at TileY + WaterTileSize and is flipped
              // against Graphics2DMaxY.
              Global.Graphics2D.drawImage(WaterTile, TileX - Graphics2DMinX, Graphics2DMaxY - (TileY + WaterTileSize), Graphics.TOP | Graphics.LEFT);
            }
          }
        }
      }

      RectStart += 4;
    }

    // ResetClip runs only if at least one water rectangle was drawn.
    if (WaterVisible == true)
    {
      ResetClip();
    }
  }

  static void GenWaterTile()
  {
    Graphics savedGraphics = Global.Graphics2D;
    int savedWidth = Global.Graphics2DWidth;
    int savedHeight = Global.Graphics2DHeight;

    // The global paint target is pointed at the tile image, and finally puts it back even if
    // painting throws.
    try
    {
      Global.Graphics2D = WaterTileGraphics;
      Global.Graphics2DWidth = WaterTileSize;
      Global.Graphics2DHeight = WaterTileSize;

      AnimPlayer.SetPos(0, 0);
      AnimPlayer.Paint(AM.WaterTile, Time);
    }
    finally
    {
      Global.Graphics2D = savedGraphics;
      Global.Graphics2DWidth = savedWidth;
      Global.Graphics2DHeight = savedHeight;
    }
  }

  static void MarkAnimsForWater()
  {
    // The water animation is marked only when the map has water rectangles.
    if (WaterRectsEnd > 0)
    {
      AnimPlayer.Mark(AM.WaterTile, 1);
    }
  }

  static void InitShapes()
  {
    // The stream order is fixed: three layer pile offsets, then every pile, then the extras. Each
    // read must match the stored layout.
    ShapeLayer1PileOffset = Global.ReadUnsignedShort();
    ShapeLayer2PileOffset = Global.ReadUnsignedShort();
    ShapeLayer3PileOffset = Global.ReadUnsignedShort();

    int NumShapes, ShapeOffset;
    for (int PileOffset = PilesStartOffset; PileOffset < PilesEndOffset; PileOffset = ShapeOffset)
    {
      NumShapes = Global.ReadUnsignedShort();
      Data[PileOffset + 0] = NumShapes;

      ShapeOffset = PileOffset + 1;
      for (int ShapeIndex = 0; ShapeIndex < NumShapes; ++ShapeIndex)
      {
        int ShapeHeader = Global.ReadUnsignedByte();
        Data[ShapeOffset + 0] = ShapeHeader;

        int ShapeType = ShapeHeader & 7;
        // The type must be 0 to 4: the record size (8, 6, 8, 8 or 9 slots) depends on it, and
        // every walk over a pile advances by that size, so all walks must agree on it.
        switch (ShapeType)
        {
        case 0: // Image
        {
          int PicIndex = Global.ReadUnsignedShort();
          Data[ShapeOffset + 5] = PicIndex;

          Global.Read2Coords();
          Data[ShapeOffset + 6] = Global.Res1;
          Data[ShapeOffset + 7] = Global.Res2;

          // Do this only for the purposes of determining the number of images that need to be loaded
          if (Pics_Image[PicIndex] == null)
          {
            Pics_Image[PicIndex] = Global.ImageNotCreatedYet;
            Game.LoadProgressMax++;
          }

          ShapeOffset += 8;
        }
        break;
          
        case 1: // Rect
        {
          Global.Read2Coords();
          Data[ShapeOffset + 1] = Global.Res1;
          Data[ShapeOffset + 2] = Global.Res2;

          Global.Read2Coords();
          Data[ShapeOffset + 3] = Global.Res1;
          Data[ShapeOffset + 4] = Global.Res2;

          int r = Global.ReadUnsignedByte();
          int g = Global.ReadUnsignedByte();
          int b = Global.ReadUnsignedByte();
          // Packs the colour as 0xRRGGBB, so r 255, g 128, b 0 gives 0xFF8000.
          Data[ShapeOffset + 5] = r << 16 | g << 8 | b;

          ShapeOffset += 6;
        }
        break;

        case 2: // Model
        {
          int ModelIndex = Global.ReadUnsignedByte();
          Data[ShapeOffset + 5] = ModelIndex;

          Global.Read2Coords();
          Data[ShapeOffset + 6] = Global.Res1;
          Data[ShapeOffset + 7] = Global.Res2;

          ShapeOffset += 8;
        } 
        break;
          
        case 3: // Pile
        {
          int Pile2Offset = Global.ReadUnsignedShort();
          Data[ShapeOffset + 5] = Pile2Offset;

          Global.Read2Coords();
          Data[ShapeOffset + 6] = Global.Res1;
          Data[ShapeOffset + 7] = Global.Res2;

          ShapeOffset += 8;
        }
        break;

        case 4: // Elevated_Group
        {
          int Pile2Offset = Global.ReadUnsignedShort();
          Data[ShapeOffset + 5] = Pile2Offset;

          // Signed height, unlike the other unsigned fields in the stream.
          int z = Global.ReadShort();
          Data[ShapeOffset + 6] = z;

          Global.Read2Coords();
          Data[ShapeOffset+7] = Global.Res1;
          Data[ShapeOffset+8] = Global.Res2;

          ShapeOffset += 9;
        }
        break;
        }
      }
    }

    // Each extra takes two slots: a byte index followed by an unsigned short value.
    for (int ShapeExtraOffset = ShapeExtrasStartOffset; ShapeExtraOffset < ShapeExtrasEndOffset; ShapeExtraOffset += 2)
    {
      int Index = Global.ReadUnsignedByte();
      Data[ShapeExtraOffset + 0] = Index;

      int Value = Global.ReadUnsignedShort();
      Data[ShapeExtraOffset + 1] = Value;
    }
  }

  /**
   * Walks nested piles recursively, so the depth of the recursion follows the depth of nesting.
   */
  static void MarkPicTransformsInPile(int PileOffset, int ParentAbsTransformType)
  {
    int NumShapes = Data[PileOffset + 0];
    int ShapeOffset = PileOffset + 1;
    for (int ShapeIndex = 0; ShapeIndex < NumShapes; ++ShapeIndex)
    {
      int ShapeHeader = Data[ShapeOffset + 0];

      int ShapeType = ShapeHeader & 7;
      switch (ShapeType)
      {
      case 0: // Image
      {
        int RelTransformType = ShapeHeader >>> 4 & 7;
        int picValue = Data[ShapeOffset + 5];
        Global.ConcatTransforms(ParentAbsTransformType, RelTransformType);

        ShapeOffset += 8;
      }
      break;
      case 1: // Rect
        ShapeOffset += 6;
        break;
      case 2: // Model
        ShapeOffset += 8;
        break;
      case 3: // Pile
      {
        int RelTransformType = ShapeHeader >>> 4 & 7;
        int Pile2Offset = Data[ShapeOffset + 5];

        int AbsTransformType = Global.ConcatTransforms(ParentAbsTransformType, RelTransformType);

        MarkPicTransformsInPile(Pile2Offset, AbsTransformType);

        ShapeOffset += 8;
      }
      break;
      case 4: // Elevated_Group
      {
        int Pile2Offset = Data[ShapeOffset + 5];

        MarkPicTransformsInPile(Pile2Offset, ParentAbsTransformType);

        ShapeOffset += 9;
      }
      break;
      }
    }
  }


  static void StartLoadMarkedPics()
  {
    LoadPicIndex = 0;
  }

  static int LoadMarkedPic()
  {
    int result = 0;

    try
    {
      while (true)
      {
        // Sets the index to the idle value and returns 1 without counting progress once every
        // picture slot has been checked.
        if (LoadPicIndex == MapInfo.NumPics)
        {
          // LoadPicIndex stays at Integer.MIN_VALUE while no load is running.
          LoadPicIndex = Integer.MIN_VALUE;
          return 1;
        }

        if (Pics_Image[LoadPicIndex] == Global.ImageNotCreatedYet)
        {
          // Loads at most one picture per call, so loading can be spread over several frames. For
          // index 7 the path is "/pngs/m7.png".
          Pics_Image[LoadPicIndex] = Global.LoadImage("/pngs/m" + LoadPicIndex + ".png");
          break;
        }

        ++LoadPicIndex;
      }
    }
    catch (Exception e) { }

    ++Game.LoadProgress;
    ++LoadPicIndex;

    return result;
  }

  static void PrecalcPicTransform_Clones(int PicIndex, Image[] Clones, int TransformTypeS)
  {
    // The clone is built only while the slot still holds the placeholder, so each picture is
    // transformed once per clone array.
    if (Clones[PicIndex] == Global.ImageNotCreatedYet)
    {
      Image pic = Pics_Image[PicIndex];
      Clones[PicIndex] = Image.createImage(pic, 0, 0, pic.getWidth(), pic.getHeight(), TransformTypeS);
    }
  }


  static void CalcShapeBounds()
  {
    int NumShapes, ShapeOffset;
    // Piles are walked in storage order, and CalcPileBounds reads the bounds already written into
    // each child's slots 1 to 4, so a nested pile must be stored before any pile that refers to
    // it.
    for (int PileOffset = PilesStartOffset; PileOffset < PilesEndOffset; PileOffset = ShapeOffset)
    {
      NumShapes = Data[PileOffset + 0];

      ShapeOffset = PileOffset + 1;
      for (int ShapeIndex = 0; ShapeIndex < NumShapes; ++ShapeIndex)
      {
        int ShapeHeader = Data[ShapeOffset + 0];
        int MinX, MaxX, MinY, MaxY;

        int ShapeType = ShapeHeader & 7;
        switch (ShapeType)
        {
        case 0: // Image
        {
          int RelTransformType = ShapeHeader >>> 4 & 7;
          int PicIndex = Data[ShapeOffset + 5];
          int RelTransformX = Data[ShapeOffset + 6];
          int RelTransformY = Data[ShapeOffset + 7];

          MinX = 0;
          // Needs the pictures already loaded, because the bounds come from real image sizes.
          MaxX = Pics_Image[PicIndex].getWidth();
          MinY = 0;
          MaxY = Pics_Image[PicIndex].getHeight();

          Global.TransformBounds(RelTransformType, RelTransformX, RelTransformY, MinX, MaxX, MinY, MaxY);

          // Slots 1 to 4 hold MinX, MaxX, MinY, MaxY in parent space. Rects read theirs from the
          // stream instead.
          Data[ShapeOffset + 1] = Global.Res1;
          Data[ShapeOffset + 2] = Global.Res2;
          Data[ShapeOffset + 3] = Global.Res3;
          Data[ShapeOffset + 4] = Global.Res4;

          ShapeOffset += 8;
        }
        break;
        case 1: // Rect
          ShapeOffset += 6;
          break;
        case 2: // Model
          ShapeOffset += 8;
          break;
        case 3: // Pile
        {
          int RelTransformType = ShapeHeader >>> 4 & 7;
          int Pile2Offset = Data[ShapeOffset + 5];
          int RelTransformX = Data[ShapeOffset + 6];
          int RelTransformY = Data[ShapeOffset + 7];

          CalcPileBounds(Pile2Offset);

          Global.TransformBounds(RelTransformType, RelTransformX, RelTransformY, Global.Res1, Global.Res2, Global.Res3, Global.Res4);

          Data[ShapeOffset + 1] = Global.Res1;
          Data[ShapeOffset + 2] = Global.Res2;
          Data[ShapeOffset + 3] = Global.Res3;
          Data[ShapeOffset + 4] = Global.Res4;

          ShapeOffset += 8;
        }
        break;
        case 4: // Elevated_Group
        {
          int Pile2Offset = Data[ShapeOffset + 5];
          int z = Data[ShapeOffset + 6];
          int CenterX = Data[ShapeOffset + 7];
          int CenterY = Data[ShapeOffset + 8];

          CalcPileBounds(Pile2Offset);
          MinX = Global.Res1;
          MaxX = Global.Res2;
          MinY = Global.Res3;
          MaxY = Global.Res4;

          // Shrinks the child bounds toward the centre by (Camera_PosZ - z) / Camera_PosZ. With
          // Camera_PosZ 100, z 20, CenterX 50 and MinX 0 this gives -50 * 80 / 100 + 50 = 10.
          // Division truncates toward zero.
          Data[ShapeOffset + 1] = (MinX - CenterX) * (Script.Camera_PosZ - z) / Script.Camera_PosZ + CenterX;
          Data[ShapeOffset + 2] = (MaxX - CenterX) * (Script.Camera_PosZ - z) / Script.Camera_PosZ + CenterX;
          Data[ShapeOffset + 3] = (MinY - CenterY) * (Script.Camera_PosZ - z) / Script.Camera_PosZ + CenterY;
          Data[ShapeOffset + 4] = (MaxY - CenterY) * (Script.Camera_PosZ - z) / Script.Camera_PosZ + CenterY;

          ShapeOffset += 9;
        }
        break;
        }
      }
    }
  }

  static void CalcPileBounds(int PileOffset)
  {
    // For an empty pile these start values are returned unchanged, giving an inverted box with min
    // above max.
    int MinX = Integer.MAX_VALUE;
    int MaxX = Integer.MIN_VALUE;
    int MinY = Integer.MAX_VALUE;
    int MaxY = Integer.MIN_VALUE;

    int NumShapes = Data[PileOffset + 0];

    int ShapeOffset = PileOffset + 1;
    for (int ShapeIndex = 0; ShapeIndex < NumShapes; ++ShapeIndex)
    {
      MinX = Math.min(MinX, Data[ShapeOffset + 1]);
      MaxX = Math.max(MaxX, Data[ShapeOffset + 2]);
      MinY = Math.min(MinY, Data[ShapeOffset + 3]);
      MaxY = Math.max(MaxY, Data[ShapeOffset + 4]);

      int ShapeHeader = Data[ShapeOffset + 0];

      int ShapeType = ShapeHeader & 7;
      switch (ShapeType)
      {
      case 0: // Image
        ShapeOffset += 8;
        break;
      case 1: // Rect
        ShapeOffset += 6;
        break;
      case 2: // Model
        ShapeOffset += 8;
        break;
      case 3: // Pile
        ShapeOffset += 8;
        break;
      case 4: // Elevated_Group
        {
          ShapeOffset += 9;
        }
        break;
      }
    }

    Global.Res1 = MinX;
    Global.Res2 = MaxX;
    Global.Res3 = MinY;
    Global.Res4 = MaxY;
  }

  static void CalcElevatedGroupPerspectiveBias(int ShapeOffset, int ParentAbsTransformType, int ParentAbsTransformX, int ParentAbsTransformY)
  {
    int z = Data[ShapeOffset + 6];
    int CenterX = Data[ShapeOffset + 7];
    int CenterY = Data[ShapeOffset + 8];

    Global.TransformPoint(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY, CenterX, CenterY);
    int CenterTX = Global.Res1;
    int CenterTY = Global.Res2;

    CalcPerspectiveBias(CenterTX, CenterTY, z);
  }

  static void CalcPerspectiveBias(int CenterX, int CenterY, int z)
  {
    // Shift of a point raised by z as seen from the camera. With RealCamPosX 0, CenterX 80, z 20
    // and Camera_PosZ 100 this gives 80 * 20 / 80 = 20. z must differ from Camera_PosZ.
    Global.Res1 = (CenterX - RealCamPosX) * z / (Script.Camera_PosZ - z);
    Global.Res2 = (CenterY - RealCamPosY) * z / (Script.Camera_PosZ - z);
  }

  static void UnprojectPoint(int x, int y, int z)
  {
    // Reverses CalcPerspectiveBias: x 100 with z 20, Camera_PosZ 100 and camera at 0 gives 100 -
    // 20 = 80, and the bias moves 80 back to 100, up to rounding.
    Global.Res1 = x - (x - RealCamPosX) * z / Script.Camera_PosZ;
    Global.Res2 = y - (y - RealCamPosY) * z / Script.Camera_PosZ;
  }

  static void PaintModels(int PileOffset, int ParentAbsTransformType, int ParentAbsTransformX, int ParentAbsTransformY)
  {
    int NumShapes = Data[PileOffset + 0];

    int ShapeOffset = PileOffset + 1;
    for (int ShapeIndex = 0; ShapeIndex < NumShapes; ++ShapeIndex)
    {
      int ShapeHeader = Data[ShapeOffset + 0];

      int ShapeType = ShapeHeader & 7;
      switch (ShapeType)
      {
        case 0: // Image
        {
          // Only shapes with bit 0x80 set in the header are visited for models; the record is
          // skipped either way.
          if ((ShapeHeader & 0x0080) != 0)
          {
            Global.TransformBounds(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY, Data[ShapeOffset + 1], Data[ShapeOffset + 2], Data[ShapeOffset + 3], Data[ShapeOffset + 4]);
            if (Global.RectsOverlap(Global.Res1, Global.Res2, Global.Res3, Global.Res4, VisMinX, VisMaxX, VisMinY, VisMaxY))
            {
              int PicIndex = Data[ShapeOffset + 5];
              // An image shape is painted as the model that MapInfo maps its picture to.
              int ModelIndex = MapInfo.GetModel(PicIndex);

              int RelTransformType = ShapeHeader >>> 4 & 7;
              int RelTransformX = Data[ShapeOffset + 6];
              int RelTransformY = Data[ShapeOffset + 7];

              Global.ConcatTransforms(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY, RelTransformType, RelTransformX, RelTransformY);
              // Res1 to Res3 are shared scratch results and the next Global call overwrites them,
              // so they are copied out at once.
              int AbsTransformType = Global.Res1;
              int AbsTransformX = Global.Res2;
              int AbsTransformY = Global.Res3;

              Render.PaintModel(ModelIndex, AbsTransformType, AbsTransformX, AbsTransformY);
            }
          }

        }
        ShapeOffset += 8;
        break;

        case 1: // Rect
          ShapeOffset += 6;
          break;

        case 2: // Model
        {
          // Model shapes are culled against the visible area without checking the 0x80 header bit.
          Global.TransformBounds(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY, Data[ShapeOffset + 1], Data[ShapeOffset + 2], Data[ShapeOffset + 3], Data[ShapeOffset + 4]);
          if (Global.RectsOverlap(Global.Res1, Global.Res2, Global.Res3, Global.Res4, VisMinX, VisMaxX, VisMinY, VisMaxY) == true)
          {
            int ModelIndex = Data[ShapeOffset + 5];

            int RelTransformType = ShapeHeader >>> 4 & 7;
            int RelTransformX = Data[ShapeOffset + 6];
            int RelTransformY = Data[ShapeOffset + 7];

            Global.ConcatTransforms(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY, RelTransformType, RelTransformX, RelTransformY);
            int AbsTransformType = Global.Res1;
            int AbsTransformX = Global.Res2;
            int AbsTransformY = Global.Res3;

            Render.PaintModel(ModelIndex, AbsTransformType, AbsTransformX, AbsTransformY);
          }
        }
        ShapeOffset += 8;
        break;

        case 3: // Pile
        {
          if ((ShapeHeader & 0x0080) != 0)
          {
            Global.TransformBounds(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY, Data[ShapeOffset + 1], Data[ShapeOffset + 2], Data[ShapeOffset + 3], Data[ShapeOffset + 4]);
            if (Global.RectsOverlap(Global.Res1, Global.Res2, Global.Res3, Global.Res4, VisMinX, VisMaxX, VisMinY, VisMaxY))
            {
              int RelTransformType = ShapeHeader >>> 4 & 7;
              int Pile2Offset = Data[ShapeOffset + 5];
              int RelTransformX = Data[ShapeOffset + 6];
              int RelTransformY = Data[ShapeOffset + 7];

              Global.ConcatTransforms(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY, RelTransformType, RelTransformX, RelTransformY);
              int AbsTransformType = Global.Res1;
              int AbsTransformX = Global.Res2;
              int AbsTransformY = Global.Res3;

              PaintModels(Pile2Offset, AbsTransformType, AbsTransformX, AbsTransformY);
            }
          }

        }
        ShapeOffset += 8;
        break;

        case 4: // Elevated_Group
        {
          if ( (ShapeHeader & 0x0080) != 0 )
          {
            Global.TransformBounds(ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY, Data[ShapeOffset + 1], Data[ShapeOffset + 2], Data[ShapeOffset + 3], Data[ShapeOffset + 4]);
            if (Global.RectsOverlap(Global.Res1, Global.Res2, Global.Res3, Global.Res4, VisMinX, VisMaxX, VisMinY, VisMaxY))
            {
              int Pile2Offset = Data[ShapeOffset + 5];

              // Calculate the perspective bias of the relative transform center.
              CalcElevatedGroupPerspectiveBias(ShapeOffset, ParentAbsTransformType, ParentAbsTransformX, ParentAbsTransformY);
              int PerspectiveBiasX = Global.Res1;
              int PerspectiveBiasY = Global.Res2;

              PaintModels(Pile2Offset, ParentAbsTransformType, ParentAbsTransformX + PerspectiveBiasX, ParentAbsTransformY + PerspectiveBiasY);
            }
          }

        }
        ShapeOffset += 9;
        break;
      }
    }
  }
}
