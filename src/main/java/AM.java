/**
 * Holds the numeric tables that the rest of the program reads directly, grouped under headings for
 * the bomber, cyclop, spider, red aliens, tanker tutorial and train. Each group mixes
 * Start/Duration pairs, Min/Max box bounds and large standalone values. Every field is
 * package-private, static and not final, so it is set once when the class initializes, is shared
 * by all readers, and can be overwritten by any code in the package, which every later reader then
 * sees. There are no methods and no call order to keep. Most fields are short, so Java promotes a
 * sum such as Start plus Duration to int, and storing it back into a short needs a cast.
 */
class AM {

    // bomber
    static short BomberHull_DoorsOpenStart = 300;
    /**
     * Pairs with the start above; starts in this group are 100 apart and every duration fits
     * inside its gap, so doors open from 300 to 308, well before the capture range at 400, and no
     * two ranges overlap unless a duration grows past the next start.
     */
    static short BomberHull_DoorsOpenDuration = 8;
    static short BomberHull_CaptureMigStart = 400;
    static short BomberHull_CaptureMigDuration = 160;
    static short BomberHull_ReleaseMigStart = 600;
    static short BomberHull_ReleaseMigDuration = 140;
    static short BomberHull_CabinsPainStart = 800;
    static short BomberHull_CabinsPainDuration = 14;
    static short BomberHull_CabinsDeadStart = 900;
    /**
     * A duration of 1, as for the dead cabins at 900, covers a single step rather than a span.
     */
    static short BomberHull_CabinsDeadDuration = 1;
    /**
     * From here the group holds large values that are not in declaration order (CenterCabin 9369
     * comes after Lamps 9480), so nothing should assume they ascend.
     */
    static short BomberHull_Back = 8977;
    static short BomberHull_Doors = 8999;
    static short BomberHull_Bomb1Marker = 9023;
    static short BomberHull_Bomb2Marker = 9028;
    static short BomberHull_BombClipRect = 9033;
    static short BomberHull_Mig = 9141;
    static short BomberHull_Props = 9316;
    static short BomberHull_Lamps = 9480;
    static short BomberHull_CenterCabin = 9369;
    static short BomberHull_SideCabin1 = 9422;
    static short BomberHull_SideCabin2 = 9451;
    /**
     * The hull bounds span 442 units in X (-220 to 222) and 572 in Y (-290 to 282), so their
     * midpoint is at x 1, y -4 rather than at zero.
     */
    static short BomberHull_MinX = -220;
    static short BomberHull_MaxX = 222;
    static short BomberHull_MinY = -290;
    static short BomberHull_MaxY = 282;
    static short BomberBomb = 9907;
    /**
     * The bomb's collision box shares the drawn Y range (-16 to 24) but is 2 units narrower on
     * each side in X than the bounds below (-6..8 against -8..10).
     */
    static short BomberBomb_CollisionBoxMinX = -6;
    static short BomberBomb_CollisionBoxMaxX = 8;
    static short BomberBomb_CollisionBoxMinY = -16;
    static short BomberBomb_CollisionBoxMaxY = 24;
    static short BomberBomb_MinX = -8;
    static short BomberBomb_MaxX = 10;
    static short BomberBomb_MinY = -16;
    static short BomberBomb_MaxY = 24;
    static short BomberShadow = 9914;
    /**
     * The shadow has exactly the hull's X range but is only 316 units tall (-178 to 138) against
     * the hull's 572.
     */
    static short BomberShadow_MinX = -220;
    static short BomberShadow_MaxX = 222;
    static short BomberShadow_MinY = -178;
    static short BomberShadow_MaxY = 138;
    static short BomberAct1Attack = 9921;
    /**
     * Each sequence here has a single length and no start, unlike the hull pairs, and each
     * sequence value is followed by a companion one greater, as 9921 and 9922, through to bombing
     * 10138 and its shadow 10139.
     */
    static short BomberAct1Attack_Duration = 337;
    static short BomberAct1Attack_Bomber = 9922;
    static short BomberAct1Leave = 9965;
    static short BomberAct1Leave_Duration = 101;
    static short BomberAct1Leave_Bomber = 9966;
    static short BomberAct2Enter = 10001;
    static short BomberAct2Enter_Duration = 74;
    static short BomberAct2Enter_Bomber = 10002;
    static short BomberAct2Attack = 10025;
    static short BomberAct2Attack_Duration = 181;
    static short BomberAct2Attack_Bomber = 10026;
    static short BomberFallShake = 10069;
    static short BomberFallShake_Bomber = 10070;
    static short BomberParatrooper = 10084;
    static short BomberParatrooper_Duration = 81;
    static short BomberParatrooper_Bomber = 10085;
    static short BomberEncounter = 10102;
    /**
     * The encounter's three ranges each last 40 from starts 0, 100 and 200, leaving a 60-wide gap
     * after each.
     */
    static short BomberEncounter_EnterStart = 0;
    static short BomberEncounter_EnterDuration = 40;
    static short BomberEncounter_ShakeStart = 100;
    static short BomberEncounter_ShakeDuration = 40;
    static short BomberEncounter_LeaveStart = 200;
    static short BomberEncounter_LeaveDuration = 40;
    static short BomberEncounter_Bomber = 10103;
    static short BomberBombing = 10138;
    static short BomberBombing_Duration = 81;
    static short BomberBombing_Shadow = 10139;
    static short BombingCrosshair = 10166;
    /**
     * Crosshair frames and each arrow direction come as two values 6 apart (10172 and 10178), and
     * each pair's first value is 11 past the previous pair's second (10178 to 10189).
     */
    static short BombingCrosshair_Frame1 = 10172;
    static short BombingCrosshair_Frame2 = 10178;
    static short BombingCrosshair_ArrowEast1 = 10189;
    static short BombingCrosshair_ArrowEast2 = 10195;
    static short BombingCrosshair_ArrowNorth1 = 10206;
    static short BombingCrosshair_ArrowNorth2 = 10212;
    static short BombingCrosshair_ArrowWest1 = 10223;
    static short BombingCrosshair_ArrowWest2 = 10229;
    static short BombingCrosshair_ArrowSouth1 = 10240;
    static short BombingCrosshair_ArrowSouth2 = 10246;
    static short BombingArrow = 10549;
    static short BombingBomb1 = 10556;
    /**
     * The first bombing bomb is 68 wide (-38 to 30) and 72 tall (-28 to 44); bombs 2 to 4 and the
     * bomb shadow have no bounds here, and their values step by 7 from 10556 to 10584.
     */
    static short BombingBomb1_MinX = -38;
    static short BombingBomb1_MaxX = 30;
    static short BombingBomb1_MinY = -28;
    static short BombingBomb1_MaxY = 44;
    static short BombingBomb2 = 10563;
    static short BombingBomb3 = 10570;
    static short BombingBomb4 = 10577;
    static short BombingBombShadow = 10584;

    // cyclop
    static short CyclopHull = 10591;
    /**
     * Cyclop hull starts are mostly 100 apart, with half-way starts where a short range follows
     * another: laser pain at 450 after the laser end range 400 to 407, shell drop at 650 after the
     * gun shot 600 to 605, eye dead at 1250 after eye close 1200 to 1203; 1500 is not used.
     */
    static short CyclopHull_GatherEnergyCycleStart = 100;
    static short CyclopHull_GatherEnergyCycleDuration = 8;
    static short CyclopHull_LaserShootStartStart = 200;
    static short CyclopHull_LaserShootStartDuration = 6;
    static short CyclopHull_LaserShootCycleStart = 300;
    static short CyclopHull_LaserShootCycleDuration = 16;
    static short CyclopHull_LaserShootEndStart = 400;
    static short CyclopHull_LaserShootEndDuration = 7;
    static short CyclopHull_LaserPainStart = 450;
    static short CyclopHull_LaserPainDuration = 14;
    static short CyclopHull_HoleBlinkStart = 500;
    static short CyclopHull_HoleBlinkDuration = 20;
    static short CyclopHull_GunShootStart = 600;
    static short CyclopHull_GunShootDuration = 5;
    static short CyclopHull_ShellDropStart = 650;
    static short CyclopHull_ShellDropDuration = 20;
    static short CyclopHull_HatchesOpenStart = 700;
    static short CyclopHull_HatchesOpenDuration = 16;
    static short CyclopHull_HatchesCloseStart = 800;
    static short CyclopHull_HatchesCloseDuration = 8;
    static short CyclopHull_JawClankStart = 900;
    static short CyclopHull_JawClankDuration = 15;
    static short CyclopHull_SteamStart = 1000;
    static short CyclopHull_SteamDuration = 10;
    static short CyclopHull_EyePainStart = 1100;
    static short CyclopHull_EyePainDuration = 14;
    static short CyclopHull_EyeCloseStart = 1200;
    static short CyclopHull_EyeCloseDuration = 3;
    static short CyclopHull_EyeDeadStart = 1250;
    static short CyclopHull_EyeDeadDuration = 1;
    static short CyclopHull_SliderShakeStart = 1300;
    static short CyclopHull_SliderShakeDuration = 5;
    static short CyclopHull_BaseShakeStart = 1400;
    static short CyclopHull_BaseShakeDuration = 18;
    static short CyclopHull_BigWheelFlaresStart = 1600;
    static short CyclopHull_BigWheelFlaresDuration = 8;
    static short CyclopHull_SmallWheelFlaresStart = 1700;
    static short CyclopHull_SmallWheelFlaresDuration = 8;
    static short CyclopHull_BogiesShakeStart = 1800;
    static short CyclopHull_BogiesShakeDuration = 8;
    static short CyclopHull_JawOpenStart = 1900;
    static short CyclopHull_JawOpenDuration = 8;
    static short CyclopHull_JawCloseStart = 2000;
    static short CyclopHull_JawCloseDuration = 12;
    /**
     * The four slider X values ascend in the order min, right, left, max (-134, -60, 96, 210), a
     * total span of 344 units.
     */
    static short CyclopHull_SliderMinX = -134;
    static short CyclopHull_SliderRightX = -60;
    static short CyclopHull_SliderLeftX = 96;
    static short CyclopHull_SliderMaxX = 210;
    static short CyclopHull_Spring = 10592;
    static short CyclopHull_Bogies = 10615;
    static short CyclopHull_BogiesLeft1Flares = 10626;
    static short CyclopHull_BogiesLeft2Flares = 10655;
    static short CyclopHull_BogiesRight1Flares = 10684;
    static short CyclopHull_BogiesRight2Flares = 10713;
    static short CyclopHull_LeftSteam = 10736;
    static short CyclopHull_RightSteam = 10783;
    static short CyclopHull_Base = 10830;
    static short CyclopHull_LeftHatch = 10835;
    static short CyclopHull_LeftLaunchPadLight = 10879;
    /**
     * Each rocket marker (10868, 10941) is smaller than the launch-pad light declared just before
     * it, and the slider collision boxes (11061, 11068) are declared after the laser values, so
     * declaration order is not numeric order.
     */
    static short CyclopHull_LeftRocketMarker = 10868;
    static short CyclopHull_RightHatch = 10908;
    static short CyclopHull_RightLaunchPadLight = 10952;
    static short CyclopHull_RightRocketMarker = 10941;
    static short CyclopHull_Slider = 10981;
    static short CyclopHull_Gun = 10998;
    static short CyclopHull_GunBulletMarker = 11027;
    static short CyclopHull_Shell = 11038;
    static short CyclopHull_Jaw = 11080;
    static short CyclopHull_Eye = 11169;
    static short CyclopHull_EyeCollisionBox = 11198;
    static short CyclopHull_Hole = 11205;
    static short CyclopHull_Laser = 11222;
    static short CyclopHull_LaserTube = 11227;
    static short CyclopHull_LaserTubeCollisionBox = 11441;
    static short CyclopHull_LaserRayCollisionBox = 11448;
    static short CyclopHull_LaserBead = 11455;
    static short CyclopHull_SliderCollisionBox1 = 11061;
    static short CyclopHull_SliderCollisionBox2 = 11068;
    static short CyclopHull_JawCollisionBox = 11144;
    static short CyclopRocket = 12503;
    /**
     * The rocket's collision box, 12 by 38 (-6..6, -2..36), lies inside its drawn bounds, 28 by 62
     * (-14..14, -24..38).
     */
    static short CyclopRocket_CollisionBoxMinX = -6;
    static short CyclopRocket_CollisionBoxMaxX = 6;
    static short CyclopRocket_CollisionBoxMinY = -2;
    static short CyclopRocket_CollisionBoxMaxY = 36;
    static short CyclopRocket_MinX = -14;
    static short CyclopRocket_MaxX = 14;
    static short CyclopRocket_MinY = -24;
    static short CyclopRocket_MaxY = 38;
    static short Target = 12538;
    /**
     * The bombing blast box is a 120-unit square centred on zero, from -60 to 60 on both axes.
     */
    static short Target_BombingBlastRadiusMinX = -60;
    static short Target_BombingBlastRadiusMaxX = 60;
    static short Target_BombingBlastRadiusMinY = -60;
    static short Target_BombingBlastRadiusMaxY = 60;

    // spider
    static short SpiderHull = 12545;
    /**
     * The visibility box is a 480-unit square centred on zero.
     */
    static short SpiderHull_VisBoxMinX = -240;
    static short SpiderHull_VisBoxMaxX = 240;
    static short SpiderHull_VisBoxMinY = -240;
    static short SpiderHull_VisBoxMaxY = 240;
    static short SpiderHull_WalkStart = 100;
    static short SpiderHull_WalkDuration = 80;
    static short SpiderHull_HeadShakeStart = 200;
    static short SpiderHull_HeadShakeDuration = 60;
    static short SpiderHull_HeadAlivePainStart = 300;
    static short SpiderHull_HeadAlivePainDuration = 14;
    /**
     * The dead and destroyed head ranges last 1 and sit at 390 and 490, just under the next
     * hundred, clear of the pain ranges 300 to 314 and 400 to 414 and of gun unpacking at 500.
     */
    static short SpiderHull_HeadDeadStart = 390;
    static short SpiderHull_HeadDeadDuration = 1;
    static short SpiderHull_HeadDeadPainStart = 400;
    static short SpiderHull_HeadDeadPainDuration = 14;
    static short SpiderHull_HeadDestroyedStart = 490;
    static short SpiderHull_HeadDestroyedDuration = 1;
    static short SpiderHull_GunsUnpackStart = 500;
    static short SpiderHull_GunsUnpackDuration = 52;
    static short SpiderHull_GunsShootStartStart = 600;
    /**
     * Gun shooting is split into start (600, 65 long), cycle (700, 5) and end (1200, 70) ranges,
     * with shot and shell ranges in between; 600 plus 65 is 665, still short of 700.
     */
    static short SpiderHull_GunsShootStartDuration = 65;
    static short SpiderHull_GunsShootCycleStart = 700;
    static short SpiderHull_GunsShootCycleDuration = 5;
    static short SpiderHull_GunsShotStart = 800;
    static short SpiderHull_GunsShotDuration = 2;
    static short SpiderHull_ShellsDropStartStart = 900;
    static short SpiderHull_ShellsDropStartDuration = 6;
    static short SpiderHull_ShellsDropCycleStart = 1000;
    static short SpiderHull_ShellsDropCycleDuration = 6;
    static short SpiderHull_ShellsDropEndStart = 1100;
    static short SpiderHull_ShellsDropEndDuration = 11;
    static short SpiderHull_GunsShootEndStart = 1200;
    static short SpiderHull_GunsShootEndDuration = 70;
    static short SpiderHull_GunsPainStart = 1300;
    static short SpiderHull_GunsPainDuration = 14;
    static short SpiderHull_GunsPackStart = 1400;
    static short SpiderHull_GunsPackDuration = 43;
    static short SpiderHull_GunsDeadStart = 1500;
    static short SpiderHull_GunsDeadDuration = 1;
    static short SpiderHull_RocketLauncherUnpackStart = 1600;
    static short SpiderHull_RocketLauncherUnpackDuration = 38;
    /**
     * Starts 1800, 2200 and 2300 are unused, so body shake at 1700 is followed by hand shake at
     * 1900, and claw grab at 2100 by body pain at 2400.
     */
    static short SpiderHull_BodyShakeStart = 1700;
    static short SpiderHull_BodyShakeDuration = 2;
    static short SpiderHull_HandsShakeStart = 1900;
    static short SpiderHull_HandsShakeDuration = 20;
    static short SpiderHull_ClawsClankStart = 2000;
    static short SpiderHull_ClawsClankDuration = 6;
    static short SpiderHull_ClawsGrabStart = 2100;
    static short SpiderHull_ClawsGrabDuration = 16;
    static short SpiderHull_BodyPainStart = 2400;
    static short SpiderHull_BodyPainDuration = 14;
    static short SpiderHull_BodyDeadStart = 2500;
    static short SpiderHull_BodyDeadDuration = 1;
    static short SpiderHull_BodyDestroyedStart = 2600;
    static short SpiderHull_BodyDestroyedDuration = 1;
    static short SpiderHull_HeartPainStart = 2700;
    static short SpiderHull_HeartPainDuration = 14;
    static short SpiderHull_HeartDeadStart = 2800;
    static short SpiderHull_HeartDeadDuration = 1;
    /**
     * Section values are not declared in ascending order: heart 12680 and body 12710 are declared
     * last but lie between legs 12550 and head 12845.
     */
    static short SpiderHull_Legs = 12550;
    static short SpiderHull_Head = 12845;
    static short SpiderHull_HeadX = 12850;
    static short SpiderHull_HeadFang1 = 12906;
    static short SpiderHull_HeadFang2 = 12912;
    static short SpiderHull_HeadCollisionBox = 12918;
    /**
     * The two guns share one layout: every gun-2 value is its gun-1 counterpart plus 204, from
     * 12925 to 13129 through the collision box 13122 to 13326.
     */
    static short SpiderHull_Gun1 = 12925;
    static short SpiderHull_Gun1Chain = 12935;
    static short SpiderHull_Gun1Body = 12952;
    static short SpiderHull_Gun1Body1 = 12957;
    static short SpiderHull_Gun1Cylinder = 12979;
    static short SpiderHull_Gun1Barrels = 12996;
    static short SpiderHull_Gun1Barrels1 = 13006;
    static short SpiderHull_Gun1Barrels2 = 13028;
    static short SpiderHull_Gun1Barrels3 = 13050;
    static short SpiderHull_Gun1Barrels4 = 13072;
    static short SpiderHull_Gun1Barrels5 = 13094;
    static short SpiderHull_Gun1BulletMarker = 13117;
    static short SpiderHull_Gun1CollisionBox = 13122;
    static short SpiderHull_Gun2 = 13129;
    static short SpiderHull_Gun2Chain = 13139;
    static short SpiderHull_Gun2Body = 13156;
    static short SpiderHull_Gun2Body1 = 13161;
    static short SpiderHull_Gun2Cylinder = 13183;
    static short SpiderHull_Gun2Barrels = 13200;
    static short SpiderHull_Gun2Barrels1 = 13210;
    static short SpiderHull_Gun2Barrels2 = 13232;
    static short SpiderHull_Gun2Barrels3 = 13254;
    static short SpiderHull_Gun2Barrels4 = 13276;
    static short SpiderHull_Gun2Barrels5 = 13298;
    static short SpiderHull_Gun2BulletMarker = 13321;
    static short SpiderHull_Gun2CollisionBox = 13326;
    static short SpiderHull_Shells1 = 13607;
    static short SpiderHull_Shells2 = 13666;
    static short SpiderHull_RocketLauncher = 12773;
    static short SpiderHull_RocketLauncherBullet1Marker = 12795;
    static short SpiderHull_RocketLauncherBullet2Marker = 12800;
    static short SpiderHull_RocketLauncherBullet3Marker = 12805;
    static short SpiderHull_RocketLauncherBullet4Marker = 12810;
    static short SpiderHull_RocketLauncherCollBox = 12838;
    /**
     * Hand, claw and claw collision box for side 2 are each the side-1 value plus 137 (13333 to
     * 13470, 13463 to 13600).
     */
    static short SpiderHull_Hand1 = 13333;
    static short SpiderHull_Claw1 = 13433;
    static short SpiderHull_Claw1CollisionBox = 13463;
    static short SpiderHull_Hand2 = 13470;
    static short SpiderHull_Claw2 = 13570;
    static short SpiderHull_Claw2CollisionBox = 13600;
    static short SpiderHull_Body = 12710;
    static short SpiderHull_Body1 = 12715;
    static short SpiderHull_BodyPain = 12749;
    static short SpiderHull_BodyCollisionBox = 12766;
    static short SpiderHull_Heart = 12680;
    static short SpiderHull_HeartCollisionBox = 12703;

    // red aliens
    static short RedAliensEncounter = 16051;
    /**
     * The early ranges leave gaps: mig entry 0 to 100, patrol 200 to 240, streak 400 to 475, alert
     * 600 to 640.
     */
    static short RedAliensEncounter_MigsEnterStart = 0;
    static short RedAliensEncounter_MigsEnterDuration = 100;
    static short RedAliensEncounter_MigsPatrolStart = 200;
    static short RedAliensEncounter_MigsPatrolDuration = 40;
    static short RedAliensEncounter_RedAliensStreakStart = 400;
    static short RedAliensEncounter_RedAliensStreakDuration = 75;
    static short RedAliensEncounter_MigsAlertStart = 600;
    static short RedAliensEncounter_MigsAlertDuration = 40;
    /**
     * From the chase on, each range ends where the next starts: 800+100=900, 900+100=1000,
     * 1000+80=1080, 1080+120=1200.
     */
    static short RedAliensEncounter_MigsChaseStart = 800;
    static short RedAliensEncounter_MigsChaseDuration = 100;
    static short RedAliensEncounter_ZoneStartStart = 900;
    static short RedAliensEncounter_ZoneStartDuration = 100;
    static short RedAliensEncounter_ZoneCycleStart = 1000;
    static short RedAliensEncounter_ZoneCycleDuration = 80;
    static short RedAliensEncounter_ZoneEndStart = 1080;
    static short RedAliensEncounter_ZoneEndDuration = 120;
    static short RedAliensEncounter_RedAlien1AttackStart = 1200;
    static short RedAliensEncounter_RedAlien1AttackDuration = 60;
    /**
     * The three shoot times, 5 apart, fall inside the attack range 1200 to 1260; the array is
     * shared and mutable, so a write to it changes the times for every reader.
     */
    static short[] RedAliensEncounter_RedAlien1ShootTimes = new short[] { 1210, 1215, 1220 };
    static short RedAliensEncounter_MigAloneStart = 1400;
    static short RedAliensEncounter_MigAloneDuration = 40;
    /**
     * These three are int; 324403 does not fit in a short, and the minimum band distance is half
     * the maximum (40 against 80).
     */
    static int RedAliensEncounter_fZoneSpeed = 324403;
    static int RedAliensEncounter_MinZoneBandDist = 40;
    static int RedAliensEncounter_MaxZoneBandDist = 80;
    /**
     * Migs step by 5 (16067 to 16077), as do the red aliens (16052 to 16062), which come first
     * numerically though they are declared after the migs.
     */
    static short RedAliensEncounter_Mig1 = 16067;
    static short RedAliensEncounter_Mig2 = 16072;
    static short RedAliensEncounter_Mig3 = 16077;
    static short RedAliensEncounter_RedAlien1 = 16052;
    static short RedAliensEncounter_RedAlien2 = 16057;
    static short RedAliensEncounter_RedAlien3 = 16062;
    static short RedAliensEncounter_CameraSpeed = 16082;
    static short ZoneBand1 = 16424;
    /**
     * Both bands span the full 512 units from -256 to 256; band 1 is 52 tall and band 2 is 152.
     */
    static short ZoneBand1_MinX = -256;
    static short ZoneBand1_MaxX = 256;
    static short ZoneBand1_MinY = -26;
    static short ZoneBand1_MaxY = 26;
    static short ZoneBand2 = 16521;
    static short ZoneBand2_MinX = -256;
    static short ZoneBand2_MaxX = 256;
    static short ZoneBand2_MinY = -76;
    static short ZoneBand2_MaxY = 76;
    static short Zone = 16618;
    /**
     * A row cell is 480 wide, 16 in from each edge of the zone's 512, and 64 tall starting at y 0
     * rather than centred.
     */
    static short Zone_RowCellMinX = -240;
    static short Zone_RowCellMaxX = 240;
    static short Zone_RowCellMinY = 0;
    static short Zone_RowCellMaxY = 64;
    /**
     * The edge, row and edge values are 53 apart (16619, 16672, 16725).
     */
    static short Zone_Edge1 = 16619;
    static short Zone_Row = 16672;
    static short Zone_Edge2 = 16725;
    /**
     * The zone runs 216 units in Y; its lower bound -76 matches band 2, and its upper bound 140 is
     * 76 past the row cell's 64.
     */
    static short Zone_MinX = -256;
    static short Zone_MaxX = 256;
    static short Zone_MinY = -76;
    static short Zone_MaxY = 140;

    // tanker tutorial
    static short TankerTutorial = 16778;
    /**
     * Every start here is a multiple of 100; connect and disconnect both last 51, refuel 32 and
     * idle 16.
     */
    static short TankerTutorial_IdleStart = 0;
    static short TankerTutorial_IdleDuration = 16;
    static short TankerTutorial_ConnectStart = 100;
    static short TankerTutorial_ConnectDuration = 51;
    static short TankerTutorial_RefuelStart = 200;
    static short TankerTutorial_RefuelDuration = 32;
    static short TankerTutorial_DisconnectStart = 300;
    static short TankerTutorial_DisconnectDuration = 51;
    /**
     * As in the bomber sequences, the mig value is one past the tutorial value (16778, 16779).
     */
    static short TankerTutorial_Mig = 16779;

    static int MaxBodyHeight = 200;
    static int GoalUnitFrameMargin = 14;

    // train
    static int Train_ShakePeriod = 100;
    /**
     * The maximum shake distance, 10, is 2.5 times the shake amount of 4.
     */
    static int Train_MaxShakeDist = 10;
    static int Train_ShakeAmount = 4;

    // cyclop
    static int Cyclop_DefenseTargetBoxSize = 200;

    // spider 
    static int Spider_fWalkSpeed = 8192;

    // bomber
    static int Bomber_fBlastRingThickness = 65536;
    /**
     * Unlike the blast-ring thickness above, 65536, which exceeds a short's limit of 32767, the
     * parabola parameter 1000 has no f prefix.
     */
    static int Bomber_BombParabolaParam = 1000;


}
