package com.bravaren.v1.ui.fragment.flyup;

/**
 * A screen that shows select lists as fly-ups over its content and keeps track of whether one is
 * open; a list that removes itself tells its host when it is gone.
 */
public interface FlyUpHost {
    void setFlyUpOpen(boolean open);
}
