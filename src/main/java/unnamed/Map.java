/*
 * Holds the level's shared state and constants as static members with no methods, so any code in
 * the package reads and writes them directly and all values live for the whole run. The constants
 * fall into three kinds: enumerations (play modes, unit states, bullet, bonus and cut-scene ids),
 * record layouts given as a total size plus the slot index of each field, and bit masks for the
 * shape header word. The non-final fields hold counters, section offsets, camera and viewport
 * bounds, and cut-scene positions.
 */
package unnamed;

class Map
{
  /**
   * Holds one of the three PlayMode_ values below, 0 to 2.
   */
  static int PlayMode;
  static final int PlayMode_Standard = 0;
  static final int PlayMode_Paratrooper = 1;
  static final int PlayMode_Bombing = 2;

  static int MaxAllocedScraps;
  /**
   * Fixed pool bound of 150 scraps; MaxAllocedScraps, FreeScrapsHeadIndex and NumFreeScraps are
   * kept separately as mutable fields, and the ScrapsHeadIndex slots in the unit records hold
   * indices of the same kind.
   */
  static final int MaxScraps = 150;
  static int FreeScrapsHeadIndex;

  static int CurUnitCount;
  static int ReqUnitCount;
  static final int Party_Player = 0;
  static final int Party_Enemy = 1;
  static final int ScrapType_Explosion1 = 0;
  static final int ScrapType_Explosion2 = 1;
  static final int ScrapType_Explosion3 = 2;

  /**
   * Bullet types run without gaps from 0 to 13, which makes fourteen distinct values.
   */
  static final int BulletType_M1 = 0, BulletType_M2 = 1, BulletType_M3 = 2, BulletType_M4 = 3, BulletType_M5 = 4, BulletType_M6 = 5,
      BulletType_M7 = 6, BulletType_M8 = 7, BulletType_M9 = 8, BulletType_M10 = 9, BulletType_M11 = 10, BulletType_M12 = 11,
      BulletType_Rocket = 12, BulletType_BomberBomb = 13;
  static final int BulletSpecial_None = 0;
  static final int BulletSpecial_BomberHatch = 1;
  static final int BulletSpecial_CyclopBullet1 = 2;
  static final int BulletSpecial_CyclopBullet2 = 3;

  static int BulletCollBoxMinX, BulletCollBoxMinY, BulletCollBoxMaxX, BulletCollBoxMaxY;
  static boolean BulletHit;

  static final int MoveType_Undef = 0;
  static final int MoveType_Left = 1;
  static final int MoveType_Right = 2;

  static final int Dir4_East = 0;
  static final int Dir4_North = 1;
  static final int Dir4_West = 2;
  static final int Dir4_South = 3;

  static int AbsPathsOffset;
  static int RelPathsOffset;
  static int PathsEndOffset;

  static int EnergyLineType;
  static final int EnergyLineType_None = 0;
  static final int EnergyLineType_1 = 1;
  static final int EnergyLineType_2 = 2;

  /**
   * Both this fixed mode and GunShootMode_Straight are 0, so the mode stays at Straight unless
   * this constant is edited.
   */
  static final int GunShootMode = 0;
  static final int GunShootMode_Straight = 0;
  static final int GunShootMode_Exact = 1;
  
  static final int HUDButton_None = 0;
  static final int HUDButton_Shop = 1;
  static final int HUDButton_Skip = 2;
  static final int HUDButton_Repeat = 3;
  static final int HUDButton_Ultimate = 4;
  static final int HUDButton_More = 5;

  static int ChainLen;
  static int ChainLastDeathTime;
  static int MaxChainLen;

  static int Score;
  static int ScoreMultStartTime;

  /**
   * Mech record of 17 slots; the collision box starts at 13 and takes the last four slots, 13 to
   * 16.
   */
  static final int MechSize = 17;
  static final int Mech_CollBox = 13;
  static int NumMechs;

  static final int BomberClash_Delay = 50;

  static final int BonusBehavior_Static = 0;
  static final int BonusBehavior_Path = 1;
  static final int BonusBehavior_Float = 2;

  static final int BonusState_Dormant = 0;
  static final int BonusState_Visible = 1;

  static final int BonusType_None = 0;
  static final int BonusType_Score1 = 1, BonusType_Score2 = 2, BonusType_Score3 = 3;
  static final int BonusType_Weapon = 4;
  static final int BonusType_GodMode = 5;
  static final int BonusType_FastShoot = 6;
  static final int BonusType_Armor1 = 7, BonusType_Armor2 = 8, BonusType_Armor3 = 9;
  static final int BonusType_Life = 10;
  static final int BonusType_Health1 = 11, BonusType_Health2 = 12, BonusType_Health3 = 13, BonusType_Ultimate = 14;

  static int NumBonuses;
  static int BoostDuration;

  static int MinHeroWeaponLevel;
  static int MaxHeroWeaponLevel;

  static final int CarType_HeadCar = 0, CarType_EmptyCar = 1, CarType_TankCar = 2, CarType_TurretCar = 3;
  /**
   * Each car takes three consecutive slots: type, then X, then Y; CarSize is the stride between
   * cars.
   */
  static final int Car_Type = 0, Car_PosX = 1, Car_PosY = 2;
  static final int CarSize = 3;

  static final int SlitType_A = 0, SlitType_B = 1;
  static final int HoleType_A = 0, HoleType_B = 1;
  static int NumSlits;
  static int NumHoles;

  static final int SlitSide_Left = 0;
  static final int SlitSide_Right = 1;
  static final int SlitSide_Bottom = 2;
  static final int SlitSide_Top = 3;

  /**
   * Laser record of 15 slots; the collision box covers slots 10 to 13, and the scraps head index
   * takes the last slot, 14.
   */
  static final int LaserSize = 15;
  static final int Laser_State = 1;
  static final int Laser_StateStartTime = 2;
  static final int Laser_PathOffset = 3;
  static final int Laser_fDisp = 4;
  static final int Laser_MoveMode = 5;
  static final int Laser_PosX = 6, Laser_PosY = 7;
  static final int Laser_Dir = 8;
  static final int Laser_Health = 9;
  static final int Laser_CollBox = 10;
  static final int Laser_ScrapsHeadIndex = 14;

  /**
   * The laser states are numbered 0 to 5 in the order the names suggest, Dormant first and Dead
   * last; numeric comparisons depend on this order.
   */
  static final int LaserState_Dormant = 0;
  static final int LaserState_Delay = 1;
  static final int LaserState_ShootStart = 2;
  static final int LaserState_ShootCycle = 3;
  static final int LaserState_ShootEnd = 4;
  static final int LaserState_Dead = 5;

  static final int LaserMoveMode_Forward = 0;
  static final int LaserMoveMode_Backward = 1;

  static int PumpTime;
  static boolean Pumping;

  /**
   * MortarTank, RocketTank, Dassboat and Batiskaf share one 22-slot shape: a type-specific slot at
   * 13 and a box from 14 to 17. Slots 18 to 21 are not named for these types.
   */
  static final int MortarTankSize = 22;
  static final int MortarTank_DirIndex = 13;
  static final int MortarTank_CollBox = 14;

  static final int RocketTankSize = 22;
  static final int RocketTank_DirIndex = 13;
  static final int RocketTank_CollBox = 14;

  /**
   * The biplane-like layouts (Biplane, Messer, BiplaneKam) carry two four-slot boxes, 14 to 17 and
   * 18 to 21, which fill the 22 slots exactly. The roll slot at 13 pairs with a MaxRoll of 3.
   */
  static final int BiplaneSize = 22;
  static final int Biplane_Roll = 13;
  static final int Biplane_CollBox1 = 14;
  static final int Biplane_CollBox2 = 18;
  static final int BiplaneMaxRoll = 3;

  static final int MesserSize = 22;
  static final int Messer_Roll = 13;
  static final int Messer_CollBox1 = 14;
  static final int Messer_CollBox2 = 18;
  static final int MesserMaxRoll = 3;

  /**
   * An 18-slot layout, 14 plus one four-slot box, is used here and for GreenAlien.
   */
  static final int DirigibleSize = 18;
  static final int Dirigible_DirIndex = 13;
  static final int Dirigible_CollBox = 14;

  static final int GreenAlienSize = 18;
  static final int GreenAlien_Roll = 13;
  static final int GreenAlien_CollBox = 14;
  static final int GreenAlienMaxRoll = 3;

  static final int RedAlienSize = 17;
  static final int RedAlien_CollBox = 13;

  /**
   * QuadMine fits two four-slot boxes, 13 to 16 and 17 to 20, into 21 slots.
   */
  static final int QuadMineSize = 21;
  static final int QuadMine_CollBox1 = 13;
  static final int QuadMine_CollBox2 = 17;

  static final int BiplaneKamSize = 22;
  static final int BiplaneKam_Roll = 13;
  static final int BiplaneKam_CollBox1 = 14;
  static final int BiplaneKam_CollBox2 = 18;
  static final int BiplaneKamMaxRoll = 3;

  static final int DassboatSize = 22;
  static final int Dassboat_DirIndex = 13;
  static final int Dassboat_CollBox = 14;

  static final int BatiskafSize = 22;
  static final int Batiskaf_DirIndex = 13;
  static final int Batiskaf_CollBox = 14;

  static final int ShipSize = 22;
  static final int Ship_DirIndex = 13;
  /**
   * The two turret positions fill slots 14 to 17 as X/Y pairs, which pushes the box to 18 to 21 at
   * the end of the 22 slots.
   */
  static final int Ship_Turret1PosX = 14, Ship_Turret1PosY = 15, Ship_Turret2PosX = 16, Ship_Turret2PosY = 17;
  static final int Ship_CollBox = 18;

  /**
   * Radar record of four slots: X, Y and a perspective-bias offset after slot 0.
   */
  static final int RadarSize = 4;
  static final int Radar_PosX = 1, Radar_PosY = 2;
  static final int Radar_PerspectiveBiasOffset = 3;

  /**
   * RocketDefense reserves eight slots for collision data, from 8 to 15, unlike the four used by
   * the mobile units. The scraps head and the bonus type follow at 16 and 17, the last slot.
   */
  static final int RocketDefenseSize = 18;
  static final int RocketDefense_State = 1;
  static final int RocketDefense_StateStartTime = 2;
  static final int RocketDefense_StatPosX = 3, RocketDefense_StatPosY = 4;
  static final int RocketDefense_PerspectiveBiasOffset = 5;
  static final int RocketDefense_GunDir = 6;
  static final int RocketDefense_Health = 7;
  static final int RocketDefense_CollBox = 8;
  static final int RocketDefense_ScrapsHeadIndex = 16;
  static final int RocketDefense_BonusType = 17;

  /**
   * This layout matches RocketDefense with no gun-direction slot, so each later field sits one
   * slot lower and the record is one slot shorter.
   */
  static final int MortarDefenseSize = 17;
  static final int MortarDefense_State = 1;
  static final int MortarDefense_StateStartTime = 2;
  static final int MortarDefense_StatPosX = 3, MortarDefense_StatPosY = 4;
  static final int MortarDefense_PerspectiveBiasOffset = 5;
  static final int MortarDefense_Health = 6;
  static final int MortarDefense_CollBox = 7;
  static final int MortarDefense_ScrapsHeadIndex = 15;
  static final int MortarDefense_BonusType = 16;

  /**
   * The defense state enumerations each start at Dormant = 0 and end with Dead as their highest
   * value.
   */
  static final int MortarDefenseState_Dormant = 0;
  static final int MortarDefenseState_Active = 1;
  static final int MortarDefenseState_Dead = 2;

  static final int RocketDefenseState_Dormant = 0;
  static final int RocketDefenseState_Emerge = 1;
  static final int RocketDefenseState_Aim = 2;
  static final int RocketDefenseState_Attack = 3;
  static final int RocketDefenseState_Dead = 4;

  /**
   * Fixed capacities of 50 bands and 100 rects for the mask geometry; NumMaskBands and
   * NumMaskRects count the entries in use.
   */
  static final int MaxMaskBands = 50;
  static final int MaxMaskRects = 100;
  static final int MaskBandsHead = 0;
  static final int MaskBandsTail = 1;
  static int NumMaskBands;
  static int NumMaskRects;

  static final int MaxZoneBands = 10;
  static int NumZoneBands;
  static int NumZoneRows;

  static int CollDamage;

  static int EnumCollGeomMode;
  static final int EnumCollGeomMode_Bullet = 0;
  static final int EnumCollGeomMode_Hero = 1;
  static final int EnumCollGeomMode_Bomber = 2;
  static final int EnumCollGeomMode_Blast = 3;
  static final int EnumCollGeomMode_Ultimate = 4;

  static int BlastCenterX, BlastCenterY;
  static int BlastRadius;
  static int MaxBlastedEnemies;

  /**
   * Building record of 11 slots; the box covers 5 to 8, then the scraps head at 9 and the bonus
   * type at 10.
   */
  static final int BuildingSize = 11;
  static final int Building_StatPosX = 1;
  static final int Building_StatPosY = 2;
  static final int Building_PerspectiveBiasOffset = 3;
  static final int Building_Health = 4;
  static final int Building_CollBox = 5;
  static final int Building_ScrapsHeadIndex = 9;
  static final int Building_BonusType = 10;

  static int BomberTurretIndex;

  static int BodyMinX, BodyMinY, BodyMaxX, BodyMaxY;

  static final int SolidRectSize = 6;   // header, 4 coords and color
  /**
   * The color follows the five common shape slots, so SolidRect_Color equals ShapeSize.
   */
  static final int SolidRect_Color = 5;

  /**
   * A module occurrence is the five common shape slots followed by a pile offset and an X/Y
   * relative transform, eight slots in all; picture and model occurrences use the same 5-6-7
   * pattern.
   */
  static final int ModuleOccSize = 8;
  static final int ModuleOcc_PileOffset = 5;
  static final int ModuleOcc_RelTransformX = 6;
  static final int ModuleOcc_RelTransformY = 7;

  static int PerspectiveBiasesStartOffset;
  static int PerspectiveBiasesEndOffset;
  static int ShapeExtrasStartOffset, ShapeExtrasEndOffset;

  static final int LoadMarkedPicResult_More = 0;
  static final int LoadMarkedPicResult_Done = 1;

  static int NumFreeScraps;

  /**
   * Path marker types run from 0 to 16 without gaps; PathMarkerOffsetNull reuses 0 as the "no
   * marker" offset.
   */
  static final int PathMarkerType_LoopStart = 0, PathMarkerType_LoopEnd = 1, PathMarkerType_SetSpeed = 2;
  static final int PathMarkerType_AccelStart = 3, PathMarkerType_AccelEnd = 4, PathMarkerType_ActivateUnit = 5, PathMarkerType_ActivateTrain = 6;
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
  static final int PathMarkerOffsetNull = 0;

  static int SlowMoStartTime;
  static int SlowMoDuration;
  static boolean SlowMoMode;

  /**
   * The obstacle rect orders its fields MinX, MaxX, MinY, MaxY, which matches the Shape_ slots but
   * differs from the MinX, MinY, MaxX, MaxY order of the BulletCollBox and Body fields.
   */
  static final int ObstacleRect_MinX = 0, ObstacleRect_MaxX = 1, ObstacleRect_MinY = 2, ObstacleRect_MaxY = 3, ObstacleRect_PerspectiveBiasOffset = 4;
  static final int ObstacleRectsMode_TestCollWithHero = 0;
  static final int ObstacleRectSize = 5;
  static int ObstacleRectsStart, ObstacleRectsEnd;

  static int ObstacleAlertsStart, ObstacleAlertsEnd;
  static int ObstacleAlertDist;

  static int GoalUnitRefsStart, GoalUnitRefsEnd;

  /**
   * A path is a four-slot header followed by its vertices from slot 4: vertex count,
   * perspective-bias offset, unit-refs offset and unit-ref count.
   */
  static final int Path_NumVerts = 0, Path_PerspectiveBiasOffset = 1, Path_UnitRefsOffset = 2, Path_NumUnitRefs = 3, Path_Verts = 4;
  /**
   * Offset 0 stands for "none" in both path and perspective-bias references, so no real entry of
   * either kind can be addressed at offset 0.
   */
  static final int PathOffsetNull = 0;
  static final int PerspectiveBiasOffsetNull = 0;

  static int CamPathOffset;
  static int CamPathMarkerOffset;
  static int CamScrapsHeadIndex;
  static int CamShakeStartTime;
  static int CamShakeEndTime;

  static int RefCamPosX, RefCamPosY;
  static int RealCamPosX, RealCamPosY;
  static int RefViewportMinX, RefViewportMinY, RefViewportMaxX, RefViewportMaxY;
  static int RealViewportMinX, RealViewportMinY, RealViewportMaxX, RealViewportMaxY;
  static int ScaledViewportMinX, ScaledViewportMinY, ScaledViewportMaxX, ScaledViewportMaxY;
  static int Graphics2DMinX, Graphics2DMinY, Graphics2DMaxX, Graphics2DMaxY;

  static boolean Skip;
  static boolean Exit;
  static boolean ExitLoop;

  static int SpeechMessageId;
  static final int SpeechAvatar_None = 0, SpeechAvatar_Hero = 1, SpeechAvatar_Villain = 2, SpeechAvatar_Base = 3;
  static int NumSpeechLines;
  /**
   * Only three speech lines are shown at once, while NumSpeechLines can count more.
   */
  static final int NumVisSpeechLines = 3;

  static final int SpeechMessage_BomberDamaged1 = 36;
  static final int SpeechMessage_BomberDamaged2 = 37;
  static final int SpeechMessage_BomberDamaged3 = 38;
  static final int SpeechMessage_BomberClash1 = 49;
  static final int SpeechMessage_BomberClash2 = 50;
  
  static final int SpeechMessage_BomberClash3 = 51;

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
  /**
   * -1 lies outside the range 0 to 16 used by real cut scenes, so it can mark "no cut scene"
   * without clashing with scene 0.
   */
  static final int CutScene_None = -1;

  static int CutScene_RedAlien1PosX, CutScene_RedAlien1PosY;
  static int CutScene_RedAlien2PosX, CutScene_RedAlien2PosY;
  static int CutScene_RedAlien3PosX, CutScene_RedAlien3PosY;

  static int CutScene_AliveTankPosX, CutScene_AliveTankPosY;
  static int CutScene_AliveTankMoveTime;
  static int CutScene_DeadTankPosX, CutScene_DeadTankPosY;
  static int CutScene_DeadTankMoveTime;
  static int CutScene_DeadTankScrapsHeadIndex;

  static int CutScene_Mig1PosX, CutScene_Mig1PosY;
  static int CutScene_Mig1RelPosX, CutScene_Mig1RelPosY;
  static int CutScene_Mig2PosX, CutScene_Mig2PosY;
  static int CutScene_Mig3PosX, CutScene_Mig3PosY;
  static int CutScene_MigsRollStartTime;

  static int CutScene_BomberRelPosX;
  static int CutScene_fBomberRelPosY;
  static int CutScene_fBomberTargetRelPosY;
  static int CutScene_BomberShadowRelPosX;
  static int CutScene_fBomberShadowRelPosY;
  static int CutScene_fBomberShadowTargetRelPosY;

  static int DebrisPosY;

  static int DriftState;
  static final int DriftState_None = 0;
  static final int DriftState_Move = 1;
  static final int DriftState_Done = 2;

  static final int HeroReturn_StartDelay = 50;

  static boolean PlayerEarnedAward_DefeatBomber;
  static boolean PlayerEarnedAward_DefeatCyclop;
  static boolean PlayerEarnedAward_DefeatSpider;

  static int NumWeakEnemies;
  static int NumDestroyedWeakEnemies;
  static int NumDestroyedBiplanes;
  static int NumDestroyedMechs;
  static int NumDestroyedMines;
  static int NumSmashedAircrafts;
  
  /**
   * This must stay one more than the highest Model_ index; the indices run from 0 to 13, which
   * gives 14.
   */
  static final int NumModels = 14;
  static final int Model_WinterBluff1 = 0, Model_WinterBluff2 = 1, Model_WinterBluff3 = 2, Model_WinterBluff4 = 3, Model_WinterBluff5 = 4;
  static final int Model_BridgeFooting = 5;
  static final int Model_DesertBluff1 = 6, Model_DesertBluff2 = 7, Model_DesertBluff3 = 8, Model_DesertBluff4 = 9, Model_DesertBluff5 = 10;
  static final int Model_Fir = 11;
  static final int Model_TechBluff1 = 12, Model_TechBluff2 = 13;

  static int LoopReqUnitCount;
  static int LoopCurUnitCount;
  static int LoopStartMarkerOffset;

  /**
   * Shape types 0 to 4 fit in the three bits of ShapeHeader_TypeMask, which leaves room for values
   * 5 to 7.
   */
  static final int ShapeType_PictureOcc = 0;
  static final int ShapeType_SolidRect = 1;
  static final int ShapeType_ModelOcc = 2;
  static final int ShapeType_ModuleOcc = 3;   // <pile><relx><rely>
  static final int ShapeType_ElevatedGroup = 4;

  // bit fields of the shape header word
  static final int ShapeHeader_TypeMask = 7;
  /**
   * The four header fields do not overlap: type uses bits 0 to 2, HasExtra bit 3, the
   * relative-transform type bits 4 to 6 (shift by 4, then mask with 7), and HasModels bit 7. For
   * example, a module occurrence with an extra and transform type 2 gives 3 + 8 + 32 = 43. Then 43
   * & 7 = 3, and (43 >> 4) & 7 = 2.
   */
  static final int ShapeHeader_HasExtra = 8;
  static final int ShapeHeader_RelTransformTypePos = 4;
  static final int ShapeHeader_RelTransformTypeMask = 7;
  static final int ShapeHeader_HasModels = 128;

  /**
   * Every shape starts with these five slots, the header word and then its bounds. The
   * type-specific layouts index from 5 onward.
   */
  static final int Shape_Header = 0, Shape_MinX = 1, Shape_MaxX = 2, Shape_MinY = 3, Shape_MaxY = 4;
  static final int ShapeSize = 5;
  
  static int PilesEndOffset;
  static int PilesStartOffset;
  static int ShapeLayer1PileOffset;
  static int ShapeLayer2PileOffset;
  static int ShapeLayer3PileOffset;

  /**
   * A shape extra pairs a ShapeExtraType_ value with the offset of the shape it belongs to, two
   * slots per entry.
   */
  static final int ShapeExtra_Type = 0;
  static final int ShapeExtra_ShapeOffset = 1;
  static final int ShapeExtraSize = 2;

  static final int ShapeExtraType_AirdromeLight1 = 0, ShapeExtraType_AirdromeLight2 = 1, ShapeExtraType_AirdromeLight3 = 2, ShapeExtraType_AirdromeLight4 = 3;
  static final int ShapeExtraType_AirdromeLight5 = 4, ShapeExtraType_AirdromeLight6 = 5, ShapeExtraType_AirdromeLight7 = 6, ShapeExtraType_AirdromeLight8 = 7;
  static final int ShapeExtraType_TowerLight1 = 8, ShapeExtraType_TowerLight2 = 9, ShapeExtraType_TowerLight3 = 10, ShapeExtraType_TowerLight4 = 11;
  static final int ShapeExtraType_DesertLampLight = 12;
  static final int ShapeExtraType_DesertFan1 = 13, ShapeExtraType_DesertFan2 = 14, ShapeExtraType_DesertFan3 = 15, ShapeExtraType_DesertFan4 = 16;
  static final int ShapeExtraType_DesertBridgeLight1 = 17, ShapeExtraType_DesertBridgeLight2 = 18, ShapeExtraType_DesertBridgeLight3 = 19;
  static final int ShapeExtraType_DesertBridgeLight4 = 20, ShapeExtraType_DesertBridgeLight5 = 21;
  static final int ShapeExtraType_TunnelLight = 22;

  /**
   * An elevated group adds four slots to the common five: pile offset, z and a center X/Y.
   */
  static final int ElevatedGroupSize = 9;
  static final int ElevatedGroup_PileOffset = 5, ElevatedGroup_z = 6, ElevatedGroup_CenterX = 7, ElevatedGroup_CenterY = 8;
  static final int PictureOccSize = 8;
  static final int ModelOccSize = 8;
  static final int PictureOcc_PicIndex = 5;
  static final int PictureOcc_RelTransformX = 6, PictureOcc_RelTransformY = 7;
  static final int ModelOcc_ModelIndex = 5;
  static final int ModelOcc_RelTransformX = 6, ModelOcc_RelTransformY = 7;
  /**
   * A pile stores its shape count in slot 0, with the shapes starting at slot 1.
   */
  static final int Pile_NumShapes = 0;
  static final int Pile_Shapes = 1;

  /**
   * This stays null until some code assigns it, because static array fields default to null.
   */
  static int[] RCollBoxRows;

  static int DesiredNumMeteors;
  static int NumMeteors;
}
