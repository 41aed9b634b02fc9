/*
 * Wraps a scene2d Label in an actor whose scale and color drive the text. Each act applies the
 * actor's scale on top of a base font scale of 0.5, copies the actor's color to the label, and
 * centers the text horizontally on the actor's x.
 */
package com.rendalio.basket.GameObjects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.rendalio.basket.MainGame;

public class MyLabel extends Actor {
    private Label label;
    private float wm, hm;
    private float scale = 0.5f;

    public MyLabel(MainGame game, String string, float x, float y) {
        Label.LabelStyle ls = new Label.LabelStyle(game.font, game.font.getColor());
        label = new Label(string, ls);
        label.setFontScale(scale);
        setScale(1f, 1f);
        setPosition(x, y);
        setSize(label.getWidth(), label.getHeight());
        label.setFontScale(getScaleX() * scale, getScaleY() * scale);
        // wm is the scaled text width. For example, label width 100 at actor scale 1.2 gives
        // 100·0.5·1.2 = 60, so the text starts 30 left of x.
        wm = (label.getWidth() * scale * getScaleX());
        hm = (label.getHeight() * scale * getScaleY());
        label.setPosition(getX() - (wm * 0.5f), getY());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        label.setFontScale(getScaleX() * scale, getScaleY() * scale);
        wm = (label.getWidth() * scale * getScaleX());
        hm = (label.getHeight() * scale * getScaleY());
        label.setPosition(getX() - (wm * 0.5f), getY());
        label.setColor(getColor());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        label.draw(batch, parentAlpha);
    }

    /**
     * Returns half the scaled width, which is the distance from x to the text's left edge.
     */
    public float getWm() {
        return (wm * 0.5f);
    }
}
