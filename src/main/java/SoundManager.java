/*
 * Plays game music and sound through Android players and drives vibration. Each name passed to the
 * constructor gets a player wrapper, whose slot is left null when no asset with a known extension
 * is found or setup fails. play and stop never touch a player directly: they put a PLAY or STOP
 * marker in that wrapper's own small queue and hand the wrapper to one shared worker thread, which
 * runs the real start or stop in call order. fxQueue and musicQueue hold the last few started ids
 * of each kind, and starting a new one stops whichever id sits in the oldest slot. A static pause
 * flag, set and cleared by the app lifecycle callbacks, blocks new plays while the app is stopped.
 */
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;

import com.herocraft.sdk.android.AppCtrl;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;

import javax.microedition.lcdui.AndroidUtils;
import javax.microedition.lcdui.Display;

/**
 * This class is responsible for handling all sounds and vibrations in game.
 */
public final class SoundManager implements AppCtrl.ApplicationStatusListener {

    private static String DEBUG_TAG = "SOUND_MANAGER";

    public static int MMAPI_IDEN = 1;
    public static int MMAPI_MOTOROLA = 2;

    public static int MMAPI_NOTHREAD = 3;
    public static int MMAPI_NOTHREAD_2 = 4;


    public static int MMAPI;

    /**
     * Sizes both id queues and the SoundPool stream limit.
     */
    private static final int MAX_STREAMS = 3;

    /**
     * play consults only SoundIsOn and Main.isMusic, so a music id plays even with SoundIsOn
     * false; MusicIsOn is read only by stopAll(boolean).
     */
    public static boolean SoundIsOn;
    public static boolean MusicIsOn;
    public static boolean VibraIsOn;
    /**
     * Static, and every constructor assigns it, so constructors without a Main reset it to null
     * and vibrate then does nothing.
     */
    private static Main midlet = null;

    private MediaPlayerAdequateExtended[] players = null;
    /**
     * Ids of recently started players, oldest at index 0; -1 marks an empty slot.
     */
    private int[] fxQueue = new int[MAX_STREAMS];
    private int[] musicQueue = new int[MAX_STREAMS];

    /**
     * Sentinels that the worker compares by identity.
     */
    private static final Object PLAY = new Object();
    private static final Object STOP = new Object();

    public SoundManager(String[] arr) {
        this(arr, MMAPI);
    }

    public SoundManager(String[] arr, int mmapi) {
        this(arr, mmapi, false);
    }


    public SoundManager(String[] arr, int mmapi, boolean sequential) {
        this(null, null, arr, mmapi, sequential);
    }


    public SoundManager(Main midlet, javax.microedition.lcdui.Canvas canvas, String[] arr) {
        this(midlet, canvas, arr, 0, false);
    }


    /**
     * Registers for lifecycle callbacks first, then builds one wrapper per name at the same index,
     * so ids used elsewhere are indexes into arr.
     */
    public SoundManager(Main midlet, javax.microedition.lcdui.Canvas canvas, String[] arr, int mmapi, boolean sequential) {
        AppCtrl.addApplicationStatusListener(this);

        this.midlet = midlet;

        players = new MediaPlayerAdequateExtended[arr.length];
        for (int i = 0; i < arr.length; i++) {
            players[i] = createPlayer(arr[i], i);
        }

        for (int i = 0; i < MAX_STREAMS; i++) {
            fxQueue[i] = -1;
            musicQueue[i] = -1;
        }
    }

    /**
     * The shared SoundPool and worker thread are static, so this also stops them for any other
     * SoundManager.
     */
    public void destroy() {
        AppCtrl.removeApplicationStatusListener(this);

        if (players != null) {
            for (int i = 0; i < players.length; i++) {
                if (players[i] != null) {
                    players[i].release();
                    players[i] = null;
                }
            }
            players = null;
        }

        MediaPlayerAdequateExtended.destroy();
    }


    /**
     * Any exception, including the IOException for a missing asset, becomes a null slot.
     */
    public MediaPlayerAdequateExtended createPlayer(String fileName, int id) {
        try {
            return new MediaPlayerAdequateExtended(fileName, id);
        } catch (Exception e) {
        }
        return null;
    }

    public boolean isPlayed(int id) {
        if (id < players.length && players[id] != null) {
            return players[id].isPlaying();
        }

        return false;
    }


    public boolean isNull(int id) {
        if (id >= players.length || players[id] == null) {
            return true;
        }

        return false;
    }

    public void setPriority(String priority) {
    }

    public void setVolume(int vol) {
    }

    /**
     * Example with musicQueue [-1,5,7]: play(8) finds slot 0 empty, stops nothing and leaves
     * [5,7,8]; play(9) then stops 5 and leaves [7,8,9], so up to three music ids can run at once.
     */
    public void play(int id, int loops) {
        if (bPause || !(SoundIsOn || Main.isMusic(id))) {
            return;
        }

        if (players == null || id >= players.length) {
            return;
        }

        if (players[id] == null) {
            return;
        }

        if (players[id].bSoundFX) {
            if (fxQueue[0] != -1) {
                stop(fxQueue[0]);
            }
            addToQueue(fxQueue, id);
        } else {
            // an endlessly looping track that is already playing is left alone
            if (!players[id].isPlaying() || loops != -1 || players[id].loops != -1) {
                if (musicQueue[0] != -1) {
                    stop(musicQueue[0]);
                }

                addToQueue(musicQueue, id);
            } else {
                return;
            }
        }

        // Only queues the request; the worker thread starts playback later.
        players[id].play(loops);
    }

    public void stop(int id) {
        if (id >= players.length) {
            return;
        }
        if (players[id] != null) {
            players[id].stop();
        }
    }

    public void stop() {
        stopAll();
    }

    private void stopAll() {
        for (int i = 0; i < players.length; i++) {
            stop(i);
        }
    }


    public static void vibrate(int duration) {
        if (!VibraIsOn || midlet == null) {
            return;
        }
        try {
            Display.getDisplay(midlet).vibrate(duration);
        } catch (Exception e) {
        }
    }


    public void stopAll(boolean all) {
        // stops everything, or only the kinds of sound that are switched off
        try {
            // Both kinds off, or all set, stops every player; the filtered branches apply only
            // when exactly one kind is off.
            if ((!SoundIsOn && !MusicIsOn) || all) {
                for (int i = 0; i < players.length; i++) {
                    if (players[i] != null) {
                        stop(i);
                    }
                }

            } else if (!MusicIsOn) {
                for (int i = 0; i < players.length; i++) {
                    if (players[i] != null && Main.isMusic(i)) {
                        stop(i);
                    }
                }

            } else if (!SoundIsOn) {
                for (int i = 0; i < players.length; i++) {
                    if (players[i] != null && !Main.isMusic(i)) {
                        stop(i);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shifts every entry one slot toward index 0, dropping the oldest, and turns an earlier copy
     * of id into -1 so one id never fills two slots. Example: [3,5,7] plus 5 gives [-1,7,5].
     */
    private final void addToQueue(int[] q, int id) {
        for (int i = 0; i < q.length - 1; i++) {
            q[i] = (q[i + 1] == id ? -1 : q[i + 1]);
        }
        q[q.length - 1] = id;
    }


    /**
     * Created lazily together with soundPool by the first wrapper.
     */
    private static SoundQueuePlayer playerQueue = null;


    /**
     * The inherited queue of capacity 10 is this player's command inbox; offer drops a command
     * once it is full.
     */
    private static class MediaPlayerAdequateExtended extends ArrayBlockingQueue implements MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

        private static final long serialVersionUID = 1L;
        private static final String DEBUG_TAG = "M_P_A";
        private MediaPlayer mediaPlayer = null;
        private static final String[] FILE_EXTENSIONS = {".ogg", ".mp3", ".mid"};


        /**
         * 1 plays once, -1 repeats forever, n above 1 plays n times.
         */
        private int loops = 1;
        /**
         * Set by onPrepared or initFX; play and stop do nothing until it is true.
         */
        private boolean stateReady = false;
        private boolean stateStoped = true;
        private int iSndID = 0;
        private int iStreamID = 0;
        public boolean bSoundFX = false;

        /**
         * Tries the extensions in order and prepares the first asset found; if none exists it
         * throws.
         */
        public MediaPlayerAdequateExtended(String fileName, int id) throws IOException {
            super(10);

            if (soundPool == null) {
                soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
                playerQueue = new SoundQueuePlayer(100);
            }

            AssetFileDescriptor afd = null;

            for (int t = 0; t < FILE_EXTENSIONS.length; t++) {
                afd = AndroidUtils.getResourceAsAssetFileDescriptor(fileName + FILE_EXTENSIONS[t]);
                if (afd == null) continue;

                initMusic(afd);
                return;
            }

            throw new IOException();
        }

        public void play(int loops) {
            if (!stateReady || bPause) {
                return;
            }

            // stateStoped is cleared at once, so isPlaying reports true before the worker has run
            // the command.
            this.loops = loops;
            offer(PLAY);
            playerQueue.offer(this);

            stateStoped = false;
        }


        public void stop() {
            if (stateReady) {
                offer(STOP);
                playerQueue.offer(this);
            }
        }

        private void initFX(AssetFileDescriptor afd) throws IOException {
            bSoundFX = true;
            // SoundPool ids below 1 are treated as a failed load.
            iSndID = soundPool.load(afd, 1);
            if (iSndID < 1) throw new IOException();
            stateReady = true;
        }

        private void initMusic(AssetFileDescriptor afd) throws IOException {
            bSoundFX = false;
            mediaPlayer = new MediaPlayer();
            // Offset and length confine the player to this asset's bytes inside the package file.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.prepare();
        }

        /**
         * processPlay and onCompletion both start a track only through seekTo(0), so this callback
         * is where playback actually begins.
         */
        @Override
        public void onSeekComplete(MediaPlayer pl) {
            // keep trying to start until the player runs or is stopped
            while (true) {
                SystemClock.sleep(10);
                if (stateStoped) {
                    return;
                }
                pl.start();
                SystemClock.sleep(10);

                if (stateStoped || pl.isPlaying()) {
                    return;
                }
            }
        }

        /**
         * Example with loops 3: the first completion makes it 2 and seeks, the second makes it 1
         * and seeks, the third sets stateStoped, giving three plays; -1 is never decremented.
         */
        @Override
        public void onCompletion(MediaPlayer pl) {
            if (loops > 1 || loops == -1) {

                if (!stateStoped) {
                    if (loops > 1) loops -= 1;

                    if (pl.isPlaying()) pl.pause();

                    SystemClock.sleep(5);
                    pl.seekTo(0);
                }
            } else {
                stateStoped = true;
            }
        }

        @Override
        public void onPrepared(MediaPlayer pl) {
            stateReady = true;
        }

        /**
         * Marks the player not ready first so later play and stop calls are ignored.
         */
        public void release() {
            stateReady = false;

            if (bSoundFX) {
                soundPool.unload(iSndID);
            } else {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        /**
         * For music, a pending play counts as playing even before the player has started; for
         * effects a live stream id is also needed.
         */
        public boolean isPlaying() {

            if (!bSoundFX) {
                return !stateStoped || mediaPlayer.isPlaying();
            } else {
                return iStreamID > 0 && !stateStoped;
            }

        }

        /**
         * Runs on the worker thread. Stopping first makes a replay restart from the beginning.
         */
        private void processPlay() {
            if (stateReady && !bPause) {
                if (!stateStoped) processStop();

                stateStoped = false;

                SystemClock.sleep(11);

                if (bSoundFX) {
                    // SoundPool counts extra repeats, so loops 3 becomes 2, 1 and 0 become 0, and
                    // any negative value becomes -1 for endless play.
                    iStreamID = soundPool.play(iSndID, 1, 1, 1, (loops == 0 ? 0 : (loops < 0 ? -1 : loops - 1)), 1);
                } else {
                    mediaPlayer.seekTo(0);
                }
            }
        }

        private void processStop() {
            if (bSoundFX) {
                if (iStreamID > 0) {
                    soundPool.stop(iStreamID);
                    iStreamID = 0;
                }
            } else {
                // Music is paused rather than stopped so it stays prepared and a later seekTo(0)
                // can start it again.
                if (mediaPlayer.isPlaying())
                    mediaPlayer.pause();
            }
            stateStoped = true;
        }

        private static SoundPool soundPool = null;

        public static final void destroy() {
            if (playerQueue != null) {
                playerQueue.destroy();
                playerQueue = null;
            }

            if (soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
        }
    }

    /**
     * Each take() of a wrapper pairs with one poll() of its command, since play and stop always
     * offer the command before the wrapper.
     */
    private static final class SoundQueuePlayer extends ArrayBlockingQueue implements Runnable {
        private static final long serialVersionUID = 1L;
        private boolean threadRun = true;

        public SoundQueuePlayer(int ic) {
            super(ic);
            new Thread(this).start();
        }

        /**
         * The plain object wakes a blocked take(); casting it throws, the catch swallows that, and
         * the loop test then sees threadRun false.
         */
        public void destroy() {
            threadRun = false;
            offer(new Object());
            Thread.yield();
        }

        public void run() {
            do {
                try {
                    MediaPlayerAdequateExtended pl = (MediaPlayerAdequateExtended) take();
                    Object command = pl.poll();
                    if (!threadRun) break;

                    if (command == PLAY) {
                        pl.processPlay();
                    } else if (command == STOP) {
                        pl.processStop();
                    }
                } catch (Exception e) {
                }
            } while (threadRun);

            // Drops any wrappers still waiting once the loop ends.
            clear();
        }
    }

    @Override
    public void onStart() {
        bPause = false;
    }

    private static boolean bPause = false;


    @Override
    public void onStop() {
        // The flag is set before stopping so no new play is accepted while the stops are queued.
        bPause = true;
        try {
            for (int i = 0; i < players.length; i++) {
                if (players[i] != null) {
                    players[i].stop();
                }
            }
        } catch (Exception e) {
        }

    }

}
