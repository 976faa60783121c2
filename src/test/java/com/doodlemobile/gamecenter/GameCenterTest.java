/*
 * Runs Client.connect and the feature-game code against a local HTTP server whose reply body and
 * delay each test sets. Client.connect is checked for its three outcomes. Success comes only from
 * an accepted SUCCESS reply. Error comes from any other code, a refused reply or a body that is
 * not JSON. NETWORK_UNREACHABLE comes from a timeout or a closed port. The feature tests parse a
 * game list and download an image through the same server.
 */
package com.doodlemobile.gamecenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.gamecenter.api.APICode;
import com.doodlemobile.gamecenter.api.ConnectAPI;
import com.doodlemobile.gamecenter.api.Response;
import com.doodlemobile.gamecenter.model.feature.FeatureGame;
import com.doodlemobile.gamecenter.model.feature.FeatureGameFactory;
import com.doodlemobile.gamecenter.model.feature.FeatureGames;
import com.doodlemobile.gamecenter.net.Client;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.client.methods.HttpPost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
	private HttpServer server;
	/**
	 * volatile because the server's handler thread reads reply and delay, which the test thread
	 * writes.
	 */
	private volatile byte[] reply;
	private volatile long delay;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system choose a free port, and url() reads back the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			try {
				// delay is 0 unless a test sets it, and an interrupted sleep returns without
				// sending a reply.
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				return;
			}
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/**
	 * A ConnectAPI with one-second timeouts that records the reply it was given and answers with
	 * accept.
	 */
	private static class Api implements ConnectAPI {
		final String url;
		final boolean accept;
		Response processed;

		Api(String url, boolean accept) {
			this.url = url;
			this.accept = accept;
		}

		public HttpPost prepareRequest() {
			return new HttpPost(url);
		}

		public int getTimeOutConnection() {
			return 1000;
		}

		public int getTimeoutSocket() {
			return 1000;
		}

		public String getAPIName() {
			return "test";
		}

		public boolean processResponse(Response response) {
			processed = response;
			return accept;
		}
	}

	private int connect(String body, boolean accept) {
		reply = body.getBytes();
		return Client.connect(RuntimeEnvironment.getApplication(), new Api(url(), accept));
	}

	@Test
	public void connectSucceedsOnASuccessReplyThatIsAccepted() {
		Api api = new Api(url(), true);
		reply = ("{\"code\":" + APICode.SUCCESS + "}").getBytes();
		assertEquals(APICode.SUCCESS, Client.connect(RuntimeEnvironment.getApplication(), api));
		assertEquals(APICode.SUCCESS, api.processed.getCode());
	}

	@Test
	public void connectGivesErrorForAnotherCodeARefusalOrNoJson() {
		assertEquals(APICode.ERROR, connect("{\"code\":" + APICode.ERROR + "}", true));
		// A SUCCESS code still gives ERROR when processResponse refuses it.
		assertEquals(APICode.ERROR, connect("{\"code\":" + APICode.SUCCESS + "}", false));
		assertEquals(APICode.ERROR, connect("<html>", true));
	}

	@Test
	public void aClosedPortOrATimeoutIsNetworkUnreachable() throws Exception {
		// 1500 ms is longer than Api's 1000 ms socket timeout, so the read times out.
		delay = 1500;
		assertEquals(APICode.NETWORK_UNREACHABLE, connect("{\"code\":" + APICode.SUCCESS + "}", true));
		int port;
		// Binding port 0 and then closing the socket leaves a port with no listener, so the
		// connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		assertEquals(APICode.NETWORK_UNREACHABLE, Client.connect(RuntimeEnvironment.getApplication(),
				new Api("http://127.0.0.1:" + port + "/", true)));
	}

	@Test
	public void featureGamesParseAndOneIsPicked() {
		// Nothing has been parsed yet, so there is no game to pick.
		assertNull(FeatureGames.randomOneFeatureGame());
		FeatureGameFactory.parse(("[{\"gamename\":\"A\",\"companyname\":\"C\",\"marketuri\":\"m1\",\"featureuri\":\"f1\"},"
				+ "{\"gamename\":\"B\",\"companyname\":\"C\",\"marketuri\":\"m2\",\"featureuri\":\"f2\"}]").getBytes());
		FeatureGame game = FeatureGames.randomOneFeatureGame();
		// The pick is random, so the check accepts either game as long as its feature URI belongs
		// to the same entry.
		assertTrue(game.mGameName.equals("A") ? game.mFeatureUri.equals("f1") : game.mFeatureUri.equals("f2"));
		assertEquals("C", game.mCompanyName);
	}

	@Test
	public void featureImageIsDownloaded() {
		// Arbitrary bytes; the test only checks that the downloaded image equals them byte for
		// byte.
		reply = new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		FeatureGame game = new FeatureGame("C", "A", "m", url() + "a.png");
		game.getFeatureImage(RuntimeEnvironment.getApplication());
		assertArrayEquals(reply, game.image);
	}
}
