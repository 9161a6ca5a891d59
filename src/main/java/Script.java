// Values prefixed with "f" are 16.16 fixed-point numbers.
class Script {
    /**
     * These static final ints are compile-time constants, so javac copies their values into every
     * class that reads them; changing one means recompiling those classes too, and neither
     * initSmall nor scaleSpeed can reassign any final field in this class.
     */
    static final int
            MaxBullets = 100,
            MaxBonuses = 250,

            MaxSlits = 6,
            MaxHoles = 2,

            FastShootDuration = 150,
            FastShootScore = 2000,

            GodModeDuration = 150,

            SlowMoRate = 5;




    /**
     * Health and armor follow the same ladder: amounts of 10, 25 and 50 go with scores of 1000,
     * 2000 and 3000. Editing one group does not update the other, so keep them in step by hand if
     * they should stay parallel.
     */
    static final int
            Score1Points = 100,
            Score2Points = 250,
            Score3Points = 500,

            Health1Amount = 10,
            Health1Score = 1000,
            Health2Amount = 25,
            Health2Score = 2000,
            Health3Amount = 50,
            Health3Score = 3000,

            Armor1Amount = 10,
            Armor1Score = 1000,
            Armor2Amount = 25,
            Armor2Score = 2000,
            Armor3Amount = 50,
            Armor3Score = 3000,

            WeaponScore = 2000;

    /**
     * These fields are not final because initSmall overwrites each of these five with a smaller
     * value (for example VTF_wh 60 becomes 30 and ShadowOffsetX 80 becomes 40). scaleSpeed never
     * touches them, so they do not grow with the speed factor.
     */
    static int
            VTF_wh = 60,
            VTF_step = 15,

            LMR_SwitchOffset = 15,

            ShadowOffsetX = 80,
            ShadowOffsetY = 80;




    static final int
            Camera_ShakeDuration = 2;

    /**
     * The two f-speeds are 16.16 values: 1 << 16 is 1.0 and 20 << 16 = 1310720 is 20.0. initSmall
     * halves both and scaleSpeed multiplies both. Camera_PosZ is a plain integer that only
     * initSmall changes, from 320 to 160.
     */
    static int
            Camera_fDefSpeed = (1 << 16),
            Camera_fMaxSpeed = (20 << 16),
            Camera_PosZ = 320;




    /**
     * The four thresholds climb by 5 (5, 10, 15, 20). The two timing values sit beside them in the
     * same constant block, so none of them change between screen modes.
     */
    static final int
            ScoreMult_ShowEnemyCount = 5,

            ScoreMult_X2EnemyCount = 10,
            ScoreMult_X3EnemyCount = 15,
            ScoreMult_X4EnemyCount = 20,

            ScoreMult_ChainInterval = 25,
            ScoreMult_PostChainDuration = 100;




    /**
     * Read as 16.16, 42598 / 65536 is about 0.65 and 2 << 16 is 2.0. initSmall resets them to
     * 21299 and 65536 (about 0.325 and 1.0), and scaleSpeed then multiplies whatever value is
     * current.
     */
    static int
            fBonusPathSpeed = 42598,
            fBonusFloatSpeed = (2 << 16);




    /**
     * The duration products fold at compile time: 250 * 30 = 7500 and 400 * 30 = 12000. The
     * paratrooper score thresholds come to 200000 and 500000, which still fit easily in an int.
     */
    static final int
            Award_ClearMaps1_Count = 1,
            Award_ClearMaps2_Count = 3,
            Award_ClearMaps3_Count = 6,
            Award_ClearMaps4_Count = 11,

            Award_FinishMapsHealthy1_Count = 3,
            Award_FinishMapsHealthy2_Count = 6,
            Award_FinishMapsHealthy3_Count = 10,

            Award_PassMapsNightmare1_Count = 5,
            Award_PassMapsNightmare2_Count = 12,

            Award_ParatrooperGainScore1_Points = 200 * 1000,
            Award_ParatrooperGainScore2_Points = 500 * 1000,

            Award_DieRepeatedly_Count = 5,

            Award_TunnelStand1_Duration = 250 * 30,
            Award_TunnelStand2_Duration = 400 * 30,

            Award_MassacreByUltimate_Count = 15,
            Award_SmashAircrafts_Count = 5,
            Award_DestroyBiplanes_Count = 500,
            Award_DestroyMines_Count = 10,
            Award_ChainDestroy1_Count = 20,
            Award_ChainDestroy2_Count = 25,
            Award_ChainDestroy3_Count = 30;

    /**
     * These are long, and the L suffix makes each product long arithmetic: 500 * 1000L = 500000,
     * 1500 * 1000L = 1500000 and 5000 * 1000L = 5000000. Assigning one to an int needs an explicit
     * cast.
     */
    static final long
            Award_StoryGainScore1_Points = 500 * 1000L,
            Award_StoryGainScore2_Points = 1500 * 1000L,
            Award_StoryGainScore3_Points = 5000 * 1000L;




    /**
     * Hero limits and damage values stay the same in both screen modes. Only the non-final hero
     * fields declared next are adjusted by initSmall and scaleSpeed.
     */
    static final int
            Hero_DamageFromObstacle = 2,

            Hero_MaxHealth = 100,
            Hero_MaxArmor = 100,

            Hero_HealthUnitScore = 100,
            Hero_ArmorUnitScore = 100,

            Hero_UltimateDamage = 1000,
            Hero_LaserDamage = 5,

            Hero_ProtectionDuration = 50;

    /**
     * Read as 16.16, Hero_fControlSpeed 2326530 is about 35.5, and the leave and blur speeds are
     * 1.0 and 2.0. The three f-fields are set by initSmall and multiplied by scaleSpeed. The two
     * obstacle limits are plain ints that only initSmall changes, from 30 to 15.
     */
    static int
            Hero_fControlSpeed = 2326530,
            Hero_fLeaveSpeed = (1 << 16),
            Hero_MaxIntrusionIntoObstacle = 30,
            Hero_MaxObstacleLeap = 30,
            Hero_fBlurSpeed = (2 << 16);




    /**
     * The field is not final, so initSmall can replace it with a different array. Code that reads
     * Script.HeroWeaponLevels at each use sees the replacement, while a reference copied before
     * initSmall runs keeps pointing at this default table. scaleSpeed does not touch any entry.
     */
    static short[] HeroWeaponLevels = {
            60, 1, 61, 1,
            69, 1, 70, 1,
            78, 1, 79, 1,
            87, 1, 88, 1,
            96, 1, 97, 2,
            117, 1, 118, 2,
            134, 1, 135, 1,
            150, 1, 151, 2,
            167, 1, 168, 1,
            176, 2, 178, 2,
            194, 2, 196, 2,
            212, 2, 214, 2,
            237, 2, 239, 1,
            247, 2, 249, 2,
            268, 2, 270, 2,

            49, 1, 5, 0, 5, 1, 0, 0, 5,
            50, 6, 5, 0, 5, 1, 0, 0, 4,
            51, 6, 3, 0, 7, 1, 0, 0, 3,
            52, 1, 7, -32768, 3, 1, 0, 11, 16,
            53, 1, 4, -32768, 3, 1, 0, 0, 6,
            6, 4, 0, 4, 1, 1, 0, 2, 18286, 0, -639, 3,
            54, 1, 8, -32768, 3, 1, 0, 11, 9,
            6, 6, -32768, 3, 1, 0, 0, 5,
            55, 6, 14, -32768, 3, 2, 0, 11, 12,
            15, 0, 10, 27954, 0, 31058, 3,
            56, 1, 8, -32768, 3, 1, 0, 11, 10,
            6, 7, 0, 5, 1, 0, 11, 8,
            57, 6, 10, 0, 5, 1, 0, 4, 19,
            49, 48, 1, 8, -32768, 3, 1, 0, 11, 12,
            6, 8, 0, 4, 1, 0, 4, 10,
            49, 49, 1, 8, 0, 4, 1, 0, 4, 15,
            6, 8, 0, 4, 1, 0, 4, 10,
            49, 50, 1, 8, 0, 5, 1, 0, 5, 22,
            6, 14, 0, 5, 2, 0, 4, 7,
            13, 4, 7, -25602, 0, -2442, 4,
            49, 51, 6, 8, -16384, 3, 1, 0, 5, 21,
            49, 52, 1, 5, -16384, 3, 1, 0, 5, 18,
            6, 11, -16384, 3, 2, 4, 5, 8,
            14, 3, 3,
            49, 53, 1, 10, -16384, 3, 1, 0, 5, 35,
            6, 21, -16384, 3, 3, 0, 5, 10,
            11, 3, 8, -17143, -1, -16983, 3,
            27, 4, 9, -31333, 0, -18776, 3
    };




    /**
     * This stays at 15 in both modes because it is final and initSmall only swaps
     * HeroWeaponLevels. The first 60 entries of the default table and of the small-screen table
     * are identical.
     */
    static final int
            NumHeroWeaponLevels = 15;




    /**
     * A few of these are computed from other constants at compile time.
     * Cyclop_EyeDamageForLaserAttack is 2000 / 40 = 50, using integer division, so an eye health
     * not divisible by 40 would be truncated. Cyclop_Score is 20 * 10 * 1000 = 200000. Each MinX
     * is the negation of its MaxX, giving -168 and -73, so editing a MaxX moves its MinX with it.
     */
    static final int
            DesertBuilding1_Health = 200,
            DesertBuilding1_Score = 1000,
            DesertBuilding2_Health = 150,
            DesertBuilding2_Score = 500,
            DesertBuilding3_Health = 100,
            DesertBuilding3_Score = 300,

            TechBuilding1_Health = 200,
            TechBuilding1_Score = 1000,
            TechBuilding2_Health = 150,
            TechBuilding2_Score = 500,
            TechBuilding3_Health = 100,
            TechBuilding3_Score = 300,

            WinterBuilding1_Health = 200,
            WinterBuilding1_Score = 1000,
            WinterBuilding2_Health = 150,
            WinterBuilding2_Score = 500,
            WinterBuilding3_Health = 100,
            WinterBuilding3_Score = 300,

            TankCar_TankScore = 2000,

            TurretCar_TurretHealth = 30,
            TurretCar_TurretScore = 1200,
            TurretCar_BulletType = 6,
            TurretCar_BulletDamage = 3,
            TurretCar_ShootInterval = 60,

            Batiskaf_Health = 50,
            Batiskaf_Score = 2000,
            Batiskaf_BulletType = 6,
            Batiskaf_BulletDamage = 5,
            Batiskaf_ShootInterval = 30,
            Batiskaf_ShootFrame = 7,

            Dassboat_Health = 70,
            Dassboat_Score = 4000,
            Dassboat_BulletType = 6,
            Dassboat_BulletDamage = 10,
            Dassboat_ShootInterval = 60,
            Dassboat_ShootFrame = 7,

            Ship_Health = 150,
            Ship_Score = 5000,
            Ship_BulletType = 6,
            Ship_BulletDamage = 16,
            Ship_ShootInterval = 60,

            MortarTank_Health = 120,
            MortarTank_Score = 5000,
            MortarTank_BulletType = 6,
            MortarTank_BulletDamage = 20,
            MortarTank_ShootInterval = 50,

            RocketTank_Health = 180,
            RocketTank_Score = 7000,
            RocketTank_BulletType = 12,
            RocketTank_BulletDamage = 25,
            RocketTank_ShootInterval = 50,

            Mech_Health = 300,
            Mech_Score = 8000,
            Mech_BulletType = 6,
            Mech_BulletDamage = 50,
            Mech_ShootInterval = 50,

            Messer_Health = 45,
            Messer_Score = 4000,
            Messer_BulletType = 1,
            Messer_BulletDamage = 15,
            Messer_ShootInterval = 40,

            SweepForward_Health = 80,
            SweepForward_Score = 5000,
            SweepForward_BulletType = 9,
            SweepForward_BulletDamage = 20,
            SweepForward_ShootInterval = 50,

            Biplane_Health = 10,
            Biplane_Score = 1000,

            BiplaneKam_Health = 30,
            BiplaneKam_Score = 2000,

            TwinBoom_Health = 100,
            TwinBoom_Score = 6000,
            TwinBoom_BulletType = 6,
            TwinBoom_BulletDamage = 25,
            TwinBoom_ShootInterval = 40,

            Dirigible_Health = 150,
            Dirigible_Score = 2000,

            Bomber_TurretHealth = 600,
            Bomber_SideCabinHealth = 500,
            Bomber_CenterCabinHealth = 3000,
            Bomber_BulletType = 7,
            Bomber_BulletDamage = 15,
            Bomber_BombDamage = 30,
            Bomber_CollisionDamage = 2,
            Bomber_Score1 = 150000,
            Bomber_Score2 = 250000,

            GreenAlien_Health = 100,
            GreenAlien_Score = 7000,
            GreenAlien_BulletType = 4,
            GreenAlien_BulletDamage = 50,
            GreenAlien_ShootInterval = 60,

            RedAlien_Health = 140,
            RedAlien_Score = 8000,
            RedAlien_BulletType = 5,
            RedAlien_BulletDamage = 35,
            RedAlien_ShootInterval = 60,

            Cyclop_EyeHealth = 2000,
            Cyclop_LaserHealth = 1000,
            Cyclop_CollisionDamage = 2,
            Cyclop_LaserDamage = 5,
            Cyclop_RocketDamage = 30,
            Cyclop_EyeDamageForLaserAttack = Cyclop_EyeHealth / 40,
            Cyclop_Score = 20 * 10 * 1000,

            QuadMine_Health = 200,
            QuadMine_Score = 5000,
            QuadMine_DeathBlastDamage = 200,
            QuadMine_DeathBlastDelay = 5,

            TriMine_Health = 3000,
            TriMine_DeathBlastDamage = 200,
            TriMine_DeathBlastDelay = 5,

            RocketDefense_Health = 100,
            RocketDefense_Score = 7000,
            RocketDefense_BulletType = 12,
            RocketDefense_BulletDamage = 30,
            RocketDefense_ShootInterval = 60,

            VulcanDefense_Health = 80,
            VulcanDefense_Score = 8000,
            VulcanDefense_BulletType = 5,
            VulcanDefense_BulletDamage = 30,
            VulcanDefense_ShootInterval = 60,

            MortarDefense_Health = 80,
            MortarDefense_Score = 5000,
            MortarDefense_BulletType = 6,
            MortarDefense_BulletDamage = 25,
            MortarDefense_ShootInterval = 60,

            SunkenDefense_Health = 40,
            SunkenDefense_Score = 2000,
            SunkenDefense_BulletType = 8,
            SunkenDefense_BulletDamage = 40,
            SunkenDefense_ShootInterval = 60,

            Laser_Health = 100,
            Laser_Score = 5000,
            Laser_Damage = 4,
            Laser_Delay = 30,

            Truck_Health = 70,
            Truck_Score = 3000,

            Spider_HeadHealth1 = 2000,
            Spider_HeadHealth2 = 1000,
            Spider_BodyHealth1 = 3000,
            Spider_BodyHealth2 = 1000,
            Spider_HeartHealth = 300,
            Spider_GunHealth = 700,

            Spider_Score = 100000,
            Spider_CollDamage = 2,
            Spider_ClawDamage = 5,

            Spider_Act1GrabCount = 4,
            Spider_Act1ShootCount = 20,
            Spider_Act1GrabInterval = 20,
            Spider_Act1Delay1 = 10,
            Spider_Act1ShootInterval = 5,
            Spider_Act1Delay2 = 10,
            Spider_Act1BulletType = 0,
            Spider_Act1BulletDamage = 5,
            Spider_Act1ClawForwardDuration = 15,
            Spider_Act1ClawBackwardDuration = 10,
            Spider_Act1BulletDirY = -200,
            Spider_Act1BulletDirMaxX = 77,

            Spider_Act2GrabCount = 4,
            Spider_Act2ShootCount = 30,
            Spider_Act2GrabInterval = 20,
            Spider_Act2Delay1 = 10,
            Spider_Act2ShootInterval = 5,
            Spider_Act2Delay2 = 10,
            Spider_Act2BulletType = 12,
            Spider_Act2BulletDamage = 20,
            Spider_Act2ClawForwardDuration = 10,
            Spider_Act2ClawBackwardDuration = 20,
            Spider_Act2BulletDirY = -200,
            Spider_Act2BulletDirMaxX = 168,
            Spider_Act2BulletDirMinX = -Spider_Act2BulletDirMaxX,

            Spider_Act3BulletDirY = -200,
            Spider_Act3BulletDirMaxX = 73,
            Spider_Act3BulletDirMinX = -Spider_Act3BulletDirMaxX,
            Spider_Act3ShootInterval = 25,
            Spider_Act3BulletType = 12,
            Spider_Act3BulletDamage = 10,

            Bombing_SunkenDefenseHealth = 40,
            Bombing_SunkenDefenseBulletType = 12,
            Bombing_SunkenDefenseBulletDamage = 15,
            Bombing_SunkenDefenseShootInterval = 80,
            Bombing_SunkenDefenseDelay = 90,

            Portal_StartDuration = 100,
            Portal_EndDuration = 200,
            Portal_MaxMeteors = 200;
    /**
     * Every speed in this block is a 16.16 value that initSmall overwrites and scaleSpeed
     * multiplies. For example, 32768 is 0.5, 196608 is 3.0, 26214 is about 0.4 and 127795 is about
     * 1.95. Adding a speed here without adding it to both methods leaves it unchanged in small
     * mode and unscaled.
     */
    static int
            Batiskaf_fSpeed = 32768,
            Batiskaf_fBulletSpeed = 196608,
            Dassboat_fSpeed = 32768,
            Dassboat_fBulletSpeed = 196608,
            Ship_fSpeed = 49152,
            Ship_fBulletSpeed = 131072,
            MortarTank_fSpeed = 26214,
            MortarTank_fBulletSpeed = 163840,
            RocketTank_fSpeed = 42598,
            RocketTank_fBulletSpeed = 163840,
            Mech_fSpeed = 39322,
            Mech_fBulletSpeed = 131072,
            Messer_fSpeed = 65536,
            Messer_fBulletSpeed = 163840,
            SweepForward_fSpeed = 65536,
            SweepForward_fBulletSpeed = 131072,
            Biplane_fSpeed = 98304,
            BiplaneKam_fSpeed = 163840,
            TwinBoom_fSpeed = 49152,
            TwinBoom_fBulletSpeed = 127795,
            GreenAlien_fSpeed = 52429,
            GreenAlien_fBulletSpeed = 196608,
            RedAlien_fSpeed = 55706,
            RedAlien_fBulletSpeed = 196608,
            QuadMine_fSpeed = 65536,
            TriMine_fSpeed = 52429,
            Dirigible_fSpeed = 32768,
            Truck_fSpeed = 49152,
            Train_fSpeed = 32768,
            TurretCar_fBulletSpeed = 114688,
            RocketDefense_fBulletSpeed = 262144,
            VulcanDefense_fBulletSpeed = 262144,
            MortarDefense_fBulletSpeed = 196608,
            SunkenDefense_fBulletSpeed = 229376,
            Laser_fSpeed = 32768;
    /**
     * (2 << 16) + (1 << 15) = 163840, which is 2.5. The meteor bounds read as about 2.05 and 5.05.
     * initSmall sets all three to half of these values, and scaleSpeed multiplies them.
     */
    static int
            Portal_fMinMeteorSpeed = 134349,
            Portal_fMaxMeteorSpeed = 330957,
            Portal_fEnergyLineSpeed = (2 << 16) + (1 << 15);




    /**
     * Read as 16.16: 1 << 15 is 0.5, 3 << 16 is 3.0, 337510 is about 5.15 and 26214 is about 0.4.
     * All four are reset by initSmall and multiplied by scaleSpeed.
     */
    static int
            Bomber_fCutSceneSpeed = (1 << 15),
            Bomber_fBombSpeed = (3 << 16),
            Bomber_fCameraChaseSpeed = 337510,
            Bomber_fFallSpeed = 26214;
    /**
     * The field is not final so initSmall can install its own array. scaleSpeed multiplies none of
     * these entries, so they keep the values of whichever array is current, whatever the speed
     * factor.
     */
    static int[]
            Bomber_Act1AttackActions = {
            4, 44, 229376, 0, 5, 44, 229376, 0,
            4, 46, 225891, -39831, 5, 46, 225891, -39831,
            4, 48, 215543, -78451, 5, 48, 215543, -78451,
            4, 50, 198645, -114688, 5, 50, 198645, -114688,
            4, 55, 175712, -147440, 5, 55, 175712, -147440,
            4, 60, 147440, -175712, 5, 60, 147440, -175712,
            4, 65, 114688, -198645, 5, 65, 114688, -198645,
            4, 85, 0, -229376, 5, 85, 0, -229376,
            4, 90, 0, -229376, 5, 90, 0, -229376,
            4, 95, 0, -229376, 5, 95, 0, -229376,
            4, 100, 0, -229376, 5, 100, 0, -229376,
            4, 105, 0, -229376, 5, 105, 0, -229376,

            4, 149, -229376, 0, 5, 149, -229376, 0,
            4, 151, -225891, -39831, 5, 151, -225891, -39831,
            4, 153, -215543, -78451, 5, 153, -215543, -78451,
            4, 155, -198645, -114688, 5, 155, -198645, -114688,
            4, 160, -175712, -147440, 5, 160, -175712, -147440,
            4, 165, -147440, -175712, 5, 165, -147440, -175712,
            4, 170, -114688, -198645, 5, 170, -114688, -198645,

            6, 200, 4, 200, 0, -229376, 5, 200, 0, -229376,
            4, 205, -39831, -225891, 5, 205, -39831, -225891,
            8, 207, 4, 210, 0, -229376, 5, 210, 0, -229376,
            9, 214, 4, 215, 39831, -225891, 5, 215, 39831, -225891,
            7, 216, 4, 295, -78451, -215543, 5, 295, 78451, -215543,
            4, 300, -59367, -221560, 5, 300, 59367, -221560,
            4, 305, -39831, -225891, 5, 305, 39831, -225891,
            4, 310, -19991, -228503, 5, 310, 19991, -228503,
            4, 315, 0, -229376, 5, 315, 0, -229376,
            4, 320, 19991, -228503, 5, 320, -19991, -228503,
    };
    /**
     * Like the Act1 table, initSmall replaces this array with a new one of the same shape, and
     * scaleSpeed leaves its entries as they are.
     */
    static int[]
            Bomber_Act2AttackActions = {
            0, 18, 162193, -162193, 1, 18, 162193, -162193, 2, 18, 162193, -162193, 3, 18, 162193, -162193,
            0, 20, 114688, -198645, 1, 20, 114688, -198645, 2, 20, 114688, -198645, 3, 20, 114688, -198645,
            0, 22, 78451, -215543, 1, 22, 78451, -215543, 2, 22, 78451, -215543, 3, 22, 78451, -215543,
            0, 38, -19991, -228503, 3, 38, 19991, -228503,
            0, 40, -59367, -221560, 3, 40, 59367, -221560,
            0, 42, -96938, -207885, 3, 42, 96938, -207885,

            0, 58, -162193, -162193, 1, 58, -162193, -162193, 2, 58, -162193, -162193, 3, 58, -162193, -162193,
            0, 60, -114688, -198645, 1, 60, -114688, -198645, 2, 60, -114688, -198645, 3, 60, -175712, -147440,
            0, 62, -78451, -215543, 1, 62, -78451, -215543, 2, 62, -78451, -215543, 3, 62, -78451, -215543,

            6, 82, 8, 85, 9, 93, 8, 96, 9, 104, 8, 107, 9, 115, 8, 118, 8, 121, 8, 124, 9, 127, 8, 129, 9,
            131, 8, 138, 9, 146, 8, 148, 9, 151, 8, 153, 9, 156, 8, 158, 8, 166, 8, 168, 9, 170, 8, 173, 8, 176, 8, 178, 9, 180, 7, 182,
    };




    /**
     * Read as 16.16, 1 << 14 is 0.25 and 13 << 14 = 212992 is 3.25. Because these are final, they
     * are the same in both modes and for any speed factor.
     */
    static final int
            Paratrooper_BomberTurretHealth = 320,
            Paratrooper_BomberBulletType = 7,
            Paratrooper_BomberBulletDamage = 5,
            Paratrooper_BomberShootInterval = 4,

            Paratrooper_fKeyTurnSpeed = 1 << 14,
            Paratrooper_fMaxFireDir = 13 << 14;

    /**
     * (6 << 16) + (1 << 15) = 425984, which is 6.5, and initSmall turns it into 212992, which is
     * 3.25. Paratrooper_fPointerTurnSpeed (1 << 13, or 0.125) is assigned by neither initSmall nor
     * scaleSpeed, so it keeps this value in every mode.
     */
    static int
            Paratrooper_fBomberCutSceneSpeed = (1 << 15),
            Paratrooper_fBomberBulletSpeed = (6 << 16) + (1 << 15),
            Paratrooper_fPointerTurnSpeed = (1 << 13);




    /**
     * Plain integer counts and durations, fixed in both screen modes.
     */
    static final int
            Bombing_BomberHealth = 300,
            Bombing_MaxLoadedBombs = 3,
            Bombing_LoadBombDuration = 30,
            Bombing_DropBombDuration = 40,
            Bombing_BomberOutDuration = 50;
    /**
     * 25 << 16 = 1638400, which is 25.0. initSmall replaces it with 81920 (1.25), and the two
     * cut-scene and bullet speeds become 0.25 and 0.5. All three are multiplied by scaleSpeed
     * afterwards.
     */
    static int
            Bombing_fBomberCutSceneSpeed = (1 << 15),
            Bombing_fCrosshairSpeed = (25 << 16),
            Bombing_fSunkenDefenseBulletSpeed = (1 << 16);




    /**
     * These products fold at compile time: 12 * 3 = 36 and 16 * 3 = 48.
     */
    static final int
            Cyclop_GatherEnergyDuration = 12 * 3,
            Cyclop_LaserShootDuration = 16 * 3,
            Cyclop_TimeoutForLaserAttack = 200,
            Cyclop_GunAttack1BurstPeriod = 62 ,
            Cyclop_GunAttack2BurstPeriod = 52 ;
    /**
     * The entries alternate with 13 * 4 + 2, which folds to 54. final fixes only the array
     * reference: Java still lets code write individual elements.
     */
    static final short[]
            Cyclop_GunAttack1BurstShoots = {
            10, 13 * 4 + 2, 13, 13 * 4 + 2, 16, 13 * 4 + 2, 19, 13 * 4 + 2, 22, 13 * 4 + 2,
    };
    /**
     * Here the repeated expression 9 * 9 + 5 folds to 86. The array is unaffected by initSmall and
     * scaleSpeed.
     */
    static final short[]
            Cyclop_GunAttack2BurstShoots = {
            1, 9 * 9 + 5, 4, 9 * 9 + 5, 7, 9 * 9 + 5, 22, 9 * 9 + 5, 25, 9 * 9 + 5, 28, 9 * 9 + 5,
    };
    /**
     * These values are final, so both screen modes share them and scaleSpeed never multiplies
     * them. Read as 16.16, Cyclop_fRocketAttackProb 2458 is about 0.0375.
     */
    static final int
            Cyclop_fGunAttack1CosBulletTurnSpeed = 16380,
            Cyclop_fGunAttack1SinBulletTurnSpeed = 343,

            Cyclop_fGunAttack2CosBulletTurnSpeed = 16383,
            Cyclop_fGunAttack2SinBulletTurnSpeed = 143,

            Cyclop_fRocketAttackProb = 2458;
    /**
     * (1 << 16) + (1 << 15) = 98304, which is 1.5, and 10 << 16 is 10.0. initSmall sets each of
     * these to half (49152 and 327680), and scaleSpeed multiplies all of them.
     */
    static int
            Cyclop_fGunAttack1SliderSpeed = (1 << 15),
            Cyclop_fGunAttack1BulletSpeed = (1 << 16),

            Cyclop_fLaserAttackSliderSpeed = (1 << 14),

            Cyclop_fGunAttack2SliderSpeed = (1 << 16) + (1 << 15),
            Cyclop_fGunAttack2BulletSpeed = (1 << 16) + (1 << 15),

            Cyclop_fRocketUpSpeed = (10 << 16),
            Cyclop_fRocketDownSpeed = (10 << 16),
            Cyclop_fFinalCameraSpeed = (1 << 14);




    /**
     * Read as 16.16, the act speeds rise from about 0.2 through 0.4 and 0.6 to 0.8, and 7 << 15 =
     * 229376 is 3.5. initSmall halves each one, and scaleSpeed multiplies all eight.
     */
    static int
            Spider_fAct1Speed = 13107,
            Spider_fAct1BulletSpeed = (7 << 15),
            Spider_fAct2Speed = 26214,
            Spider_fAct2BulletSpeed = (5 << 16),
            Spider_fAct3Speed = 39322,
            Spider_fAct3BulletSpeed = (2 << 16),
            Spider_fAct4Speed = 52429,
            Spider_fFinalCameraSpeed = (1 << 14);




    // Switches the tunable values to their small-screen variants.
    public static void initSmall() {
        // Each statement assigns an absolute value instead of adjusting the current one, so
        // calling initSmall twice gives the same result as once. It also discards any
        // multiplication scaleSpeed already applied, so scaleSpeed has to run after initSmall for
        // its factor to survive.
        VTF_wh = 30;
        VTF_step = 10;
        LMR_SwitchOffset = 5;
        // Several small values are exactly half the defaults: 65536 becomes 32768 and 1310720
        // becomes 655360. Others are not halves; Hero_fControlSpeed, for example, drops from
        // 2326530 to 116326. So each value should be set by hand rather than derived from its
        // default.
        Camera_fDefSpeed = 32768;
        Camera_fMaxSpeed = 655360;
        Camera_PosZ = 160;
        ShadowOffsetX = 40;
        ShadowOffsetY = 40;
        fBonusPathSpeed = 21299;
        fBonusFloatSpeed = 65536;
        Hero_fControlSpeed = 116326;
        Hero_fLeaveSpeed = 32768;
        Hero_MaxIntrusionIntoObstacle = 15;
        Hero_MaxObstacleLeap = 15;
        Hero_fBlurSpeed = 65536;
        // The enemy speeds here match their defaults halved, e.g. Batiskaf 32768 to 16384 and
        // Biplane 98304 to 49152. Odd defaults round, so TwinBoom 127795 becomes 63898.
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
        Portal_fMinMeteorSpeed = 67174;
        Portal_fMaxMeteorSpeed = 165478;
        Portal_fEnergyLineSpeed = 81920;
        // HeroWeaponLevels is null only until the very next statement assigns the new table.
        HeroWeaponLevels = null;
        // This table has the same layout and the same first 60 entries as the default one; later
        // rows carry different values. Because it is a new array, a reference to the old array
        // held elsewhere is not updated.
        HeroWeaponLevels = new short[]{
                60, 1, 61, 1,
                69, 1, 70, 1,
                78, 1, 79, 1,
                87, 1, 88, 1,
                96, 1, 97, 2,
                117, 1, 118, 2,
                134, 1, 135, 1,
                150, 1, 151, 2,
                167, 1, 168, 1,
                176, 2, 178, 2,
                194, 2, 196, 2,
                212, 2, 214, 2,
                237, 2, 239, 1,
                247, 2, 249, 2,
                268, 2, 270, 2,

                49, 1, 5, -32768, 2, 1, 0, 0, 5,
                50, 6, 5, -32768, 2, 1, 0, 0, 4,
                51, 6, 3, -32768, 3, 1, 0, 0, 3,
                52, 1, 7, -16384, 1, 1, 0, 11, 16,
                53, 1, 4, -16384, 1, 1, 0, 0, 6,
                6, 4, 0, 2, 1, 1, 0, 2, 9143, 0, -319, 1,
                54, 1, 8, -16384, 1, 1, 0, 11, 9,
                6, 6, -16384, 1, 1, 0, 0, 5,
                55, 6, 14, -16384, 1, 2, 0, 11, 12,
                15, 0, 10, 13977, 0, -17239, 1,
                56, 1, 8, -16384, 1, 1, 0, 11, 10,
                6, 7, -32768, 2, 1, 0, 11, 8,
                57, 6, 10, -32768, 2, 1, 0, 4, 19,
                49, 48, 1, 8, -16384, 1, 1, 0, 11, 12,
                6, 8, 0, 2, 1, 0, 4, 10,
                49, 49, 1, 8, 0, 2, 1, 0, 4, 15,
                6, 8, 0, 2, 1, 0, 4, 10,
                49, 50, 1, 8, -32768, 2, 1, 0, 5, 22,
                6, 14, -32768, 2, 2, 0, 4, 7,
                13, 4, 7, 19967, 0, 31547, 2,
                49, 51, 6, 8, -8192, 1, 1, 0, 5, 21,
                49, 52, 1, 5, -8192, 1, 1, 0, 5, 18,
                6, 11, -8192, 1, 2, 4, 5, 8,
                14, 3, 3,
                49, 53, 1, 10, -8192, 1, 1, 0, 5, 35,
                6, 21, -8192, 1, 3, 0, 5, 10,
                11, 3, 8, -8572, -1, -8491, 1,
                27, 4, 9, 17102, 0, -9388, 1
        };
        // The field is null only until the new array is assigned on the next statement.
        Bomber_Act1AttackActions = null;
        // The entries that large-screen mode holds as 229376 and similar become half, such as
        // 114688, while small entries like 4 and 44 stay the same.
        Bomber_Act1AttackActions = new int[]{
                4, 44, 114688, 0, 5, 44, 114688, 0,
                4, 46, 112946, -19915, 5, 46, 112946, -19915,
                4, 48, 107771, -39226, 5, 48, 107771, -39226,
                4, 50, 99323, -57344, 5, 50, 99323, -57344,
                4, 55, 87856, -73720, 5, 55, 87856, -73720,
                4, 60, 73720, -87856, 5, 60, 73720, -87856,
                4, 65, 57344, -99323, 5, 65, 57344, -99323,
                4, 85, 0, -114688, 5, 85, 0, -114688,
                4, 90, 0, -114688, 5, 90, 0, -114688,
                4, 95, 0, -114688, 5, 95, 0, -114688,
                4, 100, 0, -114688, 5, 100, 0, -114688,
                4, 105, 0, -114688, 5, 105, 0, -114688,

                4, 149, -114688, 0, 5, 149, -114688, 0,
                4, 151, -112946, -19915, 5, 151, -112946, -19915,
                4, 153, -107771, -39226, 5, 153, -107771, -39226,
                4, 155, -99323, -57344, 5, 155, -99323, -57344,
                4, 160, -87856, -73720, 5, 160, -87856, -73720,
                4, 165, -73720, -87856, 5, 165, -73720, -87856,
                4, 170, -57344, -99323, 5, 170, -57344, -99323,

                6, 200, 4, 200, 0, -114688, 5, 200, 0, -114688,
                4, 205, -19915, -112946, 5, 205, -19915, -112946,
                8, 207, 4, 210, 0, -114688, 5, 210, 0, -114688,
                9, 214, 4, 215, 19915, -112946, 5, 215, 19915, -112946,
                7, 216, 4, 295, -39226, -107771, 5, 295, 39226, -107771,
                4, 300, -29683, -110780, 5, 300, 29683, -110780,
                4, 305, -19915, -112946, 5, 305, 19915, -112946,
                4, 310, -9996, -114252, 5, 310, 9996, -114252,
                4, 315, 0, -114688, 5, 315, 0, -114688,
                4, 320, 9996, -114252, 5, 320, -9996, -114252
        };
        // As above, null lasts only until the following assignment.
        Bomber_Act2AttackActions = null;
        // The same pattern holds here: 162193 becomes 81097, and the short paired entries at the
        // end are identical to the default table.
        Bomber_Act2AttackActions = new int[]{
                0, 18, 81097, -81097, 1, 18, 81097, -81097, 2, 18, 81097, -81097, 3, 18, 81097, -81097,
                0, 20, 57344, -99323, 1, 20, 57344, -99323, 2, 20, 57344, -99323, 3, 20, 57344, -99323,
                0, 22, 39226, -107771, 1, 22, 39226, -107771, 2, 22, 39226, -107771, 3, 22, 39226, -107771,
                0, 38, -9996, -114252, 3, 38, 9996, -114252,
                0, 40, -29683, -110780, 3, 40, 29683, -110780,
                0, 42, -48469, -103943, 3, 42, 48469, -103943,

                0, 58, -81097, -81097, 1, 58, -81097, -81097, 2, 58, -81097, -81097, 3, 58, -81097, -81097,
                0, 60, -57344, -99323, 1, 60, -57344, -99323, 2, 60, -57344, -99323, 3, 60, -87856, -73720,
                0, 62, -39226, -107771, 1, 62, -39226, -107771, 2, 62, -39226, -107771, 3, 62, -39226, -107771,

                6, 82, 8, 85, 9, 93, 8, 96, 9, 104, 8, 107, 9, 115, 8, 118, 8, 121, 8, 124, 9, 127, 8, 129, 9,
                131, 8, 138, 9, 146, 8, 148, 9, 151, 8, 153, 9, 156, 8, 158, 8, 166, 8, 168, 9, 170, 8, 173, 8, 176, 8, 178, 9, 180, 7, 182
        };
    }

    // Multiplies all speeds by the given factor, doubled on screens larger than 1280 pixels.
    public static void scaleSpeed(int kk) {
        // The test uses the larger of the two real screen dimensions and is strictly greater, so a
        // 1280-pixel side does not double. For example, kk = 2 on a 1920 by 1080 screen becomes 4.
        if (Math.max(Global.ScreenWidthReal, Global.ScreenHeightReal) > 1280) {
            kk *= 2;
        }
        // Each multiply is in place, so a second call compounds: calling twice with 2 on a small
        // screen multiplies by 4. Int overflow wraps silently. With the defaults,
        // Hero_fControlSpeed 2326530 is the largest value here and stays in range only while the
        // doubled kk is at most 923. kk = 0 zeroes every speed, and a negative kk flips their
        // signs.
        Camera_fDefSpeed *= kk;
        Camera_fMaxSpeed *= kk;
        fBonusPathSpeed *= kk;
        fBonusFloatSpeed *= kk;
        Hero_fControlSpeed *= kk;
        Hero_fLeaveSpeed *= kk;
        Hero_fBlurSpeed *= kk;
        // Enemy speeds and their bullet speeds are scaled together by the same factor, so a
        // shooter and its bullets keep the same ratio.
        Batiskaf_fSpeed *= kk;
        Batiskaf_fBulletSpeed *= kk;
        Dassboat_fSpeed *= kk;
        Dassboat_fBulletSpeed *= kk;
        Ship_fSpeed *= kk;
        Ship_fBulletSpeed *= kk;
        MortarTank_fSpeed *= kk;
        MortarTank_fBulletSpeed *= kk;
        RocketTank_fSpeed *= kk;
        RocketTank_fBulletSpeed *= kk;
        Mech_fSpeed *= kk;
        Mech_fBulletSpeed *= kk;
        Messer_fSpeed *= kk;
        Messer_fBulletSpeed *= kk;
        SweepForward_fSpeed *= kk;
        SweepForward_fBulletSpeed *= kk;
        Biplane_fSpeed *= kk;
        BiplaneKam_fSpeed *= kk;
        TwinBoom_fSpeed *= kk;
        TwinBoom_fBulletSpeed *= kk;
        GreenAlien_fSpeed *= kk;
        GreenAlien_fBulletSpeed *= kk;
        RedAlien_fSpeed *= kk;
        RedAlien_fBulletSpeed *= kk;
        QuadMine_fSpeed *= kk;
        TriMine_fSpeed *= kk;
        Dirigible_fSpeed *= kk;
        Truck_fSpeed *= kk;
        Train_fSpeed *= kk;
        TurretCar_fBulletSpeed *= kk;
        RocketDefense_fBulletSpeed *= kk;
        VulcanDefense_fBulletSpeed *= kk;
        MortarDefense_fBulletSpeed *= kk;
        SunkenDefense_fBulletSpeed *= kk;
        Laser_fSpeed *= kk;
        // The Bomber attack tables are not multiplied here, unlike these four Bomber speeds, so
        // their entries keep the values initSmall or the declarations gave them.
        Bomber_fCutSceneSpeed *= kk;
        Bomber_fBombSpeed *= kk;
        Bomber_fCameraChaseSpeed *= kk;
        Bomber_fFallSpeed *= kk;
        Cyclop_fGunAttack1SliderSpeed *= kk;
        Cyclop_fGunAttack1BulletSpeed *= kk;
        Cyclop_fLaserAttackSliderSpeed *= kk;
        Cyclop_fGunAttack2SliderSpeed *= kk;
        Cyclop_fGunAttack2BulletSpeed *= kk;
        // The rocket speeds start at 10 << 16 = 655360, which is 10.0; with kk = 4 after doubling
        // they become 2621440, or 40.0.
        Cyclop_fRocketUpSpeed *= kk;
        Cyclop_fRocketDownSpeed *= kk;
        Cyclop_fFinalCameraSpeed *= kk;
        Paratrooper_fBomberCutSceneSpeed *= kk;
        Paratrooper_fBomberBulletSpeed *= kk;
        Bombing_fBomberCutSceneSpeed *= kk;
        Bombing_fCrosshairSpeed *= kk;
        Bombing_fSunkenDefenseBulletSpeed *= kk;
        // The Spider act speeds are multiplied by the same kk, so the ratio between acts is kept:
        // Act4 stays four times Act1.
        Spider_fAct1Speed *= kk;
        Spider_fAct1BulletSpeed *= kk;
        Spider_fAct2Speed *= kk;
        Spider_fAct2BulletSpeed *= kk;
        Spider_fAct3Speed *= kk;
        Spider_fAct3BulletSpeed *= kk;
        Spider_fAct4Speed *= kk;
        Spider_fFinalCameraSpeed *= kk;
        // Multiplying both meteor bounds by the same kk keeps the minimum below the maximum for
        // any positive kk, for example 134349 and 330957 become 268698 and 661914 at kk = 2.
        Portal_fMinMeteorSpeed *= kk;
        Portal_fMaxMeteorSpeed *= kk;
        Portal_fEnergyLineSpeed *= kk;
    }
}
