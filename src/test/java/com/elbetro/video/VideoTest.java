/*
 * Robolectric tests for the video download list and the player screen, run against a real HTTP
 * server in the same JVM. Downloads finish off the test thread, so tests wait by polling while
 * idling the main looper (idleUntil), and the latch decides when a download may end. Free space
 * comes from ShadowStatFs and connection state from the shadowed NetworkInfo. List rows are read
 * as maps whose txt entry holds the shown name.
 */
package com.elbetro.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.elbetro.Host;
import com.elbetro.R;
import com.elbetro.instrumen.Gong;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** Downloading a video (job 9) and watching it (job 10). */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	/** Bytes of the served gong.mp4: its last KB is held back, so that a download is still running. */
	private static final int SIZE = 200 * 1024;

	private File folder;
	private HttpServer server;
	/**
	 * Counted down once: by a test that lets its download end, and always by tearDown, so no
	 * handler thread is left waiting.
	 */
	private final CountDownLatch lastKb = new CountDownLatch(1);

	/**
	 * The video server on loopback, reached through the proxy settings. It serves gong.mp4 only,
	 * and holds back its last KB until lastKb is counted down, so that a download is still running
	 * until the test lets it end.
	 */
	@Before
	public void setUp() throws Exception {
		folder = new File(Environment.getExternalStorageDirectory(), "ElbeTro/Video");
		folder.mkdirs();
		// 100000 blocks in total, free and available, which is room enough for every download
		// here.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// Port 0 takes any free port, which is read back below for the proxy setting.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// One thread per exchange, so a handler waiting on the latch doesn't stop the server from
		// answering other requests.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/video/", exchange -> {
			if (!exchange.getRequestURI().getPath().equals("/video/gong.mp4")) {
				// Any other name, such as bende.mp4, gets 404 with no body.
				exchange.sendResponseHeaders(404, -1);
			} else {
				// The full length is announced first, so the client knows the total while the end
				// is still held back.
				exchange.sendResponseHeaders(200, SIZE);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(new byte[SIZE - 1024]);
					out.flush();
					// Waits at most 10 s; after that the last KB is sent anyway.
					lastKb.await(10, TimeUnit.SECONDS);
					out.write(new byte[1024]);
				} catch (InterruptedException e) {
					// Keeps the interrupt flag, and the body then ends short of the announced
					// length.
					Thread.currentThread().interrupt();
				}
			}
			exchange.close();
		});
		server.start();
		// These settings are JVM-wide, so all of the app's plain http requests reach this server,
		// which matches on the path only; tearDown clears both.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void tearDown() {
		// Released before stopping, so a waiting handler ends instead of sitting out its 10 s.
		lastKb.countDown();
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void downloadFromTheScreensMenuSavesTheVideoAndTakesItOffTheList() throws Exception {
		Gong gong = Host.launch(Gong.class);
		gong.onOptionsItemSelected(new RoboMenuItem(R.id.menu_download));
		DownloadManager manager = (DownloadManager) Host.follow(shadowOf(gong).getNextStartedActivity());
		// All 18 instruments are listed while no video file exists.
		assertEquals(18, listed(manager).size());
		assertEquals(View.GONE, manager.findViewById(R.id.no_rekam).getVisibility());

		// Opened before the tap, so this download can run to the end.
		lastKb.countDown();
		tap(manager, "Gong");
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// The whole video arrives before the dialog has shown its progress: still a success.
		File video = new File(folder, "gong.mp4");
		// Polls the file from the test thread without idling the main looper, so nothing the
		// download posts is handled until every byte is written.
		for (long end = System.currentTimeMillis() + 10000; video.length() < SIZE && System.currentTimeMillis() < end;) {
			Thread.sleep(5);
		}
		// Idling now handles what the download posted, up to the success toast.
		idleUntil(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("Download success", ShadowToast.getTextOfLatestToast());
		assertFalse(progress.isShowing());
		assertEquals(SIZE, video.length());
		List<String> left = listed(manager);
		assertEquals(17, left.size());
		assertFalse(left.contains("Gong"));
		// The rows after a present video keep their own picture.
		Map<?, ?> row = (Map<?, ?>) ((ListView) manager.findViewById(R.id.listview)).getItemAtPosition(5);
		assertEquals("Jegogan", row.get("txt"));
		assertEquals(String.valueOf(R.drawable.m_jegogan), row.get("flag"));

		// A video the server hasn't got fails, and leaves the one downloaded before alone.
		tap(manager, "Bende");
		// The server answers 404 for bende.mp4.
		idleUntil(() -> !progress.isShowing());
		assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
		assertEquals(SIZE, video.length());
		assertTrue(listed(manager).contains("Bende"));
	}

	@Test
	public void withEveryVideoPresentTheTextShowsInsteadOfTheList() throws Exception {
		for (String name : new String[] {"bende", "calung", "cengceng_gecek", "cengceng_kopyak", "giying", "gong",
				"jegogan", "kajar", "kantil", "kemong", "kempli", "kempur", "kendang_lanang", "kendang_wadon", "kenyur",
				"pemade", "reyong", "trompong"}) {
			// Empty files are enough: any file by that name takes its instrument off the list.
			new File(folder, name + ".mp4").createNewFile();
		}
		DownloadManager manager = Host.launch(DownloadManager.class);
		assertEquals(View.GONE, manager.findViewById(R.id.listview).getVisibility());
		assertEquals(View.VISIBLE, manager.findViewById(R.id.no_rekam).getVisibility());
	}

	@Test
	public void whileDownloadingTapAndBackAskToWaitAndCancelDeletesThePart() throws Exception {
		DownloadManager manager = Host.launch(DownloadManager.class);
		tap(manager, "Gong");
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Some bytes have arrived, and the held-back last KB keeps the download running.
		idleUntil(() -> progress.getProgress() > 0);

		// Dismissed so the checks below can see a tap or back bring it up again.
		progress.dismiss();
		tap(manager, "Bende");
		assertEquals("Please wait until your download complate", ShadowToast.getTextOfLatestToast());
		assertTrue(progress.isShowing());
		progress.dismiss();
		manager.onBackPressed();
		assertEquals("Your download still running....", ShadowToast.getTextOfLatestToast());
		assertTrue(progress.isShowing());
		assertFalse(manager.isFinishing());

		// Cancel, then free the server so the request can end; a cancelled download reports
		// failure and its partial file is gone.
		progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		lastKb.countDown();
		idleUntil(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(folder, "gong.mp4").exists());
		assertTrue(listed(manager).contains("Gong"));
		// With no download running, back finishes the screen.
		manager.onBackPressed();
		assertTrue(manager.isFinishing());
	}

	@Test
	public void tapIsRefusedWithoutConnectionVideoFolderOrSpace() {
		DownloadManager manager = Host.launch(DownloadManager.class);
		NetworkInfo network = ((ConnectivityManager) manager.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// The active network is reported disconnected, which brings an alert instead of a
		// download.
		shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		tap(manager, "Gong");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("No internet connection", shadowOf(alert).getMessage());

		shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
		// The folder is empty here, so delete removes it, and a missing folder is reported as no
		// SD card.
		folder.delete();
		tap(manager, "Gong");
		assertEquals("There is no SD Card inserted", ShadowToast.getTextOfLatestToast());

		folder.mkdirs();
		// Only 3072 available blocks, which the app counts as too little.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 3072, 3072);
		tap(manager, "Gong");
		assertEquals("Not enough space in SD Card", ShadowToast.getTextOfLatestToast());
		// Only the connection alert was shown: no download started.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void videoMenuOnGongPlaysTheVideoAndAPlaybackErrorDeletesIt() throws Exception {
		File video = new File(folder, "gong.mp4");
		video.createNewFile();
		Gong gong = Host.launch(Gong.class);
		gong.onOptionsItemSelected(new RoboMenuItem(R.id.menu_video));
		Intent started = shadowOf(gong).getNextStartedActivity();
		assertEquals("gong.mp4", started.getStringExtra("name"));
		Player player = (Player) Host.follow(started);
		ShadowVideoView view = shadowOf((VideoView) player.findViewById(R.id.tampilVideo));
		assertEquals(video.getPath(), view.getVideoPath());
		assertEquals(ShadowVideoView.START, view.getCurrentVideoState());

		assertTrue(view.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
		assertFalse(video.exists());
		assertEquals("Sorry the video is broken. Please download it again", ShadowToast.getTextOfLatestToast());
		assertTrue(player.isFinishing());
	}

	/** The instrument names the list shows. */
	private static List<String> listed(DownloadManager manager) {
		ListView list = manager.findViewById(R.id.listview);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Each row is a map, and its txt entry is the name shown.
			names.add((String) ((Map<?, ?>) list.getItemAtPosition(i)).get("txt"));
		}
		return names;
	}

	/** Taps the row of an instrument, with the row view the list's adapter makes. */
	private static void tap(DownloadManager manager, String instrument) {
		ListView list = manager.findViewById(R.id.listview);
		int position = listed(manager).indexOf(instrument);
		// getView builds a real row view to pass, as a tapped row would, and the position doubles
		// as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Idles the main looper until the download thread has brought the condition about. */
	private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// The wait fails after 10 s.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Each pass handles what the download thread has posted to the main looper, then
			// sleeps to let that thread go on.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}
}
