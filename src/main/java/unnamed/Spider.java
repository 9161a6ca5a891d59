/*
 * Runs a multi-phase enemy that walks along with the camera. Init loads its starting position and
 * part healths, Activate pins it to the camera, and Update, called once per tick, advances a phase
 * machine alongside separate machines for the guns, shell drops, rocket launcher and claws. Each
 * phase exposes one vulnerable part to EnumCollGeom: both guns, then the head, then the body, then
 * the heart; destroying that part lets Update move on until the final state calls Map.ExitSuccess.
 * Update poses the hull animation through SetNodeParams to read collision boxes and markers,
 * spawns bullets and hurts the hero on contact, and Paint reposes it fully for drawing. Timers are
 * Map.Time stamps compared for exact equality, so a skipped Update would miss a transition, and
 * helper results arrive through Global.Res1 to Res4, read straight after the call that fills them.
 */
package unnamed;

class Spider {

    /**
     * Current phase. State_None makes Update, Paint and MarkAnims return at once, and Idle waits
     * for Activate.
     */
    static int State;
    /**
     * Act1 loops Delay1, GunAttack, Delay2, ClawAttack and back to Delay1 until both guns are
     * gone. Act2 loops the same way with rockets until the head is destroyed. Act3 lasts until the
     * body is destroyed, Act4 until the heart is, then Final.
     */
    static final int State_None = 0;
    static final int State_Idle = 1;
    static final int State_Act1Delay1 = 2;
    static final int State_Act1GunAttack = 3;
    static final int State_Act1Delay2 = 4;
    static final int State_Act1ClawAttack = 5;
    static final int State_Act2Delay1 = 6;
    static final int State_Act2RocketAttack = 7;
    static final int State_Act2Delay2 = 8;
    static final int State_Act2ClawAttack = 9;
    static final int State_Act3 = 10;
    static final int State_Act4 = 11;
    static final int State_Final = 12;
    /**
     * Map.Time at the last State change; each phase measures its elapsed ticks from here.
     */
    static int StateStartTime;
    /**
     * World position of the hull. In every phase except Idle and Final it is rebuilt each Update
     * from the camera position plus HullRelPos.
     */
    static int HullAbsPosX;
    static int HullAbsPosY;
    /**
     * Offset from the camera captured by Activate; Integer.MIN_VALUE until then.
     */
    static int HullRelPosX;
    static int HullRelPosY;
    /**
     * Camera travel accumulated since activation, wrapped to one walk cycle; SetNodeParams divides
     * it by the walk speed to get the legs' animation time.
     */
    static int fWalkDist;
    /**
     * Moves Alive to Dead to Destroyed, one step each time HeadHealth reaches zero; Dead refills
     * the health to 1000.
     */
    static int HeadState;
    static final int HeadState_Alive = 0;
    static final int HeadState_Dead = 1;
    static final int HeadState_Destroyed = 2;
    static int HeadHealth;
    /**
     * Tick of the last hit, used to time the pain animation.
     */
    static int HeadDamageTime;
    /**
     * Refreshed from the animation rectangle on each Update; Integer.MIN_VALUE until the first
     * one.
     */
    static int HeadCollBoxMinX;
    static int HeadCollBoxMaxX;
    static int HeadCollBoxMinY;
    static int HeadCollBoxMaxY;
    /**
     * Head of a scraps list kept by Map, replaced by every AddDebris, AddDeathScraps or
     * UpdateScraps call; -1 means empty, and Paint then skips it.
     */
    static int HeadScrapsHeadIndex;
    /**
     * Cycles Packed, Unpack, ShootStart, Shoot, ShootEnd, Pack and back to Packed. UpdateGuns
     * advances it whenever the current step's animation duration has elapsed, whether or not the
     * guns are still alive.
     */
    static int GunsState;
    static final int GunsState_Packed = 0;
    static final int GunsState_Unpack = 1;
    static final int GunsState_ShootStart = 2;
    static final int GunsState_Shoot = 3;
    static final int GunsState_ShootEnd = 4;
    static final int GunsState_Pack = 5;
    static int GunsStateStartTime;
    static int Gun1Health;
    static int Gun1DamageTime;
    /**
     * Tick of this gun's latest shot. Update spawns a bullet on the tick it equals Map.Time, and
     * SetNodeParams plays the recoil from it.
     */
    static int Gun1ShootTime;
    static int Gun1CollBoxMinX;
    static int Gun1CollBoxMaxX;
    static int Gun1CollBoxMinY;
    static int Gun1CollBoxMaxY;
    static int Gun1ScrapsHeadIndex;
    /**
     * Muzzle marker position, filled only in GunsState_Shoot while the gun is alive and reset to
     * Integer.MIN_VALUE on every other Update.
     */
    static int GunBullet1PosX;
    static int GunBullet1PosY;
    static int Gun2Health;
    static int Gun2DamageTime;
    static int Gun2ShootTime;
    static int Gun2CollBoxMinX;
    static int Gun2CollBoxMaxX;
    static int Gun2CollBoxMinY;
    static int Gun2CollBoxMaxY;
    static int Gun2ScrapsHeadIndex;
    static int GunBullet2PosX;
    static int GunBullet2PosY;
    /**
     * Shell-drop animation of gun 1. A shot starts it only from None, and it then runs Start, two
     * Cycle passes and End before returning to None.
     */
    static int Shells1State;
    static final int ShellsState_None = 0;
    static final int ShellsState_Start = 1;
    static final int ShellsState_Cycle = 2;
    static final int ShellsState_End = 3;
    static int Shells1StateStartTime;
    /**
     * Counts completed Cycle passes; the second one moves the shells to End.
     */
    static int Shells1CycleCount;
    static int Shells2State;
    static int Shells2StateStartTime;
    static int Shells2CycleCount;
    /**
     * StartAct2 sets Unpack and UpdateRocketLauncher moves it to Unpacked once the unpack
     * animation has played.
     */
    static int RocketLauncherState;
    static final int RocketLauncherState_Packed = 0;
    static final int RocketLauncherState_Unpack = 1;
    static final int RocketLauncherState_Unpacked = 2;
    static int RocketLauncherStateStartTime;
    /**
     * Launch points of the four rocket tubes, refreshed by GetRocketLauncherBulletsPos only in
     * Act2RocketAttack and Act3.
     */
    static int RocketLauncherBullet1PosX;
    static int RocketLauncherBullet1PosY;
    static int RocketLauncherBullet2PosX;
    static int RocketLauncherBullet2PosY;
    static int RocketLauncherBullet3PosX;
    static int RocketLauncherBullet3PosY;
    static int RocketLauncherBullet4PosX;
    static int RocketLauncherBullet4PosY;
    /**
     * Claw strikes finished in the current claw attack. It is reset on entering the attack, and
     * CheckGrabCount ends the attack once it reaches 4.
     */
    static int GrabCount;
    /**
     * How far the claws reach when extended; computed once on the first Update after activation,
     * with Integer.MIN_VALUE meaning not yet computed.
     */
    static int ClawMaxY;
    /**
     * The hands alternate: one hand shakes, its claw moves forward, grabs and comes back, then the
     * other hand does the same. Agony makes both shake for good.
     */
    static int HandsState;
    static final int HandsState_Idle = 0;
    static final int HandsState_Hand1Shake = 1;
    static final int HandsState_Claw1Forward = 2;
    static final int HandsState_Claw1Grab = 3;
    static final int HandsState_Claw1Backward = 4;
    static final int HandsState_Hand2Shake = 5;
    static final int HandsState_Claw2Forward = 6;
    static final int HandsState_Claw2Grab = 7;
    static final int HandsState_Claw2Backward = 8;
    static final int HandsState_Agony = 9;
    static int HandsStateStartTime;
    /**
     * Frame counter inside the hand shake loop, wrapped to 0 at SpiderHull_HandsShakeDuration; it
     * only advances in the shake states and in Agony.
     */
    static int Hand1ShakeTime;
    static int Claw1CollBoxMinX;
    static int Claw1CollBoxMaxX;
    static int Claw1CollBoxMinY;
    static int Claw1CollBoxMaxY;
    static int Hand2ShakeTime;
    static int Claw2CollBoxMinX;
    static int Claw2CollBoxMaxX;
    static int Claw2CollBoxMinY;
    static int Claw2CollBoxMaxY;
    /**
     * Moves Alive to Dead to Destroyed, like HeadState; Destroyed makes Update start Act4.
     */
    static int BodyState;
    static final int BodyState_Alive = 0;
    static final int BodyState_Dead = 1;
    static final int BodyState_Destroyed = 2;
    static int BodyHealth;
    static int BodyDamageTime;
    static int BodyCollBoxMinX;
    static int BodyCollBoxMaxX;
    static int BodyCollBoxMinY;
    static int BodyCollBoxMaxY;
    static int BodyScrapsHeadIndex;
    /**
     * Start tick of the current body shake; ShakeBody only moves it once the previous shake has
     * finished.
     */
    static int BodyShakeStartTime;
    /**
     * Last part to defeat; when it reaches zero in Act4, StartFinal runs.
     */
    static int HeartHealth;
    static int HeartDamageTime;
    static int HeartCollBoxMinX;
    static int HeartCollBoxMaxX;
    static int HeartCollBoxMinY;
    static int HeartCollBoxMaxY;
    static int HeartScrapsHeadIndex;

    /**
     * With isInitialLevel false the enemy stays in State_None and every per-tick method does
     * nothing. With true, every part is reset and the hull waits in Idle at the two coordinates
     * read next.
     */
    static void Init(boolean isInitialLevel) {
        if (isInitialLevel) {
            State = State_Idle;
            StateStartTime = Map.Time;
            // Read2Coords returns its two values in Global.Res1 and Global.Res2, taken here as the
            // hull's world X and Y.
            Global.Read2Coords();
            HullAbsPosX = Global.Res1;
            HullAbsPosY = Global.Res2;
            HullRelPosX = Integer.MIN_VALUE;
            HullRelPosY = Integer.MIN_VALUE;
            fWalkDist = 0;
            HeadState = HeadState_Alive;
            HeadHealth = 2000;
            // Dating the last hit 1000 ticks back makes the elapsed time start at 1000 rather than
            // 0, so pain animations shorter than that do not play at the start; the other Time -
            // 1000 stamps work the same way.
            HeadDamageTime = Map.Time - 1000;
            HeadCollBoxMaxX = Integer.MIN_VALUE;
            HeadCollBoxMinX = Integer.MIN_VALUE;
            HeadCollBoxMaxY = Integer.MIN_VALUE;
            HeadCollBoxMinY = Integer.MIN_VALUE;
            HeadScrapsHeadIndex = -1;
            GunsState = GunsState_Packed;
            GunsStateStartTime = Map.Time;
            Gun1Health = 700;
            Gun1DamageTime = Map.Time - 1000;
            Gun1ShootTime = Map.Time - 1000;
            Gun1CollBoxMaxX = Integer.MIN_VALUE;
            Gun1CollBoxMinX = Integer.MIN_VALUE;
            Gun1CollBoxMaxY = Integer.MIN_VALUE;
            Gun1CollBoxMinY = Integer.MIN_VALUE;
            Gun1ScrapsHeadIndex = -1;
            GunBullet1PosX = Integer.MIN_VALUE;
            GunBullet1PosY = Integer.MIN_VALUE;
            Gun2Health = 700;
            Gun2DamageTime = Map.Time - 1000;
            Gun2ShootTime = Map.Time - 1000;
            Gun2CollBoxMaxX = Integer.MIN_VALUE;
            Gun2CollBoxMinX = Integer.MIN_VALUE;
            Gun2CollBoxMaxY = Integer.MIN_VALUE;
            Gun2CollBoxMinY = Integer.MIN_VALUE;
            Gun2ScrapsHeadIndex = -1;
            GunBullet2PosX = Integer.MIN_VALUE;
            GunBullet2PosY = Integer.MIN_VALUE;
            Shells1State = ShellsState_None;
            Shells1StateStartTime = Map.Time;
            Shells2State = ShellsState_None;
            Shells2StateStartTime = Map.Time;
            RocketLauncherState = RocketLauncherState_Packed;
            RocketLauncherStateStartTime = Map.Time;
            // The sentinel makes the first active Update measure the claw reach.
            ClawMaxY = Integer.MIN_VALUE;
            HandsState = HandsState_Idle;
            HandsStateStartTime = Map.Time;
            Hand1ShakeTime = 0;
            Claw1CollBoxMaxX = Integer.MIN_VALUE;
            Claw1CollBoxMinX = Integer.MIN_VALUE;
            Claw1CollBoxMaxY = Integer.MIN_VALUE;
            Claw1CollBoxMinY = Integer.MIN_VALUE;
            Hand2ShakeTime = 0;
            Claw2CollBoxMaxX = Integer.MIN_VALUE;
            Claw2CollBoxMinX = Integer.MIN_VALUE;
            Claw2CollBoxMaxY = Integer.MIN_VALUE;
            Claw2CollBoxMinY = Integer.MIN_VALUE;
            BodyState = BodyState_Alive;
            BodyHealth = 3000;
            BodyDamageTime = Map.Time - 1000;
            BodyCollBoxMaxX = Integer.MIN_VALUE;
            BodyCollBoxMinX = Integer.MIN_VALUE;
            BodyCollBoxMaxY = Integer.MIN_VALUE;
            BodyCollBoxMinY = Integer.MIN_VALUE;
            BodyScrapsHeadIndex = -1;
            BodyShakeStartTime = Map.Time - 1000;
            HeartHealth = 300;
            HeartDamageTime = Map.Time - 1000;
            HeartCollBoxMaxX = Integer.MIN_VALUE;
            HeartCollBoxMinX = Integer.MIN_VALUE;
            HeartCollBoxMaxY = Integer.MIN_VALUE;
            HeartCollBoxMinY = Integer.MIN_VALUE;
            HeartScrapsHeadIndex = -1;
        } else {
            State = State_None;
        }
    }

    /**
     * Only the first call from Idle has an effect. It captures the hull's offset from the camera
     * so the hull rides along from then on, eases the camera to the Act1 speed and starts
     * Act1Delay1.
     */
    static void Activate() {
        if (State == State_Idle) {
            HullRelPosX = HullAbsPosX - Map.RefCamPosX;
            HullRelPosY = HullAbsPosY - Map.RefCamPosY;
            Map.SmoothlyChangeCamSpeed(Script.Spider_fAct1Speed, 50);
            State = State_Act1Delay1;
            StateStartTime = Map.Time;
        }
    }

    /**
     * Runs one tick. Phase logic runs first; when it changes State, Update calls itself and
     * returns, so the new state also runs this tick with zero elapsed time. After that come the
     * gun, launcher and hand machines, hull placement, collision boxes, bullet spawning, scraps
     * and contact damage. Node parameters set by SetNodeParams(false) stay in force until
     * ResetNodeParams, so every GetRect and GetMarkerPos must sit between those two calls.
     */
    static void Update() {
        if (State == State_None) {
            return;
        }
        // Set to 1 on the ticks of a rocket or ray volley; each branch of the switch assigns it,
        // and the firing code further down reads it.
        int shootDeathRays;
        switch (State) {
            case State_Act1Delay1:
                shootDeathRays = 0;
                int delay1Time = Map.Time - StateStartTime;
                // Every Act1 state checks first whether Act1 is over, so that the switch to Act2
                // wins over the state's own timer.
                if (Act1Common()) {
                    Update();
                    return;
                } else if (delay1Time == 10) {
                    State = State_Act1GunAttack;
                    StateStartTime = Map.Time;
                    Update();
                    return;
                } else {
                    break;
                }

            case State_Act1GunAttack:
                shootDeathRays = 0;
                if (Act1Common()) {
                    Update();
                    return;
                } else if (Map.Time - StateStartTime == 0) {
                    GunsState = GunsState_Unpack;
                    GunsStateStartTime = Map.Time;
                    break;
                } else {
                    break;
                }

            case State_Act1Delay2:
                shootDeathRays = 0;
                int delay2Time = Map.Time - StateStartTime;
                if (Act1Common()) {
                    Update();
                    return;
                } else if (delay2Time == 10) {
                    State = State_Act1ClawAttack;
                    StateStartTime = Map.Time;
                    Update();
                    return;
                } else {
                    break;
                }

            case State_Act1ClawAttack:
                shootDeathRays = 0;
                if (Act1Common()) {
                    Update();
                    return;
                } else if (Map.Time - StateStartTime == 0) {
                    GrabCount = 0;
                    HandsState = HandsState_Hand1Shake;
                    HandsStateStartTime = Map.Time;
                    break;
                } else {
                    break;
                }

            case State_Act2Delay1:
                shootDeathRays = 0;
                int act2Delay1Time = Map.Time - StateStartTime;
                // Every Act2 state checks first whether the head is destroyed, so that Act3 wins
                // over the state's own timer.
                if (Act2Common()) {
                    Update();
                    return;
                } else if (act2Delay1Time == 10) {
                    State = State_Act2RocketAttack;
                    StateStartTime = Map.Time;
                    Update();
                    return;
                } else {
                    break;
                }

            // Lasts 150 ticks and fires one rocket on every fifth tick. Elapsed 0, 5, … 145 gives
            // 30 volleys; the 150 check comes first, so no volley fires on the leaving tick.
            case State_Act2RocketAttack:
                int rocketAttackTime = Map.Time - StateStartTime;
                if (Act2Common()) {
                    Update();
                    return;
                } else if (rocketAttackTime == 150) {
                    State = State_Act2Delay2;
                    StateStartTime = Map.Time;
                    Update();
                    return;
                } else if (rocketAttackTime % 5 == 0) {
                    // Each volley also tries to restart the body shake; ShakeBody ignores calls
                    // made while a shake is still playing.
                    ShakeBody();
                    shootDeathRays = 1;
                    break;
                } else {
                    shootDeathRays = 0;
                    break;
                }

            case State_Act2Delay2:
                shootDeathRays = 0;
                int act2Delay2Time = Map.Time - StateStartTime;
                if (Act2Common()) {
                    Update();
                    return;
                } else if (act2Delay2Time == 10) {
                    State = State_Act2ClawAttack;
                    StateStartTime = Map.Time;
                    Update();
                    return;
                } else {
                    break;
                }

            // Same as the Act1 claw attack; only the forward and backward timings from the
            // duration helpers differ.
            case State_Act2ClawAttack:
                shootDeathRays = 0;
                if (Act2Common()) {
                    Update();
                    return;
                } else if (Map.Time - StateStartTime == 0) {
                    GrabCount = 0;
                    HandsState = HandsState_Hand1Shake;
                    HandsStateStartTime = Map.Time;
                    break;
                } else {
                    break;
                }

            // The body is the target here. Every 25 ticks, counting from the entry tick at elapsed
            // 0, the body shakes and four rays fire; the check for a destroyed body runs first.
            case State_Act3:
                int act3ElapsedTime = Map.Time - StateStartTime;
                if (BodyState == BodyState_Destroyed) {
                    StartAct4();
                    Update();
                    return;
                } else if (act3ElapsedTime % 25 == 0) {
                    ShakeBody();
                    shootDeathRays = 1;
                    break;
                } else {
                    shootDeathRays = 0;
                    break;
                }

            case State_Act4:
                shootDeathRays = 0;
                // Health can go below zero from a hit, so the test is <= 0.
                if (HeartHealth <= 0) {
                    StartFinal();
                    Update();
                    return;
                }
                break;

            case State_Final:
                shootDeathRays = 0;
                // Leaves the level exactly 250 ticks after the final state began; explosions keep
                // spawning until then.
                if (Map.Time - StateStartTime == 250) {
                    Map.ExitSuccess();
                }
                break;

            case State_Idle:
            default:
                shootDeathRays = 0;
                break;
        }

        // True only when the guns finished packing during Act1GunAttack and State moved to
        // Act1Delay2; the rerun then processes the new state on this tick.
        if (UpdateGuns()) {
            Update();
            return;
        }

        UpdateRocketLauncher();

        // True only when CheckGrabCount ended a claw attack and changed State.
        if (UpdateHands()) {
            Update();
            return;
        }

        // While active, the hull's world position follows the camera, and the camera speed feeds
        // the walk distance. The loop keeps fWalkDist / speed below the walk duration. With a
        // speed of 2 and a duration of 10, a distance of 23 gives 23/2 = 11 >= 10, so 20 is
        // removed, leaving 3. A loop rather than one subtraction covers a jump of several cycles.
        if (State != State_Idle && State != State_Final) {
            HullAbsPosX = Map.RefCamPosX + HullRelPosX;
            HullAbsPosY = Map.RefCamPosY + HullRelPosY;
            fWalkDist += Map.fCamSpeed;
            while (fWalkDist / AM.Spider_fWalkSpeed >= AM.SpiderHull_WalkDuration) {
                fWalkDist -= AM.SpiderHull_WalkDuration * AM.Spider_fWalkSpeed;
            }
        }

        // Poses the hull at its current position without the paint-only nodes, so the rectangles
        // and markers read below match this tick's animation.
        AnimPlayer.SetPos(HullAbsPosX, HullAbsPosY);
        SetNodeParams(false);
        // GetRect returns the box in Res1 to Res4 as min X, max X, min Y, max Y.
        AnimPlayer.GetRect(AM.SpiderHull, AM.SpiderHull_HeadCollisionBox, 0);
        HeadCollBoxMinX = Global.Res1;
        HeadCollBoxMaxX = Global.Res2;
        HeadCollBoxMinY = Global.Res3;
        HeadCollBoxMaxY = Global.Res4;

        AnimPlayer.GetRect(AM.SpiderHull, AM.SpiderHull_Gun1CollisionBox, 0);
        Gun1CollBoxMinX = Global.Res1;
        Gun1CollBoxMaxX = Global.Res2;
        Gun1CollBoxMinY = Global.Res3;
        Gun1CollBoxMaxY = Global.Res4;

        AnimPlayer.GetRect(AM.SpiderHull, AM.SpiderHull_Gun2CollisionBox, 0);
        Gun2CollBoxMinX = Global.Res1;
        Gun2CollBoxMaxX = Global.Res2;
        Gun2CollBoxMinY = Global.Res3;
        Gun2CollBoxMaxY = Global.Res4;

        // Cleared every tick, so bullet positions from an earlier shoot phase never carry over.
        GunBullet1PosX = Integer.MIN_VALUE;
        GunBullet1PosY = Integer.MIN_VALUE;
        GunBullet2PosX = Integer.MIN_VALUE;
        GunBullet2PosY = Integer.MIN_VALUE;

        if (GunsState == GunsState_Shoot) {
            if (Gun1Health > 0) {
                AnimPlayer.GetMarkerPos(AM.SpiderHull, AM.SpiderHull_Gun1BulletMarker, 0);
                GunBullet1PosX = Global.Res1;
                GunBullet1PosY = Global.Res2;
            }
            if (Gun2Health > 0) {
                AnimPlayer.GetMarkerPos(AM.SpiderHull, AM.SpiderHull_Gun2BulletMarker, 0);
                GunBullet2PosX = Global.Res1;
                GunBullet2PosY = Global.Res2;
            }
        }

        // UpdateGuns set the shoot time to Map.Time earlier in this tick only while in Shoot with
        // the gun alive, the same condition under which the muzzle position was just read. Each
        // shot is a type 0 bullet with damage 5 and a random angle from CalcGunBulletVel.
        if (Gun1ShootTime == Map.Time) {
            Map.BeginNewBullet();
            Map.NewBullet_SetType(0);
            Map.NewBullet_SetDamage(5);
            Map.NewBullet_SetPos(GunBullet1PosX, GunBullet1PosY);
            CalcGunBulletVel();
            Map.NewBullet_SetVel(Global.Res1, Global.Res2);
            Map.EndNewBullet();
        }

        if (Gun2ShootTime == Map.Time) {
            Map.BeginNewBullet();
            Map.NewBullet_SetType(0);
            Map.NewBullet_SetDamage(5);
            Map.NewBullet_SetPos(GunBullet2PosX, GunBullet2PosY);
            CalcGunBulletVel();
            Map.NewBullet_SetVel(Global.Res1, Global.Res2);
            Map.EndNewBullet();
        }

        // Read after the sub-machines have run, so a phase change made there decides which rockets
        // fire.
        int currentState = State;

        // Act2RocketAttack fires one rocket per volley from a random tube, Act3 fires one from
        // each of the four tubes; no other phase reads the tube markers.
        if (currentState != State_Act2RocketAttack) {
            if (currentState == State_Act3) {
                GetRocketLauncherBulletsPos();
                if (shootDeathRays != 0) {
                    // One ray per tube, with damage 10. For tubes 0 and 1 the random angle's sign
                    // is flipped before the velocity is computed.
                    for (int i = 0; i < 4; i++) {
                        int angle = Global.RandomNum(-73, 73);
                        if (i == 0 || i == 1) {
                            angle = -angle;
                        }
                        Map.BeginNewBullet();
                        Map.NewBullet_SetType(12);
                        Map.NewBullet_SetDamage(10);
                        switch (i) {
                            default:
                                break;
                            case 0:
                                Map.NewBullet_SetPos(RocketLauncherBullet1PosX, RocketLauncherBullet1PosY);
                                break;
                            case 1:
                                Map.NewBullet_SetPos(RocketLauncherBullet2PosX, RocketLauncherBullet2PosY);
                                break;
                            case 2:
                                Map.NewBullet_SetPos(RocketLauncherBullet3PosX, RocketLauncherBullet3PosY);
                                break;
                            case 3:
                                Map.NewBullet_SetPos(RocketLauncherBullet4PosX, RocketLauncherBullet4PosY);
                                break;
                        }
                        // CalcVel returns the velocity in Res1 and Res2, which the next line
                        // copies straight into the bullet.
                        Map.CalcVel(angle, -200, Script.Spider_fAct3BulletSpeed);
                        Map.NewBullet_SetVel(Global.Res1, Global.Res2);
                        Map.EndNewBullet();
                    }
                }
            }
        } else {
            GetRocketLauncherBulletsPos();
            if (shootDeathRays != 0) {
                // Picks one of the four tubes; the rocket does damage 20, twice an Act3 ray, over
                // a wider angle range of ±168, again sign-flipped for tubes 0 and 1.
                int selectedIndex = Global.RandomNum(0, 3);
                int angle2 = Global.RandomNum(-168, 168);
                if (selectedIndex == 0 || selectedIndex == 1) {
                    angle2 = -angle2;
                }
                Map.BeginNewBullet();
                Map.NewBullet_SetType(12);
                Map.NewBullet_SetDamage(20);
                switch (selectedIndex) {
                    default:
                        break;
                    case 0:
                        Map.NewBullet_SetPos(RocketLauncherBullet1PosX, RocketLauncherBullet1PosY);
                        break;
                    case 1:
                        Map.NewBullet_SetPos(RocketLauncherBullet2PosX, RocketLauncherBullet2PosY);
                        break;
                    case 2:
                        Map.NewBullet_SetPos(RocketLauncherBullet3PosX, RocketLauncherBullet3PosY);
                        break;
                    case 3:
                        Map.NewBullet_SetPos(RocketLauncherBullet4PosX, RocketLauncherBullet4PosY);
                        break;
                }
                Map.CalcVel(angle2, -200, Script.Spider_fAct2BulletSpeed);
                Map.NewBullet_SetVel(Global.Res1, Global.Res2);
                Map.EndNewBullet();
            }
        }

        AnimPlayer.GetRect(AM.SpiderHull, AM.SpiderHull_Claw1CollisionBox, 0);
        Claw1CollBoxMinX = Global.Res1;
        Claw1CollBoxMaxX = Global.Res2;
        Claw1CollBoxMinY = Global.Res3;
        Claw1CollBoxMaxY = Global.Res4;

        AnimPlayer.GetRect(AM.SpiderHull, AM.SpiderHull_Claw2CollisionBox, 0);
        Claw2CollBoxMinX = Global.Res1;
        Claw2CollBoxMaxX = Global.Res2;
        Claw2CollBoxMinY = Global.Res3;
        Claw2CollBoxMaxY = Global.Res4;

        // Measured once, on the first active tick, when the hands are still idle and claw 1 sits
        // at rest. The reach is the gap from the viewport's min Y to the claw box top, minus half
        // the claw height, floored at 0. A claw box from 300 to 340 with the viewport min at 100
        // gives 200 - 20 = 180.
        if (ClawMaxY == Integer.MIN_VALUE && State != State_Idle) {
            ClawMaxY = Math.max((Claw1CollBoxMinY - Map.RefViewportMinY) - ((Claw1CollBoxMaxY - Claw1CollBoxMinY) >> 1), 0);
        }

        AnimPlayer.GetRect(AM.SpiderHull, AM.SpiderHull_BodyCollisionBox, 0);
        BodyCollBoxMinX = Global.Res1;
        BodyCollBoxMaxX = Global.Res2;
        BodyCollBoxMinY = Global.Res3;
        BodyCollBoxMaxY = Global.Res4;

        // In the final state a random explosion is added on every tick, offset from the body box
        // centre by a random point inside the box.
        if (State == State_Final) {
            int randX = Global.RandomNum(BodyCollBoxMinX, BodyCollBoxMaxX) - ((BodyCollBoxMinX + BodyCollBoxMaxX) >> 1);
            int randY = Global.RandomNum(BodyCollBoxMinY, BodyCollBoxMaxY) - ((BodyCollBoxMinY + BodyCollBoxMaxY) >> 1);
            BodyScrapsHeadIndex = Map.AddRandomExplosion(BodyScrapsHeadIndex, randX, randY);
        }

        AnimPlayer.GetRect(AM.SpiderHull, AM.SpiderHull_HeartCollisionBox, 0);
        HeartCollBoxMinX = Global.Res1;
        HeartCollBoxMaxX = Global.Res2;
        HeartCollBoxMinY = Global.Res3;
        HeartCollBoxMaxY = Global.Res4;

        // Contact damage: claws hurt most, other hull parts less
        int damageDealt = 5;

        // Checks run in priority order and the first match sets the damage. Outside normal play,
        // with the hero hidden, or in the final state nothing hurts. Once the body is destroyed,
        // the guns and rocket launcher no longer hurt on contact.
        if (Map.PlayMode != 0 || !Hero.IsShown() || State == State_Final) {
            damageDealt = 0;
        } else if (Hero.TestColl(Claw1CollBoxMinX, Claw1CollBoxMaxX, Claw1CollBoxMinY, Claw1CollBoxMaxY)
                || Hero.TestColl(Claw2CollBoxMinX, Claw2CollBoxMaxX, Claw2CollBoxMinY, Claw2CollBoxMaxY)) {
            damageDealt = 5;
        } else if ((HeadState == HeadState_Alive || HeadState == HeadState_Dead)
                && Hero.TestColl(HeadCollBoxMinX, HeadCollBoxMaxX, HeadCollBoxMinY, HeadCollBoxMaxY)) {
            damageDealt = 2;
        } else if (Hero.TestColl(BodyCollBoxMinX, BodyCollBoxMaxX, BodyCollBoxMinY, BodyCollBoxMaxY)) {
            damageDealt = 2;
        } else if (BodyState != BodyState_Alive && BodyState != BodyState_Dead) {
            damageDealt = 0;
        } else if (Gun1Health > 0 && Hero.TestColl(Gun1CollBoxMinX, Gun1CollBoxMaxX, Gun1CollBoxMinY, Gun1CollBoxMaxY)) {
            damageDealt = 2;
        } else if (Gun2Health > 0 && Hero.TestColl(Gun2CollBoxMinX, Gun2CollBoxMaxX, Gun2CollBoxMinY, Gun2CollBoxMaxY)) {
            damageDealt = 2;
        } else {
            // The rocket launcher box is read only here, from the same pose, because it is only
            // needed for contact damage.
            AnimPlayer.GetRect(AM.SpiderHull, AM.SpiderHull_RocketLauncherCollBox, 0);
            if (!Hero.TestColl(Global.Res1, Global.Res2, Global.Res3, Global.Res4)) {
                damageDealt = 0;
            } else {
                damageDealt = 2;
            }
        }

        // Every rectangle and marker for this tick has been read, so the pose set by SetNodeParams
        // can be cleared.
        AnimPlayer.ResetNodeParams();
        // Each list is advanced and its possibly new head index stored, since the head can change
        // as scraps expire.
        HeadScrapsHeadIndex = Map.UpdateScraps(HeadScrapsHeadIndex);
        Gun1ScrapsHeadIndex = Map.UpdateScraps(Gun1ScrapsHeadIndex);
        Gun2ScrapsHeadIndex = Map.UpdateScraps(Gun2ScrapsHeadIndex);
        BodyScrapsHeadIndex = Map.UpdateScraps(BodyScrapsHeadIndex);
        HeartScrapsHeadIndex = Map.UpdateScraps(HeartScrapsHeadIndex);

        // Applied after the pose is reset and the scraps updated, once per tick at most, with the
        // single highest-priority amount.
        if (damageDealt != 0) {
            Hero.TakeDamage(damageDealt);
        }
    }

    /**
     * Act1 ends only once both guns are dead, the gun cycle has packed and the hands are idle, so
     * a gun or claw sequence in progress always finishes first. Returning true tells the caller to
     * rerun Update in Act2.
     */
    static boolean Act1Common() {
        if (Gun1Health <= 0 && Gun2Health <= 0 && GunsState == GunsState_Packed && HandsState == HandsState_Idle) {
            StartAct2();
            return true;
        }
        return false;
    }

    /**
     * Act2 ends once the head is destroyed and the hands are idle; returning true tells the caller
     * to rerun Update in Act3.
     */
    static boolean Act2Common() {
        if (HeadState == HeadState_Destroyed && HandsState == HandsState_Idle) {
            StartAct3();
            return true;
        }
        return false;
    }

    /**
     * Key presses have no effect on this enemy.
     */
    static void KeyDown(int keyCode) {
    }

    /**
     * Begins unpacking the rocket launcher, eases the camera to the Act2 speed and starts the
     * ten-tick delay before the first rocket attack.
     */
    static void StartAct2() {
        RocketLauncherState = RocketLauncherState_Unpack;
        RocketLauncherStateStartTime = Map.Time;
        Map.SmoothlyChangeCamSpeed(Script.Spider_fAct2Speed, 50);
        State = State_Act2Delay1;
        StateStartTime = Map.Time;
    }

    /**
     * Only the camera speed and phase change; the body becomes the target in EnumCollGeom.
     */
    static void StartAct3() {
        Map.SmoothlyChangeCamSpeed(Script.Spider_fAct3Speed, 50);
        State = State_Act3;
        StateStartTime = Map.Time;
    }

    /**
     * Switches the hands to endless Agony shaking; claw strikes do not run in Act4 because nothing
     * sets a shake or claw state there.
     */
    static void StartAct4() {
        Map.SmoothlyChangeCamSpeed(Script.Spider_fAct4Speed, 50);
        HandsState = HandsState_Agony;
        HandsStateStartTime = Map.Time;
        State = State_Act4;
        StateStartTime = Map.Time;
    }

    /**
     * Gives the score and the award flag when the heart dies, sets the camera to its final speed
     * and idles the hands before the 250-tick exit countdown.
     */
    static void StartFinal() {
        Map.AddScore(100000);
        Map.PlayerEarnedAward_DefeatSpider = true;
        Map.SmoothlyChangeCamSpeed(Script.Spider_fFinalCameraSpeed, 50);
        HandsState = HandsState_Idle;
        HandsStateStartTime = Map.Time;
        State = State_Final;
        StateStartTime = Map.Time;
    }

    /**
     * A random angle within ±77 goes to CalcVel, which leaves the bullet velocity in Res1 and Res2
     * for the caller.
     */
    static void CalcGunBulletVel() {
        Map.CalcVel(Global.RandomNum(-77, 77), -200, Script.Spider_fAct1BulletSpeed);
    }

    /**
     * The launcher becomes Unpacked on the exact tick its unpack animation ends; the recursive
     * call then finds Unpacked and returns without doing anything.
     */
    static void UpdateRocketLauncher() {
        if (RocketLauncherState == RocketLauncherState_Unpack && Map.Time - RocketLauncherStateStartTime == AM.SpiderHull_RocketLauncherUnpackDuration) {
            RocketLauncherState = RocketLauncherState_Unpacked;
            RocketLauncherStateStartTime = Map.Time;
            UpdateRocketLauncher();
        }
    }

    /**
     * Each gun step ends on the tick its elapsed time equals its animation duration. The recursive
     * call then handles the next step with zero elapsed time, so a step can end and the next one
     * begin on the same tick. Returns true only when packing finishes during Act1GunAttack, after
     * changing State; in that case the shell machines skip this tick.
     */
    static boolean UpdateGuns() {
        switch (GunsState) {
            case GunsState_Unpack:
                if (Map.Time - GunsStateStartTime == AM.SpiderHull_GunsUnpackDuration) {
                    GunsState = GunsState_ShootStart;
                    GunsStateStartTime = Map.Time;
                    return UpdateGuns();
                }
                break;
            case GunsState_ShootStart:
                if (Map.Time - GunsStateStartTime == AM.SpiderHull_GunsShootStartDuration) {
                    GunsState = GunsState_Shoot;
                    GunsStateStartTime = Map.Time;
                    return UpdateGuns();
                }
                break;
            case GunsState_Shoot:
                int shootTime = Map.Time - GunsStateStartTime;
                // For the first 100 ticks each living gun fires on every fifth tick, elapsed 0, 5,
                // … 95, which makes 20 shots per gun; each shot may also start that gun's shell
                // drop.
                if (shootTime < 100) {
                    if (shootTime % 5 == 0) {
                        if (Gun1Health > 0) {
                            Gun1ShootTime = Map.Time;
                            if (Shells1State == ShellsState_None) {
                                Shells1State = ShellsState_Start;
                                Shells1StateStartTime = Map.Time;
                            }
                        }
                        if (Gun2Health > 0) {
                            Gun2ShootTime = Map.Time;
                            if (Shells2State == ShellsState_None) {
                                Shells2State = ShellsState_Start;
                                Shells2StateStartTime = Map.Time;
                            }
                        }
                    }
                } else if (shootTime % AM.SpiderHull_GunsShootCycleDuration == 0) {
                    GunsState = GunsState_ShootEnd;
                    GunsStateStartTime = Map.Time;
                    return UpdateGuns();
                }
                break;
            case GunsState_ShootEnd:
                if (Map.Time - GunsStateStartTime == AM.SpiderHull_GunsShootEndDuration) {
                    GunsState = GunsState_Pack;
                    GunsStateStartTime = Map.Time;
                    return UpdateGuns();
                }
                break;
            case GunsState_Pack:
                if (Map.Time - GunsStateStartTime == AM.SpiderHull_GunsPackDuration) {
                    GunsState = GunsState_Packed;
                    GunsStateStartTime = Map.Time;
                    // Only the Act1 gun attack waits for the guns to pack; in other states the
                    // packed guns just stay idle.
                    if (State == State_Act1GunAttack) {
                        State = State_Act1Delay2;
                        StateStartTime = Map.Time;
                        return true;
                    }
                    return UpdateGuns();
                }
                break;
        }

        // The shell drops run regardless of the gun state, so they finish their Start, two Cycle
        // passes and End even after shooting stops.
        switch (Shells1State) {
            case ShellsState_Start:
                if (Map.Time - Shells1StateStartTime == AM.SpiderHull_ShellsDropStartDuration) {
                    Shells1CycleCount = 0;
                    Shells1State = ShellsState_Cycle;
                    Shells1StateStartTime = Map.Time;
                }
                break;
            case ShellsState_Cycle:
                if (Map.Time - Shells1StateStartTime == AM.SpiderHull_ShellsDropCycleDuration) {
                    // The count starts at 0 on entering Cycle, so the second finished pass sends
                    // the shells to End.
                    if (++Shells1CycleCount == 2) {
                        Shells1State = ShellsState_End;
                    }
                    Shells1StateStartTime = Map.Time;
                }
                break;
            case ShellsState_End:
                if (Map.Time - Shells1StateStartTime == AM.SpiderHull_ShellsDropEndDuration) {
                    Shells1State = ShellsState_None;
                    Shells1StateStartTime = Map.Time;
                }
                break;
        }

        switch (Shells2State) {
            case ShellsState_Start:
                if (Map.Time - Shells2StateStartTime == AM.SpiderHull_ShellsDropStartDuration) {
                    Shells2CycleCount = 0;
                    Shells2State = ShellsState_Cycle;
                    Shells2StateStartTime = Map.Time;
                }
                break;
            case ShellsState_Cycle:
                if (Map.Time - Shells2StateStartTime == AM.SpiderHull_ShellsDropCycleDuration) {
                    if (++Shells2CycleCount == 2) {
                        Shells2State = ShellsState_End;
                    }
                    Shells2StateStartTime = Map.Time;
                }
                break;
            case ShellsState_End:
                if (Map.Time - Shells2StateStartTime == AM.SpiderHull_ShellsDropEndDuration) {
                    Shells2State = ShellsState_None;
                    Shells2StateStartTime = Map.Time;
                }
                break;
        }

        return false;
    }

    /**
     * Reads the four tube launch markers into their fields. It relies on the pose set by
     * SetNodeParams, so Update calls it before ResetNodeParams.
     */
    static void GetRocketLauncherBulletsPos() {
        AnimPlayer.GetMarkerPos(AM.SpiderHull, AM.SpiderHull_RocketLauncherBullet1Marker, 0);
        RocketLauncherBullet1PosX = Global.Res1;
        RocketLauncherBullet1PosY = Global.Res2;

        AnimPlayer.GetMarkerPos(AM.SpiderHull, AM.SpiderHull_RocketLauncherBullet2Marker, 0);
        RocketLauncherBullet2PosX = Global.Res1;
        RocketLauncherBullet2PosY = Global.Res2;

        AnimPlayer.GetMarkerPos(AM.SpiderHull, AM.SpiderHull_RocketLauncherBullet3Marker, 0);
        RocketLauncherBullet3PosX = Global.Res1;
        RocketLauncherBullet3PosY = Global.Res2;

        AnimPlayer.GetMarkerPos(AM.SpiderHull, AM.SpiderHull_RocketLauncherBullet4Marker, 0);
        RocketLauncherBullet4PosX = Global.Res1;
        RocketLauncherBullet4PosY = Global.Res2;
    }

    /**
     * A shake is restarted only when the previous one has fully played. With a 20-tick shake, Act2
     * calls on ticks 0, 5, 10 and so on restart it only on ticks 0, 20, 40 and so on.
     */
    static void ShakeBody() {
        if (Map.Time - BodyShakeStartTime >= AM.SpiderHull_BodyShakeDuration) {
            BodyShakeStartTime = Map.Time;
        }
    }

    /**
     * One strike is shake, forward, grab, backward; each step ends when its elapsed time hits its
     * duration, and the recursive call starts the next step on the same tick. GrabCount rises when
     * a claw returns. Traced from zero: claw 1 returns (1), claw 2 (2), claw 1 (3), claw 2 (4),
     * and the next Hand1Shake entry sees 4, so each hand strikes twice. Returns true only when
     * CheckGrabCount changed State.
     */
    static boolean UpdateHands() {
        int elapsedTime;
        int grabInterval;
        switch (HandsState) {
            case HandsState_Hand1Shake:
                elapsedTime = Map.Time - HandsStateStartTime;
                grabInterval = GetGrabInterval();
                // The grab count is checked only on the shake's entry tick, so an attack ends at
                // the point where a new strike would begin.
                if (elapsedTime == 0) {
                    if (CheckGrabCount()) {
                        return true;
                    }
                } else if (elapsedTime == grabInterval) {
                    HandsState = HandsState_Claw1Forward;
                    HandsStateStartTime = Map.Time;
                    return UpdateHands();
                }

                // The shake frame advances on every tick spent shaking, including the entry tick
                // when the attack goes on.
                AdvanceHand1ShakeTime();
                break;

            case HandsState_Claw1Forward:
                if (Map.Time - HandsStateStartTime == GetClawForwardDuration()) {
                    HandsState = HandsState_Claw1Grab;
                    HandsStateStartTime = Map.Time;
                    return UpdateHands();
                }
                break;

            case HandsState_Claw1Grab:
                if (Map.Time - HandsStateStartTime == AM.SpiderHull_ClawsGrabDuration) {
                    HandsState = HandsState_Claw1Backward;
                    HandsStateStartTime = Map.Time;
                    return UpdateHands();
                }
                break;

            case HandsState_Claw1Backward:
                if (Map.Time - HandsStateStartTime == GetClawBackwardDuration()) {
                    GrabCount++;
                    HandsState = HandsState_Hand2Shake;
                    HandsStateStartTime = Map.Time;
                    return UpdateHands();
                }
                break;

            case HandsState_Hand2Shake:
                elapsedTime = Map.Time - HandsStateStartTime;
                grabInterval = GetGrabInterval();
                if (elapsedTime == 0) {
                    if (CheckGrabCount()) {
                        return true;
                    }
                } else if (elapsedTime == grabInterval) {
                    HandsState = HandsState_Claw2Forward;
                    HandsStateStartTime = Map.Time;
                    return UpdateHands();
                }

                AdvanceHand2ShakeTime();
                break;

            case HandsState_Claw2Forward:
                if (Map.Time - HandsStateStartTime == GetClawForwardDuration()) {
                    HandsState = HandsState_Claw2Grab;
                    HandsStateStartTime = Map.Time;
                    return UpdateHands();
                }
                break;

            case HandsState_Claw2Grab:
                if (Map.Time - HandsStateStartTime == AM.SpiderHull_ClawsGrabDuration) {
                    HandsState = HandsState_Claw2Backward;
                    HandsStateStartTime = Map.Time;
                    return UpdateHands();
                }
                break;

            case HandsState_Claw2Backward:
                if (Map.Time - HandsStateStartTime == GetClawBackwardDuration()) {
                    GrabCount++;
                    HandsState = HandsState_Hand1Shake;
                    HandsStateStartTime = Map.Time;
                    return UpdateHands();
                }
                break;

            // Both hands shake every tick with no end; only StartFinal takes the hands out of
            // Agony.
            case HandsState_Agony:
                AdvanceHand1ShakeTime();
                AdvanceHand2ShakeTime();
                break;
        }

        return false;
    }

    /**
     * The length of the shake before each strike: 20 ticks in either claw attack, 0 elsewhere.
     */
    static int GetGrabInterval() {
        switch (State) {
            case State_Act1ClawAttack:
            case State_Act2ClawAttack:
                return 20;
            default:
                return 0;
        }
    }

    /**
     * Act2 claws move forward faster than Act1 ones, 10 ticks against 15.
     */
    static int GetClawForwardDuration() {
        switch (State) {
            case State_Act1ClawAttack:
                return 15;
            case State_Act2ClawAttack:
                return 10;
            default:
                return 0;
        }
    }

    /**
     * Act2 claws move back slower than Act1 ones, 20 ticks against 10.
     */
    static int GetClawBackwardDuration() {
        switch (State) {
            case State_Act1ClawAttack:
                return 10;
            case State_Act2ClawAttack:
                return 20;
            default:
                return 0;
        }
    }

    /**
     * After four strikes the hands go idle and the phase returns to the first delay of the same
     * act, which restarts that act's loop; true tells UpdateHands and then Update to stop and
     * rerun.
     */
    static boolean CheckGrabCount() {
        int currentState = State;

        if (currentState == State_Act1ClawAttack) {
            if (GrabCount >= 4) {
                HandsState = HandsState_Idle;
                HandsStateStartTime = Map.Time;
                State = State_Act1Delay1;
                StateStartTime = Map.Time;
                return true;
            }
        } else if (currentState == State_Act2ClawAttack) {
            if (GrabCount >= 4) {
                HandsState = HandsState_Idle;
                HandsStateStartTime = Map.Time;
                State = State_Act2Delay1;
                StateStartTime = Map.Time;
                return true;
            }
        }

        return false;
    }

    /**
     * Keeps the frame in 0 to duration - 1; with a duration of 8 it counts 0 to 7 and then returns
     * to 0.
     */
    static void AdvanceHand1ShakeTime() {
        if (++Hand1ShakeTime == AM.SpiderHull_HandsShakeDuration) {
            Hand1ShakeTime = 0;
        }
    }

    static void AdvanceHand2ShakeTime() {
        if (++Hand2ShakeTime == AM.SpiderHull_HandsShakeDuration) {
            Hand2ShakeTime = 0;
        }
    }

    /**
     * Only the idle and final states need the shift. In the active states, the absolute position
     * is rebuilt from the camera every tick.
     */
    static void LoopOffset(int dx, int dy) {
        if (State == State_Idle || State == State_Final) {
            HullAbsPosX += dx;
            HullAbsPosY += dy;
        }
    }

    /**
     * Handles the hits reported for this tick. Only the current phase's target can be damaged: the
     * living guns in Act1, the head in Act2, the body in Act3 and the heart in Act4. Each hit
     * updates the damage time, lowers health, adds debris on a surviving hit or death scraps on
     * the killing one, and is closed with Map.EndHandleColl.
     */
    static void EnumCollGeom() {
        int centerX;
        int centerY;
        switch (State) {
            case State_Act1Delay1:
            case State_Act1GunAttack:
            case State_Act1Delay2:
            case State_Act1ClawAttack:
                if (Gun1Health > 0 && Map.YieldCollABox(Gun1CollBoxMinX, Gun1CollBoxMaxX, Gun1CollBoxMinY, Gun1CollBoxMaxY)) {
                    Gun1DamageTime = Map.Time;
                    // A damage of Integer.MAX_VALUE is treated as a kill and sets health to
                    // exactly zero.
                    if (Map.CollDamage == Integer.MAX_VALUE) {
                        Gun1Health = 0;
                    } else {
                        Gun1Health -= Map.CollDamage;
                    }
                    if (Gun1Health > 0) {
                        centerX = (Gun1CollBoxMinX + Gun1CollBoxMaxX) >> 1;
                        centerY = (Gun1CollBoxMinY + Gun1CollBoxMaxY) >> 1;
                        // The debris is placed relative to the box centre, the same point Paint
                        // uses to draw this scraps list.
                        Gun1ScrapsHeadIndex = Map.AddDebris(Gun1ScrapsHeadIndex, Map.DebrisPosX - centerX, Map.DebrisPosY - centerY);
                    } else {
                        Gun1ScrapsHeadIndex = Map.AddDeathScraps(Gun1ScrapsHeadIndex, 0, 0);
                    }
                    Map.EndHandleColl();
                    // If Map asks to stop enumerating, gun 2 is not tested for this pass.
                    if (Map.ExitEnumCollGeom()) {
                        return;
                    }
                }
                if (Gun2Health > 0 && Map.YieldCollABox(Gun2CollBoxMinX, Gun2CollBoxMaxX, Gun2CollBoxMinY, Gun2CollBoxMaxY)) {
                    Gun2DamageTime = Map.Time;
                    if (Map.CollDamage == Integer.MAX_VALUE) {
                        Gun2Health = 0;
                    } else {
                        Gun2Health -= Map.CollDamage;
                    }
                    if (Gun2Health > 0) {
                        centerX = (Gun2CollBoxMinX + Gun2CollBoxMaxX) >> 1;
                        centerY = (Gun2CollBoxMinY + Gun2CollBoxMaxY) >> 1;
                        Gun2ScrapsHeadIndex = Map.AddDebris(Gun2ScrapsHeadIndex, Map.DebrisPosX - centerX, Map.DebrisPosY - centerY);
                    } else {
                        Gun2ScrapsHeadIndex = Map.AddDeathScraps(Gun2ScrapsHeadIndex, 0, 0);
                    }
                    Map.EndHandleColl();
                    Map.ExitEnumCollGeom();
                }
                break;
            case State_Act2Delay1:
            case State_Act2RocketAttack:
            case State_Act2Delay2:
            case State_Act2ClawAttack:
                if ((HeadState == HeadState_Alive || HeadState == HeadState_Dead) && Map.YieldCollABox(HeadCollBoxMinX, HeadCollBoxMaxX, HeadCollBoxMinY, HeadCollBoxMaxY)) {
                    HeadDamageTime = Map.Time;
                    if (Map.CollDamage == Integer.MAX_VALUE) {
                        HeadHealth = 0;
                    } else {
                        HeadHealth -= Map.CollDamage;
                    }
                    // The centre is computed before the health test because the first kill also
                    // uses it to place the bonus.
                    centerX = (HeadCollBoxMinX + HeadCollBoxMaxX) >> 1;
                    centerY = (HeadCollBoxMinY + HeadCollBoxMaxY) >> 1;
                    if (HeadHealth > 0) {
                        HeadScrapsHeadIndex = Map.AddDebris(HeadScrapsHeadIndex, Map.DebrisPosX - centerX, Map.DebrisPosY - centerY);
                    } else {
                        HeadScrapsHeadIndex = Map.AddDeathScraps(HeadScrapsHeadIndex, 0, 0);
                        // The head must be killed twice: 2000 health while Alive, then 1000 while
                        // Dead, with a type 12 floating bonus dropped at its centre on the first
                        // kill. The second kill makes Act2Common start Act3.
                        switch (HeadState) {
                            case HeadState_Alive:
                                HeadState = HeadState_Dead;
                                HeadHealth = 1000;
                                Map.AddFloatingBonus(12, centerX, centerY);
                                break;
                            case HeadState_Dead:
                                HeadState = HeadState_Destroyed;
                                break;
                        }
                    }
                    Map.EndHandleColl();
                }
                break;
            case State_Act3:
                if ((BodyState == BodyState_Alive || BodyState == BodyState_Dead) && Map.YieldCollABox(BodyCollBoxMinX, BodyCollBoxMaxX, BodyCollBoxMinY, BodyCollBoxMaxY)) {
                    BodyDamageTime = Map.Time;
                    if (Map.CollDamage == Integer.MAX_VALUE) {
                        BodyHealth = 0;
                    } else {
                        BodyHealth -= Map.CollDamage;
                    }
                    if (BodyHealth > 0) {
                        centerX = (BodyCollBoxMinX + BodyCollBoxMaxX) >> 1;
                        centerY = (BodyCollBoxMinY + BodyCollBoxMaxY) >> 1;
                        BodyScrapsHeadIndex = Map.AddDebris(BodyScrapsHeadIndex, Map.DebrisPosX - centerX, Map.DebrisPosY - centerY);
                    } else {
                        BodyScrapsHeadIndex = Map.AddDeathScraps(BodyScrapsHeadIndex, 0, 0);
                        // The body also dies twice, 3000 health and then 1000; reaching Destroyed
                        // makes Update start Act4.
                        switch (BodyState) {
                            case BodyState_Alive:
                                BodyState = BodyState_Dead;
                                BodyHealth = 1000;
                                break;
                            case BodyState_Dead:
                                BodyState = BodyState_Destroyed;
                                break;
                        }
                    }
                    Map.EndHandleColl();
                }
                break;
            case State_Act4:
                if (HeartHealth > 0 && Map.YieldCollABox(HeartCollBoxMinX, HeartCollBoxMaxX, HeartCollBoxMinY, HeartCollBoxMaxY)) {
                    HeartDamageTime = Map.Time;
                    if (Map.CollDamage == Integer.MAX_VALUE) {
                        HeartHealth = 0;
                    } else {
                        HeartHealth -= Map.CollDamage;
                    }
                    if (HeartHealth > 0) {
                        centerX = (HeartCollBoxMinX + HeartCollBoxMaxX) >> 1;
                        centerY = (HeartCollBoxMinY + HeartCollBoxMaxY) >> 1;
                        HeartScrapsHeadIndex = Map.AddDebris(HeartScrapsHeadIndex, Map.DebrisPosX - centerX, Map.DebrisPosY - centerY);
                    } else {
                        HeartScrapsHeadIndex = Map.AddDeathScraps(HeartScrapsHeadIndex, 0, 0);
                    }
                    Map.EndHandleColl();
                }
                break;
            default:
                break;
        }
    }

    /**
     * During the fight the hull is always drawn; in Idle and Final it is drawn only while its
     * visibility box, offset by the hull position, overlaps the real viewport. The full pose is
     * applied inside a saved transform and cleared again, then each part's scraps are drawn around
     * that part's box centre.
     */
    static void Paint() {
        if (State == State_None) {
            return;
        }
        if (!(State == State_Idle || State == State_Final)
                || Map.RectOverlapsRealViewport(
                HullAbsPosX + AM.SpiderHull_VisBoxMinX, HullAbsPosX + AM.SpiderHull_VisBoxMaxX,
                HullAbsPosY + AM.SpiderHull_VisBoxMinY, HullAbsPosY + AM.SpiderHull_VisBoxMaxY)) {
            AnimPlayer.SaveTransform();
            AnimPlayer.Translate(HullAbsPosX, HullAbsPosY);
            SetNodeParams(true);
            AnimPlayer.Paint(AM.SpiderHull, 0);
            AnimPlayer.ResetNodeParams();
            AnimPlayer.RestoreTransform();
            if (HeadScrapsHeadIndex != -1) {
                Map.PaintScraps(HeadScrapsHeadIndex, (HeadCollBoxMinX + HeadCollBoxMaxX) >> 1, (HeadCollBoxMinY + HeadCollBoxMaxY) >> 1);
            }
            if (Gun1ScrapsHeadIndex != -1) {
                Map.PaintScraps(Gun1ScrapsHeadIndex, (Gun1CollBoxMinX + Gun1CollBoxMaxX) >> 1, (Gun1CollBoxMinY + Gun1CollBoxMaxY) >> 1);
            }
            if (Gun2ScrapsHeadIndex != -1) {
                Map.PaintScraps(Gun2ScrapsHeadIndex, (Gun2CollBoxMinX + Gun2CollBoxMaxX) >> 1, (Gun2CollBoxMinY + Gun2CollBoxMaxY) >> 1);
            }
            if (BodyScrapsHeadIndex != -1) {
                Map.PaintScraps(BodyScrapsHeadIndex, (BodyCollBoxMinX + BodyCollBoxMaxX) >> 1, (BodyCollBoxMinY + BodyCollBoxMaxY) >> 1);
            }
            if (HeartScrapsHeadIndex != -1) {
                Map.PaintScraps(HeartScrapsHeadIndex, (HeartCollBoxMinX + HeartCollBoxMaxX) >> 1, (HeartCollBoxMinY + HeartCollBoxMaxY) >> 1);
            }
        }
    }

    /**
     * Poses every animated node from the current state. With isPaint false, as in Update, it skips
     * the legs, the head pain and fangs, the gun pain and death frames, the barrels, the shells
     * and the body pain; the other nodes are still posed, so the boxes and markers read afterwards
     * match the drawn hull.
     */
    static void SetNodeParams(boolean isPaint) {
        int tempTime;
        int animationTime;
        if (isPaint) {
            tempTime = fWalkDist / AM.Spider_fWalkSpeed;
            AnimPlayer.SetNodeTime(AM.SpiderHull_Legs, AM.SpiderHull_WalkStart + tempTime);
        }

        switch (BodyState) {
            case BodyState_Alive:
            case BodyState_Dead:
                // The head loops its shake animation on the global clock, whatever the phase.
                tempTime = AM.SpiderHull_HeadShakeStart + (Map.Time % AM.SpiderHull_HeadShakeDuration);
                AnimPlayer.SetNodeTime(AM.SpiderHull_Head, tempTime);
                if (isPaint) {
                    switch (HeadState) {
                        case HeadState_Alive:
                            // For the pain duration after a hit, the head's pain frames play in
                            // order, from the start frame plus the ticks since the hit.
                            if (Map.Time - HeadDamageTime < AM.SpiderHull_HeadAlivePainDuration) {
                                animationTime = AM.SpiderHull_HeadAlivePainStart + (Map.Time - HeadDamageTime);
                                AnimPlayer.SetNodeTime(AM.SpiderHull_HeadX, animationTime);
                            }
                            AnimPlayer.SetNodeTime(AM.SpiderHull_HeadFang1, tempTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_HeadFang2, tempTime);
                            break;
                        case HeadState_Dead:
                            if (Map.Time - HeadDamageTime < AM.SpiderHull_HeadDeadPainDuration) {
                                animationTime = AM.SpiderHull_HeadDeadPainStart + (Map.Time - HeadDamageTime);
                                AnimPlayer.SetNodeTime(AM.SpiderHull_HeadX, animationTime);
                            } else {
                                AnimPlayer.SetNodeTime(AM.SpiderHull_HeadX, AM.SpiderHull_HeadDeadStart);
                            }
                            break;
                        case HeadState_Destroyed:
                            AnimPlayer.SetNodeTime(AM.SpiderHull_HeadX, AM.SpiderHull_HeadDestroyedStart);
                            break;
                    }
                }
                // Outside Shoot, the guns play the current step's animation from its start frame
                // plus the ticks spent in that step.
                switch (GunsState) {
                    case GunsState_Unpack:
                        animationTime = AM.SpiderHull_GunsUnpackStart + (Map.Time - GunsStateStartTime);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1, animationTime);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2, animationTime);
                        break;
                    case GunsState_ShootStart:
                        animationTime = AM.SpiderHull_GunsShootStartStart + (Map.Time - GunsStateStartTime);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1, animationTime);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2, animationTime);
                        break;
                    case GunsState_Shoot:
                        // For the shot duration after each shot the gun plays its recoil;
                        // otherwise it holds the last frame of ShootStart, the open pose.
                        if (Map.Time - Gun1ShootTime < AM.SpiderHull_GunsShotDuration) {
                            animationTime = AM.SpiderHull_GunsShotStart + (Map.Time - Gun1ShootTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1, animationTime);
                        } else {
                            animationTime = AM.SpiderHull_GunsShootStartStart + AM.SpiderHull_GunsShootStartDuration - 1;
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1, animationTime);
                        }
                        if (Map.Time - Gun2ShootTime < AM.SpiderHull_GunsShotDuration) {
                            animationTime = AM.SpiderHull_GunsShotStart + (Map.Time - Gun2ShootTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2, animationTime);
                        } else {
                            animationTime = AM.SpiderHull_GunsShootStartStart + AM.SpiderHull_GunsShootStartDuration - 1;
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2, animationTime);
                        }
                        if (isPaint) {
                            // The barrels spin in a loop measured from the start of the Shoot
                            // step.
                            animationTime = AM.SpiderHull_GunsShootCycleStart + (Map.Time - GunsStateStartTime) % AM.SpiderHull_GunsShootCycleDuration;
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Barrels, animationTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Barrels, animationTime);
                        }
                        break;
                    case GunsState_ShootEnd:
                        animationTime = AM.SpiderHull_GunsShootEndStart + (Map.Time - GunsStateStartTime);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1, animationTime);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2, animationTime);
                        break;
                    case GunsState_Pack:
                        animationTime = AM.SpiderHull_GunsPackStart + (Map.Time - GunsStateStartTime);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1, animationTime);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2, animationTime);
                        break;
                }
                if (isPaint) {
                    if (Gun1Health > 0) {
                        if (Map.Time - Gun1DamageTime < AM.SpiderHull_GunsPainDuration) {
                            animationTime = AM.SpiderHull_GunsPainStart + (Map.Time - Gun1DamageTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Body1, animationTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Cylinder, animationTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Barrels1, animationTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Barrels2, animationTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Barrels3, animationTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Barrels4, animationTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Barrels5, animationTime);
                        }
                    } else {
                        // A dead gun plays its death animation once and holds the last frame. Five
                        // ticks after death it shows start + 5; from the death duration onward it
                        // stays at start + duration - 1.
                        animationTime = AM.SpiderHull_GunsDeadStart + Math.min(Map.Time - Gun1DamageTime, AM.SpiderHull_GunsDeadDuration - 1);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Chain, animationTime);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Body, animationTime);
                    }

                    if (Gun2Health > 0) {
                        if (Map.Time - Gun2DamageTime < AM.SpiderHull_GunsPainDuration) {
                            animationTime = AM.SpiderHull_GunsPainStart + (Map.Time - Gun2DamageTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Body1, animationTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Cylinder, animationTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Barrels1, animationTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Barrels2, animationTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Barrels3, animationTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Barrels4, animationTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Barrels5, animationTime);
                        }
                    } else {
                        animationTime = AM.SpiderHull_GunsDeadStart + Math.min(Map.Time - Gun2DamageTime, AM.SpiderHull_GunsDeadDuration - 1);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Chain, animationTime);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Body, animationTime);
                    }

                    switch (Shells1State) {
                        case ShellsState_Start:
                            animationTime = AM.SpiderHull_ShellsDropStartStart + (Map.Time - Shells1StateStartTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Shells1, animationTime);
                            break;
                        case ShellsState_Cycle:
                            animationTime = AM.SpiderHull_ShellsDropCycleStart + (Map.Time - Shells1StateStartTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Shells1, animationTime);
                            break;
                        case ShellsState_End:
                            animationTime = AM.SpiderHull_ShellsDropEndStart + (Map.Time - Shells1StateStartTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Shells1, animationTime);
                            break;
                    }

                    switch (Shells2State) {
                        case ShellsState_Start:
                            animationTime = AM.SpiderHull_ShellsDropStartStart + (Map.Time - Shells2StateStartTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Shells2, animationTime);
                            break;
                        case ShellsState_Cycle:
                            animationTime = AM.SpiderHull_ShellsDropCycleStart + (Map.Time - Shells2StateStartTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Shells2, animationTime);
                            break;
                        case ShellsState_End:
                            animationTime = AM.SpiderHull_ShellsDropEndStart + (Map.Time - Shells2StateStartTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Shells2, animationTime);
                            break;
                    }
                }

                switch (RocketLauncherState) {
                    case RocketLauncherState_Unpack:
                        animationTime = AM.SpiderHull_RocketLauncherUnpackStart + (Map.Time - RocketLauncherStateStartTime);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_RocketLauncher, animationTime);
                        break;
                    case RocketLauncherState_Unpacked:
                        // Once unpacked, the launcher is held at the frame just past its unpack
                        // animation.
                        animationTime = AM.SpiderHull_RocketLauncherUnpackStart + AM.SpiderHull_RocketLauncherUnpackDuration;
                        AnimPlayer.SetNodeTime(AM.SpiderHull_RocketLauncher, animationTime);
                        break;
                }

                if (Map.Time - BodyShakeStartTime < AM.SpiderHull_BodyShakeDuration) {
                    animationTime = AM.SpiderHull_BodyShakeStart + (Map.Time - BodyShakeStartTime);
                    AnimPlayer.SetNodeTime(AM.SpiderHull_Body, animationTime);
                }

                if (isPaint) {
                    if (BodyState == BodyState_Dead) {
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Body1, AM.SpiderHull_BodyDeadStart);
                    }

                    if (Map.Time - BodyDamageTime < AM.SpiderHull_BodyPainDuration) {
                        animationTime = AM.SpiderHull_BodyPainStart + (Map.Time - BodyDamageTime);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_BodyPain, animationTime);
                    }
                }
                break;

            // With the body destroyed only the body's destroyed frame and the heart are posed; the
            // head, guns and launcher get no times set.
            case BodyState_Destroyed:
                if (isPaint) {
                    AnimPlayer.SetNodeTime(AM.SpiderHull_Body, AM.SpiderHull_BodyDestroyedStart);
                    if (HeartHealth > 0) {
                        if (Map.Time - HeartDamageTime < AM.SpiderHull_HeartPainDuration) {
                            animationTime = AM.SpiderHull_HeartPainStart + (Map.Time - HeartDamageTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Heart, animationTime);
                        }
                    } else {
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Heart, AM.SpiderHull_HeartDeadStart);
                    }
                }
                break;
        }

        // The hands always take their shake frame; the claw cases below then add claw poses on
        // top.
        animationTime = AM.SpiderHull_HandsShakeStart + Hand1ShakeTime;
        AnimPlayer.SetNodeTime(AM.SpiderHull_Hand1, animationTime);

        animationTime = AM.SpiderHull_HandsShakeStart + Hand2ShakeTime;
        AnimPlayer.SetNodeTime(AM.SpiderHull_Hand2, animationTime);

        switch (HandsState) {
            case HandsState_Hand1Shake:
                int clankInterval = GetGrabInterval();
                // The claws clank only for the whole clank cycles that fit in the shake. A 20-tick
                // shake with a 6-tick clank gives 3 cycles, or 18 ticks, and the last 2 ticks stay
                // still.
                int clankCycles = clankInterval / AM.SpiderHull_ClawsClankDuration;
                int clankTime = clankCycles * AM.SpiderHull_ClawsClankDuration;
                int clankElapsed = Map.Time - HandsStateStartTime;

                if (clankElapsed < clankTime) {
                    int clankPosition = AM.SpiderHull_ClawsClankStart + (clankElapsed % AM.SpiderHull_ClawsClankDuration);
                    AnimPlayer.SetNodeTime(AM.SpiderHull_Claw1, clankPosition);
                }
                break;

            case HandsState_Claw1Forward:
                int clawForwardElapsed = Map.Time - HandsStateStartTime;
                int clawForwardDuration = GetClawForwardDuration();
                // The claw moves linearly from 0 to -ClawMaxY over the forward duration;
                // multiplying before dividing keeps the integer steps even. A reach of 180 over 15
                // ticks gives -60 at tick 5.
                int clawForwardOffset = -(ClawMaxY * clawForwardElapsed / clawForwardDuration);
                AnimPlayer.ShiftNodeY(AM.SpiderHull_Claw1, clawForwardOffset);
                break;

            case HandsState_Claw1Grab:
                int clawGrabElapsed = Map.Time - HandsStateStartTime;
                // The claw stays at full reach while its grab animation plays.
                AnimPlayer.ShiftNodeY(AM.SpiderHull_Claw1, -ClawMaxY);
                animationTime = AM.SpiderHull_ClawsGrabStart + clawGrabElapsed;
                AnimPlayer.SetNodeTime(AM.SpiderHull_Claw1, animationTime);
                break;

            case HandsState_Claw1Backward:
                int clawBackwardElapsed = Map.Time - HandsStateStartTime;
                int clawBackwardDuration = GetClawBackwardDuration();
                // The claw returns linearly from -ClawMaxY to 0. A reach of 180 over 10 ticks
                // gives 72 - 180 = -108 at tick 4.
                int clawBackwardOffset = clawBackwardElapsed * ClawMaxY / clawBackwardDuration - ClawMaxY;
                AnimPlayer.ShiftNodeY(AM.SpiderHull_Claw1, clawBackwardOffset);
                break;

            case HandsState_Hand2Shake:
                int clank2Interval = GetGrabInterval();
                int clank2Cycles = clank2Interval / AM.SpiderHull_ClawsClankDuration;
                int clank2Time = clank2Cycles * AM.SpiderHull_ClawsClankDuration;
                int clank2Elapsed = Map.Time - HandsStateStartTime;

                if (clank2Elapsed < clank2Time) {
                    int clank2Position = AM.SpiderHull_ClawsClankStart + (clank2Elapsed % AM.SpiderHull_ClawsClankDuration);
                    AnimPlayer.SetNodeTime(AM.SpiderHull_Claw2, clank2Position);
                }
                break;

            case HandsState_Claw2Forward:
                int claw2ForwardElapsed = Map.Time - HandsStateStartTime;
                int claw2ForwardDuration = GetClawForwardDuration();
                int claw2ForwardOffset = -(ClawMaxY * claw2ForwardElapsed / claw2ForwardDuration);
                AnimPlayer.ShiftNodeY(AM.SpiderHull_Claw2, claw2ForwardOffset);
                break;

            case HandsState_Claw2Grab:
                int claw2GrabElapsed = Map.Time - HandsStateStartTime;
                AnimPlayer.ShiftNodeY(AM.SpiderHull_Claw2, -ClawMaxY);
                animationTime = AM.SpiderHull_ClawsGrabStart + claw2GrabElapsed;
                AnimPlayer.SetNodeTime(AM.SpiderHull_Claw2, animationTime);
                break;

            case HandsState_Claw2Backward:
                int claw2BackwardElapsed = Map.Time - HandsStateStartTime;
                int claw2BackwardDuration = GetClawBackwardDuration();
                int claw2BackwardOffset = claw2BackwardElapsed * ClawMaxY / claw2BackwardDuration - ClawMaxY;
                AnimPlayer.ShiftNodeY(AM.SpiderHull_Claw2, claw2BackwardOffset);
                break;

            // In agony both claws clank in a loop measured from the start of Act4.
            case HandsState_Agony:
                int agonyElapsed = Map.Time - HandsStateStartTime;
                animationTime = AM.SpiderHull_ClawsClankStart + (agonyElapsed % AM.SpiderHull_ClawsClankDuration);
                AnimPlayer.SetNodeTime(AM.SpiderHull_Claw1, animationTime);
                AnimPlayer.SetNodeTime(AM.SpiderHull_Claw2, animationTime);
                break;
        }
    }

    /**
     * Marks the hull animation with 1 unless the enemy is inactive.
     */
    static void MarkAnims() {
        if (State == State_None) {
            return;
        }
        AnimPlayer.Mark(AM.SpiderHull, 1);
    }

    /**
     * Reports remaining health in Res1 and the starting maximum in Res2, and returns false when
     * there is no fight to show. A head or body still Alive also counts the 1000 of its Dead
     * stage. At the start this sums to 700 + 700 + (1000 + 2000) + (1000 + 3000) + 300 = 8700, the
     * value put in Res2. Destroyed parts add nothing, and negative gun or heart health counts as
     * zero.
     */
    static boolean GetHealths() {
        if (State == State_None || State == State_Idle || State == State_Final) {
            return false;
        }

        Global.Res1 = 0;
        Global.Res1 += Math.max(Gun1Health, 0);
        Global.Res1 += Math.max(Gun2Health, 0);

        switch (HeadState) {
            case HeadState_Alive:
                Global.Res1 += 1000 + HeadHealth;
                break;
            case HeadState_Dead:
                Global.Res1 += HeadHealth;
                break;
        }

        switch (BodyState) {
            case BodyState_Alive:
                Global.Res1 += 1000 + BodyHealth;
                break;
            case BodyState_Dead:
                Global.Res1 += BodyHealth;
                break;
        }

        Global.Res1 += Math.max(HeartHealth, 0);
        Global.Res2 = 8700;
        return true;
    }
}
