/*
 * Plays back node-tree animations stored as 16-bit words in one shared array, which Init0
 * allocates and Init then fills. Each animation entry starts with a count and that many (node,
 * occurrence node) offset pairs. A chain of root nodes follows, linked by absolute next offsets,
 * with 0 ending each list. Paint walks these trees depth-first, summing relative positions,
 * resolving animated fields through CalcTrackValue tracks, and drawing pictures and filled
 * rectangles through the current transform. Per-node overrides for time, visibility and x/y shift
 * sit as triples in NodeParams and are consulted while painting and locating nodes. Most helpers
 * return results through Global.Res1 to Res4, so callers read them before the next call.
 */
package unnamed;

class AnimPlayer
{
   /**
    * Node layout in words from the node offset: header, absolute offset of the next sibling (0
    * ends the list), visibility value or track offset, then relative x and y. Type-specific words
    * start at NodeSize, and the first child node follows directly after them.
    */
   static final int Node_Header=0;
   static final int Node_NextNodeOffset=(Node_Header + 1);
   static final int Node_Visible=(Node_NextNodeOffset + 1);
   static final int Node_RelPosX=(Node_Visible + 1);
   static final int Node_RelPosY=(Node_RelPosX + 1);
   static final int NodeSize=(Node_RelPosY + 1);
   /**
    * Node types, kept in the low three header bits selected by NodeHeader_TypeMask.
    */
   static final int NodeType_PictureOcc=0;
   static final int NodeType_FilledRect=1;
   static final int NodeType_HollowRect=2;
   static final int NodeType_Group=3;
   static final int NodeType_Instance=4;
   static final int PictureOccNode_PicIndex=NodeSize;
   static final int PictureOccNodeSize=(PictureOccNode_PicIndex + 1);
   /**
    * Rect nodes add width and height after the common words, and filled rects then add red, green
    * and blue; each word is a constant or a track offset.
    */
   static final int RectNode_Width=NodeSize;
   static final int RectNode_Height=(RectNode_Width + 1);
   static final int RectNodeSize=(RectNode_Height + 1);
   static final int FilledRectNode_ColorRed=RectNodeSize;
   static final int FilledRectNode_ColorGreen=(FilledRectNode_ColorRed + 1);
   static final int FilledRectNode_ColorBlue=(FilledRectNode_ColorGreen + 1);
   static final int FilledRectNodeSize=(FilledRectNode_ColorBlue + 1);
   /**
    * An instance node holds the offset of another node, whose subtree is painted at the instance's
    * own position.
    */
   static final int InstanceNode_OrigNodeOffset=NodeSize;
   static final int InstanceNodeSize=(InstanceNode_OrigNodeOffset + 1);
   /**
    * From bit 9 upward the meaning depends on the type: picture nodes keep their local transform
    * type there (read as header>>>9), rect nodes use bits 9 and 10, and filled rects use bits 11
    * to 13 as animated flags.
    */
   static final int NodeHeader_TypeMask=7;
   static final int NodeHeader_HasChildNodes=8;
   static final int NodeHeader_SpecialPaint=32;
   static final int NodeHeader_Clipped=16;
   static final int NodeHeader_LocalTransformTypePos=9;

   /**
    * A set Animated flag means the matching word is the offset of a track passed to CalcTrackValue
    * rather than a constant.
    */
   static final int NodeHeader_RelPosXAnimated=128;
   static final int NodeHeader_RelPosYAnimated=256;
   static final int NodeHeader_WidthAnimated=512;
   static final int NodeHeader_HeightAnimated=1024;
   static final int NodeHeader_ColorRedAnimated=2048;
   static final int NodeHeader_ColorGreenAnimated=4096;
   static final int NodeHeader_ColorBlueAnimated=8192;
   static final int NodeHeader_VisibleAnimated=64;

   /**
    * Bit sets over transform combinations, one bit each; AllRots is the union of the four
    * unmirrored ones and All the union of all eight.
    */
   static final int TransformSet_None=1;
   static final int TransformSet_Rot90=2;
   static final int TransformSet_Rot180=4;
   static final int TransformSet_Rot270=8;
   static final int TransformSet_AllRots=15;
   static final int TransformSet_Mirror=16;
   static final int TransformSet_MirrorRot90=32;
   static final int TransformSet_MirrorRot180=64;
   static final int TransformSet_MirrorRot270=128;
   static final int TransformSet_All=255;

   static final int LoadMarkedPicResult_More=0;
   static final int LoadMarkedPicResult_Done=1;

   static final int MarkMode_Permanent=0;
   static final int MarkMode_Transient=1;

   /**
    * Bounds the root-to-node path length that Chain can record.
    */
   static final int MaxTreeDepth=10;

   static short Animations[];
   /**
    * Saved transforms form a stack of at most three entries, so saves must not nest deeper than
    * that.
    */
   static final int MaxSavedTransforms=3;
   static final byte SavedTransforms_Type[];
   static final int SavedTransforms_x[];
   static final int SavedTransforms_y[];
   /**
    * Current transform (type plus offset) applied to every drawn picture and rectangle.
    */
   static int NumSavedTransforms,CurTransformType,CurTransformX,CurTransformY;

   static int MarkMode;
   /**
    * Stays at MIN_VALUE until StartLoadMarkedPics sets it to 0.
    */
   static int LoadPicIndex=Integer.MIN_VALUE;

   /**
    * Override entry kinds. Each entry is three shorts (kind, node offset, value), and
    * NodeParamsStart up to NodeParamsPos bounds the entries of the current scope.
    */
   static final int NodeParamType_Time=0;
   static final int NodeParamType_Vis=1;
   static final int NodeParamType_ShiftX=2;
   static final int NodeParamType_ShiftY=3;
   /**
    * 150 shorts hold 50 entries across all nested scopes together.
    */
   static final short NodeParams[];
   static int NodeParamsStart, NodeParamsPos;
   /**
    * Set when an entry of that kind is added, so lookups skip the scan while none exists.
    */
   static boolean HasNodeTime, HasNodeVis, HasNodeX, HasNodeY;

   /**
    * Root-to-target path filled by FindNodeInSubTree and summed by CalcNodeAbsPos.
    */
   static final short Chain[];
   static int ChainLen;

   /**
    * Written by SaveClip and read by RestoreClip; one set serves every nesting level.
    */
   static int ClipRectX, ClipRectY, ClipRectWidth, ClipRectHeight;

   /**
    * Must run before Init, which reads into this array.
    */
   public static void Init0()
   {
      Animations=new short[Anim.AnimationsSize];
   }

   static void Init()
   {
      // The finally block ends the read even when ReadShorts throws.
      Global.BeginRead("/a.bin");
      try
      {
         Global.ReadShorts(Animations,0,Anim.AnimationsSize);
      }
      finally
      {
         Global.EndRead();
      }
   }

   /**
    * Discards any rotation or mirroring and leaves a plain offset.
    */
   static void SetPos(int x,int y)
   {
      CurTransformType=0;
      CurTransformX=x;
      CurTransformY=y;
   }

   static void GetPos()
   {
      Global.Res1=CurTransformX;
      Global.Res2=CurTransformY;
   }

   /**
    * Combines the current transform with (Type, x, y) through Global.ConcatTransforms and keeps
    * the type and offset it leaves in Res1 to Res3.
    */
   static void PrependTransform(int Type,int x,int y)
   {
      Global.ConcatTransforms(CurTransformType,CurTransformX,CurTransformY,Type,x,y);
      CurTransformType=Global.Res1;
      CurTransformX=Global.Res2;
      CurTransformY=Global.Res3;
   }

   static void Translate(int dx,int dy)
   {
      PrependTransform(0,dx,dy);
   }

   /**
    * Only the low two bits are used, so PosType 5 acts as 1 and this never adds mirroring.
    */
   static void Rotate(int PosType)
   {
      PrependTransform(PosType&3, 0, 0);
   }

   static void MirrorRelYAxis()
   {
      PrependTransform(4, 0, 0);
   }

   static void TransformPoint(int x,int y)
   {
      Global.TransformPoint(CurTransformType,CurTransformX,CurTransformY,x,y);
   }

   /**
    * Arguments give the x range then the y range; callers read the transformed x1, x2, y1, y2 back
    * from Global.Res1 to Res4.
    */
   static void TransformRect(int x1,int x2,int y1,int y2)
   {
      Global.TransformBounds(CurTransformType,CurTransformX,CurTransformY,x1,x2,y1,y2);
   }

   /**
    * Pair each call with RestoreTransform, keeping at most MaxSavedTransforms saves outstanding.
    */
   static void SaveTransform()
   {
      SavedTransforms_Type[NumSavedTransforms]=(byte)CurTransformType;
      SavedTransforms_x[NumSavedTransforms]=CurTransformX;
      SavedTransforms_y[NumSavedTransforms]=CurTransformY;
      NumSavedTransforms++;
   }

   static void RestoreTransform()
   {
      CopySavedTransform();
      NumSavedTransforms--;
   }

   /**
    * Reloads the top saved transform without popping it, so it can be reapplied several times
    * before RestoreTransform.
    */
   static void CopySavedTransform()
   {
      CurTransformType=SavedTransforms_Type[NumSavedTransforms-1];
      CurTransformX=SavedTransforms_x[NumSavedTransforms-1];
      CurTransformY=SavedTransforms_y[NumSavedTransforms-1];
   }

   /**
    * NodeOffset and t are cast to short, so both must fit in 16 bits. Entries last until
    * ResetNodeParams or the end of the enclosing SpecialPaint scope.
    */
   static void SetNodeTime(int NodeOffset,int t)
   {
      NodeParams[NodeParamsPos+0]=NodeParamType_Time;
      NodeParams[NodeParamsPos+1]=(short)NodeOffset;
      NodeParams[NodeParamsPos+2]=(short)t;
      NodeParamsPos+=3;
      HasNodeTime=true;
   }

   /**
    * Stored as 1 or 0; CalcNodeVis returns it as is, and only 1 paints.
    */
   static void SetNodeVis(int NodeOffset,boolean Vis)
   {
      NodeParams[NodeParamsPos+0]=NodeParamType_Vis;
      NodeParams[NodeParamsPos+1]=(short)NodeOffset;
      NodeParams[NodeParamsPos+2]=(short)(Vis ? 1:0);
      NodeParamsPos+=3;
      HasNodeVis=true;
   }

   /**
    * CalcNodeRelPos adds this delta to the node's relative x.
    */
   static void ShiftNodeX(int NodeOffset,int Delta)
   {
      NodeParams[NodeParamsPos+0]=NodeParamType_ShiftX;
      NodeParams[NodeParamsPos+1]=(short)NodeOffset;
      NodeParams[NodeParamsPos+2]=(short)Delta;
      NodeParamsPos+=3;
      HasNodeX=true;
   }

   /**
    * Unlike the x shift, CalcNodeRelPos subtracts this delta from y.
    */
   static void ShiftNodeY(int NodeOffset,int Delta)
   {
      NodeParams[NodeParamsPos+0]=NodeParamType_ShiftY;
      NodeParams[NodeParamsPos+1]=(short)NodeOffset;
      NodeParams[NodeParamsPos+2]=(short)Delta;
      NodeParamsPos+=3;
      HasNodeY=true;
   }

   /**
    * Clears only the current scope; entries below NodeParamsStart belong to an enclosing
    * SpecialPaint scope.
    */
   static void ResetNodeParams()
   {
      NodeParamsPos=NodeParamsStart;
      HasNodeTime=HasNodeVis=HasNodeX=HasNodeY=false;
   }

   /**
    * Returns the first Time entry for this node in the current scope, else t unchanged. Example:
    * entries (Time, 40, 7) then (Time, 40, 9) give 7 for node 40.
    */
   static int GetNodeTime(int NodeOffset,int t)
   {
      int p=NodeParamsStart;

      if (HasNodeTime==true)
      {
         while (p<NodeParamsPos)
         {
            switch (NodeParams[p])
            {
               case NodeParamType_Time:
                  if (NodeParams[p+1]==NodeOffset)
                     return NodeParams[p+2];
                  p+=3;
               break;

               case NodeParamType_Vis:
                  p+=3;
               break;
               case NodeParamType_ShiftX:
                  p+=3;
               break;
               case NodeParamType_ShiftY:
                  p+=3;
               break;
            }
         }
      }

      return t;
   }


   /**
    * Node y grows downward while transform space grows upward, hence the negated y.
    */
   static void GetMarkerPos(int AnimTablOffset,int NodeOffset,int t)
   {
      CalcNodeAbsPos(AnimTablOffset,NodeOffset,t);
      TransformPoint(Global.Res1,-Global.Res2);
   }

   /**
    * Uses the time CalcNodeAbsPos ends with (Res3), so a Time override on the node or an ancestor
    * also drives the size tracks. Example: top-left (4, 10) with w=6 and h=5 gives x 4..10 and y
    * -15..-10 before transforming.
    */
   static void GetRect(int AnimTablOffset,int NodeOffset,int t)
   {
      CalcNodeAbsPos(AnimTablOffset,NodeOffset,t);
      int x1=Global.Res1,y1=Global.Res2;/* top left */
      CalcRectSize(NodeOffset,Global.Res3);
      int w=Global.Res1,h=Global.Res2;
      TransformRect(x1,x1+w,-y1-h,-y1);
   }

   /**
    * Skips the count word and its pairs to reach the first root; a count of 2 puts it at
    * AnimTablOffset+5. Each root gets t as both its time and its clip base time.
    */
   static void Paint(int AnimTablOffset,int t)
   {
      int p=AnimTablOffset+(1+((int)Animations[AnimTablOffset]<<1));

      while (p!=0)
      {
         PaintSubTree(p,0,0,t,AnimTablOffset,t);
         p=Animations[p + Node_NextNodeOffset];
      }
   }

   /**
    * BaseX/BaseY is the parent's absolute position in node space, t is the time after ancestor
    * overrides, and BaseT is the unoverridden time used for clip rectangles.
    */
   static void PaintSubTree(int NodeOffset,int BaseX,int BaseY,int t,int AnimTablOffset,int BaseT)
   {
      int NodeOffset_Child;
      int NodeHeader;
      int _ClipRectX=0,_ClipRectY=0,_ClipRectWidth=0,_ClipRectHeight=0;

      // Because t is passed down, an override here applies to this node's whole subtree.
      t=GetNodeTime(NodeOffset,t);

      // Any value other than 1 skips the node together with all its children.
      if (CalcNodeVis(NodeOffset,t)==1)
      {
         NodeHeader=(int)Animations[NodeOffset + Node_Header];

         if (((NodeHeader&NodeHeader_Clipped)!=0))
         {
            // Stays 0 when the node has no pair in the animation table.
            short OccNodeOffset=0;

            /* the animation table holds (node,occurrence node) pairs after its count */
            for (int i=0,p=AnimTablOffset+1;i<Animations[AnimTablOffset];i++,p+=2)
            {
               if (Animations[p+0]==NodeOffset)
               {
                  OccNodeOffset=Animations[p+1];
                  break;
               }
            }

            // SaveClip stores into one set of static fields, so the values are kept in locals
            // here and put back before RestoreClip.
            SaveClip();
            _ClipRectX=ClipRectX; _ClipRectY=ClipRectY; _ClipRectWidth=ClipRectWidth; _ClipRectHeight=ClipRectHeight;
            // Narrows the clip to the occurrence node's rectangle at BaseT for the rest of this
            // subtree.
            AddClipRect(AnimTablOffset,OccNodeOffset,BaseT);
         }

         // Absolute position is the parent position plus the node's relative position; children
         // receive it as their base.
         CalcNodeRelPos(NodeOffset,t);
         int x=BaseX+Global.Res1;
         int y=BaseY+Global.Res2;

         /* child nodes follow directly after the node's own data */
         switch (NodeHeader&NodeHeader_TypeMask)
         {
         case NodeType_PictureOcc:
            short PicIndex=Animations[NodeOffset+PictureOccNode_PicIndex];
            Picta p=Game.Anim_tabl.get((int)PicIndex);
            int tx=0,ty=0;
            int w=p.w,h=p.h;
            // For picture nodes the header bits from 9 up hold the local transform type, which the
            // switch treats as 0 to 7.
            int transform=NodeHeader>>>NodeHeader_LocalTransformTypePos;

            // Shifts the node position by the picture's width or height, depending on the local
            // transform, and negates y into y-up space. Example: type 0 with x=5, y=10, h=20 gives
            // (5, -30).
            switch (transform)
            {
            case 0:
               tx=x; ty=-y-h; break;
            case 1:
               tx=x+h; ty=-y-w; break;
            case 2:
               tx=x+w; ty=-y; break;
            case 3:
               tx=x; ty=-y; break;
            case 4:
               tx=x+w; ty=-y-h; break;
            case 5:
               tx=x+h; ty=-y; break;
            case 6:
               tx=x; ty=-y; break;
            case 7:
               tx=x; ty=-y-w; break;
            }

            // The combined transform type selects drawRegion's transform argument and position
            // below.
            Global.ConcatTransforms(CurTransformType,CurTransformX,CurTransformY,transform,tx,ty);
            transform=Global.Res1;
            tx=Global.Res2;
            ty=Global.Res3;

            // Screen y is Graphics2DHeight minus the y-up top edge, which per case is ty, ty+h or
            // ty+w; x is pulled back by w or h where the region is turned or flipped.
            switch (transform)
            {
            case 0:
               Global.Graphics2D.drawRegion(Game.Anim_picts[p.atlas], p.x, p.y, w, h, 0, tx, Global.Graphics2DHeight-(ty+h), 20);
               break;
            case 1:
               Global.Graphics2D.drawRegion(Game.Anim_picts[p.atlas], p.x, p.y, w, h, 6, tx-h, Global.Graphics2DHeight-(ty+w), 20);
               break;
            case 2:
               Global.Graphics2D.drawRegion(Game.Anim_picts[p.atlas], p.x, p.y, w, h, 3, tx-w, Global.Graphics2DHeight-ty, 20);
               break;
            case 3:
               Global.Graphics2D.drawRegion(Game.Anim_picts[p.atlas], p.x, p.y, w, h, 5, tx, Global.Graphics2DHeight-ty, 20);
               break;
            case 4:
               Global.Graphics2D.drawRegion(Game.Anim_picts[p.atlas], p.x, p.y, w, h, 2, tx-w, Global.Graphics2DHeight-(ty+h), 20);
               break;
            case 5:
               Global.Graphics2D.drawRegion(Game.Anim_picts[p.atlas], p.x, p.y, w, h, 4, tx-h, Global.Graphics2DHeight-ty, 20);
               break;
            case 6:
               Global.Graphics2D.drawRegion(Game.Anim_picts[p.atlas], p.x, p.y, w, h, 1, tx, Global.Graphics2DHeight-ty, 20);
               break;
            case 7:
               Global.Graphics2D.drawRegion(Game.Anim_picts[p.atlas], p.x, p.y, w, h, 7, tx, Global.Graphics2DHeight-(ty+w), 20);
               break;
            }

            NodeOffset_Child=NodeOffset+PictureOccNodeSize;
         break;

         case NodeType_FilledRect:
            // Size uses the overridden t. The rectangle spans x..x+w and -y-h..-y in y-up space
            // before transforming, and fillRect takes its top as Graphics2DHeight-y2.
            CalcRectSize(NodeOffset,t);
            w=Global.Res1; h=Global.Res2;
            TransformRect(x,x+w,-y-h,-y);
            int x1=Global.Res1,x2=Global.Res2;
            int y1=Global.Res3,y2=Global.Res4;

            // Sets the colour that the fillRect call on the next line uses.
            CalcFilledRectColor(NodeOffset,t);
            Global.Graphics2D.fillRect(x1,Global.Graphics2DHeight-y2,x2-x1,y2-y1);
            NodeOffset_Child=NodeOffset+FilledRectNodeSize;
         break;

         // Draws nothing itself; only its children are painted.
         case NodeType_HollowRect:
            NodeOffset_Child=NodeOffset+RectNodeSize;
         break;

         case NodeType_Group:
            if ((NodeHeader&NodeHeader_SpecialPaint)!=0)
            {
               // SpecialPaint opens a fresh parameter scope. The callee's entries start at the
               // current end, and the caller's entries and flags are hidden from it. Afterwards
               // NodeParamsPos is rewound to the callee's start, and the caller's start and flags
               // come back.
               final int _NodeParamsStart=NodeParamsStart;
               NodeParamsStart=NodeParamsPos;

               final boolean _HasNodeTime=HasNodeTime; HasNodeTime=false;
               final boolean _HasNodeVis=HasNodeVis; HasNodeVis=false;
               final boolean _HasNodeX=HasNodeX; HasNodeX=false;
               final boolean _HasNodeY=HasNodeY; HasNodeY=false;

               // Runs before this group's own children are painted.
               Game.PaintSpecialAnimNode(AnimTablOffset,NodeOffset);

               HasNodeTime=_HasNodeTime;
               HasNodeVis=_HasNodeVis;
               HasNodeX=_HasNodeX;
               HasNodeY=_HasNodeY;

               NodeParamsPos=NodeParamsStart;
               NodeParamsStart=_NodeParamsStart;
            }

            NodeOffset_Child=NodeOffset+NodeSize;
         break;

         // Paints the referenced subtree at this node's absolute position with the same times; the
         // instance's own children, if flagged, follow.
         case NodeType_Instance:
            int NodeOffset_OrigNode=(int)Animations[NodeOffset+InstanceNode_OrigNodeOffset];
            PaintSubTree(NodeOffset_OrigNode,x,y,t,AnimTablOffset,BaseT);

            NodeOffset_Child=NodeOffset+InstanceNodeSize;
         break;

         default:
            // Unknown types give no child start, so their children are skipped even when flagged.
            NodeOffset_Child=0;
         }

         // Children paint in list order, so later siblings draw over earlier ones.
         if ((NodeHeader&NodeHeader_HasChildNodes)!=0)
         {
            int NodeOffset_Child2=NodeOffset_Child;

            while (NodeOffset_Child2!=0)
            {
               PaintSubTree(NodeOffset_Child2,x,y,t,AnimTablOffset,BaseT);
               NodeOffset_Child2=Animations[NodeOffset_Child2+Node_NextNodeOffset];
            }
         }

         // Undoes the clip narrowing before control returns to the siblings.
         if (((NodeHeader&NodeHeader_Clipped)!=0))
         {
            ClipRectX=_ClipRectX; ClipRectY=_ClipRectY; ClipRectWidth=_ClipRectWidth; ClipRectHeight=_ClipRectHeight;
            RestoreClip();
         }
      }
   }

   /**
    * Returns 1 for visible. A Vis override for this node wins; otherwise it uses the node's
    * constant or, with VisibleAnimated set, the track value at t.
    */
   static int CalcNodeVis(int NodeOffset,int t)
   {
      int p=NodeParamsStart;

      if (HasNodeVis==true)
      {
         while (p<NodeParamsPos)
         {
            switch (NodeParams[p])
            {
               case NodeParamType_Time:
                  p+=3;
               break;

               case NodeParamType_Vis:
                  if (NodeParams[p+1]==NodeOffset)
                     return NodeParams[p+2];
                  p+=3;
               break;
               case NodeParamType_ShiftX:
                  p+=3;
               break;
               case NodeParamType_ShiftY:
                  p+=3;
               break;
            }
         }
      }

      if ((Animations[NodeOffset + Node_Header]&NodeHeader_VisibleAnimated)==0)
         return (int)Animations[NodeOffset+Node_Visible];
      else
         return CalcTrackValue(Animations[NodeOffset+Node_Visible],t);
   }

   /**
    * Result goes to Res1/Res2. The first ShiftX entry for the node is added to x, and the first
    * ShiftY entry is subtracted from y. Example: relative (3, 8) with ShiftX 2 and ShiftY 5 gives
    * (5, 3).
    */
   static void CalcNodeRelPos(int NodeOffset,int t)
   {
      int NodeHeader=(int)Animations[NodeOffset + Node_Header];
      int x,y;
      int p=NodeParamsStart;

      if ((NodeHeader&NodeHeader_RelPosXAnimated)==0)
         x=(int)Animations[NodeOffset+Node_RelPosX];
      else
         x=CalcTrackValue(Animations[NodeOffset + Node_RelPosX],t);

      if (HasNodeX==true)
      {
         while (p<NodeParamsPos)
         {
            switch (NodeParams[p])
            {
               case NodeParamType_Time:
               case NodeParamType_Vis:
                  p+=3;
               break;

               case NodeParamType_ShiftX:
                  if (NodeParams[p+1]==NodeOffset)
                  {
                     x+=NodeParams[p+2];
                     // Ends the scan, so later ShiftX entries for the same node are ignored.
                     p=NodeParamsPos;
                  }
                  else
                     p+=3;
               break;
               case NodeParamType_ShiftY:
                  p+=3;
               break;
            }
         }
      }

      if ((NodeHeader&NodeHeader_RelPosYAnimated)==0)
         y=(int)Animations[NodeOffset+Node_RelPosY];
      else
         y=CalcTrackValue(Animations[NodeOffset + Node_RelPosY],t);

      if (HasNodeY==true)
      {
         // Rewinds p because the x scan may have left it at NodeParamsPos.
         p=NodeParamsStart;

         while (p<NodeParamsPos)
         {
            switch (NodeParams[p])
            {
               case NodeParamType_Time:
               case NodeParamType_Vis:
               case NodeParamType_ShiftX:
                  p+=3;
               break;

               case NodeParamType_ShiftY:
                  if (NodeParams[p+1]==NodeOffset)
                  {
                     y-=NodeParams[p+2];
                     p=NodeParamsPos;
                  }
                  else
                     p+=3;
               break;
            }
         }
      }

      Global.Res1=x; Global.Res2=y;
   }

   /**
    * Width and height each come from the node's word or from its track at t; the result goes to
    * Res1/Res2.
    */
   static void CalcRectSize(int NodeOffset,int t)
   {
      int NodeHeader=(int)Animations[NodeOffset + Node_Header];
      int w,h;

      if ((NodeHeader&NodeHeader_WidthAnimated)==0)
         w=(int)Animations[NodeOffset+RectNode_Width];
      else
         w=CalcTrackValue(Animations[NodeOffset+RectNode_Width],t);

      if ((NodeHeader&NodeHeader_HeightAnimated)==0)
         h=(int)Animations[NodeOffset + RectNode_Height];
      else
         h=CalcTrackValue(Animations[NodeOffset + RectNode_Height],t);

      Global.Res1=w; Global.Res2=h;
   }

   /**
    * Each channel is a constant or a track value at t before becoming the current colour.
    */
   static void CalcFilledRectColor(int NodeOffset,int t)
   {
      int NodeHeader=(int)Animations[NodeOffset + Node_Header];
      int r,gb,b;

      if ((NodeHeader&NodeHeader_ColorRedAnimated)==0)
         r=(int)Animations[NodeOffset+FilledRectNode_ColorRed];
      else
         r=CalcTrackValue(Animations[NodeOffset + FilledRectNode_ColorRed],t);

      if ((NodeHeader&NodeHeader_ColorGreenAnimated)==0)
         gb=(int)Animations[NodeOffset+FilledRectNode_ColorGreen];
      else
         gb=CalcTrackValue(Animations[NodeOffset + FilledRectNode_ColorGreen],t);

      if ((NodeHeader&NodeHeader_ColorBlueAnimated)==0)
         b=(int)Animations[NodeOffset + FilledRectNode_ColorBlue];
      else
         b=CalcTrackValue(Animations[NodeOffset + FilledRectNode_ColorBlue],t);

      Global.Graphics2D.setColor(r,gb,b);
   }

   /* Track: Type, then (time,value) pairs. Type>>>2 is the pair count,
      bit 0 wraps time outside the range instead of clamping,
      bit 1 holds the previous value instead of interpolating. */
   static int CalcTrackValue(int TrackOffset,int t)
   {
      int Type=Animations[TrackOffset + 0];

      int p1=TrackOffset+1;
      int MinT=Animations[p1 + 0];
      // The last pair sits (count-1)*2 words after the first. Example: Type 12 (three pairs, no
      // flags) puts pLast at p1+4.
      int pLast=p1+((Type>>>2)-1)*2;
      int MaxT=Animations[pLast + 0];

      // Outside the range, the nearest end value is returned unless bit 0 is set; then t wraps
      // into MinT..MaxT. Example: range 0..20 maps t=25 to 4 and t=-3 to 18.
      if (t>MaxT)
      {
         if ((Type&1)==0)
            return Animations[pLast+1];
         else
            t=(t-MinT)%(MaxT-MinT+1)+MinT;
      }
      else if (t<MinT)
      {
         if ((Type&1)==0)
            return Animations[p1+1];
         else
            t=MaxT-(MaxT-t)%(MaxT-MinT+1);
      }

      // Walks pairs forward until t falls before the next key time. A t equal to a key time
      // returns that key's value exactly, and a t equal to MaxT ends on the last pair.
      while (t!=MinT)
      {
         int p2=p1+2;
         int vt=Animations[p2+0];

         if (t<vt)
         {
            switch ((Type>>>1)&1)
            {
            case 0:
               int v1=Animations[p1+1];
               int v2=Animations[p2+1];
               // Integer linear interpolation that truncates toward zero. Example: keys (10, 30)
               // and (20, 50) at t=15 give 30+20*5/10 = 40.
               return v1+(v2-v1)*(t-MinT)/(vt-MinT);
            case 1:
               // Step mode holds the earlier key's value until the next key time.
               return Animations[p1+1];
            default:
               return 0;
            }
         }

         MinT=vt;
         p1=p2;
      }

      return Animations[p1+1];
   }


   /**
    * Sums relative positions along the path from a root to NodeOffset, applying each node's time
    * override in turn so ancestor overrides carry down. It leaves x and y in Res1/Res2 and the
    * final time in Res3; a node that is not found gives (0, 0) and t.
    */
   static void CalcNodeAbsPos(int AnimTablOffset,int NodeOffset,int t)
   {
      int p=AnimTablOffset+1+((int)Animations[AnimTablOffset]<<1);
      ChainLen=0;

      while (p!=0)
      {
         if (FindNodeInSubTree(p,0,NodeOffset))
            break;
         p=Animations[p + Node_NextNodeOffset];
      }

      int x=0,y=0,n;

      for (int i=0;i<ChainLen;i++)
      {
         n=Chain[i];
         t=GetNodeTime(n,t);
         CalcNodeRelPos(n,t);
         x+=Global.Res1;
         y+=Global.Res2;
      }

      Global.Res1=x; Global.Res2=y;
      Global.Res3=t;
   }

   /**
    * Depth-first search that writes the path into Chain as recursion unwinds, with the target at
    * index Depth and ChainLen set to Depth+1. It follows only child lists, not an instance's
    * referenced node, so nodes reached only through an instance are not found.
    */
   static boolean FindNodeInSubTree(int NodeOffset,int Depth,int DestNodeOffset)
   {
      int NodeOffset_Child;

      if (NodeOffset==DestNodeOffset)
      {
         Chain[Depth]=(short)NodeOffset; ChainLen=Depth+1;
         return true;
      }

      int NodeHeader=(int)Animations[NodeOffset+Node_Header];

      switch (NodeHeader&NodeHeader_TypeMask)
      {
         case NodeType_PictureOcc:
            NodeOffset_Child=NodeOffset+PictureOccNodeSize;
         break;

         case NodeType_FilledRect:
            NodeOffset_Child=NodeOffset+FilledRectNodeSize;
         break;

         case NodeType_HollowRect:
            NodeOffset_Child=NodeOffset+RectNodeSize;
         break;

         case NodeType_Group:
            NodeOffset_Child=NodeOffset+NodeSize;
         break;

         case NodeType_Instance:
            NodeOffset_Child=NodeOffset+InstanceNodeSize;
         break;

         default:
            NodeOffset_Child=0;
         break;
      }

      if ((NodeHeader&NodeHeader_HasChildNodes)!=0)
      {
         int p=NodeOffset_Child;

         while (p!=0)
         {
            if (FindNodeInSubTree(p,Depth+1,DestNodeOffset)==true)
            {
               Chain[Depth]=(short)NodeOffset; return true;
            }
            p=Animations[p+Node_NextNodeOffset];
         }
      }

      return false;
   }


   /**
    * Copies the current clip into the shared fields for RestoreClip to reapply.
    */
   static void SaveClip()
   {
      ClipRectX=Global.Graphics2D.getClipX();
      ClipRectY=Global.Graphics2D.getClipY();
      ClipRectWidth=Global.Graphics2D.getClipWidth();
      ClipRectHeight=Global.Graphics2D.getClipHeight();
   }

   static void RestoreClip()
   {
      Global.Graphics2D.setClip(ClipRectX,ClipRectY,ClipRectWidth,ClipRectHeight);
   }

   /**
    * Intersects the clip with the node's rectangle at time t, flipping y against Graphics2DHeight
    * to reach screen space.
    */
   static void AddClipRect(int AnimTablOffset,int NodeOffset,int t)
   {
      GetRect(AnimTablOffset,NodeOffset,t);
      int x1=Global.Res1,x2=Global.Res2;
      int y1=Global.Res3,y2=Global.Res4;
      Global.Graphics2D.clipRect(x1,Global.Graphics2DHeight-y2,x2-x1,y2-y1);
   }

   /**
    * Same intersection for a rectangle given in y-up coordinates before the current transform.
    */
   static void AddClipRect(int x1,int x2,int y1,int y2)
   {
      TransformRect(x1,x2,y1,y2);
      x1=Global.Res1;x2=Global.Res2;
      y1=Global.Res3;y2=Global.Res4;
      Global.Graphics2D.clipRect(x1,Global.Graphics2DHeight-y2,x2-x1,y2-y1);
   }


   /**
    * Visits every node of every root tree of the animation in depth-first order.
    */
   static void Mark(int AnimTablOffset,int Mode)
   {
      int p=AnimTablOffset+1+((int)Animations[AnimTablOffset]<<1);

      while (p!=0)
      {
         MarkSubTree(p,Mode);
         p=Animations[p + Node_NextNodeOffset];
      }
   }

   /**
    * An offset that is negative or greater than the array length prints a message and returns
    * without walking that subtree. The child start is found as in FindNodeInSubTree.
    */
   static void MarkSubTree(int Node,int Mode)
   {
      int NodeOffset=Node,NodeOffset_Child;

      if (NodeOffset+Node_Header>Animations.length || NodeOffset+Node_Header<0)
      {
         System.out.println("NodeOffset=" + NodeOffset + ", Node_Header=" + Node_Header);
         System.out.println("!!!!!! Error");
         return;
      }

      int NodeHeader=(int)Animations[NodeOffset+Node_Header];

      switch (NodeHeader&NodeHeader_TypeMask)
      {
         case NodeType_PictureOcc:
            short PicIndex=Animations[NodeOffset+PictureOccNode_PicIndex];

            NodeOffset_Child=NodeOffset+PictureOccNodeSize;
         break;

         case NodeType_FilledRect:
            NodeOffset_Child=NodeOffset+FilledRectNodeSize;
         break;

         case NodeType_HollowRect:
            NodeOffset_Child=NodeOffset+RectNodeSize;
         break;

         case NodeType_Group:
            NodeOffset_Child=NodeOffset+NodeSize;
         break;

         case NodeType_Instance:
            NodeOffset_Child=NodeOffset+InstanceNodeSize;
         break;

         default:
            NodeOffset_Child=0;
         break;
      }

      if ((NodeHeader&NodeHeader_HasChildNodes)!=0)
      {
         int NodeOffset_Child2=NodeOffset_Child;

         while (NodeOffset_Child2!=0)
         {
            MarkSubTree(NodeOffset_Child2,Mode);
            NodeOffset_Child2=Animations[NodeOffset_Child2 + Node_NextNodeOffset];
         }
      }
   }

   /**
    * Sets LoadPicIndex to 0 ahead of the LoadMarkedPic calls.
    */
   static void StartLoadMarkedPics()
   {
      LoadPicIndex=0;
   }

   /**
    * Reports Done on every call, so a loop that calls until Done stops after one call.
    */
   static int LoadMarkedPic()
   {
      return LoadMarkedPicResult_Done;
   }

   /**
    * Buffers are sized once: three saved transforms, 50 override entries and a path of
    * MaxTreeDepth nodes.
    */
   static
   {
      SavedTransforms_Type=new byte[MaxSavedTransforms];
      SavedTransforms_x=new int[MaxSavedTransforms];
      SavedTransforms_y=new int[MaxSavedTransforms];

      NodeParams=new short[150];
      Chain=new short[MaxTreeDepth];
   }
}
