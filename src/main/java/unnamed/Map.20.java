/*
 * Runs three kinds of fixed gun emplacements, each a record in the shared Data array reached by a
 * base index whose fixed offsets hold state, state start tick, base position, an optional offset
 * pointer, health and a scrap list. Each tick an Update method does four things: it wakes a
 * dormant record once its activation box lies fully inside the reference viewport, steps its state
 * machine against Time, spawns bullets, and drops the record back to dormant when it leaves view.
 * For vulcan and mortar guns, the Enum…CollGeom methods apply CollDamage when a hit on the rotated
 * collision box is yielded, and the Paint methods draw the frame that matches the update timing.
 * Helpers hand back results in Global.Res1 to Res4, so each value is copied right after its call
 * before the next helper overwrites it.
 */
package unnamed;

class Map {

    /**
     * Tick counter for all state timers; every state change stores it at offset 2, so elapsed
     * ticks are Time minus that stamp.
     */
    static int Time;
    /**
     * Mode 2 changes the state flow: emplacements skip their aiming stage, and the vulcan and
     * mortar guns hold direction 12 and spawn no aimed bullets.
     */
    static int PlayMode;
    /**
     * Raised by one each time any of these emplacements goes from state 0 to state 1.
     */
    static int NumWeakEnemies;

    static int DebrisPosX = 0x80000000;
    static int DebrisPosY;

    /**
     * Flat record store; an emplacement is a base index and its fields sit at fixed offsets from
     * it, so update, collision and paint must agree on each layout.
     */
    static final int[] Data = new int[16557];
    /**
     * Damage of the hit being handled; the value 0x7fffffff is treated as a kill that zeroes
     * health outright.
     */
    static int CollDamage;

    /**
     * Vulcan states: 0 dormant, 1 emerging, 2 turning, 3 firing, 4 ruined. Offsets used: +1 state,
     * +2 stamp, +6 gun angle in 64 steps, +7 health, +8 rotated collision box, +16 scrap list, +17
     * bonus.
     */
    static void UpdateVulcanDefense(int _VulcanDefense) {
        CalcVulcanDefensePos(_VulcanDefense);
        int vdx = Global.Res1;
        int vdy = Global.Res2;
        int vds = Data[_VulcanDefense + 1];
        // State 0 waits until the whole activation box is inside the reference viewport, not
        // merely overlapping it.
        if (vds == 0) {
            if (RectIsInsideRefViewport(vdx + AM.VulcanDefenseNormal_ActivateBoxMinX, vdx + AM.VulcanDefenseNormal_ActivateBoxMaxX, vdy + AM.VulcanDefenseNormal_ActivateBoxMinY, vdy + AM.VulcanDefenseNormal_ActivateBoxMaxY)) {
                // Health is reset to 80 on every activation, including reactivations after the gun
                // went out of view.
                Data[_VulcanDefense + 7] = 80;
                NumWeakEnemies++;
                Data[_VulcanDefense + 1] = 1;
                Data[_VulcanDefense + 2] = Time;
                // Recursing at once runs the new state's logic in this same tick, with zero
                // elapsed ticks.
                UpdateVulcanDefense(_VulcanDefense);
                return;
            }
        } else if (vds != 4 && !RectOverlapsRefViewport(vdx + AM.VulcanDefenseNormal_VisBoxMinX, vdx + AM.VulcanDefenseNormal_VisBoxMaxX, vdy + AM.VulcanDefenseNormal_VisBoxMinY, vdy + AM.VulcanDefenseNormal_VisBoxMaxY)) {
            // Leaving the view from any live state drops back to 0 and restamps the timer.
            // Health is set again on the next activation.
            Data[_VulcanDefense + 1] = 0;
            Data[_VulcanDefense + 2] = Time;
        } else {
            switch (vds) {
                case 1 -> {
                    // Emerging lasts exactly the emerge duration; the test is an equality, so it
                    // relies on being evaluated on each tick.
                    if (Time - Data[_VulcanDefense + 2] == AM.VulcanDefenseEmerge_Duration) {
                        // Mode 2 goes straight to firing; otherwise the gun starts at angle 48 of
                        // 64 and turns toward the target first.
                        if (PlayMode == 2) {
                            Data[_VulcanDefense + 1] = 3;
                        } else {
                            Data[_VulcanDefense + 6] = 48;
                            Data[_VulcanDefense + 1] = 2;
                        }
                        Data[_VulcanDefense + 2] = Time;
                        UpdateVulcanDefense(_VulcanDefense);
                        return;
                    }
                }
                case 2 -> {
                    // The gun's angle and the direction to the target are both reduced to 16
                    // directions; once they match, the gun switches to firing.
                    int vda = Data[_VulcanDefense + 6];
                    CalcRadialVec(vda);
                    int rvx = Global.Res1;
                    int rvy = Global.Res2;
                    int vdf = FindClosestDir16(rvx, rvy);
                    int vdgx = vdx + AM.VulcanDefenseEmerge_GunPosX;
                    int vdgy = vdy + AM.VulcanDefenseEmerge_GunPosY;
                    CalcShootTargetPos(vdgx, vdgy);
                    int ddx = Global.Res1 - vdgx;
                    int ddy = Global.Res2 - vdgy;
                    if (vdf == FindClosestDir16(ddx, ddy)) {
                        Data[_VulcanDefense + 1] = 3;
                        Data[_VulcanDefense + 2] = Time;
                        UpdateVulcanDefense(_VulcanDefense);
                        return;
                    }
                    // Sign of the cross product tells which way to turn the gun toward the target
                    long cross = (long) ddx * rvy - (long) ddy * rvx;
                    // Example: gun vector (1,0) and target offset (0,1) give cross = 0*0 − 1*1 =
                    // −1, so the angle steps +1. The long cast keeps the products from overflowing
                    // int.
                    vda = cross < 0 ? vda + 1 : vda - 1;
                    // Masking with 63 wraps the 64-step angle: 63+1 becomes 0 and 0−1 becomes 63.
                    Data[_VulcanDefense + 6] = vda & 63;
                    CalcRadialVec(Data[_VulcanDefense + 6]);
                    ddx = Global.Res1;
                    ddy = Global.Res2;
                    vdf = FindClosestDir16(ddx, ddy);
                    // The collision box follows the gun's current direction while it turns.
                    CalcVulcanDefenseCollBox(_VulcanDefense, vdgx, vdgy, vdf);
                }
                case 3 -> {
                    int vdgx = vdx + AM.VulcanDefenseEmerge_GunPosX;
                    int vdgy = vdy + AM.VulcanDefenseEmerge_GunPosY;
                    int vdg;
                    // In mode 2 the gun points along direction 12 and spawns no bullets.
                    if (PlayMode == 2) {
                        vdg = 12;
                    } else {
                        int ddy;
                        int ddx;
                        CalcShootTargetPos(vdgx, vdgy);
                        ddx = Global.Res1 - vdgx;
                        ddy = Global.Res2 - vdgy;
                        vdg = FindClosestDir16(ddx, ddy);
                        // Fires when elapsed ticks are a multiple of 60. The state is entered with
                        // a fresh stamp and an immediate recursive call, so the first pair leaves
                        // on the entry tick.
                        int vda = (Time - Data[_VulcanDefense + 2]) % 60;
                        if (vda == 0) {
                            CalcVel16(vdg, Script.VulcanDefense_fBulletSpeed);
                            ddx = Global.Res1;
                            ddy = Global.Res2;
                            int x1 = 0;
                            int x2 = 0;
                            int y1 = 0;
                            int y2 = 0;
                            AnimPlayer.SetPos(vdgx, vdgy);
                            // The 16-way direction splits in two. vdg >> 2 gives a quarter-turn
                            // rotation, and vdg & 3 picks one of four sprite variants whose muzzle
                            // points are transformed. For example, 13 gives Rotate(3) with the
                            // second variant.
                            AnimPlayer.Rotate(vdg >> 2);
                            switch (vdg & 3) {
                                case 0 -> {
                                    AnimPlayer.TransformPoint(AM.VulcanDefenseGunShoot1_Bullet1PosX, AM.VulcanDefenseGunShoot1_Bullet1PosY);
                                    x1 = Global.Res1;
                                    y1 = Global.Res2;
                                    AnimPlayer.TransformPoint(AM.VulcanDefenseGunShoot1_Bullet2PosX, AM.VulcanDefenseGunShoot1_Bullet2PosY);
                                    x2 = Global.Res1;
                                    y2 = Global.Res2;
                                }
                                case 1 -> {
                                    AnimPlayer.TransformPoint(AM.VulcanDefenseGunShoot2_Bullet1PosX, AM.VulcanDefenseGunShoot2_Bullet1PosY);
                                    x1 = Global.Res1;
                                    y1 = Global.Res2;
                                    AnimPlayer.TransformPoint(AM.VulcanDefenseGunShoot2_Bullet2PosX, AM.VulcanDefenseGunShoot2_Bullet2PosY);
                                    x2 = Global.Res1;
                                    y2 = Global.Res2;
                                }
                                case 2 -> {
                                    AnimPlayer.TransformPoint(AM.VulcanDefenseGunShoot3_Bullet1PosX, AM.VulcanDefenseGunShoot3_Bullet1PosY);
                                    x1 = Global.Res1;
                                    y1 = Global.Res2;
                                    AnimPlayer.TransformPoint(AM.VulcanDefenseGunShoot3_Bullet2PosX, AM.VulcanDefenseGunShoot3_Bullet2PosY);
                                    x2 = Global.Res1;
                                    y2 = Global.Res2;
                                }
                                case 3 -> {
                                    AnimPlayer.TransformPoint(AM.VulcanDefenseGunShoot4_Bullet1PosX, AM.VulcanDefenseGunShoot4_Bullet1PosY);
                                    x1 = Global.Res1;
                                    y1 = Global.Res2;
                                    AnimPlayer.TransformPoint(AM.VulcanDefenseGunShoot4_Bullet2PosX, AM.VulcanDefenseGunShoot4_Bullet2PosY);
                                    x2 = Global.Res1;
                                    y2 = Global.Res2;
                                }
                            }
                            // Both bullets share type 5, damage 30 and one velocity; only their
                            // muzzle positions differ.
                            BeginNewBullet();
                            NewBullet_SetType(5);
                            NewBullet_SetDamage(30);
                            NewBullet_SetPos(x1, y1);
                            NewBullet_SetVel(ddx, ddy);
                            EndNewBullet();
                            BeginNewBullet();
                            NewBullet_SetType(5);
                            NewBullet_SetDamage(30);
                            NewBullet_SetPos(x2, y2);
                            NewBullet_SetVel(ddx, ddy);
                            EndNewBullet();
                        }
                    }
                    CalcVulcanDefenseCollBox(_VulcanDefense, vdgx, vdgy, vdg);
                }
                default -> {
                }
            }
        }
        // Each call that does not recurse ends here, so the scrap list at +16 advances once per
        // tick in every state, ruins included.
        int vdp = _VulcanDefense + 16;
        Data[vdp] = UpdateScraps(Data[vdp]);
    }

    /**
     * Builds the rotated collision box at offset 8 from the first variant's box, placed at the gun
     * point and oriented by the radial vector of the 16-way direction.
     */
    static void CalcVulcanDefenseCollBox(int _VulcanDefense, int _CurX, int _CurY, int _Dir) {
        CalcRadialVec16(_Dir);
        CalcRBox(_VulcanDefense + 8, AM.VulcanDefenseGunShoot1_CollisionBoxMinX, AM.VulcanDefenseGunShoot1_CollisionBoxMaxX,
                AM.VulcanDefenseGunShoot1_CollisionBoxMinY, AM.VulcanDefenseGunShoot1_CollisionBoxMaxY,
                _CurX, _CurY, Global.Res1, Global.Res2);
    }

    /**
     * Only turning or firing guns can be hit; the || short circuit means YieldCollRBox is never
     * called in other states.
     */
    static void EnumVulcanDefenseCollGeom(int _VulcanDefense) {
        int vds = Data[_VulcanDefense + 1];
        if ((vds != 2) && (vds != 3) || !YieldCollRBox(_VulcanDefense + 8)) {
            return;
        }
        if (CollDamage == 0x7fffffff) {
            Data[_VulcanDefense + 7] = 0;
        } else {
            Data[_VulcanDefense + 7] -= CollDamage;
        }
        // A surviving hit adds debris at the hit point, expressed relative to the emplacement
        // position.
        if (Data[_VulcanDefense + 7] > 0) {
            CalcVulcanDefensePos(_VulcanDefense);
            int x = Global.Res1;
            int y = Global.Res2;
            int p = _VulcanDefense + 16;
            Data[p] = AddDebris(Data[p], DebrisPosX - x, DebrisPosY - y);
        } else {
            // A kill switches to state 4, which the update leaves untouched off screen. It then
            // spawns death scraps, drops the bonus stored at +17 when non-zero, and passes 8000 to
            // HandleWeakEnemyDeath.
            Data[_VulcanDefense + 1] = 4;
            Data[_VulcanDefense + 2] = Time;
            int p = _VulcanDefense + 16;
            Data[p] = AddDeathScraps(Data[p], 0, 0);
            int b = Data[_VulcanDefense + 17];
            if (b != 0) {
                CalcVulcanDefensePos(_VulcanDefense);
                int vdpox = Global.Res1;
                int vdpoy = Global.Res2;
                AddBonus(b, vdpox, vdpoy);
            }
            HandleWeakEnemyDeath(8000);
        }
        // Called after every yielded hit, whether or not it killed.
        EndHandleColl();
    }

    /**
     * Draws only when the visibility box overlaps the real viewport. The transform is saved and
     * restored around all drawing, so the translations and rotation applied here stay local.
     */
    static void PaintVulcanDefense(int _VulcanDefense) {
        int x;
        int y;
        int vds;
        CalcVulcanDefensePos(_VulcanDefense);
        int vdx = Global.Res1;
        int vdy = Global.Res2;
        if (!RectOverlapsRealViewport(vdx + AM.VulcanDefenseNormal_VisBoxMinX, vdx + AM.VulcanDefenseNormal_VisBoxMaxX, vdy + AM.VulcanDefenseNormal_VisBoxMinY, vdy + AM.VulcanDefenseNormal_VisBoxMaxY)) {
            return;
        }
        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(vdx, vdy);
        vds = Data[_VulcanDefense + 1];
        switch (vds) {
            // Dormant shows emerge frame 0; emerging plays the same animation at the elapsed tick
            // count.
            case 0 -> AnimPlayer.Paint(AM.VulcanDefenseEmerge, 0);
            case 1 -> {
                int vdda = Time - Data[_VulcanDefense + 2];
                AnimPlayer.Paint(AM.VulcanDefenseEmerge, vdda);
            }
            default -> {
                switch (vds) {
                    case 2, 3 -> {
                        int vdf = 0;
                        // The gun frame defaults to 1000. Only firing outside mode 2 uses the
                        // 60-tick cycle, which lines the muzzle frame up with bullet spawning in
                        // UpdateVulcanDefense.
                        int ddx = 1000;
                        AnimPlayer.Paint(AM.VulcanDefenseNormal, 0);
                        switch (Data[_VulcanDefense + 1]) {
                            case 2 -> {
                                CalcRadialVec(Data[_VulcanDefense + 6]);
                                vdf = FindClosestDir16(Global.Res1, Global.Res2);
                            }
                            case 3 -> {
                                int vdgx = vdx + AM.VulcanDefenseEmerge_GunPosX;
                                int vdgy = vdy + AM.VulcanDefenseEmerge_GunPosY;
                                if (PlayMode == 2) {
                                    vdf = 12;
                                } else {
                                    CalcShootTargetPos(vdgx, vdgy);
                                    x = Global.Res1 - vdgx;
                                    y = Global.Res2 - vdgy;
                                    vdf = FindClosestDir16(x, y);
                                    ddx = (Time - Data[_VulcanDefense + 2]) % 60;
                                }
                            }
                            default -> ddx = 0;
                        }
                        // The gun is drawn relative to the base, with the same quarter-turn and
                        // variant split used when bullets spawn.
                        AnimPlayer.Translate(AM.VulcanDefenseEmerge_GunPosX, AM.VulcanDefenseEmerge_GunPosY);
                        AnimPlayer.Rotate(vdf >> 2);
                        switch (vdf & 3) {
                            case 0 -> AnimPlayer.Paint(AM.VulcanDefenseGunShoot1, ddx);
                            case 1 -> AnimPlayer.Paint(AM.VulcanDefenseGunShoot2, ddx);
                            case 2 -> AnimPlayer.Paint(AM.VulcanDefenseGunShoot3, ddx);
                            case 3 -> AnimPlayer.Paint(AM.VulcanDefenseGunShoot4, ddx);
                        }
                    }
                    case 4 -> {
                        // Ruins are shown by enabling a node of the normal animation, and node
                        // params are reset right after painting.
                        AnimPlayer.SetNodeVis(AM.VulcanDefenseNormal_Ruins, true);
                        AnimPlayer.Paint(AM.VulcanDefenseNormal, 0);
                        AnimPlayer.ResetNodeParams();
                    }
                }
            }
        }
        AnimPlayer.RestoreTransform();
    }

    /**
     * Position is the base at +3,+4, plus the pair at Data[pt] and Data[pt+1] when +5 holds a
     * non-zero index. For example, base (100,50) with pair (10,−5) gives (110,45).
     */
    static void CalcVulcanDefensePos(int _VulcanDefense) {
        Global.Res1 = Data[_VulcanDefense + 3];
        Global.Res2 = Data[_VulcanDefense + 4];
        int pt = Data[_VulcanDefense + 5];
        if (pt != 0) {
            int pi = 0;
            Global.Res1 += Data[pt + pi];
            Global.Res2 += Data[pt + pi + 1];
        }
    }

    /**
     * Mortar states: 0 dormant, 1 firing, 2 destroyed. Its offsets differ from the vulcan: +6
     * health, +7 collision box, +15 scrap list, +16 bonus.
     */
    static void UpdateMortarDefense(int _MortarDefense) {
        int ddx;
        int ddy;
        CalcMortarDefensePos(_MortarDefense);
        int mdx = Global.Res1;
        int mdy = Global.Res2;
        int mds = Data[_MortarDefense + 1];
        if (mds == 0) {
            if (RectIsInsideRefViewport(mdx + AM.MortarDefense_ActivateBoxMinX, mdx + AM.MortarDefense_ActivateBoxMaxX, mdy + AM.MortarDefense_ActivateBoxMinY, mdy + AM.MortarDefense_ActivateBoxMaxY)) {
                Data[_MortarDefense + 6] = 80;
                NumWeakEnemies++;
                Data[_MortarDefense + 1] = 1;
                Data[_MortarDefense + 2] = Time;
                UpdateMortarDefense(_MortarDefense);
                return;
            }
        } else if (mds != 2 && !RectOverlapsRefViewport(mdx + AM.MortarDefense_VisBoxMinX, mdx + AM.MortarDefense_VisBoxMaxX, mdy + AM.MortarDefense_VisBoxMinY, mdy + AM.MortarDefense_VisBoxMaxY)) {
            // A destroyed mortar (state 2) keeps its state off screen; any other live state resets
            // to dormant with a new stamp.
            Data[_MortarDefense + 1] = 0;
            Data[_MortarDefense + 2] = Time;
        } else if (mds == 1) {
            int vdf;
            int vdda;
            int vdgx = mdx + AM.MortarDefense_GunPosX;
            int vdgy = mdy + AM.MortarDefense_GunPosY;
            // Mode 2 fixes the gun at direction 12 and frame 1000 and spawns nothing.
            if (PlayMode == 2) {
                vdf = 12;
                vdda = 1000;
            } else {
                CalcShootTargetPos(vdgx, vdgy);
                ddx = Global.Res1 - vdgx;
                ddy = Global.Res2 - vdgy;
                vdf = FindClosestDir16(ddx, ddy);
                // Every 60 elapsed ticks, starting on the entry tick, two type-6 bullets with
                // damage 25 leave from the two muzzle points returned in Res1 to Res4.
                vdda = (Time - Data[_MortarDefense + 2]) % 60;
                if (vdda == 0) {
                    CalcVel16(vdf, Script.MortarDefense_fBulletSpeed);
                    ddx = Global.Res1;
                    ddy = Global.Res2;
                    GetMortarGunBulletsPos(vdgx, vdgy, vdf);
                    int x1 = Global.Res1;
                    int y1 = Global.Res2;
                    int x2 = Global.Res3;
                    int y2 = Global.Res4;
                    BeginNewBullet();
                    NewBullet_SetType(6);
                    NewBullet_SetDamage(25);
                    NewBullet_SetPos(x1, y1);
                    NewBullet_SetVel(ddx, ddy);
                    EndNewBullet();
                    BeginNewBullet();
                    NewBullet_SetType(6);
                    NewBullet_SetDamage(25);
                    NewBullet_SetPos(x2, y2);
                    NewBullet_SetVel(ddx, ddy);
                    EndNewBullet();
                }
            }
            // The collision rect is read at the origin for the current frame, then rotated and
            // placed at the gun by CalcRBox. Its four values are copied first because
            // CalcRadialVec16 overwrites Res1 and Res2.
            AnimPlayer.SetPos(0, 0);
            AnimPlayer.GetRect(AM.MortarGunShoot1, AM.MortarGunShoot1_CollisionBox, vdda);
            mdx = Global.Res1;
            mdy = Global.Res2;
            ddx = Global.Res3;
            ddy = Global.Res4;
            CalcRadialVec16(vdf);
            CalcRBox(_MortarDefense + 7, mdx, mdy, ddx, ddy, vdgx, vdgy, Global.Res1, Global.Res2);
        }
        int mdp = _MortarDefense + 15;
        Data[mdp] = UpdateScraps(Data[mdp]);
    }

    static void EnumMortarDefenseCollGeom(int _MortarDefense) {
        // Only a firing mortar (state 1) is hittable; the short circuit skips YieldCollRBox
        // otherwise.
        if ((Data[_MortarDefense + 1] != 1) || !YieldCollRBox(_MortarDefense + 7)) {
            return;
        }
        if (CollDamage == 0x7fffffff) {
            Data[_MortarDefense + 6] = 0;
        } else {
            Data[_MortarDefense + 6] -= CollDamage;
        }
        if (Data[_MortarDefense + 6] > 0) {
            CalcMortarDefensePos(_MortarDefense);
            int x = Global.Res1;
            int y = Global.Res2;
            int p = _MortarDefense + 15;
            Data[p] = AddDebris(Data[p], DebrisPosX - x, DebrisPosY - y);
        } else {
            // A kill switches to state 2, spawns death scraps, drops the bonus at +16 when
            // non-zero, and passes 5000 to HandleWeakEnemyDeath.
            Data[_MortarDefense + 1] = 2;
            Data[_MortarDefense + 2] = Time;
            int p = _MortarDefense + 15;
            Data[p] = AddDeathScraps(Data[p], 0, 0);
            int b = Data[_MortarDefense + 16];
            if (b != 0) {
                CalcMortarDefensePos(_MortarDefense);
                int mdx = Global.Res1;
                int mdy = Global.Res2;
                AddBonus(b, mdx, mdy);
            }
            HandleWeakEnemyDeath(5000);
        }
        EndHandleColl();
    }

    /**
     * The base is drawn in every state; dormant and firing add the gun on top, and destroyed adds
     * the fire hole.
     */
    static void PaintMortarDefense(int _MortarDefense) {
        int r;
        int x;
        CalcMortarDefensePos(_MortarDefense);
        int mdx = Global.Res1;
        int mdy = Global.Res2;
        if (!RectOverlapsRealViewport(mdx + AM.MortarDefense_VisBoxMinX, mdx + AM.MortarDefense_VisBoxMaxX, mdy + AM.MortarDefense_VisBoxMinY, mdy + AM.MortarDefense_VisBoxMaxY)) {
            return;
        }
        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(mdx, mdy);
        AnimPlayer.Paint(AM.MortarDefense, 0);
        switch (Data[_MortarDefense + 1]) {
            // Dormant uses gun frame 1000 and firing uses the 60-tick cycle, matching the bullet
            // timing in UpdateMortarDefense.
            case 0, 1 -> {
                int ddx = 0;
                AnimPlayer.Translate(AM.MortarDefense_GunPosX, AM.MortarDefense_GunPosY);
                int vdg;
                if (PlayMode == 2) {
                    ddx = 1000;
                    vdg = 12;
                } else {
                    int vdgx = mdx + AM.MortarDefense_GunPosX;
                    int vdgy = mdy + AM.MortarDefense_GunPosY;
                    CalcShootTargetPos(vdgx, vdgy);
                    r = Global.Res1 - vdgx;
                    x = Global.Res2 - vdgy;
                    vdg = FindClosestDir16(r, x);
                    switch (Data[_MortarDefense + 1]) {
                        case 0 -> ddx = 1000;
                        case 1 -> ddx = (Time - Data[_MortarDefense + 2]) % 60;
                        default -> {
                        }
                    }
                }
                PaintMortarGun(vdg, ddx);
                // This branch restores the transform itself before returning, so save and restore
                // stay paired on both paths.
                AnimPlayer.RestoreTransform();
                return;
            }
            case 2 -> PaintFireHole();
        }
        AnimPlayer.RestoreTransform();
    }

    static void CalcMortarDefensePos(int _MortarDefense) {
        Global.Res1 = Data[_MortarDefense + 3];
        Global.Res2 = Data[_MortarDefense + 4];
        int pt = Data[_MortarDefense + 5];
        if (pt != 0) {
            int i = 0;
            Global.Res1 += Data[pt + i];
            Global.Res2 += Data[pt + i + 1];
        }
    }

    /**
     * Sunken states: 0 dormant, 1 emerging, 2 aimed fire, 3 a 90-tick wait, 4 fire with zero x
     * velocity. State 5 is exempt from the off-screen reset. Offsets used: +6 health, +7 scrap
     * list.
     */
    static void UpdateSunkenDefense(int _SunkenDefense) {
        int ds;
        int r;
        int x;
        CalcSunkenDefensePos(_SunkenDefense);
        int sdx = Global.Res1;
        int sdy = Global.Res2;
        int sds = Data[_SunkenDefense + 1];
        if (sds == 0) {
            if (RectIsInsideRefViewport(sdx + AM.SunkenDefense_ActivateBoxMinX, sdx + AM.SunkenDefense_ActivateBoxMaxX, sdy + AM.SunkenDefense_ActivateBoxMinY, sdy + AM.SunkenDefense_ActivateBoxMaxY)) {
                // Health is set to 40 on each activation.
                Data[_SunkenDefense + 6] = PlayMode == 2 ? 40 : 40;
                NumWeakEnemies++;
                Data[_SunkenDefense + 1] = 1;
                Data[_SunkenDefense + 2] = Time;
                UpdateSunkenDefense(_SunkenDefense);
                return;
            }
        } else if (sds != 5 && !RectOverlapsRefViewport(sdx + AM.SunkenDefense_VisBoxMinX, sdx + AM.SunkenDefense_VisBoxMaxX, sdy + AM.SunkenDefense_VisBoxMinY, sdy + AM.SunkenDefense_VisBoxMaxY)) {
            Data[_SunkenDefense + 1] = 0;
            Data[_SunkenDefense + 2] = Time;
        } else {
            int vdd;
            switch (sds) {
                case 1 -> {
                    // break leaves the switch, so the scrap list still updates this tick.
                    if (Time - Data[_SunkenDefense + 2] != AM.SunkenDefense_Duration) {
                        break;
                    }
                    // Mode 2 skips aimed fire and moves straight to the 90-tick wait.
                    if (PlayMode == 2) {
                        Data[_SunkenDefense + 1] = 3;
                    } else {
                        Data[_SunkenDefense + 1] = 2;
                    }
                    Data[_SunkenDefense + 2] = Time;
                    UpdateSunkenDefense(_SunkenDefense);
                    return;
                }
                case 2 -> {
                    // Every 60 ticks, one type-8 bullet with damage 40 is aimed from the bullet
                    // point at the target, its velocity scaled by CalcVel to the script speed.
                    if ((Time - Data[_SunkenDefense + 2]) % 60 == 0) {
                        vdd = sdx + AM.SunkenDefense_BulletPosX;
                        int vddy = sdy + AM.SunkenDefense_BulletPosY;
                        CalcShootTargetPos(vdd, vddy);
                        r = Global.Res1;
                        x = Global.Res2;
                        CalcVel(r - vdd, x - vddy, Script.SunkenDefense_fBulletSpeed);
                        r = Global.Res1;
                        x = Global.Res2;
                        BeginNewBullet();
                        NewBullet_SetType(8);
                        NewBullet_SetDamage(40);
                        NewBullet_SetPos(vdd, vddy);
                        NewBullet_SetVel(r, x);
                        EndNewBullet();
                    }
                }
                case 3 -> {
                    vdd = Time;
                    // After exactly 90 ticks the wait gives way to state 4, which is run at once
                    // in the same tick.
                    if (vdd - Data[_SunkenDefense + 2] == 90) {
                        Data[_SunkenDefense + 1] = 4;
                        Data[_SunkenDefense + 2] = vdd;
                        UpdateSunkenDefense(_SunkenDefense);
                        return;
                    }
                }
                case 4 -> {
                    vdd = Time;
                    // Every 80 ticks, starting on the entry tick, a type-12 bullet with damage 15
                    // spawns with zero x velocity and the script's y speed.
                    if ((vdd - Data[_SunkenDefense + 2]) % 80 == 0) {
                        r = sdx + AM.SunkenDefense_BulletPosX;
                        x = sdy + AM.SunkenDefense_BulletPosY;
                        BeginNewBullet();
                        NewBullet_SetType(12);
                        NewBullet_SetDamage(15);
                        NewBullet_SetPos(r, x);
                        NewBullet_SetVel(0, Script.Bombing_fSunkenDefenseBulletSpeed);
                        EndNewBullet();
                    }
                }
            }
        }
        // Every call that does not recurse advances the scrap list at +7 once.
        ds = _SunkenDefense + 7;
        Data[ds] = UpdateScraps(Data[ds]);
    }
}
