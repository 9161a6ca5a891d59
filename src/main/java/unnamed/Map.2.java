/*
 * Keeps the map's shared game data as static fields of one class: ids for speech messages and
 * scripted states, camera, drift, tanker and fuel values, the int array Data whose record layouts
 * the offset and size constants describe, and fixed-size parallel pools for scraps, bullets, mask
 * bands and rects, bonuses, holes, slits, meteors and zone bands. The id constants are chained off
 * earlier ones, so their values follow those bases, not declaration order. Three tables hold
 * direction vectors of length 16384. Init0 is the one method; it allocates RCollBoxRows, which
 * stays null until then.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Has no instance members, so callers share one copy of every value. The only code it runs is its
 * field initializers and Init0.
 */
class Map 
{
  /**
   * Stays null until Init0 runs, so nothing may index it before that call. After the call its
   * length is twice AM.MaxBodyHeight.
   */
  static int RCollBoxRows[];

  /**
   * Each speech id is derived from an earlier one, so changing a base shifts every id chained
   * after it. None is 0, and RedAliensEncounter1 to 8 take 1 to 8.
   */
  static final int SpeechMessage_None = 0;
  static final int SpeechMessage_RedAliensEncounter1 = SpeechMessage_None + 1;
  static final int SpeechMessage_RedAliensEncounter2 = SpeechMessage_RedAliensEncounter1 + 1;
  static final int SpeechMessage_RedAliensEncounter3 = SpeechMessage_RedAliensEncounter2 + 1;
  static final int SpeechMessage_RedAliensEncounter4 = SpeechMessage_RedAliensEncounter3 + 1;
  static final int SpeechMessage_RedAliensEncounter5 = SpeechMessage_RedAliensEncounter4 + 1;
  static final int SpeechMessage_RedAliensEncounter6 = SpeechMessage_RedAliensEncounter5 + 1;
  static final int SpeechMessage_RedAliensEncounter7 = SpeechMessage_RedAliensEncounter6 + 1;
  static final int SpeechMessage_RedAliensEncounter8 = SpeechMessage_RedAliensEncounter7 + 1;

  /**
   * The +4 step leaves room for other ids. TankerTutorial1 is 8 + 4 = 12, and TankerTutorial4 ends
   * at 15.
   */
  static final int SpeechMessage_TankerTutorial1 = SpeechMessage_RedAliensEncounter8 + 4;
  static final int SpeechMessage_TankerTutorial2 = SpeechMessage_TankerTutorial1 + 1;
  static final int SpeechMessage_TankerTutorial3 = SpeechMessage_TankerTutorial2 + 1;
  static final int SpeechMessage_TankerTutorial4 = SpeechMessage_TankerTutorial3 + 1;
  /**
   * Counts from RedAliensEncounter8, not from TankerTutorial4, so VillainGreet1 to 3 take 9, 10
   * and 11, the slots between RedAliensEncounter8 and TankerTutorial1. Changing either base can
   * make these ids collide with the TankerTutorial ids.
   */
  static final int SpeechMessage_VillainGreet1 = SpeechMessage_RedAliensEncounter8 + 1;
  static final int SpeechMessage_VillainGreet2 = SpeechMessage_VillainGreet1 + 1;
  static final int SpeechMessage_VillainGreet3 = SpeechMessage_VillainGreet2 + 1;

  /**
   * Follows TankerTutorial4 (15), so it is 16. From here the chain runs by ones without gaps up to
   * TestBomber3 at 35.
   */
  static final int SpeechMessage_VillainWarnTunnel = SpeechMessage_TankerTutorial4 + 1;

  static final int SpeechMessage_VillainTanker1 = SpeechMessage_VillainWarnTunnel + 1;
  static final int SpeechMessage_VillainTanker2 = SpeechMessage_VillainTanker1 + 1;
  static final int SpeechMessage_VillainTanker3 = SpeechMessage_VillainTanker2 + 1;

  static final int SpeechMessage_VillainSpider1 = SpeechMessage_VillainTanker3 + 1;
  static final int SpeechMessage_VillainSpider2 = SpeechMessage_VillainSpider1 + 1;
  static final int SpeechMessage_VillainSpider3 = SpeechMessage_VillainSpider2 + 1;

  static final int SpeechMessage_VillainBombing1 = SpeechMessage_VillainSpider3 + 1;
  static final int SpeechMessage_VillainBombing2 = SpeechMessage_VillainBombing1 + 1;
  static final int SpeechMessage_VillainBombing3 = SpeechMessage_VillainBombing2 + 1;
  static final int SpeechMessage_BombingTutorial1 = SpeechMessage_VillainBombing3 + 1;
  static final int SpeechMessage_BombingTutorial2 = SpeechMessage_BombingTutorial1 + 1;
  static final int SpeechMessage_BombingTutorial3 = SpeechMessage_BombingTutorial2 + 1;
  static final int SpeechMessage_BombingTutorial4 = SpeechMessage_BombingTutorial3 + 1;
  static final int SpeechMessage_BombingTutorial5 = SpeechMessage_BombingTutorial4 + 1;

  static final int SpeechMessage_VillainParatrooper1 = SpeechMessage_BombingTutorial5 + 1;
  static final int SpeechMessage_VillainParatrooper2 = SpeechMessage_VillainParatrooper1 + 1;

  static final int SpeechMessage_TestBomber1 = SpeechMessage_VillainParatrooper2 + 1;
  static final int SpeechMessage_TestBomber2 = SpeechMessage_TestBomber1 + 1;
  static final int SpeechMessage_TestBomber3 = SpeechMessage_TestBomber2 + 1;

  /**
   * Another +4 step: TestBomber3 is 35, so VillainMines is 39. No id in this class takes 36 to 38.
   */
  static final int SpeechMessage_VillainMines = SpeechMessage_TestBomber3 + 4;
  static final int SpeechMessage_VillainDefenses = SpeechMessage_VillainMines + 1;

  static final int SpeechMessage_VillainPlan1 = SpeechMessage_VillainDefenses + 1;
  static final int SpeechMessage_VillainPlan2 = SpeechMessage_VillainPlan1 + 1;
  static final int SpeechMessage_VillainPlan3 = SpeechMessage_VillainPlan2 + 1;
  static final int SpeechMessage_VillainPlan4 = SpeechMessage_VillainPlan3 + 1;
  static final int SpeechMessage_VillainPlan5 = SpeechMessage_VillainPlan4 + 1;
  static final int SpeechMessage_VillainPlan6 = SpeechMessage_VillainPlan5 + 1;

  static final int SpeechMessage_CyclopDead1 = SpeechMessage_VillainPlan6 + 1;
  static final int SpeechMessage_CyclopDead2 = SpeechMessage_CyclopDead1 + 1;

  /**
   * CyclopDead2 is 48, so the +4 step makes HeroReturn1 52, and HeroReturn3 ends the list at 54.
   * The values 49 to 51 have no name here.
   */
  static final int SpeechMessage_HeroReturn1 = SpeechMessage_CyclopDead2 + 4;
  static final int SpeechMessage_HeroReturn2 = SpeechMessage_HeroReturn1 + 1;
  static final int SpeechMessage_HeroReturn3 = SpeechMessage_HeroReturn2 + 1;

  static int TopSpeechLineIndex;
  /**
   * Script states are chained the same way. None is -1, which puts Normal on 0.
   */
  static final int State_None = -1;
  static final int State_Normal = State_None + 1;

  /**
   * Normal + 3 puts the first encounter state at 3, so no state named here takes 1 or 2. The chain
   * then runs by ones through TestBomber_Speech at 44.
   */
  static final int State_RedAliensEncounter_MigsEnter = State_Normal + 3;
  static final int State_RedAliensEncounter_MigsPatrol = State_RedAliensEncounter_MigsEnter + 1;
  static final int State_RedAliensEncounter_RedAliensStreak = State_RedAliensEncounter_MigsPatrol + 1;
  static final int State_RedAliensEncounter_MigsAlert = State_RedAliensEncounter_RedAliensStreak + 1;
  static final int State_RedAliensEncounter_MigsChase = State_RedAliensEncounter_MigsAlert + 1;
  static final int State_RedAliensEncounter_ZoneStart = State_RedAliensEncounter_MigsChase + 1;
  static final int State_RedAliensEncounter_ZoneCycle = State_RedAliensEncounter_ZoneStart + 1;
  static final int State_RedAliensEncounter_ZoneEnd = State_RedAliensEncounter_ZoneCycle + 1;
  static final int State_RedAliensEncounter_RedAlien1Attack = State_RedAliensEncounter_ZoneEnd + 1;
  static final int State_RedAliensEncounter_MigAlone = State_RedAliensEncounter_RedAlien1Attack + 1;
  static final int State_VillainGreet_MigEnter = State_RedAliensEncounter_MigAlone + 1;
  static final int State_MigEnterSpeech = State_VillainGreet_MigEnter + 1;
  static final int State_TankerTutorial_Start = State_MigEnterSpeech + 1;
  static final int State_TankerTutorial_Idle1 = State_TankerTutorial_Start + 1;
  static final int State_TankerTutorial_Connect = State_TankerTutorial_Idle1 + 1;
  static final int State_TankerTutorial_Refuel = State_TankerTutorial_Connect + 1;
  static final int State_TankerTutorial_Disconnect = State_TankerTutorial_Refuel + 1;
  static final int State_TankerTutorial_Idle2 = State_TankerTutorial_Disconnect + 1;
  static final int State_VillainWarnTunnel_PortalStart = State_TankerTutorial_Idle2 + 1;
  static final int State_VillainWarnTunnel_Portal = State_VillainWarnTunnel_PortalStart + 1;
  static final int State_PortalEnd = State_VillainWarnTunnel_Portal + 1;
  static final int State_VillainTanker_MigEnter = State_PortalEnd + 1;
  static final int State_VillainSpider_MigEnter = State_VillainTanker_MigEnter + 1;
  static final int State_VillainBombing_MigEnter = State_VillainSpider_MigEnter + 1;
  static final int State_VillainBombing_Speech = State_VillainBombing_MigEnter + 1;
  static final int State_VillainBombing_BomberEnter = State_VillainBombing_Speech + 1;
  static final int State_VillainBombing_BomberCaptureMig = State_VillainBombing_BomberEnter + 1;
  static final int State_VillainBombing_BomberLeave = State_VillainBombing_BomberCaptureMig + 1;
  static final int State_VillainBombing_BomberOut = State_VillainBombing_BomberLeave + 1;
  static final int State_VillainBombing_BomberShadowEnter = State_VillainBombing_BomberOut + 1;
  static final int State_BombingTutorial_TankEnter = State_VillainBombing_BomberShadowEnter + 1;
  static final int State_BombingTutorial_Hints = State_BombingTutorial_TankEnter + 1;
  static final int State_BombingTutorial_Aim = State_BombingTutorial_Hints + 1;
  static final int State_BombingTutorial_DropBombHint = State_BombingTutorial_Aim + 1;
  static final int State_BombingTutorial_DropBomb = State_BombingTutorial_DropBombHint + 1;
  static final int State_BombingTutorial_TankDeath = State_BombingTutorial_DropBomb + 1;
  static final int State_BombingTutorial_GoalHint = State_BombingTutorial_TankDeath + 1;
  static final int State_VillainParatrooper_BomberEnter = State_BombingTutorial_GoalHint + 1;
  static final int State_VillainParatrooper_Speech = State_VillainParatrooper_BomberEnter + 1;
  static final int State_TestBomber_StartDelay = State_VillainParatrooper_Speech + 1;
  static final int State_TestBomber_BomberReleaseMig = State_TestBomber_StartDelay + 1;
  static final int State_TestBomber_Speech = State_TestBomber_BomberReleaseMig + 1;
  /**
   * TestBomber_Speech is 44, so the +5 step makes this 49. The BomberDamaged states declared
   * further down count from TestBomber_Speech and take 45 to 48.
   */
  static final int State_VillainMines_BomberEnter = State_TestBomber_Speech + 5;
  static final int State_VillainDefenses_BomberEnter = State_VillainMines_BomberEnter + 1;
  static final int State_VillainPlan_BomberEnter = State_VillainDefenses_BomberEnter + 1;
  /**
   * VillainPlan_BomberEnter is 51, so the +3 step makes this 54. The BomberEncounter states below
   * take 52 and 53, and from here the chain runs by ones to BomberClash_Speech2 at 64.
   */
  static final int State_CyclopDead_BomberEnter = State_VillainPlan_BomberEnter + 3;
  static final int State_CyclopDead_Speech1 = State_CyclopDead_BomberEnter + 1;
  static final int State_CyclopDead_BomberLeave = State_CyclopDead_Speech1 + 1;
  static final int State_CyclopDead_PortalStart = State_CyclopDead_BomberLeave + 1;
  static final int State_CyclopDead_Speech2 = State_CyclopDead_PortalStart + 1;
  static final int State_BomberClash_Portal1End = State_CyclopDead_Speech2 + 1;
  static final int State_BomberClash_Delay = State_BomberClash_Portal1End + 1;
  static final int State_BomberClash_Speech1 = State_BomberClash_Delay + 1;
  static final int State_BomberClash_Portal2Start = State_BomberClash_Speech1 + 1;
  static final int State_BomberClash_BomberEnter = State_BomberClash_Portal2Start + 1;
  static final int State_BomberClash_Speech2 = State_BomberClash_BomberEnter + 1;
  /**
   * Declared out of numeric order: it counts from VillainPlan_BomberEnter (51) and takes 52.
   * BomberEncounter_BomberLeave takes 53, which fills the gap before CyclopDead_BomberEnter.
   */
  static final int State_BomberEncounter_Speech = State_VillainPlan_BomberEnter + 1;
  static final int State_BomberDamaged_Start = State_TestBomber_Speech + 1;
  static final int State_BomberDamaged_Speech = State_BomberDamaged_Start + 1;
  /**
   * Both leave states are built from BomberDamaged_Speech (46). MigLeave is +2 = 48, and
   * BomberLeave on the next line is +1 = 47, so the higher value is declared first. With Start at
   * 45, the BomberDamaged states fill 45 to 48, and every state value stays distinct.
   */
  static final int State_BomberDamaged_MigLeave = State_BomberDamaged_Speech + 2;
  static final int State_BomberDamaged_BomberLeave = State_BomberDamaged_Speech + 1;
  static final int State_BomberEncounter_BomberLeave = State_BomberEncounter_Speech + 1;
  /**
   * Continues from BomberClash_Speech2 (64), so HeroReturn_StartDelay is 65 and HeroReturn_Speech
   * is 66, the largest state value.
   */
  static final int State_HeroReturn_StartDelay = State_BomberClash_Speech2 + 1;
  static final int State_HeroReturn_Speech = State_HeroReturn_StartDelay + 1;
  /**
   * Holds one of the State_* values above. StateStartTime is kept beside it, just as the tanker
   * tail, hose and wing each keep a start time beside their own state.
   */
  static int State;
  static int StateStartTime;
  static boolean _HeroIsOverObstacle;
  static int _MoveType;
  static int _MoveX;
  static int _ObstacleRectsMode;

  /**
   * A plain number, 50, not a state id, even though State_TestBomber_StartDelay (42) shares its
   * name.
   */
  static final int TestBomber_StartDelay = 50;
  
  static int fPointerRelPosX;
  static int fPointerRelPosY;
  static int fDriftRelPosX;
  static int fDriftRelPosY;
  static int fDriftTargetRelPosX;
  static int fDriftTargetRelPosY;
  static int fDriftVelX;
  static int fDriftVelY;
  static int fDriftSpeed;
  static int fDragStartPointerRelPosX;
  static int fDragStartPointerRelPosY;

  static int fCamDisp;
  static int fCamSpeed;
  static int fCamAccel;
  static int fCamAccelEndSpeed;
  static int fBoostAmount;
  
  /**
   * Tail, hose and wing each have their own state variable, start time and value set, so each can
   * be in a different state. A static int starts at 0, which is TankerTailState_None,
   * TankerHoseState_Packed and TankerWingState_None until something assigns them.
   */
  static int TankerTailState;
  static int TankerTailStateStartTime;
  static final int TankerTailState_None = 0;
  static final int TankerTailState_Enter = TankerTailState_None + 1;
  static final int TankerTailState_Shake = TankerTailState_Enter + 1;
  static final int TankerTailState_Leave = TankerTailState_Shake + 1;

  static int TankerHoseState;
  static int TankerHoseStateStartTime;
  static final int TankerHoseState_Packed = 0;
  static final int TankerHoseState_Unpack = TankerHoseState_Packed + 1;
  static final int TankerHoseState_Shake = TankerHoseState_Unpack + 1;
  static final int TankerHoseState_Pack = TankerHoseState_Shake + 1;

  static int TankerWingState;
  static int TankerWingStateStartTime;
  static final int TankerWingState_None = 0;
  static final int TankerWingState_Active = TankerWingState_None + 1;
  static int fCurFuelAmount;
  static int fMaxFuelAmount;
  static int fRefuelSpeed;
  static int fDefuelSpeed;
  static int fZonePosY;
  static int fEnergyLinePosY;
  static int fTunnelMeteorSpeed;

  /**
   * Starts at 0, which is ZoneState_None.
   */
  static int ZoneState;
  static final int ZoneState_None = 0;
  static final int ZoneState_Loop = ZoneState_None + 1;
  static final int ZoneState_End = ZoneState_Loop + 1;

  /**
   * Both band types fit in the byte array ZoneBands_Type.
   */
  static final int ZoneBandType_1 = 0;
  static final int ZoneBandType_2 = 1;

  static int UltimateBlastStartTime;
  static boolean WantEnergyLines;
  static int TowerShownLightIndex;
  static int Time;
  static Image ViewportImage;
  static Graphics ViewportGraphics;
  static int ViewportRelMinX;
  static int ViewportRelMaxX;
  static int ViewportRelMinY;
  static int ViewportRelMaxY;
  static int VisMinX;
  static int VisMaxX;
  static int VisMinY;
  static int VisMaxY;
  static int _PerspectiveBiasOffset;

  static Image WaterTile;
  static Graphics WaterTileGraphics;
  /**
   * Starts at Integer.MIN_VALUE rather than the default 0. DebrisPosX, LoadPicIndex and
   * ZoneBandDist start the same way.
   */
  static int WaterTileSize = Integer.MIN_VALUE;
  static final int WaterRectsStart = 0;
  static int WaterRectsEnd;

  static boolean UseMask = true;
  static boolean HasMask = false;

  // Record layouts inside Data: each *Size is the record length, the other constants are field offsets
  static final int Data[] = new int[16557];

  static int Units1Start;
  static int Units2Start;
  static int Units3Start;
  static int UnitsEnd;
  static int Things1Start;
  static int Things2Start;
  static int ThingsEnd;
  static int TrainsStart;
  static int TrainsEnd;
  static int TunnelStart;
  static int TunnelEnd;
  static int TunnelLeftSide1Start;
  static int TunnelLeftSide2Start;
  static int TunnelLeftSide3Start;
  static int TunnelRightSide1Start;
  static int TunnelRightSide2Start;
  static int TunnelRightSide3Start;
  static int TunnelMeteorsStart;
  static int TunnelBackgroundPosZ;

  /**
   * Every unit record begins with these 13 header slots at offsets 0 to 12. Each type-specific
   * field below starts at offset 13, so resizing this header would shift those offsets.
   */
  static final int UnitSize = 13;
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

  /**
   * Type ids 0 to 16 line up with the 17 entries of UnitSizeMap, so both must keep the same order.
   */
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

  // Record size per unit type
  static final byte UnitSizeMap[] = {22, 22, 22, 22, 22, 17, 22, 22, 22, 22, 22, 18, 17, 21, 17, 18, 23};

  /**
   * Roll sits at 13, followed by two four-slot boxes at 14 to 17 and 18 to 21. The record ends at
   * 22, which equals SweepForwardSize and UnitSizeMap[7].
   */
  static final int SweepForwardSize = 22;
  static final int SweepForwardMaxRoll = 3;
  static final int SweepForward_Roll = 13;
  static final int SweepForward_CollBox1 = 14;
  static final int SweepForward_CollBox2 = 18;

  /**
   * Uses the same offsets and size as SweepForward; UnitSizeMap[10] holds its 22.
   */
  static final int TwinBoomSize = 22;
  static final int TwinBoomMaxRoll = 3;
  static final int TwinBoom_Roll = 13;
  static final int TwinBoom_CollBox1 = 14;
  static final int TwinBoom_CollBox2 = 18;

  /**
   * The box at 13 spans slots 13 to 16, so the record ends at 17, which matches UnitSizeMap[14].
   */
  static final int TriMineSize = 17;
  static final int TriMine_CollBox = 13;

  /**
   * DirIndex is at 13, CollBox spans the eight slots 14 to 21, and MoveTime takes the last slot,
   * 22. That makes the record 23 long, as UnitSizeMap[16] says.
   */
  static final int TruckSize = 23;
  static final int Truck_DirIndex = 13;
  static final int Truck_CollBox = 14;
  static final int Truck_MoveTime = 22;

  /**
   * Thing records have a one-slot header holding the type, so every thing-specific offset below
   * starts at 1.
   */
  static final int ThingSize = 1;
  static final int Thing_Type = 0;

  /**
   * Ids 0 to 14 line up with the 15 entries of ThingSizeMap.
   */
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

  // Record size per thing type
  static final byte ThingSizeMap[] = {18, 18, 17, 9, 15, 4, 11, 11, 11, 11, 11, 11, 11, 11, 11};

  /**
   * The fields run from 1 to 7, then an eight-slot box from 8 to 15, then ScrapsHeadIndex at 16
   * and BonusType at 17. That fills 18 slots, the value at ThingSizeMap[1].
   */
  static final int VulcanDefenseSize = 18;
  static final int VulcanDefense_State = 1;
  static final int VulcanDefense_StateStartTime = 2;
  static final int VulcanDefense_StatPosX = 3;
  static final int VulcanDefense_StatPosY = 4;
  static final int VulcanDefense_PerspectiveBiasOffset = 5;
  static final int VulcanDefense_GunDir = 6;
  static final int VulcanDefense_Health = 7;
  static final int VulcanDefense_CollBox = 8;
  static final int VulcanDefense_ScrapsHeadIndex = 16;
  static final int VulcanDefense_BonusType = 17;

  static final int VulcanDefenseState_Dormant = 0;
  static final int VulcanDefenseState_Emerge = 1;
  static final int VulcanDefenseState_Aim = 2;
  static final int VulcanDefenseState_Attack = 3;
  static final int VulcanDefenseState_Dead = 4;

  /**
   * Fields 1 to 8 after the type slot make 9 slots, the value at ThingSizeMap[3].
   */
  static final int SunkenDefenseSize = 9;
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

  /**
   * Cars at 7 follows the six train fields. The TankCar and TurretCar constants below name only
   * offsets 3 and up.
   */
  static final int Train_End = 0;
  static final int Train_ActivateTime = 1;
  static final int Train_PathOffset = 2;
  static final int Train_fDisp = 3;
  static final int Train_fSpeed = 4;
  static final int Train_PathMarkerOffset = 5;
  static final int Train_DirIndex = 6;
  static final int Train_Cars = 7;

  /**
   * Fields run from 3 to 10, and ScrapsHeadIndex at 10 is TankCarSize - 1. TankCollBox at 4 leaves
   * slots 4 to 7 before TankGunPosX at 8.
   */
  static final int TankCarSize = 11;
  static final int TankCar_TankHealth = 3;
  static final int TankCar_TankCollBox = 4;
  static final int TankCar_TankGunPosX = 8;
  static final int TankCar_TankGunPosY = 9;
  static final int TankCar_ScrapsHeadIndex = 10;

  /**
   * Two turrets of three slots each (3 to 5 and 6 to 8), then ScrapsHeadIndex at 9, which is
   * TurretCarSize - 1.
   */
  static final int TurretCarSize = 10;
  static final int TurretCar_Turret1PosX = 3;
  static final int TurretCar_Turret1PosY = 4;
  static final int TurretCar_Turret1Health = 5;
  static final int TurretCar_Turret2PosX = 6;
  static final int TurretCar_Turret2PosY = 7;
  static final int TurretCar_Turret2Health = 8;
  static final int TurretCar_ScrapsHeadIndex = 9;

  /**
   * Two slots per tunnel meteor.
   */
  static final int TunnelMeteorSize = 2;
  static final int TunnelMeteor_PosX = 0;
  static final int TunnelMeteor_fPosY = 1;

  /**
   * Modes 0 and 1 handle obstacle rects, and modes 2 to 7 paint. Painting alternates left (even)
   * and right (odd), so left side n is 2 + 2 * (n - 1) and the next value is its right side. For
   * example, n = 3 gives 6, PaintLeftSide3.
   */
  static final int TunnelSideRowsMode_HandleLeftSideObstacleRects = 0;
  static final int TunnelSideRowsMode_HandleRightSideObstacleRects = 1;
  static final int TunnelSideRowsMode_PaintLeftSide1 = 2;
  static final int TunnelSideRowsMode_PaintRightSide1 = 3;
  static final int TunnelSideRowsMode_PaintLeftSide2 = 4;
  static final int TunnelSideRowsMode_PaintRightSide2 = 5;
  static final int TunnelSideRowsMode_PaintLeftSide3 = 6;
  static final int TunnelSideRowsMode_PaintRightSide3 = 7;

  static final byte PoorSides[] = new byte[4];
  static final byte UnusedTypes[] = new byte[2];
  
  /**
   * Sixteen x,y pairs (32 ints), each of length 16384 within rounding; for example, 16305² + 1606²
   * ≈ 16384². Pair 7 is 11585, 11585, pairs 0 to 14 mirror around it with x and y swapped, and the
   * last pair is 0, 16384.
   */
  static final int fSecVerts[]
  = {
       16305, 1606, 16069, 3196, 15679, 4756, 15137, 6270,
       14449, 7723, 13623, 9102, 12665, 10394, 11585, 11585,
       10394, 12665, 9102, 13623, 7723, 14449, 6270, 15137,
       4756, 15679, 3196, 16069, 1606, 16305, 0, 16384
     };
  /**
   * Sixteen x,y pairs, each of length 16384 within rounding; for example, 14533² + 7565² ≈ 16384².
   * The last eight pairs are the first eight with both signs flipped, so pair i + 8 points
   * opposite pair i.
   */
  static final int fDirs16[]
  = {
       16384, 0, 14533, 7565, 11585, 11585, 4927, 15626, 0, 16384,
       -7565, 14533, -11585, 11585, -15626, 4927, -16384, 0, -14533, -7565,
       -11585, -11585, -4927, -15626, 0, -16384, 7565, -14533, 11585, -11585,
       15626, -4927
     };

  /**
   * Eight x,y pairs on the same 16384 scale, lying on the axes and diagonals. Pair i + 4 is pair i
   * negated.
   */
  static final int fDirs8[]
  = {
       16384, 0, 11585, 11585, 0, 16384,
       -11585, 11585, -16384, 0, -11585, -11585,
       0, -16384, 11585, -11585
     };

  /**
   * The scrap pool has 150 entries spread across parallel arrays, and that length is fixed because
   * the arrays are final. A short can hold any index from 0 to 149.
   */
  static final short Scraps_Next[] = new short[150];
  static final byte Scraps_Type[] = new byte[150];
  static final int Scraps_ShowTime[] = new int[150];
  static final short Scraps_RelPosX[] = new short[150];
  static final short Scraps_RelPosY[] = new short[150];

  static int DebrisPosX = Integer.MIN_VALUE;

  /**
   * NewBulletIndex and NumBullets start at -1, not 0. The bullet pool is fixed at 100 entries
   * spread across nine parallel arrays.
   */
  static int NewBulletIndex = -1;
  static final byte Bullets_Type[] = new byte[100];
  static final byte Bullets_Party[] = new byte[100];
  static final int Bullets_CreateTime[] = new int[100];
  static final short Bullets_Damage[] = new short[100];
  static final byte Bullets_Special[] = new byte[100];
  static final int Bullets_fPosX[] = new int[100];
  static final int Bullets_fPosY[] = new int[100];
  static final int Bullets_fVelX[] = new int[100];
  static final int Bullets_fVelY[] = new int[100];
  static int NumBullets = -1;

  /**
   * Pools of 50 bands and 100 rects. MaskBands_RectsHead and both Next arrays are shorts, wide
   * enough for any index into either pool.
   */
  static final short MaskBands_Next[] = new short[50];
  static final int MaskBands_MinX[] = new int[50];
  static final short MaskBands_RectsHead[] = new short[50];
  static final short MaskRects_Next[] = new short[100];
  static final int MaskRects_MinY[] = new int[100];
  static final int MaskRects_MaxY[] = new int[100];

  static int LoadPicIndex = Integer.MIN_VALUE;

  /**
   * The bonus pool has 250 entries. PathOffset and PathMarkerOffset are char arrays, so each holds
   * an unsigned value from 0 to 65535, while RelPosX is a signed short from -32768 to 32767.
   */
  static final byte Bonuses_Type[] = new byte[250];
  static final byte Bonuses_Behavior[] = new byte[250];
  static final byte Bonuses_State[] = new byte[250];
  static final int Bonuses_PosX[] = new int[250];
  static final int Bonuses_PosY[] = new int[250];
  static final int Bonuses_CreateTime[] = new int[250];
  static final char Bonuses_PathOffset[] = new char[250];
  static final int Bonuses_fDisp[] = new int[250];
  static final int Bonuses_fSpeed[] = new int[250];
  static final char Bonuses_PathMarkerOffset[] = new char[250];
  static final short Bonuses_RelPosX[] = new short[250];
  static final int Bonuses_fRelPosY[] = new int[250];

  /**
   * The array lengths fix the counts: two hole slots and six slit slots.
   */
  static final byte Holes_Type[] = new byte[2];
  static final short Holes_PosX[] = new short[2];
  static final short Holes_PosY[] = new short[2];
  static final byte Holes_Rot[] = new byte[2];

  static final byte Slits_Type[] = new byte[6];
  static final byte Slits_Side[] = new byte[6];
  static final short Slits_Pos[] = new short[6];
  static final boolean Slits_Mirror[] = new boolean[6];
  static final byte Slits_NumShownParts[] = new byte[6];

  /**
   * The meteor pool has 200 entries. Meteors_PosX is a short, so X values must fit -32768 to
   * 32767.
   */
  static final byte Meteors_Layer[] = new byte[200];
  static final short Meteors_PosX[] = new short[200];
  static final int Meteors_fPosY[] = new int[200];
  static final int Meteors_fSpeed[] = new int[200];

  /**
   * Ten zone bands, each typed ZoneBandType_1 or ZoneBandType_2.
   */
  static final byte ZoneBands_Type[] = new byte[10];
  static final int ZoneBands_fPosY[] = new int[10];
  static int ZoneBandDist = Integer.MIN_VALUE;

  /**
   * Allocates a fresh zero-filled RCollBoxRows of AM.MaxBodyHeight * 2 ints, replacing any earlier
   * array, so calling it again discards the old contents. A negative product would throw
   * NegativeArraySizeException.
   */
  static void Init0()
  {
    RCollBoxRows = new int[AM.MaxBodyHeight * 2];
  }
}
