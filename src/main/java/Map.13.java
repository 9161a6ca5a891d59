class Map
{
	/**
	 * Number of ints each unit occupies in Data, indexed by unit type 0 to 16. The header's 5-bit
	 * type field can hold values above 16, which have no entry here and throw on lookup.
	 */
	static final byte[] UnitSizeMap = { 22, // Batiskaf.
                                      22, // Dassboat.
                                      22, // Ship.
                                      22, // MortarTank.
                                      22, // RocketTank.
                                      17, // Mech.
                                      22, // Messer.
                                      22, // SweepForward.
                                      22, // Biplane.
                                      22, // BiplaneKam.
                                      22, // TwinBoom.
                                      18, // GreenAlien.
                                      17, // RedAlien.
                                      21, // QuadMine.
                                      17, // TriMine.
                                      18, // Dirigible.
                                      23 }; // Truck.

	static int Units1Start;
  static int GoalUnitRefsStart;
  static int GoalUnitRefsEnd;
  static int UnitsEnd;

  static final int[] Data = new int[16557];

  static int Time;
  static int NumWeakEnemies;

  static int PlayMode;

  static int NumMechs;

  static final short[] Scraps_Next = new short[150];
  static final byte[] Scraps_Type = new byte[150];
  static final int[] Scraps_ShowTime = new int[150];
  static final short[] Scraps_RelPosX = new short[150];
  static final short[] Scraps_RelPosY = new short[150];

  static int FreeScrapsHeadIndex;
  static int NumFreeScraps;

  static void SetTurretBullet2Pos(int TurretPosX, int TurretPosY, int TurretDirIndex)
  {
    AnimPlayer.SetPos(TurretPosX, TurretPosY);
    // Same DirIndex split as the mortar gun. Position and rotation must be set before GetRect
    // reads the marker.
    AnimPlayer.Rotate(TurretDirIndex >> 2);
    switch (TurretDirIndex & 0x3)
    {
      case 0: AnimPlayer.GetRect(AM.TurretShoot1, AM.TurretShoot1_Bullet2Marker, 0); break;
      case 1: AnimPlayer.GetRect(AM.TurretShoot2, AM.TurretShoot2_Bullet2Marker, 0); break;
      case 2: AnimPlayer.GetRect(AM.TurretShoot3, AM.TurretShoot3_Bullet2Marker, 0); break;
      case 3: AnimPlayer.GetRect(AM.TurretShoot4, AM.TurretShoot4_Bullet2Marker, 0); break;
    }
    NewBullet_SetPos(Global.Res1, Global.Res3);
  }

  static void PaintTurret(int TurretDirIndex, int ShootTime)
  {
    // Uses the position already set on AnimPlayer; only rotation is applied here.
    AnimPlayer.Rotate(TurretDirIndex >> 2);
    switch (TurretDirIndex & 0x3)
    {
      case 0: AnimPlayer.Paint(AM.TurretShoot1, ShootTime); break;
      case 1: AnimPlayer.Paint(AM.TurretShoot2, ShootTime); break;
      case 2: AnimPlayer.Paint(AM.TurretShoot3, ShootTime); break;
      case 3: AnimPlayer.Paint(AM.TurretShoot4, ShootTime); break;
    }
  }

  static void MarkAnimsForTurret()
  {
    AnimPlayer.Mark(AM.TurretShoot1, 15);
    AnimPlayer.Mark(AM.TurretShoot2, 15);
    AnimPlayer.Mark(AM.TurretShoot3, 15);
    AnimPlayer.Mark(AM.TurretShoot4, 15);
  }

  static void GetMortarGunBulletsPos(int PosX, int PosY, int DirIndex)
  {
    AnimPlayer.SetPos(PosX, PosY);
    // The high bits pick the rotation step and the low two bits pick one of four shoot animations.
    // For example, DirIndex 6 rotates by 1 and uses MortarGunShoot3.
    AnimPlayer.Rotate(DirIndex >> 2);
    int Bullet1PosX;
    int Bullet1PosY;
    int Bullet2PosX;
    int Bullet2PosY;
    switch (DirIndex & 0x3)
    {
      case 0:
      {
        // Copied to locals because each TransformPoint overwrites Res1 and Res2.
        AnimPlayer.TransformPoint(AM.MortarGunShoot1_Bullet1PosX, AM.MortarGunShoot1_Bullet1PosY); Bullet1PosX = Global.Res1; Bullet1PosY = Global.Res2;
        AnimPlayer.TransformPoint(AM.MortarGunShoot1_Bullet2PosX, AM.MortarGunShoot1_Bullet2PosY); Bullet2PosX = Global.Res1; Bullet2PosY = Global.Res2;
      } break;
      case 1:
      {
        AnimPlayer.TransformPoint(AM.MortarGunShoot2_Bullet1PosX, AM.MortarGunShoot2_Bullet1PosY); Bullet1PosX = Global.Res1; Bullet1PosY = Global.Res2;
        AnimPlayer.TransformPoint(AM.MortarGunShoot2_Bullet2PosX, AM.MortarGunShoot2_Bullet2PosY); Bullet2PosX = Global.Res1; Bullet2PosY = Global.Res2;
      } break;
      case 2:
      {
        AnimPlayer.TransformPoint(AM.MortarGunShoot3_Bullet1PosX, AM.MortarGunShoot3_Bullet1PosY); Bullet1PosX = Global.Res1; Bullet1PosY = Global.Res2;
        AnimPlayer.TransformPoint(AM.MortarGunShoot3_Bullet2PosX, AM.MortarGunShoot3_Bullet2PosY); Bullet2PosX = Global.Res1; Bullet2PosY = Global.Res2;
      } break;
      case 3:
      {
        AnimPlayer.TransformPoint(AM.MortarGunShoot4_Bullet1PosX, AM.MortarGunShoot4_Bullet1PosY); Bullet1PosX = Global.Res1; Bullet1PosY = Global.Res2;
        AnimPlayer.TransformPoint(AM.MortarGunShoot4_Bullet2PosX, AM.MortarGunShoot4_Bullet2PosY); Bullet2PosX = Global.Res1; Bullet2PosY = Global.Res2;
      } break;
      // Never reached, because DirIndex & 3 is always 0 to 3, but Java requires the locals to be
      // definitely assigned.
      default:
      {
        Bullet1PosX = 0; Bullet1PosY = 0;
        Bullet2PosX = 0; Bullet2PosY = 0;
      } break;
    }
    // Results: Res1/Res2 hold bullet 1, Res3/Res4 hold bullet 2.
    Global.Res1 = Bullet1PosX;
    Global.Res2 = Bullet1PosY;
    Global.Res3 = Bullet2PosX;
    Global.Res4 = Bullet2PosY;
  }

  static void PaintMortarGun(int DirIndex, int ShootTime)
  {
    AnimPlayer.Rotate(DirIndex >> 2);
    switch (DirIndex & 0x3)
    {
      case 0: AnimPlayer.Paint(AM.MortarGunShoot1, ShootTime); break;
      case 1: AnimPlayer.Paint(AM.MortarGunShoot2, ShootTime); break;
      case 2: AnimPlayer.Paint(AM.MortarGunShoot3, ShootTime); break;
      case 3: AnimPlayer.Paint(AM.MortarGunShoot4, ShootTime); break;
    }
  }

  static void MarkAnimsForMortarGun()
  {
    AnimPlayer.Mark(AM.MortarGunShoot1, 15);
    AnimPlayer.Mark(AM.MortarGunShoot2, 15);
    AnimPlayer.Mark(AM.MortarGunShoot3, 15);
    AnimPlayer.Mark(AM.MortarGunShoot4, 15);
  }

  /**
   * Chains every slot 0 to 149 into the free list, with -1 ending it.
   */
  static void InitScraps()
  {
    FreeScrapsHeadIndex = 0;
    for(int ScrapIndex = 0; ScrapIndex < 149; ScrapIndex++)
      Scraps_Next[ScrapIndex] = (short)(ScrapIndex + 1);
    Scraps_Next[149] = -1;
    NumFreeScraps = 150;
  }

  /**
   * Appends at the tail, so the list keeps insertion order, which is also paint order. When all
   * 150 slots are taken, the scrap is dropped and the list comes back unchanged.
   */
  static int AddScrap(int ScrapsHeadIndex, int Type, int RelPosX, int RelPosY, int ShowDelay)
  {
    if (FreeScrapsHeadIndex == -1)
      return ScrapsHeadIndex;
    int ScrapIndex = FreeScrapsHeadIndex;
    FreeScrapsHeadIndex = Scraps_Next[ScrapIndex];
    NumFreeScraps--;
    Scraps_Type[ScrapIndex] = (byte)Type;
    Scraps_ShowTime[ScrapIndex] = Time + ShowDelay;
    Scraps_RelPosX[ScrapIndex] = (short)RelPosX;
    Scraps_RelPosY[ScrapIndex] = (short)RelPosY;
    Scraps_Next[ScrapIndex] = -1;
    if (ScrapsHeadIndex == -1)
      return ScrapIndex;
    int ScrapsTailIndex = ScrapsHeadIndex;
    while (true)
    {
      int n = Scraps_Next[ScrapsTailIndex];
      if (n == -1)
        break;
      ScrapsTailIndex = n;
    }
    Scraps_Next[ScrapsTailIndex] = (short)ScrapIndex;
    return ScrapsHeadIndex;
  }

  /**
   * Counts every node, then splices the whole list onto the front of the free list. The passed
   * head must not be used afterwards.
   */
  static void FreeScraps(int ScrapsHeadIndex)
  {
    if (ScrapsHeadIndex == -1)
      return;
    int ScrapsTailIndex = ScrapsHeadIndex;
    while (true)
    {
      NumFreeScraps++;
      int n = Scraps_Next[ScrapsTailIndex];
      if (n == -1)
        break;
      ScrapsTailIndex = n;
    }
    Scraps_Next[ScrapsTailIndex] = (short)FreeScrapsHeadIndex;
    FreeScrapsHeadIndex = ScrapsHeadIndex;
  }

  static int AddDebris(int ScrapsHeadIndex, int RelPosX, int RelPosY)
  {
    return AddScrap(ScrapsHeadIndex, 0, RelPosX, RelPosY, 0);
  }

  static int AddDeathScraps(int ScrapsHeadIndex, int RelPosX, int RelPosY)
  {
    int ShowDelay = 0;
    // Ten scraps with show delays 0 to 9, so one appears per tick. Fewer are added if the pool
    // runs out.
    for(int i = 0; i < 10; i++)
    {
      int Type;
      switch (Global.RandomNum(0, 2))
      {
        case 0: Type = 0; break;
        case 1: Type = 1; break;
        case 2: Type = 2; break;
        default: Type = 0;
      }
      ScrapsHeadIndex = AddScrap(ScrapsHeadIndex, Type, Global.RandomNum(AM.DeathScraps_AreaMinX, AM.DeathScraps_AreaMaxX) + RelPosX, Global.RandomNum(AM.DeathScraps_AreaMinY, AM.DeathScraps_AreaMaxY) + RelPosY, ShowDelay);
      ShowDelay++;
    }
    return ScrapsHeadIndex;
  }

  static int AddRandomExplosion(int ScrapsHeadIndex, int RelPosX, int RelPosY)
  {
    int Type;
    switch (Global.RandomNum(0, 2))
    {
      case 0: Type = 0; break;
      case 1: Type = 1; break;
      case 2: Type = 2; break;
      default: Type = 0;
    }
    return AddScrap(ScrapsHeadIndex, Type, RelPosX, RelPosY, 0);
  }

  /**
   * Returns the head, which changes when the first scrap expires, so callers must store it back.
   */
  static int UpdateScraps(int ScrapsHeadIndex)
  {
    int PrevIndex = -1;
    int NextIndex;
    int ScrapIndex = ScrapsHeadIndex;
    while (ScrapIndex != -1)
    {
      NextIndex = Scraps_Next[ScrapIndex];
      int Duration;
      switch (Scraps_Type[ScrapIndex])
      {
        case 0: Duration = AM.Explosion1_Duration; break;
        case 1: Duration = AM.Explosion2_Duration; break;
        case 2: Duration = 9; break;
        default: Duration = 0;
      }
      int HideTime = Scraps_ShowTime[ScrapIndex] + Duration;
      // A scrap is freed only on the exact tick where Time equals its ShowTime plus its duration,
      // so this must run once per tick with Time advancing by one. If a tick is skipped, the slot
      // stays in use. Unknown types get duration 0 and expire on their ShowTime tick.
      if (Time == HideTime)
      {
        if (PrevIndex != -1)
          Scraps_Next[PrevIndex] = (short)NextIndex;
        else
          ScrapsHeadIndex = NextIndex;
        Scraps_Next[ScrapIndex] = (short)FreeScrapsHeadIndex;
        FreeScrapsHeadIndex = ScrapIndex;
        NumFreeScraps++;
      }
      else
        PrevIndex = ScrapIndex;
      ScrapIndex = NextIndex;
    }
    return ScrapsHeadIndex;
  }

  static void TranslateScraps(int ScrapsHeadIndex, int dx, int dy)
  {
    int ScrapIndex = ScrapsHeadIndex;
    while (ScrapIndex != -1)
    {
      // Compound assignment to a short wraps silently outside -32768..32767.
      Scraps_RelPosX[ScrapIndex] += dx;
      Scraps_RelPosY[ScrapIndex] += dy;
      ScrapIndex = Scraps_Next[ScrapIndex];
    }
  }

  /**
   * Appends list 2 after the tail of list 1. The two lists must not share nodes, or the result
   * becomes a cycle.
   */
  static int ConcatScraps(int Scraps1HeadIndex, int Scraps2HeadIndex)
  {
    if (Scraps1HeadIndex == -1)
      return Scraps2HeadIndex;
    int Scraps1TailIndex = Scraps1HeadIndex;
    while (true)
    {
      int n = Scraps_Next[Scraps1TailIndex];
      if (n == -1)
        break;
      Scraps1TailIndex = n;
    }
    Scraps_Next[Scraps1TailIndex] = (short)Scraps2HeadIndex;
    return Scraps1HeadIndex;
  }

  static void PaintScraps(int ScrapsHeadIndex, int OwnerPosX, int OwnerPosY)
  {
    int ScrapIndex = ScrapsHeadIndex;
    while (ScrapIndex != -1)
    {
      int ShowTime = Scraps_ShowTime[ScrapIndex];
      // Scraps with a future ShowTime are skipped. The animation frame is the number of ticks
      // since ShowTime.
      if (Time >= ShowTime)
      {
        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(Scraps_RelPosX[ScrapIndex] + OwnerPosX, Scraps_RelPosY[ScrapIndex] + OwnerPosY);
        switch (Scraps_Type[ScrapIndex])
        {
          case 0: AnimPlayer.Paint(AM.Explosion1, Time - ShowTime); break;
          case 1: AnimPlayer.Paint(AM.Explosion2, Time - ShowTime); break;
          case 2: AnimPlayer.Paint(AM.Explosion3, Time - ShowTime); break;
        }
        AnimPlayer.RestoreTransform();
      }
      ScrapIndex = Scraps_Next[ScrapIndex];
    }
  }

  static void MarkAnimsForScraps()
  {
    AnimPlayer.Mark(AM.Explosion1, 1);
    AnimPlayer.Mark(AM.Explosion2, 1);
    AnimPlayer.Mark(AM.Explosion3, 1);
  }

	static void InitUnits()
  {
    int NumUnits = 0;
    int UnitStart = Units1Start;
    boolean pr = true;
    while (UnitStart < UnitsEnd)
    {
      // Header bits: 0-4 type, 5 static flag, 6 explicit max health follows, 7 extra byte follows.
      // The reads below must stay in stream order: path offset, then optional health, then
      // optional byte.
      int Header = Global.ReadUnsignedByte();
      int UnitType = Header & 0x1F;
      // Outside boss fights this play mode turns every unit into alternating Biplane / BiplaneKam.
      if (PlayMode == 1 && Game.GameMode != 3 && (UnitType != 8) && (UnitType != 9))
      {
        // Units already of type 8 or 9 keep their type and don't advance the toggle.
        if (pr)
          UnitType = 8;
        else
          UnitType = 9;
        if (!pr)
          pr = true;
        else
          pr = false;
      }
      Data[UnitStart + 0] = UnitType;
      Data[UnitStart + 1] = -1; // Start time; -1 until activated.
      Data[UnitStart + 2] = Header >> 5 & 0x1;
      Data[UnitStart + 3] = Global.ReadUnsignedShort(); // Path offset.
      if ((Header & 0x40) == 0)
      {
        // Default max health per unit type.
        switch (UnitType)
        {
          case 0: Data[UnitStart + 9] = 50; break; // Batiskaf.
          case 1: Data[UnitStart + 9] = 70; break; // Dassboat.
          case 2: Data[UnitStart + 9] = 150; break; // Ship.
          case 3: Data[UnitStart + 9] = 120; break; // MortarTank.
          case 4: Data[UnitStart + 9] = 180; break; // RocketTank.
          case 5: Data[UnitStart + 9] = 300; break; // Mech.
          case 6: Data[UnitStart + 9] = 45; break; // Messer.
          case 7: Data[UnitStart + 9] = 80; break; // SweepForward.
          case 8: Data[UnitStart + 9] = 10; break; // Biplane.
          case 9: Data[UnitStart + 9] = 30; break; // BiplaneKam.
          case 10: Data[UnitStart + 9] = 100; break; // TwinBoom.
          case 11: Data[UnitStart + 9] = 100; break; // GreenAlien.
          case 12: Data[UnitStart + 9] = 140; break; // RedAlien.
          case 13: Data[UnitStart + 9] = 200; break; // QuadMine.
          case 14: Data[UnitStart + 9] = 3000; break; // TriMine.
          case 15: Data[UnitStart + 9] = 150; break; // Dirigible.
          case 16: Data[UnitStart + 9] = 70; break; // Truck.
        }
      }
      else
        Data[UnitStart + 9] = Global.ReadUnsignedShort();
      if ((Header & 0x80) == 0)
        Data[UnitStart + 11] = 0;
      else
        Data[UnitStart + 11] = Global.ReadUnsignedByte();
      Data[UnitStart + 12] = -1; // No scraps.
      int UnitEnd = CalcUnitEnd(UnitStart, UnitType);
      NumUnits++;
      UnitStart = UnitEnd;
    } // while (UnitStart < UnitsEnd)
    // Goal unit refs follow the unit records in the same stream, one unsigned short each.
    int GoalUnitRef = GoalUnitRefsStart;
    while (GoalUnitRef < GoalUnitRefsEnd)
    {
      Data[GoalUnitRef] = Global.ReadUnsignedShort();
      GoalUnitRef++;
    }
  }

  static int CalcUnitEnd(int UnitStart, int UnitType)
  {
    return UnitStart + UnitSizeMap[UnitType];
  }

  static void ActivateStaticUnits()
  {
    int UnitStart = Units1Start;
    while (UnitStart < UnitsEnd)
    {
      int UnitType = Data[UnitStart + 0];
      int UnitEnd = CalcUnitEnd(UnitStart, UnitType);
      if (Data[UnitStart + 2] == 1) // Static.
        ActivateUnit(UnitStart);
      UnitStart = UnitEnd;
    }
  }

  static void ActivateUnit(int UnitStart)
  {
    // Marks the unit active.
    Data[UnitStart + 1] = Time;
    Data[UnitStart + 4] = 0;
    int PathOffset = Data[UnitStart + 3];
    Data[UnitStart + 6] = GetFirstPathMarkerOffset(PathOffset);
    Data[UnitStart + 10] = Data[UnitStart + 9]; // Health starts at max health.
    // A reactivated unit returns its old scraps to the pool before its list is cleared. FreeScraps
    // does nothing for -1.
    FreeScraps(Data[UnitStart + 12]);
    Data[UnitStart + 12] = -1;
    int UnitType = Data[UnitStart + 0];
    switch (UnitType)
    {
      case 0: Data[UnitStart + 5] = Script.Batiskaf_fSpeed; break;
      case 1: Data[UnitStart + 5] = Script.Dassboat_fSpeed; break;
      case 2: Data[UnitStart + 5] = Script.Ship_fSpeed; break;
      case 3: Data[UnitStart + 5] = Script.MortarTank_fSpeed; break;
      case 4: Data[UnitStart + 5] = Script.RocketTank_fSpeed; break;
      // These counters go up on every activation, including reactivation of the same unit.
      case 5: Data[UnitStart + 5] = Script.Mech_fSpeed; NumMechs++; break;
      case 6: Data[UnitStart + 5] = Script.Messer_fSpeed; Data[UnitStart + 13] = 0; break;
      case 7: Data[UnitStart + 5] = Script.SweepForward_fSpeed; Data[UnitStart + 13] = 0; break;
      case 8: Data[UnitStart + 5] = Script.Biplane_fSpeed; Data[UnitStart + 13] = 0; break;
      case 9: Data[UnitStart + 5] = Script.BiplaneKam_fSpeed; Data[UnitStart + 13] = 0; break;
      case 10: Data[UnitStart + 5] = Script.TwinBoom_fSpeed; Data[UnitStart + 13] = 0; break;
      case 11: Data[UnitStart + 5] = Script.GreenAlien_fSpeed; Data[UnitStart + 13] = 0; break;
      case 12: Data[UnitStart + 5] = Script.RedAlien_fSpeed; break;
      case 13: Data[UnitStart + 5] = Script.QuadMine_fSpeed; break;
      case 14: Data[UnitStart + 5] = Script.TriMine_fSpeed; break;
      case 15: Data[UnitStart + 5] = Script.Dirigible_fSpeed; break;
      // Offset 22 is the last slot of the 23-int Truck record.
      case 16: Data[UnitStart + 5] = Script.Truck_fSpeed; Data[UnitStart + 22] = 0; break;
    }
    if (UnitType != 14) // Not a TriMine.
      NumWeakEnemies++;
  }

}
