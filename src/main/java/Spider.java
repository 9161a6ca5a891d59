/**
 * Runs a multi-stage boss enemy as one static state machine that Update advances once per tick.
 * Sub-machines for the guns, the shell drops, the rocket launcher and the hands each keep a state
 * code and a start time, and their elapsed time is measured against Map.Time. Init must run first:
 * it sets health and the sentinel values that later code tests. Activate moves the boss from Idle
 * into act one, and from then on the hull follows the camera. Each Update advances the machines,
 * poses the rig through SetNodeParams(false), reads collision boxes and bullet markers back
 * through Global.Res1–Res4, spawns bullets and applies contact damage to Hero. EnumCollGeom then
 * uses those boxes to damage only the part that is vulnerable in the current act, and Paint draws
 * the rig again with SetNodeParams(true).
 */
class Spider {

    /**
     * Top-level phase codes. Act one exposes the guns, act two the head, act three the body and
     * act four the heart, as EnumCollGeom shows. Final counts down to the level exit. State_None
     * means the boss is absent, and Update, Paint and MarkAnims then do nothing.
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
     * EnumCollGeom moves the head one step each time its health reaches zero. Alive becomes Dead
     * and refills health to 1000, and Dead becomes Destroyed. Only Alive and Dead heads take or
     * deal damage.
     */
    static final int HeadState_Alive = 0;
    static final int HeadState_Dead = 1;
    static final int HeadState_Destroyed = 2;

    /**
     * UpdateGuns runs these in order, from Unpack to Pack, and then returns to Packed. Packed is
     * the resting state and also the state Act1Common waits for before act two can start.
     */
    static final int GunsState_Packed = 0;
    static final int GunsState_Unpack = 1;
    static final int GunsState_ShootStart = 2;
    static final int GunsState_Shoot = 3;
    static final int GunsState_ShootEnd = 4;
    static final int GunsState_Pack = 5;

    /**
     * Each gun's shell-drop animation runs from Start, through exactly two Cycle loops, to End,
     * and then goes back to None. A new shot can start it again only from None.
     */
    static final int ShellsState_None = 0;
    static final int ShellsState_Start = 1;
    static final int ShellsState_Cycle = 2;
    static final int ShellsState_End = 3;

    /**
     * The launcher only moves forward, from Packed to Unpack to Unpacked. StartAct2 starts the
     * unpack, and nothing in this class packs the launcher again.
     */
    static final int RocketLauncherState_Packed = 0;
    static final int RocketLauncherState_Unpack = 1;
    static final int RocketLauncherState_Unpacked = 2;

    /**
     * The claw attack alternates arms: shake, forward, grab and backward for claw 1, then the same
     * four steps for claw 2. Agony is used only in act four and only shakes both hands and clanks
     * both claws.
     */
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

    /**
     * The body follows the same two-life rule as the head: it gets 1000 more health when it first
     * dies, and its second death marks it Destroyed. A destroyed body moves the boss into act
     * four.
     */
    static final int BodyState_Alive = 0;
    static final int BodyState_Dead = 1;
    static final int BodyState_Destroyed = 2;

    /**
     * The time spent in a state is always Map.Time minus the matching start-time field. Most
     * transitions compare that difference to an exact tick count with ==, so a transition fires
     * only on the tick where the difference equals that count.
     */
    static int State;
    static int StateStartTime;
    /**
     * HullAbsPos is the world position used for posing and painting. HullRelPos is the offset from
     * the camera that Activate captures. It stays Integer.MIN_VALUE until then and is read only in
     * the active states, where Update rebuilds the absolute position from it every tick.
     */
    static int HullAbsPosX, HullAbsPosY;
    static int HullRelPosX, HullRelPosY;
    /**
     * Accumulates camera travel for the leg walk cycle. Update wraps it so that fWalkDist /
     * AM.Spider_fWalkSpeed stays below the walk duration, and SetNodeParams uses that quotient as
     * the leg frame offset.
     */
    static int fWalkDist;
    static int HeadState;
    /**
     * Damage times set to 1000 ticks in the past keep each pain check, which is Map.Time minus the
     * damage time compared with a duration, as far past the last hit as 1000 ticks.
     */
    static int HeadHealth;
    static int HeadDamageTime;
    /**
     * Collision boxes are refreshed from the posed rig on every Update. They stay at
     * Integer.MIN_VALUE until the first Update, and EnumCollGeom, Paint and the contact tests all
     * read these cached values.
     */
    static int HeadCollBoxMinX, HeadCollBoxMaxX;
    static int HeadCollBoxMinY, HeadCollBoxMaxY;
    /**
     * Head index of the part's scraps list in Map. -1 means no list, and Paint skips painting in
     * that case. The Map calls that add or update scraps return the new head, so the result is
     * always stored back here.
     */
    static int HeadScrapsHeadIndex;
    static int GunsState;
    static int GunsStateStartTime;
    static int Gun1Health;
    static int Gun1DamageTime;
    /**
     * Set to Map.Time by UpdateGuns on a firing tick. When it equals Map.Time, Update spawns that
     * gun's bullet. SetNodeParams also uses it to time the recoil frames.
     */
    static int Gun1ShootTime;
    static int Gun1CollBoxMinX, Gun1CollBoxMaxX;
    static int Gun1CollBoxMinY, Gun1CollBoxMaxY;
    static int Gun1ScrapsHeadIndex;
    /**
     * Bullet spawn points, which are read from markers only while the guns are in Shoot and the
     * gun is alive. On every other tick they are reset to Integer.MIN_VALUE.
     */
    static int GunBullet1PosX, GunBullet1PosY;
    static int Gun2Health;
    static int Gun2DamageTime;
    static int Gun2ShootTime;
    static int Gun2CollBoxMinX, Gun2CollBoxMaxX;
    static int Gun2CollBoxMinY, Gun2CollBoxMaxY;
    static int Gun2ScrapsHeadIndex;
    static int GunBullet2PosX, GunBullet2PosY;
    static int Shells1State;
    static int Shells1StateStartTime;
    /**
     * Counts completed Cycle loops of the shell drop. The shell drop moves to End when the count
     * reaches 2.
     */
    static int Shells1CycleCount;
    static int Shells2State;
    static int Shells2StateStartTime;
    static int Shells2CycleCount;
    static int RocketLauncherState;
    static int RocketLauncherStateStartTime;
    /**
     * Full claw reach, computed once on the first Update outside Idle. It is the claw's top edge
     * measured from the viewport top, minus half the claw height, and never less than 0.
     * Integer.MIN_VALUE means it has not been computed yet.
     */
    static int ClawMaxY;
    static int HandsState;
    static int HandsStateStartTime;
    /**
     * Looping frame counter for the hand shake. It runs from 0 up to
     * AM.SpiderHull_HandsShakeDuration - 1 and is advanced only on hand-shake ticks and in Agony.
     */
    static int Hand1ShakeTime;
    static int Claw1CollBoxMinX, Claw1CollBoxMaxX;
    static int Claw1CollBoxMinY, Claw1CollBoxMaxY;
    static int Hand2ShakeTime;
    static int Claw2CollBoxMinX, Claw2CollBoxMaxX;
    static int Claw2CollBoxMinY, Claw2CollBoxMaxY;
    /**
     * Number of claw strikes completed in the current claw attack. It is reset to 0 when an attack
     * starts and is incremented after each backward move finishes. CheckGrabCount ends the attack
     * once the count reaches 4.
     */
    static int GrabCount;
    static int BodyState;
    static int BodyHealth;
    static int BodyDamageTime;
    static int BodyCollBoxMinX, BodyCollBoxMaxX;
    static int BodyCollBoxMinY, BodyCollBoxMaxY;
    static int BodyScrapsHeadIndex;
    /**
     * Start tick of the current body shake. ShakeBody restarts the shake only after the previous
     * one has finished.
     */
    static int BodyShakeStartTime;
    static int HeartHealth;
    static int HeartDamageTime;
    static int HeartCollBoxMinX, HeartCollBoxMaxX;
    static int HeartCollBoxMinY, HeartCollBoxMaxY;
    static int HeartScrapsHeadIndex;
    /**
     * Spawn points of the four rocket holes. GetRocketLauncherBulletsPos fills them only during
     * the act-two rocket attack and during act three.
     */
    static int RocketLauncherBullet1PosX, RocketLauncherBullet1PosY;
    static int RocketLauncherBullet2PosX, RocketLauncherBullet2PosY;
    static int RocketLauncherBullet3PosX, RocketLauncherBullet3PosY;
    static int RocketLauncherBullet4PosX, RocketLauncherBullet4PosY;
    
    /**
     * With Present false, only State is set, to None. Every other field keeps whatever value it
     * had before. With Present true, the boss is reset to Idle with full health: 700 per gun, 2000
     * for the head, 3000 for the body and 300 for the heart. All boxes and marker positions are
     * set to the Integer.MIN_VALUE sentinel, and all scraps heads are set to -1.
     */
    static void Init(boolean Present) {
        if (Present) {
            State = State_Idle;
            StateStartTime = Map.Time;
            // Read2Coords returns the placed hull position in Global.Res1 and Global.Res2.
            Global.Read2Coords();
            HullAbsPosX = Global.Res1;
            HullAbsPosY = Global.Res2;
            // The camera-relative offset is unknown until Activate sets it. Idle keeps using the
            // absolute position.
            HullRelPosX = Integer.MIN_VALUE;
            HullRelPosY = Integer.MIN_VALUE;
            fWalkDist = 0;

            HeadState = HeadState_Alive;
            HeadHealth = 2000;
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

            // The Integer.MIN_VALUE sentinel makes Update compute the claw reach on its first tick
            // outside Idle.
            ClawMaxY = Integer.MIN_VALUE;
            HandsState = HandsState_Idle;
            HandsStateStartTime = Map.Time;
            // The hand shake counters start at frame 0 so that SetNodeParams' shake offsets start
            // at the beginning of the shake animation.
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
     * Has an effect only from Idle, so repeated calls are ignored. It stores the hull's offset
     * from the camera, so from then on Update keeps the hull fixed on screen while the camera
     * moves. It also starts the act-one camera speed change and enters the first delay at elapsed
     * time 0.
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

    static void Update() {
        // Set by the phase switch below and read later in this same call, after the rig has been
        // posed, to decide whether rockets spawn this tick.
        boolean RocketLauncherShoot = false;
        int StateTime;
        // A phase change sets State and StateStartTime, calls Update again and returns. This way
        // the new phase is handled on the same tick with elapsed time 0. For example, when
        // Act1Delay1 reaches 10 it becomes Act1GunAttack, and the nested call then sees 0 and
        // unpacks the guns.
        switch (State) {
            case State_None:
                return;
            case State_Act1Delay1:
                StateTime = Map.Time - StateStartTime;
                // Checked before the delay, so losing both guns moves the boss to act two as soon
                // as the guns are packed and the hands are idle, whatever the act-one phase.
                if (Act1Common()) {
                    Update();
                    return;
                }
                if (StateTime == 10) {
                    State = State_Act1GunAttack;
                    StateStartTime = Map.Time;
                    Update();
                    return;
                }
                break;
            case State_Act1GunAttack:
                if (Act1Common()) {
                    Update();
                    return;
                }
                // Only the entry tick starts the unpack. The phase then waits until UpdateGuns
                // finishes packing and itself moves to Act1Delay2.
                if (Map.Time - StateStartTime == 0) {
                    GunsState = GunsState_Unpack;
                    GunsStateStartTime = Map.Time;
                }
                break;
            case State_Act1Delay2:
                StateTime = Map.Time - StateStartTime;
                if (Act1Common()) {
                    Update();
                    return;
                }
                if (StateTime == 10) {
                    State = State_Act1ClawAttack;
                    StateStartTime = Map.Time;
                    Update();
                    return;
                }
                break;
            case State_Act1ClawAttack:
                if (Act1Common()) {
                    Update();
                    return;
                }
                // Starts the first shake of claw 1 with the grab count at zero. CheckGrabCount
                // later returns the boss to Act1Delay1, so act one repeats until Act1Common ends
                // it.
                if (Map.Time - StateStartTime == 0) {
                    GrabCount = 0;
                    HandsState = HandsState_Hand1Shake;
                    HandsStateStartTime = Map.Time;
                }
                break;
            case State_Act2Delay1:
                StateTime = Map.Time - StateStartTime;
                if (Act2Common()) {
                    Update();
                    return;
                }
                if (StateTime == 10) {
                    State = State_Act2RocketAttack;
                    StateStartTime = Map.Time;
                    Update();
                    return;
                }
                break;
            // The attack lasts 150 ticks and fires on every fifth tick. Ticks 0, 5, …, 145 give 30
            // volleys. At tick 150 the phase changes before the firing test runs.
            case State_Act2RocketAttack:
                StateTime = Map.Time - StateStartTime;
                int Duration = 150;
                if (Act2Common()) {
                    Update();
                    return;
                }
                if (StateTime == Duration) {
                    State = State_Act2Delay2;
                    StateStartTime = Map.Time;
                    Update();
                    return;
                }
                if (StateTime % 5 == 0) {
                    RocketLauncherShoot = true;
                    // Each volley asks the body to shake. ShakeBody ignores requests while a shake
                    // is still playing.
                    ShakeBody();
                }
                break;
            case State_Act2Delay2:
                StateTime = Map.Time - StateStartTime;
                if (Act2Common()) {
                    Update();
                    return;
                }
                if (StateTime == 10) {
                    State = State_Act2ClawAttack;
                    StateStartTime = Map.Time;
                    Update();
                    return;
                }
                break;
            case State_Act2ClawAttack:
                if (Act2Common()) {
                    Update();
                    return;
                }
                // Same entry step as the act-one claw attack. Here CheckGrabCount returns the boss
                // to Act2Delay1, so act two repeats the rocket and claw attacks until Act2Common
                // ends it.
                if (Map.Time - StateStartTime == 0) {
                    GrabCount = 0;
                    HandsState = HandsState_Hand1Shake;
                    HandsStateStartTime = Map.Time;
                }
                break;
            case State_Act3:
                // Act three ends when the body is destroyed. A volley of four rockets is fired
                // every 25 ticks, starting at tick 0.
                if (BodyState == BodyState_Destroyed) {
                    StartAct4();
                    Update();
                    return;
                }
                if ((Map.Time - StateStartTime) % 25 == 0) {
                    RocketLauncherShoot = true;
                    ShakeBody();
                }
                break;
            case State_Act4:
                // EnumCollGeom lowers HeartHealth. The Final phase starts on the first Update
                // after the health is no longer positive.
                if (HeartHealth <= 0) {
                    StartFinal();
                    Update();
                    return;
                }
                break;
            case State_Final:
                // The level exit is requested on exactly the 250th tick after Final begins.
                if (Map.Time - StateStartTime == 250) {
                    Map.ExitSuccess();
                }
                break;
        }
        // UpdateGuns returns true only when packing ends the act-one gun attack and changes State.
        // Update then starts over so the new phase runs on this tick.
        if (UpdateGuns()) {
            Update();
            return;
        }
        UpdateRocketLauncher();
        // UpdateHands returns true when CheckGrabCount ends a claw attack and changes State. The
        // same restart then applies.
        if (UpdateHands()) {
            Update();
            return;
        }
        // In the active phases the hull is rebuilt from the camera each tick. Camera travel also
        // advances the walk. The loop subtracts whole walk cycles until the walk frame falls below
        // the cycle length. For example, with a walk speed of 4 and a walk duration of 10,
        // fWalkDist 45 gives frame 11. Subtracting 40 leaves 5, which gives frame 1.
        if (State != State_Idle && State != State_Final) {
            HullAbsPosX = Map.RefCamPosX + HullRelPosX;
            HullAbsPosY = Map.RefCamPosY + HullRelPosY;
            fWalkDist += Map.fCamSpeed;
            int WalkTime;
            while (true) {
                WalkTime = fWalkDist / AM.Spider_fWalkSpeed;
                if (WalkTime < AM.SpiderHull_WalkDuration) {
                    break;
                }
                fWalkDist -= AM.SpiderHull_WalkDuration * AM.Spider_fWalkSpeed;
            }
        }
        // Poses the rig at the hull with only the node times and shifts that move geometry. The
        // paint-only details are skipped. Every box and marker read below depends on this pose, so
        // it must come first.
        AnimPlayer.SetPos(HullAbsPosX, HullAbsPosY);
        SetNodeParams(false);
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
        // The spawn points are cleared each tick. They are filled only when the guns are in Shoot
        // and the gun is still alive, which are also the only conditions under which UpdateGuns
        // sets that gun's shoot time.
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
        // UpdateGuns set this shoot time earlier in this same call, so the marker position read
        // above belongs to this tick. The gun bullet is type 0 with damage 5, and its velocity
        // comes from CalcGunBulletVel through Global.Res1 and Global.Res2.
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

        // Rocket spawn points are read only in the two phases that fire rockets. They come from
        // the same pose as the other boxes.
        switch (State) {
            case Spider.State_Act2RocketAttack:
                GetRocketLauncherBulletsPos();
                if (RocketLauncherShoot) {
                    // Act two fires one rocket per volley from a randomly chosen hole, with damage
                    // 20. Holes 0 and 1 flip the sign of the random x component. The y component
                    // is always -200, and Map.CalcVel scales the result to the act-two bullet
                    // speed.
                    int Hole = Global.RandomNum(0, 3);
                    int BulletDirX = Global.RandomNum(-168, 168);
                    if (Hole == 0 || Hole == 1) {
                        BulletDirX = -BulletDirX;
                    }
                    Map.BeginNewBullet();
                    Map.NewBullet_SetType(12);
                    Map.NewBullet_SetDamage(20);
                    switch (Hole) {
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
                    Map.CalcVel(BulletDirX, -200, Script.Spider_fAct2BulletSpeed);
                    Map.NewBullet_SetVel(Global.Res1, Global.Res2);
                    Map.EndNewBullet();
                }
                break;
            case Spider.State_Act3:
                Spider.GetRocketLauncherBulletsPos();
                if (RocketLauncherShoot) {
                    // Act three fires from all four holes in every volley. These rockets deal
                    // damage 10, have a narrower random x range than in act two, and travel at the
                    // act-three bullet speed.
                    for (int Hole = 0; Hole < 4; Hole++) {
                        int BulletDirX = Global.RandomNum(-73, 73);
                        if (Hole == 0 || Hole == 1) {
                            BulletDirX = -BulletDirX;
                        }
                        Map.BeginNewBullet();
                        Map.NewBullet_SetType(12);
                        Map.NewBullet_SetDamage(10);
                        switch (Hole) {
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
                        Map.CalcVel(BulletDirX, -200, Script.Spider_fAct3BulletSpeed);
                        Map.NewBullet_SetVel(Global.Res1, Global.Res2);
                        Map.EndNewBullet();
                    }
                }
                break;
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
        // Computes the claw reach once, from claw 1's box. For example, with a box top of 300, a
        // viewport top of 100 and a box height of 40, the reach is 300 − 100 − 20 = 180. A
        // negative result is clamped to 0.
        if (ClawMaxY == Integer.MIN_VALUE && State != State_Idle) {
            int h = Claw1CollBoxMaxY - Claw1CollBoxMinY;
            ClawMaxY = Math.max((Claw1CollBoxMinY - Map.RefViewportMinY) - (h >> 1), 0);
        }
        AnimPlayer.GetRect(AM.SpiderHull, AM.SpiderHull_BodyCollisionBox, 0);
        BodyCollBoxMinX = Global.Res1;
        BodyCollBoxMaxX = Global.Res2;
        BodyCollBoxMinY = Global.Res3;
        BodyCollBoxMaxY = Global.Res4;
        // During Final, each tick adds one explosion at a random point inside the body box. The
        // point is stored relative to the box centre, because Paint draws the body scraps around
        // that centre.
        if (State == State_Final) {
            // + binds tighter than >>, so this is the midpoint (min + max) / 2. For example, min
            // 10 and max 30 give 20.
            int BodyCenterX = BodyCollBoxMinX + BodyCollBoxMaxX >> 1;
            int BodyCenterY = BodyCollBoxMinY + BodyCollBoxMaxY >> 1;
            int ExpRelPosX = Global.RandomNum(BodyCollBoxMinX, BodyCollBoxMaxX) - BodyCenterX;
            int ExpRelPosY = Global.RandomNum(BodyCollBoxMinY, BodyCollBoxMaxY) - BodyCenterY;
            BodyScrapsHeadIndex = Map.AddRandomExplosion(BodyScrapsHeadIndex, ExpRelPosX, ExpRelPosY);
        }
        AnimPlayer.GetRect(AM.SpiderHull, AM.SpiderHull_HeartCollisionBox, 0);
        HeartCollBoxMinX = Global.Res1;
        HeartCollBoxMaxX = Global.Res2;
        HeartCollBoxMinY = Global.Res3;
        HeartCollBoxMaxY = Global.Res4;
        // Contact damage is applied only in play mode 0, only while Hero is shown and only outside
        // Final. The first matching part wins, so Hero takes at most one hit per tick. Claws deal
        // 5. The head, body, guns and launcher deal 2.
        int HeroDamage = 0;
        if (Map.PlayMode == 0 && Hero.IsShown() && State != State_Final) {
            if (Hero.TestColl(Claw1CollBoxMinX, Claw1CollBoxMaxX, Claw1CollBoxMinY, Claw1CollBoxMaxY)) {
                HeroDamage = 5;
            } else if (Hero.TestColl(Claw2CollBoxMinX, Claw2CollBoxMaxX, Claw2CollBoxMinY, Claw2CollBoxMaxY)) {
                HeroDamage = 5;
            } else if ((HeadState == HeadState_Alive || HeadState == HeadState_Dead) && Hero.TestColl(HeadCollBoxMinX, HeadCollBoxMaxX, HeadCollBoxMinY, HeadCollBoxMaxY)) {
                HeroDamage = 2;
            } else if (Hero.TestColl(BodyCollBoxMinX, BodyCollBoxMaxX, BodyCollBoxMinY, BodyCollBoxMaxY)) {
                HeroDamage = 2;
            } else if (BodyState == BodyState_Alive || BodyState == BodyState_Dead) {
                if (Gun1Health > 0 && Hero.TestColl(Gun1CollBoxMinX, Gun1CollBoxMaxX, Gun1CollBoxMinY, Gun1CollBoxMaxY)) {
                    HeroDamage = 2;
                } else if (Gun2Health > 0 && Hero.TestColl(Gun2CollBoxMinX, Gun2CollBoxMaxX, Gun2CollBoxMinY, Gun2CollBoxMaxY)) {
                    HeroDamage = 2;
                } else {
                    // The launcher box is read only here and is not cached, because nothing else
                    // uses it.
                    AnimPlayer.GetRect(AM.SpiderHull, AM.SpiderHull_RocketLauncherCollBox, 0);
                    if (Hero.TestColl(Global.Res1, Global.Res2, Global.Res3, Global.Res4)) {
                        HeroDamage = 2;
                    }
                }
            }
        }
        // Clears the node overrides from SetNodeParams after the last rig query, as Paint also
        // does after drawing.
        AnimPlayer.ResetNodeParams();
        // Advances every part's scraps list once per tick and stores back the returned head index.
        HeadScrapsHeadIndex = Map.UpdateScraps(HeadScrapsHeadIndex);
        Gun1ScrapsHeadIndex = Map.UpdateScraps(Gun1ScrapsHeadIndex);
        Gun2ScrapsHeadIndex = Map.UpdateScraps(Gun2ScrapsHeadIndex);
        BodyScrapsHeadIndex = Map.UpdateScraps(BodyScrapsHeadIndex);
        HeartScrapsHeadIndex = Map.UpdateScraps(HeartScrapsHeadIndex);
        // Damage is applied last, after all the boss's own updates for this tick.
        if (HeroDamage != 0) {
            Hero.TakeDamage(HeroDamage);
        }
    }

    /**
     * Act one ends only when both guns have run out of health and the guns have finished packing
     * and the hands are idle. A gun or claw sequence that is already running therefore plays out
     * first. A true result means State has changed and the caller must run Update again.
     */
    static boolean Act1Common() {
        boolean result;
        if (Gun1Health <= 0 && Gun2Health <= 0 && GunsState == GunsState_Packed && HandsState == HandsState_Idle) {
            StartAct2();
            result = true;
        } else {
            result = false;
        }
        return result;

    }

    /**
     * Begins the launcher unpack and enters the first act-two delay. The hands are already idle at
     * this point, because Act1Common requires it.
     */
    static void StartAct2() {
        RocketLauncherState = RocketLauncherState_Unpack;
        RocketLauncherStateStartTime = Map.Time;
        Map.SmoothlyChangeCamSpeed(Script.Spider_fAct2Speed, 50);
        State = State_Act2Delay1;
        StateStartTime = Map.Time;
    }

    /**
     * Picks a random x direction against a fixed y of -200 and lets Map.CalcVel scale it to the
     * act-one bullet speed. The velocity comes back in Global.Res1 and Global.Res2 for the caller.
     */
    static void CalcGunBulletVel() {
        int BulletDirX = Global.RandomNum(-77, 77);
        Map.CalcVel(BulletDirX, -200, Script.Spider_fAct1BulletSpeed);
    }

    /**
     * Act two ends once the head is destroyed and the hands have returned to idle. As in act one,
     * a claw attack that is already running finishes first.
     */
    static boolean Act2Common() {
        boolean result;
        if (HeadState == HeadState_Destroyed && HandsState == HandsState_Idle) {
            StartAct3();
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Only the camera speed and State change here. The hands are already idle, and the launcher
     * stays unpacked for the act-three volleys.
     */
    static void StartAct3() {
        Map.SmoothlyChangeCamSpeed(Script.Spider_fAct3Speed, 50);
        State = State_Act3;
        StateStartTime = Map.Time;
    }

    /**
     * The hands switch to Agony, which only shakes and clanks them. No claw attack follows this
     * call.
     */
    static void StartAct4() {
        Map.SmoothlyChangeCamSpeed(Script.Spider_fAct4Speed, 50);
        HandsState = HandsState_Agony;
        HandsStateStartTime = Map.Time;
        State = State_Act4;
        StateStartTime = Map.Time;
    }

    /**
     * Awards a score of 100000 and sets the award flag once, on the tick the heart dies. It stops
     * the hands and starts the countdown that Update uses to exit the level.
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
     * A transition resets GunsStateStartTime and recurses, so the new state is checked on the same
     * tick with elapsed time 0. After the gun states are handled, the two shell machines advance.
     * The method returns true only when finishing the pack changes the top-level State.
     */
    static boolean UpdateGuns() {
        int StateTime;
        switch (GunsState) {
            case GunsState_Unpack:
                int StateTime1 = Map.Time - GunsStateStartTime;
                if (StateTime1 == AM.SpiderHull_GunsUnpackDuration) {
                    GunsState = GunsState_ShootStart;
                    GunsStateStartTime = Map.Time;
                    return UpdateGuns();
                }
                break;
            case GunsState_ShootStart:
                StateTime1 = Map.Time - GunsStateStartTime;
                if (StateTime1 == AM.SpiderHull_GunsShootStartDuration) {
                    GunsState = GunsState_Shoot;
                    GunsStateStartTime = Map.Time;
                    return UpdateGuns();
                }
                break;
            case GunsState_Shoot:
                StateTime1 = Map.Time - GunsStateStartTime;
                // For the first 100 ticks, each living gun fires on every fifth tick: ticks 0
                // through 95 give 20 shots per gun.
                if (StateTime1 < 100) {
                    if (StateTime1 % 5 == 0) {
                        if (Gun1Health > 0) {
                            Gun1ShootTime = Map.Time;
                            // A shell drop already in progress is not restarted by later shots.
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
                } else if (StateTime1 % AM.SpiderHull_GunsShootCycleDuration == 0) {
                    GunsState = GunsState_ShootEnd;
                    GunsStateStartTime = Map.Time;
                    return UpdateGuns();
                }
                break;
            case GunsState_ShootEnd:
                StateTime1 = Map.Time - GunsStateStartTime;
                if (StateTime1 == AM.SpiderHull_GunsShootEndDuration) {
                    GunsState = GunsState_Pack;
                    GunsStateStartTime = Map.Time;
                    return UpdateGuns();
                }
                break;
            case GunsState_Pack:
                StateTime = Map.Time - GunsStateStartTime;
                // Finishing the pack during the act-one gun attack moves the boss to the second
                // delay and returns true. In any other phase the recursion lands in Packed, which
                // has no case, and goes on to the shells.
                if (StateTime == AM.SpiderHull_GunsPackDuration) {
                    GunsState = GunsState_Packed;
                    GunsStateStartTime = Map.Time;
                    if (State == State_Act1GunAttack) {
                        State = State_Act1Delay2;
                        StateStartTime = Map.Time;
                        return true;
                    }
                    return UpdateGuns();
                }
                break;
        }
        // Shell machines advance on their own clocks. Each cycle restarts the clock, and the
        // second completed cycle moves the machine to End.
        switch (Shells1State) {
            case ShellsState_Start:
                StateTime = Map.Time - Shells1StateStartTime;
                if (StateTime == AM.SpiderHull_ShellsDropStartDuration) {
                    Shells1CycleCount = 0;
                    Shells1State = ShellsState_Cycle;
                    Shells1StateStartTime = Map.Time;
                }
                break;
            case ShellsState_Cycle:
                StateTime = Map.Time - Shells1StateStartTime;
                if (StateTime == AM.SpiderHull_ShellsDropCycleDuration) {
                    Shells1CycleCount++;
                    if (Shells1CycleCount == 2) {
                        Shells1State = ShellsState_End;
                    }
                    Shells1StateStartTime = Map.Time;
                }
                break;
            case ShellsState_End:
                StateTime = Map.Time - Shells1StateStartTime;
                if (StateTime == AM.SpiderHull_ShellsDropEndDuration) {
                    Shells1State = ShellsState_None;
                    Shells1StateStartTime = Map.Time;
                }
                break;
        }
        switch (Shells2State) {
            case ShellsState_Start:
                StateTime = Map.Time - Shells2StateStartTime;
                if (StateTime == AM.SpiderHull_ShellsDropStartDuration) {
                    Shells2CycleCount = 0;
                    Shells2State = ShellsState_Cycle;
                    Shells2StateStartTime = Map.Time;
                }
                break;
            case ShellsState_Cycle:
                StateTime = Map.Time - Shells2StateStartTime;
                if (StateTime == AM.SpiderHull_ShellsDropCycleDuration) {
                    Shells2CycleCount++;
                    if (Shells2CycleCount == 2) {
                        Shells2State = ShellsState_End;
                    }
                    Shells2StateStartTime = Map.Time;
                }
                break;
            case ShellsState_End:
                StateTime = Map.Time - Shells2StateStartTime;
                if (StateTime == AM.SpiderHull_ShellsDropEndDuration) {
                    Shells2State = ShellsState_None;
                    Shells2StateStartTime = Map.Time;
                }
                break;
        }
        return false;
    }

    /**
     * The recursion after Unpack finishes has no case to run, because nothing here ever leaves
     * Unpacked.
     */
    static void UpdateRocketLauncher() {
        switch (RocketLauncherState) {
            case RocketLauncherState_Unpack:
                int StateTime = Map.Time - RocketLauncherStateStartTime;
                if (StateTime == AM.SpiderHull_RocketLauncherUnpackDuration) {
                    RocketLauncherState = RocketLauncherState_Unpacked;
                    RocketLauncherStateStartTime = Map.Time;
                    UpdateRocketLauncher();
                }
                break;
        }
    }

    /**
     * Reads the four hole markers from the rig as it is currently posed. It must therefore run
     * after SetNodeParams and before ResetNodeParams in Update.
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
     * Restarts the shake only when the previous shake has run its full length. For example,
     * volleys every 5 ticks do not keep resetting a longer shake.
     */
    static void ShakeBody() {
        if (Map.Time - BodyShakeStartTime >= AM.SpiderHull_BodyShakeDuration) {
            BodyShakeStartTime = Map.Time;
        }
    }

    /**
     * Runs claw 1 through shake, forward, grab and backward, then claw 2 through the same steps.
     * GrabCount rises after each backward move. With the count starting at 0, claw 1 brings it to
     * 1 and then 3, and claw 2 brings it to 2 and then 4. The shake that follows the fourth strike
     * ends the attack at its elapsed time 0. A true result means State has changed.
     */
    static boolean UpdateHands() {
        switch (HandsState) {
            case HandsState_Hand1Shake:
                int StateTime = Map.Time - HandsStateStartTime;
                int Duration = GetGrabInterval();
                // At elapsed time 0 only the end-of-attack check runs. Any other tick moves on to
                // claw 1 forward once the grab interval has passed.
                if (StateTime == 0) {
                    if (CheckGrabCount()) {
                        return true;
                    }
                } else if (StateTime == Duration) {
                    HandsState = HandsState_Claw1Forward;
                    HandsStateStartTime = Map.Time;
                    return UpdateHands();
                }
                // The shake frame advances only on ticks where the hand stays in its shake state.
                AdvanceHand1ShakeTime();
                break;
            case HandsState_Claw1Forward:
                StateTime = Map.Time - HandsStateStartTime;
                Duration = GetClawForwardDuration();
                if (StateTime == Duration) {
                    HandsState = HandsState_Claw1Grab;
                    HandsStateStartTime = Map.Time;
                    return UpdateHands();
                }
                break;
            case HandsState_Claw1Grab:
                StateTime = Map.Time - HandsStateStartTime;
                if (StateTime == AM.SpiderHull_ClawsGrabDuration) {
                    HandsState = HandsState_Claw1Backward;
                    HandsStateStartTime = Map.Time;
                    return UpdateHands();
                }
                break;
            case HandsState_Claw1Backward:
                StateTime = Map.Time - HandsStateStartTime;
                Duration = GetClawBackwardDuration();
                if (StateTime == Duration) {
                    GrabCount++;
                    HandsState = HandsState_Hand2Shake;
                    HandsStateStartTime = Map.Time;
                    return UpdateHands();
                }
                break;
            case HandsState_Hand2Shake:
                StateTime = Map.Time - HandsStateStartTime;
                Duration = GetGrabInterval();
                if (StateTime == 0) {
                    if (CheckGrabCount()) {
                        return true;
                    }
                } else if (StateTime == Duration) {
                    HandsState = HandsState_Claw2Forward;
                    HandsStateStartTime = Map.Time;
                    return UpdateHands();
                }
                AdvanceHand2ShakeTime();
                break;
            case HandsState_Claw2Forward:
                StateTime = Map.Time - HandsStateStartTime;
                Duration = GetClawForwardDuration();
                if (StateTime == Duration) {
                    HandsState = HandsState_Claw2Grab;
                    HandsStateStartTime = Map.Time;
                    return UpdateHands();
                }
                break;
            case HandsState_Claw2Grab:
                StateTime = Map.Time - HandsStateStartTime;
                if (StateTime == AM.SpiderHull_ClawsGrabDuration) {
                    HandsState = HandsState_Claw2Backward;
                    HandsStateStartTime = Map.Time;
                    return UpdateHands();
                }
                break;
            case HandsState_Claw2Backward:
                StateTime = Map.Time - HandsStateStartTime;
                Duration = GetClawBackwardDuration();
                if (StateTime == Duration) {
                    GrabCount++;
                    HandsState = HandsState_Hand1Shake;
                    HandsStateStartTime = Map.Time;
                    return UpdateHands();
                }
                break;
            // Both hands shake without stopping. State never leaves act four for a claw attack, so
            // Agony lasts until StartFinal sets the hands to idle.
            case HandsState_Agony:
                AdvanceHand1ShakeTime();
                AdvanceHand2ShakeTime();
                break;
        }
        return false;
    }

    /**
     * Wraps the counter to 0 when it reaches the shake duration, so the counter loops over the
     * frames of the shake animation.
     */
    static void AdvanceHand1ShakeTime() {
        Hand1ShakeTime++;
        if (Hand1ShakeTime == AM.SpiderHull_HandsShakeDuration) {
            Hand1ShakeTime = 0;
        }
    }

    static void AdvanceHand2ShakeTime() {
        Hand2ShakeTime++;
        if (Hand2ShakeTime == AM.SpiderHull_HandsShakeDuration) {
            Hand2ShakeTime = 0;
        }
    }

    /**
     * After four strikes, the hands go idle and the act returns to its first delay. Act one and
     * act two therefore loop through delay, attack, delay and claw attack until Act1Common or
     * Act2Common moves to the next act.
     */
    static boolean CheckGrabCount() {
        switch (State) {
            case State_Act1ClawAttack:
                if (GrabCount >= 4) {
                    HandsState = HandsState_Idle;
                    HandsStateStartTime = Map.Time;
                    State = State_Act1Delay1;
                    StateStartTime = Map.Time;
                    return true;
                }
                break;
            case State_Act2ClawAttack:
                if (GrabCount >= 4) {
                    HandsState = HandsState_Idle;
                    HandsStateStartTime = Map.Time;
                    State = State_Act2Delay1;
                    StateStartTime = Map.Time;
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Gives 20 ticks of shaking before each strike during a claw attack, and 0 outside one.
     */
    static int GetGrabInterval() {
        int interval = 20;
        switch (State) {
            case Spider.State_Act1ClawAttack:
            case Spider.State_Act2ClawAttack:
                break;
            default:
                interval = 0;
                break;
        }
        return interval;
    }

    /**
     * Forward durations are 15 ticks in act one and 10 in act two. SetNodeParams divides by this
     * value during the forward move. The hand forward and backward states are entered only during
     * claw attacks, and those attacks end only with the hands set to idle.
     */
    static int GetClawForwardDuration() {
        int duration;
        switch (State) {
            case Spider.State_Act1ClawAttack:
                duration = 15;
                break;
            case Spider.State_Act2ClawAttack:
                duration = 10;
                break;
            default:
                duration = 0;
                break;
        }
        return duration;
    }

    /**
     * Return durations are 10 ticks in act one and 20 in act two. SetNodeParams uses this value as
     * the divisor for the backward move in the same way.
     */
    static int GetClawBackwardDuration() {
        int duration;
        switch (State) {
            case Spider.State_Act1ClawAttack:
                duration = 10;
                break;
            case Spider.State_Act2ClawAttack:
                duration = 20;
                break;
            default:
                duration = 0;
                break;
        }
        return duration;
    }

    static void LoopOffset(int dx, int dy) {
        // Only Idle and Final keep an absolute hull position across frames. In the active states
        // Update rebuilds it from the camera every frame.
        if (State == State_Idle || State == State_Final) {
            HullAbsPosX += dx;
            HullAbsPosY += dy;
        }
    }

    /**
     * Offers Map only the parts that are vulnerable in the current act. On a hit, the part records
     * the damage time and loses Map.CollDamage health. Integer.MAX_VALUE damage sets the health to
     * exactly 0 instead. The hit point is added as debris relative to the part centre, or death
     * scraps are added if the part died, and the collision is then closed with EndHandleColl.
     */
    static void EnumCollGeom() {
        int HeadCenterX, HeadCenterY;
        switch (State) {
            case State_Act1Delay1:
            case State_Act1GunAttack:
            case State_Act1Delay2:
            case State_Act1ClawAttack:
                // Both guns may be tested in the same call. Map.ExitEnumCollGeom decides whether
                // to stop after the first gun's hit.
                if (Gun1Health > 0 && Map.YieldCollABox(Gun1CollBoxMinX, Gun1CollBoxMaxX, Gun1CollBoxMinY, Gun1CollBoxMaxY)) {
                    Gun1DamageTime = Map.Time;
                    if (Map.CollDamage == Integer.MAX_VALUE) {
                        Gun1Health = 0;
                    } else {
                        Gun1Health -= Map.CollDamage;
                    }
                    if (Gun1Health > 0) {
                        int Gun1CenterX = Gun1CollBoxMinX + Gun1CollBoxMaxX >> 1;
                        int Gun1CenterY = Gun1CollBoxMinY + Gun1CollBoxMaxY >> 1;
                        Gun1ScrapsHeadIndex = Map.AddDebris(Gun1ScrapsHeadIndex, Map.DebrisPosX - Gun1CenterX, Map.DebrisPosY - Gun1CenterY);
                    } else {
                        Gun1ScrapsHeadIndex = Map.AddDeathScraps(Gun1ScrapsHeadIndex, 0, 0);
                    }
                    Map.EndHandleColl();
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
                        int Gun2CenterX = Gun2CollBoxMinX + Gun2CollBoxMaxX >> 1;
                        int Gun2CenterY = Gun2CollBoxMinY + Gun2CollBoxMaxY >> 1;
                        Gun2ScrapsHeadIndex = Map.AddDebris(Gun2ScrapsHeadIndex, Map.DebrisPosX - Gun2CenterX, Map.DebrisPosY - Gun2CenterY);
                    } else {
                        Gun2ScrapsHeadIndex = Map.AddDeathScraps(Gun2ScrapsHeadIndex, 0, 0);
                    }
                    Map.EndHandleColl();
                    if (Map.ExitEnumCollGeom()) {
                        return;
                    }
                }
                break;
            case State_Act2Delay1:
            case State_Act2RocketAttack:
            case State_Act2Delay2:
            case State_Act2ClawAttack:
                // A Dead head can still be hit. Its first death refills its health to 1000 and
                // drops a floating bonus at its centre, and its second death destroys it. After
                // one hit the method returns at once.
                if ((HeadState == HeadState_Alive || HeadState == HeadState_Dead) && Map.YieldCollABox(HeadCollBoxMinX, HeadCollBoxMaxX, HeadCollBoxMinY, HeadCollBoxMaxY)) {
                    HeadDamageTime = Map.Time;
                    if (Map.CollDamage == Integer.MAX_VALUE) {
                        HeadHealth = 0;
                    } else {
                        HeadHealth -= Map.CollDamage;
                    }
                    // The centre is computed before the health branch because the floating bonus
                    // also uses it.
                    HeadCenterX = HeadCollBoxMinX + HeadCollBoxMaxX >> 1;
                    HeadCenterY = HeadCollBoxMinY + HeadCollBoxMaxY >> 1;
                    if (HeadHealth > 0) {
                        HeadScrapsHeadIndex = Map.AddDebris(HeadScrapsHeadIndex, Map.DebrisPosX - HeadCenterX, Map.DebrisPosY - HeadCenterY);
                    } else {
                        HeadScrapsHeadIndex = Map.AddDeathScraps(HeadScrapsHeadIndex, 0, 0);
                        switch (HeadState) {
                            case HeadState_Alive:
                                HeadState = HeadState_Dead;
                                HeadHealth = 1000;
                                Map.AddFloatingBonus(12, HeadCenterX, HeadCenterY);
                                break;
                            case HeadState_Dead:
                                HeadState = HeadState_Destroyed;
                                break;
                        }
                    }
                    Map.EndHandleColl();
                    return;
                }
                break;
            case State_Act3:
                // The body keeps the same two-life rule without a bonus. Update sees Destroyed on
                // the next tick and starts act four.
                if ((BodyState == BodyState_Alive || BodyState == BodyState_Dead) && Map.YieldCollABox(BodyCollBoxMinX, BodyCollBoxMaxX, BodyCollBoxMinY, BodyCollBoxMaxY)) {
                    BodyDamageTime = Map.Time;
                    if (Map.CollDamage == Integer.MAX_VALUE) {
                        BodyHealth = 0;
                    } else {
                        BodyHealth -= Map.CollDamage;
                    }
                    if (BodyHealth > 0) {
                        int BodyCenterX = BodyCollBoxMinX + BodyCollBoxMaxX >> 1;
                        int BodyCenterY = BodyCollBoxMinY + BodyCollBoxMaxY >> 1;
                        BodyScrapsHeadIndex = Map.AddDebris(BodyScrapsHeadIndex, Map.DebrisPosX - BodyCenterX, Map.DebrisPosY - BodyCenterY);
                    } else {
                        BodyScrapsHeadIndex = Map.AddDeathScraps(BodyScrapsHeadIndex, 0, 0);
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
                    return;
                }
                break;
            case State_Act4:
                // The heart stops taking hits once its health is no longer positive. Update then
                // starts Final.
                if (HeartHealth > 0 && Map.YieldCollABox(HeartCollBoxMinX, HeartCollBoxMaxX, HeartCollBoxMinY, HeartCollBoxMaxY)) {
                    HeartDamageTime = Map.Time;
                    if (Map.CollDamage == Integer.MAX_VALUE) {
                        HeartHealth = 0;
                    } else {
                        HeartHealth -= Map.CollDamage;
                    }
                    if (HeartHealth > 0) {
                        int HeartCenterX = HeartCollBoxMinX + HeartCollBoxMaxX >> 1;
                        int HeartCenterY = HeartCollBoxMinY + HeartCollBoxMaxY >> 1;
                        HeartScrapsHeadIndex = Map.AddDebris(HeartScrapsHeadIndex, Map.DebrisPosX - HeartCenterX, Map.DebrisPosY - HeartCenterY);
                    } else {
                        HeartScrapsHeadIndex = Map.AddDeathScraps(HeartScrapsHeadIndex, 0, 0);
                    }
                    Map.EndHandleColl();
                }
                break;
        }
    }

    /**
     * In the active phases the hull is drawn without a viewport test. Idle and Final draw only if
     * the hull's visible box overlaps the viewport. Scraps are painted around the part centres
     * that the last Update cached.
     */
    static void Paint() {
        if (State != State_None && (!(State == State_Idle || State == State_Final) || Map.RectOverlapsRealViewport(HullAbsPosX + AM.SpiderHull_VisBoxMinX, HullAbsPosX + AM.SpiderHull_VisBoxMaxX, HullAbsPosY + AM.SpiderHull_VisBoxMinY, HullAbsPosY + AM.SpiderHull_VisBoxMaxY))) {
            AnimPlayer.SaveTransform();
            AnimPlayer.Translate(HullAbsPosX, HullAbsPosY);
            SetNodeParams(true);
            AnimPlayer.Paint(AM.SpiderHull, 0);
            AnimPlayer.ResetNodeParams();
            AnimPlayer.RestoreTransform();
            if (HeadScrapsHeadIndex != -1) {
                int HeadCenterX = HeadCollBoxMinX + HeadCollBoxMaxX >> 1;
                int HeadCenterY = HeadCollBoxMinY + HeadCollBoxMaxY >> 1;
                Map.PaintScraps(HeadScrapsHeadIndex, HeadCenterX, HeadCenterY);
            }
            if (Gun1ScrapsHeadIndex != -1) {
                int Gun1CenterX = Gun1CollBoxMinX + Gun1CollBoxMaxX >> 1;
                int Gun1CenterY = Gun1CollBoxMinY + Gun1CollBoxMaxY >> 1;
                Map.PaintScraps(Gun1ScrapsHeadIndex, Gun1CenterX, Gun1CenterY);
            }
            if (Gun2ScrapsHeadIndex != -1) {
                int Gun2CenterX = Gun2CollBoxMinX + Gun2CollBoxMaxX >> 1;
                int Gun2CenterY = Gun2CollBoxMinY + Gun2CollBoxMaxY >> 1;
                Map.PaintScraps(Gun2ScrapsHeadIndex, Gun2CenterX, Gun2CenterY);
            }
            if (BodyScrapsHeadIndex != -1) {
                int BodyCenterX = BodyCollBoxMinX + BodyCollBoxMaxX >> 1;
                int BodyCenterY = BodyCollBoxMinY + BodyCollBoxMaxY >> 1;
                Map.PaintScraps(BodyScrapsHeadIndex, BodyCenterX, BodyCenterY);
            }
            if (HeartScrapsHeadIndex != -1) {
                int HeartCenterX = HeartCollBoxMinX + HeartCollBoxMaxX >> 1;
                int HeartCenterY = HeartCollBoxMinY + HeartCollBoxMaxY >> 1;
                Map.PaintScraps(HeartScrapsHeadIndex, HeartCenterX, HeartCenterY);
            }
        }
    }

    /**
     * With PaintMode false, only node times and shifts that move collision boxes and markers are
     * set, for Update. With PaintMode true, the cosmetic details are added as well: legs, head
     * pain, fangs, barrel spin, gun pain and death, shells, and body and heart poses. The caller
     * must call ResetNodeParams afterwards.
     */
    static void SetNodeParams(boolean PaintMode) {
        if (PaintMode) {
            // The leg frame offset stays below the walk duration, because Update wraps fWalkDist
            // each tick.
            int WalkTime = fWalkDist / AM.Spider_fWalkSpeed;
            AnimPlayer.SetNodeTime(AM.SpiderHull_Legs, AM.SpiderHull_WalkStart + WalkTime);
        }
        // The full rig is posed only while the body is Alive or Dead. A destroyed body shows only
        // its destroyed pose, the heart, and the hands and claws below.
        switch (BodyState) {
            case BodyState_Alive:
            case BodyState_Dead:
                // The head shakes without stopping, using Map.Time modulo the shake length. The
                // fangs use the same frame so they move with the head.
                int HeadShakeTime = AM.SpiderHull_HeadShakeStart + Map.Time % AM.SpiderHull_HeadShakeDuration;
                AnimPlayer.SetNodeTime(AM.SpiderHull_Head, HeadShakeTime);
                if (PaintMode) {
                    switch (HeadState) {
                        case HeadState_Alive:
                            // Pain frames are the pain start plus the ticks since the last hit,
                            // and they play only while that count is below the pain duration.
                            if (Map.Time - HeadDamageTime < AM.SpiderHull_HeadAlivePainDuration) {
                                AnimPlayer.SetNodeTime(AM.SpiderHull_HeadX,
                                        AM.SpiderHull_HeadAlivePainStart + (
                                                Map.Time - HeadDamageTime));
                            }
                            AnimPlayer.SetNodeTime(AM.SpiderHull_HeadFang1, HeadShakeTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_HeadFang2, HeadShakeTime);
                            break;
                        case HeadState_Dead:
                            if (Map.Time - HeadDamageTime < AM.SpiderHull_HeadDeadPainDuration) {
                                AnimPlayer.SetNodeTime(AM.SpiderHull_HeadX,
                                        AM.SpiderHull_HeadDeadPainStart + (
                                                Map.Time - HeadDamageTime));
                            } else {
                                AnimPlayer.SetNodeTime(AM.SpiderHull_HeadX, AM.SpiderHull_HeadDeadStart);
                            }
                            break;
                        case HeadState_Destroyed:
                            AnimPlayer.SetNodeTime(AM.SpiderHull_HeadX, AM.SpiderHull_HeadDestroyedStart);
                            break;
                    }
                }
                int StateTime, t;
                switch (GunsState) {
                    case GunsState_Unpack:
                        StateTime = Map.Time - GunsStateStartTime;
                        t = AM.SpiderHull_GunsUnpackStart + StateTime;
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1, t);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2, t);
                        break;
                    case GunsState_ShootStart:
                        StateTime = Map.Time - GunsStateStartTime;
                        t = AM.SpiderHull_GunsShootStartStart + StateTime;
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1, t);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2, t);
                        break;
                    case GunsState_Shoot:
                        // While shooting, each gun shows recoil for a short time after each shot.
                        // Between shots it holds the last frame of the ShootStart animation.
                        if (Map.Time - Gun1ShootTime < AM.SpiderHull_GunsShotDuration) {
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1, AM.SpiderHull_GunsShotStart + (
                                    Map.Time - Gun1ShootTime));
                        } else {
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1,
                                    AM.SpiderHull_GunsShootStartStart + AM.SpiderHull_GunsShootStartDuration - 1);
                        }
                        if (Map.Time - Gun2ShootTime < AM.SpiderHull_GunsShotDuration) {
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2, AM.SpiderHull_GunsShotStart + (
                                    Map.Time - Gun2ShootTime));
                        } else {
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2,
                                    AM.SpiderHull_GunsShootStartStart + AM.SpiderHull_GunsShootStartDuration - 1);
                        }
                        if (PaintMode) {
                            StateTime = Map.Time - GunsStateStartTime;
                            t = AM.SpiderHull_GunsShootCycleStart + StateTime % AM.SpiderHull_GunsShootCycleDuration;
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Barrels, t);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Barrels, t);
                        }
                        break;
                    case GunsState_ShootEnd:
                        StateTime = Map.Time - GunsStateStartTime;
                        t = AM.SpiderHull_GunsShootEndStart + StateTime;
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1, t);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2, t);
                        break;
                    case GunsState_Pack:
                        StateTime = Map.Time - GunsStateStartTime;
                        t = AM.SpiderHull_GunsPackStart + StateTime;
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1, t);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2, t);
                        break;
                }
                if (PaintMode) {
                    if (Gun1Health > 0) {
                        if (Map.Time - Gun1DamageTime < AM.SpiderHull_GunsPainDuration) {
                            t = AM.SpiderHull_GunsPainStart + (Map.Time - Gun1DamageTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Body1, t);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Cylinder, t);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Barrels1, t);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Barrels2, t);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Barrels3, t);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Barrels4, t);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Barrels5, t);
                        }
                    } else {
                        // A dead gun plays its death animation once and then holds the last frame,
                        // because of the Math.min clamp.
                        t = AM.SpiderHull_GunsDeadStart + Math.min(Map.Time - Gun1DamageTime,
                                        AM.SpiderHull_GunsDeadDuration - 1);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Chain, t);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun1Body, t);
                    }
                    if (Gun2Health > 0) {
                        if (Map.Time - Gun2DamageTime < AM.SpiderHull_GunsPainDuration) {
                            t = AM.SpiderHull_GunsPainStart + (Map.Time - Gun2DamageTime);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Body1, t);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Cylinder, t);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Barrels1, t);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Barrels2, t);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Barrels3, t);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Barrels4, t);
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Barrels5, t);
                        }
                    } else {
                        t = AM.SpiderHull_GunsDeadStart + Math.min(Map.Time - Gun2DamageTime,
                                        AM.SpiderHull_GunsDeadDuration - 1);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Chain, t);
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Gun2Body, t);
                    }
                    switch (Shells1State) {
                        case ShellsState_Start:
                            StateTime = Map.Time - Shells1StateStartTime;
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Shells1, AM.SpiderHull_ShellsDropStartStart + StateTime);
                            break;
                        case ShellsState_Cycle:
                            StateTime = Map.Time - Shells1StateStartTime;
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Shells1, AM.SpiderHull_ShellsDropCycleStart + StateTime);
                            break;
                        case ShellsState_End:
                            StateTime = Map.Time - Shells1StateStartTime;
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Shells1, AM.SpiderHull_ShellsDropEndStart + StateTime);
                            break;
                    }
                    switch (Shells2State) {
                        case ShellsState_Start:
                            StateTime = Map.Time - Shells2StateStartTime;
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Shells2, AM.SpiderHull_ShellsDropStartStart + StateTime);
                            break;
                        case ShellsState_Cycle:
                            StateTime = Map.Time - Shells2StateStartTime;
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Shells2, AM.SpiderHull_ShellsDropCycleStart + StateTime);
                            break;
                        case ShellsState_End:
                            StateTime = Map.Time - Shells2StateStartTime;
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Shells2, AM.SpiderHull_ShellsDropEndStart + StateTime);
                            break;
                    }
                }
                switch (RocketLauncherState) {
                    case RocketLauncherState_Unpack:
                        StateTime = Map.Time - RocketLauncherStateStartTime;
                        AnimPlayer.SetNodeTime(AM.SpiderHull_RocketLauncher, AM.SpiderHull_RocketLauncherUnpackStart + StateTime);
                        break;
                    // Once unpacked, the launcher holds the frame one unpack-duration after the
                    // unpack start.
                    case RocketLauncherState_Unpacked:
                        AnimPlayer.SetNodeTime(AM.SpiderHull_RocketLauncher,
                                AM.SpiderHull_RocketLauncherUnpackStart + AM.SpiderHull_RocketLauncherUnpackDuration);
                        break;
                }
                // The body shake plays only while fewer ticks than its duration have passed since
                // ShakeBody restarted it.
                if (Map.Time - BodyShakeStartTime < AM.SpiderHull_BodyShakeDuration) {
                    AnimPlayer.SetNodeTime(AM.SpiderHull_Body, AM.SpiderHull_BodyShakeStart + (
                            Map.Time - BodyShakeStartTime));
                }
                if (PaintMode) {
                    switch (BodyState) {
                        case BodyState_Dead:
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Body1, AM.SpiderHull_BodyDeadStart);
                            break;
                    }
                    if (Map.Time - BodyDamageTime < AM.SpiderHull_BodyPainDuration) {
                        AnimPlayer.SetNodeTime(AM.SpiderHull_BodyPain, AM.SpiderHull_BodyPainStart + (
                                Map.Time - BodyDamageTime));
                    }
                }
                break;
            case BodyState_Destroyed:
                if (PaintMode) {
                    AnimPlayer.SetNodeTime(AM.SpiderHull_Body, AM.SpiderHull_BodyDestroyedStart);
                    if (HeartHealth > 0) {
                        if (Map.Time - HeartDamageTime < AM.SpiderHull_HeartPainDuration) {
                            AnimPlayer.SetNodeTime(AM.SpiderHull_Heart, AM.SpiderHull_HeartPainStart + (
                                    Map.Time - HeartDamageTime));
                        }
                    } else {
                        AnimPlayer.SetNodeTime(AM.SpiderHull_Heart, AM.SpiderHull_HeartDeadStart);
                    }
                }
                break;
        }
        // The shake frame counters are always applied. The claw poses below are layered on top of
        // them according to the hand state.
        AnimPlayer.SetNodeTime(AM.SpiderHull_Hand1, AM.SpiderHull_HandsShakeStart + Hand1ShakeTime);
        AnimPlayer.SetNodeTime(AM.SpiderHull_Hand2, AM.SpiderHull_HandsShakeStart + Hand2ShakeTime);
        switch (HandsState) {
            case HandsState_Hand1Shake:
                int StateTime = Map.Time - HandsStateStartTime;
                int Duration = GetGrabInterval();
                // Rounds the grab interval down to whole clank cycles, so the clank plays only
                // complete loops. For example, an interval of 20 with a clank length of 6 gives
                // 18, and ticks 18 and 19 show no clank.
                int ClankDuration = Duration / AM.SpiderHull_ClawsClankDuration * AM.SpiderHull_ClawsClankDuration;
                if (StateTime < ClankDuration) {
                    AnimPlayer.SetNodeTime(AM.SpiderHull_Claw1,
                            AM.SpiderHull_ClawsClankStart + StateTime % AM.SpiderHull_ClawsClankDuration);
                }
                break;
            case HandsState_Claw1Forward:
                StateTime = Map.Time - HandsStateStartTime;
                Duration = GetClawForwardDuration();
                // Moves the claw linearly from 0 to -ClawMaxY. It multiplies before it divides so
                // integer division loses little. For example, with ClawMaxY 180, a duration of 15
                // and tick 5, the shift is −60.
                AnimPlayer.ShiftNodeY(AM.SpiderHull_Claw1, -(ClawMaxY * StateTime / Duration));
                break;
            case HandsState_Claw1Grab:
                StateTime = Map.Time - HandsStateStartTime;
                // The claw holds full reach while the grab animation plays.
                AnimPlayer.ShiftNodeY(AM.SpiderHull_Claw1, -ClawMaxY);
                AnimPlayer.SetNodeTime(AM.SpiderHull_Claw1, AM.SpiderHull_ClawsGrabStart + StateTime);
                break;
            case HandsState_Claw1Backward:
                StateTime = Map.Time - HandsStateStartTime;
                Duration = GetClawBackwardDuration();
                // Moves the claw from -ClawMaxY back to 0. For example, with ClawMaxY 180, a
                // duration of 10 and tick 5, the shift is 90 − 180 = −90.
                AnimPlayer.ShiftNodeY(AM.SpiderHull_Claw1, ClawMaxY * StateTime / Duration - ClawMaxY);
                break;
            case HandsState_Hand2Shake:
                StateTime = Map.Time - HandsStateStartTime;
                Duration = GetGrabInterval();
                ClankDuration = Duration / AM.SpiderHull_ClawsClankDuration * AM.SpiderHull_ClawsClankDuration;
                if (StateTime < ClankDuration) {
                    AnimPlayer.SetNodeTime(AM.SpiderHull_Claw2,
                            AM.SpiderHull_ClawsClankStart + StateTime % AM.SpiderHull_ClawsClankDuration);
                }
                break;
            case HandsState_Claw2Forward:
                StateTime = Map.Time - HandsStateStartTime;
                Duration = GetClawForwardDuration();
                AnimPlayer.ShiftNodeY(AM.SpiderHull_Claw2, -(ClawMaxY * StateTime / Duration));
                break;
            case HandsState_Claw2Grab:
                StateTime = Map.Time - HandsStateStartTime;
                AnimPlayer.ShiftNodeY(AM.SpiderHull_Claw2, -ClawMaxY);
                AnimPlayer.SetNodeTime(AM.SpiderHull_Claw2, AM.SpiderHull_ClawsGrabStart + StateTime);
                break;
            case HandsState_Claw2Backward:
                StateTime = Map.Time - HandsStateStartTime;
                Duration = GetClawBackwardDuration();
                AnimPlayer.ShiftNodeY(AM.SpiderHull_Claw2, ClawMaxY * StateTime / Duration - ClawMaxY);
                break;
            case HandsState_Agony:
                StateTime = Map.Time - HandsStateStartTime;
                // Both claws clank in step, looping from the moment Agony started.
                int ClawTime = AM.SpiderHull_ClawsClankStart + StateTime % AM.SpiderHull_ClawsClankDuration;
                AnimPlayer.SetNodeTime(AM.SpiderHull_Claw1, ClawTime);
                AnimPlayer.SetNodeTime(AM.SpiderHull_Claw2, ClawTime);
                break;
        }
    }

    /**
     * Marks the hull animation only while the boss is present.
     */
    static void MarkAnims() {
        if (State != State_None) {
            AnimPlayer.Mark(AM.SpiderHull, 1);
        }
    }

    static void KeyDown(int Key) {
        if (State == State_None) {}
    }

    /**
     * Returns false, leaving Global.Res1 and Global.Res2 untouched, when the boss is absent, idle
     * or in Final. Otherwise Global.Res1 gets the remaining health and Global.Res2 gets the
     * starting total. That total is 700 + 700 for the guns, 2000 + 1000 for the head's two lives,
     * 3000 + 1000 for the body's two lives and 300 for the heart, which gives 8700.
     */
    static boolean GetHealths() {
        boolean ok = true;
        if (State == State_None || State == State_Idle || State == State_Final) {
            ok = false;
        } else {
            Global.Res1 = 0;
            Global.Res1 += Math.max(Gun1Health, 0);
            Global.Res1 += Math.max(Gun2Health, 0);
            switch (HeadState) {
                case HeadState_Alive:
                    // An Alive part still has its 1000-point second life to come, so that life is
                    // counted in advance. Destroyed parts add nothing.
                    Global.Res1 += HeadHealth + 1000;
                    break;
                case HeadState_Dead:
                    Global.Res1 += HeadHealth;
                    break;
            }
            switch (BodyState) {
                case BodyState_Alive:
                    Global.Res1 += BodyHealth + 1000;
                    break;
                case BodyState_Dead:
                    Global.Res1 += BodyHealth;
                    break;
            }
            Global.Res1 += Math.max(HeartHealth, 0);
            Global.Res2 = 8700;
        }
        return ok;
    }
}
