/*
 * Keeps the score and the collected-star count and draws them: a large score label at screen
 * center, a star icon with its count near the top left, and a temporary multiplier label. These
 * labels are not stage actors; Hud's own act and draw forward to them, so assigning a new label to
 * a field changes what is shown. The floating "+n" label and the flying star are added to the
 * stage instead and remove themselves when done, so Hud must be on a stage before addScore or
 * animationStar runs.
 */
package com.rendalio.basket.GameObjects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.rendalio.basket.MainGame;

public class Hud extends Actor {
    /**
     * xL is null except while a multiplier is on show, and act and draw skip it then.
     */
    MyLabel scoreL, starL, xL;
    MainGame game;
    int score;
    int starn;
    Image star;


    public Hud(MainGame game) {
        this.game = game;
        // score is still 0 here, so the first label reads "0".
        scoreL = new MyLabel(game, "" + score, MainGame.W * 0.5f, MainGame.H * 0.5f);
        scoreL.addAction(Actions.scaleTo(1.5f, 1.5f, 0));
        scoreL.addAction(Actions.alpha(0.5f));
        createStar();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        scoreL.act(delta);
        star.act(delta);
        starL.act(delta);
        if (xL != null)
            xL.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        scoreL.draw(batch, parentAlpha);
        star.draw(batch, parentAlpha);
        starL.draw(batch, parentAlpha);
        if (xL != null)
            xL.draw(batch, parentAlpha);
    }

    /**
     * The score changes at once. The "+add" label at (x, y) rises one PPM over 0.4 s, waits 0.8 s
     * and then removes itself, 1.2 s in all.
     */
    public void addScore(final int add, float x, float y) {
        score += add;
        animationScore();
        final MyLabel addL = new MyLabel(game, "+" + add, x, y);
        addL.addAction(Actions.alpha(0.5f));
        getStage().addActor(addL);
        addL.addAction(Actions.sequence(
                Actions.moveBy(0, MainGame.PPM, 0.4f),
                Actions.delay(0.8f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        addL.remove();
                    }
                })));
    }

    public int getScore() {
        return score;
    }

    public void animationScore() {
        scoreL.clearActions();
        SequenceAction sequenceAction = new SequenceAction();
        sequenceAction.addAction(Actions.alpha(0.1f, 0.25f));
        sequenceAction.addAction(Actions.alpha(0.5f, 0.25f));
        // A new label replaces the old one so the new score text shows. It starts at scale 5,
        // shrinks to 1.5 over 0.5 s, then blinks between alpha 0.1 and 0.5, 0.5 s per blink, four
        // times.
        scoreL = new MyLabel(game, "" + score, MainGame.W * 0.5f, MainGame.H * 0.5f);
        scoreL.addAction(Actions.sequence(Actions.scaleTo(5f, 5f, 0f),
                Actions.scaleTo(1.5f, 1.5f, 0.5f), Actions.repeat(4, sequenceAction),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                    }
                })));
        // Because it is added outside the sequence, this runs alongside it and sets alpha to 0.5
        // at once.
        scoreL.addAction(Actions.alpha(0.5f));
    }

    public void animationX(int xm, float x, float y) {
        SequenceAction sequenceAction = new SequenceAction();
        sequenceAction.addAction(Actions.alpha(0.1f, 0.25f));
        sequenceAction.addAction(Actions.alpha(0.5f, 0.25f));

        // Replacing xL stops act from reaching the previous label, so that label's clearing
        // runnable never fires; only the newest label can set xL back to null.
        xL = null;
        xL = new MyLabel(game, "x" + xm, MainGame.W * 0.5f, MainGame.H * 0.4f);
        // The sequence runs a 0.5 s shrink, three 0.5 s blinks and a 0.5 s fade, 2.5 s in all,
        // before xL is cleared.
        xL.addAction(Actions.sequence(Actions.scaleTo(5f, 5f, 0f),
                Actions.scaleTo(1.2f, 1.2f, 0.5f),
                Actions.repeat(3, sequenceAction),
                Actions.fadeOut(0.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        xL = null;
                    }
                })));
        xL.addAction(Actions.alpha(0.5f));
    }

    public void animationStar(float x, float y) {
        // The count rises at once, so the label rebuilt when a star arrives includes every star
        // started so far.
        starn++;
        float sz = MainGame.PPM;
        final Image image = new Image(game.manager.get("graphics/star.png", Texture.class));
        image.setSize(sz * 0.1f, sz * 0.1f);
        image.setAlign(Align.center);
        image.setOrigin(Align.center);
        image.setPosition(x, y);
        getStage().addActor(image);
        // Three actions run in parallel for 1 s: growth from 0.1 to 1 PPM, a full turn, and the
        // flight to the HUD star's position.
        image.addAction(Actions.sequence(Actions.sizeTo(sz, sz, 1f)
        ));
        image.addAction(Actions.rotateBy(360f, 1f));
        image.addAction(Actions.sequence(
                Actions.moveTo(star.getX(), star.getY(), 1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        image.remove();
                        game.manager.get("audio/star.mp3", Sound.class).play();
                        star.addAction(Actions.sequence(
                                Actions.scaleTo(1.2f, 1.2f, 0f),
                                Actions.scaleTo(1f, 1f, 0.2f)
                        ));
                        // starL is rebuilt with the new count. setPosition then puts the text's
                        // left edge 1.2 star widths right of the star, since MyLabel centers its
                        // text on x and getWm is half the text width.
                        starL = new MyLabel(game, "x" + starn, star.getX() + star.getWidth() * 1.5f, star.getY() - (star.getHeight() * 0.5f));
                        starL.setScale(1.2f, 1.2f);
                        starL.setPosition(star.getX() + (star.getWidth() * 1.2f) + starL.getWm(), star.getY() - (star.getHeight() * 0.5f));
                        starL.addAction(Actions.alpha(0.5f));
                    }
                })
        ));
    }

    public int getStars() {
        return starn;
    }

    public String getText() {
        String s = "";
        // MathUtils.random(int,int) includes both ends, so each of the 11 cases can be drawn.
        switch (MathUtils.random(0, 10)) {
            case 0:
                s = "Cool";
                break;
            case 1:
                s = "Awesone";
                break;
            case 2:
                s = "Deluxe";
                break;
            case 3:
                s = "Perfect";
                break;
            case 4:
                s = "Ok";
                break;
            case 5:
                s = "Chido";
                break;
            case 6:
                s = "Chingon";
                break;
            case 7:
                s = "Maravilloso";
                break;
            case 8:
                s = "Ooooh my God";
                break;
            case 9:
                s = "Super";
                break;
            case 10:
                s = "Fantasctico";
                break;
            default:
                s = "Cool";
                break;
        }
        return s;
    }

    public void createStar() {
        star = new Image(game.manager.get("graphics/star.png", Texture.class));
        star.setSize(MainGame.PPM, MainGame.PPM);
        star.setColor(Color.valueOf("ffff66"));
        star.setOrigin(Align.center);
        // The star is centered on 5% of the screen width and 90% of its height; its centered
        // origin makes scale pulses grow from the middle.
        star.setPosition(MainGame.W * 0.05f - (star.getWidth() * 0.5f), MainGame.H * 0.9f - (star.getHeight() * 0.5f));
        starL = new MyLabel(game, "x" + 0, star.getX() + star.getWidth() * 1.5f, star.getY() - (star.getHeight() * 0.5f));
        starL.setScale(1.2f, 1.2f);
        starL.setPosition(star.getX() + (star.getWidth() * 1.2f) + starL.getWm(), star.getY() - (star.getHeight() * 0.5f));
        starL.addAction(Actions.alpha(0.5f));
        starL.addAction(Actions.alpha(0.5f));
    }

}
