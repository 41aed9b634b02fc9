/*
 * Shows a splash screen: the logo fades in over one second while the asset manager keeps loading,
 * and once loading is done and at least a second has passed, textures are filtered and the game
 * switches to Menu.
 */
package com.rendalio.basket.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.rendalio.basket.MainGame;
import com.rendalio.basket.Pantalla;

public class Intro extends Pantalla {
    private Image rendalio;
    private Stage stage;
    private Color color = Color.valueOf("bfdcea");

    float time;

    public Intro(MainGame game) {
        super(game);
    }

    @Override
    public void show() {
        stage = new Stage(new FitViewport(MainGame.W, MainGame.H));
        // The logo must already be loaded when show runs, since get is called before the manager
        // finishes; linear filtering smooths it when scaled.
        game.manager.get("graphics/ui/rendalio.png", Texture.class).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        rendalio = new Image(game.manager.get("graphics/ui/rendalio.png", Texture.class));

        // Width is 30% of MainGame.W and height follows the picture's own ratio; the position then
        // centres it on the screen.
        float aspect = rendalio.getHeight() / rendalio.getWidth();
        float w = MainGame.W * 0.3f;
        rendalio.setSize(w, w * aspect);
        rendalio.setPosition(MainGame.W * 0.5f - rendalio.getWidth() * 0.5f, MainGame.H * 0.5f - rendalio.getHeight() * 0.5f);
        stage.addActor(rendalio);
        // Starts fully transparent so fadeIn runs alpha from 0 to 1 over one second.
        rendalio.getColor().a = 0;
        rendalio.addAction(Actions.fadeIn(1));

        time = 0;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(color.r, color.g, color.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);

        time += delta;


        // update advances loading each frame and returns true once every queued asset is loaded;
        // both that and the one-second wait must hold.
        if (game.manager.update()) {
            if (time >= 1) {
                game.filterTex();
                game.setScreen(new Menu(game));
                // hide has disposed the stage, so this frame draws no more.
                return;
            }
        }
        stage.draw();
    }

    @Override
    public void hide() {
        stage.dispose();
        // The logo is released along with the screen, so it cannot be drawn after the switch.
        game.manager.get("graphics/ui/rendalio.png", Texture.class).dispose();
    }
}
