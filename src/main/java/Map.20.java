class Map {
  static final int[] Data = new int[16557];

  static int Time;
  static int NumWeakEnemies;
  static int CollDamage;
  static int DebrisPosX = Integer.MIN_VALUE, DebrisPosY;
  static int PlayMode;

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
    } else {
      // Every state that is not asleep, destroyed included, falls back to asleep once the vis box
      // stops overlapping the reference viewport. A later activation sets life to 80 again and
      // counts the defense again in NumWeakEnemies.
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

}
