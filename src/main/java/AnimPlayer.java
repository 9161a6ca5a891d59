/*
 * Plays animations stored as one flat short array, loaded once from "/a.bin", in which each node
 * is a run of shorts located by its offset. An animation starts with a count of clip associations,
 * then (node, clip node) pairs, then the first root node. Nodes link to their next sibling through
 * Node_NextNodeOffset, where 0 ends the list, and a node's first child sits directly after its
 * fixed-size body. Paint walks each root with PaintSubTree, which reads keyframed values through
 * CalcTrackValue, applies overrides queued in NodeParams, and maps positions through the shared
 * current transform onto Global.Graphics2D. Mark, then StartLoadMarkedPics, then repeated
 * LoadMarkedPic calls load only the pictures that a tree would draw.
 */
import javax.microedition.lcdui.Image;

class AnimPlayer {
	/**
	 * Every offset passed to the methods below indexes this array, which Init fills and Init0
	 * allocates.
	 */
	static short[] Animations;

	static Image[] Pics_Image; // of the original size and orientation.
	static int[] Pics_Permanent; // 1 bit per pic.

	/**
	 * Node layout: indices 0 to 4 are common to all nodes (the Node_* constants), type-specific
	 * fields follow, and the *NodeSize value is the offset of the first child.
	 */
	static final int InstanceNodeSize = 6;
	static final int InstanceNode_OrigNodeOffset = 5;
	static final int FilledRectNodeSize = 10;
	static final int FilledRectNode_ColorRed = 7;
	static final int FilledRectNode_ColorGreen = 8;
	static final int FilledRectNode_ColorBlue = 9;
	static final int PictureOccNodeSize = 6;
	static final int PictureOccNode_PicIndex = 5;
	static final int RectNodeSize = 7;
	static final int RectNode_Width = 5;
	static final int RectNode_Height = 6;
	static final int NodeSize = 5;
	static final int NodeParamType_Time = 0;
	static final int NodeParamType_Vis = 1;
	static final int NodeParamType_ShiftX = 2;
	static final int NodeParamType_ShiftY = 3;
	/**
	 * Header bits: the low 3 bits hold the node type, single flag bits follow, and the bits from
	 * NodeHeader_LocalTransformTypePos up hold a picture's local transform type.
	 */
	static final int NodeHeader_TypeMask = 7;
	static final int NodeHeader_HasChildNodes = 8;
	static final int NodeHeader_Clipped = 16;
	static final int NodeHeader_SpecialPaint = 32;
	static final int NodeHeader_VisibleAnimated = 64;
	static final int NodeHeader_RelPosXAnimated = 128;
	static final int NodeHeader_RelPosYAnimated = 256;
	static final int NodeHeader_WidthAnimated = 512;
	static final int NodeHeader_HeightAnimated = 1024;
	static final int NodeHeader_ColorRedAnimated = 2048;
	static final int NodeHeader_ColorGreenAnimated = 4096;
	static final int NodeHeader_ColorBlueAnimated = 8192;
	static final int NodeHeader_LocalTransformTypePos = 9;
	static final int NodeType_PictureOcc = 0;
	static final int NodeType_FilledRect = 1;
	static final int NodeType_HollowRect = 2;
	static final int NodeType_Group = 3;
	static final int NodeType_Instance = 4;

	/**
	 * Common field indices. Visible, RelPosX and RelPosY hold either a constant or, when the
	 * matching *Animated header bit is set, the offset of a track for CalcTrackValue.
	 */
	static final int Node_Header = 0;
	static final int Node_NextNodeOffset = 1;
	static final int Node_Visible = 2;
	static final int Node_RelPosX = 3;
	static final int Node_RelPosY = 4;

	/**
	 * Bit i stands for transform type i (0 to 3 are rotations, 4 to 7 are the mirrored ones), so a
	 * set can hold any mix of the eight types.
	 */
	static final int TransformSet_None = 1; // no transform.
	static final int TransformSet_Rot90 = 2; // +90 degree.
	static final int TransformSet_Rot180 = 4; // +180 degree.
	static final int TransformSet_Rot270 = 8; // +270 degree.
	static final int TransformSet_AllRots = 15;
	static final int TransformSet_Mirror = 16;
	static final int TransformSet_MirrorRot90 = 32;
	static final int TransformSet_MirrorRot180 = 64;
	static final int TransformSet_MirrorRot270 = 128;
	static final int TransformSet_All = 0xFF;
	/**
	 * Allocates storage only and must run before Init. Pics_Permanent gets one bit per pic,
	 * rounded up to whole ints, so for example 33 pics need (33 + 31) >> 5 = 2 ints.
	 */
	public static void Init0()
	{
		Animations = new short[Anim.AnimationsSize];
		Pics_Image = new Image[Anim.NumPics];
		Pics_Permanent = new int[(Anim.NumPics + 32-1) >> 5];

	}
	/**
	 * Fills the array from Init0 with exactly Anim.AnimationsSize shorts. The finally block ends
	 * the read even when ReadShorts throws.
	 */
	static void Init()
	{
		Global.BeginRead("/a.bin");
		try
		{
			Global.ReadShorts(Animations, 0, Anim.AnimationsSize);
		}
		finally
		{
			Global.EndRead();
		}
	}

	static final byte[] SavedTransforms_Type = new byte[3]; // Should be >= AnimPlayer.MaxSavedTransforms.
	static final int[] SavedTransforms_x, SavedTransforms_y;

	static int NumSavedTransforms = 0;
	static
	{
		SavedTransforms_x = new int[3]; // Should be >= AnimPlayer.MaxSavedTransforms.
		SavedTransforms_y = new int[3]; // Should be >= AnimPlayer.MaxSavedTransforms.
	}

	/**
	 * Shared state used by every position, rect and paint call. The type is 0 to 7 as in the
	 * TransformSet bits, and X/Y is the offset.
	 */
	static int CurTransformType = 0, CurTransformX = 0, CurTransformY = 0; // Current transform type + shift.

	static final int MaxSavedTransforms = 3;

	/**
	 * Holds 50 override triples. Entries before NodeParamsStart belong to an outer paint level, so
	 * lookups scan only from NodeParamsStart up to NodeParamsPos.
	 */
	static final short[] NodeParams = new short[150]; // Triples: param type, node offset, value.
	static int NodeParamsStart = 0; // index of current start.
	static int NodeParamsPos = 0; // index of next new element.
	/**
	 * Each flag is set when a triple of its kind is added, so that a lookup can skip the whole
	 * scan when no such override exists.
	 */
	static boolean HasNodeTime = false, HasNodeVis = false, HasNodeX = false, HasNodeY = false;

	static final int MaxTreeDepth = 10;
	/**
	 * Filled by FindNodeInSubTree. Entry 0 is a root node and the last entry is the searched node
	 * itself, so the depth it can hold is limited to MaxTreeDepth.
	 */
	static final short[] Chain = new short[MaxTreeDepth]; // [i]. node offsets from the root node down to the searched node.
	static int ChainLen = 0; // number of items in Chain.

	/**
	 * Sets the transform to type 0 with only an offset, dropping any rotation or mirroring set
	 * before.
	 */
	static void SetPos(int x, int y) { CurTransformType = 0; CurTransformX = x; CurTransformY = y; }
	static void GetPos() { Global.Res1 = CurTransformX; Global.Res2 = CurTransformY; }
	/**
	 * Combines the current transform (first) with the given one (second) through
	 * Global.ConcatTransforms and keeps the result as the new current transform.
	 */
	static void PrependTransform(int Type, int x, int y)
	{
		Global.ConcatTransforms(CurTransformType, CurTransformX, CurTransformY, Type, x, y);
		CurTransformType = Global.Res1; CurTransformX = Global.Res2; CurTransformY = Global.Res3;
	}
	static void Translate(int x, int y)
	{
		PrependTransform(0, x, y);
	}

	/**
	 * Only the low 2 bits are used, so an angle value of 5 acts as type 1.
	 */
	static void Rotate(int Angle)
	{
		PrependTransform(Angle & 3, 0, 0);
	}

	/**
	 * Type 4 is the mirrored member of the transform types, the same bit as TransformSet_Mirror.
	 */
	static void MirrorRelYAxis()
	{
		PrependTransform(4, 0, 0);
	}

	static void TransformPoint(int x, int y)
	{
		Global.TransformPoint(CurTransformType, CurTransformX, CurTransformY,
			x, y);
	}

	static void TransformRect(int MinX, int MaxX, int MinY, int MaxY)
	{
		Global.TransformBounds(CurTransformType, CurTransformX, CurTransformY,
			MinX, MaxX, MinY, MaxY);
	}


	/**
	 * Pushes the current transform. Only MaxSavedTransforms nested saves fit, and each save must
	 * be matched by one RestoreTransform in reverse order.
	 */
	static void SaveTransform()
	{
		SavedTransforms_Type[NumSavedTransforms] = (byte) CurTransformType;
		SavedTransforms_x[NumSavedTransforms] = CurTransformX;
		SavedTransforms_y[NumSavedTransforms] = CurTransformY;
		NumSavedTransforms++;
	}

	/**
	 * Pops the last save back into the current transform. CopySavedTransform reads the same entry
	 * without popping it, so a caller can return to it several times.
	 */
	static void RestoreTransform()
	{
		CopySavedTransform();
		NumSavedTransforms--;
	}

	static void CopySavedTransform()
	{
		CurTransformType = SavedTransforms_Type[NumSavedTransforms-1];
		CurTransformX = SavedTransforms_x[NumSavedTransforms-1];
		CurTransformY = SavedTransforms_y[NumSavedTransforms-1];
	}

	/**
	 * Queues a time override for one node. Lookups return the first matching triple, so a second
	 * call for the same node has no effect until ResetNodeParams runs.
	 */
	static void SetNodeTime(int NodeOffset, int Time)
	{
		NodeParams[NodeParamsPos + 0] = NodeParamType_Time;
		NodeParams[NodeParamsPos + 1] = (short)NodeOffset;
		NodeParams[NodeParamsPos + 2] = (short)Time;
		NodeParamsPos += 3;
		HasNodeTime = true;
	}

	static void SetNodeVis(int NodeOffset, boolean Vis)
	{
		NodeParams[NodeParamsPos + 0] = NodeParamType_Vis;
		NodeParams[NodeParamsPos + 1] = (short)NodeOffset;
		NodeParams[NodeParamsPos + 2] = (short)(Vis ? (short)1 : (short)0);
		NodeParamsPos += 3;
		HasNodeVis = true;
	}

	static void ShiftNodeX(int NodeOffset, int ShiftX)
	{
		NodeParams[NodeParamsPos + 0] = NodeParamType_ShiftX;
		NodeParams[NodeParamsPos + 1] = (short)NodeOffset;
		NodeParams[NodeParamsPos + 2] = (short)ShiftX;
		NodeParamsPos += 3;
		HasNodeX = true;
	}

	static void ShiftNodeY(int NodeOffset, int ShiftY)
	{
		NodeParams[NodeParamsPos + 0] = NodeParamType_ShiftY;
		NodeParams[NodeParamsPos + 1] = (short)NodeOffset;
		NodeParams[NodeParamsPos + 2] = (short)ShiftY;
		NodeParamsPos += 3;
		HasNodeY = true;
	}

	/**
	 * Drops only the triples added at the current level, since NodeParamsPos goes back to
	 * NodeParamsStart and not to 0.
	 */
	static void ResetNodeParams()
	{
		NodeParamsPos = NodeParamsStart;
		HasNodeTime = false; HasNodeVis = false; HasNodeX = false; HasNodeY = false;
	}

	/**
	 * Returns the node's override time if one is queued, otherwise the parent's time, so one
	 * override also retimes every descendant that inherits it.
	 */
	static int GetNodeTime(int NodeOffset, int ParentNodeTime)
	{
		if (HasNodeTime) {
			for (int Pos = NodeParamsStart; Pos < NodeParamsPos; ) {
				switch (NodeParams[Pos + 0])
				{
					case NodeParamType_Time:
					{
						if (NodeParams[Pos + 1] == NodeOffset) {
							return NodeParams[Pos + 2];
						}
						Pos += 3;
						break;
					}
					case NodeParamType_Vis: Pos += 3; break;
					case NodeParamType_ShiftX: Pos += 3; break;
					case NodeParamType_ShiftY: Pos += 3; break;
				}
			}
		}
		return (int)ParentNodeTime;
	}

	/**
	 * Converts the node's absolute position to world space by negating y, because node Y runs
	 * opposite to world Y, then applies the current transform.
	 */
	static void GetMarkerPos(int AnimOffset, int NodeOffset, int DefTime)
	{
		CalcNodeAbsPos(AnimOffset, NodeOffset, DefTime);
		int x = Global.Res1, y = Global.Res2;
		TransformPoint(x, -y);
	}

	/**
	 * Builds the node's rect in world orientation: with x=4, y=10, w=20, h=5 the bounds are x
	 * 4..24 and y -15..-10, which then pass through the current transform. Later code reads the
	 * results as Res1..Res4 = minX, maxX, minY, maxY.
	 */
	static void GetRect(int AnimOffset, int NodeOffset, int DefTime)
	{
		CalcNodeAbsPos(AnimOffset, NodeOffset, DefTime);
		int x = Global.Res1, y = Global.Res2, t = Global.Res3;
		CalcRectSize(NodeOffset, t);
		int w = Global.Res1, h = Global.Res2;
		TransformRect(x, x + w, -y - h, -y);
	}

	/**
	 * The first root follows the header count and its pairs. With 2 clip associations it sits at
	 * AnimOffset + 1 + 4, and each root starts at position 0 with time DefTime.
	 */
	static void Paint(int AnimOffset, int DefTime)
	{
		int NumClipAssocs = Animations[AnimOffset + 0];
		for (int RootNodeOffset = AnimOffset + 1 + 2*NumClipAssocs; RootNodeOffset != 0; RootNodeOffset = Animations[RootNodeOffset + Node_NextNodeOffset])
		{
			PaintSubTree(RootNodeOffset, 0, 0, DefTime,
				AnimOffset, DefTime);
		}
	}

	/**
	 * A queued visibility override wins over the node's own data. The caller treats only a result
	 * of 1 as visible.
	 */
	static int CalcNodeVis(int NodeOffset, int NodeTime)
	{
		// Finds out whether the node is visible at the specified time.
		if (HasNodeVis) {
			for (int Pos = NodeParamsStart; Pos < NodeParamsPos; ) {
				switch (NodeParams[Pos + 0])
				{
					case NodeParamType_Time: Pos += 3; break;
					case NodeParamType_Vis:
					{
						if (NodeParams[Pos + 1] == NodeOffset) {
							return NodeParams[Pos + 2];
						}
						Pos += 3;
						break;
					}
					case NodeParamType_ShiftX: Pos += 3; break;
					case NodeParamType_ShiftY: Pos += 3; break;
				}
			}
		}
		int NodeHeader = Animations[NodeOffset + Node_Header];
		// Without the animated bit the field is the constant itself; with it, the field is a track
		// offset evaluated at NodeTime.
		return (NodeHeader & NodeHeader_VisibleAnimated) == 0 ? (int)Animations[NodeOffset + Node_Visible] : CalcTrackValue(Animations[NodeOffset + Node_Visible], NodeTime);
	}


	/**
	 * Results go to Res1/Res2 as the node's offset from its parent, with at most one shift of each
	 * axis applied through the labelled break.
	 */
	static void	CalcNodeRelPos(int NodeOffset, int NodeTime)
	{
		int NodeHeader = Animations[NodeOffset + Node_Header];
		int RelPosX; // of the current node only
		if ((NodeHeader & NodeHeader_RelPosXAnimated) == 0) {
			RelPosX = Animations[NodeOffset + Node_RelPosX];
		} else {
			RelPosX = CalcTrackValue(Animations[NodeOffset + Node_RelPosX], NodeTime);
		}
		if (HasNodeX) {
			SearchShiftX:
			for (int Pos = NodeParamsStart; Pos < NodeParamsPos; ) {
				switch (NodeParams[Pos + 0])
				{
					case NodeParamType_Time: Pos += 3; break;
					case NodeParamType_Vis: Pos += 3; break;
					case NodeParamType_ShiftX:
					{
						if (NodeParams[Pos + 1] == NodeOffset) {
							// A shift adds to the stored value, so a track value of 7 with a
							// ShiftNodeX of 3 yields 10.
							RelPosX += (int)NodeParams[Pos + 2];
							break SearchShiftX;
						}
						Pos += 3;
						break;
					}
					case NodeParamType_ShiftY: Pos += 3; break;
				}
			}
		}
		int RelPosY;
		if ((NodeHeader & NodeHeader_RelPosYAnimated) == 0) {
			RelPosY = Animations[NodeOffset + Node_RelPosY];
		} else {
			RelPosY = CalcTrackValue(Animations[NodeOffset + Node_RelPosY], NodeTime);
		}
		if (HasNodeY) {
			SearchShiftY:
			for (int Pos = NodeParamsStart; Pos < NodeParamsPos; ) {
				switch (NodeParams[Pos + 0])
				{
					case NodeParamType_Time: Pos += 3; break;
					case NodeParamType_Vis: Pos += 3; break;
					case NodeParamType_ShiftX: Pos += 3; break;
					case NodeParamType_ShiftY:
					{
						if (NodeParams[Pos + 1] == NodeOffset) {
							// Subtracted because node Y is negated when converted to world space,
							// so a positive ShiftNodeY moves the node up in world Y.
							RelPosY -= (int)NodeParams[Pos + 2];
							break SearchShiftY;
						}
						Pos += 3;
						break;
					}
				}
			}
		}
		Global.Res1 = RelPosX; Global.Res2 = RelPosY;
	}


	/**
	 * Reads indices 5 and 6, which FilledRect and HollowRect nodes share; the filled rect's color
	 * fields come after them.
	 */
	static void CalcRectSize(int NodeOffset, int NodeTime)
	{
		int NodeHeader = Animations[NodeOffset + Node_Header];
		int NodeType = NodeHeader & NodeHeader_TypeMask;

			int Width;
			if ((NodeHeader & NodeHeader_WidthAnimated) == 0) {
				Width = Animations[NodeOffset + RectNode_Width];
			} else {
				Width = CalcTrackValue(Animations[NodeOffset + RectNode_Width], NodeTime);
			}
			int Height;
			if ((NodeHeader & NodeHeader_HeightAnimated) == 0) {
				Height = Animations[NodeOffset + RectNode_Height];
			} else {
				Height = CalcTrackValue(Animations[NodeOffset + RectNode_Height], NodeTime);
			}

		Global.Res1 = Width; Global.Res2 = Height;
	}

	/**
	 * Each channel is either a constant or a track value, and the resulting color is set on
	 * Global.Graphics2D for the fillRect that follows.
	 */
	static void CalcFilledRectColor(int NodeOffset, int NodeTime)
	{
		int NodeHeader = Animations[NodeOffset + Node_Header];
		int NodeType = NodeHeader & NodeHeader_TypeMask;

			int Red;
			if ((NodeHeader & NodeHeader_ColorRedAnimated) == 0) {
				Red = Animations[NodeOffset + FilledRectNode_ColorRed];
			} else {
				Red = CalcTrackValue(Animations[NodeOffset + FilledRectNode_ColorRed], NodeTime);
			}
			int Green;
			if ((NodeHeader & NodeHeader_ColorGreenAnimated) == 0) {
				Green = Animations[NodeOffset + FilledRectNode_ColorGreen];
			} else {
				Green = CalcTrackValue(Animations[NodeOffset + FilledRectNode_ColorGreen], NodeTime);
			}
			int Blue;
			if ((NodeHeader & NodeHeader_ColorBlueAnimated) == 0) {
				Blue = Animations[NodeOffset + FilledRectNode_ColorBlue];
			} else {
				Blue = CalcTrackValue(Animations[NodeOffset + FilledRectNode_ColorBlue], NodeTime);
			}
		Global.Graphics2D.setColor(Red, Green, Blue);
	}


	/**
	 * Walks the same root list as Paint so that every pic any root could draw gets marked.
	 */
	static void Mark(int AnimOffset, int TransformSet)
	{
		int NumClipAssocs = Animations[AnimOffset + 0];
		for (int RootNodeOffset = AnimOffset + 1 + 2*NumClipAssocs; RootNodeOffset != 0; RootNodeOffset = Animations[RootNodeOffset + Node_NextNodeOffset])
		{
			MarkSubTree(RootNodeOffset, TransformSet);
		}
	}

	/**
	 * Visits every node whatever its visibility or time, because any of them may become visible
	 * later.
	 */
	static void MarkSubTree(int NodeOffset, int TransformSet)
	{
		// Marks all pics that would be displayed by the subtree, so that they get loaded.
		if (NodeOffset + Node_Header >= Animations.length ||
			NodeOffset + Node_Header < 0) {
			System.out.println("NodeOffset=" + NodeOffset + ", Node_Header=" + 0);
			System.out.println("!!!!!! Error");
			return;
		}
		// Out-of-range offsets are reported and skipped above, so one bad offset skips that
		// subtree without throwing.
		int NodeHeader = Animations[NodeOffset + Node_Header];
		int NodeType = NodeHeader & NodeHeader_TypeMask;

		int ChildNodeOffset;
		switch (NodeType)
		{
			case NodeType_PictureOcc:
				int PicIndex = Animations[NodeOffset + PictureOccNode_PicIndex];
				// Only a null slot is marked, so a pic is counted in LoadProgressMax once even
				// when several nodes use it, and an image that is already loaded is kept.
				if (Pics_Image[PicIndex] == null) {
					Pics_Image[PicIndex] = Global.ImageNotCreatedYet;
					if (MarkMode == MarkMode_Permanent)
					{
						// Pic 37 sets bit 1 << 5 in word 1 (37 >> 5). Bits are only ever set here.
						int Bit = 1 << (PicIndex & 31);
						Pics_Permanent[PicIndex >> 5] |= Bit;
					}
					Game.LoadProgressMax++;
				}
				ChildNodeOffset = NodeOffset + PictureOccNodeSize;
				break;
			case NodeType_FilledRect: ChildNodeOffset = NodeOffset + FilledRectNodeSize; break;
			case NodeType_HollowRect: ChildNodeOffset = NodeOffset + RectNodeSize; break;
			case NodeType_Group: ChildNodeOffset = NodeOffset + NodeSize; break;
			case NodeType_Instance: ChildNodeOffset = NodeOffset + InstanceNodeSize; break;
			default: ChildNodeOffset = 0; break;
		}
		// Without this flag the offset after the node's body is not a child, so the flag decides
		// whether the sibling walk starts there.
		if ((NodeHeader & NodeHeader_HasChildNodes) != 0) {
			for (; ChildNodeOffset != 0; ChildNodeOffset = Animations[ChildNodeOffset + Node_NextNodeOffset])
			{
				MarkSubTree(ChildNodeOffset, TransformSet);
			}
		}
	}

	static void MarkPicTransform(int PicIndex, int AnimTransformType, int LocalTransformType)
	{
		// "LocalTransformType" is relative to the parent node.
		Global.ConcatTransforms(AnimTransformType, LocalTransformType);
	}
	/**
	 * Must be called before LoadMarkedPic, since LoadPicIndex otherwise holds the negative
	 * sentinel.
	 */
	static void StartLoadMarkedPics() { LoadPicIndex = 0; }
	static int LoadPicIndex = 0x80000000; // 0x80000000: no loading in progress.
	static final int LoadMarkedPicResult_More = 0;
	static final int LoadMarkedPicResult_Done = 1;
	/**
	 * Loads at most one marked pic per call so that progress can be shown between calls. With 4
	 * pics and marks at 1 and 3, the calls return More (pic 1), More (pic 3), then Done.
	 */
	static int LoadMarkedPic()
{
	try
	{
		for ( ; ; ) {
			if (LoadPicIndex == Anim.NumPics) {
				LoadPicIndex = 0x80000000;
				return LoadMarkedPicResult_Done;
			}
			// Only slots holding the marker set by MarkSubTree are loaded; null and loaded slots
			// are passed over.
			if (Pics_Image[LoadPicIndex] == Global.ImageNotCreatedYet) {
				// If LoadImage throws, the slot keeps its marker and the code below still counts
				// the pic and moves past it.
				Pics_Image[LoadPicIndex] = Global.LoadImage("/pngs/a" + LoadPicIndex + ".png");
				break;
			}
			LoadPicIndex++;
		}
	}
	catch (Exception Error)
	{
		// A pic that fails to load is skipped.
	}
		// Done returns earlier, so progress rises once per attempted pic and never for the final
		// call.
		Game.LoadProgress++;
		LoadPicIndex++;
		return LoadMarkedPicResult_More;
}

	/**
	 * Uses the MIDP Image.createImage overload that copies a region under a Sprite transform, here
	 * the whole pic. Slots that don't hold the marker are left as they are.
	 */
	static void PrecalcPicTransform_Clones(int PicIndex, Image[] Clones, int TransformTypeS)
	{
		// Requires the regular version to exist already.
		// Clones: array of Images.
		if (Clones[PicIndex] == Global.ImageNotCreatedYet) {
			Image SrcImage = Pics_Image[PicIndex];
			Clones[PicIndex] = Image.createImage(SrcImage, 0, 0, SrcImage.getWidth(), SrcImage.getHeight(), TransformTypeS);
		}
	}
	/**
	 * Frees every loaded pic whose permanent bit is clear; pics marked in MarkMode_Permanent stay.
	 */
	static void FreeTransientPics() {
		for (int PicIndex = 0; PicIndex < Anim.NumPics; PicIndex++)
		{
			if (Pics_Image[PicIndex] != null)
			{
				int Bit = 1 << (PicIndex & 31);
				if ((Pics_Permanent[PicIndex >> 5] & Bit) == 0) {
					Global.FreeImage(Pics_Image, PicIndex);
					continue;
				}
			}
		}
	}

	/**
	 * Read by MarkSubTree, so it must be set before Mark to decide whether the pics found get
	 * permanent bits.
	 */
	static int MarkMode;
	static final int MarkMode_Permanent = 0; // kept by FreeTransientPics.
	static final int MarkMode_Transient = 1; // freed by FreeTransientPics.

	/**
	 * Recursive draw of one node and its children. Positions are accumulated in node space and the
	 * current transform is applied only when drawing.
	 */
	static void PaintSubTree(int NodeOffset, int ParentNodeAbsPosX, int ParentNodeAbsPosY, int ParentNodeTime,
		int AnimOffset, int DefTime)
	{
		// Time is resolved before visibility so that a retimed node's visibility track is read at
		// its own time.
		int NodeTime = GetNodeTime(NodeOffset, (int)ParentNodeTime);
		int NodeVis = CalcNodeVis(NodeOffset, NodeTime);
		// An invisible node also hides all its children and instanced subtrees, since nothing
		// below is visited.
		if (NodeVis == 1) {
			int NodeHeader = Animations[NodeOffset + Node_Header];
			int SavedClipX = 0, SavedClipY = 0, SavedClipWidth = 0, SavedClipHeight = 0;
			// The clip node comes from this animation's (node, clip node) pairs. If no pair
			// matches, the offset stays 0.
			if ((NodeHeader & NodeHeader_Clipped) != 0) {
				int ClipNodeOffset = 0;
				{
					int NumClipAssocs = Animations[AnimOffset + 0];
					for (int i = 0, ClipAssocOffset = AnimOffset + 1; i < NumClipAssocs; i++, ClipAssocOffset += 2) {
						if (Animations[ClipAssocOffset + 0] == NodeOffset) {
							ClipNodeOffset = Animations[ClipAssocOffset + 1];
							break;
						}
					}
				}
				// ClipRect* fields are shared statics that nested clipped nodes overwrite, so the
				// outer clip is copied into locals here and written back before RestoreClip.
				SaveClip();
				SavedClipX = ClipRectX; SavedClipY = ClipRectY; SavedClipWidth = ClipRectWidth; SavedClipHeight = ClipRectHeight;
				AddClipRect(AnimOffset, ClipNodeOffset, DefTime);
			}
			CalcNodeRelPos(NodeOffset, NodeTime); // of the current node only 
			int NodeRelPosX = Global.Res1, NodeRelPosY = Global.Res2; // of the current node only
			// Adds the parent's absolute position; the root calls pass 0, 0.
			int NodeAbsPosX = ParentNodeAbsPosX + NodeRelPosX; // of the current node only 
			int NodeAbsPosY = ParentNodeAbsPosY + NodeRelPosY; // of the current node only 
			int NodeType = NodeHeader & NodeHeader_TypeMask;

			int ChildNodeOffset;
			switch (NodeType)
			{
				case NodeType_PictureOcc:
				{
					int PicIndex = Animations[NodeOffset + PictureOccNode_PicIndex]; // of the original pic
					// CurTransformType: type applied to the animation relative to the game world orientation.
					Image picture = Pics_Image[PicIndex];
					int PicWidth = picture.getWidth();
					int PicHeight = picture.getHeight();

					// The remaining high header bits give the pic's own transform type relative to
					// its parent.
					int LocalTransformType = NodeHeader >>> NodeHeader_LocalTransformTypePos;
					int LocalTransformX, LocalTransformY;
					// Each case picks the offset so that the transformed pic's corner lands where
					// the node position is. For type 0 at (5, 12) on a 16-high pic the offset is
					// (5, -28), the bottom-left corner in world Y.
					switch (LocalTransformType) {
						case 0:
						{
							LocalTransformX = NodeAbsPosX;
							LocalTransformY = -NodeAbsPosY - PicHeight;
							break;
						}
						case 1:
						{
							LocalTransformX = NodeAbsPosX + PicHeight;
							LocalTransformY = -NodeAbsPosY - PicWidth;
							break;
						}
						case 2:
						{
							LocalTransformX = NodeAbsPosX + PicWidth;
							LocalTransformY = -NodeAbsPosY;
							break;
						}
						case 3:
						{
							LocalTransformX = NodeAbsPosX;
							LocalTransformY = -NodeAbsPosY;
							break;
						}
						case 4:
						{
							LocalTransformX = NodeAbsPosX + PicWidth;
							LocalTransformY = -NodeAbsPosY - PicHeight;
							break;
						}
						case 5:
						{
							LocalTransformX = NodeAbsPosX + PicHeight;
							LocalTransformY = -NodeAbsPosY;
							break;
						}
						case 6:
						{
							LocalTransformX = NodeAbsPosX;
							LocalTransformY = -NodeAbsPosY;
							break;
						}
						case 7:
						{
							LocalTransformX = NodeAbsPosX;
							LocalTransformY = -NodeAbsPosY - PicWidth;
							break;
						}
						default:
						{
							LocalTransformX = 0;
							LocalTransformY = 0;
							break;
						}
					}

					// Combines the animation's current transform with the pic's local one, giving
					// the final type and world offset used for drawing.
					Global.ConcatTransforms(CurTransformType, CurTransformX, CurTransformY, LocalTransformType, LocalTransformX, LocalTransformY);
					int GlobalTransformType = Global.Res1, GlobalTransformX = Global.Res2, GlobalTransformY = Global.Res3;
					//-----------------------------------------------
					{
						// The numbers passed to drawRegion are the MIDP Sprite transform codes.
						switch (GlobalTransformType) {
							// Anchor 20 is TOP|LEFT. World Y points up and screen Y points down,
							// so the top edge is Graphics2DHeight minus the pic's highest world Y,
							// e.g. 320 - (100 + 16) = 204.
							case 0:
							{
								Global.Graphics2D.drawImage(picture,
									(int)(GlobalTransformX),
									(int)(Global.Graphics2DHeight - (GlobalTransformY + PicHeight)),
									20);
								break;
							}
							case 1:
							{
								// The flipped Y axis reverses the sense of rotation, so type 1
								// draws with TRANS_ROT270 (6) and type 3 with TRANS_ROT90 (5).
								// Width and height swap for the 90 and 270 degree cases.
								Global.Graphics2D.drawRegion(picture, 0, 0, PicWidth, PicHeight, 6,
									(int)(GlobalTransformX - PicHeight),
									(int)(Global.Graphics2DHeight - (GlobalTransformY + PicWidth)),
									20);
								break;
							}
							case 2:
							{
								Global.Graphics2D.drawRegion(picture, 0, 0, PicWidth, PicHeight, 3,
									(int)(GlobalTransformX - PicWidth),
									(int)(Global.Graphics2DHeight - (GlobalTransformY)),
									20);
								break;
							}
							case 3:
							{
								Global.Graphics2D.drawRegion(picture, 0, 0, PicWidth, PicHeight, 5,
									(int)(GlobalTransformX),
									(int)(Global.Graphics2DHeight - (GlobalTransformY)),
									20);
								break;
							}
							case 4:
							{
								Global.Graphics2D.drawRegion(picture, 0, 0, PicWidth, PicHeight, 2,
									(int)(GlobalTransformX - PicWidth),
									(int)(Global.Graphics2DHeight - (GlobalTransformY + PicHeight)),
									20);
								break;
							}
							case 5:
							{
								Global.Graphics2D.drawRegion(picture, 0, 0, PicWidth, PicHeight, 4,
									(int)(GlobalTransformX - PicHeight),
									(int)(Global.Graphics2DHeight - (GlobalTransformY)),
									20);
								break;
							}
							case 6:
							{
								Global.Graphics2D.drawRegion(picture, 0, 0, PicWidth, PicHeight, 1,
									(int)(GlobalTransformX),
									(int)(Global.Graphics2DHeight - (GlobalTransformY)),
									20);
								break;
							}
							case 7:
							{
								Global.Graphics2D.drawRegion(picture, 0, 0, PicWidth, PicHeight, 7,
									(int)(GlobalTransformX),
									(int)(Global.Graphics2DHeight - (GlobalTransformY + PicWidth)),
									20);
								break;
							}
							default:
								break;
						}
					}
					//-----------------------------------------------
					ChildNodeOffset = NodeOffset + PictureOccNodeSize;
					break;
				}
				case NodeType_FilledRect:
				{
					int Width, Height;
					// The rect hangs down from the node position in node space, so its world Y
					// range is -y-h..-y before the current transform.
					CalcRectSize(NodeOffset, NodeTime);
					Width = Global.Res1; Height = Global.Res2;
					int x1, y1, x2, y2;
					TransformRect(NodeAbsPosX, NodeAbsPosX + Width, -NodeAbsPosY - Height, -NodeAbsPosY);
					x1 = Global.Res1; x2 = Global.Res2; y1 = Global.Res3; y2 = Global.Res4;
					CalcFilledRectColor(NodeOffset, NodeTime);
					// Converts world bounds to screen: y1=10, y2=30 on a 320-high screen gives top
					// 290 and height 20.
					Global.Graphics2D.fillRect(x1, Global.Graphics2DHeight - y2, x2 - x1, y2 - y1);
					ChildNodeOffset = NodeOffset + FilledRectNodeSize;
					break;
				}
				case NodeType_HollowRect:
				{
					// Hollow rects are not painted.
					ChildNodeOffset = NodeOffset + RectNodeSize;
					break;
				}
				case NodeType_Group: {
					// The group's own children are still painted after the special paint returns.
					if ((NodeHeader & NodeHeader_SpecialPaint) != 0) {
						// Moving the scan start to the current end makes the nested paint start
						// with an empty override list. Params it adds are stacked above the outer
						// ones and dropped afterwards, and the outer start and flags are put back.
						int Save_NodeParamsStart = NodeParamsStart;
						NodeParamsStart = NodeParamsPos;
						boolean Save_HasNodeTime = HasNodeTime; HasNodeTime = false;
						boolean Save_HasNodeVis = HasNodeVis; HasNodeVis = false;
						boolean Save_HasNodeX = HasNodeX; HasNodeX = false;
						boolean Save_HasNodeY = HasNodeY; HasNodeY = false;
						Game.PaintSpecialAnimNode(AnimOffset, NodeOffset);
						HasNodeTime = Save_HasNodeTime; HasNodeVis = Save_HasNodeVis; HasNodeX = Save_HasNodeX; HasNodeY = Save_HasNodeY;
						NodeParamsPos = NodeParamsStart;
						NodeParamsStart = Save_NodeParamsStart;
					}
					ChildNodeOffset = NodeOffset + NodeSize;
					break;
				}
				case NodeType_Instance:
				{
					// The instance paints the referenced subtree at its own position and time,
					// then walks its own children like any other node.
					int OrigNodeOffset = Animations[NodeOffset + InstanceNode_OrigNodeOffset];
					PaintSubTree(OrigNodeOffset, NodeAbsPosX, NodeAbsPosY, NodeTime,
						AnimOffset, DefTime);
					ChildNodeOffset = NodeOffset + InstanceNodeSize;
					break;
				}
				default: ChildNodeOffset = 0; break;
			}
			// Children inherit this node's absolute position and its resolved time, which may come
			// from an override.
			if ((NodeHeader & NodeHeader_HasChildNodes) != 0) {
				for (; ChildNodeOffset != 0; ChildNodeOffset = Animations[ChildNodeOffset + Node_NextNodeOffset])
				{
					PaintSubTree(ChildNodeOffset, NodeAbsPosX, NodeAbsPosY, NodeTime,
						AnimOffset, DefTime);
				}
			}
			// Restores the clip only after all children have painted, so the clip covers the whole
			// subtree.
			if ((NodeHeader & NodeHeader_Clipped) != 0) {
				ClipRectX = SavedClipX; ClipRectY = SavedClipY; ClipRectWidth = SavedClipWidth; ClipRectHeight = SavedClipHeight;
				RestoreClip();
			}
		}
	}

	/**
	 * Track layout: header, then (time, value) pairs in ascending time. Header bits: NumKeys from
	 * bit 2 up, bit 0 = loop instead of clamp, bit 1 = hold the earlier key's value instead of
	 * interpolating.
	 */
	static int CalcTrackValue(int TrackOffset, int Time)
	{
		int Header = Animations[TrackOffset + 0];
		int NumKeys = Header >>> 2;

		// The time range outside the first and the last key.
			int KeyOffset = TrackOffset + 1;
			int KeyTime = Animations[KeyOffset + 0];
			int EndTime = Animations[TrackOffset + 1 + (NumKeys - 1) * 2 + 0];
		// Times outside the keys either clamp to the end value or wrap. For keys at 0..20 the
		// period is 21, so time 25 wraps to 0 + 25 % 21 = 4.
		if (Time > EndTime) {
			if ((Header & 1) == 0) {
			// Not "loop", but "stop".
				return Animations[KeyOffset + (NumKeys - 1) * 2 + 1];
			}
			// Looping over the time range of the track's keys.
			int Period = EndTime - KeyTime + 1;
			Time = KeyTime + (Time - KeyTime) % Period;
		} else if (Time < KeyTime) {
			if ((Header & 1) == 0) {
				// Not "loop", but "stop".
				return Animations[KeyOffset + 1];
			}
			// Looping over the time range of the track's keys.
			int Period = EndTime - KeyTime + 1;
			// Wraps backwards from the last key: with keys 0..20, time -3 becomes 20 - (23 % 21) =
			// 18, and -1 becomes 20.
			Time = EndTime - (EndTime - Time) % Period;
		}
		// The time range between one key and the next one.
		for ( ; ; ) {
			// After wrapping, Time lies within the keys, so the walk ends on an exact key or in
			// the gap before the next key.
			if (Time == KeyTime) {
				return Animations[KeyOffset + 1];
			}
			int KeyOffset2 = KeyOffset + 2;
			int Time2 = Animations[KeyOffset2 + 0];
			if (Time < Time2) {
				switch ((Header >>> 1) & 1) {
					case 0:
						// Linear interpolation.
						int Value1 = Animations[KeyOffset + 1];
						int Value2;
						Value2 = Animations[KeyOffset2 + 1];
						// Integer interpolation truncating toward zero: keys (0, 10) and (10, 30)
						// at time 5 give 20 * 5 / 10 + 10 = 20.
						return (Value2 - Value1) * (Time - KeyTime) / (Time2 - KeyTime) + Value1;
					case 1: return Animations[KeyOffset + 1];
					default: return 0;
				}
			}

			KeyOffset = KeyOffset2;
			KeyTime = Time2;
		}
	}

	/**
	 * Results: Res1/Res2 = the node's own absolute position in node space and Res3 = its resolved
	 * time. Clipping and visibility play no part.
	 */
	static void CalcNodeAbsPos(int AnimOffset, int NodeOffset, int DefTime)
	{
		// Finds the top-level node that contains this node, then calculates the absolute position of the node, ignoring clipping boundaries.
		int NumClipAssocs = Animations[AnimOffset + 0];
		// If no root contains the node, ChainLen stays 0 and the result is (0, 0, DefTime).
		ChainLen = 0;
		for (int RootNodeOffset = AnimOffset + 1 + 2*NumClipAssocs; RootNodeOffset != 0; RootNodeOffset = Animations[RootNodeOffset + Node_NextNodeOffset])
		{
			if (FindNodeInSubTree(RootNodeOffset, 0, NodeOffset)) {
				break;
			}
		}
		int ParentNodeAbsPosX = 0, ParentNodeAbsPosY = 0; // + its ancestors up to (and including) the root node, NOT including the current node
		int ParentNodeTime = (int)DefTime;
		// Repeats the position and time accumulation that PaintSubTree does, but only along the
		// chain from the root down to the node.
		for (int Node2Index = 0; Node2Index < ChainLen; Node2Index++) {
			int Node2Offset = (int)Chain[Node2Index];
			int Node2Time = GetNodeTime(Node2Offset, ParentNodeTime);
			CalcNodeRelPos(Node2Offset, Node2Time);
			int Node2RelPosX = Global.Res1, Node2RelPosY = Global.Res2;
			int Node2AbsPosX = ParentNodeAbsPosX + Node2RelPosX;
			int Node2AbsPosY = ParentNodeAbsPosY + Node2RelPosY;
			ParentNodeAbsPosX = Node2AbsPosX; ParentNodeAbsPosY = Node2AbsPosY;
			ParentNodeTime = Node2Time;
		}
		Global.Res1 = ParentNodeAbsPosX; Global.Res2 = ParentNodeAbsPosY; Global.Res3 = ParentNodeTime;
	}

	/**
	 * Depth-first search through child lists only, not through instance references. On success
	 * Chain[0..depth] holds the path.
	 */
	static boolean FindNodeInSubTree(int NodeOffset, int NodeDepth, int KeyNodeOffset)
	{
		// Finds whether the node "KeyNodeOffset" is inside the subtree. Returns a chain of its ancestors.
		if (NodeOffset == KeyNodeOffset) {
			// The match sets the length, and each ancestor writes its own slot as the recursion
			// unwinds.
			Chain[NodeDepth] = (short)NodeOffset;
			ChainLen = NodeDepth + 1;
			return true;
		}

		int NodeHeader = Animations[NodeOffset + Node_Header];
		if ((NodeHeader & NodeHeader_HasChildNodes) != 0) {
			int NodeType = NodeHeader & NodeHeader_TypeMask;

			int ChildNodeOffset;
			switch (NodeType)
			{
				case NodeType_PictureOcc: ChildNodeOffset = NodeOffset + PictureOccNodeSize; break;
				case NodeType_FilledRect: ChildNodeOffset = NodeOffset + FilledRectNodeSize; break;
				case NodeType_HollowRect: ChildNodeOffset = NodeOffset + RectNodeSize; break;
				case NodeType_Group: ChildNodeOffset = NodeOffset + NodeSize; break;
				case NodeType_Instance: ChildNodeOffset = NodeOffset + InstanceNodeSize; break;
				default: ChildNodeOffset = 0; break;
			}
			for (; ChildNodeOffset != 0; ChildNodeOffset = Animations[ChildNodeOffset + Node_NextNodeOffset])
			{
				if (FindNodeInSubTree(ChildNodeOffset, NodeDepth + 1, KeyNodeOffset)) {
					Chain[NodeDepth] = (short)NodeOffset;
					return true;
				}
			}
		}
		return false;
	}

	// Clipping.
	static int ClipRectX, ClipRectY, ClipRectWidth, ClipRectHeight;
	/**
	 * Copies the current Graphics clip into the shared ClipRect* fields; RestoreClip writes those
	 * fields back.
	 */
	static void SaveClip()
	{
		ClipRectX = Global.Graphics2D.getClipX();
		ClipRectY = Global.Graphics2D.getClipY();
		ClipRectWidth = Global.Graphics2D.getClipWidth();
		ClipRectHeight = Global.Graphics2D.getClipHeight();
	}

	static void RestoreClip()
	{
		Global.Graphics2D.setClip(ClipRectX, ClipRectY, ClipRectWidth, ClipRectHeight);
	}

	/**
	 * Uses the clip node's rect under the current transform; MIDP clipRect intersects it with the
	 * existing clip, so nested clips can only shrink.
	 */
	static void AddClipRect(int AnimOffset, int NodeOffset, int DefTime)
	{
		// Sets the clip to the intersection of the current clip rect and the given node rect.
		GetRect(AnimOffset, NodeOffset, DefTime);
		int x1 = Global.Res1, x2 = Global.Res2, y1 = Global.Res3, y2 = Global.Res4;
		Global.Graphics2D.clipRect(x1, Global.Graphics2DHeight - y2, x2 - x1, y2 - y1);
	}

	/**
	 * Takes bounds in world orientation before the current transform, unlike the overload above,
	 * which takes a node.
	 */
	static void AddClipRect(int MinX, int MaxX, int MinY, int MaxY)
	{
		TransformRect(MinX, MaxX, MinY, MaxY);
		int x1 = Global.Res1, x2 = Global.Res2, y1 = Global.Res3, y2 = Global.Res4;
		Global.Graphics2D.clipRect(x1, Global.Graphics2DHeight - y2, x2 - x1, y2 - y1);
	}
}
