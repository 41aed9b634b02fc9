/*
 * Shows same-sized icons sharing one texture that pass requests to game.handler: a log-in or
 * log-out button chosen by the sign-in state, an upload of game.record, and the leaderboard. Each
 * touch sends a MainGame code with an integer argument, and the screen does nothing more. The
 * sign-in state is read only in show, so after a log-in or log-out the button changes only when
 * the screen is shown again.
 */
package com.rendalio.basket.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.rendalio.basket.MainGame;
import com.rendalio.basket.Pantalla;

public class LeaderScreen extends Pantalla{
    Stage stage;
    Image logOut, logIn, upScore, leaderboard;
    /**
     * Background clear color used by render.
     */
    Color color = new Color(Color.valueOf("446195"));


    public LeaderScreen(MainGame game) {
        super(game);
    }

    @Override
    public void show() {

        stage = new Stage(new FitViewport(MainGame.W, MainGame.H));
        // Every icon is PPM × 1.5 pixels on each side.
        float sz = MainGame.PPM * 1.5f;
        // Only one of logOut and logIn is created and added to this stage, depending on the state
        // at this moment.
        if(game.handler.isLoggedPS()){
            System.out.println("Login True");
            logOut = new Image(game.manager.get("graphics/ui/ps.png", Texture.class));
            logOut.setSize(sz,sz);
            // setPosition places the lower-left corner, so this icon spans rightward by sz from a
            // quarter of the width.
            logOut.setPosition(MainGame.W*0.25f, MainGame.H*0.5f);
            // The picture is centered in its bounds, and scaling or rotation pivots on the middle.
            logOut.setAlign(Align.center);
            logOut.setOrigin(Align.center);
            stage.addActor(logOut);
            logOut.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    game.handler.sendMessage(MainGame.LOG_OUT,0);
                    return true;
                }
            });

        }else{
            System.out.println("Login False");

            logIn = new Image(game.manager.get("graphics/ui/ps.png", Texture.class));
            logIn.setSize(sz,sz);
            // Unlike logOut, this icon sits at the left edge rather than a quarter of the width.
            logIn.setPosition(0, MainGame.H*0.5f);
            logIn.setAlign(Align.center);
            logIn.setOrigin(Align.center);
            stage.addActor(logIn);
            logIn.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    System.out.println("LogIn touchDown");
                    game.handler.sendMessage(MainGame.LOG_IN,0);
                    return true;
                }
            });
        }

        upScore = new Image(game.manager.get("graphics/ui/ps.png", Texture.class));
        upScore.setSize(sz,sz);
        upScore.setPosition(MainGame.W*0.5f, MainGame.H*0.5f);
        upScore.setAlign(Align.center);
        upScore.setOrigin(Align.center);
        stage.addActor(upScore);
        upScore.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Sends the current record as the argument; the other buttons send 0.
                game.handler.sendMessage(MainGame.UP_SCORE,game.record);
                return true;
            }
        });

        leaderboard = new Image(game.manager.get("graphics/ui/ps.png", Texture.class));
        leaderboard.setSize(sz,sz);
        leaderboard.setPosition(MainGame.W*0.75f, MainGame.H*0.5f);
        leaderboard.setAlign(Align.center);
        leaderboard.setOrigin(Align.center);
        stage.addActor(leaderboard);
        leaderboard.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.handler.sendMessage(MainGame.LEADERBOARD,0);
                return true;
            }
        });

        // The stage takes input only after every icon and listener is in place.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        Gdx.gl20.glClearColor(color.r, color.g, color.b, 1);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void hide() {
        // show builds a new stage on each visit, so the old one is released here.
        stage.dispose();
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
