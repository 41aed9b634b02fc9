package com.rendalio.basket;

import com.badlogic.gdx.Screen;

/**
 * Base of every screen: holds the game and leaves each Screen method empty, so a screen overrides
 * only the ones it needs.
 */
public abstract class Pantalla implements Screen {
    protected MainGame game;

    public Pantalla(MainGame game) {
        this.game = game;
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}
