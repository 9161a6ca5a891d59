/*
 * Stores, reloads and merges a player's game progress through the YourCraft profile base class.
 * onSave and onLoad write and read one binary record in a fixed field order.
 * onProfileSynchronization merges a server copy into this one, and onPurchaseStateChanged applies
 * bought products to game state. Per-map statistics live in parallel arrays indexed by story-map
 * position, but on disk they are keyed by map path through FindStoryMap. Most SDK result callbacks
 * only record in Game.ycErr whether an error was reported.
 */
import com.herocraft.sdk.DataInputStreamEx;
import com.herocraft.sdk.DataOutputStreamEx;
import com.herocraft.sdk.HCLib;
import com.herocraft.sdk.XInt;
import com.herocraft.sdk.YourCraftException;
import com.herocraft.sdk.YourCraftProfile;

import java.io.IOException;
import java.util.Hashtable;

public class Profile extends YourCraftProfile
{
	/**
	 * Bytes used for Awards on disk, so only its low 40 bits survive a save and reload.
	 */
	static final int AwardsStorageLen	= 5;
	public int		NumLives				= 0;
	/**
	 * One XInt per story-map index; all 18 are always saved, and sync keeps the maximum.
	 */
	final XInt[]	StoryMapMaxScore0		= XInt.createArray( 18, 0 );
	final XInt[]	StoryMapMaxScore1		= XInt.createArray( 18, 0 );
	final XInt[]	StoryMapMaxScore2		= XInt.createArray( 18, 0 );
	
	static Profile	Active				= null;
	
	
	
	
	
	
	/**
	 * Bit set merged by OR on sync, so a set bit is never cleared by a sync.
	 */
	byte		States				= 0;
	long		Awards				= 0;
	
	/**
	 * Best-ever counters kept in bytes and compared as unsigned on sync.
	 */
	byte		MaxDeaths			= 0;
	byte		MaxSmashedAircrafts	= 0;
	byte		MaxBlastedEnemies	= 0;
	byte		MaxChainLen			= 0;
	
	/**
	 * Index into MapInfo.StoryMaps_Path; it is saved as the path string and falls back to 0 on
	 * load if that path is not found.
	 */
	byte NightmareMapIndex = 0;
	
	/**
	 * Parallel per-map arrays; a map is written to the save only when at least one of its three
	 * entries is nonzero.
	 */
	final byte[]	StoryMapAwards				= new byte[ 18 ];
	final byte[]	StoryMapMaxDestroyedBiplanes= new byte[ 18 ];
	final byte[]	StoryMapMaxDestroyedMines	= new byte[ 18 ];
	
	final XInt MaxMiniGameTunnelTime = new XInt( 0 );
	final XInt MaxMiniGameParatrooperScore = new XInt(0);
	

	@Override
	protected void onActivate() {
		// Makes this the profile the game reads through Active, and clears the new-awards flag.
		Active = this;
		Game.NewAwards = false;
	}
	@Override
	protected void onDeactivate() {
	}
	
	
	
	@Override
	protected void onSave( DataOutputStreamEx Stream ) throws IOException
	{
		Stream.writeByte( States );
		// Awards are stored as AwardsStorageLen bytes, lowest byte first
		long remaining = Awards;
		for( int i = 0; i<AwardsStorageLen; i++ ) {
			// The cast keeps the low 8 bits; for example, Awards 0x0102 is written as 02 01 00 00
			// 00.
			Stream.writeByte( (byte)remaining );
			remaining >>= 8;
		}
		Stream.writeByte( MaxDeaths );
		Stream.writeByte( MaxSmashedAircrafts );
		Stream.writeByte( MaxBlastedEnemies );
		Stream.writeByte( MaxChainLen );
		Stream.writeUTF( MapInfo.StoryMaps_Path[ NightmareMapIndex ] );
		
		// The count is written first because the loader needs it before the records, so both loops
		// must use the same nonzero test.
		int NumStoryMapStats = 0;
		int MapIndex;
		for( MapIndex = 0; MapIndex<18; ++MapIndex )
		{
			byte Awards = StoryMapAwards[ MapIndex ];
            byte MaxDestroyedBiplanes = StoryMapMaxDestroyedBiplanes[ MapIndex ];
            byte MaxDestroyedMines = StoryMapMaxDestroyedMines[ MapIndex ];
			if( Awards != 0 || MaxDestroyedBiplanes != 0 || MaxDestroyedMines != 0 )
				NumStoryMapStats = NumStoryMapStats + 1;
		}
		Stream.writeByte( NumStoryMapStats );
		
		for( MapIndex = 0; MapIndex<18; ++MapIndex )
		{
			byte Awards = StoryMapAwards[ MapIndex ];
            byte MaxDestroyedBiplanes = StoryMapMaxDestroyedBiplanes[ MapIndex ];
            byte MaxDestroyedMines = StoryMapMaxDestroyedMines[ MapIndex ];
			if( Awards != 0 || MaxDestroyedBiplanes != 0 || MaxDestroyedMines != 0 )
			{
				Stream.writeUTF( MapInfo.StoryMaps_Path[ MapIndex ] );
				Stream.writeByte( Awards );
				Stream.writeByte( MaxDestroyedBiplanes );
				Stream.writeByte( MaxDestroyedMines );
			}
		}
		
		
		
		// All 18 score triples are written in map order whatever their values, so the loader reads
		// exactly 54 XInts.
		for( MapIndex = 0; MapIndex<18; ++MapIndex )
		{
			StoryMapMaxScore0[ MapIndex ].writeTo(Stream);
			StoryMapMaxScore1[ MapIndex ].writeTo(Stream);
			StoryMapMaxScore2[ MapIndex ].writeTo(Stream);
		}
		
		
		MaxMiniGameTunnelTime.writeTo(Stream);
		MaxMiniGameParatrooperScore.writeTo(Stream);
		Stream.writeInt( NumLives );
		Stream.writeBoolean( Game.removeADS__ );
	}
	@Override
	protected void onLoad( DataInputStreamEx Stream, int protocol ) throws IOException
	{
		States = Stream.readByte();
		long awards = 0;
		for( int i = 0, shift = 0; i<AwardsStorageLen; i++, shift += 8 ) {
			// Masking with 0xFF stops sign extension; without it, a byte 0x80 would read as -128
			// and set every higher bit of awards.
			awards |= ((long)( Stream.readByte() & 0xFF )) << shift;
		}
		Awards = awards;
		MaxDeaths = Stream.readByte();
		MaxSmashedAircrafts = Stream.readByte();
		MaxBlastedEnemies = Stream.readByte();
		MaxChainLen = Stream.readByte();
		
		String MapPath = Stream.readUTF();
		NightmareMapIndex = (byte)FindStoryMap( MapPath );
		if( NightmareMapIndex == -1 ) NightmareMapIndex = 0;
		
		int NumStoryMapStats = Stream.readByte();
		for( int MapStat = 0; MapStat<NumStoryMapStats; ++MapStat )
		{
			MapPath = Stream.readUTF();
			byte Awards = Stream.readByte();
            byte MaxDestroyedBiplanes = Stream.readByte();
            byte MaxDestroyedMines = Stream.readByte();
			
			// The record is read in full before the lookup, so an unknown map is skipped without
			// putting the stream out of step.
			int MapIndex = FindStoryMap( MapPath );
			if( MapIndex != -1 )
			{
				StoryMapAwards[ MapIndex ] = Awards;
				StoryMapMaxDestroyedBiplanes[ MapIndex ] = MaxDestroyedBiplanes;
				StoryMapMaxDestroyedMines[ MapIndex ] = MaxDestroyedMines;
			}
		}

        // Each value goes through a scratch XInt and is set into the existing array element.
        XInt TempXInt = new XInt(0);
        for( int MapIndex = 0; MapIndex<18; ++MapIndex )
		{
            TempXInt.readFrom(Stream);
			StoryMapMaxScore0[MapIndex].set(TempXInt);
            TempXInt.readFrom(Stream);
            StoryMapMaxScore1[MapIndex].set(TempXInt);
            TempXInt.readFrom(Stream);
            StoryMapMaxScore2[MapIndex].set(TempXInt);
		}
		MaxMiniGameTunnelTime.readFrom(Stream);
		MaxMiniGameParatrooperScore.readFrom(Stream);
		NumLives = Stream.readInt();
		// The trailing flag is read only when protocol is above 1 and ads are not already removed;
		// a true flag turns ads off and stores that globally, as product 8 does.
		if (protocol > 1 && !Game.removeADS__ && Stream.readBoolean()) {
			Game.lockScreenEnable = false;
			Game.removeADS__ = true;
			HCLib.setGlobalProperty("removeADS", Game.removeADS__);
			HCLib.saveGlobalProperties();
			Game.vServOff();
		}
	}
	
	/**
	 * Linear search over the 18 paths, returning the index or -1; a null Path also gives -1,
	 * because equals(null) is false.
	 */
	static int FindStoryMap( String Path )
	{
		for( int m = 0; m<18; ++m )
		{
			if( MapInfo.StoryMaps_Path[m].equals( Path ) )
				return m;
		}
		return -1;
	}
	
	
	
	@Override
	protected void onDemoDialog(String title, String text, String sms_num, String sms_text, String url)
	{
		Game.setStateDefAbout(title, text, sms_num, sms_text, url);
	}
	@Override
	protected void onProfileSynchronization( YourCraftProfile serverProfile )
	{
		// Each field keeps the better of the two profiles: OR for bit sets and maximum for
		// counters and scores, so repeating a sync changes nothing.
		Profile sp = (Profile)serverProfile;
		
		States |= sp.States;
		Awards |= sp.Awards;
		// Masking compares the bytes as unsigned: a stored 200 (byte -56) beats 100, whereas a
		// signed max would keep 100.
		MaxDeaths = (byte)Math.max( MaxDeaths&0xFF, sp.MaxDeaths&0xFF );
		MaxSmashedAircrafts = (byte)Math.max( MaxSmashedAircrafts&0xFF, sp.MaxSmashedAircrafts&0xFF );
		MaxBlastedEnemies = (byte)Math.max( MaxBlastedEnemies&0xFF, sp.MaxBlastedEnemies&0xFF );
		MaxChainLen = (byte)Math.max( MaxChainLen&0xFF, sp.MaxChainLen&0xFF );
		NightmareMapIndex = (byte)Math.max( NightmareMapIndex, sp.NightmareMapIndex );
		
		for( int m = 0; m<18; ++m )
		{
			StoryMapAwards[m] |= sp.StoryMapAwards[m];
			StoryMapMaxDestroyedBiplanes[m] = (byte)Math.max( StoryMapMaxDestroyedBiplanes[m]&0xFF, sp.StoryMapMaxDestroyedBiplanes[m]&0xFF );
			StoryMapMaxDestroyedMines[m] = (byte)Math.max( StoryMapMaxDestroyedMines[m]&0xFF, sp.StoryMapMaxDestroyedMines[m]&0xFF );
		}
		
		
		for( int m = 0; m<18; ++m )
		{
			StoryMapMaxScore0[m].set(Math.max( StoryMapMaxScore0[m].get(), sp.StoryMapMaxScore0[m].get() ));
			StoryMapMaxScore1[m].set(Math.max( StoryMapMaxScore1[m].get(), sp.StoryMapMaxScore1[m].get() ));
			StoryMapMaxScore2[m].set(Math.max( StoryMapMaxScore2[m].get(), sp.StoryMapMaxScore2[m].get() ));
		}
		MaxMiniGameTunnelTime.set(Math.max( MaxMiniGameTunnelTime.get(), sp.MaxMiniGameTunnelTime.get() ));
		MaxMiniGameParatrooperScore.set(Math.max( MaxMiniGameParatrooperScore.get(), sp.MaxMiniGameParatrooperScore.get() ));
	}
	@Override
	protected void onEarnStateChanged(int earnType, int earnState, int earnCount, int earnExtra) {
	}
	@Override
	protected void onReceiveBonuses(Hashtable bonuses) {
	}
	@Override
	protected void onPurchaseStateChanged(int product, int state, int monetization_type) {
		// For product 8, state 0 turns ads off and stores that, state 2 turns them back on, and
		// any other state does nothing.
		if (product == 8) {
			if (state == 0) {
				Game.lockScreenEnable = false;
				Game.removeADS__ = true;
				HCLib.setGlobalProperty("removeADS", Game.removeADS__);
				HCLib.saveGlobalProperties();
				Game.vServOff();
			} else if (state == 2) {
				Game.removeADS__ = false;
				HCLib.setGlobalProperty("removeADS", Game.removeADS__);
				HCLib.saveGlobalProperties();
			}
			return;
		}
		// Maps product ids to the ids passed to screen 26: 0→1, 1→2, 2→4, then one higher each
		// step up to 7→9; any other id gives -1.
		int product_ = -1;
		if (product == 0)
			product_ = 1;
		else if (product == 1)
			product_ = 2;
		else if (product == 2)
			product_ = 4;
		else if (product == 3)
			product_ = 5;
		else if (product == 4)
			product_ = 6;
		else if (product == 5)
			product_ = 7;
		else if (product == 6)
			product_ = 8;
		else if (product == 7)
			product_ = 9;
		// On screen 26 the event is only forwarded, with the mapped id and state, even when the id
		// is -1 or the state is nonzero.
		if (Game.CurScreenId == 26) {
			Game.CurScreenHandleMessage( 22, product_, state);
			return;
		}
		// Elsewhere only state 0 for products 0 to 7 goes on; products 4, 6 and 7 pass this test
		// but match no action below.
		if (product_ == -1 || state != 0)
			return;
		if (product == 0) {
			Game.SetUserState(4);
			save();
		} else if (product == 1) {
			Game.SetUserState(0);
			save();
		} else if (product == 2) {
			Game.SetUserState(2);
			save();
		} else if (product == 3) {
			Game.SetUserState(3);
			save();
		} else if (product == 4) {
		} else if (product == 5) {
			// Adds a life both to the saved profile and to the Hero counters the running game
			// uses.
			NumLives++;
			save();
			Hero.NumLives++;
			Hero.NumLivesOnLevel3++;
		}
	}
	@Override
	protected boolean canApplyProduct(int i) {
		return true;
	}
	@Override
	protected void onSyncToServerResult(Object tag, YourCraftException error) {
		super.onSyncToServerResult(tag, error);
		// Set after the base handler runs: true on failure and false on success.
		Game.ycErr = error != null;
	}
	@Override
	protected void onAuthorizationFormResult(Object tag, YourCraftException error) {
		super.onAuthorizationFormResult(tag, error);
		Game.ycErr = error != null;
	}
	@Override
	protected void onSyncAchievementsResult(byte[] achievements, Object tag, YourCraftException error) {
		super.onSyncAchievementsResult(achievements, tag, error);
		Game.ycErr = error != null;
	}
	@Override
	protected void onSubmitServerScoresResult(int[] resultScore, Object tag, YourCraftException error) {
		super.onSubmitServerScoresResult(resultScore, tag, error);
		Game.ycErr = error != null;
	}
	@Override
	protected void onGetServerScoresResult(String[][] scores, Object tag, YourCraftException error) {
		super.onGetServerScoresResult(scores, tag, error);
		Game.ycErr = error != null;
	}

}
