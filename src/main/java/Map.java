import javax.microedition.lcdui.Image;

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
    
}
