/*
 * Runs a two-act boss that moves along with the camera: a hull whose slider carries a gun and a
 * laser tube, plus an eye, a jaw and two rocket hatches. In act 1, gun and laser attacks alternate
 * until the laser tube breaks; in act 2, gun and rocket attacks alternate until the eye dies; then
 * a final sequence plays. Init and Activate set the shared static fields. After that, each Update
 * advances the top-level State machine and the laser, defense and jaw sub-machines, poses the hull
 * animation through SetNodeParams to read markers and collision rectangles, fires bullets,
 * launches and moves rockets, and damages the hero. EnumCollGeom applies the player's hits to the
 * tube and the eye, and GetHealths reports one 3000-point health bar. Paint, PaintSpecialAnimNode
 * and PaintUpRockets draw everything from the positions and boxes that the last Update stored.
 */
package unnamed;

/**
 * All state is static, so there is one boss per map. Init must run before the other methods
 * because it fills the timers and sentinel values they read.
 */
class Cyclop {
    
    /**
     * Direction the slider moves during gun attacks: Left decreases fSliderX and Right increases
     * it.
     */
    static final int
        SliderMoveMode_Left  = 0,
        SliderMoveMode_Right = 1;
    
    /**
     * Jaw sub-machine. Open and Close play one-shot clips, Opened holds the open pose until
     * UpdateLaser closes it, and Clank is a short idle twitch that runs only outside the act 1
     * attacks.
     */
    static final int
        JawState_Idle   = 0,
        JawState_Open   = 1,
        JawState_Opened = 2,
        JawState_Close  = 3,
        JawState_Clank  = 4;
    
    /**
     * Laser sub-machine, stepped by UpdateLaser in declaration order from CloseEye to OpenEye and
     * then back to Idle. Broken is set only by EnumCollGeom when the tube's health runs out, and
     * UpdateLaser never leaves it.
     */
    static final int
        LaserState_Idle        = 0,
        LaserState_CloseEye    = 1,
        LaserState_GatherEnergy= 2,
        LaserState_ShootStart  = 3,
        LaserState_Shoot       = 4,
        LaserState_ShootEnd    = 5,
        LaserState_OpenEye     = 6,
        LaserState_Broken      = 7;
    
    /**
     * Hatch that launches rockets in the current rocket attack. Update, SetNodeParams, Paint and
     * PaintSpecialAnimNode pick the matching marker and hatch nodes from it.
     */
    static final int
        Hatch_Left  = 0,
        Hatch_Right = 1;
    
    /**
     * Rocket-attack sub-machine, stepped by UpdateDefense in declaration order, except that
     * CloseHatch jumps straight to CloseEye when no rocket is left outside. Idle means no rocket
     * attack is running, and UpdateRockets and Paint then skip all rocket work.
     */
    static final int
        DefenseState_Idle           = 0,
        DefenseState_OpenEye        = 1,
        DefenseState_OpenHatch      = 2,
        DefenseState_Shoot          = 3,
        DefenseState_CloseHatch     = 4,
        DefenseState_Delay1         = 5,
        DefenseState_CreateTarget   = 6,
        DefenseState_BlinkTargets   = 7,
        DefenseState_Delay2         = 8,
        DefenseState_RocketDown     = 9,
        DefenseState_WaitRockets    = 10,
        DefenseState_CloseEye       = 11;
    
    /**
     * Life cycle of one rocket slot: Up after launch, Outside once it has left the viewport,
     * Target when it has a landing point, Down while falling onto it, and None when free, landed
     * or destroyed.
     */
    static final int
        RocketState_None     = 0,
        RocketState_Up       = 1,
        RocketState_Outside  = 2,
        RocketState_Target   = 3,
        RocketState_Down     = 4;

    /**
     * Top-level phases. Act 1 alternates the gun and laser attacks until the laser tube breaks.
     * CloseEye bridges to act 2, where gun and rocket attacks alternate until the eye dies, and
     * Final plays the defeat.
     */
    static final int
        State_None           = 0,
        State_Idle           = 1,
        State_Act1GunAttack  = 2,
        State_Act1LaserAttack= 3,
        State_CloseEye       = 4,
        State_Act2GunAttack  = 5,
        State_Act2RocketAttack=6,
        State_Final          = 7;

    /**
     * Durations of the defense steps in ticks of Map.Time. For example, a DefenseShootInterval of
     * 15 spaces the five rocket launches 15 ticks apart.
     */
    static final int
        DefenseShootInterval = 15,
        DefenseCreateTargetInterval = 2,
        DefenseBlinkCount    = 5,
        DefenseBlinkInterval = 2,
        DefenseBlinkDuration = 20,
        DefenseDelay1Duration= 2,
        DefenseDelay2Duration= 2,
        DefenseRocketDownInterval= 10;

    /**
     * Number of rocket slots. One rocket is launched per Shoot step, so every rocket attack fires
     * exactly this many.
     */
    static final int MaxRockets = 5;
        
    /**
     * Current top-level phase and the Map.Time it began. Every phase measures its elapsed time
     * from StateStartTime, so every transition must reset it, or Time 0 entry logic would not run.
     */
    static int State, StateStartTime;
    
    /**
     * World position of the hull origin. It stays fixed in Idle and Final and is recomputed every
     * other tick from the camera reference plus HullRelPos.
     */
    static int HullAbsPosX,
        HullAbsPosY;
    
    /**
     * Hull offset from the camera reference, captured in Activate, which keeps the hull at the
     * same screen spot while the camera scrolls. It is MIN_VALUE before activation.
     */
    static int HullRelPosX,
        HullRelPosY;
    
    /**
     * Ticks the hull has spent following the camera. It drives the bogie shake and the wheel flare
     * loops, which therefore freeze in Idle and Final.
     */
    static int MoveTime;
    
    /**
     * Start of the current or the next base shake. It may lie in the future, and SetNodeParams
     * then leaves the base unposed until that tick.
     */
    static int BaseShakeStartTime;
    static int SliderMoveMode;
    /**
     * Slider offset in fixed point. It is rounded to whole pixels when it shifts the slider node.
     */
    static int fSliderX;
    static int SliderShakeStartTime;
    
    /**
     * Camera speed saved by StartFinal and restored at Final time 250. It is MIN_VALUE when
     * nothing is saved.
     */
    static int fSaveCamSpeed;
    
    /**
     * Laser sub-machine state and its start time, which is also the base for the laser and eye
     * animation frames.
     */
    static int LaserState, LaserStateStartTime;
    
    /**
     * Laser tube hit points. The value starts at 1000, and GetHealths shows it as the upper 1000
     * of the 3000-point bar.
     */
    static int LaserHealth;
    
    /**
     * X of the laser bead marker. It is read from the posed hull at the end of each laser-attack
     * tick, and the next tick steers the slider so this point moves toward the hero.
     */
    static int LaserBeadX;

    /**
     * Laser tube collision rectangle from the last Update. EnumCollGeom tests hits against it, and
     * Paint centres the laser scraps on it.
     */
    static int LaserCollBoxMinX,
        LaserCollBoxMinY,
        LaserCollBoxMaxX,
        LaserCollBoxMaxY;
    
    /**
     * Head of the laser's scrap list kept by Map, or -1 when there is none; Paint skips drawing at
     * -1.
     */
    static int LaserScrapsHeadIndex;
    /**
     * Time of the last laser tube hit, which starts the tube pain clip in SetNodeParams.
     */
    static int LaserDamageTime;
    
    /**
     * Time of the last gun shot, which starts the gun recoil clip.
     */
    static int GunShootTime;
    
    /**
     * Time of the last shell drop, set only on the first shot listed in a burst.
     */
    static int ShellDropTime;
    
    /**
     * Defense sub-machine state and start time. The Shoot step restarts itself for each launch, so
     * DefenseStateStartTime marks the current launch.
     */
    static int DefenseState, DefenseStateStartTime;
    /**
     * Slot of the rocket launched in the current Shoot step, counting up from 0. When it reaches
     * MaxRockets, the launches end.
     */
    static int DefenseShootCount;
    
    /**
     * Parallel per-rocket arrays indexed by slot. Positions and targets are relative to the camera
     * reference, with Y in fixed point, so rockets keep their screen placement while the camera
     * moves.
     */
    static final byte[] Rockets_State = new byte[MaxRockets];
    static final int[] Rockets_StateStartTime = new int[MaxRockets];
    static final short[] Rockets_PosX = new short[MaxRockets];
    static final int[] Rockets_fPosY = new int[MaxRockets];
    static final short[] Rockets_TargetPosX = new short[MaxRockets];
    static final short[] Rockets_TargetPosY = new short[MaxRockets];
    
    /**
     * Eye hit points. The value is MIN_VALUE until the act 1 gun attack sets it to 50, is reset to
     * 50 on every act 1 gun attack, and becomes 2000 from StartAct2.
     */
    static int EyeHealth;

    /**
     * Eye collision rectangle from the last Update. Its centre anchors the eye scraps and the
     * final explosions.
     */
    static int EyeCollBoxMinX,
        EyeCollBoxMinY,
        EyeCollBoxMaxX,
        EyeCollBoxMaxY;
    
    /**
     * Head of the eye's scrap list, or -1 for none. In Final the explosions are appended to this
     * list.
     */
    static int EyeScrapsHeadIndex;
    /**
     * Time of the last eye hit. It starts the pain clip, and in act 2 it also starts the death
     * clip.
     */
    static int EyeDamageTime;
    
    static int ActiveHatch;
    
    static int JawState, JawStateStartTime;
    /**
     * Idle ticks before the next jaw clank, chosen anew after every clank.
     */
    static int JawClankInterval;
    
    /**
     * Places the boss at the two coordinates read by Global.Read2Coords, or marks it absent with
     * State_None. When absent, Update, Paint, EnumCollGeom, PaintCollGeom and MarkAnims return at
     * once. Timestamps of one-shot effects are set 1000 ticks in the past, so elapsed-time checks
     * treat them as finished as long as their durations are shorter than that. MIN_VALUE marks
     * positions and boxes that Update fills in later.
     */
    static void Init(boolean iOnMap) {
        if (iOnMap) {
            State = State_Idle;
            StateStartTime = Map.Time;
            
            Global.Read2Coords();
            // Global.Read2Coords delivers its results through the shared Res1 and Res2, which
            // later calls overwrite, so they are copied at once.
            int InitialPosX = Global.Res1, InitialPosY = Global.Res2;
            
            HullAbsPosX = InitialPosX;
            HullAbsPosY = InitialPosY;
            
            // These stay MIN_VALUE until Activate, because an Idle hull keeps its world position
            // instead of following the camera.
            HullRelPosX = Integer.MIN_VALUE;
            HullRelPosY = Integer.MIN_VALUE;
            
            MoveTime = 0;
    
            BaseShakeStartTime = Map.Time - 1000;
 
            SliderMoveMode = Integer.MIN_VALUE;
            fSliderX = 0;
            SliderShakeStartTime = Map.Time - 1000;
            
            fSaveCamSpeed = Integer.MIN_VALUE;
            
            LaserState = LaserState_Idle;
            LaserStateStartTime = Map.Time;
        
            LaserHealth = 1000;

            LaserBeadX = Integer.MIN_VALUE;
            
            LaserCollBoxMinX = Integer.MIN_VALUE;
            LaserCollBoxMaxX = Integer.MIN_VALUE;
            LaserCollBoxMinY = Integer.MIN_VALUE;
            LaserCollBoxMaxY = Integer.MIN_VALUE;
            
            LaserScrapsHeadIndex = -1;
            LaserDamageTime = Map.Time - 1000;

            GunShootTime = Map.Time - 1000;
            
            ShellDropTime = Map.Time - 1000;
            
            DefenseState = DefenseState_Idle;
            DefenseStateStartTime = Map.Time;
          
            for (int R = 0; R < MaxRockets; ++ R) {
                Rockets_State[R] = RocketState_None;
                Rockets_StateStartTime[R] = Map.Time;
            }
            
            // This stays unset until the first act 1 gun tick assigns 50; the eye cannot be hit
            // while Idle.
            EyeHealth = Integer.MIN_VALUE;

            EyeCollBoxMinX = Integer.MIN_VALUE;
            EyeCollBoxMaxX = Integer.MIN_VALUE;
            EyeCollBoxMinY = Integer.MIN_VALUE;
            EyeCollBoxMaxY = Integer.MIN_VALUE;
 
            EyeScrapsHeadIndex = -1;
            
            EyeDamageTime = Map.Time - 1000;

            JawState = JawState_Idle;
            JawStateStartTime = Map.Time;
            // The first clank delay is chosen now, so JawClankInterval is valid whenever UpdateJaw
            // first finds the jaw idle outside act 1.
            CalcJawClankInterval();
        } else {
            State = State_None;
        }
    }
    
    /**
     * Starts the fight, and only from Idle, so later calls have no effect. It records the hull's
     * offset from the camera reference, and Update then keeps the hull at that offset. It also
     * sets BaseShakeStartTime so that, if Update runs at the same Map.Time, a shake appears just
     * finished and the next one is scheduled 60 to 80 ticks later.
     */
    static void Activate() {
        if (State == State_Idle) {
            HullRelPosX = HullAbsPosX - Map.RefCamPosX;
            HullRelPosY = HullAbsPosY - Map.RefCamPosY;
            BaseShakeStartTime = Map.Time - AM.CyclopHull_BaseShakeDuration;
            SliderMoveMode = SliderMoveMode_Right;
            State = State_Act1GunAttack;
            StateStartTime = Map.Time;
        }
    }
    
    /**
     * Advances the boss by one tick. The State switch runs the phase logic and may record a bullet
     * in the local Ev variables. Then the sub-machines advance, the hull is posed for marker and
     * rectangle queries, and bullets, launches, hero damage, rockets and scraps are handled. When
     * the phase changes mid-tick, Update calls itself and returns, so the new phase runs its Time
     * 0 branch in the same tick, and a bullet pending in the Ev variables is dropped.
     */
    static void Update() {
        if (State == State_None) {
            return;
        }

        // MIN_VALUE in EvType means no bullet this tick; only EvType is tested later.
        final int NoEvent = Integer.MIN_VALUE;
        
        int EvType = NoEvent, EvDamage = NoEvent, EvSpeed = NoEvent, EvSpecial = NoEvent;
        
        switch (State) {
        case State_Idle:
            break;
            
        case State_Act1GunAttack: {
            // Bursts repeat every 62 ticks of phase time, and Shoots lists the shot times within
            // each period (see ExecBurst).
            final int Shoot_Period = 62;
            final short[] Shoots = Script.Cyclop_GunAttack1BurstShoots;
            
            int Time = Map.Time - StateStartTime;
            
            // A broken laser overrides the gun attack and moves on to CloseEye.
            if (Act1Common()) { Update(); return; }

            // On entry the slider is only turned back if it lies outside the gun range, for
            // example after the laser tracking, which uses the wider SliderMinX..SliderMaxX
            // bounds. Inside the range it keeps its previous direction. MinSliderX comes from
            // SliderRightX and MaxSliderX from SliderLeftX.
            if (Time == 0) {
                int MinSliderX = Global.FixedFromInt(AM.CyclopHull_SliderRightX);
                int MaxSliderX = Global.FixedFromInt(AM.CyclopHull_SliderLeftX);
                
                int SliderX = fSliderX;
                
                if (SliderX < MinSliderX) {
                    SliderMoveMode = SliderMoveMode_Right;
                } else if (SliderX > MaxSliderX) {
                    SliderMoveMode = SliderMoveMode_Left;
                }
                
                // Each act 1 gun attack gives the eye 50 fresh hit points. Shooting the eye to
                // zero only shortens this gun attack, because the laser attack follows either way.
                EyeHealth = 50;
            } else {
                // The gun attack lasts 200 ticks, or less if the eye's 50 points run out first.
                // The laser attack then begins in the same tick.
                if (EyeHealth <= 0 || Time == 200) {
                    State = State_Act1LaserAttack;
                    StateStartTime = Map.Time;
                    Update();
                    return;
                }
  
                // The slider bounces between the two ends at Cyclop_fGunAttack1SliderSpeed per
                // tick. It is clamped to the end it reaches and turns around there, so it never
                // overshoots the range.
                switch (SliderMoveMode) {
                case SliderMoveMode_Left:
                    fSliderX -= Script.Cyclop_fGunAttack1SliderSpeed;
                    {
                        int MinSliderX = Global.FixedFromInt(AM.CyclopHull_SliderRightX);
                        fSliderX = Math.max(fSliderX, MinSliderX);
                        if (fSliderX == MinSliderX) {
                            SliderMoveMode = SliderMoveMode_Right;
                        }
                    }
                    break;
                    
                case SliderMoveMode_Right:
                    fSliderX += Script.Cyclop_fGunAttack1SliderSpeed;
                    {
                        int MaxSliderX = Global.FixedFromInt(AM.CyclopHull_SliderLeftX);
                        fSliderX = Math.min(fSliderX, MaxSliderX);
                        if (fSliderX == MaxSliderX) {
                            SliderMoveMode = SliderMoveMode_Left;
                        }
                    }
                    break;

                default:
                    break;
                }
            }
            
            // ExecBurst returns the bullet type and damage in Res1 and Res2. The bullet itself is
            // created later, at the gun marker of the posed hull.
            if (ExecBurst(Shoot_Period, Shoots)) {
                EvType = Global.Res1;
                EvDamage = Global.Res2;
                EvSpeed = Script.Cyclop_fGunAttack1BulletSpeed;
                EvSpecial = 2;
            }
            
            break;
        }
            
        case State_Act1LaserAttack: {
            int Time = Map.Time - StateStartTime;
            
            if (Act1Common()) { Update(); return; }
            
            // On entry the eye starts closing, which is the first laser step, and the jaw starts
            // opening.
            if (Time == 0) {
                LaserState = LaserState_CloseEye;
                LaserStateStartTime = Map.Time;
                
                JawState = JawState_Open;
                JawStateStartTime = Map.Time;
            } else {
                // From the second tick on, the slider steers the laser bead toward the hero's X.
                // Each step is the smaller of the slider speed and the remaining gap, so the bead
                // stops on the hero instead of oscillating: with the bead 3 px right of the hero
                // and a speed above 3 px, the slider moves exactly 3 px left. The offset is then
                // clamped to SliderMinX..SliderMaxX. No steering happens at Time 0, because
                // LaserBeadX is refreshed only at the end of laser-attack ticks.
                if (Hero.AbsPosX < LaserBeadX) {
                    int dx = Math.min(Script.Cyclop_fLaserAttackSliderSpeed, Global.FixedFromInt(LaserBeadX - Hero.AbsPosX));

                    fSliderX -= dx;
                    
                    int LeftMargin = Global.FixedFromInt(AM.CyclopHull_SliderMinX);
                    fSliderX = Math.max(fSliderX, LeftMargin);
                } else if (LaserBeadX < Hero.AbsPosX) {
                    int dx = Math.min(Script.Cyclop_fLaserAttackSliderSpeed, Global.FixedFromInt(Hero.AbsPosX - LaserBeadX));
                    
                    fSliderX += dx;
                    
                    int RightMargin = Global.FixedFromInt(AM.CyclopHull_SliderMaxX);
                    fSliderX = Math.min(fSliderX, RightMargin);
                }
            }

            break;
        }
            
        case State_CloseEye: {
            int Time = Map.Time - StateStartTime;
            
            // After the eye-close clip has played, act 2 starts in the same tick.
            if (Time == AM.CyclopHull_EyeCloseDuration) {
                StartAct2();
                Update();
                return;
            }
            
            break;
        }
            
        case State_Act2GunAttack: {
            // Act 2 uses a shorter 52-tick burst period and its own bullet speed.
            final int Shoot_Period = 52;
            final short[] Shoots = Script.Cyclop_GunAttack2BurstShoots;
            
            // Argument passed to Global.RandomEvent each time the slider reaches an end.
            final int Delay = 2458;
            
            int Time = Map.Time - StateStartTime;
           
            if (Act2Common()) { Update(); return; }
            
            // The eye loses health only during the rocket attack (see EnumCollGeom), so a kill is
            // acted on here once the defense sequence has returned to the gun attack.
            if (EyeHealth <= 0) {
                StartFinal();
                Update();
                return;
            }
 
            // Same entry check as in act 1, bringing the slider back into the gun range if it is
            // outside it.
            if (Time == 0) {
                int MinSliderX = Global.FixedFromInt(AM.CyclopHull_SliderRightX);
                int MaxSliderX = Global.FixedFromInt(AM.CyclopHull_SliderLeftX);
                
                int SliderX = fSliderX;
                
                if (SliderX < MinSliderX) {
                    SliderMoveMode = SliderMoveMode_Right;
                } else if (SliderX > MaxSliderX) {
                    SliderMoveMode = SliderMoveMode_Left;
                }
            }
  
            // Unlike act 1, the slider also moves on the entry tick. Each time it reaches an end,
            // Global.RandomEvent(Delay) may switch to the rocket attack: the SliderRightX end
            // opens Hatch_Right and the SliderLeftX end opens Hatch_Left. The direction has
            // already been reversed by then, so the slider leaves that end when the gun attack
            // resumes. The switch happens before ExecBurst, so no shot fires on that tick.
            switch (SliderMoveMode) {
            case SliderMoveMode_Left:
                fSliderX -= Script.Cyclop_fGunAttack2SliderSpeed;
                {
                    int MinSliderX = Global.FixedFromInt(AM.CyclopHull_SliderRightX);
                    fSliderX = Math.max(fSliderX, MinSliderX);
                    if (fSliderX == MinSliderX) {
                        SliderMoveMode = SliderMoveMode_Right;
                        
                        if (Global.RandomEvent(Delay)) {
                            ActiveHatch = Hatch_Right;
                            State = State_Act2RocketAttack;
                            StateStartTime = Map.Time;
                            Update();
                            return;
                        }
                    }
                }
                break;
                
            case SliderMoveMode_Right:
                fSliderX += Script.Cyclop_fGunAttack2SliderSpeed;
                {
                    int MaxSliderX = Global.FixedFromInt(AM.CyclopHull_SliderLeftX);
                    fSliderX = Math.min(fSliderX, MaxSliderX);
                    if (fSliderX == MaxSliderX) {
                        SliderMoveMode = SliderMoveMode_Left;
                    
                        if (Global.RandomEvent(Delay)) {
                            ActiveHatch = Hatch_Left;
                            State = State_Act2RocketAttack;
                            StateStartTime = Map.Time;
                            Update();
                            return;
                        }
                    }
                }
                break;
            }
  
            if (ExecBurst(Shoot_Period, Shoots)) {
                EvType = Global.Res1;
                EvDamage = Global.Res2;
                EvSpeed = Script.Cyclop_fGunAttack2BulletSpeed;
                EvSpecial = 3;
            }

            break;
        }
            
        case State_Act2RocketAttack: {
            int Time = Map.Time - StateStartTime;
            
            if (Act2Common()) { Update(); return; }

            // On entry the defense sequence starts by opening the eye; when the sequence finishes,
            // it returns the phase to Act2GunAttack itself.
            if (Time == 0) {
                DefenseState = DefenseState_OpenEye;
                DefenseStateStartTime = Map.Time;
            }
            
            break;
        }

        case State_Final: {
            int Time = Map.Time - StateStartTime;
            // At 250 ticks the camera eases back to the speed saved by StartFinal over 175, and
            // the saved value is cleared. At 400 ticks the cut scene starts.
            if (Time == 250) {
                Map.SmoothlyChangeCamSpeed(fSaveCamSpeed, 175);
                fSaveCamSpeed = Integer.MIN_VALUE;
            } else if (Time == 400) {
                Map.StartCutScene(14);
            }
            // This runs every tick, but ShakeSlider restarts only a finished shake, so the slider
            // shakes continuously.
            ShakeSlider();
            break;
        }

        default:
            break;
        }

        // The sub-machines run after the phase logic, so sub-states set on a phase's Time 0 are
        // stepped in the same tick. A true result means a sub-machine changed State, so Update
        // restarts.
        if (UpdateLaser()) { Update(); return; }
        if (UpdateDefense()) { Update(); return; }
        // The jaw is stepped after the laser, because the laser steps open and close it.
        UpdateJaw();
        
        // Idle keeps the placed position. Every other active phase except Final keeps the hull at
        // its camera offset. Final stops updating the position, leaving the hull fixed in the
        // world, and LoopOffset keeps it in place across map loops.
        if (State == State_Idle) {
            // nothing
        } else if (State != State_Final) {
            HullAbsPosX = Map.RefCamPosX + HullRelPosX;
            HullAbsPosY = Map.RefCamPosY + HullRelPosY;
            ++ MoveTime;
            
            // When a base shake has just ended, the next one is scheduled a random 60 to 80 ticks
            // ahead through Global.RandomNum; SetNodeParams ignores a start time that lies in the
            // future.
            if (Map.Time - BaseShakeStartTime == AM.CyclopHull_BaseShakeDuration) {
                BaseShakeStartTime = Map.Time + Global.RandomNum(60, 80);
            }
        } else {
            // In Final the base shake restarts every BaseShakeDuration ticks during the first 100
            // ticks, counting tick 0. With a duration of 20, for example, it restarts at 0, 20,
            // 40, 60, 80 and 100, so the shakes run back to back.
            int Time = Map.Time - StateStartTime;
            if (Time <= 100 && Time % AM.CyclopHull_BaseShakeDuration == 0) {
                BaseShakeStartTime = Map.Time;
            }
        }
        
        // Posing must come before the marker and rectangle queries below, and ResetNodeParams must
        // come after them. Passing false skips the purely visual nodes.
        AnimPlayer.SetPos(HullAbsPosX, HullAbsPosY);
        SetNodeParams(false /* update only */);
       
        // The bead is read after posing, so the next tick's steering sees where the slider moved
        // this tick.
        if (State == State_Act1LaserAttack) {
            AnimPlayer.GetMarkerPos(AM.CyclopHull, AM.CyclopHull_LaserBead, 0);
            LaserBeadX = Global.Res1;
        }
        
        AnimPlayer.GetRect(AM.CyclopHull, AM.CyclopHull_LaserTubeCollisionBox, 0);
        LaserCollBoxMinX = Global.Res1;
        LaserCollBoxMaxX = Global.Res2;
        LaserCollBoxMinY = Global.Res3;
        LaserCollBoxMaxY = Global.Res4;
        
        // The bullet starts at the gun marker and moves toward decreasing Y at EvSpeed, the same
        // direction as the falling rockets.
        if (EvType != NoEvent) {
            AnimPlayer.GetMarkerPos(AM.CyclopHull, AM.CyclopHull_GunBulletMarker, 0);
            int EvX = Global.Res1;
            int EvY = Global.Res2;
       
            Map.BeginNewBullet();
            Map.NewBullet_SetType(EvType);
            Map.NewBullet_SetDamage(EvDamage);
            Map.NewBullet_SetPos(EvX, EvY);
            Map.NewBullet_SetVel(0, -EvSpeed);
            Map.NewBullet_SetSpecial(EvSpecial);
            Map.EndNewBullet();
        }

        // A rocket is launched on the first tick of each Shoot step. UpdateDefense has already run
        // and leaves Shoot once DefenseShootCount reaches MaxRockets, so the index is always
        // within the arrays. The position is stored relative to the camera reference, like the
        // rest of the rocket data.
        if (DefenseState == DefenseState_Shoot && Map.Time - DefenseStateStartTime == 0) {
            int rocketIdx = DefenseShootCount;
            Rockets_State[rocketIdx] = RocketState_Up;
            Rockets_StateStartTime[rocketIdx] = Map.Time;
            switch (ActiveHatch) {
            case Hatch_Right:
                AnimPlayer.GetMarkerPos(AM.CyclopHull, AM.CyclopHull_RightRocketMarker, 0);
                break;
            case Hatch_Left:
                AnimPlayer.GetMarkerPos(AM.CyclopHull, AM.CyclopHull_LeftRocketMarker, 0);
                break;
            }
            Rockets_PosX[rocketIdx] = (short) (Global.Res1 - Map.RefCamPosX);
            Rockets_fPosY[rocketIdx] = Global.FixedFromInt(Global.Res2 - Map.RefCamPosY);
        }
        
        AnimPlayer.GetRect(AM.CyclopHull, AM.CyclopHull_EyeCollisionBox, 0);
        EyeCollBoxMinX = Global.Res1;
        EyeCollBoxMaxX = Global.Res2;
        EyeCollBoxMinY = Global.Res3;
        EyeCollBoxMaxY = Global.Res4;
               
        AnimPlayer.GetRect(AM.CyclopHull, AM.CyclopHull_SliderCollisionBox1, 0);
        int Slider1CollBoxMinX = Global.Res1, Slider1CollBoxMaxX = Global.Res2;
        int Slider1CollBoxMinY = Global.Res3, Slider1CollBoxMaxY = Global.Res4;
               
        AnimPlayer.GetRect(AM.CyclopHull, AM.CyclopHull_SliderCollisionBox2, 0);
        int Slider2CollBoxMinX = Global.Res1, Slider2CollBoxMaxX = Global.Res2;
        int Slider2CollBoxMinY = Global.Res3, Slider2CollBoxMaxY = Global.Res4;
               
        AnimPlayer.GetRect(AM.CyclopHull, AM.CyclopHull_JawCollisionBox, 0);
        int JawCollBoxMinX = Global.Res1, JawCollBoxMaxX = Global.Res2;
        int JawCollBoxMinY = Global.Res3, JawCollBoxMaxY = Global.Res4;

        // In Final, each tick adds one explosion at a random point in one of the two slider boxes
        // or the jaw box. The point is stored relative to the eye box centre, because Paint draws
        // the eye scraps around that centre.
        if (State == State_Final) {
            int CollBoxMinX, CollBoxMaxX;
            int CollBoxMinY, CollBoxMaxY; 
            switch (Global.RandomNum(0, 2)) {
            case 0:
                CollBoxMinX = Slider1CollBoxMinX;
                CollBoxMaxX = Slider1CollBoxMaxX;
                CollBoxMinY = Slider1CollBoxMinY;
                CollBoxMaxY = Slider1CollBoxMaxY;
                break;
            case 1:
                CollBoxMinX = Slider2CollBoxMinX;
                CollBoxMaxX = Slider2CollBoxMaxX;
                CollBoxMinY = Slider2CollBoxMinY;
                CollBoxMaxY = Slider2CollBoxMaxY;
                break;
            case 2:
                CollBoxMinX = JawCollBoxMinX;
                CollBoxMaxX = JawCollBoxMaxX;
                CollBoxMinY = JawCollBoxMinY;
                CollBoxMaxY = JawCollBoxMaxY;
                break;
            default:
                CollBoxMinX = CollBoxMaxX = 0;
                CollBoxMinY = CollBoxMaxY = 0;
                break;
            }
            
            int EyeC_X = (EyeCollBoxMinX + EyeCollBoxMaxX) >> 1;
            int EyeC_Y = (EyeCollBoxMinY + EyeCollBoxMaxY) >> 1;
           
            int ScrapsPosX = Global.RandomNum(CollBoxMinX, CollBoxMaxX) - EyeC_X;
            int ScrapsPosY = Global.RandomNum(CollBoxMinY, CollBoxMaxY) - EyeC_Y;
            
            EyeScrapsHeadIndex = Map.AddRandomExplosion(EyeScrapsHeadIndex, ScrapsPosX, ScrapsPosY);
        }
        
        // Damage is applied only in play mode 0 while the hero is shown. The laser ray deals 5
        // while the laser is in its Shoot step; otherwise touching either slider box or the jaw
        // deals 2, except in Final. At most one of the two applies per tick.
        int HeroDamage = 0;
        
        if (Map.PlayMode == 0 && Hero.IsShown()) {
            if (LaserState == LaserState_Shoot) {
                AnimPlayer.GetRect(AM.CyclopHull, AM.CyclopHull_LaserRayCollisionBox, 0);
                int LaserRayCollBoxMinX = Global.Res1, LaserRayCollBoxMaxX = Global.Res2; 
                int LaserRayCollBoxMinY = Global.Res3, LaserRayCollBoxMaxY = Global.Res4;
                if (Hero.TestColl(LaserRayCollBoxMinX, LaserRayCollBoxMaxX, LaserRayCollBoxMinY, LaserRayCollBoxMaxY)) {
                    HeroDamage = 5;
                }
            }
            
            // A laser hit takes precedence over touching the hull
            if (HeroDamage == 0 && State != State_Final) {
                if (Hero.TestColl(Slider1CollBoxMinX, Slider1CollBoxMaxX, Slider1CollBoxMinY, Slider1CollBoxMaxY) ||
                    Hero.TestColl(Slider2CollBoxMinX, Slider2CollBoxMaxX, Slider2CollBoxMinY, Slider2CollBoxMaxY) ||
                    Hero.TestColl(JawCollBoxMinX, JawCollBoxMaxX, JawCollBoxMinY, JawCollBoxMaxY)) {
                    HeroDamage = 2;
                }
            }
        }
        
        // Node parameters are cleared once every hull query is done, before UpdateRockets uses
        // AnimPlayer for rocket rectangles.
        AnimPlayer.ResetNodeParams();
        
        if (HeroDamage != 0) {
            Hero.TakeDamage(HeroDamage);
        }  
        
        // Rockets and scraps are advanced last. Map.UpdateScraps returns the head that must be
        // kept for the next tick.
        UpdateRockets();
  
        LaserScrapsHeadIndex = Map.UpdateScraps(LaserScrapsHeadIndex);
        EyeScrapsHeadIndex = Map.UpdateScraps(EyeScrapsHeadIndex);
    }
    
    /**
     * Shared check at the start of each act 1 phase: once the laser tube is broken, the fight
     * moves to CloseEye. True tells the caller to restart Update so the new phase starts at once.
     */
    static boolean Act1Common() {
        if (LaserState == LaserState_Broken) {
            State = State_CloseEye;
            StateStartTime = Map.Time;
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Gives the eye 2000 hit points, which GetHealths shows as the lower part of the 3000-point
     * bar, and begins act 2 with the gun attack.
     */
    static void StartAct2() {
        EyeHealth = 2000;
        State = State_Act2GunAttack;
        StateStartTime = Map.Time;
    }
    
    static boolean Act2Common() {
        return false;
    }
    
    /**
     * Awards the score and the defeat flag, saves the camera speed so Final can restore it at tick
     * 250, and eases the camera to the final speed over 50.
     */
    static void StartFinal() {
        Map.AddScore(200000);
        Map.PlayerEarnedAward_DefeatCyclop = true;
        fSaveCamSpeed = Map.fCamSpeed;
        Map.SmoothlyChangeCamSpeed(Script.Cyclop_fFinalCameraSpeed, 50);
        State = State_Final;
        StateStartTime = Map.Time;
    }
    
    // Shoots holds pairs of (time in period, packed value); the packed value
    // yields the bullet type in its low 4 bits and the damage in the rest.
    static boolean ExecBurst(int Period, short[] Shoots) {
        // Phase time is wrapped into the period, so the burst repeats. For example, with period
        // 62, 130 ticks into the phase gives 6, and an entry with time 6 fires. Entries must be in
        // ascending time order, because the scan stops at the first entry later than now.
        int Time = (Map.Time - StateStartTime) % Period;
        for (int s = 0; s < Shoots.length; s += 2) {
            int shootTime = Shoots[s + 0];
            if (Time < shootTime) {
                break;
            }
            // On a match, Res1 and Res2 carry the unpacked shot (a packed 0x35 gives type 5 and
            // damage 3), the gun clip restarts, and the slider shakes. A shell drops only for the
            // list's first entry.
            if (shootTime == Time) {
                Global.Res1 = Shoots[s + 1] & 0xf;
                Global.Res2 = Shoots[s + 1] >> 4;
                GunShootTime = Map.Time;
                if (s == 0) {
                    ShellDropTime = Map.Time;
                }
                ShakeSlider();
                return true;
            }
        }
        return false;
    }
    
    /**
     * Steps the laser one tick. Each timed transition resets the start time and re-runs the
     * switch, so the new step handles its Time 0 in this tick. It returns true only when the cycle
     * finishes and State is set back to Act1GunAttack, which tells Update to restart.
     */
    static boolean UpdateLaser() {
        switch (LaserState) {
        case LaserState_CloseEye: {
            if (Map.Time - LaserStateStartTime == AM.CyclopHull_EyeCloseDuration) {
                LaserState = LaserState_GatherEnergy;
                LaserStateStartTime = Map.Time;
                return UpdateLaser();
            }
            break;
        }
        
        case LaserState_GatherEnergy: {
            int Time = Map.Time - LaserStateStartTime;
            // Gathering lasts at least 36 ticks and ends on the next boundary of its looping clip,
            // so the loop is never cut short; with a 20-tick cycle, for example, it ends at 40.
            if (Time >= 36 && Time % AM.CyclopHull_GatherEnergyCycleDuration == 0) {
                LaserState = LaserState_ShootStart;
                LaserStateStartTime = Map.Time;
                return UpdateLaser();
            }
            break;
        }
        
        case LaserState_ShootStart: {
            if (Map.Time - LaserStateStartTime == AM.CyclopHull_LaserShootStartDuration) {
                // The slider shakes as the beam starts.
                ShakeSlider();
                LaserState = LaserState_Shoot;
                LaserStateStartTime = Map.Time;
                return UpdateLaser();
            }
            break;
        }
        
        case LaserState_Shoot: {
            int Time = Map.Time - LaserStateStartTime;
            // The beam lasts at least 48 ticks and ends on a cycle boundary; with a 30-tick cycle,
            // for example, it lasts 60.
            if (Time >= 48 && Time % AM.CyclopHull_LaserShootCycleDuration == 0) {
                LaserState = LaserState_ShootEnd;
                LaserStateStartTime = Map.Time;
                return UpdateLaser();
            }
            break;
        }
        
        case LaserState_ShootEnd: {
            if (Map.Time - LaserStateStartTime == AM.CyclopHull_LaserShootEndDuration) {
                LaserState = LaserState_OpenEye;
                LaserStateStartTime = Map.Time;
                
                // The jaw starts closing as the eye starts reopening.
                JawState = JawState_Close;
                JawStateStartTime = Map.Time;
                
                return UpdateLaser();
            }
            break;
        }
        
        case LaserState_OpenEye: {
            // Reopening uses the eye-close duration, because SetNodeParams plays the close clip
            // backwards.
            if (Map.Time - LaserStateStartTime == AM.CyclopHull_EyeCloseDuration) {
                LaserState = LaserState_Idle;
                LaserStateStartTime = Map.Time;
                
                State = State_Act1GunAttack;
                StateStartTime = Map.Time;
 
                return true;
           }
            break;
        }
        
        case LaserState_Idle:
            break;
            
        case LaserState_Broken: {
            // The jaw is closed here only once it is fully open. A jaw that is still opening
            // reaches Opened in UpdateJaw and is closed on a later tick.
            if (JawState == JawState_Opened) {

                JawState = JawState_Close;
                JawStateStartTime = Map.Time;
            }
            break;
        }
        }
        
        return false;
    }
    
    /**
     * Steps the rocket attack one tick, re-running the switch after each transition so the new
     * step handles its Time 0 now. The Shoot, CreateTarget and RocketDown steps re-enter
     * themselves and handle one rocket per entry. It returns true only when the eye has closed
     * again and State is back to Act2GunAttack.
     */
    static boolean UpdateDefense() {
        switch (DefenseState) {
        case DefenseState_OpenEye: {
            if (Map.Time - DefenseStateStartTime == AM.CyclopHull_EyeCloseDuration) {
                DefenseState = DefenseState_OpenHatch;
                DefenseStateStartTime = Map.Time;
                return UpdateDefense();
            }
            break;
        }
        
        case DefenseState_OpenHatch: {
            if (Map.Time - DefenseStateStartTime == AM.CyclopHull_HatchesOpenDuration) {
                DefenseState = DefenseState_Shoot;
                DefenseShootCount = 0;
                DefenseStateStartTime = Map.Time;
                return UpdateDefense();
            }
            break;
        }
        
        // Each Shoot step lasts DefenseShootInterval ticks, and Update launches rocket
        // DefenseShootCount on its first tick. Steps starting at t, t+15 … t+60 launch rockets 0
        // to 4; at t+75 the count is 5, so the hatch starts closing.
        case DefenseState_Shoot: {
            int Time = Map.Time - DefenseStateStartTime;
            if (Time == 0) {
                if (DefenseShootCount >= MaxRockets) {
                    DefenseState = DefenseState_CloseHatch;
                    DefenseStateStartTime = Map.Time;
                    return UpdateDefense();
                }
            } else if (Time == DefenseShootInterval) {
                ++ DefenseShootCount;
                DefenseState = DefenseState_Shoot;
                DefenseStateStartTime = Map.Time;
                return UpdateDefense();
            }
            break;
         }

        // The hatch finishes closing only when no rocket is still Up (every slot is None or
        // Outside) and the close clip has run its full length. If rockets are outside, targeting
        // begins; if the hero destroyed them all, the eye closes directly.
        case DefenseState_CloseHatch: {
            boolean Closed = true;
            for (int R = 0; R < MaxRockets; ++ R) {
                switch (Rockets_State[R]) {
                case RocketState_Outside:
                case RocketState_None:
                    break;
                default:
                    Closed = false;
                    break;
                }
                if (!Closed) {
                    break;
                }
            }
            if (Map.Time - DefenseStateStartTime >= AM.CyclopHull_HatchesCloseDuration && Closed) {
                DefenseState = HasRockets() ? DefenseState_Delay1 : DefenseState_CloseEye;
                DefenseStateStartTime = Map.Time;
                return UpdateDefense();
            }
            break;
        }

        case DefenseState_Delay1: {
            // The target box is a square of Cyclop_DefenseTargetBoxSize centred on the hero,
            // relative to the camera reference. A hero at (120, 40) with size 64, for example,
            // gives X 88..152 and Y 8..72.
            if (Map.Time - DefenseStateStartTime == DefenseDelay1Duration) {
                int HeroRelPosX = Hero.AbsPosX - Map.RefCamPosX;
                int HeroRelPosY = Hero.AbsPosY - Map.RefCamPosY;
                DefenseTargetBoxMinX = HeroRelPosX - (AM.Cyclop_DefenseTargetBoxSize >> 1);
                DefenseTargetBoxMinY = HeroRelPosY - (AM.Cyclop_DefenseTargetBoxSize >> 1);
                DefenseTargetBoxMaxX = DefenseTargetBoxMinX + AM.Cyclop_DefenseTargetBoxSize;
                DefenseTargetBoxMaxY = DefenseTargetBoxMinY + AM.Cyclop_DefenseTargetBoxSize;
                DefenseState = DefenseState_CreateTarget;
                DefenseStateStartTime = Map.Time;
                return UpdateDefense();
            }
            break;
        }

        case DefenseState_CreateTarget: {
            int Time = Map.Time - DefenseStateStartTime;
            // Each entry gives the first Outside rocket a random landing point inside the box,
            // then waits DefenseCreateTargetInterval ticks and re-enters. When no Outside rocket
            // is left, R reaches MaxRockets and blinking starts.
            if (Time == 0) {
                int R = 0;
                while (R < MaxRockets) {
                    if (Rockets_State[R] == RocketState_Outside) {
                        Rockets_State[R] = RocketState_Target;
                        Rockets_StateStartTime[R] = Map.Time;
                        Rockets_TargetPosX[R] = (short) Global.RandomNum(DefenseTargetBoxMinX, DefenseTargetBoxMaxX);
                        Rockets_TargetPosY[R] = (short) Global.RandomNum(DefenseTargetBoxMinY, DefenseTargetBoxMaxY);

                        break;
                    }
                    ++ R;
                }
                if (R == MaxRockets) {
                    DefenseState = DefenseState_BlinkTargets;
                    DefenseStateStartTime = Map.Time;
                    return UpdateDefense();
                }
            } else if (Time == DefenseCreateTargetInterval) {
                DefenseState = DefenseState_CreateTarget;
                DefenseStateStartTime = Map.Time;
                return UpdateDefense();
            }
            break;
        }

        case DefenseState_BlinkTargets: {
            if (Map.Time - DefenseStateStartTime == DefenseBlinkDuration) {
                DefenseState = DefenseState_Delay2;
                DefenseStateStartTime = Map.Time;
                return UpdateDefense();
            }
            break;
        }

        case DefenseState_Delay2: {
            if (Map.Time - DefenseStateStartTime == DefenseDelay2Duration) {
                DefenseState = DefenseState_RocketDown;
                DefenseStateStartTime = Map.Time;
                return UpdateDefense();
            }
            break;
        }

        case DefenseState_RocketDown: {
            int Time = Map.Time - DefenseStateStartTime;
            // Each entry drops the first targeted rocket, one every DefenseRocketDownInterval
            // ticks, directly above its target X. The rotated rectangle is measured at the origin,
            // so RectMinY is an offset: the start Y puts the rocket's minimum-Y edge on
            // ViewportRelMaxY, the viewport's maximum Y.
            if (Time == 0) {
                int R = 0;
                while (R < MaxRockets) {
                    if (Rockets_State[R] == RocketState_Target) {
                        Rockets_State[R] = RocketState_Down;
                        Rockets_StateStartTime[R] = Map.Time;
                        Rockets_PosX[R] = Rockets_TargetPosX[R];

                        AnimPlayer.SetPos(0, 0);
                        AnimPlayer.Rotate(2);
                        AnimPlayer.TransformRect(AM.CyclopRocket_MinX, AM.CyclopRocket_MaxX, AM.CyclopRocket_MinY, AM.CyclopRocket_MaxY);
                        int RectMinX = Global.Res1, RectMaxX = Global.Res2; 
                        int RectMinY = Global.Res3, RectMaxY = Global.Res4;

                        Rockets_fPosY[R] = Global.FixedFromInt(Map.ViewportRelMaxY - RectMinY);

                        break;
                    }
                    ++ R;
                }
                if (R == MaxRockets) {
                    DefenseState = DefenseState_WaitRockets;
                    DefenseStateStartTime = Map.Time;
                    return UpdateDefense();
                }
            } else if (Time == DefenseRocketDownInterval) {
                DefenseState = DefenseState_RocketDown; 
                DefenseStateStartTime = Map.Time;
                return UpdateDefense();
            }
            break;
        }

        case DefenseState_WaitRockets: {
            // Waits until every rocket has landed or been destroyed by the hero.
            if (!HasRockets()) {
                DefenseState = DefenseState_CloseEye;
                DefenseStateStartTime = Map.Time;
                return UpdateDefense();
            }
            break;
        }

        case DefenseState_CloseEye: {
            // After the eye closes, the defense goes Idle and the gun attack resumes; returning
            // true makes Update restart.
            if (Map.Time - DefenseStateStartTime == AM.CyclopHull_EyeCloseDuration) {
                DefenseState = DefenseState_Idle;
                DefenseStateStartTime = Map.Time;
                
                State = State_Act2GunAttack;
                StateStartTime = Map.Time;

                return true;
            }
            break;
        }
 
        case DefenseState_Idle:
            break;
        }

        return false;
    }

    /**
     * Landing area relative to the camera reference. Delay1 sets it, CreateTarget draws points
     * from it, and PaintCollGeom outlines it.
     */
    static int DefenseTargetBoxMinX,
        DefenseTargetBoxMinY,
        DefenseTargetBoxMaxX,
        DefenseTargetBoxMaxY;

    /**
     * True while any slot is not None, including Outside and Target rockets that are not visible.
     */
    static boolean HasRockets() {
        for (int R = 0; R < MaxRockets; ++ R) {
            if (Rockets_State[R] != RocketState_None) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the live rockets and decides how each ends. Up and Down rockets do not move on the
     * tick they enter the state, so they start exactly at their launch or drop point. An Up rocket
     * whose rectangle leaves the viewport becomes Outside, and a Down rocket whose rotated
     * rectangle reaches its target Y explodes. Rockets that are still flying are tested against
     * the hero and explode on contact.
     */
    static void UpdateRockets() {
        if (DefenseState == DefenseState_Idle) {
            return;
        }

        for (int R = 0; R < MaxRockets; ++ R) {
            int rState = Rockets_State[R];
            int rTime = Map.Time - Rockets_StateStartTime[R];

            switch (rState) {
            case RocketState_Up:
                if (rTime != 0) {
                    Rockets_fPosY[R] += Script.Cyclop_fRocketUpSpeed;
                }
                break;

            case RocketState_Outside:
                break;

            case RocketState_Down:
                if (rTime != 0) {
                    Rockets_fPosY[R] -= Script.Cyclop_fRocketDownSpeed;
                }
                break;

            case RocketState_None:
                break;
            }

            // Only flying rockets need a position and collision tests; Target and Outside rockets
            // wait off-screen.
            if (rState == RocketState_Up || rState == RocketState_Down) {
                int rX = Rockets_PosX[R]; 
                int rY = Global.RoundFixed(Rockets_fPosY[R]);

                AnimPlayer.SetPos(Map.RefCamPosX + rX, Map.RefCamPosY + rY);

                switch (rState) {
                case RocketState_Up: {
                    AnimPlayer.TransformRect(AM.CyclopRocket_MinX, AM.CyclopRocket_MaxX, AM.CyclopRocket_MinY, AM.CyclopRocket_MaxY);

                    int RectMinX = Global.Res1, RectMaxX = Global.Res2; 
                    int RectMinY = Global.Res3, RectMaxY = Global.Res4;

                    if (!Map.RectOverlapsRefViewport(RectMinX, RectMaxX, RectMinY, RectMaxY)) {
                        Rockets_State[R] = RocketState_Outside;
                        Rockets_StateStartTime[R] = Map.Time;
                        continue;
                    }
                    break;
                }

                case RocketState_Down: {
                    AnimPlayer.Rotate(2);
                    AnimPlayer.TransformRect(AM.CyclopRocket_MinX, AM.CyclopRocket_MaxX, AM.CyclopRocket_MinY, AM.CyclopRocket_MaxY);
                    int RectMinX = Global.Res1, RectMaxX = Global.Res2; 
                    int RectMinY = Global.Res3, RectMaxY = Global.Res4;
                    // Landing compares the rocket's minimum Y with the target in world
                    // coordinates. The scraps go to the camera scrap list at the camera-relative
                    // rX, rY.
                    if (RectMinY <= Map.RefCamPosY + Rockets_TargetPosY[R]) {
                        Rockets_State[R] = RocketState_None;

                        Map.CamScrapsHeadIndex = Map.AddDeathScraps(Map.CamScrapsHeadIndex, rX, rY);
                        continue;
                    }
                    break;
                }
                }

                // The rocket's collision box is handed to the hero through Map's bullet fields
                // with 30 damage. Hero.EnumCollGeom sets Map.BulletHit on contact, and the rocket
                // is then destroyed.
                if (Hero.IsShown()) {
                    AnimPlayer.TransformRect(AM.CyclopRocket_CollisionBoxMinX, AM.CyclopRocket_CollisionBoxMaxX, AM.CyclopRocket_CollisionBoxMinY, AM.CyclopRocket_CollisionBoxMaxY);

                    Map.BulletCollBoxMinX = Global.Res1;
                    Map.BulletCollBoxMaxX = Global.Res2;
                    Map.BulletCollBoxMinY = Global.Res3;
                    Map.BulletCollBoxMaxY = Global.Res4;
                    Map.EnumCollGeomMode = 0;
                    Map.BulletHit = false;
                    Map.CollDamage = 30;
                    Hero.EnumCollGeom();
                    if (Map.BulletHit) {
                        Rockets_State[R] = RocketState_None;
                        Map.CamScrapsHeadIndex = Map.AddDeathScraps(Map.CamScrapsHeadIndex, rX, rY);
                    }
                }
            }
        }
    }

    /**
     * Starts a slider shake unless one is still playing, so repeated calls within a shake do not
     * restart it.
     */
    static void ShakeSlider() {
        if (Map.Time - SliderShakeStartTime >= AM.CyclopHull_SliderShakeDuration) {
            SliderShakeStartTime = Map.Time;
        }
    }

    /**
     * Steps the jaw. Open and Close end after their clip durations, and Opened waits for
     * UpdateLaser to close it. While the jaw is Idle in CloseEye or act 2, it clanks after
     * JawClankInterval ticks and then picks a new interval. Transitions re-run the switch for the
     * new state's first tick.
     */
    static void UpdateJaw() {
        switch (JawState) {
        case JawState_Open:
            if (Map.Time - JawStateStartTime == AM.CyclopHull_JawOpenDuration) {
                JawState = JawState_Opened;
                JawStateStartTime = Map.Time;
                UpdateJaw();
                return;
                }
            break;

        case JawState_Opened:
            break;

        case JawState_Close:
            if (Map.Time - JawStateStartTime == AM.CyclopHull_JawCloseDuration) {
                JawState = JawState_Idle;
                JawStateStartTime = Map.Time;
                UpdateJaw();
                return;
            }
            break;

        case JawState_Idle: {
            switch (State) {
            case State_CloseEye:
            case State_Act2GunAttack:
            case State_Act2RocketAttack: {
                // The test uses >= rather than == because the jaw may have been idle longer than
                // the interval before the phase allowed clanking, and it must then clank at once.
                if (Map.Time - JawStateStartTime >= JawClankInterval) {
                    JawState = JawState_Clank;
                    JawStateStartTime = Map.Time;
                    UpdateJaw();
                    }
                }
                break;
            }
            break;
        }

        case JawState_Clank:
            if (Map.Time - JawStateStartTime == AM.CyclopHull_JawClankDuration) {
                CalcJawClankInterval();
                JawState = JawState_Idle;
                JawStateStartTime = Map.Time;
                UpdateJaw();
                return;
            }
            break;

        default:
            break;
        }
    }

    static void CalcJawClankInterval() {
        // Random idle gap before the next clank, from Global.RandomNum(10, 60).
        JawClankInterval = Global.RandomNum(10, 60);
    }

    /**
     * Poses the hull nodes for this tick by setting each clip's frame to its Start constant plus
     * the elapsed ticks; looping clips wrap by their cycle length. With Paint false, only the
     * base, slider, laser and jaw are posed. With Paint true, the spring, hole, wheels, steam,
     * tube pain, gun, shell, hatches and eye are posed too. The caller must call
     * AnimPlayer.ResetNodeParams afterwards.
     */
    static void SetNodeParams(boolean Paint) {
        int BaseShakeStartTimeDelta = Map.Time - BaseShakeStartTime;
        // A negative delta means the next shake is scheduled but not due yet, so the base keeps
        // its default pose.
        if (BaseShakeStartTimeDelta >= 0 && BaseShakeStartTimeDelta < AM.CyclopHull_BaseShakeDuration) {
            int BaseShakeTime = AM.CyclopHull_BaseShakeStart + BaseShakeStartTimeDelta;
            if (Paint) {
                AnimPlayer.SetNodeTime(AM.CyclopHull_Spring, BaseShakeTime);
            }
            AnimPlayer.SetNodeTime(AM.CyclopHull_Base, BaseShakeTime);
        }

        int SliderShift = Global.RoundFixed(fSliderX);
        AnimPlayer.ShiftNodeX(AM.CyclopHull_Slider, SliderShift);

        // The shake clip sets the slider's frame, while its X shift was applied separately above.
        if (Map.Time - SliderShakeStartTime < AM.CyclopHull_SliderShakeDuration) {
            int SlideShakeTime = AM.CyclopHull_SliderShakeStart + (Map.Time - SliderShakeStartTime);
            AnimPlayer.SetNodeTime(AM.CyclopHull_Slider, SlideShakeTime);
        }

        switch (LaserState) {
        case LaserState_GatherEnergy: {
            final int EnergyGatherTime = AM.CyclopHull_GatherEnergyCycleStart + (Map.Time - LaserStateStartTime) % AM.CyclopHull_GatherEnergyCycleDuration;
            AnimPlayer.SetNodeTime(AM.CyclopHull_Laser, EnergyGatherTime);
            break;
        }

        case LaserState_ShootStart: {
            final int ShootStartTime = AM.CyclopHull_LaserShootStartStart + (Map.Time - LaserStateStartTime);
            AnimPlayer.SetNodeTime(AM.CyclopHull_Laser, ShootStartTime);
            break;
        }

        case LaserState_Shoot: {
            final int ShootTime = AM.CyclopHull_LaserShootCycleStart + (Map.Time - LaserStateStartTime) % AM.CyclopHull_LaserShootCycleDuration;
            AnimPlayer.SetNodeTime(AM.CyclopHull_Laser, ShootTime);
            break;
        }

        case LaserState_ShootEnd: {
            final int ShootEndTime = AM.CyclopHull_LaserShootEndStart + (Map.Time - LaserStateStartTime);
            AnimPlayer.SetNodeTime(AM.CyclopHull_Laser, ShootEndTime);
            break;
        }

        // In the rocket attack and in Final, a dead eye shows the eye-dead frame on the laser
        // node. Otherwise the hole blinks and the laser node is held at the blink start.
        case LaserState_Broken:
            if (Paint) {
                int HoleBlinkTime;
                switch (State) {
                    case State_Act2RocketAttack:
                    case State_Final:
                        if (EyeHealth <= 0) {
                            HoleBlinkTime = AM.CyclopHull_EyeDeadStart;
                            AnimPlayer.SetNodeTime(AM.CyclopHull_Laser, HoleBlinkTime);
                            break;
                        } /* fall through */
                    default:
                        HoleBlinkTime = AM.CyclopHull_HoleBlinkStart + (Map.Time - LaserStateStartTime) % AM.CyclopHull_HoleBlinkDuration;
                        AnimPlayer.SetNodeTime(AM.CyclopHull_Hole, HoleBlinkTime);
                        AnimPlayer.SetNodeTime(AM.CyclopHull_Laser, AM.CyclopHull_HoleBlinkStart);
                        break;
                }
            }
            break;

        default:
            break;
        } 

        switch (JawState) {
        case JawState_Open: {
            final int OpenTime = AM.CyclopHull_JawOpenStart + (Map.Time - JawStateStartTime);
            AnimPlayer.SetNodeTime(AM.CyclopHull_Jaw, OpenTime);
            break;
        }

        case JawState_Opened: {
            // Opened holds the last frame of the open clip.
            final int OpenedTime = AM.CyclopHull_JawOpenStart + AM.CyclopHull_JawOpenDuration - 1;
            AnimPlayer.SetNodeTime(AM.CyclopHull_Jaw, OpenedTime);
            break;
        }

        case JawState_Close: {
            final int CloseTime = AM.CyclopHull_JawCloseStart + (Map.Time - JawStateStartTime);
            AnimPlayer.SetNodeTime(AM.CyclopHull_Jaw, CloseTime);
            break;
        }

        case JawState_Clank: {
            final int ClankTime = AM.CyclopHull_JawClankStart + (Map.Time - JawStateStartTime);
            AnimPlayer.SetNodeTime(AM.CyclopHull_Jaw, ClankTime);
            break;
            }
        }

        if (Paint) {
            // The bogies shake during the first BogiesShakeDuration ticks of every 50 ticks of
            // movement.
            int BogiesShakeTime = MoveTime % 50;
            if (BogiesShakeTime < AM.CyclopHull_BogiesShakeDuration) {
                AnimPlayer.SetNodeTime(AM.CyclopHull_Bogies, AM.CyclopHull_BogiesShakeStart + BogiesShakeTime);
            }

            int BigWheelFlaresTime = AM.CyclopHull_BigWheelFlaresStart + MoveTime % AM.CyclopHull_BigWheelFlaresDuration;
            AnimPlayer.SetNodeTime(AM.CyclopHull_BogiesLeft1Flares, BigWheelFlaresTime);
            AnimPlayer.SetNodeTime(AM.CyclopHull_BogiesRight1Flares, BigWheelFlaresTime);

            int SmallWheelFlaresTime = AM.CyclopHull_SmallWheelFlaresStart + MoveTime % AM.CyclopHull_SmallWheelFlaresDuration;
            AnimPlayer.SetNodeTime(AM.CyclopHull_BogiesLeft2Flares, SmallWheelFlaresTime);
            AnimPlayer.SetNodeTime(AM.CyclopHull_BogiesRight2Flares, SmallWheelFlaresTime);

            // Steam advances one frame per 5 ticks of map time, so it keeps running even when
            // MoveTime is frozen.
            int SteamTime = AM.CyclopHull_SteamStart + (Map.Time / 5) % AM.CyclopHull_SteamDuration;
            AnimPlayer.SetNodeTime(AM.CyclopHull_LeftSteam, SteamTime);
            AnimPlayer.SetNodeTime(AM.CyclopHull_RightSteam, SteamTime);

            // Each of these one-shot clips plays once from its timestamp; the past timestamps set
            // by Init keep them off at the start.
            if (Map.Time - LaserDamageTime < AM.CyclopHull_LaserPainDuration) {
                int PainTime = AM.CyclopHull_LaserPainStart + (Map.Time - LaserDamageTime);
                AnimPlayer.SetNodeTime(AM.CyclopHull_LaserTube, PainTime);
            }

            if (Map.Time - GunShootTime < AM.CyclopHull_GunShootDuration) {
                int ShootTime = AM.CyclopHull_GunShootStart + (Map.Time - GunShootTime);
                AnimPlayer.SetNodeTime(AM.CyclopHull_Gun, ShootTime);
            }

            if (Map.Time - ShellDropTime < AM.CyclopHull_ShellDropDuration) {
                int ShellDropTime1 = AM.CyclopHull_ShellDropStart + (Map.Time - ShellDropTime);
                AnimPlayer.SetNodeTime(AM.CyclopHull_Shell, ShellDropTime1);
            }

            // The hatch opens during OpenHatch, holds its last open frame during Shoot, and plays
            // the close clip for its duration in CloseHatch. Only the active hatch is posed.
            switch (DefenseState) {
            case DefenseState_OpenHatch: {
                int HatchTime = AM.CyclopHull_HatchesOpenStart + (Map.Time - DefenseStateStartTime);

                switch (ActiveHatch) {
                case Hatch_Right:
                    AnimPlayer.SetNodeTime(AM.CyclopHull_RightHatch, HatchTime);
                    AnimPlayer.SetNodeTime(AM.CyclopHull_RightLaunchPadLight, HatchTime);
                    break;
                case Hatch_Left:
                    AnimPlayer.SetNodeTime(AM.CyclopHull_LeftHatch, HatchTime);
                    AnimPlayer.SetNodeTime(AM.CyclopHull_LeftLaunchPadLight, HatchTime);
                    break;
                }
                break;
            }

            case DefenseState_Shoot: {
                int HatchTime = AM.CyclopHull_HatchesOpenStart + AM.CyclopHull_HatchesOpenDuration - 1;

                switch (ActiveHatch) {
                case Hatch_Right:
                    AnimPlayer.SetNodeTime(AM.CyclopHull_RightHatch, HatchTime);
                    AnimPlayer.SetNodeTime(AM.CyclopHull_RightLaunchPadLight, HatchTime);
                    break;
                case Hatch_Left:
                    AnimPlayer.SetNodeTime(AM.CyclopHull_LeftHatch, HatchTime);
                    AnimPlayer.SetNodeTime(AM.CyclopHull_LeftLaunchPadLight, HatchTime);
                    break;
                }
                break;
            }

            case DefenseState_CloseHatch:
                if (Map.Time - DefenseStateStartTime < AM.CyclopHull_HatchesCloseDuration) {
                    int HatchTime = AM.CyclopHull_HatchesCloseStart + (Map.Time - DefenseStateStartTime);

                    switch (ActiveHatch) {
                    case Hatch_Right:
                        AnimPlayer.SetNodeTime(AM.CyclopHull_RightHatch, HatchTime);
                        AnimPlayer.SetNodeTime(AM.CyclopHull_RightLaunchPadLight, HatchTime);
                        break;
                    case Hatch_Left:
                        AnimPlayer.SetNodeTime(AM.CyclopHull_LeftHatch, HatchTime);
                        AnimPlayer.SetNodeTime(AM.CyclopHull_LeftLaunchPadLight, HatchTime);
                        break;
                    }
                }
                break;
            
            default:
                break;
            }

            // An EyeTime of 0 means no frame was chosen. The eye then keeps its default pose
            // unless a recent hit plays the pain clip.
            int EyeTime = 0;

            switch (State) {
            case State_Act1LaserAttack: {
                switch (LaserState) {
                case LaserState_CloseEye:
                    EyeTime = AM.CyclopHull_EyeCloseStart + (Map.Time - LaserStateStartTime);
                    break;
                case LaserState_GatherEnergy:
                case LaserState_ShootStart:
                case LaserState_Shoot:
                case LaserState_ShootEnd:
                    EyeTime = AM.CyclopHull_EyeCloseStart + AM.CyclopHull_EyeCloseDuration - 1;
                    break;
                case LaserState_OpenEye:
                    // Reopening plays the close clip backwards from its last frame. With a close
                    // start of 100 and a duration of 10, for example, frame 109 shows first and
                    // frame 106 three ticks later.
                    EyeTime = AM.CyclopHull_EyeCloseStart + AM.CyclopHull_EyeCloseDuration - 1 - (Map.Time - LaserStateStartTime);
                    break;
                default:
                    break;
                }
                break;
            }

            case State_Act2GunAttack:
                // In the act 2 gun attack the eye stays closed, which matches EnumCollGeom, where
                // it cannot be hit in this phase.
                EyeTime = AM.CyclopHull_EyeCloseStart + AM.CyclopHull_EyeCloseDuration - 1;
                break;

            case State_Act2RocketAttack: {
                switch (DefenseState) {
                case DefenseState_OpenEye:
                    EyeTime = AM.CyclopHull_EyeCloseStart + AM.CyclopHull_EyeCloseDuration - 1 - (Map.Time - DefenseStateStartTime);
                    break;

                case DefenseState_CloseEye:
                    EyeTime = AM.CyclopHull_EyeCloseStart + (Map.Time - DefenseStateStartTime);
                    break;

                case DefenseState_Idle: {
                    EyeTime = AM.CyclopHull_EyeCloseStart + AM.CyclopHull_EyeCloseDuration - 1;
                    break;
                }

                default:
                    break;
                }

                // A dead eye plays its death clip from the last hit and then holds the final
                // frame.
                if (EyeHealth <= 0) {
                    EyeTime = AM.CyclopHull_EyeDeadStart + Math.min(Map.Time - EyeDamageTime, AM.CyclopHull_EyeDeadDuration - 1);
                }
                break;
            }

            case State_CloseEye:
                EyeTime = AM.CyclopHull_EyeCloseStart + (Map.Time - StateStartTime);
                break;

            case State_Final:
                EyeTime = AM.CyclopHull_EyeDeadStart;
                break;
            }

            if (EyeTime == 0) {
                if (Map.Time - EyeDamageTime < AM.CyclopHull_EyePainDuration) {
                    EyeTime = AM.CyclopHull_EyePainStart + (Map.Time - EyeDamageTime);
                }
            }

            if (EyeTime != 0) {
                AnimPlayer.SetNodeTime(AM.CyclopHull_Eye, EyeTime);
            }

        }
    }

    static void LoopOffset(int OfsX, int OfsY) {
        // Only in Idle and Final is the hull at a fixed world position, so only then must it
        // follow a map loop. Otherwise it is recomputed from the camera every tick.
        if (State == State_Idle || State == State_Final) {
            HullAbsPosX += OfsX;
            HullAbsPosY += OfsY;
        }
    }
    
    /**
     * Tests the current collision shape from Map against the laser tube, then the eye, using the
     * boxes from the last Update. Damage of Integer.MAX_VALUE kills outright. After a handled hit,
     * Map.ExitEnumCollGeom decides whether enumeration stops; if it stops after a tube hit, the
     * eye is not tested.
     */
    static void EnumCollGeom() {
        if (State == State_None) {
            return;
        }
        
        // The tube can be hit in any phase except Idle until it breaks, not only during the laser
        // attack.
        if (State != State_Idle && LaserState != LaserState_Broken &&
            Map.YieldCollABox(LaserCollBoxMinX,LaserCollBoxMaxX,LaserCollBoxMinY,LaserCollBoxMaxY)) {
            if (Map.CollDamage == Integer.MAX_VALUE) {
                LaserHealth = 0;
            } else {
                LaserHealth -= Map.CollDamage;
            }
            
            int PainPosX = (LaserCollBoxMinX + LaserCollBoxMaxX) >> 1; 
            int PainPosY = (LaserCollBoxMinY + LaserCollBoxMaxY) >> 1;
            
            // A surviving hit spawns debris at the hit point, relative to the tube centre where
            // Paint draws the laser scraps. The fatal hit breaks the laser, which Act1Common turns
            // into CloseEye, and drops a floating bonus.
            if (LaserHealth > 0) {
                LaserScrapsHeadIndex = Map.AddDebris(LaserScrapsHeadIndex, Map.DebrisPosX - PainPosX, Map.DebrisPosY - PainPosY);
            } else {
                LaserScrapsHeadIndex = Map.AddDeathScraps(LaserScrapsHeadIndex, 0, 0);
                LaserState = LaserState_Broken;
                LaserStateStartTime = Map.Time;
                Map.AddFloatingBonus(11, PainPosX, PainPosY);
            }
                
            LaserDamageTime = Map.Time;
            Map.EndHandleColl();
            
            if (Map.ExitEnumCollGeom()) {
                return;
            }
        }
        
        // The eye can be hit during the act 1 gun attack, and during the rocket attack while it is
        // alive.
        boolean EyeVulnerable;
        switch (State) {
        case State_Act1GunAttack:
            EyeVulnerable = true;
            break;
            
        case State_Act2RocketAttack:
            EyeVulnerable = EyeHealth > 0;
            break;

        default:
            EyeVulnerable = false;
            break;
        }
        
        if (EyeVulnerable && Map.YieldCollABox(EyeCollBoxMinX, EyeCollBoxMaxX, EyeCollBoxMinY, EyeCollBoxMaxY)) {
            if (Map.CollDamage == Integer.MAX_VALUE) {
                EyeHealth = 0;
            } else {
                EyeHealth -= Map.CollDamage;
            }
            
            // In act 1 a zeroed eye only ends the gun attack, so it still gets plain debris; death
            // scraps are used only for the act 2 kill.
            if (State == State_Act1GunAttack || EyeHealth > 0) {
                int PainPosX = (EyeCollBoxMinX + EyeCollBoxMaxX) >> 1; 
                int PainPosY = (EyeCollBoxMinY + EyeCollBoxMaxY) >> 1;

                EyeScrapsHeadIndex = Map.AddDebris(EyeScrapsHeadIndex, Map.DebrisPosX - PainPosX, Map.DebrisPosY - PainPosY);
            } else {
                EyeScrapsHeadIndex = Map.AddDeathScraps(EyeScrapsHeadIndex, 0, 0);
            }
                
            EyeDamageTime = Map.Time;
            Map.EndHandleColl();
            Map.ExitEnumCollGeom();
        }
    }
    
    /**
     * Draws the hull at its world position with all nodes posed. Rockets climbing out of a hatch
     * are drawn during AnimPlayer.Paint through PaintSpecialAnimNode. Targets and falling rockets
     * are drawn next, and finally the scraps around the tube and eye centres stored by the last
     * Update.
     */
    static void Paint() {
        if (State == State_None) {
            return;
        }

        AnimPlayer.SaveTransform();
        AnimPlayer.Translate(HullAbsPosX, HullAbsPosY);
        
        SetNodeParams(true /* paint and update */);
        AnimPlayer.Paint(AM.CyclopHull, 0);
        AnimPlayer.ResetNodeParams();
        
        AnimPlayer.RestoreTransform();

        if (DefenseState != DefenseState_Idle) {
            boolean IgnoreTargets = false;
            if (DefenseState == DefenseState_BlinkTargets) {
                // During blinking, the targets are hidden on every other pair of ticks: with
                // DefenseBlinkInterval 2, ticks 0–1 are shown and ticks 2–3 are hidden.
                IgnoreTargets = ((((Map.Time - DefenseStateStartTime) / DefenseBlinkInterval) & 1) == 1);
            }
            if (!IgnoreTargets) {
                for (int R = 0; R < MaxRockets; ++ R) {
                    int rState = Rockets_State[R];
                    // A target stays visible after its rocket starts falling, until the rocket is
                    // gone.
                    if (rState == RocketState_Target || rState == RocketState_Down) {
                        AnimPlayer.SaveTransform();
                        AnimPlayer.Translate(Map.RefCamPosX + Rockets_TargetPosX[R], Map.RefCamPosY + Rockets_TargetPosY[R]);
                        AnimPlayer.Paint(AM.Target, 0);
                        AnimPlayer.RestoreTransform();
                    }
                }
            }

            // Falling rockets are drawn with the same rotation that UpdateRockets uses for their
            // rectangles.
            for (int R = 0; R < MaxRockets; ++ R) {
                if (Rockets_State[R] == RocketState_Down) {
                    AnimPlayer.SaveTransform();
                    AnimPlayer.Translate(Map.RefCamPosX + Rockets_PosX[R], Map.RefCamPosY + Global.RoundFixed(Rockets_fPosY[R]));
                    AnimPlayer.Rotate(2);
                    AnimPlayer.Paint(AM.CyclopRocket, Map.Time - Rockets_StateStartTime[R]);
                    AnimPlayer.RestoreTransform();
                }
            }
        }

        if (LaserScrapsHeadIndex != -1) {
            int ScrapsPosX = (LaserCollBoxMinX + LaserCollBoxMaxX) >> 1; 
            int ScrapsPosY = (LaserCollBoxMinY + LaserCollBoxMaxY) >> 1; 
            
            Map.PaintScraps(LaserScrapsHeadIndex, ScrapsPosX, ScrapsPosY);
        }
        if (EyeScrapsHeadIndex != -1) {
            int ScrapsPosX = (EyeCollBoxMinX + EyeCollBoxMaxX) >> 1; 
            int ScrapsPosY = (EyeCollBoxMinY + EyeCollBoxMaxY) >> 1; 
            
            Map.PaintScraps(EyeScrapsHeadIndex, ScrapsPosX, ScrapsPosY);
        }
    }

    /**
     * When the given node is the active hatch's rocket marker and a rocket attack is running, the
     * climbing rockets are drawn there, inside the hull's drawing order.
     */
    static void PaintSpecialAnimNode(int AnimIndex, int NodeIndex) {
        if (NodeIndex == AM.CyclopHull_LeftRocketMarker) {
            if (DefenseState != DefenseState_Idle && ActiveHatch == Hatch_Left) {
                PaintUpRockets();
            }                
        } else if (NodeIndex == AM.CyclopHull_RightRocketMarker) {
            if (DefenseState != DefenseState_Idle && ActiveHatch == Hatch_Right) {
                PaintUpRockets();
            }
        }
    }

    /**
     * Draws each Up rocket in world coordinates, starting each one from the saved transform. At
     * the end it re-applies the hull translation so the rest of the hull is drawn with the
     * transform Paint set up.
     */
    static void PaintUpRockets() {
        for (int R = 0; R < MaxRockets; ++ R) {
            if (Rockets_State[R] == RocketState_Up) {
                AnimPlayer.CopySavedTransform();
                AnimPlayer.Translate(Map.RefCamPosX + Rockets_PosX[R], Map.RefCamPosY + Global.RoundFixed(Rockets_fPosY[R]));
                AnimPlayer.Paint(AM.CyclopRocket, Map.Time - Rockets_StateStartTime[R]);
            }
        }
        AnimPlayer.CopySavedTransform();
        AnimPlayer.Translate(HullAbsPosX, HullAbsPosY);
    }
    
    /**
     * Outlines the landing box in world coordinates from target creation until the rockets have
     * landed.
     */
    static void PaintCollGeom() {
        if (State == State_None) {
            return;
        }

        if (DefenseState != DefenseState_Idle && Hero.IsShown()) {
            for (int R = 0; R < MaxRockets; ++ R) {
                int rState = Rockets_State[R];
                switch (rState) {
                case RocketState_None:
                    break;

                case RocketState_Up:
                case RocketState_Down:
                    break;
                }
            }
        }

        switch (DefenseState) {
        case DefenseState_CreateTarget:
        case DefenseState_BlinkTargets:
        case DefenseState_Delay2:
        case DefenseState_RocketDown:
        case DefenseState_WaitRockets:
            Map.PaintABox(Map.RefCamPosX + DefenseTargetBoxMinX,
                          Map.RefCamPosX + DefenseTargetBoxMaxX,
                          Map.RefCamPosY + DefenseTargetBoxMinY,
                          Map.RefCamPosY + DefenseTargetBoxMaxY);
            break;

        default:
            break;
        }

    }
    
    /**
     * Marks the animations the boss needs, including those of cut scene 14 started in Final;
     * nothing is marked when the boss is absent.
     */
    static void MarkAnims() {
        if (State == State_None) {
            return;
        }
        
        AnimPlayer.Mark(AM.CyclopHull, 1);
        AnimPlayer.Mark(AM.CyclopRocket, MaxRockets);
        AnimPlayer.Mark(AM.Target, 1);
        Map.MarkAnimsForCutScene(14);
    }
    
    static void KeyDown(int keys) {}
    
    /**
     * Reports the boss health in Res1 out of a maximum of 3000 in Res2, and returns false when no
     * bar should show. Act 1 shows 2000 plus the tube's remaining 0 to 1000, and act 2 shows the
     * eye's 0 to 2000, so the bar runs down continuously across both acts; a tube at 400 shows
     * 2400. Negative health is shown as 0.
     */
    static boolean GetHealths() {
        switch (State) {
        case State_None:
        case State_Idle:
            return false;
            
        case State_Act1LaserAttack:
        case State_Act1GunAttack:
        case State_CloseEye:
            Global.Res1 = 2000 + Math.max(LaserHealth, 0);
            break;
            
        case State_Act2GunAttack:
        case State_Act2RocketAttack:
            Global.Res1 = Math.max(EyeHealth, 0);
            break;
            
        case State_Final:
            return false;

        default:
            break;
        }

        Global.Res2 = 3000;
        return true;
    }
}
