/*
 * Runs a touch-playable pair of cymbals on an AndEngine scene, with microphone recording and
 * control of a shared playback player. onCreateResources loads the textures and sounds.
 * onCreateScene then builds sprites whose onAreaTouched overrides move the cymbal images and play
 * one sound per side. A recording goes through startRecording, stopRecording and processaudiofile,
 * coordinated by the Mulai flag and the audiofile field, while the record and stop buttons swap
 * visibility to show the next step. Play, replay and open act on the static
 * BukaRekaman.mediaPlayer, and toggle keeps the play/pause image in step with it.
 */
package com.elbetro.instrumen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.elbetro.R;
import com.elbetro.rekaman.BukaRekaman;
import com.elbetro.rekaman.DaftarRekaman;
import com.elbetro.video.DownloadManager;
import com.elbetro.video.Player;

import java.io.File;
import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.debug.Debug;

public class CengcengKopyak extends SimpleBaseGameActivity implements
        ButtonSprite.OnClickListener {
    private static final String TAG = "SoundRecordingDemo";
    /**
     * Recorder for the current take; each startRecording creates a new one, and stopRecording or
     * the record button's error path releases it.
     */
    public MediaRecorder mrec = null;
    /**
     * Camera size in scene units; every sprite position below is given in this 1024 by 600 space,
     * and FillResolutionPolicy stretches that space to the screen.
     */
    private static int CAMERA_WIDTH = 1024;
    private static int CAMERA_HEIGHT = 600;

    private BitmapTextureAtlas backgroundBitmapTextureAtlas;
    private ITextureRegion Bg;

    private BitmapTextureAtlas bilahSuaraBitmapTextureAtlas;
    private ITextureRegion G1;
    private ITextureRegion G2;
    private ITextureRegion G3;
    private ITextureRegion G4;
    private ITextureRegion G5;

    private BuildableBitmapTextureAtlas recAnimTextureAtlas;
    private TiledTextureRegion recAnimTextureRegion;

    private BitmapTextureAtlas menuBitmapTextureAtlas;
    private ITextureRegion BRec;
    private ITextureRegion BReplay;
    private ITextureRegion BOpen;
    private ITextureRegion BNamaInsrumen;

    private BitmapTextureAtlas ppBitmapTextureAtlas;
    private ITextureRegion BPlay;

    private Sound MP1;
    private Sound MP2;

    private Scene scene;
    private Camera camera;

    /**
     * Set to 1 when the record button starts a recording and back to 0 when the stop button is
     * pressed; it follows the button state, while Mulai tracks the recorder itself.
     */
    int Rekam;
    /**
     * status tombol play dan pause
     **/
    private boolean mToggleBox = true;
    int Mulai; //1 jika sedang merekam
    /**
     * Button
     **/
    ButtonSprite buttonRec;
    ButtonSprite buttonStopRec;
    private AnimatedSprite recAnim;
    private Sprite cKanan;
    private Sprite cKiri;
    private Sprite cengcengKiri1;
    private Sprite cengcengKiri2;
    private Sprite cengcengKanan1;
    private Sprite cengcengKanan2;
    private Sprite mPlay;
    private Sprite mReplay;
    private Sprite mOpen;
    private Sprite mNamaInsrumen;
    /**
     * Output file of the recording in progress; startRecording creates it when needed, and
     * processaudiofile sets it back to null once the file is registered.
     */
    File audiofile = null;

    @Override
    public EngineOptions onCreateEngineOptions() {
        this.camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        final EngineOptions engineOptions = new EngineOptions(true,
                ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
                this.camera);

        // Sound is needed for the cymbal samples, and multitouch lets both cymbals be hit at the
        // same moment, each getting its own touch events.
        engineOptions.getAudioOptions().setNeedsSound(true);
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
        return engineOptions;
    }

    @Override
    protected void onCreateResources() {
        // Bilah suara ============================================================
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // The asset base path set just above makes these names resolve under gfx/. Each image is
        // copied at a fixed offset in the 1000 by 1000 atlas, so the offsets assume the images fit
        // side by side without overlapping. load uploads the atlas only after all regions are
        // placed.
        this.bilahSuaraBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
        this.G1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bilahSuaraBitmapTextureAtlas, this, "c1.png", 0, 0);
        this.G2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bilahSuaraBitmapTextureAtlas, this, "c2.png", 205, 0);
        this.G3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bilahSuaraBitmapTextureAtlas, this, "c3.png", 405, 0);
        this.G4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bilahSuaraBitmapTextureAtlas, this, "ckiri.png", 0, 405);
        this.G5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bilahSuaraBitmapTextureAtlas, this, "ckanan.png", 250, 405);
        this.bilahSuaraBitmapTextureAtlas.load();

        // Menu ============================================================
        this.menuBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
        this.BRec = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuBitmapTextureAtlas, this, "rec.png", 0, 0);
        this.BReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuBitmapTextureAtlas, this, "replay.png", 0, 120);
        this.BOpen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuBitmapTextureAtlas, this, "open.png", 70, 0);
        this.BNamaInsrumen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuBitmapTextureAtlas, this, "i_cengceng_k.png", 70, 60);
        this.menuBitmapTextureAtlas.load();

        // Play dan pause ============================================================
        this.ppBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 100, 150, TextureOptions.BILINEAR);
        // This small 100 by 150 atlas holds only the play/pause image at (0,0), which toggle later
        // replaces in place.
        this.BPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(ppBitmapTextureAtlas, this, "play.png", 0, 0);
        this.ppBitmapTextureAtlas.load();

        // BG ============================================================
        this.backgroundBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1030, 700, TextureOptions.BILINEAR);
        this.Bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundBitmapTextureAtlas, this, "bg.png", 0, 0);
        this.backgroundBitmapTextureAtlas.load();


        // Menu Rec ============================================================
        this.recAnimTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 256, TextureOptions.NEAREST);
        // recstart.png is split into 2 columns and 1 row, giving the two animation frames used by
        // recAnim.
        this.recAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.recAnimTextureAtlas, this, "recstart.png", 2, 1);
        try {
            // Unlike the plain atlases, a buildable atlas must be built before it is loaded; this
            // builder lays out sources with 1 pixel of padding and no spacing. If building fails,
            // the error is logged and the atlas is left unloaded.
            this.recAnimTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
            this.recAnimTextureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {

            Debug.e(e);

        }

        // soundfx
        SoundFactory.setAssetBasePath("mfx/");
        // Each sample is loaded in its own try block, so a failure on one side is logged and does
        // not stop the other side or the scene from being created.
        try {
            this.MP1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "cengceng_k_l.ogg");
        } catch (final IOException e) {
            Debug.e(e);
        }
        try {
            this.MP2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "cengceng_k_r.ogg");

        } catch (final IOException e) {
            Debug.e(e);
        }
    }

    @Override
    protected Scene onCreateScene() {
        this.mEngine.registerUpdateHandler(new FPSLogger());

        this.scene = new Scene();

        Sprite spriteBG = new Sprite(0.0f, 0.0f, Bg, getVertexBufferObjectManager());
        SpriteBackground bg = new SpriteBackground(spriteBG);
        scene.setBackground(bg);

        // The record button acts only when no recorder is running (Mulai is 0), so a second press
        // cannot start a second recorder.
        buttonRec = new ButtonSprite(826, 2, BRec, mEngine.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                if (pTouchEvent.isActionDown() && Mulai == 0) {
                    // The buttons and the animation switch only after startRecording returns. If
                    // it throws, the record button stays visible and the recorder created so far
                    // is released.
                    try {
                        startRecording();
                        Rekam = 1;
                        buttonRec.setVisible(false);
                        buttonStopRec.setVisible(true);
                        recAnim.setVisible(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mrec.release();
                    }

                }

                return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        scene.attachChild(buttonRec);
        scene.registerTouchArea(buttonRec);

        // The stop button sits to the right of the record button and reuses the same image. It
        // starts hidden and is shown once a recording has started.
        buttonStopRec = new ButtonSprite(887, 2, BRec, mEngine.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                // Hides the stop controls; stops and registers only a recording that started.
                if (pTouchEvent.isActionDown()) {
                    buttonRec.setVisible(true);
                    buttonStopRec.setVisible(false);
                    recAnim.setVisible(false);
                    Rekam = 0;
                    // rekaman bisa gagal dimulai (misalnya folder tidak bisa diakses)
                    if (Mulai == 1) {
                        // stopRecording must run before processaudiofile so the file is complete
                        // when it is added to the media store.
                        stopRecording();
                        processaudiofile();
                    }
                }
                return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        scene.attachChild(buttonStopRec);
        scene.registerTouchArea(buttonStopRec);
        buttonStopRec.setVisible(false);

        //Nama Insrumen
        mNamaInsrumen = new Sprite(396, 7, BNamaInsrumen, getVertexBufferObjectManager());
        scene.attachChild(mNamaInsrumen);

        //Open
        mOpen = new Sprite(114, 4, BOpen, getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                if (pTouchEvent.isActionDown()) {
                    // Opens the recordings screen. A clip already playing in the shared player is
                    // paused, and the play/pause image is flipped to match.
                    Intent BR = new Intent(CengcengKopyak.this, BukaRekaman.class);
                    startActivity(BR);
                    if (BukaRekaman.mediaPlayer != null && BukaRekaman.mediaPlayer.isPlaying() == true) {
                        BukaRekaman.mediaPlayer.pause();
                        toggle();
                    }
                }
                return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        scene.attachChild(mOpen);
        scene.registerTouchArea(mOpen);

        mPlay = new Sprite(181, 4, BPlay, getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {

                // Nothing happens until some screen has created BukaRekaman.mediaPlayer. Each
                // press flips between pause and start, and toggle keeps the image following the
                // player.
                if (pTouchEvent.isActionDown() && BukaRekaman.mediaPlayer != null) {
                    if (BukaRekaman.mediaPlayer.isPlaying() == true) {
                        BukaRekaman.mediaPlayer.pause();
                        toggle();

                    } else if (BukaRekaman.mediaPlayer.isPlaying() == false) {

                        BukaRekaman.mediaPlayer.start();
                        toggle();
                    }
                }
                return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        scene.attachChild(mPlay);
        scene.registerTouchArea(mPlay);

        mReplay = new Sprite(244, 4, BReplay, getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {

                if (pTouchEvent.isActionDown() && BukaRekaman.mediaPlayer != null) {
                    // While playing, the clip restarts from 0 without toggling, because the player
                    // keeps playing. When it is not playing, it restarts and toggles so the image
                    // shows the playing state.
                    if (BukaRekaman.mediaPlayer.isPlaying() == true) {
                        BukaRekaman.mediaPlayer.pause();
                        BukaRekaman.mediaPlayer.seekTo(0);
                        BukaRekaman.mediaPlayer.start();

                    } else if (BukaRekaman.mediaPlayer.isPlaying() == false) {
                        BukaRekaman.mediaPlayer.seekTo(0);
                        BukaRekaman.mediaPlayer.start();
                        toggle();
                    }
                }
                return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        scene.attachChild(mReplay);
        scene.registerTouchArea(mReplay);


        // The plate sprites have no touch handling of their own; the ckiri and ckanan touch
        // sprites are attached after them and so are drawn on top. G1 is used for a plate on both
        // sides.
        cengcengKiri2 = new Sprite(238, 120, G2, getVertexBufferObjectManager());
        scene.attachChild(cengcengKiri2);

        cengcengKiri1 = new Sprite(14, 120, G1, getVertexBufferObjectManager());
        scene.attachChild(cengcengKiri1);

        cengcengKanan2 = new Sprite(652, 274, G3, getVertexBufferObjectManager());
        scene.attachChild(cengcengKanan2);

        cengcengKanan1 = new Sprite(440, 120, G1, getVertexBufferObjectManager());
        scene.attachChild(cengcengKanan1);

        cKiri = new Sprite(100, 116, G4, getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                // A press moves the two left plates toward each other: the first from x 14 to 61
                // (+47), the second from 238 to 175 (-63). It plays MP1 once. Move keeps them
                // closed without replaying the sound, while up and any other action, such as a
                // cancel, put them back. Returning true consumes every event on this sprite.
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        cengcengKiri1.setPosition(61, 120);
                        cengcengKiri2.setPosition(175, 120);
                        MP1.play();
                        break;
                    case TouchEvent.ACTION_UP:
                        cengcengKiri1.setPosition(14, 120);
                        cengcengKiri2.setPosition(238, 120);
                        break;
                    case TouchEvent.ACTION_MOVE:
                        cengcengKiri1.setPosition(61, 120);
                        cengcengKiri2.setPosition(175, 120);
                        break;
                    default:
                        if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) {
                            cengcengKiri1.setPosition(14, 120);
                            cengcengKiri2.setPosition(238, 120);

                        }
                        break;
                }
                return true;
            }
        };

        scene.attachChild(cKiri);
        scene.registerTouchArea(cKiri);

        cKanan = new Sprite(530, 116, G5, getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                // The right cymbal follows the same pattern: 440 to 484 (+44) and 652 to 596
                // (-56), with MP2 played on the press only.
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        cengcengKanan1.setPosition(484, 120);
                        cengcengKanan2.setPosition(596, 274);
                        MP2.play();
                        break;
                    case TouchEvent.ACTION_UP:
                        cengcengKanan1.setPosition(440, 120);
                        cengcengKanan2.setPosition(652, 274);
                        break;
                    case TouchEvent.ACTION_MOVE:
                        cengcengKanan1.setPosition(484, 120);
                        cengcengKanan2.setPosition(596, 274);
                        break;
                    default:
                        if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) {
                            cengcengKanan1.setPosition(440, 120);
                            cengcengKanan2.setPosition(652, 274);

                        }
                        break;
                }
                return true;
            }
        };

        scene.attachChild(cKanan);
        scene.registerTouchArea(cKanan);

        // Centered horizontally at 1024 / 2 - 74 = 438 and placed near the bottom at y 552.
        // animate(100) shows each of the two frames for 100 ms and keeps running, so only
        // visibility turns the indicator on and off.
        recAnim = new AnimatedSprite(CAMERA_WIDTH / 2 - 74, 552, this.recAnimTextureRegion,
                this.getVertexBufferObjectManager());
        recAnim.animate(100);
        scene.attachChild(recAnim);
        recAnim.setVisible(false);

        // Binds move and up events to the sprite that got the down event, so a cymbal still
        // receives its up event and reopens when the finger slides off it.
        scene.setTouchAreaBindingOnActionDownEnabled(true);
        return scene;
    }

    /**
     * Adds the finished recording to the media store's external audio table and broadcasts a scan
     * request for the URI that comes back. It reads audiofile, so it must run after a recording
     * has stopped and before audiofile is cleared at its end.
     */
    protected void processaudiofile() {
        ContentValues values = new ContentValues(4);
        long current = System.currentTimeMillis();
        values.put(MediaStore.Audio.Media.TITLE, "record" + audiofile.getName());
        // DATE_ADDED is stored in seconds, so the milliseconds are divided by 1000; for example,
        // 5,000 ms becomes 5.
        values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
        values.put(MediaStore.Audio.Media.DATA, audiofile.getAbsolutePath());
        ContentResolver contentResolver = getContentResolver();

        Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Uri newUri = contentResolver.insert(base, values);

        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
        // The next recording gets a file of its own.
        audiofile = null;
    }

    /**
     * Source, output format and encoder are set before the output file and prepare, which is the
     * order MediaRecorder requires; the format must also be set before the encoder.
     */
    protected void startRecording() throws IOException {
        mrec = new MediaRecorder();
        mrec.setAudioSource(MediaRecorder.AudioSource.MIC);
        mrec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // This directory path only holds until the file is chosen; the later setOutputFile call
        // with the file's own path replaces it before prepare.
        mrec.setOutputFile(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");

        // audiofile is cleared once a recording is registered, so every recording gets a file of
        // its own; an empty file left by a failed start is used again.
        if (audiofile == null) {

            File sampleDir = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
            // mkdirs creates the ElbeTro/Rekaman folders if they are missing. createTempFile then
            // puts a generated number between the prefix and the .mp3 suffix, so each new file
            // gets a distinct name.
            sampleDir.mkdirs();
            try {
                audiofile = File.createTempFile("Cengceng Kopyak-", ".mp3", sampleDir);
            } catch (IOException e) {
                Log.e(TAG, "sdcard access error");
                // Passing the error on skips prepare and start, so Mulai stays 0 and the stop
                // button will not call stopRecording on a recorder that never started.
                throw e;
            }
        }
        mrec.setOutputFile(audiofile.getAbsolutePath());

        // prepare and start can throw. Because Mulai is set only after start returns, a failure
        // leaves Mulai at 0.
        mrec.prepare();
        mrec.start();
        Mulai = 1;

    }

    /**
     * Callers check Mulai before calling this, so it runs only while a recorder is running. stop
     * ends the take, and release frees the recorder and the microphone.
     */
    protected void stopRecording() {
        mrec.stop();
        mrec.release();
        Mulai = 0;

    }

    @Override
    public void onBackPressed() {
        // The back path stops a running recorder but does not call processaudiofile.
        if (Mulai == 1) //Rekaman
        {
            stopRecording();

        }
        // The shared player is stopped, released and set to null, so other screens that check for
        // null find no player.
        if (BukaRekaman.mediaPlayer != null) {
            if (BukaRekaman.mediaPlayer.isPlaying()) {
                BukaRekaman.mediaPlayer.stop();
            }
            BukaRekaman.mediaPlayer.release();
            BukaRekaman.mediaPlayer = null;
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Back stops a recording itself; leaving any other way stops it here.
        if (Mulai == 1) //Rekaman
        {
            stopRecording();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.layout.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // All three paths are built from the external storage root on every call, whichever item
        // was chosen.
        File videoFile = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Video/cengceng_kopyak.mp4");
        File recordDir = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
        File sdRoot = new File(Environment.getExternalStorageDirectory().toString());
        switch (item.getItemId()) {
            case R.id.menu_video:
                if (videoFile.exists()) {
                    Toast.makeText(CengcengKopyak.this, "Playing Video", Toast.LENGTH_SHORT).show();
                    Intent MV = new Intent(CengcengKopyak.this, Player.class);
                    // The Player screen receives only the file name, not the full path.
                    MV.putExtra("name", "cengceng_kopyak.mp4");
                    startActivity(MV);
                } else {
                    Toast.makeText(CengcengKopyak.this, "Video not available", Toast.LENGTH_SHORT).show();
                    Toast.makeText(CengcengKopyak.this, "Please go to video downloader",
                            Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.menu_rekaman:
                // The toast appears only when the recordings folder does not exist; an existing
                // folder opens the recordings list.
                if (!recordDir.isDirectory() && !recordDir.exists()) {
                    Toast.makeText(CengcengKopyak.this, "SD Card not inserted", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Intent MR = new Intent(CengcengKopyak.this, DaftarRekaman.class);
                    startActivity(MR);

                }
                return true;
            case R.id.menu_bantuan:
                Intent Mb = new Intent(CengcengKopyak.this, Tutorial.class);
                startActivity(Mb);
                return true;
            case R.id.menu_download:
                // The same existence check is applied to the storage root before the download
                // screen opens.
                if (!sdRoot.isDirectory() && !sdRoot.exists()) {
                    Toast.makeText(CengcengKopyak.this, "SD Card not inserted", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Intent dlM = new Intent(CengcengKopyak.this, DownloadManager.class);
                    startActivity(dlM);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * No ButtonSprite here is created with this listener; both buttons handle touches in their
     * onAreaTouched overrides instead.
     */
    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {

    }

    /**
     * Flips mToggleBox, which starts as true, and swaps the play/pause atlas source between
     * play.png (true) and pause.png (false) at the same offset. BukaRekaman.mediaPlayer must not
     * be null when this runs.
     */
    private void toggle() {
        this.ppBitmapTextureAtlas.clearTextureAtlasSources();
        this.mToggleBox = !mToggleBox;
        BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.ppBitmapTextureAtlas, CengcengKopyak.this, this.mToggleBox ? "play.png" : "pause.png", 0, 0, 2, 1);
        // The completion listener calls toggle again when a clip ends, so the image flips back.
        // Each toggle sets this listener anew, so it stays in place for the next clip.
        BukaRekaman.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer arg0) {
                toggle();

            }
        });
    }


}
