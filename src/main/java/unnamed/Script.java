/*
 * Holds the game's tuning data as static fields: health, score, damage, timing and bullet-type
 * numbers for enemies, bosses, buildings, bonuses and awards, plus fixed-point speeds and three
 * scripted number tables. Final fields are set once when the class loads. Every non-final field
 * except Paratrooper_fPointerTurnSpeed is rewritten by initSmall, scaleSpeed or both, and these
 * two methods are the only code here that writes any field. initSmall assigns fixed smaller-layout
 * values and swaps in new table arrays, while scaleSpeed multiplies the current speeds in place.
 * Order therefore matters: running initSmall after scaleSpeed discards the scaling of every speed
 * it assigns, and each further scaleSpeed call compounds on the last.
 */
package unnamed;

/**
 * Has only static members, so every value is read off the class itself and shared by all readers;
 * changing a non-final field changes it for every reader at once.
 */
class Script {
    // Spider
    static final int Spider_Act1ShootCount = 20;
    /**
     * Acts 1 and 2 fire at the same interval of 5, so the counts alone set how long a volley runs:
     * 20 × 5 = 100 in act 1 against 30 × 5 = 150 in act 2.
     */
    static final int Spider_Act1ShootInterval = 5;
    /**
     * Grab settings are identical in both acts, 4 grabs 20 apart; the acts differ in claw timing
     * instead.
     */
    static final int Spider_Act1GrabCount = 4;
    static final int Spider_Act1GrabInterval = 20;
    static final int Spider_Act2ShootCount = 30;
    static final int Spider_Act2ShootInterval = 5;
    static final int Spider_Act2GrabCount = 4;
    static final int Spider_Act2GrabInterval = 20;
    /**
     * Body collision damage of 2 matches Cyclop_CollisionDamage and Bomber_CollisionDamage.
     */
    static final int Spider_CollDamage = 2;
    static final int Spider_ClawDamage = 5; // claw collision damage
    /**
     * Both acts use 10 for Delay1 and Delay2; act 1 extends over 15 and retracts over 10, while
     * act 2 extends over 10 and retracts over 20, so extension plus retraction is 25 in act 1 and
     * 30 in act 2.
     */
    static final int Spider_Act1Delay1 = 10;
    static final int Spider_Act1ClawForwardDuration = 15; // claw extension duration in act 1
    static final int Spider_Act1ClawBackwardDuration = 10; // claw retraction duration in act 1
    static final int Spider_Act2Delay1 = 10;
    static final int Spider_Act2ClawForwardDuration = 10;
    static final int Spider_Act2ClawBackwardDuration = 20;
    static final int Spider_Act1Delay2 = 10;
    static final int Spider_Act2Delay2 = 10;
    /**
     * Type 0 is used by no other bullet-type field in this class; type 12 in acts 2 and 3 is the
     * same number that RocketTank, RocketDefense and the Bombing sunken defense use.
     */
    static final int Spider_Act1BulletType = 0;
    static final int Spider_Act2BulletType = 12;
    static final int Spider_Act3BulletType = 12;
    /**
     * Act 2 bullets hit hardest at 20, act 3 at 10 and act 1 at 5.
     */
    static final int Spider_Act1BulletDamage = 5;
    static final int Spider_Act2BulletDamage = 20;
    static final int Spider_Act3BulletDamage = 10;
    /**
     * Heart and gun have their own values, 300 and 700, apart from the two-stage head and body
     * values below.
     */
    static final int Spider_HeartHealth = 300;
    static final int Spider_GunHealth = 700;
    /**
     * Head and body each come in two stages: head 2000 then 1000, body 3000 then 1000.
     */
    static final int Spider_HeadHealth1 = 2000;
    static final int Spider_HeadHealth2 = 1000;
    static final int Spider_BodyHealth1 = 3000; // health stage 1
    static final int Spider_BodyHealth2 = 1000; // health stage 2
    /**
     * All three acts use the same Y of -200, so only the X bounds differ: act 2 spans -168 to 168,
     * act 3 spans -73 to 73, and act 1 has just an upper bound of 77.
     */
    static final int Spider_Act3BulletDirY = -200;
    static final int Spider_Act1BulletDirY = -200;
    static final int Spider_Act2BulletDirY = -200;
    static final int Spider_Act1BulletDirMaxX = 77;
    static final int Spider_Act2BulletDirMaxX = 168;
    static final int Spider_Act3BulletDirMaxX = 73;
    static final int Spider_Act2BulletDirMinX = -168;
    static final int Spider_Act3BulletDirMinX = -73;
    /**
     * Lowest of the boss scores here: Bomber_Score1 is 150000, Cyclop_Score 200000 and
     * Bomber_Score2 250000.
     */
    static final int Spider_Score = 100000;
    /**
     * Fields prefixed f hold fixed-point values in which 65536 is one unit, as the 1 * 1024 * 64
     * notes further down show. The four act speeds 13107, 26214, 39322 and 52429 are about 0.2,
     * 0.4, 0.6 and 0.8 units, rising by roughly 0.2 per act. They stay non-final because initSmall
     * halves them and scaleSpeed multiplies them.
     */
    static int Spider_fAct1Speed = 13107;
    /**
     * Bullet speeds per act: 229376 is 3.5 units, act 2's 327680 is 5.0 and act 3's 131072 is 2.0.
     */
    static int Spider_fAct1BulletSpeed = 229376;
    static int Spider_fAct2Speed = 26214;
    static int Spider_fAct2BulletSpeed = 327680;
    static int Spider_fAct3Speed = 39322;
    static int Spider_fAct3BulletSpeed = 131072;
    static int Spider_fAct4Speed = 52429;
    static int Spider_fFinalCameraSpeed = 16384; // camera speed in final sequence
    // Portal
    static final int Portal_MaxMeteors = 200;
    /**
     * Ending lasts twice as long as starting, 200 against 100.
     */
    static final int Portal_StartDuration = 100;
    static final int Portal_EndDuration = 200;
    /**
     * Meteor speeds run from about 2.05 units (134349 / 65536) to about 5.05 (330957 / 65536).
     * scaleSpeed multiplies both by one factor, so a positive factor keeps the minimum below the
     * maximum, while a negative one would swap their order.
     */
    static int Portal_fMinMeteorSpeed = 134349;
    static int Portal_fMaxMeteorSpeed = 330957;
    static int Portal_fEnergyLineSpeed = 163840;
    // Bombing
    static final int Bombing_BomberOutDuration = 50;
    static final int Bombing_DropBombDuration = 40;
    static final int Bombing_LoadBombDuration = 30;
    static final int Bombing_BomberHealth = 300;
    static final int Bombing_MaxLoadedBombs = 3;
    /**
     * These Bombing_SunkenDefense values are separate from the SunkenDefense_ block further down
     * and differ from it: damage 15 against 40, bullet type 12 against 8, interval 80 against 60;
     * only the health of 40 matches. Editing one block leaves the other unchanged.
     */
    static final int Bombing_SunkenDefenseBulletDamage = 15;
    static final int Bombing_SunkenDefenseBulletType = 12;
    static final int Bombing_SunkenDefenseHealth = 40;
    static final int Bombing_SunkenDefenseDelay = 90;
    static final int Bombing_SunkenDefenseShootInterval = 80;
    static int Bombing_fBomberCutSceneSpeed = 32768;
    static int Bombing_fCrosshairSpeed = 1638400; // 25.
    /**
     * 65536 is exactly 1.0; initSmall sets it to 32768.
     */
    static int Bombing_fSunkenDefenseBulletSpeed = 65536;
    // Paratrooper
    static final int Paratrooper_BomberBulletDamage = 5;
    static final int Paratrooper_BomberBulletType = 7;
    static final int Paratrooper_BomberShootInterval = 4;
    static final int Paratrooper_BomberTurretHealth = 320;
    /**
     * Final, so neither initSmall nor scaleSpeed can change it; it stays 16384, a quarter unit, on
     * every screen.
     */
    static final int Paratrooper_fKeyTurnSpeed = 16384;	// turret turning speed when keys are pressed
    /**
     * Non-final, yet neither initSmall nor scaleSpeed assigns it, so both leave it at 8192, half
     * the key turn speed.
     */
    static int Paratrooper_fPointerTurnSpeed = 8192;
    /**
     * 212992 is 3.25 units; being final, it is unaffected by layout and scaling.
     */
    static final int Paratrooper_fMaxFireDir = 212992;
    static int Paratrooper_fBomberCutSceneSpeed = 32768;
    /**
     * 425984 is 6.5 units; initSmall halves it to 212992.
     */
    static int Paratrooper_fBomberBulletSpeed = 425984;
    // Cyclop
    static final int Cyclop_EyeDamageForLaserAttack = 50;
    static final int Cyclop_TimeoutForLaserAttack = 200;
    /**
     * Attack 1 bursts repeat every 62 and attack 2 bursts every 52.
     */
    static final int Cyclop_GunAttack1BurstPeriod = 62;
    static final int Cyclop_GunAttack2BurstPeriod = 52;
    static final int Cyclop_GatherEnergyDuration = 36;
    static final int Cyclop_LaserShootDuration = 48;
    static final int Cyclop_CollisionDamage = 2;
    /**
     * Each pair reads as a sine and cosine scaled by 16384: 343² + 16380² = 268422049 and 143² +
     * 16383² = 268423138, both within 0.01 percent of 16384² = 268435456. Attack 2's pair has the
     * smaller sine and so the smaller angle.
     */
    static final int Cyclop_GunAttack1SinBulletTurnSpeed = 343;
    static final int Cyclop_GunAttack1CosBulletTurnSpeed = 16380;
    static final int Cyclop_GunAttack2SinBulletTurnSpeed = 143;
    static final int Cyclop_GunAttack2CosBulletTurnSpeed = 16383;
    static final int Cyclop_LaserDamage = 5;
    static final int Cyclop_RocketDamage = 30;
    static final int Cyclop_Score = 200000;
    static final int Cyclop_EyeHealth = 2000;
    static final int Cyclop_LaserHealth = 1000;
    /**
     * Final, unlike the Cyclop speeds below, so neither initSmall nor scaleSpeed alters it.
     */
    static final int Cyclop_fRocketAttackProb = 2458;
    static int Cyclop_fGunAttack1SliderSpeed = 32768;
    static int Cyclop_fGunAttack1BulletSpeed = 65536;
    static int Cyclop_fLaserAttackSliderSpeed = 16384;
    static int Cyclop_fGunAttack2SliderSpeed = 98304;
    static int Cyclop_fGunAttack2BulletSpeed = 98304;
    /**
     * Rocket up and down speeds are both 10 units (655360 / 65536); initSmall halves both to
     * 327680.
     */
    static int Cyclop_fRocketUpSpeed = 655360;
    static int Cyclop_fRocketDownSpeed = 655360;
    static int Cyclop_fFinalCameraSpeed = 16384;
    /**
     * The final modifier fixes only the array reference; the shorts inside can still be written.
     * Attack 1's table holds 10 values and attack 2's holds 12, and initSmall replaces neither.
     */
    static final short[] Cyclop_GunAttack1BurstShoots = {10, 54, 13, 54, 16, 54, 19, 54, 22, 54};
    static final short[] Cyclop_GunAttack2BurstShoots = {1, 86, 4, 86, 7, 86, 22, 86, 25, 86, 28, 86};
    // Bomber
    static final int Bomber_CollisionDamage = 2;
    static final int Bomber_BulletDamage = 15;
    static final int Bomber_BulletType = 7;
    static final int Bomber_BombDamage = 30;
    static final int Bomber_TurretHealth = 600;
    static final int Bomber_CenterCabinHealth = 3000;
    static final int Bomber_SideCabinHealth = 500;
    /**
     * Bomber has two score values, 150000 and 250000, the larger being the highest score here.
     */
    static final int Bomber_Score1 = 150000;
    static final int Bomber_Score2 = 250000;
    static int Bomber_fCutSceneSpeed = 32768;
    static int Bomber_fBombSpeed = 196608;
    /**
     * 26214 is about 0.4 units; initSmall halves it to 13107.
     */
    static int Bomber_fFallSpeed = 26214;
    /**
     * 337510 is about 5.15 units; initSmall halves it to 168755.
     */
    static int Bomber_fCameraChaseSpeed = 337510;
    // Quad mine
    static final int QuadMine_Health = 200;
    static final int QuadMine_Score = 5000;
    /**
     * Both mines share a blast delay of 5 and blast damage of 200, while the tri mine's health of
     * 3000 is fifteen times the quad mine's 200.
     */
    static final int QuadMine_DeathBlastDelay = 5;
    static final int QuadMine_DeathBlastDamage = 200;
    static int QuadMine_fSpeed = 65536;
    // Tri mine
    static final int TriMine_Health = 3000;
    static int TriMine_fSpeed = 52429;
    static final int TriMine_DeathBlastDelay = 5;
    static final int TriMine_DeathBlastDamage = 200;
    // Messer
    static final int Messer_Health = 45;
    static final int Messer_Score = 4000;
    static final int Messer_ShootInterval = 40;
    static final int Messer_BulletType = 1;
    static final int Messer_BulletDamage = 15;
    /**
     * 65536 is 1.0 unit and the bullet's 163840 is 2.5, so the bullet moves 2.5 times as fast as
     * the Messer itself.
     */
    static int Messer_fSpeed = 65536;
    static int Messer_fBulletSpeed = 163840;
    // SweepForward
    static final int SweepForward_Health = 80;
    static final int SweepForward_Score = 5000;
    static final int SweepForward_ShootInterval = 50;
    static final int SweepForward_BulletType = 9;
    static final int SweepForward_BulletDamage = 20;
    static int SweepForward_fSpeed = 65536;
    static int SweepForward_fBulletSpeed = 131072;
    // Biplane
    static final int Biplane_Health = 10;
    static final int Biplane_Score = 1000;
    static int Biplane_fSpeed = 98304;
    // BiplaneKam
    static final int BiplaneKam_Health = 30;
    static final int BiplaneKam_Score = 2000;
    static int BiplaneKam_fSpeed = 163840;
    // TwinBoom
    static final int TwinBoom_Health = 100;
    static final int TwinBoom_Score = 6000;
    static final int TwinBoom_ShootInterval = 40;
    static final int TwinBoom_BulletType = 6;
    static final int TwinBoom_BulletDamage = 25;
    static int TwinBoom_fSpeed = 49152;
    /**
     * 127795 is about 1.95 units; initSmall assigns 63898, its half of 63897.5 rounded up.
     */
    static int TwinBoom_fBulletSpeed = 127795;
    // GreenAlien
    static final int GreenAlien_Health = 100;
    static final int GreenAlien_Score = 7000;
    static final int GreenAlien_ShootInterval = 60;
    static final int GreenAlien_BulletType = 4;
    static final int GreenAlien_BulletDamage = 50;
    /**
     * 52429 is about 0.8 units; RedAlien below moves slightly faster at 55706, about 0.85, and has
     * more health, 140 against 100, but lower bullet damage, 35 against 50.
     */
    static int GreenAlien_fSpeed = 52429;
    static int GreenAlien_fBulletSpeed = 196608;
    // RedAlien
    static final int RedAlien_Health = 140;
    static final int RedAlien_Score = 8000;
    static final int RedAlien_ShootInterval = 60;
    static final int RedAlien_BulletType = 5;
    static final int RedAlien_BulletDamage = 35;
    static int RedAlien_fSpeed = 55706;
    static int RedAlien_fBulletSpeed = 196608;
    // Ship
    static final int Ship_Health = 150;
    static final int Ship_Score = 5000;
    static final int Ship_ShootInterval = 60;
    static final int Ship_BulletType = 6;
    static final int Ship_BulletDamage = 16;
    static int Ship_fSpeed = 49152;
    static int Ship_fBulletSpeed = 131072;
    // Laser
    static final int Laser_Health = 100;
    static final int Laser_Score = 5000;
    static final int Laser_Delay = 30;
    static final int Laser_Damage = 4;
    static int Laser_fSpeed = 32768;
    // Mech
    static final int Mech_Health = 300;
    static final int Mech_Score = 8000;
    static final int Mech_ShootInterval = 50;
    static final int Mech_BulletType = 6;
    static final int Mech_BulletDamage = 50;
    static int Mech_fSpeed = 39322;
    static int Mech_fBulletSpeed = 131072;
    // Dirigible
    static final int Dirigible_Health = 150;
    static final int Dirigible_Score = 2000;
    static int Dirigible_fSpeed = 32768;
    // MortarTank
    static final int MortarTank_Health = 120;
    static final int MortarTank_Score = 5000;
    static final int MortarTank_ShootInterval = 50;
    static final int MortarTank_BulletType = 6;
    static final int MortarTank_BulletDamage = 20;
    static int MortarTank_fSpeed = 26214;
    static int MortarTank_fBulletSpeed = 163840;
    // RocketTank
    static final int RocketTank_Health = 180;
    static final int RocketTank_Score = 7000;
    static final int RocketTank_ShootInterval = 50;
    static final int RocketTank_BulletType = 12;
    static final int RocketTank_BulletDamage = 25;
    static int RocketTank_fSpeed = 42598;
    static int RocketTank_fBulletSpeed = 163840;
    // Dassboat
    static final int Dassboat_Health = 70;
    static final int Dassboat_Score = 4000;
    static final int Dassboat_ShootInterval = 60;
    /**
     * Dassboat and Batiskaf both use shoot frame 7 and bullet type 6; Batiskaf fires twice as
     * often, every 30 against 60, for half the damage, 5 against 10.
     */
    static final int Dassboat_ShootFrame = 7;
    static final int Dassboat_BulletType = 6;
    static final int Dassboat_BulletDamage = 10;
    static int Dassboat_fSpeed = 32768;
    static int Dassboat_fBulletSpeed = 196608; // 3 * 1024 * 64
    // Batiskaf
    static final int Batiskaf_Health = 50;
    static final int Batiskaf_Score = 2000;
    static final int Batiskaf_ShootInterval = 30;
    static final int Batiskaf_ShootFrame = 7;
    static final int Batiskaf_BulletType = 6;
    static final int Batiskaf_BulletDamage = 5;
    static int Batiskaf_fSpeed = 32768;
    static int Batiskaf_fBulletSpeed = 196608;
    // RocketDefense
    static final int RocketDefense_Health = 100;
    static final int RocketDefense_Score = 7000;
    /**
     * RocketDefense and VulcanDefense share interval 60, damage 30 and bullet speed 262144, which
     * is 4.0 units, but differ in health, 100 against 80.
     */
    static final int RocketDefense_ShootInterval = 60;
    static final int RocketDefense_BulletType = 12;
    static final int RocketDefense_BulletDamage = 30;
    static int RocketDefense_fBulletSpeed = 262144;
    // VulcanDefense
    static final int VulcanDefense_Health = 80;
    static final int VulcanDefense_Score = 8000;
    static final int VulcanDefense_ShootInterval = 60;
    static final int VulcanDefense_BulletType = 5;
    static final int VulcanDefense_BulletDamage = 30;
    static int VulcanDefense_fBulletSpeed = 262144;
    // MortarDefense
    static final int MortarDefense_Health = 80;
    static final int MortarDefense_Score = 5000;
    static final int MortarDefense_ShootInterval = 60;
    static final int MortarDefense_BulletType = 6;
    static final int MortarDefense_BulletDamage = 25;
    static int MortarDefense_fBulletSpeed = 196608;
    // SunkenDefense
    static final int SunkenDefense_Health = 40;
    static final int SunkenDefense_Score = 2000;
    static final int SunkenDefense_ShootInterval = 60;
    /**
     * Type 8 is used by no other bullet-type field in this class.
     */
    static final int SunkenDefense_BulletType = 8;
    static final int SunkenDefense_BulletDamage = 40;
    static int SunkenDefense_fBulletSpeed = 229376;
    // Train
    static int Train_fSpeed = 32768;
    // TurretCar
    static final int TurretCar_TurretHealth = 30;
    static final int TurretCar_TurretScore = 1200;
    static final int TurretCar_ShootInterval = 60;
    static final int TurretCar_BulletType = 6;
    static final int TurretCar_BulletDamage = 3;
    /**
     * 114688 is 1.75 units; initSmall halves it to 57344.
     */
    static int TurretCar_fBulletSpeed = 114688;
    // Truck
    static final int Truck_Health = 70;
    static final int Truck_Score = 3000;
    /**
     * 49152 is 0.75 units; initSmall halves it to 24576.
     */
    static int Truck_fSpeed = 49152;
    // TankCar
    static final int TankCar_TankScore = 2000;
    // DesertBuilding1
    static final int DesertBuilding1_Health = 200;
    static final int DesertBuilding1_Score = 1000;
    // DesertBuilding2
    static final int DesertBuilding2_Health = 150;
    static final int DesertBuilding2_Score = 500;
    // DesertBuilding3
    static final int DesertBuilding3_Health = 100;
    static final int DesertBuilding3_Score = 300;
    // WinterBuilding1
    static final int WinterBuilding1_Health = 200;
    static final int WinterBuilding1_Score = 1000;
    // WinterBuilding2
    static final int WinterBuilding2_Health = 150;
    static final int WinterBuilding2_Score = 500;
    // WinterBuilding3
    static final int WinterBuilding3_Health = 100;
    static final int WinterBuilding3_Score = 300;
    // TechBuilding1
    static final int TechBuilding1_Health = 200;
    static final int TechBuilding1_Score = 1000;
    // TechBuilding2
    static final int TechBuilding2_Health = 150;
    static final int TechBuilding2_Score = 500;
    // TechBuilding3
    static final int TechBuilding3_Health = 100;
    static final int TechBuilding3_Score = 300;
    // Bonus
    static int fBonusFloatSpeed = 131072;
    static int fBonusPathSpeed = 42598;
    // Award_FinishMapsHealthy
    static final int Award_FinishMapsHealthy1_Count = 3;
    static final int Award_FinishMapsHealthy2_Count = 6;
    static final int Award_FinishMapsHealthy3_Count = 10;
    // Award_PassMapsNightmare
    static final int Award_PassMapsNightmare1_Count = 5;
    static final int Award_PassMapsNightmare2_Count = 12;
    // Award_ChainDestroy
    static final int Award_ChainDestroy1_Count = 20;
    static final int Award_ChainDestroy2_Count = 25;
    static final int Award_ChainDestroy3_Count = 30;
    // Award_SmashAircrafts
    static final int Award_SmashAircrafts_Count = 5;
    // Award_TunnelStand
    static final int Award_TunnelStand1_Duration = 7500;
    static final int Award_TunnelStand2_Duration = 12000;
    // Award_ParatrooperGainScore
    static final int Award_ParatrooperGainScore1_Points = 200000;
    static final int Award_ParatrooperGainScore2_Points = 500000;
    // Award_StoryGainScore
    static final long Award_StoryGainScore1_Points = 500000l;
    static final long Award_StoryGainScore2_Points = 1500000l;
    static final long Award_StoryGainScore3_Points = 5000000l;
    // Award_DestroyMines
    static final int Award_DestroyMines_Count = 10;
    // Award_DestroyBiplanes
    static final int Award_DestroyBiplanes_Count = 500;
    // Award_DieRepeatedly
    static final int Award_DieRepeatedly_Count = 5;
    // Award_MassacreByUltimate
    static final int Award_MassacreByUltimate_Count = 15;
    // Award_ClearMaps
    static final int Award_ClearMaps1_Count = 1;
    /**
     * Clear-map tiers run 1, 3, 6 and 11.
     */
    static final int Award_ClearMaps2_Count = 3;
    static final int Award_ClearMaps3_Count = 6;
    static final int Award_ClearMaps4_Count = 11;
    // Hero
    static int Hero_MaxObstacleLeap = 30;
    /**
     * Both obstacle limits are 30 and stay non-final because initSmall sets them to 15; scaleSpeed
     * does not touch them.
     */
    static int Hero_MaxIntrusionIntoObstacle = 30;
    /**
     * 2326530 is about 35.5 units; initSmall assigns 116326, about 1.775, and scaleSpeed
     * multiplies whichever value is current.
     */
    static int Hero_fControlSpeed = 2326530;
    static int Hero_fLeaveSpeed = 65536;
    static int Hero_fBlurSpeed = 131072;
    static final int Hero_UltimateDamage = 1000;
    /**
     * Max health and max armor are both 100, while the health and armor bonuses further down add
     * 10, 25 or 50.
     */
    static final int Hero_MaxHealth = 100;
    static final int Hero_MaxArmor = 100;
    static final int Hero_DamageFromObstacle = 2;
    static final int Hero_LaserDamage = 5;
    static final int Hero_HealthUnitScore = 100;
    static final int Hero_ArmorUnitScore = 100;
    /**
     * 50 is a third of GodModeDuration's 150.
     */
    static final int Hero_ProtectionDuration = 50;
    // Tunnel
    static final int MaxSlits = 6;
    static final int MaxHoles = 2;
    /**
     * VTF_step, VTF_wh and LMR_SwitchOffset stay non-final because initSmall sets them to 10, 30
     * and 5; scaleSpeed leaves all three alone.
     */
    static int VTF_step = 15;
    static int VTF_wh = 60;
    static int LMR_SwitchOffset = 15;
    // Camera
    static int Camera_fMaxSpeed = 1310720; // 20 * 1024 * 64
    static final int Camera_ShakeDuration = 2;
    static int Camera_fDefSpeed = 65536; // 1 * 1024 * 64
    /**
     * initSmall halves this from 320 to 160; scaleSpeed does not scale it.
     */
    static int Camera_PosZ = 320;
    // Score
    static final int ScoreMult_PostChainDuration = 100;
    /**
     * Multiplier thresholds climb by 5 enemies per step: 5 to show, then 10 for x2, 15 for x3 and
     * 20 for x4.
     */
    static final int ScoreMult_ShowEnemyCount = 5;
    static final int ScoreMult_X2EnemyCount = 10;
    static final int ScoreMult_X3EnemyCount = 15;
    static final int ScoreMult_X4EnemyCount = 20;
    static final int ScoreMult_ChainInterval = 25;
    /**
     * Score1 to Score3 give 100, 250 and 500.
     */
    static final int Score1Points = 100;
    static final int Score2Points = 250;
    static final int Score3Points = 500;
    // Bullet
    static final int MaxBullets = 100;
    // Bonus
    static final int MaxBonuses = 250;
    // Shadow
    static int ShadowOffsetX = 80;
    /**
     * Both shadow offsets are 80; initSmall halves them to 40, and scaleSpeed leaves them
     * unchanged.
     */
    static int ShadowOffsetY = 80;

    // Bonus
    static final int Health1Amount = 10;
    static final int Health2Amount = 25;
    static final int Health3Amount = 50;
    /**
     * Health and armor bonuses match level for level: amounts 10, 25 and 50, scores 1000, 2000 and
     * 3000.
     */
    static final int Health1Score = 1000;
    static final int Health2Score = 2000;
    static final int Health3Score = 3000;
    static final int Armor1Amount = 10;
    static final int Armor2Amount = 25;
    static final int Armor3Amount = 50;
    static final int Armor1Score = 1000;
    static final int Armor2Score = 2000;
    static final int Armor3Score = 3000;
    static final int WeaponScore = 2000;
    /**
     * FastShootDuration and GodModeDuration are both 150.
     */
    static final int FastShootDuration = 150;
    static final int FastShootScore = 2000;
    static final int GodModeDuration = 150;
    static final int SlowMoRate = 5;

    /**
     * Non-final so that initSmall can swap in a whole new array; any reference stored before that
     * call keeps the old table. It starts with 30 value pairs that the small copy repeats
     * unchanged, while many entries in the longer run after them differ. A short holds -32768 to
     * 32767, so -0x8000, which equals -32768, compiles without a cast, and every literal here
     * stays in that range.
     */
    static short[] HeroWeaponLevels = {
            60, 1, 61, 1, 69, 1, 70, 1, 78, 1, 79, 1, 87, 1, 88, 1, 96, 1, 97, 2,
            117, 1, 118, 2, 134, 1, 135, 1, 150, 1, 151, 2, 167, 1, 168, 1, 176, 2,
            178, 2, 194, 2, 196, 2, 212, 2, 214, 2, 237, 2, 239, 1, 247, 2, 249, 2,
            268, 2, 270, 2,
            49, 1, 5, 0, 5, 1, 0, 0, 5, 50, 6, 5, 0, 5, 1, 0, 0, 4, 51, 6, 3, 0, 7, 1,
            0, 0, 3, 52, 1, 7, -0x8000, 3, 1, 0, 11, 16, 53, 1, 4, -0x8000, 3, 1, 0, 0,
            6, 6, 4, 0, 4, 1, 1, 0, 2, 18286, 0, -639, 3, 54, 1, 8, -0x8000, 3, 1, 0, 11, 9,
            6, 6, -0x8000, 3, 1, 0, 0, 5, 55, 6, 14, -0x8000, 3, 2, 0, 11, 12, 15, 0, 10,
            27954, 0, 31058, 3, 56, 1, 8, -0x8000, 3, 1, 0, 11, 10, 6, 7, 0, 5, 1, 0, 11, 8, 57,
            6, 10, 0, 5, 1, 0, 4, 19, 49, 48, 1, 8, -0x8000, 3, 1, 0, 11, 12, 6, 8, 0, 4, 1,
            0, 4, 10, 49, 49, 1, 8, 0, 4, 1, 0, 4, 15, 6, 8, 0, 4, 1, 0, 4, 10, 49, 50, 1, 8,
            0, 5, 1, 0, 5, 22, 6, 14, 0, 5, 2, 0, 4, 7, 13, 4, 7, -25602, 0, -2442, 4, 49, 51,
            6, 8, -0x4000, 3, 1, 0, 5, 21, 49, 52, 1, 5, -0x4000, 3, 1, 0, 5, 18, 6, 11, -0x4000,
            3, 2, 4, 5, 8, 14, 3, 3, 49, 53, 1, 10, -0x4000, 3, 1, 0, 5, 35, 6, 21, -0x4000, 3,
            3, 0, 5, 10, 11, 3, 8, -17143, -1, -16983, 3, 27, 4, 9, -31333, 0, -18776, 3
    };

    /**
     * Rows led by 4 or 5 carry four ints and rows led by 6, 7, 8 or 9 carry two, so the table has
     * no fixed stride and must be walked row by row. The second value never decreases, running
     * from 44 to 320. In each four-int row the last two values form a vector of length 229376, or
     * 3.5 units: for example, 225891² + 39831² is about 229376². From 295 onward the paired 4 and
     * 5 rows carry opposite X values.
     */
    static int[] Bomber_Act1AttackActions = {
            4, 44, 229376, 0,
            5, 44, 229376, 0,
            4, 46, 225891, -39831,
            5, 46, 225891, -39831,
            4, 48, 215543, -78451,
            5, 48, 215543, -78451,
            4, 50, 198645, -114688,
            5, 50, 198645, -114688,
            4, 55, 175712, -147440,
            5, 55, 175712, -147440,
            4, 60, 147440, -175712,
            5, 60, 147440, -175712,
            4, 65, 114688, -198645,
            5, 65, 114688, -198645,
            4, 85, 0, -229376,
            5, 85, 0, -229376,
            4, 90, 0, -229376,
            5, 90, 0, -229376,
            4, 95, 0, -229376,
            5, 95, 0, -229376,
            4, 100, 0, -229376,
            5, 100, 0, -229376,
            4, 105, 0, -229376,
            5, 105, 0, -229376,
            4, 149, -229376, 0,
            5, 149, -229376, 0,
            4, 151, -225891, -39831,
            5, 151, -225891, -39831,
            4, 153, -215543, -78451,
            5, 153, -215543, -78451,
            4, 155, -198645, -114688,
            5, 155, -198645, -114688,
            4, 160, -175712, -147440,
            5, 160, -175712, -147440,
            4, 165, -147440, -175712,
            5, 165, -147440, -175712,
            4, 170, -114688, -198645,
            5, 170, -114688, -198645,
            6, 200,
            4, 200, 0, -229376,
            5, 200, 0, -229376,
            4, 205, -39831, -225891,
            5, 205, -39831, -225891,
            8, 207,
            4, 210, 0, -229376,
            5, 210, 0, -229376,
            9, 214,
            4, 215, 39831, -225891,
            5, 215, 39831, -225891,
            7, 216,
            4, 295, -78451, -215543,
            5, 295, 78451, -215543,
            4, 300, -59367, -221560,
            5, 300, 59367, -221560,
            4, 305, -39831, -225891,
            5, 305, 39831, -225891,
            4, 310, -19991, -228503,
            5, 310, 19991, -228503,
            4, 315, 0, -229376,
            5, 315, 0, -229376,
            4, 320, 19991, -228503,
            5, 320, -19991, -228503,
    };

    /**
     * Rows led by 0 to 3 carry four ints, and from the 6, 82 entry on the tail is two-int pairs
     * led by 6 to 9, ending with 7, 182. The second value never decreases. Vectors again have
     * length about 229376: 162193 splits that length evenly between X and Y, and the 3, 60 row
     * points another way, -175712, -147440, with the same length.
     */
    static int[] Bomber_Act2AttackActions = {
            0, 18, 162193, -162193,
            1, 18, 162193, -162193,
            2, 18, 162193, -162193,
            3, 18, 162193, -162193,
            0, 20, 114688, -198645,
            1, 20, 114688, -198645,
            2, 20, 114688, -198645,
            3, 20, 114688, -198645,
            0, 22, 78451, -215543,
            1, 22, 78451, -215543,
            2, 22, 78451, -215543,
            3, 22, 78451, -215543,
            0, 38, -19991, -228503,
            3, 38, 19991, -228503,
            0, 40, -59367, -221560,
            3, 40, 59367, -221560,
            0, 42, -96938, -207885,
            3, 42, 96938, -207885,
            0, 58, -162193, -162193,
            1, 58, -162193, -162193,
            2, 58, -162193, -162193,
            3, 58, -162193, -162193,
            0, 60, -114688, -198645,
            1, 60, -114688, -198645,
            2, 60, -114688, -198645,
            3, 60, -175712, -147440,
            0, 62, -78451, -215543,
            1, 62, -78451, -215543,
            2, 62, -78451, -215543,
            3, 62, -78451, -215543,
            6, 82,  8, 85,  9, 93,  8, 96,  9, 104,
            8, 107,  9, 115,
            8, 118,
            8, 121,  8, 124,  9, 127,
            8, 129,  9, 131,  8, 138,
            9, 146,  8, 148,  9, 151,
            8, 153,  9, 156,  8, 158,
            8, 166,
            8, 168,  9, 170,
            8, 173,
            8, 176,  8, 178,  9, 180,  7, 182,
    };

    /**
     * Assigns fixed literals rather than scaling the current values, so a repeat call gives the
     * same result. It does, however, overwrite any earlier scaleSpeed multiplication of the fields
     * it sets, so for that scaling to last this method must run before scaleSpeed. Every non-final
     * field except Paratrooper_fPointerTurnSpeed is assigned here.
     */
    public static void initSmall() {
        // Tunnel values shrink unevenly: VTF_wh goes from 60 to 30, which is half, VTF_step from
        // 15 to 10, two thirds, and LMR_SwitchOffset from 15 to 5, a third.
        VTF_wh = 30;
        VTF_step = 10;
        LMR_SwitchOffset = 5;
        // Camera default speed, top speed and Camera_PosZ are all halved: 65536 to 32768, 1310720
        // to 655360 and 320 to 160.
        Camera_fDefSpeed = 32768;
        Camera_fMaxSpeed = 655360;
        Camera_PosZ = 160;
        ShadowOffsetX = 40;
        ShadowOffsetY = 40;
        // Bonus speeds halve: 42598 to 21299 and 131072 to 65536.
        fBonusPathSpeed = 21299;
        fBonusFloatSpeed = 65536;
        // 116326 is about 1.775 units; Hero_fLeaveSpeed, Hero_fBlurSpeed and the two obstacle
        // limits beside it are halved.
        Hero_fControlSpeed = 116326;
        Hero_fLeaveSpeed = 32768;
        Hero_MaxIntrusionIntoObstacle = 15;
        Hero_MaxObstacleLeap = 15;
        Hero_fBlurSpeed = 65536; // 1 * 1024 * 64
        // Most speeds from here on are half their initializer values, with odd values rounded
        // either way: Spider_fAct1Speed's 13107 becomes 6554, while TriMine_fSpeed's 52429 becomes
        // 26214.
        Batiskaf_fSpeed = 16384;
        Batiskaf_fBulletSpeed = 98304;
        Dassboat_fSpeed = 16384;
        Dassboat_fBulletSpeed = 98304;
        Ship_fSpeed = 24576;
        Ship_fBulletSpeed = 65536;
        MortarTank_fSpeed = 13107;
        MortarTank_fBulletSpeed = 81920;
        RocketTank_fSpeed = 21299;
        RocketTank_fBulletSpeed = 81920;
        Mech_fSpeed = 19661;
        Mech_fBulletSpeed = 65536;
        Messer_fSpeed = 32768;
        Messer_fBulletSpeed = 81920;
        SweepForward_fSpeed = 32768;
        SweepForward_fBulletSpeed = 65536;
        Biplane_fSpeed = 49152;
        BiplaneKam_fSpeed = 81920;
        TwinBoom_fSpeed = 24576;
        TwinBoom_fBulletSpeed = 63898;
        GreenAlien_fSpeed = 26214;
        GreenAlien_fBulletSpeed = 98304;
        RedAlien_fSpeed = 27853;
        RedAlien_fBulletSpeed = 98304;
        QuadMine_fSpeed = 32768;
        TriMine_fSpeed = 26214;
        Dirigible_fSpeed = 16384;
        Truck_fSpeed = 24576;
        Train_fSpeed = 16384;
        TurretCar_fBulletSpeed = 57344;
        RocketDefense_fBulletSpeed = 131072;
        VulcanDefense_fBulletSpeed = 131072;
        MortarDefense_fBulletSpeed = 98304;
        SunkenDefense_fBulletSpeed = 114688;
        Laser_fSpeed = 16384;
        Bomber_fCutSceneSpeed = 16384;
        Bomber_fBombSpeed = 98304;
        Bomber_fCameraChaseSpeed = 168755;
        Bomber_fFallSpeed = 13107;
        Cyclop_fGunAttack1SliderSpeed = 16384;
        Cyclop_fGunAttack1BulletSpeed = 32768;
        Cyclop_fLaserAttackSliderSpeed = 8192;
        Cyclop_fGunAttack2SliderSpeed = 49152;
        Cyclop_fGunAttack2BulletSpeed = 49152;
        Cyclop_fRocketUpSpeed = 327680;
        Cyclop_fRocketDownSpeed = 327680;
        Cyclop_fFinalCameraSpeed = 8192;
        Paratrooper_fBomberCutSceneSpeed = 16384;
        Paratrooper_fBomberBulletSpeed = 212992;
        Bombing_fBomberCutSceneSpeed = 16384;
        // 81920 is 1.25 units.
        Bombing_fCrosshairSpeed = 81920;
        Bombing_fSunkenDefenseBulletSpeed = 32768;
        Spider_fAct1Speed = 6554;
        Spider_fAct1BulletSpeed = 114688;
        Spider_fAct2Speed = 13107;
        Spider_fAct2BulletSpeed = 163840;
        Spider_fAct3Speed = 19661;
        Spider_fAct3BulletSpeed = 65536;
        Spider_fAct4Speed = 26214;
        Spider_fFinalCameraSpeed = 8192;
        // Both meteor limits halve with rounding down, 134349 to 67174 and 330957 to 165478, so
        // the minimum stays below the maximum.
        Portal_fMinMeteorSpeed = 67174;
        Portal_fMaxMeteorSpeed = 165478;
        Portal_fEnergyLineSpeed = 81920;
        // Builds a new array instead of writing into the old one, so a reference taken earlier
        // still sees the default table. The first 30 pairs match the default; later entries
        // differ, for example 18286, 0, -639 becoming 9143, 0, -319.
        HeroWeaponLevels = new short[] {
                60, 1, 61, 1, 69, 1, 70, 1, 78, 1, 79, 1, 87, 1, 88, 1, 96, 1, 97, 2,
                117, 1, 118, 2, 134, 1, 135, 1, 150, 1, 151, 2, 167, 1, 168, 1, 176, 2,
                178, 2, 194, 2, 196, 2, 212, 2, 214, 2, 237, 2, 239, 1, 247, 2, 249, 2,
                268, 2, 270, 2,
                49, 1, 5, -0x8000, 2, 1, 0, 0, 5, 50, 6, 5, -0x8000, 2, 1, 0, 0, 4, 51, 6, 3, -0x8000,
                3, 1, 0, 0, 3, 52, 1, 7, -0x4000, 1, 1, 0, 11, 16, 53, 1, 4, -0x4000, 1, 1, 0, 0,
                6, 6, 4, 0, 2, 1, 1, 0, 2, 9143, 0, -319, 1, 54, 1, 8, -0x4000, 1, 1, 0, 11, 9,
                6, 6, -0x4000, 1, 1, 0, 0, 5, 55, 6, 14, -0x4000, 1, 2, 0, 11, 12, 15, 0, 10,
                13977, 0, -17239, 1, 56, 1, 8, -0x4000, 1, 1, 0, 11, 10, 6, 7, -0x8000, 2, 1, 0, 11, 8, 57,
                6, 10, -0x8000, 2, 1, 0, 4, 19, 49, 48, 1, 8, -0x4000, 1, 1, 0, 11, 12, 6, 8, 0,
                2, 1, 0, 4, 10, 49, 49, 1, 8, 0, 2, 1, 0, 4, 15, 6, 8, 0, 2, 1, 0, 4, 10, 49,
                50, 1, 8, -0x8000, 2, 1, 0, 5, 22, 6, 14, -0x8000, 2, 2, 0, 4, 7, 13, 4, 7,
                19967, 0, 31547, 2, 49, 51, 6, 8, -0x2000, 1, 1, 0, 5, 21, 49, 52, 1, 5, -0x2000,
                1, 1, 0, 5, 18, 6, 11, -0x2000, 1, 2, 4, 5, 8, 14, 3, 3, 49, 53, 1, 10, -0x2000,
                1, 1, 0, 5, 35, 6, 21, -0x2000, 1, 3, 0, 5, 10, 11, 3, 8, -8572, -1, -8491, 1,
                27, 4, 9, 17102, 0, -9388, 1,
        };
        // Keeps every leading code and second value of the default act 1 table and halves each
        // four-int row's vector from 229376 to 114688; odd halves round either way, as 225891
        // becomes 112946 and -39831 becomes -19915.
        Bomber_Act1AttackActions = new int[] {
                4, 44, 114688, 0,
                5, 44, 114688, 0,
                4, 46, 112946, -19915,
                5, 46, 112946, -19915,
                4, 48, 107771, -39226,
                5, 48, 107771, -39226,
                4, 50, 99323, -57344,
                5, 50, 99323, -57344,
                4, 55, 87856, -73720,
                5, 55, 87856, -73720,
                4, 60, 73720, -87856,
                5, 60, 73720, -87856,
                4, 65, 57344, -99323,
                5, 65, 57344, -99323,
                4, 85, 0, -114688,
                5, 85, 0, -114688,
                4, 90, 0, -114688,
                5, 90, 0, -114688,
                4, 95, 0, -114688,
                5, 95, 0, -114688,
                4, 100, 0, -114688,
                5, 100, 0, -114688,
                4, 105, 0, -114688,
                5, 105, 0, -114688,
                4, 149, -114688, 0,
                5, 149, -114688, 0,
                4, 151, -112946, -19915,
                5, 151, -112946, -19915,
                4, 153, -107771, -39226,
                5, 153, -107771, -39226,
                4, 155, -99323, -57344,
                5, 155, -99323, -57344,
                4, 160, -87856, -73720,
                5, 160, -87856, -73720,
                4, 165, -73720, -87856,
                5, 165, -73720, -87856,
                4, 170, -57344, -99323,
                5, 170, -57344, -99323,
                6, 200,
                4, 200, 0, -114688,
                5, 200, 0, -114688,
                4, 205, -19915, -112946,
                5, 205, -19915, -112946,
                8, 207,
                4, 210, 0, -114688,
                5, 210, 0, -114688,
                9, 214,
                4, 215, 19915, -112946,
                5, 215, 19915, -112946,
                7, 216,
                4, 295, -39226, -107771,
                5, 295, 39226, -107771,
                4, 300, -29683, -110780,
                5, 300, 29683, -110780,
                4, 305, -19915, -112946,
                5, 305, 19915, -112946,
                4, 310, -9996, -114252,
                5, 310, 9996, -114252,
                4, 315, 0, -114688,
                5, 315, 0, -114688,
                4, 320, 9996, -114252,
                5, 320, -9996, -114252,
        };
        // The act 2 table is halved the same way, with 162193 becoming 81097 and 96938 becoming
        // 48469, while the two-int tail is copied unchanged.
        Bomber_Act2AttackActions = new int[] {
                0, 18, 81097, -81097,
                1, 18, 81097, -81097,
                2, 18, 81097, -81097,
                3, 18, 81097, -81097,
                0, 20, 57344, -99323,
                1, 20, 57344, -99323,
                2, 20, 57344, -99323,
                3, 20, 57344, -99323,
                0, 22, 39226, -107771,
                1, 22, 39226, -107771,
                2, 22, 39226, -107771,
                3, 22, 39226, -107771,
                0, 38, -9996, -114252,
                3, 38, 9996, -114252,
                0, 40, -29683, -110780,
                3, 40, 29683, -110780,
                0, 42, -48469, -103943,
                3, 42, 48469, -103943,
                0, 58, -81097, -81097,
                1, 58, -81097, -81097,
                2, 58, -81097, -81097,
                3, 58, -81097, -81097,
                0, 60, -57344, -99323,
                1, 60, -57344, -99323,
                2, 60, -57344, -99323,
                3, 60, -87856, -73720,
                0, 62, -39226, -107771,
                1, 62, -39226, -107771,
                2, 62, -39226, -107771,
                3, 62, -39226, -107771,
                6, 82,  8, 85,  9, 93,  8, 96,  9, 104,
                8, 107,  9, 115,
                8, 118,
                8, 121,  8, 124,  9, 127,
                8, 129,  9, 131,  8, 138,
                9, 146,  8, 148,  9, 151,
                8, 153,  9, 156,  8, 158,
                8, 166,
                8, 168,  9, 170,
                8, 173,
                8, 176,  8, 178,  9, 180,  7, 182,
        };
    }

    /**
     * Multiplies in place every f-prefixed non-final field except Paratrooper_fPointerTurnSpeed,
     * so results compound: two calls with 2 leave each speed at four times its value. The
     * non-speed fields that initSmall sets, such as Camera_PosZ, the shadow offsets, the VTF_
     * values and the three tables, are not changed.
     */
    public static void scaleSpeed(int factor) {
        // The larger of Global.ScreenWidthReal and Global.ScreenHeightReal decides, so width and
        // height count alike. With 1920 and 1080 a factor of 2 becomes 4 and Camera_fDefSpeed goes
        // from 65536 to 262144; with 1280 and 720 the test fails, since 1280 is not above 1280,
        // and the factor stays 2.
        if (Math.max(Global.ScreenWidthReal, Global.ScreenHeightReal) > 1280) {
            factor = factor * 2;
        }
        // Each product is a plain int multiplication that wraps silently past 2147483647:
        // Hero_fControlSpeed at its default 2326530 wraps once the effective factor exceeds 923,
        // and Bombing_fCrosshairSpeed at 1638400 wraps beyond 1310. A factor of 0 sets every speed
        // here to zero, and a negative one reverses their signs.
        Camera_fDefSpeed = Camera_fDefSpeed * factor;
        Camera_fMaxSpeed = Camera_fMaxSpeed * factor;
        fBonusPathSpeed = fBonusPathSpeed * factor;
        fBonusFloatSpeed = fBonusFloatSpeed * factor;
        Hero_fControlSpeed = Hero_fControlSpeed * factor;
        Hero_fLeaveSpeed = Hero_fLeaveSpeed * factor;
        Hero_fBlurSpeed = Hero_fBlurSpeed * factor;
        Batiskaf_fSpeed = Batiskaf_fSpeed * factor;
        Batiskaf_fBulletSpeed = Batiskaf_fBulletSpeed * factor;
        Dassboat_fSpeed = Dassboat_fSpeed * factor;
        Dassboat_fBulletSpeed = Dassboat_fBulletSpeed * factor;
        Ship_fSpeed = Ship_fSpeed * factor;
        Ship_fBulletSpeed = Ship_fBulletSpeed * factor;
        MortarTank_fSpeed = MortarTank_fSpeed * factor;
        MortarTank_fBulletSpeed = MortarTank_fBulletSpeed * factor;
        RocketTank_fSpeed = RocketTank_fSpeed * factor;
        RocketTank_fBulletSpeed = RocketTank_fBulletSpeed * factor;
        Mech_fSpeed = Mech_fSpeed * factor;
        Mech_fBulletSpeed = Mech_fBulletSpeed * factor;
        Messer_fSpeed = Messer_fSpeed * factor;
        Messer_fBulletSpeed = Messer_fBulletSpeed * factor;
        SweepForward_fSpeed = SweepForward_fSpeed * factor;
        SweepForward_fBulletSpeed = SweepForward_fBulletSpeed * factor;
        Biplane_fSpeed = Biplane_fSpeed * factor;
        BiplaneKam_fSpeed = BiplaneKam_fSpeed * factor;
        TwinBoom_fSpeed = TwinBoom_fSpeed * factor;
        TwinBoom_fBulletSpeed = TwinBoom_fBulletSpeed * factor;
        GreenAlien_fSpeed = GreenAlien_fSpeed * factor;
        GreenAlien_fBulletSpeed = GreenAlien_fBulletSpeed * factor;
        RedAlien_fSpeed = RedAlien_fSpeed * factor;
        RedAlien_fBulletSpeed = RedAlien_fBulletSpeed * factor;
        QuadMine_fSpeed = QuadMine_fSpeed * factor;
        TriMine_fSpeed = TriMine_fSpeed * factor;
        Dirigible_fSpeed = Dirigible_fSpeed * factor;
        Truck_fSpeed = Truck_fSpeed * factor;
        Train_fSpeed = Train_fSpeed * factor;
        TurretCar_fBulletSpeed = TurretCar_fBulletSpeed * factor;
        RocketDefense_fBulletSpeed = RocketDefense_fBulletSpeed * factor;
        VulcanDefense_fBulletSpeed = VulcanDefense_fBulletSpeed * factor;
        MortarDefense_fBulletSpeed = MortarDefense_fBulletSpeed * factor;
        SunkenDefense_fBulletSpeed = SunkenDefense_fBulletSpeed * factor;
        Laser_fSpeed = Laser_fSpeed * factor;
        Bomber_fCutSceneSpeed = Bomber_fCutSceneSpeed * factor;
        Bomber_fBombSpeed = Bomber_fBombSpeed * factor;
        Bomber_fCameraChaseSpeed = Bomber_fCameraChaseSpeed * factor;
        Bomber_fFallSpeed = Bomber_fFallSpeed * factor;
        Cyclop_fGunAttack1SliderSpeed = Cyclop_fGunAttack1SliderSpeed * factor;
        Cyclop_fGunAttack1BulletSpeed = Cyclop_fGunAttack1BulletSpeed * factor;
        Cyclop_fLaserAttackSliderSpeed = Cyclop_fLaserAttackSliderSpeed * factor;
        Cyclop_fGunAttack2SliderSpeed = Cyclop_fGunAttack2SliderSpeed * factor;
        Cyclop_fGunAttack2BulletSpeed = Cyclop_fGunAttack2BulletSpeed * factor;
        Cyclop_fRocketUpSpeed = Cyclop_fRocketUpSpeed * factor;
        Cyclop_fRocketDownSpeed = Cyclop_fRocketDownSpeed * factor;
        Cyclop_fFinalCameraSpeed = Cyclop_fFinalCameraSpeed * factor;
        Paratrooper_fBomberCutSceneSpeed = Paratrooper_fBomberCutSceneSpeed * factor;
        Paratrooper_fBomberBulletSpeed = Paratrooper_fBomberBulletSpeed * factor;
        Bombing_fBomberCutSceneSpeed = Bombing_fBomberCutSceneSpeed * factor;
        Bombing_fCrosshairSpeed = Bombing_fCrosshairSpeed * factor;
        Bombing_fSunkenDefenseBulletSpeed = Bombing_fSunkenDefenseBulletSpeed * factor;
        Spider_fAct1Speed = Spider_fAct1Speed * factor;
        Spider_fAct1BulletSpeed = Spider_fAct1BulletSpeed * factor;
        Spider_fAct2Speed = Spider_fAct2Speed * factor;
        Spider_fAct2BulletSpeed = Spider_fAct2BulletSpeed * factor;
        Spider_fAct3Speed = Spider_fAct3Speed * factor;
        Spider_fAct3BulletSpeed = Spider_fAct3BulletSpeed * factor;
        Spider_fAct4Speed = Spider_fAct4Speed * factor;
        Spider_fFinalCameraSpeed = Spider_fFinalCameraSpeed * factor;
        // Both meteor limits take the same factor, so for a positive factor their ratio of about
        // 2.46 is kept.
        Portal_fMinMeteorSpeed = Portal_fMinMeteorSpeed * factor;
        Portal_fMaxMeteorSpeed = Portal_fMaxMeteorSpeed * factor;
        Portal_fEnergyLineSpeed = Portal_fEnergyLineSpeed * factor;
    }
}
