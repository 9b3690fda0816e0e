/*
 * Base for screens that load an asset pack: the constructor queues the pack, and each render steps
 * the asset manager; on completion it prepares the pack's dictionary once and then calls the
 * subclass's loadFinished.
 */
package com.ralrevo.eggcraft.screens;

import com.badlogic.gdx.Screen;
import com.ralrevo.games.assets.AssetLoader;
import com.ralrevo.games.assets.AssetPack;

public abstract class LoadScreen implements Screen {

    private final AssetPack packToLoad;

    private boolean createdDictionary;

    public LoadScreen(AssetPack packToLoad) {
        createdDictionary = false;
        this.packToLoad = packToLoad;
        AssetLoader.load(this.packToLoad);
    }

    public void render(float delta) {
        if (AssetLoader.getAssetManager().update()) {
            if (!createdDictionary) {
                AssetLoader.prepareDictionary(packToLoad);
                createdDictionary = true;
            }
            // This runs on every render after completion, not only on the first one.
            loadFinished();
        }
    }

    public float getLoadPercentage() {
        return AssetLoader.getAssetManager().getProgress();
    }

    public abstract void loadFinished();
}
