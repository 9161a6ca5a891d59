import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the map's state in static fields and fixed-size arrays. No array here ever grows, so each
 * length below is a hard capacity.
 */
class Map {
	static Image[] Pics_Image;
	static int[] RCollBoxRows;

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
	static final int[] fDirs16 = {16384, 0, 14533, 7565, 11585, 11585, 4927, 15626, 0, 16384, -7565, 14533, -11585,
			11585, -15626, 4927, -16384, 0, -14533, -7565, -11585, -11585, -4927, -15626, 0, -16384, 7565, -14533,
			11585, -11585, 15626, -4927};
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

	static final int TurretCarSize = 10;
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
}
