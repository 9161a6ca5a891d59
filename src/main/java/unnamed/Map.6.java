/*
 * Stores a map's water rectangles, nested shape piles and extra pairs in one flat int array, then
 * paints them onto Global.Graphics2D. InitShapes fills the piles from the input stream, and
 * CalcShapeBounds then writes world bounds into the items. PaintFlats, PaintModels and
 * CalcShadowMask each descend the piles recursively, composing transforms and offsets and culling
 * by bounds before they draw pictures, solid rectangles or models, or cut rectangles from a shadow
 * mask. The helpers return their results through the shared Global.Res1..Res4 scratch fields, so
 * callers copy those values before the next Global call. World y grows upward, and a screen point
 * is x-Graphics2DMinX, Graphics2DMaxY-y.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Map {
	/**
	 * Layout: water rects as groups of four ints from 0 to WaterRectsEnd, piles from
	 * PilesStartOffset to PilesEndOffset, byte/short pairs from ShapeExtrasStartOffset to
	 * ShapeExtrasEndOffset. A pile is a count followed by that many items. Item slot 0 holds the
	 * type in bits 0-2, a ShapeIsShown flag in bit 3, a 3-bit transform in bits 4-6 and the
	 * PaintModels flag in bit 7. Slots 1-4 hold the bounds x1,x2,y1,y2.
	 */
	static final int[] Data=new int[16557];
	/**
	 * Offsets into Data of three piles, read first by InitShapes.
	 */
	static int ShapeLayer1PileOffset;
	static int ShapeLayer2PileOffset;
	static int ShapeLayer3PileOffset;
	static int PilesStartOffset;
	static int PilesEndOffset;
	static int ShapeExtrasStartOffset;
	static int ShapeExtrasEndOffset;
	/**
	 * Camera position in world units; CalcPerspectiveBias and UnprojectPoint measure distances
	 * from it.
	 */
	static int RealCamPosX;
	static int RealCamPosY;
	/**
	 * World rectangle that culls water, pictures and solid rects; the Vis rectangle below culls
	 * groups and models.
	 */
	static int RealViewportMinX;
	static int RealViewportMaxX;
	static int RealViewportMinY;
	static int RealViewportMaxY;
	static int VisMinX;
	static int VisMaxX;
	static int VisMinY;
	static int VisMaxY;
	/**
	 * World x at the left screen edge and world y at the top edge; screen y grows downward, so
	 * world y maps to Graphics2DMaxY-y.
	 */
	static int Graphics2DMinX;
	static int Graphics2DMaxY;
	/**
	 * Animation time passed to the water-tile animation whenever the tile is regenerated.
	 */
	static int Time;
	static int WaterRectsEnd;
	/**
	 * Edge of the square water tile in world units and the size of its offscreen paint target;
	 * Integer.MIN_VALUE until assigned.
	 */
	static int WaterTileSize=Integer.MIN_VALUE;
	static Image WaterTile;
	static Graphics WaterTileGraphics;

	/**
	 * Fills each water rect that overlaps the real viewport with copies of WaterTile under a clip.
	 * The tile is regenerated at most once per call, and only when a rect is visible; the clip is
	 * reset only if it was changed.
	 */
	static void PaintWater() {
		boolean marked=false;
		for(int waterRectsOffset=0; waterRectsOffset<WaterRectsEnd; waterRectsOffset+=4) {
			int x1=Data[waterRectsOffset+0];
			int x2=Data[waterRectsOffset+1];
			int y1=Data[waterRectsOffset+2];
			int y2=Data[waterRectsOffset+3];
			y1=Math.max(y1,RealViewportMinY);
			y2=Math.min(y2,RealViewportMaxY);
			// Rects are rejected on y before x is clipped; an empty range such as y1==y2 counts as
			// no overlap.
			if(y1>=y2) continue;
			x1=Math.max(x1,RealViewportMinX);
			x2=Math.min(x2,RealViewportMaxX);
			if(x1>=x2) continue;
			if(!marked) {
				GenWaterTile();
				marked=true;
			}
			// Tile n spans n*WaterTileSize to (n+1)*WaterTileSize, so the tiles stay aligned to
			// multiples of the tile size wherever the rect lies.
			int tileY1=Global.FloorDiv(y1,WaterTileSize);
			int tileY2=Global.FloorDiv(y2,WaterTileSize);
			int tileX1=Global.FloorDiv(x1,WaterTileSize);
			int tileX2=Global.FloorDiv(x2,WaterTileSize);
			// The clip confines the whole tiles drawn below to the clipped rect; its screen top
			// comes from y2 because world y grows upward.
			Global.Graphics2D.setClip(x1-Graphics2DMinX,Graphics2DMaxY-y2,x2-x1,y2-y1);
			// The inclusive upper indices can draw one extra tile when y2 or x2 falls on a tile
			// edge; the clip hides it.
			for(int tileY=tileY1; tileY<=tileY2; tileY++) {
				int tileY0=WaterTileSize*tileY;
				for(int tileX=tileX1; tileX<=tileX2; tileX++) {
					int tileX0=WaterTileSize*tileX;
					// Anchor 20 is Graphics.TOP|Graphics.LEFT, so the image's top left corner sits
					// at the tile's upper world edge, tileY0+WaterTileSize.
					Global.Graphics2D.drawImage(WaterTile,tileX0-Graphics2DMinX,Graphics2DMaxY-(WaterTileSize+tileY0),20);
				}
			}
		}
		if(marked) ResetClip();
	}

	/**
	 * Paints the water animation frame for Time into the offscreen tile by redirecting
	 * Global.Graphics2D and its size. The finally block restores the screen target even if
	 * painting throws; without it, later drawing would land in the tile.
	 */
	static void GenWaterTile() {// set paint target
		Graphics saveGraphics2D=Global.Graphics2D;
		int saveGraphics2DWidth=Global.Graphics2DWidth;
		int saveGraphics2DHeight=Global.Graphics2DHeight;
		try {
			  Global.Graphics2D=WaterTileGraphics;   Global.Graphics2DWidth=WaterTileSize;   Global.Graphics2DHeight=WaterTileSize;
			AnimPlayer.SetPos(0,0);
			AnimPlayer.Paint(AM.WaterTile,Time);
		} finally {// restore paint target
			  Global.Graphics2D=saveGraphics2D;   Global.Graphics2DWidth=saveGraphics2DWidth;   Global.Graphics2DHeight=saveGraphics2DHeight;
		}
	}

	/**
	 * Uses the same condition under which PaintWater can call GenWaterTile.
	 */
	static void MarkAnimsForWater() {
		if(WaterRectsEnd>0) AnimPlayer.Mark(AM.WaterTile,1);
	}

	/**
	 * Reads the stream in sequence, so the pile and extras ranges must be set first and the stream
	 * must be positioned at the three layer offsets. Items are stored with the step sizes every
	 * pile walker uses: 6 for type 1, 9 for type 4 and 8 otherwise.
	 */
	static void InitShapes() {
		ShapeLayer1PileOffset=Global.ReadUnsignedShort();
		ShapeLayer2PileOffset=Global.ReadUnsignedShort();
		ShapeLayer3PileOffset=Global.ReadUnsignedShort();
		for(int pileOffset=PilesStartOffset; pileOffset<PilesEndOffset; ) {
			int n=Global.ReadUnsignedShort();
			Data[pileOffset+0]=n;
			pileOffset++;
			for(int i=0; i<n; i++) {
				// For types 0, 2, 3 and 4 the bounds slots 1-4 stay unset here; CalcShapeBounds
				// fills them for types 0, 3 and 4.
				int  transf=Global.ReadUnsignedByte();   Data[pileOffset+0]= transf;
				int type=transf&7;
				switch(type) {
					case 0:
						int picIndex=Global.ReadUnsignedShort();   Data[pileOffset+5]=picIndex;
						Global.Read2Coords();   Data[pileOffset+6]=Global.Res1;   Data[pileOffset+7]=Global.Res2;
							pileOffset+=8;
						continue;
					case 1:
						Global.Read2Coords();   Data[pileOffset+1]=Global.Res1;   Data[pileOffset+2]=Global.Res2;
						Global.Read2Coords();   Data[pileOffset+3]=Global.Res1;   Data[pileOffset+4]=Global.Res2;
						// Three bytes packed as 0xRRGGBB, the form Graphics.setColor(int) takes.
						int rgb=Global.ReadUnsignedByte()<<16|Global.ReadUnsignedByte()<<8|Global.ReadUnsignedByte();   Data[pileOffset+5]=rgb;
							pileOffset+=6;
						continue;
					case 2:
						int shapeIndex=Global.ReadUnsignedByte();   Data[pileOffset+5]=shapeIndex;
						Global.Read2Coords();   Data[pileOffset+6]=Global.Res1;   Data[pileOffset+7]=Global.Res2;
							pileOffset+=8;
						continue;
					case 3:
						int  groupPile=Global.ReadUnsignedShort();   Data[pileOffset+5]=groupPile;
						Global.Read2Coords();   Data[pileOffset+6]=Global.Res1;   Data[pileOffset+7]=Global.Res2;
							pileOffset+=8;
						continue;
					case 4:
						  groupPile=Global.ReadUnsignedShort();   Data[pileOffset+5]=groupPile;
						// Signed, unlike the other fields, so the elevation can be negative.
						int elevOfs=Global.ReadShort();   Data[pileOffset+6]=elevOfs;
						// Group center that CalcShapeBounds scales around and that
						// CalcElevatedGroupPerspectiveBias projects.
						Global.Read2Coords();   Data[pileOffset+7]=Global.Res1;   Data[pileOffset+8]=Global.Res2;
							pileOffset+=9;
						continue;
				}
			}
		}
		for(int i=ShapeExtrasStartOffset; i<ShapeExtrasEndOffset; i+=2) {
			  Data[i+0]=Global.ReadUnsignedByte();   Data[i+1]=Global.ReadUnsignedShort();
		}
	}

	/**
	 * Descends nested groups. Type 3 groups pass down the composed transform code, while type 4
	 * groups pass transfReplace unchanged.
	 */
	static void MarkPicTransformsInPile(int pileOffset, int transfReplace) {
		int n=Data[pileOffset+0];
		int itemOffset=pileOffset+1;
		for(int i=0; i<n; i++) {
			int  transf=Data[itemOffset+0];
			int type=transf&7;
			switch(type) {
				case 0:
					int picIndex=Data[itemOffset+5];
					Global.ConcatTransforms(transfReplace,transf>>>4&7);
					break;
				case 1:
					break;
				case 2:
					break;
				case 3:
					int subPileOffset=Data[itemOffset+5];
					MarkPicTransformsInPile(subPileOffset,Global.ConcatTransforms(transfReplace,transf>>>4&7));
					break;
				case 4:
					subPileOffset=Data[itemOffset+5];
					MarkPicTransformsInPile(subPileOffset,transfReplace);
					break;
				default:// unknown item types are not advanced
					continue;
			}
			itemOffset+=type==1?6:type==4?9:8;
		}
	}

	/**
	 * Stays Integer.MIN_VALUE until StartLoadMarkedPics sets it to 0.
	 */
	static int LoadPicIndex=Integer.MIN_VALUE;

	static void StartLoadMarkedPics() {
		LoadPicIndex=0;
	}

	/**
	 * Visits piles in storage order. CalcPileBounds only reads the stored bounds of a group's
	 * items, so a group pile must lie before any item that refers to it; otherwise the group gets
	 * bounds from slots not yet calculated.
	 */
	static void CalcShapeBounds() {// calc real bounds for shapes and their groups
		for(int pos=PilesStartOffset; pos<PilesEndOffset; ) {
			int n=Data[pos+0];
			pos++;
			for(int i=0; i<n; i++) {
				int  transf=Data[pos+0];
				int type=transf&7;
				switch(type) {
					case 0:
						int picIndex=Data[pos+5];
						int  ofsX=Data[pos+6];
						int ofsY=Data[pos+7];
						Picta pict=Game.Map_tabl.get(picIndex);
						int picW=pict.w;
						int picH=pict.h;
						// A picture's bounds are its width-by-height rectangle at the item offset,
						// passed through the item's 3-bit transform.
						Global.TransformBounds(transf>>>4&7,ofsX,ofsY,0,picW,0,picH);
						Data[pos+1]=Global.Res1;   Data[pos+2]=Global.Res2;   Data[pos+3]=Global.Res3;   Data[pos+4]=Global.Res4;
						break;
					case 1:
						break;
					case 2:
						break;
					case 3:
						int groupPileOffset=Data[pos+5];
						  ofsX=Data[pos+6];   ofsY=Data[pos+7];
						CalcPileBounds(groupPileOffset);
						Global.TransformBounds(transf>>>4&7,ofsX,ofsY,Global.Res1,Global.Res2,Global.Res3,Global.Res4);
						Data[pos+1]=Global.Res1;   Data[pos+2]=Global.Res2;   Data[pos+3]=Global.Res3;   Data[pos+4]=Global.Res4;
						break;
					case 4:
						  groupPileOffset=Data[pos+5];  // shapeIndex of elevated group
						int elevOfs=Data[pos+6];
						int groupCenterX=Data[pos+7];
						int groupCenterY=Data[pos+8];
						CalcPileBounds(groupPileOffset);
						// perspective correction
						int x1=Global.Res1;
						int x2=Global.Res2;
						int y1=Global.Res3;
						int y2=Global.Res4;
						// Scales the extent toward the center by
						// (Camera_PosZ-elevOfs)/Camera_PosZ. With Camera_PosZ 1000, elevOfs 200,
						// center 0 and x1 -100, x1 becomes -100*800/1000 = -80. A Camera_PosZ of 0
						// throws ArithmeticException.
						x1=groupCenterX+(x1-groupCenterX)*(Script.Camera_PosZ-elevOfs)/Script.Camera_PosZ;
						x2=groupCenterX+(x2-groupCenterX)*(Script.Camera_PosZ-elevOfs)/Script.Camera_PosZ;
						y1=groupCenterY+(y1-groupCenterY)*(Script.Camera_PosZ-elevOfs)/Script.Camera_PosZ;
						y2=groupCenterY+(y2-groupCenterY)*(Script.Camera_PosZ-elevOfs)/Script.Camera_PosZ;
						Data[pos+1]=x1;   Data[pos+2]=x2;   Data[pos+3]=y1;   Data[pos+4]=y2;
						break;
					default:// unknown item types are not advanced
						continue;
				}
				pos+=type==1?6:type==4?9:8;
			}
		}
	}

	/**
	 * Unions the stored item bounds without recursing; an empty pile yields the inverted rect
	 * x1=MAX_VALUE, x2=MIN_VALUE.
	 */
	static void CalcPileBounds(int pileOffset) {// returns Res1=x1,Res2=x2,Res3=y1,Res4=y2
		int n=Data[pileOffset+0];
		int pos=pileOffset+1;
		int x1=Integer.MAX_VALUE;
		int y2=Integer.MIN_VALUE;
		int y1=Integer.MAX_VALUE;
		int x2=Integer.MIN_VALUE;
		for(int i=0; i<n; i++) {
			x1=Math.min(x1,Data[pos+1]);x2=Math.max(x2,Data[pos+2]);
			y1=Math.min(y1,Data[pos+3]);y2=Math.max(y2,Data[pos+4]);
			int type=Data[pos+0]&7;
			switch(type) {
				case 0:
					break;
				case 1:
					break;
				case 2:
					break;
				case 3:
					break;
				case 4:
					break;
				default:// unknown item types are not advanced
					continue;
			}
			// Same step sizes as the other walkers: 8 for types 0, 2 and 3, 6 for type 1 and 9 for
			// type 4.
			pos+=(type==0||type==2||type==3)?8:type==1?6:type==4?9:8;
		}
		Global.Res1=x1;   Global.Res2=x2;   Global.Res3=y1;   Global.Res4=y2;
	}

	/**
	 * Moves the group center in slots 7-8 by the parent transform and offset, then returns in
	 * Res1,Res2 the shift that callers add to the offset for the elevated group.
	 */
	static void CalcElevatedGroupPerspectiveBias(int pos, int transf, int groupCenterX, int groupCenterY) {
		int elevOfs=Data[pos+6];
		Global.TransformPoint(transf,groupCenterX,groupCenterY,Data[pos+7],Data[pos+8]);
		CalcPerspectiveBias(Global.Res1,Global.Res2,elevOfs);
	}

	static void CalcPerspectiveBias(int x, int y, int elevOfs) {// returns Res1,Res2
		// With camera x 0, x 300, elevOfs 200 and Camera_PosZ 1000 the shift is 300*200/800 = 75,
		// away from the camera. elevOfs equal to Camera_PosZ divides by zero.
		Global.Res1=(x-RealCamPosX)*elevOfs/(Script.Camera_PosZ-elevOfs);
		Global.Res2=(y-RealCamPosY)*elevOfs/(Script.Camera_PosZ-elevOfs);
	}

	static void UnprojectPoint(int x, int y, int viewZ) {// returns Res1,Res2
		// With camera x 0, x 300, viewZ 200 and Camera_PosZ 1000 this gives 300-60 = 240. The bias
		// of 240 at the same height, 240*200/800 = 60, leads back to 300.
		Global.Res1=x-(x-RealCamPosX)*viewZ/Script.Camera_PosZ;   Global.Res2=y-(y-RealCamPosY)*viewZ/Script.Camera_PosZ;
	}

	/**
	 * Paints models for type 0 items with bit 7, via MapInfo.GetModel of their picture, and for
	 * every type 2 item, using slot 5 as the model index. Stored bounds are moved by the parent
	 * transform and offset and tested against the Vis rectangle before the transform is composed;
	 * Res1..Res3 then carry the transform and offset onward.
	 */
	static void PaintModels(int shapeIndex, int transf, int ofsX, int ofsY) {
		int  n=Data[shapeIndex+0];
		int  itemOffset=shapeIndex+1;
		for(int i=0; i<n; i++) {
			int  transf2=Data[itemOffset+0];
			int type=transf2&7;
			switch(type) {
				case 0:
					if((transf2&128)!=0) {
						Global.TransformBounds(transf,ofsX,ofsY,Data[itemOffset+1],Data[itemOffset+2],Data[itemOffset+3],Data[itemOffset+4]);
						if(Global.RectsOverlap(Global.Res1,Global.Res2,Global.Res3,Global.Res4,VisMinX,VisMaxX,VisMinY,VisMaxY)) {
							int modelIndex=MapInfo.GetModel(Data[itemOffset+5]);
							Global.ConcatTransforms(transf,ofsX,ofsY,transf2>>>4&7,Data[itemOffset+6],Data[itemOffset+7]);
							Render.PaintModel(modelIndex,Global.Res1,Global.Res2,Global.Res3);
						}
					}
					break;
				case 1:
					break;
				case 2:
					Global.TransformBounds(transf,ofsX,ofsY,Data[itemOffset+1],Data[itemOffset+2],Data[itemOffset+3],Data[itemOffset+4]);
					if(Global.RectsOverlap(Global.Res1,Global.Res2,Global.Res3,Global.Res4,VisMinX,VisMaxX,VisMinY,VisMaxY)) {
						int modelIndex=Data[itemOffset+5];
						Global.ConcatTransforms(transf,ofsX,ofsY,transf2>>>4&7,Data[itemOffset+6],Data[itemOffset+7]);
						Render.PaintModel(modelIndex,Global.Res1,Global.Res2,Global.Res3);
					}
					break;
				case 3:
					if((transf2&128)!=0) {
						Global.TransformBounds(transf,ofsX,ofsY,Data[itemOffset+1],Data[itemOffset+2],Data[itemOffset+3],Data[itemOffset+4]);
						if(Global.RectsOverlap(Global.Res1,Global.Res2,Global.Res3,Global.Res4,VisMinX,VisMaxX,VisMinY,VisMaxY)) {
							int subShapeIndex=Data[itemOffset+5];
							Global.ConcatTransforms(transf,ofsX,ofsY,transf2>>>4&7,Data[itemOffset+6],Data[itemOffset+7]);
							PaintModels(subShapeIndex,Global.Res1,Global.Res2,Global.Res3);
						}
					}
					break;
				case 4:
					if((transf2&128)!=0) {
						Global.TransformBounds(transf,ofsX,ofsY,Data[itemOffset+1],Data[itemOffset+2],Data[itemOffset+3],Data[itemOffset+4]);
						if(Global.RectsOverlap(Global.Res1,Global.Res2,Global.Res3,Global.Res4,VisMinX,VisMaxX,VisMinY,VisMaxY)) {
							int subShapeIndex=Data[itemOffset+5];
							CalcElevatedGroupPerspectiveBias(itemOffset,transf,ofsX,ofsY);
							// Type 4 keeps the parent transform and only shifts the offset by the
							// perspective bias.
							PaintModels(subShapeIndex,transf,Global.Res1+ofsX,Global.Res2+ofsY);
						}
					}
					break;
				default:// unknown item types are not advanced
					continue;
			}
			itemOffset+=type==1?6:type==4?9:8;
		}
	}

	/**
	 * Pictures and solid rects are culled against the real viewport and groups against Vis. Type 2
	 * items are skipped here and drawn by PaintModels.
	 */
	static void PaintFlats(int shapeIndex, int transf, int ofsX, int ofsY) {
		int n=Data[shapeIndex+0];
		int itemOffset=shapeIndex+1;
		for(int i=0; i<n; i++) {
			int  transf2=Data[itemOffset+0];
			int type=transf2&7;
			switch(type) {
				case 0:
					Global.TransformBounds(transf,ofsX,ofsY,Data[itemOffset+1],Data[itemOffset+2],Data[itemOffset+3],Data[itemOffset+4]);
					// Copied before ConcatTransforms overwrites Res1..Res4, because
					// PaintMaskedPicture still needs the world bounds.
					int x1=Global.Res1;
					int x2=Global.Res2;
					int y1=Global.Res3;
					int y2=Global.Res4;
					if(RectOverlapsRealViewport(x1,x2,y1,y2)) {
						if((transf2&8)==0||ShapeIsShown(itemOffset)) {
							int picIndex=Data[itemOffset+5];
							Global.ConcatTransforms(transf,ofsX,ofsY,transf2>>>4&7,Data[itemOffset+6],Data[itemOffset+7]);
							if(MapInfo.Pics_IsShadow[picIndex]) PaintMaskedPicture(picIndex,Global.Res1,Global.Res2,Global.Res3,x1,x2,y1,y2);
							else PaintPicture(picIndex,Global.Res1,Global.Res2,Global.Res3);
						}
					}
					break;
				case 1:
					Global.TransformBounds(transf,ofsX,ofsY,Data[itemOffset+1],Data[itemOffset+2],Data[itemOffset+3],Data[itemOffset+4]);
					x1=Global.Res1;
					x2=Global.Res2;
					y1=Global.Res3;
					y2=Global.Res4;
					if(RectOverlapsRealViewport(x1,x2,y1,y2)) {
						int rgb=Data[itemOffset+5];
						Global.Graphics2D.setColor(rgb);
						// Width and height are x2-x1 and y2-y1, and the screen top comes from y2.
						Global.Graphics2D.fillRect(x1-Graphics2DMinX,Graphics2DMaxY-y2,x2-x1,y2-y1);
					}
					break;
				case 2:
					break;
				case 3:
					Global.TransformBounds(transf,ofsX,ofsY,Data[itemOffset+1],Data[itemOffset+2],Data[itemOffset+3],Data[itemOffset+4]);
					if(Global.RectsOverlap(Global.Res1,Global.Res2,Global.Res3,Global.Res4,VisMinX,VisMaxX,VisMinY,VisMaxY)) {
						int subShapeIndex=Data[itemOffset+5];
						Global.ConcatTransforms(transf,ofsX,ofsY,transf2>>>4&7,Data[itemOffset+6],Data[itemOffset+7]);
						PaintFlats(subShapeIndex,Global.Res1,Global.Res2,Global.Res3);
					}
					break;
				case 4:
					Global.TransformBounds(transf,ofsX,ofsY,Data[itemOffset+1],Data[itemOffset+2],Data[itemOffset+3],Data[itemOffset+4]);
					if(Global.RectsOverlap(Global.Res1,Global.Res2,Global.Res3,Global.Res4,VisMinX,VisMaxX,VisMinY,VisMaxY)) {
						int subShapeIndex=Data[itemOffset+5];// shapeIndex of elevated group
						CalcElevatedGroupPerspectiveBias(itemOffset,transf,ofsX,ofsY);
						PaintFlats(subShapeIndex,transf,Global.Res1+ofsX,Global.Res2+ofsY);
					}
					break;
				default:// unknown item types are not advanced
					continue;
			}
			itemOffset+=type==1?6:type==4?9:8;
		}
	}

	/**
	 * Walks the same tree as PaintFlats but removes areas from the shadow mask instead of drawing:
	 * the mask rects of masked pictures and whole solid rects. Mask rects are four ints each in
	 * MapInfo.MaskRects, from the Res1 to the Res2 returned by GetMaskRects, and each is
	 * transformed like its picture.
	 */
	static void CalcShadowMask(int shapeIndex, int transf, int ofsX, int ofsY) {
		int n=Data[shapeIndex+0];
		int itemOffset=shapeIndex+1;
		for(int i=0; i<n; i++) {
			int  transf2=Data[itemOffset+0];
			int type=transf2&7;
			switch(type) {
				case 0:
					int picIndex=Data[itemOffset+5];
					if(MapInfo.Pics_HasMask[picIndex]) {
						Global.TransformBounds(transf,ofsX,ofsY,Data[itemOffset+1],Data[itemOffset+2],Data[itemOffset+3],Data[itemOffset+4]);
						int x1=Global.Res1;
						int x2=Global.Res2;
						int y1=Global.Res3;
						int y2=Global.Res4;
						if(RectOverlapsRealViewport(x1,x2,y1,y2)) {
							if((transf2&8)==0||ShapeIsShown(itemOffset)) {
								Global.ConcatTransforms(transf,ofsX,ofsY,transf2>>>4&7,Data[itemOffset+6],Data[itemOffset+7]);
								// Kept in locals because TransformBounds in the loop overwrites
								// Res1..Res3.
								int transf3=Global.Res1;
								int ofsX2=Global.Res2;
								int ofsY2=Global.Res3;
								MapInfo.GetMaskRects(picIndex);
								int maskPos=Global.Res1;
								int maskPosEnd=Global.Res2;
								for(; maskPos<maskPosEnd; maskPos+=4) {
									Global.TransformBounds(transf3,ofsX2,ofsY2,MapInfo.MaskRects[maskPos+0],MapInfo.MaskRects[maskPos+1],MapInfo.MaskRects[maskPos+2],MapInfo.MaskRects[maskPos+3]);
									ExcludeRectFromMask(Global.Res1,Global.Res2,Global.Res3,Global.Res4);
								}
							}
						}
					}
					break;
				case 1:
					Global.TransformBounds(transf,ofsX,ofsY,Data[itemOffset+1],Data[itemOffset+2],Data[itemOffset+3],Data[itemOffset+4]);
					int x1=Global.Res1;
					int x2=Global.Res2;
					int y1=Global.Res3;
					int y2=Global.Res4;
					// Solid rects are excluded without a viewport test.
					ExcludeRectFromMask(x1,x2,y1,y2);
					break;
				case 2:
					break;
				case 3:
					Global.TransformBounds(transf,ofsX,ofsY,Data[itemOffset+1],Data[itemOffset+2],Data[itemOffset+3],Data[itemOffset+4]);
					if(Global.RectsOverlap(Global.Res1,Global.Res2,Global.Res3,Global.Res4,VisMinX,VisMaxX,VisMinY,VisMaxY)) {
						int subShapeIndex=Data[itemOffset+5];
						Global.ConcatTransforms(transf,ofsX,ofsY,transf2>>>4&7,Data[itemOffset+6],Data[itemOffset+7]);
						CalcShadowMask(subShapeIndex,Global.Res1,Global.Res2,Global.Res3);
					}
					break;
				case 4:
					Global.TransformBounds(transf,ofsX,ofsY,Data[itemOffset+1],Data[itemOffset+2],Data[itemOffset+3],Data[itemOffset+4]);
					if(Global.RectsOverlap(Global.Res1,Global.Res2,Global.Res3,Global.Res4,VisMinX,VisMaxX,VisMinY,VisMaxY)) {
						int subShapeIndex=Data[itemOffset+5];// shapeIndex of elevated group
						CalcElevatedGroupPerspectiveBias(itemOffset,transf,ofsX,ofsY);
						CalcShadowMask(subShapeIndex,transf,Global.Res1+ofsX,Global.Res2+ofsY);
					}
					break;
				default:// unknown item types are not advanced
					continue;
			}
			itemOffset+=type==1?6:type==4?9:8;
		}
	}
}
