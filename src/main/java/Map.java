import com.herocraft.sdk.Strings;
import com.herocraft.sdk.android.AppCtrl;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

class Map {
    /**
     * These name the two ends of the mask band list, slot 0 for the head and slot 1 for the tail.
     */
    static final int MaskBandsHead = 0;
    static final int MaskBandsTail = 1;

    /**
     * An offset of 0 means no path, so no real path can start at offset 0.
     */
    static final int PathOffsetNull = 0;

    /**
     * An offset of 0 means no marker, so no real marker can start at offset 0.
     */
    static final int PathMarkerOffsetNull = 0;

    /**
     * An offset of 0 means no perspective bias entry.
     */
    static final int PerspectiveBiasOffsetNull = 0;

    static final int BonusState_Dormant = 0;
    static final int BonusState_Visible = 1;

    static final int GunShootMode_Straight = 0;
    static final int GunShootMode_Exact = 1;
    /**
     * This is fixed at compile time to the Straight mode. The Exact branch is only reached if this
     * value is changed.
     */
    static final int GunShootMode = 0;

    static final int MoveType_Undef = 0;
    static final int MoveType_Left = 1;
    static final int MoveType_Right = 2;

    /**
     * The Score, Armor and Health tiers are each three consecutive values (1-3, 7-9, 11-13). So
     * tier n of a kind is its first value plus n - 1, and 0 means no bonus.
     */
    static final int BonusType_None = 0;
    static final int BonusType_Score1 = 1;
    static final int BonusType_Score2 = 2;
    static final int BonusType_Score3 = 3;
    static final int BonusType_Weapon = 4;
    static final int BonusType_GodMode = 5;
    static final int BonusType_FastShoot = 6;
    static final int BonusType_Armor1 = 7;
    static final int BonusType_Armor2 = 8;
    static final int BonusType_Armor3 = 9;
    static final int BonusType_Life = 10;
    static final int BonusType_Health1 = 11;
    static final int BonusType_Health2 = 12;
    static final int BonusType_Health3 = 13;
    static final int BonusType_Ultimate = 14;

    static final int BonusBehavior_Static = 0;
    static final int BonusBehavior_Path = 1;
    static final int BonusBehavior_Float = 2;

    static final int HoleType_A = 0;
    static final int HoleType_B = 1;

    static final int SlitType_A = 0;
    static final int SlitType_B = 1;

    static final int SlitSide_Left = 0;
    static final int SlitSide_Right = 1;
    static final int SlitSide_Bottom = 2;
    static final int SlitSide_Top = 3;

    static final int HUDButton_None = 0;
    static final int HUDButton_Shop = 1;
    static final int HUDButton_Skip = 2;
    static final int HUDButton_Repeat = 3;
    static final int HUDButton_Ultimate = 4;
    static final int HUDButton_More = 5;

    static final int DriftState_None = 0;
    static final int DriftState_Move = 1;
    static final int DriftState_Done = 2;

    static final int LoadMarkedPicResult_More = 0;
    static final int LoadMarkedPicResult_Done = 1;

    /**
     * Every shape record starts with this prefix: the header at slot 0, then the bounds at slots
     * 1-4. The bounds are stored as MinX, MaxX, MinY, MaxY, not in the order the constants below
     * are declared. Each shape kind's own fields start at slot 5, which equals ShapeSize.
     */
    static final int ShapeSize = 5;
    static final int Shape_Header = 0;
    static final int Shape_MinX = 1;
    static final int Shape_MinY = 3;
    static final int Shape_MaxX = 2;
    static final int Shape_MaxY = 4;

    static final int ShapeType_PictureOcc = 0;
    static final int ShapeType_SolidRect = 1;
    static final int ShapeType_ModelOcc = 2;
    static final int ShapeType_ModuleOcc = 3;
    static final int ShapeType_ElevatedGroup = 4;

    /**
     * Header bit layout: bits 0-2 hold the shape type (all five types fit in this mask), bit 3 is
     * HasExtra, bits 4-6 hold the relative transform type and bit 7 is HasModels. The fields do
     * not overlap, so they can be ORed together. For example, a ModelOcc (2) with transform type 3
     * and an extra gives 2 | 8 | (3 << 4) = 58, and (58 >> 4) & 7 gives back 3.
     */
    static final int ShapeHeader_TypeMask = 7;
    static final int ShapeHeader_RelTransformTypePos = 4;
    static final int ShapeHeader_RelTransformTypeMask = 7;
    static final int ShapeHeader_HasExtra = 8;
    static final int ShapeHeader_HasModels = 128;

    /**
     * A pile is a shape count at slot 0, followed by the shape records from slot 1 on.
     */
    static final int Pile_NumShapes = 0;
    static final int Pile_Shapes = 1;

    /**
     * Picture, model and module occurrences share one 8-slot layout. It is the 5-slot shape
     * prefix, an index or pile offset at slot 5, and a relative transform X/Y at slots 6 and 7.
     */
    static final int PictureOccSize = 8;
    static final int PictureOcc_PicIndex = 5;
    static final int PictureOcc_RelTransformX = 6;
    static final int PictureOcc_RelTransformY = 7;

    /**
     * The color takes the first slot after the shape prefix, so the record is 6 slots long.
     */
    static final int SolidRectSize = 6;
    static final int SolidRect_Color = 5;

    static final int Model_WinterBluff1 = 0;
    static final int Model_WinterBluff2 = 1;
    static final int Model_WinterBluff3 = 2;
    static final int Model_WinterBluff4 = 3;
    static final int Model_WinterBluff5 = 4;
    static final int Model_BridgeFooting = 5;
    static final int Model_DesertBluff1 = 6;
    static final int Model_DesertBluff2 = 7;
    static final int Model_DesertBluff3 = 8;
    static final int Model_DesertBluff4 = 9;
    static final int Model_DesertBluff5 = 10;
    static final int Model_Fir = 11;
    static final int Model_TechBluff1 = 12;
    static final int Model_TechBluff2 = 13;
    /**
     * This must equal the number of Model_ constants (0 to 13). Raise it when a model is added.
     */
    static final int NumModels = 14;

    static final int ModelOccSize = 8;
    static final int ModelOcc_ModelIndex = 5;
    static final int ModelOcc_RelTransformX = 6;
    static final int ModelOcc_RelTransformY = 7;

    static final int ModuleOccSize = 8;
    static final int ModuleOcc_PileOffset = 5;
    static final int ModuleOcc_RelTransformX = 6;
    static final int ModuleOcc_RelTransformY = 7;

    /**
     * This record is one slot longer than the occurrence records because z takes slot 6. The
     * center then sits at slots 7 and 8.
     */
    static final int ElevatedGroupSize = 9;
    static final int ElevatedGroup_PileOffset = 5;
    static final int ElevatedGroup_z = 6;
    static final int ElevatedGroup_CenterX = 7;
    static final int ElevatedGroup_CenterY = 8;

    /**
     * These are the same four bounds as a shape, in the same order, but with no header, so MinX is
     * at slot 0. Slot 4 points to a perspective bias entry.
     */
    static final int ObstacleRectSize = 5;
	static final int ObstacleRect_MinX = 0;
	static final int ObstacleRect_MaxX = 1;
	static final int ObstacleRect_MinY = 2;
	static final int ObstacleRect_MaxY = 3;
	static final int ObstacleRect_PerspectiveBiasOffset = 4;
	
    /**
     * Radar record: the position is at slots 1-2 and the perspective bias offset at slot 3, in 4
     * slots.
     */
    static final int RadarSize = 4;
    static final int Radar_PosX = 1;
    static final int Radar_PosY = 2;
    static final int Radar_PerspectiveBiasOffset = 3;

    static final int PathMarkerType_LoopStart = 0;
    static final int PathMarkerType_LoopEnd = 1;
    static final int PathMarkerType_SetSpeed = 2;
    static final int PathMarkerType_AccelStart = 3;
    static final int PathMarkerType_AccelEnd = 4;
    static final int PathMarkerType_ActivateUnit = 5;
    static final int PathMarkerType_ActivateTrain = 6;
    static final int PathMarkerType_ActivateBonus = 7;
    static final int PathMarkerType_TankerWing = 8;
    static final int PathMarkerType_TankerTail = 9;
    static final int PathMarkerType_SlowMoStart = 10;
    static final int PathMarkerType_SlowMoEnd = 11;
    static final int PathMarkerType_ActivateCyclop = 12;
    static final int PathMarkerType_ActivateSpider = 13;
    static final int PathMarkerType_DisableHeroShoot = 14;
    static final int PathMarkerType_EnableHeroShoot = 15;
    static final int PathMarkerType_CutScene = 16;
    
    /**
     * No cut scene is marked with -1 rather than 0, because 0 is a real cut scene.
     */
    static final int CutScene_None = -1;
    static final int CutScene_RedAliensEncounter = 0;
    static final int CutScene_VillainGreet = 1;
    static final int CutScene_TankerTutorial = 2;
    static final int CutScene_VillainWarnTunnel = 3;
    static final int CutScene_PortalEnd = 4;
    static final int CutScene_VillainTanker = 5;
    static final int CutScene_VillainSpider = 6;
    static final int CutScene_VillainBombing = 7;
    static final int CutScene_VillainParatrooper = 8;
    static final int CutScene_TestBomber = 9;
    static final int CutScene_BomberDamaged = 10;
    static final int CutScene_VillainMines = 11;
    static final int CutScene_VillainDefenses = 12;
    static final int CutScene_VillainPlan = 13;
    static final int CutScene_CyclopDead = 14;
    static final int CutScene_BomberClash = 15;
    static final int CutScene_HeroReturn = 16;
    
    static final int LaserMoveMode_Forward = 0;
    static final int LaserMoveMode_Backward = 1;

    static final int LaserState_Dormant = 0;
    static final int LaserState_Delay = 1;
    static final int LaserState_ShootStart = 2;
    static final int LaserState_ShootCycle = 3;
    static final int LaserState_ShootEnd = 4;
    static final int LaserState_Dead = 5;

    static final int MortarDefenseState_Dormant = 0;
    static final int MortarDefenseState_Active = 1;
    static final int MortarDefenseState_Dead = 2;

    static final int RocketDefenseState_Dormant = 0;
    static final int RocketDefenseState_Emerge = 1;
    static final int RocketDefenseState_Aim = 2;
    static final int RocketDefenseState_Attack = 3;
    static final int RocketDefenseState_Dead = 4;

    static final int EnergyLineType_None = 0;
    static final int EnergyLineType_1 = 1;
    static final int EnergyLineType_2 = 2;

    static final int PlayMode_Standard = 0;
    static final int PlayMode_Paratrooper = 1;
    static final int PlayMode_Bombing = 2;
	
    static final int BulletType_M1 = 0;
    static final int BulletType_M2 = 1;
    static final int BulletType_M3 = 2;
    static final int BulletType_M4 = 3;
    static final int BulletType_M5 = 4;
    static final int BulletType_M6 = 5;
    static final int BulletType_M7 = 6;
    static final int BulletType_M8 = 7;
    static final int BulletType_M9 = 8;
    static final int BulletType_M10 = 9;
    static final int BulletType_M11 = 10;
    static final int BulletType_M12 = 11;
    static final int BulletType_Rocket = 12;
    static final int BulletType_BomberBomb = 13;

    static final int BulletSpecial_None = 0;
    static final int BulletSpecial_BomberHatch = 1;
    static final int BulletSpecial_CyclopBullet1 = 2;
    static final int BulletSpecial_CyclopBullet2 = 3;
	
    static final int EnumCollGeomMode_Bullet = 0;
    static final int EnumCollGeomMode_Hero = 1;
    static final int EnumCollGeomMode_Bomber = 2;
    static final int EnumCollGeomMode_Blast = 3;
    static final int EnumCollGeomMode_Ultimate = 4;
	
	static final int ObstacleRectsMode_TestCollWithHero = 0;
	
    static final int ScrapType_Explosion1 = 0;
    static final int ScrapType_Explosion2 = 1;
    static final int ScrapType_Explosion3 = 2;

    static final int CarType_HeadCar = 0;
    static final int CarType_EmptyCar = 1;
    static final int CarType_TankCar = 2;
    static final int CarType_TurretCar = 3;

    /**
     * The directions step counterclockwise by 1, so the opposite of d is (d + 2) & 3. For example,
     * North (1) gives South (3), and West (2) gives East (0).
     */
    static final int Dir4_East = 0;
    static final int Dir4_North = 1;
    static final int Dir4_West = 2;
    static final int Dir4_South = 3;

    static final int SpeechAvatar_None = 0;
    static final int SpeechAvatar_Hero = 1;
    static final int SpeechAvatar_Villain = 2;
    static final int SpeechAvatar_Base = 3;

    static final int RocketDefense_StatPosX = 3;
    static final int RocketDefense_StatPosY = 4;
    static final int RocketDefense_StateStartTime = 2;
    static final int RocketDefense_PerspectiveBiasOffset = 5;
    static final int RocketDefense_CollBox = 8;
    static final int RocketDefense_BonusType = 17;
    static final int RocketDefense_ScrapsHeadIndex = 16;
    static final int RocketDefense_GunDir = 6;
    static final int RocketDefense_State = 1;
    static final int RocketDefense_Health = 7;

    static final int BomberClash_Delay = 50;
	
    /**
     * Unlike the constant durations around it, this one is not final and can be set at run time.
     */
    static int SlowMoDuration;
	
    static final int HeroReturn_StartDelay = 50;

	/**
	 * Unit records use fixed slot indices. A collision box spans four slots, as Messer_CollBox1 at
	 * 14 and Messer_CollBox2 at 18 show. In Ship the turret positions fill slots 14-17, so its box
	 * moves to slots 18-21, the last four of its 22 slots.
	 */
	static final int ShipSize = 22;
	static final int BatiskafSize = 22;
	static final int DassboatSize = 22;
	static final int MortarTankSize = 22;
	static final int DirigibleSize = 18;
	static final int GreenAlienSize = 18;
	static final int RocketTankSize = 22;
	static final int MesserSize = 22;
	static final int BiplaneSize = 22; 
	static final int BiplaneKamSize = 22; 
	/**
	 * The box at slots 13-16 ends exactly at the 17-slot size.
	 */
	static final int MechSize = 17;
	static final int Mech_CollBox = 13;
	static final int RedAlienSize = 17;
	static final int RedAlien_CollBox = 13;
	/**
	 * The two boxes take slots 13-16 and 17-20, ending exactly at the 21-slot size.
	 */
	static final int QuadMineSize = 21;
	static final int QuadMine_CollBox1 = 13;
	static final int QuadMine_CollBox2 = 17;
	/**
	 * BonusType at slot 16 is the last of these 17 slots.
	 */
	static final int MortarDefenseSize = 17;
	/**
	 * The box takes slots 10-13 and the scraps head is slot 14, the last of the 15 slots.
	 */
	static final int LaserSize = 15;
	/**
	 * Path record: the vertex count, the perspective bias offset, the unit reference offset and
	 * the unit reference count, then the vertex data from slot 4 on.
	 */
	static final int Path_NumVerts = 0;
	static final int Path_PerspectiveBiasOffset = 1;
	static final int Path_UnitRefsOffset = 2;
	static final int Path_NumUnitRefs = 3;
	static final int Path_Verts = 4;
	/**
	 * The box takes slots 5-8, the scraps head is slot 9 and the bonus type is slot 10, the last
	 * of the 11 slots.
	 */
	static final int BuildingSize = 11;
	static final int Building_StatPosX = 1;
	static final int Building_StatPosY = 2;
	static final int Building_PerspectiveBiasOffset = 3;
	static final int Building_Health = 4;
	static final int Building_ScrapsHeadIndex = 9;
	static final int Building_CollBox = 5;
	static final int Building_BonusType = 10;
	/**
	 * BonusType at slot 17 is the last of these 18 slots. Raise this size before adding any field
	 * after it.
	 */
	static final int RocketDefenseSize = 18;
	static final int Ship_Turret1PosX = 14;
	static final int Ship_Turret1PosY = 15;
	static final int Ship_Turret2PosX = 16;
	static final int Ship_Turret2PosY = 17;
	static final int Ship_CollBox = 18;
	static final int Ship_DirIndex = 13;
	static final int Batiskaf_CollBox = 14;
	static final int Batiskaf_DirIndex = 13;
	static final int Dassboat_CollBox = 14;
	static final int Dassboat_DirIndex = 13;
	static final int MortarTank_CollBox = 14;
	static final int MortarTank_DirIndex = 13;
	static final int Dirigible_CollBox = 14;
	static final int Dirigible_DirIndex = 13;
	static final int GreenAlienMaxRoll = 3;
	static final int GreenAlien_CollBox = 14;
	static final int GreenAlien_Roll = 13;
	static final int RocketTank_CollBox = 14;
	static final int RocketTank_DirIndex = 13;
	static final int MesserMaxRoll = 3;
	static final int Messer_CollBox1 = 14;
	static final int Messer_CollBox2 = 18;
	static final int Messer_Roll = 13;
	static final int BiplaneMaxRoll = 3;
	static final int Biplane_CollBox1 = 14;
	static final int Biplane_CollBox2 = 18;
	static final int Biplane_Roll = 13;
	static final int BiplaneKamMaxRoll = 3;
	static final int BiplaneKam_CollBox1 = 14;
	static final int BiplaneKam_CollBox2 = 18;
	static final int BiplaneKam_Roll = 13;
	/**
	 * These are fixed capacities. NumMaskBands, NumMaskRects, NumZoneBands and the scrap counters
	 * are bounded by them.
	 */
	static final int MaxMaskBands = 50;
	static final int MaxMaskRects = 100;
	static final int MaxZoneBands = 10;
    static final int MaxScraps = 150; 
    /**
     * A shape extra is a two-slot pair: its type and the offset of the shape it belongs to.
     */
    static final int ShapeExtra_Type = 0;
    static final int ShapeExtra_ShapeOffset = 1;
    static final int ShapeExtraSize = 2;
    static final int ShapeExtraType_AirdromeLight1 = 0;
    static final int ShapeExtraType_AirdromeLight2 = 1;
    static final int ShapeExtraType_AirdromeLight3 = 2;
    static final int ShapeExtraType_AirdromeLight4 = 3;
    static final int ShapeExtraType_AirdromeLight5 = 4;
    static final int ShapeExtraType_AirdromeLight6 = 5;
    static final int ShapeExtraType_AirdromeLight7 = 6;
    static final int ShapeExtraType_AirdromeLight8 = 7;
    static final int ShapeExtraType_TowerLight1 = 8;
    static final int ShapeExtraType_TowerLight2 = 9;
    static final int ShapeExtraType_TowerLight3 = 10;
    static final int ShapeExtraType_TowerLight4 = 11;
    static final int ShapeExtraType_DesertLampLight = 12;
    static final int ShapeExtraType_DesertFan1 = 13;
    static final int ShapeExtraType_DesertFan2 = 14;
    static final int ShapeExtraType_DesertFan3 = 15;
    static final int ShapeExtraType_DesertFan4 = 16;
    static final int ShapeExtraType_DesertBridgeLight1 = 17;
    static final int ShapeExtraType_DesertBridgeLight2 = 18;
    static final int ShapeExtraType_DesertBridgeLight3 = 19;
    static final int ShapeExtraType_DesertBridgeLight4 = 20;
    static final int ShapeExtraType_DesertBridgeLight5 = 21;
    static final int ShapeExtraType_TunnelLight = 22;
	
    static final int NumVisSpeechLines = 3;

    /**
     * A car is three slots: its type, then its X and Y position.
     */
    static final int Car_Type = 0;
    static final int Car_PosX = 1;
    static final int Car_PosY = 2;
    static final int CarSize = 3;

    static final int Laser_State = 1;
    static final int Laser_StateStartTime = 2;
    static final int Laser_PathOffset = 3;
    static final int Laser_fDisp = 4;
    static final int Laser_MoveMode = 5;
    static final int Laser_PosX = 6;
    static final int Laser_PosY = 7;
    static final int Laser_Dir = 8;
    static final int Laser_Health = 9;
    static final int Laser_CollBox = 10;
    static final int Laser_ScrapsHeadIndex = 14;
    static final int MortarDefense_StatPosX = 3;
    static final int MortarDefense_StatPosY = 4;
    static final int MortarDefense_StateStartTime = 2;
    static final int MortarDefense_PerspectiveBiasOffset = 5;
    static final int MortarDefense_CollBox = 7;
    static final int MortarDefense_State = 1;
    static final int MortarDefense_Health = 6;
    static final int MortarDefense_BonusType = 16;
    static final int MortarDefense_ScrapsHeadIndex = 15;

    static Image[] Pics_Image;

    static int Score;
    static boolean Exit, ExitLoop, Skip;
    
    static int CutScene_fBomberRelPosY, CutScene_fBomberTargetRelPosY;
    static int CutScene_fBomberShadowRelPosY, CutScene_fBomberShadowTargetRelPosY;
    
    static int GoalUnitRefsStart, GoalUnitRefsEnd;
    static int     MaxHeroWeaponLevel, MinHeroWeaponLevel;
    static int AbsPathsOffset, RelPathsOffset, PathsEndOffset;
    static int DriftState;
    static int PilesStartOffset, PilesEndOffset;
    static int ShapeLayer1PileOffset, ShapeLayer2PileOffset, ShapeLayer3PileOffset;
    static int ShapeExtrasStartOffset, ShapeExtrasEndOffset;
    static int CurUnitCount, ReqUnitCount;
    static int CamPathOffset, CamPathMarkerOffset;
    static int CamScrapsHeadIndex;
    static int CamShakeStartTime, CamShakeEndTime;
    static int DebrisPosY;
    static int RefCamPosX, RefCamPosY;
    static int PumpTime;
    static boolean BulletHit, Pumping;
    static int BomberTurretIndex;
    static int BlastRadius, BlastCenterX, BlastCenterY;
    static int FreeScrapsHeadIndex;
    static int LoopStartMarkerOffset;
    static int LoopReqUnitCount, LoopCurUnitCount;
    static int ObstacleAlertsStart, ObstacleAlertsEnd;
    static int ObstacleRectsStart, ObstacleRectsEnd;
    static int ObstacleAlertDist;
    static int PerspectiveBiasesStartOffset, PerspectiveBiasesEndOffset;
    static int     BoostDuration;
    static int     CollDamage;
    static int     NumBonuses;
    static int     NumWeakEnemies, NumDestroyedWeakEnemies;
    static int     DesiredNumMeteors, NumMeteors;
    static int     NumMechs, NumDestroyedMechs;
    static int     NumDestroyedMines;
    static int     NumSlits;
    static int     NumHoles;
    static int     NumSmashedAircrafts, NumDestroyedBiplanes;
    static int     NumZoneRows, NumZoneBands;
    static int     NumMaskRects, NumMaskBands;
    static int     BulletCollBoxMinX, BulletCollBoxMaxX, BulletCollBoxMinY, BulletCollBoxMaxY;
    static int     BodyMinX, BodyMaxX, BodyMinY, BodyMaxY;
    static int[]   RCollBoxRows;
    static int     EnumCollGeomMode;
    static int     ChainLastDeathTime, ChainLen, MaxChainLen;
    static int     ScoreMultStartTime;
    static int     MaxBlastedEnemies;
    static int     MaxAllocedScraps, NumFreeScraps;
    static int     EnergyLineType;
    static int     PlayMode;
    static boolean PlayerEarnedAward_DefeatSpider;
    static boolean PlayerEarnedAward_DefeatCyclop;
    static boolean PlayerEarnedAward_DefeatBomber;
    
    
    static int RealCamPosX, RealCamPosY;
    static int RealViewportMinX, RealViewportMinY, RealViewportMaxX, RealViewportMaxY;
    static int RefViewportMinX, RefViewportMinY, RefViewportMaxX, RefViewportMaxY;
    static int ScaledViewportMinX, ScaledViewportMinY, ScaledViewportMaxX, ScaledViewportMaxY;
    static int Graphics2DMinX, Graphics2DMinY, Graphics2DMaxX, Graphics2DMaxY;
    
    static int CutScene_AliveTankPosX, CutScene_DeadTankPosX;
    static int CutScene_AliveTankPosY, CutScene_DeadTankPosY;
    static int CutScene_AliveTankMoveTime, CutScene_DeadTankMoveTime;
    static int CutScene_DeadTankScrapsHeadIndex;
    static int CutScene_Mig1RelPosX, CutScene_Mig1RelPosY;
    static int CutScene_Mig1PosX, CutScene_Mig1PosY; 
    static int CutScene_Mig2PosX, CutScene_Mig2PosY; 
    static int CutScene_Mig3PosX, CutScene_Mig3PosY; 
    static int CutScene_BomberRelPosX, CutScene_BomberShadowRelPosX; 
    static int CutScene_RedAlien1PosX, CutScene_RedAlien1PosY; 
    static int CutScene_RedAlien2PosX, CutScene_RedAlien2PosY; 
    static int CutScene_RedAlien3PosX, CutScene_RedAlien3PosY; 
    static int CutScene_MigsRollStartTime; 
    
    static boolean SlowMoMode;
    static int SlowMoStartTime;
    
    static int NumSpeechLines;
    
    static int SpeechMessageId;
    /**
     * Message ids are consecutive within each group, but the groups are not adjacent (26-30,
     * 36-38, 47-48, 49-51). Stepping past a group's last id lands on an unrelated message.
     */
    static final int SpeechMessage_BombingTutorial1 = 26;
    static final int SpeechMessage_BombingTutorial2 = 27;
    static final int SpeechMessage_BombingTutorial3 = 28;
    static final int SpeechMessage_BombingTutorial4 = 29;
    static final int SpeechMessage_BombingTutorial5 = 30;
    
    static final int SpeechMessage_BomberDamaged1 = 36;
    static final int SpeechMessage_BomberDamaged2 = 37;
    static final int SpeechMessage_BomberDamaged3 = 38;
    
    static final int SpeechMessage_CyclopDead1 = 47;
    static final int SpeechMessage_CyclopDead2 = 48;
    
    static final int SpeechMessage_BomberClash1 = 49;
    static final int SpeechMessage_BomberClash2 = 50;
    static final int SpeechMessage_BomberClash3 = 51;
    
/**
 * Holds the map's state in static fields and fixed-size arrays. No array here ever grows, so each
 * length below is a hard capacity.
 */

	static int Time;

	static final byte[] PoorSides = new byte[4];
	static final byte[] UnusedTypes = new byte[2];

	static int State, StateStartTime;

	/**
	 * State values are not contiguous: nothing uses 1 or 2. Do not treat the states as a dense
	 * range or index an array by them.
	 */
	static final int State_None = -1;
	static final int State_Normal = 0;
	static final int State_RedAliensEncounter_MigsEnter = 3;
	static final int State_RedAliensEncounter_MigsPatrol = 4;
	static final int State_RedAliensEncounter_RedAliensStreak = 5;
	static final int State_RedAliensEncounter_MigsAlert = 6;
	static final int State_RedAliensEncounter_MigsChase = 7;
	static final int State_RedAliensEncounter_ZoneStart = 8;
	static final int State_RedAliensEncounter_ZoneCycle = 9;
	static final int State_RedAliensEncounter_ZoneEnd = 10;
	static final int State_RedAliensEncounter_RedAlien1Attack = 11;
	static final int State_RedAliensEncounter_MigAlone = 12;
	static final int State_VillainGreet_MigEnter = 13;
	static final int State_MigEnterSpeech = 14;
	static final int State_TankerTutorial_Start = 15;
	static final int State_TankerTutorial_Idle1 = 16;
	static final int State_TankerTutorial_Connect = 17;
	static final int State_TankerTutorial_Refuel = 18;
	static final int State_TankerTutorial_Disconnect = 19;
	static final int State_TankerTutorial_Idle2 = 20;
	static final int State_VillainWarnTunnel_PortalStart = 21;
	static final int State_VillainWarnTunnel_Portal = 22;
	static final int State_PortalEnd = 23;
	static final int State_VillainTanker_MigEnter = 24;
	static final int State_VillainSpider_MigEnter = 25;
	static final int State_VillainBombing_MigEnter = 26;
	static final int State_VillainBombing_Speech = 27;
	static final int State_VillainBombing_BomberEnter = 28;
	static final int State_VillainBombing_BomberCaptureMig = 29;
	static final int State_VillainBombing_BomberLeave = 30;
	static final int State_VillainBombing_BomberOut = 31;
	static final int State_VillainBombing_BomberShadowEnter = 32;
	static final int State_BombingTutorial_TankEnter = 33;
	static final int State_BombingTutorial_Hints = 34;
	static final int State_BombingTutorial_Aim = 35;
	static final int State_BombingTutorial_DropBombHint = 36;
	static final int State_BombingTutorial_DropBomb = 37;
	static final int State_BombingTutorial_TankDeath = 38;
	static final int State_BombingTutorial_GoalHint = 39;
	static final int State_VillainParatrooper_BomberEnter = 40;
	static final int State_VillainParatrooper_Speech = 41;
	static final int State_TestBomber_StartDelay = 42;
	static final int State_TestBomber_BomberReleaseMig = 43;
	static final int State_TestBomber_Speech = 44;
	static final int State_BomberDamaged_Start = 45;
	static final int State_BomberDamaged_Speech = 46;
	static final int State_BomberDamaged_BomberLeave = 47;
	static final int State_BomberDamaged_MigLeave = 48;
	static final int State_VillainMines_BomberEnter = 49;
	static final int State_VillainDefenses_BomberEnter = 50;
	static final int State_VillainPlan_BomberEnter = 51;
	static final int State_BomberEncounter_Speech = 52;
	static final int State_BomberEncounter_BomberLeave = 53;
	static final int State_CyclopDead_BomberEnter = 54;
	static final int State_CyclopDead_Speech1 = 55;
	static final int State_CyclopDead_BomberLeave = 56;
	static final int State_CyclopDead_PortalStart = 57;
	static final int State_CyclopDead_Speech2 = 58;
	static final int State_BomberClash_Portal1End = 59;
	static final int State_BomberClash_Delay = 60;
	static final int State_BomberClash_Speech1 = 61;
	static final int State_BomberClash_Portal2Start = 62;
	static final int State_BomberClash_BomberEnter = 63;
	static final int State_BomberClash_Speech2 = 64;
	static final int State_HeroReturn_StartDelay = 65;
	static final int State_HeroReturn_Speech = 66;

	static final int TestBomber_StartDelay = 50;

	// ==================== Speech messages

	static final int SpeechMessage_None = 0;
	/**
	 * Message numbers have gaps (26 to 30, 36 to 38, 47 to 51), so a message cannot be found by
	 * counting from a neighbour.
	 */
	static final int SpeechMessage_RedAliensEncounter1 = 1;
	static final int SpeechMessage_RedAliensEncounter2 = 2;
	static final int SpeechMessage_RedAliensEncounter3 = 3;
	static final int SpeechMessage_RedAliensEncounter4 = 4;
	static final int SpeechMessage_RedAliensEncounter5 = 5;
	static final int SpeechMessage_RedAliensEncounter6 = 6;
	static final int SpeechMessage_RedAliensEncounter7 = 7;
	static final int SpeechMessage_RedAliensEncounter8 = 8;
	static final int SpeechMessage_VillainGreet1 = 9;
	static final int SpeechMessage_VillainGreet2 = 10;
	static final int SpeechMessage_VillainGreet3 = 11;
	static final int SpeechMessage_TankerTutorial1 = 12;
	static final int SpeechMessage_TankerTutorial2 = 13;
	static final int SpeechMessage_TankerTutorial3 = 14;
	static final int SpeechMessage_TankerTutorial4 = 15;
	static final int SpeechMessage_VillainWarnTunnel = 16;
	static final int SpeechMessage_VillainTanker1 = 17;
	static final int SpeechMessage_VillainTanker2 = 18;
	static final int SpeechMessage_VillainTanker3 = 19;
	static final int SpeechMessage_VillainSpider1 = 20;
	static final int SpeechMessage_VillainSpider2 = 21;
	static final int SpeechMessage_VillainSpider3 = 22;
	static final int SpeechMessage_VillainBombing1 = 23;
	static final int SpeechMessage_VillainBombing2 = 24;
	static final int SpeechMessage_VillainBombing3 = 25;
	static final int SpeechMessage_VillainParatrooper1 = 31;
	static final int SpeechMessage_VillainParatrooper2 = 32;
	static final int SpeechMessage_TestBomber1 = 33;
	static final int SpeechMessage_TestBomber2 = 34;
	static final int SpeechMessage_TestBomber3 = 35;
	static final int SpeechMessage_VillainMines = 39;
	static final int SpeechMessage_VillainDefenses = 40;
	static final int SpeechMessage_VillainPlan1 = 41;
	static final int SpeechMessage_VillainPlan2 = 42;
	static final int SpeechMessage_VillainPlan3 = 43;
	static final int SpeechMessage_VillainPlan4 = 44;
	static final int SpeechMessage_VillainPlan5 = 45;
	static final int SpeechMessage_VillainPlan6 = 46;
	static final int SpeechMessage_HeroReturn1 = 52;
	static final int SpeechMessage_HeroReturn2 = 53;
	static final int SpeechMessage_HeroReturn3 = 54;

	static int TopSpeechLineIndex;

	// ==================== Thing

	static final int[] Data = new int[16557];
	static int Things1Start, Things2Start, ThingsEnd;

	/**
	 * Every thing record starts with this one shared field, its type. Type-specific fields begin
	 * at offset ThingSize, which is why VulcanDefense_State and SunkenDefense_State are 1.
	 */
	static final int ThingSize = 1;
	static final int Thing_Type = 0;

	static final int ThingType_RocketDefense = 0;
	static final int ThingType_VulcanDefense = 1;
	static final int ThingType_MortarDefense = 2;
	static final int ThingType_SunkenDefense = 3;
	static final int ThingType_Laser = 4;
	static final int ThingType_Radar = 5;
	static final int ThingType_WinterBuilding1 = 6;
	static final int ThingType_WinterBuilding2 = 7;
	static final int ThingType_WinterBuilding3 = 8;
	static final int ThingType_DesertBuilding1 = 9;
	static final int ThingType_DesertBuilding2 = 10;
	static final int ThingType_DesertBuilding3 = 11;
	static final int ThingType_TechBuilding1 = 12;
	static final int ThingType_TechBuilding2 = 13;
	static final int ThingType_TechBuilding3 = 14;

	// ==================== Unit

	static final int UnitSize = 13;
	/**
	 * These 13 fields (UnitSize) lead every unit record. Type-specific fields begin at offset 13,
	 * as SweepForward_Roll, TriMine_CollBox and Truck_DirIndex show.
	 */
	static final int Unit_Type = 0;
	static final int Unit_EventTime = 1;
	static final int Unit_IsStatic = 2;
	static final int Unit_PathOffset = 3;
	static final int Unit_fDisp = 4;
	static final int Unit_fSpeed = 5;
	static final int Unit_PathMarkerOffset = 6;
	static final int Unit_PosX = 7;
	static final int Unit_PosY = 8;
	static final int Unit_InitialHealth = 9;
	static final int Unit_Health = 10;
	static final int Unit_BonusType = 11;
	static final int Unit_ScrapsHeadIndex = 12;

	static final int UnitType_Batiskaf = 0;
	static final int UnitType_Dassboat = 1;
	static final int UnitType_Ship = 2;
	static final int UnitType_MortarTank = 3;
	static final int UnitType_RocketTank = 4;
	static final int UnitType_Mech = 5;
	static final int UnitType_Messer = 6;
	static final int UnitType_SweepForward = 7;
	static final int UnitType_Biplane = 8;
	static final int UnitType_BiplaneKam = 9;
	static final int UnitType_TwinBoom = 10;
	static final int UnitType_GreenAlien = 11;
	static final int UnitType_RedAlien = 12;
	static final int UnitType_QuadMine = 13;
	static final int UnitType_TriMine = 14;
	static final int UnitType_Dirigible = 15;
	static final int UnitType_Truck = 16;
	static int Units1Start, Units2Start, Units3Start, UnitsEnd;

	// ==================== Zone

	static final int ZoneState_None = 0;
	static final int ZoneState_Loop = 1;
	static final int ZoneState_End = 2;
	static int ZoneState;
	static final int ZoneBandType_1 = 0;
	static final int ZoneBandType_2 = 1;
	static int fZonePosY;

	// ==================== Water

	static final int WaterRectsStart = 0;
	static int WaterRectsEnd;

	static int WaterTileSize = Integer.MIN_VALUE;
	static Image WaterTile = null;
	static Graphics WaterTileGraphics = null;

	// Per-unit-type record sizes, indexed by UnitType_*
	static final byte[] UnitSizeMap = {
			22, 22, 22, 22, 22, 17,
			22, 22, 22, 22, 22, 18,
			17, 21, Map.TriMineSize, 18, 23
	};

	/**
	 * Parallel arrays: index i across all five describes one scrap, for at most 150. Scraps_Next
	 * links entries by index and is a short, so links stay within these 150 slots.
	 */
	static final short[] Scraps_Next = new short[150];
	static final byte[] Scraps_Type = new byte[150];
	static final int[] Scraps_ShowTime = new int[150];
	static final short[] Scraps_RelPosX = new short[150];
	static final short[] Scraps_RelPosY = new short[150];

	static int DebrisPosX = Integer.MIN_VALUE;

	static int NewBulletIndex = -1;

	/**
	 * Parallel arrays: index i across all of them describes one bullet, for at most 100.
	 */
	static final byte[] Bullets_Type = new byte[100];
	static final byte[] Bullets_Party = new byte[100];
	static final int[] Bullets_CreateTime = new int[100];
	static final short[] Bullets_Damage = new short[100];
	static final byte[] Bullets_Special = new byte[100];
	static final int[] Bullets_fPosX = new int[100];
	static final int[] Bullets_fPosY = new int[100];
	static final int[] Bullets_fVelX = new int[100];
	static final int[] Bullets_fVelY = new int[100];
	static int NumBullets = -1;

	static boolean UseMask = true;
	static boolean HasMask = false;
	/**
	 * Bands and rects are linked by index through the short Next arrays, with at most 50 bands and
	 * 100 rects. MaskBands_RectsHead holds an index into the MaskRects_* arrays.
	 */
	static final short[] MaskBands_Next = new short[50];
	static final int[] MaskBands_MinX = new int[50];
	static final short[] MaskBands_RectsHead = new short[50];
	static final short[] MaskRects_Next = new short[100];
	static final int[] MaskRects_MinY = new int[100];
	static final int[] MaskRects_MaxY = new int[100];

	static int LoadPicIndex = Integer.MIN_VALUE;

	// Per-thing-type record sizes, indexed by ThingType_*
	static final byte[] ThingSizeMap = {
			18, 18, 17, 9, 15, 4,
			11, 11, 11,
			11, 11, 11,
			11, 11, 11
	};

	/**
	 * Parallel arrays: index i across all Bonuses_* arrays describes one bonus, for at most 250.
	 */
	static final byte[] Bonuses_Type = new byte[250];
	static final byte[] Bonuses_Behavior = new byte[250];
	static final byte[] Bonuses_State = new byte[250];

	static final int[] Bonuses_PosX = new int[250];
	static final int[] Bonuses_PosY = new int[250];
	static final int[] Bonuses_CreateTime = new int[250];
	/**
	 * A char is unsigned, so this holds 0 to 65535 and cannot store a negative offset. The same
	 * applies to Bonuses_PathMarkerOffset.
	 */
	static final char[] Bonuses_PathOffset = new char[250];
	static final int[] Bonuses_fDisp = new int[250];
	static final int[] Bonuses_fSpeed = new int[250];
	static final char[] Bonuses_PathMarkerOffset = new char[250];

	static final short[] Bonuses_RelPosX = new short[250];
	static final int[] Bonuses_fRelPosY = new int[250];

	static final byte[] Holes_Type = new byte[2];
	static final short[] Holes_PosX = new short[2];
	static final short[] Holes_PosY = new short[2];
	static final byte[] Holes_Rot = new byte[2];

	static final byte[] Slits_Type = new byte[6];
	static final byte[] Slits_Side = new byte[6];
	static final short[] Slits_Pos = new short[6];
	static final boolean[] Slits_Mirror = new boolean[6];
	static final byte[] Slits_NumShownParts = new byte[6];

	static final byte[] Meteors_Layer = new byte[200];
	static final short[] Meteors_PosX = new short[200];
	static final int[] Meteors_fPosY = new int[200];
	static final int[] Meteors_fSpeed = new int[200];

	static final byte[] ZoneBands_Type = new byte[10];
	static final int[] ZoneBands_fPosY = new int[10];

	static int ZoneBandDist = Integer.MIN_VALUE;

	// Quarter-circle vertices as (x, y) pairs in fixed point, 16384 = 1.0
	static final int[] fSecVerts = {16305, 1606, 16069, 3196, 15679, 4756, 15137, 6270, 14449, 7723, 13623, 9102, 12665,
			10394, 11585, 11585, 10394, 12665, 9102, 13623, 7723, 14449, 6270, 15137, 4756, 15679, 3196, 16069, 1606,
			16305, 0, 16384};
	// Direction vectors as (x, y) pairs in fixed point, 16384 = 1.0
	static final int[] fDirs16 = {16384, 0, 15137, 6270, 11585, 11585, 6270, 15137, 0, 16384, -6270, 15137, -11585,
			11585, -15137, 6270, -16384, 0, -15137, -6270, -11585, -11585, -6270, -15137, 0, -16384, 6270, -15137,
			11585, -11585, 15137, -6270};
	/**
	 * Direction i here equals direction 2i of fDirs16. For example, (11585, 11585), about 0.7071
	 * each, is pair 1 here and pair 2 there. In both tables pair i + n/4 is pair i turned a
	 * quarter, (x, y) to (-y, x), as (14533, 7565) becoming (-7565, 14533) shows. fSecVerts steps
	 * 90/16 = 5.625 degrees per pair: (16305, 1606) is the first step and (0, 16384) is the last.
	 */
	static final int[] fDirs8 = {16384, 0, 11585, 11585, 0, 16384, -11585, 11585, -16384, 0, -11585, -11585, 0, -16384,
			11585, -11585};

	private static boolean nado = true;

	/**
	 * Must run before anything reads Pics_Image or RCollBoxRows, since both are null until then.
	 * RCollBoxRows gets two ints for each unit of AM.MaxBodyHeight.
	 */
	static void Init0() {
		Pics_Image = new Image[MapInfo.NumPics];
		RCollBoxRows = new int[AM.MaxBodyHeight * 2];
	}

	// ==================== VulcanDefense

	static final int VulcanDefenseSize = 18;
	/**
	 * Fields follow the one-int thing header. Offsets 8 to 15 belong to the collision box and the
	 * last field is 17, which gives VulcanDefenseSize 18, the ThingSizeMap entry for this type.
	 * BonusType is declared before ScrapsHeadIndex but sits after it.
	 */
	static final int VulcanDefense_State = 1;
	static final int VulcanDefense_StateStartTime = 2;

	static final int VulcanDefenseState_Dormant = 0;
	static final int VulcanDefenseState_Emerge = 1;
	static final int VulcanDefenseState_Aim = 2;
	static final int VulcanDefenseState_Attack = 3;
	static final int VulcanDefenseState_Dead = 4;

	static final int VulcanDefense_StatPosX = 3;
	static final int VulcanDefense_StatPosY = 4;
	static final int VulcanDefense_PerspectiveBiasOffset = 5;
	static final int VulcanDefense_GunDir = 6;
	static final int VulcanDefense_Health = 7;
	static final int VulcanDefense_CollBox = 8;
	static final int VulcanDefense_BonusType = 17;
	static final int VulcanDefense_ScrapsHeadIndex = 16;

	// ==================== SunkenDefense

	static final int SunkenDefenseSize = 9;
	/**
	 * Fields occupy offsets 1 to 8 after the type field, so the record is 9 ints. That matches
	 * SunkenDefenseSize and the ThingSizeMap entry.
	 */
	static final int SunkenDefense_State = 1;
	static final int SunkenDefense_StateStartTime = 2;

	static final int SunkenDefense_StatPosX = 3;
	static final int SunkenDefense_StatPosY = 4;
	static final int SunkenDefense_PerspectiveBiasOffset = 5;

	static final int SunkenDefense_Health = 6;
	static final int SunkenDefense_ScrapsHeadIndex = 7;
	static final int SunkenDefense_BonusType = 8;

	static final int SunkenDefenseState_Dormant = 0;
	static final int SunkenDefenseState_OpenDoors = 1;
	static final int SunkenDefenseState_Attack = 2;
	static final int SunkenDefenseState_Delay = 3;
	static final int SunkenDefenseState_BombingAttack = 4;
	static final int SunkenDefenseState_Dead = 5;

	// ==================== SweepForward

	static final int SweepForwardSize = 22;
	/**
	 * Roll sits at 13, right after the shared unit fields. Each collision box takes 4 ints (14 to
	 * 17 and 18 to 21), ending at 22 = SweepForwardSize, the UnitSizeMap entry for this type.
	 */
	static final int SweepForward_Roll = 13;
	static final int SweepForward_CollBox1 = 14;
	static final int SweepForward_CollBox2 = 18;

	static final int SweepForwardMaxRoll = 3;

	// ==================== TwinBoom

	static final int TwinBoomSize = 22;
	/**
	 * Same layout and size as SweepForward: roll at 13, boxes at 14 and 18, 22 ints in all.
	 */
	static final int TwinBoom_Roll = 13;
	static final int TwinBoom_CollBox1 = 14;
	static final int TwinBoom_CollBox2 = 18;

	static final int TwinBoomMaxRoll = 3;

	// ==================== TriMine

	static final int TriMine_CollBox = 13;

	/**
	 * Must stay a compile-time constant. UnitSizeMap is initialized earlier in the file and reads
	 * this as Map.TriMineSize. The qualified name is what makes that forward reference legal, and
	 * as a constant it is inlined as 17 rather than read as 0. It also equals TriMine_CollBox 13
	 * plus a 4-int box.
	 */
	static final int TriMineSize = 17;

	// ==================== Truck

	static final int TruckSize = 23;
	/**
	 * DirIndex at 13, the collision box at 14 to 21, and MoveTime at 22, so the record is 23 ints.
	 * That is the UnitSizeMap entry for Truck.
	 */
	static final int Truck_DirIndex = 13;
	static final int Truck_CollBox = 14;
	static final int Truck_MoveTime = 22;

	// ==================== TankCar

	static final int TankCarSize = 11;
	/**
	 * Offsets 0 to 2 are not named here. The tank collision box spans 4 to 7 and the last field is
	 * 10, so the record is 11 ints.
	 */
	static final int TankCar_TankHealth = 3;
	static final int TankCar_TankCollBox = 4;
	static final int TankCar_TankGunPosX = 8;
	static final int TankCar_TankGunPosY = 9;
	static final int TankCar_ScrapsHeadIndex = 10;

	// ==================== TurretCar

	/**
	 * Offsets 0 to 2 are not named here. Fields run 3 to 9, giving 10 ints.
	 */
	static final int TurretCar_Turret1PosX = 3;
	static final int TurretCar_Turret1PosY = 4;
	static final int TurretCar_Turret1Health = 5;
	static final int TurretCar_Turret2PosX = 6;
	static final int TurretCar_Turret2PosY = 7;
	static final int TurretCar_Turret2Health = 8;
	static final int TurretCar_ScrapsHeadIndex = 9;

	// ==================== Train

	static final int Train_End = 0;
	static final int Train_ActivateTime = 1;
	static final int Train_PathOffset = 2;
	static final int Train_fDisp = 3;
	static final int Train_fSpeed = 4;
	static final int Train_PathMarkerOffset = 5;
	static final int Train_DirIndex = 6;
	/**
	 * Car records start at this offset, after the seven fixed train fields.
	 */
	static final int Train_Cars = 7;
	static int TrainsStart, TrainsEnd;

	// ==================== Tunnel

	static int TunnelStart, TunnelEnd;
	static int TunnelLeftSide1Start, TunnelLeftSide2Start, TunnelLeftSide3Start;
	static int TunnelRightSide1Start, TunnelRightSide2Start, TunnelRightSide3Start;
	static int TunnelBackgroundPosZ;

	/**
	 * Paint modes keep left sides even and right sides odd, and mode / 2 gives the side number.
	 * For example, 5 is odd, so it is the right side, and 5 / 2 = 2 means side 2. Keep that
	 * pairing if the values change.
	 */
	static final int TunnelSideRowsMode_HandleLeftSideObstacleRects = 0;
	static final int TunnelSideRowsMode_HandleRightSideObstacleRects = 1;
	static final int TunnelSideRowsMode_PaintLeftSide1 = 2;
	static final int TunnelSideRowsMode_PaintRightSide1 = 3;
	static final int TunnelSideRowsMode_PaintLeftSide2 = 4;
	static final int TunnelSideRowsMode_PaintRightSide2 = 5;
	static final int TunnelSideRowsMode_PaintLeftSide3 = 6;
	static final int TunnelSideRowsMode_PaintRightSide3 = 7;

	// ==================== TunnelMeteor

	static final int TunnelMeteorSize = 2;
	static final int TunnelMeteor_PosX = 0;
	static final int TunnelMeteor_fPosY = 1;
	static int TunnelMeteorsStart;
	static int fTunnelMeteorSpeed;

	// ==================== Tanker

	static int TankerHoseState;
	static int TankerHoseStateStartTime;
	static final int TankerHoseState_Packed = 0;
	static final int TankerHoseState_Unpack = 1;
	static final int TankerHoseState_Shake = 2;
	static final int TankerHoseState_Pack = 3;

	static int TankerTailState;
	static int TankerTailStateStartTime;
	static final int TankerTailState_None = 0;
	static final int TankerTailState_Enter = 1;
	static final int TankerTailState_Shake = 2;
	static final int TankerTailState_Leave = 3;

	static int TankerWingState;
	static int TankerWingStateStartTime;
	static final int TankerWingState_None = 0;
	static final int TankerWingState_Active = 1;

	static int fCurFuelAmount;
	static int fMaxFuelAmount;
	static int fRefuelSpeed;
	static int fDefuelSpeed;

	// ==================== Viewport

	static Graphics ViewportGraphics;
	static Image ViewportImage;
	static int ViewportRelMinX, ViewportRelMinY, ViewportRelMaxX, ViewportRelMaxY;
	static int VisMinX, VisMinY, VisMaxX, VisMaxY;

	// ==================== Camera and pointer

	static int fCamAccel;
	static int fCamAccelEndSpeed;
	static int fCamDisp;
	static int fCamSpeed;

	static int fPointerRelPosX, fPointerRelPosY;
	static int fDragStartPointerRelPosX, fDragStartPointerRelPosY;

	static int fDriftRelPosX, fDriftRelPosY;
	static int fDriftTargetRelPosX, fDriftTargetRelPosY;
	static int fDriftVelX, fDriftVelY;
	static int fDriftSpeed;

	// ==================== Misc

	static int TowerShownLightIndex;
	static int UltimateBlastStartTime;
	static boolean WantEnergyLines;
	static int fEnergyLinePosY;
	static int fBoostAmount;

	static boolean _HeroIsOverObstacle;
	static int _MoveType;
	static int _MoveX;
	static int _ObstacleRectsMode;
	static int _PerspectiveBiasOffset;

  static void Init() {
    int ScaledViewportWidth;
    int ScaledViewportHeight;
    int NewViewportWidth;
    int NewViewportHeight;

    if (Main.CanScaledPaintImage) {
      // fit the viewport to the screen's aspect ratio
      if (FracLess(Global.ScreenWidthReal, MapInfo.ViewportWidth, Global.ScreenHeightReal, MapInfo.MaxViewportHeight)) {
        ScaledViewportWidth = Global.ScreenWidthReal;
        // Cross-multiplied: 2 < 2.5 here means the screen is narrower than
        // ViewportWidth:MaxViewportHeight. The full width is used and the height is scaled,
        // rounded to nearest by adding half the divisor. Example: viewport 240x400 on a 480x1000
        // screen gives (400*480+120)/240 = 800.
        ScaledViewportHeight = (MapInfo.MaxViewportHeight * Global.ScreenWidthReal + (MapInfo.ViewportWidth >> 1)) / MapInfo.ViewportWidth;
        NewViewportWidth = MapInfo.ViewportWidth;
        NewViewportHeight = MapInfo.MaxViewportHeight;
      } else if (FracLess(Global.ScreenWidthReal, MapInfo.ViewportWidth, Global.ScreenHeightReal, MapInfo.MinViewportHeight)) {
        ScaledViewportWidth = Global.ScreenWidthReal;
        ScaledViewportHeight = Global.ScreenHeightReal;
        NewViewportWidth = MapInfo.ViewportWidth;
        NewViewportHeight = (Global.ScreenHeightReal * MapInfo.ViewportWidth + (Global.ScreenWidthReal >> 1)) / Global.ScreenWidthReal;
      } else {
        // The screen is wider than ViewportWidth:MinViewportHeight, so the height fills the screen
        // and the width is scaled. The scaled width is centred below, leaving side bars.
        ScaledViewportWidth = (MapInfo.ViewportWidth * Global.ScreenHeightReal + (MapInfo.MinViewportHeight >> 1)) / MapInfo.MinViewportHeight;
        ScaledViewportHeight = Global.ScreenHeightReal;
        NewViewportWidth = MapInfo.ViewportWidth;
        NewViewportHeight = MapInfo.MinViewportHeight;
      }

      if (ScaledViewportHeight < ScreenCanvas.heightReal) {
        ScaledViewportHeight = ScreenCanvas.heightReal;
      }
      
      // The offscreen viewport image is created only when the scaled size differs from the logical
      // size. Otherwise ViewportImage keeps whatever it held before.
      if (ScaledViewportWidth != MapInfo.ViewportWidth || ScaledViewportHeight != NewViewportHeight) {
        ViewportImage = Image.createImage(MapInfo.ViewportWidth, NewViewportHeight);
        ViewportGraphics = ViewportImage.getGraphics();
      }
    } else {
      NewViewportHeight = Global.Clamp(Global.ScreenHeightReal, MapInfo.MinViewportHeight, MapInfo.MaxViewportHeight);
      NewViewportWidth = MapInfo.ViewportWidth;

      ScaledViewportWidth = NewViewportWidth;
      ScaledViewportHeight = NewViewportHeight;
    }

    Global.ScreenWidth = NewViewportWidth;
    Global.ScreenHeight = NewViewportHeight;
    ScreenCanvas.width = NewViewportWidth;
    ScreenCanvas.height = NewViewportHeight;
    ScreenCanvas.scaleX = ((float) ScaledViewportWidth) / (float) NewViewportWidth;
    ScreenCanvas.scaleY = ((float) ScaledViewportHeight) / (float) NewViewportHeight;
    if (ScreenCanvas.scaleX > 1.01f || ScreenCanvas.scaleY > 1.01f) {
      // The speed factor is the larger scale rounded to nearest, e.g. 2.4 gives 2. Scales up to
      // 1.01 are treated as unscaled.
      Script.scaleSpeed((int)(Math.max(ScreenCanvas.scaleX, ScreenCanvas.scaleY) + 0.5f));
    }

    float density = AppCtrl.context.getResources().getDisplayMetrics().density;
    if(density >= 1.1) {
      // Each call doubles the size again.
      Game.DragLocalAreaSize *= 2;
    }

    // Viewport-relative coordinates are centred on zero. Example: width 240 gives -120..120; with
    // an odd height of 401, y runs -200..201.
    ViewportRelMinX = -(MapInfo.ViewportWidth >> 1);
    ViewportRelMaxX = ViewportRelMinX + MapInfo.ViewportWidth;
    ViewportRelMinY = -(Global.ScreenHeight >> 1);
    ViewportRelMaxY = ViewportRelMinY + Global.ScreenHeight;

    // Centres the scaled viewport on the real screen. The result goes negative when the scaled
    // size exceeds the screen, e.g. after the height was raised to ScreenCanvas.heightReal.
    ScaledViewportMinX = (Global.ScreenWidthReal - ScaledViewportWidth) >> 1;
    ScaledViewportMaxX = ScaledViewportMinX + ScaledViewportWidth;
    ScaledViewportMinY = (Global.ScreenHeightReal - ScaledViewportHeight) >> 1;
    ScaledViewportMaxY = ScaledViewportMinY + ScaledViewportHeight;
  }

  static void Init1() {
    InitWaterTile();
  }

  /**
   * Compares Numer1/Denom1 < Numer2/Denom2 without division. This holds only for positive
   * denominators and products within int range. Example: 3/4 vs 2/3 gives 9 < 8, which is false.
   */
  static boolean FracLess(int Numer1, int Denom1, int Numer2, int Denom2) {
    return (Numer1 * Denom2) < (Numer2 * Denom1);
  }

  /**
   * Reads the level file strictly in file order: mode byte, mode-specific bytes, fifteen section
   * starts plus the data size, then section data via the Init calls. The bosses byte comes after
   * InitTrains and before InitThings, so reordering these calls breaks the parse.
   */
  static void StartLoad(String FilePath) {
    Global.BeginRead(FilePath);
    try {
      PlayMode = Global.ReadUnsignedByte();
      // Any mode other than 0 starts with no lives and weapon level 0. An unknown mode reads no
      // extra bytes.
      if (PlayMode != 0) {
        Hero.NumLives = 0;
        Hero.NumLivesOnLevel1 = 0;
        Hero.NumLivesOnLevel2 = 0;
        Hero.NumLivesOnLevel3 = 0;
        Hero.WeaponLevel = 0;
      }
      switch (PlayMode) {
        case 0:
          MinHeroWeaponLevel = Global.ReadUnsignedByte();
          MaxHeroWeaponLevel = Global.ReadUnsignedByte();
          break;
        case 1:
          ReqUnitCount = Global.ReadUnsignedByte();
          CurUnitCount = 0;
          break;
        case 2:
          ReqUnitCount = Global.ReadUnsignedByte();
          // the count read from the level is overridden
          ReqUnitCount = 140;
          CurUnitCount = 0;
          break;
      }
      NumDestroyedWeakEnemies = 0;
      NumWeakEnemies = 0;
      NumDestroyedMechs = 0;
      NumMechs = 0;
      NumDestroyedBiplanes = 0;
      NumDestroyedMines = 0;
      NumSmashedAircrafts = 0;
      MaxBlastedEnemies = 0;
      PlayerEarnedAward_DefeatSpider = false;
      PlayerEarnedAward_DefeatCyclop = false;
      PlayerEarnedAward_DefeatBomber = false;
      Time = 0;
      DriftState = 0;
      State = 0;
      StateStartTime = Time;
      Skip = false;
      Exit = false;
      SlowMoMode = false;
      // Integer.MIN_VALUE is the "unset" marker, as for the cut-scene tank positions.
      fDragStartPointerRelPosX = Integer.MIN_VALUE;
      fDragStartPointerRelPosY = Integer.MIN_VALUE;
      PilesStartOffset = Global.ReadUnsignedShort();
      ShapeExtrasStartOffset = Global.ReadUnsignedShort();
      PerspectiveBiasesStartOffset = Global.ReadUnsignedShort();
      ObstacleRectsStart = Global.ReadUnsignedShort();
      ObstacleAlertsStart = Global.ReadUnsignedShort();
      TunnelStart = Global.ReadUnsignedShort();
      AbsPathsOffset = Global.ReadUnsignedShort();
      RelPathsOffset = Global.ReadUnsignedShort();
      Units1Start = Global.ReadUnsignedShort();
      Units2Start = Global.ReadUnsignedShort();
      Units3Start = Global.ReadUnsignedShort();
      GoalUnitRefsStart = Global.ReadUnsignedShort();
      TrainsStart = Global.ReadUnsignedShort();
      Things1Start = Global.ReadUnsignedShort();
      Things2Start = Global.ReadUnsignedShort();
      int DataSize = Global.ReadUnsignedShort();
      // Each section ends where the next one begins, and the last one ends at DataSize. The camera
      // path is the first path, starting at AbsPathsOffset.
      WaterRectsEnd = PilesStartOffset;
      PilesEndOffset = ShapeExtrasStartOffset;
      ShapeExtrasEndOffset = PerspectiveBiasesStartOffset;
      PerspectiveBiasesEndOffset = ObstacleRectsStart;
      ObstacleRectsEnd = ObstacleAlertsStart;
      ObstacleAlertsEnd = TunnelStart;
      TunnelEnd = AbsPathsOffset;
      CamPathOffset = AbsPathsOffset;
      PathsEndOffset = Units1Start;
      UnitsEnd = GoalUnitRefsStart;
      GoalUnitRefsEnd = TrainsStart;
      TrainsEnd = Things1Start;
      ThingsEnd = DataSize;
      InitWater();
      InitShapes();
      InitObstacles();
      InitTunnel();
      InitPaths();
      InitCam();
      InitScraps();
      // -1 means an empty scrap list.
      CamScrapsHeadIndex = -1;
      InitUnits();
      InitTrains();
      int Bosses = Global.ReadUnsignedByte();
      Bomber.Init();
      // Bit 0x02 enables the Cyclop and bit 0x04 the Spider. The Bomber is initialised
      // unconditionally.
      Cyclop.Init((Bosses & 0x02/*BOSS_CYCLOP*/) != 0);
      Spider.Init((Bosses & 0x04/*BOSS_SPIDER*/) != 0);
      InitThings();
      InitBonuses();
    } finally {
      // The file is closed even when parsing throws. Everything after this block must not read
      // from it.
      Global.EndRead();
    }
    CutScene_Init();
    // Bullets count -1 until the first load finishes.
    NumBullets = 0;
    Hero.MapInit();
    InitScoring();
    InitTanker();
    InitCracks();
    InitMeteors();
    InitEnergyLines();
    InitZone();
    InitUltimateBlast();
    InitSpeech();
  }

  static void MarkPics() {
    // Mark mode must be set before any Mark call below.
    AnimPlayer.MarkMode = 1;
    MarkAnimsForWater();
    MarkAnimsForObstacles();
    MarkAnimsForTunnel();
    Hero.MarkAnims();
    MarkAnimsForUnits();
    MarkAnimsForTrains();
    Bomber.MarkAnims();
    Cyclop.MarkAnims();
    Spider.MarkAnims();
    MarkAnimsForThings();
    MarkAnimsForBullets();
    MarkAnimsForScraps();
    MarkAnimsForFireHole();
    MarkAnimsForCracks();
    MarkAnimsForUltimateBlast();
    MarkAnimsForBonusShadows();
    int NextMarkerOffset;
    // Walks the camera path's marker chain. UnpackPathMarker returns the next offset in Res1, the
    // type in Res2 and the cut-scene id in Res4. An offset of 0 ends the chain, and the next
    // offset is saved before the marking calls.
    for (int MarkerOffset = GetFirstPathMarkerOffset(CamPathOffset); MarkerOffset != 0; MarkerOffset = NextMarkerOffset) {
      UnpackPathMarker(CamPathOffset, MarkerOffset);
      NextMarkerOffset = Global.Res1;
      switch (Global.Res2/*MarkerType*/) {
        case 8:
          AnimPlayer.Mark(AM.TankerWing, 1);
          break;
        case 9:
          AnimPlayer.Mark(AM.TankerTail, 1);
          AnimPlayer.Mark(AM.TankerTailShadow, 1);
          break;
        case 16: {
          int CutSceneId = Global.Res4;
          MarkAnimsForCutScene(CutSceneId);
          break;
        }
      }
    }
  }

  static void LoadDone() {
    CalcShapeBounds();
    // Runs one update at Time 0, which is the only update that activates static units, since
    // AdvanceTime increments first.
    Update();
    ShowPermCountPane();
  }

  static void FreePics() {
    for (int PicIndex = 0; PicIndex < MapInfo.NumPics; ++PicIndex) {
      Global.FreeImage(Pics_Image, PicIndex);
    }
  }

  static void AdvanceTime() {
    ++Time;
    Update();
  }

  static void Update() {
    // A duration of 0 keeps slow motion on until something else clears it. Otherwise it ends
    // exactly when the elapsed time equals the duration.
    if (SlowMoMode && SlowMoDuration != 0 && Time - SlowMoStartTime == SlowMoDuration) {
      SlowMoMode = false;
    }
    if (Time == 0) {
      ActivateStaticUnits();
    }
    UpdateCam();
    UpdateDrift();
    UpdateState();
    if (State == 37) {
    }
    UpdateTunnel();
    Hero.Update();
    TestCollHeroWithObstacles();
    UpdateUnits();
    UpdateTrains();
    UpdateThings();
    Bomber.Update();
    Cyclop.Update();
    Spider.Update();
    UpdateTanker();
    UpdateBullets();
    TestCollHeroLaserRaysWithEnemies();
    UpdateUltimateBlast();
    TestCollHeroWithAirUnits();
    ExecMineDeathBlasts();
    UpdateBonuses();
    CamScrapsHeadIndex = UpdateScraps(CamScrapsHeadIndex);
    UpdateCracks();
    UpdateMeteors();
    UpdateEnergyLines();
    UpdateZone();
  }

  static void CutScene_Init() {
    CutScene_MigsRollStartTime = -1;
    CutScene_AliveTankPosX = Integer.MIN_VALUE;
    CutScene_AliveTankPosY = Integer.MIN_VALUE;
    CutScene_DeadTankPosX = Integer.MIN_VALUE;
    CutScene_DeadTankPosY = Integer.MIN_VALUE;
    CutScene_DeadTankScrapsHeadIndex = -1;
  }

  /**
   * Every id, including unknown ones, restarts the state clock. An unknown id leaves State
   * unchanged.
   */
  static void StartCutScene(int CutSceneId) {
    switch (CutSceneId) {
      case 0:
        Hero.Hide();
        State = 3;
        break;
      case 1:
        Hero.Hide();
        State = 13;
        break;
      case 2: {
        // Anim markers are read with the anim placed at the viewport bottom. The hero then drifts
        // from its current position to the tutorial's Mig position at its idle start.
        AnimPlayer.SetPos(0, ViewportRelMaxY);
        AnimPlayer.GetMarkerPos(AM.TankerTutorial, AM.TankerTutorial_Mig, AM.TankerTutorial_IdleStart);
        int MigRelPosX = Global.Res1;
        int MigRelPosY = Global.Res2;
        StartDrift(Hero.fRelPosX, Hero.fRelPosY, Global.FixedFromInt(MigRelPosX), Global.FixedFromInt(MigRelPosY), Script.Hero_fControlSpeed);
        Hero.Hide();
        State = 15;
        break;
      }
      case 3:
        Hero.DisableShoot();
        State = 21;
        break;
      case 4:
        State = 23;
        break;
      case 5:
        Hero.Hide();
        State = 24;
        break;
      case 6:
        Hero.Hide();
        State = 25;
        break;
      case 7:
        Bomber.State = 0;
        Bomber.StateStartTime = Time;
        State = 26;
        break;
      case 8:
        Bomber.State = 1;
        Bomber.StateStartTime = Time;
        // Integer.MIN_VALUE means the bomber has not shot yet.
        Bomber.ShootStartTime = Integer.MIN_VALUE;
        AnimPlayer.SetPos(0, 0);
        AnimPlayer.GetMarkerPos(AM.BomberParatrooper, AM.BomberParatrooper_Bomber, 0);
        CutScene_BomberRelPosX = Global.Res1;
        CutScene_fBomberTargetRelPosY = Global.FixedFromInt(Global.Res2);
        // The bomber starts below the viewport bottom, clearing its shadow extent plus half the
        // shadow offset, and moves toward the marker Y.
        CutScene_fBomberRelPosY = Global.FixedFromInt(ViewportRelMaxY + AM.BomberShadow_MaxY + (Script.ShadowOffsetY >> 1));
        State = 40;
        break;
      case 9:
        Hero.Hide();
        Bomber.State = 1;
        Bomber.StateStartTime = Time;
        AnimPlayer.SetPos(0, 0);
        AnimPlayer.GetMarkerPos(AM.BomberAct1Attack, AM.BomberAct1Attack_Bomber, 0);
        CutScene_BomberRelPosX = Global.Res1;
        CutScene_fBomberRelPosY = Global.FixedFromInt(Global.Res2);
        State = 42;
        break;
      case 10: {
        Bomber.State = 1;
        Bomber.StateStartTime = Time;
        AnimPlayer.SetPos(0, 0);
        AnimPlayer.GetMarkerPos(AM.BomberAct1Attack, AM.BomberAct1Attack_Bomber, 0);
        CutScene_BomberRelPosX = Global.Res1;
        CutScene_fBomberRelPosY = Global.FixedFromInt(Global.Res2);
        AnimPlayer.SetPos(0, ViewportRelMinY);
        // The hero's target is the last frame of Hero2Enter2, placed at the viewport top.
        AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration - 1);
        int MigRelPosX = Global.Res1;
        int MigRelPosY = Global.Res2;
        StartDrift(Hero.fRelPosX, Hero.fRelPosY, Global.FixedFromInt(MigRelPosX), Global.FixedFromInt(MigRelPosY), Script.Hero_fControlSpeed);
        Hero.Hide();
        State = 45;
        break;
      }
      case 11:
        Bomber.State = 1;
        Bomber.StateStartTime = Time;
        Hero.DisableShoot();
        State = 49;
        break;
      case 12:
        Bomber.State = 1;
        Bomber.StateStartTime = Time;
        Hero.DisableShoot();
        State = 50;
        break;
      case 13:
        Bomber.State = 1;
        Bomber.StateStartTime = Time;
        Hero.DisableShoot();
        State = 51;
        break;
      case 14:
        Bomber.State = 1;
        Bomber.StateStartTime = Time;
        Hero.DisableShoot();
        State = 54;
        break;
      case 15:
        Hero.Hide();
        State = 59;
        break;
      case 16:
        State = 65;
        break;
    }
    StateStartTime = Time;
  }

  /**
   * Shifts only the tank positions that are set. MIN_VALUE entries stay untouched.
   */
  static void CutScene_LoopOffset(int dx, int dy) {
    if (CutScene_AliveTankPosX != Integer.MIN_VALUE) {
      CutScene_AliveTankPosX += dx;
      CutScene_AliveTankPosY += dy;
    }
    if (CutScene_DeadTankPosX != Integer.MIN_VALUE) {
      CutScene_DeadTankPosX += dx;
      CutScene_DeadTankPosY += dy;
    }
  }

  /**
   * Ids 8, 10 and 16 mark nothing here, although StartCutScene handles them. Anims used by a cut
   * scene must be marked here so they are loaded.
   */
  static void MarkAnimsForCutScene(int CutSceneId) {
    switch (CutSceneId) {
      case 0:
        AnimPlayer.Mark(AM.RedAliensEncounter, 1);
        AnimPlayer.Mark(AM.RedAlienShadow, 5);
        AnimPlayer.Mark(AM.RedAlienMove, 5);
        AnimPlayer.Mark(AM.TunnelMeteor, 1);
        AnimPlayer.Mark(AM.ZoneBand1, 1);
        AnimPlayer.Mark(AM.ZoneBand2, 1);
        AnimPlayer.Mark(AM.Zone, 1);
        break;
      case 1:
      case 5:
      case 6:
        AnimPlayer.Mark(AM.Hero2Enter2, 1);
        break;
      case 2:
        AnimPlayer.Mark(AM.TankerTutorial, 1);
        break;
      case 3:
        AnimPlayer.Mark(AM.TunnelMeteor, 1);
        MarkAnimsForEnergyLines();
        break;
      case 4:
        AnimPlayer.Mark(AM.TunnelMeteor, 1);
        MarkAnimsForEnergyLines();
        break;
      case 7:
        Hero.MarkAnimsForMig();
        AnimPlayer.Mark(AM.Hero2Enter2, 1);
        Bomber.MarkAnimsForCutScene();
        MarkAnimsForTankBase();
        MarkAnimsForMortarGun();
        break;
      case 9:
        Bomber.MarkAnimsForCutScene();
        Bomber.MarkAnimsForClash();
        AnimPlayer.Mark(AM.TunnelMeteor, 1);
        MarkAnimsForEnergyLines();
        break;
      case 11:
      case 12:
      case 13:
        Bomber.MarkAnimsForCutScene();
        AnimPlayer.Mark(AM.BomberEncounter, 1);
        break;
      case 14:
        Bomber.MarkAnimsForCutScene();
        AnimPlayer.Mark(AM.BomberEncounter, 1);
        AnimPlayer.Mark(AM.TunnelMeteor, 1);
        MarkAnimsForEnergyLines();
        break;
      case 15:
        AnimPlayer.Mark(AM.Hero2Enter2, 1);
        AnimPlayer.Mark(AM.TunnelMeteor, 1);
        MarkAnimsForEnergyLines();
        Bomber.MarkAnimsForCutScene();
        Bomber.MarkAnimsForClash();
        break;
    }
  }

/**
 * Cut-scene state machine: the scripted sequences drive the camera, the Mig, the red aliens, the
 * bomber and the meteor count. Fields with an f prefix hold fixed-point values; they are made with
 * Global.FixedFromInt and read back with Global.RoundFixed.
 */

/**
 * Advances the current cut-scene step by one frame. Each transition sets State, restarts
 * StateStartTime and calls UpdateState again, so the new state runs in the same frame with
 * StateTime 0. Every such call is followed by return so the old case does not keep running.
 */
static void UpdateState() {
    // Clear all cut-scene actor positions first, so only the actors the current state places this
    // frame keep a real position.
    CutScene_Mig1PosX = Integer.MIN_VALUE;
    CutScene_Mig1PosY = Integer.MIN_VALUE;
    CutScene_Mig2PosX = Integer.MIN_VALUE;
    CutScene_Mig2PosY = Integer.MIN_VALUE;
    CutScene_Mig3PosX = Integer.MIN_VALUE;
    CutScene_Mig3PosY = Integer.MIN_VALUE;
    CutScene_RedAlien1PosX = Integer.MIN_VALUE;
    CutScene_RedAlien1PosY = Integer.MIN_VALUE;
    CutScene_RedAlien2PosX = Integer.MIN_VALUE;
    CutScene_RedAlien2PosY = Integer.MIN_VALUE;
    CutScene_RedAlien3PosX = Integer.MIN_VALUE;
    CutScene_RedAlien3PosY = Integer.MIN_VALUE;
    // Meteor count and energy lines also default to off and must be asked for again by each state
    // on every frame.
    DesiredNumMeteors = 0;
    WantEnergyLines = false;
	
    // Frames spent in the current state. Transitions test it with ==, so they fire only on the
    // exact frame it equals the duration.
    int StateTime = Time - StateStartTime;
    switch (State) {
		case 3: { // Mig enter
			// Forcing StateTime to the duration takes the transition branch on this same frame.
			if (Skip) StateTime = AM.RedAliensEncounter_MigsEnterDuration;
			if (StateTime == AM.RedAliensEncounter_MigsEnterDuration) {
				// The speech starts before the recursive call, so it is already running when the
				// next state first checks HasSpeech.
				StartSpeech(1);
				State = 4; StateStartTime = Time; UpdateState(); return;
			}
			// Marker and camera positions are sampled relative to the reference camera position.
			// The results come back through Global.Res1 and Global.Res2 and must be copied before
			// the next AnimPlayer call overwrites them.
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			// The states play consecutive slices of one animation. t is the absolute animation
			// time: the slice start plus StateTime.
			int t = AM.RedAliensEncounter_MigsEnterStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig2, t);
			CutScene_Mig2PosX = Global.Res1; CutScene_Mig2PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig3, t);
			CutScene_Mig3PosX = Global.Res1; CutScene_Mig3PosY = Global.Res2;
			break;
		} case 4: { // Mig patrol
			if (Skip) StateTime = AM.RedAliensEncounter_MigsPatrolDuration;
			if (StateTime == AM.RedAliensEncounter_MigsPatrolDuration) {
				// While speech is still playing, the state re-enters itself. This restarts its
				// clock and replays the patrol slice until the speech ends.
				if (HasSpeech()) {
					State = 4;
				} else {
					State = 5;
				}
				StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			int t = AM.RedAliensEncounter_MigsPatrolStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig2, t);
			CutScene_Mig2PosX = Global.Res1; CutScene_Mig2PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig3, t);
			CutScene_Mig3PosX = Global.Res1; CutScene_Mig3PosY = Global.Res2;
			break;
		} case 5: { // Red Aliens streak
			if (Skip) StateTime = AM.RedAliensEncounter_RedAliensStreakDuration;
			if (StateTime == AM.RedAliensEncounter_RedAliensStreakDuration) {
				StartSpeech(4);
				State = 6; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			int t = AM.RedAliensEncounter_RedAliensStreakStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig2, t);
			CutScene_Mig2PosX = Global.Res1; CutScene_Mig2PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig3, t);
			CutScene_Mig3PosX = Global.Res1; CutScene_Mig3PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_RedAlien1, t);
			CutScene_RedAlien1PosX = Global.Res1; CutScene_RedAlien1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_RedAlien2, t);
			CutScene_RedAlien2PosX = Global.Res1; CutScene_RedAlien2PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_RedAlien3, t);
			CutScene_RedAlien3PosX = Global.Res1; CutScene_RedAlien3PosY = Global.Res2;
			break;
		} case 6: { // Mig alert
			if (Skip) StateTime = AM.RedAliensEncounter_MigsAlertDuration;
			if (StateTime == AM.RedAliensEncounter_MigsAlertDuration) {
				if (HasSpeech()) {
					State = 6;
				} else {
					State = 7;
				}
				StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			int t = AM.RedAliensEncounter_MigsAlertStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig2, t);
			CutScene_Mig2PosX = Global.Res1; CutScene_Mig2PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig3, t);
			CutScene_Mig3PosX = Global.Res1; CutScene_Mig3PosY = Global.Res2;
			break;
		} case 7: { // Mig chase
			if (Skip) StateTime = AM.RedAliensEncounter_MigsChaseDuration;
			if (StateTime == AM.RedAliensEncounter_MigsChaseDuration) {
				State = 8; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			int t = AM.RedAliensEncounter_MigsChaseStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig2, t);
			CutScene_Mig2PosX = Global.Res1; CutScene_Mig2PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig3, t);
			CutScene_Mig3PosX = Global.Res1; CutScene_Mig3PosY = Global.Res2;
			break;
		} case 8: { // Zone start
			if (Skip) StateTime = AM.RedAliensEncounter_ZoneStartDuration;
			if (StateTime == AM.RedAliensEncounter_ZoneStartDuration) {
				// Marks when the Migs' roll begins, recorded on the frame the zone starts.
				CutScene_MigsRollStartTime = Time;
				StartZone();
				StartSpeech(6);
				State = 9; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			int t = AM.RedAliensEncounter_ZoneStartStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig2, t);
			CutScene_Mig2PosX = Global.Res1; CutScene_Mig2PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig3, t);
			CutScene_Mig3PosX = Global.Res1; CutScene_Mig3PosY = Global.Res2;
			// The meteor target is derived from StateTime against the zone start duration, between
			// 0 and 200.
			DesiredNumMeteors = Global.Lerp(0, 200, StateTime, AM.RedAliensEncounter_ZoneStartDuration);
			break;
		} case 9: { // Zone cycle
			if (Skip) StateTime = AM.RedAliensEncounter_ZoneCycleDuration;
			if (StateTime == AM.RedAliensEncounter_ZoneCycleDuration) {
				if (HasSpeech()) {
					State = 9;
				} else {
					// EndZone runs only once the speech is done, just before the zone-end state.
					EndZone();
					State = 10;
				}
				StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			int t = AM.RedAliensEncounter_ZoneCycleStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig2, t);
			CutScene_Mig2PosX = Global.Res1; CutScene_Mig2PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig3, t);
			CutScene_Mig3PosX = Global.Res1; CutScene_Mig3PosY = Global.Res2;
			DesiredNumMeteors = 200;
			break;
		} case 10: { // Zone end
			if (Skip) {
				// SkipZone runs only when skipping, before the zone-end transition.
				SkipZone();
				StateTime = AM.RedAliensEncounter_ZoneEndDuration;
			}
			if (StateTime == AM.RedAliensEncounter_ZoneEndDuration) {
				State = 11; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			int t = AM.RedAliensEncounter_ZoneEndStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig2, t);
			CutScene_Mig2PosX = Global.Res1; CutScene_Mig2PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig3, t);
			CutScene_Mig3PosX = Global.Res1; CutScene_Mig3PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_RedAlien1, t);
			CutScene_RedAlien1PosX = Global.Res1; CutScene_RedAlien1PosY = Global.Res2;
			// Same derivation as the zone start, with the endpoints swapped, from 200 down to 0.
			DesiredNumMeteors = Global.Lerp(200, 0, StateTime, AM.RedAliensEncounter_ZoneEndDuration);
			break;
		} case 11: { // Red Alien attack
			if (Skip) {
				// Bullets already fired are removed when the attack is skipped.
				RemoveAllBullets();
				StateTime = AM.RedAliensEncounter_RedAlien1AttackDuration;
			}
			if (StateTime == AM.RedAliensEncounter_RedAlien1AttackDuration) {
				StartSpeech(8);
				State = 12; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			int t = AM.RedAliensEncounter_RedAlien1AttackStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_RedAlien1, t);
			CutScene_RedAlien1PosX = Global.Res1; CutScene_RedAlien1PosY = Global.Res2;
			// The shot times are compared with the absolute animation time t, not StateTime. The
			// break fires at most one shot per frame, even if a time appears twice.
			for (int i = 0; i < AM.RedAliensEncounter_RedAlien1ShootTimes.length; i++) {
				if (AM.RedAliensEncounter_RedAlien1ShootTimes[i] == t) {
					RedAlienShoot(CutScene_RedAlien1PosX, CutScene_RedAlien1PosY, 3);
					break;
				}
			}
			break;
		} case 12: { // Mig alone
			// At the end of its slice this state restarts itself, so the slice repeats until the
			// speech ends below.
			if (StateTime == AM.RedAliensEncounter_MigAloneDuration) {
				State = 12; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
			int t = AM.RedAliensEncounter_MigAloneStart + StateTime;
			AnimPlayer.GetRect(AM.RedAliensEncounter, AM.RedAliensEncounter_CameraSpeed, t);
			SetCamSpeedFromBar(); // AM.RedAliensEncounter_CameraSpeed
			AnimPlayer.GetMarkerPos(AM.RedAliensEncounter, AM.RedAliensEncounter_Mig1, t);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			// Skip is cleared here, which ends any skip chain at this state.
			if (Skip) Skip = false;
			if (!HasSpeech()) {
				// The playable hero takes over at the Mig's last cut-scene position before the
				// loop exits and State returns to 0.
				Hero.Show(CutScene_Mig1PosX, CutScene_Mig1PosY);
				ExitLoop();
				State = 0; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 13: { // Mig enter
			if (Skip) StateTime = AM.Hero2Enter2_Duration;
			if (StateTime == AM.Hero2Enter2_Duration) {
				StartSpeech(9);
				State = 14; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, StateTime);
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			break;
		} case 14: { // Mig wait
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
			// Duration-1 is the last frame of the enter animation. The enter states switch away
			// when StateTime reaches Duration, so waiting states hold the final pose here.
			AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			if (Skip) Skip = false;
			if (!HasSpeech()) {
				Hero.Show(CutScene_Mig1PosX, CutScene_Mig1PosY);
				ExitLoop();
				State = 0; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 15: { // Drift
			// EndDrift runs before the position and DriftState reads, so they see its result on
			// this frame.
			if (Skip) EndDrift();
			// The drift offsets are fixed point and are rounded to whole units around the
			// reference camera position.
			CutScene_Mig1PosX = RefCamPosX + Global.RoundFixed(fDriftRelPosX);
			CutScene_Mig1PosY = RefCamPosY + Global.RoundFixed(fDriftRelPosY);
			if (DriftState == 2) {
				StartSpeech(12);
				State = 16; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 16: { // Mig idle
			if (Skip) StateTime = AM.TankerTutorial_IdleDuration;
			if (StateTime == AM.TankerTutorial_IdleDuration) {
				if (HasSpeech()) {
					State = 16;
				} else {
					State = 17;
				}
				StateStartTime = Time; UpdateState(); return;
			}
			// The tanker tutorial animation is anchored to the bottom of the viewport, not to the
			// camera Y.
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.TankerTutorial, AM.TankerTutorial_Mig,
				AM.TankerTutorial_IdleStart + StateTime);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			break;
		} case 17: { // Mig connect
			if (Skip) StateTime = AM.TankerTutorial_ConnectDuration;
			if (StateTime == AM.TankerTutorial_ConnectDuration) {
				StartSpeech(13);
				State = 18; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.TankerTutorial, AM.TankerTutorial_Mig,
				AM.TankerTutorial_ConnectStart + StateTime);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			break;
		} case 18: { // Mig refuel
			if (Skip) StateTime = AM.TankerTutorial_RefuelDuration;
			if (StateTime == AM.TankerTutorial_RefuelDuration) {
				if (HasSpeech()) {
					State = 18;
				} else {
					State = 19;
				}
				StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.TankerTutorial, AM.TankerTutorial_Mig,
				AM.TankerTutorial_RefuelStart + StateTime);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			break;
		} case 19: { // Mig disconnect
			if (Skip) StateTime = AM.TankerTutorial_DisconnectDuration;
			if (StateTime == AM.TankerTutorial_DisconnectDuration) {
				StartSpeech(15);
				State = 20; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.TankerTutorial, AM.TankerTutorial_Mig,
				AM.TankerTutorial_DisconnectStart + StateTime);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			break;
		} case 20: { // Mig idle
			if (StateTime == AM.TankerTutorial_IdleDuration) {
				State = 20; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.TankerTutorial, AM.TankerTutorial_Mig,
				AM.TankerTutorial_IdleStart + StateTime);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			if (Skip) Skip = false;
			if (!HasSpeech()) {
				Hero.Show(CutScene_Mig1PosX, CutScene_Mig1PosY);
				// Half the maximum fuel, e.g. fMaxFuelAmount 1000 gives 500.
				fCurFuelAmount = fMaxFuelAmount >> 1;
				ExitLoop();
				State = 0; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 21: { // Meteor storm start
			// A fixed 100-frame ramp-up, with no animation data behind it.
			if (Skip) StateTime = 100;
			if (StateTime == 100) {
				StartSpeech(16);
				State = 22; StateStartTime = Time; UpdateState(); return;
			}
			DesiredNumMeteors = Global.Lerp(0, 200, StateTime, 100);
			break;
		} case 22: { // Meteor storm
			if (Skip) Skip = false;
			if (!HasSpeech()) ExitSuccess();
			DesiredNumMeteors = 200;
			WantEnergyLines = true;
			break;
		} case 23: { // Meteor storm end
			if (StateTime == 200) {
				State = 0; StateStartTime = Time; UpdateState(); return;
			}
			DesiredNumMeteors = Global.Lerp(200, 0, StateTime, 200);
			// Only on the first frame of the state, the viewport is filled with meteors before the
			// count starts falling.
			if (StateTime == 0) FillViewportWithMeteors();
			WantEnergyLines = true;
			break;
		} case 24: { // Mig enter
			if (Skip) StateTime = AM.Hero2Enter2_Duration;
			if (StateTime == AM.Hero2Enter2_Duration) {
				StartSpeech(17);
				State = 14; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, StateTime);
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			break;
		} case 25: { // Mig enter
			if (Skip) StateTime = AM.Hero2Enter2_Duration;
			if (StateTime == AM.Hero2Enter2_Duration) {
				StartSpeech(20);
				State = 14; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, StateTime);
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			break;
		} case 26: { // Mig enter
			if (Skip) StateTime = AM.Hero2Enter2_Duration;
			if (StateTime == AM.Hero2Enter2_Duration) {
				StartSpeech(23);
				State = 27; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, StateTime);
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			break;
		} case 27: { // Mig wait
			if (Skip) {}
			if (HasSpeech()) {
				AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
				break;
			}
			// The bomber is activated and placed beyond the viewport before the enter state moves
			// it.
			Bomber.State = 1; Bomber.StateStartTime = Time;
			PlaceBomberBeyondViewport();
			State = 28; StateStartTime = Time; UpdateState(); return;
		} case 28: { // Bomber enter
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
			AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			// The bomber moves toward smaller relative Y by a fixed-point step on every frame. A
			// skip snaps it to the viewport's minimum relative Y.
			CutScene_fBomberRelPosY -= Script.Bombing_fBomberCutSceneSpeed;
			if (Skip) {
				CutScene_fBomberRelPosY = Global.FixedFromInt(ViewportRelMinY);
			}
			Bomber.SetHullPos(RefCamPosX, RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
			// Stop once the bomber's Mig slot has reached or passed the Mig's Y.
			if (Bomber.MigPosY <= CutScene_Mig1PosY) {
				// Shift the bomber back so that Bomber.MigPosY lines up with CutScene_Mig1PosY
				CutScene_fBomberRelPosY += Global.FixedFromInt(CutScene_Mig1PosY-Bomber.MigPosY);
				State = 29; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 29: { // Bomber capture
			// While capturing, the Mig follows the bomber's Mig slot instead of its own animation.
			if (Skip) StateTime = AM.BomberHull_CaptureMigDuration;
			if (StateTime == AM.BomberHull_CaptureMigDuration) {
				State = 30; StateStartTime = Time; UpdateState(); return;
			}
			Bomber.SetHullPos(RefCamPosX, RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
			CutScene_Mig1PosX = Bomber.MigPosX; CutScene_Mig1PosY = Bomber.MigPosY;
			break;
		} case 30: { // Bomber exit
			// The bomber now moves back toward larger relative Y, opposite to its entry.
			CutScene_fBomberRelPosY += Script.Bombing_fBomberCutSceneSpeed;
			if (Skip) PlaceBomberBeyondViewport();
			Bomber.SetHullPos(RefCamPosX, RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
			// Leave once the shadow's MinY edge reaches the viewport bottom. The bomber is then
			// turned off with Bomber.State 0.
			if (Bomber.ShadowPosY + AM.BomberShadow_MinY >= RefViewportMaxY) {
				Bomber.State = 0; Bomber.StateStartTime = Time;
				State = 31; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 31: { // Bomber shadow enter
			// A fixed 50-frame pause before the shadow pass.
			if (Skip) StateTime = 50;
			if (StateTime == 50) {
				Bomber.State = 1; Bomber.StateStartTime = Time;
				// The hull is parked at Integer.MIN_VALUE while only the shadow is shown.
				Bomber.HullPosX = Integer.MIN_VALUE; Bomber.HullPosY = Integer.MIN_VALUE;
				// Sampling with the player at (0,0) gives offsets rather than world positions;
				// they are stored as camera-relative values.
				AnimPlayer.SetPos(0, 0);
				AnimPlayer.GetMarkerPos(AM.BomberBombing, AM.BomberBombing_Shadow, 0);
				CutScene_BomberShadowRelPosX = Global.Res1;
				CutScene_fBomberShadowTargetRelPosY = Global.FixedFromInt(Global.Res2);
				// The shadow starts with its MinY edge on the viewport's bottom edge.
				CutScene_fBomberShadowRelPosY = Global.FixedFromInt(ViewportRelMaxY - AM.BomberShadow_MinY);
				State = 32; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 32: { // Bomber shadow align
			CutScene_fBomberShadowRelPosY -= Script.Bombing_fBomberCutSceneSpeed;
			if (Skip) {
				Skip = false;
				// Snap to the target; the check below then starts the tutorial on this frame.
				CutScene_fBomberShadowRelPosY = CutScene_fBomberShadowTargetRelPosY;
			}
			if (CutScene_fBomberShadowRelPosY <= CutScene_fBomberShadowTargetRelPosY) {
				Bomber.State = 9; Bomber.StateStartTime = Time;
				StartBombingTutorial();
				// UpdateState is rerun in the same frame without setting State here.
				UpdateState(); return;
			}
			// The shadow is placed directly rather than through SetHullPos, and follows the camera
			// each frame.
			Bomber.ShadowPosX = RefCamPosX + CutScene_BomberShadowRelPosX;
			Bomber.ShadowPosY = RefCamPosY + Global.RoundFixed(CutScene_fBomberShadowRelPosY);
			Bomber.DirIndex = 1;
			break;
		} case 33: { // AliveTank, cam move
			// The tank's Y is not moved in this state; the state waits until it is at or above the
			// camera's reference Y.
			if (Skip) CutScene_AliveTankPosY = RefCamPosY;
			if (CutScene_AliveTankPosY <= RefCamPosY) {
				StartSpeech(26);
				State = 34; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 34: { // Wait, AliveTank
			if (Skip) {}
			if (HasSpeech()) {
				MoveBombingTutorialTank(); 
				break;
			}
			State = 35; StateStartTime = Time; UpdateState(); return;
		} case 35: { // AliveTank, target
			// The crosshair sweeps toward larger X by a fixed-point step on every frame.
			Bomber.fCrosshairRelPosX += Script.Bombing_fCrosshairSpeed;
			if (Skip) {
				Bomber.fCrosshairRelPosX =
					Global.FixedFromInt(CutScene_AliveTankPosX - RefCamPosX);
			}
			// Compare in fixed point against the tank's X relative to the camera. Clamping
			// afterwards removes any overshoot from the last step.
			if (Bomber.fCrosshairRelPosX >=
				Global.FixedFromInt(CutScene_AliveTankPosX - RefCamPosX)) {
					// Ensure CrosshairPosX = AliveTankPosX
					Bomber.fCrosshairRelPosX =
						Global.FixedFromInt(CutScene_AliveTankPosX - RefCamPosX);
					StartSpeech(29);
				State = 36; StateStartTime = Time; UpdateState(); return;
			}
			MoveBombingTutorialTank();
			break;
		} case 36: { // Wait, AliveTank
			if (Skip) {}
			if (HasSpeech()) {
				MoveBombingTutorialTank();
				break;
			}
			// The bomb is requested only after the targeting speech has finished.
			Bomber.DropBomb = true;
			State = 37; StateStartTime = Time; UpdateState(); return;
		} case 38: { // DeadTank
			// UpdateScraps returns the new head index, which may become -1 once the list empties.
			CutScene_DeadTankScrapsHeadIndex = UpdateScraps(CutScene_DeadTankScrapsHeadIndex);
			if (Skip) {
				// A skip frees the remaining scraps, and the head is set to -1 so the transition
				// below fires on this frame.
				FreeScraps(CutScene_DeadTankScrapsHeadIndex);
				CutScene_DeadTankScrapsHeadIndex = -1;
			}
			if (CutScene_DeadTankScrapsHeadIndex == -1) {
				StartSpeech(30);
				State = 39; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 39: { // Bombing tutorial finished, wait
			if (Skip) Skip = false;
			if (!HasSpeech()) {
				// The crosshair offset is reset to 0 before leaving, so it does not carry over.
				Bomber.fCrosshairRelPosX = 0;
				Bomber.fCrosshairRelPosY = 0;
				ExitLoop();
				State = 0; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 40: { // Bomber enter, from behind
			CutScene_fBomberRelPosY -= Script.Paratrooper_fBomberCutSceneSpeed;
			if (Skip) CutScene_fBomberRelPosY = CutScene_fBomberTargetRelPosY;
			if (CutScene_fBomberRelPosY <= CutScene_fBomberTargetRelPosY) {
				Bomber.State = 8; Bomber.StateStartTime = Time;
				StartSpeech(31);
				State = 41; StateStartTime = Time; UpdateState(); return;
			}
			// X follows the camera path start for CamPathOffset rather than RefCamPosX, and the
			// bomber uses direction 3 here.
			Bomber.SetHullPos(GetPathStartX(CamPathOffset) + CutScene_BomberRelPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 3);
			break;
		} case 41: { // Paratrooper instructions
			if (Skip) Skip = false;
			if (!HasSpeech()) {
				ExitLoop();
				// The bomber's shooting clock starts when the instructions end.
				Bomber.ShootStartTime = Time;
				State = 0; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 42: { // Bomber enter, from rear
			if (Skip) StateTime = 50;
			if (StateTime == 50) {
				State = 43; StateStartTime = Time; UpdateState(); return;
			}
			Bomber.SetHullPos(RefCamPosX + CutScene_BomberRelPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
			break;
		} case 43: { // Bomber release
			if (Skip) {
				StateTime = AM.BomberHull_ReleaseMigDuration;
				// StateStartTime is moved back by the same amount, so anything that derives time
				// from it also sees the full release duration.
				StateStartTime = Time - StateTime;
			}
			Bomber.SetHullPos(RefCamPosX + CutScene_BomberRelPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
			
			CutScene_Mig1PosX = Bomber.MigPosX; CutScene_Mig1PosY = Bomber.MigPosY;
			// The Mig's offset from the camera is saved, so the next state keeps it fixed on
			// screen while the camera moves.
			CutScene_Mig1RelPosX = Bomber.MigPosX - RefCamPosX;
			CutScene_Mig1RelPosY = Bomber.MigPosY - RefCamPosY;
			
			if (StateTime == AM.BomberHull_ReleaseMigDuration) {
				StartSpeech(33);
				State = 44; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 44: { // Released Mig, wait for speech
			CutScene_Mig1PosX = RefCamPosX + CutScene_Mig1RelPosX;
			CutScene_Mig1PosY = RefCamPosY + CutScene_Mig1RelPosY;
			if (Skip) Skip = false;
			if (HasSpeech()) {
				AnimPlayer.SetPos(RefCamPosX, RefCamPosY);
				AnimPlayer.GetMarkerPos(AM.BomberAct1Attack, AM.BomberAct1Attack_Bomber, 0);
				Bomber.SetHullPos(RefCamPosX + CutScene_BomberRelPosX,
					RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
				break;
			}
			// Bomber state 2 starts together with the hero taking over from the cut-scene Mig.
			Bomber.State = 2; Bomber.StateStartTime = Time;
			Hero.Show(CutScene_Mig1PosX, CutScene_Mig1PosY);
			State = 0; StateStartTime = Time; UpdateState(); return;
		} case 45: { // Drift
			if (Skip) EndDrift();
			CutScene_Mig1PosX = RefCamPosX + Global.RoundFixed(fDriftRelPosX);
			CutScene_Mig1PosY = RefCamPosY + Global.RoundFixed(fDriftRelPosY);
			if (DriftState == 2) {
				StartSpeech(36);
				State = 46; StateStartTime = Time; UpdateState(); return;
			}
			Bomber.SetHullPos(RefCamPosX + CutScene_BomberRelPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
			break;
		} case 46: { // Drift, wait for speech
			if (Skip) {}
			if (HasSpeech()) {
				Bomber.SetHullPos(RefCamPosX + CutScene_BomberRelPosX,
					RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
				AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
				break;
			}
			// The camera eases to the chase speed over 100 frames before the bomber leaves.
			SmoothlyChangeCamSpeed(Script.Bomber_fCameraChaseSpeed, 100);
			State = 47; StateStartTime = Time; UpdateState(); break;
		} case 47: { // Bomber exit
			CutScene_fBomberRelPosY += Script.Bomber_fCutSceneSpeed;
			if (Skip) PlaceBomberBeyondViewport();
			Bomber.SetHullPos(RefCamPosX + CutScene_BomberRelPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
			AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			// Same exit test as the other bomber exit. On leaving, the hero is shown with shooting
			// disabled and is sent off.
			if (Bomber.ShadowPosY + AM.BomberShadow_MinY >= RefViewportMaxY) {
				Bomber.State = 0; Bomber.StateStartTime = Time;
				Hero.Show(CutScene_Mig1PosX, CutScene_Mig1PosY);
				Hero.DisableShoot();
				Hero.Leave();
				State = 48; StateStartTime = Time; UpdateState(); return;
			}
			// Meteors ramp up during the first 100 frames of the exit, then hold at 200.
			if (StateTime < 100) {
				DesiredNumMeteors = Global.Lerp(0, 200, StateTime, 100);
			} else {
				DesiredNumMeteors = 200;
			}
			WantEnergyLines = true;
			break;
		} case 48: { // Meteor storm
			if (Skip) {
				Skip = false;
				// In this state only a skip ends the sequence.
				ExitSuccess();
			}
			DesiredNumMeteors = 200;
			WantEnergyLines = true;
			break;
		} case 49: { // Bomber enter
			if (Skip) StateTime = AM.BomberEncounter_EnterDuration;
			if (StateTime == AM.BomberEncounter_EnterDuration) {
				StartSpeech(39);
				// All three enter variants differ only in the speech they start and share the wait
				// state 52.
				State = 52; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.BomberEncounter, AM.BomberEncounter_Bomber,
				AM.BomberEncounter_EnterStart + StateTime);
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			break;
		} case 50: { // Bomber enter
			if (Skip) StateTime = AM.BomberEncounter_EnterDuration;
			if (StateTime == AM.BomberEncounter_EnterDuration) {
				StartSpeech(40);
				State = 52; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.BomberEncounter, AM.BomberEncounter_Bomber,
				AM.BomberEncounter_EnterStart + StateTime);
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			break;
		} case 51: { // Bomber enter
			if (Skip) StateTime = AM.BomberEncounter_EnterDuration;
			if (StateTime == AM.BomberEncounter_EnterDuration) {
				StartSpeech(41);
				State = 52; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.BomberEncounter, AM.BomberEncounter_Bomber,
				AM.BomberEncounter_EnterStart + StateTime);
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			break;
		} case 52: { // Bomber wait
			if (Skip) StateTime = AM.BomberEncounter_ShakeDuration;
			if (StateTime == AM.BomberEncounter_ShakeDuration) {
				if (HasSpeech()) {
					State = 52;
				} else {
					State = 53;
				}
				StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.BomberEncounter, AM.BomberEncounter_Bomber,
				AM.BomberEncounter_ShakeStart + StateTime);
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			break;
		} case 53: { // Bomber leave
			if (Skip) {
				// Skip is cleared before the forced end, so this is the last state a skip chain
				// reaches.
				Skip = false;
				StateTime = AM.BomberEncounter_LeaveDuration;
			}
			if (StateTime == AM.BomberEncounter_LeaveDuration) {
				ExitLoop();
				Bomber.State = 0; Bomber.StateStartTime = Time;
				// Shooting is enabled again as the encounter ends.
				Hero.EnableShoot();
				State = 0; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.BomberEncounter, AM.BomberEncounter_Bomber,
				AM.BomberEncounter_LeaveStart + StateTime);
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			break;
		} case 54: { // Bomber enter
			if (Skip) StateTime = AM.BomberEncounter_EnterDuration;
			if (StateTime == AM.BomberEncounter_EnterDuration) {
				StartSpeech(47);
				State = 55; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.BomberEncounter, AM.BomberEncounter_Bomber,
				AM.BomberEncounter_EnterStart + StateTime);
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			break;
		} case 55: { // Bomber wait
			if (Skip) StateTime = AM.BomberEncounter_ShakeDuration;
			if (StateTime == AM.BomberEncounter_ShakeDuration) {
				if (HasSpeech()) {
					State = 55;
				} else {
					State = 56;
				}
				StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.BomberEncounter, AM.BomberEncounter_Bomber,
				AM.BomberEncounter_ShakeStart + StateTime);
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			break;
		} case 56: { // Bomber leave
			if (Skip) StateTime = AM.BomberEncounter_LeaveDuration;
			if (StateTime == AM.BomberEncounter_LeaveDuration) {
				Bomber.State = 0; Bomber.StateStartTime = Time;
				State = 57; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			AnimPlayer.GetMarkerPos(AM.BomberEncounter, AM.BomberEncounter_Bomber,
				AM.BomberEncounter_LeaveStart + StateTime);
			Bomber.SetHullPos(Global.Res1, Global.Res2, 1);
			break;
		} case 57: { // Meteor storm start
			if (Skip) StateTime = 100;
			if (StateTime == 100) {
				StartSpeech(48);
				State = 58; StateStartTime = Time; UpdateState(); return;
			}
			DesiredNumMeteors = Global.Lerp(0, 200, StateTime, 100);
			WantEnergyLines = true;
			break;
		} case 58: { // Meteor storm
			if (Skip) {
				Skip = false;
				ExitSuccess();
			}
			if (!HasSpeech()) {
				// Once the speech is done, Hero.Leave is called on every frame this state runs.
				Hero.Leave();
			}
			DesiredNumMeteors = 200;
			WantEnergyLines = true;
			break;
		} case 59: { // Meteor storm end
			if (Skip) StateTime = 200;
			if (StateTime == 200) {
				State = 60; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				// The state lasts 200 frames, so the animation time is clamped to its last frame
				// at Duration-1.
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, Math.min(StateTime, AM.Hero2Enter2_Duration-1));
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			DesiredNumMeteors = Global.Lerp(200, 0, StateTime, 200);
			if (StateTime == 0) FillViewportWithMeteors();
			WantEnergyLines = true;
			break;
		} case 60: { // Mig wait
			if (Skip) StateTime = 50;
			if (StateTime == 50) {
				StartSpeech(49);
				State = 61; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
			AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			break;
		} case 61: { // Wait for speech
			if (Skip) {}
			if (HasSpeech()) {
				AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
				break;
			}
			State = 62; StateStartTime = Time; UpdateState(); return;
		} case 62: {
			if (Skip) StateTime = 100;
			if (StateTime == 100) {
				// Bomber enter
				Bomber.State = 1; Bomber.StateStartTime = Time;
				// The marker at time 0, sampled from (0,0), gives the bomber's target offsets. The
				// bomber is then placed beyond the viewport to fly in.
				AnimPlayer.SetPos(0, 0);
				AnimPlayer.GetMarkerPos(AM.BomberAct1Attack, AM.BomberAct1Attack_Bomber, 0);
				CutScene_BomberRelPosX = Global.Res1;
				CutScene_fBomberTargetRelPosY = Global.FixedFromInt(Global.Res2);
				PlaceBomberBeyondViewport();
				State = 63; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
			AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
			CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			DesiredNumMeteors = Global.Lerp(0, 200, StateTime, 100);
			WantEnergyLines = true;
			break;
		} case 63: { // Bomber enter
			CutScene_fBomberRelPosY -= Script.Bomber_fCutSceneSpeed;
			if (Skip) CutScene_fBomberRelPosY = CutScene_fBomberTargetRelPosY;
			if (CutScene_fBomberRelPosY <= CutScene_fBomberTargetRelPosY) {
				// Clamp to the target so the final position does not depend on the last step's
				// overshoot.
				CutScene_fBomberRelPosY = CutScene_fBomberTargetRelPosY;
				StartSpeech(50);
				State = 64; StateStartTime = Time; UpdateState(); return;
			}
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			Bomber.SetHullPos(RefCamPosX + CutScene_BomberRelPosX,
				RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
			// The meteor fade covers only the first 200 frames. After that the per-frame defaults
			// leave zero meteors and no energy lines.
			if (StateTime < 200) {
				DesiredNumMeteors = Global.Lerp(200, 0, StateTime, 200);
				WantEnergyLines = true;
			}
			break;
		} case 64: { // Bomber approach
			AnimPlayer.SetPos(RefCamPosX, RefViewportMinY);
				AnimPlayer.GetMarkerPos(AM.Hero2Enter2, AM.Hero2Enter2_Hero, AM.Hero2Enter2_Duration-1);
				CutScene_Mig1PosX = Global.Res1; CutScene_Mig1PosY = Global.Res2;
			if (Skip) Skip = false;
			if (HasSpeech()) {
				Bomber.SetHullPos(RefCamPosX + CutScene_BomberRelPosX,
					RefCamPosY + Global.RoundFixed(CutScene_fBomberRelPosY), 1);
				break;
			}
			Hero.Show(CutScene_Mig1PosX, CutScene_Mig1PosY);
			// Bomber state 3 starts as the hero takes control.
			Bomber.State = 3; Bomber.StateStartTime = Time;
			State = 0; StateStartTime = Time; UpdateState(); return;
		} case 65: { // Wait
			if (Skip) StateTime = 50;
			if (StateTime == 50) {
				StartSpeech(52);
				State = 66; StateStartTime = Time; UpdateState(); return;
			}
			break;
		} case 66: { // Wait for speech
			if (Skip) {
				Skip = false;
				ExitSuccess();
			}
			if (!HasSpeech()) {
				Hero.Leave();
				State = 0; StateStartTime = Time; UpdateState(); return;
			}
			break;
		}
		default:
	}
	
	// Integer.MIN_VALUE in X means there is no dead tank. Unlike the other actors, it persists
	// across frames until it is cleared below.
	if (CutScene_DeadTankPosX != Integer.MIN_VALUE) {
		boolean Vis = RectOverlapsRealViewport(CutScene_DeadTankPosX + AM.TankBaseMove1_VisBoxMinX,
			CutScene_DeadTankPosX + AM.TankBaseMove1_VisBoxMaxX,
			CutScene_DeadTankPosY + AM.TankBaseMove1_VisBoxMinY,
			CutScene_DeadTankPosY + AM.TankBaseMove1_VisBoxMaxY);
		boolean HasScraps = true;
		if (CutScene_DeadTankScrapsHeadIndex == -1) HasScraps = false;
		// The dead tank is dropped only when it is out of the viewport and all its scraps are
		// gone.
		if (!Vis && !HasScraps) {
			CutScene_DeadTankPosX = Integer.MIN_VALUE;
			CutScene_DeadTankPosY = Integer.MIN_VALUE;
		}
	}
}
	
    static int GetHUDButton1Id()
   {
      switch(State){
          // These are exactly the states RepeatButtonActivated handles.
          case 20:
          case 39: return 3;
          case 0:
          case 23: return ShopIsAvail() ?  1 : 0;
          default: return 2;
      }
   }
   static boolean ShopIsAvail(){
       boolean tmpProductsAvail = (Game.isProductSupported(0) || Game.isProductSupported(1) || Game.isProductSupported(4) ||
                            Game.isProductSupported(2) || Game.isProductSupported(3) || Game.isProductSupported(5) ||
                            Game.isProductSupported(6) || Game.isProductSupported(7));

       // At least one of products 0 to 7 must be supported, and the shop is offered only in play
       // mode 0 with GameMode other than 3.
       return tmpProductsAvail && PlayMode == 0 && Game.GameMode != 3;
   }

   static int GetHUDButton2Id()
   {
      if (HasSpeech())
        return 5;
      else
      switch (PlayMode)
      {
      case 0:
        return 4;

      default:
        return 0;
      }
   }

   static void StartBombingTutorial()
   {
      // X is the average of the two values. For example, 100 and 300 give 200.
      CutScene_AliveTankPosX = (RefCamPosX + RefViewportMaxX) >> 1;
      CutScene_AliveTankPosY = RefViewportMaxY - AM.TankBaseMove1_MoveCellMinX;
      CutScene_AliveTankMoveTime = 0;

      State = 33;
      StateStartTime = Time;
   }
   static void MoveBombingTutorialTank()
   {
      CutScene_AliveTankPosY = RefCamPosY;
      CutScene_AliveTankMoveTime++;
   }
   static void DestroyBombingTutorialTank()
   {
      // This only acts in state 37, so repeated calls have no effect.
      if (State == 37)
      {
        // The dead tank takes over the alive tank's position and animation time. Integer.MIN_VALUE
        // then hides the alive tank in PaintCutSceneItems2.
        CutScene_DeadTankPosX = CutScene_AliveTankPosX;
        CutScene_DeadTankPosY = CutScene_AliveTankPosY;
        CutScene_DeadTankMoveTime = CutScene_AliveTankMoveTime;
        CutScene_AliveTankPosX = Integer.MIN_VALUE;
        CutScene_AliveTankPosY = Integer.MIN_VALUE;
        CutScene_DeadTankScrapsHeadIndex = AddDeathScraps(CutScene_DeadTankScrapsHeadIndex, 0, 0);

        State = 38;
        StateStartTime = Time;   
      }
   }
   static void SetCamSpeedFromBar()
   {
      int BarMinY = Global.Res3;
      int BarMaxY = Global.Res4;
      // Global.Res3 and Res4 must already hold the bar's Y range. The speed is a tenth of its
      // height, so a bar from 40 to 140 gives 10.
      fCamSpeed = Global.DivInt(BarMaxY - BarMinY, 10);
   }
   static void StartDrift(int fStartRelPosX, int fStartRelPosY, int fTargetRelPosX, int fTargetRelPosY, int fSpeed)
   {
      DriftState = 1;
      fDriftRelPosX = fStartRelPosX;
      fDriftRelPosY = fStartRelPosY;
      fDriftTargetRelPosX = fTargetRelPosX;
      fDriftTargetRelPosY = fTargetRelPosY;
      fDriftSpeed = fSpeed;
      CalcVel(
        Global.RoundFixed(fTargetRelPosX - fStartRelPosX),
        Global.RoundFixed(fTargetRelPosY - fStartRelPosY),
        fSpeed);
      // CalcVel returns the per-step velocity in Global.Res1 and Res2.
      fDriftVelX = Global.Res1;
      fDriftVelY = Global.Res2;
   }

   static void UpdateDrift()
   {
      if (DriftState == 1)
      {
        int dx = fDriftTargetRelPosX - fDriftRelPosX;
        int dy = fDriftTargetRelPosY - fDriftRelPosY;
        // The squares are taken as long so that large fixed-point distances cannot overflow. The
        // drift ends once the target is within one step, and EndDrift snaps onto the target
        // instead of stepping past it.
        if ((long)dx * dx + (long)dy * dy <= (long)fDriftSpeed * fDriftSpeed)
          EndDrift();
        else
        {
          fDriftRelPosX += fDriftVelX;
          fDriftRelPosY += fDriftVelY;
        }
      }
   }

   static void EndDrift()
   {
      if (DriftState == 1)
      {
        fDriftRelPosX = fDriftTargetRelPosX;
        fDriftRelPosY = fDriftTargetRelPosY;
        DriftState = 2;
      }
   }
   static void StopDrift()
   {
      DriftState = 0;
   }
   static void FillViewportWithMeteors()
   {
      int vh = ViewportRelMaxY - ViewportRelMinY;
      // This is the number of update steps a meteor at minimum speed needs to cross the viewport
      // height, so the viewport starts out filled.
      int Duration = Global.FixedFromInt(vh) / Script.Portal_fMinMeteorSpeed;
      for (int t = 0; t < Duration; t++)
        UpdateMeteors();
   }
   static void PlaceBomberBeyondViewport()
   {
      CutScene_fBomberRelPosY = Global.FixedFromInt(ViewportRelMaxY - AM.BomberShadow_MinY + (Script.ShadowOffsetY >> 1));
   }
   static void ExitSuccess()
   {
      Exit = true;
   }
   static void ExitSuccessCHEAT()
   {
      Exit = true;
   }
   static void EnableSlowMo(int Duration)
   {
      SlowMoMode = true;
      SlowMoStartTime = Time;
      SlowMoDuration = Duration;
   }
   static void DisableSlowMo()
   {
      SlowMoMode = false;
   }
   static void ResetClip()
   {
      Global.Graphics2D.setClip(0, 0, Global.Graphics2DWidth, Global.Graphics2DHeight);
   }
  
   static void SkipButtonActivated()
   {
      ExitSpeech();
      Skip = true;
   }
   static void RepeatButtonActivated()
   {
      switch (State)
      {
        case 20: 
          ExitSpeech();
          // This restarts speech 12 and returns to state 16.
          StartSpeech(12);
          State = 16;
          break;
        case 39: 
          ExitSpeech();
          // The crosshair is recentred before the tutorial restarts. StartBombingTutorial moves to
          // state 33.
          Bomber.fCrosshairRelPosX = 0;
          Bomber.fCrosshairRelPosY = 0;
          StartBombingTutorial();
          break;
      }
   }
   static void UltimateButtonActivated()
   {
      Hero.UseUltimate = true;
   }
   static void KeyDown(int Key)
   {
      Hero.KeyDown(Key);
      Bomber.KeyDown(Key);
   }
   static void PointerDown()
   {
      CalcPointerRelPos();
      // Recording the drag start is what enables the following PointerDrag and PointerUp calls.
      fDragStartPointerRelPosX = fPointerRelPosX;
      fDragStartPointerRelPosY = fPointerRelPosY;
      switch (PlayMode)
      {
      case 0: 
        Hero.PointerDown();
        break;

      case 1:
      case 2:
        Bomber.PointerDown();
        break;
      }
   }
   static void PointerDrag()
   {
      if (fDragStartPointerRelPosX != Integer.MIN_VALUE)
      {
        CalcPointerRelPos();
        switch (PlayMode)
        {
        case 0: 
          Hero.PointerDrag();
          break;

        case 1:
        case 2:
          Bomber.PointerDrag();
          break;
        }
      }
   }
   static void PointerUp()
   {
      if (fDragStartPointerRelPosX != Integer.MIN_VALUE)
      {
        try
        {
          CalcPointerRelPos();
          switch (PlayMode)
          {
          case 0: 
            Hero.PointerUp();
            break;

          case 1:
          case 2:
            Bomber.PointerUp();
            break;
          }
        }
        finally
        {
          // This runs in finally so a throwing handler still ends the drag. Until the next
          // PointerDown, PointerDrag and PointerUp are then ignored, because Integer.MIN_VALUE
          // means no drag is active.
          fDragStartPointerRelPosX = Integer.MIN_VALUE;
          fDragStartPointerRelPosY = Integer.MIN_VALUE;
        }
      }
   }
   //Maps the pointer's screen position linearly into viewport-relative coordinates
   static void CalcPointerRelPos()
   {
      // Worked example: scaled range 0..200, relative range -100..100, pointer at 50. The blends
      // are 150 and 50, giving (150 * -100 + 50 * 100) / 200 = -50. The scaled range must not be
      // empty.
      int BlendX0 = ScaledViewportMaxX - Kbd.PointerRealX;
      int BlendX1 = Kbd.PointerRealX - ScaledViewportMinX;
      fPointerRelPosX = Global.DivInt(
        BlendX0 * ViewportRelMinX + BlendX1 * ViewportRelMaxX,
        ScaledViewportMaxX - ScaledViewportMinX);

      int BlendY0 = ScaledViewportMaxY - Kbd.PointerRealY;
      int BlendY1 = Kbd.PointerRealY - ScaledViewportMinY;
      fPointerRelPosY = Global.DivInt(
        BlendY0 * ViewportRelMinY + BlendY1 * ViewportRelMaxY,
        ScaledViewportMaxY - ScaledViewportMinY);
   }
   static void EnumPlayerCollGeom()
   {
      switch (PlayMode)
      {
      case 0: 
        Hero.EnumCollGeom();
        break;
      case 1: 
        Bomber.EnumCollGeom();
        break;
      }
   }
   static void EnumEnemyCollGeom()
   {
      if (PlayMode == 0)
      {
        Bomber.EnumCollGeom();
        // Enumeration stops as soon as ExitEnumCollGeom reports true, so the order here sets which
        // enemies are checked first. The bomber counts as an enemy only in play mode 0.
        if (ExitEnumCollGeom())
          return;
      }

      Cyclop.EnumCollGeom();
      if (ExitEnumCollGeom())
        return;

      Spider.EnumCollGeom();
      if (ExitEnumCollGeom())
        return;

      EnumUnitsCollGeom(true);
      if (ExitEnumCollGeom())
        return;

      EnumTrainsCollGeom();
      if (ExitEnumCollGeom())
        return;

      EnumThingsCollGeom();
   }
   static void Paint()
   {
      PaintViewport();
   }
   static void PaintViewport()
   {
    // Any exception silently ends this frame. Later layers and the black border are not drawn.
    try
    {
      // The paint surface is centred on the camera. A 240-wide surface with RealCamPosX 1000 spans
      // 880..1120.
      Graphics2DMinX = RealCamPosX - (Global.Graphics2DWidth >> 1);
      Graphics2DMaxX = Graphics2DMinX + Global.Graphics2DWidth;
      Graphics2DMinY = RealCamPosY - (Global.Graphics2DHeight >> 1);
      Graphics2DMaxY = Graphics2DMinY + Global.Graphics2DHeight;
      
      // This is reset every frame before painting, so it is -1 unless set during this paint.
      TowerShownLightIndex = -1;
      PaintWater();

      PaintTunnel();
      AnimPlayer.SetPos(-Graphics2DMinX, -Graphics2DMinY);

      int VisMinZ = MapInfo.ModelsMinZ;
      // The viewport extent is widened by (Camera_PosZ - ModelsMinZ) / Camera_PosZ so that models
      // down to the lowest Z are kept. For example, Camera_PosZ 200 and ModelsMinZ -100 give a
      // factor of 1.5. Multiplying before dividing keeps integer precision.
      VisMinX = RealCamPosX + ViewportRelMinX * (Script.Camera_PosZ - VisMinZ) / Script.Camera_PosZ;
      VisMaxX = RealCamPosX + ViewportRelMaxX * (Script.Camera_PosZ - VisMinZ) / Script.Camera_PosZ;
      VisMinY = RealCamPosY + ViewportRelMinY * (Script.Camera_PosZ - VisMinZ) / Script.Camera_PosZ;
      VisMaxY = RealCamPosY + ViewportRelMaxY * (Script.Camera_PosZ - VisMinZ) / Script.Camera_PosZ;
      
      PaintUnits(Units1Start, Units2Start);
      PaintUnitScraps(Units1Start, Units2Start);

      PaintFlats(ShapeLayer1PileOffset, 0, 0, 0);

      PaintUnits(Units2Start, Units3Start);
      PaintThings(Things1Start, Things2Start);
      PaintCutSceneItems2();
      PaintTrains();

      PaintUnitScraps(Units2Start, Units3Start);
      PaintThingScraps(Things1Start, Things2Start);
      PaintTrainScraps();

      Cyclop.Paint();

      Spider.Paint();

      // The mask is cleared and then built from layers 2 and 3 before the layer 2 flats are
      // painted, so those flats can use it.
      if(UseMask){
          ResetMask();
          CalcShadowMask(ShapeLayer2PileOffset, 0, 0, 0);
          CalcShadowMask(ShapeLayer3PileOffset, 0, 0, 0);
      }

      PaintFlats(ShapeLayer2PileOffset, 0, 0, 0);

      PaintThings(Things2Start, ThingsEnd);
      PaintThingScraps(Things2Start, ThingsEnd);

      PaintMeteors(0);

      PaintTankerTailShadow();
      PaintUnitsShadows(Units3Start, UnitsEnd);
      PaintCutSceneItems3Shadows();
      PaintBonusShadows();

      // The hero's shadow goes under the bomber except in bomber state 7, where it is drawn over
      // it.
      if (Bomber.State != 7)
        Hero.PaintShadow();

      Bomber.Paint();

      if (Bomber.State == 7)
        Hero.PaintShadow();

      PaintTankerTail();
      PaintUnits(Units3Start, UnitsEnd);
      PaintCutSceneItems3();
      PaintUnitScraps(Units3Start, UnitsEnd);

      Bomber.PaintBlasts();
      PaintUltimateBlastLayer1();
      Hero.Paint();

      PaintScraps(CamScrapsHeadIndex, RefCamPosX, RefCamPosY);

      PaintMeteors(1);
      PaintBullets();

      PaintBonusBodies();
      PaintTankerWing();
      PaintFlats(ShapeLayer3PileOffset, 0, 0, 0);
      PaintTunnelMeteors();
      PaintEnergyLines();
      PaintZone();
      PaintUltimateBlastLayer2();

      Bomber.PaintTargets();
      Bomber.PaintBombs();
      Bomber.PaintCrosshair();

      // Reset after the last layer that uses the shadow mask.
      HasMask = false;

      PaintGoalUnitFrames();
      PaintObstacleAlerts();

      // The area outside the real viewport is blacked out last, so it covers anything drawn past
      // the edge.
      Global.Graphics2D.setColor(0, 0, 0);
      Global.PaintRectOutside(RealViewportMinX - Graphics2DMinX, RealViewportMaxX - Graphics2DMinX, RealViewportMinY - Graphics2DMinY, RealViewportMaxY - Graphics2DMinY);
    }
    catch(Exception e){}
   }

   static void PaintCutSceneItems2()
   {
      //Tank destroyed in the bombing tutorial
      if (CutScene_DeadTankPosX != Integer.MIN_VALUE)
      {
        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(CutScene_DeadTankPosX, CutScene_DeadTankPosY);
        PaintTankBase(4, CutScene_DeadTankMoveTime);
        PaintFireHole();
        AnimPlayer.RestoreTransform();

        PaintScraps(CutScene_DeadTankScrapsHeadIndex, CutScene_DeadTankPosX, CutScene_DeadTankPosY);
      }

      //Tank of the bombing tutorial, still alive
      if (CutScene_AliveTankPosX != Integer.MIN_VALUE)
      {
        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(CutScene_AliveTankPosX, CutScene_AliveTankPosY);
        PaintTankBase(4, CutScene_AliveTankMoveTime);
        AnimPlayer.Rotate(1);
        AnimPlayer.Paint(AM.MortarGunShoot1, 1000);
        AnimPlayer.RestoreTransform();
      }
   }
   
   static void PaintCutSceneItems3Shadows()
   {
      //Cut-scene migs
      if (CutScene_Mig1PosX != Integer.MIN_VALUE)
        Hero.PaintMigShadow(CutScene_Mig1PosX, CutScene_Mig1PosY);
      if (CutScene_Mig2PosX != Integer.MIN_VALUE)
        Hero.PaintMigShadow(CutScene_Mig2PosX, CutScene_Mig2PosY);
      if (CutScene_Mig3PosX != Integer.MIN_VALUE)
        Hero.PaintMigShadow(CutScene_Mig3PosX, CutScene_Mig3PosY);

      //Cut-scene red aliens
      if (CutScene_RedAlien1PosX != Integer.MIN_VALUE)
      {
        // This direction choice matches the one in PaintCutSceneItems3, so the shadow faces the
        // same way as the alien.
        int DirIndex = State == 5 ? 1 : 3;
        PaintRedAlienShadow(CutScene_RedAlien1PosX, CutScene_RedAlien1PosY, DirIndex);
      }
      if (CutScene_RedAlien2PosX != Integer.MIN_VALUE)
        PaintRedAlienShadow(CutScene_RedAlien2PosX, CutScene_RedAlien2PosY, 1);
      if (CutScene_RedAlien3PosX != Integer.MIN_VALUE)
        PaintRedAlienShadow(CutScene_RedAlien3PosX, CutScene_RedAlien3PosY, 1);
   }

   static void PaintCutSceneItems3()
   {
      //Cut-scene migs
      int DirIndex = 3;
      if (CutScene_Mig1PosX != Integer.MIN_VALUE)
      {
        int Roll;
        switch (State)
        {
        case 17:
        case 19:
          {
            int Duration;
            switch (State)
            {
            case 17: Duration = AM.TankerTutorial_ConnectDuration; break;
            case 19: Duration = AM.TankerTutorial_DisconnectDuration; break;
            default: Duration = 0; break;
            }

            int StateTime = Time - StateStartTime;
            int NumSteps = 5;
            // Duration must be positive. With StateTime running from 0 to Duration, StepIndex runs
            // 0 to 5 and Roll goes 1, 2, 3, 2, 1, 0: it banks in, then levels out as the state
            // ends.
            int StepIndex = NumSteps * StateTime / Duration;
            if (StepIndex < NumSteps - 2)
              Roll = StepIndex + 1;
            else
              Roll = NumSteps - StepIndex;

            // The disconnect state banks the other way.
            if (State == 19)
              Roll = -Roll;
            Hero.PaintMig(CutScene_Mig1PosX, CutScene_Mig1PosY, Roll);
            break;
          }
        // In these states the first mig is not painted at all.
        case 43:
        case 29:
          break;
        default:
          Roll = 0;
          Hero.PaintMig(CutScene_Mig1PosX, CutScene_Mig1PosY, Roll);
          break;
        }
      }
      if (CutScene_Mig2PosX != Integer.MIN_VALUE)
      {
        int Roll;
        if (CutScene_MigsRollStartTime == -1)
          Roll = 0;
        else
        {
          int RollTime = Time - CutScene_MigsRollStartTime;
          Roll = CalcSawFunc(3, RollTime, 2);
        }
        Hero.PaintMig(CutScene_Mig2PosX, CutScene_Mig2PosY, Roll);
      }
      if (CutScene_Mig3PosX != Integer.MIN_VALUE)
      {
        int Roll;
        if (CutScene_MigsRollStartTime == -1)
          Roll = 0;
        else
        {
          int RollTime = Time - CutScene_MigsRollStartTime;
          Roll = -CalcSawFunc(3, RollTime, 2);
        }
        Hero.PaintMig(CutScene_Mig3PosX, CutScene_Mig3PosY, Roll);
      }

      //Cut-scene red aliens
      if (CutScene_RedAlien1PosX != Integer.MIN_VALUE)
      {
        if (State == 5)
          DirIndex = 1;
        PaintRedAlien(CutScene_RedAlien1PosX, CutScene_RedAlien1PosY, DirIndex);
      }
      if (CutScene_RedAlien2PosX != Integer.MIN_VALUE)
        PaintRedAlien(CutScene_RedAlien2PosX, CutScene_RedAlien2PosY, 1);
      if (CutScene_RedAlien3PosX != Integer.MIN_VALUE)
        PaintRedAlien(CutScene_RedAlien3PosX, CutScene_RedAlien3PosY, 1);
   }
   //Triangle wave stepping between -Max and Max, one step per StepDuration
   static int CalcSawFunc(int Max, int Time, int StepDuration)
   {
      // Worked example with Max 3 and StepDuration 2: successive values of Time / 2 give 0, 1, 2,
      // 3, 2, 1, 0, -1, -2, -3, -2, -1, then the cycle repeats every 12 steps.
      int v = (Time / StepDuration) % (Max * 4);
      if (v >= Max)
      {
        if (v < Max * 3)
          v = Max * 2 - v;
        else
          v -= Max * 4;
      }
      return v;
   }


   static void CalcShootTargetPos(int GunPosX, int GunPosY)
   {
      switch (PlayMode)
      {
      case 0:
        if (Hero.IsShown())
        {
          Global.Res1 = Hero.AbsPosX;
          Global.Res2 = Hero.AbsPosY;
        }
        else
        {
          //Fallback when the hero is not shown
          Global.Res1 = GunPosX;
          // This targets 100 units above the gun. In play modes other than 0 and 1, Global.Res1
          // and Res2 are left unchanged.
          Global.Res2 = GunPosY - 100;
        }
        break;
      case 1: Bomber.CalcShootTargetPos(GunPosX, GunPosY); break;
      }
   }
   
   static void InitWaterTile()
   {
      AnimPlayer.SetPos(0, 0);
      AnimPlayer.GetRect(AM.WaterTile, AM.WaterTile_Background, 0);
      int RectMinX = Global.Res1;
      // Only the second result is used. The tile is square with this size, and a new image is
      // allocated on every call.
      int TileSize = Global.Res2;
      int RectMinY = Global.Res3;
      int RectMaxY = Global.Res4;
      WaterTileSize = TileSize;
      WaterTile = Image.createImage(WaterTileSize, WaterTileSize);
      WaterTileGraphics = WaterTile.getGraphics();
   }
   static void InitWater()
   {
      // Each rect takes 4 ints: two coordinate pairs read in order. WaterRectsEnd must be a
      // multiple of 4, because the loop writes up to RectStart + 3.
      for (int RectStart = 0; RectStart < WaterRectsEnd; RectStart += 4)
      {
        Global.Read2Coords();
        Data[RectStart + 0] = Global.Res1;
        Data[RectStart + 1] = Global.Res2;
        Global.Read2Coords();
        Data[RectStart + 2] = Global.Res1;
        Data[RectStart + 3] = Global.Res2;
      }
   }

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
          Global.Graphics2D.setClip(ClippedRectMinX - Graphics2DMinX, Graphics2DMaxY - ClippedRectMaxY, ClippedRectMaxX - ClippedRectMinX, ClippedRectMaxY - ClippedRectMinY);

          // The max row and column are inclusive, so whole tiles are drawn, clipped to the
          // rectangle.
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

/**
 * All state is static. Data holds level records in index ranges such as
 * ObstacleRectsStart..ObstacleRectsEnd, filled by the Init methods in stream order.
 */

    static final int MAX_BANDS = 50;
    static final int MAX_RECTS = 100;

    // Removes a rectangle from the visible mask, splitting bands at its left and right edges.
    static void ExcludeRectFromMask(int EMinX, int EMaxX, int EMinY, int EMaxY) {
        if (!HasMask) {
            return;
        }

        // Clamping first means a rect outside the viewport changes nothing and splits no band.
        EMinY = Math.max(EMinY, RealViewportMinY);
        EMaxY = Math.min(EMaxY, RealViewportMaxY);
        if (EMinY >= EMaxY) {
            return;
        }

        EMinX = Math.max(EMinX, RealViewportMinX);
        EMaxX = Math.min(EMaxX, RealViewportMaxX);
        if (EMinX >= EMaxX) {
            return;
        }

        // Walks to the band holding EMinX. This needs a later band whose MinX exceeds EMinX, or
        // the walk keeps following Next.
        int Band1 = 0;
        while (true) {
            int Band2 = MaskBands_Next[Band1];
            if (EMinX >= MaskBands_MinX[Band2]) {
                Band1 = Band2;
                continue;
            }

            // Splitting makes EMinX a band edge, so the part to its left keeps its rects. Band1
            // becomes the new right-hand band.
            if (MaskBands_MinX[Band1] < EMinX) {
                Band1 = SplitBand(Band1, EMinX);
                if (Band1 == -1) {
                    return;
                }
            }

            // Bands ending at or before EMaxX are covered across their full width.
            while (true) {
                Band2 = MaskBands_Next[Band1];
                if (EMaxX > MaskBands_MinX[Band2]) {
                    if (!ExcludeRectFromBand(Band1, EMinY, EMaxY)) {
                        return;
                    }
                    Band1 = Band2;
                } else {
                    break;
                }
            }

            // Splitting here lets the part right of EMaxX keep its rects, while Band1 stays the
            // left part and is trimmed. With bands at 0 and 100, excluding x 30..60 yields bands
            // 0, 30 and 60, and only 30..60 loses the y range. No split is needed when EMaxX
            // already equals the next band's MinX.
            if ((EMaxX < MaskBands_MinX[Band2]) && SplitBand(Band1, EMaxX) == -1) {
                return;
            }

            if (!ExcludeRectFromBand(Band1, EMinY, EMaxY)) {
                return;
            }

            break;
        }
    }

    // Splits a band at x; the new band to the right gets a copy of the band's rects.
    static int SplitBand(int Band, int x) {
        int Band1 = MaskBands_Next[Band];
        int Band2 = AllocMaskBand();
        if (Band2 == -1) {
            return -1;
        }

        MaskBands_MinX[Band2] = x;

        int Prev2 = -1;
        // The copy keeps the same order, so the new band's rects stay sorted.
        for (int Rect = MaskBands_RectsHead[Band]; Rect != -1; Rect = MaskRects_Next[Rect]) {
            int Rect2 = AllocMaskRect();
            if (Rect2 == -1) {
                return -1;
            }

            MaskRects_MinY[Rect2] = MaskRects_MinY[Rect];
            MaskRects_MaxY[Rect2] = MaskRects_MaxY[Rect];

            if (Prev2 != -1) {
                MaskRects_Next[Prev2] = (short)Rect2;
            } else {
                MaskBands_RectsHead[Band2] = (short)Rect2;
            }
            Prev2 = Rect2;
        }
        if (Prev2 != -1) {
            MaskRects_Next[Prev2] = -1;
        } else {
            MaskBands_RectsHead[Band2] = -1;
        }

        // Linking comes last, so a failed copy leaves the list unchanged.
        MaskBands_Next[Band] = (short)Band2;
        MaskBands_Next[Band2] = (short)Band1;
        return Band2;
    }

    /**
     * Takes EMinY..EMaxY out of the band's spans and relies on their sorted, disjoint order.
     * Returns false only when a split needs a rect slot and gets -1.
     */
    static boolean ExcludeRectFromBand(int Band, int EMinY, int EMaxY) {
        int Rect = MaskBands_RectsHead[Band];
        int Prev = -1;
        if (Rect == -1) {
            return true;
        }
        while (true) {
            // Once one span reaches above EMinY, every later span does too, so the inner loop does
            // not test this again.
            if (EMinY < MaskRects_MaxY[Rect]) {
                while (true) {
                    if (EMaxY <= MaskRects_MinY[Rect]) {
                        return true;
                    }

                    if (EMaxY >= MaskRects_MaxY[Rect]) {
                        if (EMinY <= MaskRects_MinY[Rect]) {
                            // The rect is fully covered: unlink it
                            Rect = MaskRects_Next[Rect];
                            if (Prev != -1) {
                                MaskRects_Next[Prev] = (short)Rect;
                            } else {
                                MaskBands_RectsHead[Band] = (short)Rect;
                            }
                            if (Rect != -1) {
                                continue;
                            }

                            return true;
                        }

                        // Only the part below EMinY stays visible.
                        MaskRects_MaxY[Rect] = EMinY;
                        Prev = Rect;
                        Rect = MaskRects_Next[Rect];
                        if (Rect != -1) {
                            continue;
                        }

                        return true;
                    }

                    // Only the part above EMaxY stays. Later spans start above it, so none of them
                    // change.
                    if (EMinY <= MaskRects_MinY[Rect]) {
                        MaskRects_MinY[Rect] = EMaxY;
                        return true;
                    }

                    // The range lies inside the span, which becomes two spans: one below EMinY and
                    // one above EMaxY. A span 10..50 minus 20..30 leaves 10..20 and a new 30..50,
                    // linked right after it.
                    int Rect2 = AllocMaskRect();
                    if (Rect2 == -1) {
                        return false;
                    }

                    MaskRects_MaxY[Rect2] = MaskRects_MaxY[Rect];
                    MaskRects_MaxY[Rect] = EMinY;
                    MaskRects_MinY[Rect2] = EMaxY;

                    int Rect3 = MaskRects_Next[Rect];
                    MaskRects_Next[Rect] = (short)Rect2;
                    MaskRects_Next[Rect2] = (short)Rect3;

                    return true;
                }
            }

            Prev = Rect;
            Rect = MaskRects_Next[Rect];
            if (Rect == -1) {
                return true;
            }
        }
    }

    /**
     * Both allocators hand out slots in order and never take one back here, so unlinked rects
     * still count against the limit. On a shortage, HasMask is cleared and -1 returned, so later
     * paints draw unmasked.
     */
    static int AllocMaskBand() {
        if (NumMaskBands >= MAX_BANDS) {
            HasMask = false;
            return -1;
        }
        return NumMaskBands++;
    }

    static int AllocMaskRect() {
        if (NumMaskRects >= MAX_RECTS) {
            HasMask = false;
            return -1;
        }
        return NumMaskRects++;
    }

    // Paints the picture once per visible mask rect it overlaps, clipped to that rect.
    static void PaintMaskedPicture(int PicIndex, int TransformType,
                                   int TransformX, int TransformY,
                                   int PMinX, int PMaxX, int PMinY, int PMaxY) {
        // Without a mask, the picture is drawn once and unclipped.
        if (!HasMask) {
            PaintPicture(PicIndex, TransformType, TransformX, TransformY);
            return;
        }

        int Band1 = 0;
        while (true) {
            int Band2 = MaskBands_Next[Band1];
            if (PMinX >= MaskBands_MinX[Band2]) {
                Band1 = Band2;
                // Reaching band 1 means the picture starts right of every band, so nothing is
                // drawn.
                if (Band1 == 1) {
                    return;
                }
                continue;
            }

            for (int S = MaskBands_MinX[Band1]; S < PMaxX; S = MaskBands_MinX[Band2]) {
                Band2 = MaskBands_Next[Band1];

                int Rect = MaskBands_RectsHead[Band1];
                // Skips spans wholly below the picture. Because spans are sorted by MinY, the next
                // loop can stop at the first span starting at or above PMaxY.
                while (Rect != -1 && PMinY >= MaskRects_MaxY[Rect]) {
                    Rect = MaskRects_Next[Rect];
                }

                while (Rect != -1) {
                    int RMinY = MaskRects_MinY[Rect];
                    int RMaxY = MaskRects_MaxY[Rect];
                    if (RMinY >= PMaxY) {
                        break;
                    }

                    // Mask y grows upward and Graphics2D y grows downward, so the top is flipped.
                    // With Graphics2DMaxY 200, a span 50..80 clips from y 120 with height 30. The
                    // clip width is the whole band.
                    Global.Graphics2D.setClip(
                        S - Graphics2DMinX,
                        Graphics2DMaxY - RMaxY,
                        MaskBands_MinX[Band2] - S,
                        RMaxY - RMinY);

                    // The picture is drawn once per overlapping span.
                    PaintPicture(PicIndex, TransformType, TransformX, TransformY);
                    Rect = MaskRects_Next[Rect];
                }

                Band1 = Band2;
                if (Band1 == 1) {
                    break;
                }
            }

            // Clears the last span's clip so later drawing is not cut.
            ResetClip();
            return;
        }
    }

    static void InitObstacles() {
        // Each record is 5 ints: MinX, MaxX, MinY, MaxY, and the Data index of a bias pair (0 for
        // none). The reads must keep this order to match the stream.
        int P = ObstacleRectsStart;
        while (P < ObstacleRectsEnd) {
            Global.Read2Coords();
            Data[P + 0] = Global.Res1;
            Data[P + 1] = Global.Res2;
            Global.Read2Coords();
            Data[P + 2] = Global.Res1;
            Data[P + 3] = Global.Res2;
            Data[P + 4] = Global.ReadUnsignedShort();
            P += 5;
        }

        // Each alert entry is the Data index of an obstacle record.
        for (int Q = ObstacleAlertsStart; Q < ObstacleAlertsEnd; Q++) {
            Data[Q] = Global.ReadUnsignedShort();
        }

        ObstacleAlertDist = Global.ReadUnsignedShort();
    }

    static void TestCollHeroWithObstacles() {
        if (PlayMode != 0 || !Hero.IsShown()) {
            return;
        }

        _HeroIsOverObstacle = false;
        _MoveType = 0;
        _MoveX = 0;
        _ObstacleRectsMode = 0;
        EnumObstacleRects();

        switch (_MoveType) {
        // Type 1 pushes the hero left and type 2 pushes right. A push longer than
        // Hero_MaxObstacleLeap kills the hero unless LEVEL17_Die is set, in which case the push is
        // capped at that leap.
        case 1:
            if (_MoveX > Script.Hero_MaxObstacleLeap && !Hero.LEVEL17_Die) {
                Hero.TakeDamage(Integer.MAX_VALUE);
                return;
            }
            if (Hero.LEVEL17_Die) {
                _MoveX = Math.min(_MoveX, Script.Hero_MaxObstacleLeap);
            }
            Hero.fRelPosX -= Global.FixedFromInt(_MoveX);
            Hero.CalcAbsPos();
            Hero.LastTimeWithSparks2 = Time;
            break;

        case 2:
            if (_MoveX > Script.Hero_MaxObstacleLeap && !Hero.LEVEL17_Die) {
                Hero.TakeDamage(Integer.MAX_VALUE);
                return;
            }
            if (Hero.LEVEL17_Die) {
                _MoveX = Math.min(_MoveX, Script.Hero_MaxObstacleLeap);
            }
            Hero.fRelPosX += Global.FixedFromInt(_MoveX);
            Hero.CalcAbsPos();
            Hero.LastTimeWithSparks1 = Time;
            break;
        }

        // The flag is cleared only after this frame's push has used it.
        if (Time >= Hero.ProtectionEndTime) {
            Hero.LEVEL17_Die = false;
        }

        // Overlap was found before the push, so damage applies even when the push moved the hero
        // clear.
        if (_HeroIsOverObstacle && !Hero.LEVEL17_Die) {
            Hero.TakeDamage(2);
        }
    }

    static void EnumObstacleRects() {
        int P = ObstacleRectsStart;
        while (P < ObstacleRectsEnd) {
            CalcObstacleRectBounds(P);
            HandleObstacleRect(Global.Res1, Global.Res2, Global.Res3, Global.Res4);
            P += 5;
        }

        if (TunnelStart < TunnelEnd) {
            CalcTunnelSideRows(TunnelLeftSide1Start, TunnelRightSide1Start, 0);
            CalcTunnelSideRows(TunnelRightSide1Start, TunnelLeftSide2Start, 1);
        }
    }

    static boolean HasObstacles() {
        return ObstacleRectsStart < ObstacleRectsEnd
            || TunnelStart < TunnelEnd;
    }

    static void CalcObstacleRectBounds(int RectStart) {
        int MinX = Data[RectStart + 0];
        int MaxX = Data[RectStart + 1];
        int MinY = Data[RectStart + 2];
        int MaxY = Data[RectStart + 3];
        int PerspectiveBiasOffset = Data[RectStart + 4];

        if (PerspectiveBiasOffset != 0) {
            int bx = Data[PerspectiveBiasOffset + 0];
            int by = Data[PerspectiveBiasOffset + 1];
            MinX += bx;
            MaxX += bx;
            MinY += by;
            MaxY += by;
        }

        Global.Res1 = MinX;
        Global.Res2 = MaxX;
        Global.Res3 = MinY;
        Global.Res4 = MaxY;
    }

    static void HandleObstacleRect(int RectMinX, int RectMaxX, int RectMinY, int RectMaxY) {
        switch (_ObstacleRectsMode) {
        case 0: {
            // The comparisons are strict, so boxes that only touch do not collide.
            if (RectMinY < Hero.CollBox1MaxY && Hero.CollBox1MinY < RectMaxY
                    && RectMinX < Hero.CollBox1MaxX && Hero.CollBox1MinX < RectMaxX) {
                _HeroIsOverObstacle = true;

                int Left = Math.max(Hero.AbsPosX - RectMinX, 0);
                int Right = Math.max(RectMaxX - Hero.AbsPosX, 0);

                // The hero leaves by the nearer side, and a tie pushes right. Once a direction is
                // set, rects asking for the other one are ignored and the largest push wins.
                // Hero_MaxIntrusionIntoObstacle stays inside: a rect 100..200, box 90..130,
                // AbsPosX 110 and intrusion 5 give Left 10, Right 90, and a left push of 25.
                if (Left < Right) {
                    if (_MoveType == 0 || _MoveType == 1) {
                        _MoveType = 1;
                        _MoveX = Math.max(_MoveX,
                            Hero.CollBox1MaxX - (Script.Hero_MaxIntrusionIntoObstacle + RectMinX));
                    }
                } else {
                    if (_MoveType == 0 || _MoveType == 2) {
                        _MoveType = 2;
                        _MoveX = Math.max(_MoveX,
                            RectMaxX - Script.Hero_MaxIntrusionIntoObstacle - Hero.CollBox1MinX);
                    }
                }
            }
            break;
        }
        }
    }

    static void PaintObstacleAlerts() {
        int ShiftY = 0;

        for (int Q = ObstacleAlertsStart; Q < ObstacleAlertsEnd; Q++) {
            int RectStart = Data[Q];
            CalcObstacleRectBounds(RectStart);

            int MinX = Global.Res1;
            int MaxX = Global.Res2;
            int MinY = Global.Res3;

            // The alert shows only for obstacles above the viewport top and at most
            // ObstacleAlertDist away.
            if (RefViewportMaxY <= MinY && MinY - RefViewportMaxY <= ObstacleAlertDist) {
                int CenterX = (MinX + MaxX) >> 1;
                AnimPlayer.SaveTransform();
                // The alert is drawn at the obstacle's centre x, on the top edge of the visible
                // area.
                AnimPlayer.Translate(
                    CenterX,
                    Math.min(RealViewportMaxY, Graphics2DMaxY) + ShiftY);
                AnimPlayer.Paint(
                    Anim.ObstacleAlert,
                    Anim.ObstacleAlert_CycleStart + Time % Anim.ObstacleAlert_CycleDuration);
                AnimPlayer.RestoreTransform();
            }
        }
    }

    static void MarkAnimsForObstacles() {
        if (ObstacleAlertsStart < ObstacleAlertsEnd) {
            AnimPlayer.Mark(Anim.ObstacleAlert, 1);
        }
    }

    static void InitTunnel() {
        if (TunnelStart < TunnelEnd) {
            TunnelBackgroundPosZ = Global.ReadShort();
            fTunnelMeteorSpeed = Global.ReadInt();

            // Each side ends where the next one starts, so all starts are read before any side
            // data.
            TunnelLeftSide1Start = TunnelStart;
            TunnelRightSide1Start = Global.ReadUnsignedShort();
            TunnelLeftSide2Start = Global.ReadUnsignedShort();
            TunnelRightSide2Start = Global.ReadUnsignedShort();
            TunnelLeftSide3Start = Global.ReadUnsignedShort();
            TunnelRightSide3Start = Global.ReadUnsignedShort();
            TunnelMeteorsStart = Global.ReadUnsignedShort();

            ReadTunnelSide(TunnelLeftSide1Start, TunnelRightSide1Start);
            ReadTunnelSide(TunnelRightSide1Start, TunnelLeftSide2Start);
            ReadTunnelSide(TunnelLeftSide2Start, TunnelRightSide2Start);
            ReadTunnelSide(TunnelRightSide2Start, TunnelLeftSide3Start);
            ReadTunnelSide(TunnelLeftSide3Start, TunnelRightSide3Start);
            ReadTunnelSide(TunnelRightSide3Start, TunnelMeteorsStart);

            // Each meteor is 2 ints: x as an int and y in fixed point.
            int P = TunnelMeteorsStart;
            while (P < TunnelEnd) {
                Data[P + 0] = Global.RandomNum(ViewportRelMinX, ViewportRelMaxX);
                Data[P + 1] = Global.FixedFromInt(Global.RandomNum(ViewportRelMinY, ViewportRelMaxY));
                P += 2;
            }
        }
    }

    static void ReadTunnelSide(int SideStart, int SideEnd) {
        // An empty side reads nothing from the stream, not even its z.
        if (SideStart == SideEnd) {
            return;
        }

        int z = Global.ReadShort();
        Data[SideStart] = z;

        int fProjFac;
        if (z != 0) {
            // Points are scaled by Camera_PosZ / (Camera_PosZ - z), so Camera_PosZ 400 and z 200
            // double them. z must differ from Camera_PosZ. At z 0, points stay as read.
            fProjFac = Global.DivInt(Script.Camera_PosZ, Script.Camera_PosZ - z);
        } else {
            fProjFac = 1 << 14;
        }

        int P = SideStart + 1;
        while (P < SideEnd) {
            Global.Read2Coords();
            int x = Global.Res1;
            int y = Global.Res2;

            if (z != 0) {
                x = Global.RoundFixed(x * fProjFac);
                y = Global.RoundFixed(y * fProjFac);
            }

            Data[P + 0] = x;
            Data[P + 1] = y;
            P += 2;
        }
    }

    static void UpdateTunnel() {
        if (TunnelStart < TunnelEnd) {
            int P = TunnelMeteorsStart;
            while (P < TunnelEnd) {
                int fPosY = Data[P + 1];
                fPosY -= fTunnelMeteorSpeed;

                int PosY = RefCamPosY + Global.RoundFixed(fPosY);
                // Once its top is at or below the viewport bottom, a meteor respawns at a random x
                // with its bottom on the viewport top.
                if (RefViewportMinY < PosY + AM.TunnelMeteor_MaxY) {
                    Data[P + 1] = fPosY;
                } else {
                    Data[P + 0] = Global.RandomNum(ViewportRelMinX, ViewportRelMaxX);
                    Data[P + 1] = Global.FixedFromInt(ViewportRelMaxY - AM.TunnelMeteor_MinY);
                }

                P += 2;
            }
        }
    }

    static void PaintTunnel() {
        if (TunnelStart < TunnelEnd) {
            CalcPerspectiveBias(0, 0, TunnelBackgroundPosZ);
            int BiasX = Global.Res1;
            int BiasY = Global.Res2;

            // FloorDiv picks the right cell for negative offsets: -1 with cell height 64 gives row
            // -1, not 0. The bounds are inclusive, so partial tiles at both edges are drawn.
            int MinRow = Global.FloorDiv(RealViewportMinY - BiasY, AM.TunnelBackground_CellHeight);
            int MaxRow = Global.FloorDiv(RealViewportMaxY - BiasY, AM.TunnelBackground_CellHeight);
            int MinCol = Global.FloorDiv(RealViewportMinX - BiasX, AM.TunnelBackground_CellWidth);
            int MaxCol = Global.FloorDiv(RealViewportMaxX - BiasX, AM.TunnelBackground_CellWidth);

            for (int Row = MinRow; Row <= MaxRow; Row++) {
                int TileY = AM.TunnelBackground_CellHeight * Row + BiasY;
                for (int Col = MinCol; Col <= MaxCol; Col++) {
                    int TileX = AM.TunnelBackground_CellWidth * Col + BiasX;
                    AnimPlayer.SetPos(TileX - Graphics2DMinX, TileY - Graphics2DMinY);
                    AnimPlayer.Paint(AM.TunnelBackground, Time);
                }
            }

            // Sides are drawn from set 3 down to set 1, so set 1 ends up on top.
            CalcTunnelSideRows(TunnelLeftSide3Start, TunnelRightSide3Start, 6);
            CalcTunnelSideRows(TunnelRightSide3Start, TunnelMeteorsStart, 7);
            CalcTunnelSideRows(TunnelLeftSide2Start, TunnelRightSide2Start, 4);
            CalcTunnelSideRows(TunnelRightSide2Start, TunnelLeftSide3Start, 5);
            CalcTunnelSideRows(TunnelLeftSide1Start, TunnelRightSide1Start, 2);
            CalcTunnelSideRows(TunnelRightSide1Start, TunnelLeftSide2Start, 3);

            ResetClip();
        }
    }

	static void CalcTunnelSideRows (int SideStart, int SideEnd, int Mode)
	{
		if (SideStart == SideEnd)
			return;

		int BiasX, BiasY;
		// Data[SideStart] is z; 0 means no perspective bias. The vertex (x, y) pairs follow it up
		// to SideEnd.
		final int z = Data[SideStart];
		if (z == 0)
		{
			BiasX = 0;
			BiasY = 0;
		}
		else
		{
			CalcPerspectiveBias (0, 0, z);
			BiasX = Global.Res1;
			BiasY = Global.Res2;
		}
		
		int ViewportMinY, ViewportMaxY;
		// Modes 0 and 1 use the reference viewport; the painting modes use the real one.
		switch (Mode)
		{
			case 0: // Left side 1
			case 1: // Right side 1
				ViewportMinY = RefViewportMinY;
				ViewportMaxY = RefViewportMaxY;
				break;
				
			case 2: // Left side 1
			case 3: // Right side 1
			case 4: // Left side 2
			case 5: // Right side 2
			case 6: // Left side 3
			case 7: // Right side 3
				ViewportMinY = RealViewportMinY;
				ViewportMaxY = RealViewportMaxY;
				break;
				
			default:
				ViewportMinY = ViewportMaxY = 0;
				break;
		}

		// These represent absolute rows (one row encompasses 8 vertical screen pixels).
		// Row I starts at Y = 8*I and ends at Y = 8*(I+1).
		final int MinVisRow = (ViewportMinY - BiasY) >> 3;
		final int MaxVisRow = (ViewportMaxY - BiasY) >> 3;

		int Vert1Start = Integer.MIN_VALUE, Vert1PosX = Integer.MIN_VALUE, Vert1PosY = Integer.MIN_VALUE;
		// Starts one row above the first visible row. RowMaxY is the top edge of row MinVisRow, so
		// the first crossing only positions the walk and paints nothing. The >> 3 above floors
		// negative values too.
		int Row = MinVisRow - 1, RowMinY = Integer.MIN_VALUE, RowMaxY = (MinVisRow << 3) + BiasY;
		
		int Vert2Start = SideStart + 1;
		do
		{
			int Vert2PosX = Data[Vert2Start + 0] + BiasX;
			int Vert2PosY = Data[Vert2Start + 1] + BiasY;
			
			if (RowMaxY < Vert2PosY)
			{
				int SectionMinX = Integer.MAX_VALUE, SectionMaxX = Integer.MIN_VALUE;
				while (true)
				{
					if (RowMaxY < Vert2PosY)
					{
						// The segment crosses the row boundary: only possible once a first vertex is known
						if (Vert1Start != Integer.MIN_VALUE)
						{
							// Vert1PosY <= RowMaxY < Vert2PosY always holds here, so the divisor
							// is positive. Example: vertices (10, 96) and (30, 104) with RowMaxY
							// 100 give (4*10 + 4*30) / 8 = 20.
							final int Intersection = ((Vert2PosY - RowMaxY) * Vert1PosX + (RowMaxY - Vert1PosY) * Vert2PosX) / (Vert2PosY - Vert1PosY);

							if (Row >= MinVisRow)
							{
								SectionMinX = Math.min (SectionMinX, Intersection);
								SectionMaxX = Math.max (SectionMaxX, Intersection);
								// A row is drawn at the midpoint of the X extent the outline
								// covers inside it.
								HandleTunnelSideRow ((SectionMinX + SectionMaxX) >> 1, RowMinY, RowMaxY, BiasY, Mode);
							}

							// The crossing point is shared by both rows, so it also seeds the next
							// row's X range.
							SectionMinX = SectionMaxX = Intersection;
						}
						
						if (Row != MaxVisRow)
						{
							++Row;
							RowMinY = RowMaxY;
							RowMaxY += 8;
						}
						else
							return;
					}
					else
					{
						SectionMinX = Math.min (SectionMinX, Vert2PosX);
						SectionMaxX = Math.max (SectionMaxX, Vert2PosX);
						Vert1Start = Vert2Start;
						Vert1PosX = Vert2PosX;
						Vert1PosY = Vert2PosY;
						Vert2Start += 2;
						
						if (Vert2Start == SideEnd)
						{
							// The last vertex ends the side, so the partly filled current row is
							// emitted before returning.
							HandleTunnelSideRow ((SectionMinX + SectionMaxX) >> 1, RowMinY, RowMaxY, BiasY, Mode);
							return;
						}

						Vert2PosX = Data[Vert2Start + 0] + BiasX;
						Vert2PosY = Data[Vert2Start + 1] + BiasY;
					}
				}
			}

			// Vertices still below the first visible row are only remembered as the previous
			// vertex. If every vertex is below it, nothing is painted.
			Vert1Start = Vert2Start;
			Vert1PosX = Vert2PosX;
			Vert1PosY = Vert2PosY;
			Vert2Start += 2;
		}
		while (Vert2Start != SideEnd);
	}

	static void HandleTunnelSideRow (int x, int MinY, int MaxY, int BiasY, int Mode)
	{
		switch (Mode)
		{
			case 0: // Left side 1
			{
				final int w = ViewportRelMaxX - ViewportRelMinX;
				// The obstacle extends one viewport width outward from the edge.
				HandleObstacleRect (x - w, x, MinY, MaxY);
				break;
			}
			
			case 1: // Right side 1
			{
				final int w = ViewportRelMaxX - ViewportRelMinX;
				HandleObstacleRect (x, x + w, MinY, MaxY);
				break;
			}
			
			case 2: // Left side 1
				// Map Y grows upward while clip Y grows downward, hence the flip. The clip is one
				// row tall.
				Global.Graphics2D.setClip (0, Graphics2DMaxY - MaxY, Global.Graphics2DWidth, MaxY - MinY);
				// Side 1 tiles are aligned to absolute Y cells.
				AnimPlayer.SetPos (x - Graphics2DMinX, ((MinY >> AM.TunnelSide1_CellHeightShift) << AM.TunnelSide1_CellHeightShift) - Graphics2DMinY);
				AnimPlayer.Paint (AM.TunnelSide1, Time);
				break;
				
			case 3: // Right side 1
				Global.Graphics2D.setClip (0, Graphics2DMaxY - MaxY, Global.Graphics2DWidth, MaxY - MinY);
				AnimPlayer.SetPos (x - Graphics2DMinX, ((MinY >> AM.TunnelSide1_CellHeightShift) << AM.TunnelSide1_CellHeightShift) - Graphics2DMinY);
				// Right sides reuse the left animation mirrored.
				AnimPlayer.MirrorRelYAxis ();
				AnimPlayer.Paint (AM.TunnelSide1, Time);
				break;
				
			case 4: // Left side 2
				Global.Graphics2D.setClip (0, Graphics2DMaxY - MaxY, Global.Graphics2DWidth, MaxY - MinY);
				// Side 2 tiles are aligned relative to BiasY, so they move with the perspective
				// offset.
				AnimPlayer.SetPos (x - Graphics2DMinX, ((((MinY - BiasY) >> AM.TunnelSide2_CellHeightShift) << AM.TunnelSide2_CellHeightShift) + BiasY) - Graphics2DMinY);
				AnimPlayer.Paint (AM.TunnelSide2, Time);
				break;
				
			case 5: // Right side 2
				Global.Graphics2D.setClip (0, Graphics2DMaxY - MaxY, Global.Graphics2DWidth, MaxY - MinY);
				AnimPlayer.SetPos (x - Graphics2DMinX, ((((MinY - BiasY) >> AM.TunnelSide2_CellHeightShift) << AM.TunnelSide2_CellHeightShift) + BiasY) - Graphics2DMinY);
				AnimPlayer.MirrorRelYAxis ();
				AnimPlayer.Paint (AM.TunnelSide2, Time);
				break;
				
			case 6: // Left side 3
				Global.Graphics2D.setClip (0, Graphics2DMaxY - MaxY, Global.Graphics2DWidth, MaxY - MinY);
				AnimPlayer.SetPos (x - Graphics2DMinX, ((((MinY - BiasY) >> AM.TunnelSide3_CellHeightShift) << AM.TunnelSide3_CellHeightShift) + BiasY) - Graphics2DMinY);
				AnimPlayer.Paint (AM.TunnelSide3, Time);
				break;
				
			case 7: // Right side 3
				Global.Graphics2D.setClip (0, Graphics2DMaxY - MaxY, Global.Graphics2DWidth, MaxY - MinY);
				AnimPlayer.SetPos (x - Graphics2DMinX, ((((MinY - BiasY) >> AM.TunnelSide3_CellHeightShift) << AM.TunnelSide3_CellHeightShift) + BiasY) - Graphics2DMinY);
				AnimPlayer.MirrorRelYAxis ();
				AnimPlayer.Paint (AM.TunnelSide3, Time);
				break;
		}
	}

	static void PaintTunnelMeteors ()
	{
		if (TunnelStart < TunnelEnd)
		{
			AnimPlayer.SaveTransform ();
			for (int MeteorStart = TunnelMeteorsStart; MeteorStart < TunnelEnd; MeteorStart += 2)
			{
				// Meteors are (x, fixed y) pairs relative to the reference camera.
				final int PosX = RefCamPosX + Data[MeteorStart + 0];
				final int PosY = RefCamPosY + Global.RoundFixed (Data[MeteorStart + 1]);
				// Each meteor starts from the saved transform, so the translations do not add up.
				AnimPlayer.CopySavedTransform ();
				AnimPlayer.Translate (PosX, PosY);
				AnimPlayer.Paint (AM.TunnelMeteor, Time);
			}
			AnimPlayer.RestoreTransform ();
		}
	}

	static void MarkAnimsForTunnel ()
	{
		// The tunnel sections are consecutive ranges in Data. A section is empty when its start
		// equals the next section's start.
		if (TunnelStart < TunnelEnd)
		{
			AnimPlayer.Mark (AM.TunnelBackground, 1);
			if (TunnelLeftSide1Start < TunnelRightSide1Start)
				AnimPlayer.Mark (AM.TunnelSide1, 1);
			if (TunnelRightSide1Start < TunnelLeftSide2Start)
				AnimPlayer.Mark (AM.TunnelSide1, 16);
			if (TunnelLeftSide2Start < TunnelRightSide2Start)
				AnimPlayer.Mark (AM.TunnelSide2, 1);
			if (TunnelRightSide2Start < TunnelLeftSide3Start)
				AnimPlayer.Mark (AM.TunnelSide2, 16);
			if (TunnelLeftSide3Start < TunnelRightSide3Start)
				AnimPlayer.Mark (AM.TunnelSide3, 1);
			if (TunnelRightSide3Start < TunnelMeteorsStart)
				AnimPlayer.Mark (AM.TunnelSide3, 16);
			if (TunnelMeteorsStart < TunnelEnd)
				AnimPlayer.Mark (AM.TunnelMeteor, 1);
		}
	}

	// Path layout in Data: vertex count, perspective bias offset, unit refs offset, unit ref count,
	// then the vertices (disp, x, y), the markers and the unit refs.
	static void InitPaths ()
	{
		int PathOffset = AbsPathsOffset;

		// Paths are packed back to back and must end exactly on PathsEndOffset.
		while (PathOffset < PathsEndOffset)
		{
			// Header fields are read in the same order they are stored.
			final int VerticesCount = Global.ReadUnsignedShort ();
			Data[PathOffset + 0] = VerticesCount;

			final int PerspectiveBiasOffset = Global.ReadUnsignedShort ();
			Data[PathOffset + 1] = PerspectiveBiasOffset;

			final int UnitRefsOffset = Global.ReadUnsignedShort ();
			Data[PathOffset + 2] = UnitRefsOffset;

			final int UnitRefCount = Global.ReadUnsignedShort ();
			Data[PathOffset + 3] = UnitRefCount;

			final int PathVerticesOffset = PathOffset + 4;
			int DataPathVerticesOffset = PathVerticesOffset;
            for (int i = 0; i < VerticesCount; ++i)
			{
                Data[DataPathVerticesOffset + 0] = Global.ReadDisp ();

                Global.Read2Coords ();
                Data[DataPathVerticesOffset + 1] = Global.Res1;
                Data[DataPathVerticesOffset + 2] = Global.Res2;

				DataPathVerticesOffset += 3;
            }

            final int PathMarkerAndUnitsListOffset = DataPathVerticesOffset;
            int DataPathMarkersOffset = PathMarkerAndUnitsListOffset;
            // UnitRefsOffset is an absolute index into Data. The markers must end exactly on it,
            // because only the listed types advance the offset.
            while (DataPathMarkersOffset < UnitRefsOffset)
            {
                final int Type = Global.ReadUnsignedByte ();
                Data[DataPathMarkersOffset + 0] = Type;

				Data[DataPathMarkersOffset + 1] = Global.ReadDisp ();

                // The slot count per type here must match the offsets used in UnpackPathMarker.
                switch (Type)
                {

                case 0:
                    Data[DataPathMarkersOffset + 2] = Global.ReadUnsignedShort ();
                    DataPathMarkersOffset += 3;
                    break;

                case 2: // Camera speed change
                    Data[DataPathMarkersOffset + 2] = Global.ReadInt ();
                    DataPathMarkersOffset += 3;
                    break;

                case 3: // Camera speed change with acceleration
                    Data[DataPathMarkersOffset + 2] = Global.ReadInt ();
                    Data[DataPathMarkersOffset + 3] = Global.ReadInt ();
                    DataPathMarkersOffset += 4;
                    break;

				case 5:
                    Data[DataPathMarkersOffset + 2] = Global.ReadUnsignedShort ();
                    DataPathMarkersOffset += 3;
					break;

                case 6:
                    Data[DataPathMarkersOffset + 2] = Global.ReadUnsignedShort ();
                    DataPathMarkersOffset += 3;
                    break;

                case 7:
                    Data[DataPathMarkersOffset + 2] = Global.ReadUnsignedByte ();
                    Data[DataPathMarkersOffset + 3] = Global.ReadUnsignedShort ();
                    DataPathMarkersOffset += 4;
                    break;

                case 9:
                    Data[DataPathMarkersOffset + 2] = Global.ReadUnsignedShort ();
                    Data[DataPathMarkersOffset + 3] = Global.ReadInt ();
                    Data[DataPathMarkersOffset + 4] = Global.ReadInt ();
					DataPathMarkersOffset += 5;
					break;

				case 10:
                    Data[DataPathMarkersOffset + 2] = Global.ReadUnsignedShort ();
                    DataPathMarkersOffset += 3;
					break;

                case 16:
                    Data[DataPathMarkersOffset + 2] = Global.ReadUnsignedByte ();
                    DataPathMarkersOffset += 3;
                    break;
					
				case 1:
				case 4:
				case 8:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
					DataPathMarkersOffset += 2;
					break;
					
				}
            }

            int DataPathUnitRefOffset = UnitRefsOffset;
            for (int i = 0; i < UnitRefCount; ++i)
			{
                // Unit refs are written from UnitRefsOffset on, directly after the last marker.
                Data[DataPathUnitRefOffset++] = Global.ReadUnsignedShort ();
            }

			// The next path starts right after the unit refs
            PathOffset = DataPathUnitRefOffset;
        }

    }
	
	/**
	 * Absolute paths are stored before RelPathsOffset and relative paths after it.
	 */
	static boolean PathIsAbs (int PathOffset)
	{
		return PathOffset < RelPathsOffset;
	}

    /**
     * Needs at least one vertex; the length is the last vertex's disp, in fixed point.
     */
    static int GetPathLen (int PathOffset)
	{
        final int VerticesCount = Data[PathOffset + 0];
        final int LastVertIndex = VerticesCount - 1;
        final int LastVertOffset = PathOffset + 4 + (LastVertIndex * 3);
		final int fLastVertDisp = Global.FixedFromInt (Data[LastVertOffset]);
		return fLastVertDisp;
	}
	
	static int GetPathStartX (int PathOffset)
	{
		final int FirstVertOffset = PathOffset + 4;
		final int FirstVertPosX = Data[FirstVertOffset + 1];
		return FirstVertPosX;
	}

    static void GetPathStart (int PathOffset)
	{
		final int FirstVertOffset = PathOffset + 4;
		Global.Res1 = Data[FirstVertOffset + 1];
		Global.Res2 = Data[FirstVertOffset + 2];
	}

    static void CalcPathPoint (final int PathOffset, final int fDisp)
	{
        final int VerticesCount = Data[PathOffset + 0];

		int Vert2Index = 1;
		boolean HasPoint = false;

		while (Vert2Index < VerticesCount)
		{
            final int Vert2Offset = PathOffset + 4 + (Vert2Index * 3);
			final int fVert2Disp = Global.FixedFromInt (Data[Vert2Offset]);

			// Vertex disps must be non-decreasing, and the first must not exceed fDisp, or the
			// divisor below can be zero or negative.
			if (fDisp < fVert2Disp)
			{
                final int Vert1Index = Vert2Index - 1;
                final int Vert1Offset = PathOffset + 4 + (Vert1Index * 3);
				final int fVert1Disp = Global.FixedFromInt (Data[Vert1Offset]);
				final int Vert1PosX = Data[Vert1Offset + 1];
				final int Vert1PosY = Data[Vert1Offset + 2];
                final int Vert2PosX = Data[Vert2Offset + 1];
                final int Vert2PosY = Data[Vert2Offset + 2];

				if (PathOffset < RelPathsOffset)
				{
					// Linear interpolation between the two vertices. The long products keep
					// fixed-point displacement times coordinate from overflowing. Example: disps
					// 10 and 20 with fDisp 15 give (5*X1 + 5*X2) / 10.
					Global.Res1 = (int)(((long)(fVert2Disp - fDisp) * Vert1PosX + (long)(fDisp - fVert1Disp) * Vert2PosX) / (fVert2Disp - fVert1Disp));
					Global.Res2 = (int)(((long)(fVert2Disp - fDisp) * Vert1PosY + (long)(fDisp - fVert1Disp) * Vert2PosY) / (fVert2Disp - fVert1Disp));
				}
				else
				{
					// Relative paths are authored for a MapInfo.ViewportWidth x MinViewportHeight
					// screen and scaled to the current viewport. Example: authored width 176, real
					// width 240, x 88 gives 120.
					Global.Res1 = (int)((ViewportRelMaxX - ViewportRelMinX) * ((long)(fVert2Disp - fDisp) * Vert1PosX + (long)(fDisp - fVert1Disp) * Vert2PosX) / ((long)MapInfo.ViewportWidth       * (fVert2Disp - fVert1Disp)));
					Global.Res2 = (int)((ViewportRelMaxY - ViewportRelMinY) * ((long)(fVert2Disp - fDisp) * Vert1PosY + (long)(fDisp - fVert1Disp) * Vert2PosY) / ((long)MapInfo.MinViewportHeight * (fVert2Disp - fVert1Disp)));
				}

				// The direction is the raw vertex difference and is not scaled for relative paths.
				Global.Res3 = Vert2PosX - Vert1PosX;
				Global.Res4 = Vert2PosY - Vert1PosY;

				HasPoint = true;
				break;
			}
			
			++Vert2Index;
		}

		// If we didn't find an exact point, we'll return the end of the path and calculate
		// the direction from the two last vertices
		if (!HasPoint)
		{
            // Past the end the path needs at least two vertices; the direction comes from the last
            // segment.
            final int Vert1Index = VerticesCount - 2;
            final int Vert1Offset = PathOffset + 4 + (Vert1Index * 3);
			final int Vert1PosX = Data[Vert1Offset + 1];
			final int Vert1PosY = Data[Vert1Offset + 2];
			Vert2Index = VerticesCount - 1;
            final int Vert2Offset = PathOffset + 4 + (Vert2Index * 3);
            final int Vert2PosX = Data[Vert2Offset + 1];
            final int Vert2PosY = Data[Vert2Offset + 2];
			if (PathOffset < RelPathsOffset)
			{
				Global.Res1 = Vert2PosX;
                Global.Res2 = Vert2PosY;
			}
			else
			{
				Global.Res1 = (ViewportRelMaxX - ViewportRelMinX) * Vert2PosX / MapInfo.ViewportWidth;
				Global.Res2 = (ViewportRelMaxY - ViewportRelMinY) * Vert2PosY / MapInfo.MinViewportHeight;
			}
			Global.Res3 = Vert2PosX - Vert1PosX;
            Global.Res4 = Vert2PosY - Vert1PosY;
		}
		
		if (PathOffset < RelPathsOffset)
		{
			final int PerspectiveBiasOffset = Data[PathOffset + 1];
			// An offset of 0 means the path has no perspective bias; otherwise Data holds the x
			// and y bias there.
			if (PerspectiveBiasOffset != 0)
			{
				Global.Res1 += Data[PerspectiveBiasOffset + 0];
				Global.Res2 += Data[PerspectiveBiasOffset + 1];
			}
		}
		else
		{
			// Relative paths follow the reference camera position.
			Global.Res1 += RefCamPosX;
			Global.Res2 += RefCamPosY;
		}
	}

	/**
	 * Returns 0 when the path has no markers. 0 is the "none" value for all marker offsets.
	 */
	static int GetFirstPathMarkerOffset (int PathOffset)
	{
        final int VerticesCount = Data[PathOffset + 0];
        int MarkerOffset = PathOffset + 4 + VerticesCount * 3;
        final int UnitRefsOffset = Data[PathOffset + 2];
        if (MarkerOffset == UnitRefsOffset)
            MarkerOffset = 0;
        return MarkerOffset;
	}

	/**
	 * Outputs: Res1 = next marker offset (0 after the last), Res2 = type, Res3 = fixed disp,
	 * Res4..Res6 = payload. Types with fewer fields leave the remaining Res values as they were.
	 */
	static void UnpackPathMarker (int PathOffset, int MarkerOffset)
	{
		Global.Res2 = Data[MarkerOffset];
		Global.Res3 = Global.FixedFromInt (Data[MarkerOffset + 1]);

		switch (Global.Res2)
		{
		
			case 0:
				Global.Res1 = MarkerOffset + 3;
				Global.Res4 = Data[MarkerOffset + 2];
				break;

			case 3: // Camera speed change with acceleration
			case 7:
				Global.Res1 = MarkerOffset + 4;
				Global.Res4 = Data[MarkerOffset + 2];
				Global.Res5 = Data[MarkerOffset + 3];
				break;

			case 9:
				Global.Res1 = MarkerOffset + 5;
				Global.Res4 = Data[MarkerOffset + 2];
				Global.Res5 = Data[MarkerOffset + 3];
				Global.Res6 = Data[MarkerOffset + 4];
				break;

			case 2:  // Camera speed change
			case 5:
			case 6:
			case 10:
			case 16:
				Global.Res1 = MarkerOffset + 3;
				Global.Res4 = Data[MarkerOffset + 2];
				break;
				
			case 1:
			case 4:
			case 8:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				Global.Res1 = MarkerOffset + 2;
				break;
				
		}

		// The last marker is followed by the unit refs
		final int UnitRefsOffset = Data[PathOffset + 2];
		if (Global.Res1 == UnitRefsOffset)
			Global.Res1 = 0;
	}

    static void GetPathUnitRefsList (int PathOffset)
	{
        Global.Res1 = Data[PathOffset + 2];
        Global.Res2 = Data[PathOffset + 3];
	}

	static void InitCam ()
	{
		fCamDisp = 0;
		CamPathMarkerOffset = GetFirstPathMarkerOffset (CamPathOffset);
		fCamSpeed = Script.Camera_fDefSpeed;
		fCamAccel = 0;
		LoopStartMarkerOffset = 0;
		ExitLoop = false;
		// Equal start and end times mean no shake is running.
		CamShakeStartTime = CamShakeEndTime = Time;
		
		// Stream order: boost amount, boost duration, then the start displacement.
		fBoostAmount = Global.ReadInt ();
		BoostDuration = Global.ReadUnsignedShort ();

		final int fStartCamDisp = Global.FixedFromInt (Global.ReadDisp ());
		if (fStartCamDisp != 0)
		{
			final int PathOffset = CamPathOffset;
			int MarkerOffset;

			// Apply the camera speed markers that lie before the start position
			for (MarkerOffset = CamPathMarkerOffset; MarkerOffset != 0;)
			{
				UnpackPathMarker (PathOffset, MarkerOffset);
				final int NextMarkerOffset = Global.Res1;
				final int MarkerType = Global.Res2;
				final int fMarkerDisp = Global.Res3;
				// A marker at exactly the start disp is not consumed, so it fires during normal
				// play.
				if (fMarkerDisp >= fStartCamDisp)
					break;

				switch (MarkerType)
				{
					case 2: // Camera speed change
						final int fSpeed = Global.Res4;
						fCamSpeed = fSpeed;
						break;

					case 3: // Camera speed change with acceleration
						final int fAccelEndSpeed = Global.Res4;
						// Before the start position an acceleration takes effect at once with its
						// end speed, and fCamAccel stays 0.
						fCamSpeed = fCamAccelEndSpeed = fAccelEndSpeed;
						break;
				}
				
				MarkerOffset = NextMarkerOffset;
			}
			
			fCamDisp = fStartCamDisp;
			// This is the first unconsumed marker, or 0 when none remain.
			CamPathMarkerOffset = MarkerOffset;
		}
	}

    /**
     * Advance the camera along its path and process the path markers it has passed.
     */
    static void UpdateCam() {
        // Each direction of acceleration clamps at the end speed so the speed never overshoots it.
        // At zero acceleration the speed is left unchanged.
        if (fCamAccel < 0) {
            fCamSpeed += fCamAccel;
            fCamSpeed = Math.max(fCamSpeed, fCamAccelEndSpeed);
        } else if (fCamAccel > 0) {
            fCamSpeed += fCamAccel;
            fCamSpeed = Math.min(fCamSpeed, fCamAccelEndSpeed);
        }
        if (Time != 0) {
            // In slow-mo the speed is cut by integer division, e.g. 12 moves 2 per update.
            fCamDisp += (!SlowMoMode) ? fCamSpeed : fCamSpeed / 5;
        }

        boolean HasLoopEndCamPos = false;
        int LoopEndCamPosX = Integer.MIN_VALUE;
        int LoopEndCamPosY = Integer.MIN_VALUE;
        // The cut scene starts only after the camera position and loop offsets are final. If
        // several cut scene markers fire in one update, the last one wins.
        int CutSceneId = -1;
        
        // Several markers can fire in one update. A next-marker offset of zero ends the list.
        while (CamPathMarkerOffset != 0) {
            Map.UnpackPathMarker(Map.CamPathOffset, Map.CamPathMarkerOffset);
            int NextMarkerOffset = Global.Res1;
            int MarkerType = Global.Res2;
            int fMarkerDisp = Global.Res3;

            // The markers after this one are not examined, so markers must be ordered by
            // displacement or later ones fire late.
            if (fCamDisp < fMarkerDisp) {
                break;
            }

            switch (MarkerType) {
                case 0: // Loop begin
                    Map.LoopStartMarkerOffset = Map.CamPathMarkerOffset;
                    Map.LoopReqUnitCount = Global.Res4;
                    Map.LoopCurUnitCount = 0;
                    if (Map.LoopReqUnitCount != 0) {
                        Game.ShowCountPane();
                    }
                    break;

                case 1: // Loop end
                    if (Map.ExitLoop) {
                        Map.ExitLoop = false;
                        Map.LoopStartMarkerOffset = 0;
                        if (Map.LoopReqUnitCount != 0) {
                            Game.HideCountPane();
                        }
                    } else {
                        // Only the first loop end position of this update is saved, so the later
                        // shift covers every jump made in the same update.
                        if (!HasLoopEndCamPos) {
                            // Saving loop end cam position
                            Map.CalcPathPoint(Map.CamPathOffset, Map.fCamDisp);
                            LoopEndCamPosX = Global.Res1;
                            LoopEndCamPosY = Global.Res2;
                            HasLoopEndCamPos = true;
                        }
                        
                        // Jump from loop end to loop start
                        Map.UnpackPathMarker(Map.CamPathOffset, Map.LoopStartMarkerOffset);
                        NextMarkerOffset = Global.Res1;
                        int fLoopStartMarkerDisp = Global.Res3;
                        // Keeps the overshoot past the loop end marker. Example: start marker at
                        // 1000, end marker at 5000, displacement 5030 becomes 1030. Marker
                        // processing then continues after the loop start marker, so the loop begin
                        // case does not run again and LoopCurUnitCount carries across passes.
                        fCamDisp += fLoopStartMarkerDisp - fMarkerDisp;
                    }
                    // The boost applies on every pass of a loop end marker, whether the loop exits
                    // or repeats. It is capped at Script.Camera_fMaxSpeed.
                    if (Map.fBoostAmount != 0) {
                        Map.SmoothlyChangeCamSpeed(
                            Math.min(Map.fCamSpeed + Map.fBoostAmount, Script.Camera_fMaxSpeed),
                            Map.BoostDuration);
                    }
                    break;

                case 2: { // Set cam speed
                    int fSpeed = Global.Res4;
                    fCamAccel = 0;
                    fCamSpeed = fSpeed;
                    break; }

                case 3: { // Smoothly change cam speed
                    // Acceleration that reaches the end speed over a path length of fAccelLen
                    int fAccelEndSpeed = Global.Res4;
                    int fAccelLen = Global.Res5;
                    // Solves v_end² = v² + 2·a·L for a, since each update adds the speed to the
                    // displacement and the acceleration to the speed. The long cast keeps the
                    // product from overflowing int. Example: from speed 10 to 20 over length 150
                    // gives (10·30)/300 = 1 per update.
                    fCamAccel = (int)((long)(fAccelEndSpeed - fCamSpeed) * (fCamSpeed + fAccelEndSpeed) / ((long)fAccelLen << 1));
                    fCamAccelEndSpeed = fAccelEndSpeed;
                    break; }

                case 4: // Finish smooth cam speed change
                    fCamAccel = 0;
                    fCamSpeed = fCamAccelEndSpeed;
                    break;

                case 5: { // Activate unit
                    int UnitStart = Global.Res4;
                    ActivateUnit(UnitStart);
                    break; }

                case 6: { // Activate train
                    int TrainStart = Global.Res4;
                    ActivateTrain(TrainStart);
                    break; }

                case 7: { // Rise bonus
                    int BonusType = Global.Res4;
                    int PathOffset = Global.Res5;
                    AddBonusWithPath(BonusType, PathOffset);
                    break; }

                case 8: // Activate tanker wing
                    ActivateTankerWing();
                    break;

                case 9: { // Activate tanker tail
                    int FuelMax = Global.Res4;
                    // These locals shadow the static fRefuelSpeed and fDefuelSpeed, which this
                    // call leaves unchanged.
                    int fRefuelSpeed = Global.Res5;
                    int fDefuelSpeed = Global.Res6;
                    ActivateTankerTail(FuelMax, fRefuelSpeed, fDefuelSpeed);
                    break; }

                case 10: { // Enable slowmo
                    int Duration = Global.Res4;
                    EnableSlowMo(Duration);
                    break; }

                case 11: // Disable slowmo
                    DisableSlowMo();
                    break;

                case 12: // Activate cyclop
                    Cyclop.Activate();
                    break;

                case 13: // Activate spider
                    Spider.Activate();
                    break;

                case 14: // Disable shoot
                    Hero.DisableShoot();
                    break;

                case 15: // Enable shoot
                    Hero.EnableShoot();
                    break;

                case 16: // Cut scene
                    CutSceneId = Global.Res4;
                    break;
            }
            CamPathMarkerOffset = NextMarkerOffset;
        }
        int fPathLen = GetPathLen(Map.CamPathOffset);
        // The displacement is clamped to the path end. This block runs on every update while the
        // camera is there.
        if (fCamDisp >= fPathLen) {
            fCamDisp = fPathLen;
            switch (PlayMode) {
                case 0:
                    Hero.Leave();
                    break;

                case 1:
                    ExitSuccess();
                    break;

                case 2: // Check if sufficient destroyed weak enemies count is accumulated
                    if (NumDestroyedWeakEnemies >= ReqUnitCount) {
                        ExitSuccess();
                    } else {
                        // Failing the unit requirement at the path end zeroes the bomber's health.
                        Bomber.Health = 0;
                    }
                    break;
            }
        }

        // Get reference position of the camera
        Map.CalcPathPoint(Map.CamPathOffset, Map.fCamDisp);
        Map.RefCamPosX = Global.Res1;
        Map.RefCamPosY = Global.Res2;
        Map.RefViewportMinX = Map.RefCamPosX + Map.ViewportRelMinX;
        Map.RefViewportMaxX = Map.RefCamPosX + Map.ViewportRelMaxX;
        Map.RefViewportMinY = Map.RefCamPosY + Map.ViewportRelMinY;
        Map.RefViewportMaxY = Map.RefCamPosY + Map.ViewportRelMaxY;

        // Get real position of the camera, with cam shaking applied
        Map.RealCamPosX = Map.RefCamPosX;
        Map.RealCamPosY = Map.RefCamPosY;
        // The shake offset is read from the animation at the time elapsed since the shake started,
        // then subtracted from the reference position.
        if (Map.Time < Map.CamShakeEndTime) {
            AnimPlayer.SetPos(0, 0);
            AnimPlayer.GetMarkerPos(
                Anim.CameraShake,
                Anim.CameraShake_Background,
                Map.Time - Map.CamShakeStartTime);
            Map.RealCamPosX -= Global.Res1;
            Map.RealCamPosY -= Global.Res2;
        }
        Map.RealViewportMinX = Map.RealCamPosX + Map.ViewportRelMinX;
        Map.RealViewportMaxX = Map.RealCamPosX + Map.ViewportRelMaxX;
        Map.RealViewportMinY = Map.RealCamPosY + Map.ViewportRelMinY;
        Map.RealViewportMaxY = Map.RealCamPosY + Map.ViewportRelMaxY;

        Map.CalcPerspectiveBiases();

        // After a loop jump the reference camera has moved back along the path. Entities are
        // shifted by the same amount so they keep their place relative to the camera.
        if (HasLoopEndCamPos) {
            Map.ResetAbsUnits();
            Map.ResetAbsThings();

            int dx = RefCamPosX - LoopEndCamPosX;
            int dy = RefCamPosY - LoopEndCamPosY;
            Bomber.LoopOffset(dx, dy);
            Cyclop.LoopOffset(dx, dy);
            Spider.LoopOffset(dx, dy);
            Map.CutScene_LoopOffset(dx, dy);
            Map.Bonuses_LoopOffset(dx, dy);
        }

        if (CutSceneId != -1) {
            Map.StartCutScene(CutSceneId);
        }
    }

    /**
     * Finish current loop the next time it ends.
     */
    static void ExitLoop() {
        Map.ExitLoop = true;
    }

    /**
     * Check if rectangle overlaps the reference (unshaken) viewport.
     */
    static boolean RectOverlapsRefViewport(int MinX, int MaxX, int MinY, int MaxY) {
        return Global.RectsOverlap(
            MinX, MaxX, MinY, MaxY,
            Map.RefViewportMinX, Map.RefViewportMaxX, Map.RefViewportMinY, Map.RefViewportMaxY);
    }

    /**
     * Check if rectangle overlaps the real (shaken) viewport.
     */
    static boolean RectOverlapsRealViewport(int MinX, int MaxX, int MinY, int MaxY) {
        return Global.RectsOverlap(
            MinX, MaxX, MinY, MaxY,
            Map.RealViewportMinX, Map.RealViewportMaxX, Map.RealViewportMinY, Map.RealViewportMaxY);
    }

    /**
     * Check if rectangle is inside the reference (unshaken) viewport.
     */
    static boolean RectIsInsideRefViewport(int MinX, int MaxX, int MinY, int MaxY) {
        // Bounds are inclusive, so a rectangle touching a viewport edge counts as inside.
        return
            RefViewportMinX <= MinX &&
            MaxX <= RefViewportMaxX &&
            RefViewportMinY <= MinY &&
            MaxY <= RefViewportMaxY;
    }

    /**
     * Restarts the animation only when no shake is running. Otherwise repeated calls just extend
     * the end to at least Time + 2 without restarting it.
     */
    static void ShakeCam() {
        if (Map.Time >= Map.CamShakeEndTime) {
            Map.CamShakeStartTime = Map.Time;
        }
        Map.CamShakeEndTime = Math.max(Map.CamShakeEndTime, Map.Time + 2);
    }

    static void SmoothlyChangeCamSpeed(
        int fSpeed, int Duration)
    {
        // Spreads the speed change over Duration updates, truncated toward zero. Example: 10 to 30
        // over 4 gives 5. Duration must not be zero.
        Map.fCamAccel = (fSpeed - Map.fCamSpeed) / Duration;
        Map.fCamAccelEndSpeed = fSpeed;
    }

    /**
     * Takes the tail slot while fewer than 100 are used. When full, it reuses the slot with the
     * smallest create time (lowest index on ties) and NumBullets stays at 100.
     */
    static int AllocBullet() {
        int BulletIndex;
        if (NumBullets < 100) {
            BulletIndex = NumBullets++;
        } else {
            // All slots busy: reuse the oldest bullet
            BulletIndex = 0;
            int OldestBulletCreateTime = Integer.MAX_VALUE;
            for (int i = 0; i < 100; ++i) {
                int t = Bullets_CreateTime[i];
                if (t < OldestBulletCreateTime) {
                    BulletIndex = i;
                    OldestBulletCreateTime = t;
                }
            }
        }
        return BulletIndex;
    }

    /**
     * Swap-remove: the tail bullet moves into the freed slot, so order is not kept. A caller
     * looping forward must process the same index again.
     */
    static void FreeBullet(int BulletIndex) {
        int TailIndex = NumBullets - 1;
        if (BulletIndex != TailIndex) {
            Bullets_Type[BulletIndex] = Bullets_Type[TailIndex];
            Bullets_Party[BulletIndex] = Bullets_Party[TailIndex];
            Bullets_CreateTime[BulletIndex] = Bullets_CreateTime[TailIndex];
            Bullets_Damage[BulletIndex] = Bullets_Damage[TailIndex];
            Bullets_Special[BulletIndex] = Bullets_Special[TailIndex];
            Bullets_fPosX[BulletIndex] = Bullets_fPosX[TailIndex];
            Bullets_fPosY[BulletIndex] = Bullets_fPosY[TailIndex];
            Bullets_fVelX[BulletIndex] = Bullets_fVelX[TailIndex];
            Bullets_fVelY[BulletIndex] = Bullets_fVelY[TailIndex];
        }
        --NumBullets;
    }
    
    /**
     * AllocBullet does not clear a slot, so type, damage, position and velocity keep old values
     * until their setters run.
     */
    static void BeginNewBullet() {
        NewBulletIndex = AllocBullet();
        Bullets_Party[NewBulletIndex] = 1;
        Bullets_CreateTime[NewBulletIndex] = Time;
        Bullets_Special[NewBulletIndex] = 0;
    }

    static void NewBullet_SetType(int Type) {
        Bullets_Type[NewBulletIndex] = (byte)Type;
    }

    static void NewBullet_SetParty(int Party) {
        Bullets_Party[NewBulletIndex] = (byte)Party;
    }

    static void NewBullet_SetDamage(int Damage) {
        Bullets_Damage[NewBulletIndex] = (short)Damage;
    }

    /**
     * Position is stored in fixed point relative to the reference camera position.
     */
    static void NewBullet_SetPos(int x, int y) {
        Bullets_fPosX[NewBulletIndex] = Global.FixedFromInt(x - RefCamPosX);
        Bullets_fPosY[NewBulletIndex] = Global.FixedFromInt(y - RefCamPosY);
    }

    
    static void NewBullet_SetVel(int fx, int fy) {
        Bullets_fVelX[NewBulletIndex] = fx;
        Bullets_fVelY[NewBulletIndex] = fy;
    }

    static void NewBullet_SetSpecial(int Special) {
        Bullets_Special[NewBulletIndex] = (byte)Special;
    }

    /**
     * Setters called after this would index -1.
     */
    static void EndNewBullet() {
        NewBulletIndex = -1;
    }
    
/**
 * Holds the bullet pool as parallel arrays indexed by bullet slot, plus the per-tick state that
 * the bullet update shares with the collision enumeration.
 */

    /**
     * Steers, moves, culls and collides every live bullet once per tick. BulletIndex only advances
     * when the bullet survives, so a freed slot is examined again. The loop bound re-reads
     * NumBullets on every pass.
     */
    static void UpdateBullets() {
        for (int BulletIndex = 0; BulletIndex < NumBullets; ) {
            int MinX, MaxX, MinY, MaxY;

            // Ticks since creation. On the creation tick this is 0, so the bullet is neither
            // steered nor moved, but it is still culled and collision-checked.
            int BulletTime = Time - Bullets_CreateTime[BulletIndex];
            int fVelX = Bullets_fVelX[BulletIndex];
            int fVelY = Bullets_fVelY[BulletIndex];

            if (BulletTime != 0) {
                int Special = Bullets_Special[BulletIndex];

                // Steer the cyclop bullets
                if ((Special == 2) || (Special == 3)) {
                    int fSpeed, fCosTurnSpeed, fSinTurnSpeed;
                    switch (Special) {
                        case 2:
                            // Turn rates are 2.14 fixed-point cosine/sine pairs, where 16384 =
                            // 1.0. For example, 343/16384 is about 0.021 rad, or about 1.2 degrees
                            // per tick, and 143/16384 is about 0.5 degrees.
                            fSpeed = Script.Cyclop_fGunAttack1BulletSpeed;
                            fCosTurnSpeed = 16380;
                            fSinTurnSpeed = 343;
                            break;
                        case 3:
                            fSpeed = Script.Cyclop_fGunAttack2BulletSpeed;
                            fCosTurnSpeed = 16383;
                            fSinTurnSpeed = 143;
                            break;
                        // Unreachable, since the enclosing test admits only 2 and 3.
                        default:
                            fSpeed = 0;
                            fCosTurnSpeed = 0;
                            fSinTurnSpeed = 0;
                            break;
                    }

                    // Determine the target pos
                    int BulletPosX = RefCamPosX + Global.RoundFixed(Bullets_fPosX[BulletIndex]);
                    int BulletPosY = RefCamPosY + Global.RoundFixed(Bullets_fPosY[BulletIndex]);
                    // CalcShootTargetPos returns its result through Global.Res1/Res2, so they are
                    // read straight away before another call overwrites them.
                    CalcShootTargetPos(BulletPosX, BulletPosY);
                    int TargetPosX = Global.Res1;
                    int TargetPosY = Global.Res2;

                    // The sign of the 2D cross product fVel x Dir tells which side of the current
                    // heading the target lies on. Products are widened to long because a
                    // fixed-point velocity times a distance can exceed int range. A zero result
                    // leaves the velocity unchanged.
                    int DirX = TargetPosX - BulletPosX;
                    int DirY = TargetPosY - BulletPosY;

                    // Turn the velocity one step towards the target; if that overshoots, aim straight at it
                    if (((long)fVelX * DirY - (long)fVelY * DirX) > 0L)
                    {
                        // Rotates by the positive angle with round-to-nearest, since 8192 is half
                        // of 1 << 14. Example: the pair (16380, 343) applied to velocity (16384,
                        // 0) yields (16380, 343).
                        int fNewVelX = (int)((8192L + (long)fCosTurnSpeed * fVelX - (long)fSinTurnSpeed * fVelY) >> 14);
                        int fNewVelY = (int)((8192L + (long)fSinTurnSpeed * fVelX + (long)fCosTurnSpeed * fVelY) >> 14);
                        fVelX = fNewVelX;
                        fVelY = fNewVelY;
                        // If the turn carried the heading past the target, the cross product flips
                        // sign. CalcVel then points the velocity straight at the target with
                        // magnitude fSpeed instead.
                        if (((long)fVelX * DirY - (long)fVelY * DirX) < 0L)
                        {
                            CalcVel(DirX, DirY, fSpeed);
                            fVelX = Global.Res1;
                            fVelY = Global.Res2;
                        }
                    }
                    else if (((long)fVelX * DirY - (long)fVelY * DirX) < 0L)
                    {
                        // Same rotation with the sine negated, turning the other way.
                        int fNewVelX = (int)((8192L + (long)fCosTurnSpeed * fVelX + (long)fSinTurnSpeed * fVelY) >> 14);
                        int fNewVelY = (int)((8192L - (long)fSinTurnSpeed * fVelX + (long)fCosTurnSpeed * fVelY) >> 14);
                        fVelX = fNewVelX;
                        fVelY = fNewVelY;
                        if (((long)fVelX * DirY - (long)fVelY * DirX) > 0L)
                        {
                            CalcVel(DirX, DirY, fSpeed);
                            fVelX = Global.Res1;
                            fVelY = Global.Res2;
                        }
                    }

                    // Only steered bullets write their velocity back. Other bullets keep the
                    // velocity they were created with.
                    Bullets_fVelX[BulletIndex] = fVelX;
                    Bullets_fVelY[BulletIndex] = fVelY;
                }

                // Move the bullet.
                if (SlowMoMode && (Bullets_Party[BulletIndex] == 1)) {
                    // In slow motion, party-1 bullets move by a fifth of their velocity. Integer
                    // division truncates toward zero, so a component of 7 moves 1 and one of -4
                    // moves 0. The stored velocity is not reduced.
                    Bullets_fPosX[BulletIndex] += (fVelX / 5);
                    Bullets_fPosY[BulletIndex] += (fVelY / 5);
                } else {
                    Bullets_fPosX[BulletIndex] += (fVelX);
                    Bullets_fPosY[BulletIndex] += (fVelY);
                }
            }

            // Get the bullet's transformed bounding box so we can check if it's within the viewport
            AnimPlayer.SetPos(RefCamPosX + Global.RoundFixed(Bullets_fPosX[BulletIndex]),
                    RefCamPosY + Global.RoundFixed(Bullets_fPosY[BulletIndex]));

            // The visual rect and the collision box must both be transformed under the same
            // SetPos/Rotate state. Results come back in Global.Res1..Res4.
            int BulletType = Bullets_Type[BulletIndex];

            // Stays 0 for types that never rotate. Types 5 and 12 reuse this value in the
            // collision switch below to pick the collision box of the frame chosen here.
            int DirIndex = 0;
            switch (BulletType) {
                case 0:
                    // The FindClosestDir4 result is offset by 1 before rotating. Type 13 offsets
                    // by 3 instead.
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.TransformRect(AM.BulletM1_MinX, AM.BulletM1_MaxX, AM.BulletM1_MinY, AM.BulletM1_MaxY);
                    break;
                case 1:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.TransformRect(AM.BulletM2_MinX, AM.BulletM2_MaxX, AM.BulletM2_MinY, AM.BulletM2_MaxY);
                    break;
                case 2:
                    AnimPlayer.TransformRect(AM.BulletM3_MinX, AM.BulletM3_MaxX, AM.BulletM3_MinY, AM.BulletM3_MaxY);
                    break;
                case 3:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.TransformRect(AM.BulletM4_MinX, AM.BulletM4_MaxX, AM.BulletM4_MinY, AM.BulletM4_MaxY);
                    break;
                case 4:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.TransformRect(AM.BulletM5_MinX, AM.BulletM5_MaxX, AM.BulletM5_MinY, AM.BulletM5_MaxY);
                    break;
                case 5:
                    // A 16-way direction splits into a quarter-turn rotation (DirIndex >> 2) and
                    // one of four frames within that quarter (DirIndex & 3). For example, 9 gives
                    // rotation 2 and frame 1 (Move2).
                    DirIndex = FindClosestDir16(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex >> 2);
                    switch (DirIndex & 3) {
                        case 0:
                            AnimPlayer.TransformRect(AM.BulletM6Move1_MinX, AM.BulletM6Move1_MaxX, AM.BulletM6Move1_MinY, AM.BulletM6Move1_MaxY);
                            break;
                        case 1:
                            AnimPlayer.TransformRect(AM.BulletM6Move2_MinX, AM.BulletM6Move2_MaxX, AM.BulletM6Move2_MinY, AM.BulletM6Move2_MaxY);
                            break;
                        case 2:
                            AnimPlayer.TransformRect(AM.BulletM6Move3_MinX, AM.BulletM6Move3_MaxX, AM.BulletM6Move3_MinY, AM.BulletM6Move3_MaxY);
                            break;
                        case 3:
                            AnimPlayer.TransformRect(AM.BulletM6Move4_MinX, AM.BulletM6Move4_MaxX, AM.BulletM6Move4_MinY, AM.BulletM6Move4_MaxY);
                            break;
                    }
                    break;
                case 6:
                    AnimPlayer.TransformRect(AM.BulletM7_MinX, AM.BulletM7_MaxX, AM.BulletM7_MinY, AM.BulletM7_MaxY);
                    break;
                case 7:
                    AnimPlayer.TransformRect(AM.BulletM8_MinX, AM.BulletM8_MaxX, AM.BulletM8_MinY, AM.BulletM8_MaxY);
                    break;
                case 8:
                    AnimPlayer.TransformRect(AM.BulletM9_MinX, AM.BulletM9_MaxX, AM.BulletM9_MinY, AM.BulletM9_MaxY);
                    break;
                case 9:
                    AnimPlayer.TransformRect(AM.BulletM10_MinX, AM.BulletM10_MaxX, AM.BulletM10_MinY, AM.BulletM10_MaxY);
                    break;
                case 10:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.TransformRect(AM.BulletM11_MinX, AM.BulletM11_MaxX, AM.BulletM11_MinY, AM.BulletM11_MaxY);
                    break;
                case 11:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.TransformRect(AM.BulletM12_MinX, AM.BulletM12_MaxX, AM.BulletM12_MinY, AM.BulletM12_MaxY);
                    break;
                case 12:
                    DirIndex = FindClosestDir16(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex >> 2);
                    switch (DirIndex & 3) {
                        case 0:
                            AnimPlayer.TransformRect(AM.RocketMove1_MinX, AM.RocketMove1_MaxX, AM.RocketMove1_MinY, AM.RocketMove1_MaxY);
                            break;
                        case 1:
                            AnimPlayer.TransformRect(AM.RocketMove2_MinX, AM.RocketMove2_MaxX, AM.RocketMove2_MinY, AM.RocketMove2_MaxY);
                            break;
                        case 2:
                            AnimPlayer.TransformRect(AM.RocketMove3_MinX, AM.RocketMove3_MaxX, AM.RocketMove3_MinY, AM.RocketMove3_MaxY);
                            break;
                        case 3:
                            AnimPlayer.TransformRect(AM.RocketMove4_MinX, AM.RocketMove4_MaxX, AM.RocketMove4_MinY, AM.RocketMove4_MaxY);
                            break;
                    }
                    break;
                case 13:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 3);
                    AnimPlayer.TransformRect(AM.BomberBomb_MinX, AM.BomberBomb_MaxX, AM.BomberBomb_MinY, AM.BomberBomb_MaxY);
                    break;
            }
            MinX = Global.Res1;
            MaxX = Global.Res2;
            MinY = Global.Res3;
            MaxY = Global.Res4;

            // Only bullets whose visual rect overlaps the viewport get collision checks. All
            // others are freed below.
            if (RectOverlapsRefViewport(MinX, MaxX, MinY, MaxY)) {
                // Transform the smaller collision box
                switch (BulletType) {
                    case 0:
                        AnimPlayer.TransformRect(AM.BulletM1_CollisionBoxMinX, AM.BulletM1_CollisionBoxMaxX, AM.BulletM1_CollisionBoxMinY, AM.BulletM1_CollisionBoxMaxY);
                        break;
                    case 1:
                        AnimPlayer.TransformRect(AM.BulletM2_CollisionBoxMinX, AM.BulletM2_CollisionBoxMaxX, AM.BulletM2_CollisionBoxMinY, AM.BulletM2_CollisionBoxMaxY);
                        break;
                    case 2:
                        AnimPlayer.TransformRect(AM.BulletM3_CollisionBoxMinX, AM.BulletM3_CollisionBoxMaxX, AM.BulletM3_CollisionBoxMinY, AM.BulletM3_CollisionBoxMaxY);
                        break;
                    case 3:
                        AnimPlayer.TransformRect(AM.BulletM4_CollisionBoxMinX, AM.BulletM4_CollisionBoxMaxX, AM.BulletM4_CollisionBoxMinY, AM.BulletM4_CollisionBoxMaxY);
                        break;
                    case 4:
                        AnimPlayer.TransformRect(AM.BulletM5_CollisionBoxMinX, AM.BulletM5_CollisionBoxMaxX, AM.BulletM5_CollisionBoxMinY, AM.BulletM5_CollisionBoxMaxY);
                        break;
                    case 5:
                        switch (DirIndex & 3) {
                            case 0:
                                AnimPlayer.TransformRect(AM.BulletM6Move1_CollisionBoxMinX, AM.BulletM6Move1_CollisionBoxMaxX, AM.BulletM6Move1_CollisionBoxMinY, AM.BulletM6Move1_CollisionBoxMaxY);
                                break;
                            case 1:
                                AnimPlayer.TransformRect(AM.BulletM6Move2_CollisionBoxMinX, AM.BulletM6Move2_CollisionBoxMaxX, AM.BulletM6Move2_CollisionBoxMinY, AM.BulletM6Move2_CollisionBoxMaxY);
                                break;
                            case 2:
                                AnimPlayer.TransformRect(AM.BulletM6Move3_CollisionBoxMinX, AM.BulletM6Move3_CollisionBoxMaxX, AM.BulletM6Move3_CollisionBoxMinY, AM.BulletM6Move3_CollisionBoxMaxY);
                                break;
                            case 3:
                                AnimPlayer.TransformRect(AM.BulletM6Move4_CollisionBoxMinX, AM.BulletM6Move4_CollisionBoxMaxX, AM.BulletM6Move4_CollisionBoxMinY, AM.BulletM6Move4_CollisionBoxMaxY);
                                break;
                        }
                        break;
                    case 6:
                        AnimPlayer.TransformRect(AM.BulletM7_CollisionBoxMinX, AM.BulletM7_CollisionBoxMaxX, AM.BulletM7_CollisionBoxMinY, AM.BulletM7_CollisionBoxMaxY);
                        break;
                    case 7:
                        AnimPlayer.TransformRect(AM.BulletM8_CollisionBoxMinX, AM.BulletM8_CollisionBoxMaxX, AM.BulletM8_CollisionBoxMinY, AM.BulletM8_CollisionBoxMaxY);
                        break;
                    case 8:
                        AnimPlayer.TransformRect(AM.BulletM9_CollisionBoxMinX, AM.BulletM9_CollisionBoxMaxX, AM.BulletM9_CollisionBoxMinY, AM.BulletM9_CollisionBoxMaxY);
                        break;
                    case 9:
                        AnimPlayer.TransformRect(AM.BulletM10_CollisionBoxMinX, AM.BulletM10_CollisionBoxMaxX, AM.BulletM10_CollisionBoxMinY, AM.BulletM10_CollisionBoxMaxY);
                        break;
                    case 10:
                        AnimPlayer.TransformRect(AM.BulletM11_CollisionBoxMinX, AM.BulletM11_CollisionBoxMaxX, AM.BulletM11_CollisionBoxMinY, AM.BulletM11_CollisionBoxMaxY);
                        break;
                    case 11:
                        AnimPlayer.TransformRect(AM.BulletM12_CollisionBoxMinX, AM.BulletM12_CollisionBoxMaxX, AM.BulletM12_CollisionBoxMinY, AM.BulletM12_CollisionBoxMaxY);
                        break;
                    case 12:
                        switch (DirIndex & 3) {
                            case 0:
                                AnimPlayer.TransformRect(AM.RocketMove1_CollisionBoxMinX, AM.RocketMove1_CollisionBoxMaxX, AM.RocketMove1_CollisionBoxMinY, AM.RocketMove1_CollisionBoxMaxY);
                                break;
                            case 1:
                                AnimPlayer.TransformRect(AM.RocketMove2_CollisionBoxMinX, AM.RocketMove2_CollisionBoxMaxX, AM.RocketMove2_CollisionBoxMinY, AM.RocketMove2_CollisionBoxMaxY);
                                break;
                            case 2:
                                AnimPlayer.TransformRect(AM.RocketMove3_CollisionBoxMinX, AM.RocketMove3_CollisionBoxMaxX, AM.RocketMove3_CollisionBoxMinY, AM.RocketMove3_CollisionBoxMaxY);
                                break;
                            case 3:
                                AnimPlayer.TransformRect(AM.RocketMove4_CollisionBoxMinX, AM.RocketMove4_CollisionBoxMaxX, AM.RocketMove4_CollisionBoxMinY, AM.RocketMove4_CollisionBoxMaxY);
                                break;
                        }
                        break;
                    case 13:
                        AnimPlayer.TransformRect(AM.BomberBomb_CollisionBoxMinX, AM.BomberBomb_CollisionBoxMaxX, AM.BomberBomb_CollisionBoxMinY, AM.BomberBomb_CollisionBoxMaxY);
                        break;
                }
                BulletCollBoxMinX = Global.Res1;
                BulletCollBoxMaxX = Global.Res2;
                BulletCollBoxMinY = Global.Res3;
                BulletCollBoxMaxY = Global.Res4;

                // Reset before each bullet's enumeration.
                EnumCollGeomMode = 0;

                // Do party-specific collision checks
                BulletHit = false;
                // CollDamage carries this bullet's damage into the enumeration routines.
                CollDamage = Bullets_Damage[BulletIndex];
                // Party 0 is tested against enemy geometry and party 1 against player geometry.
                // Any other party value gets no collision test and never sets BulletHit.
                switch (Bullets_Party[BulletIndex]) {
                    case 0:
                        EnumEnemyCollGeom();
                        break;
                    case 1:
                        EnumPlayerCollGeom();
                        break;
                }

                if (BulletHit) {
                    // Don't bump the counter after freeing this bullet
                    FreeBullet(BulletIndex);
                    continue;
                }
            } else {
                // A bullet outside the viewport is removed. In PlayMode 2, its damage is first
                // applied to Bomber.
                if (PlayMode == 2)
                    Bomber.TakeDamage(Bullets_Damage[BulletIndex]);

                FreeBullet(BulletIndex);
                continue;
            }
            BulletIndex++;
        }
    }

    /**
     * Empties the pool by count alone. Slot contents are left as they are and overwritten when
     * reused.
     */
    static void RemoveAllBullets()
    {
        NumBullets = 0;
    }

    /**
     * Draws every live bullet. The base transform is saved once and copied back for each bullet,
     * so translations and rotations never accumulate between bullets. It is restored at the end.
     */
    static void PaintBullets() {
        AnimPlayer.SaveTransform();

        for (int BulletIndex = 0; BulletIndex < NumBullets; BulletIndex++) {
            int Special = Bullets_Special[BulletIndex];

            AnimPlayer.CopySavedTransform();
            // Rotation rules here must match UpdateBullets so the drawn sprite lines up with the
            // collision box: offset 1 for four-way types, 3 for type 13, and >> 2 with & 3 for
            // 16-way types.
            AnimPlayer.Translate(RefCamPosX + Global.RoundFixed(Bullets_fPosX[BulletIndex]),
                    RefCamPosY + Global.RoundFixed(Bullets_fPosY[BulletIndex]));

            int fVelX = Bullets_fVelX[BulletIndex];
            int fVelY = Bullets_fVelY[BulletIndex];

            int DirIndex;
            // Ticks since creation, used as the animation time so each bullet's animation starts
            // from its own spawn.
            int BulletTime = Time - Bullets_CreateTime[BulletIndex];
            switch (Bullets_Type[BulletIndex]) {
                case 0:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.Paint(AM.BulletM1, BulletTime);
                    break;
                case 1:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.Paint(AM.BulletM2, BulletTime);
                    break;
                case 2:
                    AnimPlayer.Paint(AM.BulletM3, BulletTime);
                    break;
                case 3:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.Paint(AM.BulletM4, BulletTime);
                    break;
                case 4:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.Paint(AM.BulletM5, BulletTime);
                    break;
                case 5:
                    DirIndex = FindClosestDir16(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex >> 2);
                    switch (DirIndex & 3) {
                        case 0:
                            AnimPlayer.Paint(AM.BulletM6Move1, BulletTime);
                            break;
                        case 1:
                            AnimPlayer.Paint(AM.BulletM6Move2, BulletTime);
                            break;
                        case 2:
                            AnimPlayer.Paint(AM.BulletM6Move3, BulletTime);
                            break;
                        case 3:
                            AnimPlayer.Paint(AM.BulletM6Move4, BulletTime);
                            break;
                    }
                    break;
                case 6:
                    AnimPlayer.Paint(AM.BulletM7, BulletTime);
                    break;
                case 7:
                    AnimPlayer.Paint(AM.BulletM8, BulletTime);
                    break;
                case 8:
                    AnimPlayer.Paint(AM.BulletM9, BulletTime);
                    break;
                case 9:
                    AnimPlayer.Paint(AM.BulletM10, BulletTime);
                    break;
                case 10:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.Paint(AM.BulletM11, BulletTime);
                    break;
                case 11:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 1);
                    AnimPlayer.Paint(AM.BulletM12, BulletTime);
                    break;
                case 12:
                    DirIndex = FindClosestDir16(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex >> 2);
                    switch (DirIndex & 3) {
                        case 0:
                            AnimPlayer.Paint(AM.RocketMove1, BulletTime);
                            break;
                        case 1:
                            AnimPlayer.Paint(AM.RocketMove2, BulletTime);
                            break;
                        case 2:
                            AnimPlayer.Paint(AM.RocketMove3, BulletTime);
                            break;
                        case 3:
                            AnimPlayer.Paint(AM.RocketMove4, BulletTime);
                            break;
                    }
                    break;
                case 13:
                    DirIndex = FindClosestDir4(fVelX, fVelY);
                    AnimPlayer.Rotate(DirIndex - 3);
                    AnimPlayer.Paint(AM.BomberBomb, BulletTime);
                    break;
            }
        }
        AnimPlayer.RestoreTransform();
    }

	static void MarkAnimsForBullets() {
		AnimPlayer.Mark( AM.BulletM1, 15 );
		AnimPlayer.Mark( AM.BulletM2, 15 );
		AnimPlayer.Mark( AM.BulletM3, 1 );
		AnimPlayer.Mark( AM.BulletM4, 15 );
		AnimPlayer.Mark( AM.BulletM5, 15 );
		AnimPlayer.Mark( AM.BulletM6Move1, 15 );
		AnimPlayer.Mark( AM.BulletM6Move2, 15 );
		AnimPlayer.Mark( AM.BulletM6Move3, 15 );
		AnimPlayer.Mark( AM.BulletM6Move4, 15 );
		AnimPlayer.Mark( AM.BulletM7, 1 );
		AnimPlayer.Mark( AM.BulletM8, 1 );
		AnimPlayer.Mark( AM.BulletM9, 1 );
		AnimPlayer.Mark( AM.BulletM10, 1 );
		AnimPlayer.Mark( AM.BulletM11, 15 );
		AnimPlayer.Mark( AM.BulletM12, 15 );
		
		AnimPlayer.Mark( AM.RocketMove1, 15 );
		AnimPlayer.Mark( AM.RocketMove2, 15 );
		AnimPlayer.Mark( AM.RocketMove3, 15 );
		AnimPlayer.Mark( AM.RocketMove4, 15 );

		AnimPlayer.Mark( AM.BomberBomb, 15 );
	}
	
	static void TestCollHeroLaserRaysWithEnemies() {
		if (PlayMode == 0 && Hero.HasLaserRays()) {
			for (int RayIndex = 0; RayIndex < 2; ++RayIndex) {
				int RayCollBoxMinX, RayCollBoxMaxX, RayCollBoxMinY, RayCollBoxMaxY;
				switch (RayIndex) {
				case 0:
					RayCollBoxMinX = Hero.LaserRay1CollBoxMinX;
					RayCollBoxMaxX = Hero.LaserRay1CollBoxMaxX;
					RayCollBoxMinY = Hero.LaserRay1CollBoxMinY;
					RayCollBoxMaxY = Hero.LaserRay1CollBoxMaxY;
					break;
				case 1:
					RayCollBoxMinX = Hero.LaserRay2CollBoxMinX;
					RayCollBoxMaxX = Hero.LaserRay2CollBoxMaxX;
					RayCollBoxMinY = Hero.LaserRay2CollBoxMinY;
					RayCollBoxMaxY = Hero.LaserRay2CollBoxMaxY;
					break;
				// This branch is never reached. It only gives every local a value, as Java
				// requires before use.
				default:
					RayCollBoxMaxX = 0;
					RayCollBoxMaxY = 0;
					RayCollBoxMinX = RayCollBoxMaxX;
					RayCollBoxMinY = RayCollBoxMaxY;
					break;
				}
				BulletCollBoxMinX = RayCollBoxMinX;
				BulletCollBoxMaxX = RayCollBoxMaxX;
				boolean Hit = false;
				// Test the ray in 5 vertical segments, clipped to the reference viewport
				for (int Seg = 0; Seg < 5; ++Seg) {
					// Segment bounds share endpoints, so the 5 pieces cover the ray without gaps.
					// For example, a span of 0..100 splits at 20, 40, 60 and 80.
					BulletCollBoxMinY = Math.max(RayCollBoxMinY + (RayCollBoxMaxY - RayCollBoxMinY) * Seg / 5, RefViewportMinY);
					BulletCollBoxMaxY = Math.min(RayCollBoxMinY + (RayCollBoxMaxY - RayCollBoxMinY) * (Seg + 1) / 5, RefViewportMaxY);
					// Segments clipped entirely outside the viewport are skipped.
					if (BulletCollBoxMinY < BulletCollBoxMaxY) {
						EnumCollGeomMode = 0;
						// BulletHit is reset for each segment. Hit keeps whether any segment hit,
						// and only that decides the hit time.
						BulletHit = false;
						CollDamage = 5;
						EnumEnemyCollGeom();
						Hit = Hit || BulletHit;
					}
				}
				if (Hit) {
					switch (RayIndex) {
					case 0:
						Hero.Laser1HitTime = Time;
						break;
					case 1:
						Hero.Laser2HitTime = Time;
						break;
					}
				}
			}
		}
	}
	
	/**
	 * An axis-aligned box is 4 consecutive ints in Data: MinX, MaxX, MinY, MaxY.
	 */
	static boolean YieldCollABox(int BoxStart) {
		return YieldCollABox(Data[BoxStart + 0], Data[BoxStart + 1], Data[BoxStart + 2], Data[BoxStart + 3]);
	}
	
	/**
	 * The meaning of the result depends on EnumCollGeomMode. Mode 0 tests the bullet box, 1 either
	 * hero box, 2 the live turrets 4 and 5, 3 the blast circle and 4 the reference viewport. Any
	 * other mode reports no hit.
	 */
	static boolean YieldCollABox(int BoxMinX, int BoxMaxX, int BoxMinY, int BoxMaxY) {
		boolean Hit = true;
		switch (EnumCollGeomMode) {
		case 0:
			{
				BodyMinX = BulletCollBoxMinX;
				BodyMaxX = BulletCollBoxMaxX;
				BodyMinY = BulletCollBoxMinY;
				BodyMaxY = BulletCollBoxMaxY;
				if (TestHitWithACollBox(BoxMinX, BoxMaxX, BoxMinY, BoxMaxY)) {
					// BulletHit is only ever set here, never cleared, so it records whether any
					// box hit during one enumeration.
					BulletHit = true;
				} else {
					Hit = false;
				}
				break;
			}
		case 1:
			{
				BodyMinX = Hero.CollBox1MinX;
				BodyMaxX = Hero.CollBox1MaxX;
				BodyMinY = Hero.CollBox1MinY;
				BodyMaxY = Hero.CollBox1MaxY;
				if (!TestHitWithACollBox(BoxMinX, BoxMaxX, BoxMinY, BoxMaxY)) {
					BodyMinX = Hero.CollBox2MinX;
					BodyMaxX = Hero.CollBox2MaxX;
					BodyMinY = Hero.CollBox2MinY;
					BodyMaxY = Hero.CollBox2MaxY;
					if (!TestHitWithACollBox(BoxMinX, BoxMaxX, BoxMinY, BoxMaxY)) {
						Hit = false;
					}
				}
				break;
			}
		case 2:
			{
				BomberTurretIndex = 4;
				// After a hit, BomberTurretIndex is left at the turret that was hit. After a miss,
				// it ends at 6.
				for (; BomberTurretIndex <= 5; ++ BomberTurretIndex) {
					if (Bomber.Turrets_Health[BomberTurretIndex] > 0) {
						int TurretPosX = Bomber.Turrets_PosX[BomberTurretIndex];
						int TurretPosY = Bomber.Turrets_PosY[BomberTurretIndex];
						BodyMinX = AM.TurretShoot1_CollisionBoxMinX + TurretPosX;
						BodyMaxX = AM.TurretShoot1_CollisionBoxMaxX + TurretPosX;
						BodyMinY = AM.TurretShoot1_CollisionBoxMinY + TurretPosY;
						BodyMaxY = AM.TurretShoot1_CollisionBoxMaxY + TurretPosY;
						if (TestHitWithACollBox(BoxMinX, BoxMaxX, BoxMinY, BoxMaxY)) {
							return Hit;
						}
					}
				}
				Hit = false;
				break;
			}
		case 3:
			{
				// Sample a 9x9 grid of points on the box against the blast circle
				for (int U = 0; U <= 8; ++U) {
					// U runs 0..8 with >> 3, so both box edges are sampled. For example, width 16
					// gives the offsets 0, 2, ... 16.
					int X = BoxMinX + ((BoxMaxX - BoxMinX) * U >> 3);
					for (int V = 0; V <= 8; ++V) {
						int Y = BoxMinY + ((BoxMaxY - BoxMinY) * V >> 3);
						if ((X - BlastCenterX) * (X - BlastCenterX) + (Y - BlastCenterY) * (Y - BlastCenterY) <= BlastRadius * BlastRadius) {
							DebrisPosX = X;
							DebrisPosY = Y;
							return Hit;
						}
					}
				}
				Hit = false;
				break;
			}
		case 4:
			{
				if (RectOverlapsRefViewport(BoxMinX, BoxMaxX, BoxMinY, BoxMaxY)) {
					DebrisPosX = BoxMinX + BoxMaxX >> 1;
					DebrisPosY = BoxMinY + BoxMaxY >> 1;
				} else {
					Hit = false;
				}
				break;
			}
		default:
			Hit = false;
			break;
		}
		return Hit;
	}
	
	/**
	 * A rotated box is 8 consecutive ints in Data, laid out as CalcRBox writes them.
	 */
	static boolean YieldCollRBox(int BoxStart) {
		boolean Hit;
		switch (EnumCollGeomMode) {
		case 0:
			{
				BodyMinX = BulletCollBoxMinX;
				BodyMaxX = BulletCollBoxMaxX;
				BodyMinY = BulletCollBoxMinY;
				BodyMaxY = BulletCollBoxMaxY;			
				if (Hit = TestHitWithRCollBox(BoxStart)) {
					BulletHit = true;
				}
				break;
			}
		case 1:
			{
				BodyMinX = Hero.CollBox1MinX;
				BodyMaxX = Hero.CollBox1MaxX;
				BodyMinY = Hero.CollBox1MinY;
				BodyMaxY = Hero.CollBox1MaxY;	
				if (!(Hit = TestHitWithRCollBox(BoxStart))) {
					BodyMinX = Hero.CollBox2MinX;
					BodyMaxX = Hero.CollBox2MaxX;
					BodyMinY = Hero.CollBox2MinY;
					BodyMaxY = Hero.CollBox2MaxY;
					Hit = TestHitWithRCollBox(BoxStart);
				}
				break;
			}
		case 2:
			{
				BomberTurretIndex = 4;
				for (; BomberTurretIndex <= 5; ++ BomberTurretIndex) {
					if (Bomber.Turrets_Health[BomberTurretIndex] > 0) {
						int TurretPosX = Bomber.Turrets_PosX[BomberTurretIndex];
						int TurretPosY = Bomber.Turrets_PosY[BomberTurretIndex];
						BodyMinX = AM.TurretShoot1_CollisionBoxMinX + TurretPosX;
						BodyMaxX = AM.TurretShoot1_CollisionBoxMaxX + TurretPosX;
						BodyMinY = AM.TurretShoot1_CollisionBoxMinY + TurretPosY;
						BodyMaxY = AM.TurretShoot1_CollisionBoxMaxY + TurretPosY;
						if (Hit = TestHitWithRCollBox(BoxStart)) {
							return Hit;
						}
					}
				}
				Hit = false;
				break;
			}
		case 3:
			{
				int Vert1X = Data[BoxStart + 0], Vert1Y = Data[BoxStart + 1];
				int Vert2X = Data[BoxStart + 2], Vert2Y = Data[BoxStart + 3];
				int Vert4X = Data[BoxStart + 6], Vert4Y = Data[BoxStart + 7];
				// Sample a 9x9 grid of points along the box's two edge directions
				for (int U = 0; U <= 8; ++U) {
					int X0 = Vert1X + ((Vert2X - Vert1X) * U >> 3);
					int Y0 = Vert1Y + ((Vert2Y - Vert1Y) * U >> 3);
					for (int V = 0; V <= 8; ++V) {
						int X = X0 + ((Vert4X - Vert1X) * V >> 3);
						int Y = Y0 + ((Vert4Y - Vert1Y) * V >> 3);
						if ((X - BlastCenterX) * (X - BlastCenterX) + (Y - BlastCenterY) * (Y - BlastCenterY) <= BlastRadius * BlastRadius) {
							DebrisPosX = X;
							DebrisPosY = Y;
							Hit = true;
							return Hit;
						}
					}
				}
				Hit = false;
				break;
			}
		case 4:
			{ 
				int Vert1X = Data[BoxStart + 0], Vert1Y = Data[BoxStart + 1];
				int Vert2X = Data[BoxStart + 2], Vert2Y = Data[BoxStart + 3];
				int Vert3X = Data[BoxStart + 4], Vert3Y = Data[BoxStart + 5];
				int Vert4X = Data[BoxStart + 6], Vert4Y = Data[BoxStart + 7];
				// The viewport test uses the corners' bounding box, while the debris goes to the
				// average of the four corners.
				int BoxMinX = Math.min(Vert1X, Math.min(Vert2X, Math.min(Vert3X, Vert4X))); 
				int BoxMaxX = Math.max(Vert1X, Math.max(Vert2X, Math.max(Vert3X, Vert4X)));
				int BoxMinY = Math.min(Vert1Y, Math.min(Vert2Y, Math.min(Vert3Y, Vert4Y)));
				int BoxMaxY = Math.max(Vert1Y, Math.max(Vert2Y, Math.max(Vert3Y, Vert4Y)));
				if (RectOverlapsRefViewport(BoxMinX, BoxMaxX, BoxMinY, BoxMaxY)) {
					int CenterX = (Vert1X + Vert2X + Vert3X + Vert4X) >> 2;
					int CenterY = (Vert1Y + Vert2Y + Vert3Y + Vert4Y) >> 2;
					DebrisPosX = CenterX;
					DebrisPosY = CenterY;
					Hit = true;
				} else {
					Hit = false;
				}
				break;
			}
		default:
			{
				Hit = false;
				break;
			}
		}
		return Hit;
	}
	
	/**
	 * This restores the "no debris" sentinel, the same value DebrisPosX starts with.
	 */
	static void EndHandleColl() {
		switch (EnumCollGeomMode) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			DebrisPosX = Integer.MIN_VALUE;
			break;
		default:
			break;
		}
	}

	/**
	 * Mode 0 reports whether any box was hit. Mode 1 reports true once the hero is no longer
	 * shown. All other modes report false.
	 */
	static boolean ExitEnumCollGeom() {
		boolean Result = false;
		switch (EnumCollGeomMode) {
		case 0:
			Result = BulletHit;
			break;
		case 1:
			if (!Hero.IsShown()) {
				Result = true;
			}
			break;
		default:
			break;
		}
		return Result;
	}
	
	/**
	 * Ranges are half-open, so boxes that only share an edge do not hit. On a hit, the debris goes
	 * to the centre of the intersection. Note that + binds tighter than >>.
	 */
	static boolean TestHitWithACollBox(int CollBoxMinX, int CollBoxMaxX, int CollBoxMinY, int CollBoxMaxY) {
		boolean Hit = false;
		int MinX = Math.max(CollBoxMinX, BodyMinX);
		int MaxX = Math.min(CollBoxMaxX, BodyMaxX);
		if (MinX < MaxX) {
			int MinY = Math.max(CollBoxMinY, BodyMinY);
			int MaxY = Math.min(CollBoxMaxY, BodyMaxY);
			if (MinY < MaxY) {
				DebrisPosX = MinX + MaxX >> 1;
				DebrisPosY = MinY + MaxY >> 1;
				Hit = true;
			}
		}
		return Hit;
	}
	
	static boolean TestHitWithRCollBox(int CollBoxStart) {
		int Height = BodyMaxY - BodyMinY;
		int Vert1X = Data[CollBoxStart + 0], Vert1Y = Data[CollBoxStart + 1];
		int Vert2X = Data[CollBoxStart + 2], Vert2Y = Data[CollBoxStart + 3];
		int Vert3X = Data[CollBoxStart + 4], Vert3Y = Data[CollBoxStart + 5];
		int Vert4X = Data[CollBoxStart + 6], Vert4Y = Data[CollBoxStart + 7];
		int CollBoxMinX = Math.min(Vert1X, Math.min(Vert2X, Math.min(Vert3X, Vert4X))); 
		int CollBoxMaxX = Math.max(Vert1X, Math.max(Vert2X, Math.max(Vert3X, Vert4X)));
		if (Math.max(CollBoxMinX, BodyMinX) < Math.min(CollBoxMaxX, BodyMaxX)) {
			int CollBoxMinY = Math.min(Vert1Y, Math.min(Vert2Y, Math.min(Vert3Y, Vert4Y)));
			int CollBoxMaxY = Math.max(Vert1Y, Math.max(Vert2Y, Math.max(Vert3Y, Vert4Y)));
			if (Math.max(CollBoxMinY, BodyMinY) < Math.min(CollBoxMaxY, BodyMaxY)) {
				// Rasterize the rotated box into per-row [MinX, MaxX) spans over the body's rows
				for (int Row = BodyMinY; Row < BodyMaxY; ++Row) {
					RCollBoxRows[(Row - BodyMinY << 1) + 0] = Integer.MIN_VALUE;
					RCollBoxRows[(Row - BodyMinY << 1) + 1] = Integer.MIN_VALUE;
				}
				AddRCollBoxEdge(Vert1X, Vert1Y, Vert2X, Vert2Y);
				AddRCollBoxEdge(Vert2X, Vert2Y, Vert3X, Vert3Y);
				AddRCollBoxEdge(Vert3X, Vert3Y, Vert4X, Vert4Y);
				AddRCollBoxEdge(Vert4X, Vert4Y, Vert1X, Vert1Y);
				// Accumulate the centroid of the overlapping pixels
				int TotalX = 0, TotalY = 0;
				int NumOverlapPixels = 0;
				for (int Row = BodyMinY; Row < BodyMaxY; ++Row) {
					int RowMinX = RCollBoxRows[(Row - BodyMinY << 1) + 0];
					int RowMaxX = RCollBoxRows[(Row - BodyMinY << 1) + 1];
					int MinX = Math.max(RowMinX, BodyMinX);
					int MaxX = Math.min(RowMaxX, BodyMaxX);
					if (MinX < MaxX) {
						MinX -= BodyMinX; MaxX -= BodyMinX;
						// This is the sum of the column offsets MinX through MaxX-1. For example,
						// MinX 2 and MaxX 5 give (20 - 2) >> 1 = 9 = 2+3+4. Offsets are taken from
						// BodyMinX to keep the totals small.
						TotalX += ((MaxX - 1) * MaxX - (MinX - 1) * MinX >> 1);
						TotalY += (MaxX - MinX) * (Row - BodyMinY); 
						NumOverlapPixels += MaxX - MinX;
					}
				}
				
				// The two bounding boxes can overlap while the rotated shape misses the body, for
				// example near a corner. In that case no pixels count and there is no hit.
				if (NumOverlapPixels == 0) {
					return false;
				} else {
					DebrisPosX = BodyMinX + TotalX / NumOverlapPixels;
					DebrisPosY = BodyMinY + TotalY / NumOverlapPixels;
					return true;
				}
			}
		}
		return false;
	}
	
	static void AddRCollBoxEdge(int X1, int Y1, int X2, int Y2) {
		// Upward edges set the row's left bound, downward edges its right bound (14-bit fixed point)
		if (Y2 < Y1) {
			int Row1 = Math.max(Y2, BodyMinY);
			int Row2 = Math.min(Y1, BodyMaxY);
			if (Row1 < Row2) {
				int FDX = ((X1 - X2) << 14) / (Y1 - Y2);
				int FX = (X2 << 14) + (Row1 - Y2) * FDX + (FDX >> 1) + (1 << 14 >> 1);
				for (int Row = Row1; Row < Row2; ++Row) {
					RCollBoxRows[(Row - BodyMinY << 1) + 0] = FX >> 14;
					FX += FDX;
				}
			}
		} else if (Y1 < Y2) {
			int Row1 = Math.max(Y1, BodyMinY);
			int Row2 = Math.min(Y2, BodyMaxY);
			if (Row1 < Row2) {
				int FDX = ((X2 - X1) << 14) / (Y2 - Y1);
				int FX = (X1 << 14) + (Row1 - Y1) * FDX + (FDX >> 1) + (1 << 14 >> 1);
				for (int Row = Row1; Row < Row2; ++Row) {
					RCollBoxRows[(Row - BodyMinY << 1) + 1] = FX >> 14;
					FX += FDX;
				}
			}
		}
	}

	/**
	 * This writes 8 ints: the corners (MaxX,MaxY), (MinX,MaxY), (MinX,MinY) and (MaxX,MinY), each
	 * rotated and offset by the centre. They follow in order around the box, which AddRCollBoxEdge
	 * relies on. Vert2-Vert1 and Vert4-Vert1 are the two edge directions sampled in blast mode.
	 */
	static void CalcRBox(int BoxStart, int MinX, int MaxX, int MinY, int MaxY, int CenterX, int CenterY, int FCos, int FSin) {
		Data[BoxStart + 0] = Global.RoundFixed(FCos * MaxX - FSin * MaxY) + CenterX;
		Data[BoxStart + 1] = Global.RoundFixed(FSin * MaxX + FCos * MaxY) + CenterY;
		Data[BoxStart + 2] = Global.RoundFixed(FCos * MinX - FSin * MaxY) + CenterX;
		Data[BoxStart + 3] = Global.RoundFixed(FSin * MinX + FCos * MaxY) + CenterY;
		Data[BoxStart + 4] = Global.RoundFixed(FCos * MinX - FSin * MinY) + CenterX;
		Data[BoxStart + 5] = Global.RoundFixed(FSin * MinX + FCos * MinY) + CenterY;
		Data[BoxStart + 6] = Global.RoundFixed(FCos * MaxX - FSin * MinY) + CenterX;
		Data[BoxStart + 7] = Global.RoundFixed(FSin * MaxX + FCos * MinY) + CenterY;
	}
	
	/**
	 * Global.Res1..Res4 are only widened here (min X, max X, min Y, max Y), so the caller must
	 * seed them before the first box.
	 */
	static void ExpandBoundsWithRBox(int BoxStart) {
		for (int VertIndex = 0; VertIndex < 4; ++VertIndex) { 
			int X = Data[(VertIndex << 1) + BoxStart + 0];
			int Y = Data[(VertIndex << 1) + BoxStart + 1];
			Global.Res1 = Math.min(Global.Res1, X);
			Global.Res2 = Math.max(Global.Res2, X);
			Global.Res3 = Math.min(Global.Res3, Y);
			Global.Res4 = Math.max(Global.Res4, Y);
		}
	}

	static void PaintFireHole() {
		// Values outside 0..2 paint nothing.
		switch (Global.RandomNum(0, 2)) {
		case 0:
			AnimPlayer.Paint( AM.FireHole1, Time );
			break;
		case 1:
			AnimPlayer.Paint( AM.FireHole2, Time );
			break;
		case 2:
			AnimPlayer.Paint( AM.FireHole3, Time );
			break;
		}
	}

	static void MarkAnimsForFireHole() {
		AnimPlayer.Mark( AM.FireHole1, 1 );
		AnimPlayer.Mark( AM.FireHole2, 1 );
		AnimPlayer.Mark( AM.FireHole3, 1 );
	}

	static void SetTurretBullet1Pos(int TurretPosX, int TurretPosY, int TurretDirIndex) {
		AnimPlayer.SetPos( TurretPosX, TurretPosY );
		// The low 2 bits choose the shoot animation and the rest give the rotation. For example,
		// index 6 means Rotate(1) with TurretShoot3.
		AnimPlayer.Rotate( TurretDirIndex >> 2 );
		switch (TurretDirIndex & 3) {
		case 0:
			AnimPlayer.GetRect( AM.TurretShoot1, AM.TurretShoot1_Bullet1Marker, 0 );
			break;
		case 1:
			AnimPlayer.GetRect( AM.TurretShoot2, AM.TurretShoot2_Bullet1Marker, 0 );
			break;
		case 2:
			AnimPlayer.GetRect( AM.TurretShoot3, AM.TurretShoot3_Bullet1Marker, 0 );
			break;
		case 3:
			AnimPlayer.GetRect( AM.TurretShoot4, AM.TurretShoot4_Bullet1Marker, 0 );
			break;
		}
		// The bullet starts at the marker rect's min corner, read from Res1 and Res3.
		NewBullet_SetPos( Global.Res1, Global.Res3 );
	}

  static void SetTurretBullet2Pos(int TurretPosX, int TurretPosY, int TurretDirIndex)
  {
    AnimPlayer.SetPos(TurretPosX, TurretPosY);
    // Same DirIndex split as the mortar gun. Position and rotation must be set before GetRect
    // reads the marker.
    AnimPlayer.Rotate(TurretDirIndex >> 2);
    switch (TurretDirIndex & 0x3)
    {
      case 0: AnimPlayer.GetRect(AM.TurretShoot1, AM.TurretShoot1_Bullet2Marker, 0); break;
      case 1: AnimPlayer.GetRect(AM.TurretShoot2, AM.TurretShoot2_Bullet2Marker, 0); break;
      case 2: AnimPlayer.GetRect(AM.TurretShoot3, AM.TurretShoot3_Bullet2Marker, 0); break;
      case 3: AnimPlayer.GetRect(AM.TurretShoot4, AM.TurretShoot4_Bullet2Marker, 0); break;
    }
    NewBullet_SetPos(Global.Res1, Global.Res3);
  }

  static void PaintTurret(int TurretDirIndex, int ShootTime)
  {
    // Uses the position already set on AnimPlayer; only rotation is applied here.
    AnimPlayer.Rotate(TurretDirIndex >> 2);
    switch (TurretDirIndex & 0x3)
    {
      case 0: AnimPlayer.Paint(AM.TurretShoot1, ShootTime); break;
      case 1: AnimPlayer.Paint(AM.TurretShoot2, ShootTime); break;
      case 2: AnimPlayer.Paint(AM.TurretShoot3, ShootTime); break;
      case 3: AnimPlayer.Paint(AM.TurretShoot4, ShootTime); break;
    }
  }

  static void MarkAnimsForTurret()
  {
    AnimPlayer.Mark(AM.TurretShoot1, 15);
    AnimPlayer.Mark(AM.TurretShoot2, 15);
    AnimPlayer.Mark(AM.TurretShoot3, 15);
    AnimPlayer.Mark(AM.TurretShoot4, 15);
  }

  static void GetMortarGunBulletsPos(int PosX, int PosY, int DirIndex)
  {
    AnimPlayer.SetPos(PosX, PosY);
    // The high bits pick the rotation step and the low two bits pick one of four shoot animations.
    // For example, DirIndex 6 rotates by 1 and uses MortarGunShoot3.
    AnimPlayer.Rotate(DirIndex >> 2);
    int Bullet1PosX;
    int Bullet1PosY;
    int Bullet2PosX;
    int Bullet2PosY;
    switch (DirIndex & 0x3)
    {
      case 0:
      {
        // Copied to locals because each TransformPoint overwrites Res1 and Res2.
        AnimPlayer.TransformPoint(AM.MortarGunShoot1_Bullet1PosX, AM.MortarGunShoot1_Bullet1PosY); Bullet1PosX = Global.Res1; Bullet1PosY = Global.Res2;
        AnimPlayer.TransformPoint(AM.MortarGunShoot1_Bullet2PosX, AM.MortarGunShoot1_Bullet2PosY); Bullet2PosX = Global.Res1; Bullet2PosY = Global.Res2;
      } break;
      case 1:
      {
        AnimPlayer.TransformPoint(AM.MortarGunShoot2_Bullet1PosX, AM.MortarGunShoot2_Bullet1PosY); Bullet1PosX = Global.Res1; Bullet1PosY = Global.Res2;
        AnimPlayer.TransformPoint(AM.MortarGunShoot2_Bullet2PosX, AM.MortarGunShoot2_Bullet2PosY); Bullet2PosX = Global.Res1; Bullet2PosY = Global.Res2;
      } break;
      case 2:
      {
        AnimPlayer.TransformPoint(AM.MortarGunShoot3_Bullet1PosX, AM.MortarGunShoot3_Bullet1PosY); Bullet1PosX = Global.Res1; Bullet1PosY = Global.Res2;
        AnimPlayer.TransformPoint(AM.MortarGunShoot3_Bullet2PosX, AM.MortarGunShoot3_Bullet2PosY); Bullet2PosX = Global.Res1; Bullet2PosY = Global.Res2;
      } break;
      case 3:
      {
        AnimPlayer.TransformPoint(AM.MortarGunShoot4_Bullet1PosX, AM.MortarGunShoot4_Bullet1PosY); Bullet1PosX = Global.Res1; Bullet1PosY = Global.Res2;
        AnimPlayer.TransformPoint(AM.MortarGunShoot4_Bullet2PosX, AM.MortarGunShoot4_Bullet2PosY); Bullet2PosX = Global.Res1; Bullet2PosY = Global.Res2;
      } break;
      // Never reached, because DirIndex & 3 is always 0 to 3, but Java requires the locals to be
      // definitely assigned.
      default:
      {
        Bullet1PosX = 0; Bullet1PosY = 0;
        Bullet2PosX = 0; Bullet2PosY = 0;
      } break;
    }
    // Results: Res1/Res2 hold bullet 1, Res3/Res4 hold bullet 2.
    Global.Res1 = Bullet1PosX;
    Global.Res2 = Bullet1PosY;
    Global.Res3 = Bullet2PosX;
    Global.Res4 = Bullet2PosY;
  }

  static void PaintMortarGun(int DirIndex, int ShootTime)
  {
    AnimPlayer.Rotate(DirIndex >> 2);
    switch (DirIndex & 0x3)
    {
      case 0: AnimPlayer.Paint(AM.MortarGunShoot1, ShootTime); break;
      case 1: AnimPlayer.Paint(AM.MortarGunShoot2, ShootTime); break;
      case 2: AnimPlayer.Paint(AM.MortarGunShoot3, ShootTime); break;
      case 3: AnimPlayer.Paint(AM.MortarGunShoot4, ShootTime); break;
    }
  }

  static void MarkAnimsForMortarGun()
  {
    AnimPlayer.Mark(AM.MortarGunShoot1, 15);
    AnimPlayer.Mark(AM.MortarGunShoot2, 15);
    AnimPlayer.Mark(AM.MortarGunShoot3, 15);
    AnimPlayer.Mark(AM.MortarGunShoot4, 15);
  }

  /**
   * Chains every slot 0 to 149 into the free list, with -1 ending it.
   */
  static void InitScraps()
  {
    FreeScrapsHeadIndex = 0;
    for(int ScrapIndex = 0; ScrapIndex < 149; ScrapIndex++)
      Scraps_Next[ScrapIndex] = (short)(ScrapIndex + 1);
    Scraps_Next[149] = -1;
    NumFreeScraps = 150;
  }

  /**
   * Appends at the tail, so the list keeps insertion order, which is also paint order. When all
   * 150 slots are taken, the scrap is dropped and the list comes back unchanged.
   */
  static int AddScrap(int ScrapsHeadIndex, int Type, int RelPosX, int RelPosY, int ShowDelay)
  {
    if (FreeScrapsHeadIndex == -1)
      return ScrapsHeadIndex;
    int ScrapIndex = FreeScrapsHeadIndex;
    FreeScrapsHeadIndex = Scraps_Next[ScrapIndex];
    NumFreeScraps--;
    Scraps_Type[ScrapIndex] = (byte)Type;
    Scraps_ShowTime[ScrapIndex] = Time + ShowDelay;
    Scraps_RelPosX[ScrapIndex] = (short)RelPosX;
    Scraps_RelPosY[ScrapIndex] = (short)RelPosY;
    Scraps_Next[ScrapIndex] = -1;
    if (ScrapsHeadIndex == -1)
      return ScrapIndex;
    int ScrapsTailIndex = ScrapsHeadIndex;
    while (true)
    {
      int n = Scraps_Next[ScrapsTailIndex];
      if (n == -1)
        break;
      ScrapsTailIndex = n;
    }
    Scraps_Next[ScrapsTailIndex] = (short)ScrapIndex;
    return ScrapsHeadIndex;
  }

  /**
   * Counts every node, then splices the whole list onto the front of the free list. The passed
   * head must not be used afterwards.
   */
  static void FreeScraps(int ScrapsHeadIndex)
  {
    if (ScrapsHeadIndex == -1)
      return;
    int ScrapsTailIndex = ScrapsHeadIndex;
    while (true)
    {
      NumFreeScraps++;
      int n = Scraps_Next[ScrapsTailIndex];
      if (n == -1)
        break;
      ScrapsTailIndex = n;
    }
    Scraps_Next[ScrapsTailIndex] = (short)FreeScrapsHeadIndex;
    FreeScrapsHeadIndex = ScrapsHeadIndex;
  }

  static int AddDebris(int ScrapsHeadIndex, int RelPosX, int RelPosY)
  {
    return AddScrap(ScrapsHeadIndex, 0, RelPosX, RelPosY, 0);
  }

  static int AddDeathScraps(int ScrapsHeadIndex, int RelPosX, int RelPosY)
  {
    int ShowDelay = 0;
    // Ten scraps with show delays 0 to 9, so one appears per tick. Fewer are added if the pool
    // runs out.
    for(int i = 0; i < 10; i++)
    {
      int Type;
      switch (Global.RandomNum(0, 2))
      {
        case 0: Type = 0; break;
        case 1: Type = 1; break;
        case 2: Type = 2; break;
        default: Type = 0;
      }
      ScrapsHeadIndex = AddScrap(ScrapsHeadIndex, Type, Global.RandomNum(AM.DeathScraps_AreaMinX, AM.DeathScraps_AreaMaxX) + RelPosX, Global.RandomNum(AM.DeathScraps_AreaMinY, AM.DeathScraps_AreaMaxY) + RelPosY, ShowDelay);
      ShowDelay++;
    }
    return ScrapsHeadIndex;
  }

  static int AddRandomExplosion(int ScrapsHeadIndex, int RelPosX, int RelPosY)
  {
    int Type;
    switch (Global.RandomNum(0, 2))
    {
      case 0: Type = 0; break;
      case 1: Type = 1; break;
      case 2: Type = 2; break;
      default: Type = 0;
    }
    return AddScrap(ScrapsHeadIndex, Type, RelPosX, RelPosY, 0);
  }

  /**
   * Returns the head, which changes when the first scrap expires, so callers must store it back.
   */
  static int UpdateScraps(int ScrapsHeadIndex)
  {
    int PrevIndex = -1;
    int NextIndex;
    int ScrapIndex = ScrapsHeadIndex;
    while (ScrapIndex != -1)
    {
      NextIndex = Scraps_Next[ScrapIndex];
      int Duration;
      switch (Scraps_Type[ScrapIndex])
      {
        case 0: Duration = AM.Explosion1_Duration; break;
        case 1: Duration = AM.Explosion2_Duration; break;
        case 2: Duration = 9; break;
        default: Duration = 0;
      }
      int HideTime = Scraps_ShowTime[ScrapIndex] + Duration;
      // A scrap is freed only on the exact tick where Time equals its ShowTime plus its duration,
      // so this must run once per tick with Time advancing by one. If a tick is skipped, the slot
      // stays in use. Unknown types get duration 0 and expire on their ShowTime tick.
      if (Time == HideTime)
      {
        if (PrevIndex != -1)
          Scraps_Next[PrevIndex] = (short)NextIndex;
        else
          ScrapsHeadIndex = NextIndex;
        Scraps_Next[ScrapIndex] = (short)FreeScrapsHeadIndex;
        FreeScrapsHeadIndex = ScrapIndex;
        NumFreeScraps++;
      }
      else
        PrevIndex = ScrapIndex;
      ScrapIndex = NextIndex;
    }
    return ScrapsHeadIndex;
  }

  static void TranslateScraps(int ScrapsHeadIndex, int dx, int dy)
  {
    int ScrapIndex = ScrapsHeadIndex;
    while (ScrapIndex != -1)
    {
      // Compound assignment to a short wraps silently outside -32768..32767.
      Scraps_RelPosX[ScrapIndex] += dx;
      Scraps_RelPosY[ScrapIndex] += dy;
      ScrapIndex = Scraps_Next[ScrapIndex];
    }
  }

  /**
   * Appends list 2 after the tail of list 1. The two lists must not share nodes, or the result
   * becomes a cycle.
   */
  static int ConcatScraps(int Scraps1HeadIndex, int Scraps2HeadIndex)
  {
    if (Scraps1HeadIndex == -1)
      return Scraps2HeadIndex;
    int Scraps1TailIndex = Scraps1HeadIndex;
    while (true)
    {
      int n = Scraps_Next[Scraps1TailIndex];
      if (n == -1)
        break;
      Scraps1TailIndex = n;
    }
    Scraps_Next[Scraps1TailIndex] = (short)Scraps2HeadIndex;
    return Scraps1HeadIndex;
  }

  static void PaintScraps(int ScrapsHeadIndex, int OwnerPosX, int OwnerPosY)
  {
    int ScrapIndex = ScrapsHeadIndex;
    while (ScrapIndex != -1)
    {
      int ShowTime = Scraps_ShowTime[ScrapIndex];
      // Scraps with a future ShowTime are skipped. The animation frame is the number of ticks
      // since ShowTime.
      if (Time >= ShowTime)
      {
        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(Scraps_RelPosX[ScrapIndex] + OwnerPosX, Scraps_RelPosY[ScrapIndex] + OwnerPosY);
        switch (Scraps_Type[ScrapIndex])
        {
          case 0: AnimPlayer.Paint(AM.Explosion1, Time - ShowTime); break;
          case 1: AnimPlayer.Paint(AM.Explosion2, Time - ShowTime); break;
          case 2: AnimPlayer.Paint(AM.Explosion3, Time - ShowTime); break;
        }
        AnimPlayer.RestoreTransform();
      }
      ScrapIndex = Scraps_Next[ScrapIndex];
    }
  }

  static void MarkAnimsForScraps()
  {
    AnimPlayer.Mark(AM.Explosion1, 1);
    AnimPlayer.Mark(AM.Explosion2, 1);
    AnimPlayer.Mark(AM.Explosion3, 1);
  }

	static void InitUnits()
  {
    int NumUnits = 0;
    int UnitStart = Units1Start;
    boolean pr = true;
    while (UnitStart < UnitsEnd)
    {
      // Header bits: 0-4 type, 5 static flag, 6 explicit max health follows, 7 extra byte follows.
      // The reads below must stay in stream order: path offset, then optional health, then
      // optional byte.
      int Header = Global.ReadUnsignedByte();
      int UnitType = Header & 0x1F;
      // Outside boss fights this play mode turns every unit into alternating Biplane / BiplaneKam.
      if (PlayMode == 1 && Game.GameMode != 3 && (UnitType != 8) && (UnitType != 9))
      {
        // Units already of type 8 or 9 keep their type and don't advance the toggle.
        if (pr)
          UnitType = 8;
        else
          UnitType = 9;
        if (!pr)
          pr = true;
        else
          pr = false;
      }
      Data[UnitStart + 0] = UnitType;
      Data[UnitStart + 1] = -1; // Start time; -1 until activated.
      Data[UnitStart + 2] = Header >> 5 & 0x1;
      Data[UnitStart + 3] = Global.ReadUnsignedShort(); // Path offset.
      if ((Header & 0x40) == 0)
      {
        // Default max health per unit type.
        switch (UnitType)
        {
          case 0: Data[UnitStart + 9] = 50; break; // Batiskaf.
          case 1: Data[UnitStart + 9] = 70; break; // Dassboat.
          case 2: Data[UnitStart + 9] = 150; break; // Ship.
          case 3: Data[UnitStart + 9] = 120; break; // MortarTank.
          case 4: Data[UnitStart + 9] = 180; break; // RocketTank.
          case 5: Data[UnitStart + 9] = 300; break; // Mech.
          case 6: Data[UnitStart + 9] = 45; break; // Messer.
          case 7: Data[UnitStart + 9] = 80; break; // SweepForward.
          case 8: Data[UnitStart + 9] = 10; break; // Biplane.
          case 9: Data[UnitStart + 9] = 30; break; // BiplaneKam.
          case 10: Data[UnitStart + 9] = 100; break; // TwinBoom.
          case 11: Data[UnitStart + 9] = 100; break; // GreenAlien.
          case 12: Data[UnitStart + 9] = 140; break; // RedAlien.
          case 13: Data[UnitStart + 9] = 200; break; // QuadMine.
          case 14: Data[UnitStart + 9] = 3000; break; // TriMine.
          case 15: Data[UnitStart + 9] = 150; break; // Dirigible.
          case 16: Data[UnitStart + 9] = 70; break; // Truck.
        }
      }
      else
        Data[UnitStart + 9] = Global.ReadUnsignedShort();
      if ((Header & 0x80) == 0)
        Data[UnitStart + 11] = 0;
      else
        Data[UnitStart + 11] = Global.ReadUnsignedByte();
      Data[UnitStart + 12] = -1; // No scraps.
      int UnitEnd = CalcUnitEnd(UnitStart, UnitType);
      NumUnits++;
      UnitStart = UnitEnd;
    } // while (UnitStart < UnitsEnd)
    // Goal unit refs follow the unit records in the same stream, one unsigned short each.
    int GoalUnitRef = GoalUnitRefsStart;
    while (GoalUnitRef < GoalUnitRefsEnd)
    {
      Data[GoalUnitRef] = Global.ReadUnsignedShort();
      GoalUnitRef++;
    }
  }

  static int CalcUnitEnd(int UnitStart, int UnitType)
  {
    return UnitStart + UnitSizeMap[UnitType];
  }

  static void ActivateStaticUnits()
  {
    int UnitStart = Units1Start;
    while (UnitStart < UnitsEnd)
    {
      int UnitType = Data[UnitStart + 0];
      int UnitEnd = CalcUnitEnd(UnitStart, UnitType);
      if (Data[UnitStart + 2] == 1) // Static.
        ActivateUnit(UnitStart);
      UnitStart = UnitEnd;
    }
  }

  static void ActivateUnit(int UnitStart)
  {
    // Marks the unit active.
    Data[UnitStart + 1] = Time;
    Data[UnitStart + 4] = 0;
    int PathOffset = Data[UnitStart + 3];
    Data[UnitStart + 6] = GetFirstPathMarkerOffset(PathOffset);
    Data[UnitStart + 10] = Data[UnitStart + 9]; // Health starts at max health.
    // A reactivated unit returns its old scraps to the pool before its list is cleared. FreeScraps
    // does nothing for -1.
    FreeScraps(Data[UnitStart + 12]);
    Data[UnitStart + 12] = -1;
    int UnitType = Data[UnitStart + 0];
    switch (UnitType)
    {
      case 0: Data[UnitStart + 5] = Script.Batiskaf_fSpeed; break;
      case 1: Data[UnitStart + 5] = Script.Dassboat_fSpeed; break;
      case 2: Data[UnitStart + 5] = Script.Ship_fSpeed; break;
      case 3: Data[UnitStart + 5] = Script.MortarTank_fSpeed; break;
      case 4: Data[UnitStart + 5] = Script.RocketTank_fSpeed; break;
      // These counters go up on every activation, including reactivation of the same unit.
      case 5: Data[UnitStart + 5] = Script.Mech_fSpeed; NumMechs++; break;
      case 6: Data[UnitStart + 5] = Script.Messer_fSpeed; Data[UnitStart + 13] = 0; break;
      case 7: Data[UnitStart + 5] = Script.SweepForward_fSpeed; Data[UnitStart + 13] = 0; break;
      case 8: Data[UnitStart + 5] = Script.Biplane_fSpeed; Data[UnitStart + 13] = 0; break;
      case 9: Data[UnitStart + 5] = Script.BiplaneKam_fSpeed; Data[UnitStart + 13] = 0; break;
      case 10: Data[UnitStart + 5] = Script.TwinBoom_fSpeed; Data[UnitStart + 13] = 0; break;
      case 11: Data[UnitStart + 5] = Script.GreenAlien_fSpeed; Data[UnitStart + 13] = 0; break;
      case 12: Data[UnitStart + 5] = Script.RedAlien_fSpeed; break;
      case 13: Data[UnitStart + 5] = Script.QuadMine_fSpeed; break;
      case 14: Data[UnitStart + 5] = Script.TriMine_fSpeed; break;
      case 15: Data[UnitStart + 5] = Script.Dirigible_fSpeed; break;
      // Offset 22 is the last slot of the 23-int Truck record.
      case 16: Data[UnitStart + 5] = Script.Truck_fSpeed; Data[UnitStart + 22] = 0; break;
    }
    if (UnitType != 14) // Not a TriMine.
      NumWeakEnemies++;
  }

    /**
     * Walks the unit records laid end to end from Units1Start up to UnitsEnd. For each active one
     * it advances it along its path, handles the path markers it passed, places it, and refreshes
     * its facing and collision boxes. Units that are due to fire spawn bullets. A unit that has
     * run off the end of its path is reset.
     */
    static void UpdateUnits() {
        int unit = Units1Start;
        while (unit < UnitsEnd) {
            int type = Data[unit + 0];
            // The record length depends on the type, so the next index is taken before this record
            // is touched. UnitsEnd must fall on a record boundary or the walk reads into whatever
            // follows.
            int nextUnit = CalcUnitEnd(unit, type);
            int startTime = Data[unit + 1];
            // A start time of -1 marks an inactive slot. It is stepped over here and also ignored
            // as a blocker by other units.
            if (startTime != -1) {
                int pathRef = Data[unit + 3];
                int oldPathLen = Data[unit + 4];
                int pathLen = oldPathLen;
                // Units without a positive value at +10 never move, turn, refresh boxes or fire.
                // They still process markers, get a position, update scraps and get reset at the
                // path end.
                boolean isTransporter = Data[unit + 10] > 0;
                // No step is taken on the tick the unit starts, so its first advance comes one
                // tick later. Position, boxes and shooting still run on that tick.
                if (startTime != Time && isTransporter) {
                    // A state of 1 holds the unit in place without stopping the rest of the
                    // update.
                    if (Data[unit + 2] != 1) {
                        int speed = Data[unit + 5];
                        if (SlowMoMode) {
                            // Integer division, e.g. speed 12 becomes 2. Any speed below 5 becomes
                            // 0, so such a unit stands still while slow motion is on.
                            speed = speed / 5;
                        }
                        pathLen += speed;
                        boolean canMove = true;
                        // Only these types queue behind each other on a shared path. All other
                        // types pass through units ahead of them.
                        if (type == 0 || type == 1 || type == 3 || type == 4 || type == 16) {
                            GetPathUnitRefsList(pathRef);
                            int refsList = Global.Res1;
                            int refsCount = Global.Res2;
                            // MIN_VALUE means not yet computed. The front edge is only worked out
                            // once a unit ahead is found.
                            int nearestXMin = Integer.MIN_VALUE;
                            for (int refInd = 0; refInd < refsCount; refInd++) {
                                int otherRef = Data[refsList + refInd];
                                // Skips itself and inactive units in the path's unit list. The
                                // same-offset reads assume every ref in the list is a unit record.
                                if (otherRef != unit && Data[otherRef + 1] != -1) {
                                    int otherPathLen = Data[otherRef + 4];
                                    // Only units strictly ahead by the old length can block. Units
                                    // behind, or at exactly the same length, never hold this one
                                    // back.
                                    if (otherPathLen <= oldPathLen) {
                                        continue;
                                    }
                                    if (nearestXMin == Integer.MIN_VALUE) {
                                        switch (type) {
                                            case 0:
                                                // Front edge this unit would have after the step:
                                                // new length plus its type's max X extent.
                                                nearestXMin = pathLen + Global.FixedFromInt(AM.BatiskafMove1_MoveCellMaxX);
                                                break;
                                            case 1:
                                                nearestXMin = pathLen + Global.FixedFromInt(AM.DassboatMove1_MoveCellMaxX);
                                                break;
                                            case 3:
                                            case 4:
                                                nearestXMin = pathLen + Global.FixedFromInt(AM.TankBaseMove1_MoveCellMaxX);
                                                break;
                                            case 16:
                                                nearestXMin = pathLen + Global.FixedFromInt(AM.TruckMove1_MoveCellMaxX);
                                                break;
                                        }
                                    }
                                    int objType = Data[otherRef + 0];
                                    int objX = 0;
                                    switch (objType) {
                                        case 0:
                                            // Rear edge of the unit ahead. Units updated earlier
                                            // in this pass are seen at their new length, later
                                            // ones at last tick's.
                                            objX = otherPathLen + Global.FixedFromInt(AM.BatiskafMove1_MoveCellMinX);
                                            break;
                                        case 1:
                                            objX = otherPathLen + Global.FixedFromInt(AM.DassboatMove1_MoveCellMinX);
                                            break;
                                        case 3:
                                        case 4:
                                            objX = otherPathLen + Global.FixedFromInt(AM.TankBaseMove1_MoveCellMinX);
                                            break;
                                        case 16:
                                            objX = otherPathLen + Global.FixedFromInt(AM.TruckMove1_MoveCellMinX);
                                            break;
                                    }
                                    // A step is refused when the new front would pass the rear of
                                    // the unit ahead. E.g. with old 100, speed 8 and max X 20, the
                                    // front is 128. A unit ahead at 130 with min X -10 has its
                                    // rear at 120, so 128 > 120 blocks.
                                    if (nearestXMin > objX) {
                                        // A blocked unit keeps its whole old length. It never
                                        // moves part of the way to close the gap.
                                        canMove = false;
                                        break;
                                    }
                                }
                            }
                        }
                        if (canMove) {
                            Data[unit + 4] = pathLen;
                        } else {
                            // Restored so markers, position and the truck counter below all see
                            // the position the unit really holds.
                            pathLen = oldPathLen;
                        }
                    }
                }
                // Reaching or passing the total path length ends the path. On that tick no
                // position, box or shot is produced.
                if (pathLen < GetPathLen(pathRef)) {
                    int nextMarker = Data[unit + 6];
                    // checks if unit reached one of path markers
                    while (nextMarker != 0) {
                        UnpackPathMarker(pathRef, nextMarker);
                        int nextNext = Global.Res1;
                        int markerType = Global.Res2;
                        int markerTime = Global.Res3;
                        // Markers are linked in path order, so the walk stops at the first one not
                        // yet reached. Several markers passed in one big step are all applied in
                        // the same tick.
                        if (pathLen < markerTime) break;
                        switch (markerType) {
                            case 2:
                                int speed = Global.Res4;
                                // The new speed only takes effect from the next step, since this
                                // tick's step is already applied.
                                Data[unit + 5] = speed;
                                break;
                        }
                        nextMarker = nextNext;
                    }
                    // Stores the first unreached marker so later ticks resume from it. 0 means
                    // none are left.
                    Data[unit + 6] = nextMarker;
                    // Results come back in Global.Res1..Res4 and are read at once, before the next
                    // call overwrites them.
                    CalcPathPoint(pathRef, pathLen);
                    int x = Global.Res1;
                    int y = Global.Res2;
                    int dirX = Global.Res3;
                    int dirY = Global.Res4;
                    Data[unit + 7] = x;
                    Data[unit + 8] = y;
                    switch (type) {
                        case 0: {
                            if (isTransporter) {
                                // 16 directions: dir >> 2 picks one of four whole rotations and
                                // dir & 3 the step within it. E.g. dir 9 is rotation 2, step 1.
                                int dir = FindClosestDir16(dirX, dirY);
                                Data[unit + 13] = dir;
                                CalcRadialVec16(dir);
                                int radX = Global.Res1;
                                int radY = Global.Res2;
                                // Writes this unit's rotated collision box starting at +14.
                                CalcRBox(unit + 14,
                                        AM.BatiskafMove1_CollisionBoxMinX, AM.BatiskafMove1_CollisionBoxMaxX,
                                        AM.BatiskafMove1_CollisionBoxMinY, AM.BatiskafMove1_CollisionBoxMaxY, x, y, radX, radY);
                                // Fires at ages 7, 37, 67 and so on. It only fires when the hull
                                // faces exactly one of the four whole rotations, so the barrel
                                // points taken from the model line up with the sprite.
                                if (UnitShoots(unit) && (Time - startTime) % 30 == 7 && (dir & 3) == 0) {
                                    AnimPlayer.SetPos(x, y);
                                    AnimPlayer.Rotate(dir >> 2);
                                    AnimPlayer.TransformPoint(AM.BatiskafMove1_Bullet1PosX, AM.BatiskafMove1_Bullet1PosY);
                                    int bullet1X = Global.Res1;
                                    int bullet1Y = Global.Res2;
                                    AnimPlayer.TransformPoint(AM.BatiskafMove1_Bullet2PosX, AM.BatiskafMove1_Bullet2PosY);
                                    int bullet2X = Global.Res1;
                                    int bullet2Y = Global.Res2;
                                    // Aims from the midpoint of both barrels. The shift floors,
                                    // e.g. 3 and 6 give 4, and -3 and 0 give -2.
                                    int centerX = (bullet1X + bullet2X) >> 1;
                                    int centerY = (bullet1Y + bullet2Y) >> 1;
                                    CalcShootTargetPos(centerX, centerY);
                                    int targetX = Global.Res1;
                                    int targetY = Global.Res2;
                                    // Both bullets share this one velocity, so they fly in
                                    // parallel rather than converging on the target.
                                    CalcVel(targetX - centerX, targetY - centerY, Script.Batiskaf_fBulletSpeed);
                                    int velX = Global.Res1;
                                    int velY = Global.Res2;

                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(5);
                                    NewBullet_SetPos(bullet1X, bullet1Y);
                                    NewBullet_SetVel(velX, velY);
                                    EndNewBullet();

                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(5);
                                    NewBullet_SetPos(bullet2X, bullet2Y);
                                    NewBullet_SetVel(velX, velY);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 1: {
                            if (isTransporter) {
                                int dir = FindClosestDir16(dirX, dirY);
                                Data[unit + 13] = dir;
                                CalcRadialVec16(dir);
                                int radX = Global.Res1;
                                int radY = Global.Res2;
                                CalcRBox(unit + 14,
                                        AM.DassboatMove1_CollisionBoxMinX, AM.DassboatMove1_CollisionBoxMaxX,
                                        AM.DassboatMove1_CollisionBoxMinY, AM.DassboatMove1_CollisionBoxMaxY, x, y, radX, radY);
                                // Same pattern as type 0, but every 60 ticks with 10 damage per
                                // bullet.
                                if (UnitShoots(unit) && (Time - startTime) % 60 == 7 && (dir & 3) == 0) {
                                    AnimPlayer.SetPos(x, y);
                                    AnimPlayer.Rotate(dir >> 2);
                                    AnimPlayer.TransformPoint(AM.DassboatMove1_Bullet1PosX, AM.DassboatMove1_Bullet1PosY);
                                    int bullet1X = Global.Res1;
                                    int bullet1Y = Global.Res2;
                                    AnimPlayer.TransformPoint(AM.DassboatMove1_Bullet2PosX, AM.DassboatMove1_Bullet2PosY);
                                    int bullet2X = Global.Res1;
                                    int bullet2Y = Global.Res2;
                                    int centerX = (bullet1X + bullet2X) >> 1;
                                    int centerY = (bullet1Y + bullet2Y) >> 1;
                                    CalcShootTargetPos(centerX, centerY);
                                    int targetX = Global.Res1;
                                    int targetY = Global.Res2;
                                    CalcVel(targetX - centerX, targetY - centerY, Script.Dassboat_fBulletSpeed);
                                    int velX = Global.Res1;
                                    int velY = Global.Res2;

                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(10);
                                    NewBullet_SetPos(bullet1X, bullet1Y);
                                    NewBullet_SetVel(velX, velY);
                                    EndNewBullet();

                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(10);
                                    NewBullet_SetPos(bullet2X, bullet2Y);
                                    NewBullet_SetVel(velX, velY);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 2: {
                            if (isTransporter) {
                                // Only four facings here, passed straight to Rotate, and the box
                                // is the axis-aligned rect around the rotated model.
                                int dir = FindClosestDir4(dirX, dirY);
                                Data[unit + 13] = dir;
                                AnimPlayer.SetPos(x, y);
                                AnimPlayer.Rotate(dir);
                                AnimPlayer.TransformRect(AM.ShipNormal_CollisionBoxMinX, AM.ShipNormal_CollisionBoxMaxX,
                                        AM.ShipNormal_CollisionBoxMinY, AM.ShipNormal_CollisionBoxMaxY);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                // The box starts at +18 because +14..+17 hold the two turret
                                // positions written below.
                                SetABox(unit + 18, boxMinX, boxMaxX, boxMinY, boxMaxY);

                                AnimPlayer.TransformPoint(AM.ShipNormal_Turret1PosX, AM.ShipNormal_Turret1PosY);
                                int turret1X = Global.Res1;
                                int turret1Y = Global.Res2;

                                Data[unit + 14] = turret1X;
                                Data[unit + 15] = turret1Y;

                                AnimPlayer.TransformPoint(AM.ShipNormal_Turret2PosX, AM.ShipNormal_Turret2PosY);
                                int turret2X = Global.Res1;
                                int turret2Y = Global.Res2;

                                Data[unit + 16] = turret2X;
                                Data[unit + 17] = turret2Y;

                                // Fires at ages 0, 60, 120 and so on, including the very tick the
                                // unit starts.
                                if (UnitShoots(unit) && (Time - startTime) % 60 == 0) {
                                    CalcShootTargetPos(turret1X, turret1Y);
                                    int targetX = Global.Res1;
                                    int targetY = Global.Res2;
                                    int velX1 = targetX - turret1X;
                                    int velY1 = targetY - turret1Y;

                                    // The direction is taken from the raw aim vector before
                                    // CalcVel replaces velX1/velY1 with the scaled velocity.
                                    int dir1 = FindClosestDir16(velX1, velY1);
                                    CalcVel(velX1, velY1, Script.Ship_fBulletSpeed);
                                    velX1 = Global.Res1;
                                    velY1 = Global.Res2;


                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(16);
                                    // Each turret fires a pair from two muzzle points chosen by
                                    // its own aim direction, so one volley is four bullets.
                                    SetTurretBullet1Pos(turret1X, turret1Y, dir1);
                                    NewBullet_SetVel(velX1, velY1);
                                    EndNewBullet();

                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(16);
                                    SetTurretBullet2Pos(turret1X, turret1Y, dir1);
                                    NewBullet_SetVel(velX1, velY1);
                                    EndNewBullet();

                                    // The second turret aims on its own from its position, so the
                                    // two pairs can fly in different directions.
                                    CalcShootTargetPos(turret2X, turret2Y);
                                    targetX = Global.Res1;
                                    targetY = Global.Res2;
                                    int velX2 = targetX - turret2X;
                                    int velY2 = targetY - turret2Y;

                                    int dir2 = FindClosestDir16(velX2, velY2);
                                    CalcVel(velX2, velY2, Script.Ship_fBulletSpeed);
                                    velX2 = Global.Res1;
                                    velY2 = Global.Res2;

                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(16);
                                    SetTurretBullet1Pos(turret2X, turret2Y, dir2);
                                    NewBullet_SetVel(velX2, velY2);
                                    EndNewBullet();

                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(16);
                                    SetTurretBullet2Pos(turret2X, turret2Y, dir2);
                                    NewBullet_SetVel(velX2, velY2);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 3: {
                            if (isTransporter) {
                                int dir = FindClosestDir16(dirX, dirY);
                                Data[unit + 13] = dir;
                                CalcRadialVec16(dir);
                                int radX = Global.Res1;
                                int radY = Global.Res2;
                                CalcRBox(unit + 14,
                                        AM.TankBaseMove1_CollisionBoxMinX, AM.TankBaseMove1_CollisionBoxMaxX,
                                        AM.TankBaseMove1_CollisionBoxMinY, AM.TankBaseMove1_CollisionBoxMaxY, x, y, radX, radY);
                                // Mortar fire does not depend on hull facing. The gun direction
                                // comes only from the aim, so there is no dir & 3 check.
                                if (UnitShoots(unit) && (Time - startTime) % 50 == 0) {
                                    CalcShootTargetPos(x, y);
                                    int targetX = Global.Res1;
                                    int targetY = Global.Res2;
                                    // Aim is snapped to 16 directions and the velocity follows the
                                    // snapped direction, not the exact target line.
                                    int shootDir = FindClosestDir16(targetX - x, targetY - y);
                                    CalcVel16(shootDir, Script.MortarTank_fBulletSpeed);
                                    int velX = Global.Res1;
                                    int velY = Global.Res2;
                                    // Returns both muzzle points at once in Res1..Res4.
                                    GetMortarGunBulletsPos(x, y, shootDir);
                                    int bullet1X = Global.Res1;
                                    int bullet1Y = Global.Res2;
                                    int bullet2X = Global.Res3;
                                    int bullet2Y = Global.Res4;

                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(20);
                                    NewBullet_SetPos(bullet1X, bullet1Y);
                                    NewBullet_SetVel(velX, velY);
                                    EndNewBullet();


                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(20);
                                    NewBullet_SetPos(bullet2X, bullet2Y);
                                    NewBullet_SetVel(velX, velY);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 4: {
                            if (isTransporter) {
                                int dir = FindClosestDir16(dirX, dirY);
                                Data[unit + 13] = dir;
                                CalcRadialVec16(dir);
                                int radX = Global.Res1;
                                int radY = Global.Res2;
                                CalcRBox(unit + 14,
                                        AM.TankBaseMove1_CollisionBoxMinX, AM.TankBaseMove1_CollisionBoxMaxX,
                                        AM.TankBaseMove1_CollisionBoxMinY, AM.TankBaseMove1_CollisionBoxMaxY, x, y, radX, radY);
                                if (UnitShoots(unit) && (Time - startTime) % 50 == 0) {
                                    CalcShootTargetPos(x, y);
                                    int targetX = Global.Res1;
                                    int targetY = Global.Res2;
                                    int shootDir = FindClosestDir16(targetX - x, targetY - y);
                                    CalcVel16(shootDir, Script.RocketTank_fBulletSpeed);
                                    int velX = Global.Res1;
                                    int velY = Global.Res2;

                                    AnimPlayer.SetPos(x, y);
                                    // The quarter turn and the sprite variant both come from the
                                    // aim, not the hull. E.g. shootDir 13 gives Rotate(3) and the
                                    // RocketGunShoot2 points.
                                    AnimPlayer.Rotate(shootDir >> 2);
                                    int gunDir = shootDir & 3;
                                    int bullet1X = 0;
                                    int bullet1Y = 0;
                                    int bullet2X = 0;
                                    int bullet2Y = 0;
                                    switch (gunDir) {
                                        case 0:
                                            AnimPlayer.TransformPoint(AM.RocketGunShoot1_Bullet1PosX, AM.RocketGunShoot1_Bullet1PosY);
                                            bullet1X = Global.Res1;
                                            bullet1Y = Global.Res2;
                                            AnimPlayer.TransformPoint(AM.RocketGunShoot1_Bullet2PosX, AM.RocketGunShoot1_Bullet2PosY);
                                            bullet2X = Global.Res1;
                                            bullet2Y = Global.Res2;
                                            break;
                                        case 1:
                                            AnimPlayer.TransformPoint(AM.RocketGunShoot2_Bullet1PosX, AM.RocketGunShoot2_Bullet1PosY);
                                            bullet1X = Global.Res1;
                                            bullet1Y = Global.Res2;
                                            AnimPlayer.TransformPoint(AM.RocketGunShoot2_Bullet2PosX, AM.RocketGunShoot2_Bullet2PosY);
                                            bullet2X = Global.Res1;
                                            bullet2Y = Global.Res2;
                                            break;
                                        case 2:
                                            AnimPlayer.TransformPoint(AM.RocketGunShoot3_Bullet1PosX, AM.RocketGunShoot3_Bullet1PosY);
                                            bullet1X = Global.Res1;
                                            bullet1Y = Global.Res2;
                                            AnimPlayer.TransformPoint(AM.RocketGunShoot3_Bullet2PosX, AM.RocketGunShoot3_Bullet2PosY);
                                            bullet2X = Global.Res1;
                                            bullet2Y = Global.Res2;
                                            break;
                                        case 3:
                                            AnimPlayer.TransformPoint(AM.RocketGunShoot4_Bullet1PosX, AM.RocketGunShoot4_Bullet1PosY);
                                            bullet1X = Global.Res1;
                                            bullet1Y = Global.Res2;
                                            AnimPlayer.TransformPoint(AM.RocketGunShoot4_Bullet2PosX, AM.RocketGunShoot4_Bullet2PosY);
                                            bullet2X = Global.Res1;
                                            bullet2Y = Global.Res2;
                                            break;
                                    }

                                    BeginNewBullet();
                                    // The only ground unit firing bullet type 12, two per volley
                                    // at 25 damage.
                                    NewBullet_SetType(12);
                                    NewBullet_SetDamage(25);
                                    NewBullet_SetPos(bullet1X, bullet1Y);
                                    NewBullet_SetVel(velX, velY);
                                    EndNewBullet();


                                    BeginNewBullet();
                                    NewBullet_SetType(12);
                                    NewBullet_SetDamage(25);
                                    NewBullet_SetPos(bullet2X, bullet2Y);
                                    NewBullet_SetVel(velX, velY);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 5: {
                            if (isTransporter) {
                                // The box is the model box shifted by position and never rotated.
                                // No facing is stored, so it starts at +13.
                                SetABox(unit + 13,
                                        x + AM.MechMove_CollisionBoxMinX, x + AM.MechMove_CollisionBoxMaxX,
                                        y + AM.MechMove_CollisionBoxMinY, y + AM.MechMove_CollisionBoxMaxY);
                                if (UnitShoots(unit) && (Time - startTime) % 50 == 0) {
                                    CalcShootTargetPos(x, y);
                                    int targetX = Global.Res1;
                                    int targetY = Global.Res2;
                                    int shootDir = FindClosestDir16(targetX - x, targetY - y);
                                    // The bullet is opened before its position is known. SetPos
                                    // must read Res1/Res2 from TransformPoint before CalcVel16
                                    // overwrites them.
                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(50);
                                    AnimPlayer.SetPos(x, y);
                                    AnimPlayer.Rotate(shootDir >> 2);
                                    int dir = shootDir & 3;
                                    switch (dir) {
                                        case 0:
                                            AnimPlayer.TransformPoint(AM.MechGunShoot1_BulletPosX, AM.MechGunShoot1_BulletPosY);
                                            break;
                                        case 1:
                                            AnimPlayer.TransformPoint(AM.MechGunShoot2_BulletPosX, AM.MechGunShoot2_BulletPosY);
                                            break;
                                        case 2:
                                            AnimPlayer.TransformPoint(AM.MechGunShoot3_BulletPosX, AM.MechGunShoot3_BulletPosY);
                                            break;
                                        case 3:
                                            AnimPlayer.TransformPoint(AM.MechGunShoot4_BulletPosX, AM.MechGunShoot4_BulletPosY);
                                            break;
                                    }
                                    NewBullet_SetPos(Global.Res1, Global.Res2);
                                    CalcVel16(shootDir, Script.Mech_fBulletSpeed);
                                    NewBullet_SetVel(Global.Res1, Global.Res2);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 6: {
                            if (isTransporter) {
                                int roll = 0;
                                // Roll only follows the horizontal path direction while state is
                                // 0. In any other state the hull is drawn and boxed at roll 0,
                                // while the stored roll is left as it was.
                                if (Data[unit + 2] == 0) {
                                    roll = Data[unit + 13];
                                    roll = UpdateRoll(roll, dirX, 3);
                                    Data[unit + 13] = roll;
                                }
                                // Roll is turned into a frame time of the hull model, so the
                                // collision boxes and gun markers follow the banking.
                                int modelTime = CalcHullTime(roll, 3);
                                AnimPlayer.SetPos(x, y);
                                AnimPlayer.GetRect(AM.MesserHull, AM.MesserHull_CollisionBox1, modelTime);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                // Two boxes of four ints each, at +14..+17 and +18..+21.
                                SetABox(unit + 14, boxMinX, boxMaxX, boxMinY, boxMaxY);
                                AnimPlayer.GetRect(AM.MesserHull, AM.MesserHull_CollisionBox2, modelTime);
                                boxMinX = Global.Res1;
                                boxMaxX = Global.Res2;
                                boxMinY = Global.Res3;
                                boxMaxY = Global.Res4;
                                SetABox(unit + 18, boxMinX, boxMaxX, boxMinY, boxMaxY);

                                // Fires every 40 ticks, including age 0.
                                if (UnitShoots(unit) && (Time - startTime) % 40 == 0) {
                                    BeginNewBullet();
                                    NewBullet_SetType(1);
                                    NewBullet_SetDamage(15);
                                    AnimPlayer.GetRect(AM.MesserHull, AM.MesserHull_Gun1Marker, modelTime);
                                    // The marker rect's min X and min Y are used as the muzzle
                                    // point.
                                    NewBullet_SetPos(Global.Res1, Global.Res3);
                                    // Bullets get no X velocity and travel only toward negative Y,
                                    // whatever the path direction.
                                    NewBullet_SetVel(0, -Script.Messer_fBulletSpeed);
                                    EndNewBullet();

                                    BeginNewBullet();
                                    NewBullet_SetType(1);
                                    NewBullet_SetDamage(15);
                                    AnimPlayer.GetRect(AM.MesserHull, AM.MesserHull_Gun2Marker, modelTime);
                                    NewBullet_SetPos(Global.Res1, Global.Res3);
                                    NewBullet_SetVel(0, -Script.Messer_fBulletSpeed);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 7: {
                            if (isTransporter) {
                                int roll = 0;
                                if (Data[unit + 2] == 0) {
                                    roll = Data[unit + 13];
                                    roll = UpdateRoll(roll, dirX, 3);
                                    Data[unit + 13] = roll;
                                }
                                int modelTime = CalcHullTime(roll, 3);
                                AnimPlayer.SetPos(x, y);
                                AnimPlayer.GetRect(AM.SweepForwardHull, AM.SweepForwardHull_CollisionBox1, modelTime);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                SetABox(unit + 14, boxMinX, boxMaxX, boxMinY, boxMaxY);
                                AnimPlayer.GetRect(AM.SweepForwardHull, AM.SweepForwardHull_CollisionBox2, modelTime);
                                boxMinX = Global.Res1;
                                boxMaxX = Global.Res2;
                                boxMinY = Global.Res3;
                                boxMaxY = Global.Res4;
                                SetABox(unit + 18, boxMinX, boxMaxX, boxMinY, boxMaxY);

                                if (UnitShoots(unit) && (Time - startTime) % 50 == 0) {
                                    BeginNewBullet();
                                    NewBullet_SetType(9);
                                    NewBullet_SetDamage(20);
                                    AnimPlayer.GetRect(AM.SweepForwardHull, AM.SweepForwardHull_Gun1Marker, modelTime);
                                    NewBullet_SetPos(Global.Res1, Global.Res3);
                                    NewBullet_SetVel(0, -Script.SweepForward_fBulletSpeed);
                                    EndNewBullet();

                                    BeginNewBullet();
                                    NewBullet_SetType(9);
                                    NewBullet_SetDamage(20);
                                    AnimPlayer.GetRect(AM.SweepForwardHull, AM.SweepForwardHull_Gun2Marker, modelTime);
                                    NewBullet_SetPos(Global.Res1, Global.Res3);
                                    NewBullet_SetVel(0, -Script.SweepForward_fBulletSpeed);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 8: {
                            if (isTransporter) {
                                int roll = 0;
                                if (Data[unit + 2] == 0) {
                                    roll = Data[unit + 13];
                                    roll = UpdateRoll(roll, dirX, 3);
                                    Data[unit + 13] = roll;
                                }

                                AnimPlayer.SetPos(x, y);
                                int modelTime = CalcHullTime(roll, 3);
                                // Types 8 and 9 bank and get boxes but never fire here.
                                AnimPlayer.GetRect(AM.BiplaneHull, AM.BiplaneHull_CollisionBox1, modelTime);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                SetABox(unit + 14, boxMinX, boxMaxX, boxMinY, boxMaxY);
                                AnimPlayer.GetRect(AM.BiplaneHull, AM.BiplaneHull_CollisionBox2, modelTime);
                                boxMinX = Global.Res1;
                                boxMaxX = Global.Res2;
                                boxMinY = Global.Res3;
                                boxMaxY = Global.Res4;
                                SetABox(unit + 18, boxMinX, boxMaxX, boxMinY, boxMaxY);
                            }
                            break;
                        }
                        case 9: {
                            if (isTransporter) {
                                int roll = 0;
                                if (Data[unit + 2] == 0) {
                                    roll = Data[unit + 13];
                                    roll = UpdateRoll(roll, dirX, 3);
                                    Data[unit + 13] = roll;
                                }

                                AnimPlayer.SetPos(x, y);
                                int modelTime = CalcHullTime(roll, 3);
                                AnimPlayer.GetRect(AM.BiplaneKamHull, AM.BiplaneKamHull_CollisionBox1, modelTime);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                SetABox(unit + 14, boxMinX, boxMaxX, boxMinY, boxMaxY);
                                AnimPlayer.GetRect(AM.BiplaneKamHull, AM.BiplaneKamHull_CollisionBox2, modelTime);
                                boxMinX = Global.Res1;
                                boxMaxX = Global.Res2;
                                boxMinY = Global.Res3;
                                boxMaxY = Global.Res4;
                                SetABox(unit + 18, boxMinX, boxMaxX, boxMinY, boxMaxY);
                            }
                            break;
                        }
                        case 10: {
                            if (isTransporter) {
                                int roll = 0;
                                if (Data[unit + 2] == 0) {
                                    roll = Data[unit + 13];
                                    roll = UpdateRoll(roll, dirX, 3);
                                    Data[unit + 13] = roll;
                                }
                                int modelTime = CalcHullTime(roll, 3);
                                AnimPlayer.SetPos(x, y);
                                AnimPlayer.GetRect(AM.TwinBoomHull, AM.TwinBoomHull_CollisionBox1, modelTime);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                SetABox(unit + 14, boxMinX, boxMaxX, boxMinY, boxMaxY);
                                AnimPlayer.GetRect(AM.TwinBoomHull, AM.TwinBoomHull_CollisionBox2, modelTime);
                                boxMinX = Global.Res1;
                                boxMaxX = Global.Res2;
                                boxMinY = Global.Res3;
                                boxMaxY = Global.Res4;
                                SetABox(unit + 18, boxMinX, boxMaxX, boxMinY, boxMaxY);

                                if (UnitShoots(unit) && (Time - startTime) % 40 == 0) {
                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(25);
                                    AnimPlayer.GetRect(AM.TwinBoomHull, AM.TwinBoomHull_Gun1Marker, modelTime);
                                    NewBullet_SetPos(Global.Res1, Global.Res3);
                                    NewBullet_SetVel(0, -Script.TwinBoom_fBulletSpeed);
                                    EndNewBullet();

                                    BeginNewBullet();
                                    NewBullet_SetType(6);
                                    NewBullet_SetDamage(25);
                                    AnimPlayer.GetRect(AM.TwinBoomHull, AM.TwinBoomHull_Gun2Marker, modelTime);
                                    NewBullet_SetPos(Global.Res1, Global.Res3);
                                    NewBullet_SetVel(0, -Script.TwinBoom_fBulletSpeed);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 11: {
                            if (isTransporter) {
                                int roll = 0;
                                if (Data[unit + 2] == 0) {
                                    roll = Data[unit + 13];
                                    roll = UpdateRoll(roll, dirX, 3);
                                    Data[unit + 13] = roll;
                                }
                                int modelTime = CalcHullTime(roll, 3);
                                AnimPlayer.SetPos(x, y);
                                // A single box only, at +14.
                                AnimPlayer.GetRect(AM.GreenAlienHull, AM.GreenAlienHull_CollisionBox, modelTime);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                SetABox(unit + 14, boxMinX, boxMaxX, boxMinY, boxMaxY);

                                if (UnitShoots(unit) && (Time - startTime) % 60 == 0) {
                                    BeginNewBullet();
                                    NewBullet_SetType(4);
                                    NewBullet_SetDamage(50);
                                    AnimPlayer.GetRect(AM.GreenAlienHull, AM.GreenAlienHull_GunMarker, modelTime);
                                    NewBullet_SetPos(Global.Res1, Global.Res3);
                                    NewBullet_SetVel(0, -Script.GreenAlien_fBulletSpeed);
                                    EndNewBullet();
                                }
                            }
                            break;
                        }
                        case 12: {
                            if (isTransporter) {
                                SetABox(unit + 13,
                                        x + AM.RedAlienMove_CollisionBoxMinX, x + AM.RedAlienMove_CollisionBoxMaxX,
                                        y + AM.RedAlienMove_CollisionBoxMinY, y + AM.RedAlienMove_CollisionBoxMaxY);

                                if (UnitShoots(unit) && (Time - startTime) % 60 == 0) {
                                    // Fires every 60 ticks, including age 0.
                                    RedAlienShoot(x, y, 3);
                                }
                            }

                            break;
                        }
                        case 13: {
                            if (isTransporter) {
                                AnimPlayer.SetPos(x, y);
                                // Mine boxes follow the movement animation at the unit's age
                                // rather than any facing. The two boxes sit at +13 and +17.
                                AnimPlayer.GetRect(AM.QuadMineMove, AM.QuadMineMove_CollisionBox1, Time - startTime);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                SetABox(unit + 13, boxMinX, boxMaxX, boxMinY, boxMaxY);
                                AnimPlayer.GetRect(AM.QuadMineMove, AM.QuadMineMove_CollisionBox2, Time - startTime);
                                boxMinX = Global.Res1;
                                boxMaxX = Global.Res2;
                                boxMinY = Global.Res3;
                                boxMaxY = Global.Res4;
                                SetABox(unit + 17, boxMinX, boxMaxX, boxMinY, boxMaxY);
                            }
                            break;
                        }
                        case 14: {
                            if (isTransporter) {
                                AnimPlayer.SetPos(x, y);
                                AnimPlayer.GetRect(AM.TriMineMove, AM.TriMineMove_CollisionBox, Time - startTime);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                SetABox(unit + 13, boxMinX, boxMaxX, boxMinY, boxMaxY);
                            }
                            break;
                        }
                        case 15: {
                            if (isTransporter) {
                                int dir = FindClosestDir4(dirX, dirY);
                                Data[unit + 13] = dir;
                                AnimPlayer.SetPos(x, y);
                                AnimPlayer.Rotate(dir);
                                AnimPlayer.TransformRect(AM.DirigibleMove_CollisionBoxMinX, AM.DirigibleMove_CollisionBoxMaxX,
                                        AM.DirigibleMove_CollisionBoxMinY, AM.DirigibleMove_CollisionBoxMaxY);
                                int boxMinX = Global.Res1;
                                int boxMaxX = Global.Res2;
                                int boxMinY = Global.Res3;
                                int boxMaxY = Global.Res4;
                                SetABox(unit + 14, boxMinX, boxMaxX, boxMinY, boxMaxY);
                            }
                            break;
                        }
                        case 16: {
                            if (isTransporter) {
                                // Only eight facings for the truck, with the matching 8-way radial
                                // vector.
                                int dir = FindClosestDir8(dirX, dirY);
                                Data[unit + 13] = dir;
                                CalcRadialVec8(dir);
                                int radX = Global.Res1;
                                int radY = Global.Res2;
                                CalcRBox(unit + 14,
                                        AM.TruckMove1_CollisionBoxMinX, AM.TruckMove1_CollisionBoxMaxX,
                                        AM.TruckMove1_CollisionBoxMinY, AM.TruckMove1_CollisionBoxMaxY, x, y, radX, radY);
                                // Counts only ticks on which the truck actually advanced. Blocked,
                                // held, zero-speed and first ticks are not counted.
                                if (pathLen != oldPathLen) {
                                    Data[unit + 22]++;
                                }
                            }
                            break;
                        }
                    }
                    // Runs every tick for every active unit still on its path, moving or not.
                    Data[unit + 12] = UpdateScraps(Data[unit + 12]);
                } else {
                    // reached the end of its path
                    ResetUnit(unit);
                }
            }
            unit = nextUnit;
        }
    }

	static void RedAlienShoot(int RAPosX, int RAPosY, int RADirIndex)
	{
		// Each result must be copied out of Global.Res1 and Global.Res2 before the next
		// TransformPoint or CalcVel4 call overwrites them.
		AnimPlayer.SetPos(RAPosX, RAPosY);
		AnimPlayer.Rotate(RADirIndex - 3);
		AnimPlayer.TransformPoint(AM.RedAlienMove_Gun1PosX, AM.RedAlienMove_Gun1PosY);
		int Bullet1PosX = Global.Res1;
		int Bullet1PosY = Global.Res2;
		AnimPlayer.TransformPoint(AM.RedAlienMove_Gun2PosX, AM.RedAlienMove_Gun2PosY);
		int Bullet2PosX = Global.Res1;
		int Bullet2PosY = Global.Res2;
		// Both bullets share one velocity and differ only in their gun positions.
		CalcVel4(RADirIndex, Script.RedAlien_fBulletSpeed);
		int fBulletVelX = Global.Res1;
		int fBulletVelY = Global.Res2;
		BeginNewBullet();
		NewBullet_SetType(5);
		NewBullet_SetDamage(35);
		NewBullet_SetPos(Bullet1PosX, Bullet1PosY);
		NewBullet_SetVel(fBulletVelX, fBulletVelY);
		EndNewBullet();
		BeginNewBullet();
		NewBullet_SetType(5);
		NewBullet_SetDamage(35);
		NewBullet_SetPos(Bullet2PosX, Bullet2PosY);
		NewBullet_SetVel(fBulletVelX, fBulletVelY);
		EndNewBullet();
	}

	static void ResetUnit(int UnitStart)
	{
		// A value of -1 in slot 1 marks the unit inactive; every unit loop skips such units.
		Data[UnitStart + 1] = -1;
		FreeScraps(Data[UnitStart + 12]);
		Data[UnitStart + 12] = -1;
	}

	static boolean UnitShoots(int UnitStart)
	{
		return PlayMode != 2 && Data[UnitStart + 2] != 1;
	}

	static int FindClosestDir4(int x, int y)
	{
		int DistToXAxis = Math.abs(y);
		int DistToYAxis = Math.abs(x);
		// Indices match CalcVel4: 0 = +X, 1 = +Y, 2 = -X, 3 = -Y. When |x| == |y| the Y axis wins,
		// so (0, 0) gives 1.
		return DistToXAxis < DistToYAxis ? x >= 0 ? 0 : 2 : y >= 0 ? 1 : 3;
	}

	// result in Global.Res1 / Global.Res2
	static void CalcVel4(int DirIndex, int fSpeed)
	{
		// Indices outside 0..3 leave Global.Res1 and Global.Res2 unchanged.
		switch (DirIndex)
		{
			case 0:
				Global.Res1 = fSpeed;
				Global.Res2 = 0;
				break;
			case 1:
				Global.Res1 = 0;
				Global.Res2 = fSpeed;
				break;
			case 2:
				Global.Res1 = -fSpeed;
				Global.Res2 = 0;
				break;
			case 3:
				Global.Res1 = 0;
				Global.Res2 = -fSpeed;
				break;
			default:
				break;
		}
	}

	static int FindClosestDir8(int x, int y)
	{
		return FindClosestDir(fDirs8, 8, x, y);
	}

	static void CalcRadialVec8(int DirIndex)
	{
		Global.Res1 = fDirs8[(DirIndex << 1) + 0];
		Global.Res2 = fDirs8[(DirIndex << 1) + 1];
	}

	static int FindClosestDir16(int x, int y)
	{
		return FindClosestDir(fDirs16, 16, x, y);
	}

	static void CalcRadialVec16(int DirIndex)
	{
		Global.Res1 = fDirs16[(DirIndex << 1) + 0];
		Global.Res2 = fDirs16[(DirIndex << 1) + 1];
	}

	static void CalcVel16(int DirIndex, int fSpeed)
	{
		// fDirs16 holds (cos, sin) pairs, so DirIndex must be 0..15.
		int fCosDir = fDirs16[(DirIndex << 1) + 0];
		int fSinDir = fDirs16[(DirIndex << 1) + 1];
		Global.Res1 = Global.MulFixed(fSpeed, fCosDir);
		Global.Res2 = Global.MulFixed(fSpeed, fSinDir);
	}

	// picks the direction in front of (x, y) with the smallest perpendicular distance
	static int FindClosestDir(int[] fDirs, int NumDirs, int x, int y)
	{
		// Only directions facing (x, y), with a dot product of zero or more, are candidates. Among
		// them the smallest |cross| wins, and ties keep the lower index. For (0, 0) every
		// direction ties, so the result is 0. The long casts keep the 16384-scaled products from
		// overflowing int.
		int ClosestDirIndex = 0;
		long MinDist = Long.MAX_VALUE;
		for (int DirIndex = 0; DirIndex < NumDirs; DirIndex++)
		{
			int fCosDir = fDirs[(DirIndex << 1) + 0];
			int fSinDir = fDirs[(DirIndex << 1) + 1];
			if ((long) x * fCosDir + (long) y * fSinDir >= 0L)
			{
				long Dist = Math.abs((long) x * fSinDir - (long) y * fCosDir);
				if (Dist < MinDist)
				{
					MinDist = Dist;
					ClosestDirIndex = DirIndex;
				}
			}
		}
		return ClosestDirIndex;
	}

	// finds the polygon sector containing (DirX, DirY) and scales the direction onto its edge
	static void CalcVel(int DirX, int DirY, int fSpeed)
	{
		// A zero direction has no sector, so the full speed along +X is returned.
		if (DirX == 0 && DirY == 0)
		{
			Global.Res1 = fSpeed;
			Global.Res2 = 0;
		}
		else
		{
			int fSecVert1X;
			int fSecVert1Y;
			int fSecVert2X;
			int fSecVert2Y;
			// Finds the polygon edge whose end vertices bracket the direction. The polygon has 16
			// vertices per quadrant, and each quadrant reuses fSecVerts rotated by a multiple of
			// 90 degrees. A vertex ends the search once the cross product Dir x Vert2 is zero or
			// positive, meaning the vertex is on or counterclockwise of the direction. The last
			// vertex of every quadrant always passes this test, so each loop ends.
			SectorFound:
			{
				if (DirY > 0)
				{
					// Only the first-quadrant loop breaks out of SectorFound. When DirX <= 0,
					// control falls through to the second-quadrant loop.
					if (DirX > 0)
					{
						int SecIndex = 0;
						fSecVert1X = 16384;
						fSecVert1Y = 0;
						while (true)
						{
							fSecVert2X = fSecVerts[(SecIndex << 1) + 0];
							fSecVert2Y = fSecVerts[(SecIndex << 1) + 1];
							if ((long) DirX * fSecVert2Y - (long) DirY * fSecVert2X >= 0L)
							{
								break SectorFound;
							}
							SecIndex++;
							fSecVert1X = fSecVert2X;
							fSecVert1Y = fSecVert2Y;
						}
					}
					int SecIndex = 0;
					fSecVert1X = 0;
					fSecVert1Y = 16384;
					while (true)
					{
						fSecVert2X = -fSecVerts[(SecIndex << 1) + 1];
						fSecVert2Y = fSecVerts[(SecIndex << 1) + 0];
						if ((long) DirX * fSecVert2Y - (long) DirY * fSecVert2X >= 0L)
						{
							break;
						}
						SecIndex++;
						fSecVert1X = fSecVert2X;
						fSecVert1Y = fSecVert2Y;
					}
				}
				else
				{
					// Here DirY <= 0. A direction along +X, such as (5, 0), is handled by the
					// fourth-quadrant loop, which stops at its last vertex (16384, 0).
					if (DirX < 0)
					{
						int SecIndex = 0;
						fSecVert1X = -16384;
						fSecVert1Y = 0;
						while (true)
						{
							fSecVert2X = -fSecVerts[(SecIndex << 1) + 0];
							fSecVert2Y = -fSecVerts[(SecIndex << 1) + 1];
							if ((long) DirX * fSecVert2Y - (long) DirY * fSecVert2X >= 0L)
							{
								break SectorFound;
							}
							SecIndex++;
							fSecVert1X = fSecVert2X;
							fSecVert1Y = fSecVert2Y;
						}
					}
					int SecIndex = 0;
					fSecVert1X = 0;
					fSecVert1Y = -16384;
					while (true)
					{
						fSecVert2X = fSecVerts[(SecIndex << 1) + 1];
						fSecVert2Y = -fSecVerts[(SecIndex << 1) + 0];
						if ((long) DirX * fSecVert2Y - (long) DirY * fSecVert2X >= 0L)
						{
							break;
						}
						SecIndex++;
						fSecVert1X = fSecVert2X;
						fSecVert1Y = fSecVert2Y;
					}
				}
			}
			// Intersects the ray along (DirX, DirY) with the segment from fSpeed*Vert1 to
			// fSpeed*Vert2, so t = cross(V1, V2) / cross(Dir, V2 - V1). The result lies on that
			// edge, so its length is at most fSpeed whatever the length of (DirX, DirY).
			long fVel1X = Global.MulFixed(fSpeed, fSecVert1X);
			long fVel1Y = Global.MulFixed(fSpeed, fSecVert1Y);
			long fVel2X = Global.MulFixed(fSpeed, fSecVert2X);
			long fVel2Y = Global.MulFixed(fSpeed, fSecVert2Y);
			long a = fVel1X * fVel2Y - fVel2X * fVel1Y;
			long b = DirX * (fVel2Y - fVel1Y) - DirY * (fVel2X - fVel1X);
			Global.Res1 = (int) (DirX * a / b);
			Global.Res2 = (int) (DirY * a / b);
		}
	}

	static void CalcRadialVec(int Angle)
	{
		// The bias makes Angle 0 land on index 15 of the fourth quadrant, which is (16384, 0).
		// Angle 16 gives (0, 16384). Masking makes the angle wrap with period 64, and negative
		// angles wrap too: -1 gives (16305, -1606).
		int BiasedAngle = Angle - 1;
		switch (BiasedAngle >> 4 & 3)
		{
			case 0:
				Global.Res1 = fSecVerts[((BiasedAngle & 0xf) << 1) + 0];
				Global.Res2 = fSecVerts[((BiasedAngle & 0xf) << 1) + 1];
				break;
			case 1:
				Global.Res1 = -fSecVerts[((BiasedAngle & 0xf) << 1) + 1];
				Global.Res2 = fSecVerts[((BiasedAngle & 0xf) << 1) + 0];
				break;
			case 2:
				Global.Res1 = -fSecVerts[((BiasedAngle & 0xf) << 1) + 0];
				Global.Res2 = -fSecVerts[((BiasedAngle & 0xf) << 1) + 1];
				break;
			case 3:
				Global.Res1 = fSecVerts[((BiasedAngle & 0xf) << 1) + 1];
				Global.Res2 = -fSecVerts[((BiasedAngle & 0xf) << 1) + 0];
				break;
			default:
				break;
		}
	}

	static int UpdateRoll(int Roll, int DirX, int MaxRoll)
	{
		// Roll moves one step per call, clamped to -MaxRoll..MaxRoll. With no horizontal input it
		// decays one step toward zero.
		if (DirX < 0)
		{
			Roll--;
			Roll = Math.max(Roll, -MaxRoll);
		}
		else if (DirX > 0)
		{
			Roll++;
			Roll = Math.min(Roll, MaxRoll);
		}
		else if (Roll < 0)
		{
			Roll++;
		}
		else if (Roll > 0)
		{
			Roll--;
		}
		return Roll;
	}

	static int CalcHullTime(int Roll, int MaxRoll)
	{
		// Shifts the roll range onto 0..2*MaxRoll. For example, with MaxRoll 3, a Roll of -3 gives
		// 0 and a Roll of 3 gives 6.
		return Roll + MaxRoll;
	}

	static void SetABox(int BoxStart, int MinX, int MaxX, int MinY, int MaxY)
	{
		Data[BoxStart + 0] = MinX;
		Data[BoxStart + 1] = MaxX;
		Data[BoxStart + 2] = MinY;
		Data[BoxStart + 3] = MaxY;
	}

	static void EnumUnitsCollGeom(boolean SurfaceUnits)
	{
		int UnitEnd;
		// Units are variable-length records, so the next record start comes from CalcUnitEnd.
		// Inactive units and units with health at or below zero are skipped.
		for (int UnitStart = Units1Start; UnitStart < UnitsEnd; UnitStart = UnitEnd)
		{
			int UnitType = Data[UnitStart + 0];
			UnitEnd = CalcUnitEnd(UnitStart, UnitType);
			if (Data[UnitStart + 1] != -1 && Data[UnitStart + 10] > 0)
			{
				switch (UnitType)
				{
					case 0:
						if (SurfaceUnits && YieldCollRBox(UnitStart + 14))
						{
							UnitTakeDamageFromColl(UnitStart, 2000);
							EndHandleColl();
							// After each hit, ExitEnumCollGeom decides whether the scan stops
							// early.
							if (ExitEnumCollGeom())
							{
								return;
							}
						}
						break;
					case 1:
						if (SurfaceUnits && YieldCollRBox(UnitStart + 14))
						{
							UnitTakeDamageFromColl(UnitStart, 4000);
							EndHandleColl();
							if (ExitEnumCollGeom())
							{
								return;
							}
						}
						break;
					case 2:
						if (SurfaceUnits && YieldCollABox(UnitStart + 18))
						{
							UnitTakeDamageFromColl(UnitStart, 5000);
							EndHandleColl();
							if (ExitEnumCollGeom())
							{
								return;
							}
						}
						break;
					case 3:
						if (SurfaceUnits && YieldCollRBox(UnitStart + 14))
						{
							UnitTakeDamageFromColl(UnitStart, 5000);
							EndHandleColl();
							if (ExitEnumCollGeom())
							{
								return;
							}
						}
						break;
					case 4:
						if (SurfaceUnits && YieldCollRBox(UnitStart + 14))
						{
							UnitTakeDamageFromColl(UnitStart, 7000);
							EndHandleColl();
							if (ExitEnumCollGeom())
							{
								return;
							}
						}
						break;
					case 5:
						if (SurfaceUnits && YieldCollABox(UnitStart + 13))
						{
							UnitTakeDamageFromColl(UnitStart, 8000);
							EndHandleColl();
							if (ExitEnumCollGeom())
							{
								return;
							}
						}
						break;
					case 6:
						// The pass is skipped when slot 2 is 1 and this is not a surface pass. The
						// second box is tested only if the first misses, so one unit is hit at
						// most once per pass.
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits
								|| !YieldCollABox(UnitStart + 14) && !YieldCollABox(UnitStart + 18))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 4000);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 7:
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits
								|| !YieldCollABox(UnitStart + 14) && !YieldCollABox(UnitStart + 18))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 5000);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 8:
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits
								|| !YieldCollABox(UnitStart + 14) && !YieldCollABox(UnitStart + 18))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 1000);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 9:
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits
								|| !YieldCollABox(UnitStart + 14) && !YieldCollABox(UnitStart + 18))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 2000);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 10:
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits
								|| !YieldCollABox(UnitStart + 14) && !YieldCollABox(UnitStart + 18))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 6000);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 11:
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits || !YieldCollABox(UnitStart + 14))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 7000);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 12:
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits || !YieldCollABox(UnitStart + 13))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 8000);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 13:
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits
								|| !YieldCollABox(UnitStart + 13) && !YieldCollABox(UnitStart + 17))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 5000);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 14:
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits || !YieldCollABox(UnitStart + 13))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 0);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 15:
						if (Data[UnitStart + 2] == 1 && !SurfaceUnits || !YieldCollABox(UnitStart + 14))
						{
							break;
						}
						UnitTakeDamageFromColl(UnitStart, 2000);
						EndHandleColl();
						if (ExitEnumCollGeom())
						{
							return;
						}
						break;
					case 16:
						if (SurfaceUnits && YieldCollRBox(UnitStart + 14))
						{
							UnitTakeDamageFromColl(UnitStart, 3000);
							EndHandleColl();
							if (ExitEnumCollGeom())
							{
								return;
							}
						}
						break;
					default:
						break;
				}
			}
		}
	}

	static void TestCollHeroWithAirUnits()
	{
		if (PlayMode == 0 && Hero.IsShown())
		{
			EnumCollGeomMode = 1;
			EnumUnitsCollGeom(false);
		}
	}

	static void UnitTakeDamageFromColl(int UnitStart, int Score)
	{
		switch (EnumCollGeomMode)
		{
			case 1:
				// Damage is capped by what the hero, or the turret in the branch below, can
				// absorb, and by the unit's remaining health. In any other mode the CollDamage
				// value set beforehand is used unchanged, for example 200 from a mine blast.
				CollDamage = Math.min(Hero.Health + Hero.Armor, Data[UnitStart + 10]);
				Hero.TakeDamage(CollDamage);
				break;
			case 2:
				CollDamage = Math.min(Bomber.Turrets_Health[BomberTurretIndex], Data[UnitStart + 10]);
				Bomber.TurretTakeDamageFromColl(BomberTurretIndex);
				break;
			default:
				break;
		}
		// Integer.MAX_VALUE sets health to exactly 0 rather than subtracting.
		if (CollDamage == Integer.MAX_VALUE)
		{
			Data[UnitStart + 10] = 0;
		}
		else
		{
			Data[UnitStart + 10] -= CollDamage;
		}
		int UnitPosX = Data[UnitStart + 7];
		int UnitPosY = Data[UnitStart + 8];
		if (Data[UnitStart + 10] > 0)
		{
			Data[UnitStart + 12] = AddDebris(Data[UnitStart + 12], DebrisPosX - UnitPosX, DebrisPosY - UnitPosY);
		}
		else
		{
			// The death time is stored in slot 1. ExecMineDeathBlasts later measures the blast
			// delay from it.
			Data[UnitStart + 1] = Time;
			Data[UnitStart + 12] = AddDeathScraps(Data[UnitStart + 12], 0, 0);
			int BonusType = Data[UnitStart + 11];
			if (BonusType != 0)
			{
				AddBonus(BonusType, UnitPosX, UnitPosY);
			}
			// The loop counter stops at the required count, so ExitLoop runs only once.
			if (LoopStartMarkerOffset != 0 && LoopReqUnitCount != 0 && LoopCurUnitCount < LoopReqUnitCount)
			{
				LoopCurUnitCount++;
				if (LoopCurUnitCount == LoopReqUnitCount)
				{
					ExitLoop();
				}
			}
			if ((PlayMode == 1 || PlayMode == 2) && CurUnitCount < ReqUnitCount)
			{
				CurUnitCount++;
			}
			int UnitType = Data[UnitStart + 0];
			// Type 14 awards no score, but it still counts as a destroyed mine.
			if (UnitType != 14)
			{
				HandleWeakEnemyDeath(Score);
			}
			if (UnitType == 5)
			{
				NumDestroyedMechs++;
			}
			if (UnitType == 8 || UnitType == 9)
			{
				NumDestroyedBiplanes++;
			}
			if (UnitType == 13 || UnitType == 14)
			{
				NumDestroyedMines++;
			}
			if (EnumCollGeomMode == 1)
			{
				NumSmashedAircrafts++;
			}
		}
	}

	static void ExecMineDeathBlasts()
	{
		int UnitEnd;
		for (int UnitStart = Units1Start; UnitStart < UnitsEnd; UnitStart = UnitEnd)
		{
			int UnitType = Data[UnitStart + 0];
			UnitEnd = CalcUnitEnd(UnitStart, UnitType);
			int EventTime = Data[UnitStart + 1];
			if (EventTime != -1)
			{
				switch (UnitType)
				{
					case 13:
						// The blast fires only on the tick exactly 5 after death. If that tick is
						// never processed, the blast never fires.
						if (Data[UnitStart + 10] <= 0 && Time - EventTime == 5)
						{
							EnumCollGeomMode = 3;
							BlastCenterX = Data[UnitStart + 7];
							BlastCenterY = Data[UnitStart + 8];
							BlastRadius = AM.QuadMineMove_DeathBlastRadiusMaxX;
							CollDamage = 200;
							EnumPlayerCollGeom();
							EnumEnemyCollGeom();
						}
						break;
					case 14:
						if (Data[UnitStart + 10] <= 0 && Time - EventTime == 5)
						{
							EnumCollGeomMode = 3;
							BlastCenterX = Data[UnitStart + 7];
							BlastCenterY = Data[UnitStart + 8];
							BlastRadius = AM.TriMineMove_DeathBlastRadiusMaxX;
							CollDamage = 200;
							EnumPlayerCollGeom();
							EnumEnemyCollGeom();
						}
						break;
					default:
						break;
				}
			}
		}
	}

	static void ResetAbsUnits()
	{
		int UnitEnd;
		for (int UnitStart = Units1Start; UnitStart < UnitsEnd; UnitStart = UnitEnd)
		{
			UnitEnd = CalcUnitEnd(UnitStart, Data[UnitStart + 0]);
			if (Data[UnitStart + 1] != -1)
			{
				int PathOffset = Data[UnitStart + 3];
				// Units whose slot 2 holds 1 keep their state even on absolute paths.
				if (PathIsAbs(PathOffset) && Data[UnitStart + 2] != 1)
				{
					ResetUnit(UnitStart);
				}
			}
		}
	}

		// painting shadows /////////////////////////////////////////////////////////////////////
	static void PaintUnitsShadows(int Start, int End) {
		AnimPlayer.SaveTransform();
		int UnitStart = Start;
		while (UnitStart < End) {
			int UnitType = Data[UnitStart + 0];
			// UnitEnd is found before the skip checks so every continue can still advance. It must
			// be greater than UnitStart, or the loop never ends.
			int UnitEnd = CalcUnitEnd(UnitStart, UnitType);
			{
				int UnitSpawnTime = Data[UnitStart + 1];
				// A spawn time of -1 marks a unit with no shadow to paint.
				if (UnitSpawnTime == -1) { UnitStart = UnitEnd; continue; }
				
				if (Data[UnitStart + 2] == 1) { UnitStart = UnitEnd; continue; }
				
				// Only units whose Data[UnitStart + 10] is positive get a shadow.
				if (Data[UnitStart + 10] > 0) {
					switch (UnitType) {
							// red alien //////////////////////////////////////////////////////////////////////////////////
						case 12: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							// Results come back through Global.Res1 and Res2, so read them before
							// any other call can overwrite them.
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							// Cull against the shadow's box moved to the shadow position, not the
							// hull's.
							if (RectOverlapsRealViewport(AM.RedAlienShadow_VisBoxMinX + ShadowPosX, AM.RedAlienShadow_VisBoxMaxX + ShadowPosX, 
								AM.RedAlienShadow_VisBoxMinY + ShadowPosY, AM.RedAlienShadow_VisBoxMaxY + ShadowPosY)) {
								// Reset to the saved transform before translating, so one unit's
								// translate never adds to the next.
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								// Animation time counts from the unit's spawn, so each shadow
								// starts at its first frame.
								AnimPlayer.Paint(AM.RedAlienShadow, Time - UnitSpawnTime);
							}
							break;
						}
							// biplane /////////////////////////////////////////////////////////////////////////////////////
						case 8: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							if (RectOverlapsRealViewport(AM.BiplaneShadow_VisBoxMinX + ShadowPosX, AM.BiplaneShadow_VisBoxMaxX + ShadowPosX, 
								AM.BiplaneShadow_VisBoxMinY + ShadowPosY, AM.BiplaneShadow_VisBoxMaxY + ShadowPosY)) {
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								AnimPlayer.Paint(AM.BiplaneShadow, Time - UnitSpawnTime);
							}
							break;
						}
							// kamikaze biplane ////////////////////////////////////////////////////////////////////////////
						case 9: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							if (RectOverlapsRealViewport(AM.BiplaneKamShadow_VisBoxMinX + ShadowPosX, AM.BiplaneKamShadow_VisBoxMaxX + ShadowPosX, 
								AM.BiplaneKamShadow_VisBoxMinY + ShadowPosY, AM.BiplaneKamShadow_VisBoxMaxY + ShadowPosY)) {
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								AnimPlayer.Paint(AM.BiplaneKamShadow, Time - UnitSpawnTime);
							}
							break;
						}
							// twin-boom /////////////////////////////////////////////////////////////////////////////////
						case 10: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							if (RectOverlapsRealViewport(AM.TwinBoomShadow_VisBoxMinX + ShadowPosX, AM.TwinBoomShadow_VisBoxMaxX + ShadowPosX, 
								AM.TwinBoomShadow_VisBoxMinY + ShadowPosY, AM.TwinBoomShadow_VisBoxMaxY + ShadowPosY)) {
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								AnimPlayer.Paint(AM.TwinBoomShadow, Time - UnitSpawnTime);
							}
							break;
						}
							// tri-mine /////////////////////////////////////////////////////////////////////////////////////
						case 14: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							if (RectOverlapsRealViewport(AM.TriMineShadow_VisBoxMinX + ShadowPosX, AM.TriMineShadow_VisBoxMaxX + ShadowPosX, 
								AM.TriMineShadow_VisBoxMinY + ShadowPosY, AM.TriMineShadow_VisBoxMaxY + ShadowPosY)) {
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								AnimPlayer.Paint(AM.TriMineShadow, Time - UnitSpawnTime);
							}
							break;
						}
							// quad-mine /////////////////////////////////////////////////////////////////////////////////////
						case 13: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							if (RectOverlapsRealViewport(AM.QuadMineShadow_VisBoxMinX + ShadowPosX, AM.QuadMineShadow_VisBoxMaxX + ShadowPosX, 
								AM.QuadMineShadow_VisBoxMinY + ShadowPosY, AM.QuadMineShadow_VisBoxMaxY + ShadowPosY)) {
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								AnimPlayer.Paint(AM.QuadMineShadow, Time - UnitSpawnTime);
							}
							break;
						}
							// green alien /////////////////////////////////////////////////////////////////////////////////
						case 11: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							if (RectOverlapsRealViewport(AM.GreenAlienShadow_VisBoxMinX + ShadowPosX, AM.GreenAlienShadow_VisBoxMaxX + ShadowPosX, 
								AM.GreenAlienShadow_VisBoxMinY + ShadowPosY, AM.GreenAlienShadow_VisBoxMaxY + ShadowPosY)) {
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								AnimPlayer.Paint(AM.GreenAlienShadow, Time - UnitSpawnTime);
							}
							break;
						}
							// dirigible /////////////////////////////////////////////////////////////////////////////////
						case 15: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							if (RectOverlapsRealViewport(AM.DirigibleShadow_VisBoxMinX + ShadowPosX, AM.DirigibleShadow_VisBoxMaxX + ShadowPosX, 
								AM.DirigibleShadow_VisBoxMinY + ShadowPosY, AM.DirigibleShadow_VisBoxMaxY + ShadowPosY)) {
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								{
									// Only the dirigible shadow is rotated. Rotating after the
									// translate turns it about the shadow position.
									AnimPlayer.Rotate(Data[UnitStart + 13]);
									AnimPlayer.Paint(AM.DirigibleShadow, Time - UnitSpawnTime);
								}
							}
							break;
						}
							// sweep-forward /////////////////////////////////////////////////////////////////////////////////
						case 7: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							if (RectOverlapsRealViewport(AM.SweepForwardShadow_VisBoxMinX + ShadowPosX, AM.SweepForwardShadow_VisBoxMaxX + ShadowPosX, 
								AM.SweepForwardShadow_VisBoxMinY + ShadowPosY, AM.SweepForwardShadow_VisBoxMaxY + ShadowPosY)) {
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								AnimPlayer.Paint(AM.SweepForwardShadow, Time - UnitSpawnTime);
							}
							break;
						}
							// messer /////////////////////////////////////////////////////////////////////////////////
						case 6: {
							CalcShadowPos(Data[UnitStart + 7], Data[UnitStart + 8]);
							int ShadowPosX = Global.Res1;
							int ShadowPosY = Global.Res2;
							if (RectOverlapsRealViewport(AM.MesserShadow_VisBoxMinX + ShadowPosX, AM.MesserShadow_VisBoxMaxX + ShadowPosX, 
								AM.MesserShadow_VisBoxMinY + ShadowPosY, AM.MesserShadow_VisBoxMaxY + ShadowPosY)) {
								AnimPlayer.CopySavedTransform();
								AnimPlayer.Translate(ShadowPosX, ShadowPosY);
								AnimPlayer.Paint(AM.MesserShadow, Time - UnitSpawnTime);
							}
							break;
						}
					}
				}
			}
			UnitStart = UnitEnd;
		} // end while
		
		// Pairs with the SaveTransform at the top, leaving the caller's transform as it was.
		AnimPlayer.RestoreTransform();
	}
	
	
	/**
	 * Paints one red alien shadow outside the unit list. It uses absolute Time, not time since
	 * spawn.
	 */
	static void PaintRedAlienShadow(int RAPosX, int RAPosY, int RADirIndex) {
		CalcShadowPos(RAPosX, RAPosY);
		int ShadowPosX = Global.Res1;
		int ShadowPosY = Global.Res2;
		
		// Save and restore around the translate and rotate, so the caller's transform is
		// unchanged.
		AnimPlayer.SaveTransform();
		AnimPlayer.Translate(ShadowPosX, ShadowPosY);
		AnimPlayer.Rotate(RADirIndex - 3);
		AnimPlayer.Paint(AM.RedAlienShadow, Time);
		AnimPlayer.RestoreTransform();
	}
	
	// shadow is shifted towards the viewport edges in proportion to the hull's distance from them
	static void CalcShadowPos(int HullPosX, int HullPosY) {
		// Worked X example: MinX 0, MaxX 240, ShadowOffsetX 8, hull X 120 gives 120 * 8 / 240 = 4,
		// so shadow X is 124. A hull at or right of MaxX gets no offset. Integer division
		// truncates.
		Global.Res1 = Math.max(RefViewportMaxX - HullPosX, 0) * Script.ShadowOffsetX / (RefViewportMaxX - RefViewportMinX) + HullPosX;
		// Worked Y example: MinY 0, MaxY 320, ShadowOffsetY 10, hull Y 160 gives 160 - 160 * 10 /
		// 320 = 155. A hull at or above MinY gets no offset.
		Global.Res2 = HullPosY - Math.max(HullPosY - RefViewportMinY, 0) * Script.ShadowOffsetY / (RefViewportMaxY - RefViewportMinY);
	}

/**
 * Paints map units stored as back-to-back int records in Data; each record's length is set by its
 * type through CalcUnitEnd.
 */

    /**
     * Paints every unit record in Data from Start up to End. End must fall on a record boundary,
     * or the walk reads a type from the middle of a record. Each unit is drawn from the transform
     * saved on entry, and that transform is restored before returning.
     */
    static void PaintUnits(int Start, int End) {
        // Every unit starts from this saved transform through CopySavedTransform, so one unit's
        // translate and rotate never carry over to the next.
        AnimPlayer.SaveTransform();
        // Destroyed units are painted first, so the live ones end up on top of them
        {
            int UnitStart;
            int UnitEnd;
            // Both passes walk the same records in the same order. UnitEnd is found from the type
            // before anything else, so records that are skipped are still stepped over correctly.
            for (UnitStart = Start; UnitStart < End; UnitStart = UnitEnd) {
                int UnitType = Map.Data[UnitStart + 0];
                UnitEnd = Map.CalcUnitEnd(UnitStart, UnitType);
                int EventTime = Map.Data[UnitStart + 1];
                // A record whose event time is -1 is skipped in both passes and draws nothing.
                if (EventTime != -1) {
                    // This pass takes only records whose +10 field is zero or below. Types 6 to 15
                    // have no case here, so such records of those types draw nothing.
                    if (Map.Data[UnitStart + 10] <= 0) {
                        switch (UnitType) {
                            case 0: {
                                int UnitPosX = Map.Data[UnitStart + 7];
                                int UnitPosY = Map.Data[UnitStart + 8];
                                // Culling uses the visual box of the first move animation, offset
                                // by the unit position. The same box is used for the dead
                                // animations and for all four direction variants.
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.BatiskafMove1_VisBoxMinX, UnitPosX + AM.BatiskafMove1_VisBoxMaxX, UnitPosY + AM.BatiskafMove1_VisBoxMinY, UnitPosY + AM.BatiskafMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int DirIndex = Map.Data[UnitStart + 13];
                                    // The direction packs a rotation step above two low bits that
                                    // choose one of four sprite variants. For example, 13 gives
                                    // Rotate(3) and the second variant (13 & 3 = 1).
                                    AnimPlayer.Rotate(DirIndex >> 2);
                                    // Elapsed time since the unit's event, which for a destroyed
                                    // record plays its death animation from the start.
                                    int t = Map.Time - EventTime;
                                    switch (DirIndex & 3) {
                                        case 0:
                                            AnimPlayer.Paint(AM.BatiskafDead1, t);
                                            break;
                                        case 1:
                                            AnimPlayer.Paint(AM.BatiskafDead2, t);
                                            break;
                                        case 2:
                                            AnimPlayer.Paint(AM.BatiskafDead3, t);
                                            break;
                                        case 3:
                                            AnimPlayer.Paint(AM.BatiskafDead4, t);
                                            break;
                                    }
                                }
                                break;
                            }
                            case 1: {
                                int UnitPosX = Map.Data[UnitStart + 7];
                                int UnitPosY = Map.Data[UnitStart + 8];
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.DassboatMove1_VisBoxMinX, UnitPosX + AM.DassboatMove1_VisBoxMaxX, UnitPosY + AM.DassboatMove1_VisBoxMinY, UnitPosY + AM.DassboatMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int DirIndex = Map.Data[UnitStart + 13];
                                    AnimPlayer.Rotate(DirIndex >> 2);
                                    int t = Map.Time - EventTime;
                                    switch (DirIndex & 3) {
                                        case 0:
                                            AnimPlayer.Paint(AM.DassboatDead1, t);
                                            break;
                                        case 1:
                                            AnimPlayer.Paint(AM.DassboatDead2, t);
                                            break;
                                        case 2:
                                            AnimPlayer.Paint(AM.DassboatDead3, t);
                                            break;
                                        case 3:
                                            AnimPlayer.Paint(AM.DassboatDead4, t);
                                            break;
                                    }
                                }
                                break;
                            }
                            case 2: {
                                int UnitPosX = Map.Data[UnitStart + 7];
                                int UnitPosY = Map.Data[UnitStart + 8];
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.ShipNormal_VisBoxMinX, UnitPosX + AM.ShipNormal_VisBoxMaxX, UnitPosY + AM.ShipNormal_VisBoxMinY, UnitPosY + AM.ShipNormal_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int UnitDirIndex = Map.Data[UnitStart + 13];
                                    // Ship direction is a plain rotation step with no variant
                                    // bits, unlike the packed values in cases 0 and 1.
                                    AnimPlayer.Rotate(UnitDirIndex);
                                    AnimPlayer.Paint(AM.ShipDead, Map.Time - EventTime);
                                }
                                break;
                            }
                            case 3: {
                                int UnitPosX = Map.Data[UnitStart + 7];
                                int UnitPosY = Map.Data[UnitStart + 8];
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.TankBaseMove1_VisBoxMinX, UnitPosX + AM.TankBaseMove1_VisBoxMaxX, UnitPosY + AM.TankBaseMove1_VisBoxMinY, UnitPosY + AM.TankBaseMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int UnitDirIndex = Map.Data[UnitStart + 13];
                                    int fDisp = Map.Data[UnitStart + 4];
                                    // Destroyed tanks reuse the live base at its current
                                    // displacement and add a fire hole. They have no timed death
                                    // animation and no gun.
                                    Map.PaintTankBase(UnitDirIndex, Global.RoundFixed(fDisp));
                                    Map.PaintFireHole();
                                }
                                break;
                            }
                            case 4: {
                                int UnitPosX = Map.Data[UnitStart + 7];
                                int UnitPosY = Map.Data[UnitStart + 8];
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.TankBaseMove1_VisBoxMinX, UnitPosX + AM.TankBaseMove1_VisBoxMaxX, UnitPosY + AM.TankBaseMove1_VisBoxMinY, UnitPosY + AM.TankBaseMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int UnitDirIndex = Map.Data[UnitStart + 13];
                                    int fDisp = Map.Data[UnitStart + 4];
                                    Map.PaintTankBase(UnitDirIndex, Global.RoundFixed(fDisp));
                                    Map.PaintFireHole();
                                }
                                break;
                            }
                            case 5: {
                                int UnitPosX = Map.Data[UnitStart + 7];
                                int UnitPosY = Map.Data[UnitStart + 8];
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.MechMove_VisBoxMinX, UnitPosX + AM.MechMove_VisBoxMaxX, UnitPosY + AM.MechMove_VisBoxMinY, UnitPosY + AM.MechMove_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int fDisp = Map.Data[UnitStart + 4];
                                    // Destroyed mechs are drawn like the live body, frozen at
                                    // their displacement, and add a fire hole.
                                    AnimPlayer.Paint(AM.MechMove, Global.RoundFixed(fDisp));
                                    Map.PaintFireHole();
                                }
                                break;
                            }
                            case 16: {
                                int UnitPosX = Map.Data[UnitStart + 7];
                                int UnitPosY = Map.Data[UnitStart + 8];
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.TruckMove1_VisBoxMinX, UnitPosX + AM.TruckMove1_VisBoxMaxX, UnitPosY + AM.TruckMove1_VisBoxMinY, UnitPosY + AM.TruckMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int DirIndex = Map.Data[UnitStart + 13];
                                    // Trucks have only two sprite variants, so a single low bit is
                                    // used. For example, 5 gives Rotate(2) and the second variant.
                                    AnimPlayer.Rotate(DirIndex >> 1);
                                    switch (DirIndex & 1) {
                                        case 0:
                                            AnimPlayer.Paint(AM.TruckDead1, Map.Time - EventTime);
                                            break;
                                        case 1:
                                            AnimPlayer.Paint(AM.TruckDead2, Map.Time - EventTime);
                                            break;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Live units
        {
            int UnitStart;
            int UnitEnd;
            for (UnitStart = Start; UnitStart < End; UnitStart = UnitEnd) {
                int UnitType = Map.Data[UnitStart + 0];
                UnitEnd = Map.CalcUnitEnd(UnitStart, UnitType);
                int EventTime = Map.Data[UnitStart + 1];
                if (EventTime != -1) {
                    // This pass takes only records whose +10 field is above zero. It runs after
                    // the first pass so live units are drawn on top.
                    if (Map.Data[UnitStart + 10] > 0) {
                        // Position is read once for every type before the switch. Records of types
                        // with no case below are walked over but not drawn.
                        int UnitPosX = Map.Data[UnitStart + 7];
                        int UnitPosY = Map.Data[UnitStart + 8];
                        switch (UnitType) {
                            case 0: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.BatiskafMove1_VisBoxMinX, UnitPosX + AM.BatiskafMove1_VisBoxMaxX, UnitPosY + AM.BatiskafMove1_VisBoxMinY, UnitPosY + AM.BatiskafMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int DirIndex = Map.Data[UnitStart + 13];
                                    AnimPlayer.Rotate(DirIndex >> 2);
                                    int ActTime;
                                    // While shooting, the animation loops every 30 ticks.
                                    // Otherwise frame 0 is held. The remainder stays in 0..29 only
                                    // while Map.Time is not behind EventTime, because Java's %
                                    // keeps the sign of the left side.
                                    if (Map.UnitShoots(UnitStart)) {
                                        ActTime = (Map.Time - EventTime) % 30;
                                    } else {
                                        ActTime = 0;
                                    }
                                    switch (DirIndex & 3) {
                                        case 0:
                                            AnimPlayer.Paint(AM.BatiskafMove1, ActTime);
                                            break;
                                        case 1:
                                            AnimPlayer.Paint(AM.BatiskafMove2, ActTime);
                                            break;
                                        case 2:
                                            AnimPlayer.Paint(AM.BatiskafMove3, ActTime);
                                            break;
                                        case 3:
                                            AnimPlayer.Paint(AM.BatiskafMove4, ActTime);
                                            break;
                                    }
                                }
                                break;
                            }
                            case 1: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.DassboatMove1_VisBoxMinX, UnitPosX + AM.DassboatMove1_VisBoxMaxX, UnitPosY + AM.DassboatMove1_VisBoxMinY, UnitPosY + AM.DassboatMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int DirIndex = Map.Data[UnitStart + 13];
                                    AnimPlayer.Rotate(DirIndex >> 2);
                                    int ActTime;
                                    if (Map.UnitShoots(UnitStart)) {
                                        // Same as case 0 but with a 60-tick loop.
                                        ActTime = (Map.Time - EventTime) % 60;
                                    } else {
                                        ActTime = 0;
                                    }
                                    switch (DirIndex & 3) {
                                        case 0:
                                            AnimPlayer.Paint(AM.DassboatMove1, ActTime);
                                            break;
                                        case 1:
                                            AnimPlayer.Paint(AM.DassboatMove2, ActTime);
                                            break;
                                        case 2:
                                            AnimPlayer.Paint(AM.DassboatMove3, ActTime);
                                            break;
                                        case 3:
                                            AnimPlayer.Paint(AM.DassboatMove4, ActTime);
                                            break;
                                    }
                                }
                                break;
                            }
                            case 2: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.ShipNormal_VisBoxMinX, UnitPosX + AM.ShipNormal_VisBoxMaxX, UnitPosY + AM.ShipNormal_VisBoxMinY, UnitPosY + AM.ShipNormal_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int UnitDirIndex = Map.Data[UnitStart + 13];
                                    AnimPlayer.Rotate(UnitDirIndex);
                                    AnimPlayer.Paint(AM.ShipNormal, Map.Time - EventTime);
                                    // This translate comes after the ship rotation, so the radar
                                    // offset is measured in the ship's own rotated frame.
                                    AnimPlayer.Translate(AM.ShipNormal_RadarPosX, AM.ShipNormal_RadarPosY);
                                    AnimPlayer.Paint(AM.Radar, Map.Time - EventTime);
                                    boolean Shoots = Map.UnitShoots(UnitStart);
                                    int Turret1DirIndex;
                                    int ActTime;
                                    // One ActTime is shared by both turrets, so they fire in step
                                    // on a 60-tick loop.
                                    if (Shoots) {
                                        ActTime = (Map.Time - EventTime) % 60;
                                    } else {
                                        // While idle, the turrets are painted at time 1000, a
                                        // value the 0..59 shooting loop never produces.
                                        ActTime = 1000;
                                    }
                                    int Turret1PosX = Map.Data[UnitStart + 14];
                                    int Turret1PosY = Map.Data[UnitStart + 15];
                                    if (Shoots) {
                                        // The target comes back through Global.Res1 and Res2.
                                        // These are read right away, before the next call can
                                        // overwrite them.
                                        Map.CalcShootTargetPos(Turret1PosX, Turret1PosY);
                                        int Target1PosX = Global.Res1;
                                        int Target1PosY = Global.Res2;
                                        int DirX = Target1PosX - Turret1PosX;
                                        int DirY = Target1PosY - Turret1PosY;
                                        Turret1DirIndex = Map.FindClosestDir16(DirX, DirY);
                                    } else {
                                        // Converts the ship's plain rotation step into the packed
                                        // turret direction with variant 0. For example, ship
                                        // direction 2 gives 8.
                                        Turret1DirIndex = UnitDirIndex * 4;
                                    }
                                    // Going back to the saved transform drops the ship's translate
                                    // and rotate. The turret positions in +14..+17 are therefore
                                    // placed in the same frame as the unit position, not relative
                                    // to the hull.
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(Turret1PosX, Turret1PosY);
                                    Map.PaintTurret(Turret1DirIndex, ActTime);
                                    // The second turret repeats the first, using its own position
                                    // from +16/+17 and its own aim.
                                    int Turret2PosX = Map.Data[UnitStart + 16];
                                    int Turret2PosY = Map.Data[UnitStart + 17];
                                    int Turret2DirIndex;
                                    if (Shoots) {
                                        Map.CalcShootTargetPos(Turret2PosX, Turret2PosY);
                                        int Target2PosX = Global.Res1;
                                        int Target2PosY = Global.Res2;
                                        int DirX = Target2PosX - Turret2PosX;
                                        int DirY = Target2PosY - Turret2PosY;
                                        Turret2DirIndex = Map.FindClosestDir16(DirX, DirY);
                                    } else {
                                        Turret2DirIndex = UnitDirIndex * 4;
                                    }
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(Turret2PosX, Turret2PosY);
                                    Map.PaintTurret(Turret2DirIndex, ActTime);
                                }
                                break;
                            }
                            case 3: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.TankBaseMove1_VisBoxMinX, UnitPosX + AM.TankBaseMove1_VisBoxMaxX, UnitPosY + AM.TankBaseMove1_VisBoxMinY, UnitPosY + AM.TankBaseMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int UnitDirIndex = Map.Data[UnitStart + 13];
                                    int fDisp = Map.Data[UnitStart + 4];
                                    // The gun is drawn after the base so it sits on top. Its
                                    // rotation is applied to the transform as PaintTankBase leaves
                                    // it.
                                    Map.PaintTankBase(UnitDirIndex, Global.RoundFixed(fDisp));
                                    int GunDirIndex;
                                    int ActTime;
                                    if (Map.UnitShoots(UnitStart)) {
                                        Map.CalcShootTargetPos(UnitPosX, UnitPosY);
                                        int TargetPosX = Global.Res1;
                                        int TargetPosY = Global.Res2;
                                        GunDirIndex = Map.FindClosestDir16(TargetPosX - UnitPosX, TargetPosY - UnitPosY);
                                        // While shooting, the gun loops every 50 ticks.
                                        ActTime = (Map.Time - EventTime) % 50;
                                    } else {
                                        // The tank direction is used as the gun direction without
                                        // conversion, so it uses the same packed form as
                                        // FindClosestDir16: rotation step above two variant bits.
                                        GunDirIndex = UnitDirIndex;
                                        // While idle, the gun is painted at time 1000, outside the
                                        // 0..49 shooting loop.
                                        ActTime = 1000;
                                    }
                                    // For example, an aim of 6 gives Rotate(1) and the third
                                    // shooting variant.
                                    AnimPlayer.Rotate(GunDirIndex >> 2);
                                    switch (GunDirIndex & 3) {
                                        case 0:
                                            AnimPlayer.Paint(AM.MortarGunShoot1, ActTime);
                                            break;
                                        case 1:
                                            AnimPlayer.Paint(AM.MortarGunShoot2, ActTime);
                                            break;
                                        case 2:
                                            AnimPlayer.Paint(AM.MortarGunShoot3, ActTime);
                                            break;
                                        case 3:
                                            AnimPlayer.Paint(AM.MortarGunShoot4, ActTime);
                                            break;
                                    }
                                }
                                break;
                            }
                            // Same as case 3, with the rocket gun sprites in place of the mortar.
                            case 4: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.TankBaseMove1_VisBoxMinX, UnitPosX + AM.TankBaseMove1_VisBoxMaxX, UnitPosY + AM.TankBaseMove1_VisBoxMinY, UnitPosY + AM.TankBaseMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int UnitDirIndex = Map.Data[UnitStart + 13];
                                    int fDisp = Map.Data[UnitStart + 4];
                                    Map.PaintTankBase(UnitDirIndex, Global.RoundFixed(fDisp));
                                    int GunDirIndex;
                                    int ActTime;
                                    if (Map.UnitShoots(UnitStart)) {
                                        Map.CalcShootTargetPos(UnitPosX, UnitPosY);
                                        int TargetPosX = Global.Res1;
                                        int TargetPosY = Global.Res2;
                                        GunDirIndex = Map.FindClosestDir16(TargetPosX - UnitPosX, TargetPosY - UnitPosY);
                                        ActTime = (Map.Time - EventTime) % 50;
                                    } else {
                                        GunDirIndex = UnitDirIndex;
                                        ActTime = 1000;
                                    }
                                    AnimPlayer.Rotate(GunDirIndex >> 2);
                                    switch (GunDirIndex & 3) {
                                        case 0:
                                            AnimPlayer.Paint(AM.RocketGunShoot1, ActTime);
                                            break;
                                        case 1:
                                            AnimPlayer.Paint(AM.RocketGunShoot2, ActTime);
                                            break;
                                        case 2:
                                            AnimPlayer.Paint(AM.RocketGunShoot3, ActTime);
                                            break;
                                        case 3:
                                            AnimPlayer.Paint(AM.RocketGunShoot4, ActTime);
                                            break;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.MechMove_VisBoxMinX, UnitPosX + AM.MechMove_VisBoxMaxX, UnitPosY + AM.MechMove_VisBoxMinY, UnitPosY + AM.MechMove_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int fDisp = Map.Data[UnitStart + 4];
                                    // The mech body takes its animation time from the rounded
                                    // displacement, so its walk cycle follows movement rather than
                                    // the clock.
                                    AnimPlayer.Paint(AM.MechMove, Global.RoundFixed(fDisp));
                                    int GunDirIndex;
                                    int ActTime;
                                    if (Map.UnitShoots(UnitStart)) {
                                        Map.CalcShootTargetPos(UnitPosX, UnitPosY);
                                        int TargetPosX = Global.Res1;
                                        int TargetPosY = Global.Res2;
                                        GunDirIndex = Map.FindClosestDir16(TargetPosX - UnitPosX, TargetPosY - UnitPosY);
                                        ActTime = (Map.Time - EventTime) % 50;
                                    } else {
                                        // The idle mech gun is fixed at 12, which is Rotate(3)
                                        // with variant 0, whatever way the mech moves.
                                        GunDirIndex = 12;
                                        ActTime = 1000;
                                    }
                                    AnimPlayer.Rotate(GunDirIndex >> 2);
                                    switch (GunDirIndex & 3) {
                                        case 0:
                                            AnimPlayer.Paint(AM.MechGunShoot1, ActTime);
                                            break;
                                        case 1:
                                            AnimPlayer.Paint(AM.MechGunShoot2, ActTime);
                                            break;
                                        case 2:
                                            AnimPlayer.Paint(AM.MechGunShoot3, ActTime);
                                            break;
                                        case 3:
                                            AnimPlayer.Paint(AM.MechGunShoot4, ActTime);
                                            break;
                                    }
                                }
                                break;
                            }
                            case 6: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.MesserHull_VisBoxMinX, UnitPosX + AM.MesserHull_VisBoxMaxX, UnitPosY + AM.MesserHull_VisBoxMinY, UnitPosY + AM.MesserHull_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    // The hull's facing is not applied as a rotation. The +13
                                    // value goes through CalcHullTime and picks an animation time
                                    // of the hull instead.
                                    int HullTime = Map.CalcHullTime(Map.Data[UnitStart + 13], 3);
                                    AnimPlayer.Paint(AM.MesserHull, HullTime);
                                    // The propeller offset is applied after the hull has been
                                    // placed, so it is relative to the hull origin.
                                    AnimPlayer.Translate(AM.MesserHull_PropPosX, AM.MesserHull_PropPosY);
                                    // Keeps the propeller looping inside its rotate segment. For
                                    // example, with 25 ticks elapsed and a duration of 10, it
                                    // plays RotateStart + 5.
                                    AnimPlayer.Paint(AM.Prop, AM.Prop_RotateStart + (Map.Time - EventTime) % AM.Prop_RotateDuration);
                                }
                                break;
                            }
                            case 7: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.SweepForwardHull_VisBoxMinX, UnitPosX + AM.SweepForwardHull_VisBoxMaxX, UnitPosY + AM.SweepForwardHull_VisBoxMinY, UnitPosY + AM.SweepForwardHull_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int HullTime = Map.CalcHullTime(Map.Data[UnitStart + 13], 3);
                                    AnimPlayer.Paint(AM.SweepForwardHull, HullTime);
                                    AnimPlayer.Translate(AM.SweepForwardHull_PropPosX, AM.SweepForwardHull_PropPosY);
                                    AnimPlayer.Paint(AM.Prop, AM.Prop_RotateStart + (Map.Time - EventTime) % AM.Prop_RotateDuration);
                                }
                                break;
                            }
                            case 8: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.BiplaneHull_VisBoxMinX, UnitPosX + AM.BiplaneHull_VisBoxMaxX, UnitPosY + AM.BiplaneHull_VisBoxMinY, UnitPosY + AM.BiplaneHull_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int HullTime = Map.CalcHullTime(Map.Data[UnitStart + 13], 3);
                                    AnimPlayer.Paint(AM.BiplaneHull, HullTime);
                                    AnimPlayer.Translate(AM.BiplaneHull_PropPosX, AM.BiplaneHull_PropPosY);
                                    AnimPlayer.Paint(AM.Prop, AM.Prop_RotateStart + (Map.Time - EventTime) % AM.Prop_RotateDuration);
                                }
                                break;
                            }
                            case 9: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.BiplaneKamHull_VisBoxMinX, UnitPosX + AM.BiplaneKamHull_VisBoxMaxX, UnitPosY + AM.BiplaneKamHull_VisBoxMinY, UnitPosY + AM.BiplaneKamHull_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int HullTime = Map.CalcHullTime(Map.Data[UnitStart + 13], 3);
                                    AnimPlayer.Paint(AM.BiplaneKamHull, HullTime);
                                    AnimPlayer.Translate(AM.BiplaneKamHull_PropPosX, AM.BiplaneKamHull_PropPosY);
                                    AnimPlayer.Paint(AM.Prop, AM.Prop_RotateStart + (Map.Time - EventTime) % AM.Prop_RotateDuration);
                                }
                                break;
                            }
                            case 10: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.TwinBoomHull_VisBoxMinX, UnitPosX + AM.TwinBoomHull_VisBoxMaxX, UnitPosY + AM.TwinBoomHull_VisBoxMinY, UnitPosY + AM.TwinBoomHull_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int HullTime = Map.CalcHullTime(Map.Data[UnitStart + 13], 3);
                                    // This hull has no propeller, so only the hull is painted.
                                    AnimPlayer.Paint(AM.TwinBoomHull, HullTime);
                                }
                                break;
                            }
                            case 11: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.GreenAlienHull_VisBoxMinX, UnitPosX + AM.GreenAlienHull_VisBoxMaxX, UnitPosY + AM.GreenAlienHull_VisBoxMinY, UnitPosY + AM.GreenAlienHull_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int HullTime = Map.CalcHullTime(Map.Data[UnitStart + 13], 3);
                                    AnimPlayer.Paint(AM.GreenAlienHull, HullTime);
                                }
                                break;
                            }
                            case 12: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.RedAlienMove_VisBoxMinX, UnitPosX + AM.RedAlienMove_VisBoxMaxX, UnitPosY + AM.RedAlienMove_VisBoxMinY, UnitPosY + AM.RedAlienMove_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    // Red aliens and the mines in the next two cases have no
                                    // direction. They only play their move animation by elapsed
                                    // time.
                                    AnimPlayer.Paint(AM.RedAlienMove, Map.Time - EventTime);
                                }
                                break;
                            }
                            case 13: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.QuadMineMove_VisBoxMinX, UnitPosX + AM.QuadMineMove_VisBoxMaxX, UnitPosY + AM.QuadMineMove_VisBoxMinY, UnitPosY + AM.QuadMineMove_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    AnimPlayer.Paint(AM.QuadMineMove, Map.Time - EventTime);
                                }
                                break;
                            }
                            case 14: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.TriMineMove_VisBoxMinX, UnitPosX + AM.TriMineMove_VisBoxMaxX, UnitPosY + AM.TriMineMove_VisBoxMinY, UnitPosY + AM.TriMineMove_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    AnimPlayer.Paint(AM.TriMineMove, Map.Time - EventTime);
                                }
                                break;
                            }
                            case 15: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.DirigibleMove_VisBoxMinX, UnitPosX + AM.DirigibleMove_VisBoxMaxX, UnitPosY + AM.DirigibleMove_VisBoxMinY, UnitPosY + AM.DirigibleMove_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    // The dirigible's +13 value is used directly as a rotation
                                    // step, with no variant bits.
                                    AnimPlayer.Rotate(Map.Data[UnitStart + 13]);
                                    AnimPlayer.Paint(AM.DirigibleMove, Map.Time - EventTime);
                                }
                                break;
                            }
                            case 16: {
                                if (Map.RectOverlapsRealViewport(UnitPosX + AM.TruckMove1_VisBoxMinX, UnitPosX + AM.TruckMove1_VisBoxMaxX, UnitPosY + AM.TruckMove1_VisBoxMinY, UnitPosY + AM.TruckMove1_VisBoxMaxY)) {
                                    AnimPlayer.CopySavedTransform();
                                    AnimPlayer.Translate(UnitPosX, UnitPosY);
                                    int DirIndex = Map.Data[UnitStart + 13];
                                    AnimPlayer.Rotate(DirIndex >> 1);
                                    // The truck animates from its own move time in +22 instead of
                                    // elapsed event time, so it stays still while not moving.
                                    int MoveTime = Map.Data[UnitStart + 22];
                                    switch (DirIndex & 1) {
                                        case 0:
                                            // Only the first variant sets the wheel node time,
                                            // giving a looping wheel spin. The second variant
                                            // plays its move animation without this.
                                            AnimPlayer.SetNodeTime(AM.TruckMove1_Wheels, AM.TruckMove1_WheelsRotateStart + MoveTime % AM.TruckMove1_WheelsRotateDuration);
                                            AnimPlayer.Paint(AM.TruckMove1, MoveTime);
                                            // Clears the wheel time set above so it does not carry
                                            // into later paints.
                                            AnimPlayer.ResetNodeParams();
                                            break;
                                        case 1:
                                            AnimPlayer.Paint(AM.TruckMove2, MoveTime);
                                            break;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Pairs with SaveTransform on entry so the caller gets back the transform it had.
        AnimPlayer.RestoreTransform();
    }

    static void PaintTankBase(int DirIndex, int Time) {
        AnimPlayer.SaveTransform();
        // The high bits of DirIndex choose the rotation and the low two bits choose one of four
        // move animations; DirIndex 9 gives rotation 2 and TankBaseMove2.
        AnimPlayer.Rotate(DirIndex >> 2);
        switch (DirIndex & 3) {
            case 0:
                AnimPlayer.Paint(AM.TankBaseMove1, Time);
                break;
            case 1:
                AnimPlayer.Paint(AM.TankBaseMove2, Time);
                break;
            case 2:
                AnimPlayer.Paint(AM.TankBaseMove3, Time);
                break;
            case 3:
                AnimPlayer.Paint(AM.TankBaseMove4, Time);
                break;
        }
        AnimPlayer.RestoreTransform();
    }

    static void PaintRedAlien(int PosX, int PosY, int DirIndex) {
        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(PosX, PosY);
        // Uses the static Time, not a parameter, so every red alien shares the animation phase.
        AnimPlayer.Rotate(DirIndex - 3);
        AnimPlayer.Paint(AM.RedAlienMove, Time);
        AnimPlayer.RestoreTransform();
    }

    static void PaintUnitScraps(int Start, int End) {
        // Units have different lengths, so the next record is found with CalcUnitEnd from the
        // current start and type.
        for (int UnitStart = Start; UnitStart < End; UnitStart = CalcUnitEnd(UnitStart, Data[UnitStart + 0])) {
            // A value of -1 in slot 1 skips the unit; a scraps head of -1 means the unit has no
            // scraps.
            if (Data[UnitStart + 1] != -1) {
                final int ScrapsHeadIndex = Data[UnitStart + 12];
                if (ScrapsHeadIndex != -1)
                    PaintScraps(ScrapsHeadIndex, Data[UnitStart + 7], Data[UnitStart + 8]);
            }
        }
    }

    static void PaintABox(int BoxStart) {
        // A stored box holds MinX, MaxX, MinY, MaxY in that order, the same order
        // ExpandBoundsWithABox reads.
        PaintABox(Data[BoxStart + 0], Data[BoxStart + 1], Data[BoxStart + 2], Data[BoxStart + 3]);
    }

    static void PaintABox(int MinX, int MaxX, int MinY, int MaxY) {
        PaintLine(MaxX, MaxY, MinX, MaxY);
        PaintLine(MinX, MaxY, MinX, MinY);
        PaintLine(MinX, MinY, MaxX, MinY);
        PaintLine(MaxX, MinY, MaxX, MaxY);
    }

    static void PaintABoxWithCross(int MinX, int MaxX, int MinY, int MaxY) {
        PaintABox(MinX, MaxX, MinY, MaxY);
        PaintLine(MaxX, MaxY, MinX, MinY);
        PaintLine(MinX, MaxY, MaxX, MinY);
    }

    static void PaintCircle(int CenterX, int CenterY, int Radius) {
        // The first point is at angle 0 on the positive x side; the 64 chords then run from angle
        // 1 to 64.
        int v1x = CenterX + Radius, v1y = CenterY;
        for (int Angle = 1; Angle <= 64; Angle++) {
            CalcRadialVec(Angle);
            // Res1 and Res2 are read straight after CalcRadialVec, before anything else can
            // overwrite them.
            final int fCosAngle = Global.Res1, fSinAngle = Global.Res2;
            final int v2x = CenterX + Global.RoundFixed(Radius * fCosAngle);
            final int v2y = CenterY + Global.RoundFixed(Radius * fSinAngle);
            PaintLine(v1x, v1y, v2x, v2y);
            v1x = v2x; v1y = v2y;
        }
    }

    static void PaintLine(int x1, int y1, int x2, int y2) {
        // World y grows upward and screen y downward, so y is flipped against Graphics2DMaxY and x
        // is shifted by Graphics2DMinX; with MinX 100 and MaxY 500, world (130, 480) is drawn at
        // (30, 20).
        Global.Graphics2D.drawLine(
            x1 - Graphics2DMinX, Graphics2DMaxY - y1,
            x2 - Graphics2DMinX, Graphics2DMaxY - y2
        );
    }

    static boolean HasGoalUnits() {
        // Empty when start equals end; NumGoalUnits then returns 0.
        return GoalUnitRefsStart < GoalUnitRefsEnd;
    }

    static int NumGoalUnits() {
        return GoalUnitRefsEnd - GoalUnitRefsStart;
    }

    static int NumDestroyedGoalUnits() {
        int Res = 0;
        for (int GoalUnitRefStart = GoalUnitRefsStart; GoalUnitRefStart < GoalUnitRefsEnd; GoalUnitRefStart++) {
            // Each goal reference holds the Data index where a unit record starts.
            final int UnitStart = Data[GoalUnitRefStart];
            // A unit counts as destroyed when slot 1 is not -1 and slot 10 is zero or below; units
            // with slot 1 at -1 are never counted.
            if (Data[UnitStart + 1] != -1 && Data[UnitStart + 10] <= 0)
                Res++;
        }
        return Res;
    }

    static void PaintGoalUnitFrames() {
        for (int GoalUnitRefStart = GoalUnitRefsStart; GoalUnitRefStart < GoalUnitRefsEnd; GoalUnitRefStart++) {
            final int UnitStart = Data[GoalUnitRefStart];
            if (Data[UnitStart + 1] != -1 && Data[UnitStart + 10] > 0) {
                // Min fields start at Integer.MAX_VALUE and max fields at Integer.MIN_VALUE, so
                // the first box's edges always replace them.
                Global.Res1 = Integer.MAX_VALUE;
                Global.Res2 = Integer.MIN_VALUE;
                Global.Res3 = Integer.MAX_VALUE;
                Global.Res4 = Integer.MIN_VALUE;
                // Unit types 6 to 10 and 13 merge two boxes, the others one; the offset of each
                // box depends on the type's record layout.
                switch (Data[UnitStart + 0]) {
                    case 0:
                        ExpandBoundsWithRBox(UnitStart + 14);
                        break;
                    case 1:
                        ExpandBoundsWithRBox(UnitStart + 14);
                        break;
                    case 2:
                        ExpandBoundsWithABox(UnitStart + 18);
                        break;
                    case 3:
                        ExpandBoundsWithRBox(UnitStart + 14);
                        break;
                    case 4:
                        ExpandBoundsWithRBox(UnitStart + 14);
                        break;
                    case 5:
                        ExpandBoundsWithABox(UnitStart + 13);
                        break;
                    case 6:
                        ExpandBoundsWithABox(UnitStart + 14);
                        ExpandBoundsWithABox(UnitStart + 18);
                        break;
                    case 7:
                        ExpandBoundsWithABox(UnitStart + 14);
                        ExpandBoundsWithABox(UnitStart + 18);
                        break;
                    case 8:
                        ExpandBoundsWithABox(UnitStart + 14);
                        ExpandBoundsWithABox(UnitStart + 18);
                        break;
                    case 9:
                        ExpandBoundsWithABox(UnitStart + 14);
                        ExpandBoundsWithABox(UnitStart + 18);
                        break;
                    case 10:
                        ExpandBoundsWithABox(UnitStart + 14);
                        ExpandBoundsWithABox(UnitStart + 18);
                        break;
                    case 11:
                        ExpandBoundsWithABox(UnitStart + 14);
                        break;
                    case 12:
                        ExpandBoundsWithABox(UnitStart + 13);
                        break;
                    case 13:
                        ExpandBoundsWithABox(UnitStart + 13);
                        ExpandBoundsWithABox(UnitStart + 17);
                        break;
                    case 14:
                        ExpandBoundsWithABox(UnitStart + 13);
                        break;
                    case 15:
                        ExpandBoundsWithABox(UnitStart + 14);
                        break;
                    case 16:
                        ExpandBoundsWithRBox(UnitStart + 14);
                        break;
                }
                // The margin is applied once, after all of a unit's boxes are merged, so the frame
                // surrounds their union.
                Global.Res1 -= AM.GoalUnitFrameMargin;
                Global.Res2 += AM.GoalUnitFrameMargin;
                Global.Res3 -= AM.GoalUnitFrameMargin;
                Global.Res4 += AM.GoalUnitFrameMargin;
                PaintGoalFrame(Global.Res1, Global.Res2, Global.Res3, Global.Res4);
            }
        }
    }

    static void ExpandBoundsWithABox(int BoxOffset) {
        Global.Res1 = Math.min(Global.Res1, Data[BoxOffset + 0]);
        Global.Res2 = Math.max(Global.Res2, Data[BoxOffset + 1]);
        Global.Res3 = Math.min(Global.Res3, Data[BoxOffset + 2]);
        Global.Res4 = Math.max(Global.Res4, Data[BoxOffset + 3]);
    }

    static void PaintGoalFrame(int MinX, int MaxX, int MinY, int MaxY) {
        // Each piece is placed from the saved transform via CopySavedTransform, so translations
        // and rotations never add up from one piece to the next.
        AnimPlayer.SaveTransform();
        AnimPlayer.CopySavedTransform();
        // Corners go MaxX/MaxY, MinX/MaxY, MinX/MinY, MaxX/MinY with rotations 1, 2, 3 and none,
        // so one corner animation serves all four.
        AnimPlayer.Translate(MaxX, MaxY);
        AnimPlayer.Rotate(1);
        AnimPlayer.Paint(Anim.GoalFrameCorner, Game.GUITime);
        AnimPlayer.CopySavedTransform();
        AnimPlayer.Translate(MinX, MaxY);
        AnimPlayer.Rotate(2);
        AnimPlayer.Paint(Anim.GoalFrameCorner, Game.GUITime);
        AnimPlayer.CopySavedTransform();
        AnimPlayer.Translate(MinX, MinY);
        AnimPlayer.Rotate(3);
        AnimPlayer.Paint(Anim.GoalFrameCorner, Game.GUITime);
        AnimPlayer.CopySavedTransform();
        AnimPlayer.Translate(MaxX, MinY);
        AnimPlayer.Paint(Anim.GoalFrameCorner, Game.GUITime);
        AnimPlayer.CopySavedTransform();
        // Java's + binds tighter than >>, so MinY + MaxY >> 1 is the midpoint (MinY + MaxY) >> 1;
        // with MinY 10 and MaxY 30 the arrow sits at y 20.
        AnimPlayer.Translate(MaxX, MinY + MaxY >> 1);
        // Edge arrows follow the same rotations: right edge none, top 1, left 2, bottom 3.
        AnimPlayer.Paint(Anim.GoalFrameArrow, Game.GUITime);
        AnimPlayer.CopySavedTransform();
        AnimPlayer.Translate(MinX + MaxX >> 1, MaxY);
        AnimPlayer.Rotate(1);
        AnimPlayer.Paint(Anim.GoalFrameArrow, Game.GUITime);
        AnimPlayer.CopySavedTransform();
        AnimPlayer.Translate(MinX, MinY + MaxY >> 1);
        AnimPlayer.Rotate(2);
        AnimPlayer.Paint(Anim.GoalFrameArrow, Game.GUITime);
        AnimPlayer.CopySavedTransform();
        AnimPlayer.Translate(MinX + MaxX >> 1, MinY);
        AnimPlayer.Rotate(3);
        AnimPlayer.Paint(Anim.GoalFrameArrow, Game.GUITime);
        AnimPlayer.RestoreTransform();
    }

    static void MarkAnimsForUnits() {
        boolean
            MarkedAnimsForBatiskaf = false,
            MarkedAnimsForDassboat = false,
            MarkedAnimsForShip = false,
            MarkedAnimsForMortarTank = false,
            MarkedAnimsForRocketTank = false,
            MarkedAnimsForMech = false,
            MarkedAnimsForMesser = false,
            MarkedAnimsForSweepForward = false,
            MarkedAnimsForBiplane = false,
            MarkedAnimsForBiplaneKam = false,
            MarkedAnimsForTwinBoom = false,
            MarkedAnimsForGreenAlien = false,
            MarkedAnimsForRedAlien = false,
            MarkedAnimsForQuadMine = false,
            MarkedAnimsForTriMine = false,
            MarkedAnimsForDirigible = false,
            MarkedAnimsForTruck = false;
        // The flags limit marking to once per unit type for each call, however many units of that
        // type exist.
        for (int UnitStart = Units1Start; UnitStart < UnitsEnd; ) {
            final int UnitType = Data[UnitStart + 0];
            // The end is taken before the switch so the loop moves on even for types the switch
            // does not list.
            final int UnitEnd = CalcUnitEnd(UnitStart, UnitType);
            switch (UnitType) {
                case 0:
                    if (!MarkedAnimsForBatiskaf) {
                        AnimPlayer.Mark(AM.BatiskafMove1, 15);
                        AnimPlayer.Mark(AM.BatiskafMove2, 15);
                        AnimPlayer.Mark(AM.BatiskafMove3, 15);
                        AnimPlayer.Mark(AM.BatiskafMove4, 15);
                        AnimPlayer.Mark(AM.BatiskafDead1, 15);
                        AnimPlayer.Mark(AM.BatiskafDead2, 15);
                        AnimPlayer.Mark(AM.BatiskafDead3, 15);
                        AnimPlayer.Mark(AM.BatiskafDead4, 15);
                        MarkedAnimsForBatiskaf = true;
                    }
                    break;
                case 1:
                    if (!MarkedAnimsForDassboat) {
                        AnimPlayer.Mark(AM.DassboatMove1, 15);
                        AnimPlayer.Mark(AM.DassboatMove2, 15);
                        AnimPlayer.Mark(AM.DassboatMove3, 15);
                        AnimPlayer.Mark(AM.DassboatMove4, 15);
                        AnimPlayer.Mark(AM.DassboatDead1, 15);
                        AnimPlayer.Mark(AM.DassboatDead2, 15);
                        AnimPlayer.Mark(AM.DassboatDead3, 15);
                        AnimPlayer.Mark(AM.DassboatDead4, 15);
                        MarkedAnimsForDassboat = true;
                    }
                    break;
                case 2:
                    if (!MarkedAnimsForShip) {
                        AnimPlayer.Mark(AM.ShipNormal, 15);
                        AnimPlayer.Mark(AM.ShipDead, 15);
                        AnimPlayer.Mark(AM.Radar, 15);
                        MarkAnimsForTurret();
                        MarkedAnimsForShip = true;
                    }
                    break;
                case 3:
                    if (!MarkedAnimsForMortarTank) {
                        // Mortar and rocket tanks both mark the tank base, so it is marked twice
                        // when both types are present; Prop is also shared by several plane types.
                        MarkAnimsForTankBase();
                        MarkAnimsForMortarGun();
                        MarkedAnimsForMortarTank = true;
                    }
                    break;
                case 4:
                    if (!MarkedAnimsForRocketTank) {
                        MarkAnimsForTankBase();
                        AnimPlayer.Mark(AM.RocketGunShoot1, 15);
                        AnimPlayer.Mark(AM.RocketGunShoot2, 15);
                        AnimPlayer.Mark(AM.RocketGunShoot3, 15);
                        AnimPlayer.Mark(AM.RocketGunShoot4, 15);
                        MarkedAnimsForRocketTank = true;
                    }
                    break;
                case 5:
                    if (!MarkedAnimsForMech) {
                        AnimPlayer.Mark(AM.MechMove, 1);
                        AnimPlayer.Mark(AM.MechGunShoot1, 15);
                        AnimPlayer.Mark(AM.MechGunShoot2, 15);
                        AnimPlayer.Mark(AM.MechGunShoot3, 15);
                        AnimPlayer.Mark(AM.MechGunShoot4, 15);
                        MarkedAnimsForMech = true;
                    }
                    break;
                case 6:
                    if (!MarkedAnimsForMesser) {
                        AnimPlayer.Mark(AM.MesserHull, 1);
                        AnimPlayer.Mark(AM.Prop, 1);
                        AnimPlayer.Mark(AM.MesserShadow, 1);
                        MarkedAnimsForMesser = true;
                    }
                    break;
                case 7:
                    if (!MarkedAnimsForSweepForward) {
                        AnimPlayer.Mark(AM.SweepForwardHull, 1);
                        AnimPlayer.Mark(AM.Prop, 1);
                        AnimPlayer.Mark(AM.SweepForwardShadow, 1);
                        MarkedAnimsForSweepForward = true;
                    }
                    break;
                case 8:
                    if (!MarkedAnimsForBiplane) {
                        AnimPlayer.Mark(AM.BiplaneHull, 1);
                        AnimPlayer.Mark(AM.Prop, 1);
                        AnimPlayer.Mark(AM.BiplaneShadow, 1);
                        MarkedAnimsForBiplane = true;
                    }
                    break;
                case 9:
                    if (!MarkedAnimsForBiplaneKam) {
                        AnimPlayer.Mark(AM.BiplaneKamHull, 1);
                        AnimPlayer.Mark(AM.Prop, 1);
                        AnimPlayer.Mark(AM.BiplaneKamShadow, 1);
                        MarkedAnimsForBiplaneKam = true;
                    }
                    break;
                case 10:
                    if (!MarkedAnimsForTwinBoom) {
                        AnimPlayer.Mark(AM.TwinBoomHull, 1);
                        AnimPlayer.Mark(AM.TwinBoomShadow, 1);
                        MarkedAnimsForTwinBoom = true;
                    }
                    break;
                case 11:
                    if (!MarkedAnimsForGreenAlien) {
                        AnimPlayer.Mark(AM.GreenAlienHull, 1);
                        AnimPlayer.Mark(AM.GreenAlienShadow, 1);
                        MarkedAnimsForGreenAlien = true;
                    }
                    break;
                case 12:
                    if (!MarkedAnimsForRedAlien) {
                        AnimPlayer.Mark(AM.RedAlienMove, 1);
                        AnimPlayer.Mark(AM.RedAlienShadow, 1);
                        MarkedAnimsForRedAlien = true;
                    }
                    break;
                case 13:
                    if (!MarkedAnimsForQuadMine) {
                        AnimPlayer.Mark(AM.QuadMineMove, 1);
                        AnimPlayer.Mark(AM.QuadMineShadow, 1);
                        MarkedAnimsForQuadMine = true;
                    }
                    break;
                case 14:
                    if (!MarkedAnimsForTriMine) {
                        AnimPlayer.Mark(AM.TriMineMove, 1);
                        AnimPlayer.Mark(AM.TriMineShadow, 1);
                        MarkedAnimsForTriMine = true;
                    }
                    break;
                case 15:
                    if (!MarkedAnimsForDirigible) {
                        AnimPlayer.Mark(AM.DirigibleMove, 15);
                        AnimPlayer.Mark(AM.DirigibleShadow, 15);
                        MarkedAnimsForDirigible = true;
                    }
                    break;
                case 16:
                    if (!MarkedAnimsForTruck) {
                        AnimPlayer.Mark(AM.TruckMove1, 15);
                        AnimPlayer.Mark(AM.TruckMove2, 15);
                        AnimPlayer.Mark(AM.TruckDead1, 15);
                        AnimPlayer.Mark(AM.TruckDead2, 15);
                        MarkedAnimsForTruck = true;
                    }
                    break;
            }
            UnitStart = UnitEnd;
        }
        // Goal frame animations are marked only when goal units exist, since only PaintGoalFrame
        // uses them.
        if (HasGoalUnits()) {
            AnimPlayer.Mark(Anim.GoalFrameCorner, 15);
            AnimPlayer.Mark(Anim.GoalFrameArrow, 15);
        }
    }

    static void MarkAnimsForTankBase() {
        AnimPlayer.Mark(AM.TankBaseMove1, 15);
        AnimPlayer.Mark(AM.TankBaseMove2, 15);
        AnimPlayer.Mark(AM.TankBaseMove3, 15);
        AnimPlayer.Mark(AM.TankBaseMove4, 15);
    }

    static void InitTrains() {
        for (int TrainStart = TrainsStart; TrainStart < TrainsEnd; ) {
            // Slot 0 holds the absolute Data index where the train ends, so the next train starts
            // there. Fields come from the stream in this order: end, path, then one type byte per
            // car.
            final int TrainEnd = Data[TrainStart + 0] = Global.ReadUnsignedShort();
            // Slot 1 at -1 marks the train as not yet active; ActivateTrain stores the start time
            // there.
            Data[TrainStart + 1] = -1;
            Data[TrainStart + 2] = Global.ReadUnsignedShort();
            // Car records begin 7 slots into the train. Types 0 and 1 take 3 slots, type 2 takes
            // 11 and type 3 takes 10; ActivateTrain steps by the same sizes, so both must change
            // together.
            for (int CarStart = TrainStart + 7; CarStart < TrainEnd; ) {
                switch (Data[CarStart + 0] = Global.ReadUnsignedByte()) {
                    case 0:
                    case 1:
                        CarStart += 3;
                        break;
                    case 2:
                        // The scraps slot starts at -1 so a train that was never activated holds
                        // no scraps.
                        Data[CarStart + 10] = -1;
                        CarStart += 11;
                        break;
                    case 3:
                        Data[CarStart + 9] = -1;
                        CarStart += 10;
                        break;
                }
            }
            TrainStart = TrainEnd;
        }
    }

    static void ActivateTrain(int TrainStart) {
        Data[TrainStart + 1] = Time;
        Data[TrainStart + 3] = 0;
        Data[TrainStart + 4] = Script.Train_fSpeed;
        final int PathOffset = Data[TrainStart + 2];
        // Progress is reset to 0, speed to Script.Train_fSpeed, and the marker to the path's first
        // one, so each activation restarts the train from its beginning.
        Data[TrainStart + 5] = GetFirstPathMarkerOffset(PathOffset);
        for (int CarStart = TrainStart + 7, TrainEnd = Data[TrainStart + 0]; CarStart < TrainEnd; ) {
            switch (Data[CarStart + 0]) {
                case 0:
                case 1:
                    CarStart += 3;
                    break;
                case 2:
                    // A type 2 car is reset to 120 in slot 3 and counts as one weak enemy; a type
                    // 3 car gets 30 in slots 5 and 8 and counts as two.
                    Data[CarStart + 3] = 120;
                    // Scraps left from an earlier activation are freed before the slot is set back
                    // to -1.
                    FreeScraps(Data[CarStart + 10]);
                    Data[CarStart + 10] = -1;
                    NumWeakEnemies++;
                    CarStart += 11;
                    break;
                case 3:
                    Data[CarStart + 5] = 30;
                    Data[CarStart + 8] = 30;
                    FreeScraps(Data[CarStart + 9]);
                    Data[CarStart + 9] = -1;
                    NumWeakEnemies += 2;
                    CarStart += 10;
                    break;
            }
        }
    }

/**
 * Level state kept in one int array. Trains sit back to back in Data between TrainsStart and
 * TrainsEnd, and every pass walks them by each train's TrainEnd word.
 */

    // [Train1][Train2]...[Train n]

    // Train consists of [Data][Car1][Car2]...[Car n] from train head to train tail.

    // Data is [TrainEnd][ActivateTime][CurrPathPtr][fCurrDisp][fSpeed][CurrMarkerPtr][CurrDirIndex]
    static final int TrainData_TrainEnd = 0;
    static final int TrainData_ActivateTime = 1; // -1 while the train is inactive
    static final int TrainData_CurrPathPtr = 2;
    static final int TrainData_fCurrDisp = 3;
    static final int TrainData_fSpeed = 4;
    static final int TrainData_CurrMarkerPtr = 5;
    static final int TrainData_CurrDirIndex = 6;
    /**
     * Cars start at TrainStart + TrainDataSize. TrainEnd is an absolute index into Data: one past
     * the last car and also the start of the next train.
     */
    static final int TrainDataSize = 7;

    /**
     * Every car's Type must be one of these four values, because the car walks advance CarPtr only
     * for them; any other value would leave CarPtr where it is.
     */
    static final int eType_Head = 0;
    static final int eType_TurretCar = 1;
    static final int eType_TankCar = 2;
    static final int eType_AnotherTurretCar = 3;

    /**
     * These sizes must match the field offsets below, since every car walk steps by them. Type 1
     * carries only the common three words.
     */
    static final int HeadCarSize = 3;
    static final int TurretCarSize = 3;

    // tank car data
    static final int TankCar_Health = 3;
    /**
     * The box takes offsets 4 to 7, so the gun position starts at 8.
     */
    static final int TankCar_ABox = 4; // 4 values
    static final int TankCar_PosX = 8; // gun position
    static final int TankCar_PosY = 9;
    /**
     * A DebrisBack value of -1 means the car has no scraps. ResetTrain sets it and the paint pass
     * checks for it.
     */
    static final int TankCar_DebrisBack = 10;

    // armed turret car data
    static final int TurretCar_Pos1X = 3;
    static final int TurretCar_Pos1Y = 4;
    static final int TurretCar_Health1 = 5;
    static final int TurretCar_Pos2X = 6;
    static final int TurretCar_Pos2Y = 7;
    static final int TurretCar_Health2 = 8;
    static final int TurretCar_DebrisBack = 9;
    static final int AnotherTurretCarSize = 10;

    /**
     * Advances each active train along its path, applies passed markers, places every car, and
     * fires weapons. It must run before PaintTrains and EnumTrainsCollGeom in a frame, because
     * both read the positions stored here.
     */
    static void UpdateTrains()
    {
        final int TurretBulletDamage = 3;
        final int MortarTankBulletDamage = 20;

        int TrainStart = TrainsStart;
        while (TrainStart < TrainsEnd) {
            int TrainEnd = Data[TrainStart+TrainData_TrainEnd];
            int ActivateTime = Data[TrainStart+TrainData_ActivateTime];
            // Inactive trains are skipped by every pass, but their slots still count for walking.
            if (ActivateTime == -1) {
                TrainStart = TrainEnd;
                continue;
            }

            int fDisp = Data[TrainStart+TrainData_fCurrDisp];
            // On the activation tick the train keeps its starting displacement and only gets
            // placed.
            if (Time-ActivateTime != 0) {
                int fSpeed = Data[TrainStart+TrainData_fSpeed];
                // Integer division truncates toward zero: 12 becomes 2, and any speed from -4 to 4
                // becomes 0.
                if (SlowMoMode)
                    fSpeed /= 5;
                fDisp += fSpeed;
                Data[TrainStart+TrainData_fCurrDisp] = fDisp;
            }
            int PathOffset = Data[TrainStart+TrainData_CurrPathPtr];
            // At the path's end the train is deactivated and skipped this tick, so its stored car
            // positions stay as they were last tick.
            if (fDisp >= GetPathLen(PathOffset)) {
                ResetTrain(TrainStart);
                TrainStart = TrainEnd;
                continue;
            }

            // Handle path markers.
            int MarkerOffset = Data[TrainStart+TrainData_CurrMarkerPtr];
            // Markers form a chain ending at offset 0, ordered by displacement. The saved pointer
            // means each marker is handled once.
            while (MarkerOffset != 0) {
                UnpackPathMarker(PathOffset, MarkerOffset);
                int NextMarkerOffset = Global.Res1;
                int MarkerType = Global.Res2;
                int fMarkerDisp = Global.Res3;
                // Markers not yet reached stay pending for a later tick.
                if (fDisp < fMarkerDisp)
                    break;

                switch (MarkerType) {
                case 2: // set speed
                    int fSpeed = Global.Res4;
                    // fDisp has already advanced this tick, so the new speed applies from the next
                    // tick.
                    Data[TrainStart+TrainData_fSpeed] = fSpeed;
                    break;
                }
                MarkerOffset = NextMarkerOffset;
            }
            Data[TrainStart+TrainData_CurrMarkerPtr] = MarkerOffset;

            // Handle cars transforms and movement.
            CalcPathPoint(PathOffset, fDisp);
            int CurrPosX = Global.Res1;
            int CurrPosY = Global.Res2;
            int DirX = Global.Res3;
            int DirY = Global.Res4;
            // Stored so PaintTrains can rotate cars the same way without recomputing the path
            // point.
            int DirIndex = FindClosestDir4(DirX, DirY);
            Data[TrainStart+TrainData_CurrDirIndex] = DirIndex;
            int CarPtr = TrainStart + TrainDataSize;
            // Offset of the current car along the train, going backwards from the head.
            // Subtracting a car's CellMaxY before placing it and adding its CellMinY after places
            // cars edge to edge. For example, a head with Y range [-10, 10] is centred at -10 and
            // ends at -20. A following car with range [-8, 8] is then centred at -28.
            int CarPosY = 0;
            while (CarPtr < TrainEnd) {
                int CarType = Data[CarPtr+Car_Type];
                switch (CarType) {
                case eType_Head:
                    CarPosY -= AM.HeadCar_CellMaxY;
                    break;
                case eType_TurretCar:
                    CarPosY -= AM.TurretCar_CellMaxY;
                    break;
                case eType_TankCar:
                    CarPosY -= AM.TankCar_CellMaxY;
                    break;
                case eType_AnotherTurretCar:
                    CarPosY -= AM.TurretCar_CellMaxY;
                    break;
                }
                AnimPlayer.SetPos(CurrPosX, CurrPosY);
                AnimPlayer.Rotate(DirIndex-1);
                AnimPlayer.Translate(0,CarPosY);
                {
                    // Cars behind the head shake when passing near a multiple of the shake period.
                    if (CarPtr != TrainStart + TrainDataSize) {
                        int ShakePeriod = AM.Train_ShakePeriod;
                        int CarDisp = Global.RoundFixed(fDisp) + CarPosY;
                        int ShakePointDisp;
                        if (CarDisp >= 0)
                            ShakePointDisp = (CarDisp + (ShakePeriod >> 1)) / ShakePeriod * ShakePeriod;
                        else
                            ShakePointDisp = (CarDisp - (ShakePeriod >> 1)) / ShakePeriod * ShakePeriod;
                        if (Math.abs(CarDisp-ShakePointDisp) <= AM.Train_MaxShakeDist)
                            AnimPlayer.Translate(0, AM.Train_ShakeAmount);
                    }

                    // The stored centre includes any shake offset and is what paint, scraps and
                    // collision use as the car's position.
                    AnimPlayer.GetPos();
                    int CarCenterPosX = Global.Res1;
                    int CarCenterPosY = Global.Res2;
                    Data[CarPtr+Car_PosX] = CarCenterPosX;
                    Data[CarPtr+Car_PosY] = CarCenterPosY;
                }
                switch (CarType) {
                case eType_Head:
                    // CellMinY is negative or zero for the stacking above to move backwards; it
                    // moves the offset to this car's rear edge.
                    CarPosY += AM.HeadCar_CellMinY;
                    CarPtr += HeadCarSize;
                    break;
                case eType_TurretCar:
                    CarPosY += AM.TurretCar_CellMinY;
                    CarPtr += TurretCarSize;
                    break;
                case eType_TankCar:
                    CarPosY += AM.TankCar_CellMinY;
                    {
                        int TankCenterPosX = AM.TankCar_TankPosX;
                        int TankCenterPosY = AM.TankCar_TankPosY;
                        AnimPlayer.Translate(TankCenterPosX, TankCenterPosY);
                        // The tank's transform stays in AnimPlayer for the box and gun position
                        // below.
                        AnimPlayer.Rotate(3);

                        // While the tank is dead the box is not updated, and collision skips the
                        // car.
                        if (Data[CarPtr+TankCar_Health] > 0) {
                            AnimPlayer.TransformRect(AM.TankBaseMove1_CollisionBoxMinX, AM.TankBaseMove1_CollisionBoxMaxX, AM.TankBaseMove1_CollisionBoxMinY, AM.TankBaseMove1_CollisionBoxMaxY);
                            SetABox(CarPtr+TankCar_ABox, Global.Res1, Global.Res2, Global.Res3, Global.Res4);
                        }

                        AnimPlayer.GetPos();
                        int TankGunPosX = Global.Res1;
                        int TankGunPosY = Global.Res2;
                        Data[CarPtr+TankCar_PosX] = TankGunPosX;
                        Data[CarPtr+TankCar_PosY] = TankGunPosY;
                        // Fires on the activation tick and then every 50 ticks. Play mode 2 never
                        // fires.
                        if (PlayMode != 2 && Data[CarPtr+TankCar_Health] > 0 && (Time-ActivateTime)%50 == 0) {
                            CalcShootTargetPos(TankGunPosX, TankGunPosY);
                            int TargetPosX = Global.Res1;
                            int TargetPosY = Global.Res2;
                            int BulletPathStartRelPosX = TargetPosX-TankGunPosX;
                            int BulletPathStartRelPosY = TargetPosY-TankGunPosY;
                            int GunDirIndex = FindClosestDir16(BulletPathStartRelPosX, BulletPathStartRelPosY);

                            int fBulletSpeed = Script.MortarTank_fBulletSpeed;
                            switch (0) {
                            case 0:
                                // The velocity follows the 16-direction index, the same direction
                                // PaintTrains uses to draw the gun.
                                CalcVel16(GunDirIndex, fBulletSpeed);
                                break;
                            case 1:
                                CalcVel(BulletPathStartRelPosX, BulletPathStartRelPosY, fBulletSpeed);
                                break;
                            }
                            int fBullet1VelX = Global.Res1;
                            int fBullet1VelY = Global.Res2;

                            // One shot yields two bullets from two muzzle points with the same
                            // velocity and damage.
                            GetMortarGunBulletsPos(TankGunPosX, TankGunPosY, GunDirIndex);
                            int eBullet1Type = 6;
                            int Bullet1Damage = MortarTankBulletDamage;
                            int Bullet1PosX = Global.Res1;
                            int Bullet1PosY = Global.Res2;
                            int Bullet2PosX = Global.Res3;
                            int Bullet2PosY = Global.Res4;

                            BeginNewBullet();
                            NewBullet_SetType(eBullet1Type);
                            NewBullet_SetDamage(Bullet1Damage);
                            NewBullet_SetPos(Bullet1PosX, Bullet1PosY);
                            NewBullet_SetVel(fBullet1VelX, fBullet1VelY);
                            EndNewBullet();

                            int eBullet2Type = 6;
                            int Bullet2Damage = MortarTankBulletDamage;
                            int Bullet2VelX = fBullet1VelX;
                            int Bullet2VelY = fBullet1VelY;

                            BeginNewBullet();
                            NewBullet_SetType(eBullet2Type);
                            NewBullet_SetDamage(Bullet2Damage);
                            NewBullet_SetPos(Bullet2PosX, Bullet2PosY);
                            NewBullet_SetVel(Bullet2VelX, Bullet2VelY);
                            EndNewBullet();
                        }

                        // UpdateScraps returns the handle to keep, which may differ from the one
                        // passed in.
                        Data[CarPtr+TankCar_DebrisBack] = UpdateScraps(Data[CarPtr+TankCar_DebrisBack]);
                    }
                    CarPtr += TankCarSize;
                    break;
                case eType_AnotherTurretCar:
                    CarPosY += AM.TurretCar_CellMinY;
                    {
                        int Turret1PosX = AM.TurretCar_Turret1PosX;
                        int Turret1PosY = AM.TurretCar_Turret1PosY;
                        // Both turret points are mapped through the car transform, without the
                        // tank offset.
                        AnimPlayer.TransformPoint(Turret1PosX, Turret1PosY);
                        Turret1PosX = Global.Res1;
                        Turret1PosY = Global.Res2;
                        Data[CarPtr+TurretCar_Pos1X] = Turret1PosX;
                        Data[CarPtr+TurretCar_Pos1Y] = Turret1PosY;
                        int Turret2PosX = AM.TurretCar_Turret2PosX;
                        int Turret2PosY = AM.TurretCar_Turret2PosY;
                        AnimPlayer.TransformPoint(Turret2PosX, Turret2PosY);
                        Turret2PosX = Global.Res1;
                        Turret2PosY = Global.Res2;
                        Data[CarPtr+TurretCar_Pos2X] = Turret2PosX;
                        Data[CarPtr+TurretCar_Pos2Y] = Turret2PosY;

                        // Turrets fire on the activation tick and then every 60 ticks. Each live
                        // turret is handled on its own.
                        if (PlayMode != 2 && (Time-ActivateTime)%60 == 0) {
                            int TurretBullet1DirIndex;
                            int TurretBulletVelX, TurretBulletVelY;

                            if (Data[CarPtr+TurretCar_Health1] > 0) {
                                CalcShootTargetPos(Turret1PosX, Turret1PosY);
                                int Target1PosX = Global.Res1;
                                int Target1PosY = Global.Res2;
                                int TurretBullet1RelPosX = Target1PosX-Turret1PosX;
                                int TurretBullet1RelPosY = Target1PosY-Turret1PosY;
                                TurretBullet1DirIndex = FindClosestDir16(TurretBullet1RelPosX, TurretBullet1RelPosY);

                                int fTurretBulletSpeed = Script.TurretCar_fBulletSpeed;
                                // The velocity aims straight at the target. Only the muzzle points
                                // use the 16-direction index.
                                CalcVel(TurretBullet1RelPosX, TurretBullet1RelPosY, fTurretBulletSpeed);
                                TurretBulletVelX = Global.Res1;
                                TurretBulletVelY = Global.Res2;

                                BeginNewBullet();
                                NewBullet_SetType(6);
                                NewBullet_SetDamage(TurretBulletDamage);
                                SetTurretBullet1Pos(Turret1PosX, Turret1PosY, TurretBullet1DirIndex);
                                NewBullet_SetVel(TurretBulletVelX, TurretBulletVelY);
                                EndNewBullet();

                                BeginNewBullet();
                                NewBullet_SetType(6);
                                NewBullet_SetDamage(TurretBulletDamage);
                                SetTurretBullet2Pos(Turret1PosX, Turret1PosY, TurretBullet1DirIndex);
                                NewBullet_SetVel(TurretBulletVelX, TurretBulletVelY);
                                EndNewBullet();
                            }

                            if (Data[CarPtr+TurretCar_Health2] > 0) {
                                CalcShootTargetPos(Turret2PosX, Turret2PosY);
                                int Target2PosX = Global.Res1;
                                int Target2PosY = Global.Res2;
                                int TurretBullet2RelPosX = Target2PosX-Turret2PosX;
                                int TurretBullet2RelPosY = Target2PosY-Turret2PosY;
                                int TurretBullet2DirIndex = FindClosestDir16(TurretBullet2RelPosX, TurretBullet2RelPosY);

                                int fTurretBulletSpeed = Script.TurretCar_fBulletSpeed;
                                CalcVel(TurretBullet2RelPosX, TurretBullet2RelPosY, fTurretBulletSpeed);
                                TurretBulletVelX = Global.Res1;
                                TurretBulletVelY = Global.Res2;

                                BeginNewBullet();
                                NewBullet_SetType(6);
                                NewBullet_SetDamage(TurretBulletDamage);
                                SetTurretBullet1Pos(Turret2PosX, Turret2PosY, TurretBullet2DirIndex);
                                NewBullet_SetVel(TurretBulletVelX, TurretBulletVelY);
                                EndNewBullet();

                                BeginNewBullet();
                                NewBullet_SetType(6);
                                NewBullet_SetDamage(TurretBulletDamage);
                                SetTurretBullet2Pos(Turret2PosX, Turret2PosY, TurretBullet2DirIndex);
                                NewBullet_SetVel(TurretBulletVelX, TurretBulletVelY);
                                EndNewBullet();
                            }
                        }
                        // Both turrets share one scraps handle per car.
                        Data[CarPtr+TurretCar_DebrisBack] = UpdateScraps(Data[CarPtr+TurretCar_DebrisBack]);
                    }
                    CarPtr += AnotherTurretCarSize;
                    break;
                }
            }

            TrainStart = TrainEnd;
        }
    }

    /**
     * Deactivates a train and frees the scraps of its tank and turret cars. Displacement, speed
     * and marker pointer are left as they are.
     */
    static void ResetTrain(int TrainStart)
    {
		Data[TrainStart + TrainData_ActivateTime] = -1;

        int TrainEnd = Data[TrainStart+TrainData_TrainEnd];
        int CarPtr = TrainStart + TrainDataSize;
        while (CarPtr < TrainEnd) {
            int CarType = Data[CarPtr+Car_Type];
            switch (CarType) {
            case eType_Head:
                CarPtr += HeadCarSize;
                break;
            case eType_TurretCar:
                CarPtr += TurretCarSize;
                break;
            case eType_TankCar:
                FreeScraps(Data[CarPtr+TankCar_DebrisBack]);
                // Setting -1 stops PaintTrainScraps from using the freed handle and stops a second
                // free.
                Data[CarPtr+TankCar_DebrisBack] = -1;
                CarPtr += TankCarSize;
                break;
            case eType_AnotherTurretCar:
                FreeScraps(Data[CarPtr+TurretCar_DebrisBack]);
                Data[CarPtr+TurretCar_DebrisBack] = -1;
                CarPtr += AnotherTurretCarSize;
                break;
            }
        }
    }

    /**
     * Draws active trains from the positions and direction stored by UpdateTrains. It does not
     * move anything.
     */
    static void PaintTrains()
    {
        int TrainStart = TrainsStart;
        while (TrainStart < TrainsEnd) {
            int TrainEnd = Data[TrainStart+TrainData_TrainEnd];
            int ActivateTime = Data[TrainStart+TrainData_ActivateTime];
            if (ActivateTime == -1) {
                TrainStart = TrainEnd;
                continue;
            }

            int DirIndex = Data[TrainStart+TrainData_CurrDirIndex];

            int CarPtr = TrainStart + TrainDataSize;
            while (CarPtr < TrainEnd) {
                int CarType = Data[CarPtr+Car_Type];

                // calc car transform and paint car
                AnimPlayer.SaveTransform();
                {
                    int CarPos1 = Data[CarPtr+Car_PosX];
                    int CarPos2 = Data[CarPtr+Car_PosY];
                    AnimPlayer.Translate(CarPos1,CarPos2);
                    AnimPlayer.Rotate(DirIndex-1);

                    switch (CarType) {
                    case eType_Head:
                        AnimPlayer.Paint(AM.HeadCar, Time-ActivateTime);
                        break;
                    case eType_TurretCar:
                        AnimPlayer.Paint(AM.TurretCar, Time-ActivateTime);
                        break;
                    case eType_TankCar:
                        AnimPlayer.Paint(AM.TankCar, Time-ActivateTime);

                        {
                            int TankCenterPosX = AM.TankCar_TankPosX;
                            int TankCenterPosY = AM.TankCar_TankPosY;
                            AnimPlayer.Translate(TankCenterPosX, TankCenterPosY);
                            AnimPlayer.Rotate(3);

                            // The tank base is always drawn at frame 0.
                            AnimPlayer.Paint(AM.TankBaseMove1, 0);
                        }
                        break;
                    case eType_AnotherTurretCar:
                        AnimPlayer.Paint(AM.TurretCar, Time-ActivateTime);
                        break;
                    }
                }
                AnimPlayer.RestoreTransform();

                switch (CarType) {
                case eType_Head:
                    CarPtr += HeadCarSize;
                    break;
                case eType_TurretCar:
                    CarPtr += TurretCarSize;
                    break;
                case eType_TankCar:
                    // The stored gun position is in the same space as the restored base transform,
                    // so it is translated to directly.
                    AnimPlayer.SaveTransform();
                    {
                        int TankCenterPosX = Data[CarPtr+TankCar_PosX];
                        int TankCenterPosY = Data[CarPtr+TankCar_PosY];
                        AnimPlayer.Translate(TankCenterPosX, TankCenterPosY);
                        // A dead tank shows a fire hole instead of the gun.
                        if (Data[CarPtr+TankCar_Health] > 0) {
                            int GunDirIndex;
                            int ActTime;
                            if (PlayMode == 2) {
                                // Multiplying by 4 maps the 4-direction index onto the
                                // 16-direction scale: 1 becomes 4.
                                GunDirIndex = DirIndex*4;
                                ActTime = 1*1000;
                            } else {
                                CalcShootTargetPos(TankCenterPosX, TankCenterPosY);
                                int TargetPosX = Global.Res1;
                                int TargetPosY = Global.Res2;
                                int TargetRelPosX = TargetPosX-TankCenterPosX;
                                int TargetRelPosY = TargetPosY-TankCenterPosY;
                                GunDirIndex = FindClosestDir16(TargetRelPosX, TargetRelPosY);
                                // Frame 0 falls on the firing tick, so the gun animation lines up
                                // with the shots fired in UpdateTrains.
                                ActTime = (Time-ActivateTime)%50;
                            }
                            PaintMortarGun(GunDirIndex, ActTime);
                        } else
                            PaintFireHole();
                    }
                    AnimPlayer.RestoreTransform();
                    CarPtr += TankCarSize;
                    break;
                case eType_AnotherTurretCar:
                    AnimPlayer.SaveTransform();
                    {
                        // Each turret is drawn on its own. A dead one shows a fire hole.
                        int TurretCenterPosX = Data[CarPtr+TurretCar_Pos1X];
                        int TurretCenterPosY = Data[CarPtr+TurretCar_Pos1Y];
                        AnimPlayer.Translate(TurretCenterPosX, TurretCenterPosY);
                        if (Data[CarPtr+TurretCar_Health1] > 0) {
                            int TurretDirIndex;
                            int ActTime;
                            if (PlayMode == 2) {
                                TurretDirIndex = DirIndex*4;
                                ActTime = 1*1000;
                            } else {
                                CalcShootTargetPos(TurretCenterPosX, TurretCenterPosY);
                                int TargetPosX = Global.Res1;
                                int TargetPosY = Global.Res2;
                                int TargetRelPosX = TargetPosX-TurretCenterPosX;
                                int TargetRelPosY = TargetPosY-TurretCenterPosY;
                                TurretDirIndex = FindClosestDir16(TargetRelPosX, TargetRelPosY);
                                ActTime = (Time-ActivateTime)%60;
                            }
                            PaintTurret(TurretDirIndex, ActTime);
                        } else
                            PaintFireHole();
                    }
                    AnimPlayer.RestoreTransform();

                    AnimPlayer.SaveTransform();
                    {
                        int TurretCenterPosX = Data[CarPtr+TurretCar_Pos2X];
                        int TurretCenterPosY = Data[CarPtr+TurretCar_Pos2Y];
                        AnimPlayer.Translate(TurretCenterPosX, TurretCenterPosY);
                        if (Data[CarPtr+TurretCar_Health2] > 0) {
                            int TurretDirIndex;
                            int ActTime;
                            if (PlayMode == 2) {
                                TurretDirIndex = DirIndex*4;
                                ActTime = 1*1000;
                            } else {
                                CalcShootTargetPos(TurretCenterPosX, TurretCenterPosY);
                                int TargetPosX = Global.Res1;
                                int TargetPosY = Global.Res2;
                                int TargetRelPosX = TargetPosX-TurretCenterPosX;
                                int TargetRelPosY = TargetPosY-TurretCenterPosY;
                                TurretDirIndex = FindClosestDir16(TargetRelPosX, TargetRelPosY);
                                ActTime = (Time-ActivateTime)%60;
                            }
                            PaintTurret(TurretDirIndex, ActTime);
                        } else
                            PaintFireHole();
                    }
                    AnimPlayer.RestoreTransform();
                    CarPtr += AnotherTurretCarSize;
                    break;
                }
            }

            TrainStart = TrainEnd;
        }
    }

    /**
     * Draws scraps for tank and turret cars, offset from each car's stored centre.
     */
    static void PaintTrainScraps()
    {
        int TrainStart = TrainsStart;
        while (TrainStart < TrainsEnd) {
            int TrainEnd = Data[TrainStart+TrainData_TrainEnd];
            int ActivateTime = Data[TrainStart+TrainData_ActivateTime];
            if (ActivateTime == -1) {
                TrainStart = TrainEnd;
                continue;
            }

            int CarPtr = TrainStart + TrainDataSize;
            while (CarPtr < TrainEnd) {
                int CarType = Data[CarPtr+Car_Type];

                // Scraps offsets were stored relative to this centre when they were added.
                int CarCenterPosX = Data[CarPtr+Car_PosX];
                int CarCenterPosY = Data[CarPtr+Car_PosY];

                switch (CarType) {
                case eType_Head:
                    CarPtr += HeadCarSize;
                    break;
                case eType_TurretCar:
                    CarPtr += TurretCarSize;
                    break;
                case eType_TankCar:
                    if (true) {
                        int s = Data[CarPtr+TankCar_DebrisBack];
                        if (s != -1)
                            PaintScraps(s, CarCenterPosX, CarCenterPosY);
                    }
                    CarPtr += TankCarSize;
                    break;
                case eType_AnotherTurretCar:
                    if (true) {
                        int s = Data[CarPtr+TurretCar_DebrisBack];
                        if (s != -1)
                            PaintScraps(s, CarCenterPosX, CarCenterPosY);
                    }
                    CarPtr += AnotherTurretCarSize;
                    break;
                }
            }

            TrainStart = TrainEnd;
        }
    }

    /**
     * Offers each live tank box and turret box to the collision handler and applies CollDamage to
     * the part hit. It returns as soon as ExitEnumCollGeom says to stop.
     */
    static void EnumTrainsCollGeom()
    {
        int TrainStart = TrainsStart;
        while (TrainStart < TrainsEnd) {
            int TrainEnd = Data[TrainStart+TrainData_TrainEnd];
            int ActivateTime = Data[TrainStart+TrainData_ActivateTime];
            if (ActivateTime == -1) {
                TrainStart = TrainEnd;
                continue;
            }

            int CarPtr = TrainStart + TrainDataSize;
            while (CarPtr < TrainEnd) {
                int CarType = Data[CarPtr+Car_Type];

                switch (CarType) {
                case eType_Head:
                    CarPtr += HeadCarSize;
                    break;
                case eType_TurretCar:
                    CarPtr += TurretCarSize;
                    break;
                case eType_TankCar:
                    // Dead parts are never offered for collision, so they cannot be hit twice.
                    if (Data[CarPtr+TankCar_Health] > 0) {
                        boolean CollColl = YieldCollABox(CarPtr+TankCar_ABox);
                        if (CollColl) {
                            int CarDamage = CollDamage;
                            if (CarDamage == Integer.MAX_VALUE)
                                Data[CarPtr+TankCar_Health] = 0;
                            else
                                Data[CarPtr+TankCar_Health] -= CarDamage;

                            int CarCenterPosX = Data[CarPtr+Car_PosX];
                            int CarCenterPosY = Data[CarPtr+Car_PosY];
                            // A surviving part gets debris at the hit point,
                            // DebrisPosX/DebrisPosY. A killed part gets death scraps at its gun or
                            // turret point instead. Both are stored relative to the car centre.
                            if (Data[CarPtr+TankCar_Health] > 0)
                                Data[CarPtr+TankCar_DebrisBack] = AddDebris(Data[CarPtr+TankCar_DebrisBack], DebrisPosX-CarCenterPosX, DebrisPosY-CarCenterPosY);
                            else {
                                int GunPosX = Data[CarPtr+TankCar_PosX];
                                int GunPosY = Data[CarPtr+TankCar_PosY];
                                Data[CarPtr+TankCar_DebrisBack] = AddDeathScraps(Data[CarPtr+TankCar_DebrisBack], GunPosX-CarCenterPosX, GunPosY-CarCenterPosY);
                                // Tanks pass 2000 here and turrets pass 1200.
                                HandleWeakEnemyDeath(2000);
                            }

                            // The hit is finished before asking whether to stop, so an early
                            // return never leaves it half handled.
                            EndHandleColl();
                            if (ExitEnumCollGeom())
                                return;
                        }
                    }
                    CarPtr += TankCarSize;
                    break;
                case eType_AnotherTurretCar:
                    if (Data[CarPtr+TurretCar_Health1] > 0) {
                        int TurretPosX = Data[CarPtr+TurretCar_Pos1X];
                        int TurretPosY = Data[CarPtr+TurretCar_Pos1Y];
                        // Both turrets use the same box, shifted to each turret's position. It is
                        // not rotated with the car.
                        boolean CollColl = YieldCollABox(AM.TurretShoot1_CollisionBoxMinX + TurretPosX, AM.TurretShoot1_CollisionBoxMaxX + TurretPosX, AM.TurretShoot1_CollisionBoxMinY + TurretPosY, AM.TurretShoot1_CollisionBoxMaxY + TurretPosY);
                        if (CollColl) {
                            int CarDamage = CollDamage;
                            if (CarDamage == Integer.MAX_VALUE)
                                Data[CarPtr+TurretCar_Health1] = 0;
                            else
                                Data[CarPtr+TurretCar_Health1] -= CarDamage;

                            int CarCenterPosX = Data[CarPtr+Car_PosX];
                            int CarCenterPosY = Data[CarPtr+Car_PosY];
                            if (Data[CarPtr+TurretCar_Health1] > 0)
                                Data[CarPtr+TurretCar_DebrisBack] = AddDebris(Data[CarPtr+TurretCar_DebrisBack], DebrisPosX-CarCenterPosX, DebrisPosY-CarCenterPosY);
                            else {
                                int GunPosX = TurretPosX;
                                int GunPosY = TurretPosY;
                                Data[CarPtr+TurretCar_DebrisBack] = AddDeathScraps(Data[CarPtr+TurretCar_DebrisBack], GunPosX-CarCenterPosX, GunPosY-CarCenterPosY);
                                HandleWeakEnemyDeath(1200);
                            }

                            EndHandleColl();
                            if (ExitEnumCollGeom())
                                return;
                        }
                    }

                    // The second turret is checked independently of the first but adds to the same
                    // scraps handle.
                    if (Data[CarPtr+TurretCar_Health2] > 0) {
                        int TurretPosX = Data[CarPtr+TurretCar_Pos2X];
                        int TurretPosY = Data[CarPtr+TurretCar_Pos2Y];
                        boolean CollColl = YieldCollABox(AM.TurretShoot1_CollisionBoxMinX + TurretPosX, AM.TurretShoot1_CollisionBoxMaxX + TurretPosX, AM.TurretShoot1_CollisionBoxMinY + TurretPosY, AM.TurretShoot1_CollisionBoxMaxY + TurretPosY);
                        if (CollColl) {
                            int CarDamage = CollDamage;
                            if (CarDamage == Integer.MAX_VALUE)
                                Data[CarPtr+TurretCar_Health2] = 0;
                            else
                                Data[CarPtr+TurretCar_Health2] -= CarDamage;

                            int CarCenterPosX = Data[CarPtr+Car_PosX];
                            int CarCenterPosY = Data[CarPtr+Car_PosY];
                            if (Data[CarPtr+TurretCar_Health2] > 0)
                                Data[CarPtr+TurretCar_DebrisBack] = AddDebris(Data[CarPtr+TurretCar_DebrisBack], DebrisPosX-CarCenterPosX, DebrisPosY-CarCenterPosY);
                            else {
                                int GunPosX = TurretPosX;
                                int GunPosY = TurretPosY;
                                Data[CarPtr+TurretCar_DebrisBack] = AddDeathScraps(Data[CarPtr+TurretCar_DebrisBack], GunPosX-CarCenterPosX, GunPosY-CarCenterPosY);
                                HandleWeakEnemyDeath(1200);
                            }

                            EndHandleColl();
                            if (ExitEnumCollGeom())
                                return;
                        }
                    }
                    CarPtr += AnotherTurretCarSize;
                    break;
                }
            }

            TrainStart = TrainEnd;
        }
    }

    /**
     * Marks every train animation when any train slot exists, whatever car types are present.
     */
    static void MarkAnimsForTrains()
    {
        if (TrainsStart >= TrainsEnd)
            return;

        AnimPlayer.Mark(AM.HeadCar, 15);

        AnimPlayer.Mark(AM.TankCar, 15);
        AnimPlayer.Mark(AM.TankBaseMove1, 15);
        MarkAnimsForMortarGun();

        AnimPlayer.Mark(AM.TurretCar, 15);
        MarkAnimsForTurret();
    }

// Thing-table code: reading, updating, collision-geometry enumeration, painting and resetting of the map's things, plus the rocket defense update logic.

	/**
	 * Fields are read from the map stream in a fixed order per type, so changing the read order
	 * changes the expected file layout.
	 */
	static void InitThings()
	{
		int NumDefenses = 0;
		int NumBuildings = 0;

		int ThingStart = Things1Start, ThingEnd;
		while (ThingStart < ThingsEnd)
		{
			// Must be 0..14. CalcThingEnd indexes ThingSizeMap with it, so any higher byte throws
			// ArrayIndexOutOfBoundsException.
			int ThingType = Global.ReadUnsignedByte();
			Data[ThingStart+0] = ThingType;

			switch (ThingType)
			{
			case 0: // rocket defense
				Data[ThingStart+1] = 0;
				Data[ThingStart+2] = Time;
				Global.Read2Coords();
				Data[ThingStart+3] = Global.Res1;
				Data[ThingStart+4] = Global.Res2;
				Data[ThingStart+5] = Global.ReadUnsignedShort();
				// -1 marks "no scraps". The slot differs per type (16 rocket and vulcan, 15
				// mortar, 7 sunken, 14 laser, 9 buildings) and must match ResetAbsThings and the
				// update code.
				Data[ThingStart+16] = -1;
				Data[ThingStart+17] = Global.ReadUnsignedByte();
				NumDefenses++;
				break;
			case 1: // vulcan defense
				Data[ThingStart+1] = 0;
				Data[ThingStart+2] = Time;
				Global.Read2Coords();
				Data[ThingStart+3] = Global.Res1;
				Data[ThingStart+4] = Global.Res2;
				Data[ThingStart+5] = Global.ReadUnsignedShort();
				Data[ThingStart+16] = -1;
				Data[ThingStart+17] = Global.ReadUnsignedByte();
				NumDefenses++;
				break;
			case 2: // mortar defense
				Data[ThingStart+1] = 0;
				Data[ThingStart+2] = Time;
				Global.Read2Coords();
				Data[ThingStart+3] = Global.Res1;
				Data[ThingStart+4] = Global.Res2;
				Data[ThingStart+5] = Global.ReadUnsignedShort();
				Data[ThingStart+15] = -1;
				Data[ThingStart+16] = Global.ReadUnsignedByte();
				NumDefenses++;
				break;
			case 3: // sunken defense
				Data[ThingStart+1] = 0;
				Data[ThingStart+2] = Time;
				Global.Read2Coords();
				Data[ThingStart+3] = Global.Res1;
				Data[ThingStart+4] = Global.Res2;
				Data[ThingStart+5] = Global.ReadUnsignedShort();
				Data[ThingStart+7] = -1;
				Data[ThingStart+8] = Global.ReadUnsignedByte();
				NumDefenses++;
				break;
			case 4: // laser
				{
					Data[ThingStart+1] = 0;
					Data[ThingStart+2] = Time;
					// The laser reads no coordinates, so offset 3 takes the short directly.
					Data[ThingStart+3] = Global.ReadUnsignedShort();
					Data[ThingStart+4] = 0;
					Data[ThingStart+8] = Global.ReadUnsignedByte();
					Data[ThingStart+14] = -1;
				}
				break;
			// The radar keeps only position and the short. It is skipped by update, reset and
			// collision enumeration.
			case 5: // radar
				Global.Read2Coords();
				Data[ThingStart+1] = Global.Res1;
				Data[ThingStart+2] = Global.Res2;
				Data[ThingStart+3] = Global.ReadUnsignedShort();
				break;
			case 6: // winter building 1
				// Tier 1, 2 and 3 buildings start at 200, 150 and 100 in every theme.
				// ResetAbsThings must use the same values.
				ReadBuilding(ThingStart, 200);
				NumBuildings++;
				break;
			case 7: // winter building 2
				ReadBuilding(ThingStart, 150);
				NumBuildings++;
				break;
			case 8: // winter building 3
				ReadBuilding(ThingStart, 100);
				NumBuildings++;
				break;
			case 9: // desert building 1
				ReadBuilding(ThingStart, 200);
				NumBuildings++;
				break;
			case 10: // desert building 2
				ReadBuilding(ThingStart, 150);
				NumBuildings++;
				break;
			case 11: // desert building 3
				ReadBuilding(ThingStart, 100);
				NumBuildings++;
				break;
			case 12: // tech building 1
				ReadBuilding(ThingStart, 200);
				NumBuildings++;
				break;
			case 13: // tech building 2
				ReadBuilding(ThingStart, 150);
				NumBuildings++;
				break;
			case 14: // tech building 3
				ReadBuilding(ThingStart, 100);
				NumBuildings++;
				break;
			}

			// The walk relies on ThingsEnd falling exactly on a record boundary.
			ThingEnd = CalcThingEnd(ThingStart, ThingType);
			ThingStart = ThingEnd;
		}
	}

	static void ReadBuilding(int BuildingStart, int Health)
	{
		Global.Read2Coords();
		Data[BuildingStart+1] = Global.Res1;
		Data[BuildingStart+2] = Global.Res2;
		Data[BuildingStart+3] = Global.ReadUnsignedShort();
		Data[BuildingStart+4] = Health;
		Data[BuildingStart+9] = -1;
		Data[BuildingStart+10] = Global.ReadUnsignedByte();
	}

	static int CalcThingEnd(int ThingStart, int ThingType)
	{
		return ThingStart + ThingSizeMap[ThingType];
	}

	static void UpdateThings()
	{
		int ThingStart = Things1Start, ThingEnd;
		while (ThingStart < ThingsEnd)
		{
			int ThingType = Data[ThingStart+0];
			// The step is taken from the type before the handler runs, so the walk does not depend
			// on what the handler writes.
			ThingEnd = CalcThingEnd(ThingStart, ThingType);

			switch (ThingType)
			{
			case 0:
				UpdateRocketDefense(ThingStart);
				break;
			case 1:
				UpdateVulcanDefense(ThingStart);
				break;
			case 2:
				UpdateMortarDefense(ThingStart);
				break;
			case 3:
				UpdateSunkenDefense(ThingStart);
				break;
			case 4:
				UpdateLaser(ThingStart);
				break;
			case 5:
				break;
			case 6:
				UpdateBuilding(ThingStart, AM.WinterBuilding1_CollisionBoxMinX, AM.WinterBuilding1_CollisionBoxMaxX,
					AM.WinterBuilding1_CollisionBoxMinY, AM.WinterBuilding1_CollisionBoxMaxY);
				break;
			case 7:
				UpdateBuilding(ThingStart, AM.WinterBuilding2_CollisionBoxMinX, AM.WinterBuilding2_CollisionBoxMaxX,
					AM.WinterBuilding2_CollisionBoxMinY, AM.WinterBuilding2_CollisionBoxMaxY);
				break;
			case 8:
				UpdateBuilding(ThingStart, AM.WinterBuilding3_CollisionBoxMinX, AM.WinterBuilding3_CollisionBoxMaxX,
					AM.WinterBuilding3_CollisionBoxMinY, AM.WinterBuilding3_CollisionBoxMaxY);
				break;
			case 9:
				UpdateBuilding(ThingStart, AM.DesertBuilding1_CollisionBoxMinX, AM.DesertBuilding1_CollisionBoxMaxX,
					AM.DesertBuilding1_CollisionBoxMinY, AM.DesertBuilding1_CollisionBoxMaxY);
				break;
			case 10:
				UpdateBuilding(ThingStart, AM.DesertBuilding2_CollisionBoxMinX, AM.DesertBuilding2_CollisionBoxMaxX,
					AM.DesertBuilding2_CollisionBoxMinY, AM.DesertBuilding2_CollisionBoxMaxY);
				break;
			case 11:
				UpdateBuilding(ThingStart, AM.DesertBuilding3_CollisionBoxMinX, AM.DesertBuilding3_CollisionBoxMaxX,
					AM.DesertBuilding3_CollisionBoxMinY, AM.DesertBuilding3_CollisionBoxMaxY);
				break;
			case 12:
				UpdateBuilding(ThingStart, AM.TechBuilding1_CollisionBoxMinX, AM.TechBuilding1_CollisionBoxMaxX,
					AM.TechBuilding1_CollisionBoxMinY, AM.TechBuilding1_CollisionBoxMaxY);
				break;
			case 13:
				UpdateBuilding(ThingStart, AM.TechBuilding2_CollisionBoxMinX, AM.TechBuilding2_CollisionBoxMaxX,
					AM.TechBuilding2_CollisionBoxMinY, AM.TechBuilding2_CollisionBoxMaxY);
				break;
			case 14:
				UpdateBuilding(ThingStart, AM.TechBuilding3_CollisionBoxMinX, AM.TechBuilding3_CollisionBoxMaxX,
					AM.TechBuilding3_CollisionBoxMinY, AM.TechBuilding3_CollisionBoxMaxY);
				break;
			}

			ThingStart = ThingEnd;
		}
	}

	static void EnumThingsCollGeom()
	{
		int ThingStart = Things1Start, ThingEnd;
		while (ThingStart < ThingsEnd)
		{
			int ThingType = Data[ThingStart+0];
			ThingEnd = CalcThingEnd(ThingStart, ThingType);

			switch (ThingType)
			{
			case 0:
				EnumRocketDefenseCollGeom(ThingStart);
				break;
			case 1:
				EnumVulcanDefenseCollGeom(ThingStart);
				break;
			case 2:
				EnumMortarDefenseCollGeom(ThingStart);
				break;
			case 3:
				EnumSunkenDefenseCollGeom(ThingStart);
				break;
			case 4:
				EnumLaserCollGeom(ThingStart);
				break;
			case 6:
				// The value depends only on the tier (1000, 500, 300), the same for each theme.
				EnumBuildingCollGeom(ThingStart, 1000);
				break;
			case 7:
				EnumBuildingCollGeom(ThingStart, 500);
				break;
			case 8:
				EnumBuildingCollGeom(ThingStart, 300);
				break;
			case 9:
				EnumBuildingCollGeom(ThingStart, 1000);
				break;
			case 10:
				EnumBuildingCollGeom(ThingStart, 500);
				break;
			case 11:
				EnumBuildingCollGeom(ThingStart, 300);
				break;
			case 12:
				EnumBuildingCollGeom(ThingStart, 1000);
				break;
			case 13:
				EnumBuildingCollGeom(ThingStart, 500);
				break;
			case 14:
				EnumBuildingCollGeom(ThingStart, 300);
				break;
			}

			// Checked after every thing so enumeration can stop early without visiting the rest.
			if (ExitEnumCollGeom()) break;
			ThingStart = ThingEnd;
		}
	}

	/**
	 * Start must be a record boundary, because the type is read at Start+0.
	 */
	static void PaintThings(int Start, int End)
	{
		int ThingStart = Start, ThingEnd;
		while (ThingStart < End)
		{
			int ThingType = Data[ThingStart+0];
			ThingEnd = CalcThingEnd(ThingStart, ThingType);

			switch (ThingType)
			{
			case 0:
				PaintRocketDefense(ThingStart);
				break;
			case 1:
				PaintVulcanDefense(ThingStart);
				break;
			case 2:
				PaintMortarDefense(ThingStart);
				break;
			case 3:
				PaintSunkenDefense(ThingStart);
				break;
			case 4:
				PaintLaser(ThingStart);
				break;
			case 5:
				PaintRadar(ThingStart);
				break;
			case 6:
				PaintWinterBuilding1(ThingStart);
				break;
			case 7:
				PaintWinterBuilding2(ThingStart);
				break;
			case 8:
				PaintWinterBuilding3(ThingStart);
				break;
			case 9:
				PaintDesertBuilding1(ThingStart);
				break;
			case 10:
				PaintDesertBuilding2(ThingStart);
				break;
			case 11:
				PaintDesertBuilding3(ThingStart);
				break;
			case 12:
				PaintTechBuilding1(ThingStart);
				break;
			case 13:
				PaintTechBuilding2(ThingStart);
				break;
			case 14:
				PaintTechBuilding3(ThingStart);
				break;
			}

			ThingStart = ThingEnd;
		}
	}

	static void ResetAbsThings()
	{
		int ThingStart = Things1Start, ThingEnd;
		while (ThingStart < ThingsEnd)
		{
			int ThingType = Data[ThingStart+0];
			ThingEnd = CalcThingEnd(ThingStart, ThingType);

			switch (ThingType)
			{
			case 0:
				Data[ThingStart+1] = 0;
				Data[ThingStart+2] = Time;
				// The handle is freed and then set to -1, so a later reset passes -1 instead of an
				// already freed handle.
				FreeScraps(Data[ThingStart+16]);
				Data[ThingStart+16] = -1;
				break;
			case 1:
				Data[ThingStart+1] = 0;
				Data[ThingStart+2] = Time;
				FreeScraps(Data[ThingStart+16]);
				Data[ThingStart+16] = -1;
				break;
			case 2:
				Data[ThingStart+1] = 0;
				Data[ThingStart+2] = Time;
				FreeScraps(Data[ThingStart+15]);
				Data[ThingStart+15] = -1;
				break;
			case 3:
				Data[ThingStart+1] = 0;
				Data[ThingStart+2] = Time;
				FreeScraps(Data[ThingStart+7]);
				Data[ThingStart+7] = -1;
				break;
			case 4:
				{
					final int Health = Data[ThingStart+3];
					Data[ThingStart+1] = 0;
					Data[ThingStart+2] = Time;
					Data[ThingStart+4] = 0;
					FreeScraps(Data[ThingStart+14]);
					Data[ThingStart+14] = -1;
				}
				break;
			case 5:
				break;
			case 6:
				ResetBuilding(ThingStart, 200);
				break;
			case 7:
				ResetBuilding(ThingStart, 150);
				break;
			case 8:
				ResetBuilding(ThingStart, 100);
				break;
			case 9:
				ResetBuilding(ThingStart, 200);
				break;
			case 10:
				ResetBuilding(ThingStart, 150);
				break;
			case 11:
				ResetBuilding(ThingStart, 100);
				break;
			case 12:
				ResetBuilding(ThingStart, 200);
				break;
			case 13:
				ResetBuilding(ThingStart, 150);
				break;
			case 14:
				ResetBuilding(ThingStart, 100);
				break;
			}

			ThingStart = ThingEnd;
		}
	}

	static void ResetBuilding(int BuildingStart, int Health)
	{
		Data[BuildingStart+4] = Health;
		FreeScraps(Data[BuildingStart+9]);
		Data[BuildingStart+9] = -1;
	}

	/**
	 * Layout: +1 state (0 dormant, 1 emerging, 2 turning, 3 aiming), +2 time the state began, +6
	 * gun direction in 64 steps, +16 scraps handle.
	 */
	static void UpdateRocketDefense(int RDStart)
	{
		CalcRocketDefensePos(RDStart);
		// Res1 and Res2 are overwritten by the next call that returns through Global, so results
		// are copied at once.
		final int RDPosX = Global.Res1;
		final int RDPosY = Global.Res2;

		final int RDState = Data[RDStart+1];
		switch (RDState)
		{
		case 0:
			// Activation needs the whole activation box inside the viewport. Deactivation below
			// only needs the visibility box to stop overlapping.
			if (RectIsInsideRefViewport(RDPosX+AM.RocketDefenseNormal_ActivateBoxMinX, RDPosX+AM.RocketDefenseNormal_ActivateBoxMaxX,
				RDPosY+AM.RocketDefenseNormal_ActivateBoxMinY, RDPosY+AM.RocketDefenseNormal_ActivateBoxMaxY))
			{
				// This runs on every activation, including a reactivation after leaving view, so
				// NumWeakEnemies grows each time and +7 is reset to 100.
				Data[RDStart+7] = 100;
				NumWeakEnemies++;
				Data[RDStart+1] = 1;
				Data[RDStart+2] = Time;
				// The new state is processed in the same tick. The return keeps UpdateScraps from
				// running twice.
				UpdateRocketDefense(RDStart);
				return;
			}
			break;
		default:
			if (RectOverlapsRefViewport(RDPosX+AM.RocketDefenseNormal_VisBoxMinX, RDPosX+AM.RocketDefenseNormal_VisBoxMaxX,
				RDPosY+AM.RocketDefenseNormal_VisBoxMinY, RDPosY+AM.RocketDefenseNormal_VisBoxMaxY))
			{
				switch (RDState)
				{
				case 1: //Emerging from ground.
					{
						final int t = Time - Data[RDStart+2];
						// The state only advances on the tick where the elapsed time equals the
						// duration exactly.
						if (t != AM.RocketDefenseEmerge_Duration) break;
						// In PlayMode 2 the turning state is skipped.
						if (PlayMode == 2)
						{
							Data[RDStart+1] = 3;
						}
						else
						{
							// The start direction is 48 of 64 steps.
							Data[RDStart+6] = 48;
							Data[RDStart+1] = 2;
						}
						Data[RDStart+2] = Time;
						UpdateRocketDefense(RDStart);
						return;
					}
				case 2: //Emerged - turning the gun toward the target.
					{
						int GunDir = Data[RDStart+6];
						CalcRadialVec(GunDir);
						final int fGunDirX = Global.Res1;
						final int fGunDirY = Global.Res2;
						final int GunDirIndex = FindClosestDir16(fGunDirX, fGunDirY);
						final int GunPosX = RDPosX + AM.RocketDefenseEmerge_GunPosX;
						final int GunPosY = RDPosY + AM.RocketDefenseEmerge_GunPosY;
						CalcShootTargetPos(GunPosX, GunPosY);
						final int TargetPosX = Global.Res1;
						final int TargetPosY = Global.Res2;
						final int GunTargetDirX = TargetPosX - GunPosX;
						final int GunTargetDirY = TargetPosY - GunPosY;
						// Only the 16-direction buckets are compared, so turning stops as soon as
						// the gun lands in the target's bucket.
						if (GunDirIndex == FindClosestDir16(GunTargetDirX, GunTargetDirY))
						{
							Data[RDStart+1] = 3;
							Data[RDStart+2] = Time;
							UpdateRocketDefense(RDStart);
							return;
						}
						// The sign of the cross product picks the turn side. The long casts keep
						// the products from overflowing int.
						if ((long)GunTargetDirX * fGunDirY - (long)GunTargetDirY * fGunDirX < 0)
							GunDir++;
						else
							GunDir--;
						// Wraps to 0..63, for example 0 - 1 becomes 63.
						GunDir &= 63;
						Data[RDStart+6] = GunDir;
						CalcRadialVec(GunDir);
						final int fGunDirX2 = Global.Res1;
						final int fGunDirY2 = Global.Res2;
						final int GunDirIndex2 = FindClosestDir16(fGunDirX2, fGunDirY2);
						// The collision box follows the direction after this tick's turn.
						CalcRocketDefenseCollBox(RDStart, GunPosX, GunPosY, GunDirIndex2);
					}
					break;
				case 3: //Aiming at the target - shooting periodically.
					{
						final int GunPosX = RDPosX + AM.RocketDefenseEmerge_GunPosX;
						final int GunPosY = RDPosY + AM.RocketDefenseEmerge_GunPosY;
						int GunDirIndex, GunDirX, GunDirY;
						if (PlayMode == 2)
						{
							// A fixed direction, and the shooting branch is never reached in this
							// mode.
							GunDirIndex = 12;
						}
						else
						{
							CalcShootTargetPos(GunPosX, GunPosY);
							final int TargetPosX = Global.Res1;
							final int TargetPosY = Global.Res2;
							GunDirX = TargetPosX - GunPosX;
							GunDirY = TargetPosY - GunPosY;
							GunDirIndex = FindClosestDir16(GunDirX, GunDirY);
							// The count starts when state 3 begins. Entering at Time 1000 fires at
							// 1000, 1060, 1120 and so on.
							if ((Time-Data[RDStart+2])%60 == 0)
							{
								final int fBulletVelX, fBulletVelY;
								// The selector is constant, so velocity always comes from the
								// 16-direction index, matching the drawn barrel.
								switch (0)
								{
								case 0:
									CalcVel16(GunDirIndex, Script.RocketDefense_fBulletSpeed);
									break;
								case 1:
									CalcVel(GunDirX, GunDirY, Script.RocketDefense_fBulletSpeed);
									break;
								default:
									break;
								}
								fBulletVelX = Global.Res1;
								fBulletVelY = Global.Res2;

								int Bullet1PosX, Bullet1PosY, Bullet2PosX, Bullet2PosY;
								AnimPlayer.SetPos(GunPosX, GunPosY);
								// The index splits into index>>2 for the rotation and index&3 for
								// the shoot frame. For example, 13 gives rotation 3 with the
								// Shoot2 points.
								AnimPlayer.Rotate(GunDirIndex>>2);
								switch (GunDirIndex&3)
								{
								case 0:
									AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot1_Bullet1PosX, AM.RocketDefenseGunShoot1_Bullet1PosY);
									Bullet1PosX = Global.Res1;
									Bullet1PosY = Global.Res2;
									AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot1_Bullet2PosX, AM.RocketDefenseGunShoot1_Bullet2PosY);
									Bullet2PosX = Global.Res1;
									Bullet2PosY = Global.Res2;
									break;
								case 1:
									AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot2_Bullet1PosX, AM.RocketDefenseGunShoot2_Bullet1PosY);
									Bullet1PosX = Global.Res1;
									Bullet1PosY = Global.Res2;
									AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot2_Bullet2PosX, AM.RocketDefenseGunShoot2_Bullet2PosY);
									Bullet2PosX = Global.Res1;
									Bullet2PosY = Global.Res2;
									break;
								case 2:
									AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot3_Bullet1PosX, AM.RocketDefenseGunShoot3_Bullet1PosY);
									Bullet1PosX = Global.Res1;
									Bullet1PosY = Global.Res2;
									AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot3_Bullet2PosX, AM.RocketDefenseGunShoot3_Bullet2PosY);
									Bullet2PosX = Global.Res1;
									Bullet2PosY = Global.Res2;
									break;
								case 3:
									AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot4_Bullet1PosX, AM.RocketDefenseGunShoot4_Bullet1PosY);
									Bullet1PosX = Global.Res1;
									Bullet1PosY = Global.Res2;
									AnimPlayer.TransformPoint(AM.RocketDefenseGunShoot4_Bullet2PosX, AM.RocketDefenseGunShoot4_Bullet2PosY);
									Bullet2PosX = Global.Res1;
									Bullet2PosY = Global.Res2;
									break;
								// Unreachable for values 0..3. It only gives the locals a definite
								// assignment.
								default:
									Bullet1PosX = 0;
									Bullet1PosY = 0;
									Bullet2PosX = 0;
									Bullet2PosY = 0;
									break;
								}

								// Two bullets leave the two muzzle points with the same velocity
								// and damage.
								BeginNewBullet();
								NewBullet_SetType(12);
								NewBullet_SetDamage(30);
								NewBullet_SetPos(Bullet1PosX, Bullet1PosY);
								NewBullet_SetVel(fBulletVelX, fBulletVelY);
								EndNewBullet();

								BeginNewBullet();
								NewBullet_SetType(12);
								NewBullet_SetDamage(30);
								NewBullet_SetPos(Bullet2PosX, Bullet2PosY);
								NewBullet_SetVel(fBulletVelX, fBulletVelY);
								EndNewBullet();
							}
						}
						CalcRocketDefenseCollBox(RDStart, GunPosX, GunPosY, GunDirIndex);
					}
					break;
				}
			}
			else if (RDState != 4)
			{
				// Leaving view returns a live defense to dormant, so it must pass the activation
				// test again. A destroyed one stays destroyed.
				Data[RDStart+1] = 0;
				Data[RDStart+2] = Time;
			}
		}

		// Runs every tick in every state and stores back the handle UpdateScraps returns.
		Data[RDStart+16] = UpdateScraps(Data[RDStart+16]);
	}

  // Rocket and vulcan defenses share one record layout in Data, relative to the record start:
  // +1 state, +2 state begin time, +3/+4 position, +5 perspective bias object (0 = none),
  // +6 gun direction, +7 life, +8 collision box, +16 scrap list head, +17 bonus type (0 = none).
  // States: 0 asleep, 1 emerging, 2 turning the gun, 3 shooting, 4 destroyed.

  static void CalcRocketDefenseCollBox(int MyOffset, int GunPosX, int GunPosY, int GunDirIndex){
    int fCosGunDir, fSinGunDir;
    CalcRadialVec16(GunDirIndex);
    fCosGunDir = Global.Res1;
    fSinGunDir = Global.Res2;
    CalcRBox(MyOffset + 8,
             AM.RocketDefenseGunShoot1_CollisionBoxMinX,
             AM.RocketDefenseGunShoot1_CollisionBoxMaxX,
             AM.RocketDefenseGunShoot1_CollisionBoxMinY,
             AM.RocketDefenseGunShoot1_CollisionBoxMaxY,
             GunPosX, GunPosY, fCosGunDir, fSinGunDir);

  }

  static void EnumRocketDefenseCollGeom(int MyOffset){
    int RDState, RDPosX, RDPosY;
    RDState = Data[MyOffset + 1];
    // Only turning (2) and shooting (3) defenses take hits. Their box at +8 is rebuilt during the
    // update in those states.
    if (RDState == 2 || RDState == 3)
    if (YieldCollRBox(MyOffset + 8)){
      // CollDamage of Integer.MAX_VALUE zeroes life outright instead of subtracting.
      if (CollDamage == Integer.MAX_VALUE)
        Data[MyOffset + 7] = 0;
      else
        Data[MyOffset + 7] -= CollDamage;
      if (Data[MyOffset + 7] > 0){
        CalcRocketDefensePos(MyOffset);
        RDPosX = Global.Res1;
        RDPosY = Global.Res2;
        // Debris is stored relative to the defense position, so it follows the defense when the
        // perspective bias moves it.
        Data[MyOffset + 16] = AddDebris(Data[MyOffset + 16], DebrisPosX - RDPosX, DebrisPosY - RDPosY);
      } else {
        Data[MyOffset + 1] = 4;
        Data[MyOffset + 2] = Time;
        Data[MyOffset + 16] = AddDeathScraps(Data[MyOffset + 16], 0, 0);
        int BonusType = Data[MyOffset + 17];
        if (BonusType != 0){
          CalcRocketDefensePos(MyOffset);
          RDPosX = Global.Res1;
          RDPosY = Global.Res2;
          AddBonus(BonusType, RDPosX, RDPosY);
        }
        HandleWeakEnemyDeath(7000);
      }
      EndHandleColl();
    }
  }

  static void PaintRocketDefense(int MyOffset){
    int RDPosX, RDPosY;
    CalcRocketDefensePos(MyOffset);
    RDPosX = Global.Res1;
    RDPosY = Global.Res2;
    // Painting tests the real viewport, whereas updating tests the reference viewport.
    if (RectOverlapsRealViewport(RDPosX + AM.RocketDefenseNormal_VisBoxMinX,
                                 RDPosX + AM.RocketDefenseNormal_VisBoxMaxX,
                                 RDPosY + AM.RocketDefenseNormal_VisBoxMinY,
                                 RDPosY + AM.RocketDefenseNormal_VisBoxMaxY)){
      // Saving and restoring the transform keeps the translations and rotation local to this
      // defense.
      AnimPlayer.SaveTransform();
      AnimPlayer.Translate(RDPosX, RDPosY);
      switch (Data[MyOffset + 1]){
        case 0:
          AnimPlayer.Paint(AM.RocketDefenseEmerge, 0);
          break;
        case 1:
          {
            int t = Time - Data[MyOffset + 2];
            AnimPlayer.Paint(AM.RocketDefenseEmerge, t);
          }
          break;
        case 2:
        case 3:
          {
            AnimPlayer.Paint(AM.RocketDefenseNormal, 0);
            int GunDirIndex, ShootTime;
            switch (Data[MyOffset + 1]){
              case 2:
                {
                  int fCosGunDir, fSinGunDir;
                  CalcRadialVec(Data[MyOffset + 6]);
                  fCosGunDir = Global.Res1;
                  fSinGunDir = Global.Res2;
                  GunDirIndex = FindClosestDir16(fCosGunDir, fSinGunDir);
                  ShootTime = 1000;
                }
                break;
              case 3:
                {
                  int GunPosX, GunPosY, TargetPosX, TargetPosY;
                  GunPosX = RDPosX + AM.RocketDefenseEmerge_GunPosX;
                  GunPosY = RDPosY + AM.RocketDefenseEmerge_GunPosY;
                  if (PlayMode == 2){
                    // PlayMode 2 fixes the index at 12, which gives Rotate(3) with the GunShoot1
                    // variant. No target is looked up in this mode.
                    GunDirIndex = 12;
                    ShootTime = 1000;
                  } else {
                    CalcShootTargetPos(GunPosX, GunPosY);
                    TargetPosX = Global.Res1;
                    TargetPosY = Global.Res2;
                    GunDirIndex = FindClosestDir16(TargetPosX - GunPosX, TargetPosY - GunPosY);
                    ShootTime = (Time - Data[MyOffset + 2]) % 60;
                  }
                }
                break;
              default:
                // This branch is unreachable, since the outer case admits only 2 and 3. It exists
                // so both variables are definitely assigned.
                GunDirIndex=ShootTime=0;
            }
            AnimPlayer.Translate(AM.RocketDefenseEmerge_GunPosX, AM.RocketDefenseEmerge_GunPosY);
            // The 16-step index splits in two parts. The upper two bits pick a quarter rotation
            // and the lower two pick one of four sprite variants. Example: index 13 gives
            // Rotate(3) and GunShoot2.
            AnimPlayer.Rotate(GunDirIndex >> 2);
            switch (GunDirIndex & 3){
              case 0: AnimPlayer.Paint(AM.RocketDefenseGunShoot1, ShootTime); break;
              case 1: AnimPlayer.Paint(AM.RocketDefenseGunShoot2, ShootTime); break;
              case 2: AnimPlayer.Paint(AM.RocketDefenseGunShoot3, ShootTime); break;
              case 3: AnimPlayer.Paint(AM.RocketDefenseGunShoot4, ShootTime); break;
            }
          }
          break;
        case 4:
          // The ruins node is shown for this paint only. The reset keeps it hidden for other
          // paints that use the same animation.
          AnimPlayer.SetNodeVis(AM.RocketDefenseNormal_Ruins, true);
          AnimPlayer.Paint(AM.RocketDefenseNormal, 0);
          AnimPlayer.ResetNodeParams();
          break;
      }
      AnimPlayer.RestoreTransform();

    }
    return;
  }

  /**
   * The position is the base at +3/+4 plus the first two ints of the bias object. A bias offset of
   * 0 means none, so Data[0] can never serve as a bias object. Example: base (100,50) with bias
   * (3,-2) gives (103,48).
   */
  static void CalcRocketDefensePos(int MyOffset){
    Global.Res1 = Data[MyOffset + 3];
    Global.Res2 = Data[MyOffset + 4];
    int PerspectiveBiasOffset = Data[MyOffset + 5];
    if (PerspectiveBiasOffset != 0){
      Global.Res1 += Data[PerspectiveBiasOffset + 0];
      Global.Res2 += Data[PerspectiveBiasOffset + 1];
    }
  }

  static void UpdateVulcanDefense(int MyOffset){
    int VDState, VDPosX, VDPosY, GunDir, GunDirIndex, GunPosX, GunPosY, t;
    CalcVulcanDefensePos(MyOffset);
    VDPosX = Global.Res1;
    VDPosY = Global.Res2;
    VDState = Data[MyOffset + 1];
    if (VDState == 0){
      // Activation needs the whole activate box inside the reference viewport. Staying awake only
      // needs the vis box to overlap it.
      if (RectIsInsideRefViewport(AM.VulcanDefenseNormal_ActivateBoxMinX + VDPosX, AM.VulcanDefenseNormal_ActivateBoxMaxX + VDPosX, AM.VulcanDefenseNormal_ActivateBoxMinY + VDPosY, AM.VulcanDefenseNormal_ActivateBoxMaxY + VDPosY)){
        // Life is set on every activation, not once at creation.
        Data[MyOffset + 7] = 80;
        ++NumWeakEnemies;
        Data[MyOffset + 1] = 1;
        Data[MyOffset + 2] = Time;
        // The recursive call lets the new state act in this same update. The chain is bounded: 0
        // goes to 1, 1 to 2 or 3, 2 to 3, and state 3 never recurses.
        UpdateVulcanDefense(MyOffset);
        return;
      }
    } else
    if (RectOverlapsRefViewport(AM.VulcanDefenseNormal_VisBoxMinX + VDPosX, AM.VulcanDefenseNormal_VisBoxMaxX + VDPosX, AM.VulcanDefenseNormal_VisBoxMinY + VDPosY, AM.VulcanDefenseNormal_VisBoxMaxY + VDPosY)){
      switch (VDState){
        case 1:
          t = Time - Data[MyOffset + 2];
          // State 1 is left only on the update where the elapsed time equals the emerge duration
          // exactly.
          if (t == AM.VulcanDefenseEmerge_Duration){
            if (PlayMode == 2){
              Data[MyOffset + 1] = 3;
            } else {
              // The first aim starts from 64-step direction 48 and turns from there one step per
              // update.
              Data[MyOffset + 6] = 48;
              Data[MyOffset + 1] = 2;
            }
            Data[MyOffset + 2] = Time;
            UpdateVulcanDefense(MyOffset);
            return;
          }
          break;
        case 2:
          int fGunDirX, fGunDirY;
          GunDir = Data[MyOffset + 6];
          CalcRadialVec(GunDir);
          fGunDirX = Global.Res1;
          fGunDirY = Global.Res2;
          GunDirIndex = FindClosestDir16(fGunDirX, fGunDirY);
          GunPosX = VDPosX + AM.VulcanDefenseEmerge_GunPosX;
          GunPosY = VDPosY + AM.VulcanDefenseEmerge_GunPosY;
          CalcShootTargetPos(GunPosX, GunPosY);
          int _GunTargetDirX, _GunTargetDirY, GunTargetDirX, GunTargetDirY;
          _GunTargetDirX = Global.Res1; _GunTargetDirY = Global.Res2;
          GunTargetDirX = _GunTargetDirX - GunPosX; GunTargetDirY = _GunTargetDirY - GunPosY;
          // The 64-step gun direction only has to fall in the same 16-step sector as the target
          // before shooting starts. The turning code below runs only when the sectors differ.
          if (GunDirIndex == FindClosestDir16(GunTargetDirX, GunTargetDirY)){
            Data[MyOffset + 1] = 3;
            Data[MyOffset + 2] = Time;
            UpdateVulcanDefense(MyOffset);
            return;
          }
          // Turn the gun one step towards the target, by the sign of the cross product
          if ((long) GunTargetDirX * fGunDirY - (long) GunTargetDirY * fGunDirX < 0L)
            GunDir++;
          else
            GunDir--;
          // GunDir is a 64-step index kept in 0..63 by the mask, so turning below 0 wraps to the
          // top: 0 - 1 = -1, and -1 & 0x3f = 63. The cross product is taken in long because
          // products of two fixed-point components can exceed int.
          GunDir &= 0x3f;
          Data[MyOffset + 6] = GunDir;
          CalcRadialVec(GunDir);
          fGunDirX = Global.Res1;
          fGunDirY = Global.Res2;
          GunDirIndex = FindClosestDir16(fGunDirX, fGunDirY);
          // The box is rebuilt from the direction after the turn, so collisions this tick match
          // the painted gun.
          CalcVulcanDefenseCollBox(MyOffset, GunPosX, GunPosY, GunDirIndex);
          break;
        case 3:
          GunPosX = VDPosX + AM.VulcanDefenseEmerge_GunPosX;
          GunPosY = VDPosY + AM.VulcanDefenseEmerge_GunPosY;
          if (PlayMode == 2){
            GunDirIndex = 12;
          } else {
            int GunDirX, GunDirY;
            CalcShootTargetPos(GunPosX, GunPosY);
            _GunTargetDirX = Global.Res1; _GunTargetDirY = Global.Res2;
            GunDirX = _GunTargetDirX - GunPosX; GunDirY = _GunTargetDirY - GunPosY;
            GunDirIndex = FindClosestDir16(GunDirX, GunDirY);
            // Shots fire when the elapsed time is a multiple of 60. Entering state 3 sets the
            // start time to Time, so the first volley leaves on the entering update.
            int ActTime = (Time - Data[MyOffset + 2]) % 60;
            if (ActTime == 0){
              int fBulletVelX, fBulletVelY, Bullet1PosX, Bullet1PosY, Bullet2PosX, Bullet2PosY;
              // Bullets fly along the 16-step gun direction; exact aiming is switched off
              switch (0){
                case 0: CalcVel16(GunDirIndex, Script.VulcanDefense_fBulletSpeed); break;
                case 1: CalcVel(GunDirX, GunDirY, Script.VulcanDefense_fBulletSpeed); break;
              }
              fBulletVelX = Global.Res1;
              fBulletVelY = Global.Res2;
              // The transform is set here only to map the two barrel points into world space. Both
              // bullets share one velocity.
              AnimPlayer.SetPos(GunPosX, GunPosY);
              AnimPlayer.Rotate(GunDirIndex >> 2);
              switch (GunDirIndex & 3){
                case 0: AnimPlayer.TransformPoint(AM.VulcanDefenseGunShoot1_Bullet1PosX, AM.VulcanDefenseGunShoot1_Bullet1PosY);
                        Bullet1PosX = Global.Res1; Bullet1PosY = Global.Res2;
                        AnimPlayer.TransformPoint(AM.VulcanDefenseGunShoot1_Bullet2PosX, AM.VulcanDefenseGunShoot1_Bullet2PosY);
                        Bullet2PosX = Global.Res1; Bullet2PosY = Global.Res2;
                        break;
                case 1: AnimPlayer.TransformPoint(AM.VulcanDefenseGunShoot2_Bullet1PosX, AM.VulcanDefenseGunShoot2_Bullet1PosY);
                        Bullet1PosX = Global.Res1; Bullet1PosY = Global.Res2;
                        AnimPlayer.TransformPoint(AM.VulcanDefenseGunShoot2_Bullet2PosX, AM.VulcanDefenseGunShoot2_Bullet2PosY);
                        Bullet2PosX = Global.Res1; Bullet2PosY = Global.Res2;
                        break;
                case 2: AnimPlayer.TransformPoint(AM.VulcanDefenseGunShoot3_Bullet1PosX, AM.VulcanDefenseGunShoot3_Bullet1PosY);
                        Bullet1PosX = Global.Res1; Bullet1PosY = Global.Res2;
                        AnimPlayer.TransformPoint(AM.VulcanDefenseGunShoot3_Bullet2PosX, AM.VulcanDefenseGunShoot3_Bullet2PosY);
                        Bullet2PosX = Global.Res1; Bullet2PosY = Global.Res2;
                        break;
                case 3: AnimPlayer.TransformPoint(AM.VulcanDefenseGunShoot4_Bullet1PosX, AM.VulcanDefenseGunShoot4_Bullet1PosY);
                        Bullet1PosX = Global.Res1; Bullet1PosY = Global.Res2;
                        AnimPlayer.TransformPoint(AM.VulcanDefenseGunShoot4_Bullet2PosX, AM.VulcanDefenseGunShoot4_Bullet2PosY);
                        Bullet2PosX = Global.Res1; Bullet2PosY = Global.Res2;
                        break;
                // GunDirIndex & 3 is always 0..3. This branch only satisfies definite assignment.
                default:
                        Bullet1PosX = 0; Bullet1PosY = 0;
                        Bullet2PosX = 0; Bullet2PosY = 0;
                        break;
              }
              BeginNewBullet(); NewBullet_SetType(5); NewBullet_SetDamage(30);
              NewBullet_SetPos(Bullet1PosX, Bullet1PosY); NewBullet_SetVel(fBulletVelX, fBulletVelY); EndNewBullet();
              BeginNewBullet(); NewBullet_SetType(5); NewBullet_SetDamage(30);
              NewBullet_SetPos(Bullet2PosX, Bullet2PosY); NewBullet_SetVel(fBulletVelX, fBulletVelY); EndNewBullet();
            }
          }
          CalcVulcanDefenseCollBox(MyOffset, GunPosX, GunPosY, GunDirIndex);
          break;
      }
    } else if (VDState != 4) {
      // Every live state falls back to asleep once the vis box stops overlapping the reference
      // viewport. A later activation sets life to 80 again and counts the defense again in
      // NumWeakEnemies. A destroyed defense stays destroyed.
      Data[MyOffset + 1] = 0;
      Data[MyOffset + 2] = Time;
    }
    // Scraps keep updating in every state, including asleep and destroyed.
    Data[MyOffset + 16] = UpdateScraps(Data[MyOffset + 16]);
  }

  static void CalcVulcanDefenseCollBox(int MyOffset, int GunPosX, int GunPosY, int GunDirIndex){
    int fCosGunDir, fSinGunDir;
    CalcRadialVec16(GunDirIndex);
    fCosGunDir = Global.Res1;
    fSinGunDir = Global.Res2;
    // Only the GunShoot1 box is used, rotated by the full 16-step vector. One box therefore covers
    // all four sprite variants.
    CalcRBox(MyOffset + 8,
             AM.VulcanDefenseGunShoot1_CollisionBoxMinX,
             AM.VulcanDefenseGunShoot1_CollisionBoxMaxX,
             AM.VulcanDefenseGunShoot1_CollisionBoxMinY,
             AM.VulcanDefenseGunShoot1_CollisionBoxMaxY,
             GunPosX, GunPosY, fCosGunDir, fSinGunDir);

  }

  static void EnumVulcanDefenseCollGeom(int MyOffset){
    int VDState, VDPosX, VDPosY;
    VDState = Data[MyOffset + 1];
    if (VDState == 2 || VDState == 3)
    if (YieldCollRBox(MyOffset + 8)){
      if (CollDamage == Integer.MAX_VALUE)
        Data[MyOffset + 7] = 0;
      else
        Data[MyOffset + 7] -= CollDamage;
      if (Data[MyOffset + 7] > 0){
        CalcVulcanDefensePos(MyOffset);
        VDPosX = Global.Res1;
        VDPosY = Global.Res2;
        Data[MyOffset + 16] = AddDebris(Data[MyOffset + 16], DebrisPosX - VDPosX, DebrisPosY - VDPosY);
      } else {
        Data[MyOffset + 1] = 4;
        Data[MyOffset + 2] = Time;
        Data[MyOffset + 16] = AddDeathScraps(Data[MyOffset + 16], 0, 0);
        int BonusType = Data[MyOffset + 17];
        if (BonusType != 0){
          CalcVulcanDefensePos(MyOffset);
          VDPosX = Global.Res1;
          VDPosY = Global.Res2;
          AddBonus(BonusType, VDPosX, VDPosY);
        }
        HandleWeakEnemyDeath(8000);
      }
      EndHandleColl();
    }
  }

  static void PaintVulcanDefense(int MyOffset){
    int VDPosX, VDPosY;
    CalcVulcanDefensePos(MyOffset);
    VDPosX = Global.Res1;
    VDPosY = Global.Res2;
    if (RectOverlapsRealViewport(VDPosX + AM.VulcanDefenseNormal_VisBoxMinX,
                                 VDPosX + AM.VulcanDefenseNormal_VisBoxMaxX,
                                 VDPosY + AM.VulcanDefenseNormal_VisBoxMinY,
                                 VDPosY + AM.VulcanDefenseNormal_VisBoxMaxY)){
      AnimPlayer.SaveTransform();
      AnimPlayer.Translate(VDPosX, VDPosY);
      switch (Data[MyOffset + 1]){
        case 0:
          AnimPlayer.Paint(AM.VulcanDefenseEmerge, 0);
          break;
        case 1:
          {
            int t = Time - Data[MyOffset + 2];
            AnimPlayer.Paint(AM.VulcanDefenseEmerge, t);
          }
          break;
        case 2:
        case 3:
          {
            AnimPlayer.Paint(AM.VulcanDefenseNormal, 0);
            int GunDirIndex, ShootTime;
            switch (Data[MyOffset + 1]){
              case 2:
                {
                  int fCosGunDir, fSinGunDir;
                  CalcRadialVec(Data[MyOffset + 6]);
                  fCosGunDir = Global.Res1;
                  fSinGunDir = Global.Res2;
                  GunDirIndex = FindClosestDir16(fCosGunDir, fSinGunDir);
                  ShootTime = 1000;
                }
                break;
              case 3:
                {
                  int GunPosX, GunPosY, TargetPosX, TargetPosY;
                  GunPosX = VDPosX + AM.VulcanDefenseEmerge_GunPosX;
                  GunPosY = VDPosY + AM.VulcanDefenseEmerge_GunPosY;
                  if (PlayMode == 2){
                    GunDirIndex = 12;
                    ShootTime = 1000;
                  } else {
                    CalcShootTargetPos(GunPosX, GunPosY);
                    TargetPosX = Global.Res1;
                    TargetPosY = Global.Res2;
                    GunDirIndex = FindClosestDir16(TargetPosX - GunPosX, TargetPosY - GunPosY);
                    ShootTime = (Time - Data[MyOffset + 2]) % 60;
                  }
                }
                break;
              default:
                GunDirIndex=ShootTime=0;
            }
            AnimPlayer.Translate(AM.VulcanDefenseEmerge_GunPosX, AM.VulcanDefenseEmerge_GunPosY);
            AnimPlayer.Rotate(GunDirIndex >> 2);
            switch (GunDirIndex & 3){
              case 0: AnimPlayer.Paint(AM.VulcanDefenseGunShoot1, ShootTime); break;
              case 1: AnimPlayer.Paint(AM.VulcanDefenseGunShoot2, ShootTime); break;
              case 2: AnimPlayer.Paint(AM.VulcanDefenseGunShoot3, ShootTime); break;
              case 3: AnimPlayer.Paint(AM.VulcanDefenseGunShoot4, ShootTime); break;
            }
          }
          break;
        case 4:
          AnimPlayer.SetNodeVis(AM.VulcanDefenseNormal_Ruins, true);
          AnimPlayer.Paint(AM.VulcanDefenseNormal, 0);
          AnimPlayer.ResetNodeParams();
          break;
      }
      AnimPlayer.RestoreTransform();

    }
    return;
  }

  static void CalcVulcanDefensePos(int MyOffset){
    Global.Res1 = Data[MyOffset + 3];
    Global.Res2 = Data[MyOffset + 4];
    int PerspectiveBiasOffset = Data[MyOffset + 5];
    if (PerspectiveBiasOffset != 0){
      Global.Res1 += Data[PerspectiveBiasOffset + 0];
      Global.Res2 += Data[PerspectiveBiasOffset + 1];
    }
  }

	// Mortar defense
	static void UpdateMortarDefense( final int MDStart )
	{
		CalcMortarDefensePos( MDStart );
		// Global.Res1 and Res2 hold results only until the next call that writes them, so they are
		// copied right away.
		final int MDPosX = Global.Res1;
		final int MDPosY = Global.Res2;
		
		final int MDState = Data[ MDStart + 1 ];
		switch ( MDState )
		{
		case 0:				
			// Activate mortar defense
			{								
				if ( RectIsInsideRefViewport( MDPosX + AM.MortarDefense_ActivateBoxMinX, MDPosX + AM.MortarDefense_ActivateBoxMaxX, MDPosY + AM.MortarDefense_ActivateBoxMinY, MDPosY + AM.MortarDefense_ActivateBoxMaxY ) )
				{
					Data[ MDStart + 6 ] = 80;
					NumWeakEnemies++;
					Data[ MDStart + 1 ] = 1;
					Data[ MDStart + 2 ] = Time;
					// Recursing lets state 1 run in this same tick. The start time is now Time, so
					// ActTime is 0 and two bullets fire at once, then one pair every 60 ticks. The
					// return keeps scraps from being updated twice.
					UpdateMortarDefense( MDStart );
					return;
				}
			}
			break;
			
		default:
			// Update mortar defense
			{								
				if ( RectOverlapsRefViewport( MDPosX + AM.MortarDefense_VisBoxMinX, MDPosX + AM.MortarDefense_VisBoxMaxX, MDPosY + AM.MortarDefense_VisBoxMinY, MDPosY + AM.MortarDefense_VisBoxMaxY ) )
				{
					switch ( MDState )
					{
					case 1:
						{
							final int GunPosX = MDPosX + AM.MortarDefense_GunPosX;
							final int GunPosY = MDPosY + AM.MortarDefense_GunPosY;
											
							int GunDirIndex;
							int ActTime;
							if ( PlayMode == 2 )
							{
								// In PlayMode 2 the gun points at fixed direction 12 and never
								// fires. ActTime 1000 is only passed on as the frame time for the
								// collision box.
								GunDirIndex = 12;
								ActTime = 1000;
							}
							else
							{
								CalcShootTargetPos( GunPosX, GunPosY );
								final int TargetPosX = Global.Res1;
								final int TargetPosY = Global.Res2;
								
								final int GunDirX = TargetPosX - GunPosX;
								final int GunDirY = TargetPosY - GunPosY;							
								GunDirIndex = FindClosestDir16( GunDirX, GunDirY );
								
								ActTime = ( Time - Data[ MDStart + 2 ] ) % 60;
								if ( ActTime == 0 )
								{
									final int Mode = 0;
									switch ( Mode )
									{
									case 0:
										CalcVel16( GunDirIndex, Script.MortarDefense_fBulletSpeed );
										break;
										
									case 1:
										CalcVel( GunDirX, GunDirY, Script.MortarDefense_fBulletSpeed );
										break;						
									}						
									final int fBulletVelX = Global.Res1;
									final int fBulletVelY = Global.Res2;
									
									GetMortarGunBulletsPos( GunPosX, GunPosY, GunDirIndex );
									final int Bullet1PosX = Global.Res1;
									final int Bullet1PosY = Global.Res2;
									final int Bullet2PosX = Global.Res3;
									final int Bullet2PosY = Global.Res4;
									
									BeginNewBullet();
									NewBullet_SetType( 6 );
									NewBullet_SetDamage( 25 );						
									NewBullet_SetPos( Bullet1PosX, Bullet1PosY );
									NewBullet_SetVel( fBulletVelX, fBulletVelY );
									EndNewBullet();
									
									BeginNewBullet();
									NewBullet_SetType( 6 );
									NewBullet_SetDamage( 25 );						
									NewBullet_SetPos( Bullet2PosX, Bullet2PosY );
									NewBullet_SetVel( fBulletVelX, fBulletVelY );
									EndNewBullet();
								}
							}
							
							// Evaluate gun collision box
							AnimPlayer.SetPos( 0, 0 );
							AnimPlayer.GetRect( AM.MortarGunShoot1, AM.MortarGunShoot1_CollisionBox, ActTime );
							final int CollisionBoxMinX = Global.Res1;
							final int CollisionBoxMaxX = Global.Res2;
							final int CollisionBoxMinY = Global.Res3;
							final int CollisionBoxMaxY = Global.Res4;
							
							CalcRadialVec16( GunDirIndex );
							final int fCosGunDir = Global.Res1;
							final int fSinGunDir = Global.Res2;
							
							CalcRBox( MDStart + 7, CollisionBoxMinX, CollisionBoxMaxX, CollisionBoxMinY, CollisionBoxMaxY, GunPosX, GunPosY, fCosGunDir, fSinGunDir );						
						}
						break;				
					} // switch ( MDState )
				}
				else if ( MDState != MortarDefenseState_Dead )
				{
					// Once the vis box leaves the reference viewport, a live object goes back to
					// state 0. A later activation sets its health again and increments
					// NumWeakEnemies again.
					Data[ MDStart + 1 ] = 0;
					Data[ MDStart + 2 ] = Time;
				}
			}
			break;
		
		} // switch ( MDState )
		
		// Update scraps
		Data[ MDStart + 15 ] = 
			UpdateScraps( Data[ MDStart + 15 ] );
	}
	
	static void EnumMortarDefenseCollGeom( final int MDStart )
	{
		// Collision is tested only in state 1. The rotated box at +7 is written only by the state
		// 1 update.
		if ( Data[ MDStart + 1 ] == 1 )
			if ( YieldCollRBox( MDStart + 7 ) )
			{						
				// A CollDamage of Integer.MAX_VALUE forces health to exactly 0 instead of
				// subtracting. Any other value is subtracted, and health at or below 0 counts as
				// dead.
				if ( CollDamage == Integer.MAX_VALUE )
					Data[ MDStart + 6 ] = 0;
				else
					Data[ MDStart + 6 ] -= CollDamage;
				
				if ( Data[ MDStart + 6 ] > 0 )
				{
					CalcMortarDefensePos( MDStart );
					final int MDPosX = Global.Res1;
					final int MDPosY = Global.Res2;
					
					// Debris is stored relative to the object position, so it keeps following the
					// object if the bias offset moves it.
					Data[ MDStart + 15 ] = 
						AddDebris( Data[ MDStart + 15 ], DebrisPosX - MDPosX, DebrisPosY - MDPosY );
				}
				else
				{
					Data[ MDStart + 1 ] = 2;
					Data[ MDStart + 2 ] = Time;
					Data[ MDStart + 15 ] = AddDeathScraps( Data[ MDStart + 15 ], 0, 0 );
					
					// Add bonus
					final int BonusType = Data[ MDStart + 16 ];
					if ( BonusType != 0 )
					{
						CalcMortarDefensePos( MDStart );
						final int MDPosX = Global.Res1;
						final int MDPosY = Global.Res2;
						
						AddBonus( BonusType, MDPosX, MDPosY );
					}
					
					HandleWeakEnemyDeath( 5000 );
				}
				
				// This runs for every hit, fatal or not.
				EndHandleColl();
			}
	}
	
	static void PaintMortarDefense( final int MDStart )
	{
		// Is in viewport ?
		CalcMortarDefensePos( MDStart );
		final int MDPosX = Global.Res1;
		final int MDPosY = Global.Res2;
		if ( RectOverlapsRealViewport( MDPosX + AM.MortarDefense_VisBoxMinX, MDPosX + AM.MortarDefense_VisBoxMaxX, MDPosY + AM.MortarDefense_VisBoxMinY, MDPosY + AM.MortarDefense_VisBoxMaxY ) )
		{
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate( MDPosX, MDPosY );
			AnimPlayer.Paint( AM.MortarDefense, 0 );
			switch ( Data[ MDStart + 1 ] )
			{
			// The gun is painted tracking the target in state 0 as well. A ShootTime of 1000 is
			// used there as an idle frame.
			case 0:
			case 1:
				{
					AnimPlayer.Translate( AM.MortarDefense_GunPosX, AM.MortarDefense_GunPosY );
					
					int GunDirIndex;
					int ShootTime;
					if ( PlayMode == 2 )
					{
						GunDirIndex = 12;
						ShootTime = 1000;
					}
					else
					{
						final int GunPosX = MDPosX + AM.MortarDefense_GunPosX;
						final int GunPosY = MDPosY + AM.MortarDefense_GunPosY;							
												
						CalcShootTargetPos( GunPosX, GunPosY );
						final int TargetPosX = Global.Res1;
						final int TargetPosY = Global.Res2;
						
						final int GunDirX = TargetPosX - GunPosX;
						final int GunDirY = TargetPosY - GunPosY;
						GunDirIndex = FindClosestDir16( GunDirX, GunDirY );
																	
						switch ( Data[ MDStart + 1 ] )
						{
						case 0:
							ShootTime = 1000;
							break;
									
						case 1:
							ShootTime = ( Time - Data[ MDStart + 2 ] ) % 60;
							break;
							
						default:
							ShootTime = 0;
							break;
						}
					}
					
					PaintMortarGun( GunDirIndex, ShootTime );
				}
				break;
				
			// State 2 is the destroyed state, and only the fire hole is drawn over the base.
			case 2:
				PaintFireHole();
				break;
			} // switch ( Data[ MDStart + 1 ] )
			AnimPlayer.RestoreTransform();
		}
	}
	
	static void CalcMortarDefensePos( final int MDStart )
	{
		Global.Res1 = Data[ MDStart + 3 ];
		Global.Res2 = Data[ MDStart + 4 ];
		// Slot +5 holds an index into Data of an X,Y offset pair, and 0 means no offset. For
		// example, a position of (100,50) with a pair of (-4,2) gives (96,52).
		final int OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET = Data[ MDStart + 5 ];
		if ( OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET != 0 )
		{
			Global.Res1 += Data[ OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET + 0 ];
			Global.Res2 += Data[ OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET + 1 ];
		}
	}

	// Sunken defense
	static void UpdateSunkenDefense( final int SDStart )
	{
		CalcSunkenDefensePos( SDStart );
		final int SDPosX = Global.Res1;
		final int SDPosY = Global.Res2;
		final int SDState = Data[ SDStart + 1 ];
		
		switch ( SDState )
		{
		case 0:
			// Activate sunken defense
			if ( RectIsInsideRefViewport( SDPosX + AM.SunkenDefense_ActivateBoxMinX, SDPosX + AM.SunkenDefense_ActivateBoxMaxX, SDPosY + AM.SunkenDefense_ActivateBoxMinY, SDPosY + AM.SunkenDefense_ActivateBoxMaxY ) )
			{
				if ( PlayMode == 2 )
					Data[ SDStart + 6 ] = 40;
				else
					Data[ SDStart + 6 ] = 40;
				NumWeakEnemies++;
				Data[ SDStart + 1 ] = 1;
				Data[ SDStart + 2 ] = Time;
				UpdateSunkenDefense( SDStart );
				return;
			}
			break;

		default:
			// Update sunken defense
			if ( RectOverlapsRefViewport( SDPosX + AM.SunkenDefense_VisBoxMinX, SDPosX + AM.SunkenDefense_VisBoxMaxX, SDPosY + AM.SunkenDefense_VisBoxMinY, SDPosY + AM.SunkenDefense_VisBoxMaxY ) )
			{
				// This local shadows the static Map.StateStartTime and reads the object's own slot
				// +2.
				final int StateStartTime = Data[ SDStart + 2 ];
				switch ( SDState )
				{
				case 1:
					// The == test matches only on the exact tick, so it relies on Update running
					// every tick while the object is visible.
					if ( Time - StateStartTime == AM.SunkenDefense_Duration )
					{
						// PlayMode 2 goes to a 90-tick wait (state 3) and then to straight shots
						// (state 4). Other modes go to aimed shots every 60 ticks (state 2).
						if ( PlayMode == 2 )
							Data[ SDStart + 1 ] = 3;
						else
							Data[ SDStart + 1 ] = 2;
						Data[ SDStart + 2 ] = Time;		
						UpdateSunkenDefense( SDStart );
						return;
					}
					break;

				case 2:
					if ( ( Time - StateStartTime ) % 60 == 0 )
					{
						final int BulletPosX = SDPosX + AM.SunkenDefense_BulletPosX;
						final int BulletPosY = SDPosY + AM.SunkenDefense_BulletPosY;
						
						CalcShootTargetPos( BulletPosX, BulletPosY );
						final int TargetPosX = Global.Res1;
						final int TargetPosY = Global.Res2;
						
						CalcVel( TargetPosX - BulletPosX, TargetPosY - BulletPosY, Script.SunkenDefense_fBulletSpeed );
						final int fBulletVelX = Global.Res1;
						final int fBulletVelY = Global.Res2;
						
						BeginNewBullet();
						NewBullet_SetType( 8 );
						NewBullet_SetDamage( 40 );						
						NewBullet_SetPos( BulletPosX, BulletPosY );
						NewBullet_SetVel( fBulletVelX, fBulletVelY );
						EndNewBullet();
					}
					break;

				case 3:
					if ( Time - StateStartTime == 90 )
					{
						Data[ SDStart + 1 ] = 4;
						Data[ SDStart + 2 ] = Time;		
						UpdateSunkenDefense( SDStart );
						return;
					}
					break;

				case 4:
					if ( ( Time - StateStartTime ) % 80 == 0 )
					{
						final int BulletPosX = SDPosX + AM.SunkenDefense_BulletPosX;
						final int BulletPosY = SDPosY + AM.SunkenDefense_BulletPosY;
						
						BeginNewBullet();
						NewBullet_SetType( 12 );
						NewBullet_SetDamage( 15 );						
						NewBullet_SetPos( BulletPosX, BulletPosY );
						// The X velocity is 0, so these bullets move only along Y, whatever the
						// target is.
						NewBullet_SetVel( 0, Script.Bombing_fSunkenDefenseBulletSpeed );
						EndNewBullet();
					}
					break;
				}
			}
			else if ( SDState != 5 )
			{
				Data[ SDStart + 1 ] = 0;
				Data[ SDStart + 2 ] = Time;
			}
			break;
		}
		
		// Update scraps
		Data[ SDStart + 7 ] = 
			UpdateScraps( Data[ SDStart + 7 ] );	
	}
	
	static void EnumSunkenDefenseCollGeom( final int SDStart )
	{
		final int SDState = Data[ SDStart + 1 ];
		
		switch ( SDState )
		{
		// States 1 to 4 can be hit. State 0 is not yet active and state 5 is dead.
		case 1:
		case 2:
		case 3:
		case 4:
			{
				CalcSunkenDefensePos( SDStart );
				final int SDPosX = Global.Res1;
				final int SDPosY = Global.Res2;				
				if ( YieldCollABox( SDPosX + AM.SunkenDefense_CollisionBoxMinX, SDPosX + AM.SunkenDefense_CollisionBoxMaxX, SDPosY + AM.SunkenDefense_CollisionBoxMinY, SDPosY + AM.SunkenDefense_CollisionBoxMaxY ) )
				{
					if ( CollDamage == Integer.MAX_VALUE )
						Data[ SDStart + 6 ] = 0;
					else
						Data[ SDStart + 6 ] -= CollDamage;
					
					if ( Data[ SDStart + 6 ] > 0 )
					{
						// Add debris
						Data[ SDStart + 7 ] = 
							AddDebris( Data[ SDStart + 7 ], DebrisPosX - SDPosX, DebrisPosY - SDPosY );
					}
					else
					{
						Data[ SDStart + 1 ] = 5;
						Data[ SDStart + 2 ] = Time;
						Data[ SDStart + 7 ] = AddDeathScraps( Data[ SDStart + 7 ], 0, 0 );
						
						// Add bonus
						final int BonusType = Data[ SDStart + 8 ]; 
						if ( BonusType != 0 )
							AddBonus( BonusType, SDPosX, SDPosY );
						
						HandleWeakEnemyDeath( 2000 );
					}
					
					EndHandleColl();
				}
			}
			break;				
		} // switch ( SDState )		
	}
	
	static void PaintSunkenDefense( final int SDStart )
	{
		// Is in viewport ?
		CalcSunkenDefensePos( SDStart );
		final int SDPosX = Global.Res1;
		final int SDPosY = Global.Res2;								
		if ( RectOverlapsRealViewport( SDPosX + AM.SunkenDefense_VisBoxMinX, SDPosX + AM.SunkenDefense_VisBoxMaxX, SDPosY + AM.SunkenDefense_VisBoxMinY, SDPosY + AM.SunkenDefense_VisBoxMaxY ) )
		{			
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate( SDPosX, SDPosY );
			
			switch ( Data[ SDStart + 1 ] )
			{
			case 0:
				AnimPlayer.Paint( AM.SunkenDefense, 0 );
				break;
				
			case 1:
				{
					final int StateStartTime = Data[ SDStart + 2 ];
					final int AnimTime = Time - StateStartTime;
					
					AnimPlayer.Paint( AM.SunkenDefense, AnimTime );
				}
				break;
				
			// Once risen, the last frame of the rise animation is held.
			case 2:
			case 3:
			case 4:
				AnimPlayer.Paint( AM.SunkenDefense, AM.SunkenDefense_Duration - 1 );
				break;
			
			case 5:
				AnimPlayer.Paint( AM.SunkenDefense, AM.SunkenDefense_Duration - 1 );
				PaintFireHole();
				break;
			
			} // switch ( Data[ SDStart + 1 ] )
									
			AnimPlayer.RestoreTransform();
		}
	}
		
	static void CalcSunkenDefensePos( final int SDStart )
	{
		Global.Res1 = Data[ SDStart + 3 ];
		Global.Res2 = Data[ SDStart + 4 ];
		final int OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET = Data[ SDStart + 5 ];
		if ( OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET != 0 )
		{
			Global.Res1 += Data[ OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET + 0 ];
			Global.Res2 += Data[ OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET + 1 ];
		}
	}

	// Laser
	static void UpdateLaser( final int LaserStart )
	{	
		final int State = Data[ LaserStart + 1 ];
		int fDisp = Data[ LaserStart + 4 ];
		if ( State == 3 )		
		{
			switch ( Data[ LaserStart + 5 ] )
			{
			case 0:
				fDisp += Script.Laser_fSpeed;
				break;
			case 1:
				fDisp = Math.max( fDisp - Script.Laser_fSpeed, 0 );
				break;
			}
			Data[ LaserStart + 4 ] = fDisp;
		}
		
		final int PathOffset = Data[ LaserStart + 3 ];		
		CalcPathPoint( PathOffset, fDisp );		
		final int LaserPosX = Global.Res1;
		final int LaserPosY = Global.Res2;
		
		// The position is cached every tick, even when dead, because EnumLaserCollGeom and
		// PaintLaser read +6 and +7 instead of recomputing it.
		Data[ LaserStart + 6 ] = LaserPosX;
		Data[ LaserStart + 7 ] = LaserPosY;
		
		// Optimization
		// If dead, nothing to do
		if ( State != 5 )
		{			
			AnimPlayer.SetPos( LaserPosX, LaserPosY );
			AnimPlayer.Rotate( Data[ LaserStart + 8 ] - 3 );					
			
			// Evaluate hull collision box screen geometry			
			AnimPlayer.TransformRect( AM.Laser_HullCollisionBoxMinX, AM.Laser_HullCollisionBoxMaxX, AM.Laser_HullCollisionBoxMinY, AM.Laser_HullCollisionBoxMaxY );
			final int CollBoxMinX = Global.Res1;
			final int CollBoxMaxX = Global.Res2;
			final int CollBoxMinY = Global.Res3;
			final int CollBoxMaxY = Global.Res4;
			SetABox( LaserStart + 10, CollBoxMinX, CollBoxMaxX, CollBoxMinY, CollBoxMaxY );
			
			switch ( State )
			{
			case 0:
				if ( RectIsInsideRefViewport( CollBoxMinX, CollBoxMaxX, CollBoxMinY, CollBoxMaxY ) )
				{
					// The laser always starts moving forward when first activated.
					Data[ LaserStart + 5 ] = 0;	// Set to move forward on activation
					Data[ LaserStart + 9 ] = 100;
					NumWeakEnemies++;
					Data[ LaserStart + 1 ] = 1;
					Data[ LaserStart + 2 ] = Time;
					UpdateLaser( LaserStart );
					return;
				}
				break;
				
			case 1:
				{
					final int StateTime = Time - Data[ LaserStart + 2 ]; 
					if ( StateTime == 30 )
					{
						Data[ LaserStart + 1 ] = 2;
						Data[ LaserStart + 2 ] = Time;
						UpdateLaser( LaserStart );
						return;
					}
				}
				break;
				
			case 2:
				{
					final int StateTime = Time - Data[ LaserStart + 2 ]; 
					if ( StateTime == AM.Laser_ShootStartDuration )
					{
						Data[ LaserStart + 1 ] = 3;
						Data[ LaserStart + 2 ] = Time;
						UpdateLaser( LaserStart );
						return;
					}
				}
				break;
				
			case 3:
				{
					final int StateTime = Time - Data[ LaserStart + 2 ];
					if ( StateTime == AM.Laser_ShootCycleDuration )
					{
						// Reaching either end of the path ends the shooting. Otherwise a new cycle
						// starts in state 3 with the time reset.
						if ( fDisp == 0 || fDisp >= GetPathLen( PathOffset ) )
							// Switch to shoot end state
							Data[ LaserStart + 1 ] = 4;												
						else
							// Continue moving
							Data[ LaserStart + 1 ] = 3;
						
						Data[ LaserStart + 2 ] = Time;
						UpdateLaser( LaserStart );
						return;
					}
					else
					{
						// Evaluate ray collision box
						AnimPlayer.TransformRect( AM.Laser_RayCollisionBoxMinX, AM.Laser_RayCollisionBoxMaxX, AM.Laser_RayCollisionBoxMinY, AM.Laser_RayCollisionBoxMaxY );
						
						// Test collision against hero
						if ( Hero.TestColl( Global.Res1, Global.Res2, Global.Res3, Global.Res4 ) )
							Hero.TakeDamage( 4 );
					}
				}
				break;
				
			case 4:
				{
					final int StateTime = Time - Data[ LaserStart + 2 ];
					if ( StateTime == AM.Laser_ShootEndDuration )
					{				
						// Move in other direction
						switch ( Data[ LaserStart + 5 ] )
						{
						case 0:	// Was moving forward
							Data[ LaserStart + 5 ] = 1;	// Move backward
							break;
							
						case 1:	// Was moving backward
							Data[ LaserStart + 5 ] = 0;	// Move forward
							break;
						}	
						
						// Switch to sleep state
						Data[ LaserStart + 1 ] = 1;
						Data[ LaserStart + 2 ] = Time;
						UpdateLaser( LaserStart );
						return;
					}
				}
				break;				
			} // switch ( State )
		}	
		
		// Update scraps
		Data[ LaserStart + 14 ] = 
		UpdateScraps( Data[ LaserStart + 14 ] );
	}
	
	static void EnumLaserCollGeom( final int LaserStart )
	{		
		final int State = Data[ LaserStart + 1 ];
		// States 0 and 5 ignore hits: the laser is inactive before activation and already dead
		// after it.
		if ( State != 0 && State != 5 )
			if ( YieldCollABox( LaserStart + 10 ) )
			{						
				if ( CollDamage == Integer.MAX_VALUE )
					Data[ LaserStart + 9 ] = 0;
				else
					Data[ LaserStart + 9 ] -= CollDamage;
				
				if ( Data[ LaserStart + 9 ] > 0 )
				{										
					// Add debris
					final int LaserPosX = Data[ LaserStart + 6 ];
					final int LaserPosY = Data[ LaserStart + 7 ];
					Data[ LaserStart + 14 ] = 
						AddDebris( Data[ LaserStart + 14 ], DebrisPosX - LaserPosX, DebrisPosY - LaserPosY );
				}
				else
				{
					Data[ LaserStart + 1 ] = 5;
					Data[ LaserStart + 2 ] = Time;
					Data[ LaserStart + 14 ] = AddDeathScraps( Data[ LaserStart + 14 ], 0, 0 );
					
					HandleWeakEnemyDeath( 5000 );
				}
				
				EndHandleColl();
			}
	}

	static void PaintLaser( final int LaserStart )
	{
		// No viewport test is made here, so the laser is painted every time this is called.
		AnimPlayer.SaveTransform();
				
		final int LaserPosX = Data[ LaserStart + 6 ];
		final int LaserPosY = Data[ LaserStart + 7 ];
		AnimPlayer.Translate( LaserPosX, LaserPosY );
		AnimPlayer.Rotate( Data[ LaserStart + 8 ] - 3 );
		
		int AnimTime;
		final int StateTime = Time - Data[ LaserStart + 2 ];
		switch ( Data[ LaserStart + 1 ] )
		{
		case 0:
			AnimTime = 0;
			break;
			
		case 1:
			AnimTime = 0;
			break;
			
		case 2:
			AnimTime = AM.Laser_ShootStartStart + StateTime;
			break;
			
		case 3:
			AnimTime = AM.Laser_ShootCycleStart + StateTime;
			break;
					
		case 4:
			AnimTime = AM.Laser_ShootEndStart + StateTime;
			break;
		
		case 5:
			// The death frame is clamped so the last frame of the death animation is held.
			AnimTime = AM.Laser_DeathStart + Math.min( StateTime, AM.Laser_DeathDuration - 1 );
			break;
			
		default:
			AnimTime = 0;
			break;
		}
		
		AnimPlayer.Paint( AM.Laser, AnimTime );
		
		AnimPlayer.RestoreTransform();
	}
	
	// Radar
	static void PaintRadar( final int RadarStart )
	{
		int PosX = Data[ RadarStart + 1 ];
		int PosY = Data[ RadarStart + 2 ];
		final int OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET = Data[ RadarStart + 3 ];
		if ( OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET != 0 )
		{
			PosX += Data[ OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET + 0 ];
			PosY += Data[ OBJ_MAIN_PERESPECTIVE_BIAS_OFFSET + 1 ];
		}
		
		if ( RectOverlapsRealViewport( PosX + AM.Radar_MinX, PosX + AM.Radar_MaxX, PosY + AM.Radar_MinY, PosY + AM.Radar_MaxY ) )
		{
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate( PosX, PosY );
			// The global Time is used as the frame time, so all radars animate in step.
			AnimPlayer.Paint( AM.Radar, Time );
			AnimPlayer.RestoreTransform();
		}
	}

    static void UpdateBuilding(int bld,
                               int rectMinX, int rectMaxX, int rectMinY, int rectMaxY)
    {
        // The collision rect is refreshed only while the building is alive; scraps keep updating
        // after death.
        if ( Data[bld+4/*health*/] > 0 ) {
            CalcBuildingPos(bld);

            int posX = Global.Res1, posY = Global.Res2;
            SetABox(bld+5/*collision rect*/,
                    rectMinX + posX, rectMaxX + posX, rectMinY + posY, rectMaxY + posY);
        }

        Data[bld+9/*scraps*/] = UpdateScraps(Data[bld+9/*scraps*/]);
    }

    static void EnumBuildingCollGeom(int bld, int scores)
    {
        // Health is checked first, so a dead building never yields its collision rect.
        // UpdateBuilding stops refreshing that rect once health reaches 0.
        if ( Data[bld+4/*health*/] <= 0 || YieldCollABox(bld+5/*collision rect*/) == false )
            return;

        if ( CollDamage == Integer.MAX_VALUE )
            Data[bld+4/*health*/] = 0;
        else
            Data[bld+4/*health*/] -= CollDamage;

        if ( Data[bld+4/*health*/] > 0 ) {
            CalcBuildingPos(bld);

            int posX = Global.Res1, posY = Global.Res2;

            Data[bld+9/*scraps*/] = AddDebris(Data[bld+9/*scraps*/],
                  DebrisPosX - posX, DebrisPosY - posY);
        }
        else {
            Data[bld+9/*scraps*/] = AddDeathScraps(Data[bld+9/*scraps*/], 0, 0);

            // Buildings add score directly and do not go through HandleWeakEnemyDeath.
            ShakeCam();

            AddScore(scores);
        }

        EndHandleColl();
    }

    static void PaintWinterBuilding1(int bld)
    {
        CalcBuildingPos(bld);
        int posX = Global.Res1, posY = Global.Res2;

        if ( !RectOverlapsRealViewport(AM.WinterBuilding1_MinX + posX,
                                       AM.WinterBuilding1_MaxX + posX,
                                       AM.WinterBuilding1_MinY + posY,
                                       AM.WinterBuilding1_MaxY + posY))
            return;

        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(posX, posY);

        int pcgIdx = 0;
        // Living buildings show frame 0, and dead ones loop their dead frames. For example,
        // DeadDuration 8 at Time 21 shows DeadStart + 5. DeadDuration must be positive, or %
        // throws ArithmeticException. The other Paint*Building methods follow the same rule.
        if ( Data[bld+4/*health*/] <= 0 )
            pcgIdx = AM.WinterBuilding1_DeadStart + (Time % AM.WinterBuilding1_DeadDuration);

        AnimPlayer.Paint(AM.WinterBuilding1, pcgIdx);
        AnimPlayer.RestoreTransform();
    }

    static void PaintWinterBuilding2(int bld)
    {
        CalcBuildingPos(bld);
         int posX = Global.Res1, posY = Global.Res2;

         if ( !RectOverlapsRealViewport(AM.WinterBuilding2_MinX + posX,
                                        AM.WinterBuilding2_MaxX + posX,
                                        AM.WinterBuilding2_MinY + posY,
                                        AM.WinterBuilding2_MaxY + posY))
             return;

         AnimPlayer.SaveTransform();
         AnimPlayer.Translate(posX, posY);

         int pcgIdx = 0;
         if ( Data[bld+4/*health*/] <= 0 )
             pcgIdx = AM.WinterBuilding2_DeadStart + (Time % AM.WinterBuilding2_DeadDuration);

         AnimPlayer.Paint(AM.WinterBuilding2, pcgIdx);
         AnimPlayer.RestoreTransform();
    }

    static void PaintWinterBuilding3(int bld)
    {
        CalcBuildingPos(bld);
        int posX = Global.Res1, posY = Global.Res2;

        if ( !RectOverlapsRealViewport(AM.WinterBuilding3_MinX + posX,
                                     AM.WinterBuilding3_MaxX + posX,
                                     AM.WinterBuilding3_MinY + posY,
                                     AM.WinterBuilding3_MaxY + posY))
            return;

        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(posX, posY);

        int pcgIdx = 0;
        if ( Data[bld+4/*health*/] <= 0 )
            pcgIdx = AM.WinterBuilding3_DeadStart + (Time % AM.WinterBuilding3_DeadDuration);

        AnimPlayer.Paint(AM.WinterBuilding3, pcgIdx);
        AnimPlayer.RestoreTransform();
    }

    static void PaintDesertBuilding1(int bld)
    {
        CalcBuildingPos(bld);
        int posX = Global.Res1, posY = Global.Res2;

        if ( !RectOverlapsRealViewport(AM.DesertBuilding1_MinX + posX,
                                     AM.DesertBuilding1_MaxX + posX,
                                     AM.DesertBuilding1_MinY + posY,
                                     AM.DesertBuilding1_MaxY + posY))
            return;

        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(posX, posY);

        int pcgIdx = 0;
        if ( Data[bld+4/*health*/] <= 0 )
            pcgIdx = AM.DesertBuilding1_DeadStart + (Time % AM.DesertBuilding1_DeadDuration);

        AnimPlayer.Paint(AM.DesertBuilding1, pcgIdx);
        AnimPlayer.RestoreTransform();
    }

    static void PaintDesertBuilding2(int bld)
    {
        CalcBuildingPos(bld);
        int posX = Global.Res1, posY = Global.Res2;

        if ( !RectOverlapsRealViewport(AM.DesertBuilding2_MinX + posX,
                                       AM.DesertBuilding2_MaxX + posX,
                                       AM.DesertBuilding2_MinY + posY,
                                       AM.DesertBuilding2_MaxY + posY))
             return;

        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(posX, posY);

        int pcgIdx = 0;
        if ( Data[bld+4/*health*/] <= 0 )
             pcgIdx = AM.DesertBuilding2_DeadStart + (Time % AM.DesertBuilding2_DeadDuration);

        AnimPlayer.Paint(AM.DesertBuilding2, pcgIdx);
        AnimPlayer.RestoreTransform();
    }

    static void PaintDesertBuilding3(int bld)
    {
        CalcBuildingPos(bld);
         int posX = Global.Res1, posY = Global.Res2;

         if ( !RectOverlapsRealViewport(AM.DesertBuilding3_MinX + posX,
                                        AM.DesertBuilding3_MaxX + posX,
                                        AM.DesertBuilding3_MinY + posY,
                                        AM.DesertBuilding3_MaxY + posY))
             return;

         AnimPlayer.SaveTransform();
         AnimPlayer.Translate(posX, posY);

         int pcgIdx = 0;
         if ( Data[bld+4/*health*/] <= 0 )
             pcgIdx = AM.DesertBuilding3_DeadStart + (Time % AM.DesertBuilding3_DeadDuration);

         AnimPlayer.Paint(AM.DesertBuilding3, pcgIdx);
         AnimPlayer.RestoreTransform();
     }

    static void PaintTechBuilding1(int bld)
    {
        CalcBuildingPos(bld);
        int posX = Global.Res1, posY = Global.Res2;

        if ( !RectOverlapsRealViewport(AM.TechBuilding1_MinX + posX,
                                     AM.TechBuilding1_MaxX + posX,
                                     AM.TechBuilding1_MinY + posY,
                                     AM.TechBuilding1_MaxY + posY))
            return;

        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(posX, posY);

        int pcgIdx = 0;
        if ( Data[bld+4/*health*/] <= 0 )
            pcgIdx = AM.TechBuilding1_DeadStart + (Time % AM.TechBuilding1_DeadDuration);

        AnimPlayer.Paint(AM.TechBuilding1, pcgIdx);
        AnimPlayer.RestoreTransform();
    }

    static void PaintTechBuilding2(int bld)
    {
        CalcBuildingPos(bld);
        int posX = Global.Res1, posY = Global.Res2;

        if ( !RectOverlapsRealViewport(AM.TechBuilding2_MinX + posX,
                                       AM.TechBuilding2_MaxX + posX,
                                       AM.TechBuilding2_MinY + posY,
                                       AM.TechBuilding2_MaxY + posY))
             return;

        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(posX, posY);

        int pcgIdx = 0;
        if ( Data[bld+4/*health*/] <= 0 )
             pcgIdx = AM.TechBuilding2_DeadStart + (Time % AM.TechBuilding2_DeadDuration);

        AnimPlayer.Paint(AM.TechBuilding2, pcgIdx);
        AnimPlayer.RestoreTransform();
    }

    static void PaintTechBuilding3(int bld)
    {
        CalcBuildingPos(bld);
        int posX = Global.Res1, posY = Global.Res2;

        if ( !RectOverlapsRealViewport(AM.TechBuilding3_MinX + posX,
                                       AM.TechBuilding3_MaxX + posX,
                                       AM.TechBuilding3_MinY + posY,
                                       AM.TechBuilding3_MaxY + posY))
            return;

        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(posX, posY);

        int pcgIdx = 0;
        if ( Data[bld+4/*health*/] <= 0 )
            pcgIdx = AM.TechBuilding3_DeadStart + (Time % AM.TechBuilding3_DeadDuration);

        AnimPlayer.Paint(AM.TechBuilding3, pcgIdx);
        AnimPlayer.RestoreTransform();
    }

    /**
     * Same rule as CalcSunkenDefensePos, with the position at offsets 1 and 2 and the static thing
     * at 3.
     */
    static void CalcBuildingPos(int bld)
    {
        int posX = Data[bld+1];
        int posY = Data[bld+2];

        int staticThing = Data[bld+3];

        if ( staticThing != 0 ) {
            posX += Data[staticThing + 0];
            posY += Data[staticThing + 1];
        }

        Global.Res1 = posX;
        Global.Res2 = posY;
    }

    static void PaintThingScraps(int begOfs, int endOfs)
    {
        int i = begOfs;

        // CalcThingEnd must return an offset greater than i, or this loop never ends. Each record
        // starts with its type, the scrap slot offset differs per type, and -1 means no scraps.
        // Types not listed, such as 5, paint nothing here.
        while ( i < endOfs ) {
            int type = Data[i];
            int end = CalcThingEnd(i, type);

            switch ( type ) {
            case 0/*rocket defense*/:
                if ( Data[i + 16/*scraps*/] != -1 ) {
                    CalcRocketDefensePos(i);
                    PaintScraps(Data[i + 16/*scraps*/],
                                Global.Res1, Global.Res2);
                }
                break;
            case 1/*vulcan defense*/:
                if ( Data[i + 16/*scraps*/] != -1 ) {
                    CalcVulcanDefensePos(i);
                    PaintScraps(Data[i + 16/*scraps*/],
                                Global.Res1, Global.Res2);
                }
                break;
            case 2/*mortar defense*/:
                if ( Data[i + 15/*scraps*/] != -1 ) {
                    CalcMortarDefensePos(i);
                    PaintScraps(Data[i + 15/*scraps*/],
                                Global.Res1, Global.Res2);
                }
                break;
            case 3/*sunken defense*/:
                if ( Data[i + 7/*scraps*/] != -1 ) {
                    CalcSunkenDefensePos(i);
                    PaintScraps(Data[i + 7/*scraps*/],
                                Global.Res1, Global.Res2);
                }
                break;
            case 4/*laser*/:
                if ( Data[i + 14/*scraps*/] != -1 )
                    PaintScraps(
                        Data[i + 14/*scraps*/],
                        Data[i + 6/*pos x*/],
                        Data[i + 7/*pos y*/]);
                break;
            // Buildings
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                if ( Data[i + 9/*scraps*/] != -1 ) {
                    CalcBuildingPos(i);
                    PaintScraps(Data[i + 9/*scraps*/],
                                Global.Res1, Global.Res2);
                }
                break;
            }

            i = end;
        }
    }

	// Marks the animations of every thing type present in the map, once per type.
	static void MarkAnimsForThings()
	{
		// One flag per thing type, so each type's animations are marked once however many things
		// of that type the map holds.
		boolean 
		markedVulcanDefense=false, 
		markedMortarDefense=false, 
		markedSunkenDefense=false, 
		markedLaser=false, 
		markedRadar=false, 
		markedWinterBuilding1=false, 
		markedWinterBuilding2=false, 
		markedWinterBuilding3=false, 
		markedDesertBuilding1=false, 
		markedDesertBuilding2=false, 
		markedDesertBuilding3=false, 
		markedTechBuilding1=false, 
		markedTechBuilding2=false, 
		markedTechBuilding3=false,
		markedRocketDefense=false;
		int offset = Things1Start;
		while (offset < ThingsEnd)
		{
			// Read the type before CalcThingEnd moves offset past this record; records vary in
			// length, so stepping must go through CalcThingEnd.
			int type=Data[offset+0];
			offset = CalcThingEnd(offset, type);
			// Types outside 0..14 mark nothing but are still stepped over, so one unknown record
			// does not stop the scan.
			switch (type)
			{
				case 0:
					if (!markedRocketDefense)
					{
						AnimPlayer.Mark( AM.RocketDefenseEmerge, 1 );
						AnimPlayer.Mark( AM.RocketDefenseNormal, 1 );
						AnimPlayer.Mark( AM.RocketDefenseGunShoot1, 15 );
						AnimPlayer.Mark( AM.RocketDefenseGunShoot2, 15 );
						AnimPlayer.Mark( AM.RocketDefenseGunShoot3, 15 );
						AnimPlayer.Mark( AM.RocketDefenseGunShoot4, 15 );
						markedRocketDefense=true;
					}
					break;
				case 1:
					if (!markedVulcanDefense)
					{
						AnimPlayer.Mark( AM.VulcanDefenseEmerge, 1 );
						AnimPlayer.Mark( AM.VulcanDefenseNormal, 1 );
						AnimPlayer.Mark( AM.VulcanDefenseGunShoot1, 15 );
						AnimPlayer.Mark( AM.VulcanDefenseGunShoot2, 15 );
						AnimPlayer.Mark( AM.VulcanDefenseGunShoot3, 15 );
						AnimPlayer.Mark( AM.VulcanDefenseGunShoot4, 15 );
						markedVulcanDefense=true;
					}
					break;
				case 2:
					if (!markedMortarDefense)
					{
						AnimPlayer.Mark( AM.MortarDefense, 1);
						// The mortar type also needs its gun animations marked.
						MarkAnimsForMortarGun();
						markedMortarDefense=true;
					}
					break;
				case 3:
					if (!markedSunkenDefense)
					{
						AnimPlayer.Mark( AM.SunkenDefense, 1 );
						markedSunkenDefense=true;
					}
					break;
				case 4:
					if (!markedLaser)
					{
						AnimPlayer.Mark( AM.Laser, 15 );
						markedLaser=true;
					}
					break;
				case 5:
					if (!markedRadar)
					{
						AnimPlayer.Mark( AM.Radar, 1 );
						markedRadar=true;
					}
					break;
				case 6:
					if (!markedWinterBuilding1)
					{
						AnimPlayer.Mark( AM.WinterBuilding1, 1 );
						markedWinterBuilding1=true;
					}
					break;
				case 7:
					if (!markedWinterBuilding2)
					{
						AnimPlayer.Mark( AM.WinterBuilding2, 1 );
						markedWinterBuilding2=true;
					}
					break;
				case 8:
					if (!markedWinterBuilding3)
					{
						AnimPlayer.Mark( AM.WinterBuilding3, 1 );
						markedWinterBuilding3=true;
					}
					break;
				case 9:
					if (!markedDesertBuilding1)
					{
						AnimPlayer.Mark( AM.DesertBuilding1, 1 );
						markedDesertBuilding1=true;
					}
					break;
				case 10:
					if (!markedDesertBuilding2)
					{
						AnimPlayer.Mark( AM.DesertBuilding2, 1 );
						markedDesertBuilding2=true;
					}
					break;
				case 11:
					if (!markedDesertBuilding3)
					{
						AnimPlayer.Mark( AM.DesertBuilding3, 1 );
						markedDesertBuilding3=true;
					}
					break;
				case 12:
					if (!markedTechBuilding1)
					{
						AnimPlayer.Mark( AM.TechBuilding1, 1 );
						markedTechBuilding1=true;
					}
					break;
				case 13:
					if (!markedTechBuilding2)
					{
						AnimPlayer.Mark( AM.TechBuilding2, 1 );
						markedTechBuilding2=true;
					}
					break;
				case 14:
					if (!markedTechBuilding3)
					{
						AnimPlayer.Mark( AM.TechBuilding3, 1 );
						markedTechBuilding3=true;
					}
					break;
			}
		}
	}
	
	/**
	 * Loads the map's initial bonuses; all of them are static (behavior 0) and created at the
	 * current Time.
	 */
	static void InitBonuses()
	{
		// The count comes from one unsigned byte, so it is 0..255; the arrays hold 250 entries.
		final int count = Global.ReadUnsignedByte();
		NumBonuses = Math.min(count, 250);
		
		int i;
		for (i = 0; i < count; ++i)
		{
			final int num1 = i, type = Global.ReadUnsignedByte();
			if (num1 >= NumBonuses)
			{
				// Entries beyond the table are read and dropped, as AddBonus drops them when full.
				Global.Read2Coords();
				continue;
			}

			Bonuses_Type[num1] = (byte)type;
			Bonuses_Behavior[num1] = 0;
			Bonuses_State[num1] = 0;
			Global.Read2Coords();
			// Read2Coords returns through the shared Global.Res1/Res2, so copy them before any
			// other call overwrites them.
			int posx = Global.Res1, posy = Global.Res2;
			Bonuses_PosX[num1] = posx;
			Bonuses_PosY[num1] = posy;
			Bonuses_CreateTime[num1] = Time;
			Bonuses_PathOffset[num1] = 0;
			// fDisp and fSpeed are only read for path bonuses (behavior 1); other behaviors just
			// carry Integer.MIN_VALUE here.
			Bonuses_fDisp[num1] = 0x80000000;
			Bonuses_fSpeed[num1] = 0x80000000;
			Bonuses_PathMarkerOffset[num1] = 0;
		}
	}
	
	/**
	 * Adds a bonus if fewer than 250 exist; when the table is full the bonus is silently dropped.
	 */
	static void AddBonus(int type, int x, int y)
	{
		if (NumBonuses < 250)
		{
			final int num = NumBonuses;
			
			int behavior;
			// types from 50 up are floating bonuses, positioned relative to the reference camera
			if (type < 50)
			{
				behavior = 0;
			}
			else
			{
				// Example: AddFloatingBonus(4, ...) passes 54, which is stored as type 4 with
				// behavior 2.
				type -= 50;
				
				behavior = 2;
				// The offset from the reference camera is kept so the bonus follows the camera; x
				// - RefCamPosX must fit in a short.
				Bonuses_RelPosX[num] = (short)(x - RefCamPosX);
				Bonuses_fRelPosY[num] = Global.FixedFromInt(y - RefCamPosY);
			}
			
			Bonuses_Type[num] = (byte)type;
			Bonuses_Behavior[num] = (byte)behavior;
			Bonuses_State[num] = 0;
			Bonuses_PosX[num] = x;
			Bonuses_PosY[num] = y;
			Bonuses_CreateTime[num] = Time;
			Bonuses_PathOffset[num] = 0;
			Bonuses_fDisp[num] = 0x80000000;
			Bonuses_fSpeed[num] = 0x80000000;
			Bonuses_PathMarkerOffset[num] = 0;
			++NumBonuses;
		}
	}
	
	static void AddFloatingBonus(int type, int x, int y)
	{
		AddBonus(type + 50, x, y);
	}
	
	/**
	 * Adds a bonus that follows a path; it is dropped when 250 bonuses exist.
	 */
	static void AddBonusWithPath(int type, int pathOffset)
	{
		if (NumBonuses < 250)
		{
			final int num = NumBonuses;
			Bonuses_Type[num] = (byte)type;
			Bonuses_Behavior[num] = 1;
			Bonuses_State[num] = 0;
			// Placeholder position until UpdateBonuses computes the first point from the path.
			Bonuses_PosX[num] = -32768;
			Bonuses_PosY[num] = -32768;
			Bonuses_CreateTime[num] = Time;
			// Path and marker offsets are stored as char, so they must fit 0..65535.
			Bonuses_PathOffset[num] = (char)pathOffset;
			Bonuses_fDisp[num] = 0;
			Bonuses_fSpeed[num] = Script.fBonusPathSpeed;
			Bonuses_PathMarkerOffset[NumBonuses] = (char)GetFirstPathMarkerOffset(pathOffset);
			++NumBonuses;
		}
	}

	//------------------------------------------------------------------------
	static void RemoveBonus( int BonusIndex )
	{
		// copy last row into row of deleted element

		final int in = NumBonuses - 1;
		// Removal is swap-with-last, so bonus order is not kept. Callers iterating by index must
		// not advance after a removal. Requires 0 <= BonusIndex < NumBonuses; removing the last
		// row only shrinks the count.
		if ( BonusIndex != in )
		{
			Bonuses_Type[ BonusIndex ] =
				Bonuses_Type[ in ];
			Bonuses_Behavior[ BonusIndex ] =
				Bonuses_Behavior[ in ];
			Bonuses_State[ BonusIndex ] =
				Bonuses_State[ in ];
			Bonuses_PosX[ BonusIndex ] =
				Bonuses_PosX[ in ];
			Bonuses_PosY[ BonusIndex ] =
				Bonuses_PosY[ in ];
			Bonuses_CreateTime[ BonusIndex ] =
				Bonuses_CreateTime[ in ];

			Bonuses_PathOffset[ BonusIndex ] =
				Bonuses_PathOffset[ in ];
			Bonuses_fDisp[ BonusIndex ] =
				Bonuses_fDisp[ in ];
			Bonuses_fSpeed[ BonusIndex ] =
				Bonuses_fSpeed[ in ];
			Bonuses_PathMarkerOffset[ BonusIndex ] =
				Bonuses_PathMarkerOffset[ in ];
			Bonuses_RelPosX[ BonusIndex ] =
				Bonuses_RelPosX[ in ];
			Bonuses_fRelPosY[ BonusIndex ] =
				Bonuses_fRelPosY[ in ];
		}

		NumBonuses--;
	}

	//------------------------------------------------------------------------
	static void UpdateBonuses()
	{
		// The index only advances at the bottom. A removal pulls the last row into this slot, so
		// that row is updated on the same pass instead of being skipped.
		for ( int BonusIndex = 0; BonusIndex < NumBonuses; )
		{
			// update body position

			switch ( Bonuses_Behavior[ BonusIndex ] )
			{
				case 1: // follows a path
				{
					final int PathOffset = Bonuses_PathOffset[ BonusIndex ];

					// advance along path

					if ( Time != Bonuses_CreateTime[ BonusIndex ] )
						Bonuses_fDisp[ BonusIndex ] += Bonuses_fSpeed[ BonusIndex ];

					final int fDisp = Bonuses_fDisp[ BonusIndex ];
					int MarkerOffset = Bonuses_PathMarkerOffset[ BonusIndex ];

					// update speed and other parameters as appropriate

					while ( MarkerOffset != 0 )
					{
						// Results come back in Global.Res1..Res4 and must be read into locals
						// right away, because CalcPathPoint below overwrites the same slots.
						UnpackPathMarker( PathOffset, MarkerOffset );
						int NextMarkerOffset = Global.Res1;
						final int MarkerType = Global.Res2;
						final int fMarkerDisp = Global.Res3;
						// Markers are visited in list order and stop at the first one beyond the
						// current displacement. An offset of 0 ends the list.
						if ( fDisp < fMarkerDisp )
							break;

						switch ( MarkerType )
						{
							case 2: // speed marker
								final int fSpeed = Global.Res4;
								// The new speed only takes effect next frame, since this frame's
								// displacement was already advanced with the old speed.
								Bonuses_fSpeed[ BonusIndex ] = fSpeed;
								break;
 						}

 						MarkerOffset = NextMarkerOffset;
					}
					// Stores the first marker not yet reached, so passed markers are not applied
					// again next frame. It is stored as char, so offsets must fit in 0..65535.
					Bonuses_PathMarkerOffset[ BonusIndex ] = (char) MarkerOffset;

					CalcPathPoint( PathOffset, fDisp );
					Bonuses_PosX[ BonusIndex ] = Global.Res1;
					Bonuses_PosY[ BonusIndex ] = Global.Res2;
					break;
				}

				case 2: // floats relative to the reference camera
					// fRelPosY is fixed point and decreases, so the bonus drifts upward relative
					// to the camera. The creation frame keeps its start offset.
					if ( Time != Bonuses_CreateTime[ BonusIndex ] )
						Bonuses_fRelPosY[ BonusIndex ] -= Script.fBonusFloatSpeed;
					Bonuses_PosX[ BonusIndex ] = RefCamPosX + Bonuses_RelPosX[ BonusIndex ];
					Bonuses_PosY[ BonusIndex ] = RefCamPosY + Global.RoundFixed( Bonuses_fRelPosY[ BonusIndex ] );
					break;
			}

			// update visibility

			boolean DestroyedByCamera = false;
			// State 0 lasts until the body first overlaps the reference viewport. Only after that
			// can leaving it destroy the bonus, so bonuses spawned off screen are not removed
			// before they appear.
			switch ( Bonuses_State[ BonusIndex ] )
			{
				case 0: // not yet at reference viewport
				{
					CalcBonusBodyBounds( BonusIndex );
					// CalcBonusBodyBounds leaves MinX, MaxX, MinY, MaxY in Global.Res1..Res4, in
					// the order this test expects.
					if ( RectOverlapsRefViewport( Global.Res1, Global.Res2, Global.Res3, Global.Res4 ) )
						Bonuses_State[ BonusIndex ] = 1;
					break;
				}

				case 1: // at reference viewport
				{
					CalcBonusBodyBounds( BonusIndex );
					if ( !RectOverlapsRefViewport( Global.Res1, Global.Res2, Global.Res3, Global.Res4 ) )
						DestroyedByCamera = true;
					break;
				}
			}

			if ( DestroyedByCamera )
			{
				RemoveBonus( BonusIndex );
				continue;
			}

			// we get the bonus if we touch its body. but only if we're playing.

			boolean HasColl = ( PlayMode == 0 )
				&& Bonuses_State[ BonusIndex ] == 1;

			if ( HasColl )
			{
				final int BonusType = Bonuses_Type[ BonusIndex ];
				final int PosX = Bonuses_PosX[ BonusIndex ];
				final int PosY = Bonuses_PosY[ BonusIndex ];

				switch ( BonusType )
				{
					case 1:
						HasColl = Hero.TestColl(
							PosX + AM.Score1Body_CollBoxMinX,
							PosX + AM.Score1Body_CollBoxMaxX,
							PosY + AM.Score1Body_CollBoxMinY,
							PosY + AM.Score1Body_CollBoxMaxY
						);
						break;

					case 2:
						HasColl = Hero.TestColl(
							PosX + AM.Score2Body_CollBoxMinX,
							PosX + AM.Score2Body_CollBoxMaxX,
							PosY + AM.Score2Body_CollBoxMinY,
							PosY + AM.Score2Body_CollBoxMaxY
						);
						break;

					case 3:
						HasColl = Hero.TestColl(
							PosX + AM.Score3Body_CollBoxMinX,
							PosX + AM.Score3Body_CollBoxMaxX,
							PosY + AM.Score3Body_CollBoxMinY,
							PosY + AM.Score3Body_CollBoxMaxY
						);
						break;

					case 4:
						HasColl = Hero.TestColl(
							PosX + AM.WeaponBody_CollBoxMinX,
							PosX + AM.WeaponBody_CollBoxMaxX,
							PosY + AM.WeaponBody_CollBoxMinY,
							PosY + AM.WeaponBody_CollBoxMaxY
						);
						break;

					case 5:
						HasColl = Hero.TestColl(
							PosX + AM.GodModeBody_CollBoxMinX,
							PosX + AM.GodModeBody_CollBoxMaxX,
							PosY + AM.GodModeBody_CollBoxMinY,
							PosY + AM.GodModeBody_CollBoxMaxY
						);
						break;

					case 6:
						HasColl = Hero.TestColl(
							PosX + AM.FastShootBody_CollBoxMinX,
							PosX + AM.FastShootBody_CollBoxMaxX,
							PosY + AM.FastShootBody_CollBoxMinY,
							PosY + AM.FastShootBody_CollBoxMaxY
						);
						break;

					case 7:
						HasColl = Hero.TestColl(
							PosX + AM.Armor1Body_CollBoxMinX,
							PosX + AM.Armor1Body_CollBoxMaxX,
							PosY + AM.Armor1Body_CollBoxMinY,
							PosY + AM.Armor1Body_CollBoxMaxY
						);
						break;

					case 8:
						HasColl = Hero.TestColl(
							PosX + AM.Armor2Body_CollBoxMinX,
							PosX + AM.Armor2Body_CollBoxMaxX,
							PosY + AM.Armor2Body_CollBoxMinY,
							PosY + AM.Armor2Body_CollBoxMaxY
						);
						break;

					case 9:
						HasColl = Hero.TestColl(
							PosX + AM.Armor3Body_CollBoxMinX,
							PosX + AM.Armor3Body_CollBoxMaxX,
							PosY + AM.Armor3Body_CollBoxMinY,
							PosY + AM.Armor3Body_CollBoxMaxY
						);
						break;

					case 10:
						HasColl = Hero.TestColl(
							PosX + AM.LifeBody_CollBoxMinX,
							PosX + AM.LifeBody_CollBoxMaxX,
							PosY + AM.LifeBody_CollBoxMinY,
							PosY + AM.LifeBody_CollBoxMaxY
						);
						break;

					case 11:
						HasColl = Hero.TestColl(
							PosX + AM.Health1Body_CollBoxMinX,
							PosX + AM.Health1Body_CollBoxMaxX,
							PosY + AM.Health1Body_CollBoxMinY,
							PosY + AM.Health1Body_CollBoxMaxY
						);
						break;

					case 12:
						HasColl = Hero.TestColl(
							PosX + AM.Health2Body_CollBoxMinX,
							PosX + AM.Health2Body_CollBoxMaxX,
							PosY + AM.Health2Body_CollBoxMinY,
							PosY + AM.Health2Body_CollBoxMaxY
						);
						break;

					case 13:
						HasColl = Hero.TestColl(
							PosX + AM.Health3Body_CollBoxMinX,
							PosX + AM.Health3Body_CollBoxMaxX,
							PosY + AM.Health3Body_CollBoxMinY,
							PosY + AM.Health3Body_CollBoxMaxY
						);
						break;

					case 14:
						HasColl = Hero.TestColl(
							PosX + AM.UltimateBody_CollBoxMinX,
							PosX + AM.UltimateBody_CollBoxMaxX,
							PosY + AM.UltimateBody_CollBoxMinY,
							PosY + AM.UltimateBody_CollBoxMaxY
						);
						break;

					// Unknown types are never collected.
					default:
						HasColl = false;
						break;
				}

				if ( HasColl )
				{
					// BonusType was cached above, because RemoveBonus overwrites this row.
					Hero.TakeBonus( BonusType );
					RemoveBonus( BonusIndex );
					continue;
				}
			}

			BonusIndex++;
		}
	}

	//------------------------------------------------------------------------
	static void Bonuses_LoopOffset( int dx, int dy )
	{
		// Only behavior 0 is shifted. Path followers and camera-relative bonuses have PosX/PosY
		// recomputed on every update, so a shift would be lost.
		for ( int i = 0; i < NumBonuses; ++i )
			if ( Bonuses_Behavior[ i ] == 0 )
			{
				Bonuses_PosX[ i ] += dx;
				Bonuses_PosY[ i ] += dy;
			}
	}

	//------------------------------------------------------------------------
	static void PaintBonusShadows()
	{
		// Each bonus starts from the saved transform, so translations do not pile up across
		// iterations.
		AnimPlayer.SaveTransform();

		for ( int BonusIndex = 0; BonusIndex < NumBonuses; BonusIndex++ )
		{
			final int BonusType = Bonuses_Type[ BonusIndex ];

			// calculate bonus shadow position

			CalcShadowPos( Bonuses_PosX[ BonusIndex ], Bonuses_PosY[ BonusIndex ] );
			final int PosX = Global.Res1;
			final int PosY = Global.Res2;

			// real viewport culling

			int MinX, MaxX, MinY, MaxY;
			switch ( BonusType )
			{
				// Score types 1 to 3 share one shadow.
				case 1:
				case 2:
				case 3:
					MinX = PosX + AM.ScoreShadow_MinX;
					MaxX = PosX + AM.ScoreShadow_MaxX;
					MinY = PosY + AM.ScoreShadow_MinY;
					MaxY = PosY + AM.ScoreShadow_MaxY;
					break;
				case 4:
					MinX = PosX + AM.WeaponShadow_MinX;
					MaxX = PosX + AM.WeaponShadow_MaxX;
					MinY = PosY + AM.WeaponShadow_MinY;
					MaxY = PosY + AM.WeaponShadow_MaxY;
					break;
				case 5:
					MinX = PosX + AM.GodModeShadow_MinX;
					MaxX = PosX + AM.GodModeShadow_MaxX;
					MinY = PosY + AM.GodModeShadow_MinY;
					MaxY = PosY + AM.GodModeShadow_MaxY;
					break;
				case 6:
					MinX = PosX + AM.FastShootShadow_MinX;
					MaxX = PosX + AM.FastShootShadow_MaxX;
					MinY = PosY + AM.FastShootShadow_MinY;
					MaxY = PosY + AM.FastShootShadow_MaxY;
					break;
				case 7:
					MinX = PosX + AM.Armor1Shadow_MinX;
					MaxX = PosX + AM.Armor1Shadow_MaxX;
					MinY = PosY + AM.Armor1Shadow_MinY;
					MaxY = PosY + AM.Armor1Shadow_MaxY;
					break;
				case 8:
					MinX = PosX + AM.Armor2Shadow_MinX;
					MaxX = PosX + AM.Armor2Shadow_MaxX;
					MinY = PosY + AM.Armor2Shadow_MinY;
					MaxY = PosY + AM.Armor2Shadow_MaxY;
					break;
				case 9:
					MinX = PosX + AM.Armor3Shadow_MinX;
					MaxX = PosX + AM.Armor3Shadow_MaxX;
					MinY = PosY + AM.Armor3Shadow_MinY;
					MaxY = PosY + AM.Armor3Shadow_MaxY;
					break;
				case 10:
					MinX = PosX + AM.LifeShadow_MinX;
					MaxX = PosX + AM.LifeShadow_MaxX;
					MinY = PosY + AM.LifeShadow_MinY;
					MaxY = PosY + AM.LifeShadow_MaxY;
					break;
				case 11:
					MinX = PosX + AM.Health1Shadow_MinX;
					MaxX = PosX + AM.Health1Shadow_MaxX;
					MinY = PosY + AM.Health1Shadow_MinY;
					MaxY = PosY + AM.Health1Shadow_MaxY;
					break;
				case 12:
					MinX = PosX + AM.Health2Shadow_MinX;
					MaxX = PosX + AM.Health2Shadow_MaxX;
					MinY = PosY + AM.Health2Shadow_MinY;
					MaxY = PosY + AM.Health2Shadow_MaxY;
					break;
				case 13:
					MinX = PosX + AM.Health3Shadow_MinX;
					MaxX = PosX + AM.Health3Shadow_MaxX;
					MinY = PosY + AM.Health3Shadow_MinY;
					MaxY = PosY + AM.Health3Shadow_MaxY;
					break;
				case 14:
					MinX = PosX + AM.UltimateShadow_MinX;
					MaxX = PosX + AM.UltimateShadow_MaxX;
					MinY = PosY + AM.UltimateShadow_MinY;
					MaxY = PosY + AM.UltimateShadow_MaxY;
					break;
				default:
					MinX = MaxX = MinY = MaxY = 0;
					break;
			}

			if ( !RectOverlapsRealViewport( MinX, MaxX, MinY, MaxY ) )
				continue;

			// paint shadow

			AnimPlayer.CopySavedTransform();
			AnimPlayer.Translate( PosX, PosY );

			switch ( BonusType )
			{
				case 1:
				case 2:
				case 3:
					AnimPlayer.Paint(AM.ScoreShadow,0);
					break;
				case 4:
					AnimPlayer.Paint(AM.WeaponShadow,0);
					break;
				case 5:
					AnimPlayer.Paint(AM.GodModeShadow,0);
					break;
				case 6:
					AnimPlayer.Paint(AM.FastShootShadow,0);
					break;
				case 7:
					AnimPlayer.Paint(AM.Armor1Shadow,0);
					break;
				case 8:
					AnimPlayer.Paint(AM.Armor2Shadow,0);
					break;
				case 9:
					AnimPlayer.Paint(AM.Armor3Shadow,0);
					break;
				case 10:
					AnimPlayer.Paint(AM.LifeShadow,0);
					break;
				case 11:
					AnimPlayer.Paint(AM.Health1Shadow,0);
					break;
				case 12:
					AnimPlayer.Paint(AM.Health2Shadow,0);
					break;
				case 13:
					AnimPlayer.Paint(AM.Health3Shadow,0);
					break;
				case 14:
					AnimPlayer.Paint(AM.UltimateShadow,0);
					break;
			}
		}

		// Undoes the SaveTransform above so later painting starts from the caller's transform.
		AnimPlayer.RestoreTransform();
	}

	//------------------------------------------------------------------------
	static void PaintBonusBodies()
	{
		AnimPlayer.SaveTransform();

		for ( int BonusIndex = 0; BonusIndex < NumBonuses; ++BonusIndex )
		{
			// real viewport culling

			CalcBonusBodyBounds( BonusIndex );
			if ( !RectOverlapsRealViewport( Global.Res1, Global.Res2, Global.Res3, Global.Res4 ) )
				continue;

			// paint body

			AnimPlayer.CopySavedTransform();
			AnimPlayer.Translate( Bonuses_PosX[ BonusIndex ], Bonuses_PosY[ BonusIndex ] );

			// Frames since creation, 0 on the creation frame. Looping animations wrap it into the
			// cycle: with CycleStart 4, CycleDuration 6 and t = 13, frame 4 + 13 % 6 = 5 is
			// painted. Other types receive t unwrapped.
			final int t = Time - Bonuses_CreateTime[ BonusIndex ];
			switch ( Bonuses_Type[ BonusIndex ] )
			{
				case 1:
					AnimPlayer.Paint(AM.Score1Body,AM.Score1Body_CycleStart+t%AM.Score1Body_CycleDuration);
					break;
				case 2:
					AnimPlayer.Paint(AM.Score2Body,AM.Score2Body_CycleStart+t%AM.Score2Body_CycleDuration);
					break;
				case 3:
					AnimPlayer.Paint(AM.Score3Body,AM.Score3Body_CycleStart+t%AM.Score3Body_CycleDuration);
					break;
				case 4:
					AnimPlayer.Paint(AM.WeaponBody,t);
					break;
				case 5:
					AnimPlayer.Paint(AM.GodModeBody,AM.GodModeBody_CycleStart+t%AM.GodModeBody_CycleDuration);
					break;
				case 6:
					AnimPlayer.Paint(AM.FastShootBody,t);
					break;
				case 7:
					AnimPlayer.Paint(AM.Armor1Body,AM.Armor1Body_CycleStart+t%AM.Armor1Body_CycleDuration);
					break;
				case 8:
					AnimPlayer.Paint(AM.Armor2Body,AM.Armor2Body_CycleStart+t%AM.Armor2Body_CycleDuration);
					break;
				case 9:
					AnimPlayer.Paint(AM.Armor3Body,AM.Armor3Body_CycleStart+t%AM.Armor3Body_CycleDuration);
					break;
				case 10:
					AnimPlayer.Paint(AM.LifeBody,t);
					break;
				case 11:
					AnimPlayer.Paint(AM.Health1Body,t);
					break;
				case 12:
					AnimPlayer.Paint(AM.Health2Body,t);
					break;
				case 13:
					AnimPlayer.Paint(AM.Health3Body,t);
					break;
				case 14:
					AnimPlayer.Paint(AM.UltimateBody,t);
					break;
			}
		}

		AnimPlayer.RestoreTransform();
	}


	/**
	 * The result goes to Global.Res1..Res4 as MinX, MaxX, MinY, MaxY, offset by the bonus
	 * position. Any type outside 1..14 leaves Res values from the previous call.
	 */
	static void CalcBonusBodyBounds(int BonusIndex)
	{
		int PosX =  Bonuses_PosX[BonusIndex];
		int PosY =  Bonuses_PosY[BonusIndex];
		switch (Bonuses_Type[BonusIndex])
		{
			case 1: 
			{
				Global.Res1 = AM.Score1Body_MinX + PosX;
				Global.Res2 = AM.Score1Body_MaxX + PosX;
				Global.Res3 = AM.Score1Body_MinY + PosY;
				Global.Res4 = AM.Score1Body_MaxY + PosY;
			} break;
			case 2: 
			{
				Global.Res1 = AM.Score2Body_MinX + PosX;
				Global.Res2 = AM.Score2Body_MaxX + PosX;
				Global.Res3 = AM.Score2Body_MinY + PosY;
				Global.Res4 = AM.Score2Body_MaxY + PosY;
			} break;
			case 3: 
			{
				Global.Res1 = AM.Score3Body_MinX + PosX;
				Global.Res2 = AM.Score3Body_MaxX + PosX;
				Global.Res3 = AM.Score3Body_MinY + PosY;
				Global.Res4 = AM.Score3Body_MaxY + PosY;
			} break;
			case 4:
			{
				Global.Res1 = AM.WeaponBody_MinX + PosX;
				Global.Res2 = AM.WeaponBody_MaxX + PosX;
				Global.Res3 = AM.WeaponBody_MinY + PosY;
				Global.Res4 = AM.WeaponBody_MaxY + PosY;
			} break;
			case 5:
			{
				Global.Res1 = AM.GodModeBody_MinX + PosX;
				Global.Res2 = AM.GodModeBody_MaxX + PosX;
				Global.Res3 = AM.GodModeBody_MinY + PosY;
				Global.Res4 = AM.GodModeBody_MaxY + PosY;
			} break;
			case 6:
			{
				Global.Res1 = AM.FastShootBody_MinX + PosX;
				Global.Res2 = AM.FastShootBody_MaxX + PosX;
				Global.Res3 = AM.FastShootBody_MinY + PosY;
				Global.Res4 = AM.FastShootBody_MaxY + PosY;
			} break;
			case 7:
			{
				Global.Res1 = AM.Armor1Body_MinX + PosX;
				Global.Res2 = AM.Armor1Body_MaxX + PosX;
				Global.Res3 = AM.Armor1Body_MinY + PosY;
				Global.Res4 = AM.Armor1Body_MaxY + PosY;
			} break;
			case 8:
			{
				Global.Res1 = AM.Armor2Body_MinX + PosX;
				Global.Res2 = AM.Armor2Body_MaxX + PosX;
				Global.Res3 = AM.Armor2Body_MinY + PosY;
				Global.Res4 = AM.Armor2Body_MaxY + PosY;
			} break;
			case 9:
			{
				Global.Res1 = AM.Armor3Body_MinX + PosX;
				Global.Res2 = AM.Armor3Body_MaxX + PosX;
				Global.Res3 = AM.Armor3Body_MinY + PosY;
				Global.Res4 = AM.Armor3Body_MaxY + PosY;
			} break;
			case 10:
			{
				Global.Res1 = AM.LifeBody_MinX + PosX;
				Global.Res2 = AM.LifeBody_MaxX + PosX;
				Global.Res3 = AM.LifeBody_MinY + PosY;
				Global.Res4 = AM.LifeBody_MaxY + PosY;
			} break;
			case 11:
			{
				Global.Res1 = AM.Health1Body_MinX + PosX;
				Global.Res2 = AM.Health1Body_MaxX + PosX;
				Global.Res3 = AM.Health1Body_MinY + PosY;
				Global.Res4 = AM.Health1Body_MaxY + PosY;
			} break;
			case 12:
			{
				Global.Res1 = AM.Health2Body_MinX + PosX;
				Global.Res2 = AM.Health2Body_MaxX + PosX;
				Global.Res3 = AM.Health2Body_MinY + PosY;
				Global.Res4 = AM.Health2Body_MaxY + PosY;
			} break;
			case 13:
			{
				Global.Res1 = AM.Health3Body_MinX + PosX;
				Global.Res2 = AM.Health3Body_MaxX + PosX;
				Global.Res3 = AM.Health3Body_MinY + PosY;
				Global.Res4 = AM.Health3Body_MaxY + PosY;
			} break;
			case 14:
			{
				Global.Res1 = AM.UltimateBody_MinX + PosX;
				Global.Res2 = AM.UltimateBody_MaxX + PosX;
				Global.Res3 = AM.UltimateBody_MinY + PosY;
				Global.Res4 = AM.UltimateBody_MaxY + PosY;
			} break;
		}
	}
	static void PaintBonusCollBoxes()
	{
		// Types outside 1..14 paint nothing.
		for (int BonusIndex = 0; BonusIndex < NumBonuses; BonusIndex++)
		{
			int PosX =  Bonuses_PosX[BonusIndex];
			int PosY =  Bonuses_PosY[BonusIndex];
			switch (Bonuses_Type[BonusIndex])
			{
				case 1: 
				{
					PaintABox(AM.Score1Body_CollBoxMinX + PosX, 
							  AM.Score1Body_CollBoxMaxX + PosX, 
							  AM.Score1Body_CollBoxMinY + PosY, 
							  AM.Score1Body_CollBoxMaxY + PosY);
				} break;
				case 2: 
				{
					PaintABox(AM.Score2Body_CollBoxMinX + PosX, 
							  AM.Score2Body_CollBoxMaxX + PosX, 
							  AM.Score2Body_CollBoxMinY + PosY, 
							  AM.Score2Body_CollBoxMaxY + PosY);
				} break;
				case 3: 
				{
					PaintABox(AM.Score3Body_CollBoxMinX + PosX, 
							  AM.Score3Body_CollBoxMaxX + PosX, 
							  AM.Score3Body_CollBoxMinY + PosY, 
							  AM.Score3Body_CollBoxMaxY + PosY);
				} break;
				case 4:
				{
					PaintABox(AM.WeaponBody_CollBoxMinX + PosX, 
							  AM.WeaponBody_CollBoxMaxX + PosX, 
							  AM.WeaponBody_CollBoxMinY + PosY, 
							  AM.WeaponBody_CollBoxMaxY + PosY);
				} break;
				case 5:
				{
					PaintABox(AM.GodModeBody_CollBoxMinX + PosX, 
							  AM.GodModeBody_CollBoxMaxX + PosX, 
							  AM.GodModeBody_CollBoxMinY + PosY, 
							  AM.GodModeBody_CollBoxMaxY + PosY);
				} break;
				case 6:
				{
					PaintABox(AM.FastShootBody_CollBoxMinX + PosX, 
							  AM.FastShootBody_CollBoxMaxX + PosX, 
							  AM.FastShootBody_CollBoxMinY + PosY, 
							  AM.FastShootBody_CollBoxMaxY + PosY);
				} break;
				case 7:
				{
					PaintABox(AM.Armor1Body_CollBoxMinX + PosX, 
							  AM.Armor1Body_CollBoxMaxX + PosX, 
							  AM.Armor1Body_CollBoxMinY + PosY, 
							  AM.Armor1Body_CollBoxMaxY + PosY);
				} break;
				case 8:
				{
					PaintABox(AM.Armor2Body_CollBoxMinX + PosX, 
							  AM.Armor2Body_CollBoxMaxX + PosX, 
							  AM.Armor2Body_CollBoxMinY + PosY, 
							  AM.Armor2Body_CollBoxMaxY + PosY);
				} break;
				case 9:
				{
					PaintABox(AM.Armor3Body_CollBoxMinX + PosX, 
							  AM.Armor3Body_CollBoxMaxX + PosX, 
							  AM.Armor3Body_CollBoxMinY + PosY, 
							  AM.Armor3Body_CollBoxMaxY + PosY);
				} break;
				case 10:
				{
					PaintABox(AM.LifeBody_CollBoxMinX + PosX, 
							  AM.LifeBody_CollBoxMaxX + PosX, 
							  AM.LifeBody_CollBoxMinY + PosY, 
							  AM.LifeBody_CollBoxMaxY + PosY);
				} break;
				case 11:
				{
					PaintABox(AM.Health1Body_CollBoxMinX + PosX, 
							  AM.Health1Body_CollBoxMaxX + PosX, 
							  AM.Health1Body_CollBoxMinY + PosY, 
							  AM.Health1Body_CollBoxMaxY + PosY);
				} break;
				case 12:
				{
					PaintABox(AM.Health2Body_CollBoxMinX + PosX, 
							  AM.Health2Body_CollBoxMaxX + PosX, 
							  AM.Health2Body_CollBoxMinY + PosY, 
							  AM.Health2Body_CollBoxMaxY + PosY);
				} break;
				case 13:
				{
					PaintABox(AM.Health3Body_CollBoxMinX + PosX, 
							  AM.Health3Body_CollBoxMaxX + PosX, 
							  AM.Health3Body_CollBoxMinY + PosY, 
							  AM.Health3Body_CollBoxMaxY + PosY);
				} break;
				case 14:
				{
					PaintABox(AM.UltimateBody_CollBoxMinX + PosX, 
							  AM.UltimateBody_CollBoxMaxX + PosX, 
							  AM.UltimateBody_CollBoxMinY + PosY, 
							  AM.UltimateBody_CollBoxMaxY + PosY);
				} break;
			}
		}
	}
	static void MarkAnimsForBonusShadows()
	{
		// The three score bonuses share a single shadow animation.
		AnimPlayer.Mark(AM.ScoreShadow, 1);
		AnimPlayer.Mark(AM.WeaponShadow, 1);
		AnimPlayer.Mark(AM.GodModeShadow, 1);
		AnimPlayer.Mark(AM.FastShootShadow, 1);
		
		AnimPlayer.Mark(AM.Armor1Shadow, 1);
		AnimPlayer.Mark(AM.Armor2Shadow, 1);
		AnimPlayer.Mark(AM.Armor3Shadow, 1);

		AnimPlayer.Mark(AM.LifeShadow, 1);
		AnimPlayer.Mark(AM.Health1Shadow, 1);
		AnimPlayer.Mark(AM.Health2Shadow, 1);
		AnimPlayer.Mark(AM.Health3Shadow, 1);
		
		AnimPlayer.Mark(AM.UltimateShadow, 1);
	}
	
	
	static void InitTanker()
	{
		TankerWingState = 0;
		TankerWingStateStartTime = Time;
		
		TankerTailState = 0;
		TankerTailStateStartTime = Time;

		TankerHoseState = 0;
		TankerHoseStateStartTime = Time;
	}
	static void ActivateTankerWing()
	{
		// Only an idle wing can start, so repeated calls do not restart its animation.
		if (TankerWingState == 0)
		{
			TankerWingState = 1;
			TankerWingStateStartTime = Time;
		}
	}
	static void ActivateTankerTail(int FuelMax, int fRefuelSpeed_, int fDefuelSpeed_)
	{
		if (TankerTailState == 0)
		{
			fMaxFuelAmount = Global.FixedFromInt(FuelMax);
			// Fuel is fixed point, and every tail run starts half full. Calls while the tail is
			// active are ignored.
			fCurFuelAmount = fMaxFuelAmount>>1;
			fRefuelSpeed = fRefuelSpeed_;
			fDefuelSpeed = fDefuelSpeed_;
			PumpTime = 0;
			TankerTailState = 1;
			TankerTailStateStartTime = Time;
		}
	}
	static void UpdateTanker()
	{
		// Sub-machines advance first, so the fuel logic below sees this tick's hose state. Pumping
		// is then recomputed from scratch every tick.
		UpdateTankerWing();
		UpdateTankerTail();
		UpdateTankerHose();
		Pumping = false;
		switch (State)
		{
			// These tutorial states are the same set TankerTutorial() tests, except that 18 to 20
			// also change fuel here.
			case 15:
			case 16:
			case 17:
			{
			} break;
			case 18:
			{
				// State 18 refuels without any drogue contact test.
				if (fCurFuelAmount < fMaxFuelAmount)
					Pumping = true;
			} break;
			case 19:
			case 20:
			{
				fCurFuelAmount -= fDefuelSpeed;
				// In these states fuel drains but never falls below half of max.
				fCurFuelAmount = Math.max(fCurFuelAmount, fMaxFuelAmount>>1);
			} break;
			default:
			{
				if (TankerHoseState == 2)
				{
					if (fCurFuelAmount < fMaxFuelAmount)
					{
						// The drogue box is taken from the same tail and hose timeline used for
						// painting. PaintMode is false because covers and tubes do not affect it.
						AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
						SetTankerTailNodeParams(false);
						AnimPlayer.GetRect(AM.TankerTail, AM.TankerTail_DrogueCollisionBox, 0);
						int DrogueCollBoxMinX = Global.Res1;
						int DrogueCollBoxMaxX = Global.Res2;
						int DrogueCollBoxMinY = Global.Res3;
						int DrogueCollBoxMaxY = Global.Res4;
						// This clears the node times so they do not leak into later animation
						// calls.
						AnimPlayer.ResetNodeParams();
						if (Hero.TestColl(DrogueCollBoxMinX, DrogueCollBoxMaxX, DrogueCollBoxMinY, DrogueCollBoxMaxY))
						{
							Pumping = true;
						} else
						{
							fCurFuelAmount -= fDefuelSpeed;
							if (fCurFuelAmount <= 0)
							{
								// An empty tank kills the hero and refills to half, so the run can
								// go on.
								Hero.Die();
								fCurFuelAmount = fMaxFuelAmount>>1;
							}
						}
					}
				}
			} break;
		}
		if (Pumping)
		{
			fCurFuelAmount += fRefuelSpeed;
			// Refuelling is capped at max. PumpTime counts only pumping ticks, so the tube
			// animation freezes while idle.
			fCurFuelAmount = Math.min(fCurFuelAmount, fMaxFuelAmount);
			PumpTime++;
		}
	}
	static void UpdateTankerWing()
	{
		switch (TankerWingState)
		{
			case 1:
			{
				int StateTime = Time - TankerWingStateStartTime;
				// The equality test fires only on the exact tick the duration is reached, so Time
				// must advance by one between calls. Durations must be nonzero, or the recursive
				// call would fire again at once.
				if (StateTime == AM.TankerWing_Duration)
				{
					TankerWingState = 0;
					TankerWingStateStartTime = Time;
					UpdateTankerWing();
				}
			} break;
		}
	}
	static boolean TankerTutorial()
	{
		return
			(State == 15) ||
			(State == 16) ||
			(State == 17) ||
			(State == 18) ||
			(State == 19) ||
			(State == 20);
	}
	static void UpdateTankerTail()
	{
		switch (TankerTailState)
		{
			case 1:
			{
				int StateTime = Time - TankerTailStateStartTime;
				// When the tail finishes entering, the hose starts unpacking in the same tick. The
				// recursive call then applies the shake state's own check right away.
				if (StateTime == AM.TankerTail_TailEnterDuration)
				{
					TankerHoseState = 1;
					TankerHoseStateStartTime = Time;
					TankerTailState = 2;
					TankerTailStateStartTime = Time;
					UpdateTankerTail();
				}
			} break;
			case 2:
			{
				int StateTime = Time - TankerTailStateStartTime;
				// The shake cycle repeats while the hose is out. The tail leaves only when a cycle
				// ends with the hose already packed (state 0).
				if (StateTime == AM.TankerTail_TailShakeDuration)
				{
					if (TankerHoseState == 0)
					{
						TankerTailState = 3;
					} else
					{
						TankerTailState = 2;
					}
					TankerTailStateStartTime = Time;
					UpdateTankerTail();
				}
			} break;
			case 3:
			{
				int StateTime = Time - TankerTailStateStartTime;
				if (StateTime == AM.TankerTail_TailLeaveDuration)
				{
					// ExitLoop() runs before the tail returns to idle, so it sees the leave state
					// still set.
					ExitLoop();
					TankerTailState = 0;
					TankerTailStateStartTime = Time;
					UpdateTankerTail();
				}
			} break;
			case 0:
			{
			} break;
		}
	}
	static void UpdateTankerHose()
	{
		switch (TankerHoseState)
		{
			case 0:
			{
			} break;
			case 1:
			{
				int StateTime = Time - TankerHoseStateStartTime;
				if (StateTime == AM.TankerTail_HoseUnpackDuration)
				{
					TankerHoseState = 2;
					TankerHoseStateStartTime = Time;
					UpdateTankerHose();
				}
			} break;
			case 2:
			{
				int StateTime = Time - TankerHoseStateStartTime;
				if (StateTime == AM.TankerTail_HoseShakeDuration)
				{
					// In the tutorial the hose stays out regardless of fuel. Otherwise it packs
					// once the tank is full, which later lets the tail leave.
					if (TankerTutorial() ||
						(fCurFuelAmount < fMaxFuelAmount))
					{
						TankerHoseState = 2;
					} else
					{
						TankerHoseState = 3;
					}
					TankerHoseStateStartTime = Time;
					UpdateTankerHose();
				}
			} break;
			case 3:
			{
				int StateTime = Time - TankerHoseStateStartTime;
				if (StateTime == AM.TankerTail_HosePackDuration)
				{
					TankerHoseState = 0;
					TankerHoseStateStartTime = Time;
					UpdateTankerHose();
				}
			} break;
		}
	}

	static void PaintTankerWing()
	{
		if (TankerWingState != 0)
		{
			int StateTime = Time - TankerWingStateStartTime;
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate(RefViewportMinX, RefCamPosY);
			AnimPlayer.Paint(AM.TankerWing, StateTime);
			AnimPlayer.RestoreTransform();
		}
	}
	static void PaintTankerTailShadow()
	{
		if (TankerTailState != 0)
		{
			AnimPlayer.SaveTransform();
			// The transform is saved and restored around SetPos, so reading the marker does not
			// shift the shadow paint that follows.
			AnimPlayer.SetPos(RefCamPosX, RefViewportMaxY);
			SetTankerTailNodeParams(false);
			AnimPlayer.GetMarkerPos(AM.TankerTail, AM.TankerTail_ShadowPos, 0);
			int ShadowPosX = Global.Res1;
			int ShadowPosY = Global.Res2;
			AnimPlayer.ResetNodeParams();
			AnimPlayer.RestoreTransform();
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate(ShadowPosX, ShadowPosY);
			AnimPlayer.Paint(AM.TankerTailShadow, 0);
			AnimPlayer.RestoreTransform();
		}
	}
	static void PaintTankerTail()
	{
		if (TankerTailState != 0)
		{
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate(RefCamPosX, RefViewportMaxY);
			SetTankerTailNodeParams(true);
			AnimPlayer.Paint(AM.TankerTail, 0);
			AnimPlayer.ResetNodeParams();
			AnimPlayer.RestoreTransform();
		}
	}
	static void SetTankerTailNodeParams(boolean PaintMode)
	{
		switch (TankerTailState)
		{
			case 1:
			{
				// Each state plays its own segment of one TankerTail timeline: segment start plus
				// ticks in state. For example, TailShakeStart 40 with 5 ticks elapsed gives node
				// time 45.
				AnimPlayer.SetNodeTime(AM.TankerTail_Tail, AM.TankerTail_TailEnterStart + (Time - TankerTailStateStartTime));
			} break;
			case 2:
			{
				AnimPlayer.SetNodeTime(AM.TankerTail_Tail, AM.TankerTail_TailShakeStart + (Time - TankerTailStateStartTime));
			} break;
			case 3:
			{
				AnimPlayer.SetNodeTime(AM.TankerTail_Tail, AM.TankerTail_TailLeaveStart + (Time - TankerTailStateStartTime));
			} break;
		}
		int HoseTime;
		switch (TankerHoseState)
		{
			case 0:
			{
				HoseTime = 0;
			} break;
			case 1:
			{
				HoseTime = AM.TankerTail_HoseUnpackStart + (Time - TankerHoseStateStartTime);
			} break;
			case 2:
			{
				HoseTime = AM.TankerTail_HoseShakeStart + (Time - TankerHoseStateStartTime);
			} break;
			case 3:
			{
				HoseTime = AM.TankerTail_HosePackStart + (Time - TankerHoseStateStartTime);
			} break;
			default:
			{
				HoseTime = 0;
			} break;
		}
		AnimPlayer.SetNodeTime(AM.TankerTail_Hose, HoseTime);
		if (PaintMode)
		{
			AnimPlayer.SetNodeTime(AM.TankerTail_Covers, HoseTime);
			// The pump segment loops every TankerTail_PumpDuration pumping ticks. All seven tube
			// segments share the same phase.
			int t = AM.TankerTail_PumpStart + (PumpTime % AM.TankerTail_PumpDuration);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg1, t);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg2, t);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg3, t);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg4, t);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg5, t);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg6, t);
			AnimPlayer.SetNodeTime(AM.TankerTail_TubeSeg7, t);
		}
	}
	static void InitCracks()
	{
		NumHoles = 0;
		NumSlits = 0;
	}
	static void UpdateCracks()
	{
		int Health;
		int MaxHealth;
		switch (PlayMode)
		{
			case 1: 
			case 2:
			{
				Health = Bomber.Health();
				MaxHealth = Bomber.MaxHealth();
			} break;
			case 0:
			{
				Health = Hero.Health;
				MaxHealth = 100;
			} break;
			default:
			{
				Health = 0;
				MaxHealth = 0;
			} break;
		}
		// Health is clamped to at least 1, so counts top out below 3 and 7. With MaxHealth 100 and
		// Health 40: holes = 60*3/100 = 1, slits = 420/100 = 4. With Health 1 they are 2 and 6.
		Health = Math.max(Health, 1);
		int NumHoles2 = ((MaxHealth - Health) * 3) / MaxHealth;
		if (NumHoles2 > NumHoles)
		{
			// This loop ends only if AddHole raises NumHoles. Shrinking just truncates the count
			// and keeps the earliest entries.
			while (NumHoles < NumHoles2)
				AddHole();
		} else
			if (NumHoles2 < NumHoles)
		{
			NumHoles = NumHoles2;
		}
		int NumSlits2 = ((MaxHealth - Health) * 7) / MaxHealth;
		if (NumSlits2 > NumSlits)
		{
			// This loop ends only if AddSlit raises NumSlits.
			while (NumSlits < NumSlits2)
				AddSlit();
		} else
			if (NumSlits2 < NumSlits)
		{
			NumSlits = NumSlits2;
		}
	}

	// States
		static final int ZONESTATE_NONE		= 0;
		static final int ZONESTATE_FALLING	= 1;
	// Side
		static final int SIDE_LEFT		= 0;
		static final int SIDE_RIGHT	= 1;
		static final int SIDE_BOTTOM	= 2;
		static final int SIDE_TOP		= 3;
	// Hole type
		static final int HOLETYPE_CRACK	= 0;
		static final int HOLETYPE_HOLE		= 1;
	// Slit type
		static final int SLITTYPE_CRACK1	= 0;	// One part
		static final int SLITTYPE_CRACK2	= 1;	// Two parts

	// Energy lines
		// Line types
			static final int ENERGYLINETYPE_NONE	= 0;
			static final int ENERGYLINETYPE_1		= 1;
			static final int ENERGYLINETYPE_2		= 2;
			
	/**
	 * NumHoles must be below 2 on entry, because every Holes_ array holds two entries.
	 */
	static void AddHole()
	{
		int Type = Global.RandomNum(HOLETYPE_CRACK, HOLETYPE_HOLE);
		Holes_Type[NumHoles] = (byte) Type;
		int Rot = Global.RandomNum(0, 3);
		Holes_Rot[NumHoles] = (byte) Rot;
		// Get size
		AnimPlayer.SetPos(0, 0);
		AnimPlayer.Rotate(Rot);
		switch (Type)
		{
		case HOLETYPE_CRACK:
			AnimPlayer.TransformRect(
				Anim.HoleA_CellMinX, Anim.HoleA_CellMaxX,
				Anim.HoleA_CellMinY, Anim.HoleA_CellMaxY
			);
			break;
		case HOLETYPE_HOLE:
			AnimPlayer.TransformRect(
				Anim.HoleB_CellMinX, Anim.HoleB_CellMaxX,
				Anim.HoleB_CellMinY, Anim.HoleB_CellMaxY
			);
			break;
		}
		int CellMinX = Global.Res1;
		int CellMaxX = Global.Res2;
		int CellMinY = Global.Res3;
		int CellMaxY = Global.Res4;
		// Position (X)
		int PosMinX = 0 - CellMinX;
		int PosMaxX = Global.ScreenWidth - CellMaxX;
		if (PosMinX <= PosMaxX)
			Holes_PosX[NumHoles] = (short) Global.RandomNum(PosMinX, PosMaxX);
		else
			Holes_PosX[NumHoles] = (short) (Global.ScreenWidth >> 1);
		// Position (Y)
		int PosMinY = 0 - CellMinY;
		int PosMaxY = Global.ScreenHeight - CellMaxY;
		if (PosMinY <= PosMaxY)
			Holes_PosY[NumHoles] = (short) Global.RandomNum(PosMinY, PosMaxY);
		else
			Holes_PosY[NumHoles] = (short) (Global.ScreenHeight >> 1);
		NumHoles++;
	}

	/**
	 * NumSlits must be below 6 on entry, because every Slits_ array holds six entries.
	 */
	static void AddSlit()
	{
		// Increase number of parts of existing slits
		GrowSlits();
		// Find side
			// Count slits on each side
			int NumSlits_Left = 0;
			int NumSlits_Right = 0;
			int NumSlits_Bottom = 0;
			int NumSlits_Top = 0;
			int i;
			for (i = 0; i < NumSlits; i++)
				switch (Slits_Side[i])
				{
				case SIDE_LEFT:
					NumSlits_Left++;
					break;
				case SIDE_RIGHT:
					NumSlits_Right++;
					break;
				case SIDE_BOTTOM:
					NumSlits_Bottom++;
					break;
				case SIDE_TOP:
					NumSlits_Top++;
					break;
				}
			// Find side with smallest number of slits
			int PoorSlits = Math.min(
				Math.min(NumSlits_Left, NumSlits_Right),
				Math.min(NumSlits_Bottom, NumSlits_Top)
			);
			// Collect list of sides with smallest number of slits
			int NumPoorSides = 0;
			if (NumSlits_Left == PoorSlits)
				PoorSides[NumPoorSides++] = SIDE_LEFT;
			if (NumSlits_Right == PoorSlits)
				PoorSides[NumPoorSides++] = SIDE_RIGHT;
			if (NumSlits_Bottom == PoorSlits)
				PoorSides[NumPoorSides++] = SIDE_BOTTOM;
			if (NumSlits_Top == PoorSlits)
				PoorSides[NumPoorSides++] = SIDE_TOP;
			// Select side randomly
			int Side = PoorSides[Global.RandomNum(0, NumPoorSides - 1)];
			Slits_Side[NumSlits] = (byte) Side;
		// Find slit type
			// Get used slit types
			boolean Type1_Used = false;
			boolean Type2_Used = false;
			for (i = 0; i < NumSlits; i++)
				if (Slits_Side[i] == Side)
					switch (Slits_Type[i])
					{
					case SLITTYPE_CRACK1:
						Type1_Used = true;
						break;
					case SLITTYPE_CRACK2:
						Type2_Used = true;
						break;
					}
			// Collect list of unused slit types
			int NumUnusedTypes = 0;
			if (!Type1_Used)
				UnusedTypes[NumUnusedTypes++] = SLITTYPE_CRACK1;
			if (!Type2_Used)
				UnusedTypes[NumUnusedTypes++] = SLITTYPE_CRACK2;
			// Select type
			int Type;
			boolean Mirror;
			// A side first gets slit types it does not yet have. Once both types appear on that
			// side, a mirrored copy of either type is used instead.
			if (NumUnusedTypes != 0)
			{
				Type = UnusedTypes[Global.RandomNum(0, NumUnusedTypes - 1)];
				Mirror = false;
			}
			else
			{	// All types used
				Type = Global.RandomNum(SLITTYPE_CRACK1, SLITTYPE_CRACK2);
				Mirror = true;
			}
			Slits_Type[NumSlits] = (byte) Type;
			Slits_Mirror[NumSlits] = Mirror;
		// Get size
		AnimPlayer.SetPos(0, 0);
		switch (Side)
		{
		case SIDE_LEFT:
			AnimPlayer.Rotate(3);
			break;
		case SIDE_RIGHT:
			AnimPlayer.Rotate(1);
			break;
		case SIDE_TOP:
			AnimPlayer.Rotate(2);
			break;
		}
		if (Mirror)
			AnimPlayer.MirrorRelYAxis();
		switch (Type)
		{
		case SLITTYPE_CRACK1:
			AnimPlayer.TransformRect(
				Anim.SlitA_CellMinX, Anim.SlitA_CellMaxX,
				Anim.SlitA_CellMinY, Anim.SlitA_CellMaxY
			);
			break;
		case SLITTYPE_CRACK2:
			AnimPlayer.TransformRect(
				Anim.SlitB_CellMinX, Anim.SlitB_CellMaxX,
				Anim.SlitB_CellMinY, Anim.SlitB_CellMaxY
			);
			break;
		}
		// TransformRect leaves the transformed bounds in Res1..Res4 as min X, max X, min Y, max Y.
		int CellMinX = Global.Res1;
		int CellMaxX = Global.Res2;
		int CellMinY = Global.Res3;
		int CellMaxY = Global.Res4;
		// Position
		switch (Side)
		{
		case SIDE_LEFT:
		case SIDE_RIGHT:
			int PosMinY = 0 - CellMinY;
			int PosMaxY = Global.ScreenHeight - CellMaxY;
			if (PosMinY <= PosMaxY)
				Slits_Pos[NumSlits] = (short) Global.RandomNum(PosMinY, PosMaxY);
			else
				Slits_Pos[NumSlits] = (short) (Global.ScreenHeight >> 1);
			break;
		case SIDE_BOTTOM:
		case SIDE_TOP:
			int PosMinX = 0 - CellMinX;
			int PosMaxX = Global.ScreenWidth - CellMaxX;
			if (PosMinX <= PosMaxX)
				Slits_Pos[NumSlits] = (short) Global.RandomNum(PosMinX, PosMaxX);
			else
				Slits_Pos[NumSlits] = (short) (Global.ScreenWidth >> 1);
			break;
		}
		// Other
		Slits_NumShownParts[NumSlits] = 1;
		NumSlits++;
	}

	static void GrowSlits()
	{
		int i;
		for (i = 0; i < NumSlits; i++)
			switch (Slits_Type[i])
			{
			case SLITTYPE_CRACK2:
				if (Slits_NumShownParts[i] < 2)
					Slits_NumShownParts[i]++;
				break;
			}
	}

	static void PaintCracks()
	{
		// Crack slits
		int SlitIndex;
		for (SlitIndex = 0; SlitIndex < NumSlits; SlitIndex++)
		{
			switch (Slits_Side[SlitIndex])
			{
			case SIDE_LEFT:
				AnimPlayer.SetPos(0, Slits_Pos[SlitIndex]);
				AnimPlayer.Rotate(3);
				break;
			case SIDE_RIGHT:
				AnimPlayer.SetPos(Global.ScreenWidth, Slits_Pos[SlitIndex]);
				AnimPlayer.Rotate(1);
				break;
			case SIDE_BOTTOM:
				AnimPlayer.SetPos(Slits_Pos[SlitIndex], 0);
				break;
			case SIDE_TOP:
				AnimPlayer.SetPos(Slits_Pos[SlitIndex], Global.ScreenHeight);
				AnimPlayer.Rotate(2);
				break;
			}
			if (Slits_Mirror[SlitIndex])
				AnimPlayer.MirrorRelYAxis();
			switch (Slits_Type[SlitIndex])
			{
			case SLITTYPE_CRACK1:
				AnimPlayer.Paint(Anim.SlitA, 0);
				break;
			case SLITTYPE_CRACK2:
				int NumShownSegments = Slits_NumShownParts[SlitIndex];
				// With one part shown, the second node is hidden for this paint only.
				// ResetNodeParams then clears the override so it cannot affect later slits.
				if (NumShownSegments < 2)
					AnimPlayer.SetNodeVis(Anim.SlitB_Part2, false);
				AnimPlayer.Paint(Anim.SlitB, 0);
				AnimPlayer.ResetNodeParams();
				break;
			}
		}
		// Crack holes
		int HoleIndex;
		for (HoleIndex = 0; HoleIndex < NumHoles; HoleIndex++)
		{
			AnimPlayer.SetPos(Holes_PosX[HoleIndex], Holes_PosY[HoleIndex]);
			AnimPlayer.Rotate(Holes_Rot[HoleIndex]);
			switch (Holes_Type[HoleIndex])
			{
			case HOLETYPE_CRACK:
				AnimPlayer.Paint(Anim.HoleA, 0);
				break;
			case HOLETYPE_HOLE:
				AnimPlayer.Paint(Anim.HoleB, 0);
				break;
			}
		}
	}

	static void MarkAnimsForCracks()
	{
		AnimPlayer.Mark(Anim.HoleA, 15);
		AnimPlayer.Mark(Anim.HoleB, 15);
		AnimPlayer.Mark(Anim.SlitA, 255);
		AnimPlayer.Mark(Anim.SlitB, 255);
	}

	static void InitUltimateBlast()
	{
		// This backdates the start by 1000, so no blast is active after init as long as
		// BlastDuration is at most 1000.
		UltimateBlastStartTime = Time - 1000;
	}

	static boolean HasUltimateBlast()
	{
		int BlastTime = Time - UltimateBlastStartTime;
		return (BlastTime < Anim.UltimateBlast_BlastDuration);
	}

	static void UpdateUltimateBlast()
	{
		// Ultimate blast
		int BlastTime = Time - UltimateBlastStartTime;
		if (BlastTime < Anim.UltimateBlast_BlastDuration)
			if (BlastTime == Anim.UltimateBlast_DamageEnemiesStart - Anim.UltimateBlast_BlastStart)
			{	// Damage all enemies at once
				RemoveAllBullets();
				int DestroyedBefore = NumDestroyedWeakEnemies;
				EnumCollGeomMode = 4;
				CollDamage = 1000;
				EnumEnemyCollGeom();
				int DestroyedAfter = NumDestroyedWeakEnemies;
				// The difference counts only the weak enemies destroyed by this blast.
				// MaxBlastedEnemies keeps the largest such count and is never lowered here.
				int NumBlastedEnemies = DestroyedAfter - DestroyedBefore;
				MaxBlastedEnemies = Math.max(MaxBlastedEnemies, NumBlastedEnemies);
			}
	}

	static void MarkAnimsForUltimateBlast()
	{
		if (PlayMode == 0)
			AnimPlayer.Mark(Anim.UltimateBlast, 1);
	}

	static void PaintUltimateBlastLayer1()
	{
		int BlastTime = Time - UltimateBlastStartTime;
		if (BlastTime < Anim.UltimateBlast_BlastDuration)
		{
			// Each part starts from the saved transform through CopySavedTransform, so one part's
			// translation never adds to the next. RestoreTransform leaves the caller's transform
			// unchanged.
			AnimPlayer.SaveTransform();
			// Tint screen
				AnimPlayer.CopySavedTransform();
				// This moves the centre of the animation's viewport onto the camera. For example,
				// viewport X -120..120 has centre 0, so the shift is RealCamPosX.
				AnimPlayer.Translate(
					RealCamPosX - ((Anim.UltimateBlast_ViewportMinX + Anim.UltimateBlast_ViewportMaxX) >> 1),
					RealCamPosY - ((Anim.UltimateBlast_ViewportMinY + Anim.UltimateBlast_ViewportMaxY) >> 1)
				);
				AnimPlayer.SetNodeVis(Anim.UltimateBlast_Dark, true);
				AnimPlayer.Paint(Anim.UltimateBlast, Anim.UltimateBlast_BlastStart + BlastTime);
				AnimPlayer.ResetNodeParams();
				// Do radar
				AnimPlayer.CopySavedTransform();
				int MigPosX, MigPosY;
				// When the hero is hidden, the radar follows the cut-scene position instead.
				if (Hero.IsShown())
				{
					MigPosX = Hero.AbsPosX;
					MigPosY = Hero.AbsPosY;
				}
				else
				{
					MigPosX = CutScene_Mig1PosX;
					MigPosY = CutScene_Mig1PosY;
				}
					AnimPlayer.Translate(
						MigPosX - Anim.UltimateBlast_MigPosX, MigPosY - Anim.UltimateBlast_MigPosY
					);
					AnimPlayer.SetNodeVis(Anim.UltimateBlast_Dial, true);
					AnimPlayer.SetNodeVis(Anim.UltimateBlast_Ray, true);
					AnimPlayer.Paint(Anim.UltimateBlast, Anim.UltimateBlast_BlastStart + BlastTime);
					AnimPlayer.ResetNodeParams();
			AnimPlayer.RestoreTransform();
		}
	}

	static void PaintUltimateBlastLayer2()
	{
		int BlastTime = Time - UltimateBlastStartTime;
		if (BlastTime < Anim.UltimateBlast_BlastDuration)
		{
			AnimPlayer.SaveTransform();
			// Do corner info
				AnimPlayer.CopySavedTransform();
				// Each panel aligns one corner of the animation viewport with the same corner of
				// the real viewport.
				AnimPlayer.Translate(
					RealViewportMinX - Anim.UltimateBlast_ViewportMinX,
					RealViewportMinY - Anim.UltimateBlast_ViewportMinY
				);
				AnimPlayer.SetNodeVis(Anim.UltimateBlast_Info1, true);
				AnimPlayer.Paint(
					Anim.UltimateBlast,
					Anim.UltimateBlast_TextScrollStart + (BlastTime % Anim.UltimateBlast_TextScrollDuration)
				);
				AnimPlayer.ResetNodeParams();
				AnimPlayer.CopySavedTransform();
				AnimPlayer.Translate(
					RealViewportMaxX - Anim.UltimateBlast_ViewportMaxX,
					RealViewportMinY - Anim.UltimateBlast_ViewportMinY
				);
				AnimPlayer.SetNodeVis(Anim.UltimateBlast_Info2, true);
				AnimPlayer.Paint(
					Anim.UltimateBlast,
					Anim.UltimateBlast_ChartScrollStart + (BlastTime % Anim.UltimateBlast_ChartScrollDuration)
				);
				AnimPlayer.ResetNodeParams();
				AnimPlayer.CopySavedTransform();
				AnimPlayer.Translate(
					RealViewportMinX - Anim.UltimateBlast_ViewportMinX,
					RealViewportMaxY - Anim.UltimateBlast_ViewportMaxY
				);
				AnimPlayer.SetNodeVis(Anim.UltimateBlast_Info3, true);
				AnimPlayer.Paint(
					Anim.UltimateBlast,
					Anim.UltimateBlast_TextScrollStart + (BlastTime % Anim.UltimateBlast_TextScrollDuration)
				);
				AnimPlayer.ResetNodeParams();
				AnimPlayer.CopySavedTransform();
				AnimPlayer.Translate(
					RealViewportMaxX - Anim.UltimateBlast_ViewportMaxX,
					RealViewportMaxY - Anim.UltimateBlast_ViewportMaxY
				);
				AnimPlayer.SetNodeVis(Anim.UltimateBlast_Info4, true);
				AnimPlayer.Paint(
					Anim.UltimateBlast,
					Anim.UltimateBlast_TextScrollStart + (BlastTime % Anim.UltimateBlast_TextScrollDuration)
				);
				AnimPlayer.ResetNodeParams();
			// Glow screen
				AnimPlayer.CopySavedTransform();
				AnimPlayer.Translate(
					RealCamPosX - ((Anim.UltimateBlast_ViewportMinX + Anim.UltimateBlast_ViewportMaxX) >> 1),
					RealCamPosY - ((Anim.UltimateBlast_ViewportMinY + Anim.UltimateBlast_ViewportMaxY) >> 1)
				);
				AnimPlayer.SetNodeVis(Anim.UltimateBlast_Glow, true);
				AnimPlayer.Paint(Anim.UltimateBlast, Anim.UltimateBlast_BlastStart + BlastTime);
				AnimPlayer.ResetNodeParams();
			AnimPlayer.RestoreTransform();
		}
	}

	static void InitMeteors()
	{
		NumMeteors = 0;
	}

	static void UpdateMeteors()
	{
		// Remove off-screen meteors
		int NumMeteors2 = 0;
		int MeteorIndex;
		for (MeteorIndex = 0; MeteorIndex < NumMeteors; MeteorIndex++)
		{
			// Move meteor
			int fRelPosY = Meteors_fPosY[MeteorIndex];
			int fSpeed = Meteors_fSpeed[MeteorIndex];
			// fPosY is fixed-point and relative to RefCamPosY, and it decreases by the meteor's
			// speed on each update.
			fRelPosY -= fSpeed;
			int AbsPosY = RefCamPosY + Global.RoundFixed(fRelPosY);
			// A meteor is kept while its top edge is still above RefViewportMinY, so it is dropped
			// only once it has fully passed that edge.
			if (AM.TunnelMeteor_MaxY + AbsPosY > RefViewportMinY)
			{
				Meteors_Layer[NumMeteors2] = Meteors_Layer[MeteorIndex];
				Meteors_PosX[NumMeteors2] = Meteors_PosX[MeteorIndex];
				Meteors_fPosY[NumMeteors2] = fRelPosY;
				Meteors_fSpeed[NumMeteors2] = fSpeed;
				NumMeteors2++;
			}
		}
		NumMeteors = NumMeteors2;
		// Add new meteors
		while (NumMeteors < DesiredNumMeteors)
		{
			Meteors_Layer[NumMeteors] = (byte) Global.RandomNum(0, 1);
			Meteors_PosX[NumMeteors] = (short) Global.RandomNum(ViewportRelMinX, ViewportRelMaxX);
			// A new meteor starts with its lowest point at ViewportRelMaxY, just outside the
			// viewport top.
			Meteors_fPosY[NumMeteors] = Global.FixedFromInt(ViewportRelMaxY - AM.TunnelMeteor_MinY);
			Meteors_fSpeed[NumMeteors] = Global.RandomNum(Script.Portal_fMinMeteorSpeed, Script.Portal_fMaxMeteorSpeed);
			NumMeteors++;
		}
	}

	static void PaintMeteors(int Layer)
	{
		// The saved transform is restored after the loop, so each meteor's Translate starts from
		// the same base.
		if (NumMeteors != 0)
		{
			AnimPlayer.SaveTransform();
			int MeteorIndex;
			for (MeteorIndex = 0; MeteorIndex < NumMeteors; MeteorIndex++)
				if (Meteors_Layer[MeteorIndex] == Layer)
				{
					int AbsPosX = RefCamPosX + Meteors_PosX[MeteorIndex];
					int AbsPosY = RefCamPosY + Global.RoundFixed(Meteors_fPosY[MeteorIndex]);
					AnimPlayer.CopySavedTransform();
					AnimPlayer.Translate(AbsPosX, AbsPosY);
					AnimPlayer.Paint(AM.TunnelMeteor, Time);
				}
			AnimPlayer.RestoreTransform();
		}
	}

	static void InitEnergyLines()
	{
		EnergyLineType = ENERGYLINETYPE_NONE;
	}

	static void UpdateEnergyLines()
	{
		// At most one energy line exists at a time. A new one can only appear after the current
		// line has left the viewport.
		if (EnergyLineType == ENERGYLINETYPE_NONE)
		{	// No energy line
			if (WantEnergyLines)
			{
				// Randomly add new energy line
				if (Global.RandomEvent(10000))
					switch (Global.RandomNum(0, 1))
					{
					case 0:
						EnergyLineType = ENERGYLINETYPE_1;
						// The line starts with its lowest point at the viewport top, in the same
						// way new meteors do.
						fEnergyLinePosY = Global.FixedFromInt(ViewportRelMaxY - AM.TunnelEnergyLine1_MinY);
						break;
					case 1:
						EnergyLineType = ENERGYLINETYPE_2;
						fEnergyLinePosY = Global.FixedFromInt(ViewportRelMaxY - AM.TunnelEnergyLine2_MinY);
						break;
					}
			}
		}
		else
		{	// Update existing energy line
			fEnergyLinePosY -= Script.Portal_fEnergyLineSpeed;
			// Remove after disappearing
			int AbsPosY = RefCamPosY + Global.RoundFixed(fEnergyLinePosY);
			int MaxY;
			switch (EnergyLineType)
			{
			case ENERGYLINETYPE_1:
				MaxY = AbsPosY + AM.TunnelEnergyLine1_MaxY;
				break;
			case ENERGYLINETYPE_2:
				MaxY = AbsPosY + AM.TunnelEnergyLine2_MaxY;
				break;
			default:
				MaxY = 0;
				break;
			}
			// The line is cleared once its top edge reaches or passes RefViewportMinY.
			if (MaxY <= RefViewportMinY)
				EnergyLineType = ENERGYLINETYPE_NONE;
		}
	}

	static void PaintEnergyLines()
	{
		if (EnergyLineType != ENERGYLINETYPE_NONE)
		{
			int AbsPosY = RefCamPosY + Global.RoundFixed(fEnergyLinePosY);
			AnimPlayer.SaveTransform();
			AnimPlayer.Translate(RefCamPosX, AbsPosY);
			switch (EnergyLineType)
			{
			case ENERGYLINETYPE_1:
				AnimPlayer.Paint(AM.TunnelEnergyLine1, Time);
				break;
			case ENERGYLINETYPE_2:
				AnimPlayer.Paint(AM.TunnelEnergyLine2, Time);
				break;
			}
			AnimPlayer.RestoreTransform();
		}
	}

	static void MarkAnimsForEnergyLines()
	{
		AnimPlayer.Mark(AM.TunnelEnergyLine1, 1);
		AnimPlayer.Mark(AM.TunnelEnergyLine2, 1);
	}

	static void InitZone()
	{
		// Remove all zone elements
		NumZoneBands = 0;
		// Set zone state
		ZoneState = ZONESTATE_NONE;
	}

	static void StartZone()
	{
		ZoneState = ZONESTATE_FALLING;
		// The zone starts with its first row's cell edge placed at ViewportRelMaxY.
		fZonePosY = Global.FixedFromInt(ViewportRelMaxY - (AM.Zone_MinY - AM.Zone_RowCellMinY));
		NumZoneRows = Integer.MIN_VALUE;
	}

///////////////////////////////////////////////////////////////////////////////////////////////////

	static void EndZone()
	{
		// The zone keeps scrolling until it leaves the view. Bands are untouched.
		ZoneState = 2;
	}

	static void SkipZone()
	{
		// Removes the zone and all bands at once.
		NumZoneBands = 0;
		ZoneState = 0;
	}

	static void UpdateZone()
	{
		// scroll bands and keep only those still reaching into the viewport
		int NumBands = 0;

		// Compacts the bands in place. The write index never passes the read index, and order is
		// kept, so the last band is always the newest.
		for ( int BandIdx = 0; BandIdx < NumZoneBands; BandIdx++ )
		{
			final int Type = ZoneBands_Type[ BandIdx ];
			int fRelPosY = ZoneBands_fPosY[ BandIdx ];

			fRelPosY -= AM.RedAliensEncounter_fZoneSpeed;

			final int AbsPosY = RefCamPosY + Global.RoundFixed( fRelPosY );

			int MaxY = 0;

			switch ( Type )
			{
			case 0: MaxY = AbsPosY + AM.ZoneBand1_MaxY; break;
			case 1: MaxY = AbsPosY + AM.ZoneBand2_MaxY; break;
			}

			// A band is kept while its bottom edge is still below the viewport top.
			if ( MaxY > RefViewportMinY )
			{
				ZoneBands_Type[ NumBands  ] = (byte) Type;
				ZoneBands_fPosY[ NumBands ] = fRelPosY;

				NumBands++;
			}
		}

		NumZoneBands = NumBands;

		///////////////////////////////////////////////////////////////////////////////////////////////

		int ZoneMaxY = Integer.MIN_VALUE;

		switch ( ZoneState )
		{
		case 1 :
		{
			final int RowHeight = AM.Zone_RowCellMaxY - AM.Zone_RowCellMinY;
			// This is ceil(height / RowHeight) + 1. The extra row covers the partly scrolled top
			// row. For example, height 100 and RowHeight 30 give 4 + 1 = 5 rows. RowHeight must be
			// positive.
			NumZoneRows = ( ViewportRelMaxY - ViewportRelMinY + RowHeight - 1 ) / RowHeight + 1;

			fZonePosY -= AM.RedAliensEncounter_fZoneSpeed;

			// Shifts the zone down by whole rows, so the tiling looks continuous, until the first
			// row's bottom is below the viewport top.
			for ( ;; )
			{
				final int AbsPosY = RefCamPosY + Global.RoundFixed( fZonePosY );
				final int Row0MaxY = AbsPosY + RowHeight;

				if ( RefViewportMinY < Row0MaxY ) break;

				// first row has scrolled out of the viewport, move the zone down by one row
				fZonePosY += Global.FixedFromInt( RowHeight );
			}

			break;
		}

		// Rows are no longer recycled, so the zone scrolls away. It is dropped once its lowest
		// point, rows plus the edge2 extent, passes the viewport top.
		case 2 :
		{
			fZonePosY -= AM.RedAliensEncounter_fZoneSpeed;

			final int AbsPosY = RefCamPosY + Global.RoundFixed( fZonePosY );
			final int RowHeight = AM.Zone_RowCellMaxY - AM.Zone_RowCellMinY;

			ZoneMaxY = AbsPosY + NumZoneRows * RowHeight
				+ ( AM.Zone_MaxY - AM.Zone_RowCellMaxY );

			if ( ZoneMaxY <= RefViewportMinY ) ZoneState = 0; // remove zone

			break;
		}
		}

		///////////////////////////////////////////////////////////////////////////////////////////////

		if ( State == 8 ||
			 State == 10 )
		{
			// Spacing is measured from the newest band and from an ending zone. An active zone
			// does not count.
			int ExistingZoneMaxY = Integer.MIN_VALUE;

			if ( NumZoneBands != 0 )
			{
				final int fRelPosY = ZoneBands_fPosY[ NumZoneBands - 1 ];
				final int AbsPosY = RefCamPosY + Global.RoundFixed( fRelPosY );

				switch ( ZoneBands_Type[ NumZoneBands - 1 ] )
				{
				case 0: ExistingZoneMaxY = Math.max( ExistingZoneMaxY, AM.ZoneBand1_MaxY + AbsPosY ); break;
				case 1: ExistingZoneMaxY = Math.max( ExistingZoneMaxY, AM.ZoneBand2_MaxY + AbsPosY ); break;
				}
			}

			if ( ZoneMaxY != Integer.MIN_VALUE )
				ExistingZoneMaxY = Math.max( ExistingZoneMaxY, ZoneMaxY );

			///////////////////////////////////////////////////////////////////////////////////////////

			if ( ExistingZoneMaxY != Integer.MIN_VALUE )
			{
				final int Dist = RefViewportMaxY - ExistingZoneMaxY;

				// The gap is drawn once and kept across frames until it is met. MIN_VALUE means no
				// gap has been drawn.
				if ( ZoneBandDist == Integer.MIN_VALUE )
				{
					ZoneBandDist = Global.RandomNum(
						AM.RedAliensEncounter_MinZoneBandDist,
						AM.RedAliensEncounter_MaxZoneBandDist );
				}

				// Spawning waits until the viewport bottom is at least the gap past the existing
				// content.
				if ( Dist < ZoneBandDist ) return;

				// The gap is consumed here, before the capacity check, so a frame with all 10
				// slots full loses it.
				ZoneBandDist = Integer.MIN_VALUE;
			}

			///////////////////////////////////////////////////////////////////////////////////////////

			if ( NumZoneBands < 10 )
			{
				switch ( Global.RandomNum( 0, 1 ) )
				{
				case 0 :
					ZoneBands_Type[ NumZoneBands ] = 0;
					// Places the new band's top (MinY) at the viewport bottom, in fixed point
					// relative to the camera.
					ZoneBands_fPosY[ NumZoneBands ] = Global.FixedFromInt( ViewportRelMaxY - AM.ZoneBand1_MinY );
					break;

				case 1 :
					ZoneBands_Type[ NumZoneBands ] = 1;
					ZoneBands_fPosY[ NumZoneBands ] = Global.FixedFromInt( ViewportRelMaxY - AM.ZoneBand2_MinY );
					break;
				}

				NumZoneBands++;
			}
		}
	}

	static void PaintZone()
	{
		// Each piece restores this saved transform, so translations do not accumulate. It is
		// restored at the end.
		AnimPlayer.SaveTransform();

		for ( int BandIdx = 0; BandIdx < NumZoneBands; BandIdx++ )
		{
			AnimPlayer.CopySavedTransform();

			final int AbsPosY = RefCamPosY + Global.RoundFixed( ZoneBands_fPosY[ BandIdx ] );
			AnimPlayer.Translate( RefCamPosX, AbsPosY );

			switch ( ZoneBands_Type[ BandIdx ] )
			{
			case 0 : AnimPlayer.Paint( AM.ZoneBand1, Time ); break;
			case 1 : AnimPlayer.Paint( AM.ZoneBand2, Time ); break;
			}
		}

		if ( ZoneState != 0 )
		{
			final int AbsPosY = RefCamPosY + Global.RoundFixed( fZonePosY );

			// paint edge1
			{
				final int MaxY = AbsPosY;

				if ( RealViewportMinY < MaxY )
				{
					AnimPlayer.CopySavedTransform();
					// Offsets by RowCellMinY so the edge sits directly above the first row at
					// AbsPosY.
					AnimPlayer.Translate( RefCamPosX, MaxY - AM.Zone_RowCellMinY );
					AnimPlayer.SetNodeVis( AM.Zone_Edge1, true );
					AnimPlayer.Paint( AM.Zone, Time );
					// Clears the single-node visibility so the next Paint of AM.Zone starts clean.
					AnimPlayer.ResetNodeParams();
				}
			}

			// paint rows
			final int RowHeight = AM.Zone_RowCellMaxY - AM.Zone_RowCellMinY;

			for ( int RowIdx = 0; RowIdx < NumZoneRows; RowIdx++ )
			{
				AnimPlayer.CopySavedTransform();

				AnimPlayer.Translate(
					RefCamPosX,
					( AbsPosY + ( RowIdx * RowHeight ) ) - AM.Zone_RowCellMinY );

				AnimPlayer.SetNodeVis( AM.Zone_Row, true );
				AnimPlayer.Paint( AM.Zone, Time );
				AnimPlayer.ResetNodeParams();
			}

			// paint edge2
			{
				final int MinY = AbsPosY + ( NumZoneRows * RowHeight );

				if ( MinY < RealViewportMaxY )
				{
					AnimPlayer.CopySavedTransform();
					// Aligns the edge's RowCellMaxY with the bottom of the last row.
					AnimPlayer.Translate( RefCamPosX, MinY - AM.Zone_RowCellMaxY );
					AnimPlayer.SetNodeVis( AM.Zone_Edge2, true );
					AnimPlayer.Paint( AM.Zone, Time );
					AnimPlayer.ResetNodeParams();
				}
			}
		}

		AnimPlayer.RestoreTransform();
	}

///////////////////////////////////////////////////////////////////////////////////////////////////

	static void InitSpeech()
	{
		SpeechMessageId = 0;
	}

	static boolean HasSpeech()
	{
		return SpeechMessageId != 0;
	}

	static void StartSpeech( final int MessageId )
	{
		// Only this entry point honours Skip. Chained messages go straight to SetSpeechMessage.
		if ( ! Skip ) SetSpeechMessage( MessageId );
	}

	static void SetSpeechMessage( final int MessageId )
	{
		SpeechMessageId = MessageId;

		final String Text = GetSpeechMessageInfo( MessageId );

		// Read the avatar id now, because GetRect below overwrites Res1 to Res4, which
		// GetSpeechMessageInfo has just filled.
		final int AvatarId = Global.Res2;

		// GetRect returns the text rect in Res1..Res4
		AnimPlayer.SetPos( 0, 0 );
		AnimPlayer.GetRect( Anim.HUD, Anim.HUD_SpeechText, GetSpeechAvatarAnimTime( AvatarId ) );

		final int TextMinX = Global.Res1;
		// This width formula must match the one in PaintSpeech, or the line count here will differ
		// from the wrapping that is painted.
		final int TextMaxX = Global.Res2 + ( Global.ScreenWidth - Anim.HUD_ScreenWidth );

		// QUIRK: TextMaxX - TextMinX can be negative!

		final int th = Game.ContentFont.drawTextInRect(
			null, Text, 0, 0, 0, Math.max( TextMaxX - TextMinX, 1 ), 0, 20 );

		final int fh = Game.ContentFont.getHeight();

		// Counts wrapped lines from the measured height. For example, th 75 and fh 15 give 5
		// lines.
		NumSpeechLines = th / fh;
		TopSpeechLineIndex = 0;
	}

	static void ExitSpeech()
	{
		SpeechMessageId = 0;
	}

	static void MoreButtonActivated()
	{
		// Each press pages by three lines, matching the three-line text area in PaintSpeech. With
		// 5 lines the index goes 0, then 3, then 6, and at 6 the next message starts.
		TopSpeechLineIndex += 3;

		if ( TopSpeechLineIndex >= NumSpeechLines )
		{
			// Called only for its side effect of setting Res1 to the next message id.
			GetSpeechMessageInfo( SpeechMessageId );
			final int NextMessageId = Global.Res1;

			if ( NextMessageId != 0 )
				SetSpeechMessage( NextMessageId );
			else
				ExitSpeech();
		}
	}

	static void PaintSpeech()
	{
		if ( SpeechMessageId != 0 )
		{
			final String Text = GetSpeechMessageInfo( SpeechMessageId );
			final int AvatarId = Global.Res2;

			final int AvatarAnimTime = GetSpeechAvatarAnimTime( AvatarId );

			// don't paint anything if viewport is too thin
			final int WindowMinX = Anim.HUD_SpeechWindowMinX;
			final int WindowMaxX = Anim.HUD_SpeechWindowMaxX + ( Global.ScreenWidth - Anim.HUD_ScreenWidth );
			// When the window has no width, nothing is painted, but paging through More still
			// works.
			if ( WindowMinX < WindowMaxX )
			{
				final int WindowMinY = Anim.HUD_SpeechWindowMinY;
				int WindowMaxY = Anim.HUD_SpeechWindowMaxY;

				// GetRect returns the text rect in Res1..Res4
				AnimPlayer.SetPos( 0, 0 );
				AnimPlayer.GetRect( Anim.HUD, Anim.HUD_SpeechText, AvatarAnimTime );

				final int TextMinX = Global.Res1;
				final int TextMaxX = Global.Res2 + ( Global.ScreenWidth - Anim.HUD_ScreenWidth );

				int TextMinY = Global.Res3;
				int TextMaxY = Global.Res4;

				int FontHeight = Game.ContentFont.getHeight();
				int VisTextHeight = FontHeight * 3;
				// Resizes the text rect to exactly three font lines. dy can be negative and shrink
				// the rect. For example, FontHeight 12 and a 30-high rect give dy 6.
				int dy = VisTextHeight - ( TextMaxY - TextMinY );

				TextMaxY += dy; // make room for three lines
				WindowMaxY += dy;

				Game.PaintWindow( WindowMinX, WindowMaxX, WindowMinY, WindowMaxY );

				AnimPlayer.SetPos( 0, 0 );
				AnimPlayer.SetNodeVis( Anim.HUD_Speech, true );
				AnimPlayer.Paint( Anim.HUD, AvatarAnimTime );
				AnimPlayer.ResetNodeParams();

				// QUIRK: TextMaxX - TextMinX can be negative!

				Game.ContentFont.drawTextInRect(
					Global.Graphics2D,
					Text.toString(),
					-( TopSpeechLineIndex * FontHeight ),
					TextMinX,
					Global.ScreenHeight - TextMaxY,
					Math.max( TextMaxX - TextMinX, 1 ),
					VisTextHeight,
					20
				);
			}
		}
	}

	// returns message text, sets Res1 -> next message id (0 = none) / Res2 -> avatar id
	static String GetSpeechMessageInfo( final int MessageId )
	{
		// For an id with no case, this returns null and leaves Res1 and Res2 holding whatever they
		// held before.
		String Text = null;

		switch ( MessageId )
		{
		case 1 :
			Global.Res1 = 2;
			Global.Res2 = 1;
			Text = Strings.getProperty( "red_aliens_encounter_1" );
			break;

		case 2 :
			Global.Res1 = 3;
			Global.Res2 = 3;
			Text = Strings.getProperty( "red_aliens_encounter_2" );
			break;

		case 3 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "red_aliens_encounter_3" );
			break;

		case 4 :
			Global.Res1 = 5;
			Global.Res2 = 1;
			Text = Strings.getProperty( "red_aliens_encounter_4" );
			break;

		case 5 :
			Global.Res1 = 0;
			Global.Res2 = 3;
			Text = Strings.getProperty( "red_aliens_encounter_5" );
			break;

		case 6 :
			Global.Res1 = 7;
			Global.Res2 = 1;
			Text = Strings.getProperty( "red_aliens_encounter_6" );
			break;

		case 7 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "red_aliens_encounter_7" );
			break;

		case 8 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "red_aliens_encounter_8" );
			break;

		case 9 :
			Global.Res1 = 10;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_greet_1" );
			break;

		case 10 :
			Global.Res1 = 11;
			Global.Res2 = 1;
			Text = Strings.getProperty( "villain_greet_2" );
			break;

		case 11 :
			Global.Res1 = 0;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_greet_3" );
			break;

		case 12 :
			Global.Res1 = 0;
			Global.Res2 = 0;
			Text = Strings.getProperty( "tanker_tutorial_1" );
			break;

		case 13 :
			Global.Res1 = 14;
			Global.Res2 = 0;
			Text = Strings.getProperty( "tanker_tutorial_2" );
			break;

		case 14 :
			Global.Res1 = 0;
			Global.Res2 = 0;
			Text = Strings.getProperty( "tanker_tutorial_3" );
			break;

		case 15 :
			Global.Res1 = 0;
			Global.Res2 = 0;
			Text = Strings.getProperty( "tanker_tutorial_4" );
			break;

		case 16 :
			Global.Res1 = 0;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_warn_tunnel" );
			break;

		case 17 :
			Global.Res1 = 18;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_tanker_1" );
			break;

		case 18 :
			Global.Res1 = 19;
			Global.Res2 = 1;
			Text = Strings.getProperty( "villain_tanker_2" );
			break;

		case 19 :
			Global.Res1 = 0;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_tanker_3" );
			break;

		case 20 :
			Global.Res1 = 21;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_spider_1" );
			break;

		case 21 :
			Global.Res1 = 22;
			Global.Res2 = 1;
			Text = Strings.getProperty( "villain_spider_2" );
			break;

		case 22 :
			Global.Res1 = 0;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_spider_3" );
			break;

		case 23 :
			Global.Res1 = 24;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_bombing_1" );
			break;

		case 24 :
			Global.Res1 = 25;
			Global.Res2 = 1;
			Text = Strings.getProperty( "villain_bombing_2" );
			break;

		case 25 :
			Global.Res1 = 0;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_bombing_3" );
			break;

		case 26 :
			Global.Res1 = 27;
			Global.Res2 = 0;
			Text = Strings.getProperty( "bombing_tutorial_1" );
			break;

		case 27 :
			Global.Res1 = 28;
			Global.Res2 = 0;
			Text = Strings.getProperty( "bombing_tutorial_2" );
			break;

		case 28 :
			Global.Res1 = 0;
			Global.Res2 = 0;
			// Stylus devices use the key with the trailing underscore.
			Text = Strings.getProperty( Game.hasStylus ? "bombing_tutorial_3_" : "bombing_tutorial_3" );
			break;

		case 29 :
			Global.Res1 = 0;
			Global.Res2 = 0;
			Text = Strings.getProperty( Game.hasStylus ? "bombing_tutorial_4_" : "bombing_tutorial_4" );
			break;

		case 30 :
			Global.Res1 = 0;
			Global.Res2 = 0;
			Text = Strings.getProperty( "bombing_tutorial_5" );
			break;

		case 31 :
			Global.Res1 = 32;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_paratrooper_1" );
			break;

		case 32 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "villain_paratrooper_2" );
			break;

		case 33 :
			Global.Res1 = 34;
			Global.Res2 = 2;
			Text = Strings.getProperty( "test_bomber_1" );
			break;

		case 34 :
			Global.Res1 = 35;
			Global.Res2 = 1;
			Text = Strings.getProperty( "test_bomber_2" );
			break;

		case 35 :
			Global.Res1 = 0;
			Global.Res2 = 2;
			Text = Strings.getProperty( "test_bomber_3" );
			break;

		case 36 :
			Global.Res1 = 37;
			Global.Res2 = 1;
			Text = Strings.getProperty( "bomber_damaged_1" );
			break;

		case 37 :
			Global.Res1 = 38;
			Global.Res2 = 2;
			Text = Strings.getProperty( "bomber_damaged_2" );
			break;

		case 38 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "bomber_damaged_3" );
			break;

		case 39 :
			Global.Res1 = 0;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_mines" );
			break;

		case 40 :
			Global.Res1 = 0;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_defenses" );
			break;

		case 41 :
			Global.Res1 = 42;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_plan_1" );
			break;

		case 42 :
			Global.Res1 = 43;
			Global.Res2 = 1;
			Text = Strings.getProperty( "villain_plan_2" );
			break;

		case 43 :
			Global.Res1 = 44;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_plan_3" );
			break;

		case 44 :
			Global.Res1 = 45;
			Global.Res2 = 1;
			Text = Strings.getProperty( "villain_plan_4" );
			break;

		case 45 :
			Global.Res1 = 46;
			Global.Res2 = 2;
			Text = Strings.getProperty( "villain_plan_5" );
			break;

		case 46 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "villain_plan_6" );
			break;

		case 47 :
			Global.Res1 = 0;
			Global.Res2 = 2;
			Text = Strings.getProperty( "cyclop_dead_1" );
			break;

		case 48 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "cyclop_dead_2" );
			break;

		case 49 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "bomber_clash_1" );
			break;

		case 50 :
			Global.Res1 = 51;
			Global.Res2 = 2;
			Text = Strings.getProperty( "bomber_clash_2" );
			break;

		case 51 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "bomber_clash_3" );
			break;

		case 52 :
			Global.Res1 = 53;
			Global.Res2 = 1;
			Text = Strings.getProperty( "hero_return_1" );
			break;

		case 53 :
			Global.Res1 = 54;
			Global.Res2 = 3;
			Text = Strings.getProperty( "hero_return_2" );
			break;

		case 54 :
			Global.Res1 = 0;
			Global.Res2 = 1;
			Text = Strings.getProperty( "hero_return_3" );
			break;
		}

		return Text;
	}

	// avatar id: 0 = none, 1 = hero, 2 = villain, 3 = base
	static int GetSpeechAvatarAnimTime( final int AvatarId )
	{
		// An unknown avatar id yields time 0.
		short Time = 0;

		switch ( AvatarId )
		{
		case 0: Time = Anim.HUD_SpeechAvatarNoneStart;    break;
		case 1: Time = Anim.HUD_SpeechAvatarHeroStart;    break;
		case 2: Time = Anim.HUD_SpeechAvatarVillainStart; break;
		case 3: Time = Anim.HUD_SpeechAvatarBaseStart;    break;
		}

		return Time;
	}

//////////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////////////////////

	static void InitScoring()
	{
		Score = 0;

		// initialize multiplier chain before fight starts
		ChainLen = 1; // first-kill chain is 1 kill long
		// A gap of 5000 exceeds both the 25 and 100 windows, so the first kill starts a fresh
		// chain.
		ChainLastDeathTime = Time - 5000; // far enough in the past to expire any chain
		// MIN_VALUE means no multiplier has started.
		ScoreMultStartTime = Integer.MIN_VALUE;

		MaxChainLen = 0;
	}

	static void AddScore( int Score )
	{
		Score = ApplyScoreMult( Score );
		// The parameter shadows the field, hence the Map prefix.
		Map.Score += Score;
	}

	static void HandleWeakEnemyDeath( int Score )
	{
		// continue chain
		if ( Time - ChainLastDeathTime <= 25 )
		{
			// kill counters
			ChainLen++;
			ChainLastDeathTime = Time;

			// The notifications fire only at exactly 10, 15 and 20, so each shows once per chain.
			if ( ChainLen == 10 ) ScoreMultStartTime = Time;

			// show score multiplier
			switch ( ChainLen )
			{
			case 10 : Game.ShowScoreMultX2(); break;
			case 15 : Game.ShowScoreMultX3(); break;
			case 20 : Game.ShowScoreMultX4(); break;
			}

			// update score multiplier stats
			MaxChainLen = Math.max( MaxChainLen, ChainLen );
		}
		// end chain
		else if ( Time - ChainLastDeathTime > 100
			|| ChainLen < 10 )
		{
			// a chain with an active multiplier (10+ kills) survives pauses of up to 100 time units

			// new chain
			ChainLen = 1;
			ChainLastDeathTime = Time;
		}

		// Scored after the chain update, so the kill that reaches 10 already scores double.
		AddScore( Score );
		Map.NumDestroyedWeakEnemies++;
	}

	static int ApplyScoreMult( int Score )
	{
		// apply active multiplier
		if ( Time - ChainLastDeathTime <= 100 )
		{
			// The multiplier lasts 100 time units after the last chained kill and applies to every
			// AddScore. For example, 50 points at chain 16 give 150.
			if ( ChainLen >= 20 ) Score *= 4;
			else if ( ChainLen >= 15 ) Score *= 3;
			else if ( ChainLen >= 10 ) Score *= 2;
		}

		return Score;
	}

///////////////////////////////////////////////////////////////////////////////////////////////////

///////////////////////////////////////////////////////////////////////////////////////////////////

	static void ShowPermCountPane()
	{
		// A loop-only counter does not make the pane permanent.
		if ( HasGoalUnits() || PlayMode == 2 )
			Game.ShowCountPane();
	}

	static void WriteCountPaneText()
	{
		// The loop counter takes precedence over goal units and over PlayMode 2.
		if ( LoopStartMarkerOffset != 0 && LoopReqUnitCount != 0 )
		{
			Global.TextBuf_WriteInt( LoopCurUnitCount );
			Global.TextBuf_WriteString( "/" );
			Global.TextBuf_WriteInt( LoopReqUnitCount );
		}
		else if ( HasGoalUnits() )
		{
			Global.TextBuf_WriteInt( NumDestroyedGoalUnits() );
			Global.TextBuf_WriteString( "/" );
			Global.TextBuf_WriteInt( NumGoalUnits() );
		}
		else if ( PlayMode == 2 )
		{
			Global.TextBuf_WriteInt( NumDestroyedWeakEnemies );
			Global.TextBuf_WriteString( "/" );
			Global.TextBuf_WriteInt( ReqUnitCount );
		}
	}
}
