package com.ralrevo.eggcraft.graphics.actors.groups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralrevo.eggcraft.EggCraft;
import com.ralrevo.eggcraft.assets.AssetPack;

/**
 * This is a group that stores all sub-groups within overlapped.
 * Each group has a unique name, thus it can be accessed by using the name and
 * static method changeTo(String groupName).
 */
public class GroupManager extends Group {
	/**
	 * Static instance
	 */
	private static GroupManager instance;

	/**
	 * Assets
	 */
	private AssetPack assets;

	/**
	 * Current group
	 */
	private Group current;

	// possible groups
	private Group main;
	private Group about;

	public GroupManager() {
		this(null);
	}

	public GroupManager(AssetPack assets) {
		this.assets = assets;
		// init all group
		// name them appropriately(for Group objects you have access to the name
		// field) and add them here
		main = new MainMenuGroup(this.assets);
		main.setName("main");
		about = new AboutGroup(this.assets);
		about.setName("about");
		// set initial visibility for the groups
		main.setVisible(true);
		about.setVisible(false);
		current = main;
		// add groups to this manager
		addActor(main);
		addActor(about);
		// The last constructed manager wins; changeTo only works after one exists.
		instance = this;
	}

	/**
	 * Use this method to change groups Said to work via menu-like interface
	 * 
	 * @param groupName
	 *            - sub-group name
	 */
	public static void changeTo(String groupName) {
		// findActor also searches nested actors, so the name must belong to a Group or the cast
		// fails. Unknown names are logged and the current group stays shown.
		Group target = instance.findActor(groupName);
		if (target != null) {
			if (instance.current != null) {
				instance.current.setVisible(false);
			}
			target.setVisible(true);
			instance.current = target;
		} else {
			EggCraft.log("no group with name '" + groupName + "'");
		}
	}

	/**
	 * Crossfade-style way to change groups Used privately
	 * 
	 * @param from
	 * @param to
	 */
	@SuppressWarnings("unused")
	private static void changeGroup(Group from, Group to) {
		float duration = 0.2f;

		instance.addAction(Actions.sequence(Actions.addAction(
				Actions.sequence(Actions.fadeOut(duration), Actions.visible(false)), from),
				Actions.delay(duration), Actions.addAction(
				Actions.sequence(Actions.alpha(0), Actions.visible(true), Actions.fadeIn(duration)), to)));
	}
}
