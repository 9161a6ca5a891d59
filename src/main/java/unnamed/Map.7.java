/*
 * Holds level data in one shared int array, Data, which the offset fields index into. Map decides
 * each frame which animated shapes are shown from Time, draws atlas pictures (map y grows upward,
 * screen y is Graphics2DMaxY minus map y) and stores a perspective bias for each elevated group.
 * It also keeps a clip mask of x-bands holding lists of still-visible y-ranges, and runs obstacle
 * collision that pushes or damages the hero. Results pass between methods through
 * Global.Res1..Res4, so each caller reads them right after the call that sets them.
 */
package unnamed;

class Map
{
  /**
   * Level storage; every *Start, *End and *Offset field below is an index into this array.
   */
  static final int[] Data=new int[16557];
  static int RealViewportMinX;
  static int RealViewportMinY;
  static int RealViewportMaxX;
  static int RealViewportMaxY;
  static int RefViewportMaxY;
  static int Graphics2DMinX;
  static int Graphics2DMaxY;
  static int PlayMode;
  static int Time;
  static int ObstacleRectsStart;
  static int ObstacleRectsEnd;
  static int ObstacleAlertsStart;
  static int ObstacleAlertsEnd;
  static int ObstacleAlertDist;
  static int ShapeLayer1PileOffset;
  static int ShapeLayer2PileOffset;
  static int ShapeLayer3PileOffset;
  static int ShapeExtrasStartOffset;
  static int PerspectiveBiasesStartOffset;
  /**
   * -1 means not yet computed, because CalcTowerShownLightIndex only fills it while it equals -1.
   */
  static int TowerShownLightIndex;
  static int TunnelStart;
  static int TunnelEnd;
  static int TunnelLeftSide1Start;
  static int TunnelLeftSide2Start;
  static int TunnelRightSide1Start;
  static boolean _HeroIsOverObstacle;
  /**
   * 0 means no push yet, 1 means push the hero left, 2 means push it right.
   */
  static int _MoveType;
  static int _MoveX;
  static int _ObstacleRectsMode;
  static int _PerspectiveBiasOffset;

static boolean ShapeIsShown(int shapeOffset)
{
  int shapeType=Data[shapeOffset+0];

  // The scan has no end marker, so an extra entry for shapeOffset must be present; its value
  // arrives in Global.Res1.
  FindShapeExtra(shapeOffset);
  switch( Global.Res1 )
  {
    // Eight airdrome lights take turns for 3 ticks each over a 24-tick period; at Time=10, 10/3=3
    // and 3&7=3, so only value 3 is shown.
    case 0:
      return AirdromeLightIsShown(0);

    case 1:
      return AirdromeLightIsShown(1);

    case 2:
      return AirdromeLightIsShown(2);

    case 3:
      return AirdromeLightIsShown(3);

    case 4:
      return AirdromeLightIsShown(4);

    case 5:
      return AirdromeLightIsShown(5);

    case 6:
      return AirdromeLightIsShown(6);

    case 7:
      return AirdromeLightIsShown(7);

    // Tower values 8 to 11 map to light indices 1 to 4, so a light index of 0 shows none of them.
    case 8:
      CalcTowerShownLightIndex();
      return TowerShownLightIndex==1;

    case 9:
      CalcTowerShownLightIndex();
      return TowerShownLightIndex==2;

    case 10:
      CalcTowerShownLightIndex();
      return TowerShownLightIndex==3;

    case 11:
      CalcTowerShownLightIndex();
      return TowerShownLightIndex==4;

    case 12:
      // Blinks 8 ticks on and 8 ticks off.
      return (Time/8&1)==0;

    // Four fan frames of 3 ticks each repeat every 12 ticks.
    case 13:
      return DesertFanIsShown(0);

    case 14:
      return DesertFanIsShown(1);

    case 15:
      return DesertFanIsShown(2);

    case 16:
      return DesertFanIsShown(3);

    // Five bridge lights of 8 ticks each over a 40-tick period; at Time=45, 45/8=5 and 5%5=0, so
    // light 0 is shown.
    case 17:
      return DesertBridgeLightIsShown(0);

    case 18:
      return DesertBridgeLightIsShown(1);

    case 19:
      return DesertBridgeLightIsShown(2);

    case 20:
      return DesertBridgeLightIsShown(3);

    case 21:
      return DesertBridgeLightIsShown(4);

    case 22:
      return (Time/3&1)==0;
  }

  // Shapes whose extra value is outside 0 to 22 are always shown.
  return true;
}

static boolean AirdromeLightIsShown(int lightIndex)
{
  return lightIndex==(Time/3&7);
}

static void CalcTowerShownLightIndex()
{
  int v04;

  // Computed once and cached; it stays fixed until something sets it back to -1.
  if( TowerShownLightIndex==-1 )
  {
    // A 37-tick cycle: ticks 0 to 19 are dark, 20 to 23 show light 1, and 24 to 36 run
    // 0,1,2,3,2,3,4,3,4,3,2,1,0; at Time=100, 100%37=26 gives 2.
    v04=Time%37;

    if( v04<20 )
      TowerShownLightIndex=0;
    else if( v04<20+4 )
      TowerShownLightIndex=1;
    else
      switch( v04 )
      {
        case 20+4+0:
          TowerShownLightIndex=0;
          break;

        case 20+4+1:
          TowerShownLightIndex=1;
          break;

        case 20+4+2:
          TowerShownLightIndex=2;
          break;

        case 20+4+3:
          TowerShownLightIndex=3;
          break;

        case 20+4+4:
          TowerShownLightIndex=2;
          break;

        case 20+4+5:
          TowerShownLightIndex=3;
          break;

        case 20+4+6:
          TowerShownLightIndex=4;
          break;

        case 20+4+7:
          TowerShownLightIndex=3;
          break;

        case 20+4+8:
          TowerShownLightIndex=4;
          break;

        case 20+4+9:
          TowerShownLightIndex=3;
          break;

        case 20+4+10:
          TowerShownLightIndex=2;
          break;

        case 20+4+11:
          TowerShownLightIndex=1;
          break;

        case 20+4+12:
          TowerShownLightIndex=0;
          break;
      }
  }
}

static boolean DesertFanIsShown(int fanIndex)
{
  return fanIndex==(Time/3&3);
}

static boolean DesertBridgeLightIsShown(int lightIndex)
{
  return lightIndex==Time/8%5;
}

static void PaintPicture(int pictIndex,int transform,int x,int y)
{
  Picta entry=Game.Map_tabl.get(pictIndex);
  int w=entry.w;
  int h=entry.h;

  // Each of the eight transforms picks a drawRegion transform code and moves the destination so
  // that (x,y) stays the picture's reference corner; transforms 1, 5 and 7 use h for the x extent
  // and w for the y extent.
  switch( transform )
  {
    case 0:
      // With no transform the picture's top screen row is Graphics2DMaxY-(y+h), so y is its lower
      // edge in map space.
      Global.Graphics2D.drawRegion(Game.Map_picts[entry.atlas],entry.x,entry.y,w,h,0,x-Graphics2DMinX,Graphics2DMaxY-(y+h),20);
      break;

    case 1:
      Global.Graphics2D.drawRegion(Game.Map_picts[entry.atlas],entry.x,entry.y,w,h,6,x-h-Graphics2DMinX,Graphics2DMaxY-(y+w),20);
      break;

    case 2:
      Global.Graphics2D.drawRegion(Game.Map_picts[entry.atlas],entry.x,entry.y,w,h,3,x-w-Graphics2DMinX,Graphics2DMaxY-y,20);
      break;

    case 3:
      Global.Graphics2D.drawRegion(Game.Map_picts[entry.atlas],entry.x,entry.y,w,h,5,x-Graphics2DMinX,Graphics2DMaxY-y,20);
      break;

    case 4:
      Global.Graphics2D.drawRegion(Game.Map_picts[entry.atlas],entry.x,entry.y,w,h,2,x-w-Graphics2DMinX,Graphics2DMaxY-(y+h),20);
      break;

    case 5:
      Global.Graphics2D.drawRegion(Game.Map_picts[entry.atlas],entry.x,entry.y,w,h,4,x-h-Graphics2DMinX,Graphics2DMaxY-y,20);
      break;

    case 6:
      Global.Graphics2D.drawRegion(Game.Map_picts[entry.atlas],entry.x,entry.y,w,h,1,x-Graphics2DMinX,Graphics2DMaxY-y,20);
      break;

    case 7:
      Global.Graphics2D.drawRegion(Game.Map_picts[entry.atlas],entry.x,entry.y,w,h,7,x-Graphics2DMinX,Graphics2DMaxY-(y+w),20);
      break;
  }
}

// Shape extras are (value, shapeOffset) pairs; the value for the shape is returned in Global.Res1.
static void FindShapeExtra(int shapeOffset)
{
  int offset=ShapeExtrasStartOffset;

  // Entries are two ints long, so the cursor steps by 2 until a match returns.
  for( ; ; )
  {
    if( Data[offset+1]==shapeOffset )
    {
      Global.Res1=Data[offset+0];
      return;
    }
    offset+=2;
  }
}

static void CalcPerspectiveBiases()
{
  int offset=PerspectiveBiasesStartOffset;

  // The first slot is a zero bias; biases then go in depth-first walk order across layers 1, 2 and
  // 3.
  Data[offset+0]=0;
  Data[offset+1]=0;
  _PerspectiveBiasOffset=offset+2;
  CalcPerspectiveBiasesInPile(ShapeLayer1PileOffset,0,0,0);
  CalcPerspectiveBiasesInPile(ShapeLayer2PileOffset,0,0,0);
  CalcPerspectiveBiasesInPile(ShapeLayer3PileOffset,0,0,0);
}

// Walks a pile of shape entries; elevated groups store their bias and nested piles are processed recursively.
static void CalcPerspectiveBiasesInPile(int pileOffset,int transform,int x,int y)
{
  int numEntries=Data[pileOffset+0];
  int offset=pileOffset+1;
  int i,flags,subPileOffset,biasX,biasY;

  for( i=0; i<numEntries; i++ )
  {
    // The low three bits give the entry kind, and each kind has its own fixed length: 8, 6, 8 or 9
    // ints.
    flags=Data[offset+0];
    switch( flags&7 )
    {
      case 0:
      case 2:
        offset+=8;
        break;

      case 1:
        offset+=6;
        break;

      case 3:
        subPileOffset=Data[offset+5];
        // A nested pile is walked with this entry's transform and offset combined with the
        // parent's; the results are passed on at once, before the recursion overwrites
        // Global.Res1..Res3.
        Global.ConcatTransforms(transform,x,y,flags>>>4&7,Data[offset+6],Data[offset+7]);
        CalcPerspectiveBiasesInPile(subPileOffset,Global.Res1,Global.Res2,Global.Res3);
        offset+=8;
        break;

      case 4:
        subPileOffset=Data[offset+5];
        // The bias is copied out of Global.Res1/Res2 before recursing, since the nested walk
        // overwrites them and moves _PerspectiveBiasOffset on.
        CalcElevatedGroupPerspectiveBias(offset,transform,x,y);
        biasX=Global.Res1;
        biasY=Global.Res2;
        Data[_PerspectiveBiasOffset+0]=biasX;
        Data[_PerspectiveBiasOffset+1]=biasY;
        _PerspectiveBiasOffset+=2;
        // Children of an elevated group keep the parent transform but have the bias added to their
        // origin.
        CalcPerspectiveBiasesInPile(subPileOffset,transform,biasX+x,biasY+y);
        offset+=9;
        break;
    }
  }
}

// MASKS RELATED
  static boolean HasMask;

   /**
    * Bands form a linked list by index starting at 0; each covers x from its MinX to the next
    * band's MinX and heads a list of y-ranges [MinY,MaxY) that are still visible, kept in
    * ascending order. Index -1 ends a list.
    */
   static final short[] MaskBands_Next=new short[50];
   static final int[] MaskBands_MinX=new int[50];
   static final short[] MaskBands_RectsHead=new short[50];
   static final short[] MaskRects_Next=new short[100];
   static final int[] MaskRects_MinY=new int[100];
   static final int[] MaskRects_MaxY=new int[100];
  static int NumMaskBands;
  static int NumMaskRects;

  static void ResetMask()
  {
    // Band 1 is an end sentinel at RealViewportMaxX, so one band with one full-height range covers
    // the whole viewport.
    MaskBands_Next[0]=1;
    MaskBands_MinX[0]=RealViewportMinX;
    MaskBands_RectsHead[0]=0;
    MaskRects_Next[0]=-1;
    MaskRects_MinY[0]=RealViewportMinY;
    MaskRects_MaxY[0]=RealViewportMaxY;
    MaskBands_Next[1]=-1;
    MaskBands_MinX[1]=RealViewportMaxX;
    MaskBands_RectsHead[1]=-1;
    NumMaskBands=2;
    NumMaskRects=1;
    HasMask=true;
  }

  static void ExcludeRectFromMask(int minX,int maxX,int minY,int maxY)
  {
    if( !HasMask )
      return;

    int nextBand,band;

    int clampedMinY=Math.max(minY,RealViewportMinY);
    int clampedMaxY=Math.min(maxY,RealViewportMaxY);
    // After clamping to the viewport, an empty or inverted rectangle changes nothing.
    if( clampedMinY>=clampedMaxY )
      return;

    int clampedMinX=Math.max(minX,RealViewportMinX);
    int clampedMaxX=Math.min(maxX,RealViewportMaxX);
    if( clampedMinX>=clampedMaxX )
      return;

    band=0;
    // Finds the band containing clampedMinX; clampedMinX is below RealViewportMaxX, so the search
    // stops before the sentinel.
    for( ; ; )
    {
      nextBand=MaskBands_Next[band];
      if( clampedMinX<MaskBands_MinX[nextBand] )
        break;
      band=nextBand;
    }

    // Splitting makes the excluded area start exactly on a band boundary. For a viewport 0..100,
    // excluding x 20..50 yields bands [0,20), [20,50) and [50,100), and only the middle band loses
    // y-ranges.
    if( MaskBands_MinX[band]<clampedMinX )
    {
      band=SplitBand(band,clampedMinX);
      // A -1 means a pool ran out; HasMask is then already false, so the partial mask is no longer
      // used.
      if( band==-1 ) return;
    }

    for( ; ; )
    {
      nextBand=MaskBands_Next[band];
      if( clampedMaxX<=MaskBands_MinX[nextBand] )
        break;
      if( !ExcludeRectFromBand(band,clampedMinY,clampedMaxY) ) return;
      band=nextBand;
    }

    // If the last touched band reaches past clampedMaxX, its right part is split off first, so
    // that part keeps its y-ranges.
    if( clampedMaxX<MaskBands_MinX[nextBand] )
    {
      if( SplitBand(band,clampedMaxX)==-1 ) return;
    }

    ExcludeRectFromBand(band,clampedMinY,clampedMaxY);
  }

  static int SplitBand(int band,int minX)
  {
    // Inserts a band starting at minX after band, with its own copy of band's y-ranges so each
    // half can be cut separately; returns the new band or -1.
    int nextBand=MaskBands_Next[band];
    int rect,prevRect,newBand,newRect;

    newBand=AllocMaskBand();
    if( newBand==-1 )
      return -1;

    MaskBands_MinX[newBand]=minX;
    rect=MaskBands_RectsHead[band];
    prevRect=-1;
    for( ; rect!=-1; )
    {
      newRect=AllocMaskRect();
      if( newRect==-1 ) return -1;

      MaskRects_MinY[newRect]=MaskRects_MinY[rect];
      MaskRects_MaxY[newRect]=MaskRects_MaxY[rect];
      if( prevRect!=-1 ) MaskRects_Next[prevRect]=(short)newRect;
      else MaskBands_RectsHead[newBand]=(short)newRect;
      prevRect=newRect;
      rect=MaskRects_Next[rect];
    }
    if( prevRect!=-1 ) MaskRects_Next[prevRect]=-1;
    else MaskBands_RectsHead[newBand]=-1;
    MaskBands_Next[band]=(short)newBand;
    MaskBands_Next[newBand]=(short)nextBand;

    return newBand;
  }

  static boolean ExcludeRectFromBand(int band,int minY,int maxY)
  {
    int rect,nextRect,prevRect,newRect;

    prevRect=-1;
    rect=MaskBands_RectsHead[band];
    // the band may already be fully excluded
    if( rect==-1 ) return true;
    // Skips ranges lying wholly below minY; if none reaches minY the band is untouched.
    for( ; MaskRects_MaxY[rect]<=minY; )
    {
      nextRect=MaskRects_Next[rect];
      if( nextRect==-1 ) return true;
      prevRect=rect;
      rect=nextRect;
    }

    for( ; ; )
    {
      if( MaskRects_MinY[rect]>=maxY )
        break;
      else if( maxY<MaskRects_MaxY[rect] )
      {
        // A range covering both ends of the cut is split in two. For example, [0,100) minus
        // [30,60) leaves [0,30) and a new [60,100).
        if( MaskRects_MinY[rect]<minY )
        {
          newRect=AllocMaskRect();
          if( newRect==-1 ) return false;

          MaskRects_MaxY[newRect]=MaskRects_MaxY[rect];
          MaskRects_MaxY[rect]=minY;
          MaskRects_MinY[newRect]=maxY;
          nextRect=MaskRects_Next[rect];
          MaskRects_Next[rect]=(short)newRect;
          MaskRects_Next[newRect]=(short)nextRect;
        }
        else
          MaskRects_MinY[rect]=maxY;

        break;
      }
      else if( MaskRects_MinY[rect]<minY )
      {
        // A range sticking out only below minY is shortened to end at minY, and the walk goes on.
        MaskRects_MaxY[rect]=minY;
        nextRect=MaskRects_Next[rect];
        prevRect=rect;
        rect=nextRect;
      }
      else
      {
        // A range lying wholly inside the cut is unlinked; its slot is not reused until ResetMask.
        nextRect=MaskRects_Next[rect];
        rect=nextRect;
        if( prevRect!=-1 ) MaskRects_Next[prevRect]=(short)rect;
        else MaskBands_RectsHead[band]=(short)rect;
      }

      if( rect==-1 ) break;
    }

    // Returns false only when a new range could not be allocated.
    return true;
  }

  /**
   * Running out of a pool clears HasMask and returns -1, so later PaintMaskedPicture calls draw
   * without masking.
   */
  static int AllocMaskBand()
  {
    int n=NumMaskBands;
    if( n>=50 )
    {
      HasMask=false;
      return -1;
    }
    NumMaskBands=n+1;
    return n;
  }

  static int AllocMaskRect()
  {
    // Same pool rule as AllocMaskBand, with room for 100 ranges.
    int n=NumMaskRects;
    if( n>=100 )
    {
      HasMask=false;
      return -1;
    }
    NumMaskRects=n+1;
    return n;
  }

  static void PaintMaskedPicture(int pictIndex,int transform,int x,int y,
      int minX,int maxX,int minY,int maxY)
  {
    if( !HasMask )
    {
      PaintPicture(pictIndex,transform,x,y);
      return;
    }

    int leftX,rightX,top,bottom;
    int band,rect,nextBand;

    band=0;
    // Finds the band holding minX; a picture starting at or past the sentinel's x is not drawn at
    // all.
    for( ; ; )
    {
      nextBand=MaskBands_Next[band];
      if( minX<MaskBands_MinX[nextBand] )
        break;
      if( nextBand==1 )
        return;
      band=nextBand;
    }

    leftX=MaskBands_MinX[band];
    for( ; leftX<maxX; )
    {
      nextBand=MaskBands_Next[band];
      rightX=MaskBands_MinX[nextBand];

      rect=MaskBands_RectsHead[band];
      // Skips ranges below the picture, then draws the picture once per remaining range until one
      // starts at or above maxY, each time clipped to that band and range in screen coordinates.
      for( ; rect!=-1; )
      {
        if( minY>=MaskRects_MaxY[rect] )
        {
          rect=MaskRects_Next[rect];
          continue;
        }

        do
        {
          top=MaskRects_MinY[rect];
          bottom=MaskRects_MaxY[rect];
          if( top>=maxY ) break;

          Global.Graphics2D.setClip(leftX-Graphics2DMinX,Graphics2DMaxY-bottom,
              rightX-leftX,bottom-top);
          PaintPicture(pictIndex,transform,x,y);
          rect=MaskRects_Next[rect];
        } while( rect!=-1 );

        break;
      }

      if( nextBand==1 ) break;

      band=nextBand;
      leftX=rightX;
    }

    // The clip left by the last piece is cleared so later drawing is not cut.
    ResetClip();
  }

  static void InitObstacles()
  {
    int offset;

    // Records are five ints: two coordinate pairs, then an unsigned short that
    // CalcObstacleRectBounds treats as an offset into Data, with 0 meaning none. The reads must
    // follow the stream's order.
    for( offset=ObstacleRectsStart;
         offset<ObstacleRectsEnd; offset+=5 )
    {
      Global.Read2Coords();
      Data[offset+0]=Global.Res1;
      Data[offset+1]=Global.Res2;
      Global.Read2Coords();
      Data[offset+2]=Global.Res1;
      Data[offset+3]=Global.Res2;
      Data[offset+4]=Global.ReadUnsignedShort();
    }

    for( offset=ObstacleAlertsStart;
         offset<ObstacleAlertsEnd; offset++ )
      Data[offset]=Global.ReadUnsignedShort();

    ObstacleAlertDist=Global.ReadUnsignedShort();
  }

  static boolean HasObstacles()
  {
    return ObstacleRectsStart<ObstacleRectsEnd ||
      TunnelStart<TunnelEnd;
  }

  static void CalcObstacleRectBounds(int offset)
  {
    int minX,maxX,minY,maxY,dx,dy;

    minX=Data[offset+0];
    maxX=Data[offset+1];
    minY=Data[offset+2];
    maxY=Data[offset+3];
    // A nonzero value points at a (dx,dy) pair in Data that shifts the whole rectangle.
    if( (offset=Data[offset+4])!=0 )
    {
      dx=Data[offset+0];
      dy=Data[offset+1];
      minX+=dx;
      maxX+=dx;
      minY+=dy;
      maxY+=dy;
    }

    Global.Res1=minX;
    Global.Res2=maxX;
    Global.Res3=minY;
    Global.Res4=maxY;
  }

  static void HandleObstacleRect(int minX,int maxX,int minY,int maxY)
  {
    // Only mode 0 tests the hero's first collision box; the strict comparisons mean boxes that
    // only touch do not overlap.
    if( _ObstacleRectsMode==0 && 
        minY<Hero.CollBox1MaxY && Hero.CollBox1MinY<maxY &&
        minX<Hero.CollBox1MaxX && Hero.CollBox1MinX<maxX )
    {
      _HeroIsOverObstacle=true;
      // The hero is pushed out the nearer side. For minX=100, maxX=200, AbsPosX=120,
      // CollBox1MaxX=130 and an allowed intrusion of 5, the left side is nearer (20<80), so
      // _MoveX=130-105=25.
      if( Math.max(Hero.AbsPosX-minX,0)<
          Math.max(maxX-Hero.AbsPosX,0) )
      {
        // Once a direction is chosen, rectangles wanting the other direction are ignored; the
        // largest push needed in that direction wins.
        if( _MoveType==0 || _MoveType==1 )
        {
          _MoveType=1;
          _MoveX=Math.max(_MoveX,Hero.CollBox1MaxX-
            (minX+Script.Hero_MaxIntrusionIntoObstacle));
        }
      }
      else
      {
        if( _MoveType==0 || _MoveType==2 )
        {
          _MoveType=2;
          _MoveX=Math.max(_MoveX,
            maxX-Script.Hero_MaxIntrusionIntoObstacle-Hero.CollBox1MinX);
        }
      }
    }
  }

  static void TestCollHeroWithObstacles()
  {
    if( PlayMode!=0 || !Hero.IsShown() )
      return;

    // The accumulators are cleared before every enumeration, since HandleObstacleRect only raises
    // them.
    _HeroIsOverObstacle=false;

    _MoveType=0;
    _MoveX=0;
    _ObstacleRectsMode=0;
    EnumObstacleRects();

    switch( _MoveType )
    {
      case 0:
        break;

      case 1:
        // A push longer than Script.Hero_MaxObstacleLeap is lethal, unless LEVEL17_Die is set, in
        // which case the push is cut to that limit.
        if( _MoveX>Script.Hero_MaxObstacleLeap &&
            !Hero.LEVEL17_Die )
        {
          Hero.TakeDamage(Integer.MAX_VALUE);
          return;
        }
        else if( Hero.LEVEL17_Die )
          _MoveX=Math.min(_MoveX,Script.Hero_MaxObstacleLeap);
        // The push is applied in fixed point to the relative position, then the absolute position
        // is derived again.
        Hero.fRelPosX-=Global.FixedFromInt(_MoveX);
        Hero.CalcAbsPos();
        Hero.LastTimeWithSparks2=Time;
        break;

      case 2:
        if( _MoveX>Script.Hero_MaxObstacleLeap &&
            !Hero.LEVEL17_Die )
        {
          Hero.TakeDamage(Integer.MAX_VALUE);
          return;
        }
        else if( Hero.LEVEL17_Die )
          _MoveX=Math.min(_MoveX,Script.Hero_MaxObstacleLeap);
        Hero.fRelPosX+=Global.FixedFromInt(_MoveX);
        Hero.CalcAbsPos();
        Hero.LastTimeWithSparks1=Time;
        break;
    }

    // LEVEL17_Die is cleared only after this frame's push, so the limit still applied on the frame
    // it ends.
    if( Time>=Hero.ProtectionEndTime )
      Hero.LEVEL17_Die=false;

    // Overlapping any obstacle costs 2 damage each frame while LEVEL17_Die is clear.
    if( _HeroIsOverObstacle && !Hero.LEVEL17_Die )
      Hero.TakeDamage(2);
  }

  static void EnumObstacleRects()
  {
    int offset;

    for( offset=ObstacleRectsStart;
         offset<ObstacleRectsEnd; offset+=5 )
    {
      CalcObstacleRectBounds(offset);
      HandleObstacleRect(Global.Res1,Global.Res2,Global.Res3,Global.Res4);
    }

    if( TunnelStart<TunnelEnd )
    {
      // Tunnel walls take part in collision only when a tunnel exists.
      CalcTunnelSideRows(TunnelLeftSide1Start,TunnelRightSide1Start,0);
      CalcTunnelSideRows(TunnelRightSide1Start,TunnelLeftSide2Start,1);
    }
  }

  static void PaintObstacleAlerts()
  {
    int offset,minX,maxX,minY;

    for( offset=ObstacleAlertsStart;
         offset<ObstacleAlertsEnd; offset++ )
    {
      // Each alert goes through its stored record offset to get that obstacle's current bounds.
      CalcObstacleRectBounds(Data[offset]);
      minX=Global.Res1;
      maxX=Global.Res2;
      minY=Global.Res3;
      // Shown only when the obstacle begins at or above the reference viewport's top and within
      // ObstacleAlertDist. With RefViewportMaxY=1000 and a distance of 300, minY=1200 shows an
      // alert and minY=1400 does not.
      if( RefViewportMaxY<=minY &&
          minY-RefViewportMaxY<=ObstacleAlertDist )
      {
        AnimPlayer.SaveTransform();
        // The alert is centred on the obstacle's x and placed at the lower of the two top edges;
        // saving and restoring keeps this translation from reaching later drawing.
        AnimPlayer.Translate((minX+maxX)>>1,
          0+Math.min(RealViewportMaxY,Graphics2DMaxY)
          );
        AnimPlayer.Paint(
          Anim.ObstacleAlert,
          Anim.ObstacleAlert_CycleStart+
          (Time%Anim.ObstacleAlert_CycleDuration) );
        AnimPlayer.RestoreTransform();
      }
    }
  }

  static void MarkAnimsForObstacles()
  {
    // The alert animation is marked only when the level has alerts.
    if( ObstacleAlertsStart>=ObstacleAlertsEnd ) return;
    AnimPlayer.Mark(Anim.ObstacleAlert,1);
  }
}
