/*
 * Holds the player's progress for the YourCraftProfile base. onSave writes it to a stream and
 * onLoad reads it back in the same field order, so the two must change together.
 * onProfileSynchronization merges a server copy by OR-ing bit sets and keeping the larger counter
 * or score. onActivate publishes the active profile in the static Active, which Main saves at
 * shutdown. The purchase callbacks turn product events into ad removal, user states and extra
 * lives.
 */
package unnamed;

import com.herocraft.sdk.DataInputStreamEx;
import com.herocraft.sdk.DataOutputStreamEx;
import com.herocraft.sdk.HCLib;
import com.herocraft.sdk.XInt;
import com.herocraft.sdk.YourCraftException;
import com.herocraft.sdk.YourCraftProfile;

import java.io.IOException;
import java.util.Hashtable;

public class Profile extends YourCraftProfile {
	/**
	 * Set by onActivate; Main.run saves it at shutdown when it is set.
	 */
	static Profile Active;

	public int NumLives = 0;

	final XInt[] StoryMapMaxScore0 = XInt.createArray(18, 0);
	final XInt[] StoryMapMaxScore1 = XInt.createArray(18, 0);
	final XInt[] StoryMapMaxScore2 = XInt.createArray(18, 0);
	byte States;
	/**
	 * Only the low 5 bytes (40 bits) of Awards are written and read back, so any higher bits are
	 * lost across a save.
	 */
	final static int AwardsStorageLen = 5;
	long Awards;
	byte MaxDeaths;
	byte MaxSmashedAircrafts;
	byte MaxBlastedEnemies;
	byte MaxChainLen;
	byte NightmareMapIndex;
	final byte[] StoryMapAwards = new byte[18];
	final byte[] StoryMapMaxDestroyedBiplanes = new byte[18];
	final byte[] StoryMapMaxDestroyedMines = new byte[18];
	final XInt MaxMiniGameTunnelTime = new XInt(0);
	final XInt MaxMiniGameParatrooperScore = new XInt(0);

	protected void onActivate() {
		Active = this;
		Game.NewAwards = false;
	}

	protected void onDeactivate() {
	}

	protected void onDemoDialog(String a, String b, String c, String d, String e) {
		Game.setStateDefAbout(a, b, c, d, e);
	}

	protected void onSave(DataOutputStreamEx os) throws IOException {
		os.writeByte(States);
		long awards = Awards;
		// Writes the low byte first: Awards 0x0102 becomes the bytes 02 01 00 00 00.
		for (int i = 0; i < AwardsStorageLen; i++) {
			os.writeByte((byte) awards);
			awards >>= 8;
		}

		os.writeByte(MaxDeaths);
		os.writeByte(MaxSmashedAircrafts);
		os.writeByte(MaxBlastedEnemies);
		os.writeByte(MaxChainLen);
		// The map is stored by its path rather than its index, and onLoad looks the path up again.
		// NightmareMapIndex must be a valid index into StoryMaps_Path here.
		os.writeUTF(MapInfo.StoryMaps_Path[NightmareMapIndex]);

		// The first pass counts the maps that have any nonzero value, so the count can be written
		// before them. Only those maps are written, each keyed by its path.
		int n = 0;
		for (int i = 0; i < 18; i++) {
			final byte a = StoryMapAwards[i];
			final byte b = StoryMapMaxDestroyedBiplanes[i];
			final byte c = StoryMapMaxDestroyedMines[i];
			if (a != 0 || b != 0 || c != 0) n++;
		}
		os.writeByte(n);
		for (int i = 0; i < 18; i++) {
			final byte a = StoryMapAwards[i];
			final byte b = StoryMapMaxDestroyedBiplanes[i];
			final byte c = StoryMapMaxDestroyedMines[i];
			if (a != 0 || b != 0 || c != 0) {
				os.writeUTF(MapInfo.StoryMaps_Path[i]);
				os.writeByte(a);
				os.writeByte(b);
				os.writeByte(c);
			}
		}
		// Scores are written for all 18 maps by position, three per map, not by path.
		for (int i = 0; i < 18; i++) {
			StoryMapMaxScore0[i].writeTo(os);
			StoryMapMaxScore1[i].writeTo(os);
			StoryMapMaxScore2[i].writeTo(os);
		}
		MaxMiniGameTunnelTime.writeTo(os);
		MaxMiniGameParatrooperScore.writeTo(os);
		os.writeInt(NumLives);
		// This is the last field, and onLoad reads it only when the stored version is above 1.
		os.writeBoolean(Game.removeADS__);
	}

	protected void onLoad(DataInputStreamEx is, int version) throws IOException {
		States = is.readByte();
		long awards = 0;
		int i = 0;
		for (int j = 0; j < AwardsStorageLen; j++) {
			// Masking with 0xff stops sign extension: the bytes 02 01 00 00 00 rebuild 0x0102, and
			// a byte FF adds 0xFF rather than -1.
			awards |= ((long) is.readByte() & 0xff) << i;
			i += 8;
		}
		Awards = awards;
		MaxDeaths = is.readByte();
		MaxSmashedAircrafts = is.readByte();
		MaxBlastedEnemies = is.readByte();
		MaxChainLen = is.readByte();
		String map = is.readUTF();
		// An unknown path gives -1, which is replaced by 0.
		NightmareMapIndex = (byte) FindStoryMap(map);
		if (NightmareMapIndex == -1) {
			NightmareMapIndex = 0;
		}
		// Entries with unknown paths are still read in full and then dropped, which keeps the
		// stream aligned for the fields after them.
		int n = is.readByte();
		for (i = 0; i < n; i++) {
			map = is.readUTF();
			byte a = is.readByte();
			byte b = is.readByte();
			byte c = is.readByte();
			int index = FindStoryMap(map);
			if (index != -1) {
				StoryMapAwards[index] = a;
				StoryMapMaxDestroyedBiplanes[index] = b;
				StoryMapMaxDestroyedMines[index] = c;
			}
		}
		// Reads 54 values, three per map in the order onSave wrote them, through one scratch XInt.
		XInt score = new XInt(0);
		for (i = 0; i < 18; i++) {
			score.readFrom(is);
			StoryMapMaxScore0[i].set(score);
			score.readFrom(is);
			StoryMapMaxScore1[i].set(score);
			score.readFrom(is);
			StoryMapMaxScore2[i].set(score);
		}
		MaxMiniGameTunnelTime.readFrom(is);
		MaxMiniGameParatrooperScore.readFrom(is);
		NumLives = is.readInt();
		// A stored ad removal is applied only if ads are not already removed. Otherwise the
		// boolean is left unread, which affects nothing because no field is read after it.
		if (version > 1) {
			if (!Game.removeADS__) {
				if (is.readBoolean()) {
					Game.lockScreenEnable = false;
					Game.removeADS__ = true;
					HCLib.setGlobalProperty("removeADS", Game.removeADS__);
					HCLib.saveGlobalProperties();
					Game.vServOff();
				}
			}
		}
	}

	protected void onReceiveBonuses(Hashtable bonuses) {
	}
	
	public void onPurchaseStateChangedMy(String id_s, int state) {
	}
	
	protected void onPurchaseStateChanged(int id,
			int requestIdReserved,
			int state,
			int amount) {

		System.out.println("!!! onPurchaseStateChanged   product = " + id + "   state = " + state);
		
		// Product 8 is handled on its own. States 0 and 6 turn ads off, disable the lock screen,
		// persist the flag and call vServOff; state 2 turns the flag back off; every state returns
		// here.
		if (id == 8) {
			if (state == 0 || state == 6) {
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

		// state 6 is ignored for products from 4 on
		if (state == 6 && id >= 4) {
			return;
		}

		// Maps product ids 0 to 7 to message ids (note that 2 becomes 4); all other ids keep -1.
		int msgId = -1;
		if (id == 0) {
			msgId = 1;
		} else if (id == 1) {
			msgId = 2;
		} else if (id == 2) {
			msgId = 4;
		} else if (id == 3) {
			msgId = 5;
		} else if (id == 4) {
			msgId = 6;
		} else if (id == 5) {
			msgId = 7;
		} else if (id == 6) {
			msgId = 8;
		} else if (id == 7) {
			msgId = 9;
		}

		// On screen 26, every event is passed to the screen as message 22, even when msgId is -1,
		// and nothing is granted here. On other screens, only states 0 and 6 of a known id are
		// applied.
		if (Game.CurScreenId == 26) {
			Game.CurScreenHandleMessage(22, msgId, state);
		} else if (msgId != -1 && (state == 0 || state == 6)) {
			if (id == 0) {
				Game.SetUserState(4);
				this.save();
			} else if (id == 1) {
				Game.SetUserState(0);
				this.save();
			} else if (id == 2) {
				Game.SetUserState(2);
				this.save();
			} else if (id == 3) {
				Game.SetUserState(3);
				this.save();
			} else if (id == 4) {
			} else if (id == 5) {
				// Product 5 adds a life both to the saved count and to Hero's counters. Products
				// 4, 6 and 7 change nothing here.
				this.NumLives++;
				this.save();
				Hero.NumLives++;
				Hero.NumLivesOnLevel3++;
			}
		}
	}

	protected void onSyncToServerResult(Object result, YourCraftException error) {
		super.onSyncToServerResult(result, error);
		// Each server callback runs the base handler first, then records in Game.ycErr whether
		// this latest call failed, overwriting any earlier result.
		Game.ycErr = (error != null);
	}

	protected void onAuthorizationFormResult(Object result,
			YourCraftException error) {
		super.onAuthorizationFormResult(result, error);
		Game.ycErr = (error != null);
	}

	protected void onSyncAchievementsResult(byte[] achievements, Object result,
			YourCraftException error) {
		super.onSyncAchievementsResult(achievements, result, error);
		Game.ycErr = (error != null);
	}

	protected void onSubmitServerScoresResult(int[] requestedScores, Object result,
			YourCraftException error) {
		super.onSubmitServerScoresResult(requestedScores, result, error);
		Game.ycErr = (error != null);
	}

	protected void onGetServerScoresResult(String[][] scores, Object result,
			YourCraftException error) {
		super.onGetServerScoresResult(scores, result, error);
		Game.ycErr = (error != null);
	}

	protected boolean canApplyProduct(int product) {
		return true;
	}

	protected void onEarnStateChanged(int product, int requestIdReserved,
			int state, int amount) {
	}

	/**
	 * Searches the 18 paths in order and returns -1 when none matches, including for null.
	 */
	static int FindStoryMap(String map) {
		for (int i = 0; i < 18; i++)
			if (MapInfo.StoryMaps_Path[i].equals(map))
				return i;
		return -1;
	}

	/**
	 * Bit sets are OR-ed, and counters keep the larger value compared as unsigned bytes, so 200
	 * (stored as -56) beats 100. The cast requires server to be a Profile.
	 */
	protected void onProfileSynchronization(YourCraftProfile server) {
		Profile serverProfile = (Profile)server;
		States |= ((Profile)server).States;
		Awards |= serverProfile.Awards;
		MaxDeaths = (byte)Math.max(MaxDeaths & 0xff, serverProfile.MaxDeaths & 0xff);
		MaxSmashedAircrafts = (byte)Math.max(MaxSmashedAircrafts & 0xff, serverProfile.MaxSmashedAircrafts & 0xff);
		MaxBlastedEnemies = (byte)Math.max(MaxBlastedEnemies & 0xff, serverProfile.MaxBlastedEnemies & 0xff);
		MaxChainLen = (byte)Math.max(MaxChainLen & 0xff, serverProfile.MaxChainLen & 0xff);
		NightmareMapIndex = (byte)Math.max(NightmareMapIndex, serverProfile.NightmareMapIndex);
		for (int i = 0; i < 18; i++) {
			StoryMapAwards[i] |= serverProfile.StoryMapAwards[i];
			StoryMapMaxDestroyedBiplanes[i] = (byte)Math.max(StoryMapMaxDestroyedBiplanes[i] & 0xff, serverProfile.StoryMapMaxDestroyedBiplanes[i] & 0xff);
			StoryMapMaxDestroyedMines[i] = (byte)Math.max(StoryMapMaxDestroyedMines[i] & 0xff, serverProfile.StoryMapMaxDestroyedMines[i] & 0xff);
		}
		for (int i = 0; i < 18; i++) {
			StoryMapMaxScore0[i].set(Math.max(StoryMapMaxScore0[i].get(), serverProfile.StoryMapMaxScore0[i].get()));
			StoryMapMaxScore1[i].set(Math.max(StoryMapMaxScore1[i].get(), serverProfile.StoryMapMaxScore1[i].get()));
			StoryMapMaxScore2[i].set(Math.max(StoryMapMaxScore2[i].get(), serverProfile.StoryMapMaxScore2[i].get()));
		}
		MaxMiniGameTunnelTime.set(Math.max(MaxMiniGameTunnelTime.get(), serverProfile.MaxMiniGameTunnelTime.get()));
		MaxMiniGameParatrooperScore.set(Math.max(MaxMiniGameParatrooperScore.get(), serverProfile.MaxMiniGameParatrooperScore.get()));
	}

}
