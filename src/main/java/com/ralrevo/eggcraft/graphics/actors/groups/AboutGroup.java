/*
 * Builds a full-screen about page: a half-transparent square panel centered on screen, a libGDX
 * logo and credits text placed relative to it, and a Back button that asks GroupManager to switch
 * to the group named "main". All layout is computed once in the constructor from the screen size
 * at that moment.
 */
package com.ralrevo.eggcraft.graphics.actors.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralrevo.eggcraft.Db;
import com.ralrevo.eggcraft.assets.AssetPack;
import com.ralrevo.eggcraft.graphics.actors.ui.ButtonActor;
import com.ralrevo.eggcraft.graphics.actors.ui.ImageActor;
import com.ralrevo.eggcraft.graphics.actors.ui.TextActor;

public class AboutGroup extends Group {

	private AssetPack assets;

	public AboutGroup(AssetPack assets) {
		this.assets = assets;
		setPosition(0, 0);
		setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		createAbout();
	}

	private void createAbout() {
		// background
		Actor page = new ImageActor(assets.getTextureRegion("menu", "button"));
		page.getColor().a = 0.5F;
		// Uses the shorter screen side so the square panel fits either orientation; on an 800x480
		// screen it is 480, giving a 384x384 panel at (208, 48).
		float standart;
		if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight())
			standart = Gdx.graphics.getWidth();
		else
			standart = Gdx.graphics.getHeight();
		page.setSize(standart * 0.8F, standart * 0.8F);
		page.setX((Gdx.graphics.getWidth() - page.getWidth()) / 2);
		page.setY((Gdx.graphics.getHeight() - page.getHeight()) / 2);
		addActor(page);

		// libgdx logo
		Actor libgdxLogo = new ImageActor(assets.getTextureRegion("menu",
				"libGDX"));
		libgdxLogo.setSize(standart * 0.5F, standart * 0.1F);
		libgdxLogo.setX((Gdx.graphics.getWidth() - libgdxLogo.getWidth()) / 2);
		// Places the logo 40% of the panel height, halved, below screen center; at 480 high with a
		// 384 panel, y = (480 - 153.6) / 2 = 163.2, and the text below then starts at 146.88.
		libgdxLogo
				.setY((Gdx.graphics.getHeight() - page.getHeight() * 0.4F) / 2);
		addActor(libgdxLogo);

		// libgdx source and credits
		TextActor text = new TextActor(
				"Powered by libGDX\nwww.libgdx.badlogicgames.com\n\n"
						+ "Music by audionautix.com\n"
						+ "Sound by user7@ freesound.org\n"
						+ "Dialogs designed by Freepik.com",
				assets.getFont(Db.font.console));
		text.setSize(standart * 0.8F, standart * 0.8F);
		text.setX((Gdx.graphics.getWidth() - text.getWidth()) / 2);
		text.setY(libgdxLogo.getY() * 0.9F);
		addActor(text);

		// BACK TO MENU
		standart = (Gdx.graphics.getHeight() / 2);
		ButtonActor backButton = new ButtonActor(assets.getTextureRegion(
				"menu", "button"), "Back");
		backButton.setBounds(Gdx.graphics.getWidth() * 3 / 10,
				1.88F * standart, Gdx.graphics.getWidth() * 4 / 10,
				standart * 0.1F);
		backButton.setColor(1F, 1F, 1F, 0.5F);
		backButton.setFont(assets.getFont(Db.font.menu[0], Db.font.menu[1]));
		addActor(backButton);
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GroupManager.changeTo("main");
			}
		});

	}

}
