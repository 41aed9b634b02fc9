/*
 * A countdown bar drawn as two tinted copies of one white rectangle: back in light gray, and front
 * shrinking from the left in step with the time left. Counting begins only after start() and stops
 * when time reaches 0, which plays the end sound; reset() refills the bar. The actor's own scale
 * and color, animated by Actions, are copied to the sprites on each tick, which is how the warning
 * pulse and red tint show.
 */
package com.rendalio.basket.GameObjects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.rendalio.basket.MainGame;

public class TimeBar extends Actor {
    Color red, blue, act;
    Sprite back, front;
    /**
     * Full bar width in pixels, 40% of the screen width; front's width is this times the fraction
     * of time left.
     */
    float W_TOTAL;
    MainGame game;
    /**
     * totalTime is the full countdown in seconds, and time is the seconds left.
     */
    float totalTime = 27, time;
    /**
     * Seconds counted toward the next shortening of totalTime.
     */
    float timeChange;
    /**
     * warning makes the warning animation start once per countdown; timeOn turns false once time
     * has run out.
     */
    private boolean warning, timeOn;
    private boolean start;

    public TimeBar(MainGame game) {
        this.game = game;
        red = new Color(Color.valueOf("e81e46"));
        blue = new Color(Color.valueOf("567bbd"));
        act = new Color();
        // For example, W 800 gives a 320×32 bar.
        int w = MathUtils.round(MainGame.W * 0.4f);
        int h = MathUtils.round(MainGame.W * 0.04f);
        W_TOTAL = w;
        Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(0, 0, w, h);
        setSize(w, h);
        back = new Sprite(new Texture(pixmap));
        back.setColor(Color.LIGHT_GRAY);
        // The sprite is made again just below, so its first texture is freed here.
        back.getTexture().dispose();
        back = new Sprite(new Texture(pixmap));
        back.setColor(Color.LIGHT_GRAY);
        back.setCenter(MainGame.W * 0.5f, MainGame.H * 0.85f);
        front = new Sprite(new Texture(pixmap));
        front.setColor(blue);
        front.setPosition(back.getX(), back.getY());
        pixmap.dispose();
        time = totalTime;
        warning = false;
        timeOn = true;
        start = false;
        setColor(blue);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (timeOn && start) {
            timeOn(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        back.draw(batch, parentAlpha);
        front.draw(batch, parentAlpha);
    }

    public void start() {
        start = true;
    }

    /**
     * totalTime keeps any earlier shortening and timeChange is not zeroed, so the refill uses the
     * current length.
     */
    public void reset() {
        time = totalTime;
        warning = false;
        timeOn = true;
        animationNormal();
    }
    public void timeOn(float delta) {
        time -= delta;
        timeChange+=delta;
        // Every 30 seconds the total time shrinks, keeping the remaining proportion
        if(timeChange >30){
            timeChange = 0;
            // totalTime goes 27, 22, 17, 12, 7 and then stays, since 7 is not above 7. For
            // example, 18 s left of 27 (two thirds) becomes about 14.7 s of 22.
            if(totalTime > 7) {
                float p = time / totalTime;
                totalTime -= 5;
                time = totalTime * p;
            }
        }
        if (time <= 5 && warning == false) {
            warning = true;
            animationWarning();
        }
        // time is clamped so the bar ends empty; animationNormal clears the warning pulse and
        // snaps the color back to blue.
        if (time <= 0) {
            time = 0;
            timeOn = false;
            animationNormal();
            game.manager.get("audio/end.mp3", Sound.class).play();
        }
        float p = (time / totalTime);
        front.setSize(W_TOTAL * p, front.getHeight());
        // back takes the actor's scale and is re-centered each tick so it pulses around a fixed
        // point; front then follows back's position and scale.
        back.setScale(getScaleX(), getScaleY());
        back.setCenter(MainGame.W * 0.5f, MainGame.H * 0.85f);
        front.setColor(getColor());
        front.setPosition(back.getX(), back.getY());
        front.setScale(back.getScaleX(), back.getScaleY());
    }


    /**
     * Frees both textures; the sprites must not be drawn after this.
     */
    public void disposeTexture() {
        back.getTexture().dispose();
        front.getTexture().dispose();
    }

    /**
     * A linear blend from red at p 0 to blue at p 1, so p 0.5 gives the midpoint. Only r, g and b
     * of act are written.
     */
    public void calculateColor(float p) {
        float difR = (blue.r - red.r);
        float difG = (blue.g - red.g);
        float difB = (blue.b - red.b);
        float r = red.r + (difR * p);
        float g = red.g + (difG * p);
        float b = red.b + (difB * p);
        act.r = r;
        act.g = g;
        act.b = b;
    }

    public void animationWarning() {
        // Two actions run in parallel: a 1 s fade to red, and an endless pulse to scale 1.1 that
        // takes 0.2 s up and 0.2 s down.
        addAction(Actions.color(red, 1f));
        addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.2f),
                Actions.scaleTo(1f, 1f, 0.2f))));
    }

    public void animationNormal() {
        // Zero-length actions snap the scale and color back on the next act.
        clearActions();
        addAction(Actions.scaleTo(1f, 1f, 0f));
        addAction(Actions.color(blue, 0f));
    }

    public boolean isTimeOn() {
        return timeOn;
    }
}
