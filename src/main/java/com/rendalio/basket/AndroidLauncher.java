/*
 * Hosts the libGDX game view in a layout with an ad banner, and connects the game to ads and Play
 * Services. The game gets the adHandler implementation, which posts message codes to handler, and
 * handler performs the banner, interstitial, rewarded video and PSHandler work. INT_STATE and
 * REWARD_STATE record each ad's load state: show requests read them, and the ad listeners update
 * them. rewardCoins holds a reward until the game reads and clears it. onCreate must run before
 * any message is handled, since handler uses the fields that onCreate sets.
 */
package com.rendalio.basket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AndroidLauncher extends AndroidApplication {
	/**
	 * Codes for Message.what. sendMessage passes any code straight through, so LOG_OUT,
	 * LEADERBOARD and WELCOME can only reach handler that way.
	 */
	private static final int HIDE_ADS = 0;
	private static final int SHOW_ADS = 1;
	private static final int SHOW_VIDEO = 2;
	private static final int SHOW_INT = 3;
	private static final int LOG_IN = 4;
	private static final int LOG_OUT = 5;
	private static final int UP_SCORE = 6;
	private static final int LEADERBOARD = 7;
	private static final int WELCOME = 8;
	/**
	 * Load states, compared only with INT_STATE and REWARD_STATE and never sent as message codes.
	 */
	private static final int LOADED = 100;
	private static final int LOADING = 101;
	private static final int FAILED = 102;


	private static final String BAN_ID = "ca-app-pub-0000000000000000/0000000001";
	private static final String VID_ID = "ca-app-pub-0000000000000000/0000000002";
	private static final String INT_ID = "ca-app-pub-0000000000000000/0000000003";

	AdView banner;
    InterstitialAd interstitial;
	RewardedVideoAd reward;
	PSHandler psHandler;

	/**
	 * Holds the amount from the latest onRewarded call. A second reward replaces it rather than
	 * adding to it, and only resetReward sets it back to 0.
	 */
	int rewardCoins = 0;
	/**
	 * Starting at FAILED lets the first show request start a load (onCreate starts the
	 * interstitial's first one itself); LOADING blocks duplicate requests while one is in flight.
	 */
	int REWARD_STATE = FAILED;
	int INT_STATE = FAILED;

	View gameview;
    /**
     * Passed to MainGame. Calls that touch views or ads only post to handler, so that work runs on
     * the handler's thread. The getters read the shared fields directly.
     */
    AdHandler adHandler = new AdHandler() {
        @Override
        public void showBanner(boolean show) {
            handler.sendEmptyMessage(show? SHOW_ADS : HIDE_ADS);
        }

        @Override
        public void showInt() {
			handler.sendEmptyMessage(SHOW_INT);
        }

        @Override
        public void showVideo() {
			handler.sendEmptyMessage(SHOW_VIDEO);

        }

        @Override
        public int getReward() {
            return rewardCoins;
        }

        @Override
        public void resetReward() {
            rewardCoins = 0;
        }

        @Override
        public boolean isLodedVideo() {
            return REWARD_STATE == LOADED? true : false;
        }

        @Override
        public boolean isIntLoaded() {
            return INT_STATE == LOADED? true : false;
        }

		@Override
		public boolean isLoggedPS() {
			return psHandler.isLogged();
		}

		@Override
		public void sendMessage(int mes, int score) {
			// Only LOG_IN and UP_SCORE carry a score, stored in a Bundle under "score". Any other
			// code is sent empty and its score is dropped. Example: sendMessage(6, 120) posts
			// what=6 with score 120, while sendMessage(7, 120) posts what=7 with no data.
			if (mes != UP_SCORE && mes!= LOG_IN) {
				handler.sendEmptyMessage(mes);
			} else {

				Message message = new Message();
				Bundle data = new Bundle();
				data.putInt("score", score);
				message.setData(data);
				message.what = mes;

				handler.sendMessage(message);


			}

		}
	};

	/*		handler for ad and Play Services requests       */

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

				case SHOW_ADS: {
					banner.setVisibility(View.VISIBLE);
				}
				break;
				case HIDE_ADS: {
					banner.setVisibility(View.GONE);
				}
				break;

				case SHOW_VIDEO: {
					if (reward.isLoaded()) {
						reward.show();
					} else {
						// A load starts only from FAILED. While LOADING, a show request does
						// nothing, and the game must ask again once isLodedVideo reports true.
						if (REWARD_STATE == FAILED) {
							loadVideo();
							REWARD_STATE = LOADING;
						}
					}
				}
				break;
				case SHOW_INT: {
					if (interstitial.isLoaded()) {
						interstitial.show();
					} else {
						if (INT_STATE == FAILED) {
							loadInt();
							INT_STATE = LOADING;
						}
					}
				}
				break;
				case LOG_IN: {
					// LOG_IN always arrives with a Bundle from sendMessage. Bundle.getInt would
					// give 0 if the key were absent.
					int s = msg.getData().getInt("score");
					psHandler.logIn(s);
					break;
				}
				case LOG_OUT: {
					psHandler.logOut();
					break;
				}
				case UP_SCORE: {
					int us = msg.getData().getInt("score");
					psHandler.updateScore(us);
					break;
				}
				case LEADERBOARD: {
					psHandler.showLeaderBoard();
					break;
				}
				case WELCOME: {
					psHandler.welcomePopup();
					break;
				}

			}

        }
    };

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout layout = new RelativeLayout(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		config.useImmersiveMode = true;

		psHandler = new PSHandler(this);

		// The banner is added after gameview, so it draws on top of the game view.
		gameview = initializeForView( new MainGame(adHandler) , config);
        layout.addView(gameview);

		//ads
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		//banner
        banner = new AdView(this);
        banner.setAdSize(AdSize.SMART_BANNER);
        banner.setAdUnitId(BAN_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        banner.loadAd(adRequest);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// With WRAP_CONTENT size, these rules pin the banner to the bottom of the layout, centred
		// horizontally.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		layout.addView(banner, params);

		setContentView(layout);

		//int
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(INT_ID);
		// The first interstitial load starts at once, so INT_STATE leaves its initial FAILED here
		// rather than on the first request.
		loadInt();
		INT_STATE = LOADING;

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				// A new interstitial is requested after each close, so a later showInt can find
				// one ready.
				loadInt();
				INT_STATE = LOADING;

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

				// Returning to FAILED lets the next SHOW_INT start the load again.
				INT_STATE = FAILED;

			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLoaded() {

				INT_STATE = LOADED;

			}

			@Override
			public void onAdClicked(){
			}

			@Override
			public void onAdImpression(){
			}
		});

		//Video
		reward = MobileAds.getRewardedVideoAdInstance(this);
		// No video load starts in onCreate. The first SHOW_VIDEO triggers it from the initial
		// FAILED state.
		reward.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {
				Toast.makeText(getApplicationContext(), "LOADED VIDEO !!!", Toast.LENGTH_LONG).show();
				REWARD_STATE = LOADED;

			}

			@Override
			public void onRewardedVideoAdOpened() {
			}

			@Override
			public void onRewardedVideoStarted() {
			}

			@Override
			public void onRewardedVideoAdClosed() {
				// Unlike the interstitial, a closed video starts no new load. The next SHOW_VIDEO
				// starts one because the state is FAILED.
				REWARD_STATE = FAILED;
			}

			@Override
			public void onRewarded(RewardItem rewardItem) {
				rewardCoins = rewardItem.getAmount();
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int i) {
            	REWARD_STATE = FAILED;
                Toast.makeText(getApplicationContext(), "FAILED TO LOAD VIDEO. \nCHECK YOUR NETWORK CONNECTION", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onRewardedVideoCompleted() {

			}
		});

    }

    public void loadVideo () {
        // Called only from the SHOW_VIDEO case, which sets REWARD_STATE to LOADING right after it.
        reward.loadAd(VID_ID, new AdRequest.Builder().build());
        Toast.makeText(getApplicationContext(), "LOADING VIDEO...", Toast.LENGTH_SHORT).show();
    }
    public void loadInt () {
        interstitial.loadAd(new AdRequest.Builder().build());
    }

	@Override
	protected  void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Every result is passed on whatever its requestCode, so any filtering happens in
		// psHandler.
		psHandler.result(requestCode, resultCode, intent);
	}

	@Override
    protected void onPause () {
		super.onPause();
		// The banner and rewarded video get the pause, resume and destroy calls in step with the
		// activity. The interstitial gets none here.
		banner.pause();
		reward.pause(this);
	}
    @Override
    protected void onResume () {
		super.onResume();
		banner.resume();
		reward.resume(this);
	}
    @Override
    protected void onDestroy () {
		super.onDestroy();
		banner.destroy();
		reward.destroy(this);
	}
}
