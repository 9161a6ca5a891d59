/*
 * Loads, activates and tracks enemy units stored as variable-size int records in the shared Data
 * array, and manages a fixed pool of 150 scrap (explosion) entries kept as singly linked lists in
 * parallel arrays. InitUnits reads unit records from the Global byte stream into the region
 * Units1Start..UnitsEnd, and ActivateStaticUnits or ActivateUnit then fill each unit's runtime
 * fields. Scrap lists are identified only by a head index, with -1 meaning empty; each unit keeps
 * its own head at record offset 12, and every list operation returns the possibly changed head.
 * InitScraps must run before any scrap is added. Mortar gun helpers pick one of four animations
 * and a rotation from a packed direction value.
 */
package unnamed;

class Map {
    /**
     * Current tick; scrap show and expiry times and unit activation times are all measured against
     * it.
     */
    static int Time;
    /**
     * InitUnits compares this with 1 to decide whether non-biplane units are replaced by biplanes.
     */
    static int PlayMode;

    /**
     * Units occupy Data from Units1Start up to UnitsEnd as back-to-back records, each as long as
     * UnitSizeMap gives for its type.
     */
    static int Units1Start;
    /**
     * Goal unit references are one Data slot each in the range GoalUnitRefsStart up to
     * GoalUnitRefsEnd, filled after all unit records are read.
     */
    static int GoalUnitRefsStart;
    static int GoalUnitRefsEnd;
    static int UnitsEnd;

    /**
     * Incremented only by ActivateUnit here, once per activation of any type except 14.
     */
    static int NumWeakEnemies;
    static int NumMechs;

    /**
     * Shared storage for unit records and goal references; field offsets within a record are fixed
     * per unit, such as 0 for type, 9 for max hp and 12 for the scraps list head.
     */
    final static int[] Data = new int[16557];

    /**
     * Record length in ints for each unit type 0 to 16; for example a type 5 unit takes 17 slots,
     * so the next record starts 17 slots later.
     */
    final static byte[] UnitSizeMap = {
        22, 22, 22, 22, 22, 17, 22, 22, 22, 22, 22, 18, 17, 21, 17, 18, 23 };

    /**
     * Link to the next entry in whichever list the entry belongs to, either a used list or the
     * free list; -1 ends a list, so the short type only has to hold -1 to 149.
     */
    final static short[] Scraps_Next = new short[150];
    final static byte[] Scraps_Type = new byte[150];
    /**
     * Tick from which the scrap is painted and from which its lifetime is counted.
     */
    final static int[] Scraps_ShowTime = new int[150];
    final static short[] Scraps_RelPosX = new short[150];
    final static short[] Scraps_RelPosY = new short[150];
    /**
     * Head of the free list, or -1 once all 150 entries are in use.
     */
    static int FreeScrapsHeadIndex;
    static int NumFreeScraps;

    /**
     * Returns its result in Global.Res1 and Res2 for the first bullet and Res3 and Res4 for the
     * second, all transformed by the position and rotation set here.
     */
    static void GetMortarGunBulletsPos( int aX, int aY, int aDirection )
    {
        AnimPlayer.SetPos( aX, aY );
        // The high bits of the direction choose the rotation and the low two bits choose one of
        // four shot animations; for example direction 13 rotates by 3 and uses the MortarGunShoot2
        // points.
        AnimPlayer.Rotate( aDirection >> 2 );
        switch ( aDirection & 3 )
        {
            case 0:
                AnimPlayer.TransformPoint( AM.MortarGunShoot1_Bullet1PosX, AM.MortarGunShoot1_Bullet1PosY );
                // TransformPoint writes into Res1 and Res2, so the first result is copied out
                // before the second call overwrites it.
                int bullet1PosX = Global.Res1;
                int bullet1PosY = Global.Res2;
                AnimPlayer.TransformPoint( AM.MortarGunShoot1_Bullet2PosX, AM.MortarGunShoot1_Bullet2PosY );
                int bullet2PosX = Global.Res1;
                int bullet2PosY = Global.Res2;
                Global.Res1 = bullet1PosX;
                Global.Res2 = bullet1PosY;
                Global.Res3 = bullet2PosX;
                Global.Res4 = bullet2PosY;
                break;
            case 1:
                AnimPlayer.TransformPoint( AM.MortarGunShoot2_Bullet1PosX, AM.MortarGunShoot2_Bullet1PosY );
                bullet1PosX = Global.Res1;
                bullet1PosY = Global.Res2;
                AnimPlayer.TransformPoint( AM.MortarGunShoot2_Bullet2PosX, AM.MortarGunShoot2_Bullet2PosY );
                bullet2PosX = Global.Res1;
                bullet2PosY = Global.Res2;
                Global.Res1 = bullet1PosX;
                Global.Res2 = bullet1PosY;
                Global.Res3 = bullet2PosX;
                Global.Res4 = bullet2PosY;
                break;
            case 2:
                AnimPlayer.TransformPoint( AM.MortarGunShoot3_Bullet1PosX, AM.MortarGunShoot3_Bullet1PosY );
                bullet1PosX = Global.Res1;
                bullet1PosY = Global.Res2;
                AnimPlayer.TransformPoint( AM.MortarGunShoot3_Bullet2PosX, AM.MortarGunShoot3_Bullet2PosY );
                bullet2PosX = Global.Res1;
                bullet2PosY = Global.Res2;
                Global.Res1 = bullet1PosX;
                Global.Res2 = bullet1PosY;
                Global.Res3 = bullet2PosX;
                Global.Res4 = bullet2PosY;
                break;
            case 3:
                AnimPlayer.TransformPoint( AM.MortarGunShoot4_Bullet1PosX, AM.MortarGunShoot4_Bullet1PosY );
                bullet1PosX = Global.Res1;
                bullet1PosY = Global.Res2;
                AnimPlayer.TransformPoint( AM.MortarGunShoot4_Bullet2PosX, AM.MortarGunShoot4_Bullet2PosY );
                bullet2PosX = Global.Res1;
                bullet2PosY = Global.Res2;
                Global.Res1 = bullet1PosX;
                Global.Res2 = bullet1PosY;
                Global.Res3 = bullet2PosX;
                Global.Res4 = bullet2PosY;
                break;
            default:
                Global.Res1 = 0;
                Global.Res2 = 0;
                Global.Res3 = 0;
                Global.Res4 = 0;
                break;

        }
    }

    /**
     * Paints from the current AnimPlayer position, since unlike GetMortarGunBulletsPos it does not
     * set one; direction is decoded the same way.
     */
    static void PaintMortarGun( int aDirection, int aUnusedAnimState )
    {
        AnimPlayer.Rotate( aDirection >> 2 );
        switch ( aDirection & 3 )
        {
            case 0: AnimPlayer.Paint( AM.MortarGunShoot1, aUnusedAnimState ); break;
            case 1: AnimPlayer.Paint( AM.MortarGunShoot2, aUnusedAnimState ); break;
            case 2: AnimPlayer.Paint( AM.MortarGunShoot3, aUnusedAnimState ); break;
            case 3: AnimPlayer.Paint( AM.MortarGunShoot4, aUnusedAnimState ); break;
        }
    }

    static void MarkAnimsForMortarGun()
    {
        AnimPlayer.Mark( AM.MortarGunShoot1, 15 );
        AnimPlayer.Mark( AM.MortarGunShoot2, 15 );
        AnimPlayer.Mark( AM.MortarGunShoot3, 15 );
        AnimPlayer.Mark( AM.MortarGunShoot4, 15 );
    }

    /**
     * Chains all entries into one free list 0, 1, 2 and so on up to 149, discarding any lists that
     * callers still hold.
     */
    static void InitScraps()
    {
        FreeScrapsHeadIndex = 0;
        for (int i = 0; i < Scraps_Next.length - 1 /* 1- because it is the last elem */; ++i )
        {
            Scraps_Next[i] = (short)(i + 1);
        }
        // The last entry ends the free list.
        Scraps_Next[Scraps_Next.length - 1] = -1;
        NumFreeScraps = 150;
    }

    /**
     * Appends a scrap at the tail of the given list, walking the whole list to find it, and
     * returns the head; the head only changes when the list was empty. If the pool is exhausted,
     * nothing is added and the head comes back unchanged.
     */
    static int AddScrap( int aScrapsHeadIndex, int aType, int aRelPosX, int aRelPosY, int aStartTime )
    {
        if ( FreeScrapsHeadIndex == -1 )
            return aScrapsHeadIndex;

        // Take index of free scrap...
        int index = FreeScrapsHeadIndex;
        // ...and mark next free scrap as a head of free scraps list
        FreeScrapsHeadIndex = Scraps_Next[index];

        --NumFreeScraps;

        // Set parameters
        Scraps_Type[index] = (byte)aType;
        // A positive start time delays the scrap; it is neither painted nor aged until Time
        // reaches this value.
        Scraps_ShowTime[index] = Time + aStartTime;
        Scraps_RelPosX[index] = (short)aRelPosX;
        Scraps_RelPosY[index] = (short)aRelPosY;

        // Mark it to be the last in used scraps list
        Scraps_Next[index] = -1;

        // Find last used scrap...
        if ( aScrapsHeadIndex != -1 )
        {
            int i = aScrapsHeadIndex;
            while ( Scraps_Next[i] != -1 )
            {
                i = Scraps_Next[i];
            }
            // ...and mark added scrap as its next
            Scraps_Next[i] = (short)index;
        }
        else
        {
            // Otherwise create a new list
            aScrapsHeadIndex = index;
        }

        // For an empty input list this is the new entry's index, which the caller must store.
        return aScrapsHeadIndex;
    }

    /**
     * Returns a whole list to the pool by walking to its tail and linking that tail to the current
     * free list head, then making aHead the new free head; the caller's head becomes invalid
     * afterwards.
     */
    static void FreeScraps( int aHead )
    {
        if ( aHead == -1 )
            return;

        int i = aHead;
        do
        {
            // Counted before the tail check so the tail entry is counted too; a list of 3 entries
            // adds 3.
            ++NumFreeScraps;

            int nextIndex = Scraps_Next[i];
            if ( Scraps_Next[i] == -1 )
            {
                // Splicing the whole list onto the front of the free list needs only this one link
                // change once the tail is found.
                Scraps_Next[i] = (short)FreeScrapsHeadIndex;
                FreeScrapsHeadIndex = aHead;
                break;
            }
            i = nextIndex;
        }
        while (true);
    }

    static int AddDebris( int aHead, int aRelPosX, int aRelPosY )
    {
        return AddScrap( aHead, 0, aRelPosX, aRelPosY, 0 );
    }

    /**
     * Adds ten scraps at random offsets within the death area around the given position.
     */
    static int AddDeathScraps( int aHead, int aPosX, int aPosY )
    {
        // Start times 0 through 9 stagger the scraps so that one more appears on each of ten
        // ticks.
        for ( int i = 0, startTime = 0; i < 10; i++, startTime++ )
        {
            int type;
            // A random value of 1 or 2 is used as the type directly; any other value gives type 0.
            switch ( Global.RandomNum( 0, 2 ) )
            {
                case 1: type = 1; break;
                case 2: type = 2; break;
                default: type = 0; break;
            }
            aHead = AddScrap( aHead, type, Global.RandomNum( AM.DeathScraps_AreaMinX, AM.DeathScraps_AreaMaxX ) + aPosX,
                Global.RandomNum( AM.DeathScraps_AreaMinY, AM.DeathScraps_AreaMaxY ) + aPosY, startTime );
        }

        return aHead;
    }

    static int AddRandomExplosion( int aHead, int aPosX, int aPosY )
    {
        int type;

        switch ( Global.RandomNum( 0, 2 ) )
        {
            case 1: type = 1; break;
            case 2: type = 2; break;
            default: type = 0; break;
        }

        return AddScrap( aHead, type, aPosX, aPosY, 0 );
    }

    /**
     * Removes every scrap whose lifetime ends exactly on the current tick and returns the possibly
     * new head; removed entries go to the front of the free list.
     */
    static int UpdateScraps( int aHead )
    {
        int result = aHead;
        int prevIndex = -1;
        int i = aHead;
        while ( i != -1 )
        {
            // Read before the entry may be relinked into the free list, which would overwrite its
            // link.
            int nextIndex = Scraps_Next[i];

            int type = Scraps_Type[i];
            int lifeTime = 0;
            switch ( type )
            {
                case 0: lifeTime = AM.Explosion1_Duration; break;
                case 1: lifeTime = AM.Explosion2_Duration; break;
                // Type 2 has a fixed lifetime of 9 ticks; types outside 0 to 2 keep a lifetime of
                // 0.
                case 2: lifeTime = 9; break;
            }

            int endTime = Scraps_ShowTime[i] + lifeTime;
            // Only an exact match removes the scrap; with show time 100 and lifetime 9 it is
            // removed when Time is 109.
            if ( Time == endTime )
            {
                if ( prevIndex != -1 )
                {
                    // Means it's not the first scrap
                    Scraps_Next[prevIndex] = (short)nextIndex;
                }
                else
                {
                    result = nextIndex;
                }
                // The removed entry is pushed onto the free list, and prevIndex stays on the last
                // kept entry so that consecutive removals still unlink correctly.
                Scraps_Next[i] = (short)FreeScrapsHeadIndex;
                FreeScrapsHeadIndex = i;
                ++NumFreeScraps;
            }
            else
            {
                // Remember the last scrap kept in the list
                prevIndex = i;
            }

            i = nextIndex;
        }

        return result;
    }

    /**
     * Moves every scrap in the list; compound assignment narrows the sum back to short.
     */
    static void TranslateScraps( int aHead, int aDeltaX, int aDeltaY )
    {

        int i = aHead;
        while ( i != -1 )
        {
            Scraps_RelPosX[i] += aDeltaX;
            Scraps_RelPosY[i] += aDeltaY;

            i = Scraps_Next[i];
        }
    }

    /**
     * Links list 2 after the tail of list 1 and returns the head that now reaches the entries of
     * both lists.
     */
    static int ConcatScraps( int aHead1, int aHead2 )
    {
        if ( aHead1 == -1 )
            return aHead2;

        int i = aHead1;
        while ( Scraps_Next[i] != -1 )
        {
            i = Scraps_Next[i];
        }

        Scraps_Next[i] = (short)aHead2;

        return aHead1;
    }

    /**
     * Draws each scrap whose show time has come at its relative position plus the given offset,
     * using the ticks since it appeared as the animation time.
     */
    static void PaintScraps( int aHead, int aDeltaRelPosX, int aDeltaRelPosY )
    {
        int i = aHead;
        while ( i != -1 )
        {
            int showTime = Scraps_ShowTime[i];

            // Delayed scraps, such as later ones from AddDeathScraps, stay hidden until their show
            // tick.
            if (Time >= showTime)
            {
                // Saving and restoring around the translation keeps one scrap's offset from adding
                // to the next.
                AnimPlayer.SaveTransform();
                AnimPlayer.Translate( Scraps_RelPosX[i] + aDeltaRelPosX, Scraps_RelPosY[i] + aDeltaRelPosY );

                switch ( Scraps_Type[i] )
                {
                    case 0: AnimPlayer.Paint( AM.Explosion1, Map.Time - showTime ); break;
                    case 1: AnimPlayer.Paint( AM.Explosion2, Map.Time - showTime ); break;
                    case 2: AnimPlayer.Paint( AM.Explosion3, Map.Time - showTime ); break;
                }

                AnimPlayer.RestoreTransform();
            }

            i = Scraps_Next[i];
        }
    }

    static void MarkAnimsForScraps()
    {
        AnimPlayer.Mark( AM.Explosion1, 1 );
        AnimPlayer.Mark( AM.Explosion2, 1 );
        AnimPlayer.Mark( AM.Explosion3, 1 );
    }

    /**
     * Reads unit records from the Global stream in order: a type and flags byte, a path marker
     * short, an optional max hp short, an optional byte, and after all units the goal unit
     * references.
     */
    static void InitUnits()
    {
        for ( int i = Units1Start, biplaneId = 1; i < UnitsEnd; )
        {
            // Low five bits hold the type; bit 5 is the initial state, bit 6 says a max hp follows
            // and bit 7 says an extra byte follows.
            int typeAndFlags = Global.ReadUnsignedByte();

            int type = typeAndFlags & 0x1f;

            // Starting with biplaneId 1, non-biplane types become 8, 9, 8 and so on; types 3, 8, 5
            // become 8, 8, 9. The record size and default max hp then follow the replaced type,
            // while the flags still control which optional fields are read.
            if ( PlayMode == 1 && Game.GameMode != 3 )
            {
                if ( type != 8 && type != 9 )
                {
                    // Replace other units by alternating biplane types
                    if ( biplaneId != 0 )
                        type = 8;
                    else
                        type = 9;

                    biplaneId ^= 1;
                }
            }
            Data[i + 0] = type;
            // -1 stays as the activation time until ActivateUnit stores Time.
            Data[i + 1] = -1;

            // ActivateStaticUnits activates the units whose stored state is 1.
            Data[i + 2] = ( typeAndFlags >> 5 ) & 1;

            // Path marker read from the stream; ActivateUnit derives the first path marker offset
            // from it.
            Data[i + 3] = Global.ReadUnsignedShort();
            // Without bit 6 the max hp comes from the table below by type, so a type 5 unit gets
            // 300.
            if ( (typeAndFlags & 0x40) == 0 )
            {
                // Default max hp by unit type
                switch ( type )
                {
                    case 0: // Batiskaf
                        Data[i + 9] = 50;
                        break;
                    case 1: // Dassboat
                        Data[i + 9] = 70;
                        break;
                    case 2: // Ship
                        Data[i + 9] = 150;
                        break;
                    case 3: // MortarTank
                        Data[i + 9] = 120;
                        break;
                    case 4: // RocketTank
                        Data[i + 9] = 180;
                        break;
                    case 5: // Mech
                        Data[i + 9] = 300;
                        break;
                    case 6: // Messer
                        Data[i + 9] = 45;
                        break;
                    case 7: // SweepForward
                        Data[i + 9] = 80;
                        break;
                    case 8: // Biplane
                        Data[i + 9] = 10;
                        break;
                    case 9: // BiplaneKam
                        Data[i + 9] = 30;
                        break;
                    case 10: // TwinBoom
                        Data[i + 9] = 100;
                        break;
                    case 11: // GreenAlien
                        Data[i + 9] = 100;
                        break;
                    case 12: // RedAlien
                        Data[i + 9] = 140;
                        break;
                    case 13: // QuadMine
                        Data[i + 9] = 200;
                        break;
                    case 14: // TriMine
                        Data[i + 9] = 3000;
                        break;
                    case 15: // Dirigible
                        Data[i + 9] = 150;
                        break;
                    case 16: // Truck
                        Data[i + 9] = 70;
                        break;
                }
            }
            else
            {
                // With bit 6 set the max hp is read from the stream instead.
                Data[i + 9] = Global.ReadUnsignedShort();
            }

            // Bit 7 decides whether offset 11 is read from the stream or left at 0.
            if ( (typeAndFlags & 0x80) == 0 )
            {
                Data[i + 11] = 0;
            }
            else
            {
                Data[i + 11] = Global.ReadUnsignedByte();
            }

            // An empty scraps list; ActivateUnit passes this to FreeScraps, which returns early on
            // -1 instead of walking from entry 0.
            Data[i + 12] = -1;

            // Advances by the record size of the possibly replaced type.
            i = CalcUnitEnd( i, type );
        }

        // Read goal unit references
        for ( int i = GoalUnitRefsStart; i < GoalUnitRefsEnd; ++i )
        {
            // Each goal reference takes one Data slot.
            Data[i] = Global.ReadUnsignedShort();
        }
    }

    /**
     * The next record's start is this record's start plus its size; for example a type 16 unit at
     * 100 ends at 123.
     */
    static int CalcUnitEnd( int aUnitIndex, int aType )
    {
        return aUnitIndex + UnitSizeMap[aType];
    }

    /**
     * Walks every unit record and activates those whose initial state is 1.
     */
    static void ActivateStaticUnits()
    {
        for ( int i = Units1Start; i < UnitsEnd; )
        {
            int type = Data[i + 0 /* UnitType */ ];
            int i_end = CalcUnitEnd( i, type );

            if ( Data[i + 2 /* UnitInitState */ ] == 1 )
                ActivateUnit( i );

            i = i_end;
        }
    }

    /**
     * Resets a unit's runtime fields for a new life: activation time, position, path offset, hp,
     * its scraps list and a type-specific speed, plus counters and extra fields for some types.
     */
    static void ActivateUnit( int aUnitIndex )
    {
        Data[aUnitIndex + 1 /* ActivationTime */ ] = Time;
        Data[aUnitIndex + 4 /* Position */ ] = 0;
        // The first path marker offset comes from the path marker stored when the record was read.
        Data[aUnitIndex + 6 /* PathMarkerOffset */ ] = GetFirstPathMarkerOffset( Data[aUnitIndex + 3 /* PathMarker */ ] );
        Data[aUnitIndex + 10 /* Hp */ ] = Data[aUnitIndex + 9 /* MaxHp */ ];

        // Returns scraps left from any earlier activation to the pool before clearing the head.
        FreeScraps( Data[aUnitIndex + 12 /* ScrapsHead */ ] );
        Data[aUnitIndex + 12 /* ScrapsHead */ ] = -1;

        switch ( Data[aUnitIndex + 0/* UnitType */ ] )
        {
            case 0: // Batiskaf
                Data[aUnitIndex + 5 /* Speed */ ] = Script.Batiskaf_fSpeed;
                break;
            case 1: // Dassboat
                Data[aUnitIndex + 5 /* Speed */ ] = Script.Dassboat_fSpeed;
                break;
            case 2: // Ship
                Data[aUnitIndex + 5 /* Speed */ ] = Script.Ship_fSpeed;
                break;
            case 3: // MortarTank
                Data[aUnitIndex + 5 /* Speed */ ] = Script.MortarTank_fSpeed;
                break;
            case 4: // RocketTank
                Data[aUnitIndex + 5 /* Speed */ ] = Script.RocketTank_fSpeed;
                break;
            case 5: // Mech
                Data[aUnitIndex + 5 /* Speed */ ] = Script.Mech_fSpeed;
                // Only type 5 increments NumMechs.
                ++NumMechs;
                break;
            case 6: // Messer
                Data[aUnitIndex + 5 /* Speed */ ] = Script.Messer_fSpeed;
                // Types 6 through 11 reset offset 13 to 0 on each activation.
                Data[aUnitIndex + 13 /* VirtDamageAccumulator */ ] = 0;
                break;
            case 7: // SweepForward
                Data[aUnitIndex + 5 /* Speed */ ] = Script.SweepForward_fSpeed;
                Data[aUnitIndex + 13 /* VirtDamageAccumulator */ ] = 0;
                break;
            case 8: // Biplane
                Data[aUnitIndex + 5 /* Speed */ ] = Script.Biplane_fSpeed;
                Data[aUnitIndex + 13 /* VirtDamageAccumulator */ ] = 0;
                break;
            case 9: // BiplaneKam
                Data[aUnitIndex + 5 /* Speed */ ] = Script.BiplaneKam_fSpeed;
                Data[aUnitIndex + 13 /* VirtDamageAccumulator */ ] = 0;
                break;
            case 10: // TwinBoom
                Data[aUnitIndex + 5 /* Speed */ ] = Script.TwinBoom_fSpeed;
                Data[aUnitIndex + 13 /* VirtDamageAccumulator */ ] = 0;
                break;
            case 11: // GreenAlien
                Data[aUnitIndex + 5 /* Speed */ ] = Script.GreenAlien_fSpeed;
                Data[aUnitIndex + 13 /* VirtDamageAccumulator */ ] = 0;
                break;
            case 12: // RedAlien
                Data[aUnitIndex + 5 /* Speed */ ] = Script.RedAlien_fSpeed;
                break;
            case 13: // QuadMine
                Data[aUnitIndex + 5 /* Speed */ ] = Script.QuadMine_fSpeed;
                break;
            case 14: // TriMine
                Data[aUnitIndex + 5 /* Speed */ ] = Script.TriMine_fSpeed;
                break;
            case 15: // Dirigible
                Data[aUnitIndex + 5 /* Speed */ ] = Script.Dirigible_fSpeed;
                break;
            case 16: // Truck
                Data[aUnitIndex + 5 /* Speed */ ] = Script.Truck_fSpeed;
                // Offset 22 is the last slot of a type 16 record, whose size is 23.
                Data[aUnitIndex + 22 /* Stainless */ ] = 0;
                break;
        }

        // Every unit type except the TriMine counts as a weak enemy
        if (Data[aUnitIndex + 0] != 14)
            ++NumWeakEnemies;
    }

}
