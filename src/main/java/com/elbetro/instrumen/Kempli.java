/*
 * Shows one instrument screen that plays a sampled sound when its bar is touched, records the
 * microphone to a file on external storage, registers that file with the media store, and controls
 * a MediaPlayer that another activity keeps in a static field. AndEngine calls
 * onCreateEngineOptions, then onCreateResources, then onCreateScene, and the texture regions and
 * Sound loaded in the second step are used to build the sprites in the third. Mulai is set to 1 by
 * startRecording and back to 0 by stopRecording, and the record button, the stop button, Back and
 * onDestroy all check it before touching the recorder. The options menu opens other activities
 * after checking paths on external storage.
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

/**
 * Input is handled by each sprite's own onAreaTouched override, not through the onClick callback
 * below.
 */
public class Kempli extends SimpleBaseGameActivity implements ButtonSprite.OnClickListener {

    /**
     * Mulai is 1 only between a successful mrec.start() and stopRecording, so stop is never called
     * on a recorder that never started. Rekam is set to 1 after recording starts and to 0 when
     * stop is pressed.
     */
    int Rekam, Mulai;
    private BitmapTextureAtlas bilahSuaraBitmapTextureAtlas;
    private ITextureRegion G1;
    private Sound MP1;
    private BitmapTextureAtlas menuBitmapTextureAtlas;
    private BitmapTextureAtlas ppBitmapTextureAtlas;
    private BuildableBitmapTextureAtlas recAnimTextureAtlas;
    private ITextureRegion BRec, BPlay, BOpen, BReplay, BNamaInsrumen;
    private ITextureRegion Bg;
    private BitmapTextureAtlas backgroundBitmapTextureAtlas;
    private TiledTextureRegion recAnimTextureRegion;
    private Camera camera;
    private Sprite bilah1, mOpen, mNamaInsrumen, mPlay, mReplay;
    private static final String TAG = "SoundRecordingDemo";
    /**
     * A new MediaRecorder is made on each startRecording, and stopRecording releases it, but the
     * reference is kept after release.
     */
    public MediaRecorder mrec = null;
    ButtonSprite buttonRec, buttonStopRec;
    private AnimatedSprite recAnim;
    /**
     * All sprite positions below are given in this 1024 by 600 space, which FillResolutionPolicy
     * stretches to fill the screen.
     */
    private static int CAMERA_WIDTH = 1024;
    private static int CAMERA_HEIGHT = 600;
    /**
     * True while the play image is shown; toggle flips it on each call.
     */
    private boolean mToggleBox = true;
    /**
     * The file the current or next recording goes to; null makes startRecording create a new one.
     */
    File audiofile;
    private Scene scene;

    @Override
    public EngineOptions onCreateEngineOptions() {
        camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        final EngineOptions engineOptions = new EngineOptions(true,
                ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
                this.camera);
        // Sound must be enabled here or the sound manager used by SoundFactory in
        // onCreateResources is not available; multi-touch lets more than one finger act at once.
        engineOptions.getAudioOptions().setNeedsSound(true);
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
        return engineOptions;
    }
    @Override
    protected void onCreateResources() {
        // The asset names below are looked up under this folder.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // Each atlas must be large enough to hold its images at the pixel offsets given, since the
        // regions are cut from those offsets.
        this.bilahSuaraBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 400, 400, TextureOptions.BILINEAR);
        this.G1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this,"kempli.png", 0, 0);
        this.bilahSuaraBitmapTextureAtlas.load();
        this.menuBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
        this.BRec = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this,"rec.png", 0, 0);
        // The menu images share one atlas: rec at (0,0), replay below it at (0,120), open and the
        // name label in the column at x = 70.
        this.BReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this,"replay.png", 0, 120);
        this.BOpen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this,"open.png", 70, 0);
        this.BNamaInsrumen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this,"i_kempli.png", 70, 60);
        this.menuBitmapTextureAtlas.load();
        this.ppBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 100, 150, TextureOptions.BILINEAR);
        this.BPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.ppBitmapTextureAtlas, this,"play.png", 0, 0);
        this.ppBitmapTextureAtlas.load();
        this.backgroundBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1030, 700, TextureOptions.BILINEAR);
        this.Bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgroundBitmapTextureAtlas, this,"bg_kajar.png", 0, 0);
        this.backgroundBitmapTextureAtlas.load();
        // A buildable atlas is packed by the BlackPawn builder, so no offsets are given; the 2 by
        // 1 split gives two animation frames. It must be built before it is loaded, and a build
        // failure is only logged.
        this.recAnimTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 256, TextureOptions.NEAREST);
        this.recAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(recAnimTextureAtlas, this,"recstart.png", 2, 1);
        try {
            recAnimTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
            recAnimTextureAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }
        // Sound assets come from a different folder than the graphics, so the base path is set
        // separately. A load failure is only logged.
        SoundFactory.setAssetBasePath("mfx/");
        try {
            this.MP1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kempli.ogg");
        } catch (final IOException e) {
            Debug.e(e);
        }

    }

    @Override
    protected Scene onCreateScene() {
        // Logs the frame rate while the scene runs.
        this.mEngine.registerUpdateHandler(new FPSLogger());
        scene = new Scene();
        Sprite spriteBG = new Sprite(0, 0, Bg, getVertexBufferObjectManager());
        SpriteBackground bg = new SpriteBackground(spriteBG);
        scene.setBackground(bg);
        // REKAM 1
        buttonRec = new ButtonSprite(826, 2, BRec, mEngine.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Acts only on the down event and only while Mulai is 0, so pressing again during
                // a recording does nothing.
                if (pTouchEvent.isActionDown() && Mulai == 0) {
                    try {
                        // The record and stop buttons swap once recording has started. Rekam
                        // becomes 1 only if startRecording did not throw.
                        startRecording();
                        Rekam = 1;
                        buttonRec.setVisible(false);
                        buttonStopRec.setVisible(true);
                        recAnim.setVisible(true);
                    } catch (Exception e) {
                        // startRecording already made mrec, so it is released here; the buttons
                        // are left as they were, so the user can press record again.
                        e.printStackTrace();
                        mrec.release();
                    }
                }
                return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        scene.attachChild(buttonRec);
        scene.registerTouchArea(buttonRec);

        // STOP REKAM 1
        buttonStopRec = new ButtonSprite(887, 2, BRec, mEngine.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Every press restores the record button and hides the animation, but the recorder
                // is stopped and the file registered only when Mulai is 1, so a press with nothing
                // recording just resets the controls.
                if (pTouchEvent.isActionDown()) {
                    buttonRec.setVisible(true);
                    buttonStopRec.setVisible(false);
                    recAnim.setVisible(false);
                    Rekam = 0;
                    if (Mulai == 1) {
                        stopRecording();
                        processaudiofile();
                    }
                }
                return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        scene.attachChild(buttonStopRec);
        scene.registerTouchArea(buttonStopRec);
        // Hidden at start so that only the record button shows until a recording begins.
        buttonStopRec.setVisible(false);

        // Centered across the top: 1024 / 2 - 64 = 448.
        mNamaInsrumen = new Sprite(CAMERA_WIDTH / 2 - 64, 10, BNamaInsrumen, getVertexBufferObjectManager());
        scene.attachChild(mNamaInsrumen);

        mOpen = new Sprite(114, 4, BOpen, getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Opens the BukaRekaman screen; if the shared player is playing it is paused and
                // the icon flipped back to play.
                if (pTouchEvent.isActionDown()) {
                    Intent BR = new Intent(Kempli.this, BukaRekaman.class);
                    startActivity(BR);
                    if (BukaRekaman.mediaPlayer != null) {
                        if (BukaRekaman.mediaPlayer.isPlaying()) {
                            BukaRekaman.mediaPlayer.pause();
                            toggle();
                        }
                    }
                }
                return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        scene.attachChild(mOpen);
        scene.registerTouchArea(mOpen);

        mPlay = new Sprite(181, 4, BPlay, getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY) {
                if (sceneTouchEvent.isActionDown()) {
                    // BukaRekaman.mediaPlayer is a static field that may still be null, so nothing
                    // happens until a recording has been opened there.
                    if (BukaRekaman.mediaPlayer != null) {
                        // Each press flips between pause and start and flips the icon with it,
                        // keeping the icon in step with the player.
                        if (BukaRekaman.mediaPlayer.isPlaying()) {
                            BukaRekaman.mediaPlayer.pause();
                            toggle();
                        } else if (!BukaRekaman.mediaPlayer.isPlaying()) {
                            BukaRekaman.mediaPlayer.start();
                            toggle();
                        }
                    }
                }
                return super.onAreaTouched(sceneTouchEvent, touchAreaLocalX, touchAreaLocalY);
            }
        };
        scene.attachChild(mPlay);
        scene.registerTouchArea(mPlay);

        mReplay = new Sprite(244, 4, BReplay, getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Replay seeks to 0 and starts in both branches; only the paused branch toggles,
                // because a playing player already shows the pause image.
                if (pTouchEvent.isActionDown() && BukaRekaman.mediaPlayer != null) {
                    if (BukaRekaman.mediaPlayer.isPlaying()) {
                        BukaRekaman.mediaPlayer.pause();
                        BukaRekaman.mediaPlayer.seekTo(0);
                        BukaRekaman.mediaPlayer.start();
                    } else if (!BukaRekaman.mediaPlayer.isPlaying()) {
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

        // Places the sounding bar at (366, 149) with the kempli texture and the kempli sound.
        this.addBilah(this.bilah1, 366, 149, G1, MP1);
        // Centered near the bottom at x = 512 - 74 = 438; animate(100) shows each of the two
        // frames for 100 ms in a loop, and the sprite is hidden until recording starts.
        recAnim = new AnimatedSprite(CAMERA_WIDTH / 2 - 74, 552, recAnimTextureRegion, this.getVertexBufferObjectManager());
        recAnim.animate(100);
        scene.attachChild(recAnim);
        recAnim.setVisible(false);
        // Moves and releases go to the area that received the down event even after the finger
        // slides off it, so the bar still returns to full size.
        this.scene.setTouchAreaBindingOnActionDownEnabled(true);
        return scene;
    }

    /**
     * Adds a touchable bar that plays bilahSound once on each down event and shows a pressed state
     * by scaling to 95%.
     */
    private void addBilah(Sprite Bilah, int bilahX, int bilahY, ITextureRegion bilahRegion, final Sound bilahSound) {
        Sprite BilahSuara = new Sprite(bilahX, bilahY, bilahRegion, this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                // A down event shrinks the bar and plays the sound, a move keeps it shrunk without
                // replaying, and up or any other action restores scale 1.0. Returning true
                // consumes every event on the bar.
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        this.setScale(0.95f);
                        bilahSound.play();
                        break;
                    case TouchEvent.ACTION_UP:
                        this.setScale(1.0f);
                        break;
                    case TouchEvent.ACTION_MOVE:
                        this.setScale(0.95f);
                        break;
                    default:
                        if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) {
                            this.setScale(1.0f);
                        }
                        break;
                }
                return true;
            }
        };
        scene.attachChild(BilahSuara);
        scene.registerTouchArea(BilahSuara);
    }

    /**
     * Adds the finished recording to the external audio media store, then asks the media scanner
     * to scan it. It must run after stopRecording and while audiofile is still set.
     */
    protected void processaudiofile() {
        ContentValues values = new ContentValues(4);
        long current = System.currentTimeMillis();
        values.put(MediaStore.Audio.Media.TITLE, "record" + audiofile.getName());
        // DATE_ADDED is stored in seconds: a clock of 5,432,100 ms becomes 5,432.
        values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
        values.put(MediaStore.Audio.Media.DATA, audiofile.getAbsolutePath());
        ContentResolver contentResolver = getContentResolver();
        Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // insert returns the URI of the new row, which becomes the data of the scan broadcast.
        Uri newUri = contentResolver.insert(base, values);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
        // The next recording gets a file of its own.
        audiofile = null;
    }

    /**
     * The recorder is set up in the order MediaRecorder needs: source, then output format, then
     * encoder, then output file, then prepare and start. Mulai is set last, so any exception
     * leaves it at 0.
     */
    protected void startRecording() throws IOException {
        mrec = new MediaRecorder();
        mrec.setAudioSource(MediaRecorder.AudioSource.MIC);
        mrec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        String path = Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/";
        // This path is replaced by the setOutputFile call further down, which runs before prepare.
        mrec.setOutputFile(path);
        // audiofile is cleared once a recording is registered, so each recording gets a file of
        // its own. createTempFile puts random digits between "Kempli-" and
        // ".mp3".
        if (audiofile == null) {
            File sampleDir = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
            // Creates the folder and any missing parents so createTempFile has somewhere to write.
            sampleDir.mkdirs();
            try {
                audiofile = File.createTempFile("Kempli-", ".mp3", sampleDir);
            } catch (IOException e) {
                Log.e(TAG, "sdcard access error");
                // Rethrown so the record button's catch runs and the buttons do not switch to the
                // recording state.
                throw e;
            }
        }
        mrec.setOutputFile(audiofile.getAbsolutePath());
        // prepare and start can both throw; the exception reaches the record button's catch.
        mrec.prepare();
        mrec.start();
        Mulai = 1;
    }

    protected void stopRecording() {
        // stop ends the recording and release frees the recorder; Mulai is reset so Back and
        // onDestroy do not stop it a second time.
        mrec.stop();
        mrec.release();
        Mulai = 0;

    }

    @Override
    public void onBackPressed() {
        // Stops any recording, then stops, releases and clears the shared player so other screens
        // find no player left over. finish runs after super.onBackPressed.
        if (Mulai == 1) {
            stopRecording();
        }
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
        if (Mulai == 1) {
            stopRecording();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Builds the menu from R.layout.menu; returning true makes it show.
        getMenuInflater().inflate(R.layout.menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Buat ngecek file
        File dir1 = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Video/kempli.mp4");
        File dir2 = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
        File dir3 = new File(Environment.getExternalStorageDirectory().toString());
        // The three paths above are the video file for this instrument, the recordings folder and
        // the storage root, each checked by one of the menu items.
        switch (item.getItemId()) {
            case R.id.menu_bantuan:
                Intent Mb = new Intent(Kempli.this, Tutorial.class);
                startActivity(Mb);
                break;
            case R.id.menu_download:
                // The download screen opens only when the storage root exists.
                if (dir3.isDirectory() || dir3.exists()) {
                    Intent dlM = new Intent(Kempli.this, DownloadManager.class);
                    startActivity(dlM);
                } else {
                    Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.menu_video:
                // The player starts only when the video file is present, and its name is passed
                // under the extra key "name".
                if (dir1.exists()) {
                    Toast.makeText(this, "Playing Video", Toast.LENGTH_SHORT).show();
                    Intent MV = new Intent(Kempli.this, Player.class);
                    MV.putExtra("name", "kempli.mp4");
                    startActivity(MV);
                } else {
                    Toast.makeText(this, "Video not available", Toast.LENGTH_SHORT).show();
                    Toast.makeText(this, "Please go to video downloader", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.menu_rekaman:
                // The recordings list opens only when the recordings folder exists.
                if (dir2.isDirectory() || dir2.exists()) {
                    Intent MR = new Intent(Kempli.this, DaftarRekaman.class);
                    startActivity(MR);
                } else {
                    Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Items not handled here go to the superclass, whose result is returned.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {

    }

    // Swaps the play/pause icon and flips it back when playback finishes
    private void toggle() {
        // The play region's atlas sources are cleared and one image is drawn into the same area at
        // (0,0), so the sprite using BPlay shows the new picture. For example, pressing play makes
        // mToggleBox false and loads pause.png, and finishing playback makes it true again and
        // loads play.png. A completion listener is set on each call, which needs
        // BukaRekaman.mediaPlayer to be non-null; every caller checks this first.
        this.ppBitmapTextureAtlas.clearTextureAtlasSources();
        this.mToggleBox = !this.mToggleBox;
        BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.ppBitmapTextureAtlas, this, this.mToggleBox ? "play.png" : "pause.png", 0, 0, 2, 1);
        BukaRekaman.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                toggle();
            }
        });
    }
}
