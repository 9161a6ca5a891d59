/**
 * Holds, as package-visible static short fields, the numbers for enemies, buildings, score, weapon
 * and god-mode entries. Each entry has one base value, followed by fields named after it: box
 * bounds, offsets, and start/duration pairs. There are no methods, so readers use the fields by
 * name. Because none of the fields is final, any class in the package can reassign one, and every
 * reader sees the change. Boxes are given as Min/Max pairs per axis, and in every pair here Min is
 * below Max. Base values rise in declaration order from 4230 to 6511.
 */
class EnemySpriteTable
{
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
	
	
}
