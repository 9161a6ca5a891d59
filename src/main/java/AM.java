/**
 * Keeps a shared table of mutable static short numbers, grouped by name prefix: each group has a
 * plain value named after the group or part alone, plus X/Y bounds, positions and Start/Duration
 * pairs. The initializers on the declarations form one set of values. initSmall overwrites the
 * fields in place with a second set. For the fields declared here, the plain values and
 * Start/Duration numbers stay the same, every bound and cell size is halved, and each shift drops
 * by one. Each field is a single static slot, so readers always get the set written last, and
 * initSmall has to run before any code reads or copies these values.
 */
class AM
{
  // water tile
  static short WaterTile                                           =  10;
  static short     WaterTile_Background                                =  11;

  // tunnel background
  static short TunnelBackground                                    =  30;
  /**
   * Default cell width, kept when initSmall is never called; initSmall replaces it with 32. The
   * field cannot be final because initSmall reassigns it. A static final with a constant
   * initializer would also be copied into reading classes when they compile, and they would never
   * see the new value.
   */
  static short TunnelBackground_CellWidth      = 64;
  /**
   * Linked to the TunnelSide*_CellHeightShift values: 64 equals 1 << 6. The small set keeps the
   * same link with 32 and a shift of 5, so changing the height without the shift, or the reverse,
   * breaks that match.
   */
  static short TunnelBackground_CellHeight     = 64;

  // tunnel side transformations
  static short TunnelSide1                                         = 141;
  /**
   * A shift count, not a size: shifting by 6 multiplies or divides by 64, the same as
   * TunnelBackground_CellHeight in this set. For int arithmetic a shift only uses its low five
   * bits, so values must stay within 0..31.
   */
  static short     TunnelSide1_CellHeightShift                         = 6;
  /**
   * TunnelSide1 to TunnelSide3 have plain values 17 apart (141, 158, 175) and identical shifts.
   * initSmall leaves the plain values as they are and lowers all three shifts together.
   */
  static short TunnelSide2                                         = 158;
  static short     TunnelSide2_CellHeightShift                         = 6;
  static short TunnelSide3                                         = 175;
  static short     TunnelSide3_CellHeightShift                         = 6;

  // meteor
  static short TunnelMeteor                                        = 192;
  /**
   * The meteor bounds are relative to an origin: X spans -4..4, 8 wide, and Y runs from 0 up to
   * 138. initSmall halves them to -2..2 and 0..69, and the zero lower Y bound stays zero.
   */
  static short     TunnelMeteor_MinX                                   = -4;
  static short     TunnelMeteor_MaxX                                   =  4;
  static short     TunnelMeteor_MinY                                   =  0;
  static short     TunnelMeteor_MaxY                                   =138;

  // energy line (1)
  static short TunnelEnergyLine1                                   = 199;
  static short     TunnelEnergyLine1_MinX                              =-256;
  static short     TunnelEnergyLine1_MaxX                              = 256;
  static short     TunnelEnergyLine1_MinY                              =-174;
  static short     TunnelEnergyLine1_MaxY                              = 174;

  // energy line (2)
  static short TunnelEnergyLine2                                   = 248;
  static short     TunnelEnergyLine2_MinX                              =-256;
  static short     TunnelEnergyLine2_MaxX                              = 256;
  static short     TunnelEnergyLine2_MinY                              =-134;
  static short     TunnelEnergyLine2_MaxY                              = 126;

  // hero 2
  static short Hero2Hull                                           = 297;

  /**
   * The limit box is lopsided: X allows only 0..2, while Y runs from -30 to 66. Each Min must stay
   * at or below its Max. initSmall halves all four to 0..1 and -15..33.
   */
  static short     Hero2Hull_LimitBoxMinX                              =   0;
  static short     Hero2Hull_LimitBoxMaxX                              =   2;
  static short     Hero2Hull_LimitBoxMinY                              = -30;
  static short     Hero2Hull_LimitBoxMaxY                              =  66;

  /**
   * From here, Start/Duration pairs describe spans on one shared number line. A span begins at
   * Start and covers Duration steps, and the Starts sit on separate hundreds (100 to 500) so the
   * spans do not touch. RollStart has no Duration partner.
   */
  static short     Hero2Hull_RollStart                                 = 100;
  /**
   * Trails cover 200 up to 212, far below PainStart at 300. The gap leaves room to lengthen a span
   * without running into the next one.
   */
  static short     Hero2Hull_TrailsStart                               = 200;
  static short     Hero2Hull_TrailsDuration                            =  12;
  /**
   * Pain covers 300..302 and Blur covers 400..410, each on its own hundred.
   */
  static short     Hero2Hull_PainStart                                 = 300;
  static short     Hero2Hull_PainDuration                              =   2;
  static short     Hero2Hull_BlurStart                                 = 400;
  static short     Hero2Hull_BlurDuration                              =  10;
  /**
   * LaserNormal lasts 1, so its span ends at 500 + 1 = 501, exactly where LaserHitStart begins.
   * Lengthening LaserNormalDuration or lowering LaserHitStart would make the two spans overlap.
   */
  static short     Hero2Hull_LaserNormalStart                          = 500;
  static short     Hero2Hull_LaserNormalDuration                       =   1;
  /**
   * LaserHit covers 501 up to 511, the highest span for the hero hull.
   */
  static short     Hero2Hull_LaserHitStart                             = 501; 
  static short     Hero2Hull_LaserHitDuration                          =  10;

  /**
   * The deeper indentation groups the next names under Hero2Hull_Hull. From RollM3 to Roll3 the
   * plain values step by exactly 22 (674, 696, 718, 740, 762, 784, 806).
   */
  static short     Hero2Hull_Hull                                      = 298;
    static short       Hero2Hull_RollM3                                     = 674;
    static short       Hero2Hull_RollM2                                     = 696;
    static short       Hero2Hull_RollM1                                     = 718;
    /**
     * Roll0 sits in the middle of the seven roll values, with RollM1 to RollM3 below it and Roll1
     * to Roll3 above it, each 22 apart.
     */
    static short       Hero2Hull_Roll0                                      = 740;
    static short       Hero2Hull_Roll1                                      = 762;
    static short       Hero2Hull_Roll2                                      = 784;
    static short       Hero2Hull_Roll3                                      = 806;
    /**
     * Trail1 and Trail2 are 34 apart, and the blur values step by 22, 22 and 40, so no single step
     * computes them from Roll0. Each value must be read from its own field.
     */
    static short       Hero2Hull_Trail1                                     = 828;
    static short       Hero2Hull_Trail2                                     = 862;
    static short       Hero2Hull_BlurB1                                     = 896;
    static short       Hero2Hull_BlurB2                                     = 918;
    static short       Hero2Hull_BlurA1                                     = 940;
    static short       Hero2Hull_BlurA2                                     = 980;
    /**
     * CenterGun at 1015 is the highest value under Hero2Hull_Hull. CollBox1 at 1020 follows back
     * at the outer indentation.
     */
    static short       Hero2Hull_CenterGun                                  =1015;
  /**
   * Both side guns share one layout. The laser ray is 5 above its gun (303 to 308, 486 to 491),
   * and the ray's collision box is 171 above the ray (308 to 479, 491 to 662).
   */
  static short     Hero2Hull_SideGun1                                  = 303;
    static short       Hero2Hull_LaserRay1                                  = 308;
    static short       Hero2Hull_LaserRay1CollBox                           = 479;
  static short     Hero2Hull_SideGun2                                  = 486;
    static short       Hero2Hull_LaserRay2                                  = 491;
    static short       Hero2Hull_LaserRay2CollBox                           = 662;
  /**
   * The two collision boxes and two sparks step by 7, 7 and 5 (1020, 1027, 1034, 1039). Like every
   * plain value declared here, they stay the same in initSmall.
   */
  static short     Hero2Hull_CollBox1                                  =1020;
  static short     Hero2Hull_CollBox2                                  =1027;
  static short     Hero2Hull_Sparks1                                   =1034;
  static short     Hero2Hull_Sparks2                                   =1039;

  // shadow
  static short Hero2Shadow                                         =1679;

  // hero 2 enter (1)
  static short Hero2Enter                                          =1692;
  /**
   * The entrance lasts 21, and its Hero value is one above the group value (1692 + 1 = 1693). The
   * second entrance repeats this layout at 1703 and 1704 with a duration of 41.
   */
  static short     Hero2Enter_Duration                                 =  21;
  static short     Hero2Enter_Hero                                     =1693;

  // hero 2 enter (2)
  static short Hero2Enter2                                         =1703;
  static short     Hero2Enter2_Duration                                =  41;
  static short     Hero2Enter2_Hero                                    =1704;

  // sparks
  static short Sparks                                              =1714;
  /**
   * Sparks have a cycle span at 0 lasting 4 and an end span at 100 lasting 6. The end span starts
   * 96 past the cycle's last step, so the two never overlap.
   */
  static short     Sparks_CycleStart                                   =   0;
  static short     Sparks_CycleDuration                                =   4;
  static short     Sparks_EndStart                                     = 100;
  static short     Sparks_EndDuration                                  =   6;

  // turret shoot 1
  static short TurretShoot1                                        =1778;
  /**
   * Only turret shot 1 has an inline collision box: a square of side 32 centred on its origin,
   * halved to ±8 by initSmall.
   */
  static short     TurretShoot1_CollisionBoxMinX                       = -16;
  static short     TurretShoot1_CollisionBoxMaxX                       =  16;
  static short     TurretShoot1_CollisionBoxMinY                       = -16;
  static short     TurretShoot1_CollisionBoxMaxY                       =  16;
  /**
   * Each turret shot places its two bullet markers 19 and 26 above its own value (1778 to 1797 and
   * 1804).
   */
  static short     TurretShoot1_Bullet1Marker                          =1797;
  static short     TurretShoot1_Bullet2Marker                          =1804;

  // turret shoot 2
  static short TurretShoot2                                        =1821;
  /**
   * Turret shot 2 keeps the same offsets 19 and 26 and sits 43 above shot 1 (1778 + 43 = 1821).
   */
  static short     TurretShoot2_Bullet1Marker                          =1840;
  static short     TurretShoot2_Bullet2Marker                          =1847;

  // turret shoot 3
  static short TurretShoot3                                        =1864;
  /**
   * Shot 3 is another 43 higher (1864), with markers at 1883 and 1890.
   */
  static short     TurretShoot3_Bullet1Marker                          =1883;
  static short     TurretShoot3_Bullet2Marker                          =1890;

  // turret shoot 4
  static short TurretShoot4                                        =1907;
  /**
   * Shot 4 completes the 43 step (1907), with markers at 1926 and 1933.
   */
  static short     TurretShoot4_Bullet1Marker                          =1926;
  static short     TurretShoot4_Bullet2Marker                          =1933;

  // radar
  static short Radar                                               =1950;
  static short     Radar_MinX                                          = -14;
  static short     Radar_MaxX                                          =  14;
  static short     Radar_MinY                                          = -14;
  static short     Radar_MaxY                                          =  14;
  static short Prop                                                =2183;
  static short     Prop_RotateStart                                    =   0;
  static short     Prop_RotateDuration                                 =   8;

  // batiskaf
  static short BatiskafMove1                                       =2223;
  static short     BatiskafMove1_CollisionBoxMinX                      = -24;
  static short     BatiskafMove1_CollisionBoxMaxX                      =  27;
  static short     BatiskafMove1_CollisionBoxMinY                      = -13;
  static short     BatiskafMove1_CollisionBoxMaxY                      =  14;
  static short     BatiskafMove1_Bullet1PosX                           = -19;
  static short     BatiskafMove1_Bullet1PosY                           =   9;
  static short     BatiskafMove1_Bullet2PosX                           = -19;
  static short     BatiskafMove1_Bullet2PosY                           =  -9;
  static short     BatiskafMove1_MoveCellMinX                          = -33;
  static short     BatiskafMove1_MoveCellMaxX                          =  38;
  static short     BatiskafMove1_MoveCellMinY                          =   0;
  static short     BatiskafMove1_MoveCellMaxY                          =   1;
  static short     BatiskafMove1_VisBoxMinX                            = -76;
  static short     BatiskafMove1_VisBoxMaxX                            =  72;
  static short     BatiskafMove1_VisBoxMinY                            = -80;
  static short     BatiskafMove1_VisBoxMaxY                            =  78;
  static short BatiskafMove2                                       =2260;
  static short BatiskafMove3                                       =2267;
  static short BatiskafMove4                                       =2274;
  static short BatiskafDead1                                       =2281;
  static short BatiskafDead2                                       =2288;
  static short BatiskafDead3                                       =2295;
  static short BatiskafDead4                                       =2302;

  // dassboat
  static short DassboatMove1                                       =2309;
  static short     DassboatMove1_CollisionBoxMinX                      = -40;
  static short     DassboatMove1_CollisionBoxMaxX                      =  37;
  static short     DassboatMove1_CollisionBoxMinY                      = -13;
  static short     DassboatMove1_CollisionBoxMaxY                      =  14;
  static short     DassboatMove1_Bullet1PosX                           = -13;
  static short     DassboatMove1_Bullet1PosY                           =  05;
  static short     DassboatMove1_Bullet2PosX                           = -13;
  static short     DassboatMove1_Bullet2PosY                           = -04;
  static short     DassboatMove1_MoveCellMinX                          = -46;
  static short     DassboatMove1_MoveCellMaxX                          =  46;
  static short     DassboatMove1_MoveCellMinY                          =   0;
  static short     DassboatMove1_MoveCellMaxY                          =   1;
  static short     DassboatMove1_VisBoxMinX                            = -77;
  static short     DassboatMove1_VisBoxMaxX                            =  77;
  static short     DassboatMove1_VisBoxMinY                            = -83;
  static short     DassboatMove1_VisBoxMaxY                            =  81;
  static short DassboatMove2                                       =2346;
  static short DassboatMove3                                       =2353;
  static short DassboatMove4                                       =2360;
  static short DassboatDead1                                       =2367;
  static short DassboatDead2                                       =2374;
  static short DassboatDead3                                       =2381;
  static short DassboatDead4                                       =2388;

  // ship
  static short ShipNormal                                          =2395;
  static short     ShipNormal_Turret1PosX                              =  35;
  static short     ShipNormal_Turret1PosY                              =   0;
  static short     ShipNormal_Turret2PosX                              = -42;
  static short     ShipNormal_Turret2PosY                              =   0;
  static short     ShipNormal_RadarPosX                                =  -1;
  static short     ShipNormal_RadarPosY                                =   0;
  static short     ShipNormal_CollisionBoxMinX                         = -61;
  static short     ShipNormal_CollisionBoxMaxX                         =  48;
  static short     ShipNormal_CollisionBoxMinY                         = -14;
  static short     ShipNormal_CollisionBoxMaxY                         =  14;
  static short     ShipNormal_VisBoxMinX                               = -72;
  static short     ShipNormal_VisBoxMaxX                               =  71;
  static short     ShipNormal_VisBoxMinY                               = -73;
  static short     ShipNormal_VisBoxMaxY                               =  72;
  static short ShipDead                                            =2408;

  // tank base
  static short TankBaseMove1                                       =2415;
  static short     TankBaseMove1_CollisionBoxMinX                      = -16;
  static short     TankBaseMove1_CollisionBoxMaxX                      =  20;
  static short     TankBaseMove1_CollisionBoxMinY                      = -14;
  static short     TankBaseMove1_CollisionBoxMaxY                      =  14;
  static short     TankBaseMove1_MoveCellMinX                          = -25;
  static short     TankBaseMove1_MoveCellMaxX                          =  29;
  static short     TankBaseMove1_MoveCellMinY                          =  -1;
  static short     TankBaseMove1_MoveCellMaxY                          =   0;
  static short     TankBaseMove1_VisBoxMinX                            = -52;
  static short     TankBaseMove1_VisBoxMaxX                            =  52;
  static short     TankBaseMove1_VisBoxMinY                            = -54;
  static short     TankBaseMove1_VisBoxMaxY                            =  55;
  static short TankBaseMove2                                       =2500;
  static short TankBaseMove3                                       =2507;
  static short TankBaseMove4                                       =2514;

  // mortar gun shoot
  static short MortarGunShoot1                                     =2521;
  static short     MortarGunShoot1_Bullet1PosX                         =  30;
  static short     MortarGunShoot1_Bullet1PosY                         =   5;
  static short     MortarGunShoot1_Bullet2PosX                         =  30;
  static short     MortarGunShoot1_Bullet2PosY                         =  -6;
  static short     MortarGunShoot1_CollisionBox                        =2552;
  static short MortarGunShoot2                                     =2584;
  static short     MortarGunShoot2_Bullet1PosX                         =  20;
  static short     MortarGunShoot2_Bullet1PosY                         =  17;
  static short     MortarGunShoot2_Bullet2PosX                         =  25;
  static short     MortarGunShoot2_Bullet2PosY                         =   7;
  static short MortarGunShoot3                                     =2645;
  static short     MortarGunShoot3_Bullet1PosX                         =  15;
  static short     MortarGunShoot3_Bullet1PosY                         =  23;
  static short     MortarGunShoot3_Bullet2PosX                         =  22;
  static short     MortarGunShoot3_Bullet2PosY                         =  15;
  static short MortarGunShoot4                                     =2706;
  static short     MortarGunShoot4_Bullet1PosX                         =   3;
  static short     MortarGunShoot4_Bullet1PosY                         =  29;
  static short     MortarGunShoot4_Bullet2PosX                         =  14;
  static short     MortarGunShoot4_Bullet2PosY                         =  25;
  static short RocketGunShoot1                                     =2767;
  static short     RocketGunShoot1_Bullet1PosX                         =  21;
  static short     RocketGunShoot1_Bullet1PosY                         =   8;
  static short     RocketGunShoot1_Bullet2PosX                         =  21;
  static short     RocketGunShoot1_Bullet2PosY                         =  -9;
  static short RocketGunShoot2                                     =2796;
  static short     RocketGunShoot2_Bullet1PosX                         =  14;
  static short     RocketGunShoot2_Bullet1PosY                         =  17;
  static short     RocketGunShoot2_Bullet2PosX                         =  22;
  static short     RocketGunShoot2_Bullet2PosY                         =   2;
  static short RocketGunShoot3                                     =2825;
  static short     RocketGunShoot3_Bullet1PosX                         =   9;
  static short     RocketGunShoot3_Bullet1PosY                         =  21;
  static short     RocketGunShoot3_Bullet2PosX                         =  21;
  static short     RocketGunShoot3_Bullet2PosY                         =   9;
  static short RocketGunShoot4                                     =2854;
  static short     RocketGunShoot4_Bullet1PosX                         =  -1;
  static short     RocketGunShoot4_Bullet1PosY                         =  23;
  static short     RocketGunShoot4_Bullet2PosX                         =  15;
  static short     RocketGunShoot4_Bullet2PosY                         =  18;

  // mech
  static short MechMove                                            =2883;
  static short     MechMove_CollisionBoxMinX                           = -19;
  static short     MechMove_CollisionBoxMaxX                           =  19;
  static short     MechMove_CollisionBoxMinY                           = -20;
  static short     MechMove_CollisionBoxMaxY                           =  21;
  static short     MechMove_VisBoxMinX                                 = -67;
  static short     MechMove_VisBoxMaxX                                 =  67;
  static short     MechMove_VisBoxMinY                                 = -65;
  static short     MechMove_VisBoxMaxY                                 =  66;
  static short MechGunShoot1                                       =3196;
  static short     MechGunShoot1_BulletPosX                            =  28;
  static short     MechGunShoot1_BulletPosY                            =   0;
  static short MechGunShoot2                                       =3214;
  static short     MechGunShoot2_BulletPosX                            =  25;
  static short     MechGunShoot2_BulletPosY                            =  13;
  static short MechGunShoot3                                       =3232;
  static short     MechGunShoot3_BulletPosX                            =  20;
  static short     MechGunShoot3_BulletPosY                            =  20;
  static short MechGunShoot4                                       =3250;
  static short     MechGunShoot4_BulletPosX                            =   9;
  static short     MechGunShoot4_BulletPosY                            =  27;

  // messer hull
  static short MesserHull                                          =3268;
  static short     MesserHull_PropPosX                                 =   0;
  static short     MesserHull_PropPosY                                 = -11;
  static short     MesserHull_VisBoxMinX                               = -29;
  static short     MesserHull_VisBoxMaxX                               =  29;
  static short     MesserHull_VisBoxMinY                               = -20;
  static short     MesserHull_VisBoxMaxY                               =  34;
  static short     MesserHull_CollisionBox1                            =3311;
  static short     MesserHull_CollisionBox2                            =3318;
  static short     MesserHull_Gun1Marker                               =3325;
  static short     MesserHull_Gun2Marker                               =3332;

  // messer shadow
  static short MesserShadow                                        =3414;
  static short     MesserShadow_VisBoxMinX                             = -17;
  static short     MesserShadow_VisBoxMaxX                             =  17;
  static short     MesserShadow_VisBoxMinY                             =  -9;
  static short     MesserShadow_VisBoxMaxY                             =  24;

  // sweep forward hull
  static short SweepForwardHull                                    =3427;
  static short     SweepForwardHull_PropPosX                           =   0;
  static short     SweepForwardHull_PropPosY                           = -12;
  static short     SweepForwardHull_VisBoxMinX                         = -28;
  static short     SweepForwardHull_VisBoxMaxX                         =  29;
  static short     SweepForwardHull_VisBoxMinY                         = -22;
  static short     SweepForwardHull_VisBoxMaxY                         =  25;
  static short     SweepForwardHull_CollisionBox1                      =3470;
  static short     SweepForwardHull_CollisionBox2                      =3477;
  static short     SweepForwardHull_Gun1Marker                         =3484;
  static short     SweepForwardHull_Gun2Marker                         =3491;

  // sweep forward shadow
  static short SweepForwardShadow                                  =3573;
  static short     SweepForwardShadow_VisBoxMinX                       = -16;
  static short     SweepForwardShadow_VisBoxMaxX                       =  16;
  static short     SweepForwardShadow_VisBoxMinY                       = -10;
  static short     SweepForwardShadow_VisBoxMaxY                       =  17;

  // biplane hull
  static short BiplaneHull                                         =3586;
  static short     BiplaneHull_PropPosX                                =   0;
  static short     BiplaneHull_PropPosY                                =  -7;
  static short     BiplaneHull_VisBoxMinX                              = -25;
  static short     BiplaneHull_VisBoxMaxX                              =  25;
  static short     BiplaneHull_VisBoxMinY                              = -14;
  static short     BiplaneHull_VisBoxMaxY                              =  31;
  static short     BiplaneHull_CollisionBox1                           =3629;
  static short     BiplaneHull_CollisionBox2                           =3636;

  // biplane shadow
  static short BiplaneShadow                                       =3688;
  static short     BiplaneShadow_VisBoxMinX                            = -15;
  static short     BiplaneShadow_VisBoxMaxX                            =  15;
  static short     BiplaneShadow_VisBoxMinY                            =  -5;
  static short     BiplaneShadow_VisBoxMaxY                            =  21;

  // biplane kam hull
  static short BiplaneKamHull                                      =3701;
  static short     BiplaneKamHull_PropPosX                             =   0;
  static short     BiplaneKamHull_PropPosY                             =  -7;
  static short     BiplaneKamHull_VisBoxMinX                           = -25;
  static short     BiplaneKamHull_VisBoxMaxX                           =  26;
  static short     BiplaneKamHull_VisBoxMinY                           = -17;
  static short     BiplaneKamHull_VisBoxMaxY                           =  28;
  static short     BiplaneKamHull_CollisionBox1                        =3744;
  static short     BiplaneKamHull_CollisionBox2                        =3751;

  // biplane kam shadow
  static short BiplaneKamShadow                                    =3803;
  static short     BiplaneKamShadow_VisBoxMinX                         = -16;
  static short     BiplaneKamShadow_VisBoxMaxX                         =  16;
  static short     BiplaneKamShadow_VisBoxMinY                         =  -6;
  static short     BiplaneKamShadow_VisBoxMaxY                         =  21;

  // twin boom hull
  static short TwinBoomHull                                        =3816;
  static short     TwinBoomHull_VisBoxMinX                             = -38;
  static short     TwinBoomHull_VisBoxMaxX                             =  38;
  static short     TwinBoomHull_VisBoxMinY                             = -21;
  static short     TwinBoomHull_VisBoxMaxY                             =  35;
  static short     TwinBoomHull_CollisionBox1                          =3859;
  static short     TwinBoomHull_CollisionBox2                          =3866;
  static short     TwinBoomHull_Gun1Marker                             =3873;
  static short     TwinBoomHull_Gun2Marker                             =3880;

  // twin boom shadow
  static short TwinBoomShadow                                      =3962;
  static short     TwinBoomShadow_VisBoxMinX                           = -26;
  static short     TwinBoomShadow_VisBoxMaxX                           =  26;
  static short     TwinBoomShadow_VisBoxMinY                           = -14;
  static short     TwinBoomShadow_VisBoxMaxY                           =  26;

  // green alien hull
  static short GreenAlienHull                                      =3975;
  static short     GreenAlienHull_VisBoxMinX                           = -28;
  static short     GreenAlienHull_VisBoxMaxX                           =  29;
  static short     GreenAlienHull_VisBoxMinY                           = -21;
  static short     GreenAlienHull_VisBoxMaxY                           =  22;
  static short     GreenAlienHull_CollisionBox                         =4018;
  static short     GreenAlienHull_GunMarker                            =4025;

  // green alien shadow
  static short GreenAlienShadow                                    =4084;
  static short     GreenAlienShadow_VisBoxMinX                         = -17;
  static short     GreenAlienShadow_VisBoxMaxX                         =  17;
  static short     GreenAlienShadow_VisBoxMinY                         = -13;
  static short     GreenAlienShadow_VisBoxMaxY                         =  15;

  // red alien move
  static short RedAlienMove                                        =4097;
  static short     RedAlienMove_CollisionBoxMinX                       = -17;
  static short     RedAlienMove_CollisionBoxMaxX                       =  17;
  static short     RedAlienMove_CollisionBoxMinY                       = -16;
  static short     RedAlienMove_CollisionBoxMaxY                       =  20;
  static short     RedAlienMove_Gun1PosX                               = -14;
  static short     RedAlienMove_Gun1PosY                               = -22;
  static short     RedAlienMove_Gun2PosX                               =  13;
  static short     RedAlienMove_Gun2PosY                               = -22;
  static short     RedAlienMove_VisBoxMinX                             = -28;
  static short     RedAlienMove_VisBoxMaxX                             =  29;
  static short     RedAlienMove_VisBoxMinY                             = -28;
  static short     RedAlienMove_VisBoxMaxY                             =  28;

  // red alien shadow
  static short RedAlienShadow                                      =4162;
  static short     RedAlienShadow_VisBoxMinX                           = -18;
  static short     RedAlienShadow_VisBoxMaxX                           =  18;
  static short     RedAlienShadow_VisBoxMinY                           = -18;
  static short     RedAlienShadow_VisBoxMaxY                           =  16;

  // quad mine move
  static short QuadMineMove                                        =4175;
  static short     QuadMineMove_DeathBlastRadiusMinX                   = -60;
  static short     QuadMineMove_DeathBlastRadiusMaxX                   =  60;
  static short     QuadMineMove_DeathBlastRadiusMinY                   = -60;
  static short     QuadMineMove_DeathBlastRadiusMaxY                   =  60;
  static short     QuadMineMove_VisBoxMinX                             = -25;
  static short     QuadMineMove_VisBoxMaxX                             =  25;
  static short     QuadMineMove_VisBoxMinY                             = -25;
  static short     QuadMineMove_VisBoxMaxY                             =  26;

	/****************************************************************************
	 * ENEMY
	 ***************************************************************************/

	/* 1. QuadMine. */

	static short	QuadMineMove_CollisionBox1	= 4230;
	static short	QuadMineMove_CollisionBox2	= 4237;
	static short	QuadMineShadow				= 4369;
	/**
	 * The shadow visibility box runs from -30 to 30 on both axes, a 60 by 60 square centered on
	 * the origin.
	 */
	static short	QuadMineShadow_VisBoxMinX	= -30;
	static short	QuadMineShadow_VisBoxMaxX	= 30;
	static short	QuadMineShadow_VisBoxMinY	= -30;
	static short	QuadMineShadow_VisBoxMaxY	= 30;
	

	/* 2. TriMine. */
	
	static short	TriMineMove						= 4394;
	/**
	 * The death blast bounds span 240 units on each axis (-120 to 120). That is far wider than the
	 * move visibility box below, which is 98 across in X (-48 to 50) and 98 in Y (-50 to 48).
	 */
	static short	TriMineMove_DeathBlastRadiusMinX= -120;
	static short	TriMineMove_DeathBlastRadiusMaxX= 120;
	static short	TriMineMove_DeathBlastRadiusMinY= -120;
	static short	TriMineMove_DeathBlastRadiusMaxY= 120;
	static short	TriMineMove_VisBoxMinX			= -48;
	static short	TriMineMove_VisBoxMaxX			= 50;
	static short	TriMineMove_VisBoxMinY			= -50;
	static short	TriMineMove_VisBoxMaxY			= 48;
	/**
	 * Like QuadMine's, this collision box is a single value rather than four bounds.
	 */
	static short	TriMineMove_CollisionBox		= 4425;
	static short	TriMineShadow					= 4539;
	/**
	 * The shadow box is 68 wide, but its Y range of -28 to 30 is not centered, giving 58 tall.
	 */
	static short	TriMineShadow_VisBoxMinX		= -34;
	static short	TriMineShadow_VisBoxMaxX		= 34;
	static short	TriMineShadow_VisBoxMinY		= -28;
	static short	TriMineShadow_VisBoxMaxY		= 30;


	
	/* 3. Dirigible. */
	
	static short	DirigibleMove					= 4552;
	/**
	 * The collision box is off center in X: it runs from -114 to 84, so it is 198 wide with its
	 * middle at -15. In Y it is a symmetric 56. It still lies inside the visibility box of -146 to
	 * 144 by -144 to 148.
	 */
	static short	DirigibleMove_CollisionBoxMinX	= -114;
	static short	DirigibleMove_CollisionBoxMaxX	= 84;
	static short	DirigibleMove_CollisionBoxMinY	= -28;
	static short	DirigibleMove_CollisionBoxMaxY	= 28;
	static short	DirigibleMove_VisBoxMinX		= -146;
	static short	DirigibleMove_VisBoxMaxX		= 144;
	static short	DirigibleMove_VisBoxMinY		= -144;
	static short	DirigibleMove_VisBoxMaxY		= 148;
	
	static short	DirigibleShadow					= 4617;
	/**
	 * The shadow box is 226 by 224, narrower than the move visibility box of 290 by 292.
	 */
	static short	DirigibleShadow_VisBoxMinX		= -112;
	static short	DirigibleShadow_VisBoxMaxX		= 114;
	static short	DirigibleShadow_VisBoxMinY		= -112;
	static short	DirigibleShadow_VisBoxMaxY		= 112;
	


	/* 4. Truck. */

	static short	TruckMove1      				= 4630;
	/**
	 * The truck collision box is 130 by 64. In X it lies inside the MoveCell range of -74 to 72
	 * and the 272-unit visibility square.
	 */
	static short	TruckMove1_CollisionBoxMinX		= -66; 
	static short	TruckMove1_CollisionBoxMaxX		= 64; 
	static short	TruckMove1_CollisionBoxMinY		= -32; 
	static short	TruckMove1_CollisionBoxMaxY		= 32; 
	/**
	 * MoveCell is narrow in Y (0 to 2) and long in X (146 units). The car Cell bounds below are
	 * the other way round, narrow in X (0 to 2) and long in Y, so the long axis depends on the
	 * entry.
	 */
	static short	TruckMove1_MoveCellMinX			= -74; 
	static short	TruckMove1_MoveCellMaxX			= 72; 
	static short	TruckMove1_MoveCellMinY			= 0; 
	static short	TruckMove1_MoveCellMaxY			= 2; 
	static short	TruckMove1_VisBoxMinX			= -136; 
	static short	TruckMove1_VisBoxMaxX			= 136; 
	static short	TruckMove1_VisBoxMinY			= -136; 
	static short	TruckMove1_VisBoxMaxY			= 136;
	/**
	 * Wheel rotation is a start and a duration, not a start and an end. The end value is start
	 * plus duration, 0 + 6 = 6.
	 */
	static short	TruckMove1_WheelsRotateStart	= 0;
	static short	TruckMove1_WheelsRotateDuration	= 6;
	/**
	 * The Wheels value is 19 above TruckMove1 (4649 minus 4630) and falls between TruckMove1 and
	 * TruckMove2.
	 */
	static short	TruckMove1_Wheels				= 4649;
	static short	TruckMove2      				= 4770;

	/**
	 * TruckDead1, TruckDead2 and HeadCar are each 85 apart: 4806, 4891, 4976.
	 */
	static short	TruckDead1						= 4806;
	static short	TruckDead2						= 4891;
	
	static short	HeadCar							= 4976;
	static short	HeadCar_CellMinX				= 0;
	static short	HeadCar_CellMaxX				= 2;
	/**
	 * The HeadCar cell runs from -100 to 88 in Y, 188 long, so it is not centered on the origin.
	 */
	static short	HeadCar_CellMinY				=  -100;
	static short	HeadCar_CellMaxY				= 88;
	
	static short	TurretCar						= 4989;
	static short	TurretCar_CellMinX				= 0;
	static short	TurretCar_CellMaxX				= 2;
	static short	TurretCar_CellMinY				= -74;
	static short	TurretCar_CellMaxY				= 74;	
	/**
	 * The two turret offsets mirror each other: both sit at X 0, at Y 34 and -34. Both lie inside
	 * the car's Y range of -74 to 74.
	 */
	static short	TurretCar_Turret1PosX			= 0;
	static short	TurretCar_Turret1PosY			= 34;
	static short	TurretCar_Turret2PosX			= 0;
	static short	TurretCar_Turret2PosY			= -34;
	
	static short	TankCar							= 5002;
	static short	TankCar_CellMinX				= 0;
	static short	TankCar_CellMaxX				= 2;
	static short	TankCar_CellMinY				= -92;
	static short	TankCar_CellMaxY				= 90;
	/**
	 * The tank offset (0, 6) lies inside the TankCar cell, which spans 0 to 2 in X and -92 to 90
	 * in Y.
	 */
	static short	TankCar_TankPosX            	= 0;
	static short	TankCar_TankPosY          		= 6;

	
	
	/* 5. Rocket defense. Vulcan defense.*/

	static short	RocketDefenseEmerge				= 5043;
	/**
	 * The gun offset during emergence is (0, 8). Rocket and Vulcan share an emerge duration of 42
	 * but differ in gun Y (8 and 14).
	 */
	static short	RocketDefenseEmerge_GunPosX		= 0; 
	static short	RocketDefenseEmerge_GunPosY		= 8; 	
	static short	RocketDefenseEmerge_Duration	= 42;
	static short	RocketDefenseNormal				= 5159;
	/**
	 * The activation box is a 90-unit square from -44 to 46 and sits inside the visibility box of
	 * -74 to 80 by -74 to 82. The Vulcan fields repeat the same numbers as separate fields, so
	 * changing one leaves the other as it is.
	 */
	static short	RocketDefenseNormal_ActivateBoxMinX= -44;
	static short	RocketDefenseNormal_ActivateBoxMaxX= 46;
	static short	RocketDefenseNormal_ActivateBoxMinY= -44;
	static short	RocketDefenseNormal_ActivateBoxMaxY= 46;
	static short	RocketDefenseNormal_VisBoxMinX	= -74;
	static short	RocketDefenseNormal_VisBoxMaxX	= 80;
	static short	RocketDefenseNormal_VisBoxMinY	= -74;
	static short	RocketDefenseNormal_VisBoxMaxY	= 82;
	static short	RocketDefenseNormal_Ruins		= 5166;
	static short	RocketDefenseGunShoot1			= 5172;
	/**
	 * Each shoot entry gives two bullet offsets. In Shoot1 both sit at X 10, 50 apart in Y (26 and
	 * -24). Through Shoot2 to Shoot4 bullet 2 moves from (18, -18) to (26, 2).
	 */
	static short	RocketDefenseGunShoot1_Bullet1PosX= 10;
	static short	RocketDefenseGunShoot1_Bullet1PosY= 26;
	static short	RocketDefenseGunShoot1_Bullet2PosX= 10;
	static short	RocketDefenseGunShoot1_Bullet2PosY= -24;
	/**
	 * Of the four rocket shoot entries, only Shoot1 carries a collision box. It is 70 wide (-48 to
	 * 22), sits mostly on negative X, and is 90 tall.
	 */
	static short	RocketDefenseGunShoot1_CollisionBoxMinX= -48;
	static short	RocketDefenseGunShoot1_CollisionBoxMaxX= 22;
	static short	RocketDefenseGunShoot1_CollisionBoxMinY= -44;
	static short	RocketDefenseGunShoot1_CollisionBoxMaxY= 46;	
	/**
	 * The shoot entries rise in even steps of 29 after Shoot2: 5213, 5242, 5271, then Vulcan's
	 * emerge value at 5300.
	 */
	static short	RocketDefenseGunShoot2			= 5213;
	static short	RocketDefenseGunShoot2_Bullet1PosX= -6;
	static short	RocketDefenseGunShoot2_Bullet1PosY= 28;
	static short	RocketDefenseGunShoot2_Bullet2PosX= 18;
	static short	RocketDefenseGunShoot2_Bullet2PosY= -18;
	static short	RocketDefenseGunShoot3			= 5242;
	static short	RocketDefenseGunShoot3_Bullet1PosX= -10;
	static short	RocketDefenseGunShoot3_Bullet1PosY= 26;
	static short	RocketDefenseGunShoot3_Bullet2PosX= 26;
	static short	RocketDefenseGunShoot3_Bullet2PosY= -10;
	static short	RocketDefenseGunShoot4			= 5271;
	static short	RocketDefenseGunShoot4_Bullet1PosX= -22;
	static short	RocketDefenseGunShoot4_Bullet1PosY= 16;
	static short	RocketDefenseGunShoot4_Bullet2PosX= 26;
	static short	RocketDefenseGunShoot4_Bullet2PosY= 2;

	static short	VulcanDefenseEmerge				= 5300;
	/**
	 * The Vulcan gun sits 6 units further along Y than the rocket gun. The emerge duration is the
	 * same 42.
	 */
	static short	VulcanDefenseEmerge_GunPosX		= 0; 
	static short	VulcanDefenseEmerge_GunPosY		= 14; 	
	static short	VulcanDefenseEmerge_Duration	= 42;
	static short	VulcanDefenseNormal				= 5407;
	static short	VulcanDefenseNormal_ActivateBoxMinX= -44;
	static short	VulcanDefenseNormal_ActivateBoxMaxX= 46;
	static short	VulcanDefenseNormal_ActivateBoxMinY= -44;
	static short	VulcanDefenseNormal_ActivateBoxMaxY= 46;
	static short	VulcanDefenseNormal_VisBoxMinX	= -74;
	static short	VulcanDefenseNormal_VisBoxMaxX	= 80;
	static short	VulcanDefenseNormal_VisBoxMinY	= -74;
	static short	VulcanDefenseNormal_VisBoxMaxY	= 82;
	static short	VulcanDefenseNormal_Ruins		= 5414;
	static short	VulcanDefenseGunShoot1			= 5425;
	/**
	 * Vulcan Shoot1 puts its bullets at X 32, Y 20 and -22. Its collision box, -44 to 8 in X and
	 * 52 wide, stops 24 units short of that bullet X.
	 */
	static short	VulcanDefenseGunShoot1_Bullet1PosX= 32;
	static short	VulcanDefenseGunShoot1_Bullet1PosY= 20;
	static short	VulcanDefenseGunShoot1_Bullet2PosX= 32;
	static short	VulcanDefenseGunShoot1_Bullet2PosY= -22;	
	static short	VulcanDefenseGunShoot1_CollisionBoxMinX= -44;
	static short	VulcanDefenseGunShoot1_CollisionBoxMaxX= 8;
	static short	VulcanDefenseGunShoot1_CollisionBoxMinY= -38;
	static short	VulcanDefenseGunShoot1_CollisionBoxMaxY= 38;
	static short	VulcanDefenseGunShoot2			= 5460;
	/**
	 * Through Shoot2 to Shoot4 the first bullet moves from (20, 32) to (-10, 38), crossing to
	 * negative X by the last entry.
	 */
	static short	VulcanDefenseGunShoot2_Bullet1PosX= 20;
	static short	VulcanDefenseGunShoot2_Bullet1PosY= 32;
	static short	VulcanDefenseGunShoot2_Bullet2PosX= 38;
	static short	VulcanDefenseGunShoot2_Bullet2PosY= -4;
	static short	VulcanDefenseGunShoot3			= 5489;
	static short	VulcanDefenseGunShoot3_Bullet1PosX= 8;
	static short	VulcanDefenseGunShoot3_Bullet1PosY= 38;
	static short	VulcanDefenseGunShoot3_Bullet2PosX= 38;
	static short	VulcanDefenseGunShoot3_Bullet2PosY= 8;
	static short	VulcanDefenseGunShoot4			= 5518;
	static short	VulcanDefenseGunShoot4_Bullet1PosX= -10;
	static short	VulcanDefenseGunShoot4_Bullet1PosY= 38;
	static short	VulcanDefenseGunShoot4_Bullet2PosX= 30;
	static short	VulcanDefenseGunShoot4_Bullet2PosY= 26;
	
	/* 6. Mortar defense. */

	static short	MortarDefense					= 5547;
	/**
	 * The mortar gun is at the origin. The activation box reaches 12 units further on positive Y
	 * (-24 to 36), and the 166 by 156 visibility box encloses it.
	 */
	static short	MortarDefense_GunPosX			= 0;
	static short	MortarDefense_GunPosY			= 0;
	static short	MortarDefense_ActivateBoxMinX	= -24; 
	static short	MortarDefense_ActivateBoxMaxX	= 24;
	static short	MortarDefense_ActivateBoxMinY	= -24; 
	static short	MortarDefense_ActivateBoxMaxY	= 36;
	static short	MortarDefense_VisBoxMinX		= -84;
	static short	MortarDefense_VisBoxMaxX		= 82;
	static short	MortarDefense_VisBoxMinY		= -76;
	static short	MortarDefense_VisBoxMaxY		= 80;

	
	/* 7. Sunken defense. */

	static short	SunkenDefense					= 5554;
	/**
	 * The sunken bullet starts at the origin. The entry has three boxes: activation 56 by 66,
	 * visibility 112 by 100, and collision 80 by 70.
	 */
	static short	SunkenDefense_BulletPosX		= 0;
	static short	SunkenDefense_BulletPosY		= 0;	
	static short	SunkenDefense_ActivateBoxMinX	= -28; 
	static short	SunkenDefense_ActivateBoxMaxX	= 28;
	static short	SunkenDefense_ActivateBoxMinY	= -30; 
	static short	SunkenDefense_ActivateBoxMaxY	= 36;
	static short	SunkenDefense_VisBoxMinX		= -56;
	static short	SunkenDefense_VisBoxMaxX		= 56;
	static short	SunkenDefense_VisBoxMinY		= -50;
	static short	SunkenDefense_VisBoxMaxY		= 50;
	/**
	 * The collision box is wider than the activation box (80 against 56 in X) but still inside the
	 * visibility box on both axes.
	 */
	static short	SunkenDefense_CollisionBoxMinX	= -40;
	static short	SunkenDefense_CollisionBoxMaxX	= 40;
	static short	SunkenDefense_CollisionBoxMinY	= -36;
	static short	SunkenDefense_CollisionBoxMaxY	= 34;
	/**
	 * The duration of 8 is the only timing value for this entry.
	 */
	static short	SunkenDefense_Duration			= 8;
	

	/* 8. Laser. */

		static short 	Laser							= 5594;

		/**
		 * The hull collision box is 52 by 44 and reaches further on positive Y (30) than on
		 * negative Y (-14).
		 */
		static short 	Laser_HullCollisionBoxMinX		= -26;
		static short 	Laser_HullCollisionBoxMaxX		= 26;
		static short 	Laser_HullCollisionBoxMinY		= -14;
		static short 	Laser_HullCollisionBoxMaxY		= 30;
		/**
		 * The ray collision box is 6 wide and 780 tall, from -774 to 6. Almost all of it lies on
		 * negative Y, apart from the hull.
		 */
		static short 	Laser_RayCollisionBoxMinX		= -2;
		static short 	Laser_RayCollisionBoxMaxX		= 4;
		static short 	Laser_RayCollisionBoxMinY		= -774;
		static short 	Laser_RayCollisionBoxMaxY		= 6;
		/**
		 * The phase starts are spaced 100 apart (100, 200, 300, 400). Each duration (6, 4, 2, 1)
		 * ends well before the next start, for example 100 + 6 = 106, which is below 200.
		 */
		static short 	Laser_ShootStartStart			= 100;
		static short 	Laser_ShootStartDuration			= 6;
		static short 	Laser_ShootCycleStart			= 200;
		static short 	Laser_ShootCycleDuration		= 4;
		static short 	Laser_ShootEndStart				= 300;
		static short 	Laser_ShootEndDuration			= 2;	
		static short 	Laser_DeathStart				= 400;
		static short 	Laser_DeathDuration				= 1;
		


	
	
	/****************************************************************************
	 * BUILDING
	 ***************************************************************************/
	static short  WinterBuilding1                         =5941;
	static short	WinterBuilding1_CollisionBoxMinX		=-92;	
	static short	WinterBuilding1_CollisionBoxMaxX    	=96;	
	static short	WinterBuilding1_CollisionBoxMinY    	=-92;	
	static short	WinterBuilding1_CollisionBoxMaxY    	=94;
	/**
	 * All nine buildings share a dead start of 100 and a dead duration of 4, each held in its own
	 * field.
	 */
	static short	WinterBuilding1_DeadStart				=100;
	static short	WinterBuilding1_DeadDuration			=4;
	static short	WinterBuilding1_MinX            		=-112;	
	static short	WinterBuilding1_MaxX            		=112;	
	static short	WinterBuilding1_MinY            		=-114;	
	static short	WinterBuilding1_MaxY            		=112;	
	
	static short    WinterBuilding2                       =5983;
	static short	WinterBuilding2_CollisionBoxMinX		=-64;
	static short	WinterBuilding2_CollisionBoxMaxX    	=64;
	static short	WinterBuilding2_CollisionBoxMinY    	=-72;
	static short	WinterBuilding2_CollisionBoxMaxY    	=60;
	static short	WinterBuilding2_DeadStart				=100;
	static short	WinterBuilding2_DeadDuration			=4;
	static short	WinterBuilding2_MinX            		=-82;	
	static short	WinterBuilding2_MaxX            		=86;	
	static short	WinterBuilding2_MinY            		=-90;	
	static short	WinterBuilding2_MaxY            		=86;	
	
	static short    WinterBuilding3                       =6025;
	static short	WinterBuilding3_CollisionBoxMinX		=-44;
	static short	WinterBuilding3_CollisionBoxMaxX    	=48;
	static short	WinterBuilding3_CollisionBoxMinY    	=-48;
	static short	WinterBuilding3_CollisionBoxMaxY    	=48;
	static short	WinterBuilding3_DeadStart				=100;
	static short	WinterBuilding3_DeadDuration			=4;
	static short	WinterBuilding3_MinX            		=-66;	
	static short	WinterBuilding3_MaxX            		=68;	
	static short	WinterBuilding3_MinY            		=-80;	
	static short	WinterBuilding3_MaxY            		=78;	
	
	static short    DesertBuilding1                       =6067;
	/**
	 * Desert1 has the largest outer bounds, 252 wide (-142 to 110) and 316 tall (-186 to 130). Its
	 * collision box is offset toward negative Y.
	 */
	static short	DesertBuilding1_CollisionBoxMinX		=-102;
	static short	DesertBuilding1_CollisionBoxMaxX    	=86;
	static short	DesertBuilding1_CollisionBoxMinY    	=-116;
	static short	DesertBuilding1_CollisionBoxMaxY    	=92;
	static short	DesertBuilding1_DeadStart				=100;
	static short	DesertBuilding1_DeadDuration			=4;
	static short	DesertBuilding1_MinX            		=-142;
	static short	DesertBuilding1_MaxX            		=110;
	static short	DesertBuilding1_MinY            		=-186;
	static short	DesertBuilding1_MaxY            		=130;
	
	static short    DesertBuilding2                       =6109;
	static short	DesertBuilding2_CollisionBoxMinX		=-62;	
	static short	DesertBuilding2_CollisionBoxMaxX    	=62;	
	static short	DesertBuilding2_CollisionBoxMinY    	=-68;	
	static short	DesertBuilding2_CollisionBoxMaxY    	=50;
	static short	DesertBuilding2_DeadStart				=100;
	static short	DesertBuilding2_DeadDuration			=4;
	static short	DesertBuilding2_MinX            		=-72;
	static short	DesertBuilding2_MaxX            		=78;
	static short	DesertBuilding2_MinY            		=-80;
	static short	DesertBuilding2_MaxY            		=64;
	
	static short    DesertBuilding3                       =6151;
	static short	DesertBuilding3_CollisionBoxMinX		=-44;	
	static short	DesertBuilding3_CollisionBoxMaxX    	=44;	
	static short	DesertBuilding3_CollisionBoxMinY    	=-42;	
	static short	DesertBuilding3_CollisionBoxMaxY    	=48;
	static short	DesertBuilding3_DeadStart				=100;
	static short	DesertBuilding3_DeadDuration			=4;
	static short	DesertBuilding3_MinX            		=-56;
	static short	DesertBuilding3_MaxX            		=56;
	static short	DesertBuilding3_MinY            		=-54;
	static short	DesertBuilding3_MaxY            		=58;
	
	static short    TechBuilding1                         =6193;
	static short	TechBuilding1_CollisionBoxMinX		=-102;	
	static short	TechBuilding1_CollisionBoxMaxX    	=106;
	static short	TechBuilding1_CollisionBoxMinY    	=-86;
	static short	TechBuilding1_CollisionBoxMaxY    	=84;
	static short	TechBuilding1_DeadStart				    =100;
	static short	TechBuilding1_DeadDuration			    =4;
	static short	TechBuilding1_MinX            		    =-116;
	static short	TechBuilding1_MaxX            		    =116;
	static short	TechBuilding1_MinY            		    =-102;
	static short	TechBuilding1_MaxY            		    =104;
	
	static short  TechBuilding2                           =6235;
	static short	TechBuilding2_CollisionBoxMinX		    =-88;
	static short	TechBuilding2_CollisionBoxMaxX    	    =84;
	static short	TechBuilding2_CollisionBoxMinY    	    =-74;
	static short	TechBuilding2_CollisionBoxMaxY    	    =66;
	static short	TechBuilding2_DeadStart				    =100;
	static short	TechBuilding2_DeadDuration			    =4;
	static short	TechBuilding2_MinX            		    =-106;
	static short	TechBuilding2_MaxX            		    =106;
	static short	TechBuilding2_MinY            		    =-98;
	static short	TechBuilding2_MaxY            		    =88;
	
	static short    TechBuilding3                         =6277;
	static short	TechBuilding3_CollisionBoxMinX		=-44;	
	static short	TechBuilding3_CollisionBoxMaxX    	=42;	
	static short	TechBuilding3_CollisionBoxMinY    	=-44;	
	static short	TechBuilding3_CollisionBoxMaxY    	=42;
	static short	TechBuilding3_DeadStart				    =100;
	static short	TechBuilding3_DeadDuration			    =4;
	/**
	 * Tech3's outer X range of -54 to 84 is off center, with its middle at 15. Its collision box
	 * of -44 to 42 is nearly centered, so it sits toward the negative X side of the outer box.
	 */
	static short	TechBuilding3_MinX            		    =-54;	
	static short	TechBuilding3_MaxX            		    =84;	
	static short	TechBuilding3_MinY            		    =-64;	
	static short	TechBuilding3_MaxY            		    =56;	

	/****************************************************************************
	 * SCORE
	 ***************************************************************************/

	static short	Score1Body						= 6319;
	/**
	 * The collision box, -20 to 22 in X and -35 to 38 in Y, sits inside the outer bounds of -24 to
	 * 24 by -38 to 38, and touches them at MaxY.
	 */
	static short	Score1Body_CollBoxMinX			= -20;
	static short	Score1Body_CollBoxMaxX			= 22;
	static short	Score1Body_CollBoxMinY			= -35;
	static short	Score1Body_CollBoxMaxY			= 38;
	/**
	 * The cycle starts at 0 and lasts 25, so start plus duration is 25.
	 */
	static short	Score1Body_CycleStart			= 0;
	static short	Score1Body_CycleDuration		 	= 25;
	static short	Score1Body_MinX            	   	= -24;
	static short	Score1Body_MaxX            		= 24;
	static short	Score1Body_MinY            		= -38;
	static short	Score1Body_MaxY            		= 38;

	static short	Score2Body						= 6374;
	static short	Score2Body_CollBoxMinX			= -20;
	static short	Score2Body_CollBoxMaxX			= 22;
	static short	Score2Body_CollBoxMinY			= -35;
	static short	Score2Body_CollBoxMaxY			= 38;
	static short	Score2Body_CycleStart			= 0;
	static short	Score2Body_CycleDuration		= 25;
	static short	Score2Body_MinX            		= -24;	
	static short	Score2Body_MaxX            		= 24;	
	static short	Score2Body_MinY            		= -38;	
	static short	Score2Body_MaxY            		= 38;	

	static short	Score3Body						= 6429;
	static short	Score3Body_CollBoxMinX			= -20;
	static short	Score3Body_CollBoxMaxX			= 22;
	static short	Score3Body_CollBoxMinY			= -35;
	static short	Score3Body_CollBoxMaxY			= 38;
	static short	Score3Body_CycleStart			= 0;
	static short	Score3Body_CycleDuration		= 25;
	static short	Score3Body_MinX            		= -24;	
	static short	Score3Body_MaxX            		= 24;	
	static short	Score3Body_MinY            		= -38;	
	static short	Score3Body_MaxY            		= 38;		
	
	static short	ScoreShadow						= 6484;
	/**
	 * The shadow bounds are 42 by 68, smaller on both axes than the 48 by 76 body bounds.
	 */
	static short	ScoreShadow_MinX           		= -21;
	static short	ScoreShadow_MaxX           		= 21;
	static short  ScoreShadow_MinY          	 	= -34;
	static short  ScoreShadow_MaxY          	 	= 34;
	
	/****************************************************************************
	 * WEAPON
	 ***************************************************************************/

	static short	WeaponBody            			= 6497;
	/**
	 * The collision box, 59 by 64, lies inside the 70 by 70 outer square of -35 to 35.
	 */
	static short	WeaponBody_CollBoxMinX			= -31;
	static short	WeaponBody_CollBoxMaxX			= 28;
	static short	WeaponBody_CollBoxMinY			= -33;
	static short	WeaponBody_CollBoxMaxY			= 31;
	static short	WeaponBody_MinX            		= -35;	
	static short	WeaponBody_MaxX            		= 35;	
	static short	WeaponBody_MinY            		= -35;	
	static short	WeaponBody_MaxY            		= 35;
	
	static short	WeaponShadow            		= 6504;
	/**
	 * The weapon shadow is 64 wide and 65 tall, because MaxY is 33 against MinY of -32.
	 */
	static short	WeaponShadow_MinX        		= -32;
	static short	WeaponShadow_MaxX        		= 32;
	static short  WeaponShadow_MinY       	 	= -32;
	static short  WeaponShadow_MaxY        		= 33;

	/****************************************************************************
	 * GOD MODE
	 ***************************************************************************/
	
	static short  GodModeBody						= 6511;
	/**
	 * The god-mode collision box is 42 by 50. It reaches further on negative Y (-28) than on
	 * positive Y (22).
	 */
	static short	GodModeBody_CollBoxMinX			= -21;
	static short	GodModeBody_CollBoxMaxX			= 21;
	static short	GodModeBody_CollBoxMinY			= -28;
	static short	GodModeBody_CollBoxMaxY			= 22;
	/**
	 * The cycle start of 0 and duration of 25 match the score bodies.
	 */
	static short	GodModeBody_CycleStart			= 0;
	static short	GodModeBody_CycleDuration		= 25;
	/**
	 * The outer X bounds of -24 to 24 equal the score bodies' X bounds.
	 */
	static short	GodModeBody_MinX           		= -24;
	static short	GodModeBody_MaxX           		= 24;
	static short  GodModeBody_MinY          	 	= -29;

    static short GodModeBody_MaxY = 14;
    static short GodModeShadow = 6625;
    static short GodModeShadow_MinX = -12;
    static short GodModeShadow_MaxX = 12;
    static short GodModeShadow_MinY = -14;
    static short GodModeShadow_MaxY = 14;

    // fast shoot
    static short FastShootBody = 6638;
    static short FastShootBody_CollBoxMinX = -9;
    static short FastShootBody_CollBoxMaxX = 15;
    static short FastShootBody_CollBoxMinY = -16;
    static short FastShootBody_CollBoxMaxY = 13;
    static short FastShootBody_MinX = -17;
    static short FastShootBody_MaxX = 17;
    static short FastShootBody_MinY = -17;
    static short FastShootBody_MaxY = 16;
    static short FastShootShadow = 6645;
    static short FastShootShadow_MinX = -17;
    static short FastShootShadow_MaxX = 17;
    static short FastShootShadow_MinY = -17;
    static short FastShootShadow_MaxY = 16;

    // armor1
    static short Armor1Body = 6652;
    static short Armor1Body_CollBoxMinX = -12;
    static short Armor1Body_CollBoxMaxX = 12;
    static short Armor1Body_CollBoxMinY = -13;
    static short Armor1Body_CollBoxMaxY = 16;
    static short Armor1Body_CycleStart = 0;
    static short Armor1Body_CycleDuration = 25;
    static short Armor1Body_MinX = -15;
    static short Armor1Body_MaxX = 15;
    static short Armor1Body_MinY = -16;
    static short Armor1Body_MaxY = 16;
    static short Armor1Shadow = 6696;
    static short Armor1Shadow_MinX = -14;
    static short Armor1Shadow_MaxX = 14;
    static short Armor1Shadow_MinY = -15;
    static short Armor1Shadow_MaxY = 14;

    // armor2
    static short Armor2Body = 6709;
    static short Armor2Body_CollBoxMinX = -12;
    static short Armor2Body_CollBoxMaxX = 13;
    static short Armor2Body_CollBoxMinY = -13;
    static short Armor2Body_CollBoxMaxY = 14;
    static short Armor2Body_CycleStart = 0;
    static short Armor2Body_CycleDuration = 25;
    static short Armor2Body_MinX = -15;
    static short Armor2Body_MaxX = 16;
    static short Armor2Body_MinY = -17;
    static short Armor2Body_MaxY = 17;
    static short Armor2Shadow = 6753;
    static short Armor2Shadow_MinX = -14;
    static short Armor2Shadow_MaxX = 14;
    static short Armor2Shadow_MinY = -15;
    static short Armor2Shadow_MaxY = 15;

    // armor3
    static short Armor3Body = 6766;
    static short Armor3Body_CollBoxMinX = -12;
    static short Armor3Body_CollBoxMaxX = 13;
    static short Armor3Body_CollBoxMinY = -14;
    static short Armor3Body_CollBoxMaxY = 15;
    static short Armor3Body_CycleStart = 0;
    static short Armor3Body_CycleDuration = 25;
    static short Armor3Body_MinX = -17;
    static short Armor3Body_MaxX = 18;
    static short Armor3Body_MinY = -18;
    static short Armor3Body_MaxY = 17;
    static short Armor3Shadow = 6810;
    static short Armor3Shadow_MinX = -16;
    static short Armor3Shadow_MaxX = 16;
    static short Armor3Shadow_MinY = -16;
    static short Armor3Shadow_MaxY = 15;

    // life
    static short LifeBody = 6823;
    static short LifeBody_CollBoxMinX = -12;
    static short LifeBody_CollBoxMaxX = 13;
    static short LifeBody_CollBoxMinY = -18;
    static short LifeBody_CollBoxMaxY = 19;
    static short LifeBody_MinX = -16;
    static short LifeBody_MaxX = 17;
    static short LifeBody_MinY = -18;
    static short LifeBody_MaxY = 24;
    static short LifeShadow = 6836;
    static short LifeShadow_MinX = -16;
    static short LifeShadow_MaxX = 16;
    static short LifeShadow_MinY = -18;
    static short LifeShadow_MaxY = 23;

    // health
    static short Health1Body = 6849;
    static short Health1Body_CollBoxMinX = -10;
    static short Health1Body_CollBoxMaxX = 12;
    static short Health1Body_CollBoxMinY = -11;
    static short Health1Body_CollBoxMaxY = 11;
    static short Health1Body_MinX = -12;
    static short Health1Body_MaxX = 14;
    static short Health1Body_MinY = -13;
    static short Health1Body_MaxY = 13;
    static short Health1Shadow = 6856;
    static short Health1Shadow_MinX = -12;
    static short Health1Shadow_MaxX = 14;
    static short Health1Shadow_MinY = -13;
    static short Health1Shadow_MaxY = 13;
    static short Health2Body = 6863;
    static short Health2Body_CollBoxMinX = -16;
    static short Health2Body_CollBoxMaxX = 18;
    static short Health2Body_CollBoxMinY = -11;
    static short Health2Body_CollBoxMaxY = 10;
    static short Health2Body_MinX = -18;
    static short Health2Body_MaxX = 18;
    static short Health2Body_MinY = -13;
    static short Health2Body_MaxY = 14;
    static short Health2Shadow = 6870;
    static short Health2Shadow_MinX = -18;
    static short Health2Shadow_MaxX = 18;
    static short Health2Shadow_MinY = -13;
    static short Health2Shadow_MaxY = 14;
    static short Health3Body = 6877;
    static short Health3Body_CollBoxMinX = -17;
    static short Health3Body_CollBoxMaxX = 18;
    static short Health3Body_CollBoxMinY = -12;
    static short Health3Body_CollBoxMaxY = 12;
    static short Health3Body_MinX = -18;
    static short Health3Body_MaxX = 19;
    static short Health3Body_MinY = -15;
    static short Health3Body_MaxY = 15;
    static short Health3Shadow = 6884;
    static short Health3Shadow_MinX = -18;
    static short Health3Shadow_MaxX = 19;
    static short Health3Shadow_MinY = -15;
    static short Health3Shadow_MaxY = 15;

    // ultimate
    static short UltimateBody = 6891;
    static short UltimateBody_CollBoxMinX = -16;
    static short UltimateBody_CollBoxMaxX = 16;
    static short UltimateBody_CollBoxMinY = -16;
    static short UltimateBody_CollBoxMaxY = 19;
    static short UltimateBody_MinX = -18;
    static short UltimateBody_MaxX = 18;
    static short UltimateBody_MinY = -18;
    static short UltimateBody_MaxY = 31;
    static short UltimateShadow = 6898;
    static short UltimateShadow_MinX = -16;
    static short UltimateShadow_MaxX = 16;
    static short UltimateShadow_MinY = -16;
    static short UltimateShadow_MaxY = 28;

    // bullet
    static short BulletM1 = 6905;
    static short BulletM1_CollisionBoxMinX = -1;
    static short BulletM1_CollisionBoxMaxX = 2;
    static short BulletM1_CollisionBoxMinY = -8;
    static short BulletM1_CollisionBoxMaxY = 5;
    static short BulletM1_MinX = -2;
    static short BulletM1_MaxX = 3;
    static short BulletM1_MinY = -10;
    static short BulletM1_MaxY = 6;
    static short BulletM2 = 6943;
    static short BulletM2_CollisionBoxMinX = -1;
    static short BulletM2_CollisionBoxMaxX = 2;
    static short BulletM2_CollisionBoxMinY = -7;
    static short BulletM2_CollisionBoxMaxY = 3;
    static short BulletM2_MinX = -7;
    static short BulletM2_MaxX = 9;
    static short BulletM2_MinY = -12;
    static short BulletM2_MaxY = 4;
    static short BulletM3 = 6981;
    static short BulletM3_CollisionBoxMinX = -2;
    static short BulletM3_CollisionBoxMaxX = 2;
    static short BulletM3_CollisionBoxMinY = -2;
    static short BulletM3_CollisionBoxMaxY = 2;
    static short BulletM3_MinX = -4;
    static short BulletM3_MaxX = 4;
    static short BulletM3_MinY = -4;
    static short BulletM3_MaxY = 4;
    static short BulletM4 = 7094;
    static short BulletM4_CollisionBoxMinX = -1;
    static short BulletM4_CollisionBoxMaxX = 2;
    static short BulletM4_CollisionBoxMinY = -2;
    static short BulletM4_CollisionBoxMaxY = 3;
    static short BulletM4_MinX = -2;
    static short BulletM4_MaxX = 3;
    static short BulletM4_MinY = -6;
    static short BulletM4_MaxY = 5;
    static short BulletM5 = 7132;
    static short BulletM5_CollisionBoxMinX = -1;
    static short BulletM5_CollisionBoxMaxX = 2;
    static short BulletM5_CollisionBoxMinY = -6;
    static short BulletM5_CollisionBoxMaxY = 7;
    static short BulletM5_MinX = -2;
    static short BulletM5_MaxX = 2;
    static short BulletM5_MinY = -6;
    static short BulletM5_MaxY = 7;
    static short BulletM6Move1 = 7155;
    static short BulletM6Move1_CollisionBoxMinX = 1;
    static short BulletM6Move1_CollisionBoxMaxX = 7;
    static short BulletM6Move1_CollisionBoxMinY = -3;
    static short BulletM6Move1_CollisionBoxMaxY = 2;
    static short BulletM6Move1_MinX = -15;
    static short BulletM6Move1_MaxX = 7;
    static short BulletM6Move1_MinY = -6;
    static short BulletM6Move1_MaxY = 5;
    static short BulletM6Move2 = 7212;
    static short BulletM6Move2_CollisionBoxMinX = 0;
    static short BulletM6Move2_CollisionBoxMaxX = 6;
    static short BulletM6Move2_CollisionBoxMinY = 0;
    static short BulletM6Move2_CollisionBoxMaxY = 5;
    static short BulletM6Move2_MinX = -13;
    static short BulletM6Move2_MaxX = 7;
    static short BulletM6Move2_MinY = -8;
    static short BulletM6Move2_MaxY = 6;
    static short BulletM6Move3 = 7269;
    static short BulletM6Move3_CollisionBoxMinX = 0;
    static short BulletM6Move3_CollisionBoxMaxX = 6;
    static short BulletM6Move3_CollisionBoxMinY = 0;
    static short BulletM6Move3_CollisionBoxMaxY = 5;
    static short BulletM6Move3_MinX = -11;
    static short BulletM6Move3_MaxX = 6;
    static short BulletM6Move3_MinY = -11;
    static short BulletM6Move3_MaxY = 6;
    static short BulletM6Move4 = 7326;
    static short BulletM6Move4_CollisionBoxMinX = -1;
    static short BulletM6Move4_CollisionBoxMaxX = 5;
    static short BulletM6Move4_CollisionBoxMinY = 1;
    static short BulletM6Move4_CollisionBoxMaxY = 6;
    static short BulletM6Move4_MinX = -6;
    static short BulletM6Move4_MaxX = 5;
    static short BulletM6Move4_MinY = -15;
    static short BulletM6Move4_MaxY = 7;
    static short BulletM7 = 7383;
    static short BulletM7_CollisionBoxMinX = -2;
    static short BulletM7_CollisionBoxMaxX = 3;
    static short BulletM7_CollisionBoxMinY = -2;
    static short BulletM7_CollisionBoxMaxY = 3;
    static short BulletM7_MinX = -3;
    static short BulletM7_MaxX = 4;
    static short BulletM7_MinY = -3;
    static short BulletM7_MaxY = 4;
    static short BulletM8 = 7410;
    static short BulletM8_CollisionBoxMinX = -2;
    static short BulletM8_CollisionBoxMaxX = 3;
    static short BulletM8_CollisionBoxMinY = -2;
    static short BulletM8_CollisionBoxMaxY = 3;
    static short BulletM8_MinX = -4;
    static short BulletM8_MaxX = 5;
    static short BulletM8_MinY = -4;
    static short BulletM8_MaxY = 5;
    static short BulletM9 = 7433;
    static short BulletM9_CollisionBoxMinX = -2;
    static short BulletM9_CollisionBoxMaxX = 3;
    static short BulletM9_CollisionBoxMinY = -2;
    static short BulletM9_CollisionBoxMaxY = 3;
    static short BulletM9_MinX = -4;
    static short BulletM9_MaxX = 5;
    static short BulletM9_MinY = -4;
    static short BulletM9_MaxY = 5;
    static short BulletM10 = 7460;
    static short BulletM10_CollisionBoxMinX = -3;
    static short BulletM10_CollisionBoxMaxX = 3;
    static short BulletM10_CollisionBoxMinY = -3;
    static short BulletM10_CollisionBoxMaxY = 4;
    static short BulletM10_MinX = -4;
    static short BulletM10_MaxX = 4;
    static short BulletM10_MinY = -3;
    static short BulletM10_MaxY = 4;
    static short BulletM11 = 7487;
    static short BulletM11_CollisionBoxMinX = -2;
    static short BulletM11_CollisionBoxMaxX = 2;
    static short BulletM11_CollisionBoxMinY = -6;
    static short BulletM11_CollisionBoxMaxY = 6;
    static short BulletM11_MinX = -2;
    static short BulletM11_MaxX = 2;
    static short BulletM11_MinY = -7;
    static short BulletM11_MaxY = 7;
    static short BulletM12 = 7514;
    static short BulletM12_CollisionBoxMinX = -4;
    static short BulletM12_CollisionBoxMaxX = 5;
    static short BulletM12_CollisionBoxMinY = -5;
    static short BulletM12_CollisionBoxMaxY = 7;
    static short BulletM12_MinX = -6;
    static short BulletM12_MaxX = 7;
    static short BulletM12_MinY = -15;
    static short BulletM12_MaxY = 8;
    static short RocketMove1 = 7560;
    static short RocketMove1_CollisionBoxMinX = 5;
    static short RocketMove1_CollisionBoxMaxX = 10;
    static short RocketMove1_CollisionBoxMinY = -2;
    static short RocketMove1_CollisionBoxMaxY = 2;
    static short RocketMove1_MinX = -25;
    static short RocketMove1_MaxX = 11;
    static short RocketMove1_MinY = -5;
    static short RocketMove1_MaxY = 5;
    static short RocketMove2 = 7587;
    static short RocketMove2_CollisionBoxMinX = 4;
    static short RocketMove2_CollisionBoxMaxX = 9;
    static short RocketMove2_CollisionBoxMinY = 1;
    static short RocketMove2_CollisionBoxMaxY = 6;
    static short RocketMove2_MinX = -22;
    static short RocketMove2_MaxX = 10;
    static short RocketMove2_MinY = -12;
    static short RocketMove2_MaxY = 6;
    static short RocketMove3 = 7614;
    static short RocketMove3_CollisionBoxMinX = 2;
    static short RocketMove3_CollisionBoxMaxX = 7;
    static short RocketMove3_CollisionBoxMinY = 2;
    static short RocketMove3_CollisionBoxMaxY = 7;
    static short RocketMove3_MinX = -18;
    static short RocketMove3_MaxX = 8;
    static short RocketMove3_MinY = -18;
    static short RocketMove3_MaxY = 8;
    static short RocketMove4 = 7641;
    static short RocketMove4_CollisionBoxMinX = 0;
    static short RocketMove4_CollisionBoxMaxX = 5;
    static short RocketMove4_CollisionBoxMinY = 4;
    static short RocketMove4_CollisionBoxMaxY = 9;
    static short RocketMove4_MinX = -7;
    static short RocketMove4_MaxX = 6;
    static short RocketMove4_MinY = -25;
    static short RocketMove4_MaxY = 10;
    static short FireHole1 = 7668;
    static short FireHole2 = 7675;
    static short FireHole3 = 7682;
    static short Explosion1 = 7689;
    static short Explosion1_Duration = 9;
    static short Explosion2 = 7792;
    static short Explosion2_Duration = 9;
    static short Explosion3 = 7895;

    // death scraps
    static short DeathScraps = 7998;
    static short DeathScraps_AreaMinX = -20;
    static short DeathScraps_AreaMaxX = 20;
    static short DeathScraps_AreaMinY = -20;
    static short DeathScraps_AreaMaxY = 20;
    static short TankerWing = 7999;
    static short TankerWing_Duration = 85;

    // tanker tail
    static short TankerTail = 8136;
    static short TankerTail_TailEnterStart = 100;
    static short TankerTail_TailEnterDuration = 21;
    static short TankerTail_HoseUnpackStart = 200;
    static short TankerTail_HoseUnpackDuration = 68;
    static short TankerTail_TailShakeStart = 300;
    static short TankerTail_TailShakeDuration = 80;
    static short TankerTail_HoseShakeStart = 400;
    static short TankerTail_HoseShakeDuration = 12;
    static short TankerTail_PumpStart = 500;
    static short TankerTail_PumpDuration = 20;
    static short TankerTail_HosePackStart = 600;
    static short TankerTail_HosePackDuration = 55;
    static short TankerTail_TailLeaveStart = 700;
    static short TankerTail_TailLeaveDuration = 21;
    static short TankerTail_Tail = 8139;
    static short TankerTail_Hose = 8156;
    static short TankerTail_TubeSeg1 = 8171;
    static short TankerTail_TubeSeg2 = 8199;
    static short TankerTail_TubeSeg3 = 8227;
    static short TankerTail_TubeSeg4 = 8255;
    static short TankerTail_TubeSeg5 = 8283;
    static short TankerTail_TubeSeg6 = 8311;
    static short TankerTail_TubeSeg7 = 8339;
    static short TankerTail_DrogueCollisionBox = 8391;
    static short TankerTail_Covers = 8405;
    static short TankerTail_ShadowPos = 8439;
    static short TankerTailShadow = 8926;

    // bomber hull
    static short BomberHull = 8939;
    static short BomberHull_Turret1PosX = -62;
    static short BomberHull_Turret1PosY = -10;
    static short BomberHull_Turret2PosX = -17;
    static short BomberHull_Turret2PosY = -10;
    static short BomberHull_Turret3PosX = 17;
    static short BomberHull_Turret3PosY = -10;
    static short BomberHull_Turret4PosX = 62;
    static short BomberHull_Turret4PosY = -10;
    static short BomberHull_Turret5PosX = -43;
    static short BomberHull_Turret5PosY = -67;
    static short BomberHull_Turret6PosX = 43;
    static short BomberHull_Turret6PosY = -67;
    static short BomberHull_CenterCabinCollisionBoxMinX = -15;
    static short BomberHull_CenterCabinCollisionBoxMaxX = 16;
    static short BomberHull_CenterCabinCollisionBoxMinY = 10;
    static short BomberHull_CenterCabinCollisionBoxMaxY = 55;
    static short BomberHull_SideCabin1CollisionBoxMinX = -54;
    static short BomberHull_SideCabin1CollisionBoxMaxX = -31;
    static short BomberHull_SideCabin1CollisionBoxMinY = 11;
    static short BomberHull_SideCabin1CollisionBoxMaxY = 51;
    static short BomberHull_SideCabin2CollisionBoxMinX = 32;
    static short BomberHull_SideCabin2CollisionBoxMaxX = 55;
    static short BomberHull_SideCabin2CollisionBoxMinY = 11;
    static short BomberHull_SideCabin2CollisionBoxMaxY = 51;
    static short BomberHull_RadarPosX = 0;
    static short BomberHull_RadarPosY = 2;
    static short BomberHull_CollisionBox1MinX = -50;
    static short BomberHull_CollisionBox1MaxX = 51;
    static short BomberHull_CollisionBox1MinY = -40;
    static short BomberHull_CollisionBox1MaxY = 30;
    static short BomberHull_CollisionBox2MinX = -110;
    static short BomberHull_CollisionBox2MaxX = 111;
    static short BomberHull_CollisionBox2MinY = -17;
    static short BomberHull_CollisionBox2MaxY = 17;
    static short BomberHull_CollisionBox3MinX = -56;
    static short BomberHull_CollisionBox3MaxX = -29;
    static short BomberHull_CollisionBox3MinY = -83;
    static short BomberHull_CollisionBox3MaxY = -55;
    static short BomberHull_CollisionBox4MinX = 30;
    static short BomberHull_CollisionBox4MaxX = 57;
    static short BomberHull_CollisionBox4MinY = -82;
    static short BomberHull_CollisionBox4MaxY = -54;
    static short BomberHull_PropsRotateStart = 100;
    static short BomberHull_PropsRotateDuration = 8;
    static short BomberHull_LampsBlinkStart = 200;
    static short BomberHull_LampsBlinkDuration = 30;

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


  // switches the constants to the values of the small sprite set
  public static void initSmall()
  {
    //u main
    TunnelBackground_CellWidth =32;
    // initSmall only writes fields and keeps no copy of what it replaces. A second call leaves the
    // same state as the first. A value copied into a local or another field before the call keeps
    // the default number.
    TunnelBackground_CellHeight =32;

    //u Tunnel
   TunnelSide1 =141;
   // A shift of 5 matches the new cell height of 32 (1 << 5 = 32). The tunnel side plain values
   // are rewritten with the same numbers as their declarations.
   TunnelSide1_CellHeightShift =5;
   TunnelSide2 =158;
   TunnelSide2_CellHeightShift =5;
   TunnelSide3 =175;
   TunnelSide3_CellHeightShift =5;

    //u tunnel meteor
    TunnelMeteor                 = 192;
    // The meteor box is halved from ±4 by 0..138 to ±2 by 0..69.
    TunnelMeteor_MinX            =-2;
    TunnelMeteor_MaxX            = 2;
    TunnelMeteor_MinY            = 0;
    TunnelMeteor_MaxY            = 69;

    //u TunnelEnergyLine
    TunnelEnergyLine1            = 199;
    TunnelEnergyLine1_MinX       =-128;
    TunnelEnergyLine1_MaxX       = 128;
    TunnelEnergyLine1_MinY       =-87;
    TunnelEnergyLine1_MaxY       = 87;

    TunnelEnergyLine2            = 248;
    TunnelEnergyLine2_MinX       =-128;
    TunnelEnergyLine2_MaxX       = 128;
    TunnelEnergyLine2_MinY       =-67;
    TunnelEnergyLine2_MaxY       = 63;

    //u Hero 2 (and spark)
    Hero2Hull               = 297;
    // Halving MaxX from 2 leaves an X span of only 1 unit. The Y span becomes -15..33, 48 high
    // instead of 96.
    Hero2Hull_LimitBoxMinX  = 0;
    Hero2Hull_LimitBoxMaxX  = 1;
    Hero2Hull_LimitBoxMinY  = -15;
    Hero2Hull_LimitBoxMaxY  = 33;
    // The hero hull Start/Duration numbers are reassigned to exactly their declared values, so the
    // limit box above is the only hero number that differs between the two sets.
    Hero2Hull_RollStart           = 100;
    Hero2Hull_TrailsStart         = 200;
    Hero2Hull_TrailsDuration      = 12;
    Hero2Hull_PainStart           = 300;
    Hero2Hull_PainDuration        = 2;
    Hero2Hull_BlurStart           = 400;
    Hero2Hull_BlurDuration        = 10;
    Hero2Hull_LaserNormalStart    = 500;
    Hero2Hull_LaserNormalDuration = 1;
    Hero2Hull_LaserHitStart       = 501;
    Hero2Hull_LaserHitDuration    = 10;
    // Plain values from 298 to 1039 are written again unchanged. A new number for any of them must
    // go in both the declaration and this line, or the two sets disagree.
    Hero2Hull_Hull                = 298;
    Hero2Hull_RollM3              = 674;
    Hero2Hull_RollM2              = 696;
    Hero2Hull_RollM1              = 718;
    Hero2Hull_Roll0               = 740;
    Hero2Hull_Roll1               = 762;
    Hero2Hull_Roll2               = 784;
    Hero2Hull_Roll3               = 806;
    Hero2Hull_Trail1              = 828;
    Hero2Hull_Trail2              = 862;
    Hero2Hull_BlurB1              = 896;
    Hero2Hull_BlurB2              = 918;
    Hero2Hull_BlurA1              = 940;
    Hero2Hull_BlurA2              = 980;
    Hero2Hull_CenterGun           = 1015;
    Hero2Hull_SideGun1            = 303;
    Hero2Hull_LaserRay1           = 308;
    Hero2Hull_LaserRay1CollBox    = 479;
    Hero2Hull_SideGun2            = 486;
    Hero2Hull_LaserRay2           = 491;
    Hero2Hull_LaserRay2CollBox    = 662;
    Hero2Hull_CollBox1            = 1020;
    Hero2Hull_CollBox2            = 1027;
    Hero2Hull_Sparks1             = 1034;
    Hero2Hull_Sparks2             = 1039;
    // Shadow, entrance and spark values also match their declarations. Hero2Enter_Hero and
    // Hero2Enter2_Hero stay one above their group values.
    Hero2Shadow                   = 1679;
    Hero2Enter                    = 1692;
    Hero2Enter_Duration           = 21;
    Hero2Enter_Hero               = 1693;
    Hero2Enter2                   = 1703;
    Hero2Enter2_Duration          = 41;
    Hero2Enter2_Hero              = 1704;
    Sparks                        = 1714;
    Sparks_CycleStart             = 0;
    Sparks_CycleDuration          = 4;
    Sparks_EndStart               = 100;
    Sparks_EndDuration            = 6;
   
    //u TurretShoot1
    TurretShoot1                  = 1778;
    // Turret shot 1's box halves from ±16 to ±8, a square of side 16.
    TurretShoot1_CollisionBoxMinX = -8;
    TurretShoot1_CollisionBoxMaxX = 8;
    TurretShoot1_CollisionBoxMinY = -8; 
    TurretShoot1_CollisionBoxMaxY = 8;
    TurretShoot1_Bullet1Marker    = 1797;
    TurretShoot1_Bullet2Marker    = 1804;
    // Turret shots 2 to 4 keep the 43 step and the offsets 19 and 26 to their bullet markers.
    TurretShoot2                  = 1821;
    TurretShoot2_Bullet1Marker    = 1840;
    TurretShoot2_Bullet2Marker    = 1847;
    TurretShoot3                  = 1864;
    TurretShoot3_Bullet1Marker    = 1883;
    TurretShoot3_Bullet2Marker    = 1890;
    TurretShoot4                  = 1907;
    TurretShoot4_Bullet1Marker    = 1926;
    TurretShoot4_Bullet2Marker    = 1933;

    //u Radar
    Radar                      = 1950;
    // The radar box is a square of side 28 centred on its origin.
    Radar_MinX                 = -14;
    Radar_MaxX                 =  14;
    Radar_MinY                 = -14;
    Radar_MaxY                 =  14;

    Prop                       = 2183;
    // Prop has a single rotation span starting at 0 and lasting 8.
    Prop_RotateStart           =   0;
    Prop_RotateDuration        =   8;

    //u Batiskaf
    BatiskafMove1                   = 2223;
    // The batiskaf collision box is off-centre in X: -24..27 is 51 wide with its midpoint at 1.5.
    // Y spans -13..14, 27 high.
    BatiskafMove1_CollisionBoxMinX  =-24;
    BatiskafMove1_CollisionBoxMaxX  = 27;
    BatiskafMove1_CollisionBoxMinY  =-13;
    BatiskafMove1_CollisionBoxMaxY  = 14;

    // The two bullet positions mirror each other across Y = 0 at the same X of -19.
    BatiskafMove1_Bullet1PosX       =-19;
    BatiskafMove1_Bullet1PosY       =  9;
    BatiskafMove1_Bullet2PosX       =-19;
    BatiskafMove1_Bullet2PosY       = -9;

    // The move cell is long in X (-33..38, 71 wide) and 1 unit tall (0..1). Dassboat and Truck use
    // the same 0..1 Y span.
    BatiskafMove1_MoveCellMinX      =-33;
    BatiskafMove1_MoveCellMaxX      = 38;
    BatiskafMove1_MoveCellMinY      =  0;
    BatiskafMove1_MoveCellMaxY      =  1;

    // The visibility box (-76..72 by -80..78, 148 by 158) is far larger than the 51 by 27
    // collision box. The two boxes are separate fields, so each must be changed on its own.
    BatiskafMove1_VisBoxMinX        =-76;
    BatiskafMove1_VisBoxMaxX        = 72;
    BatiskafMove1_VisBoxMinY        =-80;
    BatiskafMove1_VisBoxMaxY        = 78;

    // Move2 to Move4 and Dead1 to Dead4 step by 7 from 2260 to 2302, after a gap of 37 above
    // BatiskafMove1.
    BatiskafMove2                   = 2260;
    BatiskafMove3                   = 2267;
    BatiskafMove4                   = 2274;
    BatiskafDead1                   = 2281;
    BatiskafDead2                   = 2288;
    BatiskafDead3                   = 2295;
    BatiskafDead4                   = 2302;


    //u Dassboat
    DassboatMove1                   = 2309;
    // The dassboat collision box is -40..37 in X, 77 wide, with the same -13..14 Y span as the
    // batiskaf.
    DassboatMove1_CollisionBoxMinX  =-40;
    DassboatMove1_CollisionBoxMaxX  = 37;
    DassboatMove1_CollisionBoxMinY  =-13;
    DassboatMove1_CollisionBoxMaxY  = 14;

    DassboatMove1_Bullet1PosX       =-13;
    // The leading zero makes these octal literals. 05 and 04 equal 5 and 4, but a value written 08
    // would not compile and 010 would mean eight.
    DassboatMove1_Bullet1PosY       = 05;
    DassboatMove1_Bullet2PosX       =-13;
    DassboatMove1_Bullet2PosY       =-04;

    // Unlike the batiskaf's, this move cell is centred in X (-46..46).
    DassboatMove1_MoveCellMinX     =-46;
    DassboatMove1_MoveCellMaxX     = 46;
    DassboatMove1_MoveCellMinY     =  0;
    DassboatMove1_MoveCellMaxY     =  1;

    // The visibility box is 154 by 164.
    DassboatMove1_VisBoxMinX       =-77;
    DassboatMove1_VisBoxMaxX       = 77;
    DassboatMove1_VisBoxMinY       =-83;
    DassboatMove1_VisBoxMaxY       = 81;

    // Dassboat move and dead values step by 7 from 2346 to 2388. DassboatMove2 is 37 above
    // DassboatMove1, the same gap as the batiskaf.
    DassboatMove2                  = 2346;
    DassboatMove3                  = 2353;
    DassboatMove4                  = 2360;
    DassboatDead1                  = 2367;
    DassboatDead2                  = 2374;
    DassboatDead3                  = 2381;
    DassboatDead4                  = 2388;


    //u Ship
    ShipNormal                   = 2395;
    // Both turrets lie on Y = 0, at X 35 and -42, 77 apart. The radar sits just left of centre at
    // -1.
    ShipNormal_Turret1PosX       = 35;
    ShipNormal_Turret1PosY       =  0;
    ShipNormal_Turret2PosX       =-42;
    ShipNormal_Turret2PosY       =  0;

    ShipNormal_RadarPosX         = -1;
    ShipNormal_RadarPosY         =  0;

    // The collision box (-61..48 by ±14) reaches further toward negative X, on the same side as
    // Turret2.
    ShipNormal_CollisionBoxMinX  =-61;
    ShipNormal_CollisionBoxMaxX  = 48;
    ShipNormal_CollisionBoxMinY  =-14;
    ShipNormal_CollisionBoxMaxY  = 14;

    // The visibility box is 143 by 145 and nearly square, although the collision box is 109 by 28.
    ShipNormal_VisBoxMinX        =-72;
    ShipNormal_VisBoxMaxX        = 71;
    ShipNormal_VisBoxMinY        =-73;
    ShipNormal_VisBoxMaxY        = 72;

    // ShipDead is 13 above ShipNormal (2395 to 2408).
    ShipDead                     = 2408;


    //u TankBase
    TankBaseMove1                       = 2415;
    // The tank base collision box spans -16..20 by ±14, 36 by 28.
    TankBaseMove1_CollisionBoxMinX      =-16;
    TankBaseMove1_CollisionBoxMaxX      = 20;
    TankBaseMove1_CollisionBoxMinY      =-14;
    TankBaseMove1_CollisionBoxMaxY      = 14;

    // This move cell is -25..29 in X. In Y it spans -1..0, the reverse of the 0..1 used by the
    // batiskaf, dassboat and truck.
    TankBaseMove1_MoveCellMinX          =-25;
    TankBaseMove1_MoveCellMaxX          = 29;
    TankBaseMove1_MoveCellMinY          = -1;
    TankBaseMove1_MoveCellMaxY          =  0;

    // The visibility box is 104 by 109.
    TankBaseMove1_VisBoxMinX            =-52;
    TankBaseMove1_VisBoxMaxX            = 52;
    TankBaseMove1_VisBoxMinY            =-54;
    TankBaseMove1_VisBoxMaxY            = 55;

    // Move2 to Move4 are 7 apart, but Move2 is 85 above Move1.
    TankBaseMove2                       = 2500;
    TankBaseMove3                       = 2507;
    TankBaseMove4                       = 2514;

    //u MortarGunShoot
    MortarGunShoot1                = 2521;
    // Each mortar gun shot has a plain value and two bullet positions. Across shots 1 to 4, bullet
    // 1 moves from near the X axis toward the Y axis: (30,5), (20,17), (15,23), (3,29).
    MortarGunShoot1_Bullet1PosX    = 30;
    MortarGunShoot1_Bullet1PosY    =  5;
    MortarGunShoot1_Bullet2PosX    = 30;
    // Bullet 2 of shot 1 is at Y -6 and bullet 1 at Y 5, so the pair is not mirrored exactly about
    // Y = 0.
    MortarGunShoot1_Bullet2PosY    = -6;
    // Only shot 1 has a collision box value, 31 above its own (2521 to 2552).
    MortarGunShoot1_CollisionBox   = 2552;

    // Shots 2 to 4 step by 61 (2584, 2645, 2706). Shot 2 is 63 above shot 1.
    MortarGunShoot2                = 2584;
    MortarGunShoot2_Bullet1PosX    = 20;
    MortarGunShoot2_Bullet1PosY    = 17;
    MortarGunShoot2_Bullet2PosX    = 25;
    MortarGunShoot2_Bullet2PosY    =  7;

    MortarGunShoot3                = 2645;
    MortarGunShoot3_Bullet1PosX    = 15;
    MortarGunShoot3_Bullet1PosY    = 23;
    MortarGunShoot3_Bullet2PosX    = 22;
    MortarGunShoot3_Bullet2PosY    = 15;

    MortarGunShoot4                = 2706;
    MortarGunShoot4_Bullet1PosX    =  3;
    MortarGunShoot4_Bullet1PosY    = 29;
    MortarGunShoot4_Bullet2PosX    = 14;
    MortarGunShoot4_Bullet2PosY    = 25;

    // Rocket gun shots follow the same four-shot layout, with values 29 apart from 2767 to 2854.
    RocketGunShoot1                = 2767;
    RocketGunShoot1_Bullet1PosX    = 21;
    RocketGunShoot1_Bullet1PosY    =  8;
    RocketGunShoot1_Bullet2PosX    = 21;
    RocketGunShoot1_Bullet2PosY    = -9;

    RocketGunShoot2                = 2796;
    RocketGunShoot2_Bullet1PosX    = 14;
    RocketGunShoot2_Bullet1PosY    = 17;
    RocketGunShoot2_Bullet2PosX    = 22;
    RocketGunShoot2_Bullet2PosY    =  2;

    RocketGunShoot3                = 2825;
    RocketGunShoot3_Bullet1PosX    =  9;
    RocketGunShoot3_Bullet1PosY    = 21;
    RocketGunShoot3_Bullet2PosX    = 21;
    RocketGunShoot3_Bullet2PosY    =  9;

    RocketGunShoot4                = 2854;
    // Bullet 1 of the fourth rocket shot has X -1, just left of the origin, so these positions are
    // signed offsets and not screen positions.
    RocketGunShoot4_Bullet1PosX    = -1;
    RocketGunShoot4_Bullet1PosY    = 23;
    RocketGunShoot4_Bullet2PosX    = 15;
    RocketGunShoot4_Bullet2PosY    = 18;


    //u Mech
    MechMove                   = 2883;
    // The mech collision box is ±19 by -20..21. Its visibility box below is 134 by 131.
    MechMove_CollisionBoxMinX  =-19;
    MechMove_CollisionBoxMaxX  = 19;
    MechMove_CollisionBoxMinY  =-20;
    MechMove_CollisionBoxMaxY  = 21;

    MechMove_VisBoxMinX        =-67;
    MechMove_VisBoxMaxX        = 67;
    MechMove_VisBoxMinY        =-65;
    MechMove_VisBoxMaxY        = 66;

    // Each mech gun shot has one bullet position. The values step by 18 (3196 to 3250), and the
    // position turns from (28,0) to (9,27).
    MechGunShoot1              = 3196;
    MechGunShoot1_BulletPosX   = 28;
    MechGunShoot1_BulletPosY   =  0;
    MechGunShoot2              = 3214;
    MechGunShoot2_BulletPosX   = 25;
    MechGunShoot2_BulletPosY   = 13;
    MechGunShoot3              = 3232;
    MechGunShoot3_BulletPosX   = 20;
    MechGunShoot3_BulletPosY   = 20;
    MechGunShoot4              = 3250;
    MechGunShoot4_BulletPosX   =  9;
    MechGunShoot4_BulletPosY   = 27;

    //u MesserHull
    MesserHull                    = 3268;
    // The Messer prop sits on X = 0 at Y -11. The hull visibility box spans -29..29 by -20..34.
    MesserHull_PropPosX           =  0;
    MesserHull_PropPosY           =-11;
    MesserHull_VisBoxMinX         =-29;
    MesserHull_VisBoxMaxX         = 29;
    MesserHull_VisBoxMinY         =-20;
    MesserHull_VisBoxMaxY         = 34;
    // The two collision boxes and two gun markers step by 7, starting 43 above MesserHull (3268 +
    // 43 = 3311).
    MesserHull_CollisionBox1      = 3311;
    MesserHull_CollisionBox2      = 3318;
    MesserHull_Gun1Marker         = 3325;
    MesserHull_Gun2Marker         = 3332;

    //u MesserShadow
    MesserShadow                  = 3414;
    // Each shadow group has only a plain value and a visibility box, smaller than its hull's: 34
    // by 33 here, against 58 by 54 for the Messer hull.
    MesserShadow_VisBoxMinX       =-17;
    MesserShadow_VisBoxMaxX       = 17;
    MesserShadow_VisBoxMinY       = -9;
    MesserShadow_VisBoxMaxY       = 24;

    //u SweepForwardHull
    SweepForwardHull                 = 3427;
    // SweepForward repeats the Messer layout: the prop is on the centre line at Y -12, and the
    // boxes and markers start 43 above the hull (3427 + 43 = 3470).
    SweepForwardHull_PropPosX        =  0;
    SweepForwardHull_PropPosY        =-12;
    SweepForwardHull_VisBoxMinX      =-28;
    SweepForwardHull_VisBoxMaxX      = 29;
    SweepForwardHull_VisBoxMinY      =-22;
    SweepForwardHull_VisBoxMaxY      = 25;
    SweepForwardHull_CollisionBox1   = 3470;
    SweepForwardHull_CollisionBox2   = 3477;
    SweepForwardHull_Gun1Marker      = 3484;
    SweepForwardHull_Gun2Marker      = 3491;

    //u SweepForwardShadow
    SweepForwardShadow              = 3573;
    // The shadow box is 32 by 27.
    SweepForwardShadow_VisBoxMinX   =-16;
    SweepForwardShadow_VisBoxMaxX   = 16;
    SweepForwardShadow_VisBoxMinY   =-10;
    SweepForwardShadow_VisBoxMaxY   = 17;

    //u BiplaneHull
    BiplaneHull                      = 3586;
    // The biplane also puts its prop on X = 0 but has no gun markers, only two collision boxes 43
    // and 50 above its own value.
    BiplaneHull_PropPosX             =  0;
    BiplaneHull_PropPosY             = -7;
    BiplaneHull_VisBoxMinX           =-25;
    BiplaneHull_VisBoxMaxX           = 25;
    BiplaneHull_VisBoxMinY           =-14;
    BiplaneHull_VisBoxMaxY           = 31;
    BiplaneHull_CollisionBox1        = 3629;
    BiplaneHull_CollisionBox2        = 3636;

    //u BiplaneShadow
    BiplaneShadow                   = 3688;
    // The shadow box is 30 by 26.
    BiplaneShadow_VisBoxMinX        =-15;
    BiplaneShadow_VisBoxMaxX        = 15;
    BiplaneShadow_VisBoxMinY        = -5;
    BiplaneShadow_VisBoxMaxY        = 21;

    //u BiplaneKamHull
    BiplaneKamHull                      = 3701;
    // BiplaneKam has the same layout as Biplane with slightly different bounds (MaxX 26, Y
    // -17..28). Its collision boxes are again 43 and 50 above the hull (3744, 3751).
    BiplaneKamHull_PropPosX             =  0;
    BiplaneKamHull_PropPosY             = -7;
    BiplaneKamHull_VisBoxMinX           =-25;
    BiplaneKamHull_VisBoxMaxX           = 26;
    BiplaneKamHull_VisBoxMinY           =-17;
    BiplaneKamHull_VisBoxMaxY           = 28;
    BiplaneKamHull_CollisionBox1        = 3744;
    BiplaneKamHull_CollisionBox2        = 3751;

    //u BiplaneKamShadow
    BiplaneKamShadow                   = 3803;
    // The shadow box is 32 by 27.
    BiplaneKamShadow_VisBoxMinX        =-16;
    BiplaneKamShadow_VisBoxMaxX        = 16;
    BiplaneKamShadow_VisBoxMinY        = -6;
    BiplaneKamShadow_VisBoxMaxY        = 21;

    //u TwinBoomHull
    TwinBoomHull                    = 3816;
    // TwinBoom has no prop position. Its two boxes and two markers again start 43 above the hull
    // and step by 7.
    TwinBoomHull_VisBoxMinX         =-38;
    TwinBoomHull_VisBoxMaxX         = 38;
    TwinBoomHull_VisBoxMinY         =-21;
    TwinBoomHull_VisBoxMaxY         = 35;
    TwinBoomHull_CollisionBox1      = 3859;
    TwinBoomHull_CollisionBox2      = 3866;
    TwinBoomHull_Gun1Marker         = 3873;
    TwinBoomHull_Gun2Marker         = 3880;

    //u TwinBoomShadow
    TwinBoomShadow                 = 3962;
    // The shadow box is 52 by 40.
    TwinBoomShadow_VisBoxMinX      =-26;
    TwinBoomShadow_VisBoxMaxX      = 26;
    TwinBoomShadow_VisBoxMinY      =-14;
    TwinBoomShadow_VisBoxMaxY      = 26;

    //u GreenAlienHull
    GreenAlienHull                 = 3975;
    // GreenAlien has one collision box and one gun marker, 43 and 50 above the hull (4018, 4025).
    GreenAlienHull_VisBoxMinX      =-28;
    GreenAlienHull_VisBoxMaxX      = 29;
    GreenAlienHull_VisBoxMinY      =-21;
    GreenAlienHull_VisBoxMaxY      = 22;
    GreenAlienHull_CollisionBox    = 4018;
    GreenAlienHull_GunMarker       = 4025;


    //u GreenAlienShadow
    GreenAlienShadow              = 4084;
    // The shadow box is 34 by 28.
    GreenAlienShadow_VisBoxMinX   =-17;
    GreenAlienShadow_VisBoxMaxX   = 17;
    GreenAlienShadow_VisBoxMinY   =-13;
    GreenAlienShadow_VisBoxMaxY   = 15;

    //u RedAlienMove
    RedAlienMove                   = 4097;
    // The red alien gives its collision box as inline bounds, -17..17 by -16..20, and has no box
    // value.
    RedAlienMove_CollisionBoxMinX  =-17;
    RedAlienMove_CollisionBoxMaxX  = 17;
    RedAlienMove_CollisionBoxMinY  =-16;
    RedAlienMove_CollisionBoxMaxY  = 20;

    // Both gun positions share Y -22 and sit almost mirrored at X -14 and 13.
    RedAlienMove_Gun1PosX          =-14;
    RedAlienMove_Gun1PosY          =-22;
    RedAlienMove_Gun2PosX          = 13;
    RedAlienMove_Gun2PosY          =-22;

    // The visibility box is 57 by 56.
    RedAlienMove_VisBoxMinX        =-28;
    RedAlienMove_VisBoxMaxX        = 29;
    RedAlienMove_VisBoxMinY        =-28;
    RedAlienMove_VisBoxMaxY        = 28;


    //u RedAlienShadow
    RedAlienShadow                = 4162;
    // The shadow box is 36 by 34.
    RedAlienShadow_VisBoxMinX     =-18;
    RedAlienShadow_VisBoxMaxX     = 18;
    RedAlienShadow_VisBoxMinY     =-18;
    RedAlienShadow_VisBoxMaxY     = 16;


    //u QuadMineMove
    QuadMineMove                         = 4175;
    // The death blast box is 120 square, far larger than the 50 by 51 visibility box. The tri mine
    // uses the same ±60 numbers in its own fields.
    QuadMineMove_DeathBlastRadiusMinX    =-60;
    QuadMineMove_DeathBlastRadiusMaxX    = 60;
    QuadMineMove_DeathBlastRadiusMinY    =-60;
    QuadMineMove_DeathBlastRadiusMaxY    = 60;

    QuadMineMove_VisBoxMinX              =-25;
    QuadMineMove_VisBoxMaxX              = 25;
    QuadMineMove_VisBoxMinY              =-25;
    QuadMineMove_VisBoxMaxY              = 26;
    // The collision boxes are 55 and 62 above QuadMineMove (4230, 4237).
    QuadMineMove_CollisionBox1           = 4230;
    QuadMineMove_CollisionBox2           = 4237;


    //u QuadMineShadow
    QuadMineShadow                      = 4369;
    // The shadow box is a square of side 30.
    QuadMineShadow_VisBoxMinX           =-15;
    QuadMineShadow_VisBoxMaxX           = 15;
    QuadMineShadow_VisBoxMinY           =-15;
    QuadMineShadow_VisBoxMaxY           = 15;


    //u TriMineMove
    TriMineMove                         = 4394;
    // These equal the quad mine's ±60 but are separate fields, so changing one does not change the
    // other.
    TriMineMove_DeathBlastRadiusMinX    =-60;
    TriMineMove_DeathBlastRadiusMaxX    = 60;
    TriMineMove_DeathBlastRadiusMinY    =-60;
    TriMineMove_DeathBlastRadiusMaxY    = 60;

    TriMineMove_VisBoxMinX              =-24;
    TriMineMove_VisBoxMaxX              = 25;
    TriMineMove_VisBoxMinY              =-25;
    TriMineMove_VisBoxMaxY              = 24;
    // There is one collision box value, 31 above TriMineMove (4394 + 31 = 4425).
    TriMineMove_CollisionBox            = 4425;


    //u TriMineShadow
    TriMineShadow                       = 4539;
    // The shadow box is 34 by 29.
    TriMineShadow_VisBoxMinX            =-17;
    TriMineShadow_VisBoxMaxX            = 17;
    TriMineShadow_VisBoxMinY            =-14;
    TriMineShadow_VisBoxMaxY            = 15;


    //u Dirigible
    DirigibleMove                      = 4552;
    // The dirigible collision box is -57..42 by ±14, 99 by 28, and reaches further toward negative
    // X.
    DirigibleMove_CollisionBoxMinX     =-57;
    DirigibleMove_CollisionBoxMaxX     = 42;
    DirigibleMove_CollisionBoxMinY     =-14;
    DirigibleMove_CollisionBoxMaxY     = 14;

    // The visibility box is 145 by 146.
    DirigibleMove_VisBoxMinX           =-73;
    DirigibleMove_VisBoxMaxX           = 72;
    DirigibleMove_VisBoxMinY           =-72;
    DirigibleMove_VisBoxMaxY           = 74;


    // The shadow box is 113 by 112.
    DirigibleShadow                   = 4617;
    DirigibleShadow_VisBoxMinX        =-56;
    DirigibleShadow_VisBoxMaxX        = 57;
    DirigibleShadow_VisBoxMinY        =-56;
    DirigibleShadow_VisBoxMaxY        = 56;


    //u TruckMove
    TruckMove1                      = 4630;
    // The truck collision box is 65 by 32.
    TruckMove1_CollisionBoxMinX     =-33;
    TruckMove1_CollisionBoxMaxX     = 32;
    TruckMove1_CollisionBoxMinY     =-16;
    TruckMove1_CollisionBoxMaxY     = 16;

    // The move cell is 73 wide and 1 unit tall, like the other 0..1 move cells.
    TruckMove1_MoveCellMinX         =-37;
    TruckMove1_MoveCellMaxX         = 36;
    TruckMove1_MoveCellMinY         =  0;
    TruckMove1_MoveCellMaxY         =  1;

    // The visibility box is a square of side 136.
    TruckMove1_VisBoxMinX           =-68;
    TruckMove1_VisBoxMaxX           = 68;
    TruckMove1_VisBoxMinY           =-68;
    TruckMove1_VisBoxMaxY           = 68;

    // Wheel rotation starts at 0 and lasts 6. The wheels value is 19 above TruckMove1 (4630 to
    // 4649).
    TruckMove1_WheelsRotateStart    =  0;
    TruckMove1_WheelsRotateDuration =  6;
    TruckMove1_Wheels               = 4649;
    // TruckMove2 and the two dead values are not evenly spaced: 4770, then 36 more to 4806, then
    // 85 more to 4891.
    TruckMove2                      = 4770;
    TruckDead1                      = 4806;
    TruckDead2                      = 4891;

    //u TruckCars
    HeadCar                           = 4976;
    // Each car has a cell box 1 unit wide in X (0..1) and tall in Y. For the head car Y is
    // -50..44, 94 high.
    HeadCar_CellMinX                  =  0;
    HeadCar_CellMaxX                  =  1;
    HeadCar_CellMinY                  =-50;
    HeadCar_CellMaxY                  = 44;

    // The turret car cell is ±37 in Y, with its two turrets mirrored at Y 17 and -17 on X = 0.
    TurretCar                         = 4989;
    TurretCar_CellMinX                =  0;
    TurretCar_CellMaxX                =  1;
    TurretCar_CellMinY                =-37;
    TurretCar_CellMaxY                = 37;
    TurretCar_Turret1PosX             =  0;
    TurretCar_Turret1PosY             = 17;
    TurretCar_Turret2PosX             =  0;
    TurretCar_Turret2PosY             =-17;

    // The tank car cell is -46..45 high, with the tank placed at (0,3).
    TankCar                           = 5002;
    TankCar_CellMinX                  =  0;
    TankCar_CellMaxX                  =  1;
    TankCar_CellMinY                  =-46;
    TankCar_CellMaxY                  = 45;
    TankCar_TankPosX                  =  0;
    TankCar_TankPosY                  =  3;

    //u RocketDefense
    RocketDefenseEmerge               = 5043;
    // The emerge gun is at (0,4) and the emerge lasts 42. VulcanDefense uses the same duration
    // with a gun Y of 7.
    RocketDefenseEmerge_GunPosX       =  0;
    RocketDefenseEmerge_GunPosY       =  4;
    RocketDefenseEmerge_Duration      = 42;

    RocketDefenseNormal                = 5159;
    // The activation box is -22..23 on both axes, a square of side 45. VulcanDefense repeats these
    // numbers in its own fields.
    RocketDefenseNormal_ActivateBoxMinX=-22;
    RocketDefenseNormal_ActivateBoxMaxX= 23;
    RocketDefenseNormal_ActivateBoxMinY=-22;
    RocketDefenseNormal_ActivateBoxMaxY= 23;

    // The visibility box is 77 by 78.
    RocketDefenseNormal_VisBoxMinX     =-37;
    RocketDefenseNormal_VisBoxMaxX     = 40;
    RocketDefenseNormal_VisBoxMinY     =-37;
    RocketDefenseNormal_VisBoxMaxY     = 41;
    // Ruins is 7 above RocketDefenseNormal (5159 to 5166).
    RocketDefenseNormal_Ruins          = 5166;


    // Shot 1 puts both bullets at X 5, with Y 13 and -12.
    RocketDefenseGunShoot1             = 5172;
    RocketDefenseGunShoot1_Bullet1PosX = 5;
    RocketDefenseGunShoot1_Bullet1PosY =13;
    RocketDefenseGunShoot1_Bullet2PosX = 5;
    RocketDefenseGunShoot1_Bullet2PosY =-12;

    // Only shot 1 has an inline collision box. It leans toward negative X (-24..11).
    RocketDefenseGunShoot1_CollisionBoxMinX = -24;
    RocketDefenseGunShoot1_CollisionBoxMaxX = 11;
    RocketDefenseGunShoot1_CollisionBoxMinY = -22;
    RocketDefenseGunShoot1_CollisionBoxMaxY =23;

    // Shots 2 to 4 are 29 apart (5213, 5242, 5271). Shot 2 is 41 above shot 1.
    RocketDefenseGunShoot2             = 5213;
    RocketDefenseGunShoot2_Bullet1PosX = -3;
    RocketDefenseGunShoot2_Bullet1PosY = 14;
    RocketDefenseGunShoot2_Bullet2PosX = 9;
    RocketDefenseGunShoot2_Bullet2PosY = -9;

    RocketDefenseGunShoot3             = 5242;
    RocketDefenseGunShoot3_Bullet1PosX = -5;
    RocketDefenseGunShoot3_Bullet1PosY = 13;
    RocketDefenseGunShoot3_Bullet2PosX = 13;
    RocketDefenseGunShoot3_Bullet2PosY = -5;

    RocketDefenseGunShoot4             = 5271;
    // In shot 4, bullet 1 is at X -11 and bullet 2 at 13, 24 apart in X.
    RocketDefenseGunShoot4_Bullet1PosX = -11;
    RocketDefenseGunShoot4_Bullet1PosY = 8;
    RocketDefenseGunShoot4_Bullet2PosX = 13;
    RocketDefenseGunShoot4_Bullet2PosY = 1;

    //u VulcanDefense
    VulcanDefenseEmerge                         = 5300;
    // The vulcan gun emerges at (0,7) over the same 42 as the rocket defense.
    VulcanDefenseEmerge_GunPosX                 = 0;
    VulcanDefenseEmerge_GunPosY                 = 7;
    VulcanDefenseEmerge_Duration                = 42;

    VulcanDefenseNormal                         = 5407;
    // The numbers match RocketDefenseNormal's activation box exactly.
    VulcanDefenseNormal_ActivateBoxMinX         =-22;
    VulcanDefenseNormal_ActivateBoxMaxX         = 23;
    VulcanDefenseNormal_ActivateBoxMinY         =-22;
    VulcanDefenseNormal_ActivateBoxMaxY         = 23;

    VulcanDefenseNormal_VisBoxMinX              =-37;
    VulcanDefenseNormal_VisBoxMaxX              = 40;
    VulcanDefenseNormal_VisBoxMinY              =-37;
    VulcanDefenseNormal_VisBoxMaxY              = 41;
    // Ruins is again 7 above its Normal value (5407 to 5414).
    VulcanDefenseNormal_Ruins                   = 5414;


    // Vulcan shot 1 puts both bullets at X 16, with Y 10 and -11.
    VulcanDefenseGunShoot1                      = 5425;
    VulcanDefenseGunShoot1_Bullet1PosX          = 16;
    VulcanDefenseGunShoot1_Bullet1PosY          = 10;
    VulcanDefenseGunShoot1_Bullet2PosX          = 16;
    VulcanDefenseGunShoot1_Bullet2PosY          =-11;

    // The collision box is -22..4 by ±19, mostly on the negative X side.
    VulcanDefenseGunShoot1_CollisionBoxMinX     =-22;
    VulcanDefenseGunShoot1_CollisionBoxMaxX     =  4;
    VulcanDefenseGunShoot1_CollisionBoxMinY     =-19;
    VulcanDefenseGunShoot1_CollisionBoxMaxY     = 19;

    // Vulcan shot values step by 35, then 29, then 29 (5425, 5460, 5489, 5518).
    VulcanDefenseGunShoot2                      = 5460;
    VulcanDefenseGunShoot2_Bullet1PosX          = 10;
    VulcanDefenseGunShoot2_Bullet1PosY          = 16;
    VulcanDefenseGunShoot2_Bullet2PosX          = 19;
    VulcanDefenseGunShoot2_Bullet2PosY          = -2;

    VulcanDefenseGunShoot3                      = 5489;
    VulcanDefenseGunShoot3_Bullet1PosX          =  4;
    VulcanDefenseGunShoot3_Bullet1PosY          = 19;
    VulcanDefenseGunShoot3_Bullet2PosX          = 19;
    VulcanDefenseGunShoot3_Bullet2PosY          =  4;

    VulcanDefenseGunShoot4                      = 5518;
    VulcanDefenseGunShoot4_Bullet1PosX          = -5;
    VulcanDefenseGunShoot4_Bullet1PosY          = 19;
    VulcanDefenseGunShoot4_Bullet2PosX          = 15;
    VulcanDefenseGunShoot4_Bullet2PosY          = 13;


    //u MortarDefense
    MortarDefense                         = 5547;
    // The mortar defense gun sits at the origin.
    MortarDefense_GunPosX                 =  0;
    MortarDefense_GunPosY                 =  0;

    // The activation box is 24 wide and -12..18 high, reaching further on positive Y.
    MortarDefense_ActivateBoxMinX         =-12;
    MortarDefense_ActivateBoxMaxX         = 12;
    MortarDefense_ActivateBoxMinY         =-12;
    MortarDefense_ActivateBoxMaxY         = 18;

    // The visibility box is 83 by 78.
    MortarDefense_VisBoxMinX              =-42;
    MortarDefense_VisBoxMaxX              = 41;
    MortarDefense_VisBoxMinY              =-38;
    MortarDefense_VisBoxMaxY              = 40;

    //u SunkenDefense
    SunkenDefense                                = 5554;
    // The sunken defense bullet starts at the origin.
    SunkenDefense_BulletPosX                     =  0;
    SunkenDefense_BulletPosY                     =  0;

    // The activation box is 28 by 33.
    SunkenDefense_ActivateBoxMinX                =-14;
    SunkenDefense_ActivateBoxMaxX                = 14;
    SunkenDefense_ActivateBoxMinY                =-15;
    SunkenDefense_ActivateBoxMaxY                = 18;

    SunkenDefense_VisBoxMinX                     =-28;
    SunkenDefense_VisBoxMaxX                     = 28;
    SunkenDefense_VisBoxMinY                     =-25;
    SunkenDefense_VisBoxMaxY                     = 25;

    // The collision box is 40 by 35, larger than the 28 by 33 activation box. It is a separate
    // field set.
    SunkenDefense_CollisionBoxMinX               =-20;
    SunkenDefense_CollisionBoxMaxX               = 20;
    SunkenDefense_CollisionBoxMinY               =-18;
    SunkenDefense_CollisionBoxMaxY               = 17;
    // The duration is 8. There is no Start field for it.
    SunkenDefense_Duration                       =  8;

    //u Laser
    Laser                             = 5594;
    // The laser hull collision box is 26 wide and -7..15 high.
    Laser_HullCollisionBoxMinX        =-13;
    Laser_HullCollisionBoxMaxX        = 13;
    Laser_HullCollisionBoxMinY        = -7;
    Laser_HullCollisionBoxMaxY        = 15;

    // The ray box is 3 wide (-1..2) and runs from Y 3 down to -387, 390 long and almost all on the
    // negative Y side.
    Laser_RayCollisionBoxMinX         = -1;
    Laser_RayCollisionBoxMaxX         =  2;
    Laser_RayCollisionBoxMinY         =-387;
    Laser_RayCollisionBoxMaxY         =  3;

    // The laser spans are start 100..106, cycle 200..204, end 300..302 and death 400..401. Each
    // begins on its own hundred, so none overlap.
    Laser_ShootStartStart             = 100;
    Laser_ShootStartDuration          =   6;
    Laser_ShootCycleStart             = 200;
    Laser_ShootCycleDuration          =   4;
    Laser_ShootEndStart               = 300;
    Laser_ShootEndDuration            =   2;
    Laser_DeathStart                  = 400;
    Laser_DeathDuration               =   1;

    //u WinterBuilding1
    WinterBuilding1                         = 5941;
    // Each building has a collision box, a dead span at 100 lasting 4, and an outer Min/Max box.
    // Here the outer box -56..56 by -57..56 fully encloses the collision box -46..48 by -46..47.
    WinterBuilding1_CollisionBoxMinX        =-46;
    WinterBuilding1_CollisionBoxMaxX        = 48;
    WinterBuilding1_CollisionBoxMinY        =-46;
    WinterBuilding1_CollisionBoxMaxY        = 47;

    WinterBuilding1_DeadStart               =100;
    WinterBuilding1_DeadDuration            =  4;
    WinterBuilding1_MinX                    =-56;
    WinterBuilding1_MaxX                    = 56;
    WinterBuilding1_MinY                    =-57;
    WinterBuilding1_MaxY                    = 56;

    //u WinterBuilding2
    WinterBuilding2                         = 5983;
    // The outer box -41..43 by -45..43 again encloses the collision box -32..32 by -36..30.
    // Building plain values step by 42 (5941, 5983, 6025, and so on).
    WinterBuilding2_CollisionBoxMinX        =-32;
    WinterBuilding2_CollisionBoxMaxX        = 32;
    WinterBuilding2_CollisionBoxMinY        =-36;
    WinterBuilding2_CollisionBoxMaxY        = 30;

    WinterBuilding2_DeadStart               =100;
    WinterBuilding2_DeadDuration            =  4;
    WinterBuilding2_MinX                    =-41;
    WinterBuilding2_MaxX                    = 43;
    WinterBuilding2_MinY                    =-45;
    WinterBuilding2_MaxY                    = 43;

    //u WinterBuilding3
    WinterBuilding3                         = 6025;
    // The collision box -22..24 by -24..24 lies inside the outer box -33..34 by -40..39.
    WinterBuilding3_CollisionBoxMinX        =-22;
    WinterBuilding3_CollisionBoxMaxX        = 24;
    WinterBuilding3_CollisionBoxMinY        =-24;
    WinterBuilding3_CollisionBoxMaxY        = 24;

    WinterBuilding3_DeadStart               =100;
    WinterBuilding3_DeadDuration            =  4;
    WinterBuilding3_MinX                    =-33;
    WinterBuilding3_MaxX                    = 34;
    WinterBuilding3_MinY                    =-40;
    WinterBuilding3_MaxY                    = 39;

    //u DesertBuilding1
    DesertBuilding1                         = 6067;
    // This is the tallest building outer box: -93..65 is 158 high, around a collision box of
    // -58..46.
    DesertBuilding1_CollisionBoxMinX        =-51;
    DesertBuilding1_CollisionBoxMaxX        = 43;
    DesertBuilding1_CollisionBoxMinY        =-58;
    DesertBuilding1_CollisionBoxMaxY        = 46;

    DesertBuilding1_DeadStart               =100;
    DesertBuilding1_DeadDuration            =  4;
    DesertBuilding1_MinX                    =-71;
    DesertBuilding1_MaxX                    = 55;
    DesertBuilding1_MinY                    =-93;
    DesertBuilding1_MaxY                    = 65;

    //u DesertBuilding2
    DesertBuilding2                         = 6109;
    // The collision box -31..31 by -34..25 lies inside the outer box -36..39 by -40..32.
    DesertBuilding2_CollisionBoxMinX        =-31;
    DesertBuilding2_CollisionBoxMaxX        = 31;
    DesertBuilding2_CollisionBoxMinY        =-34;
    DesertBuilding2_CollisionBoxMaxY        = 25;

    DesertBuilding2_DeadStart               =100;
    DesertBuilding2_DeadDuration            =  4;
    DesertBuilding2_MinX                    =-36;
    DesertBuilding2_MaxX                    = 39;
    DesertBuilding2_MinY                    =-40;
    DesertBuilding2_MaxY                    = 32;

    //u DesertBuilding3
    DesertBuilding3                         = 6151;
    // The collision box -22..22 by -21..24 lies inside the outer box -28..28 by -27..29.
    DesertBuilding3_CollisionBoxMinX        =-22;
    DesertBuilding3_CollisionBoxMaxX        = 22;
    DesertBuilding3_CollisionBoxMinY        =-21;
    DesertBuilding3_CollisionBoxMaxY        = 24;

    DesertBuilding3_DeadStart               =100;
    DesertBuilding3_DeadDuration            =  4;
    DesertBuilding3_MinX                    =-28;
    DesertBuilding3_MaxX                    = 28;
    DesertBuilding3_MinY                    =-27;
    DesertBuilding3_MaxY                    = 29;

    //u TechBuilding1
    TechBuilding1                           = 6193;
    // The collision box -51..53 by -43..42 lies inside the outer box -58..58 by -51..52.
    TechBuilding1_CollisionBoxMinX          =-51;
    TechBuilding1_CollisionBoxMaxX          = 53;
    TechBuilding1_CollisionBoxMinY          =-43;
    TechBuilding1_CollisionBoxMaxY          = 42;

    TechBuilding1_DeadStart                 =100;
    TechBuilding1_DeadDuration              =  4;
    TechBuilding1_MinX                      =-58;
    TechBuilding1_MaxX                      = 58;
    TechBuilding1_MinY                      =-51;
    TechBuilding1_MaxY                      = 52;

    //u TechBuilding2
    TechBuilding2                           = 6235;
    // The collision box -44..42 by -37..33 lies inside the outer box -53..53 by -49..44.
    TechBuilding2_CollisionBoxMinX          =-44;
    TechBuilding2_CollisionBoxMaxX          = 42;
    TechBuilding2_CollisionBoxMinY          =-37;
    TechBuilding2_CollisionBoxMaxY          = 33;

    TechBuilding2_DeadStart                 =100;
    TechBuilding2_DeadDuration              =  4;
    TechBuilding2_MinX                      =-53;
    TechBuilding2_MaxX                      = 53;
    TechBuilding2_MinY                      =-49;
    TechBuilding2_MaxY                      = 44;

    //u TechBuilding3
    TechBuilding3                           = 6277;
    // The outer box reaches much further to positive X (MaxX 42) than the collision box (MaxX 21),
    // so it is off-centre.
    TechBuilding3_CollisionBoxMinX          =-22;
    TechBuilding3_CollisionBoxMaxX          = 21;
    TechBuilding3_CollisionBoxMinY          =-22;
    TechBuilding3_CollisionBoxMaxY          = 21;

    TechBuilding3_DeadStart                 =100;
    TechBuilding3_DeadDuration              =  4;
    TechBuilding3_MinX                      =-27;
    TechBuilding3_MaxX                      = 42;
    TechBuilding3_MinY                      =-32;
    TechBuilding3_MaxY                      = 28;

    //u Score
    Score1Body                              = 6319;
    // Score bodies step by 68 (6319, 6387, 6455). Each has a cycle span 0..25, a collision box,
    // and an outer box that encloses it.
    Score1Body_CollBoxMinX                  =-10;
    Score1Body_CollBoxMaxX                  = 11;
    Score1Body_CollBoxMinY                  =-17;
    Score1Body_CollBoxMaxY                  = 20;

    Score1Body_CycleStart                   =  0;
    Score1Body_CycleDuration                = 25;
    Score1Body_MinX                         =-11;
    Score1Body_MaxX                         = 12;
    Score1Body_MinY                         =-19;
    Score1Body_MaxY                         = 20;

    Score2Body                              = 6387;
    // Score2 differs from Score1 only in MaxY 19 instead of 20, for both its collision box and its
    // outer box.
    Score2Body_CollBoxMinX                  =-10;
    Score2Body_CollBoxMaxX                  = 11;
    Score2Body_CollBoxMinY                  =-17;
    Score2Body_CollBoxMaxY                  = 19;

    Score2Body_CycleStart                   =  0;
    Score2Body_CycleDuration                = 25;
    Score2Body_MinX                         =-11;
    Score2Body_MaxX                         = 12;
    Score2Body_MinY                         =-19;
    Score2Body_MaxY                         = 19;

    Score3Body                              = 6455;
    Score3Body_CollBoxMinX                  =-10;
    Score3Body_CollBoxMaxX                  = 11;
    Score3Body_CollBoxMinY                  =-17;
    Score3Body_CollBoxMaxY                  = 19;

    Score3Body_CycleStart                   =  0;
    Score3Body_CycleDuration                = 25;
    Score3Body_MinX                         =-11;
    Score3Body_MaxX                         = 12;
    Score3Body_MinY                         =-19;
    Score3Body_MaxY                         = 19;

    // One shadow group follows the three score bodies at the same 68 step (6455 + 68 = 6523).
    ScoreShadow                             = 6523;
    ScoreShadow_MinX                        =-11;
    ScoreShadow_MaxX                        = 11;
    ScoreShadow_MinY                        =-17;
    ScoreShadow_MaxY                        = 17;

    //u Weapon
    WeaponBody                              = 6536;
    // The weapon has no cycle span. Its collision box is -16..17 by ±16.
    WeaponBody_CollBoxMinX                  =-16;
    WeaponBody_CollBoxMaxX                  = 17;
    WeaponBody_CollBoxMinY                  =-16;
    WeaponBody_CollBoxMaxY                  = 16;

    WeaponBody_MinX                         =-17;
    WeaponBody_MaxX                         = 19;
    WeaponBody_MinY                         =-17;
    WeaponBody_MaxY                         = 19;

    // WeaponShadow is 7 above WeaponBody and repeats the body's outer box exactly.
    WeaponShadow                            = 6543;
    WeaponShadow_MinX                       =-17;
    WeaponShadow_MaxX                       = 19;
    WeaponShadow_MinY                       =-17;
    WeaponShadow_MaxY                       = 19;

    //u GodMode
    GodModeBody                             = 6550;
    // GodMode has a 25-long cycle starting at 0, like the score bodies.
    GodModeBody_CollBoxMinX                 =-11;
    GodModeBody_CollBoxMaxX                 = 12;
    GodModeBody_CollBoxMinY                 =-13;
    GodModeBody_CollBoxMaxY                 = 13;

    GodModeBody_CycleStart                  =  0;
    GodModeBody_CycleDuration               = 25;
    GodModeBody_MinX                        =-12;
    GodModeBody_MaxX                        = 13;
    GodModeBody_MinY                        =-14;
    GodModeBody_MaxY                        = 14;

    // The shadow is 75 above GodModeBody (6550 to 6625).
    GodModeShadow                           = 6625;
    GodModeShadow_MinX                      =-12;
    GodModeShadow_MaxX                      = 12;
    GodModeShadow_MinY                      =-14;
    GodModeShadow_MaxY                      = 14;

    //u FastShoot
    FastShootBody                           = 6638;
    // The collision box is off-centre: -9..15 in X and -16..13 in Y.
    FastShootBody_CollBoxMinX               =-9;
    FastShootBody_CollBoxMaxX               = 15;
    FastShootBody_CollBoxMinY               =-16;
    FastShootBody_CollBoxMaxY               = 13;

    FastShootBody_MinX                      =-17;
    FastShootBody_MaxX                      = 17;
    FastShootBody_MinY                      =-17;
    FastShootBody_MaxY                      = 16;

    // The shadow is 7 above the body and repeats its outer box.
    FastShootShadow                         = 6645;
    FastShootShadow_MinX                    =-17;
    FastShootShadow_MaxX                    = 17;
    FastShootShadow_MinY                    =-17;
    FastShootShadow_MaxY                    = 16;

    //u Armor1
    Armor1Body                              = 6652;
    // Armor bodies step by 57 (6652, 6709, 6766). Each shadow sits 44 above its body, and each
    // body cycles over 25.
    Armor1Body_CollBoxMinX                  =-12;
    Armor1Body_CollBoxMaxX                  = 12;
    Armor1Body_CollBoxMinY                  =-13;
    Armor1Body_CollBoxMaxY                  = 16;

    Armor1Body_CycleStart                   =  0;
    Armor1Body_CycleDuration                = 25;
    Armor1Body_MinX                         =-15;
    Armor1Body_MaxX                         = 15;
    Armor1Body_MinY                         =-16;
    Armor1Body_MaxY                         = 16;

    Armor1Shadow                            = 6696;
    Armor1Shadow_MinX                       =-14;
    Armor1Shadow_MaxX                       = 14;
    Armor1Shadow_MinY                       =-15;
    Armor1Shadow_MaxY                       = 14;

    //u Armor2
    Armor2Body                              = 6709;
    // Armor2 keeps the 44 gap to its shadow (6709 to 6753).
    Armor2Body_CollBoxMinX                  =-12;
    Armor2Body_CollBoxMaxX                  = 13;
    Armor2Body_CollBoxMinY                  =-13;
    Armor2Body_CollBoxMaxY                  = 14;

    Armor2Body_CycleStart                   =  0;
    Armor2Body_CycleDuration                = 25;
    Armor2Body_MinX                         =-15;
    Armor2Body_MaxX                         = 16;
    Armor2Body_MinY                         =-17;
    Armor2Body_MaxY                         = 17;

    Armor2Shadow                            = 6753;
    Armor2Shadow_MinX                       =-14;
    Armor2Shadow_MaxX                       = 14;
    Armor2Shadow_MinY                       =-15;
    Armor2Shadow_MaxY                       = 15;

    //u Armor3
    Armor3Body                              = 6766;
    // Armor3's outer box (-17..18 by -18..17) is the largest of the three armors.
    Armor3Body_CollBoxMinX                  =-12;
    Armor3Body_CollBoxMaxX                  = 13;
    Armor3Body_CollBoxMinY                  =-14;
    Armor3Body_CollBoxMaxY                  = 15;

    Armor3Body_CycleStart                   =  0;
    Armor3Body_CycleDuration                = 25;
    Armor3Body_MinX                         =-17;
    Armor3Body_MaxX                         = 18;
    Armor3Body_MinY                         =-18;
    Armor3Body_MaxY                         = 17;

    Armor3Shadow                            = 6810;
    Armor3Shadow_MinX                       =-16;
    Armor3Shadow_MaxX                       = 16;
    Armor3Shadow_MinY                       =-16;
    Armor3Shadow_MaxY                       = 15;

    //u Life
    LifeBody                                = 6823;
    // The outer box reaches Y 24, well above the collision MaxY of 19.
    LifeBody_CollBoxMinX                    =-12;
    LifeBody_CollBoxMaxX                    = 13;
    LifeBody_CollBoxMinY                    =-18;
    LifeBody_CollBoxMaxY                    = 19;

    LifeBody_MinX                           =-16;
    LifeBody_MaxX                           = 17;
    LifeBody_MinY                           =-18;
    LifeBody_MaxY                           = 24;

    LifeShadow                              = 6836;
    LifeShadow_MinX                         =-16;
    LifeShadow_MaxX                         = 16;
    LifeShadow_MinY                         =-18;
    LifeShadow_MaxY                         = 23;

    //u Health
    Health1Body                             = 6849;
    // Health bodies step by 14 (6849, 6863, 6877). Each shadow is 7 above its body with an
    // identical box.
    Health1Body_CollBoxMinX                 =-10;
    Health1Body_CollBoxMaxX                 = 12;
    Health1Body_CollBoxMinY                 =-11;
    Health1Body_CollBoxMaxY                 = 11;

    Health1Body_MinX                        =-12;
    Health1Body_MaxX                        = 14;
    Health1Body_MinY                        =-13;
    Health1Body_MaxY                        = 13;

    Health1Shadow                           = 6856;
    Health1Shadow_MinX                      =-12;
    Health1Shadow_MaxX                      = 14;
    Health1Shadow_MinY                      =-13;
    Health1Shadow_MaxY                      = 13;

    Health2Body                             = 6863;
    // Health2 is wider than tall: its collision box is 34 by 21.
    Health2Body_CollBoxMinX                 =-16;
    Health2Body_CollBoxMaxX                 = 18;
    Health2Body_CollBoxMinY                 =-11;
    Health2Body_CollBoxMaxY                 = 10;

    Health2Body_MinX                        =-18;
    Health2Body_MaxX                        = 18;
    Health2Body_MinY                        =-13;
    Health2Body_MaxY                        = 14;

    Health2Shadow                           = 6870;
    Health2Shadow_MinX                      =-18;
    Health2Shadow_MaxX                      = 18;
    Health2Shadow_MinY                      =-13;
    Health2Shadow_MaxY                      = 14;

    Health3Body                             = 6877;
    // Health3's collision box is 35 by 24.
    Health3Body_CollBoxMinX                 =-17;
    Health3Body_CollBoxMaxX                 = 18;
    Health3Body_CollBoxMinY                 =-12;
    Health3Body_CollBoxMaxY                 = 12;

    Health3Body_MinX                        =-18;
    Health3Body_MaxX                        = 19;
    Health3Body_MinY                        =-15;
    Health3Body_MaxY                        = 15;

    Health3Shadow                           = 6884;
    Health3Shadow_MinX                      =-18;
    Health3Shadow_MaxX                      = 19;
    Health3Shadow_MinY                      =-15;
    Health3Shadow_MaxY                      = 15;

    //u Ultimate
    UltimateBody                            = 6891;
    // The outer box reaches Y 31, above the collision MaxY of 19. The shadow is 7 above the body.
    UltimateBody_CollBoxMinX                =-16;
    UltimateBody_CollBoxMaxX                = 16;
    UltimateBody_CollBoxMinY                =-16;
    UltimateBody_CollBoxMaxY                = 19;

    UltimateBody_MinX                       =-18;
    UltimateBody_MaxX                       = 18;
    UltimateBody_MinY                       =-18;
    UltimateBody_MaxY                       = 31;

    UltimateShadow                          = 6898;
    UltimateShadow_MinX                     =-16;
    UltimateShadow_MaxX                     = 16;
    UltimateShadow_MinY                     =-16;
    UltimateShadow_MaxY                     = 28;

    //u Bullet
    BulletM1                              = 6905;
    // BulletM1 has a narrow collision box, 3 by 13, inside an outer box of 5 by 16.
    BulletM1_CollisionBoxMinX             = -1;
    BulletM1_CollisionBoxMaxX             =  2;
    BulletM1_CollisionBoxMinY             = -8;
    BulletM1_CollisionBoxMaxY             =  5;

    BulletM1_MinX                         = -2;
    BulletM1_MaxX                         =  3;
    BulletM1_MinY                         =-10;
    BulletM1_MaxY                         =  6;

    BulletM2                              = 6943;
    BulletM2_CollisionBoxMinX             = -1;
    BulletM2_CollisionBoxMaxX             =  2;
    BulletM2_CollisionBoxMinY             = -7;
    BulletM2_CollisionBoxMaxY             =  3;

    // BulletM2's outer box (-7..9) is far wider than its 3-wide collision box.
    BulletM2_MinX                         = -7;
    BulletM2_MaxX                         =  9;
    BulletM2_MinY                         =-12;
    BulletM2_MaxY                         =  4;


    BulletM3                              = 6981;
    // BulletM3 is centred: the collision box is ±2 and the outer box ±4.
    BulletM3_CollisionBoxMinX             = -2;
    BulletM3_CollisionBoxMaxX             =  2;
    BulletM3_CollisionBoxMinY             = -2;
    BulletM3_CollisionBoxMaxY             =  2;

    BulletM3_MinX                         = -4;
    BulletM3_MaxX                         =  4;
    BulletM3_MinY                         = -4;
    BulletM3_MaxY                         =  4;

    BulletM4                              = 7094;
    // BulletM4's collision box is 3 by 5, and its outer box extends to Y -6.
    BulletM4_CollisionBoxMinX             = -1;
    BulletM4_CollisionBoxMaxX             =  2;
    BulletM4_CollisionBoxMinY             = -2;
    BulletM4_CollisionBoxMaxY             =  3;

    BulletM4_MinX                         = -2;
    BulletM4_MaxX                         =  3;
    BulletM4_MinY                         = -6;
    BulletM4_MaxY                         =  5;

    BulletM5                              = 7132;
    // BulletM5's outer box equals its collision box on three sides and is 1 wider only at MinX.
    BulletM5_CollisionBoxMinX             = -1;
    BulletM5_CollisionBoxMaxX             =  2;
    BulletM5_CollisionBoxMinY             = -6;
    BulletM5_CollisionBoxMaxY             =  7;

    BulletM5_MinX                         = -2;
    BulletM5_MaxX                         =  2;
    BulletM5_MinY                         = -6;
    BulletM5_MaxY                         =  7;


    // BulletM6Move1 to Move4 step by 57 (7155, 7212, 7269, 7326). The outer box trails toward -X
    // for Move1 (-15..7) and toward -Y for Move4 (-15..7 in Y).
    BulletM6Move1                         = 7155;
    BulletM6Move1_CollisionBoxMinX        =  1;
    BulletM6Move1_CollisionBoxMaxX        =  7;
    BulletM6Move1_CollisionBoxMinY        = -3;
    BulletM6Move1_CollisionBoxMaxY        =  2;

    BulletM6Move1_MinX                    =-15;
    BulletM6Move1_MaxX                    =  7;
    BulletM6Move1_MinY                    = -6;
    BulletM6Move1_MaxY                    =  5;


    // Move2 starts turning: the collision box moves to 0..6 by 0..5, and the outer box becomes
    // -13..7 by -8..6.
    BulletM6Move2                         = 7212;
    BulletM6Move2_CollisionBoxMinX        =  0;
    BulletM6Move2_CollisionBoxMaxX        =  6;
    BulletM6Move2_CollisionBoxMinY        =  0;
    BulletM6Move2_CollisionBoxMaxY        =  5;

    BulletM6Move2_MinX                    =-13;
    BulletM6Move2_MaxX                    =  7;
    BulletM6Move2_MinY                    = -8;
    BulletM6Move2_MaxY                    =  6;


    // Move3 is the diagonal case, with the outer box -11..6 on both axes.
    BulletM6Move3                         = 7269;
    BulletM6Move3_CollisionBoxMinX        =  0;
    BulletM6Move3_CollisionBoxMaxX        =  6;
    BulletM6Move3_CollisionBoxMinY        =  0;
    BulletM6Move3_CollisionBoxMaxY        =  5;

    BulletM6Move3_MinX                    =-11;
    BulletM6Move3_MaxX                    =  6;
    BulletM6Move3_MinY                    =-11;
    BulletM6Move3_MaxY                    =  6;


    // In Move4 the long side of the outer box is now in Y (-15..7) and X is only -6..5.
    BulletM6Move4                         = 7326;
    BulletM6Move4_CollisionBoxMinX        = -1;
    BulletM6Move4_CollisionBoxMaxX        =  5;
    BulletM6Move4_CollisionBoxMinY        =  1;
    BulletM6Move4_CollisionBoxMaxY        =  6;

    BulletM6Move4_MinX                    = -6;
    BulletM6Move4_MaxX                    =  5;
    BulletM6Move4_MinY                    =-15;
    BulletM6Move4_MaxY                    =  7;


    // BulletM7 has a collision box of -2..3 on both axes and an outer box of -3..4.
    BulletM7                              = 7383;
    BulletM7_CollisionBoxMinX             = -2;
    BulletM7_CollisionBoxMaxX             =  3;
    BulletM7_CollisionBoxMinY             = -2;
    BulletM7_CollisionBoxMaxY             =  3;

    BulletM7_MinX                         = -3;
    BulletM7_MaxX                         =  4;
    BulletM7_MinY                         = -3;
    BulletM7_MaxY                         =  4;


    // BulletM8 and BulletM9 hold identical bounds under different plain values (7410, 7433).
    BulletM8                              = 7410;
    BulletM8_CollisionBoxMinX             = -2;
    BulletM8_CollisionBoxMaxX             =  3;
    BulletM8_CollisionBoxMinY             = -2;
    BulletM8_CollisionBoxMaxY             =  3;

    BulletM8_MinX                         = -4;
    BulletM8_MaxX                         =  5;
    BulletM8_MinY                         = -4;
    BulletM8_MaxY                         =  5;


    // These repeat BulletM8's numbers exactly but are separate fields, so editing one leaves the
    // other as it is.
    BulletM9                              = 7433;
    BulletM9_CollisionBoxMinX             = -2;
    BulletM9_CollisionBoxMaxX             =  3;
    BulletM9_CollisionBoxMinY             = -2;
    BulletM9_CollisionBoxMaxY             =  3;

    BulletM9_MinX                         = -4;
    BulletM9_MaxX                         =  5;
    BulletM9_MinY                         = -4;
    BulletM9_MaxY                         =  5;


    // BulletM10's outer Y range matches its collision Y range (-3..4).
    BulletM10                             = 7460;
    BulletM10_CollisionBoxMinX            = -3;
    BulletM10_CollisionBoxMaxX            =  3;
    BulletM10_CollisionBoxMinY            = -3;
    BulletM10_CollisionBoxMaxY            =  4;

    BulletM10_MinX                        = -4;
    BulletM10_MaxX                        =  4;
    BulletM10_MinY                        = -3;
    BulletM10_MaxY                        =  4;


    // BulletM11 is narrow and tall: 4 by 12 for collision, 4 by 14 outer.
    BulletM11                             = 7487;
    BulletM11_CollisionBoxMinX            = -2;
    BulletM11_CollisionBoxMaxX            =  2;
    BulletM11_CollisionBoxMinY            = -6;
    BulletM11_CollisionBoxMaxY            =  6;

    BulletM11_MinX                        = -2;
    BulletM11_MaxX                        =  2;
    BulletM11_MinY                        = -7;
    BulletM11_MaxY                        =  7;


    // BulletM12's outer box reaches Y -15, far below its collision MinY of -5.
    BulletM12                             = 7514;
    BulletM12_CollisionBoxMinX            = -4;
    BulletM12_CollisionBoxMaxX            =  5;
    BulletM12_CollisionBoxMinY            = -5;
    BulletM12_CollisionBoxMaxY            =  7;

    BulletM12_MinX                        = -6;
    BulletM12_MaxX                        =  7;
    BulletM12_MinY                        =-15;
    BulletM12_MaxY                        =  8;


    // Rocket moves step by 27 (7560, 7587, 7614, 7641). The collision box shifts from 5..10 by
    // -2..2 in Move1 to 0..5 by 4..9 in Move4, and the long tail of the outer box turns from -X to
    // -Y.
    RocketMove1                           = 7560;
    RocketMove1_CollisionBoxMinX          =  5;
    RocketMove1_CollisionBoxMaxX          = 10;
    RocketMove1_CollisionBoxMinY          = -2;
    RocketMove1_CollisionBoxMaxY          =  2;

    RocketMove1_MinX                      =-25;
    RocketMove1_MaxX                      = 11;
    RocketMove1_MinY                      = -5;
    RocketMove1_MaxY                      =  5;


    // Move2's outer box (-22..10 by -12..6) lies between the X-long Move1 and the diagonal Move3.
    RocketMove2                           = 7587;
    RocketMove2_CollisionBoxMinX          =  4;
    RocketMove2_CollisionBoxMaxX          =  9;
    RocketMove2_CollisionBoxMinY          =  1;
    RocketMove2_CollisionBoxMaxY          =  6;

    RocketMove2_MinX                      =-22;
    RocketMove2_MaxX                      = 10;
    RocketMove2_MinY                      =-12;
    RocketMove2_MaxY                      =  6;


    // Move3 is diagonal, with an outer box of -18..8 on both axes.
    RocketMove3                           = 7614;
    RocketMove3_CollisionBoxMinX          =  2;
    RocketMove3_CollisionBoxMaxX          =  7;
    RocketMove3_CollisionBoxMinY          =  2;
    RocketMove3_CollisionBoxMaxY          =  7;

    RocketMove3_MinX                      =-18;
    RocketMove3_MaxX                      =  8;
    RocketMove3_MinY                      =-18;
    RocketMove3_MaxY                      =  8;


    // Move4's outer box is long in Y (-25..10) and narrow in X (-7..6).
    RocketMove4                           = 7641;
    RocketMove4_CollisionBoxMinX          =  0;
    RocketMove4_CollisionBoxMaxX          =  5;
    RocketMove4_CollisionBoxMinY          =  4;
    RocketMove4_CollisionBoxMaxY          =  9;

    RocketMove4_MinX                      = -7;
    RocketMove4_MaxX                      =  6;
    RocketMove4_MinY                      =-25;
    RocketMove4_MaxY                      = 10;

    // FireHole values step by 7. Explosion1 and Explosion2 each last 9, and the Explosion values
    // step by 103 (7689, 7792, 7895).
    FireHole1                             = 7668;
    FireHole2                             = 7675;
    FireHole3                             = 7682;
    Explosion1                            = 7689;
    Explosion1_Duration                   =  9;
    Explosion2                            = 7792;
    Explosion2_Duration                   =  9;
    Explosion3                            = 7895;


    //u DeathScraps
    DeathScraps                           = 7998;
    // The scraps area is a square of side 40 centred on its origin. TankerWing is one above
    // DeathScraps (7998 to 7999) and lasts 85.
    DeathScraps_AreaMinX                  =-20;
    DeathScraps_AreaMaxX                  = 20;
    DeathScraps_AreaMinY                  =-20;
    DeathScraps_AreaMaxY                  = 20;

    TankerWing                            = 7999;
    TankerWing_Duration                   = 85;

    //u TankerTail
    TankerTail                            = 8136;
    // Tanker tail spans: TailEnter 100..121, HoseUnpack 200..268, TailShake 300..380, HoseShake
    // 400..412, Pump 500..520, HosePack 600..655 and TailLeave 700..721. Enter and leave both last
    // 21.
    TankerTail_TailEnterStart             = 100;
    TankerTail_TailEnterDuration          = 21;
    TankerTail_HoseUnpackStart            = 200;
    TankerTail_HoseUnpackDuration         = 68;
    TankerTail_TailShakeStart             = 300;
    TankerTail_TailShakeDuration          = 80;
    TankerTail_HoseShakeStart             = 400;
    TankerTail_HoseShakeDuration          = 12;
    TankerTail_PumpStart                  = 500;
    TankerTail_PumpDuration               = 20;
    TankerTail_HosePackStart              = 600;
    TankerTail_HosePackDuration           = 55;
    TankerTail_TailLeaveStart             = 700;
    TankerTail_TailLeaveDuration          = 21;
    // Tube segments step by 28 from 8171 to 8339, so segment n is 8171 + 28 × (n − 1). For
    // example, segment 4 is 8171 + 84 = 8255.
    TankerTail_Tail                       = 8139;
    TankerTail_Hose                       = 8156;
    TankerTail_TubeSeg1                   = 8171;
    TankerTail_TubeSeg2                   = 8199;
    TankerTail_TubeSeg3                   = 8227;
    TankerTail_TubeSeg4                   = 8255;
    TankerTail_TubeSeg5                   = 8283;
    TankerTail_TubeSeg6                   = 8311;
    TankerTail_TubeSeg7                   = 8339;
    TankerTail_DrogueCollisionBox         =8391;
    TankerTail_Covers                     =8405;
    TankerTail_ShadowPos                  =8439;
    // TankerTailShadow at 8926 lies far above the tail's other values.
    TankerTailShadow                      = 8926;

    //u BomberHull
    BomberHull                            = 8939;
    // Four turrets sit on Y -10 at X ±62 and ±17. Turrets 5 and 6 sit at (±43, -67), mirrored
    // about X = 0.
    BomberHull_Turret1PosX                =-62;
    BomberHull_Turret1PosY                =-10;
    BomberHull_Turret2PosX                =-17;
    BomberHull_Turret2PosY                =-10;
    BomberHull_Turret3PosX                = 17;
    BomberHull_Turret3PosY                =-10;
    BomberHull_Turret4PosX                = 62;
    BomberHull_Turret4PosY                =-10;
    BomberHull_Turret5PosX                =-43;
    BomberHull_Turret5PosY                =-67;
    BomberHull_Turret6PosX                = 43;
    BomberHull_Turret6PosY                =-67;

    // The centre cabin box is -15..16 by 10..55. The side cabins mirror each other at -54..-31 and
    // 32..55 with the same Y 11..51.
    BomberHull_CenterCabinCollisionBoxMinX=-15;
    BomberHull_CenterCabinCollisionBoxMaxX= 16;
    BomberHull_CenterCabinCollisionBoxMinY= 10;
    BomberHull_CenterCabinCollisionBoxMaxY= 55;

    BomberHull_SideCabin1CollisionBoxMinX =-54;
    BomberHull_SideCabin1CollisionBoxMaxX =-31;
    BomberHull_SideCabin1CollisionBoxMinY = 11;
    BomberHull_SideCabin1CollisionBoxMaxY = 51;

    BomberHull_SideCabin2CollisionBoxMinX = 32;
    BomberHull_SideCabin2CollisionBoxMaxX = 55;
    BomberHull_SideCabin2CollisionBoxMinY = 11;
    BomberHull_SideCabin2CollisionBoxMaxY = 51;

    // The radar sits at (0,2), on the centre line.
    BomberHull_RadarPosX                  =  0;
    BomberHull_RadarPosY                  =  2;

    // Box 1 covers the middle, 101 by 70.
    BomberHull_CollisionBox1MinX          =-50;
    BomberHull_CollisionBox1MaxX          = 51;
    BomberHull_CollisionBox1MinY          =-40;
    BomberHull_CollisionBox1MaxY          = 30;

    // Box 2 spans -110..111, the same X extent as BomberHull_MinX and MaxX, and is only 34 high.
    BomberHull_CollisionBox2MinX          =-110;
    BomberHull_CollisionBox2MaxX          = 111;
    BomberHull_CollisionBox2MinY          =-17;
    BomberHull_CollisionBox2MaxY          = 17;

    // Boxes 3 and 4 enclose turrets 5 and 6 at (±43, -67). For example, box 3 spans X -56..-29 and
    // Y -83..-55, which contains (-43, -67).
    BomberHull_CollisionBox3MinX          =-56;
    BomberHull_CollisionBox3MaxX          =-29;
    BomberHull_CollisionBox3MinY          =-83;
    BomberHull_CollisionBox3MaxY          =-55;

    BomberHull_CollisionBox4MinX          = 30;
    BomberHull_CollisionBox4MaxX          = 57;
    BomberHull_CollisionBox4MinY          =-82;
    BomberHull_CollisionBox4MaxY          =-54;

    // Bomber spans: PropsRotate 100..108, LampsBlink 200..230, DoorsOpen 300..308, CaptureMig
    // 400..560, ReleaseMig 600..740, CabinsPain 800..814 and CabinsDead 900..901.
    BomberHull_PropsRotateStart           = 100;
    BomberHull_PropsRotateDuration        =   8;
    BomberHull_LampsBlinkStart            = 200;
    BomberHull_LampsBlinkDuration         =  30;
    BomberHull_DoorsOpenStart             = 300;
    BomberHull_DoorsOpenDuration          =   8;
    BomberHull_CaptureMigStart            = 400;
    BomberHull_CaptureMigDuration         = 160;
    BomberHull_ReleaseMigStart            = 600;
    BomberHull_ReleaseMigDuration         = 140;
    BomberHull_CabinsPainStart            = 800;
    BomberHull_CabinsPainDuration         =  14;
    BomberHull_CabinsDeadStart            = 900;
    BomberHull_CabinsDeadDuration         =   1;
    // These plain values are not in declaration order: Props (9329) is below CenterCabin (9382),
    // and Lamps (9493) is above SideCabin2 (9464). Do not assume they are sorted.
    BomberHull_Back                       = 8990;
    BomberHull_Doors                      = 9012;
    BomberHull_Bomb1Marker                = 9036;
    BomberHull_Bomb2Marker                = 9041;
    BomberHull_BombClipRect               = 9046;
    BomberHull_Mig                        = 9154;
    BomberHull_Props                      = 9329;
    BomberHull_Lamps                      = 9493;
    BomberHull_CenterCabin                = 9382;
    BomberHull_SideCabin1                 = 9435;
    BomberHull_SideCabin2                 = 9464;

    // The outer box is 221 by 286, sharing its X extent with collision box 2.
    BomberHull_MinX                       =-110;
    BomberHull_MaxX                       = 111;
    BomberHull_MinY                       =-145;
    BomberHull_MaxY                       = 141;

    //u BomberBomb
    BomberBomb                            = 9920;
    // The bomb's collision box and outer box share the same Y range, -8..12.
    BomberBomb_CollisionBoxMinX           = -3;
    BomberBomb_CollisionBoxMaxX           =  4;
    BomberBomb_CollisionBoxMinY           = -8;
    BomberBomb_CollisionBoxMaxY           = 12;

    BomberBomb_MinX                       = -4;
    BomberBomb_MaxX                       =  5;
    BomberBomb_MinY                       = -8;
    BomberBomb_MaxY                       = 12;

    //u BomberShadow
    BomberShadow                          = 9927;
    // The shadow has the same X extent as the hull (-110..111) but is only 158 high.
    BomberShadow_MinX                     =-110;
    BomberShadow_MaxX                     = 111;
    BomberShadow_MinY                     = -89;
    BomberShadow_MaxY                     =  69;

    // Each bomber scene's _Bomber value is one above the scene value (9934 to 9935, 9978 to 9979,
    // and so on down to BomberEncounter).
    BomberAct1Attack                      = 9934;
    BomberAct1Attack_Duration             = 337;
    BomberAct1Attack_Bomber               = 9935;
    BomberAct1Leave                       = 9978;
    BomberAct1Leave_Duration              = 101;
    BomberAct1Leave_Bomber                = 9979;
    BomberAct2Enter                       = 10014;
    BomberAct2Enter_Duration              = 74;
    BomberAct2Enter_Bomber                = 10015;
    BomberAct2Attack                      = 10038;
    BomberAct2Attack_Duration             = 181;
    BomberAct2Attack_Bomber               = 10039;
    // BomberFallShake has no Duration field, unlike the other scenes.
    BomberFallShake                       = 10082;
    BomberFallShake_Bomber                = 10083;
    BomberParatrooper                     = 10097;
    BomberParatrooper_Duration            = 81;
    BomberParatrooper_Bomber              = 10098;
    // The encounter spans are enter 0..40, shake 100..140 and leave 200..240, each 40 long.
    BomberEncounter                       = 10115;
    BomberEncounter_EnterStart            = 0;
    BomberEncounter_EnterDuration         = 40;
    BomberEncounter_ShakeStart            = 100;
    BomberEncounter_ShakeDuration         = 40;
    BomberEncounter_LeaveStart            = 200;
    BomberEncounter_LeaveDuration         = 40;
    BomberEncounter_Bomber                = 10116;
    // The bombing scene lasts 81, like BomberParatrooper, and its shadow is one above it.
    BomberBombing                         = 10151;
    BomberBombing_Duration                = 81;
    BomberBombing_Shadow                  = 10152;
    // The crosshair frames are 6 apart (10185, 10191). Each arrow pair is 6 apart, and directions
    // step by 17 (10202, 10219, 10236, 10253).
    BombingCrosshair                      = 10179;
    BombingCrosshair_Frame1               = 10185;
    BombingCrosshair_Frame2               = 10191;
    BombingCrosshair_ArrowEast1           = 10202;
    BombingCrosshair_ArrowEast2           = 10208;
    BombingCrosshair_ArrowNorth1          = 10219;
    BombingCrosshair_ArrowNorth2          = 10225;
    BombingCrosshair_ArrowWest1           = 10236;
    BombingCrosshair_ArrowWest2           = 10242;
    BombingCrosshair_ArrowSouth1          = 10253;
    BombingCrosshair_ArrowSouth2          = 10259;
    // The bombing bombs and bomb shadow step by 7 from 10569 to 10597. Only BombingBomb1 has its
    // own box, -19..15 by -14..22.
    BombingArrow                          = 10562;
    BombingBomb1                          = 10569;
    BombingBomb1_MinX                     =-19;
    BombingBomb1_MaxX                     = 15;
    BombingBomb1_MinY                     =-14;
    BombingBomb1_MaxY                     = 22;
    BombingBomb2                          = 10576;
    BombingBomb3                          = 10583;
    BombingBomb4                          = 10590;
    BombingBombShadow                     = 10597;

    //u CyclopHull
    CyclopHull                            = 10604;
    // Cyclop spans: GatherEnergyCycle 100..108, LaserShootStart 200..206, LaserShootCycle 300..316
    // and LaserShootEnd 400..407.
    CyclopHull_GatherEnergyCycleStart     = 100;
    CyclopHull_GatherEnergyCycleDuration  =   8;
    CyclopHull_LaserShootStartStart       = 200;
    CyclopHull_LaserShootStartDuration    =   6;
    CyclopHull_LaserShootCycleStart       = 300;
    CyclopHull_LaserShootCycleDuration    =  16;
    CyclopHull_LaserShootEndStart         = 400;
    CyclopHull_LaserShootEndDuration      =   7;
    // Some spans start on half-hundreds and still stay clear of the next span. LaserPain covers
    // 450..464 and HoleBlink starts at 500. ShellDrop covers 650..670 and HatchesOpen starts at
    // 700. EyeDead covers 1250..1251 and SliderShake starts at 1300.
    CyclopHull_LaserPainStart             = 450;
    CyclopHull_LaserPainDuration          =  14;
    CyclopHull_HoleBlinkStart             = 500;
    CyclopHull_HoleBlinkDuration          =  20;
    CyclopHull_GunShootStart              = 600;
    CyclopHull_GunShootDuration           =   5;
    CyclopHull_ShellDropStart             = 650;
    CyclopHull_ShellDropDuration          =  20;
    CyclopHull_HatchesOpenStart           = 700;
    CyclopHull_HatchesOpenDuration        =  16;
    CyclopHull_HatchesCloseStart          = 800;
    CyclopHull_HatchesCloseDuration       =   8;
    CyclopHull_JawClankStart              = 900;
    CyclopHull_JawClankDuration           =  15;
    // Four-digit Starts such as 1000 still fit in short, whose range ends at 32767.
    CyclopHull_SteamStart                 = 1000;
    CyclopHull_SteamDuration              =  10;
    CyclopHull_EyePainStart               = 1100;
    CyclopHull_EyePainDuration            =  14;
    CyclopHull_EyeCloseStart              = 1200;
    CyclopHull_EyeCloseDuration           =   3;
    CyclopHull_EyeDeadStart               = 1250;
    CyclopHull_EyeDeadDuration            =   1;
    CyclopHull_SliderShakeStart           = 1300;
    CyclopHull_SliderShakeDuration        =   5;
    CyclopHull_BaseShakeStart             = 1400;
    CyclopHull_BaseShakeDuration          =  18;
    // The 1500 hundred is skipped: BaseShake ends at 1418 and BigWheelFlares begins at 1600.
    CyclopHull_BigWheelFlaresStart        = 1600;
    CyclopHull_BigWheelFlaresDuration     =   8;
    CyclopHull_SmallWheelFlaresStart      = 1700;
    CyclopHull_SmallWheelFlaresDuration   =   8;
    CyclopHull_BogiesShakeStart           = 1800;
    CyclopHull_BogiesShakeDuration        =   8;
    CyclopHull_JawOpenStart               = 1900;
    CyclopHull_JawOpenDuration            =   8;
    CyclopHull_JawCloseStart              = 2000;
    CyclopHull_JawCloseDuration           =  12;
    // The four slider values are ordered -67 < -30 < 48 < 105, so SliderRightX is the lower of the
    // two inner values and SliderLeftX the higher. Code using them must go by the numbers.
    CyclopHull_SliderMinX                 =-67;
    CyclopHull_SliderRightX               =-30;
    CyclopHull_SliderLeftX                = 48;
    CyclopHull_SliderMaxX                 =105;
    // Cyclop part values are mostly ascending but not strictly. LeftRocketMarker (10881) is below
    // LeftLaunchPadLight (10892), which is declared before it, and SliderCollisionBox1 (11074) is
    // declared near the end.
    CyclopHull_Spring                     = 10605;
    CyclopHull_Bogies                     = 10628;
    CyclopHull_BogiesLeft1Flares          = 10639;
    CyclopHull_BogiesLeft2Flares          = 10668;
    CyclopHull_BogiesRight1Flares         = 10697;
    CyclopHull_BogiesRight2Flares         = 10726;
    CyclopHull_LeftSteam                  = 10749;
    CyclopHull_RightSteam                 = 10796;
    CyclopHull_Base                       = 10843;
    CyclopHull_LeftHatch                  = 10848;
    CyclopHull_LeftLaunchPadLight         = 10892;
    CyclopHull_LeftRocketMarker           = 10881;
    CyclopHull_RightHatch                 = 10921;
    CyclopHull_RightLaunchPadLight        = 10965;
    CyclopHull_RightRocketMarker          = 10954;
    CyclopHull_Slider                     = 10994;
    CyclopHull_Gun                        = 11011;
    CyclopHull_GunBulletMarker            = 11040;
    CyclopHull_Shell                      = 11051;
    CyclopHull_Jaw                        = 11093;
    CyclopHull_Eye                        = 11182;
    // EyeCollisionBox is 29 above Eye (11182 to 11211).
    CyclopHull_EyeCollisionBox            = 11211;
    CyclopHull_Hole                       = 11218;
    CyclopHull_Laser                      = 11235;
    CyclopHull_LaserTube                  = 11240;
    CyclopHull_LaserTubeCollisionBox      = 11454;
    CyclopHull_LaserRayCollisionBox       = 11461;
    CyclopHull_LaserBead                  = 11468;
    CyclopHull_SliderCollisionBox1        = 11074;
    CyclopHull_SliderCollisionBox2        = 11081;
    CyclopHull_JawCollisionBox            = 11157;

    //u CyclopRocket
    CyclopRocket                          = 12516;
    // The rocket's collision box is 6 by 19, inside an outer box of 14 by 31.
    CyclopRocket_CollisionBoxMinX         = -3;
    CyclopRocket_CollisionBoxMaxX         =  3;
    CyclopRocket_CollisionBoxMinY         = -1;
    CyclopRocket_CollisionBoxMaxY         = 18;

    CyclopRocket_MinX                     = -7;
    CyclopRocket_MaxX                     =  7;
    CyclopRocket_MinY                     =-12;
    CyclopRocket_MaxY                     = 19;

    // The target's bombing blast box is ±30, half the ±60 of the mine death blasts.
    Target                                = 12551;
    Target_BombingBlastRadiusMinX         =-30;
    Target_BombingBlastRadiusMaxX         = 30;
    Target_BombingBlastRadiusMinY         =-30;
    Target_BombingBlastRadiusMaxY         = 30;

    //u Spider
    SpiderHull                            = 12558;
    // The spider visibility box is a square of side 240 centred on its origin.
    SpiderHull_VisBoxMinX                 =-120;
    SpiderHull_VisBoxMaxX                 = 120;
    SpiderHull_VisBoxMinY                 =-120;
    SpiderHull_VisBoxMaxY                 = 120;
    // Spider head spans: Walk 100..180, HeadShake 200..260, HeadAlivePain 300..314, HeadDead
    // 390..391, HeadDeadPain 400..414 and HeadDestroyed 490..491.
    SpiderHull_WalkStart                  = 100;
    SpiderHull_WalkDuration               =  80;
    SpiderHull_HeadShakeStart             = 200;
    SpiderHull_HeadShakeDuration          =  60;
    SpiderHull_HeadAlivePainStart         = 300;
    SpiderHull_HeadAlivePainDuration      =  14;
    SpiderHull_HeadDeadStart              = 390;
    SpiderHull_HeadDeadDuration           =   1;
    SpiderHull_HeadDeadPainStart          = 400;
    SpiderHull_HeadDeadPainDuration       =  14;
    SpiderHull_HeadDestroyedStart         = 490;
    SpiderHull_HeadDestroyedDuration      =   1;
    // Gun spans: Unpack 500..552, ShootStart 600..665, ShootCycle 700..705 and Shot 800..802.
    SpiderHull_GunsUnpackStart            = 500;
    SpiderHull_GunsUnpackDuration         =  52;
    SpiderHull_GunsShootStartStart        = 600;
    SpiderHull_GunsShootStartDuration     =  65;
    SpiderHull_GunsShootCycleStart        = 700;
    SpiderHull_GunsShootCycleDuration     =   5;
    SpiderHull_GunsShotStart              = 800;
    SpiderHull_GunsShotDuration           =   2;
    // Shell drops run start 900..906, cycle 1000..1006 and end 1100..1111. GunsShootEnd then
    // covers 1200..1270, still below GunsPain at 1300.
    SpiderHull_ShellsDropStartStart       = 900;
    SpiderHull_ShellsDropStartDuration    =   6;
    SpiderHull_ShellsDropCycleStart       = 1000;
    SpiderHull_ShellsDropCycleDuration    =   6;
    SpiderHull_ShellsDropEndStart         = 1100;
    SpiderHull_ShellsDropEndDuration      =  11;
    SpiderHull_GunsShootEndStart          = 1200;
    SpiderHull_GunsShootEndDuration       =  70;
    SpiderHull_GunsPainStart              = 1300;
    SpiderHull_GunsPainDuration           =  14;
    SpiderHull_GunsPackStart              = 1400;
    SpiderHull_GunsPackDuration           =  43;
    SpiderHull_GunsDeadStart              = 1500;
    SpiderHull_GunsDeadDuration           =   1;
    // RocketLauncherUnpack covers 1600..1638 and BodyShake 1700..1702. The 1800, 2200 and 2300
    // hundreds are skipped before HandsShake (1900), ClawsClank (2000), ClawsGrab (2100..2116) and
    // BodyPain (2400).
    SpiderHull_RocketLauncherUnpackStart  = 1600;
    SpiderHull_RocketLauncherUnpackDuration =  38;
    SpiderHull_BodyShakeStart             = 1700;
    SpiderHull_BodyShakeDuration          =   2;
    SpiderHull_HandsShakeStart            = 1900;
    SpiderHull_HandsShakeDuration         =  20;
    SpiderHull_ClawsClankStart            = 2000;
    SpiderHull_ClawsClankDuration         =   6;
    SpiderHull_ClawsGrabStart             = 2100;
    SpiderHull_ClawsGrabDuration          =  16;
    SpiderHull_BodyPainStart              = 2400;
    SpiderHull_BodyPainDuration           =  14;
    SpiderHull_BodyDeadStart              = 2500;
    SpiderHull_BodyDeadDuration           =   1;
    SpiderHull_BodyDestroyedStart         = 2600;
    SpiderHull_BodyDestroyedDuration      =   1;
    SpiderHull_HeartPainStart             = 2700;
    SpiderHull_HeartPainDuration          =  14;
    SpiderHull_HeartDeadStart             = 2800;
    SpiderHull_HeartDeadDuration          =   1;
    // Spider part values are not in declaration order: Body (12723), Heart (12693) and
    // RocketLauncher (12786) are all below Head (12858).
    SpiderHull_Legs                       = 12563;
    SpiderHull_Head                       = 12858;
    SpiderHull_HeadX                      = 12863;
    SpiderHull_HeadFang1                  = 12919;
    SpiderHull_HeadFang2                  = 12925;
    SpiderHull_HeadCollisionBox           = 12931;
    // Gun2's values are Gun1's plus 204 throughout (12938 + 204 = 13142, 13135 + 204 = 13339). The
    // barrels step by 22, and each bullet marker is 23 above Barrels5.
    SpiderHull_Gun1                       = 12938;
    SpiderHull_Gun1Chain                  = 12948;
    SpiderHull_Gun1Body                   = 12965;
    SpiderHull_Gun1Body1                  = 12970;
    SpiderHull_Gun1Cylinder               = 12992;
    SpiderHull_Gun1Barrels                = 13009;
    SpiderHull_Gun1Barrels1               = 13019;
    SpiderHull_Gun1Barrels2               = 13041;
    SpiderHull_Gun1Barrels3               = 13063;
    SpiderHull_Gun1Barrels4               = 13085;
    SpiderHull_Gun1Barrels5               = 13107;
    SpiderHull_Gun1BulletMarker           = 13130;
    SpiderHull_Gun1CollisionBox           = 13135;
    SpiderHull_Gun2                       = 13142;
    SpiderHull_Gun2Chain                  = 13152;
    SpiderHull_Gun2Body                   = 13169;
    SpiderHull_Gun2Body1                  = 13174;
    SpiderHull_Gun2Cylinder               = 13196;
    SpiderHull_Gun2Barrels                = 13213;
    SpiderHull_Gun2Barrels1               = 13223;
    SpiderHull_Gun2Barrels2               = 13245;
    SpiderHull_Gun2Barrels3               = 13267;
    SpiderHull_Gun2Barrels4               = 13289;
    SpiderHull_Gun2Barrels5               = 13311;
    SpiderHull_Gun2BulletMarker           = 13334;
    SpiderHull_Gun2CollisionBox           = 13339;
    // The two shell values are 59 apart.
    SpiderHull_Shells1                    = 13620;
    SpiderHull_Shells2                    = 13679;
    // The four rocket launcher bullet markers step by 5 (12808 to 12823).
    SpiderHull_RocketLauncher             = 12786;
    SpiderHull_RocketLauncherBullet1Marker = 12808;
    SpiderHull_RocketLauncherBullet2Marker = 12813;
    SpiderHull_RocketLauncherBullet3Marker = 12818;
    SpiderHull_RocketLauncherBullet4Marker = 12823;
    SpiderHull_RocketLauncherCollBox      = 12851;
    // Hand2, Claw2 and Claw2CollisionBox are each 137 above their first-side counterparts (13346 +
    // 137 = 13483).
    SpiderHull_Hand1                      = 13346;
    SpiderHull_Claw1                      = 13446;
    SpiderHull_Claw1CollisionBox          = 13476;
    SpiderHull_Hand2                      = 13483;
    SpiderHull_Claw2                      = 13583;
    SpiderHull_Claw2CollisionBox          = 13613;
    SpiderHull_Body                       = 12723;
    SpiderHull_Body1                      = 12728;
    SpiderHull_BodyPain                   = 12762;
    SpiderHull_BodyCollisionBox           = 12779;
    SpiderHull_Heart                      = 12693;
    SpiderHull_HeartCollisionBox          = 12716;

    //u RedAliens
    RedAliensEncounter                         = 16064;
    // Encounter spans: MigsEnter 0..100, MigsPatrol 200..240, RedAliensStreak 400..475 and
    // MigsAlert 600..640. From MigsChase (800..900) on, each span ends where the next begins: Zone
    // start 900..1000, cycle 1000..1080, end 1080..1200, then RedAlien1Attack 1200..1260.
    RedAliensEncounter_MigsEnterStart          =   0;
    RedAliensEncounter_MigsEnterDuration       = 100;
    RedAliensEncounter_MigsPatrolStart         = 200;
    RedAliensEncounter_MigsPatrolDuration      =  40;
    RedAliensEncounter_RedAliensStreakStart    = 400;
    RedAliensEncounter_RedAliensStreakDuration =  75;
    RedAliensEncounter_MigsAlertStart          = 600;
    RedAliensEncounter_MigsAlertDuration       =  40;
    RedAliensEncounter_MigsChaseStart          = 800;
    RedAliensEncounter_MigsChaseDuration       = 100;
    RedAliensEncounter_ZoneStartStart          = 900;
    RedAliensEncounter_ZoneStartDuration       = 100;
    RedAliensEncounter_ZoneCycleStart          = 1000;
    RedAliensEncounter_ZoneCycleDuration       =  80;
    RedAliensEncounter_ZoneEndStart            = 1080;
    RedAliensEncounter_ZoneEndDuration         = 120;
    RedAliensEncounter_RedAlien1AttackStart    = 1200;
    RedAliensEncounter_RedAlien1AttackDuration =  60;
    RedAliensEncounter_RedAlien1ShootTimes     = null;
    // The times 1210, 1215 and 1220 are 10, 15 and 20 past RedAlien1AttackStart and all lie within
    // its 60-long span. Each call to initSmall builds a new array, so a reference taken earlier
    // keeps the old array.
    RedAliensEncounter_RedAlien1ShootTimes     = new short[] {1210,1215,1220};
    RedAliensEncounter_MigAloneStart           = 1400;
    RedAliensEncounter_MigAloneDuration        =  40;
    // 162202 exceeds the short maximum of 32767, so this field has to be of a wider type such as
    // int, or the assignment would not compile.
    RedAliensEncounter_fZoneSpeed              = 162202;
    // The zone band distance range is 20..40.
    RedAliensEncounter_MinZoneBandDist         =  20;
    RedAliensEncounter_MaxZoneBandDist         =  40;
    // The Mig values step by 5 (16080, 16085, 16090), as do the RedAlien values from 16065.
    // CameraSpeed at 16095 continues the same step.
    RedAliensEncounter_Mig1                    = 16080;
    RedAliensEncounter_Mig2                    = 16085;
    RedAliensEncounter_Mig3                    = 16090;
    RedAliensEncounter_RedAlien1               = 16065;
    RedAliensEncounter_RedAlien2               = 16070;
    RedAliensEncounter_RedAlien3               = 16075;
    RedAliensEncounter_CameraSpeed             = 16095;
 
    //u ZoneBand
    ZoneBand1                             = 16437;
    // ZoneBand1 is 256 by 26. ZoneBand2 below is 256 by 76, and both share the zone's X range of
    // ±128.
    ZoneBand1_MinX                        =-128;
    ZoneBand1_MaxX                        = 128;
    ZoneBand1_MinY                        = -13;
    ZoneBand1_MaxY                        =  13;

    ZoneBand2                             = 16534;
    ZoneBand2_MinX                        =-128;
    ZoneBand2_MaxX                        = 128;
    ZoneBand2_MinY                        = -38;
    ZoneBand2_MaxY                        =  38;

    //u Zone
    Zone                                  = 16631;
    // The row cell is 240 wide and 0..32 high.
    Zone_RowCellMinX                      =-120;
    Zone_RowCellMaxX                      = 120;
    Zone_RowCellMinY                      =  0;
    Zone_RowCellMaxY                      = 32;

    // Edge1, Row and Edge2 step by 53 (16632, 16685, 16738).
    Zone_Edge1                            =16632;
    Zone_Row                              =16685;
    Zone_Edge2                            =16738;

    // The zone's MinY of -38 matches ZoneBand2's, and its MaxY reaches 70.
    Zone_MinX                             =-128;
    Zone_MaxX                             = 128;
    Zone_MinY                             = -38;
    Zone_MaxY                             =  70;

    TankerTutorial                        = 16791;
    // Tutorial spans: Idle 0..16, Connect 100..151, Refuel 200..232 and Disconnect 300..351.
    // Connect and disconnect both last 51, and the Mig value is one above TankerTutorial.
    TankerTutorial_IdleStart              =   0;
    TankerTutorial_IdleDuration           =  16;
    TankerTutorial_ConnectStart           = 100;
    TankerTutorial_ConnectDuration        =  51;
    TankerTutorial_RefuelStart            = 200;
    TankerTutorial_RefuelDuration         =  32;
    TankerTutorial_DisconnectStart        = 300;
    TankerTutorial_DisconnectDuration     =  51;
    TankerTutorial_Mig                    = 16792;

    //u MaxBodyHeight
    MaxBodyHeight                         =100;
    GoalUnitFrameMargin                   =  7;
    // The train shake uses a period of 50, a distance cap of 5 and an amount of 2.
    Train_ShakePeriod                     = 50;
    Train_MaxShakeDist                    =  5;
    Train_ShakeAmount                     =  2;
    Cyclop_DefenseTargetBoxSize           =100;
    // 4096 fits in short.
    Spider_fWalkSpeed                     = 4096;
    // 32768 is one past the short maximum of 32767, so this field must be wider than short for the
    // assignment to compile.
    Bomber_fBlastRingThickness            = 32768;
    Bomber_BombParabolaParam              = 500;
  }
}
