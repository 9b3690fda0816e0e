/*
 * A mutable holder for an intro string, an outro string, and started and completed flags.
 */
package com.ralrevo.eggcraft.graphics.screens;

class TutorLevel
{
    public boolean completed;
    public boolean started;
    public String intro;
    public String outro;

    public TutorLevel()
    {

    }

    public TutorLevel(String intro, String outro)
    {
        this.intro = intro;
        this.outro = outro;
    }
}
