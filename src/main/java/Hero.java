/**
 * Holds the player's ship as static state. It is driven per tick by Update, which moves the ship
 * within the camera viewport from keys or pointer drift and fires scripted bullets, and it is
 * drawn by Paint and PaintShadow. Position is kept camera-relative in fixed point (fRelPosX/Y);
 * CalcAbsPos turns it into absolute world coordinates and refreshes collision boxes, gun muzzles
 * and spark points from the hull animation. AnimPlayer and Map queries return their results
 * through Global.Res1..Res4, so each call's results are copied out before the next query. MapInit
 * must run before the first Update of a map, and Integer.MIN_VALUE marks any position that is not
 * yet known.
 */
class Hero
{
    /**
     * Set to true by Die only when Game.SelMapIndex is 16, and cleared again by the next
     * TakeDamage that lands outside the protection window.
     */
    public static boolean LEVEL17_Die = false;
    
    /**
     * Life-cycle states: Enter follows the entry animation, Normal accepts control, Leave flies
     * the ship out until exit, and Hidden removes it from play, painting and collision.
     */
    static final int State_Enter = 0;
    static final int State_Normal = 1;
    static final int State_Leave = 2;
    static final int State_Hidden = 3;
    
    static int NumLives;
    /**
     * Lives split into three buckets that Die drains in order 1, 2, 3. Reset fills bucket 2 from
     * the profile, and extra-life bonuses go to bucket 1, so those extra lives are used up first.
     */
    static int NumLivesOnLevel1, NumLivesOnLevel2, NumLivesOnLevel3;
    /**
     * WeaponLevel0 keeps the clamped level from MapInit so that Reset can restore it after a
     * retry.
     */
    static int WeaponLevel0, WeaponLevel;
    static int State;
    static int StateStartTime;
    static int Health;
    static int Armor;
    static int NumUltimates;
    static boolean Shoot;
    static int WeaponTime;
    static final int MaxRoll = 3;
    static final int PainDuration = 10;
    /**
     * Camera-relative position in fixed point (see Global.FixedFromInt/RoundFixed);
     * Integer.MIN_VALUE while hidden or while Y is not yet computed.
     */
    static int fRelPosX;
    static int fRelPosY;
    /**
     * Current bank step, passed to Map.UpdateRoll with limit MaxRoll; SetNodeParams selects the
     * pain node by its values -3..3.
     */
    static int Roll;
    static int PainStartTime;
    /**
     * Pain animation plays while Map.Time < PainEndTime, and its phase counts from PainStartTime.
     */
    static int PainEndTime;
    static int ProtectionEndTime;
    static int FastShootEndTime;
    static int AbsPosX;
    static int AbsPosY;
    static int CenterBulletPosX;
    static int CenterBulletPosY;
    static int SideBullet1PosX, SideBullet2PosX;
    static int SideBullet1PosY, SideBullet2PosY;
    static int LaserRay1CollBoxMinX, LaserRay1CollBoxMaxX;
    static int LaserRay2CollBoxMinX, LaserRay2CollBoxMaxX;
    static int LaserRay1CollBoxMinY, LaserRay1CollBoxMaxY;
    static int LaserRay2CollBoxMinY, LaserRay2CollBoxMaxY;
    /**
     * Tick of the last laser hit; SetNodeParams plays the hit animation for
     * Hero2Hull_LaserHitDuration ticks after it.
     */
    static int Laser1HitTime;
    static int Laser2HitTime;
    static int CollBox1MinX, CollBox1MaxX;
    static int CollBox1MinY, CollBox1MaxY;
    static int CollBox2MinX, CollBox2MaxX;
    static int CollBox2MinY, CollBox2MaxY;
    /**
     * Tick on which sparks were last active; Paint loops the sparks while this equals Map.Time,
     * then plays their end phase.
     */
    static int LastTimeWithSparks1, LastTimeWithSparks2;
    static int Sparks1PosX, Sparks1PosY;
    static int Sparks2PosX, Sparks2PosY;
    /**
     * Head of the ship's scrap list in Map; -1 means empty.
     */
    static int ScrapsHeadIndex;
    static boolean UseUltimate;
    static int NumDeaths;
    /**
     * Hero position captured at pointer-down; Integer.MIN_VALUE means no drag is active.
     */
    static int fDragStartRelPosX;
    static int fDragStartRelPosY;
    
    static void Reset()
    {
        // Called at the start of a run or retry: only bucket 2 carries the profile lives, and the
        // weapon reverts to the level saved by MapInit.
        NumLives = Profile.Active.NumLives;
        NumLivesOnLevel1 = 0;
        NumLivesOnLevel2 = Profile.Active.NumLives;
        NumLivesOnLevel3 = 0;
        WeaponLevel = WeaponLevel0;
    }
    
    static void MapInit()
    {
        // Ship state is only set up in play mode 0; in other modes the fields keep their previous
        // values.
        if (Map.PlayMode == 0) {
            // The carried-over weapon level is clamped to this map's allowed range and remembered
            // in WeaponLevel0.
            WeaponLevel0 = WeaponLevel = Global.Clamp(WeaponLevel, Map.MinHeroWeaponLevel, Map.MaxHeroWeaponLevel);
            State = State_Enter;
            StateStartTime = Map.Time;
            Health = 100;
            Armor = 0;
            NumUltimates = 0;
            Shoot = true;
            WeaponTime = 0;
            fRelPosX = 0;
            fRelPosY = Integer.MIN_VALUE; // will be calculated at first Update of this level (unknown at this moment yet)
            Roll = 0;
            PainStartTime = PainEndTime = Map.Time;
            ProtectionEndTime = Map.Time;
            FastShootEndTime = Map.Time;
            // Backdated by 1000 ticks so the laser-hit animations count as long finished at start.
            Laser1HitTime = Map.Time - 1000; 
            Laser2HitTime = Map.Time - 1000;
            ScrapsHeadIndex = -1;
            UseUltimate = false;
            NumDeaths = 0;
            fDragStartRelPosX = Integer.MIN_VALUE;
            fDragStartRelPosY = Integer.MIN_VALUE;
            // Absolute position and all derived geometry stay undefined until the first
            // CalcAbsPos.
            SetAbsPosUndef();
            // Backdated like the laser hit times, so no spark end phase is painted at map start.
            LastTimeWithSparks1 = Map.Time - 1000;
            LastTimeWithSparks2 = Map.Time - 1000;
        }
    }
    
    static void SetAbsPosUndef()
    {
        // Every derived coordinate is set to Integer.MIN_VALUE, so hit tests and bullet spawns
        // have no stale geometry while the ship is hidden or not yet placed.
        AbsPosX = Integer.MIN_VALUE;
        AbsPosY = Integer.MIN_VALUE;
        CollBox1MaxX = CollBox1MinX = Integer.MIN_VALUE;
        CollBox1MaxY = CollBox1MinY = Integer.MIN_VALUE;
        CollBox2MaxX = CollBox2MinX = Integer.MIN_VALUE;
        CollBox2MaxY = CollBox2MinY = Integer.MIN_VALUE;
        CenterBulletPosX = Integer.MIN_VALUE;
        CenterBulletPosY = Integer.MIN_VALUE;
        SideBullet1PosX = SideBullet1PosY = Integer.MIN_VALUE;
        SideBullet2PosX = SideBullet2PosY = Integer.MIN_VALUE;
        LaserRay1CollBoxMaxX = LaserRay1CollBoxMinX = Integer.MIN_VALUE;
        LaserRay1CollBoxMaxY = LaserRay1CollBoxMinY = Integer.MIN_VALUE;
        LaserRay2CollBoxMaxX = LaserRay2CollBoxMinX = Integer.MIN_VALUE;
        LaserRay2CollBoxMaxY = LaserRay2CollBoxMinY = Integer.MIN_VALUE;
        Sparks1PosX = Sparks1PosY = Integer.MIN_VALUE;
        Sparks2PosX = Sparks2PosY = Integer.MIN_VALUE;
    }
    
    static void KeyDown(int Key)
    {
        if (Map.PlayMode == 0) {
            // nothing
        }
    }
    
    static void PointerDown()
    {
        // A drag only anchors while the ship is controllable; otherwise the anchor stays
        // Integer.MIN_VALUE and PointerDrag ignores the drag.
        if (State == State_Normal) {
            fDragStartRelPosX = fRelPosX;
            fDragStartRelPosY = fRelPosY;
        }
    }
    
    static void PointerDrag()
    {
        if (fDragStartRelPosX != Integer.MIN_VALUE) {
            if (State == State_Normal) {
                // The drift target is the ship's anchored position plus how far the pointer has
                // moved since the drag began: anchor X 10, pointer moved from 40 to 55, so target
                // X is 25 (fixed-point units).
                Map.StartDrift(
                    // Start
                    fRelPosX,
                    fRelPosY,
                    // End
                    fDragStartRelPosX + (Map.fPointerRelPosX - Map.fDragStartPointerRelPosX),
                    fDragStartRelPosY + (Map.fPointerRelPosY - Map.fDragStartPointerRelPosY),
                    // Speed
                    Script.Hero_fControlSpeed
                );
                // Inside a tunnel span the drift velocity is doubled, or quadrupled when the
                // screen's longer side exceeds 1280 pixels, e.g. 1920x1080 gives kk = 4.
                if (Map.TunnelStart < Map.TunnelEnd) {
                    int kk = 2;
                    if (Math.max(Global.ScreenWidthReal, Global.ScreenHeightReal) > 1280)
                        kk *= 2;
                    Map.fDriftVelX *= kk;
                    Map.fDriftVelY *= kk;
                }
            }
            else {
                // A drag that outlives Normal state (death, leave) is dropped, so a later drag
                // needs a new PointerDown.
                fDragStartRelPosX = Integer.MIN_VALUE;
                fDragStartRelPosY = Integer.MIN_VALUE;
            }
        }
    }
    
    static void PointerUp()
    {
        fDragStartRelPosX = Integer.MIN_VALUE;
        fDragStartRelPosY = Integer.MIN_VALUE;
    }
    
    static void Leave()
    {
        // Guarded so that repeated calls do not restart the leave timer.
        if (State != State_Leave) {
            State = State_Leave;
            StateStartTime = Map.Time;
        }
    }
    
    static void Update()
    {
        if (Map.PlayMode == 0) {
            switch (State) {
                case State_Enter: {
                    int StateTime = Map.Time - StateStartTime;
                    // Exact equality: the switch to Normal relies on Update running once per tick
                    // of Map.Time.
                    if (StateTime == AM.Hero2Enter_Duration) {
                        State = State_Normal;
                        StateStartTime = Map.Time;
                        // Runs the Normal branch in the same tick so the ship gets positioned and
                        // can shoot at once; the return prevents the rest of this call from
                        // running a second time.
                        Update();
                        return;
                    }
                    CalcRelPosYDuringEnter();
                } break;
                case State_Normal: {
                    int y = fRelPosY;
                    // Key input moves by a fixed step per tick and cancels any pointer drift; an
                    // active drift then overrides the key result for this tick.
                    if (Kbd.DirDownIsDown()) {
                        y -= Script.Hero_fControlSpeed;
                        Map.StopDrift();
                    }
                    if (Kbd.DirUpIsDown()) {
                        y += Script.Hero_fControlSpeed;
                        Map.StopDrift();
                    }
                    if (Map.DriftState != 0)
                        y = Map.fDriftRelPosY;
                    // Clamp keeps the hull's limit box inside the viewport vertically: Y lies
                    // between ViewportRelMinY minus the box's min Y and ViewportRelMaxY minus its
                    // max Y, converted to fixed point.
                    y = Math.max(y, Global.FixedFromInt(Map.ViewportRelMinY - AM.Hero2Hull_LimitBoxMinY));
                    fRelPosY = Math.min(y, Global.FixedFromInt(Map.ViewportRelMaxY - AM.Hero2Hull_LimitBoxMaxY));
                } break;
                case State_Leave: {
                    // No clamp while leaving, so the ship can move past the viewport edge and
                    // reach the exit test below.
                    fRelPosY += Script.Hero_fLeaveSpeed;
                } break;
            }
            if (State != State_Hidden) {
                int x = fRelPosX;
                if (Kbd.DirLeftIsDown()) {
                    x -= Script.Hero_fControlSpeed;
                    Map.StopDrift();
                }
                if (Kbd.DirRightIsDown()) {
                    x += Script.Hero_fControlSpeed;
                    Map.StopDrift();
                }
                if (Map.DriftState != 0)
                    x = Map.fDriftRelPosX;
                x = Math.max(x, Global.FixedFromInt(Map.ViewportRelMinX - AM.Hero2Hull_LimitBoxMinX));
                x = Math.min(x, Global.FixedFromInt(Map.ViewportRelMaxX - AM.Hero2Hull_LimitBoxMaxX));
                // The roll is updated when X changed, or when no drag is active; while a drag
                // holds the ship still, the current bank is kept.
                if (x != fRelPosX || fDragStartRelPosX == Integer.MIN_VALUE)
                    Roll = Map.UpdateRoll(Roll, x - fRelPosX, MaxRoll);
                fRelPosX = x;
                CalcAbsPos();
                if (Game.GameMode != 1 && Shoot) {
                    // During fast-shoot, the weapon script advances two ticks per frame, so shots
                    // due on either tick fire in this frame.
                    if (Map.Time < FastShootEndTime) {
                        UpdateWeapon();
                        UpdateWeapon();
                    }
                    else
                        UpdateWeapon();
                }
                // Exit fires once the ship's limit-box min edge (absolute Y) reaches the reference
                // viewport's max Y.
                if (State == State_Leave && Map.RefViewportMaxY <= AbsPosY + AM.Hero2Hull_LimitBoxMinY) {
                    Map.ExitSuccess();
                }
            }
            ScrapsHeadIndex = Map.UpdateScraps(ScrapsHeadIndex);
            // The request is consumed every tick; it spends an ultimate only when one is owned and
            // no blast is active, and otherwise it is dropped.
            if (UseUltimate) {
                UseUltimate = false;
                if (NumUltimates > 0) {
                    if (!Map.HasUltimateBlast()) {
                        Map.UltimateBlastStartTime = Map.Time;
                        NumUltimates--;
                    }
                }
            }
        }
    }
    
    static void CalcRelPosYDuringEnter()
    {
        // Samples the Hero marker of the entry animation at the current state time, with the
        // animation placed at the viewport's min Y; Res2 is the marker's Y.
        int StateTime = Map.Time - StateStartTime;
        AnimPlayer.SetPos(0, Map.ViewportRelMinY);
        AnimPlayer.GetMarkerPos(
            AM.Hero2Enter,
            AM.Hero2Enter_Hero,
            StateTime
        );
        fRelPosY = Global.FixedFromInt(Global.Res2);
    }
    
    static void CalcAbsPos()
    {
        // Camera position plus the rounded fixed-point offset gives the absolute position used for
        // painting, collision and bullet spawns.
        AbsPosX = Map.RefCamPosX + Global.RoundFixed(fRelPosX);
        AbsPosY = Map.RefCamPosY + Global.RoundFixed(fRelPosY);
        AnimPlayer.SetPos(AbsPosX, AbsPosY);
        // Non-paint node setup applies the roll pose, so the boxes and markers below follow the
        // banked hull.
        SetNodeParams(false);
        AnimPlayer.GetRect(
            AM.Hero2Hull,
            AM.Hero2Hull_CollBox1,
            0
        );
        CollBox1MinX = Global.Res1;  CollBox1MaxX = Global.Res2;
        CollBox1MinY = Global.Res3;  CollBox1MaxY = Global.Res4;
        AnimPlayer.GetRect(
            AM.Hero2Hull,
            AM.Hero2Hull_CollBox2,
            0
        );
        CollBox2MinX = Global.Res1;  CollBox2MaxX = Global.Res2;
        CollBox2MinY = Global.Res3;  CollBox2MaxY = Global.Res4;
        AnimPlayer.GetMarkerPos(
            AM.Hero2Hull,
            AM.Hero2Hull_CenterGun,
            0
        );
        CenterBulletPosX = Global.Res1;
        CenterBulletPosY = Global.Res2;
        AnimPlayer.GetMarkerPos(
            AM.Hero2Hull,
            AM.Hero2Hull_SideGun1,
            0
        );
        SideBullet1PosX = Global.Res1;
        SideBullet1PosY = Global.Res2;
        AnimPlayer.GetMarkerPos(
            AM.Hero2Hull,
            AM.Hero2Hull_SideGun2,
            0
        );
        SideBullet2PosX = Global.Res1;
        SideBullet2PosY = Global.Res2;
        // Laser boxes are read only in game mode 1; in other modes they keep their previous
        // values.
        if (Game.GameMode == 1) {
            AnimPlayer.GetRect(
                AM.Hero2Hull,
                AM.Hero2Hull_LaserRay1CollBox,
                0
            );
            LaserRay1CollBoxMinX = Global.Res1;  LaserRay1CollBoxMaxX = Global.Res2;
            LaserRay1CollBoxMinY = Global.Res3;  LaserRay1CollBoxMaxY = Global.Res4;
            AnimPlayer.GetRect(
                AM.Hero2Hull,
                AM.Hero2Hull_LaserRay2CollBox,
                0
            );
            LaserRay2CollBoxMinX = Global.Res1;  LaserRay2CollBoxMaxX = Global.Res2;
            LaserRay2CollBoxMinY = Global.Res3;  LaserRay2CollBoxMaxY = Global.Res4;
        }
        AnimPlayer.GetMarkerPos(
            AM.Hero2Hull,
            AM.Hero2Hull_Sparks1,
            0
        );
        Sparks1PosX = Global.Res1;
        Sparks1PosY = Global.Res2;
        AnimPlayer.GetMarkerPos(
            AM.Hero2Hull,
            AM.Hero2Hull_Sparks2,
            0
        );
        Sparks2PosX = Global.Res1;
        Sparks2PosY = Global.Res2;
        // Clears the node times set for the queries, so later paints of Hero2Hull start from
        // defaults.
        AnimPlayer.ResetNodeParams();
    }
    
    static void DisableShoot()
    {
        Shoot = false;
    }
    
    static void EnableShoot()
    {
        Shoot = true;
        // The weapon script restarts from tick 0, so fire resumes at the start of each gun's
        // period.
        WeaponTime = 0;
    }
    
    static boolean IsShown()
    {
        return State != State_Hidden;
    }
    
    static void Hide()
    {
        State = State_Hidden;
        StateStartTime = Map.Time;
        // The ship leaves the playfield: positions become Integer.MIN_VALUE and IsShown, TestColl
        // and painting treat it as absent.
        fRelPosX = Integer.MIN_VALUE;
        fRelPosY = Integer.MIN_VALUE;
        SetAbsPosUndef();
    }
    
    static void Show(int PosX, int PosY)
    {
        State = State_Normal;
        StateStartTime = Map.Time;
        // The absolute world position is converted to camera-relative fixed point, and the derived
        // geometry is recomputed at once.
        fRelPosX = Global.FixedFromInt(PosX - Map.RefCamPosX);
        fRelPosY = Global.FixedFromInt(PosY - Map.RefCamPosY);
        CalcAbsPos();
    }
    
    static boolean HasLaserRays()
    {
        // Lasers replace bullets in game mode 1; Update calls UpdateWeapon only outside that mode.
        return Game.GameMode == 1 && (State == State_Normal || State == State_Leave) && Shoot;
    }
    
    static final int GunSet_Center = 1;
    static final int GunSet_Side1 = 2;
    static final int GunSet_Side2 = 4;

    static void UpdateWeapon()
    {
        // Each weapon level has a 4-entry header: label offset, label length, gun script offset,
        // gun script count. A gun script holds GunSet mask, Period, a packed 32-bit speed at
        // +2..+3, the shot count, and then its shots.
        int GunScriptOffset = Script.HeroWeaponLevels[WeaponLevel * 4 + 2];
        int NumGunScripts = Script.HeroWeaponLevels[WeaponLevel * 4 + 3];
        int ShootOffset, Period, ShootTime;
        int Pack;
        int HasDir;
        int i, NumShoots;
        for (int GunScriptIndex = 0; GunScriptIndex < NumGunScripts; GunScriptIndex++) {
            Period = Script.HeroWeaponLevels[GunScriptOffset + 1];
            // Gun timing loops over Period: WeaponTime 7 with Period 5 gives ActTime 2, so shots
            // whose time is 2 fire.
            int ActTime = WeaponTime % Period;
            // now GunScriptOffset points to GunScriptDataLevel, find last shoot offset
            NumShoots = Script.HeroWeaponLevels[GunScriptOffset + 4];
            ShootOffset = GunScriptOffset + 5;
            for (i = 0; i < NumShoots; i++) {
                // Bit 0 of a shot entry says whether it carries its own velocity; the remaining
                // bits hold its tick within the period. Pack 5 gives HasDir 1 and ShootTime 2.
                Pack = Script.HeroWeaponLevels[ShootOffset];
                HasDir = Pack & 1;
                ShootTime = Pack >> 1;
                if (ShootTime == ActTime) {
                    int GunSet = Script.HeroWeaponLevels[GunScriptOffset + 0];
                    int BulletType = Script.HeroWeaponLevels[ShootOffset + 1];
                    int BulletDamage = Script.HeroWeaponLevels[ShootOffset + 2];
                    int fBulletVelX;
                    int fBulletVelY;
                    // Shots without a direction fly straight along Y at the gun's speed.
                    if (HasDir == 0) {
                        int fBulletSpeed = Global.UnpackInt32(Script.HeroWeaponLevels, GunScriptOffset + 2);
                        fBulletVelX = 0;
                        fBulletVelY = fBulletSpeed;
                    }
                    else {
                        fBulletVelX = Global.UnpackInt32(Script.HeroWeaponLevels, ShootOffset + 3);
                        fBulletVelY = Global.UnpackInt32(Script.HeroWeaponLevels, ShootOffset + 5);
                    }
                    if ((GunSet & GunSet_Center) != 0) {
                        Map.BeginNewBullet();
                            Map.NewBullet_SetType(BulletType);
                            Map.NewBullet_SetParty(0);
                            Map.NewBullet_SetDamage(BulletDamage);
                            Map.NewBullet_SetPos(CenterBulletPosX, CenterBulletPosY);
                            Map.NewBullet_SetVel(fBulletVelX, fBulletVelY);
                        Map.EndNewBullet();
                    }
                    if ((GunSet & GunSet_Side1) != 0) {
                        Map.BeginNewBullet();
                            Map.NewBullet_SetType(BulletType);
                            Map.NewBullet_SetParty(0);
                            Map.NewBullet_SetDamage(BulletDamage);
                            Map.NewBullet_SetPos(SideBullet1PosX, SideBullet1PosY);
                            // Side gun 1 negates X velocity, so the two side guns fire mirrored
                            // spreads.
                            Map.NewBullet_SetVel(-fBulletVelX, fBulletVelY);
                        Map.EndNewBullet();
                    }
                    if ((GunSet & GunSet_Side2) != 0) {
                        Map.BeginNewBullet();
                            Map.NewBullet_SetType(BulletType);
                            Map.NewBullet_SetParty(0);
                            Map.NewBullet_SetDamage(BulletDamage);
                            Map.NewBullet_SetPos(SideBullet2PosX, SideBullet2PosY);
                            Map.NewBullet_SetVel(fBulletVelX, fBulletVelY);
                        Map.EndNewBullet();
                    }
                }
                // Every shot is stepped over, fired or not, because entries are variable length: 3
                // ints, or 7 with two packed 32-bit velocities. The offset after the last shot is
                // where the next gun script starts.
                if (HasDir == 0)
                    ShootOffset += 3;
                else
                    ShootOffset += 7;
            }
            GunScriptOffset = ShootOffset;
        }
        WeaponTime++;
    }
    
    static void EnumCollGeom()
    {
        if (IsShown()) {
            // Short-circuit: when box 1 yields a collision, box 2 is not offered in the same pass.
            if (
                Map.YieldCollABox(CollBox1MinX, CollBox1MaxX, CollBox1MinY, CollBox1MaxY) ||
                Map.YieldCollABox(CollBox2MinX, CollBox2MaxX, CollBox2MinY, CollBox2MaxY)
            ) {
                TakeDamage(Map.CollDamage);
                Map.EndHandleColl();
            }
        }
    }
    
    static void TakeDamage(int Damage)
    {
            // Damage is ignored while protected, but the health check below still runs.
            if ( Map.Time >= ProtectionEndTime )
        {
                    LEVEL17_Die = false;                
            // Integer.MAX_VALUE is a lethal hit that zeroes armor and health regardless of
            // amounts. Health is left unchanged when both Game.CHEAT and SoundManager.VibraIsOn
            // are true.
            if (Damage == Integer.MAX_VALUE) {
                 Armor = 0;
            if (!( (Game.CHEAT) && (SoundManager.VibraIsOn) ))
                 Health = 0;
            }
            else {
                // Armor absorbs first: armor 30 and damage 50 leave armor 0 and take 20 from
                // health.
                int n = Math.min(Armor, Damage);
                Armor -= n;
                int i = Damage - n;
            if (!( (Game.CHEAT) && (SoundManager.VibraIsOn) ))
                Health -= i;
            }
            // A hit after the previous pain ended restarts the pain animation; a hit during pain
            // only extends it to at least PainDuration ticks from now.
            if (Map.Time >= PainEndTime)
                PainStartTime = Map.Time;
            PainEndTime = Math.max(PainEndTime, Map.Time + PainDuration);
        }
            if (Health > 0) {
                // A surviving hit adds debris at the hit point, stored relative to the ship.
                if (Map.DebrisPosX != Integer.MIN_VALUE)
                    ScrapsHeadIndex = Map.AddDebris(ScrapsHeadIndex, Map.DebrisPosX - AbsPosX, Map.DebrisPosY - AbsPosY);
            }
        else
                Die();
    }
    
    static void Die()
    {
        // Death scraps are moved to camera space and appended to the map's camera scrap list, so
        // they stay on screen while the ship restarts.
        ScrapsHeadIndex = Map.AddDeathScraps(ScrapsHeadIndex, 0, 0);
        Map.TranslateScraps(ScrapsHeadIndex, AbsPosX - Map.RefCamPosX, AbsPosY - Map.RefCamPosY);
        Map.CamScrapsHeadIndex = Map.ConcatScraps(Map.CamScrapsHeadIndex, ScrapsHeadIndex);
        ScrapsHeadIndex = -1;
        State = State_Enter;
        StateStartTime = Map.Time;
        Health = 100;
        Armor = 0;
        NumLives--;
        // The first non-empty bucket loses a life, bucket 1 first.
        if (NumLivesOnLevel1 > 0)
            NumLivesOnLevel1--;
        else
            if (NumLivesOnLevel2 > 0)
                NumLivesOnLevel2--;
            else
                if (NumLivesOnLevel3 > 0)
                    NumLivesOnLevel3--;
        WeaponTime = 0;
        fRelPosX = 0;
        // The ship re-enters from the entry animation at X 0; CalcRelPosYDuringEnter below sets Y
        // straight away.
        fRelPosY = Integer.MIN_VALUE; // will be calculated at first Update of this level (unknown at this moment yet)
        PainStartTime = PainEndTime = Map.Time;
        // Respawn protection lasts 50 ticks, or 75 when Game.SelMapIndex is 16.
        ProtectionEndTime = Map.Time + 50;
        if ( Game.SelMapIndex == 16 )
        {
            LEVEL17_Die = true;
            ProtectionEndTime = Map.Time + 50 + 25;
        }
        CalcRelPosYDuringEnter();
        CalcAbsPos();
        // Any drag or drift in progress is dropped, so the respawned ship does not slide toward an
        // old target.
        fDragStartRelPosX = Integer.MIN_VALUE;
        fDragStartRelPosY = Integer.MIN_VALUE;
        Map.StopDrift();
        NumDeaths++;
    }
    
    static boolean TestColl(int CollBoxMinX, int CollBoxMaxX, int CollBoxMinY, int CollBoxMaxY)
    {
        // A hidden ship never collides; otherwise a hit on either hull box counts.
        if (!IsShown())
            return false;
        return
            Global.RectsOverlap(
                CollBox1MinX, CollBox1MaxX, CollBox1MinY, CollBox1MaxY,
                CollBoxMinX, CollBoxMaxX, CollBoxMinY, CollBoxMaxY
            ) ||
            Global.RectsOverlap(
                CollBox2MinX, CollBox2MaxX, CollBox2MinY, CollBox2MaxY,
                CollBoxMinX, CollBoxMaxX, CollBoxMinY, CollBoxMaxY
            );
    }
    
    static void TakeBonus(int BonusType)
    {
        switch (BonusType) {
            case 1: {
                Map.AddScore(100);
            } break;
            case 2: {
                Map.AddScore(250);
            } break;
            case 3: {
                Map.AddScore(500);
            } break;
            case 4: {
                // In game mode 1 weapon and fast-shoot bonuses become score; a weapon upgrade at
                // the map's maximum level also becomes score.
                if (Game.GameMode == 1)
                    Map.AddScore(2000);
                else
                    if (WeaponLevel < Map.MaxHeroWeaponLevel) {
                        WeaponLevel++;
                        // The weapon script restarts, since the new level's guns have their own
                        // periods.
                        WeaponTime = 0;
                    }
                    else
                        Map.AddScore(2000);
            } break;
            case 5: {
                // Protection and fast-shoot timers extend to at least 150 ticks from now and never
                // shorten one already running.
                ProtectionEndTime = Math.max(ProtectionEndTime, Map.Time + 150);
            } break;
            case 6: {
                if (Game.GameMode == 1)
                    Map.AddScore(2000);
                else
                    FastShootEndTime = Math.max(FastShootEndTime, Map.Time + 150);
            } break;
            case 7: {
                // Armor bonuses cap at 100; with armor already full the pickup is turned into
                // score. Armor 95 plus 10 gives 100.
                if (Armor < 100) {
                    Armor += 10;
                    Armor = Math.min(Armor, 100);
                }
                else
                    Map.AddScore(1000);
            } break;
            case 8: {
                if (Armor < 100) {
                    Armor += 25;
                    Armor = Math.min(Armor, 100);
                }
                else
                    Map.AddScore(2000);
            } break;
            case 9: {
                if (Armor < 100) {
                    Armor += 50;
                    Armor = Math.min(Armor, 100);
                }
                else
                    Map.AddScore(3000);
            } break;
            case 10: {
                NumLives++;
                // An extra life also goes into bucket 1, so it is the first one Die takes back.
                NumLivesOnLevel1++;
            } break;
            case 11: {
                // Health bonuses cap at 100 the same way, with score when health is full.
                if (Health < 100)
                    Health = Math.min(Health + 10, 100);
                else
                    Map.AddScore(1000);
            } break;
            case 12: {
                if (Health < 100)
                    Health = Math.min(Health + 25, 100);
                else
                    Map.AddScore(2000);
            } break;
            case 13: {
                if (Health < 100)
                    Health = Math.min(Health + 50, 100);
                else
                    Map.AddScore(3000);
            } break;
            case 14: {
                NumUltimates++;
            } break;
        }
    }
    
    static void PaintShadow()
    {
        if (Map.PlayMode == 0 && State != State_Hidden)
            PaintMigShadow(AbsPosX, AbsPosY);
    }
    
    static void PaintMigShadow(int MigPosX, int MigPosY)
    {
        AnimPlayer.SaveTransform();
        // Map.CalcShadowPos returns the shadow's position in Res1/Res2.
        Map.CalcShadowPos(MigPosX, MigPosY);
        int ShadowPosX = Global.Res1;
        int ShadowPosY = Global.Res2;
        AnimPlayer.Translate(ShadowPosX, ShadowPosY);
        AnimPlayer.Paint(
            AM.Hero2Shadow,
            Map.Time
        );
        AnimPlayer.RestoreTransform();
    }
    
    static void Paint()
    {
        if (Map.PlayMode == 0 && State != State_Hidden) {
            // While protected, the hull is drawn only on even ticks, which makes it blink; scraps
            // and sparks are drawn every tick.
            if (Map.Time >= ProtectionEndTime || (Map.Time & 1) == 0) {
                AnimPlayer.SaveTransform();
                AnimPlayer.Translate(AbsPosX, AbsPosY);
                    SetNodeParams(true);
                    AnimPlayer.Paint(
                            AM.Hero2Hull,
                            0
                    );
                    AnimPlayer.ResetNodeParams();
                AnimPlayer.RestoreTransform();
            }
            Map.PaintScraps(ScrapsHeadIndex, AbsPosX, AbsPosY);
            Sparks1: {
                int Sparks1Time;
                // Sparks loop while they were active this tick; afterwards the end phase plays for
                // Sparks_EndDuration ticks. Last active at 100, now 103: t = 2.
                if (LastTimeWithSparks1 == Map.Time) {
                    Sparks1Time = AM.Sparks_CycleStart + Map.Time % AM.Sparks_CycleDuration;
                }
                else {
                    int t = Map.Time - (LastTimeWithSparks1 + 1);
                    if (t < AM.Sparks_EndDuration)
                        Sparks1Time = AM.Sparks_EndStart + t; 
                    else
                        break Sparks1;
                }
                AnimPlayer.SaveTransform();
                AnimPlayer.Translate(Sparks1PosX, Sparks1PosY);
                AnimPlayer.MirrorRelYAxis();
                AnimPlayer.Paint(
                        AM.Sparks,
                        Sparks1Time
                );
                AnimPlayer.RestoreTransform();
            }
            int Sparks2Time;
            if (LastTimeWithSparks2 == Map.Time) {
                Sparks2Time = AM.Sparks_CycleStart + Map.Time % AM.Sparks_CycleDuration;
            }
            else {
                int t = Map.Time - (LastTimeWithSparks2 + 1);
                if (t < AM.Sparks_EndDuration)
                    Sparks2Time = AM.Sparks_EndStart + t; 
                else
                    return;
            }
            AnimPlayer.SaveTransform();
            AnimPlayer.Translate(Sparks2PosX, Sparks2PosY);
            AnimPlayer.Paint(
                    AM.Sparks,
                    Sparks2Time
            );
            AnimPlayer.RestoreTransform();
        }
    }
    
    static void PaintMig(int PosX, int PosY, int Roll)
    {
        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(PosX, PosY);
        // Draws a hull at any position and roll without touching the ship's own state, e.g. for
        // another craft in the same style.
        SetNodeParams(true, Roll);
        AnimPlayer.Paint(
            AM.Hero2Hull,
            0
        );
        AnimPlayer.ResetNodeParams();
        AnimPlayer.RestoreTransform();
    }
    
    static void SetNodeParams(boolean PaintMode)
    {
        // Roll pose comes first; pain and laser times are then set on top.
        SetNodeParams(PaintMode, Roll);
        // pain
        if (PaintMode) {
            if (Map.Time < PainEndTime) {
                // Pain animation loops on a period counted from PainStartTime and is applied to
                // the hull node for the current roll.
                int PainTime = AM.Hero2Hull_PainStart + (Map.Time - PainStartTime) % AM.Hero2Hull_PainDuration;
                switch (Roll) {
                    case -3: AnimPlayer.SetNodeTime(AM.Hero2Hull_RollM3, PainTime); break;
                    case -2: AnimPlayer.SetNodeTime(AM.Hero2Hull_RollM2, PainTime); break;
                    case -1: AnimPlayer.SetNodeTime(AM.Hero2Hull_RollM1, PainTime); break;
                    case 0: AnimPlayer.SetNodeTime(AM.Hero2Hull_Roll0, PainTime); break;
                    case 1: AnimPlayer.SetNodeTime(AM.Hero2Hull_Roll1, PainTime); break;
                    case 2: AnimPlayer.SetNodeTime(AM.Hero2Hull_Roll2, PainTime); break;
                    case 3: AnimPlayer.SetNodeTime(AM.Hero2Hull_Roll3, PainTime); break;
                }
            }
        }
        if (HasLaserRays()) {
            // Each laser shows its hit animation for LaserHitDuration ticks after its last hit,
            // and its normal loop after that.
            int ht1 = Map.Time - Laser1HitTime;
            if (ht1 < AM.Hero2Hull_LaserHitDuration)
                AnimPlayer.SetNodeTime(AM.Hero2Hull_LaserRay1, AM.Hero2Hull_LaserHitStart + ht1);
            else
                AnimPlayer.SetNodeTime(AM.Hero2Hull_LaserRay1, AM.Hero2Hull_LaserNormalStart);
            int ht2 = Map.Time - Laser2HitTime;
            if (ht2 < AM.Hero2Hull_LaserHitDuration)
                AnimPlayer.SetNodeTime(AM.Hero2Hull_LaserRay2, AM.Hero2Hull_LaserHitStart + ht2);
            else
                AnimPlayer.SetNodeTime(AM.Hero2Hull_LaserRay2, AM.Hero2Hull_LaserNormalStart);
        }
    }
    
    static void SetNodeParams(boolean PaintMode, int Roll)
    {
        // roll
        int HullTime = AM.Hero2Hull_RollStart + Map.CalcHullTime(Roll, MaxRoll);
        AnimPlayer.SetNodeTime(AM.Hero2Hull_Hull, HullTime);
        // trails, blur
        if (PaintMode) {
            int TrailTime = AM.Hero2Hull_TrailsStart + Map.Time % AM.Hero2Hull_TrailsDuration;
            AnimPlayer.SetNodeTime(AM.Hero2Hull_Trail1, TrailTime);
            AnimPlayer.SetNodeTime(AM.Hero2Hull_Trail2, TrailTime);
            // Blur is shown only at camera speeds of at least Script.Hero_fBlurSpeed.
            if (Map.fCamSpeed >= Script.Hero_fBlurSpeed) {
                int BlurTime = AM.Hero2Hull_BlurStart + Map.Time % AM.Hero2Hull_BlurDuration;
                AnimPlayer.SetNodeTime(AM.Hero2Hull_BlurA1, BlurTime);
                AnimPlayer.SetNodeTime(AM.Hero2Hull_BlurA2, BlurTime);
                AnimPlayer.SetNodeTime(AM.Hero2Hull_BlurB1, BlurTime);
                AnimPlayer.SetNodeTime(AM.Hero2Hull_BlurB2, BlurTime);
            }
        }
    }
    
    static void MarkAnims()
    {
        if (Map.PlayMode == 0) {
            MarkAnimsForMig();
            // The sparks animation is marked only when the map has obstacles.
            if (Map.HasObstacles())
                AnimPlayer.Mark(AM.Sparks, 17);
        }
    }
    
    static void MarkAnimsForMig()
    {
        AnimPlayer.Mark(AM.Hero2Hull, 1);
        AnimPlayer.Mark(AM.Hero2Shadow, 1);
    }
    
    static void WriteWeaponLevelLabelToTextBuf()
    {
        // Entries 0 and 1 of the level header give the label's offset and length inside the same
        // script array.
        int LabelOffset = Script.HeroWeaponLevels[WeaponLevel * 4 + 0];
        int LabelLen = Script.HeroWeaponLevels[WeaponLevel * 4 + 1];
        Global.TextBuf_WriteString(Script.HeroWeaponLevels, LabelOffset, LabelLen);
    }
}
